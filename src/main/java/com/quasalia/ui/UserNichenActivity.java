/*
 * Lets the user edit their nickname and send it to the server. initViews sets up the top bar and
 * fills the input from the nickname cached in AppSettings. Tapping the right top-bar button runs
 * saveNickname, which posts a valid nickname and hands the reply to NicknameSaveHandler; the back
 * button just finishes the activity.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.base.AbsActivity;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

public class UserNichenActivity extends AbsActivity implements View.OnClickListener {

    private EditText nicknameInput;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_my_set_user_info);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        initTopBar();
        // The input sits inside the included IncSetUserNichen layout, so it is looked up through
        // that view.
        nicknameInput = (EditText) findViewById(R.id.IncSetUserNichen).findViewById(R.id.userNichenContext);
        // Prefilled only when a valid nickname is cached; otherwise the field keeps what the
        // layout defines.
        if(StringUtils.isValid(com.quasalia.utils.AppSettings.getInstance(this).getUserNick())){
            nicknameInput.setText(com.quasalia.utils.AppSettings.getInstance(this).getUserNick());
        }
    }

    private void initTopBar(){
        TextView topBarBack = (TextView)findViewById(R.id.mTopBarBack);
        topBarBack.setCompoundDrawables(DrawableUtil.getDrawable(this,R.drawable.btn_topbar_white_back),null,null,null);
        topBarBack.setText("");
        // This second call replaces the drawable set two lines above, so the blue back arrow is
        // the one shown.
        topBarBack.setCompoundDrawables(DrawableUtil.getDrawable(this,R.drawable.btn_topbar_blue_back),null,null,null);
        topBarBack.setOnClickListener(this);

        TextView headTextLeft = (TextView)findViewById(R.id.mTopBarText);
        headTextLeft.setText(getString(R.string.setNichen));

        TextView topBarRight = (TextView)findViewById(R.id.mTopBarRight);
        topBarRight.setVisibility(View.VISIBLE);
        topBarRight.setText("");
        topBarRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mTopBarRight:
                saveNickname();
                break;
            case R.id.mTopBarBack:
                this.finish();
                break;
        }
    }

    private void saveNickname(){
        String url = ApiUrls.getInstance().getNicknameUpdateUrl();
        String nickname = nicknameInput.getText().toString();
        // Invalid input never reaches the server: a toast asks for a correct nickname and the
        // screen stays open. A valid nickname is also passed to NicknameSaveHandler along with the
        // request.
        if(StringUtils.isValid(nickname)){
            RequestParams params = new RequestParams();
            params.put("UserNick", nickname);
            HttpClientManager.getInstance().post(this,url, params, new NicknameSaveHandler(this, nickname));
        }else{
            ToastHelper.getInstance(this).showShort("请填写正确的昵称");
        }
    }
}
