/*
 * Volume tool: shows percentages in a four-column grid and, on save, exports the input through
 * ffmpeg's volume filter, keeping the input's extension when it is in the kept list, else writing
 * mp3.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.adapter.AdjustAdapter
import com.music.wortkhjy.cut.entity.MediaModel

/** Scales the volume by the checked percentage. */
class AdjustActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_adjust

    override fun setupContent() {
        val adapter = initList(AdjustAdapter(listOf("25%", "50%", "75%", "100%", "150%", "200%", "300%")), 4)
        initTool("音量调节") {
            // "150%" becomes 150 / 100.0 = 1.5, giving volume=1.5; the !! throws if no item is
            // checked.
            val volume = adapter.checkedItem!!.removeSuffix("%").toInt() / 100.0
            export("adjust", ext, listOf("-i", input, "-filter:a", "volume=$volume"))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, AdjustActivity::class.java, model)
    }
}
