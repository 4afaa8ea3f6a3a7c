/*
 * Shared stateless dialog action that only dismisses its dialog; showStateDialog attaches it to
 * the message shown when no recording has been started or finished.
 */
package com.music.wortkhjy.cut.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class NotRecordedDismissListener implements QMUIDialogAction.ActionListener {
    public static final NotRecordedDismissListener INSTANCE = new NotRecordedDismissListener();

    NotRecordedDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
