/*
 * Dialog with a title and two actions, comment and complaint, built on BaseDialog. The constructor
 * inflates common_comment_dialog and stores the texts; onCreate sets that view as content at the
 * common dialog width, then looks up views and applies texts, in that order. Every tap records the
 * view id, and taps other than on cl_content and iv_icon go to the BaseItemViewBinder listener
 * with a null bean; the dialog does not dismiss itself.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;

import java.util.ArrayList;

public class CustomCommmentDialog extends BaseDialog {
    private View           view;

    private ImageView iv_icon;

    private ImageView iv_close;
    private ConstraintLayout cl_content;
    private ConstraintLayout cl_root;

    private TextView tv_title;
    private TextView tv_comment;
    private TextView tv_complaints;
    private String title;
    private String actionComment;
    private String actionComplaints;

    private int clickedId;
    private BaseItemViewBinder.OnItemClickListener onItemClickListener;

    /**
     * Same as getCommonDialogWidth: screen width minus 60 dp.
     */
    int getDialogWidth(){
        return getScreenWidth() - getScreenScaleSize(60);
    }

    public CustomCommmentDialog(Context context) {
        // Empty strings leave the layout's own title and action texts in place.
        this(context,"","","");
    }

    public CustomCommmentDialog(Context context, String title, String actionComment, String actionComplaints) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        // Clears the window's default background so only the inflated layout is drawn.
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Inflated without a parent; its size comes from the LayoutParams passed in onCreate.
        view = LayoutInflater.from(context).inflate(R.layout.common_comment_dialog, null);
        this.title = title;
        this.actionComment = actionComment;
        this.actionComplaints = actionComplaints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is fixed to getDialogWidth, height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        initView();

        initData();

    }

    private void initView() {

        iv_icon = findViewById(R.id.iv_icon);
        // All six clickable views route to onClick below; tv_title gets no listener.
        iv_icon.setOnClickListener(this);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        cl_content = findViewById(R.id.cl_content);
        cl_content.setOnClickListener(this);

        cl_root = findViewById(R.id.cl_root);
        cl_root.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_comment = findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);

        tv_complaints = findViewById(R.id.tv_complaints);
        tv_complaints.setOnClickListener(this);

    }

    private void initData() {
        setTitle(title);
        setActionTextComment(actionComment);
        setActionTextComplaint(actionComplaints);
    }

    public void setData(ArrayList<ListDialogBinder.ListDialogBean> data) {
    }

    /**
     * Id of the last tapped view, 0 until the first tap; the listener can read it to tell the
     * actions apart.
     */
    public int getClickedId() {
        return clickedId;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        clickedId = view.getId();
        // cl_content and iv_icon taps are recorded but not forwarded, so only close, root, comment
        // and complaint taps reach the listener.
        if(view.getId()!=R.id.cl_content && view.getId()!=R.id.iv_icon && onItemClickListener!=null)
            onItemClickListener.OnItemClick(view, null);
    }

    private void setTitle(String title) {
        // Null or empty text keeps what the layout already shows; the two action setters follow
        // the same rule.
        if (StringUtils.isNotEmpty(title)) {
            tv_title.setText(title);
        }
    }

    private void setActionTextComment(String actionTextComment) {
        if (StringUtils.isNotEmpty(actionTextComment)) {
            tv_comment.setText(actionTextComment);
        }
    }

    private void setActionTextComplaint(String actionTextComplaint) {
        if (StringUtils.isNotEmpty(actionTextComplaint)) {
            tv_complaints.setText(actionTextComplaint);
        }
    }

    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T bean);
    }

}
