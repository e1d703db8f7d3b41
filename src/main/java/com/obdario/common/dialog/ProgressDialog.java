/*
 * Shows a circular progress indicator that rises by one step per timer tick and stops at 80, then
 * jumps to its maximum when dismissed. show(period) starts a java.util.Timer that posts messages
 * to MyHandler, and the handler updates the view on the thread that built the dialog. dismiss
 * fills the circle, waits 500 ms and only then closes the window, and onStop cancels any ticking
 * that is still running. mValue is a field that is never reset, so a dialog shown again continues
 * from its last value.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.view.CircleProgress;
import com.obdario.control.tools.AppLogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 进度条弹窗
 */
public class ProgressDialog extends Dialog {
    private CircleProgress circleProgress;
    Window window;
    private TextView tv_desc;
    /**
     * This is the current step count. It only increases, and the handler stops the timer once it
     * reaches 80.
     */
    private float mValue;
    public final static int TIMEINTERVAL = 70;
    private Timer timer;
    private TimerTask timerTask = null;
    /**
     * The Handler is built with the no-argument constructor, so it binds to the Looper of the
     * thread that constructs the dialog; construct it on the main thread.
     */
    private MyHandler mHandler = new MyHandler();
    private long period;

    public ProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.progress_dialog, null);
        initView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        circleProgress = view.findViewById(R.id.circleProgress);
        tv_desc = view.findViewById(com.rensavio.im.R.id.tv_desc);
    }

    /**
     * Shows the window first, then starts ticking. For example, with period 50 the first tick is
     * immediate and the 80th arrives at 79 × 50 = 3950 ms, when the timer is cancelled.
     */
    public void show(long period) {
        show();
        showProgress(period);
    }

    @Override
    public void dismiss() {
        timeCancel();
        circleProgress.setValue(circleProgress.getMaxValue());
        circleProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressDialog.super.dismiss();
                }catch (Exception e){

                }
            }
        }, 500);
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * With a period of zero or less, no timer starts, so the progress stays where it is. Any
     * earlier timer is cancelled before a new one is created.
     */
    private void showProgress(long period) {
        this.period = period;
        if (period > 0) {
            timeCancel();
            timer = new Timer("progress");
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = mHandler.obtainMessage();
                    message.what = MyHandler.TIMESTAMP;
                    mHandler.sendMessage(message);
                }
            };
            // TimerTask runs on the timer's own thread, which cannot touch views, so each tick
            // only sends a message for the handler to act on.
            timer.schedule(timerTask, 0, period);
        }
    }

    public CircleProgress getCircleProgress() {
        return circleProgress;
    }

    /**
     * Nulls both references after cancelling, so later calls do nothing. It is called from
     * dismiss, onStop, the handler at the cap, and before each new timer.
     */
    private void timeCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        timeCancel();
        // Resets the stored period so getPeriod reports 0 once the dialog has stopped.
        period = 0;
        AppLogs.PrintLog("Ryan", "progress_onStop");
    }

    private class MyHandler extends Handler {
        public static final int TIMESTAMP = 1;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case TIMESTAMP:
                    // Ticks below 80 raise the value by 1; any tick at 80 or above cancels the
                    // timer, including ticks already queued.
                    if (mValue < 80) {
                        mValue ++;
                        circleProgress.setValue(mValue);
                    } else {
                        timeCancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
