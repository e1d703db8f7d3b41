/*
 * Reads cached JSON for blog permissions and the blog list from AppData and turns it into a
 * PermEntity or a list of BlogEntity. Each parse method expects an envelope with an "errno" field
 * and a "data" field, and uses "data" only when errno is 0. Bad or missing input gives back a
 * default entity or an empty list rather than null. parseBlogList also saves the response
 * timestamp in SharePreferenceHelper, keyed by the response type.
 */
package com.obdario.dynamic.biz;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.PermEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogListBiz {

    /**
     *
     * 获取缓存的权限列表
     */
    public PermEntity getBlogPermCache(){
        PermEntity permEntity = new PermEntity();
        // The default empty string means a missing cache entry reaches parseBlogPerm and produces
        // a default PermEntity.
        String result = AppData.getStringData("blogPerm", "");
        return parseBlogPerm(result);
    }

    /**
     * 解析权限数据
     */
    public PermEntity parseBlogPerm( String result){
        PermEntity permEntity = new PermEntity();
        if (!StringUtil.stringEmpty(result)){
            JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
            if (jsonObject == null) {//如果是空的json 则直接返回 防止报空指针的崩溃
                return permEntity;
            }
            try {
                // Parsed data replaces the default entity only when errno is 0 and "data" is
                // present. Any other errno, a missing key, or a JSONException from getInt returns
                // the default.
                if (jsonObject.has("errno")) {
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject objData = OperateJson.getJSONObject(jsonObject, "data");
                            Gson gson = new Gson();
                            if (objData != null&&!StringUtil.stringEmpty(objData.toString())){
                                permEntity = gson.fromJson(objData.toString(),PermEntity.class);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return permEntity;
    }

    /**
     * 获取缓存的动态
     */
    public List<BlogEntity> getBlogCache() {
        List<BlogEntity> entities = new ArrayList<>();
        // A missing "blogList" entry becomes an empty string, so the parse returns an empty list.
        String result = AppData.getStringData("blogList","");
        return parseBlogList(result);
    }

    public List<BlogEntity> parseBlogList(String result){
        List<BlogEntity> entities = new ArrayList<BlogEntity>();
        try {
            if (!StringUtil.stringEmpty(result)){
                JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
                if (jsonObject == null) {//如果是空的json 则直接返回 防止报空指针的崩溃
                    return entities;
                }
                if (jsonObject.has("errno")) {
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0) {
                        if (jsonObject.has("data")) {
                            JSONArray objData = OperateJson.getJSONArray(jsonObject, "data");
                            Gson gson = new Gson();
                            if (objData != null && !StringUtil.stringEmpty(objData.toString())) {
                                // The TypeToken gives Gson the element type, which erasure would
                                // otherwise hide, so the elements are built as BlogEntity objects.
                                entities = gson.fromJson(objData.toString(),new TypeToken<ArrayList<BlogEntity>>(){}.getType());
                            }
                        }
                    }

                    // The timestamp is saved whenever errno is 0, even if "data" is absent. For
                    // example, type "1" is saved under the key "dynamic_BLOG_LIST_TIME_1". Parsing
                    // the cache through getBlogCache also rewrites this value.
                    if (errno == 0) {
                        if (jsonObject.has("timestamp") && jsonObject.has("type")) {
                            String timestamp = jsonObject.optString("timestamp");
                            String type = jsonObject.optString("type");
                            SharePreferenceHelper.getInstance().setValue("dynamic_BLOG_LIST_TIME_" + type, timestamp);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }
}
