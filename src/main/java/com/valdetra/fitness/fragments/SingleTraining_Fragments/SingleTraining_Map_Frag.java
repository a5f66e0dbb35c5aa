/*
 * Shows a training screen with a large map area, a grid of five value tiles, and start, finish and
 * switch buttons. onAttach prepares the preferences store and session helpers. onCreateView then
 * inflates and binds the layout, registers the tiles under row-position keys, restores the saved
 * visible tiles or two default tiles, and places the map fragment. A tap on a tile resizes it and
 * shows or hides its neighbours, a long press opens a dialog whose answer replaces the tile's
 * content, and both paths rewrite the saved tile list. visibleContainerIdList is the shared state:
 * it holds the IDs of visible tile containers and is what gets persisted.
 */
package com.valdetra.fitness.fragments.SingleTraining_Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.models.GridTile_Layout;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.helper.Grid_x3_LayoutManager;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IGridSetup;
import com.valdetra.fitness.utils.interfaces.dialogClickListener.IDialogClickListener_TileContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleTraining_Map_Frag extends Fragment implements IConstants, IGridSetup, IDialogClickListener_TileContent {

    private final String TAG = getClass().getSimpleName();

    private Context                             mContext;
    private Activity                            mActivity;

    @InjectView(R.id.root_frame_trmap_medium_left)
    FrameLayout root_frame_trmap_medium_left;
    @InjectView(R.id.root_frame_trmap_small_right)
    FrameLayout root_frame_trmap_small_right;
    @InjectView(R.id.root_frame_trmap_medium_right)
    FrameLayout root_frame_trmap_medium_right;
    @InjectView(R.id.root_frame_trmap_small_left)
    FrameLayout root_frame_trmap_small_left;
    @InjectView(R.id.root_frame_trmap_small_center)
    FrameLayout root_frame_trmap_small_center;
    @InjectView(R.id.btn_TrMap_startTraining)
    ImageButton btn_TrMap_startTraining;
    @InjectView(R.id.btn_TrMap_finishTraining)
    ImageButton btn_TrMap_finishTraining;
    @InjectView(R.id.btn_TrMap_swipeBetweenFrags)
    ImageButton btn_TrMap_swipeBetweenFrags;

    /**
     * Kept across view re-creation. If inflation fails, the previous view stays in use.
     */
    private View mView;

    /**
     * Maps a "row-position" key such as "1-3" to its tile container. It is rebuilt in
     * setupGridLayout each time the view is created and handed to the grid helpers.
     */
    private HashMap<String, FrameLayout>        tileLayoutList;

    private SessionManager mSessionManager;

    private ComplexSharedPreferences mSingleTraining_Map_PREFS;


    /**
     * IDs of the visible tile containers. Helper calls return the updated list, which replaces
     * this one. Nothing in this class clears it when the view is created again.
     */
    List<Integer> visibleContainerIdList = new ArrayList<>();

    /**
     * Runs before onCreateView, so the preferences store and session manager exist when saved
     * tiles are read. The result of SessionValueEnumMap.getInstance() is discarded, so that call
     * is made only to have the instance set up early.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
        mActivity = activity;
        mSessionManager = SessionManager.getInstance(mContext);

        //Initialize sharedPreference instance
        initAppSharedPreferences();

        //Initialize enumMap-Helper
        SessionValueEnumMap.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView != null) {
            // A view from an earlier creation may still sit in its old container. Detaching it
            // lets it be returned again if the inflation below fails.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        try {
            mView = inflater.inflate(R.layout.frag_training_map, container, false);
            // Binding must come before setupGridLayout, which reads the injected tile fields.
            ButterKnife.inject(this, mView);
        } catch (InflateException e) {
			/* keep the view as it is */
            Log.e(TAG, "InflateException", e);
        }

        //Layout will be initialized
        setupGridLayout();

        List<GridTile> visibleViewsFromSharedPrefs;
        // A null result means nothing was saved yet. It is treated like an empty list, which falls
        // through to the two default tiles.
        if(getSharedPreferences_VisibleTiles() != null){
            visibleViewsFromSharedPrefs = getSharedPreferences_VisibleTiles();
        }else{
            visibleViewsFromSharedPrefs = new ArrayList<>();
        }
        if(!visibleViewsFromSharedPrefs.isEmpty()){
            for(GridTile gridTile_tmp : visibleViewsFromSharedPrefs){
                // Each saved tile's container is marked visible, and then its fragment is rebuilt
                // with the stored size, content ID, visibility and Bluetooth device.
                visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, gridTile_tmp.getTileFrameLayoutID());
                UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, getFragmentManager(), gridTile_tmp.getTileFrameLayoutID(), gridTile_tmp.getTileSize(), gridTile_tmp.getFragmentID(), gridTile_tmp.getVisibility(), gridTile_tmp.getmBLEDevice());
            }
        }else{
            firstInitForAllTiles(getFragmentManager());
        }

        //set up SessionManager-Helper
        mSessionManager.init();

        // Places the full map in frame_map_big under the tag "Training_Fullmap_Frag".
        // navigateTraining repeats this call after a session is finished.
        UT_GridSessionHandling.initMap(getFragmentManager(),"Training_Fullmap_Frag", R.id.frame_map_big);

        return mView;
    }

    @Override
    @OnClick({R.id.root_frame_trmap_medium_left, R.id.root_frame_trmap_small_right, R.id.root_frame_trmap_medium_right, R.id.root_frame_trmap_small_left, R.id.root_frame_trmap_small_center})
    public void changeTileSize(View clickedItemView) {
        //get the clicked FrameLayout for further operation
        FrameLayout tileViewFrameLayout = (FrameLayout)mView.findViewById(clickedItemView.getId());

        // Only the five tile containers are acted on, and any other ID does nothing.
        switch (clickedItemView.getId()) {
            case R.id.root_frame_trmap_medium_left:
            case R.id.root_frame_trmap_small_right:
            case R.id.root_frame_trmap_medium_right:
            case R.id.root_frame_trmap_small_left:
            case R.id.root_frame_trmap_small_center:

                // All five tiles sit in row 1, matching the "1-x" keys in setupGridLayout. The
                // tile must already carry a GridTile_Layout under TAG_TILE_INFO. The returned
                // map's keys and value types must match the casts that follow.
                int rowID = 1;
                //get TitleObjectInfo for further operation
                GridTile_Layout clickedFrameLayoutInfo = (GridTile_Layout) tileViewFrameLayout.getTag(R.id.TAG_TILE_INFO);
                //get position in Row of clicked item
                int clickedItem_PosInRow = clickedFrameLayoutInfo.getPosInRowID();
                //get the size of clicked item
                String clickedItem_TileSize = clickedFrameLayoutInfo.getTileSize();


                //get information which tiles must be invisible or visible
                HashMap<String, Object> tileInfoForManagement = Grid_x3_LayoutManager.manageVisibilityOfTiles(clickedFrameLayoutInfo, visibleContainerIdList, tileLayoutList);
                //Update the List which ids of tiles are visible
                visibleContainerIdList = (List<Integer>)tileInfoForManagement.get("updatedList");
                //set the Layouts who must be visible
                int[] tilesToShow = (int[])tileInfoForManagement.get("layoutsToShow");
                //set the Layouts who must be invisible
                int[] tilesToHide = (int[])tileInfoForManagement.get("layoutsToHide");
                //is nearby tile already visible
                boolean isNearbyVisible = (boolean)tileInfoForManagement.get("isNearbyVisible");

                //perform tile-managing for visibility/size
                UT_GridSessionHandling.manageTileSizeChange(clickedItem_TileSize, clickedItem_PosInRow, rowID, isNearbyVisible, tileViewFrameLayout, tilesToShow, tilesToHide, tileLayoutList, getFragmentManager(), mActivity);
                //make shared prefs who saves which container visible
                setSharedPreferences_VisibleTiles();

                break;

            default:
                break;
        }

    }

    /**
     * The dialog gets this fragment as its listener, so the user's choice comes back through
     * onYesClick.
     */
    @Override
    @OnLongClick({R.id.root_frame_trmap_medium_left, R.id.root_frame_trmap_small_right, R.id.root_frame_trmap_medium_right, R.id.root_frame_trmap_small_left, R.id.root_frame_trmap_small_center})
    public boolean changeTileContent(View clickedItemView){
        UT_GridSessionHandling.openDialogForChangeContentOfTile(clickedItemView, getFragmentManager(), this);
        return true;
    }

    @Override
    public void onYesClick(String selectedEntry, String tileSize, ValdetraBluetoothDevice device) {

    }

    /**
     * Tags the container, swaps in the matching fragment, then saves the visible tiles so the new
     * content is restored on the next onCreateView.
     */
    @Override
    public void onYesClick(GridTile chosenTileObject) {
        FrameLayout actTileToChange = (FrameLayout)mView.findViewById(chosenTileObject.getTileFrameLayoutID());
        //store the chosen tile object on its container view
        actTileToChange.setTag(R.id.TAG_TILE_FRAG_OBJECT, chosenTileObject);

        UT_GridSessionHandling.updateTileFragment(getFragmentManager(), chosenTileObject, getActivity());

        setSharedPreferences_VisibleTiles();
    }

    @Override
    public void onNoClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After reset the bound fields are null, so button or tile fields must not be used until
        // onCreateView binds them again.
        ButterKnife.reset(this);
    }

    /**
     * Acts only when the fragment becomes visible. If a session is running, the button shows the
     * pause image, gets the tag "started" and the finish button is hidden. Otherwise it shows the
     * start image with a null tag, and finish is visible only while the session is paused.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //SETTING BUTTONS VISIBILITY
            if (mSessionManager.isSessionStarted()) {
                btn_TrMap_startTraining.setImageResource(R.drawable.btn_training_pause_hell);
                btn_TrMap_startTraining.setTag("started");
                btn_TrMap_finishTraining.setVisibility(View.GONE);
            } else {
                btn_TrMap_startTraining.setImageResource(R.drawable.btn_training_start_hell);
                btn_TrMap_startTraining.setTag(null);
                if (mSessionManager.isSessionPaused()) {
                    btn_TrMap_finishTraining.setVisibility(View.VISIBLE);
                } else {
                    btn_TrMap_finishTraining.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * All three buttons share this handler, which chooses the action by view ID.
     */
    @OnClick({R.id.btn_TrMap_startTraining, R.id.btn_TrMap_finishTraining, R.id.btn_TrMap_swipeBetweenFrags})
    public void navigateTraining(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn_TrMap_startTraining:
                UT_GridSessionHandling.startTrainingSession(btn_TrMap_startTraining, btn_TrMap_finishTraining, null, mSessionManager, mActivity);
                break;

            case R.id.btn_TrMap_finishTraining:
                UT_GridSessionHandling.finishTrainingSession(btn_TrMap_finishTraining, null, mSessionManager, mActivity, mContext);

                // After finishing, the map fragment is set up again with the same tag and frame as
                // in onCreateView.
                UT_GridSessionHandling.initMap(getFragmentManager(),"Training_Fullmap_Frag", R.id.frame_map_big);

                break;

            case R.id.btn_TrMap_swipeBetweenFrags:
                // The two tags name the value fragment and the map fragment that the helper
                // switches between.
                UT_GridSessionHandling.swipeBetweenValueAndMapFrag("Training_Value_Frag", "Training_Map_Frag", getFragmentManager());
                break;

            default:
                break;

        }

    }

    /**
     * grid layout will be initialized individually for this class
     **/
    @Override
    public void setupGridLayout() {
        //list for storing all tile IDs of upper grid tiles and their HashMapKeyID which uniquely identifies them
        tileLayoutList = new HashMap<>();

        // The keys "1-0" to "1-4" give each tile's position in row 1. The map is refilled here
        // because each view creation binds new containers.
        tileLayoutList.put("1-0", root_frame_trmap_small_left);
        tileLayoutList.put("1-1", root_frame_trmap_small_center);
        tileLayoutList.put("1-2", root_frame_trmap_small_right);
        tileLayoutList.put("1-3", root_frame_trmap_medium_left);
        tileLayoutList.put("1-4", root_frame_trmap_medium_right);

        // The map must hold all five keys before it is passed on.
        Grid_x3_LayoutManager.configureLayoutInfoOfSingleTilesInGrid(tileLayoutList);
    }

    @Override
    public void firstInitForAllTiles(FragmentManager fragmentManager) {

        // Default content when nothing is saved: altitude in the medium left tile and distance in
        // the small right tile, both visible.
        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trmap_medium_left.getId(), "medium", SessionValueEnumMap.SessionValue.VALUE_ALTITUDE.ordinal(), View.VISIBLE, null);
        // Each default tile is added to the visible list right after its fragment is set up, so
        // both end up in the list that is later saved.
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trmap_medium_left.getId());

        UT_GridSessionHandling.firstInit_TileObjAndFragment(mView, fragmentManager, root_frame_trmap_small_right.getId(), "small", SessionValueEnumMap.SessionValue.VALUE_DISTANCE.ordinal(), View.VISIBLE, null);
        visibleContainerIdList = UT_GridSessionHandling.addTileToVisibleViewList(visibleContainerIdList, root_frame_trmap_small_right.getId());
    }

    @Override
    public void setSharedPreferences_VisibleTiles() {
        // Collects the tile objects for the visible IDs from the current view. The list is written
        // under MySingleTrainingMapView_KEY, replacing what was stored before.
        List<GridTile> allVisibleTiles_ObjList = UT_GridSessionHandling.saveAllVisibleTiles(visibleContainerIdList, mView);
        mSingleTraining_Map_PREFS.putObject("MySingleTrainingMapView_KEY", allVisibleTiles_ObjList);
    }

    @Override
    public List<GridTile> getSharedPreferences_VisibleTiles() {
        // The TypeToken supplies the full List<GridTile> type, which Gson needs because the
        // element type is erased at runtime.
        return mSingleTraining_Map_PREFS.getObjectList("MySingleTrainingMapView_KEY", new TypeToken<List<GridTile>>() {}.getType());
    }

    @Override
    public void initAppSharedPreferences() {
        // Opens the private preferences file used by the two methods above. It must exist before
        // either of them runs, which onAttach ensures.
        mSingleTraining_Map_PREFS = new ComplexSharedPreferences(mContext, "SINGLE_TRAINING_MAP_PREFS", Context.MODE_PRIVATE);
    }

}
