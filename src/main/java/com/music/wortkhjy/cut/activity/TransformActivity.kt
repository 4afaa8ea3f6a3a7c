/*
 * Format conversion tool: the checked TransformTypeAdapter item gives the output extension and
 * optional ffmpeg options, and the input is exported under that extension.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.adapter.TransformTypeAdapter
import com.music.wortkhjy.cut.entity.MediaModel

/** Converts to MP3, WAV, PCM (the type's cmd) or AAC. */
class TransformActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_transform

    override fun setupContent() {
        val adapter = initList(TransformTypeAdapter(), 4)
        initTool("格式转换") {
            val type = adapter.checkedItem!!
            val outExt = type.type.lowercase()
            // A cmd is split on single spaces; without one, aac gets "-c:a aac" and other types
            // rely on ffmpeg picking the codec from the extension, e.g. type "WAV" writes .wav.
            val options = type.cmd?.split(" ") ?: if (outExt == "aac") listOf("-c:a", "aac") else emptyList()
            export("transform", outExt, listOf("-i", input) + options)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, TransformActivity::class.java, model)
    }
}
