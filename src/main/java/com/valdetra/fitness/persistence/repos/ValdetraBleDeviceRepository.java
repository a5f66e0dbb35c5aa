/*
 * Keeps known Bluetooth devices in the database through the ValdetraBluetoothDeviceDao from the
 * application's DAO session, and looks them up by hardware address. Deleting goes through the same
 * address lookup. A device is deleted only if it was found, so an unknown address does nothing.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.ValdetraBluetoothDeviceDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.List;

public class ValdetraBleDeviceRepository {

    public static void deleteBleDeviceByAddress(Context context, String address) {
        ValdetraBluetoothDevice device = getValdetraBluetoothDeviceByAddress(context, address);
        if (device != null) {
            getValdetraBluetoothDeviceDao(context).delete(device);
        }
    }

    public static ValdetraBluetoothDevice getValdetraBluetoothDeviceByAddress(final Context context, final String macAddress) {
        // unique returns null for an unknown address, and throws if two stored devices share the
        // address. deleteBleDeviceByAddress then throws as well.
        return getValdetraBluetoothDeviceDao(context).queryBuilder()
                .where(ValdetraBluetoothDeviceDao.Properties.Address.eq(macAddress)).unique();
    }

    public static void insertOrUpdate(Context context, ValdetraBluetoothDevice device) {
        // Inserts the device, or replaces the stored row that has the same key.
        getValdetraBluetoothDeviceDao(context).insertOrReplace(device);
    }

    private static ValdetraBluetoothDeviceDao getValdetraBluetoothDeviceDao(Context context) {

        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getValdetraBluetoothDeviceDao();
    }

    public static List<ValdetraBluetoothDevice> getAllDevices(Context context) {
        return getValdetraBluetoothDeviceDao(context).loadAll();
    }
}
