/*
 * Logs users in through ShareSDK and shares content to QQ, Sina Weibo, WeChat and WeChat Moments,
 * with integer ids 2, 3, 7 and 9 picking the platform. One lazily created instance owns a single
 * worker thread. share queues a ShareTask, which fills missing fields with defaults, builds
 * platform-specific ShareParams and hands them to the SDK with a ShareListener that reports back
 * through ShareCallback. Login answers at once from a stored account where it can; otherwise it
 * asks the SDK for user info through a LoginListener.
 */
package com.quasalia.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.entity.Share;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareHelper2 {

    private static ShareHelper2 instance;

    /**
     * Used by ShareTask for resources and the SDK, and by ShareListener for error reporting. It is
     * the context passed to the first getInstance call.
     */
    Context context;

    private ThreadPoolExecutor executor;

    private ShareHelper2(Context ctx) {
        context = ctx;

        // One core thread, one maximum thread and an unbounded queue, so shares run one at a time
        // in the order they were submitted.
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static ShareHelper2 getInstance(Context context) {
        if (instance == null)
            instance = new ShareHelper2(context);
        return instance;
    }

    public void login(Context ctx, int platformID, final LoginCallback2 loginCallback ) {
        // Without network the method returns without calling either callback method.
        if (NetUtil.isNetworkAvailable(ctx, true)) {
            Platform pp = ShareSDK.getPlatform(ctx, getPlatformName(platformID));
            // For any platform but 7, an already authorized account with a valid stored user id is
            // reported at once, on the calling thread, without province, city or country.
            if (pp.isValid() && platformID != 7) {
                String userID = pp.getDb().getUserId();
                if (StringUtils.isValid(userID)) {
                    String username = pp.getDb().getUserName();
                    String icon = pp.getDb().getUserIcon();
                    PlatFormInfo info = new PlatFormInfo();
                    info.platform = String.valueOf(platformID);
                    info.userName = username;
                    info.userId = userID;
                    info.userIcon = icon;
                    info.sex = pp.getDb().getUserGender();
                    loginCallback.onSuccess(info);
                    return;
                }
            }
            // Otherwise the result comes later through LoginListener, which reads the response to
            // showUser.
            pp.setPlatformActionListener(new LoginListener(this, platformID, loginCallback, ctx));
            pp.SSOSetting(false);
            pp.showUser(null);
        }
    }

    /**
     * Returns at once; the share itself runs on the executor's worker thread.
     */
    public void share(Share share, int platformID, ShareCallback shareCallback) {
        executor.execute(new ShareTask(context, share, platformID, shareCallback));
    }

    /**
     * Runnable queued by share. ShareListener reads its callback and platformId and reaches the
     * outer helper through getOwner.
     */
    class ShareTask implements Runnable {

        private Context context;
        int platformId;
        private Share share;
        ShareCallback callback;

        public ShareTask(Context ctx, Share share, int platformId, ShareCallback shareCallback) {
            context = ctx;
            this.share = share;
            this.platformId = platformId;
            callback = shareCallback;
        }

        ShareHelper2 getOwner() {
            return ShareHelper2.this;
        }

        @Override
        public void run() {

            // A null share is replaced with a fresh Share holding all defaults. Any shareType
            // other than 0 goes through unchanged.
            if (share == null)
                share = fillShareDefaults(share);
            else {
                switch (share.shareType) {
                    case 0:
                        // For type 0, a missing title or content replaces both with the default
                        // texts. Otherwise only a missing image or link is filled, and the link
                        // comes from getShareUrl rather than the default share URL.
                        if (!StringUtils.isValid(share.shareTitle) || !StringUtils.isValid(share.shareContent)) {
                            share = fillShareDefaults(share);
                            break;
                        }
                        if (!StringUtils.isValid(share.shareImageUrl))
                            share.shareImageUrl = ApiUrls.getInstance().getDefaultShareImageUrl();
                        if (!StringUtils.isValid(share.shareUrl))
                            share.shareUrl = ApiUrls.getInstance().getShareUrl();
                        break;
                    case 1:
                        break;

                }
            }

            // An id with no parameter builder gives null params; then nothing is shared and the
            // callback is never called.
            Platform.ShareParams sp = buildShareParams(platformId, share);

            Platform platform = ShareSDK.getPlatform(context, getPlatformName(platformId));
            // The listener is set before share is called, so the SDK reports the outcome to this
            // task's callback.
            platform.setPlatformActionListener(new ShareListener(this));

            if (sp != null)
                platform.share(sp);
        }
    }


    /**
     * Always overwrites title and content with the string resources, and keeps a link or image
     * that is already valid. The Weibo text joins title and link with a space: for example, title
     * "T" and link "u" give "T u".
     */
    private Share fillShareDefaults(Share share) {
        if (share == null)
            share = new Share();
        share.shareTitle = context.getResources().getString(R.string.share_title);
        share.shareContent = context.getResources().getString(R.string.share_default);
        if (!StringUtils.isValid(share.shareUrl))
            share.shareUrl = ApiUrls.getInstance().getDefaultShareUrl();
        if (!StringUtils.isValid(share.shareImageUrl))
            share.shareImageUrl = ApiUrls.getInstance().getDefaultShareImageUrl();
        share.shareWeiboContent = share.shareTitle + " " + share.shareUrl;
        return share;
    }

    /**
     * Maps a Share to one platform's SDK parameter class. shareType 1 sends plain text, 2 sends
     * the first image of the JSON list in shareImgList, and any other type sends a title, link and
     * image. Returns null for a null share or an unknown id.
     */
    private Platform.ShareParams buildShareParams(int platformID, Share share) {

        Platform.ShareParams sp = null;

        if (share == null)
            return null;

        switch (platformID) {
            case 3:
                SinaWeibo.ShareParams swsp = new SinaWeibo.ShareParams();
                switch (share.shareType) {
                    case 1:
                        swsp.text = share.shareText;
                        break;
                    case 2:
                        String imgs = ShareImageHelper.getInstance().getFirstImage(share.shareImgList);
                        if (StringUtils.isValid(imgs) && imgs.contains("https"))
                            swsp.imageUrl = imgs.replace("https", "http");
                        else
                            swsp.imageUrl = imgs;

                        break;
                    default:
                        swsp.text = share.shareWeiboContent;
                        // In the link form, the http rewrite is written back into
                        // share.shareImageUrl itself.
                        if (StringUtils.isValid(share.shareImageUrl) && share.shareImageUrl.contains("https"))
                            share.shareImageUrl = share.shareImageUrl.replace("https", "http");
                        swsp.imageUrl = share.shareImageUrl;

                }


                sp = swsp;
                break;
            case 2:
                QQ.ShareParams qqsp = new QQ.ShareParams();
                switch (share.shareType) {
                    case 1:
                        qqsp.text = share.shareText;
                        break;
                    case 2:
                        qqsp.imageUrl = ShareImageHelper.getInstance().getFirstImage(share.shareImgList);
                        break;
                    default:
                        qqsp.title = share.shareTitle;
                        qqsp.titleUrl = share.shareUrl;
                        qqsp.text = share.shareContent;
                        qqsp.imageUrl = share.shareImageUrl;

                }

                sp = qqsp;
                break;
            case 7:
                Wechat.ShareParams wcfsp = new Wechat.ShareParams();
                switch (share.shareType) {
                    case 1:
                        // WeChat gets a share type code: the same 1 and 2 as shareType for text
                        // and image, and 4 for the link form.
                        wcfsp.setShareType(1);
                        wcfsp.text = share.shareText;
                        break;
                    case 2:
                        wcfsp.setShareType(2);
                        wcfsp.imageUrl = ShareImageHelper.getInstance().getFirstImage(share.shareImgList);
                        break;
                    default:
                        wcfsp.setShareType(4);
                        wcfsp.title = share.shareTitle;
                        wcfsp.text = share.shareContent;
                        wcfsp.url = share.shareUrl;
                        wcfsp.imageUrl = share.shareImageUrl;
                }
                sp = wcfsp;
                break;
            case 9:
                WechatMoments.ShareParams wcmsp = new WechatMoments.ShareParams();
                // Moments has no image-only case, so shareType 2 is sent in the link form with
                // title, link and shareImageUrl.
                switch (share.shareType) {
                    case 1:
                        wcmsp.setShareType(1);
                        wcmsp.text = share.shareText;
                        break;
                    default:
                        wcmsp.setShareType(4);
                        wcmsp.title = share.shareTitle;
                        wcmsp.url = share.shareUrl;
                        wcmsp.imageUrl = share.shareImageUrl;
                }
                sp = wcmsp;
                break;
            default:
                break;
        }
        return sp;
    }

    /**
     * Returns null for ids other than 2, 3, 7 and 9, including 8, which has a label but no
     * platform class here.
     */
    private String getPlatformName(int platformID) {
        String platform = null;
        switch (platformID) {
            case 2:
                platform = QQ.NAME;
                break;
            case 3:
                platform = SinaWeibo.NAME;
                break;
            case 7:
                platform = Wechat.NAME;
                break;
            case 9:
                platform = WechatMoments.NAME;
                break;
            default:
                break;
        }
        return platform;
    }

   /**
    * Display name used in ShareListener's success message; an unknown id gives an empty string.
    */
   String getPlatformLabel(int platformID) {
        String platform = "";
        switch (platformID) {
            case 2:
                platform = "QQ";
                break;
            case 3:
                platform = "新浪微博";
                break;
            case 7:
                platform = "微信";
                break;
            case 8:
                platform = "QQ空间";
                break;
            case 9:
                platform = "朋友圈";
                break;

            default:
                break;

        }
        return platform;
    }

    /**
     * Removes the stored account for ids 3, 8, 7, 9 and 2 in turn, then tells the SDK to clear
     * cookies on the next authorization.
     */
    public void logout(Context ctx) {
        Platform pp = ShareSDK.getPlatform(ctx, getPlatformName(3));
        if (pp != null)
            pp.removeAccount();
        pp = ShareSDK.getPlatform(ctx, getPlatformName(8));
        if (pp != null)
            pp.removeAccount();
        pp = ShareSDK.getPlatform(ctx, getPlatformName(7));
        if (pp != null)
            pp.removeAccount();
        pp = ShareSDK.getPlatform(ctx, getPlatformName(9));
        if (pp != null)
            pp.removeAccount();
        pp = ShareSDK.getPlatform(ctx, getPlatformName(2));
        if (pp != null)
            pp.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /**
     * action is 2 for an SDK error and 3 for a cancel, as passed by LoginListener.
     */
    public interface LoginCallback2 {
        void onSuccess(PlatFormInfo info);

        void onFailure(String error, Throwable errThrowable, int action);
    }

    /**
     * ls is 1 on success, 2 on error and 3 on cancel, as set by ShareListener; throwable is
     * non-null only on error.
     */
    public interface ShareCallback {
        void onShare(String message, int ls, Throwable throwable);
    }
}
