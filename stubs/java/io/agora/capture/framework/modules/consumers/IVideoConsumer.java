// Stand-in for the Agora camera capture module (io.agora.capture; not published): IVideoConsumer.
package io.agora.capture.framework.modules.consumers;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): what takes the frames
 * of a channel (a preview, or the RTC engine).
 */
public interface IVideoConsumer {
    int TYPE_ON_SCREEN = 0;
    int TYPE_OFF_SCREEN = 1;

    void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context);
}
