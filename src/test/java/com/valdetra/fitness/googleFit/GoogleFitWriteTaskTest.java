/*
 * Stores a user and a session with two GPS points and two heart-rate points, then runs
 * GoogleFitWriteTask from the main screen with the Fit client either connected or disconnected.
 * Tests check what the stub server received, whether the session is marked synced, the status text
 * on the card container, and that the session summary opens afterwards in both cases.
 */
package com.valdetra.fitness.googleFit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.valdetra.fitness.R;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.HistorySum_RootActivity;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.persistence.repos.GpsDataRepository;
import com.valdetra.fitness.persistence.repos.HeartRateRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.stubs.FitServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitWriteTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity activity;
    private long sessionId;

    @Before
    public void storeASession() {
        FitServerStub.reset();
        // User id 1 matches the session's setUserId(1) below, and the preference makes this the
        // current account.
        UserRepository.insertOrUpdate(context, new User(1L, "Ada", "L", "Ada L", "ada@example.com", null, 60.0));
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        activity = Robolectric.buildActivity(Session_MainActivity.class).setup().get();

        Session session = new Session();
        session.setUserId(1);
        session.setDate(1000L);
        session.setStart_time(1000L);
        // Start and end are in milliseconds, so the session lasts 60 seconds.
        session.setEnd_time(61000L);
        session.setConsumed_calories(40);
        // This identifier is expected back as the identifier of the session sent to Fit.
        session.setUniqueIdentifier("run-1");
        // The session starts unsynced, so a change to the flag after the task runs can be seen.
        session.setIsGoogleFitSynced(false);
        SessionRepository.insertOrUpdate(context, session);
        sessionId = session.getId();
        GpsDataRepository.insertOrUpdate(context, new GpsData(sessionId, 1000L, 2f, 3f, 5f, 13.4, 52.5, 34.0));
        GpsDataRepository.insertOrUpdate(context, new GpsData(sessionId, 2000L, 2f, 3f, 5f, 13.41, 52.51, 35.0));
        HeartRateRepository.insertOrUpdate(context, new HeartrateData(1L, -1, sessionId, 1000L, 120));
        HeartRateRepository.insertOrUpdate(context, new HeartrateData(1L, -1, sessionId, 2000L, 140));
    }

    /** Runs the task as SessionManager does after saving a session, from the main screen. */
    private void send(boolean connected) throws Exception {
        GoogleApiClient client = FitnessClient.getInstance(activity).getClient();
        if (connected) client.connect(); else client.disconnect();
        GoogleFitWriteTask task = new GoogleFitWriteTask(activity);
        task.execute(SessionRepository.getSessionById(context, sessionId));
        // get() waits for the background work to finish; idling the main looper then runs what the
        // task hands back to the main thread.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSummaryOpens() {
        // Advances the clock by 2 seconds, so a delayed start of the summary is expected within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistorySum_RootActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -2 makes a missing extra fail the check instead of matching an id.
        assertEquals(sessionId, intent.getLongExtra("session_id", -2));
    }

    @Test
    public void aConnectedClientSendsTheSessionWithItsDataAndMarksItSynced() throws Exception {
        send(true);
        SessionInsertRequest sent = FitServerStub.insertedSessions().get(0);
        assertEquals("run-1", sent.getSession().getIdentifier());
        List<DataType> types = new ArrayList<>();
        // Collects the data types in data-set order, so indexOf finds the data set that holds the
        // heart-rate points.
        for (com.google.android.gms.fitness.data.DataSet set : sent.getDataSets()) types.add(set.getDataType());
        assertTrue(types.contains(DataType.TYPE_LOCATION_SAMPLE));
        // Two stored heart-rate rows give 2 data points, and 3 aggregate points are expected
        // beside them.
        assertEquals(2, sent.getDataSets().get(types.indexOf(DataType.TYPE_HEART_RATE_BPM)).getDataPoints().size());
        assertEquals(3, sent.getAggregateDataPoints().size());
        assertTrue(SessionRepository.getSessionById(context, sessionId).getIsGoogleFitSynced());
        assertTrue(Screens.texts(activity.findViewById(R.id.card_container)).contains("Sync successfully"));
        assertSummaryOpens();
    }

    @Test
    public void withoutAConnectionTheSessionStaysUnsyncedAndItsSummaryOpens() throws Exception {
        send(false);
        assertTrue(FitServerStub.insertedSessions().isEmpty());
        assertFalse(SessionRepository.getSessionById(context, sessionId).getIsGoogleFitSynced());
        // contains() compares whole strings, so the trailing space in "Sync failed " must match
        // the shown text exactly.
        assertTrue(Screens.texts(activity.findViewById(R.id.card_container)).contains("Sync failed "));
        assertSummaryOpens();
    }
}
