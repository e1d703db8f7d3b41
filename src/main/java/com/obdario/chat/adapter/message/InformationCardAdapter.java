/*
 * Renders an information-card chat message: a profile header, a verification row, a location row,
 * up to three basic-info tags, up to four album thumbnails and a system tip, all taken from the
 * message's card bean and the locally stored profile. onBindView fills each section in turn,
 * hiding any section whose data is absent. Each section reports taps by calling
 * callback.doUIAction(24, params) with a "type" value that tells the receiver which section was
 * tapped. Thumbnail taps build an album list through converPhotoBean, which reads the shared
 * ordIndex counter that the click handler resets and advances.
 */
package com.obdario.chat.adapter.message;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.emoji.category.CategoryUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.InformationCardViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：信息卡消息adapter
 */
public class InformationCardAdapter extends ChatViewAdapter<InformationCardViewHolder> {

    private FaceGifHelper mFaceGifHelper;
    /**
     * Running sort position for album entries. The photo click handler resets it to 0, and each
     * converPhotoBean call copies its current value into m_ord before the handler increments it.
     * The value only has meaning within one click.
     */
    private int ordIndex;

    public InformationCardAdapter(ILayoutCallback callback, FaceGifHelper faceGifHelper) {
        super(callback);
        this.mFaceGifHelper = faceGifHelper;
        this.ordIndex = 0;
    }

    @Override
    public InformationCardViewHolder onCreateViewHolder(View itemView, boolean isMe) {
        // Sent and received cards share this one layout; isMe is only passed through to the
        // holder.
        int layoutId = R.layout.item_chat_info_card;
        return new InformationCardViewHolder(itemView, isMe, layoutId);
    }

    @Override
    public void onBindView(final InformationCardViewHolder viewHolder, final ChatMessage message, final int position) {
        // Stops before touching any view, so a holder bound to a message of another kind is left
        // unchanged.
        if (!ChatHelper.isInfoCardMessage(message)) {
            return;
        }
        // These steps run before the bean null check. The time row is hidden and the callback is
        // told about this position with type 0 even when the card bean turns out to be empty.
        hideTime(viewHolder, message);
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("type", 0);
        callback.doUIAction(24, params);

        final ChatInfoCardResultBean.InfoCardBean bean = message.getUserExt().getInfoCardBean();

        if (CheckNullUtils.isEmpty(bean)) {
            return;
        }

        //信息卡配对相关信息
        if (StringUtils.isNotEmpty(message.getUserExt().getSpouseMatching()) && TextUtils.equals(bean.getShow_spouse_matching(), "1")) {
            viewHolder.matchingLayout.setVisibility(View.VISIBLE);
            viewHolder.matchingNumTv.setText(message.getUserExt().getSpouseMatching());
        } else {
            viewHolder.matchingLayout.setVisibility(View.GONE);
        }

        //头像名字获取本地
        UserInfo userInfo = new UserBiz().selectUserInfo(message.getToUserid());
        // If no local profile is found, the avatar, name, description and badge views are left as
        // they were.
        if (userInfo != null) {
            RensaVioImageLoader.getInstance().displayImage(viewHolder.avatar_iv.getContext(), userInfo.getAvatar(), viewHolder.avatar_iv);
            viewHolder.userName_tv.setText(userInfo.getNickname());
            viewHolder.user_desc_iv.setText(userInfo.getUser_desc());
            if (TextUtils.equals("1", userInfo.getMobile_verify())) { //已验证
                viewHolder.phone_cer_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.phone_cer_iv.setVisibility(View.GONE);
            }

            if (TextUtils.equals("1", userInfo.getReal_verify())) { //已验证
                viewHolder.person_cer_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.person_cer_iv.setVisibility(View.GONE);
            }
        }

        // Paint.setFlags replaces the whole flag set, which clears anti-aliasing. That is why each
        // setAntiAlias(true) call must come after its setFlags call.
        viewHolder.invitationNameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.invitationCertificationTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.invitationNameTv.getPaint().setAntiAlias(true);
        viewHolder.invitationCertificationTv.getPaint().setAntiAlias(true);
        viewHolder.invitationPhotoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.invitationPhotoTv.getPaint().setAntiAlias(true);

        // A tap anywhere on the card sends type 3 and carries no other data.
        viewHolder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", 3);
                callback.doUIAction(24, params);
            }
        });

        //认证信息
        ChatInfoCardResultBean.InfoCardBean.VerifyBean verifyBean = bean.getVerify();
        if (verifyBean != null && CheckNullUtils.isNotEmpty(verifyBean.getInfo())) {
            viewHolder.certificationLayout.setVisibility(View.VISIBLE);
            viewHolder.certificationTitleTv.setText(verifyBean.getTitle());
            viewHolder.certificationTitleTv.append("：");
            // All four verification views are hidden first and the loop below shows only the ones
            // that match. A reused holder therefore never keeps a badge from an earlier message.
            viewHolder.nameCertificationTv.setVisibility(View.GONE);
            viewHolder.personCertificationTv.setVisibility(View.GONE);
            viewHolder.invitationNameTv.setVisibility(View.GONE);
            viewHolder.invitationCertificationTv.setVisibility(View.GONE);

            // Only types "1" and "2" are handled; other types are skipped. If two entries share a
            // type, the later one's text wins.
            for (int k = 0; k < verifyBean.getInfo().size(); k++) {
                final ChatInfoCardResultBean.InfoCardBean.VerifyBean.InfoBean infoBean = verifyBean.getInfo().get(k);
                if (TextUtils.equals(infoBean.getType(), "1")) { //真人认证
                    if (TextUtils.equals(infoBean.getStatus(), "1")) { //已认证
                        viewHolder.personCertificationTv.setVisibility(View.VISIBLE);
                        viewHolder.personCertificationTv.setText(infoBean.getText());
                    } else { //邀请认证
                        // Unverified entries show a tappable invitation. The tap sends type 1 with
                        // the entry's invite classify value.
                        viewHolder.invitationCertificationTv.setVisibility(View.VISIBLE);
                        viewHolder.invitationCertificationTv.setText(infoBean.getText());
                        viewHolder.invitationCertificationTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("classify", infoBean.getInvite_type_classify());
                                params.put("type", 1);
                                callback.doUIAction(24, params);
                            }
                        });
                    }
                } else if (TextUtils.equals(infoBean.getType(), "2")) { //昵称认证
                    if (TextUtils.equals(infoBean.getStatus(), "1")) {  //已认证
                        viewHolder.nameCertificationTv.setVisibility(View.VISIBLE);
                        viewHolder.nameCertificationTv.setText(infoBean.getText());
                    } else {  //邀请认证
                        viewHolder.invitationNameTv.setVisibility(View.VISIBLE);
                        viewHolder.invitationNameTv.setText(infoBean.getText());
                        viewHolder.invitationNameTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("classify", infoBean.getInvite_type_classify());
                                params.put("type", 1);
                                callback.doUIAction(24, params);
                            }
                        });
                    }
                }
            }
        } else {
            viewHolder.certificationLayout.setVisibility(View.GONE);
        }

        final ChatInfoCardResultBean.InfoCardBean.CityBean cityBean = bean.getCity_info();
        if (cityBean != null && CheckNullUtils.isNotEmpty(cityBean.getInfo())) {
            viewHolder.locationTitleTv.setText(cityBean.getTitle());
            viewHolder.locationTitleTv.append("：");
            viewHolder.locationLayout.setVisibility(View.VISIBLE);

            // City parts are joined with no separator, so ["A", "B"] shows as "AB".
            StringBuilder tempCity = new StringBuilder();
            for (int i = 0; i < cityBean.getInfo().size(); i++) {
                tempCity.append(cityBean.getInfo().get(i));
            }
            viewHolder.locationTv.setText(tempCity);
        } else {
            viewHolder.locationLayout.setVisibility(View.GONE);
        }

        //个人信息
        final ChatInfoCardResultBean.InfoCardBean.BasicBean basicBean = bean.getBasic_info();
        if (basicBean != null && CheckNullUtils.isNotEmpty(basicBean.getInfo())) {
            viewHolder.basicLayout.setVisibility(View.VISIBLE);
            viewHolder.basicTitleTv.setText(basicBean.getTitle());
            viewHolder.basicTitleTv.append("：");
            // The tag views are rebuilt on every bind. Without this clear, a recycled holder would
            // add new tags after the old ones.
            viewHolder.infoLayout.removeAllViews();

            // At most three tags are shown. For example, five info strings give three tags with
            // purple, blue and brown backgrounds in that order; the brown case is only reached at
            // i == 2.
            int count = Math.min(basicBean.getInfo().size(), 3);
            for (int i = 0; i < count; i++) {
                Context mContext = viewHolder.infoLayout.getContext();
                TextView textView = new TextView(mContext);
                textView.setText(basicBean.getInfo().get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_c_333333));

                // Each tag gets 8dp horizontal and 3dp vertical padding and a 5dp gap on its
                // right.
                int v3 = DisplayUtils.dpToPx(mContext, 3);
                int h8 = DisplayUtils.dpToPx(mContext, 8);
                textView.setPadding(h8, v3, h8, v3);

                if (i == 0) {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_purple_bg);
                } else if (i == 1) {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_blue_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_chat_card_tag_brown_bg);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DisplayUtils.dpToPx(mContext, 5);
                viewHolder.infoLayout.addView(textView, layoutParams);
            }
        } else {
            viewHolder.basicLayout.setVisibility(View.GONE);
        }

        //相册信息
        final ChatInfoCardResultBean.InfoCardBean.PhotoBean photoBean = bean.getPhoto_info();
        if (photoBean != null) {
            viewHolder.photoAllLayout.setVisibility(View.VISIBLE);
            viewHolder.photoTitleTv.setText(photoBean.getTitle());
            viewHolder.photoTitleTv.append("：");
            // Thumbnails are cleared for the same reuse reason as the tag row.
            viewHolder.pictureLayout.removeAllViews();

            // With no photos, only the invitation link is shown; tapping it sends type 1 with the
            // photo section's classify value.
            if (CheckNullUtils.isEmpty(photoBean.getInfo()) || photoBean.getInfo().size() == 0) {
                viewHolder.invitationPhotoTv.setVisibility(View.VISIBLE);
                viewHolder.photoLayout.setVisibility(View.GONE);
                viewHolder.invitationPhotoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("classify", photoBean.getInvite_type_classify());
                        params.put("type", 1);
                        callback.doUIAction(24, params);
                    }
                });
            } else {
                viewHolder.invitationPhotoTv.setVisibility(View.GONE);
                // When photos exist, an invite classify of "0" hides photoLayout and any other
                // value shows it.
                if (TextUtils.equals(photoBean.getInvite_type_classify(), "0")) {
                    viewHolder.photoLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                }

                // At most four thumbnails are shown. For example, six photos give indices 0 to 3,
                // and index 3 loses its right margin because the size is above 3. With three
                // photos, the last thumbnail keeps its 10dp gap.
                int maxShowCount = Math.min(photoBean.getInfo().size(), 4);

                for (int i = 0; i < maxShowCount; i++) {
                    final ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean = photoBean.getInfo().get(i);
                    Context mContext = viewHolder.pictureLayout.getContext();
                    RoundImageView imageView = new RoundImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setCornerRadius(6);
                    RensaVioImageLoader.getInstance().displayImage(mContext, photoInfoBean.getThumb(), imageView);

                    // Each thumbnail is a 49dp square with a 10dp gap on its right.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 49), DisplayUtils.dpToPx(mContext, 49));
                    layoutParams.rightMargin = DisplayUtils.dpToPx(mContext, 10);
                    // When the list has four or more photos, the gap is removed from the last
                    // shown thumbnail.
                    if (i == maxShowCount - 1 && photoBean.getInfo().size() > 3) {
                        layoutParams.rightMargin = 0;
                    }

                    final ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBeanId = photoBean.getInfo().get(i);
                    // The photo id is stored on the view so the shared click handler below can
                    // find which thumbnail was tapped.
                    imageView.setTag(photoInfoBeanId.getId());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //先把列表头像转化为UserPhotos
                            ArrayList<DragUserAlbumInfo> photoInfos = new ArrayList<>();//相册list
                            // Restarting at 0 gives each click its own m_ord sequence 0, 1, 2 and
                            // so on, whatever earlier clicks left in the field.
                            ordIndex = 0;
                            //先将对聊用户的其他照片列表化
                            if (CheckNullUtils.isNotEmpty(bean.getPhotos())) {
                                if (CheckNullUtils.isNotEmpty(photoBean.getInfo())) {
                                    // When the bean has a separate photos list, the album becomes
                                    // the first card photo followed by every entry of that list.
                                    // For example, info [A, B] and photos [C, D] give A(0), C(1),
                                    // D(2).
                                    DragUserAlbumInfo albumInfo = converPhotoBean(photoBean.getInfo().get(0), bean.getUserId());
                                    photoInfos.add(albumInfo);
                                    ordIndex++;
                                }

                                List<ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean> photoInfoBeans = bean.getPhotos();
                                for (int j = 0; j < photoInfoBeans.size(); j++) {
                                    ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean otherInfoBean = photoInfoBeans.get(j);
                                    DragUserAlbumInfo tempPhoto = converPhotoBean(otherInfoBean, bean.getUserId());
                                    ordIndex++;
                                    photoInfos.add(tempPhoto);
                                }
                            } else {
                                // Without a separate list, every card photo is used, including the
                                // ones beyond the four shown, with ords starting at 0.
                                for (int j = 0; j < photoBean.getInfo().size(); j++) {
                                    ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean otherInfoBean = photoBean.getInfo().get(j);
                                    DragUserAlbumInfo tempPhoto = converPhotoBean(otherInfoBean, bean.getUserId());
                                    ordIndex++;
                                    photoInfos.add(tempPhoto);
                                }
                            }

                            // The tag is matched against each entry's m_id in decimal text form;
                            // the first match becomes the start position. If no entry matches, pos
                            // stays 0, so the viewer opens on the first entry.
                            String tempId = (String) v.getTag();
                            int pos = 0;
                            for (int i = 0; i < photoInfos.size(); i++) {
                                if (TextUtils.equals(tempId, String.valueOf(photoInfos.get(i).m_id))) {
                                    pos = i;
                                    break;
                                }
                            }

                            // Type 2 carries the album list wrapped in UserPhotos together with
                            // the position to open at.
                            Map<String, Object> params = new HashMap<>();
                            params.put("photo_position", pos);
                            params.put("type", 2);
                            UserPhotos userPhotos = new UserPhotos();
                            userPhotos.setAlbumInfos(photoInfos);
                            params.put("userPhotos", userPhotos);
                            callback.doUIAction(24, params);
                        }
                    });

                    viewHolder.pictureLayout.addView(imageView, layoutParams);
                }
            }

            // This listener is set in both branches, even when photoLayout is hidden. A tap sends
            // type 1 with the photo classify value.
            viewHolder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("classify", photoBean.getInvite_type_classify());
                    params.put("type", 1);
                    callback.doUIAction(24, params);
                }
            });
        } else {
            viewHolder.photoAllLayout.setVisibility(View.GONE);
        }

        // The tip row appears only when the tip text is non-empty. Its text is set only when a
        // FaceGifHelper was supplied, after converting the tip with getRensaVioEmojiStr and keyed
        // by the message id.
        if (StringUtils.isNotEmpty(bean.getSys_tips())) {
            viewHolder.cardSystemInfo.setVisibility(View.VISIBLE);
            // When the tip style is "2", all compound drawables are removed from the tip view.
            if ("2".equals(ApplicationBase.getAfterBean().getTips_style())) {
                viewHolder.cardSystemInfo.setCompoundDrawables(null, null, null, null);
            }
            if (null != mFaceGifHelper) {
                mFaceGifHelper.setText(message.getMsgID(), viewHolder.cardSystemInfo, CategoryUtils.getRensaVioEmojiStr(bean.getSys_tips()), null, null, true);
            }
        } else {
            viewHolder.cardSystemInfo.setVisibility(View.GONE);
        }
    }

    //隐藏时间
    private void hideTime(final InformationCardViewHolder viewHolder, ChatMessage message) {
        // Clears padding and text and hides the row only when the holder has a time view. It also
        // marks the message so that no date is shown for it; if the holder has no time view, the
        // message flag is left unchanged.
        TextView tvTime = viewHolder.text;
        if (tvTime != null) {
            tvTime.setPadding(0, 0, 0, 0);
            tvTime.setText("");
            tvTime.setVisibility(View.GONE);
            message.setShowDate(false);
        }
    }

    /**
     * m_ord takes ordIndex as it is at call time, and the caller increments it afterwards. The
     * user id fills both userid and m_rensavioName. Numeric fields are parsed from strings, and text
     * fields are passed through getNotNullString.
     */
    private DragUserAlbumInfo converPhotoBean(ChatInfoCardResultBean.InfoCardBean.PhotoInfoBean photoInfoBean, String userId) {
        // userId fills both userid and m_rensavioName. The id, egg and praise strings become
        // longs, width and height become ints, and the optional text fields pass through
        // getNotNullString.
        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
        albumInfo.userid = userId;
        albumInfo.m_id = StringUtil.StringToLong(photoInfoBean.getId());
        albumInfo.m_rensavioName = userId;
        albumInfo.m_icoNetWorkUrl = photoInfoBean.getThumb();
        albumInfo.m_imageNetWorkUrl = photoInfoBean.getLarge();
        albumInfo.m_desc = photoInfoBean.getDescription();
        albumInfo.m_treadCount = StringUtil.StringToLong(photoInfoBean.getEgg());
        albumInfo.m_praiseCount = StringUtil.StringToLong(photoInfoBean.getPraise());
        albumInfo.m_ord = ordIndex;
        albumInfo.price = StringUtils.getNotNullString(photoInfoBean.getPrice());
        albumInfo.is_praise = StringUtils.getNotNullString(photoInfoBean.getIs_praise());
        albumInfo.unlock_times = StringUtils.getNotNullString(photoInfoBean.getUnlock_times());
        albumInfo.status = StringUtils.getNotNullString(photoInfoBean.getStatus());
        albumInfo.share = StringUtils.getNotNullString(photoInfoBean.getShare());
        albumInfo.width = StringUtil.cInt(photoInfoBean.getWidth());
        albumInfo.height = StringUtil.cInt(photoInfoBean.getHeight());
        return albumInfo;
    }
}
