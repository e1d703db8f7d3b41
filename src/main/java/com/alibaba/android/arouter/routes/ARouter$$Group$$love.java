package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter's routes of the group "love": the paths that the app builds, with their targets (the code carries no
 * @Route, so this table stands where arouter-compiler would generate it).
 */
public class ARouter$$Group$$love implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/love/LoveHistoryDetailActivity", "com.rensavio.obdario.history.ui.LoveHistoryDetailActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/love/LoveHistoryListActivity", "com.rensavio.obdario.history.ui.LoveHistoryListActivity");
        ARouter$$Targets.put(atlas, RouteType.PROVIDER, "/love/LoveHistoryModuleServiceImpl", "com.rensavio.obdario.history.service.LoveHistoryModuleServiceImpl");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/love/LoveHistoryPublishActivity", "com.rensavio.obdario.history.ui.LoveHistoryPublishActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/love/ShareHappinessActivity", "com.rensavio.obdario.history.ui.ShareHappinessActivity");
    }
}
