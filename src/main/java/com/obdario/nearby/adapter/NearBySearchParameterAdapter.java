/*
 * Shows a multi-type list of search settings made of title rows, parameter rows and a blank bottom
 * spacer. The constructor registers one layout per type, and the entity's item type picks which
 * layout a row uses. Only parameter rows bind data: they show the parameter's title and its
 * current value. The value is greyed when it equals "不限" and black otherwise.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

/**
 * 设置参数适配器
 */

public class NearBySearchParameterAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {

    //标题
    public static final int TYPE_TITLE = 1;
    //参数
    public static final int TYPE_PARAMETER = 2;
    //底部空白
    public static final int TYPE_BOTTOM_SPACE = 3;

    public NearBySearchParameterAdapter(List<SearchParameterEntity> entityList) {
        super(entityList);
        addItemType(TYPE_TITLE, R.layout.ms_item_search_title);
        addItemType(TYPE_PARAMETER, R.layout.ms_item_search_pamerater);
        addItemType(TYPE_BOTTOM_SPACE, R.layout.ms_item_search_bottom_space);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity item) {
        // The view type comes from the holder, which the base adapter created from the entity's
        // item type.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            // Title and spacer rows show only their static layout, so nothing is bound.
            case TYPE_TITLE:
                break;
            case TYPE_PARAMETER:
                TextView textViewValue = helper.getView(R.id.textViewValue);
                helper.setText(R.id.textViewName,item.getTitle());
                // The literal is compared on the left, so a null name falls to the black branch
                // instead of throwing.
                if ("不限".equals(item.getName())){
                    textViewValue.setTextColor(Color.parseColor("#B2B2B2"));
                }else {
                    textViewValue.setTextColor(Color.parseColor("#000000"));
                }
                textViewValue.setText(item.getName());
                break;
            case TYPE_BOTTOM_SPACE:
                break;
            default:
                break;
        }
    }
}
