/*
 * Handles the splash screen's request for the first-registration guide image. When the reply
 * parses and its first banner has a valid image URL, the image is downloaded to a private file
 * named "newRegisterGuide". The banner's id is then saved as the sequence number. Any other reply
 * leaves the saved state unchanged, and a failure only logs the body.
 */
package com.quasalia.ui;

import com.quasalia.entity.RegisterGuideData;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 获取首次注册引导图信息的HTTP请求回调处理器
 */
class RegisterGuideResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SplashActivity activity;

    RegisterGuideResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        if (responseBody != null) {
            String messageJson = new String(responseBody);
            if (StringUtils.isValid(messageJson)) {
                RegisterGuideData registerGuideData = JsonUtils.deserialize(messageJson, RegisterGuideData.class);
                if (registerGuideData != null) {
                    ArrayList<RegisterGuideData.introsBanners> introsBannerses = registerGuideData.getIntrosBanners();
                    // Only the first banner counts. The size check comes before get(0), so an
                    // empty list cannot throw.
                    if (introsBannerses != null && introsBannerses.size() > 0 &&
                            StringUtils.isValid(introsBannerses.get(0).getImgUrl())) {
                        ImageCacheUtil.downloadToPrivateFile(introsBannerses.get(0).getImgUrl(), "newRegisterGuide", activity);
                        activity.settings.setSequenceNum(introsBannerses.get(0).getId());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
