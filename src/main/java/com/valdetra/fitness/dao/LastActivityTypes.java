/*
 * Plain holder pairing a user id with a nullable Integer ordinal; the no-argument constructor
 * leaves userId at 0 and ordinal null, and the setters change either field.
 */
package com.valdetra.fitness.dao;

/**
 * Entity mapped to table "LAST_ACTIVITY_TYPES".
 */
public class LastActivityTypes {

    private long userId;
    private Integer ordinal;

    public LastActivityTypes() {
    }

    public LastActivityTypes(long userId, Integer ordinal) {
        this.userId = userId;
        this.ordinal = ordinal;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Integer getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(Integer ordinal) {
        this.ordinal = ordinal;
    }

}
