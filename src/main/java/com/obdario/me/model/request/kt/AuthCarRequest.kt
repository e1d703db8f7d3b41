package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData
import java.io.Serializable

/**
 * 车辆认证
 */
class AuthCarRequest : Serializable {
    var brand: String? = null//品牌
    var model: String? = null//车型
    var logo: String? = null//品牌图标
    var pic: List<PicUrlData?>? = null//认证图片
}
