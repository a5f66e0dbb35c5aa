// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names one API
// (e.g. Fitness.SESSIONS_API) a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
