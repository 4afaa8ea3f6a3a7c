/*
 * Builds a slideshow video from the photos passed in the intent, previews it in a loop on a GL
 * texture view, and saves it as an mp4. setupContent registers the audio picker, creates the
 * player and renderer, fills the filter and transition lists, and loads the photos. A posted
 * addPhotos then builds the movie and prepares the player, and the prepared callback starts
 * playback. Picking a filter changes only the renderer, while picking a transition or music track
 * rebuilds or re-prepares the movie. Export records a fresh copy of the movie with GLMovieRecorder
 * and stores the result as a DzxcModel.
 */
package com.music.wortkhjy.cut.activity

import android.Manifest
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dydeao.qdnunsw.zrpjzzu.R
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.timer.IMovieTimer
import com.music.wortkhjy.cut.App
import com.music.wortkhjy.cut.ad.AdActivity
import com.music.wortkhjy.cut.adapter.TrFilterAdapter
import com.music.wortkhjy.cut.adapter.TurnAdapter
import com.music.wortkhjy.cut.entity.DzxcModel
import com.music.wortkhjy.cut.entity.FilterModel
import com.music.wortkhjy.cut.util.PermissionHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.music.wortkhjy.cut.util.FileUtils
import com.music.wortkhjy.cut.entity.MediaModel
import com.music.wortkhjy.cut.util.MediaUtils
import com.music.wortkhjy.cut.view.PickerMediaContract
import com.music.wortkhjy.cut.entity.PickerMediaParameter
import com.music.wortkhjy.cut.entity.PickerMediaResult
import kotlinx.android.synthetic.main.activity_make_album.*
import java.io.File
import java.util.ArrayList

/**
 * Implements IMovieTimer.MovieListener only to pass itself to setMovieListener; every callback
 * below is left empty.
 */
class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {

    /**
     * Registered in setupContent and null before that; the music button checks for null before
     * launching.
     */
    private var photoPickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Set only from a picker result tagged with R.id.qib_music, and always from the first entry of
     * that result.
     */
    private var musicPath: String? = null
    /**
     * Null until addPhotos runs; refreshMovie and exportVideo dereference it with !!, so both
     * depend on addPhotos having run first.
     */
    private var movie: PhotoMovie<Any>? = null
    /**
     * Receives filter changes directly and is passed to the export renderer's constructor.
     */
    private var renderer: GLSurfaceMovieRenderer? = null
    private var moviePlayer: PhotoMoviePlayer? = null
    /**
     * Filled once from the intent in setupContent and cleared in onDestroy; its first entry
     * supplies the saved record's image1.
     */
    private val photos: ArrayList<PhotoData> = ArrayList()
    /**
     * Starts as HORIZONTAL_TRANS and changes only through the transition list; addPhotos,
     * refreshMovie and export all read it.
     */
    private var transitionType: PhotoMovieFactory.PhotoMovieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS
    /**
     * Stays true until the posted addPhotos has run, so onResume skips prepare while the player
     * has no data source.
     */
    private var playOnResume = true

    override fun getLayoutId(): Int = R.layout.activity_make_album

    /**
     * The launcher is registered here, and AndroidX requires registerForActivityResult to run
     * before the activity reaches STARTED.
     */
    override fun setupContent() {
        topBarLayout.setTitle("电子相册制作")
            .setTextColor(Color.WHITE)
        topBarLayout.addLeftBackImageButton().setOnClickListener(View.OnClickListener { view -> finish() })
        val button: ImageButton = topBarLayout.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
        button.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Export starts only when there is at least one photo and only after the storage
        // permission callback reports it granted.
        button.setOnClickListener {
            if (photos.isNotEmpty()) {
                PermissionHelper.request(this,object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        startExport()
                    }
                },Manifest.permission.MANAGE_EXTERNAL_STORAGE)

            } else {
                showTip(topBarLayout, "未选择图片")
            }
        }

        photoPickerLauncher = registerForActivityResult(PickerMediaContract(), object : ActivityResultCallback<PickerMediaResult> {
            override fun onActivityResult(result: PickerMediaResult?) {
                // Results with any other request code are ignored. prepare is skipped while there
                // are no photos, and otherwise restarts the preview through the onPrepared
                // callback.
                if (result != null && result.isPicked) {
                    if (result.requestCode == R.id.qib_music) {
                        musicPath = result.resultData[0].path
                        moviePlayer?.setMusic(musicPath)
                        if (photos.isNotEmpty()) {
                            moviePlayer?.prepare()
                        }
                    }

                }
            }
        })

        // setupPlayer must run before the posted addPhotos, which calls setDataSource and prepare
        // on the player it creates.
        setupPlayer()
        setupFilterAndTurnLists()
        bindClickListeners()

        // If the extra is missing, photos stays empty and addPhotos still builds a movie from an
        // empty source.
        val models = intent.getParcelableArrayListExtra<MediaModel>("models")
        models?.forEach { model ->
            val path = model.path
            photos.add(SimplePhotoData(this@MakeAlbumActivity, path, 2))
        }

        // Deferred until gl_texture has been laid out; clearing playOnResume afterwards lets later
        // onResume calls re-prepare the player.
        gl_texture.post {
            addPhotos()
            playOnResume = false
        }

        loadBanner(flad)
    }

    override fun onMovieUpdate(elapsedMs: Int) {

    }

    override fun onMovieStarted() {

    }

    override fun onMoviePaused() {

    }

    override fun onMovieResumed() {

    }

    override fun onMovieEnd() {

    }

    /**
     * Destroys the player so its rendering and music stop with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        moviePlayer?.destroy()
        photos.clear()
    }

    override fun onPause() {
        super.onPause()
        // Paired with gl_texture.onResume() in onResume.
        gl_texture.onPause()
    }

    override fun onResume() {
        super.onResume()
        gl_texture.onResume()
        // Resumes only after addPhotos has run, and only when the player is not playing.
        if (!playOnResume) {
            moviePlayer?.let { player ->
                if (!player.isPlaying()) {
                    player.prepare()
                }
            }
        }
    }

    /**
     * Wires a GLTextureMovieRender on gl_texture into a looping player built with the application
     * context; playback starts from the prepared callback, not here.
     */
    private fun setupPlayer() {
        renderer = GLTextureMovieRender(gl_texture)
        moviePlayer = PhotoMoviePlayer(App.getContext())

        moviePlayer?.setMovieRenderer(renderer)
        moviePlayer?.setMovieListener(this)
        moviePlayer?.setLoop(true)
        moviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            // The prepared and total counts are ignored; start is requested as soon as this fires.
            override fun onPrepared(player: PhotoMoviePlayer?, prepared: Int, total: Int) {
                // start() always runs on the UI thread, whichever thread invokes this callback.
                runOnUiThread {
                    moviePlayer?.start()
                }
            }

            // Errors and progress are not handled, so a failed prepare simply leaves the player
            // stopped.
            override fun onError(player: PhotoMoviePlayer?) {
            }

            override fun onPreparing(player: PhotoMoviePlayer?, progress: Float) {
            }
        })
    }

    /**
     * Rebuilds the movie from the current movie's photo source with the new transitionType, then
     * sets its data and music and prepares it again.
     */
    private fun refreshMovie() {
        moviePlayer?.destroy()
        movie = PhotoMovieFactory.generatePhotoMovie(movie!!.getPhotoSource(), transitionType)
        moviePlayer?.setDataSource(movie)
        // Music is reapplied only when the path is non-empty and the file still exists; otherwise
        // the rebuilt movie gets no setMusic call.
        if (!musicPath.isNullOrEmpty() && File(musicPath).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
    }

    /**
     * Builds the initial movie from photos, so any photo added after this call is not included.
     */
    private fun addPhotos() {
        movie = PhotoMovieFactory.generatePhotoMovie(PhotoSource(photos), this.transitionType)
        moviePlayer?.setDataSource(movie)
        if (!musicPath.isNullOrEmpty() && File(musicPath).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
        Log.i("ssss", "addPhotos: prepare")

    }

    /**
     * Both lists disable change animations, so an item change redraws without the default
     * cross-fade.
     */
    private fun setupFilterAndTurnLists() {
        //滤镜
        val mTrFilterAdapter = TrFilterAdapter(FilterModel.getAlbumModel())
        mTrFilterAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                // The filter is applied only when setCheckedPosition returns true.
                mTrFilterAdapter.setCheckedPosition(pos).let {
                    if (it) {
                        renderer?.let { rend ->
                            val filter = mTrFilterAdapter.getItem(pos)
                            // The filter is created from the item's icon value through
                            // FilterModel.initFilter and affects only the preview renderer.
                            rend.setMovieFilter(FilterModel.initFilter(filter.getIcon()))
                        }
                    }
                }
            }
        })
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = mTrFilterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        //转场
        val mTurnAdapter = TurnAdapter()
        mTurnAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                mTurnAdapter.setCheckedPosition(pos).let {
                    if (it) {
                        // With no photos the type is only stored; the movie is not rebuilt, and
                        // export still reads the stored type.
                        transitionType = mTurnAdapter.getItem(pos).type
                        if (photos.isNotEmpty()) {
                            refreshMovie()
                        }
                    }
                }
            }
        })
        recycler_turn.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_turn.adapter = mTurnAdapter
        (recycler_turn.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    }

    private fun bindClickListeners() {
        // Hides whichever list is visible, checking the filter list first; if neither list is
        // visible the click does nothing.
        findViewById<View>(R.id.ll_filter).setOnClickListener {
            if (recycler_filter.visibility == View.VISIBLE) {
                showPanelFor(recycler_filter)
            } else if (recycler_turn.visibility == View.VISIBLE) {
                showPanelFor(recycler_turn)
            }
        }

        findViewById<QMUIAlphaImageButton>(R.id.filter_close).setOnClickListener {
            hideMakeAlbumPanel(recycler_filter)
        }

        findViewById<QMUIAlphaImageButton>(R.id.tran_close).setOnClickListener {
            hideMakeAlbumPanel(recycler_turn)
        }

        // Opens the picker for audio tagged with R.id.qib_music, the same code that the result
        // callback matches.
        findViewById<QMUIAlphaImageButton>(R.id.trans).setOnClickListener {
            if (photoPickerLauncher != null) {
                val launcherBuilder = PickerMediaParameter()
                launcherBuilder.audio()
                launcherBuilder.requestCode(R.id.qib_music)
                photoPickerLauncher!!.launch(launcherBuilder)
            }
        }
    }

    /**
     * Slides the given view out top to bottom over 200 ms and makes ll_make_album visible only
     * when that animation ends.
     */
    private fun showPanelFor(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                ll_make_album.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Hides ll_make_album at once, then slides the given view in from bottom to top over 200 ms.
     */
    private fun hideMakeAlbumPanel(view: View) {
        ll_make_album.visibility = View.GONE
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    override fun exportVideo() {
        super.exportVideo()

        // Runs as a posted task on the UI thread and pauses the preview before recording starts.
        topBarLayout.post {
            moviePlayer?.pause()
            showLoading("正在保存视频...")
            val saver = GLMovieRecorder(this@MakeAlbumActivity)
            val app = App.getContext()
            //输出到指定的文件
            val outFile = FileUtils.createFile(app.saveDir + "/video_" + FileUtils.uniqueName() + ".mp4")
            // Bitrate depends on the view area: 1080×1920 is 2,073,600 pixels, above 1,500,000, so
            // it gets 8,000,000; 720×1280 is 921,600 pixels, so it gets 4,000,000.
            val videoBitrate = if (gl_texture.width * gl_texture.height > 1500000) 8000000 else 4000000
            saver.configOutput(gl_texture.width, gl_texture.height, videoBitrate, 30, 1, outFile.absolutePath)

            // A separate movie and renderer are built from the same photo source and transition,
            // so the recording does not drive the preview movie.
            val outMovie = PhotoMovieFactory.generatePhotoMovie(movie!!.getPhotoSource(), transitionType)
            val outRenderer = GLSurfaceMovieRenderer(renderer)
            outRenderer.setPhotoMovie(outMovie)
            // Unlike the preview, music is checked only for being empty, not for whether the file
            // exists.
            if (!TextUtils.isEmpty(musicPath)) {
                saver.setMusic(musicPath)
            }
            saver.setDataSource(outRenderer)

            saver.startRecord(object : GLMovieRecorder.OnRecordListener {
                override fun onRecordProgress(progress: Int, max: Int) {
                    // Converts progress to a percentage, for example 30 of 120 gives 25, and only
                    // prints it.
                    val p = (progress.toFloat() / max * 100).toInt()
                    println("onRecordProgress: $p")
                }

                // On success the video is scanned into the media store, a DzxcModel with the file
                // path and first photo's URI is saved, and the activity closes.
                override fun onRecordFinish(completed: Boolean) {
                    hideLoading()
                    // Any non-null saver.getError() counts as failure, even when completed is true.
                    if (saver.getError() != null) {
                        showTip(topBarLayout, "视频创建失败")
                    } else {
                        if (completed) {
                            Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()

                            MediaUtils.scanFile(mContext, outFile.absolutePath)
                            val dzx = DzxcModel()
                            dzx.path = outFile.absolutePath
                            dzx.image1 = photos[0].getUri()
                            dzx.save()
                            finish()
                        } else {
                            showTip(topBarLayout, "视频创建失败")
                        }

                    }
                }
            })
        }
    }

    /**
     * Back first hides a visible filter or transition list, checking the filter list first; only
     * when neither is visible does the base handling run.
     */
    override fun handleBack() {
        if (recycler_filter.visibility == View.VISIBLE) {
            showPanelFor(recycler_filter)
        } else if (recycler_turn.visibility == View.VISIBLE) {
            showPanelFor(recycler_turn)
        } else {
            super.handleBack()
        }
    }
}
