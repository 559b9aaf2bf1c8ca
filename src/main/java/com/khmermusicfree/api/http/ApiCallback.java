package com.khmermusicfree.api.http;

/** Result of an ApiRequest: error is null on success, response is null on error. */
public interface ApiCallback<T> {
    void onResponse(Exception error, T response);
}
