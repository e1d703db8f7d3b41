/*
 * Shows a centred dialog in which the user types a quick-message text of at most 50 characters and
 * submits it through a presenter. An input filter caps the length and converts image emoji. A text
 * watcher keeps a live counter, enables the confirm button only when there is text, and renders
 * emoji as images. Confirm parses emoji and sends the content with operation "1". A successful
 * operation dismisses the dialog, which hides the keyboard, detaches the presenter and clears the
 * static dialogShowing flag.
 */
package com.obdario.chat.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.R;
import com.obdario.chat.presenter.ChatQuickMessageContract;
import com.obdario.chat.presenter.ChatQuickMessagePresenter;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;

public class AddQuickMessageDialog extends BaseDialog implements ChatQuickMessageContract.AddQuickMessageView {

    private EditText et_input;
    private TextView tv_maxLength;
    private ChatQuickMessageContract.Presenter mPresenter;

    public AddQuickMessageDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        mView = View.inflate(mContext, R.layout.dialog_add_quick_message, null);
        // The width comes from the base dialog's common width, and the height wraps the content.
        setContentView(mView, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        ImageView iv_close = (ImageView) mView.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmTv = (TextView) mView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(v -> {
            // The input is trimmed and emoji are parsed before the check, so whitespace-only input
            // gets the empty-content toast instead of a request.
            String inputText = et_input.getText().toString().trim();
            String content = RensaVioEmojiManager.getInstance().parseEmoji(inputText);
            if (StringUtils.isEmpty(content)) {
                ToastHelper.showDefaultCenterToast("自定义内容不能为空");
                return;
            }
            mPresenter.operateQuickMessage("1", "", content);
        });

        tv_maxLength = findViewById(R.id.tv_maxLength);
        tv_maxLength.setText("0/" + MAX_LENGTH);

        et_input = findViewById(R.id.et_input);
        // Replaces any filters set in the layout, so the 50-character cap is enforced only by
        // signalInputFilter.
        et_input.setFilters(new InputFilter[]{signalInputFilter});
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables the button, even spaces; the confirm handler's trim check
                // catches those.
                confirmTv.setEnabled(s.length() > 0);
                if (StringUtil.stringEmpty(et_input.getText().toString().trim())) {
                    tv_maxLength.setText("0/" + MAX_LENGTH);
                }
                String content = s.toString().trim();
                // The counter shows the trimmed length, so "  hi " shows 2/50. The filter counts
                // raw length, including spaces.
                tv_maxLength.setText(content.length() + "/" + MAX_LENGTH);
                if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                    content = RensaVioEmojiManager.getInstance().converToEmoji(content);
                    // setText runs the filter and this watcher again. The caret is then moved to
                    // the end so it stays after the converted text.
                    et_input.setText(content);
                    et_input.setSelection(content.length());
                } else {
                    CommUtils.replaceWithImages(et_input, mContext.getResources().getDimension(R.dimen.emoji_size_edittext));
                }
            }
        });
        new ChatQuickMessagePresenter(this);
    }

    @Override
    public void show() {
        super.show();
        // Requests the soft keyboard for the input 300 ms after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et_input != null)
                    InputMethodUtil.showInputMethod(mContext, et_input);
            }
        }, 300);
        dialogShowing = true;
    }

    @Override
    public void dismiss() {
        if (et_input != null)
            InputMethodUtil.hideInputMethod(mContext, et_input);

        super.dismiss();

        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        dialogShowing = false;
    }

    /**
     * Static, so it is shared by every instance. It is true from show until dismiss of the most
     * recent dialog.
     */
    public static boolean dialogShowing = false;
    private final int MAX_LENGTH = 50;

    /**
     * Rejects the whole insertion rather than truncating it. With 48 characters present, a
     * 3-character paste returns "" and nothing is inserted. dest still includes any selected text
     * being replaced, so replacing a selection near the limit can also be refused. Image emoji are
     * converted before the length check, so the converted length is what counts.
     */
    InputFilter signalInputFilter = (source, start, end, dest, dstart, dend) -> {
        if (null == source) {
            return "";
        }
        if (RensaVioEmojiManager.getInstance().isImageEmoji(source.toString())) {
            source = RensaVioEmojiManager.getInstance().converToEmoji(source.toString());
        }
        if ((source.length() + dest.length()) > MAX_LENGTH) {
            return "";
        }
        return source;
    };


    @Override
    public void operateQuickMessageSucceed() {
        dismiss();
    }

    @Override
    public void setPresenter(ChatQuickMessageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Shows a toast only for a non-empty error message.
        if (StringUtil.stringNotEmpty(errorItem.getMessage()))
            ToastHelper.showDefaultCenterToast(errorItem.getMessage());
    }
}
