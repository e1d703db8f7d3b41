/*
 * A themed dialog that shows a list of DialogsMenuItemInfo rows, a title, an optional help row, an
 * info line and up to two footer buttons, and reports every tap through one IDialogsMenuCallBack.
 * The content view is inflated in the constructor. Items and buttons are only stored by their
 * setters and are bound to the views in show(), or straight away for buttons when the dialog is
 * already showing. A tap on a row or button passes that item's MenuId to the callback. The dialog
 * then cancels unless the item's CanOnClickCancel is false or AutoListListenerToCloseDial is off.
 */
package com.obdario.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.init.AppData;
import com.obdario.control.util.Function;
import com.obdario.view.ViewConfig;
import com.obdario.view.adapter.DialogsMenuListListAdapter;

import java.util.ArrayList;

public class DialogMenu extends DialogBase
{
    private LinearLayout m_lly_mainPanel;
    private ListView m_lv_listcheck;
    private TextView m_tv_titleView;
    private LinearLayout m_lly_helpView;
    private TextView m_tv_dialogInfo;
    /**
     * Footer views stay null until setListButtonView looks them up on first use.
     */
    LinearLayout m_lly_button, m_lly_button_left, m_lly_button_right;   // 按钮
    ImageView m_iv_button_ico_left, m_iv_button_ico_right;// 按钮图标
    TextView m_tv_button_text_left, m_tv_button_text_right; // 按钮文字

    static public interface IDialogsMenuCallBack
    {
        /**
         * 回调函数
         * @param CallBackId 回调标识
         * @param dialogMenu dialogMenu 标识
         * @param obj1 附加对象1
         * @param obj2 附加对象2
         */
        public void CallBack(int CallBackId, DialogMenu dialogMenu, Object obj1, Object obj2);
    }

    /**
     * Static, so it is read from AppData once when the class loads (default 0) and shared by every
     * instance.
     */
    public static int m_ShowTwoNum = AppData.getIntegerData("ShowTwoNum", 0);
    /**
     * Flipped by each tap on the help row and pushed to the adapter.
     */
    public boolean m_isShowTwoText = false;
    /**
     * Created on the first show() and reused by later shows.
     */
    DialogsMenuListListAdapter m_dataListAdapter = null;
    /**
     * Holds the very list passed to SetItems, not a copy, so changes the caller makes to that list
     * show up here.
     */
    ArrayList<DialogsMenuItemInfo> m_adapterArrayList = null;
    ArrayList<DialogsMenuItemInfo> m_dialog_buttonList = null;

    /**
     * When true, a tap on a row or button whose CanOnClickCancel is true cancels the dialog after
     * the callback.
     */
    public boolean AutoListListenerToCloseDial = true;
    /**
     * True only when SetDialogButtons last received at least one non-null button.
     */
    boolean m_showDialogButton = false;
    private IDialogsMenuCallBack m_iViewCallBack = null;


    public DialogMenu(Context context) {
        super(context, R.style.mydialog);
        m_context_s = context;
        // With a null context nothing is inflated and every view field stays null, so only methods
        // that check m_lly_mainPanel or m_context_s can be used.
        if (m_context_s != null) {
            m_lly_mainPanel = (LinearLayout) LayoutInflater.from(m_context_s)
                    .inflate(R.layout.cust_dialogmenu, null);

            m_lv_listcheck = (ListView) m_lly_mainPanel
                    .findViewById(R.id.dialogmenu_list);
            // A zero (transparent) cache colour hint stops the list's scrolling cache from
            // painting a solid background behind the rows.
            m_lv_listcheck.setCacheColorHint(0);
            m_tv_titleView = (TextView) m_lly_mainPanel
                    .findViewById(R.id.dialogmenu_title);
            m_lly_helpView = (LinearLayout) m_lly_mainPanel.findViewById(R.id.dialogmenu_help);
            // The help row is hidden until SetHelp(true) is called.
            m_lly_helpView.setVisibility(View.GONE);
            m_tv_titleView.setText(R.string.dial_menu_list_title);
            m_tv_dialogInfo = (TextView) m_lly_mainPanel
                    .findViewById(R.id.dialogmenu_showinfo);
        }
        m_window = getWindow();
        // Sizes and centres the window at construction, before any show.
        setProperty();
    }

    /**
     * Returns true only when buttons should be shown and the panel exists. The footer views are
     * looked up once and cached, so later calls skip the lookups.
     */
    private boolean setListButtonView() {
        if (m_showDialogButton && m_lly_mainPanel != null) {
            if (m_lly_button == null) {
                m_lly_button = (LinearLayout) m_lly_mainPanel.findViewById(R.id.control_dialogsList_button);
                m_lly_button_left = (LinearLayout) m_lly_button.findViewById(R.id.control_dialogsList_button_left);
                m_lly_button_right = (LinearLayout) m_lly_button.findViewById(R.id.control_dialogsList_button_right);
                m_iv_button_ico_left = (ImageView) m_lly_button.findViewById(R.id.control_dialogsList_button_left_ico);
                m_iv_button_ico_right = (ImageView) m_lly_button.findViewById(R.id.control_dialogsList_button_right_ico);
                m_tv_button_text_left = (TextView) m_lly_button.findViewById(R.id.control_dialogsList_button_left_text);
                m_tv_button_text_right = (TextView) m_lly_button.findViewById(R.id.control_dialogsList_button_right_text);
            }
            return true;
        }
        return false;
    }

    public void SetListener(IDialogsMenuCallBack ViewCallBackListener) {
        m_iViewCallBack = ViewCallBackListener;
        // The listeners are attached now, so the callback must be non-null at this point. Passing
        // null stores null but leaves any listeners attached earlier; those then skip the callback
        // because it is null.
        if (m_context_s != null)
            SetListener();
    }

    public void SetHelp(boolean visibility) {
        m_lly_helpView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void SetDialInfoText(String text) {
        m_tv_dialogInfo.setText(text);
    }

    public void SetDialInfoVisiblity(boolean visibility) {
        m_tv_dialogInfo.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(m_lly_mainPanel);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (m_lly_mainPanel != null)
        {
            // A null title clears the text instead of being ignored.
            if (title != null)
            {
                m_tv_titleView.setText(title.toString());
            } else
                m_tv_titleView.setText("");
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (m_lly_mainPanel != null) {
            m_tv_titleView.setText(Function.GetResourcesString(titleId));
        }
    }

    public String getTitle() {
        return m_tv_titleView.getText().toString();
    }

    /**
     * 设置数据源（默认在传入list中不手动添加取消项）
     * @param group
     */
    public void SetItems(ArrayList<DialogsMenuItemInfo> group) {
        SetItems(group, false);
    }

    /**
     * 设置数据源
     * @param group				数据源列表
     * @param isAddCancelItem		是否需要添加日常规的取消功能的项
     */
    public void SetItems(ArrayList<DialogsMenuItemInfo> group, boolean isAddCancelItem) {
        // Replacing the items with a different list empties the old list, which is the caller's
        // own object. Passing the same list again keeps its contents.
        if (m_adapterArrayList != null && m_adapterArrayList != group) {
            m_adapterArrayList.clear();
        }
        m_adapterArrayList = null;
        m_adapterArrayList = group;
        // The cancel row (id -1000) is appended to the caller's list itself, so calling this twice
        // with the same list adds two cancel rows. Touching outside the dialog also starts
        // cancelling it.
        if (isAddCancelItem) {
            m_adapterArrayList.add(DialogsMenuItemInfo.getCancelMenuListItem());
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 默认设置关闭按钮
     * @param menuId 关闭的menuId
     */
    public void SetDefaultCloseButton(int menuId) {
        // This button has no icon, because DialIcoResId stays 0.
        DialogsMenuItemInfo Button1 = new DialogsMenuItemInfo(menuId, "关闭");
        SetDialogButtons(Button1, null);
    }

    public void SetDialogButtons(DialogsMenuItemInfo Button1) {
        SetDialogButtons(Button1, null);
    }

    public void SetDialogButtons(DialogsMenuItemInfo Button1, DialogsMenuItemInfo Button2) {
        // Earlier buttons are always dropped first. Passing two nulls leaves the flag false, so
        // the footer is hidden the next time it is bound.
        m_showDialogButton = false;
        if (m_dialog_buttonList != null) {
            m_dialog_buttonList.clear();
        }
        if (Button1 == null && Button2 == null)
            return;
        if (m_dialog_buttonList == null)
            m_dialog_buttonList = new ArrayList<DialogsMenuItemInfo>(2);
        if (Button1 != null) {
            m_dialog_buttonList.add(Button1);
            m_showDialogButton = true;
        }
        if (Button2 != null) {
            m_dialog_buttonList.add(Button2);
            m_showDialogButton = true;
        }
        // When the dialog is not showing, show() binds the footer instead.
        if (isShowing())
            setDialogButtonView();
    }

    private void setDialogButtonView() {
        if (setListButtonView()) {
            if (m_dialog_buttonList == null || m_dialog_buttonList.size() <= 0) {
                m_lly_button.setVisibility(View.GONE);
                return;
            }
            m_lly_button.setVisibility(View.VISIBLE);
            // One button takes the left slot with the single-button background and hides the right
            // slot. Two buttons use the left and right backgrounds. Any other count leaves the
            // views unchanged.
            if (m_dialog_buttonList.size() == 1) {
                m_tv_button_text_left.setText(m_dialog_buttonList.get(0).MenuOneText);
                m_iv_button_ico_left.setImageResource(m_dialog_buttonList.get(0).DialIcoResId);
                m_lly_button_left.setBackgroundResource(R.drawable.control_dialog_list_button_bg);
                m_lly_button_left.setOnClickListener(dilaogClickListener);
                m_lly_button_right.setVisibility(View.GONE);
            } else if (m_dialog_buttonList.size() == 2) {
                m_tv_button_text_left.setText(m_dialog_buttonList.get(0).MenuOneText);
                m_tv_button_text_right.setText(m_dialog_buttonList.get(1).MenuOneText);
                m_iv_button_ico_left.setImageResource(m_dialog_buttonList.get(0).DialIcoResId);
                m_iv_button_ico_right.setImageResource(m_dialog_buttonList.get(1).DialIcoResId);
                m_lly_button_left.setBackgroundResource(R.drawable.control_dialog_list_button_left_bg);
                m_lly_button_right.setBackgroundResource(R.drawable.control_dialog_list_button_right_bg);
                m_lly_button_right.setVisibility(View.VISIBLE);
                m_lly_button_left.setOnClickListener(dilaogClickListener);
                m_lly_button_right.setOnClickListener(dilaogClickListener);
            }
        } else if (m_lly_button != null) {
            m_lly_button.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮事件
     */
    View.OnClickListener dilaogClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int iu = v.getId();
            if (iu == R.id.control_dialogsList_button_left
                    || iu == R.id.control_dialogsList_button_right)
            {
                try {
                    // The left view maps to index 0 and the right view to index 1. Any exception
                    // from this lookup or from the callback is printed, and the dialog still
                    // cancels if AutoListListenerToCloseDial is true.
                    DialogsMenuItemInfo menuItem = m_dialog_buttonList.get(v.getId() == R.id.control_dialogsList_button_left ? 0 : 1);
                    if (m_iViewCallBack != null)
                        m_iViewCallBack.CallBack(menuItem.MenuId, DialogMenu.this, menuItem, null);
                    // A button with CanOnClickCancel false returns here and keeps the dialog open,
                    // for example the settings button with id 10.
                    if (menuItem != null && !menuItem.CanOnClickCancel) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AutoListListenerToCloseDial)
                    cancel();
            }
            else if (iu == R.id.dialogmenu_help) {
                // The help row only gets this listener from SetListener(), so the toggle works
                // only after a non-null callback has been set.
                m_isShowTwoText = !m_isShowTwoText;
                if(m_dataListAdapter != null)
                    m_dataListAdapter.UpdateShowTwoTextStatus(m_isShowTwoText);
            }
        }
    };

    /**
     * Linear search that returns the first match. If ids are repeated, later items with the same
     * id are never found.
     */
    public DialogsMenuItemInfo GetMenuItem(int MenuId) {
        if (m_adapterArrayList != null) {
            for (DialogsMenuItemInfo m : m_adapterArrayList) {
                if (m.MenuId == MenuId)
                    return m;
            }
        }
        return null;
    }

    /**
     * Returns null for an out-of-range position, or when SetItems has not been called yet.
     */
    public DialogsMenuItemInfo GetMenuItemPostion(int position) {
        if (m_adapterArrayList != null) {
            if (position >= 0 && position < m_adapterArrayList.size())
                return m_adapterArrayList.get(position);
        }
        return null;
    }

    @Override
    public Context getSuperContext() {
        return m_context_s;
    }

    /**
     * Does nothing when no callback is set, so the list and help row stay unclickable.
     */
    void SetListener() {
        if (m_iViewCallBack == null)
            return;
        m_lly_helpView.setOnClickListener(dilaogClickListener);
        m_lv_listcheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                try {
                    // arg2 is the clicked row position, used as an index into the stored list, so
                    // the adapter's rows must match that list one to one.
                    DialogsMenuItemInfo menuItem = m_adapterArrayList.get(arg2);
                    // Disabled rows, such as those built with a countdown time, are ignored
                    // completely: no callback and no cancel.
                    if (!menuItem.Enabled) {
                        return;
                    }
                    if (m_iViewCallBack != null)
                        m_iViewCallBack.CallBack(menuItem.MenuId, DialogMenu.this, menuItem, null);
                    if (menuItem != null && !menuItem.CanOnClickCancel) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AutoListListenerToCloseDial)
                    cancel();
            }
        });
    }

    /**
     * The window is fully opaque and centred, and its width is 250 scaled by
     * ViewConfig.GetScreenScaleSize.
     */
    public void setProperty() {
        WindowManager.LayoutParams wl = m_window.getAttributes();
        wl.alpha = (float) 1.0;
        wl.gravity = Gravity.CENTER;
        wl.width = ViewConfig.GetScreenScaleSize(250);
        setProperty(wl);
    }

    @Override
    public void show() {
        // The first show builds the adapter over the current list. Later shows hand it the list
        // again, so a SetItems call between shows takes effect.
        if (m_dataListAdapter == null)
        {
            m_dataListAdapter = new DialogsMenuListListAdapter(m_context_s, m_adapterArrayList);
            m_lv_listcheck.setAdapter(m_dataListAdapter);
        } else
            m_dataListAdapter.SetItems(m_adapterArrayList);
        // The footer is bound before super.show(), so it is already correct when the dialog first
        // appears.
        setDialogButtonView();
        super.show();
    }

    /**
     * Leaves m_isShowTwoText unchanged, so the next tap on the help row toggles from the stored
     * flag rather than from this value.
     */
    public void showTwoText(Boolean isShow) {
        if(m_dataListAdapter != null)
            m_dataListAdapter.UpdateShowTwoTextStatus(isShow);
    }

    @Override
    public void cancel() {
        // The adapter's reSet runs before the dialog is dismissed.
        if (m_dataListAdapter != null)
            m_dataListAdapter.reSet();
        super.cancel();
    }
}
