/*
 * Uploads a batch of photos on a thread pool and reports per-photo and whole-batch results to one
 * listener, using a singleton shared by all callers. uploadImage tags each photo with its list
 * index, bumps a batch id and queues one UploadRunnable per photo. Each runnable either uploads
 * (simulated when DEBUG is set, otherwise through the routed module service) or reports itself
 * cancelled. Every outcome comes back as a Message carrying index, batch id and bean, so the
 * handler counts and records it on one thread. When the outstanding count hits zero, the lists are
 * sorted, handed to onAsyncImageAllFinish and cleared.
 */
package com.rensavio.obdario.commonlibrary.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageUploadHelper {

    public final static String TAG = ImageUploadHelper.class.getSimpleName();
    /**
     * Only the simulated branch posts MSG_STARTED, so with this off onUploadingStarted never fires
     * and the started list stays empty.
     */
    public static boolean DEBUG = false;// true用模拟， false用接口，默认false

    //上传图片开始
    public static final int MSG_STARTED = 0x00;
    //上传图片完成
    public static final int MSG_COMPLETE = 0x01;
    //上传图片失败
    public static final int MSG_FAILED = 0x02;
    //上传图片取消
    public static final int MSG_CANCELLED = 0x03;
    //上传图片获得图片开始
    public static final int TASK_START = 0x05;
    //上传图片结束
    public static final int TASK_FINISH = 0x06;


    private ExecutorService executorService;
    private static volatile ImageUploadHelper instance;
    /**
     * For example, 4 cores give 4 * 3 + 2 = 14 threads at most per batch.
     */
    private final static int POOLCOUNT_MAX = Runtime.getRuntime().availableProcessors() * 3 + 2;//处理器核心数量*3 +2
    /**
     * Results still awaited for the current batch; set to the batch size and decremented once per
     * completed, failed or cancelled message.
     */
    private int NUMBER_FILE = 0;
    private ImageUploadingListener imageUploadingListener;
    /**
     * Holds the beans from MSG_COMPLETE; cancelled photos go into the failed list below alongside
     * failed ones.
     */
    private List<PhotoBean> ASYNC_ONSUCCESS_PhotoModel = new ArrayList<PhotoBean>();
    private List<PhotoBean> ASYNC_ONFAILED_PhotoModel = new ArrayList<PhotoBean>();
    private List<PhotoBean> ASYNC_ALL_PhotoModel = new ArrayList<PhotoBean>();
    /**
     * Copy of the submitted list, passed unsorted to onAsyncImageAllFinish and replaced only by
     * the next uploadImage call.
     */
    private List<PhotoBean> ALL_PhotoModel = new ArrayList<PhotoBean>();

    private int poolcount_real = POOLCOUNT_MAX;

    /**
     * Incremented by every uploadImage call; runnables and messages stamped with an older value
     * count as stale.
     */
    private volatile int batchId = 0;

    /**
     * The pool is built only once, and grows when a later batch needs more threads than it has.
     * Resetting cancelTask is required, because the
     * finish step sets it to true.
     */
    private void init() {
        if (executorService == null) {
            // Once created, the pool is never shrunk, so a three-file batch after a fourteen-file
            // batch still runs on the larger pool.
            executorService = Executors.newFixedThreadPool(poolcount_real);
        } else if (executorService instanceof ThreadPoolExecutor
                && ((ThreadPoolExecutor) executorService).getCorePoolSize() < poolcount_real) {
            ((ThreadPoolExecutor) executorService).setMaximumPoolSize(poolcount_real);
            ((ThreadPoolExecutor) executorService).setCorePoolSize(poolcount_real);
        }
        cancelTask = false;
    }

    public ImageUploadingListener getImageUploadingListener() {
        return imageUploadingListener;
    }

    public void setImageUploadingListener(ImageUploadingListener imageUploadingListener) {
        this.imageUploadingListener = imageUploadingListener;
    }

    protected ImageUploadHelper() {

    }

    /**
     * Double-checked locking on the volatile instance; the first call also builds the handler, so
     * it fixes the thread that all result callbacks run on.
     */
    public static ImageUploadHelper getInstance() {

        if (instance == null) {
            synchronized (ImageUploadHelper.class) {
                if (instance == null) {
                    instance = new ImageUploadHelper();
                }
            }
        }
        return instance;
    }

    public class UploadRunnable implements Runnable {
        String type;
        int flag = 0;
        PhotoBean PhotoModel;
        /**
         * Read during construction, after uploadImage has already incremented batchId, so every
         * runnable of one batch carries the same id.
         */
        int batch = batchId;

        public UploadRunnable(String type, int flag, PhotoBean PhotoModel) {
            this.type = type;
            this.flag = flag;

            this.PhotoModel = PhotoModel;
            // Stores the list index on the bean itself; PhotoModelSequence sorts by this value.
            PhotoModel.upload_flag = this.flag;

        }

        @Override
        public void run() {
            RensaVioLog.e(TAG, "UploadRunnable run:" + cancelTask);

            // A runnable that was queued before a newer uploadImage call sees a changed batchId
            // and reports cancelled; the handler then drops that message as stale.
            if (!cancelTask && batch == batchId) {// 如果任务没有取消
                // 上传图片信息
                RensaVioLog.e(TAG, "单个图片 位置：flag=" + flag + "   确认图片sd_path=" + PhotoModel.getPath());
                AsyncUploadSingle(type, flag, PhotoModel);
            } else {
                handler.sendMessage(handler.obtainMessage(MSG_CANCELLED, flag, batch, PhotoModel));
            }
        }

        @Deprecated
        public void setCancleTaskUnit(boolean cacleTask) {
            // Sets the helper-wide flag, so it stops every runnable that has not yet started, not
            // only this one.
            setCancelTask(cacleTask);
            RensaVioLog.e(TAG, "取消任务");
        }
    }

    /**
     * 异步执行图片上传操作
     * <p>
     * 参 数：上传类型 图片列表 监听器 <br>
     * </P>
     */
    public void uploadImage(//
                            final String type,  //
                            final List<PhotoBean> files,//
                            final ImageUploadingListener imageUploadingListener//
    ) {
        // Clearing and bumping batchId happen before validation, so even a call that throws or
        // returns early makes results of a running batch stale.
        cleanPhotoModelList();
        batchId++;
        if (null == imageUploadingListener) {
            throw new IllegalArgumentException("You must to implement imageUploadingListener!");
        }
        if (CheckNullUtils.isEmpty(files)) {
            // Returns without any listener callback and without storing the new listener.
            return;// 空的话就不上传了
        }
        this.imageUploadingListener = imageUploadingListener;
        Log.e(TAG, "初始化 poolcount=" + POOLCOUNT_MAX);
        // For example, 5 files with a maximum of 14 give 5 threads; 20 files give 14.
        if (files.size() < POOLCOUNT_MAX) {//如果数量过少，就用文件数作为poolcount,
            poolcount_real = files.size();
        } else {
            poolcount_real = POOLCOUNT_MAX;
        }
        init();
        NUMBER_FILE = files.size();// 获得上传图片的数量
        ALL_PhotoModel.clear();
        ALL_PhotoModel.addAll(files);
        Log.e(TAG, "最终 poolcount=" + this.poolcount_real + "总共需要上传" + NUMBER_FILE + "张图片,cancelTask:" + cancelTask);
        // Called synchronously on the calling thread, before any runnable is queued.
        this.imageUploadingListener.onAsyncImageAllStarted(files);
        for (int i = 0; i < files.size(); i++) {
            RensaVioLog.e(TAG, "进来没有");
            UploadRunnable myRunnable = new UploadRunnable(type, i, files.get(i));
            if (executorService != null) {
                executorService.execute(myRunnable);
                // Blocks the calling thread for 100 ms per file, so queuing 10 files takes about a
                // second.
                SystemClock.sleep(100);

            } else {
                RensaVioLog.e(TAG, "executorService为空啊");
            }
        }
    }

    /**
     * 单个上传
     *
     * @param type
     * @param photoModel
     * @param imageUploadingListener
     */
    public void uploadImage(//
                            final String type,  //
                            final PhotoBean photoModel,//
                            final ImageUploadingListener imageUploadingListener//
    ) {
        List<PhotoBean> list = new ArrayList<PhotoBean>();
        list.add(photoModel);
        // The single photo always gets flag 0.
        uploadImage(type, list, imageUploadingListener);
    }

    public int getPoolcount() {// 返回poolcount大小
        return this.poolcount_real;
    }

    /**
     * 设置线程池内 req 最大请求数标量
     *
     * @param POOLCOUNT
     */
    public void setPoolcount(int POOLCOUNT) {
        // The next uploadImage call recomputes poolcount_real from the batch size, so this value
        // only shows in getPoolcount until then.
        int default_max = POOLCOUNT;
        if (POOLCOUNT <= default_max) {
            this.poolcount_real = POOLCOUNT;
        }
    }

    public void stopExecutors(boolean release) {// 如果release为true，对线程池进行关闭
        if (release) {
            // Shuts the pool down and drops the listener; with false the pool keeps running for
            // the next batch.
            release();
        }
    }

    private void release() {
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = null;
        imageUploadingListener = null;
    }

    private void resetListener() {
        if (imageUploadingListener != null) {
            imageUploadingListener = null;
        }
    }

    /**
     * 异步上传图片
     *
     * @param type
     * @param photoModel 图片
     * @param flag       上传标识
     */
    private void AsyncUploadSingle(final String type, final int flag, final PhotoBean photoModel) {
        // Captured on the pool thread; the caller checked just before that it still equals the
        // runnable's batch.
        final int batch = batchId;
        if (DEBUG) {
            Message msg_start = handler.obtainMessage();
            msg_start.arg1 = flag;
            msg_start.arg2 = batch;
            msg_start.obj = photoModel;
            msg_start.what = MSG_STARTED;
            handler.sendMessage(msg_start);
            RensaVioLog.e(TAG, flag + "--开始上传中...");
            // Simulates a two-second upload while holding a pool thread.
            SystemClock.sleep(2000);
            RensaVioLog.e(TAG, flag + "--上传完成...");
            Message msg_complete = handler.obtainMessage();
            msg_complete.arg1 = flag;
            msg_complete.arg2 = batch;
            msg_complete.obj = photoModel;
            msg_complete.what = MSG_COMPLETE;
            handler.sendMessage(msg_complete);
        } else {
            UploadApi(type, flag, photoModel);
        }

    }

    public boolean isCancelTask() {
        return cancelTask;
    }

    /**
     * Setting true makes runnables that have not yet run report MSG_CANCELLED; uploads already in
     * progress still finish.
     */
    public void setCancelTask(boolean cancelTask) {
        this.cancelTask = cancelTask;
    }

    private boolean cancelTask = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * that thread needs a Looper, and every listener callback except onAsyncImageAllStarted runs
     * there.
     */
    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stale messages are dropped before counting, so they never touch NUMBER_FILE or the
            // result lists.
            if (msg.arg2 != batchId) {// 旧批次的结果
                return;
            }
            int flag;
            PhotoBean photoModel;
            switch (msg.what) {
                case MSG_STARTED:
                    if (imageUploadingListener != null) {
                        flag = msg.arg1;
                        photoModel = (PhotoBean) msg.obj;
                        ASYNC_ALL_PhotoModel.add(photoModel);
                        imageUploadingListener.onUploadingStarted(flag, photoModel);
                    }
                    break;
                case MSG_COMPLETE:
                    if (imageUploadingListener != null) {
                        flag = msg.arg1;
                        PhotoBean PhotoModel = (PhotoBean) msg.obj;
                        ASYNC_ONSUCCESS_PhotoModel.add(PhotoModel);
                        // Counting happens only while a listener is set; with none, NUMBER_FILE
                        // stays above zero and the finish block is not reached for that batch.
                        NUMBER_FILE--;
                        imageUploadingListener.onUploadingComplete(flag, PhotoModel);

                    }
                    break;
                case MSG_FAILED:
                    if (imageUploadingListener != null) {
                        flag = msg.arg1;
                        photoModel = (PhotoBean) msg.obj;
                        ASYNC_ONFAILED_PhotoModel.add(photoModel);
                        NUMBER_FILE--;
                        imageUploadingListener.onUploadingFailed(msg.arg1, photoModel);
                    }
                    break;
                case MSG_CANCELLED:
                    if (imageUploadingListener != null) {
                        flag = msg.arg1;
                        photoModel = (PhotoBean) msg.obj;
                        ASYNC_ONFAILED_PhotoModel.add(photoModel);
                        NUMBER_FILE--;
                        imageUploadingListener.onUploadingCancelled(msg.arg1, photoModel);
                    }
                    break;
            }

            // Example: 3 files start the count at 3; one complete, one failed and one cancelled
            // message bring it to 0 and trigger the finish block.
            if (NUMBER_FILE == 0) {// 图片上传完成
                if (imageUploadingListener != null) {
                    PhotoModelSequence(ASYNC_ALL_PhotoModel);// 集合排序
                    PhotoModelSequence(ASYNC_ONSUCCESS_PhotoModel);// 集合排序
                    // Stays true until init resets it at the next uploadImage, so isCancelTask
                    // reports true between batches.
                    cancelTask = true;
                    imageUploadingListener.onAsyncImageAllFinish(ALL_PhotoModel, ASYNC_ONSUCCESS_PhotoModel, ASYNC_ONFAILED_PhotoModel);
                    // The lists passed to onAsyncImageAllFinish are these same objects, so a
                    // listener that keeps them must copy them before returning.
                    ASYNC_ONSUCCESS_PhotoModel.clear();
                    ASYNC_ALL_PhotoModel.clear();
                    ASYNC_ONFAILED_PhotoModel.clear();
                    stopExecutors(false);
                }

            }
        }
    };


    /**
     * Looked up by route path when the singleton is built.
     */
    private IObdarioModuleSeivice iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();


    /**
     * Runs on a pool thread. A missing local file fails immediately without calling the service.
     * Service callbacks are posted to the handler so results reach its thread; arg1 and arg2
     * carry flag and batch.
     */
    private void UploadApi(String type, final int flag, final PhotoBean photoModel) {
        RensaVioLog.d(TAG, "UploadApi ---- thread" + ActivityUtils.isInMainThread());
        final int batch = batchId;
        String path = photoModel.getLocalPath();
        if (!FileUtils.isFileExist(path)) {
            handler.sendMessage(handler.obtainMessage(MSG_FAILED, flag, batch, photoModel));
            return;
        }
        iObdarioModuleSeivice.uploadFile(type, path, new ServiceData<PhotoBean>() {
            @Override
            public void onSuccess(PhotoBean photoBean) {
                // Posts the bean returned by the service, so the success list and
                // onUploadingComplete receive that object rather than the submitted one.
                handler.sendMessage(handler.obtainMessage(MSG_COMPLETE, flag, batch, photoBean));
            }

            @Override
            public void onFailed(ErrorItem errorItem) {
                handler.sendMessage(handler.obtainMessage(MSG_FAILED, flag, batch, photoModel));
            }
        });
    }


    /**
     * 上传进度和状态刷新的监听器
     */
    public interface ImageUploadingListener {
        /**
         * Runs on the thread that called uploadImage, before any upload starts.
         */
        void onAsyncImageAllStarted(List<PhotoBean> PhotoModels);

        /**
         * 当图片对应的线程开始执行时触发
         *
         * @param flag       上传标识
         * @param PhotoModel 正在上传的图片
         */
        void onUploadingStarted(int flag, PhotoBean PhotoModel);


        /**
         * 当图片上传被取消时触发
         *
         * @param PhotoModel 正在上传的图片
         */
        void onUploadingCancelled(int flag, PhotoBean PhotoModel);

        /**
         * 图片上传失败时会触发此回调接口
         */
        void onUploadingFailed(int flag, PhotoBean PhotoModel);

        /**
         * 当图片上传完成时会触发此回调接口
         */
        void onUploadingComplete(int flag, PhotoBean PhotoModel);

        /**
         * 图片上传全部完成时触发此回调接口
         */
        void onAsyncImageAllFinish(List<PhotoBean> allPhotoModel, List<PhotoBean> SuccessPhotoModel, List<PhotoBean> FailedPhotoModel);
    }

    /**
     * Resets the counter and the three result lists but leaves ALL_PhotoModel and batchId
     * unchanged.
     */
    public void cleanPhotoModelList() {
        NUMBER_FILE = 0;
        ASYNC_ONSUCCESS_PhotoModel.clear();
        ASYNC_ALL_PhotoModel.clear();
        ASYNC_ONFAILED_PhotoModel.clear();
    }

    /**
     * 队列排序
     *
     * @param PhotoModelList
     */
    private void PhotoModelSequence(List<PhotoBean> PhotoModelList) {//按upload_flag升序排序
        // In-place exchange sort, ascending by upload_flag. For flags [2, 0, 1]: i=0 swaps 2 and 0
        // giving [0, 2, 1]; i=1 swaps 2 and 1 giving [0, 1, 2]. An empty or single-item list is
        // left as is.
        int n = PhotoModelList.size();
        for (int i = 0; i < n - 1; i++) {
            for (int j = i + 1; j < n; j++) {
                if (PhotoModelList.get(i).upload_flag > PhotoModelList.get(j).upload_flag) {
                    PhotoBean temp = PhotoModelList.get(i);
                    PhotoModelList.set(i, PhotoModelList.get(j));
                    PhotoModelList.set(j, temp);
                }
            }
        }
    }

}
