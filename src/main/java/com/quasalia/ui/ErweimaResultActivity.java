package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;

/**
 * 扫出的二维码不是链接时，显示其文字
 */
public class ErweimaResultActivity extends AbsActivity implements View.OnClickListener {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_erweima_result);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.erweima_result);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.erweima_result_text)).setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
