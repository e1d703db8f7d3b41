package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * ARouter's routes of the group "app": the paths that the app builds, with their targets (the code carries no
 * @Route, so this table stands where arouter-compiler would generate it).
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/AirDropDetailActivity", "com.obdario.airdrop.activity.kt.AirDropDetailActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/AppStartPager", "com.obdario.view.activity.AppStartPager");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/BlogShareView", "com.obdario.dynamic.view.BlogShareView");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/CommonDialogActivity", "com.obdario.common.activity.CommonDialogActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/DailySignLocalActivity", "com.obdario.daily.activity.DailySignLocalActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/DynamicBaiDuLoactionActivity", "com.obdario.dynamic.view.DynamicBaiDuLoactionActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/DynamicPosterActivity", "com.obdario.dynamic.view.DynamicPosterActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/Dynamic_Details_Activity", "com.obdario.dynamic.view.Dynamic_Details_Activity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/Dynamic_PublicActivity", "com.obdario.dynamic.view.Dynamic_PublicActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/ExpressManagerActivity", "com.obdario.express.activity.ExpressManagerActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/FamilyInfoDetailActivity", "com.obdario.family.activity.FamilyInfoDetailActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/MainTabActivity", "com.obdario.view.activity.MainTabActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/NewChatActivity", "com.obdario.chat.activity.NewChatActivity");
        ARouter$$Targets.put(atlas, RouteType.PROVIDER, "/app/ObdarioModuleServiceImple", "com.service.ObdarioModuleServiceImple");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/PLVideoTextureViewActivity", "com.obdario.live.player.activity.PLVideoTextureViewActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/PermissionsActivity", "com.obdario.view.activity.PermissionsActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/PhotosActivity", "com.obdario.more.view.PhotosActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/RankIndexActivity", "com.obdario.ranking.activity.RankIndexActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/RankRoomActivity", "com.obdario.ranking.activity.RankRoomActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/RegistNickNameActivity", "com.obdario.login.activity.kt.RegistNickNameActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/RegistPhotoMainActivity", "com.obdario.login.activity.kt.RegistPhotoMainActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/RegistSexSetActivity", "com.obdario.login.activity.kt.RegistSexSetActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/UserDetailActivity", "com.obdario.login.activity.UserDetailActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/UserDetailActivity2", "com.obdario.login.activity.UserDetailActivity2");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/UserInfoDetailActivity", "com.obdario.nearby.view.UserInfoDetailActivity");
        ARouter$$Targets.put(atlas, RouteType.ACTIVITY, "/app/UserSignatureAudioActivity", "com.obdario.me.view.activity.UserSignatureAudioActivity");
    }
}
