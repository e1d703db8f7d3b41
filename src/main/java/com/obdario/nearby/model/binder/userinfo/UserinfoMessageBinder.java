/*
 * Binds a UserinfoMessageBean into one profile-header row of a multitype RecyclerView:
 * onCreateViewHolder inflates the row and fills the binder fields for context, spacing and medal
 * count, and onBindViewHolder sets text, colors, visibility and badge images, tagging clickable
 * views with the bean. The binder itself is the click, long-click and follow-task listener for
 * every row, so onClick and onLongClick read the bean back from the view tag to open screens,
 * report honor taps, copy the ID or start a follow request. The follow result comes back through
 * doAfterAscTask, which updates the hosting detail activity and posts an event. Context and
 * spacing are shared by all rows and only set in onCreateViewHolder, so binding and callbacks rely
 * on at least one holder having been created.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.me.util.HonorClickCallBack;
import com.obdario.me.view.activity.HeartListActivity;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.util.TextUtil;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.dorrerel.http.NetState;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One binder instance serves as the OnClickListener, OnLongClickListener and follow-task callback
 * for every row it binds, so handlers find their row data only through the clicked view's tag.
 */
public class UserinfoMessageBinder extends ItemViewBinder<UserinfoMessageBean, UserinfoMessageBinder.ViewHolder> implements View.OnClickListener,
        View.OnLongClickListener, IAscNewTaskCallBack {

    /**
     * Taken from the most recently inflated row view; doAfterAscTask tests it against
     * UserInfoDetailActivity to reach the hosting screen.
     */
    private Context context;
    /**
     * Holds 6dp converted to pixels, set in onCreateViewHolder and used both as the badge left
     * margin and as the gap subtracted per badge when sizing the name.
     */
    private int firstLineSpace; //首行前面的间隔
    private HonorClickCallBack honorClickCallBack;
    private int maxMedalSize = 0; //首行最多显示几个勋章
    /**
     * Both grade objects are created once in the constructor and shared by every row to turn a
     * level into a badge image URL.
     */
    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;

    public void setHonorClickCallBack(HonorClickCallBack honorClickCallBack) {
        this.honorClickCallBack = honorClickCallBack;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_message, parent, false);
        context = view.getContext();
        firstLineSpace = AppTool.dip2px(context, 6f);
        // Integer division of the free width by a 37dp slot; with a 1080px screen at density 3
        // this is (1080 - 60 - 66) / 111 = 954 / 111, truncated to 8.
        maxMedalSize = (ApplicationBase.screen_width - DisplayUtils.dpToPx(context, 20) - DisplayUtils.dpToPx(context, 22)) / DisplayUtils.dpToPx(context, 37);

        return new ViewHolder(view);
    }

    /**
     * The fields are still null when the constructor runs, so both checks pass and each binder
     * gets its own pair of grade lookups.
     */
    public UserinfoMessageBinder() {
        if (wealthGrade == null) {
            wealthGrade = new WealthGrade();
        }
        if (charmGrade == null) {
            charmGrade = new CharmGrade();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoMessageBean item) {

        // The tag is what lets onClick's instanceof check accept this view and recover the bean
        // for the medal-list screen.
        holder.rl_medal.setOnClickListener(this);
        holder.rl_medal.setTag(item);
        // Any count that does not come out positive falls back to one line, e.g. "3" gives 3 lines
        // while "0" or "-2" give 1.
        int int_lines = StringUtil.cInt(item.getShow_lines());
        if (int_lines > 0) {
            holder.manager.setShowLines(int_lines);
        } else {
            holder.manager.setShowLines(1);
        }

        if (item.isShowGuardAngel()) {
            holder.view_space.setVisibility(View.VISIBLE);
        } else {
            holder.view_space.setVisibility(View.GONE);
        }

        //姓名
        String name = StringUtils.getNotNullString(item.getName());
        holder.tv_name.setText(name);
        boolean isFirstSpace = false;//控制第一个添加的空间有添加间隔
        if (StringUtils.isNotEmpty(name)) {
            isFirstSpace = true;
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the layout, so the badges after
            // it do not shift left.
            holder.tv_name.setVisibility(View.INVISIBLE);
        }
        if (item.isRedName()) {
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#212121"));
        }

        //VIP标志
        if ("1".equals(item.getVip())) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        //性别和年龄
        holder.sex_iv.setText(item.getAge());
        // An empty gender or "3" hides the badge; "1" and "2" each pick their own background, icon
        // and text color, with the age as the badge text.
        if (StringUtils.isNotEmpty(item.getGender()) && !item.getGender().equals("3")) {
            isFirstSpace = true;
            Drawable drawable = null;
            holder.sex_iv.setVisibility(View.VISIBLE);
            if (item.getGender().equals("1")) {
                holder.sex_iv.setBackgroundResource(R.drawable.kxq_shape_user_details_man_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_user_details_man);
                holder.sex_iv.setTextColor(Color.parseColor("#FF58B9FE"));
            } else if (item.getGender().equals("2")) {
                holder.sex_iv.setBackgroundResource(R.drawable.kxq_shape_user_details_woman_bg);
                drawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_user_details_woman);
                holder.sex_iv.setTextColor(Color.parseColor("#FFFF00D5"));
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // they are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.sex_iv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            holder.sex_iv.setVisibility(View.GONE);
        }

        //个性签名
        if (!TextUtils.isEmpty(item.getSigntext())) {
            holder.singText_layout.setVisibility(View.VISIBLE);
            holder.sing_text_tv.setText(item.getSigntext());
            holder.signtext_prefix_tv.setText(item.getSigntext_prefix());
        } else {
            holder.singText_layout.setVisibility(View.GONE);
        }

        holder.tv_user_age.setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());


        //土豪指数
        setLayoutParams(holder.iv_tuhao, isFirstSpace);
        // Rows are recycled, so the badge is hidden first and only made visible when a URL is
        // found for this bean's level.
        holder.iv_tuhao.setVisibility(View.GONE);
        if (item.getTuhaoHonor() != null) {
            // WealthGrade maps the level to an image URL; an empty result leaves the badge hidden
            // and does not set isFirstSpace.
            String url = wealthGrade.getWealthUrl(item.getTuhaoHonor().getLevel());
            if (StringUtils.isNotEmpty(url)) {
                isFirstSpace = true;
                holder.iv_tuhao.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.iv_tuhao.getContext(), url, holder.iv_tuhao, 0, null);
                holder.iv_tuhao.setTag(item);
                holder.iv_tuhao.setOnClickListener(this);
            }
        }

        //魅力指数
        setLayoutParams(holder.iv_meili, isFirstSpace);
        holder.iv_meili.setVisibility(View.GONE);
        if (item.getMeiliHonor() != null) {
            // Unlike the wealth badge, the charm image is chosen from both the level and the
            // gender.
            String url = charmGrade.getCharmUrl(item.getMeiliHonor().getLevel(), item.getGender());
            if (StringUtils.isNotEmpty(url)) {
                isFirstSpace = true;
                holder.iv_meili.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.iv_meili.getContext(), url, holder.iv_meili, 0, null);
                holder.iv_meili.setTag(item);
                holder.iv_meili.setOnClickListener(this);
            }
        }

        //贵族等级
        setLayoutParams(holder.tv_guizu, isFirstSpace);
        holder.tv_guizu.setVisibility(View.GONE);
        // Shown only when the bean allows it and the nobility level is not "0"; this badge does
        // not update isFirstSpace, so nothing after it depends on it.
        if (item.getGuizuInfo() != null && item.isShowGuizu() && (item.getGuizuInfo() != null && !"0".equals(StringUtil.getNotNullString(item.getGuizuInfo().getNobility_level())))) {
            holder.tv_guizu.setVisibility(View.VISIBLE);
            CommonUtils.loadNobleLangImage(holder.itemView.getContext(), holder.tv_guizu, item.getGuizuInfo().getNobility_level());
        }
        // The tag and listener are set even while the badge is hidden, so a visible badge is
        // clickable whatever the branch above decided.
        holder.tv_guizu.setTag(item);
        holder.tv_guizu.setOnClickListener(this);

        holder.tv_id.setTag(item);
        // The long-press copy is attached only when an ID exists and is cleared otherwise, so a
        // recycled row without an ID copies nothing.
        if (StringUtils.isNotEmpty(item.getId())) {
            holder.tv_id.setText("ID:" + item.getId());
            holder.tv_id.setOnLongClickListener(this);
            holder.tv_id.setVisibility(View.VISIBLE);
        } else {
            holder.tv_id.setVisibility(View.GONE);
            holder.tv_id.setOnLongClickListener(null);
        }

        //被赞数，仅自己可见
        if (CommonUtils.isSelf(item.getUserId()) && StringUtil.cInt(item.getBeZan()) != 0) {
            holder.ll_be_zan.setVisibility(View.VISIBLE);
            holder.tv_be_zan.setText(item.getBeZan());
        } else {
            holder.ll_be_zan.setVisibility(View.GONE);
        }

        //被喜欢数
        if (StringUtils.isNotEmpty(item.getBeLove())) {
            if (CommonUtils.isSelf(item.getUserId()) && StringUtil.cInt(item.getBeLove()) == 0) {
                holder.ll_be_love.setVisibility(View.GONE);
            } else {
                holder.ll_be_love.setVisibility(View.VISIBLE);
                holder.tv_be_love.setText(item.getBeLove());
                if (CommonUtils.isSelf(item.getUserId())) {
                    holder.ll_be_love.setTag(item);
                    holder.ll_be_love.setOnClickListener(this);
                }
            }
        } else {
            holder.ll_be_love.setVisibility(View.GONE);
        }

        //编辑
        holder.tv_edit.setTag(item);
        holder.tv_edit.setOnClickListener(this);
        holder.improveDegreeTv.setVisibility(View.GONE);
        // The secretary check comes first, so a secretary ID hides the button even on its own
        // profile.
        if (UserConstants.secretaryID.contains(item.getUserId())) {//秘书隐藏
            holder.tv_edit.setVisibility(View.GONE);
        } else if (CommonUtils.isSelf(item.getUserId())) {
            holder.tv_edit.setVisibility(View.VISIBLE);
            holder.tv_edit.setText("编辑");
            if (TextUtils.isEmpty(item.getImprove_data())) {
                holder.improveDegreeTv.setVisibility(View.GONE);
            } else {
                holder.improveDegreeTv.setVisibility(View.VISIBLE);
                holder.improveDegreeTv.setText(item.getImprove_data());
            }
        } else {
            // On other users' profiles the same button becomes a follow button and disappears once
            // the bean says they are already followed.
            holder.tv_edit.setText("+关注");
            if (item.isFollowed()) {
                holder.tv_edit.setVisibility(View.GONE);
            } else {
                holder.tv_edit.setVisibility(View.VISIBLE);
            }
        }

        //底部分割线
        holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);

        //基础资料
        holder.basic_tv.setText(item.getUser_desc());

    }

    /**
     * Only ConstraintLayout params get the margin; a view under any other parent is left as it is,
     * and the params are set again so the new margin takes effect.
     */
    private void setLayoutParams(View view, boolean isFirstSpace) {
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (isFirstSpace) {
                layoutParams.leftMargin = firstLineSpace;
            } else {
                layoutParams.leftMargin = 0;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * tv_name 计算最大宽度
     */
    private void setNameViewMaxWidth(TextView tv_name, boolean hasVip, boolean hasMeiligrade, boolean hasTuhaograde, boolean hasGuizu) {
        if (tv_name.getVisibility() == View.GONE) {
            return;
        }
        // Starts from the screen width minus 20dp on each side, then takes off one badge width
        // plus firstLineSpace for each badge present; at density 3 with VIP and nobility that is
        // 1080 - 120 = 960, then 960 - 93 - 18 = 849, then 849 - 162 - 18 = 669.
        int maxWidth, screenWidth = AppTool.getScreenWidth();
        int commWidth = AppTool.dip2px(tv_name.getContext(), 20) * 2;
        maxWidth = screenWidth - commWidth;

        if (hasVip) {
            maxWidth = maxWidth - AppTool.dip2px(tv_name.getContext(), 31) - firstLineSpace;
        }

        if (hasTuhaograde) {
            maxWidth = maxWidth - AppTool.dip2px(tv_name.getContext(), 33) - firstLineSpace;
        }

        if (hasMeiligrade) {
            maxWidth = maxWidth - AppTool.dip2px(tv_name.getContext(), 33) - firstLineSpace;
        }
        if (hasGuizu) {
            maxWidth = maxWidth - AppTool.dip2px(tv_name.getContext(), 54) - firstLineSpace;
        }
        tv_name.setMaxWidth(maxWidth);

        // TextUtil.calculateTextSize gets an 18dp upper and 10dp lower bound in pixels plus the
        // width limit, and its result is applied as a pixel size.
        int maxWidthSize = AppTool.dip2px(tv_name.getContext(), 18);
        int minWidthSize = AppTool.dip2px(tv_name.getContext(), 10);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtil.calculateTextSize(tv_name, maxWidthSize, minWidthSize, maxWidth));
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a row bean react. Every case except tv_edit returns
        // inside the switch.
        if (v.getTag() instanceof UserinfoMessageBean) {
            // Every case except tv_edit returns here, so only the edit/follow button reaches the
            // fast-click guard and the follow logic below.
            switch (v.getId()) {
                case R.id.rl_medal:
                    // Opens the medal list only inside UserInfoDetailActivity and only once that
                    // activity's userInfo has a user id, passing the row's user id and the
                    // activity's nickname.
                    if (v.getContext() instanceof UserInfoDetailActivity) {
                        if (v.getTag() != null) {
                            UserInfoDetailActivity userInfo = (UserInfoDetailActivity) v.getContext();
                            if (userInfo.userInfo == null || StringUtil.stringEmpty(userInfo.userInfo.getUserid())) {
                                return;
                            }
                            UserinfoMessageBean bean = (UserinfoMessageBean) v.getTag();
                            Intent intent = new Intent(v.getContext(), GetMedalListActivity.class);
                            intent.putExtra("userid", bean.getUserId());
                            intent.putExtra("KEY_SHOWNAME", userInfo.userInfo.getNickname());
                            v.getContext().startActivity(intent);
                        }
                    }
                    return;
                case R.id.iv_meili:
                    if (honorClickCallBack != null) {
                        // The callback gets a fixed key, "charm" here and "tuhao" for the wealth
                        // badge, to tell the two honors apart.
                        honorClickCallBack.onHonorClick("charm");
                    }
                    return;
                case R.id.iv_tuhao:
                    if (honorClickCallBack != null) {
                        honorClickCallBack.onHonorClick("tuhao");
                    }
                    return;
                case R.id.tv_guizu:
                    if (v.getContext() instanceof UserInfoDetailActivity) {
                        if (v.getTag() != null) {
                            UserInfoDetailActivity userInfo = (UserInfoDetailActivity) v.getContext();
                            if (userInfo.userInfo == null || StringUtil.stringEmpty(userInfo.userInfo.getUserid())) {
                                return;
                            }
                            Intent nIntent = new Intent(v.getContext(), PrivilegeActivity.class);
                            // The privilege screen opens at the viewed user's own nobility level,
                            // or at the default level stored in AppData when that level is missing
                            // or "0".
                            if (userInfo.userInfo.getNobility_info() != null && !"0".equals(userInfo.userInfo.getNobility_info().getNobility_level())) {
                                nIntent.putExtra("toLevel", userInfo.userInfo.getNobility_info().getNobility_level());
                            } else {
                                nIntent.putExtra("toLevel", AppData.getStringData("nobility_default_level", ""));
                            }
                            userInfo.startActivity(nIntent);
                        }
                    }
                    return;
                case R.id.ll_be_love:
                    // Only one's own profile opens the like list, and the network is checked first
                    // so an offline tap shows a toast instead of opening the screen.
                    if (CommonUtils.isSelf(((UserinfoMessageBean) v.getTag()).getUserId()) && v.getContext() instanceof Activity) {
                        if (!NetState.checkNetConnection()) {
                            ToastHelper.showRensaVioToast("网络异常，请检查网络");
                            return;
                        } else {
                            Intent intent = new Intent(v.getContext(), HeartListActivity.class);
                            v.getContext().startActivity(intent);
                        }
                    }
                    return;
                case R.id.tv_edit:
                    break;
                default:
                    return;
            }
            // Rapid repeat taps are dropped here so one tap cannot send the follow request twice.
            if (ActivityUtils.isFastClick()) {
                return;
            }
            UserinfoMessageBean bean = (UserinfoMessageBean) v.getTag();
            // On one's own profile the tap is handed to the activity with the bean's title;
            // otherwise an analytics event is logged and, if there is a user id, a follow task is
            // run whose result arrives in doAfterAscTask.
            if (CommonUtils.isSelf(bean.getUserId())) {
                if (v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userinfoActivity = (UserInfoDetailActivity) v.getContext();
                    userinfoActivity.rightBtnClick(bean.getTitle());
                }
            } else {
                YouMengTools.onEvent(YouMengTools.TRZLY_CLICKGZ);
                if (StringUtils.isEmpty(bean.getUserId())) {
                    return;
                }
                new AddFollowAsyncTaskNew(this).execute(bean.getUserId());
            }
        }
    }


    //================  关注请求的回调  ================
    @Override
    public void dobeforeAscTask() {
    }

    /**
     * Uses the binder-level context, so the activity updated is the one that hosted the last
     * inflated row.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AddFollowBean) {
            // Only errno 0 counts as success: the activity's cached follow state is updated and
            // EVENT_CODE_0016 is posted with the followed user id and true, so other screens can
            // update their follow state.
            if (result.getErrno() == 0) {
                AddFollowBean followBean = (AddFollowBean) result;
                if (context instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfo = (UserInfoDetailActivity) context;
                    if (userInfo.userInfo != null && !TextUtils.isEmpty(userInfo.userInfo.getUserid())) {
                        userInfo.userInfo.setIsfollowed(followBean.getIsfollowed());
                    }
                }
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(((AddFollowBean) result).getFollowUserId(), true));
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            // The server message is toasted whenever it is non-empty, so a failed follow can still
            // show its content.
            if (!TextUtils.isEmpty(result.getContent()))
                ToastUtil.showViewToast(ApplicationBase.ctx, result.getContent(), R.drawable.ms_success_icon);
        }
    }


    /**
     * Each holder owns its own medal list: a MultiTypeAdapter over its Items with MedalBinder
     * registered for MedalEntity, laid out by a FlowLayoutManager whose visible line count
     * onBindViewHolder sets per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_focus;
        private NestedRecyclerView nrv_medal;//勋章
        private TextView tv_medal_count;
        private RelativeLayout rl_medal;
        private TextView basic_tv; //基础名片
        private View view_space;

        //信息
        private RelativeLayout rel_enter;
        private TextView tv_name;
        private ImageView iv_vip;
        private RelativeLayout ll_user_sex;
        private TextView sex_iv;
        private TextView tv_user_age;
        private ImageView iv_tuhao; //土豪指数
        private ImageView iv_meili; //魅力指数
        private TextView tv_guizu;  //贵族等级
        private TextView sing_text_tv;
        private TextView signtext_prefix_tv;
        private LinearLayout singText_layout;
        private TextView improveDegreeTv; //完善程度
        private TextView tv_id;

        private LinearLayout ll_distance;
        private ImageView iv_location;
        private TextView tv_distance;
        private LinearLayout ll_be_love;
        private TextView tv_be_love;
        private LinearLayout ll_be_zan;
        private TextView tv_be_zan;
        private TextView tv_edit;
        private View view_divider;


        private Items items;
        private MultiTypeAdapter adapter;
        private MedalBinder medalBinder;
        private FlowLayoutManager manager;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_space = itemView.findViewById(R.id.view_space);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            ll_user_sex = itemView.findViewById(R.id.ll_user_sex);
            tv_user_age = itemView.findViewById(R.id.tv_user_age);
            iv_tuhao = itemView.findViewById(R.id.iv_tuhao);
            iv_meili = itemView.findViewById(R.id.iv_meili);
            tv_guizu = itemView.findViewById(R.id.tv_guizu);
            tv_id = itemView.findViewById(R.id.tv_id);
            ll_distance = itemView.findViewById(R.id.ll_distance);
            iv_location = itemView.findViewById(R.id.iv_location);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            ll_be_love = itemView.findViewById(R.id.ll_be_love);
            tv_be_love = itemView.findViewById(R.id.tv_be_love);
            ll_be_zan = itemView.findViewById(R.id.ll_be_zan);
            tv_be_zan = itemView.findViewById(R.id.tv_be_zan);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            nrv_medal = itemView.findViewById(R.id.nrv_medal);

            rl_medal = itemView.findViewById(R.id.rl_medal);
            rel_enter = itemView.findViewById(R.id.rel_enter);
            tv_medal_count = itemView.findViewById(R.id.tv_medal_count);
            basic_tv = itemView.findViewById(R.id.basic_tv);
            view_divider = itemView.findViewById(R.id.view_divider);
            // The Items list is the adapter's backing data, so medals appear once entries are
            // added to it and the adapter is notified.
            items = new Items();
            adapter = new MultiTypeAdapter(items);
            medalBinder = new MedalBinder();
            adapter.register(MedalEntity.class, medalBinder);
            nrv_medal.setAdapter(adapter);
            manager = new FlowLayoutManager();
            nrv_medal.setLayoutManager(manager);
            // The horizontal decoration adds 8dp between medals, and nested scrolling is turned
            // off so the inner list does not take scroll gestures from the outer one.
            nrv_medal.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 8)));
            nrv_medal.setNestedScrollingEnabled(false);

            tv_edit = itemView.findViewById(R.id.tv_edit);
            singText_layout = itemView.findViewById(R.id.singText_layout);
            sex_iv = itemView.findViewById(R.id.sex_iv);
            sing_text_tv = itemView.findViewById(R.id.sing_text_tv);
            signtext_prefix_tv = itemView.findViewById(R.id.signtext_prefix_tv);
            improveDegreeTv = itemView.findViewById(R.id.improveDegreeTv);
        }
    }

    /**
     * Copies the row's ID to the clipboard through AppTool.copy; returning false leaves the long
     * press unconsumed, so other long-press handling can still run.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() instanceof UserinfoMessageBean) {
            UserinfoMessageBean item = (UserinfoMessageBean) v.getTag();
            AppTool.copy(ApplicationBase.ctx, StringUtil.getNotNullString(item.getId()));
        }
        return false;
    }
}
