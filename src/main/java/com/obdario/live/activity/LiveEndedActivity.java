/*
 * Shows the screen after a live room ends, built from the room id, host user id and live type in
 * the launching Intent. onCreate loads the cached host profile and VIP image map and starts a task
 * with id 111 for the room id. It also broadcasts a playback-close action. doAfterAscTask routes
 * results by task id: 111 fills in the host card and, unless the type is "private", up to three
 * recommended rooms; 112 handles a follow request sent from onClick. Taps on a recommendation open
 * PlaybackActivity, and taps on the avatar open the user detail screen. The follow button is
 * hidden when the stored follow state is 1 or 2, or after a successful follow via mHandler.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.asynctask.LiveEndedAsyncTask;
import com.obdario.live.entity.LiveRecommend;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.FocusAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both async tasks report back through the IAscTaskCallBack methods, told apart by id 111 or 112;
 * only doAfterAscTask does any work. This class's own onClick serves the exit and follow ids,
 * while the separate onclick field serves the recommendation slots and the avatar.
 */
public class LiveEndedActivity extends LiveBaseActivity implements IAscTaskCallBack, View.OnClickListener {

    /************************* 控件定义区域 **************************/
    LiveRecommend              recommend1;
    /**
     * recommend1 to recommend3 hold the entries at positions 0, 1 and 2 of the "recommend" array,
     * in that order. Any further entries are ignored. A slot stays null when the array is shorter
     * or that entry is not a JSON object, and a null slot hides its layout.
     */
    LiveRecommend              recommend2;
    LiveRecommend              recommend3;
    TextView                   tv_obdario_name; // 用户名
    TextView                   tv_obdario_id; // 用户编号
    private ImageView          root_box; // 模糊头像背景
    ImageView                  img_obdario_header; // 用户头像
    ImageView                  img_vip_level; // 用户VIP等级
    ImageView                  img_xinguang_level; // 用户心光等级
    ImageView iv_vip;
    TextView                   tv_obdario_age; // 用户年龄
    RelativeLayout             ll_user_sex; // 用户性别背景
    LinearLayout               layout_follow;// 关注按钮

    ImageView    img_head1;
    ImageView    img_head2;
    ImageView    img_head3;
    TextView     tv_name1;
    TextView     tv_name2;
    TextView     tv_name3;
    TextView     tv_1;
    TextView     tv_2;
    TextView     tv_3;
    LinearLayout layout_1;
    LinearLayout layout_2;
    LinearLayout layout_3;

    /**
     * Starts as "" but is overwritten in getIntentInfo, where getStringExtra returns null if the
     * "userId" extra is absent; that is why later uses check it with StringUtil first.
     */
    private   String       userId              = "";// 用戶id
    /**
     * Replaced only when userId is non-empty, by whatever biz.selectUserInfo returns; the null
     * checks in initView and doAfterAscTask cover a null result.
     */
    private UserInfo userInfo = new UserInfo();// 用户基本信息

    private UserBiz biz = new UserBiz();

    /**
     * Formats the current time as year-month-day and 24-hour hour:minute:second for the local
     * follow and fan records written after a successful follow.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Keyed by the viplevel string from the task-111 response; it may be null, so every lookup
     * checks it first.
     */
    private Map<String, VipImage> vipImgMap   = null;// VIP图片集

    /**
     * The value "private" switches the title and exit-button text, and hides the recommendation
     * list. It may be null from the Intent, so it is checked for emptiness before equals.
     */
    private String live_type = "";
    /** 用户头像图片载入设置 **/
    private DisplayImageOptions userRoundOptions             = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Same placeholder and caching as userRoundOptions but without the circular displayer, so
     * recommendation pictures are shown uncropped.
     */
    private DisplayImageOptions userRoundOptions_recommend   = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Transparent loading and failure placeholders, so the VIP badge, the xingguang badge and the
     * avatar source for the blurred background show nothing until an image arrives.
     */
    private DisplayImageOptions userRoundOptions_bg          = new DisplayImageOptions.Builder().showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.color.fulltransparent).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lived);

        // 启用透明状态栏
        RelativeLayout rel_root = (RelativeLayout) findViewById(R.id.rel_root);
        // Turning off fitsSystemWindows on the root, together with the fully transparent status
        // bar below, lets the blurred background draw under the status bar.
        if (rel_root != null) {
            rel_root.setFitsSystemWindows(false);
        }

        AppBar.setStatusBarFullTransparent(this);

        // Order matters. getIntentInfo must run first because initView reads userInfo and userId
        // to decide the follow button. The task starts after initView because its result is
        // written into the views found there.
        getIntentInfo();

        initView();

        // liveRoomId is not declared in this class and is set in getIntentInfo from the "roomid"
        // extra. The id 111 is what routes the result to the host-card branch of doAfterAscTask.
        LiveEndedAsyncTask asynctask = new LiveEndedAsyncTask(LiveEndedActivity.this, 111);
        asynctask.execute(liveRoomId);

        // Same test as isPrivate: only the exact value "private" picks the private title and exit
        // label; null, empty or any other type gets the normal ones.
        if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")){
            ((TextView) findViewById(R.id.title)).setText(R.string.private_live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出私播间");
        }else {
            ((TextView) findViewById(R.id.title)).setText(R.string.live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出直播间");
        }

        // 通知回播退出
        notifyClosePlayback();
    }

    @Override
    protected void zegoRelease() {
    }

    /**
     * Reads the "roomid", "userId" and "live_type" extras; any missing extra becomes null. The
     * profile is looked up only for a non-empty user id, so otherwise userInfo stays the empty
     * UserInfo created with the field.
     */
    private void getIntentInfo() {
        liveRoomId = getIntent().getStringExtra("roomid");
        userId = getIntent().getStringExtra("userId");
        live_type = getIntent().getStringExtra("live_type");

        if (StringUtil.stringNotEmpty(userId)) {
            userInfo = biz.selectUserInfo(userId);
        }

        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
    }

    /**
     * <p>Description: 通知关闭回播</p>
     **/
    private void notifyClosePlayback() {
        // Sends ACTION_PLAYBACK_CLOSE to any receiver registered for that action, so a playback
        // screen still open can close itself when this screen appears.
        Intent intent = new Intent(BoardCastContacts.ACTION_PLAYBACK_CLOSE);
        sendBroadcast(intent);
    }

    /**
     * <p>Description: 初始化页面控件</p>
     */
    private void initView() {
        root_box = (ImageView) findViewById(R.id.root_box);
        tv_obdario_age = (TextView) findViewById(com.talraro.jy.R.id.tv_user_age);
        tv_obdario_name = (TextView) findViewById(com.rensavio.im.R.id.tv_name);
        tv_obdario_id = (TextView) findViewById(R.id.tv_id);
        img_xinguang_level = (ImageView) findViewById(R.id.img_xinguang_level);
        ll_user_sex = (RelativeLayout) findViewById(R.id.ll_user_sex);
        img_obdario_header = (ImageView) findViewById(R.id.img_head);
        img_vip_level = (ImageView) findViewById(R.id.img_level);
        iv_vip = (ImageView) findViewById(com.talraro.jy.R.id.iv_vip);
        layout_follow = (LinearLayout) findViewById(R.id.layout_follow);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        layout_3 = (LinearLayout) findViewById(R.id.layout_3);
        // The three recommendation slots and the avatar use the onclick field listener, which
        // reads the LiveRecommend stored as the view tag; the activity's own onClick is not
        // attached here.
        layout_1.setOnClickListener(onclick);
        layout_2.setOnClickListener(onclick);
        layout_3.setOnClickListener(onclick);
        img_obdario_header.setOnClickListener(onclick);

        img_head1 = (ImageView) findViewById(R.id.img_head1);
        img_head2 = (ImageView) findViewById(R.id.img_head2);
        img_head3 = (ImageView) findViewById(R.id.img_head3);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);

        // A cached follow state of 1 or 2 hides the follow button; for example "3" or "0" keeps it
        // visible. When userInfo is null or its state is empty, the state comes from FriendDao
        // instead.
        if (userInfo != null && !StringUtil.stringEmpty(userInfo.getIsfollowed())){
            if (StringUtil.StringToInt(userInfo.getIsfollowed()) == 2 || StringUtil.StringToInt(userInfo.getIsfollowed()) == 1){
                layout_follow.setVisibility(View.GONE);
            }
        }else {
            // The DAO is opened for the logged-in account, whose id is read from shared
            // preferences under "userid". checkUser then returns the state for the host userId; a
            // null DAO or an empty result leaves the button visible.
            FriendDao dao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            if (dao != null){
                String follow = dao.checkUser(userId);
                if (StringUtil.stringNotEmpty(follow) && (StringUtil.StringToInt(follow) == 2 || StringUtil.StringToInt(follow) == 1)){
                    layout_follow.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both exit ids just finish the screen. Both follow ids start a FocusAsynctask with id 112
        // for the host userId, and its result comes back to doAfterAscTask.
        switch (v.getId()) {
            case R.id.layout_exit:
            case R.id.btn_exit:
                finish();
                break;
            case R.id.layout_follow:
            case R.id.btn_follow: // 关注
                FocusAsynctask focusAsynctask = new FocusAsynctask(LiveEndedActivity.this, 112);
                focusAsynctask.execute(userId);
                break;
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    private boolean isPrivate(){
        if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")){
            return true;
        }
        return false;
    }
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Task 111 expects the JSON text under "resultStr" with a "data" object. If the text is
        // empty, does not parse or has no "data", the method returns without touching any view.
        if (taskID == 111) {

            String sResult = (String) data.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                JSONObject json = OperateJson.ReadJsonString(sResult, false);
                if (json != null) {

                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData != null) {
                        String username = jsonData.optString("username");// 用户编码username
                        String avatar = jsonData.optString("avatar");// 用户头像
                        String nickname = jsonData.optString("nickname");// 用户昵称
                        String sex = jsonData.optString("gender"); // 1为男,2为女
                        String age = jsonData.optString("age"); // 年龄
                        String viplevel = jsonData.optString("viplevel");// VIP等级
                        String vip = jsonData.optString("vip"); // VIP标识
                        if (StringUtil.stringNotEmpty(nickname)) {
                            tv_obdario_name.setText(nickname);
                            tv_obdario_name.setVisibility(View.VISIBLE);
                        }
                        // 设置VIP
                        if ("1".equals(vip)) {
                            // Both branches set the icon visibility and the name colour, so only
                            // vip "1" gives the VIP look; any other value, including empty, resets
                            // it to white.
                            iv_vip.setVisibility(View.VISIBLE);
                            tv_obdario_name.setTextColor(Function.getResourcesColor(R.color.common_vip_text));
                        } else {
                            iv_vip.setVisibility(View.GONE);
                            tv_obdario_name.setTextColor(Function.getResourcesColor(R.color.white));
                        }

                        if(StringUtil.stringNotEmpty(username)){
                            // The id line is the configured code text, a colon and the username;
                            // for username "123" it reads as that code followed by ":123".
                            tv_obdario_id.setText(MajiabaoConfig.getTextConfig().getMsCode()+":" + username);
                            tv_obdario_id.setVisibility(View.VISIBLE);
                        }

                        if (StringUtil.stringNotEmpty(avatar)) {
                            // The same avatar URL is used twice: once cropped to a circle in the
                            // header, and once loaded raw so the listener can blur the decoded
                            // bitmap for the background.
                            ImageLoader.getInstance().displayImage(avatar, img_obdario_header, this.userRoundOptions);
                            ImageLoader.getInstance().loadImage(avatar, userRoundOptions_bg, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
                                    try {
                                        // Blurs with radius 4 into root_box. Any exception is
                                        // caught and ignored, so a failed blur just leaves the
                                        // background without an image.
                                        root_box.setImageBitmap(ImageUtils.fastblur(LiveEndedActivity.this, loadedImage, 4));
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                }
                            });
                        }

                        if (StringUtil.stringNotEmpty(age)) {
                            tv_obdario_age.setText(age);
                        }

                        // "1" shows the male icon, "2" the female icon and "3" clears the
                        // background. Any other non-empty value keeps the previous background but
                        // still makes the view visible. An empty gender only clears the
                        // background.
                        if (!StringUtil.stringEmpty(sex)) {
                            if (sex.equals("3")) {
                                ll_user_sex.setBackgroundDrawable(null);
                            } else if (sex.equals("1")) {
                                ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                            } else if (sex.equals("2")) {
                                ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                            }
                            ll_user_sex.setVisibility(View.VISIBLE);

                        } else {
                            ll_user_sex.setBackgroundDrawable(null);
                        }

                        // The VIP badge is hidden when the level is empty or "0", the map is null,
                        // the level has no entry, or the entry has no image. For example, viplevel
                        // "3" with an entry that has an image shows that image.
                        if (StringUtil.stringEmpty(viplevel) || viplevel.equals("0") || vipImgMap == null
                                || vipImgMap.get(viplevel) == null
                                || StringUtil.stringEmpty(vipImgMap.get(viplevel).getImg_list())) {
                            img_vip_level.setImageBitmap(null);
                            img_vip_level.setVisibility(View.GONE);
                        } else {
                            img_vip_level.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(vipImgMap.get(viplevel).getImg_list(), img_vip_level, userRoundOptions_bg);
                        }
                        // 设置心光等级
                        JSONObject jsonXinguang = jsonData.optJSONObject("xingguang");
                        // If "xingguang" is absent the badge is left as it was. Otherwise it is
                        // hidden only when the level is empty or "0" and the icon is also empty;
                        // in every other case the icon URL is loaded.
                        if (jsonXinguang != null) {
                            String icon = jsonXinguang.optString("icon");
                            String level = jsonXinguang.optString("level");
                            if ((StringUtil.stringEmpty(level) || level.equals("0")) && !StringUtil.stringNotEmpty(icon)) {
                                img_xinguang_level.setImageBitmap(null);
                                img_xinguang_level.setVisibility(View.GONE);
                            } else {
                                img_xinguang_level.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(icon, img_xinguang_level, userRoundOptions_bg);
                            }
                        }

                        // A private live never shows recommendations, whatever the response
                        // contains.
                        if (isPrivate()) {
                            findViewById(R.id.layout_recommend_list).setVisibility(View.GONE);
                            findViewById(R.id.tv_top).setVisibility(View.GONE);
                        } else {
                            // 推荐列表
                            JSONArray jsonArray = jsonData.optJSONArray("recommend");
                            // A missing or empty "recommend" array hides both the list and its
                            // header; only a non-empty array reaches the slot filling below.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if (jsonObject != null) {
                                        LiveRecommend recommend = new LiveRecommend();
                                        recommend.setPic(jsonObject.optString("pic"));
                                        recommend.setPlayaddr(jsonObject.optString("playaddr"));
                                        recommend.setStatus(jsonObject.optString("status"));
                                        recommend.setUsernum(jsonObject.optString("usernum"));
                                        recommend.setNickname(jsonObject.optString("nickname"));
                                        recommend.setRoomid(jsonObject.optString("roomid"));
                                        recommend.setUserid(jsonObject.optString("userid"));
                                        recommend.setLive_model(jsonObject.optString("live_model"));
                                        recommend.setPull_method(jsonObject.optString("pull_method"));
                                        // Indices past 2 still build a LiveRecommend, but it is
                                        // dropped because no slot takes it.
                                        if (i == 0) {
                                            recommend1 = recommend;
                                        } else if (i == 1) {
                                            recommend2 = recommend;
                                        } else if (i == 2) {
                                            recommend3 = recommend;
                                        }
                                    }
                                }

                                // setTag stores the recommendation on its slot so the onclick
                                // listener can read it back. The caption is the viewer count
                                // followed by the watching text, for example "12人在看".
                                if (recommend1 != null) {
                                    layout_1.setTag(recommend1);
                                    layout_1.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(recommend1.getPic(), img_head1, userRoundOptions_recommend);
                                    tv_name1.setText(recommend1.getNickname());
                                    tv_1.setText(recommend1.getUsernum() + "人在看");
                                } else {
                                    layout_1.setVisibility(View.GONE);
                                }
                                if (recommend2 != null) {
                                    layout_2.setTag(recommend2);
                                    layout_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(recommend2.getPic(), img_head2, userRoundOptions_recommend);
                                    tv_name2.setText(recommend2.getNickname());
                                    tv_2.setText(recommend2.getUsernum() + "人在看");
                                } else {
                                    layout_2.setVisibility(View.GONE);
                                }
                                if (recommend3 != null) {
                                    layout_3.setTag(recommend3);
                                    layout_3.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(recommend3.getPic(), img_head3, userRoundOptions_recommend);
                                    tv_name3.setText(recommend3.getNickname());
                                    tv_3.setText(recommend3.getUsernum() + "人在看");
                                } else {
                                    layout_3.setVisibility(View.GONE);
                                }
                                // The header is shown whenever the array was non-empty, even if no
                                // entry parsed and all three slots ended up hidden.
                                findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.layout_recommend_list).setVisibility(View.GONE);
                                findViewById(R.id.tv_top).setVisibility(View.GONE);
                            }
                        }




                    }
                }

            }
        } else if (taskID == 112) {
            // errno must be decimal integer text; Integer.parseInt throws on null or any other
            // text. Only 0 counts as success.
            String errno = (String) data.get("errno");
            String errmsg = (String) data.get("content");
            int errCode = Integer.parseInt(errno);
            if (errCode == 0) {// 关注成功
                if (userInfo != null){
                    // Updates the local follow state: empty or "0" becomes "2" and is saved with
                    // followUser; "3" becomes "1" and is saved with insertOrUpdateFans. The values
                    // "1" and "2" are left unchanged. Each save is stamped with the current time.
                    if (!StringUtil.stringNotEmpty(userInfo.getIsfollowed()) || userInfo.getIsfollowed().equals("0")) {
                        userInfo.setIsfollowed("2");
                        if (biz != null) {
                            biz.followUser(userInfo.getUserid(), "2", dateFormat.format(new Date()));
                        }
                    } else if (userInfo.getIsfollowed().equals("3")) {
                        userInfo.setIsfollowed("1");
                        if (biz != null) {
                            biz.insertOrUpdateFans(userInfo.getUserid(), "1", dateFormat.format(new Date()));
                        }
                    }
                }else {
                    // With no cached profile, the host is recorded as "2" by userId, provided that
                    // id is non-empty.
                    if (biz != null && StringUtil.stringNotEmpty(userId)) {
                        biz.followUser(userId, "2", dateFormat.format(new Date()));
                    }
                }
                // Message 1 makes mHandler hide the follow button, matching initView's rule that
                // states 1 and 2 need no button.
                if (mHandler != null)
                    mHandler.sendEmptyMessage(1);
            }
            // The toast appears for both success and failure. It shows the server "content" text,
            // or the fixed failure text when that is empty.
            MyToast.SystemToast(LiveEndedActivity.this, StringUtil.stringNotEmpty(errmsg) ? errmsg : "操作失败", 0);
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Serves the three recommendation slots and the header avatar, which initView registers with
     * this listener.
     */
    View.OnClickListener            onclick  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_1:
                case R.id.layout_2:
                case R.id.layout_3:
                    LiveRecommend recommend = (LiveRecommend) v.getTag();
                    if (recommend != null) {
                        // Nothing happens unless the tagged room id is non-empty. The play address
                        // and room id are decrypted with AppTool.serverCrptyDecryp before being
                        // passed on, while userid, live_model and pull_method pass through
                        // unchanged.
                        if (StringUtil.stringNotEmpty(recommend.getRoomid())) {
                            try {
                                Intent mIntent = new Intent(LiveEndedActivity.this, PlaybackActivity.class);
                                mIntent.putExtra("videoPath", AppTool.serverCrptyDecryp(recommend.getPlayaddr()));
                                mIntent.putExtra("liveRoomId",AppTool.serverCrptyDecryp(recommend.getRoomid()));
                                mIntent.putExtra("userid",recommend.getUserid());
                                mIntent.putExtra("live_model",recommend.getLive_model());
                                mIntent.putExtra("pull_method",recommend.getPull_method());
                                startActivity(mIntent);
                            } catch (Exception e) {
                                AppLogs.PrintRensavioLog("====LiveRecommend====e====" + e.getMessage());
                            }
                            // finish runs after the try block, so this screen closes even when
                            // decryption or startActivity threw and only a log line was written.
                            finish();
                        }
                    }

                    break;
                case R.id.img_head:
                    // Opens the host's detail page with comefrom "live" and the userId taken from
                    // the Intent, not from the task-111 response.
                    Intent intent = new Intent(LiveEndedActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "live");
                    intent.putExtra("userid", userId);
                    startActivity(intent);

                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper; runOnUiThread then runs the hide on the UI thread.
     */
    private Handler                 mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 刷新界面，隐藏关注按钮
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // layout_follow is only set in initView, so the check covers a message
                            // handled before initView has run.
                            if (layout_follow != null) {
                                layout_follow.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
            }
        }
    };
}
