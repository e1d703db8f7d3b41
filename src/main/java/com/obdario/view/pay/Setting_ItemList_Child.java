/*
 * Builds one row of a settings list. The row inflates its layout into itself on the first fill,
 * then shows text, an icon and an optional "new" marker. It picks a background from its place in
 * the list and reports taps through ViewCallBack. One fill takes an icon resource id; the other
 * loads the icon from a local image file named after a path. NotifIcon reloads that file later.
 * IsTopChild and IsButtomChild must be set before a fill, since the background is chosen during
 * the fill.
 */
package com.obdario.view.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;

/**
 * ClassName: Setting_ItemList_Child <br/>
 */
public class Setting_ItemList_Child extends LinearLayout {
  public Setting_ItemList_Child(Context context) {
	  super(context);
	  this.context = context;
  }

  public Setting_ItemList_Child(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  this.context = context;
  }

  /**
   * Kept so SetContentView can obtain the LayoutInflater system service.
   */
  private Context context;
  /**
   * 内容显示控件
   */
  private TextView itemText;
  /**
   * 分割线
   */
  private ImageView bottomLineImageView;
  /**
   * 条目图标
   */
  ImageView itemIcon;
  /**
   * 表示是否有最新信息
   */
  ImageView itemNewIcon;
  /**
   * 表示是否是列表的开头
   */
  public boolean IsTopChild = false;
  /**
   * 表示是否是列表的结尾
   */
  public boolean IsButtomChild = false;
  /**
   * 向上层的消息类型，主要用来标注单击按键所对应的内容
   */
  public int itemType = -1;
  /**
   * 是否显示每栏的new标志
   */
  public Boolean isShowNew = false;
  /**
   * 上层结点传递过来的回调函数
   */
  public FastCallBack ViewCallBack = null;
  /**
   * 一个 Item A List
   */
  View currentView = null;
  // Item 上使用的tableRow
  TableRow tableRow = null;

  /**
   * Stored only by the path-based fill so NotifIcon can repeat the lookup; it stays unset after
   * the resource-id fill.
   */
  private String ItemLogopath;
  /***
   * @param ItemText
   *            内容的文本
   * @param ItemLogoID
   *            图标ID
   * @param ItemType
   *            点击是传递给上层结点的类型
   * @param isShowNew
   *            表示是否有最新信息
   */
  public void FullSettingList(String ItemText, int ItemLogoID, int ItemType, boolean isShowNew) {
	  this.itemType = ItemType;
	  this.isShowNew = isShowNew;
	  // The view fields are null until this inflation runs, so it must come before any of them is
	  // used.
	  SetContentView();
	  itemText.setText(ItemText);
	  itemIcon.setImageResource(ItemLogoID);
	  if (isShowNew) {
		  itemNewIcon.setVisibility(View.VISIBLE);
	  } else {
		  itemNewIcon.setVisibility(View.GONE);
	  }
	  // Runs last and reads the position flags the parent list set before calling this fill.
	  SetItemLayoutBackGround();
  }
  /**
   * 
   * FullSettingList:列表内容配置 <br/>
   * @param ItemText 文本内容
   * @param ItemLogopath 图片内容
   * @param ItemType 点击时传递的类型信息
   * @param isShowNew 是否显示new标志
   */
  public void FullSettingList(String ItemText, String ItemLogopath, int ItemType, boolean isShowNew) {
	this.itemType = ItemType;
	this.isShowNew = isShowNew;
	this.ItemLogopath = ItemLogopath;
	SetContentView();
	itemText.setText(ItemText);
	// The path is reduced to a file name without extension, which is mapped to a full path in the
	// Customize image store and then decoded; if any step yields nothing, the icon keeps whatever
	// it showed before.
	if (!StringUtil.StringEmpty(ItemLogopath)) {
		String fileName = MediaManager.getFileNameNotExt(ItemLogopath);
		if (!fileName.equals("") && fileName != null) {
			String UserImagePath = MediaManager.
					GetFileFullPath(MediaManager.MediaModel.Customize,
						MediaManager.FileType.Image, fileName, true);
			Bitmap bit = BitmapOperate.GetBitmap(UserImagePath);
			// A null bitmap, such as from a missing or undecodable file, leaves the icon
			// unchanged.
			if (bit != null) {
				itemIcon.setImageBitmap(bit);
			}
		}
	}
	if (isShowNew) {
		itemNewIcon.setVisibility(View.VISIBLE);
	} else {
		itemNewIcon.setVisibility(View.GONE);
	}
	SetItemLayoutBackGround();
  }

  private void SetContentView() {
	  // The guard keeps inflation to one time, so refilling a row reuses its views instead of
	  // adding a second copy of the layout.
	  if (currentView != null) {
		  return;
	  }
	  LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  // With attachToRoot true the layout is added to this row and the root, this row, is
	  // returned, so the lookups below search inside it.
	  currentView = inflater.inflate(R.layout.control_setting_list_item, this, true);
	  tableRow = (TableRow) currentView.findViewById(R.id.setting_item_tablerow);
	  bottomLineImageView = (ImageView) currentView.findViewById(R.id.setting_item_bottom_line);
	  itemText = (TextView) currentView.findViewById(R.id.setting_item_des_text);
	  itemIcon = (ImageView) currentView.findViewById(R.id.setting_item_icon);
	  itemNewIcon = (ImageView) currentView.findViewById(R.id.setting_item_new_flag);
	  // Only the table row is clickable; taps on the rest of the layout reach no handler here.
	  tableRow.setOnClickListener(listener);
  }

  /**
   * 重新加载本地图标
   */
  public void NotifIcon() {
	  // Repeats the path fill's icon lookup, so a changed image file on disk shows up without
	  // refilling the text.
	  if (!StringUtil.StringEmpty(ItemLogopath)) {
			String fileName = MediaManager.getFileNameNotExt(ItemLogopath);
			if (!fileName.equals("") && fileName != null) {
				String UserImagePath = MediaManager.
						GetFileFullPath(MediaManager.MediaModel.Customize,
							MediaManager.FileType.Image, fileName, true);
				Bitmap bit = BitmapOperate.GetBitmap(UserImagePath);
				if (bit != null) {
					itemIcon.setImageBitmap(bit);
				}
			}
		}
  }

  View.OnClickListener listener = new View.OnClickListener() {
	  public void onClick(View v) {
		  if (ViewCallBack != null) {
			  // The first argument is always 1; the second is itemType, which becomes the row
			  // index when the parent fills with IconType 2.
			  ViewCallBack.callback(1, itemType);
		  }
	  }
  };

  /**
   * 描述: 设置 Item 背景
   */
  void SetItemLayoutBackGround() {
	  // Four cases: a lone row, a top row, a bottom row and a middle row. The lone and bottom rows
	  // hide the bottom divider, because no row follows them.
	  if (IsTopChild) {
		  if (IsButtomChild) {
			  tableRow.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
			  bottomLineImageView.setVisibility(View.GONE);
		  } else {
			  tableRow.setBackgroundResource(R.drawable.setting_bg_1up_selector);
		  }
	  } else {
		  if (IsButtomChild) {
			  tableRow.setBackgroundResource(R.drawable.setting_bg_3down_selector);
			  bottomLineImageView.setVisibility(View.GONE);
		  } else {
			  tableRow.setBackgroundResource(R.drawable.setting_bg_2center_selector);
		  }
	  }

  }

}
