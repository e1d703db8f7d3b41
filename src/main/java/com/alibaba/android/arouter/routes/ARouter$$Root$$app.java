package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** ARouter's root: the route groups of the app. */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("common", ARouter$$Group$$common.class);
        routes.put("commondata", ARouter$$Group$$commondata.class);
        routes.put("im", ARouter$$Group$$im.class);
        routes.put("love", ARouter$$Group$$love.class);
        routes.put("match", ARouter$$Group$$match.class);
        routes.put("picture", ARouter$$Group$$picture.class);
    }
}
