/*
 * Shows route progress as a horizontal bar made of a background bitmap strip, a LineView filled in
 * gray up to the progress fraction, and an oval marker moved along the width. onCreateView binds
 * the child views from the layout named by getLayoutId and applies any stored progress to the
 * line. The strip's left margin follows progress, but it is recomputed only when a new bitmap is
 * set or when progress falls below the value used at its last update.
 */
package com.valsaren.android.regular.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class RouteProgressBar extends BaseView {
    private static final int PROGRESS_OVAL_OFFSET = 11;

    private ViewGroup mProgressLinear;
    private ImageView mProgressOval;
    private LineView mPassedLine;

    /**
     * Last value passed to setProgressLevel, kept unclamped.
     */
    private float progressLevel;

    /**
     * Progress value at which the strip's left margin was last computed.
     */
    private float progressMargin;

    public RouteProgressBar(Context context) {
        super(context);
    }

    public RouteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RouteProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mProgressOval = (ImageView) view.findViewById(R.id.progress_current_oval);
        mProgressLinear = (LinearLayout) view.findViewById(R.id.progress_linear_with_line);
        mPassedLine = (LineView) view.findViewById(R.id.progress_linear_with_passed_line);
        mPassedLine.setProgressColor(ContextCompat.getColor(getContext(), R.color.progress_gray));
        mPassedLine.setProgress(progressLevel);
    }

    public void setBackgroundLine(Bitmap bitmap) {
        updateProgressBitmap(bitmap);
    }

    public void setProgressLevel(float level) {
        // Stored before clamping, so setBitmapMargin and onCreateView use the raw value while the
        // oval and the line get the clamped one.
        progressLevel = level;
        if (level < 0) {
            level = 0;
        }
        if (level > 1) {
            level = 1;
        }
        // Example: a 500 px wide bar at 0.4 moves the oval 200 px right; before layout getWidth()
        // is 0 and the oval stays at its start.
        int translation = (int) (getWidth() * level);
        mProgressOval.setTranslationX(translation);
        mPassedLine.setProgress(level);
        // Example: a margin computed at 0.5 with the level now at 0.3 gives 0.3 - 0.5 < 0, so the
        // margin is recalculated; rising progress leaves it unchanged.
        if (level - progressMargin < 0) {
            setBitmapMargin();
        }
    }

    private void updateProgressBitmap(final Bitmap bitmap) {
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            mProgressLinear.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            mProgressLinear.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        setBitmapMargin();
    }

    private void setBitmapMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressLinear.getLayoutParams();
        // Example: a width of 1000 px and progressLevel 0.3 put the strip spacing_xsmall + 300 px
        // from the left edge.
        layoutParams.leftMargin = (int) (getResources().getDimensionPixelOffset(R.dimen.spacing_xsmall) + getWidth() * progressLevel);
        mProgressLinear.setLayoutParams(layoutParams);
        progressMargin = progressLevel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_route_progress_bar;
    }
}
