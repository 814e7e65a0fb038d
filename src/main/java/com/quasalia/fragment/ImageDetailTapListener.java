/*
 * Finishes the host activity when the photo is tapped. It does so only while the fragment is
 * added, because getActivity returns null once it is detached.
 */
package com.quasalia.fragment;

import android.view.View;

import com.quasalia.view.photo.ImageAttacher;

class ImageDetailTapListener implements ImageAttacher.PhotoViewTapCallback{
	final ImageDetailFragment fragment;

	ImageDetailTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (fragment.isAdded()) {
			fragment.getActivity().finish();
		}
	}
}
