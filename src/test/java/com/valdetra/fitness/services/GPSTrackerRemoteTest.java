/*
 * Checks the GPS tracking service through its remote interface. The service is created and started
 * with the GPS provider enabled, a client binds and registers a callback, a location is fed to the
 * shadow LocationManager and the main looper advanced; then the last location, the GPX point and
 * the callback reports must carry the fix. The second test routes the callback through a plain
 * Binder, so each report is marshalled into a Parcel, and checks that destroying the service stops
 * reports and unregisters its location listener.
 */
package com.valdetra.fitness.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.valdetra.fitness.services.gps.remote.GPSTrackerRemote;
import com.valdetra.fitness.services.gps.remote.GPXPoint;
import com.valdetra.fitness.services.gps.remote.IRemoteInterface;
import com.valdetra.fitness.services.gps.remote.IRemoteServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerRemoteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    /**
     * One intent both starts and binds the service.
     */
    private final Intent intent = new Intent(context, GPSTrackerRemote.class);

    /** The tracker started with GPS on. */
    private ServiceController<GPSTrackerRemote> startService() {
        // Enabled before create and start, so the service finds GPS on from the beginning.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // startCommand with flags 0 and start id 1.
        return Robolectric.buildService(GPSTrackerRemote.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aBoundClientGetsTheFedLocation() throws Exception {
        // The binder comes straight from onBind; asInterface on this in-process stub returns the
        // stub itself, so calls are plain Java calls.
        IRemoteInterface remote = IRemoteInterface.Stub.asInterface(startService().get().onBind(intent));
        final List<GPXPoint> received = new ArrayList<>();
        remote.registerCallback(new IRemoteServiceCallback.Stub() {
            @Override
            public void valueChanged(GPXPoint point) {
                received.add(point);
            }
        });

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setAltitude(519);
        fix.setTime(1700000000000L);
        // The shadow hands the fix to the registered location listeners.
        shadowOf(lm).simulateLocation(fix);
        // One second on the main looper delivers it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Delta 0: coordinates must pass through unchanged.
        assertEquals(48.137, remote.getLastLocation().getLatitude(), 0);
        GPXPoint point = remote.getGPXPoint();
        assertEquals(11.575, point.getmLongitude(), 0);
        assertEquals(519, point.getmAltitude(), 0);
        // The GPX timestamp is the Location's time in milliseconds.
        assertEquals(1700000000000L, point.getmTimestamp().getTime());
        // Only the last report is checked, since more than one may arrive.
        GPXPoint last = received.get(received.size() - 1);
        assertEquals(48.137, last.getmLatitude(), 0);
        assertEquals(1700000000000L, last.getmTimestamp().getTime());
    }

    @Test
    public void aClientInAnotherProcessGetsTheFixUntilTheServiceIsDestroyed() throws Exception {
        ServiceController<GPSTrackerRemote> service = startService();
        final List<GPXPoint> received = new ArrayList<>();
        final IRemoteServiceCallback.Stub client = new IRemoteServiceCallback.Stub() {
            @Override
            public void valueChanged(GPXPoint point) {
                received.add(point);
            }
        };
        // The service sees only the client's binder, so its calls go through the proxy and parcels
        Binder clientBinder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return client.transact(code, data, reply, flags);
            }
        };
        IRemoteInterface.Stub.asInterface(service.get().onBind(intent)).registerCallback(IRemoteServiceCallback.Stub.asInterface(clientBinder));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setTime(1700000000000L);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        GPXPoint last = received.get(received.size() - 1);
        assertEquals(48.137, last.getmLatitude(), 0);
        assertEquals(1700000000000L, last.getmTimestamp().getTime());

        service.destroy();
        // Reports so far; none may follow once the service is destroyed.
        int reports = received.size();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(reports, received.size());
        // Destroying also removes the service's listener from the location manager.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
