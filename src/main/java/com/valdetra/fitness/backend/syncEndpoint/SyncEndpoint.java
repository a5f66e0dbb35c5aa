package com.valdetra.fitness.backend.syncEndpoint;

import com.valdetra.fitness.backend.syncEndpoint.model.Session;
import com.valdetra.fitness.backend.syncEndpoint.model.SyncUser;

/**
 * Service definition for SyncEndpoint (v0001).
 *
 * <p>
 * This service uses {@link SyncEndpointRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
public class SyncEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Runs once at class load; requires major version 1 and minor version 15 or later, and throws
    // IllegalStateException for 2.x as well as older 1.x.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.19.0 of the syncEndpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://sync-service.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "syncEndpoint/v0001/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public SyncEndpoint(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Same as building with the defaults; the root URL and service path come from the constants.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  SyncEndpoint(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  public AppendActivity appendActivity(String email, Session content) throws java.io.IOException {
    AppendActivity result = new AppendActivity(email, content);
    // Request initializers run when the request is created, before the caller sets optional
    // parameters; execute() is still needed to send it.
    initialize(result);
    return result;
  }

  public class AppendActivity extends SyncEndpointRequest<Void> {

    private static final String REST_PATH = "appendSession/{email}";

    /**
     * Create a request for the method "appendActivity".
     *
     * This request holds the parameters needed by the the syncEndpoint server.  After setting any
     * optional parameters, call the {@link AppendActivity#execute()} method to invoke the remote
     * operation.
     *
     * @param email
     * @param content the {@link com.valdetra.fitness.backend.syncEndpoint.model.Session}
     */
    protected AppendActivity(String email, Session content) {
      // Response type Void: nothing is parsed from a successful reply.
      super(SyncEndpoint.this, "POST", REST_PATH, content, Void.class);
      // A null email fails right away with NullPointerException and the request is never built.
      this.email = com.google.api.client.util.Preconditions.checkNotNull(email, "Required parameter email must be specified.");
    }

    @Override
    public AppendActivity setAlt(String alt) {
      return (AppendActivity) super.setAlt(alt);
    }

    @Override
    public AppendActivity setFields(String fields) {
      return (AppendActivity) super.setFields(fields);
    }

    @Override
    public AppendActivity setKey(String key) {
      return (AppendActivity) super.setKey(key);
    }

    @Override
    public AppendActivity setOauthToken(String oauthToken) {
      return (AppendActivity) super.setOauthToken(oauthToken);
    }

    @Override
    public AppendActivity setPrettyPrint(Boolean prettyPrint) {
      return (AppendActivity) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public AppendActivity setQuotaUser(String quotaUser) {
      return (AppendActivity) super.setQuotaUser(quotaUser);
    }

    @Override
    public AppendActivity setUserIp(String userIp) {
      return (AppendActivity) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String email;

    public String getEmail() {
      return email;
    }

    public AppendActivity setEmail(String email) {
      // Unlike the constructor, this setter does not reject null.
      this.email = email;
      return this;
    }

    @Override
    public AppendActivity set(String parameterName, Object value) {
      return (AppendActivity) super.set(parameterName, value);
    }
  }

  public GetUserByMail getUserByMail(String email) throws java.io.IOException {
    GetUserByMail result = new GetUserByMail(email);
    initialize(result);
    return result;
  }

  public class GetUserByMail extends SyncEndpointRequest<SyncUser> {

    private static final String REST_PATH = "syncuser/{email}";

    /**
     * Create a request for the method "getUserByMail".
     *
     * This request holds the parameters needed by the the syncEndpoint server.  After setting any
     * optional parameters, call the {@link GetUserByMail#execute()} method to invoke the remote
     * operation.
     *
     * @param email
     */
    protected GetUserByMail(String email) {
      // GET with no body; the response is parsed into SyncUser.
      super(SyncEndpoint.this, "GET", REST_PATH, null, SyncUser.class);
      this.email = com.google.api.client.util.Preconditions.checkNotNull(email, "Required parameter email must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetUserByMail setAlt(String alt) {
      return (GetUserByMail) super.setAlt(alt);
    }

    @Override
    public GetUserByMail setFields(String fields) {
      return (GetUserByMail) super.setFields(fields);
    }

    @Override
    public GetUserByMail setKey(String key) {
      return (GetUserByMail) super.setKey(key);
    }

    @Override
    public GetUserByMail setOauthToken(String oauthToken) {
      return (GetUserByMail) super.setOauthToken(oauthToken);
    }

    @Override
    public GetUserByMail setPrettyPrint(Boolean prettyPrint) {
      return (GetUserByMail) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetUserByMail setQuotaUser(String quotaUser) {
      return (GetUserByMail) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetUserByMail setUserIp(String userIp) {
      return (GetUserByMail) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String email;

    public String getEmail() {
      return email;
    }

    public GetUserByMail setEmail(String email) {
      this.email = email;
      return this;
    }

    @Override
    public GetUserByMail set(String parameterName, Object value) {
      return (GetUserByMail) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link SyncEndpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false is passed as the library's legacy-data-wrapper flag.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link SyncEndpoint}. */
    @Override
    public SyncEndpoint build() {
      return new SyncEndpoint(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link SyncEndpointRequestInitializer}.
     */
    public Builder setSyncEndpointRequestInitializer(
        SyncEndpointRequestInitializer syncendpointRequestInitializer) {
      // Stored as the general GoogleClientRequestInitializer, so calling this and then
      // setGoogleClientRequestInitializer keeps only the later one.
      return (Builder) super.setGoogleClientRequestInitializer(syncendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
