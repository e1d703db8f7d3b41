/*
 * Data holder for the result of the sign-in action, filled by UserSigninAsyncTask. DailyPresenter
 * passes each non-null result to the view's onSuccesSign. SignSuccessDialog reads only popup_info
 * from it. Like SignInfoResultBean, it keeps counts and flags as strings, and its field names
 * match the snake_case keys of the sample above.
 */
package com.obdario.daily.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SignSuccessResultBean extends BaseBean {

    /**
     * popup_info : {"img_url":"","img_url_o":"","message":"连签达成！额外获得1天vip","double_desc":"恭喜开启首周连签～<br/>7日连签可获得「极光」特效！","tag":"","tag_text":"立即使用"}
     * button_info : {"button_action":"custom","button_action_params":"","button_text":"点击任务"}
     * countdown_info : {"countdown_desc":"距次周签到清零","countdown_time":"430200"}
     * sign_num : 7
     * day_text : 周日
     * title : 签到成功
     */

    private String day_text;
    /**
     * up_image and up_image_type do not appear in the sample response above, so they stay null
     * unless they are set.
     */
    private String up_image;
    private String up_image_type;

    private String sign_num;
    private String title;
    /**
     * Same button and countdown shapes as in SignInfoResultBean.
     */
    private SignButtonBean button_info;
    private CountDownInfoBean countdown_info;

    /**
     * When this is null, SignSuccessDialog leaves its views at their layout defaults. When its tag
     * is non-empty, the dialog's sign button hands the tag on after dismissing.
     */
    private SignPopupInfoBean popup_info;

    public String getUp_image() {
        return up_image;
    }

    public void setUp_image(String up_image) {
        this.up_image = up_image;
    }

    public String getUp_image_type() {
        return up_image_type;
    }

    public void setUp_image_type(String up_image_type) {
        this.up_image_type = up_image_type;
    }

    public SignPopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(SignPopupInfoBean popup_info) {
        this.popup_info = popup_info;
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

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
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


}
