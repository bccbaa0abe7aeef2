/*
 * A HUD view offering a route change, with a cancel button and a confirm button that also confirms
 * by itself when its progress timer finishes. All three events go through notifyClick, which
 * forwards them to the single listener set with setChangingRouteButtonClicked. The values shown
 * come from the HudData bound to the data-binding layout.
 */
package com.valsaren.android.in_car.hud.changing_route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.databinding.ViewInCarOfferChangingRouteBinding;

public class OfferChangingRoute extends BindingBaseView<ViewInCarOfferChangingRouteBinding> {

    public interface OnChangingRouteButtonClicked {
        void onConfirmClicked();

        void onCancelClicked();
    }

    /**
     * The class's simple name, which OfferChangingRouteAdapter also returns from getTag.
     */
    public static final String TAG = OfferChangingRoute.class.getSimpleName();
    private OnChangingRouteButtonClicked listener;

    public OfferChangingRoute(Context mContext) {
        super(mContext);
    }

    public OfferChangingRoute(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public OfferChangingRoute(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    public OfferChangingRoute(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(mContext, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Handlers are attached once here, but notifyClick reads the listener when an event fires, so
     * a listener set later still receives them.
     */
    @Override
    public void onCreateView(View v) {
        getBinding().inCarOfferNewRouteConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick(true);
            }
        });

        // The timer running out is reported as onConfirmClicked, the same as tapping confirm.
        getBinding().inCarOfferNewRouteConfirm.setOnProgressButtonTimerFinishedListener(new ProgressButton.onProgressButtonTimerFinished() {
            @Override
            public void onProgressTimerFinished() {
                notifyClick(true);
            }
        });

        getBinding().inCarOfferNewRouteCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick(false);
            }
        });

    }

    public void setHudData(HudData hudData){
        getBinding().setHudData(hudData);
    }

    public void setChangingRouteButtonClicked(OnChangingRouteButtonClicked listener) {
        this.listener = listener;
    }

    /**
     * true calls onConfirmClicked and false calls onCancelClicked; with no listener the event is
     * dropped.
     */
    public void notifyClick(boolean confirmed){
        if(listener != null ){
            if(confirmed) {
                listener.onConfirmClicked();
            } else {
                listener.onCancelClicked();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_offer_changing_route;
    }
}
