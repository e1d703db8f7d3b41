/*
 * Shows a full-screen dialog with a tip text, an avatar and two buttons, all filled in from a
 * DialogButton passed to setButton. The constructor inflates the layout and finds the views, so
 * setButton can run before the dialog is shown. onCreate then installs that view at screen size. A
 * tap on the dimmed area closes the dialog, while taps on the card are absorbed. Each button
 * either only closes or passes its tag to ParseJsonData.parseWebViewTag and then closes.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;

public class AVOfflineDialog extends BaseDialog {
	private View view;
	private TextView tv_tips, tv_cancel, tv_ok;
	private ImageView iv_avatar;
	private View rl_parent, cardView;

	/**
	 * The layout is inflated here, not in onCreate, so the views exist as soon as the dialog
	 * object does. The transparent window background leaves only the layout visible.
	 */
	public AVOfflineDialog(Context context) {
		super(context, R.style.commonMyDialog2);
		this.mContext = context;
		if (m_window != null) {
			m_window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.dialog_audiovideo_offline,
				null);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is sized to ApplicationBase's screen width and height, so it covers the whole
		// screen and any tap outside the card reaches the root listener.
		super.setContentView(view, new ViewGroup.LayoutParams(
				ApplicationBase.screen_width, ApplicationBase.screen_height));
	}

	private void initView() {
		tv_tips = (TextView) view.findViewById(com.rensavio.im.R.id.tv_tips);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_ok = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ok);
		iv_avatar = (ImageView) view.findViewById(com.talraro.jy.R.id.iv_avatar);
		cardView = view.findViewById(com.talraro.jy.R.id.cardView);
		view.setOnClickListener(v -> dismiss());
		// 拦截卡片区域的点击，避免关闭对话框
		cardView.setOnClickListener(v -> {
		});
	}


	/**
	 * 配置数据
	 *
	 * @param button 对话框内容及按钮
	 * @param avatar 头像地址
	 * @return 是否成功
	 */
	public boolean setButton(DialogButton button, String avatar) {
		boolean result = false;
		// At least two sub-buttons are required; index 0 fills the left button, index 1 the right,
		// and any further entries are ignored. With fewer, nothing is changed and false is
		// returned.
		if (button == null || button.getButton().size() < 2) {
			return result;
		}
		DialogButton buttonLeft = button.getButton().get(0);
		DialogButton buttonRight = button.getButton().get(1);
		//配置左侧按钮
		tv_cancel.setText(buttonLeft.getText());
		tv_cancel.setOnClickListener(v -> dialogClick(buttonLeft.getTag()));
		//配置右侧按钮
		tv_ok.setText(buttonRight.getText());
		tv_ok.setOnClickListener(v -> dialogClick(buttonRight.getTag()));
		tv_tips.setText(button.getContent());
		RensaVioImageLoader.getInstance().displayImage(mContext, avatar, iv_avatar);
		result = true;
		return result;
	}

	private void dialogClick(String tag) {
		if (StringUtils.isNotEmpty(tag) && tag.startsWith("obdario://close")) {
			// 仅关闭对话框
		} else {
			ParseJsonData.parseWebViewTag(tag, mContext);
		}
		// Reached on both branches, so every button tap closes the dialog.
		dismiss();
	}
}
