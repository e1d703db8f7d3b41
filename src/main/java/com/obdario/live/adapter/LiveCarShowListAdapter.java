/*
 * Binds LiveCar records to list rows and reuses each row through a ViewHolder stored in the view's
 * tag. The backing list is refilled in place by setData, appended to by addData, or replaced by
 * resetData; none of these notify the widget, so callers must call notifyDataSetChanged
 * afterwards. For each car, getView decides several things: whether a picture shows, whether a
 * real car is in use (a non-empty id other than "0"), whether the owner-only renew and remove
 * buttons appear, and whether the car has expired (end time "0"). Button taps are reported through
 * FastCallBack with code 100 for renew or 103 for remove, together with the car and its position.
 * The no-car message reads a list from the hosting CarBarnActivity, so the Context passed in must
 * be that activity.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveCarShowListAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions roundOptions = null;
    /**
     * The constructor replaces this empty list with the caller's list, so setData and addData
     * change the caller's list object; a null list would make getCount throw NullPointerException.
     */
    private ArrayList<LiveCar> data = new ArrayList<LiveCar>();
    /**
     * True when the viewer owns the cars: the expiry text and the renew and remove buttons are
     * shown only in that case.
     */
    private boolean mIsMySelf = false;
    private FastCallBack mCallBack;
    /**
     * setSaturation(0) removes all colour, so an expired car's picture drawn through this one
     * shared filter appears in gray.
     */
    private ColorMatrixColorFilter filter = null;

    public LiveCarShowListAdapter(Context context, ArrayList<LiveCar> list, boolean isMySelf, FastCallBack mCallBack) {
        this.context = context;
        this.data = list;
        this.mCallBack = mCallBack;
        this.mIsMySelf = isMySelf;

        // grayscale filter for expired cars
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        filter = new ColorMatrixColorFilter(matrix);

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory
        // cached car pictures use but drops transparency.
        roundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * A null argument leaves the rows as they are; otherwise the same list object is cleared and
     * refilled rather than replaced.
     */
    public void setData(List<LiveCar> dt) {
        if (dt != null) {
            this.data.clear();
            this.data.addAll(dt);
        }
    }

    /**
     * Appends to the end for paging; null or empty input is ignored.
     */
    public void addData(List<LiveCar> dt) {
        if (dt != null && dt.size() > 0) {
            this.data.addAll(dt);
        }
    }

    public List<LiveCar> getData() {
        return data;
    }

    /**
     * Swaps the reference, so later setData and addData calls change newData, and the previous
     * list no longer affects the adapter.
     */
    public void resetData(ArrayList<LiveCar> newData) {
        data = newData;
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
        // The position doubles as the id, so an id follows the row slot, not the car, when the
        // data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_showlist, null);
            viewHolder.layout_top_car = (LinearLayout) convertView.findViewById(R.id.layout_top_car);
            viewHolder.tv_top_car_name = (TextView) convertView.findViewById(R.id.tv_top_car_name);
            viewHolder.tv_top_renew = (TextView) convertView.findViewById(R.id.tv_top_renew);
            viewHolder.tv_top_remove = (TextView) convertView.findViewById(R.id.tv_top_remove);
            viewHolder.img_car_pic = (ImageView) convertView.findViewById(R.id.img_car_pic);
            viewHolder.img_car_expire = (ImageView) convertView.findViewById(R.id.img_car_expire);
            viewHolder.img_car_showing = (ImageView) convertView.findViewById(R.id.img_car_showing);
            viewHolder.tv_no_car = (TextView) convertView.findViewById(R.id.tv_no_car);
            viewHolder.tv_down_car_time = (TextView) convertView.findViewById(R.id.tv_down_car_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem throws if the position is out of range; a null entry skips all binding, so a
        // recycled row keeps the previous car's contents.
        final LiveCar item = getItem(position);
        if (item != null) {
            // An empty URL hides the picture and clears it with resource 0, so a recycled row does
            // not keep showing another car's image.
            if (StringUtil.stringNotEmpty(item.getPic())) {
                viewHolder.img_car_pic.setVisibility(View.VISIBLE);
                AppLogs.PrintLog("zhaopei", "当前开着的座驾图片地址:" + item.getPic());
                ImageLoader.getInstance().displayImage(item.getPic(), viewHolder.img_car_pic, roundOptions);
            } else {
                AppLogs.PrintLog("zhaopei", "当前开着的座驾图片为空");
                viewHolder.img_car_pic.setVisibility(View.GONE);
                viewHolder.img_car_pic.setImageResource(0);
            }

            // A non-empty id other than "0" marks a real car that is currently shown; an empty id
            // or "0" switches the row to the no-car message.
            if (StringUtil.stringNotEmpty(item.getId()) && !"0".equals(item.getId())) {
                viewHolder.tv_no_car.setVisibility(View.GONE);
                viewHolder.img_car_showing.setVisibility(View.VISIBLE);
                if (mIsMySelf) {
                    viewHolder.tv_top_renew.setVisibility(View.GONE);
                    viewHolder.tv_top_remove.setVisibility(View.VISIBLE);
                    // Listeners are created on every bind so they capture this row's item and
                    // position; remove reports code 103 only when the end time is non-empty and
                    // not "0", so an expired car cannot be removed from here.
                    viewHolder.tv_top_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.obdario.common.util.StringUtil.stringNotEmpty(item.getEndtime()) && !"0".equals(item.getEndtime())) {
                                mCallBack.callback(103, item, position, 0);
                            }
                        }
                    });
                    // Reports code 100 with the car and its position, and is skipped when no
                    // callback was given.
                    viewHolder.tv_top_renew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCallBack != null) {
                                mCallBack.callback(100, item, position, 0);
                            }
                        }
                    });
                } else {
                    viewHolder.tv_top_remove.setVisibility(View.GONE);
                    viewHolder.tv_top_renew.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_no_car.setVisibility(View.VISIBLE);
                viewHolder.img_car_showing.setVisibility(View.GONE);
                viewHolder.tv_top_renew.setVisibility(View.GONE);
                viewHolder.tv_top_remove.setVisibility(View.GONE);
                // Casting the context throws ClassCastException outside CarBarnActivity; if the
                // user owns at least one car, the text suggests buying a new one, otherwise it
                // asks them to buy their first.
                if (((CarBarnActivity) context).mData_Mylistcar != null && ((CarBarnActivity) context).mData_Mylistcar.size() > 0) {
                    viewHolder.tv_no_car.setText("如果没有中意的座驾，可以去买辆新的");
                } else {
                    viewHolder.tv_no_car.setText("您还没有座驾,快去购买一辆吧");
                }
            }

            // End time "0" means expired: the expiry badge shows, the text says expired and the
            // picture turns gray. Any other non-empty value is shown verbatim inside the expiry
            // label. Every branch sets the colour filter, so a recycled row never stays gray.
            if (StringUtil.stringNotEmpty(item.getEndtime())) {
                if (mIsMySelf) {
                    viewHolder.tv_down_car_time.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_down_car_time.setVisibility(View.GONE);
                }
                if ("0".equals(item.getEndtime())) {
                    viewHolder.img_car_expire.setVisibility(View.VISIBLE);
                    viewHolder.tv_down_car_time.setText("(到期时间: 已过期 )");
                    viewHolder.img_car_pic.setColorFilter(filter);
                } else {
                    viewHolder.img_car_expire.setVisibility(View.GONE);
                    viewHolder.tv_down_car_time.setText("(到期时间: " + item.getEndtime() + " )");
                    viewHolder.img_car_pic.setColorFilter(null);
                }
            } else {
                viewHolder.tv_down_car_time.setVisibility(View.GONE);
                viewHolder.img_car_expire.setVisibility(View.GONE);
                viewHolder.img_car_pic.setColorFilter(null);
            }

            // An empty name hides the name label instead of showing blank text.
            if (StringUtil.stringNotEmpty(item.getCarname())) {
                viewHolder.tv_top_car_name.setVisibility(View.VISIBLE);
                viewHolder.tv_top_car_name.setText(item.getCarname());
            } else {
                viewHolder.tv_top_car_name.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public LinearLayout layout_top_car;
        public TextView tv_top_car_name;
        public TextView tv_top_renew;
        public TextView tv_top_remove;
        public ImageView img_car_pic;
        public ImageView img_car_expire;
        public ImageView img_car_showing;
        public TextView tv_no_car;
        public TextView tv_down_car_time;
    }

}
