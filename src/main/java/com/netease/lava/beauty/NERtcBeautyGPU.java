/*
 * Wraps a native face-beautification engine (AeNativeMethod) as one shared instance that rewrites
 * camera texture frames in place. prepareBeauty starts the engine, loads the license, model and
 * template files, and creates a dedicated GL handler thread. initBeauty then builds an EGL pbuffer
 * context on that thread and sizes the renderer. After that, processBeautyDualInput copies each
 * frame's I420 data for face detection and renders the texture through the engine timeline on the
 * GL thread. Filter and sticker setters only record the wanted state, and prepareProcessFrame
 * applies it before the next render. destroyBeauty tears everything down on the GL thread and
 * quits it, and mLock serializes prepare, init, frame processing and destroy.
 */
package com.netease.lava.beauty;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.netease.lava.api.Trace;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.BeautyFileUtil;
import com.netease.lava.base.util.LooperUtils;
import com.netease.lava.video.opengl.NEGLRender;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;

public class NERtcBeautyGPU {
    private final static String TAG = "NERtcBeautyGPU";
    private final boolean DEBUG_MODE = false;

    /**
     * Returned by prepareBeauty and setBeautyProperty; processBeautyDualInput uses -1 and texture
     * ids instead.
     */
    private interface ErrorCode {
        int OK = 0;
        int BEAUTY_ERROR_INVALID_STATE = 60001;    /// prepareBeauty被多次调用
        int BEAUTY_ERROR_INVALID_LICENSE = 60002;  /// 验证license文件错误
        int BEAUTY_ERROR_INVALID_MODULE = 60003;   /// 加载model文件错误
        int BEAUTY_ERROR_INVALID_TEMPLATE = 60004; /// 设置滤镜模板错误
        int BEAUTY_ERROR_INVALID_HANDLE = 60005;   /// 美颜句柄无效
    }

    private EglBase mEglBase;
    private EglBase.Context mEglContext;
    private NEGLRender mGLRender;
    private Context mContext;
    /**
     * Filled by setCameraData on every processed frame; its face count is forced to zero while
     * mSkipFrame is still counting down.
     */
    private final NEAeFaceProp mFaceProp = new NEAeFaceProp();
    /**
     * Direct buffer reused across frames and reallocated only when the frame size changes; it
     * holds tightly packed I420, width*height*3/2 bytes, e.g. 640x480 gives 307200 + 153600 =
     * 460800.
     */
    private ByteBuffer srcByteBuffer;

    private final Object mLock = new Object();
    private volatile boolean mIsBeautyInit = false;//是否初始化ae美颜引擎
    private volatile boolean mIsBeautyActive = false;//是否激活美颜功能，初始化gl相关资源

    /**
     * Frame counter passed to renderTimeline; it is reset to 0 whenever a render returns a value
     * above 100.
     */
    private int mCurrentFrame = 0;
    /**
     * 1 for front camera, 0 for back, as set by setCameraID and toggled by switchCamera.
     */
    private int mCameraID = 1;

    /**
     * Zero means no timeline handle: setBeautyProperty rejects calls and destroyBeauty skips the
     * native release.
     */
    private long mBeautyHandle = 0;

    /**
     * Each flag decides whether prepareProcessFrame installs or clears its extra-template slot (0
     * filter, 1 sticker, 3 makeup).
     */
    private boolean mProcessFilter = false;
    private boolean mProcessSticker = false;
    private boolean mProcessMakeup = false;

    private Accelerometer mAccelerometer;

    private volatile boolean mEnableBeauty = true;

    /**
     * Requested styles, written by the add/remove methods on any thread.
     */
    private String mStickerStyle;
    private String mFilterStyle;
    private String mMakeupStyle;

    /**
     * Styles already loaded into the engine; comparing them with the requested ones avoids
     * reloading a template on every frame.
     */
    private String mCurrentStickerStyle;
    private String mCurrentFilterStyle;
    private String mCurrentMakeupStyle;

    private float mCurrentFilterStrength = 0.65f;
    private float mFilterStrength = 0.65f;

    /**
     * Mirrors every value sent through setProperty, indexed by property key, so the layer 0 and
     * layer 3 enables can be recomputed. At these defaults both layers are off: indices 0 and 1
     * are zero, and indices 4 to 11 match the neutral values the layer-3 test checks for.
     */
    private float[] mBeautifyParams = new float[]{
            0, 0, 0, 0,
            0, 0.5f, 0.5f, 0.5f,
            0.0f, 0.0f, 0, 0,
            0.0f, 0.5f, 0.5f, 0.5f,
            0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0, 0
    };

    /**
     * Looper thread that owns the EGL context and every GL call; created in prepareBeauty, quit
     * and nulled in destroyBeauty.
     */
    private Handler mEglHandler;

    /**
     * Private constructor plus the holder class give one lazily created instance shared by all
     * callers of getInstance.
     */
    private NERtcBeautyGPU() {
    }

    private static class SingletonHolder {
        static NERtcBeautyGPU instance = new NERtcBeautyGPU();
    }

    public static NERtcBeautyGPU getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 是否已被初始化
     * @return false.未初始化|true.已初始化
     */
    public boolean getBeautyPrepared() {
        // Taking the lock makes the read wait for any prepare or destroy in progress, so the
        // result reflects its outcome.
        synchronized (mLock) {
            return mIsBeautyInit;
        }
    }

    /**
     * 美颜功能是否已被激活
     * @return false.未激活|true.已激活
     */
    public boolean getBeautyStatus() {
        synchronized (mLock) {
            return mIsBeautyActive;
        }
    }

    /**
     * 预加载美颜资源(进入房间前调用)
     * 1/初始化美颜句柄
     * 2/创建滤镜资源
     * 3/初始化检测模型
     * @param context Application
     * @param eglContext EGL上下文
     * @return 错误码
     */
    public int prepareBeauty(Context context, EglBase.Context eglContext) {
        Trace.i(TAG, "prepareBeauty start");
        synchronized (mLock) {
            // A second prepare is refused without touching the existing handle or engine.
            if (mIsBeautyInit) {
                Trace.i(TAG, "prepareBeauty already init return");
                return ErrorCode.BEAUTY_ERROR_INVALID_STATE;
            }

            mContext = context;
            mEglContext = eglContext;
            // Any failing step below returns before mIsBeautyInit is set, so prepareBeauty can be
            // called again.
            mBeautyHandle = AeNativeMethod.createTLHandle();
            Trace.i(TAG, "prepareBeauty createTLHandle with: " + mBeautyHandle);
            mGLRender = new NEGLRender();
            // Model files are copied first because startEngine and createFaceHandle read them
            // through getFilePath.
            BeautyFileUtil.copyModelFiles(context);

            AeNativeMethod.setCallback(AeJniCallback.getInstance());

            if (AeNativeMethod.startEngine(context, BeautyFileUtil.getFilePath(context, "netease.lic"), true) != 0) {
                Trace.e(TAG, "prepareBeauty startEngine load license file error");
                return ErrorCode.BEAUTY_ERROR_INVALID_LICENSE;
            }
            if (AeNativeMethod.createFaceHandle(BeautyFileUtil.getFilePath(context, "model.dat"), 1) != 0) {
                Trace.e(TAG, "prepareBeauty createFaceHandle load module file error");
                return ErrorCode.BEAUTY_ERROR_INVALID_MODULE;
            }

            // A version marker file decides whether bundled beauty assets are re-copied. If it is
            // missing, it is written and needUpdate stays true. If present, a copy is forced only
            // when the stored text differs from the bundled version string. An IOException leaves
            // needUpdate true.
            boolean needUpdate = true;
            String assetsVersionPath = BeautyFileUtil.getFilePath(context,"assetsVersion");
            File assetsVersionFile = new File(assetsVersionPath);

            try {
                if (assetsVersionFile.exists()) {
                    BufferedReader fileReader = new BufferedReader(new FileReader(assetsVersionFile));
                    String storedVersion = fileReader.readLine();
                    fileReader.close();
                    storedVersion.trim();
                    String apkVersion = "4.2.165";
                    needUpdate = !storedVersion.equalsIgnoreCase(apkVersion);
                } else {
                    BufferedWriter fileWriter = new BufferedWriter(new FileWriter(assetsVersionFile));
                    fileWriter.write("4.2.165");
                    fileWriter.close();
                }
            } catch (IOException e) {
                Trace.w(TAG, "prepareBeauty " + e.toString());
            }

            // The assets are copied before setTemplate, which loads template.json from this
            // directory.
            BeautyFileUtil.copyAllFiles(context, "beauty", needUpdate);
            String dirPath = BeautyFileUtil.getFilePath(context,"beauty/");

            boolean res = AeNativeMethod.setTemplate(mBeautyHandle, dirPath, "template.json");
            if(!res) {
                Trace.e(TAG, "prepareBeauty setTemplate failed!");
                return ErrorCode.BEAUTY_ERROR_INVALID_TEMPLATE;
            }

            Trace.i(TAG, "prepareBeauty setTemplate dir = " + dirPath);

            // The layer enables are computed from the current parameters; with the defaults, both
            // layer 0 and layer 3 start disabled.
            AeNativeMethod.setLayerEffectEnable(mBeautyHandle, "cam_00", 0, mBeautifyParams[0] != 0 ||
                    mBeautifyParams[1] != 0);
            boolean enable_layer_3 = !(mBeautifyParams[4] == 0 &&
                    mBeautifyParams[5] == 0.5f &&
                    mBeautifyParams[6] == 0.5f &&
                    mBeautifyParams[7] == 0.5f &&
                    mBeautifyParams[8] == 0.0f &&
                    mBeautifyParams[9] == 0.0f &&
                    mBeautifyParams[10] == 0.0f &&
                    mBeautifyParams[11] == 0.0f);
            AeNativeMethod.setLayerEffectEnable(mBeautyHandle, "cam_00", 3, enable_layer_3);

            // Started here so Accelerometer.getDirection gives the device orientation for each
            // frame; closeBeauty stops it.
            mAccelerometer = new Accelerometer(context);
            mAccelerometer.start();

            mIsBeautyInit = true;

            // The GL thread is created once and kept until destroyBeauty quits it.
            if (mEglHandler == null) {
                HandlerThread eglThread = new HandlerThread("BeautyGLThread");
                eglThread.start();
                mEglHandler = new Handler(eglThread.getLooper());
                Trace.i(TAG, "prepareBeauty create eglHandler");
            }

            Trace.i(TAG, "prepareBeauty finish");
            return ErrorCode.OK;
        }
    }

    /**
     * 销毁美颜资源
     */
    public void destroyBeauty() {
        Trace.i(TAG, "destroyBeauty start");
        synchronized (mLock) {
            if (null == mEglHandler) {
                Trace.i(TAG, "destroyBeauty mEglHandler == null return");
                return;
            }

            // Teardown runs on the GL thread because the renderer, native GL objects and EGL
            // context belong to it; the caller waits until it finishes.
            ThreadUtils.runOnThreadBlocking(mEglHandler, () -> {
                // 释放美颜gl资源
                if (mGLRender != null) {
                    mGLRender.destroy();//处理三方gl资源
                    mGLRender = null;
                }

                // All effect state is reset so the next prepareBeauty starts from the default
                // parameters and no templates.
                mIsBeautyActive = false;
                mIsBeautyInit = false;
                mProcessFilter = false;
                mProcessSticker = false;
                mProcessMakeup = false;
                mCurrentFilterStyle = null;
                mCurrentStickerStyle = null;
                mCurrentMakeupStyle = null;
                mFilterStyle = null;
                mStickerStyle = null;
                mMakeupStyle = null;
                mBeautifyParams = new float[]{
                        0, 0, 0, 0,
                        0, 0.5f, 0.5f, 0.5f,
                        0.0f, 0.0f, 0, 0,
                        0.0f, 0.5f, 0.5f, 0.5f,
                        0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0, 0
                };
                mCurrentFilterStrength = 0.5f;
                mFilterStrength = 0.5f;
                mEnableBeauty = true;

                // Native resources are released only when a handle exists; closeBeauty sets the
                // handle back to 0.
                if (mBeautyHandle != 0) {
                    unInitBeauty();
                    closeBeauty();
                }
                // The EGL context is released last, after the renderer and engine have freed their
                // GL objects in it.
                if (mEglBase != null) {
                    mEglBase.release();//销毁gl环境
                    mEglBase = null;
                }
                // Re-arms the countdown so the first frames after the next start clear stale face
                // info.
                mSkipFrame = skipCount;
            });
            // The thread is quit only after the blocking teardown task has returned.
            LooperUtils.quitSafely(mEglHandler);
            mEglHandler = null;
        }
        Trace.i(TAG, "destroyBeauty finish");
    }

    /**
     * 美颜功能开关
     * @param isEnable 美颜状态/true.开启|false.关闭
     */
    public void setEnableBeauty(boolean isEnable) {
        synchronized (mLock) {
            this.mEnableBeauty = isEnable;
        }
    }

    /**
     * 初始化美颜gl环境：加入房间时调用
     * 1/检查egl环境是否已初始化
     * 2/交给NEGLRender处理三方gl资源，比如OES转没处理的纹理
     *
     * @param initWidth 视频宽
     * @param initHeight 视频高
     * @param rotation 未用到
     */
    public void initBeauty(int initWidth, int initHeight, int rotation) {
        synchronized (mLock) {
            // Requires prepareBeauty first, which creates mEglHandler and mGLRender. The EGL
            // context is created once with a dummy pbuffer surface and reused by later initBeauty
            // calls until destroyBeauty releases it.
            ThreadUtils.runOnThreadBlocking(mEglHandler, () -> {
                if (null == mEglBase) {
                    mEglBase = EglBase.create(mEglContext, EglBase.CONFIG_PIXEL_BUFFER);
                    mEglBase.createDummyPbufferSurface();
                    mEglBase.makeCurrent();
                }

                mGLRender.init(initWidth, initHeight);
                if (mCameraID == 1) {
                    mGLRender.adjustTextureBuffer(0,true);
                } else {
                    mGLRender.adjustTextureBuffer(0,true);
                }
                // Input and output sizes are the same, so the vertex buffer maps the frame without
                // scaling.
                mGLRender.calculateVertexBuffer(initWidth, initHeight, initWidth, initHeight);

                // Only after this do frames pass the active check in processBeautyDualInput.
                mIsBeautyActive = true;
            });
        }
    }

    /**
     * 美颜参数调节：编辑模式调节美颜参数
     * @param index 美颜key
     * @param value 调节值
     * @return 错误码
     */
    public int setBeautyProperty(int index, float value) {
        // Checks only the handle, so properties can be set before initBeauty; the values also feed
        // the layer enables.
        if (mBeautyHandle == 0) {
            return ErrorCode.BEAUTY_ERROR_INVALID_HANDLE;
        }
        AeNativeMethod.setProperty(mBeautyHandle, index, value);
        // The key indexes the 23-element array directly, so an index outside 0 to 22 throws
        // ArrayIndexOutOfBoundsException after the native call.
        mBeautifyParams[index] = value;
        /* 选择性的开启相应层的特效，减少美颜运算量*/
        AeNativeMethod.setLayerEffectEnable(mBeautyHandle, "cam_00", 0, mBeautifyParams[0] != 0 ||
                mBeautifyParams[1] != 0);
        // Example: setting index 6 to 0.7 enables layer 3, and setting it back to 0.5 with the
        // others at default disables it again.
        boolean enable_layer_3 = !(mBeautifyParams[4] == 0 &&
                mBeautifyParams[5] == 0.5f &&
                mBeautifyParams[6] == 0.5f &&
                mBeautifyParams[7] == 0.5f &&
                mBeautifyParams[8] == 0.0f &&
                mBeautifyParams[9] == 0.0f &&
                mBeautifyParams[10] == 0.0f &&
                mBeautifyParams[11] == 0.0f);

        AeNativeMethod.setLayerEffectEnable(mBeautyHandle, "cam_00", 3, enable_layer_3);
        return ErrorCode.OK;
    }

    /**
     * If the path lists as a non-empty asset directory, it is copied out and the copy's directory
     * is returned. Otherwise, including when listing throws, the path is returned unchanged and
     * treated as a filesystem path.
     */
    private String copyDirIfAsset(String filterDir){
        String[] filesDir = null;
        try {
            filesDir = mContext.getAssets().list(filterDir);
        }catch (Exception ee) {
            ee.printStackTrace();
        }

        if (filesDir != null && filesDir.length > 0) {
            return BeautyFileUtil.copyAssetDirFilesRetDir(mContext, filterDir);
        }

        return filterDir;
    }


    /**
     * 加载滤镜：仅编辑模式支持
     *
     * @param filterDir 滤镜路径，路径若填写在asset目录下，则先copy
     */
    public void addFilterModule(String filterDir) {
        // Only recorded here; prepareProcessFrame loads it on the GL thread at the next frame.
        mFilterStyle = copyDirIfAsset(filterDir);

        mProcessFilter = true;
    }

    /**
     * Clearing the current style makes re-adding the same directory reload it.
     */
    public void removeFilterModule() {
        mProcessFilter = false;
        mFilterStyle = null;
        mCurrentFilterStyle = null;
    }

    /**
     * 设置滤镜强度
     *
     * @param strength 滤镜强度
     */
    public void setFilterStrength(float strength) {
        // Applied by prepareProcessFrame when it differs from the strength last sent.
        mFilterStrength = strength;
    }

    /**
     * 贴纸：仅编辑模式支持
     *
     * @param stickerDir 文件路径
     */
    public void addStickerModule(String stickerDir){

        mProcessSticker = true;
        mStickerStyle = copyDirIfAsset(stickerDir);
    }

    public void removeStickerModule() {
        mProcessSticker = false;
        mStickerStyle = null;
        mCurrentStickerStyle = null;
    }

    /**
     * 美妆：仅编辑模式支持
     *
     * @param makeupDir 文件路径
     */
    public void addMakeupModule(String makeupDir) {
        // Makeup reuses the sticker state, so it replaces any sticker and is loaded into
        // extra-template slot 1.
        addStickerModule(makeupDir);
    }

    public void removeMakeupModule() {
        removeStickerModule();
    }

    /**
     * 设置摄像头ID
     * @param  isFrontCamera 是否是前置摄像头|true.前置摄像|false.后置摄像头
     */
    public void setCameraID(boolean isFrontCamera){
        mCameraID = isFrontCamera ? 1 : 0;
    }

    /**
     * Decremented per frame and tested before decrementing. From 5, the values 5, 4, 3, 2, 1 and 0
     * all pass, so six frames reset face info.
     */
    private int mSkipFrame = skipCount; // 摄像头切换后重置人脸信息的帧数
    private static final int skipCount = 5;

    /**
     * 切换摄像头
     *
     */
    public void switchCamera() {
        // Toggles the camera id and calls unInitBeauty, which destroys the renderer and clears the
        // active flag, so frames are refused until initBeauty runs again.
        mSkipFrame = skipCount;
        if (mCameraID == 1) {
            mCameraID = 0;
        } else {
            mCameraID = 1;
        }
        unInitBeauty();
    }

    /**
     * 单输入接口，目前没实现
     */
    public void processBeautySingleInput() {
        //单输入暂时留空，目前基本用不上
    }

    /**
     * 双输入接口
     *
     * @param processFrame 预处理帧
     * @return 错误码
     */
    public int processBeautyDualInput(VideoFrame processFrame) {
        synchronized (mLock) {
            // Returns -1 when disabled or not active, and 0 for non-texture buffers, leaving the
            // frame untouched.
            if (!mEnableBeauty) {
                Trace.e(TAG,"mEnableBeauty false, quit");
                return -1;
            }

            if (!this.mIsBeautyActive) {
                Trace.e(TAG, "render quit");
                return -1;
            }

            // 内部零散变量
            final int[] processID = {0};
            VideoFrame.Buffer frameBuf = processFrame.getBuffer();
            boolean isTextureFrame = frameBuf instanceof TextureBufferImpl;
            if (!isTextureFrame) {
                return 0;
            }

            int nWidth = frameBuf.getWidth();
            int nHeight = frameBuf.getHeight();
            int nCameraTextureID = ((TextureBufferImpl) frameBuf).getTextureId();

            // 将 i420 拷贝到 srcByteBuffer
            VideoFrame.I420Buffer firstBuffer = processFrame.getBuffer().toI420();
            // Reallocates only when the packed I420 size differs from the current buffer limit.
            if (null == srcByteBuffer || srcByteBuffer.limit() != firstBuffer.getWidth() * firstBuffer.getHeight() * 3 / 2) {
                srcByteBuffer = ByteBuffer.allocateDirect(firstBuffer.getWidth() * firstBuffer.getHeight() * 3 / 2);
            }
            srcByteBuffer.position(0);
            YuvHelper.I420Copy(firstBuffer.getDataY(), firstBuffer.getStrideY(), firstBuffer.getDataU(), firstBuffer.getStrideU(), firstBuffer.getDataV(), firstBuffer.getStrideV(), srcByteBuffer, firstBuffer.getWidth(), firstBuffer.getHeight());
            // The converted I420 buffer is released once its planes have been copied.
            firstBuffer.release();

            // 方向
            int cdir = Accelerometer.getDirection();
            boolean frontCamera = mCameraID == 1;
            // For the front camera, odd directions have bit 2 flipped: 1 becomes 3 and 3 becomes
            // 1, while 0 and 2 are kept.
            if (frontCamera && (cdir & 1) == 1) {
                cdir ^= 2;
            }

            if (frontCamera) {
                cdir = cdir % 4;
            }

            // The stride is passed as nWidth because srcByteBuffer is tightly packed. Face data is
            // fed on this thread before the GL render uses it.
            AeNativeMethod.setCameraData(srcByteBuffer, nWidth, nHeight, nWidth, cdir, mCameraID, false,mFaceProp);

            // During the countdown after a camera switch or destroy, the tracked faces are cleared
            // and the face count forced to zero.
            if (mSkipFrame-- >= 0) {
                AeNativeMethod.resetFaceInfo();
                mFaceProp.mnFaceCount = 0;
            }

            // The caller blocks until rendering ends, so the frame leaves this method carrying the
            // processed texture.
            ThreadUtils.runOnThreadBlocking(mEglHandler, () -> {

                // Template and strength changes are applied before the camera texture is passed to
                // the timeline.
                prepareProcessFrame();
                int nNewTexID = transProcessFrame(nCameraTextureID);

                AeNativeMethod.setTimelineSize(mBeautyHandle, nWidth, nHeight);
                AeNativeMethod.setCameraTex(mBeautyHandle, nNewTexID, nWidth, nHeight);
                AeNativeMethod.setCameraCrop(mBeautyHandle, nWidth, nHeight);

                mCurrentFrame++;
                float renderTime = AeNativeMethod.renderTimeline(mBeautyHandle, mCurrentFrame, 2, nWidth, nHeight, 1, null);
                if (renderTime > 100.0f) {
                    mCurrentFrame = 0;
                }

                int nNewTexID1 = AeNativeMethod.getTimelineOutput(mBeautyHandle, true);
                // Flush so the rendering commands are submitted before the texture is used outside
                // this context.
                GLES20.glFlush();

                processID[0] = nNewTexID1;
            });

            // The frame's texture is swapped only for a positive id, and the buffer is then marked
            // as RGB type.
            if (processID[0] > 0) {
                // frameBuf此时是已经处理完的纹理
                ((TextureBufferImpl) frameBuf).setTextureId(processID[0]);
                ((TextureBufferImpl) frameBuf).setType(VideoFrame.TextureBuffer.Type.RGB);
            }

            // Returns the output texture id, or 0 when none was produced.
            return processID[0];
        }
    }

    /*
    特效处理帧： 确保每帧的正确性
     */
    private void prepareProcessFrame() {

        // A disabled slot is cleared with a null template on every frame.
        if (mProcessFilter) {
            // A changed style loads its template, then reapplies the strength, since a new
            // template comes without the current ratio.
            if (!TextUtils.isEmpty(mFilterStyle) && !mFilterStyle.equals(mCurrentFilterStyle)) {
                mCurrentFilterStyle = mFilterStyle;
                boolean ret = AeNativeMethod.setExtraTemplate(mBeautyHandle, mCurrentFilterStyle + "/", "template.json", 0);
                Trace.i(TAG, "AeNativeMethod.setFilterTemplate " + ret);
                AeNativeMethod.setFilterRatio(mBeautyHandle, mFilterStrength);
            }

            // Covers a strength change made without a style change.
            if (mCurrentFilterStrength != mFilterStrength) {
                mCurrentFilterStrength = mFilterStrength;
                AeNativeMethod.setFilterRatio(mBeautyHandle, mCurrentFilterStrength);
            }

        } else {
            AeNativeMethod.setExtraTemplate(mBeautyHandle, null, null, 0);
        }

        if (mProcessSticker) {
            if (!TextUtils.isEmpty(mStickerStyle) && !mStickerStyle.equals(mCurrentStickerStyle)) {
                mCurrentStickerStyle = mStickerStyle;
                boolean ret = AeNativeMethod.setExtraTemplate(mBeautyHandle, mCurrentStickerStyle + "/", "template.json", 1);
                Trace.i(TAG, "AeNativeMethod.setStickerTemplate " + ret);
            }
        } else {
            AeNativeMethod.setExtraTemplate(mBeautyHandle, null, null, 1);
        }

        if (mProcessMakeup) {
            if (!TextUtils.isEmpty(mMakeupStyle) && mMakeupStyle.equals(mCurrentMakeupStyle)) {
                mCurrentMakeupStyle = mMakeupStyle;
                boolean ret = AeNativeMethod.setExtraTemplate(mBeautyHandle, mCurrentMakeupStyle + "/", "template.json", 3);
                Trace.i(TAG, "AeNativeMethod.setMakeupTemplate " + ret);
            }
        } else {
            AeNativeMethod.setExtraTemplate(mBeautyHandle, null, null, 3);
        }
    }

    /**
     * 转换纹理：创建有效纹理，为下一步处理提供数据
     * @param cameraTextureID 摄像头纹理Id
     * @return 纹理Id
     */
    private int transProcessFrame(int cameraTextureID) {
        // Converts the camera texture through the renderer; the id returned feeds setCameraTex.
        mGLRender.preProcess(cameraTextureID, null);
        int newTextureId = mGLRender.preProcessTex();
        return newTextureId;
    }

    /**
     * 退出房间调用：可重复使用
     */
    private void unInitBeauty() {
        Trace.i(TAG, "unInitBeauty start");

        // Does nothing unless active, so repeated calls are harmless.
        if (mIsBeautyActive) {
            mGLRender.destroy();    //清理三方gl资源
            mIsBeautyActive = false;
        }

        Trace.i(TAG, "unInitBeauty end");
    }

    /**
     * Called on the GL thread by destroyBeauty. It releases the timeline's GL objects, then the
     * timeline handle, then the face handle and engine.
     */
    private void closeBeauty() {
        Trace.i(TAG, "closeBeauty start");

        // 关闭加速度传感器
        mAccelerometer.stop();

        AeNativeMethod.releaseGL(mBeautyHandle);
        AeNativeMethod.release(mBeautyHandle);
        AeNativeMethod.releaseTLHandle(mBeautyHandle);

        AeNativeMethod.destroyFaceHandle();
        AeNativeMethod.terminateEngine();

        // A zero handle makes setBeautyProperty return BEAUTY_ERROR_INVALID_HANDLE.
        mBeautyHandle = 0;

        Trace.i(TAG, "closeBeauty end");
    }
}
