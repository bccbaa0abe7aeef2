/*
 * Splash view that fills its first-line text view with a formatted string that includes the app
 * label. It keeps the top text view so callers can change that text later.
 */
package com.valsaren.android.regular.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class SplashView extends BaseView {

    /**
     * Assigned in onCreateView, so setTopText works only after onCreateView has run.
     */
    private TextView mTopText;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public int getLayoutId() {
        return R.layout.in_car_splash;
    }

    @Override
    public void onCreateView(View view) {
        mTopText = view.findViewById(R.id.top_text);

        TextView appNameTv = view.findViewById(R.id.first_lane);
        // The app label string is passed as the format argument of the first-line string.
        appNameTv.setText(getContext().getString(R.string.SplashDialog_FirstLine_new, getContext().getString(R.string.app_label)));
    }

    public void setTopText(String text) {
        mTopText.setText(text);
    }
}
