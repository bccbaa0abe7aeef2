/*
 * Holds the list of promotions that the promotions slide-up adapter pages through, and reports the
 * class's simple name as its content tag.
 */
package com.valsaren.android.regular.hud.promotions;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

import mivono.android.navigationsystem.inappstore.PromotionArray;

public class PromotionsContent implements ContentManager.Content {

	public static final String TAG = PromotionsContent.class.getSimpleName();

	public PromotionArray promotions;

	public PromotionsContent(PromotionArray promotions) {
		this.promotions = promotions;
	}

	@Override
	public String getTag() {
		return TAG;
	}

}
