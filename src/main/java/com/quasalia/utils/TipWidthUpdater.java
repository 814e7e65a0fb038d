/*
 * Widens the tip layout on each frame of a ValueAnimator. It turns the animated integer into a
 * fraction by dividing by 100. Once the fraction passes 0.2, the text is set and the labels are
 * shown. The layout width is then interpolated from its current width toward the anchor's width
 * minus padding on both sides.
 */
package com.quasalia.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

class TipWidthUpdater implements ValueAnimator.AnimatorUpdateListener{
    final TextView label;
    final String text;
    final boolean showSecond;
    final TextView secondLabel;
    final RelativeLayout layout;
    final View anchor;

    TipWidthUpdater(BottomTipDialog owner, TextView label, String text, boolean showSecond, TextView secondLabel, RelativeLayout layout, View anchor){
        this.owner = owner;
        this.label = label;
        this.text = text;
        this.showSecond = showSecond;
        this.secondLabel = secondLabel;
        this.layout = layout;
        this.anchor = anchor;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation){
        // An animated value of 50 gives f = 0.5. The start and end range of the animator is set by
        // whoever creates it.
        float f = (float)((Integer)animation.getAnimatedValue()).intValue() / 100F;
        // The text and labels appear only above 0.2.
        if(f > 0.2) {
            label.setText(text);
            if(label.getVisibility() == View.GONE)
                label.setVisibility(View.VISIBLE);
            if(showSecond && secondLabel != null && secondLabel.getVisibility() == View.GONE)
                secondLabel.setVisibility(View.VISIBLE);
        }
        // Each update starts from the layout's current width. With layout width 200, anchor width
        // 1080 and padding 20, the target is 1040, and f = 0.5 gives 200 + 0.5 × (1040 − 200) =
        // 620. Only the LayoutParams width is written here.
        layout.getLayoutParams().width = evaluator.evaluate(f, Integer.valueOf(layout.getWidth()), Integer.valueOf(anchor.getWidth() - (int)owner.context.getResources().getDimension(R.dimen.bottom_tip_dialog_padding) * 2));
    }

	private IntEvaluator evaluator;
    final BottomTipDialog owner;
}
