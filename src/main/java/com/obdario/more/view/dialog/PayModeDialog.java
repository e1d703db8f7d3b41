/*
 * Shows a bottom-anchored, full-width sheet with a product's coin icon and HTML title and
 * description above a vertical list of payment modes, and reports the chosen mode when the confirm
 * button is tapped. The constructor inflates the layout and sets the window attributes. onCreate
 * then attaches the view, builds the list in initView and fills it in initData. initData must run
 * second because it uses the adapter, binder and list that initView creates. The selection lives
 * only in the binder's selectedPay field: item taps overwrite it and onClick reads it.
 */
package com.obdario.more.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.more.adapter.binder.PayModeBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PayModeDialog extends BaseDialog implements View.OnClickListener {

    private View view;
    private Context context;

    private ImageView iv_coin;
    private TextView tv_coin;
    private TextView tv_describe;
    private RecyclerView rv_pay_way;
    /**
     * Backing list shared with the adapter by reference; initData clears and refills it in place
     * and then notifies the adapter, so it must never be replaced with a new list.
     */
    private List<RechargePayTypeItemBean> dataList;
    private MultiTypeAdapter adapter;
    /**
     * One binder instance is registered for every RechargePayTypeItemBean row, so all rows are
     * drawn against the same selectedPay value.
     */
    private PayModeBinder binder;

    /**
     * Either bean may be null; initData then skips the matching section, leaving the header views
     * unset or the list empty.
     */
    private ProductListDataBean productListDataBean;
    private RechargePayTypeBean rechargePayTypeBean;

    public PayModeDialog(Context context, ProductListDataBean productListDataBean, RechargePayTypeBean rechargePayTypeBean) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.productListDataBean = productListDataBean;
        this.rechargePayTypeBean = rechargePayTypeBean;
        // Inflated without a parent; onCreate attaches it with an explicit screen-width layout.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_mode, null);
        setProperty();
    }

    /**
     * Pins the window to the bottom edge at full width and content height with a transparent
     * background, then hands the params to the base class's setProperty(wl); runs from the
     * constructor, before onCreate.
     */
    public void setProperty() {
        WindowManager.LayoutParams wl = m_window.getAttributes();
        wl.gravity = Gravity.BOTTOM;//底部
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        m_window.setBackgroundDrawableResource(android.R.color.transparent);//替换背景
        setProperty(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the content spans the screen width and
        // sizes its own height.
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth(), -2));
        initView();
        initData();
    }

    private void initView() {
        iv_coin = findViewById(com.talraro.jy.R.id.iv_coin);
        tv_coin = findViewById(R.id.tv_coin);
        tv_describe = findViewById(R.id.tv_describe);
        rv_pay_way = findViewById(R.id.rv_pay_way);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pay_way.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new MultiTypeAdapter(dataList);
        binder = new PayModeBinder();
        binder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof RechargePayTypeItemBean) {
                    RechargePayTypeItemBean bean = (RechargePayTypeItemBean) item;
                    // Only the selection value changes; the whole list is refreshed so every row
                    // redraws against the new selectedPay, which also clears the previous
                    // highlight.
                    binder.selectedPay = bean.getPay_mode();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.register(RechargePayTypeItemBean.class, binder);
        rv_pay_way.setAdapter(adapter);

        // Close and confirm both go to onClick below.
        findViewById(com.rensavio.im.R.id.iv_close).setOnClickListener(this);
        findViewById(com.talraro.jy.R.id.tv_ensure).setOnClickListener(this);
    }

    private void initData(){
        if(productListDataBean != null){
            RensaVioImageLoader.getInstance().displayImage(context, productListDataBean.getDialog_coin_icon(), iv_coin,
                    0);
            // Null strings are turned into non-null ones first so Html.fromHtml always receives a
            // string.
            tv_coin.setText(Html.fromHtml(StringUtils.getNotNullString(productListDataBean.getDialog_coin_title())));
            tv_describe.setText(Html.fromHtml(StringUtils.getNotNullString(productListDataBean.getDialog_coin_describe())));
        }

        if(rechargePayTypeBean != null){
            // The server's default selection is applied before rows are built, so the first render
            // already shows it; if that value is not among pay_modes no row matches, but confirm
            // still reports it.
            binder.selectedPay = rechargePayTypeBean.getSelected_pay();
            dataList.clear();
            if(StringUtils.isNotEmpty(rechargePayTypeBean.getPay_modes())){
                // Comma-separated, e.g. "alipay,wxpay" gives two rows in that order. Segments are
                // not trimmed, so " wxpay" with a leading space matches neither branch and becomes
                // a bare row; an empty middle segment in "alipay,,wxpay" likewise yields a row
                // with an empty mode.
                String[] payModes = rechargePayTypeBean.getPay_modes().split(",");
                if(CheckNullUtils.isNotEmpty(payModes)){
                    List<String> modes = Arrays.asList(payModes);
                    for(String mode : modes){
                        RechargePayTypeItemBean itemBean = new RechargePayTypeItemBean(StringUtils.getNotNullString(mode));
                        // Each known mode gets built-in selected and unselected drawables and a
                        // default label; a matching pay_list entry can replace the label and add
                        // an icon URL only with non-empty values, and sets the corner mark as an
                        // empty string when absent.
                        if("alipay".equals(mode)){
                            itemBean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                            itemBean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                            itemBean.setText("支付宝");
                            if(rechargePayTypeBean.getPay_list() != null && rechargePayTypeBean.getPay_list().getAlipay() != null){
                                PayListDataBean payListDataBean = rechargePayTypeBean.getPay_list().getAlipay();
                                if(!StringUtils.stringEmpty(payListDataBean.getIcon())){
                                    itemBean.setResUrl(payListDataBean.getIcon());
                                }

                                if(!StringUtils.stringEmpty(payListDataBean.getName())){
                                    itemBean.setText(payListDataBean.getName());
                                }

                                itemBean.setCorner_mark(StringUtils.getNotNullString(payListDataBean.getCorner_mark()));

                            }
                        }else if("wxpay".equals(mode)){
                            itemBean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                            itemBean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                            itemBean.setText("微信支付");
                            if(rechargePayTypeBean.getPay_list() != null && rechargePayTypeBean.getPay_list().getWxpay() != null){
                                PayListDataBean payListDataBean = rechargePayTypeBean.getPay_list().getWxpay();
                                if(!StringUtils.stringEmpty(payListDataBean.getIcon())){
                                    itemBean.setResUrl(payListDataBean.getIcon());
                                }

                                if(!StringUtils.stringEmpty(payListDataBean.getName())){
                                    itemBean.setText(payListDataBean.getName());
                                }

                                itemBean.setCorner_mark(StringUtils.getNotNullString(payListDataBean.getCorner_mark()));
                            }
                        }
                        // Modes other than the two known ones are still added, carrying just the
                        // mode string.
                        dataList.add(itemBean);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == com.rensavio.im.R.id.iv_close) {
            dismiss();
        } else if (id == com.talraro.jy.R.id.tv_ensure) {
            // Confirm reports the selection only when a listener is set and selectedPay is
            // non-empty; the dialog closes in every case, so a tap with nothing selected just
            // dismisses.
            if(onPayModeSelectedListener != null && binder != null && StringUtils.isNotEmpty(binder.selectedPay)){
                onPayModeSelectedListener.onPayModeSelected(binder.selectedPay);
            }
            dismiss();
        }
    }

    public interface OnPayModeSelectedListener{
        void onPayModeSelected(String payMode);
    }
    /**
     * Set by the caller before the user confirms; left null, confirm only dismisses.
     */
    private OnPayModeSelectedListener onPayModeSelectedListener;

    public void setOnPayModeSelectedListener(OnPayModeSelectedListener onPayModeSelectedListener) {
        this.onPayModeSelectedListener = onPayModeSelectedListener;
    }

}
