/*
 * Shows one image per URL, each in a view whose progress indicator stays visible until Picasso
 * finishes loading that image. The base ViewPagerAdapter calls createView and bindView, getCount
 * follows the current URL list, and an optional listener hears the outcome of each load.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsaren.android.base.common.pager.ViewPagerAdapter;
import com.valsaren.android.regular.hud.poi_info.content_elements.ImageWithProgressIndicator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagesViewPagerAdapter extends ViewPagerAdapter<ImageWithProgressIndicator> {

    private final Listener listener;
    /**
     * Kept by reference, not copied; setImageUrls replaces it and refreshes the pager.
     */
    private List<String> imageUrls;

    public ImagesViewPagerAdapter() {
        // Starts with an empty list, so the page count is zero until setImageUrls is called.
        this(new ArrayList<String>());
    }

    public ImagesViewPagerAdapter(List<String> imageUrls) {
        // No listener, so load results are not reported.
        this(imageUrls, null);
    }

    public ImagesViewPagerAdapter(List<String> imageUrls, Listener listener) {
        super();
        this.listener = listener;
        this.imageUrls = imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    protected ImageWithProgressIndicator createView(ViewGroup collection, int position) {
        return new ImageWithProgressIndicator(collection.getContext());
    }

    @Override
    protected void bindView(final ImageWithProgressIndicator view, int position) {
        ImageView imageView = view.getImageView();
        // Clear the previous image and cancel any pending load for the reused view
        imageView.setImageDrawable(null);
        Picasso.with(view.getContext()).cancelRequest(imageView);
        view.setProgressIndicatorVisible(true);
        // fit() waits until the image view has a measured size, and centerInside then scales the
        // image to fit inside it without cropping.
        Picasso.with(view.getContext())
                .load(imageUrls.get(position))
                .fit()
                .centerInside()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Both outcomes hide the spinner; the flag passed to the listener tells
                        // whether this one image loaded.
                        view.setProgressIndicatorVisible(false);
                        if (listener != null) {
                            listener.onImageLoadingFinished(true);
                        }
                    }

                    @Override
                    public void onError() {
                        view.setProgressIndicatorVisible(false);
                        if (listener != null) {
                            listener.onImageLoadingFinished(false);
                        }
                    }
                });
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public interface Listener{

        /**
         * Called once for each image load that succeeds or fails.
         */
        void onImageLoadingFinished(boolean isSuccess);
    }
}
