/*
 * Draws either a filled rounded rectangle in a caller-chosen color and opacity or a fixed drawable
 * background, picking the branch on each draw from the flag that applyColor sets. applyColor
 * stores the color, opacity and flag and then invalidates, so the next onDraw uses the new values.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quasalia.R;
import com.quasalia.utils.StringUtils;

public class CustomView extends View
{
    private int color;
    private int alpha;

    private Context context;

    private boolean useRoundBackground;

    public CustomView(Context context)
    {
        super(context);
        initView(context);
    }

    public CustomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        useRoundBackground = false;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(useRoundBackground)
        {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);

            // Corner radius of 10 pixels on both axes, not scaled by screen density.
            float cornersSize = 10;

            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, cornersSize, cornersSize, paint);

            setBackgroundColor(Color.TRANSPARENT);
        }
        else
        {
            setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        }
    }

    public void applyColor(int color, String alpha, boolean useRoundBackground)
    {
        this.color = color;
        this.useRoundBackground = useRoundBackground;
        if(StringUtils.isValid(alpha))
        {
            // Turns a fraction string into the 0 to 255 paint alpha, e.g. "0.5" gives (int)(255 *
            // 0.5) = 127; when the check fails, the previous alpha is kept, and that is 0 until a
            // value is first accepted.
            this.alpha = (int) (255 * Float.valueOf(alpha));
        }

        invalidate();
    }
}
