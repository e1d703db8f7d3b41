/*
 * Decides whether to show the new recharge dialog and keeps the recharge settings that decision
 * depends on. useStyle reads the first or normal style from preferences and falls back to style 1
 * when the data that style needs is absent. checkRecharge then builds a
 * RechargeFragmentDialogCommon, either from the first-recharge data held by ApplicationBase or
 * from the normal data stored in preferences. updateLocalRechargeData writes the data these checks
 * read. updateProductId followed by goSuccessPage opens the success page once per stored product
 * id, and getInstance supplies one shared instance.
 */
package com.obdario.pay.manager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.common.entity.PayCallBackDataBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.pay.common.SpKeyCfg;
import com.obdario.pay.model.RechargeData;
import com.obdario.pay.view.RechargeFragmentDialogCommon;
import com.obdario.user.dao.AppCacheDao;

import org.json.JSONObject;

/**
 * 充值控制中心，其他页面调用充值的入口
 */
public class RechargeManager {

    /**
     * Set by updateProductId and cleared by goSuccessPage after it opens the success page; while
     * it is empty, goSuccessPage returns true.
     */
    private String productId;

    /**
     * 新充值页面数据显示策略
     */
    public interface RechargeStyle {
        /**
         * FIRST_1 and NORMAL_1 are both "1", so a style string only has meaning together with the
         * first flag it was read under.
         */
        String FIRST_1 = "1";
        String FIRST_2 = "2";
        String FIRST_3 = "3";

        String NORMAL_1 = "1";
        String NORMAL_2 = "2";
    }

    /**
     * Volatile so that a thread which sees a non-null value also sees a fully built instance under
     * the double-checked lock in getInstance.
     */
    private volatile static RechargeManager instance;

    private RechargeManager() {
    }

    public static RechargeManager getInstance() {
        if (instance == null) {
            synchronized (RechargeManager.class) {
                if (instance == null) {
                    instance = new RechargeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示充值 弹框
     *
     * @param activity         弹框所在页面
     * @param rechargeData     配置信息
     * @param updateServerData 服务器充值 配置数据
     * @param fromChat         是否来自聊天页面
     * @param iDialogCallback  弹框操作回调
     */
    public void showRechargeDialog(FragmentActivity activity, RechargeData rechargeData, String updateServerData, boolean fromChat, BaseDialog.IDialogCallback iDialogCallback) {
        // Null data shows nothing; activity is not checked and must be non-null for the fragment
        // transaction below.
        if (rechargeData == null) {
            return;
        }
        RechargeFragmentDialogCommon rechargeDialog = new RechargeFragmentDialogCommon();
        rechargeDialog.setCanTouchBackCancel(false);
        rechargeDialog.setCanTouchOutSideCancel(false);
        rechargeDialog.setRechargeBean(rechargeData);
        rechargeDialog.setUpdateServerData(updateServerData);
        rechargeDialog.setFromChat(fromChat);
        rechargeDialog.setDialogCallback(iDialogCallback);
        rechargeDialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), RechargeFragmentDialogCommon.class.getName());
    }

    /**
     * 使用样式是哪一种 风格
     *
     * @return RechargeStyle
     */
    private String useStyle(boolean first) {
        // For a first recharge, the stored style defaults to "1". A stored "2" or "3" is kept only
        // while ApplicationBase holds first-recharge popup data, and an empty stored value becomes
        // "1". Example: a stored "3" with no popup data returns "1", while a stored "5" is
        // returned as is.
        String rechargeStyle = "";
        if (first) {
            rechargeStyle = SharePreferenceHelper.getInstance().getStringValue(SpKeyCfg.KEY_PAY_RECHARGE_FIRST_STYLE, RechargeStyle.FIRST_1);
            if (StringUtils.isNotEmpty(rechargeStyle)) {
                if (RechargeStyle.FIRST_2.equals(rechargeStyle) || RechargeStyle.FIRST_3.equals(rechargeStyle)) {
                    RechargeData rechargeData = ApplicationBase.getAfterBean().getFirst_charge_new_popup();
                    if (rechargeData == null) {
                        rechargeStyle = RechargeStyle.FIRST_1;
                    }
                }
            } else {
                rechargeStyle = RechargeStyle.FIRST_1;
            }
        } else {
            // For a normal recharge, a stored "2" is kept only when the stored data key is
            // non-empty and parses to a RechargeData; otherwise it becomes "1". Any other stored
            // value is returned unchanged.
            rechargeStyle = SharePreferenceHelper.getInstance().getStringValue(SpKeyCfg.KEY_PAY_RECHARGE_NORMAL_STYLE, RechargeStyle.NORMAL_1);
            if (RechargeStyle.NORMAL_2.equals(rechargeStyle)) {
                String jsonData = SharePreferenceHelper.getInstance().getStringValue(SpKeyCfg.KEY_PAY_RECHARGE_NORMAL_DATA, "");
                if (StringUtils.isNotEmpty(jsonData)) {
                    RechargeData rechargeData = new GsonParse().fromJson(jsonData, RechargeData.class);
                    if (rechargeData == null) {
                        rechargeStyle = RechargeStyle.NORMAL_1;
                    }
                } else {
                    rechargeStyle = RechargeStyle.NORMAL_1;
                }
            }
        }

        return rechargeStyle;
    }

    /**
     * 检测使用哪种充值方式
     * 并展示新充值中心
     *
     * @param first          是否是首充
     * @param activity       弹框所在页面
     * @param updateXiTongPs 服务器充值 配置数据
     * @param fromChat       是否来自聊天页面
     * @return 是否展示新充值展示
     */
    public boolean checkRecharge(boolean first, FragmentActivity activity, String updateXiTongPs, boolean fromChat, BaseDialog.IDialogCallback iDialogCallback) {
        // A first recharge shows the dialog only for style "2" or "3", and a normal one only for
        // "2". A first recharge with style "1" does not fall through to the normal branch and ends
        // in false.
        String style = useStyle(first);
        if (first && (RechargeStyle.FIRST_2.equals(style) || RechargeStyle.FIRST_3.equals(style))) {
            RechargeData rechargeData = ApplicationBase.getAfterBean().getFirst_charge_new_popup();
            if (rechargeData != null) {
                GsonParse gsonParse = new GsonParse();
                // The data goes through a JSON round trip so the dialog receives its own
                // RechargeData object rather than the one kept by ApplicationBase.
                RechargeData realData = gsonParse.fromJson(gsonParse.toJson(rechargeData), RechargeData.class);
                if (realData != null) {
                    showRechargeDialog(activity, realData, updateXiTongPs, fromChat, iDialogCallback);
                    return true;
                }
            }
        } else if (!first) {
            if (RechargeStyle.NORMAL_2.equals(style)) {
                String jsonData = SharePreferenceHelper.getInstance().getStringValue(SpKeyCfg.KEY_PAY_RECHARGE_NORMAL_DATA, "");
                if (StringUtils.isNotEmpty(jsonData)) {
                    RechargeData rechargeData = new GsonParse().fromJson(jsonData, RechargeData.class);
                    if (rechargeData != null) {
                        showRechargeDialog(activity, rechargeData, updateXiTongPs, fromChat, iDialogCallback);
                        return true;
                    }
                }
            }
        }

        // False tells the caller that no dialog was shown, for example because the style is "1",
        // the data is missing or parsing returned null.
        return false;
    }

    /**
     * 检测是否调用新充值使用
     *
     * @return 返回服务器返回数据
     */
    public String checkUseNewRecharge() {
        // Returns the server-set first_new_charge value only when the first-recharge style is "2"
        // or "3"; otherwise it returns an empty string.
        String style = useStyle(true);
        if (RechargeStyle.FIRST_2.equals(style) || RechargeStyle.FIRST_3.equals(style)) {
            return ApplicationBase.getAfterBean().getFirst_new_charge();
        }
        return "";
    }


    /**
     * Works like checkDataIsNewRecharge, but passes popup_conf itself to the dialog as server data
     * instead of reading its new_charge_popup field.
     */
    public boolean checkDataIsNewRechargeNoJson(FragmentActivity fragmentActivity, String popup_conf, boolean is_first_recharge, boolean fromChat) {
        if (fragmentActivity == null || StringUtils.isEmpty(popup_conf)) {
            return false;
        }
        try {
            String new_charge_popup = popup_conf;
            if (StringUtils.isNotEmpty(new_charge_popup)) {
                // 判断是否能够 充值
                if (CommonUtils.isFirstRecharge() && is_first_recharge) {  // 首冲
                    if (checkRecharge(true, fragmentActivity, new_charge_popup, fromChat, null)) {
                        return true;
                    }
                } else {
                    if (checkRecharge(false, fragmentActivity, new_charge_popup, fromChat, null)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 是否可以 使用新充值展示
     *
     * @return 是否已展示新充值弹框
     */
    public boolean checkDataIsNewRecharge(FragmentActivity fragmentActivity, String popup_conf, boolean is_first_recharge, boolean fromChat) {
        if (fragmentActivity == null || StringUtils.isEmpty(popup_conf)) {
            return false;
        }
        try {
            // popup_conf must be a JSON object, and a parse error is caught below and gives false.
            // A missing new_charge_popup field yields an empty string, which also ends in false.
            JSONObject jsonObject = new JSONObject(popup_conf);
            String new_charge_popup = jsonObject.optString("new_charge_popup");
            if (StringUtils.isNotEmpty(new_charge_popup)) {
                // 判断是否能够 充值
                if (CommonUtils.isFirstRecharge() && is_first_recharge) {  // 首冲
                    if (checkRecharge(true, fragmentActivity, new_charge_popup, fromChat, null)) {
                        return true;
                    }
                } else {
                    if (checkRecharge(false, fragmentActivity, new_charge_popup, fromChat, null)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 根据支付回调数据更新本地充值配置和金币
     */
    public void updateLocalRechargeData(PayCallBackDataBean payCallBackDataBean) {
        // Each part of the callback data is applied only when present, so a partial payload
        // updates only those parts.
        if (payCallBackDataBean == null) {
            return;
        }
        if (payCallBackDataBean.getNew_popup_conf() != null) {
            // Stored as JSON under the key that useStyle and checkRecharge read for normal style
            // "2".
            SharePreferenceHelper.getInstance().setValue(SpKeyCfg.KEY_PAY_RECHARGE_NORMAL_DATA, new GsonParse().toJson(payCallBackDataBean.getNew_popup_conf()));
        }

        // Tracks whether the in-memory AfterBean changed, so the user's cache is rewritten only
        // when first-recharge data or the first_new_charge value arrived.
        boolean saveCache = false;
        // 首充数据是否存在
        if (payCallBackDataBean.getFirst_charge_new_popup() != null) {
            ApplicationBase.getAfterBean().setFirst_charge_new_popup(payCallBackDataBean.getFirst_charge_new_popup());
            saveCache = true;
        }
        // 服务器指定 充值方案
        if (StringUtils.isNotEmpty(payCallBackDataBean.getFirst_new_charge())) {
            ApplicationBase.getAfterBean().setFirst_new_charge(payCallBackDataBean.getFirst_new_charge());
            saveCache = true;
        }
        // 更新客户端缓存
        if (saveCache) {
            // The whole AfterBean is serialized and written to the cache of the user whose id
            // MSConfig returns.
            String afterBean = new GsonParse().toJson(ApplicationBase.getAfterBean());
            if (StringUtils.isNotEmpty(afterBean)) {
                AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).addOrUpdateCccData(afterBean);
            }
        }

        // 充值结果的返回
        if (StringUtils.isNotEmpty(payCallBackDataBean.getGold())) {
            // The gold value is stored after passing through cFloat, and the event sent next
            // carries it after passing through cInt.
            CommonUtils.updateGoldCoin("" + StringUtil.cFloat(payCallBackDataBean.getGold()));

            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00115", "" + StringUtil.cInt(payCallBackDataBean.getGold())));
        }
    }

    /**
     * Stores the id that the next goSuccessPage call opens the success page with.
     */
    public void updateProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 去成功页面
     *
     * @return 是否继续原流程
     */
    public boolean goSuccessPage(Context context) {
        // The page opens once per stored id: the id is cleared after launch, so a second call
        // returns true until updateProductId is called again.
        if (!StringUtils.isEmpty(productId) && context != null) {
            Intent intent = new Intent(context, RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", productId);
            context.startActivity(intent);
            productId = "";
            return false;
        }
        return true;
    }

    /**
     * 是否需要走新充值流程 本地判断
     *
     * @return 是否走新流程
     */
    public boolean checkGoNewRecharge() {
        // A first_new_charge of "1" checks the first-recharge style ("2" or "3"), and "0" checks
        // the normal style ("2"). Any other value, including empty or null, returns false.
        if ("1".equals(ApplicationBase.getAfterBean().getFirst_new_charge())) {
            String isFirst = useStyle(true);
            return RechargeStyle.FIRST_2.equals(isFirst) || RechargeStyle.FIRST_3.equals(isFirst);
        } else if ("0".equals(ApplicationBase.getAfterBean().getFirst_new_charge())) {
            String isRegular = useStyle(false);
            return RechargeStyle.NORMAL_2.equals(isRegular);
        }
        return false;
    }
}
