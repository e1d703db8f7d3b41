/*
 * Shows a list of amounts in a two-column grid and runs an exchange of the chosen amount in four
 * steps. The user picks an amount, confirms it in a dialog, the presenter checks it, and the user
 * confirms again in an account dialog before the presenter submits it. The presenter assigns
 * itself through setPresenter while it is built in initData, and every server reply comes back
 * through the ViewExchangeMoney callbacks. Each data load rewrites the texts, refills the shared
 * list and disables the button until a new selection is made. The id sent for checking is kept in
 * checkingId so that a late check reply can be matched against the current selection.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.dialog.KXQBindZhifubaoDialog;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.more.adapter.ExchangeMoneyAdapter;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeDataBean;
import com.obdario.more.presenter.ExchangeMoneyContract;
import com.obdario.more.presenter.ExchangeMoneyPresenter;
import com.obdario.more.view.kt.KXQZfbBindActivity;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class KXQExchangeMoneyActivity extends BaseObdaRioActivity implements ExchangeMoneyContract.ViewExchangeMoney {

    private TextView tv_title, tv_money_detail, tv_money_tip, tv_money, tv_list_tip, btn_sure;

    private LinearLayout ll_money_detail;

    private ConstraintLayout ll_content;

    private RecyclerView money_list_view;

    private ExchangeMoneyAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initView, so it must be refilled in place
     * with clear and addAll; assigning a new list afterwards would leave the adapter showing the
     * old one.
     */
    private List<ExchangeDataBean.MoneyData> dataList = new ArrayList<>();

    private ExchangeMoneyContract.Presenter presenter;

    /**
     * Id most recently sent to exchangeMoneyCheck; a check reply is acted on only if the current
     * selection still has this id.
     */
    private String checkingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any use of it inside the base onCreate already sees false.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_money);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);

        // The placeholder view is given the status bar's height because the bar was just made
        // fully transparent and the root no longer fits system windows.
        View status_bar_view = findViewById(com.talraro.jy.R.id.status_bar_view);
        AppBarUtils.setBarHeight(status_bar_view);
        // Views are bound before initData because the presenter's replies write straight into
        // them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        tv_title = findViewById(R.id.tv_title);
        ll_money_detail = findViewById(R.id.ll_money_detail);
        tv_money_detail = findViewById(com.talraro.jy.R.id.tv_money_detail);
        tv_money_tip = findViewById(R.id.tv_money_tip);
        tv_money = findViewById(R.id.tv_money);
        tv_list_tip = findViewById(R.id.tv_list_tip);
        ll_content = findViewById(R.id.ll_content);

        btn_sure = findViewById(R.id.btn_sure);
        // Reaches a dialog only when an item is selected; showDialog returns early otherwise.
        btn_sure.setOnClickListener(v -> {
            showDialog();
        });

        money_list_view = findViewById(R.id.money_list_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        money_list_view.setLayoutManager(gridLayoutManager);
        int horizontalSpacing = AppTool.dip2px(this, 10);
        int verticalSpacing = AppTool.dip2px(this, 14);
        // Two columns with 10dp between columns and 14dp between rows, converted to pixels for
        // this screen's density.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, horizontalSpacing, verticalSpacing, false, false);
        money_list_view.addItemDecoration(decoration);
        // 初始化数据
        dataList = new ArrayList<>();
        // The adapter keeps this list, so it is the list later refilled by
        // onGetExchangeDataSuccess; the list from the field initializer is replaced here before
        // any use.
        adapter = new ExchangeMoneyAdapter(this, dataList);
        adapter.setOnSelectedListener(new ExchangeMoneyAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                // Any selection enables the button; the position is not kept because showDialog
                // reads the selected item back from the adapter.
                changeButton(true);
            }
        });
        money_list_view.setAdapter(adapter);

    }

    /**
     * Toggles both the enabled state and the look; the disabled text color 66FEFEFE has alpha
     * 0x66, 102 of 255, about 40 percent, matching the alpha_40 background.
     */
    private void changeButton(boolean isEnable){
        if (isEnable){
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1456_bg);
            btn_sure.setTextColor(Color.parseColor("#FEFEFE"));
        }else {
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1456_alpha_40_bg);
            btn_sure.setTextColor(Color.parseColor("#66FEFEFE"));
        }
    }

    private void initData() {
        // 构造时通过 setPresenter 回传
        new ExchangeMoneyPresenter(this);
        // Cached data is asked for before fresh data; since each onGetExchangeDataSuccess rewrites
        // the screen and resets the selection, the reply that arrives last decides what is shown.
        presenter.getExchangeDataCache();
        presenter.getExchangeData();
    }

    private void showView() {
        ll_money_detail.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetExchangeDataSuccess(ExchangeDataBean exchangeDataBean) {
        // A null reply, or one without data, leaves the current texts, list and button untouched.
        if (exchangeDataBean == null || exchangeDataBean.getData() == null)
            return;
        ExchangeDataBean.ExchangeData exchangeData = exchangeDataBean.getData();
        // The title is replaced only when non-empty, so the layout's own title stays otherwise;
        // the other texts fall back to a non-null string through getNotNullString.
        if (StringUtils.isNotEmpty(exchangeData.getTitle()))
            tv_title.setText(exchangeData.getTitle());
        tv_money_tip.setText(StringUtils.getNotNullString(exchangeData.getSubject()));
        tv_money.setText(StringUtils.getNotNullString(exchangeData.getCommission()));
        tv_money_detail.setText(StringUtils.getNotNullString(exchangeData.getDetail()));
        if (StringUtils.isNotEmpty(exchangeData.getDetail_tag())) {
            String tag = exchangeData.getDetail_tag();
            ll_money_detail.setVisibility(View.VISIBLE);
            // The tag is captured when this data is bound, so a click opens the page for the most
            // recently loaded tag.
            ll_money_detail.setOnClickListener(v -> {
                if (StringUtils.isNotEmpty(tag)) {
                    ParseJsonData.parseWebViewTag(tag, this);
                }
            });
        } else {
            ll_money_detail.setVisibility(View.GONE);
        }
        tv_list_tip.setText(StringUtils.getNotNullString(exchangeData.getColumn()));
        btn_sure.setText(StringUtils.getNotNullString(exchangeData.getButton_text()));
        // A null list keeps the previous items; a new list also clears the adapter's selection so
        // no stale amount stays picked.
        if (exchangeData.getData() != null) {
            dataList.clear();
            dataList.addAll(exchangeData.getData());
            if (adapter != null) {
                adapter.resetSelected();
                adapter.notifyDataSetChanged();
            }
        }
        // Disabled after every load, so the user must pick an amount again before confirming.
        changeButton(false);
        showView();
    }

    private void showDialog() {
        // The selection lives only in the adapter; with nothing selected no dialog is shown.
        ExchangeDataBean.MoneyData moneyData = null;
        if (adapter != null) {
            moneyData = adapter.getSelectedData();
        }
        if (moneyData == null) {
            return;
        }
        // The id is fixed when the dialog opens, so confirming checks that amount even if the
        // selection changes while the dialog is up.
        final String id = moneyData.getId();
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(this);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean dialogBean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        dialogBean.setTitle(StringUtils.getNotNullString(moneyData.getTitle_tips()));
        dialogBean.setDesc(StringUtils.getNotNullString(moneyData.getConfirm_pop()));
        dialogBean.setOk("确认兑换");
        dialogBean.setCancel("我再想想");
        dialog.setBean(dialogBean);
        dialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int i, Object o) {
                dialog.dismiss();
                // Confirming only starts the server check; the exchange itself waits for
                // onExchangeMoneyCheckSuccess.
                submitExchangeCheck(id);
            }

            @Override
            public void onCancel(int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交兑换前验证
     * @param id
     */
    private void submitExchangeCheck(String id) {
        // A null or empty id sends no request and leaves checkingId unchanged.
        if (!StringUtils.isNotEmpty(id)) {
            return;
        }
        // Recorded before the request so the success callback can compare it with the selection.
        checkingId = id;
        presenter.exchangeMoneyCheck(id);
    }

    /**
     * This is step two of the exchange: confirm dialog, then check, then account dialog, then
     * exchange. The selection is read again here. If a refresh cleared it while the check was
     * running, or it is no longer the checked amount, no dialog appears.
     */
    @Override
    public void onExchangeMoneyCheckSuccess(ExchangeCheckBean exchangeCheckBean) {
        ExchangeDataBean.MoneyData moneyData = null;
        if (adapter != null) {
            moneyData = adapter.getSelectedData();
        }

        if (moneyData == null) {
            return;
        }
        final String id = moneyData.getId();
        if (id == null || !id.equals(checkingId)) {
            return;
        }
        KXQBindZhifubaoDialog dialog = new KXQBindZhifubaoDialog(this);
        KXQBindZhifubaoDialog.KXQBindZhifubaoBean bindZhifubaoBean = new KXQBindZhifubaoDialog.KXQBindZhifubaoBean();
        // Without check data the dialog is still shown, only without the account name and address.
        if (exchangeCheckBean != null && exchangeCheckBean.getData() != null){
            ExchangeCheckBean.ExchangeCheckDataBean exchangeCheckDataBean = exchangeCheckBean.getData();
            bindZhifubaoBean.setAddname(exchangeCheckDataBean.getAddname());
            bindZhifubaoBean.setAddress(exchangeCheckDataBean.getAddress());
        }
        bindZhifubaoBean.setTitle(StringUtils.getNotNullString(moneyData.getTitle_tips()));
        bindZhifubaoBean.setDesc(StringUtils.getNotNullString(moneyData.getConfirm_pop()));
        bindZhifubaoBean.setOk("确认兑换");
        bindZhifubaoBean.setCancel("更换账号");
        dialog.setBean(bindZhifubaoBean);
        dialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int i, Object o) {
                dialog.dismiss();
                // Submits the id that passed the comparison above, so it equals checkingId.
                submitExchange(id);
            }

            @Override
            public void onCancel(int i) {
                dialog.dismiss();
                // Cancel opens the account binding screen instead of only closing; nothing here
                // resumes the exchange afterwards.
                Intent intent = new Intent(KXQExchangeMoneyActivity.this, KXQZfbBindActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 提交兑换
     * @param id
     */
    private void submitExchange(String id) {
        // Same guard as submitExchangeCheck: a null or empty id sends nothing.
        if (!StringUtils.isNotEmpty(id)) {
            return;
        }
        presenter.exchangeMoney(id);
    }

    @Override
    public void onExchangeMoneySuccess(ExchangeBean exchangeBean) {
        if (StringUtils.isNotEmpty(exchangeBean.getContent()))
            ToastHelper.showRensaVioToast(exchangeBean.getContent());

        // Reloads the data, which resets the selection and disables the button, so the same amount
        // cannot be sent again without picking it once more.
        presenter.getExchangeData();
    }

    @Override
    public void setPresenter(ExchangeMoneyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Errors are told apart by the type of their tag: exchange replies, check replies, and
        // everything else goes to the base class's handleErrorAction.
        if (errorItem == null)
            return;
        if (errorItem.getTag() instanceof ExchangeBean) {
            ExchangeBean exchangeBean = (ExchangeBean) errorItem.getTag();
            // An exchange error that carries data opens the popup from CommonUtils.showSetPopup;
            // otherwise only the message is shown.
            if (exchangeBean.getData() != null)
                CommonUtils.showSetPopup(this, exchangeBean.getData());
            else ToastHelper.showRensaVioToast(errorItem.getMessage());
        } else if (errorItem.getTag() instanceof ExchangeCheckBean) {
            // For a check error, code 304 opens the account binding screen; any other code only
            // shows the message.
            if (errorItem.getCode() == 304) {
                Intent intent = new Intent(this, KXQZfbBindActivity.class);
                startActivity(intent);
            } else {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
            }
        } else {
            handleErrorAction(errorItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetached();
    }
}
