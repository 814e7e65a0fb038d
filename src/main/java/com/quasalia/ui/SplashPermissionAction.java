package com.quasalia.ui;

/**
 * 将布尔结果转交给启动页的动作
 */
final class SplashPermissionAction implements rx.b.b {

    private final SplashActivity activity;

    private SplashPermissionAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(SplashActivity activity) {
        return new SplashPermissionAction(activity);
    }

    /**
     * The argument is cast to Boolean; any other type throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        SplashActivity.navigateAfterDelay(activity, (Boolean)o);
    }
}
