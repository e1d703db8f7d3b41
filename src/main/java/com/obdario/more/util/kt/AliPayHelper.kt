/*
 * Starts an Alipay payment from a Base64-encoded order string and reports the outcome to a
 * listener on the UI thread. The string is decoded to UTF-8 text on the caller's thread and passed
 * to PayTask.payV2 on a new thread. The raw result map is then wrapped in PayResult.
 */
package com.obdario.more.util.kt

import android.app.Activity
import android.text.TextUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.alipay.sdk.app.PayTask
import com.obdario.more.entity.PayResult
import com.obdario.more.pay.ali.Base64
import kotlin.text.Charsets

object AliPayHelper {


    fun payByAlipay(activity: Activity?, alipay_sign: String?, onAliPayListener: OnAliPayListener?) {
        // A null activity, an empty or undecodable string, or empty decoded text makes the method
        // return silently, and no listener method is called.
        if (activity == null || StringUtils.isEmpty(alipay_sign)) {
            return
        }
        val bytString = Base64.decode(StringUtils.getNotNullString(alipay_sign))
        if (bytString == null) {
            return
        }
        val sign = String(bytString, Charsets.UTF_8)
        if (StringUtils.isEmpty(sign)) {
            return
        }

        // The pay call blocks, so it runs off the UI thread
        Thread(Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(sign, true)

            if (activity != null) {
                activity.runOnUiThread {
                    val payResult = PayResult(result as Map<String?, String?>)
                    RensaVioLog.d("resultStatus" + payResult.getResultStatus())
                    // Only the status string 9000 calls OnAliPaySuc. Every other status, null
                    // included, goes to OnAliPayFail.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        onAliPayListener?.OnAliPaySuc()
                    } else {
                        onAliPayListener?.OnAliPayFail(payResult.getResultStatus())
                    }
                }
            }
        }).start()

    }

    interface OnAliPayListener {
        fun OnAliPayFail(status: String?)
        fun OnAliPaySuc()
    }
}
