package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData
import java.io.Serializable

/**
 * 工作认证：在职按公司名称与职位认证，学生按院校名称认证
 */
class KXQAuthJobRequest : Serializable {
    var type: String? = null//认证类型
    var company_name: String? = null//公司名称
    var position: String? = null//所在职位
    var school_name: String? = null//院校名称
    var pic: List<PicUrlData?>? = null//认证图片
}
