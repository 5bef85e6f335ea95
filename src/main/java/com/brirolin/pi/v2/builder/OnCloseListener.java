/*
 * Callback given the dialog to close; PoetyDialogBuilder calls it when its close icon is tapped.
 */
package com.brirolin.pi.v2.builder;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public interface OnCloseListener {
    void onClose(QMUIDialog dialog);
}
