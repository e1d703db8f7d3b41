package com.obdario.chat.adapter;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.entity.QuickMessage;

import java.util.List;

/**
 * 底部快捷消息适配器
 */
public class BottomQuickMessageAdapter extends BaseQuickAdapter<QuickMessage, BaseViewHolder> {

    public BottomQuickMessageAdapter(int layoutResId, List<QuickMessage> data) {
        super(layoutResId, data);
    }

    /**
     * Content is set through setRensaVioText on the emoji view rather than plain setText. The layout
     * must contain quickTv of that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuickMessage item) {
        RensaVioEmojiTextView textView = helper.getView(R.id.quickTv);
        textView.setRensaVioText(item.getContent());
    }
}
