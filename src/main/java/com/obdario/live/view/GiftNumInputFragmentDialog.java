/*
 * Dialog fragment where the user types a gift quantity. As the number changes, the field shows one
 * of four effect icons chosen by range. The confirm button checks the value, dismisses the dialog
 * and passes the text to the GiftNumInputListener given through setGiftNumInputListener. The
 * delete icon just closes the dialog; if no listener is set, a confirmed count goes nowhere.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class GiftNumInputFragmentDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "GiftNumInputFragmentDialog";
    private EditText et_num;
    private Button btn_ensure;
    private ImageView iv_delete;
    private GiftNumInputListener mGiftNumInputListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the adDialog style; its content comes from onCreateView.
        Dialog mDialog = new Dialog(getActivity(), R.style.adDialog);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_dialog_layout_giftnum, container, false);
        et_num = (EditText) v.findViewById(R.id.et_num);
        // Nine digits keep the value at or below 999,999,999, inside int range, so parseInt below
        // cannot overflow on digits alone.
        et_num.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
        // The hint is wrapped in a span so its size is fixed at 16 dp whatever text size the
        // layout gives the field.
        SpannableString ss = new SpannableString("请输入数量");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        //设置字体大小（true表示单位是dp）
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_num.setHint(new SpannedString(ss));
        et_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that parseInt rejects throws NumberFormatException and is ignored, leaving
                // the icon as it was.
                try {
                    // Empty text skips the update, so the icon from the last non-empty value
                    // stays.
                    if (!StringUtil.stringEmpty(s.toString())) {
                        int numCount = Integer.parseInt(s.toString());
                        Drawable drawable = null;
                        // Below 10 the drawable stays null, which removes the right icon; 10–519,
                        // 520–1313, 1314–3343 and 3344 upward pick effects 1 to 4, so typing 600
                        // shows the second effect.
                        if (numCount >= 10 && numCount <= 519) {
                            drawable = getResources().getDrawable(R.drawable.live_special_effects_1);
                        } else if (numCount >= 520 && numCount <= 1313) {
                            drawable = getResources().getDrawable(R.drawable.live_special_effects_2);
                        } else if (numCount >= 1314 && numCount <= 3343) {
                            drawable = getResources().getDrawable(R.drawable.live_special_effects_3);
                        } else if (numCount >= 3344) {
                            drawable = getResources().getDrawable(R.drawable.live_special_effects_4);
                        }
                        if (drawable != null) {
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without these bounds the icon would have no size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        et_num.setCompoundDrawables(null, null, drawable, null);
                    }

                } catch (NumberFormatException e) {

                } catch (Resources.NotFoundException e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_ensure = (Button) v.findViewById(R.id.btn_ensure);
        btn_ensure.setOnClickListener(this);
        iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        return v;
    }

    public void setGiftNumInputListener(GiftNumInputListener giftNumInputListener) {
        this.mGiftNumInputListener = giftNumInputListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A value of zero or less from cInt shows a toast and returns with the dialog still
            // open.
            case R.id.btn_ensure:
                //点赠送
                if(StringUtil.cInt(et_num.getText().toString().trim()) <= 0){
                    Toast.makeText(getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed first, then the listener gets the untrimmed text rather
                // than the parsed number.
                dismiss();
                if (mGiftNumInputListener != null) {
                    //回调数量，
                    mGiftNumInputListener.ok(et_num.getText().toString());
                }
                break;
            // Only dismisses; the listener is not called.
            case R.id.iv_delete:
                //取消，直接关
                dismiss();
                break;
        }
    }

    /**
     * Only ok is called in this class; nothing here calls cancel.
     */
    public interface GiftNumInputListener {
        //关闭
        void cancel();
        //返回数量
        void ok(String count);
    }


}
