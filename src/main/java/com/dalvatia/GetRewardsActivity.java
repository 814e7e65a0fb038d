/*
 * Shows a reward-claim web page and turns certain in-page links into native share actions.
 * initListeners reads the claimed amount from the intent. initData installs a WebViewClient that
 * catches the share-channel links and passes each one to share(). share() builds the share text
 * around that amount, shows a loading view, and hands off to the share helper. The loading view is
 * dismissed when the activity resumes after the share flow. Back navigation steps through web
 * history before finishing.
 */
package com.dalvatia;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;

import java.util.ArrayList;

/*
 * 领取奖励
 */
public class GetRewardsActivity extends BaseBrowerActivity {

	private AppSettings userManager;
    private ShareHelper2 shareManager;
    
    //领取的奖励金额
    private String rewardAmount;
    
    @Override
    protected void initListeners() {
    	super.initListeners();
    	userManager = AppSettings.getInstance(this);
    	// Null when the "cashReward" extra is missing, and string concatenation in share() then
    	// prints the text "null" in place of the amount.
    	rewardAmount = this.getIntent().getStringExtra("cashReward");
    }
    
    @Override
    protected void initData() {
        super.initData();
        rightImageView.setVisibility(View.GONE);
        webViewClient = new RewardsWebViewClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        // LOAD_NO_CACHE makes every load of this page come from the network instead of the WebView
        // cache.
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // The page loads only when the base class supplied a valid link; otherwise the WebView
        // stays empty.
        if(StringUtils.isValid(link)){
        	loadPage(link);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	dismissLoading();
    }
    
    private class RewardsWebViewClient extends QuasaliaWebViewClient{
    	
		public RewardsWebViewClient(Activity context,ArrayList<WebAdJsInfo> adInfos) {
			super(context,adInfos);
		}
    	
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		boolean result=true;
    		// The channel checks run in order and the first substring match wins; each match
    		// returns true, so the WebView never navigates to the share URL itself, and any other
    		// URL is left to the base client.
    		if (url.contains("/faxian/cash?channer=friend")) {	
    			//分享朋友圈
    			share(9);
    		} else if(url.contains("/faxian/cash?channer=weixin")) {
    			//分享给微信好友
    			share(7);
    		} else if(url.contains("/faxian/cash?channer=Qzone")) {
    			//分享到QQ空间
    			share(8);
    		} else if(url.contains("/faxian/cash?channer=sina")){
    			//分享到新浪微博
    			share(3);
    		} else {
    			result=super.shouldOverrideUrlLoading(view, url);
    		}
    		return result;
    	}
    	
    }
    
    /**
	 * 分享
	 * @param id:分享平台的id
	 */
    private void share(int id) {
    	// Calls that the helper flags as a rapid repeat within the 1000 window are dropped, so
    	// tapping a share link twice starts one share.
    	if(!ImageCacheUtil.isRapidRepeat(1000)) {	
			Share share=new Share();
			share.shareTitle="我成功领取"+rewardAmount+"元奖励";
			share.shareContent=getResources().getString(R.string.share_content);
			share.shareImageUrl=ApiUrls.getInstance().getShareImageUrl();
			// The link always points at the fixed host with the user's unid appended in encoded
			// form, and the longer text built next reuses it.
			share.shareUrl=LinkRouter.getInstance(this).appendUnidEncoded("", "http://m.shop.example");
			share.shareWeiboContent="我成功领取"+rewardAmount+"元奖励，网购用“今日好货”，不止省钱，提现还有奖励拿，速来~"+share.shareUrl;
			// The loading view shown here is hidden by onResume once the user returns from the
			// share flow.
			showLoading();
			shareManager = ShareHelper2.getInstance(this);
			shareManager.share(share, id,new ShareListener(this));
		}
	}

	@Override
	public void onLoadingBtnClick() {
		super.onLoadingBtnClick();
	}

	@Override
	public void goBack() {
		// After each step back in history, the title is reset to the fixed reward text and the
		// keyboard is hidden; with no history or no WebView the activity finishes.
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
				titleView.setText("领取奖励");
				KeyboardUtil.hideKeyboard(this);
			} else {
				this.finish();
			}
		} else {
			this.finish();
		}
	}

	@Override
	public void reload() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void close() {
		
	}
	
	
}
