/*
 * Keeps the app-wide cache of collected expression images and drives adding and removing them.
 * Both add paths first run hasAdded against the cache, which fills itself from the local database
 * when empty. While the first-request flag in preferences is true, they also replace the cache
 * from the server before adding. The remote-image path downloads the file, hashes it, writes a
 * JPEG thumbnail and uploads both to OSS before registering the record through ExpressPresenter;
 * the other path registers the given url directly. Server-confirmed adds and removals, and each
 * setCacheList call, post EVENT_CODE_0044 carrying the live list, while limits and feature
 * switches come from the server config held by ApplicationBase.
 */
package com.obdario.express.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.data.db.table.dao.ExpressionDBDao;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.impl.IDataCall;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.util.FileManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.presenter.ExpressPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpressModuleManager {

    private static final String TAG = "ExpressModuleManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ExpressModuleManager expressModuleManager;

    /**
     * Created once in the constructor and used for every list fetch, add and remove request in
     * this class.
     */
    private ExpressPresenter expressPresenter;

    /**
     * 数据缓存列表
     */
    private List<ExpressionImageInfo> cacheList = new ArrayList<>();

    /**
     * 最大数量
     */
    private int MAX_NUMBER = 300;

    /**
     * 表情包大小,单位M
     */
    private int MAX_SIZE = 5;

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static ExpressModuleManager getInstance() {
        if (expressModuleManager == null) {
            synchronized (ExpressModuleManager.class) {
                if (expressModuleManager == null) {
                    expressModuleManager = new ExpressModuleManager();
                }
            }
        }
        return expressModuleManager;
    }

    public ExpressModuleManager() {
        expressPresenter = new ExpressPresenter();
    }

    /**
     * 新增闪萌表情
     *
     * @param url
     * @param dataCall
     */
    public void collectSmExpress(String url, final IDataCall<ExpressionImageInfo> dataCall) {
        // Exceptions thrown while this method runs are logged through BuglyHelper and are not
        // passed to dataCall.
        try {
            if (!TextUtils.isEmpty(url)) {
                // hasAdded returns true both for a duplicate url and for a full cache, and has
                // already notified the user or dataCall, so either case ends here.
                if (hasAdded(url, dataCall)) {
                    return;
                }

                // While the first-request flag is set, the list is fetched from the server and
                // replaces the cache before the add. If that fetch fails, dataCall receives the
                // failure.
                if (isFisrtRequest()) {
                    //第一次请求表情包
                    expressPresenter.getExpressList(2, 0, 300, new IDataCall<List<ExpressionImageInfo>>() {
                        @Override
                        public void onSuccess(List<ExpressionImageInfo> faceListInfoList) {
                            //缓存表情包
                            setCacheList(faceListInfoList);

                            // The server list may already hold this url or reach the limit, so the
                            // check is repeated; the non-empty guard keeps hasAdded from falling
                            // back to the database and refilling an empty server result with local
                            // rows.
                            if (CheckNullUtils.isNotEmpty(cacheList) && hasAdded(url, dataCall)) {
                                return;
                            }

                            //处理闪萌表情
                            handleSmExp(url,dataCall);
                        }

                        @Override
                        public void onfailure(ErrorItem errorItem) {
                            if (dataCall != null) {
                                dataCall.onfailure(errorItem);
                            }
                        }
                    });
                }else{
                    //处理闪萌表情
                    handleSmExp(url,dataCall);
                }
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("闪萌收藏", "添加闪萌异常：" + e.getLocalizedMessage());
        }
    }

    /**
     * Downloads the original image to a file, then decodes that file to a bitmap and saves it as
     * the thumbnail before uploading both. Download or decode failures end the chain with no
     * callback to dataCall.
     */
    private void handleSmExp(String url, final IDataCall<ExpressionImageInfo> dataCall) {
        //下载原图
        RensaVioImageLoader.getInstance().downloadOnlyImageToFile(url, new IRensaVioImageDownloadListener<File>() {
            @Override
            public void onResourceReady(String imageUri, File file, View view) {
                if(file!=null&&file.exists()){
                    RensaVioLog.d(TAG, "filePath==" + file.getAbsolutePath());

                    // The hash is taken from the original downloaded file, not the re-encoded
                    // thumbnail, and is stored on the record so checkisExistFile can match
                    // identical files later.
                    String locaFileMd5 = FileUtils.getFileMD5(new File(file.getAbsolutePath()));

                    RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(file.getAbsolutePath(), new IRensaVioImageDownloadListener<Bitmap>() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view) {

                        }

                        @Override
                        public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                            RensaVioLog.d(TAG, "downloadOnlyImageToBitmap 下载完成_imageUri==" + imageUri);
                            String fileName = System.currentTimeMillis() + ".jpg";
                            String thumbPath = FileManager.IMAGE_PATH + "/" + fileName;
                            File thumbFile = new File(thumbPath);
                            if (loadedImage != null) {
                                PictureFileUtils.saveBitmapFile(loadedImage, thumbFile);
                            }

                            // If the bitmap was null nothing was written, so no upload starts and
                            // dataCall is not called.
                            if (thumbFile.exists()) {
                                uploadFile(thumbFile.getAbsolutePath(),file.getAbsolutePath(),locaFileMd5,dataCall);
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }
        });
    }

    /**
     * Upload order is original, then thumbnail, then addExpress, so the server record is created
     * only after both files are stored. If either upload fails only a toast is shown.
     */
    private void uploadFile(final String localThumb, final String locaPath, final String locaFileMd5, final IDataCall<ExpressionImageInfo> dataCall) {
        // The thumbnail is uploaded under this same name plus ".thumb.jpg", so the two objects
        // pair by name and only the original's name needs storing on the record.
        final String name = AliOssHelper.getInstance().initFileName("expression", locaPath);

        Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, locaPath,1);
        AliOssHelper.getInstance().uploadFileAsy("type_expression", name, uri, new AliOssHelper.OnUploadListener() {
            @Override
            public void onSuccess(String bucketName, Uri filePath, String fileName) {
                // Only the original's OSS name and MD5 go onto the record; the inner callback's
                // fileName parameter shadows this one and is not used.
                final ExpressionImageInfo expressionImageInfo = new ExpressionImageInfo();
                expressionImageInfo.fileName = fileName;
                expressionImageInfo.fileMd5 = locaFileMd5;

                //上传缩略图
                String nameThumb = name + ".thumb.jpg";
                Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, localThumb,1);
                AliOssHelper.getInstance().uploadFileAsy("type_expression", nameThumb, uri, new AliOssHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(String bucketName, Uri filePath, String fileName) {
                        //上传到服务器
                        expressPresenter.addExpress("1", expressionImageInfo, new IDataCall<ExpressionImageInfo>() {
                            @Override
                            public void onSuccess(ExpressionImageInfo faceListInfo) {
                                //加入缓存列表
                                ExpressModuleManager.getInstance().getCacheList().add(0, faceListInfo);
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));

                                if (dataCall != null) {
                                    dataCall.onSuccess(faceListInfo);
                                }
                            }

                            @Override
                            public void onfailure(final ErrorItem errorItem) {
                                // A failure is forwarded only when it carries a non-empty message;
                                // otherwise dataCall hears nothing.
                                if (errorItem != null && StringUtils.isNotEmpty(errorItem.getMessage())) {
                                    if (dataCall != null) {
                                        dataCall.onfailure(errorItem);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Uri filePath, String fileName) {
                        ToastHelper.showDefaultToast("表情添加失败，请检查网络");
                    }
                });

            }

            @Override
            public void onFailed(Uri filePath, String fileName) {
                ToastHelper.showDefaultToast("表情添加失败，请检查网络");
            }
        });
    }

    /**
     * 收藏 添加
     *
     * @param url
     * @param id
     */
    public void collectionExpress(String url, String id, String md5, final IDataCall<ExpressionImageInfo> dataCall) {
        // Unlike collectSmExpress, url is not checked for emptiness here and exceptions are not
        // caught, so they reach the caller.
        if (hasAdded(url, dataCall)) {
            return;
        }

        if (isFisrtRequest()) {
            //第一次请求表情包
            expressPresenter.getExpressList(2, 0, 300, new IDataCall<List<ExpressionImageInfo>>() {
                @Override
                public void onSuccess(List<ExpressionImageInfo> faceListInfoList) {
                    //缓存表情包
                    setCacheList(faceListInfoList);

                    if (CheckNullUtils.isNotEmpty(cacheList) && hasAdded(url, dataCall)) {
                        return;
                    }

                    //处理表情
                    handleExp(url,id,md5,dataCall);
                }

                @Override
                public void onfailure(ErrorItem errorItem) {
                    if (dataCall != null) {
                        dataCall.onfailure(errorItem);
                    }
                }
            });
        }else{
            //处理表情
            handleExp(url,id,md5,dataCall);
        }
    }

    /**
     * Registers an expression that already has a url, id and md5 on the server, so no download or
     * upload is needed; on success the returned record goes to the front of the cache.
     */
    private void handleExp(String url, String id, String md5,final IDataCall<ExpressionImageInfo> dataCall) {
        expressPresenter.addExpress(url, id, md5, new IDataCall<ExpressionImageInfo>() {
            @Override
            public void onSuccess(ExpressionImageInfo faceListInfo) {
                ExpressModuleManager.this.cacheList.add(0, faceListInfo);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.this.cacheList));

                if (dataCall != null) {
                    dataCall.onSuccess(faceListInfo);
                }
            }

            @Override
            public void onfailure(final ErrorItem errorItem) {
                if (errorItem != null && StringUtils.isNotEmpty(errorItem.getMessage())) {
                    if (dataCall != null) {
                        dataCall.onfailure(errorItem);
                    }
                }
            }
        });
    }

    /**
     * 是否已添加过
     *
     * @param url bigImageUrl
     * @return
     */
    private boolean hasAdded(String url, IDataCall<ExpressionImageInfo> dataCall) {
        // Returns true when the caller must stop: either the cache is at the limit, reported to
        // dataCall as error 104 with an empty message, or url is already cached, shown as a toast.
        boolean hasAdd = false;

        if (CheckNullUtils.isNotEmpty(cacheList)) {
            // The limit test runs before the duplicate scan, so with a limit of 300 and 300 cached
            // entries even a new url is refused with error 104.
            if (isMaxNumber()) {
                if (dataCall != null) {
                    ErrorItem errorItem = new ErrorItem(104, "");
                    dataCall.onfailure(errorItem);
                }
                return true;
            }

            // Matches on exact string equality of faceUrl, so the same image under a different url
            // counts as new.
            for (ExpressionImageInfo expressionImageInfo : cacheList) {
                if (expressionImageInfo.faceUrl.equals(url)) {
                    hasAdd = true;
                    break;
                }
            }
        } else {
            //从数据库中读取数据
            final List<ExpressionEntity> entities = ExpressionDBDao.getInstance().queryAllByType(2);
            if (CheckNullUtils.isNotEmpty(entities)) {
                cacheList.clear();
                for (ExpressionEntity expressionEntity : entities) {
                    cacheList.add(ExpressPresenter.conver(expressionEntity));
                }
                // Recurses once: the cache is now non-empty, so the second call takes the limit
                // and duplicate branch. If the database is also empty, control falls through and
                // the method returns false.
                return hasAdded(url, dataCall);
            }
        }

        // A duplicate gives only a toast; dataCall receives neither success nor failure.
        if (hasAdd) {
            ToastHelper.showDefaultToast("已添加过该表情");
            return true;
        }

        return false;
    }

    /**
     * 从服务器或数据库中获取表情包
     */
    public void initExpressList() {
        // A non-empty cache is treated as loaded, so this only fills an empty one; release()
        // empties it and lets the next call reload.
        if (CheckNullUtils.isNotEmpty(cacheList)) {
            return;
        }

        // The flag is changed only through setFirstRequest; none of the loading paths in this
        // class clear it, so while it reads true every call with an empty cache goes to the
        // server.
        if (isFisrtRequest()) {
            //第一次请求表情包
            expressPresenter.getExpressList(2, 0, 300, new IDataCall<List<ExpressionImageInfo>>() {
                @Override
                public void onSuccess(List<ExpressionImageInfo> faceListInfoList) {
                    //缓存表情包
                    ExpressModuleManager.this.setCacheList(faceListInfoList);
                }

                // Failures are ignored and the cache stays empty, so the next call to this method
                // tries again.
                @Override
                public void onfailure(ErrorItem errorItem) {

                }
            });
        } else {
            //先从数据库读取数据
            final List<ExpressionEntity> entities = ExpressionDBDao.getInstance().queryAllByType(2);
            if (CheckNullUtils.isNotEmpty(entities)) {
                cacheList.clear();
                for (ExpressionEntity expressionEntity : entities) {
                    cacheList.add(ExpressPresenter.conver(expressionEntity));
                    RensaVioLog.d(TAG, "EX:"+expressionEntity.getExpressId()+","+expressionEntity.get_id());
                }
            }
        }
    }

    /**
     * Reads max_num from the server config each time and remembers it in MAX_NUMBER, so when the
     * config is later null the last parsed value, or 300 if none was parsed, is returned.
     */
    public int getExpressNumberMax() {
        if (ApplicationBase.getAfterBean().getExpression_conf() == null) {
            return MAX_NUMBER;
        }
        // Integer.parseInt throws NumberFormatException if max_num is not a plain integer string.
        MAX_NUMBER = Integer.parseInt(ApplicationBase.getAfterBean().getExpression_conf().getMax_num());
        return MAX_NUMBER;
    }

    /**
     * 是否已超过最大数量
     *
     * @return
     */
    public boolean isMaxNumber() {
        // For example, with max_num "200" and 200 cached entries this returns true, and hasAdded
        // refuses any further add.
        return cacheList.size() >= getExpressNumberMax();
    }

    /**
     * 获取闪萌最大限制
     */
    public void refreshExpressFileSizeMax() {
        // When the config is absent the current MAX_SIZE, 5 unless an earlier call parsed another
        // value, is still written to preferences below.
        if (ApplicationBase.getAfterBean().getExpression_conf() != null) {
            MAX_SIZE = Integer.parseInt(ApplicationBase.getAfterBean().getExpression_conf().getMax_size());
        }
        SharePreferenceHelper.getInstance().setValue("common_key_max_express_size", MAX_SIZE);
    }

    /**
     * 私聊是否开启闪萌
     *
     * @return
     */
    public boolean isOpenChatActivity() {
        if (ApplicationBase.getAfterBean().getExpression_conf() == null) {
            return false;
        }
        // Only the exact string "1" enables the feature; any other value, including null, reads as
        // off, as does a missing config above.
        return "1".equals(ApplicationBase.getAfterBean().getExpression_conf().getChat_enable()) ? true : false;
    }

    /**
     * 房间是否开启闪萌
     *
     * @return
     */
    public boolean isOpenChatRoomActivity() {
        if (ApplicationBase.getAfterBean().getExpression_conf() == null) {
            return false;
        }
        return "1".equals(ApplicationBase.getAfterBean().getExpression_conf().getRoom_enable()) ? true : false;
    }

    /**
     * 家族房间是否开启闪萌
     *
     * @return
     */
    public boolean isOpenFamilyChatRoomActivity() {
        if (ApplicationBase.getAfterBean().getExpression_conf() == null) {
            return false;
        }
        return "1".equals(ApplicationBase.getAfterBean().getExpression_conf().getFamily_enable()) ? true : false;
    }

    /**
     * 获得缓存数据列表
     *
     * @return
     */
    public List<ExpressionImageInfo> getCacheList() {
        // Returns the live cache list itself, so callers that add or remove items change the
        // shared cache and the lists already sent in events.
        if (CheckNullUtils.isEmpty(cacheList)) {
            for (ExpressionImageInfo expressionImageInfo : cacheList) {
                RensaVioLog.d(TAG, "id:" + expressionImageInfo._id + "," + expressionImageInfo.faceUrl);
            }
        }
        return cacheList;
    }

    /**
     * 设置缓存数据加载
     *
     * @param cacheList
     */
    public void setCacheList(List<ExpressionImageInfo> cacheList) {
        // Clearing and refilling keeps the same list object, so references from getCacheList and
        // earlier event payloads see the new contents. A null or empty argument leaves the cache
        // empty and still posts the event.
        this.cacheList.clear();
        if(CheckNullUtils.isNotEmpty(cacheList)){
            this.cacheList.addAll(cacheList);
        }
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", this.cacheList));
    }

    public void release(){
        // No event is posted here, so listeners keep showing the old contents until the next
        // change.
        cacheList.clear();
    }

    /**
     * 手否是第一次请求
     * @return
     */
    public boolean isFisrtRequest() {
        // Defaults to true when the key was never written, so a fresh install loads the list from
        // the server.
        return SharePreferenceHelper.getInstance().getBooleanValue(SpKeyCfg.SP_KEY_REQUEST_LIST,true);
    }

    /**
     * The only writer of the first-request flag in this class; passing false makes the add paths
     * and initExpressList use the cache and database instead of the server.
     */
    public void setFirstRequest(boolean firstRequest){
        SharePreferenceHelper.getInstance().setValue(SpKeyCfg.SP_KEY_REQUEST_LIST,firstRequest);
    }

    /**
     * 此文件表情是否已经纯在
     */
    public boolean checkisExistFile(String md5) {
        // Compares against the fileMd5 values stored on cached records; an empty or null md5
        // returns false without scanning, and md5.equals tolerates entries whose fileMd5 is null.
        boolean isExist = false;
        if( StringUtils.isNotEmpty(md5)){
            if(CheckNullUtils.isNotEmpty(getInstance().getCacheList())){
                for (ExpressionImageInfo faceListInfo : getInstance().getCacheList()) {
                    if (md5.equals(faceListInfo.fileMd5)) {
                        isExist = true;
                        break;
                    }
                }
            }
        }

        return isExist;
    }

    public  void removeExpression(String imgId) {
        if (StringUtils.isEmpty(imgId)) {
            return;
        }
        final List<ExpressionImageInfo> faceListInfoList = new ArrayList<>();
        // The request record carries only faceId; the cache is trimmed from the list the server
        // returns, not from this record.
        ExpressionImageInfo faceListInfo = new ExpressionImageInfo();
        faceListInfo.faceId = imgId;
        faceListInfoList.add(faceListInfo);
        expressPresenter.removeExpress(faceListInfoList, new IDataCall<List<ExpressionImageInfo>>() {
            @Override
            public void onSuccess(List<ExpressionImageInfo> expressionImageInfoList) {

                if (CheckNullUtils.isNotEmpty(ExpressModuleManager.getInstance().getCacheList())) {
                    // removeAll drops cached entries that equal the returned ones under
                    // ExpressionImageInfo.equals. Failures are ignored and leave the cache
                    // unchanged.
                    ExpressModuleManager.getInstance().getCacheList().removeAll(expressionImageInfoList);
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));
                }
            }

            @Override
            public void onfailure(ErrorItem errorItem) {

            }
        });
    }
}
