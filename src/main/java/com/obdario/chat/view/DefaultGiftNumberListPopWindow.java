/*
 * Shows a popup list of gift quantities. init pairs each number string with the word string at the
 * same index, feeds the pairs to GiftNumberListAdapter inside a ListView, and wraps that view in a
 * focusable PopupWindow of fixed width. show places the window above the given view and centres it
 * horizontally on that view. A row tap is forwarded to the registered OnNumberItemClickListener.
 * The from value picked at construction selects the list background and is also handed to the
 * adapter.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.R;
import com.obdario.chat.adapter.GiftNumberListAdapter;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultGiftNumberListPopWindow implements AdapterView.OnItemClickListener {
    private static final String TAG = "DefaultGiftNumberListPopWindow";

    private PopupWindow mPopupWindow;
    private Context mContext;
    private OnNumberItemClickListener mOnNumberItemClickListener;
    private int mFrom = -1;
    /**
     * Popup width in pixels, 200dp converted through the application context. show uses the same
     * value to centre the window, so the window size and its placement stay in step.
     */
    private final int width = AppTool.dip2px(ApplicationBase.ctx, 200f);

    public DefaultGiftNumberListPopWindow(Context context) {
        init(context, -1);
    }

    /**
     * 构造方法
     * @param context
     * @param from -1 使用默认背景，其他值使用黑色背景
     */
    public DefaultGiftNumberListPopWindow(Context context, int from) {
        init(context, from);
    }

    private void init(Context context, int from) {
        // Stored before the list is built because both the background choice and the adapter below
        // read it.
        mFrom = from;
        mContext = context;
        String[] number_option = context.getResources().getStringArray(R.array.default_option_gift_number_array);
        String[] word_option = context.getResources().getStringArray(R.array.default_option_gift_word_array);

        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // Entries are paired by index, so the word array must be at least as long as the number
        // array or word_option[i] throws. Extra word entries are ignored.
        for (int i = 0; i < number_option.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("number", number_option[i]);
            map.put("word", word_option[i]);
            data.add(map);
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.common_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        listView.setDivider(context.getResources().getDrawable(R.drawable.kxq_shape_divicer));
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        if (mFrom == -1) {
            listView.setBackgroundResource(R.drawable.ms_gift_bj2);
        } else {
            listView.setBackgroundResource(R.drawable.ms_gift_bj2_black);
        }
        GiftNumberListAdapter adapter = new GiftNumberListAdapter(mContext, data, mFrom);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Focusable popup with a fixed width and a height that wraps the list content.
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);

        // A default ColorDrawable is transparent, so the window gets a background without hiding
        // the list's own drawable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 相对于某个View显示PopWindow
     * @param parent
     */
    public void show(View parent) {
        // Returns without showing when the host activity is finishing, because attaching a window
        // to it at that point can fail.
        if (parent.getContext() instanceof Activity) {
            if (((Activity) parent.getContext()).isFinishing()) {
                return;
            }
        }

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Screen y of the parent's top edge minus 246dp, so the popup's top sits that far above
        // the parent.
        int y = location[1] - AppTool.dip2px(ApplicationBase.ctx, 246f);

        int centerX = location[0] + parent.getWidth() / 2;
        // Centres the popup on the parent. For a parent at x=100 with width 300 and a 400px popup,
        // centerX is 250 and x is 50.
        int x = centerX - width / 2;
        try {
            mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
        } catch (Exception e) {
            // A failure in showAtLocation is reported through BuglyHelper instead of reaching the
            // caller.
            BuglyHelper.postBusinessLogException("DefaultGiftNumberListPopWindow 异常：" + e.getLocalizedMessage());
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnNumberItemClickListener(OnNumberItemClickListener clickedListener) {
        this.mOnNumberItemClickListener = clickedListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while no listener is set. Otherwise the row index and whatever the
        // adapter returns for that row are passed on.
        if (null != mOnNumberItemClickListener) {
            mOnNumberItemClickListener.onNumberItemClicked(position, parent.getAdapter().getItem(position));
        }
    }

    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    public interface OnNumberItemClickListener {
        void onNumberItemClicked(int position, Object item);
    }

}
