package com.welnevik.logiapps;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CounterState extends GeneratedMessageLite<com.welnevik.logiapps.CounterState, com.welnevik.logiapps.CounterState.Builder> implements com.welnevik.logiapps.CounterStateOrBuilder {
    public static final int COUNTRY_ID_FIELD_NUMBER = 8;
    public static final int COUNTRY_NAME_FIELD_NUMBER = 9;
    public static final int FORCE_CHANGE_AT_FIELD_NUMBER = 13;
    public static final int FORCE_CHANGE_TIMESTAMP_FIELD_NUMBER = 14;
    public static final int FORCE_WORK_TYPE_ID_FIELD_NUMBER = 12;
    private static final com.welnevik.logiapps.CounterState DEFAULT_INSTANCE;
    private static volatile Parser<com.welnevik.logiapps.CounterState> PARSER = null;
    public static final int PROJECT_NUMBER_ID_FIELD_NUMBER = 6;
    public static final int PROJECT_NUMBER_NAME_FIELD_NUMBER = 7;
    public static final int SHIFT_END_TIME_FIELD_NUMBER = 4;
    public static final int SHIFT_ID_FIELD_NUMBER = 1;
    public static final int SHIFT_START_TIME_FIELD_NUMBER = 3;
    public static final int SHIFT_TITLE_FIELD_NUMBER = 2;
    public static final int TRUCK_FIELD_NUMBER = 5;
    public static final int UPDATED_AT_FIELD_NUMBER = 100;
    public static final int WORK_CLASS_ID_FIELD_NUMBER = 10;
    public static final int WORK_CLASS_NAME_FIELD_NUMBER = 11;
    private int countryId_;
    private long forceChangeAt_;
    private long forceChangeTimestamp_;
    private int forceWorkTypeId_;
    private int projectNumberId_;
    private int shiftId_;
    private long updatedAt_;
    private int workClassId_;
    private String shiftTitle_ = "";
    private String shiftStartTime_ = "";
    private String shiftEndTime_ = "";
    private String truck_ = "";
    private String projectNumberName_ = "";
    private String countryName_ = "";
    private String workClassName_ = "";

    private CounterState() {
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public int getShiftId() {
        return this.shiftId_;
    }

    private void setShiftId(int value) {
        this.shiftId_ = value;
    }

    private void clearShiftId() {
        this.shiftId_ = 0;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getShiftTitle() {
        return this.shiftTitle_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getShiftTitleBytes() {
        return ByteString.copyFromUtf8(this.shiftTitle_);
    }

    private void setShiftTitle(String value) {
        value.getClass();
        this.shiftTitle_ = value;
    }

    private void clearShiftTitle() {
        this.shiftTitle_ = getDefaultInstance().getShiftTitle();
    }

    private void setShiftTitleBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.shiftTitle_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getShiftStartTime() {
        return this.shiftStartTime_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getShiftStartTimeBytes() {
        return ByteString.copyFromUtf8(this.shiftStartTime_);
    }

    private void setShiftStartTime(String value) {
        value.getClass();
        this.shiftStartTime_ = value;
    }

    private void clearShiftStartTime() {
        this.shiftStartTime_ = getDefaultInstance().getShiftStartTime();
    }

    private void setShiftStartTimeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.shiftStartTime_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getShiftEndTime() {
        return this.shiftEndTime_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getShiftEndTimeBytes() {
        return ByteString.copyFromUtf8(this.shiftEndTime_);
    }

    private void setShiftEndTime(String value) {
        value.getClass();
        this.shiftEndTime_ = value;
    }

    private void clearShiftEndTime() {
        this.shiftEndTime_ = getDefaultInstance().getShiftEndTime();
    }

    private void setShiftEndTimeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.shiftEndTime_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getTruck() {
        return this.truck_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getTruckBytes() {
        return ByteString.copyFromUtf8(this.truck_);
    }

    private void setTruck(String value) {
        value.getClass();
        this.truck_ = value;
    }

    private void clearTruck() {
        this.truck_ = getDefaultInstance().getTruck();
    }

    private void setTruckBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.truck_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public int getProjectNumberId() {
        return this.projectNumberId_;
    }

    private void setProjectNumberId(int value) {
        this.projectNumberId_ = value;
    }

    private void clearProjectNumberId() {
        this.projectNumberId_ = 0;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getProjectNumberName() {
        return this.projectNumberName_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getProjectNumberNameBytes() {
        return ByteString.copyFromUtf8(this.projectNumberName_);
    }

    private void setProjectNumberName(String value) {
        value.getClass();
        this.projectNumberName_ = value;
    }

    private void clearProjectNumberName() {
        this.projectNumberName_ = getDefaultInstance().getProjectNumberName();
    }

    private void setProjectNumberNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.projectNumberName_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public int getCountryId() {
        return this.countryId_;
    }

    private void setCountryId(int value) {
        this.countryId_ = value;
    }

    private void clearCountryId() {
        this.countryId_ = 0;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getCountryName() {
        return this.countryName_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getCountryNameBytes() {
        return ByteString.copyFromUtf8(this.countryName_);
    }

    private void setCountryName(String value) {
        value.getClass();
        this.countryName_ = value;
    }

    private void clearCountryName() {
        this.countryName_ = getDefaultInstance().getCountryName();
    }

    private void setCountryNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.countryName_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public int getWorkClassId() {
        return this.workClassId_;
    }

    private void setWorkClassId(int value) {
        this.workClassId_ = value;
    }

    private void clearWorkClassId() {
        this.workClassId_ = 0;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public String getWorkClassName() {
        return this.workClassName_;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public ByteString getWorkClassNameBytes() {
        return ByteString.copyFromUtf8(this.workClassName_);
    }

    private void setWorkClassName(String value) {
        value.getClass();
        this.workClassName_ = value;
    }

    private void clearWorkClassName() {
        this.workClassName_ = getDefaultInstance().getWorkClassName();
    }

    private void setWorkClassNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.workClassName_ = value.toStringUtf8();
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public int getForceWorkTypeId() {
        return this.forceWorkTypeId_;
    }

    private void setForceWorkTypeId(int value) {
        this.forceWorkTypeId_ = value;
    }

    private void clearForceWorkTypeId() {
        this.forceWorkTypeId_ = 0;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public long getForceChangeAt() {
        return this.forceChangeAt_;
    }

    private void setForceChangeAt(long value) {
        this.forceChangeAt_ = value;
    }

    private void clearForceChangeAt() {
        this.forceChangeAt_ = 0L;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public long getForceChangeTimestamp() {
        return this.forceChangeTimestamp_;
    }

    private void setForceChangeTimestamp(long value) {
        this.forceChangeTimestamp_ = value;
    }

    private void clearForceChangeTimestamp() {
        this.forceChangeTimestamp_ = 0L;
    }

    @Override // com.welnevik.logiapps.CounterStateOrBuilder
    public long getUpdatedAt() {
        return this.updatedAt_;
    }

    private void setUpdatedAt(long value) {
        this.updatedAt_ = value;
    }

    private void clearUpdatedAt() {
        this.updatedAt_ = 0L;
    }

    public static com.welnevik.logiapps.CounterState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.welnevik.logiapps.CounterState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.welnevik.logiapps.CounterState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (com.welnevik.logiapps.CounterState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.welnevik.logiapps.CounterState.Builder newBuilder() {
        return (com.welnevik.logiapps.CounterState.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static com.welnevik.logiapps.CounterState.Builder newBuilder(com.welnevik.logiapps.CounterState prototype) {
        return (com.welnevik.logiapps.CounterState.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new com.welnevik.logiapps.CounterState();
            case NEW_BUILDER:
                return new com.welnevik.logiapps.CounterState.Builder();
            case BUILD_MESSAGE_INFO:
                // Field names in declaration order, matched to the lite runtime's field layout descriptor
                Object[] objects = {"shiftId_", "shiftTitle_", "shiftStartTime_", "shiftEndTime_", "truck_", "projectNumberId_", "projectNumberName_", "countryId_", "countryName_", "workClassId_", "workClassName_", "forceWorkTypeId_", "forceChangeAt_", "forceChangeTimestamp_", "updatedAt_"};
                String info = "\u0000\u000f\u0000\u0000\u0001d\u000f\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0004\u0007\u0208\b\u0004\t\u0208\n\u0004\u000b\u0208\f\u0004\r\u0002\u000e\u0002d\u0002";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<com.welnevik.logiapps.CounterState> parser = PARSER;
                if (parser == null) {
                    synchronized (com.welnevik.logiapps.CounterState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        com.welnevik.logiapps.CounterState defaultInstance = new com.welnevik.logiapps.CounterState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(com.welnevik.logiapps.CounterState.class, defaultInstance);
    }

    public static com.welnevik.logiapps.CounterState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<com.welnevik.logiapps.CounterState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<com.welnevik.logiapps.CounterState, com.welnevik.logiapps.CounterState.Builder> implements com.welnevik.logiapps.CounterStateOrBuilder {
        private Builder() {
            super(com.welnevik.logiapps.CounterState.DEFAULT_INSTANCE);
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public int getShiftId() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftId();
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftId(int value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftId(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearShiftId() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearShiftId();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getShiftTitle() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftTitle();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getShiftTitleBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftTitleBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftTitle(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftTitle(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearShiftTitle() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearShiftTitle();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftTitleBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftTitleBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getShiftStartTime() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftStartTime();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getShiftStartTimeBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftStartTimeBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftStartTime(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftStartTime(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearShiftStartTime() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearShiftStartTime();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftStartTimeBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftStartTimeBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getShiftEndTime() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftEndTime();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getShiftEndTimeBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getShiftEndTimeBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftEndTime(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftEndTime(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearShiftEndTime() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearShiftEndTime();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setShiftEndTimeBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setShiftEndTimeBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getTruck() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getTruck();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getTruckBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getTruckBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setTruck(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setTruck(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearTruck() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearTruck();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setTruckBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setTruckBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public int getProjectNumberId() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getProjectNumberId();
        }

        public com.welnevik.logiapps.CounterState.Builder setProjectNumberId(int value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setProjectNumberId(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearProjectNumberId() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearProjectNumberId();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getProjectNumberName() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getProjectNumberName();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getProjectNumberNameBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getProjectNumberNameBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setProjectNumberName(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setProjectNumberName(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearProjectNumberName() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearProjectNumberName();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setProjectNumberNameBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setProjectNumberNameBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public int getCountryId() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getCountryId();
        }

        public com.welnevik.logiapps.CounterState.Builder setCountryId(int value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setCountryId(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearCountryId() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearCountryId();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getCountryName() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getCountryName();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getCountryNameBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getCountryNameBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setCountryName(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setCountryName(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearCountryName() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearCountryName();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setCountryNameBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setCountryNameBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public int getWorkClassId() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getWorkClassId();
        }

        public com.welnevik.logiapps.CounterState.Builder setWorkClassId(int value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setWorkClassId(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearWorkClassId() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearWorkClassId();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public String getWorkClassName() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getWorkClassName();
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public ByteString getWorkClassNameBytes() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getWorkClassNameBytes();
        }

        public com.welnevik.logiapps.CounterState.Builder setWorkClassName(String value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setWorkClassName(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearWorkClassName() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearWorkClassName();
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder setWorkClassNameBytes(ByteString value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setWorkClassNameBytes(value);
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public int getForceWorkTypeId() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getForceWorkTypeId();
        }

        public com.welnevik.logiapps.CounterState.Builder setForceWorkTypeId(int value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setForceWorkTypeId(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearForceWorkTypeId() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearForceWorkTypeId();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public long getForceChangeAt() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getForceChangeAt();
        }

        public com.welnevik.logiapps.CounterState.Builder setForceChangeAt(long value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setForceChangeAt(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearForceChangeAt() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearForceChangeAt();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public long getForceChangeTimestamp() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getForceChangeTimestamp();
        }

        public com.welnevik.logiapps.CounterState.Builder setForceChangeTimestamp(long value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setForceChangeTimestamp(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearForceChangeTimestamp() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearForceChangeTimestamp();
            return this;
        }

        @Override // com.welnevik.logiapps.CounterStateOrBuilder
        public long getUpdatedAt() {
            return ((com.welnevik.logiapps.CounterState) this.instance).getUpdatedAt();
        }

        public com.welnevik.logiapps.CounterState.Builder setUpdatedAt(long value) {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).setUpdatedAt(value);
            return this;
        }

        public com.welnevik.logiapps.CounterState.Builder clearUpdatedAt() {
            copyOnWrite();
            ((com.welnevik.logiapps.CounterState) this.instance).clearUpdatedAt();
            return this;
        }
    }
}
