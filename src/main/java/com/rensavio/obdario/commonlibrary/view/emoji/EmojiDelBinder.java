/*
 * Binds the delete cell of the emoji grid. EmojiDelBean is an empty item type whose only role is
 * to select this binder. A tap on the cell's image reports a delete to the host context by calling
 * onEmojiItemClicked with true and a null item.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiDelBinder extends ItemViewBinder<EmojiDelBinder.EmojiDelBean, EmojiDelBinder.ViewHolder> implements View.OnClickListener{

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_emoji_del, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmojiDelBean item) {
        // The listener is set again on every bind, since the bean carries nothing to show and the
        // holder keeps no state.
        holder.iv_emoji_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_emoji_del) {
            if (v.getContext() instanceof EmojiFragment.OnEmojiItemClickedListener){
                ((EmojiFragment.OnEmojiItemClickedListener)v.getContext()).onEmojiItemClicked(true, null);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_emoji_del;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_emoji_del = itemView.findViewById(R.id.iv_emoji_del);
        }
    }

    public static class EmojiDelBean {

    }
}
