/*
 * Serializable request body for a house authentication, carrying location, size and layout as
 * nullable strings plus optional pictures.
 */
package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData
import java.io.Serializable

/**
 * 房屋认证
 */
class AuthHouseRequest :Serializable{
    var province:String?=null //省
    var city:String?=null//市
    var community:String?=null//小区
    var floorage:String?=null//面积
    var house_type:String?=null//户型
    var pic:List<PicUrlData>?=null
}
