/*
 * MultiType item binder that renders an empty-state row. Each CommonEmptyBean supplies a
 * description and an optional drawable id. onBindViewHolder writes them into the icon and text
 * views that the ViewHolder looks up once from common_empty_binder.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述 公共——空显示
 */

public class CommonEmptyBinder extends ItemViewBinder<CommonEmptyBinder.CommonEmptyBean, CommonEmptyBinder.ViewHolder>
        implements View.OnClickListener {

    public static class CommonEmptyBean {
        /**
         * Preset descriptions that callers can pass to either constructor.
         */
        public final static String FOUCS_DESC = "赶紧去关注感兴趣的朋友吧";
        public final static String FANS_DESC = "赶快邀请朋友来关注你吧";
        public final static String NO_MATCHED_UNICERSITY = "没有匹配院校";
        private String desc;

        public CommonEmptyBean(String desc) {
            this.desc = desc;
        }

        /**
         * Drawable resource id. It stays 0 when the one-argument constructor is used, and 0
         * selects the default icon at bind time.
         */
        private int resId;
        public CommonEmptyBean(int resId, String desc) {
            this.desc = desc;
            this.resId = resId;
        }
        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View root = inflater.inflate(R.layout.common_empty_binder, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonEmptyBean item) {
        holder.tv_desc.setText(StringUtil.getNotNullString(item.getDesc()));
        // A resId of 0 falls back to common_fans_blank_icon. So new CommonEmptyBean(FANS_DESC)
        // shows that icon, while new CommonEmptyBean(someDrawable, desc) shows someDrawable.
        holder.iv_icon.setImageResource(item.getResId() == 0 ? R.drawable.common_fans_blank_icon : item.getResId());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Caches the two views found by id, so binding a recycled row does no further lookups; being
     * an inner class, each holder also references its binder instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
