/*
 * Holds the views of a video message row: a rounded preview image, play and progress icons, a time
 * label, the layout around the video info, a burn-after-reading notice and a round progress bar.
 * The constructor runs the shared ChatViewHolder setup, finds each view by ID, then records the
 * side flag.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.obdario.R;
import com.obdario.chat.VideoRoundProgressBar;

/**
 * 视频消息
 */
public class VideoMessageViewHolder extends ChatViewHolder {

    /**
     * 图片预览
     */
    public RoundImageView previewIv;

    /**
     * 播放按钮
     */
    public ImageView playIv;

    /**
     * 操作按钮
     */
    public ImageView progressIv;

    /**
     * 时间
     */
    public TextView timeTv;

    /**
     * 视频信息
     */
    public ConstraintLayout videoLayout;
    /**
     * 视频阅后即焚提示信息
     */
    public TextView firedTv;

    /**
     * Round progress bar found by rb_progress, distinct from progressIv, which is a plain image
     * view.
     */
    public VideoRoundProgressBar rbProgress;

    /**
     * 是否右侧状态
     */
    public boolean right;

    public VideoMessageViewHolder(View view, boolean right, int type) {
        super(view, right, type);

        this.previewIv = view.findViewById(R.id.video_preview_iv);
        this.playIv = view.findViewById(R.id.play_iv);
        this.progressIv = view.findViewById(R.id.progress_iv);
        this.timeTv = view.findViewById(R.id.time_tv);
        this.videoLayout = view.findViewById(R.id.video_layout);
        this.firedTv = view.findViewById(R.id.video_fired_text);
        this.rbProgress = view.findViewById(R.id.rb_progress);

        // The side flag goes to super and is also kept in this class's own right field.
        this.right = right;
    }
}
