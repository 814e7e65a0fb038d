/*
 * Builds and posts status-bar notifications through one shared instance obtained with get, and
 * picks sound and vibration from the app's settings and a quiet-hours window. The window is kept
 * both as hour and minute fields and as minutes since midnight. showPushMsg resets the window to
 * 22:00–08:00 when it was never set or is empty. Sound and vibration are considered only when more
 * than 1.5 s have passed since the last notification that was allowed to alert, so a burst alerts
 * once. Errors while building or posting are swallowed and reported as a stats event.
 */
package com.quasalia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quasalia.R;

import java.util.Calendar;

/**
 * 状态栏通知信息支持类
 */
public class NotificationUtil {
	private final String TAG = "NotificationUtil";


	/**
	 * Passed as notifyId: posting again with the same id replaces the earlier notification, and
	 * the id is also the PendingIntent request code.
	 */
	public static final int NOTIFICATION_MESSAGE_ID = 1;
	public static final int NOTIFICATION_PRIVATE_ID = 2;
	public static final int NOTIFICATION_SEND_MSG_FAILED = 3;

	private Context mContext;
	private NotificationManager mNotiManager;
	private static NotificationUtil mInstance;

	// 状态栏出现通知信息间隔时间
	private static final long NOTIFICATION_SPACING_TIME = 1500;

	// 上次状态栏出现通知信息的时间
	private long mLastShowTime = 0;

	private NotificationUtil(Context context) {
		mContext = context;
		mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Later calls return the instance built from the first context and ignore their own argument.
	 */
	public static NotificationUtil get(Context context) {
		if(mInstance == null) {
			mInstance = new NotificationUtil(context);
		}
		return mInstance;
	}

	public void cancel(int id) {
		mNotiManager.cancel(id);
	}

	public void cancelAll() {
		mNotiManager.cancelAll();
	}

	int mStartHour = 22;
	int mStartMinute = 0;
	int mEndHour = 8;
	int mEndMinute = 0;

	/**
	 * Both start at 0 until the setters run, which makes showPushMsg apply the default window.
	 */
	long startTime;
	long endTime;

	public void setStartTime(int hour, int minute) {
		mStartHour = hour;
		mStartMinute = minute;
		// Minutes since midnight. For example, 22:00 gives 1320 and
		// 0:30 gives 30.
		startTime = hour * 60 + minute;
	}

	public void setEndTime(int hour, int minute) {
		mEndHour = hour;
		mEndMinute = minute;
		endTime = hour * 60 + minute;
	}

	public int getStartHour() {
		return mStartHour;
	}

	public int getStartMinute() {
		return mStartMinute;
	}

	public int getEndHour() {
		return mEndHour;
	}

	public int getEndMinute() {
		return mEndMinute;
	}

	/**
	 * msg becomes both the ticker and the body text, excuse becomes the title, and intent is the
	 * activity opened on tap.
	 */
	@SuppressWarnings("deprecation")
	public void showPushMsg(String msg, String excuse, int notifyId, Intent intent) {
		try {
			boolean voicemode = true;
			boolean vibratemode = false;
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int time = hour * 60 + minute;
			if((startTime == 0 && endTime == 0)
					|| (startTime == endTime)) {
				//批准默认为22：00～08：00
				startTime = 22 * 60;
				endTime = 8 * 60;
				mStartHour = 22;
				mStartMinute = 0;
				mEndHour = 8;
				mEndMinute = 0;
			}
			//无论多少条通知, 只有第一条tick才会播放
			if(mLastShowTime == 0 ||
					System.currentTimeMillis() - mLastShowTime > NOTIFICATION_SPACING_TIME) {
				mLastShowTime = System.currentTimeMillis();
				if(AppSettings.getInstance(mContext).isSilentMode()){
					if(AppSettings.getInstance(mContext).isAvoidMode()) {
						voicemode = false;
						vibratemode = false;
						// The choice between a window that wraps past midnight and one inside a
						// day compares hours, not minutes. For 22:00–08:00 (1320 and 480), 12:00
						// (720) vibrates and 23:30 (1410) does not. For 13:00–14:00 (780–840),
						// vibration happens only outside the window.
						if(mStartHour > mEndHour ) {
							if (time <= startTime && time >= endTime)
								vibratemode = true;
						} else {
							if(time > startTime && time < endTime)
								vibratemode = false;
							else
								vibratemode = true;
						}
					}else{
						voicemode = false;
						vibratemode = true;
					}
				} else {
					if(AppSettings.getInstance(mContext).isNotificationPromptVoice()){
						// Outside quiet hours the sound is kept and vibration is added; inside
						// quiet hours neither plays.
						if(AppSettings.getInstance(mContext).isAvoidMode()) {
							vibratemode = false;
							if(mStartHour > mEndHour ) {
								if(time <= startTime && time >= endTime) {
									vibratemode = true;
								} else {
									voicemode = false;
								}
							} else {
								if(time > startTime && time < endTime) {
									voicemode = false;
								} else {
									vibratemode = true;
								}
							}
						}else{
							vibratemode = true;
						}
					} else {
						// Makes the same decisions as the silent-mode branch: never sound, and
						// vibration only outside quiet hours in avoid mode.
						if(AppSettings.getInstance(mContext).isAvoidMode()) {
							voicemode = false;
							vibratemode = false;
							if(mStartHour > mEndHour ) {
								if (time <= startTime && time >= endTime)
									vibratemode = true;
							} else {
								if(time > startTime && time < endTime)
									vibratemode = false;
								else
									vibratemode = true;
							}
						}else{
							voicemode = false;
							vibratemode = true;
						}
					}
				}
			}  else {
				// A throttled notification is still posted, but vibratemode stays false, so it has
				// no alert.
				voicemode = false;
			}
			// 建立Pending Intent,用户点击通知条目就会跳转到指定Activity
			PendingIntent contentIntent = PendingIntent.getActivity(
                        mContext,
                        notifyId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

			// On Lollipop and later the small icon is tinted with the top bar colour. On ICS to
			// KitKat, 720-pixel-wide screens get a different small icon and no large icon.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				builder.setSmallIcon(R.drawable.ic_quasalia_font_logo).
						setColor(mContext.getResources().getColor(R.color.topbar_bg));
				builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.icon));
			} else {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					if(AppSettings.getInstance(mContext).getScreenWidth() == 720)
						builder.setSmallIcon(R.drawable.icon_two);
					else
						builder.setSmallIcon(R.drawable.icon);
				} else {
					builder.setSmallIcon(R.drawable.icon);
					builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.icon));
				}
			}
			// The LED flashes 100 ms on and 300 ms off.
			builder.setLights(0xff0000ff, 100, 300).
					setWhen(System.currentTimeMillis()).
					setContentTitle(excuse).
					setTicker(msg).
					setContentText(msg);
			builder.setContentIntent(contentIntent);
			builder.setAutoCancel(true);
			if(vibratemode){
				// Android reads this pattern as wait 100 ms, vibrate 300, pause 500, vibrate 300.
				builder.setVibrate(new long[] { 100, 300, 500, 300 });
			}
			if(voicemode){
				builder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.beep));
			}
			Notification noti = builder.build();
			mNotiManager.notify(notifyId, noti);
		}catch (Exception exception){
			UmengStats.onEvent(mContext,"notiErr");
		}
	}
}
