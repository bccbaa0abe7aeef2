/*
 * A page of basic POI info with a description, set-as-home and set-as-work rows, and an
 * add-favourite row with a check icon and action button. setDescription and setFavouriteState
 * store values in fields and call notifyDataChanged. onDataChanged then pushes those values into
 * the views. Taps become PoiBaseInfoListener callbacks, and the favourite row's two click sources
 * are gated by the stored state.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info.page;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.MenuInfoCheckableActionView;
import com.valsaren.android.in_car.hud.poi_info.full_info.MenuInfoItemView;

public class BaseInfoPoiPage extends PageView implements View.OnClickListener,
        MenuInfoCheckableActionView.PoiInfoCheckableActionListener {

    private TextView mDescriptionView;

    private MenuInfoItemView mSetAsHome,
            mSetAsWork;
    private MenuInfoCheckableActionView mAddFavouriteView;

    private String mDescription;
    private boolean mFavouriteState;

    private PoiBaseInfoListener mListener;

    public void setPoiBaseInfoListener(PoiBaseInfoListener listener) {
        mListener = listener;
    }

    private void notifyOnAddFavouriteClick() {
        if (mListener != null) {
            mListener.onAddFavouriteClick();
        }
    }

    private void notifyOnSetAsHomeClick() {
        if (mListener != null) {
            mListener.onSetAsHomeClick();
        }
    }

    private void notifyOnSetAsWorkClick() {
        if (mListener != null) {
            mListener.onSetAsWorkClick();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        mDescriptionView = (TextView) view.findViewById(R.id.description);
        mSetAsHome = (MenuInfoItemView) view.findViewById(R.id.set_as_home);
        mSetAsWork = (MenuInfoItemView) view.findViewById(R.id.set_as_work);
        mAddFavouriteView = (MenuInfoCheckableActionView) view.findViewById(R.id.add_favourite);

        // The favourite view gets two listeners: this page as its action-button listener and as
        // the ordinary click listener for the whole row.
        mAddFavouriteView.setPoiInfoCheckableActionListener(this);
        mAddFavouriteView.setOnClickListener(this);
        mSetAsWork.setOnClickListener(this);
        mSetAsHome.setOnClickListener(this);
    }

    @Override
    protected void onDataChanged(View view) {
        mDescriptionView.setText(mDescription);
        mAddFavouriteView.setCheckState(mFavouriteState);
        // When favourited, the icon shows the checked drawable and the action button appears.
        // Otherwise the button is hidden.
        mAddFavouriteView.setActionButtonDisplayed(mFavouriteState);
    }

    public void setDescription(String description) {
        mDescription = description;
        notifyDataChanged();
    }

    public void setFavouriteState(boolean state) {
        mFavouriteState = state;
        notifyDataChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_favourite:
                // A row tap reports only when not yet a favourite. With mFavouriteState true the
                // tap does nothing, and the action button is the only path to onAddFavouriteClick.
                if (!mFavouriteState) {
                    notifyOnAddFavouriteClick();
                }
                break;
            case R.id.set_as_home:
                notifyOnSetAsHomeClick();
                break;
            case R.id.set_as_work:
                notifyOnSetAsWorkClick();
                break;
        }
    }

    @Override
    public void onActionButtonClick(View view) {
        // Mirrors the row click: the button reports only while favourited, through the same
        // onAddFavouriteClick callback. The listener must tell the two cases apart by the current
        // favourite state.
        if (mFavouriteState) {
            notifyOnAddFavouriteClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_base_info_poi_page;
    }

    public interface PoiBaseInfoListener {

        void onAddFavouriteClick();

        void onSetAsHomeClick();

        void onSetAsWorkClick();
    }
}
