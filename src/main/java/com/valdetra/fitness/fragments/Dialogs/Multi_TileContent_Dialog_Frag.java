/*
 * Lets the user pick which of a person's connected Bluetooth sensors a tile shows, and reports the
 * choice with the tile's list position to the target fragment. onAttach opens the
 * connected-sensors preferences and onCreate takes the NoticeDialogListener from the target
 * fragment. onCreateDialog then reads the arguments, resolves the person as the current user or
 * one of their friends, and fills mDialogData through addItem. Each row map carries a "checked"
 * flag that list taps move and Save reads back. When the person owns no devices, a hint replaces
 * the list and the positive button opens the sensors screen.
 */
package com.valdetra.fitness.fragments.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Sensors_MainActivity;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Multi_TileContent_Dialog_Frag extends DialogFragment implements IConstants, IConstants_SharedPrefs {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Created in onAttach through initAppSharedPreferences, which must happen before
     * onCreateDialog reads the connected-sensor list through it.
     */
    private ComplexSharedPreferences mConnected_UserSensors_PREFS;
    private ValdetraBluetoothDevice currentDeviceInTile;

    // Use this instance of the interface to deliver action events
    NoticeDialogListener mDialogListener;
    /**
     * Row maps keyed "maintext", "subtext", "deviceObj", "valuePic" and "checked"; they back the
     * adapter and hold the selection read by Save.
     */
    private List<HashMap<String, Object>> mDialogData;
    private SimpleAdapter simpleAdapter_tmp;
    IPersonDataHandler currentPerson = null;

    /**
     * The target fragment of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */
     public interface NoticeDialogListener {
        /**
         * Receives the chosen device, or null when no row is checked, together with the position
         * the dialog was opened for.
         */
        void onDialogPositiveClick(ValdetraBluetoothDevice device, int posInList);

        void onDialogNegativeClick();
    }

    // Set up the shared preferences as soon as the fragment is attached
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
        initAppSharedPreferences();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Verify that the target fragment implements the callback interface
        try {
            // Instantiate the NoticeDialogListener so we can send events to the target fragment
            mDialogListener = (NoticeDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Build the dialog and set up the button click handlers
        AlertDialog.Builder builder_tmp = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate the AlertDialog with the custom layout from the XML
        View frag_dialog_multi_connectsensor = inflater.inflate(R.layout.frag_dialog_multi_tilecontent, null);

        // Expects the arguments "personObj" (a person id as long), "isFriend", "PositionInList"
        // and, optionally, "deviceObj" (the address of the tile's current device).
        Bundle savedData = this.getArguments();
        long personID = savedData.getLong("personObj");
        Log.d(TAG, "personID: " + personID);

        boolean isfriend_tmp = savedData.getBoolean("isFriend");
        Log.d(TAG, "isFriend: " + isfriend_tmp);

        // Passed back unchanged in onDialogPositiveClick so the caller knows which tile the choice
        // belongs to.
        final int positionInList = savedData.getInt("PositionInList");

        User currentUser = UserRepository.getCurrentUser(mContext);



        //retrieve intent person
        if (isfriend_tmp) {
            List<Friend> friendList_tmp = currentUser.getFriendList();

            for (IPersonDataHandler person_tmp : friendList_tmp) {
                // Friends are matched by id; if several matched, the last match would be kept.
                if (person_tmp.getId() == personID) {
                    currentPerson = person_tmp;
                }
            }
        } else {
            currentPerson = currentUser;
        }

        //retrive current device in tile
        if (savedData.getString("deviceObj") != null) {
            // The tile's current device is looked up by its stored address so its row can start
            // checked.
            currentDeviceInTile = ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(mContext, savedData.getString("deviceObj"));
        }
        mDialogData = new ArrayList<HashMap<String, Object>>();

        if (!currentPerson.getValdetraBluetoothDeviceList().isEmpty()) {
            //get Views in Layout
            frag_dialog_multi_connectsensor.findViewById(R.id.lv_multi_tileContent).setVisibility(View.VISIBLE);
            frag_dialog_multi_connectsensor.findViewById(R.id.tv_multi_tilecontent_hint).setVisibility(View.GONE);

            List<String> connectedDeviceList = getSharedPrefs_ConnectedSensors();

            // Only devices whose address appears in the stored list of connected sensors are
            // offered (none while no list is stored), so the list can be empty even if the person
            // owns devices.
            for (ValdetraBluetoothDevice device_tmp : currentPerson.getValdetraBluetoothDeviceList()) {
                if (connectedDeviceList != null && connectedDeviceList.contains(device_tmp.getAddress())) {
                    addItem(device_tmp.getName(), device_tmp.getAddress(), device_tmp, R.drawable.ic_sensor_unknown);
                }
            }

            // Chooses the starting selection. With a known tile device, only the row with the same
            // address is checked; for example, if the tile shows the second listed sensor, rows
            // are false, true, false. If the tile's device is not among the rows, none is checked.
            // Without a tile device, the first row is checked.
            for (int i = 0; i < mDialogData.size(); i++) {

                Log.i(TAG, "" + mDialogData.get(i).get("deviceObj"));

                ValdetraBluetoothDevice deviceInDialogList = (ValdetraBluetoothDevice) mDialogData.get(i).get("deviceObj");

                if (deviceInDialogList != null && currentDeviceInTile != null) {
                    if (deviceInDialogList.getAddress().equals(currentDeviceInTile.getAddress())) {
                        mDialogData.get(i).put("checked", true);
                    } else {
                        mDialogData.get(i).put("checked", false);
                    }
                } else {
                    if (i == 0) {
                        mDialogData.get(i).put("checked", true);
                    } else {
                        mDialogData.get(i).put("checked", false);
                    }
                }
            }

            ListView listView_tmp = (ListView) frag_dialog_multi_connectsensor.findViewById(R.id.lv_multi_tileContent);

            listView_tmp.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            simpleAdapter_tmp = new SimpleAdapter(
                    mContext,
                    mDialogData,
                    R.layout.list_item_layout_display_setup,
                    new String[]{"maintext", "subtext", "checked", "valuePic"},
                    new int[]{R.id.tv_MainText, R.id.tv_SubText, R.id.rb_Choice, R.id.iv_value_icon}
            );

            // Hides views whose value is null and sets ImageViews from the Integer resource id in
            // "valuePic". It returns false for other views, so SimpleAdapter's default binding
            // fills the texts and the RadioButton.
            simpleAdapter_tmp.setViewBinder(new SimpleAdapter.ViewBinder() {

                @Override
                public boolean setViewValue(View view, Object data,
                                            String textRepresentation) {
                    boolean bound = false;
                    if (data == null) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        if (view instanceof ImageView) {
                            //cast to ImageView
                            if (data != null) {
                                ((ImageView) view).setImageResource((Integer) data);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                            bound = true;
                        }
                    }
                    return bound;
                }
            });

            listView_tmp.setAdapter(simpleAdapter_tmp);
            listView_tmp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> Parent, View v, int position, long id) {
                    RadioButton radioButton = (RadioButton) v.findViewById(R.id.rb_Choice);
                    // Tapping an already checked row does nothing; otherwise all flags are
                    // cleared, the tapped row is set, and the list is redrawn from the flags.
                    if (!radioButton.isChecked()) {
                        for (HashMap<String, Object> m : mDialogData) {
                            m.put("checked", false);
                        }
                        mDialogData.get(position).put("checked", true);
                        simpleAdapter_tmp.notifyDataSetChanged();
                    }
                }
            });

            builder_tmp.setView(frag_dialog_multi_connectsensor)
                    // Add action buttons
                    .setPositiveButton(R.string.dialogbox_save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // retrieve selected Device in List
                            ValdetraBluetoothDevice current_device_tmp = null;
                            // If no row is checked, for example when the tile's device is not in
                            // the list, current_device_tmp stays null and is sent as such.
                            for (HashMap<String, Object> map_tmp : mDialogData) {
                                boolean isSelected = (Boolean) map_tmp.get("checked");
                                if (isSelected) {
                                    current_device_tmp = (ValdetraBluetoothDevice) map_tmp.get("deviceObj");
                                }
                            }
                            // Send the positive button event back to the target fragment
                            mDialogListener.onDialogPositiveClick(current_device_tmp, positionInList);
                        }
                    })
                    .setNegativeButton(R.string.dialogbox_cancle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mDialogListener.onDialogNegativeClick();
                        }
                    });
        } else {
            // The person has no devices, so there is nothing to choose; the positive button here
            // starts Sensors_MainActivity and does not call the listener.
            frag_dialog_multi_connectsensor.findViewById(R.id.lv_multi_tileContent).setVisibility(View.GONE);
            frag_dialog_multi_connectsensor.findViewById(R.id.tv_multi_tilecontent_hint).setVisibility(View.VISIBLE);

            builder_tmp.setView(frag_dialog_multi_connectsensor)
                    // Add action buttons
                    .setPositiveButton(getString(R.string.dialog_addSensor), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent_tmp = new Intent(getActivity(), Sensors_MainActivity.class);
                            startActivity(intent_tmp);
                        }
                    })
                    .setNegativeButton(R.string.dialogbox_cancle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mDialogListener.onDialogNegativeClick();
                        }
                    });
        }
        // Create the AlertDialog object and return it
        return builder_tmp.create();
    }


    /**
     * Builds one row map; "checked" is not set here but by the loop in onCreateDialog once all
     * rows exist.
     */
    public void addItem(String mainText, String subText, ValdetraBluetoothDevice deviceObj, int valuePic) {
        HashMap<String, Object> temp = new HashMap<String, Object>();
        temp.put("maintext", mainText);
        temp.put("subtext", subText);
        temp.put("deviceObj", deviceObj);
        temp.put("valuePic", valuePic);
        mDialogData.add(temp);
    }

    public List<String> getSharedPrefs_ConnectedSensors() {
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, so the
        // stored list can be read back with String elements.
        Type bluetoothConnectedList_type = new TypeToken<List<String>>() {
        }.getType();
        // The returned list holds device addresses, which onCreateDialog compares with each
        // device's getAddress.
        return mConnected_UserSensors_PREFS.getObjectList("MyConnectedUserSensors", bluetoothConnectedList_type);
    }

    @Override
    public void initAppSharedPreferences() {
        // Opens the "CONNECTED_USER_SENSORS_PREFS" store in private mode;
        // getSharedPrefs_ConnectedSensors reads the "MyConnectedUserSensors" entry from it.
        mConnected_UserSensors_PREFS = new ComplexSharedPreferences<String>(getActivity(), "CONNECTED_USER_SENSORS_PREFS", Context.MODE_PRIVATE);

    }

}
