/*
 * Swipeable POI image gallery: a clickable view pager backed by an adapter of image URLs, a circle
 * page indicator and previous/next buttons. onCreateView wires these together. onDataChanged
 * expects ImagesPoiData with a non-null URL list. An empty list hides the whole view; otherwise
 * the gallery returns to the first image and shows the indicator and buttons only when there is
 * more than one image. The buttons step through the images with wrap-around via
 * setCurrentImageIndex.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.ClickableViewPager;
import com.valsaren.android.regular.hud.poi_info.ImagesViewPagerAdapter;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ImagesPoiData;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ImagesPoiView extends PoiView {
	private ClickableViewPager imagesViewPager;
	private ImagesViewPagerAdapter imagesViewPagerAdapter;
	private CirclePageIndicator pageIndicator;
	private ImageButton previousImageButton;
	private ImageButton nextImageButton;

	public ImagesPoiView(Context context) {
		super(context);
	}

	public ImagesPoiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImagesPoiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ImagesPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onPostInitAttrs() {
		super.onPostInitAttrs();
		setUseDefaultSize(false);
	}

	@Override
	public void onCreateView(View view) {
		imagesViewPager = (ClickableViewPager) view.findViewById(R.id.images_pager);
		// A tap on the pager is reported as a click on this whole view.
		imagesViewPager.setOnViewPagerClickListener(pager -> performClick());
		imagesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		imagesViewPagerAdapter = new ImagesViewPagerAdapter();
		// The pager gets its adapter before the indicator is bound to it, starting at page 0.
		imagesViewPager.setAdapter(imagesViewPagerAdapter);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
		pageIndicator.setViewPager(imagesViewPager, 0);
		previousImageButton = (ImageButton) view.findViewById(R.id.previous_button);
		previousImageButton.setOnClickListener(clickedView -> switchToPreviousImage());
		nextImageButton = (ImageButton) view.findViewById(R.id.next_button);
		nextImageButton.setOnClickListener(clickedView -> switchToNextImage());
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_poi_images;
	}

	public int getSelectedImageIndex() {
		return imagesViewPager.getCurrentItem();
	}

	@Override
	protected void onDataChanged(@NonNull PoiData data) {
		super.onDataChanged(data);
		List<String> imageUrls = ((ImagesPoiData) data).getImageUrls();
		imagesViewPagerAdapter.setImageUrls(imageUrls);
		// Example: three URLs show the view, select image 0 and show the controls. One URL shows
		// the view with the controls GONE. No URLs hide the view.
		if (!imageUrls.isEmpty()) {
			setVisibility(VISIBLE);
			setCurrentImageIndex(0);
			final int visibility;
			if (imageUrls.size() > 1) {
				visibility = VISIBLE;
			} else {
				visibility = GONE;
			}
			pageIndicator.setVisibility(visibility);
			previousImageButton.setVisibility(visibility);
			nextImageButton.setVisibility(visibility);
		} else {
			setVisibility(GONE);
		}
	}

	private void switchToPreviousImage() {
		setCurrentImageIndex(imagesViewPager.getCurrentItem() - 1);
	}

	private void switchToNextImage() {
		setCurrentImageIndex(imagesViewPager.getCurrentItem() + 1);
	}

	private void setCurrentImageIndex(int index) {
		// Wraps one step past either end: with 3 images, index -1 becomes 2 and index 3 becomes 0.
		// Any index at or past the count goes to 0. An empty adapter leaves the pager untouched.
		int imagesCount = imagesViewPagerAdapter.getCount();
		if (imagesCount == 0) {
			return;
		}
		if (index < 0) {
			index = imagesCount - 1;
		} else if (index >= imagesCount) {
			index = 0;
		}
		imagesViewPager.setCurrentItem(index);
	}
}
