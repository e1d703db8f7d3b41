/*
 * Runs the title bar of a user profile screen hosted by UserInfoDetailActivity. It shows a name, a
 * distance and a back, edit or more button, and fades from a transparent white-on-image look to an
 * opaque dark look as the page scrolls. setData fills the bar and sets isAllRed, and transColor2
 * reads that flag so a red name is never recolored. Menu actions start async tasks with this view
 * as the callback. The two doAfterAscTask overloads then update activity.userInfo's follow status,
 * store friend rows through UserBiz and notify other screens through RxBus, EventMsgManager and a
 * broadcast.
 */
package com.obdario.nearby.view.userinfoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.asynctask.CancelFocusAsynctask;
import com.obdario.nearby.asynctask.DelFriendAsynctask;
import com.obdario.nearby.asynctask.DelFunsAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetCommonValueActivity;
import com.dorrerel.http.NetState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation drives the EventBus registration in the constructor and the unregistration in
 * ondestroy. The host must call ondestroy, because the default bus keeps a reference to every
 * registered subscriber.
 */
@BindEventMsg
public class UserinfoTitleView extends FrameLayout implements View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack {

    /**
     * 取消关注
     */
    public static final int ASYNC_CANCEL_FOCUS_USER = 2;
    private static final String TAG = "UserinfoTitleView";
    /**
     * 拉黑
     */
    public static final int ASYNC_DEL_USER = 4;

    private ImageView iv_bg, iv_left, iv_right, iv_red_new, iv_location;
    private TextView tv_title, tv_edit, tv_distance;
    private View view_space;
    private LinearLayout ll_distance;

    /**
     * Used only after a task succeeds, to store the new friend status and the current user's
     * following count.
     */
    private UserBiz biz = new UserBiz();

    /**
     * Full timestamp format for friend rows written after an unfollow. The remove-fan path builds
     * its own shorter format instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Computed from static ApplicationBase values when the view is constructed, so screen_width
     * must already be set. transColor2 subtracts the title and spacer heights from it to get the
     * fade distance.
     */
    int lessHeight = ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 15);
    int reportType = 0;
    RelativeLayout rel_title;
    /**
     * Fade distance in pixels, cached by transColor2; halfHeight is always half of it and splits
     * the two fade phases.
     */
    private float height, halfHeight;
    //是否全部标红
    private boolean isAllRed;
    /**
     * Last scroll offset passed to transColor2.
     */
    private int totalDy;

    public UserinfoTitleView(Context context) {
        this(context, null);
    }

    public UserinfoTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
        LayoutInflater.from(context).inflate(R.layout.userinfo_title_view, this);
        initView();
    }

    private void initView() {
        iv_red_new = findViewById(R.id.iv_red_new);
        iv_bg = findViewById(R.id.iv_bg);
        view_space = findViewById(R.id.view_space);
        rel_title = findViewById(R.id.rel_title);
        AppBarUtils.setBarHeight(view_space);
        iv_location = findViewById(R.id.iv_location);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        ll_distance = findViewById(R.id.ll_distance);
        tv_distance = findViewById(R.id.tv_distance);
    }

    public void setData(UserInfo userInfo) {
        // Returns without touching any view, so whatever a previous call showed stays on screen.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) return;
        // Every call first resets the bar to the layout used for other users; the self check below
        // overrides it.
        ll_distance.setVisibility(VISIBLE);
        iv_right.setVisibility(VISIBLE);
        tv_edit.setVisibility(GONE);
        String name = "";
        // A non-empty remark wins over the nickname, and a null nickname becomes a non-null string
        // before display.
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            name = userInfo.getRemark();
        } else {
            name = StringUtil.getNotNullString(userInfo.getNickname());
        }
        tv_title.setText(StringUtil.getNotNullString(name));
        // INVISIBLE keeps the row's space for other users, while the self branch uses GONE and
        // frees it.
        if (!TextUtils.isEmpty(userInfo.getDistance())) {
            ll_distance.setVisibility(VISIBLE);
            tv_distance.setText(userInfo.getDistance());
        } else {
            ll_distance.setVisibility(INVISIBLE);
        }
        final UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        // Runs after the visibility reset above; if it ran earlier, the reset would show the more
        // button again.
        handleBlack(userInfo);
        if (CommonUtils.isSelf(userInfo.getUserid())) {
            ll_distance.setVisibility(GONE);
            iv_right.setVisibility(GONE);
            tv_edit.setVisibility(VISIBLE);
            // The red dot stays visible until the edit button has been clicked once; onClick
            // stores the flag read here.
            if (!AppData.getBooleanData("clickedMyselfEdit", false)) {
                iv_red_new.setVisibility(VISIBLE);
            } else {
                iv_red_new.setVisibility(GONE);
            }

        }
        // The title turns red only for a user id accepted by CommonUtils.isUser whose is_red_name
        // is "1". Otherwise the color is left alone here and transColor2 sets it.
        if (CommonUtils.isUser(userInfo.getUserid()) && "1".equals(userInfo.getIs_red_name())) {
            tv_title.setTextColor(Color.RED);
            isAllRed = true;
        } else {
            isAllRed = false;
        }
    }

    /**
     * Only ever hides the more button, never shows it. It shows again only through setData's reset
     * or EVENT_CODE_0025 in onMessageEvent.
     */
    private void handleBlack(UserInfo userInfo) {
        // Looks the shown user up in the block table kept for the signed-in user id.
        boolean isBlack = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(userInfo.getUserid()));
        if (isBlack || "8000".equals(userInfo.getUserid())) {
            iv_right.setVisibility(GONE);
        }
    }

    /**
     * Maps a scroll offset to the header look. Example: lessHeight 1035, title 150 and spacer 75
     * give height 810 and halfHeight 405. At dy 200 the background alpha is 200/810, about 0.25,
     * and the title alpha is 1 - 200/405, about 0.51, with white icons.
     */
    public void transColor2(int dy) {
        this.totalDy=dy;
        // Recomputes until the child views are measured. With zero child heights, height equals
        // lessHeight, so the check keeps failing until real sizes arrive.
        if (height <= 0 || height >= lessHeight) {
            //高度等于 view item图片的高度减去空白的高度
            height = lessHeight - rel_title.getHeight() - view_space.getHeight();
            halfHeight = height / 2;
        }
        AppLogs.PrintLog(TAG, "ApplicationBase.screen_width==" + ApplicationBase.screen_width + " view_space.getHeight()==" + view_space.getHeight() + " rel_title.getHeight()==" + rel_title.getHeight());
        if (height > 0) {
            // Background alpha grows linearly with the offset and is not clamped here.
            float f = totalDy / height;
            iv_bg.setAlpha(f);
            iv_bg.setBackgroundResource(R.color.white);
            f = totalDy / halfHeight;
            // Because f <= 0.8 is also required, the light phase actually ends at dy = 0.8 ×
            // halfHeight, which is 324 in the example.
            if (totalDy < halfHeight && f <= 0.8f) {//小于半屏
                //透明度根据滑动距离而渐渐变换
                rel_title.setAlpha(1 - f);
                // Without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR the status bar icons stay light over the
                // image.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//顶部变白
                }
                view_space.setBackgroundResource(0);
                iv_left.setImageResource(R.drawable.common_selector_return_icon_white);
                iv_right.setImageResource(R.drawable.ms_top_more_icon_white_selector);
                if (!isAllRed) {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                }
                tv_distance.setTextColor(getResources().getColor(R.color.white));
                iv_location.setImageResource(R.drawable.ms_top_location_icon);
                tv_edit.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Subtracting 0.6 lets the alpha continue from about 0.2 where the light phase
                // stopped. Example: dy 405 gives f 1.0, so alpha 0.4; dy 648 gives 1.0.
                f = f - 0.6f;
                if (f < 1 || getAlpha() < 1) {
                    rel_title.setAlpha(f);
                } else if (rel_title.getAlpha() != 1) {
                    rel_title.setAlpha(1);
                }
                // The light status bar flag exists from API 23. Older versions get a black spacer
                // behind the status bar instead.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view_space.setBackgroundResource(0);
                    ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//顶部变黑
                } else {
                    view_space.setBackgroundResource(R.color.black);
                }
                // A red name set by setData is kept in both phases.
                if (!isAllRed) {
                    tv_title.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
                }
                tv_distance.setTextColor(getResources().getColor(R.color.defaultcolor));
                iv_left.setImageResource(R.drawable.common_selector_return_icon);
                iv_right.setImageResource(R.drawable.ms_top_more_icon_selector);
                iv_location.setImageResource(R.drawable.ms_top_location_icon1);
                tv_edit.setTextColor(getResources().getColor(R.color.skin_Default_title_leftright_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the view sits in UserInfoDetailActivity.
        if (v.getContext() instanceof UserInfoDetailActivity) {
            final UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
            switch (v.getId()) {
                case R.id.iv_left:
                    activity.finish();
                    break;
                case R.id.iv_right:
                    // Both menu and edit actions are skipped while CommonUtils.userInfoNotExit
                    // reports the activity has no usable user info.
                    if (!CommonUtils.userInfoNotExit(activity)) {
                        showMoreAction();
                    }
                    break;
                case R.id.tv_edit://编辑资料
                    if (!CommonUtils.userInfoNotExit(activity)) {
                        iv_red_new.setVisibility(GONE);
                        // Persisting the flag keeps the red dot hidden in later setData calls, not
                        // just for this view.
                        AppData.setBooleanData("clickedMyselfEdit", true);
                        activity.rightBtnClick("");
                    }
                    break;
            }
        }
    }


    /**
     * Picks one of two menus by the shown user's isfollowed value. Menu ids are local to each
     * menu, so the same id means different actions in the two switches.
     */
    public void showMoreAction() {
        if (getContext() instanceof UserInfoDetailActivity) {
            final UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
            if (CommonUtils.userInfoNotExit(activity)) return;
            // This branch covers every status except "1" and "2", including "0", "3", empty and
            // null.
            if (!"2".equals(activity.userInfo.getIsfollowed()) && !"1".equals(activity.userInfo.getIsfollowed())) {
                CustomObdarioListDialogs customizeMenu1 = new CustomObdarioListDialogs(getContext());
                List<ListDialogBinder.ListDialogBean> items1 = new ArrayList<>();
                ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "举报");
                ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "拉黑");
                ListDialogBinder.ListDialogBean dialogsItemInfo3 = new ListDialogBinder.ListDialogBean(3, "推荐给好友");
                ListDialogBinder.ListDialogBean dialogsItemInfo4 = new ListDialogBinder.ListDialogBean(4, "移除粉丝");
                // Display order is recommend, report, block, with remove-fan appended only for
                // status "3".
                items1.add(dialogsItemInfo3);
                items1.add(dialogsItemInfo1);
                items1.add(dialogsItemInfo2);
                if ("3".equals(activity.userInfo.getIsfollowed())) {
                    items1.add(dialogsItemInfo4);
                }
                customizeMenu1.setData(items1);
                customizeMenu1.setTitle("更多操作");
                customizeMenu1.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        // Report and block each log a tracking id before opening their
                        // confirmation or report dialogs.
                        switch (item.getMenuId()) {
                            case 1:
                                YouMengTools.setUMeng(27);
                                showReportDialog();
                                break;
                            case 2:
                                YouMengTools.setUMeng(28);
                                showSecondHintDialog();
                                break;
                            case 3:
                                share();
                                break;
                            case 4:
                                // The remove-fan task is started only with a non-empty user id.
                                // Its result is handled by doAfterAscTask(BaseBean), which looks
                                // for a DelFunsBean.
                                if (!TextUtils.isEmpty(activity.userInfo.getUserid())) {
                                    new DelFunsAsyncTaskNew(UserinfoTitleView.this).execute(activity.userInfo.getUserid());
                                }
                                break;
                        }
                    }
                });
                customizeMenu1.show();
            } else if ("1".equals(activity.userInfo.getIsfollowed()) || "2".equals(activity.userInfo.getIsfollowed()) || "3".equals(activity.userInfo.getIsfollowed())) {

                CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(getContext());
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "取消关注");
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(2, "举报");
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo3 = new ListDialogBinder.ListDialogBean(3, "拉黑");
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo4 = new ListDialogBinder.ListDialogBean(4, "分享");
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo5 = new ListDialogBinder.ListDialogBean(5, "设置备注名");
                ListDialogBinder.ListDialogBean dialogsItemInfo6 = new ListDialogBinder.ListDialogBean(6, "移除粉丝");
                // Display order is remark, unfollow, report, block, share; the remove-fan item
                // follows only for status "1" in this branch.
                items.add(dialogsMenuItemInfo5);
                items.add(dialogsMenuItemInfo1);
                items.add(dialogsMenuItemInfo2);
                items.add(dialogsMenuItemInfo3);
                items.add(dialogsMenuItemInfo4);
                if ("3".equals(activity.userInfo.getIsfollowed()) || "1".equals(activity.userInfo.getIsfollowed())) {
                    items.add(dialogsItemInfo6);
                }
                customizeHeadpicMenu.setData(items);
                customizeHeadpicMenu.setText("更多操作");
                customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        switch (item.getMenuId()) {
                            case 1:
                                YouMengTools.setUMeng(26);
                                // Without a connection it toasts and leaves the callback, so no
                                // task starts.
                                if (!NetState.checkNetConnection()) {
                                    MyToast.SystemToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (!TextUtils.isEmpty(activity.userInfo.getUserid())) {
                                    // The task id makes the result arrive in the
                                    // ASYNC_CANCEL_FOCUS_USER case of doAfterAscTask(int, Map).
                                    new CancelFocusAsynctask(UserinfoTitleView.this, ASYNC_CANCEL_FOCUS_USER).execute(activity.userInfo.getUserid());
                                }
                                break;
                            case 2:
                                YouMengTools.setUMeng(27);
                                showReportDialog();
                                break;
                            case 3:
                                YouMengTools.setUMeng(28);
                                showSecondHintDialog();
                                break;
                            case 4:
                                share();
                                break;
                            case 5:
                                // Opens the shared value editor with the current remark prefilled
                                // and the nickname passed alongside.
                                if (getContext() instanceof UserInfoDetailActivity) {
                                    Intent intent = new Intent(getContext(), SetCommonValueActivity.class);
                                    intent.putExtra("index", 2);
                                    intent.putExtra("userid", activity.userInfo.getUserid());
                                    intent.putExtra("edit_text", activity.userInfo.getRemark());
                                    intent.putExtra("nickname", activity.userInfo.getNickname());
                                    ((UserInfoDetailActivity) getContext()).startActivity(intent);
                                }
                                break;
                            case 6:
                                if (!TextUtils.isEmpty(activity.userInfo.getUserid())) {
                                    new DelFunsAsyncTaskNew(UserinfoTitleView.this).execute(activity.userInfo.getUserid());
                                }
                                break;
                        }
                    }
                });
                customizeHeadpicMenu.show();

            }
        }
    }

    /**
     * Asks for confirmation before blocking. Only the ok pick does anything, and only when user
     * info exists and the network is up.
     */
    public void showSecondHintDialog() {
        final UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.userInfoNotExit(activity)) return;
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(getContext());
        dialoge.setTitle("确定要拉黑TA吗?");
        dialoge.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialoge.setCancelable(true);
        dialoge.setButtonText("确认", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object tag1, Object tag2) {
                if (pickType.equals(DialogEnum.DialogPick.ok)) {
                    if (!NetState.checkNetConnection()) {
                        MyToast.SystemToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    if (getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                        // Passes the follow status at confirm time plus the user id and
                        // activity.comefrom as task arguments.
                        new DelFriendAsynctask(UserinfoTitleView.this, activity.userInfo.getIsfollowed()).execute(String.valueOf(activity.userInfo.getUserid()), activity.comefrom);
                    }
                }
            }
        });
        dialoge.show();
    }

    /**
     * Sends a report request with scene "user" for the shown user id through
     * CommonUtils.showReportDialog.
     */
    public void showReportDialog() {
        final UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
        if (CommonUtils.userInfoNotExit(activity)) return;
        ReportParamsBean params = new ReportParamsBean(activity);
        params.setReportScene("user");
        params.setUserid(activity.userInfo.getUserid());
        CommonUtils.showReportDialog(params);
    }

    /**
     * Sends the whole UserInfo as an intent extra, so UserInfo has to be Parcelable or
     * Serializable.
     */
    private void share() {
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
            if (activity.userInfo != null) {
                Intent intent = new Intent(getContext(), BlogShareView.class);
                intent.putExtra("fromView", "userinfo");
                intent.putExtra("userInfo", activity.userInfo);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * No work happens before the task runs; the view reacts only to its result.
     */
    @Override
    public void dobeforeAscTask() {
    }

    /**
     * Acts only on a DelFunsBean with errno 0; any other bean or a failed result is ignored.
     */
    @Override
    public void doAfterAscTask(BaseBean resultBean) {
        if (resultBean instanceof DelFunsBean && resultBean.getErrno() == 0) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
            if (CommonUtils.userInfoNotExit(activity))
                return;
            // An empty status skips the friend row; otherwise "1" becomes "2" and any other value
            // becomes "0".
            if (!TextUtils.isEmpty(activity.userInfo.getIsfollowed())) {
                // Rows written here get month-day time without year or seconds, unlike the
                // unfollow path's dateFormat.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                if ("1".equals(activity.userInfo.getIsfollowed())) {
                    activity.userInfo.setIsfollowed("2");
                    biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "2", simpleDateFormat.format(new Date()));
                } else {
                    activity.userInfo.setIsfollowed("0");
                    biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "0", simpleDateFormat.format(new Date()));
                }
            }
            // Rewrites the signed-in user's following count, normalized by StringUtil.cInt, into
            // local storage.
            biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
            ToastUtil.showToast("移除粉丝成功");
            //刷新我的好友，粉丝列表
            RxBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
        }
    }

    /**
     * No per-task setup or in-progress work; these overloads only satisfy IAscTaskCallBack.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {

    }

    /**
     * Each case expects a boolean under "suc".
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> returnData) {
        switch (taskID) {
            case ASYNC_CANCEL_FOCUS_USER:
                boolean suc = (boolean) returnData.get("suc");
                if (suc) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.userInfoNotExit(activity)) return;
                    MyToast.SystemToast(getContext(), "成功取消关注", Toast.LENGTH_SHORT);
                    // Unfollowing maps "1" to "3" and any other non-empty status to "0"; a friend
                    // row is stored only when the user id is non-empty.
                    if (!StringUtil.stringEmpty(activity.userInfo.getIsfollowed())) {
                        if ("1".equals(activity.userInfo.getIsfollowed())) {
                            activity.userInfo.setIsfollowed("3");
                            if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "3", dateFormat.format(new Date()));
                            }
                        } else {
                            activity.userInfo.setIsfollowed("0");
                            if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                biz.insertOrUpdateFriend(activity.userInfo.getUserid(), "0", dateFormat.format(new Date()));
                            }
                        }
                    }
                    // The remark is cleared, so a later setData shows the nickname.
                    activity.userInfo.setRemark("");
                    //刷新我的好友，粉丝列表
                    RxBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
                    // Tells other listeners the follow state for activity.getUserId_2() is now
                    // false.
                    MessageEvent<FocusStatusData> messageEvent = new MessageEvent<FocusStatusData>("EVENT_CODE_0016", new FocusStatusData(activity.getUserId_2(),
                            false));
                    EventMsgManager.getInstance().sendEvent(messageEvent);
                }
                // Runs whether or not the task succeeded, but is skipped when the success path
                // returned early for missing user info.
                biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                Intent intent = new Intent(BoardCastContacts.ACTION_FOLLOW_AND_FANS_CHANGE);
                intent.putExtra("type", 1);
                ApplicationBase.ctx.sendBroadcast(intent);
                break;
            // On success it reruns handleBlack so the more button follows the block table, and
            // resets the status to "0".
            case ASYNC_DEL_USER:
                boolean success = (boolean) returnData.get("suc");
                if (success) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (CommonUtils.userInfoNotExit(activity)) return;
                    handleBlack(activity.userInfo);
                    activity.userInfo.setIsfollowed("0");
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0057", null));
                    MyToast.SystemToast(getContext(), "拉黑成功", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

    }

    /**
     * Delivered on the main thread, so changing a view here is allowed. Only EVENT_CODE_0025 is
     * handled, and it shows the more button again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0025":
                iv_right.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Must be called by the host when the screen ends, so the registration made in the constructor
     * is undone.
     */
    public void ondestroy() {
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
