/*
 * Lists daily tasks, each with a name, a coin button and a finished badge, from a list of Task and
 * a FastCallBack supplied by the caller. getView reuses inflated rows through a ViewHolder tag,
 * writes the name and coin text, then styles the row by the task's numeric status. A tap on the
 * coin button reaches the callback only while the bound task is claimable, and the host handles
 * the claim from there.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.Task;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends BaseAdapter {

	private Context context=null;
	private List<Task> data=new ArrayList<Task>();
	/**
	 * Called with code 100 and the Task when the button of a claimable task is tapped.
	 */
	FastCallBack fastCallBack;
	/****
	 * 构造函数
	 */
	public DailyTaskAdapter(Context mContext,List<Task> mData,FastCallBack back) {
		super();
		context=mContext;
		data=mData;
		this.fastCallBack = back;
	}

	public List<Task> getData()
	{
		return data;
	}

	public void resetData(List<Task> mData)
	{
		data=mData;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Task getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before inflation and declared final so the click listener below can
		// capture it.
		final Task item = getItem(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_daily_task_item, null);

			viewHolder.dailytasklist_rl_daily_task = (RelativeLayout) convertView.findViewById(R.id.rl_daily_task);
			viewHolder.dailytasklist_tv_name = (TextView)convertView.findViewById(com.rensavio.im.R.id.tv_name);
			viewHolder.dailytasklist_btn_goldcoin = (Button)convertView.findViewById(R.id.btn_goldcoin);
			viewHolder.dailytasklist_finishget = (ImageView) convertView.findViewById(R.id.iv_finish_get);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			if(!StringUtil.stringEmpty(item.getName())) {
				viewHolder.dailytasklist_tv_name.setText(item.getName());
			}else {
				viewHolder.dailytasklist_tv_name.setText("");
			}

			if(!StringUtil.stringEmpty(item.getGoldcoin())) {
				viewHolder.dailytasklist_btn_goldcoin.setText(item.getGoldcoin());
			}else {
				// An empty coin value falls back to a fixed zero-amount label instead of a blank
				// button.
				viewHolder.dailytasklist_btn_goldcoin.setText("0钻石");
			}

			if (!StringUtil.stringEmpty(item.getStatus())) {
				// Status is parsed again in each comparison: a non-numeric value throws
				// NumberFormatException, and an empty value or one outside 1 to 3 leaves the
				// recycled view's styling unchanged.
				if(Integer.parseInt(item.getStatus())==1){
					//可领取
					viewHolder.dailytasklist_finishget.setVisibility(View.GONE);
					viewHolder.dailytasklist_btn_goldcoin.setEnabled(true);
					viewHolder.dailytasklist_tv_name.setTextColor(Color.parseColor("#000000"));
					viewHolder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.finish_task_bg);
					// Alpha 255 sets the claimable background drawable to full opacity.
					viewHolder.dailytasklist_btn_goldcoin.getBackground().setAlpha(255);
				}else if(Integer.parseInt(item.getStatus())==2){
					//未完成
					viewHolder.dailytasklist_finishget.setVisibility(View.GONE);
					viewHolder.dailytasklist_btn_goldcoin.setEnabled(false);
					viewHolder.dailytasklist_tv_name.setTextColor(Color.parseColor("#000000"));
					viewHolder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.ms_prices_button_grey);
				}else if(Integer.parseInt(item.getStatus())==3){
					//已领取
					viewHolder.dailytasklist_finishget.setVisibility(View.VISIBLE);
					viewHolder.dailytasklist_tv_name.setTextColor(Color.parseColor("#888888"));
					viewHolder.dailytasklist_btn_goldcoin.setEnabled(false);
					viewHolder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
				}
			}
		}
		// A new listener is attached on every bind, so a recycled button reports the task now
		// bound to it, not the one it was inflated for.
		viewHolder.dailytasklist_btn_goldcoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_goldcoin){
					// A claim goes through only when the button is enabled and the raw status
					// string equals "1"; statuses 2 and 3 disable the button, so their taps never
					// reach the callback.
					if(viewHolder.dailytasklist_btn_goldcoin.isEnabled() && "1".equals(item.getStatus())){
						fastCallBack.callback(100,item);
					}
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public Button dailytasklist_btn_goldcoin;
		public RelativeLayout dailytasklist_rl_daily_task;
		public ImageView dailytasklist_finishget;
		public TextView dailytasklist_tv_name;
	}

}
