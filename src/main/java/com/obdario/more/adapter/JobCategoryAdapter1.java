/*
 * Binds a list of job categories to rows that each show an icon and a job name, for use by an
 * AdapterView. Row views are inflated once and reused: a ViewHolder is stored in each row's tag so
 * that rebinding skips the findViewById lookups. The list passed to the constructor is used as it
 * is, and resetData swaps in a new one.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.more.entity.JobCategory1;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业分类适配器
 * */
public class JobCategoryAdapter1 extends BaseAdapter {

	private Context context;
	private List<JobCategory1> data = new ArrayList<>();

	public JobCategoryAdapter1(Context mContext, List<JobCategory1> list) {
		this.context = mContext;
		this.data = list;
	}

	public List<JobCategory1> getData() {
		return data;
	}

	/**
	 * Only replaces the list reference. The caller must call notifyDataSetChanged afterwards, or
	 * the list keeps showing rows sized and filled from the old data.
	 */
	public void resetData(List<JobCategory1> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public JobCategory1 getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means no row is available to recycle, so one is inflated without a parent
	 * and its holder is tagged onto it. Otherwise the holder is read back from the tag. A null
	 * entry in the list leaves the recycled row's icon and text unchanged.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_job_category, null);

			holder.img_job = (ImageView) convertView
					.findViewById(R.id.img_job);
			holder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		JobCategory1 job = getItem(position);
		if (job != null) {
		   holder.img_job.setBackgroundResource(job.getImageId());
		   holder.txt_job.setText(job.getJobName());
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView img_job;
		public TextView txt_job;
	}
}
