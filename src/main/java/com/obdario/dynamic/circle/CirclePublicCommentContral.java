package com.obdario.dynamic.circle;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

/**
 * 动态列表底部的评论输入栏：取输入内容、清空输入；键盘弹出后把列表往上滚，让列表底部露在输入栏上方。
 */
public class CirclePublicCommentContral {

    private final Context mContext;
    private final View mEditTextBody;
    private final EditText mEditText;
    private final View mSendBt;
    private ListView mListView;

    public CirclePublicCommentContral(Context context, View editTextBodyLl, EditText editText, View sendBt) {
        mContext = context;
        mEditTextBody = editTextBodyLl;
        mEditText = editText;
        mSendBt = sendBt;
    }

    public void setmListView(ListView listView) {
        mListView = listView;
    }

    /** 输入框里的文字（去掉首尾空白） */
    public String getEditTextString() {
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    public void clearEditText() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    /**
     * 输入栏显示时，若列表最后一个可见条目被输入栏挡住，把列表向上滚动挡住的高度
     */
    public void handleListViewScroll() {
        if (mListView == null || mEditTextBody == null || mEditTextBody.getVisibility() != View.VISIBLE
                || mListView.getChildCount() == 0) {
            return;
        }
        Rect editRect = new Rect();
        if (!mEditTextBody.getGlobalVisibleRect(editRect)) {
            return;
        }
        View lastChild = mListView.getChildAt(mListView.getChildCount() - 1);
        int[] location = new int[2];
        lastChild.getLocationOnScreen(location);
        int childBottom = location[1] + lastChild.getHeight();
        int overlap = childBottom - editRect.top;
        if (overlap > 0) {
            mListView.smoothScrollBy(overlap, 200);
        }
    }
}
