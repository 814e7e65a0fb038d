package com.quasalia.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.RegisterActivity;
import com.quasalia.ui.SendVerificationCodeActivity;
import com.quasalia.ui.SetPwdActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EncryptUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering by phone: the number, the texted code, the password, then logged in. */
public class RegisterTest extends AppTestBase {

    private static String text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    /** The screen the given one starts once the server's answer is handled. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        assertTrue(settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Types the number and taps send; a tap within half a second of the last one is taken as a repeat. */
    private static String send(RegisterActivity register, String phone) throws InterruptedException {
        text(register, R.id.register_et_username, phone);
        Thread.sleep(500);
        register.findViewById(R.id.btn_register).performClick();
        return phone;
    }

    private RegisterActivity registerScreen(String comeFrom) {
        return launch(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("come_from", comeFrom));
    }

    @Test
    public void registeringFromTheLoginScreenLogsInAndReturnsToTheAskingPage() throws Exception {
        MiPushClient.unregisterPush(app);
        Activity page = launch(AboutQuasaliaActivity.class, null);
        boolean[] done = new boolean[1];
        LoginActivity.startLogin(page, new LoginActivity.ILoginResult() {
            public void onStart() { }
            public void onFinish() { done[0] = true; }
            public void onFail() { }
        }, "login_come_from_h5");
        LoginActivity login = launch(LoginActivity.class, nextStarted(page));
        login.findViewById(R.id.mTopBarRight).performClick();
        RegisterActivity register = launch(RegisterActivity.class, nextStarted(login));
        String phone = send(register, "13800000001");

        SendVerificationCodeActivity codeScreen = next(register, SendVerificationCodeActivity.class);
        StubServer.Request sent = server.requestsTo("checkCode").get(0);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((phone + "&" + EncryptUtil.getSignSeed() + "4.3.0").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.params.get("signature"));
        text(codeScreen, R.id.et_verification_code, server.accounts.codeFor(phone));
        codeScreen.findViewById(R.id.btn_next).performClick();

        SetPwdActivity setPwd = next(codeScreen, SetPwdActivity.class);
        text(setPwd, R.id.et_set_pwd, "secret12");
        setPwd.findViewById(R.id.btn_set_pwd).performClick();
        assertTrue(settleUntil(setPwd::isFinishing, 5000));

        AppSettings settings = AppSettings.getInstance(app);
        assertTrue(settings.isLoggedIn());
        assertEquals(server.accounts.register(phone, "secret12"), settings.getUserId());
        assertNotNull(MiPushClient.getRegId(app));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.quasalia.android.MAIN_ABOUT_RELOAD".equals(i.getAction())));
        assertTrue(done[0]);
        assertTrue(login.isFinishing() && register.isFinishing() && codeScreen.isFinishing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPhoneShowsTheAppsMessage() throws Exception {
        RegisterActivity register = registerScreen(null);
        Button sendButton = (Button) register.findViewById(R.id.btn_register);
        assertFalse(sendButton.isEnabled());
        sendButton.performClick();
        assertEquals(app.getString(R.string.input_phone_un_empty), ShadowToast.getTextOfLatestToast());

        text(register, R.id.register_et_username, "138-0000");
        sendButton.performClick();
        assertEquals("手机号码包含特殊字符，请重新输入", ShadowToast.getTextOfLatestToast());

        send(register, "1380000");
        assertTrue(settleUntil(() -> app.getString(R.string.input_phone_format_fault).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        // A registered phone: the dialog offers to log in with it.
        server.accounts.register("13800000009", "secret9");
        send(register, "13800000009");
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5000));
        assertEquals("手机号 13800000009 已注册，是否用它登录？",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterTheCountdownAndOnlyTheLastCodeIsTaken() throws Exception {
        RegisterActivity register = registerScreen("my-home");
        String phone = send(register, "13800000002");
        SendVerificationCodeActivity codeScreen = next(register, SendVerificationCodeActivity.class);
        Button resend = (Button) codeScreen.findViewById(R.id.btn_send_code);
        assertFalse(resend.isEnabled());
        assertEquals(String.format(app.getString(R.string.verification_code_valid_tip), 59), resend.getText().toString());
        advance(58_000);
        assertFalse(resend.isEnabled());
        advance(1_000);
        assertTrue(resend.isEnabled());
        assertEquals(app.getString(R.string.regain_verification_code), resend.getText().toString());

        String first = server.accounts.codeFor(phone);
        resend.performClick();
        assertFalse(resend.isEnabled());
        assertTrue(settleUntil(() -> server.requestsTo("checkCode").size() == 2, 5000));
        settleUntil(() -> !first.equals(server.accounts.codeFor(phone)), 5000); // not asserted: the new code may repeat the first
        text(codeScreen, R.id.et_verification_code, first.equals(server.accounts.codeFor(phone)) ? "x" : first);
        codeScreen.findViewById(R.id.btn_next).performClick();
        assertTrue(settleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(codeScreen).getNextStartedActivity());

        // The code sent last goes through; registered from the home tab, the main screen opens.
        text(codeScreen, R.id.et_verification_code, server.accounts.codeFor(phone));
        codeScreen.findViewById(R.id.btn_next).performClick();
        SetPwdActivity setPwd = next(codeScreen, SetPwdActivity.class);
        text(setPwd, R.id.et_set_pwd, "secret12");
        setPwd.findViewById(R.id.btn_set_pwd).performClick();
        assertTrue(settleUntil(setPwd::isFinishing, 5000));
        Intent main = nextStarted(setPwd);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("my-home", main.getStringExtra("come_from"));
        // The main screen already running takes it (onNewIntent) and the screens above it close.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
    }

    @Test
    public void aShortOrRefusedPasswordShowsTheMessageAndNobodyIsLoggedIn() throws Exception {
        AppSettings.getInstance(app).resetUserData();
        Intent intent = new Intent(app, SetPwdActivity.class).putExtra("phone_number", "13800000003").putExtra("come_from", "my-home");
        SetPwdActivity setPwd = launch(SetPwdActivity.class, intent);
        text(setPwd, R.id.et_set_pwd, "12345");
        setPwd.findViewById(R.id.btn_set_pwd).performClick();
        assertEquals(app.getString(R.string.set_pwd_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsTo("setPwd").isEmpty());

        // The number was never verified with a code: the server refuses the password.
        text(setPwd, R.id.et_set_pwd, "secret12");
        setPwd.findViewById(R.id.btn_set_pwd).performClick();
        assertTrue(settleUntil(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(setPwd.isFinishing());
        assertFalse(AppSettings.getInstance(app).isLoggedIn());
    }
}
