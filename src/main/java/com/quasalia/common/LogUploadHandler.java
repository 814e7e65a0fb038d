/*
 * Handles the reply to a log upload, identified by its URL and tag. On success, the body must be
 * non-empty, pass StringUtils.isValid and parse as JSON with Code 100. Only then, and only for a
 * URL containing /ajax/log_v2, are the remembered click ids in AppSettings cleared. A failure
 * reports its HTTP status to EventTracker under an event chosen by the tag.
 */
package com.quasalia.common;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LogUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
    final String url;
    final AppSettings preferences;
    final String tag;

    LogUploadHandler(String url, AppSettings settings, String tag){
        this.url = url;
        this.preferences = settings;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if(!StringUtils.isNotEmpty(response)){
            return;
        }
        String resposne = new String(response);
        if(!StringUtils.isValid(resposne)){
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(resposne);
            int resultCode = jsonObject.optInt("Code");
            // Any other Code, including a missing one, which optInt reads as 0, leaves the stored
            // click ids untouched.
            if(resultCode != 100){
                return;
            }
            if(url.contains("/ajax/log_v2")){
                preferences.setRememberClickIds("");//上传成功后清空
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is printed and the stored click ids are kept.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                  Throwable e) {
        // Tags other than exposure and click record nothing. The status is tracked against
        // ApiUrls.LOG_URL rather than the url field.
        if(ApiUrls.TAG_EXPOSURE.equals(tag)){
            EventTracker.trackStatusCode(ApiUrls.LOG_URL, statusCode, UmengStats.EVENT_PUGUANG_FAIL);
        } else if(ApiUrls.TAG_CLICK.equals(tag)){
            EventTracker.trackStatusCode(ApiUrls.LOG_URL, statusCode, UmengStats.EVENT_ONCLICK_FAIL);
        }
    }
}
