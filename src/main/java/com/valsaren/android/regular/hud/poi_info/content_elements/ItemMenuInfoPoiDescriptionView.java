/*
 * Description row whose content text is collapsed to three lines or expanded without limit, as
 * DescriptionPoiData chooses. After each change it checks, on a later message-loop pass, whether
 * the last visible line is ellipsized. Only then does it show a read-more hint, and isExpandable
 * reports the result.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.DescriptionPoiData;

public class ItemMenuInfoPoiDescriptionView extends InfoPoiView {
	private static final int COLLAPSED_TEXT_MAX_LINES = 3;

	private View tapToReadMoreText;
	private boolean isExpandable;

	public ItemMenuInfoPoiDescriptionView(Context context) {
		super(context);
	}

	public ItemMenuInfoPoiDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMenuInfoPoiDescriptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ItemMenuInfoPoiDescriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		tapToReadMoreText = view.findViewById(R.id.tap_to_read_more);
	}

	@Override
	protected void onDataChanged(@NonNull PoiData data) {
		super.onDataChanged(data);
		// The data has to be a DescriptionPoiData; any other type fails the cast.
		setExpanded(((DescriptionPoiData) data).isExpanded());
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_poi_description_menu_item;
	}

	@Override
	public void onPostInitAttrs() {
		super.onPostInitAttrs();
		setUseDefaultSize(false);
	}

	public boolean isExpandable() {
		return isExpandable;
	}

	private void setExpanded(boolean isExpanded) {
		mContentTextView.setMaxLines(isExpanded ? Integer.MAX_VALUE : COLLAPSED_TEXT_MAX_LINES);
		post(() -> updateIsExpandable()); // run after calculating ellipsis count
	}

	private void updateIsExpandable() {
		// While there is no layout yet, the previous isExpandable value and hint stay as they are.
		Layout layout = mContentTextView.getLayout();
		if (layout == null) return;
		int lines = layout.getLineCount();
		isExpandable = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
		tapToReadMoreText.setVisibility(isExpandable ? VISIBLE : GONE);
	}
}
