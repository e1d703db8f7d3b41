/*
 * Shows a list of ListDialogBean entries with an optional title, narrower than the screen by
 * getScreenScaleSize(60). Callers set the title and entries before showing. onCreate attaches the
 * layout, builds the adapter over the shared items list and applies the title once. After the
 * dialog is up, updateData, changeItem and changeItemByName edit that same list and refresh the
 * adapter. Selecting an entry forwards it to the listener and closes the dialog.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表对话框
 */
public class CustomObdarioListDialogs extends BaseDialog {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Context mContext;
    /**
     * Shared with the adapter built in initView, so edits here are what the list shows after a
     * refresh.
     */
    private ArrayList<ListDialogBinder.ListDialogBean>  items = new ArrayList<>();
    private BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> onItemClickListener;

    private TextView tv_title;
    private View layout_divider;
    private String title;
    private View view;

    public CustomObdarioListDialogs(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.common_list_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }
    private int getDialogWidth() {
        // For example, on a screen 1080 pixels wide where getScreenScaleSize(60) returned 180, the
        // dialog would be 900 wide.
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        tv_title = (TextView)findViewById(R.id.tv_title);
        layout_divider=findViewById(R.id.layout_divider);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);


        ListDialogBinder listDialogBinder = new ListDialogBinder();
        listDialogBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                // Null items are not forwarded; the dialog closes after every selection.
                if (onItemClickListener != null && item != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
                dismiss();
            }
        });

        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(mContext,LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.common_divider);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(itemDecoration);
        }

        adapter.register(ListDialogBinder.ListDialogBean.class, listDialogBinder);
        recyclerView.setAdapter(adapter);

    }


    private void initData() {
        // The title and its divider are hidden together when StringUtils.isEmpty reports no title.
        if(StringUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
            layout_divider.setVisibility(View.GONE);
        }else {
            tv_title.setVisibility(View.VISIBLE);
            layout_divider.setVisibility(View.VISIBLE);
        }
        tv_title.setText(StringUtil.getNotNullString(title));
    }



    /**
     * The title is applied only in onCreate, which runs on the first show, so this must be called
     * before then to take effect.
     */
    public void setText(String title) {
        this.title=title;
    }

    public void setData(List<ListDialogBinder.ListDialogBean> list) {
        // Does not notify the adapter; use it before the first show, or use updateData afterwards.
        items.clear();
        items.addAll(list);
    }
    public void updateData(List<ListDialogBinder.ListDialogBean> list) {
        items.clear();
        items.addAll(list);
        // Before onCreate the adapter is still null, and the new contents are picked up when it is
        // built.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void changeItem(int id, ListDialogBinder.ListDialogBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // An index outside 0 to size minus one throws IndexOutOfBoundsException, which is
            // swallowed: with three items, changeItem(5, bean) changes nothing. If the adapter is
            // not built yet, the replacement still happens and only the refresh fails silently.
            items.set(id, bean);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
    public void changeItemByName(String name, ListDialogBinder.ListDialogBean bean) {
        if (bean == null || StringUtils.isEmpty(name)) {
            return;
        }
        try {
            for (int i = 0; i < items.size(); i++) {
                // Every entry with a matching name is replaced, not just the first; entries whose
                // name is null never match.
                if(name.equals(items.get(i).getName())){
                    items.set(i, bean);
                }
            }
            // Refreshes once after the loop; if the adapter is not built yet, the exception is
            // caught and the list changes remain.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
