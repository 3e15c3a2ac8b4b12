/*
 * Read-only view of a counter-state message that both the message and its builder implement, so
 * callers can read fields from either. Each text field has a String getter and a ByteString getter
 * that gives its UTF-8 bytes.
 */
package com.welnevik.logiapps;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CounterStateOrBuilder extends MessageLiteOrBuilder {
    /**
     * Numeric getters return 0 and text getters an empty string when the field was never set.
     */
    int getCountryId();

    String getCountryName();

    ByteString getCountryNameBytes();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    long getForceChangeAt();

    long getForceChangeTimestamp();

    int getForceWorkTypeId();

    int getProjectNumberId();

    String getProjectNumberName();

    ByteString getProjectNumberNameBytes();

    String getShiftEndTime();

    ByteString getShiftEndTimeBytes();

    int getShiftId();

    String getShiftStartTime();

    ByteString getShiftStartTimeBytes();

    String getShiftTitle();

    ByteString getShiftTitleBytes();

    String getTruck();

    ByteString getTruckBytes();

    long getUpdatedAt();

    int getWorkClassId();

    String getWorkClassName();

    ByteString getWorkClassNameBytes();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
