// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.http.HttpMethod).
package zj.xuitls.http;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    HEAD,
    MOVE,
    COPY,
    DELETE,
    OPTIONS,
    TRACE,
    CONNECT;

    public org.xutils.http.HttpMethod toXutils() {
        return org.xutils.http.HttpMethod.valueOf(name());
    }
}
