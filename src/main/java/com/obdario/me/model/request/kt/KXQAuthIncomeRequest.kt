/*
 * Serializable request body pairing an income value with optional pictures.
 */
package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData
import java.io.Serializable

class KXQAuthIncomeRequest: Serializable {
    var income:String?=null //收入
    var pic:List<PicUrlData>?=null
}
