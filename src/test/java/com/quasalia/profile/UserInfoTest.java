package com.quasalia.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.entity.User;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.UserAddressActivity;
import com.quasalia.ui.UserInfoActivity;
import com.quasalia.ui.UserNichenActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AppTestBase {
    private static final String PHONE = "13900000101";

    /** Logs in through the login screen, as the user does. */
    @Before
    public void loggedIn() throws Exception {
        loggedInAs(PHONE, "secret12");
        server.requests.clear();
    }

    private ActivityController<UserInfoActivity> userInfoScreen;

    private UserInfoActivity userInfo() throws Exception {
        userInfoScreen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity screen = userInfoScreen.get();
        // The name and the masked phone come with the server's user info.
        assertTrue(settleUntil(() -> visibleTexts(screen.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList(PHONE, "139*****101")), 5000));
        return screen;
    }

    /** Writes a picture file, as the camera or the album would. */
    private static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks the avatar source in the dialog the head row opens: 0 camera, 1 album. */
    private ShadowActivity.IntentForResult pickSource(UserInfoActivity screen, int index) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.userHead).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_content);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        assertTrue(settleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 5000));
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private ClipImageActivity clipScreen(UserInfoActivity screen) {
        Intent clip = nextStarted(screen);
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        return launch(ClipImageActivity.class, clip);
    }

    @Test
    public void anAlbumPictureIsClippedAgainOnRetryThenUploadedAndShown() throws Exception {
        UserInfoActivity screen = userInfo();
        ShadowActivity.IntentForResult album = pickSource(screen, 1);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(picture(new File(app.getCacheDir(), "album.jpg"))));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, picked);
        clipScreen(screen).findViewById(R.id.clip_retry).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, picked);
        ClipImageActivity clip = clipScreen(screen);
        clip.findViewById(R.id.clip_ok).performClick();
        assertTrue(settleUntil(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, server.requestsTo("uploadAvatar").size());
        assertTrue(AppSettings.getInstance(app).getUserIcon().endsWith(".jpg"));
        assertTrue(clip.isFinishing());
    }

    @Test
    public void aCameraPictureIsClippedOrTheClipCancelled() throws Exception {
        UserInfoActivity screen = userInfo();
        ShadowActivity.IntentForResult camera = pickSource(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        clipScreen(screen).findViewById(R.id.clip_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, server.requestsTo("uploadAvatar").size());
    }

    @Test
    public void theNicknameIsChangedButAnEmptyOrBadOneRefused() throws Exception {
        UserInfoActivity screen = userInfo();
        screen.findViewById(R.id.userNichen).performClick();
        UserNichenActivity nick = launch(UserNichenActivity.class, nextStarted(screen));
        EditText input = nick.findViewById(R.id.userNichenContext);
        input.setText("");
        nick.findViewById(R.id.mTopBarRight).performClick();
        assertEquals("请填写正确的昵称", ShadowToast.getTextOfLatestToast());
        input.setText("x");
        nick.findViewById(R.id.mTopBarRight).performClick();
        assertTrue(settleUntil(() -> server.requestsTo("nicknameUpdate").size() == 1, 5000));
        settle();
        assertTrue(!nick.isFinishing());

        input.setText("小明_01");
        nick.findViewById(R.id.mTopBarRight).performClick();
        assertTrue(settleUntil(nick::isFinishing, 5000));
        assertEquals("小明_01", AppSettings.getInstance(app).getUserNick());
        userInfoScreen.pause().resume();
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("小明_01"));
    }

    @Test
    public void theShippingAddressIsStoredButAnIncompleteOneRefused() throws Exception {
        UserInfoActivity screen = userInfo();
        screen.findViewById(R.id.userAddress).performClick();
        UserAddressActivity address = launch(UserAddressActivity.class, nextStarted(screen));
        address.findViewById(R.id.address_save).performClick();
        assertEquals(app.getString(R.string.address_incomplete), ShadowToast.getTextOfLatestToast());

        Spinner province = address.findViewById(R.id.address_province);
        province.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner city = address.findViewById(R.id.address_city);
        city.setSelection(1);
        ((EditText) address.findViewById(R.id.address_name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_phone)).setText("1380000");
        ((EditText) address.findViewById(R.id.address_street)).setText("建设路 1 号");
        address.findViewById(R.id.address_save).performClick();
        assertTrue(settleUntil(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()), 5000));

        ((EditText) address.findViewById(R.id.address_phone)).setText("13800000000");
        address.findViewById(R.id.address_save).performClick();
        assertTrue(settleUntil(address::isFinishing, 5000));
        assertEquals("河北", server.requestsTo("addressUpdate").get(1).params.get("Province"));
        ShippingAddress stored = AppSettings.getInstance(app).getShippingAddress();
        assertEquals("唐山", stored.getCity());
        assertEquals("建设路 1 号", stored.getStreet());
    }

    @Test
    public void qqWeiboAndWeChatAreBound() throws Exception {
        UserInfoActivity screen = userInfo();
        String[][] platforms = {{QQ.NAME, "userID", "2"}, {SinaWeibo.NAME, "userID", "3"}, {Wechat.NAME, "unionid", "7"}};
        int[][] rows = {{R.id.userQQNum, R.id.userQQNumTVContent}, {R.id.userSinaNum, R.id.userSinaNumTVContent},
                {R.id.userWechatNum, R.id.userWechatNumTVContent}};
        for (int i = 0; i < platforms.length; i++) {
            ShareSDK.getPlatform(app, platforms[i][0]).getDb().put(platforms[i][1], "outer-" + platforms[i][2]);
            ShareSDK.getPlatform(app, platforms[i][0]).getDb().put("nickname", "号" + platforms[i][2]);
            screen.findViewById(rows[i][0]).performClick();
            int count = i + 1;
            assertTrue(settleUntil(() -> server.requestsTo("bindOuter").size() == count, 5000));
            assertEquals(platforms[i][2], server.requestsTo("bindOuter").get(i).params.get("UserSource"));
            TextView shown = screen.findViewById(rows[i][1]);
            String name = "号" + platforms[i][2];
            assertTrue(settleUntil(() -> name.equals(shown.getText().toString()), 5000));
        }
    }

    @Test
    public void taobaoIsAuthorisedInTheOAuthPageAndBound() throws Exception {
        UserInfoActivity screen = userInfo();
        assertTrue(screen.findViewById(R.id.userTaobaoNum).isShown());
        screen.findViewById(R.id.userTaobaoNum).performClick();
        assertTrue(settleUntil(() -> findView(screen.findViewById(R.id.fl_bind_taobao), WebView.class) != null, 5000));
        WebView page = findView(screen.findViewById(R.id.fl_bind_taobao), WebView.class);
        // The page loads the authorization URL the fragment gives, which the source leaves blank.
        assertEquals("", shadowOf(page).getLastLoadedUrl());

        // The page hands over the Taobao account as the fragment does once the code is exchanged.
        User taobaoUser = new User();
        taobaoUser.setUserId("tb-9001");
        taobaoUser.setUserName("淘宝用户");
        app.sendBroadcast(new Intent("").putExtra("user", taobaoUser));
        assertTrue(settleUntil(() -> server.requestsTo("bindOuter").size() == 1, 5000));
        assertEquals("1", server.requestsTo("bindOuter").get(0).params.get("UserSource"));
        TextView shown = screen.findViewById(R.id.userTaobaoNumTVContent);
        assertTrue(settleUntil(() -> "淘宝用户".equals(shown.getText().toString()), 5000));
        assertTrue(shown.isShown());
    }
}
