/*
 * Lets a user who arrived from a third-party login either create a new account or bind an existing
 * one. onCreate reads the outer account's union id, nickname, avatar URL, platform info and origin
 * from the launching intent, then shows the nickname and avatar. Creating posts those details with
 * the app channel and hands the reply to PlatLoginHandler. Binding forwards the same data to
 * BindOldUserActivity and closes this screen.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.view.CircleImageView;
import com.loopj.android.http.RequestParams;

public class UserSetActivity extends Activity implements View.OnClickListener {

    private String nickname;
    private String unionId;
    private String headImgUrl;
    PlatFormInfo platformInfo;
    String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        readIntent();
        initViews();
    }

    /**
     * These extra keys must match those used by whoever starts this activity; any missing extra
     * leaves its field null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        unionId = intent.getStringExtra("unionid");
        nickname = intent.getStringExtra("nickname");
        headImgUrl = intent.getStringExtra("headimgurl");
        platformInfo = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
        comeFrom = intent.getStringExtra("come_from");
    }

    private void initViews() {
        initTopBar();
        Button newButton = (Button) findViewById(R.id.btn_create_new_user);
        Button oldButton = (Button) findViewById(R.id.btn_bind_old_user);
        TextView nicknameText = (TextView) findViewById(R.id.tv_user_nick);
        CircleImageView userIcon = (CircleImageView) findViewById(R.id.ym_MyIcon_right);
        // The avatar URL and nickname come straight from the intent and are not checked before
        // display.
        ImageLoaderHelper.displayImage(headImgUrl, userIcon, 2, getApplicationContext());
        nicknameText.setText(nickname);
        newButton.setOnClickListener(this);
        oldButton.setOnClickListener(this);
    }

    private void initTopBar(){
        View topBarBack = findViewById(R.id.mTopBarBack);
        topBarBack.setOnClickListener(new UserSetCloseListener(this));

        TextView  topBarText = (TextView) findViewById(R.id.mTopBarText);
        topBarText.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_create_new_user:
                // Source "7" is the same value UserInfoActivity names userSourceCreate.
                createNewUser(unionId,nickname,headImgUrl,"7");
                break;
            case R.id.btn_bind_old_user:
                // Forwards the union id, nickname, platform info and origin under the same keys,
                // then finishes so that back from the bind screen does not return here.
                Intent intent = new Intent(this, BindOldUserActivity.class);
                intent.putExtra("nickname",nickname);
                intent.putExtra("unionid",unionId);
                intent.putExtra("unionInfo",platformInfo);
                intent.putExtra("come_from",comeFrom);
                startActivity(intent);
                this.finish();
                break;
        }
    }
    /**
     * Posts the outer account id, name, source, avatar URL and the distribution channel read from
     * ChannelUtil; PlatLoginHandler handles the reply.
     */
    public void createNewUser(String outUserId, String outUserName, String userIcon, String userSource){
        String url = ApiUrls.getInstance().getCreateUserUrl();
        String channel = ChannelUtil.getChannel(this);
        RequestParams params = new RequestParams();
        params.add("OuterUserId", outUserId);
        params.add("OuterUserName", outUserName);
        params.add("UserSource", userSource);
        params.put("UserIcon",userIcon);
        params.put("channel", channel);
        HttpClientManager.getInstance().post(this,url, params, new PlatLoginHandler(this));
    }
}
