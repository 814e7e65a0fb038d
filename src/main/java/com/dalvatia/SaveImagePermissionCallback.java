/*
 * Carries a save-image request's URL and callback name through the permission subscription and,
 * when the result arrives, passes them with the emitted flag to SaveImageRunnable.saveImage.
 */
package com.dalvatia;

final class SaveImagePermissionCallback implements rx.functions.Action1 {
    private final SaveImageRunnable saveImageRunnable;
    private final String url;
    private final String callback;

    private SaveImagePermissionCallback(SaveImageRunnable saveImageRunnable, String url, String callback) {
        this.saveImageRunnable = saveImageRunnable;
        this.url = url;
        this.callback = callback;
    }

    public static rx.functions.Action1 create(SaveImageRunnable saveImageRunnable, String url, String callback) {
        return new SaveImagePermissionCallback(saveImageRunnable, url, callback);
    }

    @Override
    public void call(Object object) {
        // The emitted item is cast to Boolean to serve as the granted flag.
        saveImageRunnable.saveImage(url, callback,(Boolean) object);
    }
}
