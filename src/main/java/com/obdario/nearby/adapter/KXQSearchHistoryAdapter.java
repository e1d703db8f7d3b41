package com.obdario.nearby.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;

import java.util.List;

/**
 * 精准搜索的历史记录：每条显示搜索词和删除按钮（delete_iv，由 OnItemChildClickListener 处理）
 */
public class KXQSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KXQSearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_history, item == null ? "" : item);
        helper.addOnClickListener(R.id.delete_iv);
    }
}
