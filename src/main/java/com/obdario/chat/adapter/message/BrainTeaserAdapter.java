/*
 * Draws a brain-teaser kit message on either side of a chat. It picks the right or left layout
 * when a holder is created. When binding, it reads the kit data attached to the message and fills
 * in the title, question and title image. Right-side holders also show the hint and the answer.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.BrainTeaserViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

public class BrainTeaserAdapter extends ChatViewAdapter<BrainTeaserViewHolder>{

    /**
     * The image address prefix is read from preferences once, when the adapter is built, so a
     * later change to it is not seen by this adapter.
     */
    private String imageUrl = SharePreferenceHelper.getInstance().getStringValue("common_key_kits_icon_url_prefix");
    public boolean isRight;

    public BrainTeaserAdapter(ILayoutCallback activity){
        super(activity);
    }

    @Override
    public BrainTeaserViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        // The value is kept on the adapter, not on the holder. onBindView does not read it from here.
        this.isRight = isRight;
        // The side passed in decides which layout the holder inflates.
        int layoutId = isRight?R.layout.item_chat_brain_teaser_right:R.layout.item_chat_brain_teaser_left;
        return new BrainTeaserViewHolder(convertView, isRight, layoutId);
    }

    @Override
    public void onBindView(BrainTeaserViewHolder holder, ChatMessage item, int position) {
        if (!ChatHelper.isKitBrainTeaserMessage(item))
            return;

        // Kit data comes from the message, and if it is empty nothing is bound.
        KitsInfoEntity entity = ChatHelper.getKitsInfoEntityForMessage(item);
        if (CheckNullUtils.isEmpty(entity))
            return;

        holder.titleTv.setText(entity.getTitle());
        holder.questionTv.setText(entity.getQuestion());
        // The image address is the stored prefix followed by the entity's icon_title.
        RensaVioImageLoader.getInstance().displayImage(holder.titleIv.getContext(),new StringBuilder(imageUrl).append(entity.getIcon_title()).toString(),holder.titleIv);
        // Hint and answer are set only for right-side holders whose layout has both views.
        if (holder.right && holder.hintTv != null && holder.answerTv != null){
            holder.hintTv.setText(entity.getHint());
            holder.answerTv.setText(entity.getAnswer());
        }
    }
}
