/*
 * Route-progress bar built from a start oval, a finish oval, a moving progress oval, a route line
 * and a passed-line overlay, inflated from view_route_progress. onCreateView looks up these views,
 * and initAttrs applies styled attributes to them, so the setters depend on those fields already
 * being set. Progress is clamped to 0..1; it fills the passed line and shifts the progress oval by
 * that fraction of the route line's width. Both lines are inset on each side by half the start
 * oval drawable's intrinsic width. lastPadding caches that inset so layout params are rewritten
 * only when it changes.
 */
package com.valsaren.android.base.hud;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.regular.common.LineView;

public class ProgressLine extends BaseView {

    private ImageView startView;
    private ImageView finishView;
    private ImageView progressView;
    private ImageView routeLine;
    private LineView passedLine;
    /**
     * Holds the clamped value last applied, from 0 to 1.
     */
    private float progress;
    /**
     * Holds the raw value last requested, before clamping.
     */
    private float routeLineOffset;
    /**
     * The last margin applied to both lines; it starts at 0, so an inset of 0 never triggers a
     * layout update.
     */
    private int lastPadding;

    public ProgressLine(Context context) {
        super(context);
    }

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray styled = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressRouteView);
        try {
            // The -1 defaults fail the resId > 0 guards, which leaves the layout's own images in
            // place when an attribute is unset.
            setStartOvalImage(styled.getResourceId(7, -1));
            setProgressImage(styled.getResourceId(5, -1));
            setFinishOvalImage(styled.getResourceId(0, -1));
            // A default of 0 sends setPassedLineColor to its gray fallback.
            setPassedLineColor(styled.getColor(4, 0));
            // A default of -1 fails the value > 0 guard, which keeps the layout's heights and
            // widths.
            setLineHeight(styled.getDimensionPixelSize(1, -1));
            setOvalWidth(styled.getDimensionPixelSize(3, -1));
            // Progress starts at 0, so the default of 0 returns early without moving anything.
            setProgressValue(styled.getFloat(6, 0));
            setProgressLine(styled.getDrawable(2));
        } finally {
            // Runs in finally, so the line margins are recomputed and the TypedArray recycled even
            // if a setter throws.
            setDefaultLineOffset();
            styled.recycle();
        }
    }

    @Override
    public void onCreateView(View layout) {
        startView = (ImageView) layout.findViewById(R.id.start_oval);
        finishView = (ImageView) layout.findViewById(R.id.finish_oval);
        progressView = (ImageView) layout.findViewById(R.id.progress_oval);
        routeLine = (ImageView) layout.findViewById(R.id.main_line);
        passedLine = (LineView) layout.findViewById(R.id.passed_line);
        // The margins need startView's drawable, so they can only be computed once the views are
        // found.
        setDefaultLineOffset();

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_route_progress;
    }

    private void setStartOvalImage(int resId) {
        if (resId > 0)
            startView.setImageResource(resId);
    }

    private void setFinishOvalImage(int resId) {
        if (resId > 0)
            finishView.setImageResource(resId);
    }

    private void setProgressImage(int resId) {
        if (resId > 0)
            progressView.setImageResource(resId);
    }

    private void setPassedLineColor(int resId) {
        // A color of 0 (the unset default, same as fully transparent) falls back to gray. Opaque
        // colors are negative as ints and are applied as given.
        if (resId != 0)
            passedLine.setProgressColor(resId);
        else {
            passedLine.setProgressColor(ContextCompat.getColor(getContext(), R.color.progress_gray));
        }
    }

    private void setLineHeight(int value) {
        if (value > 0) {
            FrameLayout.LayoutParams passedLineParams = (FrameLayout.LayoutParams) passedLine.getLayoutParams();
            passedLineParams.height = value;
            passedLine.setLayoutParams(passedLineParams);

            FrameLayout.LayoutParams routeLineParams = (FrameLayout.LayoutParams) routeLine.getLayoutParams();
            routeLineParams.height = value;
            routeLine.setLayoutParams(routeLineParams);
        }
    }

    private void setOvalWidth(int value) {
        if (value > 0) {
            FrameLayout.LayoutParams ovalNewParams = (FrameLayout.LayoutParams) startView.getLayoutParams();
            ovalNewParams.width = value;
            startView.setLayoutParams(ovalNewParams);

            ovalNewParams = (FrameLayout.LayoutParams) finishView.getLayoutParams();
            ovalNewParams.width = value;
            finishView.setLayoutParams(ovalNewParams);

            ovalNewParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
            ovalNewParams.width = value;
            progressView.setLayoutParams(ovalNewParams);
            // The oval layout width changed, so the margins are rechecked; they still come from
            // the drawable's intrinsic width.
            setDefaultLineOffset();
        }
    }

    public void setDefaultLineOffset() {
        int value = getLinesPadding();
        // Example: a start drawable 24 px wide gives 12 px left and right margins on both lines; a
        // second call with the same drawable does nothing.
        if (lastPadding != value) {
            lastPadding = value;
            FrameLayout.LayoutParams passedLineParams = (FrameLayout.LayoutParams) passedLine.getLayoutParams();
            passedLineParams.leftMargin = value;
            passedLineParams.rightMargin = value;
            passedLine.setLayoutParams(passedLineParams);

            FrameLayout.LayoutParams routeLineParams = (FrameLayout.LayoutParams) routeLine.getLayoutParams();
            routeLineParams.leftMargin = value;
            routeLineParams.rightMargin = value;
            routeLine.setLayoutParams(routeLineParams);
        }
    }

    private void setProgressLine(Drawable drawable) {
        if (drawable == null)
            return;
        routeLine.setImageDrawable(drawable);
    }

    public void setProgressValue(float value) {
        // The raw argument is compared with the stored clamped value, so a repeated out-of-range
        // value such as 1.5 is processed again.
        if (progress == value)
            return;
        if (value < 0) value = 0;
        if (value > 1) value = 1;
        progress = value;
        passedLine.setProgress(value);
        // Uses the route line's current width, which is 0 before layout, so the oval stays put
        // until a later call. Example: width 300 and value 0.25 give a 75 px shift, truncated to
        // an int.
        int progressOvalNewTranslationX = (int) (routeLine.getWidth() * value);
        progressView.setTranslationX(progressOvalNewTranslationX);
    }

    public void setProgressLine(Bitmap bitmap) {
        if (bitmap == null)
            return;
        routeLine.setImageBitmap(bitmap);
    }

    public void setRouteLineOffset(float value) {
        if (routeLineOffset == value)
            return;

        // Stored before clamping, so the early-return check compares raw requests.
        routeLineOffset = value;

        if (value < 0) value = 0;
        if (value > 1) value = 1;
        int paddingLeft = (int) (routeLine.getWidth() * value);
        routeLine.setPadding(paddingLeft , routeLine.getPaddingTop(), getLinesPadding(), routeLine.getPaddingBottom());
    }

    private int getLinesPadding() {
        // Requires startView to have a drawable; integer division rounds down, so a width of 25
        // gives 12.
        return startView.getDrawable().getIntrinsicWidth() / 2;
    }
}
