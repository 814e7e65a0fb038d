/*
 * Base activity that runs a fixed startup sequence and shares lifecycle chores with its
 * subclasses. onCreate requests content transitions and registers the activity with
 * QuasaliaApplication, then calls setContentLayout, initViews, initListeners and initData in that
 * order; onDestroy unregisters it and drops its dialogs. Pause and resume report to the stats
 * helpers, and onStop updates the AppSettings flags. A loading dialog is created lazily and can be
 * shown, hidden or released on demand, and a touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.UmengStats;
import com.wbtech.ums.UmsAgent;

/**
 * 简单基类
 * Activity基类<br>
 * <ul>
 * <p>
 * <strong>注意：</strong><br>
 * 此基类的方法及注意事项供参考
 * 各方法属于模版方法，子类可根据实际情况有选择性的覆盖
 * </ul>
 * <br>
 */
public abstract class AbsActivity extends Activity{

    /**
     * Set to this before any init hook runs, so subclasses can use it inside them.
     */
    protected Context context;

    public Dialog loadingDialog;
    public Dialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        context = this;
        // Window features must be requested before any content is set, so this comes before
        // setContentLayout.
        if( Build.VERSION.SDK_INT >= 21){
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        QuasaliaApplication.getInstance( ).addActivity( this );
        setContentLayout();
        initViews();
        initListeners();
        initData();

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
    	 UmsAgent.c( this,  this.getClass().getSimpleName() );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If AkFlag is set, this stop only clears it and leaves AjFlag alone. Otherwise, AjFlag
        // records whether the app has gone to the background.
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
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }


    /**
     * 显示loading，阻挡其他操作
     */
    public void showLoading() {
        if (loadingDialog == null) {
            // Built once and then reused; showLoadingMessage replaces it with a dialog that
            // carries another text.
            loadingDialog = DialogHelper.createLoadingDialog(AbsActivity.this,getString(R.string.loading), true);
        }
        // No dialog is shown for a finishing activity, so no window opens for an activity that is
        // on its way out.
        if (!AbsActivity.this.isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingMessage(String loadingMsg) {
        // This only creates the dialog; the next showLoading call finds it non-null and shows it
        // with this message.
        loadingDialog = DialogHelper.createLoadingDialog(AbsActivity.this,loadingMsg, true);
    }

    /**
     * 隐藏loading
     */
    public void dismissLoading() {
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
        // Nulling makes the next showLoading build a fresh dialog.
        loadingDialog = null;
    }

    @Override
    public void onBackPressed() {
        // The loading dialog is released before the default back handling, which may finish the
        // activity.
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

    /**
     * 设置布局；在 initViews() 之前调用，子类可覆盖
     */
    protected void setContentLayout() {
    }
    
    /**
     * 点击其他地方隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, and the event is always passed on, so the
        // tap still reaches its target.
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
        // A null focus or a focus on anything other than an EditText returns false, so the
        // keyboard stays.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside. For an EditText at left 20, top 100, size 300 by 50, a tap
            // at (20, 120) or (10, 120) returns true and a tap at (25, 120) returns false.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 点击空白处，隐藏键盘
     */
    public void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
