package com.valdetra.fitness.services.bluetooth.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.valdetra.fitness.adapters.LeDeviceListAdapter;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.services.bluetooth.BluetoothLEService;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own ServiceConnection, so binding and the service callbacks share this single
 * instance.
 */
public class BluetoothDeviceManager implements IConstants_SharedPrefs, ServiceConnection {

    // Debugging
    private final String TAG = "BluetoothDeviceManager";

    // Singleton
    private static BluetoothDeviceManager instance = null;

    // Members
    private Context mContext;
    private Messenger mMessenger;
    private BluetoothDeviceScanner mDeviceScanner;
    private ComplexSharedPreferences mComplexPrefs_UsersAvailableSensors;

    private boolean isBleBounded;
    private BluetoothLEService mBluetoothLeService;

    // devices successfully connected through the BLE service
    private List<ValdetraBluetoothDevice> connectedDevicesList;

    /**
     * Constructor (hidden)
     *
     */
    private BluetoothDeviceManager(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Singleton Constructor
     * The context is handed to the scanner, which uses it as an Activity
     *
     */
    public static BluetoothDeviceManager getInstance(Context appCtx) {

        // The first caller's context is kept for the lifetime of the singleton; later contexts are
        // ignored.
        if (instance == null) {
            instance = new BluetoothDeviceManager(appCtx);
        }
        return instance;
    }

    /**
     * DeviceManager needs to be initialized before use
     * in order to work correctly
     *
     */
    public void init() {

        // Initialize the class which scans "for real".
        this.mDeviceScanner = BluetoothDeviceScanner.getInstance(this.mContext);
        // Must run before any other method here, as every scanner call goes through
        // mDeviceScanner.
        this.mDeviceScanner.init();


        // init service, for later use with BLE devices
        bindBluetoothService();

        // init shared prefs, to access stored data
        initAppSharedPreferences();

        // Created last, so activateAvailableBleDevices must not run before init has finished.
        connectedDevicesList = new ArrayList<ValdetraBluetoothDevice>();

    }


    /**
     * Helping Function, which should be started as often as possible
     * The main task is to connect the stored (BLE) devices which are available at the moment
     */
    public void activateAvailableBleDevices() {

        // The stored list can be null when nothing was saved yet, which the null check below
        // handles; the available list is only non-null once the scanner's init succeeded.
        List<ValdetraBluetoothDevice> addedUserDevices = getSharedPrefs_AddedUserSensors();
        List<ValdetraBluetoothDevice> availableDeviceList = this.mDeviceScanner.getAvailableDeviceList();

        if(addedUserDevices != null) {

            for (ValdetraBluetoothDevice device : addedUserDevices) {

                // Membership relies on ValdetraBluetoothDevice equality, since stored entries and
                // scan results are separate objects.
                if (availableDeviceList.contains(device)) {
                    // Until onServiceConnected has run, mBluetoothLeService is null, so devices
                    // are silently skipped rather than connected.
                    if (this.isBleBounded) {
                        boolean isConnected = this.mBluetoothLeService.connect(device.getAddress());
                        Log.d(TAG, "isConnected: " + isConnected + " Device Name: " + device.getName());
                        // A device already in the list is not added again on a later call.
                        if (isConnected && !this.connectedDevicesList.contains(device)) {
                            this.connectedDevicesList.add(device);
                            Log.d(TAG, "if schleife list connectedDevicesList");
                        }
                    }
                }
            }
        }
        Log.d(TAG, "" + connectedDevicesList);
    }


    public void deactivateBleDevices() {
    }


    /**
     * Enable a specific device
     *
     * @param macaddress Mac Address of the device to enable
     */
    public void activateSpecificBleDevice(String macaddress) {
        // No bound check here: before the service connects, or after it disconnects,
        // mBluetoothLeService is null.
        this.mBluetoothLeService.connect(macaddress);
    }


    /**
     * Disable a specific device
     *
     * @param macaddress Mac Address of the device to disable
     */
    public void deactivateSpecificBleDevice(String macaddress) {
        this.mBluetoothLeService.disconnect(macaddress);
    }


    /**
     * Scan for available devices
     * The result will be handled internal
     * @param activity Activity, because of possible UI operations
     * @param scan_period How long do you want to scan (in ms)
     * @param leDeviceListAdapter Adapter is needed because the result are stored in a ListView
     */
    public void startScanning(Activity activity, LeDeviceListAdapter leDeviceListAdapter, int scan_period) {
        this.mDeviceScanner.scanForDevices(activity, leDeviceListAdapter, scan_period);
    }


    /**
     * Stop the device scan
     *
     */
    public void stopScanning() {
        this.mDeviceScanner.stopDeviceScan();
    }


    /**
     * Checks if bluetooth is active / enabled on the device
     *
     */
    public boolean checkBluetoothEnabled() {

        return this.mDeviceScanner.checkIsBluetoothActive();
    }


    /**
     * Internal Helper Function
     * returns a list of devices, which are stored in the shared preferences
     */
    private List<ValdetraBluetoothDevice> getUserSensors() {

        return getSharedPrefs_AddedUserSensors();
    }


    /**
     * Helper Function
     * returns a list of devices, which are actual available (scanning result)
     */
    public List<ValdetraBluetoothDevice> getAvailableSensors() {

        return this.mDeviceScanner.getAvailableDeviceList();
    }


    /**
     * Creates an overview of the added Sensors / Devices
     * The Boolean shows if the devices are available
     *
     * @return Map with a ValdetraBluetoothDevice object as Key and a Boolean, which shows the status of the device
     */
    public Map<ValdetraBluetoothDevice, Boolean> getOverviewSensorList() {

        Map<ValdetraBluetoothDevice, Boolean> overviewSensorList = new HashMap<>();

        // getUserSensors re-reads the preferences on every call, so the list is deserialized twice
        // here.
        if(getUserSensors() != null) {

            for (ValdetraBluetoothDevice userAddedSensor : getUserSensors()) {

                // getAvailableSensors is evaluated once per stored device; the result reflects
                // only the latest scan.
                if (!getAvailableSensors().contains(userAddedSensor)) {

                    overviewSensorList.put(userAddedSensor, false);
                } else {
                    overviewSensorList.put(userAddedSensor, true);
                }

            }
        }

        return overviewSensorList;
    }

    /**
     * EasyConnect means, the user doesn't has to choose and select anyting
     * Starts the EasyConnect scan; the result is read via getEasyConnectResult().
     */
    public void easyConnectScan() {
        mDeviceScanner.easyConnectScan();
    }

    /**
     * EasyConnect means, the user doesn't has to choose and select anyting
     * This method returns the device chosen by the EasyConnect scan.
     */
    public ValdetraBluetoothDevice getEasyConnectResult() {
        return mDeviceScanner.getEasyConnectDevice();
    }

	
    /**
     * Get SharedPrefs
     * Important: init AppSharedPrefs before
     *
     */
    @Override
    public void initAppSharedPreferences() {

        this.mComplexPrefs_UsersAvailableSensors = new ComplexSharedPreferences<>(this.mContext, "AVAILABLE_SENSORS_PREFS", Context.MODE_PRIVATE);
    }


    /**
     * Get user added Devices from SharedPrefs as raw List
     */
    private List<ValdetraBluetoothDevice> getSharedPrefs_AddedUserSensors() {

        return this.mComplexPrefs_UsersAvailableSensors.getObjectList("MyAvailableSensors_KEY", new TypeToken<List<ValdetraBluetoothDevice>>() {}.getType());
    }

    /**
     * Internal helping / init function
     * Binds the context with the BLE service
     */
    private void bindBluetoothService() {

        Intent gattServiceIntent = new Intent(this.mContext, BluetoothLEService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives later through
        // onServiceConnected.
        this.mContext.bindService(gattServiceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {

        // Other binder types are ignored and leave isBleBounded false.
        if(iBinder instanceof BluetoothLEService.BluetoothBinder) {
            Log.d(TAG, "Bluetooth Binder");
            BluetoothLEService.BluetoothBinder binder = (BluetoothLEService.BluetoothBinder) iBinder;
            this.mBluetoothLeService = binder.getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");

            }
            // Set even when initialize fails, so connect calls may still be attempted on an
            // uninitialized service.
            this.isBleBounded = true;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        // Clearing the reference makes activateAvailableBleDevices skip connects until rebinding.
        this.mBluetoothLeService = null;
        this.isBleBounded = false;
    }

    public List<ValdetraBluetoothDevice> getConnectedDevicesList() {
        return connectedDevicesList;
    }
}
