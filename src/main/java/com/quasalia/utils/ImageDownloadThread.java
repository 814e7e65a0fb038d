/*
 * Background thread that trims the share-image cache, then downloads each URL of a list into it
 * and hands the resulting file URIs to the owner's ImageCallback. ShareImageHelper.startDownload
 * creates and starts it. Images arrive in list order, and a skipped URL is simply absent from the
 * result.
 */
package com.quasalia.utils;

import android.net.Uri;

import java.util.ArrayList;

class ImageDownloadThread extends Thread {
    final ShareImageHelper owner;
    final ArrayList urls;

    ImageDownloadThread(ShareImageHelper owner, ArrayList urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void run() {
        super.run();
        try {
            owner.trimCache();
            ArrayList<Uri> images = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                String url = (String) urls.get(i);
                if (StringUtils.isValid(url)) {
                    // Naming the file by the MD5 of its URL maps the same URL to the same cache
                    // file, which downloadImage then returns without fetching it again.
                    String imgName = HashUtils.md5(url) + ".png";
                    // A null result skips that URL, and so does an exception; the loop goes on
                    // and the callback is still called.
                    try {
                        Uri uri = owner.downloadImage(url, owner.cacheDir, imgName);
                        if (uri != null)
                            images.add(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (owner.callback != null)
                owner.callback.onImagesReady(images);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
