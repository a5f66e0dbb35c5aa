package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicBluetoothDevice.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicBluetoothDevice extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String adress;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double btVersion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer category;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private BasicUser user;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAdress() {
    // The JSON key is spelled "adress"; renaming the field renames the wire key unless an explicit
    // @Key value is added.
    return adress;
  }

  /**
   * @param adress adress or {@code null} for none
   */
  public BasicBluetoothDevice setAdress(java.lang.String adress) {
    this.adress = adress;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getBtVersion() {
    return btVersion;
  }

  /**
   * @param btVersion btVersion or {@code null} for none
   */
  public BasicBluetoothDevice setBtVersion(Double btVersion) {
    this.btVersion = btVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getCategory() {
    return category;
  }

  /**
   * @param category category or {@code null} for none
   */
  public BasicBluetoothDevice setCategory(Integer category) {
    this.category = category;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public BasicBluetoothDevice setName(java.lang.String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public BasicUser getUser() {
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public BasicBluetoothDevice setUser(BasicUser user) {
    this.user = user;
    return this;
  }

  @Override
  public BasicBluetoothDevice set(String fieldName, Object value) {
    // The cast holds because GenericJson.set returns this; overriding keeps chained calls typed as
    // BasicBluetoothDevice.
    return (BasicBluetoothDevice) super.set(fieldName, value);
  }

  @Override
  public BasicBluetoothDevice clone() {
    // GenericJson.clone copies the key map and declared fields; nested objects such as user are
    // shared, not deep-copied, so edits to them show in both instances.
    return (BasicBluetoothDevice) super.clone();
  }

}
