/*
 * Binds answer entries into rows, putting the answer text in each one and choosing its background
 * from a single isClick flag that is shared by every row.
 */
package com.obdario.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.model.entity.AnswerEntity;

import java.util.List;

/**
 * 真心话大冒险 答案列表数据源
 *
 */
public class SincereWordAnswerAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {

    /**
     * Only rows bound after this call pick up the new background, because the setter triggers no
     * refresh.
     */
    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean getClick() {
        return isClick;
    }
    private boolean isClick;

    public SincereWordAnswerAdapter(int layoutResId, List<AnswerEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerEntity item) {
        helper.setText(R.id.answer_tv, item.getAcontent());
        if (isClick){
            helper.setBackgroundRes(R.id.answer_tv,R.drawable.ms_chat_private_button01);
        }else{
            helper.setBackgroundRes(R.id.answer_tv,R.drawable.btn_question_answer_bg);
        }
    }
}
