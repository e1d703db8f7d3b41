/*
 * Profile section header that shows a title and an optional value beside it. Each setData call
 * rewrites both views, so the last call decides what is visible.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class UserinfoItemTitleView extends FrameLayout {

	private TextView tv_title,tv_title_value;

	public UserinfoItemTitleView(Context context) {
		this(context,null);
	}

	public UserinfoItemTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserinfoItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view, this);
		initView();
	}

	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title_value = (TextView)findViewById(R.id.tv_title_value);
	}

	public void setData(String title,String value){
		tv_title.setText(StringUtil.getNotNullString(title));
		// A null or empty value hides the value view. The text "0" is written but stays hidden
		// until a later call sets a real value and shows it.
		if(!TextUtils.isEmpty(value)){
			tv_title_value.setText(StringUtil.getNotNullString(value));
			tv_title_value.setVisibility(View.VISIBLE);
		}else{
			tv_title_value.setText("0");
			tv_title_value.setVisibility(View.GONE);
		}
	}

	public void setData(String title){
		// Title only: clears the value and hides it.
		tv_title.setText(StringUtil.getNotNullString(title));
		tv_title_value.setText("");
		tv_title_value.setVisibility(View.GONE);
	}
}
