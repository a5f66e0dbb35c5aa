/*
 * Declares the Bluetooth operations a connection provider must offer: an adapter check, connecting
 * and disconnecting by device address, closing a GATT client, reading or subscribing to a
 * characteristic, and listing a GATT client's services.
 */
package com.valdetra.fitness.utils.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface IBlueConnection {

	// Required to support Bluetooth
	public abstract boolean checkBluetoothAdapter();

	public abstract boolean connect(final String address);

	public abstract boolean disconnect(final String address);

	public abstract boolean close(BluetoothGatt mDeviceGatt);

	public abstract void readCharacteristic(BluetoothGattCharacteristic characteristic);

	public abstract void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled);

	public abstract List<BluetoothGattService> getSupportedGattServices(BluetoothGatt mBluetoothDeviceGatt);

}
