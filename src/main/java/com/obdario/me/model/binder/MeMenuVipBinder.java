/*
 * Shows a single VIP banner made of a loaded background image and a title text. The bean is stored
 * as the root view's tag. The binder itself listens for clicks on every holder it creates. On a
 * root tap it reads the bean back from the tag and passes it to the inherited item-click listener,
 * so no adapter position is needed.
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
import com.obdario.me.model.KXQMenuVipBean;

/**
 * 我的页面相关
 */
public class MeMenuVipBinder extends BaseItemViewBinder<KXQMenuVipBean, MeMenuVipBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected MeMenuVipBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu_vip, parent, false);
        MeMenuVipBinder.ViewHolder vh = new MeMenuVipBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeMenuVipBinder.ViewHolder viewHolder, KXQMenuVipBean kxqMenuVipBean) {
        // The tag is reset on each bind so a recycled holder always reports the bean it is
        // currently showing.
        viewHolder.rel_vip_root.setTag(kxqMenuVipBean);
        // Loading goes through the image view's own context, tying the request to the hosting
        // screen.
        RensaVioImageLoader.getInstance().displayImage(viewHolder.vip_bg.getContext(), kxqMenuVipBean.getIcon(), viewHolder.vip_bg);
        viewHolder.title_tv.setText(kxqMenuVipBean.getText());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the banner root is handled; other ids fall through without any effect.
        if (id == R.id.rel_vip_root) {
            if (onItemClickListener != null) {
                // The cast is valid because this tag is only ever assigned from a KXQMenuVipBean
                // during binding.
                KXQMenuVipBean kxqMenuVipBean = (KXQMenuVipBean) view.getTag();
                onItemClickListener.OnItemClick(view, kxqMenuVipBean);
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
            // A single listener instance is shared by all holders, and the clicked bean is
            // identified by the tag.
            rel_vip_root.setOnClickListener(MeMenuVipBinder.this);
            vip_bg = itemView.findViewById(R.id.vip_bg);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

}
