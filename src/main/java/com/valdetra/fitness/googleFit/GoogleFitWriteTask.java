/*
 * Uploads one stored workout session to the Google Fit History API and records on that session
 * whether the upload succeeded. The work follows the AsyncTask order. onPreExecute shows an
 * indeterminate progress card and fetches the GoogleApiClient from FitnessClient. doInBackground
 * builds a SessionInsertRequest from the session's GPS, heart-rate and calorie data and blocks for
 * the insert. onPostExecute turns the returned id into a synced flag, saves it through
 * SessionRepository, shows a result card and then opens the history screen. The session id is kept
 * in a field so the last step can reload the session even when the result is -1.
 */
package com.valdetra.fitness.googleFit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.HistorySum_RootActivity;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.utils.UT_Formatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Takes a Session as input, reports no progress, and yields a Long that is the session's id on
 * success or -1L when the insert did not succeed.
 */
public class GoogleFitWriteTask extends AsyncTask<Session, Void, Long> {
    private final String TAG = getClass().getSimpleName();
    private Activity mActivity;
    private Context mContext;
    private GoogleApiClient mClient;
    /**
     * Set in onPreExecute on the main thread; only its client is used afterwards.
     */
    FitnessClient fc;
    /**
     * Created in the constructor with the activity, shown in onPreExecute and dismissed in
     * onPostExecute, so it stays up for the whole background insert.
     */
    final SuperCardToast progressCard;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the task, and the
     * delayed navigation in onPostExecute runs there.
     */
    Handler mHandler = new Handler();
    // The stored session's id, kept for onPostExecute, which gets -1 when the insert failed.
    private Long mSessionId;

    /**
     * Keeps the activity for the toast cards and FitnessClient, and its application context for
     * the repository, the data sources and starting the history screen.
     */
    public GoogleFitWriteTask(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        progressCard = new SuperCardToast(activity, SuperToast.Type.PROGRESS);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressCard.setBackground(R.color.app_orange);
        progressCard.setAnimations(SuperToast.Animations.FLYIN);
        progressCard.setText("Send Session to Google Fit");
        progressCard.setIndeterminate(true);
        progressCard.show();

        // doInBackground reads mClient, so this lookup must run first; AsyncTask always calls
        // onPreExecute before the background step.
        fc = FitnessClient.getInstance(mActivity);
        mClient = fc.getClient();
    }

    @Override
    protected Long doInBackground(Session... params) {
        SessionInsertRequest insertRequest;


        mSessionId = params[0].getId();
        insertRequest = insertFitnessSession(params[0]);
        Long session_id;
        Log.i(TAG, "Inserting the session in the History API");
        // await blocks the worker thread for at most one minute; a timeout comes back as a
        // non-success status and takes the same -1 path as a rejected insert.
        com.google.android.gms.common.api.Status insertStatus = Fitness.SessionsApi.insertSession(mClient, insertRequest)
                .await(1, TimeUnit.MINUTES);

        if (!insertStatus.isSuccess()) {
            Log.i(TAG, "There was a problem inserting the session: " +
                    insertStatus.getStatusMessage());
            // -1L is the failure sentinel; onPostExecute compares only against it, so every other
            // value counts as synced.
            session_id = -1L;
        } else {
            Log.i(TAG, "Session insert was successful!");
            session_id = params[0].getId();

        }
        return session_id;
    }

    @Override
    protected void onPostExecute(final Long id) {
        super.onPostExecute(id);

        // The session is reloaded by the stored id rather than by the result, because on failure
        // the result is -1 and would not find the row.
        Session toUpdate = SessionRepository.getSessionById(mContext, mSessionId);
        boolean synced;
        // equals compares the boxed Long by value against an autoboxed -1L, which avoids comparing
        // references of two Long objects.
        if (!id.equals(-1L))
            synced =  true;
        else
            synced = false;

        progressCard.dismiss();

        toUpdate.setIsGoogleFitSynced(synced);
        // Writes the flag back so the stored session reflects the outcome whether the sync
        // succeeded or failed.
        SessionRepository.insertOrUpdate(mContext, toUpdate);

        // Built as a PROGRESS card and set indeterminate below, so it shows a spinner in green for
        // success or red for failure until the delayed runnable dismisses it.
        final SuperCardToast sucessCard = new SuperCardToast(mActivity, SuperToast.Type.PROGRESS);

        if(synced){
            sucessCard.setBackground(R.color.app_green);
            sucessCard.setText("Sync successfully");
        } else {
            sucessCard.setBackground(R.color.app_red);
            sucessCard.setText("Sync failed ");
        }
        sucessCard.setIndeterminate(true);
        sucessCard.setAnimations(SuperToast.Animations.FLYIN);


        // The result card stays visible for 2000 ms before it is dismissed and the history screen
        // opens for the stored session, synced or not.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                sucessCard.dismiss();

                // The activity is started from the application context, not an Activity, which is
                // why FLAG_ACTIVITY_NEW_TASK is set.
                Intent intent = new Intent(mContext, HistorySum_RootActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("session_id", mSessionId);
                mContext.startActivity(intent);


            }
        }, 2000);

        sucessCard.show();
    }


    /**
     * Builds the Fit session from the stored session: its name is the formatted start date, its
     * identifier is the session's unique identifier, and its time range is start_time to end_time
     * in milliseconds. It then attaches whichever data sets the creators below return.
     */
    private SessionInsertRequest insertFitnessSession(Session nsoriasession) {
        Log.i(TAG, "Creating a new session");

        // Create a session with metadata about the activity.
        com.google.android.gms.fitness.data.Session session = new com.google.android.gms.fitness.data.Session.Builder()
                .setName(UT_Formatter.longToDate(nsoriasession.getDate(), "EE',' dd MMMM yyyy ',' HH:mm", Locale.getDefault()))
                .setDescription("Keep Running - Example Fitness")
                .setIdentifier(nsoriasession.getUniqueIdentifier())
                .setActivity("running")
                .setStartTime(nsoriasession.getStart_time(), TimeUnit.MILLISECONDS)
                .setEndTime(nsoriasession.getEnd_time(), TimeUnit.MILLISECONDS)
                .build();


        // Each creator except createCalories returns null when its source list is null or empty,
        // so a session without GPS or heart-rate data only loses those parts.
        DataSet bb_locationDataSet = createLocationBoundingBox(nsoriasession);
        // The three speed values passed here are fixed numbers, not computed from the GPS fixes;
        // the GPS list only decides whether the summary is produced.
        DataSet speedSummaryDataSet = createSpeedSummary(3.55f, 1.12f, 6.88f, nsoriasession);
        DataSet caloriesDataSet = createCalories(nsoriasession);
        DataSet routeDataSet = createRoute(nsoriasession);
        DataSet speedDataSet = createSpeed(nsoriasession);
        DataSet hr_dataSet = createHeartRate(nsoriasession);
        DataSet hr_SummaryDataSet = createHeartRateSummary(nsoriasession);

        SessionInsertRequest.Builder builder = new SessionInsertRequest.Builder();

        builder.setSession(session);

        // Sample data sets go in through addDataSet, while the three summaries below go in as
        // single aggregate points.
        if(speedDataSet != null)
            builder.addDataSet(speedDataSet);

        if(routeDataSet != null)
            builder.addDataSet(routeDataSet);

        if(caloriesDataSet != null)
            builder.addDataSet(caloriesDataSet);

        if(hr_dataSet != null)
            builder.addDataSet(hr_dataSet);

        // get(0) is always valid here, because each summary creator adds exactly one point
        // whenever it returns a non-null set.
        if(hr_SummaryDataSet != null)
            builder.addAggregateDataPoint(hr_SummaryDataSet.getDataPoints().get(0));

        if(bb_locationDataSet != null)
            builder.addAggregateDataPoint(bb_locationDataSet.getDataPoints().get(0));

        if(speedSummaryDataSet != null)
            builder.addAggregateDataPoint(speedSummaryDataSet.getDataPoints().get(0));


        return builder.build();
    }

    /**
     * Reduces all GPS fixes to one rectangle. For fixes at (lat 48.1, lng 11.5) and (48.3, 11.4),
     * the point stores low latitude 48.1, high latitude 48.3, low longitude 11.4 and high
     * longitude 11.5. The double coordinates are narrowed to float first.
     */
    private DataSet createLocationBoundingBox(Session valdetraSession) {
        DataSet locationDataSet = null;

        if (valdetraSession.getGpsDataList() != null && !valdetraSession.getGpsDataList().isEmpty()) {
            DataSource locationDataSource =
                        new DataSource.Builder()
                                .setAppPackageName(mContext)
                                .setDataType(DataType.AGGREGATE_LOCATION_BOUNDING_BOX)
                                .setType(DataSource.TYPE_RAW)
                                .build();
            locationDataSet = DataSet.create(locationDataSource);

            List<Float> latList = new ArrayList<>();
            List<Float> lngList = new ArrayList<>();

            for(GpsData gpsData_tmp: valdetraSession.getGpsDataList()){
                lngList.add(gpsData_tmp.getLongitude().floatValue());
                latList.add(gpsData_tmp.getLatitude().floatValue());
            }

            // Collections.min and max throw on an empty list; the non-empty check on the GPS list
            // prevents that, since every fix adds one value to each list.
            float low_lat = Collections.min(latList);
            float high_lat = Collections.max(latList);
            float low_lng = Collections.min(lngList);
            float high_lng = Collections.max(lngList);

            DataPoint routeDataPoint = locationDataSet.createDataPoint();
            // The rectangle covers the whole session interval rather than the times of individual
            // fixes.
            routeDataPoint.setTimeInterval(valdetraSession.getStart_time(), valdetraSession.getEnd_time(), TimeUnit.MILLISECONDS);
            routeDataPoint.getValue(Field.FIELD_LOW_LATITUDE).setFloat(low_lat);
            routeDataPoint.getValue(Field.FIELD_LOW_LONGITUDE).setFloat(low_lng);
            routeDataPoint.getValue(Field.FIELD_HIGH_LATITUDE).setFloat(high_lat);
            routeDataPoint.getValue(Field.FIELD_HIGH_LONGITUDE).setFloat(high_lng);
            locationDataSet.add(routeDataPoint);

        }

        return locationDataSet;
    }

    /**
     * Produces one aggregate speed point spanning the session with the given average, minimum and
     * maximum; the session supplies only the interval and the guard.
     */
    private DataSet createSpeedSummary(float avg, float min, float max, Session valdetraSession) {
        DataSet speedDataSet= null;

        if (valdetraSession.getGpsDataList() != null && !valdetraSession.getGpsDataList().isEmpty()) {
            DataSource speedDataSource =
                        new DataSource.Builder()
                                .setAppPackageName(mContext)
                                .setDataType(DataType.AGGREGATE_SPEED_SUMMARY)
                                .setType(DataSource.TYPE_RAW)
                                .build();
            speedDataSet = DataSet.create(speedDataSource);

            DataPoint speedDataPoint = speedDataSet.createDataPoint();
                speedDataPoint.setTimeInterval(valdetraSession.getStart_time(), valdetraSession.getEnd_time(), TimeUnit.MILLISECONDS);
                speedDataPoint.getValue(Field.FIELD_AVERAGE).setFloat(avg);
                speedDataPoint.getValue(Field.FIELD_MIN).setFloat(min);
                speedDataPoint.getValue(Field.FIELD_MAX).setFloat(max);
                speedDataSet.add(speedDataPoint);

        }

        return speedDataSet;
    }

    /**
     * Creates and returns a {@link com.google.android.gms.fitness.data.DataSet} of location data for
     * insertion using the History API.
     */
    private DataSet createRoute(Session valdetraSession) {

        DataSet locationDataSet = null;

        // Emits one location sample per GPS fix, in list order and timestamped with its measuring
        // time, carrying accuracy, altitude, latitude and longitude as floats.
        if (valdetraSession.getGpsDataList() != null && !valdetraSession.getGpsDataList().isEmpty()) {
            DataSource locationDataSource =
                        new DataSource.Builder()
                                .setAppPackageName(mContext)
                                .setDataType(DataType.TYPE_LOCATION_SAMPLE)
                                .setType(DataSource.TYPE_RAW)
                                .build();
            locationDataSet = DataSet.create(locationDataSource);

            List<GpsData> gpsDatas_tmp = valdetraSession.getGpsDataList();

            for (GpsData gpsData_tmp: gpsDatas_tmp) {

                DataPoint dataPoint_tmp = locationDataSet.createDataPoint();
                    dataPoint_tmp.setTimestamp(gpsData_tmp.getMeasuring_time(), TimeUnit.MILLISECONDS);
                    dataPoint_tmp.getValue(Field.FIELD_ACCURACY).setFloat(gpsData_tmp.getAccuracy_inMeters());
                    dataPoint_tmp.getValue(Field.FIELD_ALTITUDE).setFloat(gpsData_tmp.getAltitude().floatValue());
                    dataPoint_tmp.getValue(Field.FIELD_LATITUDE).setFloat(gpsData_tmp.getLatitude().floatValue());
                    dataPoint_tmp.getValue(Field.FIELD_LONGITUDE).setFloat(gpsData_tmp.getLongitude().floatValue());
                    locationDataSet.add(dataPoint_tmp);
            }

        }

        return locationDataSet;
    }

    /**
     * Emits one speed sample per GPS fix at its measuring time, taking the fix's speed in metres
     * per second.
     */
    private DataSet createSpeed(Session valdetraSession) {

        DataSet speedDataSet = null;

        if (valdetraSession.getGpsDataList() != null && !valdetraSession.getGpsDataList().isEmpty()) {
            DataSource speedDataSource =
                    new DataSource.Builder()
                            .setAppPackageName(mContext)
                            .setDataType(DataType.TYPE_SPEED)
                            .setType(DataSource.TYPE_RAW)
                            .build();
            speedDataSet = DataSet.create(speedDataSource);

            List<GpsData> gpsDatas_tmp = valdetraSession.getGpsDataList();

            for (GpsData gpsData_tmp: gpsDatas_tmp) {

                DataPoint dataPoint_tmp = speedDataSet.createDataPoint();
                dataPoint_tmp.setTimestamp(gpsData_tmp.getMeasuring_time(), TimeUnit.MILLISECONDS);
                dataPoint_tmp.getValue(Field.FIELD_SPEED).setFloat(gpsData_tmp.getSpeed_metersPerSecond());
                speedDataSet.add(dataPoint_tmp);
            }

        }
        return speedDataSet;
    }

    /**
     * Unlike the other creators this one has no list guard: it always returns one point spanning
     * the session with the consumed calories as a float.
     */
    private DataSet createCalories(Session valdetraSession) {

        DataSource calorieDataSource = new DataSource.Builder()
                .setAppPackageName(mContext)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet calorieSet = DataSet.create(calorieDataSource);

        DataPoint dataPoint_tmp = calorieSet.createDataPoint();
            dataPoint_tmp.setTimeInterval(valdetraSession.getStart_time(), valdetraSession.getEnd_time(), TimeUnit.MILLISECONDS);
            dataPoint_tmp.getValue(Field.FIELD_CALORIES).setFloat(valdetraSession.getConsumed_calories().floatValue());
            calorieSet.add(dataPoint_tmp);

        return calorieSet;
    }

    /**
     * Emits one heart-rate sample per stored reading, timestamped with the reading's measuring
     * time and holding its bpm as a float.
     */
    private DataSet createHeartRate(Session valdetraSession) {

        DataSet hrSet = null;

        if (valdetraSession.getHeartrateDataList() != null && !valdetraSession.getHeartrateDataList().isEmpty()) {
            DataSource heartRateDataSource = new DataSource.Builder()
                    .setAppPackageName(mContext)
                    .setDataType(DataType.TYPE_HEART_RATE_BPM)
                    .setType(DataSource.TYPE_RAW)
                    .build();
            hrSet = DataSet.create(heartRateDataSource);

            for(HeartrateData heartrateData_tmp: valdetraSession.getHeartrateDataList()) {
                DataPoint dataPoint_tmp = hrSet.createDataPoint();
                    dataPoint_tmp.setTimestamp(heartrateData_tmp.getMeasuring_time(), TimeUnit.MILLISECONDS);
                    dataPoint_tmp.getValue(Field.FIELD_BPM).setFloat(heartrateData_tmp.getBpm().floatValue());
                    hrSet.add(dataPoint_tmp);
            }

        }

        return hrSet;
    }

    /**
     * Summarises all readings into one point over the session interval. For readings 120, 140 and
     * 160 bpm, the sum is 420, the average is 420 / 3 = 140, the minimum is 120 and the maximum is
     * 160.
     */
    private DataSet createHeartRateSummary(Session valdetraSession) {

        DataSet hrSet = null;

        if (valdetraSession.getHeartrateDataList() != null && !valdetraSession.getHeartrateDataList().isEmpty()) {
            DataSource heartRateDataSource = new DataSource.Builder()
                    .setAppPackageName(mContext)
                    .setDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY)
                    .setType(DataSource.TYPE_RAW)
                    .build();
            hrSet = DataSet.create(heartRateDataSource);

            List<Float> floats_tmp = new ArrayList<>();

            for(HeartrateData heartrateData_tmp: valdetraSession.getHeartrateDataList())
                floats_tmp.add(heartrateData_tmp.getBpm().floatValue());

            float sum = 0;
            for(int i = 0; i < floats_tmp.size(); i++)
                sum += floats_tmp.get(i);

            // The guard above ensures at least one reading, so the size used as the divisor is
            // never zero.
            float avg = sum / floats_tmp.size();

            DataPoint dataPoint_tmp = hrSet.createDataPoint();

            dataPoint_tmp.setTimeInterval(valdetraSession.getStart_time(), valdetraSession.getEnd_time(), TimeUnit.MILLISECONDS);
            dataPoint_tmp.getValue(Field.FIELD_MIN).setFloat(Collections.min(floats_tmp));
            dataPoint_tmp.getValue(Field.FIELD_MAX).setFloat(Collections.max(floats_tmp));
            dataPoint_tmp.getValue(Field.FIELD_AVERAGE).setFloat(avg);
            hrSet.add(dataPoint_tmp);

        }

        return hrSet;
    }

}
