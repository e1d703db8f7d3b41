/*
 * Shows live-room warning entries in a list inside a CommonDialog and reports the tapped entry
 * through the inherited callback. The overridden init inflates mView, wires the list layout,
 * dividers and cancel button. The constructor then attaches the adapter and item clicks. show and
 * dismiss hand mView to the base class helpers.
 */
package com.obdario.live.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.live.adapter.LiveWaraingAdapter;
import com.obdario.live.entity.LiveWarnEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 直播间提示弹框
 * </pre>
 */
public class BottomWarningTipDialog extends CommonDialog {
    private List<LiveWarnEntity> data;
    private RecyclerView recyclerView;
    private LiveWaraingAdapter adapter;

    private TextView textCancel;

    public BottomWarningTipDialog(Context context,List<LiveWarnEntity> warnings) {
        super(context);

        data = warnings;
        // recyclerView is assigned only in init, so init must already have run by the time
        // super(context) returns or this call has no view to use.
        adapter = new LiveWaraingAdapter(R.layout.item_live_recycler_warning_tip,data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveWarnEntity item = (LiveWarnEntity) adapter.getData().get(position);
                // With no callback set, tapping an entry does nothing, not even closing the
                // dialog.
                if (callback != null) {
                    // The dialog is closed before the callback runs; the callback receives 0 and
                    // the tapped entry.
                    dismiss();
                    callback.onConfirm(0,item);
                }
            }
        });
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.bg_color = R.color.transparent;

        // Inflated without a parent; show and dismiss pass this same view to the base helpers, so
        // it must be set here.
        mView = View.inflate(context, R.layout.dialog_live_bottom_tip, null);

        textCancel = mView.findViewById(R.id.textCancel);
        recyclerView = mView.findViewById(com.rensavio.im.R.id.recyclerView);


        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable shapeDrawable = ContextCompat.getDrawable(context, R.drawable.common_shape_line);
        if (shapeDrawable != null) {
            dividerDecoration.setDrawable(shapeDrawable);
            recyclerView.addItemDecoration(dividerDecoration);
        }

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss below, not the plain dialog one.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Uses the same first argument as dismissDialog, so showing and hiding are paired.
        showDialog(3,mView);
    }

    @Override
    public void dismiss() {
        dismissDialog(3,mView);
    }

}
