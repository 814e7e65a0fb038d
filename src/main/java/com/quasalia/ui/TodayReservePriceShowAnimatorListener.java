package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.a.a;

// 显示更新浮标动画监听
class TodayReservePriceShowAnimatorListener implements a.a_2 {

    final TodayReservePriceActivity activity;

    TodayReservePriceShowAnimatorListener(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a animation) {
    }

    @Override
    public void b(a animation) {
        // Only b acts. It makes the update bar visible and clears any view animation left on it,
        // while a, c and d do nothing.
        activity.updateProductBar.setVisibility(View.VISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void c(a animation) {
    }

    @Override
    public void d(a animation) {
    }
}
