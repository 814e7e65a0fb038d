/*
 * Finishes the usertype 3 path of LinkRouter.openUrlByType once the server answers. If the body
 * parses into a LoginResult with rt equal to 1, the returned identifier plus "n" is stored in the
 * router's defaultUnid. That value is then appended to the pending URL under the requested
 * parameter name, and the in-app browser opens. Any other outcome opens nothing.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.LoginResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UnidResponseHandler extends AsyncHttpResponseHandler {
    final LinkRouter outer;
    final String url;
    final String paramName;
    final Context context;
    final String pageName;

    UnidResponseHandler(LinkRouter linkRouter, String resultUrl,
                        String paramNameArg, Context contextArg, String pageNameArg) {
        outer = linkRouter;
        url = resultUrl;
        paramName = paramNameArg;
        context = contextArg;
        pageName = pageNameArg;
    }

    /**
     * A null body, a body that does not parse, or an rt other than 1 returns with no navigation
     * and no message to the user.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        if (data == null) {
            return;
        }
        com.orhanobut.logger.Logger.d("获取结果" + new String(data));
        LoginResult LoginResultInfo = JsonUtils.deserialize(new String(data),
                LoginResult.class);
        if (LoginResultInfo != null && LoginResultInfo.getRt() == 1) {
            String dataStr = LoginResultInfo.getUnidstring();
            // Storing the value on the router means a later usertype 3 link opened without a
            // stored user id uses it until resetDefaultUnid runs.
            outer.defaultUnid = dataStr + "n";
            String resultUrl = UrlUtils.appendParam(url, paramName, outer.defaultUnid);
            UrlUtils.reportMissingParam(context, resultUrl);
            ActivityNavigator.openBrowserFromSource(context, resultUrl, "", pageName);
        }
    }

    /**
     * Only the failure body is logged; the user sees nothing and no page opens.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            data, Throwable error) {
        StringUtils.logBytes("getEncryptionId onFailure:", data);
    }
}
