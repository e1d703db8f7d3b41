package com.obdario.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.live.entity.LiveRedRecord;

import java.util.LinkedList;

/**
 * 直播间红包记录列表：发红包的人、备注、红包状态。
 * 点发红包的人回调 callback(100, 记录, null, null)（看资料卡），点状态回调 callback(101, 记录, null, null)（看红包详情）。
 */
public class LiveRedRecordListAdapter extends BaseAdapter {

    /** 点了发红包的人 */
    public static final int EVENT_SHOW_USER = 100;
    /** 点了红包状态 */
    public static final int EVENT_SHOW_PACKET = 101;

    private final Context context;
    private LinkedList<LiveRedRecord> data;
    private final FastCallBack callBack;

    public LiveRedRecordListAdapter(Context context, LinkedList<LiveRedRecord> data, FastCallBack callBack) {
        this.context = context;
        this.data = data == null ? new LinkedList<LiveRedRecord>() : data;
        this.callBack = callBack;
    }

    /** 换成新的记录列表（之后调用 notifyDataSetChanged） */
    public void resetData(LinkedList<LiveRedRecord> newData) {
        data = newData == null ? new LinkedList<LiveRedRecord>() : newData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LiveRedRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_red_record, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_red_record_name);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_red_record_remark);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_red_record_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveRedRecord item = getItem(position);
        holder.tv_name.setText(item.getPacketsname());
        holder.tv_remark.setText(item.getRemark());
        holder.tv_remark.setVisibility(item.getRemark() == null || item.getRemark().length() == 0 ? View.GONE : View.VISIBLE);
        holder.tv_status.setText(item.getPacketsstatus());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callback(EVENT_SHOW_USER, item, null, null);
                }
            }
        });
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callback(EVENT_SHOW_PACKET, item, null, null);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_remark;
        TextView tv_status;
    }
}
