/*
 * Runs the gift panel shown inside a chat screen: it lists gifts in pages of eight with dot
 * indicators, tracks which gift and how many are chosen, and sends them to the current recipient.
 * Gift lists are shown from the per-user cache first and then refreshed by async tasks, whose
 * results come back through doAfterAscTask keyed by task ID. A gift picked in the grid, or the red
 * packet button, arrives as a broadcast that sets selectedGift; otherwise the choice is read from
 * the static tab, page and item fields on GiftFragment. Sending checks the local balance, lowers
 * it at once, starts SendGiftIntentService and broadcasts the send, while a TimeCount countdown
 * keeps a multi-send burst open. Hosts should call setRoomid and setUserIdAndName or
 * setLiveAnchorId before the view is created, because the first list request reads liveRoomId and
 * mLiveUserId.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
import com.obdario.common.Globals;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.GiftPannelHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.dao.FamilyMemberDao;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.asynctask.GetGiftListAsyncTask;
import com.obdario.live.asynctask.GetGoldCoinAsyncTask;
import com.obdario.live.asynctask.GetNobleGiftListAsyncTask;
import com.obdario.live.asynctask.PreNobleGiftAsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.user.dao.AppCacheDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页 礼物面板 fragment
 */
public class GiftNewChatFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener, TimeCount.OnTimeCountListener {
    public static final String TAG = "GiftNewChatFragment";
    /**
     * Total length of the multi-send countdown in milliseconds; with the 100 ms interval used when
     * mTimeCount is built, 20 * 1000 / 100 gives 200 ticks.
     */
    public static final int GIFT_COUNT_DOWN_TIME = 20 * 1000;
    /**
     * Starting value of countTimeAll, which onTick lowers by one per 100 ms tick, so it reaches 0
     * as the 20 second timer ends; also sent as the "process" extra of the link animation
     * broadcast.
     */
    public static final int GIFT_COUNT_DOWN = 200;
    private OnGiftFragmentListener onGiftFragmentListener;
    /**
     * Task ID that doAfterAscTask matches to route a regular gift list result into the pager.
     */
    public static final int LIVE_GIFT_LIST = 11;
    /**
     * 贵族礼物列表
     */
    public static final int LIVE_NOBLE_GIFT_LIST = 13;
    /**
     * Task ID for the balance result, which refreshes the coin labels and goldRemains.
     */
    public static final int LIVE_GET_GOLD_COIN = 12;

    private View view;
    //是否显示礼物面板，是否当前fragment
    public static boolean isShowing = false;


    private RadioGroup rgSelect;
    private RadioButton rbSelect1;
    private RadioButton rbSelect2;
    private RadioButton rbSelect3;
    private RadioButton rbSelect4;
    private RadioButton rb_red_packet;


    private ViewPager vpGift;

    private TextView tvMoreGift;

    private LinearLayout llGiftNumber;
    private LinearLayout ll_users;
    private View view_send_gift_bg;
    private Button btnGift;
    private LinearLayout llGiftMulti;
    private TextView tvGiftNumber;
    private TextView tvTimeCount;
    private TextView tvGoldCoin;
    private TextView tv_soy_count;
    private LinearLayout llLiveDot;
    private TextView tvRechage;
    private LinearLayout llRecharge;
    private FamilyGiftMemberView mFamilyGiftMemberView;
    private ImageView iv_up_down;
    private TextView tv_nickname;
    FamilyMember mFamilyMember;
    private ImageView iv_avatar;
    private RelativeLayout rel_vice_anchor_info;
    private ImageView iv_flexible_img;
    private RelativeLayout rel_gift_root;
    private LinearLayout rl_gift_total;
    private RelativeLayout rel_live_present_as_a_gift;
    private ConstraintLayout rel_soy;
    private ImageView iv_banner;
    private TextView tv_ranking_contribute;
    private LinearLayout layout_ranking_contribute;

    /**
     * Round avatar options, built in onCreate before onCreateView uses them for iv_avatar.
     */
    private DisplayImageOptions userRoundOptions = null;//圆角


    /**
     * One indicator view per page in giftListList, rebuilt by initDots; setCurrentDot enables only
     * the dot of the visible page.
     */
    private View[] dots;
    /**
     * initGift fills giftList as the page being built and reassigns it after each full page, while
     * giftListList is cleared and refilled but never reassigned, because the pager adapter holds
     * this same list object and notifyDataSetChanged only shows new pages if the object stays the
     * same.
     */
    private List<Gift> giftList = new ArrayList<Gift>();
    private List<List<Gift>> giftListList = new ArrayList<List<Gift>>();

    /**
     * Gift count of the current multi-send burst: doSend sets it to the chosen number, handleSend
     * adds to it, and timeCountReset zeroes it, which makes sendGift() do nothing.
     */
    private int multiClickGiftNum = 0;

    private TimeCount mTimeCount;
    /**
     * Value shown in tvTimeCount during a burst, from 200 down to 0; onPause also reads it to
     * report an unfinished countdown.
     */
    private int countTimeAll;
    /**
     * Set together with liveRoomId in setRoomid; used as the "userId" extra for
     * SendGiftIntentService and as the target of the chat gift message.
     */
    private String mReceiverId;
    private String mRole;
    private String mVisitant = "";

    /**
     * Local mirror of the coin balance used for the affordability checks; reduceGoldCoin lowers it
     * before the server confirms a send, and the balance task result overwrites it from the stored
     * value.
     */
    private float goldRemains = 0;


    /**
     * Passed through unchanged into the send service intent and the send broadcasts.
     */
    private boolean needCheckXqState = false;
    /**
     * Handles the selection broadcast sent by the gift grid and by the red packet button: it
     * stores the picked gift, shows the single send button, sets the number picker visibility and,
     * for gift type "2", asks the chat activity to open its red packet sender.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT.equals(intent.getAction())) {

                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                }
                selectedGift = (Gift) intent
                        .getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    showBtnGift();
                    if (llGiftNumber == null) return;
                    if (selectedGift != null) {
                        // The number picker is hidden for gifts whose anim_type is not "0" and
                        // whose price is at most 100; for example anim_type "1" with price "50"
                        // hides it, while the same gift with price "200" shows it.
                        if (!"0".equals(selectedGift.getAnim_type()) && StringUtil.cLong(selectedGift.getPrice()) <= 100) {
                            llGiftNumber.setVisibility(View.GONE);
                        } else {
                            llGiftNumber.setVisibility(View.VISIBLE);
                        }
                    }

                }

                if (selectedGift != null && "2".equals(selectedGift.getGift_type()) && NewChatActivity.newChatActivity != null) {
                    NewChatActivity.newChatActivity.showSendRedPacket();
                }
                // Forces the count back to 1 when the new selection is a blind box gift.
                resetNumber();
            }

        }
    };
    private LiveGiftPagerAdapter mLiveGiftPagerAdapter;
    private String liveRoomId;
    private Gift selectedGift;
    /**
     * Written as the "Type" field of the chat gift message body.
     */
    private String isCheckedAllType = "";
    private String mLiveUserId = "";
    private Gson mGson = new Gson();
    /**
     * True while a blind box request is in flight, so further presses return early; cleared in
     * both the success and the error callback.
     */
    private boolean isGetBlindBoxGift;
    /**
     * Records the visible page into the GiftFragment static field for the active tab, so
     * findSelectedGift and handleSendGift can map the stored item index onto the right page.
     */
    private ViewPager.OnPageChangeListener mPageChangerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            setCurrentDot(position);
            // LIVE_GIFT_SELECTED_CHECKED is 0 for the regular tab and 1 for the noble tab, as set
            // by the tab listener.
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                GiftFragment.LIVE_GIFT_SELECTED_PAGER = position;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = position;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }
    };
    /**
     * Host callback set by setCallBack; it receives event codes 117 (balance too low), 119 (more
     * gifts), 125 (contribution ranking), 1006 (avatar), 1012 (gift animation) and 1013 (chat gift
     * message).
     */
    private com.obdario.common.interfaces.FastCallBack mCallBack;
    /**
     * Separate callback set by setFastCallBack; it is told with code 20 when a family member is
     * picked as the new recipient.
     */
    private com.obdario.common.interfaces.FastCallBack mCallback;
    /**
     * Chosen gift count as text, "1" by default; several paths run Integer.parseInt on it, so it
     * is meant to hold a plain integer.
     */
    private String giftNum = "1";
    private DisplayImageOptions imageOptions_linkgift;


    private DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;
    /**
     * Receives the member picked in FamilyGiftMemberView: event 100 carries a FamilyMember that
     * becomes the recipient and label, the host is told through mCallback, and any running burst
     * is ended so it does not continue toward the new recipient.
     */
    private FastCallBack mGiftCallback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            if (100 == eventModel) {
                mFamilyMember = (FamilyMember) ob;
                viceAOrAnchorNickname = mFamilyMember.getNickname();
                tv_nickname.setText(viceAOrAnchorNickname);
                mLiveUserId = mFamilyMember.getUserid();
                if (mCallback != null) {
                    mCallback.callback(20, mLiveUserId, viceAOrAnchorNickname, null);
                }
                timeCountReset();
            }
        }
    };
    /**
     * Group id for the member list request; when empty, liveRoomId is used instead.
     */
    private String familyId;
    private String viceAOrAnchorNickname;
    private String viceAvatar;
    private FamilyMemberDao mFamilyMemberDao;

    public void setmVisitant(String mVisitant) {
        this.mVisitant = mVisitant;
    }

    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping the saved fragment state under this key means child fragments are not restored
        // from the bundle and are created afresh by the pager adapter.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        // The countdown starts full at 200 ticks.
        countTimeAll = GIFT_COUNT_DOWN;
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).
                displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 180))).showImageOnLoading(R.drawable.ms_common_def_header_square).
                showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).
                imageScaleType(ImageScaleType.EXACTLY).build();
        isShowing = true;
        // Registered on the activity here and unregistered in onDestroy, so the two calls stay
        // paired over the fragment's life.
        registerBroadcast();
        // The static selection state is shared with other gift panels, so a new panel resets the
        // noble item, both page indexes and the tab to the regular tab on page 0.
        GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = 0;
        GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = 0;
        GiftFragment.LIVE_GIFT_SELECTED_PAGER = 0;
        GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;
    }

    /**
     * 设置直播ID
     *
     * @param roomid
     */
    public void setRoomid(String roomid) {
        liveRoomId = roomid;
        mReceiverId = liveRoomId;
    }

    public void setNeedCheckXqState(boolean needCheckXqState) {
        this.needCheckXqState = needCheckXqState;
    }

    /**
     * 设置主播信息
     *
     * @param userid
     * @param name
     */
    public void setUserIdAndName(String userid, String name) {
        mLiveUserId = userid;
        viceAOrAnchorNickname = name;

        if (StringUtil.stringNotEmpty(mLiveUserId)) {
            if (tv_nickname != null && StringUtil.stringNotEmpty(viceAOrAnchorNickname)) {
                tv_nickname.setText(viceAOrAnchorNickname);
            }
        }
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setCallBack(com.obdario.common.interfaces.FastCallBack callBack) {
        this.mCallBack = callBack;

    }

    /**
     * 设置主播ID
     */
    public void setLiveAnchorId(String userId) {
        mLiveUserId = userId;
    }

    /**
     * Listens only for the gift selection action; needs an attached activity, which holds in
     * onCreate.
     */
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance; on a later call it is detached from its
        // old parent and returned as is, so listeners and tasks below are not set up twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {

            imageOptions_linkgift = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).
                    cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

            view = inflater.inflate(R.layout.fragment_live_gift_for_newchat, container, false);

            rel_soy = view.findViewById(R.id.rel_soy);
            rel_soy.setOnClickListener(this);


            iv_banner = view.findViewById(R.id.iv_banner);

            rgSelect = (RadioGroup) view.findViewById(R.id.rg_select);
            rbSelect1 = (RadioButton) view.findViewById(R.id.rb_select1);
            rbSelect2 = (RadioButton) view.findViewById(R.id.rb_select2);

            rbSelect4 = (RadioButton) view.findViewById(R.id.rb_select4);
            rbSelect3 = (RadioButton) view.findViewById(R.id.rb_select3);
            rb_red_packet = (RadioButton) view.findViewById(R.id.rb_red_packet);


            // The red packet button does not set a selection itself; it broadcasts the same action
            // as the grid so mBroadcastReceiver handles it the same way.
            rb_red_packet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT);
                    intent.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            });
            rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1:
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;
                            // The cached list is shown at once and the request with type "4"
                            // replaces it when its result reaches doAfterAscTask; clearing
                            // selectedGift makes later sends fall back to the static page and item
                            // indexes.
                            getGiftListCacheData();
                            new GetGiftListAsyncTask(getActivity(), GiftNewChatFragment.this, "userinfo").execute(new String[]{"4", mLiveUserId, liveRoomId});
                            selectedGift = null;
                            showBtnGift();
                            break;

                        // The second tab button has no action.
                        case R.id.rb_select2:
                            break;
                        case R.id.rb_select3:

                            // The more-gifts tab needs a recipient; without one it unchecks itself
                            // and shows a toast, otherwise the host gets event 119.
                            if (StringUtil.stringEmpty(mLiveUserId)) {
                                ToastUtil.showToast("请先选择送礼对象");
                                rbSelect3.setChecked(false);
                                return;
                            }
                            if (mCallBack != null) {
                                mCallBack.callback(119, mLiveUserId, null, null);
                            }

                            break;
                        case R.id.rb_select4:
                            // Noble tab: the static tab flag becomes 1 so page changes and gift
                            // lookups use the noble page and item fields; the refresh request uses
                            // type "3".
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 1;
                            getNobleGiftListCacheData();
                            if (mLiveGiftPagerAdapter != null) {
                                mLiveGiftPagerAdapter.notifyDataSetChanged();
                            }

                            new GetNobleGiftListAsyncTask(getActivity(), GiftNewChatFragment.this, "userinfo").execute(new String[]{"3", mLiveUserId, liveRoomId});
                            selectedGift = null;
                            showBtnGift();
                            break;
                    }
                }
            });

            rel_live_present_as_a_gift = (RelativeLayout) view.findViewById(R.id.rel_live_present_as_a_gift);
            rel_live_present_as_a_gift.setOnClickListener(this);

            mFamilyGiftMemberView = (FamilyGiftMemberView) view.findViewById(R.id.familyGiftMemberView);
            mFamilyGiftMemberView.setmCallback(mGiftCallback);
            iv_flexible_img = (ImageView) view.findViewById(R.id.iv_flexible_img);
            rel_gift_root = (RelativeLayout) view.findViewById(R.id.rel_gift_root);
            rel_gift_root.setOnClickListener(this);
            rl_gift_total = (LinearLayout) view.findViewById(R.id.rl_gift_total);
            ll_users = (LinearLayout) view.findViewById(R.id.ll_users);
            ll_users.setOnClickListener(this);
            tvMoreGift = (TextView) view.findViewById(R.id.tv_more_gift);
            tvMoreGift.setOnClickListener(this);
            llGiftNumber = (LinearLayout) view.findViewById(R.id.ll_gift_number);
            view_send_gift_bg = view.findViewById(R.id.view_send_gift_bg);
            llGiftNumber.setOnClickListener(this);
            tvGiftNumber = (TextView) view.findViewById(R.id.tv_gift_number);

            rel_vice_anchor_info = (RelativeLayout) view.findViewById(R.id.rel_vice_anchor_info);


            if (StringUtil.stringNotEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                rel_vice_anchor_info.setVisibility(View.GONE);
            } else {
                rel_vice_anchor_info.setVisibility(View.VISIBLE);
            }

            vpGift = (ViewPager) view.findViewById(R.id.vp_live_gift);
            vpGift.addOnPageChangeListener(mPageChangerListener);
            btnGift = (Button) view.findViewById(R.id.btn_live_send_gift);
            btnGift.setOnClickListener(this);
            llGiftMulti = (LinearLayout) view.findViewById(R.id.ll_live_send_gift_multi);

            // Pressing the multi-send button restarts the 20 second countdown and sends again with
            // isQuickSend true; returning true consumes every touch event, so no click is
            // delivered for this view.
            llGiftMulti.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            timeStart();
                            handlerSelectedGift(true);
                            break;
                    }
                    return true;
                }
            });
            tvTimeCount = (TextView) view.findViewById(R.id.tv_live_time_count);
            // The label starts at the full count of 200.
            tvTimeCount.setText("" + countTimeAll);

            tvGoldCoin = (TextView) view.findViewById(R.id.tv_live_goldcoin);
            tv_soy_count = (TextView) view.findViewById(R.id.tv_soy_count);
            iv_up_down = (ImageView) view.findViewById(R.id.iv_up_down);
            llLiveDot = (LinearLayout) view.findViewById(R.id.ll_live_dot);
            tvRechage = (TextView) view.findViewById(R.id.tv_rechage);
            llRecharge = (LinearLayout) view.findViewById(R.id.ll_live_recharge);

            tv_nickname = (TextView) view.findViewById(com.talraro.jy.R.id.tv_nickname);
            iv_avatar = (ImageView) view.findViewById(com.talraro.jy.R.id.iv_avatar);
            iv_avatar.setOnClickListener(this);

            tv_ranking_contribute = (TextView) view.findViewById(R.id.tv_ranking_contribute);
            layout_ranking_contribute = (LinearLayout) view.findViewById(R.id.layout_ranking_contribute);

            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(viceAvatar) ? "" : viceAvatar, iv_avatar, userRoundOptions);
            rel_vice_anchor_info.setVisibility(View.VISIBLE);

            // With a name set before the view is created, the label shows it with a fixed prefix.
            if (!StringUtil.stringEmpty(viceAOrAnchorNickname)) {
                tv_nickname.setText("送给" + viceAOrAnchorNickname);
            }

            tv_ranking_contribute.setOnClickListener(this);
            layout_ranking_contribute.setOnClickListener(this);

            llRecharge.setOnClickListener(this);
            // The cache is read before the adapter exists, so initGift fills giftListList and the
            // notify call inside is skipped; the adapter is then built on the already filled list.
            getGiftListCacheData();
            mLiveGiftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 2, getChildFragmentManager(), giftListList);
            vpGift.setAdapter(mLiveGiftPagerAdapter);
            // 20000 ms with a 100 ms interval: onTick runs about every 100 ms and lowers
            // countTimeAll, and onFinish ends the burst.
            mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
            mTimeCount.setOnTimeCountListener(GiftNewChatFragment.this);

            new GetGiftListAsyncTask(getActivity(), GiftNewChatFragment.this, "userinfo").execute(new String[]{"4", mLiveUserId, liveRoomId});


            // The stored balance is shown right away; GetGoldCoinAsyncTask later refreshes it
            // through the LIVE_GET_GOLD_COIN branch of doAfterAscTask.
            float goldcoin = CommonUtils.getGoldCoinF();
            setTvGoldCoin(CommonUtils.formatGoldCoin(String.valueOf(goldcoin)));
            goldRemains = goldcoin;

            new GetGoldCoinAsyncTask(this).execute(new String[]{"goldcoin"});
            // Image and target link for this banner come from values stored in AppData under the
            // first_payment keys.
            ImageLoader.getInstance().
                    displayImage(AppData.getStringData("first_payment_img", ""), iv_flexible_img, imageOptions_linkgift);

            iv_flexible_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.stringNotEmpty(AppData.getStringData("first_payment_url", ""))) {
                        // URLs starting with "obdario" go to the in-app tag parser. Any other URL
                        // opens in the ad dialog.
                        if (AppData.getStringData("first_payment_url", "").startsWith("obdario")) {
                            ParseJsonData.parseWebViewTag(AppData.getStringData("first_payment_url", ""), getActivity());
                        } else {
                            showAdDialog(AppData.getStringData("first_payment_url", ""));
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * Writes the same text to both coin labels, with a null value turned into a non-null string
     * first.
     */
    private void setTvGoldCoin(String goldcoin) {

        goldcoin = StringUtils.getNotNullString(goldcoin);
        tvGoldCoin.setText(goldcoin);
        tv_soy_count.setText(goldcoin);
    }

    private void showAdDialog(String act_url) {
        LiveAdFragmentDialog action = new LiveAdFragmentDialog();
        action.setAct_url(act_url);
        action.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * 获取缓存的礼物列表
     */
    private void getGiftListCacheData() {
        // 获取缓存数据
        String giftListStr = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())
                .get("KEY_LIVE_GIFT_LIST_CACHE_userinfo");
        if (!StringUtil.StringEmpty(giftListStr)) {
            List<Gift> current_giftList = handleGiftBean(giftListStr);

            initGift(current_giftList);
            initDots();
            if (mLiveGiftPagerAdapter != null) {
                mLiveGiftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.showRedPacketRb(rb_red_packet, giftListStr);
            resetNumber();
        }
    }

    /**
     * 获取贵族缓存的礼物列表
     */
    private void getNobleGiftListCacheData() {
        // Same steps for the cached noble list under its own cache key.
        String giftListStr = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())
                .get("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_userinfo");
        if (!StringUtil.StringEmpty(giftListStr)) {
            List<Gift> current_giftList = handleGiftBean(giftListStr);

            // While the noble tab is checked one empty-named gift is appended, so 15 noble gifts
            // become 16 items, which makes two full pages of eight.
            if (rbSelect4.isChecked()) {//贵族礼物需要比礼物总数多加一个
                Gift gift=new Gift();
                gift.setName("");
                current_giftList.add(gift);
            }
            initGift(current_giftList);
            initDots();
            if (mLiveGiftPagerAdapter != null) {
                mLiveGiftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.showRedPacketRb(rb_red_packet, giftListStr);
            resetNumber();
        }
    }

    //    礼物列表按每页8个分组
    private void initGift(List<Gift> current_giftList) {
        giftList.clear();
        giftListList.clear();
        Gift gift = null;
        for (int i = 0; i < current_giftList.size(); i++) {
            gift = current_giftList.get(i);
            giftList.add(gift);
            if (i % 8 == 7) {
                giftListList.add(giftList);
                giftList = new ArrayList<Gift>();
            } else if (i == (current_giftList.size() - 1)) {
                giftListList.add(giftList);
            }
        }


        // The number picker visibility follows the first gift of the list, using the same
        // anim_type and price rule as the selection broadcast.
        if (current_giftList.size() > 0) {
            gift = current_giftList.get(0);
            if (gift != null) {
                if (!"0".equals(gift.getAnim_type()) && StringUtil.cLong(gift.getPrice()) <= 100) {
                    llGiftNumber.setVisibility(View.GONE);
                } else {
                    llGiftNumber.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //    根据礼物列表显示圆点
    private void initDots() {
        // One 6 dp dot per page with 9 px side margins; the first dot starts enabled, and an empty
        // list leaves no dots.
        llLiveDot.removeAllViews();
        dots = new View[giftListList.size()];
        int size = AppTool.dip2px(getActivity(), 6);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 9;
            params.leftMargin = 9;
            params.width = size;
            params.height = size;
            dots[i].setLayoutParams(params);
            dots[i].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            if (i == 0) {
                dots[i].setEnabled(true);
            } else {
                dots[i].setEnabled(false);
            }
            llLiveDot.addView(dots[i]);
        }
    }

    //    设置第几个圆点被选中
    private void setCurrentDot(int position) {
        // Positions outside the dot array are ignored.
        if (position < 0 || position > dots.length - 1) {
            return;
        }
        dots[position].setEnabled(true);
        for (int i = 0; i < dots.length; i++) {
            if (i != position) {
                dots[i].setEnabled(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.PrintLog("Ryan", "GiftFragment_onStart");
    }

    @Override
    public void onVisible(boolean onCreate) {
        AppLogs.PrintLog("Ryan", "GiftFragment_onVisible");
    }

    @Override
    public void onInvisible() {

    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    /**
     * 显示送出按钮，隐藏连送按钮
     */
    private void showBtnGift() {
        AppLogs.PrintLog("Ryan", "showBtnGift");
        if (null != btnGift) {
            btnGift.setVisibility(View.VISIBLE);
        }
        if (null != llGiftMulti) {
            llGiftMulti.setVisibility(View.GONE);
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
        // Results arriving after the fragment lost its activity are dropped.
        if (getActivity() == null) return;
        // Task 1 carries a DialogInfo from the noble pre-check; a null value shows a failure
        // toast, status "0" shows a tips dialog whose OK opens the dialog's tag, and any other
        // status goes on to doSend(false).
        if (taskID == 1) {
            final DialogInfo dialogInfo = (DialogInfo) data.get("dialogInfo");
            String type = (String) data.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (dialogInfo.getStatus().equals("0")) {

                LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                tipsDialog.setTitle("温馨提示");
                tipsDialog.setContent(dialogInfo.getText());
                tipsDialog.setCancel_text(dialogInfo.getButton_cancel());
                tipsDialog.setOk_text(dialogInfo.getButton_ok());
                tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        ParseJsonData.parseWebViewTag(dialogInfo.getTag(),getActivity());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
            } else {
                doSend(false);
            }
        } else if (taskID == LIVE_NOBLE_GIFT_LIST) {
            // Noble list result: same steps as the cached noble list, with the placeholder gift
            // appended only while the noble tab is still checked.
            String sResult = (String) data.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> current_giftList = handleGiftBean(sResult);
                if (rbSelect4.isChecked()) {//贵族礼物需要比礼物总数多加一个
                    Gift gift=new Gift();
                    gift.setName("");
                    current_giftList.add(gift);
                }

                initGift(current_giftList);
                initDots();
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                }
                resetNumber();
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
            }
        }
        // Regular list result; after refreshing, the pager returns to the page stored in
        // LIVE_GIFT_SELECTED_PAGER when that page still exists in the adapter.
        if (taskID == LIVE_GIFT_LIST) {
            String sResult = (String) data.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> current_giftList = handleGiftBean(sResult);
                initGift(current_giftList);
                initDots();
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                    if (GiftFragment.LIVE_GIFT_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
                        vpGift.setCurrentItem(GiftFragment.LIVE_GIFT_SELECTED_PAGER);
                    }
                }
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
                resetNumber();
            }
        } else if (taskID == LIVE_GET_GOLD_COIN) {
            // Balance result: the labels, the stored balance and the user info are updated, then
            // goldRemains is read back from the stored value so local checks use the server
            // balance.
            String sResult = (String) data.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                GoldCoinJiFenEntity entity = new ParseServerInfo().parserGoldCoinJifenInfo(sResult);
                if (entity != null && !StringUtil.stringEmpty(entity.getGoldcoin())) {
                    setTvGoldCoin(CommonUtils.formatGoldCoin(entity.getGoldcoin()));
                    CommonUtils.updateGoldCoin(entity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(entity.getGoldcoin());
                    goldRemains = CommonUtils.getGoldCoinF();
                }
            }
        }
    }

    /**
     * Fills a new list through GiftPannelHelper, which also receives iv_banner along with the raw
     * result text.
     */
    private List<Gift> handleGiftBean(String sResult) {
        List<Gift> current_giftList = new ArrayList<>();
        GiftPannelHelper.handleGiftDataBean(getActivity(), sResult, current_giftList, iv_banner);
        return current_giftList;
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_live_send_gift://送出礼物
                // Sending needs a recipient id; without one a toast is shown and nothing is sent.
                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    return;
                }

                handleSendGift();

                break;
            case R.id.rel_soy:
                // Records an analytics event before opening the recharge screen.
                YouMengTools.onEvent("LT_lw_hongdou");

                CommonUtils.goRechargeCoinsActivity(getActivity());
                break;
            case com.talraro.jy.R.id.iv_avatar:
                if (mCallBack != null) {
                    mCallBack.callback(1006, mLiveUserId);
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (mCallBack != null) {
                    mCallBack.callback(125, mLiveUserId,null,null);
                }
                break;
            case R.id.tv_more_gift:

                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    return;
                }
                if (mCallBack != null) {
                    mCallBack.callback(119, mLiveUserId, null, null);
                }
                break;
            case R.id.ll_gift_number:
                showDefaultGiftNumberListPop();
                break;
            case R.id.ll_users:
                // Toggles the member list; each time it opens, the list is requested for familyId,
                // or liveRoomId when familyId is empty.
                if (mFamilyGiftMemberView.getVisibility() == View.VISIBLE) {
                    mFamilyGiftMemberView.setVisibility(View.GONE);
                } else {
                    mFamilyGiftMemberView.setVisibility(View.VISIBLE);
                    mFamilyGiftMemberView.listRequest(StringUtil.stringEmpty(familyId) ? liveRoomId : familyId);
                }
                break;
            case R.id.ll_live_recharge:
                CommonUtils.goRechargeCoinsActivity(getActivity());
                break;
            case R.id.rel_gift_root:
                // Tapping the panel background closes it: a close broadcast with index 10 goes
                // out, the chat activity hides the half-screen panel, and the listener gets the
                // click.
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.ctx.sendBroadcast(intent);

                if (NewChatActivity.newChatActivity != null) {
                    NewChatActivity.newChatActivity.closeHalfScreenGiftPad();
                }

                if(onGiftFragmentListener!=null){
                    onGiftFragmentListener.onViewClick(v);
                }
                break;
        }
    }

    /**
     * Restarts the countdown from the top: the timer is cancelled, the counter goes back to 200
     * and the label shows it before the timer starts again.
     */
    private void timeStart() {

        if (null != mTimeCount) {
            mTimeCount.cancel();
            countTimeAll = GIFT_COUNT_DOWN;
            tvTimeCount.setText("" + countTimeAll);
            mTimeCount.start();
        }
    }

    /**
     * Adds one more press to a running burst: it checks the noble rule and the balance, adds the
     * chosen count to multiClickGiftNum, lowers the balance and builds the gift for the chat
     * message and animation. With giftNum "10", two calls add 20.
     */
    public void handleSend() {
        if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return;
        }
        // On the noble tab a sender with no nobility info, a null level or level "0" is refused
        // with a toast and the multi-send button is hidden.
        if (rbSelect4.isChecked() && (ApplicationBase.userInfo == null || ApplicationBase.userInfo.getNobility_info() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0"))) {
            llGiftMulti.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "该礼物仅供贵族赠送", Toast.LENGTH_SHORT).show();
            return;
        }

        // Balance check: price "5" times giftNum "10" costs 50, so a goldRemains of 40 sends event
        // 117 to the host and nothing is sent; a balance of zero or less always stops here.
        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum)) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId, null, null);
            }
            return;
        }
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum += Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum++;
        }
        reduceGoldCoin();
        sendGift();
    }

    /**
     * Only a blind box selection forces the count back to "1"; other gifts keep the chosen count.
     */
    private void resetNumber() {
        Gift selectGift = findSelectedGift();
        if (ChatHelper.isBlindBoxGift(selectGift)) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
    }

    /**
     * An explicit selectedGift wins; otherwise the gift is looked up by the static page and item
     * indexes of the active tab, and a tab value other than 0 or 1, or an index past the loaded
     * pages, gives null.
     */
    private Gift findSelectedGift() {
        Gift selectGift = null;
        if (selectedGift != null) {
            selectGift = selectedGift;
        } else {
            int selectedItem = -1;
            int selectedPager = -1;
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                selectedItem = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                selectedItem = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            if (selectedPager != -1 && selectedItem != -1) {
                if (giftListList != null && giftListList.size() > selectedPager) {
                    List<Gift> gifts = giftListList.get(selectedPager);
                    if (gifts != null && gifts.size() > selectedItem) {
                        selectGift = gifts.get(selectedItem);
                    }
                }
            }
        }
        return selectGift;
    }

    /**
     * Also fills selectedGift from the index lookup when it was null, so later steps in doSend see
     * the same gift.
     */
    private boolean isSelectedBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return ChatHelper.isBlindBoxGift(selectedGift);
    }

    /**
     * Requests the real gift behind a blind box for the current recipient; it does nothing without
     * a selection or recipient, without a network connection (toast shown) or while a request is
     * already running.
     */
    private void sendBlindBoxGift(double goldcoin) {
        if (selectedGift == null) {
            return;
        }
        if (StringUtils.isEmpty(mLiveUserId)) {
            return;
        }
        if (!NetState.CheckNetConnection(true)) {
            MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");
            return;
        }
        if (isGetBlindBoxGift) {
            return;
        }
        isGetBlindBoxGift = true;
        String toUserId = mLiveUserId;
        String comeFrom = "user";
        Gift clickGift = selectedGift;
        // The cost is one unit of the box price, read before the request so the success callback
        // charges exactly this amount.
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                // The balance is lowered only after the request succeeds, and before the returned
                // data is checked.
                reduceGoldCoin(cost);
                if (bean.data == null || clickGift == null) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The blind box image is cleared on the returned gift before it is sent on.
                bean.data.setBlind_box_image("");
                sendGift(clickGift, bean.data,goldcoin);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                if (errorItem == null) {
                    return;
                }
                handleErrorAction(errorItem);
            }
        }).setToUserId(toUserId).setComeFrom(comeFrom).build().execute();
    }

    /**
     * Sends one blind box result: the service gets the real gift with count "1", while the send
     * broadcast carries the box that was clicked. The link animation broadcast goes out only when
     * goldcoin, the balance read before the charge, is at least the box price.
     */
    private void sendGift(Gift clickGift, Gift realGift,double  goldcoin) {
        realGift.setIndexFrom(1);
        getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class)
                .putExtra("gift", realGift).putExtra("userId", mReceiverId)
                .putExtra("mBlog_id", "").putExtra("needCheckXqState", needCheckXqState).putExtra("gift_number", "1"));
        Intent nIntent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        nIntent.putExtra("gift", clickGift);
        nIntent.putExtra("indexFrom", 1);

        nIntent.putExtra("multiClickNum", "1");
        nIntent.putExtra("needCheckXqState", needCheckXqState);
        ApplicationBase.ctx.sendBroadcast(nIntent);
        AppData.setIntegerData("last_sended_gift_number", 1);
        if (!(goldcoin < StringUtil.cDouble(clickGift.getPrice()))) {
            Intent intent4 = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent4.putExtra("process", GIFT_COUNT_DOWN);
            ApplicationBase.ctx.sendBroadcast(intent4);
        }
    }

    /**
     * Sends from the send button without quick mode: an explicit selection is used directly;
     * otherwise the gift at the stored page and item of the active tab is stored into selectedGift
     * first. With no resolvable gift nothing happens.
     */
    private void handleSendGift() {
        int selectedItem = -1;
        int selectedPager = -1;
        if (selectedGift != null) {
            handlerSelectedGift(false);
        } else {
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                selectedItem = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                selectedItem = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            if (selectedPager != -1 && selectedItem != -1) {
                if (giftListList != null && giftListList.size() > selectedPager) {
                    List<Gift> gifts = giftListList.get(selectedPager);
                    if (gifts != null && gifts.size() > selectedItem) {
                        selectedGift = gifts.get(selectedItem);
                        if (selectedGift != null) {
                            handlerSelectedGift(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Charges price times count, with an empty count treated as 1; price "2.5" with count "4"
     * charges 10.
     */
    private void reduceGoldCoin() {
        int giftnum;
        if (StringUtil.stringEmpty(giftNum)) {
            giftnum = 1;
        } else {
            giftnum = Integer.parseInt(giftNum);
        }
        reduceGoldCoin(StringUtil.cFloat(selectedGift.getPrice()) * giftnum);
    }

    /**
     * Lowers goldRemains and writes the result into the stored balance, the user info and the
     * labels, all as text.
     */
    private void reduceGoldCoin(float cost) {
        goldRemains -= cost;

        CommonUtils.updateGoldCoin("" + goldRemains);
        ApplicationBase.getUserInfo().setGold("" + goldRemains);
        setTvGoldCoin(CommonUtils.formatGoldCoin("" + goldRemains));
    }

    private void handlerSelectedGift(boolean isQuickSend) {
        // Gift type "2" and gifts without a price are not sent from here.
        if (selectedGift == null || "2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return;
        }
        setTvGoldCoin(CommonUtils.formatGoldCoin("" + goldRemains));
        // Noble gifts first go through the pre-check task, whose result in doAfterAscTask decides
        // whether doSend runs.
        if (rbSelect4.isChecked()) {
            //贵族礼物
            getDialogInfo("1");
        } else {
            doSend(isQuickSend);
        }
    }

    /**
     * The task reports back to this fragment through doAfterAscTask.
     */
    public void getDialogInfo(String type) {
        new PreNobleGiftAsyncTask(this).execute(type);
    }
    /**
     * Sends the selected gift after a chain of checks; each failing check returns before any coins
     * are charged.
     */
    private void doSend(boolean quickSend) {
        RensaVioLog.d("GiftNewChatFragment", "送礼物", "doSend");
        // A blind box with a count above 1 resets the count to 1, shows a toast and stops, so the
        // user has to press send again.
        if (isSelectedBlindBoxGift() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        float priceSum = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
        // Not enough local balance for price times count sends event 117 to the host and stops.
        if (goldRemains <= 0 || goldRemains < priceSum) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId, null, null);
            }
            return;
        }
        // Gifts with multi "1" switch to the multi-send button and start the 20 second countdown;
        // any other gift forces the count back to "1".
        if ("1".equals(selectedGift.getMulti())) {
            btnGift.setVisibility(View.GONE);
            llGiftMulti.setVisibility(View.VISIBLE);
            timeStart();
        } else {
            giftNum="1";
            tvGiftNumber.setText(giftNum);
        }
        // Starts a new burst at the chosen count, unlike handleSend, which adds to it.
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }
        if (!NetState.CheckNetConnection(true)) {
            MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");
            return;
        }

        // The count sent to the service is read from the number label rather than from giftNum.
        String mGiftNumber = tvGiftNumber.getText().toString().trim();
        double goldcoin = CommonUtils.getGoldCoinD();
        // During a call, coins for the call so far are held back: the call seconds are rounded up
        // to whole minutes and multiplied by AudioChatService.goldcoin. Rate 10 with 125 seconds
        // gives 3 minutes, so 30 is held back; a balance of 100 leaves 70, and a gift of 20 times
        // 4 costing 80 opens the recharge dialog.
        if (AudioChatService.goldcoin > 0) {
            double availableMoney = goldcoin - AudioChatService.goldcoin * Math.ceil((double) DateTimeUtil.m_CallSecondTimes / 60d);//       可用余额
            if (availableMoney < Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(mGiftNumber)) {
                if (getActivity() != null)
                    CommonUtils.showRechargeDialog(getActivity(), "");
                return;
            }
        }
        // The coins are deducted locally before the request runs, whether or not the send later
        // succeeds. A blind box is charged only when its real gift comes back.
        if (isSelectedBlindBoxGift() && isGetBlindBoxGift) {
            return;
        }
        if (isSelectedBlindBoxGift()) {
            // A blind box is sent through the real-gift request; any other gift goes straight to
            // the service.
            sendBlindBoxGift(goldcoin);
        } else {
            // Regular path: the balance drops first, the service gets the gift, the count label
            // and a scene flag of "1" for quick sends, and the send broadcast uses "1" when the
            // count is empty or "0".
            reduceGoldCoin();
            selectedGift.setIndexFrom(1);
            getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class)
                    .putExtra("gift", selectedGift).putExtra("userId", mReceiverId)
                    .putExtra("mBlog_id", "").putExtra("key_from_scene", quickSend ? "1" : "0")
                    .putExtra("needCheckXqState", needCheckXqState).putExtra("gift_number", mGiftNumber));
            Intent nIntent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
            nIntent.putExtra("gift", selectedGift);
            nIntent.putExtra("indexFrom", 1);
            nIntent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
            ApplicationBase.ctx.sendBroadcast(nIntent);
            // The last sent count is stored, and the link animation broadcast goes out when
            // goldcoin, the balance read before the charge, covers price times count.
            AppData.setIntegerData("last_sended_gift_number", Integer.parseInt(mGiftNumber));
            if (!(goldcoin < Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(mGiftNumber))) {
                Intent intent4 = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
                intent4.putExtra("process", GIFT_COUNT_DOWN);
                ApplicationBase.ctx.sendBroadcast(intent4);
            }
        }
    }

    public void setViceAOrAnchorNickname(String viceAOrAnchorNickname) {
        this.viceAOrAnchorNickname = viceAOrAnchorNickname;
    }

    /**
     * 设置礼物广播回调
     */
    public void setFastCallBack(com.obdario.common.interfaces.FastCallBack callback) {
        // Callback that gets code 20 with the new recipient id and name when a family member is
        // picked.
        this.mCallback = callback;
    }

    public void setViceAvatar(String viceAvatar) {
        this.viceAvatar = viceAvatar;
    }

    /**
     * Builds the gift record for the host's animation from the selection, the sender's profile and
     * the burst count; it returns early with no gift, a burst count of zero or no recipient.
     */
    private void sendGift() {

        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) return;

        LiveGift liveGift = new LiveGift();
        liveGift.setId(selectedGift.getId());
        liveGift.setPrice(selectedGift.getPrice());
        liveGift.setImage(selectedGift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount(String.valueOf(multiClickGiftNum));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(selectedGift.getName());
        liveGift.setMulti(selectedGift.getMulti());
        liveGift.setAnim_type(selectedGift.getAnim_type());
        liveGift.setGiftNum(giftNum);


        liveGift.setGiftReceiverId(mLiveUserId);
        liveGift.setGiftReceiver("" + viceAOrAnchorNickname);

        // 发送礼物聊天
        sendChatRoomGiftMessage(selectedGift);

        // 通知播放礼物动画
        sendBroadcastForAnimation(liveGift);

        // A family member chosen as recipient is saved locally: added when unknown, otherwise its
        // timestamp is set to now.
        if (mFamilyMember!=null) {

            if (mFamilyMemberDao == null) {
                mFamilyMemberDao = FamilyMemberDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
            }

            FamilyMember member=mFamilyMemberDao.getFamilyMemberFromUserId(mFamilyMember.getUserid());
            if (member == null) {
                mFamilyMemberDao.add(mFamilyMember);
            }else{
                mFamilyMemberDao.updateTimestamp(mFamilyMember.getUserid(),System.currentTimeMillis(),"");
            }

        }
    }

    /**
     * Broadcasts the end of a multi-send burst with from 10, the per-press count and the burst
     * total in multiClickGiftNum.
     */
    public void multiSend() {
        RensaVioLog.d("GiftNewChatFragment", "送礼物", "关闭礼物发送层 multiSend");
        Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", giftNum);
        intent.putExtra("totalMultiGiftNum", multiClickGiftNum);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    private void sendBroadcastForAnimation(LiveGift liveGift) {

        if (mCallBack != null) {
            mCallBack.callback(1012, liveGift);
        }
    }

    @Override
    public void onFinish() {
        // When the timer runs out the label shows 0 and the burst is closed.
        tvTimeCount.setText("0");
        timeCountReset();
    }

    /**
     * Ends a burst: the timer stops, multiClickGiftNum goes to 0 so sendGift() has nothing to
     * send, the single send button returns, and the counter is set back to 200 after the label is
     * written.
     */
    private void timeCountReset() {
        if (null != mTimeCount) {
            mTimeCount.cancel();
        }
        multiClickGiftNum = 0;
        showBtnGift();
        tvTimeCount.setText("" + countTimeAll);
        countTimeAll = GIFT_COUNT_DOWN;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter never drops below 0, even if ticks keep arriving.
        if (countTimeAll <= 0) {
            countTimeAll = 0;
            return;
        }
        countTimeAll = countTimeAll - 1;
        tvTimeCount.setText("" + countTimeAll);
    }

    /**
     * Builds the chat record for a sent gift and hands it to the message manager; nothing is sent
     * when the recipient is empty or equals "8000".
     */
    private void sendChatRoomGiftMessage(Gift selectedGift) {
        String fromUserId = null;
        try {
            fromUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            if (!StringUtil.stringNotEmpty(mLiveUserId) || mLiveUserId.equals("8000")) {
                return;
            }

            ChatMessage chatMessage = new ChatMessage();
            String body = Globals.gson.toJson(selectedGift);
            JSONObject bodyObject = new JSONObject();
            JSONObject giftObject = new JSONObject(body);
            bodyObject.put("gift", giftObject);
            // The recipient array is parsed from text, so a numeric id such as 123 gives [123]; an
            // id that is not valid JSON throws JSONException, which the catch below swallows, and
            // no message is sent.
            JSONArray array = new JSONArray("[" + mLiveUserId + "]");
            bodyObject.put("Forward", array);
            bodyObject.put("giftNum", giftNum);
            bodyObject.put("Type", isCheckedAllType);
            chatMessage.setBody(bodyObject.toString());
            chatMessage.setCreateTime(new Date().getTime());
            chatMessage.setMsgID(fromUserId + System.currentTimeMillis());
            chatMessage.setState(2);   // 送礼物默认是成功的
            chatMessage.setCommType(6);
            chatMessage.setFromUserid(fromUserId);
            chatMessage.setToUserid(liveRoomId);
            chatMessage.setMsgSendType("send");
            chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
            chatMessage.setLocalFileName("played");
            // The file length field carries the burst count of this message.
            chatMessage.setFileLength(multiClickGiftNum);

            setUserExt(chatMessage);
            // The message is sent only when a room id is set, otherwise a failure toast is shown;
            // after sending, the receiver name is set on the message and the host gets event 1013
            // with it.
            if (!StringUtil.stringEmpty(liveRoomId)) {
                ChatMessageManager.sendMessage("gift"
                        , ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, mVisitant, mRole, null, null, null, null), mReceiverId + "");
                chatMessage.setGiftReceiver("" + viceAOrAnchorNickname);
                if (mCallBack != null) {
                    mCallBack.callback(1013, chatMessage);
                }
            } else {
                MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {

        }
    }

    /**
     * Picks the honor shown with the message: gender "1" uses the tuhao honor level; otherwise a
     * xingguang level of 2 or more is shown (for example "3"), else the charm honor level, with an
     * empty level when the honor is missing.
     */
    private void setUserExt(ChatMessage chatMessage) {
        JSONObject propertysObj;
        String level_honor = "";
        String charm_level_honor = "";
        String star_sign = "";
        try {
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                propertysObj = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), star_sign, tuhao_honor != null ? tuhao_honor.getLevel() : level_honor, "", ""
                , "0", "0", null);
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();

                if (xingguanEntity != null && !StringUtil.stringEmpty(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2) {//等级达到两级及以上显示星光等级
                    propertysObj = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), star_sign, "", "", xingguanEntity.getLevel()
                    , "0", "0", null);
                } else {
                    propertysObj = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), star_sign, "", charm_honor != null ? charm_honor.getLevel() : charm_level_honor, ""
                    , "0", "0", null);
                }
            }
            if (propertysObj != null) {
                UserExt user = mGson.fromJson(propertysObj.toString(), UserExt.class);
                chatMessage.setUserExt(user);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Opens the custom count dialog; a non-empty entry becomes giftNum after a 350 ms delay, ends
     * any running burst and sends at once through handleSendGift.
     */
    private void showGiftNumDialog() {
        if (getActivity() == null) {
            return;
        }
        GiftNumInputFragmentDialog tipsDialog = new GiftNumInputFragmentDialog();
        tipsDialog.setGiftNumInputListener(new GiftNumInputFragmentDialog.GiftNumInputListener() {
            @Override
            public void ok(final String data) {
                tvGiftNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.stringEmpty(data)) {
                            return;
                        }
                        giftNum = data;
                        tvGiftNumber.setText(giftNum);
                        timeCountReset();
                        handleSendGift();
                    }
                }, 350);
            }

            @Override
            public void cancel() {

            }


        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * Opens the preset count list, refusing blind box gifts with a toast; the popup is created
     * once and reused, a null item opens the custom count dialog, and a new count ends the running
     * burst.
     */
    private void showDefaultGiftNumberListPop() {
        if (isSelectedBlindBoxGift()) {
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        if (mDefaultGiftNumberListPopWindow == null) {
            mDefaultGiftNumberListPopWindow = new DefaultGiftNumberListPopWindow(getActivity(), 0);
            mDefaultGiftNumberListPopWindow.setOnNumberItemClickListener(new DefaultGiftNumberListPopWindow.OnNumberItemClickListener() {
                @Override
                public void onNumberItemClicked(int position, Object item) {
                    if (item == null) {
                        showGiftNumDialog();
                    } else {
                        Map<String, String> map = (Map<String, String>) item;
                        if (!giftNum.equals(map.get("number"))) {
                            giftNum = map.get("number");
                            tvGiftNumber.setText(giftNum);
                            timeCountReset();
                        }
                    }
                    mDefaultGiftNumberListPopWindow.dismiss();
                }
            });
        }
        // The arrow icon points down while the list is open and goes back up when it is dismissed.
        mDefaultGiftNumberListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_up_down.setImageResource(R.drawable.gift_up);
            }
        });
        mDefaultGiftNumberListPopWindow.show(view_send_gift_bg);
        iv_up_down.setImageResource(R.drawable.gift_down);
    }


    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    public FamilyGiftMemberView getmFamilyGiftMemberView() {
        return mFamilyGiftMemberView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is set to null after unregistering so it is never unregistered twice;
        // the timer is cancelled so no tick touches the destroyed view.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        isShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
        // A countdown still running, for example at 150 of 200, is reported as the "process" extra
        // so the link animation can continue from that point outside the panel.
        if (countTimeAll > 0 && countTimeAll < GIFT_COUNT_DOWN) {
            Intent intent4 = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent4.putExtra("process", countTimeAll);
            ApplicationBase.ctx.sendBroadcast(intent4);
        }
    }

    public void setOnGiftFragmentListener(OnGiftFragmentListener onGiftFragmentListener) {
        this.onGiftFragmentListener = onGiftFragmentListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener hears about the close before the timer is cancelled and released.
        if(onGiftFragmentListener!=null){
            onGiftFragmentListener.onClose();
        }
        if(mTimeCount!=null){
            mTimeCount.cancel();
            mTimeCount=null;
        }
    }

    /**
     * Host hooks: onViewClick gets the background tap that closes the panel, and onClose is called
     * when the fragment detaches.
     */
    public interface OnGiftFragmentListener {
        public void onViewClick(View view);
        public void onClose();
    }
}
