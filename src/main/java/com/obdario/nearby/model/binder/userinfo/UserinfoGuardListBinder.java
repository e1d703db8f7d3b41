/*
 * Binds one UserGuardInfo to each row of a guard list: name, friendliness text, avatar and a rank
 * badge chosen by position. A guard with anonymity "1" is hidden from other viewers. Their name
 * becomes fixed text in purple, and their avatar is blurred under masks. The signed-in user,
 * identified by the "userid" preference, still sees their own entry plainly, with a stealth mark.
 * The row container's tag holds the UserGuardInfo for onClick. onClick opens the guard's profile
 * only for non-anonymous guards or for the viewer's own entry.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoGuardListBinder extends ItemViewBinder<UserGuardInfo, UserinfoGuardListBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Options for direct avatar display: the default header while loading and on failure, memory
     * and disk caching, and a circular displayer at exact scale.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Same options without the circular displayer. The anonymous path gets a raw bitmap from
     * loadImage, then blurs and rounds it itself.
     */
    private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_user_guard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserGuardInfo guardInfo) {
        // The row tag is read back by onClick; every row shares this binder as its listener.
        holder.guard_item_id.setTag(guardInfo);

        // K_word goes in the title view and the friendly value in the score view.
        holder.tv_user_guard_qinmidu_title.setText(guardInfo.getK_word());
        holder.tv_user_guard_du.setText(guardInfo.getFriendly());

        // The placeholder name and purple colour are used only when the guard is anonymous and is
        // not the signed-in user. The else branch resets the text colour to black, which a
        // recycled row needs.
        if (guardInfo.getAnonymity().equals("1")&&!SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(guardInfo.getUserid())) {
            holder.tv_user_guard_name.setText("神秘人");
            holder.tv_user_guard_name.setTextColor(Color.parseColor("#b785ea"));
        } else {
            holder.tv_user_guard_name.setText(guardInfo.getNickname());
            holder.tv_user_guard_name.setTextColor(Color.parseColor("#000000"));
        }

        // With no avatar the default header background is set, the old image cleared and the
        // mask and shadow hidden; viewGuardHeadPic is skipped.
        // The head tag lets a late blurred load see whether the view still shows its guard.
        holder.img_user_guard_head.setTag(guardInfo);
        if (!StringUtil.stringEmpty(guardInfo.getAvatar())) {
            viewGuardHeadPic(guardInfo, holder.img_user_guard_head, holder.img_user_guard_head_shadow, holder.img_user_guard_head_mask, holder.mask2);
        } else {
            // Cancelling any pending display into this reused view stops an earlier avatar request
            // from landing after the default header is set.
            ImageLoader.getInstance().cancelDisplayTask(holder.img_user_guard_head);
            holder.img_user_guard_head.setImageDrawable(null);
            holder.img_user_guard_head.setBackgroundResource(R.drawable.ms_common_def_header);
            holder.img_user_guard_head_mask.setVisibility(View.GONE);
            holder.img_user_guard_head_shadow.setVisibility(View.GONE);
            holder.mask2.setVisibility(View.GONE);
        }


        // The badge depends on adapter position. Position 0 picks a colour by watch_type "1", "2"
        // or "3", otherwise a plain badge. Positions 1 and 2 get fixed badges. Later positions have
        // the badge cleared.
        if (getPosition(holder) == 0) {
            // With watch_type "2" the first row gets the purple badge. A missing or unknown
            // watch_type falls through to the plain badge.
            if (!StringUtil.stringEmpty(guardInfo.getWatch_type()) && "1".equals(guardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one);
            } else if (!StringUtil.stringEmpty(guardInfo.getWatch_type()) && "2".equals(guardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_purple);
            } else if (!StringUtil.stringEmpty(guardInfo.getWatch_type()) && "3".equals(guardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
            } else {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
            }
        } else if (getPosition(holder) == 1) {
            holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_two);
        } else if (getPosition(holder) == 2) {
            holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_three);
        } else {
            // Clearing the background matters because a reused holder may have shown a top-three
            // badge before.
            holder.img_user_guard_icon.setBackground(null);
        }
    }

    /**
     * 查看守护者头像
     * @param guardInfo
     * @param angel_head_img
     * @param angel_head_img_mask
     */
    public void viewGuardHeadPic(final UserGuardInfo guardInfo, final ImageView angel_head_img, final RoundImageView img_user_guard_head_shadow, final ImageView angel_head_img_mask, final ImageView mask2) {
        // Three cases. Anonymous and self: a normal avatar with a stealth mark. Anonymous and
        // someone else: a blurred avatar under all overlays. Not anonymous: a plain avatar with
        // all overlays hidden.
        if (guardInfo.getAnonymity().equals("1")) {//神秘人
            angel_head_img_mask.setVisibility(View.VISIBLE);
            img_user_guard_head_shadow.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            // On the viewer's own anonymous entry, the mask and shadow are hidden again. mask2
            // stays visible to carry the stealth icon.
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img, userRoundOptions);
                angel_head_img_mask.setVisibility(View.GONE);
                img_user_guard_head_shadow.setVisibility(View.GONE);
                //隐身标志
                mask2.setBackgroundResource(R.drawable.stealth_icon);
            } else {
                // For another user's anonymous entry, the mask, shadow and mask2 stay visible, as
                // set above, and the mask shows the mysterious icon.
                angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);

                //神秘人头像设置
                ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // This is a reference check against the tag set in onBindViewHolder. A
                        // bitmap for a guard the view no longer shows is dropped. Otherwise it is
                        // blurred with radius 35, then cut round.
                        if (angel_head_img.getTag() == guardInfo) {
                            angel_head_img.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 35)));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        } else {//不是神秘人
            // Overlays are hidden here because a reused view may have shown them for an anonymous
            // guard.
            mask2.setVisibility(View.GONE);
            angel_head_img_mask.setVisibility(View.GONE);
            img_user_guard_head_shadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img, userRoundOptions);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the row container is handled. Its tag carries the guard, whose user id, avatar and
        // nickname are copied into a new UserBaseInfo.
        if (view.getId() == R.id.guard_item_id) {
            UserGuardInfo guardInfo = (UserGuardInfo) view.getTag();
            UserBaseInfo baseInfo = new UserBaseInfo();
            baseInfo.setUserid(guardInfo.getUserid());
            baseInfo.setAvatar(guardInfo.getAvatar());
            baseInfo.setNickname(guardInfo.getNickname());

            // Opens when anonymity is "0" or the guard is the signed-in user. For example,
            // anonymity "1" on another user's entry makes the tap do nothing.
            if ("0".equals(guardInfo.getAnonymity()) || SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(guardInfo.getUserid())) {
                Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("distance", baseInfo.getDistance());
                intent.putExtra("userid", baseInfo.getUserid());
                intent.putExtra("userInfo", baseInfo);
                view.getContext().startActivity(intent);
            }

        }
    }

    /**
     * Caches the row's views. guard_item_id uses the enclosing binder as its click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout guard_item_id;
        private RelativeLayout guard_layout;
        private ImageView img_user_guard_head;
        private RoundImageView img_user_guard_head_shadow;
        private ImageView img_user_guard_head_mask;//神秘人头像
        private ImageView mask2;//遮罩

        private TextView img_user_guard_icon;
        private TextView tv_user_guard_qinmidu_title;
        private TextView tv_user_guard_du;
        private TextView tv_user_guard_name;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            guard_layout = itemView.findViewById(R.id.guard_layout);
            guard_item_id = itemView.findViewById(R.id.guard_item_id);
            guard_item_id.setOnClickListener(UserinfoGuardListBinder.this);
            img_user_guard_head = itemView.findViewById(R.id.img_user_guard_head);
            img_user_guard_head_shadow = itemView.findViewById(R.id.img_user_guard_head_shadow);
            img_user_guard_icon = itemView.findViewById(R.id.img_user_guard_icon);

            tv_user_guard_qinmidu_title = itemView.findViewById(R.id.tv_user_guard_qinmidu_title);
            tv_user_guard_du = itemView.findViewById(R.id.tv_user_guard_du);
            tv_user_guard_name = itemView.findViewById(R.id.tv_user_guard_name);
            img_user_guard_head_mask = itemView.findViewById(R.id.img_user_guard_head_mask);
            // mask2 is bound to the view with id img_user_guard_head_mask2.
            mask2 = itemView.findViewById(R.id.img_user_guard_head_mask2);
        }
    }
}
