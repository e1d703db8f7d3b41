/*
 * Lists vehicles (LiveCar), showing for each one its picture, name and expiry text. A "no car"
 * label appears when the id is empty or "0". When the list belongs to the current user, a renew
 * button sends code 100 with the item and its position to the callback. setData refills the
 * current list in place, addData appends to it, and resetData swaps the list reference. None of
 * these calls notifyDataSetChanged.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面: 座驾列表
 */
public class LiveCarListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Despite the name, no displayer is set, so pictures are shown unrounded. Only RGB_565 and
     * memory and disk caching are configured.
     */
    private DisplayImageOptions roundOptions = null;

    /**数据集合*/
    private ArrayList<LiveCar> data = new ArrayList<LiveCar>();
    private FastCallBack mCallBack;
    private boolean mIsMySelf = false;

    /**
     * The list is kept by reference and must not be null, because getCount reads its size without
     * a check.
     */
    public LiveCarListAdapter(Context con, ArrayList<LiveCar> dt, boolean isMySelf, FastCallBack cb) {
        this.context = con;
        this.data = dt;
        this.mCallBack = cb;
        this.mIsMySelf = isMySelf;
        roundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * A null argument leaves the contents unchanged. Otherwise it clears and refills the list
     * object given to the constructor or to resetData, which the caller may also hold.
     */
    public void setData(List<LiveCar> dt) {
        if (dt != null) {
            data.clear();
            data.addAll(dt);
        }
    }

    /**
     * Ignores a null or empty argument and appends in order. It does not check for duplicates.
     */
    public void addData(List<LiveCar> dt) {
        if (dt != null && dt.size() > 0) {
            data.addAll(dt);
        }
    }

    public List<LiveCar> getData() {
        return data;
    }

    /**
     * Swaps the reference with no null check. A null list would make getCount throw.
     */
    public void resetData(ArrayList<LiveCar> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LiveCar getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Finds the child views once and keeps them in the tag. Every field below is set in both
        // branches, because rows are recycled.
        if (convertView == null) {// 如果convertView为null
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_mylist, null);
            viewHolder.tv_top_car_name = (TextView) convertView.findViewById(R.id.tv_top_car_name);
            viewHolder.tv_top_renew = (TextView) convertView.findViewById(R.id.tv_top_renew);
            viewHolder.img_car_pic = (ImageView) convertView.findViewById(R.id.img_car_pic);
            viewHolder.tv_no_car = (TextView) convertView.findViewById(R.id.tv_no_car);
            viewHolder.tv_down_car_time = (TextView) convertView.findViewById(R.id.tv_down_car_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LiveCar item = getItem(position);
        if (item != null) {
            // With no picture URL the image view is hidden, so it does not show a bitmap from an
            // earlier row.
            if (StringUtil.stringNotEmpty(item.getPic())) {
                viewHolder.img_car_pic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPic(), viewHolder.img_car_pic, roundOptions);
            } else {
                viewHolder.img_car_pic.setVisibility(View.GONE);
            }

            // An empty id or "0" counts as having no vehicle, which shows the no-car label.
            if (StringUtil.stringNotEmpty(item.getId()) && !"0".equals(item.getId())) {
                viewHolder.tv_no_car.setVisibility(View.GONE);
            } else {
                viewHolder.tv_no_car.setVisibility(View.VISIBLE);
            }

            // Shows the expiry line only when an end time is present, with the raw endtime string
            // after the label.
            if (StringUtil.stringNotEmpty(item.getEndtime())) {
                viewHolder.tv_down_car_time.setVisibility(View.VISIBLE);
                viewHolder.tv_down_car_time.setText("到期时间:" + item.getEndtime());
            } else {
                viewHolder.tv_down_car_time.setVisibility(View.GONE);
            }

            if (StringUtil.stringNotEmpty(item.getCarname())) {
                viewHolder.tv_top_car_name.setVisibility(View.VISIBLE);
                viewHolder.tv_top_car_name.setText(item.getCarname());
            }else {
                viewHolder.tv_top_car_name.setVisibility(View.GONE);
            }

            // Only the owner sees renew. The listener is set again on each bind, so it captures
            // this row's item and position.
            if (mIsMySelf) {
                viewHolder.tv_top_renew.setVisibility(View.VISIBLE);
                viewHolder.tv_top_renew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCallBack.callback(100, item, position, 0);
                        }
                    }
                });
            } else {
                viewHolder.tv_top_renew.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_top_car_name, tv_top_renew, tv_no_car;
        public ImageView img_car_pic;
        public RelativeLayout layout_top_car;
        public TextView tv_down_car_time;
    }

}
