package com.obdario.live.streaming.view.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

/**
 * MediaCodec 编码器的公共部分：按名称（或 MIME 类型）创建编码器，用子类给出的 MediaFormat 配置并启动。
 * 输出由 ScreenRecorder 在录制线程里同步取出。
 */
abstract class BaseEncoder implements Encoder {

    private final String mCodecName;
    private MediaCodec mEncoder;
    private Callback mCallback;

    BaseEncoder(String codecName) {
        this.mCodecName = codecName;
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void prepare() throws IOException {
        if (mEncoder != null) {
            throw new IllegalStateException("prepared!");
        }
        MediaFormat format = createMediaFormat();
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        mEncoder = mCodecName != null ? MediaCodec.createByCodecName(mCodecName)
                : MediaCodec.createEncoderByType(Objects.requireNonNull(mimeType));
        try {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            onEncoderConfigured(mEncoder);
            mEncoder.start();
        } catch (RuntimeException e) {
            notifyError(e);
            throw new IOException(e);
        }
    }

    /** 配置之后、启动之前（视频编码器在这里创建输入 Surface） */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    @NonNull
    protected abstract MediaFormat createMediaFormat();

    final MediaCodec getEncoder() {
        return Objects.requireNonNull(mEncoder, "doesn't prepare()");
    }

    void notifyError(Exception e) {
        if (mCallback != null) {
            mCallback.onError(this, e);
        }
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }
}
