package com.quasalia.launch;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quasalia.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts as a fresh start of the app: the singletons built on an earlier test's context are
 * dropped and the Application starts again on a phone with its permissions and device id; the server
 * stand-in answers from its data files.
 */
public abstract class LaunchTestBase extends AppTestBase {
    @Before
    public void freshInstall() throws Exception {
        // A phone as the app finds it: storage and phone state granted, with its device id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        String[][] singletons = {{"utils.AppSettings", "instance"}, {"utils.ToastHelper", "instance"},
                {"receiver.PushManager", "instance"}, {"utils.UserInfoManager", "instance"},
                {"utils.ShareHelper2", "instance"}, {"utils.NotificationUtil", "mInstance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName("com.quasalia." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        app.onCreate();
    }

    /** The next screen started with the given action, skipping others. */
    protected Intent nextStartedWith(String action) {
        for (Intent next; (next = nextStarted(null)) != null; ) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the app's services started so far, as the system would; returns the last one run. */
    protected Service runStartedServices() {
        Service last = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                last = Robolectric.buildService(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Service.class), started).create().startCommand(0, 1).get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return last;
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
