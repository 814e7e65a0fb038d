/*
 * Handles a share request from the JavaScript bridge. It picks the Share to use, stamps the
 * current user into its URL, then shares, copies or preloads according to shareModeType, writing
 * the result into the helper's shared fields.
 */
package com.quasalia.utils;

import com.quasalia.entity.Share;
import com.dalvatia.ShareJsBridge;

class ShareRequestCallback implements ShareJsBridge.ShareListener {

    final ShareHelper helper;
    final ShareHelper2.ShareCallback listener;
    final String sourceUrl;

    ShareRequestCallback(ShareHelper helper, ShareHelper2.ShareCallback listener, String sourceUrl) {
        this.helper = helper;
        this.listener = listener;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onShareRequested(Share share, String menuType, Share relatedShare, int shareModeType) {
        if(share == null) {
            // A null share becomes an empty Share, so the checks below never see null.
            helper.share = new Share();
        } else {
            helper.share = share;
        }
        // If any of content, title or URL is invalid, the whole related share replaces it, when
        // one is given.
        if (!StringUtils.isValid(helper.share.shareContent) || !StringUtils.isValid(helper.share.shareTitle) || !StringUtils.isValid(helper.share.shareUrl)) {
            if (relatedShare != null){
                helper.share = relatedShare;
            }
        }
        String userId = AppSettings.getInstance(helper.context).getUserId();
        if (StringUtils.isValid(helper.share.shareUrl)) {
            if (StringUtils.isValid(userId)) {
                // The user id is appended to the URL, or the fixed value "947" when no valid user
                // id exists.
                helper.share.shareUrl = UrlUtils.appendUnid(helper.share.shareUrl, userId);
            } else {
                helper.share.shareUrl = UrlUtils.appendUnid(helper.share.shareUrl, "947");
            }
        }
        // Built as title, comma, content, space, URL; for example "T,C u".
        helper.share.shareWeiboContent = helper.share.shareTitle + "," + helper.share.shareContent + " " + helper.share.shareUrl;
        // Mode 1 shares right away: the dialog closes and, if a handler still exists, message 18
        // shows loading.
        if (shareModeType == 1) {
            if (helper.popupView != null) {
                helper.popupView.dismiss();
                if (helper.handler != null) {
                    helper.handler.sendEmptyMessage(18);
                }
            }
            // An empty or "0" menu type shares nothing; other values are parsed with
            // Integer.valueOf, so a non-numeric value throws.
            if (StringUtils.isValid(menuType) && !"0".equals(menuType)) {
                // Menu "9" with share type 2 or 3 and a valid image list downloads images first,
                // and ShareImageCallback then posts message 19.
                if ("9".equals(menuType) && ((helper.share.shareType == 2) || (helper.share.shareType == 3)) && StringUtils.isValid(helper.share.shareImgList)) {
                    ShareImageHelper.getInstance().prepareImages(helper.share, new ShareImageCallback(this));
                } else {
                    ShareHelper2.getInstance(helper.context).share(helper.share, Integer.valueOf(menuType), listener);
                }
            }
        } else if (shareModeType == 2){
            if(StringUtils.isValid(helper.share.shareUrl)){
                UrlUtils.copyToClipboard(helper.share.shareUrl, helper.context);
            } else {
                UrlUtils.copyToClipboard(UrlUtils.appendUnidIfMissing(sourceUrl, helper.context), helper.context);
            }
            ToastHelper.getInstance(helper.context).showShort("复制成功");
        } else if(((helper.share.shareType == 2) || (helper.share.shareType == 3)) && "9".equals(menuType) && StringUtils.isValid(helper.share.shareImgList)){//预加载图片
            ShareImageHelper.getInstance().prepareImages(helper.share, null);
        }
    }
}
