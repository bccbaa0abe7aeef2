/*
 * Exposes navigation settings held on the native side. Most accessors are direct native methods;
 * settings with named choices go through private native int getters and setters, converted by each
 * enum's ToInt and FromInt. FromInt clamps out-of-range codes to the nearest constant for every
 * enum except CargoType, which looks codes up in a table and throws on unknown ones. Vehicle
 * parameters go to native code as flat primitives and come back as a VehicleParameters object.
 */
package evtavo;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class ValsarenSettings {
	public DistanceUnits getDistanceUnits() {
		// An out-of-range native code is clamped, for example 7 becomes Miles and -1 becomes
		// Meters.
		return DistanceUnits.FromInt(GetDistanceUnits());
	}

	public void setDistanceUnits(DistanceUnits units) {
		// units must be non-null; its code, 0 to 3, goes straight to the native setter.
		SetDistanceUnits(units.ToInt());
	}

	/**
	 * Plain data holder with public mutable fields; getVoicePacks returns an array of these.
	 */
	public static final class VoicePack {
		public VoicePack(String name, String locale, String dictorName,
				boolean isDefaultForLocale, boolean isFemaleVoice) {
			this.name = name;
			this.locale = locale;
			this.dictorName = dictorName;
			this.isDefaultForLocale = isDefaultForLocale;
			this.isFemaleVoice = isFemaleVoice;
		}

		public String name;
		public String locale;
		public String dictorName;
		public boolean isDefaultForLocale;
		public boolean isFemaleVoice;
	}

	/**
	 * Delegates to the private native GetVoicePacks and narrows its Object[] result.
	 */
	public VoicePack[] getVoicePacks() {
		Object[] objects = GetVoicePacks();
		// The cast succeeds only when the returned array was created with VoicePack as its
		// component type; a plain Object[] throws ClassCastException even if every element is a
		// VoicePack.
		return (VoicePack[]) objects;
	}

	public native void selectVoicePack(int index);

	public native int getSelectedVoicePackIndex();

	public native void setVoiceGuidanceInBackgroundEnabled(boolean enabled);

	public native boolean getVoiceGuidanceInBackgroundEnabled();

	public native void setWalkingMode(boolean enabled);

	public native boolean getWalkingMode();

	public native void setMutedEnabled(boolean enabled);

	public native boolean getMutedEnabled();

	public native void setUseTrafficInRouting(boolean value);

	public native boolean getUseTrafficInRouting();

	public native void setTrafficEnabled(boolean value);

	public native boolean getTrafficEnabled();

	public native void setVolume(float value);

	public native float getVolume();

	public native void setAutozoomEnabled(boolean value);

	public native boolean getAutozoomEnabled();

	public native void setAutozoomAtDirections(boolean value);

	public native boolean getAutozoomAtDirections();

	public native void setAutozoomOnSpeed(boolean value);

	public native boolean getAutozoomOnSpeed();

	public native void setAutozoomResumeInterval(float value);

	public native float getAutozoomResumeInterval();

	public native void setDriving3DCursorRatio(float value);

	public native float getDriving3DCursorRatio();

	public native void setDriving2DCursorRatio(float value);

	public native float getDriving2DCursorRatio();

	public native void setWalkingCursorRatio(float value);

	public native float getWalkingCursorRatio();

	public native void setRouteLineColour(int value);

	public native int getRouteLineColour();

	private native int GetVehicleType();

	private native void SetVehicleType(int vehicleType);

	public enum VehicleType {
		/**
		 * Codes equal the ordinals 0 to 5, which FromInt relies on because it indexes values() by
		 * code.
		 */
		Car(0), Motorcycle(1), Cycle(2), RvLorry(3), Truck(4), DeliveryTruck(5);

		private int value;

		private VehicleType(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static VehicleType FromInt(int value) {
			VehicleType[] values = VehicleType.values();
			// Clamps into 0..length-1 before indexing: 9 gives index 5, DeliveryTruck, and -3
			// gives Car, so no code throws.
			return values[Math.min(Math.max(value, 0), values.length - 1)];
		}
	}

	public void setVehicleType(VehicleType vehicleType) {
		// vehicleType must be non-null, since ToInt is called on it directly.
		SetVehicleType(vehicleType.ToInt());
	}

	public VehicleType getVehicleType() {
		// Any int from the native getter yields a constant, because FromInt clamps.
		return VehicleType.FromInt(GetVehicleType());
	}

	private native int GetRouteOptimization();

	private native void SetRouteOptimization(int routeOptimization);

	public enum RouteOptimization {
		/**
		 * Codes 0 to 3 match the ordinals, as the clamped indexing in FromInt requires.
		 */
		Fastest(0), Easy(1), Economical(2), Shortest(3);

		private int value;

		private RouteOptimization(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static RouteOptimization FromInt(int value) {
			RouteOptimization[] values = RouteOptimization.values();
			// Same clamping: 4 or more yields Shortest, and negatives yield Fastest.
			return values[Math.min(Math.max(value, 0), values.length - 1)];
		}
	}

	public void setRouteOptimization(RouteOptimization routeOptimization) {
		SetRouteOptimization(routeOptimization.ToInt());
	}

	public RouteOptimization getRouteOptimization() {
		return RouteOptimization.FromInt(GetRouteOptimization());
	}

	public enum CargoType {
		/**
		 * Codes are sparse (0 to 9, then 20 to 24, 28, 32, 34), so they cannot double as ordinals,
		 * and FromInt uses the lookup table instead of clamping.
		 */
		Unspecified(0), Explosives(1), Gas(2), Flammable(3), Flammable_Combustible(
				4), Organic(5), Poison(6), Radioactive(7), Corrosive(8), Other(
				9), Any_Hazardous_Material(20), Poisonous_Inhalation_Hazard(21), Goods_Harmful_For_Water(
				22), Explosive_And_Flammable(23), Tunnel_Category_B(24), Tunnel_Category_C(
				28), Tunnel_Category_D(32), Tunnel_Category_E(34);

		/**
		 * Filled by the static block, which Java runs only after all enum constants exist, so
		 * values() is complete when the table is built.
		 */
		private static final SparseArray<CargoType> intCargoTypeMapping = new SparseArray<CargoType>();
		static {
			for (CargoType cargoType : CargoType.values()) {
				intCargoTypeMapping.put(cargoType.ToInt(), cargoType);
			}
		}

		/**
		 * The code exchanged with native code; for this enum it is not the ordinal.
		 */
		private int value;

		private CargoType(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static CargoType FromInt(int value) {
			// Exact match only: 10 or 25 is absent from the table and throws
			// IllegalArgumentException rather than falling back to a nearby constant.
			CargoType cargoType = intCargoTypeMapping.get(value);
			if (cargoType == null)
				throw new IllegalArgumentException("No such CargoType: "
						+ String.valueOf(value));
			return cargoType;

		}
	};

	public static class VehicleParameters {
		/**
		 * Leaves every numeric field at zero and cargoType at Unspecified.
		 */
		public VehicleParameters() {
		}

		/**
		 * Private, so other classes cannot call it; the int cargo code goes through
		 * CargoType.FromInt, so an unknown code throws during construction.
		 */
		private VehicleParameters(float heightInMeters, float widthInMeters,
				float lengthInMeters, float weightInKg,
				float weightPerAxleInKg, int maximalSpeedInKmH,
				float turningRadiusInMeters, int numberOfAxles, int cargoType) {
			this.heightInMeters = heightInMeters;
			this.widthInMeters = widthInMeters;
			this.lengthInMeters = lengthInMeters;
			this.weightInKg = weightInKg;
			this.weightPerAxleInKg = weightPerAxleInKg;
			this.maximalSpeedInKmH = maximalSpeedInKmH;
			this.turningRadiusInMeters = turningRadiusInMeters;
			this.numberOfAxles = numberOfAxles;
			this.cargoType = CargoType.FromInt(cargoType);
		}

		public float heightInMeters;
		public float widthInMeters;
		public float lengthInMeters;
		public float weightInKg;
		public float weightPerAxleInKg;
		public int maximalSpeedInKmH;
		public float turningRadiusInMeters;
		public int numberOfAxles;
		/**
		 * Defaults to Unspecified, so an instance from the public constructor can go to
		 * setVehicleParameters without setting a cargo type.
		 */
		public CargoType cargoType = CargoType.Unspecified;
	}

	private native void SetVehicleParameters(float heightInMeters,
			float widthInMeters, float lengthInMeters, float weightInKg,
			float weightPerAxleInKg, int maximalSpeedInKmH,
			float turningRadiusInMeters, int numberOfAxles, int cargoType);

	public void setVehicleParameters(VehicleParameters parameters) {
		// Flattens the object into the native call in field order; cargoType must be non-null,
		// since ToInt is called on it.
		SetVehicleParameters(parameters.heightInMeters,
				parameters.widthInMeters, parameters.lengthInMeters,
				parameters.weightInKg, parameters.weightPerAxleInKg,
				parameters.maximalSpeedInKmH, parameters.turningRadiusInMeters,
				parameters.numberOfAxles, parameters.cargoType.ToInt());
	}

	private native VehicleParameters GetVehicleParameters();

	public VehicleParameters getVehicleParameters() {
		// Returns the object from the native method as is, with no copy or conversion here.
		return this.GetVehicleParameters();
	}

	public native void setAvoidMotorways(boolean enabled);

	public native boolean getAvoidMotorways();

	public native void setAvoidTollRoads(boolean enabled);

	public native boolean getAvoidTollRoads();

	public native void setPoiCategoriesDisplayedOnMap(int[] ids,
			boolean visible);

	public native void setPoiCategoryDisplayedOnMap(int id, boolean visible);

	public native boolean getPoiCategoryDisplayedOnMap(int id);

	public native Bitmap getPoiCategoryIcon(int id);

	public native boolean getPoiCategoryExist(int id);

	public native String getPoiCategoryName(int id);

	public native void setPoiCategoryName(int id, String name);

	public native int getPoiCategoryZoomLevel(int id);

	public native void setPoiCategoryZoomLevel(int id, int zoomLevel);

	public native void setDirectionArrowColor(int id, int arrowColour);

	public native boolean isNativeLanguage();

	public native void useNativeLanguage(boolean value);

	public native boolean isNight();

	public native void save();

	public native String getLanguage();

	public native void setLanguage(String value);

	public native void setDrawUsersOnMapEnabled(boolean enable);

	public native boolean getDrawUsersOnMapEnabled();

	private native int GetSpeedCameraAlertMode();

	private native void SetSpeedCameraAlertMode(int value);

	public enum SpeedCameraAlertMode {
		/**
		 * Codes 0 to 2 match the ordinals, as FromInt requires.
		 */
		Never(0), WhenSpeedingOnly(1), Always(2);

		private int value;

		private SpeedCameraAlertMode(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static SpeedCameraAlertMode FromInt(int value) {
			SpeedCameraAlertMode[] values = SpeedCameraAlertMode.values();
			// Clamped like the other enums: 5 gives Always, and -1 gives Never.
			return values[Math.min(Math.max(value, 0), values.length - 1)];
		}
	}

	public void setSpeedCameraAlertMode(SpeedCameraAlertMode value) {
		SetSpeedCameraAlertMode(value.ToInt());
	}

	public SpeedCameraAlertMode getSpeedCameraAlertMode() {
		return SpeedCameraAlertMode.FromInt(GetSpeedCameraAlertMode());
	}

	public native void setSpeedCameraAlertDistance(float distanceInMeters);

	public native float getSpeedCameraAlertDistance();

	public native void setSpeedCameraVoiceWarningEnabled(boolean enabled);

	public native boolean getSpeedCameraVoiceWarningEnabled();

	public native void setSpeedCameraBeepSoundEnabled(boolean enabled);

	public native boolean getSpeedCameraBeepSoundEnabled();

	public native POICategory[] getSpeedCameraCategories();

	public native POICategory[] getPoiCategories();

	public native POICategory[] getRoadEventCategories();

	public native void setDrawPoiOnMapEnabled(boolean enabled);

	public native boolean getDrawPoiOnMapEnabled();

	public native void setDrawEventsOnMapEnabled(boolean enabled);

	public native boolean getDrawEventsOnMapEnabled();

	public native void setAlertOnSpeedingEnabled(boolean enabled);

	public native boolean getAlertOnSpeedingEnabled();

	private native int GetMapHorizonPosition();

	private native void SetMapHorizonPosition(int value);

	public enum MapHorizonPosition {
		/**
		 * Codes 0 to 4 follow declaration order, matching the ordinals that FromInt indexes by.
		 */
		VeryHigh(0), High(1), Medium(2), Low(3), VeryLow(4);

		private int value;

		private MapHorizonPosition(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static MapHorizonPosition FromInt(int value) {
			MapHorizonPosition[] values = MapHorizonPosition.values();
			// Clamped: codes above 4 give VeryLow, and negatives give VeryHigh.
			return values[Math.min(Math.max(value, 0), values.length - 1)];
		}
	}

	public void setMapHorizonPosition(MapHorizonPosition position) {
		SetMapHorizonPosition(position.ToInt());
	}

	public MapHorizonPosition getMapHorizonPosition() {
		return MapHorizonPosition.FromInt(GetMapHorizonPosition());
	}

	public native void setDrawTrafficOnMap(boolean enabled);

	public native boolean getDrawTrafficOnMap();

	public native void setDrawOverlaysEnabled(boolean enabled);

	public native boolean getDrawOverlaysEnabled();

	public native void setDrawSpeedCameraEnabled(boolean enabled);

	public native boolean getDrawSpeedCameraEnabled();

	public native void setDrawPositionOnMapEnabled(boolean enabled);

	public native boolean getDrawPositionOnMapEnabled();

	public enum DistanceUnits {
		/**
		 * Codes 0 to 3 match the ordinals; the same four units, in the same order, as in
		 * UnitsFormatter.Unit's first four constants.
		 */
		Meters(0), Kilometers(1), Yards(2), Miles(3);

		private int value;

		private DistanceUnits(int value) {
			this.value = value;
		}

		public int ToInt() {
			return value;
		}

		public static DistanceUnits FromInt(int value) {
			DistanceUnits[] values = DistanceUnits.values();
			// Clamped the same way, so getDistanceUnits never throws for an unexpected native
			// code.
			return values[Math.min(Math.max(value, 0), values.length - 1)];
		}
	}

	private native int GetDistanceUnits();

	private native void SetDistanceUnits(int value);

	// returns VoicePack[] objects array
	private native Object[] GetVoicePacks();
}
