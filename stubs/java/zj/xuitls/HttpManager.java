// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.HttpManager): requests, handed to
// org.xutils.
package zj.xuitls;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

public class HttpManager {
    HttpManager() {
    }

    public <T> org.xutils.common.Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        return org.xutils.x.http().request(method.toXutils(), params.toXutils(), new Callback.Relay<T>(callback));
    }
}
