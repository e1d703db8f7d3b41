/*
 * Shows a live-ad overlay in one of three forms chosen by the entity's act_type: a plain image, a
 * two-sided PK panel with a countdown, or a ranking panel with one popularity number.
 * handleLiveAdBase is the entry point. It copies the first two user ids from act_list into fields
 * and then calls handleLiveAd, which renders using those stored ids, so calling handleLiveAd on
 * its own reuses the ids from the previous base call. A single TimeCount field drives the PK
 * countdown, and the image path, the PK path, a non-negative act_endtime on the ranking path, and
 * detaching from the window all cancel it before it is replaced or dropped. Clicking the ad frame
 * reports the entity given to setCallBack through the callback.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.nearby.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LiveAsViewContainer extends FrameLayout implements View.OnClickListener {
    private View mView;
    private DisplayImageOptions userRoundOptions = null;

    private FastCallBack callback;
    private int          callbackID;

    /**
     * Entity handed back on click; only setCallBack sets it, not the handle methods, so it can
     * differ from the entity currently rendered.
     */
    private AdLiveEntity mAdLiveEntity;

    // 广告直播 Start
    private FrameLayout flAd;
    private ImageView ivAd;
    private RelativeLayout relAdRanking;
    private TextView tvAdRankingCurPopuNum;
    private RelativeLayout relAdPk;
    private LinearLayout relAdPkTop;
    private LinearLayout relAdPkBottom;
    private TextView tvAdPkSelfNicname;
    private TextView tvAdPkSelfCurPopuNum;
    private TextView tvAdPkOpponentNicname;
    private TextView tvAdPkOpponentCurPopuNum;
    private TextView tvAdPkLink;
    private String COUNT_DOWN = "";
    /**
     * User ids taken from act_list[0] and act_list[1] by handleLiveAdBase. In PK mode they decide
     * which item fills the self row and which the opponent row, and in ranking mode only the first
     * is used. An empty id matches no item.
     */
    private String adUserId1 = "";
    private String adUserId2 = "";
    private String act_id = "";
    /**
     * Current countdown. It is replaced by a finer-grained timer in its last minute, so cancel
     * through this field, which always points at whichever timer was started last.
     */
    private TimeCount mAdTimeCount;
    // 广告直播 End



    public LiveAsViewContainer(Context context) {
        super(context);
        initView();
    }

    public LiveAsViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * callbackID and the entity are passed unchanged as the first two arguments of
     * callback.callback when the ad frame is clicked.
     */
    public void setCallBack(FastCallBack callBack, int callbackID, AdLiveEntity adLiveEntity) {
        callback = callBack;
        this.callbackID = callbackID;
        this.mAdLiveEntity = adLiveEntity;
    }

    /**
     * Resizes the inflated child, not this container; the child was added with default params, so
     * this is how it gets a fixed pixel size.
     */
    public void setParamt(int width, int height) {
        if (mView != null) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(width, height);
            mView.setLayoutParams(layoutParams);
        }
    }

    private void initView() {
        // Inflating with a null root drops the XML root's layout params, so addView gives the
        // child FrameLayout's default match-parent params until setParamt replaces them.
        mView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_ad, null);
        addView(mView);

        // Must follow the inflate, because initAd looks up every child view inside mView and
        // attaches the click listeners.
        initAd(mView);

        // RGB_565 uses two bytes per pixel with no alpha, half the memory of ARGB_8888, and
        // EXACTLY scales the decoded bitmap to the target size. The same options serve the image
        // shown in ivAd and the bitmaps used as panel backgrounds.
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();//构建完成
    }

    /**
     * 初始化广告
     * @param view
     */
    private void initAd(View view) {
        flAd                   = (FrameLayout) view.findViewById(R.id.fl_ad);
        flAd.setOnClickListener(this);
        ivAd                   = view.findViewById(R.id.iv_live_ad);
        relAdRanking           = view.findViewById(R.id.rel_ranking);
        tvAdRankingCurPopuNum  = view.findViewById(R.id.tv_ranking_current_popularity_num);
        relAdPk                = view.findViewById(R.id.rel_pk);
        relAdPkTop             = view.findViewById(R.id.rel_pk_top);
        relAdPkTop.setOnClickListener(this);
        relAdPkBottom          = view.findViewById(R.id.rel_pk_bottom);
        relAdPkBottom.setOnClickListener(this);
        tvAdPkSelfNicname      = view.findViewById(R.id.tv_pk_self_nickname);
        tvAdPkSelfCurPopuNum   = view.findViewById(R.id.tv_pk_self_current_popularity_num);
        tvAdPkOpponentNicname  = view.findViewById(R.id.tv_pk_opponent_nickname);
        tvAdPkOpponentCurPopuNum   = view.findViewById(R.id.tv_pk_opponent_current_popularity_num);
        tvAdPkLink             = view.findViewById(R.id.tv_pk_link);
    }

    /**
     * 处理广告直播-base
     */
    public void handleLiveAdBase(AdLiveEntity adLiveEntity) {
        // A null entity hides the view and frees its layout space. An act_type outside 0, 1 and 2
        // leaves visibility, content and the stored ids unchanged.
        if (adLiveEntity != null) {
            // This act_id hides the overlay with INVISIBLE, which keeps its layout space, and
            // returns before the ids are stored or anything is rendered.
            if ("54".equals(adLiveEntity.act_id)) {
                setVisibility(View.INVISIBLE);
                return;
            }

            if ("0".equals(adLiveEntity.act_type) || "1".equals(adLiveEntity.act_type) || "2".equals(adLiveEntity.act_type)) {
                String act_id1 = adLiveEntity.act_id;
                String act_userid1 = "";
                String act_userid2 = "";
                // Only the first two list items matter: index 0 becomes adUserId1 and index 1
                // becomes adUserId2. For example, a list [A] yields ids A and "", and an empty or
                // null list yields two empty ids.
                if (adLiveEntity.act_list != null && adLiveEntity.act_list.size() > 0) {
                    for (int i = 0; i < adLiveEntity.act_list.size(); i++) {
                        AdLiveEntity.AdLiveItem itemA = adLiveEntity.act_list.get(i);
                        if (i == 0) {
                            act_userid1 = itemA.userid;
                        } else if (i == 1) {
                            act_userid2 = itemA.userid;
                        }
                    }
                }
                // Assigned before handleLiveAd because it matches list items against these fields,
                // not against the locals.
                act_id = act_id1;
                adUserId1 = act_userid1;
                adUserId2 = act_userid2;
                handleLiveAd(adLiveEntity);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 处理广告直播
     */
    public void handleLiveAd(AdLiveEntity adLiveEntity) {
        // Set visible on every call, so a view hidden by an earlier base call shows again when
        // handleLiveAd is called directly.
        setVisibility(View.VISIBLE);

        // Type 0 shows only the image. The timer is cancelled because this mode has no countdown.
        if ("0".equals(adLiveEntity.act_type)) {
            // 立即出现
            if (mAdTimeCount != null) {
                mAdTimeCount.cancel();
                mAdTimeCount = null;
            }
            relAdPk.setVisibility(View.GONE);
            relAdRanking.setVisibility(View.GONE);
            // With an empty act_img the ImageView keeps whatever it showed before, but it is still
            // made visible.
            if (!StringUtil.stringEmpty(adLiveEntity.act_img)) {
                ImageLoader.getInstance().displayImage(adLiveEntity.act_img, ivAd, userRoundOptions);
            }
            ivAd.setVisibility(View.VISIBLE);
        } else if ("1".equals(adLiveEntity.act_type)) {
            // pk
            relAdPk.setVisibility(View.VISIBLE);
            relAdRanking.setVisibility(View.GONE);
            ivAd.setVisibility(View.GONE);


            // loadImage is asynchronous. On completion the bitmap becomes the PK panel background;
            // a failure or cancellation leaves the previous background in place.
            ImageLoader.getInstance().loadImage(adLiveEntity.act_img, userRoundOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The callback can run after later renders, so both the bitmap and the panel
                    // are checked before the background is set.
                    if (!BitmapOperate.checkBitmapIsNULL(loadedImage)) {
                        if (relAdPk != null)
                            relAdPk.setBackground(BitmapOperate.bitmapToDrawable2(loadedImage));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // act_endtime holds the remaining seconds as a decimal string. parseInt throws
            // NumberFormatException on a non-numeric value, and a negative value skips this whole
            // block.
            if (!StringUtil.stringEmpty(adLiveEntity.act_endtime) && Integer.parseInt(adLiveEntity.act_endtime) >= 0) {
                if (mAdTimeCount != null) {
                    mAdTimeCount.cancel();
                    mAdTimeCount = null;
                }
                if (!StringUtil.stringEmpty(adLiveEntity.act_timecolor)) {
                    tvAdPkLink.setTextColor(Color.parseColor(adLiveEntity.act_timecolor));
                }
                tvAdPkLink.setVisibility(View.VISIBLE);
                // The label is filled at once so the full time shows before the first tick. With
                // "0" it shows zero, and the check below starts no timer.
                tvAdPkLink.setText(COUNT_DOWN + DateTimeUtil.getHMS(adLiveEntity.act_endtime));
                long seconds = Long.parseLong(adLiveEntity.act_endtime);
                if (Integer.parseInt(adLiveEntity.act_endtime) > 0) {
                    // Counts down seconds*1000 ms with a tick every 1000 ms. For example,
                    // act_endtime "90" gives 90000 ms, and each tick shows the seconds left
                    // through getHMS.
                    mAdTimeCount = new TimeCount(seconds * 1000, 1000);
                    mAdTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                                @Override
                                public void onFinish() {
                                    tvAdPkLink.setText(COUNT_DOWN + DateTimeUtil.getHMS("0"));
                                }

                                @Override
                                public void onTick(long time) {
                                    // In the last minute the one-second timer is replaced by one
                                    // ticking every 10 ms over the remaining time, and the label
                                    // switches to getMSMs. With "90" this happens on the first
                                    // tick at or below 60000 ms, about 30 s in. The field is
                                    // reassigned so later cancels reach the new timer.
                                    if (time <= 60000) {
                                        mAdTimeCount.cancel();
                                        mAdTimeCount = new TimeCount(time, 10);
                                        mAdTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                                                    @Override
                                                    public void onFinish() {
                                                        tvAdPkLink.setText(COUNT_DOWN + DateTimeUtil.getMSMs(0L));
                                                    }

                                                    @Override
                                                    public void onTick(long time) {
                                                        AppLogs.PrintLog("Jordan", "time--" + DateTimeUtil.getMSMs(time));
                                                        tvAdPkLink.setText(COUNT_DOWN + DateTimeUtil.getMSMs(time));
                                                    }
                                                }
                                        );
                                        mAdTimeCount.start();
                                    } else {
                                        // Above one minute the label refreshes once per second,
                                        // using the whole seconds left (time/1000, truncated).
                                        tvAdPkLink.setText(COUNT_DOWN + DateTimeUtil.getHMS(time / 1000 + ""));
                                    }
                                }
                            }
                    );
                    mAdTimeCount.start();
                }
            }

            // Rows are filled by matching userid against the stored ids, not by list position. A
            // field is written only when the item supplies a non-empty value, so earlier text and
            // colours otherwise remain. Colour strings must be parseable by Color.parseColor,
            // which throws IllegalArgumentException on a bad value.
            if (adLiveEntity.act_list != null && adLiveEntity.act_list.size() > 0) {
                for (int i = 0; i < adLiveEntity.act_list.size(); i++) {
                    AdLiveEntity.AdLiveItem itemB = adLiveEntity.act_list.get(i);
                    if (StringUtil.stringNotEmpty(adUserId1) && adUserId1.equals(itemB.userid)) {
                        if (!StringUtil.stringEmpty(itemB.nickname))
                            tvAdPkSelfNicname.setText(itemB.nickname);
                        if (!StringUtil.stringEmpty(itemB.nickname_color))
                            tvAdPkSelfNicname.setTextColor(Color.parseColor(itemB.nickname_color));
                        if (!StringUtil.stringEmpty(itemB.num1))
                            tvAdPkSelfCurPopuNum.setText(itemB.num1);
                        if (!StringUtil.stringEmpty(itemB.num1_color))
                            tvAdPkSelfCurPopuNum.setTextColor(Color.parseColor(itemB.num1_color));
                        relAdPkTop.setTag(adUserId1);
                    } else if (StringUtil.stringNotEmpty(adUserId2) && adUserId2.equals(itemB.userid)) {
                        if (!StringUtil.stringEmpty(itemB.nickname))
                            tvAdPkOpponentNicname.setText(itemB.nickname);
                        if (!StringUtil.stringEmpty(itemB.nickname_color))
                            tvAdPkOpponentNicname.setTextColor(Color.parseColor(itemB.nickname_color));
                        if (!StringUtil.stringEmpty(itemB.num1))
                            tvAdPkOpponentCurPopuNum.setText(itemB.num1);
                        if (!StringUtil.stringEmpty(itemB.num1_color))
                            tvAdPkOpponentCurPopuNum.setTextColor(Color.parseColor(itemB.num1_color));
                        relAdPkBottom.setTag(adUserId2);
                    }
                }
            }
        } else if ("2".equals(adLiveEntity.act_type)) {
            // 排行榜
            relAdPk.setVisibility(View.GONE);
            relAdRanking.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);


            ImageLoader.getInstance().loadImage(adLiveEntity.act_img, userRoundOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!BitmapOperate.checkBitmapIsNULL(loadedImage)) {
                        if (relAdRanking != null)
                            relAdRanking.setBackground(BitmapOperate.bitmapToDrawable2(loadedImage));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // Ranking mode shows no countdown. A parseable, non-negative act_endtime only stops a
            // timer left from an earlier PK render, and an empty one leaves that timer running.
            if (!StringUtil.stringEmpty(adLiveEntity.act_endtime) && Integer.parseInt(adLiveEntity.act_endtime) >= 0) {
                if (mAdTimeCount != null) {
                    mAdTimeCount.cancel();
                    mAdTimeCount = null;
                }
            }

            // Only the item matching adUserId1 is used; its num1 and colour fill the single
            // popularity label.
            if (adLiveEntity.act_list != null && adLiveEntity.act_list.size() > 0) {
                for (int i = 0; i < adLiveEntity.act_list.size(); i++) {
                    AdLiveEntity.AdLiveItem itemC = adLiveEntity.act_list.get(i);
                    if (StringUtil.stringNotEmpty(adUserId1) && adUserId1.equals(itemC.userid)) {
                        if (!StringUtil.stringEmpty(itemC.num1))
                            tvAdRankingCurPopuNum.setText(itemC.num1);
                        if (!StringUtil.stringEmpty(itemC.num1_color))
                            tvAdRankingCurPopuNum.setTextColor(Color.parseColor(itemC.num1_color));
                    }
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the tick callbacks from writing to tvAdPkLink once the view has
        // left the window; a later PK render creates a new timer.
        if (mAdTimeCount != null) {
            mAdTimeCount.cancel();
            mAdTimeCount = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Only fl_ad reaches the callback. It passes the entity from setCallBack, and the last two
        // arguments are always null.
        switch (v.getId()) {
            case R.id.fl_ad:
                if (callback != null) {
                    callback.callback(callbackID, mAdLiveEntity, null, null);
                }

                break;
            default:
                break;
        }
    }

}
