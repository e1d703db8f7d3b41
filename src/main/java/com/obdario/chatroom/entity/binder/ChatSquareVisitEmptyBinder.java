/*
 * Binds the placeholder row that the chat-room list adds when a visit or follow tab has no rooms,
 * showing the description text carried by ChatSquareVisitEmptyBean.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;
import com.obdario.family.entity.FamilyInfo;

import java.util.List;

public class ChatSquareVisitEmptyBinder extends BaseItemViewBinder<ChatSquareVisitEmptyBean, ChatSquareVisitEmptyBinder.ViewHolder> {
    private Context context;

    @Override
    protected ChatSquareVisitEmptyBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_chat_square_visit_empty, parent, false);
        return new ChatSquareVisitEmptyBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, ChatSquareVisitEmptyBean item, @NonNull List<Object> payloads) {
        // The payload variant only defers to the base class.
        super.onBindViewHolder(holder, item, payloads);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, ChatSquareVisitEmptyBean chatSquareVisitEmptyBean) {
        // The description goes through getNotNullString before setText.
        viewHolder.tv_desc.setText(StringUtils.getNotNullString(chatSquareVisitEmptyBean.getDesc()));
    }

    private void handleApplyState(ViewHolder holder, FamilyInfo familyInfo) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_desc;

        ViewHolder(View convertView) {
            super(convertView);
            // The text view id comes from the im module's R class, not the app's.
            tv_desc = convertView.findViewById(com.rensavio.im.R.id.tv_desc);
        }
    }
}
