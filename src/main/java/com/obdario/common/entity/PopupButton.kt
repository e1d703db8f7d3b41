package com.obdario.common.entity

import java.io.Serializable

/**
 * 弹出菜单按钮
 * @param tag 按钮标识
 * @param text 按钮文本
 */
data class PopupButton(val tag: String, val text: String) : Serializable
