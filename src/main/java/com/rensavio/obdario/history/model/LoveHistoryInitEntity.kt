/*
 * Serializable holder for initial configuration: titles, slogans, text and video length bounds,
 * photo minimum, publish prompts and tabs. Numeric bounds such as text_max and video_time_min are
 * strings, so callers must parse them and handle null or non-numeric values.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem

import java.io.Serializable

class LoveHistoryInitEntity: Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets saved instances load again while the fields stay
         * compatible.
         */
        private const val serialVersionUID = 3519910487916015010L
    }

    var title: String? = null

    var slogan: String? = null

    var pic: String? = null

    var hot: String? = null

    var text_max: String? = null

    var text_min: String? = null

    var video_time_max: String? = null

    var video_time_min: String? = null

    var default_text: String? = null

    var bottom_slogan: String? = null

    var photo_min: String? = null

    var push_toast: String? = null

    var push_slogan: String? = null

    var push_bottom_slogan: String? = null

    var tab: List<CustomTabItem>? = null

    /**
     * Both the list and its entries may be null.
     */
    var select_bottom_desc: MutableList<String?>? = null

    var select_bottom_title: String? = null

    var next_bottom_tips: String? = null
}
