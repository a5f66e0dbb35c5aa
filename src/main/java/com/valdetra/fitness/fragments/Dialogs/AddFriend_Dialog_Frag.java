/*
 * Shows a single-choice dialog listing the current user followed by each of their friends, and
 * reports the chosen person to the target fragment. onAttach loads the user, onCreate takes the
 * listener from the target fragment, and onCreateDialog builds one map per person through addItem
 * into m_data. That list backs a SimpleAdapter and also holds each row's "checked" flag. Tapping a
 * row moves the flag and redraws the list. Save scans m_data and passes the checked person to
 * onYesClick, while the other buttons call onAddFriend or onNoClick.
 */
package com.valdetra.fitness.fragments.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_AddFriendForTracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFriend_Dialog_Frag extends DialogFragment implements IConstants {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Row maps for the list, one per person, keyed "maintext", "subtext", "valuePic", "personObj"
     * and "checked"; the adapter reads it for display and Save reads it for the result.
     */
    private ArrayList<HashMap<String, Object>> m_data;
    private Context mContext;
    /**
     * Taken from the target fragment, so the caller must set a target fragment before showing this
     * dialog.
     */
    private IDialogClickListener_AddFriendForTracking mCallback;
    private SimpleAdapter adapter;
    private static final int CONTACT_PICKER_RESULT = 0;
    private User mUser;
    private AlertDialog.Builder builder;

    // Load the current user as soon as the fragment is attached
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateDialog, so mUser is already loaded when the rows are built
        // from it.
        mContext = getActivity();
        mUser = UserRepository.getCurrentUser(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Verify that the target fragment implements the callback interface
        try {
            // Instantiate the callback so we can send events to the target fragment
            mCallback = (IDialogClickListener_AddFriendForTracking) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Build the dialog and set up the button click handlers
        builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate the AlertDialog with the custom layout from the XML
        View rootView = inflater.inflate(R.layout.frag_addfriendtracking, null);

        // The user's own row is added first, so position 0 is always the user and friends follow
        // in friend-list order.
        m_data = new ArrayList<HashMap<String, Object>>();
        List<Friend> userFriendsList;
        //add the user himself
        addItem(mUser);
        userFriendsList = mUser.getFriendList();
        if (!userFriendsList.isEmpty()) {
            for (Friend friend_tmp : userFriendsList) {
                addItem(friend_tmp);
            }
        }
        // Leaves the first row (the user) checked and every other row unchecked: each outer pass
        // sets row 0 to true before clearing the current row, so row 0 ends true even after its
        // own pass clears it.
        for (HashMap<String, Object> m : m_data) {
            for (int i = 0; i < m_data.size(); i++) {
                if (i == 0) {
                    m_data.get(i).put("checked", true);
                } else {
                    m.put("checked", false);
                }
            }
        }

        ListView list = (ListView) rootView.findViewById(R.id.lv_dialog_multi_addfriend);
        // Single choice is kept by the "checked" flags in m_data; the RadioButton in each row only
        // shows them.
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new SimpleAdapter(getActivity(), m_data, R.layout.list_item_layout_multi_addfriend,
                new String[]{"maintext", "valuePic", "subtext", "checked"},
                new int[]{R.id.tv_addFriend_deviceOwner, R.id.iv_addFriend_userPic, R.id.tv_addFriend_deviceName, R.id.rb_addFriend_Choice});

        // Hides any view whose value is null, such as a person without a photo URI, and draws Uri
        // values itself; it returns false for everything else so SimpleAdapter's default binding
        // sets the texts and the RadioButton's checked state.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                boolean bound = false;
                if (data == null) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    if (view instanceof ImageView) {
                        if (data instanceof Uri) {
                            ImageView imageView_tmp = (ImageView) view;
                            if (data != null) {
                                imageView_tmp.setImageURI((Uri) data);
                                // setImageURI leaves no drawable when the URI cannot be loaded, so
                                // the default profile picture is shown instead.
                                if (imageView_tmp.getDrawable() == null) {
                                    imageView_tmp.setImageResource(R.drawable.ic_default_profilpic);
                                }
                            }
                            bound = true;
                        }
                    }
                }
                return bound;
            }
        });

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> Parent, View v, int position, long id) {
                RadioButton radioButton = (RadioButton) v.findViewById(R.id.rb_addFriend_Choice);
                // Tapping the row that is already checked changes nothing. Otherwise every flag is
                // cleared, the tapped row is set, and notifyDataSetChanged redraws all radio
                // buttons from the flags.
                if (!radioButton.isChecked()) {
                    for (HashMap<String, Object> m : m_data) {
                        m.put("checked", false);
                    }
                    m_data.get(position).put("checked", true);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Create the AlertDialog object and return it
        builder.setView(rootView)
                .setPositiveButton(R.string.dialogbox_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        IPersonDataHandler current_person_tmp = null;

                        // Picks the person whose flag is true; if several were true the last one
                        // would win, and if none were, onYesClick receives null.
                        for (HashMap<String, Object> map_tmp : m_data) {
                            boolean isSelected = (Boolean) map_tmp.get("checked");
                            if (isSelected) {
                                current_person_tmp = (IPersonDataHandler) map_tmp.get("personObj");
                            }
                        }

                        // Send the positive button event back to the target fragment
                        mCallback.onYesClick(current_person_tmp);

                    }
                }).setNeutralButton(getString(R.string.dialog_addAfriend), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Send the add-friend event back to the target fragment
                mCallback.onAddFriend();

                // The neutral button dismisses the dialog explicitly after notifying the target
                // fragment.
                AddFriend_Dialog_Frag.this.dismiss();
            }
        })
                .setNegativeButton(R.string.dialogbox_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the negative button event back to the target fragment
                        mCallback.onNoClick();
                    }
                });


        return builder.create();
    }




    /**
     * Adds one row for a person, storing the person itself under "personObj" so Save can return
     * it; the "checked" key is added later in onCreateDialog.
     */
    public void addItem(IPersonDataHandler person) {
        HashMap<String, Object> temp = new HashMap<String, Object>();
        temp.put("maintext", person.getDisplayName());
        // The subtext joins a label with the person's device count, e.g. two devices gives the
        // label followed by ": 2".
        temp.put("subtext", getResources().getString(R.string.tv_lable_deviceCount) + ": " + person.getValdetraBluetoothDeviceList().size());
        temp.put("valuePic", person.getPhoto_uri());
        temp.put("personObj", person);
        m_data.add(temp);
    }
}
