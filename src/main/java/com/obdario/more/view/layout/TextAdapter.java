/*
 * Adapts a list or an array of strings into clickable TextView rows, and whichever one is non-null
 * is used. The selected row is tracked both by position and by its text. getView highlights a row
 * when its text equals selectedText, applying the selected background and optional text colour. A
 * tap reads the row position from the view tag, updates the selection, redraws, and then forwards
 * the view and position to the registered OnItemClickListener.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdario.R;

import java.util.List;

/**
 * 用于文字选择的适配器
 */
public class TextAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private List<String> mListData;
    private String[] mArrayData;
    /**
     * One drawable instance is shared by all selected rows, while the normal background is loaded
     * fresh from its id for each row.
     */
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    /**
     * -1 means that nothing is selected.
     */
    private int selectedPos = -1;
    /**
     * Rows are highlighted by matching text, so duplicate strings in the data are all highlighted
     * together.
     */
    private String selectedText = "";
    private String textColor;
    private float textSize;
    private List<Integer> leftIdData;
    private String selectedTextColor;
    private int paddingLeft;
    private View.OnClickListener onClickListener;

    public TextAdapter(Context context, List<String> listData,
                       int selectedDrawbleId, int normalDrawbleId, List<Integer> leftIdData, String selectedTextColor, int paddingLeft) {
        // The resource id given to super is never used to build rows, because getView is
        // overridden.
        super(context, R.string.no_data, listData);
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        this.leftIdData = leftIdData;
        this.selectedTextColor = selectedTextColor;
        this.paddingLeft = paddingLeft;
        init();
    }

    public TextAdapter(Context context, String[] arrayData,
                       int selectedDrawbleId, int normalDrawbleId) {
        // Array-backed rows get no left icons, no selected text colour and a left padding of 0.
        super(context, R.string.no_data, arrayData);
        this.mContext = context;
        this.mArrayData = arrayData;
        this.selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag was set to the row position in getView.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int pos) {

        // The list is checked before the array; a pos past the end leaves the selection unchanged
        // and skips the redraw.
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos);
            notifyDataSetChanged();
        } else if (mArrayData != null && pos < mArrayData.length) {
            selectedPos = pos;
            selectedText = mArrayData[pos];
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositionNoNotify(int pos) {
        // selectedPos is stored even when out of range, but selectedText changes only for a valid
        // pos, and nothing is redrawn.
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(pos);
        } else if (mArrayData != null && pos < mArrayData.length) {
            selectedText = mArrayData[pos];
        }
    }

    public int getSelectedPosition() {

        // The array is checked before the list here, and -1 is returned when the stored position
        // is past the end.
        if (mArrayData != null && selectedPos < mArrayData.length) {
            return selectedPos;
        } else if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }
        return -1;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    /**
     * Must be set to a colour string that Color.parseColor accepts before any row is drawn,
     * because getView parses it for every row.
     */
    public void setTextColor(String textColor) {

        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView views = null;

        if (convertView == null) {
            views = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
        } else {
            views = (TextView) convertView;
        }
        views.setTag(position);
        String text = "";
        if (mListData != null) {
            text = position < mListData.size() ? mListData.get(position) : "";
        } else if (mArrayData != null) {
            text = position < mArrayData.length ? mArrayData[position] : "";
        }
        // Any text containing "不限" is shown as just that word, but the selection match still
        // compares the full text.
        if (text.contains("不限")) {
            views.setText("不限");
        } else {
            views.setText(text);
        }
        views.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        views.setTextColor(Color.parseColor(textColor));
        if (leftIdData == null) {
            views.setCompoundDrawables(null, null, null, null);
        } else {
            // Rows beyond the end of leftIdData get no icon change.
            if (position < leftIdData.size()) {
                int id = leftIdData.get(position);
                Drawable dLeft = mContext.getResources().getDrawable(id);
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // minimum width and height first.
                dLeft.setBounds(0, 0, dLeft.getMinimumWidth(), dLeft.getMinimumHeight());
                views.setCompoundDrawables(dLeft, null, null, null);
            }
        }
        if (selectedText != null && selectedText.equals(text)) {
            views.setBackgroundDrawable(selectedDrawble);
            // The selected colour replaces the normal text colour only on the selected row.
            if (selectedTextColor != null) {
                views.setTextColor(Color.parseColor(selectedTextColor));
            }
        } else {
            views.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
        }
        // Only the left padding comes from paddingLeft; top, right and bottom are reset to 0.
        views.setPadding(paddingLeft, 0, 0, 0);
        views.setOnClickListener(onClickListener);
        return views;

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
