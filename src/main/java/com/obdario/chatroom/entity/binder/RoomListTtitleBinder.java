/*
 * Fills a section-title row in a multitype RecyclerView list with an icon and a text.
 * RoomListTitleBean carries a drawable resource id and a title, and onBindViewHolder copies both
 * into the views that ViewHolder looks up once per row.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class RoomListTtitleBinder extends ItemViewBinder<RoomListTtitleBinder.RoomListTitleBean, RoomListTtitleBinder.ViewHolder> {

    private Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.roomlist_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RoomListTitleBean roomListTitleBean) {
        // TextUtils.isEmpty also covers null, so a missing title shows as empty text.
        holder.tv_title.setText(TextUtils.isEmpty(roomListTitleBean.getTitle())?"":roomListTitleBean.getTitle());
        // resId must be a valid drawable resource, because setImageResource loads it directly.
        holder.iv_icon.setImageResource(roomListTitleBean.getResId());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_title;

        /**
         * Runs once per created row, so the views are found once and are reused on every rebind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            // This id is resolved from com.rensavio.im.R, not com.obdario.R, so it must match the id
            // used in roomlist_title.
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Changing fields through the setters after binding updates the row only when it is bound
     * again.
     */
    public static class RoomListTitleBean {

        private int resId;
        private String title;

        public RoomListTitleBean(int resId, String title) {
            this.resId = resId;
            this.title = title;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
