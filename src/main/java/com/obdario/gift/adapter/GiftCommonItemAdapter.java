/*
 * Binds Gift items into the cells of a gift grid and runs their animations. Each bind draws either
 * a custom-gift tile, when the name is empty, or a normal cell with icon, price text and a label
 * image. A normal cell is highlighted when it matches the selected item and page held in static
 * fields of GiftCommonFragment. A payload bind may start a banner sequence: a short delay, a flip
 * of the icon, a fade and sweep of a banner, and a flip back, after which checkAnimShow restores
 * the scale pulse. Tapping the custom tile fetches dialog data in the background, and
 * doAfterAscTask then shows a tips dialog, a web dialog or a chat screen.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.asynctask.PreNobleGiftAsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the item binder for Gift rows and as the callback target of PreNobleGiftAsyncTask, so
 * the background result comes back into doAfterAscTask.
 */
public class GiftCommonItemAdapter extends BaseItemViewBinder<Gift, GiftCommonItemAdapter.ViewHolder> implements IAscTaskCallBack {

    private final static String TAG = "GiftCommonAdapter";

    private Context mContext;
    private DisplayImageOptions imageOptions = null;

    /**
     * Index of the page this adapter's grid shows. It is compared against the selected-page
     * statics to decide the highlight, the pulse and whether a banner may play.
     */
    private int mPagerSelected;
    /**
     * Maps a gift's tag to the URL of its label image. The constructor replaces this map with the
     * parsed preference value, which may leave it null, so the bind code checks it before use.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Static, so it is shared by every adapter instance for the life of the process. It records
     * gift ids whose banner has already been counted, and checkBannerShow refuses any id found
     * here.
     */
    private static HashMap<String, Boolean> giftIdMap = new HashMap<>();

    /**
     * One listener is shared by all holders. It finds its Gift through the view tag that the
     * two-argument bind sets on relRoot, so a click before any bind does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_gift_item_root:
                    if (onItemClickListener != null) {
                        Gift data = (Gift) v.getTag();
                        if (data != null) {
                            onItemClickListener.OnItemClick(v, data);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onLongItemClickListener != null) {
                Gift data = (Gift) v.getTag();
                if (data != null) {
                    onLongItemClickListener.OnLongItemClick(v, data);
                }
            }
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire on release.
            return true;
        }
    };

    public GiftCommonItemAdapter(Context context) {
        mContext = context;

        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnLoading(R.drawable.ms_live_gifts_load)// 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ms_live_gifts_load)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // The preference holds a JSON object of tag to image URL, which Gson turns into a
        // Map<String, String> through the TypeToken.
        String tag_imgs = AppData.getStringData("gift_tag_img", "");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        map = gson.fromJson(tag_imgs, type);
    }

    /**
     * Plays the banner sequence on one holder. It first runs the Rotate3dAnimation on ivGift with
     * angles 0 to 180 about a point 27.5 dp in on each axis. When that ends, it runs an
     * AnimatorSet on the banner and mask, and then a reverse rotation from 180 to 0. The closures
     * keep references to vh and gift, so the holder should not be rebound to another gift while
     * this runs.
     */
    private void animStart(ViewHolder vh, Gift gift) {
        float centerX = AppTool.dip2px(ApplicationBase.ctx, 27.5f);
        float centerY = AppTool.dip2px(ApplicationBase.ctx, 27.5f);
        final Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(0, 180, centerX, centerY, 0f, true);
        // Fill-after keeps ivGift at its rotated end state while the banner plays. Only the
        // clearAnimation call after the reverse flip drops it.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                vh.maskImageView.setVisibility(View.VISIBLE);
                // Moves the mask's source 15 dp to the left before the first sweep, matching the
                // start value of animator5 and animator7.
                vh.maskImageView.setSourceTransX(-AppTool.dip2px(ApplicationBase.ctx, 15));

                // Animates alpha from 0 to 0, so it changes nothing visible. It only gives the set
                // a 500 ms wait before the banner grows.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 0f, 0f);
                animator1.setDuration(500);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleX", 0f, 1.0f);
                animator2.setDuration(500);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleY", 0f, 1.0f);
                animator3.setDuration(500);
                ObjectAnimator animator4 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 0f, 1.0f);
                animator4.setDuration(500);

                // Sweeps the mask's source offset from -15 dp to 60 dp over 1000 ms. setTarget
                // does not move anything here; the update listener pushes each value into
                // setSourceTransX.
                ValueAnimator animator5 = ValueAnimator.ofFloat(-AppTool.dip2px(ApplicationBase.ctx, 15), AppTool.dip2px(ApplicationBase.ctx, 60));
                animator5.setTarget(vh.maskImageView);
                animator5.setDuration(1000);
                animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        vh.maskImageView.setSourceTransX((Float) animation.getAnimatedValue());
                    }
                });

                // Alpha from 1 to 1 is a 500 ms hold between the two sweeps, and animator8 is the
                // same hold before the shrink.
                ObjectAnimator animator6 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1.0f, 1.0f);
                animator6.setDuration(500);
                ValueAnimator animator7 = ValueAnimator.ofFloat(-AppTool.dip2px(ApplicationBase.ctx, 15), AppTool.dip2px(ApplicationBase.ctx, 60));
                animator7.setTarget(vh.maskImageView);
                animator7.setDuration(1000);
                animator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        vh.maskImageView.setSourceTransX((Float) animation.getAnimatedValue());
                    }
                });

                ObjectAnimator animator8 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1.0f, 1.0f);
                animator8.setDuration(500);

                ObjectAnimator animator9 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleX", 1.0f, 0f);
                animator9.setDuration(500);

                ObjectAnimator animator10 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleY", 1.0f, 0f);
                animator10.setDuration(500);

                ObjectAnimator animator11 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1.0f, 0.0f);
                animator11.setDuration(500);

                // Timeline: wait 500, grow and fade in 500, sweep 1000, hold 500, sweep 1000, hold
                // 500, shrink and fade out 500. That adds up to 4500 ms, plus 500 ms for each
                // flip.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator2).with(animator3).with(animator4).after(animator1);
                animatorSet.play(animator5).after(animator2);
                animatorSet.play(animator6).after(animator5);
                animatorSet.play(animator7).after(animator6);
                animatorSet.play(animator8).after(animator7);
                animatorSet.play(animator9).with(animator10).with(animator11).after(animator8);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Reverse flip from 180 back to 0 with the same center and timing as the
                        // first rotation.
                        final Rotate3dAnimation rotateAnimation1 = new Rotate3dAnimation(180, 0, centerX, centerY, 0f, true);
                        rotateAnimation1.setFillAfter(true);
                        rotateAnimation1.setDuration(500);
                        rotateAnimation1.setInterpolator(new AccelerateInterpolator());
                        rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Clearing the playing flag lets the next bind reset the banner
                                // views and lets checkAnimShow pulse this cell again.
                                gift.setPlaying(false);
                                vh.ivGift.clearAnimation();
                                // Re-evaluates the cell once the sequence ends. The count and
                                // giftIdMap were already updated, so the banner does not restart,
                                // and a selected cell gets its pulse back.
                                checkAnimShow(vh, gift);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        rotateAnimation1.start();
                        vh.ivGift.startAnimation(rotateAnimation1);
                    }
                });
                animatorSet.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotateAnimation.start();
        vh.ivGift.startAnimation(rotateAnimation);
    }

    /**
     * Decides whether the icon should pulse. It does so only when no banner is due, the gift is
     * not mid-banner, and the cell is the selected one for the active selection mode.
     */
    private void checkAnimShow(@NonNull GiftCommonItemAdapter.ViewHolder viewHolder, @NonNull Gift gift) {
        int play_count = SharePreferenceHelper.getInstance().getIntValue("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils.getNotNullString(gift.getId()));

        // Always stops any earlier pulse first, because holders are recycled and an old pulse on
        // this view could belong to a different gift.
        cancelPulse(viewHolder.ivGift);
        if (!checkBannerShow(gift, play_count)) {
            if (!gift.isPlaying()) {
                int position = getPosition(viewHolder);
                // LIVE_GIFT_SELECTED_CHECKED picks which pair of statics applies. With 0, position
                // and page must equal LIVE_GIFT_SELECTED_ITEM and LIVE_GIFT_SELECTED_PAGER. With
                // 1, they must equal the NOBLE pair.
                if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 0 && position == GiftCommonFragment.LIVE_GIFT_SELECTED_ITEM && mPagerSelected == GiftCommonFragment.LIVE_GIFT_SELECTED_PAGER) {
                    animShow(viewHolder.ivGift, gift);

                } else if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 1 && position == GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM && mPagerSelected == GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER) {
                    animShow(viewHolder.ivGift, gift);

                } else {
                    viewHolder.ivGift.clearAnimation();
                }
            }
        }

    }

    /**
     * Follows up a custom-gift request that did not produce a tips dialog. With a non-empty
     * gift_custom_url preference it shows that URL in a LiveAdFragmentDialog, but only when
     * mContext is a FragmentActivity. Otherwise it does nothing.
     */
    private void openServiceChatForGift() {
        String url = AppData.getStringData("gift_custom_url", "");
        if (!TextUtils.isEmpty(url)) {
            if (mContext != null && mContext instanceof FragmentActivity) {
                LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
                liveAdFragmentDialog.setAct_url(url);
                liveAdFragmentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
            }
        } else {
            // With no URL, it sends a request in the background whose result is only logged. Then,
            // without waiting for that request, it opens ChatActivity.
            new SimpleAsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) throws JSONException {
                    HttpNet.RequestCallBackInfo httpcallBackInfo_starNotice = HttpInterfaceUri
                            .NotifyServerIWannaCustomGift();
                    // Logs only when the request succeeded, the server returned 200 and a body is
                    // present. Every path returns null.
                    if (httpcallBackInfo_starNotice.RequestStatus
                            && httpcallBackInfo_starNotice.ServerStatusCode == 200
                            && httpcallBackInfo_starNotice.ServerCallBackInfo != null) {
                        AppLogs.PrintLog("jdoe", "定制礼物返回:" + httpcallBackInfo_starNotice.ServerCallBackInfo);
                    }
                    return null;
                }
            }.execute();
            Intent intent_kefu = new Intent(ApplicationBase.ctx, ChatActivity.class);
            intent_kefu.putExtra("userid", "8000");
            intent_kefu.putExtra("friendShowName", MajiabaoConfig.getTextConfig().getMsSecretary());
            intent_kefu.putExtra("distance", "0.0");
            // ApplicationBase.ctx is not an Activity, and Android needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-Activity context.
            intent_kefu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(intent_kefu);

        }
    }

    /**
     * Static, so it holds the id of the gift whose icon pulsed most recently in any adapter
     * instance.
     */
    public static String showAnimGiftId = "";

    /**
     * Callers must set this before binding, because the highlight, pulse and banner checks all
     * compare against it. It starts at 0.
     */
    public void setPagerSelected(int selected) {
        mPagerSelected = selected;
    }

    /**
     * 获取弹框
     */
    public void getDialogInfo(String type) {
        // Runs in the background with this adapter as callback, and the type string goes through
        // to the task. The custom tile passes "2".
        new PreNobleGiftAsyncTask(this).execute(type);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {

    }

    /**
     * Handles the result of the dialog request for taskID 1 and ignores any other id. A null
     * DialogInfo shows a failure toast. A status of "0" shows a tips dialog filled with the
     * server's text and button labels. Any other status falls back to openServiceChatForGift.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> params) {
        switch (taskID) {
            case 1:
                DialogInfo dialogInfo = (DialogInfo) params.get("dialogInfo");
                final String type = (String) params.get("type");
                if (dialogInfo == null) {
                    Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialogInfo.getStatus().equals("0")) {
                        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                        tipsDialog.setTitle("温馨提示");
                        tipsDialog.setContent(dialogInfo.getText());
                        tipsDialog.setCancel_text(dialogInfo.getButton_cancel());
                        tipsDialog.setOk_text(dialogInfo.getButton_ok());
                        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                            @Override
                            public void ok(String data) {
                                // Confirming hands the DialogInfo tag to
                                // ParseJsonData.parseWebViewTag along with the adapter's context.
                                if (mContext != null){
                                    ParseJsonData.parseWebViewTag(dialogInfo.getTag(), mContext);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        if (mContext != null && mContext instanceof FragmentActivity) {
                            tipsDialog.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                        }
                        // ContentFragment.contentFragment is a static reference. The send panel is
                        // closed whenever status is "0", even if mContext was not a
                        // FragmentActivity and no dialog was shown.
                        if (ContentFragment.contentFragment != null) {
                            ContentFragment.contentFragment.closeGiftSendLayout();
                        }
                    } else {
                        openServiceChatForGift();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_gift_common, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Payload bind, where the banner sequence can start. It reads the persisted play count for
     * this gift, then lets checkBannerShow decide.
     */
    @Override
    protected void onBindViewHolder(@NonNull GiftCommonItemAdapter.ViewHolder vh, Gift gift, @NonNull List<Object> payloads) {
        super.onBindViewHolder(vh, gift, payloads);
        // The key is a fixed prefix plus the gift id, with a null id turned into a non-null
        // string. The same key is written below after a play.
        int play_count = SharePreferenceHelper.getInstance().getIntValue("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils.getNotNullString(gift.getId()));
        if (checkBannerShow(gift, play_count)) {

                // Loads the gift's tag image into iv_banner before the sequence runs. The banner
                // stays invisible until animator4 raises its alpha.
                RensaVioImageLoader.getInstance().displayImage(mContext, gift.getTag_img(), vh.iv_banner);

                // Marked playing right away, so a rebind during the sequence neither starts a
                // second banner nor clears the banner views.
                gift.setPlaying(true);
                vh.ivGift.clearAnimation();
                // Alpha from 1 to 1 on ivGift is a 300 ms delay before the sequence starts.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(vh.ivGift, "alpha", 1.0f, 1.0f);
                animator2.setDuration(300);
                animator2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Counts a play only once per gift id per process. For example, a stored
                        // count of 2 becomes 3, and a later bind of the same id finds it in
                        // giftIdMap and writes nothing. Gifts with an empty id still animate but
                        // are never counted.
                        if (!TextUtils.isEmpty(gift.getId())) {
                            if (giftIdMap.get(gift.getId()) == null) {
                                giftIdMap.put(gift.getId(), true);
                                int new_play_count = play_count + 1;
                                SharePreferenceHelper.getInstance().setValue("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_"
                                                + StringUtils.getNotNullString(gift.getId()),
                                        new_play_count);
                            }
                        }
                        animStart(vh, gift);
                    }
                });
                animator2.start();

        }

    }

    /**
     * True only when all of these hold. The func is "2". The stored count is below
     * CommonUtils.getGiftBannerShowTimes(). The gift is not already playing. This adapter's page
     * equals LIVE_GIFT_SELECTED_PAGER. The id is not in giftIdMap. For example, with a limit of 3
     * and a count of 3, it returns false.
     */
    private boolean checkBannerShow(@NonNull Gift gift, int play_count) {
        //跳转礼物页面，礼物区域中标签为特殊标签时，展示特殊标签的动画，前后展示次数不能超过配置的次数，如果已经播放，没有销毁礼物页面则不再播放。
        if (!TextUtils.isEmpty(gift.getFunc())) {
            if (play_count < CommonUtils.getGiftBannerShowTimes() &&
                    !gift.isPlaying() && "2".equals(gift.getFunc()) && mPagerSelected == GiftCommonFragment.LIVE_GIFT_SELECTED_PAGER && giftIdMap.get(StringUtil.getNotNullString(gift.getId())) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Full bind of a cell. It sets the click tag, refreshes the pulse, resets idle banner views,
     * then draws the cell as a custom tile or a normal gift.
     */
    @Override
    protected void onBindViewHolder(@NonNull GiftCommonItemAdapter.ViewHolder vh, Gift gift) {
        // The shared click listeners read the Gift back from this tag, so it must be refreshed on
        // every bind of a recycled holder.
        vh.relRoot.setTag(gift);
        checkAnimShow(vh, gift);

        // A recycled holder may still show another gift's banner. It is cleared only when no
        // sequence is running, so an active banner is left alone.
        if (!gift.isPlaying()) {
            vh.iv_banner.setImageResource(0);
            vh.iv_banner.setAlpha(0f);
            vh.maskImageView.setVisibility(View.GONE);
        }

        int position = getPosition(vh);

        ImageLoader.getInstance().displayImage(gift.getImage(), vh.ivGift, imageOptions);
        vh.ivGift.setTag(-1);

        // A gift with an empty name is drawn as the custom tile. The normal widgets are hidden and
        // only iv_gift_customize_gift shows, with a click that requests dialog data.
        if (StringUtil.stringEmpty(gift.getName())) {//定制礼物
            vh.ivGift.setVisibility(View.GONE);//普通礼物
            vh.tvGiftCoin.setVisibility(View.GONE);//普通礼物
            vh.iv_gift_gold.setVisibility(View.GONE);//普通礼物
            vh.tvGiftName.setVisibility(View.GONE);//普通礼物
            vh.ivMulti.setVisibility(View.GONE);//普通礼物
            vh.relRoot.setBackgroundResource(0);
            vh.iv_gift_customize_gift.setVisibility(View.VISIBLE);
            vh.iv_gift_customize_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialogInfo("2");
                }
            });
        } else {//普通礼物
            vh.ivGift.setVisibility(View.VISIBLE);
            vh.tvGiftCoin.setVisibility(View.VISIBLE);
            vh.tvGiftName.setVisibility(View.VISIBLE);
            vh.ivMulti.setVisibility(View.VISIBLE);
            // The selected cell gets the highlight background and the thumbnail animation
            // configured for its id. The rule for picking the selected cell is the same as in
            // checkAnimShow.
            if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 0 && position == GiftCommonFragment.LIVE_GIFT_SELECTED_ITEM && mPagerSelected == GiftCommonFragment.LIVE_GIFT_SELECTED_PAGER) {
                vh.relRoot.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                ThumbnailGiftConfig thumbnailGiftConfig = AnimatorUtil.getConfigInfo(gift.getId());
                AnimatorUtil.giftAnim(vh.ivGift, gift.getId(), thumbnailGiftConfig);
            } else if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 1 && position == GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM && mPagerSelected == GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER) {
                vh.relRoot.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                ThumbnailGiftConfig thumbnailGiftConfig = AnimatorUtil.getConfigInfo(gift.getId());
                AnimatorUtil.giftAnim(vh.ivGift, gift.getId(), thumbnailGiftConfig);
            } else {
                vh.relRoot.setBackgroundResource(0);
            }

            // Chooses the coin text. Gift type "2" shows hongbao_desc. Otherwise an air-drop gift
            // shows bottom_desc. Anything else shows the price, or "" when the price is empty. For
            // example, a gift of type "1" that is not an air drop, priced "10", shows "10".
            boolean isHongbaoGiftOrCurrentOwnUser = "2".equals(gift.getGift_type());

            vh.tvGiftCoin.setText(isHongbaoGiftOrCurrentOwnUser ? StringUtils.getNotNullString(gift.getHongbao_desc()) :
                    (AirDropUtils.checkGiftIsAirDrop(gift) ? StringUtils.getNotNullString(gift.getBottom_desc()) :
                            (StringUtil.stringEmpty(gift.getPrice()) ? "" : gift.getPrice())));

            // The gold icon is shown only in the plain price case and is hidden for both
            // description cases.
            if (isHongbaoGiftOrCurrentOwnUser) {
                vh.iv_gift_gold.setVisibility(View.GONE);
            } else {
                if (AirDropUtils.checkGiftIsAirDrop(gift)) {
                    vh.iv_gift_gold.setVisibility(View.GONE);
                } else {
                    vh.iv_gift_gold.setVisibility(View.VISIBLE);
                }
            }


            vh.tvGiftCoin.setTextColor(Color.parseColor(Function.getResourcesString(R.color.defaultcolor)));
            vh.tvGiftName.setText(StringUtil.stringEmpty(gift.getName()) ? "" : gift.getName());

            // Looks up the label image URL by the gift's tag in the map parsed in the constructor,
            // leaving the URL empty when the map is null.
            String url = "";
            if (map != null)
                url = map.get(gift.getTag());
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(url) ? "" : url, vh.ivMulti, imageOptions);
            // Hides the custom tile and removes its click listener, so a holder that earlier
            // showed a custom gift does not keep them.
            vh.iv_gift_customize_gift.setVisibility(View.GONE);
            vh.iv_gift_customize_gift.setOnClickListener(null);
        }

    }

    /**
     * Pulses 1.0 to 1.2 to 1.0 over 1000 ms. A repeat count of -1 is ValueAnimator.INFINITE. The
     * set is stored per view so that it can be cancelled.
     */
    private void animShow(ImageView view, Gift gift) {
        // Stops any pulse already on this view first, so there is never more than one running set
        // per view and the map keeps only the newest.
        cancelPulse(view);
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f,1.0f)
                .setDuration(1000);
        ValueAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f,1.0f)
                .setDuration(1000);
        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);

        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
        // Stored by view, because cancelPulse is later called with the same view when the holder
        // is rebound or re-checked.
        pulseAnimators.put(view, animatorSet);
        showAnimGiftId = gift.getId();
    }

    /**
     * Maps each icon view to the pulse set now running on it. Entries are removed only by
     * cancelPulse.
     */
    private final Map<View, AnimatorSet> pulseAnimators = new HashMap<>();

    /**
     * Stops and forgets the pulse on a view, if there is one.
     */
    private void cancelPulse(View view) {
        AnimatorSet running = pulseAnimators.remove(view);
        if (running != null) {
            running.cancel();
            // Cancel leaves the view at whatever scale it had reached, so the scale is reset to 1
            // explicitly.
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }

    /**
     * An inner class, so each holder can attach the adapter's shared click and long-click
     * listeners when it is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relRoot;
        ImageView ivGift, iv_banner, ivMulti, iv_gift_gold, iv_gift_customize_gift;
        TextView tvGiftCoin, tvGiftName;
        MaskImageView maskImageView;

        ViewHolder(View contentView) {
            super(contentView);
            ivGift = contentView.findViewById(R.id.iv_live_gift);
            iv_banner = contentView.findViewById(R.id.iv_banner);
            maskImageView = contentView.findViewById(R.id.maskImageView);
            ivMulti = contentView.findViewById(R.id.iv_live_multi);
            tvGiftName = contentView.findViewById(R.id.tv_live_gift_name);
            tvGiftCoin = contentView.findViewById(R.id.tv_live_gift_coin);
            iv_gift_gold = contentView.findViewById(R.id.iv_gift_gold);
            relRoot = contentView.findViewById(R.id.rel_gift_item_root);
            // Listeners are attached once per holder. The Gift they act on comes from the tag set
            // at bind time.
            relRoot.setOnClickListener(mOnClickListener);
            relRoot.setOnLongClickListener(mOnLongClickListener);
            iv_gift_customize_gift = contentView.findViewById(R.id.iv_gift_customize_gift);

        }
    }
}
