/*
 * Shows the country or state the map is in, with a flag and an optional error line, and switches
 * to a loading view while that region loads. setCountryAndStateIso3Code picks the code used for
 * the name and for download clicks, and setCountryLoadingState chooses loading, plain info, or
 * info with error. A tap on the panel reaches the listener only while the info view is shown with
 * its error visible, so the error state doubles as the cue that a download can be started.
 */
package com.valsaren.android.in_car.hud.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.HudSwitcher;
import com.valsaren.android.base.map.country.CountryController;
import com.squareup.picasso.Picasso;

public class CountryInfoPanel extends BaseView implements View.OnClickListener {

    /**
     * Item positions inside mModeSwitcher, passed to setDisplayedItem.
     */
    private static final int INFO_MODE = 0;
    private static final int LOADING_MODE = 1;

    private HudSwitcher mModeSwitcher;
    private TextView mErrorView;
    private TextView mCountryNameView;
    private ImageView mCountryFlagView;

    /**
     * Stored as given, including null, but not read anywhere in this class.
     */
    private Pair<String, String> mCountryAndStateIso3Code;
    /**
     * The state code when one is present, otherwise the country code; this is the code handed to
     * the download listener.
     */
    private String mIso3Code;

    private CountryInfoPanelListener mListener;

    public void setCountryInfoPanelListener(CountryInfoPanelListener listener) {
        mListener = listener;
    }

    private void notifyOnDownloadCountryClick() {
        if (mListener != null) {
            mListener.onDownloadCountryClick(mIso3Code);
        }
    }

    public CountryInfoPanel(Context context) {
        super(context);
    }

    public CountryInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountryInfoPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * State 0 shows the loading view, 1 shows info with the error hidden, and 2 shows info with
     * the error visible. Any other value leaves the panel unchanged.
     */
    public void setCountryLoadingState(int state) {
        switch (state) {
            case 0:
                mModeSwitcher.setDisplayedItem(LOADING_MODE);
                break;
            case 1:
                mModeSwitcher.setDisplayedItem(INFO_MODE);
                mErrorView.setVisibility(GONE);
                break;
            case 2:
                mModeSwitcher.setDisplayedItem(INFO_MODE);
                mErrorView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * A value of -1 means there is no message, and the current error text is kept.
     */
    public void setErrorMessage(int messageId) {
        if (messageId == -1) return;

        String text = getContext().getString(messageId);
        ViewUtils.setViewText(mErrorView, text);
    }

    /**
     * A null pair is stored but changes nothing else, so mIso3Code and the shown name and flag
     * keep their previous values.
     */
    public void setCountryAndStateIso3Code(Pair<String, String> countryAndStateIso3Code) {
        mCountryAndStateIso3Code = countryAndStateIso3Code;

        if (countryAndStateIso3Code == null) return;

        String countryIso3Code = countryAndStateIso3Code.first;
        String stateIso3Code = countryAndStateIso3Code.second;

        // A state code, when present, takes priority for the name and the download. For example, a
        // pair of a country code and a non-empty state code names and downloads the state.
        if (TextUtils.isEmpty(stateIso3Code)) {
            mIso3Code = countryIso3Code;
        } else {
            mIso3Code = stateIso3Code;
        }

        String text = CountryController.getCountryNameByIso3Code(mIso3Code, getContext());
        ViewUtils.setViewText(mCountryNameView, text);

        // The flag always comes from the country code, even when a state is named. A missing flag
        // path hides the image instead of leaving a stale flag showing.
        if (mCountryFlagView != null) {
            String path = CountryController.getCountryFlagPathByIso3Code(countryIso3Code);

            if (!TextUtils.isEmpty(path)) {
                Picasso.with(getContext()).load(path).into(mCountryFlagView);
                mCountryFlagView.setVisibility(VISIBLE);
            } else {
                mCountryFlagView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onCreateView(View view) {
        mModeSwitcher = view.findViewById(R.id.mode_switcher);
        mErrorView = view.findViewById(R.id.error_text);
        mCountryNameView = view.findViewById(R.id.country_text);
        mCountryFlagView = view.findViewById(R.id.flag_image);

        view.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_country_info_panel;
    }

    /**
     * The listener is called only when the info layout is the displayed item and the error text is
     * visible. Taps in loading mode, or on plain info, do nothing.
     */
    @Override
    public void onClick(View view) {
        if (mModeSwitcher.getDisplayedItem() == null) return;

        switch (mModeSwitcher.getDisplayedItem().getId()) {
            case R.id.info_layout:
                if (mErrorView.getVisibility() == VISIBLE) {
                    notifyOnDownloadCountryClick();
                }
                break;
        }
    }

    public interface CountryInfoPanelListener {
        void onDownloadCountryClick(String iso3Code);
    }
}
