/*
 * Data-bound card for one route alternative that shows travel time, arrival time, distance, a toll
 * road icon and a speed label. setData fills these from a RouteInfo using a HudDataConverter. The
 * Context-only constructor creates that converter, and setHudController replaces it with the
 * controller's own while also binding the controller's HUD data. Touches go to a GestureDetector
 * whose listener reports each touch down as a route click and a double tap as a route details
 * request, both carrying the index stored through setId. XML constructors also read a route type
 * attribute and color the time and speed texts.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.databinding.ViewInCarRouteItemBinding;
import com.valsaren.components.units.UnitsFormatter;
import com.valsaren.components.units.ValueWithUnits;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;

public class RouteViewItem extends BindingBaseView<ViewInCarRouteItemBinding> implements RouteView, View.OnClickListener {
    private View mWrapperLayout;
    private ViewGroup mInformationLayout;
    private ImageView mTollRoadIcon;
    private TextView mTravelTime;
    private TextView mDistance;
    private TextView mSpeedInformation;
    private GestureDetector mGestureDetector;

    private TextView mArrivalTime;

    private ValsarenControl.RouteInfo mRouteInfo;
    private RouteClickListener mRouteClick;

    /**
     * Index given by the owner through setId, reported in every click callback.
     */
    private int mId;
    private HudController mHudController;
    private HudDataConverter mConverter;

    /**
     * Code-created instances get a converter here and skip the attribute read, so their text
     * colors stay as laid out.
     */
    public RouteViewItem(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
        mConverter = new HudDataConverter(context);
    }

    public RouteViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RouteViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RouteViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Reads attribute 0 as a RouteType id, defaulting to Faster, and colors the texts through
     * setType before recycling the TypedArray.
     */
    public void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RouteViewItem);
        mGestureDetector = new GestureDetector(getContext(), new DoubleTapListener());

        int type = a.getInteger(0, RouteType.Faster.id);

        setType(type);

        a.recycle();

    }

    private void notifyRouteClick(int id) {
        if (mRouteClick != null) {
            mRouteClick.onRouteClick(id);
        }
    }

    private void notifyRouteDetailsShow(int id) {
        if (mRouteClick != null) {
            mRouteClick.onRouteDetailsShow(id);
        }
    }

    public void setRouteClickListener(RouteClickListener listener) {
        mRouteClick = listener;
    }

    public interface RouteClickListener {
        void onRouteClick(int routeId);

        void onRouteDetailsShow(int routeId);
    }

    public void setSpeedRouteText(String text) {
        ViewUtils.setViewText(mSpeedInformation, text);
    }

    /**
     * The id is resolved with ContextCompat.getColor, so it must name a color resource.
     */
    public void setItemBackground(int drawableId) {
        mInformationLayout.setBackgroundColor(ContextCompat.getColor(getContext(), drawableId));
    }

    /**
     * Ids are compared with RouteType ids: Faster gets green, Mid and Slower get two shades of
     * red, and an unknown id leaves the colors unchanged.
     */
    protected void setType(int type) {
        if (type == RouteType.Faster.id) {
            mTravelTime.setTextColor(ContextCompat.getColor(getContext(), R.color.green_faster));
            mSpeedInformation.setTextColor(ContextCompat.getColor(getContext(), R.color.green_faster));
        }

        if (type == RouteType.Mid.id) {
            mTravelTime.setTextColor(ContextCompat.getColor(getContext(), R.color.red_mid));
            mSpeedInformation.setTextColor(ContextCompat.getColor(getContext(), R.color.red_mid));
        }

        if (type == RouteType.Slower.id) {
            mTravelTime.setTextColor(ContextCompat.getColor(getContext(), R.color.red_slower));
            mSpeedInformation.setTextColor(ContextCompat.getColor(getContext(), R.color.red_slower));
        }
    }

    public void setType(RouteType type) {

    }

    @Override
    public void onCreateView(View viewLayout) {
        mWrapperLayout = viewLayout.findViewById(R.id.wrapper_layout);
        mInformationLayout = viewLayout.findViewById(R.id.main_layout);
        mTravelTime = viewLayout.findViewById(R.id.travel_time);
        mArrivalTime = viewLayout.findViewById(R.id.arrival_time);
        mDistance = viewLayout.findViewById(R.id.full_distance);
        mSpeedInformation = viewLayout.findViewById(R.id.speed_information);
        mTollRoadIcon = viewLayout.findViewById(R.id.toll_roads_image);

        mGestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
    }

    /**
     * Must be called before setData on a view inflated from XML, which has no mConverter until
     * then.
     */
    public void setHudController(HudController controller) {
        mHudController = controller;

        if (mHudController != null) {
            mConverter = mHudController.getHudDataConverter();
            getBinding().setHudData(mHudController.getHudData());
        }
    }

    @Override
    public void setData(ValsarenControl.RouteInfo routeInfo) {
        mRouteInfo = routeInfo;
        // A null RouteInfo is stored and the method returns early, leaving the previous texts on
        // screen.
        if (mRouteInfo == null) {
            return;
        }

        if (mRouteInfo.hasTollRoads) {
            mTollRoadIcon.setVisibility(View.VISIBLE);
        } else {
            mTollRoadIcon.setVisibility(View.INVISIBLE);
        }

        long timeInSec = (long) mRouteInfo.routeTime;

        List<ValueWithUnits> unitsList = UnitsFormatter.formatTimeSpan((int) timeInSec);

        String timeString = "";
        // Two or more units show as first:second with the second padded, so 1 and 5 give 1:05. A
        // single unit with code 0 or 1 shows as value:00, such as 07:00, and any other code as
        // 0:value, such as 0:07. An empty list leaves an empty string.
        if (unitsList.size() >= 2) {
            int h = Integer.valueOf(unitsList.get(0).getValue());
            int m = Integer.valueOf(unitsList.get(1).getValue());
            timeString = String.format(Locale.getDefault(), "%01d:%02d", h, m);
        } else if (unitsList.size() == 1) {
            int h = Integer.valueOf(unitsList.get(0).getValue());

            if (unitsList.get(0).getUnits() == 1) {
                timeString = String.format(Locale.getDefault(), "%02d:00", h);
            } else if (unitsList.get(0).getUnits() == 0) {
                timeString = String.format(Locale.getDefault(), "%02d:00", h);
            } else {
                timeString = String.format(Locale.getDefault(), "0:%02d", h);
            }
        }

        ViewUtils.setViewText(mTravelTime, timeString);

        // Arrival is now plus the route time, so 1800 s adds 1,800,000 ms to the current clock.
        long arrivalTime = (long) (Calendar.getInstance().getTimeInMillis() + timeInSec * 1000);
        String arrivalTimeString = mConverter.getStringArrivalTime(arrivalTime);

        ViewUtils.setViewText(mArrivalTime, arrivalTimeString);

        // The length is truncated to whole units, and only the first element of the converter's
        // array is shown.
        String[] arrivalString = mConverter.toStringArrayDistance((int) mRouteInfo.length);

        ViewUtils.setViewText(mDistance, arrivalString[0]);
    }

    public ValsarenControl.RouteInfo getRouteInfo() {
        return mRouteInfo;
    }

    /**
     * Overrides View.setId without calling super, so the index lives only in mId and the view's
     * own id is not changed.
     */
    @Override
    public void setId(int index) {
        mId = index;
    }

    public int getViewId() {
        return mId;
    }

    @Override
    public void onClick(View view) {
        notifyRouteClick(mId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_item;
    }

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        /**
         * Returns true so the detector keeps getting the rest of the gesture; a double tap
         * therefore also reports a route click first, from its initial down.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            notifyRouteClick(mId);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            notifyRouteDetailsShow(mId);
            return true;
        }
    }
}
