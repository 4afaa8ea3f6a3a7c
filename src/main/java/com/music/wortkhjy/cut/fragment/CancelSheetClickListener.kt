/*
 * Click listener that cancels the given bottom sheet, and does nothing when the sheet is no longer
 * showing.
 */
package com.music.wortkhjy.cut.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class CancelSheetClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }
}
