/*
 * Builds two lists. The first is an expandable list with one group per person and that person's
 * stored devices as children. The second is filled by BluetoothDeviceManager through
 * LeDeviceListAdapter during a scan started at the end of onCreate. The static fields let code
 * outside this activity reach the adapter and the scan list. A receiver registered only between
 * onResume and onPause feeds connection and battery changes back into the expandable list's rows.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.adapters.LeDeviceListAdapter;
import com.valdetra.fitness.adapters.SensorSetup_ExpandableListAdapter;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sensors of the user and their friends (one group per person), and the BLE devices found by a
 * scan: a found device is dragged onto a person to assign it, an assigned one is tapped to connect
 * it and held to remove it.
 */
public class Sensors_MainActivity extends Activity implements IConstants {

    private static final int SCAN_PERIOD = 5000;

    // Static: the scanner, the scan list adapter and the drag listener reach them from outside
    private static SensorSetup_ExpandableListAdapter mExpListAdapter;
    private static ListView mListNewSensors;

    private ExpandableListView mExpListView;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private BluetoothDeviceManager mBluetoothDeviceManager;

    /**
     * These accessors return whatever the latest onCreate stored, so they are null before this
     * activity has been created once.
     */
    public static SensorSetup_ExpandableListAdapter getExpListAdapter() {
        return mExpListAdapter;
    }

    public static ListView getListNewSensors() {
        return mListNewSensors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors_main);
        setTitle(R.string.sensors_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The user first, then the friends, each with their assigned sensors
        User user = UserRepository.getCurrentUser(this);
        // Group positions in the expandable list are indexes into this list, so group 0 is always
        // the current user.
        List<IPersonDataHandler> persons = new ArrayList<>();
        persons.add(user);
        persons.addAll(user.getFriendList());
        // The map is keyed by the person object. Friend equality is by contactId, so two friends
        // with the same contact share one key, and the later friend's device list replaces the
        // earlier one.
        HashMap<IPersonDataHandler, List<ValdetraBluetoothDevice>> sensors = new HashMap<>();
        for (IPersonDataHandler person : persons) {
            sensors.put(person, person.getValdetraBluetoothDeviceList());
        }
        mExpListAdapter = new SensorSetup_ExpandableListAdapter(this, persons, sensors);
        mExpListView = (ExpandableListView) findViewById(R.id.elv_sensors_persons);
        mExpListView.setAdapter(mExpListAdapter);
        // Every group starts expanded, so all assigned devices are visible without tapping the
        // group headers.
        for (int i = 0; i < persons.size(); i++) {
            mExpListView.expandGroup(i);
        }
        mExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // getChild returns Object, hence the cast; the manager is told which device to
                // activate only by its address.
                ValdetraBluetoothDevice device = (ValdetraBluetoothDevice) mExpListAdapter.getChild(groupPosition, childPosition);
                mBluetoothDeviceManager.activateSpecificBleDevice(device.getAddress());
                return true;
            }
        });
        mExpListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long click gives a flat list position, which is converted to a packed
                // group/child position. Returning false for group headers leaves the long press
                // unconsumed.
                long packedPosition = mExpListView.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    return false;
                }
                askToRemoveSensor(ExpandableListView.getPackedPositionGroup(packedPosition),
                        ExpandableListView.getPackedPositionChild(packedPosition));
                return true;
            }
        });

        // Found devices; holding one starts dragging it (DragListener takes the drop)
        mLeDeviceListAdapter = new LeDeviceListAdapter(this);
        mListNewSensors = (ListView) findViewById(R.id.lv_sensors_new);
        mListNewSensors.setAdapter(mLeDeviceListAdapter);
        mListNewSensors.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The device comes from the row view's tag under R.id.tag_drag_object_simpleID,
                // not from the adapter by position.
                ValdetraBluetoothDevice device = (ValdetraBluetoothDevice) view.getTag(R.id.tag_drag_object_simpleID);
                Intent intent = new Intent();
                intent.putExtra(KEY_DRAGNDROP_INTENT_DEVICE, device);
                // The device travels three ways: the address as the clip label, the device as an
                // intent extra, and the device as the drag's local state, which drop targets in
                // this activity can read directly.
                ClipData data = ClipData.newIntent(device.getAddress(), intent);
                // Returning startDrag's result marks the long press as handled only when the drag
                // actually started.
                return view.startDrag(data, new View.DragShadowBuilder(view), device, 0);
            }
        });

        // This field is assigned after the child-click listener that uses it, but that listener
        // only runs on taps after onCreate has returned, so the field is set by then.
        mBluetoothDeviceManager = BluetoothDeviceManager.getInstance(this);
        mBluetoothDeviceManager.init();
        mBluetoothDeviceManager.startScanning(this, mLeDeviceListAdapter, SCAN_PERIOD);
    }

    /**
     * The device is fetched when the dialog is built, so the question can name it. The positions
     * are final so the button callback can use them later.
     */
    private void askToRemoveSensor(final int groupPosition, final int childPosition) {
        final ValdetraBluetoothDevice device = (ValdetraBluetoothDevice) mExpListAdapter.getChild(groupPosition, childPosition);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.sensor_remove_question, device.getName()))
                .setPositiveButton(R.string.sensor_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed from the adapter and the stored device is deleted by
                        // address. The list shows the change only after notifyDataSetChanged.
                        mExpListAdapter.removeChild(groupPosition, childPosition);
                        ValdetraBleDeviceRepository.deleteBleDeviceByAddress(Sensors_MainActivity.this, device.getAddress());
                        mExpListAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered under three filters; the single unregisterReceiver call
        // in onPause removes all three registrations.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mBleReceiver, new IntentFilter(ACTION_GATT_CONNECTED));
        broadcastManager.registerReceiver(mBleReceiver, new IntentFilter(ACTION_GATT_DISCONNECTED));
        broadcastManager.registerReceiver(mBleReceiver, new IntentFilter(BATTERYLEVEL_UPDATE_ACTION));
    }

    @Override
    protected void onPause() {
        // Broadcasts sent while the screen is paused are missed, so a row can show an old state
        // until the next update arrives.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleReceiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Connection state and battery level of the assigned sensors, shown on their rows
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A battery broadcast passes the EXTRA_DATA text and true. The other two actions pass
            // null and whether the action was the connect one. For example,
            // ACTION_GATT_DISCONNECTED leads to updateItemByAddress(address, null, false).
            String address = intent.getStringExtra(EXTRA_DATA_DEVICE_ADDRESS);
            if (BATTERYLEVEL_UPDATE_ACTION.equals(intent.getAction())) {
                mExpListAdapter.updateItemByAddress(address, intent.getStringExtra(EXTRA_DATA), true);
            } else {
                mExpListAdapter.updateItemByAddress(address, null, ACTION_GATT_CONNECTED.equals(intent.getAction()));
            }
        }
    };
}
