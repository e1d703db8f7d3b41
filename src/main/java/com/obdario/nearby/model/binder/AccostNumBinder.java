/*
 * Binds AccostNumBean items as single-choice number chips in a multitype RecyclerView adapter.
 * onBindViewHolder styles each chip from its "1"/"0" selected flag, puts the bean in the chip's
 * tag, and records any bean it draws as selected in a shared field. The binder is the click
 * listener for every chip. onClick toggles flags, redraws the whole adapter, and warns when the
 * gold-coin balance is below the chosen count.
 */
package com.obdario.nearby.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.nearby.asynctask.BatchAccostAsyncTaskNew;

import me.drakeet.multitype.ItemViewBinder;

/***
 * 批量搭讪人数
 */
public class AccostNumBinder extends ItemViewBinder<BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean, AccostNumBinder.ViewHolder> implements View.OnClickListener{
    /**
     * Updated during binding each time a bean flagged "1" is drawn, so it follows the chip last
     * bound as selected; null until one is. Public so callers can read the current choice.
     */
    public BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean selectedAccostNumBean;


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_accost_num, parent, false);
        return new AccostNumBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean accostNumBean) {
        Context context = holder.itemView.getContext();

        // Label is the bean's number followed by "人", e.g. "20" shows as "20人".
        holder.tv_accost_num.setText(accostNumBean.getNum() + "人");
        if ("1".equals(accostNumBean.getSelected())) {
            holder.tv_accost_num.setBackgroundResource(R.drawable.shape_accost_num_selected_bg);
            holder.tv_accost_num.setTextColor(context.getResources().getColor(R.color.white));
            selectedAccostNumBean = accostNumBean;
        } else {
            holder.tv_accost_num.setBackgroundResource(R.drawable.shape_accost_num_bg);
            holder.tv_accost_num.setTextColor(context.getResources().getColor(R.color.default_window_line));

        }

        // onClick reads this tag back to find which bean the tapped chip stands for.
        holder.tv_accost_num.setTag(accostNumBean);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_accost_num) {
            BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean tempAccostNum = (BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean)view.getTag();
            // Tapping the chip already recorded as selected does nothing.
            if (tempAccostNum == selectedAccostNumBean) {
                return;
            }
            // Clears the old choice before the tapped bean is toggled; the field itself is not
            // reassigned here but when the rebind below draws the new selected bean.
            if (selectedAccostNumBean != null && "1".equals(selectedAccostNumBean.getSelected())) {
                selectedAccostNumBean.setSelected("0");
            }
            if ("1".equals(tempAccostNum.getSelected())) {
                tempAccostNum.setSelected("0");
            } else {
                tempAccostNum.setSelected("1");
            }
            // Full redraw repaints both old and new chips, and the bind pass moves
            // selectedAccostNumBean to the new choice.
            getAdapter().notifyDataSetChanged();

            // 如果金币余额不足提示用户
            float userGoldBean = CommonUtils.getGoldCoinF();
            // Warns only for a positive balance below the chosen count: a balance of 30 against a
            // "50" chip shows the toast, while a balance of 0 shows nothing.
            if (userGoldBean < StringUtil.cFloat(tempAccostNum.getNum()) && userGoldBean > 0) {
                ToastUtil.showToast("金币余额不足，继续心动仅可心动" + userGoldBean + "人");
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_accost_num;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_accost_num = itemView.findViewById(R.id.tv_accost_num);
            // Every holder registers the outer binder, so one onClick and one selection field
            // serve all chips.
            tv_accost_num.setOnClickListener(AccostNumBinder.this);
        }
    }
}
