/*
 * Callbacks of a tile-content dialog: confirm with content, view type and device, confirm with a
 * ready GridTile, or cancel.
 */
package com.valdetra.fitness.utils.interfaces.dialogClickListener;

import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.models.GridTile;

public interface IDialogClickListener_TileContent {
    void onYesClick(String tileContent, String viewType, ValdetraBluetoothDevice object_BluetoothDevice);

    void onYesClick(GridTile gridTile);

    void onNoClick();
}
