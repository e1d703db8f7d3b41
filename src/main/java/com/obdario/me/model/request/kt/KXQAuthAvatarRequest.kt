package com.obdario.me.model.request.kt

import java.io.Serializable

/**
 * 实名（刷脸）认证
 */
class KXQAuthAvatarRequest : Serializable {
    var name: String? = null//姓名
    var number: String? = null//身份证号码，提交时加密
    var token: String? = null//认证token
}
