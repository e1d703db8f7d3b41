/*
 * Shows a received red packet's sender avatar and nickname while a three-step countdown animation
 * plays. The fragment sets ContentFragment.redPacketShowing to 1 when created. Each time the
 * animation ends it sends message 1 to mHandler. The handler decrements time_Num, swaps the
 * countdown image and replays the animation until the count reaches zero. It then calls the
 * FastCallBack registered through setCallBack with code 120.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 功能简述:   接收红包倒计时Fragment
 */
public class LiveRedPacketTimerFragment extends BaseFragment {
    private FastCallBack fastCallBack;

    //布局
    private FrameLayout layout_live_redpacket_time;
    private RelativeLayout layout_live_red_time;
    private ImageView live_red_header;
    private TextView live_red_nickname;
    private ImageView live_red_time;
    private LiveRedPacket redPacket = null;
    private DisplayImageOptions userHeadOptions = null;

    /**
     * Traced from 3, the count goes 3→2 (image 2, replay), then 2→1 (image 1, replay), then 1→0
     * (callback), so the animation plays three times in all.
     */
    private int time_Num = 3;//滚动倒计时的个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, or this line throws NullPointerException.
        // The packet itself may be absent.
        redPacket = (LiveRedPacket) bundle.getSerializable("redPacket");
        ContentFragment.redPacketShowing =1;
        // Avatars load as RGB_565 bitmaps, are cached in memory and on disk, scale exactly and are
        // drawn as circles.
        if (userHeadOptions == null) {
            userHeadOptions =
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_timer, container, false);
        layout_live_red_time = (RelativeLayout) view.findViewById(R.id.layout_live_red_time);
        // These empty listeners consume taps so they do not reach views underneath the countdown.
        layout_live_red_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //拦截点击事件

            }
        });
        layout_live_redpacket_time = (FrameLayout) view.findViewById(R.id.layout_live_redpacket_time);
        layout_live_redpacket_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件

            }
        });
        live_red_header = (ImageView) view.findViewById(R.id.live_red_header);
        live_red_nickname = (TextView) view.findViewById(R.id.live_red_nickname);
        live_red_time = (ImageView) view.findViewById(R.id.live_red_time);

        if (redPacket != null) {
            // The avatar and nickname are filled only when a packet was passed in.
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), live_red_header, userHeadOptions);
            live_red_nickname.setText(redPacket.getNickname());
        }

        showAnimation();

        return view;
    }

    private void showAnimation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the first of the three animation runs; later runs are started from
                    // mHandler.
                    live_red_time.startAnimation(initAnnimal());
                }
            });
        }
    }

    private Animation initAnnimal() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_redpacket_time);
        // fillAfter keeps the final frame on screen until the handler swaps the image and restarts
        // the animation.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Control passes to the handler rather than restarting here, so the count and
                // image change happen in one place.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * both image swaps and restarts run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time_Num--;
                    if (time_Num > 0) {
                        if (time_Num == 2) {
                            live_red_time.setBackgroundResource(R.drawable.ms_live_hongbaoyu_2);
                        } else if (time_Num == 1) {
                            live_red_time.setBackgroundResource(R.drawable.ms_live_hongbaoyu_1);
                        }
                        live_red_time.startAnimation(initAnnimal());
                    } else {
                        // If no callback was set, the countdown simply ends on its last frame.
                        if (fastCallBack != null) {
                            fastCallBack.callback(120, null, null, null);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Must be called before the third animation ends for code 120 to be delivered.
     */
    public void setCallBack(FastCallBack fastCallBack) {
        this.fastCallBack=fastCallBack;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean isFirstView) {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
