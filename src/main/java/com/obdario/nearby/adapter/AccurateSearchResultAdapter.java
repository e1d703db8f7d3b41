/*
 * Binds each user in a precise-search result list to a row. The row shows the avatar, the nickname
 * and verification badges, plus either an accost icon or a blind-date status button, chosen by
 * global app settings. Each bind clears and rebuilds the remark chips and photo thumbnails,
 * because rows are recycled. Tapping a thumbnail opens PhotosActivity with the user's whole album,
 * positioned at the tapped photo. Taps on the button and on the accost icon are only registered
 * here, for the adapter's child-click listener to handle.
 */
package com.obdario.nearby.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserPhotos;
import com.opensource.svgaplayer.SVGAParser;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   精准搜索结果
 * </pre>
 */
public class AccurateSearchResultAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {

    private SVGAParser parser = SVGAParser.Companion.shareParser();
    public AccurateSearchResultAdapter(int layoutResId, List<UserBaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBaseInfo item) {
        final ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayImage(iv_avatar.getContext(), item.getAvatar(), iv_avatar, -1);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.addOnClickListener(com.obdario.R.id.bt_layout);
        helper.addOnClickListener(com.obdario.R.id.chat_up_iv);
        // Only the exact string "1" gives the VIP colour. Null or any other value falls back to
        // the dark default, which also resets a row that was reused from a VIP user.
        if (TextUtils.equals("1", item.getNickname_red())) {
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, com.obdario.R.color.common_vip_text));
        } else {
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, com.obdario.R.color.common_c_1a1a1a));
        }
        TextView tv_state = helper.getView(com.obdario.R.id.tv_state);
        ImageView iv_state = helper.getView(com.obdario.R.id.iv_state);
        ImageView chat_up_iv = helper.getView(com.obdario.R.id.chat_up_iv);
        RelativeLayout bt_layout = helper.getView(com.obdario.R.id.bt_layout);
        // Resets the accost click animation a previous bind may have left playing, so a reused row
        // never shows a stale animation.
        RensaVioSVGAImageView svga_accost_click = helper.getView(com.obdario.R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);
        if (svga_accost_click.isAnimating()) {
            svga_accost_click.stopAnimation();
            svga_accost_click.clear();
        }
        // Accost mode ("2" in the global after-bean) replaces the status button with the
        // chat/accost icon. The icon itself shows only when light_switch is "0".
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            bt_layout.setVisibility(View.GONE);
            if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                chat_up_iv.setVisibility(View.VISIBLE);
            } else {
                chat_up_iv.setVisibility(View.GONE);
            }
            // Looks up when the logged-in user last accosted this row's user. The DAO is keyed by
            // the current user id from preferences.
            long accostTimestamp = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                    .getStringValue("userid"))
                    .getAccostTimestamp(item.getUserid());
            // The default window is 43,200,000 ms, i.e. 12 hours. For example, an accost 13 hours
            // ago gives a gap of 46,800,000 ms, which exceeds the window. The item is then marked
            // expired and shows the greeting icon instead of the chat icon.
            long accostExpired = AppData.getLongData("accost_expired", 43200000);
            if (System.currentTimeMillis() - accostTimestamp > accostExpired) {
                // Stores the result on the item itself, so it is recomputed on every bind as time
                // passes.
                item.setAccost_expired(true);
                chat_up_iv.setImageResource(com.obdario.R.drawable.kxq_shouye_dazhaohu);
            } else {
                item.setAccost_expired(false);
                chat_up_iv.setImageResource(com.obdario.R.drawable.kxq_shouye_liaotian);
            }
        } else {
            bt_layout.setVisibility(View.VISIBLE);
            chat_up_iv.setVisibility(View.GONE);
            // A null status becomes "" and lands in default, which is the plain "相亲" button.
            switch (StringUtils.getNotNullString(item.getXq_status())) {
                case "1":
                    //待同意
                    bt_layout.setBackgroundResource(com.obdario.R.drawable.kxq_shape_yuanfen_state_bg2);
                    iv_state.setImageResource(com.obdario.R.drawable.icon_waiting);
                    tv_state.setText("待同意");
                    iv_state.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //相亲中
                    bt_layout.setBackgroundResource(com.obdario.R.drawable.kxq_shape_yuanfen_state_bg);
                    tv_state.setText("相亲中");
                    iv_state.setImageResource(com.obdario.R.drawable.blind_data);
                    break;
                case "3":
                    //聊天
                    bt_layout.setBackgroundResource(com.obdario.R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(com.obdario.R.drawable.blind_data);
                    tv_state.setText("聊天");
                    break;
                default:
                    //相亲
                    bt_layout.setBackgroundResource(com.obdario.R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(com.obdario.R.drawable.blind_data);
                    tv_state.setText("相亲");
                    break;
            }
        }

        // Hides the whole action area when the row shows the logged-in user.
        helper.setVisible(com.obdario.R.id.right_layout, !CommonUtils.isSelf(item.getUserid()));

        LinearLayout info_layout = helper.getView(com.obdario.R.id.info_layout);
        // Cleared first, otherwise chips from the row's previous user would stay alongside the new
        // ones.
        info_layout.removeAllViews();
        // Icon-plus-text chips take priority. Plain remark_info text, at 12dp in grey, is used
        // only when the chip list is empty or null.
        if (CheckNullUtils.isNotEmpty(item.getRemark_with_icon())) {

            for (int j = 0; j < item.getRemark_with_icon().size(); j++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(j);
                View info_view = View.inflate(mContext, com.obdario.R.layout.kxq_item_info_layout, null);
                TextView info_tv = (TextView) info_view.findViewById(com.obdario.R.id.info_tv);
                ImageView info_iv = (ImageView)info_view.findViewById(com.obdario.R.id.info_iv);
                info_tv.setText(remarkWithIconEntity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext, remarkWithIconEntity.getIcon(), info_iv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 6dp gap goes only between chips, never before the first one.
                if (j > 0) {
                    layoutParams.leftMargin = AppTool.dip2px(mContext,6);
                }
                info_layout.addView(info_view, layoutParams);
            }
        } else if (!TextUtils.isEmpty(item.getRemark_info())) {
            TextView info_tv = new TextView(mContext);
            info_tv.setText(item.getRemark_info());
            info_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            info_tv.setTextColor(ContextCompat.getColor(mContext, com.obdario.R.color.common_c_969ba7));
            info_layout.addView(info_tv);
        }
        final LinearLayout sign_layout = helper.getView(com.obdario.R.id.sign_layout);
        sign_layout.removeAllViews();
        // Up to the full photo list is shown as 22dp square thumbnails with 4dp gaps. The
        // one-line, end-ellipsized sign text is only a fallback when there are no photos.
        if (CheckNullUtils.isNotEmpty(item.getPhotos())) {
            for (int j = 0; j < item.getPhotos().size(); j++) {
                final UserInfoPhotoBean bean = item.getPhotos().get(j);
                RoundImageView roundImageView = new RoundImageView(mContext);
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler captures this bind's item and photo bean. It converts
                        // the user's photo list into album entries and picks the start page by
                        // matching the tapped thumbnail URL. If several photos share that URL, the
                        // last match wins.
                        UserBaseInfo userInfo = item;
                        String currentId = bean.getThumb();
                        // Returns without opening anything when the tapped photo has no thumbnail
                        // URL, since no start page could be matched.
                        if (userInfo == null || StringUtils.stringEmpty(currentId))
                            return;

                        ArrayList<DragUserAlbumInfo> allPictures = new ArrayList<>();
                        int ord = 0;

                        UserPhotos picture = new UserPhotos();
                        if (com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(userInfo.getPhotos())) {
                            for (int i = 0; i < userInfo.getPhotos().size(); i++) {
                                UserInfoPhotoBean userPhoto = userInfo.getPhotos().get(i);
                                // Null entries are skipped and not added to the album.
                                if (userPhoto == null) continue;
                                if (TextUtils.equals(StringUtils.getNotNullString(userPhoto.getThumb()), currentId)) {
                                    ord = i;
                                }
                                DragUserAlbumInfo dar = new DragUserAlbumInfo();
                                dar.userid = StringUtils.getNotNullString(userInfo.getUserid());
                                dar.m_icoNetWorkUrl = StringUtils.getNotNullString(userPhoto.getThumb());
                                dar.m_id = (StringUtil.cLong(userPhoto.getId()));
                                dar.m_imageNetWorkUrl = StringUtils.getNotNullString(userPhoto.getLarge());
                                // The viewer entry starts with zero personal praise and tread
                                // counts and a status of "1". Only the total praise count and the
                                // is_praise flag come from the server data.
                                dar.m_myPraiseCount = (0);
                                dar.m_myTreadCount = (0);
                                dar.m_ord = i;
                                dar.m_praiseCount = (StringUtil.cLong(userPhoto.getPraise()));
                                dar.is_praise = StringUtils.getNotNullString(userPhoto.getIs_praise());
                                dar.status = "1";
                                allPictures.add(dar);
                            }
                        }
                        picture.setAlbumInfos(allPictures);
                        Intent intent = new Intent(v.getContext(), PhotosActivity.class);
                        // The extras are read back by key name, so these strings, including
                        // "curretPage", must match what the receiving activity looks up.
                        intent.putExtra("userPhotos", picture);
                        intent.putExtra("userNickname", StringUtils.getNotNullString(userInfo.getNickname()));
                        intent.putExtra("curretPage", ord);
                        intent.putExtra("KEY_PHOTOS_FROM_INDEX", 8);
                        v.getContext().startActivity(intent);
                    }
                });
                roundImageView.setCornerRadius(4);
                RensaVioImageLoader.getInstance().displayImage(mContext, bean.getThumb(), roundImageView);
                int width = AppTool.dip2px(mContext, 22);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                if (j > 0) {
                    layoutParams.leftMargin = AppTool.dip2px(mContext, 4);
                }
                sign_layout.addView(roundImageView, layoutParams);
            }
        } else if (!TextUtils.isEmpty(item.getSigntext())) {
            TextView sign_tv = new TextView(mContext);
            sign_tv.setText(item.getSigntext());
            sign_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            sign_tv.setMaxLines(1);
            sign_tv.setEllipsize(TextUtils.TruncateAt.END);
            sign_tv.setTextColor(ContextCompat.getColor(mContext, com.obdario.R.color.common_c_969ba7));
            sign_layout.addView(sign_tv);
        }
        ImageView iv_real_name = helper.getView(com.obdario.R.id.iv_real_name);
        ImageView iv_true_name = helper.getView(com.obdario.R.id.iv_true_name);

        // "1".equals is null-tolerant, so a missing verify or VIP flag simply hides the badge.
        if ("1".equals(item.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else {
            iv_real_name.setVisibility(View.GONE);
        }

        if ("1".equals(item.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        } else {
            iv_true_name.setVisibility(View.GONE);
        }
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        if ("1".equals(item.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }
}
