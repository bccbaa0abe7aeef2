/*
 * A data-bound view that inflates view_in_car_motorway through BindingBaseView and binds a HudData
 * to it. A click on the created view is forwarded through notifyClick to an optional
 * OnMotorwayClickListener. The listener can be set before or after the view is created, because it
 * is read at click time.
 */
package com.valsaren.android.in_car.hud.motorway;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.databinding.ViewInCarMotorwayBinding;

public class Motorway extends BindingBaseView<ViewInCarMotorwayBinding> {
    public interface OnMotorwayClickListener {
        void onMotorwayClick();
    }

    public static final String TAG = Motorway.class.getSimpleName();

    private OnMotorwayClickListener motorwayClickListener;

    public Motorway(Context context) {
        super(context);
    }

    public Motorway(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Motorway(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Motorway(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        // The listener is not captured here; notifyClick reads the current field, so a later
        // setMotorwayClickListener takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick();
            }
        });
    }

    public void setHudData(HudData hudData) {
        // Hands the data to the generated binding, whose layout expressions fill the view.
        getBinding().setHudData(hudData);
    }

    public void setMotorwayClickListener(OnMotorwayClickListener motorwayListener) {
        this.motorwayClickListener = motorwayListener;
    }

    /**
     * Public, so it can also be triggered from outside; it does nothing while no listener is set.
     */
    public void notifyClick() {
        if (motorwayClickListener != null)
            motorwayClickListener.onMotorwayClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_motorway;
    }
}
