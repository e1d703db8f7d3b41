/*
 * Receives location fixes and passes on only those that carry a non-empty POI list. Each such
 * location object is posted whole through the event bus under the code "dynamic_EVENT_CODE_003"
 * for subscribers to handle. Null fixes and fixes without POIs are dropped.
 */
package com.obdario.dynamic.location;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

/**
 * 实现位置监听,获取位置之后在本类处理并回调
 */
public class MyLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && !CheckNullUtils.isEmpty(location.getPoiList())) {
            Poi poi = null;
            poi = location.getPoiList().get(0);
            String name = poi.getName();
            String tag = poi.getTags();
            String addr = poi.getAddr();
            //发送EventBus通知
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("dynamic_EVENT_CODE_003", location));
        }
    }
}
