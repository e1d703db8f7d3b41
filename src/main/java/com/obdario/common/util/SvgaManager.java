/*
 * Loads and caches SVGA animations. Each animation's metadata (a SvgaListBean) is stored as JSON
 * in shared preferences under "common_key_svga_json_" plus its key, and SvgaCheck reads it back.
 * The file itself is downloaded to FileManager.SVGA_PATH plus the bean's name. While a download
 * runs, the bean is kept in the shared map with status "2". Success sets status "1" and saves it,
 * and failure sets "0". Loading uses the local file once fileExits accepts it and otherwise
 * streams from the URL, and a file that fails to parse or has zero frames is deleted so it is
 * fetched again later.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public class SvgaManager {

    /**
     * Volatile, so the double-checked locking in getInstance cannot hand out a half-built instance
     * to another thread.
     */
    private static volatile SvgaManager instance;
    private SvgaManager() {}
    public static SvgaManager getInstance() {
        if (instance == null) {
            synchronized (SvgaManager.class) {
                if (instance == null) {
                    instance = new SvgaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by SVGA key, this map holds beans whose download is running or has failed, so a second
     * request for the same key can see status "2" and skip it. Entries are removed only when a
     * download completes.
     */
    public ConcurrentHashMap<String, SvgaListBean> map = new ConcurrentHashMap<>();
    /**
     * Preloaded in order by initMainDownload, which stops at the first key that has no cached
     * bean.
     */
    private String[] keys = {"lucky_camera", "shouhu", "ring_get"};
    private String[] keysChat = {"chat_ball", "chat_intimacy", "angel_label_level"};

    private String[] boom_light = {"main_super_like"};

    private String[] keyMedal = {"medal_light_left", "medal_light_right", "medal_title_bg_light", "medal_title_svga_circular", "medal_energy", "medal_frame_svga"};

    /**
     * 通过礼物ID加载特定礼物SVGA资源。文件以"anim_gift_{giftId}/texiaoliwu.svga"命名。
     * 如果文件不存在，直接返回false。
     * 文件解析失败或帧数为0（{@link SVGAVideoEntity#getFrames()} == 0）时，删除该文件。
     * @param context
     * @param giftId
     * @param callback
     * @return
     */
    public boolean loadSvgaByGiftId(Context context, String giftId, final SVGAParser.ParseCompletion callback) {

        // Gift animations use a fixed layout of folder plus "texiaoliwu.svga" and do not go
        // through the preference metadata.
        String svgaPath = FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + giftId + "/texiaoliwu.svga";

        // The shared parser is given the context before each use.
        SVGAParser.Companion.shareParser().init(context);
        final SVGAParser parser = SVGAParser.Companion.shareParser();
        //加载本地文件
        final File svgLocalFile = new File(svgaPath);
        //回调接口，内部回调监听和排错。
        SVGAParser.ParseCompletion sendCallBack = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The caller's callback runs first, and only then is a zero-frame file deleted, so
                // the caller still receives the empty entity.
                if (null != callback) callback.onComplete(svgaVideoEntity);
                //帧数为0视为文件损坏，删除该文件。
                if(svgaVideoEntity.getFrames() == 0) {
                    deleteErrorLocalFile(svgLocalFile);
                }
            }
            @Override
            public void onError() {
                if (null != callback) callback.onError();
                deleteErrorLocalFile(svgLocalFile);
            }

        };
        try {
            // A missing file returns false and the callback is never called, so callers must
            // handle false themselves.
            if(svgLocalFile.exists()){
                FileInputStream fileInputStream = new FileInputStream(svgLocalFile);
                // True only means decoding was started; the result or error arrives later through
                // sendCallBack.
                parser.decodeFromInputStream(fileInputStream, svgLocalFile.getAbsolutePath(), sendCallBack, true);
                return true;
            }
        } catch (Exception e){
            BuglyHelper.postBusinessLogException("SVGA加载", giftId + "礼物加载异常" + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 加载已下载的svga文件。
     * 如果文件存在就加载本地文件,否则就加载服务器文件。
     * @param key
     * @param callback
     * @return
     */
    public boolean loadSvga(Context context, String key, final SVGAParser.ParseCompletion callback) {
        // With no usable cached metadata (see SvgaCheck), nothing is loaded and the callback is
        // not called.
        SvgaListBean svgaListBean = SvgaCheck(key);
        if (svgaListBean != null) {
            SVGAParser.Companion.shareParser().init(context);
            final SVGAParser parser = SVGAParser.Companion.shareParser();
            //加载本地文件
            final File svgLocalFile = new File(FileManager.SVGA_PATH + svgaListBean.getName());
            //回调接口，内部回调监听和排错。
            SVGAParser.ParseCompletion sendCallBack = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (null != callback) callback.onComplete(svgaVideoEntity);
                    //帧数为0视为文件损坏，删除该文件。
                    if(svgaVideoEntity.getFrames() == 0) {
                        deleteErrorLocalFile(svgLocalFile);
                    }
                }
                @Override
                public void onError() {
                    if (null != callback) callback.onError();
                    deleteErrorLocalFile(svgLocalFile);
                }

            };
            try {
                // The file alone is not enough: the bean must also report isDownloaded, so a
                // partial file from an unfinished download is not parsed.
                if(svgLocalFile.exists() && svgaListBean.isDownloaded()){
                    FileInputStream fileInputStream = new FileInputStream(svgLocalFile);
                    parser.decodeFromInputStream(fileInputStream, svgLocalFile.getAbsolutePath(), sendCallBack, true);
                } else {
                    // The URL is decoded for this showing while a local copy is queued for later
                    // calls; getBeanAndHandleDownloadSvga skips it if a download is already
                    // running.
                    parser.decodeFromURL(new URL(svgaListBean.getUrl()), sendCallBack);
                    //下载本地
                    getBeanAndHandleDownloadSvga(key);
                }
                // True means loading was started, not that it succeeded.
                return true;
            } catch (Exception e){
                BuglyHelper.postBusinessLogException("SVGA加载", key + "加载异常" + e.getLocalizedMessage());
            }
            return false;
        }
        return false;
    }

    /**
     * 通过Glide加载url到svgaImageView
     * @param context
     * @param url
     * @param svgaImageView
     */
    public void loadSvga(Context context, String url, RensaVioSVGAImageView svgaImageView) {
        loadSvga(context, url, svgaImageView, null);
    }

    /**
     * 通过Glide加载url到svgaImageView，加载成功时回调onSuccess
     * @param context
     * @param url
     * @param svgaImageView
     */
    public void loadSvga(Context context, String url, RensaVioSVGAImageView svgaImageView, final SvgaLoadCallBack callback){
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()){
                return;
            }
        }
        try {
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onError();
                    }
                    // Returning false in both listeners leaves Glide's normal handling in place,
                    // so the image or error drawable still reaches the view.
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            }).into(svgaImageView);
        } catch (Exception e){
        }
    }

    /**
     * 通过url构建SvgaListBean。
     * @param url
     * @return
     */
    public SvgaListBean createKeyByUrl(final String url) {
        // An empty URL gives a blank bean that is not saved, so SvgaCheck will not find it.
        if(StringUtils.isEmpty(url)){
            return new SvgaListBean();
        }
        SvgaListBean svgaListBean = new SvgaListBean();
        svgaListBean.setKey(getKeyByUrl(url));
        svgaListBean.setName(getKeyByUrl(url));
        svgaListBean.setUrl(url);
        // Saving the bean here is what lets SvgaCheck, loadSvga and downloadSvga later find it by
        // this key.
        SharePreferenceHelper.getInstance().setValue("common_key_svga_json_" + svgaListBean.getKey(), new GsonParse().toJson(svgaListBean));
        return svgaListBean;
    }

    /**
     * 通过url获取key。
     * @param url
     * @return
     */
    private String getKeyByUrl(String url) {
        // The one-argument URLEncoder.encode uses the platform default charset.
        return URLEncoder.encode(url);
    }

    /**
     * 下载SVGA资源文件
     * @param key
     * @param svgaListBean
     */
    public void handleDownloadSvga(final String key, final SvgaListBean svgaListBean){
        handleDownloadSvga(key, svgaListBean, null);
    }
    /**
     * 下载SVGA资源文件
     * @param key
     * @param svgaListBean
     */
    public void handleDownloadSvga(final String key, final SvgaListBean svgaListBean, final DownloaderCallback callback){
        if (svgaListBean == null) {
            return;
        }
        if (!fileExits(svgaListBean)) {
            // The map is keyed by the bean's own key here, while downloadSvga looks up the map and
            // preferences by the key argument, so callers pass the same value for both.
            SvgaListBean bean = map.get(StringUtils.getNotNullString(svgaListBean.getKey()));
            if(null == bean){
                bean = svgaListBean;
                map.put(StringUtils.getNotNullString(bean.getKey()), bean);
            }
            // Status "2" marks a running download, so repeated calls while it runs do not start a
            // second thread.
            if(null != bean && !"2".equals(bean.getStatus())){
                bean.setStatus("2");
                // downloadSvga blocks until the transfer ends, so it is run on a new thread here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadSvga(key, callback);
                    }
                }).start();
            }
        }
    }

    /**
     * 下载SVGA资源文件
     * @param key
     */
    public boolean downloadSvga(final String key, final DownloaderCallback callback){
        SvgaListBean svgaListBean = SvgaCheck(key);
        if (svgaListBean == null) return false;
        // An already valid local copy counts as success without downloading.
        if(fileExits(svgaListBean)) return true;

        // This is null when called directly rather than through handleDownloadSvga or
        // downloadSvgaList, and every status update below checks for that.
        final SvgaListBean bean = map.get(StringUtils.getNotNullString(key));
        FileDownloader fd = new FileDownloader(svgaListBean.getUrl(), new DownloaderCallback(){
            @Override
            public void downloading(int progress) {
                super.downloading(progress);
                if (bean != null && !"2".equals(bean.getStatus())) bean.setStatus("2");
            }
            @Override
            public void downloadComplete(String fileSavePath) throws IOException {
                super.downloadComplete(fileSavePath);
                // The completed status is set on the bean read from preferences and saved, so
                // fileExits and loadSvga will accept the local file from now on.
                svgaListBean.setStatus("1");
                SharePreferenceHelper.getInstance().setValue("common_key_svga_json_" + key, new GsonParse().toJson(svgaListBean));
                // Removing the entry lets a later handleDownloadSvga start cleanly if the file is
                // deleted as corrupt.
                if (bean != null) map.remove(StringUtils.getNotNullString(key));
                if(null != callback) callback.downloadComplete(fileSavePath);

            }
            @Override
            public void downloadFailed(int average) {
                super.downloadFailed(average);
                // Status "0" clears the running flag so a later call may retry.
                if (bean != null) bean.setStatus("0");
                if(null != callback) callback.downloadFailed(average);
            }
            @Override
            public void downloadFailed(String filePath,int average) {
                super.downloadFailed(filePath,average);
                if (bean != null) bean.setStatus("0");
                if(null != callback) callback.downloadFailed(filePath,average);
            }
        }, Looper.getMainLooper() == Looper.myLooper());
        fd.setSavePath(FileManager.SVGA_PATH + svgaListBean.getName());
        // The transfer runs on the calling thread, so true is returned only after it has finished
        // or failed.
        fd.downFile_NoThread();
        return true;
    }

    /**
     * 判断本地文件是否存在。
     * @param svgaListBean
     * @return
     */
    public boolean fileExits(SvgaListBean svgaListBean){
        if(null == svgaListBean){
            return false;
        }
        File fileName = new File(FileManager.SVGA_PATH + svgaListBean.getName());
        // Both checks are needed: an existing file from an unfinished download does not count.
        return fileName.exists() && svgaListBean.isDownloaded();
    }

    /**
     * 初始化SVGA下载。
     */
    public void initMainDownload() {
        // On the very first call the flag is only stored and nothing is downloaded; preloading
        // starts from the second call on.
        String init = SharePreferenceHelper.getInstance().getStringValue("common_key_svga_init");
        if(StringUtils.isEmpty(init)){
            SharePreferenceHelper.getInstance().setValue("common_key_svga_init", "1");
            return;
        }
        boolean isBreak = false;
        for (String key: keys) {
            isBreak = getBeanAndHandleDownloadSvga(key);//下载本地其中一个
            // True here means the key had no cached metadata, which ends preloading, including the
            // boom light set.
            if(isBreak){
                break;
            }
        }
        if(!isBreak){
            initBoomLightDownload();
        }
    }

    /**
     * Returns true only when the key has no usable metadata; otherwise it queues a background
     * download and returns false.
     */
    private boolean getBeanAndHandleDownloadSvga(String key) {
        SvgaListBean svgaListBean = SvgaCheck(key);
        if(svgaListBean == null){
            return true;
        }
        handleDownloadSvga(key, svgaListBean);//下载本地其中一个
        return false;
    }

    //以线程的形式下载
    public void initChatDownload() {
        for (String key: keysChat) {
            if(getBeanAndHandleDownloadSvga(key)){
                return;
            }
        }
    }

    /**
     * 获取本地SVGA key json缓存
     * @param key
     * @return
     */
    public SvgaListBean SvgaCheck(String key) {
        String svgaBeanJson = SharePreferenceHelper.getInstance().getStringValue("common_key_svga_json_" + key);
        // A missing value or JSON that does not parse gives null.
        SvgaListBean svgaListBean = new GsonParse().fromJson(svgaBeanJson, SvgaListBean.class);
        if (svgaListBean == null) {
            return null;
        } else {
            String svgUrl = svgaListBean.getUrl();
            String svgLocalName = svgaListBean.getName();
            // A bean without a URL or a file name cannot be loaded or downloaded, so it counts as
            // absent.
            if (StringUtils.isEmpty(svgUrl) || StringUtils.isEmpty(svgLocalName)) {
                return null;
            }
        }
        return svgaListBean;
    }

    /**
     * 错误文件删除
     * @param
     * @return
     */
    private boolean deleteErrorLocalFile(File localFile) {
        try {
            if (null != localFile && localFile.exists()) {
                return localFile.delete();
            }
        } catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * 下载多个SVGA缓存。
     * @param key
     * @return
     */
    public boolean downloadSvgaList(String[] key){
        if (key == null) {
            return false;
        }
        // A null or empty array returns false; otherwise the result is true even if no key had
        // metadata.
        if (key.length == 0) {
            return false;
        }
        for (String keyStr: key) {
            SvgaListBean svgaListBean = SvgaCheck(keyStr);
            if (svgaListBean != null) {
                SvgaListBean bean = map.get(keyStr);
                if(null == bean){
                    bean = svgaListBean;
                    map.put(keyStr, bean);
                }
                // Skips keys already downloading or already stored locally.
                if(!"2".equals(bean.getStatus()) && !fileExits(svgaListBean)){
                    bean.setStatus("2");
                    // Called directly, not through handleDownloadSvga, so each download blocks
                    // this thread in turn.
                    downloadSvga(keyStr, null);
                }
            }
        }
        return true;
    }

    /**
     * 初始化勋章相关SVGA下载。
     */
    public void initMedalDownload() {
        for (String key: keyMedal) {
            if (getBeanAndHandleDownloadSvga(key)) return; //下载本地其中一个
        }
    }

    public void initBoomLightDownload() {
        for (String key: boom_light) {
            if (getBeanAndHandleDownloadSvga(key)) return;
        }
    }

    public void loadSvgaFromAssets(Context context, final SVGAImageView imageView, String svgaFileName) {
        loadSvgaFromAssets(context, imageView, svgaFileName, null);
    }
    public void loadSvgaFromAssets(Context context, final SVGAImageView imageView, String svgaFileName, final SVGACallback callback) {
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets(svgaFileName, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                imageView.setImageDrawable(drawable);
                imageView.startAnimation();
                // The callback is attached after startAnimation has been called.
                imageView.setCallback(callback);
            }

            @Override
            public void onError() {
                    // Decoding errors from assets are ignored and the view is left unchanged.
                    ;
            }
        });
    }

    /**
     * Used only by the Glide overload of loadSvga, which calls onSuccess when the resource is
     * ready and onError when loading fails.
     */
    public interface SvgaLoadCallBack {
        void onSuccess();
        void onError();
    }
}
