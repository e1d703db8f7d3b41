/*
 * Renders the in-chat call bar: an inflated layout with the other user's rounded avatar and
 * nickname, a status line, and hang-up, answer, mute, loudspeaker and hide controls. updateData
 * chooses between the caller layout and the callee layout. The buttons and check boxes do no call
 * work themselves; they report an integer code and a value to the FastCallBack given to
 * setCallback. Answering first passes a microphone-permission check, then handleCall switches to
 * the in-call layout. updateTime rewrites the status line while the call runs.
 */
package com.obdario.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CallView extends FrameLayout implements View.OnClickListener {
    /**
     * Payload sent with codes 101 and 102, and the prefix of the text written by updateTime.
     */
    public static final String  CALLING       = "";

    private LayoutInflater      mInflater;
    private Context             mContext;
    /**
     * Receiver for every control event; it stays null until setCallback. While it is null, button
     * and check-box events are dropped, but handleCall still calls it without a check.
     */
    private FastCallBack        callback;
    /**
     * Built once per view in the constructor and reused for every avatar shown by updateData.
     */
    private DisplayImageOptions userRoundOptions = null;

    public FrameLayout fl_wave_container;
    private LinearLayout ll_call_selector;
    private RelativeLayout rl_call_layout;
    private View view_call;
    private ImageView iv_call_hang_up;
    private ImageView iv_call_answer;
    private ImageView iv_call_avatar;
    private TextView tv_call_nickname;
    private TextView tv_call_iscalling;
    /**
     * cb_call_mute and cb_call_loudspeaker are public, so owners can set them directly; a
     * setChecked that changes the state fires the listeners below and therefore reports to the
     * callback as well.
     */
    public CheckBox cb_call_mute;
    public CheckBox cb_call_loudspeaker;
    private CheckBox cb_call_hide;

    /**
     * Last user passed to updateData, kept even when that argument was null.
     */
    private UserInfo mFriendInfo;

    public CallView(Context context) {
        this(context, null);
    }

    public CallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The avatar is drawn with rounded corners through a 360 corner radius, decoded as RGB_565
        // (2 bytes per pixel instead of ARGB_8888's 4), and cached in memory and on disk. The
        // square default header shows while loading and on failure.
        userRoundOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(360)).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.initView();
    }

    private void initView() {
        // Inflated with a null root, so the layout's own root layout_* attributes are dropped and
        // addView applies FrameLayout's default params.
        View view = mInflater.inflate(R.layout.newchat_bottom_call_layout, null);
        addView(view);
        fl_wave_container = (FrameLayout) view.findViewById(R.id.fl_wave_container);
        ll_call_selector = (LinearLayout) view.findViewById(R.id.ll_call_selector);
        rl_call_layout = (RelativeLayout) view.findViewById(R.id.rl_call_layout);
        // onClick has no case for this id, so the listener only makes the bar clickable, which
        // absorbs taps instead of letting them reach views underneath.
        rl_call_layout.setOnClickListener(this);
        iv_call_avatar = (ImageView) view.findViewById(R.id.iv_call_avatar);
        tv_call_nickname = (TextView) view.findViewById(R.id.tv_call_nickname);
        tv_call_iscalling = (TextView) view.findViewById(R.id.tv_call_iscalling);
        cb_call_mute = (CheckBox) view.findViewById(R.id.cb_call_mute);
        cb_call_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    // Reports code 103 with the new mute state.
                    callback.callback(103, isChecked);
                }
            }
        });
        cb_call_loudspeaker = (CheckBox) view.findViewById(R.id.cb_call_loudspeaker);
        cb_call_loudspeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (callback != null) {
                    // Reports code 104 with the new loudspeaker state.
                    callback.callback(104, b);
                }
            }
        });
        cb_call_hide = (CheckBox) view.findViewById(R.id.cb_call_hide);
        cb_call_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking immediately makes the box spring back, so it acts as a one-shot
                // button. The reset re-enters this listener with false, which reports 105 with
                // false before the outer call reports its own value.
                cb_call_hide.setChecked(false);
                if (callback != null) {
                    callback.callback(105, b);
                }
            }
        });
        iv_call_hang_up = (ImageView) view.findViewById(R.id.iv_call_hang_up);
        iv_call_hang_up.setOnClickListener(this);
        iv_call_answer = (ImageView) view.findViewById(R.id.iv_call_answer);
        iv_call_answer.setOnClickListener(this);
        view_call = view.findViewById(R.id.view_call);
    }

    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }

    /**
     * 用渲染控件
     *
     * @param userInfo
     * @param isCalled 是否是被叫
     * @param tips
     */
    public void updateData(final UserInfo userInfo, boolean isCalled, String tips) {
        this.mFriendInfo = userInfo;
        // With a null user, only the two buttons are hidden; the avatar, nickname and status text
        // keep whatever they showed before.
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_call_avatar, userRoundOptions);
            tv_call_nickname.setText(userInfo.getNickname());
            // Caller side: the mute, loudspeaker and hide selector is shown, answering is hidden,
            // and hang-up becomes a 58x58 dp button.
            if(!isCalled){
                ll_call_selector.setVisibility(VISIBLE);
                tv_call_iscalling.setText(tips);
                view_call.setVisibility(GONE);
                iv_call_answer.setVisibility(GONE);
                setCallHangUp();
            }else {
                ll_call_selector.setVisibility(GONE);
                view_call.setVisibility(VISIBLE);
                iv_call_answer.setVisibility(VISIBLE);
                // Callee side: the cast requires the hang-up button's parent to be a LinearLayout.
                // Both buttons get the same params object at 79x58 dp, so a later setCallHangUp
                // that resizes hang-up to 58x58 also changes the answer button's params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_call_hang_up.getLayoutParams();
                params.width = AppTool.dip2px(mContext,79f);
                params.height= AppTool.dip2px(mContext,58f);
                iv_call_answer.setLayoutParams(params);
                iv_call_hang_up.setLayoutParams(params);
                iv_call_hang_up.setVisibility(VISIBLE);
                tv_call_iscalling.setText(tips);
            }
        }else {
            iv_call_answer.setVisibility(GONE);
            iv_call_hang_up.setVisibility(GONE);
        }
    }

    /**
     * Resizes hang-up to a 58x58 dp button and shows it. This is the shared final step of the
     * caller layout and of handleCall.
     */
    private void setCallHangUp(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_call_hang_up.getLayoutParams();
        params.width = AppTool.dip2px(mContext,58f);
        params.height= AppTool.dip2px(mContext,58f);
        iv_call_hang_up.setLayoutParams(params);
        iv_call_hang_up.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call_hang_up:
                if (callback != null) {
                    callback.callback(101, CALLING);
                }
                break;
            case R.id.iv_call_answer:
                if (callback != null) {
                    // Runtime permissions apply from API 23, so older versions skip straight to
                    // handleCall.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (PermissionUtil.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            if (mContext instanceof Activity) {
                                // Request code 6; the result reaches the Activity's
                                // onRequestPermissionsResult. Answering is abandoned either way,
                                // so another tap or a direct handleCall is needed after the grant.
                                // A non-Activity context gets no prompt at all.
                                PermissionUtil.requestPermissions((Activity) mContext, new String[]{Manifest.permission.RECORD_AUDIO}, 6);
                            }
                            return;
                        }
                    }
                    handleCall();
                }
                break;
        }
    }

    /**
     * Switches the bar to the in-call layout and then reports code 102. A callback must be set
     * first, because it is called here without a null check.
     */
    public void handleCall(){
        ll_call_selector.setVisibility(VISIBLE);
        view_call.setVisibility(GONE);
        iv_call_answer.setVisibility(GONE);
        tv_call_iscalling.setText("");
        setCallHangUp();
        callback.callback(102, CALLING);
    }

    /**
     * Status text becomes CALLING followed by the given time string, replacing any tips set by
     * updateData.
     */
    public void updateTime(String time){
        if (tv_call_iscalling != null) tv_call_iscalling.setText(CALLING + time);
    }
}
