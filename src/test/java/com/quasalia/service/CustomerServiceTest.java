package com.quasalia.service;

import com.google.gson.Gson;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qiyukf.unicorn.api.Unicorn;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.db.UserInfoStore;
import com.quasalia.entity.MyTab;
import com.quasalia.ui.ConversationActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CustomerServiceTest extends AppTestBase {
    @Test
    public void customerServiceOpensWithTheUserAndForgetsHimOnLogout() throws Exception {
        String userId = loggedInAs("13900000201", "secret12");
        ConversationActivity entry = launch(ConversationActivity.class, null);
        assertEquals(entry.getTitle().toString(), Unicorn.openedSource.title);
        assertEquals(userId, Unicorn.userInfo.userId);
        assertTrue(Unicorn.userInfo.data.contains("\"value\":\"13900000201\""));

        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(settleUntil(setting::isFinishing, 5000));
        assertNull(Unicorn.userInfo);
    }

    @Test
    public void unreadMessagesShowAsARedTipOnTheMineRow() throws Exception {
        String userId = loggedInAs("13900000201", "secret12");
        launch(MainActivity.class, null);
        assertTrue(settleUntil(() -> AppSettings.getInstance(app).getUserInfo() != null, 5000));
        assertEquals(1, Unicorn.unreadListeners.size());
        Unicorn.unreadListeners.get(0).onUnreadCountChange(2);
        MyTab[] stored = new Gson().fromJson(UserInfoStore.getUserInfo(userId).getMyTabsJson(), MyTab[].class);
        int tipped = 0;
        for (MyTab tab : stored) {
            tipped += tab.getRedTip();
            assertEquals(tab.getType() == 6 ? 1 : 0, tab.getRedTip());
        }
        assertEquals(1, tipped);
    }
}
