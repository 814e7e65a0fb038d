package com.quasalia.tabs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.quasalia.AppTestBase;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.CgfCacheManager;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.UserInfoManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab screens run inside MainActivity's tab host. Robolectric's TabHost keeps the tabs but
 * starts no child activity, so a test starts the main screen from its intent, takes the intent of
 * the tab the server's tab config gave it, and starts that screen with the main screen as its
 * parent, as the tab host would.
 */
abstract class TabTestBase extends AppTestBase {
    MainActivity main;

    /** Each test starts as a fresh process would: the app's singletons hold no earlier test's state. */
    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{AppSettings.class, UserInfoManager.class, CgfCacheManager.class,
                LinkRouter.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the screen of the main screen's tab with the given tag (or, with null, from its own intent). */
    @SuppressWarnings("unchecked")
    <T extends Activity> T launchInTab(String tag, final Class<T> type) throws Exception {
        main = launch(MainActivity.class, null);
        assertTrue(settleUntil(() -> !AppSettings.getInstance(app).getTabInfoData().isEmpty(), 5000));
        server.requests.clear();
        Intent intent = new Intent(app, type);
        if (tag != null) {
            // Robolectric's TabHost also keeps the tabs that clearAllTabs dropped: the last tab
            // with the tag is the one the tab config built.
            Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
            specs.setAccessible(true);
            for (TabHost.TabSpec spec : (List<TabHost.TabSpec>) specs.get(Shadow.extract(main.findViewById(android.R.id.tabhost)))) {
                if (tag.equals(spec.getTag())) {
                    intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
                }
            }
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        Application.ActivityLifecycleCallbacks host = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                if (type.isInstance(activity)) {
                    shadowOf(activity).setParent(main);
                }
            }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        };
        app.registerActivityLifecycleCallbacks(host);
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            app.unregisterActivityLifecycleCallbacks(host);
        }
    }

    /**
     * Registers a user with the server and stores its session the way the app's
     * LoginResponseHandler does.
     */
    void storeUser() {
        String phone = "13800138042";
        storeUser(server.accounts.register(phone, "secret42"), server.accounts.session(phone));
    }
}
