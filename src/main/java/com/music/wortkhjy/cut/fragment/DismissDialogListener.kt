/*
 * A QMUI dialog action that dismisses its dialog on any tap; the delete prompt uses it for its
 * cancel action.
 */
package com.music.wortkhjy.cut.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
