/*
 * Abstract playlist row that finds its title, subtitle, icon, sub icon and inner layout in
 * onCreateView and exposes the setters PlaylistAdapter's holder uses to draw each item. Icons come
 * from a file loaded by Picasso or are set directly from a bitmap or resource. Selection and
 * background colour go to the inner layout, not to the row itself, and subclasses choose the
 * layout through getLayoutId.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public abstract class PlaylistItemView extends BaseView implements View.OnClickListener {

    private ImageView icon;
    private ImageView subIcon;
    private TextView title;
    private TextView subtitle;
    private LinearLayout parent;
    private boolean isFolder;

    private OnPlayPauseListener listener;

    public PlaylistItemView(Context context) {
        super(context);
    }

    public PlaylistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlaylistItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_media_playlist_item;
    }

    @Override
    public void onCreateView(View baseView) {

        icon = (ImageView) baseView.findViewById(R.id.icon);
        subIcon = (ImageView) baseView.findViewById(R.id.sub_icon);
        title = (TextView) baseView.findViewById(R.id.title);
        subtitle = (TextView) baseView.findViewById(R.id.subtitle);
        parent = (LinearLayout) baseView.findViewById(R.id.parent);

        // The sub icon sits on a black background at half opacity, alpha 127 from
        // calculateAlpha(0.5f).
        subIcon.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        subIcon.getBackground().setAlpha(calculateAlpha(0.5f));
    }

    public void setTitle(String title) {
        ViewUtils.setViewText(this.title, title);
    }

    public void setSubitle(String subtitle) {
        ViewUtils.setViewText(this.subtitle, subtitle);
    }

    /**
     * Loaded asynchronously with the cover placeholder shown until the file arrives; Picasso's
     * into replaces any earlier request for this image view.
     */
    public void setIcon(File icon) {
        Picasso.with(getContext())
                .load(icon)
                .placeholder(R.drawable.cover_placeholder)
                .into(this.icon);
    }

    /**
     * Pending Picasso loads are cancelled first; otherwise an older file load for a recycled row
     * could finish later and overwrite this image.
     */
    public void setIcon(Bitmap icon) {
        Picasso.with(getContext()).cancelRequest(this.icon);
        this.icon.setImageBitmap(icon);
    }

    /**
     * Cancels pending loads for the same reason as the bitmap overload.
     */
    public void setIcon(int resId) {
        Picasso.with(getContext()).cancelRequest(this.icon);
        this.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setBackgroundDrawable(int resId) {
        this.parent.setBackgroundResource(resId);
    }

    /**
     * The argument is a colour resource id, resolved through ContextCompat, and the colour goes on
     * the inner layout.
     */
    @Override
    public void setBackgroundColor(int resId) {
        this.parent.setBackgroundColor(ContextCompat.getColor(getContext(), resId));
    }

    /**
     * Only the inner layout's selected state changes; the row view's own state is left alone
     * because super is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        this.parent.setSelected(selected);
    }

    /**
     * Unlike setBackgroundColor, works on this view's own background and does nothing when it has
     * none.
     */
    public void setBackgroundAlpha(float alpha) {
        if (getBackground() == null) {
            return;
        }
        getBackground().setAlpha(calculateAlpha(alpha));
    }

    public void setSubIcon(int resId) {
        subIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden sub icon takes no space.
     */
    public void setSubIconVisibility(boolean isVisible) {
        if (isVisible) {
            subIcon.setVisibility(View.VISIBLE);
        } else {
            subIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        notifyPlayPause();
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.listener = listener;
    }

    public void notifyPlayPause() {
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public interface OnPlayPauseListener {
        void onPlayPause();
    }

    /**
     * Clamps to 0..1 and scales to 0..255, truncating: 0.5 gives 127, 1.5 gives 255, -0.2 gives 0.
     */
    public static int calculateAlpha(float value) {
        value = value > 1f ? 1f : value;
        value = value < 0f ? 0f : value;
        return (int)(value * 255);
    }
}
