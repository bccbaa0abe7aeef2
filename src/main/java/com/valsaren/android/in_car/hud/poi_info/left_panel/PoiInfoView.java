/*
 * Drives the left-hand POI info panel of the in-car HUD. It inflates its layout, binds the action
 * bar, info area, page counter and four buttons, and turns their clicks into calls on one
 * PoiInfoListener. setData swaps the shown POI through a fade switch animation, picking an avatar
 * or category icon plus a title and address from PoiItemHelper. onCreateView must run before
 * setData, setBackButtonVisibility or setCounterNumbers, since they use the views and animation it
 * assigns.
 */
package com.valsaren.android.in_car.hud.poi_info.left_panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.animation.SwitchAnimation;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PoiInfoView extends BaseView implements View.OnClickListener {

    /**
     * Callbacks for the panel's user actions; only onPoiInfoInformationClick carries data, the POI
     * currently held by the view.
     */
    public interface PoiInfoListener {
        void onPoiInfoInformationClick(PoiItem poiItem);
        void onBackClick();
        void onCloseClick();
        void onPrevPageClick();
        void onNextPageClick();
    }

    private TextView mActionBarText;
    private View mActionBarIconLeft;

    private ViewGroup mInfoLayout;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mAddressView;
    private TextView mPageCounterView;
    private View mBackButton;
    private View mCloseButton;
    private View mPrevButton;
    private View mNextButton;

    private SwitchAnimation mAnimation;

    /**
     * Null until setPoiItem is called or a setData update runs, and every notifier drops its click
     * while it is null.
     */
    private PoiItem mPoiItem;
    /**
     * Reused by every setData call; fillDisplayedInfo overwrites its fields instead of a new
     * object being built.
     */
    private final PoiItemHelper.DisplayedInfo mDisplayedInfo = new PoiItemHelper.DisplayedInfo();
    private PoiInfoListener mListener;

    public PoiInfoView(Context context) {
        super(context);
    }

    public PoiInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PoiInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPoiInfoListener(PoiInfoListener listener) {
        mListener = listener;
    }

    private void notifyOnPoiInfoInformationClick() {
        if (mListener != null && mPoiItem != null) {
            mListener.onPoiInfoInformationClick(mPoiItem);
        }
    }

    /**
     * Like the other notifiers, this drops the click while no POI item is set, even though
     * onBackClick takes no item.
     */
    private void notifyOnBackClick() {
        if (mListener != null && mPoiItem != null) {
            mListener.onBackClick();
        }
    }

    private void notifyOnCloseClick() {
        if (mListener != null && mPoiItem != null) {
            mListener.onCloseClick();
        }
    }

    private void notifyOnPrevPageClick() {
        if (mListener != null && mPoiItem != null) {
            mListener.onPrevPageClick();
        }
    }

    private void notifyOnNextPageClick() {
        if (mListener != null && mPoiItem != null) {
            mListener.onNextPageClick();
        }
    }

    /**
     * Stores the item without touching any view; setData is the path that also refreshes the
     * display.
     */
    public void setPoiItem(PoiItem item) {
        mPoiItem = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_poi_info_panel;
    }

    @Override
    public void onCreateView(View view) {
        mActionBarText = view.findViewById(R.id.action_bar_text);
        mActionBarIconLeft = view.findViewById(R.id.action_bar_icon_left);

        mInfoLayout = view.findViewById(R.id.info_layout);
        mIconView = view.findViewById(R.id.icon);
        mTitleView = view.findViewById(R.id.title);
        mAddressView = view.findViewById(R.id.address);
        mPageCounterView = view.findViewById(R.id.page_counter);
        mBackButton = view.findViewById(R.id.back_button);
        mCloseButton = view.findViewById(R.id.close_button);
        mPrevButton = view.findViewById(R.id.prev_button);
        mNextButton = view.findViewById(R.id.next_button);

        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mInfoLayout.setClickable(true);
        mInfoLayout.setOnClickListener(this);

        // Only the info layout is animated, so the action bar and buttons stay still while the
        // content switches.
        mAnimation = new SwitchPropertyAnimation(R.animator.apha_fade_in, R.animator.alpha_fade_out, getContext());
        mAnimation.setTargetView(mInfoLayout);
    }

    /**
     * cancel comes first so that a switch still running from an earlier call is stopped before the
     * new one starts; mAnimation is null until onCreateView has run.
     */
    public void setData(final PoiItem poiItem) {
        mAnimation.cancel();
        mAnimation.start(new Runnable() {
            @Override
            public void run() {
                // The item and the views change only when the animation runs this Runnable, so
                // clicks until then still act on the previous item.
                mPoiItem = poiItem;
                if (mPoiItem.isUser()) {
                    // A user POI shows its avatar only when the path is non-empty, loaded from
                    // that file with no placeholder; an empty or null path hides the icon.
                    if (!TextUtils.isEmpty(mPoiItem.userData.userAvatarPath)) {
                        mIconView.setVisibility(View.VISIBLE);
                        File file = new File(mPoiItem.userData.userAvatarPath);
                        Picasso.with(getContext()).load(file).noPlaceholder().into(mIconView);
                    } else {
                        mIconView.setVisibility(View.GONE);
                    }
                } else {
                    mIconView.setVisibility(View.VISIBLE);
                    PoiCategoryIcons.loadIconTo(mIconView, mPoiItem.getPrimaryCategory());
                }

                PoiItemHelper.fillDisplayedInfo(poiItem, mDisplayedInfo, getContext());
                // For the category with id 11175 the title shows the address instead of the name,
                // so the same address appears in both text views.
                if (mPoiItem.getPrimaryCategory() != null && mPoiItem.getPrimaryCategory().id == 11175) {
                    ViewUtils.setViewText(mTitleView, mDisplayedInfo.address);
                } else {
                    ViewUtils.setViewText(mTitleView, mDisplayedInfo.name);
                }

                ViewUtils.setViewText(mAddressView, mDisplayedInfo.address);
            }
        });
    }

    /**
     * Switches the action bar between a back state (icon shown, back label, button enabled) and a
     * places state (icon gone, places label, button disabled).
     */
    public void setBackButtonVisibility(boolean isVisible) {
        if (isVisible) {
            mActionBarIconLeft.setVisibility(View.VISIBLE);
            mActionBarText.setText(getContext().getString(R.string.Search_Specific_Back));
            mBackButton.setEnabled(true);
        } else {
            mActionBarIconLeft.setVisibility(View.GONE);
            mActionBarText.setText(getContext().getString(R.string.GeoItemsOnMap_Places));
            mBackButton.setEnabled(false);
        }
    }

    /**
     * Paging is enabled only with more than one page. For current 2 and total 5 both buttons are
     * enabled and "2/5" is shown; for total 1 they are disabled and "1/1" is shown.
     */
    public void setCounterNumbers(int current, int total) {
        mPrevButton.setEnabled(total > 1);
        mNextButton.setEnabled(total > 1);

        String counter = String.valueOf(current) + "/" + String.valueOf(total);
        ViewUtils.setViewText(mPageCounterView, counter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                notifyOnBackClick();
                break;

            case R.id.close_button:
                notifyOnCloseClick();
                break;

            case R.id.prev_button:
                notifyOnPrevPageClick();
                break;

            case R.id.next_button:
                notifyOnNextPageClick();
                break;

            case R.id.info_layout:
                // Taps on the info area are ignored for a waypoint; the category is compared by
                // reference with PoiCategoryHelper.waypoint().
                if (mPoiItem != null && mPoiItem.getPrimaryCategory() != PoiCategoryHelper.waypoint()) {
                    notifyOnPoiInfoInformationClick();
                }
                break;

            default:
                break;
        }
    }
}
