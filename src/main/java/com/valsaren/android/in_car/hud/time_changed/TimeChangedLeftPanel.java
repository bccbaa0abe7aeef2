/*
 * A data-bound panel that shows HudData through the generated view_in_car_time_changed binding and
 * reports taps on its close control to one optional listener. Data enters through setHudData into
 * the binding. A close tap goes from the handler set in onCreateView to notifyCloseClicked and
 * then to the listener.
 */
package com.valsaren.android.in_car.hud.time_changed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.databinding.ViewInCarTimeChangedBinding;

public class TimeChangedLeftPanel extends BindingBaseView<ViewInCarTimeChangedBinding> {
    public static final String TAG = TimeChangedLeftPanel.class.getSimpleName();

    public TimeChangedLeftPanel(Context context) {
        super(context);
    }

    public TimeChangedLeftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeChangedLeftPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeChangedLeftPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private OnCloseTimeChangedLabelListener listener;

    @Override
    public void onCreateView(View view) {
        // The handler looks up the listener at tap time instead of capturing it, so a later
        // setOnCloseTimeChangedListener call still takes effect.
        getBinding().inCarCloseTimeChanged.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyCloseClicked();
            }
        });
    }

    public void setHudData(HudData data) {
        // Hands the data to the generated binding, which updates the views bound to it.
        getBinding().setHudData(data);
    }

    public void setOnCloseTimeChangedListener(OnCloseTimeChangedLabelListener listener) {
        this.listener = listener;
    }

    public void notifyCloseClicked() {
        // With a null listener the close tap does nothing.
        if (listener != null) {
            listener.onCloseTimeChangedClicked();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_time_changed;
    }

    public interface OnCloseTimeChangedLabelListener {
        void onCloseTimeChangedClicked();
    }
}
