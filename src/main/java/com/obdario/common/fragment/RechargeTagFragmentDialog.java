/*
 * Shows a recharge dialog with a banner image, a grid of price options and a grid of payment
 * modes, all filled from a RechargeBean that has to be set before the view is created. Tapping an
 * item in either grid stores that choice in a field. The confirm button then starts
 * GenerateOrderAsynctaskNew with the chosen product id and mode. doAfterAscTask receives the
 * resulting OrderBean and passes its signed data to the Alipay helper or the WeChat SDK. Closing
 * the dialog by button, back key or outside touch also finishes or notifies the hosting activity,
 * depending on its type.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.GenerateOrderAsynctaskNew;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PayModeBinder;
import com.obdario.common.model.binder.PriceBinder;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own click listener for the close, confirm and banner views, and as the callback for
 * the order-generating task.
 */
public class RechargeTagFragmentDialog extends DialogFragment implements View.OnClickListener, IAscNewTaskCallBack {

    private static final String TAG = "RechargeTagFragmentDialog";
    private RechargeTipsListener listener;
    /**
     * Both flags are read only in onCreateDialog, so their setters take effect only when called
     * before the dialog is created.
     */
    private boolean canTouchOutSideCancel = true;//是否可以点击外部关闭
    private boolean canTouchBackCancel = true; //是否可以返回键关闭

    public void setListener(RechargeTipsListener listener) {
        this.listener = listener;
    }

    private TextView tv_ensure;
    private ImageView iv_top;
    private ImageView iv_close;
    private RecyclerView recyclerView_price;
    private RecyclerView recyclerView_paymode;
    private MultiTypeAdapter priceAdapter;
    private MultiTypeAdapter paymodeAdapter;
    private RechargeBean rechargeBean;
    private RechargeBean.RechargeDataBean rechargeDataBean;

    /**
     * Holds the mode string last tapped in the pay-mode grid and is null until then. onClick acts
     * only when it equals ALIPAY or WXPAY.
     */
    private String payMode;
    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";
    private static final int SPAN_COUNT = 4;
    /**
     * Each list is the live backing list of its adapter, so replacing its contents changes what
     * the grid shows.
     */
    private Items oldPriceItems = new Items();
    private Items oldPaymodeItems = new Items();

    public RechargeBean getRechargeBean() {
        return rechargeBean;
    }

    public void setRechargeBean(RechargeBean rechargeBean) {
        this.rechargeBean = rechargeBean;
    }

    private FrameLayout fl_recharge;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open. Returning false
                // lets the default cancel run, which then reaches onCancel and dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && !canTouchBackCancel) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData fills the views and recycler views
        // that initView looks up.
        View view = inflater.inflate(R.layout.fragment_dialog_recharge_tag, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        fl_recharge = view.findViewById(R.id.fl_recharge);
        fl_recharge.setOnClickListener(this);
        iv_top = view.findViewById(R.id.iv_top);
        // The close and confirm ids come from other resource packages, and onClick compares
        // against those same constants.
        iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);

        tv_ensure = view.findViewById(com.talraro.jy.R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);

        recyclerView_price = view.findViewById(R.id.recyclerView_price);
        recyclerView_paymode = view.findViewById(R.id.recyclerView_paymode);
    }

    private void initData() {
        // Without a bean the grids are never set up and nothing can be selected, so the confirm
        // button does nothing.
        if (rechargeBean == null) return;
        ImageLoader.getInstance().displayImage(rechargeBean.getUrl(), iv_top, UserConstant.Options);

        initPrice();

        initPayMode();
    }

    private void initPrice() {
        // The adapter wraps oldPriceItems itself, which is why the list is refilled below instead
        // of being replaced with a new one.
        priceAdapter = new MultiTypeAdapter(oldPriceItems);

        PriceBinder priceBinder = new PriceBinder();
        priceBinder.setOnItemClickListener(new PriceBinder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(RechargeBean.RechargeDataBean item) {
                // Each tap replaces the previous choice, so only the last tapped price is ordered.
                rechargeDataBean = item;
            }
        });
        priceAdapter.register(RechargeBean.RechargeDataBean.class, priceBinder);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Every position spans 2 of the 4 columns, giving two price cards per row. For
                // example, 6 prices fill 3 rows.
                switch (i) {
                    case 0:
                        return 2;
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    case 3:
                        return 2;
                    default:
                        return 2;
                }

            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        recyclerView_price.addItemDecoration(CommItemDecoration.createHorizontal(getActivity(), getResources().getColor(R.color.translucent_background), AppTool.dip2px(ApplicationBase.ctx, 10)));
        recyclerView_price.setLayoutManager(layoutManager);
        recyclerView_price.setAdapter(priceAdapter);
        if (rechargeBean.getData() != null && rechargeBean.getData().size() > 0) {
            Items items = new Items();
            items.addAll(rechargeBean.getData());
            // The old and new lists go to DiffCallback together with the adapter. The old list is
            // then refilled so the adapter's backing list holds the new items.
            DiffCallback.create(oldPriceItems, items, priceAdapter);
            oldPriceItems.clear();
            oldPriceItems.addAll(items);
        }
    }

    private void initPayMode() {
        paymodeAdapter = new MultiTypeAdapter(oldPaymodeItems);

        PayModeBinder payModeBinder = new PayModeBinder();
        payModeBinder.setOnItemClickListener(new PayModeBinder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String item) {
                payMode = item;
            }
        });

        paymodeAdapter.register(String.class, payModeBinder);
        final GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (i) {
                    case 0:
                        return 2;
                    case 1:
                        return 2;
                    default:
                        return 2;
                }
            }
        };
        layoutManager1.setSpanSizeLookup(spanSizeLookup);

        recyclerView_paymode.setLayoutManager(layoutManager1);
        recyclerView_paymode.setAdapter(paymodeAdapter);
        // pay_modes is a comma-separated string. For example, "alipay,wxpay" yields two String
        // items that share one row at 2 columns each.
        if (!TextUtils.isEmpty(rechargeBean.getPay_modes())) {
            String[] split = rechargeBean.getPay_modes().split(",");
            if (split != null && split.length > 0) {
                Items items = new Items();
                for (int i = 0; i < split.length; i++) {
                    items.add(split[i]);
                }
                DiffCallback.create(oldPaymodeItems, items, paymodeAdapter);
                oldPaymodeItems.clear();
                oldPaymodeItems.addAll(items);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.rensavio.im.R.id.iv_close) {
            dismiss();
        } else if (id == com.talraro.jy.R.id.tv_ensure) {     //点击充值
            // Nothing happens unless a price with a non-empty product id is selected and the
            // chosen mode is exactly alipay or wxpay.
            if (rechargeDataBean != null && !TextUtils.isEmpty(rechargeDataBean.getProduct_id())) {
                if (ALIPAY.equals(payMode)) {
                    new GenerateOrderAsynctaskNew(this, "dialog").execute(rechargeDataBean.getProduct_id(), ALIPAY);
                } else if (WXPAY.equals(payMode)) {
                    new GenerateOrderAsynctaskNew(this, "dialog").execute(rechargeDataBean.getProduct_id(), WXPAY);
                }
            }
        } else if (id == R.id.fl_recharge) {//去充值,跳转原充值页面
            // The banner frame leads to the full recharge screen and leaves this dialog open.
            if (getActivity() != null) {
                CommonUtils.goRechargeCoinsActivity(getActivity());
            }
        }
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, and then the host activity reacts according to its type.
        super.dismiss();
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                ((CommonDialogActivity) getActivity()).finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {
                // A rechargeDialog value of 0 makes closing cancel the outgoing call. Any other
                // value, such as 1, is reset to 0 so the call goes on and the next close cancels
                // it.
                if (((RTCStreamingActivity) getActivity()).rechargeDialog == 0){
                    ((RTCStreamingActivity) getActivity()).cancelCallOut();
                } else {
                    ((RTCStreamingActivity) getActivity()).rechargeDialog = 0;
                }
            } else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity) getActivity()).handleExit();
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity) getActivity()).handleExit();
            } else if (getActivity() instanceof AudioChatActivity) {
                ((AudioChatActivity) getActivity()).finish();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by outside touch or back key is sent through dismiss, so the host gets the
        // same handling as the close button.
        dismiss();
    }

    public void setCanTouchOutSideCancel(boolean canTouchOutSideCancel) {
        this.canTouchOutSideCancel = canTouchOutSideCancel;
    }

    /**
     * 设置是否按返回键取消dialog,默认可点击
     */
    public void setCanTouchBackCancel(boolean canTouchBackCancel) {
        this.canTouchBackCancel = canTouchBackCancel;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean entity) {
        // Only OrderBean results are handled, and any other entity is ignored.
        if (entity instanceof OrderBean) {
            final OrderBean bean = (OrderBean) entity;
            // An errno of 0 means the order was created. Any other value shows the content text
            // returned with the order.
            if (bean.getErrno() == 0) {
                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getPaymode())) {
                    switch (bean.getData().getPaymode()) {
                        case "alipay":
                            // The Alipay branch needs an attached activity and a non-empty sign.
                            // Unlike the WeChat branch, it leaves the dialog open while payment
                            // runs.
                            if (getActivity() != null && !TextUtils.isEmpty(bean.getData().getAlipay_sign())) {

                                AliPayHelper.INSTANCE.payByAlipay(getActivity(), bean.getData().getAlipay_sign(), new AliPayHelper.OnAliPayListener() {
                                    @Override
                                    public void OnAliPaySuc() {
                                        // The success toast text means the recharge succeeded.
                                        // Failures pass the status to CommonUtils.showPayToast for
                                        // alipay.
                                        ToastUtil.showToast("充值成功");
                                    }

                                    @Override
                                    public void OnAliPayFail(String status) {
                                        CommonUtils.showPayToast(status, "alipay");
                                    }
                                });


                            }
                            break;
                        // A unionpay order is accepted with no further action.
                        case "unionpay":
                            break;
                        case "wxpay":
                            // The WeChat request is sent only when the order carries wxpay
                            // arguments with an app id, and the dialog closes right after sending.
                            if (bean.getData().getWxpay_args() != null && !TextUtils.isEmpty(bean.getData().getWxpay_args().getAppid())) {
                                payByWXPay(bean.getData().getWxpay_args().getAppid(), bean.getData().getWxpay_args().getPartnerid(),
                                        bean.getData().getWxpay_args().getPrepayid(), bean.getData().getWxpay_args().getPackage_(),
                                        bean.getData().getWxpay_args().getNoncestr(), bean.getData().getWxpay_args().getTimestamp(),
                                        bean.getData().getWxpay_args().getSign());
                                dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                ToastUtil.showToast(bean.getContent());
            }

        }
    }

    /**
     * 微信支付
     */
    private void payByWXPay(String appid, String partnerid, String prepay_id, String package_, String nonce_str, String timestamp, String sign) {
        // The API object is registered with UserConstant.SHARE_APPID, while the PayReq below
        // carries the app id returned with the order.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ApplicationBase.ctx, null);
        msgApi.registerApp(UserConstant.SHARE_APPID);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepay_id;
        request.packageValue = package_;
        request.nonceStr = nonce_str;
        request.timeStamp = timestamp;
        request.sign = sign;
        // Every order argument is copied unchanged into the matching PayReq field before sendReq
        // hands the request to WeChat.
        msgApi.sendReq(request);
    }


    public interface RechargeTipsListener {
        void ok(String tips);
    }

    Disposable disposable;

    /**
     * Any exception thrown by show is caught and discarded, and 0 is returned whether or not the
     * dialog was shown.
     */
    public int showDialog(FragmentTransaction ft, String tag) {
        try {
            show(ft, tag);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription, if one is set, is disposed only when it is still active, so destroying
        // the fragment twice does no harm.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
