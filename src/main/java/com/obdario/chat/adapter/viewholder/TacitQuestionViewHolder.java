/*
 * Holds the views of a chat row that shows a tacit question: a title, a text view and an image
 * view for the question, and a container for option views. The constructor lets ChatViewHolder do
 * its shared setup first and then finds each of these four views by ID.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

/**
 * 默契题 问题
 */
public class TacitQuestionViewHolder extends ChatViewHolder {

    /**
     * 默契题 选项View容器
     */
    public LinearLayout optionsLayout;

    /**
     * 文本问题
     */
    public TextView questionTv;

    /**
     * 图片问题
     */
    public ImageView questionIv;

    /**
     * 默契题问题标题
     */
    public TextView titleTv;

    public TacitQuestionViewHolder(View view, boolean right, int type) {
        super(view, right, type);

        this.optionsLayout = view.findViewById(R.id.tacit_options_layout);
        this.questionTv = view.findViewById(R.id.tacit_question_tv);
        this.questionIv = view.findViewById(R.id.tacit_question_iv);
        this.titleTv = view.findViewById(R.id.tacit_question_title_tv);
    }
}
