/*
 * Static helpers for a training screen that builds a grid of tiles, each a FrameLayout that shows
 * one value fragment, plus the session start, pause and finish controls and the switch between
 * value and map views. Each tile's state is a GridTile stored on its FrameLayout under the
 * TAG_TILE_FRAG_OBJECT view tag, with layout info under TAG_TILE_INFO.
 * firstInit_TileObjAndFragment sets that tag and adds the first fragment. The resize and move
 * helpers later read it, build a fresh GridTile for the target container, store it and swap the
 * fragment through updateTileFragment. Integer fragment IDs select both the fragment class and, as
 * ordinals of SessionValueEnumMap.SessionValue, the fragment tag.
 */
package com.valdetra.fitness.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.fragments.Dialogs.TileContent_Dialog_Frag;
import com.valdetra.fitness.fragments.SingleTraining_Fragments.helper.Training_Map_Big_Frag;
import com.valdetra.fitness.fragments.SingleTraining_Fragments.helper.Training_Map_Small_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Altitude_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Cadence_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Calories_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.CurrentTime_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Distance_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Duration_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Heartrate_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.NoData_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Pace_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Pedometer_Frag;
import com.valdetra.fitness.fragments.Value_Fragments.Speed_Frag;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.models.GridTile_Layout;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UT_GridSessionHandling extends Fragment implements IConstants {


    /**
     * Sets up a tile for the first time: builds its GridTile, attaches it to the FrameLayout,
     * applies visibility and adds the matching fragment, which receives the same GridTile under
     * the "TileObject" argument key.
     */
    public static void firstInit_TileObjAndFragment(View view, FragmentManager fragManager, int currentTileLayoutID, String tileSize, int fragmentID, int visibility, ValdetraBluetoothDevice currentDevice) {

        FrameLayout layout_tmp = (FrameLayout) view.findViewById(currentTileLayoutID);
        GridTile tileObject_tmp = createTileObject(currentTileLayoutID, tileSize, visibility, fragmentID, currentDevice);
        // This tag is the tile's shared state; the resize helpers and saveAllVisibleTiles read it
        // back later, so it must be set before any of them run on this container.
        layout_tmp.setTag(R.id.TAG_TILE_FRAG_OBJECT, tileObject_tmp);
        layout_tmp.setVisibility(visibility);

        FragmentTransaction fragTrans = fragManager.beginTransaction();

        SessionValueEnumMap mSessionValueEnumMap = SessionValueEnumMap.getInstance();
        Bundle bundletmp = new Bundle();
        bundletmp.putParcelable("TileObject", tileObject_tmp);
        Fragment newFragment = returnFragmentToShowInTile(tileObject_tmp.getFragmentID());
        // The fragment ID doubles as an ordinal of SessionValue, so it must lie within that enum's
        // range or values()[...] throws before the null check below is reached.
        final String fragmentTag = mSessionValueEnumMap.get(SessionValueEnumMap.SessionValue.values()[tileObject_tmp.getFragmentID()]);

        if (newFragment != null) {
            newFragment.setArguments(bundletmp);
            // Uses add rather than replace, so it expects an empty container; later content
            // changes go through updateTileFragment, which replaces.
            fragTrans.add(tileObject_tmp.getTileFrameLayoutID(), newFragment, fragmentTag);
            fragTrans.commit();
        } else {
            Log.e("createTileFragment", "Fragment is null -> " + fragmentTag);
        }
    }


    /**
     * Copies the five arguments into a new GridTile; no tags are read or written here.
     */
    public static GridTile createTileObject(int tileFrameLayoutID, String tileSize, int visibility, int fragmentID, ValdetraBluetoothDevice device) {
        GridTile newObject = new GridTile();
        newObject.setTileFrameLayoutID(tileFrameLayoutID);
        newObject.setTileSize(tileSize);
        newObject.setVisibility(visibility);
        newObject.setFragmentID(fragmentID);
        newObject.setBLEDevice(device);

        return newObject;
    }


    /**
     * Swaps the fragment in the tile's frame for a new one chosen by the tile's fragment ID,
     * passing the GridTile as "TileObject". Unknown IDs log an error and leave the current
     * fragment in place.
     */
    public static void updateTileFragment(FragmentManager fragManager, GridTile tileObject, Activity mActivity) {
        final FragmentTransaction fragTrans = fragManager.beginTransaction();

        SessionValueEnumMap mSessionValueEnumMap = SessionValueEnumMap.getInstance();
        Bundle bundletmp = new Bundle();
        bundletmp.putParcelable("TileObject", tileObject);
        Fragment newFragment = returnFragmentToShowInTile(tileObject.getFragmentID());
        final String fragmentTag = mSessionValueEnumMap.get(SessionValueEnumMap.SessionValue.values()[tileObject.getFragmentID()]);
        if (newFragment != null) {
            newFragment.setArguments(bundletmp);

            // The fade is started on the tile's frame before the replace is committed, so the new
            // content appears as part of that animation.
            UT_Fader.runAlphaAnimation(mActivity, tileObject.getTileFrameLayoutID());

            fragTrans.replace(tileObject.getTileFrameLayoutID(), newFragment, fragmentTag);

            fragTrans.commit();
        } else {
            Log.e("createTileFragment", "Fragment is null -> " + fragmentTag);

        }

    }


    /**
     * Maps a fragment ID to a new fragment instance: 0 shows no data, 1 to 10 are value fragments,
     * 11 and 12 are the small and big map fragments. Any other value returns null, which callers
     * log as an error.
     */
    public static Fragment returnFragmentToShowInTile(int fragmentContentTag) {

        Fragment newFrag = null;
        switch (fragmentContentTag) {

            case 0: // empty
                newFrag = new NoData_Frag();
                break;

            case 1:
                newFrag = new Duration_Frag();
                break;

            case 2:
                newFrag = new Heartrate_Frag();
                break;

            case 3:
                newFrag = new Altitude_Frag();
                break;

            case 4:
                newFrag = new Distance_Frag();
                break;

            case 5:
                newFrag = new Pedometer_Frag();
                break;

            case 6:
                newFrag = new Pace_Frag();
                break;

            case 7:
                newFrag = new Cadence_Frag();
                break;

            case 8:
                newFrag = new Speed_Frag();
                break;

            case 9:
                newFrag = new CurrentTime_Frag();
                break;
            case 10:
                newFrag = new Calories_Frag();
                break;

            case 11:
                newFrag = new Training_Map_Small_Frag();
                break;

            case 12:
                newFrag = new Training_Map_Big_Frag();
                break;
        }


        return newFrag;
    }

    /**
     * Opens the content-picker dialog for the clicked tile, handing it the GridTile from the
     * tile's view tag so the dialog knows which tile and which content it starts from.
     */
    public static void openDialogForChangeContentOfTile(View clickedTile, FragmentManager fragmentManager, Fragment fragment) {

        GridTile currentTileObj = (GridTile) clickedTile.getTag(R.id.TAG_TILE_FRAG_OBJECT);
        Bundle argsForDialog = new Bundle();
        argsForDialog.putParcelable("TileObject", currentTileObj);
        DialogFragment dialogFragmenttmp = new TileContent_Dialog_Frag();
        dialogFragmenttmp.setArguments(argsForDialog);
        dialogFragmenttmp.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Setting the target fragment lets the dialog deliver its choice back to the given
        // fragment instead of to the activity.
        dialogFragmenttmp.setTargetFragment(fragment, 0);

        dialogFragmenttmp.show(fragmentManager, "Display_Value_Setup");
    }


    /**
     * Gives the icon for a value type using the same numbering as returnFragmentToShowInTile for 1
     * to 10; -1, 0, the map IDs 11 and 12, and any other number fall back to the unknown icon.
     */
    public static int getValueIconFromValueType(int valueType) {
        int result;
        switch (valueType) {

            case -1:
                result = R.drawable.ic_unknown;
                break;

            case 0:
                result = R.drawable.ic_unknown;
                break;

            case 1:
                result = R.drawable.ic_value_duration;
                break;

            case 2:
                result = R.drawable.ic_sensor_heartrate;
                break;

            case 3:
                result = R.drawable.ic_value_altitude;
                break;

            case 4:
                result = R.drawable.ic_value_distance;
                break;

            case 5:
                result = R.drawable.ic_value_pedometer;
                break;

            case 6:
                result = R.drawable.ic_value_pace;
                break;

            case 7:
                result = R.drawable.ic_sensor_cadence;
                break;

            case 8:
                result = R.drawable.ic_value_speed;
                break;

            case 9:
                result = R.drawable.ic_value_time;
                break;
            case 10:
                result = R.drawable.ic_value_calories;
                break;

            default:
                result = R.drawable.ic_unknown;  // Unknown
                break;
        }
        return result;
    }


    /**
     * Redistributes tile content when the clicked tile's size changes within a row. Container keys
     * are "row-position", e.g. rowID 2 and position 3 give "2-3". For "small", the clicked content
     * moves to tilesToShow[0], and when the neighbour is visible, the tilesToHide[1] content moves
     * to tilesToShow[1]. For "medium", the pair at tilesToShow[0] and tilesToShow[1] is rebuilt by
     * changeToSmallTiles. Any other size string changes nothing.
     */
    public static void manageTileSizeChange(String clickedItem_TileSize, int clickedItem_PosInRow, int rowID, boolean isNearbyVisible, FrameLayout clickedItem_FrameLayout, int[] tilesToShow, int[] tilesToHide, HashMap<String, FrameLayout> tileLayoutList, FragmentManager fragManager, Activity activity) {
        // Stays 0 (no data) for a "medium" click at any position other than 3 or 4.
        int fragmentID = 0;     // 0 = No Data

        if (clickedItem_TileSize.equals("small") == true) {
            /*
                Large -> Small-Small
                case 1 : one Medium Small (1)
                case 2 : one Medium Medium Small (2)
            */
            FrameLayout oldContainer = clickedItem_FrameLayout;
            // A key with no entry yields null here, and the helper then fails when it reads that
            // container's tags.
            FrameLayout newContainer = tileLayoutList.get(String.valueOf(rowID)+"-"+String.valueOf(tilesToShow[0]));

            changeToMediumTile(oldContainer, newContainer, fragManager, activity);

            // Without a visible neighbour only the clicked tile is moved; the second container is
            // left untouched.
            if(isNearbyVisible) {
                FrameLayout oldContainer1 = tileLayoutList.get(String.valueOf(rowID) + "-" + String.valueOf(tilesToHide[1]));
                FrameLayout newContainer1 = tileLayoutList.get(String.valueOf(rowID)+"-"+String.valueOf(tilesToShow[1]));

                changeToSingleSmallTile(oldContainer1, newContainer1, fragManager, activity);
            }
        } else if (clickedItem_TileSize.equals("medium") == true) {
            /*
                Large -> Medium-Medium
                case 3 : one Small paired with a medium (3) has to change to medium
                case 4 : one Medium paired with a small (4) has to change to medium
            */
            FrameLayout oldContainer = clickedItem_FrameLayout;
            FrameLayout newContainer = tileLayoutList.get(String.valueOf(rowID)+"-"+String.valueOf(tilesToShow[0]));

            FrameLayout constantTileToShow = tileLayoutList.get(String.valueOf(rowID) + "-" + String.valueOf(tilesToShow[1]));

            // Position 3 keeps the clicked tile's content. Position 4 prefers what the target
            // container already holds and uses the clicked tile's content only when the target has
            // no GridTile yet.
            if (clickedItem_PosInRow == 3) { // Case 3
                fragmentID = ( (GridTile) oldContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT)).getFragmentID();
            } else if (clickedItem_PosInRow == 4) { // Case 4
                if (newContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT) != null) {
                    fragmentID = ( (GridTile) newContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT)).getFragmentID();
                } else {
                    fragmentID = ( (GridTile) oldContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT)).getFragmentID();
                }
            }

            // The container at tilesToShow[1] is passed as the constant tile, so it keeps its own
            // content while the target container gets the fragment ID chosen above.
            changeToSmallTiles(oldContainer, newContainer, constantTileToShow, fragmentID, fragManager, activity);

        }
    }

    /*
        construct two small tiles with the given fragment and constant "close" tile
     */
    public static void changeToSmallTiles(FrameLayout oldContainer, FrameLayout newContainer, FrameLayout constantTile, int fragID, FragmentManager fragManager, Activity activity) {

        // Both containers must carry a GridTile_Layout under TAG_TILE_INFO, because the new tile
        // size is always taken from it. The GridTile tag may be missing on the constant tile but
        // not on the old container.
        GridTile constantTileObj = (GridTile)constantTile.getTag(R.id.TAG_TILE_FRAG_OBJECT);
        GridTile_Layout constantTile_Info = (GridTile_Layout)constantTile.getTag(R.id.TAG_TILE_INFO);

        GridTile updatedTileObj_ConstantCon;
        // A constant tile with no GridTile yet is filled with fragment 0 (no data) and no device;
        // otherwise it keeps its fragment and device with the size of its own layout.
        if (constantTileObj != null) {
            updatedTileObj_ConstantCon = createTileObject(
                    constantTile.getId(),
                    constantTile_Info.getTileSize(),
                    View.VISIBLE,
                    constantTileObj.getFragmentID(),
                    constantTileObj.getmBLEDevice()
            );
        } else {
            updatedTileObj_ConstantCon = createTileObject(
                    constantTile.getId(),
                    constantTile_Info.getTileSize(),
                    View.VISIBLE,
                    0,
                    null
            );
        }
        // The tag is replaced before the fragment swap, so later reads of this container see the
        // new size and visibility even if the fragment ID was unknown and no swap happened.
        constantTile.setTag(R.id.TAG_TILE_FRAG_OBJECT, updatedTileObj_ConstantCon);
        updateTileFragment(fragManager, updatedTileObj_ConstantCon, activity);  // set new tile-object to container



        GridTile oldContainerObj = (GridTile)oldContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT);
        GridTile_Layout newContainer_TileInfo = (GridTile_Layout)newContainer.getTag(R.id.TAG_TILE_INFO);
        // The new container takes the requested fragment ID but inherits the Bluetooth device from
        // the old container, so a sensor binding survives the resize.
        GridTile updatedTileObj_NewCon = createTileObject(
                newContainer.getId(),
                newContainer_TileInfo.getTileSize(),
                View.VISIBLE,
                fragID,
                oldContainerObj.getmBLEDevice()
        );
        newContainer.setTag(R.id.TAG_TILE_FRAG_OBJECT, updatedTileObj_NewCon);
        updateTileFragment(fragManager, updatedTileObj_NewCon, activity);  // set new tile-object to container
    }

    /*
        move the content of a single small tile to its new container
     */
    public static void changeToSingleSmallTile(FrameLayout oldContainer, FrameLayout newContainer, FragmentManager fragManager, Activity activity) {
        // Behaves exactly like changeToMediumTile; the target size comes from the new container's
        // layout info, not from the method name.
        changeToMediumTile(oldContainer, newContainer, fragManager, activity);
    }

    /*
        move the content of the old container into the new container, sized by the new container's layout info
     */
    public static void changeToMediumTile(FrameLayout oldContainer, FrameLayout newContainer, FragmentManager fragManager, Activity activity) {

        GridTile oldContainerObj = (GridTile)oldContainer.getTag(R.id.TAG_TILE_FRAG_OBJECT);
        GridTile_Layout newContainer_TileInfo = (GridTile_Layout)newContainer.getTag(R.id.TAG_TILE_INFO);
        // Fragment ID and device come from the old container; ID and size come from the new one.
        // The old container's own tag and fragment are not modified here.
        GridTile updatedObj = createTileObject(
                newContainer.getId(),
                newContainer_TileInfo.getTileSize(),
                View.VISIBLE,
                oldContainerObj.getFragmentID(),
                oldContainerObj.getmBLEDevice()
        );
        newContainer.setTag(R.id.TAG_TILE_FRAG_OBJECT, updatedObj);
        updateTileFragment(fragManager, updatedObj, activity);  // set new tile-object to container
    }

    /**
     * Hides divider3 in the given view when the tile's frame is one of the listed right-hand
     * containers. Any other frame, or a frame ID of 0, leaves the divider as it is.
     */
    public static void manageTileDividerVisibility(Bundle bundle, View view) {
        int container = 0;
        GridTile currentTileObj = bundle.getParcelable("TileObject");
        if(currentTileObj.getTileFrameLayoutID() != 0)
            container = currentTileObj.getTileFrameLayoutID();

        if( (container == R.id.root_frame_trva_row2_medium_right) ||
                (container == R.id.root_frame_trva_row2_small_right) ||
                (container == R.id.root_frame_trva_row3_medium_right) ||
                (container == R.id.root_frame_trva_row3_small_right) ||
                (container == R.id.root_frame_multi_trva_medium_right) ||
                (container == R.id.root_frame_multi_trva_small_right) ||
                (container == R.id.multilist_root_frame_small_right)
                ){
            View nextDivider = view.findViewById(R.id.divider3);
            nextDivider.setVisibility(View.GONE);
        }

    }


    /**
     * Picks the tile layout resource from the tile size string in the bundle's GridTile. Matching
     * is exact and case-sensitive, so a null or unlisted size returns 0.
     */
    public static int returnLayoutToInflate(Bundle bundle) {
        String TAG = "returnLayoutToInflate";
        GridTile currentTileObj = bundle.getParcelable("TileObject");

        int id = 0;
        try {
            String givenTileSize = null;
            if (currentTileObj.getTileSize() != null)
                givenTileSize = currentTileObj.getTileSize();

            if (givenTileSize != null) {
                if (givenTileSize.equals("medium")) {
                    id = R.layout.frag_training_tile_medium;
                }
                if (givenTileSize.equals("large")) {
                    id = R.layout.frag_training_tile_large;
                }
                if (givenTileSize.equals("small")) {
                    id = R.layout.frag_training_tile_small;
                }
                if (givenTileSize.equals("largeMap")) {
                    id = R.layout.frag_training_tile_large_fullmap;
                }
                if (givenTileSize.equals("mediumMap")) {
                    id = R.layout.frag_training_tile_medium_fullmap;
                }
                if (givenTileSize.equals("smallMap")) {
                    id = R.layout.frag_training_tile_small_fullmap;
                }
            }
        } catch (InflateException e) {
            Log.e(TAG, "InflateException", e);
        }
        return id;
    }


    /**
     * Keeps the list free of duplicates; the list passed in is modified and also returned.
     */
    public static List<Integer> addTileToVisibleViewList(List<Integer> list, int layoutID) {
        if (!list.contains(layoutID)) {
            list.add(layoutID);
        }
        return list;
    }

    public static List<Integer> removeTileFromVisibleViewList(List<Integer> list, int layoutID) {
        if (list.contains(layoutID)) {
            // The index is looked up first because list.remove(int) removes by position; passing
            // the layout ID directly would be read as an index rather than as the element.
            int objectId = list.indexOf(layoutID);
            list.remove(objectId);
        }
        return list;
    }

    /**
     * Collects the GridTile from each container in the list, in list order. A container without a
     * GridTile tag adds a null entry.
     */
    public static List<GridTile> saveAllVisibleTiles(List<Integer> visibleContainerIDList, View view) {
        List<GridTile> allVisibleTiles_ObjList = new ArrayList<GridTile>();

        for (int id : visibleContainerIDList) {
            GridTile myGridTile_tmp = (GridTile) ButterKnife.findById(view, id).getTag(R.id.TAG_TILE_FRAG_OBJECT);
            allVisibleTiles_ObjList.add(myGridTile_tmp);
        }
        return allVisibleTiles_ObjList;
    }


    /**
     * Toggles the session between running and paused, using the start button's tag as the state:
     * null means not running, "started" means running.
     */
    public static void startTrainingSession(ImageButton btn_start, ImageButton btn_finish, ImageButton btn_workoutConfig, SessionManager sessionManager, Activity activity) {

        if (btn_start.getTag() == null) { // Pause  -> Start

            // While a session runs, the home/up button is disabled and the drawer is locked
            // closed, so the user cannot navigate away through it.
            handleNavigationDrawer(activity.getActionBar(), activity, false);

            btn_start.setImageResource(R.drawable.btn_training_pause_hell);
            btn_start.setTag("started");
            // The finish button is only offered while paused, so a session must be paused before
            // it can be finished.
            btn_finish.setVisibility(View.GONE);


            if(btn_workoutConfig != null)
                btn_workoutConfig.setEnabled(false);
            // START TRAINING

            sessionManager.startSession();

        } else { // Start  -> Pause

            // Clearing the tag returns the toggle to its not-running state, so the next click
            // takes the start branch.
            btn_start.setImageResource(R.drawable.btn_training_start_hell);
            btn_start.setTag(null);
            btn_finish.setVisibility(View.VISIBLE);

            if(btn_workoutConfig != null)
                btn_workoutConfig.setEnabled(false);
            // PAUSE TRAINING
            sessionManager.pauseSession();

        }
    }

    /**
     * Ends the session: restores drawer navigation and the workout-config button, stops the
     * session, hides the finish button and shows a finished message.
     */
    public static void finishTrainingSession(ImageButton btn_finish, ImageButton btn_workoutConfig, SessionManager sessionManager, Activity activity, Context context) {
        // FINISH TRAINING

        handleNavigationDrawer(activity.getActionBar(), activity, true);

        if(btn_workoutConfig != null)
            btn_workoutConfig.setEnabled(true);

        // STOP TRAINING

        sessionManager.stopSession();

        btn_finish.setVisibility(View.GONE);
        Toast.makeText(context, R.string.hint_training_session_finished, Toast.LENGTH_LONG).show();


    }

    /**
     * Hides one fragment and shows another, both looked up by tag, with a slide direction chosen
     * by which one appears. Both tags must already exist in the manager.
     */
    public static void swipeBetweenValueAndMapFrag(String fragToShow, String fragToHide, FragmentManager fragmentManager) {
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragToHide);
        Fragment newFragment = fragmentManager.findFragmentByTag(fragToShow);

        final FragmentTransaction fragTrans = fragmentManager.beginTransaction();

        if(newFragment.getTag().equals("Training_Value_Frag")) {
            // Custom animations apply only to operations added after this call, which is why they
            // are set before hide and show.
            fragTrans.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        } else{
            fragTrans.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        }
        fragTrans.hide(currentFragment);
        fragTrans.show(newFragment);

        // Going back to the value view is not added to the back stack. Showing the other fragment
        // is added, so the back button returns to the value view.
        if(newFragment.getTag().equals("Training_Value_Frag")) {
            fragTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        } else{
            fragTrans.addToBackStack(null);

        }
        fragTrans.commit();
    }

    /**
     * When showActionBar is true, enables home/up and unlocks the drawer; when it is false,
     * disables them and locks the drawer closed. With no action bar, the drawer lock is not
     * changed either. Errors such as a missing drawer view are logged, not thrown.
     */
    public static void handleNavigationDrawer(android.app.ActionBar actionBar, android.app.Activity activity, boolean showActionBar) {
        if(showActionBar){
            if (actionBar != null) {
                try {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    ((DrawerLayout)activity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } catch (Exception e)  {
                    Log.e("enableNavigationDrawer", "Exception", e);
                }
            }
        } else {
            if (actionBar != null) {
                try {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setHomeButtonEnabled(false);
                    ((DrawerLayout)activity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } catch (Exception e) {
                    Log.e("disableNavigationDrawer", "Exception", e);
                }
            }
        }

    }


    /**
     * Places a fresh map fragment into the container under mapTag, after removing any map fragment
     * already held in the matching map frame.
     */
    public static void  initMap(FragmentManager fragmentManager, String mapTag, int container){
        Fragment oldFrag = null;
        Fragment newFrag = null;
        // Only these two tags are recognised; any other tag leaves both fragments null, so nothing
        // is removed and an error is logged.
        if ( mapTag.equals("Training_Minimap_Frag")) {
            oldFrag = fragmentManager.findFragmentById(R.id.google_maps_small);
            newFrag =  UT_GridSessionHandling.returnFragmentToShowInTile(11);

        }else if (mapTag.equals("Training_Fullmap_Frag")){
            oldFrag = fragmentManager.findFragmentById(R.id.google_maps_big);
            newFrag =  UT_GridSessionHandling.returnFragmentToShowInTile(12);

        }

        if(oldFrag != null) {
            // The removal is committed in its own transaction, separate from the add below.
            fragmentManager.beginTransaction().remove(oldFrag).commit();
        }

        if (newFrag != null) {
            final FragmentTransaction fragTrans = fragmentManager.beginTransaction();
            fragTrans.add(container, newFrag, mapTag);
            fragTrans.commit();
        } else {
            Log.e("initMap", "Fragment is null -> " + mapTag);

        }

    }



}
