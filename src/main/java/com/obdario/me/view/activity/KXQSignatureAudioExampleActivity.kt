/*
 * Shows a read-only list of voice signature examples. It styles the status bar and the shared
 * title bar, then reads a string list passed by the caller and hands it to
 * KXQSignatureAudioExampleAdapter in a vertical RecyclerView. The back arrow only closes the
 * screen.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.tools.ToolbarUtil
import com.obdario.R
import com.obdario.common.util.AppTool
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.me.view.adapter.KXQSignatureAudioExampleAdapter
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_kxq_signature_audio_example.*

/**
 * desc   : 语音签名示例
 */
class KXQSignatureAudioExampleActivity : BaseObdaRioActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.common_c_f2f3f5));
        setContentView(R.layout.activity_kxq_signature_audio_example)
        titleSignatureAudioExample.rel_commontitleView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_c_f2f3f5))
        titleSignatureAudioExample.tv_title.visibility = View.VISIBLE
        titleSignatureAudioExample.tv_title.text = "语音签名示例"
        titleSignatureAudioExample.iv_left.visibility = View.VISIBLE
        titleSignatureAudioExample.iv_left.setOnClickListener{ finish() }
        // The list arrives under the extra KEY_DATA. When that extra is absent, the RecyclerView
        // gets no layout manager or adapter and stays empty. Items are spaced 12 dp apart,
        // converted to pixels.
        intent?.getStringArrayListExtra("KEY_DATA")?.let { exampleList ->
            rvSignatureAudioExample?.layoutManager = LinearLayoutManager(this@KXQSignatureAudioExampleActivity)
            rvSignatureAudioExample?.addItemDecoration(CommItemDecoration.createVertical(this@KXQSignatureAudioExampleActivity, 0, AppTool.dip2px(this@KXQSignatureAudioExampleActivity, 12F)))
            rvSignatureAudioExample?.adapter = KXQSignatureAudioExampleAdapter(exampleList)
        }

    }

}
