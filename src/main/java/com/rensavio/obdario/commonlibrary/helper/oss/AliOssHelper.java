/*
 * Uploads local files, addressed by Uri, to Alibaba Cloud OSS through one shared helper instance.
 * Each upload method first calls init, which picks the endpoint and bucket for an upload type.
 * When needed, init also builds a client whose credential provider fetches temporary STS keys from
 * a service found through ARouter and parses them with Gson. initFileName turns a type and a local
 * path into an object key grouped by month, day and hour. The upload methods put the file under
 * that key and either block and return its public URL, or report to a listener later. The client,
 * current type, endpoint and bucket are shared mutable state, set by init under the instance lock.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.MD5Utils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.util.Calendar;

public class AliOssHelper {
    private static final String TAG = "AliOssHelper";
    /**
     * init checks the type it is given against these strings to choose an sts_conf entry; the
     * chosen type is also stored in mType to decide later rebuilds.
     */
    public static final String TYPE_CHAT = "type_chat";
    public static final String TYPE_EXPRESSION = "type_expression";
    public static final String TYPE_BLOG = "type_blog";
    public static final String TYPE_AVATAR = "type_avatar";
    public static final String TYPE_ALBUM = "type_album";
    public static final String TYPE_USER = "type_user";
    public static final String TYPE_AUTH = "type_auth";
    /**
     * One Gson instance parses both the STS reply and the sts_conf preference; Gson instances may
     * be shared between threads.
     */
    protected Gson mGson = new Gson();
    private static final String OSS_ENDPOINT = "oss-cn-shenzhen.aliyuncs.com";
    private String ossEndpoint = OSS_ENDPOINT;
    public static final int RESIZE_WIDTH = 300;
    public static final int RESIZE_HEIGHT = 300;
    /**
     * volatile, so a thread that sees a non-null instance in getInstance also sees its fields
     * fully initialised.
     */
    private static volatile AliOssHelper instance;
    public static final String BUCKET_NAME = "guochat001";
    /**
     * Bucket of the current client, replaced together with it in init; the upload methods copy it
     * under the lock instead of reading it later.
     */
    public String bucketName = BUCKET_NAME;
    /**
     * Assigned only inside the token fetch, on every fetch, so it stays null until credentials are
     * first requested.
     */
    private IObdarioModuleSeivice iObdarioModuleSeivice;
    /**
     * Replaced, not reused, when init sees a different type; an upload that already copied the old
     * client keeps using it.
     */
    private OSSClient ossClient;
    /**
     * Type the current client was built for. It starts as TYPE_CHAT, but the first init still
     * builds a client because ossClient is null.
     */
    private String mType = TYPE_CHAT;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from creating two helpers.
     */
    public static AliOssHelper getInstance() {
        if (instance == null) {
            synchronized (AliOssHelper.class) {
                if (instance == null) {
                    instance = new AliOssHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client on first use and rebuilds it when type differs from the last one used.
     * Endpoint and bucket come from the "sts_conf" preference JSON for that type, and fall back to
     * the defaults when the preference is empty, the type is unknown or the entry is missing.
     */
    public synchronized void init(String type) {
        if (ossClient == null || !StringUtil.getNotNullString(mType).equals(type)) {
            RensaVioLog.d(TAG, "TYPE==" + type);
            mType = type;
            // The SDK asks this provider for credentials when a request needs them, so the STS
            // call happens lazily and not here in init.
            OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    RensaVioLog.d(TAG, "OSSFederationToken 主线程3：" + ActivityUtils.isInMainThread());
                    OSSFederationToken ossFederationToken = null;
                    try {
                        // The service is resolved by its route path on every fetch; if nothing is
                        // registered there, the method returns null and no token is produced.
                        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
                        if (iObdarioModuleSeivice == null) return null;
                        String result = iObdarioModuleSeivice.getStsInfo();
                        if (StringUtils.isNotEmpty(result)) {
                            // If the JSON lacks data, stsInfo is null and reading AccessKeyId
                            // throws a NullPointerException. That error, and any JSON syntax
                            // error, lands in the catch below, so the method returns null.
                            StsInfoResult baseBean = mGson.fromJson(result, StsInfoResult.class);
                            StsInfo stsInfo = baseBean.data;
                            String ak = stsInfo.AccessKeyId;
                            String sk = stsInfo.AccessKeySecret;
                            String token = stsInfo.SecurityToken;
                            String expiration = stsInfo.Expiration;
                            ossFederationToken = new OSSFederationToken(ak, sk, token, expiration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ossFederationToken;
                }
            };

            // The preference is read only while rebuilding, so a changed sts_conf takes effect at
            // the next type change, not for a client that is already built.
            String sts_conf = SharePreferenceHelper.getInstance().getStringValue("sts_conf", "");
            if (!TextUtils.isEmpty(sts_conf)) {
                // Malformed JSON here is not caught, so the exception propagates out of init to
                // whichever upload method called it.
                StsConf conf = mGson.fromJson(sts_conf, StsConf.class);
                StsConf.StsDataConf dataConf = null;
                // Maps each of the seven type constants to its own entry; any other type,
                // including null, leaves dataConf null and falls through to the defaults.
                if (TYPE_BLOG.equals(type)) {
                    dataConf = conf.getBlog();
                } else if (TYPE_CHAT.equals(type)) {
                    dataConf = conf.getChat();
                } else if (TYPE_ALBUM.equals(type)) {
                    dataConf = conf.getAlbum();
                } else if (TYPE_AVATAR.equals(type)) {
                    dataConf = conf.getAvatar();
                } else if (TYPE_EXPRESSION.equals(type)) {
                    dataConf = conf.getExpression();
                } else if (TYPE_AUTH.equals(type)) {
                    dataConf = conf.getAuth();
                } else if (TYPE_USER.equals(type)) {
                    dataConf = conf.getUser();
                }
                if (dataConf != null) {
                    // Each field falls back on its own: an entry with an empty endpoint but a
                    // bucket set gets OSS_ENDPOINT with that bucket.
                    ossEndpoint = StringUtils.stringEmpty(dataConf.getEndpoint()) ? OSS_ENDPOINT : dataConf.getEndpoint();
                    bucketName = StringUtils.stringEmpty(dataConf.getBucketName()) ? BUCKET_NAME : dataConf.getBucketName();
                } else {
                    ossEndpoint = OSS_ENDPOINT;
                    bucketName = BUCKET_NAME;
                }
            } else {
                ossEndpoint = OSS_ENDPOINT;
                bucketName = BUCKET_NAME;
            }

            // By this point ossEndpoint and bucketName are already updated, so an upload that
            // copies them under the same lock sees a matching bucket and client.
            ossClient = new OSSClient(RensaVioConfig.mContext, ossEndpoint, credetialProvider);
        }
    }

    /**
     * Builds a key of the form type/YYYYMM/DD/HH/hash+extension in the device's default time zone.
     * The hash is MD5Utils.MD5 of the user id joined with the current milliseconds, so one user
     * calling twice in the same millisecond gets the same key.
     */
    public String initFileName(String type, String filePath) {
        String fileName = String.valueOf(System.currentTimeMillis());
        String userId = MSConfig.getInstance().getObdarioUserId();
        Calendar cl = Calendar.getInstance();
        String YEAR = String.valueOf(cl.get(Calendar.YEAR));
        // Calendar months count from 0, hence the +1. Single digits are then padded: month 3
        // becomes 03, day 9 becomes 09 and hour 7 becomes 07.
        int month = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        int hour = cl.get(Calendar.HOUR_OF_DAY);
        String MONTH = String.valueOf(month);
        if (month < 10) {
            MONTH = "0" + month;
        }
        String DAY = String.valueOf(day);
        if (day < 10) {
            DAY = "0" + day;
        }
        String Hour = String.valueOf(hour);
        if (hour < 10) {
            Hour = "0" + hour;
        }
        RensaVioLog.d(TAG, "YEAR:" + YEAR + ",Month:" + MONTH + ",day:" + DAY);
        String fileType = "";
        // The extension is everything from the last dot, so /sdcard/a.jpg gives .jpg. A path with
        // no dot gives no extension, and a null path throws here.
        int point = filePath.lastIndexOf(".");
        if (point > -1) {
            fileType = filePath.substring(point);
            // A dot inside a directory name, as in /data/app.v2/file, yields .v2/file; because it
            // contains a slash, it is dropped and reported instead of going into the key.
            if (StringUtils.isNotEmpty(fileType) && fileType.contains("/")) {
                fileType = "";
                BuglyHelper.postBusinessLogException("文件类型", "后缀异常:" + filePath);
            }
        }
        RensaVioLog.d(TAG, "type:" + fileType);
        // With type type_chat, month 3, day 9, hour 7 and .jpg, this returns
        // type_chat/YYYY03/09/07/<hash>.jpg.
        return type + "/" + YEAR + MONTH + "/" + DAY + "/" + Hour + "/" + MD5Utils.MD5(userId + fileName) + fileType;
    }

    /**
     * The prefix blog_img is not the TYPE_BLOG string; it only shapes the key, so the upload call
     * still needs its own type argument.
     */
    public String initFileName(String filePath) {
        return initFileName("blog_img", filePath);
    }

    /**
     * Blocks on the network until OSS answers, so Android requires it to run off the main thread.
     * It returns the public URL on HTTP 200, and an empty string on any other status, a null
     * result or an exception.
     */
    public String uploadImage(String type, String picKey, Uri uri) {
        final String bucket;
        final OSSClient client;
        // init takes the same instance lock, so init plus the copy of bucket and client is one
        // step. Another thread switching type afterwards cannot change the bucket or client this
        // upload uses.
        synchronized (this) {
            init(type);
            bucket = bucketName;
            client = ossClient;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, picKey, uri);
        try {
            String url;
            PutObjectResult putObjectResult = client.putObject(put);
            RensaVioLog.d(TAG, "result:" + putObjectResult);
            if (null != putObjectResult && putObjectResult.getStatusCode() == 200) {
                url = client.presignPublicObjectURL(bucket, picKey);
            } else {
                url = "";
                BuglyHelper.postBusinessLogException("阿里云", "图片上传失败:" + putObjectResult);
            }
            return url;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Non-blocking upload. The listener may be null. The bucket and client are taken when the
     * request is built.
     */
    public void uploadFileAsy(String type, final String picKey, final Uri uri, final OnUploadListener onUploadListener) {
        final String bucket;
        final OSSClient client;
        synchronized (this) {
            init(type);
            bucket = bucketName;
            client = ossClient;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, picKey, uri);
        // Returns at once; one of the two callbacks runs later, using the copied bucket and client
        // rather than the fields.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest,
                        PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                        String url = client.presignPublicObjectURL(bucket, picKey);
                        // ossEndpoint is read from the field at callback time, so after an init
                        // for another type it can differ from the endpoint this upload used;
                        // bucket is the copy.
                        RensaVioLog.d(TAG, "UploadSuccess,url:" + url + " ossEndpoint==" + ossEndpoint + " bucketName==" + bucket);
                        if (onUploadListener != null) {
                            onUploadListener.onSuccess(url, uri, picKey);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest requst, ClientException clientExcepion, ServiceException serviceException) {

                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        // Either exception may be null, so each is checked on its own; the
                        // listener is told of the failure whichever one occurred.
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                        if (onUploadListener != null) {
                            onUploadListener.onFailed(uri, picKey);
                        }
                    }
                }
        );
    }
    /**
     * Same flow as the four-argument form, plus an optional progress callback attached to the
     * request before it is sent; null sends the request without one.
     */
    public void uploadFileAsy(String type, final String picKey, final Uri uri, final OnUploadListener onUploadListener, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback) {
        final String bucket;
        final OSSClient client;
        synchronized (this) {
            init(type);
            bucket = bucketName;
            client = ossClient;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, picKey, uri);
        if (putObjectRequestOSSProgressCallback != null) {
            put.setProgressCallback(putObjectRequestOSSProgressCallback);
        }

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest,
                        PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                        String url = client.presignPublicObjectURL(bucket, picKey);
                        RensaVioLog.d(TAG, "UploadSuccess,url:" + url + " ossEndpoint==" + ossEndpoint + " bucketName==" + bucket);
                        if (onUploadListener != null) {
                            onUploadListener.onSuccess(url, uri, picKey);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest requst, ClientException clientExcepion, ServiceException serviceException) {

                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                        if (onUploadListener != null) {
                            onUploadListener.onFailed(uri, picKey);
                        }
                    }
                }
        );

    }

    /**
     * Same blocking flow as uploadImage with a key the caller supplies. A non-200 status returns
     * an empty string without the error report uploadImage sends, and exceptions are logged with
     * their message.
     */
    public String uploadVideo(String type, String key, Uri uri) {
        final String bucket;
        final OSSClient client;
        synchronized (this) {
            init(type);
            bucket = bucketName;
            client = ossClient;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, key, uri);
        try {
            PutObjectResult putObjectResult = client.putObject(put);
            RensaVioLog.d(TAG,"日常视频上传", "返回结果:" + putObjectResult);
            String url;
            if (null != putObjectResult && putObjectResult.getStatusCode() == 200) {
                url = client.presignPublicObjectURL(bucket, key);
            } else {
                url = "";
            }
            return url;
        } catch (ClientException e) {
            e.printStackTrace();
            RensaVioLog.d(TAG,"日常视频上传", "ClientException:" + e.getMessage());
        } catch (ServiceException e) {
            e.printStackTrace();
            RensaVioLog.d(TAG,"日常视频上传", "ServiceException:" + e.getMessage());
        }
        return "";
    }

    /**
     * Both callbacks hand back the original uri and key, so a caller with several uploads in
     * flight can tell which one finished.
     */
    public interface OnUploadListener {
        void onSuccess(String url, Uri uri, String picKey);

        void onFailed(Uri uri, String picKey);
    }

    /**
     * Gson fills these by field name, so the capitalised names must match the keys in the STS JSON
     * exactly; a renamed field stays null and goes into the token as null.
     */
    public static class StsInfo extends BaseBean {
        private static final long serialVersionUID = -3803039767046652400L;

        public String AccessKeySecret;
        public String Expiration;
        public String AccessKeyId;
        public String SecurityToken;
    }

    /**
     * getStsInfo()返回的结构：data里是STS凭证
     */
    public static class StsInfoResult extends BaseBean {
        /**
         * Stays null when the reply has no data key, which the token fetch turns into a null token
         * through its catch.
         */
        public StsInfo data;
    }
}
