/*
 * Shows two custom toasts: a two-line error message, and a credit notice. The credit notice's
 * background follows the succession count stored in AppSettings, and it has animated text and a
 * sound.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.animation.FlipFadeIn;
import com.quasalia.animation.ViewAnimationBase;

public class ToastUtil {
    
	public static void showErrorToast(Context context, String msg1, String msg2) {
		View view = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
		TextView t1=(TextView) view.findViewById(R.id.toast_msg_1);
		TextView t2=(TextView) view.findViewById(R.id.toast_msg_2);
		t1.setText(msg1);
		t2.setText(msg2);
		
		Toast toast=new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		// The toast is centered, then shifted 100 pixels down by the y offset.
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.show();
	}

	/**
	 * 显示积分提示框，并播放声音
	 */
	public static void showCreditToast(Context context) {
		AppSettings userData = AppSettings.getInstance(context);
		int successionNum = userData.getSuccessionNum();
		String nextCode = UrlUtils.nextSerialCode(context, successionNum);
		SoundPlayer soundPlayer = new SoundPlayer(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.credit_dialog_layout, null);
		// Counts 0, 1 and 2 each pick their own background. Every other value, negatives included,
		// uses award_4tian.
		switch (successionNum)
		{
		case 0:
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_sign));
			break;
		case 1:
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_2tian));
			break;
		case 2:
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_3tian));
			break;
		default:
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_4tian));
			break;
		}
		TextView creditMsg=(TextView) view.findViewById(R.id.tv_credit);
		creditMsg.setText(nextCode);
		// Only the text view is animated, starting immediately and lasting one second.
		ViewAnimationBase.animateWithTiming(
				new FlipFadeIn(),
				creditMsg,
				0L,
				1000L,
				new AccelerateDecelerateInterpolator());
		Toast toast=new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.show();
		// show only queues the toast, so the sound starts at about the time the toast appears. A
		// new SoundPlayer is created on every call.
		soundPlayer.playSound(R.raw.mochabill);
	}
}
