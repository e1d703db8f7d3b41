package com.obdario.common.util;

import android.os.CountDownTimer;

/**
 * 倒计时，通过OnTimeCountListener回调每次计时和结束
 */
public class TimeCount extends CountDownTimer {

    private OnTimeCountListener onTimeCountListener;
    private boolean isRuning = false;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 计时间隔（毫秒）
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeCountListener(OnTimeCountListener onTimeCountListener) {
        this.onTimeCountListener = onTimeCountListener;
    }

    public boolean isRuning() {
        return isRuning;
    }

    public void setRuning(boolean runing) {
        isRuning = runing;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (onTimeCountListener != null) {
            onTimeCountListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        isRuning = false;
        if (onTimeCountListener != null) {
            onTimeCountListener.onFinish();
        }
    }

    public interface OnTimeCountListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
