/*
 * Splits the combined result: a non-null error goes to onError, and otherwise onSuccess receives
 * the response, even when it is null. onResponse is final, so subclasses override only the two
 * halves.
 */
package com.khmermusicfree.api.request;

import android.util.Log;

import com.khmermusicfree.api.http.ApiCallback;

/** An ApiCallback split into success and error. */
public abstract class ResponseCallback<T> implements ApiCallback<T> {

    @Override
    public final void onResponse(Exception error, T response) {
        if (error != null) {
            onError(error);
        } else {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(T result);

    public void onError(Exception exception) {
        Log.w("ApiRequest", "request failed", exception);
    }
}
