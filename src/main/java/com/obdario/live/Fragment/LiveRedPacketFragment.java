/*
 * Runs the animation on a MeteorShowerSurface together with a 30-second TimeCount, both started
 * once the view is attached. The run ends either when the countdown finishes, which also calls the
 * FastCallBack with code 122, or when an ACTION_LIVE_REDPACKET_END broadcast arrives, which stops
 * both without calling back. The receiver is registered in onCreateView and removed in onDestroy,
 * which also stops the timer and the surface. ContentFragment.redPacketShowing is set to 2 on
 * creation.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.TimeCount;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.meteorshower.MeteorShowerSurface;
import com.obdario.model.constant.BoardCastContacts;

/**
 * 开始抢红包动画
 */
public class LiveRedPacketFragment extends BaseFragment {
    private MeteorShowerSurface suerface;
    /**
     * Handed to the surface in onCreateView, so setCallBack must be called before the view is
     * created for the surface to receive it; the timer's finish reads the field when it fires.
     */
    private FastCallBack fastCallBack;
    private FrameLayout content_meteor_shower;

    /**
     * 倒计时时间
     */
    private TimeCount mTimeCount_redPacket = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentFragment.redPacketShowing = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_meteor_shower, container, false);
        content_meteor_shower =(FrameLayout) view.findViewById(R.id.content_meteor_shower);
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        content_meteor_shower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 用作绘图的surface，所有的绘图操作都要在该surface上面进行
        suerface = (MeteorShowerSurface) view.findViewById(R.id.meteor_surface);

        suerface.setFastCallBack(fastCallBack);
        // Posting runs start and setCountTime on the UI thread after the surface is attached, so
        // the animation and the countdown begin together.
        suerface.post(new Runnable() {
            @Override
            public void run() {
                suerface.start();
                setCountTime();
            }
        });

        registerBroadcast();
        return view;
    }
    /**
     * 接收结束广播
     * */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BoardCastContacts.ACTION_LIVE_REDPACKET_END.equals(intent.getAction())) {// 结束
                stopCountTime();
                stopRedPacket();
            }
        }
    };
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_END);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);

    }
    /**
     * 使用计时器控制 ，时间到了 结束抢红包View
     */

    private void setCountTime() {
        // 30000 ms in total with a tick every 1000 ms; the ticks do nothing and only the finish
        // ends the run.
        mTimeCount_redPacket = new TimeCount(30 *1000, 1000);
        mTimeCount_redPacket.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
            @Override
            public void onFinish() {
                stopCountTime();
                stopRedPacket();
                if(fastCallBack != null){
                    fastCallBack.callback(122, null,null,null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        });
        mTimeCount_redPacket.start();
    }

    /**
     * 取消倒计时
     */
    private void stopCountTime() {
        // Nulling the timer turns later calls from the broadcast, the finish or onDestroy into
        // no-ops.
        if (mTimeCount_redPacket != null) {
            mTimeCount_redPacket.cancel();
            mTimeCount_redPacket = null;
        }
    }

    /**
     * 浮标动画结束
     */
    private void stopRedPacket() {
        //结束抢红包动画
        if (suerface != null) {
            suerface.stop();
        }
    }


    /**
     * 设置回调函数
     *
     * @param callBack 回调函数
     */
    public void setCallBack(FastCallBack callBack) {
        this.fastCallBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountTime();
        stopRedPacket();
        // The receiver is nulled after unregistering so it is not removed a second time.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

    }
}
