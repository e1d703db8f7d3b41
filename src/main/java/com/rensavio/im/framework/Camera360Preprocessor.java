package com.rensavio.im.framework;

import android.content.Context;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * Camera360 美颜的预处理（声网采集通道）
 * <p>
 * The IM module carries no Camera360 skin engine (AgoraAVChat.isCamera360 is always false), so
 * this stage hands each frame on unchanged; enablePreProcess only records the switch.
 */
public class Camera360Preprocessor implements IPreprocessor {
    private static final String TAG = Camera360Preprocessor.class.getSimpleName();
    private Context mContext;
    private boolean mEnabled;

    public Camera360Preprocessor(Context context) {
        mContext = context;
        mEnabled = true;
    }

    @Override
    public void initPreprocessor() {

    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        return outFrame;
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {

    }
}
