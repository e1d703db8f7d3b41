/*
 * Shows server-described button prompts and acts on the button a user picks. operateDialogButton
 * accepts a DialogButton only when its status is non-empty and not "0", opens its tag through
 * ParseJsonData.parseWebViewTag, and on success hands its child buttons to showDialogForOperate.
 * That method shows a list menu through showDialogSelect for more than two buttons, and a one- or
 * two-button CustomObdarioDialogs otherwise. Each pick of a listed button goes through
 * getTagAndJumpActivity, which either shows the picked button's own child buttons as a new prompt
 * or opens its tag with the user id appended. After that jump, the optional FastCallBack set by
 * setCallBack is told of the pick.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.StringUtil;
import com.obdario.control.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按button数量弹出选择列表或提示框，点击后按button的tag跳转
 */
public class TagDialogButton {
    /**
     * Optional listener told after each button jump. Its second argument is the menu id (an int)
     * from a list menu, or the current customizeDialogs from a dialog button. It stays null until
     * setCallBack is called, and until then picks only jump.
     */
    private FastCallBack m_CallBack = null;
    /**
     * Most recent dialog built by showDialogForOperate. Each call replaces it, and the dialog
     * handlers read it as their last fallback for the picked button and pass it on to the jump and
     * the callback.
     */
    public CustomObdarioDialogs customizeDialogs;

    public boolean operateDialogButton(final Context ct, final int callIndex, final String userid,
                                       DialogButton dialog) {
        final ArrayList<DialogButton> list;
        // Only a non-empty status other than "0" marks the object as a prompt. A null dialog, an
        // empty status or "0" falls through to return false, so the caller can handle it another
        // way.
        if (dialog != null && StringUtil.stringNotEmpty(dialog.getStatus()) && !"0".equals(dialog.getStatus())) {
            //dialog结构
            boolean reulst = ParseJsonData.parseWebViewTag(dialog.getTag(), ct);
            if (reulst) {
                list = dialog.getButton();
                showDialogForOperate(ct, callIndex, dialog.getContent(), userid, null, list);
            }
            // True is returned for any prompt-status object, even when the parse returned false
            // and nothing was shown.
            return true;
        }

        return false;
    }


    public void showDialogSelect(final Context ct, final String str, final int callIndex, final String userid, final ArrayList<DialogButton> list) {
        if (list != null) {
            final CustomObdarioListDialogs customizeMenu = new CustomObdarioListDialogs(ct);
            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            int size = list.size();
            if (size > 0) {
                boolean hasCancel = false;
                for (int z = 0; z < size; z++) {
                    DialogButton btn = list.get(z);
                    if (btn != null) {
                        // Using the list index z as the menu id keeps ids aligned with list even
                        // when null entries are skipped. For [A, null, C] the rows get ids 0 and
                        // 2, and picking C reads list.get(2).
                        ListDialogBinder.ListDialogBean dialogsItemInfo = new ListDialogBinder.ListDialogBean(z, btn.getText());
                        items.add(dialogsItemInfo);

                        if (btn.getTag() != null && "obdario://close".equals(btn.getTag())) {
                            hasCancel = true;
                        }
                    }
                }

                if (!hasCancel) {
                    // The added row uses the negative id -1000, so the click handler finds no
                    // button for it and neither jumps nor calls back.
                    ListDialogBinder.ListDialogBean dialogsItemInfo = new ListDialogBinder.ListDialogBean(-1000, "取消");
                    items.add(dialogsItemInfo);
                }

                customizeMenu.setData(items);
                // An empty str leaves "请选择" as the menu text.
                customizeMenu.setText(StringUtil.stringNotEmpty(str) ? str : "请选择");

                customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        // Negative ids belong only to the added cancel row, so they map to no
                        // button.
                        DialogButton btn = item.getMenuId() >= 0 ? list.get(item.getMenuId()) : null;
                        if (btn != null) {
                            // The jump runs before the callback. Null is passed for the dialog
                            // because a list menu is not a CustomObdarioDialogs, so nothing is
                            // dismissed here.
                            getTagAndJumpActivity(ct, null, callIndex, userid, btn);
                            if (m_CallBack != null) {
                                m_CallBack.callback(callIndex, item.getMenuId(), userid, btn);
                            }
                        }
                    }
                });
                customizeMenu.show();
            }

        }
    }

    /**
     * 显示dialog
     */
    public void showDialogForOperate(final Context ct, final int callIndex, final String str, final String userid, final DialogButton dialog, final ArrayList<DialogButton> list) {
        if (list != null) {
            int size = list.size();
            // More than two buttons never reach the dialog below. For three buttons this call
            // opens the list menu and returns.
            if (size > 2) {
                showDialogSelect(ct, str, callIndex, userid, list);
                return;
            }

            // Each call builds a fresh dialog and replaces the field that every button handler
            // below falls back to.
            customizeDialogs = new CustomObdarioDialogs(ct);
            // Popup and scene settings, and blocking outside touches, apply only when a
            // DialogButton is passed. Both callers in this class pass null.
            if (dialog != null) {
                customizeDialogs.setCanceledOnTouchOutside(false);
                customizeDialogs.setPopup(dialog.getPopup());
                customizeDialogs.setSelect_unpopup(dialog.getSelect_unpopup());
                customizeDialogs.setShow_unpopup(dialog.getShow_unpopup());
                customizeDialogs.setSelect_unpopup_text(dialog.getSelect_unpopup_text());
                customizeDialogs.setScene(dialog.getScene());
            }
            customizeDialogs.setTitle("温馨提示");
            // Without message text the dialog falls back to a fixed permission-denied message.
            if (StringUtil.stringNotEmpty(str)) {
                customizeDialogs.setMessage(str);
            } else {
                customizeDialogs.setMessage("操作失败,权限不足");
            }
            customizeDialogs.setCancelable(true);

            // Button texts default to "送礼物" when the server text is empty. btnstr0 is overwritten
            // as soon as a first button exists.
            String btnstr0 = "送礼物";
            String btnstr1 = null;
            DialogButton dialogButton0 = null;
            DialogButton dialogButton1 = null;
            if (size > 0) {
                dialogButton0 = list.get(0);
                btnstr0 = dialogButton0 != null ? dialogButton0.getText() : null;
                // With one button the dialog shows a single ok button that carries that button as
                // its tag. A null first button still shows with the default text, but picking it
                // only calls back with null.
                if (size == 1) {
                    customizeDialogs.setTag(dialogButton0);
                    customizeDialogs.setButtonText(StringUtil.stringNotEmpty(btnstr0) ? btnstr0 : "送礼物", null, null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            AppLogs.PrintLog("EventActivated==1");
                            if (DialogEnum.DialogPick.ok.equals(pickType)) {
                                DialogButton btn0 = null;
                                try {
                                    // The single-button handler ignores Tag1. It reads the tag
                                    // from the dialog and then from the field, and a failed cast
                                    // is swallowed and leaves btn0 null.
                                    btn0 = (DialogButton) thisDialogs.getTag();
                                } catch (Exception e) {
                                }
                                if (btn0 == null) {
                                    try {
                                        btn0 = (DialogButton) customizeDialogs.getTag();
                                    } catch (Exception e1) {
                                    }
                                }
                                getTagAndJumpActivity(ct, customizeDialogs, callIndex, userid, btn0);
                                if (m_CallBack != null) {
                                    // The field is read after the jump has run. If the jump built
                                    // a nested prompt of one or two buttons, the callback receives
                                    // that new dialog rather than the one that was clicked.
                                    m_CallBack.callback(callIndex, customizeDialogs, userid, btn0);
                                }
                            }
                        }
                    });
                }
            }

            String btnstr2 = "取消";
            if (size > 1) {
                dialogButton1 = list.get(1);
                btnstr1 = dialogButton1.getText();
                // With two buttons, the second one becomes the ok button and the first becomes the
                // cancel button. For [A "No", B "Yes"], ok shows "Yes" and runs B, and cancel
                // shows "No" and runs A. An empty first text falls back to "取消".
                if (size == 2) {
                    customizeDialogs.setTag(dialogButton1);
                    customizeDialogs.setTag2(dialogButton0);
                    customizeDialogs.setButtonText(StringUtil.stringNotEmpty(btnstr1) ? btnstr1 : "送礼物", StringUtil.stringNotEmpty(btnstr0) ? btnstr0 : btnstr2, null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            AppLogs.PrintLog("EventActivated==2");
                            if (DialogEnum.DialogPick.ok.equals(pickType)) {
                                // The tag the dialog passes in is tried first, then the dialog's
                                // own tag, then the field's tag.
                                DialogButton btn0 = (DialogButton) Tag1;
                                if (btn0 == null) {
                                    try {
                                        btn0 = (DialogButton) thisDialogs.getTag();
                                    } catch (Exception e1) {
                                    }
                                }
                                if (btn0 == null) {
                                    try {
                                        btn0 = (DialogButton) customizeDialogs.getTag();
                                    } catch (Exception e1) {
                                    }
                                }
                                getTagAndJumpActivity(ct, customizeDialogs, callIndex, userid, btn0);
                                if (m_CallBack != null) {
                                    m_CallBack.callback(callIndex, customizeDialogs, userid, btn0);
                                }
                            }
                            if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                                // Cancel resolves the first button the same way, from the second
                                // tag slot.
                                DialogButton btn1 = (DialogButton) Tag2;
                                if (btn1 == null) {
                                    try {
                                        btn1 = (DialogButton) thisDialogs.getTag2();
                                    } catch (Exception e1) {
                                    }
                                }
                                if (btn1 == null) {
                                    try {
                                        btn1 = (DialogButton) customizeDialogs.getTag2();
                                    } catch (Exception e1) {
                                    }
                                }
                                getTagAndJumpActivity(ct, customizeDialogs, callIndex, userid, btn1);
                                if (m_CallBack != null) {
                                    m_CallBack.callback(callIndex, customizeDialogs, userid, btn1);
                                }
                            }
                        }
                    });
                }
            }

            if (size > 2) {
                String btnstr3 = list.get(2).getText();
                if (size >= 3) {
                    customizeDialogs.setTag(dialogButton1);
                    customizeDialogs.setTag2(dialogButton0);
                    customizeDialogs.setButtonText(StringUtil.stringNotEmpty(btnstr1) ? btnstr1 : "送礼物", StringUtil.stringNotEmpty(btnstr0) ? btnstr0 : btnstr2, btnstr3);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel_retry, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            AppLogs.PrintLog("EventActivated==3");
                            if (DialogEnum.DialogPick.ok.equals(pickType)) {
                                DialogButton btn0 = (DialogButton) Tag1;
                                if (btn0 == null) {
                                    try {
                                        btn0 = (DialogButton) thisDialogs.getTag();
                                    } catch (Exception e1) {
                                    }
                                }
                                if (btn0 == null) {
                                    try {
                                        btn0 = (DialogButton) customizeDialogs.getTag();
                                    } catch (Exception e1) {
                                    }
                                }
                                getTagAndJumpActivity(ct, customizeDialogs, callIndex, userid, btn0);
                                if (m_CallBack != null) {
                                    m_CallBack.callback(callIndex, customizeDialogs, userid, btn0);
                                }
                            }
                            if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                                DialogButton btn1 = (DialogButton) Tag2;
                                if (btn1 == null) {
                                    try {
                                        btn1 = (DialogButton) thisDialogs.getTag2();
                                    } catch (Exception e1) {
                                    }
                                }
                                if (btn1 == null) {
                                    try {
                                        btn1 = (DialogButton) customizeDialogs.getTag2();
                                    } catch (Exception e1) {
                                    }
                                }
                                getTagAndJumpActivity(ct, customizeDialogs, callIndex, userid, btn1);
                                if (m_CallBack != null) {
                                    m_CallBack.callback(callIndex, customizeDialogs, userid, btn1);
                                }
                            }
                        }
                    });
                }
            }
            // Show runs for every non-null list with two or fewer buttons. That includes an empty
            // list, which gets the message with no button set up here.
            customizeDialogs.show();
        } else {
            // callIndex in the toast identifies which caller passed no buttons.
            ToastUtil.showToast("数据错误(" + callIndex + ")");
        }
    }


    /**
     * Acts on one picked button. A prompt-status button closes the given dialog, if any, and shows
     * its own content and child buttons as a new prompt. Any other button has its tag opened with
     * the user id added. A null button does nothing.
     */
    public void getTagAndJumpActivity(Context ct, CustomObdarioDialogs customizeDialogs, final int callIndex, final String userid, DialogButton btn) {
        if (btn == null) {
            return;
        }
        String statue = btn.getStatus();
        String tag = btn.getTag();
        String str = btn.getContent();
        ArrayList<DialogButton> list_next = btn.getButton();

        if (StringUtil.stringNotEmpty(statue) && !"0".equals(statue)) {
            if (customizeDialogs != null) {
                // The clicked dialog is closed before its follow-up prompt is built. A null child
                // list makes that follow-up the error toast.
                customizeDialogs.dismiss();
            }
            //dialog结构
            showDialogForOperate(ct, callIndex, str, userid, null, list_next);
        } else {
            // Only non-prompt buttons get the user id added, and this happens before the tag is
            // parsed.
            tag = addUserID(tag, userid);
            boolean reulst = ParseJsonData.parseWebViewTag(tag, ct);
            if (reulst) {
                return;
            }
        }
    }


    /**
     * Appends userid as a query parameter unless tag or userid is empty or tag already contains
     * "userid" anywhere. For userid "42", "page" becomes "page?userid=42" and "page?x=1" becomes
     * "page?x=1&userid=42".
     */
    public String addUserID(String tag, String userid) {
        if (StringUtil.stringNotEmpty(tag) && StringUtil.stringNotEmpty(userid) && tag.indexOf("userid") == -1) {
            if (tag.indexOf("?") == -1) {
                tag += "?userid=" + userid;
            } else {
                tag += "&userid=" + userid;
            }
        }
        return tag;
    }

    /**
     * Replaces any earlier listener. Passing null turns callbacks off.
     */
    public void setCallBack(FastCallBack callBack) {
        m_CallBack = callBack;
    }
}
