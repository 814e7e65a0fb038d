/*
 * Handles the response for a zero-price product. It deserializes the JSON into ZeroProduct and
 * copies the title and image of its LingyuanqiangEntity onto ZeroBuyActivity. It then fills the
 * activity's shareData and starts ShareHelper2 with a ZeroBuyShareCallback wrapping this handler.
 * The activity's link, title, image and shareData are read and written here, so link and shareData
 * must be set before the response arrives.
 */
package com.dalvatia;

import com.quasalia.entity.LingyuanqiangEntity;
import com.quasalia.entity.ZeroProduct;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ZeroBuyResponseHandler extends AsyncHttpResponseHandler {
    final ZeroBuyActivity activity;

    ZeroBuyResponseHandler(ZeroBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, so new String is never given null and the validity
        // check below rejects the empty text.
        String response = responseBody == null ? "" : new String(responseBody);
        StringUtils.logBytes("onSuccess", responseBody);
        if (StringUtils.isValid(response) && JsonUtils.isJsonValid(response)) {
            ZeroProduct product = JsonUtils.deserialize(response, ZeroProduct.class);
            if (product != null) {
                LingyuanqiangEntity entity = product.getLingyuanqiang();
                // A missing entity ends processing with no log, unlike a missing product, which is
                // logged below.
                if (entity != null) {
                    int productId = entity.getId();
                    String shareUrl;
                    // The share host follows the activity's link: one host when the link contains
                    // it, the other otherwise. For example, user id 123 and product id 45 give the
                    // query ?shareUnionId=123&shareProId=45.
                    if (this.activity.link.contains("wx.rebate-app.example")) {
                        shareUrl = "http://wx.rebate-app.example/chaogaofan/actlingyuanqiang?shareUnionId=" + AppSettings.getInstance(this.activity).getUserId() + "&shareProId=" + productId;
                    } else {
                        shareUrl = "http://wx.rebate-alt.example/chaogaofan/actlingyuanqiang?shareUnionId=" + AppSettings.getInstance(this.activity).getUserId() + "&shareProId=" + productId;
                    }

                    // title is assigned before shareTitle is built from it, which puts the fixed
                    // bracketed tag in front of it.
                    this.activity.title = entity.getTitle();
                    this.activity.shareImageUrl = entity.getImgUrl();
                    this.activity.shareData.shareTitle = "【0元抢】" + this.activity.title;
                    this.activity.shareData.shareContent = "快来帮我砍价，0元即可入手";
                    this.activity.shareData.shareImageUrl = this.activity.shareImageUrl;
                    this.activity.shareData.shareUrl = shareUrl;
                    // The Weibo text appends the share URL directly to the content, with no
                    // separator.
                    this.activity.shareData.shareWeiboContent = "快来帮我砍价，0元即可入手" + this.activity.shareData.shareUrl;
                    com.orhanobut.logger.Logger.d("share :" + this.activity.shareData.shareTitle + this.activity.shareData.shareContent + this.activity.shareData.shareImageUrl + this.activity.shareData.shareUrl + this.activity.shareData.shareWeiboContent);
                    // The share type 9 is passed to ShareHelper2 unchanged; the outcome comes back
                    // through ZeroBuyShareCallback, which keeps this handler as its owner.
                    ShareHelper2.getInstance(this.activity).share(this.activity.shareData, 9, new ZeroBuyShareCallback(this));
                }
            } else {
                StringUtils.logBytes("onFailure", responseBody);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure", responseBody);
    }
}
