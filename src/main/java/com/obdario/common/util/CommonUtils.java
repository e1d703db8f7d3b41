package com.obdario.common.util;

import com.dorrerel.interfaces.DorrerelInterface;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.manager.CallIntentManager;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.asynctask.InitConfAsyncTaskNew;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.family.util.FamilyDataGlobal;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.asynctask.QuitMatchingAsyncTask;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.service.IICallService;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.custom.MessageTabManager;
import com.rensavio.android.data.RensaVioDataManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.module.match.common.MatchModuleManager;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.obdario.R;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowRole;
import com.obdario.common.MsABControl;
import com.obdario.common.asynctask.GetRecommendListAsyncTask;
import com.obdario.common.dialog.BlogMessageDialog1;
import com.obdario.common.dialog.BlogMessageDialog2;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.family.common.FamilyConstats;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.asynctask.WatermarkAsyncTask;
import com.obdario.more.util.MyOnVideoCutFinishListener;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.rensavio.video.mediacodec.VideoEncode;
import com.rensavio.video.videocompress.VideoManager;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.common.service.AudioChatService;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.asynctask.KXQInviteCodeDialog;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.common.asynctask.KXQInviteCodeDialog;
import com.obdario.common.entity.PopupButton;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.entity.SetPopupBean;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.view.CustomTabItem;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendNewBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;
import com.obdario.user.model.RemarkWithIconEntity;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.AVOfflineDialog;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.PaylistLunboAsyncTask;
import com.obdario.common.constants.MsConstans;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.fragment.RechargeFragmentDialog;
import com.obdario.common.fragment.RechargeTagFragmentDialog;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.me.view.view.MePhotoEditorDialog;
import com.obdario.me.view.view.UserInfoEditorDialog;
import com.obdario.more.view.OpenTeenagersActivity;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.pay.manager.RechargeManager;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetCommonValueActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomYouthModelDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;

/**
 * 应用通用的业务工具：当前用户、金币、充值入口、贵族图标、最近消息、服务器下发的各种配置等
 * <p>
 * 页面跳转用类名启动（不在编译期依赖各业务页面）。
 * </p>
 */

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * 金币余额保存在ApplicationBase.settings中的key
     */
    private static final String KEY_GOLD_COIN = "goldcoin";
    /**
     * 贵族图标配置（登录配置中的nobility_icon，图标地址中的{n}替换为贵族等级）
     */
    private static final String KEY_NOBILITY_ICON = "nobility_icon";
    /**
     * 撤回后可以重新编辑的时间（毫秒）
     */
    private static final long RETRACT_EDIT_TIME = 5 * 60 * 1000L;
    /**
     * 贵族红名的颜色
     */
    private static final int NOBLE_NAME_COLOR = Color.parseColor("#FF4545");

    /*********************************** 当前用户 ************************************/

    /**
     * 是否为当前登录的用户
     */
    public static boolean isSelf(String userid) {
        String myUserid = MSConfig.getInstance().getObdarioUserId();
        return StringUtils.isNotEmpty(userid) && userid.equals(myUserid);
    }

    /**
     * 是否为普通用户的id（聊天室、系统消息等的id不是）：纯数字且不以"-"开头
     */
    public static boolean isUser(String userid) {
        if (StringUtils.isEmpty(userid) || userid.startsWith("-") || userid.startsWith("roomchat_")) {
            return false;
        }
        for (int i = 0; i < userid.length(); i++) {
            if (!Character.isDigit(userid.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前用户信息是否不存在（未登录或已被清除）；不存在时关闭页面
     *
     * @return true 用户信息不存在
     */
    public static boolean userInfoNotExit(Activity activity) {
        boolean notExist = ApplicationBase.getUserInfo() == null || StringUtils.isEmpty(ApplicationBase.getUserInfo().getUserid());
        if (notExist && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        return notExist;
    }

    /*********************************** 金币 ************************************/

    /**
     * 金币余额（文字），没有时为"0"
     */
    public static String getGoldCoin() {
        if (ApplicationBase.settings == null) {
            return "0";
        }
        String gold = ApplicationBase.settings.getString(KEY_GOLD_COIN, "0");
        return StringUtils.isEmpty(gold) ? "0" : gold;
    }

    public static float getGoldCoinF() {
        return StringUtil.cFloat(getGoldCoin());
    }

    public static double getGoldCoinD() {
        return StringUtil.cDouble(getGoldCoin());
    }

    /**
     * 金币余额
     *
     * @param format 是否去掉多余的小数位
     */
    public static String getGoldCoinString(boolean format) {
        return format ? formatGoldCoin(getGoldCoin()) : getGoldCoin();
    }

    /**
     * 更新本地的金币余额
     */
    public static void updateGoldCoin(String goldCoin) {
        if (ApplicationBase.settings == null || goldCoin == null) {
            return;
        }
        ApplicationBase.settings.edit().putString(KEY_GOLD_COIN, goldCoin).commit();
    }

    /**
     * 金币数显示：整数不带小数，其他最多保留两位小数（去掉末尾的0），如 "12.0"→"12"、"3.50"→"3.5"；不是数字时为"0"
     */
    public static String formatGoldCoin(String goldCoin) {
        if (StringUtils.isEmpty(goldCoin)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(goldCoin.trim()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros();
            if (value.signum() == 0) {
                return "0";
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 是否首次充值（登录配置first_charge为"1"）
     */
    public static boolean isFirstRecharge() {
        return ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getFirst_charge());
    }

    /*********************************** 充值 ************************************/

    /**
     * 打开充值金币页面（按 after.php 的 payment_style 选择，同 obdario://payment）
     */
    public static void goRechargeCoinsActivity(Context context) {
        startActivity(context, ParseJsonData.getClassFromTag("obdario://payment"), null);
    }

    /**
     * 余额不足时的充值入口：打开充值金币页面
     *
     * @param from 来源（传给充值页面，用于统计）
     */
    public static void showRechargeDialog(Context context, String from) {
        Intent intent = new Intent();
        intent.putExtra("from", StringUtils.getNotNullString(from));
        startActivity(context, RechargeCoinsActivity.class, intent);
    }

    /**
     * 支付结果提示
     *
     * @param status  支付宝为resultStatus（9000成功、8000处理中、6001取消、6002网络错误），微信为errCode（0成功、-2取消）
     * @param payType "alipay" 或 "wxpay"
     */
    public static void showPayToast(String status, String payType) {
        String msg;
        if ("wxpay".equals(payType)) {
            if ("0".equals(status)) {
                msg = "支付成功";
            } else if ("-2".equals(status)) {
                msg = "支付已取消";
            } else {
                msg = "支付失败";
            }
        } else {
            if ("9000".equals(status)) {
                msg = "支付成功";
            } else if ("8000".equals(status)) {
                msg = "支付结果确认中";
            } else if ("6001".equals(status)) {
                msg = "支付已取消";
            } else if ("6002".equals(status)) {
                msg = "网络连接出错";
            } else {
                msg = "支付失败";
            }
        }
        showToastContentString(msg);
    }

    /*********************************** 贵族 ************************************/

    /**
     * 贵族配置中某类图标的地址，等级为空或"0"时为""
     */
    private static String getNobleUrl(String key, String level) {
        if (StringUtils.isEmpty(level) || "0".equals(level)) {
            return "";
        }
        String info = AppData.getStringData(KEY_NOBILITY_ICON, "");
        if (StringUtils.isEmpty(info)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(info);
            String url = json.optString(key);
            return StringUtils.isEmpty(url) ? "" : url.replace("{n}", level);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 贵族图标地址
     */
    public static String getloadNobleImage(String level) {
        return getNobleUrl("nobility_icon", level);
    }

    private static void loadNoble(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(context, url, imageView);
    }

    /**
     * 显示贵族图标；不是贵族时隐藏
     */
    public static void loadNobleImage(Context context, ImageView imageView, String level) {
        loadNoble(context, imageView, getNobleUrl("nobility_icon", level));
    }

    /**
     * 显示列表中的贵族长图标；不是贵族时隐藏
     */
    public static void loadNobleLangImage(final Context context, final TextView textView, String level) {
        if (textView == null) {
            return;
        }
        String url = getNobleUrl("nobility_list", level);
        if (StringUtils.isEmpty(url)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // 长图标作为TextView的背景显示
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(url, new com.rensavio.android.sdk.image.IRensaVioImageDownloadListener<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(String imageUri, android.graphics.Bitmap resource, View view) {
                if (resource != null) {
                    textView.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), resource));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }
        });
    }

    /*********************************** 弹窗 ************************************/

    /**
     * 长按列表弹出的菜单中是否显示“设置备注名”
     *
     * @param scene 列表：focus 关注、fans 粉丝、friend 好友、intimacy 亲密的人；
     *              未关注的人（粉丝、亲密的人）设置备注时由setAddFocusRemake先确认关注
     * @return 已登录且为以上列表时为true
     */
    public static boolean showRemarkDialog(String scene) {
        if (ApplicationBase.getUserInfo() == null || StringUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
            return false;
        }
        return "focus".equals(scene) || "fans".equals(scene) || "friend".equals(scene) || "intimacy".equals(scene);
    }

    /**
     * 设置备注名：已关注（isfollowed为"1"或"2"）或登录配置set_remark_without_focus为"1"时直接打开备注页面，
     * 否则先弹出关注确认，关注成功后再打开备注页面
     *
     * @param userInfo 用户信息（关注状态、备注、昵称），为null时从本地好友表读取
     */
    public static void setAddFocusRemake(final String userid, final Context context, UserInfo userInfo) {
        if (context == null || StringUtils.isEmpty(userid)) {
            return;
        }
        if (userInfo == null) {
            userInfo = new UserBiz().selectUserInfo(userid);
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUserid(userid);
        }
        final String remark = StringUtils.getNotNullString(userInfo.getRemark());
        final String nickname = StringUtils.getNotNullString(userInfo.getNickname());
        boolean withoutFocus = ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus());
        if (withoutFocus || "1".equals(userInfo.getIsfollowed()) || "2".equals(userInfo.getIsfollowed())) {
            goSetRemark(context, userid, remark, nickname);
            return;
        }
        CustomObdarioDialogs dialog = new CustomObdarioDialogs(context);
        dialog.setTitle("关注确认");
        dialog.setMessage("关注后设置备注名更有意义哦~");
        dialog.setCancelable(true);
        dialog.setButtonText("确认关注", "取消", null);
        dialog.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs dialogs, Object sp, Object intent) {
                if (!DialogEnum.DialogPick.ok.equals(pick)) {
                    return;
                }
                new AddFollowAsyncTaskNew(new IAscNewTaskCallBack() {
                    @Override
                    public void dobeforeAscTask() {
                    }

                    @Override
                    public void doAfterAscTask(BaseBean result) {
                        if (!(result instanceof AddFollowBean)) {
                            return;
                        }
                        if (result.getErrno() == 0) {
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(userid, true)));
                            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                                goSetRemark(context, userid, remark, nickname);
                            }
                        }
                        showToastContentString(result.getContent());
                    }
                }).execute(userid);
            }
        });
        dialog.show();
    }

    /**
     * 打开设置备注名页面
     */
    private static void goSetRemark(Context context, String userid, String remark, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("index", 2);
        intent.putExtra("userid", userid);
        intent.putExtra("edit_text", remark);
        intent.putExtra("nickname", nickname);
        startActivity(context, SetCommonValueActivity.class, intent);
    }

    /**
     * 聊天室（家族、大厅）中举报一条消息：选择举报原因后直接提交，结果由ReportAsynctask提示
     *
     * @param userid   发消息的用户id
     * @param scene    msg_family 家族 / msg_hall 大厅
     * @param familyid 家族id
     */
    public static void showReportInChatRoom(final String userid, final String scene, final ChatMessage chatMessage, final String familyid, Activity activity) {
        if (activity == null || activity.isFinishing() || chatMessage == null || StringUtils.isEmpty(userid)) {
            return;
        }
        List<ListDialogBinder.ListDialogBean> reasons = new java.util.ArrayList<>();
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.E_YI_SAO_RAO, MsConstans.ReportReasonDesc.E_YI_SAO_RAO));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.SE_QING_XIN_XI, MsConstans.ReportReasonDesc.SE_QING_XIN_XI));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.LA_JI_GUANG_GAO, MsConstans.ReportReasonDesc.LA_JI_GUANG_GAO));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.ZA_PIAN_QI_ZA, MsConstans.ReportReasonDesc.ZA_PIAN_QI_ZA));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.ZHENG_ZHI_MIN_GAN, MsConstans.ReportReasonDesc.ZHENG_ZHI_MIN_GAN));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.NEI_RONG_WEI_GUI, MsConstans.ReportReasonDesc.NEI_RONG_WEI_GUI));
        reasons.add(new ListDialogBinder.ListDialogBean(MsConstans.ReportReason.QI_TA, MsConstans.ReportReasonDesc.QI_TA));
        final CustomObdarioListDialogs dialog = new CustomObdarioListDialogs(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setText("举报原因");
        dialog.setData(reasons);
        dialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                dialog.dismiss();
                if (item == null) {
                    return;
                }
                ReportAsynctask.ReportParams params = new ReportAsynctask.ReportParams();
                params.setUserid(userid);
                params.setType(item.getMenuId());
                params.setMid(chatMessage.getMsgID());
                params.setContent(StringUtils.getNotNullString(chatMessage.getBody()));
                params.setRoom_id(chatMessage.getRoomID());
                params.setFamily_id(familyid);
                params.setComefrom(scene);
                new ReportAsynctask(null, params).execute();
            }
        });
        dialog.show();
    }

    /**
     * 提示更新头像（服务器返回popup_code 203）：图片和文案取登录配置upload_avatar_popup，点击编辑打开资料页面
     */
    public static void showEditAvatarDialog(final Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AfterBean.UploadAvatarPopupEntity popup = ApplicationBase.getAfterBean() == null ? null : ApplicationBase.getAfterBean().getUpload_avatar_popup();
        final MePhotoEditorDialog dialog = new MePhotoEditorDialog(context);
        dialog.setTips(popup != null && StringUtils.isNotEmpty(popup.getSlogan()) ? popup.getSlogan() : "更换一张清晰的本人头像，会有更多人关注你哦");
        if (popup != null && StringUtils.isNotEmpty(popup.getImg_url())) {
            dialog.setUrl(popup.getImg_url());
        }
        dialog.setClose(popup == null ? "1" : popup.getIs_close());
        dialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object data) {
                dialog.dismiss();
                goUserBaseInfo(context);
            }

            @Override
            public void onCancel(int type) {
            }
        });
        dialog.show();
    }

    /**
     * 提示完善资料（服务器返回popup_code 204）：文案和按钮取登录配置complete_info_popup，没有配置时按钮打开资料页面
     */
    public static void showEditUserInfoDialog(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AfterBean.CompleteInfoPopup popup = ApplicationBase.getAfterBean() == null ? null : ApplicationBase.getAfterBean().getComplete_info_popup();
        if (popup == null) {
            popup = new AfterBean.CompleteInfoPopup();
            popup.setSlogan("完善资料即可增加魅力值哦");
            popup.setButton_text("去完善");
            popup.setButton_tag("obdario://setinfo");
            popup.setIs_close("1");
        }
        UserInfoEditorDialog dialog = new UserInfoEditorDialog(context);
        dialog.setData(popup);
        dialog.show();
    }

    /**
     * 打开编辑资料页面
     */
    private static void goUserBaseInfo(Context context) {
        Intent intent = new Intent();
        intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
        startActivity(context, UserBaseInfoActivity.class, intent);
    }

    /**
     * 对方不在线时（呼叫返回502）的提示框：内容、两个按钮和对方头像
     *
     * @param button 服务器返回的弹框（content和两个button）
     * @param avatar 对方头像
     */
    public static void showOfflineDialog(Context context, DialogButton button, String avatar) {
        if (context == null || button == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AVOfflineDialog dialog = new AVOfflineDialog(context);
        if (dialog.setButton(button, avatar)) {
            dialog.show();
        } else {
            // 按钮不全时只提示内容
            showToastContentString(button.getContent());
        }
    }

    /**
     * 定位权限被拒绝且不再询问时，提示去系统设置中开启
     */
    public static void showLocationPermissDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PermissionUtil.getAuthorityTips(activity, 1, "果果需要获取定位权限，才能为你推荐附近的人和发送位置。\n\n请在设置-应用-果果-权限中开启相关权限",
                new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
    }

    /**
     * 未绑定手机号时提示绑定（登录配置binding_number_popup），每个用户每天最多一次
     *
     * @param scene 当前页面：yinyuan 缘分，my 我的；配置的position为1时只在缘分页、为2时只在我的页弹出，为空时都弹出
     */
    public static void canBindMobilePopup(Activity activity, String scene) {
        if (activity == null || activity.isFinishing() || ApplicationBase.getAfterBean() == null || ApplicationBase.getUserInfo() == null) {
            return;
        }
        AfterBean.BindingNumberPopup popup = ApplicationBase.getAfterBean().getBinding_number_popup();
        if (popup == null || !"1".equals(popup.getMobile_popup()) || StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getMobile())) {
            return;
        }
        String position = StringUtils.getNotNullString(popup.getPosition());
        if (!(position.isEmpty() || position.equals(scene)
                || ("1".equals(position) && "yinyuan".equals(scene)) || ("2".equals(position) && "my".equals(scene)))) {
            return;
        }
        String key = "common_key_bind_mobile_popup_day_" + MSConfig.getInstance().getObdarioUserId();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(SharePreferenceHelper.getInstance().getStringValue(key, ""))) {
            return;
        }
        SharePreferenceHelper.getInstance().setValue(key, today);
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(activity);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("绑定手机号");
        bean.setDesc(StringUtils.isNotEmpty(popup.getSlogan()) ? popup.getSlogan() : "绑定手机号，保护你的账户安全");
        bean.setOk("去绑定");
        bean.setCancel(StringUtils.isNotEmpty(popup.getSkip_button()) ? popup.getSkip_button() : "以后再说");
        bean.setOkTag("obdario://mobile_verify");
        bean.setCancelTag("webview://close");
        dialog.setBean(bean);
        dialog.show();
    }

    /**
     * 青少年模式提示：登录配置show_teenagers_model_port为"1"且未开启青少年模式时，每天弹出一次
     *
     * @param scene 当前页面：my 我的、blog 动态、live 直播
     */
    public static void canSHowYouthModel(final Activity activity, String scene) {
        if (activity == null || activity.isFinishing() || ApplicationBase.getAfterBean() == null
                || !"1".equals(ApplicationBase.getAfterBean().getShow_teenagers_model_port())) {
            return;
        }
        if (SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false)) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(SharePreferenceHelper.getInstance().getStringValue("common_key_youth_model_show_day", ""))) {
            return;
        }
        SharePreferenceHelper.getInstance().setValue("common_key_youth_model_show_day", today);
        RensaVioLog.d(TAG, "canSHowYouthModel:" + scene);
        final CustomYouthModelDialog dialog = new CustomYouthModelDialog(activity);
        dialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<Object>() {
            @Override
            public void OnItemClick(View view, Object data) {
                dialog.dismiss();
                if (view != null && view.getId() == com.rensavio.obdario.commonlibrary.R.id.tv_youth_model) {
                    // 进入青少年模式
                    startActivity(activity, OpenTeenagersActivity.class, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * 余额不足时的充值弹框（其调用处把页面转成FragmentActivity传入），同下，无回调
     */
    public static void showRechargeDialog(FragmentActivity activity, String from) {
        showRechargeDialog(activity, from, null);
    }

    /**
     * 余额不足时的充值弹框：可用新充值中心（RechargeManager）时显示新充值弹框，首充时显示首充弹框（登录配置first_charge_popup），
     * 否则打开充值页面
     *
     * @param from     来源（打开充值页面时传给充值页面）
     * @param callback 弹框关闭时回调onCancel；打开充值页面时立即回调onCancel
     */
    public static void showRechargeDialog(FragmentActivity activity, String from, BaseDialog.IDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ApplicationBase.getAfterBean() != null) {
            boolean first = isFirstRecharge();
            if (RechargeManager.getInstance().checkRecharge(first, activity, "", false, callback)) {
                return;
            }
            RechargeBean firstPopup = ApplicationBase.getAfterBean().getFirst_charge_popup();
            if (first && firstPopup != null) {
                RechargeFragmentDialog dialog = new RechargeFragmentDialog();
                dialog.setRechargeBean(firstPopup);
                dialog.setDialogCallback(callback);
                dialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), RechargeFragmentDialog.class.getName());
                return;
            }
        }
        showRechargeDialog((Context) activity, from);
        if (callback != null) {
            callback.onCancel(0);
        }
    }

    /**
     * 由服务器返回的数据显示充值弹框（CommonDialogActivity）：数据中带new_charge_popup时显示新充值弹框，
     * 否则提示数据中的content并打开充值页面，承载的CommonDialogActivity随之关闭
     *
     * @param isFromChat      是否来自聊天页面
     * @param resbody         服务器返回的数据（json）
     * @param isFirstRecharge 是否按首充显示
     */
    public static void showRechargeDialog(boolean isFromChat, FragmentActivity activity, String resbody, boolean isFirstRecharge) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ApplicationBase.getAfterBean() != null
                && RechargeManager.getInstance().checkDataIsNewRecharge(activity, resbody, isFirstRecharge, isFromChat)) {
            return;
        }
        String content = "";
        try {
            content = new JSONObject(StringUtils.getNotNullString(resbody)).optString("content");
        } catch (Exception e) {
            RensaVioLog.e(TAG, "showRechargeDialog:" + e.getMessage());
        }
        showToastContentString(content);
        showRechargeDialog((Context) activity, "");
        if (activity instanceof CommonDialogActivity) {
            activity.finish();
        }
    }

    /**
     * 搭讪等返回619时的充值弹框
     *
     * @param payment  服务器下发的充值弹框配置（new_charge_popup），新充值中心按它取充值数据
     * @param callback 弹框关闭时回调，可为null
     */
    public static void showRechargDialog(FragmentActivity activity, String payment, BaseDialog.IDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ApplicationBase.getAfterBean() != null && StringUtils.isNotEmpty(payment)
                && RechargeManager.getInstance().checkRecharge(isFirstRecharge(), activity, payment, false, callback)) {
            return;
        }
        showRechargeDialog(activity, "", callback);
    }

    /**
     * 充值气泡（obdario://recharge_pop）的充值弹框
     */
    public static void showRechargeTagDialog(FragmentActivity activity, RechargeBean bean) {
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        RechargeTagFragmentDialog dialog = new RechargeTagFragmentDialog();
        dialog.setRechargeBean(bean);
        dialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), RechargeTagFragmentDialog.class.getName());
    }

    /**
     * 充值弹框中的充值轮播：从第index条起依次滚动显示pay_list，每条停留MARQUEE_TIME，显示到最后一条后从头开始；
     * 页面关闭或弹框移除后停止
     */
    public static void showMarquee(final FragmentActivity activity, final FrameLayout layout, final PaylistLunboAsyncTask.PaylistLunboBean bean, int index) {
        if (activity == null || activity.isFinishing() || layout == null || bean == null
                || bean.getPay_list() == null || bean.getPay_list().isEmpty()) {
            return;
        }
        final int position = index < 0 || index >= bean.getPay_list().size() ? 0 : index;
        final MarqueeTextView tvMarquee = new MarqueeTextView(activity);
        tvMarquee.setPadding(AppTool.dip2px(activity, 10), AppTool.dip2px(activity, 3), AppTool.dip2px(activity, 10), AppTool.dip2px(activity, 3));
        tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvMarquee.setSingleLine(true);
        tvMarquee.setMarqueeRepeatLimit(-1);
        tvMarquee.setTextColor(Color.WHITE);
        tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMarquee.setBackgroundResource(com.obdario.R.drawable.marquee_bg);
        tvMarquee.setGravity(Gravity.CENTER);
        tvMarquee.setText(StringUtils.getNotNullString(bean.getPay_list().get(position)));
        layout.removeAllViews();
        layout.addView(tvMarquee);
        tvMarquee.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvMarquee.getParent() == layout && layout.getWindowToken() != null) {
                    showMarquee(activity, layout, bean, position + 1);
                }
            }
        }, MARQUEE_TIME);
    }

    /**
     * 充值轮播每条的显示时间
     */
    private static final long MARQUEE_TIME = 3000L;

    /**
     * 显示贵族小图标；不是贵族时隐藏
     */
    public static void loadSimpleNobleImage(Context context, ImageView imageView, String level) {
        loadNoble(context, imageView, getNobleUrl("nobility_simple_icon", level));
    }

    /**
     * 贵族等级达到配置的红名等级（nobility_default_level）时昵称显示红色，否则为默认颜色
     */
    public static void loadNobleTextViewColor(String defaultColor, TextView textView, String level) {
        canLoadNobleTvColor(defaultColor, textView, level, AppData.getStringData("nobility_default_level", ""));
    }

    /**
     * 贵族等级达到redLevel时昵称显示红色，否则为默认颜色
     */
    public static void canLoadNobleTvColor(String defaultColor, TextView textView, String level, String redLevel) {
        if (textView == null) {
            return;
        }
        int nobleLevel = StringUtil.cInt(level);
        int red = StringUtil.cInt(redLevel);
        if (nobleLevel > 0 && red > 0 && nobleLevel >= red) {
            textView.setTextColor(NOBLE_NAME_COLOR);
        } else {
            try {
                textView.setTextColor(Color.parseColor(defaultColor));
            } catch (Exception e) {
                textView.setTextColor(Color.BLACK);
            }
        }
    }

    /*********************************** 消息 ************************************/

    /**
     * 消息对应的对方用户id：自己发出的为接收者，收到的为发送者
     */
    public static String getRecentMessageUserid(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return "";
        }
        if (isSelf(chatMessage.getFromUserid())) {
            return StringUtils.getNotNullString(chatMessage.getToUserid());
        }
        return StringUtils.getNotNullString(chatMessage.getFromUserid());
    }

    /**
     * 由一条消息生成最近联系人记录
     *
     * @param chatMessage
     * @param isReceive   是否为收到的消息（收到的消息未读数为1）
     */
    public static RecentMessage setRecentMessage(ChatMessage chatMessage, boolean isReceive) {
        if (chatMessage == null) {
            return null;
        }
        String userid = isReceive ? chatMessage.getFromUserid() : getRecentMessageUserid(chatMessage);
        long createTime = chatMessage.getCreateTime() > 0 ? chatMessage.getCreateTime() : System.currentTimeMillis();
        RecentMessage recentMessage = new RecentMessage(chatMessage.getMsgID(), chatMessage.getBody(),
                StringUtils.getNotNullString(userid), chatMessage.getShowName(), isReceive ? 1 : 0,
                createTime, chatMessage.getCommType(), StringUtil.cDouble(chatMessage.getDistance()),
                chatMessage.getState(), "");
        recentMessage.setFromUserid(chatMessage.getFromUserid());
        recentMessage.setRoomID(chatMessage.getRoomID());
        recentMessage.setIsatme(chatMessage.getIsatme());
        recentMessage.setUserExt(chatMessage.getUserExt());
        recentMessage.setLocalFileName(chatMessage.getLocalFileName());
        recentMessage.setFileLength(chatMessage.getFileLength());
        recentMessage.setMsgSendType(chatMessage.getMsgSendType());
        recentMessage.setGiftCancled(chatMessage.getGiftCancled());
        recentMessage.setAccostText(chatMessage.getAccostText());
        recentMessage.setChatMessage(chatMessage);
        return recentMessage;
    }

    /**
     * 消息的撤回状态
     *
     * @return 0 未撤回；1 自己撤回的文字消息，还可以重新编辑；2 已撤回
     */
    public static int isRetractMsg(ChatMessage chatMessage) {
        if (chatMessage == null || chatMessage.getRetractTime() <= 0) {
            return 0;
        }
        if (isSelf(chatMessage.getFromUserid()) && chatMessage.getCommType() == 1
                && System.currentTimeMillis() - chatMessage.getRetractTime() < RETRACT_EDIT_TIME) {
            return 1;
        }
        return 2;
    }

    /**
     * 消息弹窗配置（登录配置msg_popup_config），没有时为默认配置（调用处直接读取，不判空）
     */
    public static MsgPopupConfig getMsgPopupConfig() {
        String json = SharePreferenceHelper.getInstance().getStringValue("common_key_msg_popup_config", "");
        if (StringUtils.isEmpty(json)) {
            return new MsgPopupConfig();
        }
        return new GsonParse().fromJson(json, MsgPopupConfig.class);
    }

    /*********************************** 配置 ************************************/

    /**
     * 本地保存的设置（消息免打扰、视频开关等），没有时为新的默认设置
     */
    public static SettingEntity getSettingEntity() {
        String json = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_SETTING");
        SettingEntity entity = null;
        if (StringUtils.isNotEmpty(json)) {
            entity = new GsonParse().fromJson(json, SettingEntity.class);
        }
        return entity == null ? new SettingEntity() : entity;
    }

    /**
     * 新用户保护配置（登录配置new_people_conf），没有时为null
     */
    public static NewPeopleConfBean getNewPeopleConfBean() {
        String json = SharePreferenceHelper.getInstance().getStringValue("nearby_KEY_NEW_PEOPLE_CONF", "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new GsonParse().fromJson(json, NewPeopleConfBean.class);
    }

    /**
     * 注册时间是否在day天以内
     *
     * @param registerTime 注册时间（秒）
     */
    public static boolean lessDay(long registerTime, int day) {
        if (registerTime <= 0 || day <= 0) {
            return false;
        }
        long registerMillis = registerTime < 100000000000L ? registerTime * 1000 : registerTime;
        return System.currentTimeMillis() - registerMillis < day * 24L * 60 * 60 * 1000;
    }

    /**
     * 对动态的搭讪是否还在有效期内（登录配置blog_accost_expired）
     *
     * @param callTime 搭讪时间（毫秒，秒也可以）
     */
    public static boolean dynamciValidTime(long callTime) {
        if (callTime <= 0) {
            return false;
        }
        long callMillis = callTime < 100000000000L ? callTime * 1000 : callTime;
        long expired = AppData.getLongData("blog_accost_expired", 0);
        return expired > 0 && System.currentTimeMillis() - callMillis < expired;
    }

    /**
     * 是否自动播放动态中的视频（登录配置video_auto_play为"1"）
     */
    public static boolean isVideoAutoPlay() {
        return ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getVideo_auto_play());
    }

    /**
     * 附近列表自动刷新间隔（毫秒，登录配置refresh_time为秒）
     */
    public static long getRefreshTime() {
        return AppData.getIntegerData("refresh_time", 0) * 1000L;
    }

    /**
     * 直播列表自动刷新间隔（毫秒，登录配置live_refresh_time为秒）
     */
    public static long getLiveRefreshTime() {
        return AppData.getIntegerData("live_refresh_time", 0) * 1000L;
    }

    /**
     * 动态列表自动刷新间隔（毫秒，登录配置blog_refresh_time为秒）
     */
    public static long getBlogRefreshTime() {
        return StringUtil.cLong(AppData.getStringData("blog_refresh_time", "0")) * 1000L;
    }

    /**
     * 访客记录的刷新间隔（毫秒，登录配置visitor_interval_time为秒）
     */
    public static long getVisitorIntervalTime() {
        return AppData.getLongData("visitor_interval_time", 0) * 1000L;
    }

    /**
     * 礼物横幅最多显示的次数（登录配置gift_banner_show_times）
     */
    public static int getGiftBannerShowTimes() {
        return StringUtil.cInt(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_GIFT_BANNER_SHOW_TIMES", "0"));
    }

    /**
     * 搜索默认的头像条件（登录配置avatar_verify）
     */
    public static int getDefaultAvatarStatus() {
        return SharePreferenceHelp.getInstance(ApplicationBase.ctx).getIntValue("nearby_KEY_AVATAR_VERIFY_DEFAULT", 0);
    }

    /**
     * 搜索默认的性别：与自己相反（1 男 2 女）；自己性别未知时为""
     */
    public static String getDefaultGender() {
        if (ApplicationBase.getUserInfo() == null) {
            return "";
        }
        String gender = ApplicationBase.getUserInfo().getGender();
        if ("1".equals(gender)) {
            return "2";
        } else if ("2".equals(gender)) {
            return "1";
        }
        return "";
    }

    /**
     * 搜索默认的地区：当前定位的城市
     */
    public static String getDefaultArea() {
        return StringUtils.getNotNullString(ApplicationBase.locationCity);
    }

    /*********************************** 通话状态 ************************************/

    /**
     * 是否正在语音通话中，是时提示
     */
    public static boolean checkInAudioCalling() {
        return checkInAudioCalling(false);
    }

    /**
     * 是否正在语音通话中（语音通话服务在运行）
     *
     * @param silent true 不提示
     */
    public static boolean checkInAudioCalling(boolean silent) {
        boolean calling = AudioChatService.onStartCommand;
        if (calling && !silent) {
            showToastContentString("通话中，请结束后再试");
        }
        return calling;
    }

    /**
     * 是否正在视频通话中，是时提示
     */
    public static boolean checkInVideoCalling() {
        return checkInVideoCalling(false);
    }

    /**
     * 是否正在视频通话中（视频通话页面在显示）
     *
     * @param silent true 不提示
     */
    public static boolean checkInVideoCalling(boolean silent) {
        boolean calling = RTCStreamingActivity.isVideoTalking;
        if (calling && !silent) {
            showToastContentString("通话中，请结束后再试");
        }
        return calling;
    }

    /**
     * 是否正在语音或视频通话中（不提示）
     */
    public static boolean isAudioChatOrVideoChat() {
        return checkInAudioCalling(true) || checkInVideoCalling(true);
    }

    /**
     * 网易易盾的设备token（易盾初始化后保存），没有时为""
     */
    public static String getYidunToken() {
        return SharePreferenceHelper.getInstance().getStringValue("common_key_yidun_token", "");
    }

    /**
     * 易盾初始化完成后保存设备token（getYidunToken读取），取不到时存""
     */
    public static void setYidunToken() {
        String token = com.netease.mobsec.WatchMan.getToken();
        SharePreferenceHelper.getInstance().setValue("common_key_yidun_token", token == null ? "" : token);
    }

    /**
     * 取设备的OAID（MSA SDK），取到后存入AppData的"OAID"（ThirdEnableConfig.getOAID读取）
     */
    public static void initOAID() {
        try {
            com.bun.miitmdid.core.MdidSdkHelper.InitSdk(ApplicationBase.ctx, false, new com.bun.miitmdid.interfaces.IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier supplier) {
                    if (isSupport && supplier != null && StringUtils.isNotEmpty(supplier.getOAID())) {
                        AppData.setStringData("OAID", supplier.getOAID());
                    }
                }
            });
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "initOAID: " + e.getMessage());
        }
    }

    /**
     * 查询聊天记录时是否包含从服务器拉取的历史消息：未开启历史消息时为false
     */
    public static boolean useHistoryMessage() {
        return "1".equals(AppData.getStringData("history_message_enable", "0"));
    }

    /**
     * 定位信息的上传间隔（30分钟）
     */
    private static final long LOCATION_UPLOAD_INTERVAL = 30 * 60 * 1000L;
    /**
     * 在线时间的上传间隔（10分钟）
     */
    private static final long ONLINE_UPLOAD_INTERVAL = 10 * 60 * 1000L;

    /**
     * 是否到了更新定位信息的时候：距上次上传（IICallReceiver.uploadLocation记下的lastUpLoadTime，附近的人下拉刷新时清零）超过30分钟
     */
    public static boolean timeLocationUpload() {
        long last = AppData.getLongData("lastUpLoadTime", 0);
        long now = System.currentTimeMillis();
        return now - last >= LOCATION_UPLOAD_INTERVAL || now < last;
    }

    /**
     * 是否到了上传在线时间的时候：距上次上传（调用方上传后记下的im_KEY_UPLOADTIME_TIMESTAMP）超过10分钟
     */
    public static boolean timeUploadTime() {
        long last = SharePreferenceHelper.getInstance().getLongValue("im_KEY_UPLOADTIME_TIMESTAMP", 0);
        long now = System.currentTimeMillis();
        return now - last >= ONLINE_UPLOAD_INTERVAL || now < last;
    }

    /*********************************** 权限 ************************************/

    /**
     * 同一权限被拒绝后，48小时内不再申请
     */
    private static final long PERMISSION_REQUEST_INTERVAL = 48 * 60 * 60 * 1000L;

    /**
     * 是否可以申请电话状态权限：距上次申请（login_KEY_PHOE_STATE_PERMISSON_TIME）已超过48小时
     */
    public static boolean canPhoeStatePermission() {
        long last = SharePreferenceHelper.getInstance().getLongValue("login_KEY_PHOE_STATE_PERMISSON_TIME", 0);
        return System.currentTimeMillis() - last > PERMISSION_REQUEST_INTERVAL;
    }

    /*********************************** 动态、媒体、列表 ************************************/

    /**
     * 点赞（type "1"）或评论（type "2"）动态成功后，服务器返回is_send_message为"1"时，按配置给动态作者发消息（见showBlogMsgDialog）
     *
     * @param result 点赞、评论接口的返回
     * @param type   "1" 点赞，"2" 评论
     */
    public static void canShowBlogMsgDialog(Activity activity, JSONObject result, BlogEntity blogEntity, String type) {
        if (result == null || blogEntity == null) {
            return;
        }
        if ("1".equals(result.optString("is_send_message"))) {
            showBlogMsgDialog(activity, blogEntity, type);
        }
    }

    /**
     * 点赞、评论动态后给作者发一条消息（登录配置blog_guide_message_conf）：
     * <p>
     * 弹窗类型"1"第一次弹出说明（只有一个按钮），点按钮后开启发消息；类型"2"询问是否发送，可勾选不再提示，
     * 之后按上次的选择（通用设置中的"积分赚取IM消息"开关common_key_blog_send_msg_）直接处理。
     * </p>
     *
     * @param type "1" 点赞，"2" 评论
     */
    public static void showBlogMsgDialog(final Activity activity, final BlogEntity blogEntity, final String type) {
        if (activity == null || activity.isFinishing() || blogEntity == null || isSelf(blogEntity.getUserid())) {
            return;
        }
        AfterBean afterBean = ApplicationBase.getAfterBean();
        final AfterBean.BlogGuideMessageConf conf = afterBean == null ? null : afterBean.getBlog_guide_message_conf();
        if (conf == null || !"1".equals(conf.getBlog_guide_message_enable())) {
            return;
        }
        final String uid = MSConfig.getInstance().getObdarioUserId();
        final SharePreferenceHelper sp = SharePreferenceHelper.getInstance();
        AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean popup = conf.getBlog_guide_message_popup_conf();
        String popupType = popup == null ? "" : popup.getType();
        if ("1".equals(popupType) && !"1".equals(sp.getStringValue("common_key_show_blog_message_type1_" + uid, "0"))) {
            // 类型1只弹一次，之后通用设置中出现发消息开关
            sp.setValue("common_key_show_blog_message_type1_" + uid, "1");
            final BlogMessageDialog1 dialog = new BlogMessageDialog1(activity);
            dialog.setBlogGuideMessagePopupConfBean(popup);
            dialog.setOnClickListener(new BlogMessageDialog1.OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>() {
                @Override
                public void onClick(View view, AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean item) {
                    dialog.dismiss();
                    sp.setValue("common_key_blog_send_msg_" + uid, "1");
                    sendBlogMsg(conf, blogEntity, type);
                }
            });
            dialog.show();
            return;
        }
        if ("2".equals(popupType) && !"1".equals(sp.getStringValue("common_key_show_blog_message_notips_type2_" + uid, "0"))) {
            final BlogMessageDialog2 dialog = new BlogMessageDialog2(activity);
            dialog.setBlogGuideMessagePopupConfBean(popup);
            dialog.setOnClickListener(new BlogMessageDialog2.OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>() {
                @Override
                public void onClick(View view, AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean item) {
                    dialog.dismiss();
                    boolean send = view.getId() == R.id.tv_ok;
                    sp.setValue("common_key_blog_send_msg_" + uid, send ? "1" : "0");
                    if (send) {
                        YouMengTools.onEvent(YouMengTools.DT_NEWS_POP2_AGREE);
                        sendBlogMsg(conf, blogEntity, type);
                    }
                }
            });
            dialog.show();
            return;
        }
        if ("1".equals(sp.getStringValue("common_key_blog_send_msg_" + uid, "0"))) {
            sendBlogMsg(conf, blogEntity, type);
        }
    }

    /**
     * 给动态作者发一条文字消息（配置的praise或comments文案），并存入聊天记录和最近联系人
     */
    private static void sendBlogMsg(AfterBean.BlogGuideMessageConf conf, BlogEntity blogEntity, String type) {
        AfterBean.BlogGuideMessageConf.BlogGuideMessageContentBean content = conf.getBlog_guide_message_content();
        if (content == null || ApplicationBase.getUserInfo() == null) {
            return;
        }
        String body = "2".equals(type) ? content.getComments() : content.getPraise();
        final String friendId = blogEntity.getUserid();
        final String myUserid = ApplicationBase.getUserInfo().getUserid();
        if (StringUtils.isEmpty(body) || StringUtils.isEmpty(friendId) || StringUtils.isEmpty(myUserid)) {
            return;
        }
        final ChatMessage msg = ChatMessageManager.createMessage(myUserid, friendId,
                StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname()),
                myUserid + System.currentTimeMillis(), body, 7, "", 0L, 0, "send");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatMessageManager.sendMessage("LongText", ChatMessageManager.createMessageTextJson(msg, "LongText", "0"), friendId);
                ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(myUserid);
                if (chatMessageDao != null) {
                    chatMessageDao.add(msg);
                }
                RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(myUserid);
                if (recentMessageDao != null) {
                    recentMessageDao.save(setRecentMessage(msg, false));
                }
            }
        }, "sendBlogMsg").start();
    }

    /**
     * 动态视频上传前压缩：码率限制在2000k以内（码率不超过时原样复制）
     *
     * @param listener 压缩进度、结果的回调，可为null
     * @return 是否压缩成功（target为压缩后的文件）
     */
    public static boolean videoCompress(String src, String target, VideoManager.CompressListener listener) {
        if (StringUtils.isEmpty(src) || StringUtils.isEmpty(target)) {
            return false;
        }
        try {
            return new VideoManager.Builder()
                    .setSourcePath(src)
                    .setDestinationPath(target)
                    .setEndTimes(-1)
                    .setQuality(VideoManager.COMPRESS_QUALITY_HIGH)
                    .setMaxBitRate(BLOG_VIDEO_MAX_BITRATE)
                    .setListener(listener)
                    .builder()
                    .execute();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "videoCompress:" + e.getMessage());
            return false;
        }
    }

    /**
     * 动态视频的码率上限
     */
    private static final int BLOG_VIDEO_MAX_BITRATE = 2000 * 1000;

    /**
     * 给保存、分享的视频加水印（邀请码和watermark文字，画在右下角），在子线程中重新编码，
     * 输出到相册目录（listener.getOutputPath），完成后回调listener.onFinish
     *
     * @throws IOException 视频文件不存在、读不出画面大小或不能创建输出目录（此时不会回调）
     */
    public static void addWatermark(final String videoPath, WatermarkAsyncTask.WatermarkBean watermarkBean,
                                    final MyOnVideoCutFinishListener listener) throws IOException {
        if (StringUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            throw new FileNotFoundException("视频文件不存在:" + videoPath);
        }
        int width = 0;
        int height = 0;
        int rotation = 0;
        int bitrate = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            width = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            bitrate = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (RuntimeException e) {
            throw new IOException("读取视频信息失败:" + videoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (width <= 0 || height <= 0) {
            throw new IOException("读取视频画面大小失败:" + videoPath);
        }
        File dir = new File(FileManager.SYS_VIDEO_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("不能创建目录:" + dir);
        }
        final String outputPath = new File(dir, "obdario_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        if (listener != null) {
            listener.setOutputPath(outputPath);
        }
        final String inviteCode = watermarkBean == null ? "" : watermarkBean.getInvite_code();
        final String watermark = watermarkBean == null ? "" : watermarkBean.getWatermark();
        final int videoWidth = width;
        final int videoHeight = height;
        final int videoRotation = ((rotation % 360) + 360) % 360;
        final int videoBitrate = bitrate > 0 ? bitrate : VideoEncode.bitrateFor(VideoEncode.QUALITY_HIGH, width, height, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    // 水印按显示的方向画在右下角，再转到存储画面（未旋转）的坐标
                    boolean turned = videoRotation == 90 || videoRotation == 270;
                    int showWidth = turned ? videoHeight : videoWidth;
                    int showHeight = turned ? videoWidth : videoHeight;
                    Bitmap mark = createWatermarkMark(inviteCode, watermark, showWidth);
                    Bitmap storedMark = null;
                    int left = 0;
                    int top = 0;
                    if (mark != null) {
                        int margin = showWidth / 30;
                        RectF rect = new RectF(showWidth - mark.getWidth() - margin, showHeight - mark.getHeight() - margin,
                                showWidth - margin, showHeight - margin);
                        Matrix rotate = new Matrix();
                        rotate.postRotate(-videoRotation);
                        Matrix toStored = new Matrix(rotate);
                        RectF frame = new RectF(0, 0, showWidth, showHeight);
                        toStored.mapRect(frame);
                        toStored.postTranslate(-frame.left, -frame.top);
                        toStored.mapRect(rect);
                        storedMark = Bitmap.createBitmap(mark, 0, 0, mark.getWidth(), mark.getHeight(), rotate, true);
                        left = Math.round(rect.left);
                        top = Math.round(rect.top);
                    }
                    success = VideoEncode.transcode(videoPath, outputPath, 0, 0, 0, 0, videoBitrate, 0, storedMark, left, top, null);
                } catch (Throwable e) {
                    RensaVioLog.e(TAG, "addWatermark:" + e.getMessage());
                    if (listener != null) {
                        listener.onError(String.valueOf(e.getMessage()));
                    }
                }
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        }, "addWatermark").start();
    }

    /**
     * 图片加水印：在右下角画上watermark文字和邀请码
     *
     * @return 加了水印的新图；没有要画的内容时为原图
     */
    public static Bitmap handleWaterMaskBitmap(String inviteCode, Bitmap bitmap, String watermark) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap mark = createWatermarkMark(inviteCode, watermark, bitmap.getWidth());
        if (mark == null) {
            return bitmap;
        }
        int margin = bitmap.getWidth() / 30;
        Bitmap output = ImageUtils.mergeBitmap(bitmap, mark, bitmap.getWidth() - mark.getWidth() - margin,
                bitmap.getHeight() - mark.getHeight() - margin);
        return output == null ? bitmap : output;
    }

    /**
     * 水印图：watermark文字一行、"邀请码：xxx"一行，白字带阴影，右对齐；文字大小随画面宽度（宽度的1/24）
     *
     * @return 都为空时为null
     */
    private static Bitmap createWatermarkMark(String inviteCode, String watermark, int frameWidth) {
        List<String> lines = new java.util.ArrayList<>();
        if (StringUtils.isNotEmpty(watermark)) {
            lines.add(watermark);
        }
        if (StringUtils.isNotEmpty(inviteCode)) {
            lines.add("邀请码：" + inviteCode);
        }
        if (lines.isEmpty() || frameWidth <= 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12f, frameWidth / 24f));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0));
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        int w = Math.min(frameWidth, (int) Math.ceil(maxWidth) + 4);
        int h = (int) Math.ceil(lineHeight * lines.size()) + 4;
        Bitmap mark = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mark);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), w - 2, 2 - fm.ascent + lineHeight * i, paint);
        }
        return mark;
    }

    /**
     * 我的日常列表停止滚动后，可见的行中有视频且开启了自动播放时刷新列表，由适配器选出播放的视频；否则移除正在播放的视频
     */
    public static void handleVideoPlay(ListView listView, BlogMyListAdapter adapter, List<BlogEntity> blogList) {
        if (listView == null || adapter == null || blogList == null) {
            return;
        }
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int count = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
        setVisibleItem(adapter, first, count);
        if (!isVideoAutoPlay()) {
            return;
        }
        boolean hasVideo = false;
        for (int i = Math.max(0, first); i < Math.min(blogList.size(), first + count); i++) {
            BlogEntity entity = blogList.get(i);
            if (entity != null && StringUtils.isNotEmpty(entity.getVideo_url())) {
                hasVideo = true;
                break;
            }
        }
        if (hasVideo) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.removePLVideoTextureView();
        }
    }

    /**
     * 记下列表可见的范围（数据中的位置，不含列表头）
     */
    public static void setVisibleItem(BlogMyListAdapter adapter, int firstVisibleItem, int visibleItemCount) {
        if (adapter == null) {
            return;
        }
        adapter.setFirstVisibleItem(firstVisibleItem);
        adapter.setVisibleItemCount(visibleItemCount);
    }

    /**
     * "我的"页面的导航中是否有日常入口（登录配置nav中type为"blog"的一项）
     */
    public static boolean meBlogExit() {
        String nav = AppData.getStringData("nav", "");
        if (StringUtils.isEmpty(nav)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(nav);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && "blog".equals(item.optString("type"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "meBlogExit:" + e.getMessage());
        }
        return false;
    }

    /**
     * 播放语音前检查媒体音量，音量为0时提示调大音量
     */
    public static void checkSHowPlayToast(Context context) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
            showShortToast(context, context.getString(R.string.cu2_play_volume_low));
        }
    }

    /**
     * 领取红包成功的提示音：现金红包（packetstp为"1"）总是播放，金币红包按"获取赠送钻石或红豆声音"设置
     */
    public static void imMessagePlay(String packetstp) {
        if (!"1".equals(packetstp) && "0".equals(getSettingEntity().getGetGoldSound())) {
            return;
        }
        try {
            MyRingAudio.instance().imMessagePlay(35);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "imMessagePlay:" + e.getMessage());
        }
    }

    /**
     * 领取红包、签到等得到金币或积分后，从服务器刷新金币和积分余额
     */
    public static void credit() {
        new GetWalletDataAsynctask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> param) {
            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> param) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                JSONObject object = result == null ? null : (JSONObject) result.get("result");
                if (object == null) {
                    return;
                }
                if (object.has("goldcoin")) {
                    updateGoldCoin(object.optString("goldcoin"));
                }
                if (object.has("jifen") && ApplicationBase.settings != null) {
                    ApplicationBase.settings.edit().putString("jifen", object.optString("jifen")).commit();
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {
            }
        }, 1).execute("goldcoin,jifen");
    }

    /**
     * 日常页顶部的分类标签：每个标签用CustomTabItemView显示标题（带红点），选中的加粗放大
     */
    public static void customTabLayoutNew(Activity activity, TabLayout tabLayout, List<RankingListType> rankingListTypes) {
        if (activity == null || tabLayout == null || rankingListTypes == null) {
            return;
        }
        if (rankingListTypes.size() == 1) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        int selected = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabLayout.getTabCount() && i < rankingListTypes.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            CustomTabItemView item = new CustomTabItemView(activity);
            String title = rankingListTypes.get(i) == null ? "" : StringUtils.getNotNullString(rankingListTypes.get(i).getTitle());
            item.getTv_title().setText(title);
            if (item.getTv_title_invisble() != null) {
                item.getTv_title_invisble().setText(title);
            }
            item.setPosition(i);
            tab.setCustomView(item);
            updateTabItem(item, i == selected);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof CustomTabItemView) {
                    updateTabItem((CustomTabItemView) tab.getCustomView(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof CustomTabItemView) {
                    updateTabItem((CustomTabItemView) tab.getCustomView(), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 标签的样式：选中时19sp加粗深色，未选中时15sp灰色
     */
    private static void updateTabItem(CustomTabItemView item, boolean selected) {
        TextView title = item.getTv_title();
        if (title == null) {
            return;
        }
        item.setSelect(selected);
        title.setTextColor(ContextCompat.getColor(title.getContext(), selected ? R.color.common_c_1a1a1a : R.color.common_c_666666));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 19 : 15);
        title.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        title.setIncludeFontPadding(false);
    }

    /**
     * 标题栏中的标签（CommonTitleView的tab_layout，需已与ViewPager关联）：用自定义样式显示标题
     *
     * @param rankingListTypes RankingListType或LiveRankingListType的列表
     */
    public static void customTabLayout(Activity activity, CommonTitleView commonTitleView, List<?> rankingListTypes) {
        if (activity == null || activity.isFinishing() || commonTitleView == null || rankingListTypes == null) {
            return;
        }
        commonTitleView.customTabLayoutNew(rankingListTypes);
    }

    /**
     * 职业选择列表的行高（50dp）
     */
    public static void setItemHeight(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        int height = DensityUtil.dip2px(layout.getContext(), 50);
        if (params == null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    /**
     * 卡片页、列表页顶部的排行榜入口：有排行榜配置（ranklist_type）时显示，点击进入排行榜
     *
     * @param from "card" 卡片页，"list" 列表页（统计用）
     */
    public static void handleRanking(ImageView imageView, final Activity activity, final String from) {
        if (imageView == null || activity == null) {
            return;
        }
        if (StringUtils.isEmpty(AppData.getStringData("ranklist_type", ""))) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.btn_list_top_ranking);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                java.util.Map<String, Object> map = new java.util.HashMap<>();
                map.put("from", StringUtils.getNotNullString(from));
                YouMengTools.onEventMap("NavigationBar_Ranking", map);
                MsABControl.startIndexActivityRank(activity, "");
            }
        });
    }

    /**
     * 聊天室（家族房）消息中发送人的家族角色图标：族长、副族长、长老，按房间的show_role配置显示；其他角色不显示
     */
    public static void handleFamilyRole(SendBean sendBean, ImageView imageView, String role) {
        if (imageView == null) {
            return;
        }
        ShowRole showRole = sendBean == null || sendBean.init == null ? null : sendBean.init.show_role;
        int icon = 0;
        String show = null;
        if (FamilyConstats.Role.ROLE_HEADER.equals(role)) {
            icon = R.drawable.ms_family_patriarch;
            show = showRole == null ? null : showRole.getPatriarch();
        } else if (FamilyConstats.Role.ROLE_DEPUTY.equals(role)) {
            icon = R.drawable.ms_family_deputy;
            show = showRole == null ? null : showRole.getVice_patriarch();
        } else if (FamilyConstats.Role.ROLE_ELDER.equals(role)) {
            icon = R.drawable.ms_family_elders;
            show = showRole == null ? null : showRole.getElder();
        }
        // 没有配置时显示，配置为"0"时不显示
        if (icon == 0 || "0".equals(show)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(icon);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 给朋友推荐（obdario://recommend）：取服务器的推荐列表，有推荐的人时打开推荐页面
     *
     * @param comefrom 来源场景，传给接口和推荐页面
     */
    public static void getRecommend(final Activity activity, final String comefrom) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new GetRecommendListAsyncTask(new IAsyncTaskCallBack<RecommendList>() {
            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (errorItem != null) {
                    showToastContentString(errorItem.getMessage());
                }
            }

            @Override
            public void doAfterAscTaskSuccess(RecommendList recommendList) {
                if (activity.isFinishing()) {
                    return;
                }
                if (recommendList == null || recommendList.getRecommendEntities() == null
                        || recommendList.getRecommendEntities().isEmpty()) {
                    showShortToast(activity, R.string.cu2_recommend_empty);
                    return;
                }
                Intent intent = new Intent(activity, NewRecommendAnchorActivity.class);
                intent.putExtra("KEY_RECOMMEND_SCENE_SHOW", StringUtils.getNotNullString(comefrom));
                intent.putExtra("recommend", recommendList);
                activity.startActivity(intent);
            }

            @Override
            public void dobeforeAscTask() {
            }
        }, StringUtils.getNotNullString(comefrom)).execute();
    }

    /**
     * 视频文件是否可用（压缩后校验）：能读出时长和画面大小，并能取出一帧画面
     */
    public static boolean canUseVideo(String path) {
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long duration = StringUtil.cLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if (duration <= 0 || width <= 0 || height <= 0) {
                return false;
            }
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return false;
            }
            frame.recycle();
            return true;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "canUseVideo:" + e.getMessage());
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 是否可以申请定位权限：距上次申请（common_key_huawei_location_permisson_time）已超过48小时
     */
    public static boolean canLocationPermission() {
        long last = SharePreferenceHelper.getInstance().getLongValue("common_key_huawei_location_permisson_time", 0);
        return System.currentTimeMillis() - last > PERMISSION_REQUEST_INTERVAL;
    }

    /**
     * 附近、同城列表是否需要先检查定位权限（没有权限时显示开启提示）
     */
    public static boolean taskLocalPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /*********************************** 图片、界面 ************************************/

    /**
     * 聊天图片的地址：本地文件存在时用本地地址，否则用消息内容得到的网络地址
     *
     * @param localUrl 本地地址（"file:/"+路径）
     * @param body     消息内容（图片的mid）
     * @param type     "1" 缩略图，"0" 中图
     */
    public static String getRealFilePath(String localUrl, String body, String type) {
        if (StringUtils.isNotEmpty(localUrl)) {
            String path = localUrl.startsWith("file:/") ? localUrl.substring("file:/".length()) : localUrl;
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            if (new File(path).exists()) {
                return localUrl;
            }
        }
        return HttpInterfaceUri.getUrl(body, type);
    }

    /**
     * 底部导航栏高度（像素），没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 背景闪烁三次；动画（AnimatorSet）保存在View的tag中，便于取消
     */
    public static void startBgTwinkle(View view) {
        if (view == null) {
            return;
        }
        if (view.getTag() instanceof AnimatorSet) {
            ((AnimatorSet) view.getTag()).cancel();
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
        alpha.setDuration(600);
        alpha.setRepeatCount(2);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha);
        view.setTag(set);
        set.start();
    }

    /**
     * 打开美颜设置页面
     */
    public static void goBeautySettingActivity(Context context) {
        startActivity(context, BeautySettingActivity.class, null);
    }

    /**
     * 加入家族后服务器返回的动作（tag为"obdario://..."跳转地址），为空时不处理
     */
    public static void handleJoinFreeTag(Context context, String tag) {
        if (context == null || StringUtils.isEmpty(tag)) {
            return;
        }
        ParseJsonData.parseWebViewTag(tag, context);
    }

    /*********************************** 好友、关注 ************************************/

    /**
     * 关注成功后更新本地好友表
     *
     * @param isfollowed 关注状态（服务器返回）
     */
    public static void handleAddFocus(String userid, String isfollowed) {
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        new UserBiz().insertOrUpdateFriend(userid, StringUtils.getNotNullString(isfollowed), getDateStr());
    }

    /**
     * 取消关注成功后更新本地好友表（关注状态为"0"）
     */
    public static void handleCancelFocus(String userid) {
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        new UserBiz().insertOrUpdateFriend(userid, "0", getDateStr());
    }

    /**
     * 保存好友的显示名（备注或昵称），用于好友列表按拼音首字母排序
     */
    public static void insertOrUpdateFriendNewBean(String userid, String name) {
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        FriendNewBean bean = new FriendNewBean();
        bean.setUserid(userid);
        bean.setSrc(StringUtils.getNotNullString(name));
        FriendNewDao.getInstance(MSConfig.getInstance().getObdarioUserId()).insertOrUpdateFriendNewBean(bean);
    }

    /**
     * 从好友表的一行读出带图标的备注（remark_with_icon列，JSON数组），设置到用户信息上
     */
    public static void setRemarkWithIcon(Cursor cursor, UserBaseInfo info) {
        if (cursor == null || info == null) {
            return;
        }
        int index = cursor.getColumnIndex("remark_with_icon");
        if (index < 0) {
            return;
        }
        String json = cursor.getString(index);
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            List<RemarkWithIconEntity> list = new Gson().fromJson(json,
                    new TypeToken<List<RemarkWithIconEntity>>() {
                    }.getType());
            info.setRemark_with_icon(list);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "setRemarkWithIcon:" + e.getMessage());
        }
    }

    /**
     * 显示服务器下发的通用弹窗（在当前显示的页面上）：标题、内容和按钮，点击按钮执行按钮的tag
     */
    public static void showCommonDialog(final CommonDialogButton dialogButton) {
        if (dialogButton == null) {
            return;
        }
        WeakReference<Activity> ref = ActivityLifecycleManager.getInstance().getCurrentActivity();
        final Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (StringUtils.isNotEmpty(dialogButton.getTitle())) {
            builder.setTitle(dialogButton.getTitle());
        }
        builder.setMessage(StringUtils.getNotNullString(dialogButton.getText()));
        List<CommonDialogButton.CommonDialogDataButton> buttons = dialogButton.getButton();
        if (buttons == null || buttons.isEmpty()) {
            builder.setPositiveButton("确定", null);
        } else {
            final CommonDialogButton.CommonDialogDataButton first = buttons.get(0);
            if (buttons.size() == 1) {
                builder.setPositiveButton(StringUtils.getNotNullString(first.getText()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleJoinFreeTag(activity, first.getTag());
                    }
                });
            } else {
                final CommonDialogButton.CommonDialogDataButton second = buttons.get(1);
                builder.setNegativeButton(StringUtils.getNotNullString(first.getText()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleJoinFreeTag(activity, first.getTag());
                    }
                });
                builder.setPositiveButton(StringUtils.getNotNullString(second.getText()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleJoinFreeTag(activity, second.getTag());
                    }
                });
            }
        }
        builder.show();
    }

    /**
     * 居中裁剪成正方形
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (size == bitmap.getWidth() && size == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * 宽度超过屏幕宽度的图片等比缩小到屏幕宽度，避免显示大图时内存不足
     */
    public static Bitmap getNotOOMBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || ApplicationBase.ctx == null) {
            return bitmap;
        }
        int maxWidth = ApplicationBase.ctx.getResources().getDisplayMetrics().widthPixels;
        if (maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        float scale = (float) maxWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 用户id列表（JSON数组）中是否有自己
     */
    public static boolean hasMe(JSONArray userids) {
        if (userids == null) {
            return false;
        }
        for (int i = 0; i < userids.length(); i++) {
            if (isSelf(userids.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最近联系人是否置顶
     */
    public static boolean getChatMsgTop(RecentMessage recentMessage) {
        return recentMessage != null && recentMessage.getFlag_top() == 1;
    }

    /*********************************** 退出登录 ************************************/

    /**
     * 清除内存中的登录数据（当前用户、推送接收者、第三方登录的昵称头像性别）
     */
    public static void clearDate() {
        PushMessageReceiver.mPushMessageReceiver = null;
        ApplicationBase.userLoginInfo = null;
        ApplicationBase.userInfo = null;
        OtherLoginInfo.nickName = "";
        OtherLoginInfo.headImage = "";
        OtherLoginInfo.sex = "";
    }

    /**
     * 退出登录：注销通话，清除登录状态和各模块的数据（不删除聊天记录），回到登录页；
     * 快速登录进来的回到快速登录页
     */
    public static void exit() {
        // 相册按当前用户删除，须在清除登录信息之前读取用户id
        DB_UserAlbum.deleteUserAlbumList(ApplicationBase.getUserInfo().getUserid());
        RensaVioLog.d(TAG, "exit");
        DorrerelInterface.loginOut(true);
        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("token", "");
        RensaVioDataManager.getInstance().resetDBDao();
        TaskListManager.getInstance().setReset();
        MessageTabManager.getInstance().release();
        MSConfig.getInstance().loginOut();
        IICallService.userInfoApiSuccess = false;
        RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().clear();
        SharePreferenceHelper.getInstance().setValue("express_SP_KEY_REQUEST_LIST", true);
        // 清除数据
        ChatModuleManager.getInstance().release();
        MatchModuleManager.getInstance().release();
        ChatRoomManager.getInstance().release();
        OkHttpUtil.getIntance();
        // 匹配中的先退出匹配
        if (BoySearchingActivity.inMatch) {
            new QuitMatchingAsyncTask(null).execute();
            BoySearchingActivity.inMatch = false;
        }
        new UserLoginBiz().updateUserPwd("");
        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("online", false);
        // 登出关闭推送
        NotifyUtil.cancelAll();
        // 登出，清除各项通话状态
        CallIntentManager.getInstance().release();
        FamilyDataGlobal.clearData();//清除内存中家族相关数据
        clearDate();
        NewChatActivity.quickMsgBeans = null;
        MSConfig.getInstance().setNewchatTopMessage(null);
        HistoryMsgManager.getInstance().reset();

        Intent intent;
        if (LoginModuleManager.LOGIN_FAST_TYPE.equals(LoginModuleManager.getInstance().mLoginWayType)) {
            intent = new Intent(ApplicationBase.ctx, LoginQuickActivity.class);
        } else {
            intent = new Intent(ApplicationBase.ctx, LoginActivity.class);
        }
        // 清空任务栈，返回键回不到登录后的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApplicationBase.ctx.startActivity(intent);
    }

    /**
     * 退出闪验环境并退出登录：重新读取闪验开关（init_conf的open_shanyan，登录页据此决定是否一键登录）
     */
    public static void shanyanLogoutExit() {
        new InitConfAsyncTaskNew(null).execute();
        exit();
    }

    /**
     * 删除和该用户的全部聊天消息（收发双方任一为该用户）
     */
    public static void deleteUserMessage(ChatMessageDao chatMessageDao, String userid) {
        if (chatMessageDao == null || StringUtils.isEmpty(userid)) {
            return;
        }
        chatMessageDao.delAllMessage(userid);
    }

    /**
     * 语音速配结束：本次通话前不是最近联系人、且通话时长不足match_duration秒时，删除通话消息和最近联系人；
     * 最近联系人已不存在时发EVENT_CODE_0059通知其他页面
     */
    public static void handleAudioMatchEnd(AudioChatActivity.IntentBean bean, AudioChatService audioChatService) {
        if (bean == null || StringUtils.isEmpty(bean.getUserid()) || !bean.isFromMatch()) {
            return;
        }
        if (audioChatService == null || audioChatService.getMessageUtils() == null) {
            return;
        }
        if (audioChatService.getMessageUtils().isRecentMsgExist()) {
            return;
        }
        int second = 0;
        if (audioChatService.getDateTimeUtil() != null) {
            second = audioChatService.getDateTimeUtil().sencond;
        }
        audioChatService.getMessageUtils().canRemoveRecentMsg(second);
        RecentMessage recentMessage = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).findRecentMessageByUserid(bean.getUserid());
        if (recentMessage == null) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0059", bean.getUserid()));
        }
    }

    /**
     * 设置标签的文字颜色，选中时加粗
     *
     * @param colorRes 文字颜色资源
     * @param selected 是否选中
     */
    public static void updateItem(CustomTabItem item, int colorRes, boolean selected) {
        if (item == null || item.getTv_title() == null) {
            return;
        }
        TextView title = item.getTv_title();
        title.setTextColor(ContextCompat.getColor(title.getContext(), colorRes));
        title.getPaint().setFakeBoldText(selected);
        title.invalidate();
    }

    /**
     * 弹出填写邀请码的对话框，结果通过callback回调
     */
    public static void showInviteCodeDialog(Context context, BaseDialog.IDialogCallback callback) {
        KXQInviteCodeDialog dialog = new KXQInviteCodeDialog(context);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * 服务器下发的设置提示弹窗：标题、描述和按钮，点击按钮执行按钮的tag
     */
    public static void showSetPopup(final Context context, SetPopupBean popup) {
        if (context == null || popup == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StringUtils.isNotEmpty(popup.getTitle())) {
            builder.setTitle(popup.getTitle());
        }
        builder.setMessage(StringUtils.getNotNullString(popup.getDesc()));
        List<PopupButton> buttons = popup.getButton();
        if (buttons == null || buttons.isEmpty()) {
            builder.setPositiveButton("确定", null);
        } else {
            final PopupButton first = buttons.get(0);
            DialogInterface.OnClickListener firstClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleJoinFreeTag(context, first.getTag());
                }
            };
            if (buttons.size() == 1) {
                builder.setPositiveButton(StringUtils.getNotNullString(first.getText()), firstClick);
            } else {
                final PopupButton second = buttons.get(1);
                builder.setNegativeButton(StringUtils.getNotNullString(first.getText()), firstClick);
                builder.setPositiveButton(StringUtils.getNotNullString(second.getText()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleJoinFreeTag(context, second.getTag());
                    }
                });
            }
        }
        builder.show();
    }

    /**
     * 举报弹框：确认后进入举报页面，举报对象（用户、图片、消息、房间、家族、动态）由params带入
     */
    public static void showReportDialog(final ReportParamsBean params) {
        if (params == null || params.getActivity() == null || params.getActivity().isFinishing()) {
            return;
        }
        final Activity activity = params.getActivity();
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"举报"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, ReportPhotosDescAcivity.class);
                        intent.putExtra("userid", params.getUserid());
                        intent.putExtra("KEY_PHOTOS_FAMILYID", params.getFamilyId());
                        intent.putExtra("KEY_PHOTOS_ROOMID", params.getRoomId());
                        intent.putExtra("KEY_REPORT_SCENE", params.getReportScene());
                        intent.putExtra("KEY_REPORT_IMAGE_ID", params.getImageId());
                        intent.putExtra("KEY_REPORT_MID", params.getMid());
                        intent.putExtra("KEY_REPORT_IMAGEURL", params.getImageUrl());
                        intent.putExtra("KEY_REPORT_DYNAMIC_ID", params.getBlogId());
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 自己的画面是否打了遮罩（视频通话中摄像头关闭）：MSConfig 的 ownMaskShow 为"1"时为true
     */
    public static boolean ownMaskShow() {
        return "1".equals(MSConfig.getInstance().getOwnMaskShow());
    }

    /**
     * 在网页支付地址后加上支付场景参数scene
     */
    public static String webPayAppendScene(String url, String scene) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(scene)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "scene=" + Uri.encode(scene);
    }

    /**
     * 图片保存到系统相册（DCIM/obdario/name.jpg）并通知相册刷新
     *
     * @return 保存的路径，失败时为null
     */
    public static String saveMyBitmap(Context context, Bitmap bitmap, String name) {
        String path = FileManager.saveBitmapToLocalNoQuality(FileManager.SYS_VIDEO_PATH, name + ".jpg", bitmap);
        if (path != null) {
            ImageUtils.updataToAlbum(context, path);
            showToastContentString("已保存到相册");
        } else {
            showToastContentString("保存失败");
        }
        return path;
    }

    /*********************************** 文字、时间 ************************************/

    /**
     * 超过max个字时截断并加"..."
     */
    public static String getMaxString(String text, int max) {
        if (text == null) {
            return "";
        }
        if (max <= 0 || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /**
     * 是否只有空白字符（空串也算）
     */
    public static boolean isOnlySpaces(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /*********************************** 提示、跳转 ************************************/

    public static void showShortToast(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示服务器返回的提示内容
     */
    public static void showToastContentString(String content) {
        if (StringUtils.isEmpty(content) || ApplicationBase.ctx == null) {
            return;
        }
        Toast.makeText(ApplicationBase.ctx, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开应用市场中本应用的页面，没有应用市场时打开网页
     */
    public static void goToMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (Exception ignored) {
                showShortToast(context, "没有找到应用市场");
            }
        }
    }

    /**
     * 振动
     *
     * @param milliseconds 时长（毫秒）
     */
    @SuppressWarnings("deprecation")
    public static void vibrate(long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) ApplicationBase.ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "vibrate:" + e.getMessage());
        }
    }

    /**
     * 显示填写邀请码的对话框（KXQInviteCodeDialog），确认/取消回调给callback
     */
    public static void showInviteCodeDialog(Activity activity, com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.IDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        KXQInviteCodeDialog dialog = new KXQInviteCodeDialog(activity);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * 打开页面
     */
    private static void startActivity(Context context, Class<?> page, Intent extras) {
        if (context == null) {
            return;
        }
        Intent intent = extras != null ? extras : new Intent();
        intent.setClass(context, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RensaVioLog.e(TAG, "startActivity:" + page.getName() + " " + e.getMessage());
        }
    }

    /**
     * 同 canLoadNobleTvColor，红名等级为数字
     */
    public static void canLoadNobleTvColor(String defaultColor, TextView textView, String level, int redLevel) {
        canLoadNobleTvColor(defaultColor, textView, level, String.valueOf(redLevel));
    }

    /**
     * 礼物列表里有红包礼物（gift_type 为 "2"）时显示红包按钮，否则隐藏
     */
    public static void showRedPacketRb(android.widget.RadioButton rb, String giftListJson) {
        if (rb == null) {
            return;
        }
        boolean has = giftListJson != null && giftListJson.replace(" ", "").contains("\"gift_type\":\"2\"");
        rb.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    /**
     * 发红包用的礼物：gift_type 为 "2"，收到后打开发红包界面
     */
    public static com.obdario.chat.entity.Gift getRedPacketGift() {
        com.obdario.chat.entity.Gift gift = new com.obdario.chat.entity.Gift();
        gift.setGift_type("2");
        return gift;
    }

    /**
     * 礼物连击合并用的内容标识：送礼人、收礼人和礼物id相同即为同一礼物
     */
    public static String getGiftContent(com.obdario.live.entity.LiveGift gift) {
        if (gift == null) {
            return "";
        }
        return StringUtils.getNotNullString(gift.getGiftSenderId()) + "_"
                + StringUtils.getNotNullString(gift.getGiftReceiverId()) + "_"
                + StringUtils.getNotNullString(gift.getId());
    }

    /**
     * 聊天室成员是否为会员：扩展属性里带 vip 标识
     */
    public static boolean isVip(com.obdario.chatroom.entity.ChatRoomMember member) {
        if (member == null || member.userExt == null || member.userExt.propertys == null) {
            return false;
        }
        for (Object property : member.userExt.propertys) {
            if (property != null && String.valueOf(property).startsWith("vip")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户隐私设置中 key 对应的状态是否为 "1"
     */
    public static boolean isEqualOne(com.obdario.user.model.UserInfo userInfo, String key) {
        if (userInfo == null || userInfo.invisible_list == null || key == null) {
            return false;
        }
        for (com.obdario.user.model.Privacy privacy : userInfo.invisible_list) {
            if (privacy != null && key.equals(privacy.getId())) {
                return "1".equals(privacy.getStatus());
            }
        }
        return false;
    }

    /**
     * 读取直播间缓存的红包，按红包id保存，缓存键为 "KEY_REDPACKET_" 加房间id
     */
    public static java.util.HashMap<String, com.obdario.live.entity.LiveRedPacket> getLiveRedPacketHashMap(String roomid) {
        java.util.HashMap<String, com.obdario.live.entity.LiveRedPacket> map = null;
        String json = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_REDPACKET_" + StringUtils.getNotNullString(roomid));
        if (!StringUtils.stringEmpty(json)) {
            try {
                map = new Gson().fromJson(json, new TypeToken<java.util.HashMap<String, com.obdario.live.entity.LiveRedPacket>>() {}.getType());
            } catch (Exception e) {
                RensaVioLog.e(TAG, "getLiveRedPacketHashMap:" + e.getMessage());
            }
        }
        return map == null ? new java.util.HashMap<String, com.obdario.live.entity.LiveRedPacket>() : map;
    }

    /**
     * 搭讪信息（礼物、文案）：服务端下发的搭讪礼物（KEY_ACCOST_GIFT，一个或一组时取第一个），没有时用默认的 ACCOST_GIFT
     */
    public static com.obdario.live.entity.AccostInfo getAccostInfo() {
        String json = com.obdario.user.dao.AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_ACCOST_GIFT");
        if (StringUtils.stringEmpty(json)) {
            json = com.rensavio.obdario.commonlibrary.common.ObdaRioConstants.ACCOST_GIFT;
        }
        try {
            if (json.trim().startsWith("[")) {
                List<com.obdario.live.entity.AccostInfo> list = new Gson().fromJson(json, new TypeToken<List<com.obdario.live.entity.AccostInfo>>() {
                }.getType());
                return list == null || list.isEmpty() ? null : list.get(0);
            }
            return new Gson().fromJson(json, com.obdario.live.entity.AccostInfo.class);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getAccostInfo:" + e.getMessage());
            return null;
        }
    }

    /**
     * 上报一次搭讪（送出的礼物id、消息id和来源），不关心结果
     */
    public static void uploadAccost(String userId, String giftid, String msgid, String comefrom) {
        if (StringUtils.stringEmpty(userId)) {
            return;
        }
        com.obdario.accost.AccostManager.getManager().uploadAccost(userId, giftid, msgid, comefrom, null);
    }

    /**
     * 聊天室是否显示土豪（type "1"）或魅力（type "2"）等级图标，按房间的 show_icon 配置和发送人性别判断；
     * 没有配置时显示
     */
    public static boolean canShowTuhaoMeili(com.obdario.chatroom.entity.SendBean sendBean, String sex, String type) {
        if (sendBean == null || sendBean.init == null || sendBean.init.show_icon == null) {
            return true;
        }
        com.obdario.chatroom.entity.ShowIcon icon = sendBean.init.show_icon;
        boolean tuhao = "1".equals(type);
        if ((tuhao ? icon.getTuhao() : icon.getCharm()) != 1) {
            return false;
        }
        if (com.obdario.user.model.UserInfo.MAN.equals(sex)) {
            return (tuhao ? icon.getBoy_tuhao() : icon.getBoy_charm()) == 1;
        }
        if (com.obdario.user.model.UserInfo.WOMAN.equals(sex)) {
            return (tuhao ? icon.getGirl_tuhao() : icon.getGirl_charm()) == 1;
        }
        return true;
    }

    /**
     * 需要邀请码时（错误码999）弹出填写邀请码的对话框
     */
    public static void showInviteCode(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showInviteCodeDialog((Context) activity, null);
    }

    /**
     * 完善资料时学历的默认选项
     */
    public static String getDefaultEducation() {
        return com.obdario.login.data.model.EducationConfigModel.EDUCATION_VALUE_DEFAULT;
    }
}
