/*
 * Shared stateless dialog action that only dismisses its dialog; showStateDialog attaches it to
 * the message shown when saving the recording failed.
 */
package com.music.wortkhjy.cut.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ErrorDismissListener implements QMUIDialogAction.ActionListener {
    public static final ErrorDismissListener INSTANCE = new ErrorDismissListener();

    ErrorDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
