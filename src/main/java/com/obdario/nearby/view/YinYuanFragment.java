/*
 * Shows nearby users as a stack of swipeable cards, filled from a paged server request, with a
 * database cache used when the network fails. Each page goes into userInfoList, which CardAdapter
 * and the inner ViewHolder bind into cards. A swipe sends a like or dislike (plus an accost
 * request on a right swipe) and fetches the next page when few cards remain. Each card may show a
 * looping vertical photo pager with dots, a voice signature that is downloaded to a local audio
 * path and then played through a Handler message, and a delayed greeting animation. Fields such as
 * mShowIndex, mCurView, offset, isLoading and isPlaying tie these paths together. Broadcasts,
 * event-bus messages and lifecycle callbacks all feed the same request and audio paths.
 */
package com.obdario.nearby.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.accost.AccostHolder;
import com.obdario.accost.IAccostListener;
import com.obdario.chat.entity.CardLikeDisLikeBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.GlidePriorityManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.RxTimerUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.NetState;
import com.obdario.nearby.activity.RelateSignSoundNewAsynctask;
import com.obdario.nearby.asynctask.GetAdInfoAsynctask;
import com.obdario.nearby.asynctask.GetNearbyInfoAsynctaskNew;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.TipsBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.interfaces.HomeAccostCallBack;
import com.obdario.nearby.interfaces.HomeCardLoadCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.CardTipsData;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.util.SearchUtils;
import com.obdario.nearby.view.card.CardAdapter;
import com.obdario.nearby.view.card.CardItemView;
import com.obdario.nearby.view.card.CardSlidePanel;
import com.obdario.nearby.view.card.CardTipsView;
import com.obdario.nearby.view.card.vertical.SlideControlViewPager;
import com.obdario.nearby.view.card.vertical.VerticalViewPager;
import com.obdario.nearby.view.card.vertical.ViewPagerAdapter;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.biz.RelationshipBiz;
import com.obdario.control.dialogs.MyToast;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four interfaces route async task results, view clicks, UI actions and the accost callback
 * into this one fragment, so the fields below are shared by all of those entry points as well as
 * by the card listener, handlers and timers created in initView.
 */
@BindEventMsg
public class YinYuanFragment extends BaseLazyFragment implements IAscTaskCallBack, View.OnClickListener,ILayoutCallback,HomeAccostCallBack {

    /**
     * Task id handed to GetNearbyInfoAsynctaskNew; doAfterAscTask compares taskID against it to
     * pick the nearby-user JSON branch, while the voice-signature check uses the literal id 8601.
     */
    private static final int ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING = 1;
    /**
     * doUIAction compares its actionID against this value and, on a match, opens the searching
     * screen through goSearching.
     */
    public static final int UI_CALLBACK_GOTO_MATCH = 2;
    public static final int ASYNCTYPE_GET_ACCOST_INFO = 111;
    public static final int ASYNCTASK_TYPE_GET_AD_INFO    = 2;

    /**
     * Filled from the server response in handleRequestSuccess: the left and right buttons are
     * shown once each as one-button dialogs, and the two rule values are thresholds compared with
     * mShowIndex after a left or right swipe.
     */
    DialogButton dialogBtnRight,dialogBtnLeft;
    String dialogGold;
    int dialog_left_rule,dialog_right_rule;

    TipsBean tipsBean;
    private View view;
    private String hallid;
    private boolean initSucc;
    private TextView tv_reqeust;
    private RadarView radarView;
    private LinearLayout ll_empty_data;
    private TextView tv_jump_tag, tv_tips_content;
    private CardSlidePanel card_slide_panel;
    /**
     * Backing list for mCardAdapter; a card's index in the panel is its position in this list, so
     * mShowIndex, mHideIndex and dismissLeftIndex all index into it.
     */
    private List<UserBaseInfo> userInfoList = new ArrayList<>();
    /**
     * Users read from the database cache at view creation; showNetError appends them to
     * userInfoList when a request fails and the stack has run out.
     */
    private List<UserBaseInfo> cacheList = new ArrayList<>();
    /**
     * Set once cacheList has been appended and cleared again when a real page arrives, so
     * checkShowNetError shows the empty view instead of appending the same cached users twice.
     */
    private boolean useCache = false;
    private CardAdapter mCardAdapter;
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
    /**
     * Pixel sizes for the photo dots: dotSizeW is the dot width, dotSizeH the height of the
     * selected dot and dotSizeH2 the height of every other dot.
     */
    int dotSizeW,dotSizeH,dotSizeH2;
    /**
     * Height reported by the card panel after it is laid out; each ViewHolder sizes its card root
     * to this value minus 2dp.
     */
    private int allHeight;

    private MatchView match_view;

    private View mCurView;

    private int needCoin;
    /**
     * Delays the greeting animation on the top card; accostGuideTask is posted here and removed in
     * stopAccostGuideAnimation.
     */
    private Handler accostGuideHandler;
    /**
     * Decoded intro and loop animations for the greeting guide, stored in fields so the second
     * decode callback can find the first result; playback waits until both are non-null.
     */
    private SVGADrawable accostGuidDrawable,accostGuidLoopDrawable;

    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    private int cardMarginTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dotSizeW = DisplayUtils.dpToPx(ApplicationBase.ctx ,5);
        dotSizeH = DisplayUtils.dpToPx(ApplicationBase.ctx ,20);
        dotSizeH2 = DisplayUtils.dpToPx(ApplicationBase.ctx ,10);

        // A no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate, so the posted guide task can touch views.
        accostGuideHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment keeps its inflated view across view recreation; a reused view must be
        // detached from its old parent first, because a view can be attached to only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Order matters in this branch: initView must run before getAccostGiftPrice, which
            // calls card_slide_panel.setNeedCoin and would fail on a null panel, and
            // checkCanPlaySign turns voice auto-play back on for each newly created view.
            newPeopleConfBean = CommonUtils.getNewPeopleConfBean();
            checkCanPlaySign();
            view = inflater.inflate(R.layout.activity_yin_yuan, container, false);
            userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            initView();
            registerBoardCast();
            getAccostGiftPrice();
            initCacheData();
        }
        return view;
    }

    /**
     * Rebuilds cacheList from the JSON that handleRequestSuccess stores under the same key
     * whenever a first page (offset 0) arrives; with no stored JSON, or a parse result that is
     * empty, the list stays empty and offline fallback shows the empty view.
     */
    private void initCacheData(){
        cacheList.clear();
        String cacheJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_CARD_LIST_YINYUAN_CACHE");
        if (StringUtils.isNotEmpty(cacheJson)) {
            List<UserBaseInfo> l  = gson.fromJson(cacheJson,new TypeToken<List<UserBaseInfo>>(){}.getType());
            if (CheckNullUtils.isNotEmpty(l)){
                cacheList.addAll(l);
            }
        }
    }

    /**
     * Sets the coin price of an accost in two steps: first from the locally stored accost info, so
     * the panel has a price at once, then from a fresh AccostAsyncTask result. The price string
     * becomes a float through StringUtil.cFloat. Errors from the task are ignored, which leaves
     * the local price in place.
     */
    private void getAccostGiftPrice() {
        AccostInfo accostInfo = CommonUtils.getAccostInfo();
        if (accostInfo != null && accostInfo.getGift_info() != null){
            card_slide_panel.setNeedCoin(StringUtil.cFloat(accostInfo.getGift_info().getPrice()));
        }
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean result) {
                // The task finishes later, so the panel and every level of the nested result are
                // checked for null before the price is replaced.
                if (card_slide_panel != null && result != null && result.getData() != null && result.getData().getGift_info() != null){
                    card_slide_panel.setNeedCoin(StringUtil.cFloat(result.getData().getGift_info().getPrice()));
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, StringUtils.getNotNullString(MSConfig.getInstance().getObdarioUserId()),"","","card",null).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isOnTop gates the photo auto-advance timer, the handler that plays downloaded voice
        // files, and the card refresh in onLazyLoadVisible; onPause sets it back to false.
        isOnTop = true;
    }

    /**
     * The receiver registered here handles three of the four actions (stop voice, vanish a card
     * with a given type, replay the current card); onDestroy unregisters it from the same
     * activity.
     */
    public void registerBoardCast() {
        if (getActivity() != null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
            intentFilter.addAction(BoardCastContacts.ACTION_STOP_VOICE_USERINFO_TO_YINYUAN);
            intentFilter.addAction(BoardCastContacts.ACTION_YINYUAN_RECEVIER_FOR_LIKED);
            intentFilter.addAction(BoardCastContacts.YINYUAN_DONEXT_SHOW);
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }



    private void initView() {
        // Every card image load reports its URL here. The radar animation stops only when the URL
        // equals the large first photo of the first user in the list, so loads of later cards
        // cannot hide the radar early; a failed load stops it too, so a broken image does not
        // leave the radar running.
        homeCardLoadCallBack = new HomeCardLoadCallBack() {
            @Override
            public void onLoadSuccess(String url) {
                if (StringUtils.isNotEmpty(url) && CheckNullUtils.isNotEmpty(userInfoList) && userInfoList.get(0) != null && CheckNullUtils.isNotEmpty(userInfoList.get(0).getPhotos())){
                    String firstUrl = StringUtils.getNotNullString(userInfoList.get(0).getPhotos().get(0).getLarge());
                    if (url.equals(firstUrl)) {
                        radarView.stopAnim();
                    }
                }
            }

            @Override
            public void onLoadError(String url) {
                if (StringUtils.isNotEmpty(url) && CheckNullUtils.isNotEmpty(userInfoList) && userInfoList.get(0) != null && CheckNullUtils.isNotEmpty(userInfoList.get(0).getPhotos())){
                    String firstUrl = StringUtils.getNotNullString(userInfoList.get(0).getPhotos().get(0).getLarge());
                    if (url.equals(firstUrl)) {
                        radarView.stopAnim();
                    }
                }
            }

            // Called when the radar closes; it starts the voice signature of the shown card if
            // nothing is playing and the user has not turned voice auto-play off through the
            // signature button.
            @Override
            public void onRadarDismiss() {
                if (userInfoList.size() > mShowIndex && !isPlaying && SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("playUserVoice", true)){
                    UserBaseInfo userBaseInfo = userInfoList.get(mShowIndex);
                    if (StringUtils.isNotEmpty(userBaseInfo.getSignsound())) {
                        if(m_playPath != null && m_playPath.equals(userBaseInfo.getSignsound())) {
                            if (isPlaying)
                                return;
                        }
                        playUserVoice(userBaseInfo.getSignsound(),mShowIndex,userBaseInfo.getUserid());
                    }
                }
            }
        };
        hallid = AppData.getStringData("hallid", "");
        tv_reqeust = (TextView) view.findViewById(R.id.tv_reqeust);
        radarView = (RadarView) view.findViewById(R.id.radarView);
        radarView.setLoadCallBack(homeCardLoadCallBack);
        ll_empty_data = (LinearLayout) view.findViewById(com.talraro.jy.R.id.ll_empty_data);
        ll_empty_data.setVisibility(View.GONE);
        ll_empty_data.setOnClickListener(this);
        tv_jump_tag = (TextView) view.findViewById(com.talraro.jy.R.id.tv_jump_tag);
        tv_jump_tag.setOnClickListener(this);
        tv_tips_content = (TextView) view.findViewById(com.talraro.jy.R.id.tv_tips_content);
        match_view = (MatchView) view.findViewById(R.id.match_view);
        card_slide_panel = (CardSlidePanel) view.findViewById(R.id.card_slide_panel);
        card_slide_panel.setmFragment(this);
        // Receives every state change of the card stack: a card shown, vanished, dragged sideways,
        // returned home, released, reset, or swiped right without enough coins.
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(View curView, int index) {
                // Index 0 is handled in bindView, which sets mCurView and starts the guide for the
                // first card, so only later cards start it here.
                if (index > 0) {
                    mCurView = curView;
                    RensaVioLog.e(TAG,"show card ----------------- ");
                    startAccostGuideAnimation();
                }

                // A new top card must drop any previous voice state: curSingSoundPath is emptied
                // so a late download for the old card fails the path match in mHandler, and
                // doCardShow then queues playback for the new card.
                mShowIndex = index;
                curSingSoundPath = "";
                stopPlayAudio();
                doCardShow();
                handleInterval();
                // showCardDisplay marks the card after a left swipe to show the left-swipe tip,
                // but that card may already be bound; binding it again here applies the tip, and
                // resetting dismissLeftIndex to -1 keeps it from being rebound a second time.
                if (index == dismissLeftIndex) {
                    Object o = curView.getTag();
                    if (o instanceof ViewHolder){
                        ViewHolder vh = (ViewHolder) o;
                        vh.bindData(userInfoList.get(index),index);
                        dismissLeftIndex = -1;
                    }
                }
                refreshShowStates();
            }

            @Override
            public void onCardVanish(View curView, int index, int type) {
                // The vanished card stops its voice animation, the next page may be requested, the
                // like, dislike or accost is sent, and the pending auto-play runnable is removed
                // so it cannot start the old card's voice.
                ViewHolder vh = (ViewHolder) curView.getTag();
                stopAudioView(vh);
                handleServerNearbyUserInfo(index);
                showCardDisplay(type, index);
                mPostHandler.removeCallbacks(runnable);
                // Any vanish turns off the right-swipe tip preference, so the tip set on the first
                // card of a page is not assigned again by handleRequestSuccess.
                if (SharePreferenceHelper.getInstance().getBooleanValue("nearby_KEY_CARD_RIGHT_2",true)){
                    SharePreferenceHelper.getInstance().setValueAsy("nearby_KEY_CARD_RIGHT_2",false);
                }
                // The like and dislike overlays are cleared after 500 ms rather than at once, so
                // they stay visible while the card flies off.
                curView.postDelayed(() -> {
                    resetCardIcon(curView);
                },500);
            }

            @Override
            public void viewTransHorizontal(View curView, int transX) {
                ImageView iv_card_dislike = curView.findViewById(R.id.iv_card_dislike);
                ImageView iv_card_like = curView.findViewById(R.id.iv_card_like);
                if(transX > 0) {
                    if(iv_card_like.getAlpha() < 1.0f || transX<250) {
                        float alpha = transX/250.0f;
                        iv_card_like.setAlpha(alpha);
                        iv_card_dislike.setAlpha(0.0f);
                    }
                } else if(transX < 0){
                    if(iv_card_dislike.getAlpha() < 1.0f || transX>-250){
                        float alpha = transX/-250.0f;
                        iv_card_dislike.setAlpha(alpha);
                        iv_card_like.setAlpha(0.0f);
                    }
                } else {
                    iv_card_like.setAlpha(0.0f);
                    iv_card_dislike.setAlpha(0.0f);
                }
            }

            @Override
            public void viewHome(View curView) {
                resetCardIcon(curView);
            }

            @Override
            public void noMoney(View curView,int index) {
                if (getActivity() == null) {
                    return;
                }
                resetCardIcon(curView);
                CommonUtils.showRechargeDialog(getActivity(),"");
                if (SharePreferenceHelper.getInstance().getBooleanValue("nearby_KEY_CARD_RIGHT_2",true)){
                    SharePreferenceHelper.getInstance().setValueAsy("nearby_KEY_CARD_RIGHT_2",false);
                    if (cardTipsData != null && index < userInfoList.size()){
                        userInfoList.get(index).setCard_tips_model("");
                        Object o = curView.getTag();
                        if (o instanceof ViewHolder){
                            ViewHolder vh = (ViewHolder) o;
                            vh.bindData(userInfoList.get(index),index);
                        }
                    }
                }
            }

            @Override
            public void onCardRelease(View view, int index) {
                ViewHolder vh = (ViewHolder) view.getTag();
                if (vh != null && vh.vertical_vp != null && vh.adapter.getImages() != null && vh.adapter.getImages().size() > 0) {
                    for (int i = 0; i < vh.adapter.getImages().size(); i++) {
                        String url = "";
                        if (i < vh.adapter.getUrls().size()) {
                            url = vh.adapter.getUrls().get(i);
                        }
                        GlidePriorityManager.getInstance().cancelRequest(url);
                    }
                } else if (vh != null && vh.iv_pic != null) {
                    if (index < userInfoList.size()) {
                        UserBaseInfo userBaseInfo = userInfoList.get(index);
                        if (CheckNullUtils.isNotEmpty(userBaseInfo.getPhotos()) && userBaseInfo.getPhotos().get(0) != null) {
                            String clearUrl = userBaseInfo.getPhotos().get(0).getLarge();
                            GlidePriorityManager.getInstance().cancelRequest(clearUrl);
                        } else if (StringUtils.isNotEmpty(userBaseInfo.getAvatar())) {
                            GlidePriorityManager.getInstance().cancelRequest(userBaseInfo.getAvatar());
                        }
                    }
                }
                resetCardIcon(view);
            }

            @Override
            public void onCardReset(View view) {
                resetCardIcon(view);
            }
        };
        card_slide_panel.setCardSwitchListener(cardSwitchListener);
        // Adapter over userInfoList; the panel asks it for the layout, the count and the binding
        // of each card view.
        mCardAdapter = new CardAdapter() {
            @Override
            public int getLayoutId() {
                return R.layout.item_card_yiyun;
            }

            @Override
            public int getCount() {
                return userInfoList.size();
            }

            @Override
            public void bindView(View view, int index) {
                if (getActivity() == null){
                    return;
                }
                // The ViewHolder is built once per card view and kept in its tag; later binds of
                // the same view reuse it, which is also how the listeners above find a card's
                // views.
                Object tag = view.getTag();
                ViewHolder vh ;
                if(tag != null) {
                    vh = (ViewHolder)tag;
                } else {
                    vh = new ViewHolder(view);
                    view.setTag(vh);
                }

                // An index past the list end is clamped to the last user and the panel is told
                // which card is showing, so a stale index after the list shrank still binds real
                // data.
                if(index < userInfoList.size()) {
                    vh.bindData(userInfoList.get(index),index);
                } else {
                    index = userInfoList.size()-1;
                    card_slide_panel.setIsShowing(index);
                    vh.bindData(userInfoList.get(index),index);
                }
                // Card 0 never passes through onShow with an index above 0, so mCurView, the
                // greeting guide and the photo timer are started for it here.
                if (index == 0) {
                    mCurView = view;
                    RensaVioLog.e(TAG,"show card ----------------- ");
                    startAccostGuideAnimation();
                    handleInterval();
                }
            }

            @Override
            public UserBaseInfo getItem(int index) {
                return userInfoList.get(index);
            }
        };
        // Loading waits until the panel reports that it is ready, and runs only while the fragment
        // is visible; otherwise onLazyLoadVisible starts the first request when the list is empty.
        card_slide_panel.setInitSuccListener(() -> {
            initSucc = true;
            if (isVisible)
                getServerNearbyUserInfo(false,false,false);
            allHeight = card_slide_panel.getAllHeight();
        });
        card_slide_panel.setAdapter(mCardAdapter);
        setCardTips();

    }

    /**
     * Hides both swipe overlays of a card; it returns at once for a null view and skips any
     * overlay not found in the layout.
     */
    private void resetCardIcon(View view){
        if (view == null) {
            return;
        }
        ImageView iv_card_like = view.findViewById(R.id.iv_card_like);
        if (iv_card_like != null) {
            iv_card_like.setAlpha(0.0f);
        }
        ImageView iv_card_dislike = view.findViewById(R.id.iv_card_dislike);
        if (iv_card_dislike != null) {
            iv_card_dislike.setAlpha(0.0f);
        }
    }

    /**
     * Runs after the delay from getAccostGuideTime and swaps the static greeting icon for the
     * guide animation view. Tagging that view "1" is what lets canPlayingHi start and continue
     * playback; isShowHi is checked first because the top card may have changed, or may show the
     * other accost button.
     */
    private Runnable accostGuideTask = new Runnable() {
        @Override
        public void run() {
            if (!isShowHi()){
                return;
            }

            if(mCurView != null) {
                ImageView iv_accost_hi = (ImageView) mCurView.findViewById(R.id.iv_accost_hi);
                RensaVioSVGAImageView iv_accost_guide = (RensaVioSVGAImageView) mCurView.findViewById(R.id.iv_accost_guide);
                if (iv_accost_hi != null && iv_accost_guide != null){
                    iv_accost_hi.setVisibility(View.INVISIBLE);
                    iv_accost_guide.setVisibility(View.VISIBLE);
                    iv_accost_guide.setImageResource(R.drawable.kxq_shouye_hi);
                    iv_accost_guide.setTag(R.id.view_tag,"1");
                    playAccostGuideAnimation(iv_accost_guide);
                }
            }
        }
    };

    /**
     * Any pending guide task is removed before a new one is posted, so at most one countdown runs
     * and it always belongs to the current top card.
     */
    private void startAccostGuideAnimation(){
        if (!isShowHi()){
            return;
        }
        stopAccostGuideAnimation();
        RensaVioLog.e(TAG,"start accost ---------- " + mCurView);
        accostGuideHandler.postDelayed(accostGuideTask,getAccostGuideTime());
    }

    /**
     * Returns the guide delay in milliseconds: 5000 by default, or the server's remain time in
     * seconds times 1000 when that value is above 0; for example "3" gives 3000. Zero, negative or
     * unparsable values keep the default.
     */
    private long getAccostGuideTime(){
        long waitingTime = 5000;
        if (ApplicationBase.getAfterBean() != null && StringUtil.cLong(ApplicationBase.getAfterBean().getAccost_guide_remain_time()) > 0){
            waitingTime = StringUtil.cLong(ApplicationBase.getAfterBean().getAccost_guide_remain_time()) * 1000;
        }
        return waitingTime;
    }

    private void stopAccostGuideAnimation(){
        // The pending task is removed before the visibility check so it is cancelled even when the
        // greeting is hidden. The tag "0" set below makes canPlayingHi refuse both the delayed
        // start and the switch to the loop animation.
        accostGuideHandler.removeCallbacks(accostGuideTask);
        if (!isShowHi()){
            return;
        }
        RensaVioLog.e(TAG,"stop accost ---------- " + mCurView);
        if (mCurView == null){
            return;
        }
        ImageView iv_accost_hi = (ImageView) mCurView.findViewById(R.id.iv_accost_hi);
        RensaVioSVGAImageView iv_accost_guide = (RensaVioSVGAImageView) mCurView.findViewById(R.id.iv_accost_guide);
        if (iv_accost_hi == null || iv_accost_guide == null){
            return;
        }
        iv_accost_hi.setVisibility(View.VISIBLE);
        iv_accost_guide.setVisibility(View.GONE);
        iv_accost_guide.setTag(R.id.view_tag,"0");
        iv_accost_guide.stopAnimation(true);
    }

    @Override
    public void onClick(View v) {
        // Single click handler for the retry view, the three accost buttons on each card and the
        // jump link on the empty page.
        switch (v.getId()){
            case R.id.ll_net_useless:
                getServerNearbyUserInfo(false,false,false);
                break;
            case R.id.iv_accost:
            case R.id.iv_accost_hi:
            case R.id.iv_accost_guide:
                if (card_slide_panel == null) {
                    return;
                }
                // bindData puts the card's UserBaseInfo in the tag of each accost button, so a
                // view without that tag is ignored.
                if (!(v.getTag() instanceof UserBaseInfo)){
                    return;
                }
                UserBaseInfo info = (UserBaseInfo) v.getTag();
                // A user with a boom-light tag opens that route instead of accosting. Otherwise
                // the coin balance is compared with the panel price, and the card leaves with type
                // 1, the value showCardDisplay handles as a right swipe, which sends the like and
                // accost.
                if (info != null && StringUtils.isNotEmpty(info.getBoom_light_tag())){
                    ParseJsonData.parseWebViewTag(info.getBoom_light_tag(),v.getContext());
                    return;
                }
                if (CommonUtils.getGoldCoinF() < card_slide_panel.getNeedCoin()){
                    showRechargeDialog();
                    return;
                }
                card_slide_panel.vanishOnBtnClick(1);
                break;
            case com.talraro.jy.R.id.tv_jump_tag:
                // The tag holds either the search route set by setCardTips, which opens search in
                // the host activity, or a server route passed to ParseJsonData.
                String tag = (String) v.getTag();
                if (StringUtils.isNotEmpty(tag)) {
                    if (tag.startsWith("obdario://near_search")) {
                        if (getContext() instanceof YinYuan2Activity) {
                            ((YinYuan2Activity) getContext()).openSearch();
                        }
                    } else {
                        ParseJsonData.parseWebViewTag(tag, getContext());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(String userId) {
        card_slide_panel.vanishOnBtnClick(1);
    }

    /**
     * Returns the id of the card at mShowIndex; if that index is outside the list, or the entry is
     * null, the argument comes back unchanged.
     */
    private String getUserId(String userid) {
        if (userInfoList != null && mShowIndex >= 0 && userInfoList.size() > mShowIndex) {
            UserBaseInfo userBaseInfo = userInfoList.get(mShowIndex);
            if (userBaseInfo != null) {
                userid = userBaseInfo.getUserid();
            }
        }
        return userid;
    }


    /**
     * Reloads from the first page with isRefresh true, which loadData puts on the request as the
     * local-refresh flag. In doAfterAscTask that flag delays the new list until its first image
     * has loaded. The per-user refresh flag is cleared so handleServerNearbyUserInfo does not
     * force a second reload.
     */
    public void refreshData() {
        if (card_slide_panel == null || !isVisible) {
            return;
        }
        if (!NetState.CheckNetConnection(true)){
            return;
        }
        offset = 0;
        getServerNearbyUserInfo(false, false, false,true);
        AppData.setBooleanData(MSConfig.getInstance().getObdarioUserId()+"_card_refresh",false);
    }

    /**
     * 更新首页首次显示界面
     */
    public void initServerNearbyUserInfo(boolean isChange, boolean isReset, boolean locationIsUser,boolean showAnim) {
        if (card_slide_panel == null || !isVisible) {
            return;
        }
        offset = 0;
        // With showAnim the list and both indices are cleared and the adapter notified before the
        // request, so the old cards disappear while the radar runs; without it the old cards stay
        // until handleRequestSuccess replaces them because offset is 0.
        if (showAnim) {
            userInfoList.clear();
            card_slide_panel.setIsShowing(0);
            mHideIndex = 0;
            mShowIndex = 0;
            mCardAdapter.notifyDataSetChanged();
        }
        getServerNearbyUserInfo(isChange, isReset, locationIsUser);
        AppData.setBooleanData(MSConfig.getInstance().getObdarioUserId()+"_card_refresh",false);
    }


    /**
     * 处理ui线程通知
     */
    @Override
    public void doUIAction(int actionID, Map data) {
        if (getActivity() == null) {
            return;
        }
        if (actionID == UI_CALLBACK_GOTO_MATCH) {
            goSearching();
        }
    }

    /**
     * 跳转到匹配界面
     */
    private void goSearching() {
        // Voice playback is stopped and its animation reset when the searching screen opens, since
        // the card stays under it.
        Intent mainIntent = new Intent(getActivity(), BoySearchingActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        stopPlayAudio();
        audioAnimReset();
    }

    /**
     * fragment切换显示
     */
    @Override
    public void onLazyLoadVisible() {
        // Visibility comes first because getServerNearbyUserInfo and initServerNearbyUserInfo
        // check it. Auto-play and the photo timer restart only while the fragment is resumed, and
        // the first load runs here when the list is still empty.
        isVisible = true;
        if (isOnTop){
            doCardShow();
            handleInterval();
        }
        if (userInfoList == null || userInfoList.size() <=0 ){
            getServerNearbyUserInfo(false,false,false);
        }

    }

    /**
     * fragment切换隐藏
     */
    @Override
    public void onLazyLoadInvisible() {
        // Hiding the fragment stops voice playback but leaves the photo timer; the timer's own
        // checks keep it from moving photos while paused.
        isVisible = false;
        stopAudio();
    }


    /**
     * Cancelling an AnimatorSet leaves the card at its current offset and angle, so translation
     * and rotation are set back to 0 by hand.
     */
    public void stopRightAnim() {
        if(rightAnim != null && rightAnim.isRunning()){
            rightAnim.cancel();
            if (rightAnimView != null){
                rightAnimView.setTranslationX(0);
                rightAnimView.setRotation(0);
            }
        }
    }

    /**
     * Holds the views of one card and binds a UserBaseInfo into them. Photos go in a vertical
     * pager with one extra page at each end: page 0 repeats the last photo and the final page
     * repeats the first, so swiping past either end can jump to the matching real page.
     * lastPosition starts at 1, the first real page.
     */
    class ViewHolder {

        RensaVioSVGAImageView iv_signsound_image;
        CardView rf_card_root;
        VerticalViewPager vertical_vp;
        ImageView iv_signsound_icon,iv_pic,iv_true_name;
        ViewPagerAdapter adapter;
        LinearLayout ll_card_dot;
        RelativeLayout rel_signsound;
        TextView tv_second;
        TextView tv_nickname,  tv_remark;
        ImageView iv_vip;
        ImageView iv_card_like;
        ImageView iv_card_dislike;
        ImageView iv_newer;
        RensaVioSVGAImageView iv_accost;
        ImageView iv_accost_hi;
        RensaVioSVGAImageView iv_accost_guide;
        private int lastPosition = 1;
        int currentItem;
        CardTipsView card_tips_view;


        ViewHolder(View view) {
            rel_signsound = (RelativeLayout) view.findViewById(R.id.rel_signsound);
            iv_signsound_icon = (ImageView) view.findViewById(R.id.iv_signsound_icon);
            iv_signsound_image = (RensaVioSVGAImageView) view.findViewById(R.id.iv_signsound_image);
            rel_signsound.setOnClickListener(mOnClickListener);

            tv_second = (TextView) view.findViewById(R.id.tv_second);
            rf_card_root = (CardView) view.findViewById(R.id.rf_card_root);
            ll_card_dot = (LinearLayout) view.findViewById(R.id.ll_card_dot);
            // allHeight comes from the panel's ready callback; a holder built before that callback
            // would get a height of -2dp.
            ViewGroup.LayoutParams layoutParams = rf_card_root.getLayoutParams();
            layoutParams.height = allHeight - DisplayUtils.dpToPx(ApplicationBase.ctx,2);
            rf_card_root.setLayoutParams(layoutParams);
            vertical_vp = (VerticalViewPager) view.findViewById(R.id.vertical_vp);
            iv_pic = (ImageView) view.findViewById(com.talraro.jy.R.id.iv_pic);
            iv_true_name = (ImageView) view.findViewById(R.id.iv_true_name);
            // Keeps up to eight pages on each side alive, so a user with many photos can scroll
            // the loop without images being rebuilt.
            vertical_vp.setOffscreenPageLimit(8);
            SlideControlViewPager.OnPageChangeListener mOnPageChangeListener = new SlideControlViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                    if (adapter.getCount() > 2) {
                        int count = adapter.getCount() - 2;
                        setDotViewEnabble(ll_card_dot.getChildAt((lastPosition - 1 + count) % count), false);
                        setDotViewEnabble(ll_card_dot.getChildAt((position - 1 + count) % count), true);
                        lastPosition = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // While the pager scrolls, any hardware layer left on its child pages is
                    // switched off.
                    if (state != 0) {
                        int childCount = vertical_vp.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (vertical_vp.getChildAt(i).getLayerType() != View.LAYER_TYPE_NONE) {
                                vertical_vp.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
                            }
                        }
                    }
                    if (state == 0) {
                        if (currentItem != 0) {
                            int i = currentItem;
                            int last = adapter.getCount() - 1;
                        }
                    } else if (state == 1) {
                        if (currentItem == adapter.getCount() - 1) {
                            vertical_vp.setCurrentItem(1, false);
                        } else if (currentItem == 0) {
                            vertical_vp.setCurrentItem(adapter.getCount() - 2, false);
                        }
                    }
                }
            };
            vertical_vp.addOnPageChangeListener(mOnPageChangeListener);
            card_tips_view = (CardTipsView) view.findViewById(R.id.card_tips_view);
            card_tips_view.setVisibility(View.GONE);
            tv_nickname = (TextView) view.findViewById(com.talraro.jy.R.id.tv_nickname);
            iv_vip = (ImageView) view.findViewById(com.talraro.jy.R.id.iv_vip);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);

            iv_card_like = view.findViewById(R.id.iv_card_like);
            iv_card_dislike = view.findViewById(R.id.iv_card_dislike);
            iv_newer = view.findViewById(R.id.iv_newer);
            iv_accost = view.findViewById(R.id.iv_accost);
            iv_accost.setOnClickListener(YinYuanFragment.this);
            iv_accost_hi = view.findViewById(R.id.iv_accost_hi);
            iv_accost_hi.setOnClickListener(YinYuanFragment.this);
            iv_accost_guide = view.findViewById(R.id.iv_accost_guide);
            iv_accost_guide.setOnClickListener(YinYuanFragment.this);
            // The pager adapter starts with no images, no URLs and a count of 0; bindData adds
            // image views as needed and sets the real count.
            adapter = new ViewPagerAdapter(getActivity(), new ArrayList<ImageView>(), new ArrayList<String>());
            adapter.setLoadingListener(homeCardLoadCallBack);
            adapter.setCount(0);
            vertical_vp.setAdapter(adapter);
        }

        public void bindData(UserBaseInfo userBaseInfo,int index) {
            // Every bind resets all per-card views, because a card view is reused for other users;
            // the voice file is also pre-downloaded here so playback can start from a local file
            // later.
            iv_newer.setVisibility(View.GONE);
            preDownLoad(userBaseInfo.getSignsound(),userBaseInfo);
            iv_card_dislike.setAlpha(0.0f);
            iv_card_like.setAlpha(0.0f);
            tv_remark.setText(StringUtils.getNotNullString(userBaseInfo.getRemark_info()));
            tv_nickname.setText(userBaseInfo.getNickname());
            if (TextUtils.equals(userBaseInfo.getVip(), "1")) {
                iv_vip.setVisibility(View.VISIBLE);
                tv_nickname.setTextColor(ContextCompat.getColor(mContext, R.color.common_vip_text));
            }else {
                iv_vip.setVisibility(View.GONE);
                tv_nickname.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            if (TextUtils.equals(userBaseInfo.getReal_verify(), "1")) {
                iv_true_name.setVisibility(View.VISIBLE);
            }else {
                iv_true_name.setVisibility(View.GONE);
            }
            // Without a boom-light tag the greeting icon shows; with one, the animated accost icon
            // shows and plays instead. The user is set as the tag of whichever button is shown and
            // of the guide view, for onClick.
            if (StringUtils.isEmpty(userBaseInfo.getBoom_light_tag())){
                iv_accost_hi.setVisibility(View.VISIBLE);
                iv_accost.setVisibility(View.GONE);
                iv_accost_hi.setTag(userBaseInfo);
            }else {
                iv_accost_hi.setVisibility(View.GONE);
                iv_accost.setVisibility(View.VISIBLE);
                iv_accost.setInterceptDetachedFromWindow(true);
                iv_accost.setTag(userBaseInfo);
                boomLightAnimPlay(iv_accost);
            }
            iv_accost_guide.setVisibility(View.GONE);
            iv_accost_guide.setTag(userBaseInfo);

            adapter.getUrls().clear();
            // With two or more photos, builds URL list of photos + 2 entries for the looping
            // pager: for photos A, B, C the URLs are C, A, B, C, A. Image views and dots are
            // created only when the holder has fewer than needed and are reused on later binds;
            // for each image view one dot is added.
            if ( userBaseInfo.getPhotos() != null && userBaseInfo.getPhotos().size() > 1) {
                ll_card_dot.setVisibility(View.VISIBLE);
                for (int i = 0; i < userBaseInfo.getPhotos().size() + 2;i++ ) {
                    if (i >= adapter.getImages().size()){

                        ImageView imageView = new ImageView(getContext());
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,-1);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setOnClickListener(mOnClickListener);
                        adapter.getImages().add(imageView);

                        ImageView dotView = new ImageView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSizeW, dotSizeH2);
                        params.topMargin = DisplayUtils.dpToPx(ApplicationBase.ctx ,2);
                        params.bottomMargin = DisplayUtils.dpToPx(ApplicationBase.ctx,2);

                        dotView.setLayoutParams(params);
                        dotView.setImageResource(R.drawable.card_dot);
                        setDotViewEnabble(dotView, false);
                        ll_card_dot.addView(dotView);
                    } else {
                        View dotView = ll_card_dot.getChildAt(i);
                        if (dotView != null) {
                            if (i == 0){
                                setDotViewEnabble(dotView, true);
                            } else {
                                setDotViewEnabble(dotView, false);
                            }
                        }
                    }

                    if (i == 0) {
                        adapter.getUrls().add(StringUtils.getNotNullString(userBaseInfo.getPhotos().get(userBaseInfo.getPhotos().size() - 1).getLarge()));
                    } else if (i == userBaseInfo.getPhotos().size() + 1) {
                        adapter.getUrls().add(StringUtils.getNotNullString(userBaseInfo.getPhotos().get(0).getLarge()));
                    } else {
                        adapter.getUrls().add(StringUtils.getNotNullString(userBaseInfo.getPhotos().get(i - 1).getLarge()));
                    }
                }
                adapter.setCount(userBaseInfo.getPhotos().size() + 2);
                // Dots past the photo count are hidden, covering the two dots made for the padding
                // pages and any left over from a user with more photos.
                for (int i = 0; i < ll_card_dot.getChildCount(); i++) {
                    if (i < userBaseInfo.getPhotos().size()){
                        ll_card_dot.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        ll_card_dot.getChildAt(i).setVisibility(View.GONE);
                    }
                }
                adapter.setUserid(userBaseInfo.getUserid());
                if (userBaseInfo.getPhotos().get(0) != null) {
                    adapter.setFirstAvatar(userBaseInfo.getPhotos().get(0).getLarge());
                }
                adapter.setCurrentItem(currentItem == index);
                // Setting the adapter again rebuilds the pager's pages; it then starts on page 1,
                // the first real photo, without animation, and currentItem is synced so the timer
                // and page listener start from there.
                vertical_vp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                vertical_vp.setmFirstLayout(false);
                vertical_vp.setCurrentItem(1, false);
                currentItem = vertical_vp.getCurrentItem();
                iv_pic.setVisibility(View.GONE);
            } else {
                // With one photo or none, the pager is left as it was and the single image view
                // shows the first photo, or else the avatar; when neither exists no image request
                // is made.
                ll_card_dot.setVisibility(View.INVISIBLE);
                if (CheckNullUtils.isNotEmpty(userBaseInfo.getPhotos())){
                    handleIvPic(userBaseInfo, userBaseInfo.getPhotos().get(0).getLarge(),index);
                } else if (StringUtils.isNotEmpty(userBaseInfo.getAvatar())){
                    handleIvPic(userBaseInfo,userBaseInfo.getAvatar(),index);
                }
            }
            if (!StringUtil.stringEmpty(userBaseInfo.getSignsound())){
                rel_signsound.setVisibility(View.VISIBLE);
                String sst = userBaseInfo.getSignsoundtime();
                tv_second.setText(getString(R.string.home_format_audio_sign_text,sst));
            } else {
                rel_signsound.setVisibility(View.GONE);
            }
            // The newcomer badge shows only when the server config sets its card flag to "1" and
            // the user's register time passes CommonUtils.lessDay against the configured number of
            // days.
            if (newPeopleConfBean != null && "1".equals(newPeopleConfBean.getNearlist()) && CommonUtils.lessDay(StringUtil.cLong(userBaseInfo.getRegistertime()),StringUtil.cInt(newPeopleConfBean.getRegister_day()))) {
                iv_newer.setVisibility(View.VISIBLE);
            }

            //dismiss audio view
            stopAudioView(this);
            // A card with a tip mode shows the tip overlay, and the pager is told to intercept
            // touches while it is visible. The left tip hides itself on the first touch and gives
            // touches back to the pager. Any other mode shows the right tip with no touch
            // dismissal and forces the greeting icon even for boom-light users.
            if (cardTipsData != null && !StringUtils.isEmpty(userBaseInfo.getCard_tips_model())) {
                if (CardTipsView.MODE_LEFT.equals(userBaseInfo.getCard_tips_model())) {
                    card_tips_view.updateMode(CardTipsView.MODE_LEFT,cardTipsData);
                    card_tips_view.setVisibility(View.VISIBLE);
                    card_tips_view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if(card_tips_view.getVisibility() == View.VISIBLE) {
                                card_tips_view.setVisibility(View.GONE);
                                vertical_vp.setInterceptTouch(false);
                                return true;
                            }
                            return false;
                        }
                    });
                    vertical_vp.setInterceptTouch(true);
                } else {

                    card_tips_view.updateMode(CardTipsView.MODE_RIGHT,cardTipsData);
                    card_tips_view.setOnTouchListener(null);

                    card_tips_view.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(userBaseInfo.getBoom_light_tag())){
                        iv_accost_hi.setVisibility(View.VISIBLE);
                        iv_accost.setVisibility(View.GONE);
                        iv_accost_hi.setTag(userBaseInfo);
                    }
                    vertical_vp.setInterceptTouch(true);
                    // For a tip placed automatically on the first card, the card item two levels
                    // up wobbles forever: rotation 0, 3, 0 degrees together with a 40dp sideways
                    // shift, each cycle 1500 ms. Any earlier wobble is cancelled first, and the
                    // new set is stored so stopRightAnim can end it.
                    if (userBaseInfo.isAutoTips() && rf_card_root.getParent() instanceof ViewGroup && rf_card_root.getParent().getParent() instanceof CardItemView) {
                        stopRightAnim();
                        CardItemView view = (CardItemView) rf_card_root.getParent().getParent();
                        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 3f,0f);
                        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
                        rotationAnim.setDuration(1500);
                        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, DisplayUtils.dpToPx(ApplicationBase.ctx, 40),0f);
                        translationXAnim.setRepeatCount(ValueAnimator.INFINITE);
                        translationXAnim.setDuration(1500);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(rotationAnim).with(translationXAnim);
                        animatorSet.start();
                        rightAnim = animatorSet;
                        rightAnimView = view;
                    }
                }
            } else {
                card_tips_view.setVisibility(View.GONE);
                vertical_vp.setInterceptTouch(false);
                card_tips_view.setOnTouchListener(null);
            }
        }

        /**
         * Loads one picture into the single image view and reports success, failure or
         * cancellation to homeCardLoadCallBack, so the radar stops even when the picture fails.
         * The user id and URL go into the view's tags for the detail screen click.
         */
        private void handleIvPic(UserBaseInfo userBaseInfo, String tAvatar, int index) {
            iv_pic.setVisibility(View.VISIBLE);
            String url = StringUtils.getNotNullString(tAvatar);
            GlidePriorityManager.getInstance().loadCardImage(iv_pic, url, new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    homeCardLoadCallBack.onLoadError(url);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    homeCardLoadCallBack.onLoadSuccess(url);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    homeCardLoadCallBack.onLoadError(url);
                }
            },true,currentItem == index);
            iv_pic.setTag(userBaseInfo.getUserid());
            iv_pic.setTag(R.id.card_avatar,url);
            iv_pic.setOnClickListener(mOnClickListener);
        }

        /**
         * Shared by the voice button, every pager image and the single image view. The voice
         * button toggles playback and saves the choice as the auto-play preference, so later cards
         * follow it. Image clicks open the detail screen with the user id, the playing state and
         * the avatar, and set goUserInfoDetail so onStop keeps the voice playing.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid;
                String avatar;
                Intent intent;
                switch (v.getId()) {
                    case R.id.rel_signsound:
                        if (isPlaying) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
                            stopPlayAudio();
                            audioAnimReset();
                        } else {
                            if (userInfoList.size() > mShowIndex) {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true);
                                UserBaseInfo userBaseInfo = userInfoList.get(mShowIndex);
                                playUserVoice(userBaseInfo.getSignsound(),mShowIndex,userBaseInfo.getUserid());
                            }
                        }
                        break;
                    case com.talraro.jy.R.id.iv_pic:
                        userid = (String) v.getTag();
                        if (StringUtils.isEmpty(userid))
                            userid = getUserId(userid);
                        Object o = v.getTag(R.id.card_avatar);
                        avatar = "";
                        if (o instanceof String){
                            avatar = (String) o;
                        }
                        if (!StringUtil.stringEmpty(userid)){
                            intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("userid", userid);
                            intent.putExtra("isPlaying", isPlaying);
                            if (StringUtils.isNotEmpty(avatar)){
                                intent.putExtra("KEY_USERINFODETAIL_AVATAR",avatar);
                            }
                            startActivity(intent);
                            goUserInfoDetail  = true;
                        }
                        break;
                    default:
                        // Pager images carry no tags, so the user comes from the holder of
                        // mCurView, the top card, rather than from the clicked view.
                        if (mCurView != null){
                            ViewHolder vh = (ViewHolder) mCurView.getTag();
                            if (vh == null || vh.adapter == null){
                                break;
                            }
                            userid =vh.adapter.getUserid();
                            if (StringUtils.isEmpty(userid))
                                userid = getUserId(userid);
                            avatar = vh.adapter.getFirstAvatar();
                            if (!StringUtil.stringEmpty(userid)) {
                                intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                                intent.putExtra("userid", userid);
                                intent.putExtra("isPlaying", isPlaying);
                                if (StringUtils.isNotEmpty(avatar)){
                                    intent.putExtra("KEY_USERINFODETAIL_AVATAR",avatar);
                                }
                                startActivity(intent);
                                goUserInfoDetail = true;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * True when the top card shows either the static greeting icon or the guide animation;
     * boom-light cards hide both, so no guide is scheduled for them, and with no top card the
     * answer is false.
     */
    private boolean isShowHi(){
        if(mCurView != null) {
            ImageView iv_accost_hi = (ImageView) mCurView.findViewById(R.id.iv_accost_hi);
            RensaVioSVGAImageView iv_accost_guide = (RensaVioSVGAImageView) mCurView.findViewById(R.id.iv_accost_guide);
            if (iv_accost_hi != null && iv_accost_guide != null){
                return iv_accost_hi.getVisibility() == View.VISIBLE
                        || iv_accost_guide.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * Restarts the boom-light animation if the view already holds a decoded SVGA drawable;
     * otherwise it shows a still placeholder and loads the asset.
     */
    private void boomLightAnimPlay(SVGAImageView iv_svga){
        if (iv_svga != null){
            if (iv_svga.getDrawable() instanceof SVGADrawable) {
                iv_svga.startAnimation();
            } else {
                iv_svga.setImageResource(R.drawable.kxq_shouye_boom_light);
                SvgaManager.getInstance().loadSvgaFromAssets(iv_svga.getContext(), iv_svga, "boom_light/boom_light.svga");
            }
        }
    }

    private void refreshShowStates(){
        if(mCurView == null) {
            return;
        }
        resetCardIcon(mCurView);
    }

    private void showRechargeDialog(){
        if (getActivity() != null) {
            CommonUtils.showRechargeDialog(getActivity(),"");
        }
    }

    /**
     * Decodes the intro and loop animations at the same time. Each completion calls the overload
     * below, which plays only once both drawables are set, so whichever decode finishes second
     * starts playback. The view is held weakly, so a pending decode does not keep a card view
     * alive.
     */
    private void playAccostGuideAnimation(SVGAImageView iv_svga) {
        if (iv_svga != null) {
            if (iv_svga.isAnimating()){
                iv_svga.stopAnimation(true);
            }
            WeakReference<SVGAImageView> weakReference = new WeakReference<>(iv_svga);
            SVGAParser.Companion.shareParser().init(iv_svga.getContext());
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.decodeFromAssets("accost/accost_guide.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    accostGuidDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    playAccostGuideAnimation(weakReference);
                }
            });

            parser.decodeFromAssets("accost/accost_guide_loop.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    accostGuidLoopDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    playAccostGuideAnimation(weakReference);
                }
            });
        }
    }

    /**
     * Plays the intro once, then in onFinished switches to the loop drawable with loops -1, which
     * repeats without end. canPlayingHi is checked before each step, so a stop after the decode,
     * or during the intro, prevents further playback.
     */
    private void playAccostGuideAnimation(WeakReference<SVGAImageView> weakReference){
        SVGAImageView imageView = weakReference.get();
        if (imageView == null || accostGuidDrawable == null || accostGuidLoopDrawable == null){
            return;
        }
        if (!canPlayingHi(imageView)){
            return;
        }
        imageView.setLoops(1);
        imageView.setImageDrawable(accostGuidDrawable);
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (!canPlayingHi(imageView)){
                    return;
                }
                imageView.setLoops(-1);
                imageView.setImageDrawable(accostGuidLoopDrawable);
                imageView.startAnimation();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        imageView.startAnimation();
    }

    /**
     * Reads the play flag that accostGuideTask sets to "1" and stopAccostGuideAnimation sets to
     * "0"; a missing or non-string tag counts as not playing.
     */
    private boolean canPlayingHi(SVGAImageView imageView){
        Object tag = imageView.getTag(R.id.view_tag);
        boolean playing = false;
        if (tag instanceof String){
            playing = "1".equals(tag);
        }
        return playing;
    }

    private void showSvga(SVGAImageView iv_svga){
        if (getContext() == null){
            return;
        }
        SvgaManager.getInstance().loadSvgaFromAssets(iv_svga.getContext(),iv_svga,"voice_signature_play.svga");
    }

    /**
     * Returns a card's voice button to the idle play icon and still image; null holders are
     * skipped because onCardVanish reads the holder straight from the view tag.
     */
    private void stopAudioView(ViewHolder vh){
        if (vh != null){
            vh.iv_signsound_icon.setImageResource(R.drawable.ms_play_icon_small);
            vh.iv_signsound_image.clear();
            vh.iv_signsound_image.stopAnimation();
            vh.iv_signsound_image.setImageResource(R.drawable.kxq_wode_bianji_yuying);
        }
    }

    /**
     * Runs the auto-play runnable from doCardShow; onCardVanish removes it so a swiped-away card
     * never starts its voice.
     */
    private Handler mPostHandler = new Handler();



    public void handleInterval() {
        // Auto-advance runs only while this fragment is the visible page of its host pager.
        // fragmentCurrentItem must match the pager's current item, so a hidden tab stops here
        // without touching the timer.
        if(!getUserVisibleHint() ||
                (getActivity() != null && getActivity() instanceof YinYuan2Activity && fragmentCurrentItem != ((YinYuan2Activity)getActivity()).getView_pager().getCurrentItem())){
            return;
        }
        if(mCurView == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) mCurView.getTag();
        // In this class the pager count is set only to 0 or to photos + 2 with at least two
        // photos, so a count of 3 or more means a multi-photo card. RxTimerUtil.cancel runs first
        // so only one 2500 ms timer exists at a time.
        if (vh != null && vh.adapter.getCount() >= 3){
            RxTimerUtil.cancel();
            RxTimerUtil.interval(2500, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number){
                    // Each tick is skipped while paused, while the radar covers the cards, while a
                    // tip overlay is shown, or while the second page's image has not yet loaded as
                    // a bitmap, GIF or WebP drawable.
                    if (!isOnTop){
                        return;
                    }
                    if (vh.adapter.getCount() < 3){
                        return;
                    }
                    if (radarView.getVisibility() == View.VISIBLE){
                        return;
                    }
                    if (vh.card_tips_view.getVisibility() == View.VISIBLE){
                        return;
                    }
                    if (vh.adapter.getImages().size() > 1) {

                        ImageView iv = vh.adapter.getImages().get(1);
                        Drawable drawable = iv.getDrawable();
                        if (!(drawable instanceof BitmapDrawable ||
                                drawable instanceof GifDrawable||
                                drawable instanceof WebpDrawable)) {
                            return;
                        }
                    }
                    // Steps one page forward. With 3 photos (pages 0 to 4), currentItem goes 1, 2,
                    // 3, 4. On page 4, the copy of the first photo, the pager scrolls there with
                    // animation, then after 1000 ms jumps to page 1 without animation, so the loop
                    // looks continuous.
                    int count = vh.adapter.getCount() - 2;
                    vh.currentItem = (vh.currentItem % (count + 2)) + 1;
                    if (vh.currentItem == count + 1) {
                        vh.vertical_vp.setCurrentItem(vh.currentItem);
                        vh.currentItem = 1;
                        vh.vertical_vp.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vh.vertical_vp.setCurrentItem(vh.currentItem, false);
                            }
                        }, 1000);
                    } else {
                        vh.vertical_vp.setCurrentItem(vh.currentItem);
                    }
                }

            });
        } else {
            RxTimerUtil.cancel();
        }
    }

    /**
     * Position of this fragment inside the host activity's pager; handleInterval compares it with
     * the pager's current item.
     */
    public void setCurrentItem(int currentItem) {
        this.fragmentCurrentItem = currentItem;
    }

    private int fragmentCurrentItem;

    /**
     * Request tag sent with every nearby query; event nearby_EVENT_CODE_008 reloads only when its
     * string data equals it. The default value "5" is also the only tag for which loadData applies
     * the province and city filter.
     */
    public void setTag(String tag) {
        this.tag  = tag;
    }
    private String tag = "5";
    private Runnable runnable;

    /**
     * 显示卡片内容
     */
    private void doCardShow() {
        // Queues auto-play of the shown card's voice for the next main-thread turn. It plays only
        // if nothing is playing, the preference allows it and the radar is gone. If the last
        // response carried a dialog, that dialog is shown on every call.
        if(!getUserVisibleHint()) {
            return;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                if (userInfoList.size() > mShowIndex && !isPlaying && SharePreferenceHelp.getInstance(ApplicationBase.ctx ).getBooleanValue("playUserVoice",true)){
                    UserBaseInfo userBaseInfo = userInfoList.get(mShowIndex);
                    if (!StringUtil.stringEmpty(userBaseInfo.getSignsound()) && radarView.getVisibility() == View.GONE) {
                        playUserVoice(userBaseInfo.getSignsound(),mShowIndex,userBaseInfo.getUserid());
                    }
                }
            }
        };
        mPostHandler.post(runnable);
        if (userSend != null) {
            TagDialogButton dialogButton = new TagDialogButton();
            dialogButton.setCallBack(callback);
            dialogButton.operateDialogButton(getActivity(),100, "", userSend);
        }
    }
    /**
     * Turns voice auto-play back on for each newly created view, undoing a choice the user or a
     * failed server check saved earlier; the return value is not used.
     */
    private boolean checkCanPlaySign() {
        SharePreferenceHelp.getInstance(ApplicationBase.ctx ).setBooleanValue("playUserVoice", true);
        return true;
    }
    /**
     * Fills the empty-page text and jump link from the tips JSON that handleRequestSuccess stored
     * for this user. When nothing is stored, or the stored tag is empty, the built-in text is used
     * and the link opens search.
     */
    private void setCardTips() {
        String card_tips = AppData.getStringData(MSConfig.getInstance().getObdarioUserId()+"card_tips","");
        if (!StringUtil.stringEmpty(card_tips)) {
            TipsBean tipsBean = new Gson().fromJson(card_tips,TipsBean.class);
            if (tipsBean != null && !StringUtil.stringEmpty(tipsBean.getTag())) {
                tv_tips_content.setText(tipsBean.getContent() + "");
                tv_jump_tag.setText(tipsBean.getText() + "");
                tv_jump_tag.setTag(tipsBean.getTag());
            } else {
                tv_tips_content.setText("亲，您要的人都在这啦，适当放宽条件能看到更多哦~");
                tv_jump_tag.setText("设置搜索条件");
                tv_jump_tag.setTag("obdario://near_search");
            }
        } else {
            tv_tips_content.setText("亲，您要的人都在这啦，适当放宽条件能看到更多哦~");
            tv_jump_tag.setText("设置搜索条件");
            tv_jump_tag.setTag("obdario://near_search");
        }
        tv_jump_tag.setVisibility(View.VISIBLE);
    }

    /**
     * Set by the liked broadcast before it removes the card, so showCardDisplay skips the like,
     * dislike and accost that another screen has already sent; it is cleared after every vanished
     * card.
     */
    boolean fromInfo=false;
    private int mHideIndex;

    /**
     * 处理卡片滑走后的状态
     * @param type  1 表示右滑，0 表示左滑
     * @param index 滑走卡片的位置
     */
    private void showCardDisplay( int type, int index) {
        //index超出数据源大小时直接返回
        if(index > userInfoList.size()-1) {
            return;
        }
        // mHideIndex drives isEnd, so the end-of-stack checks in showRadarView and showNetError
        // use the last vanished card.
        mHideIndex = index;
        if (!fromInfo) {
            UserBaseInfo userBaseInfo = userInfoList.get(index);
            if (userBaseInfo != null && !StringUtil.stringEmpty(userBaseInfo.getUserid())){
                // A right swipe stops the guide, likes the user and then sends the accost;
                // handleDialogRight runs on both accost success and failure, so the one-time right
                // dialog can appear either way.
                if (type == 1) {//右滑
                    stopAccostGuideAnimation();
                    RensaVioLog.e(TAG,"slide right ------------ ");
                    like(userBaseInfo,userBaseInfo.getUserid());
                    new AccostHolder(getContext(), userBaseInfo.getUserid(), "card").accost(new IAccostListener() {
                        @Override
                        public void onSuccess(Object data) {
                            handleDialogRight();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            handleDialogRight();
                        }
                    });
                } else if (type == 0) {//左滑
                    stopAccostGuideAnimation();
                    RensaVioLog.e(TAG,"slide left ------------ ");
                    disLike(userBaseInfo.getUserid());
                    // The left dialog shows once per install: only when the shown index has
                    // reached the server rule and the stored flag is not "1", which is then saved.
                    if (mShowIndex >= dialog_left_rule && !"1".equals(AppData.getStringData("dialog_left","0")) && dialogBtnLeft != null) {
                        AppData.setStringData("dialog_left","1");
                        ArrayList<DialogButton> dialogButtons = new ArrayList<>();
                        dialogButtons.add(dialogBtnLeft);
                        new TagDialogButton().showDialogForOperate(getActivity(),5,dialogBtnLeft.getContent(),"",null,dialogButtons);
                    }

                    //下一张卡片显示左滑提示
                    if (index < userInfoList.size() - 1){
                        int secondIndex = index + 1;
                        UserBaseInfo secondInfo = userInfoList.get(secondIndex);
                        boolean showLeft = SharePreferenceHelper.getInstance().getBooleanValue("nearby_KEY_CARD_LEFT_2",true);
                        if (showLeft && cardTipsData != null){
                            if (StringUtils.isEmpty(secondInfo.getCard_tips_model())) {
                                secondInfo.setCard_tips_model(CardTipsView.MODE_LEFT);
                                dismissLeftIndex = secondIndex;
                            }
                            SharePreferenceHelper.getInstance().setValueAsy("nearby_KEY_CARD_LEFT_2",false);
                        }
                    }


                }
            }
        }
        fromInfo = false;
        //先暂停音乐的播放
        stopPlayAudio();

        // Runs when the vanished card was the last or the one before it: for example with 10
        // users, index 9 gives 1 and index 8 gives 2. Without network the error view shows, during
        // a request the radar shows, and otherwise the empty view.
        if (1 >= userInfoList.size() -index){//最后一个位置时 判断点击后 是否会有卡片补充
            if (isNoNetWork) {
                showNetError(true);
            } else if (isLoading) {
                radarView.startAnim();
            } else {
                emptyShow();
            }
        }
    }

    /**
     * Shows the one-time right-swipe dialog under the same rule as the left one: index at or above
     * the server threshold, flag not yet "1", and a dialog present in the response.
     */
    private void handleDialogRight() {
        if (mShowIndex >= dialog_right_rule && !"1".equals(AppData.getStringData("dialog_right","0")) && dialogBtnRight != null){
            AppData.setStringData("dialog_right","1");
            ArrayList<DialogButton> dialogButtons = new ArrayList<>();
            dialogButtons.add(dialogBtnRight);
            new TagDialogButton().showDialogForOperate(getActivity(),5,dialogBtnRight.getContent(),"",null,dialogButtons);
        }
    }

    /**
     * The radar covers the cards only when the stack is used up; with cards left, loading runs
     * behind them.
     */
    private void showRadarView() {
        if (isEnd()) {
            ll_empty_data.setVisibility(View.GONE);
            radarView.startAnim();
        }
    }

    private void emptyShow(){
        ll_empty_data.setVisibility(View.VISIBLE);
        card_slide_panel.setVisibility(View.GONE);
    }

    /**
     * A pending refresh flag for the logged-in user forces a full reload from the first page.
     * Otherwise the next page is fetched when 4 or fewer cards remain (for example 20 users and
     * index 16) or when the panel is hidden; isLoading in getServerNearbyUserInfo stops a second
     * request.
     */
    private void handleServerNearbyUserInfo(int index) {
        if (ApplicationBase.userLoginInfo != null && AppData.getBooleanData(ApplicationBase.userLoginInfo.getUserid()+"_card_refresh",false)){
            initServerNearbyUserInfo(false,false,false,true);
        } else if (userInfoList.size() - index <= 4 || card_slide_panel.getVisibility() != View.VISIBLE) {
            getServerNearbyUserInfo(false, false, false);
        }
    }

    /**
     * Button callback for dialogs shown with codes 100 and 101; a dialog button whose tag is the
     * close route returns right away, and no other button triggers any action here.
     */
    private FastCallBack callback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
        }

        @Override
        public void callback(int eventModel, Object ob,Object object, Object davButton) {
            if(eventModel == 100) {
                DialogButton dialog = (DialogButton) davButton;
                if (dialog != null && dialog.getTag() != null) {
                    if ("obdario://close".equals(dialog.getTag())) {
                        return;
                    }
                }
            }
        }
    };


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2023 carries the local audio path. Playback starts only if the fragment
                // is visible and resumed, the path equals curSingSoundPath, and the empty view is
                // hidden, so a download finishing after a swipe is dropped. The path is also
                // stored on the shown user so a later play skips the download.
                case 2023:
                    //下载成功，开始播放
                    if (mShowIndex < 0 || userInfoList.size() <= mShowIndex || !isVisible || !isOnTop) {
                        return;
                    }
                    try {
                        String userimagepath = (String) msg.obj;
                        UserBaseInfo userBaseInfo = userInfoList.get(mShowIndex);
                        if (userBaseInfo != null){
                            userBaseInfo.setSignsound(userimagepath);
                        }
                        if (!StringUtil.stringEmpty(userimagepath) && !StringUtil.stringEmpty(curSingSoundPath) && userimagepath.equals(curSingSoundPath) && ll_empty_data.getVisibility() != View.VISIBLE) {
                            playAudio(userimagepath);
                            audioAnimPlay();
                        }
                    } catch (Exception e) {
                    }
                    break;

                // Sent by soundCallBack when playback ends or fails; message 26, sent while
                // playing, has no case and falls to default.
                case 25:
                    audioAnimReset();
                    stopPlayAudio();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Handles pre-downloads from preDownLoad: the saved path is looked up in data and written back
     * as that user's signsound, so DownMusic later takes its non-http branch.
     */
    private Handler mPreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 2023:
                    String url = (String) msg.obj;
                    UserBaseInfo info = data.get(url);
                    if (info != null && !TextUtils.isEmpty(url)){
                        AppLogs.PrintLog("path==="+url);
                        info.setSignsound(url);
                    }
                    break;
            }
        }
    };
    /**
     * Maps a local audio path to the user whose file is downloading; it is emptied once it holds
     * more than 30 entries, which keeps it small at the cost of dropping write-backs for pending
     * downloads.
     */
    private HashMap<String, UserBaseInfo> data = new HashMap<>();
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * Swaps the voice button on the top card to the pause icon and loads the playing animation;
     * only mCurView is touched, so the playing card must be the top card.
     */
    private void audioAnimPlay() {
        if(mCurView != null) {
            ImageView iv_signsound_icon = (ImageView) mCurView.findViewById(R.id.iv_signsound_icon);
            iv_signsound_icon.setImageResource(R.drawable.ms_suspended_icon_small);
            RensaVioSVGAImageView iv_svga = mCurView.findViewById(R.id.iv_signsound_image);
            showSvga(iv_svga);
        }
    }

    private void audioAnimReset() {
        if(mCurView != null) {
            ImageView iv_signsound_icon = (ImageView) mCurView.findViewById(R.id.iv_signsound_icon);
            iv_signsound_icon.setImageResource(R.drawable.ms_play_icon_small);
            RensaVioSVGAImageView iv_signsound_image = (RensaVioSVGAImageView) mCurView.findViewById(R.id.iv_signsound_image);
            iv_signsound_image.clear();
            iv_signsound_image.stopAnimation();
            iv_signsound_image.setImageResource(R.drawable.kxq_wode_bianji_yuying);

        }
    }
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        // 录音开启提示事件
        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean isSuccessed) {        }

        // 录音时长变化事件
        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timers, float volume) {        }

        // Playback status -1 or 2 posts message 25, which stops audio and resets the button;
        // status 1 posts 26, which mHandler ignores.
        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int status) {
            if(status == -1 || status == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = status;
                if (mHandler != null)
                    mHandler.sendMessage(msg);
            }
            else if(status == 1)// playing
            {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timers, float volume) {        }
    };

    /**
     * Sets the callback before playing, so end-of-track events reach mHandler, and marks
     * isPlaying, which blocks further auto-play.
     */
    public void playAudio(String userimagepath) {
        manager.setPlayModel(true);
        manager.m_messageSoundListener = soundCallBack;
        manager.playSoundByInternal(userimagepath);
        isPlaying = true;
    }

    /**
     * isPlaying becomes false even when manager is null, so the next auto-play is not blocked.
     */
    public void stopPlayAudio() {
        if(manager != null) {
            manager.stopSoundByInternal();
            manager.setPlayModel(true);
        }
        isPlaying = false;
    }
    private boolean isPlaying;
    private String m_playPath;
    private int m_position;
    private boolean isVisible = false;

    /**
     * Records the path and card index for the server check result. When the stored check flag is
     * "1", a check request is sent; with the play-voice preference on (its default), playback
     * waits for that result in doAfterAscTask, otherwise it starts at once while the check runs.
     */
    public void playUserVoice(final String signUrl, int position, String userId) {
        if (StringUtil.stringEmpty(signUrl)) return;
        m_playPath = signUrl;
        m_position = position;
        String check = AppData.getStringData("check_signsound","0");
        boolean needCheck = SharePreferenceHelper.getInstance().getBooleanValue("me_USER_PLAY_VOICE",true);
        if (StringUtil.stringNotEmpty(check) && check.equals("1")) {
            getServiceCheckSign(userId);
            if (!needCheck)
                downOrPlayVoice(signUrl,position);
        } else {
            downOrPlayVoice(signUrl, position);
        }
    }

    private void getServiceCheckSign(String userId) {
        new RelateSignSoundNewAsynctask(this, 8601).execute(userId);
    }

    private void downOrPlayVoice(String signUrl,int position) {
        if (StringUtil.stringNotEmpty(signUrl)) {
            DownMusic(signUrl,mHandler);
        }
    }
    private String curSingSoundPath = "";

    /**
     * Derives the local file as AUDIO_PATH plus the URL's file name without extension, and stores
     * it in curSingSoundPath as the one path mHandler may play. A non-http value is treated as
     * already local and posted at once as message 2023. An http URL stops current playback and
     * downloads to that path, with mHandler as the downloader's handler.
     */
    public void DownMusic(String url,Handler m_handler) {
        String fileName = MediaManager.getFileNameNotExt(url);
        String userimagepath = FileManager.AUDIO_PATH + "/" + fileName;
        AppLogs.PrintLog("url==="+url);
        curSingSoundPath = userimagepath;
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = userimagepath;
            m_handler.sendMessage(msg);
        } else {
            if (isPlaying) {
                stopPlayAudio();
                audioAnimReset();
            }
            FileDownloader fd = new FileDownloader(url, m_handler);
            fd.setDownFileUrl(url);
            fd.setSavePath(userimagepath);
            fd.downFile();
        }

    }

    /**
     * Starts a background download of an http voice URL into the same local path DownMusic uses,
     * recording the user under that path so mPreHandler can point the user at the file; non-http
     * values are left alone.
     */
    private void preDownLoad(String url,UserBaseInfo userBaseInfo){
        if (data.size() > 30){
            data.clear();
        }
        String fileName = MediaManager.getFileNameNotExt(url);
        String userimagepath = FileManager.AUDIO_PATH + "/" + fileName;
        if (url.startsWith("http")) {
            data.put(userimagepath,userBaseInfo);
            FileDownloader fd = new FileDownloader(url, mPreHandler);
            fd.setDownFileUrl(url);
            fd.setSavePath(userimagepath);
            fd.downFile();
        }

    }

    /**
     * Stops playback and resets the button only when something is playing, so an idle card's view
     * is left as is.
     */
    void stopAudio() {
        if (isPlaying) {
            stopPlayAudio();
            audioAnimReset();
        }
    }
    private HomeCardLoadCallBack homeCardLoadCallBack;

    private boolean goUserInfoDetail,isOnTop;

    @Override
    public void onStop() {
        super.onStop();
        // Voice keeps playing when the user opened the detail screen from a card; the flag is
        // cleared afterwards so any other stop ends playback.
        if (isPlaying && !goUserInfoDetail) {
            stopPlayAudio();
            audioAnimReset();
        }
        goUserInfoDetail = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnTop = false;
        // MSConfig's stop-audio flag allows one pause to skip stopping the voice: when it is
        // false, this pause leaves audio running and sets it back to true, so the next pause stops
        // normally.
        if(MSConfig.getInstance().isStopAudio()) {
            stopPlayAudio();
            audioAnimReset();
        } else {
            MSConfig.getInstance().setStopAudio(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown matches setup: the receiver is unregistered from the same activity, the shared
        // photo timer is cancelled, and queued audio messages are removed so no playback starts
        // after destroy.
        match_view.setAnimRunning(false);
        match_view.setVisibility(View.GONE);
        if (getActivity() != null){
            getActivity().unregisterReceiver(receiver);
        }
        RxTimerUtil.cancel();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a NearlistRequest from the saved search filters and location and starts
     * GetNearbyInfoAsynctaskNew; its result comes back to doAfterAscTask with task id 1. Index 0
     * of the location array is the latitude and index 1 the longitude.
     */
    private void loadData(boolean isChange,boolean isReset,boolean locationIsUser,boolean isRefresh){
        RensaVioLog.d(TAG, "自动刷新调试", "getServerNearbyUserInfo offset:"+offset);

        Double[] doubles = ApplicationBase.getLocation();
        // An empty saved sex filter defaults to "2"; later a value that StringUtil.StringToInt
        // turns into -1 is sent as 0.
        String sexStr = sHelp==null?"":sHelp.getStringValue("sex" + MSConfig.getInstance().getObdarioUserId());
        if(StringUtil.stringEmpty(sexStr)) {
            sexStr = "2";
        }
        // -1 means the one-city option was never set, so the server default is copied into the
        // preference and read back.
        int isCity =  sHelp==null? 0:sHelp.getIntValue("onecity", -1);
        if (isCity == -1) {
            sHelp.setIntValue("onecity",AppData.getIntegerData("service_onecity", 0));
            isCity = sHelp.getIntValue("onecity",-1);
        }
        int avatarstatus = (sHelp == null ? 0 : sHelp.getIntValue("avatarstatus"));
        updateRefreshTime();
        SharePreferenceHelper.getInstance().setValueAsy("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", doubles[0] + "-" +doubles[1]);
        String age = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(),"18|80");
        // Each filter that holds the literal compared here is sent as an empty string, so the
        // server gets no value for it.
        if ("不限".equals(age)){
            age = "";
        }
        String  search_city="",search_province="";
        // The area is stored as "province|city", so "A|B" gives province A and city B; a part
        // equal to the same literal becomes empty, and a value with fewer than two parts leaves
        // both empty.
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style()) && "5".equals(tag)){
            String area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(),CommonUtils.getDefaultArea());
            if (!StringUtil.stringEmpty(area)) {
                String[] locations = area.split("\\|");
                if (CheckNullUtils.isNotEmpty(locations) && locations.length >= 2) {
                    //            选择的省份
                    search_province = locations[0];
                    if ("不限".equals(search_province)) {
                        search_province = "";
                    }
                    //            选择的市
                    search_city = locations[1];
                    if ("不限".equals(search_city)) {
                        search_city = "";
                    }
                }
            }
        }
        String height = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(),"");
        if ("不限".equals(height)){
            height = "";
        }
        String education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(),"");
        String income = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(),"");
        if ("不限".equals(education)){
            education = "";
        }
        if ("不限".equals(income)){
            income = "";
        }

        String job = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(),"");
        String constellation = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(),"");
        if ("不限".equals(job)){
            job = "";
        }
        if ("不限".equals(constellation)){
            constellation = "";
        }
        String university = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(),"不限");
        if ("不限".equals(university)){
            university = "";
        }
        // The three booleans go to the server as "1" or "0" strings.
        String search_change = "0";
        String is_reset = "0";
        String location_set = "0";
        if (isChange){
            search_change = "1";
        }
        if (isReset){
            is_reset = "1";
        }
        if (locationIsUser){
            location_set = "1";
        }

        String my_birthday = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_SUBMIT_BIRTHDAY_"+MSConfig.getInstance().getObdarioUserId(),"");
        String my_gender = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_SUBMIT_GENDER_"+MSConfig.getInstance().getObdarioUserId(),"");
        String my_education = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_SUBMIT_EDUCATION_"+MSConfig.getInstance().getObdarioUserId(),"");

        String homeTown = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(),"");
        String location = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(),"");
        String house = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(),"");
        String car = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(),"");
        String marital = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(),"");
        String children = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(),"");

        NearlistRequest nearlistRequest = new NearlistRequest();
        nearlistRequest.setHouse(house);
        nearlistRequest.setCar(car);
        nearlistRequest.setChildren(children);
        nearlistRequest.setMarital(marital);
        nearlistRequest.setCity(ApplicationBase.locationCity);
        nearlistRequest.setSearch_province(search_province);
        nearlistRequest.setSearch_city(search_city);
        nearlistRequest.setHeight(height);
        nearlistRequest.setEducation(education);
        nearlistRequest.setIncome(income);
        nearlistRequest.setJob(job);
        nearlistRequest.setConstellation(constellation);
        nearlistRequest.setHometown(homeTown);
        nearlistRequest.setLocation(location);
        nearlistRequest.setUniversity(university);
        nearlistRequest.setSex(StringUtil.StringToInt(sexStr) == -1 ? 0 : StringUtil.StringToInt(sexStr));
        nearlistRequest.setLongitude(doubles[1]);
        nearlistRequest.setLatitude(doubles[0]);
        // offset and limit page the result; timestamp is the value parsed from the previous
        // response, sent back with the next page.
        nearlistRequest.setOffset(offset);
        nearlistRequest.setLimit(limit);
        nearlistRequest.setTimeStamp(timestamp);
        nearlistRequest.setOnecity(""+isCity);
        nearlistRequest.setAvatarstatus(""+avatarstatus);
        nearlistRequest.setTag(tag);
        nearlistRequest.setComefrom("card");
        nearlistRequest.setAge(age);
        nearlistRequest.setSearch_change(search_change);
        nearlistRequest.setLocation_set(location_set);
        nearlistRequest.setIs_reset(is_reset);
        nearlistRequest.setMy_birthday(my_birthday);
        nearlistRequest.setMy_gender(my_gender);
        nearlistRequest.setMy_education(my_education);
        nearlistRequest.setAutoMap(SearchUtils.getAllAutoData());
        nearlistRequest.setLocalRefresh(isRefresh);
        new GetNearbyInfoAsynctaskNew(this,ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING, nearlistRequest).execute();
    }


    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        sHelp.setLongValue("card_timestamp",System.currentTimeMillis());
    }

    /**
     * True when at most one card is left after mHideIndex: for example 0 users with index 0 gives
     * 1 >= 0, and 5 users with index 4 gives 1 >= 1.
     */
    private boolean isEnd(){
        return 1 >= userInfoList.size() - mHideIndex;
    }

    /**
     * Set by getServerNearbyUserInfo; showCardDisplay uses it to choose the error view over the
     * radar when the last card goes.
     */
    private boolean isNoNetWork;

    /**
     * True from loadData until a result is handled, so only one nearby request runs at a time.
     */
    private boolean isLoading;

    private String userid = "";

    private NewPeopleConfBean newPeopleConfBean;

    private String time;

    private boolean showCard;
    private CardTipsData cardTipsData;

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Events 008 and 024 reload with the first flag (search change) set from the event, 023
        // reloads with it off, and 015 and 014 remove the shown card when the given user id
        // matches. For 014, type "1" removes it with 3 and type "3" with 2; other types do
        // nothing.
        switch (event.getCode()) {
            case "nearby_EVENT_CODE_008":
                if (event.getData() instanceof String) {
                    String tag = (String) event.getData();
                    if (StringUtils.getNotNullString(this.tag).equals(tag)) {
                        initServerNearbyUserInfo(true,false,false,true);
                    }
                } else {
                        initServerNearbyUserInfo(true,false,false,true);
                }
                break;
            case "nearby_EVENT_CODE_015":
                try {
                    String id = new JSONObject((String)event.getData()).optString("id");
                    if(userInfoList.size() > mShowIndex && mShowIndex >= 0) {
                        UserBaseInfo user = userInfoList.get(mShowIndex);
                        if(user != null && StringUtils.getNotNullString(user.getUserid()).equals(id))
                        card_slide_panel.vanishOnBtnClick(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "nearby_EVENT_CODE_014":
                if (event.getData() instanceof CardLikeDisLikeBean) {
                    CardLikeDisLikeBean cardLikeDisLikeBean = (CardLikeDisLikeBean) event.getData();

                    if(userInfoList.size() > mShowIndex && mShowIndex >= 0) {
                        UserBaseInfo user = userInfoList.get(mShowIndex);
                        if (user != null) {
                            String userid = StringUtils.getNotNullString(user.getUserid());
                            if (userid.equals(cardLikeDisLikeBean.getUserid())) {
                                if ("1".equals(cardLikeDisLikeBean.getType())) {
                                    card_slide_panel.vanishOnBtnClick(3);
                                } else if ("3".equals(cardLikeDisLikeBean.getType())) {
                                    card_slide_panel.vanishOnBtnClick(2);
                                }
                            }
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_023":
                initServerNearbyUserInfo(false,false,false,true);
                break;
            case "nearby_EVENT_CODE_024":
                if (event.getData() instanceof Boolean) {
                    boolean isFirstAvart = (boolean) event.getData();
                    initServerNearbyUserInfo(isFirstAvart,false,false,true);
                } else {
                    initServerNearbyUserInfo(false,false,false,true);
                }
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The stop action halts playback only when playing. The liked action sets fromInfo so
            // the vanish sends no second like, then removes the card with the type from the intent
            // (default 0). The replay action runs doCardShow.
            if (BoardCastContacts.ACTION_STOP_VOICE_USERINFO_TO_YINYUAN.equals(intent.getAction())) {
                if (isPlaying) {
                    stopPlayAudio();
                    audioAnimReset();
                }
            } else if (BoardCastContacts.ACTION_YINYUAN_RECEVIER_FOR_LIKED.equals(intent.getAction())) {
                if (card_slide_panel != null){
                    int type = intent.getIntExtra("type",0);
                    fromInfo = true;
                    card_slide_panel.vanishOnBtnClick(type);
                }
            } else if (BoardCastContacts.YINYUAN_DONEXT_SHOW.equals(intent.getAction())){
                doCardShow();
            }

        }
    };

    /**
     * Hash of the latest nearby result; a delayed local-refresh result is applied only if no newer
     * response has replaced it.
     */
    private int currentRequestHash;

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    GsonParse gson = new GsonParse();
    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * The selected dot is drawn taller (dotSizeH, 20dp) than the others (dotSizeH2, 10dp); a dot
     * without layout params only changes its enabled state.
     */
    private void setDotViewEnabble(View dotView, boolean enable) {
        dotView.setEnabled(enable);
        ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (enable) {
            layoutParams.height = dotSizeH ;
            dotView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = dotSizeH2 ;
            dotView.setLayoutParams(layoutParams);
        }
    }
    /**
     * Dialog from the latest nearby response that doCardShow shows; responses without a dialog set
     * it back to null.
     */
    DialogButton userSend;
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Stops the first-card wobble and resets showCard before parsing. A local refresh waits
        // for the first image: when checkRequestSuccess returns true the method leaves early,
        // isLoading is cleared in the image callback and the radar keeps running until then. An
        // empty result goes to showNetError.
        if (taskID == ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING) {
            ll_empty_data.setVisibility(View.GONE);
            final String sResult = (String) data.get("resultStr");
            currentRequestHash = sResult.hashCode();
            boolean isLocalRefresh = (boolean) data.get("isLocalRefresh");
            showCard = false;
            stopRightAnim();
            if (!StringUtil.stringEmpty(sResult)) {
                final JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                final ArrayList<UserBaseInfo> tempData = parseNearbyUserInfo.parseNearbyUsers(sResult, offset);
                if (isLocalRefresh){
                    if (checkRequestSuccess(sResult, docsss, tempData)) return;
                } else {
                    handleRequestSuccess(sResult, docsss, tempData);
                }
            } else {
                showNetError(false);
            }
            isLoading = false;
            // With no new cards the radar stops at once; with new cards it stays up to 3 seconds,
            // so a first image can finish loading and stop it sooner through homeCardLoadCallBack.
            if (!showCard){
                radarView.stopAnim();
            } else {
                radarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(radarView.getVisibility() != View.GONE){
                            radarView.stopAnim();
                        }
                    }
                },3000);
            }
        } else if (taskID == 8601) {
            String result = (String) data.get("result");
            try {
                if (!StringUtil.stringEmpty(result)) {
                    // The check answer is used only while the same card is on top; errno 0 starts
                    // the download or play. Any other errno shows the server dialog and saves
                    // auto-play as off. A parse error shows a network toast.
                    if(m_position == mShowIndex){
                        JSONObject jsonRoot;
                        jsonRoot = OperateJson.ReadJsonString(result,
                                false);
                        if (jsonRoot != null) {
                            int errno = jsonRoot.optInt("errno");
                            if (errno == 0) {
                                downOrPlayVoice(m_playPath,m_position);
                            } else {
                                DialogButton dialog = new Gson().fromJson(jsonRoot.optString("dialog"),DialogButton.class);
                                if (dialog != null){
                                    TagDialogButton dialogButton = new TagDialogButton();
                                    dialogButton.setCallBack(callback);
                                    dialogButton.operateDialogButton(getActivity(),101, "", dialog);
                                    SharePreferenceHelp.getInstance(ApplicationBase.ctx ).setBooleanValue("playUserVoice",false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                MyToast.SystemToast(getActivity(), "网络异常，请检查网络", 1);
            }
        }

    }

    /**
     * With no cache, or with the cache already used, the empty view shows, and the panel is hidden
     * when shwoEmpty is true. Otherwise, at the end of the stack, the cached users are appended
     * once and useCache is set.
     */
    private void showNetError(boolean shwoEmpty) {
        if (checkShowNetError()) {
            ll_empty_data.setVisibility(View.VISIBLE);
            if (shwoEmpty) {
                card_slide_panel.setVisibility(View.GONE);
            }
        } else {
            if (isEnd()) {
                userInfoList.addAll(cacheList);
                mCardAdapter.notifyDataSetChanged();
                useCache = true;
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    ParseServerInfo parseNearbyUserInfo = new ParseServerInfo();

    private void getServerNearbyUserInfo(boolean isChange,boolean isReset,boolean locationIsUser){
        getServerNearbyUserInfo(isChange,isReset,locationIsUser,false);
    }

    /**
     * Without network, the error view shows if at most one card is left, and isNoNetWork is
     * recorded. With network, only one request starts: isLoading is set after loadData starts the
     * async task, and the radar covers the cards only when the stack is used up.
     */
    private void getServerNearbyUserInfo(boolean isChange,boolean isReset,boolean locationIsUser,boolean isRefresh) {
        if(!NetState.CheckNetConnection(true)) {
            if (userInfoList.size() - card_slide_panel.getIsShowing() <= 1) {
                showNetError(true);
            }
            isNoNetWork = true;
        } else {
            isNoNetWork = false;
            if (!isLoading){
                loadData(isChange,isReset,locationIsUser,isRefresh);
                isLoading = true;
                showRadarView();
            }
        }
    }

    /**
     * The running wobble set and the card it moves, kept so stopRightAnim can cancel it and
     * restore the card.
     */
    private AnimatorSet rightAnim = null;
    private CardItemView rightAnimView = null;

    /**
     * True when there is no cache to fall back on, or when it has already been appended.
     */
    private boolean checkShowNetError(){
        return CheckNullUtils.isEmpty(cacheList) || useCache;
    }

    /**
     * Preloads the first new user's first large photo (or avatar) at high priority before showing
     * the list, so the first card appears with its image. The list is applied on the main looper
     * only if no newer response arrived; failure or cancel drops the result but clears isLoading.
     * An empty result is applied directly and returns false.
     */
    private boolean checkRequestSuccess(String sResult, JSONObject docsss, ArrayList<UserBaseInfo> tempData) {
        if (CheckNullUtils.isNotEmpty(tempData)){
            UserBaseInfo userBaseInfo = tempData.get(0);
            String avatar = userBaseInfo.getAvatar();
            if (CheckNullUtils.isNotEmpty(userBaseInfo.getPhotos()) && userBaseInfo.getPhotos().get(0) != null){
                avatar = userBaseInfo.getPhotos().get(0).getLarge();
            }
            GlidePriorityManager.getInstance().loadImage(getContext(), avatar,
                    new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    isLoading = false;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    isLoading = false;
                    if (currentRequestHash == sResult.hashCode()) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            handleRequestSuccess(sResult, docsss, tempData);
                            refreshShowStates();
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    isLoading = false;
                }
            },Priority.HIGH);
            return true;
        } else {
            handleRequestSuccess(sResult, docsss, tempData);
        }
        return false;
    }

    /**
     * Applies a nearby response. A page at offset 0 replaces the list and resets both indices;
     * later pages are appended after removing duplicates. offset then grows by 20 to match limit.
     * With no users, the server tips are shown and stored for setCardTips. The dialog fields are
     * read in both cases.
     */
    private void handleRequestSuccess(String sResult, JSONObject docsss, ArrayList<UserBaseInfo> tempData) {
        try {
            if (docsss != null && docsss.has("card_tips")) {
                cardTipsData = gson.fromJson(docsss.getString("card_tips"), CardTipsData.class);
            }
            if (tempData != null && tempData.size() > 0) {
                useCache = false;
                timestamp = parseNearbyUserInfo.ParseNearbyTimestamp(sResult);
                if (offset == 0) {
                    userInfoList.clear();
                    mHideIndex = 0;
                    mShowIndex = 0;
                }
                if (userInfoList.size() <=0){
                    userInfoList.addAll(tempData);
                } else {
                    ArrayList<UserBaseInfo> datas = new ArrayList<>();
                    for (int i = 0; i < tempData.size() ; i ++) {
                        UserBaseInfo userBaseInfo = tempData.get(i);
                        if (userBaseInfo == null || StringUtil.stringEmpty(userBaseInfo.getUserid())) {
                            continue;
                        }
                        // Duplicate check for an appended page. The scan runs back from the end of
                        // the list, compares each new user with at most the five newest entries,
                        // and may reach index 0. A match sets count to -1.
                        int count = 0;
                        for(int j = userInfoList.size() -1; j >= 0; j--){
                            if(count <= 4){
                                UserBaseInfo item = userInfoList.get(j);
                                if(item != null && userBaseInfo.getUserid().equals(item.getUserid())) {
                                    count = -1;
                                    break;
                                } else {
                                    count ++ ;
                                }
                            }
                        }
                        // count stays positive only when at least one entry was compared and none
                        // matched: with 3 users in the list and no match count ends at 3 and the
                        // user is added, while a match with the second newest sets -1 and the user
                        // is skipped.
                        if (count > 0) {
                            datas.add(userBaseInfo);
                        }
                    }
                    if (datas.size() > 0) {
                        userInfoList.addAll(datas);
                    }
                }

                // On a first page, the first card gets the right-swipe tip with the automatic
                // wobble unless the tip was turned off or the server sent no tip data. The photo
                // timer restarts, the whole list is saved as the offline cache, and any playing
                // voice stops.
                if (offset == 0 && userInfoList.size() > 0){
                    if (StringUtils.isEmpty(userInfoList.get(0).getCard_tips_model())){
                        boolean showRight = SharePreferenceHelper.getInstance().getBooleanValue("nearby_KEY_CARD_RIGHT_2",true);
                        if (showRight && cardTipsData != null) {
                            userInfoList.get(0).setCard_tips_model(CardTipsView.MODE_RIGHT);
                            userInfoList.get(0).setAutoTips(true);
                        }
                    }
                    handleInterval();
                    String cacheJson = gson.toJson(userInfoList);
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_CARD_LIST_YINYUAN_CACHE",cacheJson);
                    stopAudio();
                }

                mCardAdapter.notifyDataSetChanged();
                offset += 20;

                // Even after users were added, a list that leaves at most one card after
                // mHideIndex shows the empty view; otherwise the panel shows and showCard keeps
                // the radar up to 3 seconds in doAfterAscTask.
                if (isEnd()) {
                    emptyShow();
                    card_slide_panel.setVisibility(View.GONE);
                } else {
                    showCard = true;
                    card_slide_panel.setVisibility(View.VISIBLE);
                    ll_empty_data.setVisibility(View.GONE);
                }
            } else {
                if (docsss.has("tips")) {
                    String tips = docsss.getString("tips");
                    if (!StringUtil.stringEmpty(tips)) {
                        tipsBean = new Gson().fromJson(tips, TipsBean.class);
                        if (tipsBean != null && !StringUtil.stringEmpty(tipsBean.getText())) {
                            if (isEnd()) {
                                emptyShow();
                                card_slide_panel.setVisibility(View.GONE);
                            }
                            tv_tips_content.setText(tipsBean.getContent() + "");
                            tv_jump_tag.setText(tipsBean.getText() + "");
                            tv_jump_tag.setTag(tipsBean.getTag());
                            tv_jump_tag.setVisibility(View.VISIBLE);
                            AppData.setStringData(MSConfig.getInstance().getObdarioUserId() + "card_tips", tips);
                        }
                    }
                }
            }
            if (docsss.has("dialog")) {
                String dialog = docsss.getString("dialog");
                if (!StringUtil.stringEmpty(dialog)) {
                    userSend = new Gson().fromJson(dialog, DialogButton.class);
                } else {
                    userSend = null;
                }
            } else {
                userSend = null;
            }
            if (docsss.has("time")) {
                time = docsss.getString("time");
            }
            if (docsss.has("dialog_left_rule")) {
                dialog_left_rule = StringUtil.cInt(docsss.getString("dialog_left_rule"));
            }
            if (docsss.has("dialog_right_rule")) {
                dialog_right_rule = StringUtil.cInt(docsss.getString("dialog_right_rule"));
            }
            if (docsss.has("dialog_left")) {
                dialogBtnLeft = gson.fromJson(docsss.getString("dialog_left"), DialogButton.class);
            }
            if (docsss.has("dialog_right")) {
                dialogBtnRight = gson.fromJson(docsss.getString("dialog_right"), DialogButton.class);
            }
            if (docsss.has("dialog_gold")) {
                dialogGold = docsss.getString("dialog_gold");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int limit = 20;
    private int offset = 0;
    private String timestamp = "";
    private Integer nearAdflag = 1;
    private void getAdInfo() {
        new GetAdInfoAsynctask(this).execute(String.valueOf(nearAdflag));
    }

    /**
     * Index of the card on top; every card callback and voice path reads it, so it is reset to 0
     * whenever the list is replaced.
     */
    private int mShowIndex = 0;

    /**
     * Card waiting to be rebound with the left-swipe tip when onShow reaches it; -1 means none.
     */
    private int dismissLeftIndex = -1;

    /**
     * Sends the like with the time value from the last response. In the result callback, code 2023
     * with value 1 opens the match view for this user; 2026 calls card_slide_panel.resetLast();
     * 2203 and 2204 open the avatar and profile edit dialogs.
     */
    public void like(UserBaseInfo userBaseInfo, String id) {
        RelationshipBiz.like(getActivity(), id, time, new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
                if (eventModel == 2023 && ob instanceof Integer) {
                    if ((Integer) ob == 1) {
                        match_view.setVisibility(View.VISIBLE);
                        match_view.updateData(userBaseInfo);
                    }
                } else if (eventModel == 2026) {
                    card_slide_panel.resetLast();
                } else if (eventModel == 2203) {
                    CommonUtils.showEditAvatarDialog(getContext());
                } else if (eventModel == 2204) {
                    CommonUtils.showEditUserInfoDialog(getContext());
                }
            }

            @Override
            public void callback(int eventModel, Object ob, Object ob1, Object ob2) {

            }
        });
    }

    /**
     * Sends the dislike with the same time value; its callback handles codes 2026, 2203 and 2204
     * the same way as like, and has no match view.
     */
    public void disLike(String id) {
        RelationshipBiz.dislike(getActivity(), id, time, new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
                if (eventModel == 2026) {
                    card_slide_panel.resetLast();
                } else if (eventModel == 2203) {
                    CommonUtils.showEditAvatarDialog(getContext());
                } else if (eventModel == 2204) {
                    CommonUtils.showEditUserInfoDialog(getContext());
                }
            }

            @Override
            public void callback(int eventModel, Object ob, Object ob1, Object ob2) {

            }
        });
    }

}
