package com.quasalia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.db.UserStore;
import com.quasalia.entity.User;
import com.quasalia.stub.StubServer;
import com.quasalia.utils.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: the app under Robolectric with the server stand-in on the base-URL setting's port.
 * A test starts a screen from its intent and lets the main looper handle the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(app.getString(R.string.server_base_url));
        server.requests.clear();
        server.answers.clear();
        server.failing.clear();
    }

    /** Starts an activity from the given intent (or a plain one) through its whole start. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(app, type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run until the condition holds, while answers arrive; false on time-out. */
    protected boolean settleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    /** Lets the server's answers to the requests made so far arrive and be handled. */
    protected void settle() throws InterruptedException {
        settleUntil(() -> false, 1000);
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity that the given one (or, with null, the application) started. */
    protected Intent nextStarted(Activity from) {
        return from != null ? shadowOf(from).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
    }

    /** Registers the phone on the server and logs in through the login screen; returns the user id. */
    protected String loggedInAs(String phone, String password) throws InterruptedException {
        String userId = server.accounts.register(phone, password);
        Activity login = launch(com.quasalia.ui.LoginActivity.class, null);
        ((android.widget.EditText) login.findViewById(R.id.login_et_username)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        if (!settleUntil(login::isFinishing, 5000)) {
            throw new AssertionError("login failed");
        }
        return userId;
    }

    /** Stores a signed-in user the way the app's LoginResponseHandler does. */
    protected void storeUser(String userId, String token) {
        User user = new User();
        user.setUserId(userId);
        user.setUserName("user" + userId);
        user.setToken(token);
        user.setIsSigned("False");
        AppSettings prefs = AppSettings.getInstance(app);
        prefs.setToken(token);
        prefs.setLatestUsername(user.getUserName());
        prefs.setIsSigned(user.getIsSigned());
        prefs.setSuccessionNum(user.getSuccessionNum());
        prefs.saveUser(user);
        UserStore.saveUser(user);
    }

    /** The first view of the given type under a view (depth first), or null. */
    protected static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
