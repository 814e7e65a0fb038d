package com.quasalia.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvatia.ForgetPwdActivity;
import com.j256.ormlite.dao.Dao;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.db.DatabaseHolder;
import com.quasalia.entity.User;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password. */
public class LoginTest extends AppTestBase {

    private LoginActivity loginScreen(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        return login;
    }

    private boolean loginAnswered(int count) throws InterruptedException {
        return settleUntil(() -> server.requestsTo("login").size() == count, 5000);
    }

    @Test
    public void loggingInStoresTheUserAndAnswersTheAskingScreen() throws Exception {
        String userId = server.accounts.register("13900000001", "secret12");
        Activity mine = launch(AboutQuasaliaActivity.class, null);
        ActivityNavigator.startLoginForResult(mine, true, 313, "umeng_come_from", "my-home", "");
        ShadowActivity.IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(313, asked.requestCode);
        LoginActivity login = launch(LoginActivity.class, asked.intent);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13900000001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();

        assertTrue(settleUntil(login::isFinishing, 5000));
        assertEquals("13900000001", server.requestsTo("login").get(0).params.get("UserName"));
        AppSettings settings = AppSettings.getInstance(app);
        assertEquals(userId, settings.getUserId());
        assertTrue(settings.isLoggedIn());
        Dao<User, String> users = DatabaseHolder.getDatabase().getDao(User.class);
        User stored = users.queryForEq("UserId", userId).get(0);
        assertEquals("13900000001", stored.getUserName());
        assertEquals(settings.getToken(), stored.getToken());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(result.getBooleanExtra("if_login", false));
        assertEquals("my-home", result.getStringExtra("umeng_come_from"));
    }

    @Test
    public void aTokenAnswerWithoutTheTokenStillAsksForTheCheckCodeAndLogsIn() throws Exception {
        server.accounts.register("13900000003", "secret12");
        server.answers.put("token", "{\"rt\":1}");
        LoginActivity login = loginScreen("13900000003", "secret12");
        // The screen falls back to a token of its own to ask whether the account needs the check code.
        assertTrue(settleUntil(() -> !server.requestsTo("loginCheckCode").isEmpty(), 5000));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(loginAnswered(1));
        assertTrue(settleUntil(login::isFinishing, 5000));
        assertTrue(AppSettings.getInstance(app).isLoggedIn());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAsksForTheCheckCodeAndALockedAccountLeadsToTheReset() throws Exception {
        AppSettings.getInstance(app).resetUserData();
        LoginActivity login = loginScreen("13900000009", "secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(loginAnswered(1));
        assertTrue(settleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        server.accounts.register("13900000002", "secret12");
        login = loginScreen("13900000002", "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(loginAnswered(2));
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("密码错误，您还可以输入4次", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // After a wrong password the server asks for the check code: its row shows and logins carry it.
        View row = login.findViewById(R.id.login_checkcode_layout);
        assertTrue(settleUntil(() -> row.getVisibility() == View.VISIBLE, 5000));
        assertEquals(app.getString(R.string.login_name_width), ((TextView) login.findViewById(R.id.login_tv_username)).getText().toString());
        ((EditText) login.findViewById(R.id.login_et_checkcode)).setText("4821");
        for (int tries = 3; tries <= 6; tries++) {
            login.findViewById(R.id.btn_login).performClick();
            assertTrue(loginAnswered(tries));
        }
        assertEquals("4821", server.requestsTo("login").get(2).params.get("CheckCode"));
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "账号已被锁定，请找回密码".equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 5000));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_forget_pwd), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(ApiUrls.getInstance().getForgetPwdUrl(), reset.getStringExtra("web_link"));
        assertFalse(AppSettings.getInstance(app).isLoggedIn());
    }
}
