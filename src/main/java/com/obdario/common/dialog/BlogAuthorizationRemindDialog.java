/*
 * Asks the user whether to grant a dynamic (blog) authorization and sends the answer through a
 * BlogAuthContract presenter. The constructor creates a BlogAuthPresenter with this dialog as its
 * view, but the dialog uses only a presenter passed to setPresenter. Each button sends the bean's
 * remind id with "1" for yes or "2" for no, then dismisses. Every dismiss detaches the presenter
 * in onDismiss.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.common.presenter.BlogAuthContract;
import com.obdario.common.presenter.BlogAuthPresenter;
import com.obdario.dynamic.bean.DynamicAuthorizationRemindBean;

/**
 * 动态授权弹框
 *
 */
public class BlogAuthorizationRemindDialog extends BaseDialog implements BlogAuthContract.ViewSetBlogAuth, DialogInterface.OnDismissListener {

    /**
     * log TAG
     */
    private static final String TAG = "BlogAuthorizationRemindDialog";

    /**
     * 里面window类
     */
    private Window window = null;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_no;
    private TextView tv_yes;

    private DynamicAuthorizationRemindBean bean;

    private BlogAuthContract.Presenter mPresenter;


    public BlogAuthorizationRemindDialog(Context context) {
        super(context, R.style.common_dialog);
        // The new presenter is not stored here. mPresenter stays null until setPresenter is
        // called, and until then clicks only dismiss.
        new BlogAuthPresenter(this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.blog_authorization_remind_dialog, null);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Registered before any show, so every way of closing, including both button clicks, ends
        // in onDismiss.
        setOnDismissListener(BlogAuthorizationRemindDialog.this);
        initView();
    }

    /**
     * tv_content is already bound by the constructor. A null bean or empty message keeps the
     * layout's text. A null bean is still stored, and clicks then send no request.
     */
    public void setBean(DynamicAuthorizationRemindBean bean) {
        this.bean = bean;
        if (null != bean && null != tv_content) {
            if (!StringUtils.stringEmpty(bean.getMessage())) {
                tv_content.setText(bean.getMessage());
            }
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_no.setOnClickListener(BlogAuthorizationRemindDialog.this);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(BlogAuthorizationRemindDialog.this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_yes) {
            // The request is sent before dismiss, because dismiss leads to onDismiss, which
            // detaches the presenter.
            if (null != bean && null != mPresenter)
                mPresenter.setBlogAuthorization(bean.getRemind_id(), "1");
            dismiss();
        } else if (id == R.id.tv_no) {
            if (null != bean && null != mPresenter)
                mPresenter.setBlogAuthorization(bean.getRemind_id(), "2");
            dismiss();
        }
    }

    /**
     * Results are not acted on: both the success and error callbacks are empty.
     */
    @Override
    public void onSetBlogAuthSuccess(SmRecmdListBean _return) {

    }

    @Override
    public void setPresenter(BlogAuthContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != mPresenter) mPresenter.onDetached();
    }
}
