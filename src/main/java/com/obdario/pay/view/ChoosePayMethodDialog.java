/*
 * Dialog anchored to the bottom of the screen that lists payment modes and reports the one the
 * user taps. The caller supplies a RechargePayTypeVerBean through setBean and a PayMethodCallBack
 * through setCallBack. On first show, onCreate sets the inflated layout, builds the adapter over
 * the shared list, then fills that list from the bean. A row tap passes that row's pay mode to the
 * callback and dismisses.
 */
package com.obdario.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.adapter.PayMethodVerAdapter;
import com.obdario.pay.callback.PayMethodCallBack;
import com.obdario.pay.model.RechargePayTypeVerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择支付方式弹窗
 */
public class ChoosePayMethodDialog extends BaseDialog {

    private PayMethodVerAdapter adapter;
    private RecyclerView recyclerView;

    private ArrayList<RechargePayTypeItemBean> list = new ArrayList<>();
    private PayMethodCallBack callBack;
    private RechargePayTypeVerBean item;
    private View view;

    /**
     * Window styling is set before any content, and the layout is inflated with no parent, so its
     * size comes from the LayoutParams given in onCreate.
     */
    public ChoosePayMethodDialog(Context context) {
        super(context);
        mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width and wrapped height; the cancel view lookup in initView only works
        // after this call.
        super.setContentView(view, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run first, since initData fills the list and then uses the adapter that
        // initView creates.
        initView();
        initData();
    }

    private void initView(){
        recyclerView = view.findViewById(R.id.rv_pay);
        // The adapter gets the same list object, so initData can clear and refill it in place and
        // notifyDataSetChanged shows the new rows.
        adapter = new PayMethodVerAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check keeps a stale position from indexing past the list; the dialog
                // dismisses on every tap, even with no callback set.
                if (callBack!=null&&list.size()>position){
                    RechargePayTypeItemBean selected =list.get(position);
                    callBack.onClick(selected.getPay_mode());
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Only stores the bean; rows are built when initData runs, which onCreate does on first show,
     * so call this before showing or call initData afterwards.
     */
    public void setBean(RechargePayTypeVerBean bean){
        this.item = bean;
    }

    public void initData(){
        if (item ==null) {
            return;
        }
        list.clear();
        if (StringUtils.isNotEmpty(item.getPay_modes())) {
            // Example: "alipay,wxpay" yields two rows in that order; "alipay,,wxpay" also adds a
            // row for the empty token, while String.split drops trailing commas.
            String[] split = item.getPay_modes().split(",");
            if (CheckNullUtils.isNotEmpty(split)) {
                List<String> mlist = Arrays.asList(split);
                for (String data : mlist) {
                    RechargePayTypeItemBean rechargePayTypeItemBean = new RechargePayTypeItemBean(StringUtils.getNotNullString(data));
                    // The built-in icon and label come first; the server's icon and name replace
                    // them only when non-empty, while corner_mark and immediate_reduction are
                    // overwritten whenever a pay_list entry exists.
                    if ("alipay".equals(data)) {
                        rechargePayTypeItemBean.setResId(R.drawable.recharge_icon_zhi);
                        rechargePayTypeItemBean.setText("支付宝");
                        if (item.getPay_list() != null && item.getPay_list().getAlipay() != null) {
                            PayListDataBean bean = item.getPay_list().getAlipay();
                            if (!StringUtils.stringEmpty(bean.getIcon())) {
                                rechargePayTypeItemBean.setResUrl(bean.getIcon());
                            }
                            if (!StringUtils.stringEmpty(bean.getName())) {
                                rechargePayTypeItemBean.setText(bean.getName());
                            }
                            rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(bean.getCorner_mark()));
                            rechargePayTypeItemBean.setImmediate_reduction(StringUtils.getNotNullString(bean.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(data)) {
                        rechargePayTypeItemBean.setResId(R.drawable.recharge_icon_wechat);
                        rechargePayTypeItemBean.setText("微信支付");
                        if (item.getPay_list() != null && item.getPay_list().getWxpay() != null) {
                            PayListDataBean bean = item.getPay_list().getWxpay();
                            if (!StringUtils.stringEmpty(bean.getIcon())) {
                                rechargePayTypeItemBean.setResUrl(bean.getIcon());
                            }
                            if (!StringUtils.stringEmpty(bean.getName())) {
                                rechargePayTypeItemBean.setText(bean.getName());
                            }
                            rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(bean.getCorner_mark()));
                            rechargePayTypeItemBean.setImmediate_reduction(StringUtils.getNotNullString(bean.getImmediate_reduction()));
                        }
                    } 
                    // Modes other than alipay and wxpay are still added, carrying only the mode
                    // string with no icon or label set here.
                    list.add(rechargePayTypeItemBean);
                }
            }
        }
        // Runs even when pay_modes is empty, so the adapter receives the bean's selected mode
        // whenever a bean is set.
        adapter.setSelected_pay(item.getSelected_pay());
        adapter.notifyDataSetChanged();
    }

    public void setCallBack(PayMethodCallBack callBack) {
        this.callBack = callBack;
    }
}
