/*
 * Shows a grid of share targets over the current screen and sends a family share payload to
 * WeChat, QQ, Qzone or the app's own square and friend list. onCreate reads three ShareEntity
 * extras and the family id from the launching intent, builds the grid from ShareUtils.getShareInfo
 * plus one friend entry, and registers a broadcast receiver. A grid tap is routed by the entry's
 * type string to a handler that calls ShareUtils or starts another activity, and most handlers
 * then close this screen. A live-start broadcast or a tap on the background also closes it.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.adapter.FamilyShareAdapter;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

public class FamilyShareActivity extends BaseShareActivity {
    private GridView gv_share;
    private LinearLayout layout_showView;
    private RelativeLayout laylout_baseview;

    /**
     * Payload read from the intent extra "shareEntity_weixin"; the WeChat, WeChat moments, QQ and
     * Qzone handlers all take this one entity.
     */
    private ShareEntity shareEntity_weixin = null;

    /**
     * Payloads for the in-app friend and square targets, each read from its own intent extra and
     * possibly null if the extra is absent.
     */
    private ShareEntity share_obdario_friend = null;
    private ShareEntity share_obdario_public = null;

    /**
     * Forwarded to FriendsActivity; getIntentInfo overwrites the empty default with the extra,
     * which is null when the intent lacks it.
     */
    private String familyId = "";

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            // Any other action is ignored; only the start-live action closes this share screen.
            if (BoardCastContacts.ACTION_START_LIVE.equals(action)) {
                finish();
            }
        }
    };

    /**
     * 分享按钮点击
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each layout id leads to the same handler as the matching grid type in initShare, so
            // both paths share one payload per target.
            switch (v.getId()) {
                case R.id.layout_obdario:
                    shareObdarioSquare(share_obdario_public);
                    break;
                case R.id.layout_obdario_friend:
                    shareObdarioFriend(share_obdario_friend);
                    break;
                case R.id.layout_qq:
                    ShareQQ(shareEntity_weixin);
                    break;
                case R.id.layout_qqzone:
                    shareQQZone(shareEntity_weixin);
                    break;
                case R.id.layout_sina:
                    shareWeibo();
                    break;
                case R.id.layout_weixin_friend:
                    shareFriend2(shareEntity_weixin);
                    break;
                case R.id.layout_weixin_pyq:
                    shareFriendCircle2(shareEntity_weixin);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share);
        AppBar.setStatusBarFullTransparent(this);
        gv_share = findViewById(R.id.gv_share);
        layout_showView = findViewById(R.id.layout_showView);
        laylout_baseview = findViewById(R.id.laylout_baseview);
        // Tapping the background plays the slide-down animation on the panel and closes the screen
        // in the same call.
        laylout_baseview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(FamilyShareActivity.this, R.anim.activity_up_to_down);
                layout_showView.startAnimation(animation);
                animation.setFillAfter(true);

                finish();
            }
        });
        // The intent must be read before the grid is wired, because every tap handler reads the
        // payload fields that getIntentInfo fills.
        getIntentInfo();
        initShare();
        registerBroadcast();
    }

    private void initShare() {
        List<ShareEntity> list = ShareUtils.getShareInfo();

        // A bare entry with only its type set is appended, so the grid always offers
        // "obdario_friend". Its other fields are unused: a tap maps by type to
        // share_obdario_friend.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setType("obdario_friend");
        list.add(shareEntity);
        FamilyShareAdapter familyShareAdapter = new FamilyShareAdapter(this,list);
        gv_share.setAdapter(familyShareAdapter);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               ShareEntity shareEntity1 = (ShareEntity) parent.getItemAtPosition(position);
               if (shareEntity1!=null){
                   // The grid entries only choose the target; the data sent always comes from the
                   // intent fields. A type not listed here does nothing.
                   switch (shareEntity1.getType()){
                       case "weixin":
                           shareFriend2(shareEntity_weixin);
                           break;
                       case "weixin_moments":
                           shareFriendCircle2(shareEntity_weixin);
                           break;
                       case "qzone":
                           shareQQZone(shareEntity_weixin);
                           break;
                       case "qq":
                           ShareQQ(shareEntity_weixin);
                           break;
                       case "sina_weibo":
                           shareWeibo();
                           break;
                       case "obdario_square":
                           shareObdarioSquare(share_obdario_public);
                           break;
                       case "obdario_friend":
                           shareObdarioFriend(share_obdario_friend);
                           break;
                   }

               }
            }
        });
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_START_LIVE);
        // Paired with the unregister in onDestroy; the receiver lives from onCreate until the
        // activity is destroyed.
        registerReceiver(mBroadcastReceiver, intfilter);
    }

    private void getIntentInfo() {
        familyId = getIntent().getStringExtra("familyId");
        shareEntity_weixin = (ShareEntity) getIntent().getSerializableExtra("shareEntity_weixin");
        share_obdario_friend = (ShareEntity) getIntent().getSerializableExtra("share_obdario_friend");
        share_obdario_public = (ShareEntity) getIntent().getSerializableExtra("share_obdario_public");
    }

    /**
     * 分享微博
     */
    public void shareWeibo() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK with the shared listener in ShareUtils, so the QQ
        // and Qzone shares started here get their callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    /**
     * 分享QQ空间
     */
    public void shareQQZone(ShareEntity body) {
        // With an empty URL nothing is shared and share_from is left unchanged. Unlike the WeChat
        // and in-app paths, this handler leaves the screen open.
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQZone(FamilyShareActivity.this, ShareUtils.setShareType(3, body.getUrl()), body.getImgurl(), body.getTitle(), body.getBody());
            ShareUtils.share_from = "family";
        }
    }

    /**
     * 分享QQ好友
     */
    public void ShareQQ(final ShareEntity body) {
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQQ(FamilyShareActivity.this, ShareUtils.setShareType(4, body.getUrl()), body.getImgurl(), body.getTitle(), body.getBody());
            ShareUtils.share_from = "family";
        }
    }


    /**
     * 分享到微信朋友圈
     */
    public void shareFriendCircle2(final ShareEntity body) {
        // Empty fields get defaults before the call: an empty title becomes a fixed phrase, used
        // twice, and an empty body becomes "" for both text slots. An empty appid falls back to
        // the stored "wx_share_key" value, or UserConstant.SHARE_APPID when none is stored. For
        // example, a body with title "" and appid "" sends the fixed phrase as both titles and the
        // stored key as the appid. The URL passes through ShareUtils.setShareType with this
        // target's type code.
        ShareUtils.weixinShareByInvert4Item3(FamilyShareActivity.this, body.getImgurl(), ShareUtils.setShareType(2, body.getUrl())
                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), StringUtil.stringEmpty(body.getBody()) ? ""
                        : body.getBody()
                , StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody(), ""
                , StringUtil.stringEmpty(body.getAppid())?AppData.getStringData("wx_share_key", UserConstant.SHARE_APPID):body.getAppid()
        );
        ShareUtils.share_from = "family";
       finish();
    }

    /**
     * 分享微信好友
     */
    public void shareFriend2(final ShareEntity body) {
        // Same default rules as shareFriendCircle2, except that an empty body falls back to a
        // fixed promotional sentence instead of "", and the URL gets a different type code.
        ShareUtils.weixinShareByInvert4Item4(FamilyShareActivity.this, body.getImgurl(), ShareUtils.setShareType(1, body.getUrl())
                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                        : body.getBody()
                , StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody(), ""
                , StringUtil.stringEmpty(body.getAppid())?AppData.getStringData("wx_share_key", UserConstant.SHARE_APPID):body.getAppid()
        );
        ShareUtils.share_from = "family";
        finish();
    }

    /**
     * 分享到陌声广场
     */
    public void shareObdarioSquare(ShareEntity body) {
        // The square share only proceeds when a non-empty room id is stored under "chat_Room_id";
        // otherwise a failure toast is shown. The screen closes in both cases.
        String roomid = AppData.getStringData("chat_Room_id", "");
        if (StringUtil.stringNotEmpty(roomid)) {
            Intent intent = new Intent(FamilyShareActivity.this, ChatRoomListActivity.class);
            intent.putExtra("body", body);
            startActivity(intent);
        } else {
            MyToastUtil.getInstance().showToastOnCenter(FamilyShareActivity.this, "操作失败");
        }
        finish();
    }

    /**
     * 分享到陌声好友
     */
    public void shareObdarioFriend(ShareEntity body) {
        if (body != null) {
            // The payload is stored as JSON under "share_to_recent_friend" as well as passed as
            // the body text in the intent; a null body still opens the friend list without either.
            AppData.setStringData("share_to_recent_friend", new Gson().toJson(body));
        }
        Intent i = new Intent(FamilyShareActivity.this, FriendsActivity.class);
        i.putExtra("shareBody", body != null ? body.getBody() : null);
        i.putExtra("familyId", familyId);
        // The list tab depends on the user's gender: UserInfo.MAN selects "focus", and any other
        // value, including a null gender, selects "fans".
        if (UserInfo.MAN.equals(ApplicationBase.userInfo.getGender())) {
            i.putExtra("name", "focus");
        } else {
            i.putExtra("name", "fans");
        }
        i.putExtra("fromPage", FamilyShareActivity.class.getName());
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with the reset below ensures unregisterReceiver runs at most
        // once for this receiver.
        if (mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
