/*
 * Turns an HTTP response into a result JSON for the JavaScript callback whose name is held in
 * JsInterface's static fields. A body that parses and carries rt 1 posts a success record, while a
 * parse error or a network failure posts a failure record with RET_FAIL_ZERO. Each record goes
 * through a runnable posted to the web view, which calls the callback and then finishes the stored
 * activity.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class H5ResultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final JsInterface jsInterface;

    H5ResultResponseHandler(JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Empty bodies, text failing the JSON check and rt values other than 1 post no runnable at
        // all.
        if (StringUtils.isNotEmpty(responseBody)) {
            String responseStr = new String(responseBody);
            if (JsonUtils.isJsonValid(responseStr)) {
                try {
                    final JSONObject responseJson = new JSONObject(responseStr);
                    // optInt returns 0 when rt is missing or not numeric, so only an explicit 1
                    // counts as success.
                    if (responseJson.optInt("rt") == 1) {
                        BaseH5Entity resultData = new BaseH5Entity();
                        resultData.setRt(BaseH5Entity.RET_SUCCESS);
                        resultData.setMsg("成功");
                        String json = new Gson().toJson(resultData);
                        jsInterface.webView.post(new EvaluateResultRunnable(this, json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseH5Entity resultData = new BaseH5Entity();
                    resultData.setRt(BaseH5Entity.RET_FAIL_ZERO);
                    resultData.setMsg("失败");
                    String json = new Gson().toJson(resultData);
                    jsInterface.webView.post(new ParseFailRunnable(this, json));
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        BaseH5Entity resultData = new BaseH5Entity();
        resultData.setRt(BaseH5Entity.RET_FAIL_ZERO);
        resultData.setMsg("失败");
        String json = new Gson().toJson(resultData);
        jsInterface.webView.post(new NetworkFailRunnable(this, json));
    }
}
