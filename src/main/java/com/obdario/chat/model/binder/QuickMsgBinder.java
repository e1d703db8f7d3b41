/*
 * Binds each quick message as a tappable text row. Only the first item shows the leading spacer,
 * and a tap passes the bound bean to the item click listener inherited from the base binder.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.R;

public class QuickMsgBinder extends BaseItemViewBinder<MatchQuickMessageBean, QuickMsgBinder.ViewHolder> implements View.OnClickListener{


    private static final String TAG = "QuickMsgBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_quick_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MatchQuickMessageBean matchQuickMessageBean) {
        // The position comes from looking the bean up in the adapter list, so a bean equal to an
        // earlier one gets the earlier index. Only index 0 shows the spacer.
        int pos = getAdapter().getItems().indexOf(matchQuickMessageBean);

        if (pos == 0) {
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
        }

        // The tag carries the bean to onClick.
        holder.tv_quick_msg.setTag(matchQuickMessageBean);
        holder.tv_quick_msg.setText(StringUtils.getNotNullString(matchQuickMessageBean.getContent()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_quick_msg;
        View space;
        ViewHolder(View itemView) {
            super(itemView);
            tv_quick_msg = itemView.findViewById(R.id.tv_quick_msg);
            space = itemView.findViewById(R.id.space);
            tv_quick_msg.setOnClickListener(QuickMsgBinder.this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_msg:
                MatchQuickMessageBean bean = (MatchQuickMessageBean) v.getTag();
                if (bean != null) {
                    // Forwards the tapped bean to the inherited listener; a tap on a view with no
                    // bean tag is ignored.
                    onItemClickListener.OnItemClick(v, bean);
                }
                break;
            default:
                break;
        }
    }
}
