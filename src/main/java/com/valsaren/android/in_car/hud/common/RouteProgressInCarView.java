/*
 * Draws a vertical route-progress bar, with a moving oval marker, a passed-route fill and a
 * background line image that shifts with progress. setProgressLevel sizes the oval padding and the
 * passed fill from the view's current height. setBackgroundLine installs the line image rotated a
 * quarter turn. Both paths place the line through setBitmapMargin, which records the progress it
 * used so that a later drop in progress can trigger a re-placement. Sizes come from getHeight, so
 * values set before layout give zero-height results.
 */
package com.valsaren.android.in_car.hud.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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

public class RouteProgressInCarView extends BaseView {

    private LinearLayout mProgressLinear;
    private LinearLayout mPassedLine;
    private ImageView mProgressOval;

    /**
     * Space in dp kept free for the oval, converted to pixels with the display density.
     */
    private static final int PROGRESS_OVAL_OFFSET = 25;

    /**
     * Progress last used to place the line bitmap, compared with new progress to decide whether to
     * move it again.
     */
    private double progressMargin;
    /**
     * Stored as passed, before clamping, and used by setBitmapMargin.
     */
    private double progressLevel;

    public RouteProgressInCarView(Context context) {
        super(context);
    }

    public RouteProgressInCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteProgressInCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteProgressInCarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mProgressOval = view.findViewById(R.id.fullscreen_hud_progress_current_oval);
        mProgressLinear = view.findViewById(R.id.fullscreen_hud_progress_linear_with_line);
        mPassedLine = view.findViewById(R.id.fullscreen_hud_progress_linear_with_passed_line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_progress_bar;
    }

    public void setBackgroundLine(Bitmap bitmap) {
        updateProgressBitmap(bitmap);
    }

    /**
     * Progress is clamped to 0..1 and scaled by the height left after the oval offset. For
     * example, a 400 px tall view at density 2 gives 400 - 50 = 350 px, so progress 0.5 sets a 175
     * px bottom padding on the oval and a 175 px passed fill.
     */
    public void setProgressLevel(double progressLevel) {
        this.progressLevel = progressLevel;
        double progress = Math.max(0.0, Math.min(1.0, progressLevel));
        double barSize = getHeight() - getContext().getResources().getDisplayMetrics().density * PROGRESS_OVAL_OFFSET;
        mProgressOval.setPadding(0, 0, 0,(int)(barSize * progress));

        double passedLineSize = getHeight() - getContext().getResources().getDisplayMetrics().density * PROGRESS_OVAL_OFFSET;
        // The changed params are set back on the view so that a layout pass picks up the new
        // height.
        ViewGroup.LayoutParams layoutParams = mPassedLine.getLayoutParams();
        layoutParams.height = (int) (passedLineSize * progress);
        mPassedLine.setLayoutParams(layoutParams);

        //setting up shifting coordinates of original line bitmap when updating
        if (progress - progressMargin < 0) {
            setBitmapMargin();
        }
    }

    /**
     * Rotates the bitmap by -90 degrees into a new bitmap, so the line runs along the vertical
     * bar. A null bitmap falls back to the green_line drawable.
     */
    private void updateProgressBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);

        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // View.setBackground exists only from API 16 (Jelly Bean). Older devices use the
        // deprecated setBackgroundDrawable for the same result.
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

    /**
     * The bottom margin is the xsmall spacing plus height times progress. For example, an 8 px
     * spacing, a 400 px height and progress 0.25 give 8 + 100 = 108 px.
     */
    private void setBitmapMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressLinear.getLayoutParams();
        layoutParams.bottomMargin = (int) (getResources().getDimensionPixelOffset(R.dimen.spacing_xsmall) +
            getHeight() * progressLevel);
        mProgressLinear.setLayoutParams(layoutParams);
        progressMargin = progressLevel;
    }
}
