/*
 * Shows the daily sign-in grid from data already cached in DailySignManager, lets the user sign in
 * through the presenter, and updates the grid and buttons from the result. onCreate creates a
 * DailyPresenter, reads the caller's key_come_from extra and fills the screen through
 * onRefreshData. Sign attempts from the sign button, or from a dayly_001 event raised by an item,
 * go to mPresenter.signAction, and the answer arrives in onSuccesSign or getError. signButtonBean
 * and tips are shared by the refresh, success and click paths and are replaced when new data
 * arrives. The back key is swallowed, so the screen ends through the close image, the more button,
 * the success dialog's cancel, or missing data.
 */
package com.obdario.daily.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.common.DailySignManager;
import com.obdario.daily.data.CountDownInfoBean;
import com.obdario.daily.data.SignButtonBean;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.daily.presenter.DailyContract;
import com.obdario.daily.presenter.DailyPresenter;
import com.obdario.daily.view.DailySignBinder;
import com.obdario.daily.view.SignSuccessDialog;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 每日签到 本地功能
 */
@BindEventMsg
public class DailySignLocalActivity extends BaseCommonActivity implements DailyContract.View, TimeCount.OnTimeCountListener, View.OnClickListener {
    /**
     * Assigned only through setPresenter; every sign action goes through it.
     */
    private DailyContract.Presenter mPresenter;

    private MultiTypeAdapter multiTypeAdapter;
    private Items items = new Items();
    private RecyclerView recyclerView;
    private TimeCount mTimeCount;
    private TextView textNumber, textViewSign, textViewMore;
    private ImageView imageClose;
    /**
     * Four columns with the item at position 6 spanning two, so items 0 to 3 fill the first row
     * and items 4, 5 and 6 fill the second.
     */
    private int SPAN_COUNT = 4;
    private CountDownInfoBean countDownInfoBean;
    private SignButtonBean signButtonBean;
    /**
     * Default message for tapping the sign button when already signed; replaced by the first
     * button's tips whenever the server sends non-empty tips.
     */
    private String tips = "今天已经签到过了，明天再来吧~";
    /**
     * Passed unchanged to every signAction call; it stays null if the starting intent has no
     * key_come_from extra.
     */
    private String comeFrom = "";

    private ConstraintLayout ll_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DailyPresenter(this);
        comeFrom = getIntent().getStringExtra("key_come_from");
        // Uses the manager's cached result rather than fetching; if nothing is cached,
        // onRefreshData closes the screen.
        onRefreshData(DailySignManager.getInstance().getSignInfoResultBean());
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_daily_sign_local;
    }

    @Override
    protected void initViews() {
        ll_root = (ConstraintLayout) findViewById(com.talraro.jy.R.id.ll_root);
        ViewGroup.LayoutParams params = ll_root.getLayoutParams();
        // Forces the root layout to the full screen width.
        params.width = ApplicationBase.screen_width;
        ll_root.setLayoutParams(params);

        recyclerView = (RecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        textNumber = (TextView) findViewById(R.id.textNumber);
        textViewSign = (TextView) findViewById(R.id.textViewSign);
        textViewMore = (TextView) findViewById(R.id.textViewMore);
        imageClose = (ImageView) findViewById(R.id.imageClose);

        GridLayoutManager manager = new GridLayoutManager(this, SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第7项占两格
                if (position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        };
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(SignItemInfoBean.class, new DailySignBinder());
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, DisplayUtils.dpToPx(this, 5), false, false));

        textViewSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When button info exists and the cached result reports is_sign "0", the tips are
                // shown and no request is made. With no button info, the check is skipped and
                // signAction always runs.
                if (signButtonBean != null) {
                    if (signButtonBean.getFirst() != null && StringUtils.isNotEmpty(signButtonBean.getFirst().getTips())) {
                        tips = signButtonBean.getFirst().getTips();
                    }
                    if (DailySignManager.getInstance().getSignInfoResultBean() != null) {
                        if ("0".equals(DailySignManager.getInstance().getSignInfoResultBean().getIs_sign())) {
                            ToastHelper.showRensaVioToast(tips);
                            return;
                        }
                    }
                }
                mPresenter.signAction(comeFrom);
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a second button; an empty tag closes the screen, and any
                // other tag is handed to ParseJsonData.parseWebViewTag.
                if (signButtonBean == null) {
                    return;
                }
                if (signButtonBean.getSecond() == null) {
                    return;
                }
                if (StringUtils.isEmpty(signButtonBean.getSecond().getTag())) {
                    finish();
                    return;
                }
                ParseJsonData.parseWebViewTag(signButtonBean.getSecond().getTag(), DailySignLocalActivity.this);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    private void showDialog(SignSuccessResultBean signSuccessResultBean) {
        SignSuccessDialog signSuccessDialog = new SignSuccessDialog(this, signSuccessResultBean);
        // Confirm does nothing; cancelling the success dialog closes the whole screen.
        signSuccessDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object obj) {

            }

            @Override
            public void onCancel(int type) {
                DailySignLocalActivity.this.finish();
            }
        });
        signSuccessDialog.show();
    }

    @Override
    public void onSuccessList(SignInfoResultBean signinInfoBean) {
        onRefreshData(signinInfoBean);
    }

    @Override
    public void onSuccesSign(SignSuccessResultBean userSigninBean) {
        // A null result leaves the screen unchanged.
        if (userSigninBean == null) {
            return;
        }
        // Dims the sign button in the same way onRefreshData shows the already-signed state.
        textViewSign.setBackgroundResource(R.drawable.bg_shape_sign_success);
        textViewSign.setAlpha(0.6f);
        showDialog(userSigninBean);
        // Replaces the button info with the result's; if the result has none, later taps on the
        // sign button skip the already-signed check.
        signButtonBean = userSigninBean.getButton_info();
        if (signButtonBean != null && signButtonBean.getFirst() != null) {
            if (StringUtils.isNotEmpty(userSigninBean.getButton_info().getFirst().getTips())) {
                tips = userSigninBean.getButton_info().getFirst().getTips();
            }
            textViewSign.setText(signButtonBean.getFirst().getButton_text());
        }
        // The more button is only shown here, never hidden, so a result without a second button
        // leaves its earlier state.
        if (signButtonBean != null && signButtonBean.getSecond() != null) {
            textViewMore.setVisibility(View.VISIBLE);
            textViewMore.setText(signButtonBean.getSecond().getButton_text());
        }
        if (StringUtils.isNotEmpty(userSigninBean.getTitle())) {
            textNumber.setText(userSigninBean.getTitle());
        }
        // sign_num is treated as a 1-based day count: "3" updates items index 2. A position
        // outside the list changes no item, but the adapter is still refreshed.
        int position = StringUtil.cInt(userSigninBean.getSign_num()) - 1;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                // The image and day text are overwritten only when the result supplies them;
                // is_sign and sign_status are always set to "0" and "1".
                if (StringUtils.isNotEmpty(userSigninBean.getUp_image())) {
                    ((SignItemInfoBean) items.get(i)).setImg_url(userSigninBean.getUp_image());
                    ((SignItemInfoBean) items.get(i)).setImg_type(userSigninBean.getUp_image_type());
                }
                if (StringUtils.isNotEmpty(userSigninBean.getDay_text())) {
                    ((SignItemInfoBean) items.get(i)).setDay_text(userSigninBean.getDay_text());
                }
                ((SignItemInfoBean) items.get(i)).setIs_sign("0");
                ((SignItemInfoBean) items.get(i)).setSign_status("1");
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
        CommonUtils.credit();
    }

    @Override
    public void setPresenter(DailyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    /**
     * A null result closes the screen. An is_sign of "1" gives the active gradient button, and any
     * other value gives the dimmed one.
     */
    private void onRefreshData(SignInfoResultBean signinInfoBean) {
        if (signinInfoBean == null) {
            finish();
            return;
        }
        textNumber.setText(StringUtils.getNotNullString(signinInfoBean.getTitle()));
        signButtonBean = signinInfoBean.getButton_info();
        if ("1".equals(signinInfoBean.getIs_sign())) {
            textViewSign.setBackgroundResource(R.drawable.common_gradient_ff1a4e_ff8c55_radius_90);
            textViewSign.setAlpha(1);
        } else {
            textViewSign.setBackgroundResource(R.drawable.bg_shape_sign_success);
            textViewSign.setAlpha(0.6f);
        }
        // With no button info, the button texts and the more button's visibility are left as they
        // were.
        if (signButtonBean != null) {
            if (signButtonBean.getFirst() != null) {
                textViewSign.setText(signButtonBean.getFirst().getButton_text());
            }
            if (signButtonBean.getSecond() != null) {
                textViewMore.setVisibility(View.VISIBLE);
                textViewMore.setText(signButtonBean.getSecond().getButton_text());
            } else {
                textViewMore.setVisibility(View.GONE);
            }
        }
        ((SignItemInfoBean) signinInfoBean.getSign_list().get(signinInfoBean.getSign_list().size() - 1)).setViewType(1);
        // The step before this marks the last sign item with view type 1, which needs a non-empty
        // sign list. items is appended to and never cleared here.
        items.addAll(signinInfoBean.getSign_list());
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // A dayly_001 event carries the tapped SignItemInfoBean. If is_sign and sign_status are
        // both "0", or sign_status is "1", its tips are shown instead of signing. For example,
        // is_sign "1" with sign_status "0" goes on to signAction.
        if ("dayly_001".equals(event.getCode())) {
            SignItemInfoBean signItemInfoBean = (SignItemInfoBean) event.getData();
            if ("0".equals(signItemInfoBean.getIs_sign()) && "0".equals(signItemInfoBean.getSign_status())) {
                ToastHelper.showRensaVioToast(signItemInfoBean.getTips());
                return;
            } else if ("1".equals(signItemInfoBean.getSign_status())) {
                ToastHelper.showRensaVioToast(signItemInfoBean.getTips());
                return;
            }
            mPresenter.signAction(comeFrom);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Detaches the presenter so that its callbacks stop reaching a destroyed screen.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Overrides without calling super, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
