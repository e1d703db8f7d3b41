/*
 * Presents a panel that slides up and shares a user, a room or a composed poster image to the
 * channels named in a server-supplied share list. onCreate reads the launch intent and builds the
 * page's ShareEntity in one of two ways: it takes the entity passed in, or it fills a stored JSON
 * template's placeholders with user and room data. initShare then shows one row for each channel
 * type found in the list. A row click uses that channel's share_type to pick a link share, a
 * primary share, a mini-program share or nothing; when the page entity's shareType is "1", sharing
 * instead draws a poster bitmap, saves it to a file and sends that image. A broadcast receiver
 * closes the page when a live starts, and onActivityResult forwards results to the Tencent SDK.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.util.ShareLayoutHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Function;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShareActivity extends BaseShareActivity {
    public static int     		indexShareTo = 0;
    public static String g_SHARE_ADD_URL = "&type=";
    /**
     * Launch mode from the "from" extra, -1 when absent. Modes 1 and 4 make the window full
     * screen. Modes 1, 2 and 4 choose how shareUserInfo fills the template, while 3 selects
     * setForMoneyShare.
     */
    private int indexFrom;
    /**
     * Data sent by the channel actions, either from the "shareEntity" extra or built by
     * getLiveMainShare. It stays null when neither yields one; ShareQQ and shareQQZone then return
     * early, and the two weixin methods skip straight to finish.
     */
    ShareEntity shareEntity = null;
    UserInfo userInfo = null;
    /**
     * Room id from the "share_roomid" extra; getIntentInfo also persists it under the same key
     * when it is non-empty.
     */
    private String               roomid            = "";
    /**
     * Used only in launch mode 4: a non-empty shareUrl replaces the template's URL, and
     * shareImgUrl its image, with no placeholder substitution.
     */
    private String shareUrl = "";
    private String shareImgUrl = "";

    LinearLayout layout_showView;
    RelativeLayout laylout_baseview, layout_cancel;
    private LinearLayout layout_qq, layout_qqzone, layout_weixin_friend, layout_weixin_pyq, layout_sina;

    private TextView tv_qq_num, tv_qq_zone_num, tv_weixin_friend_num, tv_weixin_num, tv_sina_num;
    private TextView tv_share_title, tv_share_content;

    /**
     * Reward text from the stored "share_dialog" JSON; showCoinsTextView copies it into every
     * channel's count label.
     */
    private String reward_desc;
    //获取动态下发的分享数据
    private ShareEntity wx_momentsShareEntity;
    /**
     * Per-channel entries from the server list, filled by initShare by type key. Only their
     * share_type is read, to pick how a row click shares; a null entry means the default share for
     * that channel.
     */
    private ShareEntity wxShareEntity;
    private ShareEntity qqShareEntity;
    private ShareEntity qzoneShareEntity;
    private ShareEntity sina_weiboShareEntity;
    /**
     * Closes this page when an ACTION_START_LIVE broadcast arrives; it is registered in onCreate
     * through registerBroadcast and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (BoardCastContacts.ACTION_START_LIVE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Shows a failure toast on the main thread with the message code appended, so code 1 gives the
     * text followed by "(1)". showByLocalImg sends 1 when no poster file was produced and 2 when
     * no bitmap could be loaded.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    ToastUtil.showToast("分享失败" + "(" + msg.what + ")");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView because the full-screen choice below depends on it;
        // getIntentInfo reads the same extra again later.
        indexFrom = getIntent().getIntExtra("from", -1);

        // Modes 1 and 4 hide the status bar, through the window flag below API 16 and otherwise
        // through the decor view's system UI flag plus hiding the action bar. Any exception is
        // swallowed so the page still opens, for example when getActionBar returns null for a
        // theme without one.
        try {
            if (indexFrom == 1 || indexFrom == 4) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion < 16) {
                    // 定义全屏参数
                    int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    // 获得当前窗体对象
                    Window window = this.getWindow();
                    // 设置当前窗体为全屏显示
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, flag);
                } else {
                    View  decorView = getWindow().getDecorView();
// Hide the status bar.
                    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                    ActionBar actionBar = getActionBar();
                    actionBar.hide();
                }
            }
        }catch (Exception e) {
        }

        setContentView(R.layout.activity_live_share);
        AppBar.setStatusBarFullTransparent(this);

        layout_showView = (LinearLayout) findViewById(R.id.layout_showView);
        laylout_baseview = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping outside the panel plays the slide-down animation and finishes at once;
        // fill-after keeps the panel at the animation's end state instead of snapping back.
        laylout_baseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(LiveShareActivity.this, R.anim.activity_up_to_down);
                layout_showView.startAnimation(animation);
                animation.setFillAfter(true);
                finish();
            }
        });

        // Every channel row starts hidden; initShare later shows the rows whose type appears in
        // the server share list.
        layout_weixin_pyq = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        layout_weixin_pyq.setVisibility(View.GONE);
        layout_qqzone = (LinearLayout) findViewById(R.id.layout_qqzone);
        layout_qqzone.setVisibility(View.GONE);
        layout_weixin_friend = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        layout_weixin_friend.setVisibility(View.GONE);
        layout_qq = (LinearLayout) findViewById(R.id.layout_qq);
        layout_qq.setVisibility(View.GONE);
        layout_sina = (LinearLayout) findViewById(R.id.layout_sina);
        layout_sina.setVisibility(View.GONE);

        tv_share_title = (TextView)findViewById(R.id.tv_share_title);
        tv_share_content = (TextView)findViewById(R.id.tv_share_content);
        tv_weixin_friend_num = (TextView)findViewById(R.id.tv_weixin_friend_num);
        tv_qq_zone_num = (TextView)findViewById(R.id.tv_qq_zone_num);
        tv_weixin_num = (TextView)findViewById(R.id.tv_weixin_num);
        tv_qq_num = (TextView)findViewById(R.id.tv_qq_num);
        tv_sina_num = (TextView)findViewById(R.id.tv_sina_num);
        // Without the package com.tencent.mm the two weixin rows are set to GONE, and without
        // com.tencent.mobileqq the qq and qzone rows are.
        if (!AppTool.isAppInstalled("com.tencent.mm")){
            layout_weixin_pyq.setVisibility(View.GONE);
            layout_weixin_friend.setVisibility(View.GONE);
        }
        if (!AppTool.isAppInstalled("com.tencent.mobileqq")){
            layout_qqzone.setVisibility(View.GONE);
            layout_qq.setVisibility(View.GONE);
        }

        layout_cancel = (RelativeLayout) findViewById(R.id.layout_cancel);

        // One listener serves every row and dispatches on view id.
        layout_cancel.setOnClickListener(clickListener);
        layout_weixin_pyq.setOnClickListener(clickListener);
        layout_qqzone.setOnClickListener(clickListener);
        layout_weixin_friend.setOnClickListener(clickListener);
        layout_qq.setOnClickListener(clickListener);
        layout_sina.setOnClickListener(clickListener);

        // getIntentInfo builds shareEntity from the intent before any click can read it; the panel
        // then slides up, and fill-after holds it at its final position.
        getIntentInfo();
        Animation animation = AnimationUtils.loadAnimation(LiveShareActivity.this, R.anim.activity_down_to_up);
        layout_showView.startAnimation(animation);
        animation.setFillAfter(true);

        registerBroadcast();
        initShare();
    }
    /**
     * Maps each server entry's type key to a slot 0 to 4, keeps the entry in the matching field
     * and makes its row visible. A type outside the five keys leaves index -1 and is skipped, and
     * a repeated type overwrites the earlier entry. A null or empty list leaves every row hidden.
     * For example, a list holding "qq" then "weixin" shows the qq and weixin-friend rows and sets
     * qqShareEntity and wxShareEntity.
     */
    private void initShare() {
        List<ShareEntity> mShareEntities = ShareUtils.getShareInfo();
        if (mShareEntities !=null && mShareEntities.size()>0){
            for (int i=0;i<mShareEntities.size();i++){
                ShareEntity mEntity = mShareEntities.get(i);
               final String type  = mEntity.getType();
                int index = -1;
                switch (type) {
                    case "weixin_moments":
                        index = 0;
                        break;
                    case "weixin":
                        index = 1;
                        break;
                    case "qzone":
                        index = 2;
                        break;
                    case "qq":
                        index = 3;
                        break;
                    case "sina_weibo":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0://微信朋友圈
                        wx_momentsShareEntity = mEntity;
                        layout_weixin_pyq.setVisibility(View.VISIBLE);
                        break;
                    case 1://微信
                        wxShareEntity = mEntity;
                        layout_weixin_friend.setVisibility(View.VISIBLE);
                        break;
                    case 2://QQ空间
                        qzoneShareEntity = mEntity;
                        layout_qqzone.setVisibility(View.VISIBLE);
                        break;
                    case 3://QQ好友
                        qqShareEntity = mEntity;
                        layout_qq.setVisibility(View.VISIBLE);
                        break;
                    case 4://新浪微博
                        sina_weiboShareEntity = mEntity;
                        layout_sina.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Called even when the list is null or empty, with the rows' parent view and the same
        // list.
        ShareLayoutHelper.adjustShareItem((ViewGroup) findViewById(R.id.layout_share_parent),mShareEntities);
    }

    private void registerBroadcast() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(BoardCastContacts.ACTION_START_LIVE);
        registerReceiver(mBroadcastReceiver, intentfilter);
    }

    /**
     * Reads all share extras. When no ShareEntity was passed, shareUserInfo builds one from the
     * passed UserInfo; when one was passed with launch mode 3, setForMoneyShare completes it. A
     * passed entity with any other mode is used as it is.
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        indexFrom = intent.getIntExtra("from",-1);
        roomid = intent.getStringExtra("share_roomid");
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");

        // Only a non-empty room id overwrites the stored value, so an earlier id survives a launch
        // without one.
        if (StringUtil.stringNotEmpty(roomid)) AppData.setStringData("share_roomid", roomid);
        shareEntity = (ShareEntity)getIntent().getSerializableExtra("shareEntity");
        if (shareEntity == null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            shareUserInfo();
        } else if (indexFrom == 3) {
            setForMoneyShare();
        }
    }

    /**
     * 显示提示金币的TextView
     */
    private void showCoinsTextView() {
        // Expects JSON shaped like {"live":{"title":..,"content":..,"reward_desc":..}}. An empty
        // stored string or a missing key throws JSONException, which is only printed, so any text
        // already set before the failing key stays in place.
        String share_dialog = AppData.getStringData("share_dialog", "");
        try {
            JSONObject jsonShareDialog = new JSONObject(share_dialog);
            tv_share_title.setText(jsonShareDialog.getJSONObject("live").getString("title"));
            tv_share_content.setText(jsonShareDialog.getJSONObject("live").getString("content"));
            reward_desc = jsonShareDialog.getJSONObject("live").getString("reward_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null or empty reward text becomes "", so every label is still made visible, just blank.
        reward_desc = StringUtil.stringEmpty(reward_desc) ? "" : reward_desc;
        tv_weixin_friend_num.setText(reward_desc);
        tv_weixin_friend_num.setVisibility(View.VISIBLE);
        tv_qq_zone_num.setText(reward_desc);
        tv_qq_zone_num.setVisibility(View.VISIBLE);
        tv_weixin_num.setText(reward_desc);
        tv_weixin_num.setVisibility(View.VISIBLE);
        tv_qq_num.setText(reward_desc);
        tv_qq_num.setVisibility(View.VISIBLE);
        tv_sina_num.setText(reward_desc);
        tv_sina_num.setVisibility(View.VISIBLE);
    }

    private void setForMoneyShare() {
        layout_qqzone.setVisibility(View.GONE);
        layout_sina.setVisibility(View.GONE);
        if (shareEntity != null) {
            shareEntity.setAppid(AppData.getStringData("wx_share_key", ""));
            shareEntity.setUrl(AppData.getStringData("packets_url", "http://m."+ CommUtils.getObdario520RealmName()));
        }
    }

    /**
     * 分享直播间的主播个人信息
     */
    private void shareUserInfo() {
        // Builds shareEntity from a stored template for modes 1, 2 and 4 and replaces
        // {anchor_name}, {from_userid}, {anchor_userid} and {roomid}. Without a UserInfo, the
        // nickname falls back to the app name and the other user fields to "". Example: a URL
        // template ending "?f={from_userid}&a={anchor_userid}&r={roomid}", with current user 7,
        // anchor 9 and room 55, becomes "?f=7&a=9&r=55".
        if (indexFrom == 4) {
            shareEntity = getLiveMainShare(null == userInfo ? "" : userInfo.getUserid());
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}",null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));
                // Mode 4 only: a non-empty shareUrl extra supplies both URL and image directly, so
                // none of the URL placeholders are replaced in that case.
                if (StringUtil.stringNotEmpty(shareUrl)) {
                    shareEntity.setImgurl(shareImgUrl);
                    shareEntity.setUrl(shareUrl);
                } else {
                    shareEntity.setImgurl(null == userInfo ? "" : userInfo.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", null == userInfo ? "" : userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", null == userInfo ? "" : userInfo.getRoomid()));
                }

                AppLogs.PrintRensavioLog("====结束页面====shareEntity==" + shareEntity);
            }
        }else if (indexFrom == 1) {
            shareEntity = getLiveMainShare(null == userInfo ? "" : userInfo.getUserid());
            // Modes 1 and 2 show the reward labels before the null check, so the labels appear
            // even when no template is stored; unlike mode 4, they ignore the shareUrl extra.
            showCoinsTextView();
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}",null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(null == userInfo ? "" : userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", null == userInfo ? "" : userInfo.getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", null == userInfo ? "" : userInfo.getRoomid()));

                AppLogs.PrintRensavioLog("====结束页面====shareEntity==" + shareEntity);
            }
        }else if (indexFrom == 2) {
            shareEntity = getLiveMainShare(null == userInfo ? "" : userInfo.getUserid());
            showCoinsTextView();
            if (shareEntity != null) {
                shareEntity.setAppid(AppData.getStringData("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(null == userInfo ? "" : userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", null == userInfo ? "" : userInfo.getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", null == userInfo ? "" : userInfo.getRoomid()));
                AppLogs.PrintRensavioLog("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (indexFrom == 3) {
            setForMoneyShare();
        }
    }

    /**
     * Reads "live_share_main" when userid equals the logged-in user's id and "live_share_user"
     * otherwise, parses it with Gson and sets the stored share key as app id. Returns null when
     * the chosen template is empty. Example: logged-in id "7" with userid "7" reads the main
     * template, while userid "" reads the user template.
     */
    public static ShareEntity getLiveMainShare(String userid) {
        String live_share;
        ShareEntity thisshare = null;
        if (null != ApplicationBase.getUserInfo().getUserid() && ApplicationBase.getUserInfo().getUserid().equals(userid)) {
            live_share = AppData.getStringData("live_share_main", "");
        } else {
            live_share = AppData.getStringData("live_share_user", "");
        }
        if (StringUtil.stringNotEmpty(live_share)) {
            thisshare = new Gson().fromJson(live_share, ShareEntity.class);
        }
        if (thisshare != null) {
            thisshare.setAppid(AppData.getStringData("wx_share_key", ""));
        }
        return thisshare;
    }

    @Override
    public void finish() {
        super.finish();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK together with ShareUtils.qqIUiListener, so the SDK's
        // share callbacks reach that listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    /**
     * Reads a local path stored under "user_myhead_url" plus the current avatar value and loads
     * that bitmap, falling back to R.drawable.rensavio_icon when the load gives no usable bitmap.
     * getRedShareLocalString then draws, saves and sends the poster. Nothing happens when no path
     * is stored. Index 1 sends to qq; 2 and 3 go to weixinShareImg with its last flag false or
     * true.
     */
    @SuppressWarnings("deprecation")
    private void showByLocalImg(int index) {
        String headpaht = AppData.getStringData("user_myhead_url" + ApplicationBase.getUserInfo().getAvatar(), "");
        if (!StringUtil.stringEmpty(headpaht)) {
            Bitmap drawing = BitmapOperate.GetBitmap(headpaht);
            if (BitmapOperate.checkBitmapIsNULL(drawing)) {
                drawing = Function.GetResourcesBitmap(R.drawable.rensavio_icon);
            }
            if (drawing != null) {
                String localpath = getRedShareLocalString(this, index, shareEntity, drawing);
                // An empty path means one of the poster steps returned null or the save failed,
                // reported as code 1.
                if (StringUtil.stringEmpty(localpath)) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                // Reached only when the fallback resource also gave null; reported as code 2.
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Resizes the head bitmap to 120 by 120, rounds it with 10 and makes a QR code of the entity
     * URL at 145. Both, plus the entity's obj1 and obj2 texts, are drawn onto a 750 by 1334
     * background. Any null step ends the chain and "" is returned. On success the method stores
     * the JPEG path as the entity's local image, sets shareType "1", sends the file by index and
     * returns the path. An index other than 1, 2 or 3 saves the file without sharing it.
     */
    public static String getRedShareLocalString(Activity ct, int index, ShareEntity shareEntity, Bitmap drawing) {
        String logoStr = "";
        Bitmap wxHeadBitmap = drawing;
        if (null != drawing) wxHeadBitmap = BitmapOperate.RepeatBitmap(120, 120, wxHeadBitmap);
        if (null != wxHeadBitmap) wxHeadBitmap = BitmapOperate.getRoundedBitmap(wxHeadBitmap, 10, true);
        if (null != wxHeadBitmap) {
            Bitmap wxShareUrlBitmap = QCBitmapUtil.createQRCode(ct, shareEntity.getUrl(), 145);
            if (null != wxShareUrlBitmap) {
                Bitmap shareBgBitmap = null;
                // The background comes from a stored local path. When none is stored, a
                // SERVER_NOFINCE broadcast with event_tag 0x64 is sent and this call uses
                // R.drawable.red_cash_share; a stored file that fails to load also falls back to
                // that resource.
                String shareBgPath = AppData.getStringData("packets_pic_down_local", "");
                if (StringUtil.stringNotEmpty(shareBgPath)) {
                    shareBgBitmap = BitmapOperate.GetBitmap(shareBgPath);
                } else {
                    Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                    intent.putExtra("event_tag", 0x64);
                    ApplicationBase.ctx.sendBroadcast(intent);
                }

                if (shareBgBitmap == null) {
                    shareBgBitmap = Function.GetResourcesBitmap(R.drawable.red_cash_share);
                }

                if (null != shareBgBitmap) shareBgBitmap = BitmapOperate.ZoomBitmap(new Size(750, 1334),shareBgBitmap);
                if (null != shareBgBitmap) {
                    String redTitle = shareEntity.getObj1();
                    String redBody = shareEntity.getObj2();
                    // These number pairs are fixed for this 750 by 1334 background;
                    // getRedShareLocalString0 passes different values for its own layout.
                    shareBgBitmap = BitmapOperate.createWaterMaskImage(ct, shareBgBitmap, wxHeadBitmap, 315, 188,
                            wxShareUrlBitmap, 150, 766, redTitle, 284, 526, redBody, 384, 426);
                    if (null != shareBgBitmap) {

                        String iconDir = FileManager.DYNAMIC_IMAGE + "/";
                        // A millisecond timestamp names each file, so repeated shares write new
                        // files rather than replacing one.
                        final String fileName = System.currentTimeMillis() + ".jpg";

                        String filePath = FileManager.saveBitmapToLocal(iconDir, fileName, shareBgBitmap);
                        if (StringUtil.stringNotEmpty(filePath)) {
                            logoStr = filePath;
                            shareEntity.setLocalimg(logoStr);
                            // With shareType "1", later ShareQQ, shareFriend2 and
                            // shareFriendCircle2 calls on this same entity take the local-image
                            // path again.
                            shareEntity.setShareType("1");//表示分享数据中包含了本地资源
                            if (index == 1) {
                                ShareUtils.shareToQQByImg(ct, logoStr);
                            } else if (index == 2) {
                                ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), logoStr, shareBgBitmap, shareEntity.getUrl(), false);

                            } else if (index == 3) {
                                ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), logoStr, shareBgBitmap, shareEntity.getUrl(), true);
                            }
                        }
                    }
                }
            }
        }
        return logoStr;
    }

    /**
     * Sends an image already saved, without redrawing it. Unlike getRedShareLocalString, it passes
     * null as the bitmap argument of weixinShareImg and leaves the entity unchanged.
     */
    public static void shareByLocalImg(Activity ct, int index, ShareEntity shareEntity, String localpath) {
        if (index == 1) {
            ShareUtils.shareToQQByImg(ct, localpath);
        } else if (index == 2) {
            ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localpath, null, shareEntity.getUrl(), false);

        } else if (index == 3) {
            ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localpath, null, shareEntity.getUrl(), true);
        }
    }

    /**
     * Same pipeline as getRedShareLocalString with a different layout: a 160 by 160 head rounded
     * with 90, a QR code at 80 and different number pairs. The background always comes from
     * R.drawable.red_cash_share, with no stored path and no broadcast.
     */
    public static String getRedShareLocalString0(Activity ct, int index, ShareEntity shareEntity, Bitmap drawing) {
        String logoStr = "";
        Bitmap wxHeadBitmap = drawing;
        if (null != drawing)
            wxHeadBitmap = BitmapOperate.RepeatBitmap(160, 160, wxHeadBitmap);
        if (null != wxHeadBitmap)
            wxHeadBitmap = BitmapOperate.getRoundedBitmap(wxHeadBitmap, 90, true);
        if (null != wxHeadBitmap) {
            Bitmap wxShareUrlBitmap = QCBitmapUtil.createQRCode(ct, shareEntity.getUrl(), 80);
            if (null != wxShareUrlBitmap) {
                Bitmap shareBgBitmap = Function.GetResourcesBitmap(R.drawable.red_cash_share);
                if (null != shareBgBitmap)
                    shareBgBitmap = BitmapOperate.ZoomBitmap(new Size(750, 1334),shareBgBitmap);
                if (null != shareBgBitmap) {
                    String redTitle = shareEntity.getObj1();
                    String redBody = shareEntity.getObj2();
                    shareBgBitmap = BitmapOperate.createWaterMaskImage(ct, shareBgBitmap, wxHeadBitmap, 296, 234,
                            wxShareUrlBitmap, 256, 800, redTitle, 276, 670, redBody, 353, 497);
                    if (null != shareBgBitmap) {

                        String iconDir = FileManager.DYNAMIC_IMAGE + "/";
                        final String fileName = System.currentTimeMillis() + ".jpg";

                        String filePath = FileManager.saveBitmapToLocal(iconDir, fileName, shareBgBitmap);
                        if (StringUtil.stringNotEmpty(filePath)) {
                            logoStr = filePath;
                            shareEntity.setLocalimg(logoStr);
                            shareEntity.setShareType("1");//表示分享数据中包含了本地资源
                            if (index == 1) {
                                ShareUtils.shareToQQByImg(ct, logoStr);
                            } else if (index == 2) {
                                ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), logoStr, shareBgBitmap, shareEntity.getUrl(), false);

                            } else if (index == 3) {
                                ShareUtils.weixinShareImg(ct, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), logoStr, shareBgBitmap, shareEntity.getUrl(), true);
                            }
                        }
                    }
                }
            }
        }
        return logoStr;
    }

    /**
     * Dispatches a row click by view id to the channel method; layout_cancel finishes the page,
     * and any id not listed does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.layout_weixin_pyq:
                wx_momentsShare();
                break;
            case R.id.layout_qqzone:
                qqZoneShare();
                break;
            case R.id.layout_weixin_friend:
                wxShare();
                break;
            case R.id.layout_qq:
                qqShare();
                break;
            case R.id.layout_cancel:
                finish();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Reads the share_type of this channel's server entry. "1", an unlisted value or no entry
     * sends the page's shareEntity through the channel's default share; "2" runs sharePrimary, and
     * "3" does nothing for this channel.
     */
    private void qqZoneShare(){
        if (qzoneShareEntity != null) {
            if ("1".equals(qzoneShareEntity.getShare_type())) {
                shareQQZone(shareEntity);
            } else if ("2".equals(qzoneShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(qzoneShareEntity.getShare_type())) {

            } else {
                shareQQZone(shareEntity);
            }
        } else {
            shareQQZone(shareEntity);
        }
    }

    /**
     * Same share_type rules as qqZoneShare, with ShareQQ as the default share.
     */
    private void qqShare(){
        if (qqShareEntity != null) {
            if ("1".equals(qqShareEntity.getShare_type())) {
                ShareQQ(shareEntity);
            } else if ("2".equals(qqShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(qqShareEntity.getShare_type())) {

            } else {
                ShareQQ(shareEntity);
            }
        } else {
            ShareQQ(shareEntity);
        }
    }
    /**
     * Same rules, except that share_type "3" sends a mini-program share built from shareEntity. An
     * empty title or body gets fixed default text, each passed twice, and an empty app id becomes
     * UserConstant.SHARE_APPID.
     */
    private void wxShare() {
        if (wxShareEntity != null) {
            if ("1".equals(wxShareEntity.getShare_type())) {
                shareFriend2(shareEntity);
            } else if ("2".equals(wxShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(wxShareEntity.getShare_type())) {
                ShareUtils.smallProgramShareItem(this, shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : shareEntity.getBody(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : shareEntity.getBody(), "",StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid()
                );
            } else {
                shareFriend2(shareEntity);
            }
        } else {
            shareFriend2(shareEntity);
        }
    }
    /**
     * Same share_type rules as qqZoneShare, with shareFriendCircle2 as the default share.
     */
    private void wx_momentsShare(){
        if (wx_momentsShareEntity != null) {
            if ("1".equals(wx_momentsShareEntity.getShare_type())) {
                shareFriendCircle2(shareEntity);
            } else if ("2".equals(wx_momentsShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(wx_momentsShareEntity.getShare_type())) {

            } else {
                shareFriendCircle2(shareEntity);
            }
        } else {
            shareFriendCircle2(shareEntity);
        }
    }

    /**
     * Passes the page entity's image URL, link, and left, top and qrcode_width values to
     * ShareUtils.sharePrimary. It reads shareEntity, not the channel entry whose share_type chose
     * it.
     */
    private void sharePrimary(){
        ShareUtils.sharePrimary(this,shareEntity.getImgurl(), shareEntity.getUrl(),
                shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
    }
    /**
     * Returns without sharing when there is no entity or no URL.
     */
    public void shareQQZone(ShareEntity shareEntity) {
        if (shareEntity == null || StringUtil.stringEmpty(shareEntity.getUrl()))
            return;
        ShareUtils.shareToQZone(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(),
                shareEntity.getBody());
    }
    /**
     * A shareType of "1", set after a poster was made or delivered with the entity, takes the
     * poster path with index 1. Otherwise the link share needs a URL and returns quietly without
     * one. The page stays open either way.
     */
    public void ShareQQ(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        if (!StringUtil.stringEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            showByLocalImg(1);
        } else {
            if (StringUtil.stringEmpty(shareEntity.getUrl()))
                return;
            ShareUtils.shareToQQ(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(),
                    shareEntity.getBody());
        }
    }
    /**
     * Uses index 3 for the poster path. The link path turns an empty title into fixed default
     * text, an empty body into "" and an empty app id into UserConstant.SHARE_APPID. finish runs
     * right after the share call, and also when the entity is null.
     */
    public void shareFriendCircle2(ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtil.stringEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                showByLocalImg(3);
            } else {
                ShareUtils.weixinShareByInvert4Item3(this, shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(), "",
                        StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid());
            }
        }
        finish();
    }
    /**
     * Works like shareFriendCircle2 but uses index 2 and weixinShareByInvert4Item4; an empty body
     * gets fixed default text instead of "".
     */
    public void shareFriend2(ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtil.stringEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                showByLocalImg(2);
            } else {
                ShareUtils.weixinShareByInvert4Item4(this, shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : shareEntity.getBody(),
                        StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : shareEntity.getBody(), "",
                        StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid());
            }
        }
        finish();
    }

    /**
     * Pairs with registerBroadcast in onCreate; nulling the field makes the guard skip any second
     * unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
