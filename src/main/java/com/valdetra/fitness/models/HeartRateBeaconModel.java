package com.valdetra.fitness.models;

/**
 * Model for HRM data obtaining via Bluetooth LE
 * 
 */
public class HeartRateBeaconModel {

    /**
     * BLE Heart rate measurement service
     */
    private static final int UUID_SERVICE_HEARTRATE = 0x180D;

    /**
     * Current signal strength in dBm.
     */
    private int mSignal;

    /**
     * Name of the bluetooth device.
     */
    private String mName;

    /**
     * @return name of the bluetooth device.
     */
    public String getName() {
        return mName;
    }

    /**
     * @return current signal strength in dBm.
     */
    public int getSignal() {
        return mSignal;
    }

    /**
     * set current signal strength
     */
    public void setSignal(int signal) {
        this.mSignal = signal;
    }

    /**
     * Store current heart rate
     */
    private int mCurrentHeartRate;

    /**
     * @return latest received heart rate from sensor
     */
    public int getHeartRate() {
        return mCurrentHeartRate;
    }

    /**
     * set latest received heart rate
     * 
     * @param hex
     *            hexString received from GATT Server
     */
    public void setHeartRate(String hex) {
        // Integer.decode accepts "0x"/"#" prefixes as hex, a leading "0" as octal, and plain
        // digits as decimal, e.g. "0x48" gives 72 and "72" gives 72. A null string throws
        // NullPointerException and a malformed one throws NumberFormatException, leaving the old
        // rate in place.
        mCurrentHeartRate = Integer.decode(hex);
    }

    /**
     * the hardware address of the BLE HRM Sensor
     */
    private String mAddress;

    /**
     * @return hardware mAddress
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Ctor
     */
    public HeartRateBeaconModel(int currentHeartRate, String address, String name, int signal) {
        this.mSignal = signal;
        this.mName = name;
        this.mAddress = address;
        this.mCurrentHeartRate = currentHeartRate;
    }

    @Override
    public String toString() {
        // Example output for name "HRM", signal -60 and rate 72: "HRM (-60dBm): 72". A null name
        // prints as "null".
        return String.format("%s (%ddBm): %d", mName, mSignal, mCurrentHeartRate);
    }
}
