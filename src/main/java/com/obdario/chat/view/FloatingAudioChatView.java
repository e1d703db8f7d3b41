/*
 * Shows a floating view for an ongoing audio call, with the caller's avatar, the time text taken
 * from the call's intent bean, and a call icon animation. initData fills the view and starts the
 * animation from two raw frame streams. showAnim plays them one after the other and repeats for as
 * long as FloatingAudioChatService reports it is still started. When the service has stopped,
 * iv_call is tagged with -1.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.utils.AnimationBitmapUtils;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

public class FloatingAudioChatView extends FrameLayout {
    private RelativeLayout rel_audio_chat;
    private ImageView iv_header;
    private TextView tv_time;
    private ImageView iv_call;


    /**
     * Kept from initData; the view does not read it again.
     */
    private AudioChatActivity.IntentBean bean;

    public FloatingAudioChatView(Context context) {
        this(context, null);
    }

    public FloatingAudioChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingAudioChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_audio_chat_view, this);
        initView();
    }

    private void initView() {
        rel_audio_chat = findViewById(R.id.rel_audio_chat);
        iv_header = findViewById(R.id.iv_header);
        iv_call = findViewById(R.id.iv_call);
        tv_time = findViewById(R.id.tv_time);
    }

    public void onDestroy() {

    }

    public TextView getTv_time() {
        return tv_time;
    }

    /**
     * Expects a non-null bean, since getTimeStr is read without a check; an empty time string is
     * shown as blank.
     */
    public void initData(AudioChatActivity.IntentBean bean) {
        this.bean = bean;
        tv_time.setText(TextUtils.isEmpty(bean.getTimeStr()) ? "" : bean.getTimeStr());
        ImageLoader.getInstance().displayImage(bean.getAvatar(), iv_header, UserConstant.circleOptions);

        // The two streams are opened once here and reused by every loop in showAnim.
        final InputStream audioCall_1 = getResources().openRawResource(R.raw.audio_call_1);
        final InputStream audioCall_2 = getResources().openRawResource(R.raw.audio_call_2);

        showAnim(audioCall_1, audioCall_2);
    }

    /**
     * 依次播放两段通话动画，悬浮服务仍在运行时循环播放
     */
    private void showAnim(final InputStream audioCall_1, final InputStream audioCall_2) {
        // Each completion callback starts a new thread before the next step, so the second
        // animation and the check on the service flag run off the callback's thread.
        AnimationBitmapUtils.animateFromStream(audioCall_1,
                9, 2, 15, 100, 0, iv_call, null, new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AnimationBitmapUtils.animateFromStream(audioCall_2, 10, 2, 16,
                                        100, 2, iv_call, null, new Runnable() {
                                            @Override
                                            public void run() {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AppLogs.PrintLog("Ryan", "showAnim(");
                                                        // Loops through recursion from the callback thread,
                                                        // so each cycle starts again only after both
                                                        // animations have finished.
                                                        if (FloatingAudioChatService.onStartCommand) {
                                                            showAnim(audioCall_1, audioCall_2);
                                                        } else {
                                                            // Marks the icon as having stopped animating once
                                                            // the service is no longer started.
                                                            iv_call.setTag(-1);
                                                        }
                                                    }
                                                }).start();
                                            }
                                        });
                            }
                        }).start();

                    }
                });
    }

}
