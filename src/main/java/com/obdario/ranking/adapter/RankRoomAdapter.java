/*
 * Binds ranking entries of two kinds into a multi-type RecyclerView list. TYPE_ONE rows show one
 * user with avatar, gender, age, noble, charm and wealth icons and a value text, and TYPE_LOVE
 * rows show a pair of users side by side. The constructor registers a layout for each kind, and
 * convert picks its branch from the entry's item type. Both branches follow the same position
 * rules: the first two positions get a top decoration and a larger top margin, and the next seven
 * get a "No." label. A TYPE_ONE entry flagged as invisible is shown in full only to the logged-in
 * user it belongs to, while others see a blurred avatar loaded asynchronously.
 */
package com.obdario.ranking.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.ranking.entity.RankingUserEntity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankRoomAdapter extends BaseMultiItemQuickAdapter<RankingUserEntity, BaseViewHolder> {

    /**
     * Item type values; each entry's getItemType must return one of these, and the constructor
     * maps each value to its row layout. An entry with any other type matches no case in convert,
     * and its views are left unbound.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_LOVE = 1;
    /**
     * Computed once when the class loads, from RensaVioConfig.mContext, so that context has to be
     * set before this adapter is first used.
     */
    private static int top_header = AppTool.dip2px(RensaVioConfig.mContext, 11.0f);

    /**
     * Map levels to the image addresses for the wealth and charm icons; each adapter has one
     * instance of each, shared by all rows.
     */
    private WealthGrade wealthGrade = new WealthGrade();
    private CharmGrade charmGrade = new CharmGrade();

    public RankRoomAdapter(List<RankingUserEntity> data) {
        super(data);
        addItemType(TYPE_ONE, R.layout.ms_item_ranking_rich);
        addItemType(TYPE_LOVE, R.layout.ms_item_ranking_love);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingUserEntity item) {
        // pos drives the decoration: 0 and 1 get the top image, 2 to 8 get a label, and 9 and
        // above get neither.
        int pos = helper.getAdapterPosition();
        switch (item.getItemType()) {
            case TYPE_ONE:
                ImageView userheadpic = helper.getView(R.id.live_user_header);
                ImageView img_jifen = helper.getView(R.id.img_jifen);
                ImageView img_tuhao = helper.getView(R.id.img_tuhao);
                ImageView img_head_top = helper.getView(R.id.img_head_top);
                ImageView img_head_mask = helper.getView(R.id.img_head_mask);
                TextView img_noble = helper.getView(R.id.img_noble);
                TextView tv_offer_value = helper.getView(R.id.tv_offer_value);
                TextView tv_order_id = helper.getView(R.id.tv_order_id);
                TextView tv_user_name = helper.getView(R.id.tv_user_name);
                TextView tv_user_age = helper.getView(com.talraro.jy.R.id.tv_user_age);
                RelativeLayout rl_user_sex = helper.getView(R.id.rl_user_sex);
                LinearLayout ll_icon = helper.getView(R.id.ll_icon);
                // Positions 0 and 1 use two different top images and the full top_header margin;
                // the cast requires the avatar's parent to be a FrameLayout.
                if (pos < 2) {
                    img_head_top.setVisibility(View.VISIBLE);
                    tv_order_id.setVisibility(View.GONE);
                    if (pos == 0) {
                        img_head_top.setBackgroundResource(R.drawable.live_list_two_img);
                    } else {
                        img_head_top.setBackgroundResource(R.drawable.live_list_three_img);
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userheadpic.getLayoutParams();
                    layoutParams.topMargin = top_header;
                    userheadpic.setLayoutParams(layoutParams);
                } else {
                    img_head_top.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userheadpic.getLayoutParams();
                    // Multiplying before dividing keeps the integer result: with top_header at
                    // 22px, 22 * 4 / 11 gives 8, whereas computing 4 / 11 first would give 0.
                    layoutParams.topMargin = top_header * 4 / 11;
                    userheadpic.setLayoutParams(layoutParams);
                    if (pos < 9) {
                        tv_order_id.setVisibility(View.VISIBLE);
                        // The label is the position plus 2, so position 2 reads "No.4" and
                        // position 8 reads "No.10".
                        tv_order_id.setText("No." + (pos + 2));
                    } else {
                        tv_order_id.setVisibility(View.GONE);
                        img_head_top.setVisibility(View.GONE);
                    }
                }

                // An empty gender shows no icon, an empty age and an empty desc no value.
                if (!StringUtil.stringEmpty(item.getGender())) {
                    // Any non-empty gender other than UserInfo.MAN gets the female icon.
                    rl_user_sex.setBackgroundResource((UserInfo.MAN.equals(item.getGender())) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
                } else {
                    rl_user_sex.setBackgroundDrawable(null);
                }

                if (!StringUtil.stringEmpty(item.getAge())) {
                    tv_user_age.setText(item.getAge());
                } else {
                    tv_user_age.setText("");
                }

                CommonUtils.loadNobleLangImage(mContext, img_noble, item.getNobility_level());

                // The charm icon needs both a level and a non-empty image address from charmGrade
                // for that level and gender; otherwise it is hidden.
                if (StringUtils.isNotEmpty(item.getCharm_level())) {
                    img_jifen.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(charmGrade.getCharmUrl(item.getCharm_level(), item.getGender()))) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, charmGrade.getCharmUrl(item.getCharm_level(), item.getGender()), img_jifen);
                    } else {
                        img_jifen.setVisibility(View.GONE);
                    }
                } else {
                    img_jifen.setVisibility(View.GONE);
                }

                // A wealth level that is empty or "0" hides the icon and clears its bitmap, so a
                // recycled row keeps no old image. This icon loads through the Universal Image
                // Loader with UserConstant.Options instead of RensaVioImageLoader.
                if (StringUtil.stringEmpty(item.getTuhao_level()) || "0".equals(item.getTuhao_level())) {
                    img_tuhao.setImageBitmap(null);
                    img_tuhao.setVisibility(View.GONE);
                } else {
                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item.getTuhao_level()))) {
                        img_tuhao.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_level()), img_tuhao, UserConstant.Options);
                    } else {
                        img_tuhao.setVisibility(View.GONE);
                    }
                }
                if (StringUtil.stringNotEmpty(item.getDesc())) {
                    tv_offer_value.setText(item.getDesc());
                } else {
                    tv_offer_value.setText("");
                }
                // These resets undo what the invisible branch below sets, because a recycled row
                // may have shown an invisible entry before.
                ll_icon.setVisibility(View.VISIBLE);
                img_head_mask.setVisibility(View.GONE);
                // Tags the avatar view with the entry it now shows; the download callbacks below
                // check this tag.
                userheadpic.setTag(R.id.live_user_header, item);
                if ("1".equals(item.getRanking_invisible())) {
                    // 隐身上榜：自己可见真实信息，他人看到模糊头像和神秘人
                    if (ApplicationBase.isCurrentLoginUserId(item.getUserid())) {
                        img_head_mask.setVisibility(View.VISIBLE);
                        img_head_mask.setImageResource(R.drawable.stealth_icon);
                        RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getAvatar(), userheadpic, R.drawable.common_def_image_header_circle);
                        tv_user_name.setText(item.getNickname());
                        // -1 is the colour int for opaque white.
                        tv_user_name.setTextColor(-1);
                    } else {
                        img_head_mask.setVisibility(View.VISIBLE);
                        img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                        // Other users see the avatar blurred with radius 70 and cut round. If the
                        // blur returns null, the avatar is left unchanged, and on a failed load
                        // the default header is shown. A result for a row since rebound to another
                        // entry is dropped.
                        userheadpic.setImageResource(R.drawable.common_def_image_header_circle);
                        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(item.getAvatar(), new IRensaVioImageDownloadListener<Bitmap>() {
                            @Override
                            public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                                // Identity is compared, not equality, so only the exact entry
                                // object bound last lets the result through.
                                if (userheadpic.getTag(R.id.live_user_header) != item) {
                                    return;
                                }
                                Bitmap bmp = ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 70);
                                if (bmp != null) {
                                    userheadpic.setImageBitmap(ImageUtils.toRoundBitmap(bmp));
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                if (userheadpic.getTag(R.id.live_user_header) != item) {
                                    return;
                                }
                                userheadpic.setImageResource(R.drawable.common_def_image_header_circle);
                            }
                        });
                        // INVISIBLE keeps the icon row's space but hides its icons, and the name
                        // is replaced by a fixed label in purple.
                        ll_icon.setVisibility(View.INVISIBLE);
                        tv_user_name.setText("神秘人");
                        tv_user_name.setTextColor(Color.parseColor("#b785ea"));
                    }
                } else {
                    RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getAvatar(), userheadpic, R.drawable.common_def_image_header_circle);
                    // A null or empty nickname shows as empty text.
                    tv_user_name.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
                    tv_user_name.setTextColor(-1);
                }
                break;
            case TYPE_LOVE:
                ImageView imageLeft = helper.getView(R.id.imageLeft);
                ImageView imageRight = helper.getView(R.id.imageRight);
                ImageView love_img_head_top = helper.getView(R.id.img_head_top);
                TextView love_tv_offer_value = helper.getView(R.id.tv_offer_value);
                TextView love_tv_order_id = helper.getView(R.id.tv_order_id);
                TextView love_tv_user_name = helper.getView(R.id.tv_user_name);
                TextView tv_user_name_second = helper.getView(R.id.tv_user_name_second);

                RelativeLayout layoutImage = helper.getView(R.id.layoutImage);
                // Both avatars load as circles with the same default header, and the names come
                // from the from and to fields of the entry.
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getFrom_avatar(), imageLeft, R.drawable.common_def_image_header_circle);
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getTo_avatar(), imageRight, R.drawable.common_def_image_header_circle);
                love_tv_user_name.setText(item.getFrom_nickname());
                tv_user_name_second.setText(item.getTo_nickname());

                // Taps on either avatar go to the adapter's item-child click listener, where the
                // view id tells which of the two users was tapped.
                helper.addOnClickListener(R.id.imageLeft);
                helper.addOnClickListener(R.id.imageRight);
                // Follows the same position rules as TYPE_ONE, but moves the pair's image layout
                // instead of the avatar; here the cast requires a LinearLayout parent.
                if (pos < 2) {
                    love_img_head_top.setVisibility(View.VISIBLE);
                    love_tv_order_id.setVisibility(View.GONE);

                    if (pos == 0) {
                        love_img_head_top.setBackgroundResource(R.drawable.family_love_list_two);
                    } else {
                        love_img_head_top.setBackgroundResource(R.drawable.family_love_list_three);
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
                    layoutParams.topMargin = top_header;
                    layoutImage.setLayoutParams(layoutParams);
                } else {
                    love_img_head_top.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
                    layoutParams.topMargin = top_header * 4 / 11;
                    layoutImage.setLayoutParams(layoutParams);

                    if (pos < 9) {
                        love_tv_order_id.setVisibility(View.VISIBLE);
                        love_tv_order_id.setText("No." + (pos + 2));
                    } else {
                        love_tv_order_id.setVisibility(View.GONE);
                        love_img_head_top.setVisibility(View.GONE);
                    }
                }
                // An empty desc clears the text, so a recycled row keeps no old value.
                if (StringUtil.stringNotEmpty(item.getDesc())) {
                    love_tv_offer_value.setText(item.getDesc());
                } else {
                    love_tv_offer_value.setText("");
                }
                break;
        }
    }

}
