/*
 * Lists recorded workout sessions, newest first, showing date, duration, distance, calories and an
 * activity icon in each row. setData replaces the adapter's contents: it clears them, sorts the
 * given list by date descending and adds each session in that order. getView then reads the
 * sessions back by position. Rows also show a Google Fit marker for synced sessions and, for
 * sessions recorded by another app, that app's icon looked up through the PackageManager.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_WorkoutConfig;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HistoryBeaconAdapter extends ArrayAdapter<Session> {

        private final LayoutInflater mInflater;
        private SimpleSharedPreferences mActivityTypePREFS;
        private Context mContext;
        private int runCounter = 0;

        public HistoryBeaconAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext=context;
        }


        /**
         * Sorts the caller's list in place, so the passed list is reordered too. A null list
         * leaves the adapter empty, because clear runs first.
         */
        public void setData(List<Session> data)
        {
            //Sorting by time, newest first:

            clear();

            if (data !=null){
                Collections.sort(data, new Comparator<Session>() {
                    @Override
                    public int compare(Session obj1, Session obj2) {
                        // Sorts by date, descending. For dates 200 and 100 the comparator returns
                        // -1, which puts the 200 session first. Equal dates return 0 and keep
                        // their order, since Collections.sort is stable.
                        return obj1.getDate()>obj2.getDate()?-1:obj1.getDate()<obj2.getDate()?1:0;
                    }
                });
            }


            //Adding Items
            if (data !=null) {
                for (Session session : data) {
                    // Each add goes through ArrayAdapter, which by default notifies the list after
                    // every item.
                    add(session);
                }
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // General ListView optimization code.
            View view;

            if (convertView == null) {
                view = mInflater.inflate(R.layout.list_item_layout_history, parent, false);

            }
            else {
                view = convertView;
            }

            Session item = getItem(position);


            //Set values for text:
            String[] distance= UT_Formatter.formatDist(item.getDistance());

            TextView tvDate=(TextView)view.findViewById(R.id.tv_history_overview_date);
            // The pattern gives weekday, day, abbreviated month, year and 24-hour time, spelled in
            // the device's default locale.
            tvDate.setText(UT_Formatter.longToDate(item.getDate(), "EE',' dd MMM yyyy',' HH:mm", Locale.getDefault()));
            TextView tvDuration=(TextView)view.findViewById(R.id.tv_history_overview_val_duration);
            tvDuration.setText(UT_Formatter.millisInRealtime_LargeTile(item.getDuration()));
            TextView tvDistance=(TextView)view.findViewById(R.id.tv_historysum_val_distance);
            tvDistance.setText(distance[0]);
            TextView tvCalories=(TextView)view.findViewById(R.id.tv_history_overview_val_calories);
            // A session with no stored calories shows "0" rather than "null".
            tvCalories.setText(String.valueOf(item.getConsumed_calories()==null?"0":item.getConsumed_calories()));

            ImageView iv_activityType=(ImageView)view.findViewById(R.id.iv_history_overview_activitytype);
            iv_activityType.setImageResource(UT_WorkoutConfig.getActivityPicFromActivityTypeIndex(item.getActivity_type(), false));

            ImageView iv_googlefit=(ImageView)view.findViewById(R.id.iv_history_listitem_googlefit);
            if(item.getIsGoogleFitSynced()){
                iv_googlefit.setVisibility(View.VISIBLE);
            }else{
                // GONE frees the marker's space. The external-app icon below uses INVISIBLE
                // instead and keeps its space.
                iv_googlefit.setVisibility(View.GONE);
            }

            ImageView iv_externalAppIcon=(ImageView)view.findViewById(R.id.iv_history_listitem_externalappIcon);
            // Sessions carrying this app's own package name get no icon. Any other package name is
            // treated as the app that recorded the session.
            if(item.getAppPkgName().equals("com.valdetra.fitness")){
                iv_externalAppIcon.setVisibility(View.INVISIBLE);
            }else{
                iv_externalAppIcon.setVisibility(View.VISIBLE);
                try {
                    PackageManager pkgManager=mContext.getPackageManager();
                    Drawable appIcon=pkgManager.getApplicationIcon(item.getAppPkgName());
                    iv_externalAppIcon.setImageDrawable(appIcon);
                } catch (PackageManager.NameNotFoundException e) {
                    // When that package is not installed on the device, a generic unknown icon is
                    // shown instead.
                    iv_externalAppIcon.setImageResource(R.drawable.ic_sensor_unknown);
                }

            }

            return  view;
        }

    }
