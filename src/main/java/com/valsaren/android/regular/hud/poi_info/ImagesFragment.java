/*
 * Pages through a list of image URLs with a circle indicator and can open at a chosen image. The
 * URLs and start index travel in the fragment arguments, so they survive recreation of the
 * fragment; onCreateView reads them back and feeds them to an ImagesViewPagerAdapter.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImagesFragment extends Fragment {

    private static final String ARG_IMAGE_URLS = "image_urls";
    private static final String ARG_SELECTED_IMAGE_INDEX = "selected_image_index";

    public static ImagesFragment newInstance(List<String> imageUrls) {
        return newInstance(imageUrls, 0);
    }

    public static ImagesFragment newInstance(List<String> imageUrls, int selectedImageIndex) {
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList because Bundle stores only that list type; a null
        // list throws here.
        arguments.putStringArrayList(ARG_IMAGE_URLS, new ArrayList<>(imageUrls));
        arguments.putInt(ARG_SELECTED_IMAGE_INDEX, selectedImageIndex);
        ImagesFragment imagesFragment = new ImagesFragment();
        imagesFragment.setArguments(arguments);
        return imagesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);

        List<String> imageUrls = getArguments().getStringArrayList(ARG_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }

        ImagesViewPagerAdapter adapter = new ImagesViewPagerAdapter();
        adapter.setImageUrls(imageUrls);

        ViewPager imagesPager = (ViewPager) view.findViewById(R.id.view_pager);
        imagesPager.setAdapter(adapter);

        int selectedImageIndex = getArguments().getInt(ARG_SELECTED_IMAGE_INDEX);
        // An out-of-range index, such as 5 with three URLs, is ignored and the pager stays on the
        // first image.
        if (selectedImageIndex >= 0 && selectedImageIndex < imageUrls.size()) {
            imagesPager.setCurrentItem(selectedImageIndex);
        }

        CirclePageIndicator pageIndicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
        // The indicator reads its pages from the pager's adapter, so it is attached only after
        // setAdapter.
        pageIndicator.setViewPager(imagesPager);

        return view;
    }
}
