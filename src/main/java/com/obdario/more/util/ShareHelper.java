/*
 * Downloads an image, a list of images or a video, optionally adds a watermark, a QR code or an
 * invite code, saves the result to the device album and then offers to continue sharing to WeChat,
 * WeChat Moments, QQ, QQ Zone or Weibo. A caller first fills the fields (activity, image URL,
 * pictures or video URL, share type, fromPage, config) and then calls watermark(). The
 * WatermarkAsyncTask gets this helper as its callback, and doAfterAscTask stores the returned
 * WatermarkBean and picks the image, picture-list or video path by fromPage. Images flow through
 * FileDownloader into saveBitmapAsyn or savePicturesBitmapAsyn. Videos flow through
 * CommonUtils.addWatermark and messages to MyHandler, which share progressDialog and
 * progressFileDownloadMax to drive the progress ring.
 */
package com.obdario.more.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.ProgressDialog;
import com.obdario.common.dialog.ShareImageVideoDialog;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.util.SaveUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.DynamicListFragmentNew;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.more.asynctask.WatermarkAsyncTask;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.promote.bean.PromoteBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 分享工具类
 */

public class ShareHelper implements IAscNewTaskCallBack {

    /**
     * goApi compares share_type with the literal "1", which matches this value; only then is the
     * saved image itself handed to WeChat or QQ.
     */
    public static final String TYPE_IMAGE = "1";//分享为图片

    public static final String TAG = "ShareHelper";
    /**
     * These codes are matched in both goApi and showShareDialog; any other shareType value passes
     * through both switches, so no platform call is made and the dialog keeps its generic text.
     */
    public static final int SHARETYPE_WX = 0X0001;// 分享到微信好友
    public static final int SHARETYPE_QQ = 0X0002;// 分享到QQ好友
    public static final int SHARETYPE_WB = 0X0003;// 分享到微博
    public static final int SHARETYPE_WX_PYQ = 0X0004;// 分享到微信朋友圈
    public static final int SHARETYPE_QQ_ZONE = 0X0005;// 分享到QQ空间
    /**
     * When fromPage equals FROMPAGE_WEB, curActivity stays open after the platform call or a
     * cancel; every other fromPage value finishes it.
     */
    public static final String FROMPAGE_WEB = "web";
    /**
     * With this fromPage, doAfterAscTask saves the image and saveBitmapAsyn shows a toast instead
     * of the share dialog.
     */
    public static final String FROMPAGE_SAVE_IMAGE = "save_image";
    /**
     * With this fromPage, doAfterAscTask downloads the video and MyHandler shows a toast instead
     * of the share dialog on success.
     */
    public static final String FROMPAGE_SAVE_VIDEO = "save_video";
    public static final String SAVE_SUCC = "保存成功！";
    public static final String SAVE_FAILUER = "保存失败！";
    /**
     * Holds either the class name of the calling screen or one of the FROMPAGE_ constants; null or
     * an unknown value makes doAfterAscTask store the bean and start nothing.
     */
    private String fromPage;

    /**
     * Replaced on each showDialog call that gets past its checks, so hideDialog only dismisses the
     * most recently created dialog.
     */
    ProgressDialog progressDialog;
    private Activity curActivity;
    private List<BlogImageEntity> pictures;
    private String appId;
    private String share_type;
    private String video_url;
    private String touserid;
    private String imageUrl;
    /**
     * Kept non-null by setTips and used as the dialog description when the watermark bean has no
     * tips.
     */
    private String tips = "";
    private PromoteBean.ShareCfg shareCfg;
    private int shareType;
    //由于文件下载和添加水印一共进度都是100%，所以需要分段
    private int progressFileDownloadMax = 80;
    /**
     * Null until doAfterAscTask stores the bean; saveImage dereferences it, so every handleBitmap
     * 0 image path needs it set first.
     */
    WatermarkAsyncTask.WatermarkBean watermarkBean;

    public void setShareCfg(PromoteBean.ShareCfg shareCfg) {
        this.shareCfg = shareCfg;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        // Null and empty input are both stored as "", so getTips never returns null.
        if (TextUtils.isEmpty(tips)) {
            tips = "";
        }
        this.tips = tips;
    }

    public List<BlogImageEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<BlogImageEntity> pictures) {
        this.pictures = pictures;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = curActivity;
    }

    public void showDialog(long period) {
        // With no activity or a finishing one no dialog is created, and progressDialog keeps any
        // earlier instance.
        if (curActivity == null) return;
        if (curActivity.isFinishing()) return;
        progressDialog = new ProgressDialog(curActivity);
        // The period is passed through to the dialog; the video download callbacks draw real
        // progress only while getPeriod() is 0 or less, so the video paths pass 0 and the image
        // paths pass a positive period.
        progressDialog.show(period);
    }

    public void hideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void watermark(String userid, String type) {
        // Entry point of every share or save flow: the async task reports back to this helper, and
        // doAfterAscTask continues from there.
        new WatermarkAsyncTask(this).execute(new String[]{userid, type});
    }

    /**
     * 分享当前图片
     *
     * @param handleBitmap 处理Bitmap类型，0：添加水印后保存，1：合成二维码和邀请码后保存
     */
    public void shareImage(final int handleBitmap) {
        // Without storage write permission the permission screen is opened and nothing else
        // happens, so the caller has to start again after the grant.
        if (!PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            AppLogs.PrintLog(TAG, "imageUrl==" + imageUrl);
            showDialog(70);
            if (handleBitmap == 0 && imageUrl.startsWith("file://")) {//如果是需要处理Bitmap，且是本地图片，就不需要再下载了
                new saveBitmapAsyn(handleBitmap).execute(new String[]{imageUrl.replaceFirst("file://", "/")});
            } else {
                //如果是网络图片，就先下载
                String savePath = getSavePath(handleBitmap);
                FileDownloader fd = new FileDownloader(imageUrl, new DownloaderCallback() {
                    @Override
                    public void downloading(int progress) {

                    }

                    @Override
                    public void downloadFailed(int errorCode) {
                        // A failed download only hides the dialog and shows no message.
                        hideDialog();
                    }

                    @Override
                    public void downloadComplete(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // data is the path of the downloaded file, which saveBitmapAsyn
                            // decodes, processes and saves.
                            new saveBitmapAsyn(handleBitmap).execute(new String[]{data});
                        } else {
                            ToastUtil.showToast("分享失败");
                            hideDialog();
                        }
                    }
                }, true);
                fd.setSavePath(savePath);
                //下载图片
                fd.downFile();
            }
        } else {
            ToastUtil.showToast("分享失败");
        }
    }

    public void downloadAndSaveImage(final int handleBitmap) {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("file://")) {
            showDialog(70);
            String savePath = getSavePath(handleBitmap);
            FileDownloader fd = new FileDownloader(imageUrl, new DownloaderCallback() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadFailed(int errorCode) {
                    hideDialog();
                }

                @Override
                public void downloadComplete(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        new saveBitmapAsyn(handleBitmap).execute(new String[]{data});
                    } else {
                        ToastUtil.showToast(SAVE_FAILUER);
                        hideDialog();
                    }
                }
            }, true);
            fd.setSavePath(savePath);
            //下载图片
            fd.downFile();
        } else if (imageUrl != null && imageUrl.contains("file://")) {
            String path = imageUrl.replace("file://", "");
            if (!TextUtils.isEmpty(path)) {
                new saveBitmapAsyn(handleBitmap).execute(new String[]{path});
            } else {
                ToastUtil.showToast(SAVE_FAILUER);
                hideDialog();
            }
        } else {
            // Reached for a null or empty imageUrl; only the failure toast is shown.
            ToastUtil.showToast(SAVE_FAILUER);
        }
    }

    /**
     * 将多张图片保存到相册
     */
    public void sharePictures() {
        // Starts a chain at index 0 with watermarking: each finished picture triggers savePicture
        // for the next index until the index passes the list end.
        showDialog(70);
        savePicture(0, 0);
    }

    /**
     * With handleBitmap 0 the download is a temp copy: a watermarked copy is written to
     * SYS_VIDEO_PATH and the temp file is deleted. Otherwise the download itself is the kept file.
     * Names are "obdario_<millis>.jpg", so two calls in the same millisecond get the same path.
     */
    public static String getSavePath(int handleBitmap) {
        //需要处理，且是从URL地址的图片，先保存到临时文件夹
        if (handleBitmap == 0) {
            return FileManager.TEMP_PATH + "/obdario_" + System.currentTimeMillis() + ".jpg";
        } else {
            return (FileManager.SYS_VIDEO_PATH + "/obdario_" + System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Same naming rule as getSavePath without the prefix: 0 gives a temp file that is deleted
     * after watermarking, any other value gives the final album directory.
     */
    public static String getSaveVideo(int handleBitmap) {
        if (handleBitmap==0){
            return FileManager.TEMP_PATH + "/" + System.currentTimeMillis() + ".mp4";
        } else {
            return FileManager.SYS_VIDEO_PATH + "/" + System.currentTimeMillis() + ".mp4";
        }

    }

    public void savePicture(final int i, final int handleBitmap) {
        AppLogs.PrintLog("Ryan", "i==" + i);
        // End of the chain: with 3 pictures, the calls for indexes 0 to 2 save images and the call
        // for index 3 lands here and opens the share dialog with an empty path. An empty or null
        // list reaches the dialog without saving anything.
        if (pictures == null || pictures.size() <= i) {
            hideDialog();
            showShareDialog("");
            return;
        }
        final BlogImageEntity entity = pictures.get(i);
        // A null entry or an empty large-image URL aborts the whole chain, so later pictures are
        // not saved.
        if (entity == null || TextUtils.isEmpty(entity.getLarge())) {
            ToastUtil.showToast("分享失败");
            hideDialog();
            return;
        }
        AppLogs.PrintLog(TAG, "entity.getLarge()==" + entity.getLarge());
        String savePath = getSavePath(handleBitmap);
        // The download callback feeds savePicturesBitmapAsyn, which carries the index so the chain
        // can advance.
        FileDownloader fd = new FileDownloader(entity.getLarge(), new DownloaderCallback() {
            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadFailed(int errorCode) {
                hideDialog();
            }

            @Override
            public void downloadComplete(String data) {
                if (!TextUtils.isEmpty(data)) {
                    new savePicturesBitmapAsyn(i, handleBitmap).execute(new String[]{data});
                } else {
                    ToastUtil.showToast("分享失败");
                    hideDialog();
                }
            }
        }, true);
        fd.setSavePath(savePath);
        //下载图片
        fd.downFile();
    }

    public void shareVideo() {
        // An empty video URL returns silently, with no dialog and no toast.
        if (TextUtils.isEmpty(video_url)) return;
        showDialog(0);
        //下载视频
        FileDownloader fd = new FileDownloader(video_url, new DownloaderCallback() {
            @Override
            public void downloading(int progress) {
                AppLogs.PrintLog(TAG,"progress=="+progress);
                // Real download progress is drawn only for a 0 period and only below
                // progressFileDownloadMax (80 by default); the remainder is left for the watermark
                // ticks.
                if (curActivity!=null&&progressDialog!=null&&progressDialog.getCircleProgress()!=null){
                    //获取当前展示时长，只有时间为0的时候才显示到进度动画上
                    if (progressDialog.getPeriod() <= 0 && progress < progressFileDownloadMax){
                        progressDialog.getCircleProgress().setValue(progress);
                    }
                }
            }

            @Override
            public void downloadFailed(int errorCode) {
                ToastUtil.showToast(SAVE_FAILUER);
                hideDialog();
            }

            @Override
            public void downloadComplete(final String videoPath) {
                AppLogs.PrintLog(TAG, "视频文件已经下载完成 downloadComplete==" + videoPath + "，准备添加水印");
                // CLIP_PROGRESS starts the one-second ticking loop in MyHandler that advances the
                // ring while the watermark is added.
                Message message = mHandler.obtainMessage();
                message.what = MyHandler.CLIP_PROGRESS;
                mHandler.sendMessage(message);
                try {
                    // Both outcomes delete the downloaded original and pass the listener's
                    // getOutputPath() to MyHandler, which saves that output to the album on
                    // success.
                    CommonUtils.addWatermark(videoPath, watermarkBean, new MyOnVideoCutFinishListener() {
                        @Override
                        public void onFinish(boolean success) {
                            super.onFinish(success);
                            if (!success) {
                                FileManager.getInstance().deleteFile(videoPath);
                                Message message = mHandler.obtainMessage();
                                message.what = MyHandler.CLIP_FAILED;
                                message.obj=getOutputPath();
                                mHandler.sendMessage(message);
                            } else {
                                AppLogs.PrintLog(TAG, "水印添加完成");
                                FileManager.getInstance().deleteFile(videoPath);
                                Message message = mHandler.obtainMessage();
                                message.what = MyHandler.CLIP_SUCCESS;
                                message.obj=getOutputPath();
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // onError sends no handler message here, so the dialog and the ticking
                            // are left as they are.
                            super.onError(error);
                        }
                    });
                } catch (IOException e) {
                    // If the watermark call throws, the downloaded, unwatermarked video is
                    // announced to the media scanner and the share dialog opens anyway.
                    hideDialog();
                    ApplicationBase.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                    showShareDialog("");
                }
            }
        }, true);
        // The download always goes straight into SYS_VIDEO_PATH whether or not a watermark
        // follows.
        String savePath = FileManager.SYS_VIDEO_PATH + "/" + System.currentTimeMillis() + ".mp4";
        fd.setSavePath(savePath);
        fd.downFile();
    }

    public void downloadAndSaveVideo() {
        if (TextUtils.isEmpty(video_url)) return;
        showDialog(0);
        // A watermark is applied only when the bean exists and has an invite code; that choice
        // also sends the download to the temp folder, since the watermarked copy replaces it.
        boolean handleWatermark = watermarkBean != null && !TextUtils.isEmpty(watermarkBean.getInvite_code());
        //下载视频
        String savePath = getSaveVideo(handleWatermark?0:1);
        FileDownloader fd = new FileDownloader(video_url, new DownloaderCallback() {
            @Override
            public void downloading(int progress) {
                AppLogs.PrintLog(TAG,"progress=="+progress);
                if (curActivity==null|| progressDialog==null)return;
                if (progressDialog.getCircleProgress()==null)return;

                //获取当前展示时长，只有时间为0的时候才显示到进度动画上
                if (progressDialog.getPeriod()<= 0 && progress < progressFileDownloadMax){
                    progressDialog.getCircleProgress().setValue(progress);
                }
            }

            @Override
            public void downloadFailed(int errorCode) {
                ToastUtil.showToast(SAVE_FAILUER);
                hideDialog();
            }

            @Override
            public void downloadComplete(final String videoPath) {
                AppLogs.PrintLog(TAG, "视频文件已经下载完成 downloadComplete==" + videoPath + "，准备添加水印");
                //没有水印，直接通知相册刷新
                if (watermarkBean==null||TextUtils.isEmpty(watermarkBean.getInvite_code())) {
                    hideDialog();
                    ApplicationBase.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                    ToastUtil.showToast("保存成功！");
                    return;
                }

                //有水印才更新进度和添加水印
                Message message = mHandler.obtainMessage();
                message.what = MyHandler.CLIP_PROGRESS;
                mHandler.sendMessage(message);
                try {
                    CommonUtils.addWatermark(videoPath, watermarkBean, new MyOnVideoCutFinishListener() {
                        @Override
                        public void onFinish(boolean success) {
                            super.onFinish(success);
                            if (!success) {
                                FileManager.getInstance().deleteFile(videoPath);
                                Message message = mHandler.obtainMessage();
                                message.what = MyHandler.CLIP_FAILED;
                                message.obj=getOutputPath();
                                mHandler.sendMessage(message);
                            } else {
                                AppLogs.PrintLog(TAG, "水印添加完成");
                                FileManager.getInstance().deleteFile(videoPath);
                                Message message = mHandler.obtainMessage();
                                message.what = MyHandler.CLIP_SUCCESS;
                                message.obj=getOutputPath();
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                        }
                    });
                } catch (IOException e) {
                    // Unlike shareVideo, a thrown watermark call here deletes the download and
                    // reports failure.
                    hideDialog();
                    ToastUtil.showToast(SAVE_FAILUER);
                    FileManager.getInstance().deleteFile(videoPath);
                }
            }
        }, true);

        fd.setSavePath(savePath);
        fd.downFile();
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Results other than a WatermarkBean are ignored; a stored bean stays available to later calls
     * on this helper.
     */
    @Override
    public void doAfterAscTask(BaseBean baseEntity) {
        if (baseEntity instanceof WatermarkAsyncTask.WatermarkBean) {
            watermarkBean = (WatermarkAsyncTask.WatermarkBean) baseEntity;
            // Photo and big-image screens watermark one image; the player screen shares its video;
            // the four blog screens go through share(); the two save constants only save, with no
            // share dialog.
            if (PhotosActivity.class.getName().equals(getFromPage())) {
                shareImage(0);
            } else if (PLVideoTextureViewActivity.class.getName().equals(getFromPage())) {
                shareVideo();
            } else if (MyBlogActivity.class.getName().equals(getFromPage())) {
                share();
            } else if (MyRelativeBlogActivity.class.getName().equals(getFromPage())) {
                share();
            } else if (DynamicListFragmentNew.class.getName().equals(getFromPage())) {
                share();
            } else if (Multipic_LookBigImage.class.getName().equals(getFromPage())) {
                shareImage(0);
            } else if (Dynamic_Details_Activity.class.getName().equals(getFromPage())) {
                share();
            } else if (FROMPAGE_SAVE_IMAGE.equals(getFromPage())) {
                downloadAndSaveImage(0);
            } else if (FROMPAGE_SAVE_VIDEO.equals(getFromPage())) {
                downloadAndSaveVideo();
            }
        }
    }

    private void share() {
        // A non-empty video URL takes priority over the picture list.
        if (!TextUtils.isEmpty(video_url)) {
            shareVideo();
        } else {
            sharePictures();
        }
    }

    /**
     * 分享图片跳转到对应平台
     */
    private void goApi(String path) {

        // The path is empty when the dialog came from the video or picture-list flows, so those
        // always take the else branches even when share_type is "1". Weibo ignores the path in
        // every case.
        switch (shareType) {
            case SHARETYPE_WX:
                if (("1").equals(share_type) && StringUtils.isNotEmpty(path)) {
                    // A WeChat API object is created and registered with appId on each call, so
                    // setAppId must have been called before.
                    IWXAPI wechatApi = WXAPIFactory.createWXAPI(curActivity, appId, true);
                    wechatApi.registerApp(appId);
                    ShareUtils.wixinShareOnlyImage(wechatApi, BitmapOperate.GetBitmap(path), "", false);
                } else {
                    ShareUtils.getWechatApi();
                }
                break;
            case SHARETYPE_QQ:

                if (("1").equals(share_type) && StringUtils.isNotEmpty(path)) {
                    ShareUtils.shareToQQByImg(curActivity, path);
                } else {
                    ShareUtils.getQQApi();
                }
                break;
            case SHARETYPE_WB:
                ShareUtils.getWeiboApi();
                break;
            case SHARETYPE_WX_PYQ:
                if (("1").equals(share_type) && StringUtils.isNotEmpty(path)) {
                    IWXAPI wechatApi = WXAPIFactory.createWXAPI(curActivity, appId, true);
                    wechatApi.registerApp(appId);
                    ShareUtils.wixinShareOnlyImage(wechatApi, BitmapOperate.GetBitmap(path), "", true);
                } else {
                    ShareUtils.getWechatApi();
                }
                break;
            case SHARETYPE_QQ_ZONE:
                if (("1").equals(share_type) && StringUtils.isNotEmpty(path)) {
                    ShareUtils.shareToQZoneImg(curActivity, path);
                } else {
                    ShareUtils.getQQApi();
                }
                break;
        }

        // Runs after every platform branch, including an unknown shareType.
        if (curActivity != null && !FROMPAGE_WEB.equals(getFromPage())) {
            curActivity.finish();
        }
    }

    private void deleteFile(String path) {
        File file = new File(path);
        // A missing file is skipped, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

    private String saveImage(Bitmap bmp) {
        // Draws the bean's invite code and watermark onto the bitmap, then writes it to
        // SYS_VIDEO_PATH as "obdario_<millis>.jpg"; callers treat an empty returned path as
        // failure.
        Bitmap waterMaskBitmap = CommonUtils.handleWaterMaskBitmap(watermarkBean.getInvite_code(), bmp, watermarkBean.getWatermark());
        return FileManager.saveBitmapToLocalNoQuality(FileManager.SYS_VIDEO_PATH + "/", "obdario_" + System.currentTimeMillis() + ".jpg", waterMaskBitmap);
    }

    /**
     * Only one directory level is created under the root dir. The target path is returned, or ""
     * when writing fails.
     */
    private String saveImageToSdCard(Bitmap bmp) {
        // Used only for QR or invite-code images, which end up under the root dir instead of
        // SYS_VIDEO_PATH and are written as JPEG at quality 100.
        File appDir = new File(MSConfig.getInstance().getRootDir(), "obdario");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return file.getAbsolutePath();
    }

    /**
     * 将多张图片保存到相册
     */
    private class savePicturesBitmapAsyn extends AsyncTask<String, String, String> {
        /**
         * Position in pictures of the image being processed; onPostExecute uses it to request the
         * next one.
         */
        private int index;
        private int handleBitmap;

        public savePicturesBitmapAsyn(int index, int handleBitmap) {
            this.index = index;
            this.handleBitmap = handleBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread: with handleBitmap 0 it decodes the download, saves a
         * watermarked copy and deletes the temp file; an undecodable file leaves the path empty.
         */
        @Override
        protected String doInBackground(String... params) {
            String path = "";
            if (params.length > 0) {
                if (handleBitmap == 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        path = saveImage(bitmap);
                        deleteFile(params[0]);
                    }
                } else {
                    // Any other handleBitmap keeps the downloaded file as the result without
                    // decoding it.
                    path = params[0];
                }
            }
            return path;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A saved image is announced to the media scanner and the chain continues with
            // handleBitmap 0, whatever value this task had.
            if (!StringUtil.stringEmpty(result)) {
                ApplicationBase.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(result))));
                savePicture((index + 1), 0);
            } else {
                ToastUtil.showToast("分享失败");
                hideDialog();
            }
        }
    }

    /**
     * 将图片保存到相册
     */
    private class saveBitmapAsyn extends AsyncTask<String, String, String> {
        /**
         * 0 means watermark via saveImage; any other value means merging the QR code and invite
         * code and saving via saveImageToSdCard.
         */
        private int handleBitmap;

        public saveBitmapAsyn(int handleBitmap) {
            this.handleBitmap = handleBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The returned path is empty on any failure, including no parameter or a file that can't
         * be decoded.
         */
        @Override
        protected String doInBackground(String... params) {
            String path = "";
            if (params.length > 0) {
                if (handleBitmap == 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        path = saveImage(bitmap);
                        RensaVioLog.d(TAG, "deleteFile==" + params[0]);
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("file://")) {
                            deleteFile(params[0]);
                        }
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        Bitmap mixBitmap = null;
                        if (StringUtils.isNotEmpty(qrcodeContent)) {
                            // The QR content is URL-decoded before encoding and requested at 166
                            // by 166 pixels.
                            Bitmap mQRcodeBitmap = QCBitmapUtil.create2DCoderBitmap(URLDecoder.decode(qrcodeContent), 166, 166);
                            // Placement example for a 1080 by 1920 image: x = (1080 - 20 - 126) /
                            // 2 = 467 and y = 1920 - 20 - 126 - 120 = 1654.
                            int x = (bitmap.getWidth() - 20 - (166 - 40)) / 2;
                            int y = bitmap.getHeight() - 20 - (166 - 40) - 120;
                            mixBitmap = ImageUtils.mergeBitmap(bitmap, mQRcodeBitmap, x, y);
                        }
                        // The invite code goes onto the QR-merged bitmap when there is one,
                        // otherwise onto the original.
                        if (StringUtils.isNotEmpty(invite_code)) {
                            if (mixBitmap == null) {
                                mixBitmap = bitmap;
                            }
                            mixBitmap = ImageUtils.createInviteCodeWatermark(mixBitmap, URLDecoder.decode(invite_code), 30);
                        }
                        // With neither a QR code nor an invite code, the plain decoded image is
                        // saved.
                        if (mixBitmap == null) {
                            mixBitmap = bitmap;
                        }
                        path = saveImageToSdCard(mixBitmap);
                    }
                }
            }
            return path;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is hidden before either outcome is reported.
            hideDialog();
            if (FROMPAGE_SAVE_IMAGE.equals(getFromPage())) {
                if (!StringUtil.stringEmpty(result)) {
                    ImageUtils.updataToAlbum(ApplicationBase.ctx, result);
                    ToastUtil.showToast(SAVE_SUCC);
                } else {
                    ToastUtil.showToast(SAVE_FAILUER);
                }
            } else {
                // The saved path is passed to the share dialog so that goApi can send the image
                // itself.
                if (!StringUtil.stringEmpty(result)) {
                    ImageUtils.updataToAlbum(ApplicationBase.ctx, result);

                    showShareDialog(result);

                } else {
                    ToastUtil.showToast("保存失败！");
                }
            }
        }
    }

    /**
     * Waits 500 ms on an io thread, then builds the dialog on the main thread.
     */
    private void showShareDialog(final String path) {
        //延迟500毫秒显示
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                emitter.onNext(0);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer i) {

                // With no activity at that moment, nothing is shown and the flow ends silently.
                if (curActivity != null) {
                    ShareImageVideoDialog saveSuccDiaog = new ShareImageVideoDialog(curActivity);
                    saveSuccDiaog.setCanceledOnTouchOutside(false);
                    ShareImageVideoDialog.SaveSuccBean saveSuccBean = new ShareImageVideoDialog.SaveSuccBean();
                    saveSuccBean.setTitle("已保存至相册");
                    // Watermark tips win; otherwise the tips field is used, since "" + tips is
                    // tips itself. The cases below may override this.
                    saveSuccBean.setDesc(isWaterTipsNotEmpty() ? watermarkBean.getTips() : "" + tips);
                    // For the QQ, QQ Zone, WeChat and Moments cases the order is: watermark tips
                    // with a default button, then the shareCfg text and button when that desc is
                    // non-empty, then the default button alone. Weibo always uses its default; any
                    // other shareType sets no icon or button text.
                    switch (shareType) {
                        case ShareHelper.SHARETYPE_QQ_ZONE:
                            if (isWaterTipsNotEmpty()) {
                                saveSuccBean.setDesc(watermarkBean.getTips());
                                saveSuccBean.setShare_desc("继续分享到QQ空间");
                            } else if (shareCfg != null && StringUtils.isNotEmpty(shareCfg.getQq_zone_desc())) {
                                saveSuccBean.setDesc(shareCfg.getQq_zone_desc());
                                saveSuccBean.setShare_desc(shareCfg.getQq_zone_btn());
                            } else {
                                saveSuccBean.setShare_desc("继续分享到QQ空间");
                            }
                            saveSuccBean.setImageResId(R.drawable.fx_share_icon_qqzone);
                            saveSuccBean.setBgResId(R.drawable.shape_share_qq_zone_bg);
                            break;
                        case ShareHelper.SHARETYPE_QQ:
                            if (isWaterTipsNotEmpty()) {
                                saveSuccBean.setDesc(watermarkBean.getTips());
                                saveSuccBean.setShare_desc("继续分享到QQ好友");
                            } else if (shareCfg != null && StringUtils.isNotEmpty(shareCfg.getQq_desc())) {
                                saveSuccBean.setDesc(shareCfg.getQq_desc());
                                saveSuccBean.setShare_desc(shareCfg.getQq_btn());
                            } else {
                                saveSuccBean.setShare_desc("继续分享到QQ好友");
                            }
                            saveSuccBean.setImageResId(R.drawable.fx_share_icon_qq);
                            saveSuccBean.setBgResId(R.drawable.shape_share_qq_bg);
                            break;
                        case ShareHelper.SHARETYPE_WB:
                            saveSuccBean.setShare_desc("继续分享到新浪微博");
                            saveSuccBean.setImageResId(R.drawable.fx_share_icon_weibo);
                            saveSuccBean.setBgResId(R.drawable.shape_share_wb_bg);
                            break;
                        case ShareHelper.SHARETYPE_WX:
                            if (isWaterTipsNotEmpty()) {
                                saveSuccBean.setDesc(watermarkBean.getTips());
                                saveSuccBean.setShare_desc("继续分享到微信");
                            } else if (shareCfg != null && StringUtils.isNotEmpty(shareCfg.getWx_desc())) {
                                saveSuccBean.setDesc(shareCfg.getWx_desc());
                                saveSuccBean.setShare_desc(shareCfg.getWx_btn());
                            } else {
                                saveSuccBean.setShare_desc("继续分享到微信");
                            }
                            saveSuccBean.setImageResId(R.drawable.fx_share_icon_weixin);
                            saveSuccBean.setBgResId(R.drawable.shape_share_wx_bg);
                            break;
                        case ShareHelper.SHARETYPE_WX_PYQ:
                            if (isWaterTipsNotEmpty()) {
                                saveSuccBean.setDesc(watermarkBean.getTips());
                                saveSuccBean.setShare_desc("继续分享到朋友圈");
                            } else if (shareCfg != null && StringUtils.isNotEmpty(shareCfg.getPyq_desc())) {
                                saveSuccBean.setDesc(shareCfg.getPyq_desc());
                                saveSuccBean.setShare_desc(shareCfg.getPyq_btn());
                            } else {
                                saveSuccBean.setShare_desc("继续分享到朋友圈");
                            }
                            saveSuccBean.setImageResId(R.drawable.fx_share_icon_pyq);
                            saveSuccBean.setBgResId(R.drawable.shape_share_pyq_bg);
                            break;
                        default:
                            break;
                    }
                    // Confirm sends the saved path to the platform; cancel only closes the screen,
                    // with the same web exception as goApi.
                    saveSuccDiaog.setOnSaveSuccListener(new ShareImageVideoDialog.OnSaveSuccListener() {
                        @Override
                        public void ensure() {
                            goApi(path);
                        }

                        @Override
                        public void cancel() {
                            if (curActivity != null && !FROMPAGE_WEB.equals(getFromPage())) {
                                curActivity.finish();
                            }
                        }
                    });
                    saveSuccDiaog.show(saveSuccBean);
                }
            }
        });
    }

    private boolean isWaterTipsNotEmpty() {
        // True only when a bean exists and its tips are non-empty; the dialog uses this to decide
        // whether watermark tips override everything else.
        return watermarkBean != null && StringUtils.isNotEmpty(watermarkBean.getTips());
    }

    /**
     * Sends the blog id, the user id and "2" to the upload task only when blogEntity is set; a
     * non-empty result becomes the blog's new share count and is broadcast as event
     * "EVENT_CODE_0020".
     */
    private void uploadShareRecord(){
        DynamicListFragmentNew.UploadShareTask uploadShareTask = new DynamicListFragmentNew.UploadShareTask();
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
            @Override
            protected void onFinished(String update_share) {
                super.onFinished(update_share);
                if (!StringUtil.stringEmpty(update_share)) {
                    blogEntity.setShares(update_share);
                    EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0020", blogEntity));
                }
            }
        });
        if (blogEntity != null) {
            uploadShareTask.execute("" + blogEntity.getId(), blogEntity.getUserid(), "2");
        }
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    /**
     * Read only by saveBitmapAsyn when handleBitmap is not 0; it is separate from the watermark
     * bean's data.
     */
    private String qrcodeContent;

    public BlogEntity getBlogEntity() {
        return blogEntity;
    }

    public void setBlogEntity(BlogEntity blogEntity) {
        this.blogEntity = blogEntity;
    }

    private BlogEntity blogEntity;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Used only for the QR-merge path; the watermark path reads the invite code from
     * watermarkBean.
     */
    private String invite_code;

    /**
     * The Handler is created with the helper, so it is bound to the Looper of that thread, and its
     * messages run there.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Turns watermark progress and results into UI updates; only CLIP_PROGRESS reposts itself.
     */
    private class MyHandler extends Handler {
        //视频裁剪
        public static final int CLIP_PROGRESS = 0x02;
        public static final int CLIP_SUCCESS = 0x01;
        public static final int CLIP_FAILED = 0x03;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLIP_SUCCESS:
                    // With no activity or dialog this returns early, so the output is not saved to
                    // the album and no dialog or toast appears.
                    if (curActivity==null|| progressDialog==null)break;
                    // Raising the ceiling to 100 ends the ticking, since CLIP_PROGRESS only
                    // continues below 100.
                    progressFileDownloadMax = 100;
                    progressDialog.getCircleProgress().setValue(progressFileDownloadMax);
                    hideDialog();


                    if (msg.obj instanceof String){
                        String outputPath = (String) msg.obj;
                        SaveUtils.saveVideoToAlbum(RensaVioConfig.mContext,outputPath);
                    }

                    if (!FROMPAGE_SAVE_VIDEO.equals(getFromPage())) {
                        showShareDialog("");
                    } else {
                        ToastUtil.showToast(SAVE_SUCC);
                    }

                    break;
                case CLIP_FAILED:
                    if (progressDialog != null) {
                        // The ceiling and the ring both drop to 0 before the dialog closes and
                        // failure is reported.
                        progressFileDownloadMax = 0;
                        progressDialog.getCircleProgress().setValue(0.0F);
                        hideDialog();
                        ToastUtil.showToast(SAVE_FAILUER);
                    }
                    break;
                case CLIP_PROGRESS:
                    // Each tick adds 1 and reposts itself after one second, so from the default 80
                    // it takes 20 ticks, about 20 seconds, to reach 100 if no result arrives
                    // first.
                    if (progressFileDownloadMax < 100 && curActivity != null && progressDialog != null) {
                        progressFileDownloadMax += 1;
                        progressDialog.getCircleProgress().setValue(progressFileDownloadMax);
                        mHandler.sendEmptyMessageDelayed(MyHandler.CLIP_PROGRESS, 1000);
                    }
                    break;
            }
        }
    }
}
