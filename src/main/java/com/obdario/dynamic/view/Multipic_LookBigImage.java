/*
 * Shows a full-screen, swipeable viewer over the album photos passed in the launching Intent, in a
 * mode chosen by the integer extra "formIndex" and kept in m_index. Mode 0 lets the user toggle
 * photos in or out of a selection capped at nine and broadcasts each change. Mode 1 shows a page
 * counter and a menu to save or report the photo. Mode 2 offers deleting the current photo by
 * returning its index as the activity result. onCreate reads the extras, builds the views and
 * attaches the pager adapter, then after layout plays a zoom-in from the thumbnail's recorded
 * position; finish() plays the reverse zoom and only closes when it ends. A registered receiver
 * turns a double-click praise broadcast into a floating heart plus a praise request whose success
 * bumps the blog's praise count; m_Current_Num and m_selectItemTemp follow the visible page
 * through onPageSelected.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.OperateJson;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.MultiImagePagerAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能说明：照片查看
 */
public class Multipic_LookBigImage extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, IAscTaskCallBack{
    /** 异步任务：获取搭讪信息 */
    public static final int ASYNCTYPE_GET_ACCOST_INFO	= 111;

    private MyViewPager pager;
    private MultiImagePagerAdapter pagerAdapter;
    /**
     * Album list from the "userPhotos" extra; when it is null or empty, setDate builds no adapter
     * and both zoom animations are skipped because canGetData fails.
     */
    private UserPhotos photos = null;
    private RelativeLayout m_layout_title;
    private RelativeLayout m_layout_down;
    private Button mImageCount;
    private TextView mCountDone;
    /**
     * True while the title and bottom bars are visible; adapter event 4 flips it through
     * viewChange.
     */
    private boolean m_show_title;
    /**
     * Album item of the visible page; in mode 0 its flag value 1 marks it as selected for
     * publishing.
     */
    private DragUserAlbumInfo m_selectItemTemp;
    /**
     * Viewer mode from "formIndex": 0 selection, 1 single preview with menu, 2 album preview with
     * delete; any other value only shows a counter on the right button.
     */
    private int m_index = 0;
    /**
     * Number of selected photos, seeded from "chooseSize"; mode 0 toggling raises or lowers it and
     * refuses to go past nine.
     */
    private int m_count = 0;
    /**
     * True when the caller passed no prior selection ("chooseSize" 0); the done button then opens
     * the publish screen itself.
     */
    private boolean m_no_choose = false;
    private ImageView iv_right;
    private Button look_img_btn_more;
    private LinearLayout layout_right;
    private FrameLayout layout_total;
    /**
     * Index of the visible page, starting from the "curretPage" extra and updated on every page
     * change.
     */
    private int m_Current_Num = 0;
    /**
     * Page the viewer opened on, fixed after getIntentValues; finish() compares it with the
     * current page to shift the zoom-out target.
     */
    private int initCurrentItem = 0;
    private int m_Total_Num = 0;
    private TextView look_img_back_title;
    private Toast m_Toast;
    private Button look_img_title_right;
    /**
     * Set once any double-click praise broadcast arrives and not reset here, so from then on a
     * failed praise request shows no toast.
     */
    public boolean zanFromDoubleClick = false;
    private AccostView accostView;
    /**
     * Passed as the "fromView" extra when opening the share screen.
     */
    private static final String BLOG = "blog";
    /**
     * Blog the photos belong to, from the "blogEntity" extra; may be null, in which case praise,
     * accost view and report are skipped.
     */
    private BlogEntity blogEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are read before initView, which depends on m_index, m_Current_Num
        // and m_Total_Num, and setDate runs after initView because it needs the pager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookbigphoto);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        getIntentValues();
        initView();
        setDate();
        getAccost();
        registerBoardCast();
        // Posted so it runs after the first layout, when the adapter has created page views that
        // getScaleView can find.
        pager.post(new Runnable() {
            @Override
            public void run() {
                // 执行放大动画
                int currentItem = pager.getCurrentItem();
                if (canGetData(currentItem)) {
                    DragUserAlbumInfo dragUserAlbumInfo = photos.getAlbumInfos().get(currentItem);
                    View scaleView = getScaleView(currentItem);
                    // Zooms the current page from the thumbnail geometry in its ImageViewInfo; the
                    // listener overrides only call through, adding no behaviour.
                    ImageVideoTransAnimHelper.getInstance().handleScaleAnim(dragUserAlbumInfo.getImageViewInfo(), scaleView, true, false,  new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                }
            }
        });
    }

    /**
     * True only for a non-null, non-empty album list and an index in [0, size); with three photos,
     * indices 0 to 2 pass and 3 or -1 fail.
     */
    private boolean canGetData(int currentItem) {
        return photos != null && CheckNullUtils.isNotEmpty(photos.getAlbumInfos()) && currentItem>=0&&photos.getAlbumInfos().size()>currentItem;
    }

    /**
     * Uses the page view the adapter cached for this index and its R.id.fl_image child; falls back
     * to the pager itself when the page is not cached or has no such child, so the animation
     * always has a target.
     */
    private View getScaleView(int currentItem) {
        View view = pagerAdapter.getMapView().get(currentItem);
        View scaleView = null;
        if (view !=null) {
            scaleView = view.findViewById(R.id.fl_image);
        }
        if (scaleView == null) {
            scaleView = pager;
        }
        return scaleView;
    }

    public AccostInfo accostInfo;
    /**
     * Loads the accost info from CommonUtils; doAfterAscTask can later replace it.
     */
    public void getAccost() {
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * Registers the one receiver for double-click praise; onDestroy unregisters it, so both must
     * stay paired.
     */
    public void registerBoardCast() {
        IntentFilter intfilter=new IntentFilter();
        intfilter.addAction(BoardCastContacts.DOUBLE_CLICK_PRAISE);
        registerReceiver(broadcastReceiver,intfilter);
    }

    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogs.PrintLog("action = "+intent.getAction());
            if (intent.getAction().equals(BoardCastContacts.DOUBLE_CLICK_PRAISE)){
                // Coordinates arrive as floats and are truncated to whole pixels; missing extras
                // default to 0, placing the heart at the top-left corner.
                final int x = (int)intent.getFloatExtra("x",0);
                final int y = (int)intent.getFloatExtra("y",0);
                zanFromDoubleClick = true;
                showHeartAnimation(x,y);
                // The heart plays regardless, but the praise request needs a blog id.
                if(blogEntity!=null){
                    parseDynamic(blogEntity.getId());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Returns a value in the inclusive range: for (-36, 36) the span is 73, the remainder lies in
     * 0..72, and adding -36 yields -36..36.
     */
    public static int getRandomNum(int smallistNum, int BiggestNum){
        Random random = new Random();
        return Math.abs(random.nextInt())%(BiggestNum-smallistNum+1)+smallistNum;
    }

    /**
     * Plays a two-phase heart at the tapped point: a quick tilted shrink, then a fade, grow and
     * upward drift, after which the image view is removed.
     */
    public void showHeartAnimation(int x,int y){
        final ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.heart_icon);

        // The heart is a 50dp square; on a 3x screen that is 150 by 150 pixels.
        int width = AppTool.dip2px(ApplicationBase.ctx,50);
        int height = AppTool.dip2px(ApplicationBase.ctx,50);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width,height);
        // Places the heart's bottom centre at the tap: with 150px sides and a tap at (500, 800),
        // leftMargin is 425 and topMargin is 650.
        fl.leftMargin = x-width/2;
        fl.topMargin = y-height;

        // Random tilt of -36 to 36 degrees shared by both phases.
        int agle = getRandomNum(-36, 36);

        AnimationSet animationSet0 = new AnimationSet(true);

        // Rotating from the angle to the same angle over 10ms with fill-after tilts the heart
        // almost at once, pivoting on its bottom centre.
        RotateAnimation rotateAnimation0 = new RotateAnimation(agle, agle,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation0.setDuration(10);
        rotateAnimation0.setFillAfter(true);
        animationSet0.addAnimation(rotateAnimation0);

        // Shrinks from 2.3x to 1.7x over 300ms about the bottom centre, holding 1.7x at the end.
        ScaleAnimation scaleAnimation0 = new ScaleAnimation(2.3f,1.7f,2.3f,1.7f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,1.0f);
        scaleAnimation0.setDuration(300);
        scaleAnimation0.setFillAfter(true);
        animationSet0.addAnimation(scaleAnimation0);

        animationSet0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second phase starts once the first ends and waits 300ms at 1.7x before moving.
                AnimationSet animationSet1 = new AnimationSet(true);
                animationSet1.setStartOffset(300);

                // Over 400ms the heart fades out, grows back from 1.7x to 2.3x and rises by twice
                // its own height.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(400);

                ScaleAnimation animation2 = new ScaleAnimation(1.7f,2.3f,1.7f,2.3f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,1.0f);
                animation2.setDuration(400);

                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.RELATIVE_TO_SELF,-2f);
                translateAnimation.setDuration(400);

                // The tilt is applied again because starting a new animation on the view drops the
                // first set's filled transform; without it the heart would snap upright.
                RotateAnimation rotateAnimation1 = new RotateAnimation(agle, agle,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
                rotateAnimation1.setDuration(10);
                rotateAnimation1.setFillAfter(true);

                animationSet1.addAnimation(rotateAnimation1);
                animationSet1.addAnimation(alphaAnimation);
                animationSet1.addAnimation(animation2);
                animationSet1.addAnimation(translateAnimation);
                animationSet1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal is posted so the view is not taken out of its parent from inside
                        // its own animation callback, which runs during drawing.
                        iv.setVisibility(View.GONE);
                        layout_total.post(new Runnable() {
                            @Override
                            public void run() {
                                layout_total.removeView(iv);
                            }
                        });
                    }
                });
                iv.startAnimation(animationSet1);
            }
        });
        // Added to the FrameLayout before the animation starts so the margins position it.
        layout_total.addView(iv,fl);
        iv.startAnimation(animationSet0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the launch extras; the key "curretPage" is spelled as the caller sends it.
     */
    public void getIntentValues() {
        Intent intent = getIntent();
        m_Current_Num = intent.getIntExtra("curretPage", 0);
        initCurrentItem = m_Current_Num;
        m_index = intent.getIntExtra("formIndex", 0);
        m_count = intent.getIntExtra("chooseSize", 0);
        blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
        if (m_count == 0) {
            m_no_choose = true;
        } else {
            m_no_choose = false;
        }
        photos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (photos != null) {
            // Assumes the album list inside photos is not null.
            m_Total_Num = photos.getAlbumInfos().size();
            if (photos != null && m_Total_Num > 0) {
                // Current item is taken from the starting page index.
                m_selectItemTemp = photos.getAlbumInfos().get(m_Current_Num);
            }
        }
    }

    /**
     * Sends an accost greeting for the blog owner, first showing an explanatory dialog once per
     * logged-in user; blogEntity must be non-null, as it is read on the first line.
     */
    public void showTips(final LinearLayout ll_gift){
        if(StringUtil.stringEmpty(blogEntity.getUserid())) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (ft == null) return;
        if (accostInfo == null) return;

        // Whether the dialog has been shown is stored under "popedAccostTips" plus the current
        // user id.
        boolean popedAccostTips = AppData.getBooleanData("popedAccostTips"+MSConfig.getInstance().getObdarioUserId(),false);
        if(!popedAccostTips){
            final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
            tipsDialog.setCanTouchOutSideCancel(false);
            tipsDialog.setResId(R.drawable.video_prompt);
            tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
            tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                @Override
                public void ok(String content) {
                    tipsDialog.dismiss();
                    // Hides the navigation bar again after the dialog closes.
                    ll_gift.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    // Only confirming records the flag, so cancelling lets the dialog show again
                    // next time.
                    AppData.setBooleanData("popedAccostTips"+MSConfig.getInstance().getObdarioUserId(),true);
                    sendMsg(accostInfo);
                }

                @Override
                public void cancel() {
                    ll_gift.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            });
            tipsDialog.show(getSupportFragmentManager().beginTransaction(),"ChatTipsFragmentDialog");
        }else{
            sendMsg(accostInfo);
        }
    }

    private String sendGiftId = "";
    private String  sendMsgId = "";
    /**
     * Sends the configured gift and message for one gift, after checking the gold-coin balance
     * against the gift price.
     */
    public void sendMsg(AccostInfo accostInfo) {
        sendGiftId = accostInfo.getGift_info().getId();
        sendMsgId  = accostInfo.getMsg_info().getId();

        float nowMoney = CommonUtils.getGoldCoinF();
        float needMoney = com.obdario.common.util.StringUtil.cFloat(accostInfo.getGift_info().getPrice())*1;
        // With a balance of 5.0 and a price of "10", 5.0 < 10.0, so the recharge dialog opens and
        // nothing is sent.
        if (nowMoney < needMoney)
        {
            CommonUtils.showRechargeDialog(this, "");
            return;
        }

        sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(),accostInfo.getGift_info());

        // The accost record is uploaded only when the blog belongs to another user; the ids are
        // cleared afterwards.
        if(blogEntity!=null && !TextUtils.isEmpty(blogEntity.getUserid()) && !blogEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())){
            CommonUtils.uploadAccost(blogEntity.getUserid(), sendGiftId, sendMsgId, "blog");
            sendGiftId = "";
            sendMsgId = "";
        }
        // The toast appears even when the upload step was skipped.
        ToastHelper.showRensaVioToast("打招呼已发出");
    }

    /**
     * Hands the actual sending to SendGiftIntentService; the count travels as the string "1" and
     * the blog id as the int 0.
     */
    public void sendContainTextGiftMessage(String content, Gift gift) {
        AppLogs.PrintLog("zhaopei", "启动时间00:" + System.currentTimeMillis());
        Intent intent = new Intent(Multipic_LookBigImage.this, SendGiftIntentService.class);
        intent.putExtra("gift", gift).putExtra("userId", blogEntity.getUserid())
            .putExtra("mBlog_id",0)
            .putExtra("accostText",content).putExtra("gift_number","1");
        // Message tips are attached as JSON only when present and the server setting
        // text_accost_status is "1".
        if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            intent.putExtra("message_tips", new GsonParse().toJson(accostInfo.getMessage_tips()));
        }
        startService(intent);
    }

    /**
     * Posts the blog id to the praise endpoint on the "bg." host of the base URL, with the common
     * parameters HttpNet adds.
     */
    public void parseDynamic(final String blogid) {
        String apiurl = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php";
        RequestParams params = new RequestParams(apiurl);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogid);
        x.http().post(params, new HttpCallbackProxy<String>() {

            @Override
            public void onSuccess2(String result) {
                if (com.obdario.common.util.StringUtil.stringNotEmpty(result)) {
                    JSONObject jsonobject = OperateJson.ReadJsonString(result, false);
                    if (jsonobject != null) {
                        int errno = jsonobject.optInt("errno");
                        // errno 0 means the praise was accepted.
                        if (errno == 0) {
                            // Increments the praise count locally, for example "7" becomes "8",
                            // and marks the blog as praised before refreshing the accost view.
                            blogEntity.setPraises("" + (com.obdario.common.util.StringUtil.cInt(blogEntity.getPraises()) + 1));
                            blogEntity.setIs_praise("1");
                            setAccostViewData(m_Current_Num);
                            // Broadcasts the updated entity under event code "EVENT_CODE_0020" so
                            // other listeners can refresh.
                            EventMsgManager.getInstance().sendEvent(
                                new MessageEvent<>("EVENT_CODE_0020", blogEntity));
                            CommonUtils.canShowBlogMsgDialog(Multipic_LookBigImage.this, jsonobject, blogEntity, "1");
                        } else {
                            // The server's message appears only if no double-click praise has
                            // occurred in this screen.
                            if(!zanFromDoubleClick)ToastUtil.showToast(jsonobject.optString("content"),0, AppTool.dip2px(ApplicationBase.ctx,100));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                // Errors are passed to HttpNet's shared error handling.
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Finds the views and configures the title and bottom bars for the mode in m_index.
     */
    private void initView() {
        accostView = findViewById(R.id.accostView);

        layout_total = (FrameLayout) findViewById(R.id.frame_layout);
        layout_total.setPadding(0, 0, 0, 0);
        // Tapping the background closes through the overridden finish(), so the zoom-out still
        // plays.
        layout_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        look_img_back_title = (TextView) findViewById(R.id.titleTextView);
        layout_right = (LinearLayout) findViewById(R.id.layout_rightButton);
        layout_right.setVisibility(View.VISIBLE);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        look_img_title_right = (Button) findViewById(R.id.rightButton);
        look_img_back_title.setText("照片查看");

        pager = (MyViewPager) findViewById(R.id.pager);

        m_layout_title = (RelativeLayout) findViewById(R.id.layout_title_multi_lookbigphoto);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_layout_title.getLayoutParams();
        // The title bar is pushed below the status bar, which onCreate made transparent.
        params.topMargin  = AppBarUtils.getStatusBarHeight();
        m_layout_title.setLayoutParams(params);

        look_img_btn_more = (Button) findViewById(R.id.look_img_btn_more);

        m_layout_down = (RelativeLayout) findViewById(R.id.layout_id_bottom);

        mImageCount = (Button) findViewById(R.id.id_total_count);
        mCountDone = (TextView) findViewById(R.id.id_total_done);
        if (m_index == 1) {
            // 隐藏左右按钮，只显示页码和更多按钮
            m_layout_title.setBackgroundResource(0);
            findViewById(R.id.leftButton).setVisibility(View.GONE);
            layout_right.setVisibility(View.GONE);
            // Counter is one-based: page index 2 of 8 shows "3/8".
            look_img_back_title.setText((m_Current_Num + 1) + "/" + m_Total_Num);
            look_img_back_title.setTextColor(Function.GetResourcesColor(R.color.white));
            // A single photo needs no counter.
            if (m_Total_Num <= 1) {
                look_img_back_title.setVisibility(View.GONE);
            } else {
                look_img_back_title.setVisibility(View.VISIBLE);
            }
            look_img_btn_more.setVisibility(View.VISIBLE);
            look_img_btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button acts on the currently visible page's item.
                    DragUserAlbumInfo dragUserAlbumInfo = photos.getAlbumInfos().get(m_Current_Num);
                    if (dragUserAlbumInfo != null) {
                        showSelector(dragUserAlbumInfo.m_imageNetWorkUrl);
                    }
                }
            });
        } else if (m_index == 2) {
            look_img_title_right.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            // Mode 2 shows a delete icon; its tap is handled in onClick under R.id.iv_right.
            iv_right.setImageResource(R.drawable.ic_public_del);
        } else if (m_index == 0) {
            // Mode 0 starts with the bars shown and the selection mark drawn for the first page.
            viewChange(true);
            setDataChange();
            View.OnClickListener rightOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_selectItemTemp != null) {
                        if (m_selectItemTemp.flag == 1) {
                            m_selectItemTemp.flag = 0;
                            m_count--;
                            // Deselecting broadcasts code 2 and selecting broadcasts code 1, each
                            // keyed by the photo's m_saveName.
                            BoardCastManager.sendPicChoose(m_selectItemTemp.m_saveName, 2);
                        } else {
                            // With nine already chosen, adding a tenth shows the limit toast and
                            // leaves the flag at 0.
                            if (m_count >= 9) {
                                MyToast.SystemToast(Multipic_LookBigImage.this, Function.GetResourcesString(R.string.dynampic_pic_max), 1);
                                return;
                            }
                            m_selectItemTemp.flag = 1;
                            m_count++;
                            BoardCastManager.sendPicChoose(m_selectItemTemp.m_saveName, 1);
                        }
                        setDataChange();
                    }

                }
            };
            // The same toggle is attached to both the right layout and its button.
            layout_right.setOnClickListener(rightOnClick);
            look_img_title_right.setOnClickListener(rightOnClick);
        } else {
            // Other modes show the one-based counter on the right button.
            look_img_title_right.setText((m_Current_Num + 1) + "/" + m_Total_Num);
        }
    }

    /**
     * Redraws the selection mark for the current item and the selected counts; counts are written
     * only when non-negative.
     */
    private void setDataChange() {
        // 标记
        if (look_img_title_right != null) {
            look_img_title_right.setBackgroundDrawable(Function
                .GetResourcesDrawable((m_selectItemTemp != null && m_selectItemTemp.flag == 1)
                            ? R.drawable.ms_dynamic_photo_choice
                            : R.drawable.ms_dynamic_photo_choice_n));
        }
        // 发表个数
        if (mImageCount != null && m_count >= 0) {
            mImageCount.setText(String.valueOf(m_count));
        }
        if (mCountDone != null && m_count >= 0) {
            // The done label is a formatted resource string holding the count.
            mCountDone.setText(Function.GetResourcesString(R.string.dynampic_done, m_count));
        }

    }

    /**
     * The adapter is built only when photos has items.
     */
    public void setDate() {
        if (photos != null && m_Total_Num > 0) {
            dataChange();
        }
    }

    /**
     * Receives events from the page adapter: 3 closes, 4 toggles the bars, 12 opens the menu for
     * the URL stored as the PhotoView's tag; other codes are ignored.
     */
    private FastCallBack callBack = new FastCallBack(){

        @Override
        public void callback(int eventModel, Object object) {
            if(eventModel==3)finish();
            else if(eventModel==4)viewChange(!m_show_title);
            else if(eventModel==12){
                PhotoView photoView=(PhotoView)object;
                String imageUrl= (String) photoView.getTag();
                showSelector(imageUrl);
            }
        }

        @Override
        public void callback(int flag, Object arg1, Object arg2, Object arg3) {

        }
    };

    /**
     * Builds the pager adapter for the mode, then attaches it and jumps to the starting page.
     */
    private void dataChange() {
        if (m_index == 2) {
            // 相册预览
            pagerAdapter = new MultiImagePagerAdapter(Multipic_LookBigImage.this, photos.getAlbumInfos(), 0,1,callBack,blogEntity);
        } else if (m_index == 1) {
            // 朋友圈单张预览
            pagerAdapter = new MultiImagePagerAdapter(Multipic_LookBigImage.this, photos.getAlbumInfos(), 2,3,callBack,blogEntity);
        }else {
            pagerAdapter = new MultiImagePagerAdapter(Multipic_LookBigImage.this, photos.getAlbumInfos(),0,callBack,blogEntity);
        }
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(m_Current_Num);
            // The listener is added after setCurrentItem, so the initial jump does not call
            // onPageSelected; the accost view is set explicitly below instead.
            pager.addOnPageChangeListener(this);
        if(m_Current_Num>=0){
            setAccostViewData(m_Current_Num);
        }
    }

    /**
     * true shows both bars and false hides both, recording the state in m_show_title.
     */
    private void viewChange(boolean flag) {
        if (!flag) {
            m_show_title = false;
            if (m_layout_title != null) {
                m_layout_title.setVisibility(View.GONE);
            }
            if (m_layout_down != null) {
                m_layout_down.setVisibility(View.GONE);
            }
        } else {
            m_show_title = true;
            if (m_layout_title != null) {
                m_layout_title.setVisibility(View.VISIBLE);
            }
            if (m_layout_down != null) {
                m_layout_down.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works only in mode 1; always offers save, and offers report only when the blog belongs to
     * another user.
     */
    private void showSelector(final String imageUrl) {
        if(m_index!=1)return;
        CustomObdarioBottomDialog customizeMenu = new CustomObdarioBottomDialog(this);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();

        ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        items.add(dialogsItemInfo1);

        if (blogEntity != null && !MSConfig.getInstance().getObdarioUserId().equals(blogEntity.getUserid())) {
            ListDialogBinder.ListDialogBean dialogsItemInfo3 = new ListDialogBinder.ListDialogBean(3, "举报");
            items.add(dialogsItemInfo3);
        }
        customizeMenu.setData(items);
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        ForwardUtils.forwardObdarioFriend(Multipic_LookBigImage.this, imageUrl);
                        break;
                    case 1:
                        // Without write permission, opens the permission screen with request code
                        // 9911 and returns without saving.
                        if (!PermissionUtils.hasSelfPermission(Multipic_LookBigImage.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(Multipic_LookBigImage.this, 9911);
                            return;
                        }

                        // An empty URL means nothing is saved.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setCurActivity(Multipic_LookBigImage.this);
                            shareHelper.setTouserid(ApplicationBase.getUserInfo().getUserid());
                            shareHelper.setFromPage("save_image");
                            shareHelper.setImageUrl(imageUrl);
                            // Saving goes through ShareHelper's watermark call with the current
                            // user's id.
                            shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2:
                        accostView.shareClick(blogEntity,imageUrl);
                        break;
                    case 3:
                        // Records analytics event 23 before opening the report dialog.
                        YouMengTools.setUMeng(23);
                        showReportOperate(Multipic_LookBigImage.this, com.obdario.common.util.StringUtil.cLong(blogEntity.getId()),imageUrl);
                        break;
                }
            }
        });

        customizeMenu.show();
    }


    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * 显示loading对话框
     */
    public void showDialog() {
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.show("正在保存", true);
    }

    /**
     * 隐藏loading对话框
     */
    public void hideDialog() {
        if(customizecLoadingProgress != null)
            customizecLoadingProgress.dismiss();
    }

    /**
     * 举报弹框
     */
    public void showReportOperate(Context context,long blogId,String imageUrl) {
        // Builds report parameters for the blog scene, turning a null image URL into a non-null
        // string.
        ReportParamsBean mReportParamsBean = new ReportParamsBean(this);
        mReportParamsBean.setUserid(this.blogEntity.getUserid());
        mReportParamsBean.setBlogId(blogId);
        mReportParamsBean.setReportScene("blog");
        mReportParamsBean.setImageUrl(com.obdario.common.util.StringUtil.getNotNullString(imageUrl));
        CommonUtils.showReportDialog(mReportParamsBean);
    }

    /**
     * Handles the done buttons, back buttons and delete icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_total_count:
            case R.id.id_total_done:
                // Done in modes 0 and 2 may open the publish screen and broadcast the outcome;
                // every done path then finishes.
                if (m_index == 0 || m_index == 2) {
                    if (m_no_choose) {
                        if (photos == null) {
                            photos = new UserPhotos();
                        }
                        ArrayList<DragUserAlbumInfo> infos = new ArrayList<>();
                        // When the current photo has a save name, photos is replaced by a one-item
                        // selected list; otherwise the existing album is passed unchanged.
                        if (!com.obdario.common.util.StringUtil.stringEmpty(m_selectItemTemp.m_saveName)) {
                            DragUserAlbumInfo info = new DragUserAlbumInfo();
                            info.m_saveName = m_selectItemTemp.m_saveName;
                            info.flag = 1;
                            infos.add(info);
                            photos.setAlbumInfos(infos);
                        }
                        Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                        // NEW_TASK is set on this publish intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userPhotos", photos);
                        startActivity(intent);
                    }
                    // 照片预览单张发送
                    if (m_index==2&&m_selectItemTemp != null && m_selectItemTemp.flag == 1) {
                        Intent intent = new Intent(BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION);
                        intent.putExtra("pic_path", m_selectItemTemp.m_saveName);
                        intent.putExtra("event_tag", 1);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    } else if (m_index == 0) {
                        // 朋友圈多张照片预览
                        Intent intent = new Intent(BoardCastContacts.DYNAMIC_MULTIPIC_COMPLETE);
                        // In mode 0, one completion broadcast tells the selection screen the user
                        // finished.
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                }
                finish();
                break;
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.iv_right:
                // Deletion only confirms; the caller receives the page index in "current_num" with
                // RESULT_OK and does the removal.
                if (m_index == 2){
                    CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs( this);
                    customizeDialogs.setTitle("提示");
                    customizeDialogs.setMessage("确定删除这张照片吗？");
                    customizeDialogs.setCancelable(true);
                    customizeDialogs.setButtonText("确定", "取消", null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                Intent intent = new Intent();
                                intent.putExtra("current_num", m_Current_Num);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                    });
                    customizeDialogs.show();
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the current index and item in step with the pager before redrawing mode-specific
        // labels.
        m_Current_Num = position;
        m_selectItemTemp = photos.getAlbumInfos().get(m_Current_Num);
        if (m_index == 0) {
            look_img_title_right.setBackgroundDrawable(Function.GetResourcesDrawable(m_selectItemTemp != null
                            && m_selectItemTemp.flag == 1 ? R.drawable.ms_dynamic_photo_choice
                            : R.drawable.ms_dynamic_photo_choice_n));
        } else if (m_index == 1) {
            // Mode 1 shows the counter in the title, for example "2/5".
            look_img_back_title.setText((m_Current_Num + 1) + "/" + m_Total_Num);
        } else {
            look_img_title_right.setText((m_Current_Num + 1) + "/" + m_Total_Num);
        }
        // Refreshes the accost view for the new page.
        setAccostViewData(position);
    }

    private void setAccostViewData(int position) {
        // Hidden first, then shown only for an in-range position with a blog; with three photos,
        // position 3 leaves it hidden.
        accostView.setVisibility(View.GONE);
        if(photos!=null&& CheckUtils.isNotEmpty(photos.getAlbumInfos())&&photos.getAlbumInfos().size()>position&&blogEntity!=null){
            accostView.setVisibility(View.VISIBLE);
            accostView.setData(photos.getAlbumInfos(),photos.getAlbumInfos().get(position),blogEntity,position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {
    }

    /**
     * A finished ASYNCTYPE_GET_ACCOST_INFO task replaces accostInfo with its "accostInfo" result;
     * other task ids are ignored.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> param) {
        switch (taskID) {
            case ASYNCTYPE_GET_ACCOST_INFO:
                accostInfo = (AccostInfo) param.get("accostInfo");
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {
    }

    /**
     * Opens the share screen only when the blog carries share data, stamping the blog id on it.
     */
    public void shareBlog(BlogEntity entity,String imageUrl) {
        if(entity!=null&&entity.getShare()!=null){
            ShareEntity mShareEntity  = entity.getShare();
            if (mShareEntity != null) {
                mShareEntity.setBlog_id(entity.getId());
            }
            // The helper is put in BlogShareView's static field before the activity starts, so
            // that screen can read it.
            BlogShareView.mShareHelper = new ShareHelper();
            BlogShareView.mShareHelper.setTouserid(entity.getUserid());
            BlogShareView.mShareHelper.setFromPage(Multipic_LookBigImage.class.getName());
            BlogShareView.mShareHelper.setImageUrl(imageUrl);
            Intent intent = new Intent(this, BlogShareView.class);
            intent.putExtra("fromView",BLOG);
            intent.putExtra("blogEntity", mShareEntity);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        boolean anim = false;
        int currentItem = pager.getCurrentItem();
        if (canGetData(currentItem)) {
            DragUserAlbumInfo dragUserAlbumInfo = photos.getAlbumInfos().get(currentItem);
            View scaleView = null;
            ImageView realImageView = null;
            ImageView scaleImageView = null;
            TextView tv_bottom_bg = null;
            View curView = pagerAdapter.getMapView().get(currentItem);
            if (curView != null) {
                scaleView = curView.findViewById(R.id.fl_image);
                realImageView = curView.findViewById(R.id.image);
                scaleImageView = curView.findViewById(R.id.image_scale);
                tv_bottom_bg = curView.findViewById(R.id.tv_bottom_bg);
            }
            ImageViewInfo imageViewInfo = dragUserAlbumInfo.getImageViewInfo();
            // After a swipe, the target is shifted by the row and column difference between the
            // opened and current pages, treating items as a grid of getColNum columns: with 3
            // columns, opening on 1 and closing on 5 gives one column and one row, adding width
            // plus horizontal gap to x and height plus vertical gap to y.
            if (initCurrentItem!=currentItem&&imageViewInfo!=null&&imageViewInfo.getColNum()>0) {
                int morValue = initCurrentItem % imageViewInfo.getColNum();
                int cMorValue = currentItem % imageViewInfo.getColNum();
                int value = initCurrentItem / imageViewInfo.getColNum();
                int cValue = currentItem / imageViewInfo.getColNum();
                int leftValue = cValue - value;
                int leftMorValue = cMorValue - morValue;

                // 按行列偏移修正缩回动画的目标位置
                int[]pos = imageViewInfo.getPos();
                pos[0] = pos[0] + leftMorValue*imageViewInfo.getWidth() + leftMorValue*imageViewInfo.getHorizontalWidth();
                pos[1] = pos[1] + leftValue*imageViewInfo.getHeight() + leftValue*imageViewInfo.getVerticalWidth();
            }
            // Effectively final copy so the anonymous listener can use it.
            TextView finalTv_bottom_bg = tv_bottom_bg;
            anim = ImageVideoTransAnimHelper.getInstance().handleScaleAnim(imageViewInfo, scaleView, scaleView,realImageView,scaleImageView, false, false,new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // At the start the background and title are cleared so only the shrinking
                    // image stays visible.
                    layout_total.setBackgroundResource(0);
                    m_layout_title.setVisibility(View.GONE);
                    if (finalTv_bottom_bg != null) {
                        finalTv_bottom_bg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Calls the superclass finish directly, bypassing this override so the
                    // animation is not started again.
                    Multipic_LookBigImage.super.finish();
                    // The zoom replaces the window transition, so none is played.
                    overridePendingTransition(0, 0);
                }
            });
        }
        // Fallback when there is no data or the helper started no animation.
        if (!anim) {
            super.finish();
            overridePendingTransition(0,0);
        }
    }


}
