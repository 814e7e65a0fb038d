package com.quasalia.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvatia.BrowerActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.receiver.MiMessageReceiver;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.ProtocalActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.utils.AppSettings;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: push, flow mode, update check, credit row, About and logging out. */
public class SettingTest extends AppTestBase {

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    @Test
    public void loggingOutEndsTheSessionAndTheCreditRowShowsWhileLoggedIn() throws Exception {
        String userId = server.accounts.register("13600000001", "secret12");
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13600000001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settleUntil(login::isFinishing, 5000));
        // The push service answers the registration: the app names its device after the user.
        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand("register");
        registered.setCommandArguments(Collections.singletonList(MiPushClient.getRegId(app)));
        new MiMessageReceiver().onReceiveRegisterResult(app, registered);
        assertTrue(settleUntil(() -> ("push-v1-" + userId).equals(MiPushClient.alias), 5000));
        String token = AppSettings.getInstance(app).getToken();

        SettingActivity setting = launch(SettingActivity.class, null);
        View credit = setting.findViewById(R.id.setting_credit_layout);
        assertTrue(settleUntil(() -> credit.getVisibility() == View.VISIBLE, 5000));
        assertEquals("信用良好，积分0", ((TextView) setting.findViewById(R.id.setting_credit_text)).getText().toString());
        credit.performClick();
        Intent page = nextStarted(setting);
        assertEquals(BrowerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_link").contains("unid=" + userId));

        setting.findViewById(R.id.setting_logout).performClick();
        assertEquals(app.getString(R.string.setting_logout_msg), latestDialog().getContentView().getText().toString());
        assertEquals(app.getString(R.string.ok), latestDialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(settleUntil(setting::isFinishing, 5000));
        assertEquals("Basic " + token, server.requestsTo("logout").get(0).authorization);
        assertFalse(AppSettings.getInstance(app).isLoggedIn());
        assertEquals("", AppSettings.getInstance(app).getToken());
        assertNull(MiPushClient.alias);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.quasalia.android.MAIN_ABOUT_TAB".equals(i.getAction())));
    }

    @Test
    public void pushIsTurnedOffOnlyAfterConfirmingAndOnAgainAtOnceAndFlowModeIsKept() throws Exception {
        AppSettings.getInstance(app).resetUserData();
        AppSettings.getInstance(app).setStopPush(false);
        MiPushClient.registerPush(app, "", "");
        SettingActivity setting = launch(SettingActivity.class, null);
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout).getVisibility());
        View push = setting.findViewById(R.id.setting_push_switch);

        push.performClick();
        assertEquals(app.getString(R.string.setting_push_off_msg), latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(AppSettings.getInstance(app).isStopPush());
        assertNotNull(MiPushClient.getRegId(app));
        push.performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppSettings.getInstance(app).isStopPush());
        assertNull(MiPushClient.getRegId(app));
        push.performClick();
        assertFalse(AppSettings.getInstance(app).isStopPush());
        assertNotNull(MiPushClient.getRegId(app));

        CheckBox flow = (CheckBox) setting.findViewById(R.id.setting_flow_switch);
        flow.performClick();
        assertEquals(1, AppSettings.getInstance(app).getFlowModel());
        assertTrue(((CheckBox) launch(SettingActivity.class, null).findViewById(R.id.setting_flow_switch)).isChecked());
        flow.performClick();
        assertEquals(0, AppSettings.getInstance(app).getFlowModel());
    }

    @Test
    public void updateCheckAsksTheServerAndAboutLeadsToTheAgreement() throws Exception {
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_update).performClick();
        assertTrue(settleUntil(() -> server.requestsTo("upgrade").size() == 1, 5000));
        settle();
        // The server says this is the latest version: nothing to offer.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        setting.findViewById(R.id.setting_about).performClick();
        AboutQuasaliaActivity about = opened(setting, AboutQuasaliaActivity.class);
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains(app.getString(R.string.about_version, "4.3.0")));
        about.findViewById(R.id.about_protocol).performClick();
        ProtocalActivity protocol = opened(about, ProtocalActivity.class);
        WebView page = (WebView) protocol.findViewById(R.id.mWebview);
        assertEquals(ApiUrls.getInstance().getProtocolUrl(), shadowOf(page).getLastLoadedUrl());
        assertTrue(visibleTexts(protocol.getWindow().getDecorView()).contains("用户协议"));
    }
}
