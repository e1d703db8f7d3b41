/*
 * A bottom panel over a live room lets the user share that room to up to five targets, each with a
 * row, a reward label and a per-target config entity. onCreateView hides every row. initShare then
 * shows the rows whose type appears in ShareUtils.getShareInfo, and rows for apps that are not
 * installed are hidden again. shareUserInfo builds the single shared entity from JSON stored in
 * AppData, choosing the template by indexFrom and by whether the viewer is the anchor, and fills
 * its placeholders. A row click reads that target's share_type to pick a link share, sharePrimary
 * or a special style; when the shared entity's own shareType is "1", a composed poster image is
 * saved and shared instead. setIndexFrom, setUserInfo and setRoomid must be called before the view
 * is created, because onCreateView reads all three.
 */
package com.obdario.live.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.util.ShareLayoutHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.BaseShareFragment;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static helpers below take the activity and entity as arguments, so they can compose and
 * share a poster without an instance of this panel.
 */
public class LiveShareFragment extends BaseShareFragment {

    RelativeLayout laylout_baseview;
    LinearLayout layout_showView;
    private LinearLayout layout_qq, layout_qqzone, layout_weixin_friend, layout_weixin_pyq, layout_sina;
    RelativeLayout   layout_cancel;
    /**
     * The entity that every share action sends; it stays null until shareUserInfo fills it, and
     * the four handlers that check it return at once while it is null.
     */
    ShareEntity shareEntity = null;
    /**
     * The anchor whose room is shared; getLiveMainShare compares its user id with the logged-in
     * user to choose the share template.
     */
    UserInfo                   userInfo    = null;
    /**
     * Empty by default; getIntentInfo persists it only when a caller has set a non-empty value.
     */
    private String             roomid      = "";
    private LinearLayout       layout_share_parent;
    private TextView           tv_share_title,tv_share_content;
    private TextView           tv_weixin_friend_num, tv_qq_zone_num, tv_weixin_num, tv_qq_num, tv_sina_num;
    public static int indexShareTo = 0;
    public static String g_SHARE_ADD_URL = "&type=";
    /**
     * When shareUrl is non-empty, branch 4 of shareUserInfo uses these two values as they are
     * instead of filling the template placeholders.
     */
    private String shareUrl = "";
    private String shareImgUrl = "";
    /**
     * 1, 2 and 4 build the entity from the live share template, 3 takes the money-share path, and
     * any other value leaves shareEntity null.
     */
    private int indexFrom;
    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }
    /**
     * Per-target config from getShareInfo; each one's share_type routes the click, and a field
     * stays null when its type is absent from the list.
     */
    private ShareEntity wx_momentsShareEntity, wxShareEntity, sina_weiboShareEntity, qqShareEntity, qzoneShareEntity;
    private List<ShareEntity> entities;
    /**
     * Set by showCoinsTextView and shown under every target row.
     */
    private String reward_desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.activity_live_share, null);
        layout_showView = (LinearLayout) v.findViewById(R.id.layout_showView);
        laylout_baseview = (RelativeLayout) v.findViewById(R.id.laylout_baseview);
        // Tapping the backdrop plays the slide-down animation on the panel and pops the fragment.
        laylout_baseview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_up_to_down);
                layout_showView.startAnimation(animation);
                animation.setFillAfter(true);
                finish();
            }
        });
        layout_share_parent = (LinearLayout) v.findViewById(R.id.layout_share_parent);
        layout_weixin_pyq = (LinearLayout) v.findViewById(R.id.layout_weixin_pyq);
        // Every row starts hidden, so only targets that initShare finds in the config list become
        // visible.
        layout_weixin_pyq.setVisibility(View.GONE);
        layout_qqzone = (LinearLayout) v.findViewById(R.id.layout_qqzone);
        layout_qqzone.setVisibility(View.GONE);
        layout_weixin_friend = (LinearLayout) v.findViewById(R.id.layout_weixin_friend);
        layout_weixin_friend.setVisibility(View.GONE);
        layout_qq = (LinearLayout) v.findViewById(R.id.layout_qq);
        layout_qq.setVisibility(View.GONE);
        layout_sina = (LinearLayout) v.findViewById(R.id.layout_sina);
        layout_sina.setVisibility(View.GONE);
        tv_share_title= (TextView) v.findViewById(R.id.tv_share_title);
        tv_share_content= (TextView) v.findViewById(R.id.tv_share_content);
        tv_weixin_friend_num = (TextView) v.findViewById(R.id.tv_weixin_friend_num);
        tv_qq_zone_num = (TextView) v.findViewById(R.id.tv_qq_zone_num);
        tv_weixin_num = (TextView) v.findViewById(R.id.tv_weixin_num);
        tv_qq_num = (TextView) v.findViewById(R.id.tv_qq_num);
        tv_sina_num = (TextView) v.findViewById(R.id.tv_sina_num);
        // Must run after all five row views are found, because it changes their visibility.
        initShare();

        // Runs after initShare, so a missing app hides its rows even when the config lists them.
        if (!AppTool.isAppInstalled("com.tencent.mm")) {
            layout_weixin_pyq.setVisibility(View.GONE);
            layout_weixin_friend.setVisibility(View.GONE);
        }
        if (!AppTool.isAppInstalled("com.tencent.mobileqq")) {
            layout_qqzone.setVisibility(View.GONE);
            layout_qq.setVisibility(View.GONE);
        }
        layout_cancel = (RelativeLayout) v.findViewById(R.id.layout_cancel);
        // A single listener serves every row and dispatches on the view id.
        layout_cancel.setOnClickListener(clickListener);
        layout_weixin_pyq.setOnClickListener(clickListener);
        layout_qqzone.setOnClickListener(clickListener);
        layout_weixin_friend.setOnClickListener(clickListener);
        layout_qq.setOnClickListener(clickListener);
        layout_sina.setOnClickListener(clickListener);

        // Both steps below read fields set by the public setters, so those setters have to be
        // called before the view exists.
        getIntentInfo();

        shareUserInfo();

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_down_to_up);
        layout_showView.startAnimation(animation);
        animation.setFillAfter(true);
        // Paired with the unregister call in onDestroy.
        registerBroadcast();
        return v;
    }


    /**
     * Listens for ACTION_START_LIVE, as registered in registerBroadcast; a null intent returns at
     * once.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent param) {
            if (param == null) {
                return;
            }
        }
    };

    /**
     * The list is scanned in order, so a second entity of the same type replaces the first, and
     * unknown types are ignored; a null or empty list reveals no row.
     */
    private void initShare() {
        List<ShareEntity> entities = ShareUtils.getShareInfo();
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                ShareEntity entity = entities.get(i);
                switch (entity.getType()) {
                    case "weixin_moments":
                        wx_momentsShareEntity = entity;
                        layout_weixin_pyq.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        wxShareEntity = entity;
                        layout_weixin_friend.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sina_weiboShareEntity = entity;
                        layout_sina.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqShareEntity = entity;
                        layout_qq.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzoneShareEntity = entity;
                        layout_qqzone.setVisibility(View.VISIBLE);
                        break;
                }


            }
        }
        // Receives the same list that was scanned, even when it is null or empty.
        ShareLayoutHelper.adjustShareItem(layout_share_parent, entities);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_qq:
                    qqShare();
                    break;
                case R.id.layout_qqzone:
                    qqZoneShare();
                    break;
                case R.id.layout_weixin_pyq:
                    wx_momentsShare();
                    break;
                case R.id.layout_weixin_friend:
                    wxShare();
                    break;
                case R.id.layout_sina:
                    sinaWeiboShare();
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
     * Registered on the host activity, which is why onDestroy unregisters through getActivity().
     */
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_START_LIVE);

        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Stores the room id under "share_roomid" only when it is non-empty, so an empty roomid keeps
     * whatever value was stored before.
     */
    private void getIntentInfo() {
        if (StringUtil.stringNotEmpty(roomid)) {
            AppData.setStringData("share_roomid", roomid);
        }
    }

    /**
     * Reads the "live" object of the stored "share_dialog" JSON for the title, the content and the
     * reward text.
     */
    private void showCoinsTextView() {
        //分享显示奖励的金币文本
        try {
            // With no stored value the default "" is not valid JSON, so the constructor throws and
            // the whole block is skipped.
            JSONObject jsonObject=new JSONObject(AppData.getStringData("share_dialog",""));
            tv_share_title.setText(jsonObject.getJSONObject("live").getString("title"));
            tv_share_content.setText(jsonObject.getJSONObject("live").getString("content"));
            // The fields are set in order, so when "reward_desc" is missing, the title and content
            // have already been set and reward_desc keeps its earlier value.
            reward_desc= jsonObject.getJSONObject("live").getString("reward_desc");
        } catch (JSONException e) {
        }
        // Null or empty becomes "", so the labels below never show null.
        reward_desc = StringUtil.stringEmpty(reward_desc) ? "": reward_desc;
        // All five reward labels get the same text and are made visible, including those whose
        // rows are hidden.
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

    /**
     * Hides the qzone and sina rows, then sets the app id and the URL only if shareEntity is
     * already non-null; the URL falls back to an m. host built from the realm name.
     */
    private void setForMoneyShare() {
        layout_qqzone.setVisibility(View.GONE);
        layout_sina.setVisibility(View.GONE);
        if (shareEntity != null) {
            shareEntity.setAppid(AppData.getStringData("wx_share_key", ""));
            shareEntity.setUrl(AppData.getStringData("packets_url", "http://m." + CommUtils.getObdario520RealmName()));
        }
    }

    /**
     * Branches 1, 2 and 4 replace {anchor_name} in the title and {from_userid}, {anchor_userid}
     * and {roomid} in the URL. For example, a template containing
     * from={from_userid}&room={roomid}, with viewer id 7 and room 12, becomes from=7&room=12.
     */
    private void shareUserInfo() {
        // Branch 4 does not fill the reward labels, and it lets a non-empty shareUrl replace the
        // template URL.
        if(indexFrom == 4){
            shareEntity = getLiveMainShare();
            if (shareEntity != null) {
                // When no anchor was set, the app name replaces {anchor_name}.
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                if (StringUtil.stringNotEmpty(shareUrl)) {
                    shareEntity.setImgurl(shareImgUrl);
                    shareEntity.setUrl(shareUrl);
                } else {
                    shareEntity.setImgurl(userInfo.getAvatar());
                    // getNotNullString keeps a missing logged-in user id from putting null into
                    // the URL.
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                }
                AppLogs.PrintRensavioLog("====结束页面===="+"shareEntity=="+shareEntity);
            }
        }else if (indexFrom == 1) {
            shareEntity = getLiveMainShare();
            showCoinsTextView();
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(userInfo.getAvatar());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                AppLogs.PrintRensavioLog("====结束页面===="+"shareEntity=="+shareEntity);
            }
        } else if (indexFrom == 2) {
            // Same as branch 1, apart from setting the app id from "wx_share_key" again.
            shareEntity = getLiveMainShare();
            showCoinsTextView();
            if (shareEntity != null) {
                shareEntity.setAppid(AppData.getStringData("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(userInfo.getAvatar());

                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid())));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                AppLogs.PrintRensavioLog("====结束页面===="+"shareEntity=="+shareEntity);
            }
        } else if (indexFrom == 3) {
            // Only this branch goes through setForMoneyShare, which hides two rows and changes the
            // URL.
            setForMoneyShare();
        }
    }

    /**
     * 获取直播主界面分享的信息
     */

    public ShareEntity getLiveMainShare() {
        // Uses the "live_share_main" template when the logged-in user is the anchor, and
        // "live_share_user" in every other case, including a null userInfo or a null logged-in id.
        // An empty stored string yields null. A parsed entity always has its app id replaced by
        // "wx_share_key".
        String live_share_user = "";
        ShareEntity liveShare=null;
        if(userInfo!=null&&ApplicationBase.getUserInfo().getUserid()!=null&&(ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid()))){
            live_share_user = AppData.getStringData("live_share_main", "");
        }else{
            live_share_user = AppData.getStringData("live_share_user", "");
        }
        if(StringUtil.stringNotEmpty(live_share_user)){
            liveShare= new Gson().fromJson(live_share_user, ShareEntity.class);
        }
        if(liveShare!=null) {
            liveShare.setAppid(AppData.getStringData("wx_share_key", ""));
        }
        return liveShare;
    }

    public void finish() {
        // Closes the panel by popping the top entry of the host activity's support back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Builds a poster from the logged-in user's cached head image, which is looked up under
     * "user_myhead_url" plus that user's avatar. When no cached path is stored, nothing happens
     * and no toast appears.
     */
    private void showByLocalImg(int shareType) {
        String url = AppData.getStringData("user_myhead_url"+ApplicationBase.getUserInfo().getAvatar(), "");
        if (!StringUtil.stringEmpty(url)) {
            Bitmap bitmap = BitmapOperate.GetBitmap(url);
            // An image that cannot be loaded falls back to the app icon drawable.
            if (BitmapOperate.checkBitmapIsNULL(bitmap)) {
                bitmap = Function.GetResourcesBitmap(R.drawable.rensavio_icon);
            }
            if (bitmap != null) {
                String localimg = getRedShareLocalString(getActivity(), shareType, shareEntity, bitmap);
                // An empty result means composing, saving or sending the poster failed, and the
                // user sees failure code 1.
                if (StringUtil.stringEmpty(localimg)) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                // Reached only if the icon fallback is also null; it reports code 2.
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Codes 1, 2 and 3 all show the same share-failed toast with the code in brackets, for example
     * 分享失败(1) for code 1.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    ToastUtil.showToast("分享失败(" + msg.what + ")");
                    break;
            }
        }
    };

    /**
     * Composes a 750x1334 poster with a rounded head image, a QR code of the entity URL and the
     * entity's obj1 and obj2, then saves it and sends it by type: 1 to QQ by image, 2 and 3 to the
     * weixin image share with the final flag false or true. It returns the saved path, or "" when
     * any step yields null or the save fails.
     */
    public static String getRedShareLocalString(Activity activity, int sharToTypeTmp, ShareEntity shareEntity, Bitmap head) {
        String localimg = "";
        if (head != null) {
            int   headWidth               = 120;//头像大小
            int   headHeight              = 120;
            float headRadius              = 10f;
            int   codeWidth               = 145;//二维码大小
            float posx                    = 315f;
            float posy                    = 188f;
            float codePosx                = 150f;
            float codePosy                = 766f;//二维码位置

            // The head is first scaled to 120x120 and then rounded with radius 10.
            head = BitmapOperate.RepeatBitmap( //
                    headWidth, headHeight, //
                    head);
            if (head != null) {
                head = BitmapOperate.getRoundedBitmap(head, headRadius, true);
            }
            if (head != null) {
                // The QR code encodes the URL as it stands, so placeholders must already be filled
                // before this is called.
                String content = shareEntity.getUrl();
                Bitmap bitmapqrcode = QCBitmapUtil.createQRCode(activity, content, codeWidth);
                if (bitmapqrcode != null) {
                    Bitmap bitmap = null;
                    // Uses the cached background at "packets_pic_down_local"; when that path is
                    // empty, it sends SERVER_NOFINCE with event_tag 100 and then uses the bundled
                    // red_cash_share drawable.
                    String url = AppData.getStringData("packets_pic_down_local", "");
                    if (StringUtil.stringNotEmpty(url)) {
                        bitmap = BitmapOperate.GetBitmap(url);

                    } else {
                        Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                        intent.putExtra("event_tag", 100);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                    if (bitmap == null) {
                        bitmap = Function.GetResourcesBitmap(R.drawable.red_cash_share);
                    }
                    if (bitmap != null) {
                        // Coordinates such as head (315,188) and QR code (150,766) are in this
                        // 750x1334 space, so the background is scaled to it first.
                        Size size = new Size(750, 1334);

                        bitmap = BitmapOperate.ZoomBitmap(size, bitmap);
                        //拼接图片和头像和二维码
                        if (bitmap != null) {
                            bitmap = BitmapOperate.createWaterMaskImage(activity, //
                                    bitmap, //
                                    head, (int) posx, (int) posy, //
                                    bitmapqrcode, (int) codePosx, (int) codePosy, shareEntity.getObj1(), 284, 526, shareEntity.getObj2(), 384, 426);
                            if (bitmap != null) {
                                String path     = FileManager.DYNAMIC_IMAGE + "/";
                                // The file is named by the current time in milliseconds plus .jpg.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                String _path    = FileManager.saveBitmapToLocal(path, fileName, bitmap);
                                if (StringUtil.stringNotEmpty(_path)) {
                                    localimg = _path;
                                    shareEntity.setLocalimg(localimg);
                                    // Records the saved poster on the entity and sets shareType to
                                    // "1", which routes later shares of this entity to the poster
                                    // path.
                                    shareEntity.setShareType("1");
                                    if (sharToTypeTmp == 1)
                                        ShareUtils.shareToQQByImg(activity, localimg);
                                    else if (sharToTypeTmp == 2) {
                                        ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, bitmap, shareEntity.getUrl(), false);
                                    } else if (sharToTypeTmp == 3) {
                                        ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, bitmap, shareEntity.getUrl(), true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return localimg;
    }


    /**
     * Shares an image that was already saved, without composing it again; it passes a null bitmap
     * to the weixin share, and any type other than 1, 2 or 3 does nothing.
     */
    public static void shareByLocalImg(Activity activity, int sharToTypeTmp, ShareEntity shareEntity, String localimg) {
        if (sharToTypeTmp == 1)
            ShareUtils.shareToQQByImg(activity, localimg);
        else if (sharToTypeTmp == 2) {
            ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, null, shareEntity.getUrl(), false);
        } else if (sharToTypeTmp == 3) {
            ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, null, shareEntity.getUrl(), true);
        }
    }

    /**
     * 获取分享的红包图片
     */
    public static String getRedShareLocalString0(Activity activity, int sharToTypeTmp, ShareEntity shareEntity, Bitmap head) {
        // Runs the same poster pipeline with different geometry: the head is 160x160 with radius
        // 90 at (296,234), the QR code is 80 px at (256,800), and obj1 and obj2 go at other
        // positions. The background is always the bundled drawable, and no broadcast is sent.
        String localimg = "";
        if (head != null) {
            int   headWidth               = 160;//头像大小
            int   headHeight              = 160;
            float headRadius              = 90f;
            int   codeWidth               = 80;//二维码大小
            float posx                    = 296f;
            float posy                    = 234f;
            float codePosx                = 256f;
            float codePosy                = 800f;//二维码位置

            head = BitmapOperate.RepeatBitmap( //
                    headWidth, headHeight, //
                    head);
            if (head != null) {
                head = BitmapOperate.getRoundedBitmap(head, headRadius, true);
            }
            if (head != null) {
                String content = shareEntity.getUrl();
                Bitmap bitmapqrcode = QCBitmapUtil.createQRCode(activity, content, codeWidth);
                if (bitmapqrcode != null) {
                    Bitmap bitmap = Function.GetResourcesBitmap(R.drawable.red_cash_share);

                    if (bitmap != null) {
                        Size size = new Size(750, 1334);
                        bitmap = BitmapOperate.ZoomBitmap(size, bitmap);

                        //拼接图片和头像和二维码
                        if (bitmap != null) {
                            bitmap = BitmapOperate.createWaterMaskImage(activity, //
                                    bitmap, //
                                    head, (int) posx, (int) posy, //
                                    bitmapqrcode, (int) codePosx, (int) codePosy, shareEntity.getObj1(), 276, 670, shareEntity.getObj2(), 353, 497);
                            if (bitmap != null) {
                                String path     = FileManager.DYNAMIC_IMAGE + "/";
                                String fileName = System.currentTimeMillis() + ".jpg";
                                String _path    = FileManager.saveBitmapToLocal(path, fileName, bitmap);
                                if (StringUtil.stringNotEmpty(_path)) {
                                    localimg = _path;
                                    shareEntity.setLocalimg(localimg);
                                    shareEntity.setShareType("1");
                                    if (sharToTypeTmp == 1)
                                        ShareUtils.shareToQQByImg(activity, localimg);
                                    else if (sharToTypeTmp == 2) {
                                        ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, bitmap, shareEntity.getUrl(), false);
                                    } else if (sharToTypeTmp == 3) {
                                        ShareUtils.weixinShareImg(activity, StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid(), localimg, bitmap, shareEntity.getUrl(), true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return localimg;
    }

    /**
     * A share_type of "1", any value other than "2" or "3", or a missing config calls shareWeibo;
     * "2" calls sharePrimary, and "3" does nothing.
     */
    private void sinaWeiboShare() {
        if (sina_weiboShareEntity != null) {
            if ("1".equals(sina_weiboShareEntity.getShare_type())) {
                shareWeibo();
            } else if ("2".equals(sina_weiboShareEntity.getShare_type())) {
                sharePrimary();
            } else if (!"3".equals(sina_weiboShareEntity.getShare_type())) {
                shareWeibo();
            }
        } else {
            shareWeibo();
        }
    }

    private void qqZoneShare() {
        // The routing uses the target config's share_type: "2" calls sharePrimary, "3" does
        // nothing, and everything else shares the link to qzone.
        if (shareEntity == null) return;
        if (qzoneShareEntity != null) {
            if ("1".equals(qzoneShareEntity.getShare_type())) {
                shareQQZone(LiveShareFragment.this.shareEntity);
            } else if ("2".equals(qzoneShareEntity.getShare_type())) {
                sharePrimary();
            } else if (!"3".equals(qzoneShareEntity.getShare_type())) {
                shareQQZone(LiveShareFragment.this.shareEntity);
            }
        } else {
            shareQQZone(LiveShareFragment.this.shareEntity);
        }
    }

    private void qqShare() {
        // The table is the same as for qzone; ShareQQ then checks the shared entity's own
        // shareType to choose between a poster and a link.
        if (shareEntity == null) return;
        if (qqShareEntity != null) {
            if ("1".equals(qqShareEntity.getShare_type())) {
                ShareQQ(shareEntity);
            } else if ("2".equals(qqShareEntity.getShare_type())) {
                sharePrimary();
            } else if (!"3".equals(qqShareEntity.getShare_type())) {
                ShareQQ(shareEntity);
            }
        } else {
            ShareQQ(shareEntity);
        }
    }

    private void wxShare() {
        // For this target only, "3" sends a mini-program style share, using a default title and
        // body when the entity's are empty and SHARE_APPID when it has no app id; values other
        // than "1" and "2" fall to shareFriend2.
        if (shareEntity == null) return;
        if (wxShareEntity != null) {
            if ("1".equals(wxShareEntity.getShare_type())) {
                shareFriend2(shareEntity);
            } else if ("2".equals(wxShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(wxShareEntity.getShare_type())) {//小程序样式
                ShareUtils.smallProgramShareItem(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), StringUtil.stringEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), !StringUtil.stringEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : shareEntity.getBody(), StringUtil.stringEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : shareEntity.getBody(), "", StringUtil.stringEmpty(shareEntity.getAppid()) ? UserConstant.SHARE_APPID : shareEntity.getAppid());
            } else {
                shareFriend2(shareEntity);
            }
        } else {
            shareFriend2(shareEntity);
        }
    }


    private void wx_momentsShare() {
        // The routing table is the same as for qq and qzone, with shareFriendCircle2 as the normal
        // share.
        if (shareEntity == null) return;
        if (wx_momentsShareEntity != null) {
            if ("1".equals(wx_momentsShareEntity.getShare_type())) {
                shareFriendCircle2(shareEntity);
            } else if ("2".equals(wx_momentsShareEntity.getShare_type())) {
                sharePrimary();
            } else if (!"3".equals(wx_momentsShareEntity.getShare_type())) {
                shareFriendCircle2(shareEntity);
            }
        } else {
            shareFriendCircle2(shareEntity);
        }
    }

    private void sharePrimary() {
        // Passes the image URL, link, left and top offsets and QR width from the shared entity to
        // ShareUtils.sharePrimary.
        ShareUtils.sharePrimary(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
    }

    public void shareQQZone(ShareEntity body) {
        // An empty URL skips the share silently; this target has no poster path.
        if (!StringUtil.stringEmpty(body.getUrl())){
            ShareUtils.shareToQZone(getActivity(), body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
        }
    }

    public void ShareQQ(ShareEntity body) {
        // A shareType of "1" leads to the composed poster with type 1; otherwise a link share is
        // sent when the URL is non-empty.
        if (!StringUtil.stringEmpty(body.getShareType()) && "1".equals(body.getShareType())) {
            showByLocalImg(1);
        } else if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQQ(getActivity(), body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
        }
    }

    public void shareFriendCircle2(ShareEntity body) {
        // A shareType of "1" leads to a poster with type 3; otherwise an empty title becomes the
        // default slogan, and an empty body becomes "" rather than the default text.
        if (!StringUtil.stringEmpty(body.getShareType()) && "1".equals(body.getShareType())) {
            showByLocalImg(3);
        } else {
            ShareUtils.weixinShareByInvert4Item3(getActivity(), body.getImgurl(), body.getUrl(), //
                    StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), //
                    StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), //
                    StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody(), //
                    StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody(), "", StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
        }
    }

    public void shareFriend2(ShareEntity body) {
        // A shareType of "1" leads to a poster with type 2; otherwise empty title and body fall
        // back to the default slogan and description, and the app id falls back to SHARE_APPID.
        if (!StringUtil.stringEmpty(body.getShareType()) && "1".equals(body.getShareType())) {
            showByLocalImg(2);
        } else {
            ShareUtils.weixinShareByInvert4Item4(getActivity(), body.getImgurl(), body.getUrl(), //
                    StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), //
                    StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), //
                    StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody(), StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody(), "", StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
        }
    }

    public void shareWeibo() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering keeps this check from unregistering the
        // same receiver a second time.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
