/*
 * Binds NobleRight items into binder_buy_noble_succ rows. onCreateViewHolder inflates the row and
 * the holder looks up its icon and two text views once, then onBindViewHolder fills them for each
 * item. Null strings are turned into non-null ones by StringUtils.getNotNullString before they
 * reach the image loader or the text views.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.more.entity.NobleRight;

public class BuyNobleSuccBinder extends BaseItemViewBinder<NobleRight, BuyNobleSuccBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent without attaching, so the RecyclerView gets parent-aware
        // layout params and attaches the view itself.
        View view = inflater.inflate(R.layout.binder_buy_noble_succ, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NobleRight item) {
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),
                StringUtils.getNotNullString(item.getImg_url()),
                holder.iv_icon);
        holder.tv_title.setText(StringUtils.getNotNullString(item.getName()));
        // The description is parsed as HTML, so tags in it style the text instead of showing
        // literally.
        holder.tv_desc.setText(Html.fromHtml(StringUtils.getNotNullString(item.getDescription())));
    }

    /**
     * Holds the icon and both text views, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_desc;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
