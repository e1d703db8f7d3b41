// Stand-in for the Agora camera capture module (io.agora.capture; not published): ChannelManager.
package io.agora.capture.framework.modules.channels;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): the ids of the video
 * channels.
 */
public final class ChannelManager {
    private ChannelManager() {
    }

    public static final class ChannelID {
        public static final int CAMERA = 0;
        public static final int SCREEN_SHARE = 1;

        private ChannelID() {
        }
    }
}
