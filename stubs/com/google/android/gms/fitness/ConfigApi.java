// Stand-in for Google Play services' com.google.android.gms.fitness.ConfigApi (Fitness.ConfigApi):
// disableFit revokes the app's Fit access on the in-memory Fit server.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.valdetra.fitness.stubs.FitServerStub;

public final class ConfigApi {
    ConfigApi() {
    }

    public PendingResult<Status> disableFit(GoogleApiClient client) {
        return new PendingResult<>(FitServerStub.disableFit(client));
    }
}
