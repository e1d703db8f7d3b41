/*
 * Serializable holder for a single income amount, kept as a string.
 */
package com.obdario.me.model.bean.kt

import java.io.Serializable

class KXQIncomeVerifyData:Serializable{
    var income:String?=null //收入金额
}
