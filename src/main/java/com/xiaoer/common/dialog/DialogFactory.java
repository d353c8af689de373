/*
 * Alert dialog with a title and message, negative and positive buttons that forward to the
 * listener, and an optional neutral close button.
 */
package com.xiaoer.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xiaoer.common.listener.MyDialogListener;

public class DialogFactory extends AlertDialog {

    public DialogFactory(Context context, String title, String content, String left, String right, boolean showClose, MyDialogListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        // Besides calling the listener, each button click dismisses the dialog, as AlertDialog
        // buttons do by default.
        setButton(BUTTON_NEGATIVE, left, (dialog, which) -> listener.onClickLeftButton());
        setButton(BUTTON_POSITIVE, right, (dialog, which) -> listener.onClickRightButton());
        if (showClose) {
            setButton(BUTTON_NEUTRAL, "关闭", (dialog, which) -> listener.onClose());
        }
    }
}
