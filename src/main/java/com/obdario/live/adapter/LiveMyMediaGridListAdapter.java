/*
 * Fills a grid of medal cells, each with an image, a name and, for medals not yet owned, a
 * progress bar whose width is a share of a 93dp track. An entry whose name equals the fixed cancel
 * label is drawn with a local revoke icon instead of a loaded image. setArrayList swaps the list
 * reference without notifying the grid. Owned medals load their lit image and other medals load
 * the normal one, through Universal Image Loader with a square placeholder.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.MedalEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 勋章墙adapter
 */

public class LiveMyMediaGridListAdapter extends BaseAdapter {

    /**
     * Corners are rounded by 7dp converted to pixels with the application context; the square
     * default header is shown while loading and when a load fails.
     */
    public DisplayImageOptions userRoundOptions = null;

    /**
     * Replaced wholesale by setArrayList; a null list makes getCount throw.
     */
    List<MedalEntity> arrayList = new ArrayList<>();

    private Context context;

    public LiveMyMediaGridListAdapter(Context context) {
        this.context = context;

        if (userRoundOptions == null) {
            userRoundOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer
                            (DensityUtil.dip2px(ApplicationBase.ctx, 7.0f)))

                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
    }

    public List<MedalEntity> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<MedalEntity> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attach set to false keeps the root's layout params
            // without adding the cell twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_medal_gridlist_item,parent,false);
            viewHolder.medal_head = convertView.findViewById(R.id.medal_head);
            viewHolder.medal_name = convertView.findViewById(R.id.medal_name);
            viewHolder.medal_progress_box = convertView.findViewById(R.id.medal_progress_box);
            viewHolder.medal_progress = convertView.findViewById(R.id.medal_progress);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        MedalEntity item = (MedalEntity) getItem(position);

        // Logs every bound item, including a null one.
        AppLogs.PrintLog("zhaopei",String.valueOf(item));

        if (item != null) {
            //勋章名称
            viewHolder.medal_name.setText(item.getName());

            // A null name throws here; the cancel entry is matched by exact text.
            if (item.getName().equals("取消勋章")){
                // Cancels any pending load for this recycled cell so a late image cannot overwrite
                // the revoke icon.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.medal_head);
                viewHolder.medal_head.setImageResource(R.drawable.live_medal_revoke_icon);
                viewHolder.medal_name.setTextColor(Color.parseColor("#b2a89a"));
                // The cancel entry never shows progress, whatever its percentage.
                viewHolder.medal_progress_box.setVisibility(View.GONE);
            }else {
                //勋章头像显示
                ImageLoader.getInstance().displayImage("1".equals(item.getIs_own())? item.getImage_lighten():item.getImage(), viewHolder.medal_head, userRoundOptions);

                //是否拥有判断逻辑
                if (item.getIs_own().equals("1")){
                    //显示已拥有,字体颜色改成浅橘色,隐藏进度条
                    viewHolder.medal_name.setTextColor(Color.parseColor("#cc8529"));
                    // Owned medals need no progress bar; is_own must be non-null here or equals
                    // throws.
                    viewHolder.medal_progress_box.setVisibility(View.GONE);
                }else {
                    //未拥有,字体颜色改为灰色,显示进度条
                    viewHolder.medal_name.setTextColor(Color.parseColor("#46474a"));
                    // Every branch sets the box visibility, so a recycled cell does not keep the
                    // previous medal's state.
                    viewHolder.medal_progress_box.setVisibility(View.VISIBLE);

                    //转换为double
                    double baifen = (double) StringUtil.cInt(item.getPercentage());
                    //计算百分比
                    double baifenbi = baifen / 100;
                    // Locale.US symbols force "." as the decimal separator, so Double.parseDouble
                    // can read the formatted text back in any device locale; "#.##" rounds to two
                    // decimals.
                    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

                    //使用百分比 tv宽度*百分比得到应该显示的长度
                    double total = AppTool.dip2px(context, 93.0f);
                    // Example: percentage "37" gives 0.37; on a screen where 93dp is 186 px, 186 ×
                    // 0.37 = 68.82, which truncates to 68 px. Values above 100 give a bar wider
                    // than the track.
                    int currentProgress = (int) (total*Double.parseDouble(df.format(baifenbi)));
                    // A percentage of 0 would give a zero-width bar, so a 10 px sliver is shown
                    // instead.
                    if (currentProgress == 0){
                        currentProgress = 10;
                    }

                    // The width is written straight into the existing layout params and takes
                    // effect when the grid lays out the returned cell.
                    viewHolder.medal_progress.getLayoutParams().width = currentProgress;

                }
            }

        }

        return convertView;
    }

    public class ViewHolder {
        private ImageView medal_head;
        private TextView medal_name;
        private LinearLayout medal_progress_box;
        private TextView medal_progress;
    }

}
