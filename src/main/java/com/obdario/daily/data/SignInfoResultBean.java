/*
 * Data holder for the weekly sign-in state returned by GetSigninInfoAsyncTask. DailyPresenter
 * caches it in DailySignManager and then passes it to the view's onSuccessList. Every scalar field
 * is kept as a string, including flags and counts, so callers compare text such as "0" rather than
 * numbers. The field names match the snake_case keys in the sample response above. Each sign_list
 * entry becomes one row for DailySignBinder, which enlarges the row at adapter position 6.
 */
package com.obdario.daily.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class SignInfoResultBean extends BaseBean {

    /**
     * is_sign : 0
     * sign_num : 1
     * title : 连续签到
     * title_sub : 本周失效
     * title_tag : 补签
     * sign_list : [{"day_text":"周一","img_url":"","sign_status":"1","desc":"哈哈","img_type":"image"},{"day_text":"周二","img_url":"","sign_status":"0","desc":"11","img_type":"svga"},{"day_text":"周三","img_url":"","sign_status":"0","desc":"11","img_type":"svga"},{"day_text":"周四","img_url":"","sign_status":"0","desc":"11","img_type":"svga"},{"day_text":"周五","img_url":"","sign_status":"0","desc":"11","img_type":"svga"},{"day_text":"周六","img_url":"","sign_status":"0","desc":"11","img_type":"svga"},{"day_text":"周日","img_url":"","sign_status":"0","desc":"11","img_type":"svga"}]
     * button_info : {"button_action":"custom","button_action_params":"","button_text":"点击任务"}
     * countdown_info : {"countdown_desc":"距次周签到清零","countdown_time":"430200"}
     */

    private String is_sign;
    /**
     * A count held as text, so it must be parsed before any arithmetic.
     */
    private String sign_num;
    private String title;
    private String title_sub;
    private String title_tag;
    /**
     * A nested object carrying the button's action, its action parameters and its label.
     */
    private SignButtonBean button_info;
    /**
     * Both the countdown text and countdown_time are strings, so the time has to be parsed before
     * it can be used as a number.
     */
    private CountDownInfoBean countdown_info;
    /**
     * One entry per day. Each item's sign_status and img_type decide its row styling in
     * DailySignBinder: exactly "0" gives the unsigned look, and exactly "svga" selects the
     * animated view.
     */
    private List<SignItemInfoBean> sign_list;

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public String getTitle_tag() {
        return title_tag;
    }

    public void setTitle_tag(String title_tag) {
        this.title_tag = title_tag;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean. The
     * field is null until set.
     */
    public List<SignItemInfoBean> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SignItemInfoBean> sign_list) {
        this.sign_list = sign_list;
    }

    public SignButtonBean getButton_info() {
        return button_info;
    }

    public void setButton_info(SignButtonBean button_info) {
        this.button_info = button_info;
    }

    public CountDownInfoBean getCountdown_info() {
        return countdown_info;
    }

    public void setCountdown_info(CountDownInfoBean countdown_info) {
        this.countdown_info = countdown_info;
    }


}
