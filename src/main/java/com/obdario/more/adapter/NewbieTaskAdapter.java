/*
 * Shows newbie tasks as rows with a name, a reward button and a finished badge. The button's
 * enabled state and background follow each task's numeric status string. A tap on the reward
 * button may move a task from status "0" to "1" in place. It is then forwarded through the
 * FastCallBack with code 101 and the Task, so the owner decides what claiming means. The list
 * passed in is used directly and never copied.
 */
package com.obdario.more.adapter;

import android.content.Context;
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

/**
 * 新手任务适配器
 * */
public class NewbieTaskAdapter extends BaseAdapter {

	private List<Task> data              = new ArrayList<Task>();
	private Context context;
	/**
	 * Receives every reward-button tap as callback(101, task). It must not be null, because each
	 * tap calls it.
	 */
	FastCallBack fastCallBack;

	public NewbieTaskAdapter(Context context, List<Task> list,FastCallBack fastCallBack) {
		this.context = context;
		this.data = list;
		this.fastCallBack = fastCallBack;
	}

	public List<Task> getData() {
		return data;
	}

	/**
	 * Swaps the backing list without notifying the view. Call notifyDataSetChanged after this.
	 */
	public void resetData(List<Task> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Task getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are reused through a tagged ViewHolder. Every field that a status can change is set
	 * again on each bind, except for status values outside 0 to 3.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_daily_task_item, null);
			holder.dailytasklist_rl_daily_task=(RelativeLayout) convertView.findViewById(R.id.rl_daily_task);
			holder.dailytasklist_tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dailytasklist_btn_goldcoin = (Button) convertView.findViewById(R.id.btn_goldcoin);
			holder.dailytasklist_finishget = (ImageView)convertView.findViewById(R.id.iv_finish_get);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final Task item = getItem(position);

		if (item != null) {

			// An empty name clears the text instead of skipping it, so a recycled row cannot show
			// the previous task's name.
			if (!StringUtil.stringEmpty(item.getName())) {
				holder.dailytasklist_tv_name.setText(item.getName());
			} else {
				holder.dailytasklist_tv_name.setText("");
			}
			// With no reward text the button reads "0钻石", so it is never blank.
			if (!StringUtil.stringEmpty(item.getGoldcoin())) {
				holder.dailytasklist_btn_goldcoin.setText(item.getGoldcoin());
			} else {
				holder.dailytasklist_btn_goldcoin.setText("0钻石");
			}
			// Status must be numeric; anything else makes parseInt throw. "1" enables the button,
			// "2" disables it in grey, "3" disables it and shows the finished badge. "0" enables
			// it and hides the badge. Any other value leaves the state from the recycled row.
			if(!StringUtil.stringEmpty(item.getStatus())) {
				if (Integer.parseInt(item.getStatus()) == 0) {
					holder.dailytasklist_finishget.setVisibility(View.GONE);
					holder.dailytasklist_btn_goldcoin.setEnabled(true);
				} else if (Integer.parseInt(item.getStatus()) == 1) {
					holder.dailytasklist_finishget.setVisibility(View.GONE);
					holder.dailytasklist_btn_goldcoin.setEnabled(true);
					holder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.finish_task_bg);
					holder.dailytasklist_btn_goldcoin.getBackground().setAlpha(255);
				} else if (Integer.parseInt(item.getStatus()) == 2) {
					holder.dailytasklist_finishget.setVisibility(View.GONE);
					holder.dailytasklist_btn_goldcoin.setEnabled(false);
					holder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.ms_prices_button_grey);
				} else if (Integer.parseInt(item.getStatus()) == 3) {
					holder.dailytasklist_finishget.setVisibility(View.VISIBLE);
					holder.dailytasklist_btn_goldcoin.setEnabled(false);
					holder.dailytasklist_btn_goldcoin.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
				}
			}
		}
		// A new listener is attached on every bind, replacing the one from the row's earlier task.
		// The closure therefore always refers to the task now bound at this position.
		holder.dailytasklist_btn_goldcoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if(v.getId() == R.id.btn_goldcoin){
				if(holder.dailytasklist_btn_goldcoin.isEnabled()) {
					// Only an enabled button on a task with status "0" changes state. Its
					// background is cleared and the task object is marked "1". The new status
					// shows on the next bind, when the "1" branch sets the finish_task_bg
					// background.
					if ("0".equals(item.getStatus())) {
						holder.dailytasklist_btn_goldcoin.setBackgroundResource(0);
						item.setStatus("1");
					}
				}
				// Runs for any tap on this button, whether it is enabled or disabled and whatever
				// the status is. The receiver gets the Task after any status change above.
				fastCallBack.callback(101,item);
			}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextView dailytasklist_tv_name;
		public RelativeLayout dailytasklist_rl_daily_task;
		public Button dailytasklist_btn_goldcoin;
		public ImageView dailytasklist_finishget;
	}
}
