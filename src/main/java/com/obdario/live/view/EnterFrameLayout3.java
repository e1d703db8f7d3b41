/*
 * Plays the entry banner for a chat room member inside a FrameLayout. It chooses between a plain
 * noble or VIP welcome strip and a car entrance driven by a sprite sheet and its config.json under
 * the cars folder. setModel fills both layouts from the member and, when the vehicle folder holds
 * config.json, parses it into mCarConfig; startAnimation then builds, starts and returns one
 * AnimatorSet for whichever layout applies. Callers set mIndex and marginBottom first, because
 * setModel reads mIndex for the welcome text and startAnimation reads both. isShowing is true from
 * the set's start to its end, and the end hides the car image views so a later run starts their
 * frame playback again.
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
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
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
import java.util.ArrayList;
import java.util.Map;

/**
 * 贵族Layout3
 */
public class EnterFrameLayout3 extends FrameLayout {
    private LayoutInflater mInflater;
    private Context mContext;

    private RelativeLayout relEnter;
    private RelativeLayout llEnterBg;
    private RelativeLayout ll_grade;
    private ImageView ivWealthLevel;
    private ImageView iv_noble;
    private TextView nickname;
    private TextView welcome_word;
    private ImageView ivWhiteLight;

    private RelativeLayout rel_enter_root_car;
    private RelativeLayout rel_enter_car;
    private LinearLayout rel_enter_car2;
    private ImageView iv_car;
    private TextView nickname_car;
    private TextView welcome_word_car;
    private ImageView iv_big_car;
    private ImageView iv_avatar_car;
    private ImageView iv_wealth_grade_car;
    /**
     * Member from the latest setModel call; startAnimation and getNobleEnterBag read it, so
     * setModel must run before startAnimation.
     */
    private ChatRoomMember mModel;

    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions roundOptions=null;
    private WealthGrade wealthGrade;
    private int marginBottom = 0;
    private Gson gson;
    /**
     * Flipped by the listener on the set returned from startAnimation, so callers can tell whether
     * a banner is still on screen before starting another.
     */
    private boolean isShowing=false;
    Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
    /**
     * 0 selects the live room wording and is the only value that allows the car entrance; any
     * other value uses the chat room wording and always plays the plain banner.
     */
    private int mIndex = 0;
    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public EnterFrameLayout3(Context context) {
        this(context, null);
    }

    /**
     * Builds the image loader option sets with the default header image for empty, loading and
     * failed loads, parses the privilege image map, creates the WealthGrade lookup used for wealth
     * badges, then inflates the layout.
     */
    public EnterFrameLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        roundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context, 90)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ParseServerInfo parseServerInfo = new ParseServerInfo();
        mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
        wealthGrade = new WealthGrade();
        initView();
    }

    /**
     * Inflates without attaching and then adds the result, so the layout root becomes this frame's
     * child. Both banner roots start GONE until startAnimation shows one. The two car images start
     * INVISIBLE rather than GONE, which keeps their layout space; their sprite playback is started
     * only while a view is not VISIBLE.
     */
    private void initView() {
        View view = mInflater.inflate(R.layout.enter_animation3, this, false);
        relEnter=view.findViewById(R.id.rel_enter);
        relEnter.setVisibility(View.GONE);
        llEnterBg=view.findViewById(R.id.ll_enter_bg);
        ll_grade=view.findViewById(R.id.ll_grade);
        ivWealthLevel=view.findViewById(R.id.iv_wealth_grade);
        iv_noble=view.findViewById(R.id.iv_noble);
        ivWhiteLight=view.findViewById(R.id.iv_white_light);
        rel_enter_root_car=view.findViewById(R.id.rel_enter_root_car);
        rel_enter_car=view.findViewById(R.id.rel_enter_car);
        rel_enter_car2=view.findViewById(R.id.rel_enter_car2);
        iv_car=view.findViewById(R.id.iv_car);
        nickname=view.findViewById(R.id.nickname);
        welcome_word=view.findViewById(R.id.welcome_word);
        nickname_car=view.findViewById(R.id.nickname_car);
        welcome_word_car=view.findViewById(R.id.welcome_word_car);
        iv_big_car=view.findViewById(R.id.iv_big_car);
        rel_enter_root_car.setVisibility(View.GONE);
        iv_car.setVisibility(View.INVISIBLE);
        iv_big_car.setVisibility(View.INVISIBLE);
        iv_avatar_car=view.findViewById(R.id.iv_avatar_car);
        iv_wealth_grade_car=view.findViewById(R.id.iv_wealth_grade_car);
        addView(view);
    }

    /**
     * Maps the level strings "1" to "7" to the noble title shown in the welcome text; any other
     * string, such as "0" or "8", yields the unknown-noble fallback. A null level throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getNobleNameByLevel(String level){
        String nobleName;
        switch (level){
            case "1":
                nobleName="骑士";
                break;
            case "2":
                nobleName="子爵";
                break;
            case "3":
                nobleName="伯爵";
                break;
            case "4":
                nobleName="侯爵";
                break;
            case "5":
                nobleName="公爵";
                break;
            case "6":
                nobleName="国王";
                break;
            case "7":
                nobleName="皇帝";
                break;
            default:
                nobleName="未知贵族";
                break;
        }
        return nobleName;
    }


    /**
     * Returns the banner background drawable. VIP members get the VIP background whatever their
     * level. Otherwise only levels "3" to "7" have a background, and every other level returns 0,
     * which setBackgroundResource treats as removing the background.
     */
    public int getNobleEnterBag(String level){

        if (CommonUtils.isVip(mModel)){
            return R.drawable.alos_enter_vip_bg;
        }else{
            switch (level) {
                //王权贵族
                case "7":
                    //君主
                    return R.drawable.cr_enter_emperor;
                case "6":
                    //国王
                    return R.drawable.cr_enter_king;
                case "5":
                    //公爵
                    return R.drawable.cr_enter_duke;
                case "4":
                    //侯爵
                    return R.drawable.cr_enter_marquis;
                //封建贵族
                case "3":
                    //伯爵
                    return R.drawable.cr_enter_count;
                default:
                    return 0;
            }
        }
    }
    /**
     * Fills the car layout and the plain banner from the member. model, its userExt and the
     * propertys list must be non-null, since each is dereferenced without a check. mIndex must
     * already be set, because it is written into both welcome strings.
     */
    public void setModel(ChatRoomMember model) {
        AppLogs.PrintLog("Ryan_","model=="+model.toString());
        mModel=model;

        // The car layout is filled only when the vehicle's config.json exists. The plain banner is
        // always filled, because startAnimation may fall back to it.
        if (model.userExt.vehicle != null && !StringUtil.stringEmpty(model.userExt.vehicle.getId()) &&new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + model.userExt.vehicle.getId() + "/config.json").exists()) {
            //有轰趴车
            iv_wealth_grade_car.setVisibility(View.GONE);
            // Each property containing "wealth" decides the badge in turn, so when several match,
            // the last one wins. A later match with no URL hides a badge that an earlier match
            // showed; with no match at all the badge stays GONE.
            ArrayList<String> wealthLevel = model.userExt.propertys;
            for (int i = 0; i < wealthLevel.size(); i++) {
                String item = wealthLevel.get(i);
                if ((item.contains("wealth"))) {
                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item))){
                        iv_wealth_grade_car.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item), iv_wealth_grade_car,UserConstant.Options);
                    }else {
                        iv_wealth_grade_car.setVisibility(View.GONE);
                    }
                }
            }
            nickname_car.setText(model.nickname+ ":");

            // Uses the same background rule as the plain banner, so a non-VIP member below level 3
            // gets resource 0 and an unpainted row.
            rel_enter_car2.setBackgroundResource(getNobleEnterBag(model.getNobility_level()));
            // VIP members get the fixed VIP icon and a welcome without a noble title; everyone
            // else gets the icon for their level and the title from getNobleNameByLevel.
            if (CommonUtils.isVip(mModel)) {
                welcome_word_car.setText("欢迎进入" + (mIndex == 0?"直播间":"聊天室"));
                iv_avatar_car.setVisibility(View.VISIBLE);
                iv_avatar_car.setImageResource(R.drawable.kxq_vip);
            } else {
                welcome_word_car.setText("欢迎贵族 "+getNobleNameByLevel(model.getNobility_level()) + " 进入" + (mIndex == 0?"直播间":"聊天室"));
                CommonUtils.loadNobleImage(getContext(),iv_avatar_car, model.getNobility_level());
            }

            // Created once on first use and reused by later setModel calls.
            if (gson == null) {
                gson = new Gson();
            }
            FileReader reader = null;
            try {
                // Parses config.json into mCarConfig, which startAnimation needs for the
                // durations, the sprite grid and the image name. If the file cannot be opened, the
                // exception is swallowed and mCarConfig is left as it was.
                reader = new FileReader(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + model.userExt.vehicle.getId() + "/config.json");
                mCarConfig = gson.fromJson(reader, CarConfig.class);

            } catch (FileNotFoundException e) {
            } finally {
                // Closing in finally releases the reader even when parsing throws.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        {
            // Badge and noble icon start hidden. Unlike the car branch, a matching property with
            // an empty URL does not hide the badge again, so the badge shows if any match had a
            // URL.
            ivWealthLevel.setVisibility(View.GONE);
            iv_noble.setVisibility(View.GONE);
            ArrayList<String> wealthLevel = model.userExt.propertys;
            for (int i = 0; i < wealthLevel.size(); i++) {
                String item = wealthLevel.get(i);
                if ((item.contains("wealth"))) {
                    if (com.obdario.control.util.StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item))){
                        ivWealthLevel.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item), ivWealthLevel,UserConstant.Options);
                        AppLogs.PrintLog("Ryan_","url=="+wealthGrade.getWealthUrl(item));
                    }
                }
            }
            // Background rule as in the car branch: VIP background, a level drawable for levels 3
            // to 7, otherwise none.
            ll_grade.setBackgroundResource(getNobleEnterBag(model.getNobility_level()));
            nickname.setText( model.nickname+":");
            if (CommonUtils.isVip(mModel)) {
                iv_noble.setVisibility(View.VISIBLE);
                iv_noble.setImageResource(R.drawable.kxq_vip);
                welcome_word.setText("欢迎进入" + (mIndex == 0?"直播间":"聊天室"));
            } else {
                CommonUtils.loadNobleImage(getContext(), iv_noble,model.getNobility_level());
                welcome_word.setText( "欢迎贵族 "+getNobleNameByLevel(model.getNobility_level()) + " 进入" + (mIndex == 0?"直播间":"聊天室"));
            }
        }
    }

    /**
     * True between the start and end callbacks of the set last returned by startAnimation.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Shows one of the two layouts, builds the matching animator graph, starts it and returns it
     * so the caller can listen to it or cancel it. The car entrance is chosen only when the
     * vehicle id is non-empty, config.json exists, mCarConfig is non-null, the sprite sheet named
     * by the config exists and mIndex is 0; otherwise the plain banner plays.
     */
    public AnimatorSet startAnimation() {

        AnimatorSet animatorSet = new AnimatorSet();

        if (mModel.userExt.vehicle != null && !StringUtil.stringEmpty(mModel.userExt.vehicle.getId()) && new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/config.json").exists() && mCarConfig != null && new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName()).exists()&&mIndex==0) {
            //有轰趴车
            rel_enter_root_car.setVisibility(View.VISIBLE);
            // A previous run leaves the root row or the text row shifted left by the drift and
            // exit, so both are reset before this view is reused.
            rel_enter_root_car.setTranslationX(0);
            rel_enter_car.setTranslationX(0);

            // Config durations are in seconds and become whole milliseconds, with truncation: 1.25
            // gives 1250. A non-positive animDuration falls back to 3500 ms; the other three are
            // taken as given.
            carEnterTime = (int) (1000 * mCarConfig.getEnterDuration());
            carStopTime = (int) (1000 * mCarConfig.getStopDuration());
            carOutTime = (int) (1000 * mCarConfig.getOutDuration());
            animDuration = mCarConfig.getAnimDuration() > 0 ? (int) (1000 * mCarConfig.getAnimDuration()) : 3500;
            // Stays 0 for non-luxury cars. It only feeds the big car's start and exit X, which
            // non-luxury runs never play.
            int width = 0;
            if ("luxury".equals(mModel.userExt.vehicle.getGifttype())) {
                isLuxury = true;
                try {
                    String filePath = FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName();
                    AppLogs.PrintLog("Ryan_","filePath=="+filePath);
                    FileInputStream open = new FileInputStream(new File(filePath));
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decodes bounds only, so outWidth and outHeight give the sprite sheet's size
                    // without allocating its pixels.
                    option.inJustDecodeBounds = true;

                    BitmapFactory.decodeStream(open, null, option);
                    open.close();
                    // One frame's size is the sheet divided by the grid. A 2000 x 1200 sheet with
                    // 5 columns and 4 lines gives 400 x 300 frames, and the non-full-screen view
                    // becomes 1000 x 750.
                    int width1 = option.outWidth / mCarConfig.getColCount();
                    int height1 = option.outHeight / mCarConfig.getLineCount();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_big_car.getLayoutParams();
                    // isFullScreen 1 makes a screen-wide square pushed 100 dp below its anchor. 0
                    // scales one frame by 2.5. Any other value leaves the size and margin from the
                    // layout untouched.
                    if (0 != mCarConfig.getIsFullScreen()) {
                        if (1 == mCarConfig.getIsFullScreen()) {
                            layoutParams.width = ApplicationBase.screen_width;
                            layoutParams.height = ApplicationBase.screen_width;
                            layoutParams.bottomMargin = -AppTool.dip2px(mContext, 100);
                        }
                    } else {
                        layoutParams.width = (int) (width1 * 2.5);
                        layoutParams.height = (int) (height1 * 2.5);

                        // Screens 720 px wide or narrower drop the car 120 dp below marginBottom;
                        // wider ones drop it 80 dp.
                        if (ApplicationBase.screen_width <= 720) {
                            layoutParams.bottomMargin = marginBottom - AppTool.dip2px(mContext, 120);
                        } else {
                            layoutParams.bottomMargin = marginBottom - AppTool.dip2px(mContext, 80);
                        }

                    }
                    width = layoutParams.width;
                    iv_big_car.setLayoutParams(layoutParams);
                    // In every mode the banner root sits 20 dp above marginBottom.
                    RelativeLayout.LayoutParams relFrame2Params = (RelativeLayout.LayoutParams) rel_enter_root_car.getLayoutParams();
                    relFrame2Params.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
                    rel_enter_root_car.setLayoutParams(relFrame2Params);
                    rel_enter_car.setPadding(0, 0, AppTool.dip2px(mContext, 10), 0);
                } catch (IOException e) {
                }
            } else {
                // Non-luxury cars never use the big image. Only the right padding differs from the
                // luxury row, 68 dp against 10 dp.
                isLuxury = false;
                iv_big_car.setVisibility(View.GONE);
                RelativeLayout.LayoutParams relFrame2Params = (RelativeLayout.LayoutParams) rel_enter_root_car.getLayoutParams();
                relFrame2Params.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
                rel_enter_root_car.setLayoutParams(relFrame2Params);
                rel_enter_car.setPadding(0, 0, AppTool.dip2px(mContext, 68), 0);
            }

            // transX1 is the gap that centres the big car, transX2 its start offset and transX4
            // the mirrored exit. On a 1080 px screen with a 900 px car, transX1 = 90, transX2 =
            // 990 and transX4 = -990.
            int transX1 = (ApplicationBase.screen_width - width) / 2;
            int transX2 = ApplicationBase.screen_width - transX1;
            //全屏
            final int transX3;
            // Full-screen cars stop at translation 0; all others stop 70 dp right of their layout
            // position.
            if (1 == mCarConfig.getIsFullScreen()) {
                transX3 = 0;
            } else {
                transX3 = 0 + AppTool.dip2px(mContext, 70);
            }
            final int transX4 = -transX2;
            // transY2 is a tenth of transY1, and transY3 mirrors the drop below transY2. If 60 dp
            // is 180 px, then transY1 = -180, transY2 = -18 and transY3 = -18 + 180 - 18 = 144, so
            // the car enters high, settles 18 px up and leaves moving down.
            final int transY1 = -AppTool.dip2px(mContext, 60);
            final int transY2 = transY1 / 10;
            final int transY3 = transY2 - transY1 + transY2;
            // Animates nothing per frame. It only moves the big car to its start point when it
            // starts, and it spans the 500 ms in which the text row slides in.
            ValueAnimator enterBigCarAnim1 = ValueAnimator.ofFloat(0, 100);
            enterBigCarAnim1.setTarget(iv_big_car);
            enterBigCarAnim1.setDuration(500);
            enterBigCarAnim1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iv_big_car.setTranslationX(transX2);
                    iv_big_car.setTranslationY(transY1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Moves the big car from transX2 to transX3 over carEnterTime. Each update while the
            // view is not VISIBLE starts the sprite playback; once the Runnable passed in makes
            // the view visible, updates only move it.
            ValueAnimator enterBigCarAnim21 = ValueAnimator.ofFloat(transX2, transX3);
            enterBigCarAnim21.setTarget(iv_big_car);
            enterBigCarAnim21.setDuration(carEnterTime);
            enterBigCarAnim21.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setTranslationX((float) animation.getAnimatedValue());
                    if (iv_big_car.getVisibility() != View.VISIBLE) {
                        if (mModel != null && mModel.userExt != null && mModel.userExt.vehicle != null && mCarConfig != null) {
                            String filePath = FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName();
                            AppLogs.PrintLog("Ryan_","big_filePath=="+filePath);
                            // The frame delay is animDuration split over the frames, less 5 ms
                            // when that share is above 30 ms. 3500 ms over 50 frames gives 70,
                            // used as 65; over 200 frames it gives 17, used as is.
                            AnimationBitmapUtils.animateFromStream(new File(filePath), mCarConfig.getColCount(), mCarConfig.getLineCount(), mCarConfig.getTotalCount(), (animDuration / mCarConfig.getTotalCount()) <= 30 ? animDuration / mCarConfig.getTotalCount() : (animDuration / mCarConfig.getTotalCount()) - 5,
                                    0, iv_big_car, new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_big_car.setVisibility(View.VISIBLE);
                                        }
                                    }, null);
                        }
                    }
                }
            });
            // Runs alongside the X entry, so the car drops from transY1 to transY2 over the same
            // carEnterTime.
            ValueAnimator enterBigCarAnim22 = ValueAnimator.ofFloat(transY1, transY2);
            enterBigCarAnim22.setTarget(iv_big_car);
            enterBigCarAnim22.setDuration(carEnterTime);
            enterBigCarAnim22.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setTranslationY((float) animation.getAnimatedValue());
                }
            });
            ValueAnimator enterBigCarAnim3 = ValueAnimator.ofFloat(0, 1);
            enterBigCarAnim3.setTarget(iv_big_car);
            enterBigCarAnim3.setDuration(carEnterTime);
            enterBigCarAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setScaleX((float) animation.getAnimatedValue());
                    iv_big_car.setScaleY((float) animation.getAnimatedValue());
                }
            });
            // Holds the big car at its stop point for carStopTime. The 0 to 100 range is ignored,
            // and every update rewrites the same translation.
            ValueAnimator enterBigCarAnim4 = ValueAnimator.ofFloat(0, 100);
            enterBigCarAnim4.setTarget(iv_big_car);
            enterBigCarAnim4.setDuration(carStopTime);
            enterBigCarAnim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setTranslationY(transY2);
                    iv_big_car.setTranslationX(transX3);
                }
            });
            // X and Y exit run together after the hold: left to transX4 and down to transY3 over
            // carOutTime.
            ValueAnimator outBigCarAnim1 = ValueAnimator.ofFloat(transX3, transX4);
            outBigCarAnim1.setTarget(iv_big_car);
            outBigCarAnim1.setDuration(carOutTime);
            outBigCarAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            ValueAnimator outBigCarAnim2 = ValueAnimator.ofFloat(transY2, transY3);
            outBigCarAnim2.setTarget(iv_big_car);
            outBigCarAnim2.setDuration(carOutTime);
            outBigCarAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_big_car.setTranslationY((float) animation.getAnimatedValue());
                }
            });
            // The small car slides from a third of the screen width to 0 over carEnterTime; with
            // integer division, 1080 gives 360. It plays only for non-luxury cars.
            ValueAnimator enterCarAnim1 = ValueAnimator.ofFloat(ApplicationBase.screen_width / 3, 0);
            enterCarAnim1.setTarget(iv_car);
            enterCarAnim1.setDuration(carEnterTime);
            enterCarAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_car.setTranslationX((float) animation.getAnimatedValue());
                    carStart();
                }
                // Starts the small car's sprite playback while iv_car is not VISIBLE and spreads
                // the frames over a fixed 1500 ms, so 50 frames take 30 ms each.
                private void carStart() {
                    if (iv_car.getVisibility() != View.VISIBLE) {
                        AppLogs.PrintLog("Ryan_", "carStart");
                        AnimationBitmapUtils.animateFromStream(new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + mModel.userExt.vehicle.getId() + "/" + mCarConfig.getImageName()), mCarConfig.getColCount(), mCarConfig.getLineCount(), mCarConfig.getTotalCount(), 1500 / mCarConfig.getTotalCount(), 0, iv_car, new Runnable() {
                            @Override
                            public void run() {
                                iv_car.setVisibility(View.VISIBLE);
                            }
                        }, null);
                    }
                }
            });

            // A 20 px drop into place, in step with the horizontal slide.
            ValueAnimator enterCarAnim2 = ValueAnimator.ofFloat(-20, 0);
            enterCarAnim2.setTarget(iv_car);
            enterCarAnim2.setDuration(carEnterTime);
            enterCarAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_car.setTranslationY((float) animation.getAnimatedValue());
                }
            });
            // Slides the text row in from the right edge in 500 ms. Both modes place other
            // animators after it, which is what adds it to the set.
            ValueAnimator enterAnim1 = ValueAnimator.ofFloat(ApplicationBase.screen_width, 0);
            enterAnim1.setTarget(rel_enter_car);
            enterAnim1.setDuration(500);
            enterAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rel_enter_car.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            // Drifts 50 dp left over 2500 ms. For luxury cars only the text row moves; otherwise
            // the whole root row moves, small car included.
            ValueAnimator slowAnim1 = ValueAnimator.ofFloat(0, -AppTool.dip2px(mContext, 50));
            slowAnim1.setTarget(rel_enter_root_car);
            slowAnim1.setDuration(2500);
            slowAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (isLuxury) {
                        rel_enter_car.setTranslationX((float) animation.getAnimatedValue());
                    } else {
                        rel_enter_root_car.setTranslationX((float) animation.getAnimatedValue());
                    }
                }
            });
            // Carries the text row and the small car from -50 dp past the left edge in 500 ms.
            ValueAnimator outAnim = ValueAnimator.ofFloat(-AppTool.dip2px(mContext, 50), -ApplicationBase.screen_width);
            outAnim.setTarget(rel_enter_root_car);
            outAnim.setDuration(500);
            final int outOffset = isLuxury ? 0 : AppTool.dip2px(mContext, 50);
            outAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rel_enter_car.setTranslationX((float) animation.getAnimatedValue() + outOffset);
                    iv_car.setTranslationX((float) animation.getAnimatedValue() + outOffset);
                }
            });
            // Luxury timeline: for the first 500 ms the text row slides in while the big car waits
            // at its start. Then the X and Y entry run together for carEnterTime, the hold for
            // carStopTime, and the X and Y exit together for carOutTime. With 500, 2500 and 500 ms
            // the car finishes at 4000 ms, after the banner's 3500 ms.
            if (isLuxury) {
                animatorSet.play(enterBigCarAnim1).with(enterAnim1);
                animatorSet.play(enterBigCarAnim22).after(enterBigCarAnim1);
                animatorSet.play(enterBigCarAnim21).after(enterBigCarAnim1);
                animatorSet.play(enterBigCarAnim4).after(enterBigCarAnim21);
                animatorSet.play(outBigCarAnim1).after(enterBigCarAnim4);
                animatorSet.play(outBigCarAnim2).after(enterBigCarAnim4);
            } else {
                // Once the text row is in place, the small car's X and Y entry start together.
                animatorSet.play(enterCarAnim1).after(enterAnim1);
                animatorSet.play(enterCarAnim1).with(enterCarAnim2);
            }
            // In both modes the banner drifts for 2500 ms after sliding in and then leaves in 500
            // ms. outAnim starts at -50 dp, which is slowAnim1's end value. For non-luxury cars the
            // parent row already holds that offset, so the children are shifted by 50 dp and the
            // hand-off does not jump.
            animatorSet.play(slowAnim1).after(enterAnim1);
            animatorSet.play(outAnim).after(slowAnim1);
        } else {
            // Plain banner: raise the row 20 dp above marginBottom, measure it, then animate its
            // absolute x.
            relEnter.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relFrame2Params = (RelativeLayout.LayoutParams) relEnter.getLayoutParams();
            relFrame2Params.bottomMargin = marginBottom + AppTool.dip2px(mContext, 20);
            relEnter.setLayoutParams(relFrame2Params);
            // The row's measured width sets how far it must travel to leave the screen and how far
            // the light sweeps.
            int width = AppTool.getMeasuredWidth(relEnter);
            int lightWidth = AppTool.getMeasuredWidth(ivWhiteLight);
            // Slides in from the right edge to x 100 in 250 ms. It then drifts from 98 to 50 over
            // 1500 ms while the white light's x sweeps from -lightWidth to the row's width, and
            // leaves to -width in 250 ms, 2000 ms in all.
            ObjectAnimator transitionAnim0 = ObjectAnimator.ofFloat(relEnter, "x", new float[]{ApplicationBase.screen_width, 100});
            ObjectAnimator transitionAnim1 = ObjectAnimator.ofFloat(relEnter, "x", new float[]{98, 50});
            ObjectAnimator transitionAnim2 = ObjectAnimator.ofFloat(relEnter, "x", new float[]{50, -width});
            ObjectAnimator transitionAnim3 = ObjectAnimator.ofFloat(ivWhiteLight, "x", new float[]{-lightWidth, width});
            //设置动画时长
            transitionAnim0.setDuration(250);
            transitionAnim1.setDuration(1500);
            transitionAnim2.setDuration(250);
            transitionAnim3.setDuration(1500);
            animatorSet.play(transitionAnim1).after(transitionAnim0);
            animatorSet.play(transitionAnim3).with(transitionAnim1);
            animatorSet.play(transitionAnim2).after(transitionAnim1);
        }
        // Setting both car images back to INVISIBLE on end re-arms the not-VISIBLE checks, so the
        // next car run starts both sprite playbacks again.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                iv_big_car.setVisibility(View.INVISIBLE);
                iv_car.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Base bottom offset in px that startAnimation adds to each banner margin; it takes effect on
     * the next startAnimation call.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Parsed by setModel and read by startAnimation and its animator callbacks while the set
     * plays.
     */
    private CarConfig mCarConfig;
    /**
     * Set on each car run from whether the vehicle's gift type is "luxury"; the drift listener
     * reads it while the set plays.
     */
    private boolean isLuxury;
    /**
     * Defaults in milliseconds. Every car run overwrites all four from mCarConfig, and they keep
     * those values afterwards.
     */
    private int carEnterTime = 500;
    private int carStopTime = 2500;
    private int carOutTime = 500;
    private int animDuration = 3500;
}
