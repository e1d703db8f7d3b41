/*
 * Supplies user-facing UI strings, each from its own getter that picks between brand-specific
 * default text held in a field and generic wording used when MajiabaoConfig.textConfig equals 1.
 * Every getter writes its chosen text back into its field before returning it, so the instance
 * caches whatever was last picked. A getter never restores the default, so once a call has run
 * with the value 1, that getter keeps returning the generic text even if textConfig later changes.
 * Only getAboutms reads an Android resource, through ApplicationBase.ctx.
 */
package com.obdario.common;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 类描述：文案配置类
 */
public class TextConfig {

    /**
     * These fields hold the default wording, returned unchanged whenever textConfig is anything
     * other than 1, except aboutms, which getAboutms rebuilds from the app name.
     */
    private String aboutms = "关于果果";
    private String msVerCode ="果果版本号";
    private String judgems ="给果果评价";
    private String msSecretary="果果小秘书";
    private String msTips="果果提示您";
    private String msCode="果果号";
    private String msGold="果果钻石";
    private String msOpne="请打开果果接听";
    private String msSetPwd="为您的果果账号设置一个登录密码";
    private String msPrivilege="果果特权";
    private String msVip="果果会员";
    private String msShare="分享果果";
    private String msOpenSysNotice="请打开系统通知，否则无法使用果果";
    private String msWelcome = "欢迎加入果果";
    private String msGet = "我刚刚在果果里抢到了";
    private String msGetAll = "我在果果中一共抢到了";
    private String msEnter = "进入果果";
    /**
     * These two start blank, so their getters give real text only when textConfig is 1.
     */
    private String msDictionary = "";
    private String msKeepOnLine ="";
    private String msOpenFunction ="开启该功能后，手机在设置的时间段收到果果的任何消息都不会有声音和振动提醒。";
    private String msSearch ="按ID搜索用户";
    private String msGoldTips ="钻石是果果中流通使用的虚拟货币，可用于果果中的各种消费，比如不在WIFI网络下的通话资费等。";
    private String msCustomServer ="如你有其他问题，请联系果果客服，QQ：12345678";
    private String msRecommend ="推荐果果";
    private String msNewTipsNotice ="关闭后果果不会给您发新消息通知";
    private String msNewsTips ="关闭后，当收到果果消息时，通知提示将不显示消息内容";
    private String msShareforExp ="分享果果提升经验值";


    /**
     * With the value 1 the result is fixed generic text; otherwise it is a prefix joined to the
     * app_name string resource, so it follows the app's label.
     */
    public String getAboutms() {
        if(MajiabaoConfig.textConfig == 1){
            aboutms = "关于我们";
        }else{
            // Any failure reading the resource, such as ApplicationBase.ctx not being set yet, is
            // swallowed and the current field value is returned instead, which is the initial
            // default on a first call.
            try {
                aboutms = "关于"+ApplicationBase.ctx.getString(R.string.app_name);
            }catch (Exception e){

            }
        }
        return aboutms;
    }

    public String getMsVerCode() {
        if(MajiabaoConfig.textConfig == 1){
            msVerCode = "版本号";
        }
        return msVerCode;
    }

    public String getJudgems() {
        if(MajiabaoConfig.textConfig == 1){
            judgems = "评价APP";
        }
        return judgems;
    }

    public String getMsSecretary() {
        if(MajiabaoConfig.textConfig == 1){
            msSecretary = "小秘书";
        }
        return msSecretary;
    }

    public String getMsTips() {
        if(MajiabaoConfig.textConfig == 1){
            msTips = "温馨提示您";
        }
        return msTips;
    }

    /**
     * Both branches hold the same text as the field's default, so the result does not depend on
     * textConfig.
     */
    public String getMsCode() {
        if(MajiabaoConfig.textConfig == 1){
            msCode = "果果号";
        }
        return msCode;
    }

    public String getMsGold() {
        if(MajiabaoConfig.textConfig == 1){
            msGold = "钻石";
        }
        return msGold;
    }

    public String getMsOpne() {
        if(MajiabaoConfig.textConfig == 1){
            msOpne = "请打开APP接听";
        }
        return msOpne;
    }

    public String getMsSetPwd() {
        if(MajiabaoConfig.textConfig == 1){
            msSetPwd = "为您的账号设置一个登录密码";
        }
        return msSetPwd;
    }

    public String getMsPrivilege() {
        if(MajiabaoConfig.textConfig == 1){
            msPrivilege = "特权";
        }
        return msPrivilege;
    }

    public String getMsVip() {
        if(MajiabaoConfig.textConfig == 1){
            msVip = "会员";
        }
        return msVip;
    }

    public String getMsShare() {
        if(MajiabaoConfig.textConfig == 1){
            msShare = "分享APP";
        }
        return msShare;
    }

    public String getMsOpenSysNotice() {
        if(MajiabaoConfig.textConfig == 1){
            msOpenSysNotice = "请打开系统通知，否则无法使用APP";
        }
        return msOpenSysNotice;
    }

    public String getMsWelcome() {
        if(MajiabaoConfig.textConfig == 1){
            msWelcome = "欢迎加入";
        }
        return msWelcome;
    }

    /**
     * The value-1 text changes the setting of the grab message as well as removing the brand name;
     * getMsGetAll at the end of the class follows the same pattern.
     */
    public String getMsGet() {
        if(MajiabaoConfig.textConfig == 1){
            msGet = "我刚刚在直播里抢到了";
        }
        return msGet;
    }

    public String getMsEnter() {
        if(MajiabaoConfig.textConfig == 1){
            msEnter = "进入APP";
        }
        return msEnter;
    }

    public String getMsDictionary() {
        if(MajiabaoConfig.textConfig == 1){
            msDictionary = "交友速成宝典：";
        }
        return msDictionary;
    }

    public  String getMsKeepOnLine(){
        if(MajiabaoConfig.textConfig ==1){
            msKeepOnLine ="保持APP在线，不错过每一次缘分";
        }
        return msKeepOnLine;
    };
    /**
     * The value-1 variant keeps the sentence but replaces the brand name with a generic reference
     * to the app, as do the getters that follow.
     */
    public  String getMsOpenFunction(){
        if(MajiabaoConfig.textConfig ==1){
            msOpenFunction ="开启该功能后，手机在设置的时间段收到本APP任何消息都不会有声音和振动提醒。";
        }
        return msOpenFunction;
    };

    /**
     * As in getMsCode, the value-1 text equals the default, so this getter returns the same string
     * either way.
     */
    public String getMsSearch() {
        if(MajiabaoConfig.textConfig == 1){
            msSearch = "按ID搜索用户";
        }
        return msSearch;
    }

    public String getMsGoldTips(){
        if(MajiabaoConfig.textConfig ==1){
            msGoldTips ="钻石是本APP中流通使用的虚拟货币，可用于APP中的各种消费，比如不在WIFI网络下的通话资费等。";
        }
        return msGoldTips;
    }
    public String getMsCustomServer(){
        if(MajiabaoConfig.textConfig ==1){
            msCustomServer ="如你有其他问题，请联系客服，QQ：12345678";
        }
        return msCustomServer;
    }
    public String getMsRecommend(){
        if(MajiabaoConfig.textConfig ==1){
            msRecommend ="推荐APP";
        }
        return msRecommend;
    }
    public String getMsNewTipsNotice(){
        if(MajiabaoConfig.textConfig ==1){
            msNewTipsNotice ="关闭后APP将不会给您发新消息通知";
        }
        return msNewTipsNotice;
    }
    public String getMsNewsTips(){
        if(MajiabaoConfig.textConfig ==1){
            msNewsTips ="关闭后，当收到APP消息时，通知提示将不显示消息内容";
        }
        return msNewsTips;
    }
    public String getMsShareforExp(){
        if(MajiabaoConfig.textConfig ==1){
            msShareforExp ="分享APP提升经验值";
        }
        return msShareforExp;
    }

    public String getMsGetAll() {
        if(MajiabaoConfig.textConfig == 1){
            msGetAll = "我在直播中一共抢到了";
        }
        return msGetAll;
    }
}
