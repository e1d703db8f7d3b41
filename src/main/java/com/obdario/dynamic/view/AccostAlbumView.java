/*
 * A FrameLayout overlay for a photo viewer that binds praise and share counters for one album
 * photo. For another user's photo it also shows either a looping super-like button or a gift
 * button that sends a greeting gift. It only works inside a PhotosActivity: the constructor
 * captures that host, and the binding, sharing, tip and sending methods read and write its fields
 * (accostInfo, m_selectItemTemp, biz, sendGiftId, sendMsgId). A share opens BlogShareView and runs
 * UploadShareTask, whose result updates the local album database, the counter and an event. A gift
 * click goes through showTips, an optional one-time confirmation, then sendMsg, which checks the
 * balance and starts SendGiftIntentService.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotosBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.PhotosActivity;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostAlbumView extends FrameLayout {

    /**
     * Null when the context is not a PhotosActivity; setData, hideZanAndShare, doShare, showTips
     * and sendContainTextGiftMessage then return without doing anything.
     */
    private PhotosActivity photosActivity;
    /*点赞*/
    private PhotoSharePraiseView photo_praise;
    /*分享*/
    private PhotoSharePraiseView photo_share;
    private TextView accost_price;
    /**
     * 超级喜欢按钮布局
     */
    private LinearLayout btn_super_like;
    /**
     * 超级喜欢动画
     */
    private SVGAImageView iv_super_like;
    /**
     * 送礼物控件
     */
    private ImageView iv_heart;
    /**
     * 礼物控件容器
     */
    private LinearLayout ll_gift;
    /**
     * 分享提示
     */
    private TextView share_tip;
    /**
     * 占位View
     */
    private View view_weight1;
    /**
     * Second spacer; both spacers are shown only for the viewer's own photos, where they take the
     * place of the share and gift slots.
     */
    private View view_weight2;

    public AccostAlbumView(Context context) {
        this(context, null);
    }

    public AccostAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The host is cast before inflating; inflating with this as root attaches the layout's
     * children directly to this view, so initView's findViewById lookups succeed.
     */
    public AccostAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof PhotosActivity) {
            photosActivity = (PhotosActivity) context;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.accost_album_view,this);
        initView();
    }

    private void initView() {
        view_weight1 = findViewById(R.id.view_weight1);
        view_weight2 = findViewById(R.id.view_weight2);
        share_tip = (TextView) findViewById(R.id.share_tip);
        photo_praise = (PhotoSharePraiseView) findViewById(R.id.photo_praise);
        photo_share = (PhotoSharePraiseView) findViewById(R.id.photo_share);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        accost_price = (TextView) findViewById(R.id.accost_price);
        btn_super_like = (LinearLayout) findViewById(R.id.btn_super_like);
        iv_super_like = (SVGAImageView) findViewById(R.id.iv_super_like);
    }

    /**
     * Binds one photo. position only feeds the praise tag and the share event. With no host or no
     * data it returns early and keeps whatever was bound before.
     */
    public void setData(DragUserAlbumInfo dragUserAlbumInfo, final int position) {
        if (photosActivity == null) {
            return;
        }
        if (dragUserAlbumInfo == null) {
            return;
        }
        // For example, position 3 gives the tag "praise3", which lets code holding the page find
        // this praise view by tag.
        photo_praise.setTag("praise"+position);

        // An m_id of -1 marks the avatar entry, whose share count lives in the static
        // UserInfoDetailActivity.avatar_share rather than in the album's share field.
        if (dragUserAlbumInfo.m_id == -1) {
            photo_share.getTv_share_num().setText(com.obdario.nearby.view.UserInfoDetailActivity.avatar_share);
        } else {
            photo_share.getTv_share_num().setText(dragUserAlbumInfo.share);
        }
        photo_praise.getTv_share_num().setText("" + dragUserAlbumInfo.m_praiseCount);

        // Counts are parsed back from the label text; when the parsed count is not positive, the
        // inactive icon is used and the label is blanked so no "0" is displayed.
        if (StringUtil.cInt(photo_share.getTv_share_num().getText().toString()) > 0) {
            photo_share.getIv_share().setImageResource(R.drawable.video_share_icon_1);
        } else {
            photo_share.getIv_share().setImageResource(R.drawable.video_share_icon_0);
            photo_share.getTv_share_num().setText("");
        }
        if (StringUtil.cInt(photo_praise.getTv_share_num().getText().toString()) > 0) {
            // A positive count with is_praise "1" shows the icon for the viewer's own praise; any
            // other is_praise shows the plain praised icon.
            if ("1".equals(dragUserAlbumInfo.is_praise)) {
                photo_praise.getIv_share().setImageResource(R.drawable.video_praise_icon_3);
            } else {
                photo_praise.getIv_share().setImageResource(R.drawable.video_praise_icon_2);
            }
        } else {
            photo_praise.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
            photo_praise.getTv_share_num().setText("");
        }

        // 分享提示
        if (!AppData.getBooleanData("popedLiveShareTip_PhotosActivity", false)) {
            share_tip.setVisibility(VISIBLE);
            share_tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_tip.setVisibility(GONE);
                    AppData.setBooleanData("popedLiveShareTip_PhotosActivity", true);
                    doShare(dragUserAlbumInfo,photo_share.getTv_share_num(),photo_share.getIv_share(),position);
                }
            });
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo_praise.getLayoutParams();
        // A null owner id compares as an empty string, so the photo only counts as the viewer's
        // own when the ids match exactly.
        if (!StringUtils.getNotNullString(dragUserAlbumInfo.userid).equals(MSConfig.getInstance().getObdarioUserId())) {
            // The 26dp margin is set in this branch and zeroed in the other, so rebinding the view
            // to a photo from a different owner does not keep the previous margin.
            layoutParams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 26);
            photo_share.setVisibility(View.VISIBLE);
            view_weight1.setVisibility(GONE);
            view_weight2.setVisibility(GONE);
            /**
             * 超级喜欢按钮布局数据配置
             */
            UserInfo userInfo = null;
            if (photosActivity != null && photosActivity.biz != null) {
                userInfo = photosActivity.biz.selectUserInfo(StringUtils.getNotNullString(dragUserAlbumInfo.userid));
            }
            // The super-like button needs the server's light_switch to be "1" and the host's biz
            // to find the photo owner; otherwise the gift button is shown instead.
            if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch())
                    && userInfo != null) {
                // The tag is captured at bind time; when it is empty, clicking the super-like
                // button does nothing.
                String boomLightTag = StringUtils.getNotNullString(userInfo.getBoom_light_tag());

                btn_super_like.setVisibility(View.VISIBLE);
                btn_super_like.setOnClickListener(v -> {
                    if (StringUtils.isNotEmpty(boomLightTag)) {
                        if (photosActivity != null) {
                            ParseJsonData.parseWebViewTag(boomLightTag, photosActivity);
                        }
                    }
                });
                startSuperLikeAnimate();
                /**
                 * 显示超级喜欢按钮 隐藏送礼物按钮
                 */
                ll_gift.setVisibility(View.GONE);
                ll_gift.setVisibility(View.GONE);
            } else {
                btn_super_like.setVisibility(GONE);
                ll_gift.setVisibility(View.VISIBLE);
                // The click only reacts once the host has accostInfo. The heart's tag is reset to
                // 0 and it bounces through scales 1.0, 1.3, 1.0 over 1000 ms before the tip or
                // send flow starts.
                ll_gift.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YouMengTools.onEvent(YouMengTools.XC_DS);
                        if (photosActivity.accostInfo != null) {
                            iv_heart.setTag(0);
                            AnimatorUtil.scaleView(iv_heart, 1000, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                            showTips(ll_gift);
                        }
                    }
                });
            }

        } else {
            layoutParams.leftMargin = 0;
            photo_share.setVisibility(GONE);
            ll_gift.setVisibility(GONE);
            view_weight1.setVisibility(VISIBLE);
            view_weight2.setVisibility(VISIBLE);
        }
        photo_praise.setLayoutParams(layoutParams);
        photo_praise.setVisibility(View.VISIBLE);
        // With gold "20" the label reads "(20钻石)". When accostInfo exists but gold is empty or
        // "0", the label is left as it was; it is cleared only when accostInfo is null.
        if (photosActivity.accostInfo != null) {
            if (!com.obdario.common.util.StringUtil.stringEmpty(photosActivity.accostInfo.getDialog().getGold())
                    && !photosActivity.accostInfo.getDialog().getGold().equals("0")) {
                accost_price.setText("(" + photosActivity.accostInfo.getDialog().getGold() + "钻石)");
            }
        } else {
            accost_price.setText("");
        }

        photo_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick(dragUserAlbumInfo,position);
            }
        });

        // The clicked view is stored on the host so it can update that view after praising. The
        // heart is drawn at screen centre shifted down by half of 50dp; on a 1080x1920 screen at
        // density 3 that is (540, 960 + 75 = 1035).
        photo_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photosActivity.curPhotoSharePraiseView = (PhotoSharePraiseView)v;
                photosActivity.showHeartAnimation(AppTool.getScreenWidth() / 2, AppTool.getScreenHeight() / 2 + AppTool.dip2px(ApplicationBase.ctx, 50) / 2);
                /**
                 * 标志点赞位置，非双击点赞
                 */
                photosActivity.zanFromDoubleClick = false;
                photosActivity.praiseToServer(dragUserAlbumInfo.m_id);
            }
        });
    }

    /**
     * Starts the looping super-like animation. The drawable type acts as a cache: once an
     * SVGADrawable is set, later calls only restart it.
     */
    private void startSuperLikeAnimate() {
        /**
         * 通过 drawable 是否为 SVGADrawable 判断是否设置过
         */
        if (iv_super_like != null) {
            if (iv_super_like.getDrawable() instanceof SVGADrawable) {
                iv_super_like.startAnimation();
            } else {
                // On the first call a static placeholder is shown and loops is set to -1 so the
                // decoded animation repeats indefinitely. Decoding is asynchronous; if it fails,
                // the placeholder stays.
                iv_super_like.setImageResource(R.drawable.kxq_shouye_boom_light);
                iv_super_like.setLoops(-1);
                // The shared parser is initialised with this view's context before it decodes from
                // assets.
                SVGAParser.Companion.shareParser().init(getContext());
                SVGAParser parser = SVGAParser.Companion.shareParser();
                parser.decodeFromAssets("boom_light/boom_light.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        if (iv_super_like != null) {
                            iv_super_like.setImageDrawable(svgaDrawable);
                            iv_super_like.startAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides both the praise and share controls; does nothing when there is no host.
     */
    public void hideZanAndShare() {
        if (photosActivity == null) {
            return;
        }
        photo_share.setVisibility(GONE);
        photo_praise.setVisibility(GONE);
    }

    /**
     * Hides the tip and marks it shown, then fills a new static ShareHelper on BlogShareView with
     * the selected user id, this page's class name and the photo URL, which the share screen can
     * read after doShare starts it.
     */
    public void shareClick(DragUserAlbumInfo dragUserAlbumInfo, int position) {
        share_tip.setVisibility(GONE);
        AppData.setBooleanData("popedLiveShareTip_PhotosActivity", true);
        BlogShareView.mShareHelper = new ShareHelper();
        BlogShareView.mShareHelper.setTouserid(photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "");
        BlogShareView.mShareHelper.setFromPage(PhotosActivity.class.getName());
        BlogShareView.mShareHelper.setImageUrl(dragUserAlbumInfo.m_imageNetWorkUrl);
        doShare(dragUserAlbumInfo,photo_share.getTv_share_num(),photo_share.getIv_share(),position);
    }

    /**
     * Opens the share screen with the selected user's info and, without waiting for that screen,
     * uploads a share for this photo. The counter is refreshed from the server's answer, not from
     * whether the user finished sharing.
     */
    public void doShare(final DragUserAlbumInfo dragUserAlbumInfo, final TextView iv_share_num, final CircleImageView iv_share, final int position) {
        if (photosActivity == null) {
            return;
        }
        UserInfo userInfo = photosActivity.biz.selectUserInfo(photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "");

        Intent intent = new Intent(photosActivity, BlogShareView.class);
        intent.putExtra("fromView", "photo");
        intent.putExtra("userInfo", userInfo);
        photosActivity.startActivity(intent);

        // The callback runs after the background request. An empty result, from a failed request
        // or a non-zero errno, leaves the database, the model and the label unchanged.
        UploadShareTask uploadShareTask = new UploadShareTask();
        final DragUserAlbumInfo finalUserAlbumInfo = dragUserAlbumInfo;
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
            @Override
            protected void onFinished(String share) {
                super.onFinished(share);

                if (!StringUtil.stringEmpty(share)) {
                    // The new count is written to the local album table and to the in-memory item,
                    // and then posted as EVENT_CODE_0021 with this position so other listeners can
                    // update.
                    DB_UserAlbum.SetAlbumInfoShare(dragUserAlbumInfo.m_id, share);
                    finalUserAlbumInfo.share = share;

                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0021", new PhotosBean(position, 1)));

                    // For the avatar the static avatar_share is also updated, so later setData
                    // calls for the avatar read the new value.
                    if (dragUserAlbumInfo.m_id == -1) {
                        UserInfoDetailActivity.avatar_share = share;
                        iv_share_num.setText(com.obdario.nearby.view.UserInfoDetailActivity.avatar_share);
                    } else {
                        iv_share_num.setText(share);
                    }

                    if (StringUtil.cInt(iv_share_num.getText().toString()) > 0) {
                        iv_share.setImageResource(R.drawable.video_share_icon_1);
                    } else {
                        iv_share.setImageResource(R.drawable.video_share_icon_0);
                        iv_share_num.setText("");
                    }
                }
            }
        });
        // Arguments are album id, target user id and "1"; for example m_id 57 sends "57", and the
        // avatar sends "0" so the task's Long.parseLong still gets a number.
        uploadShareTask.execute(dragUserAlbumInfo.m_id == -1 ? "0" : (dragUserAlbumInfo.m_id + ""), photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "", "1");
    }

    /**
     * Acts only when there is a host, the selected user id is non-empty and accostInfo is loaded.
     * The first time for each logged-in account, a dialog with the greeting text asks for
     * confirmation; after that the gift is sent straight away.
     */
    private void showTips(LinearLayout ll_gift) {
        PhotosActivity thisMm = photosActivity;
        if (thisMm == null) {
            return;
        }
        if (!StringUtil.stringEmpty(photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "") && thisMm.getSupportFragmentManager().beginTransaction() != null && thisMm.accostInfo != null) {
            // The preference key includes the current user id, so each account on the device sees
            // the confirmation once.
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                tipsDialog.setCanTouchOutSideCancel(false);
                tipsDialog.setResId(R.drawable.video_prompt);
                tipsDialog.setDesc(thisMm.accostInfo != null ? thisMm.accostInfo.getDialog().getContent() : "");
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String text) {
                        if (thisMm.accostInfo == null) {
                            return;
                        }
                        tipsDialog.dismiss();
                        // Flag value 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; it is applied after
                        // both confirm and cancel.
                        ll_gift.setSystemUiVisibility(2);
                        // The flag is only saved on confirm, so cancelling means the dialog
                        // appears again on the next gift click.
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        sendMsg(thisMm.accostInfo);
                    }

                    @Override
                    public void cancel() {
                        ll_gift.setSystemUiVisibility(2);
                    }
                });
                tipsDialog.show(thisMm.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendMsg(thisMm.accostInfo);
            }
        }
    }

    /**
     * Stores the gift and message ids on the host, then compares the coin balance with the gift
     * price. With a balance of 15 and a price of "20", the recharge dialog is shown and nothing is
     * sent.
     */
    public void sendMsg(AccostInfo accostInfo) {
        photosActivity.sendGiftId = accostInfo.getGift_info().getId();
        photosActivity.sendMsgId = accostInfo.getMsg_info().getId();
        if (CommonUtils.getGoldCoinF() < com.obdario.common.util.StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
            CommonUtils.showRechargeDialog(photosActivity, "");
        } else {
            // Once the balance is enough, the gift message is queued to the service. The greeting
            // is reported, and the stored ids are cleared, only when the target is not the
            // logged-in user; the toast is shown in both cases.
            sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            if (!ApplicationBase.getUserInfo().getUserid().equals(photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "")) {
                CommonUtils.uploadAccost(photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "", photosActivity.sendGiftId, photosActivity.sendMsgId, photosActivity.getComeFrom(photosActivity.m_selectItemTemp));
                photosActivity.sendGiftId = "";
                photosActivity.sendMsgId = "";
            }
            ToastHelper.showRensaVioToast("打招呼已发出");
        }
    }

    /**
     * Packs a single gift (gift_number "1", mBlog_id 0) with the greeting text for the selected
     * user and hands it to SendGiftIntentService.
     */
    public void sendContainTextGiftMessage(String content, Gift gift) {
        if (photosActivity == null) {
            return;
        }
        Intent intent = new Intent(photosActivity, SendGiftIntentService.class);
        intent.putExtra("gift", gift).putExtra("userId", photosActivity.m_selectItemTemp != null ? photosActivity.m_selectItemTemp.userid : "").putExtra("mBlog_id", 0).putExtra("accostText", content).putExtra("gift_number", "1");
        // The greeting template is added as JSON only when accostInfo has one and the server's
        // text_accost_status is "1".
        if (photosActivity.accostInfo.getMessage_tips() != null && ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {//存在开场白模板
            intent.putExtra("message_tips", new GsonParse().toJson(photosActivity.accostInfo.getMessage_tips()));
        }
        photosActivity.startService(intent);
    }

    /**
     * Background upload of one share. It returns the server's new share count, or "" when the
     * request fails, the HTTP status is not 200, errno is not 0, or the JSON cannot be parsed.
     */
    private class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share = "";

        @Override
        protected String doInBackground(String... values) {
            // values[0] must be a numeric album id, because Long.parseLong throws on anything
            // else; doShare sends "0" for the avatar for this reason.
            HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.uploadShare(Long.parseLong(values[0]), values[1], values[2]);
            if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) { //http请求状态
                try {
                    JSONObject jsonObj = new JSONObject(callBackInfo.ServerCallBackInfo);
                    int errno = (Integer) jsonObj.get("errno");
                    if (errno == 0) {
                        share = (String) jsonObj.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }
}
