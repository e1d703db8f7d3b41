/*
 * Binds a list of UserBaseInfo records to rows of the item_myfriend_small_userinfo layout: the
 * avatar, nickname, age, distance, signature text, gender icon, noble badge and voice-signature
 * block. Each row also gets an alphabetical header from contactPinyinFistLetter. Row views are
 * recycled through ViewHolder, so every bind resets the state it changes. The caller steers what
 * is drawn through setIndex (new-friend badge or live badge), setShowIcon (hides the medal and
 * noble badges), and the public selectIndex/isplay fields (which row animates its voice
 * signature). Taps on the greet button and on the voice block go to the FastCallBack passed to the
 * constructor, with action codes 1, 100 and 101.
 */
package com.obdario.chat.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.dialog.DialogsMenuListListAdapter;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyFriendListSmallAdapter extends BaseAdapter {

    /**
     * Avatar options; in the Universal Image Loader builder the later displayer() call replaces
     * the earlier one, so avatars drawn with these options get 10 dp rounded corners rather than a
     * circle.
     */
    private DisplayImageOptions userRoundOptions = null;        //图片圆角的设置,用于头像
    /**
     * Same caching, placeholder and scaling as userRoundOptions but with no displayer set.
     */
    private DisplayImageOptions userRoundOptions2 = null;
    /**
     * Backing list shared with the caller by reference; getCount, getItem and the neighbour checks
     * for letter headers all read this same list.
     */
    private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();
    private Context context;
    private ShowIcon showIcon;                    //是否显示用户状态图标
    private AnimationDrawable frameAnim;
    /**
     * Position of the row whose voice-signature state is shown; -1 means no row is selected and
     * getView leaves the play icon and animation views alone.
     */
    public int selectIndex = -1;
    /**
     * Only read for the row at selectIndex: true shows the looping play animation, false shows the
     * static sound icon.
     */
    public Boolean isplay = false;
    FastCallBack fastCallBack;
    /**
     * VIP badge images keyed by string, loaded once in the constructor from ParseServerInfo.
     */
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    /**
     * 1 makes getView show the "new" badge driven by getIsnew; any other value shows the live
     * badge driven by getIsliveing and also recolors the signature text.
     */
    private int fromIndex = 0;
    /**
     * Medal map loaded once in the constructor through parseMedialMap.
     */
    private Map<String, String> medal = null;    //勋章key-value

    /**
     * @param context
     * @param data    数据
     */
    public MyFriendListSmallAdapter(Context context, LinkedList<UserBaseInfo> data, FastCallBack fastCallBack) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next redraw.
        this.context = context;
        this.data = data;
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 10))).build();


        userRoundOptions2 = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        isplay = false;
        // A single parser instance supplies all three lookup maps; they are read once here and not
        // refreshed for the adapter's lifetime.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.fastCallBack = fastCallBack;
        medal = parseServerInfo.parseMedialMap();
    }

    /**
     * Takes effect on rows bound afterwards; rows already on screen keep their badge until they
     * are bound again.
     */
    public void setIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Returns the live backing list, not a copy; edits through it change what the adapter shows.
     */
    public List<UserBaseInfo> getData() {
        return data;
    }

    /**
     * Only swaps the reference; as with any BaseAdapter, the list view redraws only after
     * notifyDataSetChanged is called.
     */
    public void resetData(LinkedList<UserBaseInfo> data) {
        this.data = data;
    }

    @Override

    public int getCount() {
        return data.size();
    }

    @Override
    public UserBaseInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    /**
     * Caches the row's child views once per inflated row so recycled rows skip findViewById;
     * instances live in the row's tag.
     */
    public class ViewHolder {
        public ImageView nearby_userheadpic;
        public TextView nearby_living_img;
        public TextView nearby_usernickname;
        public FrameLayout nearby_fl_signsound;
        public ImageView nearby_usersignsound;
        public ImageView nearby_usersignsoundanim; // 签名语音动画显示
        public ImageView nearby_userlevel1;                //用户头衔1
        public ImageView nearby_userlevel2;                //用户头衔2
        public ImageView nearby_usergoldcoin;
        public RelativeLayout nearby_ll_user_sex;            //用于设置用户的性别
        public TextView nearby_userage;
        public TextView nearby_userlastlogintime;
        public LinearLayout nearby_item_layout;        //或许点击使其获得相应的状态
        public TextView nearby_usersigntext;
        public RelativeLayout nearby_user_level;
        public ImageView nearby_iv_user_level1;
        public ImageView nearby_iv_user_level2;
        public TextView nearby_bottom_line;
        public TextView tv_user_goldcoin;
        public TextView tv_signsound;
        public ImageView yourself_photo_point;
        public ImageView user_medal;            //勋章
        public ImageView user_vip;        //VIp
        public RelativeLayout rl_user_signsound;        //声音签名
        public ImageView user_noble;
        public ImageView user_gold;
        public ImageView user_purple;
        public ImageView user_red;
        public ImageView iv_accost;//招呼按钮
        public TextView contactlist_letter_textview;    //字母分类显示

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a fresh row. All lookups, the greet listener and the selector
        // background are set up only here because they stay valid when the row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myfriend_small_userinfo, null);

            holder.nearby_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.nearby_living_img = (TextView) convertView.findViewById(R.id.orderTextView);
            holder.nearby_usernickname = (TextView) convertView.findViewById(R.id.user_name);
            holder.nearby_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.nearby_userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.nearby_fl_signsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
            holder.nearby_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
            holder.nearby_usergoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
            holder.nearby_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
            holder.nearby_userlastlogintime = (TextView) convertView.findViewById(R.id.tv_last_logintime);
            holder.nearby_item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.nearby_usersigntext = (TextView) convertView.findViewById(R.id.tv_signtext);
            holder.nearby_user_level = (RelativeLayout) convertView.findViewById(R.id.user_level);
            holder.nearby_iv_user_level1 = (ImageView) convertView.findViewById(R.id.iv_user_level1);
            holder.nearby_iv_user_level2 = (ImageView) convertView.findViewById(R.id.iv_user_level2);
            holder.nearby_bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
            holder.tv_user_goldcoin = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
            holder.tv_signsound = (TextView) convertView.findViewById(R.id.tv_signsound);
            holder.yourself_photo_point = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
            holder.user_medal = (ImageView) convertView.findViewById(R.id.user_medal);
            holder.user_gold = (ImageView) convertView.findViewById(R.id.user_gold);
            holder.user_purple = (ImageView) convertView.findViewById(R.id.user_purple);
            holder.user_red = (ImageView) convertView.findViewById(R.id.user_red);
            holder.user_noble = (ImageView) convertView.findViewById(R.id.user_noble);
            holder.iv_accost = (ImageView) convertView.findViewById(R.id.iv_accost);
            // One shared listener serves every row; it finds its user through the view tag set
            // further down.
            holder.iv_accost.setOnClickListener(this.mOnClickListener);
            holder.contactlist_letter_textview = (TextView) convertView.findViewById(R.id.contactlist_letter_textview);
            holder.user_vip = (ImageView) convertView.findViewById(R.id.user_vip);
            holder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
            ColorDrawable d1 = new ColorDrawable(Color.WHITE);
            ColorDrawable d2 = new ColorDrawable(Color.parseColor("#fff444"));
            // Builds a state-dependent background from a white and a yellow ColorDrawable, so the
            // row changes color by state without any per-bind work.
            holder.nearby_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(d1, d2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may still show the greeted frame of the previous click animation, so the
        // greet icon is reset on every bind.
        holder.iv_accost.setBackgroundResource(R.drawable.accosted_icon_00039);
        // Clears the previous user's avatar before the async load so a reused row does not briefly
        // show the wrong face.
        holder.nearby_userheadpic.setImageBitmap(null);
        final UserBaseInfo item = getItem(position);
        // Stores the bound user under the iv_accost id key; mOnClickListener reads it back with
        // the same key, which ties a tap to the row's current user rather than the one it was
        // inflated for.
        holder.iv_accost.setTag(R.id.iv_accost, item);
        if (item != null) {
            // "1" shows the certified mark; "0" and any other value hide it.
            if (item.getAvatar_verify().equals("0")) {
                holder.yourself_photo_point.setVisibility(View.GONE);
            } else if (item.getAvatar_verify().equals("1")) {
                holder.yourself_photo_point.setVisibility(View.VISIBLE);
                holder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.yourself_photo_point.setVisibility(View.GONE);
            }
            // Only non-empty URLs go to ImageLoader; otherwise the default header is set as the
            // background, while the image bitmap stays cleared from the reset above.
            if (!StringUtil.stringEmpty(item.getAvatar())) {
                ImageLoader.getInstance().displayImage(item.getAvatar(), holder.nearby_userheadpic, this.userRoundOptions);
            } else {
                holder.nearby_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // fromIndex 1 picks the new-friend badge; the else branch handles live users and also
            // sets the signature text color, which the new-friend branch leaves as it was.
            if (fromIndex == 1) {
                if (!StringUtil.stringEmpty(item.getIsnew()) && "1".equals(item.getIsnew())) {
                    holder.nearby_living_img.setVisibility(View.VISIBLE);
                    // Composes the badge: the new-friend drawable is turned into a bitmap, the
                    // rounded-rectangle shape is drawn at that bitmap's exact width and height,
                    // and createFusionBitmap merges the two into one background.
                    Bitmap anotherBitmap = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new), 0, 0);
                    Bitmap base = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),
                            anotherBitmap.getWidth(), anotherBitmap.getHeight());
                    holder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ImageUtils.createFusionBitmap(anotherBitmap, base)));
                } else {
                    holder.nearby_living_img.setVisibility(View.GONE);
                }
            } else {
                // Same composition as the new-friend badge but with the live-list mark, plus a
                // distinct signature color for live users that the else branch switches back to
                // the default.
                if (!StringUtil.stringEmpty(item.getIsliveing()) && "1".equals(item.getIsliveing())) {//是直播中用户
                    holder.nearby_living_img.setVisibility(View.VISIBLE);
                    Bitmap anotherBitmap = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark), 0, 0);
                    Bitmap base = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),
                            anotherBitmap.getWidth(), anotherBitmap.getHeight());
                    holder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ImageUtils.createFusionBitmap(anotherBitmap, base)));
                    holder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.nearbu_liveing_sign_textcolor));
                } else {
                    holder.nearby_living_img.setVisibility(View.GONE);
                    holder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.defaultcolor));
                }
            }

            if (!StringUtil.stringEmpty(item.getSigntext())) {
                holder.nearby_usersigntext.setText(item.getSigntext());
            } else {
                holder.nearby_usersigntext.setText("");
            }

            // Counts badges shown beside the nickname so the name's width limit can shrink to fit
            // them.
            int ttt = 0;
            // The medal view is always hidden and cleared here; no later step in getView shows it
            // again.
            holder.user_medal.setVisibility(View.GONE);
            holder.user_medal.setImageBitmap(null);
            // A non-empty level other than "0" shows the noble badge and lets CommonUtils color
            // the nickname; otherwise the name is forced back to black so a recycled row loses the
            // previous noble color.
            if (StringUtil.stringNotEmpty(item.getNobility_level()) && !"0".equals(item.getNobility_level())) {
                holder.user_noble.setVisibility(View.VISIBLE);
                CommonUtils.loadNobleImage(context, holder.user_noble, item.getNobility_level());
                CommonUtils.loadNobleTextViewColor("#000000", holder.nearby_usernickname, item.getNobility_level());
                ttt++;
            } else {
                holder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
                holder.user_noble.setVisibility(View.GONE);
            }
            // Worked example: nobility level "3" makes ttt 1, so the name is limited to 11 ems;
            // level "0" or empty leaves ttt 0 and the limit is 12.
            if (ttt == 1) {
                holder.nearby_usernickname.setMaxEms(11);
            } else if (ttt == 2) {
                holder.nearby_usernickname.setMaxEms(9);
            } else {
                holder.nearby_usernickname.setMaxEms(12);
            }
            if (!StringUtil.stringEmpty(item.getNickname())) {
                holder.nearby_usernickname.setText(item.getNickname());
            } else {
                holder.nearby_usernickname.setText("");
            }

            if (!StringUtil.stringEmpty(item.getAge())) {//用户年龄显示
                holder.nearby_userage.setText(item.getAge());
            } else {
                holder.nearby_userage.setText("");
            }

            if (!StringUtil.stringEmpty(item.getDistance())) {
                holder.nearby_userlastlogintime.setText(item.getDistance());
            } else {
                holder.nearby_userlastlogintime.setText("");
            }
            // A header letter is shown only when this row's letter differs from the one above. For
            // letters A, A, B, row 0 shows "A" (the first row always does), row 1 hides it, and
            // row 2 shows "B".
            if (position - 1 >= 0) {
                if (data.get(position).contactPinyinFistLetter.equals(data.get(position - 1).contactPinyinFistLetter)) {
                    holder.contactlist_letter_textview.setVisibility(View.GONE);
                } else {
                    holder.contactlist_letter_textview.setVisibility(View.VISIBLE);
                }
            } else {
                holder.contactlist_letter_textview.setVisibility(View.VISIBLE);
            }
            holder.contactlist_letter_textview.setText(data.get(position).contactPinyinFistLetter);
            // The divider shows only when the next row shares this row's letter. For A, A, B, row
            // 0 shows it, row 1 hides it because the next letter differs, and row 2 hides it as
            // the last row.
            if (position + 1 < data.size()) {
                if (data.get(position + 1).contactPinyinFistLetter.equals(data.get(position).contactPinyinFistLetter)) {
                    holder.nearby_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    holder.nearby_bottom_line.setVisibility(View.GONE);
                }
            } else {
                holder.nearby_bottom_line.setVisibility(View.GONE);
            }

            // "1" gives the male icon and "2" the female icon; "3", any other value and empty
            // clear the background.
            if (!StringUtil.stringEmpty(item.getGender())) {
                if (item.getGender().equals("3")) {
                    holder.nearby_ll_user_sex.setBackgroundDrawable(null);
                } else if (item.getGender().equals("1")) {
                    holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (item.getGender().equals("2")) {
                    holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                } else {
                    holder.nearby_ll_user_sex.setBackgroundDrawable(null);
                }

            } else {
                holder.nearby_ll_user_sex.setBackgroundDrawable(null);
            }

        }
        // The voice block is shown only when a signature sound exists, and its width depends on
        // the length of the duration text.
        if (!StringUtil.stringEmpty(item.getSignsound())) {
            holder.rl_user_signsound.setVisibility(View.VISIBLE);
            String sst = item.getSignsoundtime();
            ViewGroup.LayoutParams para = holder.rl_user_signsound.getLayoutParams();
            // A duration string shorter than three characters, such as "12", or a null one keeps
            // the normal width; "120" or longer takes the expanded width so the label fits.
            para.width = context.getResources().getDimensionPixelSize(sst == null || sst.length() < 3 ?
                    R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width);
            holder.rl_user_signsound.setLayoutParams(para);

            if (!StringUtil.stringEmpty(item.getSignsoundtime())) {
                holder.tv_signsound.setVisibility(View.VISIBLE);
                holder.tv_signsound.setText(context.getString(R.string.format_audio_sign_text, sst));
            } else {
                holder.tv_signsound.setVisibility(View.GONE);
            }

        } else {
            holder.rl_user_signsound.setVisibility(View.GONE);
        }
        // Only the selected row can show the animation; every other row is reset to the static
        // icon, so a recycled row that was animating stops showing it.
        if (selectIndex != -1) {
            if (selectIndex == position) {
                if (isplay) {
                    holder.nearby_usersignsound.setVisibility(View.GONE);
                    holder.nearby_usersignsoundanim.setVisibility(View.VISIBLE);
                    // Fetches the list_signsound_play drawable on each bind, sets it to loop and
                    // starts it on the row's animation view.
                    AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources()
                            .getDrawable(R.drawable.list_signsound_play);
                    frameAnim.setOneShot(false);
                    holder.nearby_usersignsoundanim.setBackgroundDrawable(frameAnim);
                    frameAnim.start();
                } else {
                    holder.nearby_usersignsound.setVisibility(View.VISIBLE);
                    holder.nearby_usersignsoundanim.setVisibility(View.GONE);
                }
            } else {
                holder.nearby_usersignsound.setVisibility(View.VISIBLE);
                holder.nearby_usersignsoundanim.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind so it captures this bind's holder, item and
        // position.
        holder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rl_user_signsound) {
                    // The visible animation view decides the code: 101 is sent while the animation
                    // shows, 100 otherwise, each with the item and its position.
                    if (holder.nearby_usersignsoundanim.getVisibility() == View.VISIBLE) {
                        fastCallBack.callback(101, item, position, 0);
                    } else {
                        fastCallBack.callback(100, item, position, 0);
                    }
                }
            }
        });

        // Runs last so the caller's switches override what earlier steps showed: 0 from getMingren
        // hides the medal and 0 from getNobility hides the noble badge. A null showIcon leaves
        // both as set above.
        if (showIcon != null) {
            if (showIcon.getMingren() == 0) {
                holder.user_medal.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                holder.user_noble.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Stops ad, recycles the bitmap of each BitmapDrawable frame and detaches every frame's
     * callback and then ad's own, so none of them keeps a reference to the view. A null ad skips
     * straight to the GC request.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable ad) {
        if (ad != null) {
            ad.stop();
            for (int i = 0; i < ad.getNumberOfFrames(); i++) {
                Drawable frame = ad.getFrame(i);

                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            ad.setCallback(null);
        }
        System.gc();
    }

    /**
     * Shared by every row's greet button; the row's user comes from the tag set during getView,
     * not from a captured variable.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.iv_accost) {
                // Plays list_accosted on the tapped view and passes a Runnable that clears the
                // view's animation; when that Runnable runs is decided by AnimationDrawableUtils.
                AnimationDrawableUtils.animateRawManuallyFromXML(
                        R.drawable.list_accosted, (ImageView) v, null, new Runnable() {

                            @Override
                            public void run() {
                                ((ImageView) v).clearAnimation();
                            }
                        });
                UserBaseInfo item = (UserBaseInfo) v.getTag(R.id.iv_accost);
                // Reports action code 1 with the tagged user; with no callback the tap only plays
                // the animation.
                if (fastCallBack != null) {
                    fastCallBack.callback(1, (UserBaseInfo) item);
                }
            }
        }
    };
}
