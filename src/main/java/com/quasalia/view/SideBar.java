/*
 * Draws a vertical A to Z index plus '#' and reports which letter a finger is on. A touch maps to
 * an index by its share of the view height. When the index changes, the listener and an optional
 * preview TextView get the letter. Lifting or cancelling clears the selection and hides the
 * preview.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;

public class SideBar extends View {
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private int selectedIndex = -1;
	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint();
	private TextView textView;

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= 16){
			setBackground(new ColorDrawable(0xffffff));
		} else {
			setBackgroundDrawable(new ColorDrawable(0xffffff));
		}
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= 16){
			setBackground(new ColorDrawable(0xffffff));
		} else {
			setBackgroundDrawable(new ColorDrawable(0xffffff));
		}
	}

	public SideBar(Context context) {
		super(context);
		if (Build.VERSION.SDK_INT >= 16){
			setBackground(new ColorDrawable(0xffffff));
		} else {
			setBackgroundDrawable(new ColorDrawable(0xffffff));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division gives each of the 27 rows a whole-pixel height. For example, 810 px
		// gives 30, so A's baseline is at y 30 and '#' at y 810; any remainder is left empty at
		// the bottom.
		int singleHeight = height / letters.length * 1;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#3aaeff"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimension(R.dimen.px2sp_30));
			if (i == selectedIndex) {
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the fake-bold flag, so only the selected letter gets it. This is why
			// colour, typeface and size are set again on every pass.
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// The index is the touch's fraction of the height times 27. For example, y 100 in an 810
		// px view gives 3 (D). The cast truncates toward zero, so points just above the top still
		// map to A, while y at or past the height falls out of range and is ignored.
		final int selectedIndex = (int) (y / getHeight() * letters.length);

		// Only ACTION_UP and ACTION_CANCEL clear the selection. DOWN and MOVE take the default branch.
		switch (action){
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setBackgroundDrawable(new ColorDrawable(0xffffff));
				this.selectedIndex = -1;
				invalidate();
				if (textView != null)
				{
					textView.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				setBackgroundResource(R.drawable.sidebar_background);
				// The listener fires only when the index changes, so moving within one letter's
				// row sends nothing.
				if (oldSelectedIndex != selectedIndex){
					if (selectedIndex >= 0 && selectedIndex < letters.length){
						if (listener != null){
							listener.onTouchingLetterChanged(letters[selectedIndex]);
						}

						if (textView != null){
							textView.setText(letters[selectedIndex]);
							textView.setVisibility(View.VISIBLE);
						}

						this.selectedIndex = selectedIndex;
						invalidate();
					}
				}
				break;
		}

		// Always returns true, so the whole gesture keeps coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
