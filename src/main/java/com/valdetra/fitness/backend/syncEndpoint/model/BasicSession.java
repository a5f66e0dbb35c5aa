package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicSession.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicSession extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("altitude_max")
  private Double altitudeMax;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BasicCadenceData> cadenceData;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("consumed_calories")
  private Integer consumedCalories;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long date;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float distance;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double downward;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long duration;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("end_time")
  @com.google.api.client.json.JsonString
  private Long endTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BasicHeartrateData> heartrateData;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("heartrate_max")
  private Integer heartrateMax;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("heartrate_min")
  private Integer heartrateMin;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double pace;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("start_time")
  @com.google.api.client.json.JsonString
  private Long startTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("track_points")
  private java.util.List<BasicGpsData> trackPoints;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double upward;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BasicBluetoothDevice> usedDevices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("wheelrotation_max")
  private Integer wheelrotationMax;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("wheelrotation_min")
  private Integer wheelrotationMin;

  /**
   * @return value or {@code null} for none
   */
  public Double getAltitudeMax() {
    // Snake_case keys such as "altitude_max" come from the @Key values, so the getter name and
    // JSON name differ.
    return altitudeMax;
  }

  /**
   * @param altitudeMax altitudeMax or {@code null} for none
   */
  public BasicSession setAltitudeMax(Double altitudeMax) {
    this.altitudeMax = altitudeMax;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicCadenceData> getCadenceData() {
    // Returns the live list, not a copy; mutating it changes what gets serialized.
    return cadenceData;
  }

  /**
   * @param cadenceData cadenceData or {@code null} for none
   */
  public BasicSession setCadenceData(java.util.List<BasicCadenceData> cadenceData) {
    // The list is stored by reference; later edits by the caller show up here.
    this.cadenceData = cadenceData;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getConsumedCalories() {
    return consumedCalories;
  }

  /**
   * @param consumedCalories consumedCalories or {@code null} for none
   */
  public BasicSession setConsumedCalories(Integer consumedCalories) {
    this.consumedCalories = consumedCalories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDate() {
    // date, duration, startTime and endTime are Long values sent as JSON strings via @JsonString;
    // a client posting raw numbers for them would not match this encoding.
    return date;
  }

  /**
   * @param date date or {@code null} for none
   */
  public BasicSession setDate(Long date) {
    this.date = date;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getDistance() {
    return distance;
  }

  /**
   * @param distance distance or {@code null} for none
   */
  public BasicSession setDistance(Float distance) {
    this.distance = distance;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getDownward() {
    return downward;
  }

  /**
   * @param downward downward or {@code null} for none
   */
  public BasicSession setDownward(Double downward) {
    this.downward = downward;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDuration() {
    return duration;
  }

  /**
   * @param duration duration or {@code null} for none
   */
  public BasicSession setDuration(Long duration) {
    this.duration = duration;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getEndTime() {
    return endTime;
  }

  /**
   * @param endTime endTime or {@code null} for none
   */
  public BasicSession setEndTime(Long endTime) {
    this.endTime = endTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicHeartrateData> getHeartrateData() {
    return heartrateData;
  }

  /**
   * @param heartrateData heartrateData or {@code null} for none
   */
  public BasicSession setHeartrateData(java.util.List<BasicHeartrateData> heartrateData) {
    this.heartrateData = heartrateData;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getHeartrateMax() {
    return heartrateMax;
  }

  /**
   * @param heartrateMax heartrateMax or {@code null} for none
   */
  public BasicSession setHeartrateMax(Integer heartrateMax) {
    this.heartrateMax = heartrateMax;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getHeartrateMin() {
    return heartrateMin;
  }

  /**
   * @param heartrateMin heartrateMin or {@code null} for none
   */
  public BasicSession setHeartrateMin(Integer heartrateMin) {
    this.heartrateMin = heartrateMin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getPace() {
    return pace;
  }

  /**
   * @param pace pace or {@code null} for none
   */
  public BasicSession setPace(Double pace) {
    this.pace = pace;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getStartTime() {
    return startTime;
  }

  /**
   * @param startTime startTime or {@code null} for none
   */
  public BasicSession setStartTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicGpsData> getTrackPoints() {
    return trackPoints;
  }

  /**
   * @param trackPoints trackPoints or {@code null} for none
   */
  public BasicSession setTrackPoints(java.util.List<BasicGpsData> trackPoints) {
    this.trackPoints = trackPoints;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getUpward() {
    return upward;
  }

  /**
   * @param upward upward or {@code null} for none
   */
  public BasicSession setUpward(Double upward) {
    this.upward = upward;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicBluetoothDevice> getUsedDevices() {
    return usedDevices;
  }

  /**
   * @param usedDevices usedDevices or {@code null} for none
   */
  public BasicSession setUsedDevices(java.util.List<BasicBluetoothDevice> usedDevices) {
    this.usedDevices = usedDevices;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWheelrotationMax() {
    return wheelrotationMax;
  }

  /**
   * @param wheelrotationMax wheelrotationMax or {@code null} for none
   */
  public BasicSession setWheelrotationMax(Integer wheelrotationMax) {
    this.wheelrotationMax = wheelrotationMax;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWheelrotationMin() {
    return wheelrotationMin;
  }

  /**
   * @param wheelrotationMin wheelrotationMin or {@code null} for none
   */
  public BasicSession setWheelrotationMin(Integer wheelrotationMin) {
    this.wheelrotationMin = wheelrotationMin;
    return this;
  }

  @Override
  public BasicSession set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns this; it keeps chained calls typed as
    // BasicSession.
    return (BasicSession) super.set(fieldName, value);
  }

  @Override
  public BasicSession clone() {
    // Lists and nested objects are not deep-copied, so edits to them affect the original too.
    return (BasicSession) super.clone();
  }

  static {
    // references the element types of the list fields
    com.google.api.client.util.Data.nullOf(BasicCadenceData.class);
    // Data.nullOf creates and caches a null placeholder for each element class, forcing it to load
    // so list elements parse to the typed class; trackPoints' BasicGpsData is not listed here.
    com.google.api.client.util.Data.nullOf(BasicHeartrateData.class);
    com.google.api.client.util.Data.nullOf(BasicBluetoothDevice.class);
  }

}
