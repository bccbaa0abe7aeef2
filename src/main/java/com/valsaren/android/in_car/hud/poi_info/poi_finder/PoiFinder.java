/*
 * Base for POI searches: a subclass's start begins a search for a PoiNearbyType and returns a
 * cancellable handle of type T, and results come back through notifyOnPoiSearchCompleted to the
 * one listener.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder;

import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.List;

public abstract class PoiFinder<T extends PoiFinderCallback> {

	private PoiItemFinderListener mListener;
	
	protected final int SEARCH_RESULT_LIST_SIZE = 10;

	public abstract T start(PoiNearbyType type);

	public abstract T start(PoiNearbyType type, int distance);
	
	public final void setPoiItemFinderListener(PoiItemFinderListener listener) {
		mListener = listener;
	}
	
	/**
	 * Reports are serialized on the finder; with no listener set the results are dropped.
	 */
	public synchronized void notifyOnPoiSearchCompleted(PoiNearbyType type, List<PoiItem> items) {
		if(mListener != null){
			mListener.onPoiSearchCompleted(type, items);
		}
	}

	public interface PoiItemFinderListener {
		void onPoiSearchCompleted(PoiNearbyType type, List<PoiItem> items);
	}

}
