/*
 * Drives the sync endpoint client against a local stub server that each test starts fresh. One
 * test appends two sessions for a mail address and reads the user back with those sessions in
 * order. The other test expects an unknown mail to fail with status 404.
 */
package com.valdetra.fitness.backend;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.valdetra.fitness.backend.syncEndpoint.SyncEndpoint;
import com.valdetra.fitness.backend.syncEndpoint.SyncEndpointRequestInitializer;
import com.valdetra.fitness.backend.syncEndpoint.model.BasicGpsData;
import com.valdetra.fitness.backend.syncEndpoint.model.Key;
import com.valdetra.fitness.backend.syncEndpoint.model.Session;
import com.valdetra.fitness.backend.syncEndpoint.model.SyncUser;
import com.valdetra.fitness.stubs.SyncServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class SyncEndpointTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own stub.
     */
    private final SyncServerStub server = new SyncServerStub();
    private SyncEndpoint endpoint;

    @Before
    public void setUp() throws Exception {
        // The root URL points the client at the stub. No HttpRequestInitializer is passed, so
        // requests carry only what the request initializer adds.
        endpoint = new SyncEndpoint.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(server.start().rootUrl())
                .setSyncEndpointRequestInitializer(new SyncEndpointRequestInitializer())
                .build();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the server never outlives its test.
        server.stop();
    }

    @Test
    public void appendedSessionsComeBackWithTheUser() throws Exception {
        Session run = new Session().setDistance(5.2f).setStartTime(1700000000123L)
                .setId(new Key().set("kind", "Session").set("id", 42L))
                .setTrackPoints(Collections.singletonList(new BasicGpsData().setLatitude(48.1).setLongitude(11.5)));
        endpoint.appendActivity("ada@example.com", run).execute();
        // The second session carries only calories. The assertions expect the sessions back in
        // append order, with this one at index 1.
        endpoint.appendActivity("ada@example.com", new Session().setConsumedCalories(310)).execute();

        SyncUser user = endpoint.getUserByMail("ada@example.com").execute();
        List<Session> sessions = user.getRunSessions();
        assertEquals("ada@example.com", user.getEMail());
        assertEquals(2, sessions.size());
        assertEquals(5.2f, sessions.get(0).getDistance(), 0f);
        assertEquals(Long.valueOf(1700000000123L), sessions.get(0).getStartTime());
        // get("id") returns an Object, so assertEquals compares boxed values: the id must come
        // back from JSON as a Long 42, not as an Integer.
        assertEquals(42L, sessions.get(0).getId().get("id"));
        assertEquals(11.5, sessions.get(0).getTrackPoints().get(0).getLongitude(), 0);
        assertEquals(Integer.valueOf(310), sessions.get(1).getConsumedCalories());
    }

    @Test
    public void anUnknownMailIsTheClientsError() throws Exception {
        try {
            endpoint.getUserByMail("nobody@example.com").execute();
            // fail() throws an AssertionError, which the catch below does not handle, so a
            // successful call fails the test.
            fail();
        } catch (GoogleJsonResponseException e) {
            assertEquals(404, e.getStatusCode());
        }
    }
}
