/*
 * Shows a settings list as a table with one Setting_ItemList_Child row per entry. FullSettingList
 * rebuilds all rows from the given entries. It copies ViewCallBack into each child, so the
 * callback must be set before that call; a later change does not reach existing rows. NotifIconAll
 * reloads the icon of a single row, picked by its index in m_childList.
 */
package com.obdario.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.obdario.control.CallBack.FastCallBack;
import com.obdario.model.entity.SettingListItemInfo;

import java.util.ArrayList;

/**
 * 内容显示管理
 * ClassName: Setting_ItemList <br/>
 */
public class Setting_ItemList extends TableLayout {
	/**
	 * 上层结点传递过来的回调函数
	 */
	public FastCallBack ViewCallBack = null;
	// 上线传递过来的列表数据信息
	ArrayList<SettingListItemInfo> m_array_rensavioList = null;
	// 需要填满的内容Item List
	public ArrayList<Setting_ItemList_Child> m_childList;
	public Setting_ItemList(Context context) {
		super(context);
		// 获取上下文对象
		this.context = context;
	}

	public Setting_ItemList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取上下文对象
		this.context = context;
	}

	/**
	 * 功能:配置item列表
	 * 
	 * @param SettingItemList
	 * @param IconType
	 *            : 0 自定义内容 1 内部预设置Logo 2 可刷新的Logo
	 */
	public void FullSettingList(ArrayList<SettingListItemInfo> SettingItemList, int IconType) {
		// 先清理所有的View
		this.removeAllViews();
		// A null list leaves the table empty after removeAllViews, while m_childList and
		// m_array_rensavioList keep their previous values.
		if (SettingItemList != null) {
			m_array_rensavioList = SettingItemList;
			m_childList = new ArrayList<Setting_ItemList_Child>();
			for (int i = 0; i < SettingItemList.size(); ++i) {
				SettingListItemInfo ItemInfo = SettingItemList.get(i);
				Setting_ItemList_Child item = new Setting_ItemList_Child(context);
				m_childList.add(item);
				item.ViewCallBack = ViewCallBack;
				// The first and last flags decide each row's background; a one-entry list marks
				// its row as both.
				item.IsTopChild = (i == 0) ? true : false;
				item.IsButtomChild = (i == (SettingItemList.size() - 1)) ? true : false;
				switch (IconType) {
					// For type 0 the child is added without a fill call, so it inflates no layout
					// of its own.
					case 0:
						break;
					case 1:
						// m_IconNew must be non-null, because unboxing a null Boolean throws
						// NullPointerException.
						item.FullSettingList(ItemInfo.m_ItemText, ItemInfo.m_IconSource, ItemInfo.m_ItemType, ItemInfo.m_IconNew.booleanValue());
						break;
					case 2:
						// Here the row index i is passed as the item type, so a tap on this row
						// reports its position instead of m_ItemType.
						item.FullSettingList(ItemInfo.m_ItemText, ItemInfo.m_IconurlPath, i, ItemInfo.m_IconNew.booleanValue());
						break;
				}
				LinearLayout.LayoutParams Rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				// 动态添加Item
				this.addView(item, Rp);
			}
		}
	}
	/**
	 * 功能:刷新指定位置的Icon信息
	 * 
	 */
	public void NotifIconAll(int itemID) {
		if (m_childList != null) {
			// Only the upper bound is checked, so itemID must also be non-negative, or
			// ArrayList.get throws.
			if (m_childList.size() > itemID) {
				// The reload has an effect only for rows filled with an icon path, as IconType 2
				// does.
				m_childList.get(itemID).NotifIcon();
			}
		}
	}
	public Context context;

}
