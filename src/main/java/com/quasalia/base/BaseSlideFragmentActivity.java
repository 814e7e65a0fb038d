/*
 * FragmentActivity base that registers with QuasaliaApplication after super.onCreate, then calls
 * initViews, initData and initListeners in that order, so data is loaded before listeners are
 * attached. Pause and resume report to the stats helpers, and onStop updates the AppSettings
 * flags. onDestroy unregisters the activity and releases the loading, share and tip dialogs.
 */
package com.quasalia.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.UmengStats;
import com.quasalia.view.ShareDialog;
import com.wbtech.ums.UmsAgent;

/**
 * 可滑动的Fragment Activity.<br>
 */
public abstract class BaseSlideFragmentActivity extends FragmentActivity {
    /**
     * Public fields are filled in by subclasses; this class only tears them down.
     */
    public Dialog loadingDialog;
    public ShareDialog shareDialog;
    public Dialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before initViews sets any content.
        if( Build.VERSION.SDK_INT >= 21){
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        QuasaliaApplication.getInstance( ).addActivity( this );
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStats.recordPause(this);
        UmsAgent.b(this);
    }

    @Override
    protected void onResume() {
    	 super.onResume();
    	 UmengStats.recordResume(this);
         // Here the full class name is passed, while the other bases pass the simple name.
         UmsAgent.c(this, getClass().getName());
    }

    @Override
    protected void onStop() {
       super.onStop();
        // If AkFlag is set, this stop clears it and keeps AjFlag. Otherwise, AjFlag records
        // whether the app is in the background.
        if (!AppSettings.getInstance(this).isAkFlag()){
            if (LauncherUtil.isAppInBackground(this)){
                AppSettings.getInstance(this).setAjFlag(true);
            }else {
                AppSettings.getInstance(this).setAjFlag(false);
            }
        } else {
            AppSettings.getInstance(this).setAkFlag(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLoading();
        QuasaliaApplication.getInstance().removeActivity(this);
        // shareDialog is released and dropped. tipDialog is dismissed only if it is showing, then
        // cleared.
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }

    /**
     * 隐藏loading
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * 销毁loading
     */
    protected void releaseLoading() {
        dismissLoading();
        loadingDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Released before the default handling, which may finish the activity.
        releaseLoading();
        super.onBackPressed();
    }

    /**
     * 初始化界面UI；<br/>
     * <strong>需要在onCreate()中调用</strong>
     */
    protected abstract void initViews();

    /**
     * 初始化监听<br/>
     * <strong>需要在onCreate()中调用</strong>
     */
    protected abstract void initListeners();

    /**
     * 初始化数据的方法<br/>
     * <strong>需要在onCreate()中调用</strong>
     */
    protected abstract void initData();
}
