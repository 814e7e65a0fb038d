/*
 * Handles a tap on the pop-up ad image, and picks one of three paths from the ad settings. A share
 * platform of 0 opens the ad URL or switches to the mall tab. A non-zero platform with a logged-in
 * user starts a share through ShareHelper2. Otherwise the login screen opens. The constructor
 * captures everything the click needs, and the share result handlers later read loadingDialog,
 * message and handler from this object, so those three fields are the state shared with them.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.ui.MainActivity;

final class AdDialogClickListener implements View.OnClickListener {

    final ImageView adImage;
    final AppSettings adData;
    final Context context;
    final int adId;
    final String url;
    final Dialog dialog;
    final String title;
    final Dialog loadingDialog;
    /**
     * Filled in and sent by whichever share result handler runs; it is passed in once rather than
     * obtained per click, so one Message serves every share from this listener.
     */
    final Message message;
    final Handler handler;
    
    AdDialogClickListener(ImageView adImage, AppSettings adData, Context context, int adId, String url, Dialog dialog, String title, Dialog loadingDialog, Message message, Handler handler) {
        super();
        this.adImage = adImage;
        this.adData = adData;
        this.context = context;
        this.adId = adId;
        this.url = url;
        this.dialog = dialog;
        this.title = title;
        this.loadingDialog = loadingDialog;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Disabled while the click is handled to block repeat taps; the mall-tab branch returns
        // before the re-enable at the end, so on that path the image stays disabled.
        this.adImage.setEnabled(false);
        if (this.adData.getPopAdSharePlatform() == 0) {
            EventTracker.trackAdId(this.context, this.adId, "dialog_ad");
            // With platform 0 and an invalid URL, only the tracking event above happens and the
            // dialog stays open.
            if (StringUtils.isValid(this.url)) {
                // A URL containing this path switches the main screen to its tab instead of
                // opening a page; if MainActivity has no instance, only the dialog is dismissed.
                if (this.url.contains("/quasalia/mallmore")) {
                    MainActivity mainActivity = MainActivity.getInstance();
                    if (mainActivity != null) {
                        mainActivity.selectQuasaliaTab(this.context);
                    }
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                    return;
                } else {
                    LinkRouter.getInstance(this.context.getApplicationContext()).openUrlWithLogin(this.context, this.title, this.url, "popAd", 5);
                    // An adId of -1 still opens the link but skips the pop-ad tracking request.
                    if (this.adId != -1) {
                        String unId = ApiUrls.getInstance().getUnid();
                        ApiUrls.trackPopAd(unId, this.adId, this.context, this.adData, "popAd");
                    }
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
            }
        } else if (this.adData.isLoggedIn()) {
            // Reached only when the platform is non-zero and the user is logged in; every share
            // field comes from the pop-ad settings, and shareId -1 marks the share as not tied to
            // a stored item.
            EventTracker.trackAdId(this.context, this.adId, "dialog_ad_share");
            Share shareData = new Share();
            shareData.shareTitle = this.adData.getPopAdShareTitle();
            shareData.shareContent = this.adData.getPopAdShareContent();
            shareData.shareWeiboContent = this.adData.getPopAdShareContent();
            shareData.shareId = -1;
            shareData.shareUrl = this.adData.getPopAdShareUrl();
            shareData.shareImageUrl = this.adData.getPopAdShareImg();
            // Platforms 1, 2, 3 and 4 map to share codes 9, 7, 2 and 3, each with its own result
            // handler; any other value builds the Share, starts nothing and still dismisses the
            // dialog. The casts here need context to be an Activity.
            if (this.adData.getPopAdSharePlatform() == 1) {
                // The loading dialog is shown only while the Activity is alive and not already
                // showing it; the result handler dismisses it.
                if (!((Activity) this.context).isFinishing() && this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                this.adData.setAkFlag(true);
                ShareHelper2.getInstance(this.context).share(shareData, 9, new AdShareResultHandler9(this));
            } else if (this.adData.getPopAdSharePlatform() == 2) {
                if (!((Activity) this.context).isFinishing() && this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                this.adData.setAkFlag(true);
                ShareHelper2.getInstance(this.context).share(shareData, 7, new AdShareResultHandler7(this));
            } else if (this.adData.getPopAdSharePlatform() == 3) {
                if (!((Activity) this.context).isFinishing() && this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                this.adData.setAkFlag(true);
                ShareHelper2.getInstance(this.context).share(shareData, 2, new AdShareResultHandler2(this));
            } else if (this.adData.getPopAdSharePlatform() == 4) {
                if (!((Activity) this.context).isFinishing() && this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
                this.adData.setAkFlag(true);
                ShareHelper2.getInstance(this.context).share(shareData, 3, new AdShareResultHandler3(this));
            }
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } else {
            // Login is requested with request code 5 and source popAd; the cast needs context to
            // be an Activity, or a ClassCastException is thrown.
            ActivityNavigator.startLoginForResult((Activity) this.context, true, 5, "umeng_come_from", "popAd", null);
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        this.adImage.setEnabled(true);
    }
}
