/*
 * Binds one reward task row: a circular task icon, a reward icon, title, subtitle, reward text and
 * a completion button whose colors follow the item's finished state. A tap on the row root comes
 * to this binder, which reads the item from the view's tag and passes the item's tag string to a
 * FuliClickCallBack set by the host. Items whose finished value is "2" are not passed on. The
 * divider follows a flag on the item, not the row position.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.util.FuliClickCallBack;
import com.obdario.model.entity.KXQFuliDataBean;

public class KXQFuliBinder extends BaseItemViewBinder<KXQFuliDataBean, KXQFuliBinder.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "KXQFuliBinder";
    /**
     * Optional; while it is null, row taps are read but go nowhere.
     */
    private FuliClickCallBack clickCallBack;

    public KXQFuliBinder() {
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fuii, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, KXQFuliDataBean item) {
        // The task icon is cropped to a circle, while the reward icon is drawn as is.
        RensaVioImageLoader.getInstance().displayImageCircle(holder.itemView.getContext(),
                StringUtils.getNotNullString(item.getIcon()), holder.iv_icon, 0);
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),
                StringUtils.getNotNullString(item.getReward_icon()), holder.iv_small_icon, 0);

        holder.tv_name.setText(StringUtils.getNotNullString(item.getTitle()));
        holder.tv_desc.setText(StringUtils.getNotNullString(item.getSubtitle()));
        holder.tv_count_desc.setText(StringUtils.getNotNullString(item.getReward_desc()));
        holder.tv_complete.setText(StringUtils.getNotNullString(item.getFinished_text()));

        holder.view_divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        // The bound item is kept on the root so that onClick can read its finished state and tag.
        holder.cl_root.setTag(item);

        // Finished "1" gives grey text on a light grey pill; "2" gives white on orange; any other
        // value, including null, gives white on red.
        if ("1".equals(item.getFinished())) {
            holder.tv_complete.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
            holder.tv_complete.setBackgroundResource(R.drawable.kxq_shape_f2f3f5_radius_90);
        } else if ("2".equals(item.getFinished())) {
            holder.tv_complete.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.white));
            holder.tv_complete.setBackgroundResource(R.drawable.kxq_shape_radius_ff8b20_bg);
        } else {
            holder.tv_complete.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.white));
            holder.tv_complete.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
        }

        // Packet type "0" colors the reward text purple; every other value, null included, colors
        // it red.
        if ("0".equals(item.getPackettype())) {
            holder.tv_count_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_8a73ff));
        } else {
            holder.tv_count_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_complete;
        TextView tv_count_desc;
        ConstraintLayout cl_root;
        View view_divider;
        ImageView iv_small_icon;

        /**
         * The click listener is attached once, when the holder is created; binding only updates
         * the tag it reads.
         */
        ViewHolder(View itemView) {
            super(itemView);
            view_divider = itemView.findViewById(R.id.view_divider);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            cl_root.setOnClickListener(KXQFuliBinder.this);
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
            tv_complete = itemView.findViewById(com.talraro.jy.R.id.tv_complete);
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            tv_count_desc = itemView.findViewById(R.id.tv_count_desc);
            iv_small_icon = itemView.findViewById(R.id.iv_small_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is passed on only when the row has an item with a non-empty tag string and its
        // finished value is not "2". For example, finished "0" with a tag set reaches the
        // callback, while finished "2" returns silently.
        if (v.getId() == com.rensavio.im.R.id.cl_root) {
            KXQFuliDataBean item = (KXQFuliDataBean) v.getTag();
            if (item != null && StringUtils.isNotEmpty(item.getTag())) {
                if ("2".equals(item.getFinished())) {
                    return;
                }
                if (clickCallBack != null) {
                    clickCallBack.onClick(item.getTag());
                }
            }
        }
    }

    /**
     * Can be called after binding, because onClick reads the field at tap time.
     */
    public void setClickCallBack(FuliClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
