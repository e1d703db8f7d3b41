/*
 * Renders a single-choice list of join-condition rows for a multitype RecyclerView adapter, where
 * each row shows a check icon, a title and an optional arrow. Selection state lives in each bean's
 * selected flag, and the binder remembers only the last selected bean it bound in selectBean. A
 * row click clears the old bean's flag, flips the tapped one and refreshes the whole adapter. The
 * listener is not called on click: it fires while binding any row whose bean is selected, so it
 * follows the refresh.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.common.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 加入条件（加入限制）Binder
 *
 */
public class ApplyLimit4FamilyBinder extends ItemViewBinder<ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean, ApplyLimit4FamilyBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Invoked from onBindViewHolder for each selected row that is bound, including rebinds caused
     * by scrolling; when null, selection changes are silent.
     */
    private OnApplyLimit4FamilyClickListener onApplyLimit4FamilyClickListener;
    /**
     * Last selected bean seen while binding; onClick compares beans against it by reference and
     * clears its flag before another row is selected.
     */
    private ApplyLimit4FamilyBean selectBean;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout ll_root;
        private ImageView iv_more;
        private ImageView iv_check;
        private TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            ll_root=itemView.findViewById(R.id.ll_root);
            // A single binder-level listener serves every row, and it finds the row's bean through
            // the view tag set during binding.
            ll_root.setOnClickListener(ApplyLimit4FamilyBinder.this);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_check=itemView.findViewById(R.id.iv_check);
            iv_more=itemView.findViewById(R.id.iv_more);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_applylimit4family, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ApplyLimit4FamilyBean item) {
        // Reporting here means one click produces a callback only after notifyDataSetChanged
        // rebinds the newly selected row, and selectBean is updated at that same moment.
        if (item.isSelected()) {
            selectBean = item;
            if (onApplyLimit4FamilyClickListener!=null) {
                onApplyLimit4FamilyClickListener.onApplyLimit4FamilyClick(item);
            }
        }
        // Rebinding overwrites the tag, so a recycled root view always points at its current bean.
        holder.ll_root.setTag(item);
        holder.iv_check.setImageResource(item.isSelected() ? R.drawable.ms_round_xz : R.drawable.ms_round_wx);
        holder.tv_title.setText(StringUtil.getNotNullString(item.getTitle()));
        holder.iv_more.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_root:
                ApplyLimit4FamilyBean bean = (ApplyLimit4FamilyBean) v.getTag();
                // Tapping the row that is already selected does nothing, so a selection cannot be
                // cleared by tapping it again.
                if (bean != selectBean) {
                    if (selectBean!=null)
                        selectBean.setSelected(false);
                    // For the usual unselected row this flip turns selection on, e.g. false
                    // becomes true.
                    bean.setSelected(!bean.isSelected());
                    // Refreshing every row is needed because the previously selected row, wherever
                    // it is, must redraw its unchecked icon.
                    getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    public static class ApplyLimit4FamilyBean extends BaseBean {
        private boolean selected;// 是否被选择
        private boolean more;// 是否显示三角形
        private String title;
        /**
         * Starts as "0" unless the four-argument constructor supplies another value.
         */
        private String status = "0";
        private String no_check = "";
        /**
         * -1 equals UNSET, so a bean built by either constructor has no wealth or charm value
         * until a setter provides one.
         */
        private int wealthValue = -1;
        private int charmValue = -1;

        /**
         * Shared title texts for building rows; this binder itself only displays the title and
         * never compares against these.
         */
        public static final String ALLOW_JOIN = "允许任何人申请加入";
        public static final String FORBIDDEN_NONE = "禁止全部游客发言";
        public static final String FORBIDDEN_ALL = "允许全部游客发言";
        public static final String CUSTOM = "自定义";

        public static final int UNSET = -1; // 未设置财富或魅力值

        public ApplyLimit4FamilyBean() {
        }

        /**
         * Leaves no_check as an empty string and both numeric values at UNSET.
         */
        public ApplyLimit4FamilyBean(boolean selected, boolean more, String title, String status) {
            this.selected = selected;
            this.more = more;
            this.title = title;
            this.status = status;
        }

        public String getNo_check() {
            return no_check;
        }

        public void setNo_check(String no_check) {
            this.no_check = no_check;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getWealthValue() {
            return wealthValue;
        }

        public void setWealthValue(int wealthValue) {
            this.wealthValue = wealthValue;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public void setOnApplyLimit4FamilyClickListener(OnApplyLimit4FamilyClickListener onApplyLimit4FamilyClickListener) {
        this.onApplyLimit4FamilyClickListener = onApplyLimit4FamilyClickListener;
    }

    public interface OnApplyLimit4FamilyClickListener {
        void onApplyLimit4FamilyClick(ApplyLimit4FamilyBean applyLimit4FamilyBean);
    }
}
