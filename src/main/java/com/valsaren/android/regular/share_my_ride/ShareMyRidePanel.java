package com.valsaren.android.regular.share_my_ride;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share-my-ride panel of the regular HUD: the in-car panel (tap to open, close button), whose
 * clicks are reported with the panel itself.
 */
public class ShareMyRidePanel extends com.valsaren.android.in_car.share_my_ride.ShareMyRidePanel {

    public interface ShareMyRidePanelListener {
        void onPanelClick(ShareMyRidePanel shareMyRidePanel);

        void onCloseClick(ShareMyRidePanel shareMyRidePanel);
    }

    public ShareMyRidePanel(Context context) {
        super(context);
    }

    public ShareMyRidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareMyRidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(final ShareMyRidePanelListener listener) {
        if (listener == null) {
            setOnShareMyRidePanelClickListener(null);
            return;
        }
        setOnShareMyRidePanelClickListener(new OnShareMyRidePanelClickListener() {
            @Override
            public void onShareMyRideCloseClick() {
                listener.onCloseClick(ShareMyRidePanel.this);
            }

            @Override
            public void onShareMyRideOpenClick() {
                listener.onPanelClick(ShareMyRidePanel.this);
            }
        });
    }
}
