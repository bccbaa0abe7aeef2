package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One page of a product's screenshots: the image at the given address.
 */
public class ScreenshotFragment extends Fragment {

    private static final String KEY_IMAGE_URL = "image_url";

    public static ScreenshotFragment newInstance(String imageUrl) {
        ScreenshotFragment fragment = new ScreenshotFragment();
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String imageUrl = getArguments() != null ? getArguments().getString(KEY_IMAGE_URL) : null;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(inflater.getContext()).load(imageUrl).into(imageView);
        }
        return imageView;
    }
}
