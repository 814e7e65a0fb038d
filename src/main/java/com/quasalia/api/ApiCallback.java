/*
 * Receives the outcome of an asynchronous API request, either body text or failure.
 */
package com.quasalia.api;

public interface ApiCallback {
    public void onSuccess(String jsonString);
    public void onFailure();
}
