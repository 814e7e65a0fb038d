/*
 * Drawable that paints text with its own TextPaint and sizes itself to that text. The constructor
 * seeds size, typeface, style and color from the theme's textAppearance, falling back to 15px, the
 * default face and opaque black. Setters that change text metrics call updateLayout, which
 * rebuilds a StaticLayout and resets bounds to its size; those bounds become the intrinsic width
 * and height. Color comes from a ColorStateList and is re-resolved whenever the drawable state
 * changes. draw shifts the canvas to the assigned bounds and paints the layout, or paints the text
 * along textPath when that is non-null.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextLayoutDrawable extends Drawable {
    private static final int[] TEXT_APPEARANCE_ATTRS = { android.R.attr.textAppearance };
    private static final int[] TEXT_ATTRS = { android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor };
    private StaticLayout layout;
    private CharSequence text;
    private ColorStateList textColors;
    private Resources resources;
    private Path textPath;
    private Rect bounds;
    private TextPaint paint;
    private Layout.Alignment alignment;

    public TextLayoutDrawable(Context context) {
        alignment = Layout.Alignment.ALIGN_NORMAL;
        text = "";

        resources = context.getResources();
        bounds = new Rect();
        paint = new TextPaint(1);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        int appearanceId = -1;
        int textStyle = -1;
        int typeFaceValue = -1;
        int textSize = 15;
        ColorStateList textColor = null;

        // Only the theme's textAppearance resource id is read here; -1 marks a theme without one.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        appearanceId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        // Cleared so the null check below tells whether an appearance style was actually found.
        typedArray = null;
        if (appearanceId != -1) {
            typedArray = context.obtainStyledAttributes(appearanceId, TEXT_ATTRS);
        }

        if(typedArray != null) {
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                // getIndex returns a position in TEXT_ATTRS, so cases 0 to 3 match textSize,
                // typeface, textStyle and textColor in array order; reordering the array breaks
                // this mapping.
                switch (attr) {
                    case 0:
                        // Returns pixels, so the default of 15 is also treated as 15px.
                        textSize = typedArray.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typeFaceValue = typedArray.getInt(attr, typeFaceValue);
                        break;
                    case 2:
                        textStyle = typedArray.getInt(attr, textStyle);
                        break;
                    case 3:
                        textColor = typedArray.getColorStateList(attr);
                        break;
                }
            }
            typedArray.recycle();
        }

        if(textColor == null) {
            textColor = ColorStateList.valueOf(0xff000000);
        }

        setTextColors(textColor);
        applyTextSize(textSize);

        Typeface typeface = null;
        // Only 1, 2 and 3 select a family; -1, 0 or any other value leaves the typeface null.
        switch(typeFaceValue) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
        }
        setTypefaceStyle(typeface, textStyle);
        // Called again because applyTextSize and setTypeface return early when nothing changes,
        // and setTextColors never rebuilds; this guarantees a layout exists before draw.
        updateLayout();
    }

    public void setText(CharSequence s) {
        // Null becomes an empty string, so measuring and drawing never receive null.
        text = s == null ? "" : s;
        updateLayout();
    }

    public void setTextSize(int unit, float size) {
        // Converts to pixels; for example, 14 sp at a scaled density of 2 gives 28px.
        size = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        applyTextSize(size);
    }

    private void applyTextSize(float textSize) {
        // Skips the layout rebuild when the size is unchanged.
        if (textSize == paint.getTextSize()) { return; }
        paint.setTextSize(textSize);
        updateLayout();
    }

    public void setTypeface(Typeface typeface) {
        // Reference comparison, so an equal but distinct Typeface still triggers a rebuild.
        if (paint.getTypeface() == typeface) { return; }
        paint.setTypeface(typeface);
        updateLayout();
    }

    public void setTypefaceStyle(Typeface family, int style) {
        if (style > 0) {
            Typeface typeface = family == null ? Typeface.defaultFromStyle(style) : Typeface.create(family, style);
            setTypeface(typeface);
            int fauxStyle = typeface != null ? typeface.getStyle() : 0;
            // XOR with all ones is a bitwise NOT, leaving the requested style bits the font lacks;
            // for bold-italic (3) on a bold-only font (1), 3 & ~1 = 2, so only italic is faked by
            // skewing.
            fauxStyle = style & (fauxStyle ^ 0xFFFFFFFF);
            paint.setFakeBoldText((fauxStyle & 0x1) != 0);
            paint.setTextSkewX((fauxStyle & 0x2) != 0 ? -0.25F : 0.0F);
        } else {
            // A style of zero or below drops any faked bold or skew and uses the family unchanged.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0F);
            setTypeface(family);
        }
    }

    public void setTextColor(int textColor) {
        setTextColors(ColorStateList.valueOf(textColor));
    }

    public void setTextColors(ColorStateList colorStateList) {
        textColors = colorStateList;
        // Applies the current state at once instead of waiting for the next state change.
        updateTextColor(getState());
    }

    private void updateLayout() {
        if (textPath != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // Width is the desired width rounded up, so text measuring 40.3px gets a 41px layout
            // and does not wrap.
            double leftWidth = Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, (int) leftWidth, alignment, 1.0F, 0.0F, false);
            // The layout's size becomes the intrinsic size reported by the getters.
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }
        invalidateSelf();
    }

    private boolean updateTextColor(int[] stateSet) {
        int textColor = -1;
        // If no color matches the state, -1 is used, which as an ARGB int is opaque white.
        textColor = textColors.getColorForState(stateSet, textColor);
        boolean changed = false;
        // Returns true only on a real color change, which is what onStateChange reports to trigger
        // a redraw.
        if (paint.getColor() != textColor) {
            paint.setColor(textColor);
            changed = true;
        }
        return changed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Assigned bounds replace the layout-derived size until the next updateLayout.
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        return updateTextColor(stateSet);
    }

    @Override
    public int getIntrinsicHeight() {
        // Empty bounds report -1, meaning no intrinsic size.
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving, translating and restoring lets the layout draw from its own origin at the
        // bounds' corner and leaves the canvas as it was.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (textPath == null) {
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), textPath, 0.0F, 0.0F, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because text covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint.getColorFilter() != colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }
}
