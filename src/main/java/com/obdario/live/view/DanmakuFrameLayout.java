/*
 * Shows one scrolling chat "danmaku" item inside a reusable FrameLayout. setModel fills the view
 * for one ChatMessage: most barragetype values reuse the relDanmaku row from initView, while "3"
 * and "4" hide that row and inflate and add their own layout. setModel also sets danmakuWidth,
 * which later picks the animation duration. startAnimation then slides the active row leftward
 * from the right screen edge with a linear ValueAnimator. Once the row has moved in past its width
 * plus 30dp, it sends one ACTION_LIVE_DANMAKU_ITEM_ADD broadcast carrying danmakuTag, so setModel
 * must run before startAnimation. Taps are routed by onClick to the FastCallBack or to
 * ParseJsonData.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 普通弹幕
 **/
public class DanmakuFrameLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Extra key under which the "item add" broadcast carries danmakuTag.
     */
    public static final String DANMAKU_TAG = "DANMAKU_TAG";

    /**
     * relDanmaku is the row built in initView and is used by every type except 3 and 4;
     * rel_danmaku3 and rel_danmaku4 stay null until setModel handles those types, and then point
     * at the layout added most recently.
     */
    private RelativeLayout relDanmaku, rel_danmaku3, rel_danmaku4;
    private ImageView      ivAvatar, ivGuanFang, ivWealthLevel, iv_noble_level;
    private TextView       tvNickname, tvMessage;
    private LayoutInflater mInflater;
    private Context mContext;
    private WealthGrade wealthGrade;
    private ChatMessage chatMessage;
    private RecordView mRecordView;
    private FastCallBack callback = null;
    /**
     * Width of the active row, measured when startAnimation begins; the relDanmaku path uses it
     * for the broadcast threshold, and types 3 and 4 use it as the end of their travel.
     */
    private int measuredWidth;
    /**
     * Set by setModel to twice ApplicationBase.screen_width or to WRAP_CONTENT; startAnimation
     * compares it with screen_width * 2 to choose the duration.
     */
    private int danmakuWidth;
    Paint       mTextPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿 + 画笔
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions roundOptions = null;
    /**
     * Keeps the broadcast to one per animation run, since the update listener checks the threshold
     * on every frame.
     */
    private boolean hasBroadcast = false;
    private boolean isShowing = false;//当前是否正在显示
    /**
     * Set through setTag(int) and sent back in the broadcast, so a receiver can tell which view's
     * item has moved far enough in.
     */
    private int danmakuTag = -1;//第几个弹幕使用的是该view

    /**
     * Returns the value computed on the latest animation frame, or the value left from the
     * previous run if no frame has come yet.
     */
    public boolean isCanAddDanmakuItem() {
        return canAddDanmakuItem;
    }

    public void setCanAddDanmakuItem(boolean canAddDanmakuItem) {
        this.canAddDanmakuItem = canAddDanmakuItem;
    }

    /**
     * Recomputed on every animation frame; it becomes true once the row has travelled in from the
     * right edge further than its width plus 30dp.
     */
    private boolean canAddDanmakuItem = false;//之前发出的item已经可以facein

    public DanmakuFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Both image option sets are built before initView, and roundOptions is the one setModel uses
     * for the avatar.
     */
    public DanmakuFrameLayout(Context context, AttributeSet attrs) {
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
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Same default header for empty, loading and failed loads as imageOptions, but drawn
        // through RoundedBitmapDisplayer with a 90dp corner radius.
        roundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context,90)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        wealthGrade = new WealthGrade();
        initView();
    }

    /**
     * The layout is inflated with attachToRoot false and then added, so its root gets layout
     * params for this FrameLayout; the official badge starts hidden until setModel decides
     * otherwise.
     */
    private void initView() {
        View v = mInflater.inflate(R.layout.danmaku_animation, this, false);
        relDanmaku = v.findViewById(R.id.rel_danmaku);
        // Taps on the row reach the rel_danmaku case of onClick.
        relDanmaku.setOnClickListener(this);

        ivAvatar = v.findViewById(com.talraro.jy.R.id.iv_avatar);
        ivGuanFang = v.findViewById(R.id.iv_guanfang);
        ivGuanFang.setVisibility(GONE);
        tvNickname = v.findViewById(com.talraro.jy.R.id.tv_nickname);
        ivWealthLevel = v.findViewById(R.id.iv_wealth_level);
        iv_noble_level = v.findViewById(R.id.iv_noble_level);
        tvMessage = v.findViewById(R.id.tv_message);
        addView(v);
    }

    public void setModel(ChatMessage model) {
        // Shown again here because types 3 and 4 hide it.
        relDanmaku.setVisibility(VISIBLE);
        chatMessage = model;
        //docment 将展示的等级恢复为不显示
        ivWealthLevel.setVisibility(GONE);
        iv_noble_level.setVisibility(GONE);
        // An empty name leaves tvNickname with whatever text it had before.
        String showName = model.getShowName();
        if (!StringUtil.stringEmpty(showName)) {
            SpannableStringBuilder sb = new SpannableStringBuilder(showName);
            sb.setSpan(new StyleSpan(Typeface.BOLD),
                    0, showName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNickname.setText(sb);
        }
        String body = model.getBody();
        if (!StringUtil.stringEmpty(body)) {
            // Type "100" gets the plain body with a 1dp top margin; every other type gets the body
            // wrapped in a bold span.
            if ("100".equals(model.getUserExt().barragetype)){
                if (tvMessage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
                    params.topMargin = AppTool.dip2px(ApplicationBase.ctx, 1);
                    tvMessage.setLayoutParams(params);
                }
                tvMessage.setText(body);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder(body);
                sb.setSpan(new StyleSpan(Typeface.BOLD),
                        0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(sb);
            }
        }
        // Default bubble background; the type "1" and "100" branches replace it.
        tvMessage.setBackgroundResource(R.drawable.danmaku_message_bg);
        // Each property is tested by substring in list order, so a later matching entry overrides
        // an earlier one for the same icon. A "gold" entry matches but changes nothing.
        ArrayList<String> propertys = model.getUserExt().propertys;
        if (propertys != null) {
            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);
                if (property.contains("wealth")) {
                    //显示财富等级
                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(property))) {
                        ivWealthLevel.setVisibility(VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(property), ivWealthLevel, UserConstant.Options);
                    }else {
                        ivWealthLevel.setVisibility(GONE);
                    }
                } else if (property.contains("nobleLevel")) {
                    //显示贵族等级
                    String s[] = property.split("_");
                    // The level is the piece after the first "_"; for example "nobleLevel_3" gives
                    // "3", and an entry without "_" loads nothing.
                    if (null != s && s.length > 1) {
                        CommonUtils.loadSimpleNobleImage(getContext(), iv_noble_level,s[1]);
                    }
                } else if (property.contains("vip")) {
                    //vip静态图标
                    iv_noble_level.setVisibility(VISIBLE);
                    iv_noble_level.setImageResource(R.drawable.kxq_icon_vip);
                } else if (property.contains("gold")) {
                }
            }
        }
        // An empty avatar is passed as "", so roundOptions shows the default header through
        // showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(model.getUserExt().avatar) ? "" : model.getUserExt().avatar, ivAvatar, roundOptions);
        // Types "1", "2" and "100" keep relDanmaku at twice the screen width, types "3" and "4"
        // swap in their own layout, and any other value, null included, falls through to
        // WRAP_CONTENT.
        if ("1".equals(model.getUserExt().barragetype)) {
            if (!StringUtil.stringEmpty(model.getUserExt().transmit)) {
                // The transmit string is kept as the view tag and read back in onClick. Without
                // one, the listener is cleared so a listener left by a previous message stops
                // firing.
                tvMessage.setTag(model.getUserExt().transmit);
                tvMessage.setBackgroundResource(R.drawable.barrage_entry_all);
                tvMessage.setOnClickListener(this);
            } else {
                tvMessage.setBackgroundResource(R.drawable.barrage_entry_all_0);
                tvMessage.setOnClickListener(null);
            }
            // startAnimation matches this exact value to pick the 9000 ms duration.
            danmakuWidth = ApplicationBase.screen_width * 2;
            ViewGroup.LayoutParams lp = relDanmaku.getLayoutParams();
            lp.width = danmakuWidth;
        } else if ("2".equals(model.getUserExt().barragetype)) {
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_yellow));
            danmakuWidth = ApplicationBase.screen_width * 2;
            ViewGroup.LayoutParams lp = relDanmaku.getLayoutParams();
            lp.width = danmakuWidth;
        } else if ("3".equals(model.getUserExt().barragetype)) {
            // The type 3 notice uses its own layout, so the shared row stays hidden.
            relDanmaku.setVisibility(GONE);
            // Taken from the last nobleLevel property; with none it stays "", for which
            // getNobleNoticeBag returns 0.
            String noble_level = "";
            //显示贵族等级
            ArrayList<String> propertys2 = model.getUserExt().propertys;
            if (propertys2 != null) {
                for (int i = 0; i < propertys2.size(); i++) {
                    String property = propertys2.get(i);
                    if (property.contains("nobleLevel")) {
                        //显示贵族等级
                        String s[] = property.split("_");
                        if (null != s && s.length > 1) {
                            noble_level = s[1];
                        }
                    }
                }
            }
            String usernick = StringUtil.getNotNullString(model.getUserExt().usernick);
            String anchorName = StringUtil.getNotNullString(model.getUserExt().anchorName);

            // A new notice layout is inflated and added on each type 3 call; rel_danmaku3 then
            // refers to the newest one.
            View v = mInflater.inflate(R.layout.danmaku_animation_noble_open_notice, this, false);
            ImageView noble_ico = v.findViewById(R.id.noble_ico);
            rel_danmaku3 = v.findViewById(R.id.rel_danmaku3);
            rel_danmaku3.setOnClickListener(this);
            RelativeLayout rel_danmaku3_innebox = v.findViewById(R.id.rel_danmaku3_innebox);
            rel_danmaku3_innebox.setBackgroundResource(getNobleNoticeBag(noble_level));
            TextView info = v.findViewById(R.id.info);
            addView(v);
            CommonUtils.loadNobleImage(getContext(), noble_ico, noble_level);
            // With no anchor name, "" is passed, so only the nickname is colored. For example,
            // usernick "A" with level name "X" gives "恭喜 A 成为贵族·X".
            if (StringUtil.stringEmpty(anchorName)) {
                String allInfo = "恭喜 " + usernick + " 成为贵族·" + EnterFrameLayout3.getNobleNameByLevel(noble_level);
                setClickableSpan(model, usernick, "", info, allInfo);
            } else {
                String allInfo = "恭喜 " + usernick + " 在 " + anchorName + "直播间" + " 开通了贵族·" + EnterFrameLayout3.getNobleNameByLevel(noble_level);
                setClickableSpan(model, usernick, anchorName, info, allInfo);
            }

            // Set on rel_danmaku3, the view that startAnimation animates for this type.
            danmakuWidth = ApplicationBase.screen_width * 2;
            ViewGroup.LayoutParams lp = rel_danmaku3.getLayoutParams();
            lp.width = danmakuWidth;
        } else if ("4".equals(model.getUserExt().barragetype)) {
            relDanmaku.setVisibility(GONE);
            // The "x&roomid=123" pattern here is read against getRoomID() below to choose between
            // the two texts.
            String[] transmitParts = StringUtil.getNotNullString(model.getUserExt().transmit).split("&");
            // The room id is the second '&' piece with "roomid=" removed. For example
            // "x&roomid=123" gives "123"; a transmit that is empty or has no '&' gives "".
            String roomid = transmitParts.length > 1 ? transmitParts[1].replace("roomid=", "") : "";
            String noble_level = "";
            //显示贵族等级
            ArrayList<String> propertys2 = model.getUserExt().propertys;
            if (propertys2 != null) {
                for (int i = 0; i < propertys2.size(); i++) {
                    String property = propertys2.get(i);
                    if (property.contains("nobleLevel")) {
                        //显示贵族等级
                        String s[] = property.split("_");
                        if (null != s && s.length > 1) {
                            noble_level = s[1];
                        }
                    }
                }
            }
            // The nicknames are HTML-encoded because they go into Html.fromHtml markup;
            // String.valueOf turns a null nickname into the text "null".
            String usernick = TextUtils.htmlEncode(String.valueOf(model.getUserExt().usernick));
            String to_usernick = TextUtils.htmlEncode(String.valueOf(model.getUserExt().to_usernick));

            View v = mInflater.inflate(R.layout.danmaku_animation_recommend_hot, this, false);
            ImageView noble_ico = v.findViewById(R.id.noble_ico);
            rel_danmaku4 = v.findViewById(R.id.rel_danmaku4);
            rel_danmaku4.setOnClickListener(this);
            TextView info = v.findViewById(R.id.info);
            // The tag and listener are only set when transmit is non-empty; the info case of
            // onClick reads the tag back.
            if (!StringUtil.stringEmpty(model.getUserExt().transmit)) {
                info.setTag(model.getUserExt().transmit);
                info.setOnClickListener(this);
            }
            addView(v);
            CommonUtils.loadNobleImage(getContext(), noble_ico, noble_level);
            // When the room id matches this message's room, the text says the current room is
            // being recommended; otherwise it names to_usernick.
            if (roomid.equals(chatMessage.getRoomID())) {
                info.setText(Html.fromHtml(EnterFrameLayout3.getNobleNameByLevel(noble_level) + " <font color='#feffae'>" + usernick + "</font> 正在推荐本直播间上热门"));

            } else {
                info.setText(Html.fromHtml(EnterFrameLayout3.getNobleNameByLevel(noble_level) + " <font color='#feffae'>" + usernick + "</font> 正在推荐 <font color='#feffae'>" + to_usernick + "</font> 上热门"));
            }
            danmakuWidth = ApplicationBase.screen_width * 2;
            ViewGroup.LayoutParams lp = rel_danmaku4.getLayoutParams();
            lp.width = danmakuWidth;
        }else if ("100".equals(model.getUserExt().barragetype)) {
            if (!StringUtil.stringEmpty(model.getUserExt().transmit)) {
                tvMessage.setTag(model.getUserExt().transmit);
                tvMessage.setBackgroundResource(R.drawable.chatroom_float_background);
                tvMessage.setOnClickListener(this);
            } else {
                tvMessage.setBackgroundResource(R.drawable.chatroom_float_background_01);
                tvMessage.setOnClickListener(null);
            }
            danmakuWidth = ApplicationBase.screen_width * 2;
            ViewGroup.LayoutParams lp = relDanmaku.getLayoutParams();
            lp.width = danmakuWidth;
        } else {
            // WRAP_CONTENT never equals screen_width * 2, so startAnimation gives these items 6000
            // ms.
            danmakuWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams lp = relDanmaku.getLayoutParams();
            lp.width = danmakuWidth;
        }

        // The official badge shows only when the sender id has a third "_" piece of at most 4
        // characters. For example, "a_b_123" shows it, while "a_b" or "a_b_12345" hides it.
        String fromUserid = model.getFromUserid();
        if (!StringUtil.stringEmpty(fromUserid)) {
            String[] split = fromUserid.split("_");
            if (split.length > 2 && split[2].length() <= 4) {
                ivGuanFang.setVisibility(VISIBLE);
            } else {
                ivGuanFang.setVisibility(View.GONE);
            }

        } else {
            ivGuanFang.setVisibility(View.GONE);
        }
    }

    /**
     * Colors anchorName and usernick with the same highlight, and makes the nickname open
     * UserInfoDetailActivity with the "userid" extra. Each span covers only the first place where
     * that name occurs in allInfo.
     */
    private void setClickableSpan(final ChatMessage model, String usernick, String anchorName, TextView info, String allInfo) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(allInfo);

        if (!TextUtils.isEmpty(anchorName)) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#feffae")),
                    allInfo.indexOf(anchorName),
                    allInfo.indexOf(anchorName) + anchorName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(usernick)) {
            int start = allInfo.indexOf(usernick);
            int end = allInfo.indexOf(usernick) + usernick.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#feffae")),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tap handler does nothing when the message has no ext data or an empty user id.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (model.getUserExt() != null && !TextUtils.isEmpty(model.getUserExt().getUserid())) {
                        Intent intent = new Intent(widget.getContext(), UserInfoDetailActivity.class);
                        intent.putExtra("userid", model.getUserExt().getUserid());
                        widget.getContext().startActivity(intent);
                    }
                }

                // The empty override skips ClickableSpan's default link color and underline, so
                // the ForegroundColorSpan above stays the visible style.
                @Override
                public void updateDrawState(TextPaint ds) {

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        info.setText(ssb);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean isShowing() {
        return isShowing;
    }

    // 开始动画
    public AnimatorSet startAnimation() {
        AnimatorSet animatorSet = null;
        // Each run (a reused view's next message too) sends its own "add next item" broadcast.
        hasBroadcast = false;
        if (barragetype()) {
            // Measured before the row is made visible, and used below for the broadcast threshold.
            measuredWidth = AppTool.getMeasuredWidth(relDanmaku);
            relDanmaku.setVisibility(VISIBLE);
            animatorSet = new AnimatorSet();
            // Travel runs from x = screen_width to -screen_width. For example, a 1080 px screen
            // gives 2160 px in 9000 ms for the wide types, or in 6000 ms for WRAP_CONTENT items.
            ValueAnimator danmakuAnimX = ValueAnimator.ofFloat(ApplicationBase.screen_width, -ApplicationBase.screen_width);
            danmakuAnimX.setTarget(relDanmaku);
            danmakuAnimX.setInterpolator(new LinearInterpolator());
            if (danmakuWidth == ApplicationBase.screen_width * 2) {
                danmakuAnimX.setDuration(9000);
            } else {
                danmakuAnimX.setDuration(6000);
            }
            danmakuAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Runs on every frame, so starting or stopping a recorder hides or shows the
                    // row mid-flight.
                    setDanmakuView();
                    Float value = (Float) animation.getAnimatedValue();
                    relDanmaku.setTranslationX(value);
                    // goWidth is how far the row has moved in from the right edge. For example,
                    // with a 1080 px screen and value 600 it is 480; with measuredWidth 300 and
                    // 30dp = 90 px, 480 > 390, so the flag turns true and the one broadcast is
                    // sent.
                    float goWidth = ApplicationBase.screen_width - value;
                    int danmakuWidth = measuredWidth + AppTool.dip2px(mContext, 30);
                    canAddDanmakuItem = goWidth > danmakuWidth;
                    // 弹幕完全进入屏幕之后发送广播，展示下一个弹幕
                    if (canAddDanmakuItem && !hasBroadcast) {
                        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD);
                        intent.putExtra(DANMAKU_TAG, danmakuTag);
                        ApplicationBase.ctx.sendBroadcast(intent);
                        hasBroadcast = true;
                    }
                }
            });
            animatorSet.play(danmakuAnimX);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The callback is dropped when the run ends, so taps after that reach it only
                    // if setCallback is called again.
                    callback = null;
                }
            });
            animatorSet.start();
        } else {
            // Type 3 travels only until x = -measuredWidth, which is when the row has fully left
            // the screen. setModel sets twice the screen width for this type, so the duration is
            // 9000 ms.
            if (chatMessage.getUserExt().barragetype.equals("3")) {
                measuredWidth = AppTool.getMeasuredWidth(rel_danmaku3);
                rel_danmaku3.setVisibility(VISIBLE);
                animatorSet = new AnimatorSet();
                ValueAnimator danmakuAnimX = ValueAnimator.ofFloat(ApplicationBase.screen_width, -measuredWidth);
                danmakuAnimX.setTarget(rel_danmaku3);
                danmakuAnimX.setInterpolator(new LinearInterpolator());
                if (danmakuWidth == ApplicationBase.screen_width) {
                    danmakuAnimX.setDuration(6000);
                } else if (danmakuWidth == ApplicationBase.screen_width * 2) {
                    danmakuAnimX.setDuration(9000);
                }
                danmakuAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setDanmakuView();
                        Float value = (Float) animation.getAnimatedValue();
                        rel_danmaku3.setTranslationX(value);

                        // Uses the row's current getWidth() on each frame rather than
                        // measuredWidth, but applies the same "width plus 30dp" threshold.
                        canAddDanmakuItem = ApplicationBase.screen_width - value > rel_danmaku3.getWidth() + AppTool.dip2px(mContext, 30);
                        // 弹幕完全进入屏幕之后发送广播，展示下一个弹幕
                        if (canAddDanmakuItem && !hasBroadcast) {
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD);
                            intent.putExtra(DANMAKU_TAG, danmakuTag);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            hasBroadcast = true;
                        }
                    }
                });
                animatorSet.play(danmakuAnimX);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        callback = null;
                    }
                });
                animatorSet.start();
            } else if (chatMessage.getUserExt().barragetype.equals("4")) {
                measuredWidth = AppTool.getMeasuredWidth(rel_danmaku4);
                rel_danmaku4.setVisibility(VISIBLE);
                animatorSet = new AnimatorSet();
                ValueAnimator danmakuAnimX = ValueAnimator.ofFloat(ApplicationBase.screen_width, -measuredWidth);
                danmakuAnimX.setTarget(rel_danmaku4);
                danmakuAnimX.setInterpolator(new LinearInterpolator());
                if (danmakuWidth == ApplicationBase.screen_width) {
                    danmakuAnimX.setDuration(6000);
                } else if (danmakuWidth == ApplicationBase.screen_width * 2) {
                    danmakuAnimX.setDuration(9000);
                }
                danmakuAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setDanmakuView();
                        Float value = (Float) animation.getAnimatedValue();
                        rel_danmaku4.setTranslationX(value);
                        canAddDanmakuItem = ApplicationBase.screen_width - value > rel_danmaku4.getWidth() + AppTool.dip2px(mContext, 30);
                        // 弹幕完全进入屏幕之后发送广播，展示下一个弹幕
                        if (canAddDanmakuItem && !hasBroadcast) {
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD);
                            intent.putExtra(DANMAKU_TAG, danmakuTag);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            hasBroadcast = true;
                        }
                    }
                });
                animatorSet.play(danmakuAnimX);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        callback = null;
                    }
                });
                animatorSet.start();
            }
        }
        return animatorSet;
    }

    /**
     * True for every barragetype but 3 and 4 (0, 1, 2, 100, and any other or null one, which
     * setModel lays out as type 0), which all animate relDanmaku. Types 3 and 4 animate their own
     * inflated layouts instead.
     */
    private boolean barragetype() {
        return chatMessage != null && chatMessage.getUserExt() != null
                && !"3".equals(chatMessage.getUserExt().barragetype) && !"4".equals(chatMessage.getUserExt().barragetype);
    }

    /**
     * Called from every animation frame. It hides relDanmaku while mRecordView has a non-null
     * mRecorder; otherwise it shows the row again only for relDanmaku types, and it leaves the
     * type 3 and 4 rows alone.
     */
    private void setDanmakuView() {
        if (null != mRecordView && null != mRecordView.mRecorder) {
            relDanmaku.setVisibility(GONE);
        } else {
            if (barragetype()) {
                relDanmaku.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Because it takes an int, this overload stores the broadcast position in danmakuTag and does
     * not set View's own tag.
     */
    public void setTag(int position) {
        this.danmakuTag = position;
    }

    /**
     * Maps levels "1" to "7" to notice backgrounds, and returns 0 for any other string; a null
     * level throws NullPointerException in the String switch.
     */
    public static int getNobleNoticeBag(String level) {
        int noticeBag = 0;
        switch (level) {
            case "1":
                noticeBag = R.drawable.cr_open_knight;
                break;
            case "2":
                noticeBag = R.drawable.cr_open_viscount;
                break;
            case "3":
                noticeBag = R.drawable.cr_open_count;
                break;
            case "4":
                noticeBag = R.drawable.cr_open_marquis;
                break;
            case "5":
                noticeBag = R.drawable.cr_open_duke;
                break;
            case "6":
                noticeBag = R.drawable.cr_open_king;
                break;
            case "7":
                noticeBag = R.drawable.cr_open_emperor;
                break;
        }
        return noticeBag;
    }

    public void setmRecordView(RecordView mRecordView) {
        this.mRecordView = mRecordView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_danmaku:
                if (null != callback) {
                    if (chatMessage != null && callback != null) {
                        // The row tap is passed on only when there is a sender id.
                        if (!StringUtil.stringEmpty(chatMessage.getFromUserid())) {
                            callback.callback(100, chatMessage, 0, 0);
                        }
                    }
                }
                break;
            case R.id.tv_message:
                String transmitTv = (String) tvMessage.getTag();
                if (!StringUtil.stringEmpty(transmitTv)) {
                    if (transmitTv.startsWith("webview://")) {
                        int i = transmitTv.indexOf("webview://");
                        String tempUrl = transmitTv.substring(i + 10, transmitTv.length());
                        if (tempUrl.contains("http//")) {
                            tempUrl = tempUrl.replace("http//", "http://");
                        }
                        if (null != callback && !StringUtil.stringEmpty(tempUrl)) {
                            callback.callback(123, tempUrl, null, null);
                        }
                    } else {
                        ParseJsonData.parseWebViewTag(transmitTv, mContext);
                    }
                }
                break;
            case R.id.info:
                // Only the type 4 info view is given this listener in setModel, and its tag holds
                // that message's transmit string.
                TextView tvInfo = (TextView) v;
                String transmitInfo = (String) tvInfo.getTag();
                if (!StringUtil.stringEmpty(transmitInfo)) {
                    if (transmitInfo.startsWith("webview://")) {
                        int i = transmitInfo.indexOf("webview://");
                        String tempUrl = transmitInfo.substring(i + 10, transmitInfo.length());
                        if (tempUrl.contains("http//")) {
                            tempUrl = tempUrl.replace("http//", "http://");
                        }
                        if (null != callback && !StringUtil.stringEmpty(tempUrl)) {
                            callback.callback(123, tempUrl, null, null);
                        }
                    } else {
                        ParseJsonData.parseWebViewTag(transmitInfo, mContext);
                    }
                }
                break;
        }
    }

    /**
     * The callback is cleared at the end of every animation run, so it has to be set again before
     * each run that should report taps.
     */
    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }
}
