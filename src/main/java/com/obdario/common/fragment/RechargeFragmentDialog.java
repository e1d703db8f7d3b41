/*
 * Shows a recharge offer taken from a RechargeBean that must be set before the view is created;
 * without it initData returns early and both lists stay empty. The user picks a price, then a pay
 * mode; that either loads a web pay page into the embedded web view or starts an order task whose
 * result comes back through doAfterAscTask and launches Alipay or WeChat pay. Success arrives from
 * the Alipay listener or an EventBus event and ends in goSucc, or waits for onResume if the dialog
 * is not in front. Every dismissal notifies the callback and, depending on the host activity type,
 * finishes, exits or resets that host.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.GenerateOrderAsynctaskNew;
import com.obdario.common.asynctask.PaylistLunboAsyncTask;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PayModeBinder;
import com.obdario.common.model.binder.PriceBinder;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.PayStatisticsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.more.view.KXQPayWebView;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the close and bottom buttons, and IAscNewTaskCallBack so
 * GenerateOrderAsynctaskNew can hand its order result back to doAfterAscTask.
 */
public class RechargeFragmentDialog extends DialogFragment implements View.OnClickListener, IAscNewTaskCallBack {

    private static final String TAG = "RechargeFragmentDialog";

    private RelativeLayout rel_recharge_root;
    private ImageView iv_close;
    private RecyclerView recyclerView_price;
    private TextView dialogTitleTv;
    private TextView dialogDescTv;
    private RecyclerView recyclerView_paymode;

    private TextView iv_recharge;

    private KXQPayWebView payWebView;

    /**
     * The outside-touch flag is read only once, in onCreateDialog, so its setter must run before
     * the dialog is created; the back flag is read on every key press, so later changes still
     * apply.
     */
    private boolean canTouchOutSideCancel = true;
    private boolean canTouchBackCancel = true;

    /**
     * Each pay-mode cell takes SPAN_COUNT / 2 = 2 of the 4 spans, so pay modes are laid out two
     * per row.
     */
    private static final int SPAN_COUNT = 4;
    private MultiTypeAdapter priceAdapter;
    private MultiTypeAdapter paymodeAdapter;

    /**
     * These lists back the adapters; DiffCallback compares them with the new items, and they are
     * then refilled in place so the adapter keeps the same list reference.
     */
    private Items oldPriceItems = new Items();
    private Items oldPaymodeItems = new Items();

    /**
     * The price the user picked; it stays null until a price item is selected, and pay-mode clicks
     * are ignored while it is null.
     */
    private RechargeBean rechargeBean;
    private RechargeBean.RechargeDataBean rechargeDataBean;
    /**
     * Disposed in onDestroy if it is still active.
     */
    Disposable disposable;

    /**
     * Receives onCancel(0) each time dismiss runs, including dismissals caused by a cancel or by
     * goSucc.
     */
    private BaseDialog.IDialogCallback iDialogCallback;

    public BaseDialog.IDialogCallback getDialogCallback() {
        return iDialogCallback;
    }

    public void setDialogCallback(BaseDialog.IDialogCallback dialogCallback) {
        iDialogCallback = dialogCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel); //外部点击取消
        // Returning true consumes the back key so the dialog stays open; returning false lets the
        // dialog's default handling cancel it, which then reaches onCancel.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键
                    if (!canTouchBackCancel) {
                        return true;
                    }
                }

                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_recharge, container, false);
        // initView must run first, because initData writes into the views it looks up.
        initView(root);
        initData();
        // Makes the window transparent and sets it to full width with wrapped height, so only the
        // inflated layout is visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp= dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Unregistered in onDestroy, so onMessageEvent only sees payment events while this
        // fragment exists.
        EventBus.getDefault().register(this);
        return root;
    }

    public RechargeBean getRechargeBean() {
        return rechargeBean;
    }

    public void setRechargeBean(RechargeBean rechargeBean) {
        this.rechargeBean = rechargeBean;
    }

    private void initView(View root) {
        rel_recharge_root = root.findViewById(R.id.rel_recharge_root);
        // Host container that paylistLunbo fills with the marquee.
        frameLayoutMarQuee = root.findViewById(R.id.frameLayoutMarQuee);
        iv_recharge = root.findViewById(R.id.iv_recharge);
        iv_recharge.setOnClickListener(this);
        iv_close = root.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        recyclerView_price = root.findViewById(R.id.recyclerView_price);
        recyclerView_paymode = root.findViewById(R.id.recyclerView_paymode);
        dialogTitleTv = root.findViewById(R.id.dialog_title_tv);
        dialogDescTv = root.findViewById(R.id.dialog_desc_tv);
        payWebView = root.findViewById(com.talraro.jy.R.id.payWebView);
    }

    private void initData() {
        if (rechargeBean == null) {
            return;
        }
        dialogTitleTv.setText(rechargeBean.getTitle());
        dialogDescTv.setText(rechargeBean.getDesc());
        // The bottom text button is shown only when bottom_desc is non-empty; otherwise it is
        // removed from the layout.
        if(!TextUtils.isEmpty(rechargeBean.getBottom_desc())) {
            iv_recharge.setVisibility(View.VISIBLE);
            iv_recharge.setText(rechargeBean.getBottom_desc());
        }else{
            iv_recharge.setVisibility(View.GONE);
        }

        initPrice();
        initPayMode();
        // Records statistics event 4352 when the content is built; pay-mode selection records 4608
        // and the bottom button records 4864.
        PayStatisticsUtils.firstRechargeDialogTool(getContext(), 4352);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onTop is true only between onResume and onPause, and the success handlers use it to
        // choose between navigating now and deferring.
        onTop = true;
        // Deferred success: the pay app comes to the front, onPause clears onTop, success arrives
        // and sets needGoSucc, and on return this branch calls goSucc and clears the flag so it
        // runs only once.
        if (needGoSucc) {
            goSucc(StringUtils.getNotNullString(product_id));
            needGoSucc = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onTop = false;
    }

    private FrameLayout frameLayoutMarQuee;

    private void paylistLunbo() {
        // Fetches the pay-list data in the background and shows a marquee only when its pay_list
        // is non-empty; errors are ignored.
        new PaylistLunboAsyncTask(new IAsyncTaskCallBack<PaylistLunboAsyncTask.PaylistLunboBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(PaylistLunboAsyncTask.PaylistLunboBean bean) {
                if (CheckNullUtils.isNotEmpty(bean.getPay_list())) {
                    CommonUtils.showMarquee(getActivity(), frameLayoutMarQuee, bean, 0);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    /**
     * Builds the vertical price list; selecting an item only stores it in rechargeDataBean, and
     * nothing is paid until a pay mode is picked.
     */
    private void initPrice() {
        priceAdapter = new MultiTypeAdapter(oldPriceItems);
        PriceBinder binder = new PriceBinder();
        binder.setOnItemClickListener(new PriceBinder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(RechargeBean.RechargeDataBean bean) {
                rechargeDataBean = bean;
            }
        });
        priceAdapter.register(RechargeBean.RechargeDataBean.class, binder);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView_price.setLayoutManager(lm);
        recyclerView_price.setAdapter(priceAdapter);

        // When data is null or empty the list stays empty, no price can be chosen, and every
        // pay-mode click returns early.
        if (rechargeBean.getData() != null && rechargeBean.getData().size() > 0) {
            final Items newItems = new Items();
            newItems.addAll(rechargeBean.getData());
            DiffCallback.create(oldPriceItems, newItems, priceAdapter);
            oldPriceItems.clear();
            oldPriceItems.addAll(newItems);
        }
    }

    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";
    private boolean onTop;

    private void initPayMode() {
        paymodeAdapter = new MultiTypeAdapter(oldPaymodeItems);
        PayModeBinder binder = new PayModeBinder();
        binder.setOnItemClickListener(new PayModeBinder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String bean) {
                // Both a selected price and its product id are required; without them the click
                // does nothing.
                if (rechargeDataBean == null || TextUtils.isEmpty(rechargeDataBean.getProduct_id())) {
                    return;
                }
                // Kept in a field so the success handlers can pass it to RechargeSuccActivity
                // after the pay flow returns.
                product_id = rechargeDataBean.getProduct_id();
                // A non-empty web URL selects web payment; pay mode "0" marks web payment and "1"
                // marks SDK payment, and onMessageEvent reads this value to decide whether success
                // may be deferred.
                String url = getWebViewPayUrl(rechargeDataBean.getProduct_id(), bean);
                if (!StringUtils.stringEmpty(url)) {
                    // 跳转到网页支付
                    MSConfig.getInstance().setPayMode("0");
                    // Adds the "dialog" scene to the URL before the web view loads it.
                    url = CommonUtils.webPayAppendScene(url, "dialog");
                    payWebView.loadUrl(url);
                } else {
                    MSConfig.getInstance().setPayMode("1");
                    // Only "alipay" and "wxpay" start an order; any other mode string from
                    // pay_modes does nothing in this branch.
                    if (ALIPAY.equals(bean)){
                        PayStatisticsUtils.firstRechargeDialogTool(getContext(), 4608);
                        new GenerateOrderAsynctaskNew(RechargeFragmentDialog.this, "dialog").execute(rechargeDataBean.getProduct_id(), ALIPAY);
                    } else if (WXPAY.equals(bean)) {
                        PayStatisticsUtils.firstRechargeDialogTool(getContext(), 4608);
                        new GenerateOrderAsynctaskNew(RechargeFragmentDialog.this, "dialog").execute(rechargeDataBean.getProduct_id(), WXPAY);
                    }
                }
            }
        });
        paymodeAdapter.register(String.class, binder);
        GridLayoutManager lm = new GridLayoutManager(getActivity(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int p) {
                return SPAN_COUNT / 2;
            }
        };
        lm.setSpanSizeLookup(spanSizeLookup);
        recyclerView_paymode.setLayoutManager(lm);
        recyclerView_paymode.setAdapter(paymodeAdapter);

        if (!TextUtils.isEmpty(rechargeBean.getPay_modes())) {
            // For example, "alipay,wxpay" gives two items. The length check matters because ","
            // alone splits into an empty array, and in that case the list is left unchanged.
            String[] paymodeArray = rechargeBean.getPay_modes().split(",");
            if (paymodeArray.length > 0) {
                final Items newItems = new Items();
                newItems.addAll(Arrays.asList(paymodeArray));
                DiffCallback.create(oldPaymodeItems, newItems, paymodeAdapter);
                oldPaymodeItems.clear();
                oldPaymodeItems.addAll(newItems);
            }
        }
    }

    /**
     * Returns web_url followed by the product id, as one concatenated string, only when the chosen
     * mode's type is "2" and its web_url is non-empty; in every other case it returns "", which
     * selects SDK payment.
     */
    private String getWebViewPayUrl(String productId, String bean) {
        if (WXPAY.equals(bean)) {
            if ("2".equals(rechargeBean.getWxpay().getType())) {
                if (!StringUtils.stringEmpty(rechargeBean.getWxpay().getWeb_url())) {
                    return rechargeBean.getWxpay().getWeb_url() + productId;
                }
            }
        } else if (ALIPAY.equals(bean)) {
            if ("2".equals(rechargeBean.getAlipay().getType())) {
                if (!StringUtils.stringEmpty(rechargeBean.getAlipay().getWeb_url())) {
                    return rechargeBean.getAlipay().getWeb_url() + productId;
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rensavio.im.R.id.iv_close:
                // When a second popup is configured, the exit dialog is shown first. Its dismissal
                // then dismisses this dialog if it was only hidden.
                boolean isShowed = false;
                // The exit dialog is used only when the after-bean has a second popup and the
                // fragment still has an activity; otherwise the close button dismisses directly.
                if (ApplicationBase.getAfterBean() != null
                        && ApplicationBase.getAfterBean().getSecond_popup() != null
                        && getActivity() != null) {
                    isShowed = true;
                    RechargeExitDialog rechargeExitDialog = new RechargeExitDialog(getActivity(), true);
                    rechargeExitDialog.setCancelable(false);
                    rechargeExitDialog.setCanceledOnTouchOutside(false);
                    rechargeExitDialog.setNotCloseDialog(true);
                    rechargeExitDialog.setSecondPopup(ApplicationBase.getAfterBean().getSecond_popup());
                    // Tapping an item in the exit dialog just dismisses it, which triggers the
                    // dismiss listener below.
                    rechargeExitDialog.setOnItemClickListener((itemView, mPosition) -> rechargeExitDialog.dismiss());
                    // Captured before the exit dialog is shown, so the listener acts on the host
                    // state at the moment of the click.
                    final boolean willFinish = checkWillFinish();
                    rechargeExitDialog.setOnDismissListener((dialog -> {
                        if (willFinish) {
                            dismiss();
                        }
                    }));
                    rechargeExitDialog.show();
                }
                // When the host would be finished, the content is only hidden, so the host stays
                // alive until the exit dialog is dismissed; otherwise this dialog closes at once
                // and the exit dialog stays on its own.
                if (!isShowed) {
                    dismiss();
                }else{
                    if (checkWillFinish()) {
                        rel_recharge_root.setVisibility(View.INVISIBLE);
                    } else {
                        dismiss();
                    }
                }
                break;
            case R.id.iv_recharge:
                // Reports the bottom-button tap before the activity check, so it is counted even
                // without an activity.
                YouMengTools.onEvent(YouMengTools.TC_PAY_GD);
                if (getActivity() != null) {
                    PayStatisticsUtils.firstRechargeDialogTool(getContext(), 4864);
                    // A non-empty skipurl takes precedence over the default coin recharge screen.
                    if (rechargeBean!=null&&!TextUtils.isEmpty(rechargeBean.getSkipurl())){
                        ParseJsonData.parseWebViewTag(rechargeBean.getSkipurl(),getActivity());
                    }else {
                        CommonUtils.goRechargeCoinsActivity(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * RechargeFragmentDialog会往上堆栈，如果在这几个指定界面调用了，消失则需要finish界面
     */
    private boolean checkWillFinish() {
        // Must return true for the same hosts that dismiss finishes or exits:
        // CommonDialogActivity, both searching activities, and RTCStreamingActivity or
        // AudioChatActivity when their rechargeDialog is 0. Keep the two methods in step.
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                return true;
            } else if (getActivity() instanceof RTCStreamingActivity) {
                if (((RTCStreamingActivity) getActivity()).rechargeDialog == 0) {
                    return true;
                }
            } else if (getActivity() instanceof BoySearchingActivity) {
                return true;
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                return true;
            } else if (getActivity() instanceof AudioChatActivity) {
                if (((AudioChatActivity) getActivity()).rechargeDialog == 0){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Routes back-key and outside-touch cancellations through dismiss, so the callback and the
        // host handling run for them too.
        super.onCancel(dialog);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss, such as dismissing after state is saved, are logged
        // instead of thrown, so the callback and the host handling still run.
        try {
            super.dismiss();
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("充值弹框消失异常 RechargeFragmentDialog:" + e.getLocalizedMessage());
        }
        if (iDialogCallback != null) {
            iDialogCallback.onCancel(0);
        }

        // A rechargeDialog value other than 0 makes one dismissal leave the RTC or audio host
        // alone and reset the value to 0; the next dismissal then cancels the call or finishes the
        // activity.
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {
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
                if (((AudioChatActivity) getActivity()).rechargeDialog == 0) {
                    ((AudioChatActivity) getActivity()).finish();
                } else {
                    ((AudioChatActivity) getActivity()).rechargeDialog = 0;
                }
            }
        }
    }

    public void setCanTouchOutSideCancel(boolean canCancel) {
        canTouchOutSideCancel = canCancel;
    }

    public void setCanTouchBackCancel(boolean canCancel) {
        canTouchBackCancel = canCancel;
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Only OrderBean results are handled. errno 0 with a pay mode starts that SDK flow; any other
     * errno shows the server's content as a toast.
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof OrderBean){
            OrderBean orderBean = (OrderBean)bean;
            if (orderBean.getErrno() == 0) {
                if (orderBean.getData() != null && !TextUtils.isEmpty(orderBean.getData().getPaymode())) {
                    switch (orderBean.getData().getPaymode()) {
                        case "alipay":
                            // Alipay needs both a live activity and a non-empty signed order
                            // string; otherwise nothing happens.
                            if (getActivity() != null && !TextUtils.isEmpty(orderBean.getData().getAlipay_sign())) {
                                AliPayHelper.INSTANCE.payByAlipay(getActivity(), orderBean.getData().getAlipay_sign(), new AliPayHelper.OnAliPayListener() {
                                    @Override
                                    public void OnAliPaySuc() {
                                        // Same deferral as onMessageEvent: navigate now if the
                                        // dialog is in front, otherwise let onResume do it.
                                        if (onTop) {
                                            needGoSucc = false;
                                            goSucc(StringUtils.getNotNullString(product_id));
                                        } else {
                                            needGoSucc = true;
                                        }

                                    }

                                    @Override
                                    public void OnAliPayFail(String resultStatus) {
                                        CommonUtils.showPayToast(resultStatus, ALIPAY);
                                    }
                                });
                            }
                            break;
                        case "unionpay":
                            break;
                        case "wxpay":
                            // WeChat pay starts only when wxpay_args is present with a non-empty
                            // appid; the other fields are passed on as they arrive.
                            if (orderBean.getData().getWxpay_args() != null && !TextUtils.isEmpty(orderBean.getData().getWxpay_args().getAppid())) {
                                payByWXPay(orderBean.getData().getWxpay_args().getAppid(),
                                        orderBean.getData().getWxpay_args().getPartnerid(),
                                        orderBean.getData().getWxpay_args().getPrepayid(),
                                        orderBean.getData().getWxpay_args().getPackage_(),
                                        orderBean.getData().getWxpay_args().getNoncestr(),
                                        orderBean.getData().getWxpay_args().getTimestamp(),
                                        orderBean.getData().getWxpay_args().getSign());
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                ToastUtil.showToast(orderBean.getContent());
            }
        }
    }

    private void payByWXPay(String appid, String partnerid, String prepayid, String packageValue, String nonceStr, String timeStamp, String sign) {
        // Registers the app id from UserConstant rather than the order's appid, then sends the
        // signed request; onMessageEvent reports failures of that event under WXPAY.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ApplicationBase.ctx, null);
        msgApi.registerApp(UserConstant.SHARE_APPID);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Shows the dialog with the given transaction and tag and swallows any exception from show; it
     * returns 0 in both cases.
     */
    public int showDialog(FragmentTransaction fragmentTransaction, String tag) {
        try {
            this.show(fragmentTransaction, tag);
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }


    /**
     * Empty until a pay mode is chosen for a priced product; success events that arrive while it
     * is empty are ignored.
     */
    private String product_id = "";


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        switch (event.getCode()) {
            case "me_EVENT_CODE_008":
                // 支付结果
                if (event.getData() instanceof Integer) {
                    int result = (int) event.getData();
                    if (result == 0) {
                        if (StringUtils.isNotEmpty(product_id)) {
                            // Web payments ("0") defer navigation while the dialog is not in
                            // front; SDK payments navigate immediately.
                            if ("0".equals(MSConfig.getInstance().getPayMode())) {
                                if (onTop) {
                                    needGoSucc = false;
                                    goSucc(StringUtils.getNotNullString(product_id));
                                } else {
                                    needGoSucc = true;
                                }
                            } else {
                                goSucc(StringUtils.getNotNullString(product_id));
                            }
                        }
                    } else {
                        CommonUtils.showPayToast(String.valueOf(result), WXPAY);
                    }
                }
                break;
        }
    }

    /**
     * Dismisses first, which runs the callback and the host handling, then opens the success
     * screen with the product id; it does nothing when detached from an activity.
     */
    private void goSucc(String product_id) {
        if (getActivity() != null) {
            dismiss();
            Intent intent = new Intent(getActivity(), RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", product_id);
            startActivity(intent);
        }
    }

    /**
     * Set when success arrives while the dialog is paused, and consumed once by onResume.
     */
    private boolean needGoSucc = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view and the EventBus registration and resets the pay mode to "0", so a
        // later dialog starts in web-pay mode.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (payWebView != null) {
            payWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        MSConfig.getInstance().setPayMode("0");
    }
}
