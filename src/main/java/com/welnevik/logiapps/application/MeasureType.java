package com.welnevik.logiapps.application;

import com.welnevik.logiapps.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Measure type for averages.
 * 
 * @property label that explains the measure for the user
 * @property unit as a string, kilometer goes as km
 * @property averageDivider used when calculating the averages
 *
 */
public enum MeasureType {
    /**
     * NONE uses 0 in place of both string resources and has an empty unit, so its label and
     * divider must not be looked up as strings.
     */
    NONE(0,"",0),
    KILOMETERS(R.string.Odometer_reading,"km", R.string.houndred_km),
    HOURS(R.string.Usage_hours,"h", R.string.h);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int label;
    private final String unit;
    /**
     * A string resource id for the divider text, not a number to divide by.
     */
    private final int averageDivider;

    MeasureType(int label, String unit, int averageDivider){
        this.label = label;
        this.unit = unit;
        this.averageDivider = averageDivider;
    }
    public final int getAverageDivider(){
        return averageDivider;
    }
    public final int getLabel() {
        return label;
    }
    public final String getUnit() {
        return unit;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
