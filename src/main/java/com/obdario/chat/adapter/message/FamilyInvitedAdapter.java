/*
 * Renders a family invitation card from the FamilyInvitedInfoEntity parsed out of the ChatMessage.
 * It fills in the title, subtitle, logo and, when the layout has one, the button label. A tap
 * hands the entity to the ILayoutCallback as UI action 26, under the key "entity". Long taps go to
 * this adapter, with the row position stored as the view tag.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.FamilyInvitedViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入家族
 */
public class FamilyInvitedAdapter extends ChatViewAdapter<FamilyInvitedViewHolder> {

    public FamilyInvitedAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public FamilyInvitedViewHolder onCreateViewHolder(View layout, boolean isRight) {
        return new FamilyInvitedViewHolder(layout, isRight, isRight ? R.layout.item_chat_family_invited_right : R.layout.item_chat_family_invited_left);
    }

    @Override
    public void onBindView(FamilyInvitedViewHolder viewHolder, ChatMessage message, final int position) {
        if (!ChatHelper.isFamilyInvited(message)) return;
        final FamilyInvitedInfoEntity entity = ChatHelper.getFamilyInvitedInfoEntityForMessage(message);
        // When the payload cannot be turned into an entity, the row is left unbound.
        if (null == entity) return;
        // The tag carries the bound position for the long-click handler registered on the next
        // line.
        viewHolder.child_layout.setTag(position);
        viewHolder.child_layout.setOnLongClickListener(this);

        viewHolder.titleTv.setText(entity.getTitle());
        viewHolder.noticeTv.setText(entity.getTitle_sub());
        RensaVioImageLoader.getInstance().displayImage(viewHolder.familyIv.getContext(), entity.getLogo(), viewHolder.familyIv);
        // Only some layouts include the button text view, so a null one is skipped.
        if (null != viewHolder.joinTv) {
            viewHolder.joinTv.setText(entity.getButton());
        }

        viewHolder.child_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing.
                if (null == callback) return;
                Map<String, Object> map = new HashMap<>();
                map.put("entity", entity);
                callback.doUIAction(26, map);
            }
        });
    }
}
