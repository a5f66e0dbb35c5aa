/*
 * Orders a map of Bluetooth devices by their integer values. Entries are copied into a list and
 * sorted by value, then reinserted into a LinkedHashMap, whose insertion order preserves the sort.
 * Collections.sort is stable, so devices with equal values keep the order the input map iterated
 * them in.
 */
package com.valdetra.fitness.utils;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UT_Converter {

    /**
     * Sorts the map by value, ascending; the returned map keeps that order, so its last entry has
     * the highest value.
     */
    public static Map<BluetoothDevice, Integer> sortByComparator(Map<BluetoothDevice, Integer> unsortedMap) {
        List<Map.Entry<BluetoothDevice, Integer>> entries = new ArrayList<>(unsortedMap.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<BluetoothDevice, Integer>>() {
            @Override
            public int compare(Map.Entry<BluetoothDevice, Integer> o1, Map.Entry<BluetoothDevice, Integer> o2) {
                // A null value makes compareTo throw a NullPointerException.
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        // A plain HashMap would lose the order; LinkedHashMap iterates in insertion order.
        Map<BluetoothDevice, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<BluetoothDevice, Integer> entry : entries) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
