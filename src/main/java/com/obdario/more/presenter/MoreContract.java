/*
 * Declares the presenter operations of the more-settings area together with one view interface per
 * screen that receives the matching result. The operations cover black-list removal, amount
 * display, exchange and its check, the exchange list, phone rebinding with SMS codes, privacy
 * configuration, Alipay binding and call-charge settings. Every view extends BaseView typed to the
 * same Presenter, so one presenter implementation can serve all of them.
 */
package com.obdario.more.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.common.entity.KXQSetAddressBean;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeListBean;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多 模块
 */
public interface MoreContract {
    /**
     * setNewPhone, verifyCodeComparison and verifyCode take error and tag strings besides the
     * phone data. Amounts and counts are passed as Strings, setconfig takes a raw Map, and
     * callChargeSetting takes a HashMap of string parameters.
     */
    interface Presenter extends BasePresenter {

        /**
         * 移除黑名单
         * @param userid 被移除的用户ID
         */
        void removeBlackList(String userid);

        /**
         * 设置金额显示
         *
         * @param type
         * @param value
         */
        void credit(String type, String value);

        /**
         * 兑换
         *
         * @param num
         */
        void exchange(String num);

        /**
         * 提币列表
         *
         * @param num
         */
        void exchangeList(String num);

        /**
         * 兑换前检查
         *
         * @param num
         */
        void exchange_check(String num);

        /**
         * 绑定新手机号
         * @param phone
         */
        void setNewPhone(String phone, String error, String tag);

        /**
         * 验证码比对
         * @param phone
         * @param verify_code
         */
        void verifyCodeComparison(String phone, String verify_code, String error, String tag);

        /**
         * 获取短信验证码
         * @param phone
         * @param error
         * @param tag
         */
        void verifyCode(String phone, String error, String tag);

        /**
         * 个性化隐私设置
         * @param map
         */
        void setconfig(Map map);

        /**
         * 绑定支付宝
         */
        void setAddress(String account,String name);

        /**
         * 呼叫收费设置
         * @param hash_params
         */
        void callChargeSetting(HashMap<String, String> hash_params);
    }

    /**
     * Receives a SetConfigAsyncTask.SetConfigBean, the result type of the config task.
     */
    interface ViewMoreSetting extends BaseView<Presenter> {
        void onSucSetConfig(SetConfigAsyncTask.SetConfigBean setConfigBean);
    }

    /**
     * Receives three separate results, for credit, exchange and exchange check, each as its own
     * bean type.
     */
    interface ViewRose extends BaseView<Presenter> {
        void onSuccessCredit(CreditBean creditData);

        void onSuccessExchange(ExchangeBean exchangeBean);

        void onSuccessExchangeCheck(ExchangeCheckBean exchangeCheckBean);
    }


    interface ViewZfbBind extends BaseView<Presenter> {
        void onSuccessZfbBind(KXQSetAddressBean kxqSetAddressBean);
    }

    interface BlackView extends BaseView<Presenter> {
        void removeSucceed(RemoveBlackListBean beanData);
    }

    interface RoseExchangeView extends BaseView<Presenter> {
        void onSuccessExchangeList(ExchangeListBean exchangeListBean);
    }

    /**
     * Receives the results of requesting a code, comparing a code and binding a new number.
     * setNewPhoneSucceed also gets the phone string back, so the view knows which number the bean
     * belongs to.
     */
    interface ModifyPhoneView extends BaseView<Presenter> {

        void setNewPhoneSucceed(BaseBean bean, String phone);

        void verifyCodeSucceed(VerifycodeBean verifycodeBean);

        void verifyCodeComparisonSucceed(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean verifyCodeComparisonBean);
    }

    /**
     * setCallChargeSucceed and setMaxCharge both get the hash_params map back, so the view can see
     * which settings the request carried. setMaxCharge takes an ErrorItem in place of a result
     * bean.
     */
    interface ChargeView extends BaseView<Presenter> {
        void initCallChargeSucceed(KXQCallChargeBean kxqCallChargeBean);

        void setCallChargeSucceed(KXQCallChargeBean kxqCallChargeBean, HashMap<String, String> hash_params);

        void setMaxCharge(ErrorItem errorItem, HashMap<String, String> hash_params);
    }

    /**
     * Although named setCallChargeSucceed, this callback receives a SetConfigBean, the same type
     * ViewMoreSetting gets.
     */
    interface PrivacySettingView extends  BaseView<Presenter>{
        void setCallChargeSucceed(SetConfigAsyncTask.SetConfigBean setConfigBean);
    }
}
