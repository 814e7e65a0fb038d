package com.dalvatia.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvatia.BrowerActivity;
import com.dalvatia.JsInterface;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.entity.User;
import com.quasalia.utils.AppSettings;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/** A web screen hosting the page's bridges; a user signed in the way the app's login answer stores one. */
public abstract class BridgeTestBase extends AppTestBase {
    static final String PAGE = "http://127.0.0.1:18765/page/h5";

    @After
    public void logOut() {
        AppSettings.getInstance(app).resetUserData();
    }

    /** Registers a phone with the server, takes a session and stores the user; returns the user id. */
    String logIn() {
        String userId = server.accounts.register("13900001515", "secret15");
        User user = new User();
        user.setUserId(userId);
        user.setUserName("13900001515");
        user.setToken(server.accounts.session("13900001515"));
        AppSettings.getInstance(app).setToken(user.getToken());
        AppSettings.getInstance(app).saveUser(user);
        return userId;
    }

    BrowerActivity browser() {
        Intent intent = new Intent(app, BrowerActivity.class);
        intent.putExtra("web_link", PAGE);
        return launch(BrowerActivity.class, intent);
    }

    /** The page's web view: the first child of the pull-to-refresh container. */
    static WebView webViewOf(Activity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.refresh_view)).getChildAt(0);
    }

    static JsInterface androidApi(WebView web) {
        return (JsInterface) shadowOf(web).getJavascriptInterface("AndroidApi");
    }

    /** The last script the web view was asked to run, after the posted work has run. */
    static String lastScript(WebView web) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }
}
