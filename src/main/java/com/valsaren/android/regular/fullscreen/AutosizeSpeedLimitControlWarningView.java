/*
 * A square speed-limit warning view; BindingBaseView inflates its layout through data binding, and
 * its sizes can be set from XML attributes. Constructors given an AttributeSet read speedLimitSize
 * and warningImageSize in pixels. A positive speedLimitSize resizes the container and then sets
 * the warning image to the container size divided by 2.5, replacing warningImageSize because it is
 * applied later. onMeasure keeps the view square, and setHudData and setShouldShowSpeedLimit
 * update its content and visibility at runtime.
 */
package com.valsaren.android.regular.fullscreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudSpeedlimitControlWarningBinding;

public class AutosizeSpeedLimitControlWarningView extends BindingBaseView<ViewFullscreenHudSpeedlimitControlWarningBinding> {

    /**
     * This constructor skips initAttr, so the child sizes stay as the layout defines them.
     */
    public AutosizeSpeedLimitControlWarningView(final Context context) {
        super(context);
    }

    public AutosizeSpeedLimitControlWarningView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Called after super(...), since the size setters look up child views with findViewById.
        initAttr(attrs);
    }

    public AutosizeSpeedLimitControlWarningView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
    }

    public AutosizeSpeedLimitControlWarningView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs);
    }

    private void initAttr(final AttributeSet attrs) {
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SpeedLimitControlWarningView);
        // A missing attribute reads as 0, and both setters ignore values that are not positive.
        int warningSize = styledAttributes.getDimensionPixelSize(R.styleable.SpeedLimitControlWarningView_warningImageSize, 0);
        int size = styledAttributes.getDimensionPixelSize(R.styleable.SpeedLimitControlWarningView_speedLimitSize, 0);
        setWarningSize(warningSize);
        // setSize runs last and resets the warning image from the container size. With
        // speedLimitSize 100, the image becomes 40 whatever warningImageSize says.
        setSize(size);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children before the view's own dimensions are
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        // Both sides take the smaller spec size, whatever the spec mode. For example, a width of
        // 300 and a height of 200 measure as 200 by 200.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    private int measureHeight(final int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureWidth(final int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    public void setHudData(final FullscreenHudData data) {
        getBinding().setHudData(data);
    }

    @Override
    public void onCreateView(final View rootView) {

    }

    private void setWarningSize(int warningSize) {
        if (warningSize > 0) {
            ImageView warningImage = (ImageView) findViewById(R.id.warningImage);
            ViewGroup.LayoutParams layoutParams = warningImage.getLayoutParams();
            layoutParams.width = warningSize;
            layoutParams.height =  warningSize;
            warningImage.setLayoutParams(layoutParams);
        }
    }

    private void setSize(int size) {
        if (size > 0) {
            FrameLayout layout = (FrameLayout) findViewById(R.id.speedlimit_control_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            layout.setLayoutParams(layoutParams);
            // The container is divided by 2.5 and the result truncated, so 100 gives 40 and 101
            // gives 40.4, cut to 40.
            setWarningSize((int) (((double) size) / 2.5));
        }
    }

    /**
     * Maps the flag onto the base view's show() and hide().
     */
    public void setShouldShowSpeedLimit(boolean shouldShowSpeedLimit) {
        if (shouldShowSpeedLimit) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fullscreen_hud_speedlimit_control_warning;
    }

}
