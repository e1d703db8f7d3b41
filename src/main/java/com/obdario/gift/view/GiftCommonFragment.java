/*
 * Runs one gift panel for four scenes: private chat, video chat, multi-user chat room and live
 * room. The scene string given to the constructor picks which branch every switch in the class
 * takes. Gift lists load from a per-user cache first, then from list tasks whose results arrive in
 * doAfterAscTask; both are split into pages of eight for the ViewPager and its dot row. A
 * send-button click goes through handleSendGift and switchHandlerSelectedGift to per-scene checks
 * (receiver, blind box, single-count gift, balance) and then to send paths. Those paths deduct the
 * local coin balance, post a gift chat message and broadcast animation and combo events. Each
 * press of the combo button adds to multiClickGiftNum and restarts a TimeCount countdown, and the
 * total resets when that countdown finishes.
 */
package com.obdario.gift.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.material.tabs.TabLayout;
import com.obdario.R;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.asynctask.SendMessageAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.GiftPannelHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.family.dao.FamilyMemberDao;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.gift.adapter.GiftCommonMemberAvatarBinder;
import com.obdario.gift.adapter.GiftCommonPagerAdapter;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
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
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼物面板
 */
@BindEventMsg
public class GiftCommonFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener, TimeCount.OnTimeCountListener {
    /**
     * Clicking this row opens the number popup through onClick; its text view is tvGiftNumber,
     * which mirrors giftNum after every change.
     */
    private LinearLayout          llGiftNumber;
    public static final String TAG = "GiftFragmentCommon";
    private              ContentFragment      contentFragment;
    private              GiftListPopWindow    giftListPopWindow;
    private static final String               TAB_GIFT     = "送礼";
    private static final String               TAB_NOBLE    = "贵族";
    private static final String               TAB_MORE     = "更多";
    private static final String               TAB_REDPACKET    = "红包";
    private static final String               TAB_AIRDROP    = "空投";
    /**
     * Five dp in pixels, taken once from the application context when the class loads. The avatar
     * row uses it as a negative left offset, so each avatar after the first overlaps the previous
     * one by this amount.
     */
    private static final int                  ITEM_OFFSET = DisplayUtils.dpToPx(ApplicationBase.ctx, 5);
    private TextView                     tvGiftNumber;
    private TextView                     tv_user_tips;
    private TextView                     tv_user_name;
    private TextView                     tv_user_number_tips;
    private RecyclerView                 rv_user_list;
    private View                         ll_user_top;
    private View                         iv_user_top_divider;
    private View                         view_user_space;
    private LinearLayout                 ll_users;
    private              DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;
    /**
     * 当前显示的礼物页
     */
    public static        int          LIVE_GIFT_SHOW_PAGER            = 0;
    /**
     * 选中礼物所在页
     */
    public static        int          LIVE_GIFT_SELECTED_PAGER        = 0;
    /**
     * 选中的礼物
     */
    public static        int          LIVE_GIFT_SELECTED_ITEM         = 0;
    /**
     * 当前显示的贵族礼物页
     */
    public static        int          LIVE_GIFT_NOBLE_SHOW_PAGER      = 0;
    /**
     * 选中贵族礼物所在页
     */
    public static        int          LIVE_GIFT_NOBLE_SELECTED_PAGER  = 0;
    /**
     * 选中的贵族礼物
     */
    public static        int          LIVE_GIFT_NOBLE_SELECTED_ITEM   = 0;
    /**
     * 礼物tab 0 表示普通礼物，1表示贵族礼物
     */
    public static        int          LIVE_GIFT_SELECTED_CHECKED      = 0;
    /**
     * 礼物列表
     */
    public static final  int          LIVE_GIFT_LIST                  = 11;
    /**
     * 获取金币
     */
    public static final  int          LIVE_GET_GOLD_COIN              = 12;
    /**
     * 贵族礼物列表
     */
    public static final  int          LIVE_NOBLE_GIFT_LIST            = 13;
    private              RelativeLayout       rel_gift_root;
    private              ImageView            iv_banner;
    private              ConstraintLayout     rel_soy;
    private              TextView             tvGoldCoin;
    private              Button               btnGift;
    private              View                 rlGiftMulti;
    private              Gift                 selectedGift;
    /**
     * 连送的礼物数量
     */
    private              int                  multiClickGiftNum               = 0;
    private              ViewPager            vpGift;
    private              LinearLayout         llLiveDot;
    private              View[]               dots;
    private              TextView             tvTimeCount;
    /**
     * Countdown length in milliseconds. onCreateView replaces it with the scene's value from
     * GiftFragmentManager and derives GIFT_COUNT_DOWN from it.
     */
    public               int          GIFT_COUNT_DOWN_TIME            = 9900;
    /**
     * Number of 100 ms ticks in one countdown: GIFT_COUNT_DOWN_TIME / 100, so 9900 ms gives 99.
     * This is the full value the combo label starts from, and onPause compares countTimeAll
     * against it.
     */
    public               int          GIFT_COUNT_DOWN                 = 99;
    /**
     * Ticks left in the running combo countdown, as shown on the combo button. timeStart and
     * timeCountReset refill it, onTick lowers it, and onPause reads it.
     */
    private              int                  countTimeAll;
    /**
     * In the chat room scene this picks the blind-box comefrom value ("family" when 0, else
     * "roomchat"). When it equals 2, it also sets the extra flag passed to both list tasks.
     */
    private              int                  fromType;
    private              LinearLayout         llGiftCommonNumber;
    private              CustomObdarioDialogs customObdarioDialogs;
    private              ImageView            iv_up_down;
    private              View                 view_send_gift_bg;
    private              String               mVisitant                       = "";
    /**
     * Local copy of the coin balance. Every send checks against it before going out, and every
     * send lowers it at once. The coin task (id 12) and EVENT_CODE_00115 overwrite it with a fresh
     * value.
     */
    private              float                goldRemains                     = 0;
    /**
     * Set to "private_chat" only in the new-chat scene. It is passed to SendGiftIntentService and
     * to every GiftSendAsyncTask.
     */
    String comeFrom = "";
    /**
     * Count of gifts per press, kept as decimal text. Several paths run Integer.parseInt on it, so
     * it must hold digits whenever a send runs. Blind-box and single-count gifts force it back to
     * "1".
     */
    private String giftNum = "1";
    private String multiClickGiftNumBack = "1";
    private LinearLayout                    rl_gift_total;
    /**
     * Avatars shown in the header row and the list that backs multiTypeAdapter. It holds at most
     * maxItem entries, while members keeps every chosen receiver.
     */
    private List<GiftUsersMember>           avatars    = new ArrayList<>();
    /**
     * Every chosen receiver. updateTopView reads its size, and GiftSendManager receives it with
     * each chat-room send.
     */
    private List<GiftUsersMember>           members    = new ArrayList<>();
    private GiftCommonPagerAdapter          giftCommonPagerAdapter;
    /**
     * The page being filled inside initGift. After a page of eight is closed it is replaced by a
     * new list, so each page in giftListList is its own list.
     */
    private List<Gift>                   giftList          = new ArrayList<>();
    /**
     * Pages of up to eight gifts. The pager adapter holds this same list object, so initGift
     * clears and refills it in place instead of assigning a new list.
     */
    private List<List<Gift>>             giftListList      = new ArrayList<>();
    private UserInfo                       selfUser;
    private FamilyMemberDao                mFamilyMemberDao;
    private String                         familyId;
    private FragmentManager                manager;
    private String                         viceAOrAnchorNickname;
    private String                         receiverAvatar;
    private String                         viceAvatar;
    private String                         isCheckedAllType = "";
    /**
     * 接受礼物的用户id, 可以为多个，使用","分割
     */
    private String                         mLiveUserId = "";
    private Micinguser                     anchorMicingUser;
    private Micinguser                     viceMicingUser;
    private String                         liveRoomId;
    private View                           view;
    /**
     * 是否正在显示充值弹窗
     */
    public  boolean                      isIsShowingRechargeDialog       = false;
    /**
     * 默认选中的礼物id
     */
    private             String               default_giftid                  = "";
    /**
     * 顶部最多显示的头像数
     */
    private int                  maxItem                         = 0;
    /**
     * Set only by the scene constructor. With the no-argument constructor it stays empty, so every
     * scene switch in the class falls to its default branch.
     */
    private  String scene = "";
    /**
     * Suffix of both cache keys and the source argument given to the list tasks, e.g. the live
     * scene reads "KEY_LIVE_GIFT_LIST_CACHE_live".
     */
    private String listComeFrom;
    private static final String GIFT_SCENE_NEW_CHAT = "new_chat";
    private static final String GIFT_SCENE_LIVE = "live";
    private static final String GIFT_SCENE_CHAT_ROOM = "chat_room";
    private static final String GIFT_SCENE_CHAT_VIDEO = "chat_video";
    /**
     * 金币跳转方式：2.弹框 ，1.充值界面
     */
    private boolean                      isGoldOpenDialog                = false;
    private DisplayImageOptions     imageOptions_linkgift;
    /**
     * Shared by all instances: true from onCreate until onPause or onDestroy.
     */
    public static boolean            isShowing                    = false;
    private GiftChatRoomFragment.GiftChatRoomLifeCycleListener giftChatRoomLifeCycleListener;
    /**
     * True while a blind-box draw request is in flight. Every blind-box path returns early while
     * it is set, and the success and error callbacks clear it.
     */
    private boolean                      isGetBlindBoxGift;

    public GiftCommonFragment() {
    }

    /**
     * Maps the scene to the list source. Chat video becomes "video", chat room becomes "chatroom"
     * and live becomes "live". New chat becomes "userinfo" and also sets comeFrom. Any other
     * string leaves listComeFrom null.
     */
    public GiftCommonFragment(String scene) {
        this.scene = scene;
        if (GIFT_SCENE_NEW_CHAT.equals(scene)) {
            comeFrom = "private_chat";
            listComeFrom = "userinfo";
        } else if (GIFT_SCENE_CHAT_VIDEO.equals(scene)) {
            listComeFrom = "video";
        } else if (GIFT_SCENE_CHAT_ROOM.equals(scene)) {
            listComeFrom = "chatroom";
        } else if (GIFT_SCENE_LIVE.equals(scene)) {
            listComeFrom = "live";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the support library's saved child-fragment entry from the restored bundle.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Starting value only; onCreateView recomputes it from the scene's countdown time.
        countTimeAll = GIFT_COUNT_DOWN;
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // the fragment must already be attached when onCreate runs.
        registerBroadcast();
        // The page and selection indices are static and shared by every instance, so each new
        // panel starts on page 0 of the normal gift tab.
        LIVE_GIFT_NOBLE_SELECTED_ITEM = 0;
        LIVE_GIFT_NOBLE_SELECTED_PAGER = 0;
        LIVE_GIFT_SELECTED_PAGER = 0;
        LIVE_GIFT_SELECTED_CHECKED = 0;
        LIVE_GIFT_SHOW_PAGER = 0;
        LIVE_GIFT_NOBLE_SHOW_PAGER = 0;
        isShowing = true;
    }

    /**
     * Sets the message target. In new chat the room id is the peer's id and becomes the receiver
     * directly. In the other three scenes the receiver is built as "roomchat_" + room + "_" + own
     * id, e.g. room 42 and user 7 give "roomchat_42_7". Any other scene leaves both fields
     * untouched.
     */
    public void setRoomid(String roomId) {
        if (GIFT_SCENE_NEW_CHAT.equals(scene)) {
            this.liveRoomId = roomId;
            this.mReceiverId = roomId;
        } else if (GIFT_SCENE_CHAT_VIDEO.equals(scene) || GIFT_SCENE_CHAT_ROOM.equals(scene) || GIFT_SCENE_LIVE.equals(scene)) {
            this.liveRoomId = roomId;
            this.mReceiverId = "roomchat_" + liveRoomId + "_" + MSConfig.getInstance().getObdarioUserId();
        }
    }


    /**
     * 消息接收方id
     */
    private String                       mReceiverId;
    /**
     * Receives gift-selection broadcasts, including the red packet that clickRedPacket sends. Each
     * action is honoured only in its own scenes. The adapter is refreshed so the page redraws its
     * highlight, the chosen gift replaces selectedGift, the single send button is shown again, and
     * resetNumber applies the count rules.
     */
    private BroadcastReceiver mBroadcastReceiver    = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The new-chat action is ignored outside the new-chat scene, and the other action is
            // ignored there, so two panels in different scenes do not react to each other's picks.
            if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT.equals(intent.getAction())) {
                if (!GIFT_SCENE_NEW_CHAT.equals(scene)) {
                    return;
                }
                if (null != giftCommonPagerAdapter) {
                    giftCommonPagerAdapter.notifyDataSetChanged();
                }
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    showBtnGift();
                    // When the view has not been built yet, a new-chat pick is stored but the
                    // red-packet entry and the count reset are skipped.
                    if (null == llGiftCommonNumber) {
                        return;
                    }
                }
                // 选中红包时显示发红包入口
                if (selectedGift != null && "2".equals(selectedGift.getGift_type()) && NewChatActivity.newChatActivity != null) {
                    NewChatActivity.newChatActivity.showSendRedPacket();
                }
                resetNumber();
            } else if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                // A null or empty-named gift extra still refreshes the adapter and runs
                // resetNumber. It only skips showing the send button.
                switch (scene) {
                    case GIFT_SCENE_CHAT_VIDEO:
                    case GIFT_SCENE_CHAT_ROOM:
                    case GIFT_SCENE_LIVE:
                        if (null != giftCommonPagerAdapter) {
                            giftCommonPagerAdapter.notifyDataSetChanged();
                        }
                        selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                        if (null != selectedGift) {
                            showBtnGift();
                            btnGift.setVisibility(View.VISIBLE);
                        }
                        resetNumber();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 注册 广播监听器
     */
    @SuppressWarnings("deprecation")
    private void registerBroadcast() {
        // Both actions are also sent by clickRedPacket through ApplicationBase.ctx, so the red
        // packet tab feeds back into this receiver.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. When Android asks for the view again, the old
        // one is detached from its parent and returned, and no list loading, tab building or timer
        // setup runs a second time.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            imageOptions_linkgift = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
            view = inflater.inflate(R.layout.fragment_gift_common, container, false);
            rel_soy = view.findViewById(R.id.rel_soy);
            rel_soy.setOnClickListener(this);
            tabLayout = view.findViewById(com.rensavio.im.R.id.tabLayout);
            iv_banner = view.findViewById(R.id.iv_banner);
            initNumber();
            initTop();
            rel_live_present_as_a_gift = view.findViewById(R.id.rel_live_present_as_a_gift);
            rel_live_present_as_a_gift.setOnClickListener(this);
            rel_gift_root = view.findViewById(R.id.rel_gift_root);
            rel_gift_root.setOnClickListener(this);
            rl_gift_total = (LinearLayout) view.findViewById(R.id.rl_gift_total);
            // The empty listener makes the panel body clickable, so taps on it are consumed there
            // instead of reaching views beneath it such as rel_gift_root, whose click closes the
            // panel.
            rl_gift_total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ll_users = view.findViewById(R.id.ll_users);
            ll_users.setOnClickListener(this);
            tvGiftNumber = view.findViewById(R.id.tv_gift_number);
            vpGift = view.findViewById(R.id.vp_live_gift);
            // Keeps the dot row and the per-tab shown page in step with swipes, so switching tabs
            // and reloading a list can return to the same page.
            vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // LIVE_GIFT_SELECTED_CHECKED decides which static index gets the position: 0
                    // records it for the normal tab, 1 for the noble tab.
                    setCurrentDot(position);
                    if (LIVE_GIFT_SELECTED_CHECKED == 0) {
                        LIVE_GIFT_SHOW_PAGER = position;
                    } else if (LIVE_GIFT_SELECTED_CHECKED == 1) {
                        LIVE_GIFT_NOBLE_SHOW_PAGER = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            llGiftNumber = view.findViewById(R.id.ll_gift_number);
            llGiftNumber.setOnClickListener(this);
            btnGift = view.findViewById(R.id.btn_live_send_gift);
            btnGift.setOnClickListener(this);
            rlGiftMulti = view.findViewById(R.id.rl_live_send_gift_multi);
            // The combo button acts only on ACTION_DOWN. Each press runs one send through
            // switchHandleSend and restarts the countdown only when that send was accepted.
            // Returning true consumes every event, so no click listener ever fires for it.
            rlGiftMulti.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //按下时连送
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (switchHandleSend()) {
                            timeStart();
                        }
                    }
                    return true;
                }
            });
            tvTimeCount = view.findViewById(R.id.tv_live_time_count);
            tvTimeCount.setText(String.valueOf(countTimeAll));
            tvGoldCoin = (TextView) view.findViewById(R.id.tv_soy_count);
            llLiveDot = view.findViewById(R.id.ll_live_dot);
            iv_up_down = view.findViewById(R.id.iv_up_down);
            view_send_gift_bg = view.findViewById(R.id.view_send_gift_bg);
            // The adapter keeps a reference to giftListList, which is why that list is refilled in
            // place rather than replaced.
            giftCommonPagerAdapter = new GiftCommonPagerAdapter(getActivity(), scene, getChildFragmentManager(), giftListList);
            vpGift.setAdapter(giftCommonPagerAdapter);
            // Example: a scene time of 9900 ms gives GIFT_COUNT_DOWN 99, and the TimeCount below
            // ticks every 100 ms, so the label counts down from 99 to 0.
            GIFT_COUNT_DOWN_TIME = GiftFragmentManager.getInstance().getTimeDown(scene);
            GIFT_COUNT_DOWN = GIFT_COUNT_DOWN_TIME / 100;
            countTimeAll = GIFT_COUNT_DOWN;
            mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
            mTimeCount.setOnTimeCountListener(this);
            // The network request for the normal list starts before the cached list is shown. The
            // cache fills the pages at once, and the later result under task id 11 replaces them
            // if the gift tab is still selected.
            switchGetGiftList();
            tvGoldCoin.setText(CommonUtils.getGoldCoinString(true));
            goldRemains = CommonUtils.getGoldCoinF();
            new GetGoldCoinAsyncTask(this).execute("goldcoin");
            // Tabs must exist before the cache is read, because handleGiftViewShow reads tab
            // positions 3 and 4 to show or hide the red packet and airdrop tabs.
            updateTab();
            getGiftListCacheData();
        }
        return view;
    }

    /**
     * Lets a chat-room host learn that the panel's view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != giftChatRoomLifeCycleListener) {
            giftChatRoomLifeCycleListener.onGiftChatRoomDestroyView();
        }
    }

    /**
     * Clears the tab choice and the selected and shown page indices so the next panel starts on
     * the normal tab. The two selected-item indices are left as they are.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LIVE_GIFT_SELECTED_CHECKED = 0;
        LIVE_GIFT_SELECTED_PAGER = 0;
        LIVE_GIFT_SHOW_PAGER = 0;
        LIVE_GIFT_NOBLE_SHOW_PAGER = 0;
    }

    /**
     * Builds the receiver header. Its layout depends on the scene and, in the live scene, on
     * whether a connected vice mic user was set before the view was created.
     */
    private void initTop() {
        ll_user_top = view.findViewById(R.id.ll_user_top);
        iv_user_top_divider = view.findViewById(R.id.iv_user_top_divider);
        view_user_space = view.findViewById(R.id.view_user_space);
        tv_user_tips = view.findViewById(R.id.tv_user_tips);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_user_number_tips = view.findViewById(R.id.tv_user_number_tips);
        rv_user_list = view.findViewById(R.id.rv_user_list);
        // Every avatar except the first gets a negative left offset of ITEM_OFFSET, which makes
        // the row overlap.
        rv_user_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = -ITEM_OFFSET;
                }
            }
        });
        // Tapping the header in the chat room opens the member picker. In the live room it
        // broadcasts a request to show the current receiver's profile with the receiver id and
        // nickname.
        ll_user_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GIFT_SCENE_CHAT_ROOM.equals(scene)) {
                    showMember();
                } else if (GIFT_SCENE_LIVE.equals(scene)) {
                    Intent intent = new Intent("Show_live_userinfo");
                    intent.putExtra("liveLookUserid", mLiveUserId);
                    intent.putExtra("liveNickname", viceAOrAnchorNickname);
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            }
        });
        // Only the chat room, the chat video and the live-with-connected-vice branches build the
        // avatar adapter. In every other case multiTypeAdapter stays null, so EVENT_CODE_0089 and
        // handleSelectedUser do nothing.
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                ll_user_top.setVisibility(View.GONE);
                iv_user_top_divider.setVisibility(View.GONE);
                break;
            case GIFT_SCENE_CHAT_VIDEO:
            case GIFT_SCENE_CHAT_ROOM:
                if (GIFT_SCENE_CHAT_VIDEO.equals(scene)) {
                    ll_user_top.setVisibility(View.GONE);
                } else {
                    ll_user_top.setVisibility(View.VISIBLE);
                }
                tv_user_number_tips.setVisibility(View.GONE);
                rv_user_list.setVisibility(View.GONE);
                iv_user_top_divider.setVisibility(View.VISIBLE);
                initTopUserRecyclerview();
                handleSelectedUser();
                updateTopView();
                break;
            case GIFT_SCENE_LIVE:
                // The header appears only when setViceMicingUser has given a user that is
                // connecting. Otherwise there is nobody to choose between and it stays hidden.
                if (null != viceMicingUser && viceMicingUser.isConnecting()) {
                    ll_user_top.setVisibility(View.VISIBLE);
                    tv_user_number_tips.setVisibility(View.GONE);
                    rv_user_list.setVisibility(View.GONE);
                    iv_user_top_divider.setVisibility(View.VISIBLE);
                    initTopUserRecyclerview();
                    handleSelectedUser();
                    updateTopView();
                } else {
                    ll_user_top.setVisibility(View.GONE);
                    iv_user_top_divider.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only looks the view up. Its null state is what the new-chat branch of the broadcast receiver
     * checks.
     */
    private void initNumber() {
        llGiftCommonNumber = view.findViewById(R.id.ll_gift_common_number);
    }

    /**
     * tabLayout
     */
    private TabLayout tabLayout;
    private RelativeLayout                rel_live_present_as_a_gift;

    /**
     * Builds five tabs in a fixed order: gift, noble, more, red packet, airdrop. isGiftTab and
     * isNobelTab depend on positions 0 and 1, and handleGiftViewShow depends on positions 3 and 4.
     */
    private void updateTab() {
        tabLayout.removeAllTabs();
        List<String> list = new ArrayList<>();
        list.add(TAB_GIFT);
        list.add(TAB_NOBLE);
        list.add(TAB_MORE);
        list.add(TAB_REDPACKET);
        list.add(TAB_AIRDROP);
        // Each tab label gets an equal fifth of the screen width minus 140 dp. Example: a 1080 px
        // screen at 3x density gives (1080 − 420) / 5 = 132 px per tab.
        int width = (ApplicationBase.screen_width - DisplayUtils.dpToPx(mContext, 140))/5;
        for (String s : list) {
            TabLayout.Tab tab = tabLayout.newTab();
            //无效添加
            tab.setText(s);
            //自定义的tab布局
            tab.setCustomView(R.layout.gift_tab_view);
            //tab的文字
            TextView textView = (TextView) tab.getCustomView().findViewById(com.talraro.jy.R.id.tv_text);
            textView.setText(s);
            textView.setWidth(width);
            //获取TabLayout内部的TabView
            View tabView = getTabView(tab);
            // The airdrop tab starts hidden; handleGiftViewShow shows it in the live and chat room
            // scenes when the list result asks for it.
            if (TAB_AIRDROP.equals(s)) {
                tabView.setVisibility(View.GONE);
            }
            //点击事件
            if (tabView != null) {
                // Tab actions run on ACTION_DOWN rather than on selection, so a tap fires even on
                // the tab already selected.
                tabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Gift and noble reload their list from cache and then from the network,
                        // clear the current pick and show the single send button. The other three
                        // tabs act as buttons.
                        switch (s) {
                            case TAB_GIFT:
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    LIVE_GIFT_SELECTED_CHECKED = 0;
                                    getGiftListCacheData();
                                    switchGetGiftList();
                                    selectedGift = null;
                                    showBtnGift();
                                }
                                break;
                            case TAB_NOBLE:
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    LIVE_GIFT_SELECTED_CHECKED = 1;
                                    getNobleGiftListCacheData();
                                    if (giftCommonPagerAdapter != null) {
                                        giftCommonPagerAdapter.notifyDataSetChanged();
                                    }
                                    switchGetNobleList();
                                    selectedGift = null;
                                    showBtnGift();
                                }
                                break;
                            case TAB_MORE:
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    clickMore();
                                }
                                break;
                            case TAB_REDPACKET:
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    clickRedPacket();
                                }
                                break;
                            case TAB_AIRDROP:
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    clickAirDrop();
                                }
                                break;
                            default:
                                break;
                        }
                        // False lets TabLayout go on to select the gift or noble tab. True
                        // consumes the touch, so more, red packet and airdrop never become the
                        // selected tab and the selection stays on position 0 or 1.
                        return !TAB_GIFT.equals(s) && !TAB_NOBLE.equals(s);
                    }
                });
            }
            tabLayout.addTab(tab);
        }
        tabLayout.setSelectedTabIndicator(R.drawable.gift_common_tablayout_indicator);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_normal_gift_fragment_color));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    /**
     * Airdrop is handed to the host through callback 1015, and only in the live and chat room
     * scenes. Elsewhere a tap does nothing.
     */
    private void clickAirDrop() {
        if(GIFT_SCENE_LIVE.equals(scene) || GIFT_SCENE_CHAT_ROOM.equals(scene)){
            if (null != mCallBack) {
                mCallBack.callback(1015, null);
            }
        }
    }

    /**
     * Sends the red packet gift as a selection broadcast on the scene's action, so the fragment's
     * own receiver picks it up as if it had been chosen from a page. An unknown scene still sends
     * an intent with an empty action.
     */
    private void clickRedPacket() {
        String action = "";
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                action = BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT;
                break;
            case GIFT_SCENE_CHAT_VIDEO:
            case GIFT_SCENE_CHAT_ROOM:
            case GIFT_SCENE_LIVE:
                action = BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE;
                break;
            default:
                break;
        }
        Intent intent = new Intent(action);
        intent.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Every scene except an unknown one needs a receiver first. Chat video opens GiftShopActivity
     * for that receiver and closes the panel. The other three hand the receiver to the host
     * through callback 119, and the chat room also opens the member picker when nobody is chosen.
     */
    private void clickMore() {
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
            case GIFT_SCENE_CHAT_ROOM:
            case GIFT_SCENE_LIVE:
                if(StringUtils.isEmpty(mLiveUserId)){
                    ToastHelper.showRensaVioToast("请先选择送礼对象");
                    if (GIFT_SCENE_CHAT_ROOM.equals(scene)) {
                        showMember();
                    }
                    return;
                }
                if (null != mCallBack) {
                    mCallBack.callback(119, mLiveUserId,null,null);
                }
                break;
            case GIFT_SCENE_CHAT_VIDEO:
                if(StringUtils.isEmpty(mLiveUserId)){
                    ToastHelper.showRensaVioToast("请先选择送礼对象");
                    return;
                }
                Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                intent.putExtra("userId", mLiveUserId);
                intent.putExtra("index", 10);
                startActivity(intent);
                closeFragment();
                break;
            default:
                break;
        }
    }

    private void showAdDialog(String act_url) {
        LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
        dialog.setAct_url(act_url);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        dialog.show(ft, "LiveAdFragmentDialog");
    }

    /**
     * 读取礼物列表缓存
     */
    private void getGiftListCacheData() {
        // The cache is kept per logged-in user and per list source, so one user's cached list
        // never shows for another or in another scene.
        String result = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_GIFT_LIST_CACHE_" + listComeFrom);
        if (!StringUtil.StringEmpty(result)) {
            List<Gift> tempList = handleGiftBean(result);
            initGift(tempList);
            initDots();
            if (giftCommonPagerAdapter != null) {
                giftCommonPagerAdapter.notifyDataSetChanged();
                // Returns to the page the user last viewed on this tab, but only if that page
                // still exists in the rebuilt list.
                if (LIVE_GIFT_SHOW_PAGER < giftCommonPagerAdapter.getCount()) {
                    setCurrentItem(LIVE_GIFT_SHOW_PAGER);
                }
            }
            handleGiftViewShow(result);
        }
    }

    /**
     * Same flow as the normal cache read, but for the noble list, restoring
     * LIVE_GIFT_NOBLE_SHOW_PAGER instead.
     */
    private void getNobleGiftListCacheData() {
        String obeleResult = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_" + listComeFrom);
        if (!StringUtil.StringEmpty(obeleResult)) {
            List<Gift> tempList = handleGiftBean(obeleResult);
            // An empty-named Gift is appended as the last item only while the noble tab is the
            // checked tab.
            if (LIVE_GIFT_SELECTED_CHECKED == 1) {
                Gift bean = new Gift();
                bean.setName("");
                tempList.add(bean);
            }
            initGift(tempList);
            initDots();
            if (giftCommonPagerAdapter != null) {
                giftCommonPagerAdapter.notifyDataSetChanged();
                if (LIVE_GIFT_NOBLE_SHOW_PAGER < giftCommonPagerAdapter.getCount()) {
                    setCurrentItem(LIVE_GIFT_NOBLE_SHOW_PAGER);
                }
            }
            handleGiftViewShow(obeleResult);
        }
    }

    /**
     * Uses TabLayout's selected position. Only the gift and noble tabs can become selected (see
     * the touch listener), so this is true exactly when the noble list is the one in view.
     */
    private boolean isNobelTab() {
        return tabLayout.getSelectedTabPosition() == 1;
    }

    private boolean isGiftTab() {
        return tabLayout.getSelectedTabPosition() == 0;
    }

    /**
     * Splits the flat list into pages of eight and, when default_giftid matches a gift, points the
     * shown page, selected page and selected item at it. Example: 19 gifts give pages of 8, 8 and
     * 3. An empty list leaves no pages.
     */
    private void initGift(List<Gift> infos) {
        giftList.clear();
        giftListList.clear();
        // The last page is added only when the loop reaches the final gift, so a list whose size
        // is a multiple of eight adds no empty page.
        for (int i = 0; i < infos.size(); i++) {
            Gift bean = infos.get(i);
            giftList.add(bean);
            // Both values are taken before the page is closed. Example: the default gift at index
            // 10 sits in the third slot of the second page, giving pager 1 and item 2. At index 7
            // the result is pager 0 and item 7, because the page is closed only after.
            int selectedItem = giftList.size() - 1;
            int pager = giftListList.size();
            // Index 7, 15, 23 and so on are the eighth gift on a page. At those indices the full
            // page is stored and a fresh list starts.
            if (i % 8 == 7) {
                giftListList.add(giftList);
                giftList = new ArrayList<>();
            } else if (i == infos.size() - 1) {
                giftListList.add(giftList);
            }
            // The default gift's position is written into the shared statics that findSelectedGift
            // and handleSendGift read when no gift was picked by touch.
            if (StringUtils.isNotEmpty(default_giftid) && StringUtils.getNotNullString(default_giftid).equals(bean.getId())) {
                LIVE_GIFT_SELECTED_PAGER = pager;
                LIVE_GIFT_SHOW_PAGER = pager;
                LIVE_GIFT_SELECTED_ITEM = selectedItem;
            }
        }
        if (infos.size() > 0) {
            Gift firstGift = infos.get(0);
            if (null != firstGift) {
                switch (scene) {
                    case GIFT_SCENE_NEW_CHAT:
                        break;
                    case GIFT_SCENE_CHAT_VIDEO:
                    case GIFT_SCENE_CHAT_ROOM:
                    case GIFT_SCENE_LIVE:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 初始化dots
     */
    private void initDots() {
        // Returns silently when the fragment has no context, which can happen when a task finishes
        // after detach.
        if (getContext() == null) {
            return;
        }
        llLiveDot.removeAllViews();
        // One dot per page, with the first enabled. setCurrentDot later moves the enabled state.
        dots = new View[giftListList.size()];
        int width = DisplayUtils.dpToPx(getContext(), 5);
        int dotMargin = DisplayUtils.dpToPx(getContext(), 5);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dotMargin;
            params.leftMargin = dotMargin;
            params.width = width;
            params.height = width;
            dots[i].setLayoutParams(params);
            dots[i].setBackgroundResource(R.drawable.gift_common_dot);
            if (i == 0) {
                dots[i].setEnabled(true);
            } else {
                dots[i].setEnabled(false);
            }
            llLiveDot.addView(dots[i]);
        }
    }

    /**
     * Positions outside the dot array are ignored, so a pager position from a larger, older list
     * cannot index past the end.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > dots.length - 1) {
            return;
        }
        dots[position].setEnabled(true);
        for (int i = 0, len = dots.length; i < len; i++) {
            if (i != position) {
                dots[i].setEnabled(false);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean isFirstVisibleInVisibleFragment) {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * Holds the explicit pick when there is one. It also holds the fallback gift once
     * isSelectedBlindBoxGift or isSelectedUnMulti has resolved it from the static indices.
     */
    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    /**
     * Returns to the single send button and hides the combo button. It does not stop the
     * countdown; timeCountReset does that.
     */
    private void showBtnGift() {
        if (null != btnGift) {
            btnGift.setVisibility(View.VISIBLE);
        }
        if (null != rlGiftMulti) {
            rlGiftMulti.setVisibility(View.GONE);
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> taskParames) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> taskParames) {

    }

    /**
     * 异步任务回调
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> taskParames) {
        // Dispatches task results by id. Results that arrive after the fragment has left its
        // activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // Id 1 is the noble pre-send check started by getDialogInfo. When the returned status is
        // "0", a tip dialog is shown and nothing is sent, and its OK button opens the tag the
        // server supplied. Any other status continues the send through switchDoSend(false).
        if (taskID == 1) {//PreNobleGiftAsyncTask 回调
            final DialogInfo info = (DialogInfo) taskParames.get("dialogInfo");
            String type = (String) taskParames.get("type");
            if (info == null) {
                Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
            } else {
                if (info.getStatus().equals("0")) {
                    LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
                    dialog.setTitle("温馨提示");
                    dialog.setContent(info.getText());
                    dialog.setCancel_text(info.getButton_cancel());
                    dialog.setOk_text(info.getButton_ok());
                    dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                        @Override
                        public void ok(String tag) {
                            ParseJsonData.parseWebViewTag(info.getTag(), getActivity());
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    dialog.show(ft, "LiveTipsFragmentDialog");
                    // The live scene also closes the send layout through contentFragment, so
                    // setContentFragment must have been called before a noble gift can be sent
                    // there.
                    if (GIFT_SCENE_LIVE.equals(scene)) {
                        contentFragment.closeGiftSendLayout();
                    }
                } else {
                    // Only the live scene switches to the combo button here, and only for gifts
                    // that can be sent more than once per press.
                    if (GIFT_SCENE_LIVE.equals(scene) && !isSelectedBlindBoxGift() && !isSelectedUnMulti()) {
                        showMulti();
                    }
                    switchDoSend(false);
                }
            }
        } else if (taskID == 13) {
            // Id 13 is the noble list. The result is dropped if the user has since moved away from
            // the noble tab, so a late reply cannot replace the normal list on screen.
            String obeleResult = (String) taskParames.get("resultStr");
            if (!StringUtil.stringEmpty(obeleResult)) {
                if (!isNobelTab()) {
                    return;
                }
                List<Gift> tempList = handleGiftBean(obeleResult);
                // As with the cached noble list, an empty-named Gift is appended as the last item.
                if (isNobelTab()) {
                    Gift bean = new Gift();
                    bean.setName("");
                    tempList.add(bean);
                }
                initGift(tempList);
                initDots();
                if (giftCommonPagerAdapter != null) {
                    giftCommonPagerAdapter.notifyDataSetChanged();
                    if (LIVE_GIFT_NOBLE_SHOW_PAGER < giftCommonPagerAdapter.getCount()) {
                        setCurrentItem(LIVE_GIFT_NOBLE_SHOW_PAGER);
                    }
                }
                handleGiftViewShow(obeleResult);
            }
        }
        // Id 11 is the normal list. It is dropped unless the gift tab is still selected, for the
        // same reason as the noble check.
        if (LIVE_GIFT_LIST == taskID) {
            final String result = (String) taskParames.get("resultStr");
            if (!StringUtil.stringEmpty(result)) {
                if (!isGiftTab()) {
                    return;
                }
                List<Gift> tempList = handleGiftBean(result);
                initGift(tempList);
                initDots();
                if (giftCommonPagerAdapter != null) {
                    giftCommonPagerAdapter.notifyDataSetChanged();
                    if (LIVE_GIFT_SHOW_PAGER < giftCommonPagerAdapter.getCount()) {
                        setCurrentItem(LIVE_GIFT_SHOW_PAGER);
                    }
                }

                handleGiftViewShow(result);
            }

        } else if (LIVE_GET_GOLD_COIN == taskID) {
            // Id 12 is the coin query. A result with a coin value refreshes the label, the stored
            // coins and the user info, and then reloads goldRemains from that stored value.
            final String resultStr = (String) taskParames.get("resultStr");
            if (!StringUtil.stringEmpty(resultStr)) {
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                GoldCoinJiFenEntity info = parseServerInfo.parserGoldCoinJifenInfo(resultStr);
                if (info != null && !StringUtil.stringEmpty(info.getGoldcoin())) {
                    tvGoldCoin.setText(CommonUtils.formatGoldCoin(info.getGoldcoin()));
                    CommonUtils.updateGoldCoin(info.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(info.getGoldcoin());
                    goldRemains = CommonUtils.getGoldCoinF();
                }
            }
        }
    }

    /**
     * Parsing is delegated to GiftPannelHelper, which fills the new list and also receives the
     * banner view.
     */
    private List<Gift> handleGiftBean(final String resultStr) {
        List<Gift> list = new ArrayList<>();
        GiftPannelHelper.handleGiftDataBean(getActivity(), resultStr, list, iv_banner);

        return list;
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> taskParames) {
    }

    /**
     * Handles the panel's clickable views by id. The avatar and ranking ids hand the current
     * receiver to the host through callbacks 1006 and 125.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_soy:
                YouMengTools.onEvent("LT_lw_hongdou");
                CommonUtils.goRechargeCoinsActivity(getActivity());
                break;
            case R.id.rel_gift_root:
                closeFragment();
                break;
            case R.id.btn_live_send_gift: {
                // In the chat room, an airdrop gift goes to the host through callback 1015 instead
                // of being sent. The real selection is resolved without changing selectedGift.
                if (GIFT_SCENE_CHAT_ROOM.equals(scene) && AirDropUtils.checkGiftIsAirDrop(getRealSelectedGift())) {
                    if (null != mCallBack) {
                        mCallBack.callback(1015, null);
                    }
                    return;
                }
                // No receiver means nothing can be sent. The chat room opens the picker so the
                // user can choose one.
                if (StringUtils.isEmpty(mLiveUserId)) {
                    ToastHelper.showRensaVioToast("请先选择送礼对象");
                    if (GIFT_SCENE_CHAT_ROOM.equals(scene)) {
                        showMember();
                    }
                    return;
                }
                //礼物处理逻辑
                handleSendGift();
                break;
            }
            case R.id.ll_gift_number:
                showDefaultGiftNumberListPop();
                break;
            case com.talraro.jy.R.id.iv_avatar: {
                if (null != mCallBack) {
                    mCallBack.callback(1006, mLiveUserId);
                }
                break;
            }
            // The recharge action depends on isGoldOpenDialog, which handleGiftViewShow sets from
            // the list's "gold_jump_type". "2" hands off to the host through callback 117;
            // anything else opens the recharge screen.
            case R.id.ll_live_recharge:
                if (isGoldOpenDialog) {
                    if (null != mCallBack) {
                        mCallBack.callback(117, mLiveUserId,null,null);
                    }
                } else {
                    CommonUtils.goRechargeCoinsActivity(getActivity());
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (null != mCallBack) {
                    mCallBack.callback(125, mLiveUserId,null,null);
                }
                break;
            default:
                break;
        }
    }

    private TimeCount mTimeCount;
    /**
     * Restarts the combo countdown from its full value on every accepted press.
     */
    private void timeStart() {
        if (null != mTimeCount) {
            // Cancelling first keeps repeated presses from stacking timers; each press starts one
            // fresh countdown.
            mTimeCount.cancel();
            countTimeAll = GIFT_COUNT_DOWN;
            tvTimeCount.setText(countTimeAll + "");
            mTimeCount.start();
            RotateAnimation mRotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.000f,
                    Animation.RELATIVE_TO_SELF, 1f);
            mRotateAnimation.setFillAfter(true);
            LinearInterpolator mLinearInterpolator = new LinearInterpolator();
            mRotateAnimation.setInterpolator(mLinearInterpolator);
            mRotateAnimation.setDuration(1000);
            mRotateAnimation.setRepeatCount(-1);
        }
    }
    /**
     * 送礼逻辑 视频会话
     */
    private boolean handleSendFromVideo() {
        // One combo press in chat video. It returns true when a send went out or a blind-box draw
        // was attempted, and that result tells the caller to restart the countdown.
        if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return false;
        }
        // Blind-box and single-count gifts refuse a count above one. The count is reset to "1" so
        // the next press can pass.
        if (isSelectedBlindBoxGift() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showRensaVioToast("盲盒礼物单次只能送1个哦");
            return false;
        }
        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showRensaVioToast("该礼物单次只能送1个哦");
            return false;
        }
        // A noble-tab gift needs a nobility level other than "0". A missing user, missing nobility
        // info or missing level all count as none.
        if (isNobelTab() && (ApplicationBase.userInfo == null || ApplicationBase.userInfo.getNobility_info() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0"))) {
            //未开通爵位
            rlGiftMulti.setVisibility(View.GONE);
            ToastHelper.showRensaVioToast("该礼物仅供贵族赠送");
            return false;
        }

        // Example: price "10", giftNum "3" and goldRemains 25 need 30 coins, so the host gets
        // callback 117 (recharge) and nothing is sent.
        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice()) * Integer.parseInt(giftNum)) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return false;
        } else {
            // GiftFragmentManager may veto the send; a true result means it handled the case and
            // nothing more happens here.
            if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
                return false;
            }
            // A blind box draws nothing while a draw is in flight or offline (the call only shows
            // why), so the combo total stays as it is.
            if (isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))) {
                sendBlindBoxGiftFromVideo();
                return true;
            }
            // Adds this press to the combo total. Example: giftNum "5" pressed three times gives
            // 15, which sendGiftFromVideo reports as the gift count.
            if (!StringUtil.stringEmpty(giftNum)) {
                multiClickGiftNum += Integer.parseInt(giftNum);
            } else {
                multiClickGiftNum++;
            }
            // The balance is deducted locally before the send request goes out. goldRemains and
            // the stored coin value drop at once, and only a later coin query or EVENT_CODE_00115
            // corrects them. A blind box is charged only when its gift comes back.
            if (isSelectedBlindBoxGift()) {
                sendBlindBoxGiftFromVideo();
            } else {
                reduceGoldCoin();
                sendGiftFromVideo();
            }
            return true;
        }
    }

    /**
     * 送礼逻辑 多人聊天室
     */
    private boolean handleSendFromRoom() {
        // One combo press in the chat room, with the same result meaning as the video path. It
        // uses the chat room's blind-box rules and counts every receiver.
        if (selectedGift == null || StringUtils.isEmpty(selectedGift.getPrice())) {
            return false;
        }
        // isPassWithBlindBox enforces one gift, one receiver and the send-to-self rule, and shows
        // a toast for each failure.
        if(isSelectedBlindBoxGift() && !isPassWithBlindBox()){
            return false;
        }
        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showRensaVioToast("该礼物单次只能送1个哦");
            return false;
        }

        // This check counts receivers, as reduceGoldCoin multiplies by the receiver count in the
        // chat room.
        float money = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
        // Example: price 10, giftNum "2" and receivers "a,b,c" need 60 coins.
        String[] receiverUser = StringUtil.getNotNullString(mLiveUserId).split(",");
        if (CheckNullUtils.isNotEmpty(receiverUser)) {
            money = money * receiverUser.length;
        }
        if (goldRemains <= 0 || goldRemains < money) {
            // The flag lets repeated presses raise the recharge callback only once. It is a public
            // field that something outside this class must clear before the callback can fire
            // again.
            if (null != mCallBack && !isIsShowingRechargeDialog) {
                isIsShowingRechargeDialog = true;
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return false;
        } else {
            if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
                return false;
            }
            // A blind box draws nothing while a draw is in flight or offline (the call only shows
            // why), so the combo total stays as it is.
            if (isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))) {
                sendBlindBoxGiftFromRoom();
                return true;
            }
            // StringUtil.cInt is used here instead of Integer.parseInt.
            if (StringUtils.isNotEmpty(giftNum)) {
                multiClickGiftNum += StringUtil.cInt(giftNum);
            } else {
                multiClickGiftNum++;
            }
            if (isSelectedBlindBoxGift()) {
                sendBlindBoxGiftFromRoom();
            } else {
                reduceGoldCoin();
                sendGiftFromRoom();
            }
            return true;
        }
    }
    /**
     * 送礼逻辑 直播间
     */
    private boolean handleSendFromLive() {
        // One combo press in the live room, with the same result meaning as the video path. The
        // blind-box limits are checked inline, and the self-check compares against the logged-in
        // user's id.
        if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return false;
        }
        if (isSelectedBlindBoxGift()) {
            if (StringUtil.cInt(giftNum) > 1) {
                giftNum = "1";
                tvGiftNumber.setText(giftNum);
                ToastHelper.showRensaVioToast("盲盒礼物单次只能送1个哦");
                return false;
            } else if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
                // When the gift's send_self is "0", the receiver may not be the sender.
                ToastHelper.showRensaVioToast("幸运盲盒不能送自己哦");
                return false;
            }
        }
        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("该礼物单次只能送1个哦");
            return false;
        }

        // Only one receiver is counted here. The live scene passes a single id, and reduceGoldCoin
        // multiplies by receivers only in the chat room.
        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice()) * Integer.parseInt(giftNum)) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return false;
        } else {
            if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
                return false;
            }
            // A blind box draws nothing while a draw is in flight or offline (the call only shows
            // why), so the combo total stays as it is.
            if (isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))) {
                sendBlindBoxGiftFromLive();
                return true;
            }
            if (!StringUtil.stringEmpty(giftNum)) {
                multiClickGiftNum += Integer.parseInt(giftNum);
            } else {
                multiClickGiftNum++;
            }
            if (isSelectedBlindBoxGift()) {
                sendBlindBoxGiftFromLive();
            } else {
                reduceGoldCoin();
                sendGiftFromLive();
            }
            return true;
        }
    }

    /**
     * Chat-room blind-box rules in order: count one, a single receiver (no comma in the id list),
     * and no send to self when send_self is "0". The first rule also resets the count to "1".
     */
    private boolean isPassWithBlindBox(){
        if (StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showRensaVioToast("盲盒礼物单次只能送1个哦");
            return false;
        }else if(StringUtils.getNotNullString(mLiveUserId).contains(",")){
            ToastHelper.showRensaVioToast("盲盒礼物单次只能送给一个人哦");
            return false;
        }else if("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(MSConfig.getInstance().getObdarioUserId())) {
            ToastHelper.showRensaVioToast("幸运盲盒不能送自己哦");
            return false;
        }else{
            return true;
        }
    }

    /**
     * 选中盲盒或不可连送的礼物时，数量重置为1
     */
    private void resetNumber() {
        // A blind box, or any gift whose multi value is not "1", forces the count back to one. A
        // null gift leaves the count unchanged.
        Gift gift = findSelectedGift();
        if (ChatHelper.isBlindBoxGift(gift)) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        } else if (gift != null && !"1".equals(gift.getMulti())) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
    }

    /**
     * 从界面上找出当前应该送出的礼物
     */
    private Gift findSelectedGift() {
        // Returns the explicit pick if there is one. Otherwise it uses the page and item indices
        // of the current tab, e.g. normal tab page 1 item 2 gives giftListList.get(1).get(2). Any
        // index out of range gives null.
        Gift gift = null;
        if (selectedGift != null) {
            gift = selectedGift;
        } else {
            // 禮物tab
            int selectedItem = -1, selectedPager = -1;
            // Indices come from the tab recorded in LIVE_GIFT_SELECTED_CHECKED, but they index
            // giftListList, which holds whichever list was loaded last.
            if (LIVE_GIFT_SELECTED_CHECKED == 0) {
                selectedItem = LIVE_GIFT_SELECTED_ITEM;
                selectedPager = LIVE_GIFT_SELECTED_PAGER;
            } else if (LIVE_GIFT_SELECTED_CHECKED == 1) {
                selectedItem = LIVE_GIFT_NOBLE_SELECTED_ITEM;
                selectedPager = LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            //给默认值
            if (selectedPager != -1 && selectedItem != -1) {
                if (giftListList != null && giftListList.size() > selectedPager) {
                    List<Gift> gifts = giftListList.get(selectedPager);
                    if (gifts != null && gifts.size() > selectedItem) {
                        gift = gifts.get(selectedItem);
                    }
                }
            }
        }
        return gift;
    }

    /**
     * Has a side effect: when nothing was picked, the fallback gift is stored into selectedGift,
     * and later code treats it as the explicit pick.
     */
    private boolean isSelectedBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return ChatHelper.isBlindBoxGift(selectedGift);
    }

    /**
     * A gift is single-count only when multi is exactly "0". A null multi passes here, though
     * resetNumber still forces its count to one.
     */
    private boolean isSelectedUnMulti() {
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return selectedGift != null && "0".equals(selectedGift.getMulti());
    }
    /**
     * 发送礼物-盲盒
     */
    private void sendBlindBoxGiftFromChat(String goldcoin) {
        // Draws a blind box in the new-chat scene and, on success, sends the drawn gift. The
        // balance check passed in as goldcoin decides whether the link animation is broadcast.
        if (selectedGift == null) {
            return;
        }
        if (StringUtils.isEmpty(mLiveUserId)) {
            return;
        }
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return;
        }
        // One draw at a time: the flag is set before the request and cleared in both callbacks.
        if (isGetBlindBoxGift) {
            return;
        }
        isGetBlindBoxGift = true;
        String toUserId = mLiveUserId;
        String comefrom = "user";
        // The comefrom value sent with the draw follows the scene: "user" for new chat and video,
        // "roomchat" for the chat room, "live" for the live room.
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
            case GIFT_SCENE_CHAT_VIDEO:
                comefrom = "user";
                break;
            case GIFT_SCENE_CHAT_ROOM:
                comefrom = "roomchat";
                break;
            case GIFT_SCENE_LIVE:
                comefrom = "live";
                break;
            default:
                break;
        }
        // The clicked gift and its price are captured when the request starts, so the charge and
        // the announcement match what was clicked even if the selection changes before the reply.
        Gift clickGift = selectedGift;
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                // The blind box is charged only here, when the draw succeeds, and it is charged
                // even when the reply carries no gift.
                reduceGoldCoin(cost);
                // 获取礼物
                if (bean.data != null && clickGift != null) {
                    if (getActivity() == null) {
                        return;
                    }
                    bean.data.setBlind_box_image("");
                    // Only the new-chat scene sends the drawn gift from this path; the other
                    // scenes have their own draw methods.
                    switch (scene) {
                        case GIFT_SCENE_NEW_CHAT:
                            sendGiftFromChat(clickGift, bean.data,goldcoin);
                            break;
                        case GIFT_SCENE_CHAT_VIDEO:
                        case GIFT_SCENE_CHAT_ROOM:
                        case GIFT_SCENE_LIVE:
                        default:
                            break;
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // A failed draw charges nothing. The error is passed to handleErrorAction.
                isGetBlindBoxGift = false;
                if (errorItem != null) {
                    handleErrorAction(errorItem);
                }
            }
        }).setToUserId(toUserId).setComeFrom(comefrom).build().execute();
    }

    /**
     * 发送礼物-盲盒
     */
    private void sendBlindBoxGiftFromVideo() {
        // Draws a blind box for chat video and sends the drawn gift as a single item. It enforces
        // a single receiver, a network connection and one draw at a time.
        if (selectedGift == null) {
            return;
        }
        if (StringUtils.isEmpty(mLiveUserId)) {
            return;
        }
        if (StringUtils.getNotNullString(mLiveUserId).contains(",")) {
            ToastHelper.showRensaVioToast("盲盒礼物单次只能送给一个人哦");
            return;
        }
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return;
        }
        if (isGetBlindBoxGift) {
            return;
        }
        isGetBlindBoxGift = true;
        String toUserId = "";
        // If the chosen receiver is the user themself and the other party is known, the draw goes
        // to the other party instead.
        if (!TextUtils.isEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserInfo().getUserid())
                && null != otherUser && !TextUtils.isEmpty(otherUser.getUserid())) {
            toUserId = otherUser.getUserid();
        } else {
            toUserId = mLiveUserId;
        }

        String comefrom = "user";
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                // Charges the price captured at request time, then sends the drawn gift with its
                // blind-box image cleared.
                reduceGoldCoin(cost);
                // 获取礼物
                if (bean.data != null) {
                    bean.data.setBlind_box_image("");
                    sendGiftFromVideo(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                if (errorItem != null) {
                    handleErrorAction(errorItem);
                }
            }
        }).setToUserId(toUserId).setComeFrom(comefrom).build().execute();
    }

    /**
     * 发送礼物-盲盒
     */
    private void sendBlindBoxGiftFromRoom() {
        // Draws a blind box in the chat room. Unlike the other scenes, a count above one is
        // silently reset to "1" here instead of refusing the send.
        if (selectedGift == null) {
            return;
        }
        if(StringUtils.isEmpty(mLiveUserId)){
            return;
        }
        if (StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return;
        }
        if (isGetBlindBoxGift) {
            return;
        }
        isGetBlindBoxGift = true;
        String toUserId = mLiveUserId;
        // fromType 0 sends the draw as "family", anything else as "roomchat".
        String comefrom = fromType == 0 ? "family" : "roomchat";
        // The multi value is captured now so the combo button is shown after the reply only when
        // the clicked gift allowed combos.
        String multi = selectedGift.getMulti();
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                reduceGoldCoin(cost);
                // 获取礼物
                if (bean.data != null) {
                    bean.data.setBlind_box_image("");
                    sendGiftFromRoom(bean.data);
                }
                if (view != null && "1".equals(multi)) {
                    showMulti();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                if (errorItem != null) {
                    handleErrorAction(errorItem);
                }
                // A failed draw also ends the combo, so the next press starts a fresh total.
                if (view != null) {
                    timeCountReset();
                }
            }
        }).setToUserId(toUserId).setComeFrom(comefrom).build().execute();
    }

    /**
     * 发送礼物-盲盒
     */
    private void sendBlindBoxGiftFromLive() {
        // Draws a blind box in the live room. The single-receiver and send-to-self checks are
        // repeated here because the combo path can reach this method directly.
        if (selectedGift == null) {
            return;
        }
        if(StringUtils.isEmpty(mLiveUserId)){
            return;
        }
        if(StringUtils.getNotNullString(mLiveUserId).contains(",")){
            ToastHelper.showDefaultToast("盲盒礼物单次只能送给一个人哦");
            return;
        }
        if("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())){
            ToastHelper.showDefaultToast("幸运盲盒不能送自己哦");
            return;
        }
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return;
        }
        if (isGetBlindBoxGift) {
            return;
        }
        isGetBlindBoxGift = true;
        String toUserId = mLiveUserId;
        String comefrom = "live";
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                reduceGoldCoin(cost);
                // 获取礼物
                if (bean.data != null) {
                    bean.data.setBlind_box_image("");
                    sendGiftFromLive(bean.data);
                }

                // A successful live draw always switches to the combo button and restarts the
                // countdown.
                if (view != null) {
                    showMulti();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                if (errorItem != null) {
                    handleErrorAction(errorItem);
                }
                // A failed draw ends the combo and broadcasts link-animation progress 0.
                if (view != null) {
                    timeCountReset();
                    Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
                    intent.putExtra("process", 0);
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            }
        }).setToUserId(toUserId).setComeFrom(comefrom).build().execute();
    }


    /**
     * 发送礼物
     */
    private void sendGiftFromChat(Gift clickGift,Gift gift,String goldcoin) {
        // Sends a drawn blind-box gift in new chat. The service sends the drawn gift, while the
        // broadcast announces the clicked blind box, both with a count of one.
        if (getActivity() == null) {
            return;
        }
        gift.setIndexFrom(1);
        // The service takes the drawn gift, the receiver from setRoomid and a fixed count of "1".
        getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class)
                .putExtra("gift", gift)
                .putExtra("userId", mReceiverId)
                .putExtra("mBlog_id", "")
                .putExtra("gift_number", "1"));
        Intent nIntent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        nIntent.putExtra("gift", clickGift);
        nIntent.putExtra("indexFrom", 1);
        nIntent.putExtra("multiClickNum", "1");
        ApplicationBase.ctx.sendBroadcast(nIntent);
        AppData.setIntegerData("last_sended_gift_number", 1);
        // Link animation runs only when the balance read before the draw was at least the blind
        // box's price. The remaining-ticks value sent is the full GIFT_COUNT_DOWN.
        if (!(StringUtil.cDouble(goldcoin) < StringUtil.cDouble(clickGift.getPrice()))) {
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", GIFT_COUNT_DOWN);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }


    /**
     * 发送礼物
     */
    private void sendGiftFromVideo(Gift gift) {
        // Sends one drawn blind-box gift in chat video: a LiveGift with count and number "1" for
        // the animation, the gift chat message, and the combo broadcast.
        if (gift == null || StringUtil.stringEmpty(mLiveUserId)) {
            RensaVioLog.d(TAG, "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }
        LiveGift giftAdd = new LiveGift();
        giftAdd.setId(gift.getId());
        giftAdd.setPrice(gift.getPrice());
        giftAdd.setImage(gift.getImage());
        giftAdd.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        giftAdd.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        giftAdd.setGiftCount("1");
        giftAdd.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());//本人的
        giftAdd.setName(gift.getName());
        giftAdd.setMulti(gift.getMulti());
        giftAdd.setAnim_type(gift.getAnim_type());
        giftAdd.setGiftNum("1");
        giftAdd.setGiftReceiverId(mLiveUserId);
        giftAdd.setGiftReceiver(viceAOrAnchorNickname + "");
        // Order is message, then animation, then combo broadcast, as in the other LiveGift send
        // paths.
        sendChatRoomGiftMessage(gift);
        sendBroadcastForAnimation(giftAdd);
        multiSend();
    }
    /**
     * 发送礼物
     */
    private void sendGiftFromRoom(Gift gift) {
        // A drawn blind-box gift in the chat room goes through GiftSendManager with count "1" and
        // total 1. The boolean argument is true here; the normal room path passes false.
        GiftSendManager.getInstance().addIntoList(gift, mLiveUserId, viceAOrAnchorNickname, "", "1", 1, true,members);

    }
    /**
     * 发送礼物
     */
    private void sendGiftFromLive(Gift gift) {
        // Sends one drawn blind-box gift in the live room. It matches the video version except
        // that the LiveGift is marked as coming from a blind box and the sender id is read from
        // MSConfig.
        if (gift == null || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }
        LiveGift giftAdd = new LiveGift();
        giftAdd.setId(gift.getId());
        giftAdd.setPrice(gift.getPrice());
        giftAdd.setImage(gift.getImage());
        giftAdd.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        giftAdd.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        giftAdd.setGiftCount("1");
        giftAdd.setGiftSenderId(MSConfig.getInstance().getObdarioUserId());//本人的
        giftAdd.setName(gift.getName());
        giftAdd.setMulti(gift.getMulti());
        giftAdd.setAnim_type(gift.getAnim_type());
        giftAdd.setFromBlindBox(true);
        giftAdd.setGiftNum("1");
        giftAdd.setGiftReceiverId(mLiveUserId);
        giftAdd.setGiftReceiver(viceAOrAnchorNickname + "");
        sendChatRoomGiftMessage(gift);
        sendBroadcastForAnimation(giftAdd);
        multiSend();
    }

    /**
     * 发送礼物
     */
    private void sendGiftFromVideo() {
        // Combo send for chat video. Nothing goes out when the combo total is 0, for example right
        // after timeCountReset.
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }
        LiveGift gift = new LiveGift();
        gift.setId(selectedGift.getId());
        gift.setPrice(selectedGift.getPrice());
        gift.setImage(selectedGift.getImage());
        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // The gift count is the running combo total, while giftNum is the count for this press.
        // Example: "5" pressed three times gives giftCount "15" and giftNum "5".
        gift.setGiftCount(String.valueOf(multiClickGiftNum));
        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());//本人的
        gift.setName(selectedGift.getName());
        gift.setMulti(selectedGift.getMulti());
        gift.setAnim_type(selectedGift.getAnim_type());
        gift.setGiftNum(giftNum);
        gift.setGiftReceiverId(mLiveUserId);
        gift.setGiftReceiver(viceAOrAnchorNickname + "");
        sendChatRoomGiftMessage(selectedGift);
        sendBroadcastForAnimation(gift);
        multiSend();
    }

    /**
     * 发送礼物
     */
    private void sendGiftFromRoom() {
        // Chat-room send through GiftSendManager, passing the per-press count, the combo total and
        // all chosen members.
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }
        GiftSendManager.getInstance().addIntoList(selectedGift, mLiveUserId, viceAOrAnchorNickname, receiverAvatar, giftNum, multiClickGiftNum, false, members);
    }

    /**
     * 发送礼物
     */
    private void sendGiftFromLive() {
        // Combo send for the live room; same fields as the video path, with the callback or
        // broadcast chosen by sendBroadcastForAnimation.
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }
        LiveGift gift = new LiveGift();
        gift.setId(selectedGift.getId());
        gift.setPrice(selectedGift.getPrice());
        gift.setImage(selectedGift.getImage());
        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        gift.setGiftCount(String.valueOf(multiClickGiftNum));
        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());//本人的
        gift.setName(selectedGift.getName());
        gift.setMulti(selectedGift.getMulti());
        gift.setAnim_type(selectedGift.getAnim_type());
        gift.setGiftNum(giftNum);
        gift.setGiftReceiverId(mLiveUserId);
        gift.setGiftReceiver(viceAOrAnchorNickname + "");
        sendChatRoomGiftMessage(selectedGift);
        sendBroadcastForAnimation(gift);
        multiSend();
    }

    /**
     * 减少金币
     */
    private void reduceGoldCoin() {
        // Blind-box charges are made only when a draw succeeds, so nothing is deducted while one
        // is in flight.
        if (isSelectedBlindBoxGift() && isGetBlindBoxGift) {
            return;
        }
        int userSize = 1;
        // Only the chat room multiplies by the receiver count. Example: price 10, giftNum "2" and
        // receivers "a,b" deduct 40.
        if(GIFT_SCENE_CHAT_ROOM.equals(scene) && StringUtils.isNotEmpty(mLiveUserId)){
            String[] users = StringUtils.getNotNullString(mLiveUserId).split(",");
            if(CheckNullUtils.isNotEmpty(users)){
                userSize = users.length;
            }
        }
        // An empty count is charged as one gift.
        int giftnum = StringUtil.stringEmpty(giftNum) ? 1 : Integer.parseInt(giftNum);
        reduceGoldCoin(StringUtil.cFloat(selectedGift.getPrice()) * giftnum * userSize);
    }

    /**
     * 扣金币：盲盒按发起请求时的价格
     */
    private void reduceGoldCoin(float cost) {
        // Deducts from the local balance and writes the result to the stored coin value, the user
        // info and the label. No server response is awaited.
        goldRemains -= cost;
        CommonUtils.updateGoldCoin(goldRemains + "");
        ApplicationBase.getUserInfo().setGold(goldRemains + "");
        if (tvGoldCoin != null) {
            tvGoldCoin.setText(CommonUtils.formatGoldCoin(String.valueOf(goldRemains)));
        }
    }

    /**
     * 处理选中礼物的送礼逻辑
     */
    private boolean handlerSelectedGiftFromChat(boolean quickSend) {
        // Button send in new chat. It returns whether a gift went out, and true also covers a
        // noble gift whose pre-check was started.
        if (selectedGift != null) {
            // Gift type "2" is the red packet, which the broadcast receiver handles. It is never
            // sent from here.
            if ("2".equals(selectedGift.getGift_type())) {
                return false;
            }
            if (!StringUtil.stringEmpty(selectedGift.getPrice())) {
                tvGoldCoin.setText(CommonUtils.formatGoldCoin(String.valueOf(goldRemains)));
                // Noble gifts go through the id-1 pre-check first; doAfterAscTask continues with
                // switchDoSend(false) when allowed.
                if (isNobelTab()) {
                    getDialogInfo("1");
                    return true;
                }
                return doSendFromChat(quickSend);
            }
        }
        return false;
    }
    /**
     * Button send in chat video. It runs only for a selected gift that is not type "2".
     */
    private void handlerSelectedGiftFromVideo() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        // Gifts that do not allow combos always go out one at a time.
        if (!"1".equals(selectedGift.getMulti())) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }

        // Noble gifts wait for the pre-check. Other gifts show the combo button first if they
        // allow combos, then go to doSendFromVideo.
        if (isNobelTab()) {
            getDialogInfo("1");
        } else {
            if ("1".equals(selectedGift.getMulti())) {
                showMulti();
            }
            doSendFromVideo(false);
        }
        tvGoldCoin.setText(CommonUtils.formatGoldCoin(String.valueOf(goldRemains)));
    }
    /**
     * 处理选中礼物的送礼逻辑
     */
    private void handlerSelectedGiftFromRoom() {
        // Button send in the chat room. Type "2" is skipped, airdrop is handed to the host through
        // callback 1015, and a gift with no price does nothing.
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }

        // Airdrop gifts are never sent as gifts here; callback 1015 lets the host open the airdrop
        // flow.
        if(AirDropUtils.checkGiftIsAirDrop(selectedGift)){
            if (null != mCallBack) {
                mCallBack.callback(1015, null);
            }
            return;
        }

        // Noble gifts wait for the id-1 pre-check; others go straight to doSendFromRoom, which
        // makes its own balance and blind-box checks.
        if (!StringUtil.stringEmpty(selectedGift.getPrice())) {
            tvGoldCoin.setText(CommonUtils.formatGoldCoin(goldRemains + ""));
            if (isNobelTab()) {
                getDialogInfo("1");
            } else {
                doSendFromRoom(false);
            }

        }
    }
    /**
     * 处理选中礼物的送礼逻辑
     */
    private void handlerSelectedGiftFromLive() {
        // Button send in the live room. It checks the balance for one receiver, picks combo or
        // single mode from the gift's multi value, and runs the noble pre-check when on that tab.
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }

        if(AirDropUtils.checkGiftIsAirDrop(selectedGift)){
            if (null != mCallBack) {
                mCallBack.callback(1015, null);
            }
            return;
        }

        // Example: price 20, giftNum "2" and goldRemains 30 need 40 coins, so the host gets
        // callback 117 (recharge).
        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum)) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return;
        }

        // A combo-capable gift shows the combo button unless it is a blind box or single-count. A
        // blind box shows it after a successful draw instead.
        if ("1".equals(selectedGift.getMulti())) {
            if (isNobelTab()) {
                getDialogInfo("1");
            } else {
                if(!isSelectedBlindBoxGift() && !isSelectedUnMulti()){
                    showMulti();
                }
                doSendFromLive(false);
            }
        }else{
            // A non-combo gift goes out one at a time whatever count was chosen.
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            if (isNobelTab()) {
                getDialogInfo("1");
            } else {
                doSendFromLive(false);
            }
        }
        tvGoldCoin.setText(CommonUtils.formatGoldCoin(String.valueOf(goldRemains)));
    }
    /**
     * 贵族礼物预发送校验
     */
    public void getDialogInfo(String sendCount) {
        // Starts the noble pre-send check. Its result returns to doAfterAscTask under task id 1,
        // where a non-"0" status continues the send.
        new PreNobleGiftAsyncTask(this).execute(sendCount);
    }


    /**
     * @return 是否已发送
     */
    private boolean doSendFromChat(boolean quickSend) {
        // Sends in new chat through SendGiftIntentService. quickSend is true for combo presses and
        // false for the button, and is forwarded as "key_from_scene" "1" or "0".
        RensaVioLog.d(TAG, "送礼物", "doSend");
        if (isSelectedBlindBoxGift() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return false;
        }
        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("该礼物单次只能送1个哦");
            return false;
        }

        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum)) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return false;
        }
        // Combo-capable gifts show the combo button before the network check runs, so an offline
        // press still shows it but sends nothing.
        if ("1".equals(selectedGift.getMulti())) {
            showMulti();
        } else {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }

        // Each call restarts the combo total at this press's count; it does not add to an earlier
        // one.
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }

        // An offline send stops here, before the balance is touched.
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return false;
        }

        // The stored coin value is read before the deduction below. The veto check and the
        // link-animation test both use this earlier amount.
        String mGiftNumber = giftNum;
        String goldcoin = CommonUtils.getGoldCoin();
        //先验证AV业务逻辑
        if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, mGiftNumber, goldcoin)) {
            return false;
        }
        if (isSelectedBlindBoxGift()) {
            sendBlindBoxGiftFromChat(goldcoin);
        } else {
            reduceGoldCoin();
            selectedGift.setIndexFrom(1);
            // The service carries the gift, the receiver set by setRoomid, the source tag, whether
            // this was a combo press, and the count.
            getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class)
                    .putExtra("gift", selectedGift)
                    .putExtra("userId", mReceiverId)
                    .putExtra("mBlog_id", "")
                    .putExtra("key_comefrom", comeFrom)
                    .putExtra("key_from_scene", quickSend ? "1" : "0")
                    .putExtra("gift_number", mGiftNumber));
            Intent nIntent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
            nIntent.putExtra("gift", selectedGift);
            nIntent.putExtra("indexFrom", 1);
            // An empty or "0" count is announced as "1".
            nIntent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
            ApplicationBase.ctx.sendBroadcast(nIntent);
            AppData.setIntegerData("last_sended_gift_number", Integer.parseInt(mGiftNumber));
            // Example: stored "50", price "10" and count "3" cost 30, which is at most 50, so the
            // link animation is broadcast with the full tick count.
            if (!(Double.parseDouble(goldcoin) < Double.parseDouble(selectedGift.getPrice()) * Integer.parseInt(mGiftNumber))) {
                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
                intent.putExtra("process", GIFT_COUNT_DOWN);
                ApplicationBase.ctx.sendBroadcast(intent);
            }
        }
        return true;
    }

    /**
     * 视频会话送礼
     */
    private void doSendFromVideo(boolean goOn) {
        // When the gift's vcheck is "1" and goOn is false, the server checks the send first, and
        // only for a known other user. A successful check re-enters through switchDoSend(true),
        // which skips this step.
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !goOn) {
            if (otherUser != null) {
                final String uid = otherUser.getUserid();
                // The pre-check always asks about one gift in this scene, whatever giftNum holds.
                new GiftSendAsyncTask(uid, selectedGift.getId(), "1", "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(GiftSendResult bean) {
                        // Re-enters with goOn true. That skips the vcheck and runs the count and
                        // blind-box rules below.
                        switchDoSend(true);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        if (mContext == null) {
                            return;
                        }
                        // Error code 105 opens the upgrade prompt, 502 starts CommonDialogActivity
                        // as a new task, and any other code shows the server's message.
                        if (errorItem.getCode() == 105) {
                            showTipsUpgradeDialog(uid, errorItem.getMessage());
                        } else if (errorItem.getCode() == 502) {
                            Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else{
                            ToastHelper.showRensaVioToast(errorItem.getMessage());
                        }
                    }
                }).setComeFrom(comeFrom).execute();
            }
            return;
        }
        if (isSelectedBlindBoxGift() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("该礼物单次只能送1个哦");
            return;
        }
        // The balance was checked earlier by switchHandlerSelectedGift; here only the veto check
        // runs.
        if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
            return;
        }
        // Resets the combo total to this send's count, as the chat path does.
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }

        if (isSelectedBlindBoxGift()) {
            sendBlindBoxGiftFromVideo();
        } else {
            reduceGoldCoin();
            sendGiftFromVideo();
        }
    }
    /**
     * 送礼逻辑 多人聊天室
     */
    private void doSendFromRoom(boolean goOn) {
        // Blind-box rules run before the server pre-check, so an invalid blind box never reaches
        // the server.
        if(isSelectedBlindBoxGift() && !isPassWithBlindBox()){
            return;
        }
        // Same vcheck gate as the video path, for the current receiver list. A successful check
        // re-enters through switchDoSend(true).
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !goOn) {
            new GiftSendAsyncTask(mLiveUserId, selectedGift.getId(), "1", "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(GiftSendResult bean) {
                    switchDoSend(true);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (mContext == null) {
                        return;
                    }
                    if (errorItem.getCode() == 105) {
                        showTipsUpgradeDialog(mLiveUserId, errorItem.getMessage());
                    } else if (errorItem.getCode() == 502) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }).setComeFrom(comeFrom).execute();
            return;
        }
        if(selectedGift == null){
            return;
        }
        // The balance check counts every receiver, matching what reduceGoldCoin deducts in this
        // scene. Example: price 5, count "4" and two receivers need 40 coins.
        float money = (StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum));
        String[] receiverUser = StringUtil.getNotNullString(mLiveUserId).split(",");
        if(CheckNullUtils.isNotEmpty(receiverUser)){
            money = money * receiverUser.length;
        }

        if (goldRemains <= 0 || goldRemains < money) {
            if (null != mCallBack) {
                mCallBack.callback(117, mLiveUserId,null,null);
            }
            return;
        }
        if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
            return;
        }
        // Combo-capable gifts show the combo button unless they are a blind box, which shows it
        // after the draw. Others are limited to one.
        if ("1".equals(selectedGift.getMulti())) {
            if(!isSelectedBlindBoxGift()){
                showMulti();
            }
        }else{
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }

        if (isSelectedBlindBoxGift()) {
            sendBlindBoxGiftFromRoom();
        } else {
            reduceGoldCoin();
            sendGiftFromRoom();
        }
    }

    /**
     * Live-room send. Unlike the other scenes, the vcheck pre-check passes the chosen count, and
     * success calls this method again with goOn true.
     */
    private void doSendFromLive(boolean goOn) {
        // Only the vcheck branch is skipped when goOn is true; every later check still runs on the
        // second pass.
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !goOn) {
            new GiftSendAsyncTask(mLiveUserId, selectedGift.getId(), giftNum, "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(GiftSendResult bean) {
                    // Calls this method directly instead of going through switchDoSend; both lead
                    // to the same place in this scene.
                    doSendFromLive(true);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (mContext == null) {
                        return;
                    }
                    if (errorItem.getCode() == 105) {
                        showTipsUpgradeDialog(mLiveUserId, errorItem.getMessage());
                    } else if (errorItem.getCode() == 502) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }).setComeFrom(comeFrom).execute();
            return;
        }
        // The blind-box limits are rechecked here because the pre-check round trip may have come
        // back after the count or receiver changed.
        if (isSelectedBlindBoxGift()) {
            if (StringUtil.cInt(giftNum) > 1) {
                giftNum = "1";
                tvGiftNumber.setText(giftNum);
                ToastHelper.showRensaVioToast("盲盒礼物单次只能送1个哦");
                return;
            } else if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
                ToastHelper.showRensaVioToast("幸运盲盒不能送自己哦");
                return;
            }
        }

        if (isSelectedUnMulti() && StringUtil.cInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("该礼物单次只能送1个哦");
            return;
        }
        if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
            return;
        }
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum = Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum = 1;
        }

        if (isSelectedBlindBoxGift()) {
            sendBlindBoxGiftFromLive();
        } else {
            reduceGoldCoin();
            sendGiftFromLive();
        }
    }

    /**
     * 弹窗，提示升级
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void showTipsUpgradeDialog(final String userId, String message) {
        // Prompt shown for error 105. New chat never shows it. The other scenes set the source tag
        // sent with the invite.
        String comefrom = "user";
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                return;
            case GIFT_SCENE_CHAT_VIDEO:
                comefrom = "user";
                break;
            case GIFT_SCENE_CHAT_ROOM:
                comefrom = "roomchat";
                break;
            case GIFT_SCENE_LIVE:
                comefrom = "live";
                break;
            default:
                break;
        }
        // One dialog instance is created lazily and reused for later prompts.
        if (customObdarioDialogs == null) {
            customObdarioDialogs = new CustomObdarioDialogs(mContext);
        }
        customObdarioDialogs.setTitle("温馨提示");
        final String finalComefrom = comefrom;
        // OK continues the send with goOn true, skipping the pre-check that raised the prompt. The
        // other button sends an invite to the given user through SendMessageAsyncTask, and only
        // its errors are shown.
        customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pick_type, this_dialogs, Tag1, Tag2) -> {
            if (pick_type.equals(DialogEnum.DialogPick.ok)) {
                switchDoSend(true);
            } else {
                //邀请升级
                new SendMessageAsyncTask(userId, finalComefrom, new IAsyncTaskCallBack() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(Object bean) {

                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        if (errorItem != null) {
                            ToastHelper.showRensaVioToast(errorItem.getMessage());
                        }
                    }
                }).execute();
            }
        });
        customObdarioDialogs.setMessage(message);
        // The first text belongs to the OK button that continues the send; the second belongs to
        // the invite button.
        customObdarioDialogs.setButtonText("继续赠送", "邀请Ta升级", null);
        customObdarioDialogs.show();
    }

    public void setViceAOrAnchorNickname(String viceAOrAnchorNickname) {
        this.viceAOrAnchorNickname = viceAOrAnchorNickname;
    }

    /**
     * Kept apart from mCallBack. This one is set by setFastCallBack and only receives callback 20
     * when receivers are chosen through EVENT_CODE_0089.
     */
    private FastCallBack mCallback;

    public void setFastCallBack(FastCallBack mCallback) {
        this.mCallback = mCallback;
    }

    public void setViceAvatar(String viceAvatar) {
        this.viceAvatar = viceAvatar;
    }

    /**
     * 发送礼物
     */
    private void sendGiftFromChat() {
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }
        LiveGift gift = new LiveGift();
        gift.setId(selectedGift.getId());
        gift.setPrice(selectedGift.getPrice());
        gift.setImage(selectedGift.getImage());
        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        gift.setGiftCount(String.valueOf(multiClickGiftNum));
        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());//本人的
        gift.setName(selectedGift.getName());
        gift.setMulti(selectedGift.getMulti());
        gift.setAnim_type(selectedGift.getAnim_type());
        gift.setGiftNum(giftNum);
        gift.setGiftReceiverId(mLiveUserId);
        gift.setGiftReceiver(viceAOrAnchorNickname + "");
        sendChatRoomGiftMessage(selectedGift);
        sendBroadcastForAnimation(gift);
    }

    /**
     * 发送连送礼物广播
     */
    public void multiSend() {
        // Announces one combo press with "from" 10, the per-press count and the running total.
        // Each LiveGift send path calls it after its message and animation.
        Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", giftNum);
        intent.putExtra("totalMultiGiftNum", multiClickGiftNum);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送送礼动画
     */
    private void sendBroadcastForAnimation(LiveGift gift) {
        // New chat and live hand the animation to the host through callback 1012, and chat video
        // broadcasts it. The chat room sends nothing here.
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
            case GIFT_SCENE_LIVE:
                if (null != mCallBack) {
                    mCallBack.callback(1012, gift);
                }
                break;
            case GIFT_SCENE_CHAT_VIDEO:
                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
                intent.putExtra("live_gift_for_animation", gift);
                ApplicationBase.ctx.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The countdown ran out: the label shows 0 and the combo ends, so the next press starts a new
     * total.
     */
    @Override
    public void onFinish() {
        tvTimeCount.setText("0");
        timeCountReset();
    }

    /**
     * Switches to the combo button and starts a full countdown.
     */
    private void showMulti() {
        btnGift.setVisibility(View.GONE);
        rlGiftMulti.setVisibility(View.VISIBLE);
        timeStart();
    }

    /**
     * Ends the combo: the timer stops, the total goes to 0 and the single send button returns.
     */
    private void timeCountReset() {
        if (null != mTimeCount) {
            mTimeCount.cancel();
        }
        // Clearing the total makes the next send start a new combo; until a send adds to it, the
        // combo send paths send nothing.
        multiClickGiftNum = 0;
        showBtnGift();
        tvTimeCount.setText(String.valueOf(countTimeAll));
        countTimeAll = GIFT_COUNT_DOWN;
    }

    /**
     * Turns the remaining milliseconds into 100 ms ticks, rounding up. Example: 4350 ms left gives
     * ceil(43.5) = 44.
     */
    @Override
    public void onTick(long millisInFuture) {
        if (countTimeAll <= 0) {
            countTimeAll = 0;
        } else {
            // Once countTimeAll reaches 0 it stays there and the label stops updating until
            // timeStart or timeCountReset refills it.
            countTimeAll = (int) Math.ceil(millisInFuture / 100.0);
            tvTimeCount.setText(countTimeAll + "");
        }
    }

    private GsonParse mGson = new GsonParse();

    /**
     * Builds and sends the gift chat message to mReceiverId in the room. It then hands the message
     * to the host through callback 1013 in new chat and live, or adds it by broadcast in chat
     * video.
     */
    private void sendChatRoomGiftMessage(Gift gift) {
        try {
            String mMyUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            // Skips an empty receiver and the receiver id "8000".
            if (StringUtil.stringNotEmpty(mLiveUserId) && !mLiveUserId.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String giftJSON = mGson.toJson(gift);
                JSONObject jsonObject = new JSONObject();
                JSONObject giftjsonObject = new JSONObject(giftJSON);
                jsonObject.put("gift", giftjsonObject);
                // The array is parsed from the id text in brackets, so "12,34" gives [12,34].
                JSONArray Forward = new JSONArray("[" + mLiveUserId + "]");
                jsonObject.put("Forward", Forward);
                jsonObject.put("giftNum", giftNum);
                jsonObject.put("Type", isCheckedAllType);
                chatMessage.setBody(jsonObject.toString());
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender's id followed by the current time in milliseconds.
                chatMessage.setMsgID(mMyUserId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);//6代表送礼
                chatMessage.setFromUserid(mMyUserId);
                chatMessage.setToUserid(liveRoomId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // A drawn blind-box gift is recorded as one. Anything else records the combo
                // total.
                if(ChatHelper.giftFromBlindBox(gift)){
                    chatMessage.setFileLength(1);
                }else {
                    chatMessage.setFileLength(multiClickGiftNum);
                }
                setUserExt(chatMessage);
                // Without a room id nothing is sent and a failure toast is shown. Any exception on
                // the way ends the method with no message and no toast.
                if (!StringUtil.stringEmpty(liveRoomId)) {
                    ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, mVisitant, mRole, null, null, null, null), mReceiverId + "");
                    chatMessage.setGiftReceiver(viceAOrAnchorNickname + "");
                    switch (scene) {
                        case GIFT_SCENE_NEW_CHAT:
                        case GIFT_SCENE_LIVE:
                            if (null != mCallBack) {
                                mCallBack.callback(1013, chatMessage);
                            }
                            break;
                        case GIFT_SCENE_CHAT_VIDEO:
                            BoardCastManager.sendAddMessageBroadcast(chatMessage);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastHelper.showRensaVioToast("送礼失败");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Attaches the sender's level badge to the message. Gender "1" uses the tuhao level. Otherwise
     * a star level of 2 or more wins, and below that the charm level is used. Any exception leaves
     * the message without one.
     */
    private void setUserExt(ChatMessage mComingMsg) {
        try {
            JSONObject json;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                json = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhao_honor != null ? tuhao_honor.getLevel() : "", "", "", "0", "0", null);
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguan = ApplicationBase.getUserInfo().getXingguang();
                // The star level must parse as an integer; "1" or an empty level falls back to the
                // charm level.
                if (xingguan != null && !StringUtil.stringEmpty(xingguan.getLevel()) && Integer.parseInt(xingguan.getLevel()) >= 2) {
                    json = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xingguan.getLevel(), "0", "0", null);
                } else {
                    json = ChatMessageManager.addLiveUserInfo("", mRole, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", charm_honor != null ? charm_honor.getLevel() : "", "", "0", "0", null);
                }
            }
            UserExt userExt = mGson.fromJson(json.toString(), UserExt.class);
            mComingMsg.setUserExt(userExt);
        } catch (Exception e) {
        }
    }

    /**
     * 弹出礼物数量
     */
    private void showGiftNumDialog() {
        // Only checks the chat room's receiver and opens the picker when none is chosen.
        if (getActivity() == null) {
            return;
        }
        if (GIFT_SCENE_CHAT_ROOM.equals(scene) && StringUtils.isEmpty(mLiveUserId)) {
            ToastHelper.showRensaVioToast("请先选择送礼对象");
            showMember();
            return;
        }
    }

    /**
     * 默认礼物数量的选项框
     */
    private void showDefaultGiftNumberListPop() {
        // The number popup is refused for blind-box and single-count gifts, since both always send
        // one.
        if(isSelectedBlindBoxGift()){
            ToastHelper.showRensaVioToast("盲盒礼物单次只能送1个哦");
            return;
        }
        if (isSelectedUnMulti()) {
            ToastHelper.showDefaultToast("该礼物单次只能送1个哦");
            return;
        }
        // The popup and its item listener are created once and reused.
        if (null == mDefaultGiftNumberListPopWindow) {
            mDefaultGiftNumberListPopWindow = new DefaultGiftNumberListPopWindow(getActivity(), 0);
            mDefaultGiftNumberListPopWindow.setOnNumberItemClickListener(new DefaultGiftNumberListPopWindow.OnNumberItemClickListener() {
                @Override
                public void onNumberItemClicked(int position, Object objects) {
                    if (null == objects) {
                        showGiftNumDialog();
                    } else {
                        Map<String, String> map = (Map<String, String>) objects;
                        // Choosing a different number ends the running combo so totals with mixed
                        // counts are never reported. A null item runs showGiftNumDialog instead.
                        if (!giftNum.equals(map.get("number"))) {
                            giftNum = (String) map.get("number");
                            tvGiftNumber.setText(giftNum);
                            timeCountReset();
                        }
                    }
                    mDefaultGiftNumberListPopWindow.dismiss();
                }
            });
        }
        // The arrow icon points down while the popup is open and returns to up when it is
        // dismissed.
        mDefaultGiftNumberListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_up_down.setImageResource(R.drawable.gift_up);
            }
        });
        mDefaultGiftNumberListPopWindow.show(view_send_gift_bg);
        iv_up_down.setImageResource(R.drawable.gift_down);
    }

    private  String mRole;

    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    /**
     * Unregisters the receiver and stops the countdown. Both fields are nulled so a second call
     * does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mBroadcastReceiver && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        isShowing = false;
    }

    /**
     * If a combo countdown is part-way through when the panel pauses, the remaining ticks are
     * broadcast so the link animation can carry on outside the panel.
     */
    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
        // Only a countdown strictly between 0 and full counts as running. Example: with 99 as
        // full, 40 is broadcast, while 0 or 99 is not.
        if(countTimeAll > 0 && countTimeAll < GIFT_COUNT_DOWN){
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", countTimeAll);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads TabLayout.Tab's private "view" field by reflection to reach the tab's view, for touch
     * listeners and visibility. It returns null for a null tab or when the field cannot be read.
     */
    private View getTabView(TabLayout.Tab tab){
        if(tab == null){
            return null;
        }
        View view = null;

        try {
            Field field = TabLayout.Tab.class.getDeclaredField("view");
            field.setAccessible(true);
            view = (View) field.get(tab);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Handles bus events on the main thread. EVENT_CODE_0089 carries the chosen receivers and
     * EVENT_CODE_00115 carries a new coin balance as text.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            // Replaces all receiver state with the chosen list. It is ignored until the avatar
            // adapter exists, which only happens in the chat room, chat video and connected-vice
            // live header.
            case "EVENT_CODE_0089":
                if (messageEvent.getData() instanceof List) {//选中的送礼对象
                    if (multiTypeAdapter == null) {
                        return;
                    }
                    List<GiftUsersMember> userInfos = (List<GiftUsersMember>) messageEvent.getData();
                    viceAOrAnchorNickname = "";
                    receiverAvatar = "";
                    mLiveUserId = "";
                    avatars.clear();
                    members.clear();
                    // An empty list leaves no receiver and updates the header to its prompt.
                    if (CheckNullUtils.isEmpty(userInfos)) {
                        updateTopView();
                        return;
                    }
                    members.addAll(userInfos);
                    mLiveUserId = getUserid(userInfos);
                    // One receiver supplies the name and avatar. Several receivers fill avatars
                    // with at most maxItem entries, e.g. 15 receivers and maxItem 11 show 11
                    // avatars.
                    if (userInfos.size() == 1) {
                        GiftUsersMember bean = userInfos.get(0);
                        viceAOrAnchorNickname = StringUtil.getNotNullString(bean.getNickname());
                        receiverAvatar = StringUtil.getNotNullString(bean.getAvatar());
                        avatars.add(bean);
                    } else if (userInfos.size() > maxItem) {
                        avatars.addAll(userInfos.subList(0, maxItem));
                    } else {
                        avatars.addAll(userInfos);
                    }
                    // The host learns of the new receiver ids and name through callback 20 on
                    // mCallback.
                    if (null != mCallback) {
                        mCallback.callback(20, mLiveUserId, viceAOrAnchorNickname,null);
                    }
                    updateTopView();
                    // A new receiver set ends any running combo.
                    timeCountReset();
                }
                break;
            // Replaces the local balance with the value in the event and updates the label. The
            // stored coin value is not written here.
            case "EVENT_CODE_00115":
                if(messageEvent.getData() instanceof String){
                    String gold = (String) messageEvent.getData();
                    goldRemains = StringUtil.cFloat(gold);
                    if (tvGoldCoin != null) {
                        tvGoldCoin.setText(CommonUtils.formatGoldCoin(String.valueOf(goldRemains)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins receiver ids. A single member gives that id alone. For several members each id is
     * followed by a comma, e.g. ids 1 and 2 give "1,2,". Java's split drops the trailing empty
     * field, so split(",") still counts two receivers.
     */
    private String getUserid(List<GiftUsersMember> userInfos) {
        StringBuilder userId = new StringBuilder();
        if (userInfos.size() > 1) {
            for (GiftUsersMember bean : userInfos) {
                userId.append(bean.getUserid()).append(",");
            }
            if (!StringUtil.stringNotEmpty(userId.toString())) {
                userId = new StringBuilder(userId.substring(userId.length() - 1));
            }
        } else if (userInfos.size() == 1) {
            GiftUsersMember bean = userInfos.get(0);
            userId = new StringBuilder(bean.getUserid());
        }
        return userId.toString();
    }

    /**
     * Closes the panel in the way each scene expects. New chat, chat room and live broadcast a
     * close notice with index 10, and new chat also asks NewChatActivity to close its half-screen
     * pad. Chat video removes the fragment through the manager from setManager and does nothing
     * without one.
     */
    private void closeFragment() {
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.ctx.sendBroadcast(intent);
                if (NewChatActivity.newChatActivity != null) {
                    NewChatActivity.newChatActivity.closeHalfScreenGiftPad();
                }
                break;
            // commitAllowingStateLoss lets the close go through even after the activity has saved
            // its state.
            case GIFT_SCENE_CHAT_VIDEO:
                if (manager != null) {
                    manager.popBackStack();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case GIFT_SCENE_CHAT_ROOM:
            case GIFT_SCENE_LIVE:
                Intent intentLive = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intentLive.putExtra("index", 10);
                ApplicationBase.ctx.sendBroadcast(intentLive);
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for one combo press. It returns whether the press was accepted, which decides
     * whether the countdown restarts.
     */
    public boolean switchHandleSend() {
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return false;
        }
        // GiftSendManager can stop a send to oneself before any scene logic runs.
        if(GiftSendManager.getInstance().checkInterceptorSendSelf(mLiveUserId)){
            return false;
        }
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                return handlerSelectedGiftFromChat(true);
            case GIFT_SCENE_CHAT_VIDEO:
                return handleSendFromVideo();
            case GIFT_SCENE_CHAT_ROOM:
                return handleSendFromRoom();
            case GIFT_SCENE_LIVE:
                return handleSendFromLive();
            default:
                return false;
        }
    }

    /**
     * Entry for the send button. It uses the explicit pick, or else stores the gift at the current
     * tab's static page and item into selectedGift. When neither exists it does nothing.
     */
    private void handleSendGift() {
        if(selectedGift != null){
            switchHandlerSelectedGift();
            return;
        }
        // Same lookup as findSelectedGift, but the result is stored before dispatch so every later
        // step sees the same gift.
        int selectedItem = -1, selectedPager = -1;
        if (LIVE_GIFT_SELECTED_CHECKED == 0) {
            selectedItem = LIVE_GIFT_SELECTED_ITEM;
            selectedPager = LIVE_GIFT_SELECTED_PAGER;
        } else if (LIVE_GIFT_SELECTED_CHECKED == 1) {
            selectedItem = LIVE_GIFT_NOBLE_SELECTED_ITEM;
            selectedPager = LIVE_GIFT_NOBLE_SELECTED_PAGER;
        }
        //给默认值
        if (selectedPager != -1 && selectedItem != -1) {
            if (giftListList != null && giftListList.size() > selectedPager) {
                List<Gift> gifts = giftListList.get(selectedPager);
                if (gifts != null && gifts.size() > selectedItem) {
                    selectedGift = gifts.get(selectedItem);
                    if (selectedGift != null) {
                        switchHandlerSelectedGift();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Checks shared by every scene's button send: network, the self-send interceptor, balance and
     * the veto, followed by the per-scene handler.
     */
    private void switchHandlerSelectedGift() {
        if (!NetState.CheckNetConnection(true)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            return;
        }
        if(GiftSendManager.getInstance().checkInterceptorSendSelf(mLiveUserId)){
            return;
        }
        if (selectedGift != null) {
            // Counts one receiver only. Example: price 10, count "3" and balance 25 need 30, so
            // the host gets callback 117. Chat room sends check the full receiver count again
            // later.
            float money = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
            if (goldRemains <= 0 || goldRemains < money) {
                if (null != mCallBack) {
                    mCallBack.callback(117, mLiveUserId,null,null);
                }
                return;
            }
            if (GiftFragmentManager.getInstance().checkAVSendGift(mContext, selectedGift, giftNum, goldRemains + "")) {
                return;
            }
        }
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                handlerSelectedGiftFromChat(false);
                break;
            case GIFT_SCENE_CHAT_VIDEO:
                handlerSelectedGiftFromVideo();
                break;
            case GIFT_SCENE_CHAT_ROOM:
                handlerSelectedGiftFromRoom();
                break;
            case GIFT_SCENE_LIVE:
                handlerSelectedGiftFromLive();
                break;
            default:
                break;
        }
    }

    /**
     * Re-entry point after the noble pre-check, the vcheck and the upgrade prompt. goOn true skips
     * the vcheck step in the video, room and live paths. For new chat, goOn is passed as
     * quickSend.
     */
    private void switchDoSend(boolean goOn) {
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
                doSendFromChat(goOn);
                break;
            case GIFT_SCENE_CHAT_VIDEO:
                doSendFromVideo(goOn);
                break;
            case GIFT_SCENE_CHAT_ROOM:
                doSendFromRoom(goOn);
                break;
            case GIFT_SCENE_LIVE:
                doSendFromLive(goOn);
                break;
            default:
                break;
        }
    }

    /**
     * Seeds the header with the receiver set through the setters before the view was built. It
     * needs a nickname, an id and the avatar adapter, otherwise it leaves the header untouched.
     */
    private void handleSelectedUser() {
        if(StringUtils.isEmpty(viceAOrAnchorNickname) || StringUtils.isEmpty(mLiveUserId) || multiTypeAdapter == null){
            return;
        }
        GiftUsersMember bean = new GiftUsersMember();
        bean.setAvatar(receiverAvatar);
        bean.setUserid(mLiveUserId);
        bean.setNickname(viceAOrAnchorNickname);
        avatars.clear();
        avatars.add(bean);
        members.clear();
        members.add(bean);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Three header states: nobody chosen shows a prompt; one receiver shows the avatar and name;
     * several show the avatars and a count. The adapter must exist whenever members is not empty.
     */
    private void updateTopView() {
        if (members.size() == 0) {
            tv_user_tips.setVisibility(View.VISIBLE);
            tv_user_tips.setText("选择送礼对象");
            rv_user_list.setVisibility(View.GONE);
            tv_user_number_tips.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.GONE);
            view_user_space.setVisibility(View.GONE);
        } else if (members.size() == 1) {
            tv_user_tips.setVisibility(View.VISIBLE);
            tv_user_tips.setText("送给");
            rv_user_list.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(members.get(0).getNickname());
            tv_user_number_tips.setVisibility(View.GONE);
            view_user_space.setVisibility(View.GONE);
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            tv_user_tips.setVisibility(View.VISIBLE);
            tv_user_tips.setText("送给");
            rv_user_list.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            tv_user_number_tips.setVisibility(View.VISIBLE);
            // More receivers than fit in the row get a prefix before the count, so the shown
            // avatars read as a subset.
            if (members.size() > maxItem) {
                tv_user_number_tips.setText("等" + members.size() + "位");
            } else {
                tv_user_number_tips.setText(members.size() + "位");
            }
            view_user_space.setVisibility(View.VISIBLE);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the dot directly as well, because selecting the page already shown fires no page-change
     * callback.
     */
    private void setCurrentItem(int position) {
        vpGift.setCurrentItem(position);
        setCurrentDot(position);
    }

    /**
     * Builds the horizontal avatar row on the avatars list, then sets maxItem from the screen:
     * (width − 140 dp) / 20 dp. Example: 1080 px at 3x density gives (1080 − 420) / 60 = 11
     * avatars.
     */
    private void initTopUserRecyclerview() {
        multiTypeAdapter = new MultiTypeAdapter(avatars);
        multiTypeAdapter.register(GiftUsersMember.class, new GiftCommonMemberAvatarBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_user_list.setLayoutManager(layoutManager);
        rv_user_list.setAdapter(multiTypeAdapter);
        //按屏幕宽度计算最多显示的头像数
        maxItem = (ApplicationBase.screen_width - DisplayUtils.dpToPx(ApplicationBase.ctx, 140)) / DisplayUtils.dpToPx(ApplicationBase.ctx, 20);
    }

    /**
     * Opens the member picker with the room id and the current receiver ids, using empty strings
     * when either is null.
     */
    private void showMember() {
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", StringUtils.getNotNullString(liveRoomId));
        intent.putExtra("KEY_USERIDS", StringUtils.getNotNullString(mLiveUserId));
        startActivity(intent);
    }

    /**
     * Resolves the gift to act on like findSelectedGift, but never writes into selectedGift, so an
     * airdrop check on click does not change the selection.
     */
    private Gift getRealSelectedGift() {
        if (selectedGift != null) {
            return selectedGift;
        }
        int selectedItem = -1, selectedPager = -1;
        if (LIVE_GIFT_SELECTED_CHECKED == 0) {
            selectedItem = LIVE_GIFT_SELECTED_ITEM;
            selectedPager = LIVE_GIFT_SELECTED_PAGER;
        } else if (LIVE_GIFT_SELECTED_CHECKED == 1) {
            selectedItem = LIVE_GIFT_NOBLE_SELECTED_ITEM;
            selectedPager = LIVE_GIFT_NOBLE_SELECTED_PAGER;
        }
        if (selectedPager != -1 && selectedItem != -1) {
            if (giftListList != null && giftListList.size() > selectedPager) {
                List<Gift> gifts = giftListList.get(selectedPager);
                if (gifts != null && gifts.size() > selectedItem) {
                    Gift tempGift = gifts.get(selectedItem);
                    if (tempGift != null) {
                        return tempGift;
                    }
                }
            }
        }
        return null;
    }

    private MultiTypeAdapter     multiTypeAdapter;
    /**
     * Starts the normal-list request with a scene-specific first argument plus the receiver and
     * room. The chat room also passes whether fromType is 2. The result returns as task 11.
     */
    private void switchGetGiftList() {
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
            case GIFT_SCENE_CHAT_VIDEO:
                new GetGiftListAsyncTask(getActivity(), this,listComeFrom).execute("4",mLiveUserId,liveRoomId);
                break;
            case GIFT_SCENE_CHAT_ROOM:
                new GetGiftListAsyncTask(getActivity(), this,listComeFrom,fromType == 2).execute("2",mLiveUserId,liveRoomId);
                break;
            case GIFT_SCENE_LIVE:
                new GetGiftListAsyncTask(getActivity(), this,listComeFrom).execute("2",mLiveUserId,liveRoomId);
                break;
            default:
                break;
        }

    }

    /**
     * Starts the noble-list request for the current receiver and room. The chat room adds the
     * fromType flag. The result returns as task 13.
     */
    private void switchGetNobleList() {
        switch (scene) {
            case GIFT_SCENE_NEW_CHAT:
            case GIFT_SCENE_CHAT_VIDEO:
            case GIFT_SCENE_LIVE:
                new GetNobleGiftListAsyncTask(getActivity(), this,listComeFrom).execute("3",mLiveUserId,liveRoomId);
                break;
            case GIFT_SCENE_CHAT_ROOM:
                new GetNobleGiftListAsyncTask(getActivity(), this,listComeFrom,fromType == 2).execute("3",mLiveUserId,liveRoomId);
                break;
            default:
                break;
        }
    }

    /**
     * Reads display flags from a list result. "gold_jump_type" "2" makes recharge open through the
     * host callback. "show_hongbao" "1" shows the red packet tab. In the live and chat room
     * scenes, "show_airdrop" "1" shows the airdrop tab. Bad JSON skips the flags, and resetNumber
     * always runs.
     */
    private void handleGiftViewShow(String result) {
        try {
            if (StringUtils.isNotEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                String gold_jump_type = jsonObject.optString("gold_jump_type");
                isGoldOpenDialog = "2".equals(gold_jump_type);
                String showIvRedPacket = jsonObject.optString("show_hongbao");
                // Tab 3 is the red packet tab from updateTab's fixed order; a hidden tab view
                // stays hidden unless the flag is "1".
                View redPackViewGroup = getTabView(tabLayout.getTabAt(3));
                if (redPackViewGroup != null) {
                    redPackViewGroup.setVisibility("1".equals(showIvRedPacket) ? View.VISIBLE : View.GONE);
                }
                // The airdrop tab is only managed in the live and chat room scenes; elsewhere it
                // keeps the hidden state updateTab gave it.
                if(GIFT_SCENE_LIVE.equals(scene) || GIFT_SCENE_CHAT_ROOM.equals(scene)){
                    String showAirDrop = jsonObject.optString("show_airdrop");
                    View airDropViewGroup = getTabView(tabLayout.getTabAt(4));
                    if (airDropViewGroup != null) {
                        airDropViewGroup.setVisibility("1".equals(showAirDrop) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even when parsing fails, so the count still follows the current gift's rules after
        // each list load.
        resetNumber();
    }

    /**
     * Reloads the local balance from the stored coin value without touching the label.
     */
    public void setGoldRemains() {
        this.goldRemains = CommonUtils.getGoldCoinF();
    }

    public void setSelfUser(UserInfo mSelfUser) {
        this.selfUser = mSelfUser;
    }

    private UserInfo otherUser;

    /**
     * Makes the other user the receiver, copying the id and, with nulls turned to empty strings,
     * the nickname and avatar. A null user leaves the receiver as it was.
     */
    public void setOtherUser(UserInfo otherUser) {
        this.otherUser = otherUser;
        if (otherUser != null) {
            mLiveUserId = otherUser.getUserid();
            viceAOrAnchorNickname = StringUtils.getNotNullString(otherUser.getNickname());
            receiverAvatar = StringUtils.getNotNullString(otherUser.getAvatar());
        }
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public void setUserIdAndName(String userid, String nickname) {
        mLiveUserId = userid;
        viceAOrAnchorNickname = nickname;
    }

    public void setUserIdAndName(String userid, String nickname, String avatar) {
        mLiveUserId = userid;
        viceAOrAnchorNickname = nickname;
        receiverAvatar = avatar;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    private              FastCallBack mCallBack;

    public void setCallBack(FastCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setDefault_giftid(String default_giftid) {
        this.default_giftid = default_giftid;
    }

    /**
     * Sets only the receiver id; the name and avatar come from setAnchorMicingUser or
     * setUserIdAndName.
     */
    public void setLiveAnchorId(String anchorId) {
        mLiveUserId = anchorId;
    }

    public void setOnGiftChatRoomLifeCycleListener(GiftChatRoomFragment.GiftChatRoomLifeCycleListener giftChatRoomLifeCycleListener) {
        this.giftChatRoomLifeCycleListener = giftChatRoomLifeCycleListener;
    }

    public void setReceiverAvatar(String receiverAvatar){
        this.receiverAvatar = receiverAvatar;
    }

    public void setmVisitant(String visitant) {
        this.mVisitant = visitant;
    }

    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    public void setMultiClickGiftNumBack(String multiClickGiftNumBack){
        this.multiClickGiftNumBack = multiClickGiftNumBack;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getMultiClickGiftNumBack(){
        return multiClickGiftNumBack;
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    /**
     * Takes the anchor's name and avatar for the header and gift records but not the id, which
     * setLiveAnchorId supplies.
     */
    public void setAnchorMicingUser(Micinguser anchorMicingUser) {
        this.anchorMicingUser = anchorMicingUser;
        if(anchorMicingUser != null){
            viceAOrAnchorNickname = anchorMicingUser.getNickname();
            receiverAvatar = anchorMicingUser.getAvatar();
        }
    }

    /**
     * Stores the vice mic user for initTop. The name and avatar are adopted only when that user is
     * already the receiver, so choosing the anchor keeps the anchor's details.
     */
    public void setViceMicingUser(Micinguser viceMicingUser) {
        this.viceMicingUser = viceMicingUser;
        if(viceMicingUser != null && mLiveUserId != null && mLiveUserId.equals(viceMicingUser.getUserid())){
            viceAOrAnchorNickname = viceMicingUser.getNickname();
            receiverAvatar = viceMicingUser.getAvatar();
        }
    }
}
