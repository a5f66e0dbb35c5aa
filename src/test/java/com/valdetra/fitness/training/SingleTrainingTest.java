/*
 * Robolectric tests for the single-workout screen, driven through its buttons, tiles, dialogs and
 * drawer much as a user would. Each test starts the app with a stored user and bound service
 * instances, then feeds it simulated GNSS status, locations, heart-rate broadcasts and main-looper
 * time. Results are checked on the tiles, the map fragment, spoken text, toasts, the sessions
 * saved through SessionRepository and the history activity that opens afterwards. Tests that start
 * a workout need started services forwarded by hand, so each click goes through a helper that
 * idles the looper and hands any GPS start intent to the kept tracker instance.
 */
package com.valdetra.fitness.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.HistorySum_RootActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.services.calories.CaloriesCounter;
import com.valdetra.fitness.services.gps.local.GPSTrackerLocal;
import com.valdetra.fitness.services.sensors.SensorService;
import com.valdetra.fitness.services.timer.DurationTimer;
import com.valdetra.fitness.stubs.FitServerStub;
import com.valdetra.fitness.utils.UT_Formatter;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.UT_Statistics;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap.SessionValue;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleTrainingTest {

    /**
     * The shared application context; preferences and repositories written in setup are read back
     * through it by the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from setup so that started-service intents can be forwarded to this same instance.
     */
    private GPSTrackerLocal gps;
    /**
     * Kept from setup so a test can check whether it is still registered as a SensorManager
     * listener.
     */
    private CaloriesCounter calories;

    @Before
    public void signedInUserAndDevice() {
        // The weight 72.5 given here is the value the calorie assertion in the first test uses.
        UserRepository.insertOrUpdate(app, new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 72.5));
        // The stored account name equals the user's email above.
        app.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        Screens.bindable(DurationTimer.class);
        Screens.bindable(SensorService.class);
        // The instances returned for these two services are kept in fields, while the first two
        // bindings are not needed later.
        calories = Screens.bindable(CaloriesCounter.class);
        gps = Screens.bindable(GPSTrackerLocal.class);
    }

    /**
     * Idles and runs started services after every click, because starting or finishing a workout
     * can start the GPS tracker, and the assertions that follow rely on it running.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        runStartedServices();
    }

    /**
     * Drains every queued started-service intent, so none is left for a later call; only the GPS
     * tracker's intent is acted on and the others are dropped.
     */
    private void runStartedServices() {
        ShadowLooper.idleMainLooper();
        Intent started;
        // the GPS tracker is a started service: Android would call its onStartCommand
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(GPSTrackerLocal.class.getName())) {
                // Flags 0 and start id 1 are passed; the intent itself is forwarded so the tracker
                // sees whatever extras the screen put in it.
                gps.onStartCommand(started, 0, 1);
            }
        }
    }

    /**
     * Delivers one GPS fix through the shadow LocationManager and returns it so the test can
     * measure distances between fixes.
     */
    private Location walkTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A fixed altitude keeps the altitude value the same for every fix.
        location.setAltitude(100);
        // Wall-clock and elapsed-realtime stamps are both set to now, so the fix carries current
        // times on both clocks.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling runs the location callbacks before the caller asserts anything.
        ShadowLooper.idleMainLooper();
        return location;
    }

    /**
     * Reads the value text view inside the given tile's frame.
     */
    private static String tileValue(Activity activity, int tileId) {
        return ((TextView) activity.findViewById(tileId).findViewById(R.id.tv_training_value)).getText().toString();
    }

    @Test
    public void workoutFromStartToSavedSession() {
        // Clicking start begins the workout and, through the click helper, the GPS tracker.
        FragmentActivity activity = Screens.startApp().get();
        click(activity, R.id.btn_TrVa_startTraining);
        // Two GPS satellites with fix flags are reported so the screen can switch its GPS icon to
        // the active drawable checked below.
        shadowOf(app.getSystemService(LocationManager.class)).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30, 45, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 20, 45, 90, true, true, true, false, 0, false, 0).build());
        // The 5 s idled here count toward the duration checked later.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(R.drawable.ic_sign_gps_active, shadowOf(((ImageView) activity.findViewById(R.id.iv_training_gps)).getDrawable()).getCreatedFromResId());
        Location start = walkTo(52.52, 13.40);
        // The two 60 s idles plus the earlier 5 s add up to 125 s, so the large duration tile must
        // read 125000 ms in its format.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Moving 0.001 degrees of latitude north gives a distance of roughly 111 m between the two
        // fixes.
        Location end = walkTo(52.521, 13.40);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(UT_Formatter.millisInRealtime_LargeTile(125000L), tileValue(activity, R.id.root_frame_trva_row1_large));
        // The expected distance is computed from the same two fixes, so the tile and the stored
        // session are compared against the value Location itself reports.
        float distance = end.distanceTo(start);
        assertEquals(UT_Formatter.formatDist(distance)[0], tileValue(activity, R.id.root_frame_trva_row2_small_left));
        SupportMapFragment miniMap = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_maps_small);
        // One polyline with one point per delivered fix is expected on the mini map.
        assertEquals(2, miniMap.getMap().getPolylines().get(0).getPoints().size());

        // A second click on the start button pauses the workout, and the finish button is then
        // expected to be visible.
        click(activity, R.id.btn_TrVa_startTraining);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_TrVa_finishTraining).getVisibility());
        click(activity, R.id.btn_TrVa_finishTraining);

        assertEquals(app.getString(R.string.hint_training_session_finished), ShadowToast.getTextOfLatestToast());
        Session session = SessionRepository.getAllSessions(app).get(0);
        // A tolerance of 1000 ms allows for rounding of the 125 s duration.
        assertEquals(125000, session.getDuration(), 1000);
        assertEquals(distance, session.getDistance(), 0.01);
        assertEquals(2, session.getGpsDataList().size());
        assertTrue(session.getPace() > 0);
        // Calories must match the jogging formula for 125000 ms at the user's 72.5 kg.
        assertEquals(UT_Statistics.calculateCaloriesForJoggingSession(125000, 72.5), session.getConsumed_calories());
        assertEquals(ActivityTypeEnumMap.ActivityType.RUNNING.ordinal(), (int) session.getActivity_type());
        assertEquals(WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_SINGLE.ordinal(), (int) session.getWorkout_type());
        // Finishing opens the history summary for the saved session, identified by its id as a
        // serializable extra.
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistorySum_RootActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(session.getId(), history.getSerializableExtra("session_id"));
    }

    /** The ids of the tiles shown in the row of the given tile. */
    private static List<Integer> visibleTiles(Activity activity, int tileInRow) {
        // The row is the parent of the given tile; ids come back in child order, so the assertions
        // also check the order of the tiles.
        ViewGroup row = (ViewGroup) activity.findViewById(tileInRow).getParent();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) ids.add(row.getChildAt(i).getId());
        }
        return ids;
    }

    @Test
    public void tilesChangeSizeAndContentAndComeBack() {
        // a registered sensor that was never connected: no list of connected sensors is stored
        storeAdasBelt();
        FragmentActivity activity = Screens.startApp().get();
        // With the stored sensor and no stored layout, row two shows three small tiles.
        assertEquals(Arrays.asList(R.id.root_frame_trva_row2_small_left, R.id.root_frame_trva_row2_small_center,
                R.id.root_frame_trva_row2_small_right), visibleTiles(activity, R.id.root_frame_trva_row2_small_left));
        // Clicking a tile changes its size; here the left small tile becomes the medium tile and
        // only the right small tile stays beside it.
        click(activity, R.id.root_frame_trva_row2_small_left);
        // a small tile at position 0 grows to medium (position 3) and pushes out its neighbour
        assertEquals(Arrays.asList(R.id.root_frame_trva_row2_medium_left, R.id.root_frame_trva_row2_small_right),
                visibleTiles(activity, R.id.root_frame_trva_row2_small_left));
        assertTrue(Screens.texts(activity.findViewById(R.id.root_frame_trva_row2_medium_left)).contains("Distance"));

        // A long click opens the display setup dialog for that tile.
        activity.findViewById(R.id.root_frame_trva_row3_small_right).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_display_setup);
        ListAdapter adapter = list.getAdapter();
        // Clicks the row whose item map has "Calories" under "maintext"; item positions are not
        // assumed, so the order of the entries can change.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("Calories".equals(((Map<?, ?>) adapter.getItem(i)).get("maintext"))) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
            }
        }
        // The choice takes effect only when the positive button is clicked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(activity.findViewById(R.id.root_frame_trva_row3_small_right)).contains("Calories"));

        // A fresh start of the app must restore both the resized row and the changed tile content,
        // so both are persisted.
        activity.finish();
        FragmentActivity next = Screens.startApp().get();
        assertEquals(Arrays.asList(R.id.root_frame_trva_row2_medium_left, R.id.root_frame_trva_row2_small_right),
                visibleTiles(next, R.id.root_frame_trva_row2_small_left));
        assertTrue(Screens.texts(next.findViewById(R.id.root_frame_trva_row3_small_right)).contains("Calories"));
    }

    /** Tiles whose views are gone (the fragments live on) while the app goes to the background. */
    @Test
    public void screenWithTileViewsDestroyedSavesItsStateAndTheClockStops() {
        // Six tiles with matching sizes and values are written, in the same object format and key
        // the screen reads, before the app starts.
        int[] ids = {R.id.root_frame_trva_row1_large, R.id.root_frame_trva_row2_small_left, R.id.root_frame_trva_row2_small_center,
                R.id.root_frame_trva_row2_small_right, R.id.root_frame_trva_row3_medium_left, R.id.root_frame_trva_row3_small_right};
        String[] sizes = {"large", "small", "small", "small", "medium", "small"};
        SessionValue[] values = {SessionValue.VALUE_DURATION, SessionValue.VALUE_DISTANCE, SessionValue.VALUE_ALTITUDE,
                SessionValue.VALUE_CADENCE, SessionValue.VALUE_CALORIES, SessionValue.VALUE_TIME};
        List<GridTile> tiles = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) tiles.add(UT_GridSessionHandling.createTileObject(ids[i], sizes[i], View.VISIBLE, values[i].ordinal(), null));
        new ComplexSharedPreferences<GridTile>(app, "SINGLE_TRAINING_VALUE_PREFS", Context.MODE_PRIVATE).putObject("MySingleTrainingView_KEY", tiles);
        ActivityController<Session_MainActivity> controller = Screens.startApp();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Detaching every tile fragment in one transaction destroys their views while the
        // fragments stay in the manager.
        FragmentTransaction detach = fm.beginTransaction();
        for (int id : ids) detach.detach(fm.findFragmentById(id));
        detach.commit();
        ShadowLooper.idleMainLooper();
        // Nothing may be left scheduled on the main looper once the views are gone, so the
        // duration clock has stopped rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // The test passes only if pausing, stopping and saving state run without throwing while
        // the tile views are gone.
        controller.pause().stop().saveInstanceState(new Bundle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeShowsTheMapAndBackReturnsToTheValues() throws Exception {
        // Native graphics mode lets the screenshots below be rendered.
        FragmentActivity activity = Screens.startApp().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Screens.png(activity, "training_values");
        // The swipe button shows the map fragment and hides the values fragment; both are looked
        // up by tag.
        click(activity, R.id.btn_TrVa_swipeBetweenFrags);
        assertFalse(fm.findFragmentByTag("Training_Map_Frag").isHidden());
        assertTrue(fm.findFragmentByTag("Training_Value_Frag").isHidden());
        Screens.png(activity, "training_map");
        // Back must return to the values instead of leaving the screen.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentByTag("Training_Map_Frag").isHidden());
        assertFalse(fm.findFragmentByTag("Training_Value_Frag").isHidden());

        // Choosing the Training drawer entry from the map must also bring back the values; its
        // position is looked up by name in the drawer array.
        click(activity, R.id.btn_TrVa_swipeBetweenFrags);
        shadowOf((ListView) activity.findViewById(R.id.lv_drawer)).performItemClick(
                Arrays.asList(activity.getResources().getStringArray(R.array.drawer_entries)).indexOf("Training"));
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentByTag("Training_Map_Frag").isHidden());
        assertFalse(fm.findFragmentByTag("Training_Value_Frag").isHidden());
    }

    @Test
    public void coachSpeaksOnlyWhenSwitchedOn() {
        FragmentActivity activity = Screens.startApp().get();
        // Taken after startup, so this is the speech instance the screen created.
        ShadowTextToSpeech speaker = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Two full workouts are run, the first with the coach switch on and the second with it
        // off.
        for (boolean coachOn : new boolean[]{true, false}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Audio Coach Switch", coachOn).commit();
            click(activity, R.id.btn_TrVa_startTraining);
            // Clicking the large tile during a workout asks for a spoken status.
            click(activity, R.id.root_frame_trva_row1_large);
            click(activity, R.id.btn_TrVa_startTraining);
            click(activity, R.id.btn_TrVa_finishTraining);
        }
        // Only the first pass's four phrases are expected, in order, so the workout with the coach
        // off spoke nothing.
        assertEquals(Arrays.asList("Workout started", "Workout status", "Workout paused", "Workout finished"), speaker.getSpokenTextList());
    }

    @Test
    public void coachStaysSilentWhenTheSpeechEngineFailed() {
        // The app is started with TextToSpeech.ERROR passed in, yet the workout still starts, is
        // saved once and nothing is spoken.
        FragmentActivity activity = Screens.startApp(TextToSpeech.ERROR).get();
        click(activity, R.id.btn_TrVa_startTraining);
        assertTrue(SessionManager.getInstance(app).isSessionStarted());
        click(activity, R.id.btn_TrVa_startTraining);
        click(activity, R.id.btn_TrVa_finishTraining);
        assertEquals(1, SessionRepository.getAllSessions(app).size());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }

    /** Ada's heart-rate belt, registered to her; the heart rates below come from it. */
    private void storeAdasBelt() {
        // The belt is tied to the current user's id, and its address is the one the heart-rate
        // broadcasts below carry.
        ValdetraBleDeviceRepository.insertOrUpdate(app, new ValdetraBluetoothDevice(UserRepository.getCurrentUser(app).getId(), 0,
                "Ada's belt", "AA:00:00:00:00:01", null, 100, true, true, -60, 0, 0));
    }

    /**
     * Sends a heart-rate update as a string with the belt's address, then idles so local receivers
     * handle it before the next step.
     */
    private void heartRate(String bpm) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("heartrateUpdate")
                .putExtra("EXTRA_DATA", bpm).putExtra("EXTRA_DATA_DEVICE_ADDRESS", "AA:00:00:00:00:01"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pausedAndResumedWorkoutIsOneSessionWithAllItsPointsAndHeartRates() {
        storeAdasBelt();
        FragmentActivity activity = Screens.startApp().get();
        click(activity, R.id.btn_TrVa_startTraining);
        walkTo(52.52, 13.40);
        heartRate("120");
        // Two clicks in a row pause and then resume the same workout.
        click(activity, R.id.btn_TrVa_startTraining);
        click(activity, R.id.btn_TrVa_startTraining);
        walkTo(52.521, 13.40);
        heartRate("130");
        click(activity, R.id.btn_TrVa_startTraining);
        click(activity, R.id.btn_TrVa_finishTraining);

        List<Session> sessions = SessionRepository.getAllSessions(app);
        // Data from before and after the pause all ends up in one saved session: two fixes and two
        // heart rates.
        assertEquals(1, sessions.size());
        assertEquals(2, sessions.get(0).getGpsDataList().size());
        assertEquals(2, sessions.get(0).getHeartrateDataList().size());
    }

    @Test
    public void aWorkoutStoppedWhileRunningReleasesItsSensorsForTheNext() {
        storeAdasBelt();
        click(Screens.startApp().get(), R.id.btn_TrVa_startTraining);
        SessionManager manager = SessionManager.getInstance(app);
        // Stops the session directly through the manager rather than through the screen.
        manager.stopSession();
        runStartedServices();
        // After the stop, the calorie counter must no longer be listening to the sensor manager.
        assertFalse(shadowOf(app.getSystemService(SensorManager.class)).hasListener(calories));

        // The second session must pick up new location and heart-rate data, which shows its
        // sensors were attached again after the first stop.
        manager.startSession();
        runStartedServices();
        walkTo(52.52, 13.40);
        heartRate("120");
        manager.stopSession();
        List<Session> sessions = SessionRepository.getAllSessions(app);
        // The last saved session is taken, as the first stop may also have saved one.
        Session second = sessions.get(sessions.size() - 1);
        assertEquals(1, second.getHeartrateDataList().size());
        assertEquals(1, second.getGpsDataList().size());
    }

    @Test
    public void withGoogleFitOnTheFinishedWorkoutGoesToFitThenItsSummary() throws Exception {
        // With the Google Fit switch on, finishing the workout also sends it to Fit.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Google Fit Switch", true).commit();
        // The recorded Fit inserts are cleared so that the one at index 0 is this workout's.
        FitServerStub.reset();
        FragmentActivity activity = Screens.startApp().get();
        click(activity, R.id.btn_TrVa_startTraining);
        walkTo(52.52, 13.40);
        click(activity, R.id.btn_TrVa_startTraining);
        // Async tasks run inline from here on, so the sync finishes within the finish click and
        // its result card can be checked right away.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(activity, R.id.btn_TrVa_finishTraining);
        assertTrue(Screens.texts(activity.findViewById(R.id.card_container)).contains("Sync successfully"));
        // The summary intent is checked only after two more seconds of main-looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Session session = SessionRepository.getAllSessions(app).get(0);
        // The session sent to Fit carries the saved session's unique identifier, and the stored
        // session is then marked as synced.
        assertEquals(session.getUniqueIdentifier(), FitServerStub.insertedSessions().get(0).getSession().getIdentifier());
        assertTrue(SessionRepository.getSessionById(app, session.getId()).getIsGoogleFitSynced());
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistorySum_RootActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(session.getId(), history.getSerializableExtra("session_id"));
    }

    /** A workout of the given length, finished from the main screen: its stored calories. */
    private int caloriesOfWorkout(int minutes) {
        FragmentActivity activity = Screens.startApp().get();
        click(activity, R.id.btn_TrVa_startTraining);
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        click(activity, R.id.btn_TrVa_startTraining);
        click(activity, R.id.btn_TrVa_finishTraining);
        List<Session> sessions = SessionRepository.getAllSessions(app);
        return sessions.get(sessions.size() - 1).getConsumed_calories();
    }

    @Test
    public void workoutOverAnHourGetsMoreCaloriesThanOneUnderAnHour() {
        // The two lengths lie on either side of one hour, so the 75 minute workout must be given
        // more calories than the 59 minute one.
        assertTrue(caloriesOfWorkout(75) > caloriesOfWorkout(59));
    }
}
