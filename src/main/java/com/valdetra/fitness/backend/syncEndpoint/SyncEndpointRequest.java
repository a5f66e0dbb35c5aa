package com.valdetra.fitness.backend.syncEndpoint;

/**
 * SyncEndpoint request base class.
 *
 * @param <T> type of response data
 */
public abstract class SyncEndpointRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public SyncEndpointRequest(SyncEndpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    // Content may be null for requests without a body, as in GET requests.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /** Quota user identifier. */
  @com.google.api.client.util.Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  /** Data format for the response.
   */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response.
   */
  public SyncEndpointRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public SyncEndpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key.
   */
  public String getKey() {
    return key;
  }

  /** API key.
   */
  public SyncEndpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user.
   */
  public SyncEndpointRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks.
   */
  public SyncEndpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Quota user identifier.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Quota user identifier.
   */
  public SyncEndpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates.
   */
  public SyncEndpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final SyncEndpoint getAbstractGoogleClient() {
    // The cast holds because the only constructor takes a SyncEndpoint client.
    return (SyncEndpoint) super.getAbstractGoogleClient();
  }

  @Override
  public SyncEndpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (SyncEndpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public SyncEndpointRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (SyncEndpointRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public SyncEndpointRequest<T> set(String parameterName, Object value) {
    // Goes through the library's generic parameter map, so names declared with @Key also set the
    // matching field.
    return (SyncEndpointRequest<T>) super.set(parameterName, value);
  }
}
