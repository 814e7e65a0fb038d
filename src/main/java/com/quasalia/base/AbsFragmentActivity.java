/*
 * FragmentActivity base with the same startup order as the plain activity base: it registers with
 * QuasaliaApplication and requests content transitions, then calls setContentLayout, initViews,
 * initListeners and initData. onDestroy releases the loading dialog and unregisters the activity,
 * and onStop updates the AppSettings flags. A lazily built loading dialog can be shown, hidden or
 * released. A touch outside the focused EditText hides the soft keyboard, and pause and resume add
 * nothing to the default behaviour.
 */
package com.quasalia.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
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

/**
 * 简单基类
 * FragmentActivity基类
 * <ul>
 *     <p/>
 *     <strong>注意：</strong><br/>
 *     此基类的方法及注意事项供参考
 *     各方法属于模版方法，子类可根据实际情况有选择性的覆盖
 * </ul>
 * <p/>
 */
public abstract class AbsFragmentActivity extends FragmentActivity {

    /**
     * Set right after super.onCreate and before setContentLayout and the init hooks, so they can
     * use it.
     */
    protected Context context;

    public Dialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Paired with removeActivity in onDestroy. Registration happens even before
        // super.onCreate.
        QuasaliaApplication.getInstance( ).addActivity( this );
        // Window features must be requested before setContentLayout sets any content.
        if( Build.VERSION.SDK_INT >= 21){
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        context     = this;
        setContentLayout();
        initViews();
        initListeners();
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If AkFlag is set, this stop clears it and skips AjFlag. Otherwise, AjFlag records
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
     * 显示loading，阻挡其他操作
     */
    public void showLoading() {
        if (loadingDialog == null) {
            // Created once and kept until releaseLoading clears it.
            loadingDialog = DialogHelper.createLoadingDialog(AbsFragmentActivity.this,getString(R.string.loading), true);
        }
        // Skipped while finishing, so no dialog window is opened for an activity on its way out.
        if (!AbsFragmentActivity.this.isFinishing()) {
            loadingDialog.show();
        }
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
        // The next showLoading then builds a new dialog.
        loadingDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Released first because the default back handling may finish the activity.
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
        // Only ACTION_DOWN is checked, and the event is always passed on.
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
            // With an EditText at left 20, top 100, size 300 by 50, a tap at (400, 120) is outside
            // and hides the keyboard. Edges also count as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /**
     * 点击空白处，隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // The token is null when the focused view is not attached, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
