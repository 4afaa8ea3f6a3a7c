package com.music.wortkhjy.cut.activity

import com.dydeao.qdnunsw.zrpjzzu.R

/** Joins the picked audios in order. */
class MergeActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_merge

    override fun setupContent() {
        initPicker("音频拼接", 9, "请至少选择两个音频") { inputs ->
            // concat needs one sample rate and layout, so each input is made 44.1 kHz stereo.
            val indices = 0 until inputs.size / 2
            val resample = indices.joinToString("") { "[$it:a]aresample=44100,aformat=channel_layouts=stereo[a$it];" }
            val concat = indices.joinToString("") { "[a$it]" } + "concat=n=${indices.count()}:v=0:a=1[out]"
            export("merge", "mp3", inputs + listOf("-filter_complex", resample + concat, "-map", "[out]"))
        }
    }
}
