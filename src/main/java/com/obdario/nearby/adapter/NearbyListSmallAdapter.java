/*
 * Binds a list of UserBaseInfo records into rows of a small nearby-user list, one inflated row per
 * user, reusing rows through a ViewHolder kept in the view's tag. The owning screen supplies the
 * list and a FastCallBack, then steers rendering through public or setter state: show_tag picks
 * labels versus the middle block, fromIndex picks the "new user" versus "live" badge, and
 * selectIndex with isplay picks which row shows the voice-signature playing animation. getView
 * reads this state on every bind, so the owner must change it and then refresh the list. Taps on
 * the accost button and the voice-signature area go back to the owner through FastCallBack with
 * numeric codes.
 */
package com.obdario.nearby.adapter;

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
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.binder.NearbyLabelBinder;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A BaseAdapter that holds its data list by reference, so edits made by the owner to that
 * LinkedList show up on the next bind without copying.
 */
@Deprecated
public class NearbyListSmallAdapter extends BaseAdapter {
    private Context context;
    /**
     * Avatar options with rounded corners; used for the row head picture in getView.
     */
    private DisplayImageOptions userRoundOptions = null;
    /**
     * Same loading and caching settings as userRoundOptions but with no displayer, so images are
     * shown unshaped.
     */
    private DisplayImageOptions userRoundOptions2 = null;
    /**
     * Replaced by the constructor and resetData; getCount and getItem read it directly, so it must
     * not be null once the adapter is attached.
     */
    private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();
    /**
     * Row position whose voice signature is selected, or -1 for none; when -1, getView leaves both
     * sound icons as the recycled row last had them.
     */
    public int selectIndex = -1;
    private AnimationDrawable frameAnim;
    /**
     * When true, the row at selectIndex shows the looping play animation instead of the static
     * sound icon.
     */
    public Boolean isplay = false;
    /**
     * Filled once in the constructor from ParseServerInfo.
     */
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    /**
     * Receives row events: code 1 for accost, 100 and 101 for the voice signature.
     */
    FastCallBack fastCallBack;
    /**
     * A value of 1 shows the label strip and hides the middle block; any other value does the
     * reverse.
     */
    private int show_tag;
    /**
     * A value of 1 shows the "new registration" badge on the avatar; any other value shows the
     * "live" badge.
     */
    private int fromIndex = 0;
    private Map<String, String> medal = null;
    /**
     * Optional switches for medal and nobility icons and nickname colouring; null means no
     * override is applied.
     */
    private ShowIcon showIcon;

    /**
     * Builds both image option sets and loads the VIP, privilege and medal maps up front, so
     * getView does no parsing per row.
     */
    public NearbyListSmallAdapter(Context context, LinkedList<UserBaseInfo> data, FastCallBack fastCallBack) {
        this.context = context;
        this.data = data;
        // The builder is given two displayers; with Universal Image Loader's builder the later
        // call wins, so these avatars are drawn with 10 dp rounded corners.
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 10))).build();

        userRoundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        isplay = false;
        // A fresh parser is used only to fill the three lookup maps read below.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.fastCallBack = fastCallBack;
        medal = parseServerInfo.parseMedialMap();
    }

    public void setShow_tag(int show_tag) {
        this.show_tag = show_tag;
    }

    public void setIndex(int index) {
        this.fromIndex = index;
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    public List<UserBaseInfo> getData() {
        return data;
    }

    /**
     * Only swaps the reference; nothing here calls notifyDataSetChanged, so the list redraws only
     * when the caller does.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated and wired once; recycled rows reuse the holder from the tag, so
        // everything below the if/else must reset every piece of state a previous user could have
        // left.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with a null parent, so root layout params from the XML are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_small_userinfo, null);
            holder.nearby_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.nearby_living_img = (TextView)convertView.findViewById(R.id.orderTextView);
            holder.nearby_usernickname = (TextView) convertView.findViewById(R.id.user_name);
            holder.nearby_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.layout_middle_item = (RelativeLayout) convertView.findViewById(R.id.layout_middle_item);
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
            holder.user_medal =  (ImageView) convertView.findViewById(R.id.user_medal);
            holder.user_gold = (ImageView) convertView.findViewById(R.id.user_gold);
            holder.user_purple = (ImageView) convertView.findViewById(R.id.user_purple);
            holder.user_red = (ImageView) convertView.findViewById(R.id.user_red);
            holder.user_noble = (ImageView) convertView.findViewById(R.id.user_noble);
            holder.iv_accost = (ImageView) convertView.findViewById(R.id.iv_accost);

            // One shared listener serves every row; it finds the clicked user through the tag set
            // on iv_accost during binding.
            holder.iv_accost.setOnClickListener(mOnClickListener);
            // The label strip is a one-line flow layout, so labels that do not fit on the first
            // line are not shown.
            holder.recyclerView = (NestedBaseRecyclerView) convertView.findViewById(com.rensavio.im.R.id.recyclerView);
            //流式布局管理器
            FlowLayoutManager manager = new FlowLayoutManager();
            //最多显示一行
            manager.setShowLines(1);

            // Adds 5 dp spacing in both directions between labels; this runs only on inflation, so
            // recycled rows do not stack extra decorations.
            holder.recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 5)));
            holder.recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 5)));
            holder.recyclerView.setLayoutManager(manager);
            // The adapter is bound to the holder's own oldItems list, so binding later only
            // refills that list and notifies, without creating a new adapter.
            holder.adapter = new MultiTypeAdapter(holder.oldItems);
            holder.labelBinder = new NearbyLabelBinder();
            holder.adapter.register(UserBaseInfo.TabBean.class, holder.labelBinder);
            holder.recyclerView.setAdapter(holder.adapter);

            holder.user_vip = (ImageView) convertView.findViewById(R.id.user_vip);
            holder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
            ColorDrawable defaultColor = new ColorDrawable(Color.WHITE);
            ColorDrawable pressColor = new ColorDrawable(Color.parseColor("#fff444"));
            // Row background switches from white to the pressed colour while touched.
            holder.nearby_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(defaultColor, pressColor));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the accost button and the avatar first so a recycled row never briefly shows the
        // previous user's state.
        holder.iv_accost.setBackgroundResource(R.drawable.accosted_icon_00039);
        holder.nearby_userheadpic.setImageBitmap(null);
        final UserBaseInfo item = getItem(position);
        // Stores the user under the iv_accost id key so mOnClickListener can read it back on tap.
        holder.iv_accost.setTag(R.id.iv_accost, item);
        if (item != null) {
            // Top margin of the accost button depends on which layout mode is active, so it is
            // recalculated on every bind.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_accost.getLayoutParams();
            // Label mode: clears and refills the holder's item list from the user's base info,
            // then notifies, because the holder and its adapter are reused across users.
            if (show_tag == 1) {
                holder.layout_middle_item.setVisibility(View.GONE);
                if (item.getBaseinfo() != null && item.getBaseinfo().size() > 0) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.oldItems.clear();
                    holder.oldItems.addAll(item.getBaseinfo());
                    holder.adapter.notifyDataSetChanged();
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                }

                // Label mode lifts the accost button to 6 dp from the top; the other mode uses 4
                // dp.
                params.topMargin = AppTool.dip2px(ApplicationBase.ctx, 6);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.layout_middle_item.setVisibility(View.VISIBLE);

                params.topMargin = AppTool.dip2px(ApplicationBase.ctx, 4);
            }
            holder.iv_accost.setLayoutParams(params);

            // Looks up when the signed-in user (by the stored "userid") last accosted this row's
            // user.
            long accost_ts = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getAccostTimestamp(item.getUserid());
            // Expiry window in milliseconds, 43200000 (12 hours) when no "accost_expired" value is
            // stored.
            long accost_delay = AppData.getLongData("accost_expired", 43200000);
            // Example: accosted one hour ago gives diff_ts 3600000, which is below 43200000, so
            // the accosted icon is shown; after 13 hours the default icon returns.
            long diff_ts = System.currentTimeMillis() - accost_ts;
            //搭讪过期后搭讪按钮恢复原状
            if (diff_ts > accost_delay) {
                holder.iv_accost.setImageResource(R.drawable.accosted_icon_00039);
            }
            else {
                holder.iv_accost.setImageResource(R.drawable.accosted_icon_00086);
            }

            // Only the value "1" shows the verified-photo mark; "0" and any other value hide it.
            if (item.getAvatar_verify().equals("0")) {
                holder.yourself_photo_point.setVisibility(View.GONE);
            } else if (item.getAvatar_verify().equals("1")) {
                holder.yourself_photo_point.setVisibility(View.VISIBLE);
                holder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.yourself_photo_point.setVisibility(View.GONE);
            }
            // With no avatar URL, the default picture is set as the background while the image
            // stays cleared from above.
            if (!StringUtil.stringEmpty(item.getAvatar())) {
                ImageLoader.getInstance().displayImage(item.getAvatar(), holder.nearby_userheadpic, userRoundOptions);
            } else{
                holder.nearby_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            //新加用户标签显示
            if (fromIndex == 1) {
                //新注册
                if (!StringUtil.stringEmpty(item.getIsnew()) && "1".equals(item.getIsnew())) {
                    // Builds the badge by drawing the marker drawable at its own size, drawing the
                    // rounded shape at that same width and height, and fusing the two bitmaps;
                    // this is done on each bind of a matching row.
                    holder.nearby_living_img.setVisibility(View.VISIBLE);
                    Bitmap deimg = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new), 0, 0);
                    Bitmap deimg1 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), deimg.getWidth(), deimg.getHeight());
                    Bitmap zf = ImageUtils.createFusionBitmap(deimg, deimg1);
                    holder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), zf));
                } else {
                    holder.nearby_living_img.setVisibility(View.GONE);
                }
            } else {
                //直播中
                if (!StringUtil.stringEmpty(item.getIsliveing()) && "1".equals(item.getIsliveing())) {
                    holder.nearby_living_img.setVisibility(View.VISIBLE);

                    // Same fused-badge construction as the new-user case, using the live marker
                    // instead.
                    Bitmap deimg = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark), 0, 0);
                    Bitmap deimg1 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), deimg.getWidth(), deimg.getHeight());
                    Bitmap zf = ImageUtils.createFusionBitmap(deimg, deimg1);
                    holder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), zf));
                    // Live users get a distinct signature text colour; the else branch restores
                    // the default so a recycled row does not keep it.
                    holder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.nearbu_liveing_sign_textcolor));
                } else {
                    holder.nearby_living_img.setVisibility(View.GONE);
                    holder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.defaultcolor));
                }
            }

            //个性签名
            if (!StringUtil.stringEmpty(item.getSigntext())) {
                holder.nearby_usersigntext.setText(item.getSigntext());
            } else{
                holder.nearby_usersigntext.setText("");
            }

            // Counts the icons beside the nickname to limit its width; only the nobility icon adds
            // to it here.
            int iconCount = 0;

            //icon 勋章
            holder.user_medal.setVisibility(View.GONE);
            // The medal icon is always hidden and cleared on bind.
            holder.user_medal.setImageBitmap(null);

            //icon 贵族
            if (StringUtil.stringNotEmpty(item.getNobility_level()) && !"0".equals(item.getNobility_level())) {
                holder.user_noble.setVisibility(View.VISIBLE);
                CommonUtils.loadNobleImage(context, holder.user_noble, item.getNobility_level());

                if (showIcon != null && showIcon.getNickname_red() != 0) {
                    // When showIcon asks for red nicknames, the nobility level and showIcon's red
                    // threshold decide the colour, with black passed as the fallback.
                    CommonUtils.canLoadNobleTvColor("#000000", holder.nearby_usernickname, item.getNobility_level(), showIcon.getRed_nobility_level());
                } else {
                    holder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
                }
                iconCount++;
            } else {
                holder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
                holder.user_noble.setVisibility(View.GONE);
            }

            //设置用户昵称最大长度
            if (iconCount == 1) {
                // Fewer characters fit when icons share the line: one icon limits the nickname to
                // 11 ems, none to 12.
                holder.nearby_usernickname.setMaxEms(11);
            } else if (iconCount == 2) {
                holder.nearby_usernickname.setMaxEms(9);
            } else {
                holder.nearby_usernickname.setMaxEms(12);
            }

            //用户昵称
            if (!StringUtil.stringEmpty(item.getNickname())) {
                holder.nearby_usernickname.setText(item.getNickname());
            } else{
                holder.nearby_usernickname.setText("");
            }

            if(!StringUtil.stringEmpty(item.getAge())){
                holder.nearby_userage.setText(item.getAge());
            }else{
                holder.nearby_userage.setText("");
            }

            //地标
            if(!StringUtil.stringEmpty(item.getDistance())){
                // Distance is preferred; last login time is shown only when distance is empty, and
                // blank text when both are empty.
                holder.nearby_userlastlogintime.setText(item.getDistance());
            }else if(!StringUtil.stringEmpty(item.getLastlogin())){
                holder.nearby_userlastlogintime.setText(item.getLastlogin());
            }else{
                holder.nearby_userlastlogintime.setText("");
            }


            //性别
            if(!StringUtil.stringEmpty(item.getGender())){
                // "1" uses the male icon, "2" the female icon; "3", any other value or an empty
                // gender clears the background.
                if(item.getGender().equals("3")){
                    holder.nearby_ll_user_sex.setBackgroundDrawable(null);
                }else if(item.getGender().equals("1")){//male gender 1 blue
                    holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                }else if(item.getGender().equals("2")){//female gender 2 red
                    holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                }else{
                    holder.nearby_ll_user_sex.setBackgroundDrawable(null);
                }
            }else{
                holder.nearby_ll_user_sex.setBackgroundDrawable(null);
            }

        }

        // The voice-signature block shows only when the user has a sound signature.
        if (item != null && !StringUtil.stringEmpty(item.getSignsound())) {
            holder.rl_user_signsound.setVisibility(View.VISIBLE);

            String sst = item.getSignsoundtime();
            ViewGroup.LayoutParams lp = holder.rl_user_signsound.getLayoutParams();
            // Widens the sound block for durations of three or more characters; for example "9"
            // uses the normal width and "120" the expanded one.
            if (sst == null || sst.length() < 3) {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width);
            } else {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
            }
            holder.rl_user_signsound.setLayoutParams(lp);

            if (!StringUtil.stringEmpty(item.getSignsoundtime())) {
                holder.tv_signsound.setVisibility(View.VISIBLE);
                // Formats the duration into the string resource; the text is hidden when the
                // duration is empty.
                holder.tv_signsound.setText(context.getString(R.string.format_audio_sign_text, sst));
            } else {
                holder.tv_signsound.setVisibility(View.GONE);
            }

        } else {
            holder.rl_user_signsound.setVisibility(View.GONE);
        }

        // Only the selected row while isplay is true shows the animation; every other row gets the
        // static icon back, which undoes an animation left in a recycled row.
        if(selectIndex != -1){
            if(selectIndex == position){
                if (isplay) {
                    holder.nearby_usersignsound.setVisibility(View.GONE);
                    holder.nearby_usersignsoundanim.setVisibility(View.VISIBLE);
                    // A new AnimationDrawable is loaded for each bind and set to loop, so it keeps
                    // running until the row is rebound.
                    AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
                    frameAnim.setOneShot(false);
                    holder.nearby_usersignsoundanim.setBackgroundDrawable(frameAnim);
                    frameAnim.start();
                } else {
                    holder.nearby_usersignsound.setVisibility(View.VISIBLE);
                    holder.nearby_usersignsoundanim.setVisibility(View.GONE);
                }
            }else{
                holder.nearby_usersignsound.setVisibility(View.VISIBLE);
                holder.nearby_usersignsoundanim.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind so it captures this row's holder, item and position.
        holder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing 101 or 100 from the animation view's visibility lets the owner know
                // whether this row is currently playing.
                switch (view.getId()) {
                    case R.id.rl_user_signsound:
                        // 101: sound animation is playing, 100: start playing the sound
                        if(holder.nearby_usersignsoundanim.getVisibility() == View.VISIBLE){
                            fastCallBack.callback(101, item, position, 0);
                        }else{
                            fastCallBack.callback(100, item, position, 0);
                        }
                        break;
                }
            }
        });
        // Applied last so showIcon can hide the medal and nobility icons regardless of what the
        // branches above set.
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
     * Cached child views of one row, stored in the row's tag.
     */
    public class ViewHolder {
        public RelativeLayout layout_middle_item;
        public ImageView nearby_userheadpic;
        public TextView nearby_living_img;//header image live sign
        public ImageView nearby_userlevel1;
        public ImageView nearby_userlevel2;
        public TextView nearby_usernickname;
        public RelativeLayout nearby_ll_user_sex;
        public TextView nearby_userage;
        public FrameLayout nearby_fl_signsound;
        public ImageView nearby_usersignsound;
        public ImageView nearby_usergoldcoin;
        public ImageView nearby_usersignsoundanim;
        public TextView tv_signsound;
        public TextView tv_user_goldcoin;
        public TextView nearby_userlastlogintime;
        public LinearLayout nearby_item_layout;
        public TextView nearby_usersigntext;
        public RelativeLayout nearby_user_level;
        public ImageView nearby_iv_user_level1,nearby_iv_user_level2;
        public TextView nearby_bottom_line;
        public ImageView yourself_photo_point;
        public ImageView user_vip;
        public ImageView user_medal;
        public ImageView user_gold;
        public ImageView user_purple;
        public ImageView user_red;
        public ImageView user_noble;
        public RelativeLayout rl_user_signsound;
        public ImageView iv_accost;
        public NestedBaseRecyclerView recyclerView;
        /**
         * The label adapter, binder and item list belong to one row and are reused for each user
         * bound into it.
         */
        MultiTypeAdapter adapter;
        NearbyLabelBinder labelBinder;
        Items oldItems = new Items();
    }

    /**
     * Stops the animation, recycles every bitmap frame and detaches callbacks from each frame and
     * the drawable, after which those frame bitmaps cannot be drawn again.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable animFrame = animationDrawable.getFrame(i);
                if (animFrame instanceof BitmapDrawable) {
                    ((BitmapDrawable) animFrame).getBitmap().recycle();
                }
                animFrame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
        System.gc();
    }

    /**
     * Shared by every row's accost button; the user comes from the view tag, so the row must be
     * bound before a tap.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_accost:
                    // Plays the accost animation from XML on the tapped button and clears its
                    // animation when finished, while the callback below fires right away.
                    AnimationDrawableUtils.animateRawManuallyFromXML(
                            R.drawable.list_accosted,
                            (ImageView) v,
                            null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ImageView) v).clearAnimation();
                                }
                            });
                    // Reads the user stored during getView under the iv_accost key.
                    UserBaseInfo userBaseInfo = (UserBaseInfo) v.getTag(R.id.iv_accost);
                    if (fastCallBack != null) {
                        // 1: accost
                        fastCallBack.callback(1, userBaseInfo);
                    }
                    break;
            }
        }
    };

}
