/*
 * Contract for one form field: typed getters and setters for decimal, string, boolean, date, time
 * and integer values, plus its label, id, input type, editable and required flags, drop menu,
 * attached pictures and signature placeholder. getError checks the field and needs a Context to do
 * so. The nested Companion singleton, reached through the implicitly static COMPANION constant,
 * holds the date and time formatters that all implementations share.
 */
package com.welnevik.logiapps.utilities;

import android.content.Context;

import com.welnevik.logiapps.application.EquipmentClass;
import com.welnevik.logiapps.application.Picture;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public interface Field
{

    BigDecimal getDecimalValue();

    String getStringValue();

    boolean isEmpty();

    EquipmentClass getEquipmentClass();

    boolean getEditable();

    void setEditable(boolean editable);

    String getLabel();

    boolean getRequired();

    boolean getShortInput();

    InputType getType();

    String getId();

    String getExtension();

    DropMenu getDropMenu();

    void setDropMenu(DropMenu dropMenu);

    List<Picture> getPictures();

    void setPictures(List<Picture> pictures);

    void setDecimalValue(BigDecimal value);

    Boolean getBooleanValue();

    void setBooleanValue(Boolean value);

    LocalDate getDateValue();

    void setDateValue(LocalDate value);

    LocalTime getTimeValue();

    void setTimeValue(LocalTime value);

    Integer getIntegerValue();

    void setIntegerValue(Integer value);

    void setStringValue(String value);

    void setSignaturePlaceholder(String signaturePlaceholder);

    String getSignaturePlaceholder();

    Error getError(Context context);

    /**
     * Holder for the formatters; its private constructor means INSTANCE is the only object of this
     * class.
     */
    final class Companion
    {
        private Companion()
        {
        }

        final static Companion INSTANCE = new Companion();

        /**
         * Zero-padded day and month, separated by dots, with a four-digit year; DateTimeFormatter
         * is immutable, so one instance can serve every thread.
         */
        private final static DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy");

        public final DateTimeFormatter getDateFormat()
        {
            return dateFormat;
        }

        /**
         * 24-hour clock, so 9:05 pm formats as 21:05.
         */
        private final static DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

        public final DateTimeFormatter getTimeFormat()
        {
            return timeFormat;
        }

    }

    Companion COMPANION = Companion.INSTANCE;
}
