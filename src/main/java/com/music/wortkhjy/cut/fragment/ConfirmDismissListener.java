/*
 * Shared stateless dialog action that closes the dialog it belongs to; startRecording attaches it
 * to the confirm button of the missing-permission message.
 */
package com.music.wortkhjy.cut.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ConfirmDismissListener implements QMUIDialogAction.ActionListener {
    public static final ConfirmDismissListener INSTANCE = new ConfirmDismissListener();

    ConfirmDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
