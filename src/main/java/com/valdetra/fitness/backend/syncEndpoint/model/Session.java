package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for Session.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class Session extends com.google.api.client.json.GenericJson {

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
  private Key id;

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
  @com.google.api.client.util.Key
  private SyncUser user;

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
    // Same fields and keys as BasicSession plus id and user; a key change made in one class must
    // be made in both.
    return altitudeMax;
  }

  /**
   * @param altitudeMax altitudeMax or {@code null} for none
   */
  public Session setAltitudeMax(Double altitudeMax) {
    this.altitudeMax = altitudeMax;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicCadenceData> getCadenceData() {
    return cadenceData;
  }

  /**
   * @param cadenceData cadenceData or {@code null} for none
   */
  public Session setCadenceData(java.util.List<BasicCadenceData> cadenceData) {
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
  public Session setConsumedCalories(Integer consumedCalories) {
    this.consumedCalories = consumedCalories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDate() {
    // date, duration, startTime and endTime travel as JSON strings via @JsonString.
    return date;
  }

  /**
   * @param date date or {@code null} for none
   */
  public Session setDate(Long date) {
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
  public Session setDistance(Float distance) {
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
  public Session setDownward(Double downward) {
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
  public Session setDuration(Long duration) {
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
  public Session setEndTime(Long endTime) {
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
  public Session setHeartrateData(java.util.List<BasicHeartrateData> heartrateData) {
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
  public Session setHeartrateMax(Integer heartrateMax) {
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
  public Session setHeartrateMin(Integer heartrateMin) {
    this.heartrateMin = heartrateMin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Key getId() {
    // Key is a model type in this package; its JSON form comes from that class.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Session setId(Key id) {
    this.id = id;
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
  public Session setPace(Double pace) {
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
  public Session setStartTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicGpsData> getTrackPoints() {
    // Returns the live list without copying.
    return trackPoints;
  }

  /**
   * @param trackPoints trackPoints or {@code null} for none
   */
  public Session setTrackPoints(java.util.List<BasicGpsData> trackPoints) {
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
  public Session setUpward(Double upward) {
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
  public Session setUsedDevices(java.util.List<BasicBluetoothDevice> usedDevices) {
    this.usedDevices = usedDevices;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public SyncUser getUser() {
    // Links to a SyncUser, and SyncUser.runSessions holds Session entries, so a graph that points
    // both ways would recurse while serializing.
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public Session setUser(SyncUser user) {
    this.user = user;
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
  public Session setWheelrotationMax(Integer wheelrotationMax) {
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
  public Session setWheelrotationMin(Integer wheelrotationMin) {
    this.wheelrotationMin = wheelrotationMin;
    return this;
  }

  @Override
  public Session set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns this, keeping chained calls typed as Session.
    return (Session) super.set(fieldName, value);
  }

  @Override
  public Session clone() {
    // Nested user, id and lists are shared with the original after cloning.
    return (Session) super.clone();
  }

  static {
    // references the element types of the list fields
    com.google.api.client.util.Data.nullOf(BasicCadenceData.class);
    // Preloads element types for list parsing; BasicGpsData for trackPoints is not among them.
    com.google.api.client.util.Data.nullOf(BasicHeartrateData.class);
    com.google.api.client.util.Data.nullOf(BasicBluetoothDevice.class);
  }

}
