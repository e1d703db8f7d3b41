/*
 * Checks a signature on each raw JSON reply before Gson turns it into T, acting as a Retrofit
 * response converter. The body is buffered to a string and must carry non-empty md5 and time
 * fields. Those two fields are cut back out of the text so the hash can be recomputed and
 * compared. A non-zero errno is then thrown as AppBusinessException with content as its message.
 * Only a verified reply with errno 0 is re-read through the TypeAdapter, and the body is closed on
 * every path.
 */
package com.rensavio.android.sdk.net.gsoncover;

import com.rensavio.android.sdk.net.AppBusinessException;
import com.rensavio.android.sdk.utils.MD5Utils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class RensaVioGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final String TAG = "RensaVioGsonResponseBodyConverter";
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RensaVioGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A response body can be read only once, so the string is kept for both the signature
        // check and the later deserialization.
        String response = value.string();
        T result;
        try {
            // A top level that is not a JSON object makes getAsJsonObject throw, and that
            // exception leaves through the finally block.
            JsonObject mJsonObject = new JsonParser().parse(response).getAsJsonObject();
            // Absent or JSON-null fields are rejected here, before getAsString could throw on
            // them.
            if (mJsonObject.get("md5") == null || mJsonObject.get("time") == null
                    || mJsonObject.get("md5").isJsonNull() || mJsonObject.get("time").isJsonNull()) {
                throw new AppBusinessException("非法请求", -909090);
            }
            String md5 = mJsonObject.get("md5").getAsString();
            String time = mJsonObject.get("time").getAsString();
            // 判断请求合法性
            if (StringUtils.isEmpty(time) || StringUtils.isEmpty(md5)) {
                throw new AppBusinessException("非法请求", -909090);
            }
            if (!StringUtils.isEmpty(time) && !StringUtils.isEmpty(md5)) {
                // The signed text is rebuilt by deleting the exact substrings ,"time":<time> and
                // ,"md5":"<md5>". For example, {"errno":0,"data":1,"time":170,"md5":"ab"} becomes
                // {"errno":0,"data":1}. This only matches when time is an unquoted number and each
                // field follows a comma.
                String str_target = response.replace(",\"time\":" + time, "");
                String str_target1 = str_target.replace(",\"md5\":\"" + md5 + "\"", "");
                if (StringUtils.isNotEmpty(str_target1)) {
                    //签名规则  md5(md5(json)+salt+time)
                    String newMd5 = MD5Utils.MD5(MD5Utils.MD5(str_target1) + "SIGN_SALT_PLACEHOLDER" + time);
                    // equals is case-sensitive, so the server's hash must use the same letter case
                    // that MD5Utils returns.
                    if (StringUtils.isNotEmpty(newMd5) && md5.equals(newMd5)) {
                        //合法请求
                        RensaVioLog.d(TAG, "合法请求");
                    } else {
                        //非法请求
                        throw new AppBusinessException("非法请求", -909090);
                    }
                }
            }
            // errno and content are required once the signature passes; a non-zero errno carries
            // its code and content text to BaseObserver.onError.
            int errno = mJsonObject.get("errno").getAsInt();
            String content = mJsonObject.get("content").getAsString();
            RensaVioLog.d(TAG, "errno:" + errno);
            if (errno != 0) {
                throw new AppBusinessException(content, errno);
            } else {
                // These branches only log the shape of data and do not change the result, but data
                // itself must be present.
                if (mJsonObject.get("data").isJsonArray() && !mJsonObject.get("data").isJsonNull()) {
                    RensaVioLog.d(TAG, "isJsonArray");
                } else if (mJsonObject.get("data").isJsonObject() && !mJsonObject.get("data").isJsonNull()) {
                    RensaVioLog.d(TAG, "isJsonObject");
                } else if (mJsonObject.get("data").isJsonPrimitive() && !mJsonObject.get("data").isJsonNull()) {
                    RensaVioLog.d(TAG, "isJsonPrimitive");
                }
            }
            MediaType contentType = value.contentType();
            // Re-encoding with the declared charset, UTF-8 by default, lets the reader see the
            // same characters that were verified.
            Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // The adapter reads the whole envelope, not just data, so T must model it, as
            // BaseResult does for BaseObserver.
            result = adapter.read(jsonReader);
            // Trailing tokens after the root value are rejected rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            RensaVioLog.d(TAG, "finally");
            //释放
            value.close();
        }
        return result;
    }
}
