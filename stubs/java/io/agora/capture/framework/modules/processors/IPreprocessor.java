// Stand-in for the Agora camera capture module (io.agora.capture; not published): IPreprocessor.
package io.agora.capture.framework.modules.processors;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): a stage that changes
 * each captured frame (beauty) before the consumers get it.
 */
public interface IPreprocessor {
    void initPreprocessor();

    VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context);

    void enablePreProcess(boolean enabled);

    void releasePreprocessor(VideoChannel.ChannelContext context);
}
