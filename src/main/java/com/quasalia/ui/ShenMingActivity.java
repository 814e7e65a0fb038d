package com.quasalia.ui;

import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;

/**
 * 免责声明页面
 */
public class ShenMingActivity extends AbsActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_shen_ming);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.shenming);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(new ShenMingBackClickListener(this));
    }

    @Override
    protected void initData() {
    }
}
