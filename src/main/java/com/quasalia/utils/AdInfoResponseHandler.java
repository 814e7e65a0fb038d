/*
 * Parses the server reply to the bottom-tip info request and copies its fields into the host
 * dialog's bottomTip. It then chooses the text the tip shows and asks the host to refresh its mall
 * state. A failed request skips parsing and only triggers that refresh. Parsed values go straight
 * into host.bottomTip, so the host must already hold that object when the request is sent.
 */
package com.quasalia.utils;

import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AdInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final BottomTipDialog host;

    AdInfoResponseHandler(BottomTipDialog host) {
        super();
        this.host = host;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded only when StringUtils.isNotEmpty accepts it; an empty body ends the
        // method without refreshing the host.
        boolean isSuccess = StringUtils.isNotEmpty(responseBody);
        try {
            if (isSuccess) {
                JSONObject entity = new JSONObject(new String(responseBody));
                String rt = entity.optString("rt");
                // optString returns an empty string for a missing "rt" key, so only an explicit
                // "1" lets the result be applied; any other value silently skips the update and
                // the refresh.
                if (rt != null && !TextUtils.isEmpty(rt) && "1".equals(rt)) {
                    JSONObject result = entity.optJSONObject("result");
                    if (result != null) {
                        // optInt yields 0 for each missing key, so an absent "Show" or
                        // "PopUpButton" is stored as 0.
                        int show = result.optInt("Show");
                        int ContentType = result.optInt("ContentType");
                        String Content = result.optString("Content");
                        int PopUpButton = result.optInt("PopUpButton");
                        int DescriptionUrlType = result.optInt("DescriptionUrlType");
                        host.bottomTip.setShow(show);
                        host.bottomTip.setPopUpButton(PopUpButton);
                        // The type is stored as text, e.g. 2 becomes "2".
                        host.bottomTip.setDescriptionUrlType(DescriptionUrlType + "");
                        // The description URL is copied and prepared only for PopUpButton 1; the
                        // URL comes from the existing bottomTip, not from this reply.
                        if (PopUpButton == 1) {
                            host.descriptionUrl = host.bottomTip.getDescriptionUrl();
                            host.prepareDescription();
                        }
                        // ContentType 1 keeps the server's Content as is. Any other type replaces
                        // it: status 1 gives an HTML string with the rate shown in yellow, and any
                        // other status gives a fixed message.
                        if (host.bottomTip.getStatus() == 1) {
                            if (ContentType != 1) {
                                Content = "最高返还<font color='#fff600' >" + host.bottomTip.getYongjinRate() + "</font>";
                            }
                        } else {
                            if (ContentType != 1) {
                                Content = "暂无返还";
                            }
                        }
                        host.bottomTip.setContent(Content);
                        // Reached only after a reply with rt "1" and a non-null result; a
                        // JSONException skips it.
                        host.refreshMallState();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure path still refreshes, using whatever bottomTip already holds.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        host.refreshMallState();
    }

}
