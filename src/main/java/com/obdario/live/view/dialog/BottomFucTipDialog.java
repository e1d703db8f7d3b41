/*
 * Bottom-sheet dialog that lists live-room warning entries in a vertical list with custom divider
 * lines and closes when the cancel text is tapped. The constructor stores the warnings before
 * calling initView, which builds the layout, the adapter and the click handling in one pass.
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdario.R;
import com.obdario.live.adapter.LiveWaraingAdapter;
import com.obdario.live.entity.LiveWarnEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 直播间提示弹框
 * </pre>
 */
@Deprecated
public class BottomFucTipDialog extends BottomSheetDialog {
    private List<LiveWarnEntity> data;
    private RecyclerView recyclerView;
    private LiveWaraingAdapter adapter;

    private TextView textCancel;

    private Context mContext;

    public BottomFucTipDialog(Context context,List<LiveWarnEntity> warnings) {
        super(context);

        // Must be assigned before initView runs, because the adapter is built from this field.
        data = warnings;
        initView(context);
    }

    private void initView(Context context) {
        // Has to come first: the findViewById calls below search this layout and find nothing
        // before it is set.
        setContentView(R.layout.dialog_live_bottom_tip);

        mContext = context;

        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);

        textCancel = findViewById(R.id.textCancel);

        adapter = new LiveWaraingAdapter(R.layout.item_live_recycler_warning_tip,data);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable shapeDrawable = ContextCompat.getDrawable(mContext, R.drawable.common_shape_line);
        // When the drawable cannot be resolved, no decoration is added at all, so the list shows
        // no dividers.
        if (shapeDrawable != null) {
            dividerDecoration.setDrawable(shapeDrawable);
            recyclerView.addItemDecoration(dividerDecoration);
        }
        recyclerView.setAdapter(adapter);



        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Cancel only closes the dialog; no result is reported anywhere.
               dismiss();
            }
        });

    }
}
