/*
 * Shows a list of server address strings, one TextView row each, so that a user can pick among
 * them. getCount and getItem treat a null list as empty. Rows are recycled with a small static
 * holder, and a single holder field is reused as scratch storage across getView calls.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * IP地址切换适配器
 * */
public class SetIpAdapter extends BaseAdapter {
	private Context m_context;
	private LayoutInflater inflater;
	private ArrayList<String> m_list;
	/**
	 * Holds only the holder of the row currently being bound. Its value is meaningless between
	 * getView calls.
	 */
	private ViewHolder setIp;

	private static class ViewHolder {
		private TextView ip;
	}
	
	public SetIpAdapter(Context context, List<String> list) {
		super();
		m_context = context;
		// The caller must pass an ArrayList or null. Any other List implementation throws
		// ClassCastException here.
		this.m_list = (ArrayList<String>) list;
	}

	@Override
	public int getCount() {
		if (m_list != null) {
			return m_list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (m_list != null) {
			return m_list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			inflater = (LayoutInflater) m_context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.setiplayout, null);
			setIp  = new ViewHolder();
			setIp.ip = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(setIp);
		} else {
			setIp = (ViewHolder) convertView.getTag();
		}
		String ipdor = (String) getItem(position);
		if (setIp.ip != null) {
			// A null or empty entry leaves whatever text the recycled row last showed.
			if (!StringUtil.stringEmpty(ipdor)) {
				setIp.ip.setText(ipdor);
			}
		}
		return convertView;
	}

}
