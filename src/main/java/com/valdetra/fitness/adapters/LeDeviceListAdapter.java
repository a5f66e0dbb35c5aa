/*
 * Backs the Bluetooth scan list with nearby devices the user has not saved yet. Scan results enter
 * through addDeviceOrUpdate into mLeDevices, which getCount, getItem and getView read in place of
 * the ArrayAdapter's own storage. None of these methods calls notifyDataSetChanged, so the caller
 * refreshes the list after changes. Adding and drawing both consult ValdetraBleDeviceRepository
 * for the saved devices: adding drops a device already saved, and each row shows an add or remove
 * hint. Each row carries its device as a tag for drag and drop.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Sensors_MainActivity;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;
import com.valdetra.fitness.utils.interfaces.IScanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeDeviceListAdapter extends ArrayAdapter<ValdetraBluetoothDevice> implements
        IScanListAdapter, IConstants_SharedPrefs {

	    /**
	     * The displayed devices, kept apart from the ArrayAdapter storage, which nothing here
	     * writes to.
	     */
	    private ArrayList<ValdetraBluetoothDevice> mLeDevices;
	    private LayoutInflater mInflator;
	    private ComplexSharedPreferences mComplexPrefs_AvailableSensors;
	    private final Context mContext;

	    //ExandableListAdapter:
	    SensorSetup_ExpandableListAdapter mSensorSetup_expandableListAdapter;

	    private final String TAG=getClass().getSimpleName();

	    public LeDeviceListAdapter(Context context) {
	        super(context, android.R.layout.simple_list_item_2);
	        mContext = context;
	        mLeDevices = new ArrayList<ValdetraBluetoothDevice>();
	        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // The preferences store is prepared in the constructor so that getSharedPreferences
	        // can read it right away.
	        initAppSharedPreferences();

	        mSensorSetup_expandableListAdapter = Sensors_MainActivity.getExpListAdapter();

	    }

	    /**
	     * Equality of ValdetraBluetoothDevice decides identity here; an existing entry is replaced
	     * at the same index so list order stays stable while its data (for example RSSI) is
	     * refreshed.
	     */
	    @Override
	    public void addDeviceOrUpdate(ValdetraBluetoothDevice device) {

	        if(!mLeDevices.contains(device)) {
	            mLeDevices.add(device);

	    	}
	    	else{
                int index=mLeDevices.indexOf(device);
	    		mLeDevices.remove(index);
                mLeDevices.add(index,device);
	    	}

		    // The saved devices are reloaded from the repository on every call, so a device saved
		    // in the meantime drops out of the scan list the next time it is seen.
		    List<ValdetraBluetoothDevice> userDeviceExpList=ValdetraBleDeviceRepository.getAllDevices(mContext);

		    if(userDeviceExpList!=null&&userDeviceExpList.contains(device)){
		    	//Remove from ScanList, when already added to the UserList
		    	int index=mLeDevices.indexOf(device);
	    		// The device was just added or replaced, so indexOf finds it and the index here is
	    		// never -1.
	    		mLeDevices.remove(index);
	    	}


	    }

	    public ValdetraBluetoothDevice getDevice(int position) {
	        return mLeDevices.get(position);
	    }

	    @Override
	    public void clear() {
	        // Empties only mLeDevices and does not notify the list.
	        mLeDevices.clear();
	    }

	    @Override
	    public int getCount() {
	        return mLeDevices.size();
	    }

	    @Override
	    public ValdetraBluetoothDevice getItem(int i) {
	        return mLeDevices.get(i);
	    }

	    @Override
	    public long getItemId(int i) {
	        // The position doubles as the id, so ids change whenever the list changes.
	        return i;
	    }

	    @Override
	    public View getView(int i, View view, ViewGroup viewGroup) {
	        ViewHolder viewHolder;


	        // General ListView optimization code.
	        if (view == null) {
	        	// Inflated with no parent, so the layout parameters on the XML root are not
	        	// applied.
	        	view = mInflator.inflate(R.layout.list_item_layout_sensor_addsensor, null);

	            viewHolder = new ViewHolder();
	            viewHolder.deviceAddress = (TextView) view.findViewById(R.id.sensor_list_address);
	            viewHolder.deviceName = (TextView) view.findViewById(R.id.sensor_list_name);
	            viewHolder.deviceFieldStrength= (TextView) view.findViewById(R.id.sensor_list_fieldstrength);
	            viewHolder.deviceStatus=(TextView) view.findViewById(R.id.sensor_list_status);
	            viewHolder.devicePic=(ImageView) view.findViewById(R.id.iv_sensor_icon);


	            // The holder caches the child-view lookups, and recycled rows get it back through
	            // getTag in the else branch.
	            view.setTag(viewHolder);
	        }
	        else {
	            viewHolder = (ViewHolder) view.getTag();
	        }

	        ////Drag and drop//
	        view.setTag(R.id.tag_drag_object_simpleID,mLeDevices.get(i));
	        ValdetraBluetoothDevice device = mLeDevices.get(i);

	        //Name
	        final String deviceName = device.getName();
	        // A null or empty name shows the unknown-device string.
	        if (deviceName != null && deviceName.length() > 0) {
	            viewHolder.deviceName.setText(deviceName);
	        }
	        else {
	            viewHolder.deviceName.setText(R.string.unknown_device);
	        }
	        //Adress
	        viewHolder.deviceAddress.setText(device.getAddress());
	        // RSSI is shown in parentheses, for example -67 becomes "(-67)".
	        viewHolder.deviceFieldStrength.setText("("+device.getRssi() +")");


	        List<ValdetraBluetoothDevice> userDeviceList=ValdetraBleDeviceRepository.getAllDevices(mContext);
	        if(userDeviceList!=null){
	        	// Saved devices get the remove hint in italics and others the add hint in normal
	        	// style. The style is set in both branches because a recycled row keeps the style
	        	// it had before.
	        	if(userDeviceList.contains(device)){
	        		viewHolder.deviceStatus.setText(mContext.getString(R.string.hint_remove_device));
	        		viewHolder.deviceStatus.setTypeface(null, Typeface.ITALIC);

	        	}else{
	        	viewHolder.deviceStatus.setText(mContext.getString(R.string.hint_add_device));
	        	viewHolder.deviceStatus.setTypeface(null, Typeface.NORMAL);
	        	}
	        }


	        return view;
	    }

	    static class ViewHolder {
	        TextView deviceName;
	        TextView deviceAddress;
	        TextView deviceFieldStrength;
	        TextView deviceStatus;
	        ImageView devicePic;
	    }

	    @Override
	    public void initAppSharedPreferences() {
	    	// Every instance opens the same preference file under this name, private to the app.
	    	mComplexPrefs_AvailableSensors= new ComplexSharedPreferences(mContext,"AVAILABLE_SENSORS_PREFS",Context.MODE_PRIVATE);
	    }

	    public List<ValdetraBluetoothDevice> getSharedPreferences() {
			// retrieve object list from sharedpreferences
			return mComplexPrefs_AvailableSensors.getObjectList("MyAvailableSensors_KEY", new TypeToken<List<ValdetraBluetoothDevice>>(){}.getType());

		}



	}
