/*
 * Shows the saved verification result for one verification type as a card, with the type given as
 * a string code read from restored state or the launching intent. On create it reads the code,
 * builds the card with a background, icon and title picked by that code, creates the presenter and
 * asks it to load the result for the current user. The presenter field is set only through
 * setPresenter, so that call must happen while the presenter is being built, before initData uses
 * it. A successful load is kept in result and drawn by handleResult, which fills the card rows for
 * the result's own type. For car and house results a switch row lets the user change whether
 * visitors see details; the switch asks the presenter, and the success callback writes the new
 * flag into the kept result and redraws it.
 */
package com.obdario.me.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.me.presenter.AuthenticationResultContract;
import com.obdario.me.presenter.AuthenticationResultPresenter;
import com.obdario.view.BaseObdaRioActivity;

public class AuthenticationResultActivity extends BaseObdaRioActivity implements AuthenticationResultContract.View {

    private CommonTitleView commonTitleView;
    private ConstraintLayout cardLayout;
    private LinearLayout cardText0;
    private TextView cardMessage0;
    private ImageView cardTitle0;
    private LinearLayout cardText1;
    private TextView cardMessage1;
    private LinearLayout cardText2;
    private TextView cardMessage2;
    private TextView cardTitle2;
    private TextView cardTitle1;
    private LinearLayout cardText3;
    private TextView cardMessage3;
    private TextView cardTitle3;
    // 隐藏栏
    private ConstraintLayout controlLayout;
    private TextView controlTitle;
    private TextView controlTip;
    private CheckBox controlCheckBox;

    /**
     * Verification type code, one of "1" to "8"; when it is null the activity finishes before any
     * switch on it runs, because switching on a null String throws NullPointerException.
     */
    private String type;
    private AuthenticationResultContract.Presenter presenter;
    /**
     * Stays null until the first load succeeds; the switch ignores taps and the status callback
     * returns early while it is null.
     */
    private AuthenticationResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authencation_result);
        // Must run before the null check below, since that check reads the type it sets.
        handleIntent(savedInstanceState);

        if (type == null) {
            finish();
            return;
        }

        initView();
        // Must come before initData, which calls the presenter.
        new AuthenticationResultPresenter(this);
        initData();
    }

    private void handleIntent(Bundle savedInstanceState) {
        // Restored state takes priority, so a recreated activity keeps the type it saved in
        // onSaveInstanceState even if the intent is not read again.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("me_KEY_AUTHENTICATION_TYPE");
        } else {
            type = getIntent().getStringExtra("me_KEY_AUTHENTICATION_TYPE");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the type under the same key handleIntent reads on recreation.
        outState.putString("me_KEY_AUTHENTICATION_TYPE", type);
    }

    private void initView() {
        initTitle();

        // 结果卡片
        cardLayout = findViewById(R.id.cardLayout);
        // For an unknown code getCardBackground returns 0, and a background resource of 0 leaves
        // the card with no background.
        cardLayout.setBackgroundResource(getCardBackground());
        // The cast assumes the card's parent in the layout is a LinearLayout; any other parent
        // gives a ClassCastException here.
        LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
        // Card width is the screen width less 8dp on each side, and the height keeps a 344:195
        // ratio; at 1080px wide with 8dp = 24px, width = 1080 - 48 = 1032 and height = 1032 * 195
        // / 344 = 585.
        cardLayoutParams.width = AppTool.getScreenWidth() - AppTool.dip2px(this, 8) * 2;
        cardLayoutParams.height = cardLayoutParams.width * 195 / 344;
        cardLayout.setLayoutParams(cardLayoutParams);

        // 卡片信息
        ImageView cardIcon = findViewById(R.id.cardIcon);
        cardIcon.setImageResource(getCardIcon());
        cardText1 = findViewById(R.id.cardText1);
        cardTitle1 = findViewById(R.id.cardTitle1);
        cardMessage1 = findViewById(R.id.cardMessage1);
        cardText2 = findViewById(R.id.cardText2);
        cardTitle2 = findViewById(R.id.cardTitle2);
        cardMessage2 = findViewById(R.id.cardMessage2);
        cardText3 = findViewById(R.id.cardText3);
        cardTitle3 = findViewById(R.id.cardTitle3);
        cardMessage3 = findViewById(R.id.cardMessage3);
        cardText0 = findViewById(R.id.cardText0);
        cardTitle0 = findViewById(R.id.cardTitle0);
        cardMessage0 = findViewById(R.id.cardMessage0);

        // 隐藏栏
        controlLayout = findViewById(R.id.controlLayout);
        controlTitle = findViewById(R.id.controlTitle);
        controlTip = findViewById(R.id.controlTip);
        controlCheckBox = findViewById(R.id.controlCheckBox);
        // The listener returns true for every event, so the CheckBox never toggles itself; on
        // ACTION_UP it asks the presenter for the opposite of the current state ("1" to show, "0"
        // to hide), and the box only changes once onChangeStatusSuccess or a redraw sets it.
        controlCheckBox.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (result == null) return true;
                boolean setChecked = !controlCheckBox.isChecked();
                presenter.changeStatus(setChecked ? "1" : "0", type, setChecked);
            }
            return true;
        });
    }

    private void initTitle() {
        // The title view id comes from a different R class than the layout set in onCreate.
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText(getTitleText());
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(v -> finish());
    }

    /**
     * Unknown codes give an empty title.
     */
    private String getTitleText() {
        switch (type) {
            case "1":
                return "真人认证";
            case "5":
                return "车辆认证";
            case "4":
                return "学历认证";
            case "6":
                return "房产认证";
            case "2":
                return "实名认证";
            case "3":
                return "手机认证";
            case "7":
                return "职业认证";
            case "8":
                return "收入认证";
        }
        return "";
    }

    /**
     * 获取不同类型的背景
     */
    private int getCardBackground() {
        switch (type) {
            case "1":
                return R.drawable.kxq_wode_renzheng_kapian_zhenren;
            case "5":
                return R.drawable.kxq_gerenzhuye_renzheng_cheliangbeijing;
            case "4":
                return R.drawable.authentication_popup_education_bg;
            case "6":
                return R.drawable.authentication_popup_house_bg;
            case "2":
                return R.drawable.authentication_popup_name_bg;
            case "3":
                return R.drawable.authentication_popup_phone_bg;
            case "7":
                return R.drawable.authentication_popup_job_bg;
            case "8":
                return R.drawable.authentication_popup_income_bg;
        }
        return 0;
    }

    private int getCardIcon() {
        switch (type) {
            case "1":
                return R.drawable.kxq_wode_renzheng_zhenren;
            case "5":
                return R.drawable.kxq_gerenzhuye_renzheng_cheliang;
            case "4":
                return R.drawable.authentication_popup_education_bg_icon;
            case "6":
                return R.drawable.authentication_popup_house_bg_icon;
            case "2":
                return R.drawable.authentication_popup_name_bg_icon;
            case "3":
                return R.drawable.authentication_popup_phone_bg_icon;
            case "7":
                return R.drawable.authentication_popup_job_bg_icon;
            case "8":
                return R.drawable.authentication_popup_income_bg_icon;
        }
        return 0;
    }

    /**
     * Asks the presenter for the result of this type for the logged-in user id; the answer comes
     * back through onLoadResultSuccess or getError.
     */
    private void initData() {
        // 加载已认证的信息
        String userId = MSConfig.getInstance().getObdarioUserId();
        presenter.loadResult(userId, type);
    }

    @Override
    public void onLoadResultSuccess(AuthenticationResult result) {
        this.result = result;
        handleResult(result);
    }

    /**
     * Switches on the type stored in the result, not on the activity's type field; with no
     * verify_info it returns before the card is made visible.
     */
    private void handleResult(AuthenticationResult result) {
        AuthenticationResult.VerifyInfo verifyInfo = result.getVerify_info();
        if (verifyInfo == null) return;
        switch (result.getType()) {
            case "1": // 真人认证
                handleAvatar(verifyInfo);
                break;
            case "4": // 学历认证
                handleEducation(verifyInfo);
                break;
            case "5": // 车辆认证
                handleCar(verifyInfo);
                break;
            case "6": // 房产认证
                handleHouse(verifyInfo);
                break;
            case "2": // 实名认证
                handleName(verifyInfo);
                break;
            case "3": // 手机认证
                handleMobile(verifyInfo);
                break;
            case "7": // 职业认证
                handleJob(verifyInfo);
                break;
            case "8": // 收入认证
                handleIncome(verifyInfo);
                break;

        }
        // The card becomes visible only after the rows for the type are filled, including a type
        // that matches no case.
        cardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 学历认证信息
     */
    private void handleEducation(AuthenticationResult.VerifyInfo verifyInfo) {
        // Row 0 shows the school without its title; row 2 is relabelled for the education level
        // and row 3 holds the verification time.
        cardText0.setVisibility(View.VISIBLE);
        cardTitle0.setVisibility(View.GONE);
        cardMessage0.setText(verifyInfo.getSchool());
        cardMessage0.setSingleLine(false);
        cardTitle2.setText("学历：");
        cardMessage2.setText(verifyInfo.getEducation());
        cardMessage3.setText(verifyInfo.getVerify_time());
        adjustLayout();
    }

    /**
     * 车辆认证信息
     */
    private void handleCar(AuthenticationResult.VerifyInfo verifyInfo) {
        // is_show "1" means visitors may see details, so brand and model are shown; any other
        // value, null included, shows the hidden placeholder in rows 1 and 2 instead.
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()))) {
            cardText0.setVisibility(View.VISIBLE);
            cardTitle0.setVisibility(View.GONE);
            cardMessage0.setText(verifyInfo.getBrand());
            cardMessage0.setSingleLine(true);
            cardText1.setVisibility(View.GONE);
            cardTitle2.setText("型号：");
            cardMessage2.setText(verifyInfo.getCar_type());
            // The colour is reset to white because an earlier draw in the hidden state may have
            // turned this row blue, and handleResult runs again after each status change.
            cardMessage2.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            cardText0.setVisibility(View.GONE);
            cardText1.setVisibility(View.VISIBLE);
            cardTitle1.setText("品牌：");
            cardMessage1.setText("已设置隐藏");
            cardMessage1.setTextColor(Color.parseColor("#5B70EE"));
            cardTitle2.setText("型号：");
            cardMessage2.setText("已设置隐藏");
            cardMessage2.setTextColor(Color.parseColor("#5B70EE"));
        }
        cardMessage3.setText(verifyInfo.getVerify_time());

        controlTitle.setText("允许访客查看车辆详情");
        controlTip.setText("关闭后，来访的用户将看不到您的车辆详情");
        // The switch mirrors is_show, so after a successful change the redraw shows the new state.
        boolean isChecked = "1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()));
        controlCheckBox.setChecked(isChecked);

        // The switch row is shown only when show_hidden_switch is "1"; otherwise it stays gone
        // even though its texts and state are set.
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getShow_hidden_switch()))) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }

        adjustLayout();
    }

    /**
     * 房产认证信息
     */
    private void handleHouse(AuthenticationResult.VerifyInfo verifyInfo) {
        // Same show or hide rule as handleCar, with the hidden placeholder in red instead of blue.
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()))) {
            cardText0.setVisibility(View.VISIBLE);
            cardTitle0.setVisibility(View.GONE);
            String city = StringUtils.getNotNullString(verifyInfo.getCity());
            String community = StringUtils.getNotNullString(verifyInfo.getCommunity());
            // The community is wrapped in brackets only when present, so a missing one leaves just
            // the city.
            if (StringUtils.isNotEmpty(community)) {
                community = "(" + community + ")";
            }
            String message = city + community;
            SpannableString spannableString = new SpannableString(message);
            // The span covers only the bracketed part; for city "AB" and community "CD" the text
            // is "AB(CD)" and the 12dp size applies from index 2 to 6, while the city keeps the
            // view's own size.
            if (StringUtils.isNotEmpty(community)) {
                spannableString.setSpan(
                        new AbsoluteSizeSpan(12, true),
                        city.length(), spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            cardMessage0.setText(spannableString);
            cardMessage0.setSingleLine(false);
            cardText1.setVisibility(View.GONE);
            cardTitle2.setText("户型：");
            cardMessage2.setText(verifyInfo.getHouse_type());
            // Reset to white for the same reason as in handleCar.
            cardMessage2.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            cardText0.setVisibility(View.GONE);
            cardText1.setVisibility(View.VISIBLE);
            cardTitle1.setText("城市：");
            cardMessage1.setText("已设置隐藏");
            cardMessage1.setTextColor(Color.parseColor("#DF4F4F"));
            cardTitle2.setText("户型：");
            cardMessage2.setText("已设置隐藏");
            cardMessage2.setTextColor(Color.parseColor("#DF4F4F"));
        }
        cardMessage3.setText(verifyInfo.getVerify_time());

        controlTitle.setText("允许访客查看房产详情");
        controlTip.setText("关闭后，来访的用户将看不到您的房产详情");
        boolean isChecked = "1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()));
        controlCheckBox.setChecked(isChecked);
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getShow_hidden_switch()))) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }

        adjustLayout();
    }

    /**
     * 姓名&身份证号信息
     */
    private void handleName(AuthenticationResult.VerifyInfo verifyInfo) {
        // Row 0 holds the name without a title, and row 2 is labelled for the ID number.
        cardText0.setVisibility(View.VISIBLE);
        cardTitle0.setVisibility(View.GONE);
        cardMessage0.setText(verifyInfo.getName());
        cardMessage0.setSingleLine(false);
        // The row 2 title is made visible explicitly, unlike the other handlers, which only set
        // its text.
        cardTitle2.setVisibility(View.VISIBLE);
        cardTitle2.setText("身份证号：");
        cardMessage2.setText(verifyInfo.getIdcard());
        cardMessage3.setText(verifyInfo.getVerify_time());
        adjustLayout();
    }

    /**
     * 手机号认证信息
     */
    private void handleMobile(AuthenticationResult.VerifyInfo verifyInfo) {
        cardText0.setVisibility(View.VISIBLE);
        cardTitle0.setVisibility(View.GONE);
        // A null mobile number is shown as the empty string returned by getNotNullString.
        cardMessage0.setText(StringUtils.getNotNullString(verifyInfo.getMobile()));
        cardMessage0.setSingleLine(false);
        cardText2.setVisibility(View.GONE);
        // The time row is hidden when there is no verification time rather than shown empty.
        if (StringUtils.isNotEmpty(verifyInfo.getVerify_time())) {
            cardText3.setVisibility(View.VISIBLE);
            cardMessage3.setText(verifyInfo.getVerify_time());
        } else {
            cardText3.setVisibility(View.GONE);
        }
        adjustLayout();
    }

    /**
     * 真人认证信息
     */
    private void handleAvatar(AuthenticationResult.VerifyInfo verifyInfo) {
        // Only the time row can appear for this type, and it is hidden when the time is empty.
        cardText0.setVisibility(View.GONE);
        cardText2.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(verifyInfo.getVerify_time())) {
            cardText3.setVisibility(View.VISIBLE);
            cardMessage3.setText(verifyInfo.getVerify_time());
        } else {
            cardText3.setVisibility(View.GONE);
        }
    }

    /**
     * 职业认证信息
     */
    private void handleJob(AuthenticationResult.VerifyInfo verifyInfo) {
        String company;
        String position;
        // When details are hidden, or a field is empty, "***" is shown in its place; position goes
        // in row 0 and company name in row 1.
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()))) {
            if (StringUtils.stringEmpty(verifyInfo.getCorporate())) {
                company = "***";
            } else {
                company = verifyInfo.getCorporate();
            }

            if (StringUtils.stringEmpty(verifyInfo.getPosition())) {
                position = "***";
            } else {
                position = verifyInfo.getPosition();
            }
        } else {
            company = "***";
            position = "***";
        }

        cardText0.setVisibility(View.VISIBLE);
        cardTitle0.setVisibility(View.GONE);
        cardMessage0.setText(position);
        cardMessage0.setSingleLine(false);
        cardText1.setVisibility(View.VISIBLE);
        cardTitle1.setText("公司名称：");
        cardMessage1.setText(company);
        cardText2.setVisibility(View.GONE);
        cardText3.setVisibility(View.VISIBLE);
        cardMessage3.setText(verifyInfo.getVerify_time());
        adjustLayout();
    }

    private void handleIncome(AuthenticationResult.VerifyInfo verifyInfo) {
        String income;
        // Hidden or empty income shows as "***"; the value is placed before a per-year unit, so
        // "30" becomes "30万/年" and hidden income "***万/年".
        if ("1".equals(StringUtils.getNotNullString(verifyInfo.getIs_show()))) {
            if (StringUtils.stringEmpty(verifyInfo.getIncome())) {
                income = "***";
            } else {
                income = verifyInfo.getIncome();
            }
        } else {
            income = "***";
        }
        cardText0.setVisibility(View.VISIBLE);
        cardTitle0.setVisibility(View.GONE);
        cardMessage0.setText(String.format("%s万/年", income));
        cardMessage0.setSingleLine(false);
        cardText2.setVisibility(View.GONE);
        cardText3.setVisibility(View.VISIBLE);
        cardMessage3.setText(verifyInfo.getVerify_time());
        adjustLayout();
    }

    /**
     * Sets the bottom padding of the time row from the rows above it: 3dp when row 0 is visible,
     * otherwise 2dp when row 1 is visible, otherwise none; it reads visibilities, so it must run
     * after a handler has set them.
     */
    private void adjustLayout() {
        if (cardText0.getVisibility() == View.VISIBLE) {
            cardText3.setPadding(0, 0, 0, AppTool.dip2px(this, 3));
        } else if (cardText1.getVisibility() == View.VISIBLE) {
            cardText3.setPadding(0, 0, 0, AppTool.dip2px(this, 2));
        } else {
            cardText3.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onChangeStatusSuccess(boolean isShow) {
        // 刷新当前页
        if (result == null || result.getVerify_info() == null) return;
        // Writes the confirmed flag into the kept result so the redraw shows the new state without
        // reloading.
        result.getVerify_info().setIs_show(isShow ? "1" : "0");
        handleResult(result);
        // Set again after the redraw because handleResult sets the switch only for car and house
        // results.
        controlCheckBox.setChecked(isShow);
    }

    // ------------------------- MVP
    @Override
    public void setPresenter(AuthenticationResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Errors from the presenter are passed to the base activity's shared error handling.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }
}
