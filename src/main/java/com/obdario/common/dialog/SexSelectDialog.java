/*
 * Shows a two-choice sex picker and reports the choice through OnItemClickListener. The
 * constructor inflates the layout, and onCreate attaches it at a width taken from getDialogWidth
 * and wires the views. initData then highlights male. Tapping an avatar selects that sex, reports
 * it and closes at once. The confirm text reports the current selection, and the close icon only
 * dismisses. The choice lives in selectedSex, which manSelected and womanSelected keep in step
 * with the avatar images and label colours.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

public class SexSelectDialog extends BaseDialog {

    private static final String TAG = "SexSelectDialog";
    private View view;

    private ImageView iv_close;
    private CircleImageView image_view_man;
    private CircleImageView image_view_woman;
    private TextView tv_ensure;
    private TextView tv_man;
    private TextView tv_woman;
    /**
     * Starts as UserInfo.MAN, so a confirm tap reports male even before initData runs or any
     * avatar is touched.
     */
    private String selectedSex = UserInfo.MAN;
    /**
     * Held as the raw interface type, so the callback receives selectedSex typed only as Object.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 接口回调，把点击的参数传递回去
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T obj);
    }

    /**
     * 构造方法
     */
    public SexSelectDialog(Context mContext) {
        super(mContext, R.style.commonMyDialog2);
        this.mContext = mContext;
        // m_window may be null, hence the check. The transparent background leaves only the
        // inflated layout visible.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Taps outside the dialog do not close it. Closing happens through the close icon, an
        // avatar or confirm.
        setCanceledOnTouchOutside(false);
        // Inflated with no parent. Its size comes from the LayoutParams passed in onCreate.
        view = LayoutInflater.from(mContext).inflate(R.layout.sex_select_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run before initData, because manSelected writes to the views that initView
        // looks up.
        initView();
        initData();
    }

    int getDialogWidth() {
        // The screen width less a margin of getScreenScaleSize(60), with that conversion left to
        // BaseDialog.
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        // The view ids come from the R classes of other modules, and the same ids are matched in
        // onClick.
        iv_close = (ImageView) view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        image_view_man = (CircleImageView) view.findViewById(com.talraro.jy.R.id.image_view_man);
        image_view_man.setOnClickListener(this);
        image_view_woman = (CircleImageView) view.findViewById(com.talraro.jy.R.id.image_view_woman);
        image_view_woman.setOnClickListener(this);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        tv_ensure = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);
    }

    private void initData() {
        // 默认男性
        manSelected();
    }

    /**
     * Sets the state and both avatar/label pairs together, so only the male pair shows the
     * highlighted image and colour.
     */
    private void manSelected(){
        selectedSex = UserInfo.MAN;
        image_view_man.setImageResource(R.drawable.register_gender_man_h);
        tv_man.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_2f4bf3));
        image_view_woman.setImageResource(R.drawable.register_gender_woman_n);
        tv_woman.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_999999));
    }

    private void womanSelected(){
        selectedSex = UserInfo.WOMAN;
        image_view_man.setImageResource(R.drawable.register_gender_man_n);
        tv_man.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_999999));
        image_view_woman.setImageResource(R.drawable.register_gender_woman_h);
        // The female label gets its own highlight colour, not the one used for the male label.
        tv_woman.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_aa6dff));
    }

    @Override
    public void onClick(View v) {
        // Lets BaseDialog handle the click first, then routes by view id.
        super.onClick(v);
        switch (v.getId()) {
            case com.rensavio.im.R.id.iv_close:
                dismiss();
                break;
            case com.talraro.jy.R.id.image_view_man:
                // An avatar tap selects and confirms in one step. The listener is told before
                // dismiss runs.
                manSelected();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, selectedSex);
                }
                dismiss();
                break;
            case com.talraro.jy.R.id.image_view_woman:
                womanSelected();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, selectedSex);
                }
                dismiss();
                break;
            case com.talraro.jy.R.id.tv_ensure:
                // Reports whatever was last selected, which is male unless the woman avatar was
                // tapped.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, selectedSex);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
