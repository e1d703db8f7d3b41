/*
 * Lists six fixed minute durations and colours the row whose label equals
 * PKGiftListFragment.selectedTime orange and all other rows black. The selection lives in that
 * fragment's static field; this adapter only reads it on each bind, so a change shows up only
 * after the list is redrawn.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.live.Fragment.PKGiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends BaseAdapter {
    private Context mContext;

    private List<String> timeData = new ArrayList<>();

    public TimeAdapter(Context context) {
        this.mContext = context;

        // These labels are both the shown text and the value compared with selectedTime, so any
        // change to them must match the strings stored in that field.
        timeData.add("10分钟");
        timeData.add("20分钟");
        timeData.add("30分钟");
        timeData.add("60分钟");
        timeData.add("90分钟");
        timeData.add("120分钟");
    }

    @Override
    public int getCount() {
        return timeData.size();
    }

    @Override
    public String getItem(int position) {
        return timeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pk_time_list, null);
            holder = new ViewHolder();
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_time.setText(timeData.get(position));

        // Both branches set a colour so that a recycled row does not keep the highlight of the row
        // it showed before.
        if (PKGiftListFragment.selectedTime.equals(timeData.get(position))) {
            holder.tv_time.setTextColor(Color.parseColor("#ff6418"));
        } else {
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
    }
}
