package com.obdario.model.net;

import com.dorrerel.http.HttpJarNet;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.json.OperateJson;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 应用访问服务器的 HTTP 请求（GET / POST 表单 / multipart 文件上传）。
 * 连接、请求头、gzip 与返回数据的读取沿用 HttpJarNet；这里加上应用自己的登录凭据
 * （X-API-USERID / X-API-TOKEN 取自 userid、token）和大写字段的返回结果。
 */
public class HttpNet extends HttpJarNet {

	private static final String TAG = "HttpNet";
	private static final int HTTP_USER_AUTHENTICATE_CODE = 489;	// 登录校验未通过

	// 连接超时与响应超时，调用方可直接改
	public int ConnectionTimerOut = g_networkDefaultTimeout;
	public int ConnectionResponseTimerOut = g_networkDefaultTimeout * 2;

	public void SetTimerOut(int aConnectionTimerOut, int aResponseTimerOut) {
		ConnectionTimerOut = aConnectionTimerOut;
		ConnectionResponseTimerOut = aResponseTimerOut;
		setTimerOut(aConnectionTimerOut, aResponseTimerOut);
	}

	/**
	 * GET 应用服务器
	 */
	public RequestCallBackInfo RunGetHttp(String aGetUrl) {
		return RunGetHttp(aGetUrl, true);
	}

	/**
	 * GET；isAppServer 为 false 时（微信、微博等第三方地址）不带应用的登录凭据。
	 */
	public RequestCallBackInfo RunGetHttp(String aGetUrl, boolean isAppServer) {
		return runHttp(aGetUrl, null, false, isAppServer);
	}

	/**
	 * GET，参数拼接在查询串中
	 */
	public RequestCallBackInfo RunGetHttp(String aGetUrl, PostParameterArray parmes) {
		StringBuilder url = new StringBuilder(aGetUrl);
		String query = formBody(parmes);
		if (query.length() > 0) {
			url.append(aGetUrl.indexOf('?') < 0 ? '?' : '&').append(query);
		}
		return runHttp(url.toString(), null, false, true);
	}

	/**
	 * POST：有文件时为 multipart/form-data，否则为 application/x-www-form-urlencoded
	 */
	public RequestCallBackInfo RunPostHttp(String PostUrl, PostParameterArray parmes) {
		return runHttp(PostUrl, parmes == null ? new PostParameterArray() : parmes, true, true);
	}

	private RequestCallBackInfo runHttp(String url, PostParameterArray parmes, boolean isPost, boolean isAppServer) {
		url = escapeUrl(url);
		HttpJarNet.RequestCallBackInfo pcb = new HttpJarNet.RequestCallBackInfo();
		HttpURLConnection conn = null;
		try {
			boolean isFile = isPost && parmes.IsFile;
			String boundary = isFile ? "----HttpNetBoundary" + Long.toHexString(System.nanoTime()) : null;
			conn = getConnectionHelperByExport(url, isFile, isPost, boundary,
					m_uploadOpenGzip ? ConnectionTimerOut * 2 : ConnectionTimerOut,
					m_uploadOpenGzip ? ConnectionResponseTimerOut * 8 : ConnectionResponseTimerOut);
			if (isAppServer) {
				setHttpOpenJson(conn, true);
				setHttpDownOpenGzip(conn, true);
				SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
				setHttpAuthenticateToken(conn, help.getStringValue("userid"), help.getStringValue("token"));
				setHttpLastModfied(conn, m_Last_Modified);
			}
			if (isPost) {
				byte[] body = isFile ? multipartBody(parmes, boundary) : formBody(parmes).getBytes(SystemDataEncod);
				if (m_uploadOpenGzip) {
					setHttpUploadOpenGzip(conn);
					body = gZipBytes(body);
				}
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.flush();
				out.close();
			}
			int code = explanHttpResponse(pcb, conn);
			if (code == HTTP_USER_AUTHENTICATE_CODE) {
				pcb.serverStatusCode = HTTP_USER_AUTHENTICATE_CODE;
				pcb.serverCallBackInfo = "用户认证失败";
			}
		} catch (Exception e) {
			pcb.requestStatus = false;
			pcb.serverStatusCode = 500;
			pcb.serverCallBackInfo = e instanceof SocketTimeoutException ? "网络异常" : "服务器异常";
			pcb.errorInfo = String.valueOf(e.getMessage());
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ignored) {
				}
			}
		}
		if (!pcb.requestStatus) {
			AppLogs.PrintLog(TAG, url + " -> " + pcb.serverStatusCode + " " + pcb.errorInfo);
		}
		RequestCallBackInfo info = new RequestCallBackInfo();
		info.RequestStatus = pcb.requestStatus;
		info.ServerStatusCode = pcb.serverStatusCode;
		info.ServerCallBackInfo = pcb.serverCallBackInfo;
		return info;
	}

	/**
	 * 地址里的非 ASCII 字符与空格按 UTF-8 转义（如公告文字直接拼在查询串里），
	 * 与设备上 HttpURLConnection 的处理一致；已转义的部分不变。
	 */
	static String escapeUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > 0x7f || c == ' ') {
				int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
				for (byte b : url.substring(i, end).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String formBody(PostParameterArray parmes) {
		StringBuilder sb = new StringBuilder();
		if (parmes == null) {
			return "";
		}
		try {
			for (HttpJarNet.PostParameter p : parmes.getParmesList()) {
				if (p == null || p.Key == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p.Key, SystemDataEncod)).append('=')
						.append(URLEncoder.encode(p.Value == null ? "" : String.valueOf(p.Value), SystemDataEncod));
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		return sb.toString();
	}

	private static byte[] multipartBody(PostParameterArray parmes, String boundary) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String crlf = "\r\n";
		for (HttpJarNet.PostParameter p : parmes.getParmesList()) {
			if (p == null || p.Key == null) {
				continue;
			}
			bos.write(("--" + boundary + crlf).getBytes(SystemDataEncod));
			if (p.IsFile && p.Value != null) {
				File file = p.Value instanceof File ? (File) p.Value : new File(String.valueOf(p.Value));
				bos.write(("Content-Disposition: form-data; name=\"" + p.Key + "\"; filename=\"" + file.getName() + "\"" + crlf
						+ "Content-Type: application/octet-stream" + crlf + crlf).getBytes(SystemDataEncod));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
			} else {
				bos.write(("Content-Disposition: form-data; name=\"" + p.Key + "\"" + crlf + crlf
						+ (p.Value == null ? "" : String.valueOf(p.Value))).getBytes(SystemDataEncod));
			}
			bos.write(crlf.getBytes(SystemDataEncod));
		}
		bos.write(("--" + boundary + "--" + crlf).getBytes(SystemDataEncod));
		return bos.toByteArray();
	}

	/**
	 * 校验返回数据：数据在最后一个 "}" 之后带32位MD5时，MD5 须与前面的 JSON 相符，
	 * 相符时返回去掉MD5的 JSON，不符返回 ""；不带MD5时原样返回。
	 */
	public static String checkMd5(String backStr) {
		if (backStr == null) {
			return "";
		}
		String s = backStr.trim();
		int end = s.lastIndexOf('}');
		if (end < 0 || s.length() - end - 1 != 32) {
			return backStr;
		}
		String json = s.substring(0, end + 1);
		String md5 = s.substring(end + 1);
		return MyCrpty.MD5(json).equalsIgnoreCase(md5) ? json : "";
	}

	/**
	 * xUtils 请求使用与 HttpNet 相同的超时和请求头
	 */
	public static void setXutilsParmes(RequestParams params) {
		if (params == null) {
			return;
		}
		params.setConnectTimeout(20 * 1000);
		params.setReadTimeout(20 * 1000);
		String ua = getUserAgent();
		SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		String token = help.getStringValue("token");
		params.setHeader("User-Agent", ua);
		params.setHeader("X-API-UA", ua);
		params.setHeader("x-api-style", "json");
		params.setHeader("X-API-USERID", help.getStringValue("userid"));
		params.setHeader("X-API-TOKEN", token == null ? "" : token);
	}

	/**
	 * 记录 xUtils 请求失败的 HTTP 返回码
	 */
	public static void setXutilsErrorHttpcode(Throwable ex) {
		if (ex instanceof HttpException) {
			HttpException httpEx = (HttpException) ex;
			AppLogs.PrintLog(TAG, "xutils http error " + httpEx.getCode() + " " + httpEx.getMessage() + " " + httpEx.getResult());
		} else if (ex != null) {
			AppLogs.PrintLog(TAG, "xutils error " + ex);
		}
	}

	/**
	 * 请求结果；默认为失败：状态500、RequestStatus=false
	 */
	public static class RequestCallBackInfo {
		public Boolean RequestStatus = false;		// 请求是否成功
		public int ServerStatusCode = 500;			// http 返回码 200、500、489
		public String ServerCallBackInfo = "";		// 服务程序返回的数据（失败时为错误提示）
	}

	// 表单提交数据
	public static class PostParameter extends HttpJarNet.PostParameter {

		public PostParameter() {
		}

		public PostParameter(String key, Object value) {
			super(key, value);
		}

		public PostParameter(String key, Object value, boolean isFile) {
			super(key, value, isFile);
		}

		public PostParameter(String key, Object value, boolean isFile, long fileMaxUploadLength) {
			super(key, value, isFile, fileMaxUploadLength);
		}
	}

	public static class PostParameterArray extends HttpJarNet.PostParameterArray {

		public PostParameterArray() {
		}

		public PostParameterArray(HttpJarNet.PostParameter OnePostParmeter) {
			super(OnePostParmeter);
		}

		public PostParameterArray(HttpJarNet.PostParameter[] listPostParmeter) {
			super(listPostParmeter);
		}
	}

	/**
	 * 解析服务器返回的 JSON：m_resultValue 为 errno（无法解析或没有 errno 时为 -1），
	 * m_msg 为返回的 JSON 文本。
	 */
	public static class ExplainRequestInfo {
		public int m_resultValue = -1;
		public String m_msg = "";

		/**
		 * @param mode 返回数据格式，0 为 JSON（调用方都传 0）
		 */
		public static ExplainRequestInfo Explain(String serverCallBackInfo, int mode) {
			ExplainRequestInfo info = new ExplainRequestInfo();
			info.m_msg = serverCallBackInfo == null ? "" : serverCallBackInfo;
			JSONObject object = OperateJson.ReadJsonString(serverCallBackInfo, false);
			if (object != null) {
				info.m_resultValue = object.optInt("errno", -1);
			}
			return info;
		}
	}
}
