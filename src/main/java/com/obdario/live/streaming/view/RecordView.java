package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdario.common.util.FileManager;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;

import java.io.File;
import java.util.Locale;

/**
 * 直播间录屏面板：取消、礼物显示开关、录制按钮和录制进度。
 * 点录制时生成视频路径并回调 recordStart（由直播页申请录屏权限、创建 mRecorder 后调用 startRecorder）；
 * 录制进度通过 setSelect 更新，满 MAX_TIME 自动结束。
 */
public class RecordView extends FrameLayout {

    /** 最长录制时间（毫秒） */
    private static final long MAX_TIME = 15 * 1000;

    public interface OnRecordViewListener {
        /** 取消录屏 */
        void recordCancel();

        /** 开始录屏 */
        void recordStart();

        /** 录屏时是否显示礼物特效 */
        void giftShow(boolean giftShow);
    }

    /** 正在录制的录屏器，没有录制时为 null */
    public ScreenRecorder mRecorder;
    public MediaProjectionManager mMediaProjectionManager;
    /** 录下的视频文件 */
    public String videoPath;
    /** 压缩后的视频文件 */
    public String videoOutPath;
    /** 已录制时长（毫秒） */
    public long tempTime = 0;
    /** 录屏时是否显示礼物 */
    public boolean showGift = true;

    private OnRecordViewListener listener;
    private final TextView tvRecord;
    private final TextView tvTime;
    private final TextView tvGift;
    private final ProgressBar progressBar;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(0x99000000);
        panel.setPadding(dp(16), dp(12), dp(16), dp(16));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = label("取消");
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.recordCancel();
                }
            }
        });
        topBar.addView(tvCancel);
        View space = new View(context);
        topBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        tvGift = label("");
        tvGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGift = !showGift;
                updateGiftText();
                if (listener != null) {
                    listener.giftShow(showGift);
                }
            }
        });
        topBar.addView(tvGift);
        panel.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvTime = label(formatTime(0));
        panel.addView(tvTime);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax((int) MAX_TIME);
        panel.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(4)));

        tvRecord = label("录制");
        tvRecord.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF4C4C"));
        tvRecord.setBackground(circle);
        LinearLayout.LayoutParams recordParams = new LinearLayout.LayoutParams(dp(64), dp(64));
        recordParams.topMargin = dp(12);
        panel.addView(tvRecord, recordParams);
        tvRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder != null) {
                    // 录制中再点一次：结束
                    mRecorder.quit();
                    return;
                }
                File dir = new File(FileManager.VIDEO_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                videoPath = new File(dir, "screen_record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                tempTime = 0;
                if (listener != null) {
                    listener.recordStart();
                }
            }
        });
        updateGiftText();
    }

    public void setonRecordViewListener(OnRecordViewListener listener) {
        this.listener = listener;
    }

    /** 录屏画面参数：屏幕大小按比例缩到宽不超过 720，宽高取偶数 */
    public VideoEncodeConfig createVideoConfig() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (width > 720) {
            height = height * 720 / width;
            width = 720;
        }
        width = width / 2 * 2;
        height = height / 2 * 2;
        return new VideoEncodeConfig(width, height, 2500 * 1000, 25, 1, null, MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    /** 麦克风声音参数：AAC 44.1kHz 单声道 */
    public AudioEncodeConfig createAudioConfig() {
        return new AudioEncodeConfig(null, MediaFormat.MIMETYPE_AUDIO_AAC, 80 * 1000, 44100, 1,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    }

    /** 开始录制（mRecorder 已创建） */
    public void startRecorder() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.start();
        tvRecord.setText("停止");
        setSelect(0);
    }

    /** 结束录制并恢复面板 */
    public void stopRecorder() {
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }
        tvRecord.setText("录制");
        progressBar.setProgress(0);
        tvTime.setText(formatTime(0));
    }

    /** 更新已录制时长（毫秒），满 MAX_TIME 结束录制 */
    public void setSelect(long time) {
        tempTime = time;
        progressBar.setProgress((int) Math.min(time, MAX_TIME));
        tvTime.setText(formatTime(time));
        if (time >= MAX_TIME && mRecorder != null) {
            mRecorder.quit();
        }
    }

    /** 生成压缩后的输出路径 */
    public void setVideoOutPath() {
        File dir = new File(FileManager.VIDEO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoOutPath = new File(dir, "screen_record_out_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    private void updateGiftText() {
        tvGift.setText(showGift ? "礼物特效：开" : "礼物特效：关");
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(6), dp(6), dp(6), dp(6));
        return tv;
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
