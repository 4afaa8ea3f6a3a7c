// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_make_album.
package kotlinx.android.synthetic.main.activity_make_album

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dydeao.qdnunsw.zrpjzzu.R
import com.hw.photomovie.render.GLTextureView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Each access calls findViewById again without the cache the Kotlin synthetics keep, and a missing
 * view throws at once.
 */
val Activity.topBarLayout: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBarLayout)!!
val Activity.gl_texture: GLTextureView get() = findViewById<GLTextureView>(R.id.gl_texture)!!
val Activity.flad: FrameLayout get() = findViewById<FrameLayout>(R.id.flad)!!
val Activity.recycler_filter: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_filter)!!
val Activity.recycler_turn: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_turn)!!
val Activity.ll_make_album: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_make_album)!!
