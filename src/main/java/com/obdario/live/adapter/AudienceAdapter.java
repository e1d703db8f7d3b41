/*
 * Feeds a list with a fixed 1000 rows that carry no data of their own; the registered FastCallBack
 * fills each row. getItem gives null and every id is 0, so rows are told apart only by position.
 * With no callback set, each row shows the bare inflated layout.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.tools.AppLogs;

public class AudienceAdapter extends BaseAdapter{

	private Context mContext;

	FastCallBack fastCallBack;
	public AudienceAdapter(Context context) {
		mContext = context;
	}
	/**
	 * getView reads this field on each call, so a callback set later applies to rows drawn after
	 * that.
	 */
	public void setFastCallBack(FastCallBack fastCallBack){
		this.fastCallBack=fastCallBack;
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLogs.PrintRensavioLog("======position===="+position);
		new ViewHolder();
		View view= View.inflate(mContext, R.layout.fragment_live_userlist,null);
		if (fastCallBack != null) {
			// Code 101 gets the newly inflated view to fill in.
			// convertView is never reused, so every call inflates a fresh layout.
			fastCallBack.callback(101, view, position, 0);
		}
		return view;


	}
	public  class ViewHolder {
		public ImageView live_user_header;
		public TextView live_user_tv;
	}
}
