/*
 * Contract for a tile grid: build the layout, change a tile's content or size from its view,
 * initialize all tiles, and read or write the visible tiles.
 */
package com.valdetra.fitness.utils.interfaces;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valdetra.fitness.models.GridTile;

import java.util.List;

public interface IGridSetup extends IConstants_SharedPrefs {

    void setupGridLayout();
    boolean changeTileContent(View view);
    void changeTileSize(View view);
    void firstInitForAllTiles(FragmentManager fragmentManager);

    List<GridTile> getSharedPreferences_VisibleTiles();
    void setSharedPreferences_VisibleTiles();
}
