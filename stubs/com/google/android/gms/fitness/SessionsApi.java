// Stand-in for Google Play services' com.google.android.gms.fitness.SessionsApi (Fitness.SessionsApi):
// inserts a session with its data into the in-memory Fit server.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.valdetra.fitness.stubs.FitServerStub;

public final class SessionsApi {
    SessionsApi() {
    }

    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        return new PendingResult<>(FitServerStub.insertSession(client, request));
    }
}
