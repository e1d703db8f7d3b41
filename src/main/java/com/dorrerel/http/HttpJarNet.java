/*
 * Builds HttpURLConnection requests for GET and POST calls, sends them, and turns each response
 * into a RequestCallBackInfo holding status, body text and error text. Setup starts in
 * getConnectionHelperByExportBase, which sets method, content type and the shared headers.
 * Per-instance timeouts and the JSON and gzip flags come next, then the user id and token from
 * shared preferences, then an If-Modified-Since value stored in preferences under the request URL.
 * explanHttpResponse reads the status, decodes a gzip or deflate body, records Last-Modified and
 * disconnects the connection it read. Instance fields such as the timeouts, gzip and result flags
 * and BOUNDARY apply to every request made through one object, so set them before calling the run
 * methods. Static helpers also gzip byte arrays or the tail of a file, and PostParameter and
 * PostParameterArray hold form fields.
 */
package com.dorrerel.http;

import android.os.Build;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.UserConstant;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.FileManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpJarNet {

	/**
	 * explanHttpResponse returns this code before filling the result object, and
	 * checkUserAuthenticate is what turns it into serverStatusCode 489.
	 */
	static final int g_httpUserAuthenticateCode = 489;								// 用于登录校验未通过的错误代码
	/**
	 * Besides seeding the instance timeouts below, setConnectionParam applies this value to both
	 * the connect and the read timeout of JSON posts.
	 */
	public static int g_networkDefaultTimeout = 10 * 1000;						    // 网络连接超时时间单位：毫秒
	public static String SystemDataEncod = "UTF-8";
	/**
	 * Lookup table for Bytes2HexString: index 0 to 15 gives the matching uppercase hex digit.
	 */
	private static final byte[] hex = "0123456789ABCDEF".getBytes();

	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(final String arg0, final SSLSession arg1) {
			return true;
		}};

	/**
	 * Stays true after the first explicit setTimerOut call, so runGetHttp does not overwrite
	 * caller-chosen timeouts with its defaults.
	 */
	boolean isSetTimerOut = false;
	int connectionTimerOut;																			// 重新设置联接超时
	/**
	 * The initializer assigns connectionTimerOut first, so a fresh object starts with 10000 ms to
	 * connect and 20000 ms to read.
	 */
	int connectionResponseTimerOut = (connectionTimerOut = g_networkDefaultTimeout) * 2;			// 重新设置响应超时时间

	/**
	 * When false, explanHttpResponse only records whether the status was 200 and never reads the
	 * body.
	 */
	public boolean isGetResultData = true;
	public boolean m_resultReplayEntry = true;				// 服务返回的数据是否直接解析出 serverCallBackInfo
	public boolean m_resultJson = false;
	public boolean m_downOpenGzip = false;					// 是否开启客户端请求服务的时候使用GZip压缩
	public boolean m_uploadOpenGzip = false;				// 客户端上传 post数据使用gZip压缩方式上传
	public String m_Last_Modified = null;					// 服务器最后修改时间，根据此时间对客户端请求做判断

	// 请求传递的数据集合
	PostParameterArray contentProducer_PostParmes = null;
	/**
	 * Used as the multipart boundary when getConnectionHelper opens a POST; while it is empty the
	 * Content-Type ends in "boundary=".
	 */
	String BOUNDARY = "";								// multipart 分隔符
	String EndSplite = "\r\n";

	/**
	 * Picks default timeouts of 20 s for both connect and read when true, or 25 s for both
	 * otherwise; either way it marks the timeouts as set.
	 */
	void setTimerOut(boolean IsGetNetwork) {
		if (IsGetNetwork) {
			setTimerOut(20 * 1000, 20 * 1000);
		} else {
			setTimerOut(25 * 1000, 25 * 1000);
		}
	}

	public void setTimerOut(int aConnectionTimerOut, int aResponseTimerOut) {
		this.connectionTimerOut = aConnectionTimerOut;
		this.connectionResponseTimerOut = aResponseTimerOut;
		this.isSetTimerOut = true;
	}

	/**
	 * Fills the result for a failed request with status 500 and requestStatus false. Only an
	 * exception whose class is exactly SocketTimeoutException gets the network-error text. Any
	 * other type, subclasses included, gets the server-error text, and a null message falls back
	 * to a fixed English string.
	 */
	private void setExceptionToHttpCallBackInfo(Exception exception, RequestCallBackInfo pcb) {
		pcb.serverStatusCode = 500;
		pcb.requestStatus = false;
		pcb.errorInfo = exception.getMessage();
		if (exception.getClass().equals(SocketTimeoutException.class)) {		// 当次操作为网络超时
			pcb.serverCallBackInfo = "网络异常";
			if (pcb.errorInfo == null) {
				pcb.errorInfo = "socket timeout";
			}
		} else {
			pcb.serverCallBackInfo = "服务器异常";
			if (pcb.errorInfo == null) {
				pcb.errorInfo = "unknow error";
			}
		}
		AppLogs.printException(exception);
	}

	/**
	 * Returns 2 and records 489 with an authentication-failure message only when the code is 489
	 * and isTry is set. Every other code returns 0 and leaves pcb untouched.
	 */
	int checkUserAuthenticate(RequestCallBackInfo pcb, int result, boolean isTry) {
		if (result == g_httpUserAuthenticateCode && isTry) {
			pcb.serverStatusCode = g_httpUserAuthenticateCode;
			pcb.serverCallBackInfo = "用户认证失败";
			return 2;
		}
		return 0;
	}

	public RequestCallBackInfo runGetHttp(String aGetUrl) {
		AppLogs.printLog("pjsua", "请求get_URL：" + aGetUrl);
		return runGetHttp(aGetUrl, 2);
	}

	/**
	 * Applies the 20 s GET defaults only if no timeouts were set yet, then opens a GET connection
	 * and reads it. A null connection makes explanHttpResponse report a network error, and any
	 * exception ends up as the 500 result from setExceptionToHttpCallBackInfo.
	 */
	public RequestCallBackInfo runGetHttp(String aGetUrl, int index) {
		RequestCallBackInfo pcb = new RequestCallBackInfo();
		try {
			if (!isSetTimerOut)
				setTimerOut(true);

			HttpURLConnection conn = getConnectionHelper(aGetUrl, false, false);
			checkUserAuthenticate(pcb, explanHttpResponse(pcb, conn), true);
		} catch (Exception e) {
			setExceptionToHttpCallBackInfo(e, pcb);
		}
		return pcb;
	}

	/**
	 * Sends PostData as a POST using the fixed setConnectionParam headers. The body is either the
	 * gzip of its UTF-8 bytes, sent with a content-encoding gzip header, or the whole string
	 * URL-encoded. explanHttpResponse sends the request by asking for the response code and
	 * disconnects afterwards, so the catch here only handles failures while opening or writing.
	 */
	public RequestCallBackInfo runPostHttpJson(String PostUrl, String PostData,
			boolean isGzip) {
		AppLogs.printLog("pjsua", "Post请求：" + PostUrl);
		RequestCallBackInfo pcb = new RequestCallBackInfo();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(PostUrl);
			conn = (HttpURLConnection) url.openConnection();
			setConnectionParam(PostUrl, conn);
			if (isGzip)
				setHttpUploadOpenGzip(conn);

			// 开始上传数据
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (isGzip) {
				byte[] temppost = PostData.toString()
						.getBytes(SystemDataEncod);
				byte[] bzip = gZipBytes(temppost);
				out.write(bzip);
			} else {
				out.writeBytes(URLEncoder.encode(PostData, SystemDataEncod));
			}

			// 上传数据的请求结果
			explanHttpResponse(pcb, conn);
			AppLogs.printLog("pjsua", "post请求结果" + pcb.serverCallBackInfo);
		} catch (Exception e) {
			setExceptionToHttpCallBackInfo(e, pcb);
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception HTTP_MX) {
					AppLogs.printException(HTTP_MX);
				}
		}
		return pcb;
	}

	/**
	 * Configures conn as a form-encoded, JSON-style POST that follows redirects, skips caches,
	 * accepts gzip or deflate and carries the stored user id and token. It uses the static 10 s
	 * default for both timeouts, not this object's timeout fields.
	 */
	public void setConnectionParam(String PostUrl, HttpURLConnection conn)
			throws ProtocolException {
		// 设置调用方式
		conn.setDoInput(true);// 设置允许输入
		conn.setDoOutput(true);// 设置输出内容
		conn.setInstanceFollowRedirects(true);// 设置自动重定向
		conn.setRequestProperty("User-Agent", getUserAgent());
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestMethod("POST");// 设置提交方式为POST
		conn.setUseCaches(false);// 设置不使用缓存
		// 设置上传编码方式
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		// 设置连接超时时间为10秒
		conn.setConnectTimeout(g_networkDefaultTimeout);
		// 设置读取超时时间为10秒
		conn.setReadTimeout(g_networkDefaultTimeout);
		conn.setRequestProperty("x-api-style", "json");
		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		this.setHttpAuthenticateToken(conn);

		// a URL without ".php" is its own key
		int phpIndex = PostUrl.indexOf(".php");
		String serverLast_Modified = getLastModiefInfo(phpIndex < 0 ? PostUrl : PostUrl.substring(0,
				phpIndex));
		conn.setRequestProperty("If-Modified-Since", serverLast_Modified);
	}

	/**
	 * Writes two uppercase hex digits per byte, high nibble first. Masking after the shift drops
	 * the sign extension of negative bytes: 0xAF (-81) gives (-81 >> 4) & 0x0f = 10 and -81 & 0x0f
	 * = 15, so "AF". An empty array gives an empty string.
	 */
	public static String Bytes2HexString(byte[] b) {
		byte[] buff = new byte[2 * b.length];
		for (int i = 0; i < b.length; i++) {
			buff[2 * i] = hex[(b[i] >> 4) & 0x0f];
			buff[2 * i + 1] = hex[b[i] & 0x0f];
		}
		return new String(buff);
	}

	/**
	 * Fills pcb from the connection and returns the HTTP status code. It returns -1 when the
	 * object is null, when NetState.checkNetConnection reports false, when a String stands in
	 * place of a connection (its text goes to errorInfo), or on an exception. A 489 code returns
	 * at once, leaving pcb at its failure defaults for checkUserAuthenticate.
	 */
	public int explanHttpResponse(RequestCallBackInfo pcb, Object httpObject) {
		if (httpObject == null || !NetState.checkNetConnection()) {
			pcb.serverCallBackInfo = "网络异常";
			return -1;
		}
		if (httpObject.getClass() == String.class) {
			pcb.requestStatus = false;
			pcb.serverCallBackInfo = "网络异常";
			pcb.errorInfo = httpObject.toString();
			return -1;
		}

		HttpURLConnection conn = null;
		int cah;
		try {
			conn = (HttpURLConnection) httpObject;
			// Asking for the response code is what sends the request and waits for the reply.
			cah = conn.getResponseCode();
			if (cah == g_httpUserAuthenticateCode) {
				return g_httpUserAuthenticateCode;
			}

			if (!isGetResultData) {
				if (cah == 200) {
					pcb.serverStatusCode = 200;
					pcb.requestStatus = true;
				} else {
					pcb.requestStatus = false;
					pcb.serverCallBackInfo = "网络异常";
				}
				return cah;
			}

			// Start as failed; only a 200 with a readable body sets this to true.
			pcb.requestStatus = false;
			// A non-null error stream means the server sent an error body, so the normal body is
			// read only when there is none and the code is 200.
			InputStream is = conn.getErrorStream();
			if (is == null && cah == 200) { // 正常请求
				is = getHttpAccpetEcoding(conn);
				if (is != null) {
					pcb.serverStatusCode = 200;
					// The body is decoded as UTF-8 by default, and the response's Last-Modified
					// header is copied into the result.
					pcb.serverCallBackInfo = GetFileDataString(is, null);
					pcb.m_LastModfied = getHttpLastModfied(conn);

					try {
						is.close();
					} catch (IOException e) {
					}
					pcb.requestStatus = true;
				} else {
					pcb.requestStatus = false;
					pcb.serverCallBackInfo = "网络异常";
					pcb.errorInfo = "NetWork Request Entity is empty!";
				}
			} else {
				if (is != null) {
					// A 200 that still comes with an error stream is reported as 500; any other
					// code is kept, so 404 stays 404.
					pcb.serverStatusCode = cah != 200 ? cah : 500;
					pcb.serverCallBackInfo = "网络异常";
					pcb.errorInfo = GetFileDataString(is, null);
					try {
						is.close();
					} catch (IOException e) {
					}
				} else {
					pcb.serverStatusCode = cah != 200 ? cah : 500;
					pcb.serverCallBackInfo = "网络异常";
					pcb.errorInfo = "Http Error Code is :" + pcb.serverStatusCode;
				}
			}
		} catch (Exception e) {
			setExceptionToHttpCallBackInfo(e, pcb);
			return -1;
		} finally {
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception HTTP_MX) {
					AppLogs.printException(HTTP_MX);
				}
		}
		return cah;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and decodes all the bytes at once, so
	 * multi-byte characters split across chunks stay intact. A null or empty Encod means
	 * SystemDataEncod. Returns null for a null stream or on any read or decode error. The input
	 * stream is left open for the caller to close.
	 */
	public static String GetFileDataString(InputStream stream, String Encod) {
		if (stream == null) {
			return null;
		}

		ByteArrayOutputStream outStream = null;
		if (Encod == null || Encod.equals(""))
			Encod = SystemDataEncod;

		try {
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			String result = new String(outStream.toByteArray(), Encod);
			outStream.close();
			return result;
		} catch (Exception e) {
		} finally {
			try {
				if (outStream != null)
					outStream.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Opens a connection with this object's timeouts and flags. With m_uploadOpenGzip set, the
	 * connect time doubles and the read time is multiplied by eight: after setTimerOut(true) that
	 * is 40000 ms and 160000 ms. Here the stored If-Modified-Since date is keyed by the full URL.
	 * Any exception, including a connection that could not be built, yields null.
	 */
	HttpURLConnection getConnectionHelper(String HelperUrl, Boolean IsFileUpload, boolean isPost) {
		HttpURLConnection conn = null;
		try {
			conn = getConnectionHelperByExport(HelperUrl, IsFileUpload, isPost, isPost ? BOUNDARY : null,
					m_uploadOpenGzip ? connectionTimerOut * 2 : connectionTimerOut,
					m_uploadOpenGzip ? connectionResponseTimerOut * 8 : connectionResponseTimerOut);
			if (conn == null)
				return null;
			// 设置请求文本类型
			if (m_resultJson) {
				setHttpOpenJson(conn, true);
			}

			// 设置返回数据必须使用gZip
			if (m_downOpenGzip) {
				setHttpDownOpenGzip(conn, true);
			}

			//是否将上传内容使用gZip
			if (m_uploadOpenGzip) {
				AppLogs.printLog("pjsua", "已设置content-encoding为gzip：");
				setHttpUploadOpenGzip(conn);
			}

			setHttpAuthenticateToken(conn);
			String serverLast_Modified = getLastModiefInfo(HelperUrl);
			setHttpLastModfied(conn, serverLast_Modified);
		} catch (Exception e) {
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception HTTP_MX) {
					AppLogs.printException(HTTP_MX);
				}
			return null;
		}
		return conn;
	}

	/**
	 * On SDK level 8 or lower, turns off HTTP keep-alive for the whole process through a system
	 * property; a non-numeric SDK string is ignored.
	 */
	private static void disableConnectionReuseIfNecessary() {
		try {
			if (Integer.parseInt(Build.VERSION.SDK) <= 8)
				System.setProperty("http.keepAlive", "false");
		} catch (Exception e) {
		}
	}

	/**
	 * Joins the account name, SDK level, system info, app version name, screen width and
	 * registration link id, ending in a fixed v/103 marker. The result is sent both as User-Agent
	 * and as X-API-UA.
	 */
	public static String getUserAgent() {
		String agent = Constants.account + " (Android; OS/" + Build.VERSION.SDK + "; zh-cn" + "; Branchs "+AppTool.getSystemInfo()+")" + " Version/" + AppTool.getVersionName()
				+ " Device/"
				+ AppTool.getScreenWidth() + " Ca/" + UserConstant.RegLinkId
				+ " v/103";
		return agent;
	}

	/**
	 * Adds If-Modified-Since only when a stored date exists, so a null or empty value leaves the
	 * header off.
	 */
	public static HttpURLConnection setHttpLastModfied(HttpURLConnection connection, String LastModified) {
		if (LastModified == null || "".equals(LastModified)) {
			return connection;
		}

		connection.setRequestProperty("If-Modified-Since", LastModified);
		return connection;
	}

	/**
	 * Returns the response's Last-Modified header, or null when it is absent or reading it fails.
	 */
	public static String getHttpLastModfied(HttpURLConnection connection) {
		String LastModified = null;
		try {
			LastModified = connection.getHeaderField("Last-Modified");
		} catch (Exception e) {
			AppLogs.printException(e);
		}
		return LastModified;
	}

	/**
	 * Gives Apache HttpClient requests the same setup: 20 s connect and socket timeouts, redirects
	 * on and the app User-Agent. Params are created when the request has none.
	 */
	public static void setDefaultHttpParmes(HttpRequestBase httpBase, boolean isPost) {
		HttpParams httpParameters = httpBase.getParams();
		if (httpParameters == null)
			httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		HttpClientParams.setRedirecting(httpParameters, true);
		httpBase.setParams(httpParameters);
		try {
			httpBase.setHeader("User-Agent", getUserAgent());
		} catch (Exception e) {
		}
	}

	/**
	 * Sets 20 s for both connect and read and returns the same connection for chaining.
	 */
	public static HttpURLConnection setHttpDefaultTimerOut(HttpURLConnection connection, boolean isPost) {
		connection.setConnectTimeout(20 * 1000);
		connection.setReadTimeout(20 * 1000);
		return connection;
	}

	/**
	 * When open is false, an empty Accept-Encoding is sent rather than the header being removed.
	 */
	public static HttpURLConnection setHttpDownOpenGzip(HttpURLConnection connection, boolean open) {
		if (open) {
			connection.setRequestProperty("Accept-Encoding","gzip, deflate");
		} else {
			connection.setRequestProperty("Accept-Encoding", "");
		}
		return connection;
	}

	/**
	 * Adds "x-api-style: json" and returns the same connection.
	 */
	public static HttpURLConnection setHttpOpenJson(HttpURLConnection connection, boolean open) {
		connection.setRequestProperty("x-api-style", "json");
		return connection;
	}

	/**
	 * Reads the user id and API token from shared preferences and sends them along with the agent
	 * string.
	 */
	public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection connection) {
		SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		return setHttpAuthenticateToken(connection, help.getStringValue("userid"), help.getStringValue("dorrerelPassApitoken"));
	}

	/**
	 * A null token is sent as an empty string; the user id is passed as given.
	 */
	public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection connection, String loginUserId, String loginToken) {
		connection.setRequestProperty("X-API-USERID", loginUserId);
		connection.setRequestProperty("X-API-TOKEN", loginToken == null ? "" : loginToken);
		connection.setRequestProperty("X-API-UA", HttpJarNet.getUserAgent());
		return connection;
	}

	/**
	 * Only declares the gzip content encoding; the body must be gzipped separately, as
	 * runPostHttpJson does with gZipBytes.
	 */
	public static HttpURLConnection setHttpUploadOpenGzip(HttpURLConnection connection) {
		connection.setRequestProperty("content-encoding", "gzip");
		return connection;
	}

	/**
	 * Chooses a decoder from Content-Encoding by exact lowercase match: "gzip" gets
	 * GZIPInputStream, "deflate" gets InflaterInputStream over zlib data, and anything else gets
	 * the raw stream. Any exception returns null, which explanHttpResponse reports as an empty
	 * entity.
	 */
	public static InputStream getHttpAccpetEcoding(HttpURLConnection connection) {
		try {
			String encoding = connection.getContentEncoding();
			if ((encoding != null) && ("gzip".equals(encoding))) {
				return (new GZIPInputStream(connection.getInputStream()));
			} else if ((encoding != null) && ("deflate".equals(encoding))) {
				return (new InflaterInputStream(connection.getInputStream()));
			}
			return connection.getInputStream();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Builds the connection and applies the fixed 20 s timeouts.
	 */
	public static HttpURLConnection getConnectionHelperByExport(String HelperUrl, Boolean IsFileUpload, boolean isPost, String Post_BOUNDARY) {
		HttpURLConnection conn = getConnectionHelperByExportBase(HelperUrl, IsFileUpload, isPost, Post_BOUNDARY, true);
		conn = setHttpDefaultTimerOut(conn, isPost);
		return conn;
	}

	/**
	 * Builds the connection and applies the given connect and read timeouts.
	 */
	public static HttpURLConnection getConnectionHelperByExport(String HelperUrl, Boolean IsFileUpload, boolean isPost, String Post_BOUNDARY, int ConnectionTimerOut, int ReadTimerOut) {
		HttpURLConnection conn = getConnectionHelperByExportBase(HelperUrl, IsFileUpload, isPost, Post_BOUNDARY, true);
		conn.setConnectTimeout(ConnectionTimerOut);
		conn.setReadTimeout(ReadTimerOut);
		return conn;
	}

	/**
	 * Opens the connection and sets the shared headers: redirects, an optional User-Agent,
	 * Connection: Close and a UTF-8 charset. POST turns on output, turns off caching, and uses
	 * multipart with the given boundary for uploads or form encoding otherwise. GET allows caches.
	 * On any exception, including a null IsFileUpload on a POST, the connection is disconnected
	 * and null is returned.
	 */
	static HttpURLConnection getConnectionHelperByExportBase(String HelperUrl,
			Boolean IsFileUpload, boolean isPost, String Post_BOUNDARY,
			boolean setAgent) {
		HttpURLConnection conn = null;
		try {
			disableConnectionReuseIfNecessary();
			URL url = new URL(HelperUrl);
			// No HTTPS-specific settings are applied after the cast.
			if ("https".equals(url.getProtocol())) {
				HttpsURLConnection https = (HttpsURLConnection) url
						.openConnection();
				conn = https;
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			// 设置允许输入
			conn.setDoInput(true);
			// 设置自动重定向
			conn.setInstanceFollowRedirects(true);
			if (setAgent) {
				try {
					conn.setRequestProperty("User-Agent", getUserAgent());
				} catch (Exception e) {
				}
			}

			conn.setRequestProperty("Connection", "Close");  // 让服务器立即返回，不等待。
			conn.setRequestProperty("Charset", "UTF-8");
			if (isPost) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-Type",
						IsFileUpload ? "multipart/form-data;boundary="	+ Post_BOUNDARY : "application/x-www-form-urlencoded");
			} else {
				conn.setRequestMethod("GET");
				conn.setUseCaches(true);
			}
		} catch (Exception e) {
			if (conn != null)
				try {
					conn.disconnect();
					conn = null;
				} catch (Exception HTTP_MX) {
					AppLogs.printException(HTTP_MX);
				}
		}
		return conn;
	}

	/**
	 * Compresses the whole array in memory; finish writes the gzip trailer before the bytes are
	 * taken. Returns null if compression fails.
	 */
	public static byte[] gZipBytes(byte[] data) {
		byte[] b = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			gzip.write(data);
			gzip.finish();
			gzip.close();
			b = bos.toByteArray();
			bos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}

	/**
	 * Gzips file into outGzipFile and returns the output's absolute path. It returns an empty
	 * string when the FileManager check fails or any step throws, and in that case the partial
	 * output is deleted.
	 */
	public static String compressGzipFile(String file, String outGzipFile, long maxReadFileLength) {
		if (FileManager.getInstance().checkFile(file)) {
			BufferedOutputStream out = null;
			RandomAccessFile buffer_input = null;
			File fileOut = null;
			try {
				fileOut = FileManager.getInstance().creatNewFile(outGzipFile);
				out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(fileOut)));
				buffer_input = new RandomAccessFile(file, "r");

				byte[] buffer = new byte[2048];
				int file_read = 0;
				// 超过最大长度时只压缩文件末尾部分
				if (maxReadFileLength > 0 && buffer_input.length() > maxReadFileLength) {
					// For example, a 5000-byte file with a limit of 2048 seeks to 2952 and
					// compresses only the last 2048 bytes; a limit of 0 or less keeps the whole
					// file.
					buffer_input.seek(buffer_input.length() - maxReadFileLength);
				}
				while ((file_read = buffer_input.read(buffer, 0, buffer.length)) > 0) {
					out.write(buffer, 0, file_read);
				}

				buffer_input.close();
				out.close();
			} catch (Exception E) {
				AppLogs.printException(E);
				try {
					if (buffer_input != null)
						buffer_input.close();
				} catch (Exception e) {
				}
				try {
					if (out != null)
						out.close();
				} catch (Exception e) {
				}
				try {
					FileManager.getInstance().deleteFile(outGzipFile);
				} catch (Exception e) {
					AppLogs.printException(e);
				}
				return "";
			}
			return fileOut.getAbsolutePath();
		}
		return "";
	}

	/**
	 * getLastModiefInfo reads these values back by request URL to fill If-Modified-Since.
	 */
	public static void setLastModiefInfo(String key, String value) {
		SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		help.setStringValue(key, value);
	}

	public static String getLastModiefInfo(String key) {
		SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		return help.getStringValue(key);
	}

	/**
	 * Result of one request. The defaults describe a failure (status 500, not successful), so a
	 * path that never assigns these fields still reports an error.
	 */
	public static class RequestCallBackInfo {
		public Object object;
		public Boolean requestStatus = false;		// 请求是否成功
		public String m_LastModfied = null;
		public int serverStatusCode = 500;			// 返回编码以http 头部为准  200、500、489
		public String errorInfo = "";				// 网络异常、超时、服务内部代码错误编写的错误信息
		public String serverCallBackInfo = "";		// 服务程序返回的数据
		public String serverPathFilePath = "";		// 服务器的文件路径
	};

	// 表单提交数据
	public static class PostParameter {
		public String Key;						// 请求文件key名称
		public Object Value;						// 请求数据，为String类型或者FILE类型
		public Boolean IsFile = false;			// 是否为文件
		/**
		 * Set only by the four-argument constructor; 0 otherwise.
		 */
		public long m_uploadMaxLenght = 0;

		public PostParameter(String key, Object value) {
			setPostData(key, value);
		};

		public PostParameter(String key, Object value, boolean isFile) {
			setPostData(key, value, isFile);
		};

		public PostParameter(String key, Object value, boolean isFile, long fileMaxUploadLength) {
			setPostData(key, value, isFile);
			m_uploadMaxLenght = fileMaxUploadLength;
		};

		public PostParameter() {

		};

		public void setPostData(String key, Object value) {
			setPostData(key, value, false);
		}

		/**
		 * Replaces key, value and file flag together; the two-argument form passes false.
		 */
		public void setPostData(String key, Object value, Boolean isFile) {
			Key = key;
			Value = value;
			IsFile = isFile;
		}
	};

	/**
	 * Ordered list of form fields. IsFile becomes true once any file field is added through
	 * add_PostDate and is reset only by Clear.
	 */
	public static class PostParameterArray {
		private ArrayList<PostParameter> list_P = new ArrayList<PostParameter>();
		public Boolean IsFile = false;

		public PostParameterArray() {

		};

		public PostParameterArray(PostParameter OnePostParmeter) {
			add_PostDate(OnePostParmeter);
		}

		public PostParameterArray(PostParameter[] listPostParmeter) {
			for (PostParameter item : listPostParmeter) {
				add_PostDate(item);
			}
		}

		public int getListSize() {
			return list_P == null ? 0 : list_P.size();
		}

		/**
		 * Returns null for an index outside 0 to size-1 instead of throwing.
		 */
		public PostParameter getPostData(int index) {
			if (index > -1 && list_P.size() > 0 && index < list_P.size()) {
				return list_P.get(index);
			}
			return null;
		}

		public void add_PostDate(PostParameter obj) {
			list_P.add(obj);
			if (obj.IsFile) {
				IsFile = true;
			}
		}

		public void add_PostDate(String key, Object value) {
			add_PostDate(key, value, false);
		}

		public void add_PostDate(String key, Object value, Boolean isFile) {
			PostParameter pd = new PostParameter();
			pd.setPostData(key, value, isFile);
			if (isFile)
				IsFile = true;
			list_P.add(pd);
		}

		public void Clear() {
			list_P.clear();
			IsFile = false;
		}

		/**
		 * Returns the internal list itself, so fields added through it do not update IsFile.
		 */
		public ArrayList<PostParameter> getParmesList() {
			return list_P;
		}

		/**
		 * Copies the current fields into a new array in insertion order.
		 */
		public PostParameter[] toArray() {
			PostParameter[] pa = new PostParameter[list_P.size()];
			for (int i = 0; i < list_P.size(); i++) {
				pa[i] = list_P.get(i);
			}
			return pa;
		}
	};
}
