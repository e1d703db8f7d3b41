package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter's routes of the group "match": the paths that the app builds, with their targets (the code carries no
 * @Route, so this table stands where arouter-compiler would generate it).
 */
public class ARouter$$Group$$match implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Targets.put(atlas, RouteType.PROVIDER, "/match/MatchModuleImple", "com.rensavio.obdario.module.match.service.MatchModuleServiceImpl");
    }
}
