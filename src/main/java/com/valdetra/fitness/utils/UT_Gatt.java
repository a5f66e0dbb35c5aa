package com.valdetra.fitness.utils;

import java.nio.charset.StandardCharsets;

/**
 * Reads GATT characteristic values from raw bytes, as BluetoothGattCharacteristic does for its own
 * value, so the characteristic parsers work on any byte array.
 */
public class UT_Gatt {

    /**
     * Unsigned little-endian integer at offset. formatType is one of
     * BluetoothGattCharacteristic.FORMAT_UINT8/16/32, whose low nibble is the length in bytes.
     */
    public static int getIntValue(byte[] values, int formatType, int offset) {
        int value = 0;
        // Bytes are read from the highest down, so the last byte ends up most significant. For
        // example, 0x34 0x12 with FORMAT_UINT16 give 0x1234. The & 0xFF keeps each byte unsigned.
        for (int i = (formatType & 0xF) - 1; i >= 0; i--) {
            value = (value << 8) | (values[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * UTF-8 string from offset to the end of the bytes.
     */
    public static String getStringValue(byte[] values, int offset) {
        return new String(values, offset, values.length - offset, StandardCharsets.UTF_8);
    }
}
