/*
 * Binds one blind-date request row: it loads the requester's avatar, start time and nickname, then
 * fills up to three info chips (age with a gender icon, job, location). It also switches the reply
 * buttons and the expired badge by status code, and toggles the photo-verification and VIP marks.
 * Each view whose state depends on the item is set both ways on every bind, because list holders
 * are reused for other items.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class KXQBlindDateRequestAdapter extends BaseQuickAdapter<KXQBlindDateRequestEntity, BaseViewHolder> {

    public KXQBlindDateRequestAdapter(int layoutResId, @Nullable List<KXQBlindDateRequestEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KXQBlindDateRequestEntity item) {
        ImageView avatar_iv = helper.getView(R.id.avatar_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(),avatar_iv);
        helper.setText(R.id.start_time_tv,"发起时间：" + item.getStart_time());
        helper.setText(com.talraro.jy.R.id.tv_nickname,item.getNickname());
        // The reject and agree taps are registered as child clicks, so the item-child click
        // handler attached to this adapter, not the row, decides what each button does.
        helper.addOnClickListener(R.id.reject_tv);
        helper.addOnClickListener(R.id.agree_tv);
        // All three chips are hidden first and shown again only when their field is non-empty, so
        // a reused row never keeps a chip from an earlier item.
        KXQYuanfenInfoView view_info_one = helper.getView(R.id.view_info_one);
        view_info_one.setVisibility(View.GONE);
        KXQYuanfenInfoView view_info_two = helper.getView(R.id.view_info_two);
        view_info_two.setVisibility(View.GONE);
        KXQYuanfenInfoView view_info_three = helper.getView(R.id.view_info_three);
        view_info_three.setVisibility(View.GONE);

        // The age chip is always the leftmost visible chip, so its divider stays hidden; any
        // gender other than UserInfo.MAN, including null, gets the girl icon.
        if (!StringUtils.stringEmpty(item.getAge())) {
            view_info_one.setVisibility(View.VISIBLE);
            view_info_one.getView_divider().setVisibility(View.GONE);

            view_info_one.getTv_info().setText(item.getAge() + "岁");
            if (UserInfo.MAN.equals(item.getGender())) {
                view_info_one.getIv_info_icon().setImageResource(R.drawable.icon_sex_boy);
            } else {
                view_info_one.getIv_info_icon().setImageResource(R.drawable.icon_sex_girl);
            }
        }

        if (!StringUtils.stringEmpty(item.getJob())) {
            view_info_two.setVisibility(View.VISIBLE);
            view_info_two.getTv_info().setText(item.getJob());
            view_info_two.getIv_info_icon().setImageResource(R.drawable.icon_job);
            // A chip's divider is shown only when some chip to its left is visible. With age empty
            // and both job and location set, the job chip has no divider and the location chip has
            // one because the job is present.
            if (!StringUtils.stringEmpty(item.getAge())) {
                view_info_two.getView_divider().setVisibility(View.VISIBLE);
                view_info_two.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
            } else {
                view_info_two.getView_divider().setVisibility(View.GONE);
            }
        }

        if (!StringUtils.stringEmpty(item.getLocation())) {
            view_info_three.setVisibility(View.VISIBLE);
            view_info_three.getTv_info().setText(item.getLocation());
            view_info_three.getIv_info_icon().setImageResource(R.drawable.icon_loc);
            if (StringUtils.stringEmpty(item.getAge()) && StringUtils.stringEmpty(item.getJob())) {
                view_info_three.getView_divider().setVisibility(View.GONE);
            } else {
                view_info_three.getView_divider().setVisibility(View.VISIBLE);
                view_info_three.getView_divider().setBackgroundColor(Color.parseColor("#4d969BA7"));
            }
        }


        // Only status "0" shows the action layout and only "3" shows the expired image; any other
        // value, and an empty or null status, hides both. setGone(id, true) makes the view
        // visible, and false makes it GONE.
        if (!TextUtils.isEmpty(item.getStatus())) {
            switch (item.getStatus()) {
                // 0:待回复
                case "0":
                    helper.setGone(R.id.blind_date_expired_iv, false);
                    helper.setGone(R.id.action_layout, true);
                    break;
                // 过期
                case "3":
                    helper.setGone(R.id.blind_date_expired_iv, true);
                    helper.setGone(R.id.action_layout, false);
                    break;
                default:
                    helper.setGone(R.id.blind_date_expired_iv, false);
                    helper.setGone(R.id.action_layout, false);
                    break;
            }
        } else {
            helper.setGone(R.id.blind_date_expired_iv, false);
            helper.setGone(R.id.action_layout, false);
        }


        // 真人照片认证
        ImageView iv_real_name = helper.getView(R.id.iv_real_name);
        // Only the exact string "1" shows the badge; null or any other value hides it.
        if ("1".equals(item.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else {
            iv_real_name.setVisibility(View.GONE);
        }

        // vip用户
        ImageView iv_vip = helper.getView(com.talraro.jy.R.id.iv_vip);
        // The nickname color is set in both branches so a reused row that showed a VIP item does
        // not keep the VIP text color.
        if ("1".equals(item.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
            helper.setTextColor(com.talraro.jy.R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_vip_text));
        } else {
            iv_vip.setVisibility(View.GONE);
            helper.setTextColor(com.talraro.jy.R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_c_1a1a1a));
        }

    }
}
