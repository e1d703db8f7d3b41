/*
 * Serializable holder for an authentication screen's starting data: options to pick from, the
 * default pick and display texts.
 */
package com.obdario.me.model.bean.kt

import java.io.Serializable
import java.util.ArrayList

class AuthInitData:Serializable{
    var select_list:ArrayList<String>?=null
    var default_select:String?=null
    var verifycode_default_desc:String?=null//校验码默认的内容
    var title:String?=null//认证标题
    var bottom_content:String?=null//底部文字内容
    @JvmField
    var is_show_education_info:String?=null//是否显示学历信息

    fun is_show_education_info(): String? = is_show_education_info
}
