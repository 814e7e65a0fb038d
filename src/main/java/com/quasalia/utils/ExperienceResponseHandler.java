package com.quasalia.utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ExperienceResponseHandler extends com.loopj.android.http.g {

    @Override
    public void a(int i, Header[] headers, byte[] response) {
        if (StringUtil.isNotEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(new String(response));
                String rt = jsonObject.optString("rt");
                jsonObject.optString("msg");
                String exp = jsonObject.optString("result");
                if ("1".equals(rt)) {
                    HashUtils.experienceValue = exp;
                    com.orhanobut.logger.a.b("exp:"+HashUtils.experienceValue);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void a(int i, Header[] headers, byte[] response, Throwable throwable) {
               if (StringUtil.isNotEmpty(response)) {
                   com.orhanobut.logger.a.b(new String(response));
               }
    }
}
