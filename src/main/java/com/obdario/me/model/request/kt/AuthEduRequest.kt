/*
 * Serializable request body for an education authentication: nullable strings plus an optional
 * list of PicUrlData.
 */
package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData
import java.io.Serializable

/**
 * 提交学历认证
 */
class AuthEduRequest: Serializable {
    var type:String?=null //认证类型
    var verifycode:String?=null //校验码
    var graduate_school:String?=null//毕业学校
    var education:String?=null//学历
    var pic:List<PicUrlData>?=null
}
