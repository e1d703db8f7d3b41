/*
 * Defines the contract between the login presenter and the login and registration screens: one
 * view interface per screen, each a BaseView bound to the shared Presenter type, and a single
 * Presenter covering every step. Each screen gets results through its own callbacks and errors
 * through getError, which it inherits from BaseView.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

/**
 * @ClassName LoginContract & LoginPresenter
 */
public interface LoginContract {

    /**
     * Adds no callbacks; the presenter only binds to it and clears it on detach.
     */
    interface ViewInfoOld extends BaseView<Presenter> {
    }
    /**
     * 完善信息
     */
    interface ViewInfo extends BaseView<Presenter> {
        void onSuccess();

        void onSuccessName(String nickname);
    }

    /**
     * 完善照片
     */
    interface ViewPhoto extends BaseView<Presenter> {
        void onSuccess();
    }

    /**
     * 性别选择
     */
    interface ViewSex extends BaseView<Presenter> {
        void onSuccess();
    }

    /**
     * 登录
     */
    interface ViewQuickLogin extends BaseView<Presenter> {
        void onLoginSuccess(UserLoginInfo userLoginInfo);
    }

    /**
     * 验证码登录
     */
    interface LoginCodeView extends BaseView<Presenter> {

        void verifyCodeSucceed(VerifycodeBean bean);

        void verifyCodeComparisonSucceed(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean);

    }

    /**
     * 手机输入
     */
    interface EditPhoneView extends BaseView<Presenter> {
        /**
         * Called for every checkLogin result, since the presenter passes the bean on with no type
         * or null check.
         */
        void checkPhoneSuccess(BaseBean bean);
    }

    interface Presenter extends BasePresenter {

        void getRecommendName(String selectSex);

        GenderConfigModel getSexTips();

        NicknameConfigModel getNicknameTips();

        ImageConfigModel getImageTips();

        InvitionCodeConfigModel getInvitationCode();

        EducationConfigModel getEducation();

        void shanyanLogin(String token);

        void jiYanLogin(String token, String process_id, String authcode);

        /**
         * The implementation names these mobile, smstype and codetype.
         */
        void verifyCode(String mobile, String m, String number);

        /**
         * The implementation names these areacode, mobile, smstype and verifycode and hands them
         * to its task in that order, so callers must follow that order.
         */
        void verifyCodeComparison(String mobile, String phoneNumber, String verifycode, String newVerifyCode);

        void checkLogin(String phoneNumber, String deviceId);

        String getBirthdayDefault(String selectSex);

        /**
         * Only isRegister "1" makes the implementation send a stored template id; other values
         * send 0.
         */
        void setUserInfo(String isRegister, UserInfo userInfo);
    }
}
