/*
 * Provides a collapsing title bar for the user-detail page. It fades from a transparent header
 * with white icons into a white bar with dark icons as the page scrolls, and hosts the back, more,
 * edit, follow and red-packet buttons. The host first sets the page style, which inflates one of
 * two stubs. It then passes user data through setData and scroll offsets through transColor2. The
 * more button opens a dialog whose choices start sharing, follow, unfollow, block, report or
 * remark actions. Async tasks report back through the two callback interfaces, which update the
 * activity's userInfo, the local friend store and other screens through events and broadcasts.
 */
package com.obdario.nearby.view.userinfoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.asynctask.CheckInviteCodeAsyncTask;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.CancelFocusAsynctask;
import com.obdario.nearby.asynctask.DelFriendAsynctask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.dialog.UserInfoOperationDialog;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetCommonValueActivity;
import com.dorrerel.http.NetState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：
 * 1.背景色渐变，高度为titleview的高度
 * 2.顶部状态栏文字的黑色的  或白色
 * 3.底部白色背景透明度渐变，代表列表下拉和上拉的过程，
 * 4.顶部标题和布局的渐变，代表黑色到白色的过程
 */
@BindEventMsg
public class UserinfoTitleView3 extends FrameLayout implements View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack {
    private static final String TAG = "UserinfoTitleView";

    /**
     * Local store that records follow-state changes and the current user's following count once
     * async tasks finish.
     */
    private UserBiz biz = new UserBiz();
    /**
     * Full timestamp format used when recording an unfollow; the remove-fan path in
     * doAfterAscTask(BaseBean) builds its own shorter "MM-dd HH:mm" format instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //整个标题图+ 状态栏
    private ImageView iv_bg;
    // 状态栏占位
    private View view_space;
    // 标题栏布局
    RelativeLayout rel_title;
    // 返回按钮和更多按钮
    private ImageView iv_left, iv_right;
    // 新的标点
    private ImageView iv_red_new;

    //名字
    private TextView tv_title;
    /**
     * tv_focus exists only in the layout inflated by initView4. It stays null in style "3", so
     * every use checks for null first.
     */
    private TextView tv_focus, tv_edit;


    // 距离
    private LinearLayout ll_distance;
    /**
     * These and ll_text, tv_title and ll_distance come from whichever stub setPageStyle inflates,
     * so they are null until it runs.
     */
    private ImageView iv_location;
    private TextView tv_distance;
    private LinearLayout ll_text;
    //用户详情的红包
    private ImageView iv_red_packet;

    /**
     * Moves the follow-button threshold: +10dp when true, -15dp when false (see
     * calculateShowFocusHeight).
     */
    private boolean showGuardAngel;
    /**
     * Set by setData when the title gets the common_vip_text colour. While true, transColor2 never
     * overwrites the title colour on scroll.
     */
    private boolean isAllRed;
    /**
     * Becomes true once setData sees the logged-in user's own id. It keeps the follow button
     * hidden and limits edit-text colour changes to the own-profile case.
     */
    private boolean isSelf = false;

    /**
     * True when isfollowed is "1" or "2"; a followed user never gets the floating follow button.
     */
    private boolean isFollowed;
    /**
     * Only "3" is tested. Any other value, including null, selects the initView4 layout and the
     * non-"3" branches in setData and transColor2.
     */
    private String pageStyle;

    /**
     * Upper bound for the fade distance: screen width minus 15dp. Example: a 1080px screen at 3x
     * density gives 1080 - 45 = 1035.
     */
    int lessHeight = ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 15);
    /**
     * Fade distance in pixels: lessHeight minus the title row and status-bar spacer heights;
     * halfHeight is half of it. Both are recomputed while height is non-positive or not below
     * lessHeight. That is exactly the state before layout, when both view heights still read 0 and
     * height equals lessHeight.
     */
    private float height;
    private float halfHeight;
    /**
     * Last scroll offset from transColor2. setFollowed reuses it so a follow change updates the
     * button at once without waiting for another scroll.
     */
    private int totalDy;
    /**
     * Scroll offset beyond which the follow button may appear; computed only by
     * calculateShowFocusHeight, so it stays 0 until setShowGuardAngel is called.
     */
    private int showFocusHeight;

    /**
     * Same rule as the non-"3" branch of transColor2: the button shows only past showFocusHeight,
     * for a user who is neither followed nor oneself. Example: totalDy 1000, threshold 936, not
     * followed, not self gives VISIBLE; marking the user followed hides it at once.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
        if (tv_focus != null) {
            if (totalDy > showFocusHeight && !isFollowed && !isSelf) {
                tv_focus.setVisibility(VISIBLE);
            } else {
                tv_focus.setVisibility(GONE);
            }
        }

    }

    /**
     * Reads the title and spacer heights, so call it after layout if the threshold should reflect
     * their real sizes.
     */
    public void setShowGuardAngel(boolean showGuardAngel) {
        this.showGuardAngel = showGuardAngel;
        calculateShowFocusHeight();
    }

    /**
     * Threshold = fade height + 10dp tag margin + 24dp tag + status bar - 1dp + a density
     * correction, then +10dp with the guard row or -15dp without. Example at 3x: 813 + 30 + 72 +
     * 72 - 3 - 3 = 981 for density at or above 480; without the guard row, 981 - 45 = 936.
     */
    private void calculateShowFocusHeight() {
        // Same lazy-measurement guard as in transColor2. If the views are unmeasured, height
        // becomes lessHeight and is measured again on the next call.
        if (height <= 0|| height >= lessHeight) {
            height = lessHeight- rel_title.getHeight() - view_space.getHeight();
             halfHeight = height / 2;
        }
        int tag_margin_top = AppTool.dip2px(getContext(), 10);
        int tag_height = AppTool.dip2px(getContext(),24);
        int statusHeight = AppTool.getStatusBarHeight();
        int guardang_height;
        // The correction is +2dp below 480 and -1dp otherwise, where the value is whatever
        // AppTool.getDensity returns.
        if (AppTool.getDensity(getContext()) < 480) {
            guardang_height = AppTool.dip2px(getContext(), 2);
        } else {

            guardang_height = -AppTool.dip2px(getContext(), 1);
        }
        showFocusHeight = (int) height + tag_margin_top + tag_height + statusHeight - AppTool.dip2px(getContext(), 1) + guardang_height;
        if (showGuardAngel) {
            showFocusHeight += AppTool.dip2px(getContext(), 10);
        } else {
            showFocusHeight  -= AppTool.dip2px(getContext(), 15);
        }

    }

    public UserinfoTitleView3(Context context) {
        this(context, null);
    }

    public UserinfoTitleView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so each instance registers on the bus and inflates
     * its layout exactly once.
     */
    public UserinfoTitleView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration depends on the runtime class carrying @BindEventMsg. ondestroy tests the
        // same condition, so register and unregister stay paired.
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
        // Inflation must come before initView, which looks up the views this layout adds to the
        // frame.
        LayoutInflater.from(context).inflate(R.layout.userinfo_title_view3, this);
        initView();
    }

    /**
     * Call before setData and transColor2, since the title, distance and text-row views only exist
     * after a stub is inflated.
     */
    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
        // Only the first call shapes the layout. Both init methods skip once ll_text is set, so a
        // later style change keeps the first stub's views.
        if ("3".equals(pageStyle)) {
            initView3();
        } else {
            initView4();
        }

    }

    /**
     * 查找View
     */
    private void initView() {
        // Looks up only the views outside the stubs and routes their clicks to onClick.
        iv_red_new = (ImageView) findViewById(R.id.iv_red_new);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        view_space = (View) findViewById(R.id.view_space);
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        // Sizes the spacer to the status bar so the title row sits beneath it.
        AppBarUtils.setBarHeight(view_space);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);

        iv_red_packet = (ImageView) findViewById(R.id.iv_red_packet);
        iv_red_packet.setOnClickListener(this);
    }

    private void initView3() {
        // The ll_text check keeps the stub from being inflated twice. An inflated ViewStub leaves
        // the hierarchy, so a second lookup would return null and inflate() would fail.
        if (ll_text == null) {
            ViewStub ll_text_3 = (ViewStub) findViewById(R.id.ll_text_3);
            ll_text_3.inflate();

            tv_title = (TextView) findViewById(R.id.tv_title);
            // 距离相关
            ll_distance = (LinearLayout) findViewById(R.id.ll_distance);
            iv_location = (ImageView)findViewById(R.id.iv_location);
            tv_distance = (TextView) findViewById(R.id.tv_distance);
            ll_text = (LinearLayout) findViewById(R.id.ll_text);
        }
    }

    /**
     * Same as initView3, except this stub also holds tv_focus, which is wired to onClick here.
     */
    private void initView4() {
        if (ll_text == null) {
            ViewStub ll_text_4 = (ViewStub) findViewById(R.id.ll_text_4);
            ll_text_4.inflate();

            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_focus = (TextView) findViewById(R.id.tv_focus);
            tv_focus.setOnClickListener(this);
            // 距离相关
            ll_distance = (LinearLayout) findViewById(R.id.ll_distance);
            iv_location = (ImageView)findViewById(R.id.iv_location);
            tv_distance = (TextView) findViewById(R.id.tv_distance);
            ll_text = (LinearLayout) findViewById(R.id.ll_text);
        }
    }

    /**
     * 设置用户数据
     *
     * @param userinfo
     */
    public void setData(UserInfo userinfo) {
        // 数据为空返回
        if (userinfo == null || TextUtils.isEmpty(userinfo.getUserid())) {
            // A null user or an empty id leaves every view unchanged.
            return;
        }
        // 设置title距离可见  并且后面的按钮
        ll_distance.setVisibility(VISIBLE);
        // The more button starts visible and the edit text hidden; handleBlack and the own-profile
        // check below may hide the more button again.
        iv_right.setVisibility(VISIBLE);
        tv_edit.setVisibility(GONE);

        // The remark takes precedence over the nickname; a null nickname becomes a non-null string
        // through StringUtil.getNotNullString.
        String text = "";
        if (!TextUtils.isEmpty(userinfo.getRemark())) {
            text = userinfo.getRemark();
        } else {
            text = StringUtil.getNotNullString(userinfo.getNickname());
        }
        // Only non-"3" styles shorten the name. Example: a 12-character name becomes its first 10
        // characters plus "...", 13 characters in all.
        if (!"3".equals(pageStyle)) {
            if (StringUtils.isNotEmpty(text) && text.length() > 10) {
                text = text.substring(0, 10) + "...";
            }
        }
        tv_title.setText(StringUtil.getNotNullString(text));

        // The distance row shown above is hidden again when the distance is empty, and again
        // further down for one's own profile.
        if (!TextUtils.isEmpty(userinfo.getDistance())) {
            ll_distance.setVisibility(VISIBLE);
            tv_distance.setText(userinfo.getDistance());
        } else {
            ll_distance.setVisibility(GONE);
        }

        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();

        //查询是否在黑名单中 如果在不可以分享 和举报
        handleBlack(userinfo);
        //如果是自己 不显示更多和距离
        if (CommonUtils.isSelf(userinfo.getUserid())) {
            // On one's own profile the more button and distance are hidden. isSelf is read later
            // by setFollowed and transColor2 and is not set back to false here.
            isSelf = true;
            ll_distance.setVisibility(GONE);
            iv_right.setVisibility(GONE);
            //如果是自己，处理红包点位置的逻辑
            adjustRedPacketLocation();
        }

        // The special colour applies only when CommonUtils.isUser accepts the id and is_red_name
        // is "1". Otherwise isAllRed is cleared so transColor2 may recolour the title.
        if (CommonUtils.isUser(userinfo.getUserid())&&"1".equals(userinfo.getIs_red_name())) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(),R.color.common_vip_text));
            isAllRed=true;
        }else {
            isAllRed=false;
        }


           // This runs last so it sees isSelf as just set. Both "1" and "2" count as followed.
           setFollowed("2".equals(userinfo.getIsfollowed()) || "1".equals(userinfo.getIsfollowed()) );

    }

    /**
     * 处理用户是否再黑名单中
     *
     * @param userinfo
     */
    private void handleBlack(UserInfo userinfo) {
        // Hides the more button when the id is in the block list kept for the logged-in user, or
        // when it is "8000" or "8888". This method only hides the button; the EVENT_CODE_0025
        // handler shows it again.
        boolean ischcekuser = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(userinfo.getUserid()));
        if (ischcekuser || "8000".equals(userinfo.getUserid()) || "8888".equals(userinfo.getUserid())) {
            iv_right.setVisibility(GONE);
        }
    }

    /**
     * 针对新的用户详情页的不同风格不同的逻辑处理
     *
     * @param distanceY
     */
    public void transColor2(int distanceY) {

        // distanceY is the total scroll offset, not a delta. The same value drives the background
        // alpha (totalDy / height) and transFloat (totalDy / halfHeight).
        this.totalDy = distanceY;
        if (height <= 0 || height >= lessHeight) {
            height = lessHeight- rel_title.getHeight() - view_space.getHeight();
            halfHeight = height / 2;
        }

        AppLogs.PrintLog(TAG, "ApplicationBase.screen_width==" + ApplicationBase.screen_width + " view_space.getHeight()==" + view_space.getHeight() + " rel_title.getHeight()==" + rel_title.getHeight());

        // Nothing changes until a positive fade height is known.
        if (height > 0) {
            float bgAlpha = totalDy / height;
            iv_bg.setAlpha(bgAlpha);
            iv_bg.setBackgroundResource(R.color.white);
            // The first branch runs while transFloat ≤ 0.8: the title fades out as 1 - transFloat,
            // with white icons and light status-bar text. Otherwise it fades back in as transFloat
            // - 0.6 with dark icons; both formulas give 0.2 at 0.8, so there is no jump. Example
            // with halfHeight 406.5: totalDy 200 gives about 0.49 and alpha 0.51, while totalDy
            // 500 gives about 1.23 and alpha 0.63.
            float transFloat = (totalDy / halfHeight);
            if (totalDy < halfHeight && transFloat <= 0.8f) {
                if ("3".equals(pageStyle)) {
                    rel_title.setAlpha(1 - transFloat);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置状态栏白色字体
                    }
                    // Clears the spacer background so the header image shows through under the
                    // status bar.
                    view_space.setBackgroundResource(0);
                    iv_left.setImageResource(R.drawable.kxq_icon_white_black);
                    iv_right.setImageResource(R.drawable.kxq_gerenzhuye_gengduo);
                    if (!isAllRed) {
                        tv_title.setTextColor(getResources().getColor(R.color.white));
                    }


                    tv_distance.setTextColor(getResources().getColor(R.color.white));
                    iv_location.setImageResource(R.drawable.ms_top_location_icon);
                    tv_edit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // The non-"3" layout hides the name and distance row while the header is
                    // transparent and shows it again in the dark branch.
                    ll_text.setVisibility(GONE);
                    rel_title.setAlpha(1 - transFloat);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置状态栏白色字体
                    }

                    view_space.setBackgroundResource(0);
                    iv_left.setImageResource(R.drawable.kxq_icon_white_black);
                    iv_right.setImageResource(R.drawable.kxq_gerenzhuye_gengduo);

                    // In the non-"3" style, the edit text is recoloured only on one's own profile,
                    // where it is shown.
                    if (isSelf) {
                        tv_edit.setTextColor(getResources().getColor(R.color.white));
                    }

                }

            } else {
                if ("3".equals(pageStyle)) {
                    // The title alpha follows transFloat - 0.6 while that value or this view's
                    // alpha is below 1. Otherwise it is pinned to 1, and only if it is not already
                    // 1, which avoids repeated setAlpha calls once fully scrolled.
                    float currentAlpha = transFloat - 0.6f;
                    if (currentAlpha < 1 || getAlpha() < 1) {
                        rel_title.setAlpha(transFloat - 0.6f);
                    } else if (rel_title.getAlpha() != 1) {
                        rel_title.setAlpha(1);
                    }
                    // From API 23 the status bar can take dark text over a transparent spacer.
                    // Earlier versions cannot switch the text colour, so the spacer is painted
                    // black instead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        view_space.setBackgroundResource(0);
                        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏黑色字体
                    } else {
                        view_space.setBackgroundResource(R.color.black);
                    }
                    if (!isAllRed) {
                        tv_title.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
                    }
                    tv_distance.setTextColor(getResources().getColor(R.color.defaultcolor));
                    iv_left.setImageResource(R.drawable.kxq_return_black);
                    iv_right.setImageResource(R.drawable.kxq_dongtai_yuandian);
                    iv_location.setImageResource(R.drawable.ms_top_location_icon1);
                    tv_edit.setTextColor(getResources().getColor(R.color.skin_Default_title_leftright_color));


                } else {
                    ll_text.setVisibility(VISIBLE);
                    // Same visibility rule as setFollowed, re-evaluated on every scroll step in
                    // the dark branch.
                    if (tv_focus != null) {
                        if (totalDy > showFocusHeight && !isFollowed && !isSelf) {
                            tv_focus.setVisibility(VISIBLE);
                        } else {
                            tv_focus.setVisibility(GONE);
                        }
                    }


                    float currentAlpha = transFloat - 0.6f;
                    if (currentAlpha < 1 || getAlpha() < 1) {
                        rel_title.setAlpha(transFloat - 0.6f);
                    } else if (rel_title.getAlpha() != 1) {
                        rel_title.setAlpha(1);
                    }
                    if (Build.VERSION.SDK_INT >= 23) {

                        view_space.setBackgroundResource(0);
                        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏黑色字体
                    } else {
                        view_space.setBackgroundResource(R.color.black);
                    }
                    iv_left.setImageResource(R.drawable.kxq_return_black);
                    iv_right.setImageResource(R.drawable.kxq_dongtai_yuandian);

                    if (isSelf) {
                        tv_edit.setTextColor(getResources().getColor(R.color.skin_Default_title_leftright_color));
                    }
                }

            }
        }

    }
    /**
     * 显示红包，隐藏红包
     *
     * @param isShowRedPacket
     */
    public void showRedPacket(boolean isShowRedPacket) {
        // Returns quietly if the view was not found in the layout.
        if (iv_red_packet == null) {
            return;
        }
        int i;
        if (isShowRedPacket) {
            i = VISIBLE;
        } else {
            i = GONE;
        }
        //状态不变时不重复设置
        if (iv_red_packet.getVisibility() != i) {
            iv_red_packet.setVisibility(i);
        }
    }

    /**
     * 如果是自己，处理红包点位置的逻辑
     */
    private void adjustRedPacketLocation() {
        // Anchors the red-packet icon left of tv_edit when the new dot is gone, or left of the dot
        // with a 3dp gap when it is visible. addRule replaces the previous LEFT_OF anchor, and the
        // cast assumes the icon's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_red_packet.getLayoutParams();
        if (iv_red_new.getVisibility() == GONE) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_edit);
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_red_new);
            layoutParams.rightMargin = AppTool.dip2px(getContext(), 3);
        }
        iv_red_packet.setLayoutParams(layoutParams);
    }

    /**
     * 设置外层红包的位置信息:位于tv_edit下方
     *
     * @param layoutParams
     */
    public void adjustOutSizeRedPacketLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        // Positions an icon held elsewhere just under tv_edit. It only fills in the given params,
        // so the caller must apply them, and it does nothing until tv_edit has been measured
        // (height 0).
        if (tv_edit == null) {
            return;
        }
        if (tv_edit.getHeight() == 0) {
            return;
        }
        int location[] = new int[2];  //一个整型数组，用来存储按钮的 x，y 坐标
        tv_edit.getLocationInWindow(location);  //记录按钮在窗口的（左上角）位置

        layoutParams.rightMargin = AppTool.dip2px(getContext(), 13);
        // Example at 3x: tv_edit at window y 100 and 60px tall gives a top margin of 100 + 60 - 18
        // = 142 and a right margin of 39.
        layoutParams.topMargin = location[1] + tv_edit.getHeight() - AppTool.dip2px(getContext(), 6);
    }

    /**
     * 模拟点击编辑按钮
     */
    public void goEdit() {
        // performClick routes through onClick's tv_edit case, so the simulated tap gets the same
        // checks and side effects as a real one.
        if (tv_edit == null) {
            return;
        }
        tv_edit.performClick();
    }
    /**********************************************************************************************/
    //点击事件

    @Override
    public void onClick(View v) {
        // Clicks act only when this view is hosted by UserInfoDetailActivity, whose userInfo and
        // methods every case uses.
        if (!(v.getContext() instanceof UserInfoDetailActivity)) {
            return;
        }

        UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();

        switch (v.getId()) {
            case R.id.iv_left:
                activity.finish();
                break;
            case R.id.tv_focus:
                // Drops rapid repeat taps before any follow request is sent.
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                if (CommonUtils.userInfoNotExit(activity)) {
                    return;
                }
                if (activity.userInfo != null && StringUtils.isNotEmpty(activity.userInfo.getUserid())) {
                    String userid_http = activity.userInfo.getUserid();
                    // The result comes back through doAfterAscTask(BaseBean) as an AddFollowBean.
                    AddFollowAsyncTaskNew addFollowAsyncTask = new AddFollowAsyncTaskNew(UserinfoTitleView3.this);
                    addFollowAsyncTask.execute(userid_http);
                }
                break;
            case R.id.iv_right:
                //打开更多按钮
                if (CommonUtils.userInfoNotExit(activity)) {
                    return;
                }
                showMoreAction();
                break;
            // The red-packet icon and the edit text share one handler.
            case R.id.iv_red_packet:
            case R.id.tv_edit:
                //修改资料按钮
                if (CommonUtils.userInfoNotExit(activity)) {
                    return;
                }
                //已读 new
                iv_red_new.setVisibility(GONE);
                //编辑按钮的位置会改变，调整红包点位置
                adjustRedPacketLocation();
                //记录已点击过编辑
                AppData.setBooleanData("clickedMyselfEdit", true);
                // The dot is hidden before adjustRedPacketLocation runs because that method picks
                // its anchor from the dot's visibility. The clickedMyselfEdit flag is then stored
                // and the activity's rightBtnClick performs the edit.
                activity.rightBtnClick("");
                break;
            default:
                break;
        }
    }

    /**
     * 弹出更多按钮
     * 包含操作列表和分享操作
     */
    public void showMoreAction() {

        // Builds two lists, share targets and user operations, for a UserInfoOperationDialog and
        // handles the picked item in its layout callback.
        if (!(getContext() instanceof UserInfoDetailActivity)) {
            return;
        }

        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.userInfoNotExit(activity)) {
            return;
        }

        List<KXQUserInfoOperationBean> shareBeans = new ArrayList<>();
        final List<ShareEntity> shareEntityList = ShareUtils.getShareInfo();
        // Maps server share types to the internal keys the callback switches on: "weixin" to
        // "wechat", "weixin_moments" to "pyq_share", "qzone" to "qq_zone_share", and "qq"
        // unchanged. Unknown types are dropped, and each bean keeps its ShareEntity for
        // shareThird.
        if (shareEntityList != null && shareEntityList.size() > 0) {
            for (int i = 0; i < shareEntityList.size(); i++) {
                ShareEntity shareEntity = shareEntityList.get(i);
                switch (shareEntity.getType()) {
                    case "qq"://qq好友
                        KXQUserInfoOperationBean operationBean_qq = new KXQUserInfoOperationBean("QQ", R.drawable.kxq_ms_dynamic_share_qq, "qq");
                        operationBean_qq.setShareEntity(shareEntity);
                        shareBeans.add(operationBean_qq);
                        break;
                    case "weixin"://微信好友
                        KXQUserInfoOperationBean operationBean_wx = new KXQUserInfoOperationBean("微信", R.drawable.kxq_ms_dynamic_share_wechat, "wechat");
                        operationBean_wx.setShareEntity(shareEntity);
                        shareBeans.add(operationBean_wx);
                        break;
                    case "weixin_moments"://微信朋友圈
                        KXQUserInfoOperationBean operationBean_wx_pyq = new KXQUserInfoOperationBean("朋友圈", R.drawable.kxq_ms_dynamic_share_pyq, "pyq_share");
                        operationBean_wx_pyq.setShareEntity(shareEntity);
                        shareBeans.add(operationBean_wx_pyq);
                        break;
                    case "qzone"://qq 空间
                        KXQUserInfoOperationBean operationBean_qq_zone = new KXQUserInfoOperationBean("QQ空间", R.drawable.kxq_ms_dynamic_share_qqzone, "qq_zone_share");
                        operationBean_qq_zone.setShareEntity(shareEntity);
                        shareBeans.add(operationBean_qq_zone);
                        break;
                    default:
                        break;
                }
            }
        }

        //属性列表（关注，备注名，举报，拉黑）
        List<KXQUserInfoOperationBean> operationBeans = new ArrayList<>();
        final KXQUserInfoOperationBean focus = new KXQUserInfoOperationBean("关注", R.drawable.kxq_ms_operation_focus, "focus");
        final KXQUserInfoOperationBean cancelFocus = new KXQUserInfoOperationBean("取消关注", R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
        KXQUserInfoOperationBean shielding = new KXQUserInfoOperationBean("拉黑", R.drawable.kxq_ms_operation_shielding, "shield");
        KXQUserInfoOperationBean report = new KXQUserInfoOperationBean("举报", R.drawable.kxq_ms_operation_report, "report");
        KXQUserInfoOperationBean remark = new KXQUserInfoOperationBean("设置备注名", R.drawable.kxq_ms_operation_remark, "remark");
        // isfollowed "0" offers follow, and "1" or "2" offers unfollow; any other value offers
        // neither.
        if ("0".equals(activity.userInfo.getIsfollowed())) {
            operationBeans.add(focus);
        } else if ("1".equals(activity.userInfo.getIsfollowed()) || "2".equals(activity.userInfo.getIsfollowed())) {
            operationBeans.add(cancelFocus);
        }
        // The remark item appears when the set_remark_without_focus config is "1" or the user is
        // followed. Block and report are always added last, so the order is follow or unfollow,
        // remark, block, report.
        boolean set_remark_without_focus = ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus());
        if (set_remark_without_focus || "1".equals(activity.userInfo.getIsfollowed()) || "2".equals(activity.userInfo.getIsfollowed())) {
            operationBeans.add(remark);
        }
        operationBeans.add(shielding);
        operationBeans.add(report);

        UserInfoOperationDialog dialog = new UserInfoOperationDialog(getContext());
        dialog.setShareData(shareBeans);
        dialog.showShareTitle("userinfo");
        dialog.setOperationData(operationBeans);

        dialog.setLayoutCallback(new ILayoutCallback() {
            @Override
            public void doUIAction(int actionID, Map data) {
                // The picked item arrives in the map under "key_user_info_operation_type";
                // anything else is ignored.
                if (!(data.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean)) {
                    return;
                }
                final KXQUserInfoOperationBean bean = (KXQUserInfoOperationBean) data.get("key_user_info_operation_type");
                if (bean == null) {
                    return;
                }
                switch (bean.getType()) {
                    //分享到朋友圈
                    case "pyq_share":
                        //分享到QQ
                    case "qq":
                        //分享到QQ空间
                    case "qq_zone_share":
                        //分享到微信
                    case "wechat":
                        // All four share keys share one path; only "wechat" and "qq" log an event
                        // through YouMengTools first.
                        if ("wechat".equals(bean.getType())) {
                            YouMengTools.onEvent(YouMengTools.TRZLY_FX_WX);
                        } else if ("qq".equals(bean.getType())) {
                            YouMengTools.onEvent(YouMengTools.TRZLY_FX_QQ);
                        }
                        // Sharing does not start here; checkInviteCode calls shareThird only if
                        // the check succeeds.
                        checkInviteCode(bean);
                        break;
                    case "focus":
                        //用户关注 user
                        if (CommonUtils.userInfoNotExit(activity)) {
                            return;
                        }
                        if (activity.userInfo != null && StringUtils.isNotEmpty(activity.userInfo.getUserid())) {
                            String userid_http = activity.userInfo.getUserid();
                            AddFollowAsyncTaskNew addFollowAsyncTask = new AddFollowAsyncTaskNew(UserinfoTitleView3.this);
                            addFollowAsyncTask.execute(userid_http);
                        }
                        break;
                    case "cancel_focus":
                        //取消关注 user
                        YouMengTools.setUMeng(26);
                        // Without a network connection a toast is shown and no request is sent.
                        if (!NetState.checkNetConnection()) {
                            MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
                            return;
                        }
                        if (!TextUtils.isEmpty(activity.userInfo.getUserid())) {
                            // ASYNC_CANCEL_FOCUS_USER selects the matching branch of
                            // doAfterAscTask(int, Map) when the task finishes.
                            new CancelFocusAsynctask(UserinfoTitleView3.this, ASYNC_CANCEL_FOCUS_USER).execute(activity.userInfo.getUserid());
                        }
                        break;
                    case "shield":
                        //屏蔽用户
                        YouMengTools.onEvent(YouMengTools.USERDETAILS_MORE_TOBLACKLIST);
                        // Blocking asks for confirmation first; the request is sent from
                        // showSecondHintDialog.
                        showSecondHintDialog();
                        break;
                    case "report":
                        //用户举报
                        YouMengTools.onEvent(YouMengTools.USERDETAILS_MORE_REPORT);
                        showReportDialog();
                        break;
                    case "remark":
                        //备注名
                        if (getContext() instanceof UserInfoDetailActivity) {
                            // Opens the value editor with index 2 and passes the user id, the
                            // current remark as starting text, and the nickname.
                            Intent intent = new Intent(getContext(), SetCommonValueActivity.class);
                            intent.putExtra("index", 2);
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("edit_text", activity.userInfo.getRemark());
                            intent.putExtra("nickname", activity.userInfo.getNickname());
                            ((UserInfoDetailActivity) getContext()).startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     *  检查邀请码是否存在,通过后进行第三方分享
     */
    private void checkInviteCode(final KXQUserInfoOperationBean operationBean) {
        // On success the chosen target is shared. On error code 999 with an Activity context, an
        // invite-code dialog opens whose buttons do nothing further; any other error shows its
        // message.
        CheckInviteCodeAsyncTask asyncTask = new CheckInviteCodeAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {
            }
            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                shareThird(operationBean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (errorItem.getCode() == 999 && getContext() instanceof Activity) {
                    CommonUtils.showInviteCodeDialog((Activity) getContext(), new BaseDialog.IDialogCallback() {
                        @Override
                        public void onConfirm(int dialogType, Object data) {
                        }

                        @Override
                        public void onCancel(int dialogType) {
                        }
                    });
                } else {
                    ToastHelper.showRensaVioToast(errorItem.getMessage());
                }
            }
        },"userinfo");
        asyncTask.execute();
    }

    private void shareThird(KXQUserInfoOperationBean bean){
        // Starts from the stored "share_conf" JSON or an empty entity. The share type and app id
        // come from the picked target's own entity when present.
        GsonParse gsonParse = new GsonParse();
        ShareEntity shareEntity = null;
        String shareInfo = AppData.getStringData("share_conf", "");
        if (!StringUtil.stringEmpty(shareInfo)) {
            shareEntity = gsonParse.fromJson(shareInfo, ShareEntity.class);
        } else {
            shareEntity = new ShareEntity();
        }
        if (bean.getShareEntity() != null) {
            shareEntity.setShare_type(bean.getShareEntity().getShare_type());
        }
        // 用户详情
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity=  (UserInfoDetailActivity)getContext();
            if (activity.userInfo != null) {
                if (bean.getShareEntity() != null) {
                    shareEntity.setAppid(bean.getShareEntity().getAppid());
                }
                // Fills in the nickname for the "{nickname}" placeholder, uses the avatar as the
                // image, and appends the user id to the url. Example: a url ending in "id=" with
                // user id 42 ends in "id=42".
                shareEntity.setTitle(shareEntity.getTitle().replace("{nickname}", activity.userInfo.getNickname()));
                shareEntity.setImgurl(activity.userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl() + activity.userInfo.getUserid());
            }
        }
        // Dispatches on the internal key; a key outside the four leaves the entity unused.
        switch (bean.getType()) {
            //朋友圈
            case "pyq_share":
                wx_momentsShare(shareEntity);
                break;
            //qq
            case "qq":
                qqShare(shareEntity);
                break;
            //微信
            case "wechat":
                wxShare(shareEntity);
                break;
            //qq空间
            case "qq_zone_share":
                qqZoneShare(shareEntity);
                break;
        }
    }

    /**
     * QQZONE分享（包含跳转小程序 和 截图分享）
     */
    private void qqZoneShare(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // share_type "1" shares a link, "2" shares an image through sharePrimary, and "3" does
        // nothing for this target. Any other value, including null, falls back to the link share.
        if ("1".equals(shareEntity.getShare_type())) {   //  url
            shareQQZone(shareEntity);
        } else if ("2".equals(shareEntity.getShare_type())) { //  pic
            sharePrimary(shareEntity);
        } else if ("3".equals(shareEntity.getShare_type())) { // 小程序
        } else {
            shareQQZone(shareEntity);
        }
    }

    public void shareQQZone(ShareEntity blogEntity) {
        // Skipped when the url is empty; image url, title and body are passed through as they are.
        if (!StringUtil.stringEmpty(blogEntity.getUrl())) {
            ShareUtils.shareToQZone(getContext(), blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }

    }

    /**
     * 分享到qq好友
     */
    private void qqShare(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // Same share_type handling as qqZoneShare, for the QQ friend target.
        if ("1".equals(shareEntity.getShare_type())) {   //  url
            ShareQQ(shareEntity);
        } else if ("2".equals(shareEntity.getShare_type())) { //  pic
            sharePrimary(shareEntity);
        } else if ("3".equals(shareEntity.getShare_type())) { // 小程序
        } else {
            ShareQQ(shareEntity);
        }

    }

    public void ShareQQ(ShareEntity blogEntity) {
        if (!StringUtil.stringEmpty(blogEntity.getUrl())) {
            ShareUtils.shareToQQ(getContext(), blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }

    }

    /**
     * ----WX_FRIEND
     * 微信好友分享（包含跳转小程序 和 截图分享）
     */
    private void wxShare(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // Same as the other targets, except that type "3" sends a mini-program card instead of
        // doing nothing.
        if ("1".equals(shareEntity.getShare_type())) {   //  url
            shareFriend2(shareEntity);
        } else if ("2".equals(shareEntity.getShare_type())) { //  pic
            sharePrimary(shareEntity);
        } else if ("3".equals(shareEntity.getShare_type())) { // 小程序
            // Empty title and body fall back to fixed default texts, and an empty app id falls
            // back to UserConstant.SHARE_APPID.
            ShareUtils.smallProgramShareItem(getContext(), shareEntity.getImgurl(),
                    shareEntity.getUrl(),
                    StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    !StringUtil.stringEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                    StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : shareEntity.getBody(),
                    StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : shareEntity.getBody(),
                    "",
                    StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid());
        } else {
            shareFriend2(shareEntity);
        }
    }

    public void shareFriend2(ShareEntity body) {
        // The title and body are each passed twice, each copy defaulted when empty; the app id
        // falls back to UserConstant.SHARE_APPID.
        ShareUtils.weixinShareByInvert4Item4(getContext(), body.getImgurl(), body.getUrl(),
                StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(),
                !StringUtil.stringEmpty(body.getTitle()) ? body.getTitle() : "如此之快你敢试吗？",
                StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody(),
                !StringUtil.stringEmpty(body.getBody()) ? body.getBody() : "最真实、最即时的语音社区APP-果果，我都被它惊呆了！",
                "",
                StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
    }

    /**
     * ----WX_MOMENTS-----
     * 微信朋友圈分享（包含跳转小程序 和 截图分享）
     */
    private void wx_momentsShare(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        if ("1".equals(shareEntity.getShare_type())) {   //  url
            shareFriendCircle2(shareEntity);
        } else if ("2".equals(shareEntity.getShare_type())) { //  pic
            sharePrimary(shareEntity);
        } else if ("3".equals(shareEntity.getShare_type())) { // 小程序

        } else {
            shareFriendCircle2(shareEntity);
        }

    }

    public void shareFriendCircle2(ShareEntity body) {
        // Same as shareFriend2, but an empty body falls back to an empty string rather than the
        // default text.
        ShareUtils.weixinShareByInvert4Item3(getContext(), body.getImgurl(), body.getUrl(),
                StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(),
                !StringUtil.stringEmpty(body.getTitle()) ? body.getTitle() : "如此之快你敢试吗？",
                StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody(),
                !StringUtil.stringEmpty(body.getBody()) ? body.getBody() : "",
                "", StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
    }

    /**
     * 图片分享
     */
    private void sharePrimary(ShareEntity blogEntity) {
        // Image sharing runs only inside UserInfoDetailActivity. It passes the image, the url and
        // the entity's left, top and qrcode_width values.
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
            ShareUtils.sharePrimary(activity, blogEntity.getImgurl(), blogEntity.getUrl(),
                    blogEntity.getLeft(), blogEntity.getTop(), blogEntity.getQrcode_width());
        }
    }

    /**
     * The cast assumes the host is UserInfoDetailActivity; the dialog then checks again before
     * sending.
     */
    public void showSecondHintDialog() {
        final UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.userInfoNotExit(activity)) {
            return;
        }
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(getContext());
        dialoge.setTitle("确定要拉黑TA吗?");
        dialoge.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialoge.setCancelable(true);
        dialoge.setButtonText("确认", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
               if (pickType.equals(DialogEnum.DialogPick.ok)) {
                    if (!NetState.checkNetConnection()) {
                        MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
                        return;
                    }
                    if (getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                        // The task gets the current isfollowed value, the user id as a string and
                        // the activity's comefrom value. Nothing happens on cancel or outside
                        // dismissal.
                        new DelFriendAsynctask(UserinfoTitleView3.this, activity.userInfo.getIsfollowed()).execute(String.valueOf(activity.userInfo.getUserid()), activity.comefrom);

                    }

                }
            }
        });
        dialoge.show();
    }

    public void showReportDialog() {
        // Builds a report request with scene "user" and the shown user's id and hands it to
        // CommonUtils.showReportDialog.
        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.userInfoNotExit(activity)) {
            return;
        }

        ReportParamsBean bean = new ReportParamsBean(activity);
        bean.setReportScene("user");
        bean.setUserid(activity.userInfo.getUserid());
        CommonUtils.showReportDialog(bean);
    }

    /**
     * 分享
     */
    private void share() {
        // Opens BlogShareView with the whole userInfo and fromView "userinfo"; it returns without
        // action when the host or userInfo is missing.
        if (!(getContext() instanceof UserInfoDetailActivity)) {
            return;
        }

        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (activity.userInfo == null) {
            return;
        }

        Intent intent = new Intent(getContext(), BlogShareView.class);
        intent.putExtra("fromView", "userinfo");
        intent.putExtra("userInfo", activity.userInfo);
        activity.startActivity(intent);

    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Task ids echoed back into doAfterAscTask(int, Map) to pick the matching branch.
     */
    public static final int ASYNC_CANCEL_FOCUS_USER = 0X2;
    public static final int ASYNC_DEL_USER = 0X4;

    /**
     * Handles results delivered as beans. A removed fan and a new follow are told apart by the
     * bean's type, and each acts only when errno is 0.
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof DelFunsBean) {
            if (bean.getErrno() == 0) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                if (CommonUtils.userInfoNotExit(activity)) {
                    return;
                }

                if (!TextUtils.isEmpty(activity.userInfo.getIsfollowed())) {
                    // Removing a fan moves isfollowed "1" to "2" and any other non-empty value to
                    // "0". Each change is stored locally with a "MM-dd HH:mm" timestamp.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    if ("1".equals(activity.userInfo.getIsfollowed())) {
                        activity.userInfo.setIsfollowed("2");
                        biz.insertOrUpdateFriend(activity.userInfo.getUserid(),
                                "2", dateFormat.format(new Date()));
                    } else {
                        activity.userInfo.setIsfollowed("0");
                        biz.insertOrUpdateFriend(activity.userInfo.getUserid(),
                                "0", dateFormat.format(new Date()));
                    }
                }
                // Rewrites the logged-in user's stored following count from its current value,
                // parsed through StringUtil.cInt.
                biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                ToastUtil.showToast("移除粉丝成功");
                // Asks the follow and fan list screen to refresh over RxBus with code 1.
                RxBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
            }
        } else if (bean instanceof AddFollowBean) {
            if (bean.getErrno() == 0) {
                AddFollowBean addFollowBean = (AddFollowBean) bean;
                if (getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.getUserid())) {
                        // Uses the follow state returned by the server rather than assuming a
                        // fixed value.
                        activity.userInfo.setIsfollowed(addFollowBean.getIsfollowed());
                    }
                }

                MessageEvent messageEvent;
                // EVENT_CODE_0016 with true tells other screens that this user is now followed.
                messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(((AddFollowBean) bean).getFollowUserId(), true));
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            // The server message is shown whether or not errno is 0, as long as it is non-empty.
            if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtil.showViewToast(ApplicationBase.ctx, bean.getContent(), R.drawable.ms_success_icon);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        switch (taskID) {
            case ASYNC_CANCEL_FOCUS_USER: {
                // The "suc" entry is unboxed directly, so the task must always put a boolean
                // there.
                boolean suc = (boolean) data.get("suc");
                if (suc) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.userInfoNotExit(activity)) {
                        return;
                    }
                    MyToast.SystemToast(getContext(), "成功取消关注", 0);
                    if (!StringUtil.stringEmpty(activity.userInfo.getIsfollowed())) {
                        // Unfollowing moves isfollowed "1" to "3" and any other non-empty value to
                        // "0", stored with the full timestamp format. The remark is cleared
                        // afterwards.
                        if ("1".equals(activity.userInfo.getIsfollowed())) {
                            activity.userInfo.setIsfollowed("3");
                            if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "3", dateFormat.format(new Date()));
                            }
                        } else {
                            activity.userInfo.setIsfollowed("0");
                            if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "0", dateFormat.format(new Date()));
                            }
                        }
                    }
                    activity.userInfo.setRemark("");

                    // On success the list screens refresh and EVENT_CODE_0016 with false reports
                    // the unfollow.
                    RxBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
                    MessageEvent messageEvent;
                    messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(activity.getUserId_2(), false));
                    EventMsgManager.getInstance().sendEvent(messageEvent);
                }
                // The count update and the ACTION_FOLLOW_AND_FANS_CHANGE broadcast run even when
                // the request failed. They are skipped only when the early return above fires.
                biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                //通知关注和粉丝列表刷新
                Intent intent = new Intent(BoardCastContacts.ACTION_FOLLOW_AND_FANS_CHANGE);
                intent.putExtra("type", 1);
                ApplicationBase.ctx.sendBroadcast(intent);
                break;
            }
            case ASYNC_DEL_USER: {
                boolean suc = (boolean) data.get("suc");
                if (suc) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.userInfoNotExit(activity)) {
                        return;
                    }
                    // After a successful block, handleBlack re-checks the block list for the more
                    // button, isfollowed becomes "0" and EVENT_CODE_0057 is sent.
                    handleBlack(activity.userInfo);
                    activity.userInfo.setIsfollowed("0");
                    MessageEvent messageEvent1;
                    messageEvent1 = new MessageEvent<>("EVENT_CODE_0057", null);
                    EventMsgManager.getInstance().sendEvent(messageEvent1);
                    MyToast.SystemToast(getContext(), "拉黑成功", 0);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }


    /**
     * Delivered on the main thread because it touches views. EVENT_CODE_0025 shows the more button
     * again, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        String code = messageEvent.getCode();

        switch (code) {
            case "EVENT_CODE_0025":
                iv_right.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The owner must call this when the page is torn down, since the event bus keeps the
     * registered view until it is unregistered.
     */
    public void ondestroy() {
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
