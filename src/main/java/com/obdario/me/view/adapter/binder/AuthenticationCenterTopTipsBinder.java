/*
 * Binds a header tips row that shows one line of text from an AuthenticationCenterTopTipsBean.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;

import java.io.Serializable;

public class AuthenticationCenterTopTipsBinder extends BaseItemViewBinder<AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean, AuthenticationCenterTopTipsBinder.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "AuthenticationCenterTopTipsBinder";

    public AuthenticationCenterTopTipsBinder() {
    }

    /**
     * Inflates the header layout without attaching it, leaving the RecyclerView to add it.
     */
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center_top_tips, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuthenticationCenterTopTipsBean item) {
        // The text is set on every bind, so a recycled holder always shows the current item's
        // tips.
        holder.tv_tips.setText(StringUtil.getNotNullString(item.getTips()));
    }

    /**
     * Looks up the tips view once per holder; no click listener is attached to cl_root here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_tips;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            tv_tips = itemView.findViewById(com.rensavio.im.R.id.tv_tips);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Serializable carrier for the single header string that onBindViewHolder reads.
     */
    public static class AuthenticationCenterTopTipsBean implements Serializable {
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
