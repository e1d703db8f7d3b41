/*
 * Sets up a chat row with an answer text and a nested list of buttons, configuring the inner
 * RecyclerView in the constructor so the setup runs once per holder rather than on each bind.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.control.init.ApplicationBase;

public class SincereWordViewHolder extends ChatRoomViewHolder {

    public TextView answerTv;

    public RecyclerView buttonRv;

    public SincereWordViewHolder(View convertView, boolean isNearby, int itemViewType) {
        super(convertView, isNearby, itemViewType);

        answerTv = convertView.findViewById(R.id.answer_tv);
        buttonRv = convertView.findViewById(R.id.buttom_recycler);

        // Skipped when this view type's layout has no buttom_recycler, which leaves buttonRv null
        // and unconfigured.
        if (buttonRv != null && buttonRv.getContext() != null) {
            buttonRv.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer chat list.
            buttonRv.setNestedScrollingEnabled(false);
            // Adds a 10dp gap converted to pixels with the application context; each
            // addItemDecoration call stacks another decoration, so this must not move into
            // binding.
            buttonRv.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPx(ApplicationBase.ctx, 10)));
            buttonRv.setLayoutManager(new LinearLayoutManager(buttonRv.getContext()));
        }
    }
}
