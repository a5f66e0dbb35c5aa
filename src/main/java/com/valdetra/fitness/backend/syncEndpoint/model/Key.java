package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for Key, the datastore key of a stored entity.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class Key extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String appId;

  @com.google.api.client.util.Key
  private java.lang.Boolean complete;

  /**
   * The id is sent and read as a JSON string. As a JSON number, a 64-bit value such as
   * 9007199254740993 would lose precision in JavaScript clients.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private java.lang.Long id;

  @com.google.api.client.util.Key
  private java.lang.String kind;

  @com.google.api.client.util.Key
  private java.lang.String name;

  @com.google.api.client.util.Key
  private java.lang.String namespace;

  /**
   * The key of the ancestor entity, itself a Key, so a key path nests. It is null for a root
   * entity.
   */
  @com.google.api.client.util.Key
  private Key parent;

  /**
   * Narrows the return type to Key so calls chain without casts.
   */
  @Override
  public Key set(String fieldName, Object value) {
    return (Key) super.set(fieldName, value);
  }

  @Override
  public Key clone() {
    return (Key) super.clone();
  }

}
