package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 激励视频广告的设置（ad_video.php）：各平台的广告位 id、任务类型和看完后的奖励弹窗内容。
 */
public class AdVideoBean extends BaseBean implements Serializable {
    /** 穿山甲广告位 id */
    public String ad_id;
    /** 穿山甲预加载广告位 id */
    public String pre_ad_id;
    /** 众简广告位 id */
    public String zj_ad_id;
    /** 众简预加载广告位 id */
    public String zj_pre_ad_id;
    /** 任务类型 */
    public String trigger;
    /** 奖励弹窗按钮跳转 */
    public String tag;
    /** 奖励弹窗按钮文字 */
    public String button_desc;
    /** 奖励单位 */
    public String unit;
    /** 奖励数量 */
    public String complete_income;
    /** 奖励名称 */
    public String title;
    /** 奖励图标 */
    public String icon;
}
