package com.quasalia.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.update.UpdateChecker;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.HttpClientManager;

/**
 * 设置页面：推送开关、省流量开关、信用信息、检查更新、关于、退出登录
 */
public class SettingActivity extends AbsActivity implements View.OnClickListener {

    AppSettings settings;
    CheckBox pushSwitch;
    Dialog pushDialog;
    Dialog logoutDialog;
    String targetUrl;
    private View creditLayout;
    private TextView creditText;

    /**
     * 信用信息一栏的显示与隐藏
     */
    static void setCreditVisible(SettingActivity activity, boolean visible) {
        activity.creditLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showCredit(String content) {
        creditText.setText(content);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        pushSwitch = (CheckBox) findViewById(R.id.setting_push_switch);
        creditLayout = findViewById(R.id.setting_credit_layout);
        creditText = (TextView) findViewById(R.id.setting_credit_text);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.setting);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(new BackClickListener(this));
        pushSwitch.setOnClickListener(new PushToggleClickListener(this));
        ((CheckBox) findViewById(R.id.setting_flow_switch)).setOnCheckedChangeListener(new PushSwitchListener(this));
        findViewById(R.id.setting_logout).setOnClickListener(new LogoutClickListener(this));
        findViewById(R.id.setting_update).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        creditLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        settings = AppSettings.getInstance(this);
        pushSwitch.setButtonDrawable(settings.isStopPush() ? R.drawable.setting_switch_btn_n : R.drawable.setting_switch_btn_p);
        ((CheckBox) findViewById(R.id.setting_flow_switch)).setChecked(settings.getFlowModel() == 1);
        findViewById(R.id.setting_logout).setVisibility(settings.isLoggedIn() ? View.VISIBLE : View.GONE);
        pushDialog = DialogHelper.createMaterialDialog(this, getString(R.string.tip), R.color.black,
                getString(R.string.setting_push_off_msg), R.color.material_dialog_content_text_color,
                getString(R.string.cancel), R.color.material_dialog_left_text_color,
                getString(R.string.ok), R.color.material_dialog_right_text_color,
                new PushEnableDialogCallback(this), true);
        logoutDialog = DialogHelper.createMaterialDialog(this, getString(R.string.tip), R.color.black,
                getString(R.string.setting_logout_msg), R.color.material_dialog_content_text_color,
                getString(R.string.cancel), R.color.material_dialog_left_text_color,
                getString(R.string.ok), R.color.material_dialog_right_text_color,
                new LogoutDialogCallback(this), true);
        setCreditVisible(this, false);
        if (settings.isLoggedIn()) {
            HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getCreditInfoUrl(), null,
                    settings.getToken(), new CreditInfoHandler(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_update: {
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.init(this);
                HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getUpgradeUrl(), new UpdateResponseHandler(this, updateChecker));
                break;
            }
            case R.id.setting_about:
                ActivityNavigator.openAboutQuasalia(this);
                break;
            case R.id.setting_credit_layout:
                ActivityNavigator.openBrowser(this, targetUrl, "");
                break;
        }
    }

    void logout() {
        HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getLogoutUrl(), null,
                settings.getToken(), new LogoutResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
    }
}
