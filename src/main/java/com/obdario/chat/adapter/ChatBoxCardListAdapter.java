/*
 * Binds strings shaped like "start或end-data" into four text views. The string is split at the
 * first hyphen, and then its front part is split at "或".
 */
package com.obdario.chat.adapter;

import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;

import java.util.List;

public class ChatBoxCardListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatBoxCardListAdapter(List<String> data) {
        super(R.layout.item_chat_box_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvStart = helper.getView(R.id.tv_start);
        TextView tvMid = helper.getView(R.id.tv_mid);
        TextView tvEnd = helper.getView(R.id.tv_end);
        TextView tvData = helper.getView(R.id.tv_data);

        if (StringUtils.isNotEmpty(item)) {
            // The limit of 2 splits only at the first hyphen, so "A或B-1-2" gives "A或B" and "1-2".
            String[] items = item.split("-", 2);
            if (items.length >= 1) {
                String[] split = items[0].split("或");
                // For "A或B" start shows A, mid shows "或" and end shows B; with no "或" only start
                // is filled and the other two are cleared.
                if (split.length == 2) {
                    tvStart.setText(split[0]);
                    tvMid.setText("或");
                    tvEnd.setText(split[1]);
                } else if (split.length == 1){
                    tvStart.setText(split[0]);
                    tvMid.setText("");
                    tvEnd.setText("");
                }
            }
            // Without any hyphen the data view is cleared.
            if (items.length == 2) {
                tvData.setText(StringUtils.getNotNullString(items[1]));
            } else {
                tvData.setText("");
            }
        }
    }
}
