package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.GetRedPacketBean;

import java.util.Locale;

/**
 * 直播间侧边的倒计时红包：红包图标下显示距离活动截止的倒计时（分:秒），点击打开活动链接；
 * 倒计时结束回调 countDownComplete（重新获取红包）。
 */
public class RedShowCountDownView extends FrameLayout {

    public interface RedShowCountDownListener {
        /** 倒计时结束 */
        void countDownComplete();

        /** 点击红包，url 为活动链接 */
        void onClick(String url);
    }

    private final TextView tvCountDown;
    private RedShowCountDownListener listener;
    private CountDownTimer timer;
    private String actUrl;

    public RedShowCountDownView(Context context) {
        this(context, null);
    }

    public RedShowCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView ivRedPacket = new ImageView(context);
        ivRedPacket.setImageResource(R.drawable.ms_redpacket);
        addView(ivRedPacket, new LayoutParams(dp(48), dp(56), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        tvCountDown = new TextView(context);
        tvCountDown.setTextColor(Color.WHITE);
        tvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvCountDown.setGravity(Gravity.CENTER);
        tvCountDown.setBackgroundColor(0x99000000);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        textParams.topMargin = dp(50);
        addView(tvCountDown, textParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(actUrl);
                }
            }
        });
    }

    public void setRedShowCountDownListener(RedShowCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 显示红包并开始倒计时。截止时间为秒级时间戳时按当前时间算剩余秒数，否则按剩余秒数；
     * 没有截止时间时按 refresh（秒）后重新获取。
     */
    public void setData(GetRedPacketBean bean) {
        cancelTimer();
        if (bean == null || bean.getData() == null) {
            setVisibility(GONE);
            return;
        }
        GetRedPacketBean.GetRedPacketDataBean data = bean.getData();
        actUrl = data.getAct_url();
        long remainSeconds = remainSeconds(data.getAct_endtime());
        if (remainSeconds <= 0) {
            remainSeconds = Math.max(0, StringUtil.cInt(data.getRefresh()));
            tvCountDown.setVisibility(GONE);
        } else {
            tvCountDown.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        if (remainSeconds <= 0) {
            return;
        }
        tvCountDown.setText(format(remainSeconds));
        timer = new CountDownTimer(remainSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(format((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                tvCountDown.setText(format(0));
                timer = null;
                if (listener != null) {
                    listener.countDownComplete();
                }
            }
        };
        timer.start();
    }

    private static long remainSeconds(String endTime) {
        if (StringUtil.stringEmpty(endTime)) {
            return 0;
        }
        long value;
        try {
            value = Long.parseLong(endTime.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        // 秒级时间戳
        if (value > 1000000000L) {
            return value - System.currentTimeMillis() / 1000;
        }
        return value;
    }

    private static String format(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** 页面销毁时停止倒计时 */
    public void destroy() {
        cancelTimer();
        listener = null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
