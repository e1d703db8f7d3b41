package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's screen capture (the host's side of MediaProjection, which Robolectric lacks), for a
 * test or StartApp that names these shadows in {@code @Config(shadows = ...)}: {@link Device}
 * answers the system's capture screen (MediaProjectionManager.createScreenCaptureIntent) as a user
 * who allows it ({@link #allowed}); the projection it grants gives a virtual display that draws a
 * frame into its surface ten times a second. The surface is a video encoder's input surface
 * (MediaCodec.createInputSurface), and each frame enters Robolectric's codec with the display's
 * clock as its time, until the app signals the end of the stream. Robolectric's muxer writes what
 * the app's muxer is given; the written file's size and length are then what
 * MediaMetadataRetriever reads from it, as a device reads them from the file.
 */
public final class ShadowScreenCapture {
    static final String ALLOWED = "host.screen_capture_allowed";

    /** The capture screen's answer when the user allows it. */
    static Intent allowed() {
        return new Intent().putExtra(ALLOWED, true);
    }

    /** The system's capture screen, which createScreenCaptureIntent opens. */
    static ComponentName captureScreen(Context app) {
        MediaProjectionManager m = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return m == null ? null : m.createScreenCaptureIntent().getComponent();
    }

    @Implements(MediaProjectionManager.class)
    public static class Manager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra(ALLOWED, false)) {
                return null;
            }
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(IMediaProjection.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            Codec codec = surface == null ? null : Codec.surfaces.get(surface);
            if (codec != null) {
                codec.draw();
            }
            return ReflectionHelpers.callConstructor(VirtualDisplay.class,
                    ClassParameter.from(DisplayManagerGlobal.class, DisplayManagerGlobal.getInstance()),
                    ClassParameter.from(Display.class, null),
                    ClassParameter.from(IVirtualDisplayCallback.class, null),
                    ClassParameter.from(Surface.class, surface));
        }

        @Implementation
        protected void stop() {
        }
    }

    /** Robolectric's codec with an input surface that the virtual display draws into. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        static final Map<Surface, Codec> surfaces = new ConcurrentHashMap<>();
        private volatile boolean ended;
        private volatile boolean released;

        @Implementation
        protected Surface createInputSurface() {
            Surface s = new Surface();
            surfaces.put(s, this);
            return s;
        }

        @Implementation
        protected void signalEndOfInputStream() {
            ended = true;
        }

        @Implementation
        protected void native_release() {
            released = true;
        }

        /** Frames (a few bytes each, stamped with the clock in microseconds), then the end of stream. */
        void draw() {
            new Thread(() -> {
                byte[] frame = new byte[64];
                while (!released) {
                    int i = native_dequeueInputBuffer(100_000);
                    if (i < 0) {
                        continue;
                    }
                    boolean end = ended;
                    ByteBuffer b = getBuffer(true, i);
                    b.clear();
                    if (!end) {
                        b.put(frame);
                    }
                    native_queueInputBuffer(i, 0, end ? 0 : frame.length, System.nanoTime() / 1000,
                            end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    if (end) {
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "virtual-display").start();
        }
    }

    /** Robolectric's muxer; what it writes is told to MediaMetadataRetriever (size, length in ms). */
    @Implements(MediaMuxer.class)
    public static class Muxer extends ShadowMediaMuxer {
        private static final Map<Long, String> paths = new ConcurrentHashMap<>();
        private static final Map<Long, long[]> videos = new ConcurrentHashMap<>();
        @RealObject
        private MediaMuxer muxer;

        @Override
        @Implementation
        protected void __constructor__(String path, int format) throws IOException {
            super.__constructor__(path, format);
            paths.put(ReflectionHelpers.getField(muxer, "mNativeObject"), path);
        }

        @Implementation
        protected static int nativeAddTrack(long muxer, String[] keys, Object[] values) {
            int track = ShadowMediaMuxer.nativeAddTrack(muxer, keys, values);
            for (int i = 0; i < keys.length; i++) {
                if ("width".equals(keys[i])) {
                    videos.put(muxer, new long[]{track, Long.MAX_VALUE, 0});
                    ShadowMediaMetadataRetriever.addMetadata(paths.get(muxer), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(values[i]));
                } else if ("height".equals(keys[i])) {
                    ShadowMediaMetadataRetriever.addMetadata(paths.get(muxer), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(values[i]));
                }
            }
            return track;
        }

        @Implementation
        protected static void nativeWriteSampleData(long muxer, int track, ByteBuffer data, int offset, int size, long timeUs, int flags) {
            ShadowMediaMuxer.nativeWriteSampleData(muxer, track, data, offset, size, timeUs, flags);
            long[] v = videos.get(muxer);
            if (v != null && v[0] == track) {
                v[1] = Math.min(v[1], timeUs);
                v[2] = Math.max(v[2], timeUs);
                ShadowMediaMetadataRetriever.addMetadata(paths.get(muxer), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((v[2] - v[1]) / 1000));
            }
        }
    }
}
