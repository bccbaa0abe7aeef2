/*
 * Compound view that pairs an image with a progress spinner from its own layout. Callers load into
 * the image from getImageView and toggle the spinner while loading.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class ImageWithProgressIndicator extends BaseView {
	private ImageView imageView;
	private ProgressBar progressIndicator;

	public ImageWithProgressIndicator(Context context) {
		super(context);
	}

	public ImageWithProgressIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageWithProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ImageWithProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		// Both fields stay null until this runs, so getImageView returns null before then.
		imageView = (ImageView) view.findViewById(R.id.image);
		progressIndicator = (ProgressBar) view.findViewById(R.id.progress_indicator);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_image_with_progress_indicator;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setProgressIndicatorVisible(boolean visible) {
		// Hiding uses GONE, so the spinner takes no layout space.
		progressIndicator.setVisibility(visible ? VISIBLE : GONE);
	}
}
