/*
 * Shows a red-packet popup over the app when launched with a "sipMessage" JSON string and a
 * "showindex". With showindex 0, the default, it parses the JSON and, on success, turns its "data"
 * object into a LiveRedPacket and adds the grab fragment immediately. A broadcast receiver
 * registered in onCreate closes the screen when a close-notice broadcast carries index 9, and
 * onDestroy unregisters it and clears the static mInstance.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.model.constant.BoardCastContacts;

import org.json.JSONObject;

public class showAppActivity extends FragmentActivity implements View.OnClickListener {
    private String sipMessage = "";
    private Handler mHandler = new Handler();
    private LiveRedPacket redPacket = null;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the visible popup while it
     * exists.
     */
    public static showAppActivity mInstance;
    private FragmentManager mFragmentManager;
    private int mShowindex;
    //红包
    private RelativeLayout activity_show_for_app_red;
    private FrameLayout fl_redpacket_show;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInstance = this;
        Intent intent = getIntent();
        mFragmentManager = getSupportFragmentManager();
        sipMessage = intent.getStringExtra("sipMessage");
        // A missing "showindex" extra defaults to 0, so the red-packet branch is taken.
        mShowindex = intent.getIntExtra("showindex", 0);
        // For any other index, no layout is set and no fragment is added, but the close receiver
        // below is still registered.
        if (mShowindex == 0) {
            //后台红包消息
            setContentView(R.layout.activity_show_for_app_redpacket);
            activity_show_for_app_red = findViewById(R.id.activity_show_for_app_red);
            fl_redpacket_show = findViewById(R.id.fl_redpacket_show);
            activity_show_for_app_red.setOnClickListener(this);

            if (StringUtil.stringNotEmpty(sipMessage)) {
                JSONObject redPacketJSON = OperateJson.ReadJsonString(sipMessage, false);
                if (redPacketJSON != null) {
                    // optInt returns 0 when "errno" is missing, so a reply without an error code
                    // counts as success.
                    int errno = redPacketJSON.optInt("errno");
                    if (errno == 0) {
                        // optJSONObject returns null when "data" is missing or not an object, and
                        // in that case no packet is built.
                        JSONObject redPacketData = redPacketJSON.optJSONObject("data");
                        if (redPacketData != null) {
                            // The data object is turned back into a string so that Gson can map it
                            // onto LiveRedPacket.
                            redPacket = Globals.gson.fromJson(redPacketData.toString(), LiveRedPacket.class);
                            AppLogs.PrintRensavioLog("==全局=redPacket===" + redPacket);
                            showRedGet();
                        }
                    }

                }
            }
        }
        // The receiver is registered for every showindex, which matches the unconditional
        // unregister in onDestroy.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_APP_SHOW_NOTICE);
        registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.ACTION_CLOSE_APP_SHOW_NOTICE)) {
                // A missing "index" defaults to 0, so only a broadcast that explicitly carries 9
                // closes this popup. Other close notices are ignored.
                int redIndex = intent.getIntExtra("index", 0);
                if (redIndex == 9) {
                    finish();
                }
            }
        }
    };

    public void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering means a repeated onDestroy never unregisters it
        // twice, which would throw.
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        mInstance = null;
    }

    /**
     * 抢红包
     */
    private void showRedGet() {
        if (null != redPacket) {
            // The fragment is added into fl_redpacket_show under a fixed tag and put on the back
            // stack, so Back pops the fragment before it closes the activity.
            FragmentTransaction redGetTransaction = mFragmentManager.beginTransaction();
            LiveRedPacketShowFragment mLiveShowRedPacketFragment = new LiveRedPacketShowFragment();
            Bundle redGetBundle = new Bundle();
            redGetBundle.putSerializable("redPacket", redPacket);
            // "showindex" and "shareReslut" are stored as boxed Integers through putSerializable,
            // while "apiIndex" is stored with putInt.
            redGetBundle.putSerializable("showindex", 1);
            redGetBundle.putSerializable("shareReslut", 2);
            redGetBundle.putInt("apiIndex", 2);
            mLiveShowRedPacketFragment.setArguments(redGetBundle);
            redGetTransaction.add(R.id.fl_redpacket_show, mLiveShowRedPacketFragment,
                    "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
            // commitAllowingStateLoss still commits if the state was already saved.
            // executePendingTransactions then attaches the fragment at once instead of waiting for
            // a later pass.
            redGetTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the background is caught here but does nothing, so it neither closes the popup
        // nor passes the tap on.
        switch (v.getId()) {
            case R.id.activity_show_for_app_red:

                break;
        }
    }
}
