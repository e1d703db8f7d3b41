/*
 * Fetches the title, question, answer and hint views of one chat row, once per holder, after the
 * base constructor has inflated the child layout into the item view. Any of these ids missing from
 * the inflated layout leaves its field null, so binding code must allow for that.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

public class BrainTeaserViewHolder extends ChatViewHolder {

    public ImageView titleIv;
    public TextView  titleTv;

    public ImageView questionIv;
    public TextView  questionTv;

    public ImageView answerIv;
    public TextView  answerTv;

    public TextView hintTv;

    public BrainTeaserViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        questionTv = (TextView) itemView.findViewById(R.id.question_tv);
        answerTv = (TextView) itemView.findViewById(R.id.answer_tv);
        hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
        titleIv = (ImageView) itemView.findViewById(R.id.tacit_title_iv);
        titleTv = (TextView) itemView.findViewById(R.id.tacit_question_title_tv);
        questionIv = (ImageView) itemView.findViewById(R.id.question_iv);
        answerIv = (ImageView) itemView.findViewById(R.id.answer_iv);
    }

}
