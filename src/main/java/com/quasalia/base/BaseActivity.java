/*
 * Adds swipe-to-go-back to AbsActivity. After the base onCreate has set the content, the content
 * view is moved into a SlidingPaneLayout, and opening the pane triggers onBackPressed through
 * SwipeBackPanelListener. It also obtains the ShakeDetector instance and removes itself as a
 * listener on pause.
 */
package com.quasalia.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.common.ShakeDetector;

public abstract class BaseActivity extends AbsActivity implements ShakeDetector.OnShakeListener {
    private ShakeDetector shakeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because it moves the content view that setContentLayout put
        // in place.
        setupSwipeBack();
        shakeDetector = ShakeDetector.getInstance(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shakeDetector != null) {
            shakeDetector.removeListener(this);
        }

    }


    protected View getContentView() {
        // The decor view's first child is taken as the content to wrap.
        return ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
    }

    /**
     * 将内容视图包进 SlidingPaneLayout，实现侧滑返回
     */
    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    private void setupSwipeBack() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SlidingPaneLayout wrapper = (SlidingPaneLayout) inflater.inflate(
                R.layout.swipe_decor_wrapper, null);

        ViewGroup decor = (ViewGroup) wrapper.findViewById(R.id.swipe_container);

        View vi = getContentView();
        ViewGroup decorChild = (ViewGroup) vi.getParent();

        ViewGroup.LayoutParams params = vi.getLayoutParams();
        // A view can have only one parent, so it is detached first; the wrapper then takes its
        // slot with the same layout params.
        decorChild.removeView(vi);
        decor.addView(vi);

        decorChild.addView(wrapper, params);
        // Transparent backgrounds here and on the window let whatever lies beneath show as the
        // pane slides away.
        decorChild.setBackgroundColor(Color.TRANSPARENT);

        if ( Build.VERSION.SDK_INT >= 21 ) {
            decor.setElevation( 11.8f );
        } else {
            wrapper.setShadowResource(R.drawable.panel_shadow);
        }

        wrapper.setSliderFadeColor(Color.TRANSPARENT);
        wrapper.setPanelSlideListener(new SwipeBackPanelListener(this));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


}
