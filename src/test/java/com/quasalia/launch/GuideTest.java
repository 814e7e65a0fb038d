package com.quasalia.launch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quasalia.R;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NewRegisterGuideActivity;
import com.quasalia.ui.RegisterActivity;
import com.quasalia.ui.RegisterGuideActivity;
import com.quasalia.ui.SendVerificationCodeActivity;
import com.quasalia.ui.WelcomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends LaunchTestBase {
    private NewRegisterGuideActivity guide;

    private Intent submit(String phone) throws InterruptedException {
        String lastToast = ShadowToast.getTextOfLatestToast();
        ((EditText) guide.findViewById(R.id.et_enter_phone_number)).setText(phone);
        Thread.sleep(500); // a tap within half a second of the last one is taken as a repeat (wall clock)
        guide.findViewById(R.id.btn_register).performClick();
        // The answer opens the code screen or shows its message.
        settleUntil(() -> shadowOf(guide).peekNextStartedActivity() != null
                || !java.util.Objects.equals(ShadowToast.getTextOfLatestToast(), lastToast), 5000);
        advance(400);
        return nextStarted(guide);
    }

    @Test
    public void phoneSentForCodeLeadsToCodeScreen() throws Exception {
        guide = launch(NewRegisterGuideActivity.class, null);
        Intent next = submit("13800138000");
        assertEquals(SendVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone_number"));
        assertEquals("13800138000", server.requestsTo("checkCode").get(0).params.get("mobileNo"));
    }

    @Test
    public void malformedNumbersAndAFailedSendShowTheirMessage() throws Exception {
        guide = launch(NewRegisterGuideActivity.class, null);
        assertNull(submit("12345"));
        assertEquals(guide.getString(R.string.input_phone_format_fault), toast());
        ((EditText) guide.findViewById(R.id.et_enter_phone_number)).setText("138-0013");
        guide.findViewById(R.id.btn_register).performClick();
        advance(400);
        assertEquals(guide.getString(R.string.input_phone_format_fault), toast());
        assertEquals(1, server.requestsTo("checkCode").size());
        server.failing.add("checkCode");
        assertNull(submit("13800138001"));
        assertEquals("提交失败，请重新发送", toast());
    }

    @Test
    public void guideLinksLeadToMainAndLogin() throws Exception {
        guide = launch(NewRegisterGuideActivity.class, null);
        guide.findViewById(R.id.tv_login).performClick();
        advance(400);
        Intent toLogin = nextStarted(guide);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        server.accounts.register("13900000021", "secret21");
        LoginActivity login = launch(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13900000021");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret21");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settleUntil(login::isFinishing, 5000));
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        guide.findViewById(R.id.btn_jump).performClick();
        advance(400);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        RegisterGuideActivity old = launch(RegisterGuideActivity.class, null);
        old.findViewById(R.id.btnRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(old).getComponent().getClassName());
        old.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(old).getComponent().getClassName());
        old.findViewById(R.id.tvStroll).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(old).getComponent().getClassName());
    }

    @Test
    public void welcomeSwipeOnLastOfThreePagesLeadsToMain() {
        WelcomActivity welcome = launch(WelcomActivity.class, null);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 390, 300, 0));
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View open = pager.getChildAt(i).findViewById(R.id.tv_open);
            if (open.hasOnClickListeners()) {
                open.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
