package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.a.a;

// 隐藏更新浮标动画监听
class CategoryHideAnimatorListener implements a.a_2 {

    final TodayReservePriceCategoryActivity activity;

    CategoryHideAnimatorListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a animation) {
    }

    @Override
    public void b(a animation) {
        // Only b acts. It hides the update bar but keeps its layout space, and clears any view
        // animation left on it.
        activity.updateProductBar.setVisibility(View.INVISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void c(a animation) {
    }

    @Override
    public void d(a animation) {
    }
}
