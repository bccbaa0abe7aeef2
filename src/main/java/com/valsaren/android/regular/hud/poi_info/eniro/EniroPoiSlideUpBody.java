/*
 * Renders one point of interest as the scrollable body of a slide-up panel and forwards the user's
 * taps to an EniroBodyListener. setPageData stores an EniroPageData and, when it holds a PoiItem,
 * has EniroPoiHelper build an EniroDisplayedInfo; each fill method then shows or hides one section
 * of the layout from that info. The EniroPageData object is state shared with the caller: the
 * image pager writes the selected page into its position, the working-hours toggle writes
 * expanded, and refills read both back so the panel keeps its state. onCreateView must run before
 * any fill, and setPageData must run before updateImages, openNextImagePage, updateScene or any
 * click, because they all read pageData or displayedInfo without null checks.
 */
package com.valsaren.android.regular.hud.poi_info.eniro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.AnimationUtils;
import com.valsaren.android.regular.fullscreen.CustomCirclePageIndicator;
import com.valsaren.android.regular.hud.poi_info.eniro.EniroPoiHelper.EniroDisplayedInfo;
import com.valsaren.android.regular.hud.poi_info.eniro.EniroPoiInfoSlideUpAdapter.EniroPageData;
import com.valsaren.components.slideup.Anchor;
import com.squareup.picasso.Picasso;
import com.transitionseverywhere.TransitionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EniroPoiSlideUpBody extends BaseView implements View.OnClickListener {
    public static final int ANIMATION_DURATION = 200;

    private ViewGroup content;

    private TextView headerTitle;
    private TextView headerSubtitle;
    private TextView headerAddress1;
    private TextView headerAddress2;
    private TextView headerUserName;
    private ImageView headerImage;
    private ImageView headerAvatarImage;
    private ImageButton headerCallButton;
    private ImageButton headerWalkButton;
    private ImageButton headerDriveButton;
    private ImageButton headerDriveTopButton;
    private ViewGroup headerCallContainer;
    private ViewGroup actionDriveTopContainer;

    private ViewGroup linkContainer;
    private ViewGroup linkCellOwner;
    private ViewGroup phoneNumberCell;
    private ViewGroup webCell;
    private ViewGroup emailCell;
    private ViewGroup saveContactCell;
    private TextView phoneNumberTextView;
    private TextView webCellTextView;
    private TextView emailTextView;

    private ViewGroup mapReportContainer;
    private ViewGroup mapReportCellOwner;
    private ViewGroup mapReportConfirmCell;
    private ViewGroup mapReportRejectCell;
    private TextView mapReportConfirmTextView;
    private TextView mapReportRejectTextView;

    private ViewGroup workingHoursCell;
    private ViewGroup workingHoursContainer;
    private TextView workingHoursStatusTextView;
    private TextView workingHoursStatusTimeTextView;
    private RecyclerView workingHoursList;
    private ImageView workingHoursActionImage;

    private ViewGroup favouritesCellOwner;
    private ViewGroup favouritesAddCell;
    private ViewGroup favouritesHomeCell;
    private ViewGroup favouritesWorkCell;
    private ViewGroup routeFromHereCell;

    private ViewGroup birthdayContainer;
    private TextView birthdayMainTextView;
    private TextView birthdayDateTextView;
    private TextView birthdayMonthTextView;
    private ViewGroup birthdayCell;

    /**
     * Rebuilt by each fillImagesInfo call with a non-empty list; openNextImagePage uses it to
     * learn the page count.
     */
    private ImagesPagerAdapter imagesAdapter;
    private ViewGroup imagesContainer;
    private ViewPager imagesPager;
    private CustomCirclePageIndicator imagesPageIndicator;
    private ViewGroup imagesCell;

    private EniroBodyListener listener;
    /**
     * Derived from pageData.poiItem by update() and read again by updateImages and by onClick for
     * the first URL and email.
     */
    private EniroDisplayedInfo displayedInfo;
    /**
     * Owned by the caller; this view changes position and expanded on it in place.
     */
    private EniroPageData pageData;

    public EniroPoiSlideUpBody(Context context) {
        super(context);
    }

    public EniroPoiSlideUpBody(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    public EniroPoiSlideUpBody(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EniroPoiSlideUpBody(Context context,
                               AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_slide_up_body;
    }

    @Override
    public void onCreateView(View view) {
        content = view.findViewById(R.id.content);

        headerTitle = view.findViewById(R.id.title);
        headerSubtitle = view.findViewById(R.id.subtitle);
        headerAddress1 = view.findViewById(R.id.address);
        headerAddress2 = view.findViewById(R.id.address2);
        headerUserName = view.findViewById(R.id.user_name);
        headerImage = view.findViewById(R.id.image);
        headerAvatarImage = view.findViewById(R.id.avatar_view);

        headerCallContainer = view.findViewById(R.id.call_container);
        headerCallButton = view.findViewById(R.id.action_call);
        headerWalkButton = view.findViewById(R.id.action_walk);
        headerDriveButton = view.findViewById(R.id.action_drive);
        headerDriveTopButton = view.findViewById(R.id.action_drive_top);
        actionDriveTopContainer = view.findViewById(R.id.action_drive_top_container);

        headerCallButton.setOnClickListener(this);
        headerWalkButton.setOnClickListener(this);
        headerDriveButton.setOnClickListener(this);
        headerDriveTopButton.setOnClickListener(this);

        linkContainer = view.findViewById(R.id.link_container);
        linkCellOwner = view.findViewById(R.id.link_cell_owner);
        phoneNumberCell = view.findViewById(R.id.phone_number_cell);
        phoneNumberTextView = view.findViewById(R.id.phone_number_cell_text);
        webCell = view.findViewById(R.id.web_cell);
        webCellTextView = view.findViewById(R.id.web_cell_text);
        emailCell = view.findViewById(R.id.email_cell);
        emailTextView = view.findViewById(R.id.email_cell_text);
        saveContactCell = view.findViewById(R.id.save_contact_cell);

        mapReportContainer = view.findViewById(R.id.map_report_container);
        mapReportCellOwner = view.findViewById(R.id.map_report_cell_owner);
        mapReportConfirmCell = view.findViewById(R.id.map_report_confirm_cell);
        mapReportConfirmTextView = view.findViewById(R.id.map_report_cell_text_confirm);
        mapReportRejectCell = view.findViewById(R.id.map_report_reject_cell);
        mapReportRejectTextView = view.findViewById(R.id.map_report_cell_text_reject);

        workingHoursContainer = view.findViewById(R.id.working_hours_container);
        workingHoursCell = view.findViewById(R.id.working_hours_cell);
        workingHoursStatusTextView = view.findViewById(R.id.working_hours_status);
        workingHoursStatusTimeTextView = view.findViewById(R.id.working_hours_main_text);
        workingHoursList = view.findViewById(R.id.working_hours_list);
        workingHoursActionImage = view.findViewById(R.id.working_hours_action_image);

        favouritesCellOwner = view.findViewById(R.id.favourites_cell_owner);
        favouritesAddCell = view.findViewById(R.id.favourites_save_cell);
        favouritesHomeCell = view.findViewById(R.id.favourites_save_home);

        favouritesWorkCell = view.findViewById(R.id.favourites_save_work);
        routeFromHereCell = view.findViewById(R.id.route_from_here_cell);

        birthdayContainer = view.findViewById(R.id.birthday_container);
        birthdayCell = view.findViewById(R.id.birthday_cell);
        birthdayDateTextView = view.findViewById(R.id.birthday_cell_date);
        birthdayMonthTextView = view.findViewById(R.id.birthday_cell_month);
        birthdayMainTextView = view.findViewById(R.id.birthday_cell_text);

        imagesContainer = view.findViewById(R.id.images_container);
        imagesCell = view.findViewById(R.id.images_cell);
        imagesPager = view.findViewById(R.id.images_pager);
        imagesPageIndicator = view.findViewById(R.id.images_indicator);
        // Small-spacing dots, grey for other pages and lemon for the current one, with no stroke;
        // non-circular, so it does not wrap visually.
        imagesPageIndicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.spacing_small));
        imagesPageIndicator.setPageColor(ContextCompat.getColor(getContext(), R.color.grey_silver));
        imagesPageIndicator.setFillColor(ContextCompat.getColor(getContext(), R.color.yellow_lemon));
        imagesPageIndicator.setStrokeWidth(0);
        imagesPageIndicator.setCentered(true);
        imagesPageIndicator.setSnap(true);
        imagesPageIndicator.setCircular(false);
        // Only the page selection matters here: swipes are copied into pageData.position so a
        // later refill or openNextImagePage continues from the page the user reached.
        imagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageData.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        phoneNumberCell.setOnClickListener(this);
        webCell.setOnClickListener(this);
        emailCell.setOnClickListener(this);
        saveContactCell.setOnClickListener(this);
        mapReportConfirmCell.setOnClickListener(this);
        mapReportRejectCell.setOnClickListener(this);
        favouritesAddCell.setOnClickListener(this);
        favouritesHomeCell.setOnClickListener(this);
        favouritesWorkCell.setOnClickListener(this);
        routeFromHereCell.setOnClickListener(this);
        // Toggles the weekday list and stores the new state in pageData, so fillWorkingHoursInfo
        // can restore it when the data is refilled.
        workingHoursCell.setOnClickListener(v -> {
            if (pageData.expanded) {
                AnimationUtils.collapse(workingHoursList);
                pageData.expanded = false;
            } else {
                AnimationUtils.expand(workingHoursList);
                pageData.expanded = true;
            }
            // Flips the arrow between 0 and 180 degrees based on its current angle: from 0 it
            // turns to 180 over 300 ms, from 180 it turns back to 0.
            int rotation = workingHoursActionImage.getRotation() == 0 ? 180 : 0;
            workingHoursActionImage.animate()
                                   .rotation(rotation)
                                   .setDuration(300L)
                                   .start();
        });

        // The header area is looked up on this view rather than on the passed view, and reports
        // header taps through the shared onClick.
        findViewById(R.id.title_holder).setOnClickListener(this);
    }

    public void setPageData(EniroPageData pageData) {
        // Rebinding rebuilds every section at once; with a null item or a null poiItem, update()
        // leaves the previous content on screen.
        this.pageData = pageData;
        update();
    }

    public EniroPageData getPageData() {
        return pageData;
    }

    /**
     * Advances the image pager by one page and wraps to the first after the last, e.g. with 3
     * images position 2 becomes 3, equals the count, and resets to 0.
     */
    public void openNextImagePage() {
        if (imagesAdapter != null) {
            pageData.position += 1;
            if (pageData.position == imagesAdapter.getCount()) {
                pageData.position = 0;
            }
            // Guards the pager call when position was already beyond the count, for example left
            // over from a longer image list; then no page change happens.
            if (pageData.position < imagesAdapter.getCount()) {
                imagesPager.setCurrentItem(pageData.position, true);
            }
        }
    }

    /**
     * Refreshes only the image section: the helper fills displayedInfo's image list for the
     * current item and the pager is rebuilt; displayedInfo must already exist from an earlier
     * setPageData.
     */
    public void updateImages() {
        Log.d("EniroBody", "Update images name = " + pageData.poiItem.name);
        EniroPoiHelper.updateImagesInfo(pageData.poiItem, displayedInfo);
        fillImagesInfo(displayedInfo.imagesUrls);
    }

    /**
     * Picks the scene from the anchor stored in pageData, so the top drive button follows where
     * the panel is anchored.
     */
    public void updateScene() {
        // anchor type 2 shows the extra drive button on top
        if (pageData.anchorType == Anchor.TYPE_BOTTOM) {
            setBottomScene();
        } else {
            setDefaultScene();
        }
    }

    public void setBottomScene() {
        // Starting a delayed transition on the parent of the content view animates the visibility
        // change below instead of making it jump.
        TransitionManager.beginDelayedTransition((ViewGroup) content.getParent());
        actionDriveTopContainer.setVisibility(VISIBLE);
    }

    public void setDefaultScene() {
        TransitionManager.beginDelayedTransition((ViewGroup) content.getParent());
        actionDriveTopContainer.setVisibility(GONE);
    }

    /**
     * Rebuilds displayedInfo from the current item before filling, so every section and onClick
     * read the same snapshot.
     */
    private void update() {
        if (pageData != null && pageData.poiItem != null) {
            displayedInfo = EniroPoiHelper.getDisplayedInfo(getContext(), pageData.poiItem);
            update(displayedInfo);
        }
    }

    /**
     * Order matters: fillMapReportInfo runs after fillHeaderInfo and can override the user-name
     * visibility it set, and updateScene runs last after all sections are sized.
     */
    private void update(EniroDisplayedInfo info) {
        fillHeaderInfo(info);
        fillLinksInfo(info);
        fillMapReportInfo(info.mapReportInfo);
        fillWorkingHoursInfo(info.openingHoursInfo);
        fillBirthdayInfo(info.birthdayInfo);
        fillImagesInfo(info.imagesUrls);
        fillFavouriteInfo(info.favouriteInfo);
        updateScene();
    }

    /**
     * Each header field is shown only when it has text, so an empty title or address collapses its
     * row instead of leaving a blank line.
     */
    private void fillHeaderInfo(EniroDisplayedInfo info) {
        EniroDisplayedInfo.MainInfo mainInfo = info.mainInfo;

        headerTitle.setText(mainInfo.title);
        headerTitle.setVisibility(TextUtils.isEmpty(mainInfo.title) ? GONE : VISIBLE);

        if (!TextUtils.isEmpty(mainInfo.address1)) {
            headerAddress1.setVisibility(VISIBLE);
            headerAddress1.setText(mainInfo.address1);
        } else {
            headerAddress1.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mainInfo.address2)) {
            headerAddress2.setVisibility(VISIBLE);
            headerAddress2.setText(mainInfo.address2);
        } else {
            headerAddress2.setVisibility(GONE);
        }

        headerSubtitle.setText(mainInfo.subtitle);
        headerSubtitle.setVisibility(TextUtils.isEmpty(mainInfo.subtitle) ? GONE : VISIBLE);

        // This block decides the final subtitle state: a subtitle equal to the first address line
        // is hidden to avoid showing it twice, e.g. both "Main St 1"; otherwise it shows when
        // non-empty.
        if (TextUtils.equals(mainInfo.subtitle, mainInfo.address1)) {
            headerSubtitle.setVisibility(GONE);
        } else {
            headerSubtitle.setText(mainInfo.subtitle);
            headerSubtitle.setVisibility(TextUtils.isEmpty(mainInfo.subtitle) ? GONE : VISIBLE);
        }
        // Image sources are tried in priority order: remote URL first, then a local file path,
        // then a ready drawable; with none the image row is hidden. Failed loads fall back to the
        // no-logo drawable.
        if (!TextUtils.isEmpty(mainInfo.imageUrl)) {
            headerImage.setVisibility(VISIBLE);
            // URLs ending in ".gif" are loaded with asGif so the animation plays instead of
            // showing one still frame.
            if (mainInfo.imageUrl.endsWith(".gif")) {
                Glide.with(getContext())
                     .load(mainInfo.imageUrl)
                     .asGif()
                     .error(R.drawable.no_logo)
                     .into(headerImage);
            } else {
                Glide.with(getContext())
                     .load(mainInfo.imageUrl)
                     .error(R.drawable.no_logo)
                     .into(headerImage);
            }
        } else if (!TextUtils.isEmpty(mainInfo.imagePath)) {
            headerImage.setVisibility(VISIBLE);
            Picasso.with(getContext())
                   .load(new File(mainInfo.imagePath))
                   .error(R.drawable.no_logo)
                   .into(headerImage);
        } else if (mainInfo.imageDrawable != null) {
            headerImage.setImageDrawable(mainInfo.imageDrawable);
            headerImage.setVisibility(VISIBLE);
        } else {
            headerImage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mainInfo.userName)) {
            headerUserName.setText(mainInfo.userName);
            headerUserName.setVisibility(VISIBLE);
        } else {
            headerUserName.setVisibility(GONE);
        }

        // The call button appears only when there is at least one phone number, matching the phone
        // cell in the links section.
        if (info.phoneNumbers.size() > 0) {
            headerCallContainer.setVisibility(VISIBLE);
        } else {
            headerCallContainer.setVisibility(GONE);
        }
    }

    /**
     * Each contact kind shows only its first entry, e.g. of two phone numbers only the first is
     * displayed and called.
     */
    private void fillLinksInfo(EniroDisplayedInfo info) {
        List<String> phoneNumbers = info.phoneNumbers;
        if (phoneNumbers.size() > 0) {
            phoneNumberCell.setVisibility(VISIBLE);
            phoneNumberTextView.setText(phoneNumbers.get(0));
        } else {
            phoneNumberCell.setVisibility(GONE);
        }

        List<String> urls = info.urls;
        if (urls.size() > 0) {
            webCell.setVisibility(VISIBLE);
            webCellTextView.setText(urls.get(0));
        } else {
            webCell.setVisibility(GONE);
        }

        List<String> emails = info.emails;
        if (emails.size() > 0) {
            emailCell.setVisibility(VISIBLE);
            emailTextView.setText(emails.get(0));
        } else {
            emailCell.setVisibility(GONE);
        }

        saveContactCell.setVisibility(info.mainInfo.canAddToContacts ? VISIBLE : GONE);

        // The links card is shown when any child of linkCellOwner is visible after the settings
        // above, so a POI without phone, web, email or contact option gets no empty card.
        boolean linkContainerVisibility = false;

        for (int i = 0; i < linkCellOwner.getChildCount(); i++) {
            if (linkCellOwner.getChildAt(i).getVisibility() == VISIBLE) {
                linkContainerVisibility = true;
                break;
            }
        }

        linkContainer.setVisibility(linkContainerVisibility ? VISIBLE : GONE);
    }

    /**
     * A report entry shows the report card together with the author's name and avatar; without
     * one, the avatar and card are hidden while the name keeps the state fillHeaderInfo gave it.
     */
    private void fillMapReportInfo(EniroDisplayedInfo.MapReportInfo info) {
        if (info != null) {
            mapReportContainer.setVisibility(VISIBLE);
            // Forces the user-name row visible even when fillHeaderInfo hid it for an empty name,
            // since this call comes after it in update(info).
            headerUserName.setVisibility(VISIBLE);
            headerAvatarImage.setVisibility(VISIBLE);
            mapReportConfirmTextView.setText(info.confirmText);
            mapReportRejectTextView.setText(info.rejectText);
        } else {
            headerAvatarImage.setVisibility(GONE);
            mapReportContainer.setVisibility(GONE);
        }
    }

    private void fillWorkingHoursInfo(EniroDisplayedInfo.OpeningHoursInfo info) {
        // Hidden first so the list starts collapsed for either branch; the stored expanded flag
        // then decides whether to reopen it.
        workingHoursList.setVisibility(GONE);
        if (info != null) {
            workingHoursContainer.setVisibility(VISIBLE);
            workingHoursStatusTextView.setText(info.statusText);
            workingHoursStatusTimeTextView.setText(info.mainText);
            // The status text turns green when the place is open and red when closed.
            workingHoursStatusTextView.setTextColor(ContextCompat.getColor(getContext(),
                                                                           info.isOpened ? R.color.green_mountain_meadow : R.color.red_cinnabar_eniro));
            // A new layout manager and adapter are set on each fill, so the list always reflects
            // the latest day entries.
            workingHoursList.setLayoutManager(new LinearLayoutManager(getContext()));
            workingHoursList.setAdapter(new WorkingHoursAdapter(info.daysInfo));
            // Restores the arrow angle and list visibility from pageData.expanded, so the toggle
            // and its arrow stay in sync after a refill.
            workingHoursActionImage.setRotation(pageData.expanded ? 180 : 0);
            workingHoursList.setVisibility(pageData.expanded ? VISIBLE : GONE);
        } else {
            workingHoursContainer.setVisibility(GONE);
        }
    }

    private void fillBirthdayInfo(EniroDisplayedInfo.BirthdayInfo info) {
        if (info != null) {
            birthdayContainer.setVisibility(VISIBLE);
            birthdayDateTextView.setText(info.day);
            birthdayMonthTextView.setText(info.month);
            birthdayMainTextView.setText(info.fullText);
        } else {
            birthdayContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty list hides the whole image section; otherwise a fresh adapter is attached and both
     * pager and indicator are moved to the stored page instead of the first.
     */
    private void fillImagesInfo(List<String> images) {
        if (images.size() > 0) {
            imagesContainer.setVisibility(VISIBLE);
            imagesAdapter = new ImagesPagerAdapter(images);
            imagesPager.setAdapter(imagesAdapter);
            imagesPager.setCurrentItem(pageData.position);
            // The indicator is bound to the pager before its current item is set, so the dot
            // matches the restored page.
            imagesPageIndicator.setViewPager(imagesPager);
            imagesPageIndicator.setCurrentItem(pageData.position);
        } else {
            imagesContainer.setVisibility(GONE);
        }
    }

    /**
     * The save-to-favourites, home and work options are offered only for items that are not
     * already favourites.
     */
    private void fillFavouriteInfo(EniroDisplayedInfo.FavouriteInfo info) {
        favouritesCellOwner.setVisibility(info.isFavourite ? GONE : VISIBLE);
    }

    /**
     * Every tap is forwarded with the current pageData.poiItem; with no listener set, taps are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.action_call:
                    listener.onCall(pageData.poiItem);
                    break;
                case R.id.action_walk:
                    listener.onGoClick(pageData.poiItem, true);
                    break;
                case R.id.action_drive:
                // Both drive buttons, including the one shown only in the bottom scene, start a
                // non-pedestrian route.
                case R.id.action_drive_top:
                    listener.onGoClick(pageData.poiItem, false);
                    break;
                case R.id.phone_number_cell:
                    // The phone cell and the header call button lead to the same onCall handler.
                    listener.onCall(pageData.poiItem);
                    break;
                case R.id.save_contact_cell:
                    listener.onSaveContactClick(pageData.poiItem);
                    break;
                case R.id.web_cell:
                    // Reading the first URL is valid because fillLinksInfo shows this cell only
                    // when the URL list is non-empty; the same holds for the email cell below.
                    listener.onUrlClick(pageData.poiItem, displayedInfo.urls.get(0));
                    break;
                case R.id.email_cell:
                    listener.onEmailClick(pageData.poiItem, displayedInfo.emails.get(0));
                    break;
                case R.id.map_report_confirm_cell:
                    listener.onSubmitReport(pageData.poiItem);
                    break;
                case R.id.map_report_reject_cell:
                    listener.onRefuseReport(pageData.poiItem);
                    break;
                case R.id.favourites_save_cell:
                    listener.onSaveToFavClick(pageData.poiItem);
                    break;
                case R.id.favourites_save_home:
                    listener.onSetHomeClick(pageData.poiItem);
                    break;
                case R.id.favourites_save_work:
                    listener.onSetWorkClick(pageData.poiItem);
                    break;
                case R.id.route_from_here_cell:
                    listener.onRouteFromHereClick(pageData.poiItem);
                    break;
                case R.id.title_holder:
                    listener.onHeaderClicked();
                    break;
            }
        }
    }

    public void setListener(EniroBodyListener listener) {
        this.listener = listener;
    }

    /**
     * Pages the gallery images; each page is inflated on demand and its image loaded by URL with a
     * center crop.
     */
    private static class ImagesPagerAdapter extends PagerAdapter {
        private final List<String> imageUrls;

        public ImagesPagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the inflated page view itself as the
            // key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_image_page, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            // The page is added to the container here, as PagerAdapter requires, and removed again
            // in destroyItem.
            container.addView(itemView);

            Glide.with(imageView.getContext())
                    .load(imageUrls.get(position))
                    .centerCrop()
                    .into(imageView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of the image page layout to be a FrameLayout; any other
            // root type would throw ClassCastException here.
            container.removeView((FrameLayout) object);
        }
    }

    /**
     * Lists one row per day with its name and opening-hours description for the expandable
     * working-hours section.
     */
    private static class WorkingHoursAdapter extends RecyclerView.Adapter<WorkingHoursAdapter.ViewHolder> {
        List<EniroDisplayedInfo.OpeningHoursInfo.DayInfo> dayInfoList = new ArrayList<>();

        public WorkingHoursAdapter(
                List<EniroDisplayedInfo.OpeningHoursInfo.DayInfo> dayInfoList) {
            // Replaces the empty list from the field initializer, so the adapter shows exactly the
            // entries passed in.
            this.dayInfoList = dayInfoList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_working_hour, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,
                                     int position) {
            holder.bind(dayInfoList.get(position));
        }

        @Override
        public int getItemCount() {
            return dayInfoList.size();
        }

        /**
         * Holds the two text views of one day row so bind does not look them up again when rows
         * are recycled.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView workingHoursText;

            public ViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.day_name);
                workingHoursText = itemView.findViewById(R.id.day_description);
            }

            public void bind(EniroDisplayedInfo.OpeningHoursInfo.DayInfo dayInfo) {
                dayText.setText(dayInfo.name);
                workingHoursText.setText(dayInfo.description);
            }
        }
    }

    /**
     * Callbacks for the actions offered by the panel; each item-related callback receives the item
     * currently shown.
     */
    public interface EniroBodyListener {
        /**
         * isPedestrian is true for the walk button and false for both drive buttons.
         */
        void onGoClick(PoiItem poiItem,
                       boolean isPedestrian);

        void onSaveToFavClick(PoiItem poiItem);

        void onSetHomeClick(PoiItem poiItem);

        void onSetWorkClick(PoiItem poiItem);

        void onSaveContactClick(PoiItem poiItem);

        void onRouteFromHereClick(PoiItem poiItem);

        void onCall(PoiItem poiItem);

        /**
         * email is the first address in the displayed info, the one shown in the email cell.
         */
        void onEmailClick(PoiItem poiItem,
                          String email);

        void onSubmitReport(PoiItem poiItem);

        void onRefuseReport(PoiItem poiItem);

        void onHeaderClicked();

        /**
         * url is the first web address in the displayed info, the one shown in the web cell.
         */
        void onUrlClick(PoiItem poiItem,
                        String url);
    }
}
