package com.quasalia.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.entity.UserInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的（主页的一个标签）：账号、订单、爆料、客服、设置
 */
public class MyActivity extends AbsActivity implements View.OnClickListener {

    View rootView;
    AppSettings prefs;
    private TextView userNameText;
    private LinearLayout entriesLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.main_tab_mine);
        rootView = findViewById(R.id.my_root);
        userNameText = (TextView) findViewById(R.id.my_user_name);
        entriesLayout = (LinearLayout) findViewById(R.id.my_entries);
    }

    @Override
    protected void initListeners() {
        for (int id : new int[]{R.id.my_user_name, R.id.my_order, R.id.my_baoliao, R.id.my_service, R.id.my_setting}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        prefs = AppSettings.getInstance(this);
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /** UserInfoManager posts the user's entries and their red tips whenever they change. */
    public void onEventMainThread(Map<String, Object> event) {
        if (event != null && (event.containsKey("event_bus_key_refresh_my")
                || event.containsKey("event_bus_key_refresh_my_item")
                || event.containsKey("event_bus_key_refresh_my_common_item"))) {
            showEntries(prefs.getUserInfo());
        }
    }

    /**
     * One row per entry of the user: its count of new messages, or a dot for a plain red tip or an
     * unread icon. Common entries with skip status 0, and entries without a title, are not shown.
     */
    void showEntries(UserInfo userInfo) {
        entriesLayout.removeAllViews();
        if (!prefs.isLoggedIn() || userInfo == null) {
            return;
        }
        List<MyTab> entries = new ArrayList<>();
        if (userInfo.getMyTabs() != null) {
            entries.addAll(userInfo.getMyTabs());
        }
        if (userInfo.getMyCommonTabs() != null) {
            for (MyCommonTab tab : userInfo.getMyCommonTabs()) {
                if (tab.getSkipStatus() != 0) {
                    entries.add(tab);
                }
            }
        }
        for (MyTab tab : entries) {
            String title = tab instanceof MyCommonTab ? ((MyCommonTab) tab).getName() : tab.getContent();
            if (!StringUtils.isValid(title)) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.my_entry_item, entriesLayout, false);
            ((TextView) row.findViewById(R.id.my_entry_title)).setText(title);
            TextView num = (TextView) row.findViewById(R.id.my_entry_num);
            num.setText(String.valueOf(tab.getRedTipNum()));
            num.setVisibility(tab.getRedTipNum() > 0 ? View.VISIBLE : View.GONE);
            boolean dot = tab.getRedTipNum() <= 0 && (tab.getRedTip() == 1
                    || (StringUtils.isValid(tab.getImgUrl()) && !tab.isReadRedPic()));
            row.findViewById(R.id.my_entry_dot).setVisibility(dot ? View.VISIBLE : View.GONE);
            row.setTag(tab);
            row.setOnClickListener(this);
            entriesLayout.addView(row);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userNameText.setText(prefs.isLoggedIn() ? prefs.getUsername() : getString(R.string.my_login));
        showEntries(prefs.getUserInfo());
        if (prefs.isLoggedIn()) {
            DateUtil.fetchServerTimeWithCallback(new TimerCallbackListener(this, prefs.getToken()));
        }
    }

    @Override
    public void onClick(View v) {
        Activity host = getParent() != null ? getParent() : this;
        if (v.getTag() instanceof MyTab) {
            // Opening an entry clears its plain red tip.
            MyTab tab = (MyTab) v.getTag();
            UserInfoManager.getInstance(getApplicationContext()).updateRedTip(tab.getType(), 0);
            if (StringUtils.isValid(tab.getTargetUrl())) {
                LinkRouter.getInstance(getApplicationContext()).openUrl(host, tab.getTargetUrl(), "my");
            }
            return;
        }
        if (v.getId() == R.id.my_setting) {
            ActivityNavigator.openSettings(host);
        } else if (v.getId() == R.id.my_service) {
            ActivityNavigator.openConversation(host);
        } else if (!prefs.isLoggedIn()) {
            ActivityNavigator.startLoginWithTabs(host, true, 313, null, null, -1, -1);
        } else if (v.getId() == R.id.my_user_name) {
            ActivityNavigator.openUserInfo(host);
        } else if (v.getId() == R.id.my_order) {
            ActivityNavigator.openMyOrder(host, ApiUrls.getInstance().getMyOrderUrl(this), getString(R.string.my_order));
        } else {
            ActivityNavigator.openBaoLiao(host);
        }
    }
}
