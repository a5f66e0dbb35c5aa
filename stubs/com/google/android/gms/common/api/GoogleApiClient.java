// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: the
// connection to the Play services APIs, built with its APIs, scopes and listeners. Sign-in and the
// consent screen are not rebuilt: connect() counts the asked scopes as granted (on the Fit stand-in
// server) and becomes connected at once, calling onConnected of the registered callbacks directly.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.valdetra.fitness.stubs.FitServerStub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GoogleApiClient {
    private final Set<Api> mApis;
    private final Set<Scope> mScopes;
    private final List<ConnectionCallbacks> mCallbacks;
    private volatile boolean mConnected;

    private GoogleApiClient(Builder b) {
        mApis = new LinkedHashSet<>(b.mApis);
        mScopes = new LinkedHashSet<>(b.mScopes);
        mCallbacks = new ArrayList<>(b.mCallbacks);
    }

    /**
     * Calls onConnected before returning, with a null hint; Play services connects asynchronously
     * and calls back later.
     */
    public void connect() {
        if (mConnected) {
            return;
        }
        FitServerStub.grant(mScopes);
        mConnected = true;
        for (ConnectionCallbacks callbacks : new ArrayList<>(mCallbacks)) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** connect() completes at once, so the client is never caught half-way. */
    public boolean isConnecting() {
        return false;
    }

    /** True while connected and built with the given API. */
    public boolean hasConnectedApi(Api api) {
        return mConnected && mApis.contains(api);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<Api> mApis = new ArrayList<>();
        private final List<Scope> mScopes = new ArrayList<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            mScopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** Kept for the callers; the stand-in's connect() does not fail. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
