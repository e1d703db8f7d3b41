/*
 * Chat row holder that runs the shared ChatViewHolder setup through super, then finds its single
 * answer text view by ID.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obdario.R;

/**
 * 默契题 回答
 */
public class TacitAnswerViewHolder extends ChatViewHolder {

    /**
     * 回答
     */
    public TextView answerTv;

    public  TacitAnswerViewHolder(View view, boolean right, int type) {
        super(view, right, type);

        this.answerTv = view.findViewById(R.id.answer_tv);
    }
}
