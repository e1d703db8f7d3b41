/*
 * Binds one day cell of a seven-cell sign-in strip. onBindViewHolder chooses a look from three
 * string flags on the bean, each compared with "1". The today cell is drawn as claimable and
 * carries the "today" tip. Any other cell may carry a "tomorrow" tip, and it is dimmed with a
 * signed badge once claimed. Each bind also stores the adapter position on the bean and sets the
 * bean as the root view's tag. The shared onClick reads that tag back and passes the bean to the
 * inherited onItemClickListener.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.data.SignItemInfoBean;

public class MeSignItemBinder extends BaseItemViewBinder<SignItemInfoBean, MeSignItemBinder.ViewHolder> implements View.OnClickListener {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View         view   = inflater.inflate(R.layout.item_me_sign_item, parent, false);
        ViewHolder   holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SignItemInfoBean item) {
        //是否是今天（包括补签）	1是，0否
        if ("1".equals(item.getIs_sign())) {
            //今日可领
            holder.iv_day.setAlpha(1f);
            // The today branch ignores sign_status, so a today cell is never dimmed, even when its
            // claim flag is "1".
            holder.tv_day.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_b9884d));
            holder.iv_signed.setVisibility(View.GONE);
            holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText("今日可领");
        } else {
            //是否是明天	0否，1是
            if ("1".equals(item.getIs_tomorrow())) {
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText("明日可领");
            } else {
                // INVISIBLE keeps the tip's space in the layout, unlike GONE.
                holder.tv_tips.setVisibility(View.INVISIBLE);
            }
            //1 已领取/补领取，0未领取
            if (!"1".equals(item.getSign_status())) {
                // Every property is set in both claim branches, because a recycled holder may
                // still carry the dimmed look of another day.
                holder.iv_day.setAlpha(1f);
                holder.iv_signed.setVisibility(View.GONE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
                holder.tv_day.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_b9884d));
            } else {
                holder.iv_day.setAlpha(0.5f);
                holder.tv_day.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_b2b2b2));
                holder.iv_signed.setVisibility(View.VISIBLE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_signed_bg);
            }
        }
        // The position is recomputed on each bind, since rows can move, and the listener gets it
        // on the bean rather than as a separate argument.
        item.setPos(getPosition(holder));
        // onClick depends on this tag; a view bound without it would hand a null item to the
        // listener.
        holder.cl_root.setTag(item);
        holder.tv_day.setText(StringUtil.getNotNullString(item.getDesc()));
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(item.getImg_url()), holder.iv_day);
    }

    @Override
    public void onClick(View v) {
        // This compares against the cl_root id from the com.rensavio.im R class, the same id the
        // holder uses to find the view.
        if (v.getId() == com.rensavio.im.R.id.cl_root) {
            SignItemInfoBean item = (SignItemInfoBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View              view_bg;
        ConstraintLayout cl_root;
        ImageView        iv_signed;
        ImageView        iv_day;
        TextView         tv_tips;
        TextView         tv_day;

        ViewHolder(View itemView) {
            super(itemView);
            view_bg = itemView.findViewById(R.id.view_bg);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            // One binder instance is the click listener for every holder it creates.
            cl_root.setOnClickListener(MeSignItemBinder.this);
            // 一行平分 7 天
            ViewGroup.LayoutParams layoutParams = cl_root.getLayoutParams();
            // The screen width minus 26 dp is split evenly across 7 cells. For example, with 1080
            // px and dip2px giving 78 px, the width is (1080 - 78) / 7 = 143 px, because integer
            // division drops the remainder.
            layoutParams.width = (ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 26)) / 7;
            cl_root.setLayoutParams(layoutParams);
            iv_day = itemView.findViewById(R.id.iv_day);
            iv_signed = itemView.findViewById(R.id.iv_signed);
            tv_tips = itemView.findViewById(com.rensavio.im.R.id.tv_tips);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }
}
