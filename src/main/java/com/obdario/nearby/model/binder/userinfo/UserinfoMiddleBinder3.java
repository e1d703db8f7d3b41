/*
 * Renders one row of a user profile's middle section in a RecyclerView through the MultiType
 * ItemViewBinder contract, picking what the row shows from the runtime type of the bound item: a
 * live, noble, family, username or avatar-verification bean. onCreateViewHolder inflates one
 * shared layout for every type. onBindViewHolder first hides and clears each optional widget, then
 * shows only those the bean's type needs, and stores the bean as the tag of the middle area. The
 * binder itself is the click and long-click listener: onClick uses that tag only to choose a
 * branch, and takes the user data it acts on from the hosting UserInfoDetailActivity.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.dorrerel.http.NetState;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户详情
 */
public class UserinfoMiddleBinder3 extends ItemViewBinder<Object, UserinfoMiddleBinder3.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    /**
     * Holds every widget any of the five row types may use, so one layout serves all of them and
     * onBindViewHolder only toggles visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoItemTitleView3 userinfoItemTitleView;
        View view_divider;
        ImageView iv_enter_icon;
        TextView tv_username;
        LinearLayout ll_avatar_verify;
        TextView tv_avatar_verify;
        ImageView iv_avatar_verify;
        RelativeLayout rel_middle;
        RelativeLayout rel_family;
        RelativeLayout rel_family_show;
        LinearLayout ll_live;
        ImageView iv_logo;
        TextView tv_live_level;
        TextView tv_tips;
        ImageView iv_live_icon;
        TextView tv_noble_icon;
        TextView tv_noble_not_open;
        TextView tv_family_not_join;
        TextView tv_family_name;
        ImageView iv_family_grade_small;

        /**
         * Looks each widget up once per inflated row; the lookups assume the layout contains every
         * id, including the two taken from other modules' resource classes.
         */
        ViewHolder(View view) {
            super(view);
            userinfoItemTitleView = (UserinfoItemTitleView3) view.findViewById(R.id.userinfoItemTitleView);
            view_divider = (View) view.findViewById(R.id.view_divider);
            iv_enter_icon = (ImageView) view.findViewById(R.id.iv_enter_icon);
            tv_username = view.findViewById(R.id.tv_username);
            ll_avatar_verify = view.findViewById(R.id.ll_avatar_verify);
            tv_avatar_verify = view.findViewById(R.id.tv_avatar_verify);
            iv_avatar_verify = view.findViewById(R.id.iv_avatar_verify);
            rel_middle = view.findViewById(R.id.rel_middle);
            // Registers the enclosing binder, not a per-row listener, so onClick must tell rows
            // apart by the view's tag rather than by captured state.
            rel_middle.setOnClickListener(UserinfoMiddleBinder3.this);
            rel_family = view.findViewById(R.id.rel_family);
            rel_family_show = view.findViewById(R.id.rel_family_show);
            ll_live = view.findViewById(R.id.ll_live);
            iv_logo = view.findViewById(R.id.iv_logo);
            tv_live_level = view.findViewById(R.id.tv_live_level);
            // This id comes from a different module's R class than the other widgets, so it must
            // exist in the merged resources that the inflated layout uses.
            tv_tips = (TextView) view.findViewById(com.rensavio.im.R.id.tv_tips);
            iv_live_icon = view.findViewById(R.id.iv_live_icon);
            tv_noble_icon = view.findViewById(com.talraro.jy.R.id.tv_noble_icon);
            tv_noble_not_open = view.findViewById(R.id.tv_noble_not_open);
            tv_family_not_join = view.findViewById(R.id.tv_family_not_join);
            tv_family_name = view.findViewById(R.id.tv_family_name);
            iv_family_grade_small = view.findViewById(R.id.iv_family_grade_small);
        }
    }

    /**
     * Inflates without attaching to the parent because RecyclerView adds the row view itself;
     * attaching here would add it twice.
     */
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_userinfoheader_middle3, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Holders are recycled between row types, so every optional widget, the tip text and colour,
     * the title, the long-click listener and the tag are reset before the type-specific branch
     * shows what it needs.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, Object item) {
        holder.ll_live.setVisibility(View.GONE);
        holder.rel_family.setVisibility(View.GONE);
        holder.rel_family_show.setVisibility(View.GONE);
        holder.tv_family_not_join.setVisibility(View.GONE);
        holder.tv_noble_icon.setVisibility(View.GONE);
        holder.tv_noble_not_open.setVisibility(View.GONE);
        holder.iv_enter_icon.setVisibility(View.GONE);
        holder.tv_username.setVisibility(View.GONE);
        holder.iv_logo.setVisibility(View.GONE);
        holder.ll_avatar_verify.setVisibility(View.GONE);
        holder.tv_tips.setText("");
        holder.tv_tips.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
        holder.userinfoItemTitleView.setData("");
        // Clearing the long-click listener keeps a recycled username row's copy action from
        // leaking into another row type.
        holder.rel_middle.setOnLongClickListener(null);
        holder.rel_middle.setVisibility(View.GONE);
        // The tag is the only link onClick has to the row's type; setting it before the branches
        // lets the avatar branch override it with null later.
        holder.rel_middle.setTag(item);
        // Items that are not a UserinfoBase keep every reset state, leaving the middle area hidden
        // and unclickable.
        if(item instanceof UserinfoBase){
            UserinfoBase base = (UserinfoBase)item;
            // The divider is the only widget not reset above, so it is set here for every
            // UserinfoBase item.
            holder.view_divider.setVisibility(base.isShowBottomLine() ? View.VISIBLE : View.GONE);
            if(item instanceof LiveBean) {
                LiveBean liveBean = (LiveBean) item;
                holder.ll_live.setVisibility(View.VISIBLE);
                holder.iv_enter_icon.setVisibility(View.VISIBLE);
                // The middle area appears only when isliver is exactly "1" and a XingguanEntity is
                // present; otherwise the live row keeps its hidden middle area and only the
                // section and arrow stay visible.
                if("1".equals(liveBean.getIsliver()) && liveBean.getXingguang() != null) {
                    holder.rel_middle.setVisibility(View.VISIBLE);
                    holder.userinfoItemTitleView.setData(liveBean.getTitle());
                    // getNotNullString guards the image URL and name so a missing field loads
                    // nothing instead of passing null to the loader.
                    RensaVioImageLoader.getInstance().displayImageCircle(holder.itemView.getContext(), StringUtil.getNotNullString(liveBean.getXingguang().getBigicon()), holder.iv_live_icon);
                    holder.tv_live_level.setText(StringUtil.getNotNullString(liveBean.getXingguang().getName()));
                    // Only an isliveing value of "1" swaps the tip to the live label and its
                    // highlight colour; any other value leaves the empty grey tip from the reset.
                    if ("1".equals(StringUtil.getNotNullString(liveBean.getIsliveing()))) {
                        holder.tv_tips.setText("正在直播");
                        holder.tv_tips.setTextColor(Function.getResourcesColor(R.color.common_c_ff1556));
                    }
                }
            }else if(item instanceof NobleBean){
                NobleBean nobleBean = (NobleBean)item;
                holder.userinfoItemTitleView.setData(StringUtil.getNotNullString(nobleBean.getTitle()));
                holder.tv_tips.setText("");
                // The highlight colour is set even though the text is empty, so the self branch
                // below must switch it back to grey when it adds its own tip.
                holder.tv_tips.setTextColor(Function.getResourcesColor(R.color.common_c_ff1556));
                holder.iv_enter_icon.setVisibility(View.VISIBLE);
                // A level of "0" counts as no nobility, the same as a missing nobility object; any
                // other level, including one the image helper may not know, takes this branch.
                if(nobleBean.getNobility_info() != null && !"0".equals(StringUtil.getNotNullString(nobleBean.getNobility_info().getNobility_level()))){
                    holder.rel_middle.setVisibility(View.VISIBLE);
                    holder.tv_noble_icon.setVisibility(View.VISIBLE);
                    CommonUtils.loadNobleLangImage(holder.itemView.getContext(), holder.tv_noble_icon, nobleBean.getNobility_info().getNobility_level());
                }else if(CommonUtils.isSelf(StringUtil.getNotNullString(nobleBean.getUserid()))){
                    holder.rel_middle.setVisibility(View.VISIBLE);
                    holder.tv_noble_not_open.setVisibility(View.VISIBLE);
                    holder.tv_tips.setText("现在开通");
                    holder.tv_tips.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
                }
            }else if(item instanceof FamilyBean){
                FamilyBean familyBean = (FamilyBean)item;
                holder.userinfoItemTitleView.setData(StringUtil.getNotNullString(familyBean.getTitle()));
                // Unlike the other types, a family row is always shown, either with the family
                // badge or with the not-joined label.
                holder.rel_middle.setVisibility(View.VISIBLE);
                holder.rel_family.setVisibility(View.VISIBLE);
                holder.iv_enter_icon.setVisibility(View.VISIBLE);
                // An empty or null family id means the user has no family, which selects the
                // not-joined label in the else branch.
                if(!StringUtil.stringEmpty(familyBean.getId())){
                    holder.rel_family_show.setVisibility(View.VISIBLE);
                    holder.tv_family_not_join.setVisibility(View.GONE);
                    holder.iv_logo.setVisibility(View.VISIBLE);
                    // The logo corners are rounded by 3 dp converted to pixels with the
                    // application context.
                    RensaVioImageLoader.getInstance().displayImageRound(holder.itemView.getContext(), StringUtil.getNotNullString(familyBean.getLogo()), holder.iv_logo, AppTool.dip2px(ApplicationBase.ctx, 3.0F));
                    RensaVioImageLoader.getInstance().displayImage( holder.itemView.getContext(), StringUtil.getNotNullString(familyBean.getLevel_icon()),holder.iv_family_grade_small);
                    if(!StringUtil.stringEmpty(familyBean.getLevel())) {
                        // The level string is parsed with cInt, and the thresholds below map it to
                        // a badge background in steps of two: 1 or 2 gives bg_1, 4 gives bg_3, 18
                        // gives bg_17, exactly 19 gives bg_19 and 25 gives bg_20. A value that
                        // parses to 0 or less fails the first test and takes the bg_3 branch.
                        int level = StringUtil.cInt(familyBean.getLevel());
                        if (level > 0 && level < 3)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        else if (level < 5)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        else if (level < 7)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        else if (level < 9)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        else if (level < 11)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        else if (level < 13)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        else if (level < 15)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        else if (level < 17)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        else if (level < 19)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        else if (level == 19)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        else if (level >= 20)
                            holder.tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                    }
                    // The family name is set after the background so the badge shows the text on
                    // whichever level drawable was chosen.
                    holder.tv_family_name.setText(StringUtil.getNotNullString(familyBean.getName()));
                }else{
                    // Hides the logo and badge explicitly so the not-joined label is the only
                    // content next to the title.
                    holder.iv_logo.setVisibility(View.GONE);
                    holder.rel_family_show.setVisibility(View.GONE);
                    holder.tv_family_not_join.setVisibility(View.VISIBLE);
                }
            }else if(item instanceof UsernameBean){
                // Only username rows get the long-click listener, which is why onLongClick checks
                // for a UsernameBean tag.
                holder.rel_middle.setOnLongClickListener(this);
                holder.rel_middle.setVisibility(View.VISIBLE);
                UsernameBean usernameBean = (UsernameBean)item;
                holder.userinfoItemTitleView.setData(usernameBean.getTitle());
                holder.tv_username.setVisibility(View.VISIBLE);
                holder.tv_username.setText(StringUtil.getNotNullString(usernameBean.getUsername()));
            }else if(item instanceof AvatarVerifyBeanBean){
                // The verification badge, text and colour all key on avatar_verify being "1";
                // every other value, including the default empty string, shows the unverified
                // state.
                AvatarVerifyBeanBean avatarVerifyBean = (AvatarVerifyBeanBean)item;
                holder.userinfoItemTitleView.setData(avatarVerifyBean.getTitle());
                holder.rel_middle.setVisibility(View.VISIBLE);
                holder.ll_avatar_verify.setVisibility(View.VISIBLE);
                int resId = "1".equals(avatarVerifyBean.getAvatar_verify()) ? R.drawable.ms_yourself_certificate_ok : R.drawable.ms_yourself_certificate_no;
                holder.iv_avatar_verify.setImageResource(resId);
                String tips = "1".equals(avatarVerifyBean.getAvatar_verify()) ? "已认证" : "未认证";
                holder.tv_avatar_verify.setText(tips);
                int color = "1".equals(avatarVerifyBean.getAvatar_verify()) ? holder.itemView.getResources().getColor(R.color.dynamic_name_defualtcolor) : holder.itemView.getResources().getColor(R.color.gray_4);
                holder.tv_avatar_verify.setTextColor(color);
                // Only on the viewer's own profile does the row get a tip and arrow: "3" shows the
                // pending label, "1" shows nothing, and any other value shows the verify-now
                // prompt.
                if(CommonUtils.isSelf(StringUtil.getNotNullString(avatarVerifyBean.getUserid()))){
                    String tipsAvatarVerify =  "3".equals(avatarVerifyBean.getAvatar_verify()) ? "审核中" : ("1".equals(avatarVerifyBean.getAvatar_verify()) ? "" : "马上认证");
                    holder.tv_tips.setText(tipsAvatarVerify);
                    holder.iv_enter_icon.setVisibility(View.VISIBLE);
                }else{
                    // Clearing the tag makes another user's verification row non-clickable, since
                    // onClick ignores views with a null tag.
                    holder.rel_middle.setTag(null);
                }
            }
        }
    }

    /**
     * Acts only on the middle area inside a UserInfoDetailActivity with a tag, and only when that
     * activity has a user with a non-empty id. The tag picks the branch, but every decision below
     * reads the activity's userInfo, not the bean.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rel_middle && v.getContext() instanceof UserInfoDetailActivity && v.getTag() != null){
            UserInfoDetailActivity activity = (UserInfoDetailActivity)v.getContext();
            if(activity.userInfo == null || StringUtil.stringEmpty(activity.userInfo.getUserid()))return;
            Object object = v.getTag();
            if(object instanceof LiveBean){
                // On the viewer's own profile the live row opens the help page, and only when a
                // network connection is available; otherwise a toast is shown.
                if (CommonUtils.isSelf(activity.userInfo.getUserid())){
                    if(!NetState.checkNetConnection()){
                        MyToast.SystemToast(v.getContext(), "网络异常，请检查网络", 1);
                    }else{
                        Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "starlight");
                        activity.startMyActivity(intent);
                    }
                } else if (StringUtil.stringNotEmpty(activity.userInfo.getIsliveing()) && "1".equals(activity.userInfo.getIsliveing())) {
                    if (activity.indexFrom == 11) {
                        // An empty stored id never matches, so playback is then opened as in the
                        // else branch.
                        String currentuserid = AppData.getStringData("currentLiveUserid", "");
                        if (StringUtil.stringNotEmpty(currentuserid) && currentuserid.equals(activity.userInfo.getUserid()))
                            MyToast.SystemToast(v.getContext(), "已在当前直播间", 1);
                        else {
                            Intent intent = new Intent(v.getContext(), PlaybackActivity.class);
                            // The room id is passed through AppTool.serverCrptyDecryp before it is
                            // used as the extra, in both playback branches and the ended-live
                            // branch.
                            intent.putExtra("liveRoomId", AppTool.serverCrptyDecryp(activity.userInfo.getRoomid()));
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            activity.startMyActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(v.getContext(), PlaybackActivity.class);
                        intent.putExtra("liveRoomId", AppTool.serverCrptyDecryp(activity.userInfo.getRoomid()));
                        intent.putExtra("userid", activity.userInfo.getUserid());
                        activity.startMyActivity(intent);
                    }
                } else if (StringUtil.stringNotEmpty(activity.userInfo.getRoomid())) {
                    Intent intent = new Intent(v.getContext(), LiveEndedActivity.class);
                    intent.putExtra("roomid", AppTool.serverCrptyDecryp(activity.userInfo.getRoomid()));
                    intent.putExtra("userId", activity.userInfo.getUserid());
                    activity.startMyActivity(intent);
                }
            }else if(object instanceof NobleBean){
                // Opens the own-nobility screen only when the profile is the signed-in user's and
                // an image info value is present; every other case goes to the privilege screen.
                if(StringUtil.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(activity.userInfo.getUserid()) && activity.userInfo.getNobility_info() != null && !StringUtil.stringEmpty(activity.userInfo.getNobility_info().getImg_info())){
                    Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                    v.getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(v.getContext(), PrivilegeActivity.class);
                    // The target level is the user's own when it is set and not "0"; otherwise the
                    // stored default level is used, and it is an empty string when none has been
                    // stored.
                    if(activity.userInfo.getNobility_info() != null && !"0".equals(activity.userInfo.getNobility_info().getNobility_level())) {
                        intent.putExtra("toLevel", activity.userInfo.getNobility_info().getNobility_level());
                    } else {
                        intent.putExtra("toLevel", AppData.getStringData("nobility_default_level", ""));
                    }
                    activity.startActivity(intent);
                }
            }else if(object instanceof FamilyBean){
                // A family with a non-empty id opens that family's detail screen; a missing family
                // or id opens the general family screen.
                if(activity.userInfo.getFamily() != null && !StringUtil.stringEmpty(activity.userInfo.getFamily().getId())){
                    Intent intent = new Intent(v.getContext(), FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", activity.userInfo.getFamily().getId());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(v.getContext(), FamilyActivity.class);
                    activity.startActivity(intent);
                }
            } else if(object instanceof AvatarVerifyBeanBean){
                // A verified user ("1") opens nothing, "3" shows a pending toast, and "0" or any
                // other value opens the photo upload screen.
                if(!"1".equals(activity.userInfo.getAvatar_verify())){
                    if (activity.userInfo.getAvatar_verify().equals("0")){/*未提交资料*/
                        activity.startActivity(new Intent(v.getContext(), SetYourPhotoActivity.class));
                    } else if (activity.userInfo.getAvatar_verify().equals("3")){/*审核中*/
                        ToastUtil.showToast("你已经提交认证，请等待系统审核");
                    } else {
                        /*审核不通过或未提交*/
                        activity.startActivity(new Intent(v.getContext(), SetYourPhotoActivity.class));
                    }
                }
                // This runs after every verification-row click, whatever the status, including
                // when no screen was opened.
                NewPointUtil newPointUtil = new NewPointUtil();
                newPointUtil.setPhotoAuth(true);
            }
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows, even on rows whose
     * tag is not a UsernameBean.
     */
    @Override
    public boolean onLongClick(View v) {
        // The tag check limits the action to username rows; the username is null-guarded before
        // being handed to AppTool.copy.
        if(v.getId() == R.id.rel_middle && v.getTag() != null && v.getTag() instanceof UsernameBean){
            UsernameBean usernameBean = (UsernameBean)v.getTag();
            AppTool.copy(v.getContext(), StringUtil.getNotNullString(usernameBean.getUsername()));
        }
        return true;
    }

    /**
     * Bean for the live row; both flags are compared only to the string "1", so their empty
     * defaults read as no.
     */
    public static class LiveBean extends UserinfoBase implements Serializable {
        /**
         * Stays null unless set, and onBindViewHolder then keeps the middle area hidden.
         */
        private XingguanEntity xingguang = null;
        private String isliveing = "";
        public static final String LIVE = "直播";//直播主播，和用户不一定有关系，isliver:是否是直播主播
        private String isliver = ""; //isliver:是否是直播主播(1:是),isliveing:是否正在直播(1:是),

        public String getIsliver() {
            return isliver;
        }

        public void setIsliver(String isliver) {
            this.isliver = isliver;
        }

        public XingguanEntity getXingguang() {
            return xingguang;
        }

        public void setXingguang(XingguanEntity xingguang) {
            this.xingguang = xingguang;
        }

        public String getIsliveing() {
            return isliveing;
        }

        public void setIsliveing(String isliveing) {
            this.isliveing = isliveing;
        }
    }

    /**
     * Bean for the noble row; userid decides whether the open prompt is shown, and nobility_info's
     * level decides whether the badge is shown.
     */
    public static class NobleBean extends UserinfoBase implements Serializable {
        private String userid;
        public static final String NOBLE = "贵族";//开通贵族
        private MyNobilityInfo nobility_info;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public MyNobilityInfo getNobility_info() {
            return nobility_info;
        }

        public void setNobility_info(MyNobilityInfo nobility_info) {
            this.nobility_info = nobility_info;
        }
    }

    /**
     * Bean for the family row; an empty id selects the not-joined display, and the other fields
     * feed the badge only when an id is present.
     */
    public static class FamilyBean extends UserinfoBase implements Serializable {
        public static final String FAMILY = "家族";//加入家族
        private String id;
        private String level_icon; // 家族等级图标
        private String logo; // 家族logo
        /**
         * Kept as a string and parsed only when non-empty, so an empty level leaves the name
         * background as it was.
         */
        private String level;   //家族等级
        private String name;    //家族名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Bean for the username row, the only row type that responds to a long press.
     */
    public static class UsernameBean extends UserinfoBase implements Serializable {
        public static final String OBDARIO_ID = "果果号";
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Bean for the avatar-verification row; avatar_verify drives both the badge and, on the
     * viewer's own profile, the tip text.
     */
    public static class AvatarVerifyBeanBean extends UserinfoBase implements Serializable {
        public static final String AVATAR_VERIFY = "真人认证";//果果认证
        /**
         * Defaults to an empty string so the "1" and "3" comparisons read as unverified when no
         * status was set.
         */
        private String avatar_verify ="";
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }
    }
}
