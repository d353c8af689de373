/*
 * Callbacks for DialogFactory's negative, positive and close buttons.
 */
package com.xiaoer.common.listener;

public interface MyDialogListener {
    void onClickLeftButton();

    void onClickRightButton();

    void onClose();
}
