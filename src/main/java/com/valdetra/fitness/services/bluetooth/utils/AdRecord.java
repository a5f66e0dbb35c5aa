/*
 * Parses a raw Bluetooth LE scan record into a list of advertising structures, each a length byte,
 * a type byte and data bytes, by walking the array one structure at a time. The static helpers
 * then read single records: the first flag bit, the data as a name, and the 16-bit UUID and
 * payload of service data. toString turns a record's type code into a readable label, which is
 * also what the parse log prints for each record.
 */
package com.valdetra.fitness.services.bluetooth.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Basic implementation of AD record
 */
public class AdRecord {
    public static final int TYPE_FLAGS = 0x01;
    public static final int TYPE_UUID16_INC = 0x02;
    public static final int TYPE_UUID16 = 0x03;
    public static final int TYPE_UUID32_INC = 0x04;
    public static final int TYPE_UUID32 = 0x05;
    public static final int TYPE_UUID128_INC = 0x06;
    public static final int TYPE_UUID128 = 0x07;
    public static final int TYPE_NAME_SHORT = 0x08;
    public static final int TYPE_NAME = 0x09;
    public static final int TYPE_TRANSMITPOWER = 0x0A;
    public static final int TYPE_DEVICECLASS = 0x0D;
    public static final int TYPE_SIMPLEPAIRINGHASH = 0x0E;
    public static final int TYPE_DEVICEID = 0x10;
    public static final int TYPE_CONNINTERVAL = 0x12;
    public static final int TYPE_SERVICEDATA = 0x16;
    public static final int TYPE_BLEDEVICEADDRESS = 0x1B;
    public static final int TYPE_LE_ROLE = 0x1C;
    public static final int TYPE_MS_DATA = 0xFF;

    /**
     * Length as read from the record, counting the type byte, so for parsed records it is one more
     * than mData.length.
     */
    private int mLength;
    private int mType;
    private byte[] mData;

    /**
     * Stops at the first zero length, zero type or structure that runs past the end, and keeps
     * what was parsed before it. Example: bytes 02 01 06 03 FF 4C 00 give Flags with data [06]
     * (index 0 to 3) and then Manufacturer Specific Data with data [4C 00] (index 3 to 7). An
     * empty array gives an empty list.
     */
    public static List<AdRecord> parseScanRecord(byte[] scanRecord) {
        List<AdRecord> records = new ArrayList<AdRecord>();

        int index = 0;
        while (index < scanRecord.length) {
            // The length byte is masked to 0..255, so a byte such as 0x80 is read as 128 and not
            // as a negative number.
            int length = scanRecord[index++] & 0xFF;
            //Done once we run out of records
            if (length == 0) break;
            //Done if the record does not fit in the remaining data
            if (length > scanRecord.length - index) break;

            // Masked like the length, so 0xFF arrives as 255 and matches TYPE_MS_DATA.
            int type = scanRecord[index] & 0xFF;
            //Done if our record isn't a valid type
            if (type == 0) break;

            // The data starts after the type byte and ends where the structure ends, so length 1
            // yields an empty data array.
            byte[] data = Arrays.copyOfRange(scanRecord, index + 1, index + length);

            records.add(new AdRecord(length, type, data));
            //Advance
            index += length;
        }

        // The list's text holds each record's toString, which is only its type label.
        Log.d("AdRecord", "ScanRecord: " + scanRecord + " RecordList: " + records);
        return records;
    }

    /**
     * Returns just bit 0 of the first flags byte, so [0x06] gives 0 and [0x05] gives 1; a record
     * of another type, or one with no data, gives -1.
     */
    public static int getFlagValue(AdRecord record) {
        return record.mType == TYPE_FLAGS && record.mData.length >= 1 ? record.mData[0] & 0x01 : -1;
    }

    /**
     * Decodes every data byte with the platform's default charset and does not check the type, so
     * the caller chooses which record to pass.
     */
    public static String getName(AdRecord record) {
        return new String(record.mData);
    }

    /**
     * The UUID is little-endian in the first two data bytes: data [0x0D, 0x18] gives 0x180D, or
     * 6157. Records of another type, or with fewer than two bytes, give -1.
     */
    public static int getServiceDataUuid(AdRecord record) {
        return record.mType == TYPE_SERVICEDATA && record.mData.length >= 2 ? ((record.mData[1] & 0xFF) << 8) + (record.mData[0] & 0xFF) : -1;
    }

    /**
     * Returns a copy of the bytes after the two UUID bytes, which is an empty array when there are
     * exactly two bytes, and null when getServiceDataUuid would give -1.
     */
    public static byte[] getServiceData(AdRecord record) {
        return record.mType == TYPE_SERVICEDATA && record.mData.length >= 2 ? Arrays.copyOfRange(record.mData, 2, record.mData.length) : null;
    }

    /**
     * Stores the array it is given as it is.
     */
    public AdRecord(int length, int type, byte[] data) {
        mLength = length;
        mType = type;
        mData = data;
    }

    public int getLength() {
        return mLength;
    }

    public int getType() {
        return mType;
    }

    /**
     * Gives only the type label, not the length or data; any type without a case is shown by its
     * decimal code, such as "Unknown Structure: 22" for nothing, since 0x16 has a case.
     */
    @Override
    public String toString() {
        String typeString = "";

        switch (mType) {
            case TYPE_FLAGS:
                typeString = "Flags";
                break;
            case TYPE_UUID16_INC:
            case TYPE_UUID16:
            case TYPE_UUID32_INC:
            case TYPE_UUID32:
            case TYPE_UUID128_INC:
            case TYPE_UUID128:
                typeString = "UUIDs";
                break;
            case TYPE_NAME_SHORT:
            case TYPE_NAME:
                typeString = "Name";
                break;
            case TYPE_TRANSMITPOWER:
                typeString = "Transmit Power";
                break;
            case TYPE_DEVICECLASS:
                typeString = "Device Class";
                break;
            case TYPE_SIMPLEPAIRINGHASH:
                typeString = "Simple Pairing-Hash";
                break;
            case TYPE_DEVICEID:
                typeString = "Device ID";
                break;
            case TYPE_CONNINTERVAL:
                typeString = "Connect Interval";
                break;
            case TYPE_SERVICEDATA:
                typeString = "Service Data";
                break;
            case TYPE_BLEDEVICEADDRESS:
                typeString = "Bluetooth LE Device Address";
                break;
            case TYPE_LE_ROLE:
                typeString = "LE Role";
                break;
            case TYPE_MS_DATA:
                typeString = "Manufacturer Specific Data";
                break;
            default:
                typeString = "Unknown Structure: " + mType;
                break;
        }

        return typeString;
    }
}
