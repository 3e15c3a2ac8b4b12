/*
 * Weight units, each with a display symbol and a BigDecimal multiplier to kilograms: GRAM 0.001,
 * KILOGRAM 1, METRIC_TON 1000, so 2.5 t times its multiplier gives 2500 kg.
 */
package com.welnevik.logiapps.application;

import java.math.BigDecimal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeightUnit {
    /**
     * Built from a string so the multiplier is exactly 0.001; a double literal would carry binary
     * rounding error.
     */
    GRAM("g", new BigDecimal("0.001")),
    KILOGRAM("kg", BigDecimal.ONE),
    METRIC_TON("t", new BigDecimal(1000));

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String unit;
    private final BigDecimal multiplier;

    WeightUnit(String unit, BigDecimal multiplier) {
        this.unit = unit;
        this.multiplier = multiplier;
    }

    public final BigDecimal getMultiplier() {
        return this.multiplier;
    }

    public final String getUnit() {
        return this.unit;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
