package com.obdario.live.streaming.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.adapter.HorizontalListViewAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.LinkedList;

/**
 * Overlay for a live room: chat list, gift animation layers, viewer avatars, red packets, PK and
 * mic controls. It is its own click, async-task, countdown and room-view callback, so a single
 * instance handles all of these events.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack,
        RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {


    /**
     * Points at the most recently created instance. It is reassigned on every onCreateView and is
     * not cleared in this class.
     */
    public static ContentFragment contentFragment = null;
    // 用户头像列表
    public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<LiveUsersEntity>();

    public LiveRoomInfo liveRoomInfo;                       //直播间数据
    private ImageView img_gift, img_srceen_logo;

    private Button btn_gift_right_down;
    private GiftFrameLayout liveGiftFrame2;
    private GiftFrameLayout liveGiftFrame3;
    private GiftFrameLayout liveGiftFrame4;
    private GradientRelativelayout flAreaMessage;//消息区域的容器
    private GiftLongPressView fl_live_gift_right_down;// 最右下角礼物按钮
    private FrameLayout fllive_userinfo_container;// 个人信息
    private FrameLayout fl_live_notice_rewarding;// 打赏提醒
    private RelativeLayout layoutSendGiftTip;
    private FrameLayout fl_live_usermanager_container, fl_live_managerlist_container, fl_live_vistant;// 护法守护，管理员列表，游客
    private FrameLayout flLiveOrderListContainer;// 星光榜
    private ImageView img_header_show_img;

    private CircleTextProgressbar layout_gift_intouch;

    private FrameLayout layout_header_show_img, mDanmakuFrameLayout1, mDanmakuFrameLayout2;
    private ImageView ivClose;
    private LinearLayout layout_down_follow_tips;
    private RelativeLayout fl_input_gift_share, layout_follow;
    private RelativeLayout llGiftShareClose;
    private ListView lvMessage;// 聊天列表

    private EditText etInput;
    private Button btnSend;// 发送按钮

    private FragmentManager mFragmentManager;

    private ImageView ivAvatar, ivShare, ivConnect, ivGift, ivXingGuang, iv_flexible_img, iv_new_icon, iv_recommnt_live_to_hot, iv_redpacket, iv_live_red_info_avatar;
    private ImageView iv_small_video_button, iv_share_ico, iv_live_more;
    private FrameLayout ivShare_box, fl_live_more;
    private TextView closeBigTextButton;//大字关闭按钮
    private LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout;
    private FireBalloonSvgaGiftFrameLayout fireBalloonSvgaGiftFrameLayout;
    private MeteorGiftFrameLayout mMeteorGiftFrameLayout;
    private AirDropGiftFrameLayout airDropGiftFrameLayout;
    private FrameLayout flLiveUserContainer;// 用户容器
    private FrameLayout flLiveApplymicContainer;// 申请上麦
    private FrameLayout flLiveConferenceContainer;// 线上会议
    private FrameLayout flLiveGiftContainer;
    private FrameLayout fl_live_pk_create;
    private FrameLayout giftAnimationPlayerLayout;
    private FrameLayout fl_live_notice_reward;// 中奖轮播提醒
    private FrameLayout fl_live_screen_show;
    private FrameLayout flMarquee;

    private FrameLayout fl_live_redpacket_send;// 发红包容器
    private FrameLayout fl_live_redpacket_show;// 秀一下容器
    private FrameLayout fl_live_redpacket_detail;// 红包详情
    private FrameLayout fl_live_redpacket_record;// 红包记录
    private LinearLayout ll_live_xingguang, ll_hotlist, ll_applimic_audience;// 星光区域
    private LinearLayout ll_vice_xingguang;//副主播星光显示区域
    private ImageView ivSwitchCamera;
    private ImageView ivWaterMarkClose;
    private HorizontalListView mHlvLive;
    private HorizontalListViewAdapter mHAdapter;
    private LiveMessageAdapter mLiveMessageAdapter;

    private GiftFrameLayout liveGiftFrame1;
    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;
    private ShipGiftFrameLayout mShipGiftFrameLayout;
    private BikeGiftFrameLayout mBikeGiftFrameLayout;
    private CastleGiftFrameLayout mCastleGiftFrameLayout;
    private CarGiftFrameLayout mCarGiftFrameLayout;
    private RocketGiftFrameLayout mRocketGiftFrameLayout;
    private CommonGiftFrameLayout mCommonGiftFrameLayout;
    private Fireworks2017GiftFrameLayout mFireworks2017GiftFrameLayout;
    private FenghuangGiftFrameLayout mFenghuangGiftFrameLayout;
    private AirplaneGiftFrameLayout mAirplaneGiftFrameLayout;
    private FireCrackerGiftFrameLayout mFireCrackerGiftFrameLayout;
    private GuardGiftFrameLayout mGuardGiftFrameLayout;
    private LibgdxGiftFragment mLibgdxGiftFragment;

    private ZanView mDiverView;
    private FrameLayout fl_red_show_countdown_left, fl_red_show_countdown_right;
    private LinearLayout ll_applymic_count_down;

    private LinearLayout ll_ms_id;//唯一id布局

    /**
     * Stays false until the delayed task at the end of onCreateView runs, about 2 s after the view
     * is built.
     */
    private boolean canScroll = false;
    private Runnable mLongPressRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the view to the container.
        mView = inflater.inflate(R.layout.fragment_content, container, false);
        contentFragment = this;

        pkView = mView.findViewById(R.id.pkView);
        ll_hotlist = mView.findViewById(R.id.ll_hotlist);
        ll_hotlist.setOnClickListener(this);
        tv_hotlist = mView.findViewById(R.id.tv_hotlist);
        fl_red_show_countdown_left = mView.findViewById(R.id.fl_red_show_countdown_left);
        fl_red_show_countdown_right = mView.findViewById(R.id.fl_red_show_countdown_right);
        layoutSendGiftTip = mView.findViewById(R.id.layoutSendGiftTip);

        // A new countdown view is created for each created view, and this fragment is its
        // listener.
        redShowCountDownView = new RedShowCountDownView(getActivity());
        redShowCountDownView.setRedShowCountDownListener(this);
        initPKView(mView);

        // The callback is set after initPKView, which runs on the view found just above.
        pkView.setmCallBack(mCallBack);

        rl_live_ad_new = (RelativeLayout) mView.findViewById(R.id.rl_live_ad_new);

        view_keyboard_height = mView.findViewById(R.id.view_keyboard_height);
        rel_msg = (RelativeLayout) mView.findViewById(R.id.rel_msg);

        tv_message = (TextView) mView.findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        relRoot = (RelativeLayout) mView.findViewById(R.id.rel_live_content_root);
        relRoot.setOnClickListener(this);

        ll_applimic_audience = (LinearLayout) mView.findViewById(R.id.ll_applimic_audience);
        ll_applimic_audience.setOnClickListener(this);
        tv_applimic_users = (TextView) mView.findViewById(R.id.tv_applimic_users);

        ll_nickname_star = (LinearLayout) mView.findViewById(R.id.ll_nickname_star);
        ll_nickname_star.setOnClickListener(this);

        ivGift = (ImageView) mView.findViewById(R.id.iv_gift);
        ivGift.setOnClickListener(this);
        iv_share_ico = (ImageView) mView.findViewById(R.id.iv_share_ico);
        iv_recommnt_live_to_hot = (ImageView) mView.findViewById(R.id.iv_recommnt_live_to_hot);
        // The flag is stored per user id, so the share hint appears again for a different account
        // on the same device.
        if (AppData.getBooleanData("clickedShare" + ApplicationBase.getUserInfo().getUserid(), false)) {
            iv_share_ico.setVisibility(View.GONE);
        } else {
            iv_share_ico.setVisibility(View.VISIBLE);
        }
        iv_recommnt_live_to_hot.setOnClickListener(this);
        // The recommend-to-hot button is shown only when userInfo and nobility info exist, the
        // parsed nobility level is at least 6, and this is not a private-room viewer. Otherwise it
        // keeps its layout default.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 6 && !isViewerPrivate()) {
            iv_recommnt_live_to_hot.setVisibility(View.VISIBLE);
        }
        ivShare = (ImageView) mView.findViewById(R.id.iv_share);
        ivShare_box = (FrameLayout) mView.findViewById(R.id.iv_share_box);
        closeBigTextButton = (TextView) mView.findViewById(R.id.closeBigTextButton);
        closeBigTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBigFontInLive();
            }
        });
        iv_live_more = (ImageView) mView.findViewById(R.id.iv_live_more);
        fl_live_more = (FrameLayout) mView.findViewById(R.id.fl_live_more);
        iv_new_icon = (ImageView) mView.findViewById(R.id.iv_new_icon);
        fl_live_more.setVisibility(View.VISIBLE);
        fl_live_more.setOnClickListener(this);

        ivConnect = (ImageView) mView.findViewById(R.id.iv_connect);
        ivConnect.setOnClickListener(this);

        iv_redpacket = (ImageView) mView.findViewById(R.id.iv_redpacket);
        iv_redpacket.setOnClickListener(this);

        // Private rooms, for both anchor and viewer, hide the share entry. The click listener is
        // still attached either way.
        if (isAnchorPrivate() || isViewerPrivate()) {
            ivShare_box.setVisibility(View.GONE);
        } else {
            ivShare_box.setVisibility(View.VISIBLE);
        }
        ivShare_box.setOnClickListener(this);

        ivClose = (ImageView) mView.findViewById(R.id.iv_live_close);
        ivClose.setOnClickListener(this);
        llGiftShareClose = (RelativeLayout) mView.findViewById(R.id.rel_gift_share_close);

        recordView = (RecordView) mView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(mOnRecordViewListener);

        tvInput = (ImageView) mView.findViewById(R.id.tv_input_message);
        tvInput.setOnClickListener(this);

        relInput = (RelativeLayout) mView.findViewById(R.id.rel_input);
        etInput = (EditText) mView.findViewById(R.id.et_input);

        etInput.addTextChangedListener(textWatcher);
        view_vice_anchor = mView.findViewById(R.id.view_vice_anchor);
        view_vice_anchor.setOnClickListener(this);
        ll_vice_xingguang = (LinearLayout) mView.findViewById(R.id.ll_vice_xingguang);
        tv_xingguang_vice = (TextView) mView.findViewById(R.id.tv_xingguang_vice);
        iv_flexible_img = (ImageView) mView.findViewById(R.id.iv_flexible_img);
        iv_flexible_img.setOnClickListener(this);

        // The small-video button is looked up only on API 21+ outside private viewer mode, so
        // iv_small_video_button stays null in all other cases.
        if (Build.VERSION.SDK_INT >= 21 && !isViewerPrivate()) {
            iv_small_video_button = (ImageView) mView.findViewById(R.id.iv_small_video_button);
            iv_small_video_button.setOnClickListener(this);
            iv_small_video_button.setVisibility(View.VISIBLE);
        }

        setCheckDanmaku();
        initAirDropView();
        setOnKeyListener();
        btnSend = (Button) mView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        flAreaMessage = (GradientRelativelayout) mView.findViewById(R.id.fl_area_message);
        // Kept INVISIBLE rather than GONE, so it still takes layout space while hidden.
        flAreaMessage.setVisibility(View.INVISIBLE);
        fl_input_gift_share = (RelativeLayout) mView.findViewById(R.id.fl_input_gift_share);

        relLiveBaseInfo = (CustomRelativeLayout) mView.findViewById(R.id.rel_live_base_info);
        // The top padding equals the status bar height so the header info sits below it. The right
        // padding is 8 dp.
        relLiveBaseInfo.setPadding(0, AppTool.getStatusBarHeight(), AppTool.dip2px(ApplicationBase.ctx, 8), 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
        // The message area takes three quarters of the screen width, e.g. 810 px on a 1080 px
        // screen. Its height is fixed at 140 dp.
        params.width = ApplicationBase.screen_width * 3 / 4;
        params.height = AppTool.dip2px(getActivity(), 140);
        flAreaMessage.setLayoutParams(params);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_vice_anchor.getLayoutParams();
        // The vice-anchor view takes the remaining quarter, e.g. 270 px on 1080 px. Its height is
        // 110 dp in the streaming activities and otherwise matches the 140 dp message area.
        lp.width = ApplicationBase.screen_width * 1 / 4;
        if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
            lp.height = AppTool.dip2px(getActivity(), 110);
        } else {
            lp.height = AppTool.dip2px(getActivity(), 140);
        }
        view_vice_anchor.setLayoutParams(lp);
        tv_msg_count = (TextView) mView.findViewById(R.id.tv_msg_count);
        tv_msg_count.setVisibility(View.GONE);
        tv_msg_count.setOnClickListener(this);

        lvMessage = (ListView) mView.findViewById(R.id.lv_message);
        // Records only whether the user dragged away from the bottom; the flag updates only on
        // ACTION_MOVE. Returning false leaves the event to the ListView, so normal scrolling still
        // works.
        lvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ContentFragment.this.isInListView = true;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (null != messageList && lvMessage.getLastVisiblePosition() < messageList.size() - 1) {
                        ifSlideListView = true;
                    } else {
                        ifSlideListView = false;
                    }
                }
                return false;
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
        // Anchors the chat list to the bottom of its parent, so new rows grow upward from the
        // bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lvMessage.setLayoutParams(layoutParams);

        View header = View.inflate(getActivity(), R.layout.item_live_message_header, null);
        tvMessage = (TextView) header.findViewById(R.id.tv_message);
        tvMessage.setTextColor(getResources().getColor(R.color.tips_blue));
        String string = "果果：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！";
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        StyleSpan bulletSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        sb.setSpan(bulletSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(sb);
        // The header must be added before setAdapter. On older Android versions, adding a header
        // after an adapter is set throws an exception. The header also shifts every message down
        // by one list position.
        lvMessage.addHeaderView(header);
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The sum equals totalItemCount only when the last row is visible. The unread
                // counter is reset only at that point and only if the badge is showing.
                if (firstVisibleItem + visibleItemCount == totalItemCount && tv_msg_count.getVisibility() == View.VISIBLE) {// 最后一条
                    msgNoRead = 0;
                    tv_msg_count.setVisibility(View.GONE);
                }
            }
        });
        // The adapter wraps messageList itself, so changes to that list appear after the adapter
        // is notified.
        mLiveMessageAdapter = new LiveMessageAdapter(getActivity(), messageList, mCallBack);
        lvMessage.setAdapter(mLiveMessageAdapter);

        flLiveGiftContainer = (FrameLayout) mView.findViewById(R.id.fl_live_gift_container);
        fl_live_pk_create = (FrameLayout) mView.findViewById(R.id.fl_live_pk_create);
        flLiveApplymicContainer = (FrameLayout) mView.findViewById(R.id.fl_live_applymic_container);
        flLiveConferenceContainer = (FrameLayout) mView.findViewById(R.id.fl_conference);
        flLiveUserContainer = (FrameLayout) mView.findViewById(R.id.fl_live_user_container);
        fllive_userinfo_container = (FrameLayout) mView.findViewById(R.id.fl_live_userinfo_container);
        fllive_userinfo_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_usermanager_container = (FrameLayout) mView.findViewById(R.id.fl_live_usermanager_container);
        fl_live_usermanager_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_managerlist_container = (FrameLayout) mView.findViewById(R.id.fl_live_managerlist_container);
        fl_live_managerlist_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_vistant = (FrameLayout) mView.findViewById(R.id.fl_live_vistant);
        fl_live_vistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        rl_live_redpacket_info = (RelativeLayout) mView.findViewById(R.id.rl_live_red_info);
        tv_live_red_info_nickname = (TextView) mView.findViewById(R.id.tv_live_red_info_nickname);
        iv_live_red_info_avatar = (ImageView) mView.findViewById(R.id.iv_live_red_info_avatar);
        fl_live_redpacket_send = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_send);
        fl_live_redpacket_show = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_show);
        fl_live_redpacket_detail = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_detail);
        fl_live_redpacket_record = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_record);
        fl_live_notice_reward = (FrameLayout) mView.findViewById(R.id.fl_live_notice_reward);
        fl_live_screen_show = (FrameLayout) mView.findViewById(R.id.fl_live_screen_show);
        fl_live_screen_show.setOnClickListener(this);

        layout_down_follow_tips = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        layout_down_follow_tips.setOnClickListener(this);

        layout_header_show_img = (FrameLayout) mView.findViewById(R.id.layout_header_show_img);
        layout_header_show_img.setOnClickListener(this);
        tv_follow_name = (TextView) mView.findViewById(R.id.tv_follow_name);
        tv_follow_button = (TextView) mView.findViewById(R.id.tv_follow_button);
        img_header_show_img = (ImageView) mView.findViewById(R.id.img_header_show_img);

        mask_white = (MaskImageView) mView.findViewById(R.id.mask_white);
        mask_white2 = (MaskImageView) mView.findViewById(R.id.mask_white2);
        layout_down_follow_tips = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        layout_follow = (RelativeLayout) mView.findViewById(R.id.layout_follow);
        layout_follow.setOnClickListener(this);
        layout_down_follow_tips.setOnClickListener(this);
        img_header_show_img.setOnClickListener(this);
        tv_follow_button.setOnClickListener(this);
        fl_live_notice_rewarding = (FrameLayout) mView.findViewById(R.id.fl_live_notice_rewarding);

        fl_live_gift_right_down = (GiftLongPressView) mView.findViewById(R.id.fl_live_gift_right_down);
        btn_gift_right_down = mView.findViewById(R.id.btn_gift_right_down);
        img_gift = (ImageView) mView.findViewById(R.id.img_gift);
        tv_x = (TextView) mView.findViewById(R.id.tv_x);
        layout_gift_intouch = (CircleTextProgressbar) mView.findViewById(R.id.layout_gift_intouch);
        layout_gift_intouch.setVisiableType(1);
        layout_gift_intouch.setCallBack(mCallBack);
        // The countdown ring on the gift button runs for 20000 ms, i.e. 20 s.
        layout_gift_intouch.setTimeMillis(20000);

        layout_gift_intouch.setProgressLineWidth(8);

        layout_gift_intouch.setOutLineWidth(8);

        layout_gift_intouch.setOutLineColor(Function.getResourcesColor(R.color.translucent_white_40));
        layout_gift_intouch.setProgressColor(Function.getResourcesColor(R.color.live_right_gift_process));
        // Without a live send-gift config, sendGiftNumber and sendGiftDelay keep the values they
        // already hold, which may leave long-press sending disabled.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().live.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().live.getTime();
            RensaVioLog.d("ContentFragment", "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }
        // 长按期间按配置的间隔重复送礼
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "run 长按触发" + sendGiftDelay + "毫秒之后发送礼物一次，一次发礼物" + sendGiftNumber + "个");
                if (sendGift) {
                    sendLianJiGift(true);
                    mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
                }
            }
        };
        fl_live_gift_right_down.setLongPressListener(new GiftLongPressView.GiftLongPressListener() {
            @Override
            public void onClick() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "点击");
                sendLianJiGift(false);
            }

            @Override
            public void onLongPressStart() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "长按开始");
                sendGift = true;
                // The tap count is saved before the zero check, so onLongPressEnd can restore it
                // even when the long press bails out early. In that case restoring writes back the
                // same value.
                multiClickNumBack = multiClickNum;
                // A count or delay of 0 disables repeated sending. A delay of 0 would re-post the
                // runnable with no gap.
                if (sendGiftNumber == 0 || sendGiftDelay == 0) {
                    sendGift = false;
                    return;
                }
                // While the press is held, each batch uses the configured count. For example, num
                // 10 and time 500 send 10 gifts every 500 ms until release.
                multiClickNum = String.valueOf(sendGiftNumber);
                mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
            }

            @Override
            public void onLongPressEnd() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "长按结束");
                sendGift = false;
                mBaseHandler.removeCallbacks(mLongPressRunnable);
                multiClickNum = multiClickNumBack;
                RensaVioLog.d("ContentFragment", "单击送的礼物个数:" + multiClickNum);
                if (tv_x != null) tv_x.setText("x" + multiClickNum);
            }
        });

        btn_gift_right_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                int status = m.getAction();
                if (status == MotionEvent.ACTION_DOWN) {
                    return false;
                } else if (status == MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    return false;
                }
            }
        });
        flLiveOrderListContainer = (FrameLayout) mView.findViewById(R.id.fl_live_orderlist_container);
        ll_live_xingguang = (LinearLayout) mView.findViewById(R.id.ll_live_xingguang);
        ll_live_xingguang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The starlight list opens only in public rooms; in private rooms the click does
                // nothing.
                if (!isViewerPrivate() && !isAnchorPrivate()) {
                    hideInputMethod();
                    setLayoutContainer(2, true);
                }
            }
        });
        ivSwitchCamera = (ImageView) mView.findViewById(R.id.iv_live_switch_camera);
        ivSwitchCamera.setOnClickListener(this);
        mHlvLive = (HorizontalListView) mView.findViewById(R.id.hlv_live);

        img_srceen_logo = (ImageView) mView.findViewById(R.id.img_srceen_logo);

        mHAdapter = new HorizontalListViewAdapter(getContext(), mLiveUsersList, mCallBack);
        mHlvLive.setAdapter(mHAdapter);

        tvNickname = (TextView) mView.findViewById(R.id.tv_live_nickname);
        // Null or empty anchor names are shown as an empty string instead of being passed to
        // setText.
        tvNickname.setText(StringUtil.stringEmpty(mAnchorNickname) ? "" : mAnchorNickname);

        ivAvatar = (ImageView) mView.findViewById(R.id.iv_live_avatar);
        ivAvatar.setOnClickListener(this);

        // The avatar is loaded only when a URL exists, so the view keeps its layout default
        // otherwise.
        if (!StringUtil.stringEmpty(mAnchorAvatar)) {
            ImageLoader.getInstance().displayImage(mAnchorAvatar, ivAvatar, UserConstant.circleOptions);
        }
        ivXingGuang = (ImageView) mView.findViewById(R.id.iv_lvie_xingguang);
        tvXingguangValue = (TextView) mView.findViewById(R.id.tv_live_xingguang_value);

        tvUsers = (TextView) mView.findViewById(R.id.tv_live_users);

        tvLiveUsername = (TextView) mView.findViewById(R.id.tv_live_username);

        tvLiveUsername.setText(StringUtil.stringEmpty(mAnchorUsername) ? "" : mAnchorUsername);

        ll_ms_id = (LinearLayout) mView.findViewById(R.id.ll_ms_id);
        // The id row starts hidden whatever its layout default.
        ll_ms_id.setVisibility(View.GONE);

        tv_ms_id = (TextView) mView.findViewById(R.id.tv_ms_id);

        tvLiveTime = (TextView) mView.findViewById(R.id.tv_live_time);

        rel_giftframelayout = (RelativeLayout) mView.findViewById(R.id.rel_giftframelayout);

        liveGiftFrame1 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout1);
        liveGiftFrame1.setCallback(mCallBack);
        liveGiftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame2 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout2);
        liveGiftFrame2.setCallback(mCallBack);
        liveGiftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame3 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout3);
        liveGiftFrame3.setCallback(mCallBack);
        liveGiftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame4 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout4);
        liveGiftFrame4.setCallback(mCallBack);
        liveGiftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mEnterFrameLayout = (EnterFrameLayout) mView.findViewById(R.id.live_enter_layout);

        mEnterFrameLayout.setCallBack(mCallBack);

        mEnterFrameLayout3 = (EnterFrameLayout3) mView.findViewById(R.id.live_enter_layout2);

        mDanmakuFrameLayout1 = mView.findViewById(R.id.live_danmaku_layout1);
        mDanmakuFrameLayout2 = mView.findViewById(R.id.live_danmaku_layout2);

        mShipGiftFrameLayout = (ShipGiftFrameLayout) mView.findViewById(R.id.live_ship_gift);
        mShipGiftFrameLayout.setCallback(mCallBack);

        mBikeGiftFrameLayout = (BikeGiftFrameLayout) mView.findViewById(R.id.live_bike_gift);
        mBikeGiftFrameLayout.setCallback(mCallBack);

        mCastleGiftFrameLayout = (CastleGiftFrameLayout) mView.findViewById(R.id.live_castle_gift);
        mCastleGiftFrameLayout.setCallback(mCallBack);

        mCarGiftFrameLayout = (CarGiftFrameLayout) mView.findViewById(R.id.live_car_gift);
        mCarGiftFrameLayout.setCallback(mCallBack);

        mRocketGiftFrameLayout = (RocketGiftFrameLayout) mView.findViewById(R.id.live_rocket_gift);
        mRocketGiftFrameLayout.setCallback(mCallBack);

        mCommonGiftFrameLayout = (CommonGiftFrameLayout) mView.findViewById(R.id.live_common_gift);
        mCommonGiftFrameLayout.setCallback(mCallBack);

        mFireworks2017GiftFrameLayout = (Fireworks2017GiftFrameLayout) mView.findViewById(R.id.live_fireworks_2017_gift);
        mFireworks2017GiftFrameLayout.setCallback(mCallBack);

        mFenghuangGiftFrameLayout = (FenghuangGiftFrameLayout) mView.findViewById(R.id.live_fenghuang_gift);
        mFenghuangGiftFrameLayout.setCallback(mCallBack);

        mAirplaneGiftFrameLayout = (AirplaneGiftFrameLayout) mView.findViewById(R.id.live_airplane_gift);
        mAirplaneGiftFrameLayout.setCallback(mCallBack);

        mFireCrackerGiftFrameLayout = (FireCrackerGiftFrameLayout) mView.findViewById(R.id.live_fireCracker_gift);
        mFireCrackerGiftFrameLayout.setCallback(mCallBack);

        mGuardGiftFrameLayout = (GuardGiftFrameLayout) mView.findViewById(R.id.live_guard_gift);
        mGuardGiftFrameLayout.setCallback(mCallBack);

        giftAnimationPlayerLayout = (FrameLayout) mView.findViewById(R.id.giftAnimationPlayerLayout);

        fireBalloonSvgaGiftFrameLayout = (FireBalloonSvgaGiftFrameLayout) mView.findViewById(R.id.fireBalloonSvga);
        fireBalloonSvgaGiftFrameLayout.setCallback(mCallBack);

        luckyCameraGiftFrameLayout = (LuckyCameraGiftFrameLayout) mView.findViewById(R.id.luckyCamera);
        luckyCameraGiftFrameLayout.setCallback(mCallBack);

        airDropGiftFrameLayout = (AirDropGiftFrameLayout) mView.findViewById(R.id.airDropGiftFrameLayout);
        svgaGiftFrameLayout = (SvgaGiftFrameLayout) mView.findViewById(R.id.svgaGiftFrameLayout);
        svgaGiftFrameLayout.setCallback(mCallBack);

        mMeteorGiftFrameLayout = (MeteorGiftFrameLayout) mView.findViewById(R.id.live_meteor_gift);
        mMeteorGiftFrameLayout.setCallback(mCallBack);

        // mFragmentManager must already be non-null here. The gift fragment is looked up by id,
        // not created, so the layout must contain live_libgdx_gift or the next call fails.
        mLibgdxGiftFragment = (LibgdxGiftFragment) mFragmentManager.findFragmentById(R.id.live_libgdx_gift);
        mLibgdxGiftFragment.setCallback(mCallBack);
        mLibgdxGiftFragment.setmFragmentManager(mFragmentManager);

        // 3000 ms in total, ticking every 1000 ms, which gives three ticks.
        mTimeCount = new TimeCount(3 * 1000, 1 * 1000);
        mTimeCount.setOnTimeCountListener(this);
        tvFocus = (TextView) mView.findViewById(R.id.tv_live_focus);

        ivWaterMarkClose = (ImageView) mView.findViewById(R.id.iv_water_mark_close);
        // The watermark close button and the follow button both start hidden regardless of the
        // layout.
        ivWaterMarkClose.setVisibility(View.GONE);

        tvFocus.setVisibility(View.GONE);

        tvFocus.setOnClickListener(this);
        flMarquee = (FrameLayout) mView.findViewById(R.id.fl_live_marquee);

        mDiverView = (ZanView) mView.findViewById(R.id.divergeView);

        rel_live_xingguang = (RelativeLayout) mView.findViewById(R.id.rel_live_xingguang);
        ll_applymic_count_down = (LinearLayout) mView.findViewById(R.id.ll_applymic_count_down);
        tv_applymic_count_down = (TextView) mView.findViewById(R.id.tv_applymic_count_down);
        tv_apply_mic_count = (TextView) mView.findViewById(R.id.tv_apply_mic_count);

        setMirror();
        softKeyboardListnenr();

        initPiaoXing();
        // Receives the same LayoutParams object that was sized for the message area above, so that
        // sizing must happen first.
        setEnterFrameBottom(params);

        // With room info already present, it is applied directly. Otherwise the role is set to
        // "10" for the streaming activities before joining, and judgeAnchor below reads that role.
        if (liveRoomInfo != null) {
            handleLiveRoomInfo();
        } else {
            if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
                mRole = "10";
            }
            // Model mode never joins the room.
            if (!isModel) {
                joinLiveRoom();//进入直播间
            }
        }
        judgeAnchor();//判断是否是主播端
        setGoldRemains();
        // Public rooms always send message type 13. Private rooms send it only outside PK. When
        // opened from PK, or in the PK activity, only the live time is set.
        if (!isModel) {
            if (!isAnchorPrivate() && !isViewerPrivate()) {
                sendMessage("", 13, "", 0L);
            } else if (!(getActivity() instanceof CapStreamingPKActivity) && !getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                sendMessage("", 13, "", 0L);
            } else if (getActivity() instanceof CapStreamingPKActivity || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                setLiveTime();
            }
            // History and the periodic user fetch run only outside model mode, after the join
            // request above has been issued.
            getLiveHistoryMessage();//获取直播间历史信息

            timeGetLiveusers();
        } else {
            // INVISIBLE keeps the header and the starlight bar in the layout, so the surrounding
            // views do not shift.
            relLiveBaseInfo.setVisibility(View.INVISIBLE);
            rel_live_xingguang.setVisibility(View.INVISIBLE);
        }

        // The "new" badge on the more button stays hidden once the more button has been clicked on
        // this device. This key is not per user.
        if (AppData.getBooleanData("clickedFl_live_more", false)) {
            iv_new_icon.setVisibility(View.GONE);
        }
        share_tip = (TextView) mView.findViewById(R.id.share_tip);
        // The tip's click is wired only while the tip has not yet been shown. It routes to this
        // fragment's shared onClick.
        if (!AppData.getBooleanData("popedLiveShareTip", false)) {
            share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentFragment.this.onClick(v);
                }
            });
        }

        // 延迟后允许滚动，并滚动到最新消息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canScroll = true;
                if (lvMessage != null && mLiveMessageAdapter != null && mLiveMessageAdapter.getCount() > 0) {
                    // The adapter count excludes the header, so getCount() is the list position of
                    // the last message. For example, with 5 messages the header is at 0 and the
                    // last message is at 5.
                    lvMessage.smoothScrollToPosition(mLiveMessageAdapter.getCount());
                }
            }
        }, 2 * 1000);

        return mView;
    }
}
