/*
 * Binds one tag bean as a single text label. Each bind applies the same background drawable and
 * text color, then sets the tag name.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.ClazzTagBean;

import me.drakeet.multitype.ItemViewBinder;

public class LabelBinderNew3 extends ItemViewBinder<ClazzTagBean, LabelBinderNew3.ViewHolder> {
    /**
     * Ten background drawables in four styles, grouped two, two, three and three; entry i pairs
     * with entry i of COLOR_RESOURCES.
     */
    private int[] BG_RESOURCES = {
            R.drawable.shape_label_bg_3_1,
            R.drawable.shape_label_bg_3_1,
            R.drawable.shape_label_bg_3_2,
            R.drawable.shape_label_bg_3_2,
            R.drawable.shape_label_bg_3_3,
            R.drawable.shape_label_bg_3_3,
            R.drawable.shape_label_bg_3_3,
            R.drawable.shape_label_bg_3_4,
            R.drawable.shape_label_bg_3_4,
            R.drawable.shape_label_bg_3_4,
    };

    /**
     * Ten text colors grouped two, two, three and three, mirroring BG_RESOURCES index by index.
     */
    private int[] COLOR_RESOURCES = {
            R.color.user_info_label_1,
            R.color.user_info_label_1,
            R.color.user_info_label_2,
            R.color.user_info_label_2,
            R.color.user_info_label_3,
            R.color.user_info_label_3,
            R.color.user_info_label_3,
            R.color.user_info_label_4,
            R.color.user_info_label_4,
            R.color.user_info_label_4,
    };
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_label_new3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ClazzTagBean item) {
        // The style is fixed for every item, whatever its position, so all labels look alike. The
        // name goes through getNotNullString before setText.
        setLabel(holder, R.drawable.kxq_shape_user_details_label_bg,R.color.common_c_ff1556);
        holder.tv_label.setText(StringUtil.getNotNullString(item.getName()));
    }

    /**
     * Takes resource ids, not color values. The color id is resolved through the label's own
     * context resources before the text color is set.
     */
    private void setLabel(ViewHolder holder, int bgResource, int colorResourc) {
        holder.tv_label.setBackgroundResource(bgResource);
        holder.tv_label.setTextColor(holder.tv_label.getContext().getResources().getColor(colorResourc));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;

        ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
