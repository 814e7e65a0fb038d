package com.dalvatia.screens;

import android.content.Context;

import com.quasalia.entity.User;
import com.quasalia.stub.StubServer;
import com.quasalia.utils.AppSettings;

/** A signed-in user, stored the way the app's login answer stores it. */
final class Users {
    static final String PHONE = "13900001414";

    /** Registers the phone, takes a session and stores the user (30 points); returns the user id. */
    static String logIn(Context context, StubServer server) {
        String userId = server.accounts.register(PHONE, "secret14");
        String token = server.accounts.session(PHONE);
        User user = new User();
        user.setUserId(userId);
        user.setUserName(PHONE);
        user.setToken(token);
        user.setFanCreditsOfMall(30);
        AppSettings prefs = AppSettings.getInstance(context);
        prefs.setToken(token);
        prefs.setLatestUsername(PHONE);
        prefs.saveUser(user);
        return userId;
    }

    static void logOut(Context context) {
        AppSettings.getInstance(context).resetUserData();
    }
}
