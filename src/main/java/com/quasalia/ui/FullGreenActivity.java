/*
 * Shows a full-screen ad image under a seconds countdown, then opens MainActivity and finishes.
 * initListeners reads the stored ad id, link and login flag from AppSettings and starts the ad
 * download when an id is set. initData wires both views, shows any stored image and posts the
 * first countdown tick. The countdown task and both click listeners are built with this activity,
 * and jumpToMain forwards the splash or register_guide extra that the activity was started with.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BitmapUtils;

/**
 * Full-screen ad shown before MainActivity. It leaves after the countdown, when ll_fg_check is
 * clicked or when an ad with a link is tapped, never on a key press.
 */
public class FullGreenActivity extends AbsActivity {
	
	private ImageView adImage;
	private View checkLayout;
	
	TextView countdownText;
	/**
	 * Created with the activity on the main thread, so posted ticks run on the UI thread and may
	 * update countdownText.
	 */
	Handler handler = new Handler();
	Runnable countdownRunnable;
	/**
	 * Seconds left. The label shows 3, then 2, 1, 0, and the third tick, at 3 seconds, reaches 0 and
	 * leaves.
	 */
	int countdownSeconds = 3;
	
	String splashExtra;
	String registerGuideExtra;
	
	String adUrl;
	int adId;
	AppSettings appSettings;
	
	 private int adFlag;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		splashExtra = getIntent().getStringExtra("splash");
		registerGuideExtra = getIntent().getStringExtra("register_guide");
	 }
	 
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_full_green);
	}

	@Override
	protected void initData() {
		
		adImage = (ImageView) findViewById(R.id.img_fg);
		checkLayout = (View) findViewById(R.id.ll_fg_check);
		
		countdownText = (TextView) findViewById(R.id.tv_fg_time);
		
		// Shows the starting value before any tick fires.
		countdownText.setText("" + countdownSeconds);
		
		setClickListeners();
		loadImage();
		
		countdownRunnable = new FullGreenCountdownTask(this);
		
		// The first tick runs one second after setup; scheduling later ticks is left to the task.
		handler.postDelayed(countdownRunnable, 1000);
	}

	@Override
	protected void initListeners() {

		appSettings = AppSettings.getInstance(this);
		
		adId = appSettings.getFullGreenAdId();
		adUrl = appSettings.getFullGreenAdHrefUrl();
		adFlag = appSettings.getFullGreenAdIsNeedLogin();
		// A stored id of -1 means no ad is configured, so nothing is downloaded; any other id
		// fetches the image from the full-ad URL under the "fullAd" tag.
		if (adId != -1) {
			String imgUrl = ApiUrls.getInstance().getFullAdUrl();
			ApiUrls.downloadAd(imgUrl, adId, FullGreenActivity.this, appSettings, "fullAd");
		}
		
	}
	
	private void setClickListeners() {
		
		checkLayout.setOnClickListener(new FullGreenCloseListener(this));
		adImage.setOnClickListener(new FullGreenAdClickListener(this));
	}
	
	private void loadImage() {
		Bitmap image = BitmapUtils.loadInternalImage(this, 1);
		// With no stored bitmap, the image set in the layout stays in place.
		if (image != null) {
			adImage.setImageBitmap(image);
		}
	}
	
	final void jumpToMain() {
		Intent i = new Intent(FullGreenActivity.this, MainActivity.class);
	   	 // A non-empty splash extra wins, and register_guide is forwarded only when splash is null
	   	 // or empty, so at most one of the two reaches MainActivity.
	   	 if (null != splashExtra && splashExtra.length() > 0) {
	   		i.putExtra("splash", splashExtra);
	   	 } else if (null != registerGuideExtra && registerGuideExtra.length() > 0){
	   		i.putExtra("register_guide", registerGuideExtra);
	   	 }
	   	 startActivity(i);
	   	 // Finishing takes the ad off the back stack, so pressing back in MainActivity does not
	   	 // return to it.
	   	 finish();
	}
	
	// Key presses, including back, are ignored while the ad is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
