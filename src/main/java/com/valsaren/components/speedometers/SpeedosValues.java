package com.valsaren.components.speedometers;

/**
 * Класс со значениями углов и другими данными, необходимыми для размещения баз спидометров по
 * окружности
 */
public class SpeedosValues {

    /**
     * Measured in radians, like CLASSIC_END_ANGLE, while the RED and BLUE angles below are in
     * degrees.
     */
    public static final double CLASSIC_START_ANGLE = -0.884955688954301;
    /**
     * Equals |start| minus 2π, the mirror of the start angle taken one full turn back.
     */
    public static final double CLASSIC_END_ANGLE = Math.abs(CLASSIC_START_ANGLE) +
            (-Math.PI * 2);

    public static final float RED_START_ANGLE = 140f;

    /**
     * This refers to RED_ANGLE_OFFSET, which is declared further down; it still works because it
     * is a compile-time constant, giving 145.
     */
    public static final float RED_START_ANGLE_WITH_OFFSET = RED_START_ANGLE + SpeedosValues.RED_ANGLE_OFFSET;

    public static final float RED_END_ANGLE_WITH_OFFSET = 250f;

    public static final float RED_END_ANGLE = 400f;

    /**
     * Отступ красной шкалы
     */
    public static final float RED_ANGLE_OFFSET = 5f;

    /**
     * Equals 400 − 140 = 260 degrees.
     */
    public static final float RED_ANGLE_LENGTH = RED_END_ANGLE - RED_START_ANGLE;

    public static final float BLUE_ANGLE_LENGTH = 280f;

    public static final float BLUE_END_ANGLE = 320f;

    public static final float BLUE_START_ANGLE = 40f;
    /**
     * Максимально возможное количество единиц скорости в км.
     */
    public static final int DEFAULT_MAXIMUM_SPEED_KM = 180;

    /**
     * Максимально возможное количество единиц скорости в милях.
     */
    public static final int DEFAULT_MAXIMUM_SPEED_ML = 120;

    /**
     * Количество сегментов классических спидометров в км
     */
    public static final int DIVISION_CLASSIC_COUNT_KILOMETERS = 19;
    /**
     * Количество сегментов классических спидометров в милях
     */
    public static final int DIVISION_CLASSIC_COUNT_MILES = 13;

    /**
     * Количество сегментов синего спидометра
     */
    public static final int DIVISION_BLUE_COUNT = 12;

    public static final int DIVISION_MODERN_RED_COUNT = 13;

}
