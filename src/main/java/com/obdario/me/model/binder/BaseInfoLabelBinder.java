/*
 * Binds one label section of a profile base-info list to a row. A numeric type from 0 to 6 picks
 * the section's icon and empty-state hint, and type 0 also shows a title block with an optional
 * tip line. A section with labels shows them in a nested flow-layout list; its per-holder item
 * list is diffed against the new labels on each bind. A section without labels shows the icon and
 * hint instead. When the item is the viewer's own, tapping the row passes its type to the
 * registered listener.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.obdario.nearby.model.binder.userinfo.LabelBinderNew3;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BaseInfoLabelBinder extends ItemViewBinder<BaseInfoLabelBean, BaseInfoLabelBinder.ViewHolder> implements View.OnClickListener {

    Context context;
    /**
     * Set through setOnBaseInfoItemClickListener; onClick checks it for null, so a tap made before
     * it is set does nothing.
     */
    public OnBaseInfoItemClickListener onBaseInfoItemClickListener;

    @Override
    protected BaseInfoLabelBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_baseinfo_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseInfoLabelBinder.ViewHolder holder, @NonNull BaseInfoLabelBean item) {
        context = holder.itemView.getContext();
        // Holders are recycled, so the title block is hidden on every bind and only type 0 turns
        // it back on; without this a reused type 0 row would keep its title on another section.
        holder.baseinfoTitleView.setVisibility(View.GONE);
        switch (item.getType()){
            case 0:
                // The tip line shows only when tips exist and their description is non-empty, and
                // is hidden otherwise for the same recycling reason.
                if (item.getLabelTips()!=null && StringUtil.stringNotEmpty(item.getLabelTips().getDesc())) {
                    holder.baseinfoTitleView.tv_base_info_tips.setVisibility(View.VISIBLE);
                    holder.baseinfoTitleView.tv_base_info_tips.setText(item.getLabelTips().getDesc());
                }else {
                    holder.baseinfoTitleView.tv_base_info_tips.setVisibility(View.GONE);
                }
                holder.baseinfoTitleView.setVisibility(View.VISIBLE);
                holder.baseinfoTitleView.tv_base_info_title_name.setText("我的标签");
                setImage(holder,R.drawable.my_edit_label_icon,"我的个性标签");
                break;
            case 1:
                setImage(holder,R.drawable.my_edit_motion_icon,"我喜欢的运动");
                break;
            case 2:
                setImage(holder,R.drawable.my_edit_music_icon,"我喜欢的音乐");
                break;
            case 3:
                setImage(holder,R.drawable.my_edit_food_icon,"我喜欢的美食");
                break;
            case 4:
                setImage(holder,R.drawable.my_edit_film_icon,"我喜欢的电影");
                break;
            case 5:
                setImage(holder,R.drawable.my_edit_book_icon,"我喜欢的书籍和动漫");
                break;
            case 6:
                setImage(holder,R.drawable.my_edit_travel_icon,"我的旅行足迹");
                break;
            // An unknown type sets no icon or hint, so a recycled row keeps those of the section
            // it showed before.
            default:
                break;
        }
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            // Only type 0 hides the title value and the icon. For the other types the icon keeps
            // whatever visibility it had; a section without labels shows it again.
            if (item.getType() == 0) {
                holder.baseinfoTitleView.tv_base_info_title_value.setVisibility(View.GONE);
                holder.iv_label.setVisibility(View.GONE);
            }
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.tv_label.setVisibility(View.GONE);

            // The adapter was built on oldItems (same list instance), so clearing and refilling it
            // here changes what the nested list shows.
            // Wrap plain string labels as extension tags for the label binder
            ArrayList<ClazzTagBean> clazzTagBeans = new ArrayList<>();
            // Only String entries are converted and any other object is dropped, so a list holding
            // no strings gives an empty nested list while the empty-state hint stays hidden.
            for (int i = 0; i < item.getLabels().size() ; i++){
                Object object = item.getLabels().get(i);
                if (object instanceof String){
                    ClazzTagBean clazzTagBean = new ClazzTagBean();
                    String str = (String)object;
                    clazzTagBean.setName(str);
                    clazzTagBean.setType("ext_tag");
                    clazzTagBeans.add(clazzTagBean);
                }
            }
            // The diff gets the previous contents before oldItems is rewritten; refilling oldItems
            // first would hand it the new labels as both old and new.
            DiffCallback.create(holder.oldItems, new ArrayList<Object>(clazzTagBeans), holder.adapter);
            holder.oldItems.clear();
            holder.oldItems.addAll(clazzTagBeans);
        } else {
            // With no labels the empty state comes back: title value (type 0 only), icon and hint
            // are shown and the nested list is hidden, while oldItems keeps its last labels for
            // the next diff.
            if (item.getType() == 0) {
                holder.baseinfoTitleView.tv_base_info_title_value.setVisibility(View.VISIBLE);
            }
            holder.iv_label.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.tv_label.setVisibility(View.VISIBLE);
        }
        // Only the viewer's own sections are clickable; the type is stored as the tag for onClick,
        // and passing null removes a handler left by a recycled own row.
        if (item.isSelf()) {
            holder.rel_baseinfo_label.setOnClickListener(this);
            holder.rel_baseinfo_label.setTag(item.getType());
        } else {
            holder.rel_baseinfo_label.setOnClickListener(null);
        }
    }

    /**
     * Sets the empty-state icon and hint text that show when the section has no labels.
     */
    private void setImage(ViewHolder holder,int my_edit_motion_icon,String hint){
        holder.iv_label.setImageResource(my_edit_motion_icon);
        holder.tv_label.setText(hint);
    }

    @Override
    public void onClick(View v) {
        // The id check limits handling to the row container, the only view this binder registers
        // the listener on.
        if (v.getId() == R.id.rel_baseinfo_label) {
            // The tag was boxed from the int type in onBindViewHolder, so the cast unboxes it;
            // only rows given the listener get here, and those always had the tag set in the same
            // bind.
            int type= (int) v.getTag();
            if (onBaseInfoItemClickListener != null) {
                onBaseInfoItemClickListener.OnBaseInfoItemClick(type);
            }
        }
    }

    /**
     * Holds the row's views and a nested label list that is set up once per holder: a flow layout,
     * vertical and horizontal item decorations of 10dp and 9dp, and an adapter that renders
     * ClazzTagBean entries with LabelBinderNew3.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LabelBinderNew3 labelBinder;
        MultiTypeAdapter adapter;
        Items oldItems = new Items();
        RelativeLayout rel_baseinfo_label;
        BaseinfoTitleView baseinfoTitleView;
        NestedRecyclerView recyclerView;
        ImageView iv_next;
        TextView tv_label;
        ImageView iv_label;
        View view_click;

        ViewHolder(View itemView) {
            super(itemView);
            baseinfoTitleView = itemView.findViewById(R.id.baseinfoTitleView) ;
            rel_baseinfo_label = (RelativeLayout)itemView.findViewById(R.id.rel_baseinfo_label);
            view_click = (View) itemView.findViewById(R.id.view_click);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_label = itemView.findViewById(R.id.iv_label);
            iv_next = itemView.findViewById(R.id.iv_next);
            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            FlowLayoutManager manager = new FlowLayoutManager();
            recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx,10)));
            recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx,9)));
            recyclerView.setLayoutManager(manager);
            adapter = new MultiTypeAdapter(oldItems);
            labelBinder = new LabelBinderNew3();
            adapter.register(ClazzTagBean.class, labelBinder);
            recyclerView.setAdapter(adapter);
            AppLogs.PrintLog("BaseInfoLabelBinder--ViewHolder");
        }
    }

    public void setOnBaseInfoItemClickListener(OnBaseInfoItemClickListener onBaseInfoItemClickListener) {
        this.onBaseInfoItemClickListener = onBaseInfoItemClickListener;
    }

    /**
     * Receives the section type of a tapped own row, matching the cases handled in
     * onBindViewHolder.
     */
    public interface OnBaseInfoItemClickListener {
        void OnBaseInfoItemClick(int type);
    }
}
