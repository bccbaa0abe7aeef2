/*
 * Panel view that forwards its clicks to an optional listener. A click on the close button is
 * reported as onShareMyRideCloseClick, and a click on the main layout as onShareMyRideOpenClick.
 * onCreateView looks up both views in the inflated layout and makes the panel their click handler.
 * While no listener is set, clicks are ignored.
 */
package com.valsaren.android.in_car.share_my_ride;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class ShareMyRidePanel extends BaseView implements View.OnClickListener {

    private OnShareMyRidePanelClickListener mListener;
    View mCloseButton;
    ViewGroup mMainLayout;

    public ShareMyRidePanel(Context context) {
        super(context);
    }

    public ShareMyRidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareMyRidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareMyRidePanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnShareMyRidePanelClickListener(OnShareMyRidePanelClickListener listener) {
        this.mListener = listener;
    }

    private void notifyOnShareMyRideCloseClick() {
        if (mListener != null) {
            mListener.onShareMyRideCloseClick();
        }
    }

    private void notifyOnShareMyRideOpenClick() {
        if (mListener != null) {
            mListener.onShareMyRideOpenClick();
        }
    }

    @Override
    public void onCreateView(View view) {
        mCloseButton = view.findViewById(R.id.close_button);
        mMainLayout = (ViewGroup) view.findViewById(R.id.main_layout);

        mCloseButton.setOnClickListener(this);
        mMainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both registered views map to a callback; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.close_button:
                notifyOnShareMyRideCloseClick();
                break;
            case R.id.main_layout:
                notifyOnShareMyRideOpenClick();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_share_my_ride_panel;
    }

    public interface OnShareMyRidePanelClickListener {
        void onShareMyRideCloseClick();

        void onShareMyRideOpenClick();
    }
}
