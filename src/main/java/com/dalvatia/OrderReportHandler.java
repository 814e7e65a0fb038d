/*
 * Response handler for the order report request that the web view client sends. On success it
 * decodes the body as a Result and, when rt is 1, clears the product id saved in app settings.
 * Other rt values, empty bodies and JSON that yields no Result leave settings alone. Failures are
 * only logged.
 */
package com.dalvatia;

import com.quasalia.entity.Result;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class OrderReportHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    OrderReportHandler(QuasaliaWebViewClient owner, AppSettings appSettings) {
        this.owner = owner;
        prefs = appSettings;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, which the validity check then rejects.
        String result = responseBody == null ? "" : new String(responseBody);
        if (StringUtils.isValid(result)) {
            Result resultInfo = JsonUtils.deserialize(result, Result.class);
            if (resultInfo != null) {
                int rt = resultInfo.getRt();
                String msg = resultInfo.getMsg();
                switch (rt) {
                    case 1:
                        prefs.setSaveProductId("");
                        break;
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        StringUtils.logBytes("onFailure:", bytes);
    }

    final QuasaliaWebViewClient owner;

    final AppSettings prefs;
}
