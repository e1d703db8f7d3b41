/*
 * Chooses which screen to open for the rank list and for completing registration info, based on
 * flag strings saved in preferences. Each method reads its flag and either navigates by an ARouter
 * path or starts an Activity with an Intent. The registration entry first checks an attract-list
 * switch unless called with fromType 2. It then picks a step page, a typed detail page or a plain
 * detail page from the stored plan number.
 */
package com.obdario.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.RankingActivity;
import com.obdario.view.activity.kt.FakeMainActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class MsABControl {

    /**
     * 使用第1套方案
     */
    public static final String FLAG_ONE="1";
    /**
     * 使用第2套方案
     */
    public static final String FLAG_TWO="2";
    /**
     * 使用第3套方案
     */
    public static final String FLAG_THREE="3";
    /**
     * 使用第4套方案
     */
    public static final String FLAG_FOUR="4";
    /**
     * 排行列表页 根据配置改变跳转规则
     */
    public static void startIndexActivityRank(Context context,String curShowName){
        // When the value is missing it defaults to "1", which opens the routed index page. Any
        // other value opens RankingActivity with a back button.
        String rank_rank_list_show_type = SharePreferenceHelper.getInstance().getAppDataStringValue("rank_rank_list_show_type", "1");
        if ("1".equals(rank_rank_list_show_type)){
            ARouter.getInstance().build("/app/RankIndexActivity").withString("KEY_TAB_NAME",curShowName).navigation();
        }else {
            Intent intent1=new Intent(context, RankingActivity.class);
            intent1.putExtra("showback", true);
            intent1.putExtra("curShowName", curShowName);
            context.startActivity(intent1);
        }
    }

    /**
     * 排行列表页 根据配置改变跳转规则
     */
    public static void startIndexActivityRank(Context context, String curShowName, String childShowName){
        String rank_rank_list_show_type = SharePreferenceHelper.getInstance().getAppDataStringValue("rank_rank_list_show_type", "1");
        if ("1".equals(rank_rank_list_show_type)){
            ARouter.getInstance().build("/app/RankIndexActivity")
                    .withString("KEY_TAB_NAME",curShowName)
                    .withString("KEY_TAB_NAME_OF_CHILD",childShowName)
                    .navigation();
        }else {
            // On this Intent path, childShowName is not passed on; only the top tab name reaches
            // RankingActivity.
            Intent intent1=new Intent(context, RankingActivity.class);
            intent1.putExtra("showback", true);
            intent1.putExtra("curShowName", curShowName);
            context.startActivity(intent1);
        }
    }
    /**
     * 校验 注册信息 完整性，根据配置跳转规则
     */
    public static void startIndexActivityRegistorInfo(Context context){
        startIndexActivityRegistorInfo(context,0);
    }
    /**
     * 校验 注册信息 完整性，根据配置跳转规则
     * @param fromType 2、直接跳转  别的来源 根据配置
     */
    public static void startIndexActivityRegistorInfo(Context context,int fromType){

        // fromType 2 skips the attract-list check. For other callers, FakeMainActivity opens only
        // when "open_attractlist" is "1" and the context is an Activity; a non-Activity context
        // falls through to the checks below.
        if(fromType!=2){
            String strOpenAttractLists= SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("open_attractlist","0");
            if("1".equals(strOpenAttractLists)&& context instanceof Activity){
                context.startActivity(new Intent(context, FakeMainActivity.class));
                return;
            }
        }

       // A missing key falls back to FLAG_FOUR, while a stored empty string becomes FLAG_THREE.
       String appLoginUserRegisterInfoTxt  = SharePreferenceHelper.getInstance().getAppDataStringValue("login_KEY_REGISTER_INFO_FLAG", FLAG_FOUR);
        if(StringUtil.stringEmpty(appLoginUserRegisterInfoTxt)){
            appLoginUserRegisterInfoTxt  = FLAG_THREE;
        }

        //跳转
        if(FLAG_TWO.equals(appLoginUserRegisterInfoTxt)){
            String step = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_INFO_STEP", "1");

            // Step "1", "2" and "3" map to indexes 0, 1 and 2. Any other step leaves -1, so
            // router_path keeps its default. For example, step "5" opens RegistSexSetActivity.
            int index = -1;
            switch (step) {
                case "1":
                    index=0;
                    break;
                case "2":
                    index=1;
                    break;
                case "3":
                    index=2;
                    break;
            }
            String router_path= "/app/RegistSexSetActivity";
            switch (index){
                case 0:
                    router_path="/app/RegistSexSetActivity";
                    break;
                case 1:
                    router_path="/app/RegistNickNameActivity";
                    break;
                case 2:
                    router_path="/app/RegistPhotoMainActivity";
                    break;
            }
            ARouter.getInstance().build(router_path).navigation();
        }else{

            // Plans "3" and "4" open UserDetailActivity2 with the plan as KEY_TYPE. "1" or any
            // other value opens UserDetailActivity.
            if(FLAG_THREE.equals(appLoginUserRegisterInfoTxt) || FLAG_FOUR.equals(appLoginUserRegisterInfoTxt)){
                ARouter.getInstance().build("/app/UserDetailActivity2").withString("KEY_TYPE",appLoginUserRegisterInfoTxt).navigation();
            }else {
                ARouter.getInstance().build("/app/UserDetailActivity").navigation();
            }
        }
    }

}
