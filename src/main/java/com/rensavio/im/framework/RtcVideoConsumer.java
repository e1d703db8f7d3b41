package com.rensavio.im.framework;

import android.opengl.GLES20;

import io.agora.capture.framework.modules.channels.ChannelManager;
import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.IVideoConsumer;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.capture.video.camera.VideoModule;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

/**
 * 声网自定义视频源：把采集通道（美颜之后）的纹理帧交给 RtcEngine
 * <p>
 * The engine calls onInitialize with its frame consumer, then onStart; from then on every frame of
 * the camera channel reaches the engine as a texture frame, until onStop.
 */
public class RtcVideoConsumer implements IVideoConsumer, IVideoSource {
    private static final String TAG = RtcVideoConsumer.class.getSimpleName();

    private volatile IVideoFrameConsumer mRtcConsumer;
    private volatile boolean mValidInRtc;
    private final CameraVideoManager mCameraVideoManager;
    private final int mChannelId = ChannelManager.ChannelID.CAMERA;

    public RtcVideoConsumer(CameraVideoManager cameraVideoManager) {
        mCameraVideoManager = cameraVideoManager;
    }

    @Override
    public void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
        IVideoFrameConsumer rtcConsumer = mRtcConsumer;
        if (!mValidInRtc || rtcConsumer == null || frame == null) {
            return;
        }
        // The preprocessor may have turned the camera's OES texture into a 2D one.
        int format = frame.format.getTexFormat() == GLES20.GL_TEXTURE_2D
                ? MediaIO.PixelFormat.TEXTURE_2D.intValue()
                : MediaIO.PixelFormat.TEXTURE_OES.intValue();
        rtcConsumer.consumeTextureFrame(frame.textureId, format, frame.format.getWidth(),
                frame.format.getHeight(), frame.rotation, frame.timeStamp, frame.textureTransform);
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mRtcConsumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        VideoModule.instance().connectConsumer(this, mChannelId, IVideoConsumer.TYPE_OFF_SCREEN);
        mValidInRtc = true;
        return true;
    }

    @Override
    public void onStop() {
        mValidInRtc = false;
        VideoModule.instance().disconnectConsumer(this, mChannelId);
    }

    @Override
    public void onDispose() {
        mValidInRtc = false;
        mRtcConsumer = null;
        VideoModule.instance().disconnectConsumer(this, mChannelId);
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }

    @Override
    public int getCaptureType() {
        return MediaIO.CaptureType.CAMERA.intValue();
    }

    @Override
    public int getContentHint() {
        return MediaIO.ContentHint.NONE.intValue();
    }
}
