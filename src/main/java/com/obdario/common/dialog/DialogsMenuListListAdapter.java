/*
 * Backs a dialog menu ListView in which each DialogsMenuItemInfo becomes a row with a main text,
 * an optional second text, an icon, a new-tip badge, a separator and, when a choice mode is set, a
 * tick image. Checked state lives in SelectList as menu ids rather than positions, and every
 * toggle path ends in notifyDataSetChanged so getView redraws the ticks. Row clicks reach
 * ItemViewOnClick only after setChoiceMode is given a ListView; they go through SelectItemXorCheck
 * and then OnClickItemCheckChange. Items with a positive countDownTimer are drawn disabled and
 * start one shared AdapterTimer, whose ticks and finish rewrite the items and refresh the list.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class DialogsMenuListListAdapter extends BaseAdapter {

    private LayoutInflater     layoutInflater;
    private Context            context;
    /**
     * Backing list, replaced by SetItems and kept as given. When it is null, getCount is 0 and
     * getItem returns null.
     */
    private List<DialogsMenuItemInfo> adapterArrayList;
    private int                m_resource;
    /**
     * Single shared countdown. It is non-null while running, so startTimer ignores further
     * requests until onFinish clears it.
     */
    private AdapterTimer m_adaperTimer;

    /**已勾选的菜单项id*/
    private ArrayList<Integer> SelectList = null;
    /**勾选模式
     * 0 不能勾选
     * 1 单选
     * 2 多选
     * */
    private int ChoiceMode = 0;

    /**
     * Called after a row click toggles a check, with the row position and whether that item is now
     * checked.
     */
    public FastCallBack OnClickItemCheckChange;

    /**
     * 设置勾选模式
     * @param CHOICE_MODE
     *        0 不要勾选状态
     *        1单选 2多选
     * */
    public void setChoiceMode(int CHOICE_MODE)
    {
        setChoiceMode(CHOICE_MODE, null);
    }

    /**
     * Changing the mode always discards the previous selection. With mode 0, SelectList stays null
     * and getView draws no ticks. With a non-zero mode, a fresh empty list is made and, if
     * binListView is given, its item clicks are wired to toggling.
     */
    public void setChoiceMode(int CHOICE_MODE, ListView binListView)
    {
        ChoiceMode = CHOICE_MODE;
        if(SelectList != null)
        {
            /** 注意，如果为了重置选定的选项,清空以前设置的数据 */
            SelectList.clear();
            SelectList = null;
        }

        if(ChoiceMode != 0)
        {
            SelectList = new ArrayList<Integer>();
            /**绑定勾选控件 */
            BindCheckBoxOnListView(binListView);
        }
    }

    /**
     * @param listview
     * 绑定列表点击以切换勾选状态
     * **/
    void BindCheckBoxOnListView(ListView listview)
    {
        if(listview == null || ChoiceMode == 0)
        {
            return;
        }
        /** 如果勾选可以使用 */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row view passed here carries the ViewHolder that getView stored as its tag,
                // which ItemViewOnClick relies on.
                ItemViewOnClick.onClick(view);
            }
        });

    }

    /**
     * Item 的点击事件
     * **/
    View.OnClickListener ItemViewOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Expects a row built by getView: its tag is the ViewHolder, and OneText's tag holds
            // the position, which is refreshed on every bind so recycled rows report their current
            // item.
            ViewHolder viewHolder = (ViewHolder) v.getTag();

            int postion = (Integer)viewHolder.OneText.getTag();
            boolean isOK = SelectItemXorCheck(postion);
            if(OnClickItemCheckChange != null)
            {
                OnClickItemCheckChange.callback(postion, isOK);
            }
        }
    };

    public DialogsMenuListListAdapter(Context context, List<DialogsMenuItemInfo> arrayList) {
        this.context = context;
        adapterArrayList = arrayList;
        // Rows always inflate control_dialogmenu_item.
        m_resource = R.layout.control_dialogmenu_item;
    }

    /**
     * 选择一个item,反选
     * 返回当前选项勾选状态
     * */
    public boolean SelectItemXorCheck(int position)
    {
        DialogsMenuItemInfo item = getItemMyOldCall(position);
        return SelectItemXorCheck(item);
    }

    /**
     * Toggles the item's menuId in SelectList and returns true only when it became checked. In
     * single mode (1), checking first clears the others, so checking id 7 while [3] is selected
     * leaves [7]; unchecking just removes the id. A null item returns false with no change.
     */
    public boolean SelectItemXorCheck(DialogsMenuItemInfo item)
    {
        if(item == null)
            return false;

        boolean isSing = false;
        if(SelectList == null)
        {
            SelectList = new ArrayList<Integer>();
        }

        if(SelectList.contains(item.menuId)) {
            // Integer.valueOf makes remove match by value. With list [5, 3] and menuId 3, calling
            // remove(3) with an int would target index 3 instead of the element 3.
            SelectList.remove(Integer.valueOf(item.menuId));
        } else {
            if(ChoiceMode == 1)
            {
                SelectList.clear();
            }
            SelectList.add(item.menuId);
            isSing = true;
        }

        notifyDataSetChanged();
        return isSing;
    }

    /**设置一个selectId的勾选状态 **/
    public void SelectItem(int menuId, boolean isCheck)
    {
        // Sets a check state directly by menu id. Mode 1 leaves only this id selected. Mode 2
        // returns early without a refresh when the id is already present, so it is not added
        // twice.
        if(SelectList == null)
        {
            SelectList = new ArrayList<Integer>();
        }

        if(isCheck) {
            if(ChoiceMode == 1)
            {
                SelectList.clear();
            } else if(ChoiceMode == 2)
            {
                if(SelectList.contains(menuId)) {
                    return;
                }
            }

            SelectList.add(menuId);
        } else {
            // Unchecking an absent id changes nothing but still refreshes the list.
            SelectList.remove(Integer.valueOf(menuId));
        }

        notifyDataSetChanged();
    }

    /**设置一个item的勾选状态 **/
    public void SelectItemPostion(int position, boolean isCheck)
    {
        // Out-of-range positions give null and are ignored.
        DialogsMenuItemInfo item = getItemMyOldCall(position);
        if(item == null)
            return;

        SelectItem(item.menuId, isCheck);
    }

    public void SetItems(List<DialogsMenuItemInfo> group)
    {
        adapterArrayList = group;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (adapterArrayList == null) {
            return 0;
        } else {
            return adapterArrayList.size();
        }
    }

    @Override
    public Object getItem(int location) {
        Object item = null;
        // Returns null for a null list or for a position outside 0..size-1, instead of throwing.
        if (adapterArrayList == null || location < 0
                || location >= adapterArrayList.size()) {
            return null;
        }
        item = adapterArrayList.get(location);
        return item;
    }

    /****
     * 获取指定位置的菜单项
     *
     * @param location
     * @return
     */
    public DialogsMenuItemInfo getItemMyOldCall(int location) {
        Object object = getItem(location);
        if (object != null) {
            return (DialogsMenuItemInfo) object;
        }
        return null;
    }

    /**
     * 启动倒计时，每秒刷新一次
     */
    private void startTimer(long TotalTime) {
        // Only the first caller's TotalTime is used. Later items with their own countdown join the
        // running timer, which ticks every 1000 ms.
        if (m_adaperTimer == null) {
            m_adaperTimer = new AdapterTimer(TotalTime, 1000);
            m_adaperTimer.start();
        }
    }

    public void UpdateShowTwoTextStatus(boolean ShowStatus) {
        if (adapterArrayList != null && adapterArrayList.size() > 0) {
            for (DialogsMenuItemInfo info : adapterArrayList) {
                // Applies the flag to every item; getView shows the second text only when
                // menuTwoText is also non-null.
                info.showTwoText = ShowStatus;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        DialogsMenuItemInfo m_CallItemInfo = getItemMyOldCall(position);
        // With no item at this position, the recycled view is returned as is.
        if (null == m_CallItemInfo) {
            return convertView;
        }

        if (null == convertView) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(m_resource, null, false);

            // New rows cache their child views in a ViewHolder stored as the row tag; recycled
            // rows reuse it instead of looking the views up again.
            viewholder = new ViewHolder();

            viewholder.OneText = (TextView) convertView
                    .findViewById(R.id.dialogmenu_item_one_text);
            viewholder.TwoText= (TextView) convertView
                    .findViewById(R.id.dialogmenu_item_two_text);
            viewholder.Ico = (ImageView) convertView
                    .findViewById(R.id.dialogmenu_item_ico);
            viewholder.NewTipIco =(ImageView) convertView
                    .findViewById(R.id.dialogmenu_item_newtip);
            viewholder.dialog_menu_item_layout = (LinearLayout) convertView.findViewById(R.id.dialog_menu_item_layout);
            viewholder.dialogmenu_item_line = (TextView) convertView.findViewById(R.id.dialogmenu_item_line);
            ColorDrawable drawableUn = new ColorDrawable(Color.TRANSPARENT);// 默认
            ColorDrawable drawableDn = new ColorDrawable(Color.parseColor(Function.GetResourcesString(R.color.item_selector_color)));// 按下
            // OneText gets a background that is transparent normally and tinted with
            // item_selector_color while pressed or focused.
            viewholder.OneText.setBackgroundDrawable(createImageSelectorExt(drawableUn, drawableDn));

            // The tick image is made visible only for rows created while a choice mode is active.
            if(ChoiceMode != 0)
            {
                /**添加选择框界面 */
                viewholder.m_checkbox = (ImageView) convertView
                        .findViewById(R.id.dialogmenu_item_select);
                viewholder.m_checkbox.setVisibility(View.VISIBLE);
            }

            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.OneText.setTag(position);
        if(SelectList != null  && ChoiceMode != 0)
        {
            // A row inflated before the mode was enabled has no tick view yet, so it is looked up
            // here when first needed.
            if(viewholder.m_checkbox == null)
            {
                viewholder.m_checkbox = (ImageView) convertView
                        .findViewById(R.id.dialogmenu_item_select);
                viewholder.m_checkbox.setVisibility(View.VISIBLE);
            }
            // Resource 0 clears the image for unchecked items.
            viewholder.m_checkbox.setImageResource(SelectList.contains(m_CallItemInfo.menuId)
                    ?R.drawable.tick:0);
        }

        if (m_CallItemInfo.menuTwoText != null && m_CallItemInfo.showTwoText) {
            viewholder.TwoText.setText(m_CallItemInfo.menuTwoText);
            viewholder.TwoText.setVisibility(View.VISIBLE);
            if (m_CallItemInfo.twoTextColorResId > 0) {
                 // A positive twoTextColorResId is read as a color state list XML. Parse and IO
                 // errors are swallowed, and the parser is closed in finally either way.
                 XmlResourceParser xpp = context.getResources().getXml(
                        m_CallItemInfo.twoTextColorResId);
                 ColorStateList cl = null;
                try {
                    cl = ColorStateList.createFromXml(
                             context.getResources(), xpp);
                     viewholder.TwoText.setTextColor(cl);
                 } catch (XmlPullParserException e) {
                    } catch (IOException e) {
                    } finally {
                        xpp.close();
                    }
            } else {
                // Without a custom resource, the second text uses R.color.gray.
                viewholder.TwoText.setTextColor(context.getResources().getColor(
                        R.color.gray));
            }
        } else {
            viewholder.TwoText.setVisibility(View.GONE);
        }


        if (m_CallItemInfo.iconDrawable != null) {
            viewholder.Ico.setImageDrawable(m_CallItemInfo.iconDrawable);
            viewholder.Ico.setVisibility(View.VISIBLE);
        } else {
            viewholder.Ico.setVisibility(View.GONE);
        }
        // The badge shows only when the item has a tip type and CustomzieHelp reports true for
        // that type.
        if (m_CallItemInfo.m_netTipType != CustomzieHelp.AppNewTipType.NONE) {
            if (CustomzieHelp.getState(m_CallItemInfo.m_netTipType)) {
                viewholder.NewTipIco.setVisibility(View.VISIBLE);
            } else {
                viewholder.NewTipIco.setVisibility(View.GONE);
            }
        } else {
            viewholder.NewTipIco.setVisibility(View.GONE);
        }

        // Hook called after the standard binding and before the main text and the enabled state
        // are set; subclasses can override it.
        initAdapterConfigViewSilll(viewholder,m_CallItemInfo);

        // A pending countdown marks the item disabled, starts the shared timer and draws the text
        // in one fixed color. Otherwise the item is re-enabled on every bind and drawn in another
        // fixed color.
        if (m_CallItemInfo.countDownTimer > 0) {
            startTimer(m_CallItemInfo.countDownTimer);
            m_CallItemInfo.enabled = false;
            viewholder.OneText.setText(m_CallItemInfo.menuOneText);
            viewholder.OneText.setTextColor(Color.parseColor("#c7c7c7"));
        } else {
            m_CallItemInfo.enabled = true;
            viewholder.OneText.setText(m_CallItemInfo.menuOneText);
            viewholder.OneText.setTextColor(Color.parseColor("#151515"));
        }
        // The separator is hidden on the first row only.
        if (position == 0) {
            viewholder.dialogmenu_item_line.setVisibility(View.GONE);
        } else {
            viewholder.dialogmenu_item_line.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Rewrites item state on each tick and on expiry, and every change triggers a full redraw.
     */
    class AdapterTimer extends CountDownTimer {
        public AdapterTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears every countdown and re-enables all items. It then drops the timer reference
            // so a later getView can start a new timer.
            if (adapterArrayList != null && adapterArrayList.size() > 0) {
                for (DialogsMenuItemInfo info : adapterArrayList) {
                    info.countDownTimer = 0;
                    info.enabled = true;
                }
                notifyDataSetChanged();
                m_adaperTimer.cancel();
                m_adaperTimer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (adapterArrayList != null && adapterArrayList.size() > 0) {
                for (DialogsMenuItemInfo info : adapterArrayList) {
                    // Only disabled items, those bound with a countdown, receive the remaining
                    // time. For example, 4000 ms left sets countDownTimer to 4000 on each of them.
                    if (!info.enabled) {
                        info.countDownTimer = millisUntilFinished;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 扩展列表条目初始化
     *
     * @param viewholder
     * @param item
     */

    public  void initAdapterConfigViewSilll(ViewHolder viewholder, DialogsMenuItemInfo item){}


    /**
     * Child views of one row; m_checkbox may be null until a choice mode needs it.
     */
    private class ViewHolder {
        /**第一行文字*/
        public TextView OneText;
        public ImageView Ico;
        public LinearLayout dialog_menu_item_layout;
        /**第二行文字*/
        public TextView TwoText;
        /**选择条目*/
        public ImageView m_checkbox;

        public ImageView NewTipIco;
        public TextView dialogmenu_item_line;
    }


    /**图片选择器** */
    public static StateListDrawable createImageSelectorExt(Drawable defaultImage, Drawable SelectDrawer) {
        // StateListDrawable picks the first entry whose states all match, so the empty default
        // entry must come last. Pressed or focused states yield SelectDrawer.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed}, SelectDrawer);// 按下
        sd.addState(new int[]{android.R.attr.state_focused}, SelectDrawer);// 获得焦点
        sd.addState(new int[]{android.R.attr.state_pressed , android.R.attr.state_window_focused}, SelectDrawer);// 获得焦点且按下
        sd.addState(new int[]{}, defaultImage);// 默认
        return sd;
    }
}
