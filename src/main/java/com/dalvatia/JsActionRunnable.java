/*
 * Turns one page request into a native action. Mode 0 opens content in the browser directly. Any
 * other mode needs a logged-in user before dispatch builds a URL based on type. A user who is not
 * logged in is sent to LoginActivity with a JsLoginCallback. That callback calls dispatch after
 * login, or reports failure to the page's callbackName.
 */
package com.dalvatia;

import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.UrlUtils;

class JsActionRunnable implements Runnable {
    final JsInterface jsInterface;
    final int mode;
    final String content;
    final String callbackName;
    /**
     * Chooses how dispatch changes the URL: 1 appends the stored token, 2 the current unid, 4 an
     * encoded unid under key "41", and 5 applies ensureBasic. For example, type 3 opens nothing.
     */
    final int type;

    JsActionRunnable(JsInterface jsInterface, int mode, String content, String callbackName, int type) {
        this.jsInterface = jsInterface;
        this.mode = mode;
        this.content = content;
        this.callbackName = callbackName;
        this.type = type;
    }

    @Override
    public void run() {
        if(mode == 0) {
            // Mode 0 skips both the login check and the type handling, so content is opened
            // exactly as given.
            ActivityNavigator.openBrowser(jsInterface.activity, content, null);
        } else if(AppSettings.getInstance(jsInterface.activity).isLoggedIn()) {
            dispatch(content);
        } else {
            // The action is deferred rather than dropped: JsLoginCallback keeps this runnable and
            // resumes dispatch with the same content.
            LoginActivity.startLogin(jsInterface.activity, new JsLoginCallback(this), "login_come_from_h5");
        }
    }

    // Builds the target URL for the given type and opens it; other types are ignored
    final void dispatch(String url) {
        String targetUrl;
        if(type == 1) {
            targetUrl = UrlUtils.appendTokenFromPrefs(jsInterface.activity, url);
        } else if(type == 2) {
            targetUrl = UrlUtils.appendCurrentUnid(jsInterface.activity, url);
        } else if(type == 4) {
            targetUrl = LinkRouter.getInstance(jsInterface.activity).appendUnidEncoded("41", url);
        } else {
            if(type != 5) {
                return;
            }

            targetUrl = UrlUtils.ensureBasic(jsInterface.activity, url);
        }

        ActivityNavigator.openBrowser(jsInterface.activity, targetUrl, null);
    }
}
