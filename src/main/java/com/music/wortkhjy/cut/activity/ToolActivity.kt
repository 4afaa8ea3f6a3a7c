package com.music.wortkhjy.cut.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.FFmpeg
import com.dydeao.qdnunsw.zrpjzzu.R
import com.music.wortkhjy.cut.App
import com.music.wortkhjy.cut.ad.AdActivity
import com.music.wortkhjy.cut.adapter.BaseCheckPositionAdapter
import com.music.wortkhjy.cut.entity.MediaModel
import com.music.wortkhjy.cut.entity.PickerMediaParameter
import com.music.wortkhjy.cut.util.FileNameUtils
import com.music.wortkhjy.cut.util.PermissionHelper
import com.music.wortkhjy.cut.view.PickerMediaContract
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File

/**
 * The part the audio tools share: top bar, picked file name, save button, and ffmpeg runs off the
 * main thread that end in a tip.
 */
abstract class ToolActivity : AdActivity() {

    protected val model: MediaModel? by lazy { intent.getParcelableExtra<MediaModel>(EXTRA_MODEL) }

    /** The picked file's path. */
    protected val input: String get() = model!!.path

    /** The picked file's extension when ffmpeg writes it well, else mp3. */
    protected val ext: String get() = File(input).extension.lowercase().takeIf { it in KEEP_EXT } ?: "mp3"

    protected lateinit var btnSave: Button

    /** Binds the common views; the save button calls [onSave]. */
    protected fun initTool(title: String, onSave: () -> Unit) {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)!!
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_name)!!.text = model?.name
        btnSave = findViewById(R.id.btn_save)!!
        btnSave.setOnClickListener { onSave() }
    }

    /** The number in the EditText [id], 0 when there is none. */
    protected fun number(id: Int): Double = findViewById<EditText>(id)!!.text.toString().toDoubleOrNull() ?: 0.0

    /** Shows [adapter] in the rv grid; a tap checks the item. */
    protected fun <A : BaseCheckPositionAdapter<*, *>> initList(adapter: A, span: Int): A {
        adapter.setOnItemClickListener { _, _, position -> adapter.setCheckedPosition(position) }
        val rv = findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = GridLayoutManager(this, span)
        rv.adapter = adapter
        return adapter
    }

    /**
     * For merge and mix: the add button picks up to [max] audios and lists their names; save hands
     * their `-i <path>` arguments to [onSave], or shows [tip] when fewer than two are picked.
     */
    protected fun initPicker(title: String, max: Int, tip: String, onSave: (inputs: List<String>) -> Unit) {
        var picked: List<MediaModel> = emptyList()
        val launcher = registerForActivityResult(PickerMediaContract()) { result ->
            if (result != null && result.isPicked) {
                picked = result.resultData
                findViewById<TextView>(R.id.tv_name)!!.text = picked.joinToString("\n") { it.name }
            }
        }
        findViewById<Button>(R.id.btn_add)!!.setOnClickListener {
            PermissionHelper.request(this, {
                launcher.launch(PickerMediaParameter().audio().max(max).min(2))
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        initTool(title) {
            if (picked.size < 2) showTip(btnSave, tip) else onSave(picked.flatMap { listOf("-i", it.path) })
        }
    }

    /** Runs [work] behind the loading dialog on a background thread, then [done] on the main thread (null on an exception). */
    protected fun <T> background(work: () -> T, done: (T?) -> Unit) {
        showLoading("处理中...")
        Thread {
            val result = try {
                work()
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                if (!isDestroyed) {
                    hideLoading()
                    done(result)
                }
            }
        }.start()
    }

    /** Runs ffmpeg with [args] followed by the new file `<tool>_<timestamp>.<ext>` in the works folder. */
    protected fun export(tool: String, outExt: String, args: List<String>) {
        val out = App.getContext().savePath + "/" + tool + "_" + FileNameUtils.getTimestamp() + "." + outExt
        background({ FFmpeg.execute((args + out).toTypedArray()) == 0 }) { ok ->
            if (ok == true) {
                showTip(btnSave, "保存成功")
            } else {
                FileNameUtils.deleteFile(out)
                showErrorTip(btnSave, "处理失败")
            }
        }
    }

    companion object {
        const val EXTRA_MODEL = "model"
        private val KEEP_EXT = listOf("mp3", "wav", "aac", "m4a", "flac", "ogg")

        @JvmStatic
        fun open(context: Context, activity: Class<out ToolActivity>, model: MediaModel) {
            context.startActivity(Intent(context, activity).putExtra(EXTRA_MODEL, model))
        }
    }
}
