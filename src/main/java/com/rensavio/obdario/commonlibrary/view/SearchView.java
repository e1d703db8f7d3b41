package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 搜索框：输入框（et_search）和清除按钮，输入变化时回调OnSearchViewListener
 */
public class SearchView extends RelativeLayout {

    public EditText et_search;
    private final TextView tv_clear;
    private OnSearchViewListener onSearchViewListener;

    public interface OnSearchViewListener {
        void afterTextChanged(Editable s);
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);

        tv_clear = new TextView(context);
        tv_clear.setId(View.generateViewId());
        tv_clear.setText("\u00d7");
        tv_clear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_clear.setTextColor(Color.GRAY);
        tv_clear.setGravity(Gravity.CENTER);
        tv_clear.setPadding(padding, 0, padding, 0);
        tv_clear.setVisibility(GONE);
        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
        LayoutParams clearLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        clearLp.addRule(ALIGN_PARENT_RIGHT);
        clearLp.addRule(CENTER_VERTICAL);
        addView(tv_clear, clearLp);

        et_search = new EditText(context);
        et_search.setSingleLine(true);
        et_search.setHint("搜索");
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_search.setBackground(null);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setPadding(padding, 0, padding, 0);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onSearchViewListener != null) {
                    onSearchViewListener.afterTextChanged(s);
                }
            }
        });
        LayoutParams editLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editLp.addRule(LEFT_OF, tv_clear.getId());
        editLp.addRule(CENTER_VERTICAL);
        addView(et_search, editLp);
    }

    public EditText getEt_search() {
        return et_search;
    }

    public void setOnSearchViewListener(OnSearchViewListener onSearchViewListener) {
        this.onSearchViewListener = onSearchViewListener;
    }
}
