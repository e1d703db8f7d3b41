/*
 * Binds expression image items into a grid cell. An item whose faceId is "-1" shows only the add
 * tile. Any other item shows a thumbnail, loaded from its URL or else from its local file. The
 * editor flag is state shared across all cells: while it is on, each cell shows a selection
 * overlay whose icon follows the item's isSelect. convert reads the flag only when a cell is
 * bound, so visible cells change only after they are rebound.
 */
package com.obdario.express.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;

import java.io.File;
import java.util.List;

/**
 * 表情管理Grid
 */
public class ExpressManagerListAdapter extends BaseQuickAdapter<ExpressionImageInfo, BaseViewHolder> {
    /*是否是编辑模式*/
    private boolean isEditorMode = false;
    public ExpressManagerListAdapter(int layoutResId, List<ExpressionImageInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Views are looked up before the null check, so a null item returns early and keeps whatever
     * the recycled cell last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExpressionImageInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewAdd = helper.getView(R.id.imageViewAdd);
        ImageView imageSelect = helper.getView(R.id.imageSelect);
        FrameLayout editorLayout = helper.getView(R.id.editorLayout);
        if (item == null) {
            return;
        }
        // "-1" marks the add tile rather than a real expression; that tile never shows the editor
        // overlay.
        if ("-1".equals(item.faceId)){
            imageViewAdd.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            editorLayout.setVisibility(View.GONE);
        }else {
            imageViewAdd.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The remote thumbnail wins over the local path. If both are empty, no load is
            // started.
            if (StringUtils.isNotEmpty(item.faceThumbUrl)){
                RensaVioImageLoader.getInstance().displayImage(imageView.getContext(), item.faceThumbUrl, imageView, false);
            }else if (StringUtils.isNotEmpty(item.localPath)){
                RensaVioLog.d(TAG,"本地路径:"+item.localPath);
                RensaVioImageLoader.getInstance().displayImage(imageView.getContext(), new File(item.localPath), imageView, false);
            }
            if (isEditorMode){
                if (item.isSelect){
                    imageSelect.setImageResource(R.drawable.ms_dynamic_photo_choice);
                }else {
                    imageSelect.setImageResource(R.drawable.ms_dynamic_photo_choice_n);
                }
                editorLayout.setVisibility(View.VISIBLE);
            }else {
                editorLayout.setVisibility(View.GONE);
            }

        }

        // Child clicks on the select icon go to the adapter's item-child click listener, which is
        // where selection is toggled.
        helper.addOnClickListener(R.id.imageSelect);
    }
    public boolean isEditorMode() {
        return isEditorMode;
    }
    public void setEditorMode(boolean editorMode) {
        isEditorMode = editorMode;
    }

}
