/*
 * Read-only view of a person record; DragListener reads one from a view tag and branches on
 * whether it is a User or a Friend.
 */
package com.valdetra.fitness.utils.interfaces;

import com.valdetra.fitness.dao.ValdetraBluetoothDevice;

import java.util.List;

public interface IPersonDataHandler {

    Long getId();
    String getFirstname();
    String getLastname();
    String getDisplayName();
    String getEmail();
    String getPhoto_uri();
    List<ValdetraBluetoothDevice> getValdetraBluetoothDeviceList();

}
