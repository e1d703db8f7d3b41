/*
 * Shows a single verification banner whose background image is loaded from the bean's icon. The
 * bean is stored as the root view's tag. The binder is itself the click listener for every holder
 * it creates. On a root tap it reads the bean back from the tag and hands it to the inherited
 * item-click listener, so no adapter position is needed.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.me.model.KXQMenuVerifyBean;

/**
 * 我的页面相关
 */
public class MeMenuVerifyBinder extends BaseItemViewBinder<KXQMenuVerifyBean, MeMenuVerifyBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected MeMenuVerifyBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu_verify, parent, false);
        MeMenuVerifyBinder.ViewHolder vh = new MeMenuVerifyBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeMenuVerifyBinder.ViewHolder viewHolder, KXQMenuVerifyBean kxqMenuVerifyBean) {
        // The tag is refreshed on every bind, so a recycled holder reports the bean it currently
        // shows rather than an earlier one.
        viewHolder.rel_vip_root.setTag(kxqMenuVerifyBean);
        // The image view's own context is passed to the loader, tying the load to the screen that
        // hosts this row.
        RensaVioImageLoader.getInstance().displayImage(viewHolder.vip_bg.getContext(), kxqMenuVerifyBean.getIcon(), viewHolder.vip_bg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only taps on the banner root are handled; any other view using this binder as listener
        // is ignored.
        if (id == R.id.rel_vip_root) {
            if (onItemClickListener != null) {
                // The cast holds because the tag on this view is only ever set from a
                // KXQMenuVerifyBean in onBindViewHolder.
                KXQMenuVerifyBean kxqMenuVerifyBean = (KXQMenuVerifyBean) view.getTag();
                onItemClickListener.OnItemClick(view, kxqMenuVerifyBean);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_vip_root;

        public ImageView vip_bg;

        public TextView title_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            rel_vip_root = itemView.findViewById(R.id.rel_vip_root);
            // One listener instance serves every holder this binder creates; the clicked row is
            // told apart by the tag, not by the listener.
            rel_vip_root.setOnClickListener(MeMenuVerifyBinder.this);
            vip_bg = itemView.findViewById(R.id.vip_bg);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

}
