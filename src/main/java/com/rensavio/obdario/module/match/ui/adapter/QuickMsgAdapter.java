/*
 * Binds quick-message list items, choosing one of four layouts by each item's type value and
 * putting the item's value text into that layout's textView.
 */
package com.rensavio.obdario.module.match.ui.adapter;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuickMsgAdapter extends BaseMultiItemQuickAdapter<MatchQuickMessageBean, BaseViewHolder> {

    public QuickMsgAdapter(List<MatchQuickMessageBean> data) {
        super(data);
        addItemType(1, R.layout.match_item_quickmsg_editor_h);
        addItemType(2, R.layout.match_item_quickmsg_send_h);
        addItemType(3, R.layout.match_item_quickmsg_editor_v);
        addItemType(4, R.layout.match_item_quickmsg_send_v);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchQuickMessageBean item) {
        // All four types bind the same way; an item type other than 1 to 4 has no layout
        // registered here and gets no text.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.textView, item.value);

                break;
            case 2:
                helper.setText(R.id.textView, item.value);

                break;
            case 3:
                helper.setText(R.id.textView, item.value);

                break;
            case 4:
                helper.setText(R.id.textView, item.value);

                break;
        }
    }
}
