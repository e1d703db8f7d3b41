/*
 * Shows a banner that inflates its layout into itself and displays an icon and a tip text chosen
 * by type. Tapping it opens a settings screen. Type "1" shows the message-notification tip and
 * opens SystemSettingsActivity. Any other type, including the default "4" and empty, shows which
 * call kinds are turned off and opens either the charge settings or the do-not-disturb screen,
 * depending on a server flag. Taps are ignored while an audio or video chat is running. setType
 * updates both the click target and the text.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.KXQChargeSettingActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SystemSettingsActivity;

public class AudioCallTipView extends RelativeLayout {
	private Context mContext;
	private View mRootView;
	private TextView tv_open;
	private ImageView iv_next;
	private RelativeLayout rl_set_nodisturb;
	private TextView tv_desc;
	private ImageView iv;

	/**
	 * With the default "4", a tap before setType goes to handleDisturb. The text, however, is not
	 * filled until setType is called.
	 */
	private String type = "4";

	public AudioCallTipView(Context context){
		this(context,null);
	}

	public AudioCallTipView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	public AudioCallTipView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init();
	}

	private void init() {
		// Passing this as the root attaches the inflated layout to this view, so mRootView is this
		// view.
		mRootView = View.inflate(mContext, R.layout.nearby_set_notdisturb_headview,this);
		rl_set_nodisturb = (RelativeLayout)mRootView.findViewById(R.id.rl_set_nodisturb);
		tv_open = (TextView) mRootView.findViewById(R.id.tv_open);
		iv_next = (ImageView) mRootView.findViewById(R.id.iv_next);
		tv_desc = (TextView) mRootView.findViewById(com.rensavio.im.R.id.tv_desc);
		iv = (ImageView) mRootView.findViewById(R.id.iv);

		rl_set_nodisturb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any tap during an ongoing audio or video chat does nothing.
				if (CommonUtils.isAudioChatOrVideoChat()) {
					return;
				}
				if ("1".equals(type)) {
					Intent intent = new Intent(mContext, SystemSettingsActivity.class);
					mContext.startActivity(intent);
				} else if ("4".equals(type)) {
					handleDisturb();
				} else {
					handleDisturb();
				}
			}
		});
	}

	private void handleDisturb() {
		// TextUtils.equals handles null, so a missing show_charge_set falls through to
		// SetNotDisturbActivity.
		if (TextUtils.equals(ApplicationBase.getAfterBean().getShow_charge_set(), "1")) {
			Intent intent = new Intent(mContext, KXQChargeSettingActivity.class);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, SetNotDisturbActivity.class);
			mContext.startActivity(intent);
		}
	}

	public void setType(String type) {
		this.type = type;
		setContentView(type);
	}

	private void setContentView(String type) {
		// Guard for tv_desc not being found in the inflated layout.
		if(tv_desc == null)return;

		// Null or empty type is treated like "4".
		if(StringUtils.isEmpty(type)) {
			setVideoAudio();
		}else {
			if("1".equals(type)){
				iv.setImageResource(R.drawable.kxq_msg_tips);
				tv_desc.setText("接收新消息通知已关闭，无法收到新消息通知");
			} else if("4".equals(type)){
				setVideoAudio();
			} else{
				setVideoAudio();
			}
		}
	}

	private void setVideoAudio() {
		iv.setImageResource(R.drawable.kxq_xiaoxi_tishi_yinshiping);
		SettingEntity entity = CommonUtils.getSettingEntity();
		// Both flags "1" shows the combined voice/video text, one flag picks the matching single
		// text, and neither leaves tv_desc as it was.
		if (TextUtils.equals(entity.getVideo_switch(), "1") && TextUtils.equals(entity.getDndenable(), "1")) {
			tv_desc.setText("接受语音/视频呼叫已关闭，将不会收到呼叫来电");
		} else if (TextUtils.equals(entity.getVideo_switch(), "1")) {
			tv_desc.setText("接受视频呼叫已关闭，将不会收到呼叫来电");
		} else if (TextUtils.equals(entity.getDndenable(), "1")) {
			tv_desc.setText("接受语音呼叫已关闭，将不会收到呼叫来电");
		}
	}

}
