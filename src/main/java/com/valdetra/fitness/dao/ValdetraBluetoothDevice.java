/*
 * Holds one Bluetooth device's stored state, identified by its address, and lets that state travel
 * through Android parcels. ValdetraBluetoothDeviceDao builds instances with the full constructor
 * when reading rows. The parcel methods carry a subset of the fields, written and read back in a
 * fixed order. initDefaultValues gives every field except the address a non-null value, which
 * writeToParcel needs because it unboxes the Integer and Boolean fields.
 */
package com.valdetra.fitness.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ValdetraBluetoothDevice implements Parcelable {

	private long userId;

	private long friendId;
	
	private String name;
	
	private String address;
	
	private String vendor;
	
	/**
	 * The Integer and Boolean fields may be null, which the DAO stores as a NULL column.
	 */
	private Integer batteryState;
	
	private Boolean isConnected;

	private Boolean isActualAvailable;
	
	private Integer rssi;
	
	private Integer boundState;
	
	private Integer category;	

    public ValdetraBluetoothDevice() {
    }

	/**
	 * Leaves every other field null or 0. equals still works on such an instance, since it
	 * compares only the address.
	 */
	public ValdetraBluetoothDevice(String address)
	{
		this.address = address;
	}

    public ValdetraBluetoothDevice(long userId, long friendId, String name,
            String address, String vendor, Integer batteryState,
            Boolean isConnected, Boolean isActualAvailable, Integer rssi,
            Integer boundState, Integer category) {
        this.userId = userId;
        this.friendId = friendId;
        this.name = name;
        this.address = address;
        this.vendor = vendor;
        this.batteryState = batteryState;
        this.isConnected = isConnected;
        this.isActualAvailable = isActualAvailable;
        this.rssi = rssi;
        this.boundState = boundState;
        this.category = category;
    }

    public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public Integer getBatteryState() {
		return batteryState;
	}

	public void setBatteryState(Integer batteryState) {
		this.batteryState = batteryState;
	}

	public Boolean getIsConnected() {
		return isConnected;
	}

	public void setIsConnected(Boolean isConnected) {
		this.isConnected = isConnected;
	}
	

	public Boolean getIsActualAvailable() {
		return isActualAvailable;
	}

	public void setIsActualAvailable(Boolean isActualAvailable) {
		this.isActualAvailable = isActualAvailable;
	}

	public Integer getRssi() {
		return rssi;
	}

	public void setRssi(Integer rssi) {
		this.rssi = rssi;
	}

	public Integer getBoundState() {
		return boundState;
	}

	public void setBoundState(Integer boundState) {
		this.boundState = boundState;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}
	
	
	/**
	 * Used by CREATOR to rebuild a device from a parcel written by writeToParcel.
	 */
	public ValdetraBluetoothDevice(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The order of writes here must match readFromParcel exactly, because a parcel carries no
		// field names. userId, friendId and vendor are not written, so a rebuilt copy has 0, 0 and
		// null for them.
		dest.writeString( getAddress() );
		dest.writeInt( getBatteryState());
		dest.writeInt( getBoundState());
		dest.writeInt( getCategory());
		dest.writeString( getName() );
		dest.writeInt( getRssi());
		// Each Boolean goes as one byte, 1 or 0, and readFromParcel treats any nonzero byte as
		// true.
		dest.writeByte( (byte)( ((getIsConnected())?1:0)));
		dest.writeByte( (byte)( ((getIsActualAvailable())?1:0)));
		
	}
	
	/**
	 * Android locates this field by the name CREATOR to rebuild single instances and arrays from a
	 * parcel.
	 */
	public static Parcelable.Creator<ValdetraBluetoothDevice> CREATOR = new Parcelable.Creator<ValdetraBluetoothDevice>() {

		@Override
		public ValdetraBluetoothDevice createFromParcel(Parcel parcel) {
			return new ValdetraBluetoothDevice(parcel);
		}

		@Override
		public ValdetraBluetoothDevice[] newArray(int size) {
			return new ValdetraBluetoothDevice[size];
		}
	};

	public void readFromParcel(Parcel parcel)
	{
		// Reads in the same order writeToParcel wrote: address, batteryState, boundState,
		// category, name, rssi, then the two flags.
		setAddress( parcel.readString() );
		setBatteryState( parcel.readInt() );
		setBoundState( parcel.readInt() );
		setCategory( parcel.readInt() );
		setName( parcel.readString() );
		setRssi( parcel.readInt() );
		setIsConnected( parcel.readByte()!=0 );
		setIsActualAvailable( parcel.readByte()!=0 );
	}
	
	@Override
	public boolean equals(Object o) {
		
		if (this == o) return true;
	    if (o == null || getClass() != o.getClass()) return false;

	    ValdetraBluetoothDevice that = (ValdetraBluetoothDevice) o;

	    // Two devices are equal when their addresses match, whatever their other fields hold. This
	    // instance's address must be non-null for the comparison to run.
	    return getAddress().equals(that.getAddress());
	}
	
	public void initDefaultValues()
	{
		// Sets every field except address, so a device made from an address alone can then be
		// parcelled without unboxing a null.
		setIsActualAvailable( false );
		setIsConnected( false );

		//TODO check usage
		setVendor("");
		setBoundState( -1 );
		setCategory( -1 );
		setName("");
		setRssi(0);
		setBatteryState(-1);
		setUserId(-1);
		setFriendId(-1);
	}
}
