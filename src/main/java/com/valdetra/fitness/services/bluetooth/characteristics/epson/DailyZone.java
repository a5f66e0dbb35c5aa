/*
 * Decodes a 15-byte daily heart-zone payload into five durations in milliseconds. The payload
 * holds five 3-byte time triples at bytes 0, 3, 6, 9 and 12, named below, fatburn, aerobic,
 * nonaerobic and maximum. Each triple is stored as seconds, minutes, hours. The constructor reads
 * the triples in that fixed order and converts each one with timeInMillis. The getters return the
 * stored results.
 */
package com.valdetra.fitness.services.bluetooth.characteristics.epson;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valdetra.fitness.utils.UT_Gatt;

public class DailyZone {

    long belowtimeInMillis = 0;
    long fatburntimeInMillis = 0;
    long aerobictimeInMillis = 0;
    long nonaerobictimeInMillis = 0;
    long maximumtimeInMillis = 0;

    public DailyZone(byte[] values) {
        int offset = 0;

        // Each triple is read in the order seconds, minutes, hours, and each read advances the
        // offset by one byte.
        int belowtimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int belowtimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int belowtimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        // Logs the first triple under the tag TEST, printed as hours, minutes, seconds.
        Log.i("TEST"," "+belowtimehours+" " + belowtimeminutes+" "  + belowtimesecond);
        belowtimeInMillis = timeInMillis(belowtimehours,belowtimeminutes,belowtimesecond);

        // The second triple starts at byte 3.
        int fatburntimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int fatburntimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int fatburntimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        fatburntimeInMillis = timeInMillis(fatburntimehours,fatburntimeminutes,fatburntimesecond);

        // The third triple starts at byte 6.
        int aerobictimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int aerobictimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int aerobictimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        aerobictimeInMillis = timeInMillis(aerobictimehours,aerobictimeminutes,aerobictimesecond);

        // The fourth triple starts at byte 9.
        int nonaerobictimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int nonaerobictimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int nonaerobictimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        nonaerobictimeInMillis = timeInMillis(nonaerobictimehours,nonaerobictimeminutes,nonaerobictimesecond);

        // The last triple starts at byte 12, and no offset advance follows its final byte.
        int maximumtimesecond = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int maximumtimeminutes = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset=offset+1;
        int maximumtimehours = UT_Gatt.getIntValue(values, BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        maximumtimeInMillis = timeInMillis(maximumtimehours,maximumtimeminutes,maximumtimesecond);

    }

    /**
     * Combines hours, minutes and seconds into milliseconds. For example, 0 h 30 min 15 s gives
     * 1815 s and then 1815000 ms.
     */
    private long timeInMillis(int hour, int minutes, int seconds){
        long timeInSeconds =0;
        timeInSeconds += hour * 3600;
        timeInSeconds += minutes * 60;
        timeInSeconds += seconds;

        return timeInSeconds * 1000;
    }

    public long getBelowtimeInMillis() {
        return belowtimeInMillis;
    }

    public long getFatburntimeInMillis() {
        return fatburntimeInMillis;
    }

    public long getAerobictimeInMillis() {
        return aerobictimeInMillis;
    }

    public long getNonaerobictimeInMillis() {
        return nonaerobictimeInMillis;
    }

    public long getMaximumtimeInMillis() {
        return maximumtimeInMillis;
    }

}
