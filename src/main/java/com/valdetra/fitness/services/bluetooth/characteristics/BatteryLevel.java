/*
 * Reads the first byte of a battery level payload as an unsigned 8-bit value and returns it
 * through getLevel.
 */
package com.valdetra.fitness.services.bluetooth.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valdetra.fitness.utils.UT_Gatt;

public class BatteryLevel {

    private int mLevel;

    public BatteryLevel(byte[] values) {
        mLevel = UT_Gatt.getIntValue(values,BluetoothGattCharacteristic.FORMAT_UINT8,0);
    }

    public int getLevel() {
        return mLevel;
    }
}
