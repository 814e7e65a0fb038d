package com.quasalia.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MyActivity;
import com.quasalia.utils.UserInfoManager;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyActivityTest extends TabTestBase {
    private String tap(MyActivity my, int id) throws Exception {
        my.findViewById(id).performClick();
        assertTrue(settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        return nextStarted(null).getComponent().getClassName();
    }

    @Test
    public void showsTheUsersEntriesWithTheirTipsAndLeadsOn() throws Exception {
        storeUser();
        // Not signed today, and the main screen's start does not offer it (no pop-up in the sign history).
        server.answers.put("userRefresh", "{\"Code\":100,\"successionNum\":\"0\",\"isSigned\":\"False\",\"popup\":false}");
        MyActivity my = launchInTab("mine", MyActivity.class);
        assertTrue(settleUntil(() -> ((ViewGroup) my.findViewById(R.id.my_entries)).getChildCount() > 0, 5000));
        assertEquals("我的", ((android.widget.TextView) my.findViewById(R.id.mTopBarText)).getText().toString());
        // The My tab offers the daily sign-in.
        assertTrue(settleUntil(() -> my.tipDialog != null && my.tipDialog.isShowing(), 5000));
        ViewGroup entries = my.findViewById(R.id.my_entries);
        // The entries with a title are shown; the common entry with skip status 0 is not.
        assertEquals(Arrays.asList("我的订单", "我的积分", "签到", "红包", "联系客服"), visibleTexts(entries));
        assertEquals(View.VISIBLE, entries.getChildAt(2).findViewById(R.id.my_entry_dot).getVisibility());
        // A message for entry type 3 (as a push brings it) shows its count in place of the dot.
        UserInfoManager.getInstance(app).increaseRedTipNum(3);
        assertTrue(settleUntil(() -> entries.getChildAt(2).findViewById(R.id.my_entry_num).getVisibility() == View.VISIBLE, 5000));
        assertEquals(Arrays.asList("签到", "1"), visibleTexts(entries.getChildAt(2)));
        assertEquals(View.GONE, entries.getChildAt(2).findViewById(R.id.my_entry_dot).getVisibility());

        assertTrue(tap(my, R.id.my_user_name).endsWith("UserInfoActivity"));
        assertTrue(tap(my, R.id.my_setting).endsWith("SettingActivity"));
        assertTrue(tap(my, R.id.my_service).endsWith("ConversationActivity"));
        assertTrue(tap(my, R.id.my_order).endsWith("MyOrderActivity"));
    }

    @Test
    public void loggedOutOrWithoutUserInfoShowsNoEntries() throws Exception {
        MyActivity my = launchInTab("mine", MyActivity.class);
        settle();
        assertEquals(0, ((ViewGroup) my.findViewById(R.id.my_entries)).getChildCount());
        assertEquals(my.getString(R.string.my_login), ((android.widget.TextView) my.findViewById(R.id.my_user_name)).getText().toString());
        assertEquals(LoginActivity.class.getName(), tap(my, R.id.my_order));

        storeUser();
        server.failing.add("platformConfig");
        my = launchInTab("mine", MyActivity.class);
        settle();
        assertEquals(0, ((ViewGroup) my.findViewById(R.id.my_entries)).getChildCount());
    }
}
