package com.welnevik.logiapps.application;

import android.content.Context;

import com.welnevik.logiapps.database.AllowanceDataSource;

import java.time.LocalDate;
import java.util.List;

/**
 * A daily allowance of a driver: one per driver and day. The state tells whether the local copy
 * still has to be sent to the server; it is stored as its ordinal.
 */
public class Allowance {

    public enum State {
        NEW,
        UPDATED,
        DELETED,
        SYNCHRONIZED
    }

    /**
     * An allowance type as the server lists it.
     */
    public static class Type {
        public int allowanceTypeId;
        public String name;
        public int sortKey;
    }

    private long id;
    private int driverId;
    private LocalDate date;
    private int typeId;
    private int countryId;
    private String note;
    private State state;

    public Allowance(long id, int driverId, LocalDate date, int typeId, int countryId, String note, State state) {
        this.id = id;
        this.driverId = driverId;
        this.date = date;
        this.typeId = typeId;
        this.countryId = countryId;
        this.note = note;
        this.state = state;
    }

    /**
     * Replaces the stored allowance types with the given ones. A null list leaves them as they are.
     */
    public static void updateTypes(Context context, List<Type> types) {
        if (types == null) {
            return;
        }
        AllowanceDataSource dataSource = new AllowanceDataSource(context);
        dataSource.open();
        try {
            dataSource.deleteAllowanceTypes();
            for (Type type : types) {
                dataSource.insertAllowanceType(type.allowanceTypeId, type.name, type.sortKey);
            }
        } finally {
            dataSource.close();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDriverId() {
        return driverId;
    }

    public LocalDate getDate() {
        return date;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getNote() {
        return note;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
