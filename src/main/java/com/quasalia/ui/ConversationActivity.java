package com.quasalia.ui;

import com.quasalia.base.AbsActivity;
import com.quasalia.utils.UnicornManager;

/**
 * 客服入口：打开客服会话后自己关掉
 */
public class ConversationActivity extends AbsActivity {

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        UnicornManager.getInstance().openService(this, null, getTitle().toString());
        finish();
    }
}
