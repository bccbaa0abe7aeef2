/*
 * Shows a numbered POI marker on the map and reports taps to one listener. The number and
 * requested visibility are stored on the element and applied to its view on each data change; a
 * visibility change runs a 200 ms scale animation. The inner view forwards intercepted touches as
 * a click with this marker. It reports a null marker when the marker's position shifts between
 * position updates, using the currentPosition field it shares with the outer element.
 */
package com.valsaren.android.base.map.elements.poi_marker;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.map.MapElementProvider;
import com.valsaren.android.base.map.MapElementView;

public class PoiMarker extends MapElementProvider<PoiMarker.PoiMarkerView> implements View.OnClickListener
{
	private Animation animation;
	/**
	 * Last position recorded by the view, written on touch and after each position update, and
	 * read to detect movement of the marker.
	 */
	private Point currentPosition;
	private OnPoiMarkerClickListener mListener;
	private int mValue;
	private int mVisibility = View.VISIBLE;
	private boolean animationStarted = false;

	public PoiMarker(int value)
	{
		mValue = value;
	}

	public void setValue(int value)
	{
		mValue = value;
		notifyDataUpdated();
	}

	public int getValue()
	{
		return mValue;
	}

	public void setVisibility(int visibility)
	{
		mVisibility = visibility;
		notifyDataUpdated();
	}

	@Override
	protected void onDataChanged(PoiMarkerView view)
	{
		view.setValue(mValue);
		makeVisibility(view, mVisibility);
	}

	@Override
	protected PoiMarkerView onCreateView(Context context)
	{
		return new PoiMarkerView(context);
	}

	public interface OnPoiMarkerClickListener
	{
		void onPoiMarkerClick(PoiMarker poiMarker);
	}

	@Override
	public void onClick(View view)
	{
		// Goes through the same listener path as a touch on the view.
		notifyOnPoiMarkerClickListener(this);
	}

	public final void setOnPoiMarkerClickListener(OnPoiMarkerClickListener listener)
	{
		mListener = listener;
	}

	private void notifyOnPoiMarkerClickListener(PoiMarker poiMarker)
	{
		if (mListener != null)
		{
			mListener.onPoiMarkerClick(poiMarker);
		}
	}

	private void makeVisibility(View view, int visibility)
	{
		// The pivot is computed from the view's x and y plus half its width and height.
		final float centerX = view.getX() + view.getWidth() / 2;
		final float centerY = view.getY() + view.getHeight() / 2;

		// Scale runs 0 to 1 when a non-visible view becomes visible, 1 to 1 when it is already
		// visible, and 1 to 0 when hiding, so repeating the visible state does not make the marker
		// pop in again.
		int startVisability = visibility == View.VISIBLE && view.getVisibility() != visibility ? 0 : 1;
		int targetVisability = visibility == View.VISIBLE ? 1 : 0;

		animation = new ScaleAnimation(startVisability, targetVisability, startVisability, targetVisability, Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerY);

		animation.setDuration(200);
		// Showing sets visibility first so the growth is seen, while hiding waits for
		// onAnimationEnd so the shrink plays before the view disappears.
		if (visibility == View.VISIBLE)
			view.setVisibility(visibility);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				PoiMarker.this.animationStarted = true;
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				PoiMarker.this.animationStarted = false;
				view.setVisibility(visibility);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		view.startAnimation(animation);
	}

	public class PoiMarkerView extends MapElementView
	{
		private TextView mValueView;
		/**
		 * Kept so a value set before inflation is applied once onCreateView finds the text view.
		 */
		private int mValue = 0;

		public PoiMarkerView(Context context)
		{
			super(context);
		}

		public PoiMarkerView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public PoiMarkerView(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
		}

		public void setValue(int value)
		{
			mValue = value;
			if (mValueView == null) return;
			mValueView.setText(String.valueOf(mValue));
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.poi_marker;
		}

		@Override
		public void onCreateView(View view)
		{
			mValueView = (TextView) view.findViewById(R.id.value);
			setValue(mValue);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev)
		{
			// Runs for each touch event intercepted, not only a completed tap, and returning true
			// takes the events away from child views.
			notifyOnPoiMarkerClickListener(PoiMarker.this);
			currentPosition = getmPosition();
			return true;
		}

		@Override
		protected Point onProcessingPosition(int x, int y, int width, int height)
		{
			// Position moved by more than 2 px on both axes since the last update: notify with no marker
			if (currentPosition != null && (Math.abs(currentPosition.x - x) > 2 && Math.abs(currentPosition.y - y) > 2))
			{
				notifyOnPoiMarkerClickListener(null);
			}
			Point point = super.onProcessingPosition(x, y, width, height);
			if (point == null)
			{
				return null;
			}
			// Anchors the marker by its bottom-right corner: a 30x40 view with a base point of
			// (100, 200) is placed at (70, 160).
			point.x = point.x - width;
			point.y = point.y - height;
			// Storing the position here makes the next update compare against this one, so only
			// movement between consecutive updates triggers the null notification.
			currentPosition = getmPosition();
			return point;
		}


	}
}
