package com.valsaren.android.base.hud.road_number;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

import evtavo.ValsarenControl;

/**
 * Shows a road number over a nine-patch background chosen from a route number scheme, with text
 * colour and padding taken from that scheme.
 */
public class RoadNumberView extends BaseView {

    private TextView title;
    private FrameLayout layout;

    private String currentImagePath;
    private boolean isRoadNumberVisible;
    private Rect textPadding = new Rect();
    /**
     * Fallback colour and padding used when the scheme's background image cannot be resolved to a
     * drawable; padding is in density-independent units and is scaled like any other scheme
     * padding.
     */
    private static final ValsarenControl.RouteNumberScheme defaultScheme = new ValsarenControl.RouteNumberScheme();

    static {
        defaultScheme.textColor = Color.BLACK;
        defaultScheme.textPadding = new Rect(5, 1, 5, 1);
    }


    /**
     * This constructor never calls initAttrs, so the title keeps the text size from the layout
     * rather than the dimension resource.
     */
    public RoadNumberView(Context context) {
        super(context);
    }

    public RoadNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoadNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public RoadNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoadNumberView);
        try {
            // Index 0 is the first attribute of the RoadNumberView styleable; when it is absent
            // the small-plus in-car font size is used.
            float textSize =
                    typedArray.getDimension(0, getResources().getDimension(R.dimen.in_car_font_size_small_plus));
            setTextSizeInPixels(textSize);
        } finally {
            typedArray.recycle();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_number;
    }

    @Override
    public void onCreateView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        layout = (FrameLayout) view.findViewById(R.id.layout);
    }

    /**
     * Converts padding to pixels and sets it to TextView title
     *
     * @param rect field with padding data
     */
    public void setTextPaddingParams(Rect rect) {
        if (rect == null) {
            return;
        }
        // The stored padding is the scaled copy, so setTextPadding can reapply it later without
        // scaling twice.
        textPadding = getDensityCalculatedPaddingRect(rect);
        setTextPadding();
    }

    /**
     * Sets padding to TextView title
     */
    public void setTextPadding() {
        if (textPadding == null) {
            return;
        }
        title.setPadding(textPadding.left, textPadding.top, textPadding.right, textPadding.bottom);
    }

    /**
     * Set color of title text
     *
     * @param color color of road number title
     */
    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    /**
     * Sets size of title text
     *
     * @param sizeInPixels size of text road number
     */
    public void setTextSizeInPixels(float sizeInPixels) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels);
    }

    /**
     * Sets road number
     *
     * @param roadNumber road number to show
     */
    private void setRoadNumber(String roadNumber) {
        ViewUtils.setViewText(title, roadNumber);
    }

    /**
     * Returns road number
     *
     * @return String road route number
     */
    public String getRoadNumber() {
        // The cast assumes the title holds a plain String; styled text would throw
        // ClassCastException here.
        return (String) title.getText();
    }

    /**
     * Handles part of HUD info to show
     *
     * @param roadNumber road number to show
     */
    public void setRoadNumberHud(String roadNumber) {
        // Null and empty both hide the view, and isRoadNumberVisible then blocks scheme changes
        // until a non-empty number arrives.
        if (TextUtils.isEmpty(roadNumber)) {
            isRoadNumberVisible = false;
            setVisibility(GONE);
        } else {
            isRoadNumberVisible = true;
            setVisibility(VISIBLE);
        }

        setRoadNumber(roadNumber);
    }

    /**
     * Set up the current view background and properties
     *
     * @param routeNumberScheme provides info about view properties
     */
    public void setRoadNumberScheme(ValsarenControl.RouteNumberScheme routeNumberScheme) {
        // Only a changed image path is processed, so the same scheme sent repeatedly does not
        // reload the drawable or reset colour and padding.
        if (isRoadNumberVisible && routeNumberScheme != null &&
                !TextUtils.equals(routeNumberScheme.backgroundImagePath, currentImagePath)) {
            // The path is remembered before the lookup, so a path that fell back to the default
            // drawable is not retried on the next call.
            currentImagePath = routeNumberScheme.backgroundImagePath;
            NinePatchDrawable bitmap;
            try {
                // Strips the directory and the last four characters, assumed to be a three-letter
                // extension with its dot; for example "images/RN_Blue.png" becomes "rn_blue",
                // used as a drawable name; a null or too short path falls back like an unknown name.
                String roadNameScheme = currentImagePath.substring(routeNumberScheme.backgroundImagePath.lastIndexOf('/') + 1,
                        currentImagePath.length() - 4).toLowerCase();
                // getIdentifier returns 0 for an unknown name, and getDrawable then throws, which
                // sends control to the default drawable below.
                int resId = getResourceId(roadNameScheme, "drawable", getContext().getPackageName());
                bitmap = (NinePatchDrawable) ContextCompat.getDrawable(getContext(), resId);

                setTitleColor(routeNumberScheme.textColor);
                setTextPaddingParams(routeNumberScheme.textPadding);

            } catch (Exception ex) {
                bitmap = (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rn_default);
                setTitleColor(defaultScheme.textColor);
                setTextPaddingParams(defaultScheme.textPadding);
            }
            setNinePatchDrawable(bitmap);
        }
    }

    /**
     * View sets road number background
     *
     * @param ninePatchDrawable means the image to set to background
     */
    public void setNinePatchDrawable(NinePatchDrawable ninePatchDrawable) throws NullPointerException {
        if (ninePatchDrawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ninePatchDrawable);
            } else {
                layout.setBackground(ninePatchDrawable);
            }
            // Setting a background also makes the view visible, even if it had been hidden by an
            // empty road number.
            setVisibility(VISIBLE);
        }
    }

    /**
     * Converts dp padding to pixels with truncation; for example left 5 at density 1.5 gives 7 px.
     */
    private Rect getDensityCalculatedPaddingRect(Rect rect) {
        float density = getContext().getResources().getDisplayMetrics().density;
        Rect rawRect = new Rect();
        rawRect.left = (int) (rect.left * density);
        rawRect.right = (int) (rect.right * density);
        rawRect.top = (int) (rect.top * density);
        rawRect.bottom = (int) (rect.bottom * density);
        return rawRect;
    }

    /**
     * Unlike setRoadNumberHud, an empty number here leaves the previous text and the visibility
     * flag unchanged.
     */
    public void setRouteNumber(String routeNumber) {
        if (TextUtils.isEmpty(routeNumber)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setRoadNumberHud(routeNumber);
        }
    }

    public void setRouteNumberScheme(ValsarenControl.RouteNumberScheme routeNumberScheme) {
        // Schemes are ignored while the view is gone, so a scheme sent before the road number is
        // lost rather than queued.
        if (getVisibility() == View.GONE) {
            return;
        }
        setRoadNumberScheme(routeNumberScheme);
    }

    public int getResourceId(String resName, String resType, String packageName) {
        return getResources().getIdentifier(resName, resType, packageName);
    }
}
