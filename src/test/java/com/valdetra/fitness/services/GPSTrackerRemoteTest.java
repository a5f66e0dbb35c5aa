package com.valdetra.fitness.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.valdetra.fitness.services.gps.remote.GPSTrackerRemote;
import com.valdetra.fitness.services.gps.remote.GPXPoint;
import com.valdetra.fitness.services.gps.remote.IRemoteInterface;
import com.valdetra.fitness.services.gps.remote.IRemoteServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerRemoteTest {

    @Test
    public void aBoundClientGetsTheFedLocation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(context, GPSTrackerRemote.class);
        GPSTrackerRemote service = Robolectric.buildService(GPSTrackerRemote.class, intent).create().startCommand(0, 1).get();
        IRemoteInterface remote = IRemoteInterface.Stub.asInterface(service.onBind(intent));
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
        shadowOf(lm).simulateLocation(fix);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(48.137, remote.getLastLocation().getLatitude(), 0);
        GPXPoint point = remote.getGPXPoint();
        assertEquals(11.575, point.getmLongitude(), 0);
        assertEquals(519, point.getmAltitude(), 0);
        assertEquals(1700000000000L, point.getmTimestamp().getTime());
        GPXPoint last = received.get(received.size() - 1);
        assertEquals(48.137, last.getmLatitude(), 0);
        assertEquals(1700000000000L, last.getmTimestamp().getTime());
    }
}
