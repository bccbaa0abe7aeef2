/*
 * Custom view for the fullscreen HUD speed limit control warning, bound to FullscreenHudData and
 * shown or hidden through the base view's show and hide. When built from XML, two optional
 * dimension attributes resize the outer FrameLayout and the warning image. The context-only
 * constructor skips initAttr, so views created in code keep the layout's own sizes until setSize
 * or setWarningSize is called.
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

public class SpeedLimitControlWarningView extends BindingBaseView<ViewFullscreenHudSpeedlimitControlWarningBinding> {

    public SpeedLimitControlWarningView(Context context) {
        super(context);
    }

    public SpeedLimitControlWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public SpeedLimitControlWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
    }

    public SpeedLimitControlWarningView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs);
    }

    /**
     * Both attributes default to 0, which the setters treat as leave-unchanged. The order matters
     * because setSize also overwrites the image size with a third of its value: with
     * speedLimitSize 90px and warningImageSize 40px, the image ends up 30px. The TypedArray is
     * recycled after both reads.
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SpeedLimitControlWarningView);
        int warningImageSize = typedArray.getDimensionPixelSize(R.styleable.SpeedLimitControlWarningView_warningImageSize, 0);
        int size = typedArray.getDimensionPixelSize(R.styleable.SpeedLimitControlWarningView_speedLimitSize, 0);
        setWarningSize(warningImageSize);
        setSize(size);
        typedArray.recycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fullscreen_hud_speedlimit_control_warning;
    }

    @Override
    public void onCreateView(View rootView) {
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHudData(FullscreenHudData hudData) {
        getBinding().setHudData(hudData);
    }

    /**
     * Only positive sizes take effect; the image is made square with equal width and height.
     */
    public void setWarningSize(int value) {
        if (value > 0) {
            ImageView mImageView = (ImageView) findViewById(R.id.warningImage);
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = value;
            layoutParams.height = value;
            mImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Makes the outer layout square and resizes the warning image to a third of it by integer
     * division, so 100px gives a 33px image and any earlier warning size is replaced.
     */
    public void setSize(int value) {
        if (value > 0) {
            FrameLayout layout = (FrameLayout) findViewById(R.id.speedlimit_control_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = value;
            layoutParams.width = value;
            layout.setLayoutParams(layoutParams);
            setWarningSize(value / 3);
        }
    }

    /**
     * true calls the base view's show() and false calls hide().
     */
    public void setShouldShowSpeedLimit(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

}
