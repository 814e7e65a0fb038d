package com.quasalia.utils;

import android.view.View;

class FadeOutAnimatorListener implements com.nineoldandroids.a.a.a_2 {

    final BottomTipDialog host;

    FadeOutAnimatorListener(BottomTipDialog host) {
        this.host = host;
    }

    @Override
    public void a(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void b(com.nineoldandroids.a.a animation) {
        // The animations on all three price layouts are cleared first.
        host.oldPriceLayout.clearAnimation();
        host.returnPriceLayout.clearAnimation();
        host.newPriceLayout.clearAnimation();
        // When expanded, HideBarRunnable is stored in hideRunnable and posted on tipContentLayout
        // to run 1500 ms later. Otherwise the tip is only marked hidden.
        if (host.expanded) {
            // 自动隐藏
            host.hideRunnable = new HideBarRunnable(this);
            host.tipContentLayout.postDelayed(host.hideRunnable, 1500);
        } else {
            host.tipHidden = true;
        }
    }

    @Override
    public void c(com.nineoldandroids.a.a animation) {
        // GONE also frees the layout space contentLayoutA took.
        host.contentLayoutA.setVisibility(View.GONE);
    }

    @Override
    public void d(com.nineoldandroids.a.a animation) {
    }
    
}
