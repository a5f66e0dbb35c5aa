/*
 * Feeds an ExpandableListView where each group is a person and each child is one of that person's
 * Bluetooth sensors, looked up as listDataChild.get(listDataHeader.get(groupPosition)). The status
 * methods walk every device in the map and change the connection, battery or availability flags on
 * the device objects themselves. They then call notifyDataSetChanged, so the list rebinds its rows
 * through getGroupView and getChildView. During a connection update the current user's device list
 * is also written to shared preferences. Both row types are tagged and given a DragListener.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;
import com.valdetra.fitness.utils.listener.DragListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpandableListAdapter for SensorSetup
 * This Adapter contains all sensors related to its assigned user (in group).
 */
public class SensorSetup_ExpandableListAdapter extends BaseExpandableListAdapter implements IConstants, IConstants_SharedPrefs {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Image view of the most recently bound group header; it is reassigned on every getGroupView
     * call.
     */
    ImageView groupImage;
    private Context mContext;
    /**
     * Sets the group order: group positions index this list, and its entries are the keys of
     * listDataChild.
     */
    private List<IPersonDataHandler> listDataHeader;
    /**
     * Holds the caller's map itself, so changes made here or by the caller are seen by both.
     */
    private Map<IPersonDataHandler, List<ValdetraBluetoothDevice>> listDataChild;
    /**
     * Filled by setChildViewData with rendered child rows, keyed by position strings.
     */
    private Map<String, View> mMapChildData = new HashMap<>();
    private ComplexSharedPreferences mComplexPrefs_AvailableSensors;

    public SensorSetup_ExpandableListAdapter(Context mContext, List<IPersonDataHandler> listDataHeader, HashMap<IPersonDataHandler, List<ValdetraBluetoothDevice>> listChildData) {
        this.mContext = mContext;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        // Runs in the constructor so the preferences exist before updateItemByAddress can write to
        // them.
        initAppSharedPreferences();
    }

    /**
     * Update an item by an unique (MAC) Address.
     * Update the body to new saved params
     *
     * @param searchedDeviceAddress
     * @param BatteryLevel
     * @param isConnected
     */
    public void updateItemByAddress(String searchedDeviceAddress, String BatteryLevel, boolean isConnected) {
        // An empty map skips both the walk and the redraw.
        if (!listDataChild.isEmpty()) {
            for (IPersonDataHandler header : listDataChild.keySet()) {
                for (ValdetraBluetoothDevice device_tmp : listDataChild.get(header)) {
                    // Addresses are compared with equals, so the text must match exactly,
                    // including case and separators.
                    if (device_tmp.getAddress().equals(searchedDeviceAddress)) {

                        /* Set Batterystate if device is connected */
                        if (isConnected && BatteryLevel != null) {
                            // BatteryLevel must be a decimal integer string, e.g. "80" stores 80;
                            // any other text throws NumberFormatException. A disconnected device
                            // or a null level keeps the last stored battery value.
                            device_tmp.setBatteryState(Integer.parseInt(BatteryLevel));
                        }
                        device_tmp.setIsConnected(isConnected);
                    }
                }
                // This runs after each group's scan, but only the group equal to the current user
                // is persisted, so other people's sensors never reach the preferences.
                List<ValdetraBluetoothDevice> list_tmp =  listDataChild.get(header);
                if(header.equals(UserRepository.getCurrentUser(mContext))) {
                    setSharedPreferences(list_tmp);
                }
            }
            // One redraw after all groups are updated, rather than one per device.
            notifyDataSetChanged();
        }
    }

    /**
     * Marks each device in every group as available exactly when availableSensors contains it,
     * which relies on the device class's equals. A device absent from the argument is reset to
     * false.
     */
    public void changeAvailableStatus(List<ValdetraBluetoothDevice> availableSensors) {
        if (!listDataChild.isEmpty()) {
            for (IPersonDataHandler header : listDataChild.keySet()) {
                for (ValdetraBluetoothDevice device_tmp : listDataChild.get(header)) {

                    if (availableSensors.contains(device_tmp)) {
                        device_tmp.setIsActualAvailable(true);
                    } else {
                        device_tmp.setIsActualAvailable(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws for a group position outside the header list or a child position outside that
        // group's devices.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
    }

    /**
     * remove an item of listdata child
     *
     * @param groupPosition
     * @param childPosition
     */
    public void removeChild(int groupPosition, int childPosition) {
        // Removes from the shared list object, so the map and any other holder of it see the
        // change. No redraw happens here; the list shows the removal only after
        // notifyDataSetChanged.
        List<ValdetraBluetoothDevice> deviceList = listDataChild.get(listDataHeader.get(groupPosition));
        deviceList.remove(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ValdetraBluetoothDevice valdetraBluetoothDevice_child = (ValdetraBluetoothDevice) getChild(groupPosition, childPosition);

        // Rows are recycled, so every visibility, text, typeface and color below is set on each
        // bind rather than taken from the inflated defaults.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_sensor_overview, null);
        }

        if (valdetraBluetoothDevice_child != null) {
            //Visible by default
            convertView.findViewById(R.id.relativeLayout_sensor_overview_batterymanagement).setVisibility(View.VISIBLE);
            TextView hint = (TextView) convertView.findViewById(R.id.tv_sensor_overview_hint_taptoconnect);
            ImageView hintimage = (ImageView) convertView.findViewById(R.id.iv_sensor_overview_hint_battery);
            TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            String deviceName = valdetraBluetoothDevice_child.getName();
            // An unnamed device shows the string resource text instead of an empty label.
            if (deviceName == null) {
                txtListChild.setText(R.string.unknown_device);
            } else {
                txtListChild.setText(deviceName);
            }
            TextView deviceAddress = (TextView) convertView.findViewById(R.id.tv_sensor_overview_deviceaddress);
            deviceAddress.setText("(" + valdetraBluetoothDevice_child.getAddress() + ")");

            /* Differentiate between connected and non connected childs */

            // Connected BlueThoothDevice
            if (valdetraBluetoothDevice_child.getIsConnected()) {
                convertView.findViewById(R.id.relativeLayout_sensor_overview_batterymanagement).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.relativeLayout_sensor_overview_tapToConnect).setVisibility(View.GONE);

                // Resets the italic style that disconnected rows use.
                txtListChild.setTypeface(null, Typeface.NORMAL);

                // Get value and show battery state:
                TextView txtBatteryLvl = (TextView) convertView.findViewById(R.id.tv_sensor_overview_batteryState);
                // The battery value is shown as a bare number, e.g. 42 becomes "42".
                txtBatteryLvl.setText(Integer.toString(valdetraBluetoothDevice_child.getBatteryState()));

                // Set battery level as icon for item:
                ImageView batteryIcon = (ImageView) convertView.findViewById(R.id.iv_sensor_overview_battery);
                int currentBatteryLevel = valdetraBluetoothDevice_child.getBatteryState();
                // Bands: 0–25 → 25 icon, 26–50 → 50, 51–75 → 75; everything else, including
                // negatives and over 100, gets the full-battery icon.
                if (currentBatteryLevel >= 0 && currentBatteryLevel < 26) {
                    batteryIcon.setImageResource(R.drawable.ic_battery_25);
                } else if (currentBatteryLevel > 25 && currentBatteryLevel < 51) {
                    batteryIcon.setImageResource(R.drawable.ic_battery_50);
                } else if (currentBatteryLevel > 50 && currentBatteryLevel < 76) {
                    batteryIcon.setImageResource(R.drawable.ic_battery_75);
                } else {
                    batteryIcon.setImageResource(R.drawable.ic_battery);
                }
            } else {
                // Not connected BlueTooDevice:
                Log.i(TAG, "ist nicht conneted");
                // A disconnected row hides the battery block and shows the tap-to-connect block
                // with an orange "connect" hint.
                convertView.findViewById(R.id.relativeLayout_sensor_overview_batterymanagement).setVisibility(View.GONE);
                convertView.findViewById(R.id.relativeLayout_sensor_overview_tapToConnect).setVisibility(View.VISIBLE);
                txtListChild.setTypeface(null, Typeface.ITALIC);
                hint.setText("connect");
                // A recycled row may still have the grey of an unavailable sensor.
                hint.setTextColor(mContext.getResources().getColor(R.color.app_orange));
                hintimage.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
            }
            //Set items if a sensor is available or not

            // Not available:
            if (!valdetraBluetoothDevice_child.getIsActualAvailable()) {
                // This check runs after the connection branch, so for an unavailable device it
                // replaces the "connect" hint with grey "(not available)" and hides the hint
                // image. A connected but unavailable device gets the same hint changes, but its
                // tap-to-connect block stays hidden.
                Log.i(TAG, "ist nicht verf\u00fcgbar");
                hint.setText("(not available)");
                hintimage.setVisibility(View.GONE);
                hint.setTextColor(mContext.getResources().getColor(R.color.app_grey));
            }
        }

            // Set up Map <String,View> with views by group position
            this.setChildViewData(groupPosition, childPosition, convertView);

            /* Tag this ChildView */
            convertView.setTag(R.id.tag_drag_contentType, "child");
            // The tag holds the owning person object, not the group position.
            convertView.setTag(R.id.tag_drag_groupID, getGroup(groupPosition));
            // A new listener is attached on every bind; its "child" argument matches the
            // content-type tag set just above.
            convertView.setOnDragListener(new DragListener(mContext, this, "child"));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ValdetraBluetoothDevice> list_tmp = this.listDataChild.get(this.listDataHeader.get(groupPosition));
        // A header with no entry in the map counts as having no sensors instead of throwing.
        return list_tmp != null ? list_tmp.size() : 0;
    }

    /**
     * Add every generated child as label
     * Usage for drag and drop to set/reset value for unique device
     *
     * @param groupPosition
     * @param childPosition
     * @param View
     */
    public void setChildViewData(int groupPosition, int childPosition, View View) {
        // For group 1 with three sensors, the keys "Pos_10", "Pos_11" and "Pos_12" all receive the
        // view passed in. After each bind, every key of that group therefore refers to the last
        // rendered row.
        int childCount = this.getChildrenCount(groupPosition);
        for (int ii = 0; ii < childCount; ii++) {
            this.mMapChildData.put("Pos_" + groupPosition + ii, View);
        }
    }

    @Override
    public IPersonDataHandler getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Throws IndexOutOfBoundsException for a position outside the header list.
        final IPersonDataHandler groupheader_data = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header_sensor_overview, null);
        }

        // Add group item specific image & text
        TextView user_name = (TextView) convertView.findViewById(R.id.lblListHeader);

        TextView user_email = (TextView) convertView.findViewById(R.id.tv_sensor_overview_group_useremail);
        //Set all text attributes and view image
        String groupheader_name = groupheader_data.getDisplayName();
        user_name.setText(groupheader_name);
        user_email.setText(groupheader_data.getEmail());

        groupImage = (ImageView) convertView.findViewById(R.id.iv_sensor_overview_group_pic);
        // A person without a photo gets Uri.EMPTY; the default picture is applied when
        // setImageURI leaves no drawable.
        Uri image_uri = groupheader_data.getPhoto_uri() == null ? Uri.EMPTY : Uri.parse(groupheader_data.getPhoto_uri());
        // Uri.EMPTY is not null, so this block runs for every group.
        if (image_uri != null) {
            groupImage.setImageURI(image_uri);
            /* Set default profilepic if no photo set */
            if (groupImage.getDrawable() == null) {
                groupImage.setImageResource(R.drawable.ic_default_profilpic);
            }
        }

        /* Set sensor count indicator */
        TextView indicator = (TextView) convertView.findViewById(R.id.tv_sensorCountIndicator);
        // The count comes from getChildrenCount, so a person missing from the map shows 0.
        indicator.setText(String.valueOf(getChildrenCount(groupPosition)));

        /* Set Drag and drop stuff */
        convertView.setTag(R.id.tag_drag_groupID, groupheader_data);
        convertView.setTag(R.id.tag_drag_contentType, "group");
        // Listener for Header
        convertView.setOnDragListener(new DragListener(mContext, this, "group"));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and these shift when children are removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Map<IPersonDataHandler, List<ValdetraBluetoothDevice>> getListDataChild() {
        // Returns the live map, not a copy; edits through it show after the next
        // notifyDataSetChanged.
        return listDataChild;
    }

    public List<IPersonDataHandler> getListDataHeader() {
        // Returns the live header list, whose order defines group positions.
        return listDataHeader;
    }

    @Override
    public void initAppSharedPreferences() {
        /* Available Sensors */
        mComplexPrefs_AvailableSensors = new ComplexSharedPreferences<>(mContext, "AVAILABLE_SENSORS_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the previous value under one fixed key, so only the latest list is kept.
     */
    public void setSharedPreferences(List<ValdetraBluetoothDevice> List) {
        // Save the user object --> All devices associated
        mComplexPrefs_AvailableSensors.putObject("MyAvailableSensors_KEY", List);
        Log.d(TAG, "setSharedPreferencesAvailableSensor and List: " + List);
    }
}
