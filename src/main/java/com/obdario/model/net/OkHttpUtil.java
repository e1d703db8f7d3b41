package com.obdario.model.net;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求：与 HttpNet 相同的请求头（User-Agent、x-api-style、X-API-USERID、X-API-TOKEN、X-API-UA），
 * 回调在 OkHttp 的工作线程执行，界面操作需切回主线程。
 * 用户切换后先 setmOkHttpClient(null) 再 getIntance() 重新建立连接。
 */
public class OkHttpUtil {

    private static final int TIMEOUT_SECONDS = 20;

    private static OkHttpClient mOkHttpClient;
    private static OkHttpUtil instance;

    private OkHttpUtil() {
    }

    public static synchronized OkHttpUtil getIntance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        getClient();
        return instance;
    }

    public static synchronized void setmOkHttpClient(OkHttpClient client) {
        mOkHttpClient = client;
    }

    private static synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * 每次请求按当前登录用户加请求头
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String userAgent = HttpNet.getUserAgent();
            String userId = "";
            String token = "";
            try {
                SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
                userId = help.getStringValue("userid");
                token = help.getStringValue("dorrerelPassApitoken");
            } catch (Exception ignored) {
            }
            Request request = chain.request().newBuilder()
                    .header("User-Agent", userAgent == null ? "" : userAgent)
                    .header("x-api-style", "json")
                    .header("X-API-USERID", userId == null ? "" : userId)
                    .header("X-API-TOKEN", token == null ? "" : token)
                    .header("X-API-UA", userAgent == null ? "" : userAgent)
                    .build();
            return chain.proceed(request);
        }
    }

    public static void okGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * 表单提交；有文件参数时用 multipart
     */
    public static void okPost(String url, HttpNet.PostParameterArray params, Callback callback) {
        Request request = new Request.Builder().url(url).post(buildBody(params)).build();
        getClient().newCall(request).enqueue(callback);
    }

    private static RequestBody buildBody(HttpNet.PostParameterArray params) {
        boolean hasFile = false;
        int size = params == null ? 0 : params.getListSize();
        for (int i = 0; i < size; i++) {
            HttpNet.PostParameter p = params.getPostData(i);
            if (p != null && (Boolean.TRUE.equals(p.IsFile) || p.Value instanceof File)) {
                hasFile = true;
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < size; i++) {
                HttpNet.PostParameter p = params.getPostData(i);
                if (p != null && p.Key != null) {
                    form.add(p.Key, p.Value == null ? "" : String.valueOf(p.Value));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < size; i++) {
            HttpNet.PostParameter p = params.getPostData(i);
            if (p == null || p.Key == null) {
                continue;
            }
            File file = null;
            if (p.Value instanceof File) {
                file = (File) p.Value;
            } else if (Boolean.TRUE.equals(p.IsFile) && p.Value != null) {
                file = new File(String.valueOf(p.Value));
            }
            if (file != null) {
                multipart.addFormDataPart(p.Key, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(p.Key, p.Value == null ? "" : String.valueOf(p.Value));
            }
        }
        return multipart.build();
    }

    /**
     * 上传头像后通知服务器：avatar_url 为已上传到图片服务器的文件名
     */
    public static void okUpHeaderImg(String avatarUrl, Callback callback) {
        String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/upimg.php";
        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();
        params.add_PostDate("avatar_url", avatarUrl == null ? "" : avatarUrl);
        okPost(url, params, callback);
    }

    /**
     * 下载文件到 savePath/fileName
     */
    public static void OkDownload(String url, final String savePath, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                    return;
                }
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (listener != null && total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    if (listener != null) {
                        listener.onDownloadSuccess();
                    }
                } catch (Exception e) {
                    if (file.exists()) {
                        file.delete();
                    }
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
