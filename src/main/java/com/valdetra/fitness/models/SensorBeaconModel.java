/*
 * Stores a device sensor's name and power draw, taken from android.hardware.Sensor, plus a flag
 * saying whether the sensor is chosen for logging.
 */
package com.valdetra.fitness.models;

import android.hardware.Sensor;

import java.io.Serializable;

/**
 * Model for current Sensor data
 * 
 */
public class SensorBeaconModel implements Serializable {

    private String mSensorName;

    public boolean isEnabledForLogging() {
        return enabledForLogging;
    }

    public void setEnabledForLogging(boolean enabledForLogging) {
        this.enabledForLogging = enabledForLogging;
    }

    private float mCurrentBatteryDrain;

    private boolean enabledForLogging;

    public float getCurrentBatteryDrain() {
        return mCurrentBatteryDrain;
    }

    public SensorBeaconModel(Sensor sensor) {
        // getPower reports the sensor's current draw in milliamperes, and logging starts switched
        // off.
        this.mCurrentBatteryDrain = sensor.getPower();
        this.mSensorName = sensor.getName();
        enabledForLogging = false;
    }

    /**
     * Leaves the name null and the drain at 0, and logging stays off through the field default.
     */
    public SensorBeaconModel() {
        this.mSensorName = null;
        this.mCurrentBatteryDrain = 0;
    }

    public String getSensorName() {
        return mSensorName;
    }
}
