/*
 * Single entry point for face beauty and filters that forwards each call to either the GPU or the
 * CPU singleton, chosen on every call by isGPUFaceBeauty, which starts true. Filter, sticker,
 * makeup and camera calls act only on the GPU path and do nothing on the CPU path. Calls are
 * expected in the order prepareBeauty, initBeauty, then property changes and frame processing,
 * then destroyBeauty, all on the same path.
 */
package com.netease.lava.beauty;

import android.content.Context;

import com.netease.lava.api.Trace;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.VideoFrame;

/**
 * 美颜/滤镜
 */
public class NERtcBeauty {
    private static final String TAG = "NERtcBeauty";

    //是否使用GPU前处理方案，否则用默认CPU
    boolean isGPUFaceBeauty = true;

    private NERtcBeauty() {}

    /**
     * Holder class idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static NERtcBeauty instance = new NERtcBeauty();
    }
    public static NERtcBeauty getInstance() {
        return  SingletonHolder.instance;
    }

    /**
     * Unsynchronized; changing it mid-session sends later calls to the other implementation
     * without destroying the one already set up.
     */
    public void setIsGPUFaceBeauty(boolean isGPUBeauty) {
        isGPUFaceBeauty = isGPUBeauty;
    }

    //获取是否初始化成功
    public boolean getBeautyPrepared() {
        if (isGPUFaceBeauty) {
            return NERtcBeautyGPU.getInstance().getBeautyPrepared();
        }
        return NERtcBeautyCPU.getInstance().getBeautyPrepared();
    }

    //获取美颜是否已激活
    public boolean getBeautyStatus() {
        if (isGPUFaceBeauty) {
            return NERtcBeautyGPU.getInstance().getBeautyStatus();
        }
        return NERtcBeautyCPU.getInstance().getBeautyStatus();
    }

    //准备美颜资源
    public int prepareBeauty(Context context, EglBase.Context glContext) {
        if (isGPUFaceBeauty) {
            return NERtcBeautyGPU.getInstance().prepareBeauty(context, glContext);
        }
        // The CPU path takes no Android or EGL context, so both arguments go unused there.
        return NERtcBeautyCPU.getInstance().prepareBeauty();
    }

    //销毁美颜资源
    public void destroyBeauty() {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().destroyBeauty();
            return;
        }
        NERtcBeautyCPU.getInstance().destroyBeauty();
    }

    public void  enableBeauty(boolean beautyEnable) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().setEnableBeauty(beautyEnable);
            return;
        }
        NERtcBeautyCPU.getInstance().setEnableBeauty(beautyEnable);
    }

    //初始化SDK
    public void initBeauty(int width, int height,  int rotation) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().initBeauty(width, height, rotation);
            return;
        }
        NERtcBeautyCPU.getInstance().initBeauty(width, height, rotation);
    }

    /**
     * Property indices recognized only by the CPU branch of setBeautyProperty; the GPU branch
     * receives the index unchanged.
     */
    int WhitenSkinFlag = 2;
    int SmoothSkinFlag = 3;
    int SharpenSkinFlg = 22;

    //设置美颜强度, 参数0-1
    public int setBeautyProperty(int index, float need_beauty) {
        // Logged at error level on every call.
        Trace.e(TAG, "setBeautyProperty index = "+index+" , value = "+need_beauty);
        if (isGPUFaceBeauty) {
            return NERtcBeautyGPU.getInstance().setBeautyProperty(index, need_beauty);
        } else {
            if (index == WhitenSkinFlag) {
                NERtcBeautyCPU.getInstance().setWhitenSkin((int)(need_beauty * 100));
            } else if (index == SmoothSkinFlag) {
                NERtcBeautyCPU.getInstance().setSmoothSkin((int)(need_beauty * 100));
            } else if (index == SharpenSkinFlg) {
                NERtcBeautyCPU.getInstance().setSharpenSkin((int)(need_beauty * 100));
            } else {
                return -1;
            }
            return 0;
        }
    }

    //添加滤镜
    public void addFilterModule(String filterResPath) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().addFilterModule(filterResPath);
        }
    }

    //移除滤镜
    public void removeFilterModule() {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().removeFilterModule();
        }
    }

    //设置滤镜强度
    public void setFilterStrength(float filterStrength) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().setFilterStrength(filterStrength);
        }
    }

    // sticker
    public void addStickerModule(String stickerResPath) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().addStickerModule(stickerResPath);
        }

    }

    //移除贴纸
    public void removeStickerModule() {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().removeStickerModule();
        }
    }


    // makeup
    public void addMakeupModule(String makeupResPath) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().addMakeupModule(makeupResPath);
        }
    }

    public void removeMakeupModule() {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().removeMakeupModule();
        }
    }

    public void setCameraID(boolean isFrontCamera) {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().setCameraID(isFrontCamera);
        }
    }

    public void switchCamera() {
        if (isGPUFaceBeauty) {
            NERtcBeautyGPU.getInstance().switchCamera();
        }
    }

    //处理视频帧
    public int processFaceBeautyFrame(VideoFrame videoFrame) {
        if (isGPUFaceBeauty) {
            return NERtcBeautyGPU.getInstance().processBeautyDualInput(videoFrame);
        }
        return NERtcBeautyCPU.getInstance().processFrame(videoFrame);
    }

}
