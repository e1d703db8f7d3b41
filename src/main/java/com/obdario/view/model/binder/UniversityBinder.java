/*
 * Binds university items into list rows. Each row shows the item's name, with the first occurrence
 * of the item's field text drawn in a highlight colour. Taps on the row container are forwarded to
 * the item click listener. Each holder registers this binder as the container's click listener.
 * Binding stores the item in the container's tag, so onClick reads the item from the tapped view
 * rather than from an adapter position.
 */
package com.obdario.view.model.binder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * 院校
 */
public class UniversityBinder extends BaseItemViewBinder<UniversityBean, UniversityBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_university, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UniversityBean item) {
        // The tag is set before the early return, so every row, highlighted or not, hands its
        // current item to onClick, and a recycled row never reports the item it held before.
        holder.constraintLayout.setTag(item);
        // The span is created on every bind because one span instance can only be attached to one
        // text.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.ctx.getResources().getColor(R.color.common_c_3478f6));
        // When either string is empty there is nothing to match, so the plain name is shown, with
        // getNotNullString guarding a missing name.
        if (StringUtil.stringEmpty(item.getName()) || StringUtil.stringEmpty(item.getField())){
            holder.tv_university.setText(StringUtil.getNotNullString(item.getName()));
            return;
        }
        // 高亮名称中匹配的关键字
        int index = item.getName().indexOf(item.getField());
        if (index >= 0){
            SpannableString spannableString = new SpannableString(item.getName());
            // The span covers index up to, but not including, index plus the field length. For
            // example, name "Peking University" and field "king" give index 2, so characters 2 to
            // 5 are coloured; indexOf is case-sensitive, and only the first match is coloured.
            spannableString.setSpan(foregroundColorSpan, index, index + item.getField().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_university.setText(spannableString);
        } else {
            holder.tv_university.setText(item.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits handling to the row container, and the null check lets rows be
        // tapped when no item listener is set.
        if (v.getId() == R.id.constraintLayout && onItemClickListener != null){
            onItemClickListener.OnItemClick(v, ((UniversityBean)v.getTag()));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_university;
        ConstraintLayout constraintLayout;
        ViewHolder(View itemView) {
            super(itemView);
            tv_university = (TextView) itemView.findViewById(R.id.tv_university);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintLayout);
            // One binder instance serves as the click listener for all rows, which is why the item
            // travels in the view's tag.
            constraintLayout.setOnClickListener(UniversityBinder.this);
        }
    }
}
