/*
 * Maps a ValsarenControl.DirectionType, plus a roundabout exit count or angle, to Android resource
 * ids for a manoeuvre's text and icon. Text goes through getDirectionString, which loads the id
 * chosen by getDirectionStringRes. Icons come from getDirectionAttrRes as theme attribute ids, or
 * from the deprecated black and white drawable lookups. For roundabouts, each icon method passes
 * the angle and DIRECTION_STEP to UnitsFormatter.toNearestMultipleOf and hands the result to a
 * per-direction helper, which divides it by the same step to pick one of twelve images. Every
 * member is static and holds no state, so calls need no particular order.
 */
package com.valsaren.android.base.hud.utils;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.components.units.UnitsFormatter;

import evtavo.ValsarenControl;

public class DirectionsHelper {

    /**
     * Width of each angle bucket; the helpers' case labels 0 to 11 assume twelve buckets of this
     * size, so changing it without redoing those switches would send roundabout angles to
     * different images.
     */
    private static final int DIRECTION_STEP = 30;

    /**
     * Returns an empty string instead of throwing when context is null, so callers without a
     * Context get blank text; otherwise it loads the text for the id from getDirectionStringRes.
     */
    public static String getDirectionString(Context context, ValsarenControl.DirectionType directionType, int clockSector) {
        if (context == null)
            return "";
        else {
            return context.getString(getDirectionStringRes(directionType, clockSector));
        }
    }

    /**
     * Returns a string resource id. None shares Finish's text, and Straight shares Continue's. A
     * null directionType throws NullPointerException at the switch, as Java does for any switch on
     * an enum.
     */
    public static int getDirectionStringRes(ValsarenControl.DirectionType directionType, int clockSector) {
        switch (directionType) {
            case None:
                return R.string.Finish;

            case Start:
                return R.string.Start;

            case Finish:
                return R.string.Finish;

            case Straight:
            case Continue:
                return R.string.Continue;

            case BearLeft:
                return R.string.BearLeft;

            case BearRight:
                return R.string.BearRight;

            case KeepLeft:
                return R.string.KeepLeft;

            case KeepRight:
                return R.string.KeepRight;

            case TurnLeft:
                return R.string.TurnLeft;

            case TurnRight:
                return R.string.TurnRight;

            case UTurnLeft:
                return R.string.LH_UTURN;

            case UTurnRight:
                return R.string.RH_UTURN;

            case ExitLeft:
                return R.string.ExitLeft;

            case ExitRight:
                return R.string.ExitRight;

            case JoinLeft:
                return R.string.JoinLeft;

            case JoinRight:
                return R.string.JoinRight;

            // Both roundabout directions get the same text, chosen by clockSector read as an exit
            // count rather than an angle, so the wording does not show which way the roundabout
            // turns.
            case RoundaboutAnticlockwise:
            case RoundaboutClockwise:
                return getRoundAboutStringRes(clockSector);

            case TakeFerry:
                return R.string.TakeFerry;

            case WaypointReached:
                return R.string.WaypointReached;
        }
        // Reached only for a type with no case above, such as ParkAndProceedByFoot, which
        // therefore gets the Finish text.
        return R.string.Finish;
    }

    /**
     * Unlike the string lookup, this takes an angle, and it returns a theme attribute id rather
     * than a drawable, which the caller resolves against the current theme to get the actual icon.
     */
    public static int getDirectionAttrRes(ValsarenControl.DirectionType directionType, int angle) {

        // Computed before the switch for every type, but only the two roundabout cases read
        // newAngle.
        int newAngle = UnitsFormatter.toNearestMultipleOf(angle, DIRECTION_STEP);

        switch (directionType) {
            case None:
                return R.attr.directionFinish;

            case Start:
                return R.attr.directionStart;

            case Finish:
                return R.attr.directionFinish;

            case Straight:
            case Continue:
                return R.attr.directionContinue;

            case BearLeft:
                return R.attr.directionBearleft;

            case BearRight:
                return R.attr.directionBearright;

            case KeepLeft:
                return R.attr.directionKeepleft;

            case KeepRight:
                return R.attr.directionKeepright;

            case TurnLeft:
                return R.attr.directionTurnleft;

            case TurnRight:
                return R.attr.directionTurnright;

            case UTurnLeft:
                return R.attr.directionLhUturn;

            case UTurnRight:
                return R.attr.directionRhUturn;

            case ExitLeft:
                return R.attr.directionExitleft;

            case ExitRight:
                return R.attr.directionExitright;

            case JoinLeft:
                return R.attr.directionJoinleft;

            case JoinRight:
                return R.attr.directionJoinright;

            // Unlike the text lookup, this separates the two roundabout directions into left-hand
            // and right-hand image sets picked by the bucket of newAngle; for example, a newAngle
            // of 90 gives 90 / 30 = 3, which maps to directionLh90 or directionRh90.
            case RoundaboutAnticlockwise:
                return getAntiClockwiseAttrRes(newAngle);

            case RoundaboutClockwise:
                return getClockwiseAttrRes(newAngle);

            case TakeFerry:
                return R.attr.directionTakeferry;

            case WaypointReached:
                return R.attr.directionWaypointreached;

            // ParkAndProceedByFoot has an icon here and in the black lookup, but no text case in
            // getDirectionStringRes.
            case ParkAndProceedByFoot:
                return R.attr.parksndproceedbyfoot;
        }
        return R.attr.directionFinish;
    }

    /**
     * Same mapping as getDirectionAttrRes, but to fixed drawables from the non-white set rather
     * than theme attributes.
     */
    @Deprecated
    public static int getDirectionBlackDrawableRes(ValsarenControl.DirectionType directionType, int angle) {

        // As in the attribute lookup, the step is applied for every type, but only the roundabout
        // cases use the result.
        int newAngle = UnitsFormatter.toNearestMultipleOf(angle, DIRECTION_STEP);

        switch (directionType) {
            case None:
                return R.drawable.direction_finish;

            case Start:
                return R.drawable.direction_start;

            case Finish:
                return R.drawable.direction_finish;

            case Straight:
            case Continue:
                return R.drawable.direction_continue;

            case BearLeft:
                return R.drawable.direction_bearleft;

            case BearRight:
                return R.drawable.direction_bearright;

            case KeepLeft:
                return R.drawable.direction_keepleft;

            case KeepRight:
                return R.drawable.direction_keepright;

            case TurnLeft:
                return R.drawable.direction_turnleft;

            case TurnRight:
                return R.drawable.direction_turnright;

            case UTurnLeft:
                return R.drawable.direction_lh_uturn;

            case UTurnRight:
                return R.drawable.direction_rh_uturn;

            case ExitLeft:
                return R.drawable.direction_exitleft;

            case ExitRight:
                return R.drawable.direction_exitright;

            case JoinLeft:
                return R.drawable.direction_joinleft;

            case JoinRight:
                return R.drawable.direction_joinright;

            case RoundaboutAnticlockwise:
                return getAntiClockwiseBlackDrawableRes(newAngle);

            case RoundaboutClockwise:
                return getClockwiseBlackDrawableRes(newAngle);

            case TakeFerry:
                return R.drawable.direction_takeferry;

            case WaypointReached:
                return R.drawable.direction_waypointreached;

            case ParkAndProceedByFoot:
                return R.drawable.parksndproceedbyfoot;
        }
        return R.drawable.direction_finish;
    }

    /**
     * White counterpart of the black lookup. It has no ParkAndProceedByFoot case, so that type
     * falls to the white finish icon.
     */
    @Deprecated
    public static int getDirectionWhiteDrawableRes(ValsarenControl.DirectionType directionType, int angle) {

        int newAngle = UnitsFormatter.toNearestMultipleOf(angle, DIRECTION_STEP);

        switch (directionType) {
            case None:
                return R.drawable.direction_white_finish;

            case Start:
                return R.drawable.direction_white_start;

            case Finish:
                return R.drawable.direction_white_finish;

            case Straight:
            case Continue:
                return R.drawable.direction_white_continue;

            case BearLeft:
                return R.drawable.direction_white_bearleft;

            case BearRight:
                return R.drawable.direction_white_bearright;

            case KeepLeft:
                return R.drawable.direction_white_keepleft;

            case KeepRight:
                return R.drawable.direction_white_keepright;

            case TurnLeft:
                return R.drawable.direction_white_turnleft;

            case TurnRight:
                return R.drawable.direction_white_turnright;

            case UTurnLeft:
                return R.drawable.direction_white_lh_uturn;

            case UTurnRight:
                return R.drawable.direction_white_rh_uturn;

            case ExitLeft:
                return R.drawable.direction_white_exitleft;

            case ExitRight:
                return R.drawable.direction_white_exitright;

            case JoinLeft:
                return R.drawable.direction_white_joinleft;

            case JoinRight:
                return R.drawable.direction_white_joinright;

            case RoundaboutAnticlockwise:
                return getAntiClockwiseWhiteDrawableRes(newAngle);

            case RoundaboutClockwise:
                return getClockwiseWhiteDrawableRes(newAngle);

            case TakeFerry:
                return R.drawable.direction_white_takeferry;

            case WaypointReached:
                return R.drawable.direction_white_waypointreached;
        }
        return R.drawable.direction_white_finish;
    }

    /**
     * Integer division buckets the angle: 0 to 29 and 30 to 59 both give the 30 image, so there is
     * no 0 image, and 330 to 359 gives 330. An angle of 360 or more yields 12 or higher, and one
     * at or below -30 yields a negative bucket; both reach default and return the 330 image.
     * Values from -1 to -29 truncate to 0 and return the 30 image.
     */
    @Deprecated
    private static int getClockwiseBlackDrawableRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.drawable.direction_rh_30;

            case 2:
                return R.drawable.direction_rh_60;

            case 3:
                return R.drawable.direction_rh_90;

            case 4:
                return R.drawable.direction_rh_120;

            case 5:
                return R.drawable.direction_rh_150;

            case 6:
                return R.drawable.direction_rh_180;

            case 7:
                return R.drawable.direction_rh_210;

            case 8:
                return R.drawable.direction_rh_240;

            case 9:
                return R.drawable.direction_rh_270;

            case 10:
                return R.drawable.direction_rh_300;

            case 11:
            default:
                return R.drawable.direction_rh_330;

        }
    }

    /**
     * Left-hand mirror of getClockwiseBlackDrawableRes, with the same bucket boundaries and the
     * same fallback to 330.
     */
    @Deprecated
    private static int getAntiClockwiseBlackDrawableRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.drawable.direction_lh_30;

            case 2:
                return R.drawable.direction_lh_60;

            case 3:
                return R.drawable.direction_lh_90;

            case 4:
                return R.drawable.direction_lh_120;

            case 5:
                return R.drawable.direction_lh_150;

            case 6:
                return R.drawable.direction_lh_180;

            case 7:
                return R.drawable.direction_lh_210;

            case 8:
                return R.drawable.direction_lh_240;

            case 9:
                return R.drawable.direction_lh_270;

            case 10:
                return R.drawable.direction_lh_300;

            case 11:
            default:
                return R.drawable.direction_lh_330;

        }
    }

    /**
     * White right-hand lookup; its buckets, and its default to the 330 image, match the black one.
     */
    @Deprecated
    private static int getClockwiseWhiteDrawableRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.drawable.direction_white_rh_30;

            case 2:
                return R.drawable.direction_white_rh_60;

            case 3:
                return R.drawable.direction_white_rh_90;

            case 4:
                return R.drawable.direction_white_rh_120;

            case 5:
                return R.drawable.direction_white_rh_150;

            case 6:
                return R.drawable.direction_white_rh_180;

            case 7:
                return R.drawable.direction_white_rh_210;

            case 8:
                return R.drawable.direction_white_rh_240;

            case 9:
                return R.drawable.direction_white_rh_270;

            case 10:
                return R.drawable.direction_white_rh_300;

            case 11:
            default:
                return R.drawable.direction_white_rh_330;

        }
    }

    /**
     * White left-hand lookup, bucketed the same way; for example, 200 / 30 = 6 returns the white
     * lh_180 image.
     */
    @Deprecated
    private static int getAntiClockwiseWhiteDrawableRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.drawable.direction_white_lh_30;

            case 2:
                return R.drawable.direction_white_lh_60;

            case 3:
                return R.drawable.direction_white_lh_90;

            case 4:
                return R.drawable.direction_white_lh_120;

            case 5:
                return R.drawable.direction_white_lh_150;

            case 6:
                return R.drawable.direction_white_lh_180;

            case 7:
                return R.drawable.direction_white_lh_210;

            case 8:
                return R.drawable.direction_white_lh_240;

            case 9:
                return R.drawable.direction_white_lh_270;

            case 10:
                return R.drawable.direction_white_lh_300;

            case 11:
            default:
                return R.drawable.direction_white_lh_330;

        }
    }

    /**
     * Theme-attribute form of the right-hand bucket lookup used by getDirectionAttrRes; for
     * example, 250 / 30 = 8 picks directionRh240, and 360 / 30 = 12 reaches default and picks
     * directionRh330.
     */
    private static int getClockwiseAttrRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.attr.directionRh30;

            case 2:
                return R.attr.directionRh60;

            case 3:
                return R.attr.directionRh90;

            case 4:
                return R.attr.directionRh120;

            case 5:
                return R.attr.directionRh150;

            case 6:
                return R.attr.directionRh180;

            case 7:
                return R.attr.directionRh210;

            case 8:
                return R.attr.directionRh240;

            case 9:
                return R.attr.directionRh270;

            case 10:
                return R.attr.directionRh300;

            case 11:
            default:
                return R.attr.directionRh330;

        }
    }

    /**
     * Left-hand counterpart of getClockwiseAttrRes. Buckets 0 and 1 share directionLh30, and any
     * bucket outside 0 to 11 returns directionLh330.
     */
    private static int getAntiClockwiseAttrRes(int angle) {

        switch (angle / DIRECTION_STEP) {

            case 0:
            case 1:
                return R.attr.directionLh30;

            case 2:
                return R.attr.directionLh60;

            case 3:
                return R.attr.directionLh90;

            case 4:
                return R.attr.directionLh120;

            case 5:
                return R.attr.directionLh150;

            case 6:
                return R.attr.directionLh180;

            case 7:
                return R.attr.directionLh210;

            case 8:
                return R.attr.directionLh240;

            case 9:
                return R.attr.directionLh270;

            case 10:
                return R.attr.directionLh300;

            case 11:
            default:
                return R.attr.directionLh330;

        }
    }

    /**
     * Maps an exit count from 1 to 10 to its ordinal roundabout text. The value is compared as
     * given, with no step or division applied.
     */
    public static int getRoundAboutStringRes(int clockSector) {
        switch (clockSector) {
            case 1:
                return R.string.Roundabout_First_Exit;
            case 2:
                return R.string.Roundabout_Second_Exit;
            case 3:
                return R.string.Roundabout_Third_Exit;
            case 4:
                return R.string.Roundabout_Fourth_Exit;
            case 5:
                return R.string.Roundabout_Fifth_Exit;
            case 6:
                return R.string.Roundabout_Sixth_Exit;
            case 7:
                return R.string.Roundabout_Seventh_Exit;
            case 8:
                return R.string.Roundabout_Eighth_Exit;
            case 9:
                return R.string.Roundabout_Ninth_Exit;
            case 10:
                return R.string.Roundabout_Tenth_Exit;
        }
        // Any other value, including 0, negatives and 11 or more, returns the seventh-exit text;
        // for example, a clockSector of 12 shows the seventh-exit wording.
        return R.string.Roundabout_Seventh_Exit;
    }
}
