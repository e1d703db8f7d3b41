/*
 * Shows a drop-down menu pinned to the top-right of the window, with an arrow pointing at the view
 * that opened it and a vertical list of Option rows. The constructor records where the anchor sits
 * in its window and sets the window to top-right gravity, wrap size and a transparent background.
 * onCreate attaches the layout. initView places the arrow from the anchor's recorded position and
 * size, then binds the list. Picking a row forwards its Option to the listener and dismisses. A
 * tap on the root view dismisses without a choice.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.adapter.TopRightItemAdapter;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 右上角选项对话框
 */
public class TopRightOptionDialog extends BaseDialog {

    private Context context;

    /** 触发选项中心组件 */
    private View optionView;
    /** 选项框 */
    private View view;
    /** 箭头 */
    private ImageView iv_arrow;
    /** 选项列表 */
    private RecyclerView rv_option;
    /** 选项适配器 */
    private TopRightItemAdapter adapter;
    /** 选项 */
    private List<Option> optionList;
    /** 选择某个选项回调 */
    private OnSelectedItemListener onSelectedItemListener;
    /** 触发点击事件组件坐标原点的位置 */
    private int[] optionViewLocation;

    /**
     * The anchor may be null here, but initView reads its width and height, so a non-null anchor
     * is needed before the dialog is shown.
     */
    public TopRightOptionDialog(Context context, View optionView, List<Option> optionList) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.optionView = optionView;
        this.optionViewLocation = new int[2];
        if (optionView != null) {
            // The position is captured once, at construction. The arrow uses that value even if
            // the anchor has moved by the time onCreate runs.
            this.optionView.getLocationInWindow(optionViewLocation);
        }
        // A null list becomes an empty one, so the adapter always gets a list.
        this.optionList = (optionList == null ? new ArrayList<>() : optionList);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_top_right_option, null);
        setProperty();
    }

    private void setProperty() {
        if (m_window != null) {
            WindowManager.LayoutParams wl = m_window.getAttributes();
            wl.gravity = Gravity.TOP | Gravity.RIGHT;
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            setProperty(wl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        // A tap on the root view goes to onClick, which closes the dialog with no selection.
        view.setOnClickListener(this);
        iv_arrow = findViewById(R.id.iv_arrow);

        int width = optionView.getWidth();
        int height = optionView.getHeight();
        // 箭头布局参数
        int rightMargin = ApplicationBase.screen_width - optionViewLocation[0] - width + width / 2 - AppTool.dip2px(context, 5) - AppTool.dip2px(context, 6);
        // The anchor's bottom edge in window coordinates, minus the status bar height. For
        // example, y = 100, height = 120 and a status bar of 60 give 160.
        int topMargin = optionViewLocation[1] + height - AppTool.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_arrow.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        layoutParams.topMargin = topMargin;
        iv_arrow.setLayoutParams(layoutParams);

        rv_option = findViewById(R.id.rv_option);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option.setLayoutManager(layoutManager);
        adapter = new TopRightItemAdapter(context, optionList);
        // Wraps the caller's listener so that a pick is forwarded if a listener is set, and the
        // dialog is dismissed either way.
        adapter.setOnSelectedItemListener(new OnSelectedItemListener() {
            @Override
            public void onSelectedItem(Option option) {
                if (onSelectedItemListener != null)
                    onSelectedItemListener.onSelectedItem(option);
                dismiss();
            }
        });
        rv_option.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // BaseDialog handles the click first, then any click routed here closes the dialog.
        super.onClick(v);
        dismiss();
    }

    /**
     * 某项选项被选中回调
     */
    public interface OnSelectedItemListener {
        void onSelectedItem(Option option);
    }

    public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
    }

    /**
     * 选项类
     */
    public static class Option implements Serializable {

        /** 选项id */
        private int id;
        /** 选项图标 R.drawable */
        private int icon;
        /** 选项文本 */
        private String text;

        public Option(int id, int icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
