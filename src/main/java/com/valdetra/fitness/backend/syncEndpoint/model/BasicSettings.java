package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicSettings.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicSettings extends com.google.api.client.json.GenericJson {

  @Override
  public BasicSettings set(String fieldName, Object value) {
    // Has no declared fields; every setting lives in the generic key map.
    return (BasicSettings) super.set(fieldName, value);
  }

  @Override
  public BasicSettings clone() {
    // The clone copies that key map.
    return (BasicSettings) super.clone();
  }

}
