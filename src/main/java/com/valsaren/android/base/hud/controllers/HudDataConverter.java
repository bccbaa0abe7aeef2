/*
 * Turns navigation values (distances, speeds, time spans, arrival times and road information) into
 * display strings for the HUD, using one static UnitsFormatter and string resources from a
 * Context. Static methods take the Context as a parameter, and the instance overloads pass in the
 * one given to the constructor. Distance and speed formatting all go through one static
 * ValueWithUnits, so each such call overwrites what the previous one left there. The road-label
 * methods read the current or next RoadInfo from a NavigationInfo and fall back to direction, ramp
 * or unknown-road labels. shouldShowSignpostingBoard decides whether the next-road fallback may
 * use the direction text when there is no exit number.
 */
package com.valsaren.android.base.hud.controllers;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.common.utils.WordUtils;
import com.valsaren.android.base.hud.utils.DirectionsHelper;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.components.units.UnitsFormatter;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;

public class HudDataConverter
{
	/**
	 * One-element output array that Location.distanceBetween writes the metre distance into; it is
	 * shared by every call and read back right after each write.
	 */
	private static final float[] FLOAT_DISTANCE = {Float.MAX_VALUE};
	/**
	 * A single instance filled by each formatDistance, formatSpeed and formatSpeedRounded call
	 * here and read right after; getValueWithUnits hands out this same object, so its contents are
	 * whatever the last formatting call left.
	 */
	private static final ValueWithUnits VALUE_WITH_UNITS = new ValueWithUnits();
	private static final UnitsFormatter mUnitFormatter = UnitsFormatterProvider.getUnitsFormatterInstance();
	private Context mContext;
	/**
	 * Static, so one setting applies to every converter; formatTime and getStringArrivalTime read
	 * it on each call to choose a 12-hour pattern with an AM/PM marker or a 24-hour one.
	 */
	public static boolean isAmDateFormat = false;
	/**
	 * Exclusive bounds for the distance window in shouldShowSignpostingBoard, so 300 and 2500
	 * themselves do not qualify.
	 */
	private static final int MINIMAL_DISTANCE_WHEN_MOTORWAY_BANNER_CAN_BE_SHOWN_IN_METERS = 300;
	private static final int MAXIMAL_DISTANCE_WHEN_MOTORWAY_BANNER_CAN_BE_SHOWN_IN_METERS = 2500;

	public HudDataConverter(Context context)
	{
		mContext = context;
	}

	public static String formatMonthDay(Date date)
	{
		// A fresh formatter is made per call and its pattern replaced, so callers share no
		// formatter; "d MMM" gives the day number followed by the abbreviated month name of the
		// default locale.
		SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
		formatter.applyPattern("d MMM");
		return formatter.format(date);
	}

	public static String formatTime(Date date)
	{
		SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
		if (isAmDateFormat)
		{
			formatter.applyPattern("hh:mm a");
		}
		else
		{
			formatter.applyPattern("HH:mm");
		}
		return formatter.format(date);
	}

	public static float distanceBetween(final ValsarenControl.MapCoord startPoint,
										final ValsarenControl.MapCoord endPoint)
	{

		// Element 0 receives the distance in metres.
		Location.distanceBetween(startPoint.lat, startPoint.lon, endPoint.lat, endPoint.lon, FLOAT_DISTANCE);
		return FLOAT_DISTANCE[0];
	}

	public String toStringDistance(float distance)
	{
		return toStringDistance(distance, getContext());
	}

	public static String toStringDistance(float distance, Context context)
	{
		// The int cast drops any fraction, so a distance of 12.9 is formatted as 12.
		mUnitFormatter.formatDistance((int) distance, VALUE_WITH_UNITS);

		return UnitsHelper.getDistanceString(VALUE_WITH_UNITS, context);
	}

	public String toStringSpeed(int speed)
	{
		return toStringSpeed((float) speed);
	}

	public String toStringSpeed(float speed)
	{
		return toStringSpeed(speed, getContext());
	}

	public static String toStringSpeed(float speed, Context context)
	{
		mUnitFormatter.formatSpeed((int) speed, VALUE_WITH_UNITS);

		return UnitsHelper.getSpeedString(VALUE_WITH_UNITS, context);
	}

	public String[] toStringArraySpeed(ValueWithUnits value)
	{
		return toStringArraySpeed(value, getContext());
	}

	public static String[] toStringArraySpeed(ValueWithUnits value, Context context)
	{
		// Returns {value, unit label}; the value string is passed through unchanged.
		String value_str = value.getValue();
		int units = value.getUnits();

		String units_str = "";

		// A units code of -1 is looked up as 0 instead.
		if (units == -1)
		{
			units = 0;
		}

		int units_rid = UnitsHelper.getSpeedUnitStringRes(units);

		// A resource id of 0 means no label was found, and the unit string then stays empty.
		if (units_rid != 0)
		{
			units_str = context.getString(units_rid);
		}

		String[] results = {value_str, units_str};

		return results;
	}

	public String[] toStringArrayDistance(int distance)
	{
		// Fills the shared VALUE_WITH_UNITS and builds {value, unit label} from it.
		mUnitFormatter.formatDistance(distance, VALUE_WITH_UNITS);

		return new String[] {VALUE_WITH_UNITS.getValue(), mContext.getString((UnitsHelper.
				getDistanceUnitStringRes(VALUE_WITH_UNITS.getUnits())))};
	}

	public String toStringDistance(int distance)
	{
		return toStringDistance((float) distance);
	}

	public String getStringArrivalTime(long arrivalTime)
	{
		Date date = new Date(arrivalTime);
		// Same pattern choice as formatTime; arrivalTime is milliseconds since the epoch, as
		// Date(long) expects.
		SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
		if (isAmDateFormat)
		{
			formatter.applyPattern("hh:mm a");
		}
		else
		{
			formatter.applyPattern("HH:mm");
		}
		return formatter.format(date);
	}


	public static String[] toStringArrayTimeSpan(Context context,
												 long time,
												 int length)
	{
		// Always exactly length entries: parts beyond length are dropped and missing ones become
		// empty strings. The long time is cast to int first, so values outside the int range wrap.
		String[] result = new String[length];

		List<ValueWithUnits> timeSpans = UnitsFormatter.formatTimeSpan((int) time);

		for (int i = 0; i < result.length; i++)
		{
			String value = "";
			if (timeSpans.size() > i)
			{
				value = UnitsHelper.getDurationString(timeSpans.get(i), context);
			}
			result[i] = value;
		}

		return result;
	}

	public static String toStringTimeSpan(Context context,
										  long time,
										  int length)
	{
		String result = "";

		for (String str : toStringArrayTimeSpan(context, time, length))
		{
			// Every entry, padding included, is followed by a space, so the result ends with one;
			// for length 3 and two parts it is "p1 p2  ".
			result += str + " ";
		}

		return result;
	}

	public String toStringTimeToDestination(long time)
	{
		return toStringTimeToDestination(getContext(), time);
	}

	public static String toStringTimeToDestination(Context context,
												   long time)
	{
		List<ValueWithUnits> valuesArray = UnitsFormatter.formatTimeSpan((int) time);

		String time_str = "";

		String tmpTimeStr;

		for (ValueWithUnits valueWithUnits : valuesArray)
		{
			tmpTimeStr = UnitsHelper.getDurationString(valueWithUnits, context);
			// Each part is prefixed with a space, so a non-empty result starts with one and an
			// empty list yields "".
			time_str = String.format("%s %s", time_str, tmpTimeStr);
		}

		return time_str;
	}

	public String[] toStringArrayTimeToDestination(long time)
	{
		String t_time_str = "";
		String t_time_units_str = "";

		String[] result;

		List<ValueWithUnits> valuesArray = UnitsFormatter.formatTimeSpan((int) time);

		// With two or more parts, the first two values are parsed as integers and shown as
		// hour:minute with a zero-padded minute, so "1" and "5" give "1:05"; the unit label comes
		// from the first part. A non-numeric value makes Integer.valueOf throw.
		if (valuesArray.size() >= 2)
		{
			int hour = Integer.valueOf(valuesArray.get(0).getValue());
			int minute = Integer.valueOf(valuesArray.get(1).getValue());

			t_time_str = String.format(Locale.getDefault(), "%d:%02d", hour, minute);
			t_time_units_str = mContext.getString(UnitsHelper.getTimeUnitStringRes(valuesArray.get(0).getUnits()));
		}
		else
		{
			// With exactly one part, its value and unit label are used as they are; with none,
			// both strings stay empty.
			if (valuesArray.size() == 1)
			{
				t_time_str = valuesArray.get(0).getValue();
				t_time_units_str = mContext.getString(UnitsHelper.getTimeUnitStringRes(valuesArray.get(0).getUnits()));
			}
		}

		result = new String[]
				{
						t_time_str, t_time_units_str
				};

		return result;
	}

	public  String[] toStringArraySpeed(int speed)
	{
		return toStringArraySpeed(speed, getContext());
	}

	public static String[] toStringArraySpeed(int speed, Context context)
	{
		// Uses rounded formatting, unlike toStringSpeed(float, Context), which calls formatSpeed.
		mUnitFormatter.formatSpeedRounded(speed, VALUE_WITH_UNITS);
		return toStringArraySpeed(VALUE_WITH_UNITS, context);
	}

	public String getStringCurrentRoad(ValsarenControl.NavigationInfo NavigationInfo)
	{
		String result;

		ValsarenControl.RoadInfo currentRoadInfo = NavigationInfo.getCurrentRoadInfo();

		String roadName = ViewUtils.processString(currentRoadInfo.getName(), mContext);
		String roadNumber = currentRoadInfo.getNumber();


		// A road number longer than 8 characters is folded into the name and then cleared. If the
		// processed name is empty, the number alone becomes the name; otherwise the name is the
		// number, then ", ", then the unprocessed name, so a 9-character number with name "Main"
		// gives "<number>, Main".
		if (roadNumber.length() > 8)
		{
			roadName = roadName.isEmpty() ? roadNumber : roadNumber + ", " + currentRoadInfo.getName();
			roadNumber = "";
		}

		// On a motorway that still has a road number, the name is blanked; since only the name is
		// returned, the result is then "".
		if (currentRoadInfo.getRoadClass() == ValsarenControl.RoadClass.Motorways && !roadNumber.isEmpty())
		{
			roadName = "";
		}

		if (shouldFormatAddress())
		{
			roadName = WordUtils.capitalize(roadName);
		}

		// The fallback runs only when both strings are empty, so a motorway with a short number
		// still returns "".
		if (roadName.isEmpty() && roadNumber.isEmpty())
		{
			roadName = getEmptyCurrentRoadName(NavigationInfo);
		}

		result = roadName;

		return result;
	}

	// Address capitalization is currently disabled.
	private boolean shouldFormatAddress()
	{
		return false;
	}

	private String getEmptyCurrentRoadName(ValsarenControl.NavigationInfo navigationInfo)
	{
		ValsarenControl.RoadInfo currentRoadinfo = navigationInfo.getCurrentRoadInfo();
		// A ramp gets the ramp label; any other usage gets the unknown-road label.
		return (currentRoadinfo.getUsage() == ValsarenControl.RoadUsage.Ramp) ?
			   mContext.getString(R.string.Hud_Ramp) :
			   mContext.getString(R.string.Hud_UnknownRoad);
	}


	/**
	 * Title-cases the first character of the string and the first character after each space
	 * character, leaving all others as they are, so "main street" becomes "Main Street".
	 */
	private String toTitleCase(String str)
	{

		StringBuilder sb = new StringBuilder();
		char[] cch = str.toCharArray();
		boolean useUpper = true;
		for (char ch : cch)
		{
			if (Character.isSpaceChar(ch))
			{
				useUpper = true;
			}
			else if (useUpper)
			{
				ch = Character.toTitleCase(ch);
				useUpper = false;
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	public String getStringNextRoad(ValsarenControl.NavigationInfo NavigationInfo)
	{
		String result;

		ValsarenControl.RoadInfo nextRoadInfo = NavigationInfo.getNextRoadInfo();
		String exit = NavigationInfo.getMotorwayExitNumber();
		String roadNumber = nextRoadInfo.getNumber();
		boolean rampNext = nextRoadInfo.getUsage() == ValsarenControl.RoadUsage.Ramp;
		boolean motorwayNext = nextRoadInfo.getRoadClass() == ValsarenControl.RoadClass.Motorways;
		boolean isSignpostingAllowed = shouldShowSignpostingBoard(NavigationInfo);
		String roadName = ViewUtils.processString(nextRoadInfo.getName(), mContext);

		// The threshold here is 10 characters, not 8 as for the current road. With an empty name
		// the number becomes the name but also stays in roadNumber, so on a motorway the next step
		// blanks the name again.
		if (roadNumber.length() > 10)
		{
			if (TextUtils.isEmpty(roadName))
			{
				roadName = roadNumber;
			}
			else
			{
				roadName = roadNumber + ", " + roadName;
				roadNumber = "";
			}
		}

		if (motorwayNext && !TextUtils.isEmpty(roadNumber))
		{
			roadName = "";
		}

		// With no name and no number, a ramp gets the exit label; otherwise the direction text is
		// used, and that text may itself be empty.
		if (TextUtils.isEmpty(roadName) && TextUtils.isEmpty(roadNumber))
		{
			if (rampNext)
			{
				roadName = mContext.getString(R.string.Hud_Exit);
			}
			else
			{
				roadName = DirectionsHelper.getDirectionString(mContext,
															   NavigationInfo.getDirectionType(),
															   NavigationInfo.getRoundAboutExitNumber());
			}
		}

		// The name can still be empty here if the direction text was empty or a motorway name was
		// blanked; the helper then picks a direction or unknown-road label, or "".
		if (TextUtils.isEmpty(roadName))
		{
			roadName = getLabelForEmptyNextRoadName(NavigationInfo.getDirectionType(),
													exit,
													roadNumber,
													NavigationInfo.getRoundAboutExitNumber(),
													isSignpostingAllowed);
		}

		result = roadName;

		return result;
	}

	private String getLabelForEmptyNextRoadName(ValsarenControl.DirectionType directionType,
												String exit,
												String roadNumber,
												int roundAboutExitNumber,
												boolean isSignpostingAllowed)
	{
		String result = "";
		// && binds tighter than ||, so this reads as (signposting allowed and no exit number) or
		// no road number. When the condition is false the result stays "", for example with
		// signposting off and a road number present.
		if (isSignpostingAllowed && TextUtils.isEmpty(exit) ||
			TextUtils.isEmpty(roadNumber))
		{
			final String directionString = DirectionsHelper.getDirectionString(mContext, directionType, roundAboutExitNumber);
			// An empty direction string falls back to the unknown-road label.
			if (TextUtils.isEmpty(directionString))
			{
				result = mContext.getString(R.string.Hud_UnknownRoad);
			}
			else
			{
				result = directionString;
			}
		}
		return result;
	}

	public boolean shouldShowSignpostingBoard(ValsarenControl.NavigationInfo navigationInfo)
	{
		boolean result = false;

		if (navigationInfo == null)
		{
			return result;
		}

		ValsarenControl.DirectionType directionType = navigationInfo.getDirectionType();
		// These four direction types never show the board.
		if (directionType == ValsarenControl.DirectionType.Start || directionType == ValsarenControl.DirectionType.Finish ||
			directionType == ValsarenControl.DirectionType.Continue || directionType == ValsarenControl.DirectionType.Straight)
		{
			return result;
		}

		final ValsarenControl.RoadClass nextRoadClass = navigationInfo.getNextRoadInfo().getRoadClass();
		final ValsarenControl.RoadClass currentRoadClass = navigationInfo.getCurrentRoadInfo().getRoadClass();
		final ValsarenControl.RoadUsage currentRoadUsage = navigationInfo.getCurrentRoadInfo().getUsage();

		// The check applies only when the current road is a motorway, or when the current road is
		// a ramp and the next road is a motorway.
		if ((nextRoadClass == ValsarenControl.RoadClass.Motorways && currentRoadUsage == ValsarenControl.RoadUsage.Ramp) ||
			currentRoadClass == ValsarenControl.RoadClass.Motorways)
		{
			final int distanceToTurn = navigationInfo.getDistanceToDirectionInMeters();
			// On a ramp the board shows at any distance. Otherwise the turn must be strictly
			// between 300 and 2500 m away, so 1000 gives true while 300 or 3000 give false.
			if ((distanceToTurn > MINIMAL_DISTANCE_WHEN_MOTORWAY_BANNER_CAN_BE_SHOWN_IN_METERS
				 && distanceToTurn < MAXIMAL_DISTANCE_WHEN_MOTORWAY_BANNER_CAN_BE_SHOWN_IN_METERS)
				|| currentRoadUsage == ValsarenControl.RoadUsage.Ramp)
			{
				result = true;
			}
		}
		return result;
	}

	public Context getContext()
	{
		return mContext;
	}

	public ValueWithUnits getValueWithUnits()
	{
		return VALUE_WITH_UNITS;
	}

	public UnitsFormatter getUnitFormatter()
	{
		return mUnitFormatter;
	}

	public String getStringChangingTime(boolean isReverse)
	{
		String resultString;
		if (isReverse)
		{
			// isReverse selects the route-selection header title; otherwise the
			// changing-arrival-time text is returned.
			resultString = mContext.getResources().getString(R.string.RouteSelectionHeaderView_Title);
		}
		else
		{
			resultString = mContext.getResources().getString(R.string.Hud_ChangingArrivalTime);
		}
		return resultString;
	}

	/**
	 * Calculates time to destination point on foot based on speed 4 km/h
	 *
	 * @param startLocation start location
	 * @param endLocation   end location
	 * @return time, while walking to destination point in minutes
	 */
	public static double getWalkingDistanceInMinutes(final ValsarenControl.MapCoord startLocation,
													 final ValsarenControl.MapCoord endLocation)
	{
		//distance in meters between two points
		final double distanceInMeters = HudDataConverter.distanceBetween(startLocation, endLocation);
		//minutes needed at 4000 meters per hour
		return 60 * distanceInMeters / 4000;
	}

	public String getStringRecalculating()
	{
		return mContext.getString(R.string.Hud_RecalculatingRoute);
	}

	public String getString(int res)
	{
		return mContext.getResources().getString(res);
	}

	public int distanceToWaypoint(ValsarenControl.MapCoord currentLocation, RoutePlan routePlan)
	{
		// Stays -1 when the plan, its waypoint array or its finish location is null or indexing
		// fails, because those exceptions are caught and ignored.
		double distance = -1;
		try
		{
			// The first waypoint takes precedence over the finish location, and the int cast
			// truncates the double distance.
			if (routePlan.waypoints.length > 0)
			{
				distance = currentLocation.getDistanceTo(routePlan.waypoints[0].location);
			}
			else
			{
				distance = currentLocation.getDistanceTo(routePlan.finishLocation.location);
			}

		}
		catch (IndexOutOfBoundsException |
				NullPointerException e)
		{
			// Ignore exception
		}
		return (int) distance;
	}

	public String processRoadName(String roadName)
	{
		return ViewUtils.processString(roadName, mContext);
	}

}
