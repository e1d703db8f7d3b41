/*
 * Builds ready-made DialogMenu dialogs for choosing how to place a call or send a message. Each
 * factory fills an item list, attaches the caller's callback, sets the footer buttons and makes
 * the help row visible, then returns the dialog without showing it. The caller must call show(),
 * which is when the items and buttons are bound to the views. The MenuId of each item is the
 * CallBackId the callback receives when that row is tapped.
 */
package com.obdario.control.dialogs;

import android.content.Context;

import com.obdario.R;
import com.obdario.control.util.Function;

import java.util.ArrayList;

public class DialSwitchDialogs extends DialogMenu
{

	public DialSwitchDialogs(Context context)
	{
		super(context);
	}

	/**
	 * 创建选择拨打电话方式（创建Dialogs）
	 * @param context	 上下文标识
	 * @param DialogType	 只接受 1、2、3：1 额外显示好友项，3 额外显示自动选择项
	 * @param ViewCallBack	 回调
	 * @param IsMobile	 对方是否手机号
	 * @param canPhoneCall 是否可以系统电话
	 * @return 不支持的 DialogType 时返回 null
	 */
	public static DialSwitchDialogs CreateDialSwitchDialogs(Context context, int DialogType, IDialogsMenuCallBack ViewCallBack, boolean IsMobile, boolean canPhoneCall)
	{
		// Capacity 4 is the most any accepted type can produce, since types 1 and 3 are exclusive:
		// type 1 with canPhoneCall gives ids 1, 3, 4, 6 and type 3 with canPhoneCall gives 3, 4,
		// 6, 5.
		ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(4);
		// Unsupported types are rejected before any dialog is built, so for example DialogType 0
		// returns null and callers must check for it.
		if(DialogType != 1
				&& DialogType != 2
			&& DialogType != 3)
			return null;
		if(DialogType == 1)
			items.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.call_model_friend)).SetOneTextColor(R.color.text_dialoglist_green_while));
		items.add(new DialogsMenuItemInfo(3, Function.GetResourcesString(R.string.call_model_friend_phone), Function.GetResourcesString(R.string.dial_switch_call_zb)));
		items.add(new DialogsMenuItemInfo(4, Function.GetResourcesString(R.string.call_model_callback_phone), Function.GetResourcesString(R.string.dial_switch_call_hb)));
		// The system phone row (id 6) appears only when canPhoneCall is true.
		if(canPhoneCall){
			items.add(new DialogsMenuItemInfo(6, Function.GetResourcesString(R.string.call_model_system_phone), Function.GetResourcesString(R.string.dial_switch_call_sj)));
		}

		if(DialogType == 3)
			items.add(new DialogsMenuItemInfo(5, "自动选择"));

		DialSwitchDialogs dial = new DialSwitchDialogs(context);
		dial.SetListener(ViewCallBack);
		dial.SetItems(items);
		// The settings button (id 10) has CanOnClickCancel false, so tapping it runs the callback
		// but leaves the dialog open. The close button (id 11) keeps the default and cancels the
		// dialog after its callback.
		DialogsMenuItemInfo leftItem = new DialogsMenuItemInfo(10, "设置");
		leftItem.DialIcoResId = R.drawable.control_customize_dialog_view_setting;
		leftItem.CanOnClickCancel = false;
		DialogsMenuItemInfo closeItemInfo = new DialogsMenuItemInfo(11, "关闭");
		closeItemInfo.DialIcoResId = R.drawable.control_customize_dialog_view_close;
		dial.SetDialogButtons(leftItem, closeItemInfo);
		// The help row is visible here, and SetListener has already attached its click handler, so
		// tapping it toggles the two-line text of the rows.
		dial.SetHelp(true);
		return dial;
	}

	/*
	 * 创建发送短信拨打电话方式（创建Dialogs）
	 * @param context	 上下文标识
	 * @param ViewCallBack	 回调
	 * @return
	 */
	public static DialSwitchDialogs CreateSendMessageSwitchDialogs(Context context, IDialogsMenuCallBack ViewCallBack)
	{
		// Two rows, ids 1 and 2, each with a secondary line of text.
		ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(2);

		items.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.new_chat_rensavio_sms), Function.GetResourcesString(R.string.message_model_sms_tip)));
		items.add(new DialogsMenuItemInfo(2, Function.GetResourcesString(R.string.message_model_phone_sms), Function.GetResourcesString(R.string.message_model_phone_sms_tip)));

		DialSwitchDialogs dial = new DialSwitchDialogs(context);
		dial.SetListener(ViewCallBack);
		dial.SetItems(items);
		DialogsMenuItemInfo closeItemInfo = new DialogsMenuItemInfo(11, "关闭");
		closeItemInfo.DialIcoResId = R.drawable.control_customize_dialog_view_close;
		// With a single button, DialogMenu shows it on the left with the full-width background and
		// hides the right slot.
		dial.SetDialogButtons(closeItemInfo);
		dial.SetHelp(true);
		return dial;
	}

}
