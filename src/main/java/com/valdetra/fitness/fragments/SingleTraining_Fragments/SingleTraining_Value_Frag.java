/*
 * Shows the live training screen: a three-row grid of tiles, each showing one session value, along
 * with start, pause and finish controls and GPS, compass and heart-rate indicators. onAttach
 * creates the managers and preference stores. onCreateView then binds the layout, maps each tile
 * to a "row-position" key, restores the saved tile set or a default one, starts the session
 * manager and optionally auto-connects BLE devices. A tap resizes a tile through
 * Grid_x3_LayoutManager and UT_GridSessionHandling, and a long press opens a content dialog whose
 * choice arrives in onYesClick; both paths save the visible tiles back to preferences. Local
 * broadcasts received between onResume and onPause drive the GPS and compass views.
 */
package com.valdetra.fitness.fragments.SingleTraining_Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.common.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.WorkoutConfig_MainActivity;
import com.valdetra.fitness.adapters.LeDeviceListAdapter;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.models.GridTile_Layout;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.services.timer.DurationTimer;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.UT_WorkoutConfig;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.helper.Grid_x3_LayoutManager;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.ICrashReport;
import com.valdetra.fitness.utils.interfaces.ISessionSetup;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_TileContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IDialogClickListener_TileContent so that the fragment itself can be handed to the
 * tile content dialog and receive the chosen tile.
 */
public class SingleTraining_Value_Frag extends Fragment implements ISessionSetup, IConstants,
        ICrashReport, IDialogClickListener_TileContent {

    /**
     * Taken from the runtime class, so log lines and getOnClickAction carry the simple name of
     * whichever class is instantiated.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private Activity mActivity;
    /**
     * Kept across view recreations; onCreateView detaches the old instance before inflating a new
     * one, and every findViewById in this class searches this view.
     */
    private View mView;

    private BluetoothDeviceManager mBluetoothDeviceManager;
    private SessionManager mSessionManager;
    /**
     * The default store holds the BLE auto-connect switch, and the activity-type store holds the
     * key that selects the activity image.
     */
    private SimpleSharedPreferences mDefaultPrefs, mActivityTypePREFS;
    /**
     * One store holds the saved list of visible GridTile objects, and the other holds the list of
     * connected sensor names that decides the heart-rate icon.
     */
    private ComplexSharedPreferences mSingleTraining_Value_PREFS, mConnected_UserSensors_PREFS;

    /**
     * True only between onServiceConnected and onServiceDisconnected of mConnection; onDestroyView
     * unbinds only while it is true.
     */
    private boolean mTimerBounded = false;

    //Grid Elements
    @InjectView(R.id.root_frame_trva_row1_large)
    FrameLayout root_frame_trva_row1_large;
    @InjectView(R.id.root_frame_trva_row2_small_left)
    FrameLayout root_frame_trva_row2_small_left;
    @InjectView(R.id.root_frame_trva_row2_small_center)
    FrameLayout root_frame_trva_row2_small_center;
    @InjectView(R.id.root_frame_trva_row2_small_right)
    FrameLayout root_frame_trva_row2_small_right;
    @InjectView(R.id.root_frame_trva_row2_medium_left)
    FrameLayout root_frame_trva_row2_medium_left;
    @InjectView(R.id.root_frame_trva_row2_medium_right)
    FrameLayout root_frame_trva_row2_medium_right;
    @InjectView(R.id.root_frame_trva_row3_small_left)
    FrameLayout root_frame_trva_row3_small_left;
    @InjectView(R.id.root_frame_trva_row3_small_center)
    FrameLayout root_frame_trva_row3_small_center;
    @InjectView(R.id.root_frame_trva_row3_small_right)
    FrameLayout root_frame_trva_row3_small_right;
    @InjectView(R.id.root_frame_trva_row3_medium_left)
    FrameLayout root_frame_trva_row3_medium_left;
    @InjectView(R.id.root_frame_trva_row3_medium_right)
    FrameLayout root_frame_trva_row3_medium_right;

    /**
     * Maps keys of the form "row-position" (for example "2-3") to tile FrameLayouts; it is rebuilt
     * in setupGridLayout and passed to the layout manager on every resize.
     */
    private HashMap<String, FrameLayout> tileLayoutList;
    /**
     * IDs of the tile FrameLayouts currently shown, in the order they were added; it is reassigned
     * from each helper's return value and is the source that setSharedPreferences_VisibleTiles
     * saves.
     */
    List<Integer> visibleContainerIdList = new ArrayList<Integer>();

    //BUTTONS
    @InjectView(R.id.btn_TrVa_startTraining)
    ImageButton btn_TrVa_startTraining;
    @InjectView(R.id.btn_TrVa_finishTraining)
    ImageButton btn_TrVa_finishTraining;
    @InjectView(R.id.btn_TrVa_swipeBetweenFrags)
    Button btn_TrVa_swipeBetweenFrags;

    //VIEWS
    @InjectView(R.id.iv_TrVa_activityType)
    ImageView iv_TrVa_activityType;
    @InjectView(R.id.btn_TrVa_workoutconfig)
    ImageButton btn_TrVa_workoutconfig;

    @InjectView(R.id.tv_TrVa_cardinalPoints)
    TextView tv_TrVa_cardinalPoints;
    @InjectView(R.id.tv_TrVa_compassDegree)
    TextView tv_TrVa_compassDegree;
    @InjectView(R.id.iv_compass)
    ImageView iv_compass;

    @InjectView(R.id.iv_TrVa_heartrate)
    ImageView iv_TrVa_heartrate;

    @InjectView(R.id.gps)
    TextView tv_gps;
    @InjectView(R.id.iv_training_gps)
    ImageView iv_training_gps;
// END VIEWS //


    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so the managers and all four preference stores exist by the
        // time the layout is restored from them; getActivity() already returns the attaching
        // activity here.
        super.onAttach(activity);
        mContext = getActivity();
        mActivity = activity;
        mBluetoothDeviceManager = BluetoothDeviceManager.getInstance(mContext);
        mSessionManager = SessionManager.getInstance(mContext);
        initAppSharedPreferences();

        SessionValueEnumMap.getInstance();


    }

    /**
     * The order of steps matters: views must be injected before setupGridLayout and the tile setup
     * read the injected FrameLayouts, and the grid map must exist before a tile can be resized.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment builds its view again, the earlier root is first removed from its old
        // parent before mView is replaced by a new inflation.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        try {
            mView = inflater.inflate(R.layout.frag_training_value, container, false);
            ButterKnife.inject(this, mView);
        } catch (InflateException e) {
            // An inflation failure is only logged, and the method then continues with whatever
            // mView and the injected fields hold.
            Log.e(TAG, "InflateException", e);
        }

        // Needs the injected FrameLayouts, so it must come after ButterKnife.inject.
        setupGridLayout();

        //Next init tile object content and associated fragment
        List<GridTile> visibleViewsFromSharedPrefs;

        //if we have something in shared preferences initialize Layout from old status then..
        if (getSharedPreferences_VisibleTiles() != null) {
            // Nothing saved (null) and a saved but empty list both lead to the default grid below.
            visibleViewsFromSharedPrefs = getSharedPreferences_VisibleTiles();
        } else {
            // or init empty list to enter else-path later..
            visibleViewsFromSharedPrefs = new ArrayList<GridTile>();
        }

        if (!visibleViewsFromSharedPrefs.isEmpty()) {
            // init view from old configuration
            for (GridTile gridTile_tmp : visibleViewsFromSharedPrefs) {
                // For each saved tile, its FrameLayout ID is appended to the visible list, and its
                // fragment is recreated with the saved size, content ID, visibility and BLE
                // device.
                visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, gridTile_tmp.getTileFrameLayoutID());
                UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, getFragmentManager(),
                        gridTile_tmp.getTileFrameLayoutID(), gridTile_tmp.getTileSize(),
                        gridTile_tmp.getFragmentID(), gridTile_tmp.getVisibility(), gridTile_tmp.getmBLEDevice());
            }
        } else {
            // init view with default values if no app config exist
            firstInitForAllTiles(getFragmentManager());
        }

        // Paired with mSessionManager.destroy() in onDestroyView, so each created view starts and
        // ends its own session manager cycle.
        mSessionManager.init();
        autoConnect();
        // The finish button starts hidden; onHiddenChanged shows it again only while a session is
        // paused.
        btn_TrVa_finishTraining.setVisibility(View.GONE);
        // The stored "activityTypeNameKey" value selects the image shown in iv_TrVa_activityType.
        UT_WorkoutConfig.setActivityImage(mActivityTypePREFS, "activityTypeNameKey", iv_TrVa_activityType, true);
        //Show Map Fragment in Minimap frame
        UT_GridSessionHandling.initMap(getFragmentManager(), "Training_Minimap_Frag", R.id.frame_map_small);
        // Sets the heart-rate icon from the stored sensor list; onResume repeats this check.
        checkAvailableSensors();

        return mView;
    }

    // Here we register the default visibility of tiles.
    @Override
    public void firstInitForAllTiles(FragmentManager fragmentManager) {
        // Default grid: one large duration tile; distance, pace and altitude in row 2; and in row
        // 3 a medium tile at position 3 with a small tile at position 2, both without data. All
        // are visible, and no BLE device is attached.
        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row1_large.getId(), "large",
                SessionValueEnumMap.SessionValue.VALUE_DURATION.ordinal(), View.VISIBLE, null);
        // Each tile's ID joins the visible list right after its fragment is created, so a later
        // save stores exactly these six tiles; the other five FrameLayouts get no tile here.
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row1_large.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row2_small_left.getId(), "small",
                SessionValueEnumMap.SessionValue.VALUE_DISTANCE.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row2_small_left.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row2_small_center.getId(), "small",
                SessionValueEnumMap.SessionValue.VALUE_PACE.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row2_small_center.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row2_small_right.getId(), "small",
                SessionValueEnumMap.SessionValue.VALUE_ALTITUDE.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row2_small_right.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row3_medium_left.getId(), "medium",
                SessionValueEnumMap.SessionValue.VALUE_NOTDATA.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row3_medium_left.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trva_row3_small_right.getId(), "small",
                SessionValueEnumMap.SessionValue.VALUE_NOTDATA.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trva_row3_small_right.getId());
    }

    /**
     * One unregister call removes mCompassReceiver from all three filters registered in onResume,
     * so no broadcast reaches the views while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mCompassReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears every injected view field, so code that runs after this point finds them null.
        ButterKnife.reset(this);
        // Drops the delayed auto-connect runnable if it is still pending, so
        // activateBleDevicesForSession does not run after the view is gone.
        mAutoConnectHandler.removeCallbacksAndMessages(null);
        // unbindService throws IllegalArgumentException for a connection that is not bound, which
        // is why the flag guards this call.
        if (mTimerBounded)
            getActivity().unbindService(mConnection);

        mSessionManager.destroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "Register CompassReceiver");
        // One receiver is registered under three separate filters; onReceive tells the actions
        // apart, and each registration lasts until onPause.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                mCompassReceiver, new IntentFilter("gpsSignalUpdate"));
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                mCompassReceiver, new IntentFilter("compassUpdate"));
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                mCompassReceiver, new IntentFilter("ACTION_GATT_CONNECTED"));


        // Refreshed on every resume, so a change to the stored activity type made while the
        // fragment was not in the foreground shows on return.
        UT_WorkoutConfig.setActivityImage(mActivityTypePREFS, "activityTypeNameKey", iv_TrVa_activityType, true);
        checkAvailableSensors();
    }

    /**
     * Syncs the buttons when the fragment becomes visible again: a started session shows the pause
     * icon with tag "started" and hides finish; a paused one shows the start icon, clears the tag
     * and shows finish; otherwise the start icon shows and finish stays hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mSessionManager.isSessionStarted()) {
                btn_TrVa_startTraining.setImageResource(R.drawable.btn_training_pause_hell);
                btn_TrVa_startTraining.setTag("started");
                btn_TrVa_finishTraining.setVisibility(View.GONE);
            } else {
                btn_TrVa_startTraining.setImageResource(R.drawable.btn_training_start_hell);
                btn_TrVa_startTraining.setTag(null);
                if (mSessionManager.isSessionPaused()) {
                    btn_TrVa_finishTraining.setVisibility(View.VISIBLE);
                } else {
                    btn_TrVa_finishTraining.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row 1's large tile only calls mSessionManager.currentStatus() and changes no layout, and
     * R.id.root_frame_trva_row3_large falls to default and does nothing. For row 2 and 3 tiles,
     * the manager computes the new visibility from the tile's GridTile_Layout, the helper applies
     * it, and the result is saved.
     */
    @Override
    @OnClick({R.id.root_frame_trva_row2_small_left, R.id.root_frame_trva_row2_small_center, R.id.root_frame_trva_row2_small_right,
            R.id.root_frame_trva_row2_medium_left, R.id.root_frame_trva_row2_medium_right,
            R.id.root_frame_trva_row3_small_left, R.id.root_frame_trva_row3_small_center, R.id.root_frame_trva_row3_small_right,
            R.id.root_frame_trva_row3_medium_left, R.id.root_frame_trva_row3_medium_right, R.id.root_frame_trva_row1_large,
            R.id.root_frame_trva_row3_large})
    public void changeTileSize(View clickedItemView) {
        int rowID;
        int clickedItem_PosInRow;
        String clickedItem_TileSize;

        // variable contains visibility settings of all tiles after the clicked tile has been changed..
        HashMap<String, Object> tileInfoForManagement;

        int[] tilesToShow;                  // tiles become visible
        int[] tilesToHide;                  // tiles become hidden
        boolean isNearbyVisible;             // nearby tile become hidden

        int tileViewID = clickedItemView.getId();
        // Looks the tile up by the clicked ID in mView, which finds the same FrameLayout as long
        // as that ID is unique in the layout.
        FrameLayout tileViewFrameLayout = (FrameLayout) mView.findViewById(tileViewID);

        switch (tileViewID) {
            case R.id.root_frame_trva_row1_large:
                mSessionManager.currentStatus();
                break;
            case R.id.root_frame_trva_row2_small_left:
            case R.id.root_frame_trva_row2_small_center:
            case R.id.root_frame_trva_row2_small_right:
            case R.id.root_frame_trva_row2_medium_left:
            case R.id.root_frame_trva_row2_medium_right:

                // row.No. of this tile is 2
                rowID = 2;
                // The GridTile_Layout tag must already be on the tile; if it is missing, the tag
                // is null and the next line throws NullPointerException.
                GridTile_Layout clickedFrameLayoutInfo = (GridTile_Layout) tileViewFrameLayout.getTag(R.id.TAG_TILE_INFO);
                clickedItem_PosInRow = clickedFrameLayoutInfo.getPosInRowID();
                clickedItem_TileSize = clickedFrameLayoutInfo.getTileSize();

                // will manage the different cases (small, medium, large) and will change tile layout as required
                tileInfoForManagement = Grid_x3_LayoutManager.manageVisibilityOfTiles(
                        clickedFrameLayoutInfo, visibleContainerIdList, tileLayoutList);

                // update ArrayList of visible tiles
                visibleContainerIdList = (List) tileInfoForManagement.get("updatedList");
                // These string keys are shared with Grid_x3_LayoutManager; if "isNearbyVisible" is
                // missing, unboxing its null throws NullPointerException.
                tilesToShow = (int[]) tileInfoForManagement.get("layoutsToShow");
                tilesToHide = (int[]) tileInfoForManagement.get("layoutsToHide");
                isNearbyVisible = ((Boolean) tileInfoForManagement.get("isNearbyVisible")).booleanValue();

                // As the layout changes, several actions are necessary for updating the layout and for removing the FragmentInTile
                UT_GridSessionHandling.manageTileSizeChange(clickedItem_TileSize, clickedItem_PosInRow, rowID, isNearbyVisible,
                        tileViewFrameLayout, tilesToShow, tilesToHide, tileLayoutList, getFragmentManager(), mActivity);

                // Saved after every resize, so the next onCreateView restores this arrangement
                // rather than the default.
                setSharedPreferences_VisibleTiles();
                break;
            case R.id.root_frame_trva_row3_small_left:
            case R.id.root_frame_trva_row3_small_center:
            case R.id.root_frame_trva_row3_small_right:
            case R.id.root_frame_trva_row3_medium_left:
            case R.id.root_frame_trva_row3_medium_right:

                // row.No. of this tile is 3
                rowID = 3;
                // Same steps as the row 2 branch; only rowID differs.
                clickedFrameLayoutInfo = (GridTile_Layout) tileViewFrameLayout.getTag(R.id.TAG_TILE_INFO);
                clickedItem_PosInRow = clickedFrameLayoutInfo.getPosInRowID();
                clickedItem_TileSize = clickedFrameLayoutInfo.getTileSize();

                tileInfoForManagement = Grid_x3_LayoutManager.manageVisibilityOfTiles(clickedFrameLayoutInfo,
                        visibleContainerIdList, tileLayoutList);
                visibleContainerIdList = (List) tileInfoForManagement.get("updatedList");
                tilesToShow = (int[]) tileInfoForManagement.get("layoutsToShow");
                tilesToHide = (int[]) tileInfoForManagement.get("layoutsToHide");
                isNearbyVisible = ((Boolean) tileInfoForManagement.get("isNearbyVisible")).booleanValue();

                UT_GridSessionHandling.manageTileSizeChange(clickedItem_TileSize, clickedItem_PosInRow,
                        rowID, isNearbyVisible, tileViewFrameLayout, tilesToShow, tilesToHide,
                        tileLayoutList, getFragmentManager(), mActivity);

                setSharedPreferences_VisibleTiles();
                break;
            default:
                break;
        }
    }//END changeTileSize

    /**
     * Always returns true, so a long press is treated as handled and never also triggers
     * changeTileSize. The dialog's choice comes back through onYesClick(GridTile), because this
     * fragment is passed in as the listener.
     */
    @Override
    @OnLongClick({R.id.root_frame_trva_row2_small_left, R.id.root_frame_trva_row2_small_center, R.id.root_frame_trva_row2_small_right,
            R.id.root_frame_trva_row2_medium_left, R.id.root_frame_trva_row2_medium_right,
            R.id.root_frame_trva_row3_small_left, R.id.root_frame_trva_row3_small_center, R.id.root_frame_trva_row3_small_right,
            R.id.root_frame_trva_row3_medium_left, R.id.root_frame_trva_row3_medium_right, R.id.root_frame_trva_row1_large,
            R.id.root_frame_trva_row3_large})
    public boolean changeTileContent(View clickedItemView) {
        UT_GridSessionHandling.openDialogForChangeContentOfTile(clickedItemView, getFragmentManager(), this);

        return true;
    }//END changeTileContent

    /**
     * Only the GridTile variant of onYesClick reacts; this three-argument callback does nothing
     * here.
     */
    @Override
    public void onYesClick(String selectedEntry, String tileSize, ValdetraBluetoothDevice device) {
        // Not required in this class...
    }

    /**
     * Changes only a tile's content: the chosen GridTile is stored on the FrameLayout under
     * TAG_TILE_FRAG_OBJECT, its fragment is replaced and the tiles are saved, while
     * visibleContainerIdList stays as it was.
     */
    @Override
    public void onYesClick(GridTile chosenTileObject) {
        FrameLayout layoutToChange = (FrameLayout) mView.findViewById(chosenTileObject.getTileFrameLayoutID());
        layoutToChange.setTag(R.id.TAG_TILE_FRAG_OBJECT, chosenTileObject);
        UT_GridSessionHandling.updateTileFragment(getFragmentManager(), chosenTileObject, this.getActivity());
        setSharedPreferences_VisibleTiles();
        Log.d(TAG, "visibleItemList: " + visibleContainerIdList);
    }

    @Override
    public void onNoClick() {
        // not needed here
    }

    /**
     * The swipe button toggles between the value and map fragments, start hands the three buttons
     * to the session helper, workout config opens its activity, and finish ends the session and
     * then rebuilds the minimap in frame_map_small.
     */
    @Override
    @OnClick({R.id.btn_TrVa_swipeBetweenFrags, R.id.btn_TrVa_startTraining, R.id.btn_TrVa_finishTraining, R.id.btn_TrVa_workoutconfig})
    public void navigateTraining(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn_TrVa_swipeBetweenFrags:
                //switch Fragments to "Value" or "Map" by pressing button.
                UT_GridSessionHandling.swipeBetweenValueAndMapFrag("Training_Map_Frag", "Training_Value_Frag", getFragmentManager());
                break;
            case R.id.btn_TrVa_startTraining:
                UT_GridSessionHandling.startTrainingSession(btn_TrVa_startTraining, btn_TrVa_finishTraining,
                        btn_TrVa_workoutconfig, mSessionManager, mActivity);
                break;
            case R.id.btn_TrVa_workoutconfig:
                // On return from this activity, onResume refreshes the activity image and the
                // sensor icon.
                Intent intent_tmp = new Intent(mActivity, WorkoutConfig_MainActivity.class);
                startActivity(intent_tmp);
                break;
            case R.id.btn_TrVa_finishTraining:
                UT_GridSessionHandling.finishTrainingSession(btn_TrVa_finishTraining, btn_TrVa_workoutconfig,
                        mSessionManager, mActivity, mContext);

                //Show Map Fragment in Minimap frame
                UT_GridSessionHandling.initMap(getFragmentManager(), "Training_Minimap_Frag", R.id.frame_map_small);
                break;
            default:
                break;
        }
    }

    /**
     * Only tracks whether the timer service is bound; the service returned by the binder is not
     * kept.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            // cast the IBinder to the timer binder and get the service instance
            DurationTimer.DurationTimerBinder binder = (DurationTimer.DurationTimerBinder) iBinder;
            binder.getService();
            mTimerBounded = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mTimerBounded = false;
        }
    };

    private BroadcastReceiver mCompassReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle dataBundle = new Bundle();

            // One receiver serves all three actions; the bundle stays empty unless the action is
            // compassUpdate, and only a filled bundle is shown in the compass views.
            if (intent.getAction().equals("gpsSignalUpdate")) {
                // GPS views turn active only above 5, so 6 activates them, while 5 or a missing
                // extra (default 0) leaves them inactive.
                int l_gpsSignal = intent.getIntExtra("gpsSignalUpdate", 0);
                Log.d(TAG, "SIGNAL IM RECEIVER:" + l_gpsSignal);
                if (l_gpsSignal > 5) {
                    Log.d(TAG, "SetGPS ON");
                    gps_available(true);
                } else {
                    gps_available(false);
                }

            }
            if (intent.getAction().equals("ACTION_GATT_CONNECTED")) {
                // Shows a toast on every ACTION_GATT_CONNECTED broadcast received while the
                // fragment is resumed.
                Toast.makeText(getActivity(), getString(R.string.hint_device_isconnected), Toast.LENGTH_LONG).show();
            }
            if (intent.getAction().equals("compassUpdate")) {

                // A missing extra gives 0, which is then formatted as a degree text and a cardinal
                // direction like any other reading.
                int l_compassDegree = intent.getIntExtra("compassUpdate", 0);
                dataBundle.putString("compassDegree", UT_Formatter.integerToDegrees(l_compassDegree));
                dataBundle.putString("cardinalPoints", UT_Formatter.degreesToCardinalDirection(mContext, l_compassDegree));
            }
            // Only a compassUpdate broadcast fills the bundle, so the GPS and GATT actions never
            // reach updateViewElements.
            if (!dataBundle.isEmpty())
                updateViewElements(dataBundle);
        }
    };

    /** Runs the delayed BLE activation of autoConnect; onDestroyView drops what is still pending. */
    private final Handler mAutoConnectHandler = new Handler();

    /**
     * Reads "Auto BLE Connect Switch" (false when unset). When it is on, this starts a scan into a
     * fresh adapter with the argument 3000 and posts activateBleDevicesForSession 3500 ms later;
     * when it is off, nothing happens.
     */
    private void autoConnect() {
        final LeDeviceListAdapter newAdapter_tmp = new LeDeviceListAdapter(mContext);
        final boolean autoConnect = mDefaultPrefs.getBoolean("Auto BLE Connect Switch", false);

        if (autoConnect) {
            mBluetoothDeviceManager.startScanning(mActivity, newAdapter_tmp, 3000);
            mAutoConnectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSessionManager.activateBleDevicesForSession();
                }
            }, 3500);
        }
    }

    /**
     * Keys read "row-position": positions 0 to 2 are small tiles, 3 and 4 medium, and 5 the single
     * large tile, so "3-3" is row 3's left medium tile. The map is new on each call and needs the
     * injected fields; R.id.root_frame_trva_row3_large has no entry because it has no field.
     */
    @Override
    public void setupGridLayout() {
        tileLayoutList = new HashMap<String, FrameLayout>();

        tileLayoutList.put("1-5", root_frame_trva_row1_large);

        tileLayoutList.put("2-0", root_frame_trva_row2_small_left);
        tileLayoutList.put("2-1", root_frame_trva_row2_small_center);
        tileLayoutList.put("2-2", root_frame_trva_row2_small_right);
        tileLayoutList.put("2-3", root_frame_trva_row2_medium_left);
        tileLayoutList.put("2-4", root_frame_trva_row2_medium_right);

        tileLayoutList.put("3-0", root_frame_trva_row3_small_left);
        tileLayoutList.put("3-1", root_frame_trva_row3_small_center);
        tileLayoutList.put("3-2", root_frame_trva_row3_small_right);
        tileLayoutList.put("3-3", root_frame_trva_row3_medium_left);
        tileLayoutList.put("3-4", root_frame_trva_row3_medium_right);


        Grid_x3_LayoutManager.configureLayoutInfoOfSingleTilesInGrid(tileLayoutList);

    }//END setupGridLayout

    @Override
    public void initAppSharedPreferences() {
        // The generic types fix what each complex store holds: a list of GridTile for the tile
        // layout and a list of String for connected sensors.
        mDefaultPrefs = new SimpleSharedPreferences(mContext);
        mActivityTypePREFS = new SimpleSharedPreferences(mContext, "ACTIVITYTYPE_PREFS", Context.MODE_PRIVATE);
        mSingleTraining_Value_PREFS = new ComplexSharedPreferences<List<GridTile>>(mContext, "SINGLE_TRAINING_VALUE_PREFS", Context.MODE_PRIVATE);
        mConnected_UserSensors_PREFS = new ComplexSharedPreferences<List<String>>(getActivity(), "CONNECTED_USER_SENSORS_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public void setSharedPreferences_VisibleTiles() {
        // Builds the list from visibleContainerIdList and the tiles in mView, then overwrites the
        // previous value under "MySingleTrainingView_KEY".
        List<GridTile> allVisibleTiles_ObjList = UT_GridSessionHandling.saveAllVisibleTiles(visibleContainerIdList, mView);

        //Set new values to Shared Prefs.
        mSingleTraining_Value_PREFS.putObject("MySingleTrainingView_KEY", allVisibleTiles_ObjList);
    }

    /**
     * Reads back the list written by setSharedPreferences_VisibleTiles; the TypeToken keeps the
     * element type GridTile, and onCreateView treats a null result like an empty list.
     */
    @Override
    public List<GridTile> getSharedPreferences_VisibleTiles() {
        return mSingleTraining_Value_PREFS.getObjectList("MySingleTrainingView_KEY", new TypeToken<List<GridTile>>() {
        }.getType());
    }

    /**
     * Uses Gson's TypeToken where the tile list uses Guava's; both produce a
     * java.lang.reflect.Type for the stored List<String>.
     */
    public List<String> getSharedPrefs_ConnectedSensors() {
        return mConnected_UserSensors_PREFS.getObjectList("MyConnectedUserSensors", new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Expects the "compassDegree" and "cardinalPoints" keys filled by mCompassReceiver; it turns
     * the compass views white and active, and no code in this class sets them back to inactive.
     */
    public void updateViewElements(Bundle data) {
        tv_TrVa_compassDegree.setText(data.getString("compassDegree"));
        tv_TrVa_cardinalPoints.setText(data.getString("cardinalPoints"));
        tv_TrVa_compassDegree.setTextColor(Color.WHITE);
        tv_TrVa_cardinalPoints.setTextColor(Color.WHITE);
        iv_compass.setImageResource(R.drawable.ic_sign_compass_active);

    }

    /**
     * Active shows white text with the active icon; inactive shows grey text, rgb(82, 82, 82),
     * with the inactive icon.
     */
    private void gps_available(boolean a_activate) {
        if (a_activate) {
            tv_gps.setTextColor(Color.WHITE);
            iv_training_gps.setImageResource(R.drawable.ic_sign_gps_active);
        } else {
            tv_gps.setTextColor(Color.rgb(82, 82, 82));
            iv_training_gps.setImageResource(R.drawable.ic_sign_gps_inactive);
        }
    }

    /**
     * A non-null, non-empty stored sensor list shows the active heart-rate icon; null or empty
     * shows the inactive one.
     */
    private void checkAvailableSensors() {
        List<String> currentConnectedDevices_tmp = getSharedPrefs_ConnectedSensors();
        if (currentConnectedDevices_tmp != null && !currentConnectedDevices_tmp.isEmpty()) {
            iv_TrVa_heartrate.setImageResource(R.drawable.ic_sign_heartrate_active);
        } else {
            iv_TrVa_heartrate.setImageResource(R.drawable.ic_sign_heartrate_inactive);
        }
    }

    @Override
    public String getOnClickAction(View view) {
        // For a view without an ID, getResourceName throws Resources.NotFoundException. A bound
        // start button gives "Clicked SingleTraining_Value_Frag ->
        // com.valdetra.fitness:id/btn_TrVa_startTraining".
        String idAsString_tmp = view.getResources().getResourceName(view.getId());
        return "Clicked " + TAG + " -> " + idAsString_tmp;
    }

    /**
     * Always returns null.
     */
    @Override
    public String getOnOptionsItemSelected(MenuItem item) {
        return null;
    }

}
