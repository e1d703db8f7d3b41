/*
 * Lets the user type one custom label, capped by its GB18030 byte size, and hands the trimmed text
 * back to the caller. The CustomLabel object from the intent supplies the title, the length cap
 * and the result code; without it the screen finishes at once. An input filter drops any edit that
 * would take the text over twice the cap in bytes, and the text watcher shows the size as bytes
 * divided by two against the cap. The back key and the title back arrow both call back(), which
 * sets the activity result before the screen closes.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.talraro.jy.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.CustomLabel;

import java.io.UnsupportedEncodingException;

public class CustomLabelActivity extends FragmentActivity implements TextWatcher, View.OnClickListener {

    private CommonTitleView commonTitleView;
    private EditText et_label;
    private ImageView iv_clear;
    private TextView tv_left_count;
    private CustomLabel customLabel;

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // back() reads the label's type, so the arrow does nothing while there is no
                // label.
                if (null == customLabel) {
                    return;
                }

                back();
                CustomLabelActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        back();
        super.onBackPressed();
    }

    private void back() {
        Intent intent = new Intent();
        String label = StringUtil.getNotNullString(et_label.getText().toString()).trim();
        intent.putExtra("customLabel", label);
        // The label's type is used as the result code and the text goes under the "customLabel"
        // extra.
        setResult(customLabel.getType(), intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the setRequestedOrientation override skips the platform call
        // when the same helper says it has dealt with the request.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_custom_label);

        CGetIntent();
        initView();
        initData();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }

    private void CGetIntent() {
        customLabel = (CustomLabel) getIntent().getSerializableExtra("customLabel");
    }

    private void initView() {
        initTitle();
        et_label = (EditText) findViewById(com.obdario.R.id.et_label);
        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        tv_left_count = (TextView) findViewById(com.obdario.R.id.tv_left_count);
        // Showing the keyboard 200ms later lets the field be laid out and focusable first.
        et_label.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(CustomLabelActivity.this, et_label);
            }
        }, 200);
    }

    private void initData() {
        if (null == customLabel) {
            finish();
            return;
        }

        commonTitleView.getTv_title().setText(customLabel.getTitle());

        if (et_label.getText().length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }

        // Replaces any filters already on the field with this one.
        et_label.setFilters(new InputFilter[]{inputFilter});
        et_label.addTextChangedListener(this);
        tv_left_count.setText("0/" + customLabel.getMax_custom_length());
    }

    /**
     * Measures the text the edit would leave: the length of dest, minus the replaced range, plus
     * the new source, all in GB18030 bytes. With a cap of 10 the limit is 20 bytes, so "abc" (3
     * bytes) plus two CJK characters (4 bytes) gives 7 and is accepted.
     */
    InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int index_now;
            try {
                // The range of dest that the edit replaces is not counted, so a replacement is
                // measured against the text it leaves.
                index_now = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length  +  source.toString().getBytes("GB18030").length;
                if(index_now > customLabel.getMax_custom_length() * 2 ){
                    ToastUtil.showToast("超过字数上限");
                    // Returning "" discards the whole inserted text, not just the part past the
                    // limit.
                    return "";
                }
                if (source.length() < 1 && dend - dstart >= 1) {
                    return source;
                }
                return source;
            } catch (UnsupportedEncodingException e) {
            }
            // Reached only when the encoding is unsupported, and then the edit is dropped.
            return "";
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text hides the clear icon and resets the counter to 0.
        if (s.length() <= 0) {
            iv_clear.setVisibility(View.GONE);
            tv_left_count.setText("0/" + customLabel.getMax_custom_length());
            return;
        }

        if (s.length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }

        try {
            // Integer division by two means an odd byte count rounds down, so "abc" (3 bytes)
            // shows as 1.
            int left = (s.toString().getBytes("GB18030").length) / 2;
            tv_left_count.setText(left + "/" + customLabel.getMax_custom_length());
        } catch (UnsupportedEncodingException e) {
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.rensavio.im.R.id.iv_clear) {
            // Clearing the text fires onTextChanged, which hides this icon and resets the counter.
            et_label.setText("");
        }
    }

}
