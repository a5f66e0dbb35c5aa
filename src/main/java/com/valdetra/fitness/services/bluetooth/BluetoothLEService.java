/*
 * Keeps one GATT client per device address and turns what the devices report into local broadcasts
 * tagged with the address. After a connection, service discovery fills a per-device queue with
 * notification-enable writes for heart rate and CSC, and with reads for battery, manufacturer name
 * and the configured Epson daily characteristics. Each GATT answer sends the next queued request.
 * Values from reads and notifications go through handleValue, and each connect or disconnect
 * rewrites the stored list of connected addresses. Callers bind, call initialize, then connect;
 * GATT callbacks arrive on another thread, so code touching the maps and the list synchronizes on
 * the service.
 */
package com.valdetra.fitness.services.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.services.bluetooth.characteristics.BatteryLevel;
import com.valdetra.fitness.services.bluetooth.characteristics.CSCMeasurement;
import com.valdetra.fitness.services.bluetooth.characteristics.ManufacturerNameString;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyActivity;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyExercise;
import com.valdetra.fitness.services.bluetooth.characteristics.epson.DailyZone;
import com.valdetra.fitness.utils.UT_Gatt;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bound service holding one GATT connection per device address. It subscribes to heart rate and
 * CSC notifications, reads battery level and manufacturer name, and sends what it parses as local
 * broadcasts.
 */
public class BluetoothLEService extends Service implements IConstants, IConstants_SharedPrefs {

    private final String TAG = "BluetoothLEService";

    // Bluetooth SIG assigned numbers
    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID CSC_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID MANUFACTURER_NAME = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new BluetoothBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * An entry is added on a new connect and removed only when the device reports disconnected, or
     * all at once in onDestroy.
     */
    private final Map<String, BluetoothGatt> mGattByAddress = new HashMap<>();
    // A device answers one GATT request at a time: the next waits here for the answer to the last
    private final Map<BluetoothGatt, LinkedList<Object>> mPendingRequests = new HashMap<>();
    /**
     * Addresses in connection order, with no duplicates; this is what gets written to preferences.
     */
    private final List<String> mConnectedAddresses = new ArrayList<>();
    private ComplexSharedPreferences<String> mConnected_UserSensors_PREFS;
    // Epson's daily activity, exercise and zone characteristics (vendor UUIDs, a setting)
    private List<String> mEpsonDailyUuids;

    public class BluetoothBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the write below, which uses the preferences object this creates.
        initAppSharedPreferences();
        // These entries are compared with UUID.toString(), which is lowercase, so they must be
        // lowercase too; their order fixes the cases in dailySummary.
        mEpsonDailyUuids = Arrays.asList(getResources().getStringArray(R.array.epson_daily_characteristics));
        // Writes the list, still empty in a new service, so no address from an earlier run stays
        // marked as connected.
        setSharedPrefs_ConnectedSensors();
    }

    @Override
    public void onDestroy() {
        // close releases each client without waiting for disconnect callbacks, so the list is
        // cleared and stored here instead.
        for (BluetoothGatt gatt : mGattByAddress.values()) {
            gatt.close();
        }
        mGattByAddress.clear();
        mConnectedAddresses.clear();
        setSharedPrefs_ConnectedSensors();
        super.onDestroy();
    }

    /**
     * Must return true before connect can succeed; false means there is no Bluetooth manager or
     * adapter.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Connects the device, reusing its GATT client when there is one. The result comes later
     * through the GATT callback.
     */
    public synchronized boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Reusing the client avoids opening a second GATT connection to the same device.
        BluetoothGatt gatt = mGattByAddress.get(address);
        if (gatt != null) {
            return gatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection; the outcome arrives later in
        // onConnectionStateChange.
        gatt = device.connectGatt(this, false, mGattCallback);
        if (gatt == null) {
            return false;
        }
        // Stored before the connection completes, so a second connect call for this address reuses
        // this client.
        mGattByAddress.put(address, gatt);
        return true;
    }

    /**
     * Only asks to disconnect; the client stays mapped until the disconnected callback removes and
     * closes it.
     */
    public synchronized void disconnect(String address) {
        BluetoothGatt gatt = mGattByAddress.get(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The address list is updated and written before the broadcast is sent.
                updateConnectedSensors(address, true);
                broadcast(new Intent(ACTION_GATT_CONNECTED), address);
                // Discovery is what starts the request queue, in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Removing the queue stops nextRequest from sending anything more to this closed
                // client.
                synchronized (BluetoothLEService.this) {
                    mGattByAddress.remove(address);
                    mPendingRequests.remove(gatt);
                }
                gatt.close();
                updateConnectedSensors(address, false);
                broadcast(new Intent(ACTION_GATT_DISCONNECTED), address);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure no queue is made, so no subscription or read happens until the next
            // connection.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            LinkedList<Object> requests = new LinkedList<>();
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID uuid = characteristic.getUuid();
                    BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (HEART_RATE_MEASUREMENT.equals(uuid) || CSC_MEASUREMENT.equals(uuid)) {
                        // Notifications are enabled locally first; the descriptor write that
                        // enables them on the device is queued only if that worked and the
                        // descriptor exists.
                        if (gatt.setCharacteristicNotification(characteristic, true) && config != null) {
                            requests.add(config);
                        }
                    } else if (BATTERY_LEVEL.equals(uuid) || MANUFACTURER_NAME.equals(uuid)
                            || mEpsonDailyUuids.contains(uuid.toString())) {
                        requests.add(characteristic);
                    }
                }
            }
            synchronized (BluetoothLEService.this) {
                // Replaces any queue left from an earlier discovery on the same client.
                mPendingRequests.put(gatt, requests);
            }
            // Only the first request is sent here; each later one waits for the callback of the
            // one before it.
            nextRequest(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Moves on whatever the status is, so a failed write does not stall the queue.
            nextRequest(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read broadcasts nothing but still lets the queue continue.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleValue(gatt, characteristic);
            }
            nextRequest(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notified values do not pass through the queue, so they never advance it.
            handleValue(gatt, characteristic);
        }
    };

    /**
     * Sends the next waiting request of this device; one the stack refuses is skipped.
     */
    private void nextRequest(BluetoothGatt gatt) {
        Object request;
        synchronized (this) {
            // poll returns null on an empty queue, and a missing queue gives null too; either ends
            // the chain.
            LinkedList<Object> requests = mPendingRequests.get(gatt);
            request = requests == null ? null : requests.poll();
        }
        if (request == null) {
            return;
        }
        boolean sent;
        if (request instanceof BluetoothGattDescriptor) {
            BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) request;
            // Each queued descriptor is the client configuration descriptor of a heart rate or CSC
            // characteristic, so each gets the enable-notification value.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            sent = gatt.writeDescriptor(descriptor);
        } else {
            sent = gatt.readCharacteristic((BluetoothGattCharacteristic) request);
        }
        // A refused request gets no callback, so the next one is tried at once; the recursion is
        // at most as deep as the queue is long.
        if (!sent) {
            nextRequest(gatt);
        }
    }

    private void handleValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String address = gatt.getDevice().getAddress();
        byte[] values = characteristic.getValue();
        UUID uuid = characteristic.getUuid();
        Intent intent;
        if (HEART_RATE_MEASUREMENT.equals(uuid)) {
            // Flags bit 0 set: the heart rate is a UINT16, else a UINT8, both at offset 1
            int format = (values[0] & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
            // Flags 0x16 have bit 0 clear and are read as UINT8, flags 0x17 have it set and are
            // read as UINT16; the number is sent as a string.
            intent = new Intent(HEARTRATE_UPDATE_ACTION).putExtra(EXTRA_DATA, String.valueOf(UT_Gatt.getIntValue(values, format, 1)));
        } else if (BATTERY_LEVEL.equals(uuid)) {
            intent = new Intent(BATTERYLEVEL_UPDATE_ACTION).putExtra(EXTRA_DATA, String.valueOf(new BatteryLevel(values).getLevel()));
        } else if (CSC_MEASUREMENT.equals(uuid)) {
            intent = new Intent(CSC_UPDATE_ACTION).putExtra(EXTRA_DATA, String.valueOf(new CSCMeasurement(values).getWheelRpm()));
        } else if (MANUFACTURER_NAME.equals(uuid)) {
            // The name is stored on the device's saved record and not broadcast; for an address
            // with no saved record it is dropped.
            ValdetraBluetoothDevice device = ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(this, address);
            if (device != null) {
                device.setVendor(new ManufacturerNameString(values).getManufacturerNameString());
                ValdetraBleDeviceRepository.insertOrUpdate(this, device);
            }
            return;
        } else {
            // A UUID not in the Epson array gives index -1, and the null that dailySummary returns
            // for it ends handling without a broadcast.
            intent = dailySummary(mEpsonDailyUuids.indexOf(uuid.toString()), values);
            if (intent == null) {
                return;
            }
        }
        broadcast(intent, address);
    }

    /**
     * characteristic is the index in the Epson array: 0 activity, 1 exercise, 2 zone; any other
     * index gives null.
     */
    private Intent dailySummary(int characteristic, byte[] values) {
        Intent intent = new Intent(DAILYSUMMERY_UPDATE_ACTION);
        switch (characteristic) {
            case 0:
                DailyActivity activity = new DailyActivity(values);
                return intent.putExtra(NONEXERCISECALORIE, activity.getNonExerciseCalorie())
                        .putExtra(EXERCISECALORIE, activity.getExerciseCalorie())
                        .putExtra(EXCITEDTIME, activity.getExcitedtimeInMillis())
                        .putExtra(RELEXEDTIME, activity.getRelaxedtimeInMillis())
                        .putExtra(STRESSSLEEPTIME, activity.getRestresssleeptimeInMillis())
                        .putExtra(STILLSLEEPTIME, activity.getStillsleeptimeInMillis());
            case 1:
                DailyExercise exercise = new DailyExercise(values);
                return intent.putExtra(STEPS, exercise.getSteps()).putExtra(METERS, exercise.getMeter());
            case 2:
                DailyZone zone = new DailyZone(values);
                // Time above the fat burn zone: aerobic, non-aerobic and maximum together
                return intent.putExtra(BELOWTIME, zone.getBelowtimeInMillis())
                        .putExtra(FATBURNTIME, zone.getFatburntimeInMillis())
                        .putExtra(OVERTIME, zone.getAerobictimeInMillis() + zone.getNonaerobictimeInMillis() + zone.getMaximumtimeInMillis());
            default:
                return null;
        }
    }

    private void broadcast(Intent intent, String address) {
        // Every broadcast, connect and disconnect included, carries the device address, so
        // receivers can tell devices apart.
        intent.putExtra(EXTRA_DATA_DEVICE_ADDRESS, address);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Removing first keeps one entry per address and moves a reconnected device to the end.
     */
    private synchronized void updateConnectedSensors(String address, boolean isConnected) {
        mConnectedAddresses.remove(address);
        if (isConnected) {
            mConnectedAddresses.add(address);
        }
        setSharedPrefs_ConnectedSensors();
    }

    @Override
    public void initAppSharedPreferences() {
        // Creates the preferences object that every later write of the connected list goes
        // through.
        mConnected_UserSensors_PREFS = new ComplexSharedPreferences<>(this, CONNECTED_USER_SENSORS_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the addresses connected now as a JSON list, which the tile dialogs read.
     */
    private void setSharedPrefs_ConnectedSensors() {
        // Rewrites the whole list each time instead of adding or removing single entries.
        mConnected_UserSensors_PREFS.putObject(KEY_CONNECTED_USER_SENSORS, mConnectedAddresses);
    }
}
