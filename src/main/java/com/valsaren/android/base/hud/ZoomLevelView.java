/*
 * TextView that shows the zoom level with one decimal and the detail level taken from a
 * DetailLevelHolder. Setting either the zoom or the holder rebuilds the text. Until a holder is
 * set, zoom values are only stored and the text is left unchanged.
 */
package com.valsaren.android.base.hud;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class ZoomLevelView extends TextView {

    /**
     * Package-private; it stays null until setDetailLevelHolder is called, and while it is null
     * updateZoomLevel leaves the text untouched.
     */
    DetailLevelHolder detailLevelHolder;
    float zoomLevel;

    public ZoomLevelView(Context context) {
        super(context);
    }

    public ZoomLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZoomLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void updateZoomLevel(){
        if(detailLevelHolder == null)
            return;
        int detailLevel = detailLevelHolder.getDetailLevel();
        // The number is formatted with the default locale, so the decimal separator can be a
        // comma. Example: zoom 12.34 and detail 3 give "Zoom level: 12.3 (3)". The %s prints the
        // boxed int as plain digits.
        setText(String.format(Locale.getDefault(), "Zoom level: %.1f (%s)", zoomLevel, detailLevel));
    }

    public void setZoomLevel(float zoomLevel){
        this.zoomLevel = zoomLevel;
        updateZoomLevel();
    }

    public void setDetailLevelHolder(DetailLevelHolder detailLevelHolder){
        this.detailLevelHolder = detailLevelHolder;
        updateZoomLevel();
    }

    /**
     * The detail level is read through this interface each time the text is rebuilt, so a changed
     * value shows only after the next set call.
     */
    public interface DetailLevelHolder{
        int getDetailLevel();
    }

}
