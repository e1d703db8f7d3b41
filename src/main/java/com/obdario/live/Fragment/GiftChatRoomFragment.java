/*
 * Chat-room gift panel: gift lists, read first from a per-user cache and then from tasks whose
 * results return through doAfterAscTask, are split into ViewPager pages of ten, and the chosen
 * gift is tracked through a selection broadcast and the shared GiftFragment page and slot statics.
 * Recipients, possibly a comma-joined list of user ids, arrive through setters, the family member
 * view or an EventBus event. Sending checks a locally tracked gold balance, deducts it at once and
 * passes the gift to GiftSendManager, or first runs a blind-box draw. A TimeCount countdown keeps
 * combo mode open so repeated presses add to one running total.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendMessageAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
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
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.family.adapter.binder.GiftMemberAvatarBinder;
import com.obdario.family.dao.FamilyMemberDao;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.XingguanEntity;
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
import com.obdario.live.utils.GiftSendManager;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送出礼物
 */

@BindEventMsg
public class GiftChatRoomFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener, TimeCount.OnTimeCountListener {

    public static final String TAG = "GiftChatRoomFragment";
    /**
     * Set true in onCreate and cleared in onPause and onDestroy, so within this class it turns
     * false on the first pause and only a newly created instance sets it back.
     */
    public static boolean isShowing = false;
    /**
     * Task ids that doAfterAscTask compares against to tell the regular list, gold balance and
     * noble list results apart.
     */
    public static final int LIVE_GIFT_LIST = 11;
    public static final int LIVE_GET_GOLD_COIN = 12;
    public static final int LIVE_NOBLE_GIFT_LIST = 13;
    /**
     * Number of countdown ticks in one combo window; 200 equals GIFT_COUNT_DOWN_TIME (20000)
     * divided by the 100 passed as the second TimeCount argument in onCreateView.
     */
    public static final int GIFT_COUNT_DOWN = 200;
    public static final int GIFT_COUNT_DOWN_TIME = 20000;
    /**
     * Five dp converted to pixels; the avatar strip applies it as a negative left offset so
     * recipient avatars overlap.
     */
    private static final int ITEM_OFFSET = AppTool.dip2px(ApplicationBase.ctx, 5.0F);

    private View view;
    private RecyclerView recyclerView_avatar;
    private ImageView iv_banner;
    private RadioGroup rgSelect;
    private RadioButton rbSelect1, rbSelect2, rbSelect3, rbSelect4;
    private RadioButton rb_red_packet;
    private RelativeLayout rel_live_present_as_a_gift;
    private FamilyGiftMemberView mFamilyGiftMemberView;

    private RelativeLayout rel_gift_root;
    private TextView tvMoreGift;
    private LinearLayout llGiftNumber;
    private TextView tvGiftNumber;
    private RelativeLayout rel_vice_anchor_info;
    private ViewPager vpGift;

    private com.obdario.common.interfaces.FastCallBack mCallBack;
    private Button btnGift;
    private LinearLayout llGiftMulti;
    private TextView tvTimeCount;
    private TextView tvGoldCoin;
    private LinearLayout llLiveDot;
    private LinearLayout llRecharge;
    private TextView tvRechage;
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_ranking_contribute;
    private LinearLayout layout_ranking_contribute;
    private LinearLayout rl_gift_total;
    private ConstraintLayout cl_users;
    private String mReceiverId;

    /**
     * Remaining combo ticks shown in tvTimeCount; onTick counts it down to zero, and timeStart and
     * timeCountReset put it back to GIFT_COUNT_DOWN.
     */
    private int countTimeAll;
    /**
     * One indicator view per gift page, rebuilt by initDots whenever the pages change; the enabled
     * flag marks the current page.
     */
    private View[] dots;
    private DisplayImageOptions userRoundOptions = null;
    /**
     * Page under construction while initGift splits gifts; once a page holds ten gifts it is added
     * to giftListList and this field is replaced by a fresh list.
     */
    private List<Gift> giftList = new ArrayList<Gift>();
    /**
     * Pages of at most ten gifts; the same list object is handed to LiveGiftPagerAdapter, so
     * initGift refills it in place and a notifyDataSetChanged shows the new pages.
     */
    private List<List<Gift>> giftListList = new ArrayList<List<Gift>>();
    /**
     * Gift the user picked; null until a selection broadcast arrives, and isSelectedBlindBoxGift
     * and handleSendGift fill it from the GiftFragment statics when it is still null.
     */
    private Gift selectedGift;
    private LiveGiftPagerAdapter mLiveGiftPagerAdapter;
    private TimeCount mTimeCount;

    /**
     * Running combo total: doSend starts it at the chosen quantity, each combo press in handleSend
     * adds the quantity again, and timeCountReset sets it back to zero.
     */
    private int multiClickGiftNum = 0;
    private String liveRoomId;
    private String mVisitant="";
    private String mRole;
    /**
     * Local gold balance used for all affordability checks; seeded from CommonUtils, lowered by
     * reduceGoldCoin before the server answers, and refreshed by the gold task.
     */
    private float goldRemains = 0.0f;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Recipients shown in the avatar strip, capped at four by onMessageEvent, while members keeps
     * the full list that is passed to GiftSendManager.
     */
    private List<GiftUsersMember> avatars = new ArrayList<>();
    private List<GiftUsersMember> members = new ArrayList<>();
    /**
     * Gift id that initGift looks for so its page and slot can be written to the GiftFragment
     * statics and preselected.
     */
    private String default_giftid="";
    /**
     * A value of 2 sets the boolean flag passed to both list tasks, and a value of 0 makes a
     * blind-box draw report "family" as its origin instead of "roomchat".
     */
    private int fromType;
    private String familyId;
    private DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;
    private CustomObdarioDialogs customObdarioDialogs;
    /**
     * Set by handleSend when it raises the low-balance callback, so further presses do not raise
     * it again; this class never clears it, and it is public so callers can.
     */
    public boolean isIsShowingRechargeDialog = false;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setDefault_giftid(String default_giftid) {
        this.default_giftid = default_giftid;
    }

    public void setmVisitant(String mVisitant) {
        this.mVisitant = mVisitant;
    }

    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    /**
     * Stores a string quantity in multiClickGiftNumBack (default "1"), which only this setter and
     * its getter touch in this class.
     */
    public void setMultiClickGiftNumBack(String multiClickGiftNum) {
        this.multiClickGiftNumBack = multiClickGiftNum;
    }

    public String getMultiClickGiftNumBack() {
        return multiClickGiftNumBack;
    }

    /**
     * Selection broadcast handler: takes the gift from the "live_selected_gift" extra, switches
     * back to the single send button, and shows the quantity picker only for gifts that allow
     * multiples.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {

                RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_SELECTED_UPDATE ");

                // Pages are refreshed before the new gift is read, so the grid redraws even when
                // the extra carries no gift.
                notifyDataSetChanged();
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    showBtnGift();
                    // Quantity picker shown for animation type "0" or "1" or a price above 100; a
                    // price of "150" shows it, while "100" with animation type "2" hides it.
                    if ("0".equals(selectedGift.getAnim_type()) || "1".equals(selectedGift.getAnim_type())
                            || StringUtil.cLong(selectedGift.getPrice()) > 100) {
                        llGiftNumber.setVisibility(View.VISIBLE);
                    } else {
                        llGiftNumber.setVisibility(View.GONE);
                    }
                }
                // Runs even when no gift came with the intent; findSelectedGift then falls back to
                // the GiftFragment statics, and a blind-box gift forces the quantity back to 1.
                resetNumber();
            }
        }
    };
    /**
     * Written into the chat message JSON as its "Type" field.
     */
    private String isCheckedAllType = "";
    private String mLiveUserId = "";
    private Gson mGson = new Gson();
    private String multiClickGiftNumBack = "1";
    /**
     * Per-send quantity as text, default "1"; set by the quantity popup or input dialog and forced
     * to "1" for blind-box gifts and for gifts without combo support.
     */
    private String giftNum = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the saved fragments key stops the FragmentManager from restoring child
        // fragments from the old state, so the pager adapter builds its pages afresh.
        if (null != savedInstanceState) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        this.countTimeAll = GIFT_COUNT_DOWN;
        // Rounded corners of 180 dp on the avatar make it display as a circle; RGB_565 halves the
        // bitmap memory of ARGB_8888.
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 180.0F))).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        isShowing = true;
        // Registered on the hosting activity here and unregistered in onDestroy, so the receiver
        // lives for the whole fragment lifetime, not just while the view exists.
        registerBroadcast();
    }

    /**
     * Builds the chat receiver id from the room id and the logged-in user id, e.g. room "42" and
     * user "7" give "roomchat_42_7". onCreateView hands liveRoomId to the family member view, so
     * this should run before the view is created.
     */
    public void setRoomid(String roomid) {
        this.liveRoomId = roomid;
        mReceiverId = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    /**
     * The label is updated only when the view already exists; otherwise handleSelectedUser applies
     * the name, avatar and id when onCreateView runs.
     */
    public void setUserIdAndName(String userId, String name,String avatar) {
        mLiveUserId = userId;
        viceAOrAnchorNickname = name;
        receiverAvatar=avatar;
        if (StringUtil.stringNotEmpty(mLiveUserId) && tv_nickname != null && StringUtil.stringNotEmpty(viceAOrAnchorNickname)) {
            tv_nickname.setText(viceAOrAnchorNickname);
        }
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setCallBack(com.obdario.common.interfaces.FastCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Changes only the recipient id; the nickname and avatar shown keep their earlier values.
     */
    public void setLiveAnchorId(String liveAnchorId) {
        mLiveUserId = liveAnchorId;
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent and returned as is, so setup, task
        // launches and listener wiring run once per fragment instance rather than on every view
        // creation.
        if (view != null) {
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_live_gift_for_chatroom, container, false);
            recyclerView_avatar = view.findViewById(R.id.recyclerView_avatar);
            // Every avatar except the first gets a negative left offset, so with three avatars the
            // second and third each slide ITEM_OFFSET pixels over their left neighbour.
            recyclerView_avatar.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition != 0) {
                        outRect.left = -ITEM_OFFSET;
                    }
                }
            });
            multiTypeAdapter = new MultiTypeAdapter(avatars);
            multiTypeAdapter.register(GiftUsersMember.class, new GiftMemberAvatarBinder());
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_avatar.setLayoutManager(manager);
            recyclerView_avatar.setAdapter(multiTypeAdapter);
            iv_banner = view.findViewById(R.id.iv_banner);
            rgSelect = view.findViewById(R.id.rg_select);
            rbSelect1 = view.findViewById(R.id.rb_select1);
            rbSelect2 = view.findViewById(R.id.rb_select2);
            rbSelect4 = view.findViewById(R.id.rb_select4);
            rbSelect3 = view.findViewById(R.id.rb_select3);
            rb_red_packet = view.findViewById(R.id.rb_red_packet);
            // Tab switch: the regular tab (parameter "2") and the noble tab (parameter "3") set
            // GiftFragment.LIVE_GIFT_SELECTED_CHECKED to 0 or 1, which decides which page and slot
            // statics later lookups read, and clear the selection.
            rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1: {
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;
                            // Cached pages are shown first so the grid is not empty while the
                            // network list loads; the task result later rebuilds the pages through
                            // doAfterAscTask.
                            getGiftListCacheData();
                            new GetGiftListAsyncTask(getActivity(), GiftChatRoomFragment.this, "chatroom", fromType == 2)
                                    .execute("2", mLiveUserId, liveRoomId);
                            selectedGift = null;
                            showBtnGift();
                            break;
                        }
                        case R.id.rb_select4: {
                            GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 1;
                            getNobleGiftListCacheData();
                            new GetNobleGiftListAsyncTask(getActivity(), GiftChatRoomFragment.this, "chatroom", fromType == 2)
                                    .execute("3", mLiveUserId, liveRoomId);
                            selectedGift = null;
                            showBtnGift();
                            break;
                        }
                        case R.id.rb_select3: {
                            // This tab needs a recipient first; without one it is unchecked again
                            // and the member picker opens instead of raising callback 119.
                            if (StringUtil.stringEmpty(mLiveUserId)) {
                                ToastUtil.showToast("请先选择送礼对象");
                                rbSelect3.setChecked(false);
                                showMember();
                                return;
                            }
                            if (mCallBack != null) {
                                mCallBack.callback(119, mLiveUserId, null, null);
                            }
                            break;
                        }
                        // The red-packet gift goes out as the same selection broadcast, so the
                        // receiver above handles it like any other gift choice.
                        case R.id.rb_red_packet: {
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
                            intent.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
                            ApplicationBase.ctx.sendBroadcast(intent);
                            break;
                        }
                    }
                }
            });
            rel_live_present_as_a_gift = view.findViewById(R.id.rel_live_present_as_a_gift);
            rel_live_present_as_a_gift.setOnClickListener(this);
            mFamilyGiftMemberView = view.findViewById(R.id.familyGiftMemberView);
            // Recipient picks in the family member view come back through mGiftCallback; the room
            // id passed next is whatever setRoomid stored before this point.
            mFamilyGiftMemberView.setmCallback(mGiftCallback);
            mFamilyGiftMemberView.setRoomId(liveRoomId);
            rel_gift_root = view.findViewById(R.id.rel_gift_root);
            rel_gift_root.setOnClickListener(this);
            rl_gift_total = view.findViewById(R.id.rl_gift_total);
            cl_users = view.findViewById(R.id.cl_users);
            cl_users.setOnClickListener(this);
            tvMoreGift = view.findViewById(R.id.tv_more_gift);
            tvMoreGift.setOnClickListener(this);
            llGiftNumber = view.findViewById(R.id.ll_gift_number);
            llGiftNumber.setOnClickListener(this);
            tvGiftNumber = view.findViewById(R.id.tv_gift_number);
            rel_vice_anchor_info = view.findViewById(R.id.rel_vice_anchor_info);
            // The recipient info block is hidden when the recipient is the logged-in user; the
            // same rule is applied again after the avatar is loaded below.
            if (StringUtil.stringNotEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                //自己是主播时隐藏
                rel_vice_anchor_info.setVisibility(View.GONE);
            } else {
                rel_vice_anchor_info.setVisibility(View.VISIBLE);
            }
            vpGift = view.findViewById(R.id.vp_live_gift);
            // On each page change the matching dot is lit and the page is stored in the regular or
            // noble page static, depending on which tab is active.
            vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setCurrentDot(position);
                    if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                        GiftFragment.LIVE_GIFT_SELECTED_PAGER = position;
                    } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                        GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //礼物赠送
            btnGift = view.findViewById(R.id.btn_live_send_gift);
            btnGift.setOnClickListener(this);
            llGiftMulti = view.findViewById(R.id.ll_live_send_gift_multi);
            // Combo button: each finger-down restarts the countdown and sends one more round;
            // returning true consumes the whole gesture so no click handler runs.
            llGiftMulti.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        timeStart();
                        handleSend();
                    }
                    return true;
                }
            });
            tvTimeCount = view.findViewById(R.id.tv_live_time_count);
            tvTimeCount.setText(countTimeAll + "");
            tvGoldCoin = view.findViewById(R.id.tv_live_goldcoin);
            llLiveDot = view.findViewById(R.id.ll_live_dot);
            tvRechage = view.findViewById(R.id.tv_rechage);
            llRecharge = view.findViewById(R.id.ll_live_recharge);
            tv_nickname = view.findViewById(com.talraro.jy.R.id.tv_nickname);
            iv_avatar = view.findViewById(com.talraro.jy.R.id.iv_avatar);
            iv_avatar.setOnClickListener(this);
            tv_ranking_contribute = view.findViewById(R.id.tv_ranking_contribute);
            layout_ranking_contribute = view.findViewById(R.id.layout_ranking_contribute);
            // Avatar comes from viceAvatar, set through setViceAvatar, so it must be set before
            // the view is created to appear here.
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(viceAvatar)?"":viceAvatar, iv_avatar, userRoundOptions);
            rel_vice_anchor_info.setVisibility(StringUtil.stringNotEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserLoginInfo().getUserid()) ? View.GONE : View.VISIBLE);
            tv_ranking_contribute.setOnClickListener(this);
            layout_ranking_contribute.setOnClickListener(this);
            llRecharge.setOnClickListener(this);
            // The adapter receives giftListList itself, not a copy, which is why initGift clears
            // and refills that same list instead of assigning a new one.
            mLiveGiftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 1, getChildFragmentManager(), giftListList);
            vpGift.setAdapter(mLiveGiftPagerAdapter);
            // Load order: cached gift pages, a new TimeCount, the network gift list, the cached
            // balance, the preset recipient, then the network balance, which overwrites the cached
            // one when it arrives.
            getGiftListCacheData();
            mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
            mTimeCount.setOnTimeCountListener(this);
            new GetGiftListAsyncTask(getActivity(), this, "chatroom", fromType == 2)
                    .execute("2", mLiveUserId, liveRoomId);
            tvGoldCoin.setText(CommonUtils.getGoldCoinString(true));
            goldRemains = CommonUtils.getGoldCoinF();
            handleSelectedUser();
            new GetGoldCoinAsyncTask(this).execute("goldcoin");
        }
        return view;
    }

    /**
     * Applies a recipient passed through setters before the view existed; the avatar strip and
     * member list are filled only when the id and avatar are both set, and then hold just this one
     * recipient.
     */
    private void handleSelectedUser() {
        if (!StringUtil.stringEmpty(viceAOrAnchorNickname)) {
            tv_nickname.setText(viceAOrAnchorNickname);
            if(StringUtils.stringEmpty(mLiveUserId) || StringUtils.stringEmpty(receiverAvatar)){
                return;
            }
            if (multiTypeAdapter == null) return;
            GiftUsersMember giftUsersMember = new GiftUsersMember();
            giftUsersMember.setAvatar(receiverAvatar);
            giftUsersMember.setUserid(mLiveUserId);
            giftUsersMember.setNickname(viceAOrAnchorNickname);
            avatars.clear();
            avatars.add(giftUsersMember);
            members.clear();
            members.add(giftUsersMember);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cache is keyed per user id; the stored page is restored only when it is below the page
     * count, e.g. a stored page 3 with two pages is ignored.
     */
    private void getGiftListCacheData() {
        String cache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_GIFT_LIST_CACHE_chatroom");
        if (!StringUtil.StringEmpty(cache)) {
            List<Gift> giftList = handleGiftBean(cache);
            initGift(giftList);
            initDots();
            notifyDataSetChanged();
            if (GiftFragment.LIVE_GIFT_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
                vpGift.setCurrentItem(GiftFragment.LIVE_GIFT_SELECTED_PAGER);
            }
            CommonUtils.showRedPacketRb(rb_red_packet, cache);
            resetNumber();
        }
    }

    /**
     * The selection broadcast can arrive before onCreateView has built the pager, so both the
     * adapter and the pager must exist before a refresh.
     */
    private void notifyDataSetChanged() {
        if (mLiveGiftPagerAdapter == null) return;
        if (vpGift == null) return;
        mLiveGiftPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Noble variant of the cache load; while the noble tab is checked one extra Gift with an empty
     * name is appended, so 20 noble gifts become 21 entries on three pages.
     */
    private void getNobleGiftListCacheData() {
        String cache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_chatroom");
        if (!StringUtil.StringEmpty(cache)) {
            List<Gift> giftList = handleGiftBean(cache);
            if (rbSelect4.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                giftList.add(gift);
            }
            initGift(giftList);
            initDots();
            notifyDataSetChanged();
            CommonUtils.showRedPacketRb(rb_red_packet, cache);
            resetNumber();
        }
    }

    /**
     * 将礼物数据根据不同类型归类到一起
     *
     * @param sResult
     */
    private List<Gift> handleGiftBean(String sResult) {
        List<Gift> giftList = new ArrayList<>();
        GiftPannelHelper.handleGiftDataBean(getActivity(), sResult, giftList, iv_banner);
        return giftList;
    }

    /**
     * 初始化礼物存储对象
     */

    private void initGift(List<Gift> List) {

        this.giftList.clear();
        this.giftListList.clear();

        for (int i = 0; i < List.size(); i++) {

            Gift gift = List.get(i);
            this.giftList.add(gift);
            // Slot within the current page and index of the current page, both read before the
            // page may be closed below, so gift index 12 gets page 1, slot 2.
            int position = this.giftList.size() - 1;
            int pager = this.giftListList.size();
            if (i % 10 == 9) {
                this.giftListList.add(giftList);
                this.giftList = new ArrayList<Gift>();
            } else if (i == List.size() - 1) {
                this.giftListList.add(giftList);
            }

            // Matching the default gift id writes its page and slot into the regular-tab statics,
            // which then restore the pager position and drive findSelectedGift.
            if (StringUtil.getNotNullString(default_giftid).equals(gift.getId())) {
                GiftFragment.LIVE_GIFT_SELECTED_PAGER = pager;
                GiftFragment.LIVE_GIFT_SELECTED_ITEM = position;
            }
        }
        // The first gift decides whether the quantity picker shows, using the same anim_type and
        // price-above-100 rule as the selection broadcast.
        if (List.size() > 0) {
            Gift gift = List.get(0);
            if (gift != null) {
                if ("0".equals(gift.getAnim_type()) || "1".equals(gift.getAnim_type())
                        || StringUtil.cLong(gift.getPrice()) > 100) {
                    llGiftNumber.setVisibility(View.VISIBLE);
                } else {
                    llGiftNumber.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化原点
     */
    private void initDots() {
        llLiveDot.removeAllViews();
        dots = new View[giftListList.size()];
        int size = AppTool.dip2px(getActivity(), 5.0f);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new View(getActivity());
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.rightMargin = 9;
            mLayoutParams.leftMargin = 9;
            mLayoutParams.width = size;
            mLayoutParams.height = size;
            dots[i].setLayoutParams(mLayoutParams);
            dots[i].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            if (i == 0) {
                dots[i].setEnabled(true);
            } else {
                dots[i].setEnabled(false);
            }
            llLiveDot.addView(dots[i]);
        }
    }

    /**
     * 选中原点
     */
    private void setCurrentDot(int position) {
        // Out-of-range positions are ignored, which also covers the case where there are no pages
        // and dots is empty.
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
    public void onVisible(boolean isFirstVisible) {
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
     * 显示礼物单选
     */

    private void showBtnGift() {
        AppLogs.PrintLog("Ryan", "showBtnGift");
        btnGift.setVisibility(View.VISIBLE);
        llGiftMulti.setVisibility(View.GONE);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> paramsMap) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> paramsMap) {

    }

    /**
     * Task results arrive here; a detached fragment returns at once, since dialogs and list
     * rebuilding need the activity.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> paramsMap) {
        if (getActivity() == null) {
            return;
        }
        // Regular list: rebuild pages and dots, restore the stored page when it is in range, then
        // re-check the quantity rule and the red-packet tab.
        if (taskID == LIVE_GIFT_LIST) {
            String sResult = (String) paramsMap.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> giftList = handleGiftBean(sResult);
                initGift(giftList);
                initDots();
                if (mLiveGiftPagerAdapter != null) {
                    mLiveGiftPagerAdapter.notifyDataSetChanged();
                    if (GiftFragment.LIVE_GIFT_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
                        vpGift.setCurrentItem(GiftFragment.LIVE_GIFT_SELECTED_PAGER);
                    }
                }
                resetNumber();
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
            }
        } else if (taskID == LIVE_NOBLE_GIFT_LIST) {
            // Noble list: same rebuild as getNobleGiftListCacheData, including the extra
            // empty-named gift while the noble tab is checked, but without restoring a stored
            // page.
            String sResult = (String) paramsMap.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<Gift> giftList = handleGiftBean(sResult);
                if (rbSelect4.isChecked()) {
                    Gift gift = new Gift();
                    gift.setName("");
                    giftList.add(gift);
                }
                initGift(giftList);
                initDots();
                notifyDataSetChanged();
                resetNumber();
                CommonUtils.showRedPacketRb(rb_red_packet, sResult);
            }
        } else if (taskID == LIVE_GET_GOLD_COIN) {
            // Balance reply: the label, the global gold cache and the user info take the server
            // value, then goldRemains is re-read from CommonUtils so all four agree.
            String sResult = (String) paramsMap.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                GoldCoinJiFenEntity entity = new ParseServerInfo().parserGoldCoinJifenInfo(sResult);
                if (entity != null && !StringUtil.stringEmpty(entity.getGoldcoin())) {
                    tvGoldCoin.setText(entity.getGoldcoin());
                    CommonUtils.updateGoldCoin(entity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(entity.getGoldcoin());
                    goldRemains = CommonUtils.getGoldCoinF();
                }
            }
        } else if (taskID == 1) {
            // Result carrying a DialogInfo: a null value shows a failure toast, status "0" shows a
            // tip dialog whose OK button opens the dialog's tag, and any other status goes
            // straight to sending.
            final DialogInfo dialogInfo = (DialogInfo) paramsMap.get("dialogInfo");
            String type = (String) paramsMap.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
            } else {
                if (dialogInfo.getStatus().equals("0")) {
                    //弹出提示
                    final LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                    tipsDialog.setTitle("温馨提示");
                    tipsDialog.setContent(dialogInfo.getText());
                    tipsDialog.setCancel_text(dialogInfo.getButton_cancel());
                    tipsDialog.setOk_text(dialogInfo.getButton_ok());
                    tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                        @Override
                        public void ok(String data) {
                            ParseJsonData.parseWebViewTag(dialogInfo.getTag(), getActivity());
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                    tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

                } else {
                    // doSend(false) keeps the vcheck pre-check in force for this path.
                    doSend(false);
                }
            }

        }
    }


    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> paramsMap) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The air-drop test runs before the recipient check and uses getRealSelectedGift, so a
            // gift picked only through the statics is still recognised.
            case R.id.btn_live_send_gift: //赠送
                if (AirDropUtils.checkGiftIsAirDrop(getRealSelectedGift())) {
                    //召唤空投工具
                    if (mCallBack != null) {
                        mCallBack.callback(1015, null);
                    }
                    return;
                }
                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    showMember();
                    return;
                }
                handleSendGift();
                break;
            case R.id.rel_gift_root:
                // Tapping the panel background asks the host, by broadcast with index 10, to close
                // the gift panel.
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 10);
                ApplicationBase.ctx.sendBroadcast(intent);//赠送礼物界面，点击更多区域，就关闭掉界面
                break;
            case R.id.tv_more_gift:
                // The more-gifts link needs a recipient; unlike the matching tab it only shows the
                // toast and does not open the member picker.
                if (StringUtil.stringEmpty(mLiveUserId)) {
                    ToastUtil.showToast("请先选择送礼对象");
                    return;
                }
                if (mCallBack != null) {
                    mCallBack.callback(119, mLiveUserId, null, null);
                }
                break;
            case R.id.ll_live_recharge:
                CommonUtils.goRechargeCoinsActivity(getActivity());
                break;
            // Quantity picker; showDefaultGiftNumberListPop refuses for blind-box gifts.
            case R.id.ll_gift_number: //礼物数量选择
                showDefaultGiftNumberListPop();
                break;
            case com.talraro.jy.R.id.iv_avatar:
                if (mCallBack != null) {
                    mCallBack.callback(1006, mLiveUserId);
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (mCallBack != null) {
                    mCallBack.callback(125, mLiveUserId, null, null);
                }
                break;
            case R.id.cl_users:
                showMember();
                break;
        }
    }

    /**
     * Opens the member list screen with the room id and the current comma-joined recipient ids,
     * substituting non-null strings for null.
     */
    private void showMember() {
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", StringUtil.getNotNullString(liveRoomId));
        intent.putExtra("KEY_USERIDS", StringUtil.getNotNullString(mLiveUserId));
        startActivity(intent);
    }

    /**
     * Cancels any running countdown and starts a full one from 200 ticks, so each combo press
     * extends the window rather than adding a second timer.
     */
    private void timeStart() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            countTimeAll = GIFT_COUNT_DOWN;
            tvTimeCount.setText(countTimeAll + "");
            mTimeCount.start();
        }
    }

    /**
     * 重置可用金币
     */
    public void setGoldRemains() {
        goldRemains = CommonUtils.getGoldCoinF();
    }

    /**
     * Combo press handler: needs a selected gift with a price, applies the blind-box rules, then
     * checks the balance against price times quantity. With price 10, quantity "5" and 40 gold, 40
     * < 50 raises callback 117 once and sends nothing.
     */
    public void handleSend() {
        RensaVioLog.d(TAG, "送礼物", "handleSend");
        if (this.selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
            return;
        }
        if (isSelectedBlindBoxGift()) {
            if (!isPassWithBlindBox()) {
                return;
            }
        }
        if (this.goldRemains <= 0 || this.goldRemains < StringUtil.cFloat(this.selectedGift.getPrice()) * StringUtil.cInt(giftNum)) {
            if (mCallBack != null) {
                if (isIsShowingRechargeDialog) {
                    return;
                }
                RensaVioLog.d(TAG, "送礼物", "mCallBack 117");
                isIsShowingRechargeDialog = true;
                mCallBack.callback(117, mLiveUserId, null, null);
            }
            return;
        }
        // A blind box draws nothing while a draw is in flight or offline (sendBlindBoxGift only
        // shows why), so the combo total stays as it is.
        if (isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))) {
            sendBlindBoxGift();
            return;
        }
        // Each press adds the quantity to the running total, e.g. quantity "10" started by doSend
        // at 10 and pressed twice more reaches 30. An empty quantity counts as 1.
        if (!StringUtil.stringEmpty(giftNum)) {
            multiClickGiftNum += Integer.parseInt(giftNum);
        } else {
            multiClickGiftNum += 1;
        }
        RensaVioLog.d(TAG, "送礼物", "handleSend 准备计算金币");
        // Blind boxes go through the draw task, which deducts gold on success; other gifts are
        // deducted locally first and then queued.
        if (isSelectedBlindBoxGift()) {
            sendBlindBoxGift();
        } else {
            reduceGoldCoin();
            sendGift();
        }
    }

    /**
     * Starts PreNobleGiftAsyncTask with this fragment as the callback; the branch in
     * doAfterAscTask that reads dialogInfo then either shows a tip or sends.
     */
    public void getDialogInfo(String type) {
        new PreNobleGiftAsyncTask(this).execute(type);
    }

    /**
     * 重置礼物数量
     */
    private void resetNumber() {
        Gift selectGift = findSelectedGift();
        if (ChatHelper.isBlindBoxGift(selectGift)) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
        }
    }

    /**
     * Returns selectedGift when set, otherwise the gift at the page and slot statics of the active
     * tab, e.g. page 1 slot 3 gives giftListList[1][3]. Indexes out of range, or a tab index other
     * than 0 or 1, give null. Nothing is stored.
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
            if (selectedPager != -1 && selectedItem != -1 && giftListList != null && giftListList.size() > selectedPager) {

                List<Gift> gifts = giftListList.get(selectedPager);
                if (gifts != null && gifts.size() > selectedItem) {
                    selectGift = gifts.get(selectedItem);
                }
            }
        }
        return selectGift;
    }

    /**
     * Has a side effect: when no gift is selected, the lookup result is stored into selectedGift,
     * so later code sees the statics-based gift as the selection.
     */
    private boolean isSelectedBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return ChatHelper.isBlindBoxGift(selectedGift);
    }

    /**
     * Blind-box rules: more than one unit resets the quantity to 1 and refuses; a comma in the
     * recipient ids means several people and refuses; a gift with send_self "0" cannot go to the
     * logged-in user. Each refusal shows a toast and returns false.
     */
    private boolean isPassWithBlindBox() {
        if (Integer.parseInt(giftNum) > 1) {
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return false;
        }
        if (StringUtils.getNotNullString(mLiveUserId).contains(",")) {
            ToastHelper.showDefaultToast("盲盒礼物单次只能送给一个人哦");
            return false;
        }
        if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())) {
            ToastHelper.showDefaultToast("幸运盲盒不能送自己哦");
            return false;
        }
        return true;
    }

    /**
     * True while a blind-box draw request is running; it blocks a second draw and the local
     * deduction, and both the success and error callbacks clear it.
     */
    private boolean isGetBlindBoxGift;

    // 盲盒礼物发送
    private void sendBlindBoxGift() {
        if (selectedGift == null) return;
        if (StringUtils.isEmpty(mLiveUserId)) {
            return;
        }
        if (StringUtil.cInt(giftNum) > 1) {
            //盲盒单个发送
            giftNum = "1";
            tvGiftNumber.setText(giftNum);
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
        // fromType 0 reports "family" as the origin; every other value reports "roomchat".
        String comeFrom = (fromType == 0 ? "family" : "roomchat");
        String multi = selectedGift.getMulti();
        // The price and multi flag are read before the request, so the deduction and combo switch
        // use the gift that was selected when the draw began.
        final float cost = StringUtil.cFloat(selectedGift.getPrice());
        GetBlindBoxGiftAsyncTask.createBuilder(selectedGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                reduceGoldCoin(cost);
                if (bean.data != null) {
                    // The drawn gift's blind-box image is blanked before it is queued as a single
                    // unit.
                    bean.data.setBlind_box_image("");
                    sendGift(bean.data);
                }
                // The callback can fire after the view is gone, so view updates stop here while
                // the gold deduction and queueing above still happen.
                if (view == null) return;
                if ("1".equals(multi)) {
                    btnGift.setVisibility(View.GONE);
                    llGiftMulti.setVisibility(View.VISIBLE);
                    timeStart();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                if (errorItem != null) {
                    handleErrorAction(errorItem);
                }
                if (view == null) return;
                // A failed draw ends any combo in progress: the timer stops, the total returns to
                // zero and the single send button comes back.
                timeCountReset();
            }
        }).setToUserId(toUserId).setComeFrom(comeFrom).build().execute();
    }

    /**
     * Queues a blind-box result as quantity "1", combo count 1, with the flag set to true and an
     * empty avatar, for all current members.
     */
    private void sendGift(Gift item) {
        GiftSendManager.getInstance().addIntoList(item, mLiveUserId, viceAOrAnchorNickname, "", "1", 1, true, members);
    }

    /**
     * Send-button path: when nothing is selected yet, the gift is looked up from the active tab's
     * page and slot statics and stored before handling; an unresolvable lookup sends nothing.
     */
    private void handleSendGift() {
        if (selectedGift == null) {
            int selectedItem = -1;
            int selectedPager = -1;
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                selectedItem = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                selectedItem = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
                selectedPager = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
            }
            if (selectedPager != -1 && selectedItem != -1 && giftListList != null && giftListList.size() > selectedPager) {
                List<Gift> gifts = giftListList.get(selectedPager);
                if (gifts != null && gifts.size() > selectedItem) {
                    selectedGift = gifts.get(selectedItem);
                    if (selectedGift != null) {
                        handlerSelectedGift();
                    }
                }
            }
        } else {
            handlerSelectedGift();
        }
    }

    /**
     * Deducts price times quantity times recipient count, e.g. ids "11,12,13", price "20" and
     * quantity "2" take 120 gold. Empty ids count as one recipient, and nothing is deducted while
     * a blind-box draw is running.
     */
    private void reduceGoldCoin() {
        if (isSelectedBlindBoxGift() && isGetBlindBoxGift) {
            return;
        }
        int size;
        if (!StringUtil.stringEmpty(mLiveUserId)) {
            String[] split = StringUtil.getNotNullString(mLiveUserId).split(",");
            if (CheckNullUtils.isNotEmpty(split)) {
                size = split.length;
            } else {
                size = 1;
            }
        } else {
            size = 1;
        }

        RensaVioLog.d(TAG, "COUNT==" + size);
        int giftnum = 1;
        if (!StringUtil.stringEmpty(giftNum)) {
            giftnum = Integer.parseInt(giftNum);
        }

        reduceGoldCoin(StringUtil.cFloat(selectedGift.getPrice()) * giftnum * size);
    }

    /**
     * Lowers the local balance by cost and writes it to the global gold cache, the user info and
     * the label; the value is not clamped, so it can go below zero.
     */
    private void reduceGoldCoin(float cost) {
        goldRemains -= cost;

        CommonUtils.updateGoldCoin(goldRemains + "");
        ApplicationBase.getUserInfo().setGold(goldRemains + "");
        if (tvGoldCoin != null) {
            tvGoldCoin.setText(CommonUtils.formatGoldCoin(goldRemains + ""));
        }
    }

    /**
     * Gifts of type "2" are ignored and air-drop gifts raise callback 1015; priced gifts refresh
     * the balance label, then the noble tab goes through the pre-check task with type "1" while
     * other tabs send directly.
     */
    private void handlerSelectedGift() {
        if (selectedGift == null) return;
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (AirDropUtils.checkGiftIsAirDrop(selectedGift)) {
            //召唤空投工具
            if (mCallBack != null) {
                mCallBack.callback(1015, null);
            }
        } else {
            if (!StringUtil.stringEmpty(this.selectedGift.getPrice())) {
                tvGoldCoin.setText(CommonUtils.formatGoldCoin(this.goldRemains + ""));
                if (rbSelect4.isChecked()) {
                    getDialogInfo("1");
                } else {
                    doSend(false);
                }
            }
        }
    }

    /**
     * checked=false means the server pre-check for gifts with vcheck "1" has not run yet; its
     * success calls back here with true, so the second pass sends. A 105 error offers the upgrade
     * dialog, a 502 error opens CommonDialogActivity and other errors show their message.
     */
    private void doSend(boolean checked) {
        if (isSelectedBlindBoxGift()) {
            if (!isPassWithBlindBox()) {
                return;
            }
        }
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !checked) {
            new GiftSendAsyncTask(mLiveUserId, selectedGift.getId(), "1", "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {

                @Override
                public void dobeforeAscTask() {
                }

                @Override
                public void doAfterAscTaskSuccess(GiftSendResult bean) {
                    doSend(true);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    // Stops when mContext is null, so no dialog or activity is started after the
                    // fragment has gone.
                    if (mContext == null) return;
                    if (errorItem.getCode() == 105) {
                        showTipsUpgradeDialog(mLiveUserId, errorItem.getMessage());
                    } else if (errorItem.getCode() == 502) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }).execute();
        } else {
            // Full cost is price times quantity times recipients, e.g. price 5, quantity "10" and
            // ids "3,4" need 100 gold; less, or a balance of zero or below, raises callback 117
            // instead.
            float price = StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum);
            String[] split = StringUtil.getNotNullString(mLiveUserId).split(",");
            int size;
            if (CheckNullUtils.isNotEmpty(split)) {
                size = split.length;
            } else {
                size = 1;
            }
            RensaVioLog.d(TAG, "COUNT==" + size);
            if (this.goldRemains <= 0 || this.goldRemains < size * price) {
                if (mCallBack != null) {
                    mCallBack.callback(117, mLiveUserId, null, null);
                }
                return;
            }

            // Combo gifts switch to the combo button and start the countdown, except blind boxes,
            // which send one at a time; other gifts have their quantity forced to "1", so the
            // total and deduction below use 1.
            if ("1".equals(selectedGift.getMulti())) {//支持连送
                if (isSelectedBlindBoxGift()) {
                    //盲盒单个发送
                } else {
                    btnGift.setVisibility(View.GONE);
                    llGiftMulti.setVisibility(View.VISIBLE);
                    timeStart();
                }
            } else {//不支持连送
                //单次礼物数量重置为1
                giftNum = "1";
                tvGiftNumber.setText(giftNum);
            }
            // Starts a new combo total at the quantity, rather than adding to it as handleSend
            // does.
            if (!StringUtil.stringEmpty(giftNum)) {
                multiClickGiftNum = Integer.parseInt(giftNum);
            } else {
                multiClickGiftNum = 1;
            }
            if (isSelectedBlindBoxGift()) {
                //盲盒单个发送
                sendBlindBoxGift();
            } else {
                reduceGoldCoin();
                sendGift();
            }
        }
    }

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setViceAOrAnchorNickname(String viceAOrAnchorNickname) {
        this.viceAOrAnchorNickname = viceAOrAnchorNickname;
    }

    /**
     * Stores mCallback, the listener told about recipient changes with code 20; it is separate
     * from mCallBack set through setCallBack, which receives every other callback code.
     */
    public void setFastCallBack(com.obdario.common.interfaces.FastCallBack callback) {
        this.mCallback = callback;
    }

    public void setViceAvatar(String viceAvatar) {
        this.viceAvatar = viceAvatar;
    }

    /*******************************************************直播房间送礼提示升级*************************************************************/
    private void showTipsUpgradeDialog(String uid, String content) {

        if (customObdarioDialogs == null) {
            customObdarioDialogs = new CustomObdarioDialogs(mContext);
        }
        customObdarioDialogs.setTitle("温馨提示");
        customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {

                if (pickType.equals(DialogEnum.DialogPick.ok)) {
                    doSend(true);
                } else {
                    new SendMessageAsyncTask(uid, "roomchat", new IAsyncTaskCallBack<SendResult>() {

                        @Override
                        public void dobeforeAscTask() {

                        }

                        @Override
                        public void doAfterAscTaskSuccess(SendResult bean) {
                        }

                        @Override
                        public void doAfterAscTaskError(ErrorItem error) {
                        }
                    }).execute();

                }
            }
        });
        customObdarioDialogs.setMessage(content);
        customObdarioDialogs.setButtonText("继续赠送", "邀请Ta升级", null);
        customObdarioDialogs.show();
    }

    /**
     * Queues the selected gift with the current per-send quantity and the combo total; it sends
     * nothing without a gift, with a total of zero or without a recipient.
     */
    private void sendGift() {
        if (selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)) {
            return;
        }

        GiftSendManager.getInstance().addIntoList(selectedGift, mLiveUserId, viceAOrAnchorNickname, receiverAvatar, giftNum, multiClickGiftNum, false, members);
        RensaVioLog.d(TAG, "送礼物", "multiClickGiftNum:" + multiClickGiftNum + ",giftNum:" + giftNum);
    }

    /**
     * Broadcasts the selected gift, the per-send quantity and the combo total with origin 10.
     */
    public void multiSend() {
        RensaVioLog.d(TAG, "送礼物", "关闭礼物发送层 multiSend");
        Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", giftNum);
        intent.putExtra("totalMultiGiftNum", multiClickGiftNum);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Forwards the gift to mCallBack with code 1012.
     */
    private void sendBroadcastForAnimation(LiveGift liveGift) {
        if (mCallBack != null) {
            mCallBack.callback(1012, liveGift);
        }
    }

    /**
     * The countdown ran out: the label shows 0 and the combo ends.
     */
    @Override
    public void onFinish() {
        tvTimeCount.setText("0");
        timeCountReset();
    }

    /**
     * Ends combo mode: the timer stops, the total is cleared and the single button returns. The
     * label is set from the counter before it resets to 200, so after a finished countdown it
     * keeps showing 0 until timeStart runs.
     */
    private void timeCountReset() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        multiClickGiftNum = 0;
        showBtnGift();
        tvTimeCount.setText(countTimeAll + "");
        countTimeAll = GIFT_COUNT_DOWN;
    }

    /**
     * Called per tick; the counter stops at zero instead of going negative.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (countTimeAll <= 0) {
            countTimeAll = 0;
            return;
        }
        countTimeAll--;
        tvTimeCount.setText(countTimeAll + "");
    }

    /**
     * Builds a gift chat message for the room and hands it to ChatMessageManager; a missing
     * recipient or recipient "8000" sends nothing. JSON or number parsing errors are caught here,
     * and the message is then dropped.
     */
    private void sendChatRoomGiftMessage(Gift gift) {
        try {
            String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            if (!StringUtil.stringNotEmpty(mLiveUserId) || mLiveUserId.equals("8000")) {
                return;
            }
            ChatMessage chatMessage = new ChatMessage();
            String chatBody = Globals.gson.toJson(gift);
            JSONObject chatJsonO = new JSONObject();
            JSONObject chatGiftJsonO = new JSONObject(chatBody);
            chatJsonO.put("gift", chatGiftJsonO);
            // The ids are wrapped in brackets and parsed as JSON, so "11,12" becomes the array
            // [11,12]; ids that are not valid JSON values throw and the message is dropped.
            JSONArray forwardArray = new JSONArray("[" + mLiveUserId + "]");
            chatJsonO.put("Forward", forwardArray);
            chatJsonO.put("giftNum", giftNum);
            chatJsonO.put("Type", isCheckedAllType);
            if (StringUtils.getNotNullString(mLiveUserId).contains(",")) {
                chatJsonO.put("sendType", "all");
            }
            chatMessage.setBody(chatJsonO.toString());
            chatMessage.setCreateTime(new Date().getTime());
            chatMessage.setMsgID(userId + System.currentTimeMillis());
            chatMessage.setState(2);
            chatMessage.setCommType(6);
            chatMessage.setFromUserid(userId);
            chatMessage.setToUserid(liveRoomId);
            chatMessage.setMsgSendType("send");
            chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
            chatMessage.setLocalFileName("played");
            // Blind-box results report a count of 1; other gifts report the combo total in the
            // file-length field.
            if (ChatHelper.giftFromBlindBox(gift)) {
                chatMessage.setFileLength(1L);
            } else {
                chatMessage.setFileLength(multiClickGiftNum);
            }
            setUserExt(chatMessage);
            // Without a room id a failure toast is shown; otherwise the message goes to
            // mReceiverId and is then passed to mCallBack with code 1013, labelled with the
            // recipient's name.
            if (StringUtil.stringEmpty(liveRoomId)) {
                MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
            } else {
                ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, mVisitant, mRole, null, null, null, null), mReceiverId + "");
                chatMessage.setGiftReceiver("" + viceAOrAnchorNickname);
                if (mCallBack != null) {
                    mCallBack.callback(1013, chatMessage);
                }
            }

        } catch (JSONException e) {
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Attaches the sender's level info: users with gender "1" send their tuhao level, others send
     * a xingguang level of 2 or more, falling back to their charm level. A missing honor sends an
     * empty string, and a non-numeric xingguang level throws NumberFormatException to the caller.
     */
    private void setUserExt(ChatMessage chatMessage) {
        String identifier = "";
        String nickname = "";
        JSONObject json;
        try {
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                json = ChatMessageManager.addLiveUserInfo("", mRole, "", "",
                        ApplicationBase.getUserInfo().getAvatar(), identifier,
                        tuhao_honor != null ? tuhao_honor.getLevel() : nickname,
                        "", "", "0", "0", null);
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();

                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
                if (xingguanEntity != null && !StringUtil.stringEmpty(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2) {
                    json = ChatMessageManager.addLiveUserInfo("", mRole, "", "",
                            ApplicationBase.getUserInfo().getAvatar(), identifier,
                            "",
                            "", xingguanEntity.getLevel(), "0", "0", null);
                } else {
                    json = ChatMessageManager.addLiveUserInfo("", mRole, "", "",
                            ApplicationBase.getUserInfo().getAvatar(), identifier,
                            "",
                            charm_honor != null ? charm_honor.getLevel() : nickname,
                            "", "0", "0", null);
                }


            }
            if (json != null) {
                chatMessage.setUserExt(mGson.fromJson(json.toString(), UserExt.class));
            }

        } catch (JSONException e) {
        }
    }


    /**
     * Custom quantity input; the reply is applied after 350 ms, then the combo is reset and the
     * gift is sent at once with the new quantity. An empty entry changes nothing.
     */
    private void showGiftNumDialog() {
        if (getActivity() == null) {
            return;
        }
        final GiftNumInputFragmentDialog tipsDialog = new GiftNumInputFragmentDialog();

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
     * Blind-box gifts cannot change quantity. The popup is built once; a null item opens the
     * custom input dialog, and a map item sets its "number" value, resetting the combo only when
     * the quantity actually changed.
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
        mDefaultGiftNumberListPopWindow.show(llGiftNumber);
    }

    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    public FamilyGiftMemberView getmFamilyGiftMemberView() {
        return mFamilyGiftMemberView;
    }

    /**
     * The receiver is nulled after unregistering so a repeated call does not unregister it twice;
     * the timer is cancelled and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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


    /**
     * Pausing stops the timer; a combo still mid-countdown broadcasts its remaining ticks, e.g.
     * 120 left sends process 120, while a full (200) or finished (0) countdown sends nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        isShowing = false;
        if (countTimeAll > 0 && countTimeAll < GIFT_COUNT_DOWN) {

            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", countTimeAll);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    private GiftChatRoomLifeCycleListener giftChatRoomLifeCycleListener;

    public void setOnGiftChatRoomLifeCycleListener(GiftChatRoomLifeCycleListener giftChatRoomLifeCycleListener) {
        this.giftChatRoomLifeCycleListener = giftChatRoomLifeCycleListener;
    }

    @Override
    public void onStop() {
        super.onStop();
        RensaVioLog.d(TAG, "onStop");

    }

    /**
     * Tells the lifecycle listener, when one is set, that the view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RensaVioLog.d(TAG, "onDestroyView");
        if (giftChatRoomLifeCycleListener != null) {
            giftChatRoomLifeCycleListener.onGiftChatRoomDestroyView();
        }
    }

    /**
     * Resets the shared tab and page statics to the regular tab's first page; the slot statics
     * keep their values.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;
        GiftFragment.LIVE_GIFT_SELECTED_PAGER = 0;
        RensaVioLog.d(TAG, "onDetach");
    }

    /**
     * Same lookup as findSelectedGift, but it does not store the result and skips null entries, so
     * the air-drop check in onClick does not change the selection.
     */
    private Gift getRealSelectedGift() {
        if (selectedGift != null) {
            return selectedGift;
        }
        int selectedItem = -1;
        int selectedPager = -1;
        if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
            selectedItem = GiftFragment.LIVE_GIFT_SELECTED_ITEM;
            selectedPager = GiftFragment.LIVE_GIFT_SELECTED_PAGER;
        } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
            selectedItem = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM;
            selectedPager = GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER;
        }
        if (selectedPager != -1 && selectedItem != -1 && giftListList != null && giftListList.size() > selectedPager) {
            List<Gift> gifts = giftListList.get(selectedPager);
            if (gifts != null && gifts.size() > selectedItem) {
                Gift tempSelectedGift = gifts.get(selectedItem);
                if (tempSelectedGift != null) {
                    return tempSelectedGift;
                }
            }
        }
        return null;
    }

    /**
     * Recipient-change event: the old recipient state is cleared first. An empty list shows the
     * placeholder label; one member sets the name and avatar; more than four show only the first
     * four avatars. Several members show a count label, e.g. six members give four avatars and ids
     * "a,b,c,d,e,f".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> eventMsg) {
        super.onMessageEvent(eventMsg);
        String code = eventMsg.getCode();
        switch (code) {
            case "EVENT_CODE_0089":
                Object data = eventMsg.getData();
                if (!(data instanceof List) || tv_nickname == null || multiTypeAdapter == null)
                    return;
                List<GiftUsersMember> datas = (List<GiftUsersMember>) data;
                viceAOrAnchorNickname="";
                receiverAvatar="";
                mLiveUserId="";
                avatars.clear();
                members.clear();
                if (CheckNullUtils.isEmpty(datas)) {
                    multiTypeAdapter.notifyDataSetChanged();
                    tv_nickname.setText("选择送礼对象");
                    return;
                }
                members.addAll(datas);
                mLiveUserId = getUserid(datas);
                if (datas.size() == 1) {
                    GiftUsersMember giftMemberBean = datas.get(0);
                    viceAOrAnchorNickname = StringUtil.getNotNullString(giftMemberBean.getNickname());
                    receiverAvatar = StringUtil.getNotNullString(giftMemberBean.getAvatar());
                    avatars.add(giftMemberBean);
                } else if (datas.size() > 4) {
                    List<GiftUsersMember> giftMemberBeans = datas.subList(0, 4);
                    avatars.addAll(giftMemberBeans);
                } else {
                    avatars.addAll(datas);
                }
                if (datas.size() > 1) {
                    tv_nickname.setText("共" + datas.size() + "人");
                } else {
                    tv_nickname.setText(viceAOrAnchorNickname);
                }
                multiTypeAdapter.notifyDataSetChanged();
                // The recipient listener receives code 20 with the ids and name, and the combo is
                // reset so a running combo does not continue to the new recipients.
                if (mCallback != null) {
                    mCallback.callback(20, mLiveUserId, viceAOrAnchorNickname, null);
                }
                timeCountReset();
                break;
            default:
                break;
        }
    }

    /**
     * Joins ids with commas and strips the trailing one, e.g. ids 7 and 9 give "7,9," and then
     * "7,9"; a single member returns its id unchanged, and an empty list returns "".
     */
    private String getUserid(List<GiftUsersMember> datas) {
        String userid = "";
        if (datas.size() > 1) {
            for (GiftUsersMember bean : datas) {
                userid += bean.getUserid() + ",";
            }
            // drop the trailing comma
            if (StringUtil.stringNotEmpty(userid)) {
                userid = userid.substring(0, userid.length() - 1);
            }
        } else if (datas.size() == 1) {
            GiftUsersMember giftMemberBean = datas.get(0);
            userid = giftMemberBean.getUserid();
        }
        return userid;
    }

    /**
     * Event 100 from the family member view picks one recipient: name, avatar and id are replaced
     * and listeners are told with code 20, while the avatar strip and the members list are left
     * unchanged.
     */
    private FastCallBack mGiftCallback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            if (100 == eventModel) {
                mFamilyMember = (FamilyMember) ob;
                viceAOrAnchorNickname = mFamilyMember.getNickname();
                tv_nickname.setText(viceAOrAnchorNickname);
                receiverAvatar = mFamilyMember.getAvatar();
                mLiveUserId=mFamilyMember.getUserid();
                if (mCallback != null) {
                    mCallback.callback(20, mLiveUserId, viceAOrAnchorNickname, null);
                }
                timeCountReset();
            }
        }
    };
    FamilyMember mFamilyMember;
    private String receiverAvatar;
    private String viceAOrAnchorNickname;
    private com.obdario.common.interfaces.FastCallBack mCallback;
    private String viceAvatar;
    private FamilyMemberDao mFamilyMemberDao;

    /**
     * 礼物结构对象
     */
    public static class GiftChatRoomParams implements Serializable {
        private String userid;
        private String avatar;
        private String nickanme;
        private String giftid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickanme() {
            return nickanme;
        }

        public void setNickanme(String nickanme) {
            this.nickanme = nickanme;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }
    }

    /**
     * Callback raised from onDestroyView for whoever registered through
     * setOnGiftChatRoomLifeCycleListener.
     */
    public interface GiftChatRoomLifeCycleListener {
        void onGiftChatRoomDestroyView();
    }


}
