package com.rensavio.video.mediacodec;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频重新编码：解码源视频，按给定大小从左上角裁剪，按码率重新编码为 H.264，音轨原样复制，合成 mp4
 * <p>
 * init runs the work on its own thread and reports through the OnEncoderListener: onStart, then
 * onProgress (0-100), then onStop when the file is complete or onFailed. The frames travel as YUV
 * images (decoder output image to encoder input image), so no GL surface is needed.
 */
public class VideoEncode {
    private static final String TAG = "VideoEncode";
    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10 * 1000;
    private static final int DEFAULT_FRAME_RATE = 25;

    public static final int QUALITY_HIGH = 1;
    public static final int QUALITY_MEDIUM = 2;
    public static final int QUALITY_LOW = 3;

    /**
     * 编码过程回调（编码线程）
     */
    public interface OnEncoderListener {
        void onStart();

        void onStop();

        void onProgress(int progress);

        void onFailed();
    }

    private OnEncoderListener mListener;
    private volatile boolean mCancelled;
    private Thread mThread;

    public void setEncoderListener(OnEncoderListener listener) {
        mListener = listener;
    }

    /**
     * 开始编码
     *
     * @param srcPath       源视频
     * @param startTime     开始时间（毫秒，0 为从头）
     * @param endTime       结束时间（毫秒，0 或负数为到结尾）
     * @param width         输出宽（从左上角裁剪）
     * @param height        输出高
     * @param destPath      输出文件
     * @param textureVertex 裁剪区域的纹理坐标（右下、左下、右上、左上）
     * @param quality       1 高 2 中 3 低
     * @param maxBitrate    码率上限
     */
    public void init(final String srcPath, final long startTime, final long endTime, final int width, final int height,
                     final String destPath, final float[] textureVertex, final int quality, final int maxBitrate) {
        mCancelled = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OnEncoderListener l = mListener;
                if (l != null) {
                    l.onStart();
                }
                int bitrate = bitrateFor(quality, width, height, DEFAULT_FRAME_RATE);
                if (maxBitrate > 0 && bitrate > maxBitrate) {
                    bitrate = maxBitrate;
                }
                boolean ok = transcode(srcPath, destPath, startTime * 1000, endTime * 1000, width, height, bitrate, 0,
                        new Progress() {
                            @Override
                            public void onProgress(float percent) {
                                OnEncoderListener l = mListener;
                                if (l != null) {
                                    l.onProgress((int) percent);
                                }
                            }

                            @Override
                            public boolean cancelled() {
                                return mCancelled;
                            }
                        });
                l = mListener;
                if (l != null) {
                    if (ok) {
                        l.onStop();
                    } else {
                        l.onFailed();
                    }
                }
            }
        }, "VideoEncode");
        mThread.start();
    }

    /**
     * 停止未完成的编码
     */
    public void release() {
        mCancelled = true;
        mListener = null;
    }

    /**
     * 进度（0-100）与是否取消
     */
    public interface Progress {
        void onProgress(float percent);

        boolean cancelled();
    }

    /**
     * Bits a second for this quality: bits per pixel per frame 0.25 (high), 0.15 (medium), 0.1 (low).
     */
    public static int bitrateFor(int quality, int width, int height, int frameRate) {
        float bpp;
        switch (quality) {
            case QUALITY_HIGH:
                bpp = 0.25f;
                break;
            case QUALITY_MEDIUM:
                bpp = 0.15f;
                break;
            default:
                bpp = 0.1f;
                break;
        }
        return (int) (width * height * (frameRate > 0 ? frameRate : DEFAULT_FRAME_RATE) * bpp);
    }

    /**
     * 转码：视频按大小裁剪、按码率重新编码，音轨原样复制
     *
     * @param startUs   开始（微秒）
     * @param endUs     结束（微秒，0 或负数为到结尾）
     * @param width     输出宽，0 为源宽
     * @param height    输出高，0 为源高
     * @param frameRate 输出帧率，0 为源帧率
     * @return 输出文件完整时为 true
     */
    public static boolean transcode(String srcPath, String destPath, long startUs, long endUs, int width, int height,
                                    int bitrate, int frameRate, Progress progress) {
        return transcode(srcPath, destPath, startUs, endUs, width, height, bitrate, frameRate, null, 0, 0, progress);
    }

    /**
     * 转码，并在每一帧的(overlayLeft, overlayTop)处按透明度叠加overlay（如水印）
     *
     * @param overlay     叠加的图片，null 为不叠加；坐标为存储的画面（未旋转）的坐标
     * @param overlayLeft 叠加位置（像素）
     * @param overlayTop  叠加位置（像素）
     */
    public static boolean transcode(String srcPath, String destPath, long startUs, long endUs, int width, int height,
                                    int bitrate, int frameRate, Bitmap overlay, int overlayLeft, int overlayTop,
                                    Progress progress) {
        int[] overlayYuva = overlay == null || overlay.isRecycled() ? null : toYuva(overlay);
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        boolean ok = false;
        boolean muxerStarted = false;
        try {
            extractor.setDataSource(srcPath);
            int videoIndex = -1;
            int audioIndex = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoIndex < 0 && mime.startsWith("video/")) {
                    videoIndex = i;
                } else if (audioIndex < 0 && mime.startsWith("audio/")) {
                    audioIndex = i;
                }
            }
            if (videoIndex < 0) {
                return false;
            }
            MediaFormat inFormat = extractor.getTrackFormat(videoIndex);
            int srcW = inFormat.getInteger(MediaFormat.KEY_WIDTH);
            int srcH = inFormat.getInteger(MediaFormat.KEY_HEIGHT);
            long durationUs = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            if (endUs <= 0 || (durationUs > 0 && endUs > durationUs)) {
                endUs = durationUs;
            }
            int outW = evenOf(width <= 0 ? srcW : Math.min(width, srcW));
            int outH = evenOf(height <= 0 ? srcH : Math.min(height, srcH));
            int fps = frameRate > 0 ? frameRate
                    : (inFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : DEFAULT_FRAME_RATE);
            long minFrameGapUs = frameRate > 0 ? 1000000L / frameRate : 0;

            File out = new File(destPath);
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(srcPath);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }

            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            inFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            decoder.configure(inFormat, null, null, 0);
            MediaFormat outFormat = MediaFormat.createVideoFormat(VIDEO_MIME, outW, outH);
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(bitrate, 100 * 1000));
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            decoder.start();
            encoder.start();

            // the audio track is copied as it is, after the video
            int audioTrack = -1;
            if (audioIndex >= 0) {
                audioTrack = muxer.addTrack(extractor.getTrackFormat(audioIndex));
            }
            int videoTrack = -1;

            extractor.selectTrack(videoIndex);
            if (startUs > 0) {
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decodeDone = false;
            boolean encodeDone = false;
            boolean eosPending = false;
            long lastFrameUs = -1;
            while (!encodeDone) {
                if (progress != null && progress.cancelled()) {
                    return false;
                }
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buf = decoder.getInputBuffer(in);
                        int size = buf == null ? -1 : extractor.readSampleData(buf, 0);
                        long time = extractor.getSampleTime();
                        if (size < 0 || (endUs > 0 && time > endUs)) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int outIndex = eosPending ? -1 : decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (outIndex >= 0) {
                        boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        long pts = info.presentationTimeUs;
                        boolean keep = info.size > 0 && pts >= startUs
                                && (minFrameGapUs == 0 || lastFrameUs < 0 || pts - lastFrameUs >= minFrameGapUs);
                        if (keep) {
                            Image src = decoder.getOutputImage(outIndex);
                            int encIn = src == null ? -1 : encoder.dequeueInputBuffer(TIMEOUT_US * 10);
                            if (src != null && encIn >= 0) {
                                Image dst = encoder.getInputImage(encIn);
                                if (dst != null) {
                                    copyCropped(src, dst, outW, outH);
                                    if (overlayYuva != null) {
                                        blend(dst, overlayYuva, overlay.getWidth(), overlay.getHeight(), overlayLeft, overlayTop, outW, outH);
                                    }
                                }
                                encoder.queueInputBuffer(encIn, 0, outW * outH * 3 / 2, pts - startUs, 0);
                                lastFrameUs = pts;
                            }
                            if (src != null) {
                                src.close();
                            }
                            if (progress != null && endUs > startUs) {
                                progress.onProgress(Math.min(100f, (pts - startUs) * 100f / (endUs - startUs)));
                            }
                        }
                        decoder.releaseOutputBuffer(outIndex, false);
                        eosPending = end;
                    }
                    if (eosPending) {
                        int encIn = encoder.dequeueInputBuffer(TIMEOUT_US * 10);
                        if (encIn >= 0) {
                            encoder.queueInputBuffer(encIn, 0, 0, Math.max(0, lastFrameUs - startUs), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            decodeDone = true;
                        }
                    }
                }
                int encOut = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (encOut == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (encOut >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(encOut);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (encoded != null && info.size > 0 && !config && muxerStarted) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(videoTrack, encoded, info);
                    }
                    encoder.releaseOutputBuffer(encOut, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encodeDone = true;
                    }
                }
            }
            if (!muxerStarted) {
                return false;
            }
            if (audioTrack >= 0) {
                copyTrack(extractor, videoIndex, audioIndex, muxer, audioTrack, startUs, endUs);
            }
            if (progress != null) {
                progress.onProgress(100f);
            }
            ok = true;
        } catch (Exception e) {
            Log.e(TAG, "transcode: " + e);
        } finally {
            release(decoder);
            release(encoder);
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    ok = false;
                }
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            extractor.release();
            if (!ok) {
                new File(destPath).delete();
            }
        }
        return ok;
    }

    private static void copyTrack(MediaExtractor extractor, int videoIndex, int audioIndex, MediaMuxer muxer, int track, long startUs, long endUs) {
        extractor.unselectTrack(videoIndex);
        extractor.selectTrack(audioIndex);
        extractor.seekTo(Math.max(0, startUs), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        ByteBuffer buf = ByteBuffer.allocate(256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buf, 0);
            long time = extractor.getSampleTime();
            if (size < 0 || (endUs > 0 && time > endUs)) {
                break;
            }
            info.set(0, size, Math.max(0, time - startUs), (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(track, buf, info);
            extractor.advance();
        }
    }

    /**
     * 从左上角裁剪 w×h 的 YUV420 画面，逐平面复制
     */
    private static void copyCropped(Image src, Image dst, int w, int h) {
        if (src.getFormat() != ImageFormat.YUV_420_888 || dst.getFormat() != ImageFormat.YUV_420_888) {
            return;
        }
        Image.Plane[] sp = src.getPlanes();
        Image.Plane[] dp = dst.getPlanes();
        for (int p = 0; p < 3; p++) {
            int pw = p == 0 ? w : w / 2;
            int ph = p == 0 ? h : h / 2;
            ByteBuffer s = sp[p].getBuffer();
            ByteBuffer d = dp[p].getBuffer();
            int sRow = sp[p].getRowStride();
            int sPix = sp[p].getPixelStride();
            int dRow = dp[p].getRowStride();
            int dPix = dp[p].getPixelStride();
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) {
                    int si = y * sRow + x * sPix;
                    int di = y * dRow + x * dPix;
                    if (si < s.limit() && di < d.limit()) {
                        d.put(di, s.get(si));
                    }
                }
            }
        }
    }

    /**
     * 图片的每个像素换成 BT.601 的 Y、U、V 与透明度，打包为 0xAAYYUUVV
     */
    private static int[] toYuva(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = (c >>> 24) & 0xff;
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            int y = clamp(16 + ((66 * r + 129 * g + 25 * b + 128) >> 8));
            int u = clamp(128 + ((-38 * r - 74 * g + 112 * b + 128) >> 8));
            int v = clamp(128 + ((112 * r - 94 * g - 18 * b + 128) >> 8));
            pixels[i] = (a << 24) | (y << 16) | (u << 8) | v;
        }
        return pixels;
    }

    /**
     * 把 toYuva 得到的图片按透明度混合到 YUV420 画面的(left, top)处；超出画面的部分不画
     */
    private static void blend(Image dst, int[] yuva, int ow, int oh, int left, int top, int w, int h) {
        if (dst.getFormat() != ImageFormat.YUV_420_888) {
            return;
        }
        Image.Plane[] planes = dst.getPlanes();
        for (int j = 0; j < oh; j++) {
            int y = top + j;
            if (y < 0 || y >= h) {
                continue;
            }
            for (int i = 0; i < ow; i++) {
                int x = left + i;
                if (x < 0 || x >= w) {
                    continue;
                }
                int p = yuva[j * ow + i];
                int a = (p >>> 24) & 0xff;
                if (a == 0) {
                    continue;
                }
                mix(planes[0], x, y, (p >> 16) & 0xff, a);
                // 色度平面为半宽半高，取偶数行列上的像素
                if ((x & 1) == 0 && (y & 1) == 0) {
                    mix(planes[1], x / 2, y / 2, (p >> 8) & 0xff, a);
                    mix(planes[2], x / 2, y / 2, p & 0xff, a);
                }
            }
        }
    }

    private static void mix(Image.Plane plane, int x, int y, int value, int alpha) {
        ByteBuffer buf = plane.getBuffer();
        int index = y * plane.getRowStride() + x * plane.getPixelStride();
        if (index >= buf.limit()) {
            return;
        }
        int old = buf.get(index) & 0xff;
        buf.put(index, (byte) ((old * (255 - alpha) + value * alpha) / 255));
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static int evenOf(int v) {
        return v % 2 == 0 ? v : v - 1;
    }

    private static void release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
        }
    }
}
