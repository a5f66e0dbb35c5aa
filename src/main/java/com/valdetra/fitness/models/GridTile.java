/*
 * Holds the settings of one dashboard grid tile: a size string, the name of the fragment it shows,
 * fragment and frame layout ids, a visibility int, and an attached ValdetraBluetoothDevice. It can
 * be passed between Android components as a Parcelable. writeToParcel writes the five plain fields
 * in a fixed order, and the Parcel constructor reads them back through readFromParcel in that same
 * order. The Bluetooth device is not written, so a tile rebuilt from a parcel has a null device.
 */
package com.valdetra.fitness.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdetra.fitness.dao.ValdetraBluetoothDevice;

import java.io.Serializable;

/**
 * @see dashboard grid tile
 * 
 */
public class GridTile implements Serializable, Parcelable {

    String mTileSize, mFragmentInside;

    int mFragmentID, mTileFrameLayoutID, mVisibility;

    private ValdetraBluetoothDevice mBLEDevice;

    public ValdetraBluetoothDevice getmBLEDevice() {
        return mBLEDevice;
    }

    public void setBLEDevice(ValdetraBluetoothDevice mBLEDevice) {
        this.mBLEDevice = mBLEDevice;
    }

    public GridTile() {
    }

    public String getTileSize() {
        return mTileSize;
    }

    public void setTileSize(String mTileSize) {
        this.mTileSize = mTileSize;
    }

    public String getFragmentInside() {
        return mFragmentInside;
    }

    public void setFragmentInside(String mFragmentInside) {
        this.mFragmentInside = mFragmentInside;
    }

    public int getFragmentID() {
        return mFragmentID;
    }

    public void setFragmentID(int mFragmentID) {
        this.mFragmentID = mFragmentID;
    }

    public int getTileFrameLayoutID() {
        return mTileFrameLayoutID;
    }

    public void setTileFrameLayoutID(int mTileFrameLayoutID) {
        this.mTileFrameLayoutID = mTileFrameLayoutID;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int mVisibility) {
        this.mVisibility = mVisibility;
    }

    public GridTile(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings and then the three ints are written in this order. readFromParcel must
        // read the same types in the same order, or values shift into the wrong fields.
        dest.writeString(getTileSize());
        dest.writeString(getFragmentInside());
        dest.writeInt(getFragmentID());
        dest.writeInt(getTileFrameLayoutID());
        dest.writeInt(getVisibility());
    }

    public void readFromParcel(Parcel src) {
        setTileSize(src.readString());
        setFragmentInside(src.readString());
        setFragmentID(src.readInt());
        setTileFrameLayoutID(src.readInt());
        setVisibility(src.readInt());
    }

    /**
     * Android uses this static field to rebuild single tiles and tile arrays from a parcel.
     */
    public static final Parcelable.Creator<GridTile> CREATOR = new Parcelable.Creator<GridTile>() {
        public GridTile createFromParcel(Parcel src) {
            return new GridTile(src);
        }

        public GridTile[] newArray(int size) {
            return new GridTile[size];
        }
    };
}
