/*
 * Header of a POI info slide-up panel showing the place's name, two text lines, an icon and a
 * pulse button that either starts navigation or adds a waypoint. commit pulls BaseInfo data out of
 * a PoiTransaction and fills these views, and setHeaderText picks what the two lines say from the
 * category id and the distance. onCreateView binds the views that commit, setPulseButtonType and
 * setVisibilityOfAdditionalFunctions use, so it must run first. Call setPageIndex and setDrawIndex
 * before commit, since the index is read when the name is built and again on every click.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.regular.hud.PulseButton;
import com.valsaren.android.regular.hud.poi_info.controllers.PoiTransaction;
import com.valsaren.android.regular.hud.poi_info.controllers.data.info_poi_data.BaseInfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PoiInfoHeaderSlideUp extends BaseView implements View.OnClickListener {

    /**
     * Mode values for setPulseButtonType; each selects an icon, and only ADD_WAYPOINT_TYPE changes
     * what a click does.
     */
    public static final int CAR_TYPE = 0;
    public static final int CYCLE_TYPE = 1;
    public static final int TRUCK_TYPE = 2;
    public static final int WALKING_TYPE = 3;
    public static final int ADD_WAYPOINT_TYPE = 4;

    private ViewGroup mTextContainer;

    private PulseButton mGoButton;

    private TextView mName;
    private TextView mPrimaryLine;
    private TextView mImportantLine;
    private ImageView mIcon;
    private PoiInfoHeaderListener mPoiInfoHeaderListener;
    /**
     * Zero-based page position; it is shown as a one-based prefix and passed unchanged to the
     * listener.
     */
    private int mPageIndex;
    private int mPulseButtonType = CAR_TYPE;
    /**
     * Exclusive upper bound: a nonzero distance below it, for example 7, shows the distance text,
     * while 15 or more shows the address.
     */
    final int MAX_DISTANCE_WALK = 15;
    /**
     * When true, the name is prefixed with the page number.
     */
    private boolean drawIndex;

    public PoiInfoHeaderSlideUp(Context context) {
        super(context);
    }

    public PoiInfoHeaderSlideUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiInfoHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PoiInfoHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public void setDrawIndex(boolean needDrawIndex) {
        this.drawIndex = needDrawIndex;
    }

    public void commit(PoiTransaction transaction){

        // A transaction without BaseInfo leaves the header untouched.
        if(transaction.containsKey(PoiElementType.BaseInfo)){

            BaseInfoPoiData data = (BaseInfoPoiData) transaction.get(PoiElementType.BaseInfo).getData();

            String address = "";
            // A null or empty address falls back to the formatted location.
            if (TextUtils.isEmpty(data.getAddress())) {
                address = LocationFormatter.toString(data.getLocation());
            } else {
                address = data.getAddress();
            }

            // On an ordinary update a null name keeps the current title; a recreating transaction
            // always rewrites it.
            if (data.getName() != null || transaction.isRecreatingFlag()) {
                String name;
                // An empty name, or category 11175, shows the address instead; with drawIndex true
                // and mPageIndex 2, the title becomes "3. " followed by that text.
                if (!TextUtils.isEmpty(data.getName()) && !(data.getPoiItemCategory() != null && data.getPoiItemCategory().id == 11175)) {
                    name = data.getName();
                } else {
                    name = address;
                }
                name =(drawIndex ? String.valueOf(mPageIndex + 1) + ". " : "") + name;
                setValueInTextView(name, mName);
            }

            // Without a category, only a recreating transaction touches the two text lines.
            if (transaction.isRecreatingFlag() || data.getPoiItemCategory() != null) {
                setHeaderText(data, address);
            }

            // The icon changes only when a file path or URL is present or the transaction is
            // recreating, so the category, icon-id and default branches are reached only on
            // recreation.
            if (!TextUtils.isEmpty(data.getIconPath()) || !TextUtils.isEmpty(data.getIconUrl()) || transaction.isRecreatingFlag()) {
                // Priority order: local file, then URL, then category icon, then icon resource id,
                // then the default marker.
                if (!TextUtils.isEmpty(data.getIconPath())) {
                    File file = new File(data.getIconPath());
                    Picasso.with(getContext())
                            .load(file)
                            .noPlaceholder()
                            .into(mIcon);
                } else if (!TextUtils.isEmpty(data.getIconUrl())) {
                    Picasso.with(getContext()).load(data.getIconUrl()).into(mIcon);
                } else if (data.getPoiItemCategory() != null) {
                    PoiCategoryIcons.loadIconTo(mIcon, data.getPoiItemCategory());
                    // For these ids the icon just loaded for the category is replaced with a fixed
                    // drawable.
                    if (data.getPoiItemCategory().id == 15000) {
                        mIcon.setImageResource(R.drawable.trip_advisor_icon);
                    }
                    if (data.getPoiItemCategory().id == 11173 || data.getPoiItemCategory().id == 11174 || data.getPoiItemCategory().id == 15001 || data.getPoiItemCategory().id == 11175) {
                        mIcon.setImageResource(R.drawable.poi_marker);
                    }
                } else if (data.getIconId() != 0) {
                    mIcon.setImageResource(data.getIconId());
                } else {
                    mIcon.setImageResource(R.drawable.poi_marker);
                }
            }

            LOG.D("PoiItem", "Header. commit. name: " + ((BaseInfoPoiData)transaction.get(PoiElementType.BaseInfo).getData()).getName());
        }

    }

    public void setHeaderText(BaseInfoPoiData data, String address) {
        // The distance number is inserted as text into the string resource, and the result is
        // built on every call even when it goes unused.
        String distance = String.format(getContext().getResources().getString(R.string.GeoItemsOnMap_MinWalkingApprox),
                String.valueOf(data.getDistance()));
        // Three cases: a category that is neither one of the four listed ids nor 11000; category
        // 11000; and no category or one of the four ids.
        if (data.getPoiItemCategory() != null && data.getPoiItemCategory().id != 11173 && data.getPoiItemCategory().id != 11174 && data.getPoiItemCategory().id != 15001 && data.getPoiItemCategory().id != 11175) {
            if (data.getPoiItemCategory().id != 11000) {
                // getIdentifier returns 0 when the category name has no matching string resource,
                // and category 15000 always ignores the lookup; both fall back to the secondary
                // category name, then to the category's own name.
                int id = getResources().getIdentifier(data.getPoiItemCategory().getName(), "string", getContext().getPackageName());
                if (id != 0 && data.getPoiItemCategory().id != 15000) {
                    setValueInTextView(getResources().getString(id), mImportantLine);
                } else {
                    if (data.getSecondaryCategory() != null) {
                        setValueInTextView(data.getSecondaryCategory().getName(), mImportantLine);
                    } else {
                        setValueInTextView(data.getPoiItemCategory().getName(), mImportantLine);
                    }
                }
                // Example: a distance of 7 shows the distance text, while 0 or 20 shows the
                // address.
                if (data.getDistance() != 0 && data.getDistance() < MAX_DISTANCE_WALK) {
                    setValueInTextView(distance, mPrimaryLine);
                } else {
                    setValueInTextView(address, mPrimaryLine);
                }
                mPrimaryLine.setVisibility(VISIBLE);
            } else {
                // Category 11000 makes the address the main line and drops the second line.
                setValueInTextView(address, mImportantLine);
                mPrimaryLine.setText("");
                mPrimaryLine.setVisibility(GONE);
            }
        } else {
            // No category, or one of the four ids: the address is the main line, and the second
            // line appears only for a distance in range.
            setValueInTextView(address, mImportantLine);
            if (data.getDistance() != 0 && data.getDistance() < MAX_DISTANCE_WALK) {
                setValueInTextView(distance, mPrimaryLine);
                mPrimaryLine.setVisibility(VISIBLE);
            } else {
                mPrimaryLine.setText("");
                mPrimaryLine.setVisibility(GONE);
            }
        }

        // Visibility and line count follow the text the primary line holds at this point, which
        // lets the important line wrap to two lines when it stands alone.
        if (TextUtils.isEmpty(mPrimaryLine.getText())) {
            mPrimaryLine.setVisibility(GONE);
            mImportantLine.setMaxLines(2);
        } else {
            mPrimaryLine.setVisibility(VISIBLE);
            mImportantLine.setMaxLines(1);
        }
    }

    public void setPoiInfoHeaderListener(PoiInfoHeaderListener poiInfoHeaderListener) {
        this.mPoiInfoHeaderListener = poiInfoHeaderListener;
    }

    private void setValueInTextView(String value, TextView textView){
        // Null or empty input hides the view but leaves its old text in place.
        if(value == null || value.isEmpty()){
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(value);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_info_header_slide_up;
    }

    @Override
    public void onCreateView(View view) {

        mName = (TextView) view.findViewById(R.id.name_text);
        mPrimaryLine = (TextView) view.findViewById(R.id.primary_text);
        mImportantLine = (TextView) view.findViewById(R.id.important_text);
        mGoButton = (PulseButton) view.findViewById(R.id.pulse_button);
        mIcon = (ImageView) view.findViewById(R.id.poi_icon);
        mTextContainer = (ViewGroup) view.findViewById(R.id.text_container);

        // Only the pulse button gets this listener, which is why onClick handles a single id.
        mGoButton.setOnClickListener(this);
    }

    public void setVisibilityOfAdditionalFunctions (int visibility) {
        mTextContainer.setVisibility(visibility);
        mGoButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pulse_button:
                // Without a listener the click does nothing; either way the page index is passed
                // unchanged.
                if (mPulseButtonType == ADD_WAYPOINT_TYPE) {
                    if (mPoiInfoHeaderListener != null) {
                        mPoiInfoHeaderListener.onAddWaypoint(mPageIndex);
                    }
                } else {
                    if (mPoiInfoHeaderListener != null) {
                        mPoiInfoHeaderListener.onGoClick(mPageIndex);
                    }
                }
                break;
        }

    }

    public void startAnimation() {
        mGoButton.startAnimation();
    }

    public void stopAnimation() {
        mGoButton.stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The pulse animation is stopped whenever the header leaves the window.
        stopAnimation();
    }

    public void setPulseButtonType(int pulseButtonType) {
        // Stored for onClick; an unknown value is stored but keeps the current icon. The night or
        // day icon is chosen at call time, so a later mode change needs another call.
        mPulseButtonType = pulseButtonType;
        switch (pulseButtonType) {
            case ADD_WAYPOINT_TYPE:
                mGoButton.setIcon(HudController.isNightMode() ? R.drawable.add_waypoint_night : R.drawable.add_waypoint);
                break;
            case CAR_TYPE:
                mGoButton.setIcon(HudController.isNightMode() ? R.drawable.car_night : R.drawable.car);
                break;
            case CYCLE_TYPE:
                mGoButton.setIcon(HudController.isNightMode() ? R.drawable.bike_night : R.drawable.bike);
                break;
            case TRUCK_TYPE:
                mGoButton.setIcon(HudController.isNightMode() ? R.drawable.truck_night : R.drawable.truck);
                break;
            case WALKING_TYPE:
                mGoButton.setIcon(HudController.isNightMode() ? R.drawable.walking_night : R.drawable.walking);
                break;
        }
    }

    public interface PoiInfoHeaderListener {
        /**
         * Both callbacks receive the zero-based page index set by setPageIndex.
         */
        void onGoClick(int pageIndex);
        void onAddWaypoint(int pageIndex);
    }
}
