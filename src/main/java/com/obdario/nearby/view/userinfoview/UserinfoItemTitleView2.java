/*
 * Profile section header with a title, an optional value in parentheses, a right-side text and an
 * arrow icon. setData always hides the arrow, so showEnterIcon must be called after setData to
 * show it.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class UserinfoItemTitleView2 extends FrameLayout {

	private TextView  tv_title,tv_title_value,tv_right_value;
	private ImageView iv_enter_icon;

	public UserinfoItemTitleView2(Context context) {
		this(context,null);
	}

	public UserinfoItemTitleView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserinfoItemTitleView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view2, this);
		initView();
	}

	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		iv_enter_icon = (ImageView)findViewById(R.id.iv_enter_icon);
		tv_title_value = (TextView)findViewById(R.id.tv_title_value);
		tv_right_value = (TextView)findViewById(R.id.tv_right_value);
	}

	public void setData(String title,String value){
		iv_enter_icon.setVisibility(View.GONE);
		tv_title.setText(StringUtil.getNotNullString(title));
		if(!TextUtils.isEmpty(value)){
			tv_title_value.setVisibility(View.VISIBLE);
			// For example, a value of "12" is displayed as "(12)". A null or empty value hides the
			// field instead of showing "()".
			tv_title_value.setText("(" + StringUtil.getNotNullString(value) + ")");
		}else{
			tv_title_value.setVisibility(View.GONE);
			tv_title_value.setText("");
		}
	}

	public void setRightData(String data){
		// Independent of setData: the right text is never cleared by the title setters, and a null
		// value shows as an empty string.
		tv_right_value.setText(StringUtil.getNotNullString(data));
	}

	public void setData(String title){
		// Same as passing an empty value, so the value is hidden and the arrow is hidden too.
		setData(title, "");
	}

	public void showEnterIcon(boolean showEnterIcon){
		iv_enter_icon.setVisibility(showEnterIcon ? View.VISIBLE : View.GONE);
	}
}
