/*
 * A promotion card view: onCreateView finds its child views and wires the close button and the
 * card background to listener callbacks, and setPromotion then fills the title, description,
 * price, rating and banner image from one promotion. setPromotion must run after onCreateView,
 * because it writes to the views found there. Clicks reach the listener only after setListener has
 * been called, and are dropped until then.
 */
package com.valsaren.android.regular.hud.promotions;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.regular.menu.misc.TypeFacesUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import mivono.android.navigationsystem.inappstore.Promotion;

@SuppressWarnings({"UnusedDeclaration"})
public class PromotionsHeader extends BaseView {

	private TextView titleView;
	private TextView descriptionView;
	private TextView priceView;
	private RatingBar ratingBarView;
	private ImageButton closeButtonView;
	private ImageView imageView , url_advert;
	private ViewGroup background;


	// There is a single listener slot, so a later setListener call replaces the earlier listener.
	private PromotionListener listener;

	public PromotionsHeader(Context context) {
		super(context);
	}

	public PromotionsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PromotionsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PromotionsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		titleView = (TextView) view.findViewById(R.id.title);
		descriptionView = (TextView) view.findViewById(R.id.description);
		// The price goes into the view with id status_text_view, which is restyled at the end of
		// this method in dark blue Roboto italic.
		priceView = (TextView) view.findViewById(R.id.status_text_view);
		closeButtonView = (ImageButton) view.findViewById(R.id.close);
		ratingBarView = (RatingBar) view.findViewById(R.id.rating_bar);
		imageView = (ImageView) view.findViewById(R.id.image);
		background = (ViewGroup) view.findViewById(R.id.background);
		url_advert = (ImageView)view.findViewById(R.id.url_advert);

		// A tap on the close button is reported as onCloseClicked.
		closeButtonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyCloseClicked();
			}
		});

		// A tap anywhere on the background is reported as onPromoClicked, so the whole card acts
		// as the promotion's button.
		background.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyPromoClicked();
			}
		});

		priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_dodger_dark));
		priceView.setTypeface(TypeFacesUtils.getFont(TypeFacesUtils.Font.RobotoItalic));
	}

	public void setPromotion(Promotion promotion) {
		titleView.setText(promotion.getTitle());
		descriptionView.setText(promotion.getText());
		ViewUtils.setViewText(priceView, promotion.getPrice());
		float rating = promotion.getRating();
		// Only a positive rating shows the bar. For example, 3.5 shows three and a half stars,
		// while 0 or a negative value hides the bar and frees its space.
		if (rating > 0) {
			ratingBarView.setRating(rating);
			ratingBarView.setVisibility(VISIBLE);
		} else {
			ratingBarView.setVisibility(GONE);
		}

		ImageLoader imageLoader = ImageLoader.getInstance();

		// The loader is told to cache the banner both in memory and on disk, so rebinding the same
		// promotion can reuse the image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		// The same banner URL is loaded in both branches. Whether the promotion has a URL only
		// decides which of the two image views shows the banner, and the other view is hidden.
		if (promotion.getUrl() != null) {
			imageLoader.displayImage(promotion.getBannerUrl(), url_advert, options);
			imageView.setVisibility(GONE);
			url_advert.setVisibility(VISIBLE);
		} else{
			imageLoader.displayImage(promotion.getBannerUrl(), imageView, options );
			url_advert.setVisibility(GONE);
			imageView.setVisibility(VISIBLE);
		}
	}

	public void setListener(PromotionListener listener) {
		this.listener = listener;
	}

	// Calls the listener's method, or does nothing when no listener is set. notifyPromoClicked
	// below follows the same pattern.
	public void notifyCloseClicked() {
		if (listener != null) {
			listener.onCloseClicked();
		}
	}

	public void notifyPromoClicked() {
		if (listener != null) {
			listener.onPromoClicked();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_promotion;
	}

	public interface PromotionListener {
		void onCloseClicked();

		void onPromoClicked();
	}
}
