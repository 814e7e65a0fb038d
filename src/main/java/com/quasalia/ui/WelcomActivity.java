/*
 * Shows a swipeable welcome screen of three pages. initViews builds the pages, hands them to
 * WelcomePagerAdapter on the vPager ViewPager, and attaches a page-change listener and a touch
 * listener, both given this activity.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.adapter.WelcomePagerAdapter;
import com.quasalia.base.AbsActivity;

import java.util.ArrayList;

public class WelcomActivity extends AbsActivity{

	protected int selectedPage;
	ArrayList<View> pageViews;
	private ViewPager viewPager;
	int touchDownX = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_welcom);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		// The pages are built in initViews, which runs first and hands them to the adapter.
	}

	@Override
	protected void initViews() {
		pageViews = new ArrayList <View>();
		// The pages are plain ImageViews created with the application context, and no image is set
		// on them here.
		ImageView imageView1 = new ImageView(getApplicationContext());
		ImageView imageView2 = new ImageView(getApplicationContext());
		ImageView imageView3 = new ImageView(getApplicationContext());
		pageViews.add(imageView1);
		pageViews.add(imageView2);
		pageViews.add(imageView3);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, pageViews);
		viewPager.setAdapter(adapter);
		// setOnPageChangeListener holds a single listener, so setting it again replaces this one.
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		viewPager.setOnTouchListener(new WelcomeSwipeTouchListener(this));
	}
}
