/*
 * Shows a bottom-anchored popup containing a grid of six voice-change options, plus a close button
 * that dismisses it. The constructor zips three parallel resource arrays into ChangeVoiceEntity
 * items for ChangeVoiceAdapter. After the grid's first layout, it spreads the leftover width
 * evenly between the columns. Callers open the popup with show, receive choices through
 * setOnItemClickListener, and can reach the adapter and grid through the getters.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdario.R;
import com.obdario.chat.adapter.ChangeVoiceAdapter;
import com.obdario.chat.entity.ChangeVoiceEntity;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 变声选择控件
 */

public class ChangeVoicePopWindow implements View.OnClickListener{
    private static final String TAG = "ChangeVoicePopWindow";

    private Context mContext;
    private PopupWindow mPopupWindow;
    private GridView mChangeVoiceGridView;
    private ChangeVoiceAdapter mChangeVoiceAdapter;

    /**
     * The logo, title and selected-logo arrays are parallel and indexed by grid position. The
     * constructor loops over the logo array's length, so the other two arrays must be at least as
     * long and in the same order.
     */
    private final  int[] CHANGE_VOICE_LOGO_RES_IDS
            = new int[] { R.drawable.change_voice_original_sound_selector,
                          R.drawable.change_voice_male_sound_selector,
                          R.drawable.change_voice_female_sound_selector,
                          R.drawable.change_voice_child_sound_selector,
                          R.drawable.change_voice_tomcat_sound_selector,
                          R.drawable.change_voice_ktv_sound_selector};

    private final  int[] CHANGE_VOICE_TITLE_RES_IDS
            = new int[] {R.string.original_sound,
                         R.string.male_sound,
                         R.string.female_sound,
                         R.string.child_sound,
                         R.string.tomcat_sound,
                         R.string.KTV};

    private final  int[] CHANGE_VOICE_SELECTED_LOGO_RES_IDS
            = new int[] { R.drawable.change_original_icon_solid,
                          R.drawable.change_man_icon_solid,
                          R.drawable.change_woman_icon_solid,
                          R.drawable.change_child_icon_solid,
                          R.drawable.change_cat_icon_solid,
                          R.drawable.change_ktv_icon_solid};

    /**
     * Holds 0 to 5 with the second and third entries swapped: VOICE_LIST.get(1) is 2 and get(2) is
     * 1, and every other index maps to itself.
     */
    public static final List<Integer> VOICE_LIST = new ArrayList<Integer>();
    static {
        VOICE_LIST.add(0);
        VOICE_LIST.add(2);
        VOICE_LIST.add(1);
        VOICE_LIST.add(3);
        VOICE_LIST.add(4);
        VOICE_LIST.add(5);
    }

    private final String[] FROM = new String[]{"logo", "title", "new"};
    private final int[] TO = new int[]{R.id.iv_change_voice_logoImageView,
                                        R.id.tv_change_voice_titleTextView,
                                        R.id.iv_change_voice_newImageView};

    public ChangeVoicePopWindow(Context context) {
        mContext = context;

        // Inflated with a null root, because the PopupWindow, not a parent view, decides the
        // content's size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_change_voice, null);
        ImageView closeButton = contentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        mChangeVoiceGridView = contentView.findViewById(R.id.gv_change_voice);
        List<ChangeVoiceEntity> listItems = new ArrayList<>();
        //绑定数据
        for (int index = 0 ; index < CHANGE_VOICE_LOGO_RES_IDS.length; index++){
            ChangeVoiceEntity changeVoiceEntity = new ChangeVoiceEntity();
            changeVoiceEntity.logoResId = CHANGE_VOICE_LOGO_RES_IDS[index];
            changeVoiceEntity.titleResId = CHANGE_VOICE_TITLE_RES_IDS[index];
            changeVoiceEntity.selctedLogoResId = CHANGE_VOICE_SELECTED_LOGO_RES_IDS[index];
            listItems.add(changeVoiceEntity);
        }

        mChangeVoiceAdapter = new ChangeVoiceAdapter(mContext, listItems);
        mChangeVoiceGridView.setAdapter(mChangeVoiceAdapter);
        // Spacing is computed in a global-layout callback because the grid's width is 0 until it
        // has been laid out.
        mChangeVoiceGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Measures the first item with UNSPECIFIED specs to get its natural width; the
                    // calculation treats every cell as that wide.
                    View view = mChangeVoiceAdapter.getView(0, null, mChangeVoiceGridView);// 根据Adapter返回ItemView
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(w, h);
                    int itemViewWidth = view.getMeasuredWidth();// 获得ItemView宽度
                    AppLogs.PrintLog(TAG, "itemViewWidth:" + itemViewWidth);
                    // Leftover width is the grid's inner width minus all cells; for example, 1080
                    // px wide with no padding, 4 columns and 200 px items leaves 280.
                    int gridViewWidth = mChangeVoiceGridView.getWidth() - mChangeVoiceGridView.getPaddingLeft()
                            - mChangeVoiceGridView.getPaddingRight()
                            - mChangeVoiceGridView.getNumColumns() * itemViewWidth;// 获得GridView剩余宽度
                    // Splits the leftover among the gaps between columns and rounds to nearest:
                    // 280 / 3 = 93.33, plus 0.5 gives 93 px. The float divisor means a single
                    // column does not throw ArithmeticException.
                    int horizontalSpacing = (int) (gridViewWidth / ((mChangeVoiceGridView.getNumColumns() - 1) * 1f) + 0.5);// 动态计算HorizontalSpacing
                    AppLogs.PrintLog(TAG, "HorizontalSpacing:" + horizontalSpacing);
                    mChangeVoiceGridView.setHorizontalSpacing(horizontalSpacing);
                } catch (Exception e) {
                }
                // The listener is removed whether or not the calculation succeeded, so it runs
                // only once. The deprecated remove method is used below Jelly Bean, where
                // removeOnGlobalLayoutListener does not exist.
                if (SystemVersionUtil.hasJellyBean()) {
                    mChangeVoiceGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mChangeVoiceGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Full width, content height, and focusable, so the popup takes key input such as Back
        // while it is open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.BigExpressPopupWindow);
        // A non-null background lets touches outside the popup dismiss it on older Android
        // versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

    }

    public void show(View view) {
        // Anchors the popup to the bottom of the window that contains view; the offsets are zero.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public boolean isShow(){
        if(mPopupWindow != null){
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        mChangeVoiceGridView.setOnItemClickListener(onItemClickListener);
    }
    @Override
    public void onClick(View view) {
        // Registered only on the close button, so any click here dismisses the popup.
        dismiss();
    }

    public ChangeVoiceAdapter getAdapter(){
        return mChangeVoiceAdapter;
    }

    public GridView getGridView(){
        return mChangeVoiceGridView;
    }

}
