package com.obdario.control.util.multiphotopicker;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 通用列表条目的ViewHolder：保存在条目View的tag中复用，按id缓存子View
 */
public class MultipicViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private MultipicViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取得条目的ViewHolder：convertView为空时新建，否则复用
     */
    public static MultipicViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof MultipicViewHolder)) {
            return new MultipicViewHolder(context, parent, layoutId, position);
        }
        MultipicViewHolder holder = (MultipicViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 按id取子View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public MultipicViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 显示本地图片
     */
    public MultipicViewHolder setImageByUrl(int viewId, String path) {
        ImageView view = getView(viewId);
        MultipicImageLoader.getInstance(3, MultipicImageLoader.Type.LIFO).loadImage(path, view);
        return this;
    }
}
