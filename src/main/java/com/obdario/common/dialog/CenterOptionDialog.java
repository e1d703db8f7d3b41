/*
 * Shows a centred list of options, optionally headed by a name and avatar, and reports the tapped
 * Option to a listener before closing. The constructor only inflates the view and sets window
 * attributes. The content view, header and RecyclerView are built in onCreate. So setAvatar and
 * setName take effect only if called before the first show. Taps come from CenterItemAdapter, are
 * forwarded through onSelectedItem, and then dismiss the dialog.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.adapter.CenterItemAdapter;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.decoration.CommItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CenterOptionDialog extends BaseDialog {

    private View view;
    private Context context;
    private LinearLayout ll_title;
    private View view_line;
    private ImageView iv_avatar;
    private TextView tv_name;

    private CenterItemAdapter adapter;
    private RecyclerView rv_option;
    /**
     * Never null: when the constructor is given null, this empty list is kept.
     */
    private List<Option> optionList = new ArrayList<>();
    private String avatar;
    private String name;
    private OnSelectedItemListener onSelectedItemListener;

    public CenterOptionDialog(Context context, List<Option> optionList) {
        super(context, R.style.commonMyDialog2);

        this.context = context;
        if (optionList != null) {
            this.optionList = optionList;
        }
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_center_option, null);
        setProperty();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    private void setProperty() {
        // m_window comes from BaseDialog; when it is null, the window keeps its style defaults.
        // Otherwise it is centred, wraps its content and gets a transparent background, so only
        // the inflated layout is visible.
        if (m_window != null) {
            WindowManager.LayoutParams wl = m_window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            this.setProperty(wl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content width is the screen width less 60dp converted by AppTool.dip2px. For
        // example, if that conversion gives 180px, a 1080px-wide screen yields a 900px-wide view.
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth() - AppTool.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        iv_avatar = (ImageView) findViewById(com.talraro.jy.R.id.iv_avatar);
        tv_name = (TextView) findViewById(com.rensavio.im.R.id.tv_name);
        view_line = findViewById(R.id.view_line);
        // The header row and its divider appear only when a name is set. The avatar needs both a
        // name and a non-empty avatar, so an avatar without a name shows nothing.
        if (StringUtils.isNotEmpty(name)) {
            ll_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(avatar)) {
                iv_avatar.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(context, avatar, iv_avatar, 0);
            } else {
                iv_avatar.setVisibility(View.GONE);
            }
            tv_name.setText(name);
        } else {
            ll_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        rv_option = (RecyclerView) findViewById(R.id.rv_option);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_option.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = CommItemDecoration.createVertical(context, Color.parseColor("#0D000000"), 1);
        rv_option.addItemDecoration(itemDecoration);
        adapter = new CenterItemAdapter(context, optionList);
        // The outer listener, which may be null, runs first; the dialog then closes after every
        // selection either way.
        adapter.setOnSelectedItemListener(new OnSelectedItemListener() {
            @Override
            public void onSelectedItem(Option Option) {
                if (onSelectedItemListener != null) {
                    onSelectedItemListener.onSelectedItem(Option);
                }
                CenterOptionDialog.this.dismiss();
            }
        });
        rv_option.setAdapter(adapter);
    }

    /**
     * Any click that BaseDialog routes here gets the base handling and then closes the dialog.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        dismiss();
    }

    public interface OnSelectedItemListener {
        void onSelectedItem(Option Option);
    }

    public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
    }

    /**
     * A plain Serializable value that goes to the adapter and comes back in onSelectedItem, so
     * callers can tell options apart by id.
     */
    public static class Option implements Serializable {
        private int id;
        private int icon;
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
