// Stand-in for the Agora camera capture module (io.agora.capture; not published): VideoModule.
package io.agora.capture.video.camera;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.IVideoConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): the process-wide set of
 * video channels; consumers connect to a channel by its id (ChannelManager.ChannelID).
 */
public final class VideoModule {
    private static final VideoModule INSTANCE = new VideoModule();
    private final Map<Integer, VideoChannel> channels = new ConcurrentHashMap<>();

    private VideoModule() {
    }

    public static VideoModule instance() {
        return INSTANCE;
    }

    VideoChannel channel(int channelId, android.content.Context context) {
        return channels.computeIfAbsent(channelId, k -> new VideoChannel(context));
    }

    public void connectConsumer(IVideoConsumer consumer, int channelId, int type) {
        VideoChannel c = channels.get(channelId);
        if (c == null) {
            c = channel(channelId, null);
        }
        c.connectConsumer(consumer);
    }

    public void disconnectConsumer(IVideoConsumer consumer, int channelId) {
        VideoChannel c = channels.get(channelId);
        if (c != null) {
            c.disconnectConsumer(consumer);
        }
    }
}
