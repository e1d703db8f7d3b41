/*
 * Handles the empty-name tip dialog by moving focus back to the activity's editText and, 200 ms
 * later, showing the soft keyboard for that field.
 */
package com.obdario.login.activity.kt

import android.widget.EditText

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.R
import com.obdario.common.util.InputMethodUtil

/**
 * 名字-名字为空提示弹窗回调
 */
class NameTipsDialogCallBack(private val activity: RegistNickNameActivity) : CustomObdarioDialogs.IDialogsCallBack {
    override fun EventActivated(pickType: DialogEnum.DialogPick?, thisDialogs: CustomObdarioDialogs?, tag1: Any?, tag2: Any?) {
        activity.findViewById<EditText>(R.id.editText).requestFocus()
        // The keyboard request is posted on the field itself, and FocusNameRunnable reaches the
        // activity through this callback instance.
        activity.findViewById<EditText>(R.id.editText).postDelayed(FocusNameRunnable(this), 200)
    }

    private class FocusNameRunnable(private val callback: NameTipsDialogCallBack) : Runnable {
        override fun run() {
            InputMethodUtil.showInputMethod(callback.activity, callback.activity.findViewById<EditText>(R.id.editText))
        }
    }
}
