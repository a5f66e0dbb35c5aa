// Stand-in for Google Play services' com.google.android.gms.fitness.Fitness: the Fit APIs to add to a
// GoogleApiClient, the write scopes of the Fit data categories, and the SessionsApi and ConfigApi
// entry points (which talk to the in-memory Fit server com.valdetra.fitness.stubs.FitServerStub).
package com.google.android.gms.fitness;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");

    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope(Scopes.FITNESS_ACTIVITY_READ_WRITE);
    public static final Scope SCOPE_BODY_READ_WRITE = new Scope(Scopes.FITNESS_BODY_READ_WRITE);
    public static final Scope SCOPE_LOCATION_READ_WRITE = new Scope(Scopes.FITNESS_LOCATION_READ_WRITE);

    public static final SessionsApi SessionsApi = new SessionsApi();
    public static final ConfigApi ConfigApi = new ConfigApi();

    private Fitness() {
    }
}
