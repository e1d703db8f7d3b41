/*
 * Builds and sends share requests to WeChat (web page, single image, mini program), QQ and Qzone,
 * opens those apps or the system share sheet, caches the server's share configuration and reports
 * finished shares back to the server. The WeChat entry points create an IWXAPI handle for the
 * given app id, register it, choose chat-session or timeline scene and hand off to a weixinShare
 * overload, which fills a WXMediaMessage and calls sendReq. Thumbnails given as URLs are fetched
 * by getBmp on a worker thread, because it does blocking network I/O. UpdateInvertMessage caches
 * the raw server response under the "shareInfo" preference and copies selected fields into
 * AppData; getShareInfo and the prize and invite getters re-parse that cached string, so they
 * return null, "" or an empty list until a fetch has succeeded. Mutable static state is shared
 * across calls: weixinOrWeixinFriend, share_from and BlogShareView.cur_blog_id, the last of which
 * the QQ listeners read and then clear.
 */
package com.obdario.more.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.primaryshare.Share2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分享的工具类
 */


public class ShareUtils {

    /**
     * Log tag, used by the debug log that uploadService writes for "story" shares.
     */
    private static final String TAG = "ShareUtils";

    /**
     * Public and process-wide, so the last entry point to run decides its value. The Bitmap and
     * String entry points, weixinShareImg and smallProgramShareItem set it before sending; the
     * int-image overloads of weixinShareByInvert4Item1 and weixinShareByInvert4Item2 leave it
     * unchanged.
     */
    public static int weixinOrWeixinFriend = 0;        //微信或者微信朋友圈分享（0：微信好友    1：微信朋友圈）
    /**
     * Side length in pixels of the square thumbnail built in wixinShareOnlyImage; non-square
     * images are stretched to fit, not cropped.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Read and reset to "" by the uploadService worker once the server has answered; the value
     * "story" triggers a one-time preference flag and event there.
     */
    public static String share_from = "";

    /**
     * 微信分享--唤醒态
     * @param context
     * @param url
     * @param title
     * @param body
     **/
    public static void weixinShareByInvert4Item1(Context context, int image_resource_id, String url, String title,
                                                 String title2, String body, String snsBody, String appid) {
        // Each call creates a fresh API handle and registers the app id on it, then passes it to
        // weixinShare, which uses it to send.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        // The client's reported support level is compared with a fixed threshold, but either
        // branch sends a chat-session share with the same arguments. An image id of 0 or less
        // falls back to the app icon, and an empty title or body is replaced by a fixed default
        // text.
        if (api.getWXAppSupportAPI() >= 553779201) {
            weixinShare(api, image_resource_id > 0 ? image_resource_id : R.drawable.rensavio_icon, url, StringUtil.stringEmpty(title) ? "Hi~~今天你约了吗？" : title, StringUtil.stringEmpty(body) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body, false);
        } else {

            weixinShare(api, image_resource_id > 0 ? image_resource_id : R.drawable.rensavio_icon, url, StringUtil.stringEmpty(title) ? "Hi~~今天你约了吗？" : title, StringUtil.stringEmpty(body) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body,false);
        }
    }

    /**
     * 微信分享--唤醒态--朋友圈
     * @param context
     * @param url
     * @param title
     * @param body
     */
    public static void weixinShareByInvert4Item2(Context context, int image_resource_id, String url, String title, String title2, String body, String snsBody, String appid) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        // A client at or above the threshold gets a timeline share built from title2 and snsBody;
        // an older client falls back to a chat-session share with title and body. No default texts
        // are applied here, and weixinShare's int overload substitutes only an empty title.
        if (api.getWXAppSupportAPI() >= 553779201) {
            weixinShare(api, image_resource_id > 0 ? image_resource_id : R.drawable.rensavio_icon, url, title2, snsBody, true);
        } else {

            weixinShare(api, image_resource_id > 0 ? image_resource_id : R.drawable.rensavio_icon, url, title, body, false);
        }
    }

    /**
     * 微信分享--唤醒态
     * @param context
     * @param url
     * @param title
     * @param body
     **/
    public static void weixinShareByInvert4Item1(Context context, Bitmap image_resource_id, String url, String title,
                                                 String title2, String body, String snsBody, String username, String appid) {
        // Marks the friend scene and sends a chat-session share with the caller's bitmap as
        // thumbnail, without any version check.
        weixinOrWeixinFriend = 0;        //微信好友
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        weixinShare(api, image_resource_id, url, title, body, false);
    }

    /**
     * 微信分享--唤醒态--朋友圈
     * @param context
     * @param url
     * @param title
     * @param body
     */
    public static void weixinShareByInvert4Item2(Context context, Bitmap image_resource_id, String url, String title, String title2, String body, String snsBody, String username, String appid) {
        // The field is set to 1 even when an older client takes the fallback at the else branch
        // and gets a chat-session share.
        weixinOrWeixinFriend = 1;        //微信朋友圈
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        if (api.getWXAppSupportAPI() >= 553779201) {
            weixinShare(api, image_resource_id, url, title2, snsBody, true);
        } else {
            weixinShare(api, image_resource_id, url, title, body, false);
        }
    }

    /**
     * 微信分享--唤醒态--朋友圈
     * @param context
     * @param url
     * @param title
     * @param body
     */
    public static void weixinShareByInvert4Item3(Context context, String image_resource_id, String url, String title, String title2, String body, String snsBody, String username, String appid) {
        // Same scene choice as the Bitmap variant, but the image is a URL, so weixinShare(String)
        // downloads it on a worker thread and this method returns before the request is sent.
        weixinOrWeixinFriend = 1;        //微信朋友圈
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        if (api.getWXAppSupportAPI() >= 553779201) {
            weixinShare(api, image_resource_id, url, title2, snsBody, true);
        } else {
            weixinShare(api, image_resource_id, url, title, body, false);
        }
    }

    /**
     * 微信分享--唤醒态--微信好友
     * @param context
     * @param url
     * @param title
     * @param body
     */
    public static void weixinShareByInvert4Item4(Context context, String image_resource_id, String url, String title, String title2, String body, String snsBody, String username, String appid) {
        // Chat-session share with a URL thumbnail; no version check, and title2 and snsBody are
        // not used.
        weixinOrWeixinFriend = 0;        //微信好友
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        weixinShare(api, image_resource_id, url, title, body, false);
    }

    /**
     * 微信分享
     * @param api
     * @param image
     * @param url
     * @param title
     * @param text
     * @param isTimeLine
     **/
    public static void weixinShare(final IWXAPI api, int image, final String url, final String title, final String text, final boolean isTimeLine) {
        // Every exception, including thumbnail conversion and sendReq failures, is swallowed here,
        // so a failed share gives the caller no signal.
        try {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            // Only the title gets a fallback, taken from a string resource; an empty description
            // is sent as is.
            msg.title = StringUtil.stringEmpty(title) ? Function.getResourcesString(R.string.weigxin_message_title) : title;
            msg.description = text;
            msg.thumbData = BitmapOperate.ImageToByteArray(image);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current millisecond count; the
            // client returns it in its response so the request can be matched.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (isTimeLine)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);

        } catch (Exception e) {

        }
    }

    /**
     * 分享单张图片
     * @param api
     * @param shareImage
     * @param isTimeLine
     */
    public static void wixinShareOnlyImage(final IWXAPI api, Bitmap bitmap, String shareImage, final boolean isTimeLine) {
        // A caller-supplied bitmap is sent at once on the calling thread; with a null bitmap the
        // image is downloaded from shareImage and sent later from the download callback.
        if (null != bitmap) {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The image object and the scaled thumbnail are built before recycle() because a
            // recycled bitmap cannot be read any more; the caller's bitmap is unusable after this
            // call.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            // The thumbnail is converted to the byte array the message carries, with the flag set
            // to true.
            msg.thumbData = BitmapOperate.ImageToByteArrayForWeiXin(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            if (isTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        } else {
            // The method returns before the download completes. If it fails, the callback is
            // empty, so nothing is sent and nobody is told.
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(shareImage, new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                    WXImageObject imgObj = new WXImageObject(resource);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                    // As in the direct branch, the downloaded bitmap is recycled only after the
                    // image object and the thumbnail have been made from it.
                    resource.recycle();
                    msg.thumbData = BitmapOperate.ImageToByteArrayForWeiXin(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    if (isTimeLine) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(req);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * 微信分享
     * @param api
     * @param bitmap
     * @param url
     * @param title
     * @param text
     * @param isTimeLine
     */
    public static void weixinShare(final IWXAPI api, Bitmap bitmap, final String url, final String title, final String text, final boolean isTimeLine) {
        // Unlike the int overload, both an empty title and an empty description get fixed
        // defaults; any exception is swallowed.
        try {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = (StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title);
            msg.description = (StringUtil.stringEmpty(text) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : text);
            // The caller's bitmap becomes the thumbnail through BitmapOperate, with the flag set
            // to true.
            msg.thumbData = BitmapOperate.ImageToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (isTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);

        } catch (Exception e) {

        }
    }

    /**
     * 小程序分享--唤醒态
     * @param context
     * @param url
     * @param title
     * @param body
     **/
    public static void smallProgramShareItem(Context context, String image_resource_id, String url, String title,
                                             String title2, String body, String snsBody, String username, String appid) {
        // Marks the friend scene and passes only title and body on; title2, snsBody and username
        // are not forwarded.
        weixinOrWeixinFriend = 0;        //微信好友
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                true);
        api.registerApp(appid);
        smallProgramShare(api, image_resource_id, url, title, body, false);
    }

    /**
     * 小程序分享
     * @param api
     * @param url
     * @param title
     * @param text
     * @param isTimeLine
     **/
    public static void smallProgramShare(final IWXAPI api, final String imageUrl, final String url, final String title, final String text, final boolean isTimeLine) {
        // Work moves to a new thread because getBmp opens a network stream, which Android refuses
        // on the main thread; sendReq is therefore called from this worker thread.
        new Thread(new Runnable() {

            public void run() {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // The old-client fallback is the webpageUrl set above, and the message opens this
                // fixed page path in the mini program.
                miniProgramObj.path = "/pages/media";            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title;                    // 小程序消息title
                msg.description = StringUtil.stringEmpty(text) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : text;               // 小程序消息desc
                // getBmp yields a 144-pixel square thumbnail, or the default logo when the URL is
                // empty or the download fails.
                msg.thumbData = BitmapOperate.ImageToByteArray(getBmp(imageUrl), true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // The scene is fixed to the chat session, whatever the caller passes for the
                // scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;  //会话
                api.sendReq(req);
            }
        }).start();


    }

    /**
     * @param context
     * @param appid     授权KEY
     * @param localpath 本地文件路径
     * @param bitmap    bitmap图
     * @param url       跳转的URL
     * @param isTimeLine
     **/
    public static void weixinShareImg(Context context, String appid, String localpath, Bitmap bitmap, String url, boolean isTimeLine) {
        // A new handle is created and registered per call; any exception in building or sending
        // the request is logged, not rethrown.
        try {
            weixinOrWeixinFriend = 0;        //微信好友
            IWXAPI api = WXAPIFactory.createWXAPI(context, appid,
                    true);
            api.registerApp(appid);
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXImageObject imgObj = new WXImageObject();
            // When localpath is empty, the image object is left without any image data.
            if (StringUtil.stringNotEmpty(localpath)) {
                imgObj.setImagePath(localpath);
            }

            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            // mediaObject is replaced by the image object, so the message carries the image, not
            // the webpage object it was constructed with.
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;

            if (isTimeLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        } catch (Exception e) {
            // Failures are logged under the "ShareLog" tag and the share is dropped.
            AppLogs.PrintLog("ShareLog", "error--" + e.getLocalizedMessage());
        }
    }

    /**
     * A null type gives only the millisecond count; otherwise the type is used as prefix, e.g.
     * "img" plus the millis. Two calls within the same millisecond produce the same id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享
     * @param api
     * @param imgurl
     * @param url
     * @param title
     * @param text
     * @param isTimeLine
     **/
    public static void weixinShare(final IWXAPI api, final String imgurl, final String url, final String title, final String text, final boolean isTimeLine) {

        // This try covers only creating and starting the thread; an exception thrown inside run()
        // ends that worker thread and is not caught here.
        try {
            new Thread() {

                public void run() {
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                    msg.title = (StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title);
                    msg.description = (StringUtil.stringEmpty(text) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : text);

                    // getBmp blocks on the download, which is why this whole body runs on the new
                    // thread; its result is always non-null only if decoding the default logo
                    // succeeds.
                    Bitmap bmp = getBmp(imgurl);
                    msg.setThumbImage(bmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    if (isTimeLine) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(req);
                }
            }.start();


        } catch (Exception e) {

        }
    }


    // 下载图片并裁成正方形缩略图，失败时用默认图标
    private static Bitmap getBmp(String imgurl) {
        Bitmap bmp;
        // An empty URL skips the network entirely and goes straight to the default logo.
        if (StringUtil.stringNotEmpty(imgurl)) {
            try {
                Bitmap bitmap;
                // try-with-resources closes the stream even when decoding throws; this is a
                // blocking network read and must stay off the main thread.
                try (InputStream in = new URL(imgurl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                Bitmap dstBmp = null;
                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // Landscape images are centre-cropped, e.g. 400x300 gives x = 200 - 150 = 50
                    // and a 300x300 square. Portrait images keep their top square, e.g. 300x400
                    // gives the 300x300 from (0,0).
                    if (width >= height) {
                        dstBmp = Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height);
                    } else {
                        dstBmp = Bitmap.createBitmap(bitmap, 0, 0, width, width);
                    }
                }

                // When decodeStream returned null, dstBmp is still null here, so
                // createScaledBitmap throws and the catch below substitutes the logo. Otherwise
                // the square is scaled to 144x144.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(dstBmp, 144, 144, true);
                bmp = thumbBmp;
            } catch (Exception e) {
                // Any failure, whether a bad URL, an I/O error or an undecodable image, ends in
                // the bundled default logo, loaded from the application context.
                Bitmap thumb = BitmapFactory.decodeResource(ApplicationBase.ctx.getResources(),
                        R.drawable.ms_share_default_logo);
                bmp = thumb;
            }
        } else {
            bmp = BitmapFactory.decodeResource(ApplicationBase.ctx.getResources(),
                    R.drawable.ms_share_default_logo);
        }

        return bmp;
    }

    /**
     * 更新数据
     **/
    public static boolean UpdateInvertMessage( ) {

        // Runs the request on the calling thread. Parsing starts only when the request succeeded
        // and the server answered with HTTP 200; any other outcome returns false.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getShareMessage();
        Gson gson = new Gson();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String resouceResult = requestCallBackInfo.ServerCallBackInfo;
            // An empty body returns false and leaves the previous cache untouched.
            if (StringUtil.stringEmpty(resouceResult)) {
                return false;
            }
            try {
                //json转换
                ParserBase baseEntityInfo = gson.fromJson(resouceResult, ParserBase.class);
                // A non-zero errno returns false before anything is cached.
                if (baseEntityInfo.getErrno() == 0) {

                    // The full raw response is cached before config is parsed; getShareInfo and
                    // the prize getters read this stored copy, not the parsed objects.
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("shareInfo", resouceResult);

                    JSONObject docsss = OperateJson.ReadJsonString(resouceResult, false);

                    if (docsss != null && docsss.has("config")) {

                        JSONObject config = null;
                        try {
                            config = docsss.optJSONObject("config");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (config != null) {
                            JSONObject share_packets = null;
                            try {
                                // The order matters for partial data. invite_code is stored first,
                                // then share_packets is captured, then share_url and share_dialog.
                                // With config {"share_packets":{...}} but no share_url, getString
                                // throws, so share_dialog is not updated, yet share_packets is
                                // already set and is still processed below.
                                if (config.has("invite_code")) {
                                    AppData.setStringData("invite_code", config.getString("invite_code"));
                                }

                                share_packets = config.optJSONObject("share_packets");
                                AppData.setStringData("share_url", config.getString("share_url"));
                                JSONObject share_dialog = config.optJSONObject("share_dialog");
                                // A missing share_dialog makes toString throw; the catch keeps the
                                // earlier stored values.
                                AppData.setStringData("share_dialog", share_dialog.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (share_packets != null) {
                                // The URL is stored only when non-empty, so an empty or absent
                                // value keeps the previously stored packets_url.
                                String url = share_packets.optString("url");    // 红包链接
                                if (StringUtil.stringNotEmpty(url)) {
                                    AppData.setStringData("packets_url", url);
                                }

                                String pic = share_packets.optString("pic");
                                if (StringUtil.stringNotEmpty(pic)) {

                                    AppData.setStringData("packets_pic_url", pic);
                                    String redpacket_pic = AppData.getStringData("packets_pic_down", "");

                                    // The broadcast with event_tag 100 is sent when the stored
                                    // "packets_pic_down" marker is empty or differs from the new
                                    // pic URL; an identical marker sends nothing.
                                    if (StringUtil.stringEmpty(redpacket_pic) || !redpacket_pic.equals(pic)) {
                                        Intent tempIntent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                                        tempIntent.putExtra("event_tag", 100);
                                        ApplicationBase.ctx.sendBroadcast(tempIntent);
                                    }
                                }
                            }

                        }
                    }

                    // Reads back the just-cached response. The app id of the first "weixin" entry
                    // is stored as wx_share_key. Once errno is 0, every path returns true, whether
                    // or not such an entry exists.
                    List<ShareEntity> entities = getShareInfo();
                    if (entities != null && entities.size()>0) {
                            for (int i = 0; i < entities.size( ); i++) {
                                ShareEntity entity  = entities.get(i);

                                if (entity != null && entity.getType().equals("weixin")) {
                                    AppData.setStringData("wx_share_key", entity.getAppid());
                                    return true;
                                }
                            }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (JsonSyntaxException e) {

                // Only a Gson syntax error is turned into false here.
                return false;
            }
        }
        return false;
    }

    /**
     * Returns {title, content} from config.share_reward in the cached response. Returns null when
     * the cache is empty, errno is missing or non-zero, config or share_reward is absent, or a
     * JSON error occurs.
     */
    public static String[] getOnetimePrizeContent() {
        String[] strings = new String[2];
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("shareInfo", "");
        if (!StringUtil.stringEmpty(shareInfo)) {
            JSONObject docsss = OperateJson.ReadJsonString(shareInfo, false);
            if (docsss != null && docsss.has("errno")) {

                try {
                    int errno = docsss.getInt("errno");
                    if (errno==0){
                        if (docsss.has("config")) {
                            JSONObject config = docsss.getJSONObject("config");
                            if (config != null && config.has("share_reward")) {
                                JSONObject share_reward = config.getJSONObject("share_reward");
                                if (share_reward != null && share_reward.has("content")) {
                                    strings[0] = share_reward.getString("title");
                                }
                                // content is read even when the check above failed, so a
                                // share_reward without "content" throws and the method returns
                                // null. A missing "title" also throws, so both keys are required;
                                // e.g. {"title":"a"} gives null.
                                strings[1] = share_reward.getString("content");
                                return strings;
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.PrintException(e);
                }

            }
        }
        return null;
    }

    /**
     * Returns {title, content} from config.register_reward, or null on any missing level. Both
     * keys are needed: with "content" but no "title", getString throws and the catch leads to
     * null.
     */
    public static String[] getRegPrizeContent() {
        String[] strings = new String[2];
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("shareInfo", "");
        if (!StringUtil.stringEmpty(shareInfo)) {
            JSONObject docsss = OperateJson.ReadJsonString(shareInfo, false);
            if (docsss != null && docsss.has("errno")) {

                try {
                    int errno = docsss.getInt("errno");
                    if (errno==0){
                        if (docsss.has("config")) {
                            JSONObject config = docsss.getJSONObject("config");
                            if (config != null && config.has("register_reward")) {
                                JSONObject  register_reward = config.getJSONObject("register_reward");
                                if (register_reward != null && register_reward.has("content")) {
                                    String content = register_reward.getString("content");
                                    String title = register_reward.getString("title");
                                    strings[0]=title;
                                    strings[1]=content;
                                    return strings;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.PrintException(e);
                }

            }
        }
        return null;
    }
    /**
     * Returns config.invite_url.content from the cache, or "" otherwise. invite_url must be a JSON
     * object; a plain string value makes getJSONObject throw, which also ends in "".
     */
    public static String  getInvite_urlContent() {
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("shareInfo", "");
        if (!StringUtil.stringEmpty(shareInfo)) {
            JSONObject docsss = OperateJson.ReadJsonString(shareInfo, false);
            if (docsss != null && docsss.has("errno")) {

                try {
                    int errno = docsss.getInt("errno");
                    if (errno==0){
                        if (docsss.has("config")) {
                            JSONObject config = docsss.getJSONObject("config");
                            if (config != null && config.has("invite_url")) {
                                JSONObject  invite_url = config.getJSONObject("invite_url");
                                if (invite_url != null && invite_url.has("content")) {
                                    return invite_url.getString("content");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.PrintException(e);
                }

            }
        }
        return "";
    }
    /**
     * Parses the cached "data" array into ShareEntity objects. Returns an empty list, not null,
     * when the cache is empty, errno is non-zero or unreadable, or parsing fails.
     */
    public static List<ShareEntity> getShareInfo(){
        List<ShareEntity> entities = new ArrayList<>();
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("shareInfo", "");
        if (StringUtil.stringEmpty(shareInfo)) {
            return  entities;
        }
        JSONObject docsss = OperateJson.ReadJsonString(shareInfo, false);
        // A response without an "errno" key is not rejected here, and parsing goes on to "data".
        if (docsss != null && docsss.has("errno")) {
            int errno = -1;
            try {
                errno = docsss.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (errno != 0) {
                return  entities;
            }
        }


        Gson gson = new Gson(); //Gson创建
            try {
                // If ReadJsonString returned null, this call throws and the catch below leaves the
                // empty list in place; the same happens when "data" is not an array.
                if (docsss.has("data")){
                    JSONArray jsonObject = (JSONArray)docsss.getJSONArray("data");

                    entities =gson.fromJson(jsonObject.toString(),new TypeToken<List<ShareEntity>>(){}.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        return  entities;
    }

    /**
     * 点击分享按钮 调起系统自带分享
     * @param activity
     * @param shareContentUri 分享图的URL
     * @param qrSharedImgContentUri 二维码的内容
     * @param imgLeft 二维码在分享图中的左边距离
     * @param imgTop 二维码在分享图中的顶部距离
     * @param codeWidth 二维码的宽度
     */
    public static void sharePrimary(final Activity activity, final String shareContentUri, final String qrSharedImgContentUri, final int imgLeft, final int imgTop, final int codeWidth) {
        // Loading is asynchronous, so this method returns at once; the share sheet opens only from
        // onLoadingComplete.
        ImageLoader.getInstance().loadImage(shareContentUri,UserConstant.Options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                //生成二维码
                Bitmap qr_code = QCBitmapUtil.create2DCoderBitmap(qrSharedImgContentUri, codeWidth, codeWidth);
                // The codeWidth-sized square QR code is drawn onto the loaded image at (imgLeft,
                // imgTop) in pixel coordinates of that image.
                Bitmap qr_shared = ImageUtils.mergeBitmap(bitmap, qr_code, imgLeft, imgTop);

                //保存二维码分享图道本地
                String imagePath = "ms_" + System.currentTimeMillis() + ".jpg";
                // The millisecond timestamp in the file name keeps repeated shares from
                // overwriting each other in FileManager.IMAGE_SAVES_PATH.
                String shareContentPath = FileManager.saveBitmapToLocal(FileManager.IMAGE_SAVES_PATH, imagePath, qr_shared);
                // The saved file path is turned into a content Uri, which is what the system share
                // sheet hands to the receiving app.
                Uri uri = ImageUtils.getImageContentUri(activity, shareContentPath);

                //调起系统分享
                Share2.Builder builder = new Share2.Builder(activity)
                        .setContentType("image/*")
                        .setShareFileUri(uri)
                        .setTitle("Share Image");
                builder.build()
                        .shareBySystem();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    /**
     * 分享到QQ
     * @param context
     * @param url
     * @param gotoUriImg
     * @param title
     * @param content
     */
    public static void shareToQQ(Context context, String url, String gotoUriImg, String title, String content) {
        // Image-and-text share to a QQ friend. Empty title and content get fixed defaults, and the
        // app name is a fixed literal here.
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", url);//完整的点击后的链接
        bundle.putString("title", StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title);//分享出去的标题
        bundle.putString("imageUrl", gotoUriImg);//分享出去显示的图片
        bundle.putString("summary",
                StringUtil.stringEmpty(content) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : content);
        bundle.putString("appName", "果果");//分享出去的应用名称
        Tencent mTencent = Tencent.createInstance(UserConstant.QQ_APPID, context);
        // context must be an Activity, or the cast throws ClassCastException. The outcome reaches
        // the shared qqIUiListener, which uploads "qq_friend" on success.
        mTencent.shareToQQ((Activity) context, bundle, qqIUiListener);
    }

    /**
     * 分享到QQ
     * @param context
     * @param url
     * @param gotoUriImg
     * @param title
     * @param content
     */
    public static void shareToQQWithLocalImg(Context context, String url, String gotoUriImg, String localImg, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", url);//完整的点击后的链接
        bundle.putString("title", StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title);//分享出去的标题
        bundle.putString("imageUrl", gotoUriImg);//分享出去显示的图片
        // Also passes a local image path next to the remote image URL; the rest of the bundle
        // matches shareToQQ.
        bundle.putString("imageLocalUrl", localImg);//分享出去显示的本地图片
        bundle.putString("summary",
                StringUtil.stringEmpty(content) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : content);
        bundle.putString("appName", "果果");//分享出去的应用名称
        Tencent mTencent = Tencent.createInstance(UserConstant.QQ_APPID, context);
        mTencent.shareToQQ((Activity) context, bundle, qqIUiListener);
    }

    // QQ分享回调
    public static IUiListener qqIUiListener = new IUiListener() {
        @Override
        public void onError(UiError e) {
            BoardCastManager.sendBoardCastStartLive();
            AppLogs.PrintRensavioLog("=====QQ分享====ShareUtils===e=" + e.errorMessage);
            BoardCastManager.sendBoardCastShowShareResult(1, 0);
        }

        @Override
        public void onCancel() {
            AppLogs.PrintRensavioLog("=====QQ分享===ShareUtils==取消=");
            BoardCastManager.sendBoardCastStartLive();
            BoardCastManager.sendBoardCastShowShareResult(1, 0);
        }

        @Override
        public void onComplete(Object arg0) {
            AppLogs.PrintRensavioLog("=====QQ分享===ShareUtils==成功=");
            // The current blog id is passed by value to the upload thread and then cleared, so the
            // next share starts without a stale id.
            uploadService("qq_friend", BlogShareView.cur_blog_id);
            BlogShareView.cur_blog_id = "";
            BoardCastManager.sendBoardCastStartLive();
            BoardCastManager.sendBoardCastShowShareResult(1, 1);
        }
    };

    // QQ空间分享回调
    public static IUiListener qqZoneIUiListener = new IUiListener() {
        @Override
        public void onError(UiError e) {
            BoardCastManager.sendBoardCastStartLive();
            AppLogs.PrintRensavioLog("=====QQ空间分享====e=" + e.errorMessage);
            BoardCastManager.sendBoardCastShowShareResult(1, 0);
        }

        @Override
        public void onCancel() {
            AppLogs.PrintRensavioLog("=====QQ空间分享===ShareUtils==取消=");
            BoardCastManager.sendBoardCastStartLive();
            BoardCastManager.sendBoardCastShowShareResult(1, 0);
        }

        @Override
        public void onComplete(Object arg0) {
            AppLogs.PrintRensavioLog("=====QQ空间分享===ShareUtils==成功=");
            uploadService("qzone", BlogShareView.cur_blog_id);
            BlogShareView.cur_blog_id = "";
            BoardCastManager.sendBoardCastStartLive();
            BoardCastManager.sendBoardCastShowShareResult(1, 1);
        }
    };

    /**
     * 分享到QQ空间
     * @param context
     * @param url
     * @param gotoUriImg
     * @param title
     * @param content
     */
    public static void shareToQZone(Context context, String url, String gotoUriImg, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);// 类型。图文分享
        bundle.putString("title", StringUtil.stringEmpty(title) ? "如此之快你敢试吗？" : title);//分享出去的标题
        bundle.putString("summary", StringUtil.stringEmpty(content) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : content);//分享出去的描述
        bundle.putString("targetUrl", url); // 跳转URL
        ArrayList<String> imgs = new ArrayList();
        imgs.add(gotoUriImg);
        // Qzone expects the image as a string list, so the single URL is wrapped in one.
        bundle.putStringArrayList("imageUrl", imgs);//图片路径
        // The app name comes from the string resource, whereas the QQ friend shares use a fixed
        // literal.
        bundle.putString("appName", context.getString(R.string.app_name));//分享出去的应用名字

        Tencent mTencent = Tencent.createInstance(UserConstant.QQ_APPID, context);
        mTencent.shareToQzone((Activity)context,bundle, qqZoneIUiListener);
    }

    /**
     * 分享图片到qq空间
     * @param context
     * @param path
     */
    public static void shareToQZoneImg(Context context, String path) {
        Bundle params = new Bundle();
        // Type 3 is an image-only publish; its listener ignores every outcome, so no upload,
        // blog-id reset or result broadcast follows.
        params.putInt("req_type", 3);// 设置分享类型
        ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        params.putStringArrayList("imageUrl", list);

        Tencent mTencent = Tencent.createInstance(UserConstant.QQ_APPID, context);
        mTencent.publishToQzone((Activity) context,params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 图片分享到QQ朋友
     * @param context
     * @param imgPath
     */
    public static void shareToQQByImg(Context context, String imgPath) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imgPath);// sdcard上的图片文件路径
        params.putInt("req_type", 5); //  纯图片分享
        Tencent tencent1 = Tencent.createInstance(UserConstant.QQ_APPID, context);
        // Uses the shared QQ listener, so a completed image share is uploaded as "qq_friend" with
        // the current blog id.
        tencent1.shareToQQ((Activity) context, params, qqIUiListener);
    }

    /**
     * 上传数据
     * @param type  分享类型
     */
    public static void uploadService(final String type, final String blogid) {
        // The request runs on a new thread; nothing happens when it returns null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpNet.RequestCallBackInfo reslut = HttpInterfaceUri.uploadServerShare(type, blogid);
                if (reslut != null) {
                    // Any non-null response clears the stored room and blog ids, before errno is
                    // checked.
                    AppData.setStringData("share_roomid", "", "share_blogid", "");
                    // share_from is taken and reset at once, so a later share cannot inherit it.
                    String fromCode = ShareUtils.share_from;
                    ShareUtils.share_from = "";
                    try {
                        JSONObject json = OperateJson.ReadJsonString(reslut.ServerCallBackInfo, true);
                        if (json != null && json != null && json.has("errno")) {
                            int errno = json.optInt("errno");
                            //返回0时才刷新
                            if (errno == 0) {
                                // For "story" shares, the "common_key_love_story_share" flag is
                                // set to "1" and EVENT_CODE_0054 is posted only the first time;
                                // later shares find "1" and skip both.
                                if ("story".equals(fromCode)) {
                                    String loveStoryShare = SharePreferenceHelper.getInstance().getStringValue("common_key_love_story_share", "0");
                                    RensaVioLog.d(TAG, "CODE==loveStoryShare==" + loveStoryShare);
                                    if (!"1".equals(loveStoryShare)) {
                                        SharePreferenceHelper.getInstance().setValue("common_key_love_story_share", "1");
                                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0054", null));
                                    }
                                }
                                // The invite-refresh broadcast goes out only when errno is 0; a
                                // parse error is swallowed silently.
                                Intent intent = new Intent(BoardCastContacts.ACTION_SHARE_RESULT_INVITE_REFRESH_NOTICE);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // Posted on the calling thread right after the upload thread starts, so it fires before
        // the upload finishes and whatever its result.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0056",null));

    }

    public static String setShareType(int type , String shareurl){
        if (StringUtil.stringNotEmpty(shareurl)) {
            // Any occurrence of "type" anywhere in the URL, even in the path, skips the append;
            // empty or null input is returned as is.
            if (shareurl.indexOf("type") == -1) {
                if (shareurl.indexOf("?") == -1){
                    if (type == 1) {
                        shareurl = shareurl + "?type=wx_friend";
                    } else if (type == 2) {
                        shareurl = shareurl + "?type=wx_pyq";
                    } else if (type == 3) {
                        shareurl = shareurl + "?type=qzone";
                    } else if (type == 4) {
                        shareurl = shareurl + "?type=qq_friend";
                    }

                }else{
                    if (type == 1) {
                        shareurl = shareurl + "&type=wx_friend";
                    } else if (type == 2) {
                        shareurl = shareurl + "&type=wx_pyq";
                    } else if (type == 3) {
                        shareurl = shareurl + "&type=qzone";
                    } else if (type == 4) {
                        shareurl = shareurl + "&type=qq_friend";
                    }

                }
            }
        }

        return shareurl;
    }

    /**
     * 打开微信
     */
    public static void getWechatApi( ) {
        try {
            // Starts the WeChat launcher activity by explicit component name.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            ApplicationBase.ctx.startActivity(intent);
        }catch (Exception e){
            // startActivity throws when WeChat is not installed, and the user gets this toast
            // instead.
            ToastUtil.showToast("未安装微信，请安装后重试。");
        }
    }

    /**
     * 打开QQ
     */
    public static void getQQApi( ) {
        try {
            PackageManager packageManager = ApplicationBase.ctx.getPackageManager();
            // Returns null when QQ is not installed; addFlags then throws, and the catch shows the
            // toast.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(intent);
        }catch (Exception e){
            ToastUtil.showToast("未安装QQ，请安装后重试。");
        }
    }

    /**
     * 打开微博
     */
    public static void getWeiboApi( ) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Opens whatever app handles the sinaweibo scheme. With no handler, startActivity
            // throws and the toast is shown.
            intent.setData(Uri.parse("sinaweibo://splash"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("未安装微博，请安装后重试。");
        }
    }

}
