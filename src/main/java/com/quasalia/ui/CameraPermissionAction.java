/*
 * Adapts the raw RxJava Action1 callback from RxPermissions to
 * AvatarPickListener.onCameraPermission by casting each emitted value to Boolean. Instances come
 * only from the static of factory.
 */
package com.quasalia.ui;

final class CameraPermissionAction implements rx.functions.Action1 {
    private final AvatarPickListener listener;
    private CameraPermissionAction(AvatarPickListener listener) { this.listener = listener; }
    static rx.functions.Action1 of(AvatarPickListener listener) { return new CameraPermissionAction(listener); }
    @Override
    public void call(Object granted) {
        listener.onCameraPermission((Boolean) granted);
    }
}
