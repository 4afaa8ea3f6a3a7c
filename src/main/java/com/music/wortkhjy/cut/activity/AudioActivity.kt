/*
 * Tool that exports the picked file's audio as a new MP3 in the works folder.
 */
package com.music.wortkhjy.cut.activity

import android.content.Context
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.entity.MediaModel

/** Takes the audio track out of the picked video as MP3. */
class AudioActivity : ToolActivity() {

    override fun getLayoutId(): Int = R.layout.activity_audio

    override fun setupContent() {
        initTool("视频提取音频") {
            // -vn drops the video stream, and libmp3lame encodes the MP3.
            export("audio", "mp3", listOf("-i", input, "-vn", "-acodec", "libmp3lame"))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, model: MediaModel) = open(context, AudioActivity::class.java, model)
    }
}
