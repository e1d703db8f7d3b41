/*
 * Shows a bottom-anchored recharge dialog built from a RechargeData bean that setRechargeBean must
 * supply before the view is created; without it onCreateView dismisses at once. initView wires a
 * top grid of tip images, a product list followed by a payment-method row, and the close and
 * ensure buttons, then initData fills them, and loadData may refetch the popup from the server and
 * run initData again. The ensure button either follows a button tag, loads a web payment URL into
 * the embedded web view, or generates an order that doFinish hands to the alipay or wxpay SDK
 * flow. Payment results arrive as EventBus messages, and onResume and onPause decide whether the
 * success page opens now or later. dismiss is overridden so that every close also notifies the
 * callback and updates or finishes the host activity.
 */
package com.obdario.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.GenerateOrderAsynctaskNew;
import com.obdario.common.dialog.PayWaitingDialog;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.more.view.KXQPayWebView;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.pay.adapter.CommonRechargePayTypeBinder;
import com.obdario.pay.adapter.PayDataBinder;
import com.obdario.pay.adapter.RechargePayTypeVerBinder;
import com.obdario.pay.adapter.RechargeTopTipsAdapter;
import com.obdario.pay.asynctask.GetRechargePopupAsyncTask;
import com.obdario.pay.manager.RechargeManager;
import com.obdario.pay.model.GetRechargePopupBean;
import com.obdario.pay.model.PayDataBean;
import com.obdario.pay.model.RechargeData;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.obdario.view.utils.GlobalMsgTopManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation is what onCreate and onDestroy check before registering and unregistering with
 * EventBus, so removing it silently stops onMessageEvent from receiving payment results.
 */
@BindEventMsg
public class RechargeFragmentDialogCommon extends DialogFragment {

    /**
     * Inflated root view; the refetch callback in loadData checks it before repainting.
     */
    private View                               mView;
    /**
     * Called with onCancel(0) from dismiss, so it fires on every close path, including back,
     * outside touch, payment success and the close button.
     */
    private BaseDialog.IDialogCallback         iDialogCallback;
    /**
     * Read only once, in onCreateDialog, so its setter has effect only if called before the dialog
     * is created.
     */
    private boolean                            canTouchOutSideCancel   = true;
    /**
     * Read by the key listener on each back press, so changing it takes effect even while the
     * dialog is showing.
     */
    private boolean                            canTouchBackCancel      = true;

    private RelativeLayout                     rel_recharge_root;
    private ImageView                          iv_close;
    private ImageView                          iv_top_bg;
    private ImageView                          iv_top_tips;
    private ImageView                          iv_top_text_1;
    private TextView                           tv_top_tips_2;
    private RecyclerView                       rvTop;
    private RecyclerView                       rvData;
    private TextView                           tv_ensure;
    private TextView                           tv_corner;
    private RensaVioSVGAImageView                iv_corner;
    private TextView                           tv_get;
    private KXQPayWebView                      payWebView;

    /**
     * Backing list shared with topAdapter and the span-size lookup in initTopView; it is cleared
     * and refilled in place so both keep seeing the same list object.
     */
    private List<RechargeData.TopImgBean>      topList                 = new ArrayList<>();
    private RechargeTopTipsAdapter             topAdapter;

    /**
     * Must be non-null before onCreateView runs; loadData may replace it with server data, after
     * which initData repaints from the new bean.
     */
    private RechargeData                       rechargeData;
    /**
     * Becomes true the first time the exit popup is shown and is never reset, so later close
     * clicks take the branch that hides or dismisses based on checkWillFinish.
     */
    private boolean                            rechargeExitDialogShow;
    private PayWaitingDialog                   waitingDialog;

    /**
     * When false, the close button skips the exit popup and dismisses directly.
     */
    private boolean                            needShowDialog          = true;
    /**
     * Derived in setRechargeBean from new_charge_popup_type equal to 1; it picks the
     * first-recharge artwork and, together with style "1", which payment-type bean is used.
     */
    private boolean                            isFirst;
    /**
     * A non-empty value triggers a server refetch in loadData; empty or null leaves the dialog on
     * the data passed to setRechargeBean.
     */
    private String                             updateServerData;
    private boolean                            isFromChat;
    private static final int                   SPAN_COUNT              = 2;

    /**
     * Its items are chosen by MultiTypeAdapter according to each item's class, registered in
     * initDataView.
     */
    private MultiTypeAdapter                   dataAdapter;
    /**
     * Rebuilt by initData as the product PayDataBean first and one payment-type bean second; the
     * ensure click scans it for the selected product.
     */
    private List<Object>                       dataList                = new ArrayList<>();

    /**
     * Used when the dialog is not first-recharge style "1"; its selected_pay is what the ensure
     * click reads in that case.
     */
    private RechargePayTypeBean                rechargePayTypeBean     = new RechargePayTypeBean();
    /**
     * Used only when isFirst and style "1"; the RechargePayTypeVerBinder callback writes the
     * user's chosen mode into it.
     */
    private RechargePayTypeVerBean             rechargePayTypeVerBean  = new RechargePayTypeVerBean();
    /**
     * Set when a payment starts from this dialog; an empty value makes the payment-result event
     * skip the success page.
     */
    private String                             product_id              = "";
    /**
     * True between onResume and onPause, i.e. while the dialog's host is in the foreground.
     */
    private boolean                            onTop;
    /**
     * Set when a web payment succeeds while the host is in the background, so onResume can open
     * the success page once the user comes back.
     */
    private boolean                            needGoSucc              = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks the runtime class for the annotation; onDestroy repeats the same check so
        // register and unregister always stay paired.
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only affects the next close-button click; the flag is read inside the click handler, not
     * when the view is built.
     */
    public void setNeedShowDialog(boolean needShowDialog) {
        this.needShowDialog = needShowDialog;
    }

    /**
     * Must be set before the view is created, because loadData reads it only once, from
     * onCreateView.
     */
    public void setUpdateServerData(String updateServerData) {
        this.updateServerData = updateServerData;
    }

    public void setFromChat(boolean fromChat) {
        isFromChat = fromChat;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated before the null check so that a view can still be returned when the dialog
        // dismisses itself immediately.
        mView = inflater.inflate(R.layout.fragment_dialog_first_recharge_new, container, false);
        // Without data none of the views or adapters are initialised, and initData would fail on
        // rechargeData, so the dialog closes with the bare layout.
        if (rechargeData == null) {
            dismiss();
            return mView;
        }
        // Order matters: initView creates the adapters and finds the views that initData writes
        // to, and loadData runs last so server data can overwrite the initial render.
        initView(mView);
        initData();
        loadData();
        return mView;
    }

    private void loadData() {
        // When there is nothing to send, the dialog keeps the data it was given and no request is
        // made.
        if (StringUtils.isNotEmpty(updateServerData)) {
            new GetRechargePopupAsyncTask(new IAsyncTaskCallBack<GetRechargePopupBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(GetRechargePopupBean rechargePopupBean) {
                    // The request completes asynchronously, so the callback bails out if the host
                    // activity is finishing or destroyed or this fragment is detached, rather than
                    // touching dead views.
                    if (getActivity() == null || getActivity().isFinishing() ||
                            getActivity().isDestroyed() || RechargeFragmentDialogCommon.this.isDetached()) {
                        return;
                    }
                    if (rechargePopupBean != null && rechargePopupBean.getData() != null) {
                        if (rechargePopupBean == null || null == mView) {
                            return;
                        }

                        // setRechargeBean recomputes isFirst from the new bean before initData
                        // redraws, so the artwork style can switch after the refetch.
                        setRechargeBean(rechargePopupBean.getData());
                        initData();
                    }
                }

                // On failure nothing changes and the dialog keeps showing the data it already
                // rendered.
                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {

                }
            }, updateServerData).execute();
        }
    }

    private void initData() {
        // First-recharge style uses larger header art and tighter margins; the else branch uses
        // the regular recharge art.
        if (isFirst) {// 首次充值
            iv_top_tips.setImageResource(R.drawable.huihui_shouchong_icon);
            iv_top_bg.setImageResource(R.drawable.huihui_shouchong_bg);
            iv_top_text_1.setImageResource(R.drawable.huihui_shouchong_bt);
            if (isFromChat) {
            }

            // A server-provided subtitle wins; otherwise a fixed fallback line is shown.
            if (StringUtils.isNotEmpty(rechargeData.getSub_title_text())) {
                tv_top_tips_2.setText(rechargeData.getSub_title_text());
            } else {
                tv_top_tips_2.setText("钻石余额不足，马上充值别错过缘分");
            }
            ViewGroup.MarginLayoutParams iv_top_tips_params1 = (ViewGroup.MarginLayoutParams) iv_top_tips.getLayoutParams();
            iv_top_tips_params1.width = DisplayUtils.dpToPx(iv_top_tips.getContext(), 120);
            iv_top_tips_params1.height = DisplayUtils.dpToPx(iv_top_tips.getContext(), 100);
            iv_top_tips_params1.leftMargin = DisplayUtils.dpToPx(iv_top_tips.getContext(), 3);
            iv_top_tips.setLayoutParams(iv_top_tips_params1);

            ViewGroup.MarginLayoutParams iv_top_bg_params1 = (ViewGroup.MarginLayoutParams) iv_top_bg.getLayoutParams();
            iv_top_bg_params1.width = ApplicationBase.screen_width;
            // Height scales with screen width at 179/360; for a 1080 px wide screen this gives
            // 1080 * 179 / 360 = 537 px. Multiplying before dividing avoids losing precision in
            // integer division.
            iv_top_bg_params1.height = (ApplicationBase.screen_width * 179 / 360);
            iv_top_bg_params1.topMargin = DisplayUtils.dpToPx(iv_top_bg.getContext(), 31);
            iv_top_bg.setLayoutParams(iv_top_bg_params1);

            ViewGroup.MarginLayoutParams iv_top_text_1_params1 = (ViewGroup.MarginLayoutParams) iv_top_text_1.getLayoutParams();
            iv_top_text_1_params1.width = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 197);
            iv_top_text_1_params1.height = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 43);
            iv_top_text_1_params1.topMargin = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 19);
            iv_top_text_1_params1.leftMargin = 0;
            iv_top_text_1.setLayoutParams(iv_top_text_1_params1);

            ViewGroup.MarginLayoutParams tv_top_tips_2_params1 = (ViewGroup.MarginLayoutParams) tv_top_tips_2.getLayoutParams();
            tv_top_tips_2_params1.leftMargin = DisplayUtils.dpToPx(tv_top_tips_2.getContext(), 3);
            tv_top_tips_2.setLayoutParams(tv_top_tips_2_params1);
        } else {
            // Regular recharge art; the layout values below mirror the first-recharge branch with
            // different sizes.
            iv_top_tips.setImageResource(R.drawable.huihui_chongzhi_icon);
            iv_top_bg.setImageResource(R.drawable.huihui_chongzhi_bj);
            iv_top_text_1.setImageResource(R.drawable.huihui_chongzhi_bt);

            if (StringUtils.isNotEmpty(rechargeData.getSub_title_text())) {
                tv_top_tips_2.setText(rechargeData.getSub_title_text());
            } else {
                tv_top_tips_2.setText("马上充值，别错过缘分~");
            }

            ViewGroup.MarginLayoutParams iv_top_tips_params = (ViewGroup.MarginLayoutParams) iv_top_tips.getLayoutParams();
            iv_top_tips_params.width = DisplayUtils.dpToPx(iv_top_tips.getContext(), 93);
            iv_top_tips_params.height = DisplayUtils.dpToPx(iv_top_tips.getContext(), 97);
            iv_top_tips_params.leftMargin = DisplayUtils.dpToPx(iv_top_tips.getContext(), 13);
            iv_top_tips.setLayoutParams(iv_top_tips_params);

            ViewGroup.MarginLayoutParams iv_top_bg_params = (ViewGroup.MarginLayoutParams) iv_top_bg.getLayoutParams();
            iv_top_bg_params.width = ApplicationBase.screen_width;
            // Same scaling with a 106/360 ratio; on a 1080 px screen this gives 1080 * 106 / 360 =
            // 318 px.
            iv_top_bg_params.height = (ApplicationBase.screen_width * 106 / 360);
            iv_top_bg_params.topMargin = DisplayUtils.dpToPx(iv_top_bg.getContext(), 8);
            iv_top_bg.setLayoutParams(iv_top_bg_params);

            ViewGroup.MarginLayoutParams iv_top_text_1_params = (ViewGroup.MarginLayoutParams) iv_top_text_1.getLayoutParams();
            iv_top_text_1_params.width = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 175);
            iv_top_text_1_params.height = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 35);
            iv_top_text_1_params.topMargin = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 17);
            iv_top_text_1_params.leftMargin = DisplayUtils.dpToPx(iv_top_text_1.getContext(), 8);
            iv_top_text_1.setLayoutParams(iv_top_text_1_params);

            ViewGroup.MarginLayoutParams tv_top_tips_2_params = (ViewGroup.MarginLayoutParams) tv_top_tips_2.getLayoutParams();
            tv_top_tips_2_params.leftMargin = DisplayUtils.dpToPx(tv_top_tips_2.getContext(), 61);
            tv_top_tips_2.setLayoutParams(tv_top_tips_2_params);

        }
        if (rechargeData != null) {
            if (rechargeData.getTop_img() != null) {
                // Clears and refills in place rather than replacing the list, because topAdapter
                // and the span lookup hold this list reference.
                topList.clear();
                topList.addAll(rechargeData.getTop_img());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvTop.getLayoutParams();
                // Three or more tip images get a 3 dp top margin, fewer get 14 dp; the params
                // object is changed in place.
                if (topList.size() >= 3) {
                    layoutParams.topMargin = DPConstants.DP_3;
                } else {
                    layoutParams.topMargin = DPConstants.DP_14;
                }

                topAdapter.notifyDataSetChanged();
            }

            if (rechargeData.getData() != null) {
                // The list is rebuilt from scratch on each call, so a refetch replaces both rows
                // instead of adding to them.
                dataList.clear();
                PayDataBean mRechargeMoneyBean = new PayDataBean();
                mRechargeMoneyBean.setArrow_tag(rechargeData.getArrow_tag());
                mRechargeMoneyBean.setShow_arrow(rechargeData.getShow_arrow());
                mRechargeMoneyBean.setDataBeans(rechargeData.getData());
                dataList.add(mRechargeMoneyBean);
                // First-recharge style "1" uses the vertical payment bean; every other case uses
                // the regular bean marked as a dialog.
                if (isFirst && "1".equals(rechargeData.getStyle())) {
                    rechargePayTypeVerBean.setSelected_pay(rechargeData.getSelected_pay());
                    rechargePayTypeVerBean.setPay_modes(rechargeData.getPay_modes());
                    // Copies the selected product's reduction text onto the alipay and wxpay
                    // entries so the payment row shows the discount for that product; if several
                    // products are marked selected, the last one wins. Relies on getPay_list()
                    // being non-null.
                    for (ProductListDataBean aliPayBean : rechargeData.getData()) {
                        if ("1".equals(aliPayBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(aliPayBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(aliPayBean.getWxReduceText());
                            }
                        }
                    }

                    // The pay list object is shared with rechargeData, so later reduction-text
                    // updates from the product click show up in this row too.
                    rechargePayTypeVerBean.setPay_list(rechargeData.getPay_list());
                    rechargePayTypeVerBean.setTitle("支付方式");
                    dataList.add(rechargePayTypeVerBean);
                }else {
                    rechargePayTypeBean.setSelected_pay(rechargeData.getSelected_pay());
                    rechargePayTypeBean.setPay_modes(rechargeData.getPay_modes());
                    // Same reduction-text copy as the vertical case, applied before the regular
                    // bean takes the pay list.
                    for (ProductListDataBean aliPayBean : rechargeData.getData()) {
                        if ("1".equals(aliPayBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(aliPayBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(aliPayBean.getWxReduceText());
                            }
                        }
                    }

                    rechargePayTypeBean.setPay_list(rechargeData.getPay_list());
                    rechargePayTypeBean.setTitle("支付方式");
                    // Marks the regular payment bean as shown in a dialog, so its binder can tell
                    // this context apart.
                    rechargePayTypeBean.setDialog(true);
                    dataList.add(rechargePayTypeBean);
                }


                dataAdapter.notifyDataSetChanged();
            }

            // With two or more buttons, index 1 becomes the main ensure button and index 0 becomes
            // the secondary tv_get link; with exactly one, it becomes the ensure button and tv_get
            // is hidden.
            if (CheckNullUtils.isNotEmpty(rechargeData.getButton())) {
                if (rechargeData.getButton().size() > 1) {
                    makeEnsure(rechargeData.getButton().get(1));
                    RechargeData.ButtonBeanX buttonBeanX0 = rechargeData.getButton().get(0);
                    if (buttonBeanX0 != null) {
                        tv_get.setVisibility(View.VISIBLE);
                        tv_get.setText(rechargeData.getButton().get(0).getText());
                        // The secondary button only follows its tag; it never starts a payment.
                        tv_get.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonBeanX0 != null) {
                                    ParseJsonData.parseWebViewTag(buttonBeanX0.getTag(), v.getContext());
                                }
                            }
                        });
                    }
                } else {
                    makeEnsure(rechargeData.getButton().get(0));
                    tv_get.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the button bean as the view's tag because the ensure click handler reads its tag and
     * text back from there.
     */
    private void makeEnsure(RechargeData.ButtonBeanX buttonBeanX) {
        tv_ensure.setText(buttonBeanX.getText());
        tv_ensure.setTag(buttonBeanX);
        String corner = buttonBeanX.getCorner();
        String corner_svga = buttonBeanX.getCorner_svga();
        // An animated corner badge takes priority over a text corner; when neither is set both
        // badge views are hidden.
        if (StringUtils.isNotEmpty(corner_svga)) {
            iv_corner.setInterceptDetachedFromWindow(true);
            SvgaManager.getInstance().loadSvga(iv_corner.getContext(), corner_svga, iv_corner);
            iv_corner.setVisibility(View.VISIBLE);
            tv_corner.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(corner)) {
                tv_corner.setText(corner);
                tv_corner.setVisibility(View.VISIBLE);
                iv_corner.setVisibility(View.GONE);
            } else {
                iv_corner.setVisibility(View.GONE);
                tv_corner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here, after the dialog has been created, so the sheet spans
        // the full width, sizes to its content, sits at the bottom and uses the slide animation
        // over a transparent background.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.half_ad_animate_dialog);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the current activity tracked by ActivityLifecycleManager when the fragment
        // has no activity yet.
        Activity activity = getActivity();
        if (activity == null) {
            activity = ActivityLifecycleManager.getInstance().getCurrentActivity().get();
        }
        Dialog dialog = new Dialog(activity,
                R.style.adDialog);
        // Uses the flag value at creation time; later calls to setCanTouchOutSideCancel do not
        // reach this dialog.
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel);
        // Consumes the back key only when back-cancel is disabled; returning false lets the dialog
        // cancel normally, which reaches onCancel and then the overridden dismiss.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            } else {
                if (!canTouchBackCancel) {
                    return true;
                }
                return false;
            }

        });
        if (dialog.getWindow() != null) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it is done while the dialog is still being built here.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }


    public void setCanTouchOutSideCancel(boolean canTouchOutSideCancel) {
        this.canTouchOutSideCancel = canTouchOutSideCancel;
    }

    public void setCanTouchBackCancel(boolean canTouchBackCancel) {
        this.canTouchBackCancel = canTouchBackCancel;
    }

    /**
     * The argument must be non-null, because isFirst is read from it right away.
     */
    public void setRechargeBean(RechargeData rechargeData) {
        this.rechargeData = rechargeData;
        this.isFirst = rechargeData.getNew_charge_popup_type() == 1;
    }

    private void initView(View view) {

        // View ids come from several resource classes, so each lookup must use the class that
        // declares that id in this layout.
        rel_recharge_root = view.findViewById(R.id.rel_recharge_root);
        iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_top_bg = view.findViewById(R.id.iv_top_bg);
        iv_top_tips = view.findViewById(R.id.iv_top_tips);
        iv_top_text_1 = view.findViewById(R.id.iv_top_text_1);
        tv_top_tips_2 = view.findViewById(R.id.tv_top_tips_2);
        rvTop = view.findViewById(R.id.rv_top_tips);
        rvData = view.findViewById(R.id.rv_data);

        tv_ensure = view.findViewById(com.talraro.jy.R.id.tv_ensure);
        tv_corner = view.findViewById(com.talraro.jy.R.id.tv_corner);
        iv_corner = view.findViewById(R.id.iv_corner);
        tv_get = view.findViewById(R.id.tv_get);
        payWebView = view.findViewById(com.talraro.jy.R.id.payWebView);

        // The adapters have to exist before initData calls notifyDataSetChanged on them, so these
        // run inside initView, which comes first.
        initTopView();
        initDataView();
        initButton();
    }

    private void initButton() {
        iv_close.setOnClickListener(v -> {
            // The exit popup appears only when needShowDialog is true, second_popup is present and
            // an activity exists. Its item click closes it, and its dismiss listener dismisses
            // this fragment if it was only hidden.
            if (needShowDialog && rechargeData.getSecond_popup() != null && rechargeData.getSecond_popup() != null && getActivity() != null) {
                // Marks that the exit popup has been shown at least once; the branch below uses it
                // to decide between hiding and dismissing.
                rechargeExitDialogShow = true;
                RechargeExitDialog mRechargeExitDialog = new RechargeExitDialog(getActivity(), true);
                mRechargeExitDialog.setCancelable(false);
                mRechargeExitDialog.setCanceledOnTouchOutside(false);
                mRechargeExitDialog.setSecondPopup(rechargeData.getSecond_popup());
                mRechargeExitDialog.setNotCloseDialog(true);
                mRechargeExitDialog.setOnItemClickListener((view1, data) -> mRechargeExitDialog.dismiss());
                // Captured at click time because the host's rechargeDialog value can change before
                // the popup is closed.
                final boolean willFinish = checkWillFinish();
                mRechargeExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (willFinish) {
                            dismiss();
                        }
                    }
                });
                // Shown on top of this dialog; its dismiss listener finishes the flow later when
                // willFinish was true.
                mRechargeExitDialog.show();
            }
            // Without the popup the dialog simply closes. With it, if closing would end the host,
            // only the content is hidden so the popup stays over the host; otherwise this dialog
            // closes and the popup remains.
            if (!rechargeExitDialogShow) {
                dismiss();
            } else {
                if (checkWillFinish()) {
                    rel_recharge_root.setVisibility(View.GONE);
                } else {
                    dismiss();
                }
            }
        });

        tv_ensure.setOnClickListener(v -> {
            // Ignores repeated taps within the fast-click window so one tap cannot start two
            // orders.
            if (ActivityUtils.isFastClick()) {
                return;
            }

            // The tag is the button bean set by makeEnsure; with no bean set, the click does
            // nothing.
            Object tag=tv_ensure.getTag();
            if (tag instanceof RechargeData.ButtonBeanX){
                RechargeData.ButtonBeanX btn=(RechargeData.ButtonBeanX)tag;
                // A non-empty button tag turns the ensure button into a link handled by
                // parseWebViewTag, and no payment is attempted.
                if (StringUtils.isNotEmpty(btn.getTag())) {
                    ParseJsonData.parseWebViewTag(btn.getTag(), getContext());
                } else {
                    // Checks connectivity before creating an order and stops with a toast if there
                    // is none.
                    if(!NetState.checkNetConnection()){
                        ToastHelper.showRensaVioToast("网络异常，请检查网络");
                        return;
                    }
                    ProductListDataBean selectedProductListDataBean = null;
                    if(CheckNullUtils.isNotEmpty(dataList)){
                        // Picks the product marked default_selected "1"; when several are marked,
                        // the last one found wins, and when none is marked nothing is paid.
                        for (Object obj : dataList) {
                            if (obj instanceof PayDataBean) {
                                List<ProductListDataBean> dataBeans = ((PayDataBean) obj).getDataBeans();
                                if (CheckNullUtils.isNotEmpty(dataBeans)) {
                                    for (ProductListDataBean productListDataBean : dataBeans) {
                                        if ("1".equals(productListDataBean.getDefault_selected())) {
                                            selectedProductListDataBean = productListDataBean;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String item="";
                    // Reads the mode from whichever payment bean initData placed in the list,
                    // using the same isFirst and style test.
                    if(isFirst && "1".equals(rechargeData.getStyle())){
                        item = rechargePayTypeVerBean.getSelected_pay();
                    }else{
                        item = rechargePayTypeBean.getSelected_pay();
                    }

                    if(selectedProductListDataBean != null && StringUtils.isNotEmpty(selectedProductListDataBean.getId())){
                        @NonNull ProductListDataBean finalSelectedProductListDataBean = selectedProductListDataBean;
                        // Remembered so the payment-result event can open the success page for
                        // this product.
                        product_id = finalSelectedProductListDataBean.getId();
                        // A non-empty URL means the chosen mode is configured for web payment; an
                        // empty string sends the flow to the SDK order path below.
                        String url = getWebViewPayUrl(finalSelectedProductListDataBean.getId(),item);
                        if(!StringUtils.stringEmpty(url)){
                            // Pay mode "0" marks a web payment; onMessageEvent reads it to decide
                            // whether the success page must wait until the host is resumed.
                            MSConfig.getInstance().setPayMode("0");
                            url = CommonUtils.webPayAppendScene(url,"dialog");
                            payWebView.loadUrl(url);
                        }else{
                            if("alipay".equals(item)){
                                // The waiting dialog stays up until doFinish, the payment result,
                                // onResume or onDestroy dismisses it.
                                showWaiting();
                                // Pay mode "1" marks an SDK payment, whose success page opens
                                // immediately when the result event arrives.
                                MSConfig.getInstance().setPayMode("1");
                                // The order request runs asynchronously and passes its result to
                                // doFinish with the product id captured above.
                                new GenerateOrderAsynctaskNew(new IAscNewTaskCallBack() {
                                    @Override
                                    public void dobeforeAscTask() {

                                    }

                                    @Override
                                    public void doAfterAscTask(BaseBean result) {
                                        doFinish(finalSelectedProductListDataBean.getId(),result);
                                    }
                                }, "dialog").execute(selectedProductListDataBean.getId(), "alipay");
                            }else if("wxpay".equals(item)){
                                // Same order flow as alipay, requesting a wxpay order for the
                                // selected product.
                                showWaiting();
                                MSConfig.getInstance().setPayMode("1");
                                new GenerateOrderAsynctaskNew(new IAscNewTaskCallBack() {
                                    @Override
                                    public void dobeforeAscTask() {

                                    }

                                    @Override
                                    public void doAfterAscTask(BaseBean result) {
                                        doFinish(finalSelectedProductListDataBean.getId(),result);
                                    }
                                }, "dialog").execute(selectedProductListDataBean.getId(),"wxpay");
                            }

                        }
                    }

                }
                return;
            }
        });
    }

    final void doFinish(String id,BaseBean result){
        // The product id is recorded before the result is checked, and it is cleared again only
        // when the result is not an OrderBean.
        RechargeManager.getInstance().updateProductId(id);
        if (result instanceof OrderBean) {
            OrderBean orderBean = (OrderBean) result;
            // errno 0 means the order was created; any other value closes the waiting dialog and
            // shows the server's message.
            if (orderBean.getErrno() == 0) {
                if (orderBean.getData() != null) {
                    if (!TextUtils.isEmpty(orderBean.getData().getPaymode())) {
                        // The server's paymode decides which SDK is invoked. When the signing data
                        // is missing, or the mode is unknown, the waiting dialog is closed and no
                        // payment starts.
                        switch (orderBean.getData().getPaymode()) {
                            case "alipay":// 支付宝支付
                                if (!TextUtils.isEmpty(orderBean.getData().getAlipay_sign())) {
                                    payByAlipay(orderBean.getData().getAlipay_sign(),id);
                                } else {
                                    dismissWaiting();
                                }
                                break;
                            case "unionpay":// 银联支付
                                break;
                            case "wxpay":// 微信支付
                                // Only calls the SDK when there are wxpay arguments with an app
                                // id; the other fields are passed on as received.
                                if (orderBean.getData().getWxpay_args() != null && !TextUtils.isEmpty(orderBean.getData().getWxpay_args().getAppid())) {
                                    payByWXPay(orderBean.getData().getWxpay_args().getAppid(),
                                            orderBean.getData().getWxpay_args().getPartnerid(),
                                            orderBean.getData().getWxpay_args().getPrepayid(),
                                            orderBean.getData().getWxpay_args().getPackage_(),
                                            orderBean.getData().getWxpay_args().getNoncestr(),
                                            orderBean.getData().getWxpay_args().getTimestamp(),
                                            orderBean.getData().getWxpay_args().getSign());
                                } else {
                                    dismissWaiting();
                                }
                                break;
                            default:
                                dismissWaiting();
                        }
                    } else {
                        dismissWaiting();
                    }
                } else {
                    dismissWaiting();
                }
            } else {
                dismissWaiting();
                ToastHelper.showRensaVioToast(orderBean.getContent());
            }
        }else{
            dismissWaiting();
            RechargeManager.getInstance().updateProductId("");
        }
    }

    private void initDataView() {
        // The adapter wraps dataList itself, so initData only has to refill the list and notify.
        dataAdapter = new MultiTypeAdapter(dataList);

        PayDataBinder rechargeMoneyBinder = new PayDataBinder();
        rechargeMoneyBinder.setCallBack(new PayDataBinder.OnCallBack() {
            @Override
            public void onClick(String tag) {
                ParseJsonData.parseWebViewTag(tag, getActivity());
            }
        });
        // When a product is tapped, its reduction texts are copied onto the shared alipay and
        // wxpay entries and the whole list is refreshed, so the payment row shows the discount for
        // the new choice.
        rechargeMoneyBinder.setCallItemBack(new PayDataBinder.OnCallItemBack() {
            @Override
            public void onClick(ProductListDataBean mCornerData) {
                if (mCornerData != null) {
                    if (rechargeData.getPay_list().getAlipay() != null) {
                        rechargeData.getPay_list().getAlipay().setImmediate_reduction(mCornerData.getAli_reduce_text());
                    }
                    if (rechargeData.getPay_list().getWxpay() != null) {
                        rechargeData.getPay_list().getWxpay().setImmediate_reduction(mCornerData.getWxReduceText());
                    }
                }
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });
        // MultiTypeAdapter picks a binder from each item's class; every class that initData adds
        // to dataList needs a registration here.
        dataAdapter.register(PayDataBean.class, rechargeMoneyBinder);
        dataAdapter.register(RechargePayTypeBean.class, new CommonRechargePayTypeBinder());
        dataAdapter.register(SpaceBean.class, new CommonSpaceBinder());

        RechargePayTypeVerBinder rechargePayTypeBinder = new RechargePayTypeVerBinder();
        // The vertical payment row reports the user's choice here, and the ensure click later
        // reads it from rechargePayTypeVerBean.
        rechargePayTypeBinder.setCallBack(new RechargePayTypeVerBinder.OnCallBack() {
            @Override
            public void onClick(String selected) {
                rechargePayTypeVerBean.setSelected_pay(selected);
                dataAdapter.notifyDataSetChanged();
            }
        });
        dataAdapter.register(RechargePayTypeVerBean.class, rechargePayTypeBinder);

        // A single-column grid with 8 dp spacing, effectively a vertical list with gaps.
        GridSpacingItemDecoration mDecoration = new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(ApplicationBase.ctx, 8), DisplayUtils.dpToPx(ApplicationBase.ctx, 8), false, false);
        rvData.addItemDecoration(mDecoration);

        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(mGridLayoutManager);
        rvData.setAdapter(dataAdapter);
    }

    private void initTopView() {

        topAdapter = new RechargeTopTipsAdapter(topList);
        rvTop.setAdapter(topAdapter);

        // A 6-span grid allows halves (3) and full rows (6). With 3 items the first two share a
        // row and the third spans it; 2 items share one row; 1 item is full width; any other
        // count, including 0 or more than 3, falls back to two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (CheckNullUtils.isNotEmpty(topList)) {
                    if (topList.size() == 3) {
                        if (position == 0 || position == 1) {
                            return 3;
                        } else {
                            return 6;
                        }
                    } else if (topList.size() == 2) {
                        return 3;
                    } else if (topList.size() == 1) {
                        return 6;
                    }
                }
                return 3;
            }
        };

        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTop.setLayoutManager(gridLayoutManager);
        // Adds 30 dp horizontal spacing between columns and no vertical spacing.
        rvTop.addItemDecoration(new GridSpacingItemDecoration(6, DPConstants.DP_30, 0, false, false));
        rvTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The negative bottom offset pulls each row 10 dp up into the previous one, so the
                // tip images overlap vertically.
                outRect.bottom = -DPConstants.DP_10;
            }
        });
    }

    /**
     * Returns whatever setDialogCallback stored, which may be null.
     */
    public BaseDialog.IDialogCallback getiDialogCallback() {
        return iDialogCallback;
    }

    public void setDialogCallback(BaseDialog.IDialogCallback dialogCallback) {
        this.iDialogCallback = dialogCallback;
    }

    /**
     * Any exception from show, for example when state is already saved, is swallowed, and the
     * method returns 0 in every case.
     */
    public int showDialog(FragmentTransaction ft, String tag) {
        try {

            show(ft, tag);
        } catch (Exception e) {

        }
        return 0;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Routes cancel through the overridden dismiss so the callback and host-activity handling
        // run for back and outside touches too.
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // Allows state loss so dismissing after onSaveInstanceState does not throw; any other
            // failure is only printed, and the rest of the method still runs.
            super.dismissAllowingStateLoss();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // Runs on every call, so code paths that call dismiss more than once also notify the
        // callback more than once.
        if (this.iDialogCallback != null) {
            this.iDialogCallback.onCancel(0);
        }
        // The host's type decides what closing means: a common dialog host finishes; the streaming
        // and audio hosts either end the call or finish, or, if their rechargeDialog is nonzero,
        // only reset it to 0; the searching hosts run handleExit.
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {    //视频聊天
                // A zero rechargeDialog cancels the outgoing call; any other value is reset to 0
                // so the call keeps running.
                if (((RTCStreamingActivity) getActivity()).rechargeDialog == 0) {
                    ((RTCStreamingActivity) getActivity()).cancelCallOut();
                } else {
                    ((RTCStreamingActivity) getActivity()).rechargeDialog = 0;
                }

            } else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity) getActivity()).handleExit();
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity) getActivity()).handleExit();
            } else if (getActivity() instanceof AudioChatActivity) {
                // A zero rechargeDialog finishes the audio chat; any other value is reset to 0 and
                // the activity stays open.
                if (((AudioChatActivity) getActivity()).rechargeDialog == 0) {
                    getActivity().finish();
                } else {
                    ((AudioChatActivity) getActivity()).rechargeDialog = 0;
                }
            }
        }
    }


    /**
     * Mirrors dismiss's host branches and returns true exactly when dismissing would finish, exit
     * or cancel in the host; it returns false without an activity or for any other host.
     */
    private boolean checkWillFinish() {
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                return true;
            } else if (getActivity() instanceof RTCStreamingActivity) {    //视频聊天
                return ((RTCStreamingActivity) getActivity()).rechargeDialog == 0;
            } else if (getActivity() instanceof BoySearchingActivity) {
                return true;
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                return true;
            } else if (getActivity() instanceof AudioChatActivity) {
                return ((AudioChatActivity) getActivity()).rechargeDialog == 0;
            }
        }

        return false;
    }


    /**
     * 微信支付
     */
    private void payByWXPay(String appid, String partnerid, String prepayid, String _package, String noncestr, String timestamp, String sign) {
        // Records the jump-activity setting in MSConfig before leaving the app for payment.
        MSConfig.getInstance().setJumpActivity(4);
        // The API is created with the application context and registered under the app's share app
        // id before sending.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ApplicationBase.ctx, null);
        msgApi.registerApp(UserConstant.SHARE_APPID);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = _package;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // No result comes back here; the waiting dialog is closed later by onResume, the
        // payment-result event or onDestroy.
        msgApi.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(String alipay_sign, String productId) {
        // The helper reports through the listener. On success the waiting dialog closes, a toast
        // shows only if goSuccessPage returns true, and the dialog is dismissed; on failure only a
        // pay toast is shown and the dialog stays open.
        AliPayHelper.INSTANCE.payByAlipay(getActivity(), alipay_sign, new AliPayHelper.OnAliPayListener() {
            @Override
            public void OnAliPaySuc() {
                dismissWaiting();
                if(RechargeManager.getInstance().goSuccessPage(getContext())){
                    ToastHelper.showRensaVioToast("充值成功");
                }
                dismiss();
            }

            @Override
            public void OnAliPayFail(String resultStatus) {
                dismissWaiting();
                CommonUtils.showPayToast(resultStatus, "alipay");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }

        // Resets the pay mode to "0" so a later payment-result event is not read as an SDK payment
        // from this dialog.
        MSConfig.getInstance().setPayMode("0");
        if(payWebView != null){
            // Destroys the embedded web view along with the fragment.
            payWebView.destroy();
        }
        // Closes a still-open waiting dialog so its window does not outlive the fragment.
        dismissWaiting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // Any exception while dismissing on this event is ignored.
        if ("EVENT_CODE_0156".equals(event.getCode())) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }else if("me_EVENT_CODE_008".equals(event.getCode())) {
            // 支付结果，0 为成功
            dismissWaiting();
            // The result is only handled when the event data is an Integer; 0 means success and
            // anything else produces a failure toast.
            if(event.getData() instanceof Integer){
                int result = (int)event.getData();
                if(result == 0){
                    // An empty product_id means no payment was started from this dialog, so a
                    // success event is ignored.
                    if(StringUtils.isNotEmpty(product_id)){
                        // A web payment (mode "0") opens the success page only when the host is in
                        // the foreground and otherwise defers it to onResume through needGoSucc;
                        // SDK payments open it immediately.
                        if("0".equals(MSConfig.getInstance().getPayMode())){
                            if(onTop){
                                needGoSucc = false;
                                goSucc(StringUtils.getNotNullString(product_id));
                            }else{
                                needGoSucc = true;
                            }
                        }else {
                            goSucc(StringUtils.getNotNullString(product_id));
                        }
                    }

                }else{
                    // The numeric result is passed to showPayToast as text under the wxpay mode.
                    CommonUtils.showPayToast(String.valueOf(event.getData()), "wxpay");
                }
            }


        }
    }

    /**
     * Returns the mode's web_url with the product id appended when that mode's type is "2" and
     * web_url is non-empty, e.g. web_url "X" and id "12" give "X12"; otherwise "". The matching
     * pay-list entry must be non-null.
     */
    private String getWebViewPayUrl(String productId,String item){
        if("wxpay".equals(item)){
            if("2".equals(rechargeData.getPay_list().getWxpay().getType())
                    && StringUtils.isNotEmpty(rechargeData.getPay_list().getWxpay().getWeb_url())){
                return rechargeData.getPay_list().getWxpay().getWeb_url() + productId;
            }
        }else if("alipay".equals(item)){
            if("2".equals(rechargeData.getPay_list().getAlipay().getType())
                    && StringUtils.isNotEmpty(rechargeData.getPay_list().getAlipay().getWeb_url())){
                return rechargeData.getPay_list().getAlipay().getWeb_url() + productId;
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the dialog as in the foreground and runs a success page deferred while it was in
        // the background, then clears the flag so it opens only once.
        onTop = true;
        if(needGoSucc){
            goSucc(StringUtils.getNotNullString(product_id));
            needGoSucc = false;
        }
        // Returning from an external payment app ends in onResume, so the waiting dialog is closed
        // here even if no result event has arrived.
        dismissWaiting();
    }

    @Override
    public void onPause() {
        super.onPause();
        onTop = false;
    }

    /**
     * Does nothing without an activity; otherwise it dismisses first, so host handling runs, and
     * then starts the success page with the product id.
     */
    private void goSucc(String productID){
        if(getActivity() != null){
            dismiss();
            Intent intent = new Intent(getActivity(), RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID",productID);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks the recharge dialog as showing for GlobalMsgTopManager while the fragment is
        // attached; onDetach clears the flag.
        GlobalMsgTopManager.getInstance().setRechargeDialogShow(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GlobalMsgTopManager.getInstance().setRechargeDialogShow(false);
    }

    private void showWaiting(){
        // Created lazily once and reused for every later payment attempt.
        if(waitingDialog == null){
            waitingDialog = new PayWaitingDialog(getContext(),false);
        }
        waitingDialog.show();
    }

    private void dismissWaiting(){
        // Safe to call repeatedly; it only dismisses a waiting dialog that exists and is currently
        // showing.
        if(waitingDialog != null && waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
    }
}
