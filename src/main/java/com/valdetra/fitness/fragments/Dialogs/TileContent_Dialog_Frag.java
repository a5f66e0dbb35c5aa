package com.valdetra.fitness.fragments.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_TileContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog that lets the user pick which session value a grid tile shows. For heart rate it also
 * picks which connected sensor feeds it. The edited tile is handed back to the target fragment
 * through IDialogClickListener_TileContent.
 */
public class TileContent_Dialog_Frag extends DialogFragment implements IConstants, IConstants_SharedPrefs {


    private Context mContext;
    private IDialogClickListener_TileContent callback;
    private BluetoothDeviceManager mBluetoothDeviceManager;

    // Object to reference to the current tile - Object, from clicked item in list
    private GridTile currentTileObjOfClickedItem;

    // Variable to fill and hold the information for the lv_dialog_choose_display_value
    ArrayList<HashMap<String, Object>> mDialogData = null;

    // Object of user currently logged in
    private User mCurrentUser;

    // SharedPreferences
    private ComplexSharedPreferences mConnected_UserSensors_PREFS;

    /**
     * Runs before onCreate and onCreateDialog, so the user, device manager and preferences are
     * ready when the list is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();

        // Get Singleton instance of "SessionManager"
        SessionManager.getInstance(mContext);

        // Get Singleton instance of "BluetoothDeviceManager"
        mBluetoothDeviceManager = BluetoothDeviceManager.getInstance(mContext);

        // Get current user
        mCurrentUser = UserRepository.getCurrentUser(mContext);

        // Init preferences
        initAppSharedPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Verify that the target fragment implements the callback interface
        try {
            // Instantiate the DialogListener so we can send events to the host
            callback = (IDialogClickListener_TileContent) getTargetFragment();
        } catch (ClassCastException e) {
            // The fragment doesn't implement the interface, throw exception
            throw new ClassCastException("Calling fragment must implement "
                    + "DialogClickListener interface");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.frag_dialog_tilecontent, null);

        // Retrieve the tile object
        currentTileObjOfClickedItem = getArguments().getParcelable("TileObject");
        // Null when the tile has no BLE device bound. Heart rate preselection below checks for
        // that.
        ValdetraBluetoothDevice currentDeviceFromObj = currentTileObjOfClickedItem.getmBLEDevice();

        // Get DisplayValue "Key" names from enum class
        // *********************************************
        final SessionValueEnumMap sessionValueEnumMap = SessionValueEnumMap.getInstance();


        // Collect the list items of the dialog
        mDialogData = new ArrayList<>();


        // Insert data to dialog info - LoopStart
        for (SessionValueEnumMap.SessionValue sessionValue : SessionValueEnumMap.SessionValue.values()) {

            // Check if value is "No Data"
            if (sessionValue == SessionValueEnumMap.SessionValue.VALUE_NOTDATA) {
                // The "No Data" row always gets a subtext and no device, so it is never hidden by
                // the view binder.
                addItem(
                        sessionValueEnumMap.get(sessionValue),
                        getString(R.string.value_nodata_subtext),
                        null,
                        UT_GridSessionHandling.getValueIconFromValueType(sessionValue.ordinal()));
            }
            // Check if content between the GridTile is heartrate
            else if (sessionValue == SessionValueEnumMap.SessionValue.VALUE_HEARTRATE) {
                // One heart rate row is added per device of the user whose address is in the
                // connected-sensors preference. With no such device, the dialog offers no heart
                // rate row at all.
                List<ValdetraBluetoothDevice> deviceListFromUser = mCurrentUser.getValdetraBluetoothDeviceList();
                // Null when no connected sensors were stored yet; then no row is added.
                List<String> connectedDeviceList = getSharedPrefs_ConnectedSensors();

                // Null or empty device lists add nothing, rather than failing.
                if (deviceListFromUser != null && !deviceListFromUser.isEmpty() && connectedDeviceList != null) {
                    for (ValdetraBluetoothDevice device_tmp : deviceListFromUser) {
                        if (connectedDeviceList.contains(device_tmp.getAddress())) {

                            addItem(
                                sessionValueEnumMap.get(sessionValue),
                                mCurrentUser.getFirstname() + ": "+device_tmp.getName(),
                                device_tmp,
                                UT_GridSessionHandling.getValueIconFromValueType(sessionValue.ordinal()));
                        }
                    }
                }
            }
            // Fill the list with other items
            else {
                // Ignore "Cadence" and "Speed"
                if(sessionValue != SessionValueEnumMap.SessionValue.VALUE_CADENCE
                        && sessionValue != SessionValueEnumMap.SessionValue.VALUE_SPEED) {
                    // Other values get a null subtext, which the binder turns into a hidden
                    // subtext view.
                    addItem(
                            sessionValueEnumMap.get(sessionValue),
                            null,
                            null,
                            UT_GridSessionHandling.getValueIconFromValueType(sessionValue.ordinal()));
                }
            }
        }


        // Check which value
        for (HashMap<String, Object> dataItem : mDialogData) {

            // Marks the row matching the tile's current value. For heart rate the device address
            // must match too, so only one sensor row is checked. The outer loop repeats this pass
            // once per row, and the result is the same each time.
            for (int i = 0; i < mDialogData.size(); i++) {
                String valueNameOfList = (String) mDialogData.get(i).get("maintext");
                // getFragmentID() is used as an ordinal into SessionValue. Values outside
                // 0..values().length-1 throw here.
                String valueNameOfTileFragment = sessionValueEnumMap.get(SessionValueEnumMap.SessionValue.values()[
                        currentTileObjOfClickedItem.getFragmentID()]);

                // Check if it's the same item
                if (valueNameOfList.equals(valueNameOfTileFragment)) {
                    // Check if it's Heart Rate
                    if (valueNameOfList.equals(sessionValueEnumMap.get(SessionValueEnumMap.SessionValue.VALUE_HEARTRATE))) {
                        // Check if GridTile have BLE address
                        if (currentDeviceFromObj != null) {
                            String currentDeviceFromTile = currentDeviceFromObj.getAddress();
                            // Every heart rate row was added with a device, so this cast and
                            // getAddress() do not see null for those rows.
                            String currentDeviceFromDeviceList = ((ValdetraBluetoothDevice) mDialogData.get(i).get("deviceObj")).getAddress();


                            // Check device before marking the item as marked
                            if (currentDeviceFromTile.equals(currentDeviceFromDeviceList)) {
                                // same value - mark as chosen
                                mDialogData.get(i).put("checked", true);
                            }
                        }
                    }

                    // Not Heartrate item, mark item
                    else {
                        mDialogData.get(i).put("checked", true);
                    }
                } else {
                    // Resets dataItem, the outer loop's row, not row i. So rows can keep "checked"
                    // unset until a click or save writes it.
                    dataItem.put("checked", false);
                }
            }
        }

        // Single choice mode keeps the ListView from allowing more than one selection. The
        // "checked" flags in mDialogData drive the radio buttons.
        final ListView listView = (ListView) view.findViewById(R.id.lv_display_setup);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Sort list from A to Z
        Collections.sort(mDialogData, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                // Every row has a non-null maintext, taken from the enum map, so the cast and
                // compareTo are applied to real strings.
                return ((String) o1.get("maintext")).compareTo((String) o2.get("maintext"));
            }
        });

        // Add data to list "Map"
        // ***********************
        final SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                mDialogData,
                R.layout.list_item_layout_display_setup,
                new String[]{"maintext", "subtext", "checked", "valuePic"},
                new int[]{R.id.tv_MainText, R.id.tv_SubText, R.id.rb_Choice, R.id.iv_value_icon});

        // Bind values to the row views
        // ********************
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String key) {


                // true tells SimpleAdapter the view was handled here. false lets it do its default
                // text or checked binding.
                boolean bound = true;

                // Null data hides the view. For example, rows without a subtext lose the subtext
                // line.
                if (data == null) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                // Let the adapter bind text and check state of other views
                if (!(view instanceof ImageView) && data != null) {
                    bound = false;
                }

                // Check if view is IMageView => set image. If false, hide image bar
                if (view instanceof ImageView) {
                    if (data != null) {
                        ((ImageView) view).setImageResource((Integer) data);
                    } else {
                        view.setVisibility(View.GONE);
                    }

                    // Images are always bound here from the resource id stored in "valuePic".
                    bound = true;
                }

                return bound;
            }
        });
        // add adapter to listView
        listView.setAdapter(adapter);


        // Set OnClick for each selected item in list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {

                // The radio button reflects the "checked" flag, so clicking an already chosen row
                // changes nothing.
                RadioButton radioButton = (RadioButton) row.findViewById(R.id.rb_Choice);

                // Clears every flag first so at most one row stays checked. The adapter is then
                // refreshed to redraw all radio buttons.
                if (!radioButton.isChecked()) {
                    // Set all checkboxes to false, because only one can be set at a time
                    for (HashMap<String, Object> dataItem : mDialogData)
                        dataItem.put("checked", false);

                    // update current Checkbox to true
                    mDialogData.get(position).put("checked", true);

                    // update view
                    adapter.notifyDataSetChanged();
                }
            }
        });


        builder.setView(view)

                .setPositiveButton(R.string.dialogbox_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        for (HashMap<String, Object> item : mDialogData) {
                            // Check if item is marked
                            if ((Boolean) item.get("checked")) {
                                // The tile's fragment ID is set to the index of the matching
                                // display name. It relies on displayNames being in the same order
                                // as SessionValue, which the preselection reads by ordinal.
                                for (int i = 0; i < sessionValueEnumMap.displayNames.length; i++) {
                                    String displayNameFromEnum = sessionValueEnumMap.displayNames[i];
                                    String chosenItemName = (String) item.get("maintext");

                                    if (displayNameFromEnum.equals(chosenItemName)) {
                                        currentTileObjOfClickedItem.setFragmentID(i);
                                    }
                                }

                                // Only heart rate rows carry a device. Picking another value keeps
                                // the tile's previous BLE device.
                                if (item.get("deviceObj") != null)
                                    currentTileObjOfClickedItem.setBLEDevice ((ValdetraBluetoothDevice) item.get("deviceObj"));
                            }
                        }


                        // Pass the updated tile to the calling fragment
                        callback.onYesClick(currentTileObjOfClickedItem);
                    }
                })
                .setNegativeButton(R.string.dialogbox_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onNoClick();
                    }
                });

        return builder.create();
    }


    // Add item to data Hashmap
    public void addItem(final String title, final String subtitle, final ValdetraBluetoothDevice deviceObj, final int valuePic) {
        // Keys must match the "from" array of the SimpleAdapter and the lookups in the click
        // handlers.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("maintext", title);
        map.put("subtext", subtitle);

        // Add BLE device object
        map.put("deviceObj", deviceObj);
        map.put("valuePic", valuePic);
        mDialogData.add(map);
    }

    // Return list of connected sensors
    public List<String> getSharedPrefs_ConnectedSensors() {
        // Reads a Gson-serialised list of device addresses. These are compared against the device
        // getAddress() values.
        return mConnected_UserSensors_PREFS
                .getObjectList(
                        "MyConnectedUserSensors",
                        new TypeToken<List<String>>() {
                        }.getType());
    }


    @Override
    public void initAppSharedPreferences() {
        //CONNECTED BLE devices
        mConnected_UserSensors_PREFS = new ComplexSharedPreferences(getActivity(), "CONNECTED_USER_SENSORS_PREFS", Context.MODE_PRIVATE);
    }
}
