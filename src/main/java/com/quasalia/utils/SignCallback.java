/*
 * Saves the fetched server time as the sign-in dialog's show time twice, once under an empty key
 * and once under the token captured at construction.
 */
package com.quasalia.utils;

import com.quasalia.ui.callback.LongCallback;

final class SignCallback implements LongCallback {
    
    final AppSettings adData;
    final String token;
    
    SignCallback(AppSettings appData, String token) {
        this.adData = appData;
        this.token = token;
    }

    @Override
    public void onResult(long serverTime) {
        this.adData.setShowSignDialogTime("", serverTime);
        this.adData.setShowSignDialogTime(this.token, serverTime);
    }
}
