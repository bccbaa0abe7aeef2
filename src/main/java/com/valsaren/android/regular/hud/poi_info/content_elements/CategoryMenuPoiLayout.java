/*
 * Vertical menu section with a header (title and loading spinner) above a content list of POI
 * views; it hides itself when nothing in it is displayed and nothing is loading. The constructors
 * read XML attributes before init inflates the layout. While the inner views are still null, the
 * setters only store values, and init applies them afterwards. The first child added is the
 * inflated section itself, and every later child goes into the content list. PoiView children
 * report back through onViewVisibilityChanged and onLoadingStateChanged, whose two counters decide
 * this layout's visibility.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiLayout;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;

public class CategoryMenuPoiLayout extends LinearLayout implements PoiLayout {
	private View mHeader;
	private TextView mTitleView;
	private View mLoadingProgressView;
	private LinearLayout mContent;

	/**
	 * Null when the menuTitle attribute is absent; setTitle then hides the title view.
	 */
	private String mTitle = "";
	/**
	 * Running count raised by each change to VISIBLE or INVISIBLE and lowered, never below zero,
	 * by any other change.
	 */
	private int mCountDisplayedView = 0;
	/**
	 * Number of children reporting loading, never below zero.
	 */
	private int mCountLoadingView = 0;
	private boolean mLoading = false;
	private int mShowDividerMode = SHOW_DIVIDER_MIDDLE;
	private int mDividerPadding;
	private Drawable mDividerDrawable = null;
	private boolean mShowHeader = true;

	public CategoryMenuPoiLayout(Context context) {
		super(context);
		init();
	}

	public CategoryMenuPoiLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
		init();
	}

	public CategoryMenuPoiLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
		init();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public CategoryMenuPoiLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
		init();
	}


	private void init() {
		setOrientation(VERTICAL);
		// Inflated without a parent; the addView call below makes it this layout's first child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_poi_menu_category, null);
		mTitleView = (TextView) view.findViewById(R.id.title);
		setTitle(mTitle);
		mLoadingProgressView = view.findViewById(R.id.loading_progress);
		setLoading(mLoading);
		mContent = (LinearLayout) view.findViewById(R.id.content);
		// Applies a divider that initAttrs stored before mContent existed.
		if (mDividerDrawable != null) {
			mContent.setDividerDrawable(mDividerDrawable);
		}
		setShowDividers(mShowDividerMode);
		setDividerPadding(mDividerPadding);
		mHeader = view.findViewById(R.id.header);

		// Applied here rather than in initAttrs because setShowHeader needs mHeader to exist.
		setShowHeader(mShowHeader);

		addView(view);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CategoryMenuPoiLayout);
		mTitle = attr.getString(R.styleable.CategoryMenuPoiLayout_menuTitle);
		mLoading = attr.getBoolean(R.styleable.CategoryMenuPoiLayout_menuLoading, mLoading);
		// Only stored for now: mContent is still null, so init applies the mode.
		setShowDividers(attr.getInteger(R.styleable.CategoryMenuPoiLayout_menuShowDividers, mShowDividerMode));
		mShowHeader = attr.getBoolean(R.styleable.CategoryMenuPoiLayout_showHeader, mShowHeader);
		setDividerPadding(attr.getDimensionPixelSize(R.styleable.CategoryMenuPoiLayout_menuDividerPadding, 0));
		setDivider(attr.getResourceId(R.styleable.CategoryMenuPoiLayout_menuDivider, 0));
		attr.recycle();
	}


	@Override
	public void setDividerPadding(int paddingDimPx) {
		mDividerPadding = paddingDimPx;
		if (mContent != null) {
			mContent.setDividerPadding(mDividerPadding);
		}
	}

	public boolean isLoading() {
		return mLoading;
	}

	public void setLoading(boolean loading) {
		mLoading = loading;
		if (mLoadingProgressView == null) return;
		mLoadingProgressView.setVisibility(mLoading ? VISIBLE : GONE);
		updateSelfVisibility();
	}

	public void setShowHeader(boolean show) {
		mShowHeader = show;
		mHeader.setVisibility(mShowHeader ? VISIBLE : GONE);
	}

	@Override
	public void setShowDividers(int showDividerMode) {
		mShowDividerMode = showDividerMode;
		if (mContent != null)
			mContent.setShowDividers(mShowDividerMode);
	}

	public void setDivider(int resId) {
		if (resId == 0) return;
		setDividerDrawable(ContextCompat.getDrawable(getContext(), resId));
	}

	@Override
	public void setDividerDrawable(Drawable dividerDrawable) {
		if (mContent == null) {
			mDividerDrawable = dividerDrawable;
		} else {
			mDividerDrawable = null;
			if (dividerDrawable == null) return;
			mContent.setDividerDrawable(dividerDrawable);
		}
	}

	public void setTitle(String title) {
		mTitle = title;
		if (mTitleView == null) return;
		// A null or empty title hides the title view instead of showing blank text.
		if (mTitle == null || mTitle.isEmpty()) {
			mTitleView.setVisibility(GONE);
			return;
		}
		mTitleView.setVisibility(VISIBLE);
		mTitleView.setText(mTitle);
	}

	public void addPoiView(PoiView view) {
		addView(view);
	}

	public void addPoiView(PoiView view, int index) {
		addView(view, index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The first child is the inflated section from init. Every later child, POI views
		// included, goes into mContent at the given index.
		if (getChildCount() == 0) {
			super.addView(child, index, params);
			return;
		}
		mContent.addView(child, index, params);
		// PoiView children receive this layout as their parent so they can report visibility and
		// loading changes. Any other view only triggers a visibility recheck.
		if (child instanceof PoiView) {
			((PoiView) child).setParentLayout(this);
		} else {
			updateSelfVisibility();
		}
	}

	public void removePoiView(PoiView view) {
		view.setParentLayout(null);
		mContent.removeView(view);
	}

	@Override
	public void removeView(View view) {
		if (view instanceof PoiView) removePoiView((PoiView) view);
		else mContent.removeView(view);
	}

	@Override
	public void removeAllViews() {
		// Only the content list is cleared and the header stays; both counters restart at zero.
		mContent.removeAllViews();
		mCountDisplayedView = 0;
		mCountLoadingView = 0;
	}

	@Override
	public void onViewVisibilityChanged(PoiView view, int oldVisibility, int newVisibility) {
		// Example: two children go from GONE to VISIBLE, so the count is 2. One goes GONE, count
		// 1, and the layout stays visible. The other goes GONE, count 0, and with nothing loading
		// the layout turns GONE.
		if (oldVisibility == newVisibility) return;
		if (newVisibility == VISIBLE || newVisibility == INVISIBLE) {
			++mCountDisplayedView;
		} else {
			mCountDisplayedView = Math.max(--mCountDisplayedView, 0);
		}
		updateSelfVisibility();
	}

	public void onLoadingStateChanged(PoiView view, boolean loading) {
		// Example: two views start loading, count 2. One stops, count 1, and the spinner stays.
		// The other stops, count 0, so the spinner hides and visibility is rechecked.
		if (loading) {
			++mCountLoadingView;
		} else {
			--mCountLoadingView;
			mCountLoadingView = Math.max(mCountLoadingView, 0);
		}
		setLoading(mCountLoadingView > 0);
	}

	private void updateSelfVisibility() {
		// Hidden only when no child is counted as displayed and no load is in progress.
		if (mCountDisplayedView <= 0 && !mLoading)
			setVisibility(GONE);
		else
			setVisibility(VISIBLE);
	}

}
