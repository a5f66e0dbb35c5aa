/*
 * Runs a training screen for several people: a grid of five value tiles, start, finish and workout
 * buttons, and a list of people whose heart rates are shown. onCreateView inflates and binds the
 * views, maps the tiles, and either restores the saved tile objects from preferences or creates
 * two default tiles. It then builds the person list from a separate preference file. Tile clicks
 * and dialog results change tiles and rewrite the saved tile list, while list additions, removals
 * and device changes rewrite the saved person list. While resumed, a local broadcast receiver
 * writes incoming heart rates into the list rows whose device address matches.
 */
package com.valdetra.fitness.fragments.MultiTraining_Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.WorkoutConfig_MainActivity;
import com.valdetra.fitness.adapters.MultiTr_UserListAdapter;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.fragments.Dialogs.AddFriend_Dialog_Frag;
import com.valdetra.fitness.fragments.Dialogs.Multi_TileContent_Dialog_Frag;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.models.GridTile_Layout;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.UT_WorkoutConfig;
import com.valdetra.fitness.utils.contacts.Contact;
import com.valdetra.fitness.utils.contacts.ContactManager;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.helper.Grid_x3_LayoutManager;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IGridSetup;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_AddFriendForTracking;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_TileContent;
import com.valdetra.fitness.utils.listener.SwipeDismissListViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the tile-content, add-friend and list-device dialogs through the
 * interfaces it implements; the three onYesClick overloads are told apart only by their argument
 * types.
 */
public class MultipleTraining_Value_Frag extends Fragment implements IConstants, IGridSetup, IDialogClickListener_TileContent, IDialogClickListener_AddFriendForTracking, Multi_TileContent_Dialog_Frag.NoticeDialogListener {

    private final String TAG                                    = this.getClass().getSimpleName();

    /**
     * Request code for the contact picker; onActivityResult acts only on this code.
     */
    private static final int CONTACT_PICKER_RESULT              = 0;

    private Activity mActivity;
    private Context mContext;
    /**
     * The current user, loaded on attach. Entries typed _USER_ resolve to this object, and
     * contacts picked in the contact picker are added to its friend list.
     */
    private User mUser;

    /**
     * Holds the person list under AddedFriendsInList, stored as a list of string maps.
     */
    private ComplexSharedPreferences mMultiTraining_FriendsList_PREFS;
    /**
     * Holds the visible tile objects under MyMultiTrainingView_KEY.
     */
    private ComplexSharedPreferences mMultiTraining_Value_PREFS;
    /**
     * Read for activityTypeNameKey to choose the activity-type image.
     */
    private SimpleSharedPreferences mActivityTypePREFS;

    private SessionManager                      mSessionManager;
    /**
     * Maps the row-position keys built in setupGridLayout to the five tile frames. It is rebuilt
     * on every onCreateView and passed to the grid helpers.
     */
    private HashMap<String, FrameLayout>        tileLayoutList;

    /**
     * Ids of the tile frames currently shown. It is reassigned from each helper's returned list
     * and is the source for what setSharedPreferences_VisibleTiles saves.
     */
    private List<Integer> visibleContainerIdList = new ArrayList<Integer>();

    /**
     * Kept across onCreateView calls, so an earlier copy can be detached from its parent before a
     * new view is inflated.
     */
    private View mView;
    @InjectView(R.id.root_frame_multi_trva_medium_left)    FrameLayout     root_frame_multi_trva_medium_left;
    @InjectView(R.id.root_frame_multi_trva_medium_right)   FrameLayout     root_frame_multi_trva_medium_right;
    @InjectView(R.id.root_frame_multi_trva_small_left)     FrameLayout     root_frame_multi_trva_small_left;
    @InjectView(R.id.root_frame_multi_trva_small_center)   FrameLayout     root_frame_multi_trva_small_center;
    @InjectView(R.id.root_frame_multi_trva_small_right)    FrameLayout     root_frame_multi_trva_small_right;

    @InjectView(R.id.btn_multi_trva_startTraining) ImageButton btn_multi_trva_startTraining;
    @InjectView(R.id.btn_multi_trva_finishTraining) ImageButton btn_multi_trva_finishTraining;
    @InjectView(R.id.btn_multi_trva_workout) ImageButton btn_multi_trva_workout;
    @InjectView(R.id.iv_multi_trva_activitytype) ImageView iv_multi_trva_activitytype;

    private List<IPersonDataHandler> userListForTracking;
    /**
     * Backing data for the person adapter. Each map has personTypeString, personObj (the id as
     * text), deviceObj (a device address or null) and, once a reading arrives, heartrateString.
     */
    private List<HashMap<String, String>> myAdapterFriendsList;
    private MultiTr_UserListAdapter mAdapter;
    private ListView myListView;

    /**
     * Loads the user, the session manager and the preferences once per attach, before onCreateView
     * needs them.
     */
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        this.mContext = getActivity();
        mActivity = activity;
        mUser = UserRepository.getCurrentUser(mContext);

        mSessionManager = SessionManager.getInstance(mContext);
        // This has to follow the mContext assignment, because all three preference wrappers are
        // built from that context.
        initAppSharedPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //////////////////////// INIT VIEW //////////////////////////
        if (mView != null) {
            // A view kept from an earlier onCreateView may still sit in its old parent, so it is
            // removed from there before the new view replaces it.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.frag_multi_training_value, container, false);
            // Binds the annotated fields and listeners; every later step in this method reads
            // those fields.
            ButterKnife.inject(this, mView);
        } catch (InflateException e) {
            android.util.Log.e(TAG, "InflateException", e);
        }

        // Must run after inject, because it puts the injected frames into tileLayoutList, which
        // changeTileSize later hands to the grid manager.
        setupGridLayout();

        List<GridTile> visibleViewsFromSharedPrefs;
        // A null result means nothing has been saved yet. It is treated like an empty list and
        // leads to the default tiles.
        if (getSharedPreferences_VisibleTiles() != null) {
            visibleViewsFromSharedPrefs = getSharedPreferences_VisibleTiles();
        } else {
            visibleViewsFromSharedPrefs = new ArrayList<>();
        }

        if (!visibleViewsFromSharedPrefs.isEmpty()) {
            // TileObjects from SharedPrefs -> newInstance of fragments for TileViews
            for (GridTile gridTile_tmp : visibleViewsFromSharedPrefs) {
                // Rebuilds the visible-id list from the saved tiles as their fragments are
                // created, so the next save includes them again.
                visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, gridTile_tmp.getTileFrameLayoutID());
                UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, getFragmentManager(), gridTile_tmp.getTileFrameLayoutID(), gridTile_tmp.getTileSize(), gridTile_tmp.getFragmentID(), gridTile_tmp.getVisibility(), gridTile_tmp.getmBLEDevice());
            }
        } else {
            // Save first init of tileObjects
            firstInitForAllTiles(getFragmentManager());
        }

        // The session manager is started here and destroyed in onDestroyView, so it lives only as
        // long as the view.
        mSessionManager.init();
        // onResume repeats this call, so a change of activity type made while the screen was away
        // shows on return.
        UT_WorkoutConfig.setActivityImage(mActivityTypePREFS, "activityTypeNameKey", iv_multi_trva_activitytype, true);
        UT_GridSessionHandling.initMap(getFragmentManager(), "Training_Minimap_Frag", R.id.frame_multi_map_small);
        // Built last because it needs mView and checks the saved entries against the repositories.
        createFriendsListViewForMultiTracking();
        return mView;
    }

    // ------------ Grid Layout and Tiles ----------------------

    @OnClick({R.id.root_frame_multi_trva_medium_left,R.id.root_frame_multi_trva_medium_right,R.id.root_frame_multi_trva_small_left,R.id.root_frame_multi_trva_small_center,R.id.root_frame_multi_trva_small_right})
     @Override   public void changeTileSize(View clickedItemView) {
        // Every tile id falls through to the last case, so all five tiles set rowID to 1 and run
        // the same block; any other id does nothing.
        FrameLayout tileViewFrameLayout = (FrameLayout) mView.findViewById(clickedItemView.getId());
        int rowID = 0;
        switch (clickedItemView.getId()) {
            case R.id.root_frame_multi_trva_small_left:
                rowID = 1;
            case R.id.root_frame_multi_trva_small_center:
                rowID = 1;
            case R.id.root_frame_multi_trva_small_right:
                rowID = 1;
            case R.id.root_frame_multi_trva_medium_left:
                rowID = 1;
            case R.id.root_frame_multi_trva_medium_right:
                rowID = 1;

                // The layout info stored on the frame under TAG_TILE_INFO gives the row position
                // and size that drive the resize.
                GridTile_Layout clickedFrameLayoutInfo = (GridTile_Layout) tileViewFrameLayout.getTag(R.id.TAG_TILE_INFO);
                int           clickedItem_PosInRow = clickedFrameLayoutInfo.getPosInRowID();
                String        clickedItem_TileSize = clickedFrameLayoutInfo.getTileSize();

                // The grid manager answers with a map: the new visible-id list, int arrays of
                // frames to show and to hide, and whether a nearby tile is visible.
                HashMap<String, Object> tileInfoForManagement = Grid_x3_LayoutManager.manageVisibilityOfTiles(clickedFrameLayoutInfo, visibleContainerIdList, tileLayoutList);

                visibleContainerIdList = (List<Integer>) tileInfoForManagement.get("updatedList");
                int[] tilesToShow = (int[]) tileInfoForManagement.get("layoutsToShow");
                int[] tilesToHide = (int[]) tileInfoForManagement.get("layoutsToHide");
                boolean isNearbyVisible = (boolean) tileInfoForManagement.get("isNearbyVisible");

                UT_GridSessionHandling.manageTileSizeChange(clickedItem_TileSize, clickedItem_PosInRow, rowID, isNearbyVisible, tileViewFrameLayout, tilesToShow, tilesToHide, tileLayoutList, getFragmentManager(), mActivity);

                // Saves after every resize, so a recreated view restores the same layout.
                setSharedPreferences_VisibleTiles();
        }
    }

    @OnLongClick({R.id.root_frame_multi_trva_medium_left,R.id.root_frame_multi_trva_medium_right,R.id.root_frame_multi_trva_small_left,R.id.root_frame_multi_trva_small_center,R.id.root_frame_multi_trva_small_right})
     @Override   public boolean changeTileContent(View clickedItemView) {
        // Opens the tile-content dialog with this fragment passed as its listener.
        UT_GridSessionHandling.openDialogForChangeContentOfTile(clickedItemView, getFragmentManager(), this);
        // Returning true consumes the long click, so the tile is not also resized by
        // changeTileSize.
        return true;
    }

    /**
     * The three-argument form does nothing; this screen reacts only to the GridTile form.
     */
    @Override   public void onYesClick(String selectedEntry, String tileSize, ValdetraBluetoothDevice device){}

    @Override
    public void onYesClick(GridTile chosenTileObject) {
        FrameLayout frame_tile = (FrameLayout) mView.findViewById(chosenTileObject.getTileFrameLayoutID());
        // Keeps the chosen tile object on its frame under TAG_TILE_FRAG_OBJECT before the fragment
        // is swapped and the visible tiles are saved.
        frame_tile.setTag(R.id.TAG_TILE_FRAG_OBJECT, chosenTileObject);
        UT_GridSessionHandling.updateTileFragment(getFragmentManager(), chosenTileObject, getActivity());

        setSharedPreferences_VisibleTiles();

    }
    @Override   public void onNoClick(){}

    @Override
    public void onResume(){
        super.onResume();
        // Registered only while resumed and removed in onPause, so heartrateUpdate broadcasts
        // reach the list only while the screen is in front.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mHeartRateReceiver, new IntentFilter("heartrateUpdate"));
        UT_WorkoutConfig.setActivityImage(mActivityTypePREFS, "activityTypeNameKey", iv_multi_trva_activitytype, true);
        // Checks the saved entries against the repositories again, because friends or devices may
        // have changed while the screen was away.
        checkAdapterListItemsAndUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mHeartRateReceiver);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; the session manager started there is shut
        // down with the view.
        ButterKnife.reset(this);
        mSessionManager.destroy();
        android.util.Log.i(TAG, "onDestroyView - Multitraining");
    }

    @Override
    public void onDestroy() {
        android.util.Log.i(TAG, "onDestroy - Multitraining");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        android.util.Log.i(TAG, "onStop - Multitraining");
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code reaches only the super call.
        switch (requestCode) {
            case CONTACT_PICKER_RESULT:
                try {
                    // resultCode is not read. Without a returned Intent this line throws, the
                    // catch below logs it, and addFriendForTracking still runs afterwards.
                    Uri result = data.getData();
                    Log.v(TAG, "Got a contact result: " + result.toString());

                    // The contact id is the last segment of the returned content URI.
                    String id = result.getLastPathSegment();
                    Contact choosenContact = ContactManager.getNewContact(mContext.getContentResolver(), id);
                    Log.d(TAG, "Contact created");

                    Friend newFriend = ContactManager.createUserFromContactObj(choosenContact);
                    // The friend is added only if the user's list does not already contain it by
                    // Friend equality; the user is saved in either case.
                    if (!mUser.getFriendList().contains(newFriend)) {
                        newFriend.setUserId(mUser.getId());
                        FriendRepository.insertOrUpdate(mContext, newFriend);
                        mUser.getFriendList().add(newFriend);
                    }
                    UserRepository.insertOrUpdate(mContext, mUser);

                    Log.d(TAG, "Friendslist updated");

                } catch (Exception e) {
                    Log.e(TAG, "Failed to get email data", e);
                }
                // Reopens the add-friend dialog after the picker, whether or not reading the
                // contact succeeded.
                addFriendForTracking();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ------------------ Training Session ---------------------

    @OnClick({R.id.btn_multi_trva_startTraining, R.id.btn_multi_trva_workout, R.id.btn_multi_trva_addFriends, R.id.btn_multi_trva_finishTraining})
    public void navigateTraining(View clickedView) {
        // Start, workout, add-friends and finish share this handler; any id other than these four
        // does nothing.
        switch (clickedView.getId()) {
            case R.id.btn_multi_trva_startTraining:
                UT_GridSessionHandling.startTrainingSession(btn_multi_trva_startTraining, btn_multi_trva_finishTraining, btn_multi_trva_workout, mSessionManager, mActivity);
                break;
            case R.id.btn_multi_trva_workout:
                Intent intent_tmp = new Intent(mActivity, WorkoutConfig_MainActivity.class);
                startActivity(intent_tmp);
                break;
            case R.id.btn_multi_trva_addFriends:
                addFriendForTracking();
                break;
            case R.id.btn_multi_trva_finishTraining:
                UT_GridSessionHandling.finishTrainingSession(btn_multi_trva_finishTraining, btn_multi_trva_workout, mSessionManager, mActivity, mContext);
                break;
        }
    }

    private void addFriendForTracking() {
        DialogFragment dialog = new AddFriend_Dialog_Frag();
        // A theme of 0 keeps the default dialog theme, and STYLE_NO_TITLE removes the title area.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Setting the target fragment lets the dialog reach this fragment through
        // getTargetFragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "AddFriendTracking");
    }

    @Override
    public void onYesClick(IPersonDataHandler item) {

        // A person with devices is listed with their first device; a person with none gets an
        // entry with a null device address.
        if (item.getValdetraBluetoothDeviceList().size() > 0){
            addFriendToListItem(item, item.getValdetraBluetoothDeviceList().get(0));
        } else {
            addFriendToListItem(item, null);
        }

    }
    @Override
    public void onAddFriend() {
        Intent contactIntent_tmp = ContactManager.getContactIntent();
        // The picked contact arrives in onActivityResult under CONTACT_PICKER_RESULT.
        startActivityForResult(contactIntent_tmp, CONTACT_PICKER_RESULT);
    }

    private void createFriendsListViewForMultiTracking() {
        myListView = (ListView) mView.findViewById(R.id.lv_multi_tracking);

        myAdapterFriendsList = getSharedPreferences_FriendList();
        // Null and empty saved data both show the no-data view and the hint and hide the list. A
        // fresh empty list still becomes the adapter's data, so later additions go into it.
        if (myAdapterFriendsList == null || myAdapterFriendsList.isEmpty()) {
            myAdapterFriendsList = new ArrayList<HashMap<String, String>>();
            mView.findViewById(R.id.view_list_multi_nodata).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_hint_multiList).setVisibility(View.VISIBLE);
            myListView.setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.view_list_multi_nodata).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_hint_multiList).setVisibility(View.GONE);
            myListView.setVisibility(View.VISIBLE);
        }

        // The adapter receives myAdapterFriendsList; the methods below change that list and then
        // call notifyDataSetChanged.
        mAdapter = new MultiTr_UserListAdapter(getActivity(), myAdapterFriendsList);
        myListView.setAdapter(mAdapter);

        // Corrects the saved device addresses before the list is first drawn.
        checkAdapterListItemsAndUpdate();

        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                        myListView,
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Every row may be swiped away.
                                return true;
                            }
                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                // Removing from the highest position down keeps each removal from
                                // shifting the positions still to be removed.
                                for (int position : reverseSortedPositions) {
                                    HashMap<String, String> personMap = mAdapter.getItem(position);
                                    mAdapter.remove(personMap);
                                    // When the last row is gone, the hint and the no-data view are
                                    // shown again.
                                    if (mAdapter.getCount() == 0) {
                                        mView.findViewById(R.id.tv_hint_multiList).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.view_list_multi_nodata).setVisibility(View.VISIBLE);
                                    }
                                }

                                // Saves the list after all swiped rows are removed.
                                setSharedPreferences_FriendList(myAdapterFriendsList);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
        myListView.setOnTouchListener(touchListener);
        myListView.setOnScrollListener(touchListener.makeScrollListener());

        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The person, device and friend flag are read from tags on the row view, and the
                // device dialog is opened for that row's position.
                IPersonDataHandler mPers =  (IPersonDataHandler) view.getTag(R.id.TAG_MULTIUSER_LISTITEM_USEROBJ);
                ValdetraBluetoothDevice mDevice =  (ValdetraBluetoothDevice) view.getTag(R.id.TAG_MULTIUSER_LISTITEM_TILE_DEVICEOBJ);
                // On a list row, TAG_TILE_INFO holds a boolean friend flag, not the layout info
                // that tile frames store under the same key.
                boolean isFriend = (boolean) view.getTag(R.id.TAG_TILE_INFO);

                // A row without a device passes a null address to the dialog.
                if (mDevice != null){
                    openDialogToChangeFriendTile(mPers.getId(), mDevice.getAddress(), isFriend, pos);
                } else {
                    openDialogToChangeFriendTile(mPers.getId(), null, isFriend, pos);
                }

                return true;
            }
        });

    }


    // check for adapter list function
    private void checkAdapterListItemsAndUpdate() {
        // Resolves each entry through the repositories and rewrites its deviceObj in place; with
        // no entries it only refreshes the adapter.
        if (myAdapterFriendsList != null && !myAdapterFriendsList.isEmpty() && myAdapterFriendsList.size() > 0) {

            for (HashMap<String, String> stringHashMap_tmp : myAdapterFriendsList){
                long personID_InAdapterList;
                String deviceAddress_InAdapterList;
                boolean isFriend;
                IPersonDataHandler personObjFromAdapter;
                ValdetraBluetoothDevice deviceObjFromAdapter = null;
                List<ValdetraBluetoothDevice> devicelistOfPerson = null;

                // personObj holds the id as text, as addFriendToListItem writes it.
                personID_InAdapterList = Long.parseLong(stringHashMap_tmp.get("personObj"));
                deviceAddress_InAdapterList = stringHashMap_tmp.get("deviceObj");
                // _FRIEND_ entries are looked up in FriendRepository; any other type string
                // resolves to the current user.
                isFriend = stringHashMap_tmp.get("personTypeString").equals("_FRIEND_") ? true : false;

                if (deviceAddress_InAdapterList != null) {
                    // The saved address is looked up again so it can be compared against the
                    // person's current device list.
                    deviceObjFromAdapter = ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(mContext, deviceAddress_InAdapterList);
                }
                if (isFriend){
                    personObjFromAdapter = FriendRepository.getFriendById(mContext, personID_InAdapterList);
                } else {
                    personObjFromAdapter = mUser;
                }

                if (personObjFromAdapter.getValdetraBluetoothDeviceList() != null) {
                    devicelistOfPerson = personObjFromAdapter.getValdetraBluetoothDeviceList();
                }

                // A ValdetraBluetoothDevice that cannot be found by its address gives null, and the
                // entry then falls back to the first device.
                if (devicelistOfPerson != null && (deviceObjFromAdapter != null ) && devicelistOfPerson.contains(deviceObjFromAdapter)) {
                    // Example: if the saved address is still one of the person's devices it stays;
                    // if the person now owns only other devices, the first one's address replaces
                    // it.
                    stringHashMap_tmp.put("deviceObj", deviceAddress_InAdapterList);
                } else if (devicelistOfPerson != null &&  devicelistOfPerson.size()>0) {
                    stringHashMap_tmp.put("deviceObj", personObjFromAdapter.getValdetraBluetoothDeviceList().get(0).getAddress());
                } else {
                    // With no device list, or an empty one, the address is cleared, so no
                    // heart-rate broadcast matches this row.
                    stringHashMap_tmp.put("deviceObj", null);
                }

            }

        }

        // Also called from onResume, so mAdapter must already exist; onCreateView creates it
        // before either call.
        mAdapter.notifyDataSetChanged();

    }

    // Add friend to listview function
    private void addFriendToListItem(IPersonDataHandler person, ValdetraBluetoothDevice deviceToShow) {

        HashMap<String, String> map_tmp = new HashMap<String, String>();
        // The type string later decides whether the entry is read back from FriendRepository or as
        // the current user.
        if (person instanceof User) {
            map_tmp.put("personTypeString", "_USER_");
        }
        if (person instanceof Friend) {
            map_tmp.put("personTypeString", "_FRIEND_");
        }

        // Stored as text because the whole list is saved as string maps.
        map_tmp.put("personObj", person.getId().toString());

        if (deviceToShow != null) {
            map_tmp.put("deviceObj", deviceToShow.getAddress());
        } else {
            map_tmp.put("deviceObj", null);
        }

        // Duplicates are not checked, so adding the same person twice gives two rows.
        myAdapterFriendsList.add(map_tmp);

        // Saves before the list is shown, so the entry survives a rebuilt view.
        setSharedPreferences_FriendList(myAdapterFriendsList);
        mView.findViewById(R.id.view_list_multi_nodata).setVisibility(View.GONE);
        mView.findViewById(R.id.tv_hint_multiList).setVisibility(View.GONE);
        myListView.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    private void updateFriendListItem(ValdetraBluetoothDevice deviceToShow, int position){

        // position is the list position given to the dialog on long click; deviceToShow must not
        // be null, because its address is read.
        HashMap<String, String> item = myAdapterFriendsList.get(position);
        item.put("deviceObj", deviceToShow.getAddress());

        setSharedPreferences_FriendList(myAdapterFriendsList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Packs the row's person id, friend flag, list position and device address into the dialog's
     * arguments, with this fragment as the dialog's target.
     */
    public void openDialogToChangeFriendTile (long personID, String currentDeviceAddress, boolean isFriend, int position) {
        Bundle argsForDialog = new Bundle();
        argsForDialog.putLong("personObj", personID);
        argsForDialog.putBoolean("isFriend", isFriend);
        argsForDialog.putInt("PositionInList", position);
        argsForDialog.putString("deviceObj", currentDeviceAddress);
        // The dialog is always given a heart rate of 0 as text, not the row's latest reading.
        argsForDialog.putSerializable("heartrateString", "0");



        Multi_TileContent_Dialog_Frag dialog = new Multi_TileContent_Dialog_Frag();
        dialog.setArguments(argsForDialog);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "MultiTileContentDialog");
    }


    @Override
    public void onDialogPositiveClick(ValdetraBluetoothDevice device, int position) {
        // Writes the chosen device's address into the row at that position and saves the list.
        updateFriendListItem(device, position);
    }

    @Override
    public void onDialogNegativeClick() {
    }


    // ------------ Initialisation of grid layout --------------

    /*
    * collects all tiles and shares them with the grid layouter
    *
    * */
    @Override
    public void setupGridLayout() {
        // Keys give row and position: positions 0 to 2 in row 1 are the small tiles, and 3 and 4
        // are the medium ones. The values are null if this runs before inject.
        tileLayoutList = new HashMap();
        tileLayoutList.put("1-0",root_frame_multi_trva_small_left);
        tileLayoutList.put("1-1", root_frame_multi_trva_small_center);
        tileLayoutList.put("1-2",root_frame_multi_trva_small_right);

        tileLayoutList.put("1-3",root_frame_multi_trva_medium_left);
        tileLayoutList.put("1-4",root_frame_multi_trva_medium_right);

        // Hands the finished map to the grid manager to configure the layout info of each tile.
        Grid_x3_LayoutManager.configureLayoutInfoOfSingleTilesInGrid(tileLayoutList);
    }
    /*
    * Choose predefined tiles when no tiles are saved yet
    *
    * */
    @Override
    public void firstInitForAllTiles(FragmentManager fragmentManager) {

        // Default tiles for a first run are altitude in the medium left tile and distance in the
        // small right one, both visible and without a BLE device. Content is passed as the
        // SessionValue ordinal, so reordering that enum changes which value a stored int means.
        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_multi_trva_medium_left.getId(), "medium", SessionValueEnumMap.SessionValue.VALUE_ALTITUDE.ordinal(), View.VISIBLE,  null);
        // Each default tile is added to the visible-id list, so the first save includes it.
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_multi_trva_medium_left.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_multi_trva_small_right.getId(), "small", SessionValueEnumMap.SessionValue.VALUE_DISTANCE.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_multi_trva_small_right.getId());

    }
    /*
    * Write visible view objects in sharedPreferences
    * */
    @Override
    public void setSharedPreferences_VisibleTiles() {
        List<GridTile> allVisibleTiles_ObjList = UT_GridSessionHandling.saveAllVisibleTiles(visibleContainerIdList, mView);
        // Builds the list from visibleContainerIdList and mView, then stores it under one key,
        // replacing the earlier list.
        mMultiTraining_Value_PREFS.putObject("MyMultiTrainingView_KEY", allVisibleTiles_ObjList);
    }

    /*
    * Get the visible view objects from sharedPreferences
    * */
    @Override
    public List<GridTile> getSharedPreferences_VisibleTiles() {
        // The TypeToken passes the generic element type to Gson, which type erasure would
        // otherwise lose; onCreateView treats a null result as nothing saved.
        return mMultiTraining_Value_PREFS.getObjectList("MyMultiTrainingView_KEY", new TypeToken<List<GridTile>>() {}.getType());
    }

    public void setSharedPreferences_FriendList(List<HashMap<String, String>> list) {
        mMultiTraining_FriendsList_PREFS.putObject("AddedFriendsInList", list);
    }

    public List<HashMap<String, String>> getSharedPreferences_FriendList() {
        // Read the same way as the tiles, as a list of string maps;
        // createFriendsListViewForMultiTracking treats null like an empty list.
        return mMultiTraining_FriendsList_PREFS.getObjectList("AddedFriendsInList", new TypeToken<List<HashMap<String, String>>>() {}.getType());
    }

    /*
     * Initailize all sharedprefernces
     * */
    @Override
    public void initAppSharedPreferences() {
        // Private mode, so only this app can read these files.
        mActivityTypePREFS = new SimpleSharedPreferences(mContext, "ACTIVITYTYPE_PREFS", Context.MODE_PRIVATE);
        // Tiles and the person list live in separate preference files, so each can be rewritten
        // without touching the other.
        mMultiTraining_Value_PREFS = new ComplexSharedPreferences(mContext, "MULTI_TRAINING_VALUE_PREFS", Context.MODE_PRIVATE);

        mMultiTraining_FriendsList_PREFS = new ComplexSharedPreferences(mContext, "FriendsInList_PREFS", Context.MODE_PRIVATE);
    }


    // update listadapter view
    private void updateUIItemByDevice(String deviceAddress, String heartrate) {
        // Every row whose deviceObj equals the address gets the reading, so two rows on one device
        // both update. A row with a null address never matches.
        int itemCount = mAdapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            HashMap<String, String> currentItem = mAdapter.getItem(i);
            String device = currentItem.get("deviceObj");
            if (deviceAddress.equals(device)){
                currentItem.put("heartrateString", heartrate);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Ignores broadcasts that lack either extra or carry an empty one; otherwise the heart-rate
     * text goes to every row bound to that device address.
     */
    private BroadcastReceiver mHeartRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String heartBeat = intent.getStringExtra("EXTRA_DATA");
            String address = intent.getStringExtra("EXTRA_DATA_DEVICE_ADDRESS");

            if (heartBeat == null || heartBeat.equals("") || address == null || address.equals(""))
                return;

            updateUIItemByDevice(address, heartBeat);
        }
    };

}
