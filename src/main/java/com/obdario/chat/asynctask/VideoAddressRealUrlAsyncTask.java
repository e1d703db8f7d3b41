/*
 * Resolves a video URL to its final address by following HTTP redirects one hop at a time. It
 * returns a VideoRealUrlResult holding the original URL, the resolved URL and the caller's
 * position, so the receiver can match the result to its item. Any exception along the chain makes
 * the task return null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.VideoRealUrlResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 获取视频真实播放地址
 */

public class VideoAddressRealUrlAsyncTask extends BaseCommonAsyncTask<String, String, VideoRealUrlResult> {
    //不自动重定向
    private OkHttpClient client;
    private String url;
    private int position;

    public VideoAddressRealUrlAsyncTask(IAsyncTaskCallBack<VideoRealUrlResult> callBack, String url, int position) {
        super(callBack);
        this.url = url;
        this.position = position;
        // Automatic redirects are turned off so that each 3xx response reaches the loop below,
        // which reads the Location header itself.
        client = new OkHttpClient.Builder().followRedirects(false).build();
    }

    @Override
    protected VideoRealUrlResult doInBackground(String... strings) throws JSONException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            int status = response.code();
            // Each hop closes the previous response before issuing the next request. For example,
            // a 302 whose Location is B, followed by a 200 from B, ends the loop, and B becomes
            // the real URL.
            while (status >= 300 && status <= 399) {
                String redirectUrl = response.header("Location");
                response.close();
                request = new Request.Builder()
                        .url(redirectUrl)
                        .build();
                response = client.newCall(request).execute();
                status = response.code();
            }
            // When the first response is not a redirect, the real URL equals the requested URL.
            String realUrl = response.request().url().toString();
            response.close();
            VideoRealUrlResult result = new VideoRealUrlResult();
            result.setPosition(position);
            result.setRealUrl(realUrl);
            result.setUrl(url);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
