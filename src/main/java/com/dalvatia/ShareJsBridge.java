/*
 * Object exposed to page JavaScript through its @JavascriptInterface methods; it collects share
 * fields and forwards requests to native listeners. setShare fills a Share created on first use
 * and passes it to the ShareListener, together with the shareData given to setShareListener.
 * setBottomMenuType forwards a parsed menu type. getParamIsNeedPrv posts the page's flag to a
 * JsRefreshHandler, which toggles the refresh view; this keeps the view change off the JavaScript
 * bridge thread. Native code must set the listeners and the refresh view before the page calls in,
 * or those calls have no effect.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.andview.refreshview.XRefreshView;
import com.quasalia.entity.Share;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UrlUtils;

public class ShareJsBridge {
    private String shareImage;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private ShareListener shareListener;
    private BottomMenuListener bottomMenuListener;
    XRefreshView refreshView;
    /**
     * Created together with the bridge, so it binds to the looper of the constructing thread,
     * which must have one.
     */
    Handler handler = new JsRefreshHandler(this);
    private Share share;
    /**
     * Set through setShareListener and passed back unchanged with each setShare request.
     */
    private Share shareData;

    public ShareJsBridge() {
    }

    @JavascriptInterface
    public void setShareUrl(String url) {
        if(StringUtils.isValid(url)) {
            this.shareUrl = url;
            com.orhanobut.logger.Logger.d("HTML shareUrl:" + this.shareUrl);
        }

    }

    @JavascriptInterface
    public void setHTMLFirstImg(String url) {
        // Only null is rejected here, so an empty string replaces any stored image; setShareImg
        // instead requires a valid string.
        if(url != null) {
            this.shareImage = url;
        }

    }

    @JavascriptInterface
    public void setShareImg(String url) {
        if(StringUtils.isValid(url)) {
            this.shareImage = url;
            com.orhanobut.logger.Logger.d("HTML shareImg:" + this.shareImage);
        }

    }

    @JavascriptInterface
    public void setShareContent(String content) {
        if(StringUtils.isValid(content)) {
            this.shareContent = content;
            com.orhanobut.logger.Logger.d("HTML shareContent:" + this.shareContent);
        }

    }

    @JavascriptInterface
    public void setShareTitle(String title) {
        if(StringUtils.isValid(title)) {
            this.shareTitle = title;
            com.orhanobut.logger.Logger.d("HTML shareTitle:" + this.shareTitle);
        }

    }

    @JavascriptInterface
    public void setShare(String shareType, String shareImgList, String shareText, String shareContent, String shareImageUrl, String shareUrl, String shareTitle, String isHidden, String pageType) {
        try {
            // One Share object is reused across calls, so each call overwrites its fields;
            // shareType keeps its last value when the new one is not valid.
            if(this.share == null) {
                this.share = new Share();
            }

            int pageTypeInt = 0;
            if(StringUtils.isValid(pageType)) {
                // A non-numeric value such as "abc" throws NumberFormatException, which the catch
                // below swallows, so the listener is not called for that request.
                pageTypeInt = Integer.valueOf(pageType).intValue();
            }

            if(StringUtils.isValid(shareType)) {
                this.share.shareType = Integer.valueOf(shareType);
            }

            // Unlike shareType, these fields are assigned even when null or empty.
            this.share.shareImgList = shareImgList;
            this.share.shareText = shareText;
            this.share.shareContent = shareContent;
            this.share.shareImageUrl = shareImageUrl;
            this.share.shareUrl = shareUrl;
            this.share.shareTitle = shareTitle;
            if(this.shareListener != null) {
                this.shareListener.onShareRequested(this.share, isHidden, this.shareData, pageTypeInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void setBottomMenuType(String type) {
        int menuType = 0;
        // isNumeric guards the parse, so "3" gives 3 while "x" or null falls back to 0.
        if(StringUtils.isValid(type) && UrlUtils.isNumeric(type)) {
            menuType = Integer.valueOf(type).intValue();
        }

        if(this.bottomMenuListener != null) {
            this.bottomMenuListener.onMenuTypeSelected(menuType);
        }

    }

    /**
     * A null listener turns off share requests; the given Share is returned with every later
     * setShare call.
     */
    public void setShareListener(ShareListener listener, Share share) {
        this.shareListener = listener;
        this.shareData = share;
    }

    public void setBottomMenuListener(BottomMenuListener listener) {
        this.bottomMenuListener = listener;
    }

    public void setRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @JavascriptInterface
    public void getParamIsNeedPrv(String viewObj) {
        // what stays 0, which JsRefreshHandler ignores; only obj carries the flag.
        Message msg = new Message();
        msg.obj = viewObj;
        this.handler.sendMessage(msg);
    }

    public interface BottomMenuListener {
        void onMenuTypeSelected(int menuType);
    }

    public interface ShareListener {
        void onShareRequested(Share share, String isHidden, Share shareData, int pageType);
    }
}
