/*
 * A debug activity bound to the event bus. onCreate only calls super and sets no layout. The
 * declared view fields are never assigned, and init has an empty body. onDestroy unregisters the
 * activity from the default EventBus. onMessageEvent receives MessageEvent posts on the main
 * thread and currently ignores them.
 */
package com.rensavio.im.debug;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class is marked with BindEventMsg. The unregister call in onDestroy is the only direct
 * EventBus call in this activity.
 */
@BindEventMsg
public class DebugSplashActivity extends AppCompatActivity {
    public static final String TAG = "DebugSplashActivity";
    private Button btnLogin;
    private EditText editext, editextMsg;
    private TextView textView;
    private RadioGroup radioGroup;
    private SwitchCompat sw_im_switch, sw_sip_send, sw_sip_receive, sw_yx_send, sw_yx_receive, sw_qn_video, sw_agora_video, sw_qn_audio, sw_yx_audio;
    private SwitchCompat switch_match_video, switch_match_audio;
    private FrameLayout frameLayoutRead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver each event on the UI thread, whichever thread posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {


    }

}
