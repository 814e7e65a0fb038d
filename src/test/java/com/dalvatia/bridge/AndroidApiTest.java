package com.dalvatia.bridge;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.JsInterface;
import com.dalvatia.MallDetailActivity;
import com.quasalia.entity.BottomTip;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LocationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AndroidApiTest extends BridgeTestBase {

    private Intent next(BrowerActivity a, Class<?> screen) {
        Intent intent = nextStarted(a);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static BottomTip tipOf(Intent intent) {
        return (BottomTip) intent.getSerializableExtra(intent.hasExtra("cgfData") ? "cgfData" : "bottom_tip");
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void detailLinkAsksLoginThenOpensTheProductWithTheUsersCode() throws Exception {
        BrowerActivity a = browser();
        JsInterface api = androidApi(webViewOf(a));
        String jd = "{\"channel\":\"46\",\"SourceMall\":\"京东\",\"Link\":\"http://127.0.0.1:18765/item/7?u=$UserID\"}";
        api.gotoPage("detail", jd);
        assertEquals("http://127.0.0.1:18765/item/7?u=$UserID", tipOf(next(a, LoginActivity.class)).getLink());

        String padded = String.format("%010d", Integer.parseInt(logIn()));
        api.gotoPage("detail", jd);
        Intent product = next(a, CommonProductActivity.class);
        assertEquals("http://127.0.0.1:18765/item/7?u=46" + padded, tipOf(product).getLink());
        assertEquals("come_from_h5", product.getStringExtra("come_from"));

        // A Taobao link needs the user's mark: the first tap fetches it, the next one carries it.
        String taobao = "{\"channel\":\"1\",\"SourceMall\":\"淘宝\",\"Link\":\"http://127.0.0.1:18765/item/8?unid=0&x=1\"}";
        api.gotoPage("detail", taobao);
        assertNull(nextStarted(a));
        assertTrue(settleUntil(() -> !AppSettings.getInstance(app).getUserMark().isEmpty(), 5000));
        api.gotoPage("detail", taobao);
        assertEquals("http://127.0.0.1:18765/item/8?unid=" + AppSettings.getInstance(app).getUserMark() + "1&x=1",
                tipOf(next(a, CommonProductActivity.class)).getLink());

        // Without a mall the link gets the user's token.
        api.gotoPage("detail", "{\"channel\":\"46\",\"Link\":\"http://127.0.0.1:18765/act\"}");
        assertEquals("http://127.0.0.1:18765/act?token=" + AppSettings.getInstance(app).getToken(),
                tipOf(next(a, CommonProductActivity.class)).getLink());
    }

    @Test
    public void enterTypeChoosesTheScreen() {
        BrowerActivity a = browser();
        JsInterface api = androidApi(webViewOf(a));
        api.gotoPage("detail", "{\"EnterType\":0,\"isNeedLogin\":\"1\",\"Link\":\"http://127.0.0.1:18765/vip\"}");
        assertEquals("h5_common", next(a, LoginActivity.class).getStringExtra("come_from"));
        api.gotoPage("detail", "{\"EnterType\":5,\"Link\":\"http://127.0.0.1:18765/nine\"}");
        assertEquals("ninepointnine_from_find", next(a, LoginActivity.class).getStringExtra("come_from"));
        api.gotoPage("other", "{}");
        assertEquals("new_allstore_search_chick", next(a, LoginActivity.class).getStringExtra("come_from"));

        String padded = String.format("%010d", Integer.parseInt(logIn()));
        String token = AppSettings.getInstance(app).getToken();
        api.gotoPage("detail", "{\"EnterType\":8,\"Link\":\"http://127.0.0.1:18765/mall?x=1\"}");
        assertTrue(next(a, MallDetailActivity.class).getStringExtra("web_link").endsWith("&unid=41" + padded));
        api.gotoPage("detail", "{\"EnterType\":7,\"Link\":\"http://127.0.0.1:18765/brand?basic=0\"}");
        String brand = next(a, BrowerActivity.class).getStringExtra("web_link");
        assertTrue(brand, brand.startsWith("http://127.0.0.1:18765/brand?basic="
                + java.util.Base64.getEncoder().encodeToString((token + "&lgfz").getBytes())));
        api.gotoPage("detail", "{\"EnterType\":7,\"Link\":\"http://127.0.0.1:18765/brand\"}");
        brand = next(a, BrowerActivity.class).getStringExtra("web_link");
        assertTrue(brand, brand.startsWith("http://127.0.0.1:18765/brand?basic="
                + java.util.Base64.getEncoder().encodeToString((token + "&lgfz").getBytes())));
        api.gotoPage("detail", "{\"EnterType\":10000,\"Link\":\"http://127.0.0.1:18765/plain\"}");
        assertEquals("http://127.0.0.1:18765/plain", tipOf(next(a, CommonProductActivity.class)).getLink());
        api.gotoPage("detail", "{\"EnterType\":0,\"Page\":\"2\",\"Link\":\"http://127.0.0.1:18765/p\"}");
        assertTrue(next(a, BrowerActivity.class).getStringExtra("web_link").startsWith("http://127.0.0.1:18765/p?token=" + token + "&basic="));
        api.gotoPage("detail", "{\"EnterType\":0,\"Link\":\"http://127.0.0.1:18765/quasalia/login\"}");
        api.gotoPage("detail", "not json");
        assertNull(nextStarted(a));
    }

    @Test
    public void nativeLinksAndLoginAnswerThePage() {
        BrowerActivity a = browser();
        WebView web = webViewOf(a);
        JsInterface api = androidApi(web);
        api.gotoNative("1", "{\"Link\":\"http://127.0.0.1:18765/order/1\",\"topbarRightType\":3}");
        Intent order = next(a, BrowerActivity.class);
        assertEquals("http://127.0.0.1:18765/order/1", order.getStringExtra("web_link"));
        assertEquals(3, order.getIntExtra("webview_topbar_type", 0));
        api.nativePage("topbar_top", "http://127.0.0.1:18765/next", "onBack");
        lastScript(web);
        assertEquals("http://127.0.0.1:18765/next", next(a, BrowerActivity.class).getStringExtra("web_link"));
        api.aboutBlank("http://127.0.0.1:18765/blank", 3, 0, "", "onBlank");
        assertEquals("http://127.0.0.1:18765/blank", lastScript(web));

        api.gotoLogin("");
        next(a, LoginActivity.class);
        api.nativeLogin("onLogin");
        lastScript(web);
        assertEquals("login_come_from_h5", next(a, LoginActivity.class).getStringExtra("come_from"));
        String userId = logIn();
        api.gotoLogin("");
        assertNull(nextStarted(a));
        api.nativeLogin("onLogin");
        String answer = lastScript(web);
        assertTrue(answer, answer.startsWith("javascript:onLogin({") && answer.contains("\"userid\":\"" + userId + "\"")
                && answer.contains("\"token\":\"" + AppSettings.getInstance(app).getToken() + "\""));
    }

    @Test
    public void dealWithDataKeepsThePagesDataInTheDatabaseAndTheCache() {
        WebView web = webViewOf(browser());
        JsInterface api = androidApi(web);
        for (int type = 1; type <= 2; type++) {
            String key = "k" + type;
            api.dealWithData(type, 1, key, "{v:" + type + "}", "cb");
            assertEquals("javascript:cb('{\"data\":\"\",\"ret\":1,\"msg\":\"成功\"}')", lastScript(web));
            api.dealWithData(type, 2, key, null, "cb");
            assertEquals("javascript:cb('{\"data\":\"{v:" + type + "}\",\"ret\":1,\"msg\":\"成功\"}')", lastScript(web));
            api.dealWithData(type, 3, key, null, "cb");
            api.dealWithData(type, 2, key, null, "cb");
            assertEquals("javascript:cb('{\"data\":\"\",\"ret\":0,\"msg\":\"未查询到数据\"}')", lastScript(web));
        }
        api.dealWithData(1, 1, "k", "", "cb");
        assertEquals("javascript:cb('{\"data\":\"\",\"ret\":0,\"msg\":\"key或data为空\"}')", lastScript(web));
        api.dealWithData(1, 2, "k", null, "alert(1);cb");
        assertEquals("javascript:cb('{\"data\":\"\",\"ret\":0,\"msg\":\"key或data为空\"}')", lastScript(web));
    }

    @Test
    public void deviceInfoEncryptionAndPageStateReachTheApp() throws Exception {
        String userId = logIn();
        WebView web = webViewOf(browser());
        JsInterface api = androidApi(web);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        assertEquals("", api.deviceInfo("onInfo"));
        String info = lastScript(web);
        assertTrue(info, info.startsWith("javascript:onInfo({") && info.contains("\"userid\":\"" + userId + "\""));
        assertEquals(info.substring("javascript:onInfo(".length(), info.length() - 1), api.deviceInfo("onInfo"));

        api.gotoEncrypt("[\"a\",\"b\"]", "onSign");
        String sign = md5("a&b&YOUR_SIGN_SEED" + AppSettings.getInstance(app).getQuasaliaVersion());
        assertEquals("javascript:onSign('{\"data\":\"" + sign + "\",\"ret\":1}')", lastScript(web));

        api.clipBoardCallBack("copied");
        assertEquals("copied", AppSettings.getInstance(app).getClipBoardText());
        AppSettings.getInstance(app).setNinePointNineNews(userId, 3);
        api.redPointCallBack("redPoint:brand");
        assertEquals(3, AppSettings.getInstance(app).getNinePointNineNews(userId));
        api.redPointCallBack("redPoint:double9");
        assertEquals(0, AppSettings.getInstance(app).getNinePointNineNews(userId));
    }

    /** The calendar: its calendars, events and reminders, each row given the next id. */
    public static class Calendar extends ContentProvider {
        static final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            tables.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < tables.getOrDefault(uri.getLastPathSegment(), new ArrayList<>()).size(); i++) {
                cursor.addRow(new Object[]{String.valueOf(i + 1)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getLastPathSegment(), k -> new ArrayList<>());
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void scheduleAddsAnEventWithItsReminderOnceAllowed() {
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        WebView web = webViewOf(browser());
        JsInterface api = androidApi(web);
        api.schedule(1000L, 2000L, "Sale", "Big sale", 15, "onAdded");
        assertEquals("javascript:onAdded({\"ret\":0,\"msg\":\"用户未授权\"})", lastScript(web));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        api.schedule(1000L, 2000L, "Sale", "Big sale", 15, "onAdded");
        assertEquals("javascript:onAdded({\"ret\":1,\"msg\":\"添加成功\"})", lastScript(web));
        assertEquals(1, Calendar.tables.get("calendars").size()); // the app's own calendar, made as none was there
        ContentValues event = Calendar.tables.get("events").get(0);
        assertEquals("1", event.getAsString("calendar_id"));
        assertEquals("Sale", event.getAsString("title"));
        assertEquals(Long.valueOf(2000L), event.getAsLong("dtend"));
        ContentValues reminder = Calendar.tables.get("reminders").get(0);
        assertEquals(Long.valueOf(1L), reminder.getAsLong("event_id"));
        assertEquals(Integer.valueOf(15), reminder.getAsInteger("minutes"));

        api.schedule(1000L, 2000L, "Sale", "Big sale", 0, "onAdded");
        assertEquals("javascript:onAdded({\"ret\":0,\"msg\":\"参数为空\"})", lastScript(web));
        assertEquals(1, Calendar.tables.get("events").size());
    }

    @Test
    public void geoLocationAnswersWithThePosition() throws Exception {
        WebView web = webViewOf(browser());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        androidApi(web).geoLocation("onPlace");
        lastScript(web);
        // The location client answers as its listener does: a result message to the helper's handler.
        AMapLocation place = new AMapLocation("network");
        place.setLatitude(22.5);
        place.setLongitude(114.0);
        place.setCity("深圳市");
        Field handler = LocationHelper.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Message result = ((Handler) handler.get(LocationHelper.getInstance())).obtainMessage(1, place);
        result.sendToTarget();
        String answer = lastScript(web);
        assertTrue(answer, answer.startsWith("javascript:onPlace({") && answer.contains("\"latitude\":22.5")
                && answer.contains("\"city\":\"深圳市\"") && answer.contains("\"ret\":1"));
    }

    @Test
    public void viewCloseClosesTheScreen() throws Exception {
        BrowerActivity a = browser();
        androidApi(webViewOf(a)).viewClose("2", "onClosed");
        assertTrue(settleUntil(a::isFinishing, 3000));
    }

    @Test
    public void goodsTrackAndFetchedDataAreSentSigned() throws Exception {
        logIn();
        JsInterface api = androidApi(webViewOf(browser()));
        api.goodsTrack("{\"ProId\":\"5001\",\"Unid\":\"mm_1\",\"Channel\":\"46\"}");
        api.goodsTrack("{\"ProId\":\"5001\",\"Unid\":\"\",\"Channel\":\"46\"}");
        assertTrue(settleUntil(() -> server.requestsTo("trackCart").size() == 1, 5000));
        StubServer.Request track = server.requestsTo("trackCart").get(0);
        assertEquals("POST", track.method);
        assertEquals("5001", track.params.get("ProId"));
        assertEquals(md5("mm_1&46&5001"), track.params.get("Sign"));

        api.gotoPage("fetchDataResult", "{\"data\":\"price=9\"}");
        assertTrue(settleUntil(() -> server.requestsTo("fetchDataResult").size() == 1, 5000));
        assertEquals("price=9", server.requestsTo("fetchDataResult").get(0).params.get("Data"));
        settle();
        assertEquals(1, server.requestsTo("trackCart").size());
    }

    @Test
    public void saveImageStoresThePictureWhenAllowed() throws Exception {
        WebView web = webViewOf(browser());
        File png = File.createTempFile("j15", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = Uri.fromFile(png).toString();
        androidApi(web).saveImage(uri, "onSaved");
        lastScript(web);
        assertEquals("保存失败，未获取写入文件权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        androidApi(web).saveImage(uri, "onSaved");
        assertTrue(settleUntil(() -> "javascript:onSaved({\"ret\":1})".equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
