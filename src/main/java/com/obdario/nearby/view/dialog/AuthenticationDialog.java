/*
 * Shows a popup for one of a user's verification results and offers one action button. The
 * constructor inflates the layout, binds every view and loads the cached accost info, so setData
 * can be called at any time afterwards. setData uses the result type "1" to "8" to choose an icon,
 * a background, a title and up to three label/value rows, filled through the shared setIcon,
 * setBackground, setTitle and setContent helpers. It then sets up the single button from
 * button_type. For type "1" it also reads the accost settings on ApplicationBase or the xq_status
 * field, and the button either posts an event bus message, opens a chat or opens a verification
 * page, then dismisses.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.bumptech.glide.Glide;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.user.dao.UserDao;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * Also acts as the callback of an async accost-info task, so a fresher AccostInfo can replace the
 * one read at construction.
 */
public class AuthenticationDialog extends BaseDialog implements IAsyncTaskCallBack<AccostInfo> {
    private static final String TAG = "AuthenticationDialog";
    private ImageView iconView,close_iv, buttonImage,contentImage1;
    /**
     * Containers for the three label/value rows and the clickable button area; the setContent
     * helpers turn a row visible only when that row is filled.
     */
    private LinearLayout  content_one_layout, content_two_layout, content_three_layout, buttonLayout;
    private LinearLayout dialogLayout,ll_content;
    private TextView titleView, buttonText, contentTitle1,contentTitle2,contentTitle3,
            contentMessage1,contentMessage2,contentMessage3;
    private boolean setHeartAnimate;
    private View view;
    /**
     * Starts as the value from CommonUtils.getAccostInfo and is replaced only by a non-null async
     * result.
     */
    private AccostInfo accostInfo;

    /**
     * Binds the views inside the constructor, so the setData helpers can use the view fields as
     * soon as the dialog exists.
     */
    public AuthenticationDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if(m_window != null) {
            // A transparent window background leaves only the layout's own drawables visible
            // around the rounded dialog body.
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent, so the layout's root params are dropped and the params passed
        // to setContentView apply instead.
        view =  LayoutInflater.from(context).inflate(R.layout.authentication_dialog, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the dialog is
        // sized by its content.
        setContentView(view, new ViewGroup.LayoutParams(-2, -2));
        initView();
        initData();
    }

    private void initView() {
        iconView = (ImageView) findViewById(R.id.iconView);
        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.titleView);
        contentTitle1 = (TextView) findViewById(R.id.contentTitle1);
        contentImage1 = (ImageView) findViewById(R.id.contentImage1);
        contentMessage1 = (TextView) findViewById(R.id.contentMessage1);
        contentTitle2 = (TextView) findViewById(R.id.contentTitle2);
        contentMessage2 = (TextView) findViewById(R.id.contentMessage2);
        contentTitle3 = (TextView) findViewById(R.id.contentTitle3);
        contentMessage3 = (TextView) findViewById(R.id.contentMessage3);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonImage = (ImageView) findViewById(R.id.buttonImage);
        buttonText = (TextView) findViewById(R.id.buttonText);
        content_three_layout = (LinearLayout) findViewById(R.id.content_three_layout);
        content_one_layout = (LinearLayout) findViewById(R.id.content_one_layout);
        content_two_layout = (LinearLayout) findViewById(R.id.content_two_layout);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        // The close icon is the only control wired here; the main button gets its listener later
        // in setData.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void adjustView() {
        int width = getCommonDialogWidth();
        int height = width * 114 / 300;
        FrameLayout.LayoutParams iconViewLayoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        iconViewLayoutParams.width = width;
        iconViewLayoutParams.height = height;
        iconView.setLayoutParams(iconViewLayoutParams);

        int dialogLayoutPaddingBotomm = dialogLayout.getPaddingBottom();
        int dialogLayoutPaddingLeft = dialogLayout.getPaddingLeft();
        int dialogLayoutPaddingRight = dialogLayout.getPaddingRight();
        dialogLayout.setPadding(dialogLayoutPaddingLeft,height / 2,dialogLayoutPaddingRight,dialogLayoutPaddingBotomm);

        FrameLayout.LayoutParams dialogLayoutLayoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        dialogLayoutLayoutParams.topMargin = height / 2;
        dialogLayout.setLayoutParams(dialogLayoutLayoutParams);
    }

    private void initData() {
        // Reads whatever accost info CommonUtils holds at construction time.
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * Returns without touching any view when verify_info is null, so the button is not set up
     * either. Switching on a String throws NullPointerException if getType() returns null. A type
     * outside "1" to "8" matches no case, which leaves the layout's default rows but still sets up
     * the button.
     */
    public void setData(final AuthenticationResult authResult) {
        AuthenticationResult.VerifyInfo verifyInfo = authResult.getVerify_info();
        if (verifyInfo == null) {
            return;
        }
        // Every case below calls setContent1, which sets single-line mode again from its image
        // flag, so this value stands only when no case matches.
        contentMessage1.setSingleLine(false);
        switch (authResult.getType()) {
            // Real-person verification shows only row one (the date), so the body gets a fixed
            // 263dp height and the content area a 61dp minimum to keep the card's shape.
            case "1": {
                ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
                layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 263F);
                dialogLayout.setLayoutParams(layoutParams);
                ll_content.setMinimumHeight(AppTool.dip2px(ApplicationBase.ctx, 61F));
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_g);
                setIcon(R.drawable.kxq_gerenzhuye_zhenrenrenzheng_tanchaung);
                setTitle("通过真人认证");
                setContent1("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getFirst_color());
            }
            break;
            // Real-name verification fills all three rows: name, ID number and date.
            case "2":
                setIcon(R.drawable.kxq_gerenzhuye_shimingrenzheng_caise);
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_a);
                setTitle("通过实名认证");
                setContent1("姓名:", verifyInfo.getName(), verifyInfo.getFirst_color());
                setContent2("身份证号:", verifyInfo.getIdcard(), verifyInfo.getSecond_color());
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            // Phone verification fills two rows: the phone number and the date.
            case "3":
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_h);
                setIcon(R.drawable.kxq_gerenzhuye_shoujirenzheng_casie);
                setTitle("通过手机认证");
                setContent1("认证手机号:", verifyInfo.getMobile(), verifyInfo.getFirst_color());
                setContent2("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getSecond_color());
                break;
            case "4":
                setIcon(R.drawable.kxq_gerenzhuye_xuelirenzheng_caise);
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_c);
                setTitle("通过学历认证");
                setContent1("学历类型:", verifyInfo.getEducation(), verifyInfo.getFirst_color());
                setContent2("学校名称:", verifyInfo.getSchool(), verifyInfo.getSecond_color());
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            // Car verification shows the brand logo image in row one, loaded by Glide from
            // getLogo, next to the brand name.
            case "5":
                setIcon(R.drawable.kxq_gerenzhuye_cheliangrenzheng_caise);
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_f);
                setTitle("通过车辆认证");
                setContent1("车辆品牌:", verifyInfo.getLogo(), verifyInfo.getBrand(), true, verifyInfo.getFirst_color());
                setContent2("车辆型号:", verifyInfo.getCar_type(), verifyInfo.getSecond_color());
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                // Repeats the single-line setting that setContent1 already applied because its
                // image flag is true.
                contentMessage1.setSingleLine(true);
                break;
            case "6": {
                setIcon(R.drawable.kxq_gerenzhuye_fangcanrenzheng_caise);
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_e);
                setTitle("通过房产认证");
                String city = verifyInfo.getCity();
                // The community is appended in parentheses only when present; for example city "A"
                // with community "B" gives "A(B)", and with no community it gives just "A".
                if (StringUtils.isNotEmpty(verifyInfo.getCommunity())) {
                    city = city + "(" + verifyInfo.getCommunity() + ")";
                }
                setContent1("房产类型:", verifyInfo.getHouse_type(), verifyInfo.getFirst_color());
                setContent2("房产城市:", city, verifyInfo.getSecond_color());
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
            }
            break;
            case "7":
                setIcon(R.drawable.kxq_gerenzhuye_zhiyerenzheng_casie);
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_b);
                setTitle("通过职业认证");
                setContent1("职业名称:", verifyInfo.getPosition(), verifyInfo.getFirst_color());
                setContent2("公司名称:", verifyInfo.getCorporate(), verifyInfo.getSecond_color());
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
            // Income verification fills rows one and three with a logo image beside the income,
            // and sets extra margins on those two rows.
            case "8":
                setBackground(R.drawable.kxq_gerenzhuye_renzhen_beijing_d);
                setIcon(R.drawable.kxq_gerenzhuye_shoulurenzheng_caise);
                setTitle("通过收入认证");
                setContent1("年收入（万）:", verifyInfo.getLogo(), verifyInfo.getIncome(), true, verifyInfo.getFirst_color());
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) content_one_layout.getLayoutParams();
                // dip2px turns the dp values to pixels for the current screen: 10dp above row one,
                // and 16dp above and 10dp below row three.
                layoutParams1.topMargin = AppTool.dip2px(mContext,10);
                content_one_layout.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) content_three_layout.getLayoutParams();
                layoutParams2.topMargin = AppTool.dip2px(mContext,16);
                layoutParams2.bottomMargin = AppTool.dip2px(mContext,10);
                content_three_layout.setLayoutParams(layoutParams2);
                setContent3("认证日期:", verifyInfo.getVerify_time(), verifyInfo.getThird_color());
                break;
        }

        // getNotNullString makes a null button_type compare as not equal to "1", so it falls
        // through to the later branches.
        if("1".equals(StringUtils.getNotNullString(authResult.getButton_type()))){
            // The accost-based buttons are used only when the app-wide after bean exists and its
            // accost_type is "2"; otherwise the xq_status buttons apply.
            if(ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getAccost_type())){
                // The DAO is opened for the logged-in user, whose id comes from shared preferences
                // under "userid", and is asked when that user last accosted the target.
                UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                long accostTimestamp = userDao.getAccostTimestamp(authResult.getUserid());
                // When light_switch is "1", this branch wins over the timestamp check, and the
                // button shows the super-like style and the "爆灯" label.
                if(ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch())){
                    buttonLayout.setBackgroundResource(R.drawable.userinfo_detail_super_like_button_bg);
                    setButton(R.drawable.kxq_shouye_boom_light_48, true, "爆灯", v -> {
                        // Sends EVENT_CODE_00107 with the target user id and then closes the
                        // dialog; listeners of that event code do the actual work.
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00107", authResult.getUserid()));
                        dismiss();
                    });
                }else if((System.currentTimeMillis() - accostTimestamp) > AppData.getLongData("accost_expired", 12 * 60 * 60 * 1000L)) {
                    // The greet button sends the same event code as the light button and differs
                    // only in its icon and label.
                    setButton(R.drawable.kxq_icon_chat_hi, true, "打招呼", v -> {
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00107", authResult.getUserid()));
                        dismiss();
                    });
                } else {
                    // While an accost is still within the window, the button opens NewChatActivity
                    // for the target user id directly.
                    setButton(R.drawable.kxq_icon_chat_hi, true, "聊天", (v -> {
                        Intent intent = new Intent(mContext, NewChatActivity.class);
                        intent.putExtra("userid", authResult.getUserid());
                        mContext.startActivity(intent);
                        dismiss();
                    }));
                }
            }else {
                // 心跳按钮，按相亲状态设置
                if (TextUtils.isEmpty(authResult.getXq_status())) {
                    // Writes "0" back into the result, so a null or empty status is treated as not
                    // yet requested, and the String switch below cannot meet null.
                    authResult.setXq_status("0");
                }
                switch (authResult.getXq_status()) {
                    // Status "0" offers the matchmaking request through EVENT_CODE_00107.
                    case "0":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", v -> {
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00107", authResult.getUserid()));
                            dismiss();
                        });
                        break;
                    // Status "1" shows the pending icon and label, and its listener is an empty
                    // lambda, so a tap does nothing and the dialog stays open.
                    case "1":
                        setButton(R.drawable.kxq_gerenzhuye_daitongyi, false, "待同意", v -> {
                        });
                        break;
                    // Status "2" shows the in-progress label, and a tap does nothing.
                    case "2":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲中", v -> {
                        });
                        break;
                    // Status "3" opens a chat with the target user.
                    case "3":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "聊天", v -> {
                            Intent intent = new Intent(mContext, NewChatActivity.class);
                            intent.putExtra("userid", authResult.getUserid());
                            mContext.startActivity(intent);
                            dismiss();
                        });
                        break;
                    // Status "4" keeps the "相亲" label but opens a chat like status "3"; any other
                    // status leaves the button as the layout defines it.
                    case "4":
                        setButton(R.drawable.kxq_icon_user_info_heartbeat, true, "相亲", v -> {
                            Intent intent = new Intent(mContext, NewChatActivity.class);
                            intent.putExtra("userid", authResult.getUserid());
                            mContext.startActivity(intent);
                            dismiss();
                        });
                        break;
                }
            }

        }else if("2".equals(StringUtils.getNotNullString(authResult.getButton_type()))){
            // 去认证
            setButton(0, true, "我也要认证", v -> {
                // The verify_tag string is handed to the web-view tag parser with this dialog's
                // context to open the verification page, and nearby_EVENT_CODE_010 is then
                // broadcast before the dialog closes.
                ParseJsonData.parseWebViewTag(StringUtils.getNotNullString(authResult.getVerify_tag()), mContext);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_010"));
                dismiss();
            });
        }else {
            //关闭
            setButton(0, true, "关闭", v -> {
                dismiss();
            });
        }
    }

    /**
     * A resource id of 0 means keep the layout's current icon, and setBackground treats 0 the same
     * way.
     */
    private void setIcon(int iconRes) {
        if(iconRes != 0){
            iconView.setImageResource(iconRes);
        }
    }

    private void setBackground(int backgrounRes) {
        if(backgrounRes != 0){
            dialogLayout.setBackgroundResource(backgrounRes);
        }
    }

    /**
     * An empty title keeps the text already in the view.
     */
    private void setTitle(String title) {
        if(StringUtils.isNotEmpty(title)){
            titleView.setText(title);
        }
    }

    /**
     * Passes an empty image URL and false, so the logo image is hidden and the message may wrap
     * over several lines.
     */
    private void setContent1(String contentTitle, String textMessage, String color) {
        setContent1(contentTitle, "", textMessage, false, color);
    }

    /**
     * Empty title or message strings leave the view's current text in place rather than clearing
     * it. The image flag also controls single-line mode, so rows that show a logo keep their text
     * on one line beside it.
     */
    private void setContent1(String contentTitle, String imageUrl, String textMessage, boolean isContentImageShow, String color) {
        content_one_layout.setVisibility(View.VISIBLE);

        if(StringUtils.isNotEmpty(contentTitle)){
            contentTitle1.setText(contentTitle);
        }
        if (StringUtils.isNotEmpty(imageUrl)) {
            contentImage1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(contentImage1);
        } else {
            contentImage1.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(textMessage)) {
            contentMessage1.setText(textMessage);
        }
        contentMessage1.setSingleLine(isContentImageShow);
        //识别color
        try {
            if (StringUtils.isNotEmpty(color)) {
                    contentMessage1.setTextColor(Color.parseColor("#" + color));
            } else {
                contentMessage1.setTextColor(Color.parseColor("#A85DFC"));
            }
        }catch (Exception e){

        }
        // On screens where AppTool.getDensity reports more than 320, the logo image gets a 1dp top
        // margin to line it up with the text.
        if(AppTool.getDensity(getContext())>320){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImage1.getLayoutParams();
            int topMargin = AppTool.dip2px(getContext(),1);
            layoutParams.topMargin = topMargin;
            contentImage1.setLayoutParams(layoutParams);
        }
    }

    /**
     * Works like the text-only row one, with the same purple default color, but row two has no
     * image slot.
     */
    private void setContent2(String contentTitle, String textMessage, String color) {
        content_two_layout.setVisibility(View.VISIBLE);

        if(StringUtils.isNotEmpty(contentTitle)){
            contentTitle2.setText(contentTitle);
        }
        if(StringUtils.isNotEmpty(textMessage)){
            contentMessage2.setText(textMessage);
        }
        try {
            if (StringUtils.isNotEmpty(color)) {
                contentMessage2.setTextColor(Color.parseColor("#" + color));
            } else {
                contentMessage2.setTextColor(Color.parseColor("#A85DFC"));
            }
        }catch (Exception e){

        }
    }

    /**
     * Unlike rows one and two, the title and message views are each made visible only when given
     * text, and the default color is dark gray 333333.
     */
    private void setContent3(String contentTitle, String textMessage, String color) {
        content_three_layout.setVisibility(View.VISIBLE);

        if(StringUtils.isNotEmpty(contentTitle)) {
            contentTitle3.setText(contentTitle);
            contentTitle3.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNotEmpty(textMessage)) {
            contentMessage3.setText(textMessage);
            contentMessage3.setVisibility(View.VISIBLE);
        }
        try {
            if (StringUtils.isNotEmpty(color)) {
                    contentMessage3.setTextColor(Color.parseColor("#" + color));
            } else {
                    contentMessage3.setTextColor(Color.parseColor("#333333"));
            }
        }catch (Exception e){

        }
    }

    /**
     * A resource of 0 hides the button icon. Each call replaces the area's single click listener,
     * so only the last setButton call in setData takes effect.
     */
    private void setButton(int buttonImageRes, boolean isButtonClickable, String buttonContent, View.OnClickListener buttonListener) {
        if(buttonImageRes == 0){
            buttonImage.setVisibility(View.GONE);
        }else{
            buttonImage.setVisibility(View.VISIBLE);
            buttonImage.setImageResource(buttonImageRes);
        }
        if (StringUtils.isNotEmpty(buttonContent)) {
            buttonText.setText(buttonContent);
        }
        buttonLayout.setOnClickListener(buttonListener);
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * A null result keeps the accost info loaded at construction.
     */
    @Override
    public void doAfterAscTaskSuccess(AccostInfo accostInfo) {
        if(accostInfo != null)
            this.accostInfo = accostInfo;
    }

    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {

    }
}
