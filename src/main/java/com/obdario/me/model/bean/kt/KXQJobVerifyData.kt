package com.obdario.me.model.bean.kt

import java.io.Serializable

/**
 * 工作认证填写中的数据：verifyType "1" 在职（公司名称、职位），"2" 学生（院校名称）
 */
class KXQJobVerifyData : Serializable {
    var verifyType: String? = null
    var company_name: String? = null
    var position: String? = null
    var school_name: String? = null
}
