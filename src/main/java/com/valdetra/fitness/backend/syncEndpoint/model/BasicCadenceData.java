package com.valdetra.fitness.backend.syncEndpoint.model;

/**
 * Model definition for BasicCadenceData.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the syncEndpoint.
 * </p>
 *
 */
public final class BasicCadenceData extends com.google.api.client.json.GenericJson {

  @Override
  public BasicCadenceData set(String fieldName, Object value) {
    // With no declared fields, every value lives in the GenericJson map under whatever key the
    // server sent, so set stores arbitrary keys here.
    return (BasicCadenceData) super.set(fieldName, value);
  }

  @Override
  public BasicCadenceData clone() {
    // The clone copies the unknown-key map, so both copies carry the same received entries.
    return (BasicCadenceData) super.clone();
  }

}
