/*
 * Receives prepared share images and passes them to the share handler as message 19.
 */
package com.quasalia.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

class ShareImageCallback implements ShareImageHelper.ImageCallback {
    final ShareRequestCallback request;

    ShareImageCallback(ShareRequestCallback request) {
        this.request = request;
    }

    @Override
    public void onImagesReady(ArrayList<Uri> uris) {
        // After ShareHelper.release() the handler is null, so ready images are dropped.
        if(request.helper.handler != null){
            Message msg = Message.obtain();
            if(msg == null){
                msg = new Message();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("shareImgList", uris);
            // Only share type 3 sends text with the images; other types send the URI list alone.
            if(request.helper.share.shareType == 3) {
                bundle.putString("shareText", request.helper.share.shareText);
            }
            msg.setData(bundle);
            msg.what = 19;
            request.helper.handler.sendMessage(msg);
        }
    }
}
