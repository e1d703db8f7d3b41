/*
 * CPU implementation of skin smoothing, whitening and sharpening that keeps its flags and
 * strengths behind one lock and leaves the image work to native code. prepareBeauty only marks the
 * engine prepared; initBeauty creates the native engine with the current strengths and frame size
 * and marks it active; strength setters and processFrame have no effect until then. processFrame
 * edits NV21 frame bytes in place, and destroyBeauty clears all flags and destroys the native
 * engine.
 */
package com.netease.lava.beauty;

import com.netease.lava.api.Trace;
import com.netease.lava.webrtc.NV21Buffer;
import com.netease.lava.webrtc.VideoFrame;

import java.nio.ByteBuffer;

public class NERtcBeautyCPU {
    private static final String TAG = "NERtcBeautyCPU";
    private final boolean DEBUG_MODE = false;

    private ByteBuffer srcByteBuffer;
    /**
     * Default strengths on the 0-100 scale that the facade produces; initBeauty passes these to
     * the native engine.
     */
    private int mSmoothSkin = 80;
    private int mWhitenSkin = 60;
    private int mSharpenSkin = 30;
    long mStartTime = 0;

    /**
     * Guards every flag change and every native call, so frame processing, strength updates and
     * teardown never overlap.
     */
    private final Object mLock = new Object();

    //是否美颜初始化成功
    private volatile boolean mIsBeautyInit = false;
    //是否美颜被激活
    private volatile boolean mIsBeautyActive = false;

    /**
     * Checked only by processFrame; destroyBeauty sets it back to true.
     */
    private volatile boolean mEnableBeauty = true;

    private NERtcBeautyCPU() {
    }

    private static class SingletonHolder {
        static NERtcBeautyCPU instance = new NERtcBeautyCPU();
    }

    public static NERtcBeautyCPU getInstance() {
        return  SingletonHolder.instance;
    }


    public boolean getBeautyPrepared() {
        synchronized (mLock) {
            return mIsBeautyInit;
        }

    }

    public boolean getBeautyStatus() {
        synchronized (mLock) {
            return mIsBeautyActive;
        }
    }

    public void setEnableBeauty(boolean enable) {
        synchronized (mLock) {
            mEnableBeauty = enable;
        }
    }

    /**
     * When the engine is not active the value is dropped, not stored, so a later initBeauty still
     * uses the previous strength; otherwise each update sends all three current strengths, not
     * just the changed one.
     */
    public void setSmoothSkin(int progress) {
        synchronized (mLock) {
            if (!mIsBeautyActive) {
                return;
            }
            mSmoothSkin = progress;

            NERtcFaceBeautyInfo beautyInfo = new NERtcFaceBeautyInfo();
            beautyInfo.mSmoothSkinStrength = mSmoothSkin;
            beautyInfo.mSharpenStrength = mSharpenSkin;
            beautyInfo.mWhiteSkinStrength = mWhitenSkin;
            nativeUpdateEffectEngine(beautyInfo);
        }
    }

    /**
     * Read without the lock, unlike the setters.
     */
    public int getSmoothSkin() {
        return mSmoothSkin;
    }

    public void setWhitenSkin(int progress) {
        synchronized (mLock) {
            if (!mIsBeautyActive) {
                return;
            }
            mWhitenSkin = progress;
            NERtcFaceBeautyInfo beautyInfo = new NERtcFaceBeautyInfo();
            beautyInfo.mSmoothSkinStrength = mSmoothSkin;
            beautyInfo.mSharpenStrength = mSharpenSkin;
            beautyInfo.mWhiteSkinStrength = mWhitenSkin;
            nativeUpdateEffectEngine(beautyInfo);
        }
    }

    public int getWhitenSkin() {
        return mWhitenSkin;
    }

    public void setSharpenSkin(int progress) {
        synchronized (mLock) {
            if (!mIsBeautyActive) {
                return;
            }
            mSharpenSkin = progress;
            NERtcFaceBeautyInfo beautyInfo = new NERtcFaceBeautyInfo();
            beautyInfo.mSmoothSkinStrength = mSmoothSkin;
            beautyInfo.mSharpenStrength = mSharpenSkin;
            beautyInfo.mWhiteSkinStrength = mWhitenSkin;
            nativeUpdateEffectEngine(beautyInfo);
        }
    }

    public int getSharpenSkin() {
        return mSharpenSkin;
    }

    /**
     * Always returns 0 and does no native work, so repeated calls change nothing after the first.
     */
    public int prepareBeauty() {
        synchronized (mLock) {
            if (mIsBeautyInit) {
                Trace.i(TAG, "initBeauty already init return");
                return 0;
            }
            mIsBeautyInit = true;
            return 0;
        }
    }

    /**
     * Does not require prepareBeauty first; rotation is not used, and it reports true whatever the
     * native create call returns.
     */
    public boolean initBeauty(int width, int height, int rotation) {
        synchronized (mLock) {
            NERtcFaceBeautyInfo beautyInfo = new NERtcFaceBeautyInfo();
            beautyInfo.mSmoothSkinStrength = mSmoothSkin;
            beautyInfo.mSharpenStrength = mSharpenSkin;
            beautyInfo.mWhiteSkinStrength = mWhitenSkin;
            beautyInfo.mWidth = width;
            beautyInfo.mHeight = height;
            nativeCreateEffectEngine(beautyInfo);
            mIsBeautyActive = true;
            return true;
        }
    }

    public int processFrame(VideoFrame videoFrame) {
        synchronized (mLock) {
            if (!mIsBeautyActive) {
                Trace.e(TAG, "processFrame ======> Beauty not Active, Quit!");
                return -1;
            }
            if (!mEnableBeauty) {
                Trace.e(TAG, "processFrame ======> Beauty not Enable, Quit!");
                return -1;
            }
            final VideoFrame.Buffer videoBuf = videoFrame.getBuffer();
            if (!(videoBuf instanceof NV21Buffer)) {
                Trace.e(TAG, "processFrame ======> VideoFrame is not NV21Buffer, not support!");
                return -1;
            }
            int width = videoBuf.getWidth();
            int height = videoBuf.getHeight();
            // The frame's own byte array is passed as both input and output, so the native effect
            // rewrites the frame in place and no copy is returned.
            byte[] dataNV12 = ((NV21Buffer) videoBuf).getData();
            // Logged at error level for every processed frame.
            Trace.e(TAG, "processFrame ======> width:" + width + " height:" + height);
            nativeProcessEffect(dataNV12, width, height, 3, dataNV12);
            return 0;
        }
    }

    /**
     * Flags are cleared under the lock before the native engine is destroyed, so a processFrame
     * waiting on the lock sees the inactive flag afterwards and returns -1.
     */
    public void destroyBeauty() {
        synchronized (mLock) {
            mIsBeautyActive = false;
            mIsBeautyInit = false;
            mEnableBeauty = true;
            nativeDestroyEffectEngine();
        }
    }

    private static native int nativeCreateEffectEngine(NERtcFaceBeautyInfo beautyInfo);

    private static native void nativeDestroyEffectEngine();

    private static native void nativeProcessEffect(byte[] pBuffer, int width, int height, int format, byte[] pOutBuff);

    private static native void nativeUpdateEffectEngine(NERtcFaceBeautyInfo beautyInfo);
}
