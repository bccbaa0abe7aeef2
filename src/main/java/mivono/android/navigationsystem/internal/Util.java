package mivono.android.navigationsystem.internal;

/**
 * Small geometry helpers shared by the gesture detectors.
 */
public final class Util
{
    private Util()
    {
    }

    /**
     * Angle in degrees from the second line to the first, each given by two points, wrapped to
     * [-180, 180].
     */
    public static float getAngleBetweenLines(float fX1, float fY1, float fX2, float fY2, float sX1, float sY1, float sX2, float sY2)
    {
        float angle1 = (float) Math.atan2((fY1 - fY2), (fX1 - fX2));
        float angle2 = (float) Math.atan2((sY1 - sY2), (sX1 - sX2));

        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }
}
