package com.rensavio.video.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 录音：从麦克风读取 16 位 PCM，在录音线程上逐块交给回调（小视频录制的声音）
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    /**
     * 录音数据回调（录音线程）
     */
    public interface AudioRecordCallback {
        void onRecordSample(byte[] data);
    }

    private int mSampleRate = 16000;
    private final int mChannels = 1;
    private AudioRecordCallback mRecordCallback;
    private volatile boolean mIsRecording;
    private Thread mRecordThread;

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public void setRecordCallback(AudioRecordCallback recordCallback) {
        mRecordCallback = recordCallback;
    }

    /**
     * 声道数（单声道）
     */
    public int getChannels() {
        return mChannels;
    }

    public synchronized void start() {
        if (mIsRecording) {
            return;
        }
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        final int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int minSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, encoding);
        // 1024 samples a read, at least the device's minimum buffer
        final int bufferSize = Math.max(minSize, 2048);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig, encoding, bufferSize * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                Log.e(TAG, "AudioRecord not initialized");
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "start: " + e);
            return;
        }
        mIsRecording = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                try {
                    while (mIsRecording) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read > 0 && mRecordCallback != null) {
                            byte[] data = new byte[read];
                            System.arraycopy(buffer, 0, data, 0, read);
                            mRecordCallback.onRecordSample(data);
                        } else if (read < 0) {
                            break;
                        }
                    }
                } finally {
                    try {
                        record.stop();
                    } catch (Exception ignored) {
                    }
                    record.release();
                }
            }
        }, "AudioRecorder");
        mRecordThread.start();
    }

    public synchronized void stop() {
        mIsRecording = false;
        Thread t = mRecordThread;
        mRecordThread = null;
        if (t != null) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
