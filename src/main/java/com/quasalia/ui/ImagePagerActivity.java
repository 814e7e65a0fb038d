/*
 * Full-screen pager over an array of image URLs, with one ImageDetailFragment per page and a text
 * indicator showing the current page number and the page count. initListeners takes the start
 * index and the URL array from the intent. initData then builds the adapter, keeps the indicator
 * in step with page changes and jumps to the start index. The current page is saved under
 * STATE_POSITION across recreation, and closing plays a scale-out animation.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.fragment.ImageDetailFragment;
import com.quasalia.view.HackyViewPager;

public class ImagePagerActivity extends AbsFragmentActivity {

	
	private int currentPosition;
	private String[] imageUrls;
	
	HackyViewPager pager;
	TextView indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the page that onSaveInstanceState stored before recreation.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
			pager.setCurrentItem(currentPosition);
		}
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_image_pager);
	}

	@Override
	protected void initListeners() {
		// Without extras, currentPosition stays 0 and imageUrls stays null, which gives an empty
		// pager.
		if (getIntent() != null && getIntent().getExtras() != null) {
			currentPosition = getIntent().getIntExtra("image_index", 0);
			imageUrls = getIntent().getStringArrayExtra("image_urls");
		}
	}

	@Override
	protected void initData() {
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// Page numbers shown are one-based: with five URLs, the first text is built from 1 and 5.
		CharSequence text = getString(R.string.image_viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Converts the zero-based position, so selecting position 2 of five pages shows 3
				// and 5.
				CharSequence text = getString(R.string.image_viewpager_indicator, position + 1, pager.getAdapter().getCount());
				indicator.setText(text);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager.setCurrentItem(currentPosition);
	}
	
	/**
	 * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the ones
	 * it drops.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] imageUrls;

		public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}
		
		@Override
		public int getCount() {
			// A null array yields zero pages, so getItem is never asked for an index.
			return imageUrls == null ? 0 : imageUrls.length;
		}
		
		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(imageUrls[position]);
		}
	}
 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the transition applies to this close: no animation for the
		// screen revealed, and scale_to_exit for this one.
		overridePendingTransition(0, R.anim.scale_to_exit);
	}
}
