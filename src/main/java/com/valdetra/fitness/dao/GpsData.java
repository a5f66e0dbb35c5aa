/*
 * Holds one GPS sample for a session, keyed by its measurement time. The readings are boxed types
 * so that a missing one is null, which GpsDataDao stores as SQL NULL and reads back as null. The
 * two long fields are primitives and are 0 when not set.
 */
package com.valdetra.fitness.dao;

public class GpsData {

    private long sessionId;
    private long measuring_time;
    /**
     * Float fields are written to REAL columns as doubles and narrowed back with getFloat on load,
     * so a stored value comes back as the same float.
     */
    private Float speed_metersPerSecond;
    private Float bearing_inDegrees;
    private Float accuracy_inMeters;
    private Double longitude;
    private Double latitude;
    private Double altitude;

    public GpsData() {
    }

    /**
     * Sets only the key; sessionId stays 0 and every reading stays null.
     */
    public GpsData(long measuring_time) {
        this.measuring_time = measuring_time;
    }
    
    /**
     * The argument order matches the table's column order, which GpsDataDao.readEntity relies on
     * when it passes cursor columns 0 through 7 by position.
     */
    public GpsData(long sessionId, long measuring_time, Float speed_metersPerSecond, Float bearing_inDegrees, Float accuracy_inMeters, Double longitude, Double latitude, Double altitude) {
        this.sessionId = sessionId;
        this.measuring_time = measuring_time;
        this.speed_metersPerSecond = speed_metersPerSecond;
        this.bearing_inDegrees = bearing_inDegrees;
        this.accuracy_inMeters = accuracy_inMeters;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getMeasuring_time() {
        return this.measuring_time;
    }

    public void setMeasuring_time(long measuring_time) {
        this.measuring_time = measuring_time;
    }

    public Float getSpeed_metersPerSecond() {
        return this.speed_metersPerSecond;
    }

    public void setSpeed_metersPerSecond(Float speed_metersPerSecond) {
        this.speed_metersPerSecond = speed_metersPerSecond;
    }

    public Float getBearing_inDegrees() {
        return this.bearing_inDegrees;
    }

    public void setBearing_inDegrees(Float bearing_inDegrees) {
        this.bearing_inDegrees = bearing_inDegrees;
    }

    public Float getAccuracy_inMeters() {
        return this.accuracy_inMeters;
    }

    public void setAccuracy_inMeters(Float accuracy_inMeters) {
        this.accuracy_inMeters = accuracy_inMeters;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getAltitude() {
        return this.altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

}
