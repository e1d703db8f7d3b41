package com.obdario.model.net;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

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

/**
 * OkHttp 请求：与 HttpNet 相同的请求头（User-Agent、X-API-USERID、X-API-TOKEN 等），
 * abc.php、nearlist.php 失败时重试（RetryIntercepter）。回调在 OkHttp 的线程上执行。
 */
public class OkHttpUtil {

	private static final String TAG = "OkHttpUtil";
	private static OkHttpClient mOkHttpClient;

	/**
	 * 共用的 OkHttpClient；登录用户变化后先 setmOkHttpClient(null) 再取，重新创建
	 */
	public static synchronized OkHttpClient getIntance() {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(20, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS)
					.writeTimeout(20, TimeUnit.SECONDS)
					.addInterceptor(new Interceptor() {
						@Override
						public Response intercept(Chain chain) throws IOException {
							SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
							String token = help.getStringValue("token");
							String ua = HttpNet.getUserAgent();
							Request request = chain.request().newBuilder()
									.header("User-Agent", ua)
									.header("X-API-UA", ua)
									.header("x-api-style", "json")
									.header("X-API-USERID", help.getStringValue("userid"))
									.header("X-API-TOKEN", token == null ? "" : token)
									.build();
							return chain.proceed(request);
						}
					})
					.addInterceptor(new RetryIntercepter(2))
					.build();
		}
		return mOkHttpClient;
	}

	public static synchronized void setmOkHttpClient(OkHttpClient client) {
		mOkHttpClient = client;
	}

	public static void okGet(String url, Callback callback) {
		Request request = new Request.Builder().url(url).get().build();
		getIntance().newCall(request).enqueue(callback);
	}

	/**
	 * POST：参数中有文件时为 multipart，否则为表单
	 */
	public static void okPost(String url, HttpNet.PostParameterArray parmes, Callback callback) {
		RequestBody body;
		if (parmes != null && parmes.IsFile) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (com.dorrerel.http.HttpJarNet.PostParameter p : parmes.getParmesList()) {
				if (p == null || p.Key == null) {
					continue;
				}
				if (p.IsFile && p.Value != null) {
					File file = p.Value instanceof File ? (File) p.Value : new File(String.valueOf(p.Value));
					builder.addFormDataPart(p.Key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
				} else {
					builder.addFormDataPart(p.Key, p.Value == null ? "" : String.valueOf(p.Value));
				}
			}
			body = builder.build();
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			if (parmes != null) {
				for (com.dorrerel.http.HttpJarNet.PostParameter p : parmes.getParmesList()) {
					if (p != null && p.Key != null) {
						builder.add(p.Key, p.Value == null ? "" : String.valueOf(p.Value));
					}
				}
			}
			body = builder.build();
		}
		Request request = new Request.Builder().url(url).post(body).build();
		getIntance().newCall(request).enqueue(callback);
	}

	/**
	 * 头像已上传到 OSS 后，把头像地址提交给服务器（u./upimg.php）；返回 errno、content、avatar、avatar_large
	 */
	public static void okUpHeaderImg(String avatarUrl, Callback callback) {
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/upimg.php?avatar_verify=0";
		HttpNet.PostParameterArray parmes = new HttpNet.PostParameterArray();
		parmes.add_PostDate("avatar_url", avatarUrl);
		okPost(url, parmes, callback);
	}

	/**
	 * 下载文件到 saveDir/fileName
	 */
	public static void OkDownload(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
		Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (Exception e) {
			AppLogs.PrintException(e);
			listener.onDownloadFailed();
			return;
		}
		getIntance().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.onDownloadFailed();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (!response.isSuccessful() || response.body() == null) {
					response.close();
					listener.onDownloadFailed();
					return;
				}
				File dir = new File(saveDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, fileName);
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();
					long total = response.body().contentLength();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long sum = 0;
					int len;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						if (total > 0) {
							listener.onDownloading((int) (sum * 100 / total));
						}
					}
					fos.flush();
					listener.onDownloadSuccess();
				} catch (Exception e) {
					AppLogs.PrintLog(TAG, "download failed: " + e);
					file.delete();
					listener.onDownloadFailed();
				} finally {
					try {
						if (is != null) is.close();
						if (fos != null) fos.close();
					} catch (IOException ignored) {
					}
					response.close();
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
