/*
 * Wraps a FaceUnity FURenderer to apply beauty effects to camera frames. Setup loads the AI model
 * and effect files from BeautyDownloadManager paths, then applies stored beauty levels. Camera
 * bytes arrive through onPreviewFrame and are processed together with the texture in onDrawFrame.
 * The beautified bytes from that draw are copied into the next preview buffer. Both byte buffers
 * are shared between these calls and are dropped by onSurfaceCreated and releaseData.
 */
package com.obdario.live.beauty;

import android.content.Context;

import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.BeautyUtils;

import java.lang.reflect.Field;

public class BeautyManager {
    private Context context;
    private FURenderer mFURenderer;
    private byte[] mBytesToBeauty;
    private byte[] mBytesAfterBeauty;

    public BeautyManager(Context context, int inputTextureType){
        this.context = context;
        initFURenderer(inputTextureType);
    }


    public BeautyManager(Context context){
        this.context = context;
        initFURenderer(1);
    }

    public FURenderer getFURenderer(){
        return mFURenderer;
    }

    private void initFURenderer(int inputTextureType){
        FURenderer.setup(context);
        FURenderer.loadAiModel(context, BeautyDownloadManager.getInstance().getPath("model"));
        mFURenderer = new FURenderer
                .Builder(context)
                .setInputTextureType(inputTextureType)
                .setCameraFacing(1)
                .setFaceBeautyLocalPath(BeautyDownloadManager.getInstance().getPath("graphics"))
                .setInputImageOrientation(CameraUtils.getCameraOrientation(1))
                .build();


        // These levels are applied after build, so the renderer starts with the levels BeautyUtils
        // provides.
        BeautyLevelData beautyLevelData = BeautyUtils.getFUBeautyLevelData();
        BeautyConfig.setBeautyData(mFURenderer, beautyLevelData);
    }

    /**
     * 判断美颜加载是否成功
     *
     * @return true 标识加载成功
     */
    public boolean isInit() {
        // Reads the renderer's private mItemsArray by reflection. Success means the array is empty
        // or its first entry is positive; for example, [0] reports failure and [5] reports
        // success. A reflection error, or a field of another type, leaves the answer true.
        boolean suc = true;
        try {
            Field mItemsArrayField = mFURenderer.getClass().getDeclaredField("mItemsArray");
            mItemsArrayField.setAccessible(true);
            Object obj = mItemsArrayField.get(mFURenderer);
            if (obj instanceof int[]) {
                int[] mItemsArray = (int[]) obj;
                suc = (mItemsArray.length == 0 || mItemsArray[0] > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    public void onSurfaceCreated() {
        if (mFURenderer != null) {
            // Any existing surface state is destroyed before it is recreated. The buffers are then
            // cleared so they are reallocated at the size of the next frame.
            mFURenderer.onSurfaceDestroyed();
            mFURenderer.onSurfaceCreated();
        }
        mBytesToBeauty = null;
        mBytesAfterBeauty = null;
    }

    public void onSurfaceDestroyed() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
        }
    }

    public int onDrawFrame(int texId, final int texWidth, final int texHeight, final float[] transformMatrix) {
        // Until a preview frame has filled mBytesToBeauty, the input texture is returned
        // unprocessed.
        if (mFURenderer == null || mBytesToBeauty == null) {
            return texId;
        }
        if (mBytesAfterBeauty == null) {
            mBytesAfterBeauty = new byte[mBytesToBeauty.length];
        }

        int processTexId = texId;
        final int inputType = 1;
        //切换输入输出类型，可以测试参考Demo中其它接口方式的运行情况

        final long timeStart = System.nanoTime();


        switch (inputType) {
            case 1:
                // The renderer reads mBytesToBeauty together with the texture and writes the
                // processed bytes into mBytesAfterBeauty, where onPreviewFrame picks them up.
                processTexId = mFURenderer.onDrawFrameDualInput(mBytesToBeauty, texId,
                        texWidth, texHeight, mBytesAfterBeauty, texWidth, texHeight);
                break;
            case 2:
                processTexId = mFURenderer.onDrawFrameSingleInput(texId, texWidth, texHeight);
                break;
            case 3:
                System.arraycopy(mBytesToBeauty, 0, mBytesAfterBeauty, 0, mBytesToBeauty.length);
                processTexId = mFURenderer.onDrawFrameSingleInput(mBytesAfterBeauty, texWidth, texHeight,
                        2);
                break;
        }

        return processTexId;
    }


    public boolean onPreviewFrame(byte[] bytes, int w, int h, int fps, int camerafacing, long timeStamp) {
        // The buffer is sized from the first frame only, so later frames must keep that length
        // until releaseData or onSurfaceCreated clears it.
        if (mBytesToBeauty == null) {
            mBytesToBeauty = new byte[bytes.length];
        }
        System.arraycopy(bytes, 0, mBytesToBeauty, 0, bytes.length);

        // The caller's frame is overwritten with the output of the previous onDrawFrame, so the
        // preview lags one frame behind. Before any draw has run, the frame passes through
        // unchanged.
        if (mBytesAfterBeauty != null) {
            System.arraycopy(mBytesAfterBeauty, 0, bytes, 0, mBytesAfterBeauty.length);
        }
        return true;
    }


    /**
     * 绘制一帧纹理并输出
     */
    public int onDrawFrameSingleInput(int texId, final int texWidth, final int texHeight) {
        int processTexId;
        processTexId = mFURenderer.onDrawFrameSingleInput(texId, texWidth, texHeight);
        return processTexId;
    }

    public void releaseData() {
        mBytesToBeauty = null;
        mBytesAfterBeauty = null;
    }

    public void destroy() {
        FURenderer.destroy();
    }
}
