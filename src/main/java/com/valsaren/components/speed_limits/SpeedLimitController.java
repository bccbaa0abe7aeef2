/*
 * Picks one speed limit to show from several sources and drives a sign view in a caller-supplied
 * container. setSpeedLimit stores one value per source in a map ranked ADAS, then SPEED_CAMERA,
 * then MAP. updateActiveSpeedLimit then takes the first source the warning mode allows.
 * setSpeedLimitWithoutCheck records that choice, refreshes the view and notifies the listener; an
 * ADAS value also starts a timer that later clears it. The sign only shows once a container and a
 * formatter are both set and the formatted text is neither empty nor "0".
 */
package com.valsaren.components.speed_limits;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.components.R;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("WeakerAccess")
public class SpeedLimitController {
    private static final SpeedLimitSignType DEFAULT_SPEED_LIMIT_TYPE = SpeedLimitSignType.EU;

    /**
     * Delay after which an ADAS limit is dropped, letting lower-ranked sources take over.
     */
    private static final int ADAS_SPEED_LIMIT_DISPLAY_TIME_MILLIS = 20000;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, so the
     * ADAS reset runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Holds at most one limit per source, because put replaces the value; iteration follows the
     * comparator, so the first usable entry wins.
     */
    private final TreeMap<SpeedLimitSource, Integer> activeSpeedLimits = new TreeMap<>(new SpeedLimitSourceComparator());
    private final Listener listener;

    private TextView speedLimitTextView;
    private ViewGroup container;
    private SpeedFormatter speedFormatter;
    /**
     * The currently chosen limit and its source; they are 0 and null when no source is usable.
     */
    private int speedLimitKmH;
    private SpeedLimitSource speedLimitSource;

    private final Runnable resetAdasSpeedLimitRunnable = this::resetAdasSpeedLimit;

    /**
     * Reused output buffer for the formatter, so no array is allocated on each refresh; only index
     * 0 is read.
     */
    private final String[] formattedSpeedWithUnit = new String[2];

    private SpeedLimitSignType speedLimitSignType = DEFAULT_SPEED_LIMIT_TYPE;

    private SpeedLimitWarningMode speedLimitWarningMode = SpeedLimitWarningMode.ADAS_AND_MAP;

    public SpeedLimitController(Listener listener) {
        this.listener = listener;
    }

    public SpeedLimitController() {
        this(null);
    }

    public void setSpeedFormatter(SpeedFormatter speedFormatter) {
        // Compares by identity, so passing the same formatter again does not redraw.
        if (this.speedFormatter != speedFormatter) {
            this.speedFormatter = speedFormatter;
            updateSpeedLimitView();
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;

        if (this.container == null) {
            speedLimitTextView = null;
            return;
        }

        setUpRootView();
    }

    private void setUpRootView() {
        container.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(this.container.getContext());
        // With a non-null root, inflate attaches the layout and returns the container itself, so
        // the lookup searches inside the container.
        View rootView = layoutInflater.inflate(getSpeedLimitSignLayoutId(), this.container);
        speedLimitTextView = (TextView) rootView.findViewById(R.id.view_speed_limit);

        updateSpeedLimitView();
    }

    public void setSpeedLimitSignType(SpeedLimitSignType speedLimitSignType) {
        if (this.speedLimitSignType == speedLimitSignType) {
            return;
        }
        this.speedLimitSignType = speedLimitSignType;

        if (container == null) {
            return;
        }

        setUpRootView();
    }

    /**
     * A limit of zero or less removes that source, so a lower-ranked source can become active
     * again.
     */
    public void setSpeedLimit(int speedLimitKmH, SpeedLimitSource speedLimitSource) {
        if (speedLimitKmH > 0) {
            activeSpeedLimits.put(speedLimitSource, speedLimitKmH);
        } else {
            activeSpeedLimits.remove(speedLimitSource);
        }

        updateActiveSpeedLimit();
    }

    private void updateActiveSpeedLimit() {
        // Example: MAP 50 and SPEED_CAMERA 40 are stored, and the mode is ADAS_AND_MAP; the camera
        // entry comes first, so 40 is chosen. In ADAS_ONLY neither is usable, and the fall-through
        // below gives 0 and null.
        for (Map.Entry<SpeedLimitSource, Integer> entry : activeSpeedLimits.entrySet()) {
            SpeedLimitSource source = entry.getKey();

            if (canUseSpeedLimitSource(source)) {
                int speedKmH = entry.getValue();
                setSpeedLimitWithoutCheck(speedKmH, source);
                return;
            }
        }

        setSpeedLimitWithoutCheck(0, null);
    }

    private void setSpeedLimitActive(boolean active) {
        if (container == null) return;

        // The listener fires only when visibility really flips; calls to setVisibility also change
        // what this check sees.
        if ((container.getVisibility() == View.VISIBLE) != active) {
            if (active) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }

            if (listener != null) {
                listener.onSpeedLimitActivatedChanged(active);
            }
        }
    }

    private void setSpeedLimitWithoutCheck(int speedLimitKmH, SpeedLimitSource speedLimitSource) {
        // Repeating the same value and source returns here, so the listener is not called again
        // and an ADAS timer is not restarted.
        if (this.speedLimitKmH == speedLimitKmH && this.speedLimitSource == speedLimitSource) {
            return;
        }

        this.speedLimitKmH = speedLimitKmH;
        this.speedLimitSource = speedLimitSource;

        updateSpeedLimitView();

        if (listener != null) {
            listener.onActiveSpeedLimitChanged(speedLimitKmH, speedLimitSource);
        }

        // Removing first keeps a single pending reset, measured from the latest ADAS change.
        if (speedLimitSource == SpeedLimitSource.ADAS) {
            handler.removeCallbacks(resetAdasSpeedLimitRunnable);
            handler.postDelayed(resetAdasSpeedLimitRunnable, ADAS_SPEED_LIMIT_DISPLAY_TIME_MILLIS);
        }
    }

    public void setSpeedLimitWarningMode(SpeedLimitWarningMode speedLimitWarningMode) {
        if (this.speedLimitWarningMode != speedLimitWarningMode) {
            this.speedLimitWarningMode = speedLimitWarningMode;
            updateSpeedLimitView();
        }
    }

    private void updateSpeedLimitView() {
        int speedLimitKmH = this.speedLimitKmH;
        if (canUseSpeedLimitSource(speedLimitSource)
                && speedLimitKmH > 0
                && container != null
                && speedFormatter != null) {
            String[] formattedSpeedWithUnit = this.formattedSpeedWithUnit;
            speedFormatter.formatSpeed(container.getContext(), speedLimitKmH, true, formattedSpeedWithUnit);
            String speedLimitText = formattedSpeedWithUnit[0];

            if (speedLimitTextView != null) {
                speedLimitTextView.setText(speedLimitText);
            }

            // Hides the sign when the formatter yields no text or "0", even if the stored limit is
            // positive.
            if (TextUtils.isEmpty(speedLimitText) || speedLimitText.equals("0")) {
                setSpeedLimitActive(false);
            } else {
                setSpeedLimitActive(true);
            }
        } else {
            setSpeedLimitActive(false);
        }
    }

    public void setVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * Goes through setSpeedLimit, so the ADAS entry leaves the map and the next ranked source is
     * reselected.
     */
    private void resetAdasSpeedLimit() {
        setSpeedLimit(0, SpeedLimitSource.ADAS);
    }

    /**
     * Every value other than US falls to the EU layout; the method is protected, so subclasses may
     * map types to other layouts.
     */
    protected int getSpeedLimitSignLayoutId() {
        switch (speedLimitSignType) {
            case US:
                return R.layout.speed_limit_sign_us;
            default:
                return R.layout.speed_limit_sign_eu;
        }
    }

    protected SpeedLimitSignType getSpeedLimitSignType() {
        return speedLimitSignType;
    }

    private boolean canUseSpeedLimitSource(SpeedLimitSource source) {
        if (source == null) return false;

        switch (speedLimitWarningMode) {
            case DISABLED:
                return false;
            case ADAS_AND_MAP:
                return source == SpeedLimitSource.ADAS
                        || source == SpeedLimitSource.MAP
                        || source == SpeedLimitSource.SPEED_CAMERA;
        }

        // Reached for ADAS_ONLY, where only ADAS limits may be shown.
        return source == SpeedLimitSource.ADAS;
    }

    // ADAS limits come first, then speed cameras, then the rest in enum order
    private static class SpeedLimitSourceComparator implements Comparator<SpeedLimitSource> {
        @Override
        public int compare(SpeedLimitSource o1, SpeedLimitSource o2) {
            if (o1 == SpeedLimitSource.ADAS && o2 != SpeedLimitSource.ADAS) {
                return -1;
            }
            if (o2 == SpeedLimitSource.ADAS && o1 != SpeedLimitSource.ADAS) {
                return 1;
            }

            if (o1 == SpeedLimitSource.SPEED_CAMERA && o2 != SpeedLimitSource.SPEED_CAMERA) {
                return -1;
            }
            if (o2 == SpeedLimitSource.SPEED_CAMERA && o1 != SpeedLimitSource.SPEED_CAMERA) {
                return 1;
            }

            // Reached only when neither side is ADAS or SPEED_CAMERA, which in this enum leaves
            // MAP against MAP.
            return o1.compareTo(o2);
        }
    }

    /**
     * onActiveSpeedLimitChanged reports each new chosen limit; onSpeedLimitActivatedChanged
     * reports each switch of the container's visibility.
     */
    public interface Listener {
        void onActiveSpeedLimitChanged(int speedLimitKmH, SpeedLimitSource speedLimitSource);

        void onSpeedLimitActivatedChanged(boolean active);
    }
}
