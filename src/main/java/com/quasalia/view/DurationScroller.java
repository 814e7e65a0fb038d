/*
 * A Scroller that stretches every scroll's duration by a settable factor, so larger factors make
 * page transitions slower.
 */
package com.quasalia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 按比例控制滑动时长，值越大切换的速度越慢
 */
public class DurationScroller extends Scroller {

    /**
     * 值越大切换的速度越慢，1.0为正常滑动
     */
    private double scale = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration is multiplied by scale and truncated to int. For example, 250 at scale 2.0
        // becomes 500, and at 0.5 it becomes 125.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scale));
    }

}
