/*
 * Runs Bluetooth LE scans through the adapter's startLeScan API and keeps their results for the
 * device manager and a list adapter. A shared instance comes from getInstance, and init must run
 * before any scan. init casts the stored context to an Activity, whose UI thread receives every
 * scan callback, so the result list, the list adapter and the EasyConnect map are only changed on
 * that thread. scanForDevices fills mAvailableDeviceList for a caller-chosen period.
 * easyConnectScan gathers RSSI samples for three seconds and then picks one device, which
 * getEasyConnectDevice returns afterwards.
 */
package com.valdetra.fitness.services.bluetooth.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Sensors_MainActivity;
import com.valdetra.fitness.adapters.LeDeviceListAdapter;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.utils.UT_Converter;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will make the whole scanning process for available devices (BT/BLE)
 *
 */
public class BluetoothDeviceScanner extends Activity {

    // Singleton
    private static BluetoothDeviceScanner instance = null;

    // Debugging
    private final String TAG = "BluetoothDeviceScanner";

    /**
     * Request code passed with the system prompt that asks the user to turn Bluetooth on.
     */
    private final static int REQUEST_ENABLE_BT = 1;

    /**
     * Set in init from the stored context; both scan callbacks post their work to its UI thread.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Set when a scan starts and cleared when the timed stop runs; stopDeviceScan only stops a
     * scan while it is true.
     */
    private boolean isScanning;
    /**
     * Created in init, so it is bound to the Looper of the thread that called init; the timed scan
     * stops run on that thread.
     */
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    /**
     * Replaced on every scanForDevices call; mLeScanCallback adds or updates devices in it.
     */
    private LeDeviceListAdapter mAdapterList;

    /**
     * Null until the first EasyConnect scan finishes, and null again if that scan saw no device.
     */
    private BluetoothDevice mEasyConnectDevice;
    /**
     * Holds every RSSI sample per advertising device; BluetoothDevice equality is by address, so
     * repeated sightings share one entry.
     */
    Map<BluetoothDevice, List<Integer>> mEasyConnectResult;

    private ComplexSharedPreferences mComplexPrefs_AvailableSensors;

    /**
     * Devices seen by the current scan; the same list object is returned to
     * BluetoothDeviceManager.
     */
    private List<ValdetraBluetoothDevice> mAvailableDeviceList;

    /**
     * Constructor (hidden)
     *
     */
    private BluetoothDeviceScanner(Context ctx) {
        // Must be an Activity, because init and checkIsBluetoothActive cast it.
        this.mContext = ctx;
    }

    /**
     * Singleton Constructor
     * The context has to be an Activity
     *
     */
    public static BluetoothDeviceScanner getInstance(Context appCtx) {

        // Only the first call's context is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new BluetoothDeviceScanner(appCtx);
        }
        return instance;
    }


    /**
     * Scanner needs to be initialized before use
     * in order to work correctly
     *
     */
    public void init() {

        // The handler, activity and collections are created only when Bluetooth is available;
        // otherwise they stay null.
        if(initializeBluetooth()) {
            this.mHandler = new Handler();
            this.mActivity = (Activity) this.mContext;
            this.mAvailableDeviceList = new ArrayList<>();
            this.mEasyConnectResult = new HashMap<>();
        }

    }


    /**
     * Initialize Bluetooth
     * For API >= 18 only
     *
     */
    private boolean initializeBluetooth() {

        // For API level 18 and above, get a reference to BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            // getSystemService returns null when the service cannot be found.
            this.mBluetoothManager = (BluetoothManager) this.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        // getAdapter returns null on hardware without Bluetooth.
        this.mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }


    /**
     * Checks if bluetooth is active on the device
     *
     */
    public boolean checkIsBluetoothActive() {

        // Returns false as soon as the prompt is shown and does not wait for the user's answer, so
        // the caller simply skips its scan.
        boolean check = true;

        if (!this.mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) this.mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            check = false;
        }

        return check;

    }


    /**
     * Callback on scan operation for device discovery via BT/ BLE
     *
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            // onLeScan may arrive on a background thread; posting keeps the adapter and list
            // changes on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A fresh object is built for each advertisement, with fixed placeholder
                    // vendor and battery values and the live RSSI.
                    ValdetraBluetoothDevice valdetraBluetoothDevice = new ValdetraBluetoothDevice();
                    valdetraBluetoothDevice.setAddress(device.getAddress());
                    valdetraBluetoothDevice.setName(device.getName());
                    valdetraBluetoothDevice.setVendor("Unknown");
                    valdetraBluetoothDevice.setBatteryState(0);
                    valdetraBluetoothDevice.setIsConnected(false);
                    valdetraBluetoothDevice.setIsActualAvailable(true);
                    valdetraBluetoothDevice.setRssi(rssi);
                    valdetraBluetoothDevice.setCategory(device.getBluetoothClass().getDeviceClass());
                    valdetraBluetoothDevice.setBoundState(device.getBondState());

                    // The adapter itself decides whether this address is new or updates an
                    // existing row.
                    mAdapterList.addDeviceOrUpdate(valdetraBluetoothDevice);

                    // Relies on ValdetraBluetoothDevice equality so repeated advertisements add a
                    // device only once.
                    if (mAvailableDeviceList.contains(valdetraBluetoothDevice) == false) {
                        mAvailableDeviceList.add(valdetraBluetoothDevice);
                    }
                    // Lets the ListView redraw after each advertisement.
                    mAdapterList.notifyDataSetChanged();
                }
            });
        }
    };



    /**
     * EasyConnect which use this callback will have the option to connect in a smart way with a device near by the user
     *
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallbackForEasyConnect = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "EASYCONNECT SCANN");
                    // The first sighting starts the device's list with its RSSI.
                    if (mEasyConnectResult.containsKey(device)) {

                        // Later sightings append to the same list, so the list's size equals the
                        // number of advertisements received.
                        List<Integer> rssi_list = mEasyConnectResult.get(device);
                        rssi_list.add(rssi);
                    } else {
                        List<Integer> rssi_list = new ArrayList<Integer>();
                        rssi_list.add(rssi);
                        mEasyConnectResult.put(device, rssi_list);
                    }
                }
            });
        }
    };


    /**
     * Start the (BT/BLE) device scan
     *
     */
    public void scanForDevices(final Activity activity, LeDeviceListAdapter adapterToListInsert, final int scan_period) {

        // store reference to adapter
        this.mAdapterList = adapterToListInsert;

        // With Bluetooth off, no toast, timer or scan is started.
        if (checkIsBluetoothActive()) {

            // Progress card shown for the duration of the scan.
            final SuperCardToast superCardToast = new SuperCardToast(activity, SuperToast.Type.PROGRESS);

            superCardToast.setBackground(R.color.app_orange);
            superCardToast.setAnimations(SuperToast.Animations.FLYIN);
            superCardToast.setText(activity.getString(R.string.hint_bleDevice_scanning));
            superCardToast.setIndeterminate(true);

            // A running scan is stopped before restarting.
            if (this.isScanning) {
                // Stops the earlier scan before a new one begins.
                this.isScanning = false;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                superCardToast.dismiss();
            }

            // Stops scanning after a pre-defined scan period.
            this.mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Runs scan_period ms after scheduling; for example, with 10000 the scan ends
                    // after 10 s and the result card then stays for another 10 s.
                    isScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    superCardToast.dismiss();

                    final SuperCardToast sucessCard = new SuperCardToast(activity, SuperToast.Type.PROGRESS);
                    sucessCard.setBackground(R.color.app_green);
                    // The count comes from the adapter rather than from mAvailableDeviceList.
                    sucessCard.setText("Found " + mAdapterList.getCount() + " Sensors");
                    sucessCard.setIndeterminate(true);
                    sucessCard.setAnimations(SuperToast.Animations.FLYIN);

                    // The result card is dismissed after the same scan_period delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sucessCard.dismiss();
                        }
                    }, scan_period);
                    sucessCard.show();

                    // Important for ExpandableListView
                    Sensors_MainActivity.getExpListAdapter().changeAvailableStatus(mAvailableDeviceList);
                }
            }, scan_period);

            superCardToast.show();

            // Cleared before startLeScan so the list holds only devices seen in this scan.
            mAvailableDeviceList.clear();
            // start scanning
            this.isScanning = true;
            this.mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }


    /**
     * Stop the (BT/BLE) device scan
     *
     */
    public void stopDeviceScan() {
        // check if scan is running. if true -> stop scan
        if(isScanning) {
            // Uses the same callback object that was passed to startLeScan, which the adapter
            // needs to find the running scan.
            this.mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }



    /**
     * Clears old samples, starts a scan with the EasyConnect callback, and after a fixed 3000 ms
     * stops it and stores the chosen device; its handler uses the main looper, so the stop runs on
     * the main thread whatever thread called this.
     */
    public void easyConnectScan() {

        Handler handler = new Handler(Looper.getMainLooper());
        // Cleared first so samples from an earlier EasyConnect scan do not count.
        mEasyConnectResult.clear();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // stop scanning
                mBluetoothAdapter.stopLeScan(mLeScanCallbackForEasyConnect);
                // Stays null when no advertisement arrived during the 3 s.
                mEasyConnectDevice = chooseDevice();
            }
        }, 3000);
        // start scanning
        mBluetoothAdapter.startLeScan(mLeScanCallbackForEasyConnect);
    }



    /**
     * Copies only the address and name of the chosen device. It needs a finished EasyConnect scan
     * that found a device, because mEasyConnectDevice is dereferenced directly.
     */
    public ValdetraBluetoothDevice getEasyConnectDevice() {

        ValdetraBluetoothDevice valdetraBluetoothDevice = new ValdetraBluetoothDevice();
        valdetraBluetoothDevice.setAddress(mEasyConnectDevice.getAddress());
        valdetraBluetoothDevice.setName(mEasyConnectDevice.getName());
        return valdetraBluetoothDevice;
    }



    /**
     * Reduces each device's samples to one mean value and returns the last device after sorting,
     * or null when nothing was seen.
     */
    private BluetoothDevice chooseDevice() {

        Map<BluetoothDevice, Integer> meanRssiByDevice = new HashMap<>();

        for (BluetoothDevice dev : mEasyConnectResult.keySet()) {

            List<Integer> list = mEasyConnectResult.get(dev);
            // The device's mean RSSI: the nearest device has the highest.
            int sum = 0;
            for (int rssi : list) {
                sum += rssi;
            }
            // Integer division truncates toward zero; for example, samples -60 and -71 sum to
            // -131, and -131 / 2 gives -65. Each list has at least one sample, so the size is
            // never zero.
            meanRssiByDevice.put(dev, sum / list.size());
        }
        BluetoothDevice foundDevice = null;
        // Empty when no advertisement arrived, which leaves foundDevice null.
        if (!meanRssiByDevice.isEmpty()) {
            // The order of the result is set by UT_Converter.sortByComparator, and this code takes
            // the last entry of that order.
            Map<BluetoothDevice, Integer> sorted_map = UT_Converter.sortByComparator(meanRssiByDevice);

            // Extract last Element from Map
            List<Map.Entry<BluetoothDevice, Integer>> entryList = new ArrayList<>(sorted_map.entrySet());
            Map.Entry<BluetoothDevice, Integer> lastEntry = entryList.get(entryList.size()-1);
            foundDevice = lastEntry.getKey();
        }
        return foundDevice;
    }


    /**
     * Get the available (BT/BLE) device list
     *
     */
    public List<ValdetraBluetoothDevice> getAvailableDeviceList() {

        // Returns the live list, which the next scanForDevices clears and refills.
        return this.mAvailableDeviceList;
    }
}
