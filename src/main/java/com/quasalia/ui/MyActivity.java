package com.quasalia.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;

/**
 * 我的（主页的一个标签）：账号、订单、爆料、客服、设置
 */
public class MyActivity extends AbsActivity implements View.OnClickListener {

    View rootView;
    AppSettings prefs;
    private TextView userNameText;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my);
        rootView = findViewById(R.id.my_root);
        userNameText = (TextView) findViewById(R.id.my_user_name);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        userNameText.setText(prefs.isLoggedIn() ? prefs.getUsername() : getString(R.string.my_login));
        if (prefs.isLoggedIn()) {
            DateUtil.fetchServerTimeWithCallback(new TimerCallbackListener(this, prefs.getToken()));
        }
    }

    @Override
    public void onClick(View v) {
        Activity host = getParent() != null ? getParent() : this;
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
