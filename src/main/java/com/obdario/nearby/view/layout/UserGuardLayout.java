/*
 * Binds one guardian entry into an inflated row: its title, friendliness value, name, avatar and a
 * rank icon. buildView must run before setValue, because setValue writes into the views that
 * buildView looks up. setValue also stores the entry, and the click listener reads it later to
 * open the user detail screen. Anonymous entries are handled in two places. Viewers other than the
 * guardian see a fixed placeholder name, a blurred avatar and no click action. The guardian
 * viewing their own entry gets the normal avatar with a stealth badge.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 天使守护布局
 */
public class UserGuardLayout extends BaseLayout{

    private ImageView img_user_guard_head,img_user_guard_head_mask,divider_line_one,mask2;
    private TextView img_user_guard_icon,tv_user_guard_qinmidu_title,tv_user_guard_du,tv_user_guard_name;
    private RelativeLayout guard_layout;
    private RoundImageView img_user_guard_head_shadow;
    /**
     * Circular avatar options for views the loader draws into directly, with the default header
     * shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Same as userRoundOptions but without the circle displayer. Used with loadImage, where the
     * listener gets the raw bitmap and rounds it itself after blurring.
     */
    private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Entry from the most recent successful setValue. The click listener reads it.
     */
    private UserGuardInfo userGuardInfo = null;

    public UserGuardLayout(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View buildView() {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_user_guard, null);
            guard_layout = (RelativeLayout) view.findViewById(R.id.guard_layout);
            img_user_guard_head = (ImageView) view.findViewById(R.id.img_user_guard_head);
            img_user_guard_head_shadow = (RoundImageView) view.findViewById(R.id.img_user_guard_head_shadow);
            divider_line_one = (ImageView) view.findViewById(R.id.divider_line_one);
            img_user_guard_icon = (TextView) view.findViewById(R.id.img_user_guard_icon);
            tv_user_guard_qinmidu_title = (TextView) view.findViewById(R.id.tv_user_guard_qinmidu_title);
            tv_user_guard_du = (TextView) view.findViewById(R.id.tv_user_guard_du);
            tv_user_guard_name = (TextView) view.findViewById(R.id.tv_user_guard_name);
            img_user_guard_head_mask = (ImageView) view.findViewById(R.id.img_user_guard_head_mask);
            mask2 = (ImageView) view.findViewById(R.id.img_user_guard_head_mask2);
            guard_layout.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * A null guardInfo returns at once and leaves the row and the stored entry as they were. index
     * picks the rank icon: 0 is first place, 1 and 2 have fixed icons, and any other index leaves
     * the icon unchanged.
     */
    public void setValue(UserGuardInfo guardInfo,int index) {
        if(guardInfo == null){
            return;
        }
        userGuardInfo = guardInfo;
        tv_user_guard_qinmidu_title.setText(userGuardInfo.getK_word());
        tv_user_guard_du.setText(userGuardInfo.getFriendly());
        // The placeholder name applies only when anonymity is "1" and the stored "userid"
        // preference differs from the guardian's id. Every other case, including the guardian
        // viewing themself, shows the real nickname in black.
        if(userGuardInfo.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userGuardInfo.getUserid())){
            tv_user_guard_name.setText("神秘人");
            tv_user_guard_name.setTextColor(Color.parseColor("#b785ea"));
        }else{
            tv_user_guard_name.setText(userGuardInfo.getNickname());
            tv_user_guard_name.setTextColor(Color.parseColor("#000000"));
        }

        // With no avatar URL, viewGuardHeadPic is skipped and the default header is set as the
        // background, not the image.
        if(!StringUtil.stringEmpty(guardInfo.getAvatar())){
            viewGuardHeadPic(guardInfo,img_user_guard_head,img_user_guard_head_shadow,img_user_guard_head_mask,mask2);
        }else{
            img_user_guard_head.setBackgroundResource(R.drawable.ms_common_def_header);
        }

       // Only first place varies by watch_type. "1", "2" and "3" pick the plain, purple and orange
       // angel icons, and any other value, including empty, picks the "no" icon. The divider is
       // hidden only for this row.
       if(index == 0){
           if(!StringUtil.stringEmpty(userGuardInfo.getWatch_type()) && "1".equals(userGuardInfo.getWatch_type())){
               img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one);
           }else if(!StringUtil.stringEmpty(userGuardInfo.getWatch_type()) && "2".equals(userGuardInfo.getWatch_type())){
               img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_purple);
           }else if(!StringUtil.stringEmpty(userGuardInfo.getWatch_type()) && "3".equals(userGuardInfo.getWatch_type())){
               img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
           }else{
               img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
           }

            divider_line_one.setVisibility(View.GONE);
        }else  if(index == 1){
            img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_two);
        }else if(index == 2){
            img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_three);
        }

    }

    /**
     * Opens the detail screen only when anonymity is "0" or the entry belongs to the current user.
     * Otherwise the click does nothing, so anonymous guardians cannot be opened by others. Relies
     * on setValue having stored a non-null entry first.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserBaseInfo userBaseInfo = new UserBaseInfo();
            userBaseInfo.setUserid(userGuardInfo.getUserid());
            userBaseInfo.setAvatar(userGuardInfo.getAvatar());
            userBaseInfo.setNickname(userGuardInfo.getNickname());
            if(userGuardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userGuardInfo.getUserid())){
                Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                intent.putExtra("distance", userBaseInfo.getDistance());
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                mContext.startActivity(intent);
            }

        }
    };

    /**
     * The anonymity check here does not repeat setValue's own-user check. The anonymous branch
     * first shows all three overlays, then narrows them depending on who is viewing.
     */
    public void viewGuardHeadPic(UserGuardInfo guardInfo, final ImageView angel_head_img, RoundImageView img_user_guard_head_shadow, ImageView angel_head_img_mask, final ImageView mask2) {

        if(guardInfo.getAnonymity().equals("1")){
            angel_head_img_mask.setVisibility(View.VISIBLE);
            img_user_guard_head_shadow.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            // Own anonymous entry: the real round avatar with the mask and shadow hidden. mask2
            // stays visible and shows the stealth icon, marking that the user is hidden from
            // others.
            if(guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))){
                ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img, userRoundOptions);
                angel_head_img_mask.setVisibility(View.GONE);
                img_user_guard_head_shadow.setVisibility(View.GONE);
                mask2.setBackgroundResource(R.drawable.stealth_icon);
            }else{
                // Another user's anonymous entry: the mask shows the mysterious icon, and the
                // avatar is fetched rather than displayed so it can be blurred before it is shown.
                angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);
                ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Blurs with radius 35, then crops to a circle. This replaces the circle
                        // displayer that userRoundOptions2 leaves out. Failures and cancellations
                        // leave the view unchanged.
                        angel_head_img.setImageBitmap( ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap,35)));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        }else{
            // Non-anonymous entry: all overlays are hidden so a reused row does not keep the masks
            // from an earlier anonymous entry.
            mask2.setVisibility(View.GONE);
            angel_head_img_mask.setVisibility(View.GONE);
            img_user_guard_head_shadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), angel_head_img, userRoundOptions);
        }
    }
}
