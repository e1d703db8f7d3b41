/*
 * A title bar frame that inflates a layout with a left image button, a right text button and a
 * centred title, and forwards clicks on the two buttons to one registered listener. Setters change
 * the inner views after construction, and the visibility flags keep the last state that was set.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.TitleLayoutListener;

public class TitleLayout extends FrameLayout implements View.OnClickListener{

	private RelativeLayout title_layout;
	private ImageView button_left;
	private Button button_right;
	private TextView tv_title_center;

	/**
	 * Both flags start true and init reads them during construction, so both buttons begin visible
	 * until a setter runs.
	 */
	private boolean mRightVisibilty = true;
	private boolean mLeftVisibilty = true;

	private TitleLayoutListener mTitleLayoutListener;
	private LayoutInflater mInflater;

	public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The inflater must be set before init, which uses it.
		this.mInflater = LayoutInflater.from(context);
		init();
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleLayout(Context context) {
		this(context, null);
	}

	private void init() {
		View view = mInflater.inflate(R.layout.title_layout, this, false);
		title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
		button_left = (ImageView) view.findViewById(R.id.button_left);
		button_left.setVisibility(mLeftVisibilty ? View.VISIBLE : View.GONE);
		button_left.setOnClickListener(this);
		button_right = (Button) view.findViewById(R.id.button_right);
		button_right.setVisibility(mRightVisibilty ? View.VISIBLE : View.GONE);
		button_right.setOnClickListener(this);
		tv_title_center = (TextView) view.findViewById(R.id.tv_title_center);
		addView(view);
	}

	/**
	 * Redirects background changes to the inner bar, so the colour or drawable goes onto the
	 * inflated layout rather than this frame.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		title_layout.setBackgroundResource(resId);
	}

	public void setLeftVisibilty(boolean visibilty) {
		mLeftVisibilty = visibilty;
		if (button_left != null) {
			button_left.setVisibility(mLeftVisibilty ? View.VISIBLE : View.GONE);
		}

	}

	public void setRightVisibilty(boolean visibilty) {
		mRightVisibilty = visibilty;
		button_right.setVisibility(mRightVisibilty ? View.VISIBLE : View.GONE);
	}

	public void setRightText(String text){
		button_right.setText(text);
	}

	public void setTitle(String title) {
		if (tv_title_center != null) {
			tv_title_center.setText(title);
		}

	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; with no listener registered, a click does nothing.
		switch (v.getId()) {
			case R.id.button_left:
				if (mTitleLayoutListener != null) {
					mTitleLayoutListener.leftClick();
				}
				break;
			case R.id.button_right:
				if (mTitleLayoutListener != null) {
					mTitleLayoutListener.rightClick();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Replaces any earlier listener; passing null silences both buttons.
	 */
	public void setOnTitleLayoutListener(TitleLayoutListener titleLayoutListener) {
		this.mTitleLayoutListener = titleLayoutListener;

	}

}
