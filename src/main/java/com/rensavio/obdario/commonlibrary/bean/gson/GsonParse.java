/*
 * Wraps a single Gson instance created in the constructor. Both fromJson overloads catch any parse
 * or cast failure, log it under TAG, report it through BuglyHelper and return null, so callers
 * must handle null. toJson passes straight through.
 */
package com.rensavio.obdario.commonlibrary.bean.gson;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class GsonParse {
    private Gson mGson;
    public static final String TAG = "GsonParse";

    public GsonParse() {
        mGson = new Gson();
    }

    /**
     * 根据Class解析
     *
     * @param json    json
     * @param classOf 目标类型
     * @param <T>     泛型
     * @return 结果
     */
    public <T> T fromJson(String json, Class<T> classOf) {
        try {

            Object object = mGson.fromJson(json, (Type) classOf);
            // Primitives.wrap maps a primitive class to its box so the cast works. For
            // fromJson("5", int.class), Gson yields an Integer, wrap gives Integer.class and the
            // cast succeeds, whereas int.class.cast throws for any non-null object.
            return Primitives.wrap(classOf).cast(object);
        } catch (Exception e) {
            RensaVioLog.e(TAG, e.getMessage() + "");
            BuglyHelper.postBusinessLogException("Gson解析异常", "异常:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 根据Type类型解析
     *
     * @param json json
     * @param type 目标类型
     * @return 结果
     */
    public <T> T fromJson(String json, Type type) {
        // Use this overload for generic types.
        try {
            return mGson.fromJson(json, type);
        } catch (Exception e) {
            RensaVioLog.e(TAG, e.getMessage() + "");
            BuglyHelper.postBusinessLogException("Gson解析异常", "异常:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Unlike the two parse methods, this catches nothing, so Gson exceptions reach the caller.
     */
    public String toJson(Object object) {
        return mGson.toJson(object);
    }
}
