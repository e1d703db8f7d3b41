/*
 * Shows a centred card, fixed at 300 dp wide, with a title, a description, a share label and an
 * image, plus a share row and a close icon. The constructor builds and sizes the dialog.
 * show(bean) copies the bean's texts and image into the views before showing it. A tap on the
 * share row calls ensure and then dismisses. A tap on the close icon dismisses and then calls
 * cancel. Either callback is skipped when no listener is set.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;

public class ShareImageVideoDialog extends Dialog implements View.OnClickListener {

    private Window window;

    private LinearLayout ll_share;
    private TextView tv_save_title;
    private TextView tv_save_desc;
    private TextView tv_share;
    private ImageView iv_share;
    private ImageView iv_close;

    public ShareImageVideoDialog(Context context) {
        super(context, R.style.common_dialog);
        // Gets the inflater from the context's system service, then inflates the layout with no
        // parent.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_succ_dialog_layout, null);

        initView(view);

        setCancelable(true);
        // The content fills the window, and the window itself is resized just below.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The width is 300 dp converted to pixels by AppTool.dip2px, and the height wraps the
        // content.
        window.setLayout(AppTool.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        tv_save_title = (TextView) view.findViewById(R.id.tv_save_title);
        tv_save_desc = (TextView) view.findViewById(R.id.tv_save_desc);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_close = (ImageView) view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    /**
     * A null bean leaves the views as they were from any earlier call. A null or empty string in
     * the bean becomes "", so it clears that text.
     */
    public void show(SaveSuccBean bean) {
        if (bean != null) {
            tv_save_title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            tv_save_desc.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc());
            tv_share.setText(!TextUtils.isEmpty(bean.getShare_desc()) ? bean.getShare_desc() : "");
            iv_share.setImageResource(bean.getImageResId());
        }
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rensavio.im.R.id.iv_close:
                dismiss();
                // Close dismisses first and then notifies, while share notifies first and then
                // dismisses.
                if (mOnSaveSuccListener != null)
                    mOnSaveSuccListener.cancel();
                break;
            case R.id.ll_share:
                if (mOnSaveSuccListener != null)
                    mOnSaveSuccListener.ensure();
                dismiss();
                break;
        }
    }

    /**
     * Public, so it can be assigned directly as well as through setOnSaveSuccListener.
     */
    public OnSaveSuccListener mOnSaveSuccListener;

    public void setOnSaveSuccListener(OnSaveSuccListener listener) {
        this.mOnSaveSuccListener = listener;
    }

    public interface OnSaveSuccListener {
        void ensure();

        void cancel();
    }

    /**
     * Plain holder of the texts and image resource that show(bean) writes into the card.
     */
    public static class SaveSuccBean {
        private String title;
        private String desc;
        private String share_desc;
        private int imageResId;
        private int bgResId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public int getBgResId() {
            return bgResId;
        }

        public void setBgResId(int bgResId) {
            this.bgResId = bgResId;
        }
    }
}
