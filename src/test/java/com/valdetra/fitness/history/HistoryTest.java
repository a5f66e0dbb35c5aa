/*
 * Robolectric tests of the workout history screens. Sessions are written straight into the
 * repositories. Then the history list, the session summary, the full route map and the per-person
 * heart-rate chart are opened the way the app opens them, and the values they show are compared.
 * Setup stores a user, records that user's e-mail as the account name and stores one friend of
 * that user; store then adds a 30-minute run with optional GPS and heart-rate rows. Each screen
 * starts the next through an intent, which next reads back and turns into the following activity,
 * so each test walks one chain of screens.
 */
package com.valdetra.fitness.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.HistorySum_MapActivity;
import com.valdetra.fitness.activities.HistorySum_RootActivity;
import com.valdetra.fitness.activities.HistorySum_UserHRActivity;
import com.valdetra.fitness.activities.History_MainActivity;
import com.valdetra.fitness.activities.MainActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.FriendHasSessionRepository;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.GpsDataRepository;
import com.valdetra.fitness.persistence.repos.HeartRateRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap.ActivityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    /**
     * The month argument of GregorianCalendar is zero-based, so 2 selects the third month; the
     * time is taken in the default time zone, which is why the list and summary show 14:30.
     */
    private static final long DATE = new GregorianCalendar(2024, 2, 5, 14, 30).getTimeInMillis();
    /**
     * Route points are used in pairs by the loop in store: point i is LAT[i] with LNG[i]. So the
     * route starts at 52.50/13.40 and ends at 52.52/13.42, where the route map's START and FINISH
     * markers are expected.
     */
    private static final double[] LAT = {52.50, 52.51, 52.52}, LNG = {13.40, 13.41, 13.42};
    private final Context context = RuntimeEnvironment.getApplication();
    private User user;
    private Friend friend;

    @Before
    public void storeUserAndFriend() {
        // The id is null here and is read back through user.getId() after the insert; the friend
        // below and every stored session rely on that value, so the insert must come first.
        user = new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 60.0);
        UserRepository.insertOrUpdate(context, user);
        // Records the user's e-mail as the account name in the app's preferences, so every test
        // starts with the same signed-in account.
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        // The friend belongs to the user just stored and has contact id "7" and a photo URI; the
        // no-photo test clears that URI and stores the friend again before opening the summary.
        friend = new Friend(user.getId(), null, "7", "Grace", "Hopper", "Grace Hopper", null, "content://none/7");
        FriendRepository.insertOrUpdate(context, friend);
    }

    /** A 30 min run of 5 km; with data: three GPS points, the user's 100/120/140 bpm and the friend's 80/90 bpm. */
    private Session store(long date, boolean withData, int firstBpm) {
        // 1800000 ms is 30 minutes, shown as 0:30:00; start time is the date and end time is 30
        // minutes later. 5000 appears as 5.00 km and 350 is shown unchanged in both the list and
        // the summary.
        Session s = new Session(user.getId(), null, date, 1800000L, date, date + 1800000L, 6.0, 5000f, 350,
                ActivityType.RUNNING.ordinal(), 0, null, null, null, false, null, "com.valdetra.fitness");
        SessionRepository.insertOrUpdate(context, s);
        // Sessions stored without data get no GPS rows, no heart-rate rows and no friend link; the
        // last test relies on this to check the summary's zero values and an empty chart.
        if (withData) {
            for (int i = 0; i < 3; i++) {
                // One fix per minute. The third argument 2, 3 and 4 appears in the summary as
                // 7.20, 10.80 and 14.40 km/h (times 3.6). The last argument gives altitudes of 30,
                // 35 and 40 m.
                GpsDataRepository.insertOrUpdate(context, new GpsData(s.getId(), date + i * 60000, 2f + i, 0f, 5f, LNG[i], LAT[i], 30.0 + i * 5));
                // User rows carry -1 in the friend slot. With firstBpm 100 the values are 100, 120
                // and 140, giving the expected average 120 and range 100-140; with 60 they are 60,
                // 80 and 100.
                HeartRateRepository.insertOrUpdate(context, new HeartrateData(user.getId(), -1, s.getId(), date + i * 60000, firstBpm + i * 20));
            }
            // Friend rows carry -1 in the user slot and lie 1 ms and 60001 ms after the session
            // start, which the friend's chart labels 0:00:00 and 0:01:00. Their values 80 and 90
            // average to 85, the chart's limit line.
            HeartRateRepository.insertOrUpdate(context, new HeartrateData(-1, friend.getId(), s.getId(), date + 1, 80));
            HeartRateRepository.insertOrUpdate(context, new HeartrateData(-1, friend.getId(), s.getId(), date + 60001, 90));
            // This link is what adds the friend's avatar after the user's in the summary.
            FriendHasSessionRepository.insertOrUpdate(context, new FriendHasSession(friend.getId(), s.getId()));
        }
        return s;
    }

    private HistorySum_RootActivity openSummary(Session s) {
        // The summary finds its session through the "session_id" extra.
        Intent intent = new Intent(context, HistorySum_RootActivity.class).putExtra("session_id", s.getId());
        HistorySum_RootActivity root = Robolectric.buildActivity(HistorySum_RootActivity.class, intent).setup().get();
        // Idling the main looper runs work the summary posted during setup, so its rows and mini
        // map are filled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /**
     * Reads the intent the source activity started last, checks that it targets the expected
     * class, and builds that activity from the same intent, so extras such as the session id
     * arrive as in the app. If nothing was started, getComponent is called on null and throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The summary's rows as "label value unit". */
    private static List<String> rows(HistorySum_RootActivity root) {
        // Each adapter item is a map whose "lable", "value" and "unit" entries are joined with
        // spaces, for example "Pace 6:00 min/km".
        ListView list = (ListView) root.findViewById(R.id.lv_historysum_trainingparameter);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            rows.add(row.get("lable") + " " + row.get("value") + " " + row.get("unit"));
        }
        return rows;
    }

    private static GoogleMap miniMap(HistorySum_RootActivity root) {
        // The mini map is a SupportMapFragment inside the summary, found by its layout id.
        return ((SupportMapFragment) root.getSupportFragmentManager().findFragmentById(R.id.googlemap_history_minimap)).getMap();
    }

    @Test
    public void drawerHistoryEntryListsTheStoredSessionAndOpensItsSummary() throws Exception {
        store(DATE, true, 100);
        // Launching MainActivity is expected to start Session_MainActivity; the History entry in
        // that screen's drawer opens the list.
        Session_MainActivity main = next(Robolectric.buildActivity(MainActivity.class).setup().get(), Session_MainActivity.class);
        Screens.drawer(main, "History");
        History_MainActivity history = next(main, History_MainActivity.class);
        Screens.png(history, "history_list");
        ListView list = history.getListView();
        // Row 0 shows the start date, the 0:30:00 duration, the distance 5.00 and 350.
        assertEquals(List.of("Tue, 05 Mar 2024, 14:30", "0:30:00", "5.00", "350"), Screens.texts(list.getChildAt(0)));

        // Tapping row 0 starts the summary with that session's id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        HistorySum_RootActivity root = next(history, HistorySum_RootActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.png(root, "history_summary");
        List<String> texts = Screens.texts(root.getWindow().getDecorView());
        // The summary writes the date in a longer form than the list. Only containsAll is checked,
        // so other texts may appear as well.
        assertTrue(texts.toString(), texts.containsAll(List.of("Tue, 05 March 2024 , 14:30", "Running", "0:30:00", "5.00 km", "350")));
        // Eight rows: pace, three speeds from the GPS speeds 2, 3 and 4 times 3.6, the altitude
        // range 30-40, and the average and range of the user's 100, 120 and 140 bpm.
        assertEquals(List.of("Pace 6:00 min/km", "Speed (MIN) 7.20 km/h", "Speed (MAX) 14.40 km/h", "Speed (AVG) 10.80 km/h",
                "Altitude (MIN) 30.00 m", "Altitude (MAX) 40.00 m", "Heart rate (AVG) 120 bpm", "Heart rate (MIN-MAX) 100-140 bpm"), rows(root));
        // One avatar for the user and one for the linked friend.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.linearLayout_userFromMulti)).getChildCount());
        // The mini map's polyline holds all three GPS points and the map has two markers.
        assertEquals(3, miniMap(root).getPolylines().get(0).getPoints().size());
        assertEquals(2, miniMap(root).getMarkers().size());
    }

    @Test
    public void routeMapShowsTheRouteWithStartAndFinishOnItsBounds() throws Exception {
        HistorySum_RootActivity root = openSummary(store(DATE, true, 100));
        root.findViewById(R.id.btn_historysum_map).performClick();
        HistorySum_MapActivity mapActivity = next(root, HistorySum_MapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.png(mapActivity, "history_map");
        GoogleMap map = ((MapFragment) mapActivity.getFragmentManager().findFragmentById(R.id.historysum_fullmap)).getMap();
        assertEquals(List.of(new LatLng(52.50, 13.40), new LatLng(52.51, 13.41), new LatLng(52.52, 13.42)),
                map.getPolylines().get(0).getPoints());
        assertEquals("START", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(52.50, 13.40), map.getMarkers().get(0).getPosition());
        assertEquals("FINISH", map.getMarkers().get(1).getTitle());
        assertEquals(new LatLng(52.52, 13.42), map.getMarkers().get(1).getPosition());
        // The camera is centred on the route's bounds: (52.50 + 52.52) / 2 = 52.51 and (13.40 +
        // 13.42) / 2 = 13.41.
        assertEquals(52.51, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(13.41, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void heartRateChartOfAFriendUsesTheFriendsRowsOfTheSession() throws Exception {
        HistorySum_RootActivity root = openSummary(store(DATE, true, 100));
        ((ViewGroup) root.findViewById(R.id.linearLayout_userFromMulti)).getChildAt(1).performClick();
        // The tap above is on child 1 of the avatar row, the friend; child 0 is the user, as the
        // last test shows.
        HistorySum_UserHRActivity hr = next(root, HistorySum_UserHRActivity.class);
        Screens.png(hr, "history_hr_chart");
        // "80-90" is the friend's range and "85" their average; none of the user's 100-140 values
        // appear.
        assertTrue(Screens.texts(hr.getWindow().getDecorView()).containsAll(List.of("Grace Hopper", "80-90", "85")));
        LineData data = ((LineChart) hr.findViewById(R.id.historysum_hr_linechart)).getData();
        // X labels are offsets from the session start; index 1 holds the friend's second value,
        // 90.
        assertEquals(List.of("0:00:00", "0:01:00"), data.getXVals());
        assertEquals(90f, data.getDataSets().get(0).getYVals().get(1).getVal(), 0f);
        assertEquals(85f, data.getLimitLines().get(0).getLimit(), 0f);
    }

    @Test
    public void friendWithoutPhotoHasTheDefaultPictureInTheSummaryAndTheChart() {
        // The photo URI is cleared and stored before the session is written, so the summary loads
        // a friend without a photo.
        friend.setPhoto_uri(null);
        FriendRepository.insertOrUpdate(context, friend);
        HistorySum_RootActivity root = openSummary(store(DATE, true, 100));
        ImageView avatar = (ImageView) ((ViewGroup) root.findViewById(R.id.linearLayout_userFromMulti)).getChildAt(1);
        // getCreatedFromResId tells which drawable resource the image was built from; both the
        // summary and the chart must fall back to ic_default_profilpic.
        assertEquals(R.drawable.ic_default_profilpic, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        avatar.performClick();
        HistorySum_UserHRActivity hr = next(root, HistorySum_UserHRActivity.class);
        ImageView picture = (ImageView) hr.findViewById(R.id.iv_historysum_hr_userpic);
        assertEquals(R.drawable.ic_default_profilpic, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recreatedSummaryIsShownOnceWithItsMiniMap() {
        Intent intent = new Intent(context, HistorySum_RootActivity.class).putExtra("session_id", store(DATE, true, 100).getId());
        ActivityController<HistorySum_RootActivity> controller = Robolectric.buildActivity(HistorySum_RootActivity.class, intent).setup();
        // recreate destroys the activity and builds a new one from its saved state. Exactly one
        // child in each container below shows that the summary and its map are not shown twice
        // after restoring.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HistorySum_RootActivity root = controller.get();
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.history_sum_rootContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.historysum_container_map)).getChildCount());
        assertEquals(3, miniMap(root).getPolylines().get(0).getPoints().size());
    }

    @Test
    public void secondSessionsSummaryHasOnlyItsOwnHeartRateRows() {
        store(DATE, true, 100);
        // The second session is one day later (86400000 ms) with 60, 80 and 100 bpm. If the first
        // session's rows were mixed in, the average would be 600 / 6 = 100 and the range 60-140,
        // instead of 80 and 60-100. Rows 6 and 7 follow pace, three speeds and two altitudes.
        List<String> rows = rows(openSummary(store(DATE + 86400000L, true, 60)));
        assertEquals(List.of("Heart rate (AVG) 80 bpm", "Heart rate (MIN-MAX) 60-100 bpm"), rows.subList(6, 8));
    }

    @Test
    public void sessionWithoutGpsOrHeartRateOpensAndTheListIsNewestFirst() throws Exception {
        store(DATE, true, 100);
        // A session one day later with no data.
        store(DATE + 86400000L, false, 0);
        History_MainActivity history = Robolectric.setupActivity(History_MainActivity.class);
        Screens.png(history, "history_list_two");
        ListView list = history.getListView();
        // The newer session is row 0.
        assertEquals("Wed, 06 Mar 2024, 14:30", Screens.texts(list.getChildAt(0)).get(0));
        assertEquals("Tue, 05 Mar 2024, 14:30", Screens.texts(list.getChildAt(1)).get(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        HistorySum_RootActivity root = next(history, HistorySum_RootActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // With no GPS rows all six values are 0, and the heart-rate rows are left out entirely.
        assertEquals(List.of("Pace 0 min/km", "Speed (MIN) 0 km/h", "Speed (MAX) 0 km/h", "Speed (AVG) 0 km/h",
                "Altitude (MIN) 0 m", "Altitude (MAX) 0 m"), rows(root));
        // The mini map still holds a polyline, with no points, and has no markers.
        assertEquals(0, miniMap(root).getPolylines().get(0).getPoints().size());
        assertEquals(0, miniMap(root).getMarkers().size());

        ((ViewGroup) root.findViewById(R.id.linearLayout_userFromMulti)).getChildAt(0).performClick();
        // The tap above is on the user's own avatar, child 0. For a session without heart rates,
        // the chart screen leaves the max value empty and the chart has no data.
        HistorySum_UserHRActivity hr = next(root, HistorySum_UserHRActivity.class);
        assertEquals("", ((TextView) hr.findViewById(R.id.tv_historysum_hr_maxHR_val)).getText().toString());
        assertNull(((LineChart) hr.findViewById(R.id.historysum_hr_linechart)).getData());
    }
}
