/*
 * Decodes a 20-byte daily activity payload into two calorie figures and four durations. Two
 * unsigned 32-bit calorie counts sit at bytes 0 and 4. They are followed by four 3-byte time
 * triples at bytes 8, 11, 14 and 17, each stored as seconds, minutes, hours. timeInMillis converts
 * each triple to milliseconds, and plain getters expose the results.
 */
package com.valdetra.fitness.services.bluetooth.characteristics.epson;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valdetra.fitness.utils.UT_Gatt;

public class DailyActivity {

    int nonExerciseCalorie = 0;
    int exerciseCalorie = 0;
    long excitedtimeInMillis = 0;
    long relaxedtimeInMillis = 0;
    long restresssleeptimeInMillis = 0;
    long stillsleeptimeInMillis = 0;

    public DailyActivity(byte[] values) {
        int offset = 0;
        // The arithmetic is done in int, so the division truncates before Math.round sees the
        // value. For example, 12345 becomes 1234500 / 1000 = 1234.
        nonExerciseCalorie =Math.round(((UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT32, offset)))*100/1000);
        offset=offset+4;
        exerciseCalorie =Math.round(((UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT32, offset)))*100/1000);
        offset=offset+4;
        // The triples are read in the order seconds, minutes, hours, and each byte advances the
        // offset by one.
        int excitedtimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int excitedtimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int excitedtimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        excitedtimeInMillis = timeInMillis(excitedtimehours,excitedtimeminutes,excitedtimesecond);

        int relaxedtimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int relaxedtimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int relaxedtimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        relaxedtimeInMillis = timeInMillis(relaxedtimehours,relaxedtimeminutes,relaxedtimesecond);

        int restresssleeptimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int restresssleeptimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int restresssleeptimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        restresssleeptimeInMillis = timeInMillis(restresssleeptimehours,restresssleeptimeminutes,restresssleeptimesecond);

        int stillsleeptimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int stillsleeptimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        // This is the last field, so the offset is not advanced after it.
        int stillsleeptimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        stillsleeptimeInMillis = timeInMillis(stillsleeptimehours,stillsleeptimeminutes,stillsleeptimesecond);

    }

    /**
     * Combines hours, minutes and seconds into milliseconds. For example, 1 h 2 min 3 s gives 3723
     * s and then 3723000 ms. The values come from single bytes, so the int products before
     * widening stay small.
     */
    private long timeInMillis(int hour, int minutes, int seconds){
        long timeInSeconds =0;
        timeInSeconds += hour * 3600;
        timeInSeconds += minutes * 60;
        timeInSeconds += seconds;

        return timeInSeconds * 1000;
    }

    public int getNonExerciseCalorie(){
        return nonExerciseCalorie;
    }
    public int getExerciseCalorie(){
        return exerciseCalorie;
    }

    public long getExcitedtimeInMillis() {
        return excitedtimeInMillis;
    }

    public long getRelaxedtimeInMillis() {
        return relaxedtimeInMillis;
    }

    public long getRestresssleeptimeInMillis() {
        return restresssleeptimeInMillis;
    }

    public long getStillsleeptimeInMillis() {
        return stillsleeptimeInMillis;
    }
}
