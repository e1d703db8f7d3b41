/*
 * Caches the answer text and a button list for one chat row, and sets the list up once, when the
 * holder is built.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.control.init.ApplicationBase;

public class ChatHeartWordViewHolder extends ChatViewHolder {

    public RecyclerView buttonRv;
    public TextView     answerTv;

    public ChatHeartWordViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);
        answerTv = itemView.findViewById(R.id.answer_tv);
        buttonRv = itemView.findViewById(R.id.buttom_recycler);
        // Skips setup when the layout has no buttom_recycler, so the field stays null instead of
        // the constructor failing.
        if (buttonRv != null && buttonRv.getContext() != null) {
            buttonRv.setHasFixedSize(true);
            buttonRv.setNestedScrollingEnabled(false);
            // Added here rather than at bind time because each addItemDecoration call stacks one
            // more decoration. 10 dp is converted to pixels with the application context.
            buttonRv.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPx(ApplicationBase.ctx, 10)));
            // A LinearLayoutManager built from just a context lays items out vertically.
            buttonRv.setLayoutManager(new LinearLayoutManager(buttonRv.getContext()));
        }

    }

}
