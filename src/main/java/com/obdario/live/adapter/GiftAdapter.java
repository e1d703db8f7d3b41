/*
 * Binds gift entries into cells of a gift picker and animates them. Each cell shows a price or
 * description, a highlighted background and looping pulse when selected, and a customize-gift
 * entry when the name is empty. Qualifying gifts play a one-off banner sequence: a delay, a 3D
 * flip of the icon, banner scaling and fading, and two mask sweeps. A flip back then restores the
 * pulse. Selection is read from static GiftFragment fields compared with the page set through
 * setPagerSelected. The customize entry requests dialog info through PreNobleGiftAsyncTask, and
 * the result returns in doAfterAscTask, which opens a tips dialog, a configured URL or a service
 * chat.
 */
package com.obdario.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.asynctask.PreNobleGiftAsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.view.GiftImageView;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Of the IAscTaskCallBack methods, only doAfterAscTask does anything; the other three are empty.
 */
public class GiftAdapter extends BaseItemViewBinder<Gift, GiftAdapter.ViewHolder> implements IAscTaskCallBack {


    private static final String TAG                = "GiftAdapter";
    private GiftFragment giftFragment;
    private Context      mContext;
    private List<Gift>   mGiftList;
    /**
     * Only the value 1 changes binding: it makes gift names black, and every other value makes
     * them white.
     */
    private int          index;                                               // 第几页的数据
    /**
     * Built once in the constructor and reused for every gift icon load in onBindViewHolder.
     */
    private DisplayImageOptions imageOptions            = null;
    /**
     * Maps a gift tag to an image URL parsed from the stored "gift_tag_img" JSON. It stays an
     * empty map when nothing usable is stored.
     */
    private Map<String, String> map                     = new HashMap<>();
    private int mPagerSelected;//gift need display to select page
    /**
     * doAfterAscTask reacts only when the reported taskID equals this value.
     */
    public static final int ASYNCTASK_PRE_NOBLE_GIFT         = 0x1;
    /**
     * Static, so it is shared by every adapter instance. A gift id is added once its banner delay
     * has finished, and while the key is present the banner is not started again for that id.
     */
    private static HashMap<String, Boolean> giftIdMap = new HashMap<String, Boolean>();

    public GiftAdapter(GiftFragment giftFragment, Context context, int index, List<Gift> dataList) {
        mContext = context;
        mGiftList = dataList;
        this.index = index;
        this.giftFragment = giftFragment;

        // RGB_565 stores two bytes per pixel and no alpha. The loading drawable also serves as the
        // failure image, and results are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_live_gifts_load)
                .showImageOnFail(R.drawable.ms_live_gifts_load).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        String tagImgString = AppData.getStringData("gift_tag_img", "");
        Gson gson = new Gson();
        // Gson throws on malformed JSON, so a corrupt stored value would fail construction here.
        Map<String, String> tagImgMap = gson.fromJson(tagImgString, new TypeToken<Map<String, String>>() {
        }.getType());
        // Gson yields null for an empty string; keep the empty map then
        if (tagImgMap != null) {
            map = tagImgMap;
        }
    }

    @Override protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.item_live_gift, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listeners are attached once per holder rather than per bind. The clicked Gift is recovered
     * from the tag that onBindViewHolder(vh, item) puts on relRoot.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        GiftImageView ivGift;
        ImageView     ivMulti;
        TextView      tvGiftName;
        TextView      tvGiftCoin;
        RelativeLayout relRoot;
        ImageView iv_gift_customize_gift;
        ImageView iv_banner;
        MaskImageView maskImageView;

        ViewHolder(View itemView) {
            super(itemView);
            ivGift = itemView.findViewById(R.id.iv_live_gift);
            iv_banner = itemView.findViewById(R.id.iv_banner);
            maskImageView = itemView.findViewById(R.id.maskImageView);
            ivMulti = itemView.findViewById(R.id.iv_live_multi);
            tvGiftName = itemView.findViewById(R.id.tv_live_gift_name);
            tvGiftCoin = itemView.findViewById(R.id.tv_live_gift_coin);
            relRoot = itemView.findViewById(R.id.rel_gift_item_root);
            relRoot.setOnClickListener(mOnClickListener);
            relRoot.setOnLongClickListener(mOnLongClickListener);
            iv_gift_customize_gift = itemView.findViewById(R.id.iv_gift_customize_gift);
        }
    }

    /**
     * Payload bind: it stops any pulse left on a recycled holder, then either starts the banner
     * sequence or restores the selection pulse.
     */
    @Override
    protected void onBindViewHolder(final ViewHolder vh, final Gift item, List<Object> payloads) {
        super.onBindViewHolder(vh, item, payloads);
        if (vh.ivGift.getAnimatorSet() != null) {
            // A recycled holder may still carry the infinite pulse from a previous item, so it is
            // cancelled before a new animation starts.
            vh.ivGift.getAnimatorSet().cancel();
        }

        // The show count is persisted per gift id, so the limit from
        // CommonUtils.getGiftBannerShowTimes() holds across app restarts.
        int times = SharePreferenceHelper.getInstance().getIntValue("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils.getNotNullString(item.getId()));
        // The banner starts only when all five conditions hold: the count is below the limit, the
        // item is not already playing, func is "2", this page is the selected gift page, and the
        // id is not yet in giftIdMap.
        if (times < CommonUtils.getGiftBannerShowTimes() && !item.isPlaying() && "2".equals(item.getFunc())
                && mPagerSelected == GiftFragment.LIVE_GIFT_SELECTED_PAGER && giftIdMap.get(StringUtil.getNotNullString(item.getId())) == null) {
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getTag_img(), vh.iv_banner);
            // Marking the item as playing keeps a later full bind from clearing the banner image
            // and alpha mid-sequence.
            item.setPlaying(true);
            vh.ivGift.clearAnimation();
            // Animating alpha from 1 to 1 changes nothing visible. It only gives a 300 ms delay
            // before the flip starts.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vh.ivGift,"alpha",1f,1f);
            objectAnimator.setDuration(300);
            int finalTimes = times;
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!TextUtils.isEmpty(item.getId())) {
                        // The id is checked again because two binds of the same id can both pass
                        // the earlier test before either delay ends. Only the first to finish
                        // records the id and raises the stored count by one.
                        if (giftIdMap.get(item.getId()) == null) {
                            giftIdMap.put(item.getId(), true);
                            SharePreferenceHelper.getInstance().setValue("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils.getNotNullString(item.getId()), finalTimes + 1);
                        }
                    }
                    // The flip runs even when the count was not raised, including for an empty id.
                    animStart(vh, item);
                }
            });
            objectAnimator.start();
        } else {
            // If this cell is the current selection, the pulse is restarted.
            handleGiftAnim(vh);
        }
    }

    /**
     * Two selection modes are checked. When LIVE_GIFT_SELECTED_CHECKED is 0, the normal item and
     * page must match; when it is 1, the noble item and page must match. Any other combination
     * leaves the icon still.
     */
    private void handleGiftAnim(ViewHolder vh) {
        int position = getPosition(vh);
        if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0 && position == GiftFragment.LIVE_GIFT_SELECTED_ITEM
                && mPagerSelected == GiftFragment.LIVE_GIFT_SELECTED_PAGER) {
            giftAnim(vh);
        } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1 && position == GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM
                && mPagerSelected == GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER) {
            giftAnim(vh);
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder vh, Gift item) {
        // The click and long-click listeners read this tag, so it must be set on every bind.
        vh.relRoot.setTag(item);

        // While a banner sequence is playing, its image, alpha and mask are left alone so the
        // running animators are not disturbed.
        if (!item.isPlaying()) {
            vh.iv_banner.setImageResource(0);
            vh.iv_banner.setAlpha(0f);
            vh.maskImageView.setVisibility(View.GONE);
        }

        int position = getPosition(vh);
        ImageLoader.getInstance().displayImage(item.getImage(), vh.ivGift, imageOptions);
        // The gift icon is reset to a tag of -1 on every bind.
        vh.ivGift.setTag(-1);
        if (StringUtil.stringEmpty(item.getName())) {
            // 无名称的条目显示为定制礼物入口
            vh.ivGift.setVisibility(View.GONE);
            vh.tvGiftCoin.setVisibility(View.GONE);
            vh.tvGiftName.setVisibility(View.GONE);
            vh.ivMulti.setVisibility(View.GONE);
            // The item background is removed, so the customize image stands alone in the cell.
            vh.relRoot.setBackgroundResource(0);
            vh.iv_gift_customize_gift.setVisibility(View.VISIBLE);
            // The click requests dialog info of type "2". The reply is handled asynchronously in
            // doAfterAscTask.
            vh.iv_gift_customize_gift.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getDialogInfo("2");
                }
            });
        } else {
            // The selected cell gets the selected background and a per-gift thumbnail animation
            // configured by AnimatorUtil.
            if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0 && position == GiftFragment.LIVE_GIFT_SELECTED_ITEM
                    && mPagerSelected == GiftFragment.LIVE_GIFT_SELECTED_PAGER) {
                vh.relRoot.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
                ThumbnailGiftConfig giftConfig = AnimatorUtil.getConfigInfo(item.getId());
                AnimatorUtil.giftAnim(vh.ivGift, item.getId(), giftConfig);
            } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1 && position == GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM
                    && mPagerSelected == GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER) {
                vh.relRoot.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
                ThumbnailGiftConfig giftConfig = AnimatorUtil.getConfigInfo(item.getId());
                AnimatorUtil.giftAnim(vh.ivGift, item.getId(), giftConfig);
            } else {
                // Unselected cells at positions 0, 5, 10 and so on use the second default
                // background; all other positions use the first.
                if (position % 5 == 0) {
                    vh.relRoot.setBackgroundResource(R.drawable.live_gift_item_default_bg2);
                } else {
                    vh.relRoot.setBackgroundResource(R.drawable.live_gift_item_default_bg);
                }
            }
            if (index == 1) {
                vh.tvGiftName.setTextColor(Function.getResourcesColor(R.color.black));
            } else if (index == 2) {
                vh.tvGiftName.setTextColor(Function.getResourcesColor(R.color.white));
            } else if (index == 3) {
                vh.tvGiftName.setTextColor(Function.getResourcesColor(R.color.white));
            } else {
                vh.tvGiftName.setTextColor(Function.getResourcesColor(R.color.white));
            }
            // Gift type "2" shows its hongbao description. Otherwise an air-drop gift shows its
            // bottom description, and any other gift shows its price, or nothing when the price is
            // empty.
            if ("2".equals(item.getGift_type())) {
                vh.tvGiftCoin.setText(StringUtils.getNotNullString(item.getHongbao_desc()));
            } else {
                if (AirDropUtils.checkGiftIsAirDrop(item)) {
                    vh.tvGiftCoin.setText(StringUtils.getNotNullString(item.getBottom_desc()));
                } else {
                    vh.tvGiftCoin.setText(
                            StringUtil.stringEmpty(item.getPrice()) ? "" : item.getPrice());
                }
            }

            vh.tvGiftName.setText(StringUtil.stringEmpty(item.getName()) ? "" : item.getName());
            String tagUrl = map.get(item.getTag());
            // The multi badge is always hidden on this path.
            vh.ivMulti.setVisibility(View.GONE);

            // A recycled holder may previously have shown the customize entry. Its view and click
            // listener are cleared, and the normal views are made visible again.
            vh.iv_gift_customize_gift.setVisibility(View.GONE);
            vh.iv_gift_customize_gift.setOnClickListener(null);
            vh.ivGift.setVisibility(View.VISIBLE);
            vh.tvGiftCoin.setVisibility(View.VISIBLE);
            vh.tvGiftName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示横幅动画
     */
    private void animStart(ViewHolder vh, Gift item) {
        // The flip pivots at 27.5 dp on both axes of the icon.
        float centerX = AppTool.dip2px(ApplicationBase.ctx, 27.5f);
        float centerY = AppTool.dip2px(ApplicationBase.ctx, 27.5f);
        //当前View做建立一个Rotate3dAnimation动画
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180, centerX, centerY, 0f, true);
        //在动画执行时间上定义3d动画
        rotation.setDuration(500);
        //保持View动画结束效果
        rotation.setFillAfter(true);
        //定义插值器动画速度
        rotation.setInterpolator(new AccelerateInterpolator());
        //为这个3D动画添加一个动画监听器.
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask appears 15 dp left of its source position before the first sweep.
                vh.maskImageView.setVisibility(View.VISIBLE);
                vh.maskImageView.setSourceTransX(-AppTool.dip2px(ApplicationBase.ctx, 15));
                // Alpha from 0 to 0 over 500 ms works as a hold before the banner grows.
                ObjectAnimator iv_banner_alpha = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 0, 0);
                iv_banner_alpha.setDuration(500);
                ObjectAnimator iv_banner_scaleX = ObjectAnimator.ofFloat(vh.iv_banner, "scaleX", 0, 1);
                iv_banner_scaleX.setDuration(500);
                ObjectAnimator iv_banner_scaleY = ObjectAnimator.ofFloat(vh.iv_banner, "scaleY", 0, 1);
                iv_banner_scaleY.setDuration(500);
                ObjectAnimator iv_banner_alpha2 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 0, 1);
                iv_banner_alpha2.setDuration(500);

                // The mask source is moved manually each frame from -15 dp to 60 dp over 1000 ms.
                ValueAnimator maskImageView_translationX = ValueAnimator.ofFloat(-AppTool.dip2px(ApplicationBase.ctx, 15), AppTool.dip2px(ApplicationBase.ctx, 60));
                maskImageView_translationX.setTarget(vh.maskImageView);
                maskImageView_translationX.setDuration(1000);
                maskImageView_translationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        vh.maskImageView.setSourceTransX((float) animation.getAnimatedValue());
                    }
                });

                // Alpha from 1 to 1 is a 500 ms pause between the two mask sweeps.
                ObjectAnimator iv_banner_alpha3 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1, 1);
                iv_banner_alpha3.setDuration(500);
                ValueAnimator maskImageView_translationX2 = ValueAnimator.ofFloat(-AppTool.dip2px(ApplicationBase.ctx, 15), AppTool.dip2px(ApplicationBase.ctx, 60));
                maskImageView_translationX2.setTarget(vh.maskImageView);
                maskImageView_translationX2.setDuration(1000);
                maskImageView_translationX2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        vh.maskImageView.setSourceTransX((float) animation.getAnimatedValue());
                    }
                });

                // This is another 500 ms pause before the banner shrinks and fades out.
                ObjectAnimator iv_banner_alpha4 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1, 1);
                iv_banner_alpha4.setDuration(500);
                ObjectAnimator iv_banner_scaleX2 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleX", 1, 0);
                iv_banner_scaleX2.setDuration(500);
                ObjectAnimator iv_banner_scaleY2 = ObjectAnimator.ofFloat(vh.iv_banner, "scaleY", 1, 0);
                iv_banner_scaleY2.setDuration(500);
                ObjectAnimator iv_banner_alpha5 = ObjectAnimator.ofFloat(vh.iv_banner, "alpha", 1, 0);
                iv_banner_alpha5.setDuration(500);

                // The chain runs hold 500, grow and fade in 500, sweep 1000, hold 500, sweep 1000,
                // hold 500, then shrink and fade out 500, for 4500 ms in total. Adding the 300 ms
                // delay and the two 500 ms flips, the full sequence takes about 5800 ms.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(iv_banner_scaleX).with(iv_banner_scaleY).with(iv_banner_alpha2).after(iv_banner_alpha);
                animatorSet.play(maskImageView_translationX).after(iv_banner_scaleX);
                animatorSet.play(iv_banner_alpha3).after(maskImageView_translationX);
                animatorSet.play(maskImageView_translationX2).after(iv_banner_alpha3);
                animatorSet.play(iv_banner_alpha4).after(maskImageView_translationX2);
                animatorSet.play(iv_banner_scaleX2).with(iv_banner_scaleY2).with(iv_banner_alpha5).after(iv_banner_alpha4);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // A flip from 180 back to 0 degrees returns the icon to face front.
                        Rotate3dAnimation rotation = new Rotate3dAnimation(180, 0, centerX, centerY, 0f, true);
                        rotation.setDuration(500);
                        rotation.setFillAfter(true);
                        rotation.setInterpolator(new AccelerateInterpolator());
                        rotation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Clearing the playing flag lets the next full bind reset the
                                // banner views again. handleGiftAnim then restores the pulse if
                                // this cell is still the selection.
                                item.setPlaying(false);
                                handleGiftAnim(vh);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        rotation.start();
                        vh.ivGift.startAnimation(rotation);
                    }
                });
                animatorSet.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //此view启用3d转换动画。
        rotation.start();
        vh.ivGift.startAnimation(rotation);
    }

    /**
     * When "gift_custom_url" is stored, that URL is shown in a dialog, but only if the context is
     * a FragmentActivity; otherwise nothing happens. Without a stored URL, the server is notified
     * in the background and the chat screen opens at once, without waiting for the request.
     */
    public void openServiceChatForGift() {
        String act_url = AppData.getStringData("gift_custom_url", "");
        if (!TextUtils.isEmpty(act_url)) {
            if (mContext != null && mContext instanceof FragmentActivity) {
                LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
                liveAdFragmentDialog.setAct_url(act_url);
                liveAdFragmentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
            }
        } else {
            new SimpleAsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) throws JSONException {
                    HttpNet.RequestCallBackInfo callbackInfo = HttpInterfaceUri.NotifyServerIWannaCustomGift();
                    // The response is only logged, and only on success with status 200 and a
                    // non-null body. It has no other effect.
                    if (callbackInfo.RequestStatus && callbackInfo.ServerStatusCode == 200 && callbackInfo.ServerCallBackInfo != null) {
                        AppLogs.PrintLog("giftlog", "定制礼物返回:" + callbackInfo.ServerCallBackInfo);
                    }
                    return null;
                }
            }.execute();
            Intent it = new Intent(ApplicationBase.ctx, ChatActivity.class);
            it.putExtra("userid", "8000");
            it.putExtra("friendShowName",MajiabaoConfig.getTextConfig().getMsSecretary());
            it.putExtra("distance", "0.0");
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(it);
        }
    }

    /**
     * Binding compares this value with GiftFragment's selected pages, so it must be set before
     * items bind for the highlight and banner checks to match.
     */
    public void setPagerSelected(int pagerSelected) {
        mPagerSelected = pagerSelected;
    }

    public void getDialogInfo(String type) {
        // This adapter is the callback, so the result arrives in doAfterAscTask.
        new PreNobleGiftAsyncTask(this).execute(type);
    }

    @Override public void dobeforeAscTask(int taskID, Map<String, Object> paramMap) {

    }

    @Override public void doInAscTask(int taskID, Map<String, Object> paramMap) {

    }

    /**
     * A null DialogInfo shows a failure toast. Status "0" shows a tips dialog built from the
     * server's text, and any other status falls through to openServiceChatForGift.
     */
    @Override public void doAfterAscTask(int taskID, Map<String, Object> paramMap) {
        if (taskID == ASYNCTASK_PRE_NOBLE_GIFT) {
            final DialogInfo dialogInfo = (DialogInfo) paramMap.get("dialogInfo");
            String type = (String) paramMap.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
            } else {
                if (dialogInfo.getStatus().equals("0")) {
                    final LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                    liveTipsFragmentDialog.setTitle("温馨提示");
                    liveTipsFragmentDialog.setContent(dialogInfo.getText());
                    liveTipsFragmentDialog.setCancel_text(dialogInfo.getButton_cancel());
                    liveTipsFragmentDialog.setOk_text(dialogInfo.getButton_ok());
                    liveTipsFragmentDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                        @Override public void ok(String s) {

                            if (mContext != null) {
                                // Pressing OK hands the server-supplied tag to ParseJsonData, with
                                // mContext as the context.
                                ParseJsonData.parseWebViewTag(dialogInfo.getTag(), mContext);
                            }
                        }

                        @Override public void cancel() {
                        }
                    });
                    // The dialog appears only for a FragmentActivity context. The gift send layout
                    // closes either way whenever ContentFragment.contentFragment is set.
                    if (mContext != null && mContext instanceof FragmentActivity) {
                        liveTipsFragmentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                    }
                    if (ContentFragment.contentFragment != null) {
                        ContentFragment.contentFragment.closeGiftSendLayout();
                    }
                } else {
                    openServiceChatForGift();
                }
            }
        }
    }

    @Override public void doWhenCancelAscTask(int taskID, Map<String, Object> paramMap) {

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_gift_item_root:
                    if (onItemClickListener != null) {
                        // The tag holds the Gift set during bind. A null tag means the cell has
                        // not been bound, so the click is ignored.
                        Gift gift = (Gift) v.getTag();
                        if (gift != null) {
                            onItemClickListener.OnItemClick(v, gift);
                        }
                    }
                    break;
            }
        }
    };


    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onLongItemClickListener != null) {
                Gift gift = (Gift) view.getTag();
                if (gift != null) {
                    onLongItemClickListener.OnLongItemClick(view, gift);
                }
            }
            // Returning true consumes the long press, even when no listener is set, so a normal
            // click does not also fire.
            return true;
        }
    };

    /**
     * The icon pulses from 1 to 1.2 and back to 1 each second, repeating without end. The set is
     * stored on the icon so the next payload bind can cancel it.
     */
    private void giftAnim(ViewHolder vh) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(vh.ivGift, "scaleX", 1f, 1.2f, 1f);
        scaleX.setRepeatCount(-1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(vh.ivGift, "scaleY", 1f, 1.2f, 1f);
        scaleY.setRepeatCount(-1);
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        set.start();
        vh.ivGift.setAnimatorSet(set);
    }
}
