package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.UserinfoFriendlyBean;

/**
 * 亲密度提示
 */
public class KXQIntmacyTipsBinder extends BaseItemViewBinder<UserinfoFriendlyBean.DataBean.RemarkBean, KXQIntmacyTipsBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_intimacy_tips, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绘制数据
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoFriendlyBean.DataBean.RemarkBean item) {
        // A null title or content is shown as empty text, so a reused row does not keep the
        // previous item's text.
        holder.tv_intimacy_title.setText(StringUtils.getNotNullString(item.getTitle()));
        holder.tv_intimacy_desc.setText(StringUtils.getNotNullString(item.getContentX()));
    }

    /**
     * 定义ViewHolder
     * 也就是每个item中的控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //标题
        TextView tv_intimacy_title;
        //描述
        TextView tv_intimacy_desc;

        //构造函数
        ViewHolder(View itemView) {
            super(itemView);
            tv_intimacy_title = itemView.findViewById(R.id.tv_intimacy_title);
            // This id is looked up through com.talraro.jy.R, not com.obdario.R as the title is. The
            // view is found only if that id matches one in the inflated layout.
            tv_intimacy_desc = itemView.findViewById(com.talraro.jy.R.id.tv_intimacy_desc);
        }
    }
}
