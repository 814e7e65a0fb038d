/*
 * Handles the reply to a union info save. The body is decoded, logged and read as a BaseEntry
 * whose rt field decides the outcome. A null body ends quietly, and a failure only logs its error
 * body.
 */
package com.quasalia.common;

import android.util.Log;

import com.quasalia.entity.BaseEntry;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class UnionInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ApiUrls apiConfig;
    UnionInfoHandler(ApiUrls apiConfig){
        this.apiConfig = apiConfig;

    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (response == null) {
            return;
        }
        // The body is logged before the emptiness check, so an empty body still produces a log
        // line.
        String resposne = new String(response);
        Logger.d("saveUserInfo:"+resposne);
        if(!StringUtils.isNotEmpty(response)){
            return;
        }
        BaseEntry baseEntry = JsonUtils.deserialize(resposne,BaseEntry.class);
        // rt 1 logs success and rt 0 logs failure; any other value logs nothing.
        if (baseEntry.getRt()==1) {
            Log.e("saveUnionInfo:", "success");
        } else if (baseEntry.getRt()==0) {
            Log.e("saveUnionInfo:", "failure");
        }



    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                  Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);

    }
}
