/*
 * Drives the action bar at the bottom of a user's detail screen. setData looks the profile up in
 * the local blacklist store for the logged-in user. A blacklisted profile shows only the
 * remove-from-blacklist button. Otherwise handleButton shows one of three button groups and starts
 * or stops the SVGA "super like" animation in them. Most clicks are passed to the ILayoutCallback
 * as numeric action codes; the remove button runs RemoveBlackListAsynctask instead, and
 * doAfterAscTask restores the buttons when it succeeds. The view registers with EventBus when it
 * is built and stays registered until ondestroy() is called.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.more.asynctask.RemoveBlackListAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 用户详情底部按钮
 * </pre>
 */
@BindEventMsg
public class UserinfoBottomView3 extends FrameLayout implements View.OnClickListener, IAscTaskCallBack {

    /** 移除黑名单 */
    public static final int ASYNC_REMOVE_BLACK_ITEM = 6;
    private LinearLayout btn_like;
    private LinearLayout btn_super_like_1;
    private SVGAImageView iv_super_like_1;
    private TextView btn_waiting;
    private LinearLayout btn_super_like_2;
    private SVGAImageView iv_super_like_2;
    private LinearLayout btn_call;
    private LinearLayout btn_send_message;
    /**
     * The three button-group containers; handleButton always leaves exactly one of them visible,
     * and the blacklist branch of handleBlack hides all three.
     */
    private LinearLayout ll_button_style_1;
    private LinearLayout ll_button_style_2;
    private LinearLayout ll_button_style_3;
    private LinearLayout ll_remove_black_list;
    private ILayoutCallback callback;
    /**
     * Set only when the view is hosted by UserInfoDetailActivity; otherwise it stays null,
     * activityNotNull() is false, and every click is ignored.
     */
    private UserInfoDetailActivity activity;
    private UserBiz biz;

    public UserinfoBottomView3(Context context) {
        this(context, null);
    }

    public UserinfoBottomView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBottomView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used after a successful remote removal to drop the user from the local blacklist as
        // well.
        biz = new UserBiz();

        // The class carries @BindEventMsg, so this registers every instance; ondestroy() repeats
        // the same check when it unregisters.
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }

        // Inflation must come before initView, because every findViewById there looks up children
        // of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view3, this);
        initView();
    }

    public void setLayoutCallback(ILayoutCallback callback) {
        this.callback = callback;
    }

    private void initView() {
        if (getContext() instanceof UserInfoDetailActivity) {
            activity = (UserInfoDetailActivity) getContext();
        }
        ll_button_style_1 = findViewById(R.id.ll_button_style_1);
        ll_button_style_2 = findViewById(R.id.ll_button_style_2);
        ll_button_style_3 = findViewById(R.id.ll_button_style_3);

        btn_like = findViewById(R.id.btn_like);
        btn_like.setOnClickListener(this);
        btn_super_like_1 = findViewById(R.id.btn_super_like_1);
        btn_super_like_1.setOnClickListener(this);
        iv_super_like_1 = findViewById(R.id.iv_super_like_1);

        btn_waiting = findViewById(R.id.btn_waiting);
        btn_waiting.setOnClickListener(this);

        btn_super_like_2 = findViewById(R.id.btn_super_like_2);
        btn_super_like_2.setOnClickListener(this);
        iv_super_like_2 = findViewById(R.id.iv_super_like_2);

        btn_call = findViewById(R.id.btn_call);
        btn_call.setOnClickListener(this);
        btn_send_message = findViewById(R.id.btn_send_message);
        btn_send_message.setOnClickListener(this);

        ll_remove_black_list = findViewById(R.id.ll_remove_black_list);
        ll_remove_black_list.setOnClickListener(this);
    }

    /**
     * A null userInfo is ignored, so the buttons keep whatever state they last had.
     */
    public void setData(UserInfo userInfo) {
       if (userInfo != null) {
           handleBlack(userInfo);
       }
    }

    private void handleBlack(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // The blacklist store is scoped to the logged-in user id, and getNotNullString turns a
        // null profile id into a usable lookup key.
        BlcakDao mBlcakPlayDao = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        boolean isAlack =
                mBlcakPlayDao.selectBlcakUser(StringUtils.getNotNullString(userInfo.getUserid()));
        // 是否显示移除黑名单按钮
        if (activityNotNull() && isAlack) {
            // This branch also needs the host activity and its user id. A blacklisted profile
            // shown outside UserInfoDetailActivity therefore gets the normal buttons instead of
            // the remove button.
            ll_button_style_1.setVisibility(GONE);
            ll_button_style_2.setVisibility(GONE);
            ll_button_style_3.setVisibility(GONE);
            ll_remove_black_list.setVisibility(VISIBLE);
        } else {
            handleButton(userInfo);
            ll_remove_black_list.setVisibility(GONE);
        }
    }

    /**
     * Picks the group in priority order, for example: is_light "1" gives group 3 whatever
     * favorited_status is; favorited_status "2" gives group 3; "1" gives group 2 with
     * iv_super_like_2 animating; any other value, null included, gives group 1 with
     * iv_super_like_1 animating. The is_light branch leaves both animation views as they are.
     */
    private void handleButton(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // 如果是光圈
        if ("1".equals(userInfo.getIs_light())) {
            // 显示 按钮3
            ll_button_style_1.setVisibility(GONE);
            ll_button_style_2.setVisibility(GONE);
            ll_button_style_3.setVisibility(VISIBLE);
        } else if ("2".equals(userInfo.getFavorited_status())) {
            // 显示按钮3
            ll_button_style_1.setVisibility(GONE);
            stopAnimate(iv_super_like_1);
            ll_button_style_2.setVisibility(GONE);
            stopAnimate(iv_super_like_2);
            ll_button_style_3.setVisibility(VISIBLE);
        } else if ("1".equals(userInfo.getFavorited_status())) {
            // 显示按钮2
            ll_button_style_1.setVisibility(GONE);
            stopAnimate(iv_super_like_1);
            ll_button_style_2.setVisibility(VISIBLE);
            startAnimate(iv_super_like_2);
            ll_button_style_3.setVisibility(GONE);
        } else {
            // 显示按钮1
            ll_button_style_1.setVisibility(VISIBLE);
            startAnimate(iv_super_like_1);
            ll_button_style_2.setVisibility(GONE);
            stopAnimate(iv_super_like_2);
            ll_button_style_3.setVisibility(GONE);
        }
    }

    /**
     * If a decoded SVGADrawable is already in place, the animation simply resumes. Otherwise the
     * static image is shown first, loops are set to -1 (repeat forever), and the asset is decoded
     * asynchronously. onComplete swaps in the animated drawable and starts it; onError leaves the
     * static image.
     */
    private void startAnimate(SVGAImageView likeView) {
        if (likeView != null) {
            if (likeView.getDrawable() instanceof SVGADrawable) {
                likeView.startAnimation();
            } else {
                likeView.setImageResource(R.drawable.kxq_shouye_boom_light);
                likeView.setLoops(-1);
                // The shared parser is given a context before it is used to decode.
                SVGAParser.Companion.shareParser().init(getContext());
                SVGAParser parser = SVGAParser.Companion.shareParser();
                parser.decodeFromAssets("boom_light/boom_light.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        if (likeView != null) {
                            likeView.setImageDrawable(drawable);
                            likeView.startAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only when an SVGADrawable is installed. Putting the static image back means the next
     * startAnimate goes down the decode path again rather than resuming.
     */
    private void stopAnimate(SVGAImageView likeView) {
        if (likeView != null) {
            if (likeView.getDrawable() instanceof SVGADrawable) {
                likeView.clear();
                likeView.stopAnimation();
                likeView.setImageResource(R.drawable.kxq_shouye_boom_light);
            }
        }
    }

    /**
     * 判断 activity 实例，和用户基础信息是否存在
     *
     * @return true，存在，反之，不存在
     */
    private boolean activityNotNull() {
        // True only when the host activity exists and holds a user whose id is non-empty; onClick,
        // doAfterAscTask and the event handler all depend on this.
        return activity != null && activity.userInfo != null
                && !StringUtil.stringEmpty(activity.userInfo.getUserid());
    }

    @Override
    public void onClick(View v) {
        // Without the host activity and a user id, no button does anything.
        if (activityNotNull()) {
            switch (v.getId()) {
                case R.id.btn_super_like_1:
                case R.id.btn_super_like_2:
                    if (callback != null) {
                        // isFastClick acts as a debounce: when it reports a rapid repeat, the
                        // click is dropped before any action is sent.
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        // Both super-like buttons send the same action code, 8, with an empty map.
                        callback.doUIAction(8, map);
                    }
                    break;
                case R.id.btn_like:
                    if (callback != null) {
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        callback.doUIAction(6, map);
                    }
                    break;
                case R.id.btn_waiting:
                    if (callback != null) {
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        callback.doUIAction(7, map);
                    }
                    break;
                case R.id.btn_call:
                    if (callback != null) {
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        callback.doUIAction(4, map);
                    }
                    break;
                case R.id.btn_send_message:
                    if (callback != null) {
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        callback.doUIAction(3, map);
                    }
                    break;
                // Needs a network connection; without one a toast is shown and no task starts. The
                // result comes back through doAfterAscTask because this view is passed in as the
                // task callback.
                case R.id.ll_remove_black_list:
                    if (activityNotNull()) {
                        if (!NetState.checkNetConnection()) {
                            MyToast.SystemToast(activity, "网络异常，请检查网络", 1);
                            return;
                        }
                        RemoveBlackListAsynctask task = new RemoveBlackListAsynctask(this);
                        task.execute(activity.userInfo.getUserid());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Only the result of the remove-blacklist task (id 6) is handled, and only while the host
        // activity still holds a user; the "suc" entry is unboxed to a boolean.
        if (taskID == ASYNC_REMOVE_BLACK_ITEM && activityNotNull()) {
            boolean suc = (Boolean) data.get("suc");
            if (suc) {
                // On success the remove button is hidden first, then handleButton shows the right
                // button group again, the local blacklist entry is deleted, a toast is shown, and
                // an event is broadcast.
                ll_remove_black_list.setVisibility(GONE);
                // 显示按钮，刷新UI
                if (activityNotNull()) {
                    handleButton(activity.userInfo);
                }
                // 移除黑名单
                biz.removeBlackUser(activity.userInfo.getUserid());
                MyToast.SystemToast(activity, "移出成功", 0);
                // Posts "EVENT_CODE_0025" through EventMsgManager for other subscribers.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0025"));
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Delivered on the main thread, so it can change view visibility directly; "EVENT_CODE_0057"
     * re-runs the blacklist check against the activity's current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0057":
                if (activityNotNull()) {
                    handleBlack(activity.userInfo);
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus; the view stays subscribed until this is called.
     */
    public void ondestroy() {
        // 取消订阅
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing; EventBus unregistration happens only in ondestroy() above.
     */
    public void onDestroy() {

    }
}
