package com.obdario.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.obdario.chat.view.RoundProgressBar;

/**
 * 视频消息上传进度（0~100 的圆环）
 */
public class VideoRoundProgressBar extends RoundProgressBar {

    public VideoRoundProgressBar(Context context) {
        super(context);
    }

    public VideoRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
