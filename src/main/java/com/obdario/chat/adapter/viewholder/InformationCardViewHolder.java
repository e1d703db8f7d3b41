/*
 * Caches every view a card-style chat row may use: exchange-phone/WeChat, address, album and
 * basic-info sections, a match score, and user avatar and badges. All lookups happen once per
 * holder, after the base constructor has inflated the child layout. A section whose ids are
 * missing from the layout simply leaves its fields null.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;

public class InformationCardViewHolder extends ChatViewHolder {

    /**
     * Outer container of the card; it is looked up after the section views, which does not matter
     * since findViewById searches the whole item view.
     */
    public RelativeLayout allLayout;

    /**
     * Text view for system text on the card.
     */
    public RensaVioEmojiTextView cardSystemInfo;

    // 交换手机、微信view
    public TextView nameCertificationTv;
    public TextView personCertificationTv;
    public TextView invitationNameTv;
    public TextView invitationCertificationTv;
    public LinearLayout infoLayout;
    public LinearLayout certificationLayout;
    public TextView certificationTitleTv;

    // 交换地址
    public TextView locationTv;
    public LinearLayout locationLayout;
    public TextView locationTitleTv;

    // 交换相册
    public LinearLayout pictureLayout;
    public TextView photoTitleTv;
    public TextView invitationPhotoTv;
    public LinearLayout photoLayout;
    public LinearLayout photoAllLayout;

    // 交换基本信息
    public LinearLayout basicLayout;
    public TextView basicTitleTv;


    // 匹配度
    public RelativeLayout matchingLayout;
    public TextView matchingNumTv;

    public ImageView      avatar_iv;              // 用户头像
    public TextView   userName_tv;          // 用户姓名
    public TextView   user_desc_iv;        // 不同类型展示的信息
    public ImageView          person_cer_iv;          // 用户认证
    public ImageView          phone_cer_iv;           // 用户微信手机认证

    /**
     * Lookups with an explicit cast and those using the generic findViewById behave alike: both
     * cast to the field type and throw if the view under that id has another type.
     */
    public InformationCardViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        // 交换手机、微信
        infoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);
        personCertificationTv = (TextView) itemView.findViewById(R.id.person_certification_tv);
        nameCertificationTv = (TextView) itemView.findViewById(R.id.name_certification_tv);
        invitationNameTv = (TextView) itemView.findViewById(R.id.invitation_name_tv);
        invitationCertificationTv = (TextView) itemView.findViewById(R.id.invitation_certification_tv);

        certificationLayout = itemView.findViewById(R.id.certification_layout);
        certificationTitleTv = itemView.findViewById(R.id.certification_title_tv);

        // 交换地址
        locationLayout = (LinearLayout) itemView.findViewById(R.id.location_layout);
        locationTv = (TextView) itemView.findViewById(R.id.location_tv);
        locationTitleTv = itemView.findViewById(R.id.location_title_tv);

        // 交换相册
        pictureLayout = itemView.findViewById(R.id.picture_layout);
        photoTitleTv = itemView.findViewById(R.id.photo_title_tv);
        invitationPhotoTv = itemView.findViewById(R.id.invitation_photo_tv);
        // The add_photo_layout id fills photoLayout, while photo_all_layout fills photoAllLayout,
        // so the field and id names differ here.
        photoLayout = (LinearLayout) itemView.findViewById(R.id.add_photo_layout);
        photoAllLayout = (LinearLayout) itemView.findViewById(R.id.photo_all_layout);

        // 交换基本信息
        basicLayout = itemView.findViewById(R.id.basic_layout);
        basicTitleTv = itemView.findViewById(R.id.basic_title_tv);

        allLayout = (RelativeLayout) itemView.findViewById(R.id.all_layout);

        // 匹配度
        matchingLayout = (RelativeLayout) itemView.findViewById(R.id.matching_layout);
        matchingNumTv = (TextView) itemView.findViewById(R.id.matching_num_tv);

        // User header views; each is cast to the type its field declares, so the layout must use
        // matching view types.
        avatar_iv = (ImageView) itemView.findViewById(R.id.avatar_iv);
        userName_tv = (TextView) itemView.findViewById(R.id.userName_tv);
        user_desc_iv = (TextView) itemView.findViewById(R.id.user_desc_iv);
        person_cer_iv = (ImageView) itemView.findViewById(R.id.person_cer_iv);
        phone_cer_iv = (ImageView) itemView.findViewById(R.id.phone_cer_iv);
        // cardSystemInfo must be an RensaVioEmojiTextView in the layout, or the inferred cast
        // throws.
        cardSystemInfo = itemView.findViewById(R.id.card_system_info);
    }
}
