/*
 * BaseBean response that carries authentication start data in data, which is null when absent.
 */
package com.obdario.me.model.result.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.me.model.bean.kt.AuthInitData

/**
 * 初始化认证数据
 */
class AuthInitResult:BaseBean(){
    var data:AuthInitData?=null
}
