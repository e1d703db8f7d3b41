/*
 * Fills the top header of the "me" screen from a MeTopBean item and the current UserInfo: avatar,
 * nickname, VIP state, counters, level badges, an optional sub entry, and an optional "perfect
 * info" guide with a bouncing animation. onCreateViewHolder builds a ViewHolder, which looks up
 * the views, sends their clicks to this binder's onClick, and builds a navigation grid from JSON
 * stored under "nav". onBindViewHolder records the context and calls initData, which refreshes
 * userInfo and then fills the header section by section. The binder keeps one holder, userInfo,
 * animator and handler as shared fields, so they reflect the last created or bound holder, and
 * onClick and setVipInfo read them. When an avatar fails to load, the failure is posted to
 * MyHandler, which retries with the large avatar URL.
 */
package com.obdario.me.model.binder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.constants.ADateConstants;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.Register;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.me.common.SpKeyCfg;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.me.view.activity.kt.KXQMyVisitorLogsActivity;
import com.obdario.me.view.activity.kt.KXQVisiteMeActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Serves as both the item binder and the click listener for every view that ViewHolder wires up,
 * so one onClick tells them apart by view id.
 */
public class MeTopBinder extends ItemViewBinder<MeTopBean, MeTopBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "MeTopBinder";

    /**
     * Cached across binds and reused while it is the very same object as
     * ApplicationBase.getUserInfo(); see updateUserInfo.
     */
    private UserInfo userInfo;

    /**
     * Taken from the bound item view in onBindViewHolder; onClick and gotoFriendsActivity use it
     * to start activities and setLevelData uses it to load badge images.
     */
    private Context mContext;

    /**
     * Distance in pixels, from AppTool.dip2px with 5.0f, that the guide background rises on each
     * bounce of objectAnimator.
     */
    int animDis = AppTool.dip2px(ApplicationBase.ctx, 5.0f);
    /**
     * Only one guide animator is kept; initData cancels it before it builds a new one, so repeated
     * binds do not stack infinite animations on the view.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the binder; it receives the fallback request from setAvatar's failure callback.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Last holder created by onCreateViewHolder or passed to setHolder; setLevelData writes to
     * this field rather than to the holder that initData receives.
     */
    private ViewHolder holder;

    /**
     * Created lazily in setLevelData and then reused to map grade levels to icon URLs.
     */
    private CharmGrade charmGrade;
    private WealthGrade wealthGrade;

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Returns early when the cached object is the same instance as the global one. Otherwise it
     * takes the global user info if that has a non-empty username; if not, it loads the user from
     * UserBiz by the stored user id, and if that returns null it falls back to the global object,
     * which may itself be null. For example, if the global object has an empty username, the
     * stored copy is used, and because it is not the global instance the lookup runs again on
     * every later call.
     */
    private void updateUserInfo() {
        if (userInfo != null && userInfo == ApplicationBase.getUserInfo()) return;
        if (ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUsername())) {
            userInfo = ApplicationBase.getUserInfo();
        } else {
            userInfo = new UserBiz().selectUserInfo(MSConfig.getInstance().getObdarioUserId());
            if (userInfo == null) {
                userInfo = ApplicationBase.getUserInfo();
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_me_top, parent, false);
        holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MeTopBean item) {
        mContext = holder.itemView.getContext();
        if (item != null) {
            initData(holder, item);
        }
    }

    /**
     * Stops before touching any view when no user info can be found. updateUserInfo has to run
     * first because every step below reads the userInfo field.
     */
    private void initData(final ViewHolder holder, MeTopBean item) {
        updateUserInfo();
        if (userInfo == null) return;

        setAvatar(holder, userInfo);
        holder.tv_nickname.setText(userInfo.getNickname());
        // This prefix-plus-username line is later hidden by setLevelData whenever any level badge
        // is shown.
        holder.tv_ms_id.setText(MajiabaoConfig.getTextConfig().getMsCode() + ":" + StringUtil.getNotNullString(userInfo.getUsername()));

        // Only the string "1" counts as VIP; any other value, null included, gets a white nickname
        // and a hidden VIP icon.
        if ("1".equals(userInfo.getVip())) {
            holder.tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ffd24c));
            holder.vip_iv.setVisibility(View.VISIBLE);
        } else {
            holder.tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.white));
            holder.vip_iv.setVisibility(View.GONE);
        }

        setFocusFansData(holder, userInfo);

        if (!com.obdario.control.util.StringUtil.stringEmpty(userInfo.getGuildname())) {
            holder.tv_guildname.setText(userInfo.getGuildname());
            holder.tv_guildname.setVisibility(View.GONE);
        } else {
            holder.tv_guildname.setVisibility(View.GONE);
        }

        // The sub entry shows only when show_redbag exists and its type is exactly "1".
        if (item.getShow_redbag() != null && "1".equals(item.getShow_redbag().getType())) {
            holder.ll_sub.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.iv_subicon.getContext(), StringUtil.getNotNullString(item.getShow_redbag().getIcon()), holder.iv_subicon);
            holder.tv_subtext.setText(StringUtil.getNotNullString(item.getShow_redbag().getName()));

        } else {
            holder.ll_sub.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userInfo.getUsername())) {
            // The click listener reads the userInfo field when it fires, so it copies the username
            // of whatever user the binder holds at that moment.
            holder.user_id_tv.setText("ID：" + userInfo.getUsername());
            holder.user_id_tv.setVisibility(View.VISIBLE);
            holder.user_id_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTool.copy(ApplicationBase.ctx, userInfo.getUsername());
                }
            });
        } else {
            holder.user_id_tv.setVisibility(View.GONE);
        }

        // Runs after tv_ms_id is filled, because it may hide that view.
        setLevelData();

        // A missing count becomes "0", and parsed values above 999 are capped in the text: "1500"
        // shows "999+", while "999" shows as is.
        String visitorNum = userInfo.getVisitors();
        if (TextUtils.isEmpty(visitorNum)) {
            visitorNum = "0";
        }
        int visitorInt = com.obdario.control.util.StringUtil.cInt(visitorNum);
        if (visitorInt > 999) {
            visitorNum = "999+";
        }
        holder.visitors_num_tv.setText(visitorNum);

        // Same rules as the visitor count: empty becomes "0", and above 999 shows "999+".
        String footprintNum = userInfo.getFootprints();
        if (TextUtils.isEmpty(footprintNum)) {
            footprintNum = "0";
        }
        int footprintInt = com.obdario.control.util.StringUtil.cInt(footprintNum);
        if (footprintInt > 999) {
            footprintNum = "999+";
        }
        holder.footprint_num_tv.setText(footprintNum);

        setVisitNewInt(holder);

        // Cancels the previous bind's animator so that only one infinite bounce ever runs,
        // whichever branch follows.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        // With a guide, the enter arrow makes way for the guide button and its animated
        // background.
        if (item.getPerfect_info_guide() != null) {
            holder.enter_arrow.setVisibility(View.GONE);
            holder.rel_perfect.setVisibility(View.VISIBLE);
            holder.rel_perfect_anim_bg.setVisibility(View.VISIBLE);
            holder.tv_perfect.setText(StringUtils.getNotNullString(item.getPerfect_info_guide().getButton_text()));
            holder.tv_perfect_desc.setText(StringUtils.getNotNullString(item.getPerfect_info_guide().getGuide_text()));
            // Gender is read from the cached userInfo.
            holder.tv_perfect_desc.setTextColor(UserInfo.MAN.equals(userInfo.getGender())
                    ? ApplicationBase.ctx.getResources().getColor(R.color.common_c_8a73ff)
                    : ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff47a5));
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getPerfect_info_guide().getIcon_img()), holder.iv_perfect_icon, 0);

            // The guide button's measured width, less 15dp, becomes cl_info's right margin so the
            // info block leaves room for the button; for example, a width of 300 px with 15dp at
            // 45 px gives a margin of 255 px. The cast requires cl_info's parent to be a
            // LinearLayout and throws ClassCastException otherwise.
            int width = AppTool.getMeasuredWidth(holder.rel_perfect);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cl_info.getLayoutParams();
            layoutParams.rightMargin = width - AppTool.dip2px(ApplicationBase.ctx, 15.0f);
            holder.cl_info.setLayoutParams(layoutParams);

            holder.rel_perfect_anim_bg.clearAnimation();
            // Seven keyframes give six linear steps, which means three up-and-down bounces per
            // 2000 ms cycle, about 333 ms per step, and the cycle repeats until cancelled.
            objectAnimator = ObjectAnimator.ofFloat(holder.rel_perfect_anim_bg, "translationY", 0f, -animDis, 0f, -animDis, 0f, -animDis, 0f);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setDuration(2000);
            objectAnimator.start();

        } else {
            // Resets the margin to 0, because a rebound holder may still carry the margin from a
            // bind that showed the guide.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cl_info.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.cl_info.setLayoutParams(layoutParams);

            holder.enter_arrow.setVisibility(View.VISIBLE);
            holder.rel_perfect.setVisibility(View.GONE);
            holder.rel_perfect_anim_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Each badge is updated only when its honor object is non-null, so a null honor leaves that
     * view's visibility as the layout or the previous bind set it. hasLevel turns true when any
     * badge gets a non-empty icon, and then the id line is hidden; for example, if only the charm
     * icon resolves, tv_ms_id is GONE.
     */
    private void setLevelData() {
        if (wealthGrade == null) {
            wealthGrade = new WealthGrade();
        }
        if (charmGrade == null) {
            charmGrade = new CharmGrade();
        }
        boolean hasLevel = false;
        if (userInfo.getTuhao_honor() != null) {
            String icon = wealthGrade.getWealthUrl(userInfo.getTuhao_honor().getLevel());
            if (StringUtils.isNotEmpty(icon)) {
                hasLevel = true;
                holder.imageViewTuHao.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(mContext, icon,
                        holder.imageViewTuHao);
            } else {
                holder.imageViewTuHao.setVisibility(View.GONE);
            }
        }
        if (userInfo.getCharm_honor() != null) {
            String icon = charmGrade.getCharmUrl(userInfo.getCharm_honor().getLevel(), userInfo.getGender());
            if (StringUtils.isNotEmpty(icon)) {
                hasLevel = true;
                holder.imageViewMeiLi.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(mContext, icon,
                        holder.imageViewMeiLi);
            } else {
                holder.imageViewMeiLi.setVisibility(View.GONE);
            }
        }
        if (userInfo.getXingguang() != null) {
            String icon = userInfo.getXingguang().getIcon();
            if (StringUtils.isNotEmpty(icon)) {
                hasLevel = true;
                holder.imageViewXingGuang.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImageRound(mContext, icon,
                        holder.imageViewXingGuang, 200);
            } else {
                holder.imageViewXingGuang.setVisibility(View.GONE);
            }
        }
        if (hasLevel) {
            holder.tv_ms_id.setVisibility(View.GONE);
        } else {
            holder.tv_ms_id.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty avatar field (set with setAvatar(String)) overrides the user's own avatar URL.
     * On a load failure it posts what 1, equal to SHOW_AVATAR_LARGE, to mHandler with this view
     * and the user's large avatar URL, so the retry runs on the handler's thread.
     */
    private void setAvatar(ViewHolder holder, final UserInfo item) {
        String userString = StringUtil.getNotNullString(item.getAvatar());
        if (StringUtils.isNotEmpty(avatar)) {
            userString = avatar;
        }
        RensaVioImageLoader.getInstance().displayImage(holder.civ_avatar.getContext(), userString, holder.civ_avatar, false, new IRensaVioLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                RensaVioLog.d("imageUri_onLoadingFailed==" + imageUri);
                // 加载失败时改为显示大图
                MyHandler.ObjBean objBean = new MyHandler.ObjBean();
                objBean.setIv_image(holder.civ_avatar);
                objBean.setAvatar_large(item.getAvatar_large());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = objBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        });
    }

    /**
     * Each count is checked with Integer.parseInt, but the original string is what gets displayed:
     * "007" shows "007", while "1.5k" or an empty value shows "0". The friends fallback text
     * differs from the bare number shown on success.
     */
    private void setFocusFansData(ViewHolder holder, UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getFollowers())) {
            try {
                Integer.parseInt(userInfo.getFollowers());
                holder.tv_fans.setText(userInfo.getFollowers());
            } catch (NumberFormatException e) {
                holder.tv_fans.setText("0");
            }
        } else {
            holder.tv_fans.setText("0");
        }
        // The key carries the user id, so the new-fans count is kept per account; a count of 0 or
        // less hides the badge, and onClick resets the count to 0 when fans_layout is tapped.
        int count = SharePreferenceHelper.getInstance().getIntValue("me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
        if (count > 0) {
            holder.textViewFansNumberAdd.setText("+" + count);
            holder.textViewFansNumberAdd.setVisibility(View.VISIBLE);
        } else {
            holder.textViewFansNumberAdd.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userInfo.getFollowing())) {
            try {
                Integer.parseInt(userInfo.getFollowing());
                holder.tv_focus.setText(userInfo.getFollowing());
            } catch (NumberFormatException e) {
                holder.tv_focus.setText("0");
            }
        } else {
            holder.tv_focus.setText("0");
        }
        if (!TextUtils.isEmpty(userInfo.getFriend_num())) {
            try {
                int count1 = Integer.parseInt(userInfo.getFriend_num()) + 1;
                holder.tv_friends.setText(userInfo.getFriend_num());
            } catch (NumberFormatException e) {
                holder.tv_friends.setText("好友 0");
            }
        } else {
            holder.tv_friends.setText("好友 0");
        }
    }

    private void setVisitNewInt(ViewHolder holder) {
        // A positive new-visitor count appears as "+N"; the visitors_layout click resets it to 0,
        // so the badge disappears on the next bind.
        int visitNewInt = AppData.getIntegerData(ADateConstants.getVisitorNewCount(), 0);
        if (visitNewInt > 0) {
            holder.visit_new_int.setVisibility(View.VISIBLE);
            holder.visit_new_int.setText("+" + visitNewInt);
        } else {
            holder.visit_new_int.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fans_layout:
                YouMengTools.onEvent(YouMengTools.ME_FS);
                SharePreferenceHelper.getInstance().setValue("me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
                gotoFriendsActivity("fans");
                break;
            case R.id.footprint_layout:
                YouMengTools.onEvent(YouMengTools.ME_ZJ);
                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, KXQMyVisitorLogsActivity.class));
                }
                break;
            case R.id.focus_layout:
                YouMengTools.onEvent(YouMengTools.ME_GUANZHU);
                YouMengTools.onEvent("Me_gz");
                gotoFriendsActivity("focus");
                break;
            case R.id.visitors_layout:
                YouMengTools.onEvent("Me_fk");
                if (mContext != null) {
                    YouMengTools.onEvent(YouMengTools.ME_WDFK);
                    AppData.setIntegerData(ADateConstants.getVisitorNewCount(), 0);
                    AppData.setStringData(SpKeyCfg.getVisitorNewAvatar(), "");
                    mContext.startActivity(new Intent(mContext, KXQVisiteMeActivity.class));
                }
                break;
            case R.id.tv_friends:
                YouMengTools.onEvent(YouMengTools.ME_HY);
                gotoFriendsActivity("friend");
                break;
            // Sets the per-user preference flag to true and opens the detail screen for this user
            // id; nothing happens while userInfo is null.
            case R.id.rel_bg:
                if (userInfo != null) {
                    SharePreferenceHelper.getInstance().setValue("common_key_me_top_reddot__" + MSConfig.getInstance().getObdarioUserId(), true);
                    YouMengTools.onEvent(YouMengTools.ME_ZLY);
                    YouMengTools.onEvent("Me_zl");
                    Intent detailIntent = new Intent(mContext, UserInfoDetailActivity.class);
                    detailIntent.putExtra("userid", userInfo.getUserid());
                    mContext.startActivity(detailIntent);
                }
                break;
            // Both guide views open the base-info screen with the global user info under
            // "UserInfo", and they use the clicked view's own context rather than mContext.
            case R.id.rel_perfect_anim_bg:
            case R.id.rel_perfect:
                Intent intent = new Intent(view.getContext(), UserBaseInfoActivity.class);
                intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
                view.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * name is one of "fans", "focus" or "friend", chosen by the onClick case that calls it.
     */
    private void gotoFriendsActivity(String name) {
        Intent intent = new Intent(mContext, FriendsActivity.class);
        intent.putExtra("name", name);
        mContext.startActivity(intent);
    }

    /**
     * Not static, so it can register MeTopBinder.this as the click listener on its views;
     * listeners are set once here, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView civ_avatar, vip_iv;

        private TextView tv_nickname, tv_ms_id, tv_guildname;
        private RelativeLayout rel_perfect, rel_perfect_anim_bg, rel_bg;
        private TextView tv_perfect, tv_perfect_desc, tv_subtext;
        private ImageView iv_perfect_icon, iv_crown, iv_subicon, edit_red_new, enter_arrow;
        private LinearLayout ll_sub, focus_layout, fans_layout, visitors_layout, footprint_layout;
        private ConstraintLayout cl_info;

        private TextView tv_fans, tv_focus, tv_friends, user_id_tv;
        private ImageView imageViewTuHao, imageViewMeiLi, imageViewXingGuang;
        private TextView textViewFansNumberAdd;
        private TextView visit_new_int;
        private TextView visitors_num_tv;
        private TextView footprint_num_tv;

        /////////////////////////////// 导航 start
        private int SPAN_COUNT = 3;
        private RecyclerView recyclerView_nav;
        private MultiTypeAdapter navAdapter;
        public ArrayList<MeNavBean> getMeNavBeanLists() {
            return meNavBeanLists;
        }
        public MultiTypeAdapter getNavAdapter() {
            return navAdapter;
        }
        /**
         * Filled only by initNav; stays null when no "nav" JSON is stored.
         */
        private ArrayList<MeNavBean> meNavBeanLists; // 由json解析的导航数组
        /**
         * The adapter is built on this list; initNav diffs new items against it and then replaces
         * its contents.
         */
        private Items oldNavItems = new Items();
        private Gson mGson = new Gson();
        /////////////////////////////// 导航 end

        ViewHolder(View itemView) {
            super(itemView);
            View statusBarTintView = itemView.findViewById(com.talraro.jy.R.id.statusBarTintView);
            // Sizes the status bar spacer view through AppBarUtils.
            AppBarUtils.setBarHeightNoAdd(statusBarTintView);

            cl_info = itemView.findViewById(R.id.cl_info);
            rel_perfect_anim_bg = itemView.findViewById(R.id.rel_perfect_anim_bg);
            rel_perfect_anim_bg.setOnClickListener(MeTopBinder.this);
            rel_perfect = itemView.findViewById(R.id.rel_perfect);
            rel_perfect.setOnClickListener(MeTopBinder.this);
            tv_perfect = itemView.findViewById(R.id.tv_perfect);
            tv_perfect_desc = itemView.findViewById(R.id.tv_perfect_desc);
            iv_perfect_icon = itemView.findViewById(R.id.iv_perfect_icon);

            ll_sub = itemView.findViewById(R.id.ll_sub);
            tv_subtext = itemView.findViewById(com.talraro.jy.R.id.tv_subtext);
            iv_subicon = itemView.findViewById(R.id.iv_subicon);

            iv_crown = itemView.findViewById(R.id.iv_crown);
            enter_arrow = itemView.findViewById(R.id.enter_arrow);
            tv_fans = itemView.findViewById(R.id.tv_fans);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            tv_friends = itemView.findViewById(R.id.tv_friends);
            tv_friends.setOnClickListener(MeTopBinder.this);
            rel_bg = itemView.findViewById(R.id.rel_bg);
            rel_bg.setOnClickListener(MeTopBinder.this);
            edit_red_new = itemView.findViewById(R.id.edit_red_new);
            civ_avatar = itemView.findViewById(R.id.civ_avatar);
            tv_nickname = itemView.findViewById(com.talraro.jy.R.id.tv_nickname);
            tv_guildname = itemView.findViewById(R.id.tv_guildname);
            tv_ms_id = itemView.findViewById(R.id.tv_ms_id);
            recyclerView_nav = itemView.findViewById(R.id.recyclerView_nav);

            imageViewTuHao = itemView.findViewById(R.id.imageViewTuHao);
            imageViewMeiLi = itemView.findViewById(R.id.imageViewMeiLi);
            imageViewXingGuang = itemView.findViewById(R.id.imageViewXingGuang);
            textViewFansNumberAdd = itemView.findViewById(R.id.textViewFansNumberAdd);

            user_id_tv = itemView.findViewById(R.id.user_id_tv);
            focus_layout = itemView.findViewById(R.id.focus_layout);
            focus_layout.setOnClickListener(MeTopBinder.this);
            fans_layout = itemView.findViewById(R.id.fans_layout);
            fans_layout.setOnClickListener(MeTopBinder.this);
            visitors_layout = itemView.findViewById(R.id.visitors_layout);
            visitors_layout.setOnClickListener(MeTopBinder.this);
            footprint_layout = itemView.findViewById(R.id.footprint_layout);
            footprint_layout.setOnClickListener(MeTopBinder.this);
            visit_new_int = itemView.findViewById(R.id.visit_new_int);
            visitors_num_tv = itemView.findViewById(R.id.visitors_num_tv);
            footprint_num_tv = itemView.findViewById(R.id.footprint_num_tv);
            vip_iv = itemView.findViewById(R.id.vip_iv);
            /////////////////////////////// 导航 start
            initNav();
            /////////////////////////////// 导航 end
        }

        /////////////////////////////// 导航要处理的函数 start
        private void initNavRecycler() {
            // 构建 adapter
            navAdapter = new MultiTypeAdapter(oldNavItems);
            // 注册导航Item
            Register.registerMeNavItem(navAdapter);
            // Because SPAN_COUNT equals the item count, the grid is a single row; for example, 4
            // entries give 4 columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
            // 设置 layoutManager
            recyclerView_nav.setLayoutManager(gridLayoutManager);
            recyclerView_nav.setAdapter(navAdapter);
        }

        private void initNav() {
            // Missing or empty "nav" data, or an empty parsed list, leaves the recycler without an
            // adapter; malformed JSON makes Gson throw JsonSyntaxException from the constructor.
            String navStr = AppData.getStringData("nav", "");
            if (!TextUtils.isEmpty(navStr)) {
                meNavBeanLists = mGson.fromJson(navStr, new TypeToken<ArrayList<MeNavBean>>() {
                }.getType());
                if (null != meNavBeanLists && meNavBeanLists.size() > 0) {
                    // Must be set before initNavRecycler, which reads it to build the
                    // GridLayoutManager.
                    SPAN_COUNT = meNavBeanLists.size();
                    // 初始化导航
                    initNavRecycler();

                    /////////////////// 导航 start
                    Items items = new Items();
                    items.addAll(meNavBeanLists);
                    // 展示导航
                    DiffCallback.create(oldNavItems, items, navAdapter);
                    oldNavItems.clear();
                    oldNavItems.addAll(items);
                    /////////////////// 导航 end
                }
            }
        }
        /////////////////////////////// 导航要处理的函数 end
    }

    /**
     * Static, so it keeps no reference to the binder; each message carries the target view and the
     * URL itself in an ObjBean.
     */
    private static class MyHandler extends Handler {
        public static final int SHOW_AVATAR_LARGE = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores messages with any other what value or an obj of another type.
            if (msg.what == SHOW_AVATAR_LARGE && msg.obj instanceof ObjBean) {
                ObjBean objBean = (ObjBean) msg.obj;
                RensaVioImageLoader.getInstance().displayImage(objBean.getIv_image().getContext(), StringUtil.getNotNullString(objBean.getAvatar_large()), objBean.getIv_image());
            }
        }

        /**
         * Carries the avatar view and the large avatar URL from setAvatar's failure callback to
         * handleMessage.
         */
        public static class ObjBean {
            private ImageView iv_image;
            private String avatar_large;

            public String getAvatar_large() {
                return avatar_large;
            }

            public void setAvatar_large(String avatar_large) {
                this.avatar_large = avatar_large;
            }

            public ImageView getIv_image() {
                return iv_image;
            }

            public void setIv_image(ImageView iv_image) {
                this.iv_image = iv_image;
            }
        }
    }

    /**
     * When non-empty, it replaces the user's avatar URL in setAvatar(ViewHolder, UserInfo) from
     * the next bind onward.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Refreshes userInfo and writes the flag into it; "1" means VIP in initData. When userInfo is
     * the global instance the change shows there too, and the header reflects it only on the next
     * bind.
     */
    public void setVipInfo(String isVip) {
        updateUserInfo();
        if (userInfo != null) {
            userInfo.setVip(isVip);
        }
    }
}
