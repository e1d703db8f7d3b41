/*
 * Shows each example string of the signature voice-input list in its row's text view, passing null
 * items through StringUtils.getNotNullString before display.
 */
package com.obdario.me.view.adapter

import com.rensavio.android.sdk.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R

/**
 * Description: 个性签名,语音输入示例适配器
 *
 */
class KXQSignatureAudioExampleAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kxq_signature_audio_example, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.itemSignatureExampleContent, StringUtils.getNotNullString(item))
    }
}
