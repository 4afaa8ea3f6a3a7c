/*
 * Speed tool: shows tempo factors in a three-column grid and exports through ffmpeg's atempo
 * filter, which changes speed and keeps pitch.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.adapter.AdjustAdapter
import com.music.wortkhjy.cut.entity.MediaModel

/** Plays faster or slower at the same pitch. */
class SpeedActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_speed

    override fun setupContent() {
        val adapter = initList(AdjustAdapter(listOf("0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X")), 3)
        initTool("音频变速") {
            // "1.25X" becomes the string "1.25", giving atempo=1.25; the !! throws if nothing is
            // checked.
            val tempo = adapter.checkedItem!!.removeSuffix("X")
            export("speed", ext, listOf("-i", input, "-filter:a", "atempo=$tempo"))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, SpeedActivity::class.java, model)
    }
}
