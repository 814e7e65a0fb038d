/*
 * Handles the response to HashUtils.reportUserInfo. When the JSON "rt" field is "1", it empties
 * HashUtils.experienceValue, so hasExperienceValue then returns false. Other bodies, malformed
 * JSON and failures leave the value unchanged, and failures are only logged.
 */
package com.quasalia.utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ResetExperienceHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int i, Header[] headers, byte[] response) {
        if (StringUtils.isNotEmpty(response)) {
            try {
                // The body is decoded with the platform default charset before parsing.
                JSONObject jsonObject = new JSONObject(new String(response));
                String rt = jsonObject.optString("rt");
                jsonObject.optString("msg");
                if ("1".equals(rt)) {
                    HashUtils.experienceValue = "";
                    com.orhanobut.logger.Logger.d("exp:"+HashUtils.experienceValue);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
        if (StringUtils.isNotEmpty(response)) {
            com.orhanobut.logger.Logger.d(new String(response));
        }
    }
}
