package com.quasalia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;

/**
 * 关于页面：版本号、用户协议、免责声明
 */
public class AboutQuasaliaActivity extends AbsActivity implements View.OnClickListener {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about_quasalia);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.about);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, AppSettings.getInstance(this).getQuasaliaVersion()));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(new FinishOnClickListener(this));
        findViewById(R.id.about_protocol).setOnClickListener(this);
        findViewById(R.id.about_shenming).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_protocol) {
            ActivityNavigator.openProtocal(this);
        } else {
            startActivity(new Intent(this, ShenMingActivity.class));
        }
    }
}
