package com.quasalia.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends LaunchTestBase {
    private MainActivity main;

    /** Starts the main screen and waits for a dialog holding the given view; null if none shows. */
    private Dialog startMainUntilDialogWith(int viewId) throws InterruptedException {
        main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("splash", "splash"));
        settleUntil(() -> dialogWith(viewId) != null, 3000);
        return dialogWith(viewId);
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    @Test
    public void signDialogThenSignInThenTheCreditDialog() throws Exception {
        loggedInAs("13900000001", "secret1");
        Dialog sign = startMainUntilDialogWith(R.id.btn_dialog_left);
        Button confirm = (Button) sign.findViewById(R.id.btn_dialog_left);
        assertEquals("签到 +1 积分", confirm.getText().toString());
        confirm.performClick();
        assertFalse(sign.isShowing());
        settleUntil(() -> dialogWith(R.id.tv_credit) != null, 3000);
        Dialog credit = dialogWith(R.id.tv_credit);
        assertEquals("00001", ((TextView) credit.findViewById(R.id.tv_credit)).getText().toString());
        assertEquals("Basic " + AppSettings.getInstance(app).getToken(), server.requestsTo("signIn").get(0).authorization);
        assertEquals("True", AppSettings.getInstance(app).getIsSigned());
        advance(1500);
        assertFalse(credit.isShowing());
    }

    @Test
    public void loggedOutSignLogsInFirstAndASecondSignSaysAlreadySigned() throws Exception {
        Dialog sign = startMainUntilDialogWith(R.id.btn_dialog_left);
        assertEquals("登录并签到 +1 积分", ((Button) sign.findViewById(R.id.btn_dialog_left)).getText().toString());
        sign.findViewById(R.id.btn_dialog_left).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loggedInAs("13900000002", "secret2");
        Intent loggedIn = new Intent().putExtra("if_login", true);
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, loggedIn);
        settleUntil(() -> dialogWith(R.id.tv_credit) != null, 3000);
        assertNotNull(dialogWith(R.id.tv_credit));
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, loggedIn);
        settleUntil(() -> server.requestsTo("signIn").size() == 2, 3000);
        settleUntil(() -> "今天已经签到过了".equals(toast()), 5000);
        assertEquals("今天已经签到过了", toast());
    }

    @Test
    public void signHistoryStreakPicksTheDialogReward() throws Exception {
        loggedInAs("13900000003", "secret3");
        server.answers.put("userRefresh", "{\"Code\":100,\"successionNum\":\"2\",\"isSigned\":\"False\",\"popup\":true}");
        Dialog sign = startMainUntilDialogWith(R.id.btn_dialog_left);
        assertEquals("签到 +3 积分", ((Button) sign.findViewById(R.id.btn_dialog_left)).getText().toString());
        assertEquals(2, AppSettings.getInstance(app).getSuccessionNum());
    }

    @Test
    public void signedHistoryWithoutPopupShowsNoDialog() throws Exception {
        loggedInAs("13900000004", "secret4");
        server.answers.put("userRefresh", "{\"Code\":100,\"successionNum\":\"3\",\"isSigned\":\"True\",\"popup\":false}");
        assertNull(startMainUntilDialogWith(R.id.btn_dialog_left));
        assertEquals(1, server.requestsTo("userRefresh").size());
        assertEquals("True", AppSettings.getInstance(app).getIsSigned());
        assertEquals(3, AppSettings.getInstance(app).getSuccessionNum());
    }
}
