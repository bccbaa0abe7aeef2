/*
 * Holds the item list that Gson parses from a Finland search reply and turns each item into a
 * PoiItem. Each PoiItem gets basic fields, a location parsed from text coordinates, and an
 * EniroData block whose links go through EniroSearchUtils.addLink.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.models.CompanyFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

public class FinlandSearchResponse implements SearchResponse {
	private List<FinlandItem> items;

	@Override
	public ArrayList<PoiItem> toPoiItems() {
		ArrayList<PoiItem> poiItems = new ArrayList<>();
		// A reply without items gives an empty list rather than null.
		if (items != null) {
			for (FinlandItem item : items) {
				PoiItem poiItem = new PoiItem();
				poiItem.name = item.name;
				poiItem.itemId = item.id;
				poiItem.displayedAddress = item.address;
				// singletonList keeps tel even when it is null.
				poiItem.setPhoneNumbers(Collections.singletonList(item.tel));
				poiItem.location = toMapCoord(item.lon, item.lat);
				poiItem.iconUrl = item.logo;

				PoiItem.EniroCompanyData companyData = new PoiItem.EniroCompanyData();
				// Wrapping the strings in CompanyFeature.Link lets addLink skip null and empty
				// values. The logo also serves as the icon URL set above.
				EniroSearchUtils.addLink(companyData, new CompanyFeature.Link(item.logo), PoiItem.LinkType.MOBILE_LOGO);
				EniroSearchUtils.addLink(companyData, new CompanyFeature.Link(item.email), PoiItem.LinkType.EMAIL);
				EniroSearchUtils.addLink(companyData, new CompanyFeature.Link(item.website), PoiItem.LinkType.HOMEPAGE);
				poiItem.eniroData = new PoiItem.EniroData();
				poiItem.eniroData.companyData = companyData;

				poiItems.add(poiItem);
			}
		}
		return poiItems;
	}

	/**
	 * Both strings must parse, or the location is null. For example, lon "24.94" and lat "60.17"
	 * give MapCoord(24.94, 60.17), which is longitude first.
	 */
	public ValsarenControl.MapCoord toMapCoord(String lon, String lat) {
		Double longitude = EniroSearchUtils.parseDouble(lon);
		Double latitude = EniroSearchUtils.parseDouble(lat);
		return (longitude == null || latitude == null) ? null : new ValsarenControl.MapCoord(longitude, latitude);
	}

	/**
	 * Gson fills these fields by matching JSON keys to field names.
	 */
	private static class FinlandItem {
		String id;
		String name;
		String headingCode;
		String address;
		String tel;
		String email;
		String website;
		String logo;
		String lon;
		String lat;

		String boldTitle;
	}
}
