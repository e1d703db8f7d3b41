/*
 * Binds the full-width title rows of the emoji grid. The text colour comes from a chat-scene flag,
 * white in chat and dark otherwise. Callers set the flag with setChatScene, and it takes effect
 * only for rows bound after the change. EmojiFrameLayout sets it at the start of each refresh.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiTitleBinder extends ItemViewBinder<RensaVioEmojiData, EmojiTitleBinder.ViewHolder> implements View.OnClickListener {


    /**
     * Defaults to true, so titles are white until setChatScene(false) is called.
     */
    private boolean isChatScene = true;
    public void setChatScene(boolean chatScene) {
        isChatScene = chatScene;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_item_emoji_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, RensaVioEmojiData rensaVioEmojiData) {
        // An empty or missing title leaves whatever text the holder already shows.
        if (StringUtils.isNotEmpty(rensaVioEmojiData.getTitle())){
            viewHolder.textView.setText(rensaVioEmojiData.getTitle());
        }

        if (isChatScene){
            viewHolder.textView.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_white));
        }else {
            viewHolder.textView.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the title text and root layout once per created view so that binding can reuse
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout rootView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textViewTitle);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
        }

    }

}
