/*
 * Binds GIF items into a RecyclerView list and reports taps on them. onCreateViewHolder inflates
 * item_chat_gif, and each ViewHolder registers the binder itself as the card's click listener
 * once, when the holder is built. onBindViewHolder loads the thumbnail URL and stores the item as
 * the card's tag, which onClick reads back and forwards to the listener given to
 * setOnItemClickListener.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.model.bean.ChatGifBean;

import me.drakeet.multitype.ItemViewBinder;

public class ChatGifBinder extends ItemViewBinder<ChatGifBean.ChatGifDataBean, ChatGifBinder.ViewHolder> implements View.OnClickListener{
    private OnitemClickListener onItemClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_gif, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatGifBean.ChatGifDataBean item) {
        // The item must have a non-null thumb, because getUrl is called on it directly.
        RensaVioImageLoader.getInstance().displayImage(item.getThumb().getUrl(),holder.iv_chat_gif);
        // Re-tagging on every bind keeps the tag pointing at the current item after the holder is
        // recycled, so a click reports the row that is shown.
        holder.cardView.setTag(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_chat_gif;
        private CardView cardView;
        ViewHolder(View itemView) {
            super(itemView);
            iv_chat_gif = itemView.findViewById(R.id.iv_chat_gif);
            cardView = itemView.findViewById(com.talraro.jy.R.id.cardView);
            cardView.setOnClickListener(ChatGifBinder.this);
        }
    }

    /**
     * 给RecychlerView的每一个Item整体设置点击事件的监听回调.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This id must be the same one used to find cardView in the ViewHolder, or clicks fall
            // through the switch and are ignored.
            case com.talraro.jy.R.id.cardView:
                ChatGifBean.ChatGifDataBean chatGifDataBean = (ChatGifBean.ChatGifDataBean) view.getTag();
                if (chatGifDataBean != null) {
                    // With no listener set, the tap is dropped silently.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(chatGifDataBean);
                    }
                }
                break;
        }
    }

    public void setOnItemClickListener(OnitemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnitemClickListener{
        void OnItemClick(ChatGifBean.ChatGifDataBean item);
    }

}
