/*
 * Serializable data for a popup: title, description text and button list.
 */
package com.obdario.common.entity

import java.io.Serializable

data class SetPopupBean(
    val button:List<PopupButton>,
    val desc:String,
    val title:String
):Serializable
