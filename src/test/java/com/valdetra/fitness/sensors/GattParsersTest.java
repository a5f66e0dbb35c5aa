/*
 * Checks the characteristic parsers against byte arrays laid out as the sensors send them, each
 * built by hand so its decoded number can be traced. It covers the battery level and manufacturer
 * name, cycling wheel data whose rpm depends on the measurement parsed before it, the daily
 * activity, exercise and zone records, and the advertising record splitter. Multi-byte numbers are
 * little-endian and read unsigned, and durations come as byte triples of seconds, minutes and
 * hours.
 */
package com.valdetra.fitness.sensors;

import com.valdetra.fitness.services.bluetooth.characteristics.BatteryLevel;
import com.valdetra.fitness.services.bluetooth.characteristics.CSCMeasurement;
import com.valdetra.fitness.services.bluetooth.characteristics.ManufacturerNameString;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyActivity;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyExercise;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyZone;
import com.valdetra.fitness.services.bluetooth.utils.AdRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The characteristic parsers on values as the sensors send them: unsigned, little-endian. */
@RunWith(RobolectricTestRunner.class)
public class GattParsersTest {

    @Test
    public void batteryLevelIsTheFirstByteAndTheManufacturerNameStartsAtOffsetNine() {
        // (byte) 200 is -56 as a signed Java byte, so getting 200 back shows the level is read
        // unsigned; the trailing 5 is ignored.
        assertEquals(200, new BatteryLevel(new byte[]{(byte) 200, 5}).getLevel());
        // "123456789" is nine ASCII bytes, so offset nine falls on the first letter of the name
        // and the result is the rest of the string.
        byte[] name = "123456789Epson".getBytes(StandardCharsets.UTF_8);
        assertEquals("Epson", new ManufacturerNameString(name).getManufacturerNameString());
    }

    /**
     * Second time 0x00,0x02 is 0x0200 = 512, and 512 - 65024 + 65536 = 1024 ticks = 1 s across the
     * 16-bit wrap, with 12 - 10 = 2 revolutions, so 2 × 60 = 120 rpm; third time 0x0400 = 1024 is
     * 512 ticks = 0.5 s for another 2 revolutions, so 240 rpm.
     */
    @Test
    public void wheelRpmComesFromTheRevolutionsSinceTheLastNotificationAlsoAcrossTheTimerWrap() {
        // flags (wheel data present), UINT32 revolutions, UINT16 event time in 1/1024 s
        CSCMeasurement first = new CSCMeasurement(new byte[]{1, 10, 0, 0, 0, 0x00, (byte) 0xFE});
        // Revolutions are the four bytes 10,0,0,0, little-endian 10; the event time 0x00,0xFE
        // reads as 0xFE00 = 65024 ticks.
        assertEquals(10, first.getWheelRevolution());
        // The first measurement here reports 0 rpm; each later one is compared with the one built
        // before it, so these three constructions must stay in this order.
        assertEquals(0, first.getWheelRpm());
        // 1024 ticks later, past 65535: 2 revolutions in 1 s
        assertEquals(120, new CSCMeasurement(new byte[]{1, 12, 0, 0, 0, 0x00, 0x02}).getWheelRpm());
        // 512 ticks later: 2 revolutions in 0.5 s
        assertEquals(240, new CSCMeasurement(new byte[]{1, 14, 0, 0, 0, 0x00, 0x04}).getWheelRpm());
    }

    @Test
    public void epsonDailyActivityScalesCaloriesAndReadsDurationsAsSecondsMinutesHours() {
        // Layout traced from the expectations: two UINT32 calorie fields, then four duration
        // triples of seconds, minutes, hours.
        DailyActivity activity = new DailyActivity(new byte[]{
                0x39, 0x30, 0, 0, (byte) 0xD0, 0x07, 0, 0, 3, 2, 1, 0, 30, 2, 59, 59, 0, 0, 0, 7});
        // 0x39,0x30 is 0x3039 = 12345, reported as 1234, so the raw value is in tenths and the
        // division drops the fraction.
        assertEquals(1234, activity.getNonExerciseCalorie());
        // 0xD0,0x07 is 0x07D0 = 2000 tenths, so 200.
        assertEquals(200, activity.getExerciseCalorie());
        // Triple 3,2,1 is 3 s + 2 min + 1 h = 3723 s.
        assertEquals(3723000, activity.getExcitedtimeInMillis());
        // Triple 0,30,2 is 2 h 30 min = 9000 s.
        assertEquals(9000000, activity.getRelaxedtimeInMillis());
        // Triple 59,59,0 is 59 min 59 s = 3599 s, the largest value below an hour.
        assertEquals(3599000, activity.getRestresssleeptimeInMillis());
        // Triple 0,0,7 is 7 h = 25200 s.
        assertEquals(25200000, activity.getStillsleeptimeInMillis());
    }

    @Test
    public void epsonDailyExerciseAndZones() {
        // Two UINT32 fields: steps, then meters.
        DailyExercise exercise = new DailyExercise(new byte[]{0x70, 0x11, 0x01, 0, (byte) 0x88, 0x13, 0, 0});
        // 0x70,0x11,0x01,0 is 0x011170 = 70000, so the third byte counts.
        assertEquals(70000, exercise.getSteps());
        // 0x88,0x13 is 0x1388 = 5000.
        assertEquals(5000, exercise.getMeter());

        // Fifteen bytes are five zone durations, each a seconds, minutes, hours triple.
        DailyZone zone = new DailyZone(new byte[]{0, 30, 2, 0, 45, 0, 0, 20, 0, 30, 0, 0, 0, 0, 1});
        // Triple 0,30,2 is 2 h 30 min.
        assertEquals(9000000, zone.getBelowtimeInMillis());
        // Triple 0,45,0 is 45 min.
        assertEquals(2700000, zone.getFatburntimeInMillis());
        assertEquals(1200000, zone.getAerobictimeInMillis());
        // Triple 30,0,0 is 30 s, the seconds byte alone.
        assertEquals(30000, zone.getNonaerobictimeInMillis());
        // Triple 0,0,1 is 1 h.
        assertEquals(3600000, zone.getMaximumtimeInMillis());
    }

    /**
     * Each record is a length byte counting the type byte plus data, then the type, then the data:
     * length 2 covers type 0x01 and 0x06, length 4 covers type 0xFF and three data bytes, so the
     * second record starts at index 3.
     */
    @Test
    public void aManufacturerDataRecordAfterTheFlagsKeepsItsType() {
        // flags 0x06; manufacturer data (type 0xFF) with company 0x004C and one byte
        List<AdRecord> records = AdRecord.parseScanRecord(new byte[]{2, 0x01, 0x06, 4, (byte) 0xFF, 0x4C, 0x00, 0x02});
        assertEquals(AdRecord.TYPE_MS_DATA, records.get(1).getType());
        // toString gives the type's readable name, not the data bytes.
        assertEquals("Manufacturer Specific Data", records.get(1).toString());
    }
}
