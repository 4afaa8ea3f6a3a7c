/*
 * Trim tool: reads a start and an end second, rejects an end at or before the start with a tip,
 * otherwise exports that span in the input's format.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.entity.MediaModel

/** Cuts the part between a start and an end second. */
class CropActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_crop

    override fun setupContent() {
        initTool("音频裁剪") {
            val start = number(R.id.et_start)
            val end = number(R.id.et_end)
            if (end <= start) {
                showTip(btnSave, "结束时间必须大于开始时间")
            } else {
                // -t takes a length, not an end; for example start 5 and end 12.5 give "-ss 5.0 -t
                // 7.5", since Doubles print with a decimal.
                export("crop", ext, listOf("-i", input, "-ss", "$start", "-t", "${end - start}"))
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, CropActivity::class.java, model)
    }
}
