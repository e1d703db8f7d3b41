/*
 * A header bar for the nearby page that inflates layout_nearbyhead and fixes its clickable area's
 * height from the static viewHeight in dp. resetMactchNumber shows a title and a count line, and
 * hides the matching icon that switchToMatchingUI shows and spins. setShow starts or stops a
 * self-repeating animation on img_start_match_anin. A tap on the clickable area is forwarded to
 * the registered ILayoutCallback as action 2.
 */
package com.obdario.match.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.AnimationDrawableUtils;

/**
 *
 * @ClassName: NearByUserHeadView
 * @Description: 附近页顶部的缘分速配入口
 *
 */
public class NearByUserHeadView extends LinearLayout implements
		View.OnClickListener {
	private Context mContext;

	private LinearLayout clickbottom;
	private View rootView;
	private TextView tv_match_title, matching_number_tv;
	private ImageView matching_ico, img_start_match_anin;
	private boolean isShow = false;
	private ILayoutCallback iLayoutCallback;
	/**
	 * Static and read only in initUI, so it is shared by all instances and a change affects only
	 * headers built afterwards.
	 */
	public static int viewHeight=64;

	public NearByUserHeadView(Context context) {
		this(context, null);
	}

	public NearByUserHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NearByUserHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initUI();
	}

	public void setiLayoutCallback(ILayoutCallback iLayoutCallback) {
		this.iLayoutCallback = iLayoutCallback;
	}

	public void initUI() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		rootView = inflater.inflate(R.layout.layout_nearbyhead, null);
		this.addView(rootView);
		matching_number_tv = (TextView) rootView
				.findViewById(R.id.matching_number_tv);
		tv_match_title = (TextView) rootView.findViewById(R.id.tv_match_title);
		clickbottom = (LinearLayout) rootView.findViewById(R.id.clickbottom);
		ViewGroup.LayoutParams layoutParams = clickbottom.getLayoutParams();
		layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, viewHeight);
		clickbottom.setLayoutParams(layoutParams);
		matching_ico = (ImageView) rootView.findViewById(R.id.matching_ico);
		img_start_match_anin = (ImageView) rootView
				.findViewById(R.id.img_start_match_anin);
		clickbottom.setOnClickListener(this);
	}

	/**
	 *
	 * @Title: resetMactchNumber
	 * @Description: 重置在线用户数
	 * @param num
	 */
	public void resetMactchNumber(int num, String title, String desc) {
		// An empty title keeps the current title; an empty desc falls back to a fixed HTML
		// sentence built around num.
		if (!StringUtil.stringEmpty(title))
			tv_match_title.setText(title);
		if (!StringUtil.stringEmpty(desc)) {
			// With no {num} in desc the index is -1, so no span is set and the text shows as
			// given. With "{num} nearby" and num 12 the result is "12 nearby" with Text_Match on
			// [0,2).
			int index = desc.indexOf("{num}");
			desc = desc.replace("{num}", String.valueOf(num));
			SpannableStringBuilder builder = new SpannableStringBuilder(desc);
			TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(mContext,R.style.Text_Match);
			if (index >= 0)
				builder.setSpan(textAppearanceSpan,index,index+String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			matching_number_tv.setText(builder);
		}else {
			String userString;
			// The wording depends on the stored "isGirl" flag, which counts as true when absent;
			// the count is wrapped in big colored font tags and rendered through Html.fromHtml.
			if (AppData.getBooleanData("isGirl", true)) {// 女
				userString = "男神正在等待你..";
			} else {
				userString = "女神正在等待你..";
			}
			matching_number_tv.setText(Html
					.fromHtml("有<font color='#fa426c'><big>" + num + "</big></font>"
							+ "位" + userString));
		}
		// Ends the matching state that switchToMatchingUI began by stopping and hiding its
		// spinning icon.
		matching_ico.clearAnimation();
		matching_ico.setVisibility(View.GONE);
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
		// Unlike a plain setter, this starts the loop when set to true or clears the animation
		// when set to false.
		showAnim();
	}

	/**
	 * The completion Runnable re-enters showAnim while isShow holds, so the animation keeps
	 * chaining; once setShow(false) runs, the next check clears it.
	 */
	private void showAnim(){
		if (isShow) {
			AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.nearby_match_layout,
					img_start_match_anin, null, new Runnable() {
						@Override
						public void run() {
							if (isShow) {
								showAnim();
							} else {
								img_start_match_anin.clearAnimation();
							}

						}
					});
		} else {
			img_start_match_anin.clearAnimation();
		}
	}

	/**
	 *
	 * @Title: switchToMatchingUI
	 * @Description: 切换到匹配中的文字及图标
	 */
	public void switchToMatchingUI() {
		matching_number_tv.setText("缘分速配中...");
		matching_ico.setVisibility(View.VISIBLE);
		matching_ico.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.wait_animation2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clickbottom:
				if (iLayoutCallback != null) {
					// Action code 2 with no payload; nothing happens when no callback has been
					// registered.
					iLayoutCallback.doUIAction(2, null);
				}
				break;

			default:
				break;
		}
	}
}
