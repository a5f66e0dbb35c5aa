package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicUser.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicUser extends com.google.api.client.json.GenericJson {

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
  private java.lang.String lastname;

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
    // Sent as a quoted string because of @JsonString.
    return birthday;
  }

  /**
   * @param birthday birthday or {@code null} for none
   */
  public BasicUser setBirthday(Long birthday) {
    this.birthday = birthday;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicBluetoothDevice> getBtDevices() {
    // Returns the live list; edits change the serialized body.
    return btDevices;
  }

  /**
   * @param btDevices btDevices or {@code null} for none
   */
  public BasicUser setBtDevices(java.util.List<BasicBluetoothDevice> btDevices) {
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
  public BasicUser setEMail(java.lang.String eMail) {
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
  public BasicUser setFirstname(java.lang.String firstname) {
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
  public BasicUser setHeight(Double height) {
    this.height = height;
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
  public BasicUser setLastname(java.lang.String lastname) {
    this.lastname = lastname;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BasicSession> getSessions() {
    // Holds BasicSession entries, which carry no id or user link unlike Session.
    return sessions;
  }

  /**
   * @param sessions sessions or {@code null} for none
   */
  public BasicUser setSessions(java.util.List<BasicSession> sessions) {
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
  public BasicUser setSettings(BasicSettings settings) {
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
  public BasicUser setWeight(Double weight) {
    this.weight = weight;
    return this;
  }

  @Override
  public BasicUser set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns this, keeping chained calls typed as
    // BasicUser.
    return (BasicUser) super.set(fieldName, value);
  }

  @Override
  public BasicUser clone() {
    // Shallow for nested lists and settings.
    return (BasicUser) super.clone();
  }

  static {
    // references the element types of the list fields
    com.google.api.client.util.Data.nullOf(BasicBluetoothDevice.class);
    // Loads BasicBluetoothDevice and BasicSession so the btDevices and sessions lists parse to
    // typed elements rather than plain maps.
    com.google.api.client.util.Data.nullOf(BasicSession.class);
  }

}
