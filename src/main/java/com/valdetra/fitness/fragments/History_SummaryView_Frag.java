package com.valdetra.fitness.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.HistorySum_MapActivity;
import com.valdetra.fitness.activities.HistorySum_UserHRActivity;
import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_Statistics;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap.SessionValue;
import com.valdetra.fitness.utils.helper.customViews.CircularImage_CustomView;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The Class History_SummaryView_Frag is the summary screen of one session. It first initialize
 * the necessary data (loading data form database and do basic calculations), after this start the load of the data
 * in the view elements inside onCreateView.
 * @extends Fragment
 * @implements IConstants
 */

public class History_SummaryView_Frag extends Fragment implements IConstants{

    private final String TAG = getClass().getSimpleName();

    @InjectView(R.id.tv_historysum_trainingdate) TextView tv_trainingDate;
    @InjectView(R.id.tv_historysum_trainingactivity) TextView tv_trainingsActivity;
    @InjectView(R.id.tv_historysum_duration_val) TextView tv_historysum_duration_val;
    @InjectView(R.id.tv_historysum_distance_val) TextView tv_historysum_distance_val;
    @InjectView(R.id.tv_historysum_calories_val) TextView tv_historysum_calories_val;
    @InjectView(R.id.layout_historysum_googlefit) RelativeLayout google_fit_layoutContainer;
    @InjectView(R.id.iv_historysum_externalAppIcon) ImageView iv_historysum_externalAppIcon;
    @InjectView(R.id.linearLayout_userFromMulti) LinearLayout container_userFromMulti;

    private boolean userHasHeartRate;

    private Session mSession;
    private User mCurrentUser;

    /** The variable historysum_listValues which holds the data for the list.  */
    private List<HashMap<String, Object>> historysum_listValues;

    private View mView;

    /** Friends from and the user itself from the selected session. */
    private List<IPersonDataHandler> userlist;

    private SessionValueEnumMap mSessionValueEnumMap;
    private ActivityTypeEnumMap mActivityTypeEnumMap;

    public History_SummaryView_Frag(){}

    /**
     * The function onAttach must be overwritten in order to access the activity of the
     * implementing fragment. This is necessary to access e.g. the methods or data e.g. from
     * database.
     *
     * @param activity as {@link Activity} the activity which needs to be attached and linked
     *                 with the fragment view for access/edit (altering?) functionalities.
     */
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The id comes from the hosting activity's intent; when the extra is absent, -1 is passed
        // on to the repository lookup.
        long sessionId = getActivity().getIntent().getLongExtra("session_id", -1);
        mSession = SessionRepository.getSessionById(activity.getApplicationContext() , sessionId);

        mActivityTypeEnumMap = ActivityTypeEnumMap.getInstance();
        mSessionValueEnumMap = SessionValueEnumMap.getInstance();

        //first person or user, exists everytime
        mCurrentUser=UserRepository.getCurrentUser(getActivity());

        //further persons in user list, could be empty
        userlist = new ArrayList<IPersonDataHandler>();
        // The current user is always the first entry, so userlist is never empty and the avatar
        // row always shows at least one picture.
        userlist.add(mCurrentUser);

        // mSession is dereferenced here without a null check, so a session id that resolves to
        // nothing fails in onAttach before the later null test in onCreateView is reached.
        List<FriendHasSession> friendHasSession_tmp=mSession.getFriendHasSessionList();
        for(FriendHasSession hasSession_tmp: friendHasSession_tmp){
            // Friends follow the current user, in the order of the session's FriendHasSession
            // list; one avatar is built per entry.
            userlist.add(FriendRepository.getFriendById(activity, hasSession_tmp.getFriendId()));
        }

    }

    /**
     * The {@link Bundle} savedInstanceState: If you needs to check the state of the activity
     * in the lifecycle, must be supported in the parameter. Here in this example we need it
     * not at all.
     *
     * @return as {@link View} This view is returned and must be a valid view in order to access
     * the different view fields.
     * This method is called for each hierarchical tree layout in order to draw the fields with
     * values and access (e.g. data input / data manipulation).
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // A view kept from an earlier onCreateView is detached from its old parent first, because
        // a view can have only one parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        try {
            // A new layout is inflated on every call and replaces mView, and ButterKnife rebinds
            // the annotated fields to it.
            mView = inflater.inflate(R.layout.frag_history_sumview, container, false);
            ButterKnife.inject(this,mView);
        } catch (InflateException e) {
            // If inflation fails, the exception is only logged; the following code still uses
            // mView and the injected fields.
            Log.e(TAG, "InflateException",e);
        }

        //set currentTitel
        if (getActivity().getActionBar() != null)
            getActivity().getActionBar().setTitle(UT_Formatter.longToDate(
                    mSession.getDate(),"EE',' dd/M/yy", Locale.getDefault()) );

        // This flag must be set before setupDataForList, which reads it to decide whether the two
        // heart rate rows are added.
        // The user's list holds the readings of every session; only this session's are used.
        List<HeartrateData> heartRateData = new ArrayList<HeartrateData>();
        for (HeartrateData heartRateData_tmp : mCurrentUser.getHeartrateDataList()) {
            if (heartRateData_tmp.getSessionId() == mSession.getId()) heartRateData.add(heartRateData_tmp);
        }
        userHasHeartRate = !heartRateData.isEmpty();

        tv_trainingDate.setText(UT_Formatter.longToDate(mSession.getDate(),
                "EE',' dd MMMM yyyy ',' HH:mm", Locale.getDefault()));

        // The fallback label only covers a null session, yet the code above has already used
        // mSession, so the else branch is reached only in theory.
        if(mSession != null) {
            // activity_type is used as an ordinal into ActivityType.values(), so stored values
            // must match the enum declaration order; an index out of range throws.
            tv_trainingsActivity.setText(mActivityTypeEnumMap.get(
                    ActivityTypeEnumMap.ActivityType.values()[mSession.getActivity_type()]));
        } else tv_trainingsActivity.setText(R.string.activity_running);

        tv_historysum_duration_val.setText(UT_Formatter.millisInRealtime_LargeTile(mSession.
                getDuration()));

        tv_historysum_distance_val.setText(UT_Formatter.convertMetersToReadableString(mSession
                .getDistance().floatValue()));

        tv_historysum_calories_val.setText(String.valueOf(mSession.getConsumed_calories()));

        if( mSession.getIsGoogleFitSynced() ){
            google_fit_layoutContainer.setVisibility(View.VISIBLE);
        } else {
            google_fit_layoutContainer.setVisibility(View.GONE);
        }

        // Sessions recorded by another package show that app's icon; the comparison assumes
        // getAppPkgName is not null.
        if(!mSession.getAppPkgName().equals("com.valdetra.fitness")){

            iv_historysum_externalAppIcon.setVisibility(View.VISIBLE);

            try {
                PackageManager pkgManager = getActivity().getPackageManager();

                Drawable appIcon = pkgManager.getApplicationIcon(mSession.getAppPkgName());
                iv_historysum_externalAppIcon.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e){
                // An uninstalled or unknown source package falls back to a generic sensor icon
                // instead of failing.
                iv_historysum_externalAppIcon.setImageResource(R.drawable.ic_sensor_unknown);
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does
            // not shift.
            iv_historysum_externalAppIcon.setVisibility(View.INVISIBLE);
        }

        /** holds the selected fragment for view loading. */
        Fragment fragment_tmp = new History_Sum_Map_MiniMap();
        // The mini map is placed in this fragment's container by the activity's fragment manager,
        // which restores it after re-creation; so it is added only on a first create.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(R.id.historysum_container_map, fragment_tmp).commit();

        Button btn_minimap = (Button) mView.findViewById(R.id.btn_historysum_map);
        btn_minimap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent_tmp = new Intent(getActivity(), HistorySum_MapActivity.class);
                // The map activity reads the session again by this id under the same "session_id"
                // key used in onAttach.
                intent_tmp.putExtra("session_id", mSession.getId());
                startActivity(intent_tmp);
            }
        });

        // This fills historysum_listValues, so it has to run before the adapter is created over
        // that list.
        setupDataForList(mSession, heartRateData);

        ListView historysum_list = (ListView) mView.findViewById(R.id.lv_historysum_trainingparameter);
        // The keys here must match the ones written in addItem, including the spelling "lable"; a
        // mismatched key leaves its view empty.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), historysum_listValues,
                R.layout.list_item_layout_historysum_trainingdates,
                new String[] {"pic", "lable", "value", "unit"},
                new int[] {R.id.iv_historysum_list_image, R.id.tv_historysum_list_label, R.id.tv_historysum_list_value,R.id.tv_historysum_list_unit});

        // Custom ViewBinder for the ImageView: hides it when no image resource is given.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            // Returning true for ImageView stops SimpleAdapter's default image binding, and
            // returning false for the TextViews leaves them to the default text binding.
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                        boolean processed = false;

                        if (view instanceof ImageView) {
                        // the data object holds the drawable resource id
                            if(data != null){
                                int image_id = (Integer) data;
                                ((ImageView) view).setImageResource(image_id);
                            }
                            else{
                                // A null picture hides the icon. Rows are recycled, and this code
                                // never makes the view visible again.
                                view.setVisibility(View.GONE);
                            }
                            processed = true;
                        }
                        return processed;
                    }
        });

        historysum_list.setAdapter(adapter);

        // userlist is filled in onAttach, so this check always passes; the GONE branch never runs.
        if(userlist != null){
            container_userFromMulti.setVisibility(View.VISIBLE);

            for(final IPersonDataHandler handler_tmp : userlist){

                CircularImage_CustomView imageView_tmp = new CircularImage_CustomView(getActivity());


                // Width and margin are raw pixels rather than dp, so the avatar size varies with
                // screen density.
                LinearLayout.LayoutParams params_tmp = new LinearLayout.LayoutParams(150,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params_tmp.rightMargin=50;

                imageView_tmp.setLayoutParams(params_tmp);



                // For the user, a missing photo uri goes straight to the default picture; friends
                // are treated in the branch below.
                if(handler_tmp instanceof User){

                    if(handler_tmp.getPhoto_uri() != null){
                        Uri uri_tmp= Uri.parse(handler_tmp.getPhoto_uri());
                        imageView_tmp.setImageURI(uri_tmp);
                    }else {
                        imageView_tmp.setImageResource(R.drawable.ic_default_profilpic);
                    }
                }else{
                    // For a friend without a uri, or whose image cannot be loaded, the drawable
                    // stays null and the default picture is used instead.
                    Uri uri_tmp= handler_tmp.getPhoto_uri() != null ? Uri.parse(handler_tmp.getPhoto_uri()) : null;
                    imageView_tmp.setImageURI(uri_tmp);

                    if(imageView_tmp.getDrawable() == null){
                        imageView_tmp.setImageResource(R.drawable.ic_default_profilpic);
                    }
                }

                imageView_tmp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent_tmp = new Intent(getActivity(), HistorySum_UserHRActivity.class);
                        intent_tmp.putExtra("session_id", mSession.getId());
                        // handler_tmp is final so the listener can capture it; each avatar opens
                        // the heart rate view for its own person.
                        intent_tmp.putExtra("person_id", handler_tmp.getId());

                        if (handler_tmp instanceof User){
                            // The receiver tells users and friends apart by this string, so
                            // "_USER_" and "_FRIEND_" must stay in step with
                            // HistorySum_UserHRActivity.
                            intent_tmp.putExtra("isFriend", "_USER_");
                        } else {
                            intent_tmp.putExtra("isFriend", "_FRIEND_");
                        }
                        startActivity(intent_tmp);
                    }
                });

                // Avatars are only appended, so a second onCreateView on a retained container
                // would duplicate them; here a fresh layout is inflated each time.
                container_userFromMulti.addView(imageView_tmp);
            }
        }
        else container_userFromMulti.setVisibility(View.GONE);

        return mView;
    }

    /**
     * Here the transformation is done for calling the input fields which must include
     * values to append to the ListView.
     *
     * @param session as {@link Session} the session to work with
     * @param heartRateData as {@link List<HeartrateData>} list of heartrate data items
     *                      for the user.
     */
    private void setupDataForList(Session session, List<HeartrateData> heartRateData) {
        // Every row below needs GPS points; with none, the same six rows are shown with "0" so the
        // list layout stays the same.
        List<GpsData> data = session.getGpsDataList();
        historysum_listValues = new ArrayList<HashMap<String, Object>>();


        if (data != null && !data.isEmpty()) {
            addItem(R.drawable.ic_value_pace_avg_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_PACE),
                    UT_Formatter.DoubleToTimeString(session.getPace()),
                    getString(R.string.value_pace_unit_history));

            addItem(R.drawable.ic_value_speed_min_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED) +
                            " " + getString(R.string.value_in_min),
                    String.valueOf(UT_Statistics.calculateMinSpeedForSession(data)),
                    getString(R.string.value_speed_unit_history));

            addItem(R.drawable.ic_value_speed_max_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED) +
                            " " + getString(R.string.value_in_max),
                    String.valueOf(UT_Statistics.calculateMaxSpeedForSession(data)),
                    getString(R.string.value_speed_unit_history));

            addItem(R.drawable.ic_value_speed_avg_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED) +
                            " " + getString(R.string.value_in_average),
                    String.valueOf(UT_Statistics.calculateAvgSpeedForSession(data)),
                    getString(R.string.value_speed_unit_history));

            addItem(R.drawable.ic_value_altitude_min_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_ALTITUDE) +
                            " " + getString(R.string.value_in_min),
                    UT_Statistics.calculateMinAltitudeForSession(data),
                    getString(R.string.value_altitude_unit_history));

            addItem(R.drawable.ic_value_altitude_max_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_ALTITUDE) +
                            " " + getString(R.string.value_in_max),
                    UT_Statistics.calculateMaxAltitudeForSession(data),
                    getString(R.string.value_altitude_unit_history));
        } else {
            addItem(R.drawable.ic_value_pace_avg_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_PACE),
                    "0", getString(R.string.value_pace_unit_history));
            addItem(R.drawable.ic_value_speed_min_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED) +
                            " " + getString(R.string.value_in_min),
                    "0", getString(R.string.value_speed_unit_history));
            addItem(R.drawable.ic_value_speed_max_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED)
                            + " " + getString(R.string.value_in_max),
                    "0", getString(R.string.value_speed_unit_history));
            addItem(R.drawable.ic_value_speed_avg_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_SPEED) +
                            " " + getString(R.string.value_in_average),"0",
                    getString(R.string.value_speed_unit_history));
            addItem(R.drawable.ic_value_altitude_min_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_ALTITUDE)
                            + " " + getString(R.string.value_in_min),
                    "0", getString(R.string.value_altitude_unit_history));
            addItem(R.drawable.ic_value_altitude_max_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_ALTITUDE)
                            + " " + getString(R.string.value_in_max),
                    "0", getString(R.string.value_altitude_unit_history));
        }

        // Heart rate rows use the current user's data only, not that of friends in the session.
        if(userHasHeartRate == true){
            addItem(R.drawable.ic_value_heartrate_avg_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_HEARTRATE) +
                            " " + getString(R.string.value_in_average),
                    String.valueOf(UT_Statistics.calculateAvgHeartRateForSession(heartRateData)),
                    getString(R.string.value_heartrate_unit_history));

            addItem(R.drawable.ic_value_heartrate_max_orange,
                    mSessionValueEnumMap.get(SessionValue.VALUE_HEARTRATE) + " (MIN-MAX)",
                    String.valueOf(UT_Statistics.calculateHeartRateSectionForSession(heartRateData)),
                    getString(R.string.value_heartrate_unit_history));
        }
    }

    /**
     * This function gets data and create a HashMap to store the data and append it to variable
     * historysum_listValues.
     *
     * @param picture int: drawable resource id of the list item icon
     * @param label    {@link String}: label of the list item
     * @param value    {@link String}: value of the list item
     * @param unit      {@link String}: unit of the value
     */
    private void addItem(int picture, String label, String value, String unit) {
        // One map per row; its keys are the "from" names given to the SimpleAdapter.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pic", picture);
        map.put("lable", label);
        map.put("value", value);
        map.put("unit", unit);

        historysum_listValues.add(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings here stops the fragment from holding a destroyed view hierarchy;
        // onCreateView injects them again.
        ButterKnife.reset(this);
    }
}
