/*
 * Draws route progress as an oval marker and a passed-line whose width both follow a progress
 * value clamped to 0..1 across the view width minus a density-scaled offset. A background line
 * drawable sits in a layout whose left margin is derived from the unclamped progress and the view
 * height. setBitmapMargin records the progress it used, and setProgressLevel only moves the margin
 * again when progress drops below that recorded value. Widths come from getWidth, so calls before
 * layout see a width of 0.
 */
package com.valsaren.android.regular.fullscreen;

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

public class RouteProgressFullscreenBar extends BaseView {

    /**
     * Given in dp and multiplied by the display density in setProgressLevel.
     */
    private static final int PROGRESS_OVAL_OFFSET = 25;

    private ImageView mProgressOval;
    private LinearLayout mProgressLinear;
    private LinearLayout mPassedLine;
    private double progressLevel;
    private double progressMargin;


    public RouteProgressFullscreenBar(Context context) {
        super(context);
    }

    public RouteProgressFullscreenBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteProgressFullscreenBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteProgressFullscreenBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mProgressOval = (ImageView) view.findViewById(R.id.fullscreen_hud_progress_current_oval);
        mProgressLinear = (LinearLayout) view.findViewById(R.id.fullscreen_hud_progress_linear_with_line);
        mPassedLine = (LinearLayout) view.findViewById(R.id.fullscreen_hud_progress_linear_with_passed_line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_progress_fullscreen_hud;
    }

    public void setBackgroundLine(Bitmap line) {
        updateProgressBitmap(line);
    }

    public void setProgressLevel(double progress) {
        // The raw value is stored before clamping, so setBitmapMargin works with the unclamped
        // level.
        this.progressLevel = progress;
        progress = (progress < 0) ? 0 : progress;
        progress = (progress > 1) ? 1 : progress;
        // Example: width 500 px and density 2 give a track of 500 - 50 = 450 px; progress 0.4 then
        // makes the oval padding and passed-line width 180 px each.
        double trackWidth = getWidth() - PROGRESS_OVAL_OFFSET * getContext().getResources().getDisplayMetrics().density;

        // update oval
        int oval_padding = (int) (trackWidth * progress);
        mProgressOval.setPadding(oval_padding, 0, 0, 0);

        // update line
        ViewGroup.LayoutParams params = mPassedLine.getLayoutParams();
        params.width = (int) (trackWidth * progress);
        mPassedLine.setLayoutParams(params);
        // The margin only moves back when progress falls below the value used last time; increases
        // leave it until updateProgressBitmap sets it again.
        if ((progress - progressMargin) < 0) {
            setBitmapMargin();
        }
    }

    private void updateProgressBitmap(Bitmap bitmap) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable. A null
        // bitmap in either branch falls back to the green_line drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (bitmap == null) {
                mProgressLinear.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green_line));
            } else {
                mProgressLinear.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        } else {
            if (bitmap == null) {
                mProgressLinear.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.green_line));
            } else {
                mProgressLinear.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        }
        setBitmapMargin();
    }

    private void setBitmapMargin() {
        FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) mProgressLinear.getLayoutParams();
        // The margin is spacing_xsmall plus height times the unclamped level; for example 8 px +
        // 40 px × 0.5 = 28 px.
        margin.leftMargin = (int) (getResources().getDimensionPixelOffset(R.dimen.spacing_xsmall) + getHeight() * progressLevel);
        mProgressLinear.setLayoutParams(margin);
        progressMargin = progressLevel;
    }
}
