/*
 * Shows chat room function entries, each an icon resource and a title resource, as list rows for a
 * MultiType adapter, and passes taps on a row to one registered listener. onCreateViewHolder
 * inflates the row layout. onBindViewHolder fills it and stores the bean as the tag of the
 * clickable layout. onClick reads that tag back and hands the bean to the listener. The binder
 * itself is the click listener for every row, so it holds no per-row state.
 */
package com.obdario.chatroom.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class ChatRoomFunctionBinder extends ItemViewBinder<ChatRoomFunctionBinder.ChatRoomFunctionBean, ChatRoomFunctionBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Stays null until setOnChatRoomFunctionClickListener is called; taps made before then are
     * dropped.
     */
    private OnChatRoomFunctionClickListener onChatRoomFunctionClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chatroom_function, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ChatRoomFunctionBean functionBean) {
        // Rows are recycled, so the tag is reset on every bind; a click always reports the bean
        // last bound to that row, not the one the row was first created for.
        viewHolder.rel_function.setOnClickListener(this);
        viewHolder.rel_function.setTag(functionBean);
        // logo and title are resource ids, so they go through setImageResource and setText(int)
        // rather than carrying a drawable or text.
        viewHolder.iv_logo.setImageResource(functionBean.getLogo());
        viewHolder.tv_title.setText(functionBean.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rel_function;
        private ImageView iv_logo;
        private TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            rel_function = itemView.findViewById(R.id.rel_function);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the rel_function layout gets this binder as its listener, so the id check passes
        // for every click bound here.
        if (id == R.id.rel_function) {
            ChatRoomFunctionBean chatRoomFunctionBean = (ChatRoomFunctionBean)view.getTag();
            if (onChatRoomFunctionClickListener != null) {
                onChatRoomFunctionClickListener.onChatRoomFunctionClick(chatRoomFunctionBean);
            }

        }
    }

    public void setOnChatRoomFunctionClickListener(OnChatRoomFunctionClickListener listener) {
        this.onChatRoomFunctionClickListener = listener;
    }

    public interface OnChatRoomFunctionClickListener {
        void onChatRoomFunctionClick(ChatRoomFunctionBean functionBean);
    }

    /**
     * Both fields are resource ids, and the setters replace them in place. A row shows the new
     * values only when it is bound again.
     */
    public static class ChatRoomFunctionBean {
        private int logo;
        private int title;

        public ChatRoomFunctionBean(int logo, int title) {
            this.logo = logo;
            this.title = title;
        }

        public int getLogo() {
            return logo;
        }

        public void setLogo(int logo) {
            this.logo = logo;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }
}
