package com.rensavio.video.record;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 硬编码录制小视频：相机预览帧（NV21）编码为 H.264，录音（16 位 PCM）编码为 AAC，合成 mp4
 * <p>
 * init prepares both encoders and the muxer; recordImage and recordSample feed them from the camera
 * and recording threads; stop ends both streams on the encoder thread, closes the file and then
 * runs the given callback. Samples that arrive before both tracks are known are dropped.
 */
public class HWRecorderWrapper {
    private static final String TAG = "HWRecorderWrapper";
    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final String AUDIO_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 1;
    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final int AUDIO_BIT_RATE = 64 * 1000;
    private static final long TIMEOUT_US = 10 * 1000;

    private int mOrientation;
    private String mVideoPath;
    private int mWidth;
    private int mHeight;
    private int mChannels = 1;

    private MediaCodec mVideoEncoder;
    private MediaCodec mAudioEncoder;
    private MediaMuxer mMuxer;
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean mMuxerStarted;
    private final Object mMuxerLock = new Object();
    private long mStartNs;
    private long mAudioSamples;
    private byte[] mYuv;
    private volatile boolean mRecording;
    private ExecutorService mEncoderThread;

    public void setmOrientation(int orientation) {
        mOrientation = orientation;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * @param info     当前相机信息（画面旋转角度取自它）
     * @param width    预览宽
     * @param height   预览高
     * @param format   预览格式（NV21）
     * @param channels 录音声道数
     * @param path     输出文件
     * @return 编码器与合成器都就绪时为 true
     */
    public boolean init(Camera.CameraInfo info, int width, int height, int format, int channels, String path) {
        if (mEncoderThread != null) {
            mEncoderThread.shutdown();
            mEncoderThread = null;
        }
        release();
        if (format != ImageFormat.NV21) {
            Log.e(TAG, "unsupported preview format " + format);
            return false;
        }
        mWidth = width;
        mHeight = height;
        mChannels = channels <= 0 ? 1 : channels;
        mVideoPath = path;
        mVideoTrack = -1;
        mAudioTrack = -1;
        mMuxerStarted = false;
        mAudioSamples = 0;
        mYuv = new byte[width * height * 3 / 2];
        try {
            File out = new File(path);
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            MediaFormat videoFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            mVideoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            mVideoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, AUDIO_SAMPLE_RATE, mChannels);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
            mAudioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME);
            mAudioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // the camera's sensor is turned against the screen; the player turns the picture back
            mMuxer.setOrientationHint(info != null ? info.orientation : mOrientation);

            mVideoEncoder.start();
            mAudioEncoder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "init: " + e);
            release();
            return false;
        }
        mEncoderThread = Executors.newSingleThreadExecutor();
        mStartNs = System.nanoTime();
        mRecording = true;
        return true;
    }

    /**
     * 一帧预览画面（NV21）
     */
    public void recordImage(final byte[] data) {
        if (!mRecording || data == null) {
            return;
        }
        final long ptsUs = (System.nanoTime() - mStartNs) / 1000;
        final byte[] frame = data.clone();
        submit(new Runnable() {
            @Override
            public void run() {
                nv21ToNv12(frame, mYuv, mWidth, mHeight);
                feed(mVideoEncoder, mYuv, ptsUs, false);
                drain(mVideoEncoder, false);
            }
        });
    }

    /**
     * 一段录音（16 位 PCM）
     */
    public void recordSample(final byte[] data) {
        if (!mRecording || data == null) {
            return;
        }
        final long ptsUs = mAudioSamples * 1000000L / AUDIO_SAMPLE_RATE;
        mAudioSamples += data.length / (2 * mChannels);
        submit(new Runnable() {
            @Override
            public void run() {
                feed(mAudioEncoder, data, ptsUs, false);
                drain(mAudioEncoder, false);
            }
        });
    }

    /**
     * 结束录制，文件写完后回调
     */
    public void stop(final Runnable onFinished) {
        if (!mRecording) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        mRecording = false;
        final long endUs = (System.nanoTime() - mStartNs) / 1000;
        final ExecutorService thread = mEncoderThread;
        thread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    feed(mVideoEncoder, new byte[0], endUs, true);
                    drain(mVideoEncoder, true);
                    feed(mAudioEncoder, new byte[0], mAudioSamples * 1000000L / AUDIO_SAMPLE_RATE, true);
                    drain(mAudioEncoder, true);
                } catch (RuntimeException e) {
                    Log.e(TAG, "stop: " + e);
                }
                release();
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
        thread.shutdown();
    }

    private void submit(Runnable task) {
        ExecutorService t = mEncoderThread;
        if (t != null && !t.isShutdown()) {
            try {
                t.execute(task);
            } catch (RejectedExecutionException ignored) {
                // recording has just stopped; the sample is dropped
            }
        }
    }

    private void feed(MediaCodec codec, byte[] data, long ptsUs, boolean end) {
        if (codec == null) {
            return;
        }
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return;
        }
        ByteBuffer in = codec.getInputBuffer(index);
        int size = 0;
        if (in != null) {
            in.clear();
            size = Math.min(in.remaining(), data.length);
            in.put(data, 0, size);
        }
        codec.queueInputBuffer(index, 0, size, ptsUs, end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    private void drain(MediaCodec codec, boolean untilEnd) {
        if (codec == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // at the end, wait a little for the last buffers
                if (!untilEnd || ++idle > 50) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(codec, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (out != null && info.size > 0 && !config) {
                    write(codec, out, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void addTrack(MediaCodec codec, MediaFormat format) {
        synchronized (mMuxerLock) {
            if (mMuxer == null || mMuxerStarted) {
                return;
            }
            if (codec == mVideoEncoder) {
                mVideoTrack = mMuxer.addTrack(format);
            } else {
                mAudioTrack = mMuxer.addTrack(format);
            }
            if (mVideoTrack >= 0 && mAudioTrack >= 0) {
                mMuxer.start();
                mMuxerStarted = true;
            }
        }
    }

    private void write(MediaCodec codec, ByteBuffer out, MediaCodec.BufferInfo info) {
        synchronized (mMuxerLock) {
            if (!mMuxerStarted) {
                return;
            }
            out.position(info.offset);
            out.limit(info.offset + info.size);
            mMuxer.writeSampleData(codec == mVideoEncoder ? mVideoTrack : mAudioTrack, out, info);
        }
    }

    /**
     * NV21（Y + VU 交错）转为编码器的 NV12（Y + UV 交错）
     */
    private static void nv21ToNv12(byte[] nv21, byte[] nv12, int width, int height) {
        int ySize = width * height;
        int len = Math.min(nv21.length, nv12.length);
        System.arraycopy(nv21, 0, nv12, 0, Math.min(ySize, len));
        for (int i = ySize; i + 1 < len; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
    }

    private void release() {
        mRecording = false;
        if (mVideoEncoder != null) {
            try {
                mVideoEncoder.stop();
            } catch (Exception ignored) {
            }
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        if (mAudioEncoder != null) {
            try {
                mAudioEncoder.stop();
            } catch (Exception ignored) {
            }
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
        synchronized (mMuxerLock) {
            if (mMuxer != null) {
                try {
                    if (mMuxerStarted) {
                        mMuxer.stop();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "muxer stop: " + e);
                }
                mMuxer.release();
                mMuxer = null;
            }
            mMuxerStarted = false;
        }
    }
}
