/*
 * Declares extra navigation operations: advertisement keys, screenshots, track saving, POI
 * searches, ride sharing and GPS, tracking and debug toggles. The enums carry fixed int codes read
 * through ToInt. The two abstract callback classes each get a native handle from init while their
 * fields are initialised, expose a native cancel call and end in a native finalize.
 */
package evtavo;

import android.graphics.Bitmap;

public interface ValsarenPrivateApi {
	enum AdBannerType
	{
		/**
		 * Codes run 0 to 3 in declaration order, and there is no reverse lookup, so ToInt is the
		 * only way these values become ints.
		 */
		Small(0),
		Medium(1),
		Large(2),
		Download(3);
		
		private int value;
		
		private AdBannerType(int value) {
			this.value = value;
		}
		
		public int ToInt(){
			return value;
		}
	}
	
	String getAdvertisementKey(AdBannerType type);
	
	enum PoiGroup
	{
		None(0),
		PetrolStation(1),
		Parking(2),
		Restaurant(3),
		CafeBar(4),
		Meal(5);
		
		private int value;
		
		private PoiGroup(int value) {
			this.value = value;
		}
		
		public int ToInt(){
			return value;
		}
	}
	
	void makeScreenshot(ScreenshotCallback callback);
	
	interface ScreenshotCallback {
		void onMakeScreenshot(Bitmap screenshot);
	}
	
	void saveCurrentTrack();
	
	void reloadColorScheme();
	
	abstract class PrivatePoiLookupCallback {
		/**
		 * Each instance obtains its own handle here, during field initialisation and before any
		 * subclass constructor body runs.
		 */
		private final long nativePointer = init();
		private native long init();
		
		public abstract void onPoiLookupItemAdded(ValsarenControl.PoiItem point);
		public abstract void onPoiLookupFinished();
		
		public native void cancelLookup();
		
        @Override
		public native void finalize();
	}

	void startPoiSearchAlongTheRoute(PrivatePoiLookupCallback callback, String radius, PoiGroup group,int categoryRadius, double limit);
	
	void startPoiSearch(PrivatePoiLookupCallback callback, String query, ValsarenControl.MapCoord topLeft, PoiGroup group,int categoryRadius, double limit);
	
	class ShareMyRideResponse {
		/**
		 * Argument order differs from field order: show goes to showTrack and seconds goes to
		 * remaining.
		 */
		public ShareMyRideResponse(String token, int show, int seconds, int eta, ValsarenControl.MapCoord[] points) {
			trackingToken = token;
			remaining = seconds;
			this.eta = eta;
			showTrack = show;
			this.points = points;
		}
		
		public String trackingToken;
		public int showTrack;
		public int remaining;
		public int eta;
		public ValsarenControl.MapCoord[] points;
	}
	
	abstract class ShareMyRideListener {
		/**
		 * As in PrivatePoiLookupCallback, each listener obtains its own native handle when it is
		 * constructed.
		 */
		private final long nativePointer = init();
		private native long init();
		
		public abstract void onResponse(ShareMyRideResponse result);
		public abstract void onFailure(String message);
		
		public native void cancelOperation();
		
		@Override
		public native void finalize();
	}
	
	void shareMyRide(int duration, String receiverMessage, boolean sendRideMapPart, int resolution, ValsarenControl.MapCoord[] points, ShareMyRideListener listener);
	
	void setGpsFilterEnabled(boolean enabled);
	
	boolean isGpsFilterEnabled();
	
	void setOfflineTrackingEnabled(boolean enabled);
	
	boolean isOfflineTrackingEnabled();
	
	boolean isDrivingBuddyEnabled();
	
	void setIgnoreAlternativesForShortRoutes(boolean ignore);
	
	boolean isSnappingDebugEnabled();
	
	void setSnappingDebugEnabled(boolean enabled);
	
	void setNmeaEnabled(boolean enabled);
	
	boolean isNmeaEnabled();
	
	String getGoogleApiKey();
	
	void setApplicationVendorId(String vendorId);
}
