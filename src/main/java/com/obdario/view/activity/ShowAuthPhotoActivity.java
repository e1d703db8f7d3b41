/*
 * Shows the user's verification photo and offers re-verification through SetYourPhotoActivity. The
 * photo path is read from shared preferences under AuthPhotoPath. When it is empty, backListener
 * is handed to a DelegateAgent, fetches the path from UserLoginHelper, caches it under the same
 * key and posts it to mHandler for display. A path starting with http is loaded through
 * ImageLoader, and any other path is decoded as a local bitmap.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.talraro.jy.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 查看真人认证照片
 */
public class ShowAuthPhotoActivity extends BaseActivity {
    private ImageView my_auth_photo_img;
    /**
     * Only memory and disk caching and EXACTLY scaling are configured; no display transform is
     * set.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().cacheInMemory(true)   // 缓存到内存
            .cacheOnDisc(true)                  // 缓存到SD卡
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    CallBackListener backListener = new CallBackListener() {
        public void EventActivated(EventArges eventArges) {
            // Only when the first element is "0" is the second element cached and displayed.
            // Otherwise the image stays empty and no retry is made.
            String[] ret = UserLoginHelper.getAuthPhoto();
            if (ret[0].equals("0")) {
                SharePreferenceHelp.getInstance(ShowAuthPhotoActivity.this).setStringValue("AuthPhotoPath", ret[1]);
                // Posting to mHandler moves the view update onto the thread that created the
                // handler.
                sendMessage(0, ret[1]);
            }
        }

    };
    /**
     * The handler is created without a Looper argument while the activity is being constructed on
     * the main thread, so handleMessage runs there. A message with what 0 carries the photo URL as
     * obj, and empty values are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String avater = (String) msg.obj;
                if (!StringUtil.stringEmpty(avater))
                    ImageLoader.getInstance().displayImage(avater, my_auth_photo_img,
                            userRoundOptions);
            }
        }

    };

    private CommonTitleView commonTitleView;
    @SuppressLint("WrongConstant")
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("\u771f\u4eba\u8ba4\u8bc1");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("\u91cd\u65b0\u8ba4\u8bc1");
        commonTitleView.getTv_right().setBackgroundResource(com.obdario.R.drawable.toolbar_button_defaults);
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo screen for a new verification without finishing, so back returns
                // here.
                startMyActivity(new Intent(ShowAuthPhotoActivity.this, SetYourPhotoActivity.class));
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_show_auth_photo);
        // initTitle must run before init. init reads commonTitleView and overwrites the title set
        // there with one built from the nickname.
        initTitle();
        init();
        getServerAuthPhoto();
    }

    public void getServerAuthPhoto() {
        String path = SharePreferenceHelp.getInstance(this).getStringValue("AuthPhotoPath");
        if (StringUtil.stringEmpty(path)) {
            DelegateAgent headerDAgent = new DelegateAgent();
            EventArges eventArges = new EventArges();
            headerDAgent.SetLogic_EventArges(eventArges);
            headerDAgent.SetListener_Logic_Thread(backListener);
            headerDAgent.executeEvent_Logic_Thread();
        } else {
            // The http prefix also matches https. Any other path is treated as a local file.
            if (path.startsWith("http")) {
                ImageLoader.getInstance().displayImage(path, my_auth_photo_img, userRoundOptions);
            } else {
                my_auth_photo_img.setImageBitmap(BitmapOperate.GetBitmap(path));
            }
        }
    }

    /**
     * Builds a Message with the given what and obj and queues it on mHandler; handleMessage acts
     * only on what 0.
     */
    public void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @SuppressLint("WrongConstant")
    private void init() {
        my_auth_photo_img = (ImageView) findViewById(com.obdario.R.id.my_auth_photo_img);
        commonTitleView.getTv_title().setText(ApplicationBase.getUserInfo().getNickname() + "\u7684\u8ba4\u8bc1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
