package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class UnitsSelector<T extends Unit> {
    private final float value;
    private final T units;

    public UnitsSelector(float value, T unit) {
        this.value = value;
        this.units = unit;
    }

    public SimpleResult to(T unit) {
        // Multiplies by the source factor and divides by the target at decimal64 precision,
        // rounding down; 10 ft gives about 3.048 m, and 1 m to ft gives about 3.2808 at that
        // precision.
        BigDecimal result = new BigDecimal(units.valueInSourceUnit)
                .multiply(new BigDecimal(value))
                .divide(new BigDecimal(unit.valueInSourceUnit),
                        new MathContext(MathContext.DECIMAL64.getPrecision(), RoundingMode.DOWN));
        // The formatter comes from the source unit, while the units constant is the target's.
        return new SimpleResult(units.getFormatter(), result, unit.units);
    }
}
