/*
 * Binds the ranking row of the discover list. For each entry of the list given to setRankDataBeans
 * it inflates a sub-row with title, red point and ranking preview in DiscoverSubView and adds it
 * to a CustomViewFlipper, then sets the row icon from a URL or a type-based drawable. Each sub-row
 * carries both its rank entry and the outer list item as tags, and one shared click listener reads
 * both to mark the type's red point as seen and open the item's link. Rankings appear only if a
 * non-empty list was set before the bind.
 */
package com.obdario.discover.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.view.CustomViewFlipper;
import com.obdario.control.init.AppData;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.view.view.DiscoverSubView;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverRanklistDataBeanBinder extends ItemViewBinder<DiscoverBean.DiscoverDataBean, DiscoverRanklistDataBeanBinder.ViewHolder> {

    private Context context;
    /**
     * Set from outside; the same list fills every ranking row bound afterwards.
     */
    private List<RanklistTop3Bean.RankDataBean> rankDataBeans;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover_ranklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DiscoverBean.DiscoverDataBean item) {
        context = holder.itemView.getContext();

        // The flipper is cleared and rebuilt on each bind with a non-empty list; with a null or
        // empty list it keeps whatever sub-rows it already held.
        if (rankDataBeans != null && rankDataBeans.size() > 0) {
            holder.viewFlipper.removeAllViews();
            for (int i = 0; i < rankDataBeans.size(); i++) {
                RanklistTop3Bean.RankDataBean rankDataBean = rankDataBeans.get(i);

                View itemView = layoutInflate(rankDataBean, item);

                holder.viewFlipper.addView(itemView);
            }
        }
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon, UserConstant.Options);
        } else {
            setLocalImage(holder.iv_icon, item);
        }
    }

    private View layoutInflate(RanklistTop3Bean.RankDataBean rankDataBean, DiscoverBean.DiscoverDataBean item) {
        // Inflated with no parent; the flipper becomes its parent when the caller adds it.
        View itemView = View.inflate(context, R.layout.item_discover_ranklist_item, null);
        ImageView iv_red_point = (ImageView) itemView.findViewById(R.id.iv_red_point);
        TextView tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        DiscoverSubView discoverSubView = (DiscoverSubView) itemView.findViewById(R.id.discoverSubView);
        View view_divider = itemView.findViewById(R.id.view_divider);
        LinearLayout ll_discover = (LinearLayout) itemView.findViewById(R.id.ll_discover);
        TextView tv_new_count = (TextView) itemView.findViewById(R.id.tv_new_count);
        tv_text.setText(TextUtils.isEmpty(rankDataBean.getTitle()) ? "" : rankDataBean.getTitle());

        // Same red-point rule as the main discover row, keyed on the outer item's type, so all
        // sub-rows of one item show or hide it together.
        if ("new".equals(item.getFlag()) && AppData.getIntegerData("red_point_" + item.getType(), 0) <= 0) {
            iv_red_point.setVisibility(View.VISIBLE);
        } else {
            iv_red_point.setVisibility(View.GONE);
        }
        tv_new_count.setVisibility(View.GONE);
        discoverSubView.reset();
        // Only the ranks type fills the sub-view with the entry's data; other types leave it
        // reset.
        switch (item.getType()) {
            case "ranks":
                discoverSubView.setRankList(rankDataBean.getData());
                break;
            default:
                break;
        }
        view_divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);
        ll_discover.setOnClickListener(mOnClickListener);
        // The default tag holds the rank entry and the keyed tag the outer item; the listener
        // needs both and ignores the tap if either is missing.
        ll_discover.setTag(rankDataBean);
        ll_discover.setTag(R.id.ll_discover, item);
        return itemView;
    }

    /**
     * Same type-to-drawable mapping as the main discover row; unknown types leave the current
     * image in place.
     */
    private void setLocalImage(ImageView iv_icon, DiscoverBean.DiscoverDataBean item) {
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "nobility":
                    iv_icon.setImageResource(R.drawable.my_list_vip_icon);
                    break;
                case "feedback":
                    iv_icon.setImageResource(R.drawable.my_list_feedback_icon);
                    break;
                case "car":
                    iv_icon.setImageResource(R.drawable.my_list_car_icon);
                    break;
                case "task":
                    iv_icon.setImageResource(R.drawable.my_list_task_icon);
                    break;
                case "share":
                    iv_icon.setImageResource(R.drawable.my_list_invitation_icon);
                    break;
                case "visit":
                    iv_icon.setImageResource(R.drawable.my_list_records_icon);
                    break;
                case "settings":
                    iv_icon.setImageResource(R.drawable.my_list_set_icon);
                    break;
                default:
                    break;
            }
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_discover:
                    DiscoverBean.DiscoverDataBean outItem = (DiscoverBean.DiscoverDataBean) v.getTag(R.id.ll_discover);
                    RanklistTop3Bean.RankDataBean item = (RanklistTop3Bean.RankDataBean) v.getTag();
                    if (item == null || outItem == null) {
                        return;
                    }
                    // The seen mark is stored per outer type, so tapping any entry hides the red
                    // point on every sub-row of that item on the next bind.
                    AppData.setIntegerData("red_point_" + outItem.getType(), 1);
                    String tag = outItem.getTag();
                    if("obdario://ranks".equals(tag)){
                        tag = tag + "?curShowName="+item.getName();
                    }
                    ParseJsonData.parseWebViewTag(tag, context);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores the reference; rows already on screen change only when they are rebound.
     */
    public void setRankDataBeans(List<RanklistTop3Bean.RankDataBean> rankDataBeans) {
        this.rankDataBeans = rankDataBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        CustomViewFlipper viewFlipper;

        ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            viewFlipper = (CustomViewFlipper) view.findViewById(R.id.viewFlipper);
        }
    }
}
