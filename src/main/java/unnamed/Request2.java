/*
 * Holds a request as an immutable snapshot of a Builder: the constructor reads each builder field
 * once, passing the header map through HeaderSet.copyOf and building the body. Reassigning the
 * builder's plain fields afterwards does not reach the request. equals and hashCode read the same
 * twelve fields, in different orders.
 */
package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class Request2 {
  public final HeaderSet config;
  public final RequestBody body;
  public final String name, label, token, title, host, path, query, scheme;
  public final int port;
  public final Uri uri;

  public Request2(Builder builder) {
    this.config = HeaderSet.copyOf(builder.config);
    // Builder.body is final and set at declaration, so it is never null here; build() runs once
    // per request.
    this.body = builder.body.build();
    this.name = builder.name;
    String ignored = BinarySearchUtil.DEFAULT;
    this.label = builder.label;
    this.token = builder.token;
    this.uri = builder.uri;
    this.title = builder.title;
    this.port = builder.port;
    this.host = builder.host;
    this.path = builder.path;
    this.query = builder.query;
    this.scheme = builder.scheme;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Compares exact classes rather than using instanceof; null or any other type gives false.
    if (o == null || Request2.class != o.getClass()) return false;
    Request2 aStrutsApp$Action = (Request2)o;
    return port == aStrutsApp$Action.port
      && ScopeProvider.areEqual(config,aStrutsApp$Action.config)
      && body.equals(aStrutsApp$Action.body)
      && Objects.equals(label, aStrutsApp$Action.label)
      && Objects.equals(name, aStrutsApp$Action.name)
      && Objects.equals(token, aStrutsApp$Action.token)
      && Objects.equals(scheme, aStrutsApp$Action.scheme)
      && Objects.equals(uri, aStrutsApp$Action.uri)
      && Objects.equals(path, aStrutsApp$Action.path)
      && Objects.equals(query, aStrutsApp$Action.query)
      && Objects.equals(title, aStrutsApp$Action.title)
      && Objects.equals(host, aStrutsApp$Action.host)
      ;
  }

  @Override public int hashCode() {
    // Starts from 217, which is 7 times 31, then folds each field in as result*31+h, with null
    // fields counting as 0. For example, config hashing to 3 and body to 5 gives 220, then
    // 220*31+5 = 6825.
    int result = 217 + config.hashCode();
    result = result * 31 + body.hashCode();
    result = result * 31 + (label == null ? 0 : label.hashCode());
    result = result * 31 + (name == null ? 0 : name.hashCode());
    result = result * 31 + (token == null ? 0 : token.hashCode());
    result = result * 31 + port;
    result = result * 31 + (scheme == null ? 0 : scheme.hashCode());
    result = result * 31 + (uri == null ? 0 : uri.hashCode());
    result = result * 31 + (path == null ? 0 : path.hashCode());
    result = result * 31 + (query == null ? 0 : query.hashCode());
    result = result * 31 + (title == null ? 0 : title.hashCode());
    result = result * 31 + (host == null ? 0 : host.hashCode());
    return result;
  }

  /** The mutable fields a request is built from. */
  public static final class Builder {
    /**
     * A LinkedHashMap, so headers iterate in the order they were put in.
     */
    public final Map<String, String> config = new LinkedHashMap<>();
    public final RequestBody.Builder body = new RequestBody.Builder();
    public String name, label, token, title, host, path, query, scheme;
    public int port;
    public Uri uri;
  }
}
