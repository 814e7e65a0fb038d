/*
 * Reports the outcome of one ShareTask to its ShareCallback, with code 1 for success, 2 for error
 * and 3 for cancel. Errors are also logged and reported to UmengStats with the helper's context.
 */
package com.quasalia.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final ShareHelper2.ShareTask shareTask;

    ShareListener(ShareHelper2.ShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The success text appends the platform label, which is empty for an id that
        // getPlatformLabel does not know.
        shareTask.callback.onShare("成功分享到" + shareTask.getOwner().getPlatformLabel(shareTask.platformId), 1, null);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // As in LoginListener, the message is picked by the exception's simple class name and
        // defaults to the generic share-failed text.
        String expName = throwable.getClass().getSimpleName();
        String msgString = "分享失败";
        if ("WechatClientNotExistException".equals(expName)) {
            msgString = "您未安装微信";
        } else if ("WechatTimelineNotSupportedException".equals(expName)) {
            msgString = "目前您的微信版本过低，需要升级QQ才能使用";
        } else if ("QQClientNotExistException".equals(expName)) {
            msgString = "您未安装QQ";
        }

        shareTask.callback.onShare(msgString, 2, throwable);
        Logger.d("throwable=" + throwable.toString() + ";expname=" + expName);
        UmengStats.reportError(shareTask.getOwner().context, throwable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        shareTask.callback.onShare("分享取消", 3, null);
    }
}
