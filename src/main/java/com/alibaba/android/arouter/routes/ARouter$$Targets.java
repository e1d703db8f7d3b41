package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** Puts one route into a group's table; a target that is not in the build leaves only its own route out. */
final class ARouter$$Targets {
    private ARouter$$Targets() {
    }

    static void put(Map<String, RouteMeta> atlas, RouteType type, String path, String target) {
        try {
            String group = path.substring(1, path.indexOf('/', 1));
            atlas.put(path, RouteMeta.build(type, Class.forName(target, false, ARouter$$Targets.class.getClassLoader()), path, group, null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            // not in the build
        }
    }
}
