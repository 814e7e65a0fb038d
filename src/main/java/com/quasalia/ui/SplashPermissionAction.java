/*
 * Rx action that casts each emitted value to Boolean and passes it to the splash activity's
 * navigateAfterDelay. Callers obtain it only through create, because the constructor is private.
 */
package com.quasalia.ui;

/**
 * 将布尔结果转交给启动页的动作
 */
final class SplashPermissionAction implements rx.functions.Action1 {

    private final SplashActivity activity;

    private SplashPermissionAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SplashActivity activity) {
        return new SplashPermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.navigateAfterDelay((Boolean)o);
    }
}
