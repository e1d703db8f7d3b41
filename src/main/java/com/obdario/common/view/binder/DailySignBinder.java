/*
 * Binds DailySignBean items in a multitype list to rows inflated from daily_sign_binder. Binding
 * sets nothing, so each row shows its layout exactly as inflated, and the bean's type is never
 * read here.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class DailySignBinder extends ItemViewBinder<DailySignBinder.DailySignBean, DailySignBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.daily_sign_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DailySignBean item) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;

        ViewHolder(View itemView) {
            super(itemView);
            // The icon id is taken from the com.rensavio.im R class rather than the com.obdario R
            // class used for the layout.
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
        }
    }

    /**
     * Holds one int type, which stays 0 when the no-argument constructor is used.
     */
    public static class DailySignBean {
        private int type;
        public DailySignBean(){}
        public DailySignBean(int type) {
            this.type = type;

        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
