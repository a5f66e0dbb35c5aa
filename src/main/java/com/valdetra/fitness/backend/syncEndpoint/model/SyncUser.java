package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for SyncUser.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class SyncUser extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long birthday;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BasicBluetoothDevice> btDevices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String eMail;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String firstname;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double height;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Key id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String lastname;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Session> runSessions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BasicSession> sessions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private BasicSettings settings;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double weight;

  /**
   * @return value or {@code null} for none
   */
  public Long getBirthday() {
    // Sent as a quoted JSON string per @JsonString.
    return birthday;
  }

  /**
   * @param birthday birthday or {@code null} for none
   */
  public SyncUser setBirthday(Long birthday) {
    this.birthday = birthday;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicBluetoothDevice> getBtDevices() {
    // Only BasicBluetoothDevice is preloaded in the static block; Session and BasicSession list
    // elements rely on their own class loading.
    return btDevices;
  }

  /**
   * @param btDevices btDevices or {@code null} for none
   */
  public SyncUser setBtDevices(java.util.List<BasicBluetoothDevice> btDevices) {
    this.btDevices = btDevices;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getEMail() {
    return eMail;
  }

  /**
   * @param eMail eMail or {@code null} for none
   */
  public SyncUser setEMail(java.lang.String eMail) {
    this.eMail = eMail;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFirstname() {
    return firstname;
  }

  /**
   * @param firstname firstname or {@code null} for none
   */
  public SyncUser setFirstname(java.lang.String firstname) {
    this.firstname = firstname;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHeight() {
    return height;
  }

  /**
   * @param height height or {@code null} for none
   */
  public SyncUser setHeight(Double height) {
    this.height = height;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Key getId() {
    // id is a Key model object, not a primitive.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public SyncUser setId(Key id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLastname() {
    return lastname;
  }

  /**
   * @param lastname lastname or {@code null} for none
   */
  public SyncUser setLastname(java.lang.String lastname) {
    this.lastname = lastname;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Session> getRunSessions() {
    // runSessions holds full Session objects, which can point back to this user; serializing a
    // cycle would not terminate.
    return runSessions;
  }

  /**
   * @param runSessions runSessions or {@code null} for none
   */
  public SyncUser setRunSessions(java.util.List<Session> runSessions) {
    this.runSessions = runSessions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicSession> getSessions() {
    // sessions holds BasicSession, the form without id or user, alongside runSessions.
    return sessions;
  }

  /**
   * @param sessions sessions or {@code null} for none
   */
  public SyncUser setSessions(java.util.List<BasicSession> sessions) {
    this.sessions = sessions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public BasicSettings getSettings() {
    return settings;
  }

  /**
   * @param settings settings or {@code null} for none
   */
  public SyncUser setSettings(BasicSettings settings) {
    this.settings = settings;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getWeight() {
    return weight;
  }

  /**
   * @param weight weight or {@code null} for none
   */
  public SyncUser setWeight(Double weight) {
    this.weight = weight;
    return this;
  }

  @Override
  public SyncUser set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns this, keeping chained calls typed as
    // SyncUser.
    return (SyncUser) super.set(fieldName, value);
  }

  @Override
  public SyncUser clone() {
    // Nested runSessions and sessions lists are shared, not duplicated.
    return (SyncUser) super.clone();
  }

  static {
    // references the element type of the btDevices list
    com.google.api.client.util.Data.nullOf(BasicBluetoothDevice.class);
  }

}
