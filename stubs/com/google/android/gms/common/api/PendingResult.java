// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api): the
// result is at hand when the call returns, so the callback gets it as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
