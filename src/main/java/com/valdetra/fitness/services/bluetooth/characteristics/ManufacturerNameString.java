/*
 * Holds the string that UT_Gatt.getStringValue returns for the payload with argument 9.
 */
package com.valdetra.fitness.services.bluetooth.characteristics;

import com.valdetra.fitness.utils.UT_Gatt;

public class ManufacturerNameString {

    String content = "";

    public ManufacturerNameString(byte[] values) {
        content = UT_Gatt.getStringValue(values,9);
    }

    public String getManufacturerNameString(){
        return content;
    }
}
