package com.music.wortkhjy.cut.activity

import com.dydeao.qdnunsw.zrpjzzu.R

/** Plays two picked audios over each other, as long as the longer one. */
class MixActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_mix

    override fun setupContent() {
        initPicker("音频混音", 2, "请选择两个音频") { inputs ->
            export("mix", "mp3", inputs + listOf("-filter_complex", "[0:a][1:a]amix=inputs=2:duration=longest[out]", "-map", "[out]"))
        }
    }
}
