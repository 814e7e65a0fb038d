/*
 * Shows a single image from a URL. newInstance stores the URL in the fragment arguments, onCreate
 * reads it back, and onCreateView wraps the ImageView in an ImageAttacher whose taps go to
 * ImageDetailTapListener. Once the activity exists, onActivityCreated asks the shared ImageLoader
 * to display the URL, with ImageDetailLoadListener receiving the load callbacks.
 */
package com.quasalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quasalia.R;
import com.quasalia.base.BaseFragment;
import com.quasalia.view.photo.ImageAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailFragment extends BaseFragment {

    private String imageUrl;

    private ImageView imageView;
    ProgressBar progressBar;
    ImageAttacher imageAttacher;

    /**
     * The URL travels in the argument bundle under "url" rather than in a field, so it is still
     * there when the system recreates the fragment through its no-argument constructor.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built by the constructor instead of newInstance, imageUrl
        // stays null.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        imageAttacher = new ImageAttacher(imageView);
        imageAttacher.setOnTapListener(new ImageDetailTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so imageView is already assigned when the loader binds to it.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageDetailLoadListener(this)
        );
    }

    @Override
    public void onClick(View v) {

    }
}
