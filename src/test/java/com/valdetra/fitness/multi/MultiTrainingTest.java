/*
 * Robolectric tests of multi-person training on the session screen: choosing the multi workout
 * type, adding a friend through the contacts picker, tracking the user and friends with their
 * heart-rate sensors, and storing a finished multi session with a link for each tracked friend.
 * Setup stores a user, records the user's e-mail as the account name, selects the multi type in
 * the workout-type preferences and passes four service classes to Screens.bindable before any
 * screen starts. The dialog helpers act on ShadowDialog's latest dialog and idle the main looper
 * after clicking, so the screen's response is in place for the next assertion.
 */
package com.valdetra.fitness.multi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.activities.WorkoutConfig_MainActivity;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.services.calories.CaloriesCounter;
import com.valdetra.fitness.services.gps.local.GPSTrackerLocal;
import com.valdetra.fitness.services.sensors.SensorService;
import com.valdetra.fitness.services.timer.DurationTimer;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiTrainingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private User user;

    @Before
    public void signedInUserWithMultiWorkout() {
        user = new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 72.5);
        UserRepository.insertOrUpdate(app, user);
        app.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        // The multi type's ordinal goes under workouttype_NameKey; the first test clears these
        // preferences so its screen starts without it.
        app.getSharedPreferences("WORKOUTTYPE_PREFS", Context.MODE_PRIVATE).edit()
                .putInt("workouttype_NameKey", WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_MULTI.ordinal()).commit();
        for (Class<? extends Service> type : Arrays.asList(DurationTimer.class, SensorService.class, CaloriesCounter.class, GPSTrackerLocal.class)) {
            Screens.bindable(type);
        }
    }

    /** A heart-rate sensor of the user (friendId 0) or of a friend, known as connected. */
    private String sensor(long userId, long friendId, String address, String name) {
        // After each insert, every stored device is written to the connected list again, so the
        // JSON under MyConnectedUserSensors names all devices stored through this helper. A device
        // stored directly, as in the never-connected test, stays out of it.
        ValdetraBleDeviceRepository.insertOrUpdate(app, new ValdetraBluetoothDevice(userId, friendId, name, address, null, 100, true, true, -60, 0, 0));
        List<String> connected = new ArrayList<>();
        for (ValdetraBluetoothDevice device : ValdetraBleDeviceRepository.getAllDevices(app)) connected.add(device.getAddress());
        app.getSharedPreferences("CONNECTED_USER_SENSORS_PREFS", Context.MODE_PRIVATE).edit()
                .putString("MyConnectedUserSensors", new Gson().toJson(connected)).commit();
        // Returns the address so a heart-rate broadcast can be aimed at this sensor.
        return address;
    }

    private static AlertDialog clickInDialog(int listId, int row, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(listId);
        // The row view comes from the adapter's getView, so the click does not depend on the
        // dialog's list already having children.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The add-friend button, then the person in the given row of the dialog, saved. */
    private static void track(Activity activity, int row) {
        // Row 0 of the add-friend dialog is the user and the stored friends follow in order, so
        // row 1 is the first friend.
        activity.findViewById(R.id.btn_multi_trva_addFriends).performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.lv_dialog_multi_addfriend, row, AlertDialog.BUTTON_POSITIVE);
    }

    private static List<String> dialogTexts() {
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void comingBackFromTheWorkoutConfigShowsTheChosenWorkoutType() {
        // Clearing these preferences removes setup's multi type, so the multi fragment is absent
        // at first.
        app.getSharedPreferences("WORKOUTTYPE_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<Session_MainActivity> controller = Screens.startApp();
        FragmentActivity activity = controller.get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MultiTraining_Value_Frag"));

        activity.findViewById(R.id.btn_TrVa_workoutconfig).performClick();
        // The session screen is paused and stopped while the config screen runs, then restarted
        // and resumed, as when the user comes back; only then must it show the new type.
        controller.pause().stop();
        Activity config = Robolectric.buildActivity(WorkoutConfig_MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (String entry : new String[]{"WorkoutType", "Multi workout"}) {
            // "WorkoutType" is picked in the first list by its "key" value, then "Multi workout"
            // in the second list by its "main" text; every matching item is clicked.
            ListView list = (ListView) config.findViewById(entry.equals("WorkoutType") ? R.id.lv_workoutconfig_type : R.id.lv_workoutConfig_workouttype);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Map<?, ?> item = (Map<?, ?>) list.getAdapter().getItem(i);
                if (entry.equals(item.get("key")) || entry.equals(String.valueOf(item.get("main")))) list.performItemClick(null, i, i);
            }
            ShadowLooper.idleMainLooper();
        }
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        // After coming back, the multi fragment has taken the single fragment's place and the
        // tracking list exists.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MultiTraining_Value_Frag"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Training_Value_Frag"));
        assertNotNull(activity.findViewById(R.id.lv_multi_tracking));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void friendAddedFromContactsIsStoredOnceAndListed() throws Exception {
        // Registered under ContactsContract.AUTHORITY, the provider answers the app's contact
        // queries; contact 7 gets a name, an e-mail and a contact row.
        ContactsProviderStandIn contacts = Robolectric.buildContentProvider(ContactsProviderStandIn.class).create(ContactsContract.AUTHORITY).get();
        contacts.addContact("7", "Bea", "Berg", "bea@example.com");
        FragmentActivity activity = Screens.startApp().get();
        activity.findViewById(R.id.btn_multi_trva_addFriends).performClick();
        ShadowLooper.idleMainLooper();
        // Entries 1 and 2 of the dialog text are the user's name and sensor count; no friend is
        // listed yet.
        assertEquals(Arrays.asList("Ada Lovelace", "Sensors: 0"), dialogTexts().subList(1, 3));

        // The same contact is picked twice to check that it is stored only once.
        for (int pick = 0; pick < 2; pick++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            ShadowLooper.idleMainLooper();
            // The neutral button starts ACTION_PICK on Contacts.CONTENT_URI for a result;
            // receiveResult returns contact 7's URI as if the user had picked it.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, picker.getAction());
            assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
            ShadowLooper.idleMainLooper();
        }
        List<Friend> friends = FriendRepository.getAllFriends(app);
        // The second pick of contact 7 added no second friend.
        assertEquals(1, friends.size());
        // Display name from given and family name, the e-mail row's address and contact id "7".
        assertEquals("Bea Berg|bea@example.com|7", friends.get(0).getDisplayName() + "|" + friends.get(0).getEmail() + "|" + friends.get(0).getContactId());
        assertEquals(user.getId().longValue(), friends.get(0).getUserId());
        assertEquals(Arrays.asList("Ada Lovelace", "Sensors: 0", "Bea Berg", "Sensors: 0"), dialogTexts().subList(1, 5));

        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's decor is drawn into a bitmap of its own size and saved as a PNG under
        // target; the native graphics mode makes the drawing real.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/multi_addfriend_dialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trackedPeopleShowTheirSensorsHeartRateAndCanBeSwipedAway() throws Exception {
        Friend bea = new Friend(user.getId(), null, "7", "Bea", "Berg", null, "bea@example.com", null);
        FriendRepository.insertOrUpdate(app, bea);
        // friendId 0 marks Ada's belt as the user's own sensor; Bea owns two, her belt stored
        // before her watch.
        sensor(user.getId(), 0, "AA:00:00:00:00:01", "Ada's belt");
        String beaBelt = sensor(0, bea.getId(), "BB:00:00:00:00:01", "Bea's belt");
        sensor(0, bea.getId(), "BB:00:00:00:00:02", "Bea's watch");
        FragmentActivity activity = Screens.startApp().get();
        track(activity, 0);
        track(activity, 1);
        ListView list = (ListView) activity.findViewById(R.id.lv_multi_tracking);
        // Ada's row shows her belt and Bea's row her belt, not her watch.
        assertEquals("Ada's belt|Bea's belt", rowText(list, 0, R.id.tv_multilist_devicename) + "|" + rowText(list, 1, R.id.tv_multilist_devicename));

        // the LE service reports a heart rate of Bea's belt
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("heartrateUpdate")
                .putExtra("EXTRA_DATA", "132").putExtra("EXTRA_DATA_DEVICE_ADDRESS", beaBelt));
        // The broadcast carries 132 and Bea's belt address; only the row showing that address
        // changes, and Ada's row stays 0.
        ShadowLooper.idleMainLooper();
        assertEquals("0|132", rowText(list, 0, R.id.tv_multilist_value) + "|" + rowText(list, 1, R.id.tv_multilist_value));
        Screens.png(activity, "multi_training");

        // A long click on Bea's row opens a dialog of her sensors; choosing row 1 and OK switches
        // her row to her watch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.lv_multi_tileContent, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bea's watch", rowText(list, 1, R.id.tv_multilist_devicename));

        // The swipe starts 5 px below the top of row 0 on screen, at x 60.
        int[] at = new int[2];
        list.getChildAt(0).getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        int y = at[1] + 5;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0));
        // Nine moves from x 100 to 420 in steps of 40, each timed x ms after the down event, so
        // time rises with distance; the up event comes at 420 after 500 ms.
        for (int x = 100; x <= 420; x += 40) activity.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 420, y, 0));
        // Idling one second lets the swipe's removal finish, leaving Bea's row as the only one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bea Berg", rowText(list, 0, R.id.tv_multilist_username));
    }

    @Test
    public void sensorChoiceOfAPersonWhoseSensorWasNeverConnectedOpensEmpty() {
        // Stored without the sensor helper, this address is missing from the connected list, so
        // the user's sensor choice dialog has zero rows.
        ValdetraBleDeviceRepository.insertOrUpdate(app, new ValdetraBluetoothDevice(user.getId(), 0, "Ada's belt", "AA:00:00:00:00:01", null, 100, true, true, -60, 0, 0));
        FragmentActivity activity = Screens.startApp().get();
        track(activity, 0);
        ListView list = (ListView) activity.findViewById(R.id.lv_multi_tracking);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_multi_tileContent)).getAdapter().getCount());
    }

    @Test
    public void multiWorkoutStoresTheSessionWithALinkForEachTrackedFriend() {
        Friend bea = new Friend(user.getId(), null, "7", "Bea", "Berg", null, "bea@example.com", null);
        Friend cy = new Friend(user.getId(), null, "8", "Cy", "Chen", null, "cy@example.com", null);
        FriendRepository.insertOrUpdate(app, bea);
        FriendRepository.insertOrUpdate(app, cy);
        FragmentActivity activity = Screens.startApp().get();
        // Rows 0, 1 and 2 are the user, Bea and Cy.
        track(activity, 0);
        track(activity, 1);
        track(activity, 2);
        // Start is pressed twice and finish once, with the main looper idled after each click.
        for (int id : new int[]{R.id.btn_multi_trva_startTraining, R.id.btn_multi_trva_startTraining, R.id.btn_multi_trva_finishTraining}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        Session session = SessionRepository.getAllSessions(app).get(0);
        // The stored session carries the multi type's ordinal.
        assertEquals(WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_MULTI.ordinal(), (int) session.getWorkout_type());
        for (Friend friend : Arrays.asList(bea, cy)) {
            // Each tracked friend has exactly one FriendHasSession link, pointing at that session.
            List<FriendHasSession> links = FriendRepository.getFriendById(app, friend.getId()).getFriendHasSessionList();
            assertEquals(1, links.size());
            assertEquals(session.getId().longValue(), links.get(0).getSessionId());
        }
    }
}
