/*
 * Reads two consecutive unsigned 32-bit values from a daily exercise payload: steps at byte 0 and
 * meter at byte 4.
 */
package com.valdetra.fitness.services.bluetooth.characteristics.epson;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valdetra.fitness.utils.UT_Gatt;

public class DailyExercise {

    /**
     * The read position is kept as a field and ends at 4 once construction is done.
     */
    int offset = 0;
    int steps =0;
    int meter = 0;

    public DailyExercise(byte[] values) {

        steps = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT32, offset);
        offset=offset+4;
        meter = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT32, offset);
    }

    public int getSteps() {
        return steps;
    }

    public int getMeter() {
        return meter;
    }
}
