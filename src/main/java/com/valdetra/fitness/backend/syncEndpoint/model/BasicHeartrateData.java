package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicHeartrateData.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicHeartrateData extends com.google.api.client.json.GenericJson {

  @Override
  public BasicHeartrateData set(String fieldName, Object value) {
    // Has no declared fields; all received keys are kept in the generic map and set can add any
    // key.
    return (BasicHeartrateData) super.set(fieldName, value);
  }

  @Override
  public BasicHeartrateData clone() {
    // The clone carries over those unknown keys.
    return (BasicHeartrateData) super.clone();
  }

}
