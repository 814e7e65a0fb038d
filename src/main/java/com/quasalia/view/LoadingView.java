/*
 * Full-size status panel that shows one of several states: a progress spinner while loading, or an
 * icon, a message and a button for no network, errors, no data or any custom message. Each show
 * method first makes the view visible, then sets which of the spinner, icon, message and buttons
 * appear. It also stores a Boolean tag on the inner layout that says whether a tap on the panel is
 * passed on. onClick reads that tag for panel taps and sends a click on either button to the same
 * button listener. The panel starts in the loading state, and callers can store a URL and a load
 * type on it.
 */
package com.quasalia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.ViewUtils;

/**
 * 加载页面布局
 */
public class LoadingView extends LinearLayout implements View.OnClickListener
{
    private Context context;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView messageView;
    private Button submitButton;
    private Button refreshButton;

    // 监听加载页面按钮点击事件
    public interface OnLoadingBtnClickListener
    {
        void onLoadingBtnClick();
    }

    /**
     * Notified by both the submit and the refresh button; while it is null, those clicks do
     * nothing.
     */
    private OnLoadingBtnClickListener loadingBtnClickListener;

    public interface OnLoadingViewClickListener
    {
        void onLoadingViewClick();
    }

    private OnLoadingViewClickListener loadingViewClickListener;

    private String webViewUrl;  //当加载页面为webview时，记录加载的url
    private int webViewLoadType; //当加载页面为webview时的加载类型

    public LoadingView(Context context)
    {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // Inflated without a parent, so its root layout parameters are dropped; addView below
        // gives it MATCH_PARENT in both directions.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.loading_layout, null);
        loadingLayout = (LinearLayout) contentView.findViewById(R.id.layout_loading);
        // The tag must hold a Boolean before any click, because onClick casts it to boolean; false
        // means taps on the panel are ignored.
        loadingLayout.setTag(false);
        loadingLayout.setOnClickListener(this);

        submitButton = (Button) contentView.findViewById(R.id.btn_submit_result);
        submitButton.setOnClickListener(this);

        refreshButton = (Button) contentView.findViewById(R.id.btn_refrush);
        refreshButton.setOnClickListener(this);

        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        iconView = (ImageView) contentView.findViewById(R.id.iv_loading);
        messageView = (TextView) contentView.findViewById(R.id.tv_loading);

        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        showLoading();
    }

    public void showLoading()
    {
        showView();
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        ViewUtils.setTextOrHide(messageView, context.getString(R.string.loading));
        // While loading, taps on the panel are ignored.
        loadingLayout.setTag(false);
    }

    public void showNoNetwork()
    {
        showView();
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.tb_nowifi);
        messageView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        ViewUtils.setTextOrEmpty(messageView, context.getString(R.string.load_no_network));
        // In this state a tap anywhere on the panel is passed on, as is a tap on the submit
        // button.
        loadingLayout.setTag(true);
    }

    public void showError(String errorMessage)
    {
        showView();
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.tb_chucuo);
        messageView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        // A null or empty message, as from showDefaultError, falls back to the load_failed string.
        if(TextUtils.isEmpty(errorMessage))
        {
            ViewUtils.setTextOrEmpty(messageView, context.getString(R.string.load_failed));
        }
        else
        {
            ViewUtils.setTextOrEmpty(messageView, errorMessage);
        }
        loadingLayout.setTag(true);
    }

    public void showDefaultError(){
        showError(null);
    }

    public void showNoData(){
        showMessage(context.getString(R.string.load_no_data));
    }

    public void showMessage(String message)
    {
        showView();
        // Unlike the other states, this one leaves the icon image and the message view's
        // visibility as the previous state set them.
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        ViewUtils.setTextOrHide(messageView, message);
        loadingLayout.setTag(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_loading:
                // True only after a no-network, error or message state.
                boolean canClick = (boolean) loadingLayout.getTag();
                if(canClick)
                {
                    if(loadingViewClickListener != null)
                    {
                        loadingViewClickListener.onLoadingViewClick();
                    }
                }
                break;
            case R.id.btn_submit_result:
                if(loadingBtnClickListener != null)
                {
                    loadingBtnClickListener.onLoadingBtnClick();
                }
                break;
            case R.id.btn_refrush:
                if(loadingBtnClickListener != null)
                {
                    loadingBtnClickListener.onLoadingBtnClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 当显示页面为加载WEBVIEW时，这两个参数有值
     */
    public void setWebViewInfo(String webViewUrl, int webViewLoadType)
    {
        // Stored only for callers to read back through the getters; this class never uses them
        // itself.
        this.webViewUrl = webViewUrl;
        this.webViewLoadType = webViewLoadType;
    }

    public String getWebViewUrl()
    {
        return webViewUrl;
    }

    public int getWebViewLoadType()
    {
        return webViewLoadType;
    }

    public void setOnLoadingBtnClickListener(OnLoadingBtnClickListener loadingBtnClickListener)
    {
        this.loadingBtnClickListener = loadingBtnClickListener;
    }

    public void setOnLoadingViewClickListener(OnLoadingViewClickListener loadingViewClickListener)
    {
        this.loadingViewClickListener = loadingViewClickListener;
    }

    public void showView()
    {
        // Only switches GONE to VISIBLE, so a view set to INVISIBLE stays invisible.
        if (getVisibility() == View.GONE)
        {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideView()
    {
        // Only hides from VISIBLE; an INVISIBLE view is left as it is.
        if (getVisibility() == View.VISIBLE)
        {
            setVisibility(View.GONE);
        }
    }
}
