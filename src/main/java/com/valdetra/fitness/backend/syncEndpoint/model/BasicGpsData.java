package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicGpsData.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicGpsData extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("accuracy_inMeters")
  private Float accuracyInMeters;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double altitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("bearing_inDegrees")
  private Float bearingInDegrees;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double latitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double longitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("measuring_time")
  @com.google.api.client.json.JsonString
  private Long measuringTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("speed_metersPerSeconds")
  private Float speedMetersPerSeconds;

  /**
   * @return value or {@code null} for none
   */
  public Float getAccuracyInMeters() {
    // Serialized under "accuracy_inMeters" per the @Key value, not the Java field name, so the
    // field can be renamed without changing the wire format.
    return accuracyInMeters;
  }

  /**
   * @param accuracyInMeters accuracyInMeters or {@code null} for none
   */
  public BasicGpsData setAccuracyInMeters(Float accuracyInMeters) {
    this.accuracyInMeters = accuracyInMeters;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getAltitude() {
    return altitude;
  }

  /**
   * @param altitude altitude or {@code null} for none
   */
  public BasicGpsData setAltitude(Double altitude) {
    this.altitude = altitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getBearingInDegrees() {
    return bearingInDegrees;
  }

  /**
   * @param bearingInDegrees bearingInDegrees or {@code null} for none
   */
  public BasicGpsData setBearingInDegrees(Float bearingInDegrees) {
    this.bearingInDegrees = bearingInDegrees;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLatitude() {
    return latitude;
  }

  /**
   * @param latitude latitude or {@code null} for none
   */
  public BasicGpsData setLatitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLongitude() {
    return longitude;
  }

  /**
   * @param longitude longitude or {@code null} for none
   */
  public BasicGpsData setLongitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMeasuringTime() {
    // The JSON carries this as a quoted string because of @JsonString; a bare number in the
    // payload would not match that encoding.
    return measuringTime;
  }

  /**
   * @param measuringTime measuringTime or {@code null} for none
   */
  public BasicGpsData setMeasuringTime(Long measuringTime) {
    this.measuringTime = measuringTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getSpeedMetersPerSeconds() {
    return speedMetersPerSeconds;
  }

  /**
   * @param speedMetersPerSeconds speedMetersPerSeconds or {@code null} for none
   */
  public BasicGpsData setSpeedMetersPerSeconds(Float speedMetersPerSeconds) {
    this.speedMetersPerSeconds = speedMetersPerSeconds;
    return this;
  }

  @Override
  public BasicGpsData set(String fieldName, Object value) {
    // Cast is sound since super.set returns this; an unknown fieldName is kept in the generic map
    // instead of a field.
    return (BasicGpsData) super.set(fieldName, value);
  }

  @Override
  public BasicGpsData clone() {
    // Shallow for nested values beyond what GenericJson copies itself.
    return (BasicGpsData) super.clone();
  }

}
