/*
 * Entry screen offering register, log in or browse first, with an animated icon and a
 * double-back-to-exit rule. Register opens RegisterActivity tagged come_from register_guide, so
 * that screen can return here. Login goes through ActivityNavigator with the same tag. Browsing
 * opens MainActivity and closes this screen. Each choice is first logged through UmengStats.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;

/**
 * 注册引导界面，有注册、快速登录和随便逛逛三种方式
 */
public class RegisterGuideActivity extends AbsActivity implements View.OnClickListener {
	private Button registerButton;
	private Button loginButton;
	private TextView strollText;
	private ImageView iconView;
	private AnimationDrawable animation;
	private RelativeLayout backgroundLayout;
	private AppSettings userStore;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_register_guide);
	}

	@Override
	protected void initData() {
		// userStore is assigned only in initListeners, so the screen-size check below needs
		// initListeners to have run before initData.
		registerButton = (Button) findViewById(R.id.btnRegister);
		loginButton = (Button) findViewById(R.id.btnLogin);
		strollText = (TextView) findViewById(R.id.tvStroll);

		backgroundLayout = (RelativeLayout) findViewById(R.id.rlRegisterGuideBg);
		iconView = (ImageView) findViewById(R.id.ivGetQuasaliaIcon);
		iconView.setImageResource(R.drawable.reg_get_quasalia_animation);

		// 1080x1776 屏幕的背景图片适配
		if (userStore.getScreenHeight() == 1776 && userStore.getScreenWidth() == 1080) {
			backgroundLayout.setBackgroundResource(R.drawable.reg_guide_bg_1701);
		}
		// This cast requires reg_get_quasalia_animation to be an animation-list drawable.
		animation = (AnimationDrawable) iconView.getDrawable();
		// The animation starts as soon as the views are set up and keeps running until the screen
		// goes away.
		animation.start();
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		strollText.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		userStore = AppSettings.getInstance(RegisterGuideActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRegister: {//注册
				UmengStats.onEvent(RegisterGuideActivity.this,"reguister_guide_register","注册");
				Intent intent=new Intent(RegisterGuideActivity.this,RegisterActivity.class);
				intent.putExtra("come_from","register_guide");
				startActivity(intent);
				// The slide-in from the bottom matches RegisterActivity, which slides out to the
				// bottom when it finishes.
				overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);

			}
			break;

			case R.id.btnLogin: {//登录
				UmengStats.onEvent(RegisterGuideActivity.this,"reguister_guide_login","登录");
				
				ActivityNavigator.startLoginForResult(RegisterGuideActivity.this, false, 0,"come_from","register_guide", null);
				
			}
			break;

			case R.id.tvStroll: {//先逛逛
				
				UmengStats.onEvent(RegisterGuideActivity.this,"reguister_guide_stroll","先逛逛");
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("register_guide", "register_guide");
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// Example: a press at 5000 ms shows the toast, and a second press at 6200 ms
				// (within 2000 ms) finishes this screen and every other activity. A press at 7500
				// ms would show the toast again.
				long now = System.currentTimeMillis();
				if (lastBackPressTime == 0 || now - lastBackPressTime >= 2000) {
					ToastHelper.getInstance(RegisterGuideActivity.this).showShort(getResources().getString(R.string.exit_app_tip));
					lastBackPressTime = now;
				} else {
					this.finish();
					QuasaliaApplication.getInstance().finishAll();
				}
				ret = true;
			}
			break;

			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}
}
