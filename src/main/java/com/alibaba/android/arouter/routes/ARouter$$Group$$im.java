package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter's routes of the group "im": the paths that the app builds, with their targets (the code carries no
 * @Route, so this table stands where arouter-compiler would generate it).
 */
public class ARouter$$Group$$im implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Targets.put(atlas, RouteType.PROVIDER, "/im/IMModuleServiceImpl", "com.rensavio.im.service.IMModuleServiceImpl");
    }
}
