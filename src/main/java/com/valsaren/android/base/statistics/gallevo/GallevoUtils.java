/*
 * Static helpers for the drive-tracking classes. They build the ongoing drive notification and the
 * two intents it opens, and store TrackerAttributes and TripListDetails as Gson JSON strings in
 * the default SharedPreferences. They also turn an SDK DriveInfo into an app TripInfo through
 * UserProfileManager builders. Each load method falls back to an empty object. When the stored
 * JSON cannot be parsed, it overwrites that JSON with the empty object so the same error does not
 * repeat on the next load.
 */
package com.valsaren.android.base.statistics.gallevo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.valsaren.android.R;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.base.statistics.TrackerAttributes;
import com.valsaren.components.util.SpeedUnit;
import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.LocationPointWithTimestamp;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.GallevoEvent;
import com.gallevo.sdk.GallevoEventType;

import mivono.android.navigationsystem.userprofile.TripEvent;
import mivono.android.navigationsystem.userprofile.TripEventType;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripMovementType;
import mivono.android.navigationsystem.userprofile.TripPoint;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

import java.util.Date;

import evtavo.ValsarenControl;

public final class GallevoUtils {

    /**
     * Set on the settings intent so that it differs from the plain launch intent, since
     * PendingIntent matching compares the action but not the extras.
     */
    public static final String ACTION_OPEN_USER_SETTINGS = "ACTION_PROFILE_SETTINGS";

    /**
     * The settings action uses icon 0, which means no icon. The long subtitle text is added only
     * when background recording is allowed.
     */
    public static Notification createGallevoNotification(Context context, boolean isBackgroundAllowed) {
        PendingIntent pendingIntent = GallevoUtils.getNotificationClickIntent(context);

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setContentTitle(context.getResources().getString(R.string.Profile_Notification_DriveDetectedTitle))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)
                        .addAction(0, context.getString(R.string.Button_Settings), getProfileSettingsIntent(context));

        if (isBackgroundAllowed) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(context.getResources().getString(R.string.Profile_Notification_DriveDetectedSubtitle)));
        }

        Notification notification = builder.build();
        // Assigning flags replaces whatever the builder set, leaving the notification ongoing and
        // not clearable by the user.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        return notification;
    }

    public static PendingIntent getNotificationClickIntent(Context context) {
        Intent myIntent = new Intent(context.getApplicationContext(), LaunchActivity.class);
        return PendingIntent.getActivity(context.getApplicationContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getProfileSettingsIntent(Context context) {
        Intent myIntent = new Intent(context.getApplicationContext(), LaunchActivity.class);
        myIntent.putExtra("USER_SETTINGS", true);
        // Both intents use request code 0 and FLAG_UPDATE_CURRENT. Without this distinct action,
        // the two would match as one PendingIntent, and the settings extra would be written into
        // the plain launch intent as well.
        myIntent.setAction(ACTION_OPEN_USER_SETTINGS);
        return PendingIntent.getActivity(context.getApplicationContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static TrackerAttributes loadTrackerConfiguration(Context context) {
        // A missing key gives null, so the default empty attributes are returned.
        String jsonValue = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_key_tracker_configuration_info), null);
        TrackerAttributes attributes = new TrackerAttributes();

        if (!TextUtils.isEmpty(jsonValue)) {
            try {
                Gson gson = new Gson();
                attributes = gson.fromJson(jsonValue, TrackerAttributes.class);
            } catch (JsonSyntaxException | NumberFormatException ex) {
                // Replaces the unreadable JSON with the empty attributes that are about to be
                // returned.
                saveTrackerConfiguration(context, attributes);
            }
        }

        return attributes;
    }

    public static void saveTrackerConfiguration(Context context, TrackerAttributes attributes) {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(attributes);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate load sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.setting_key_tracker_configuration_info), jsonValue).apply();
    }

    public static TripListDetails loadTripDetails(Context context) {
        final String key = context.getString(R.string.setting_key_trip_detail_key);
        String jsonValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        TripListDetails details;

        if (TextUtils.isEmpty(jsonValue)) {
            details = new TripListDetails();
            return details;
        }

        // saveTripDetails must use this same date pattern, or stored dates stop parsing.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MMM-dd HH:mm:ss.zzz").create();
        // Pre-set to an empty list, so a parse failure both returns and saves an empty list.
        details = new TripListDetails();

        try {
            details = gson.fromJson(jsonValue, TripListDetails.class);
        } catch (JsonSyntaxException | NumberFormatException ex) {
            ex.printStackTrace();
            saveTripDetails(context, details);
        }

        return details;
    }

    public static void saveTripDetails(Context context, TripListDetails details) {
        final String key = context.getString(R.string.setting_key_trip_detail_key);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MMM-dd HH:mm:ss.zzz").create();
        String jsonValue = gson.toJson(details);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, jsonValue).apply();
    }

    public static void showNotification(Context context, String message) {
    }

    public static TripInfo driveInfoToTripInfo(DriveInfo driveInfo, boolean isUpdated, UserProfileManager userProfileManager) {
        // Events and waypoints are copied index by index into arrays of the same size. A missing
        // start or end location leaves that point unset. MapCoord takes longitude first.
        TripEvent[] events = new TripEvent[driveInfo.events.size()];
        for (int i = 0; i < events.length; i++) {
            GallevoEvent e = driveInfo.events.get(i);
            LocationPoint start = e.startLocation;
            LocationPoint end = e.endLocation;
            TripEvent.Builder eventBuilder = userProfileManager.createTripEvent()
                    .setStartDate(new Date(e.startTimestampMillis))
                    .setEndDate(new Date(e.endTimestampMillis))
                    .setEventType(gallevoToTripEventType(e.eventType));
            if (start != null) {
                eventBuilder.setStartPoint(new ValsarenControl.MapCoord(start.longitude, start.latitude));
            }
            if (end != null) {
                eventBuilder.setEndPoint(new ValsarenControl.MapCoord(end.longitude, end.latitude));
            }
            events[i] = eventBuilder.build();
        }

        TripPoint[] points = new TripPoint[driveInfo.waypoints.size()];
        for (int i = 0; i < points.length; i++) {
            LocationPointWithTimestamp item = driveInfo.waypoints.get(i);
            points[i] = userProfileManager.createTripPoint()
                    .setLatitude(item.location.latitude)
                    .setLongitude(item.location.longitude)
                    .setTimestampMillis(item.timestampMillis).build();
        }

        // isUpdated is passed to createTripInfo together with the drive id. Max speed arrives in
        // metres per second, so 25 m/s becomes 90 km/h.
        TripInfo tripInfo = userProfileManager.createTripInfo(driveInfo.driveId, isUpdated)
                .setMovementType(gallevoToTripMovementType(driveInfo.driveType))
                .setScore(driveInfo.score.gallevoScore)
                .setDistanceInMeters(driveInfo.distanceMeters)
                .setStartDate(new Date(driveInfo.startTimeMillis))
                .setEndDate(new Date(driveInfo.endTimeMillis))
                .setMaxSpeedInKmh(SpeedUnit.METERS_PER_SECOND.toKilometersPerHour(driveInfo.maxSpeed))
                .setPoints(points)
                .setEvents(events).build();

        return tripInfo;
    }

    /**
     * Only DRIVE maps to CAR; every other drive type, listed or not, becomes UNKNOWN.
     */
    private static TripMovementType gallevoToTripMovementType(GallevoDriveType gallevoDriveType) {
        switch (gallevoDriveType) {
            case DRIVE:
                return TripMovementType.CAR;
            case NON_DRIVING:
            case INVALID:
                return TripMovementType.UNKNOWN;
            default:
                return TripMovementType.UNKNOWN;
        }
    }


    /**
     * Five event types map across by name; any other type becomes UNDEFINED.
     */
    private static TripEventType gallevoToTripEventType(GallevoEventType gallevoEventType) {
        switch (gallevoEventType) {
            case HARD_BRAKE:
                return TripEventType.HARD_BRAKE;
            case AGGRESSIVE_ACCELERATION:
                return TripEventType.AGGRESSIVE_ACCELERATION;
            case PHONE_USE:
                return TripEventType.PHONE_USE;
            case SPEEDING:
                return TripEventType.SPEEDING;
            case COLLISION:
                return TripEventType.COLLISION;
            default:
                return TripEventType.UNDEFINED;
        }
    }
}
