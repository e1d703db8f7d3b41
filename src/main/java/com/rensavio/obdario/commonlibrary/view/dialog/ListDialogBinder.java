/*
 * Renders each ListDialogBean as one dialog row and reports taps on a row. onCreateViewHolder
 * picks the bottom or plain row layout from isBottomDialog, so setBottomDialog must be called
 * before holders are created; holders made earlier keep their layout. Each ViewHolder registers
 * the binder as the click listener of its root. onBindViewHolder stores the bean as that root's
 * tag, and onClick hands the tagged bean to the inherited onItemClickListener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;

import java.io.Serializable;

public class ListDialogBinder
        extends BaseItemViewBinder<ListDialogBinder.ListDialogBean, ListDialogBinder.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "ListDialogBinder";
    /**
     * Read only when a holder is created, not when one is bound.
     */
    private boolean isBottomDialog;

    public void setBottomDialog(boolean bottomDialog) {
        isBottomDialog = bottomDialog;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        if (isBottomDialog) {
            View view = inflater.inflate(R.layout.common_item_listdialog_bottom, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.common_item_listdialog, parent, false);
            return new ViewHolder(view);
        }

    }

    /**
     * Both color and size are set on every bind, so a recycled holder never keeps the previous
     * item's values.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, ListDialogBean item) {
        // onClick reads this tag back to know which bean was tapped.
        holder.rel_root.setTag(item);
        holder.tv_name.setText(StringUtil.getNotNullString(item.getName()));
        // textColor holds a color resource id passed to getColor, not an ARGB value; 0 selects
        // common_c_333333.
        if (item.getTextColor() != 0) {
            holder.tv_name.setTextColor(holder.tv_name.getContext().getResources().getColor(item.getTextColor()));
        } else {
            holder.tv_name.setTextColor(holder.tv_name.getContext().getResources().getColor(R.color.common_c_333333));
        }
        // Size is in sp; 0 means 15sp, so a bean cannot ask for a literal size of zero.
        if (item.getTextSize() != 0) {
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        } else {
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

    }

    /**
     * Clicks from other views and roots without a tag are ignored, and nothing happens when no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_root) {
            if (onItemClickListener != null && v.getTag() != null) {
                onItemClickListener.OnItemClick(v, v.getTag());
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rel_root;

        ViewHolder(View itemView) {
            super(itemView);
            rel_root = (RelativeLayout) itemView.findViewById(R.id.rel_root);
            // The listener is wired once per holder rather than per bind, because the bean arrives
            // later through the tag.
            rel_root.setOnClickListener(ListDialogBinder.this);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Fields a constructor leaves unset keep their defaults: menuId -1, and textColor and textSize
     * 0, which onBindViewHolder treats as use the default.
     */
    public static class ListDialogBean implements Serializable {
        public static final String DELETE = "删除";
        private int menuId = -1;
        private String name;
        private int resId;
        private int textColor = 0;
        private int textSize = 0;

        public ListDialogBean(int menuId, String name) {
            this.menuId = menuId;
            this.name = name;
        }

        public ListDialogBean(int menuId, String name, int textColor, int textSize) {
            this.name = name;
            this.menuId = menuId;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        /**
         * Only the name is set here, so menuId stays -1.
         */
        public ListDialogBean(String name) {
            this.name = name;
        }

        public int getResId() {
            return resId;
        }

        /**
         * Returns this so the call can be chained after a constructor.
         */
        public ListDialogBean setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
