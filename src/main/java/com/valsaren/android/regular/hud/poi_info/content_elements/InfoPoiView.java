/*
 * Abstract POI row with a title and a content text view. onCreateView finds both views, initAttrs
 * applies the titleText and contentText attributes, and onDataChanged copies text from
 * TextViewPoiData. Both setters go through the inherited setText. Subclasses may override setTitle
 * to change how titles are shown.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;

public abstract class InfoPoiView extends PoiView {
	/**
	 * Either field is null when the subclass layout lacks the matching view id.
	 */
	protected TextView mTitleView;
	protected TextView mContentTextView;

	public InfoPoiView(Context context) {
		super(context);
	}

	public InfoPoiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoPoiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public InfoPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		mTitleView = (TextView) view.findViewById(R.id.title);
		mContentTextView = (TextView) view.findViewById(R.id.content_text);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		super.initAttrs(attrs);
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.InfoPoiView);
		// Absent attributes come back null and are passed to the setters as they are. setTitle may
		// be an override, as in the rating view.
		setTitle(attr.getString(R.styleable.InfoPoiView_titleText));
		setContentText(attr.getString(R.styleable.InfoPoiView_contentText));
		attr.recycle();
	}

	@Override
	protected void onDataChanged(@NonNull PoiData data) {
		super.onDataChanged(data);
		if (data instanceof TextViewPoiData) {
			TextViewPoiData viewPoiData = (TextViewPoiData) data;
			// Only non-null fields replace the current text, so data can update one field and keep
			// the other.
			if (viewPoiData.getTitle() != null)
				setTitle(viewPoiData.getTitle());
			if (viewPoiData.getContentText() != null)
				setContentText(viewPoiData.getContentText());
		}
	}

	public void setTitle(String title) {
		setText(title, mTitleView);
	}

	public void setContentText(String contentText) {
		setText(contentText, mContentTextView);
	}
}
