/*
 * Implements the login-flow presenter: each constructor binds one screen's view, and the remaining
 * methods either turn a stored config string (from shared preferences or, for sex tips,
 * LoginModuleManager) into a model, or start a task whose callbacks report back to whichever view
 * field is set. Only the field of the view passed to the constructor is non-null, so callbacks
 * aimed at other screens are silently dropped. onDetached clears all view fields, which is why
 * every callback null-checks its view first; a task finishing after detach does nothing. The model
 * getters return null when nothing is stored, except getEducation, which falls back to defaults.
 */
package com.obdario.login.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.asynctask.JiYanLoginAsyncTaskNew;
import com.obdario.common.asynctask.ShanyanLoginAsyncTaskNew;
import com.obdario.common.util.StringUtil;
import com.obdario.control.phone.Phone;
import com.obdario.login.asynctask.GetRecommendNameAsyncTask;
import com.obdario.login.asynctask.SetUserRegisterInfoAsyncTask;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.asynctask.CheckLoginAsyncTask;
import com.obdario.view.asynctask.VerifyCodeAsyncTask;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * @ClassName LoginPresenter
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Only the field for the view passed to the constructor is set; onDetached clears them all.
     */
    private LoginContract.ViewInfo viewInfo;
    private LoginContract.ViewPhoto viewPhoto;
    private LoginContract.ViewSex viewSex;
    private LoginContract.ViewInfoOld viewInfoOld;
    private LoginContract.ViewQuickLogin quickLogin;
    private LoginContract.LoginCodeView loginCodeView;
    private LoginContract.EditPhoneView phoneView;

    public LoginPresenter(LoginContract.ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        // Registers this presenter with the view so the screen can call back into it; every
        // constructor does the same for its own view type.
        this.viewInfo.setPresenter(this);

    }
    public LoginPresenter(LoginContract.ViewInfoOld viewInfo) {
        this.viewInfoOld = viewInfo;
        this.viewInfoOld.setPresenter(this);

    }
    public LoginPresenter(LoginContract.ViewSex viewSex) {
        this.viewSex = viewSex;
        this.viewSex.setPresenter(this);

    }
    public LoginPresenter(LoginContract.ViewPhoto viewPhoto) {
        this.viewPhoto = viewPhoto;
        this.viewPhoto.setPresenter(this);

    }


    public LoginPresenter(LoginContract.ViewQuickLogin view) {
        quickLogin = view;
        quickLogin.setPresenter(this);
    }
    public LoginPresenter(LoginContract.LoginCodeView view) {
        loginCodeView = view;
        loginCodeView.setPresenter(this);
    }

    public LoginPresenter(LoginContract.EditPhoneView view) {
        phoneView = view;
        phoneView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Clearing every reference releases the screens and, through the null checks in each
        // callback, turns results of tasks still running into no-ops.
        viewInfo = null;
        viewPhoto = null;
        viewSex = null;
        viewInfoOld = null;
        quickLogin = null;
        loginCodeView = null;
        phoneView = null;
    }

    /**
     * 获取推荐名字
     */
    @Override
    public void getRecommendName(String sex) {
    // The sex string goes to the task unchanged; only viewInfo is told of the result, so a
    // presenter built for another screen drops it.
    GetRecommendNameAsyncTask getRecommendNameAsyncTask = new GetRecommendNameAsyncTask(sex, new IAsyncTaskCallBack<LoginResultBean>() {
        @Override
        public void dobeforeAscTask() {

        }

        @Override
        public void doAfterAscTaskSuccess(LoginResultBean bean) {
            if (viewInfo!=null){
                viewInfo.onSuccessName(bean.nickname);
            }

        }

        @Override
        public void doAfterAscTaskError(ErrorItem errorItem) {
            // Errors also reach only viewInfo, matching the success path.
            if (viewInfo!=null){
                viewInfo.getError(errorItem);
            }
        }
    });
    getRecommendNameAsyncTask.execute();
    }

    /**
     * 获取性别
     */
    @Override
    public GenderConfigModel getSexTips() {
        // The string must hold a boy and a girl object, each with msg and type keys; getJSONObject
        // and getString throw on a missing key or malformed JSON, and the catch turns that into
        // null, so callers get a fully filled model or nothing.
        String sexTips = LoginModuleManager.getInstance().getSexTips();
        if (StringUtils.isNotEmpty(sexTips)){
            try {
                JSONObject jsonObject = new JSONObject(sexTips);
                GenderConfigModel model=new GenderConfigModel();
                JSONObject boy = jsonObject.getJSONObject("boy");
                model.setBoyMsg(boy.getString("msg"));
                model.setBoyType(boy.getString("type"));
                JSONObject girl = jsonObject.getJSONObject("girl");
                model.setGirlMsg(girl.getString("msg"));
                model.setGirlType(girl.getString("type"));
                return model;
            }catch (Exception e){
                return null;
            }

        }

        return null;
    }

    /**
     * 获取昵称配置
     */
    @Override
    public NicknameConfigModel getNicknameTips() {
        // The empty default makes a missing key take the null path instead of being parsed.
        String nicknameConfig = SharePreferenceHelper.getInstance().getStringValue("login_KEY_CONFIG_NICKNAME_CFG", "");
        if (!StringUtil.StringEmpty(nicknameConfig)){
            NicknameConfigModel nicknameConfigModel = new GsonParse().fromJson(nicknameConfig,NicknameConfigModel.class);
            return nicknameConfigModel;
        }
        return null;
    }
    /**
     * 获取图片配置
     */
    @Override
    public ImageConfigModel getImageTips() {
        // Same pattern as the nickname config: an empty or missing stored string gives null.
        String imageConfig = SharePreferenceHelper.getInstance().getStringValue("login_KEY_CONFIG_IMAGE_CFG", "");
        if (!StringUtil.StringEmpty(imageConfig)){
            return new GsonParse().fromJson(imageConfig,ImageConfigModel.class);
        }
        return null;
    }

    /**
     * 获取邀请码配置
     */
    @Override
    public InvitionCodeConfigModel getInvitationCode() {
        // Invitation config follows the same rule, null when nothing is stored.
        String invitationCode = SharePreferenceHelper.getInstance().getStringValue("login_KEY_CONFIG_INVITATION_CODE_CFG", "");
        if (!StringUtil.StringEmpty(invitationCode)){
            return new GsonParse().fromJson(invitationCode,InvitionCodeConfigModel.class);
        }
        return null;
    }

    /**
     * 获取学历配置
     */
    @Override
    public EducationConfigModel getEducation() {
        // Unlike the other config getters this never returns null: an empty stored string or a
        // null parse result falls through to a new model holding the class defaults.
        String educationConfigStr = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_EDUCATION_CONFIG", "");
        if (StringUtils.isNotEmpty(educationConfigStr)) {
            EducationConfigModel educationConfigModel = new GsonParse().fromJson(educationConfigStr, EducationConfigModel.class);
            if (educationConfigModel != null) {
                return educationConfigModel;
            }
        }
        return new EducationConfigModel();

    }

    @Override
    public void shanyanLogin(String token) {
        // Starts token-based quick login; both outcomes go only to quickLogin.
        ShanyanLoginAsyncTaskNew task = new ShanyanLoginAsyncTaskNew(new IAsyncTaskCallBack<UserLoginInfo>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(UserLoginInfo bean) {
                // A null result is reported as neither success nor error, so the screen gets no
                // callback in that case.
                if (bean!=null && quickLogin!=null){
                    quickLogin.onLoginSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Errors reach quickLogin whenever it is still attached.
                if (quickLogin!=null){
                    quickLogin.getError(errorItem);
                }
            }
        }, token);
        task.execute();
    }

    @Override
    public void jiYanLogin(String token,String process_id,String authcode) {
        // Same flow as shanyanLogin, with the process id and auth code sent alongside the token.
        JiYanLoginAsyncTaskNew task = new JiYanLoginAsyncTaskNew(new IAsyncTaskCallBack<UserLoginInfo>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(UserLoginInfo bean) {
                if (bean!=null && quickLogin!=null){
                    quickLogin.onLoginSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (quickLogin!=null){
                    quickLogin.getError(errorItem);
                }
            }
        }, token,process_id,authcode);
        task.execute();
    }

    @Override
    public void verifyCode(String mobile, String smstype, String codetype) {
        // This task style has a single callback and no error path, so the view hears only results
        // that are a VerifycodeBean; any other bean, or null, is dropped.
        new VerifyCodeAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (loginCodeView!=null && baseBean instanceof VerifycodeBean){
                    loginCodeView.verifyCodeSucceed((VerifycodeBean)baseBean);
                }
            }
        }).execute("",mobile,smstype,codetype);


    }

    @Override
    public void verifyCodeComparison(String areacode, String mobile, String smstype, String verifycode) {
        // Arguments are passed positionally in the order area code, mobile, sms type, code; the
        // view is called only for a VerifyCodeComparisonBean.
        new VerifyCodeComparisonAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (loginCodeView!=null && baseBean instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean){
                    loginCodeView.verifyCodeComparisonSucceed((VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean)baseBean);
                }
            }
        }).execute(areacode,mobile,smstype,verifycode);
    }

    @Override
    public void checkLogin(String phoneNumber, String deviceId) {
        // No type or null check here, so every bean the task reports reaches checkPhoneSuccess and
        // the view must inspect it.
        new CheckLoginAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (phoneView!=null){
                    phoneView.checkPhoneSuccess(baseBean);
                }
            }
        }, phoneNumber, deviceId).execute();
    }

    @Override
    public String getBirthdayDefault(String selectSex) {
        // Stays empty when the stored config lacks the key for this sex or when any step throws,
        // since the catch leaves it unchanged.
        String answerBirthdayDefault = "";
        // The "{}" default marks a missing config and selects the computed fallback; a stored
        // literal "{}" does the same.
        String defaultBirthdayConfig = SharePreferenceHelper.getInstance().getStringValue("login_KEY_CONFIG_BIRTHDAY_CFG", "{}");
        try {
            if (!"{}".equals(defaultBirthdayConfig)){
                JSONObject defaultConfigInfo = new JSONObject(defaultBirthdayConfig);
                // Sex is matched against UserInfo.MAN and UserInfo.WOMAN; any other value, null
                // included, reads the all key.
                if (UserInfo.MAN.equals(selectSex)){
                    answerBirthdayDefault = defaultConfigInfo.optString("boy", "");
                } else if (UserInfo.WOMAN.equals(selectSex)){
                    answerBirthdayDefault = defaultConfigInfo.optString("girl", "");
                } else {
                    answerBirthdayDefault = defaultConfigInfo.optString("all", "");
                }
            } else {
                if (UserInfo.MAN.equals(selectSex)){
                    // The fallback keeps today's month and day with a fixed year per sex; if today
                    // formats as 03 and 07, a man gets 1993-03-07.
                    answerBirthdayDefault =  "1993-" + DateTimeUtil.format(Calendar.getInstance(), "MM") + "-" + DateTimeUtil.format(Calendar.getInstance(), "dd");
                } else if (UserInfo.WOMAN.equals(selectSex)){
                    answerBirthdayDefault =  "1996-" + DateTimeUtil.format(Calendar.getInstance(), "MM") + "-" + DateTimeUtil.format(Calendar.getInstance(), "dd");
                } else {
                    // A sex matching neither constant gets year 1995.
                    answerBirthdayDefault =  "1995-" + DateTimeUtil.format(Calendar.getInstance(), "MM") + "-" + DateTimeUtil.format(Calendar.getInstance(), "dd");
                }
            }
        }catch (Exception e){
        }

        return answerBirthdayDefault;

    }

    @Override
    public void setUserInfo(String isRegister, UserInfo userInfo) {
        // The template id is read from storage only when isRegister is "1"; every other value
        // sends 0.
        int templateId=0;
        if ("1".equals(isRegister)){
            templateId = SharePreferenceHelper.getInstance().getIntValue("login_KEY_REGISTER_INFO_A");
        }else if ("3".equals(isRegister)) {

        }
        SetUserRegisterInfoAsyncTask setUserRegisterInfoAsyncTask = new SetUserRegisterInfoAsyncTask(isRegister, templateId, userInfo, new IAsyncTaskCallBack<LoginResultBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoginResultBean resultBean) {

                // Notifies whichever of the three registration views this presenter was built
                // with; at most one of them is set.
                if (viewSex!=null){
                    viewSex.onSuccess();
                }
                if (viewInfo!=null){
                    viewInfo.onSuccess();
                }
                if (viewPhoto!=null){
                    viewPhoto.onSuccess();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Errors go to the same view through getError.
                if (viewSex!=null){
                    viewSex.getError(errorItem);
                }
                if (viewInfo!=null){
                    viewInfo.getError(errorItem);
                }
                if (viewPhoto!=null){
                    viewPhoto.getError(errorItem);
                }
            }
        });
        setUserRegisterInfoAsyncTask.execute();
    }

}
