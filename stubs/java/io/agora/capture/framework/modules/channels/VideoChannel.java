// Stand-in for the Agora camera capture module (io.agora.capture; not published): VideoChannel.
package io.agora.capture.framework.modules.channels;

import android.content.Context;

import io.agora.capture.framework.modules.consumers.IVideoConsumer;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): one video channel: its
 * frames go through the preprocessor to every connected consumer.
 */
public class VideoChannel {
    private final ChannelContext context;
    private final List<IVideoConsumer> consumers = new CopyOnWriteArrayList<>();
    private volatile IPreprocessor preprocessor;

    public VideoChannel(Context context) {
        this.context = new ChannelContext(context);
    }

    public ChannelContext getChannelContext() {
        return context;
    }

    public void setPreprocessor(IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void connectConsumer(IVideoConsumer consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void disconnectConsumer(IVideoConsumer consumer) {
        consumers.remove(consumer);
    }

    /** A captured frame: preprocessed, then handed to each consumer. */
    public void pushVideoFrame(VideoCaptureFrame frame) {
        IPreprocessor p = preprocessor;
        if (p != null) {
            frame = p.onPreProcessFrame(frame, context);
        }
        for (IVideoConsumer c : consumers) {
            c.onConsumeFrame(frame, context);
        }
    }

    /** What a channel's stages share (the app context). */
    public static class ChannelContext {
        private final Context context;

        public ChannelContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
