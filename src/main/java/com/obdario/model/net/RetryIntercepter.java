/*
 * OkHttp interceptor that reissues a failed (non-2xx) request when its URL path contains "abc.php"
 * or "nearlist.php". It reports the first failure through BuglyHelper, then calls proceed again
 * until a response succeeds or maxRetry retries are used. The last response is returned whether it
 * succeeded or not. An IOException thrown by proceed propagates and is not retried.
 */
package com.obdario.model.net;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepter implements Interceptor {

    public static final String TAG = "RetryIntercepter";

    private int retryNum = 0;//已重试次数
    /**
     * A value of 0 means a failing request is reported but never reissued.
     */
    private int maxRetry;//最大重试次数
    private boolean enableLog;
    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
        // log() output follows RensaVioConfig.DEBUG as read at construction.
        this.enableLog = RensaVioConfig.DEBUG;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if(!response.isSuccessful()){
            HttpUrl oldHttpUrl = request.url();
            String httpUrl = oldHttpUrl.url().getPath();
            if (StringUtils.isNotEmpty(httpUrl) && needRetry(httpUrl)) {
                BuglyHelper.postBusinessLogException("A接口","接口请求失败:" + oldHttpUrl.url().toString());
                int retryNum = 0;
                // Example: with maxRetry 2, proceed runs at most three times in all.
                while (!response.isSuccessful() && retryNum < maxRetry) {
                    retryNum++;
                    RensaVioLog.d(TAG, "继续重试发起请第" + retryNum + "次请求");
                    // The failed response is closed before the request is reissued, so its body
                    // and connection are released.
                    response.close();
                    response = chain.proceed(request);
                }
            }
        }
        return response;
    }

    //需要重试的URL
    private boolean needRetry(String httpUrl){
        return httpUrl.contains("abc.php") || httpUrl.contains("nearlist.php");
    }

    private void log(String title, String msg) {
        if(!enableLog){
            return;
        }
        RensaVioLog.d(TAG, "title:\n" + msg);
    }
}
