/*
 * Checks the local storage layer under Robolectric. The first test saves users, a friend, a
 * session and its GPS, heart-rate and friend-session rows through the repositories, then reads
 * them back through the linked lists. Other tests cover Friend equality in list lookups, enum maps
 * that resolve names from string resources, a preferences wrapper that keeps a typed list, and the
 * DbHandler table helper, including what it returns when no row matches.
 */
package com.valdetra.fitness;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.data.DbHandler;
import com.valdetra.fitness.data.UserData;
import com.valdetra.fitness.models.GridTile;
import com.valdetra.fitness.persistence.repos.FriendHasSessionRepository;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.GpsDataRepository;
import com.valdetra.fitness.persistence.repos.HeartRateRepository;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.enums.ActivityTypeEnumMap;
import com.valdetra.fitness.utils.enums.SessionValueEnumMap;
import com.valdetra.fitness.utils.enums.WorkoutTypeEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The application context that Robolectric provides; every test uses it for storage and for
     * string lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void repositoriesStoreAndReadTheUsersData() {
        // The id starts as null, yet the assertion below reads user.getId(), so the test expects
        // insertOrUpdate to fill in the id on this same object.
        User user = new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 60.0);
        // A second user is stored first, so a current-user lookup that just returned the first row
        // would fail the assertion.
        UserRepository.insertOrUpdate(context, new User(null, "Bob", "B", "Bob B", "bob@example.com", null, null));
        UserRepository.insertOrUpdate(context, user);
        // commit() writes synchronously, so the account name is in place before getCurrentUser
        // runs; the assertion expects that user to be the one whose mail matches this value.
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        assertEquals(user.getId(), UserRepository.getCurrentUser(context).getId());

        Friend friend = new Friend();
        friend.setUserId(user.getId());
        friend.setContactId("7");
        friend.setFirstname("Grace");
        friend.setLastname("Hopper");
        FriendRepository.insertOrUpdate(context, friend);
        // The friend is read through the user object rather than FriendRepository, so the link
        // made by setUserId is what is checked.
        List<Friend> friends = UserRepository.getCurrentUser(context).getFriendList();
        assertEquals(1, friends.size());
        // The display name is expected to be the first and last name joined by one space.
        assertEquals("Grace Hopper", friends.get(0).getDisplayName());

        Session session = new Session();
        session.setUserId(user.getId());
        session.setDistance(1200f);
        SessionRepository.insertOrUpdate(context, session);
        // This id is the foreign key for all the GPS, heart-rate and friend-session rows below.
        long sessionId = session.getId();
        GpsDataRepository.insertOrUpdate(context, new GpsData(sessionId, 1000L, 2f, 0f, 5f, 13.4, 52.5, 34.0));
        GpsDataRepository.insertOrUpdate(context, new GpsData(sessionId, 2000L, 2f, 0f, 5f, 13.41, 52.51, 35.0));
        HeartRateRepository.insertOrUpdate(context, new HeartrateData(user.getId(), -1, sessionId, 1000L, 120));
        FriendHasSessionRepository.insertOrUpdate(context, new FriendHasSession(friend.getId(), sessionId));

        // The session is read back by id, and its child lists are checked against the rows
        // inserted above: 2 GPS points, 1 heart-rate row with 120 bpm and 1 friend link.
        Session read = SessionRepository.getSessionById(context, sessionId);
        assertEquals(1200f, read.getDistance(), 0f);
        assertEquals(2, read.getGpsDataList().size());
        assertEquals(120, (int) read.getHeartrateDataList().get(0).getBpm());
        assertEquals(friend.getId().longValue(), read.getFriendHasSessionList().get(0).getFriendId());
        // Only this one session belongs to the current user.
        assertEquals(1, SessionRepository.getAllSessionsFromCurrentUSer(context).size());
    }

    @Test
    public void friendsFromTheSameContactAreEqual() {
        Friend stored = new Friend(1, 5L, "42", "A", "B", null, null, null);
        Friend picked = new Friend();
        picked.setContactId("42");
        // The stored friend has every field set, while the picked one has only the same contact
        // id. contains() uses equals(), so the test expects equality to depend on the contact id
        // alone.
        assertTrue(new ArrayList<>(Arrays.asList(stored)).contains(picked));
    }

    @Test
    public void enumMapsGiveTheNamesFromTheStrings() {
        // The expected names come from context.getString, so the checks follow the resources in
        // use and not fixed text.
        assertEquals(context.getString(R.string.activity_running), ActivityTypeEnumMap.getInstance().get(ActivityTypeEnumMap.ActivityType.RUNNING));
        assertEquals(context.getString(R.string.activity_cycling_mountain), ActivityTypeEnumMap.getInstance().get(ActivityTypeEnumMap.ActivityType.CYCLING_MOUNTAIN));
        assertEquals(context.getString(R.string.value_calories_name), SessionValueEnumMap.getInstance().get(SessionValueEnumMap.SessionValue.VALUE_CALORIES));
        assertEquals(context.getString(R.string.workouttype_multi), WorkoutTypeEnumMap.getInstance().get(WorkoutTypeEnumMap.WorkoutType.WORKOUTTYPE_MULTI));
    }

    @Test
    public void complexPreferencesKeepAListOfTiles() {
        ComplexSharedPreferences<GridTile> prefs = new ComplexSharedPreferences<>(context, "TEST_PREFS", Context.MODE_PRIVATE);
        GridTile tile = new GridTile();
        tile.setTileSize("large");
        tile.setFragmentID(3);
        prefs.putObject("tiles", Arrays.asList(tile));
        // The anonymous TypeToken subclass keeps the generic List<GridTile> type, which is
        // otherwise erased at run time and which Gson needs to rebuild the elements.
        List<GridTile> read = prefs.getObjectList("tiles", new TypeToken<List<GridTile>>() {}.getType());
        assertEquals("large", read.get(0).getTileSize());
        assertEquals(3, read.get(0).getFragmentID());
        // A key that was never written gives null, not an empty list.
        assertNull(prefs.getObjectList("never", new TypeToken<List<GridTile>>() {}.getType()));
    }

    @Test
    public void dbHandlerStoresUserAndTrainingRows() {
        // open() returns the handler itself, so the reads below go through the opened instance;
        // the static insert calls come after it.
        DbHandler db = new DbHandler(context).open();
        DbHandler.insertUserData(1, "tok", "Ada", "Lovelace", "pic", "1815", 170, 60f, "f", "ada@example.com", "Online", "ada@example.com");
        // The last argument, 1, is the value getTrain(1) is expected to find; 150 is the max bpm
        // it should give back.
        DbHandler.insertTrainData("2026-01-01", "00:30:00", 5.2f, 10, 20, 30, 90, 120, 150, 1);
        assertEquals("Ada", db.getUser("ada@example.com").getFirstname());
        assertEquals(1, db.getUserId("ada@example.com"));
        assertEquals(150, db.getTrain(1).getMaxBpm());
        // The update changes the last name and the mail column, while the last argument keeps the
        // old mail; the lookup by the changed mail must still give id 1.
        db.updateUserData(new UserData(1, "tok", "Ada", "King", "pic", "1815", 170, 60f, "f", "ada@king.example", "Online", "ada@example.com"));
        assertEquals(1, db.getUserId("ada@king.example"));
        db.close();
    }

    @Test
    public void dbHandlerGivesItsDefaultsWhereNoRowMatches() {
        DbHandler db = new DbHandler(context).open();
        // Nothing is inserted in this test, so each lookup falls back to its default: 0 for ids,
        // an empty string for single values, and null for whole rows.
        assertEquals(0, db.getUserId("nobody@example.com"));
        assertEquals(0, db.getTrainId(1));
        assertEquals("", db.getToken(1));
        assertEquals("", db.getStatus(1));
        assertEquals("", db.getUserData(1, DbHandler.HEIGHT));
        assertEquals("", db.getTrainData(1, DbHandler.TIME));
        assertNull(db.getUser("nobody@example.com"));
        assertNull(db.getTrain(1));
        db.close();
    }
}
