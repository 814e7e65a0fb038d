/*
 * Coordinates a share flow between a web bridge, a ShareDialog and a ShareHandler. The listeners
 * it builds write into its package-private fields (share, position, popupView), then post messages
 * 17, 18 or 19 to the handler, which updates the dialog or starts a WeChat timeline share.
 * release() clears pending messages and nulls the handler.
 */
package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.entity.Share;
import com.quasalia.view.ShareDialog;
import com.dalvatia.ShareJsBridge;

public class ShareHelper {
    Context context;
    ShareDialog popupView;
    /**
     * Built during field initialization, so the handler is bound to the Looper of the thread that
     * creates this helper.
     */
    Handler handler = new ShareHandler(this);
    int position;
    ImageView imageView;
    TextView textView;
    Share share;
    private Message message;
    public interface ShareCallback {
        void onResult(int menuType);
        boolean isCancelled();
    }

    public ShareHelper(Context context, int position, ShareDialog popupView, ImageView img, TextView tv) {
        this.context = context;
        this.popupView = popupView;
        this.position = position;
        this.imageView = img;
        this.textView = tv;
    }

    /**
     * Returns null if building the listener throws; the exception is reported to UmengStats when a
     * context exists.
     */
    public ShareJsBridge.ShareListener buildShareRequest(String originUrl, final ShareHelper2.ShareCallback shareCallback){
        ShareJsBridge.ShareListener shareListener = null;
        try {
            shareListener = new ShareRequestCallback(this, shareCallback, originUrl);
        } catch (Exception e) {
            if (context != null) {
                UmengStats.reportError(context, e);
            }
            e.printStackTrace();
        }
        return shareListener;
    }

    /**
     * Returns null if creation throws, after reporting to UmengStats when a context exists.
     */
    public ShareJsBridge.BottomMenuListener buildCallback(ShareCallback callback) {
        ShareJsBridge.BottomMenuListener bottomMenuListener = null;
        try {
            bottomMenuListener = ShareResultCallback.create(this, callback);
        } catch (Exception e) {
            if (context != null) {
                UmengStats.reportError(context, e);
            }
            e.printStackTrace();
        }
        return bottomMenuListener;
    }

    /**
     * A cancelled callback stops everything, including the dialog update.
     */
    void notifyResult(ShareCallback callback, int menuType){
        if(callback != null && callback.isCancelled())
            return;
        // A non-zero menu type is reported to the callback, then sent as the new dialog position,
        // for example a menuType of 5 sets position 5.
        if (menuType != 0){
            if(callback != null){
                callback.onResult(menuType);
            }
            message = Message.obtain();
            message.what = 17;
            message.obj = menuType;
            handler.sendMessage(message);
        } else if(popupView != null && !popupView.isMenuLoaded()){
            message = Message.obtain();
            message.what = 17;
            message.obj = position;
            handler.sendMessage(message);
        }
    }

    /**
     * Drops queued messages first, so none reaches the handler after release; the listeners check
     * handler for null before posting.
     */
    public void release(){
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        message = null;
        ShareImageHelper.getInstance().cancelDownload();
    }
}
