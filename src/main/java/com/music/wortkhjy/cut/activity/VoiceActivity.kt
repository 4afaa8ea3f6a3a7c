package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.adapter.TransformTypeAdapter
import com.music.wortkhjy.cut.entity.MediaModel
import com.music.wortkhjy.cut.util.AppUtils

/** Applies a voice effect; its cmd is the audio filter (none for 正常). */
class VoiceActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_voice

    override fun setupContent() {
        val adapter = initList(TransformTypeAdapter(AppUtils.getEffectTypes()), 3)
        initTool("变声") {
            // The effects are made for 48 kHz input and change the sample rate, so it is set to 48 kHz first and back to 44.1 kHz after.
            val filter = adapter.checkedItem!!.cmd?.let { listOf("-af", "aresample=48000,$it,aresample=44100") } ?: emptyList()
            export("voice", ext, listOf("-i", input) + filter)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, VoiceActivity::class.java, model)
    }
}
