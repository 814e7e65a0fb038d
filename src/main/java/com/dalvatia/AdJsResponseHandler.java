/*
 * Turns a downloaded JSON array of script strings into WebAdJsInfo entries and appends them to a
 * list supplied by the caller. It also stores the raw response text in AppSettings. Because the
 * list is shared with the caller, its entries appear only once onSuccess runs. A failed request
 * only logs the body.
 */
package com.dalvatia;

import android.content.Context;

import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class AdJsResponseHandler extends AsyncHttpResponseHandler {
    final Context context;
    /**
     * Owned by the caller. This handler only appends to it and never clears it, so a reused list
     * keeps its earlier entries.
     */
    final ArrayList list;

    AdJsResponseHandler(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (StringUtils.isNotEmpty(responseBody)) {
            try {
                if (JsonUtils.isJsonValid(new String(responseBody))) {
                    // Valid JSON that is not an array, such as an object, makes this constructor
                    // throw JSONException, which the catch below only prints.
                    JSONArray jsonArray = new JSONArray(new String(responseBody));
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // The raw text is saved only for a non-empty array, and before any entry
                        // is added to the list.
                        AppSettings.getInstance(this.context).setJsListData(new String(responseBody));

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            WebAdJsInfo webAdJsInfo = new WebAdJsInfo();
                            String func = jsonArray.optString(i);
                            func = func.replace("\\", "");
                            // Backslashes are stripped first and then the script is wrapped. For
                            // example, the element alert(1) becomes javascript:alert(1);.
                            func = "javascript:" + func + ";";
                            webAdJsInfo.jsFunctionInfo = func;
                            this.list.add(webAdJsInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("webViewUtil", responseBody);
    }
}
