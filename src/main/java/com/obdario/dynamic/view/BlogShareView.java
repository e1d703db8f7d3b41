/*
 * Runs a bottom-sheet share screen that slides up, shows a button for each share platform listed
 * by ShareUtils.getShareInfo(), and sends one piece of content, held in blogEntity, to the
 * platform the user taps. onCreate reads the intent first (getIntentInfo), then the reward texts
 * (showCoinsTextView), then the platform list (initShareView), because later steps read fields
 * that earlier ones fill. A tap first runs an invite-code check, and only its success callback
 * picks the share route. That route goes either through the static mShareHelper when the stored
 * "share_type" is "1", or through the direct ShareUtils calls. The screen closes through the
 * overridden finish(), which plays a slide-down animation before the activity really ends.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.asynctask.CheckInviteCodeAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ShareLayoutHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventMsg
public class BlogShareView extends BaseShareActivity {

    /**
     * Global share mode read from AppData in onCreate, defaulting to "2"; only "1" routes taps
     * through mShareHelper.
     */
    private String       share_type;
    /**
     * Static, so it outlives this screen; it is set from the intent's blogEntity and stays
     * unchanged when the content is built from userInfo or gift data.
     */
    public static String cur_blog_id      = "";
    public static String g_SHARE_ADD_URL = "&type=";

    List<ShareEntity> entities;
    /**
     * The content being shared. It comes from the intent, or is rebuilt from the stored
     * "share_conf" JSON in shareUserInfo.
     */
    ShareEntity               blogEntity = null;

    UserInfo userInfo = null;

    RelativeLayout            laylout_baseview;
    LinearLayout              layout_showView;
    RelativeLayout            layout_cancel;
    private LinearLayout      layout_weixin_pyq;
    private LinearLayout      layout_qqzone;
    private LinearLayout      layout_weixin_friend;
    private LinearLayout      layout_qq;
    private LinearLayout      layout_sina;
    private TextView          tv_weixin_friend_num;
    private TextView          tv_qq_zone_num;
    private TextView          tv_weixin_num;
    private TextView          tv_qq_num;
    private TextView          tv_sina_num;
    private TextView          tv_share_title;
    private TextView          tv_share_content;
    private String            reward_desc;
    /**
     * Key into the stored "share_dialog" JSON for the header texts; the value "story" also marks
     * ShareUtils.share_from.
     */
    public String             fromView   = "";
    private String            blogType;
    /**
     * Gift-invite payload from the intent; when present it overrides blogEntity's fields and the
     * header title.
     */
    private GiftMessageShareInfo giftMessageShareInfo;
    /**
     * Per-platform configs filled by initShareView. Each stays null when its platform is absent
     * from the list, which makes the route methods fall back to URL sharing.
     */
    private ShareEntity wxShareEntity;
    private ShareEntity wx_momentsShareEntity;
    private ShareEntity qzoneShareEntity;
    private ShareEntity qqShareEntity;
    private ShareEntity sina_weiboShareEntity;
    /**
     * Static helper that other code sets before opening this screen. onCreate attaches this
     * activity to it, and onDestroy detaches it and clears the field.
     */
    public static ShareHelper mShareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);

        AppBar.setStatusBarFullTransparent(this);

        // Read once here; every later tap branches on this value.
        share_type = AppData.getStringData("share_type", "2");
        layout_showView = (LinearLayout) findViewById(R.id.layout_showView);
        laylout_baseview = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping the dimmed area outside the sheet goes through the animated finish(), not an
        // immediate close.
        laylout_baseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlogShareView.this.finish();
            }
        });
        layout_cancel = (RelativeLayout) findViewById(R.id.layout_cancel);
        layout_cancel.setOnClickListener(clickListener);
        layout_weixin_pyq = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        // All five platform buttons start hidden; initShareView shows only those present in the
        // configured list.
        layout_weixin_pyq.setVisibility(View.GONE);
        layout_qqzone = (LinearLayout) findViewById(R.id.layout_qqzone);
        layout_qqzone.setVisibility(View.GONE);
        layout_weixin_friend = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        layout_weixin_friend.setVisibility(View.GONE);
        layout_qq = (LinearLayout) findViewById(R.id.layout_qq);
        layout_qq.setVisibility(View.GONE);
        layout_sina = (LinearLayout) findViewById(R.id.layout_sina);
        layout_sina.setVisibility(View.GONE);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_share_content = (TextView) findViewById(R.id.tv_share_content);
        tv_weixin_friend_num = (TextView) findViewById(R.id.tv_weixin_friend_num);
        tv_qq_zone_num = (TextView) findViewById(R.id.tv_qq_zone_num);
        tv_weixin_num = (TextView) findViewById(R.id.tv_weixin_num);
        tv_qq_num = (TextView) findViewById(R.id.tv_qq_num);
        tv_sina_num = (TextView) findViewById(R.id.tv_sina_num);
        layout_weixin_pyq.setOnClickListener(clickListener);
        layout_qqzone.setOnClickListener(clickListener);
        layout_weixin_friend.setOnClickListener(clickListener);
        layout_qq.setOnClickListener(clickListener);
        layout_sina.setOnClickListener(clickListener);
        fromView = getIntent().getStringExtra("fromView");
        blogType = getIntent().getStringExtra("blogType");
        // getIntentInfo must run before showCoinsTextView and initShareView so that blogEntity and
        // giftMessageShareInfo are set before any tap can reach a share method.
        getIntentInfo();
        showCoinsTextView();
        Animation anim = AnimationUtils.loadAnimation(BlogShareView.this, R.anim.activity_down_to_up);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dim backdrop is applied only after the slide-up ends, so the sheet enters
                // over a clear background.
                laylout_baseview.setBackgroundResource(R.color.black_background_50);
            }
        });
        layout_showView.startAnimation(anim);
        // Fill-after keeps the sheet at its final slid-in position instead of snapping back when
        // the animation ends.
        anim.setFillAfter(true);

        initShareView();
        // Runs after showCoinsTextView, so for gift invites this fixed title replaces any title
        // taken from "share_dialog".
        if(giftMessageShareInfo != null) {
            tv_share_title.setText("邀请好友赚现金");
        }
        if (null != mShareHelper) {
            // Gives the shared helper this activity to work with; onDestroy undoes this.
            mShareHelper.setCurActivity(this);
        }
    }

    /**
     * 初始化item
     */
    private void initShareView() {
        // A local list, separate from the entities field that shareUserInfo fills.
        List<ShareEntity> entities = ShareUtils.getShareInfo();
        if(entities != null && entities.size() > 0) {
            int shareintType;
            for (int i = 0; i < entities.size(); i++) {
                ShareEntity entity = entities.get(i);
                // Maps the type key to a button slot: "weixin_moments"→0, "weixin"→1, "qzone"→2,
                // "qq"→3, "sina_weibo"→4. Unknown keys get -1 and match no case below, so their
                // button stays hidden.
                switch (entity.getType()) {
                    case "weixin_moments":
                        shareintType = 0;
                        break;
                    case "weixin":
                        shareintType = 1;
                        break;
                    case "qq":
                        shareintType = 3;
                        break;
                    case "qzone":
                        shareintType = 2;
                        break;
                    case "sina_weibo":
                        shareintType = 4;
                        break;
                    default:
                        shareintType = -1;
                        break;
                }
                // When a type repeats in the list, the later entry replaces the earlier one's
                // stored entity; its button is simply made visible again.
                switch (shareintType) {
                    case 0:
                        wx_momentsShareEntity = entity;
                        layout_weixin_pyq.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        wxShareEntity = entity;
                        layout_weixin_friend.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        qzoneShareEntity = entity;
                        layout_qqzone.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        qqShareEntity = entity;
                        layout_qq.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        sina_weiboShareEntity = entity;
                        layout_sina.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Called even for a null or empty list; the helper receives the same list that decided
        // visibility.
        ShareLayoutHelper.adjustShareItem((ViewGroup) findViewById(R.id.layout_share_parent), entities);
    }


    /**
     * 设置金币数量
     */
    private void showCoinsTextView() {

        // Skipped when no fromView was passed, so the header keeps the layout's default texts.
        if (!StringUtil.stringEmpty(fromView)) {
            try {
                // Looks up the object under the fromView key and reads "title", "content" and
                // "reward_desc" from it. Missing or malformed data throws, and the exception is
                // swallowed. Texts set before the failing key stay: if "content" is missing, the
                // title is already set, the content keeps its layout text, and reward_desc stays
                // null.
                JSONObject share_diological = new JSONObject(AppData.getStringData("share_dialog", ""));
                tv_share_title.setText(share_diological.getJSONObject(fromView).getString("title"));
                tv_share_content.setText(share_diological.getJSONObject(fromView).getString("content"));
                reward_desc = share_diological.getJSONObject(fromView).getString("reward_desc");
            } catch (JSONException ex) {
            }
        }
        // Turns a null or empty reward_desc into "", so the labels below never receive null.
        reward_desc = !StringUtil.stringEmpty(reward_desc) ? reward_desc : "";

        // All five platform reward labels show the same text and are made visible, even for
        // platforms whose buttons stay hidden.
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
     * Builds blogEntity when the intent carried none: first from userInfo, then from the gift
     * payload, which is applied last and so wins on every field it sets.
     */
    private void shareUserInfo() {
        entities = ShareUtils.getShareInfo();
        if(userInfo != null) {
            Gson gson = new Gson();
            // "share_conf" is a stored JSON template parsed into a fresh ShareEntity. The userInfo
            // branch edits the entity parsed from it.
            String share_conf = AppData.getStringData("share_conf", "");
            if (!StringUtil.stringEmpty(share_conf)) {
                blogEntity = gson.fromJson(share_conf, ShareEntity.class);
            }
            for (int i = 0; entities != null && i < entities.size(); i++) {
                ShareEntity entity = entities.get(i);
                // Only "weixin" entries personalise the template. Each matching entry replaces
                // "{nickname}" in the title, sets the avatar as the image and appends the user id
                // to the URL. For example, a template URL ending in "uid=" becomes "uid=42" for
                // user id 42.
                if (entity != null && entity.getType().equals("weixin")) {
                    blogEntity.setAppid(entity.getAppid());
                    blogEntity.setTitle(blogEntity.getTitle().replace("{nickname}", userInfo.getNickname()));
                    blogEntity.setImgurl(userInfo.getAvatar());
                    // A repeated "weixin" entry appends the id again, because the URL is extended
                    // and never reset.
                    blogEntity.setUrl(blogEntity.getUrl() + userInfo.getUserid());
                }
            }
        }

        if(giftMessageShareInfo != null) {
            Gson gson = new Gson();
            String share_conf = AppData.getStringData("share_conf", "");
            // A non-empty template is parsed again, replacing any entity built above. A new empty
            // entity is created only when there is no template and no entity yet.
            if (!StringUtil.stringEmpty(share_conf)) {
                blogEntity = gson.fromJson(share_conf, ShareEntity.class);
            } else if (blogEntity == null) {
                blogEntity = new ShareEntity();
            }
            blogEntity.setAppid(giftMessageShareInfo.getAppid());
            blogEntity.setBody(giftMessageShareInfo.getBody());
            blogEntity.setTitle(giftMessageShareInfo.getTitle());
            blogEntity.setUrl(giftMessageShareInfo.getUrl());
            blogEntity.setImgurl(giftMessageShareInfo.getImgurl());
        }

    }

    /**
     * 重写该方法，添加关闭的滚动动画
     */
    @Override
    public void finish() {

        // Each call starts a new slide-down animation; the activity only really closes when that
        // animation ends.
        Animation anim = AnimationUtils.loadAnimation(BlogShareView.this, R.anim.activity_up_to_down);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                laylout_baseview.setBackgroundResource(R.color.translucent_background);
                // Calls the base finish() directly, because calling this class's finish() again
                // would just replay the animation.
                BlogShareView.super.finish();
            }
        });
        layout_showView.startAnimation(anim);
        anim.setFillAfter(true);
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Tencent SDK with ShareUtils' listener so QQ and QZone share
        // callbacks are delivered.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    private void getIntentInfo() {

        // Read before blogEntity because shareUserInfo checks this field to apply the gift
        // override.
        giftMessageShareInfo = (GiftMessageShareInfo) getIntent().getSerializableExtra("giftMessageShareInfo");

        blogEntity = (ShareEntity) getIntent().getSerializableExtra("blogEntity");

        // Without a ready-made entity, the content is built from userInfo, from the gift payload,
        // or from both.
        if (null == blogEntity) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            shareUserInfo();
        } else {
            cur_blog_id = blogEntity.getBlog_id();
        }
    }

    /**
     * Cleared on every tap and set again only for the QQ and QZone branches of the invite-check
     * callback.
     */
    private boolean clickShareQQ = false;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickShareQQ = false;
            // The tap codes passed on differ from initShareView's slots: friend "weixin"→0,
            // "qq"→1, "qzone"→2, "weixin_moments"→3, "sina_weibo"→4.
            switch (v.getId()) {
                case R.id.layout_cancel:
                    finish();
                    break;
                case R.id.layout_weixin_pyq:
                    checkInviteCode(3);
                    break;
                case R.id.layout_qqzone:
                    checkInviteCode(2);
                    break;
                case R.id.layout_weixin_friend:
                    checkInviteCode(0);
                    break;
                case R.id.layout_qq:
                    checkInviteCode(1);
                    break;
                case R.id.layout_sina:
                    checkInviteCode(4);
                    break;
            }
        }
    };

    /**
     * Sharing starts only after CheckInviteCodeAsyncTask, run with blogType, succeeds. Its success
     * callback turns the tap code into either a helper share or a direct share.
     */
    private void checkInviteCode(final int type) {
        new CheckInviteCodeAsyncTask(new IAsyncTaskCallBack<BaseBean>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean infos) {
                if (type == 0) {
                    setShareFrom();
                    // Helper route: needs share mode "1" and a non-null mShareHelper. Each branch
                    // passes its own helper id: tap 0→1, 1→2, 2→5, 3→4, 4→3, which handleShare
                    // matches back to the same platform.
                    if ("1".equals(share_type) && null != mShareHelper) {

                        // Without storage permission, this opens the permission screen with
                        // request code 9911 and returns without sharing.
                        if (!PermissionUtils.hasSelfPermission(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(BlogShareView.this, 9911);
                            return;
                        } else {
                            handleShare(1);//id固定
                        }
                    } else {
                        // Direct route for WeChat friends; the sheet is closed here, while the QQ
                        // and QZone direct routes below leave it open.
                        wxShare();
                        finish();
                    }
                } else if (type == 1) {
                    clickShareQQ = true;
                    setShareFrom();
                    if ("1".equals(share_type) && null != mShareHelper) {

                        if (!PermissionUtils.hasSelfPermission(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(BlogShareView.this, 9911);
                            return;
                        } else {
                            handleShare(2);
                        }
                    } else {
                        // Sets the tap flag first, then routes by qqShareEntity's share mode.
                        qqShare();
                    }
                } else if (type == 2) {
                    clickShareQQ = true;
                    setShareFrom();
                    if ("1".equals(share_type) && null != mShareHelper) {

                        if (!PermissionUtils.hasSelfPermission(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(BlogShareView.this, 9911);
                            return;
                        } else {
                            handleShare(5);//id固定
                        }
                    } else {
                        qqZoneShare();
                    }
                } else if (type == 3) {
                    setShareFrom();
                    if ("1".equals(share_type) && null != mShareHelper) {

                        if (!PermissionUtils.hasSelfPermission(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(BlogShareView.this, 9911);
                            return;
                        } else {
                            handleShare(4);//id固定
                        }
                    } else {
                        wx_momentsShare();
                    }
                } else if (type == 4) {
                    setShareFrom();
                    if ("1".equals(share_type) && null != mShareHelper) {
                        if (!PermissionUtils.hasSelfPermission(BlogShareView.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(BlogShareView.this, 9911);
                            return;
                        } else {
                            handleShare(3);//id固定
                        }
                    } else {
                        // Direct route for "sina_weibo", which only calls
                        // ShareUtils.getWeiboApi().
                        ShareUtils.getWeiboApi();
                    }

                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Code 999 opens the invite-code dialog, whose callbacks do nothing here; any
                // other error shows its message as a toast.
                if (errorItem.getCode() == 999) {
                    CommonUtils.showInviteCodeDialog(BlogShareView.this, new BaseDialog.IDialogCallback() {
                        @Override
                        public void onConfirm(int callId, Object value) {
                        }

                        @Override
                        public void onCancel(int callId) {
                        }
                    });
                } else {
                    ToastHelper.showRensaVioToast(errorItem.getMessage());
                }
            }
        }, blogType).execute();

    }

    /**
     * Only "story" sets ShareUtils.share_from; for other views, whatever value it already holds is
     * left unchanged.
     */
    private void setShareFrom() {
        if ("story".equals(fromView)) {
            ShareUtils.share_from = "story";
        }
    }

    /**
     * Takes the helper id chosen in checkInviteCode: 1 friend, 2 QQ, 3 Weibo, 4 moments, 5 QZone.
     * Nothing happens while mShareHelper is null.
     */
    private void handleShare(int sharetypeWx) {
        if (null != mShareHelper) {
            // The share type is stored even when the platform entity is null and no watermark call
            // follows.
            mShareHelper.setShareType(sharetypeWx);
            switch (sharetypeWx) {
                case 0:
                    break;
                case 1:
                    if (wxShareEntity != null) {
                        // Passes the helper's own target user id and the platform's type key, such
                        // as "weixin".
                        mShareHelper.watermark(mShareHelper.getTouserid(), wxShareEntity.getType());

                    }
                    break;
                case 2:
                    if (qqShareEntity != null) {
                        mShareHelper.watermark(mShareHelper.getTouserid(), qqShareEntity.getType());
                    }
                    break;
                case 3:
                    if (sina_weiboShareEntity != null) {
                        mShareHelper.watermark(mShareHelper.getTouserid(), sina_weiboShareEntity.getType());
                    }
                    break;
                case 4:
                    if (wx_momentsShareEntity != null) {
                        mShareHelper.watermark(mShareHelper.getTouserid(), wx_momentsShareEntity.getType());
                    }
                    break;
                case 5:
                    if (qzoneShareEntity != null) {
                        mShareHelper.watermark(mShareHelper.getTouserid(), qzoneShareEntity.getType());
                    }
                    break;
            }
        }
    }


    /**
     * Routes by qzoneShareEntity's mode, using the same 1/2/3 codes as qqShare. Mode "3" does
     * nothing, and unknown modes or a missing entity fall back to the URL share.
     */
    private void qqZoneShare() {
        //判断类型
        if (qzoneShareEntity != null) {
            if ("1".equals(qzoneShareEntity.getShare_type())) {
                shareQQZone();
            } else if ("2".equals(qzoneShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(qzoneShareEntity.getShare_type())) {
            } else {
                shareQQZone();
            }
        } else {
            shareQQZone();
        }
    }

    /**
     * Same routing as qqZoneShare, using ShareQQ for the URL share.
     */
    private void qqShare() {
        //判断类型
        if (qqShareEntity != null) {
            // 分享方式 1-URL; 2-原生; 3-小程序.
            if ("1".equals(qqShareEntity.getShare_type())) {
                ShareQQ();
            } else if ("2".equals(qqShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(qqShareEntity.getShare_type())) {
            } else {
                ShareQQ();
            }
        } else {
            ShareQQ();
        }
    }

    /**
     * The only route that handles mode "3": it sends a mini-program share. Every other case falls
     * back to the URL share, which also closes the screen.
     */
    private void wxShare() {
        //判断类型
        if (wxShareEntity != null) {
            // 分享方式 1-URL; 2-原生; 3-小程序.
            if ("1".equals(wxShareEntity.getShare_type())) {
                shareFriend2(blogEntity);
            } else if ("2".equals(wxShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(wxShareEntity.getShare_type())) {
                // A blank title or body is replaced by fixed fallback text, and a blank appid by
                // UserConstant.SHARE_APPID. Each value is passed twice, in two argument slots.
                ShareUtils.smallProgramShareItem(this, blogEntity.getImgurl(), blogEntity.getUrl(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : blogEntity.getBody(), StringUtil.stringEmpty(blogEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : blogEntity.getBody(), "", StringUtil.stringEmpty(blogEntity.getAppid()) ? UserConstant.SHARE_APPID : blogEntity.getAppid());
            } else {
                shareFriend2(blogEntity);
            }

        } else {
            shareFriend2(blogEntity);
        }
    }

    /**
     * Mode "3" does nothing; URL shares go through shareFriendCircle2, which closes the screen.
     */
    private void wx_momentsShare() {
        //判断类型
        if (wx_momentsShareEntity != null) {
            // 分享方式 1-URL; 2-原生; 3-小程序.
            if ("1".equals(wx_momentsShareEntity.getShare_type())) {
                shareFriendCircle2(blogEntity);
            } else if ("2".equals(wx_momentsShareEntity.getShare_type())) {
                sharePrimary();
            } else if ("3".equals(wx_momentsShareEntity.getShare_type())) {
            } else {
                shareFriendCircle2(blogEntity);
            }
        } else {
            shareFriendCircle2(blogEntity);
        }
    }

    /**
     * Shares blogEntity's image and URL together with its left, top and qrcode_width values.
     */
    private void sharePrimary() {
        ShareUtils.sharePrimary(BlogShareView.this, blogEntity.getImgurl(), blogEntity.getUrl(), blogEntity.getLeft(), blogEntity.getTop(), blogEntity.getQrcode_width());
    }

    /**
     * Does nothing when blogEntity has no URL.
     */
    public void shareQQZone() {
        if (!StringUtil.stringEmpty(blogEntity.getUrl())) {
            ShareUtils.shareToQZone(BlogShareView.this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }

    public void ShareQQ() {
        if (!StringUtil.stringEmpty(blogEntity.getUrl())) {
            ShareUtils.shareToQQ(BlogShareView.this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }

    // 分享到朋友圈
    public void shareFriendCircle2(ShareEntity blogEntity) {
        // The parameter hides the field of the same name. A blank title falls back to fixed text,
        // but a blank body becomes "", unlike shareFriend2.
        ShareUtils.weixinShareByInvert4Item3(this, blogEntity.getImgurl(), blogEntity.getUrl(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getBody()) ? "" : blogEntity.getBody(), StringUtil.stringEmpty(blogEntity.getBody()) ? "" : blogEntity.getBody(), "", StringUtil.stringEmpty(blogEntity.getAppid()) ? UserConstant.SHARE_APPID : blogEntity.getAppid());
        finish();
    }

    /**
     * Like shareFriendCircle2, but a blank body falls back to fixed promotional text. It also
     * calls finish(), which replays the close animation when wxShare's caller finishes again.
     */
    public void shareFriend2(ShareEntity blogEntity) {
        ShareUtils.weixinShareByInvert4Item4(this, blogEntity.getImgurl(), blogEntity.getUrl(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getTitle()) ? "如此之快你敢试吗？" : blogEntity.getTitle(), StringUtil.stringEmpty(blogEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : blogEntity.getBody(), StringUtil.stringEmpty(blogEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : blogEntity.getBody(), "", StringUtil.stringEmpty(blogEntity.getAppid()) ? UserConstant.SHARE_APPID : blogEntity.getAppid());
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> msgEvent) {
        // Only "EVENT_CODE_0056" is handled; it closes the screen with the animated finish().
        // Every other code is ignored.
        String code = msgEvent.getCode();
        switch (code) {
            case "EVENT_CODE_0056":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity and clears the static helper, so a later share screen uses the
        // helper route only if the helper is set again.
        if (null != mShareHelper) {
            mShareHelper.setCurActivity(null);
            mShareHelper = null;
        }
    }
}
