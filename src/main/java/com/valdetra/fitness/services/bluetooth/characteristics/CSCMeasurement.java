/*
 * Turns a cycling speed and cadence notification into a cumulative wheel revolution count and a
 * wheel rpm. Rpm needs two readings, so the previous event time and count are kept in static
 * fields that every instance shares and each construction updates. Payloads must therefore be
 * parsed in arrival order.
 */
package com.valdetra.fitness.services.bluetooth.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valdetra.fitness.utils.UT_Gatt;

public class CSCMeasurement {


    int cumulativeWheelRevolutions = 0;
    int lastWheelEventTime = 0;
    int cumulativeCrankRevolutions = 0;
    int lastCrankEventTime = 0;
    int wheelRpm = 0;
    int crankRpm = 0;

    /**
     * Zero means no earlier wheel reading, so the first notification leaves wheelRpm at 0.
     */
    static int notificationTime = 0;
    static int  oldCumulative_wheel_revolutions = 0;

    public CSCMeasurement(byte[] values) {
        int offset = 0;
        // Bit 0 of the flags byte gates a 32-bit revolution count followed by a 16-bit event time.
        byte flags = values[offset];
        offset++;
        if (isWheelRevolutionDataPresent(flags)) {
            cumulativeWheelRevolutions = UT_Gatt.getIntValue(values,BluetoothGattCharacteristic.FORMAT_UINT32,offset);
            offset=offset+4;
            lastWheelEventTime = UT_Gatt.getIntValue(values,BluetoothGattCharacteristic.FORMAT_UINT16,offset);
            offset+=2;
            if (notificationTime != 0){
                int last;
                // Ticks since the last event. For example, 65000 before and 500 now gives 65536 -
                // 65000 + 500 = 1036.
                if( lastWheelEventTime >= notificationTime){
                    last =lastWheelEventTime-notificationTime;
                }
                else{
                    // the 16-bit event time has wrapped around
                    last = 65536 - notificationTime + lastWheelEventTime;
                }

                int revolutions_wheel_delta = cumulativeWheelRevolutions - oldCumulative_wheel_revolutions;
                // event time is counted in 1/1024 s
                float last_s = ((float)last/1024);
                int last_ms = (int)(last_s * 1000);
                // Needs a positive interval and a positive revolution delta, which also avoids
                // dividing by zero; otherwise wheelRpm stays 0.
                if (last_ms * revolutions_wheel_delta > 0) {
                    // 1024 ticks become 1000 ms, and 2 revolutions then give 60000 / 1000 * 2 =
                    // 120 rpm.
                    float rpm_real=((float)60000/(float)last_ms)*(float)(revolutions_wheel_delta);
                    wheelRpm=(int)rpm_real;
                }
            }
            notificationTime=lastWheelEventTime;
            oldCumulative_wheel_revolutions = cumulativeWheelRevolutions;
        }
    }

    private boolean isWheelRevolutionDataPresent(byte flag) {
        return ((flag & 0x01) != 0);
    }

    private boolean isCrankRevolutionDataPresent(byte flag) {
        return ((flag & 0x02) != 0);
    }

    public int getWheelRevolution() {
        return cumulativeWheelRevolutions;
    }

    public int getWheelRpm() {
        return wheelRpm;
    }
}
