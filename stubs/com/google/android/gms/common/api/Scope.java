// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: one OAuth 2.0 scope a
// GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope {
    private final String mUri;

    public Scope(String uri) {
        mUri = uri;
    }

    public String getScopeUri() {
        return mUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).mUri.equals(mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }

    @Override
    public String toString() {
        return mUri;
    }
}
