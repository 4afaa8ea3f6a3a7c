/*
 * Shows the works in the app's save folder as a two-column grid, and lets the user rename or
 * delete each one from a bottom sheet. The adapter is built the first time the fragment becomes
 * visible. Media is then queried from the save path only when MANAGE_EXTERNAL_STORAGE is granted;
 * otherwise the loading view is hidden and the empty image is shown. Rename and delete both change
 * the file first and then update the adapter at the tapped position. refreshEmptyView keeps the
 * empty image in step with the item count.
 */
package com.music.wortkhjy.cut.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dydeao.qdnunsw.zrpjzzu.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.wortkhjy.cut.App
import com.music.wortkhjy.cut.adapter.WorkAdapter
import com.music.wortkhjy.cut.base.BaseFragment
import com.music.wortkhjy.cut.decoration.GridSpaceItemDecoration
import com.music.wortkhjy.cut.util.FileNameUtils
import com.music.wortkhjy.cut.util.MediaUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.hjq.permissions.XXPermissions

class WorkFragment : BaseFragment() {


    /**
     * Null until the fragment first becomes visible; refreshEmptyView treats null the same as an
     * empty list.
     */
    private var adapter: WorkAdapter? = null

    private fun initAdapter() {
        adapter = WorkAdapter()
        // Each tap builds a fresh bottom sheet with three entries: w0 renames, t0 deletes and r0
        // only cancels the sheet.
        adapter!!.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bottomSheet = BottomSheetDialog(mContext, R.style.CustomDialog)
            bottomSheet.setContentView(R.layout.dialog_work)
            bottomSheet.setDismissWithAnimation(true)

            // The sheet is cancelled before the rename dialog opens, so only one of them is on
            // screen at a time.
            bottomSheet.findViewById<TextView>(R.id.w0)!!.setOnClickListener {
                if (bottomSheet.isShowing) {
                    bottomSheet.cancel()
                    val work = adapter!!.getItem(position)
                    val renameDialog = QMUIDialog.EditTextDialogBuilder(mContext)
                    // Prefills the text before the first dot, so for "song.mp3" the field shows
                    // "song".
                    renameDialog.setDefaultText(work.name.substring(0, work.name.indexOf(".")))
                    renameDialog.addAction("取消", CancelDialogListener)
                    renameDialog.addAction("确定") { dialog, _ ->
                        val name = renameDialog.editText.text.toString()
                        // An empty name keeps the dialog open and shows a toast asking for a name.
                        if (name.isEmpty()) {
                            Toast.makeText(requireActivity(), "请输入名称", Toast.LENGTH_SHORT).show()
                            return@addAction
                        }
                        dialog.dismiss()
                        // convert the file path
                        val file = FileNameUtils.renameFile(
                            work.path,
                            App.getContext().savePath + "/"
                                    + name + work.name.substring(work.name.indexOf("."))
                        )
                        // The new path keeps everything from the first dot on, so renaming
                        // "a.b.mp3" to "x" gives "x.b.mp3" in savePath; the item then takes its
                        // name and path from the returned File.
                        work.name = file.name
                        work.path = file.absolutePath
                        // Writes the updated work back at the position that was tapped.
                        adapter?.setData(position, work)
                    }
                    renameDialog.show()


                }
            }

            bottomSheet.findViewById<TextView>(R.id.t0)!!.setOnClickListener {
                if (bottomSheet.isShowing) {
                    bottomSheet.cancel()
                    val deleteDialog = QMUIDialog.MessageDialogBuilder(mContext)
                    deleteDialog.setMessage("确定删除此作品？")
                    deleteDialog.addAction("取消", DismissDialogListener)
                    deleteDialog.addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        // The item is looked up by position only once the user confirms; its file
                        // is deleted before its row is removed.
                        val work = adapter!!.getItem(position)
                        FileNameUtils.deleteFile(work.path)
                        adapter!!.remove(work)
                        // Shows the empty image once the last work has been removed.
                        refreshEmptyView()
                    }
                    deleteDialog.show()
                }
            }
            bottomSheet.findViewById<TextView>(R.id.r0)!!.setOnClickListener(CancelSheetClickListener(bottomSheet))
            bottomSheet.show()
        }
        val recycler: RecyclerView = requireView().findViewById(R.id.h0)
        recycler.layoutManager = GridLayoutManager(mContext, 2)
        // Sets spacing for the two columns: 25 dp and 35 dp, converted to pixels for the current
        // screen.
        recycler.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(mContext, 25),
                QMUIDisplayHelper.dp2px(mContext, 35)
            )
        )
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler.adapter = adapter
    }

    /**
     * Shows the n image when there is no adapter or it holds no items, and hides it otherwise.
     */
    private fun refreshEmptyView() {
        if (adapter == null)
            requireView().findViewById<ImageView>(R.id.n).visibility = View.VISIBLE
        else
            requireView().findViewById<ImageView>(R.id.n).visibility =
                if (adapter!!.itemCount > 0) View.GONE else View.VISIBLE
    }


    private fun loadMedia() {
        // The callback fills the list with the found media, hides the i loading view and then
        // updates the empty image.
        MediaUtils.queryMedia(
            mActivity,
            App.getContext().savePath
        ) { medias ->
            adapter?.setList(medias)
            requireView().findViewById<QMUIEmptyView>(R.id.i).hide()
            refreshEmptyView()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work
    }

    override fun init() {
        requireView().findViewById<QMUITopBarLayout>(R.id.p0).setTitle("我的作品")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Runs each time the fragment becomes visible, so media is reloaded on every showing while the
     * adapter is created only once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (adapter == null)
                initAdapter()
            // Without the all-files permission no query runs; the loading view is hidden and the
            // empty image is shown instead.
            if (XXPermissions.isGranted(
                    mContext,
                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            ) {
                loadMedia()
            } else {
                requireView().findViewById<QMUIEmptyView>(R.id.i).hide()
                requireView().findViewById<ImageView>(R.id.n).visibility = View.VISIBLE
            }
        }
    }
}
