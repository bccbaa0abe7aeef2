/*
 * Holds observable state for a slide-up panel: its height, an anchor height clamped to optional
 * bounds, the anchor flag and percentage, and the tag of the current adapter. Each setter stores
 * its value and notifies data binding, so bound views refresh.
 */
package com.valsaren.android.regular.hud;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.bottom_bar.NullSlideUpAdapter;

public class SlideUpData extends BaseObservable {

    /**
     * Zero means no bound. A bound takes effect only on the next setPanelAnchorHeight call; it
     * does not change the value already stored.
     */
    private int maxHeight = 0;
    private int minHeight = 0;

    private int panelHeight;
    private int panelAnchorHeight;

    private boolean anchor;
    //0.0 - 1.0
    private float anchoredPercent;

    private String currentAdapterTag;

    public SlideUpData(Context context) {
        // Both bounds are still zero at this point, so the bottom bar height is stored unclamped.
        setPanelAnchorHeight(context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        setCurrentAdapterTag(NullSlideUpAdapter.TAG);
    }

    @Bindable
    public int getPanelHeight() {
        return panelHeight;
    }

    @Bindable
    public int getPanelAnchorHeight() {
        return panelAnchorHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setPanelAnchorHeight(int panelAnchorHeight) {
        this.panelAnchorHeight = panelAnchorHeight;

        // Example: with maxHeight 300, a request of 400 stores 300; with minHeight 100, a request
        // of 50 stores 100. The min check runs last, against the requested value, so when max 300
        // and min 500 both apply to 400, the stored value is 500.
        if (maxHeight != 0 && maxHeight <= panelAnchorHeight) {
            this.panelAnchorHeight = maxHeight;
        }

        if (minHeight != 0 && minHeight >= panelAnchorHeight) {
            this.panelAnchorHeight = minHeight;
        }

        notifyPropertyChanged(83);
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        notifyPropertyChanged(75);
    }

    @Bindable
    public boolean getAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
        notifyPropertyChanged(63);
    }

    @Bindable
    public float getAnchoredPercent() {
        return anchoredPercent;
    }

    public void setAnchoredPercent(float anchoredPercent) {
        this.anchoredPercent = anchoredPercent;
        notifyPropertyChanged(39);
    }

    public void setCurrentAdapterTag(String currentAdapterTag) {
        this.currentAdapterTag = currentAdapterTag;
        notifyPropertyChanged(90);
    }

    @Bindable
    public String getCurrentAdapterTag() {
        return currentAdapterTag;
    }

    public static float convertAnchoredPercentToAlpha(float anchorPercent) {
        // The mapping is inverse: an anchored percent of 0.25 gives alpha 0.75, and 1.0 gives 0.
        return 1 - anchorPercent;
    }
}
