/*
 * Lets a scan list add a new device or update an existing entry.
 */
package com.valdetra.fitness.utils.interfaces;

import com.valdetra.fitness.dao.ValdetraBluetoothDevice;

public interface IScanListAdapter {

    void addDeviceOrUpdate(ValdetraBluetoothDevice device);
}
