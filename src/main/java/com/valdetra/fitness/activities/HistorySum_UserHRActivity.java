/*
 * Shows one person's heart-rate record for a stored session: header fields, a min–max and average
 * summary, and a line chart. onCreate reads the session id, person id and friend flag from the
 * intent and loads the person and the session. It keeps only the session's heart-rate samples that
 * belong to that person, in two parallel lists of times and bpm values, and derives the average,
 * minimum and maximum from them. It then fills the injected views and configures the chart;
 * setDataForChart runs only when samples were kept and reads those lists and the average.
 * ButterKnife.inject must run after setContentView so the annotated fields are bound before use.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.LimitLine;
import com.github.mikephil.charting.utils.XLabels;
import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.helper.StatisticMarkerView;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HistorySum_UserHRActivity extends Activity {
    private final String TAG = getClass().getSimpleName();

    //Chart
    private LineChart mLineChart;

    private Session currentSession;
    private IPersonDataHandler currentPerson;
    /**
     * measuringTimes and bmpValues are filled in pairs, so index i in one matches index i in the
     * other; both stay null when the session has no heart-rate data.
     */
    private ArrayList<Long> measuringTimes;
    private ArrayList<Integer> bmpValues;
    private double heartrate_avg;
    /**
     * Zero doubles as "no samples"; the summary texts are set only when these values are non-zero.
     */
    private Integer heartrate_min = 0;
    private Integer heartrate_max = 0;

    @InjectView(R.id.iv_historysum_hr_userpic)
    ImageView iv_historysum_hr_userpic;
    @InjectView(R.id.tv_historysum_hr_username)
    TextView tv_historysum_hr_username;
    @InjectView(R.id.tv_historysum_hr_date)
    TextView tv_historysum_hr_date;
    @InjectView(R.id.tv_historysum_hr_activity)
    TextView tv_historysum_hr_activity;
    @InjectView(R.id.tv_historysum_hr_duration_val)
    TextView tv_historysum_hr_duration_val;
    @InjectView(R.id.tv_historysum_hr_maxHR_val)
    TextView tv_historysum_hr_maxHR_val;
    @InjectView(R.id.tv_historysum_hr_avgHR_val)
    TextView tv_historysum_hr_avgHR_val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_sum_user_hr);
        ButterKnife.inject(this);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayUseLogoEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
        }

        long sessionID = getIntent().getLongExtra("session_id", -1);
        long personID = getIntent().getLongExtra("person_id", -1);
        // Only the exact string "_FRIEND_" selects a friend; any other value loads the current
        // user and leaves person_id unused.
        boolean isFriend = getIntent().getStringExtra("isFriend").equals("_FRIEND_");

        if (isFriend) {
            currentPerson = FriendRepository.getFriendById(getApplicationContext(), personID);
        } else {
            currentPerson = UserRepository.getCurrentUser(getApplicationContext());
        }
        currentSession = SessionRepository.getSessionById(getApplicationContext(), sessionID);

        if (currentSession.getHeartrateDataList() != null && !currentSession.getHeartrateDataList().isEmpty()) {
            List<HeartrateData> heartrateDatas_tmp = currentSession.getHeartrateDataList();
            measuringTimes = new ArrayList<Long>();
            bmpValues = new ArrayList<Integer>();
            for (HeartrateData heartrateData_tmp : heartrateDatas_tmp) {
                if (isFriend) {
                    // Samples carry both a friend id and a user id; the one compared depends on
                    // whose record is shown, so samples of other participants in the same session
                    // are dropped.
                    if (heartrateData_tmp.getFriendId() == currentPerson.getId().longValue()) {
                        measuringTimes.add(heartrateData_tmp.getMeasuring_time());
                        bmpValues.add(heartrateData_tmp.getBpm());
                    }
                } else {
                    if (heartrateData_tmp.getUserId() == currentPerson.getId().longValue()) {
                        measuringTimes.add(heartrateData_tmp.getMeasuring_time());
                        bmpValues.add(heartrateData_tmp.getBpm());
                    }
                }
            }
            // Only values recorded for the shown person count
            if (!bmpValues.isEmpty()) {
                int sum = 0;
                for (int i = 0; i < bmpValues.size(); i++) {
                    sum += bmpValues.get(i);
                }
                // Example: bpm values 120, 130 and 140 give a sum of 390, an average of 130.0, a
                // minimum of 120 and a maximum of 140.
                heartrate_avg = (double) sum / bmpValues.size();

                heartrate_min = Collections.min(bmpValues);
                heartrate_max = Collections.max(bmpValues);
            }
        }

        tv_historysum_hr_username.setText(currentPerson.getDisplayName());
        tv_historysum_hr_date.setText(UT_Formatter.longToDate(currentSession.getDate(), "EE',' dd MMMM yyyy ',' HH:mm", Locale.getDefault()));
        if (currentPerson instanceof User) {
            if (currentPerson.getPhoto_uri() != null) {
                Uri uri_tmp = Uri.parse(currentPerson.getPhoto_uri());
                iv_historysum_hr_userpic.setImageURI(uri_tmp);
            } else {
                iv_historysum_hr_userpic.setImageResource(R.drawable.ic_default_profilpic);
            }
        } else {

            Uri uri_tmp = currentPerson.getPhoto_uri() != null ? Uri.parse(currentPerson.getPhoto_uri()) : null;
            iv_historysum_hr_userpic.setImageURI(uri_tmp);

            // When the friend has no photo URI or it fails to load, the drawable stays null and
            // the default picture is used.
            if (iv_historysum_hr_userpic.getDrawable() == null) {
                iv_historysum_hr_userpic.setImageResource(R.drawable.ic_default_profilpic);
            }
        }
        ActivityTypeEnumMap activityTypeEnumMap = ActivityTypeEnumMap.getInstance();
        // The stored activity type is used as an ordinal into ActivityType.values(), so it must
        // lie within that enum's range; the enum map supplies the display text.
        tv_historysum_hr_activity.setText(activityTypeEnumMap.get(ActivityTypeEnumMap.ActivityType.values()[currentSession.getActivity_type()]));
        tv_historysum_hr_duration_val.setText(UT_Formatter.millisInRealtime_LargeTile(currentSession.getDuration()));

        if ((heartrate_max != 0) && (heartrate_min != 0)) {
            // With the example values this field shows "120-140", the range rather than the
            // maximum alone.
            tv_historysum_hr_maxHR_val.setText(heartrate_min + "-" + heartrate_max);
        }
        if (heartrate_avg != 0) {
            // The average is rounded to the nearest whole beat; for example, 129.6 shows as 130.
            tv_historysum_hr_avgHR_val.setText(String.valueOf(Math.round(heartrate_avg)));
        }

        mLineChart = (LineChart) findViewById(R.id.historysum_hr_linechart);
        mLineChart.setDrawXLabels(true);
        mLineChart.setDrawYLabels(true);
        mLineChart.setDrawYValues(false);
        mLineChart.setDescription("");
        mLineChart.setDrawLegend(false);
        mLineChart.setBorderColor(Color.BLACK);
        mLineChart.setDrawBorder(true);
        mLineChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.LEFT, BarLineChartBase.BorderPosition.BOTTOM});


        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);

        mLineChart.setDrawHorizontalGrid(false);
        mLineChart.setDrawVerticalGrid(false);
        // Lets the y axis begin near the lowest bpm instead of at zero, so the curve's variation
        // stays visible.
        mLineChart.setStartAtZero(false);

        // The chart stays empty when no samples belong to this person; setDataForChart reads the
        // first time and needs at least one.
        if (measuringTimes != null && !measuringTimes.isEmpty()) {
            setDataForChart();
        }

        mLineChart.setHighlightEnabled(true);

        StatisticMarkerView markerView = new StatisticMarkerView(this, R.layout.custom_marker_view);
        // Shifts the marker left by half its measured width and up by its full height, so it sits
        // centred above the highlighted value.
        markerView.setOffsets(-markerView.getMeasuredWidth() / 2, -markerView.getMeasuredHeight());
        mLineChart.setMarkerView(markerView);

    }

    /**
     * Builds one x label per sample and one entry per bpm value at the same index, then adds a
     * dashed red limit line at the average and hands the data to the chart.
     */
    private void setDataForChart() {
        ArrayList<String> xVals = new ArrayList<String>();

        // Each label is the time elapsed since the first sample, so the first label is the zero
        // difference.
        long startMillis = measuringTimes.get(0).longValue(), endMillis;
        for (Long measuringTime_tmp : measuringTimes) {
            endMillis = measuringTime_tmp.longValue();

            xVals.add(UT_Formatter.millisDifference(startMillis, endMillis));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < measuringTimes.size(); i++) {
            // The entry's x index i points at the label for the same sample in xVals.
            yVals.add(new Entry(bmpValues.get(i), i));
        }

        // create a dataset
        LineDataSet set_tmp = new LineDataSet(yVals, "Set1");
        set_tmp.setLineWidth(1f);
        set_tmp.setDrawFilled(true);
        set_tmp.setDrawCircles(false);
        set_tmp.setColor(Color.rgb(104, 241, 175));

        ArrayList<LineDataSet> dataSets_tmp = new ArrayList<LineDataSet>();
        dataSets_tmp.add(set_tmp); // add the datasets

        // create a data object with the datasets
        LineData data_tmp = new LineData(xVals, dataSets_tmp);
        // Uses the same average as the summary text, so the dashed line marks the average level
        // across the curve.
        LimitLine limitLine_tmp = new LimitLine((float) heartrate_avg);
        limitLine_tmp.setLineWidth(4f);
        limitLine_tmp.setLineColor(Color.RED);
        limitLine_tmp.enableDashedLine(10f, 10f, 0f);
        data_tmp.addLimitLine(limitLine_tmp);

        // set data
        mLineChart.setData(data_tmp);

        XLabels xLabels_tmp = mLineChart.getXLabels();
        xLabels_tmp.setPosition(XLabels.XLabelPosition.BOTTOM);


        // Redraws the chart with the new data.
        mLineChart.invalidate();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history_sum_user_hr, menu);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
