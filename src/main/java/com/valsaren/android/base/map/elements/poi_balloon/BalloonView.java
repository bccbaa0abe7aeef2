/*
 * Renders a balloon for a PoiItem. After the layout inflates, it looks up the distance, name and
 * address text views and fills name and address from PoiItemHelper's displayed info. It formats
 * the distance so non-numeric characters are smaller, and any empty text hides its view.
 * Positioning puts the balloon's bottom centre just over the map point, with custom animators for
 * fading in and out.
 */
package com.valsaren.android.base.map.elements.poi_balloon;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.MapElementView;

public class BalloonView extends MapElementView
{
	private TextView mDistanceView;
	private TextView mNameView;
	private TextView mAddressView;

	public BalloonView(Context context)
	{
		super(context);
	}

	public BalloonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BalloonView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public BalloonView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(final View view)
	{
		// These fields stay null until this runs, and setTextInView skips a null view, so texts
		// set before inflation are not shown.
		mDistanceView = (TextView) view.findViewById(R.id.balloonDistance);
		mNameView = (TextView) view.findViewById(R.id.balloonName);
		mAddressView = (TextView) view.findViewById(R.id.balloonAddress);
	}

	public void setPoiItem(PoiItem poiItem)
	{
		// A null item leaves the current texts unchanged rather than clearing them.
		if (poiItem == null) return;
		PoiItemHelper.DisplayedInfo info = PoiItemHelper.generateDisplayedInfo(poiItem, getContext());
		setTextInView(info.name, mNameView);
		setTextInView(info.address, mAddressView);
	}

	private void setTextInView(CharSequence text, TextView textView)
	{
		if (textView == null) return;
		// Empty or null text sets GONE so the layout collapses that row instead of leaving blank
		// space.
		if (TextUtils.isEmpty(text))
		{
			textView.setVisibility(View.GONE);
		}
		else
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}

	public void setDistance(String distance)
	{

		String allDistance = distance + "";
		SpannableStringBuilder spanString = new SpannableStringBuilder(allDistance);
		// Digits, commas and the fraction signs for three quarters, one half and one quarter keep
		// full size; every other character is shrunk to 0.6. For example "1,5 km" keeps "1,5" full
		// size and shrinks the space, "k" and "m".
		for (int i = 0; i < spanString.length(); i++)
		{
			if (!Character.isDigit(spanString.charAt(i))
				&& spanString.charAt(i) != ','
				&& ((spanString.charAt(i) != '\u00BE')
				&& spanString.charAt(i) != '\u00BD'
				&& spanString.charAt(i) != '\u00BC'))
			{
				spanString.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
			}
			else
			{
				spanString.setSpan(new RelativeSizeSpan(1f), i, i + 1, 0);
			}
		}
		setTextInView(spanString, mDistanceView);
	}

	@Override
	protected Point onProcessingPosition(int x, int y, int width, int height)
	{
		Point point = super.onProcessingPosition(x, y, width, height);
		if (point == null) return null;
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int physicalDensityDpi = Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * metrics.densityDpi);
		int properDensityDpi = physicalDensityDpi / metrics.densityDpi;
		// The cast truncates density before multiplying, so a density of 2.0 gives a 10 px offset
		// and 1.5 gives 5 px.
		int offset = 5 * (int) metrics.density;
		// Centres the balloon horizontally and lifts it by its height less the offset, so its
		// bottom edge overlaps the map point slightly; a 100x50 view at base (200, 300) with a 10
		// px offset lands at (150, 260).
		point.x = point.x - width / 2;
		point.y = point.y - height + offset;
		// A pivot at the bottom centre makes any scaling happen toward the map point.
		setPivotY(height);
		setPivotX(width / 2);
		return point;
	}

	@Override
	protected int getFadeInAnimator()
	{
		return R.animator.balloon_fade_in;
	}

	@Override
	protected int getFadeOutAnimator()
	{
		return R.animator.balloon_fade_out;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.view_balloon;
	}


}
