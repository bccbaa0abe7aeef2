/*
 * Maps each kind of POI element view to a factory: every constant overrides createPoiView to build
 * a PoiView subclass for the given Context. PoiElementType picks one constant per element.
 * ItemMenu is the default for elements that name no pool, so one view class serves the call, web,
 * email, TripAdvisor info, nearby, action-menu, user, report and base-info entries.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.type;

import android.content.Context;

import com.valsaren.android.regular.hud.poi_info.content_elements.FoursquareRatingPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ImagesPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ItemMenuInfoPoiDescriptionView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ItemMenuInfoPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.OpeningHoursPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ParkingSpacesPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.SpecialOfferPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.SwitchCategoryPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.TripAdvisorPoweredPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.TripAdvisorRatingPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ElneViaPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;

public enum PoiPoolType {

	/**
	 * Every constant except ItemMenu is referenced by exactly one PoiElementType constant.
	 */
	SpecialOffer {
		@Override
		public PoiView createPoiView(Context context) {
			return new SpecialOfferPoiView(context);
		}
	},
	ParkingSpaces {
		@Override
		public PoiView createPoiView(Context context) {
			return new ParkingSpacesPoiView(context);
		}
	},
	TripAdvisorRating {
		@Override
		public PoiView createPoiView(Context context) {
			return new TripAdvisorRatingPoiView(context);
		}
	},
	TripAdvisorPowered {
		@Override
		public PoiView createPoiView(Context context) {
			return new TripAdvisorPoweredPoiView(context);
		}
	},
	SwitchCategory {
		@Override
		public PoiView createPoiView(Context context) {
			return new SwitchCategoryPoiView(context);
		}
	},
	FoursquareRating {
		@Override
		public PoiView createPoiView(Context context) {
			return new FoursquareRatingPoiView(context);
		}
	},
	OpeningHours {
		@Override
		public PoiView createPoiView(Context context) {
			return new OpeningHoursPoiView(context);
		}
	},
	ElneVia {
		@Override
		public PoiView createPoiView(Context context) {
			return new ElneViaPoiView(context);
		}
	}, ItemMenu() {
		@Override
		public PoiView createPoiView(Context context) {
			return new ItemMenuInfoPoiView(context);
		}
	},
	/**
	 * Description elements get the description variant of the item-menu view rather than
	 * ItemMenu's plain one.
	 */
	Description() {
		@Override
		public PoiView createPoiView(Context context) {
			return new ItemMenuInfoPoiDescriptionView(context);
		}
	},
	Images() {
		@Override
		public PoiView createPoiView(Context context) {
			return new ImagesPoiView(context);
		}
	};


	/**
	 * Each call constructs a new view object; nothing in this enum caches or reuses instances.
	 */
	public abstract PoiView createPoiView(Context context);
}
