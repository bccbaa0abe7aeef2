/*
 * A radio option whose value is a colour string, shown with a filled circle in that colour as the
 * row icon. The colour is parsed once in the constructor. The icon bitmap is drawn on the first
 * bind and cached in mBitmap for every later bind.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.RadioPreference;
import com.rentanex.android.navmiiviews.views.in_car.preferences.ItemPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

public class ColorRadioPreference extends RadioPreference {

	private Bitmap mBitmap;
	private int    mValue;

	public ColorRadioPreference( String value, String title ) {
		super( value, title );
		// Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
		// any string it cannot parse, so a bad entry value fails at construction.
		mValue = Color.parseColor( getValue() );
	}

	@Override
	protected void onBindView( PreferenceView view ) {
		super.onBindView( view );

		// The cast assumes this preference is always bound to an ItemPreferenceView.
		ItemPreferenceView itemPreferenceView = ( ItemPreferenceView ) view;
		itemPreferenceView.setIcon( getBitmap( view.getContext() ) );
	}

	/**
	 * Builds a 50 by 50 dp ARGB_8888 bitmap once and reuses it. It is sized with the Context from
	 * the first bind.
	 */
	private Bitmap getBitmap( Context context ) {
		if ( mBitmap == null ) {
			int width = 50;
			int heigh = 50;
			mBitmap = Bitmap.createBitmap( dpToPx( width, context ),
					dpToPx( heigh, context ), Bitmap.Config.ARGB_8888 );

			mBitmap = mBitmap.copy(mBitmap.getConfig(), true);

			Canvas canvas = new Canvas( mBitmap );
			Paint paint = new Paint();
			paint.setAntiAlias( true );
			paint.setColor( mValue );
			paint.setStyle( Paint.Style.FILL_AND_STROKE );
			paint.setStrokeWidth( 4.5f );
			paint.setStrokeWidth( 4.5f );

			// With xdpi 320 the scale is 2, so the bitmap is 100 px square, the centre is at 50 px
			// and the radius is 20 dp, which is 40 px. That leaves a 5 dp margin inside the edge.
			canvas.drawCircle(
					dpToPx( width / 2, context ),
					dpToPx( heigh / 2, context ),
					dpToPx( width / 2 - 5, context ),
					paint );
		}
		return mBitmap;
	}

	/**
	 * Scales by the horizontal pixel density divided by DENSITY_DEFAULT (160), not by the logical
	 * density. For example, 25 dp at an xdpi of 240 gives 37.5, which rounds to 38 px.
	 */
	public int dpToPx( int dp, Context context ) {
		float displayMetricsY = context.getResources().getDisplayMetrics().xdpi;
		return Math.round( dp * ( displayMetricsY / DisplayMetrics.DENSITY_DEFAULT ) );
	}

}
