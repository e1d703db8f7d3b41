/*
 * Runs one background request per call for the settings and exchange screens, and hands the result
 * or error to whichever screen view this presenter was built for. Each constructor stores exactly
 * one of the eight view fields and registers itself with that view. The other fields stay null, so
 * every callback checks its target before use. onDetached clears all view fields, and requests
 * that finish after that deliver nothing. The presenter keeps no reference to the tasks it starts,
 * so calls made close together may complete in any order.
 */
package com.obdario.more.presenter;

import android.text.TextUtils;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.CreditAsyncAsyncTask;
import com.obdario.common.asynctask.KXQExchangeAsyncAsyncTask;
import com.obdario.common.asynctask.KXQExchangeCheckAsyncAsyncTask;
import com.obdario.common.asynctask.KXQExchangeListAsyncAsyncTask;
import com.obdario.common.asynctask.KXQSetAddressAsyncTask;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.common.entity.KXQSetAddressBean;
import com.obdario.more.asynctask.KXQCallChargeSettingAsyncTask;
import com.obdario.more.asynctask.KXQSetNewPhoneAsyncTask;
import com.obdario.more.asynctask.RemoveBlackListAsyncTaskNew;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeListBean;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.asynctask.VerifyCodeAsyncTask;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

import java.util.HashMap;
import java.util.Map;

public class MorePresenter implements MoreContract.Presenter {

    public final static String TAG = MorePresenter.class.getSimpleName();
    private MoreContract.ViewRose viewRose;
    private MoreContract.BlackView blackView;
    private MoreContract.ModifyPhoneView modifyPhoneView;
    private MoreContract.ViewMoreSetting viewMoreSetting;
    private MoreContract.ViewZfbBind viewZfbBind;
    private MoreContract.ChargeView mChargeView;
    private MoreContract.PrivacySettingView privacySettingView;
    private MoreContract.RoseExchangeView roseExchangeView;
    /** setconfig's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean> setConfigCallBack;

    /**
     * There is one constructor per screen view, and the one used decides which results can reach a
     * screen, because a callback aimed at a field that was never set just returns. For example, a
     * presenter built with a ViewRose gets credit, exchange and exchange_check answers, but drops
     * exchangeList answers, since those go to roseExchangeView.
     */
    public MorePresenter(MoreContract.ViewRose viewRose) {
        this.viewRose = viewRose;
        this.viewRose.setPresenter(this);
    }

    public MorePresenter(MoreContract.ViewZfbBind viewZfbBind) {
        this.viewZfbBind = viewZfbBind;
        this.viewZfbBind.setPresenter(this);
    }

    public MorePresenter(MoreContract.ViewMoreSetting viewMoreSetting) {
        this.viewMoreSetting = viewMoreSetting;
        this.viewMoreSetting.setPresenter(this);
    }

    public MorePresenter(MoreContract.BlackView blackView) {
        this.blackView = blackView;
        this.blackView.setPresenter(this);
    }

    public MorePresenter(MoreContract.ModifyPhoneView modifyPhoneView) {
        this.modifyPhoneView = modifyPhoneView;
        this.modifyPhoneView.setPresenter(this);
    }

    public MorePresenter(MoreContract.RoseExchangeView view) {
        roseExchangeView = view;
        roseExchangeView.setPresenter(this);
    }

    public MorePresenter(MoreContract.ChargeView chargeView) {
        mChargeView = chargeView;
        mChargeView.setPresenter(this);
    }

    public MorePresenter(MoreContract.PrivacySettingView privacySettingView) {
        this.privacySettingView = privacySettingView;
        this.privacySettingView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Clearing the views instead of cancelling tasks is what makes late answers harmless: each
        // pending callback reads its field when it fires and finds null.
        viewRose = null;
        viewMoreSetting = null;
        blackView = null;
        modifyPhoneView = null;
        viewZfbBind = null;
        mChargeView = null;
        privacySettingView = null;
        roseExchangeView = null;
    }

    @Override
    public void exchangeList(String currency) {
        // Success and error both go only to roseExchangeView; the currency string is handed to the
        // task unchanged.
        new KXQExchangeListAsyncAsyncTask(new IAsyncTaskCallBack<ExchangeListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeListBean result) {
                if (roseExchangeView != null) {
                    roseExchangeView.onSuccessExchangeList(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (roseExchangeView != null) {
                    roseExchangeView.getError(error);
                }
            }
        }, currency).execute();
    }

    @Override
    public void credit(String bySina, String show_tab) {
        // setShow_tab returns the task itself, so show_tab is applied before execute starts the
        // request.
        new CreditAsyncAsyncTask(bySina, new IAsyncTaskCallBack<CreditBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CreditBean result) {
                if (viewRose != null) {
                    viewRose.onSuccessCredit(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewRose != null) {
                    viewRose.getError(error);
                }
            }
        }).setShow_tab(show_tab).execute();
    }

    @Override
    public void exchange(String spendreward2krose) {
        // Same flow as exchange_check with the same argument, but success goes to
        // onSuccessExchange; errors from both methods land in the same viewRose.getError.
        new KXQExchangeAsyncAsyncTask(new IAsyncTaskCallBack<ExchangeBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeBean result) {
                if (viewRose != null) {
                    viewRose.onSuccessExchange(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewRose != null) {
                    viewRose.getError(error);
                }
            }
        }, spendreward2krose).execute();
    }

    @Override
    public void exchange_check(String spendreward2krose) {
        new KXQExchangeCheckAsyncAsyncTask(new IAsyncTaskCallBack<ExchangeCheckBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeCheckBean result) {
                if (viewRose != null) {
                    viewRose.onSuccessExchangeCheck(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewRose != null) {
                    viewRose.getError(error);
                }
            }
        }, spendreward2krose).execute();
    }

    @Override
    public void setconfig(Map paramsMap) {
        // The callback is assigned to setConfigCallBack on each call, so the field always holds
        // the callback of the most recent setconfig request and replaces the earlier one.
        new SetConfigAsyncTask(paramsMap, setConfigCallBack = new IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean result) {
                // The result fans out to both settings views, and each gets it only when set.
                // Since every constructor fills a single field, at most one of viewMoreSetting and
                // privacySettingView is non-null here.
                if (viewMoreSetting != null) {
                    viewMoreSetting.onSucSetConfig(result);
                }
                if (privacySettingView != null) {
                    privacySettingView.setCallChargeSucceed(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewMoreSetting != null) {
                    viewMoreSetting.getError(error);
                }
                if (privacySettingView != null) {
                    privacySettingView.getError(error);
                }
            }
        }).execute();
    }

    @Override
    public void removeBlackList(final String uid) {
        new RemoveBlackListAsyncTaskNew(new IAsyncTaskCallBack<RemoveBlackListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(RemoveBlackListBean result) {
                if (blackView != null) {
                    // The uid captured from the call is stamped onto the result, so the view
                    // learns which entry the answer belongs to even when several removals overlap.
                    // A null result is still passed on, without a uid.
                    if (result != null) {
                        result.setUserId(uid);
                    }
                    blackView.removeSucceed(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (blackView != null) {
                    blackView.getError(error);
                }
            }
        }, uid).execute();
    }

    @Override
    public void verifyCode(String phone, String isEnText, String type) {
        // This task reports through IAscNewTaskCallBack, which has a single completion method and
        // no error path. Only a VerifycodeBean reaches the view; any other result, including null,
        // is dropped without calling getError. phone, isEnText and type follow a fixed first
        // argument in execute.
        new VerifyCodeAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean result) {
                if (modifyPhoneView != null && result instanceof VerifycodeBean) {
                    modifyPhoneView.verifyCodeSucceed((VerifycodeBean) result);
                }
            }
        }).execute("", phone, isEnText, type);
    }

    @Override
    public void verifyCodeComparison(String areaCode, String phone, String isEnText, String smsCode) {
        // Same pattern as verifyCode: areaCode, phone, isEnText and smsCode go to execute in that
        // order, and only a VerifyCodeComparisonBean result reaches modifyPhoneView.
        new VerifyCodeComparisonAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean result) {
                if (modifyPhoneView != null && result instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) {
                    modifyPhoneView.verifyCodeComparisonSucceed((VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) result);
                }
            }
        }).execute(areaCode, phone, isEnText, smsCode);
    }

    @Override
    public void setNewPhone(String areaCode, final String phone, String smsCode) {
        // phone is final so the success callback can hand the submitted number back to the view
        // along with the result.
        new KXQSetNewPhoneAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean result) {
                if (modifyPhoneView != null) {
                    modifyPhoneView.setNewPhoneSucceed(result, phone);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (modifyPhoneView != null) {
                    modifyPhoneView.getError(error);
                }
            }
        }, areaCode, phone, smsCode).execute();
    }

    @Override
    public void setAddress(String realname, String usrename) {
        // realname and usrename are passed to the task in that order; both outcomes go only to
        // viewZfbBind.
        new KXQSetAddressAsyncTask(new IAsyncTaskCallBack<KXQSetAddressBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQSetAddressBean result) {
                if (viewZfbBind != null) {
                    viewZfbBind.onSuccessZfbBind(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewZfbBind != null) {
                    viewZfbBind.getError(error);
                }
            }
        }, realname, usrename).execute();
    }

    @Override
    public void callChargeSetting(final HashMap<String, String> data) {
        // data must be non-null: both callbacks read it after the request completes, and the
        // success and 403 paths hand it back to the view.
        new KXQCallChargeSettingAsyncTask(new IAsyncTaskCallBack<KXQCallChargeBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQCallChargeBean result) {

                if (mChargeView != null) {
                    // TextUtils.equals is null-safe, so a map without an "act" key takes the else
                    // branch. For example, act=init calls initCallChargeSucceed, while any other
                    // act value, or none, calls setCallChargeSucceed with the same map.
                    if (TextUtils.equals(data.get("act"),"init")) {
                        mChargeView.initCallChargeSucceed(result);
                    } else {
                        mChargeView.setCallChargeSucceed(result,data);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {

                if (mChargeView != null) {
                    // An error code of 403 goes to setMaxCharge together with the request map
                    // instead of the generic path; every other code goes to getError.
                    if (error.getCode() == 403) {
                        mChargeView.setMaxCharge(error,data);
                    } else {
                        mChargeView.getError(error);
                    }
                }
            }
        }, data).execute();
    }
}
