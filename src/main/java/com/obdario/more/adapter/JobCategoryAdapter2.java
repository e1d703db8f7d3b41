package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业分类的第二级：某一大类下的职业名称
 * */
public class JobCategoryAdapter2 extends BaseAdapter {

	private Context context;
	private List<String> data = new ArrayList<>();

	public JobCategoryAdapter2(Context mContext, List<String> list) {
		this.context = mContext;
		this.data = list;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public String getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_job_category, null);
			holder.img_job = (ImageView) convertView.findViewById(R.id.img_job);
			holder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 第二级只有名称，没有图标
		holder.img_job.setVisibility(View.GONE);
		holder.txt_job.setText(getItem(position));
		return convertView;
	}

	public class ViewHolder {
		public ImageView img_job;
		public TextView txt_job;
	}
}
