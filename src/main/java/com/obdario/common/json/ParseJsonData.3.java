package com.obdario.common.json;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.ad.TTAdManager;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.callclient.biz.CallBiz;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.CheckCallRightAsynctask;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.manager.MessageTipsManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.asynctask.JoinRandomChatRoomAsyncTask;
import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.MsABControl;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.GetSigninInfoAsyncTask;
import com.obdario.common.asynctask.InviteAvatarVerifyAsyncTask;
import com.obdario.common.asynctask.NewerbagPopupAsyncTask;
import com.obdario.common.asynctask.RechargePopAsyncTask;
import com.obdario.common.asynctask.UpgradeAsyncTask;
import com.obdario.common.dialog.AccostDialog;
import com.obdario.common.dialog.NewerGiftPackDialog;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.LoadingView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.daily.common.DailySignManager;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.game.activity.GameQuickMatingListActivity;
import com.obdario.live.activity.InviteForRedPaperActivity;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.car.CarDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.sdk.LiveApp;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.HalfAdDialog;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.UserExtConfNewAsyncTask;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.util.AuthUtils;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.me.view.activity.AuthenticationResultActivity;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.model.net.HttpApi;
import com.obdario.model.net.NetState;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.shareView.WXshareBiz;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.CommonSettingActivity;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.KXQRoseActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.ImproveInformationActivity;
import com.obdario.view.activity.ImproveSignActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.service.lovehistory.LoveHistoryInitAsynacTask;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {

    // Turns a "obdario://" or similar link into the matching screen, broadcast or action.
    public static Boolean parseWebViewTag(String url, final Context m_context) {
        AppLogs.PrintLog("Ryan", "url==" + url);
        if (StringUtil.stringEmpty(url)) {
            return true;
        }

        AppLogs.PrintLog("parse", "parse:" + url);

        String eventName = getUrlStr(url, "source_from");
        if (StringUtils.isNotEmpty(eventName)) {
            YouMengTools.onEvent(eventName);
            RensaVioLog.d("ParseJsonData", "上报Tag事件：" + eventName);
        }

        if (url.startsWith("ui://close")) {
            if (WebAdDialogActivity.webAdDialogActivity != null) {
                WebAdDialogActivity.webAdDialogActivity.finish();
            }
            return true;
        } else if (url.startsWith("obdario://openlive")) {
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_VERTIFY));
            return true;
        } else if (-1 < url.indexOf("noticeid=")) {
            int index = url.indexOf("noticeid=");
            String newStr = url.substring(index + "noticeid=".length());
            if (StringUtil.stringNotEmpty(newStr)) {
                int newIndex = newStr.indexOf("&");
                if (newIndex == -1) {
                    Intent tempIntent = new Intent(
                            BoardCastContacts.SERVER_NOFINCE);
                    tempIntent.putExtra("event_tag", 101);
                    tempIntent.putExtra("noticeid", newStr);
                    ApplicationBase.ctx.sendBroadcast(tempIntent);
                } else {
                    String noticeid = newStr.substring(0, newIndex);
                    if (StringUtil.stringNotEmpty(noticeid)) {
                        Intent tempIntent = new Intent(
                                BoardCastContacts.SERVER_NOFINCE);
                        tempIntent.putExtra("event_tag", 101);
                        tempIntent.putExtra("noticeid", noticeid);
                        ApplicationBase.ctx.sendBroadcast(tempIntent);
                    }
                }
            }
        }

        if (url.startsWith("obdario://TFOUND") || url.startsWith("obdario://TFOUND5")) {
            return true;
        } else if (url.startsWith("obdario://giftshop_userdetail")) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_00112", ""));
        } else if (url.startsWith("obdario://giftshop_mini")) {
            if (NewChatActivity.newChatActivity != null) {
                NewChatActivity.newChatActivity.popHalfScreenGiftShop();
            }
            return true;
        } else if (url.startsWith("obdario://giftshop")) {
            String userid = "";
            String title = "";

            if (url.contains("?")) {
                try {
                    String str = url.substring(url.indexOf("?") + 1, url.length());
                    String[] share_contant = str.split("&");
                    if (share_contant != null) {
                        for (int i = 0; i < share_contant.length; i++) {
                            String shareItem = share_contant[i];
                            if (shareItem.contains("title=")) {
                                title = shareItem.replace("title=", "");
                                title = URLDecoder.decode(title, "UTF-8");
                            } else if (shareItem.contains("userid=")) {
                                userid = shareItem.replace("userid=", "");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            Intent intentxx = new Intent(m_context, GiftShopActivity.class);
            intentxx.putExtra("userId", userid);
            intentxx.putExtra("title", title);
            m_context.startActivity(intentxx);
            return true;
        } else if (url.startsWith("obdario://poster_share")) {
            AppLogs.PrintLog("Ryan", "url==" + url);
            String tips = url.split("&")[0].replace("obdario://poster_share?tips=", "");
            try {
                tips = URLDecoder.decode(tips, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            String method = url.split("&")[1].replace("method=", "");
            String mUrl = url.split("&")[2].replace("url=", "");

            ShareHelper shareHelper = new ShareHelper();
            shareHelper.setTips(tips);
            if (m_context instanceof Activity) {
                shareHelper.setCurActivity((Activity) m_context);
            }
            if ("weixin_timeline".equals(method)) {
                shareHelper.setShareType(4);
            } else if ("weixin_friend".equals(method)) {
                shareHelper.setShareType(1);
            } else if ("qq".equals(method)) {
                shareHelper.setShareType(2);
            } else if ("qzone".equals(method)) {
                shareHelper.setShareType(5);
            } else if ("weibo".equals(method)) {
                shareHelper.setShareType(3);
            }

            shareHelper.setFromPage("web");
            shareHelper.setImageUrl(mUrl);
            if (url.split("&").length > 3) {
                String[] tagUrl = url.split("&");
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < tagUrl.length; i++) {
                    String[] tag = tagUrl[i].split("=");
                    try {
                        if (tag.length > 1) {
                            jsonObject.put(tag[0], tag[1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String qrcode_url = jsonObject.optString("qrcode_url", "");
                String invite_code = jsonObject.optString("invite_code", "");
                String share_type = jsonObject.optString("share_type", "");
                shareHelper.setQrcodeContent(qrcode_url);
                shareHelper.setInvite_code(invite_code);
                shareHelper.setShare_type(share_type);
                shareHelper.setAppId(AppData.getStringData("wx_share_key", ""));
            }
            shareHelper.shareImage(1);
            return true;
        } else if (url.startsWith("obdario://story_list")) {
            ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
            return true;
        } else if (url.startsWith("obdario://story_detail")) {
            String storyId = url.replace("obdario://story_detail?story_id=", "");
            if (!TextUtils.isEmpty(storyId)) {
                ARouter.getInstance().build("/love/LoveHistoryDetailActivity")
                        .withString("KEY_ID", storyId).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://story_publish")) {
            new LoveHistoryInitAsynacTask(new IAsyncTaskCallBack<LoveHistoryInitResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(LoveHistoryInitResult bean) {
                    if (bean != null && bean.data != null) {
                        ARouter.getInstance()
                                .build("/love/ShareHappinessActivity")
                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", bean.data)
                                .navigation();
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (errorItem != null) {
                        String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                        ToastHelper.showDefaultToast(msg);
                    }
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://topiclist")) {
            String topicType = url.replace("obdario://topiclist?topic_type=", "");
            ARouter.getInstance().build("/love/LoveHistoryListActivity")
                    .withString("topic_type", topicType).navigation();
            return true;
        } else if (url.startsWith("obdario://blog_detail")) {
            String blogId = url.replace("obdario://blog_detail?blog_id=", "");
            ARouter.getInstance().build("/app/Dynamic_Details_Activity").withString("blogid", blogId).navigation();
        } else if (url.startsWith("obdario://blog_publish")) {
            String topicType = url.replace("obdario://blog_publish?topic_type=", "");
            ARouter.getInstance().build("/app/DynamicPosterActivity").withString("topic_type", topicType).navigation();
        } else if (url.startsWith("obdario://sendgift")) {
            if (NewChatActivity.newChatActivity != null) {
                NewChatActivity.newChatActivity.showAccostTips();
            }
            return true;
        } else if (url.startsWith("obdario://withdrawbind")) {
            if (!(m_context instanceof Activity)) {
                return true;
            }

            String[] split = url.split("&");
            String wx_appid = "";
            String wx_secret = "";
            if (split.length > 1) {
                wx_appid = split[0].replace("obdario://withdrawbind?a=", "");
                wx_secret = split[1].replace("s=", "");
                if (!TextUtils.isEmpty(wx_secret)) {
                    wx_secret = AppTool.serverCrptyDecryp(wx_secret);
                }
            }
            if (TextUtils.isEmpty(wx_appid) || TextUtils.isEmpty(wx_secret)) {
                return true;
            }

            Activity activity = (Activity) m_context;
            HandleTagActivity.HandleTagBean bean = new HandleTagActivity.HandleTagBean();
            bean.setType(1);
            bean.setWx_appid(wx_appid);
            bean.setWx_secret(wx_secret);
            Intent intent = new Intent(m_context, HandleTagActivity.class);
            intent.putExtra("HandleTagBean", bean);
            activity.startActivity(intent);
            return true;
        } else if (url.equals("obdario://set_mobile")) {
            if (m_context instanceof Activity) {
                Activity act = (Activity) m_context;
                Intent intent = new Intent(m_context, BindMobileActivity.class);
                intent.putExtra("INDEXFROM", 1);
                act.startActivity(intent);
                act.finish();
                return true;
            }
        } else if (url.startsWith("obdario://live_list_new")) {
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, FindActivityNew.class);
                intent.putExtra("KEY_ISFIRSTPAGE", 1);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://live_list")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1003, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://addfollow")) {
            String userid = url.replace("obdario://addfollow?userid=", "");

            Intent intentxx = new Intent(BoardCastContacts.ACTION_PARSE_TAG_FOCUS_USER);
            intentxx.putExtra("userid", userid);
            ApplicationBase.ctx.sendBroadcast(intentxx);
        } else if (url.startsWith("obdario://live")) {
            String userid = "";
            String roomid = "";
            String[] live_content = url.split("&");
            for (int i = 0; i < live_content.length; i++) {
                String live_item = live_content[i];
                if (live_item.contains("userid=")) {
                    userid = live_item.replace("obdario://live?userid=", "");
                } else if (live_item.contains("roomid=")) {
                    roomid = live_item.replace("roomid=", "");
                }
            }
            if (m_context instanceof CapStreamingActivity) {
                return true;
            }
            if (LiveApp.getLiveManager() != null) {
                LiveApp.getLiveManager().destroy();
            }
            Intent intentxx = new Intent(m_context, PlaybackActivity.class);
            intentxx.putExtra("liveRoomId", roomid);
            intentxx.putExtra("liveAnchorId", userid);
            intentxx.putExtra("extCapture", false);
            intentxx.putExtra("orientation", false);
            if (m_context instanceof PlaybackActivity) {
                ((PlaybackActivity) m_context).finish();
            }
            m_context.startActivity(intentxx);
            return true;
        } else if (url.startsWith("obdario://invite_for_red_paper")) {
            m_context.startActivity(new Intent(m_context, InviteForRedPaperActivity.class));
        } else if (url.startsWith("obdario://invite_avatar_verify")) {
            if (url.contains("userid")) {
                final String userid = url.replace("obdario://invite_avatar_verify?userid=", "");
                if (!StringUtils.stringEmpty(userid)) {
                    new InviteAvatarVerifyAsyncTask(new IAsyncTaskCallBack<InviteAvatarVerifyBean>() {
                        @Override
                        public void dobeforeAscTask() {
                        }

                        @Override
                        public void doAfterAscTaskSuccess(InviteAvatarVerifyBean bean) {
                            if (null != bean) {
                                if(bean.getCard_info() != null && !StringUtils.stringEmpty(userid)){
                                    ChatModuleManager.getInstance().sendDynamicInviteMessage(userid, bean.getCard_info());
                                }
                                ToastHelper.showDefaultToast(bean.getContent());
                            }
                        }

                        @Override
                        public void doAfterAscTaskError(ErrorItem errorItem) {

                        }
                    }).execute(userid);
                }
            }
        } else if (url.startsWith("obdario://room_list")) {
            if (ChatRoomManager.getInstance().isOpen(false)) {
                Intent intent = new Intent(m_context, ChatSquareActivity.class);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, ChatRoomListActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://my_guild")) {
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            intent.putExtra("helpName", "guild");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://room")) {
            if (url.contains("roomid")) {
                String roomId = url.replace("obdario://room?roomid=", "");
                LoadingView dialog = new LoadingView(m_context);
                dialog.setIndex("CHATROOM");
                dialog.setRoomid(roomId);
                dialog.init();
                return true;
            }
        } else if (url.startsWith("obdario://noble_buy")) {//购买爵位
            Intent privigIntent = new Intent(ApplicationBase.ctx, PrivilegeActivity.class);
            final String level = getUrlStr(url, "level");
            if (!StringUtil.stringEmpty(level)) {
                privigIntent.putExtra("toLevel", level);
            }
            final String username = getUrlStr(url, "username");
            if (!StringUtil.stringEmpty(username)) {
                privigIntent.putExtra("KEY_USERNAME", username);
            }
            final String userid = getUrlStr(url, "userid");
            if (!StringUtil.stringEmpty(userid)) {
                privigIntent.putExtra("KEY_USERID", userid);
            }
            final String type = getUrlStr(url, "type");
            if (!StringUtil.stringEmpty(type)) {
                privigIntent.putExtra("KEY_TYPE", type);
            }
            privigIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(privigIntent);
            return true;
        } else if (url.startsWith("obdario://sign_daily")) {
            final String comeFrom = getUrlStr(url, "comefrom");
            new GetSigninInfoAsyncTask(comeFrom, new IAsyncTaskCallBack<SignInfoResultBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(SignInfoResultBean bean) {
                    if (bean != null) {
                        DailySignManager.getInstance().setSignInfoResultBean(bean);
                        ARouter.getInstance().build("/app/DailySignLocalActivity").withString("key_come_from", comeFrom).navigation();
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    ToastHelper.showRensaVioToast(errorItem.getMessage());
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://viewmedal")) {
            String id = url.replace("obdario://viewmedal?id=", "");
            Intent intent = new Intent(BoardCastContacts.ACTION_VIEWER_CLICK_DARK_MEDAL);
            intent.putExtra("id", id);
            ApplicationBase.ctx.sendBroadcast(intent);
            return true;
        } else if (url.startsWith("obdario://savepic")) {
            final String[] tagUrl = url.split("&");
            final String imgUrl = tagUrl[0].replace("obdario://savepic?url=", "");
            final JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < tagUrl.length; i++) {
                String[] tag = tagUrl[i].split("=");
                try {
                    if (tag.length > 1) {
                        jsonObject.put(tag[0], tag[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!PermissionUtils.hasSelfPermission(m_context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
                return true;
            }

            final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            ImageLoader.getInstance().loadImage(imgUrl, roundOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (tagUrl.length > 1) {
                        String codeText = jsonObject.optString("qrcode_url", "");
                        String invite_code = jsonObject.optString("invite_code", "");

                        Bitmap mergeBitmap = null;
                        if (StringUtils.isNotEmpty(codeText)) {
                            Bitmap bitmap1 = QCBitmapUtil.create2DCoderBitmap(URLDecoder.decode(codeText), 246, 246);
                            int left = (bitmap.getWidth() - 246) / 2;
                            int top = bitmap.getHeight() - 246 - 120;
                            mergeBitmap = ImageUtils.mergeBitmap(bitmap, bitmap1, left, top);
                        }

                        if (StringUtils.isNotEmpty(invite_code)) {
                            if (mergeBitmap == null) {
                                mergeBitmap = bitmap;
                            }
                            mergeBitmap = ImageUtils.createInviteCodeWatermark(mergeBitmap, URLDecoder.decode(invite_code), 60f);
                        }
                        if (mergeBitmap == null) {
                            mergeBitmap = bitmap;
                        }

                        CommonUtils.saveMyBitmap(ApplicationBase.ctx, mergeBitmap, "obdario_h5save_" + System.currentTimeMillis());

                    } else {
                        CommonUtils.saveMyBitmap(ApplicationBase.ctx, bitmap, "obdario_h5save_" + System.currentTimeMillis());
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } else if (url.startsWith("obdario://share")) {
            String method = "";// weixin_timeline微信朋友圈 weixin_friend微信好友 weibo微博 qq qqzone
            // sms
            ShareEntity shareEntity = new ShareEntity();
            if ("obdario://share".equals(url)) {
                Intent intent = new Intent(m_context, SetHelpActivity.class);
                intent.putExtra("url", AppData.getStringData("share_url", "").replace("webview://", ""));
                intent.putExtra("title", "分享果果");
                m_context.startActivity(intent);
            } else {
                if (url.contains("&")) {
                    try {
                        String[] share_contant = url.split("&");
                        for (int i = 0; i < share_contant.length; i++) {
                            String shareItem = share_contant[i];
                            if (shareItem.contains("title=")) {
                                String title = shareItem.replace("title=", "");
                                title = URLDecoder.decode(title, "UTF-8");
                                shareEntity.setTitle(title);
                            } else if (shareItem.contains("body=")) {
                                String body = shareItem.replace("body=", "");
                                body = URLDecoder.decode(body, "UTF-8");
                                shareEntity.setBody(body);
                            } else if (shareItem.contains("appid=")) {
                                String appid = shareItem.replace("appid=", "");
                                shareEntity.setAppid(appid);
                            } else if (shareItem.contains("img=")) {
                                String imageUrl = shareItem.replace("img=", "");
                                imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                                shareEntity.setImgurl(imageUrl);
                            } else if (shareItem.contains("url=")) {
                                String shareUrl = shareItem.replace("url=", "");
                                shareUrl = URLDecoder.decode(shareUrl, "UTF-8");
                                shareEntity.setUrl(shareUrl);
                            } else if (shareItem.contains("method=")) {
                                method = shareItem.replace("obdario://share?method=", "");
                                method = URLDecoder.decode(method, "UTF-8");
                                shareEntity.setType(method);
                            }
                        }

                        if (!StringUtil.stringEmpty(method)) {
                            if ("weixin_timeline".equals(method)) {
                                new WXshareBiz().shareFriendCircle2(shareEntity, m_context);
                            } else if ("weixin_friend".equals(method)) {
                                new WXshareBiz().shareFriend2(shareEntity);
                            } else if ("weibo".equals(method)) {
                                if (SetHelpActivity.setHelpActivity == null) {
                                    Intent intent = new Intent(m_context, ShareUsActivity.class);
                                    AppLogs.PrintLog("Ryan", "weibo");
                                    intent.putExtra("shareEntity", shareEntity);
                                    m_context.startActivity(intent);
                                }
                            } else if ("qq".equals(method)) {
                                new WXshareBiz().shareQQ(shareEntity, m_context);
                            } else if ("qqzone".equals(method)) {
                                new WXshareBiz().shareQQZone(shareEntity, m_context);
                            } else if ("sms".equals(method)) {
                                new WXshareBiz().shareSms(shareEntity.getBody(), m_context);
                            }

                        }

                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    List<ShareEntity> entities = ShareUtils.getShareInfo();
                    String shareType = url.replace("obdario://share?method=", "");
                    for (int i = 0; i < entities.size(); i++) {
                        ShareEntity entity = entities.get(i);
                        if (!StringUtil.stringEmpty(shareType)) {
                            if (shareType.equals("weixin_timeline")) {
                                if (entity.getType().equals("weixin_moments")) {
                                    new WXshareBiz().shareFriendCircle2(entity, m_context);
                                }
                            } else if (shareType.equals("weixin_friend")) {
                                if (entity.getType().equals("weixin")) {
                                    new WXshareBiz().shareFriend2(entity);
                                }
                            } else if (shareType.equals("weibo")) {
                                if (entity.getType().equals("sina_weibo")) {
                                    Intent intent = new Intent(m_context, ShareUsActivity.class);
                                    AppLogs.PrintLog("Ryan", "sina_weibo");
                                    intent.putExtra("shareEntity", entity);
                                    m_context.startActivity(intent);
                                }
                            } else if (shareType.equals("qq")) {
                                if (entity.getType().equals("qq")) {
                                    new WXshareBiz().shareQQ(entity, m_context);
                                }
                            } else if (shareType.equals("qqzone")) {
                                if (entity.getType().equals("qzone")) {
                                    new WXshareBiz().shareQQZone(entity, m_context);
                                }
                            } else if (shareType.equals("sms")) {
                                if (entity.getType().equals("sms")) {
                                    new WXshareBiz().shareSms(entity.getBody(), m_context);
                                }
                            }
                        }

                    }
                }
            }
            return true;
        } else if (url.startsWith("obdario://userinfo")) {//跳转用户资料，加入open_dialog 参数，无该参数则继续跳转
            String userId = getUrlStr(url, "userid");
            String openDialog = getUrlStr(url, "open_dialog");
            if (StringUtils.isNotEmpty(userId) && "1".equals(openDialog)
                    && !userId.equals(MSConfig.getInstance().getObdarioUserId())
                    && ChatRoomChatActivity.chatRoomChatActivity != null
                    && ChatRoomChatActivity.chatRoomChatActivity.ifOnTop) {
                String nickname = getUrlStr(url, "nickname");
                UserInfo userInfo1 = new UserInfo();
                userInfo1.setUserid(userId);
                userInfo1.setNickname(nickname);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<UserInfo>("EVENT_CODE_0095", userInfo1));
            } else {
                goDetail(m_context, userId);
            }
            return true;
        } else if (url.startsWith("obdario://family_detail")) {/**跳转公会详情页面*/
            String id = getUrlStr(url, "id");
            String joinfamily = getUrlStr(url, "joinfamily");
            Intent intent = new Intent(m_context, FamilyInfoDetailActivity.class);
            intent.putExtra("familyId", id);
            intent.putExtra("joinfamily", joinfamily);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://car_renewalfee")) {
            String car_id = getUrlStr(url, "id");
            if (StringUtil.stringNotEmpty(car_id)) {
                Intent intent = new Intent(m_context, CarDetailActivity.class);
                intent.putExtra("carid", car_id);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, CarBarnActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://verifycenter")) {
            Intent intent = new Intent(m_context, AuthenticationCenterActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://car_list")) {
            Intent intent = new Intent(m_context, CarStoreActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://close")) {
            if (QinmiduPopDetailActivity.qinmiduPopDetailActivity != null) {
                QinmiduPopDetailActivity.qinmiduPopDetailActivity.finish();
            } else {
                if (m_context instanceof BoySearchingActivity) {
                    ((BoySearchingActivity) m_context).handleExit();
                } else {
                    if (m_context instanceof Activity) {
                    }
                }
            }
            return true;
        } else if (url.startsWith("obdario://dail")) {
            try {
                String type = getUrlStr(url, "type");
                final String userId = getUrlStr(url, "userid");
                if (!StringUtils.isEmpty(userId)) {
                    if ("1".equals(type)) {
                        UserInfo userInfo1 = new UserInfo();
                        userInfo1.setUserid(userId);
                        CallBiz.startCalling(userInfo1);
                    } else if ("2".equals(type)) {
                        new CheckCallRightAsynctask(new IAscTaskCallBack() {
                            @Override
                            public void doInAscTask(int taskID, Map<String, Object> data) {

                            }

                            @Override
                            public void dobeforeAscTask(int taskID, Map<String, Object> data) {

                            }

                            @Override
                            public void doAfterAscTask(int taskID, Map<String, Object> data) {
                                final int errno = (int) data.get("errno");
                                if (-1 == errno) {
                                    ToastUtil.showToast("呼叫失败，请检查网络");
                                } else if (0 == errno) {
                                    if (m_context instanceof Activity) {
                                        RxPermissions rxPermissions = new RxPermissions((Activity) m_context);
                                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    if (BeautyDownloadManager.getInstance().checkNeedDownload()) {
                                                        Intent intent = new Intent(m_context, UpLoadingActivity.class);
                                                        intent.putExtra("called_userid", userId);
                                                        intent.putExtra("call_out", true);
                                                        intent.putExtra("index", 2);
                                                        m_context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(m_context, RTCStreamingActivity.class);
                                                        intent.putExtra("role", 2);
                                                        intent.putExtra("called_userid", userId);
                                                        intent.putExtra("call_out", true);
                                                        m_context.startActivity(intent);
                                                    }
                                                } else {
                                                    if (PermissionUtil.checkSelfPermission(m_context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                        PermissionUtil.getAuthorityTips(m_context, 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                                                    } else {
                                                        PermissionUtil.getAuthorityTips(m_context, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    }
                                } else {
                                    if (ActivityLifecycleManager.getInstance().getCurrentActivity().get() != null) {
                                        Object obj = data.get("dialogButton");
                                        if (obj instanceof DialogButton) {
                                            DialogButton dialog = (DialogButton) obj;
                                            new TagDialogButton().operateDialogButton(ActivityLifecycleManager.getInstance().getCurrentActivity().get(), 5, "", dialog);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

                            }
                        }).execute(ApplicationBase.getUserInfo().getUserid(), userId, "video");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("obdario://xiaomishu_offline")) {
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://user_help")) {
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://sendmsg")) {
            String userId = getUrlStr(url, "userid");
            String is_open_gift = getUrlStr(url, "is_open_gift");
            if (StringUtil.stringNotEmpty(userId)) {
                Intent intent = new Intent(m_context, StringUtil.stringNotEmpty(userId) && userId.startsWith("800")
                        ? ChatActivity.class
                        : NewChatActivity.class);
                intent.putExtra("userid", userId);
                if (StringUtils.isNotEmpty(is_open_gift)) {
                    intent.putExtra("is_open_gift", is_open_gift);
                }
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://messagelist")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1004, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://nearlist")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://myalbum")) {
            ViewInstance.StartActivity(ViewEventTag.View_UserPhoto,
                    m_context,
                    ViewIntent.View_UserPhoto(ApplicationBase.getUserLoginInfo().getUserid(), true, ApplicationBase.getUserInfo().getNickname()));
            return true;
        } else if (url.startsWith("obdario://mycredit")) {
            if (m_context instanceof Activity) {
                CommonUtils.goRechargeCoinsActivity((Activity) m_context);
            }
            return true;
        } else if ("obdario://my".equals(url)) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1002, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://ranks")) {
            String curShowName = getUrlStr(url, "curShowName");
            String subCurShowName = getUrlStr(url, "subCurShowName");
            MsABControl.startIndexActivityRank(m_context, curShowName, subCurShowName);
            return true;
        } else if (url.startsWith("obdario://ranklist")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1001, null));
            return true;
        } else if (url.startsWith("obdario://chat_room")) {
            if (ChatRoomManager.getInstance().isOpen(false)) {
                Intent intent = new Intent(m_context, ChatSquareActivity.class);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, ChatRoomListActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://friend_blog")) {
            Intent intent = new Intent(m_context, DynamicListActivity.class);
            intent.putExtra("indexFrom", 3);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://bloglist")) {
            if (MSConfig.getInstance().isMainDynamic()) {
                RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1010, null));
                goMainTabActivity(m_context);
            } else {
                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("indexFrom", 3);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://blog")) {
            if (url.contains("&")) {
                String[] strings = url.split("&");
                String userId = strings[0].replace("obdario://blog?userid=", "");
                String nickName = strings[1].replace("nickname=", "");

                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("userName", nickName);
                intent.putExtra("indexFrom", 1);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
                intent.putExtra("indexFrom", 2);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://follow")) {
            Intent intent = new Intent(m_context, FocusListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://funs")) {
            Intent intentx = new Intent(m_context, FansListActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://settings")) {
            Intent intentx = new Intent(m_context, MoreSettingActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://feedback")) {
            Intent intentx = new Intent(m_context, SetFanngkActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://noalarm")) {
            Intent intentx = new Intent(m_context, SetNotDisturbActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://setinfo")) {
            Intent intentx = new Intent(m_context, UserBaseInfoActivity.class);
            intentx.putExtra("UserInfo", ApplicationBase.getUserInfo());
            intentx.putExtra("formTag", true);
            if (url.startsWith("obdario://setinfo?type=")) {
                String s = url.replace("obdario://setinfo?type=", "");
                try {
                    intentx.putExtra("KEY_TYPE", Integer.parseInt(s));
                } catch (Exception e) {
                }
            }
            String anchorIndex = getUrlStr(url, "anchorIndex");
            if (!StringUtils.stringEmpty(anchorIndex)) {
                intentx.putExtra("anchorIndex", anchorIndex);
            }
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://setjob")) {//设置职业
            Intent intent = new Intent(m_context, OccupationActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://text_signature")) {//设置文字签名
            Intent intent = new Intent(m_context, setInternalActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://signsound")) {
            if (!NetState.CheckNetConnection()) {
                ToastUtil.showToast("网络异常，请检查网络");
                return false;
            }
            Intent intentx = new Intent(m_context, UserSignatureAudioActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://tasklist")) {
            if (MainTabActivity.mainTabActivity != null && MainTabActivity.mainTabActivity.mainMenuInfos != null) {
                for (int i = 0; i < MainTabActivity.mainTabActivity.mainMenuInfos.size(); i++) {
                    MainMenuInfo2 info = MainTabActivity.mainTabActivity.mainMenuInfos.get(i);
                    if ("task".equals(info.getName())) {
                        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1005, null));
                        goMainTabActivity(m_context);
                        return true;
                    }
                }
                Intent intentx = new Intent(m_context, SetHelpActivity.class);
                intentx.putExtra("url", HttpApi.task());
                m_context.startActivity(intentx);
            } else {
                Intent intentx = new Intent(m_context, SetHelpActivity.class);
                intentx.putExtra("url", HttpApi.task());
                m_context.startActivity(intentx);
            }

            return true;
        } else if (url.startsWith("obdario://shopping")) {
            Intent intentx = new Intent(m_context, SetHelpActivity.class);
            intentx.putExtra("helpName", "PointsMall");
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://randomchat")) {
            showMatchTips(m_context, 0);
            return true;
        } else if (url.startsWith("obdario://check_upgrade")) {
            Intent intentx = new Intent(m_context, SetAboutActivity.class);
            intentx.putExtra("check_upgrade", true);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://buy_privilege")) {//开通爵位
            String title = getUrlStr(url, "title");
            Intent intentx = new Intent(m_context, PrivilegeActivity.class);
            intentx.putExtra("title", title);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://avatar_verify")) {//认证页
            m_context.startActivity(new Intent(m_context, KXQAuthAvatarActivity.class));
            return true;
        } else if (url.startsWith("obdario://userverify")) {//认证页
            String from = getUrlStr(url, "from");
            if (StringUtil.stringEmpty(from)) {
            }
            m_context.startActivity(new Intent(m_context, KXQAuthAvatarActivity.class));
            return true;
        } else if (url.startsWith("obdario://real_verify")) {
            Intent intent = new Intent(m_context, SetYourPhotoActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://modellist")) {// 打开徽章列表
            Intent intent = new Intent(m_context, GetMedalListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://payment")) {
            if (m_context instanceof Activity) {
                if (url.contains("comefrom=call")) {//通话中弹窗引导充值
                    ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
                } else {
                    CommonUtils.goRechargeCoinsActivity((Activity) m_context);
                }
            }
            return true;
        } else if (url.equals("obdario://randomVideoChat")) {
            showMatchTips(m_context, 1);
            return true;
        } else if (url.startsWith("obdario://copy?body=")) {
            String content = url.replace("obdario://copy?body=", "");
            try {
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            AppTool.copy(m_context, content);
            return true;
        } else if (url.startsWith("webview://")) {
            int index = url.indexOf("webview://");
            String tempUrl = url.substring(index + "webview://".length(), url.length());
            if (tempUrl.contains("http//")) {
                tempUrl = tempUrl.replace("http//", "http://");
            }

            String pname = "";
            String pvalue = "";
            if (url.indexOf("?") != -1) {
                String str = url.substring(url.indexOf("?") + 1, url.length());
                String[] strs = str.split("&");
                if (strs != null && strs.length > 0) {
                    String[] strs2 = strs[0].split("=");
                    if (strs2 != null && strs2.length > 0) {
                        pname = strs2[0];
                        if (strs2.length > 1) {
                            pvalue = strs2[1];
                        }
                    }
                }
            }

            final String helpName = pvalue;

            Intent intent = new Intent(m_context, SetHelpActivity.class);
            if ("title".equals(pname)) {
                intent.putExtra("title", helpName);
            }
            intent.putExtra("url", tempUrl);
            if (url.contains("screentype=full")) {
                intent.putExtra("common_key_full_screen_web", true);
            }
            if (url.contains("show_web_error=0")) {
                intent.putExtra("common_key_show_error_web", false);
            }
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("dialog_webview://")) {//半屏网页弹窗
            int index = url.indexOf("dialog_webview://");
            String webUrl = url.substring(index + "dialog_webview://".length());
            if (!(m_context instanceof Activity) || StringUtils.stringEmpty(webUrl)) {
                return true;
            }
            HalfAdDialog halfAdDialog = new HalfAdDialog(m_context);
            halfAdDialog.setAct_url(webUrl);
            halfAdDialog.show();
            return true;
        } else if (url.startsWith("goto://")) {
            int index = url.indexOf("goto://");
            String tempUrl = url.substring(index + "goto://".length(), url.length());

            if (tempUrl.contains("http//")) {
                tempUrl = tempUrl.replace("http//", "http://");
            }

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(tempUrl);
                intent.setData(content_url);
                m_context.startActivity(intent);
            } catch (Exception e) {
                AppLogs.PrintRensavioLog("====打开浏览器==goto:=e==" + e.getMessage());
            }
            return true;
        } else if (url.startsWith("obdario://income")) {
            String show_tab = getUrlStr(url, "show_tab");
            Intent intent = new Intent(m_context, KXQRoseActivity.class);
            intent.putExtra("KEY_SHOW_TAB", show_tab);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://batch_accost")) {
            if (m_context != null) {
                AccostDialog announceDialog = new AccostDialog(m_context);
                announceDialog.show();
            }
            return true;
        } else if (url.startsWith("obdario://family_welcome")) {
            if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                String nickname = getUrlStr(url, "nickname");
                String userid = getUrlStr(url, "userid");
                String msg = getUrlStr(url, "msg");
                if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(msg)) {
                    String tagMessage1 = "<tag url=\"obdario://userinfo?userid=" + StringUtil.getNotNullString(userid)
                            + "&nickname=" + StringUtil.getNotNullString(nickname)
                            + "&open_dialog=1" + "\">" + "@" + StringUtil.getNotNullString(nickname) + "</tag>" + "   " + StringUtil.getNotNullString(msg);
                    ChatRoomChatActivity.chatRoomChatActivity.sendWelcomeMessage(userid, "@" + nickname, tagMessage1);
                }
            }
        } else if (url.startsWith("obdario://family")) {
            m_context.startActivity(new Intent(m_context, FamilyActivity.class));
            return true;
        } else if (url.equals("obdario://open_notice")) {//打开应用设置里的通知
            AppTool.openNotificationSetting(m_context);
            return true;
        } else if (url.startsWith("obdario://recharge_pop")) {//充值气泡activity
            if (m_context instanceof FragmentActivity) {
                new RechargePopAsyncTask((FragmentActivity) m_context).execute();
            }
            return true;
        } else if (url.startsWith("obdario://upgrade")) {//处理升级的地方 obdario://upgrade
            if (Upgrade.isDownloading) {
                ToastHelper.showDefaultToast(m_context.getString(R.string.apk_is_downloading));
                return true;
            }
            new UpgradeAsyncTask().execute();
            return true;
        } else if (url.startsWith("obdario://video_ad")) { //视频广告
            if (m_context instanceof Activity) {
                String comefrom = getUrlStr(url, "comefrom");
                if (!TTAdManager.isCheckLoadingAd) {
                    TTAdManager ttAdManager = new TTAdManager((Activity) m_context, false, comefrom);
                    ttAdManager.checkAd(comefrom);
                }
            }
            return true;
        } else if (url.startsWith("obdario://setuniversity")) {//设置大学
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, UniversitySelectActivity.class);
                intent.putExtra("formTag", true);
                intent.putExtra("KEY_UNIVERSITY_SCENE", "3");
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://common_setting")) {//通用设置
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, CommonSettingActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://near_search")) {//附近搜索
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, NearBySearchActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://recommend")) {//给朋友推荐
            if (m_context instanceof Activity) {
                String comefrom = getUrlStr(url, "comefrom");
                CommonUtils.getRecommend((Activity) m_context, comefrom);
            }
            return true;
        } else if (url.startsWith("obdario://mobile_verify")) {//手机号认证页面
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, BindMobileActivityNew.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://aboutme")) {//自我介绍接棒页
            if (m_context instanceof Activity) {
                final String type = getUrlStr(url, "type");
                new CheckSetAboutMeAsyncTask(new IAsyncTaskCallBack<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean bean) {
                        if (m_context == null) {
                            return;
                        }
                        Intent intent = new Intent(m_context, AboutMeEditActivity.class);
                        intent.putExtra("key_me_info_edit_type", type);
                        m_context.startActivity(intent);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        if (m_context == null) {
                            return;
                        }
                        if (errorItem.getTag() instanceof DialogButton
                                && !StringUtil.stringEmpty(((DialogButton) errorItem.getTag()).getContent())) {
                            TagDialogButton dialogButton = new TagDialogButton();
                            dialogButton.operateDialogButton(m_context, 0, "", (DialogButton) errorItem.getTag());
                            if (dialogButton.customizeDialogs != null) {
                                dialogButton.customizeDialogs.setCanceledOnTouchOutside(false);
                            }
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("nearby_EVENT_CODE_010"));
                        } else {
                            try {
                                String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                                ToastHelper.showDefaultCenterToast(msg);
                            } catch (Exception e) {
                                BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                            }
                        }
                    }
                }, type).execute();
            }
            return true;
        } else if (url.startsWith("obdario://verify_result")) {//处理认证结果
            if (m_context instanceof Activity) {
                String type = getUrlStr(url, "type");
                if (StringUtils.isNotEmpty(type)) {
                    Intent intent = new Intent(m_context, AuthenticationResultActivity.class);
                    intent.putExtra("me_KEY_AUTHENTICATION_TYPE", type);
                    m_context.startActivity(intent);
                }
            }
            return true;
        } else if (url.startsWith("obdario://verify_submit")) {//处理提交认证
            AuthUtils.goSubmitActivity(m_context, getUrlStr(url, "type"));
            return true;
        } else if (url.startsWith("obdario://open_gift_panel")) {//打开礼物面板
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_017"));
            return true;
        } else if (url.startsWith("obdario://report")) {//举报
            String userid = getUrlStr(url, "userid");
            String type = getUrlStr(url, "type");
            String comform = getUrlStr(url, "comefrom");
            String mid = getUrlStr(url, "mid");
            String room_id = getUrlStr(url, "room_id");//公会聊天室
            String family_id = getUrlStr(url, "family_id");//公会id
            String blog_id = getUrlStr(url, "blog_id");//动态id
            String comment_id = getUrlStr(url, "comment_id");//评论ID
            String photo_id = getUrlStr(url, "photo_id");//图片
            Intent intent = new Intent(m_context, ReportPhotosDescAcivity.class);
            intent.putExtra("KEY_REPORT_SCENE", StringUtil.getNotNullString(comform));
            intent.putExtra("userid", StringUtils.getNotNullString(userid));
            intent.putExtra("reportType", StringUtil.cInt(type));
            intent.putExtra("KEY_REPORT_DYNAMIC_ID", StringUtil.cLong(blog_id));
            intent.putExtra("KEY_REPORT_COMMENT_ID", StringUtils.getNotNullString(comment_id));
            intent.putExtra("KEY_REPORT_IMAGE_ID", StringUtil.cLong(photo_id));
            intent.putExtra("KEY_REPORT_MID", StringUtils.getNotNullString(mid));
            intent.putExtra("KEY_PHOTOS_ROOMID", StringUtils.getNotNullString(room_id));
            intent.putExtra("KEY_PHOTOS_FAMILYID", StringUtils.getNotNullString(family_id));
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://game_invite")) {//提交小游戏邀请消息
            String type = getUrlStr(url, "type");
            if (StringUtils.isNotEmpty(type)) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_019", type));
            }
            return true;
        } else if (url.startsWith("obdario://airdrop_detail")) {//空投详情
            String airdropId = getUrlStr(url, "airdrop_id");
            if (StringUtils.isNotEmpty(airdropId)) {
                ARouter.getInstance().build("/app/AirDropDetailActivity").withString("KEY_ID", airdropId).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://member_checkin")) {//加入公会
            String familyId = getUrlStr(url, "id");
            if (!StringUtils.stringEmpty(familyId)) {
                new FamilyRelateAsyncTask(new IAscTaskCallBack() {

                    @Override
                    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void doInAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void doAfterAscTask(int taskID, Map<String, Object> data) {
                        String sResult = (String) data.get("resultStr");
                        if (!StringUtils.stringEmpty(sResult)) {
                            try {
                                JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                                if (docsss != null) {
                                    if (docsss.has("content")) {
                                        String string = docsss.optString("content");
                                        if (!StringUtils.stringEmpty(string)) {
                                            ToastHelper.showRensaVioToast(string);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 3).execute(familyId);
            }
            return true;
        } else if (url.startsWith("obdario://friendly_dialog")) {//亲密度弹窗
            String friendlyUrl = getUrlStr(url, "url");
            if (StringUtils.isNotEmpty(friendlyUrl)) {
                Intent intent = new Intent(m_context, QinmiduPopDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", friendlyUrl);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://newpacket")) {//新人礼包
            new NewerbagPopupAsyncTask(new IAsyncTaskCallBack<NewerbagBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(NewerbagBean bean) {
                    NewerGiftPackDialog newerGiftPackDialog = new NewerGiftPackDialog(m_context);
                    newerGiftPackDialog.handleData(bean);
                    newerGiftPackDialog.show();
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (!StringUtils.stringEmpty(errorItem.getMessage())) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://open_kits")) {
            String differ = getUrlStr(url, "differ");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_025", differ));
            return true;
        } else if (url.startsWith("obdario://game_match")) {//小游戏快速配对列表
            Intent intent = new Intent(m_context, GameQuickMatingListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://get_randomroom")) {//获取配对聊天室
            String type = getUrlStr(url, "type");
            new JoinRandomChatRoomAsyncTask(new IAsyncTaskCallBack<RandomChatRoomBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(RandomChatRoomBean randomChatRoomBean) {
                    if (randomChatRoomBean == null) {
                        return;
                    }
                    int mType = 0;
                    if ("0".equals(randomChatRoomBean.getType())) {
                        mType = 1;
                    }
                    ChatRoomManager.getInstance().goToChatRoom(m_context, randomChatRoomBean.getRoom_id(), "", "", "", mType);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (StringUtils.isNotEmpty(errorItem.getMessage())) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }, type)
                    .execute();
            return true;
        } else if (url.startsWith("obdario://myroom_welcome")) {//使用欢迎语
            if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                String nickname = getUrlStr(url, "nickname");
                String userid = getUrlStr(url, "userid");
                String msg = getUrlStr(url, "msg");
                if (StringUtils.isNotEmpty(nickname) && StringUtils.isNotEmpty(userid) && StringUtils.isNotEmpty(msg)) {
                    String tagMessage1 = "<tag url=\"obdario://userinfo?userid=" + StringUtil.getNotNullString(userid)
                            + "&nickname=" + StringUtil.getNotNullString(nickname)
                            + "&open_dialog=1\">" + "@" + StringUtil.getNotNullString(nickname) + "</tag>   " + StringUtil.getNotNullString(msg);
                    ChatRoomChatActivity.chatRoomChatActivity.sendWelcomeMessage(userid, "@" + nickname, tagMessage1);
                }
            }
            return true;
        } else if (url.startsWith("obdario://exit_room")) {
            String roomid = getUrlStr(url, "roomid");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0085", roomid));
            return true;
        } else if (url.startsWith("obdario://apply_list")) {//申请列表 obdario://apply_list?id=
            String id = getUrlStr(url, "id");
            if (StringUtil.stringNotEmpty(id) && ApplicationBase.getUserInfo().getFamily() != null
                    && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getId())
                    && id.equals(ApplicationBase.getUserInfo().getFamily().getId())) {//已加入此公会
                if (ApplicationBase.getUserInfo().getFamily().getRole() != null//会长或副会长
                        && ("15".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                    Intent intent = new Intent(m_context, ApplyListActivity.class);
                    m_context.startActivity(intent);
                } else {
                    ToastHelper.showRensaVioToast(m_context.getString(R.string.you_not_permiss));
                }
            } else {//未加公会
                ToastHelper.showRensaVioToast(m_context.getString(R.string.you_not_add_family));
            }
            return true;
        } else if (url.startsWith("obdario://accost_request_list")) {
            Intent intent = new Intent(m_context, KXQBlindDateRequestActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://send_invite_callmsg")) {//发送邀请附加呼叫消息 content urlencode
            String userid = getUrlStr(url, "userid");
            String content = getUrlStr(url, "content");
            String type = getUrlStr(url, "type");
            try {
                content = URLDecoder.decode(content, "utf-8");
                ChatModuleManager.getInstance().sendInviteCallMsg(userid, content, type);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("obdario://open_market")) {//打开应用商店页面
            if (m_context instanceof Activity) {
                String sysType = SystemTypeUtil.getSystem();
                if ("sys_oppo".equals(sysType) || "sys_miui".equals(sysType) || "sys_emui".equals(sysType) || "sys_vivo".equals(sysType)) {
                    CommonUtils.goToMarket((Activity) m_context, m_context.getPackageName());
                }
            }
            return true;
        } else if (url.startsWith("obdario://open_location")) {//打开应用详情设置页面
            AppTool.getAppDetailSetIntent(m_context);
            return true;
        } else if (url.startsWith("obdario://open_float")) {//打开悬浮窗
            TaskListManager.getInstance().toFloatPage(m_context);
            return true;
        } else if (url.startsWith("obdario://msg_tips_rule")) {
            String msgType = getUrlStr(url, "msg_type");
            String msgId = getUrlStr(url, "msg_id");
            String messageTips = getUrlStr(url, "msg_tips");
            MessageTipsManager.getInstance().showRuleDialog(m_context, msgType, msgId, messageTips);
            return true;
        } else if (url.startsWith("obdario://show_toast")) {//展示自定义toast
            String toast = getUrlStr(url, "toast");
            if (StringUtils.isNotEmpty(toast)) {
                ToastHelper.showRensaVioToast(toast);
            }
            return true;
        } else if (url.startsWith("obdario://new_setinfo")) {
            if (UserExtConfNewAsyncTask.isRequesting) {
                ToastHelper.showRensaVioToast("请勿重复点击哦~");
                return true;
            }
            String scene = getUrlStr(url, "scene");
            String type = getUrlStr(url, "type");
            String comefrom = getUrlStr(url, "comefrom");
            if (StringUtils.isEmpty(comefrom)) {
                comefrom = "new";
            }
            UserExtConfNewAsyncTask.isRequesting = true;
            new UserExtConfNewAsyncTask(new IAsyncTaskCallBack<UserExtConfBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(UserExtConfBean bean) {
                    if (CommUtils.checkContextInvalid(m_context)) {
                        return;
                    }
                    if (bean != null && bean.getData() != null) {
                        Intent intent = new Intent();
                        if ("1".equals(type)) {
                            if ("3".equals(bean.getData().getShow_style())) {
                                intent.setClass(m_context, ImproveSignActivity.class);
                            } else {
                                intent.setClass(m_context, ImproveInformationActivity.class);
                            }
                        } else {
                            intent.setClass(m_context, ImproveInformationActivity.class);
                        }
                        intent.putExtra("tag", url);
                        intent.putExtra("type", type);
                        intent.putExtra("bean", bean);
                        intent.putExtra("scene", scene);
                        m_context.startActivity(intent);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (errorItem != null) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }, scene, type, comefrom).execute();
            return true;
        } else if (handleTag(m_context, url)) {
            return true;
        }

        return false;
    }

}
