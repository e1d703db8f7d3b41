/*
 * Binds one entry of a verification center list: title, icon, an optional three-part description
 * and a right-hand state area driven by the item's status. Each bind first resets the badge size
 * and hides every optional view, then shows only what the item supplies, so recycled holders carry
 * nothing over. Taps on the row root come back to this binder, which reads the item stored in the
 * view's tag and hands it to the inherited item click listener. Row dividers depend on the row's
 * position within the attached adapter.
 */
package com.obdario.me.view.adapter.binder;

import android.text.TextUtils;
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
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;

public class AuthenticationCenterBinder extends BaseItemViewBinder<GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean, AuthenticationCenterBinder.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "AuthenticationCenterBinder";

    /**
     * Badge sizes are converted from dp to pixels once, when the class loads, using the
     * application context; status "3" uses the wider 84dp size and every other status uses 71dp.
     */
    static final int STATE_WIDTH = AppTool.dip2px(ApplicationBase.ctx, 71);
    static final int STATE_HEIGHT = AppTool.dip2px(ApplicationBase.ctx, 27);

    static final int STATE_UNPASS_WIDTH = AppTool.dip2px(ApplicationBase.ctx, 84);
    static final int STATE_UNPASS_HEIGHT = AppTool.dip2px(ApplicationBase.ctx, 27);

    public AuthenticationCenterBinder() {
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean item) {
        //1:未认证；2:已认证；3:未通过
        holder.tv_verify_state.setVisibility(View.GONE);
        // The default size must be restored on every bind because status "3" enlarges this same
        // LayoutParams object; without it, a recycled holder would keep the wider badge.
        ViewGroup.LayoutParams layoutParams = holder.tv_verify_state.getLayoutParams();
        layoutParams.width = STATE_WIDTH;
        layoutParams.height = STATE_HEIGHT;
        holder.tv_verify_state.setLayoutParams(layoutParams);

        holder.iv_auth.setVisibility(View.GONE);
        holder.tv_desc.setVisibility(View.GONE);
        holder.iv_desc_icon.setVisibility(View.GONE);
        holder.tv_desc2.setVisibility(View.GONE);
        // Storing the item on the root lets the shared onClick find out which entry was tapped.
        holder.cl_root.setTag(item);
        holder.tv_title.setText(StringUtil.getNotNullString(item.getTitle()));

        // Prefix, image and suffix are shown independently, each only when non-empty; a
        // description with a prefix and a suffix but no image shows two texts with no icon between
        // them.
        GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean.DescBean descBean = item.getDesc();
        if (descBean != null) {
            if (StringUtils.isNotEmpty(descBean.getPrefix())) {
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.tv_desc.setText(StringUtil.getNotNullString(descBean.getPrefix()));
            }
            if (StringUtils.isNotEmpty(descBean.getImg())) {
                holder.iv_desc_icon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), descBean.getImg(), holder.iv_desc_icon, 0);
            }
            if (StringUtils.isNotEmpty(descBean.getSuffix())) {
                holder.tv_desc2.setVisibility(View.VISIBLE);
                holder.tv_desc2.setText(StringUtil.getNotNullString(descBean.getSuffix()));
            }
        }

        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(item.getIcon()), holder.iv_icon);

        // Status "1" shows an orange badge with button_after; "2" keeps the badge hidden and shows
        // the icon_checked image instead; "3" shows a wider red badge with button_after; any other
        // value shows a red badge with button_desc.
        if ("1".equals(item.getStatus())) {
            holder.tv_verify_state.setBackgroundResource(R.drawable.kxq_shape_radius_ff8b20_bg);
            holder.tv_verify_state.setVisibility(View.VISIBLE);
            holder.tv_verify_state.setText(StringUtil.getNotNullString(item.getButton_after()));
        } else if ("2".equals(item.getStatus())) {
            holder.iv_auth.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(item.getIcon_checked()), holder.iv_auth);
        } else if ("3".equals(item.getStatus())) {
            layoutParams.width = STATE_UNPASS_WIDTH;
            layoutParams.height = STATE_UNPASS_HEIGHT;
            holder.tv_verify_state.setLayoutParams(layoutParams);

            holder.tv_verify_state.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
            holder.tv_verify_state.setVisibility(View.VISIBLE);
            holder.tv_verify_state.setText(StringUtil.getNotNullString(item.getButton_after()));
        } else {
            // An empty button_desc leaves the badge in the hidden state set at the start of the
            // bind.
            if (!TextUtils.isEmpty(StringUtil.getNotNullString(item.getButton_desc()))) {
                holder.tv_verify_state.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                holder.tv_verify_state.setVisibility(View.VISIBLE);
                holder.tv_verify_state.setText(StringUtil.getNotNullString(item.getButton_desc()));
            }
        }

        // With no attached adapter, the divider's visibility is not touched and keeps whatever the
        // previous bind left. Otherwise every row but the last shows it, so with 4 items only
        // position 3 hides it.
        if (getAdapter() != null) {
            int position = getPosition(holder);
            int count = getAdapter().getItemCount();
            if (position != count - 1) {
                holder.line_view.setVisibility(View.VISIBLE);
            } else {
                holder.line_view.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_auth;
        ImageView iv_icon;
        TextView tv_verify_state;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_desc2;
        ImageView iv_desc_icon;
        View line_view;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            iv_auth = itemView.findViewById(R.id.iv_auth);
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
            tv_verify_state = itemView.findViewById(R.id.tv_verify_state);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
            tv_desc2 = itemView.findViewById(R.id.tv_desc2);
            iv_desc_icon = itemView.findViewById(R.id.iv_desc_icon);
            // The click listener is attached once per holder, not on each bind; the item comes
            // from the tag set in onBindViewHolder.
            cl_root.setOnClickListener(AuthenticationCenterBinder.this);
            line_view = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Only clicks on the row root are handled, and only when an item click listener has been set;
     * the tag is cast back to the bean type stored during binding.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.rensavio.im.R.id.cl_root) {
            if (onItemClickListener != null) {
                GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean item =
                        (GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean) v.getTag();
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }
}
