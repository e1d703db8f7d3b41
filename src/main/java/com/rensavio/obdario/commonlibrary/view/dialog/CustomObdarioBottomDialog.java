/*
 * Shows a list of ListDialogBean menu entries as a full-width sheet pinned to the bottom of the
 * screen, with a cancel row beneath. The constructor inflates the layout and sets the window
 * attributes. onCreate attaches the layout and builds a MultiTypeAdapter over the shared items
 * list, so entries passed to setData before the first show appear without a refresh. Choosing an
 * entry forwards it to the caller's listener and then closes the dialog; the cancel row closes it
 * too.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 菜单项对话框
 */
public class CustomObdarioBottomDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Context mContext;
    /**
     * The same list object is handed to the adapter, so setData writes straight into what the
     * adapter displays.
     */
    private ArrayList items = new ArrayList<>();
    private BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> onItemClickListener;
    private TextView tv_cancel;
    private View cancel_divider;
    private View view;

    public CustomObdarioBottomDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog, null);
        // Runs from the constructor, so the window is configured before any show.
        setProperty();
    }

    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView, because initView looks views up through the
        // dialog's own findViewById.
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        cancel_divider = findViewById(R.id.cancel_divider);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);


        ListDialogBinder listDialogBinder = new ListDialogBinder();
        listDialogBinder.setBottomDialog(true);
        listDialogBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                // A null item is not forwarded, but the dialog still dismisses in every case.
                if (onItemClickListener != null && item != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
                dismiss();
            }
        });

        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.common_divider);
        // The divider is added only when the drawable resolves; otherwise rows are drawn without
        // separators.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Only ListDialogBean is registered, so every entry in items must be of that class for the
        // adapter to bind it.
        adapter.register(ListDialogBinder.ListDialogBean.class, listDialogBinder);
        recyclerView.setAdapter(adapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setData(List<ListDialogBinder.ListDialogBean> list) {
        // Replaces the contents in place without notifying the adapter, so it belongs before the
        // first show; a null list throws from addAll.
        items.clear();
        items.addAll(list);
    }


    public void setProperty() {
        // Edits the current window attributes: bottom gravity, full width, and a height that wraps
        // the content.
        final WindowManager.LayoutParams attributes = m_window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        m_window.setBackgroundDrawableResource(android.R.color.transparent);

        // Hands the edited attributes to the inherited setProperty overload to apply.
        setProperty(attributes);

    }


}
