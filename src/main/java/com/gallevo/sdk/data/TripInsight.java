/*
 * Holds per-trip driving scores (rapid acceleration, phone use, hard braking, speeding, hard turns
 * and an overall score) with a timestamp as an uploadable data point, with value equality, hashing
 * and a readable string form.
 */
package com.gallevo.sdk.data;

import java.util.Locale;

public class TripInsight extends DataPoint {

    private static final String LOG_TAG = "TripInsight";

    public double rapidAccelerationScore;
    public double phoneUseScore;
    public double hardBrakeScore;
    public double overSpeedingScore;
    public double hardTurnScore;
    /**
     * Overall score reported beside the five component scores; nothing here derives it from them.
     */
    public double gallevoScore;

    public TripInsight() {
    }

    /**
     * Assigns all six scores and the inherited timestamp in one step.
     */
    public TripInsight(double rapidAccelerationScore,
            double phoneUseScore,
            double hardBrakeScore,
            double overSpeedingScore,
            double hardTurnScore,
            double gallevoScore,
            long timestamp) {
        this.rapidAccelerationScore = rapidAccelerationScore;
        this.phoneUseScore = phoneUseScore;
        this.hardBrakeScore = hardBrakeScore;
        this.overSpeedingScore = overSpeedingScore;
        this.hardTurnScore = hardTurnScore;
        this.gallevoScore = gallevoScore;
        this.timestamp = timestamp;
    }

    /**
     * Scores are compared as primitives, and the timestamp is compared directly after super.equals
     * and the scores.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        TripInsight that = (TripInsight) o;

        if (rapidAccelerationScore != that.rapidAccelerationScore)
            return false;
        if (phoneUseScore != that.phoneUseScore)
            return false;
        if (hardBrakeScore != that.hardBrakeScore)
            return false;
        if (overSpeedingScore != that.overSpeedingScore)
            return false;
        if (hardTurnScore != that.hardTurnScore)
            return false;
        if (gallevoScore != that.gallevoScore)
            return false;
        return timestamp == that.timestamp;
    }

    /**
     * Locale.US forces a period as the decimal separator and %f prints six decimals, so 0.5
     * appears as 0.500000.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "TripInsight: " +
                        "timestamp = %d, rapidAccelerationScore = %f, phoneUseScore = %f, " +
                        "hardBrakeScore = %f, overSpeedingScore = %f, hardTurnScore = %f " +
                        "gallevoScore = %f",
                timestamp,
                rapidAccelerationScore,
                phoneUseScore,
                hardBrakeScore,
                overSpeedingScore,
                hardTurnScore,
                gallevoScore);
    }

    /**
     * Mixes each score's doubleToLongBits, with high and low halves XORed, into the inherited
     * hash; the timestamp adds nothing here beyond whatever super.hashCode contributes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(rapidAccelerationScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(phoneUseScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(hardBrakeScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(overSpeedingScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(hardTurnScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(gallevoScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Matches seven 8-byte values: six doubles plus the long timestamp, 7 × 8 = 56.
     */
    @Override public int uploadSizeBytes() {
        return 56;
    }
}
