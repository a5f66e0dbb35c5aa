package com.valdetra.fitness.backend.syncEndpoint;

/**
 * SyncEndpoint request initializer for setting properties like key and userIp.
 *
 * <p>
 * Subclass it and override {@link #initializeSyncEndpointRequest} to set properties on every
 * request made by a {@link SyncEndpoint} built with
 * {@link SyncEndpoint.Builder#setSyncEndpointRequestInitializer}.
 * </p>
 */
public class SyncEndpointRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  /**
   * This method is final, so subclasses hook only initializeSyncEndpointRequest. The parent's key
   * and userIp setup runs first, then the hook.
   */
  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    super.initializeJsonRequest(request);
    // Every request passed to this initializer must be a SyncEndpointRequest; any other request
    // throws ClassCastException.
    initializeSyncEndpointRequest((SyncEndpointRequest<?>) request);
  }

  /**
   * Initializes SyncEndpoint request; the default does nothing.
   *
   * @param request SyncEndpoint request
   */
  protected void initializeSyncEndpointRequest(SyncEndpointRequest<?> request) throws java.io.IOException {
  }
}
