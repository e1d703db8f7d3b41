// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.http.RequestParams), wrapping
// org.xutils's.
package zj.xuitls.http;

public class RequestParams {
    private final org.xutils.http.RequestParams params;

    public RequestParams(String uri) {
        params = new org.xutils.http.RequestParams(uri);
    }

    public void addQueryStringParameter(String name, Object value) {
        params.addQueryStringParameter(name, value);
    }

    public org.xutils.http.RequestParams toXutils() {
        return params;
    }
}
