/*
 * Base fragment that builds its view once and reuses it, reports pause and resume to the stats
 * helpers, and keeps the AppSettings flags current on stop. onCreateView calls createView and
 * initViews only on the first pass, then returns the cached view. initData runs later, from
 * onActivityCreated, once the host activity exists. onDestroy releases the loading and tip
 * dialogs, and it unregisters the host activity from QuasaliaApplication when that activity is
 * going away.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.UmengStats;
import com.wbtech.ums.UmsAgent;

/**
 * 简单基类<br>
 * Fragment基类<br>
 * <ul>
 * <p>
 * <strong>注意：</strong><br>
 *       此基类的方法及注意事项供参考
 *       各方法属于模版方法，子类可根据实际情况有选择性的覆盖
 * </ul>
 */
public abstract class AbsFragment extends Fragment{
	
    /**
     * These are public so that the host or subclasses can assign them; this class only dismisses
     * and clears them.
     */
    public Dialog loadingDialog;
    public Dialog tipDialog;

    private Activity attachedActivity;		// 所在的Activity
    private View rootView;					// 根View
    private Context attachedContext;		// 所在的Activity的上下文

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.attachedContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attachedActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so the views set up by initViews already exist.
		initData();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// 第一次会创建View
    	if(rootView==null){
    		// createView and initViews run once per fragment instance; later view creations reuse
    		// this view and skip them.
    		rootView = createView(inflater, container);
    		initViews(rootView);
    	}
    	// 如果 rootView 已有 parent，先将其移除
		ViewGroup parent = (ViewGroup)rootView.getParent();
        // A view can have only one parent, so a cached view still attached to an earlier container
        // must be detached before it is returned.
        if (parent!=null) {
            parent.removeView(rootView);
        }
    	return rootView;
    } 


	@Override
    public void onPause() {
        super.onPause();
      UmengStats.recordPause(getActivity( ));
      UmsAgent.b(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
       UmengStats.recordResume(getActivity());
       UmsAgent.c(getActivity(),this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // getActivity() is the context here. If AkFlag is set, this stop only clears it.
        // Otherwise, AjFlag stores whether the app is in the background.
        if (!AppSettings.getInstance(getActivity()).isAkFlag()){
            if (LauncherUtil.isAppInBackground(getActivity())){
                AppSettings.getInstance(getActivity()).setAjFlag(true);
            }else {
                AppSettings.getInstance(getActivity()).setAjFlag(false);
            }
        } else {
            AppSettings.getInstance(getActivity()).setAkFlag(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLoading();
        Activity hostActivity = getActivity();
        // The host is removed only when it is finishing or changing configuration. A fragment
        // destroyed while its activity stays leaves the registration alone.
        if (hostActivity != null && (hostActivity.isFinishing() || hostActivity.isChangingConfigurations())) {
            QuasaliaApplication.getInstance().removeActivity(hostActivity);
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
    public void releaseLoading() {
        dismissLoading();
        loadingDialog = null;
    }
/**
     * 执行视图创建的方法<br>
     * <strong>需要在初始化创建视图时调用，仅调用一次</strong>
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 执行初始化界面UI的方法<br>
     * <strong>需要在初始化创建视图时调用，仅调用一次</strong>
     */
    protected abstract void initViews(View view);

    /**
     * 初始化数据的方法<br>
     * <strong>在onActivityCreated()中调用</strong>
     */
    protected abstract void initData();
    

}
