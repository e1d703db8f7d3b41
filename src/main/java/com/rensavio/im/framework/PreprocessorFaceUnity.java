/*
 * An Agora capture preprocessor that runs each camera frame through a FaceUnity FURenderer. The
 * constructor looks up a module service by its ARouter path. It uses that service's beauty
 * resource path to build the renderer, set up for a front camera. onPreProcessFrame swaps the
 * frame's texture for the rendered one, but only while the renderer exists and processing is
 * enabled. Otherwise it returns the frame untouched. enablePreProcess flips that switch at
 * runtime, and getFURenderer exposes the renderer so callers can adjust it.
 */
package com.rensavio.im.framework;

import android.content.Context;
import android.opengl.GLES20;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class PreprocessorFaceUnity implements IPreprocessor {
    private static final String TAG = PreprocessorFaceUnity.class.getSimpleName();
    private Context mContext;
    private FURenderer mFURenderer;
    private boolean mEnabled;
    private IObdarioModuleSeivice iObdarioModuleSeivice;

    public PreprocessorFaceUnity(Context context) {
        mContext = context;
        // Processing starts on, so frames are beautified until enablePreProcess(false) is called.
        mEnabled = true;
        // The service must be resolved before initFURender, because the builder calls
        // getBeautyPath on it.
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        initFURender();
    }


    private void initFURender() {
        /**
         * step 1 Build FURenderer
         */
        mFURenderer = new FURenderer.Builder(mContext)
                .setInputTextureType(1)
                .setCameraFacing(1)
                .setFaceBeautyLocalPath(iObdarioModuleSeivice.getBeautyPath())
                .setInputImageOrientation(CameraUtils.getCameraOrientation(1))
                .build();
    }


    @Override
    public void initPreprocessor() {

    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        if (mFURenderer != null && mEnabled) {
            // The renderer reads both the raw image bytes and the input texture of the frame size.
            // It returns the id of a new texture, which replaces the frame's texture id.
            outFrame.textureId = mFURenderer.onDrawFrameDualInput(outFrame.image, outFrame.textureId,
                    outFrame.format.getWidth(), outFrame.format.getHeight());
            // The output is an ordinary 2D texture, so the frame format is updated to match for
            // later stages.
            outFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
            return outFrame;
        }
        return outFrame;
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {

    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

}
