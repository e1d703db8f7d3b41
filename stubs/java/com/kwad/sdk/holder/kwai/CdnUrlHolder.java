// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.holder.kwai.CdnUrlHolder: the holder of a CDN url
// bean, whose "cdn" and "url" fields it reads and writes by reflection.
package com.kwad.sdk.holder.kwai;

import com.kwad.sdk.holder.Holder;
import com.kwad.sdk.holder.HolderBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class CdnUrlHolder implements Holder<HolderBean> {
    static final String[] FIELDS = {"cdn", "url"};

    @Override
    public void parseJson(HolderBean bean, JSONObject json) {
        if (bean == null || json == null) {
            return;
        }
        for (String name : FIELDS) {
            Field f = field(bean, name);
            if (f != null && json.has(name)) {
                try {
                    f.set(bean, json.optString(name));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    @Override
    public JSONObject toJson(HolderBean bean) {
        JSONObject json = new JSONObject();
        if (bean == null) {
            return json;
        }
        for (String name : FIELDS) {
            Field f = field(bean, name);
            if (f != null) {
                try {
                    json.put(name, f.get(bean));
                } catch (IllegalAccessException | JSONException ignored) {
                }
            }
        }
        return json;
    }

    private static Field field(HolderBean bean, String name) {
        try {
            Field f = bean.getClass().getField(name);
            return f.getType() == String.class ? f : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
