/*
 * Binds one entry of an operation menu for chat conversations. It sets the entry's name and picks
 * its icon, preferring an explicit drawable on the item and otherwise mapping the menu id to a
 * built-in icon.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;

import java.util.List;

public class KXQMsgItemOperationAdapter extends BaseQuickAdapter<ListDialogBinder.ListDialogBean, BaseViewHolder> {

    public KXQMsgItemOperationAdapter(int layoutResId, List<ListDialogBinder.ListDialogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListDialogBinder.ListDialogBean item) {
        helper.setText(R.id.operation_tv, item.getName());
        ImageView operation_iv = helper.getView(R.id.operation_iv);
        // A positive resource id wins over the menu id, so an item with both set shows its own
        // drawable.
        if (item.getResId() > 0) {
            operation_iv.setVisibility(View.VISIBLE);
            operation_iv.setImageResource(item.getResId());
        } else {
            // Menu ids 0, 2, 3, 4 and 5 each map to one fixed drawable; for example, resId 0 with
            // menuId 3 shows kxq_icon_chat_msg_top. Any other id hides the icon, which also clears
            // one left visible by a reused holder.
            switch (item.getMenuId()) {
                // 删除
                case 0:
                    operation_iv.setVisibility(View.VISIBLE);
                    operation_iv.setImageResource(R.drawable.kxq_icon_chat_msg_delete);
                    break;
                // 会话置顶
                case 3:
                    operation_iv.setVisibility(View.VISIBLE);
                    operation_iv.setImageResource(R.drawable.kxq_icon_chat_msg_top);
                    break;
                // 取消会话置顶
                case 2:
                    operation_iv.setVisibility(View.VISIBLE);
                    operation_iv.setImageResource(R.drawable.kxq_icon_chat_msg_untop);
                    break;
                // 清除所有未读
                case 5:
                    operation_iv.setVisibility(View.VISIBLE);
                    operation_iv.setImageResource(R.drawable.kxq_clear_unread_all);
                    break;
                // 全部删除
                case 4:
                    operation_iv.setVisibility(View.VISIBLE);
                    operation_iv.setImageResource(R.drawable.kxq_sanchusuoyou);
                    break;
                default:
                    operation_iv.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
