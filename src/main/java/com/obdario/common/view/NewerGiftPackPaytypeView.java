/*
 * A payment-method picker view. handleData turns a PaymodInfoBean into a two-column grid of pay
 * options, tracks the chosen mode in both the item binder and the bean, and fills in the confirm
 * button. Confirm asks mPresenter to commit an order for buttonBean's product with the selected
 * mode, and onOrderCommitSuccess then starts the wxpay or alipay flow. Payment results arrive as
 * EventBus messages, received only while the view is attached to a window, and end in the
 * listener's onDismiss; a successful wxpay result also opens the success screen. Close can first
 * show an exit dialog built from secondPopup.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.common.adapter.binder.NewerGiftPayTypeItemBinder;
import com.obdario.common.dialog.NewerGiftPackPaytypeDialog;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.presenter.NewerGiftContract;
import com.obdario.common.presenter.NewerGiftPresenter;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.more.view.RechargeSuccActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation is what onAttachedToWindow and onDetachedFromWindow check before registering with
 * EventBus.
 */
@BindEventMsg
public class NewerGiftPackPaytypeView extends FrameLayout implements View.OnClickListener, NewerGiftContract.ViewOrderCommit {

    private static final String TAG = "NewerGiftPackPaytypeView";
    private PaymodInfoBean                  paymod_info;
    private ButtonBean              buttonBean;
    private OnNewerGiftPackPaytypeListener onNewerGiftPackPaytypeListener;
    private RecyclerView       recyclerView;
    private ImageView          iv_close;
    private MultiTypeAdapter   multiTypeAdapter;
    /**
     * Backing list for the adapter. handleData clears and refills this same instance, so the
     * adapter never needs replacing.
     */
    private List               list       = new ArrayList();
    private TextView tv_corner;
    private TextView tv_ensure;
    /**
     * Saved when an order commit succeeds and read by the wxpay result event to open the success
     * screen. It stays empty until then.
     */
    private String             product_id = "";
    /**
     * The binder's selected_pay field is written on every item click and every handleData call.
     */
    private NewerGiftPayTypeItemBinder        binder = new NewerGiftPayTypeItemBinder();
    private SecondPopup                       secondPopup;
    /**
     * Assigned only in setPresenter; while it is null, confirm sends nothing.
     */
    private NewerGiftContract.Presenter mPresenter;

    public NewerGiftPackPaytypeView(Context context) {
        this(context, null);
    }

    public NewerGiftPackPaytypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGiftPackPaytypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack_paytype, this);
        // The new presenter is not stored here; mPresenter stays null unless setPresenter is
        // called.
        new NewerGiftPresenter(this);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_corner = findViewById(R.id.tv_corner);
        tv_ensure = findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // Spacing decoration for a 2-span grid with a 12dp gap converted to pixels, matching the
        // 2-column layout manager below.
        GridSpacingItemDecoration horizontalItemDecoration = new GridSpacingItemDecoration(2, AppTool.dip2px(ApplicationBase.ctx, 12), 0, false, false);
        recyclerView.addItemDecoration(horizontalItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter wraps the list field itself, so later edits to list need only
        // notifyDataSetChanged.
        multiTypeAdapter = new MultiTypeAdapter(list);
        multiTypeAdapter.register(RechargePayTypeItemBean.class, binder);
        recyclerView.setAdapter(multiTypeAdapter);
    }


    /**
     * A null bean is stored but nothing is rebuilt, so the previous grid and button stay on
     * screen. Otherwise the grid is rebuilt from the comma-separated pay_modes string, in that
     * order.
     */
    public void handleData(PaymodInfoBean infoBean) {
        paymod_info = infoBean;
        if (paymod_info != null) {
            // The listener is replaced on each call and captures this infoBean. A click updates
            // both the binder's highlight and the bean's selected_pay, which confirm reads later.
            binder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<RechargePayTypeItemBean>() {
                @Override
                public void OnItemClick(View view, RechargePayTypeItemBean entity) {
                    binder.selected_pay = entity.getPay_mode();
                    multiTypeAdapter.notifyDataSetChanged();
                    infoBean.setSelected_pay(entity.getPay_mode());
                }
            });
            // The initial highlight comes from the bean's own selected_pay.
            binder.selected_pay = paymod_info.getSelected_pay();
            // The grid is cleared and refreshed before rebuilding, so an empty or missing
            // pay_modes leaves it empty.
            list.clear();
            multiTypeAdapter.notifyDataSetChanged();
            if (StringUtils.isNotEmpty(paymod_info.getPay_modes())) {
                // Example: "alipay,wxpay" gives two items, alipay then wxpay. Entries are not
                // trimmed, so " wxpay" matches neither branch; such an entry still gets an item,
                // built only from its mode string.
                String[] split = paymod_info.getPay_modes().split(",");
                if (CheckNullUtils.isNotEmpty(split)) {
                    List<String> list_payMods = Arrays.asList(split);
                    for (String pay_mod : list_payMods) {
                        RechargePayTypeItemBean rechargePayTypeItemBean = new RechargePayTypeItemBean(StringUtils.getNotNullString(pay_mod));
                        // Local icons and the default label are set first. When the server's
                        // pay_list entry exists, its icon URL and name override them only if
                        // non-empty, and corner_mark is always taken from it.
                        if ("alipay".equals(pay_mod)) {
                            rechargePayTypeItemBean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                            rechargePayTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                            rechargePayTypeItemBean.setText("支付宝");
                            if (paymod_info.getPay_list() != null && paymod_info.getPay_list().getAlipay() != null) {
                                PayListDataBean alipay = paymod_info.getPay_list().getAlipay();
                                if (!StringUtils.stringEmpty(alipay.getIcon())) {
                                    rechargePayTypeItemBean.setResUrl(alipay.getIcon());
                                }
                                if (!StringUtils.stringEmpty(alipay.getName())) {
                                    rechargePayTypeItemBean.setText(alipay.getName());
                                }
                                rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(alipay.getCorner_mark()));
                            }
                        } else if ("wxpay".equals(pay_mod)) {
                            rechargePayTypeItemBean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                            rechargePayTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                            rechargePayTypeItemBean.setText("微信支付");
                            if (paymod_info.getPay_list() != null && paymod_info.getPay_list().getWxpay() != null) {
                                PayListDataBean wxpay = paymod_info.getPay_list().getWxpay();
                                if (!StringUtils.stringEmpty(wxpay.getIcon())) {
                                    rechargePayTypeItemBean.setResUrl(wxpay.getIcon());
                                }
                                if (!StringUtils.stringEmpty(wxpay.getName())) {
                                    rechargePayTypeItemBean.setText(wxpay.getName());
                                }
                                rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(wxpay.getCorner_mark()));
                            }

                        }
                        list.add(rechargePayTypeItemBean);
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
            // Button text and the corner badge change only when a button object is present;
            // otherwise the earlier text and badge visibility stay.
            if (paymod_info.getButton() != null) {
                tv_ensure.setText(StringUtils.getNotNullString(paymod_info.getButton().getText()));
                if (!StringUtils.stringEmpty(paymod_info.getButton().getCorner())) {
                    tv_corner.setVisibility(VISIBLE);
                    tv_corner.setText(paymod_info.getButton().getCorner());
                }else{
                    tv_corner.setVisibility(GONE);
                }
            }
        }
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        this.secondPopup = secondPopup;
    }

    public void setButtonBean(ButtonBean buttonBean) {
        this.buttonBean = buttonBean;
    }

    public void setOnNewerGiftPackPaytypeListener(OnNewerGiftPackPaytypeListener listener) {
        onNewerGiftPackPaytypeListener = listener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With secondPopup set, a non-cancellable exit dialog is shown. In every case the
            // listener's onDismiss follows 100 ms later, whatever the dialog's result.
            case R.id.iv_close:
                if (secondPopup != null) {
                    RechargeExitDialog rechargeExitDialog = new RechargeExitDialog(getContext(), false);
                    rechargeExitDialog.setCancelable(false);
                    rechargeExitDialog.setCanceledOnTouchOutside(false);
                    rechargeExitDialog.setSecondPopup(secondPopup);
                    rechargeExitDialog.setOnItemClickListener((view, entity) -> {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                rechargeExitDialog.dismiss();
                                break;
                            case R.id.tv_ok:
                                // Confirming in the exit dialog reopens the payment choice as a
                                // dialog with the same button, popup and pay data. The exit dialog
                                // is dismissed 100 ms after the new one is shown.
                                NewerGiftPackPaytypeDialog dialog = new NewerGiftPackPaytypeDialog(v.getContext());
                                dialog.setButtonBean(buttonBean);
                                dialog.setSecondPopup(secondPopup);
                                dialog.hadnleData(paymod_info);
                                dialog.show();
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rechargeExitDialog.dismiss();
                                    }
                                }, 100);
                                break;
                        }
                    });
                    rechargeExitDialog.show();
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onNewerGiftPackPaytypeListener != null) {
                            onNewerGiftPackPaytypeListener.onDismiss();
                        }
                    }
                }, 100);
                break;
            case R.id.tv_ensure:
                // Without a network connection, a toast is shown and no order is sent.
                if(!NetState.checkNetConnection()){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                // The order is sent only when presenter, button and pay info are all present. The
                // mode sent is the one last set by an item click or carried in by the bean.
                if(mPresenter!=null && buttonBean != null && paymod_info != null){
                    mPresenter.orderCommit(StringUtils.getNotNullString(buttonBean.getProduct_id()),StringUtils.getNotNullString(paymod_info.getSelected_pay()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderCommitSuccess(OrderCommitBean entity) {
        if (entity == null) {
            return;
        }
        if (buttonBean != null) {
            // Saved before payment starts so the later wxpay result event can pass it to the
            // success screen.
            product_id = StringUtils.getNotNullString(buttonBean.getProduct_id());
        }
        if ("wxpay".equals(paymod_info.getSelected_pay())) {
            if (entity.getData() != null && entity.getData().getWxpay_args() != null) {
                payByWXPay(entity.getData().getWxpay_args());
            }
        } else if ("alipay".equals(paymod_info.getSelected_pay())) {
            if (entity.getData() != null && StringUtils.isNotEmpty(entity.getData().getAlipay_sign())) {
                // This cast requires the view's context to be an Activity. Alipay success only
                // calls onDismiss; a failure shows a toast with the returned code and leaves the
                // view open.
                AliPayHelper.INSTANCE.payByAlipay((Activity) getContext(), StringUtils.getNotNullString(entity.getData().getAlipay_sign()), new AliPayHelper.OnAliPayListener() {
                    @Override
                    public void OnAliPaySuc() {
                        if (onNewerGiftPackPaytypeListener != null) {
                            onNewerGiftPackPaytypeListener.onDismiss();
                        }
                    }

                    @Override
                    public void OnAliPayFail(String code) {
                        CommonUtils.showPayToast(code, "alipay");
                    }
                });
            }
        }
    }

    @Override
    public void setPresenter(NewerGiftContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
        // Presenter errors are shown as a toast with the item's message.
        ToastHelper.showRensaVioToast(item.getMessage());
    }

    /**
     * 微信支付
     */
    private void payByWXPay(WxpayArgsBean bean) {
        MSConfig.getInstance().setJumpActivity(3);
        // The app id from UserConstant is registered, then PayReq is filled from the arguments the
        // server returned. sendReq's return value is not checked; the wxpay result is handled in
        // onMessageEvent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        // 将该app注册到微信
        msgApi.registerApp(UserConstant.SHARE_APPID);
        PayReq request = new PayReq();

        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();

        msgApi.sendReq(request);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        // Events arrive on the main thread, and only while the view is registered.
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0081":
                // Only an Integer 0 dismisses; other values and non-Integer data are ignored for
                // this code.
                if (messageEvent.getData() instanceof Integer) {
                    int errCode = (int) messageEvent.getData();
                    if (errCode == 0) {
                        if (onNewerGiftPackPaytypeListener != null) {
                            onNewerGiftPackPaytypeListener.onDismiss();
                        }
                    }
                }
                break;
            case "me_EVENT_CODE_008":
                // An Integer 0 opens the success screen when a product id was saved, and a nonzero
                // code shows a wxpay toast. onDismiss runs for this code in every case, even with
                // non-Integer data.
                if (messageEvent.getData() instanceof Integer) {
                    int errCode = (int) messageEvent.getData();
                    if (errCode == 0) {
                        if (StringUtils.isNotEmpty(product_id)) {
                            goSucc(StringUtils.getNotNullString(product_id));
                        }
                    } else {
                        CommonUtils.showPayToast(String.valueOf(errCode), "wxpay");
                    }
                }
                if (onNewerGiftPackPaytypeListener != null) {
                    onNewerGiftPackPaytypeListener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    private void goSucc(String product_id) {
        // When the view's context is not an Activity, no success screen opens.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(activity, RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", product_id);
            activity.startActivity(intent);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach use the same check, so the two calls
        // stay paired.
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is told of detachment before the view leaves EventBus.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called on close, after alipay success, and on the result events in onMessageEvent.
     */
    public interface OnNewerGiftPackPaytypeListener {
        void onDismiss();
    }
}
