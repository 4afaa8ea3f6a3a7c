package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.entity.MediaModel

/** Fades in at the start and out at the end; a zero time leaves its end alone. */
class FadeActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_fade

    override fun setupContent() {
        initTool("淡入淡出") {
            // afade takes d=0 as its default length, so a zero fade is left out; the fade-out is a
            // fade-in of the reversed audio, which needs no duration.
            val filters = listOfNotNull(
                number(R.id.et_in).takeIf { it > 0 }?.let { "afade=t=in:st=0:d=$it" },
                number(R.id.et_out).takeIf { it > 0 }?.let { "areverse,afade=t=in:st=0:d=$it,areverse" }
            )
            if (filters.isEmpty()) {
                showTip(btnSave, "请输入淡入或淡出时间")
            } else {
                export("fade", ext, listOf("-i", input, "-af", filters.joinToString(",")))
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, FadeActivity::class.java, model)
    }
}
