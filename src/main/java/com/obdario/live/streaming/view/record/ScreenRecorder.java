package com.obdario.live.streaming.view.record;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播间录屏：MediaProjection 的画面经 VirtualDisplay 画到视频编码器的 Surface 上，
 * 有音频参数时同时录麦克风；两路编码结果写进 MP4（dstPath）。
 * 录制在独立线程进行，开始、进行中（每个视频帧的时间戳，微秒）和结束（出错时带异常）通过 Callback 通知。
 */
public class ScreenRecorder {

    public interface Callback {
        void onStop(Throwable error);

        void onStart();

        /** presentationTimeUs：当前视频帧的时间戳（微秒） */
        void onRecording(long presentationTimeUs);
    }

    private static final long TIMEOUT_US = 10000;

    private final int mWidth;
    private final int mHeight;
    private final int mDpi;
    private final String mDstPath;
    private final MediaProjection mMediaProjection;
    private final VideoEncoder mVideoEncoder;
    private final AudioEncoder mAudioEncoder;
    private final AudioEncodeConfig mAudioConfig;
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    private final AtomicBoolean mStarted = new AtomicBoolean(false);
    private Callback mCallback;

    private MediaMuxer mMuxer;
    private VirtualDisplay mVirtualDisplay;
    private AudioRecord mAudioRecord;
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    private boolean mMuxerStarted = false;

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, int dpi, MediaProjection mp, String dstPath) {
        mWidth = video.width;
        mHeight = video.height;
        mDpi = dpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
        mVideoEncoder = new VideoEncoder(video);
        mAudioConfig = audio;
        mAudioEncoder = audio == null ? null : new AudioEncoder(audio);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** 开始录制（只能调用一次） */
    public void start() {
        if (!mStarted.compareAndSet(false, true)) {
            throw new IllegalStateException("already started");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "ScreenRecorder").start();
    }

    /** 停止录制，文件写完后回调 onStop */
    public final void quit() {
        mQuit.set(true);
    }


    private void record() {
        Throwable error = null;
        try {
            mVideoEncoder.prepare();
            if (mAudioEncoder != null) {
                mAudioEncoder.prepare();
                prepareAudioRecord();
            }
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mVideoEncoder.getInputSurface(), null, null);
            if (mCallback != null) {
                mCallback.onStart();
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!mQuit.get()) {
                if (mAudioEncoder != null) {
                    feedAudio(false);
                    drainAudio(info);
                }
                drainVideo(info, false);
            }
            // 结束：通知编码器输入结束，取完剩下的输出
            mVideoEncoder.getEncoder().signalEndOfInputStream();
            if (mAudioEncoder != null) {
                feedAudio(true);
            }
            drainVideo(info, true);
            if (mAudioEncoder != null) {
                drainAudio(info);
            }
        } catch (Throwable e) {
            error = e;
        } finally {
            error = release(error);
        }
        if (mCallback != null) {
            mCallback.onStop(error);
        }
    }

    @SuppressLint("MissingPermission")
    private void prepareAudioRecord() {
        int channelConfig = mAudioConfig.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBuffer = AudioRecord.getMinBufferSize(mAudioConfig.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mAudioConfig.sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 2048) * 2);
        mAudioRecord.startRecording();
    }

    /** 把一段麦克风数据交给音频编码器 */
    private void feedAudio(boolean endOfStream) {
        MediaCodec codec = mAudioEncoder.getEncoder();
        int index = codec.dequeueInputBuffer(endOfStream ? TIMEOUT_US : 0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        int read = 0;
        if (buffer != null && mAudioRecord != null && !endOfStream) {
            buffer.clear();
            read = mAudioRecord.read(buffer, buffer.remaining());
            if (read < 0) {
                read = 0;
            }
        }
        long ptsUs = System.nanoTime() / 1000;
        codec.queueInputBuffer(index, 0, read, ptsUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    private void drainVideo(MediaCodec.BufferInfo info, boolean untilEnd) {
        MediaCodec codec = mVideoEncoder.getEncoder();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd) {
                    return;
                }
                continue;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mVideoTrackIndex = mMuxer.addTrack(codec.getOutputFormat());
                startMuxerIfReady();
                continue;
            }
            if (index < 0) {
                continue;
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            writeSample(codec, index, info, mVideoTrackIndex);
            if (!end && info.size > 0 && mCallback != null) {
                mCallback.onRecording(info.presentationTimeUs);
            }
            if (end) {
                return;
            }
        }
    }

    private void drainAudio(MediaCodec.BufferInfo info) {
        MediaCodec codec = mAudioEncoder.getEncoder();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mAudioTrackIndex = mMuxer.addTrack(codec.getOutputFormat());
                startMuxerIfReady();
                continue;
            }
            if (index < 0) {
                continue;
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            writeSample(codec, index, info, mAudioTrackIndex);
            if (end) {
                return;
            }
        }
    }

    private void startMuxerIfReady() {
        if (mMuxerStarted || mVideoTrackIndex < 0 || (mAudioEncoder != null && mAudioTrackIndex < 0)) {
            return;
        }
        mMuxer.start();
        mMuxerStarted = true;
    }

    private void writeSample(MediaCodec codec, int index, MediaCodec.BufferInfo info, int track) {
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // 编码配置数据已在 MediaFormat 里，不写入
            info.size = 0;
        }
        if (info.size > 0 && mMuxerStarted && track >= 0) {
            ByteBuffer encoded = codec.getOutputBuffer(index);
            if (encoded != null) {
                encoded.position(info.offset);
                encoded.limit(info.offset + info.size);
                mMuxer.writeSampleData(track, encoded, info);
            }
        }
        codec.releaseOutputBuffer(index, false);
    }

    private Throwable release(Throwable error) {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mVideoEncoder.stop();
        mVideoEncoder.release();
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder.release();
        }
        if (mMuxer != null) {
            try {
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
            } catch (IllegalStateException e) {
                if (error == null) {
                    error = e;
                }
            }
            mMuxer.release();
            mMuxer = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        if (error == null && !mMuxerStarted) {
            error = new IOException("no data recorded");
        }
        return error;
    }
}
