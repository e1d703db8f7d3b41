/*
 * Builds, posts and cancels Android status-bar notifications, and manages the notification
 * channels and settings screens behind them. Most posting methods use the app-wide
 * ApplicationBase.ctx to build a Notification (with the legacy constructor, RemoteViews or
 * NotificationCompat.Builder) and then call NotificationManager.notify with an id. Posting again
 * with the same id replaces the shown notification, and cancelNotify or notificationCallCancel
 * removes it. Five status methods reuse one static builder, and incoming calls go through
 * notificationQ, which hands its full-screen PendingIntent to CallIntentManager. Local-message
 * channels get a version suffix on creation and are removed by matching the id prefix.
 */
package com.obdario.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.manager.CallIntentManager;
import com.obdario.chat.manager.MessageFloatingManager;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.view.activity.MainTabActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知显示工具类
 */
public class NotifyUtil {
    /**
     * Shared by callingNotification, startOnline, startGirlOnline, startCallNotify and
     * startNoNetNotify; it is created lazily on first use, without a channel id, and then kept, so
     * each of those methods sets title, text, ticker, large icon, ongoing, auto-cancel and content
     * intent again before building.
     */
    static NotificationCompat.Builder builder = null;
    public static final int ID_CALLING_NOTIFICATION = 100001;
    public static final int ID_DOWNLOAD_NOTIFICATION = 100003;
    /**
     * Fixed id under which notificationQ posts every incoming-call notification, and which
     * notificationCallCancel cancels.
     */
    public static final int ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL = 100007;//果果视频通话邀请通知
    public static final String TAG = "NotifyUtil";

    //通知ID
    public static final int ID_IM_MSG_NOTIFICATION = 100002;//未读聊天消息通知
    public static final int ID_IM_CHATROOM_MSG_NOTIFICATION = 100004;//聊天室未读群消息通知，被禁言，踢出聊天室通知
    public static final int ID_IM_CHATROOM_ATMEMSG_NOTICE_ROOM = 100005;//聊天室@全体通知
    public static final int ID_IM_CHATROOM_ATMEMSG_NOTICE_FAMILY = 100006;//家族@通知

    //推送通知渠道
    public static final String ID_CHANNEL_0X1 = "chat_0x1";//果果信息，未读通知
    /**
     * notificationQ deletes this channel on every call before it creates the channel it was given.
     */
    public static final String ID_CHANNEL_0X2 = "chat_0x2"; //果果信息，来电通知
    public static final String ID_CHANNEL_0X3 = "chat_0x3"; //果果信息，通知
    public static final String ID_CHANNEL_0X4 = "chat_0x4"; //果果私信，未读通知
    public static final String ID_CHANNEL_0X5 = "chat_0x5"; //果果私信，来电通知
    public static final String ID_CHANNEL_0X6 = "chat_0x6";//果果私信，通知
    /**
     * The only channel id that createNotificationChannel gives a custom raw sound.
     */
    public static final String ID_CHANNEL_0X7 = "chat_0x7";//IM消息通知
    public static final String ID_CHANNEL_0X8 = "chat_0x8";//直播相关通知

    //本地消息通知渠道
    public static final String ID_LOCAL_CHANNEL_VERSION = "_v_0x_";//本地消息通知渠道ID版本

    /**
     * These four ids are base prefixes: createLocalNotificationChannel appends "_" plus a version
     * to each, and the clear methods find channels by testing these prefixes with startsWith.
     */
    public static final String ID_LOCAL_CHANNEL_0X1 = "chat_local_0x1";//震动+声音+呼吸灯
    public static final String ID_LOCAL_CHANNEL_0X2 = "chat_local_0x2";//声音+呼吸灯
    public static final String ID_LOCAL_CHANNEL_0X3 = "chat_local_0x3";//震动+呼吸灯
    public static final String ID_LOCAL_CHANNEL_0X4 = "chat_local_0x4";//呼吸灯


    /**
     * 线程安全的获取requestCode
     */
    public static final AtomicInteger requestCodeCounter = new AtomicInteger(0);

    /**
     * 获取通知管理器
     */
    public static NotificationManager getNotificationManager(Context context) {
        // Casts the system service; nothing else is looked up here.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示进度条的通知(更新进度调用同名函数)
     */
    public static Notification showNotify4Download(int notifyId, String fileName, int progress) {
        // To update progress, call this again with the same notifyId: notify replaces the previous
        // notification, and a new RemoteViews is built every time.
        NotificationManager mNotificationManager = (NotificationManager) ApplicationBase.ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int drawableId = R.drawable.ms_logo40;
        CharSequence tickerText;
        tickerText = "开始下载";
        Notification mNotification = new Notification(drawableId, tickerText,
                System.currentTimeMillis());
        // The flags are assigned rather than OR-ed, so the notification is ongoing only and stays
        // until cancelNotify is called with the same id.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        //自定义Notification视图
        RemoteViews contentView = new RemoteViews(ApplicationBase.ctx.getPackageName(),
                R.layout.notification_progressbar);
        String title;
        title = "dorrerel.apk";

        contentView.setTextViewText(R.id.tv_title, title);
        // The bar's maximum is 100 and progress is shown as given, not clamped; for example,
        // progress 42 draws 42/100 and the text "42%".
        contentView.setProgressBar(R.id.pb_notifiy_progress, 100, progress, false);
        contentView.setTextViewText(R.id.tv_progress_text, progress + "%");

        mNotification.contentView = contentView;
        mNotificationManager.notify(notifyId, mNotification);
        return mNotification;
    }

    /**
     * 显示自定义布局的通知
     */
    public static Notification showNotify(int resIconId, int notifyId, String title,
                                          String contentStr, int miss, Intent clickToIntent, int defaults) {
        // Always uses ApplicationBase.ctx; the builder here is a local variable and does not touch
        // the shared static field.
        Context context = ApplicationBase.ctx;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                ApplicationBase.ctx).setSmallIcon(resIconId)
                .setTicker(title)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(
                        PendingIntent.getActivity(context, 0, clickToIntent,
                                0));
        RemoteViews contentView = new RemoteViews(
                ApplicationBase.ctx.getPackageName(),
                R.layout.notification_remote);
        contentView.setTextViewText(R.id.misscall_title, title);
        contentView.setTextViewText(R.id.misscall_context, contentStr);
        // Shows only the day of posting, formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        contentView.setTextViewText(R.id.tv_date, sdf.format(new Date()));
        // Hides the message view in the remote layout so only the title, context and date views
        // show.
        contentView.setViewVisibility(R.id.notification_message, View.GONE);
        Notification notification = builder.setContent(contentView).build();
        // Set after build, so the status-bar icon is ms_logo40 whatever resIconId was passed to
        // setSmallIcon.
        notification.icon = R.drawable.ms_logo40;
        mNotificationManager.notify(notifyId, notification);
        return notification;
    }


    /**
     * Builds but does not post: the caller must build the returned builder and call notify itself.
     * resIconId becomes the large icon, the small icon is fixed, and miss becomes the badge
     * number. The channel id is read from PushMessageReceiver.channelId.
     */
    public static NotificationCompat.Builder showNotifyCompat(int resIconId, int notifyId, String title, String contentStr, int miss, PendingIntent pendingIntent, int defaults) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ApplicationBase.ctx, PushMessageReceiver.channelId);
        mBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentStr);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.ctx.getResources(), resIconId));
        mBuilder.setContentInfo("");
        mBuilder.setNumber(miss);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        // Arguments are the light colour, then 200 ms on and 200 ms off.
        mBuilder.setLights(0xFF0000, 200, 200);
        categoryNotification(mBuilder);
        return mBuilder;
    }


    /**
     * Posts once and returns the builder for later progress updates. The defaults and icon at
     * 180-181 are set on the built Notification, not on the builder, so a notification rebuilt
     * from the returned builder won't carry them unless they are set again.
     */
    public static NotificationCompat.Builder showDownloadNotifyCompat(int notifyId, String title, String contentStr, int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ApplicationBase.ctx);
        mBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentStr);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.ctx.getResources(), R.drawable.ms_logo80));
        mBuilder.setContentInfo(progress + "%");
        mBuilder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(ApplicationBase.ctx, MainTabActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT: every other MainTabActivity intent in this
        // class that uses code 0 (startGirlOnline, startCallNotify) resolves to the same
        // PendingIntent, so the latest call's extras replace the earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(false);
        mBuilder.setLights(0xFF0000, 200, 200);
        NotificationManager mNotificationManager = (NotificationManager) ApplicationBase.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Replaces whatever defaults the builder produced with lights only, so this notification
        // makes no sound or vibration through defaults.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ms_logo40;
        mNotificationManager.notify(notifyId, notification);
        return mBuilder;
    }

    /**
     * 取消指定通知
     */
    public static void cancelNotify(int notifyId) {
        // Any exception, such as a null ApplicationBase.ctx, is only printed, so a failed cancel
        // leaves the notification shown without telling the caller.
        try {
            NotificationManager mNotificationManager = (NotificationManager) ApplicationBase.ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 呼叫通知
     */
    public static void callingNotification(int notifyId, String calltime, Bitmap imageBitmap,
                                           String userid) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(ApplicationBase.ctx);
        }
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle("正在嗨聊中..");
        builder.setTicker("正在嗨聊中..");
        builder.setContentText(calltime);
        // Falls back to a bundled drawable when no bitmap is given.
        builder.setLargeIcon((imageBitmap != null) ? imageBitmap : BitmapFactory
                .decodeResource(ApplicationBase.ctx.getResources(), R.drawable.rensavio_icon));
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        Intent notificationIntent = new Intent(ApplicationBase.ctx,
                NewChatActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent to
        // NewChatActivity gets this new "userid" extra.
        notificationIntent.putExtra("userid", userid);
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // Plain assignment discards every flag build() set, including the auto-cancel from 214, so
        // only the ongoing flag remains.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        NotificationManager notificationMng = getNotificationManager(ApplicationBase.ctx);
        // 发起通知
        notificationMng.notify(notifyId, notification);
    }

    /**
     * 启动通知
     *
     */
    public static void startOnline(int notifyId, String description, Bitmap imageBitmap) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(ApplicationBase.ctx);
        }
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle("果果提示您");
        builder.setContentText(description);
        builder.setTicker(description);
        builder.setLargeIcon((imageBitmap != null) ? imageBitmap : BitmapFactory
                .decodeResource(ApplicationBase.ctx.getResources(), R.drawable.rensavio_icon));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        Intent notificationIntent = new Intent(ApplicationBase.ctx, BoySearchingActivity.class);
        // NEW_TASK lets the activity start from the notification tap outside any existing task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.defaults = 0x12;
        // Unlike callingNotification, this ORs onto the flags from build(), so the builder's flags
        // are kept and auto-cancel and ongoing are both added.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        NotificationManager notificationMng = getNotificationManager(ApplicationBase.ctx);
        // 发起通知
        notificationMng.notify(notifyId, notification);
    }

    /**
     * 在线提示通知，点击进入主页面
     *
     */
    public static void startGirlOnline(int notifyId, String description, Bitmap imageBitmap) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(ApplicationBase.ctx);
        }
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle("果果提示您");
        builder.setContentText(description);
        builder.setTicker(description);
        builder.setLargeIcon((imageBitmap != null) ? imageBitmap : BitmapFactory
                .decodeResource(ApplicationBase.ctx.getResources(), R.drawable.rensavio_icon));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        // The same Intent target and request code as showDownloadNotifyCompat, so both post
        // through one shared PendingIntent.
        Intent notificationIntent = new Intent(ApplicationBase.ctx, MainTabActivity.class);
        notificationIntent.addFlags(0x30000000);
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.defaults = 0x12;
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        NotificationManager notificationMng = getNotificationManager(ApplicationBase.ctx);
        // 发起通知
        notificationMng.notify(notifyId, notification);
    }

    /**
     * 视频邀请通知
     */
    public static void startCallNotify(int notifyId, String description, Bitmap imageBitmap) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(ApplicationBase.ctx);
        }
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle("果果提示您");
        builder.setContentText(description);
        builder.setTicker(description);
        builder.setLargeIcon((imageBitmap != null) ? imageBitmap : BitmapFactory
                .decodeResource(ApplicationBase.ctx.getResources(), R.drawable.rensavio_icon));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        Intent notificationIntent;
        // Sets a static flag on NewChatActivity as soon as the notification is posted, before any
        // tap, and nothing here resets it.
        NewChatActivity.fromNotify = true;
        notificationIntent = new Intent(ApplicationBase.ctx, MainTabActivity.class);
        // FLAG_UPDATE_CURRENT writes this extra into the PendingIntent shared with the other
        // MainTabActivity intents at request code 0.
        notificationIntent.putExtra("girlActivity", true);
        notificationIntent.addFlags(0x30000000);
        notificationIntent.addFlags(0x30000000);
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.defaults = 0x12;
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        NotificationManager notificationMng = getNotificationManager(ApplicationBase.ctx);
        // 发起通知
        notificationMng.notify(notifyId, notification);
    }

    /**
     * 无网络通知
     */
    public static void startNoNetNotify(int notifyId, String description, Bitmap imageBitmap) {
        // Builds exactly what startOnline builds except for the text, and shares its
        // BoySearchingActivity PendingIntent at request code 0.
        if (builder == null) {
            builder = new NotificationCompat.Builder(ApplicationBase.ctx);
        }
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle("果果提示您");
        builder.setContentText(description);
        builder.setTicker(description);
        builder.setLargeIcon((imageBitmap != null) ? imageBitmap : BitmapFactory
                .decodeResource(ApplicationBase.ctx.getResources(), R.drawable.rensavio_icon));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        Intent notificationIntent = new Intent(ApplicationBase.ctx, BoySearchingActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.defaults = 0x12;
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        NotificationManager notificationMng = getNotificationManager(ApplicationBase.ctx);
        // 发起通知
        notificationMng.notify(notifyId, notification);
    }

    /**
     * 取消通知
     */
    public static void notificationCallCancel() {
        // Undoes notificationQ: removes the call notification, then releases the PendingIntent
        // that notificationQ stored in CallIntentManager and clears the floating call views.
        getNotificationManager(ApplicationBase.ctx).cancel(ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL);
        CallIntentManager.getInstance().release();
        MessageFloatingManager.getInstance().cleanAllCallView();
    }

    /**
     * 来电通知
     */
    public static void notificationQ(Context context, Intent intent, String title, String content, String channelId) {
        RensaVioLog.d(TAG, "RensaVio-notificationQ");
        // FLAG_ONE_SHOT lets the intent fire only once, and the fresh request code keeps an older
        // call's PendingIntent from being reused.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, requestCodeCounter.getAndIncrement(),
                intent, PendingIntent.FLAG_ONE_SHOT);
        // Kept so that notificationCallCancel can later release it.
        CallIntentManager.getInstance().setIntent(fullScreenPendingIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ms_logo40)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setContentIntent(fullScreenPendingIntent)
                .setChannelId(channelId)
                .setSound(Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/2131755031"))
                .setOngoing(true)
                .setAutoCancel(false);
        categoryNotification(builder);
        Notification notification = builder.build();
        // On SDK 30 and below, FLAG_INSISTENT repeats the sound until the notification is
        // cancelled or opened.
        if (Build.VERSION.SDK_INT <= 30) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        NotificationManager notificationManager = getNotificationManager(ApplicationBase.ctx);
        // The channel is set up after the notification is built but before it is posted. Android
        // keeps an existing channel's sound and vibration when createNotificationChannel is called
        // again, so these settings only take effect when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notificationManager) {
            notificationManager.deleteNotificationChannel(ID_CHANNEL_0X2);
            String channelName = "果果来电";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .build();
            notificationChannel.setSound(Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/2131755031"), audioAttributes);
            if (Build.VERSION.SDK_INT <= 30) {
                // The pattern alternates wait and vibrate times in milliseconds: wait 700, vibrate
                // 250, wait 700, vibrate 250.
                notificationChannel.setVibrationPattern(new long[]{700, 250, 700, 250});
            } else {
                // A single zero delay with no vibrate segment, so the channel has no vibration on
                // SDK above 30.
                notificationChannel.setVibrationPattern(new long[]{0});
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Skips posting when the stored setting is "1" (also the default when unset) and the user
        // setting exists with voice_video_notice 0. The channel and the CallIntentManager intent
        // are already set up by then. For example, if the setting is "0", the notification posts
        // whatever the user setting holds.
        if ("1".equals(SharePreferenceHelper.getInstance().getStringValue("common_key_show_voice_video_set", "1")) && (PushMessageReceiver.getInstance().getUserSet() != null && PushMessageReceiver.getInstance().getUserSet().voice_video_notice == 0)) {
            return;
        }

        // Outside the guarded O branch, the manager is checked for null again before posting.
        if ((null != notificationManager)) {
            notificationManager.notify(ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL, notification);
        }
    }

    /**
     * 获取本地消息通知渠道版本
     */
    public static String getCurrentLocalChannelIdVersion() {
        // Returns "1" when the version was never saved.
        return SharePreferenceHelper.getInstance().getStringValue("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", "1");
    }

    /**
     * 更新本地消息通知渠道版本
     */
    public static void updateCurrentLocalChannelIdVersion(String currentChannelVersion) {
        SharePreferenceHelper.getInstance().setValue("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", currentChannelVersion);
    }

    /**
     * 创建通知渠道
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName, int importantce) {
        // Does nothing below Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importantce);
            if (ID_CHANNEL_0X7.equals(channelId)) {
                // Passing null attributes to setSound leaves the platform defaults for how the
                // sound is played.
                Uri defaultSound = Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/raw/2131755023");
                notificationChannel.setSound(defaultSound, null);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 应用通知设置(适配8.0)
     */
    public static void openNotificationSetting(Context mContext) {
        // A null context falls back to ApplicationBase.ctx; no null check is made on that
        // fallback.
        if (mContext == null) {
            mContext = ApplicationBase.ctx;
        }
        Context context = mContext;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Intent intent = new Intent();
        try {
            // Picks a settings screen by SDK level: the notification settings action for Lollipop
            // and above, the app details screen for KitKat and ICS_MR1 up. Below ICS_MR1 the
            // Intent has no action, so startActivity throws and the catch branch runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //5.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // From Lollipop up to before O, the package and uid go in the "app_package" and
                // "app_uid" extras.
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            BuglyHelper.postCatchedException(new Exception("直接打开通知设置页面 异常:" + e.getMessage()));
            //跳转应用详情设置页面
            AppTool.getAppDetailSettingIntent(context);
        }
    }

    /**
     * 通知渠道设置(适配8.0)
     */
    public static void openNotificationChannel(Context context, String channelId) {
        Context mContext = context;
        NotificationManager notificationManager = NotifyUtil.getNotificationManager(context);
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // If the channel has not been created, nothing opens and the caller is not told.
        if (channel != null) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            mContext.startActivity(intent);
        }
    }

    /**
     * 检测通知渠道是否开启(适配8.0)
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        // Before O there are no channels, so this reports enabled. A channel that doesn't exist
        // also counts as enabled; only IMPORTANCE_NONE counts as disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager notificationManager = NotifyUtil.getNotificationManager(context);
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * 创建本地消息通知渠道
     */
    public static void createLocalNotificationChannel(Context context, String channelId, String channelIdVersion, String channelName, int importantce) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);
            // The real id is the base id, "_", then the version; for example, ID_LOCAL_CHANNEL_0X3
            // with version "2" gives "chat_local_0x3_2". The switch uses the base id, so an id
            // outside the four constants gets a channel with default sound and vibration.
            NotificationChannel notificationChannel = new NotificationChannel(channelId + "_" + channelIdVersion, channelName, importantce);
            switch (channelId) {
                case ID_LOCAL_CHANNEL_0X1://震动+声音+呼吸灯
                    Uri defaultSound = Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/raw/2131755026");
                    notificationChannel.setSound(defaultSound, null);
                    notificationChannel.enableVibration(true);
                    // Waits 100 ms, then vibrates for 500 ms.
                    notificationChannel.setVibrationPattern(new long[]{100, 500});
                    break;
                case ID_LOCAL_CHANNEL_0X2://声音+呼吸灯
                    defaultSound = Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/raw/2131755026");
                    notificationChannel.setSound(defaultSound, null);
                    notificationChannel.enableVibration(false);
                    break;
                case ID_LOCAL_CHANNEL_0X3://震动+呼吸灯
                    // A null Uri makes the channel silent.
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 500});
                    break;
                case ID_LOCAL_CHANNEL_0X4://呼吸灯
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    break;
            }

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 清空本地消息通知所有渠道(适配8.0)
     */
    public static void clearAllLocalNotificationChannel(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = mContext;
            NotificationManager notificationManager = NotifyUtil.getNotificationManager(context);
            List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
            if (channelList == null) {
                return;
            }
            for (NotificationChannel channel : channelList) {
                String channelId = StringUtils.getNotNullString(channel.getId());
                // Deletes every channel whose id starts with any of the four local prefixes,
                // whatever its version suffix; all other channels stay.
                if (channelId.startsWith(ID_LOCAL_CHANNEL_0X1) || channelId.startsWith(ID_LOCAL_CHANNEL_0X2) || channelId.startsWith(ID_LOCAL_CHANNEL_0X3) || channelId.startsWith(ID_LOCAL_CHANNEL_0X4)) {
                    notificationManager.deleteNotificationChannel(channelId);
                }

            }
        }
    }

    /**
     * 清空历史本地消息通知渠道(适配8.0)
     */
    public static void clearLastLocalNotificationChannel(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = mContext;
            NotificationManager notificationManager = NotifyUtil.getNotificationManager(context);
            List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
            if (channelList == null) {
                return;
            }
            for (NotificationChannel channel : channelList) {
                String channelId = StringUtils.getNotNullString(channel.getId());
                if (channelId.startsWith(ID_LOCAL_CHANNEL_0X1) || channelId.startsWith(ID_LOCAL_CHANNEL_0X2) || channelId.startsWith(ID_LOCAL_CHANNEL_0X3) || channelId.startsWith(ID_LOCAL_CHANNEL_0X4)) {
                    // Keeps only ids ending in "_v_0x_1"; for example,
                    // createLocalNotificationChannel with ID_LOCAL_CHANNEL_0X1 and version
                    // "_v_0x_1" gives "chat_local_0x1__v_0x_1", which survives, while any other
                    // version of a local channel is deleted.
                    if (!channelId.endsWith("_v_0x_1")) {
                        notificationManager.deleteNotificationChannel(channelId);
                    }
                }

            }
        }
    }

    /**
     * 检测本地消息通知是否开启
     */
    public static boolean checkLocalNotificationIsOpen() {
        // A missing preference counts as "1", so local notifications are on by default.
        String openedCustomNotification = SharePreferenceHelper.getInstance().getStringValue("common_KEY_CUSTOM_NOTIFICATION_OPEN", "1");
        if ("0".equals(openedCustomNotification)) {
            return false;
        }

        String rom = SystemTypeUtil.getSystem();
        // Reports closed for the two ROM types returned by SystemTypeUtil.getSystem(), even when
        // the preference is on.
        if ("sys_oppo".equals(rom) || "sys_miui".equals(rom)) {
            return false;
        }
        return true;
    }

    /**
     * 清除通知栏信息
     */
    public static void cancelAll() {
        // Clears every notification this app has posted, then resets the message data held by
        // MessageDataManager and PushMessageReceiver.
        getNotificationManager(ApplicationBase.ctx).cancelAll();
        MessageDataManager.getInstance().clean();
        PushMessageReceiver.getInstance().clearNotification();
        PushMessageReceiver.getInstance().clean();
    }

    /**
     * Used by showNotifyCompat and notificationQ. It sets the message category only when the
     * after-bean exists, its local-notification category flag is "1" and the SDK is Lollipop or
     * later; otherwise the builder is left unchanged.
     */
    public static void categoryNotification(NotificationCompat.Builder builder) {
        if (ApplicationBase.getAfterBean() != null &&
                "1".equals(ApplicationBase.getAfterBean().getCategory_local_notification()) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        }
    }
}
