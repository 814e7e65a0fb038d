package com.quasalia.service;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dalvatia.JsInterface;
import com.dalvatia.MessageLinkOpenActivity;
import com.quasalia.AppTestBase;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LocationHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AMap does not locate under Robolectric: the test plays the location client's side, calling the
 * listener the app registered with it.
 */
public class LocationTest extends AppTestBase {
    private static AMapLocation place(int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setCountry("中国");
        location.setProvince("浙江省");
        location.setCity("杭州市");
        return location;
    }

    private static AMapLocationListener registeredListener() {
        try {
            Field client = LocationHelper.class.getDeclaredField("locationClient");
            client.setAccessible(true);
            return find(client.get(LocationHelper.getInstance()), 4);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static AMapLocationListener find(Object o, int depth) throws IllegalAccessException {
        if (o instanceof AMapLocationListener && o.getClass().getName().startsWith("com.quasalia")) {
            return (AMapLocationListener) o;
        }
        if (o instanceof Iterable) {
            for (Object item : (Iterable<?>) o) {
                AMapLocationListener found = find(item, depth);
                if (found != null) {
                    return found;
                }
            }
        }
        if (o == null || depth == 0 || o instanceof Enum) {
            return null;
        }
        for (Class<?> c = o.getClass(); c.getName().startsWith("com."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    AMapLocationListener found = find(f.get(o), depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aLocatedPlaceReachesTheMainScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch(MainActivity.class, null);
        registeredListener().onLocationChanged(place(0));
        settleUntil(() -> "中国浙江省杭州市".equals(AppSettings.getInstance(app).getLocationString()), 5000);
        assertEquals("中国浙江省杭州市", AppSettings.getInstance(app).getLocationString());
    }

    @Test
    public void thePageThatAskedHearsOfAFailedLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MessageLinkOpenActivity screen = launch(MessageLinkOpenActivity.class,
                new Intent(app, MessageLinkOpenActivity.class).putExtra("web_link", "http://127.0.0.1:18765/web/page"));
        WebView webView = findView(screen.getWindow().getDecorView(), WebView.class);
        ((JsInterface) shadowOf(webView).getJavascriptInterface("AndroidApi")).geoLocation("onGeo");
        settleUntil(() -> registeredListener() != null, 5000);
        registeredListener().onLocationChanged(place(12));
        settleUntil(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onGeo("), 5000);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("javascript:onGeo(") && loaded.contains("\"ret\":2"));
    }

    @Test
    public void withoutPermissionNothingIsLocatedAndTheUserIsTold() throws Exception {
        launch(MainActivity.class, null);
        assertEquals("没有授权应用获取你的位置信息", ShadowToast.getTextOfLatestToast());
    }
}
