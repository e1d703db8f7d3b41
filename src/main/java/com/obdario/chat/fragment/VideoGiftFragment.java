/*
 * Runs a live room's gift panel: it pages the gift catalogue eight per page, tracks the recipient
 * (anchor, vice user or family member), checks a locally kept coin balance and sends each gift as
 * a chat-room message plus an animation broadcast. Lists show from the per-user cache first, then
 * are replaced when async tasks report back through doAfterAscTask by task id. The chosen tab,
 * page and item live in GiftFragment's static fields, and a selection broadcast updates
 * selectedGift. Repeat sends form a countdown-timed combo; blind-box gifts are drawn from the
 * server and charged on success. Room, recipient and callback setters must run before
 * onCreateView.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendMessageAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.Globals;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.GiftPannelHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.asynctask.GetGiftListAsyncTask;
import com.obdario.live.asynctask.GetGoldCoinAsyncTask;
import com.obdario.live.asynctask.GetNobleGiftListAsyncTask;
import com.obdario.live.asynctask.GiftSendAsyncTask;
import com.obdario.live.asynctask.PreNobleGiftAsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.UserInfo;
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
 * Async task results arrive through the IAscTaskCallBack methods, every view click goes through
 * onClick, and the combo countdown reports through onTick and onFinish.
 */
public class VideoGiftFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener, TimeCount.OnTimeCountListener {
    /**
     * Static, so it is shared by every instance: onCreate sets it true, and onPause and onDestroy
     * set it false.
     */
    public static boolean isShowing = false;
    public static final String TAG = "VideoGiftFragment";
    /**
     * Passed as the first argument to the TimeCount built in onCreateView, together with 100.
     */
    public static final int GIFT_COUNT_DOWN_TIME = 20000;
    /**
     * Start value of the visible combo counter; onTick lowers it by one per call, so 200 steps of
     * 100 add up to the 20000 handed to the timer.
     */
    public static final int GIFT_COUNT_DOWN = 200;
    /**
     * Chat-room address the gift message goes to; setRoomid builds it, so setRoomid must be called
     * before any gift is sent.
     */
    private String mReceiverId;
    /**
     * Display name of the current recipient; setView and the family-member callback assign it, and
     * every LiveGift and chat message copies it as the receiver name.
     */
    private String viceAOrAnchorNickname;
    private ConstraintLayout rel_soy;
    private TextView tv_soy_count;
    private RelativeLayout rel_gift_root;
    private RelativeLayout rel_live_present_as_a_gift;
    private FamilyGiftMemberView mFamilyGiftMemberView;
    /**
     * 家族礼物可以将礼物赠送给某个人
     */
    FamilyMember mFamilyMember;
    /**
     * 礼物发送层的弹出后显示的View
     */
    private View view;
    private CircleBorderImageView iv_anchor_avatar;
    private CircleBorderImageView iv_vice_avatar;


    private TextView tv_nickname;
    private TextView tv_anchor_nickname;
    private TextView tv_vice_nickname;
    private ImageView iv_anchor_selected;
    private ImageView iv_vice_selected;

    private LinearLayout ll_anchor_info;
    private LinearLayout ll_vice_info;

    /**
     * 赠送按钮
     */
    private Button btnGift;
    /**
     * 连续赠送按钮
     */
    private LinearLayout llGiftMulti;

    /**
     * 礼物Viewpager
     */
    private ViewPager vpGift;
    private ImageView iv_banner;

    private DisplayImageOptions userRoundOptions = null;
    private LiveGiftPagerAdapter mLiveGiftPagerAdapter;

    private ImageView iv_avatar;

    /**
     * Working chunk used while initGift splits the catalogue; after the split it holds the last
     * page or a fresh empty list.
     */
    private List<Gift> giftList = new ArrayList<Gift>();
    /**
     * Pages of at most eight gifts; this same list object is handed to the pager adapter, so
     * initGift refills it in place and the adapter sees the change after notifyDataSetChanged.
     */
    private List<List<Gift>> giftListList = new ArrayList<List<Gift>>();

    /**
     * One indicator view per page, rebuilt by initDots each time the pages change.
     */
    private View[] dots;
    //点击连送计数
    private int multiClickGiftNum = 0;
    /**
     * Passed unchanged into the chat-room gift JSON in sendChatRoomGiftMessage.
     */
    private String mVisitant = "";
    /**
     * Local balance used for the affordability checks; it is lowered before a send is confirmed
     * and replaced whenever the gold-coin task returns a value.
     */
    private float goldRemains = 0;
    /**
     * liveRoomId becomes the message's to-user id and a list-task argument; mRole goes into the
     * chat JSON and the user extension info.
     */
    private String liveRoomId, mRole;
    private LinearLayout ll_users;
    private TextView tvMoreGift;
    private RadioGroup rgSelect;
    private LinearLayout llRecharge;
    private TextView tvGoldCoin;
    private RadioButton rbSelect1;
    private RadioButton rbSelect2;
    private RadioButton rbSelect3;
    private RadioButton rbSelect4;
    private RadioButton rb_red_packet;

    //判断是否通过视频连接点击送礼物进入页面
    private boolean fromVideoChat = false;

    /**
     * Both micing-user setters are read once in onCreateView, so they must be called before the
     * view is first created.
     */
    public void setAnchorMicingUser(UserInfo AnchorMicingUser) {
        this.AnchorMicingUser = AnchorMicingUser;
    }

    public void setViceMicingUser(UserInfo viceMicingUser) {
        this.viceMicingUser = viceMicingUser;
    }

    /**
     * When viceMicingUser is set, AnchorMicingUser is dereferenced without a check in onCreateView
     * and in the anchor-avatar click, so both are expected together.
     */
    private UserInfo AnchorMicingUser;
    private UserInfo viceMicingUser;
    /**
     * Task ids that doAfterAscTask switches on; task id 1 there is the pre-send dialog reply.
     */
    public static final int LIVE_GIFT_LIST = 11;
    public static final int LIVE_GET_GOLD_COIN = 12;
    public static final int LIVE_NOBLE_GIFT_LIST = 13;

    private TextView tvTimeCount;
    private TimeCount mTimeCount;
    /**
     * Value shown in tvTimeCount; onTick counts it down from GIFT_COUNT_DOWN, and onPause reports
     * it when a combo is running.
     */
    private int countTimeAll;
    private LinearLayout llLiveDot;

    /**
     * Only read when the chat-room gift JSON is built.
     */
    public void setmVisitant(String mVisitant) {
        this.mVisitant = mVisitant;
    }

    private  RelativeLayout rel_vice_anchor_info;
    /**
     * Only used when the background is tapped: without a manager that tap does not close the
     * panel.
     */
    private FragmentManager manager;
    public void setManager(FragmentManager manager){

        this.manager = manager;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, drops the saved entry stored under the support library's fragment-state
        // key from the bundle.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        countTimeAll = GIFT_COUNT_DOWN;

        // RGB_565 and a corner radius of 180 dp converted to pixels give round, low-memory avatar
        // bitmaps, cached in memory and on disk.
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 180)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square) //
                .showImageOnFail(R.drawable.ms_common_def_header_square) //
                .cacheInMemory(true) //
                .cacheOnDisc(true) //
                .imageScaleType(ImageScaleType.EXACTLY) //
                .build();
        isShowing = true;

        // Registered against the activity here and unregistered in onDestroy, so the pairing spans
        // the whole fragment lifetime rather than the view's.
        registerBroadcast();
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        fromVideoChat = getArguments().getBoolean("fromVideoChat", false);
    }
    /**
     * Room "42" for signed-in user "7" gives mReceiverId "roomchat_42_7"; the user id comes from
     * the login info, so it must be available at this point.
     */
    public void setRoomid(String roomid) {
        this.liveRoomId = roomid;
        mReceiverId = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Stored and returned by the getter; nothing else in this class reads it.
     */
    private String familyId;

    public void setCallBack(com.obdario.common.interfaces.FastCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Two callback fields differing only in case: mCallBack (setCallBack) receives the click and
     * balance events, while mCallback (setFastCallBack) receives only the family-member choice.
     */
    private com.obdario.common.interfaces.FastCallBack mCallBack;
    private com.obdario.common.interfaces.FastCallBack mCallback;

    /**
     * mLiveUserId is the current recipient id that every send check uses; sendBlindBoxGift treats
     * a comma inside it as several recipients.
     */
    public void setLiveAnchorId(String mLiveAnchorId) {
        this.mLiveUserId = mLiveAnchorId;
    }

    /**
     * Listens only for the gift-selection action, which the gift grid and this class's red-packet
     * radio button both broadcast.
     */
    private void registerBroadcast() {
        // 注册广播
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);

        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    /**
     * Applies a newly picked gift: it refreshes the pager so highlights redraw, stores the gift,
     * and drops any running combo display back to the single-send button.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                }
                // Overwritten even when the extra is missing, in which case selectedGift becomes
                // null and later lookups fall back to the static page and item indices.
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    btnGift.setVisibility(View.VISIBLE);
                    llGiftMulti.setVisibility(View.GONE);
                    //选中的礼物不是钻石礼物且价格低于100就隐藏数字选择器
                    if (!"0".equals(selectedGift.getAnim_type()) && StringUtil.cLong(selectedGift.getPrice()) <= 100l) {
                        llGiftNumber.setVisibility(View.GONE);
                    } else {
                        llGiftNumber.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when no gift came with the broadcast, so a blind-box gift found
                // through the static indices still forces the count back to 1.
                resetNumber();
            }
        }
    };

    /**
     * Always the empty string here; it fills the Type field of the gift message body.
     */
    private String isCheckedAllType = "";
    /**
     * Empty means no recipient is chosen, which blocks the send button, the shop tab and the
     * more-gifts link.
     */
    private String mLiveUserId = "";
    private Gson mGson = new Gson();
    /**
     * True while a blind-box draw request is in flight; set and cleared only in sendBlindBoxGift
     * and its callbacks, it blocks a second draw.
     */
    private boolean isGetBlindBoxGift;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RensaVioLog.d(TAG, "送礼物", "onCreateView");
        // A view can have only one parent, so a reused view is detached from its previous
        // container before being returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_live_gift, container, false);

            //礼物发送层
            iv_banner = view.findViewById(R.id.iv_banner);
            rel_soy = view.findViewById(R.id.rel_soy);
            rel_soy.setOnClickListener(this);
            tv_nickname = view.findViewById(com.talraro.jy.R.id.tv_nickname);
            iv_anchor_avatar = view.findViewById(R.id.iv_anchor_avatar);
            iv_vice_avatar = view.findViewById(R.id.iv_vice_avatar);
            iv_anchor_selected = view.findViewById(R.id.iv_anchor_selected);
            iv_vice_selected = view.findViewById(R.id.iv_vice_selected);
            ll_anchor_info = view.findViewById(R.id.ll_anchor_info);
            ll_vice_info = view.findViewById(R.id.ll_vice_info);
            iv_anchor_avatar.setOnClickListener(this);
            iv_vice_avatar.setOnClickListener(this);

            rgSelect = view.findViewById(R.id.rg_select);
            rbSelect1 = view.findViewById(R.id.rb_select1);
            rbSelect2 = view.findViewById(R.id.rb_select2);
            rbSelect4 = view.findViewById(R.id.rb_select4);
            rbSelect3 = view.findViewById(R.id.rb_select3);
            rb_red_packet = view.findViewById(R.id.rb_red_packet);
            // Tab switch: the normal and noble tabs each record their tab in GiftFragment's static
            // state, show cached data at once and start a network refresh; the shop tab leaves
            // this panel.
            rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // The red-packet tab sends the same selection broadcast the grid sends, so
                        // it becomes the selected gift through mBroadcastReceiver.
                        case R.id.rb_red_packet:
                            Intent intentRedPacket = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
                            intentRedPacket.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
                            ApplicationBase.ctx.sendBroadcast(intentRedPacket);

                            break;
                        case R.id.rb_select1:
                            // Static fields on GiftFragment, so the tab, page and item choice is
                            // shared process-wide instead of per instance.
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;
                            // The pager listener writes the current page into this same static
                            // whenever the pager moves, so the saved index is restored after the
                            // data refresh.
                            int pageIndex = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
                            getGiftListCacheData();
                            if (mLiveGiftPagerAdapter != null) {
                                mLiveGiftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.LIVE_GIFT_SELECTED_PAGER = pageIndex;
                                setCurrentItem(GiftFragment.LIVE_GIFT_SELECTED_PAGER);
                            }
                            // Cached data has already been shown; this request replaces it when
                            // its result arrives under LIVE_GIFT_LIST.
                            getGiftList();
                            // Clearing the choice makes findSelectedGift fall back to the static
                            // page and item for the newly shown tab.
                            selectedGift=null;
                            showBtnGift();



                            break;
                        case R.id.rb_select4:
                            // Noble tab: same save-and-restore of the page index as the normal
                            // tab, using the noble page static.
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 1;
                            int pageIndex1 = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
                            getNobleGiftListCacheData();
                            if (mLiveGiftPagerAdapter != null) {
                                mLiveGiftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = pageIndex1;
                                setCurrentItem(GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER);
                            }
                            //获取高级礼物列表
                            new GetNobleGiftListAsyncTask(getActivity(), VideoGiftFragment.this, "video").execute("3", mLiveUserId, liveRoomId);
                            selectedGift=null;
                            showBtnGift();
                            break;
                        case R.id.rb_select3:
                            // Without a recipient the shop tab is unchecked again and nothing
                            // opens.
                            if (StringUtil.stringEmpty(mLiveUserId)) {
                                ToastUtil.showToast("请先选择送礼对象");
                                rbSelect3.setChecked(false);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                            // A vice user, when present, takes priority over mLiveUserId as the
                            // shop's target user.
                            intent.putExtra("userId", viceMicingUser != null ? viceMicingUser.getUserid() : mLiveUserId);
                            intent.putExtra("index", 10);
                            startActivity(intent);
                            break;
                    }
                }
            });


            rel_live_present_as_a_gift = view.findViewById(R.id.rel_live_present_as_a_gift);
            rel_live_present_as_a_gift.setOnClickListener(this);

            mFamilyGiftMemberView= view.findViewById(R.id.familyGiftMemberView);
            // The family member view reports picks through mGiftCallback, which changes the
            // recipient and resets the combo.
            mFamilyGiftMemberView.setmCallback(mGiftCallback);


            rel_gift_root = (RelativeLayout) view.findViewById(R.id.rel_gift_root);
            rel_gift_root.setOnClickListener(this);

            rl_gift_total = view.findViewById(R.id.rl_gift_total);
            rl_gift_total.setOnClickListener(this);

            ll_users = view.findViewById(R.id.ll_users);
            ll_users.setOnClickListener(this);

            tvMoreGift = (TextView) view.findViewById(R.id.tv_more_gift);
            tvMoreGift.setOnClickListener(this);
            iv_up_down = view.findViewById(R.id.iv_up_down);

            llGiftNumber = view.findViewById(R.id.ll_gift_number);
            view_send_gift_bg = view.findViewById(R.id.view_send_gift_bg);
            llGiftNumber.setOnClickListener(this);
            tvGiftNumber = view.findViewById(R.id.tv_gift_number);

            rel_vice_anchor_info = view.findViewById(R.id.rel_vice_anchor_info);
            // When the signed-in user is the recipient the recipient header is hidden; it is shown
            // in every other case, including an empty id.
            if (StringUtil.stringNotEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                rel_vice_anchor_info.setVisibility(View.GONE);
            } else {
                rel_vice_anchor_info.setVisibility(View.VISIBLE);
            }

            vpGift = (ViewPager) view.findViewById(R.id.vp_live_gift);
            // Keeps the indicator dots and the per-tab static page index in step with swipes.
            vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    AppLogs.PrintLog(TAG, "position==" + position);
                    setCurrentDot(position);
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
            });
            //点击单发按钮
            btnGift = (Button) view.findViewById(R.id.btn_live_send_gift);
            btnGift.setOnClickListener(this);
            //点击连送按钮
            llGiftMulti = (LinearLayout) view.findViewById(R.id.ll_live_send_gift_multi);
            // Each touch-down restarts the countdown and sends one more batch; returning true
            // consumes the whole gesture, so no click event fires for this view.
            llGiftMulti.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        timeStart(); //开始计时
                        handleSend();
                    }

                    return true;
                }
            });

            tvTimeCount = (TextView) view.findViewById(R.id.tv_live_time_count);
            // Shows the starting value (200) before any combo has begun.
            tvTimeCount.setText("" + countTimeAll);
            tvGoldCoin = (TextView) view.findViewById(R.id.tv_live_goldcoin);
            tv_soy_count = view.findViewById(R.id.tv_soy_count);
            llLiveDot = (LinearLayout) view.findViewById(R.id.ll_live_dot);
            tvRechage = (TextView) view.findViewById(R.id.tv_rechage);
            llRecharge = (LinearLayout) view.findViewById(R.id.ll_live_recharge);
            tv_anchor_nickname = view.findViewById(R.id.tv_anchor_nickname);
            tv_vice_nickname = view.findViewById(R.id.tv_vice_nickname);
            iv_avatar = view.findViewById(com.talraro.jy.R.id.iv_avatar);
            iv_avatar.setOnClickListener(this);
            tv_ranking_contribute = view.findViewById(R.id.tv_ranking_contribute);
            layout_ranking_contribute = view.findViewById(R.id.layout_ranking_contribute);
            tv_ranking_contribute.setOnClickListener(this);
            layout_ranking_contribute.setOnClickListener(this);
            llRecharge.setOnClickListener(this);

            // The adapter gets giftListList itself, so later page rebuilds are visible to it after
            // notifyDataSetChanged.
            mLiveGiftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 3, getChildFragmentManager(), giftListList);
            vpGift.setAdapter(mLiveGiftPagerAdapter);

            //连送倒数
            mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
            mTimeCount.setOnTimeCountListener(this);
            // Restores the tab recorded in GiftFragment's static state; checking a radio button
            // also runs the tab listener above when the check state changes.
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                rbSelect1.setChecked(true);
                getGiftList();
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                rbSelect4.setChecked(true);
            }
            // The cached balance is shown immediately, then the gold-coin task started below
            // refreshes it; doAfterAscTask's LIVE_GET_GOLD_COIN branch applies a gold-coin reply.
            float goldcoin = CommonUtils.getGoldCoinF();
            setTvGoldCoin(CommonUtils.getGoldCoinString(true));
            goldRemains = goldcoin;

            if (null!=AnchorMicingUser && !StringUtil.stringEmpty(AnchorMicingUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(AnchorMicingUser.getAvatar(), iv_anchor_avatar, UserConstant.userRoundOptions_rightangle);
            }
            if (null != viceMicingUser && !StringUtil.stringEmpty(viceMicingUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(viceMicingUser.getAvatar(), iv_vice_avatar, UserConstant.userRoundOptions_rightangle);
            }

            // With no vice user, the anchor is styled as selected and its nickname becomes the
            // receiver name; if the anchor is also absent, the name stays as it was.
            if (null == viceMicingUser) {
                if (AnchorMicingUser != null) {
                    setView(AnchorMicingUser.getNickname(), AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4),
                            0, getResources().getColor(R.color.fulltransparent_50));
                }
                // viceAOrAnchorNickname was just set by setView when an anchor exists, so this
                // shows the anchor's nickname.
                tv_anchor_nickname.setText(viceAOrAnchorNickname);
                ll_vice_info.setVisibility(View.GONE);
            } else {
                //主持人
                tv_anchor_nickname.setText(AnchorMicingUser.getNickname());
                //副主播
                tv_vice_nickname.setText(viceMicingUser.getNickname());

                // The side whose user id equals mLiveUserId is styled as selected; any other value
                // selects the vice user, so mLiveUserId must not be null here.
                if (mLiveUserId.equals(AnchorMicingUser.getUserid())) {
                    setView(AnchorMicingUser.getNickname(), AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4),
                            0, getResources().getColor(R.color.fulltransparent_50));
                } else {
                    setView(viceMicingUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50),
                            AppTool.dip2px(getActivity(), 1), getResources().getColor(R.color.purple4));
                }
            }
            // Only the normal tab loads its cache here; the noble tab loaded its own cache through
            // the radio listener.
            if (rbSelect1.isChecked()) {
                getGiftListCacheData();
            }

            //获取钻石数量
            new GetGoldCoinAsyncTask(this).execute("goldcoin");

        }
        // The same view is returned on every call after the first, with its state left as it was.
        return view;

    }

    /**
     * Writes the same balance text into the header coin label and the soy label so both always
     * match.
     */
    private void setTvGoldCoin(String coinText) {
        String goldcoin = StringUtils.getNotNullString(coinText);
        tvGoldCoin.setText(goldcoin);
        tv_soy_count.setText(goldcoin);
    }

    /**
     * Fetches the normal gift list; the reply is handled under LIVE_GIFT_LIST in doAfterAscTask.
     */
    private void getGiftList() {
        new GetGiftListAsyncTask(getActivity(), VideoGiftFragment.this, "video").execute("4", mLiveUserId, liveRoomId);
    }

    /**
     * Shows the cached normal list without a network round trip; with no cache entry nothing
     * changes.
     */
    private void getGiftListCacheData() {

        // The cache is per user, keyed by the current user id, and the key is specific to the
        // video panel.
        String giftListCache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_GIFT_LIST_CACHE_video");
        if (!StringUtil.StringEmpty(giftListCache)) {
            List<Gift> giftListTemp = handleGiftBean(giftListCache);
            initGift(giftListTemp);
            initDots();
            if (mLiveGiftPagerAdapter != null) {
                mLiveGiftPagerAdapter.notifyDataSetChanged();
            }
            // The red-packet radio button's visibility is decided from the same raw list text.
            CommonUtils.showRedPacketRb(rb_red_packet, giftListCache);
            resetNumber();
        }
    }

    /**
     * Returns to single-send mode; the combo button hides until showMulti runs again.
     */
    private void showBtnGift() {
        btnGift.setVisibility(View.VISIBLE);
        llGiftMulti.setVisibility(View.GONE);
    }

    /**
     * Parses a raw list response into a fresh list; the banner view is handed to the helper
     * together with it.
     */
    private List<Gift> handleGiftBean(String sResult) {
        List<Gift> giftListTemp = new ArrayList<>();
        GiftPannelHelper.handleGiftDataBean(getActivity(), sResult, giftListTemp, iv_banner);
        return giftListTemp;
    }

    /**
     * Same as the normal cache load, but reads the noble cache key.
     */
    private void getNobleGiftListCacheData() {
        String giftListCache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_video");
        if (!StringUtil.StringEmpty(giftListCache)) {
            List<Gift> giftListTemp = handleGiftBean(giftListCache);
            // While the noble tab is checked, one empty-named gift is appended so it takes a grid
            // cell after the real gifts.
            if (rbSelect4.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                giftListTemp.add(gift);
            }
            initGift(giftListTemp);
            initDots();
            if (mLiveGiftPagerAdapter != null) {
                mLiveGiftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils.showRedPacketRb(rb_red_packet, giftListCache);
            resetNumber();
        }
    }

    /**
     * Splits the flat list into pages of eight. 19 gifts give pages of 8, 8 and 3: index 7 and
     * index 15 close a page, and index 18, the last, closes the third.
     */
    private void initGift(List<Gift> giftListTemp) {
        giftList.clear();
        giftListList.clear();
        for (int i = 0; i < giftListTemp.size(); i++) {
            Gift gift = giftListTemp.get(i);
            giftList.add(gift);
            // Exactly 16 gifts close their last page here, leaving giftList as a new empty list
            // that is not added as a page.
            if (i % 8 == 7) {
                giftListList.add(giftList);
                giftList = new ArrayList<Gift>();
            } else if (i == giftListTemp.size() - 1) {
                giftListList.add(giftList);
            }
        }
        // The number picker follows the first gift of the list, with the same anim_type and price
        // rule as the selection receiver; an empty list leaves it unchanged.
        if (giftListTemp.size() > 0) {
            Gift gift = giftListTemp.get(0);//如果选中的礼物不是钻石就隐藏数字选择器
            if (gift != null && llGiftNumber != null) {
                if (!"0".equals(gift.getAnim_type()) && StringUtil.cLong(gift.getPrice()) <= 100l) {
                    llGiftNumber.setVisibility(View.GONE);
                } else {
                    llGiftNumber.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * One dot per page, first one enabled; does nothing before onCreateView has found llLiveDot.
     */
    private void initDots() {
        if (llLiveDot != null) {
            llLiveDot.removeAllViews();
            dots = new View[giftListList.size()];
            // Dot size is 6 dp converted to pixels, while the 9 margins below are raw pixels.
            int width = AppTool.dip2px(getActivity(), 6);
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new View(getActivity());

                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                mParams.rightMargin = 9;
                mParams.leftMargin = 9;

                mParams.width = width;
                mParams.height = width;

                dots[i].setLayoutParams(mParams);
                dots[i].setBackgroundResource(R.drawable.msg_top_dot);

                if (i == 0) {
                    dots[i].setEnabled(true);
                } else {
                    dots[i].setEnabled(false);
                }
                llLiveDot.addView(dots[i]);
            }
        }
    }

    /**
     * Enables only the dot at the given page; an index outside the dot array is ignored, which
     * covers an empty list.
     */
    private void setCurrentDot(int position) {
        if (dots != null) {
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
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.PrintLog(TAG, "GiftFragment_onStart");
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible(boolean isRefresh) {
        AppLogs.PrintLog(TAG, "GiftFragment_onVisible");
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> postData) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> postdata) {

    }

    /**
     * Dispatches async results by task id; each branch re-checks that its payload is non-empty
     * before touching the views.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> postData) {
        // A detached fragment has no activity, so results that arrive after detach are dropped.
        if (getActivity() == null) {
            return;
        }
        // Reply to getDialogInfo: a null info only toasts, status "0" shows a confirm dialog, and
        // any other status goes straight into combo mode and sends.
        if (taskID == 1) {
            final DialogInfo dialogInfo = (DialogInfo) postData.get("dialogInfo");
            String type = (String) postData.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
            } else if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                tipsDialog.setTitle("温馨提示");
                tipsDialog.setContent(dialogInfo.getText());
                tipsDialog.setCancel_text(dialogInfo.getButton_cancel());
                tipsDialog.setOk_text(dialogInfo.getButton_ok());
                tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        // OK on the tips dialog only opens the info's tag route; it does not send
                        // the gift.
                        ParseJsonData.parseWebViewTag(dialogInfo.getTag(), getActivity());
                    }

                    @Override
                    public void cancel() {
                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
            } else {

                showMulti();
                doSend(false);
            }
        } else if (taskID == LIVE_GIFT_LIST) {

            // A normal-list reply rebuilds pages and dots, then returns to the saved page only if
            // that page still exists in the new list.
            String sResult = (String) postData.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> giftListTemp = handleGiftBean(sResult);
                initGift(giftListTemp);
                initDots();
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                    // With 2 pages and a saved index of 3 the pager stays where it is; with a
                    // saved index of 1 it moves to page 1.
                    if (GiftFragment.LIVE_GIFT_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
                        AppLogs.PrintLog("Dev_", "LIVE_GIFT_SELECTED_PAGER==" + GiftFragment.LIVE_GIFT_SELECTED_PAGER);

                        setCurrentItem(GiftFragment.LIVE_GIFT_SELECTED_PAGER);
                    }
                }
		        // Copies mingold and minnum from packet_info into the host activity only when that
		        // activity is an RTCStreamingActivity; parse errors are ignored.
		        try{
		            JSONObject obj = new JSONObject(sResult);
		            JSONObject packet_info;
		            if(obj.has("packet_info")){
		                packet_info = obj.getJSONObject("packet_info");
		                if(packet_info.has("mingold")){
		                    if(getActivity() != null && getActivity() instanceof RTCStreamingActivity){
		                        ((RTCStreamingActivity)getActivity()).mingold = packet_info.getString("mingold");
		                        ((RTCStreamingActivity)getActivity()).minnum = packet_info.getString("minnum");
		                    }
		                }
		            }
		        }catch(JSONException e){

		        }
                // The red-packet button and blind-box count reset run after the pager is rebuilt,
                // because resetNumber reads the rebuilt pages.
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
                resetNumber();

            }
        } else if (taskID == LIVE_GET_GOLD_COIN) {
            String sResult = (String) postData.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                // The server balance is written to the label, the stored value and the user info.
                GoldCoinJiFenEntity mGoldEntity = new ParseServerInfo().parserGoldCoinJifenInfo(sResult);
                if (mGoldEntity != null && !StringUtil.stringEmpty(mGoldEntity.getGoldcoin())) {
                    setTvGoldCoin(CommonUtils.formatGoldCoin(mGoldEntity.getGoldcoin()));
                    CommonUtils.updateGoldCoin(mGoldEntity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(mGoldEntity.getGoldcoin());
                    // goldRemains is re-read from the stored value rather than parsed here, so it
                    // matches what CommonUtils keeps.
                    goldRemains = CommonUtils.getGoldCoinF();
                }
            }
        } else if (taskID == LIVE_NOBLE_GIFT_LIST) {
            // Same flow as the normal-list reply, plus the empty trailing gift while the noble tab
            // is checked.
            String sResult = (String) postData.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> giftListTemp = handleGiftBean(sResult);
                if (rbSelect4.isChecked()) {
                    Gift gift = new Gift();
                    gift.setName("");
                    giftListTemp.add(gift);
                }
                initGift(giftListTemp);
                initDots();
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                    // The noble tab keeps its own saved page, separate from the normal tab's.
                    if (GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
                        AppLogs.PrintLog("Dev_", "LIVE_GIFT_NOBLE_SELECTED_PAGER==" + GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER);
                        setCurrentItem(GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER);
                    }
                }
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
                resetNumber();
            }
        }
    }

    /**
     * Moves the pager and the dots together, so the dots are right even when onPageSelected does
     * not fire.
     */
    private void setCurrentItem(int pageIndex) {
        vpGift.setCurrentItem(pageIndex);
        setCurrentDot(pageIndex);
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> postData) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_live_send_gift: {//点击赠送按钮
                // A recipient is required before the single-send path runs.
                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    return;
                }
                handleSendGift();
            }
            break;
            case R.id.iv_anchor_avatar: {
                // Switches the recipient to the anchor and restyles both sides; tapping the
                // already chosen anchor does nothing.
                if (!mLiveUserId.equals(AnchorMicingUser.getUserid())) {
                    mLiveUserId = AnchorMicingUser.getUserid();
                    setView(AnchorMicingUser.getNickname(),  AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4),
                            0, getResources().getColor(R.color.fulltransparent_50));
                }
            }

            break;
            // Forwards the recipient id to the host with event code 1006; does nothing if no
            // callback was set.
            case com.talraro.jy.R.id.iv_avatar:
                if (mCallBack != null) {
                    mCallBack.callback(1006, mLiveUserId);
                }
                break;
            case R.id.iv_vice_avatar: {
                // Mirror of the anchor case for the vice user; viceMicingUser must be set for this
                // view to be tapped.
                if (!mLiveUserId.equals(viceMicingUser.getUserid())) {
                    mLiveUserId = viceMicingUser.getUserid();
                    setView(viceMicingUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50),
                            AppTool.dip2px(getActivity(), 1), getResources().getColor(R.color.purple4));
                }
            }
            break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                // Ranking label and layout share one handler that passes event 125 with the
                // recipient id.
                if (null != mCallBack) {
                    mCallBack.callback(125, mLiveUserId, null, null);
                }
                break;
            // Opens the preset number list under the send area.
            case R.id.ll_gift_number:
                showDefaultGiftNumberListPop();
                break;
            case R.id.ll_live_recharge: {
                CommonUtils.goRechargeCoinsActivity(getActivity());
            }
            break;
            case R.id.ll_users: {
                if (mCallBack != null) {
                    mCallBack.callback(1009, mLiveUserId);
                }
            }
            break;
            // Tapping the background closes the panel: the combo summary is broadcast first, then
            // the back stack is popped and this fragment removed.
            case R.id.rel_gift_root:
                RensaVioLog.d(TAG, "送礼物", "关闭礼物发送层 rel_gift_root");
                if(manager!=null){
                    // multiSend must run before removal, since it reads selectedGift and
                    // multiClickGiftNum.
                    multiSend();
                    manager.popBackStack();
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state.
                    FragmentTransaction mFragmentTransaction = manager.beginTransaction();
                    mFragmentTransaction.remove(this);
                    mFragmentTransaction.commitAllowingStateLoss();
                }

                break;
            case R.id.rel_soy:
                CommonUtils.goRechargeCoinsActivity(getActivity());
                break;
            case R.id.tv_more_gift:
                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    return;
                }
                // Event 119 with the recipient id goes to the host only when a recipient is set.
                if (mCallBack != null) {
                    mCallBack.callback(119, mLiveUserId, null, null);
                }
                break;
        }
    }

    /**
     * 开始计算数数的时间
     */
    private void timeStart() {
        RensaVioLog.d(TAG, "送礼物", "timeStart ");
        // Cancelling before starting makes every combo tap restart the full window instead of
        // stacking timers.
        if (mTimeCount != null) {
            mTimeCount.cancel(); //时间取消
            countTimeAll = GIFT_COUNT_DOWN;
            tvTimeCount.setText("" + countTimeAll);
            mTimeCount.start(); //开始
        }
    }


    /**
     * anchorBorderWidth, anchorSelectedVisibility and anchorNameColor style the anchor side;
     * viceBorderWidth, viceSelectedVisibility and viceNameColor style the vice side. The nickname
     * becomes the receiver name used in sent gifts. This does not change mLiveUserId.
     */
    private void setView(String nickname, int anchorBorderWidth, int anchorSelectedVisibility, int viceSelectedVisibility, int anchorNameColor, int viceBorderWidth, int viceNameColor) {
        // Called with the chosen side's styling: the selected side gets a 1 dp border, its tick
        // shown and the purple name colour, while the other side is dimmed.
        viceAOrAnchorNickname = nickname;
        iv_anchor_avatar.setBorderWidth(anchorBorderWidth);
        iv_anchor_selected.setVisibility(anchorSelectedVisibility);
        tv_anchor_nickname.setTextColor(anchorNameColor);
        iv_vice_avatar.setBorderWidth(viceBorderWidth);
        iv_vice_selected.setVisibility(viceSelectedVisibility);
        tv_vice_nickname.setTextColor(viceNameColor);
        tv_nickname.setText(nickname);
    }

    /**
     * Current gift; set by the selection broadcast, by handleSendGift, or lazily by
     * isSelectedBlindBoxGift from the static indices.
     */
    private Gift selectedGift;
    private TextView tvRechage;
    /**
     * Per-send count as text; it must parse as an integer, since Integer.parseInt reads it in
     * several places.
     */
    private String giftNum = "1";

    /**
     * Combo tap handler: validates the gift, count and balance, adds to the running total, then
     * charges and sends, or draws a blind box.
     */
    public void handleSend() {
        // Without a gift or a price nothing happens, not even a balance check.
        if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return;
        }
        // A blind-box gift with a count above 1 resets the count to 1 and sends nothing on this
        // tap.
        if(isSelectedBlindBoxGift() && StringUtil.cInt(giftNum)>1){
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        //本地验证
        float giftgoldcoin = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
        //金币不足的提示
        if (goldRemains <= 0 || goldRemains < giftgoldcoin) {
            // Price "10" with giftNum "5" costs 50; a balance of 40 (or any balance of 0 or less)
            // sends event 117 and stops before anything is charged.
            if (mCallBack != null) {
                mCallBack.callback(117, mLiveUserId, null, null);
            }
            return;
        }

        // A blind box draws nothing while a draw is in flight or offline (sendBlindBoxGift only
        // shows why), so the combo total stays as it is.
        if(isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))){
            sendBlindBoxGift();
            return;
        }
        // An empty count counts as one gift.
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = multiClickGiftNum + Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = multiClickGiftNum + 1;
        }
        // The balance is lowered locally before the send is attempted. A blind-box gift is first
        // drawn from the server, charged when it comes back and then sent.
        if(isSelectedBlindBoxGift()){
            // The blind-box path charges nothing here; sendBlindBoxGift charges after the draw
            // succeeds.
            sendBlindBoxGift();
        }else{
            reduceGoldCoin();
            sendGift();
        }
    }

    /**
     * 获取礼物发送前的提示框信息
     */
    public void getDialogInfo(String type) {
        // The reply returns through doAfterAscTask with task id 1.
        new PreNobleGiftAsyncTask(VideoGiftFragment.this).execute(type);
    }

    /**
     * Blind-box gifts are always sent one at a time, so the count and its label go back to "1";
     * other gifts keep their count.
     */
    private void resetNumber(){
        Gift selectGift = findSelectedGift();
        if (ChatHelper.isBlindBoxGift(selectGift)){
            giftNum = "1";
            if (tvGiftNumber != null){
                tvGiftNumber.setText(giftNum);
            }
        }
    }

    /**
     * Prefers selectedGift; otherwise reads the static page and item for the current tab. Tab 0
     * with page 1 and item 3 returns the twelfth gift of the list.
     */
    private Gift findSelectedGift() {
        Gift selectGift = null;
        if (selectedGift != null) {
            selectGift = selectedGift;
        }else{
            int item = -1;
            int page = -1;
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                item = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
                page = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                item = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
                page = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            // An unknown tab leaves both indices at -1, so the lookup returns null.
            if (page == -1 || item == -1) {
                return selectGift;
            }
            // Stale static indices beyond the current pages return null rather than throwing.
            if (giftListList == null || giftListList.size() <= page) {
                return selectGift;
            }
            List<Gift> gifts = giftListList.get(page);
            if (gifts != null && gifts.size() > item) {
                selectGift = gifts.get(item);
            }
        }
        return selectGift;
    }

    /**
     * 当前选中的礼物是否是盲盒礼物
     */
    private boolean isSelectedBlindBoxGift() {
        // Side effect: a gift found through the static indices is stored in selectedGift, so later
        // sends use it without another lookup.
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return ChatHelper.isBlindBoxGift(selectedGift);
    }

    /**
     * Draws one blind-box gift from the server for a single recipient, then charges the gift's
     * price once and sends the drawn gift.
     */
    private void sendBlindBoxGift() {
        if(selectedGift==null){
            return;
        }
        if(StringUtils.isEmpty(mLiveUserId)){
            return;
        }
        // A comma in the recipient id means several recipients, which a blind box does not allow.
        if(StringUtils.getNotNullString(mLiveUserId).contains(",")){
            ToastHelper.showDefaultToast("盲盒礼物单次只能送给一个人哦");
            return;
        }
        // Offline: a bottom toast and no request.
        if( !NetState.CheckNetConnection(true)){

            MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");

            return;
        }
        // The flag stops a second draw while one is pending; it is cleared in both result
        // callbacks.
        if(isGetBlindBoxGift){
            return;
        }
        // Set before the request starts, so taps that arrive during the request return above.
        isGetBlindBoxGift = true;
        String toUserId = mLiveUserId;
        String comeFrom = "user";
        // When the chosen recipient is the signed-in user and a vice user with an id exists, the
        // draw targets the vice user instead.
        if(!TextUtils.isEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserInfo().getUserid()) && viceMicingUser!=null){
            if(!TextUtils.isEmpty(viceMicingUser.getUserid())){
                toUserId = viceMicingUser.getUserid();
            }
        }
        // The price is captured now, so a gift change during the request does not change the
        // charge.
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                // The flag is cleared and the balance charged before bean.data is checked, so a
                // success without data is still charged.
                isGetBlindBoxGift = false;
                reduceGoldCoin(cost);
                if(bean.data!=null){
                    // The blind-box image field is emptied before the drawn gift is serialised
                    // into the chat message.
                    bean.data.setBlind_box_image("");//清空图片字段
                    sendGift(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // A failed draw charges nothing; a null error item is ignored.
                isGetBlindBoxGift = false;
                if(errorItem!=null){
                    handleErrorAction(errorItem);
                }
            }
        }).setToUserId(toUserId).setComeFrom(comeFrom).build().execute();
    }

    /**
     * Sends one drawn gift: count and number are both fixed at "1", unlike sendGift(), which uses
     * the combo total.
     */
    private void sendGift(Gift gift){
        if (gift == null || StringUtil.stringEmpty(mLiveUserId)) {
            RensaVioLog.d(TAG, "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setPrice(gift.getPrice());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum("1");
        liveGift.setGiftReceiverId(mLiveUserId);
        liveGift.setGiftReceiver(viceAOrAnchorNickname + "");
        // The chat message is sent before the animation broadcast, and both use the same receiver
        // id.
        sendChatRoomGiftMessage(gift);
        sendBroadcastForAnimation(liveGift);
    }

    /**
     * 发送礼物
     * 打开礼物选中
     */
    private void handleSendGift() {
        // Single-send button path: resolves the gift from selectedGift or the static page and
        // item, then lets handlerSelectedGift decide what to do.
        RensaVioLog.d(TAG, "送礼物", "handleSendGift");

        if (selectedGift != null) {
            RensaVioLog.d(TAG, "送礼物", "handleSendGift  selectedGift不为空");
            handlerSelectedGift();
        } else {
            RensaVioLog.d(TAG, "送礼物", "handleSendGift  selectedGift为空");
            int item = -1;
            int page = -1;
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                item = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
                page = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                item = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
                page = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            // If the tab is unknown or the indices point past the loaded pages, nothing is sent
            // and nothing is shown.
            if (page != -1 && item != -1) {
                if (giftListList != null && giftListList.size() > page) {
                    List<Gift> gift = giftListList.get(page);
                    if (gift != null && gift.size() > item) {
                        selectedGift = gift.get(item);
                        if (selectedGift != null) {
                            RensaVioLog.d(TAG, "送礼物", "handleSendGift-------  selectedGift 不为空");
                            handlerSelectedGift();
                        }else{
                            RensaVioLog.d(TAG, "送礼物", "handleSendGift-------  selectedGift 为空");
                        }
                    }

                }
            }
        }
    }

    /**
     * Charges price times giftNum for the selected gift; an empty count charges one gift.
     */
    private void reduceGoldCoin() {
        // A blind-box gift is skipped while its draw is pending.
        if (isSelectedBlindBoxGift() && isGetBlindBoxGift) {
            return;
        }

        int giftnum;
        if (StringUtil.stringEmpty(giftNum)) {
            giftnum = 1;
        } else {
            giftnum = Integer.parseInt(giftNum);
        }

        // Price "2.5" with giftNum "4" lowers the balance by 10.
        reduceGoldCoin(StringUtil.cFloat(selectedGift.getPrice()) * giftnum);
    }

    /**
     * 100 minus 30 leaves 70, stored and shown as "70.0" because a float is turned into text by
     * concatenation.
     */
    private void reduceGoldCoin(float cost) {
        goldRemains = goldRemains - cost;
        CommonUtils.updateGoldCoin(goldRemains + "");
        ApplicationBase.getUserInfo().setGold(goldRemains + "");
        setTvGoldCoin(CommonUtils.formatGoldCoin(goldRemains + ""));

    }

    private TextView tv_ranking_contribute;
    private LinearLayout layout_ranking_contribute;
    private TextView tvGiftNumber;
    private LinearLayout llGiftNumber;
    private LinearLayout rl_gift_total;
    private ImageView iv_up_down;
    private View view_send_gift_bg;

    /**
     * Decides how a chosen gift is sent: gift_type "2" and an unaffordable total stop here,
     * "multi" gifts enter combo mode, and other gifts only reset the count to 1 without sending.
     */
    private void handlerSelectedGift() {
        if (selectedGift == null) {
            return;
        }
        // Gift type "2" returns with no message or callback.
        if("2".equals(selectedGift.getGift_type())){
            return;
        }
        //本地验证
        float giftgoldcoin = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
        //金币不足的提示
        if (goldRemains <= 0 || (goldRemains < giftgoldcoin)) {
            // Same affordability rule and event 117 as handleSend.
            if (mCallBack != null) {
                mCallBack.callback(117, mLiveUserId, null, null);
            }
            return;
        }

        //礼物选中后是否弹框(多选一)
        if ("1".equals(selectedGift.getMulti())) {
            // On the noble tab a multi gift first asks the server for a pre-send dialog; the send
            // continues in doAfterAscTask task 1.
            if (rbSelect4.isChecked()) {
                getDialogInfo("1");
            } else {
                showMulti();
                doSend(false);
            }
        } else {
            // A non-multi gift only has its count reset to 1 here; nothing is sent on this path.
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
        // The label is refreshed from goldRemains, which doSend may already have lowered.
        setTvGoldCoin(CommonUtils.formatGoldCoin(goldRemains + ""));
    }


    /**
     * Swaps the single-send button for the combo button and starts the countdown.
     */
    private void showMulti() {
        RensaVioLog.d(TAG, "送礼物", "showMulti");
        btnGift.setVisibility(View.GONE);
        llGiftMulti.setVisibility(View.VISIBLE);
        timeStart();

    }

    /**
     * Starts a combo with one send; flagCheckVioce true skips the vice-user check, which is how
     * the check's success and the confirm dialog re-enter here.
     */
    private void doSend(boolean flagCheckVioce) {
        // Gifts with vcheck "1" are checked against the vice user first; with no vice user the
        // method returns without sending.
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !flagCheckVioce) {
            if (viceMicingUser != null) {
                final String uid = viceMicingUser.getUserid();
                // The check request goes to the vice user's id with count "1" and the room id;
                // only its outcome matters here.
                new GiftSendAsyncTask(uid, selectedGift.getId(), "1", "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {

                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(GiftSendResult bean) {
                        // The check passed, so the same gift is sent with the check skipped.
                        doSend(true);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        // mContext null means the fragment has gone, so the error is dropped.
                        if (mContext == null) {
                            return;
                        }
                        // Code 105 asks the user whether to continue; 502 opens a generic dialog
                        // activity; any other code shows the server message as a toast.
                        if (errorItem.getCode() == 105) {
                            showTipsUpgradeDialog(uid, errorItem.getMessage());
                        } else if(errorItem.getCode() == 502){
							// FLAG_ACTIVITY_NEW_TASK lets this start outside the usual task flow.
							Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
                        } else{
                            ToastHelper.showRensaVioToast(errorItem.getMessage());
                        }
                    }
                }).execute();
            }
            // Returns in every vcheck case; sending continues only through the recursive call.
            return;
        }
        // Same single-count rule for blind boxes as in handleSend.
        if(isSelectedBlindBoxGift() && StringUtil.cInt(giftNum)>1){
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        if (!StringUtil.stringEmpty(giftNum)) {
            // Assigns rather than adds, so doSend begins a new combo total; later taps add to it
            // in handleSend.
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }
        if(isSelectedBlindBoxGift()){
            sendBlindBoxGift();
        }else{
            reduceGoldCoin();
            sendGift();
        }

    }

    /**
     * Sets mCallback, which only the family-member choice uses; the click events go to mCallBack
     * instead.
     */
    public void setFastCallBack(com.obdario.common.interfaces.FastCallBack fastCallBack) {
        mCallback = fastCallBack;
    }

    private CustomObdarioDialogs customObdarioDialogs;

    /**
     * Built once and reused; each call refreshes its title, buttons and message for the given
     * recipient.
     */
    private void showTipsUpgradeDialog(final String uid, String message) {
        if(customObdarioDialogs == null){
            customObdarioDialogs = new CustomObdarioDialogs(mContext);
        }
        customObdarioDialogs.setTitle("温馨提示");
        customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                // The ok pick sends the gift with the vice check skipped; the other pick sends a
                // message to that recipient and does not send the gift.
                if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
                    doSend(true);
                } else {
                    // The message request's result is not used here.
                    new SendMessageAsyncTask(uid, "user", new IAsyncTaskCallBack<SendResult>() {
                        @Override
                        public void dobeforeAscTask() {
                        }

                        @Override
                        public void doAfterAscTaskSuccess(SendResult bean) {
                        }

                        @Override
                        public void doAfterAscTaskError(ErrorItem errorItem) {
                        }
                    }).execute();
                }

            }
        });
        customObdarioDialogs.setMessage(message);
        customObdarioDialogs.setButtonText("继续赠送", "邀请Ta升级",null);
        customObdarioDialogs.show();
    }
    /**
     * 礼物发送
     */
    private void sendGift() {
        RensaVioLog.d(TAG, "送礼物", "sendGift");

        // A zero combo total also blocks the send, so doSend or handleSend must set
        // multiClickGiftNum first.
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            RensaVioLog.d(TAG, "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(selectedGift.getId());
        liveGift.setPrice(selectedGift.getPrice());
        liveGift.setImage(selectedGift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // The count carries the running combo total, while giftNum below is the per-send count;
        // with three taps of 5 these are "15" and "5".
        liveGift.setGiftCount(String.valueOf(multiClickGiftNum));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(selectedGift.getName());
        liveGift.setMulti(selectedGift.getMulti());
        liveGift.setAnim_type(selectedGift.getAnim_type());
        liveGift.setGiftNum(giftNum);
        liveGift.setGiftReceiverId(mLiveUserId);
        liveGift.setGiftReceiver(viceAOrAnchorNickname + "");
        // The chat message is built from the raw Gift, the animation from the LiveGift copy.
        sendChatRoomGiftMessage(selectedGift);
        sendBroadcastForAnimation(liveGift);

    }

    /**
     * Broadcasts the combo summary when the panel closes: the gift, the per-send count text and
     * the running total.
     */
    private void multiSend() {
        RensaVioLog.d(TAG, "送礼物", "关闭礼物发送层 multiSend");
        // Only logs; the broadcast still goes out with a null gift.
        if (selectedGift == null) {
            RensaVioLog.d(TAG, "送礼物", "关闭礼物发送层 multiSend selectedGift竟然为空？");
        }
        Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        // "multiClickNum" holds the per-send count text and "totalMultiGiftNum" the running
        // integer total.
        intent.putExtra("multiClickNum", giftNum);
        intent.putExtra("totalMultiGiftNum", multiClickGiftNum);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Hands the gift to whatever listens for the animation action; this class only sends it.
     */
    private void sendBroadcastForAnimation(LiveGift liveGift) {
        RensaVioLog.d(TAG, "送礼物", "sendBroadcastForAnimation ");

        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 倒计时完成
     */
    @Override
    public void onFinish() {
        // The label shows 0 before the reset restores the single-send button.
        tvTimeCount.setText("0");
        timeCountReset();
    }

    /**
     * 重置连送计时
     */
    private void timeCountReset() {
        // Ends the combo: the timer stops, the running total is zeroed and the single-send button
        // returns; called when the countdown ends, the count changes or the recipient changes.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // Zeroing here makes the next doSend or handleSend start a fresh total.
        multiClickGiftNum = 0;
        showBtnGift();
        tvTimeCount.setText("" + countTimeAll);
        countTimeAll = GIFT_COUNT_DOWN;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops at zero, so extra ticks never push the counter below 0.
        if (countTimeAll <= 0) {
            countTimeAll = 0;
        } else {
            countTimeAll = countTimeAll - 1;
            tvTimeCount.setText("" + countTimeAll);
        }
    }


    /**
     * Builds and sends the chat-room gift message, then broadcasts the same message for local
     * display; JSON or number parsing failures drop the message silently.
     */
    private void sendChatRoomGiftMessage(Gift gift) {

        RensaVioLog.d(TAG, "送礼物", "sendChatRoomGiftMessage");
        try {
            String fromUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            // An empty recipient stops here before any JSON is built.
            if (!StringUtil.stringNotEmpty(mLiveUserId) || mLiveUserId.equals("8000")) { //是管理员不送IM消息
                return;
            }
            ChatMessage chatMessage = new ChatMessage();
            // The gift is serialised with Gson and re-parsed into a JSONObject, so every Gift
            // field the serialiser writes ends up under "gift".
            String giftGson = Globals.gson.toJson(gift);
            JSONObject bodyObj = new JSONObject();
            JSONObject giftObj = new JSONObject(giftGson);
            bodyObj.put("gift", giftObj);
            String toUserId = mLiveUserId;
            // Same vice-user redirect as in sendBlindBoxGift, applied to the Forward list.
            if (!TextUtils.isEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserInfo().getUserid()) && viceMicingUser!=null) {
                if(!TextUtils.isEmpty(viceMicingUser.getUserid())){
                    toUserId = viceMicingUser.getUserid();
                }
            }
            // The id is pasted between brackets and parsed, so "123" becomes an array holding the
            // number 123.
            JSONArray jsonArray = new JSONArray("["+toUserId+"]");
            bodyObj.put("Forward", jsonArray);
            bodyObj.put("giftNum", giftNum);
            bodyObj.put("Type", isCheckedAllType);
            chatMessage.setBody(bodyObj.toString());
            chatMessage.setCreateTime(new Date().getTime());
            chatMessage.setMsgID(fromUserId + System.currentTimeMillis());
            chatMessage.setState(2);
            chatMessage.setCommType(6);
            chatMessage.setFromUserid(fromUserId);
            chatMessage.setToUserid(liveRoomId);
            chatMessage.setMsgSendType("send");
            chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
            chatMessage.setLocalFileName("played");
            // The file-length field carries the combo total; for a drawn blind box it is whatever
            // total handleSend last built.
            chatMessage.setFileLength(multiClickGiftNum);
            setUserExt(chatMessage);

            // The room id is checked only after the message is built, and an empty room shows a
            // failure toast.
            if (StringUtil.stringEmpty(liveRoomId)) {
                MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
                return;
            }
            // The message goes to mReceiverId, so setRoomid must have run.
            ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, mVisitant, mRole, null, null, null, null), mReceiverId + "");
            // Set after the outgoing JSON was built, so only the locally broadcast copy carries
            // the receiver name.
            chatMessage.setGiftReceiver(viceAOrAnchorNickname + "");

            BoardCastManager.sendAddMessageBroadcast(chatMessage);
        } catch (NumberFormatException | JSONException e) {
        }

    }

    /**
     * Fills the message's user extension from the sender's profile; vip and liveRole are always
     * empty.
     */
    private void setUserExt(ChatMessage chatMessage) {
        JSONObject tag_info;
        String vip = "";
        String liveRole = "";
        try {
            // Gender "1" sends the tuhao honour level; other genders send the star level when it
            // is 2 or more, else the charm honour level, each in its own argument position.
            if("1".equals(ApplicationBase.getUserInfo().getGender())){
                UserHonor uh = ApplicationBase.getUserInfo().getTuhao_honor();
                tag_info = ChatMessageManager.addLiveUserInfo("", mRole, "", vip,ApplicationBase.getUserInfo().getAvatar(),liveRole,uh != null ? uh.getLevel() : "","","","0","0",null);
            }else{
                UserHonor uh = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xj = ApplicationBase.getUserInfo().getXingguang();
                // A star level of "3" takes the star branch; "1" or an empty level falls back to
                // the charm level.
                if(xj != null && !StringUtil.stringEmpty(xj.getLevel()) && Integer.parseInt(xj.getLevel()) >= 2){
                    tag_info = ChatMessageManager.addLiveUserInfo("", mRole, "", vip,ApplicationBase.getUserInfo().getAvatar(),liveRole,"","",xj.getLevel(),"0","0",null);
                }else{
                    tag_info = ChatMessageManager.addLiveUserInfo("", mRole, "", vip,ApplicationBase.getUserInfo().getAvatar(),liveRole,"",uh != null ? uh.getLevel() : "","","0","0",null);
                }
            }
            if(tag_info != null){
                // The JSON is mapped onto UserExt with Gson; a null result leaves the message
                // without an extension.
                UserExt ue = mGson.fromJson(tag_info.toString(), UserExt.class);
                chatMessage.setUserExt(ue);
            }

        } catch (JSONException e) {

        }
    }

    private DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;

    /**
     * Custom count entry: a non-empty value becomes giftNum, ends any combo and immediately runs
     * the single-send path.
     */
    private void showGiftNumDialog() {
        if(getActivity() == null){
            return;
        }
        GiftNumInputFragmentDialog tipsDialog = new GiftNumInputFragmentDialog();
        tipsDialog.setGiftNumInputListener(new GiftNumInputFragmentDialog.GiftNumInputListener() {
            @Override
            public void ok(final String data) {
                // The value is applied 350 ms later through the number view's message queue, not
                // inside the dialog callback.
                tvGiftNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.stringEmpty(data)) {
                            return;
                        }
                        giftNum = data;
                        tvGiftNumber.setText(giftNum);
                        // Resetting before handleSendGift ensures the new count starts a fresh
                        // combo total.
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
     * Blind-box gifts cannot change their count, so the list does not open.
     */
    private void showDefaultGiftNumberListPop() {
        if(isSelectedBlindBoxGift()){
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        // The popup and its listeners are created once and reused on later opens.
        if (mDefaultGiftNumberListPopWindow == null) {
            mDefaultGiftNumberListPopWindow = new DefaultGiftNumberListPopWindow(getActivity(), 0);
            mDefaultGiftNumberListPopWindow.setOnNumberItemClickListener(new DefaultGiftNumberListPopWindow.OnNumberItemClickListener() {
                @Override
                public void onNumberItemClicked(int pos, Object item) {
                    // A null item stands for custom entry and opens the input dialog.
                    if (item == null) {
                        showGiftNumDialog();
                    } else {
                        Map<String, String> numMap = (Map<String, String>) item;
                        // Picking the count already set keeps the running combo; a different count
                        // resets it.
                        if (!giftNum.equals(numMap.get("number"))) {
                            giftNum = numMap.get("number");
                            tvGiftNumber.setText(giftNum);
                            timeCountReset();
                        }
                    }
                    mDefaultGiftNumberListPopWindow.dismiss();
                }
            });

            mDefaultGiftNumberListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_up_down.setImageResource(R.drawable.gift_up);
                }
            });
        }
        // Anchored to the send-area background view; the arrow points down while open and back up
        // in onDismiss.
        mDefaultGiftNumberListPopWindow.show(view_send_gift_bg);
        iv_up_down.setImageResource(R.drawable.gift_down);
    }
    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    /**
     * Event 100 carries the picked family member: it becomes the recipient and its name is shown
     * and passed to mCallback as event 20.
     */
    private FastCallBack mGiftCallback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object eventMessage) {
            if (100 == eventModel) {
                mFamilyMember = (FamilyMember) eventMessage;
                viceAOrAnchorNickname = mFamilyMember.getNickname();

                tv_anchor_nickname.setText(viceAOrAnchorNickname);

                mLiveUserId = mFamilyMember.getUserid();
                if (mCallback!= null){
                    mCallback.callback(20,mLiveUserId,viceAOrAnchorNickname,null);
                }
                // A new recipient ends any running combo.
                timeCountReset();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RensaVioLog.d(TAG, "送礼物", "onDestroyView");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RensaVioLog.d(TAG, "送礼物", "onDestroy");
        // The receiver is nulled after unregistering, so a second pass through onDestroy does not
        // unregister it again.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        // onDetach also cancels the timer; the null check lets whichever runs second skip it.
        if(mTimeCount != null){
            mTimeCount.cancel();
            mTimeCount = null;
        }

        isShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        RensaVioLog.d(TAG, "送礼物", "onPause");
        isShowing = false;
        // Only a combo in progress is reported: with the counter at 150 the broadcast carries 150,
        // while 0 or the untouched 200 sends nothing.
        if (countTimeAll>0&&countTimeAll<GIFT_COUNT_DOWN){
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", countTimeAll);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling and nulling here stops further ticks from touching views after detach.
        if(mTimeCount != null){
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
