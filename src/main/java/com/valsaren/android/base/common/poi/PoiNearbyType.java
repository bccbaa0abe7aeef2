/*
 * Pairs each nearby place type with a ValsarenPrivateApi.PoiGroup, stored in a public, non-final
 * field that the constructor assigns.
 */
package com.valsaren.android.base.common.poi;

import evtavo.ValsarenPrivateApi;

public enum PoiNearbyType
{
	Parking(ValsarenPrivateApi.PoiGroup.Parking),
	Fuel(ValsarenPrivateApi.PoiGroup.PetrolStation),
	Restaurant(ValsarenPrivateApi.PoiGroup.Restaurant),
	CafeBar(ValsarenPrivateApi.PoiGroup.CafeBar),
	Food(ValsarenPrivateApi.PoiGroup.Meal);

	public ValsarenPrivateApi.PoiGroup poiGroup;

	PoiNearbyType(ValsarenPrivateApi.PoiGroup poiGroup)
	{
		this.poiGroup = poiGroup;
	}
}
