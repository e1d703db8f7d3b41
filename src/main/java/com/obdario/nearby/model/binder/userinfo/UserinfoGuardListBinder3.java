/*
 * Fills each row of a RecyclerView list of guard entries through the multitype ItemViewBinder, and
 * opens the guard's profile when a row is tapped. onCreateViewHolder inflates the row, and
 * onBindViewHolder fills in the title, the friendly value, the name, the avatar (through
 * viewGuardHeadPic) and a rank badge. Two view tags carry state between these steps: the row
 * container's tag holds the bound item for onClick, and the head image's tag lets a finished
 * avatar load check that the row still shows that same item. The binder is the single click
 * listener for every row.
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

/**
 * 守护列表
 */

public class UserinfoGuardListBinder3 extends ItemViewBinder<UserGuardInfo, UserinfoGuardListBinder3.ViewHolder>  implements View.OnClickListener {

    /**
     * Options for showing an avatar directly in a view: the CircleBitmapDisplayer crops it to a
     * circle, with the default header shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * No displayer is set here because these options are only passed to loadImage. That call
     * returns a bitmap, which the callback blurs and rounds by hand.
     */
    private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.layout_item_user_guard3, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserGuardInfo userGuardInfo) {
        // The tag is set again on every bind because holders are reused. onClick reads it back to
        // learn which entry was tapped.
        holder.guard_item_id.setTag(userGuardInfo);
        holder.tv_user_guard_qinmidu_title.setText(userGuardInfo.getK_word());

        holder.tv_user_guard_du.setText(userGuardInfo.getFriendly());
        // An anonymous entry ("1") shows a mystery name in purple, unless it belongs to the
        // logged-in user, who still sees their own nickname. This expects getAnonymity to be
        // non-null.
        if (userGuardInfo.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")
                .equals(userGuardInfo.getUserid())) {
            holder.tv_user_guard_name.setText("神秘人");
            holder.tv_user_guard_name.setTextColor(Color.parseColor("#b785ea"));
        } else {
            holder.tv_user_guard_name.setText(userGuardInfo.getNickname());
            // The colour is reset to black because a reused holder may still carry the purple from
            // an earlier anonymous row.
            holder.tv_user_guard_name.setTextColor(Color.parseColor("#000000"));
        }

        if (!StringUtil.stringEmpty(userGuardInfo.getAvatar())) {
            viewGuardHeadPic(userGuardInfo,holder.img_user_guard_head,holder.img_user_guard_head_shadow,holder.img_user_guard_head_mask,holder.mask2);
        } else {
            // With no avatar, the background shows the default header and every overlay is hidden.
            ImageLoader.getInstance().cancelDisplayTask(holder.img_user_guard_head);
            // Clearing the tag makes any blur callback still running for this view see a mismatch
            // and drop its bitmap. cancelDisplayTask only stops displayImage work, not loadImage
            // work.
            holder.img_user_guard_head.setTag(null);
            holder.img_user_guard_head.setImageDrawable(null);
            holder.img_user_guard_head.setBackgroundResource(R.drawable.ms_common_def_header);
            holder.img_user_guard_head_mask.setVisibility(View.GONE);
            holder.img_user_guard_head_shadow.setVisibility(View.GONE);
            holder.mask2.setVisibility(View.GONE);
        }
        // Only the first three positions get a rank icon. Later positions have it cleared.
        if(getPosition(holder) == 0){
            // The first-place badge depends on watch_type: "1", "2" and "3" pick three coloured
            // variants. Any other value, including empty, falls back to the plain variant.
            if (!StringUtil.stringEmpty(userGuardInfo.getWatch_type())&&"1".equals(userGuardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one);
            } else if (!StringUtil.stringEmpty(userGuardInfo.getWatch_type())&&"2".equals(userGuardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_purple);
            } else if (!StringUtil.stringEmpty(userGuardInfo.getWatch_type())&&"3".equals(userGuardInfo.getWatch_type())) {
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
            } else{
                holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
            }
        }else if(getPosition(holder) == 1){
            holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_two);
        }else if(getPosition(holder) == 2){
            holder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_three);
        }else{
            // Resource 0 removes the background. Without this, a reused holder would keep the
            // badge from the top-three row it showed before.
            holder.img_user_guard_icon.setBackgroundResource(0);
        }
    }

    /**
     * This is an inner, non-static class so that its constructor can register the enclosing binder
     * as the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout guard_layout;
        private LinearLayout guard_item_id;
        private ImageView img_user_guard_head;
        private RoundImageView img_user_guard_head_shadow;
        private TextView img_user_guard_icon;
        private TextView tv_user_guard_qinmidu_title;
        private TextView tv_user_guard_du;
        private TextView tv_user_guard_name;
        private ImageView img_user_guard_head_mask;
        private ImageView mask2;

        ViewHolder(View itemView) {
            super(itemView);
            guard_layout = (RelativeLayout)itemView.findViewById(R.id.guard_layout);
            guard_item_id = (LinearLayout)itemView.findViewById(R.id.guard_item_id);
            // All rows share one listener. The row is told apart only by the tag set in
            // onBindViewHolder.
            guard_item_id.setOnClickListener(UserinfoGuardListBinder3.this);
            img_user_guard_head = (ImageView)itemView.findViewById(R.id.img_user_guard_head);
            img_user_guard_head_shadow = (RoundImageView)itemView.findViewById(R.id.img_user_guard_head_shadow);
            img_user_guard_icon = (TextView)itemView.findViewById(R.id.img_user_guard_icon);
            tv_user_guard_qinmidu_title = (TextView)itemView.findViewById(R.id.tv_user_guard_qinmidu_title);
            tv_user_guard_du = (TextView) itemView.findViewById(R.id.tv_user_guard_du);
            tv_user_guard_name = (TextView) itemView.findViewById(R.id.tv_user_guard_name);
            img_user_guard_head_mask = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask);
            mask2 = (ImageView) itemView.findViewById(R.id.img_user_guard_head_mask2);
        }
    }

    /**
     * There are three cases. An anonymous entry owned by the viewer gets a normal round avatar,
     * and only the second overlay is shown, with the stealth icon. An anonymous entry owned by
     * someone else shows the mystery mask and both overlays over a blurred, rounded avatar. A
     * non-anonymous entry hides every overlay and shows a round avatar.
     */
    public void viewGuardHeadPic(final UserGuardInfo guardInfo, final ImageView angel_head_img, RoundImageView img_user_guard_head_shadow, ImageView angel_head_img_mask, ImageView img_user_guard_head_shadow2){
        // The item itself is stored as the tag so the async callback below can compare identities.
        angel_head_img.setTag(guardInfo);
        if (guardInfo.getAnonymity().equals("1")) {
            angel_head_img_mask.setVisibility(View.VISIBLE);
            img_user_guard_head_shadow.setVisibility(View.VISIBLE);
            img_user_guard_head_shadow2.setVisibility(View.VISIBLE);
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img,userRoundOptions);
                angel_head_img_mask.setVisibility(View.GONE);
                img_user_guard_head_shadow.setVisibility(View.GONE);
                img_user_guard_head_shadow2.setBackgroundResource(R.drawable.stealth_icon);
            } else{
                angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);
                // loadImage is bound to no view, so the listener must set the bitmap itself.
                // Rebinding the row does not cancel this load.
                ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // This is a reference comparison. If the holder was rebound to another
                        // item, or its tag was cleared in the no-avatar path, the stale bitmap is
                        // discarded.
                        if (angel_head_img.getTag() != guardInfo) {
                            return;
                        }
                        // The bitmap is blurred with radius 35 first and then cut round, so the
                        // blur edges are hidden by the circle crop.
                        angel_head_img.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 35)));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

        } else {
            // A non-anonymous guard needs no overlays. They are hidden explicitly because a reused
            // row may have shown them.
            img_user_guard_head_shadow2.setVisibility(View.GONE);
            angel_head_img_mask.setVisibility(View.GONE);
            img_user_guard_head_shadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img,userRoundOptions);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.guard_item_id) {
            // This is the entry stored on the row container during binding. Only userid, avatar
            // and nickname are copied into the profile object.
            UserGuardInfo userInfo = (UserGuardInfo) v.getTag();
            UserBaseInfo userBaseInfo = new UserBaseInfo();
            userBaseInfo.setUserid(userInfo.getUserid());
            userBaseInfo.setAvatar(userInfo.getAvatar());
            userBaseInfo.setNickname(userInfo.getNickname());

            // Only an explicit "0", or the viewer's own entry, opens the profile. Any anonymity
            // value other than "0" blocks the tap for other users, while display treats only "1"
            // as anonymous.
            if ("0".equals(userInfo.getAnonymity()) || SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userInfo.getUserid())) {
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("distance", userBaseInfo.getDistance());
                // The detail activity gets the user id as a separate extra and also the whole
                // UserBaseInfo object under "userInfo".
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                v.getContext().startActivity(intent);
            }

        }

    }
}
