/*
 * Handles Bluetooth devices dropped onto person rows of the sensor setup list, and keeps a stored
 * list of available sensors. On a drop, onDrag reads the device from the drag's Intent and links
 * it to the User or Friend tagged on the target view. It then saves device and person through the
 * repositories, refreshes the expandable adapter, activates the device by address and updates the
 * new-sensors list of Sensors_MainActivity. Other drag events only change the target's background
 * as the drag enters, exits or ends. The constructor opens the preferences store that
 * setSharedPreferences and getSharedPreferences use.
 */
package com.valdetra.fitness.utils.listener;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Sensors_MainActivity;
import com.valdetra.fitness.adapters.LeDeviceListAdapter;
import com.valdetra.fitness.adapters.SensorSetup_ExpandableListAdapter;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.util.List;

public class DragListener implements View.OnDragListener, IConstants_SharedPrefs, IConstants {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ViewGroup mParent;

    private View mView;
    private SensorSetup_ExpandableListAdapter mBaseExpandableListAdapter;

    private List<ValdetraBluetoothDevice> mSensorList;
    /**
     * Uses the preferences file AVAILABLE_SENSORS_PREFS and is created in the constructor, so the
     * getter and setter can be called right after construction.
     */
    private ComplexSharedPreferences mComplexPrefs_AvailableSensors;
    /**
     * Replaced with the current user on every drop.
     */
    private User mUser;
    private String mContentType;

    /**
     * The adapter is refreshed after each drop, and contentType is kept as given.
     */
    public DragListener(Context context, SensorSetup_ExpandableListAdapter adapter, String contentType) {
        mContext = context;
        mBaseExpandableListAdapter = adapter;
        mContentType = contentType;

        initAppSharedPreferences();
    }


    /**
     * Returns true for every event, so the view goes on receiving later events of the same drag,
     * the drop among them; actions not listed leave the switch without effect.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                mUser = UserRepository.getCurrentUser(mContext);

                ValdetraBluetoothDevice deviceObject;
                // Only the first clip item is read, and the drop relies on the drag source putting
                // the device in that item's Intent as a parcelable extra under
                // DeviceIntent_DragNdrop_KEY.
                ClipData.Item clipItem = event.getClipData().getItemAt(0);
                Intent intent_tmp = clipItem.getIntent();
                // The extras class loader has to be set before reading the parcelable, otherwise
                // unmarshalling ValdetraBluetoothDevice can fail with a ClassNotFoundException on
                // the system loader.
                intent_tmp.setExtrasClassLoader(ValdetraBluetoothDevice.class.getClassLoader());
                deviceObject = intent_tmp.getParcelableExtra("DeviceIntent_DragNdrop_KEY");

                // The target view must carry its person under tag_drag_groupID; a User or a Friend
                // decides which id the device gets, and any other value skips saving but still
                // refreshes and activates the device.
                IPersonDataHandler personToAddDevice = (IPersonDataHandler) view.getTag(R.id.tag_drag_groupID);

                // The device is saved first, then the freshly loaded current user gains it only if
                // no equal device is already in the list, so repeated drops of one device add no
                // duplicates before the user is saved.
                if(personToAddDevice instanceof User) {
                    deviceObject.setUserId(personToAddDevice.getId());
                    ValdetraBleDeviceRepository.insertOrUpdate(mContext, deviceObject);

                    User currentUser = UserRepository.getCurrentUser(mContext);
                    if (!currentUser.getValdetraBluetoothDeviceList().contains(deviceObject)) {
                        currentUser.getValdetraBluetoothDeviceList().add(deviceObject);
                    }
                    UserRepository.insertOrUpdate(mContext, currentUser);
                }else if(personToAddDevice instanceof Friend){
                    deviceObject.setFriendId(personToAddDevice.getId());
                    ValdetraBleDeviceRepository.insertOrUpdate(mContext, deviceObject);

                    Friend currentFriend = FriendRepository.getFriendById(mContext, personToAddDevice.getId());
                    if (!currentFriend.getValdetraBluetoothDeviceList().contains(deviceObject)) {
                        currentFriend.getValdetraBluetoothDeviceList().add(deviceObject);
                    }
                    FriendRepository.insertOrUpdate(mContext, currentFriend);
                }

                mBaseExpandableListAdapter.notifyDataSetChanged();

                // Activation goes by the device's address.
                BluetoothDeviceManager.getInstance(mContext)
                        .activateSpecificBleDevice(deviceObject.getAddress());

                // Refresh the dropped sensor in the list of new sensors
                ListView newSensorList = Sensors_MainActivity.getListNewSensors();
                // Assumes the new-sensors list uses a LeDeviceListAdapter; the dropped device is
                // passed to addDeviceOrUpdate and the list is redrawn.
                LeDeviceListAdapter newSensorList_adapter = (LeDeviceListAdapter) newSensorList.getAdapter();
                newSensorList_adapter.addDeviceOrUpdate(deviceObject);
                newSensorList_adapter.notifyDataSetChanged();

                break;
            // Highlights the row while a drag is over it.
            case DragEvent.ACTION_DRAG_ENTERED:
                view.setBackgroundColor(mContext.getResources().getColor(R.color.app_grey));
                break;
            // Each target view must hold a String under tag_drag_contentType: group rows go back
            // to dark grey and all others to transparent.
            case DragEvent.ACTION_DRAG_EXITED:
                if (((String) view.getTag(R.id.tag_drag_contentType)).equals("group")) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.app_darkgrey));
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            // Same reset when the drag ends, so a highlight is cleared even if the drop lands
            // elsewhere.
            case DragEvent.ACTION_DRAG_ENDED:
                if (((String) view.getTag(R.id.tag_drag_contentType)).equals("group")) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.app_darkgrey));
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                break;

        }

        return true;
    }

    @Override
    public void initAppSharedPreferences() {
        // Opened with MODE_PRIVATE, so only this app can read the stored list.
        mComplexPrefs_AvailableSensors = new ComplexSharedPreferences(mContext, "AVAILABLE_SENSORS_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * This method stores our list of available sensors in the Shared Preferences.
     */

    public void setSharedPreferences(List<ValdetraBluetoothDevice> availableSensorList) {
        Log.d(TAG, "SetSharedPreferences: ");
        // Logs each sensor name before the list is stored.
        for (ValdetraBluetoothDevice ausgabe : availableSensorList) {
            Log.i(TAG, "Name: " + ausgabe.getName());
        }
        // The whole list is written under MyAvailableSensors_KEY, the key that
        // getSharedPreferences reads.
        mComplexPrefs_AvailableSensors.putObject("MyAvailableSensors_KEY", availableSensorList);
        Log.d(TAG, "setSharedPreferencesAvailableSensor and List: " + availableSensorList);
    }

    public List<ValdetraBluetoothDevice> getSharedPreferences() {
        // The TypeToken keeps the generic element type so the stored list comes back as
        // ValdetraBluetoothDevice objects.
        return mComplexPrefs_AvailableSensors.getObjectList("MyAvailableSensors_KEY", new TypeToken<List<ValdetraBluetoothDevice>>(){}.getType());
    }

}
