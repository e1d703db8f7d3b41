/*
 * Shows an animated entrance banner when a chat-room member joins, in one of two layouts inflated
 * together. setModel picks the layout: if the member's vehicle has a config.json in the downloaded
 * car folder, it fills the car layout and parses that file into mCarConfig; otherwise it fills a
 * plain banner with badge icons. startAnimation then re-checks the same files, mCarConfig and
 * mIndex, builds and starts an AnimatorSet for the chosen layout, and keeps isShowing true while
 * it runs. setModel, setMarginBottom and setEnterIndex must all run before startAnimation, because
 * it reads the state they leave.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CarConfig;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.utils.AnimationBitmapUtils;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as its own click listener so that taps on the car layout's avatar or nickname go to the
 * FastCallBack registered through setCallBack.
 */
public class EnterFrameLayout extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_noble;
    private ImageView ivWealthLevel;
    private ImageView ivGold;
    private ImageView ivVip;
    private ImageView ivWhiteLight;
    private LinearLayout llEnterBg;
    private TextView tvNickname;
    private LayoutInflater mInflater;
    private RelativeLayout relEnter;

    private RelativeLayout rel_enter_root_car;
    private RelativeLayout rel_enter_car;
    private ImageView iv_car;
    private ImageView iv_big_car;
    private ImageView iv_avatar_car;
    private ImageView iv_wealth_grade_car;
    private ImageView iv_gold_car;
    private ImageView iv_noble_car;
    private ImageView iv_vip_car;
    private TextView tv_nickname_car;
    private TextView tv_desc_car;
    private TextView tv_enter_text;

    /**
     * Member shown by the current banner; setModel must set it before startAnimation and onClick
     * can use it.
     */
    private ChatRoomMember mModel;
    /**
     * Car animation settings read from config.json by setModel; the car path in startAnimation
     * runs only when this is non-null.
     */
    private CarConfig mCarConfig;
    private Gson gson;
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions roundOptions = null;
    private WealthGrade wealthGrade;
    /**
     * Extra bottom margin in pixels, added to the banner's own 20dp margin in startAnimation; 0
     * until setMarginBottom is called.
     */
    private int marginBottom = 0;
    /**
     * True from the start to the end of the AnimatorSet built by startAnimation, so callers can
     * wait before showing the next entrance.
     */
    private boolean isShowing = false;
    FastCallBack callBack;
    Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
    /**
     * The car path runs only while this is 0; setEnterIndex can set it to 1, and no shown code
     * sets it back to 0.
     */
    private int mIndex = 0;
    /**
     * Default phase lengths in milliseconds; startAnimation overwrites all four from mCarConfig
     * before using them.
     */
    private int carEnterTime = 500;
    private int carStopTime = 2500;
    private int carOutTime = 500;
    private int animDuration = 3500;

    public EnterFrameLayout(Context context) {
        this(context, null);
    }

    public EnterFrameLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Avatar loading shows the default header while loading, on an empty URI and on failure,
        // and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        roundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context, 90)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        mPrivilegeImageMap= parseServerInfo.parsePrivilegeImageMap();
        // Turns a "wealth" property string into a badge image URL for both layouts.
        wealthGrade = new WealthGrade();
        initView();
    }

    /*view初始化，以及事件绑定*/
    private void initView() {
        // Inflated with attachToRoot false and added once at the end, so both sub-layouts sit in
        // this frame; each starts hidden until startAnimation shows one.
        View parent = mInflater.inflate(R.layout.enter_animation, this, false);
        relEnter = (RelativeLayout) parent.findViewById(R.id.rel_enter);
        relEnter.setVisibility(View.GONE);
        llEnterBg = (LinearLayout) parent.findViewById(R.id.ll_enter_bg);
        tvNickname = (TextView) parent.findViewById(R.id.tv_live_enter_nickaname);
        tv_enter_text = (TextView) parent.findViewById(R.id.tv_enter_text);
        ivWealthLevel = (ImageView) parent.findViewById(R.id.iv_wealth_grade);
        ivGold = (ImageView) parent.findViewById(R.id.iv_gold);
        ivVip = (ImageView) parent.findViewById(com.talraro.jy.R.id.iv_vip);
        iv_noble = (ImageView) parent.findViewById(R.id.iv_noble);
        ivWhiteLight = (ImageView) parent.findViewById(R.id.iv_white_light);

        rel_enter_root_car = (RelativeLayout) parent.findViewById(R.id.rel_enter_root_car);
        rel_enter_car = (RelativeLayout) parent.findViewById(R.id.rel_enter_car);
        iv_car = (ImageView) parent.findViewById(R.id.iv_car);
        iv_big_car = (ImageView) parent.findViewById(R.id.iv_big_car);
        // The car images stay INVISIBLE until their sprite animation starts, because the update
        // listeners in startAnimation use "not VISIBLE" to decide when to launch it.
        rel_enter_root_car.setVisibility(View.GONE);
        iv_car.setVisibility(View.INVISIBLE);
        iv_big_car.setVisibility(View.INVISIBLE);
        iv_avatar_car = (ImageView) parent.findViewById(R.id.iv_avatar_car);
        iv_avatar_car.setOnClickListener(this);
        iv_wealth_grade_car = (ImageView) parent.findViewById(R.id.iv_wealth_grade_car);
        iv_gold_car = (ImageView) parent.findViewById(R.id.iv_gold_car);
        iv_noble_car = (ImageView) parent.findViewById(R.id.iv_noble_car);
        iv_vip_car = (ImageView) parent.findViewById(R.id.iv_vip_car);
        tv_nickname_car = (TextView) parent.findViewById(R.id.tv_nickname_car);
        tv_nickname_car.setOnClickListener(this);
        tv_desc_car = (TextView) parent.findViewById(R.id.tv_desc_car);

        addView(parent);
    }

    public void setCallBack(FastCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Set in startAnimation from the vehicle's gift type; it decides the play order, which view
     * slowAnim moves, and where outAnim starts.
     */
    private boolean isLuxury = false;
    /**
     * Fills whichever layout this member gets. The car layout is used when the vehicle id is
     * non-empty and GIFT_SRC_IMG_PATH_CARS + "anim_car_<id>/config.json" exists; for id "7" that
     * is ".../anim_car_7/config.json". model.userExt and its propertys list are dereferenced
     * without checks, so they must be non-null. Because the view can be reused, any view not
     * touched below keeps its earlier state.
     */
    public void setModel(ChatRoomMember model) {
        AppLogs.PrintLog("Ryan_","model=="+model.toString());
        mModel = model;
        //豪华座驾处理
        if (model.userExt.vehicle != null && !StringUtil.stringEmpty(model.userExt.vehicle.getId()) && new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + model.userExt.vehicle.getId() + "/config.json").exists()) {
            // Badge reset for the car layout: gold and wealth start hidden and VIP starts shown;
            // the property loop below can change each of them.
            iv_gold_car.setVisibility(View.GONE);
            iv_wealth_grade_car.setVisibility(View.GONE);
            iv_vip_car.setVisibility(View.VISIBLE);
            // Each property is matched by substring. A "wealth" entry shows the wealth badge when
            // a URL is found and hides it otherwise, and a later wealth entry overrides an earlier
            // one. A "vip" or "gold" entry hides that badge.
            ArrayList<String> propertys = model.userExt.propertys;
            for (int i = 0; i < propertys.size(); i++) {
                String nikeNameProperty = propertys.get(i);
                if (nikeNameProperty.contains("wealth")) {
                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(nikeNameProperty))) {
                        iv_wealth_grade_car.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(nikeNameProperty), iv_wealth_grade_car,UserConstant.Options);
                    } else {
                        iv_wealth_grade_car.setVisibility(View.GONE);
                    }
                } else if (nikeNameProperty.contains("vip")) {
                    nikeNameProperty.split("_");
                    iv_vip_car.setVisibility(View.GONE);
                } else if (nikeNameProperty.contains("gold")) {
                    nikeNameProperty.split("_");
                    iv_gold_car.setVisibility(View.GONE);
                }
            }
            // anim is parsed as an int and picks the background. Codes 5 and 6 also hide the
            // wealth badge, and code 4 sets llEnterBg. Any other value leaves the background from
            // the previous member.
            if (1 == StringUtil.cInt(model.userExt.anim)) {
                rel_enter_car.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
            } else if (2 == StringUtil.cInt(model.userExt.anim)) {
                rel_enter_car.setBackgroundResource(R.drawable.car_enter_animation_10_bj);
            } else if (3 == StringUtil.cInt(model.userExt.anim)) {
                rel_enter_car.setBackgroundResource(R.drawable.car_enter_animation_22_bj);
            } else if (4 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.car_enter_animation_31_bj);
            } else if (5 == StringUtil.cInt(model.userExt.anim)) {
                iv_wealth_grade_car.setVisibility(View.GONE);
                rel_enter_car.setBackgroundResource(R.drawable.car_enter_animation_40_bj);
            } else if (6 == StringUtil.cInt(model.userExt.anim)) {
                rel_enter_car.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
                iv_wealth_grade_car.setVisibility(View.GONE);
            }
            // An empty nickname leaves the previous text in place, while a non-empty one is shown
            // entirely in bold.
            if (!StringUtil.stringEmpty(model.nickname)) {
                SpannableStringBuilder styleBody = new SpannableStringBuilder( model.nickname);
                styleBody.setSpan(new StyleSpan(Typeface.BOLD), 0,model.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_nickname_car.setText(styleBody);
            }

            // Builds the line "开着<carname>来了" around the configured car name and bolds all of it.
            String desc = "开着" + model.userExt.vehicle.getCarname() + "来了";
            SpannableStringBuilder styleBody = new SpannableStringBuilder( desc);
            styleBody.setSpan(new StyleSpan(Typeface.BOLD), 0,desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_desc_car.setText(styleBody);
            // A missing avatar is passed as "", so the loader shows the default header.
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(model.avatar)?"":model.avatar,iv_avatar_car,imageOptions);

            // The Gson instance is created once on first use and then reused across setModel
            // calls.
            if (gson == null) {
                gson = new Gson();
            }
            // The reader is closed in the finally block whether or not parsing succeeds. On an
            // IOException, mCarConfig keeps whatever value it held before.
            try {
                Reader reader = new FileReader(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + model.userExt.vehicle.getId() + "/config.json");
                try {
                    mCarConfig = gson.fromJson(reader, CarConfig.class);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }else {
            // All four badges are hidden first so that badges from an earlier member do not stay
            // visible; in this path only the wealth badge can be turned back on.
            ivWealthLevel.setVisibility(View.GONE);
            ivGold.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            iv_noble.setVisibility(View.GONE);

            ArrayList<String> propertys = model.userExt.propertys;
            for (int i = 0; i < propertys.size(); i++) {
                String nikeNameProperty = propertys.get(i);
                if (nikeNameProperty.contains("wealth")) {
                    if (com.obdario.control.util.StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(nikeNameProperty))) {
                        ivWealthLevel.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(nikeNameProperty), ivWealthLevel,UserConstant.Options);
                        AppLogs.PrintLog("Ryan_","url=="+wealthGrade.getWealthUrl(nikeNameProperty));
                    }
                } else if (nikeNameProperty.contains("vip")) {
                    nikeNameProperty.split("_");
                } else if (nikeNameProperty.contains("gold")) {
                    nikeNameProperty.split("_");
                } else if (nikeNameProperty.contains("nobleLevel")) {
                    nikeNameProperty.split("_");
                }
            }
            // Codes 1 to 5 each pick a background, pull llEnterBg 12dp to the left and give it
            // 10dp of left padding. Code 6 uses the diamond background, sets the margin back to 0,
            // uses 5dp of padding and hides the wealth badge. Other codes leave the layout
            // unchanged.
            if (1 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.enter_animation_7_bj);
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = -AppTool.dip2px(mContext, 12);
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 10), 0, 0, 0);
            } else if (2 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.enter_animation_16_bj);
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = -AppTool.dip2px(mContext, 12);
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 10), 0, 0, 0);
            } else if (3 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.enter_animation_28_bj);
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = -AppTool.dip2px(mContext, 12);
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 10), 0, 0, 0);
            } else if (4 == StringUtil.cInt(model.userExt.anim)) {
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = -AppTool.dip2px(mContext, 12);
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 10), 0, 0, 0);

                llEnterBg.setBackgroundResource(R.drawable.enter_animation_34_bj);
            } else if (5 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.enter_animation_40_bj);
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = -AppTool.dip2px(mContext, 12);
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 10), 0, 0, 0);
            } else if (6 == StringUtil.cInt(model.userExt.anim)) {
                llEnterBg.setBackgroundResource(R.drawable.enter_animation_diamond_bj);
                ivWealthLevel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) llEnterBg.getLayoutParams();
                backgroundParams.leftMargin = 0;
                llEnterBg.setLayoutParams(backgroundParams);
                llEnterBg.setPadding(AppTool.dip2px(mContext, 5), 0, 0, 0);
            }

            if (!StringUtil.stringEmpty(model.nickname)) {
                SpannableStringBuilder styleBody = new SpannableStringBuilder( model.nickname);
                styleBody.setSpan(new StyleSpan(Typeface.BOLD), 0,model.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvNickname.setText(styleBody);
            }
        }
    }

    /**
     * Reflects the AnimatorSet listener: it is true only between onAnimationStart and
     * onAnimationEnd.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Builds, starts and returns the entrance animation. The car path needs all of the following:
     * a vehicle id, config.json, a parsed mCarConfig, the sprite sheet named by getImageName in
     * the same folder, and mIndex equal to 0. If any of these is missing, the plain banner slides
     * through instead. setModel must have run first, because mModel is dereferenced right away.
     */
    public AnimatorSet startAnimation() {
        AnimatorSet set = new AnimatorSet();
        if (mModel.userExt.vehicle != null && !StringUtil.stringEmpty(mModel.userExt.vehicle.getId()) && new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/config.json").exists() && mCarConfig != null && new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName()).exists() && 0 == mIndex) {
            rel_enter_root_car.setVisibility(View.VISIBLE);
            rel_enter_root_car.setTranslationX(0);
            rel_enter_car.setTranslationX(0);
            int bitmapWidth = 0;
            // The config gives durations in seconds, which are converted to milliseconds; 0.5
            // becomes 500, and fractions below 1 ms are truncated.
            carEnterTime = (int)(1000 * mCarConfig.getEnterDuration());
            carStopTime = (int)(1000 * mCarConfig.getStopDuration());
            carOutTime = (int)(1000 * mCarConfig.getOutDuration());
            // A zero or negative animDuration in the config falls back to 3500 ms, which sets the
            // big car's per-frame delay below.
            animDuration = mCarConfig.getAnimDuration()>0?(int)(1000 * mCarConfig.getAnimDuration()):3500;
            if ("luxury".equals(mModel.userExt.vehicle.getGifttype())) {
                isLuxury = true;
                // With inJustDecodeBounds, only the sheet's size is read and no pixels are
                // allocated. Each frame's size is the sheet divided by its columns and rows; a
                // 2000x1200 sheet with 5 columns and 4 rows gives 400x300 frames.
                try {
                    String filePath = FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName();
                    AppLogs.PrintLog("Ryan_","filePath=="+filePath);
                    FileInputStream fis = new FileInputStream(new File(filePath));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(fis, null, options); // 只读取图片尺寸
                    fis.close();
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    int bigCarWidth = imageWidth / mCarConfig.getColCount();
                    int bigCarHeight = imageHeight / mCarConfig.getLineCount();
                    RelativeLayout.LayoutParams bigCarLayoutParams = (RelativeLayout.LayoutParams) iv_big_car.getLayoutParams();
                    // isFullScreen 0 draws the frame at 2.5 times its size, so 400x300 becomes
                    // 1000x750. Its bottom margin drops 120dp on screens 720px wide or narrower
                    // and 80dp on wider ones, plus offsetY in dp. isFullScreen 1 uses a square the
                    // width of the screen, 100dp lower plus offsetY.
                    if (0 == mCarConfig.getIsFullScreen()) {
                        bigCarLayoutParams.width = (int)(bigCarWidth * 2.5);
                        bigCarLayoutParams.height = (int)(bigCarHeight * 2.5);
                        if(ApplicationBase.screen_width <= 720){
                            bigCarLayoutParams.bottomMargin = marginBottom - AppTool.dip2px(mContext, 120) + AppTool.dip2px(mContext ,mCarConfig.getOffsetY());
                        }else{
                            bigCarLayoutParams.bottomMargin = marginBottom - AppTool.dip2px(mContext, 80) + AppTool.dip2px(mContext ,mCarConfig.getOffsetY());
                        }
                    } else if (1 == mCarConfig.getIsFullScreen()) {
                        bigCarLayoutParams.width = ApplicationBase.screen_width;
                        bigCarLayoutParams.height = ApplicationBase.screen_width;
                        bigCarLayoutParams.bottomMargin = -AppTool.dip2px(mContext, 100) + AppTool.dip2px(mContext ,mCarConfig.getOffsetY());
                    }
                    // bitmapWidth is what centres the big car below. It stays 0 for small cars,
                    // for unknown isFullScreen values, and when reading the sheet fails.
                    bitmapWidth = bigCarLayoutParams.width;
                    iv_big_car.setLayoutParams(bigCarLayoutParams);
                    RelativeLayout.LayoutParams enterLayoutParams = (RelativeLayout.LayoutParams) rel_enter_root_car.getLayoutParams();
                    enterLayoutParams.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
                    rel_enter_root_car.setLayoutParams(enterLayoutParams);
                    // The banner keeps 10dp of right padding here, but 68dp for small cars, which
                    // leaves room for the small car image.
                    rel_enter_car.setPadding(0,0,AppTool.dip2px(mContext, 10f),0);
                } catch (IOException e2) {
                }
            } else {
                isLuxury = false;
                iv_big_car.setVisibility(View.GONE);
                RelativeLayout.LayoutParams enterLayoutParams = (RelativeLayout.LayoutParams) rel_enter_root_car.getLayoutParams();
                enterLayoutParams.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
                rel_enter_root_car.setLayoutParams(enterLayoutParams);
                rel_enter_car.setPadding(0,0,AppTool.dip2px(mContext, 68),0);
            }
            // For a 1080px screen and a 1000px car, startX is 40, so the car enters at translation
            // 1040 and leaves at -1040. With bitmapWidth 0, both values are 540.
            int startX = (ApplicationBase.screen_width - bitmapWidth) / 2;
            final int halfWidth0 = ApplicationBase.screen_width - startX;
            // The big car rests at X 0 when full screen; otherwise it rests 70dp from the left.
            final int aladinX = (1 == mCarConfig.getIsFullScreen())?0:(AppTool.dip2px(mContext, 70) + 0);
            final int endX = -halfWidth0;
            // At density 3, startY is -180px. Integer division makes centerY -18, and endY1 =
            // 2*(-18) + 180 = 144, so the car exits downward below its resting point.
            final int startY = -AppTool.dip2px(mContext, 60);
            final int centerY = startY /10;
            int endY1 = centerY*2-startY;

            // 大车起始位置
            ValueAnimator carEnterAnim = ValueAnimator.ofFloat(0, 100);
            carEnterAnim.setTarget(iv_big_car);
            carEnterAnim.setDuration(500);
            // This 500 ms animator only delays the big car while the banner slides in; its start
            // listener places the car at the off-screen right position, above its resting Y.
            carEnterAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    iv_big_car.setTranslationX(halfWidth0);
                    iv_big_car.setTranslationY(startY);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            ValueAnimator bigCarEnterAnimX = ValueAnimator.ofFloat(halfWidth0, aladinX);
            bigCarEnterAnimX.setTarget(iv_big_car);
            bigCarEnterAnimX.setDuration(carEnterTime);
            // Each update moves the car and, while it is not VISIBLE, starts the sprite-sheet
            // animation; the Runnable passed in is what makes it VISIBLE. The frame delay is
            // animDuration/totalCount, minus 5 ms when that exceeds 30: 3500/50 = 70 gives 65, and
            // 3000/100 = 30 stays 30. totalCount must be non-zero.
            bigCarEnterAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setTranslationX((Float) animator.getAnimatedValue());
                    if(iv_big_car.getVisibility()!= VISIBLE){
                        String bigPath = FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName();
                        AppLogs.PrintLog("Ryan_","big_filePath=="+bigPath);
                        AnimationBitmapUtils.animateFromStream(new File(bigPath),
                                mCarConfig.getColCount(),
                                mCarConfig.getLineCount(),
                                mCarConfig.getTotalCount(),
                                animDuration/mCarConfig.getTotalCount()<=30?animDuration/mCarConfig.getTotalCount():animDuration/mCarConfig.getTotalCount()-5,
                                0,
                                iv_big_car,
                                new Runnable() {
                            @Override
                            public void run() {
                                iv_big_car.setVisibility(View.VISIBLE);
                            }
                        },null);
                    }
                }
            });
            // The vertical move runs alongside the X move for the same carEnterTime, from the
            // start height to the resting height.
            ValueAnimator bigCarEnterAnimY = ValueAnimator.ofFloat(startY, centerY);
            bigCarEnterAnimY.setTarget(iv_big_car);
            bigCarEnterAnimY.setDuration(carEnterTime);
            bigCarEnterAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setTranslationY((Float) animator.getAnimatedValue());
                }
            });
            ValueAnimator bigCarScaleAnim = ValueAnimator.ofFloat(0, 1);
            bigCarScaleAnim.setTarget(iv_big_car);
            bigCarScaleAnim.setDuration(carEnterTime);
            bigCarScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setScaleX((Float) animator.getAnimatedValue());
                    iv_big_car.setScaleY((Float) animator.getAnimatedValue());
                }
            });

            // Its values are ignored; it only pins the car at its resting point for carStopTime,
            // so the exit starts from a known place.
            ValueAnimator bigCarStopAnim = ValueAnimator.ofFloat(0, 100);
            bigCarStopAnim.setTarget(iv_big_car);
            bigCarStopAnim.setDuration(carStopTime);
            bigCarStopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setTranslationY(centerY);
                    iv_big_car.setTranslationX(aladinX);
                }
            });
            // The exit X and Y animators share carOutTime and end at endX and endY1, which moves
            // the car off to the left and downward.
            ValueAnimator bigCarOutAnimX = ValueAnimator.ofFloat(aladinX, endX);
            bigCarOutAnimX.setTarget(iv_big_car);
            bigCarOutAnimX.setDuration(carOutTime);
            bigCarOutAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setTranslationX((Float) animator.getAnimatedValue());
                }
            });
            ValueAnimator bigCarOutAnimY = ValueAnimator.ofFloat(centerY, endY1);
            bigCarOutAnimY.setTarget(iv_big_car);
            bigCarOutAnimY.setDuration(carOutTime);
            bigCarOutAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_big_car.setTranslationY((Float) animator.getAnimatedValue());
                }
            });


            // The small car slides in from one third of the screen width to 0. Its first update
            // starts a sprite animation paced at 1500/totalCount ms per frame, so 50 frames give
            // 30 ms each.
            ValueAnimator carEnterAnimX = ValueAnimator.ofFloat(ApplicationBase.screen_width/3, 0);
            carEnterAnimX.setTarget(iv_car);
            carEnterAnimX.setDuration(carEnterTime);
            carEnterAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_car.setTranslationX((Float) animator.getAnimatedValue());
                    carStart();
                }

                private void carStart() {
                    if(iv_car.getVisibility()!= VISIBLE){
                        AppLogs.PrintLog("Ryan_","carStart");
                        AnimationBitmapUtils.animateFromStream(new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName()),
                                mCarConfig.getColCount(),
                                mCarConfig.getLineCount(),
                                mCarConfig.getTotalCount(),
                                1500/mCarConfig.getTotalCount(),
                                0,
                                iv_car,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_car.setVisibility(View.VISIBLE);
                                    }
                                },null);
                    }
                }
            });
            // Alongside the X slide, the small car drops 20 pixels into place.
            ValueAnimator carEnterAnimY = ValueAnimator.ofFloat(-20, 0);
            carEnterAnimY.setTarget(iv_car);
            carEnterAnimY.setDuration(carEnterTime);
            carEnterAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    iv_car.setTranslationY((Float) animator.getAnimatedValue());
                }
            });
            final int enterWidth = ApplicationBase.screen_width;
            // The banner slides in from a full screen width to 0 over a fixed 500 ms.
            ValueAnimator enterAnim = ValueAnimator.ofFloat(enterWidth, 0);
            enterAnim.setTarget(rel_enter_car);
            enterAnim.setDuration(500);
            enterAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rel_enter_car.setTranslationX((Float) animator.getAnimatedValue());
                }
            });


            // After the slide-in, the banner drifts 50dp left over 2500 ms. For luxury cars only
            // the inner banner moves, since the big car is animated separately; for small cars the
            // whole root moves, car included.
            ValueAnimator slowAnim = ValueAnimator.ofFloat(0, -AppTool.dip2px(mContext, 50));
            slowAnim.setTarget(rel_enter_root_car);
            slowAnim.setDuration(2500);
            slowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (isLuxury) {
                        rel_enter_car.setTranslationX((Float) animator.getAnimatedValue());
                    } else {
                        rel_enter_root_car.setTranslationX((Float) animator.getAnimatedValue());
                    }
                }
            });
            // For luxury cars it starts at -50dp, where slowAnim ends; otherwise at 0, since
            // slowAnim moved the root. Either way the banner does not jump. It then moves
            // the banner and the small car a full screen width to the left.
            ValueAnimator outAnim = ValueAnimator.ofFloat(isLuxury ? -AppTool.dip2px(mContext, 50) : 0, -enterWidth);
            outAnim.setTarget(rel_enter_root_car);
            outAnim.setDuration(500);
            outAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rel_enter_car.setTranslationX((Float) animator.getAnimatedValue());
                    iv_car.setTranslationX((Float) animator.getAnimatedValue());
                }
            });

            // Luxury timeline with the defaults: the banner and the 500 ms delay run together, the
            // big car enters from 500 to 1000 ms, stops until 3500 ms and exits by 4000 ms. Small
            // cars enter after the banner. In both cases the banner drifts from 500 to 3000 ms and
            // exits by 3500 ms.
            if (isLuxury) {
                set.play(carEnterAnim).with(enterAnim);
                set.play(bigCarEnterAnimY).after(carEnterAnim);
                set.play(bigCarEnterAnimX).after(carEnterAnim);
                set.play(bigCarStopAnim).after(bigCarEnterAnimX);
                set.play(bigCarOutAnimX).after(bigCarStopAnim);
                set.play(bigCarOutAnimY).after(bigCarStopAnim);
            } else {
                set.play(carEnterAnimX).after(enterAnim);
                set.play(carEnterAnimX).with(carEnterAnimY);
            }
            set.play(slowAnim).after(enterAnim);
            set.play(outAnim).after(slowAnim);
        } else {
            // The plain banner's bottom margin is set the same way as the car banner's. Widths are
            // measured now because the view has just become visible and may not have been laid
            // out.
            relEnter.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams enterLayoutParams = (RelativeLayout.LayoutParams) relEnter.getLayoutParams();
            enterLayoutParams.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
            relEnter.setLayoutParams(enterLayoutParams);

            int enterWidth = AppTool.getMeasuredWidth(relEnter);
            int whiteLightWidth = AppTool.getMeasuredWidth(ivWhiteLight);
            // The banner's x moves from the screen edge to 100 in 250 ms, from 98 to 50 over 1500
            // ms while the white light sweeps across it, and then off to the left in 250 ms, 2000
            // ms in total.
            ObjectAnimator danmakuAnim0 = ObjectAnimator.ofFloat(relEnter, "x", ApplicationBase.screen_width, 100);//进场动画
            ObjectAnimator danmakuAnim1 = ObjectAnimator.ofFloat(relEnter, "x", 98, 50);//减速动画
            ObjectAnimator danmakuAnim2 = ObjectAnimator.ofFloat(relEnter, "x", 50, -enterWidth);//出场动画

            ObjectAnimator whiteLightAnim = ObjectAnimator.ofFloat(ivWhiteLight, "x", -whiteLightWidth, enterWidth);
            danmakuAnim0.setDuration(250);
            danmakuAnim1.setDuration(1500);
            danmakuAnim2.setDuration(250);
            whiteLightAnim.setDuration(1500);

            set.play(danmakuAnim1).after(danmakuAnim0);
            set.play(whiteLightAnim).with(danmakuAnim1);
            set.play(danmakuAnim2).after(danmakuAnim1);
        }
        // At the end both car images become INVISIBLE again, so the next car entrance passes the
        // "not VISIBLE" checks and restarts its sprite animation.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                iv_big_car.setVisibility(INVISIBLE);
                iv_car.setVisibility(INVISIBLE);
            }
        });
        set.start();
        // The started set is returned so the caller can add listeners or cancel it.
        return set;
    }

    /**
     * Read only inside startAnimation, so it must be called before that to take effect.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Only index 1 has an effect: it sets mIndex to 1, which forces the plain banner path, and it
     * sets both the nickname and the entrance text to a bold "来了". Every other value, and a
     * missing enter-text view, returns without changing anything.
     */
    public void setEnterIndex(int index) {
        if (tv_enter_text == null) {
            return;
        }
        if (1 != index) {
            return;
        }
        mIndex = index;
        String enterText = "来了";
        SpannableStringBuilder styleBody = new SpannableStringBuilder( enterText);
        styleBody.setSpan(new StyleSpan(Typeface.BOLD), 0,enterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNickname.setText(styleBody);
        tv_enter_text.setText(styleBody);
    }

    /**
     * Taps on the car avatar or nickname report the member only if a callback, a model and a
     * non-empty user id are all present. Code 100 carries a ChatMessage whose sender is
     * "chatroom_" plus the user id, so user "42" gives "chatroom_42", and whose display name is
     * never null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar_car:
            case R.id.tv_nickname_car:
                if (callBack != null && mModel != null && !TextUtils.isEmpty(mModel.userid)) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid("chatroom_"+mModel.userid);
                    chatMessage.setShowName(StringUtil.getNotNullString(mModel.nickname));
                    callBack.callback(100, chatMessage, null,null);
                }
                break;
        }
    }
}
