package com.quasalia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.HttpClientManager;
import com.loopj.android.http.RequestParams;

/**
 * 爆料页面：用户提交商品名称、链接和理由
 */
public class BaoLiaoActivity extends AbsActivity implements View.OnClickListener {

    EditText productNameEdit;
    EditText productUrlEdit;
    Button submitButton;
    private EditText reasonEdit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bao_liao);
        productNameEdit = (EditText) findViewById(R.id.baoliao_product_name);
        productUrlEdit = (EditText) findViewById(R.id.baoliao_product_url);
        reasonEdit = (EditText) findViewById(R.id.baoliao_reason);
        submitButton = (Button) findViewById(R.id.baoliao_submit);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.baoliao);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        productNameEdit.addTextChangedListener(new BaoLiaoTextWatcher(this));
        productUrlEdit.addTextChangedListener(new BaoLiaoTextWatcher(this));
        findViewById(R.id.baoliao_root).setOnTouchListener(new BaoLiaoTouchListener(this));
    }

    @Override
    protected void initData() {
        submitButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTopBarBack) {
            onBackPressed();
            return;
        }
        submitButton.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("ProductName", productNameEdit.getText().toString().trim());
        params.put("ProductUrl", productUrlEdit.getText().toString().trim());
        params.put("Reason", reasonEdit.getText().toString().trim());
        HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getBaoLiaoUrl(), params,
                AppSettings.getInstance(this).getToken(), new BaoLiaoSubmitHandler(this));
    }

    /**
     * 已填了内容时先确认是否放弃
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(productNameEdit.getText()) && TextUtils.isEmpty(productUrlEdit.getText())
                && TextUtils.isEmpty(reasonEdit.getText())) {
            super.onBackPressed();
        } else {
            tipDialog = DialogHelper.createConfirmDialog(this, getString(R.string.tip), getString(R.string.baoliao_give_up),
                    getString(R.string.ok), getString(R.string.cancel),
                    new BaoLiaoFinishCallback(this), new BaoLiaoEmptyCallback(this), true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
