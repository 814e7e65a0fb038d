package com.quasalia.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.BindOldUserActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.UserSetActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in through QQ, Weibo and WeChat, and setting up or binding the account behind it. */
public class PlatformLoginTest extends AppTestBase {

    @Before
    public void loggedOut() {
        AppSettings.getInstance(app).resetUserData();
    }

    /** The user has authorised the app on the platform: the sign-in service holds the account. */
    private void authorised(String platform, String key, String id, String nickname) {
        PlatformDb db = ShareSDK.getPlatform(app, platform).getDb();
        db.put(key, id);
        db.put("nickname", nickname);
        db.put("icon", "http://127.0.0.1:18765/img/" + id + ".png");
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        assertTrue(settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    @Test
    public void qqAndWeiboSignInLogTheUserIn() throws Exception {
        authorised(QQ.NAME, "userID", "qq-7001", "QQ用户");
        authorised(SinaWeibo.NAME, "userID", "wb-7001", "微博用户");
        int[][] buttons = {{R.id.login_qq, 2}, {R.id.login_sina, 3}};
        for (int[] button : buttons) {
            AppSettings.getInstance(app).resetUserData();
            LoginActivity login = launch(LoginActivity.class, null);
            login.findViewById(button[0]).performClick();
            assertTrue(settleUntil(login::isFinishing, 5000));
            StubServer.Request sent = server.requestsTo("platLogin").get(server.requestsTo("platLogin").size() - 1);
            assertEquals(String.valueOf(button[1]), sent.params.get("UserSource"));
            assertTrue(AppSettings.getInstance(app).isLoggedIn());
            assertEquals(button[1] == 2 ? "QQ用户" : "微博用户", AppSettings.getInstance(app).getUsername());
            assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("if_login", false));
        }
        assertTrue(settleUntil(() -> server.requestsTo("bindPlatform").size() == 2, 5000));
    }

    @Test
    public void aNewWeChatUserCreatesAnAccountAndIsKnownNextTime() throws Exception {
        authorised(Wechat.NAME, "unionid", "wx-union-7002", "微信用户");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_wechat).performClick();
        UserSetActivity userSet = next(login, UserSetActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("wx-union-7002", server.requestsTo("platBind").get(0).params.get("OuterUserId"));
        assertTrue(visibleTexts(userSet.getWindow().getDecorView()).contains("微信用户"));

        userSet.findViewById(R.id.btn_create_new_user).performClick();
        assertTrue(settleUntil(userSet::isFinishing, 5000));
        String userId = AppSettings.getInstance(app).getUserId();
        assertTrue(AppSettings.getInstance(app).isLoggedIn());
        assertEquals("7", server.requestsTo("createUser").get(0).params.get("UserSource"));
        assertEquals("wx-union-7002", server.requestsTo("bindPlatform").get(0).params.get("userId"));

        // Signed out, the same WeChat account now logs straight in to that user.
        AppSettings.getInstance(app).resetUserData();
        login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_wechat).performClick();
        assertTrue(settleUntil(login::isFinishing, 5000));
        assertEquals(userId, AppSettings.getInstance(app).getUserId());
    }

    @Test
    public void aWeChatUserBindsAnExistingAccountAndAWrongPasswordIsRefused() throws Exception {
        String oldUser = server.accounts.register("13700000001", "secret12");
        authorised(Wechat.NAME, "unionid", "wx-union-7003", "老用户");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_wechat).performClick();
        UserSetActivity userSet = next(login, UserSetActivity.class);
        userSet.findViewById(R.id.btn_bind_old_user).performClick();
        BindOldUserActivity bind = next(userSet, BindOldUserActivity.class);
        assertTrue(userSet.isFinishing());

        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals(app.getString(R.string.bind_input_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bind_et_username)).setText("13700000001");
        ((EditText) bind.findViewById(R.id.bind_et_pwd)).setText("wrong12");
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(settleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(AppSettings.getInstance(app).isLoggedIn());

        ((EditText) bind.findViewById(R.id.bind_et_pwd)).setText("secret12");
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(settleUntil(bind::isFinishing, 5000));
        Intent main = nextStarted(bind);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(oldUser, AppSettings.getInstance(app).getUserId());
        StubServer.Request sent = server.requestsTo("bindOldUser").get(1);
        assertEquals("wx-union-7003", sent.params.get("OuterUserId"));
    }
}
