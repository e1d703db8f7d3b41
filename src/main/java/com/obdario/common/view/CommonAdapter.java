/*
 * Backs a list-style view with its own copy of a data list, inflating one row layout and caching
 * the child views for the ids given to the constructor. getView stores them as the row's tag so
 * recycled rows skip findViewById, then passes each non-null view and the row's item to the
 * subclass's setViewValue.
 */
package com.obdario.common.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<DataType> extends BaseAdapter {

    protected Context mContext;
    private List<DataType> mData = new ArrayList<>();
    private int mResource;
    private LayoutInflater mInflater;
    private int[] mTo;

    public CommonAdapter(Context context, int resource, int[] to) {
        mContext = context;
        mResource = resource;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<DataType> getData() {
        // Returns the internal list itself, so edits made through it reach the adapter.
        return mData;
    }

    public void setData(List<DataType> data) {
        // Data must be non-null; otherwise addAll throws after the list was already cleared.
        notifyDataSetInvalidated();
        mData.clear();
        mData.addAll(data);
    }

    public void addData(List<DataType> data) {
        // Neither this nor clearData notifies observers; callers must call notifyDataSetChanged.
        mData.addAll(data);
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<View> views;
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
            views = new ArrayList<>();
            for (int i = 0; i < mTo.length; i++) {
                views.add(convertView.findViewById(mTo[i]));
            }
            convertView.setTag(views);
        } else {
            // The tag is the view list set above, so only rows inflated by this adapter may come
            // back here.
            views = (List<View>) convertView.getTag();
        }
        bindView(position, views);
        return convertView;
    }

    private void bindView(int position, List<View> views) {
        final DataType item = mData.get(position);
        // A null item leaves a recycled row showing its previous values.
        if (item == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v != null) {
                // Called once per cached view, so the subclass must tell the views apart, such as
                // by id.
                setViewValue(position,v, item);
            }
        }
    }

    protected abstract void setViewValue(int position, View view, DataType data);

    protected final void simpleSetTextView(TextView tv, String value) {
        // Null or empty becomes "", clearing text left in a recycled row.
        tv.setText(TextUtils.isEmpty(value) ? "" : value);
    }

    protected final void simpleSetTextViewInHtml(TextView tv, String value) {
        tv.setText(TextUtils.isEmpty(value) ? "" : Html.fromHtml(value));
    }

    protected final void simpleSetTextView(TextView tv, Spannable value) {
        tv.setText(TextUtils.isEmpty(value) ? "" : value);
    }
}
