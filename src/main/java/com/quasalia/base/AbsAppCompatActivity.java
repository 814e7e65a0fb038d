/*
 * AppCompat base activity that registers itself with QuasaliaApplication, runs initViews,
 * initListeners and initData from onCreate, and in onDestroy unregisters itself and drops its
 * loading dialog. It has no layout hook, unlike the plain activity base, so initViews must set the
 * content itself, and it reports no stats. onStop keeps the AppSettings flags up to date, and a
 * touch outside a focused EditText hides the soft keyboard.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LauncherUtil;

/**
 * Activity基类<br>
 * <ul>
 * <p>
 * <strong>注意：</strong><br>
 * 此基类的方法及注意事项供参考
 * 各方法属于模版方法，子类可根据实际情况有选择性的覆盖
 * </ul>
 * <br>
 */
public abstract class AbsAppCompatActivity extends AppCompatActivity {

    /**
     * Both fields point to this. They are set after super.onCreate but before the init hooks run.
     */
    protected Activity activity;
    public Context context;
    /**
     * No method here creates it; subclasses assign it, and releaseLoading dismisses and clears it.
     */
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and removeActivity in onDestroy undoes it.
        QuasaliaApplication.getInstance( ).addActivity( this );
        // This must come before any content is set, which happens later in initViews.
        if( Build.VERSION.SDK_INT >= 21){
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;
        initViews();
        initListeners();
        initData();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If AkFlag is set, this stop clears it and leaves AjFlag alone. Otherwise, AjFlag records
        // whether the app has gone to the background.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLoading();
        QuasaliaApplication.getInstance().removeActivity(this);
    }

    /**
     * 初始化界面UI
     *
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
        // The dialog is released before the default back handling, which may finish the activity.
        releaseLoading();
        super.onBackPressed();
    }

    /**
     * 点击其他地方隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is always passed on so the tap still reaches
        // its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断触摸点是否在获得焦点的EditText之外
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a tap exactly on an edge counts as outside and hides the
            // keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 点击空白处，隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A detached view has no token, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
