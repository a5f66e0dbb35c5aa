// Stand-in for Google Play services' com.google.android.gms.common.api.Status: the success or failure
// of an API call, with a message on failure.
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int mCode;
    private final String mMessage;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mCode <= 0;
    }

    public int getStatusCode() {
        return mCode;
    }

    public String getStatusMessage() {
        return mMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{code=" + mCode + ", message=" + mMessage + "}";
    }
}
