// Stand-in for the Google Fit server behind Google Play services' Fitness APIs: keeps, in memory, the
// scopes the app holds and the sessions inserted with their data sets, for the app and for tests.
package com.valdetra.fitness.stubs;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitServerStub {
    private static final int SUCCESS = 0;
    private static final int SIGN_IN_REQUIRED = 4;
    private static final int API_NOT_CONNECTED = 17;

    private static final List<SessionInsertRequest> sInserted = new ArrayList<>();
    private static final Set<String> sGranted = new LinkedHashSet<>();

    private FitServerStub() {
    }

    /** The requests stored by successful insertSession calls, oldest first. */
    public static synchronized List<SessionInsertRequest> insertedSessions() {
        return new ArrayList<>(sInserted);
    }

    /** The scope URIs the app holds: granted by a client's connect(), revoked by disableFit. */
    public static synchronized Set<String> grantedScopes() {
        return new LinkedHashSet<>(sGranted);
    }

    /** Forgets all sessions and grants. */
    public static synchronized void reset() {
        sInserted.clear();
        sGranted.clear();
    }

    /** Called by GoogleApiClient.connect(): the consent screen is not rebuilt, asking is granting. */
    public static synchronized void grant(Set<Scope> scopes) {
        for (Scope scope : scopes) {
            sGranted.add(scope.getScopeUri());
        }
    }

    public static synchronized Status insertSession(GoogleApiClient client, SessionInsertRequest request) {
        Status notConnected = notConnected(client, Fitness.SESSIONS_API);
        if (notConnected != null) {
            return notConnected;
        }
        List<DataType> types = new ArrayList<>();
        for (DataSet dataSet : request.getDataSets()) {
            types.add(dataSet.getDataType());
        }
        for (DataPoint point : request.getAggregateDataPoints()) {
            types.add(point.getDataType());
        }
        for (DataType type : types) {
            if (!sGranted.contains(type.getWriteScope())) {
                return new Status(SIGN_IN_REQUIRED, "No permission to write " + type.getName()
                        + ": scope " + type.getWriteScope() + " not granted");
            }
        }
        sInserted.add(request);
        return new Status(SUCCESS);
    }

    public static synchronized Status disableFit(GoogleApiClient client) {
        Status notConnected = notConnected(client, Fitness.CONFIG_API);
        if (notConnected != null) {
            return notConnected;
        }
        sGranted.clear();
        return new Status(SUCCESS);
    }

    /** The failure for a client that is not connected or was built without api, else null. */
    private static Status notConnected(GoogleApiClient client, Api api) {
        if (client == null || !client.isConnected()) {
            return new Status(API_NOT_CONNECTED, "GoogleApiClient is not connected");
        }
        if (!client.hasConnectedApi(api)) {
            return new Status(API_NOT_CONNECTED, "GoogleApiClient was built without " + api);
        }
        return null;
    }
}
