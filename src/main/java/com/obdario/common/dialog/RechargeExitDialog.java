/*
 * Shows a two-button dialog built from a SecondPopup: a title, a subtitle, and the first two
 * button entries mapped to the left cancel and right ok buttons, plus an optional close icon.
 * Clicking a button whose tag is not empty hands the tag to ParseJsonData.parseWebViewTag. The
 * item listener is then notified, unless notCloseDialog is set, the popup's show_close is "1" and
 * that button had a tag, in which case the click returns early. Because of @BindEventMsg, the
 * dialog is registered on EventBus from show until dismiss and closes itself when the event
 * "EVENT_CODE_0155" arrives.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.SecondPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class RechargeExitDialog extends BaseDialog {

    private static final String TAG = RechargeExitDialog.class.getSimpleName();
    private View view;
    /**
     * 是否不消失
     */
    private boolean notCloseDialog;
    private OnItemClickListener onItemClickListener;
    private SecondPopup secondPopup;
    /**
     * These are filled by initData only when the button list has at least two entries; otherwise
     * they stay null, and the button clicks skip the tag handling.
     */
    private SecondPopup.ButtonBean buttonLeft,buttonRight;
    private boolean showClose;

    private TextView tv_title, tv_desc, tv_cancel,tv_ok;
    private ImageView iv_close;

    /**
     * The popup data is applied later, in onCreate, so setSecondPopup must come before the first
     * show.
     */
    public RechargeExitDialog(Context context,boolean showClose) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        this.showClose = showClose;
        if(m_window!=null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.recharge_exit_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    public SecondPopup getSecondPopup(){
        return secondPopup;
    }

    public void setSecondPopup(SecondPopup secondPopup){
        this.secondPopup = secondPopup;
    }

    private void initView(){
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(com.rensavio.im.R.id.tv_desc);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(com.talraro.jy.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        // The close icon may be missing from the layout, so every use of it is guarded.
        if(iv_close!=null){
            iv_close.setOnClickListener(this);
        }
    }

    private void initData(){
        if(secondPopup!=null){
            tv_title.setText(StringUtils.getNotNullString(secondPopup.getTitle()));
            tv_desc.setText(StringUtils.getNotNullString(secondPopup.getTitle_sub()));

            // Only the first two entries are used; a list of three ignores the third, and a list
            // of one leaves both buttons with their layout text.
            if(CheckNullUtils.isNotEmpty(secondPopup.getButton())&&secondPopup.getButton().size()>=2){
                buttonLeft = secondPopup.getButton().get(0);
                buttonRight = secondPopup.getButton().get(1);

                if(buttonLeft!=null){
                    tv_cancel.setText(StringUtils.getNotNullString(buttonLeft.getText()));
                }
                if(buttonRight!=null){
                    tv_ok.setText(StringUtils.getNotNullString(buttonRight.getText()));
                }
            }

            // Only the exact string "1" shows the close icon; null or any other value hides it.
            if("1".equals(secondPopup.getShow_close())){
                if(iv_close!=null){
                    iv_close.setVisibility(View.VISIBLE);
                }
            }else{
                if(iv_close!=null){
                    iv_close.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For example, with notCloseDialog true, show_close "1" and a tagged ok button, the tag is
     * parsed and the method returns without notifying the listener. If the button has no tag,
     * control breaks out and the listener is called. A click on the close icon matches no case, so
     * it goes straight to the listener.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_cancel:
                if (buttonLeft != null && !StringUtils.stringEmpty(buttonLeft.getTag())) {
                    ParseJsonData.parseWebViewTag(buttonLeft.getTag(), mContext);
                    if(notCloseDialog){
                        if(secondPopup!=null&&"1".equals(secondPopup.getShow_close())) {
                            return;
                        }
                    }
                }
                break;
            case com.talraro.jy.R.id.tv_ok:
                if (buttonRight != null && !StringUtils.stringEmpty(buttonRight.getTag())) {
                    ParseJsonData.parseWebViewTag(buttonRight.getTag(), mContext);
                    if(notCloseDialog){
                        if(secondPopup!=null&&"1".equals(secondPopup.getShow_close())) {
                            return;
                        }
                    }
                }
                break;
        }
        // The listener always receives the whole popup, not the button that was clicked, so it
        // tells the buttons apart by view id.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(view, secondPopup);
        }
    }

    public void setNotCloseDialog(boolean notCloseDialog) {
        this.notCloseDialog = notCloseDialog;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void show() {
        // The class carries the annotation, so this registers it on every show; the subscription
        // lasts until dismiss.
        super.show();
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // The dialog is closed first and then unregistered, so an event arriving during a dismiss
        // does not reach a closed dialog through this subscription.
        super.dismiss();
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This is delivered on the main thread. Only the code "EVENT_CODE_0155" is acted on, and it
     * dismisses, which also unregisters; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        switch (event.getCode()) {
            case "EVENT_CODE_0155":
                dismiss();
                break;
        }
    }
    /**
     * The listener field uses the raw type, so the popup reaches OnItemClick without a type check.
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T t);
    }
}
