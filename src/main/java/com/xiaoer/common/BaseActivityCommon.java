/*
 * Base for screens. onCreate sets the subclass's layout and then calls init; a main-looper Handler
 * routes each Message to receiveMessage; onDestroy unsubscribes, clears queued messages and
 * dismisses dialogs. It also offers toasts, dialogs, a lazily built top bar and notification
 * subscription.
 */
package com.xiaoer.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lt.app.NotificationCenter;
import com.xiaoer.common.dialog.DialogFactory;
import com.xiaoer.common.listener.MyDialogListener;

public abstract class BaseActivityCommon extends Activity {
    /**
     * Bound to the main looper whichever thread builds it; returning true marks each message as
     * handled.
     */
    protected final Handler _handler = new Handler(Looper.getMainLooper(), msg -> {
        receiveMessage(msg);
        return true;
    });
    private TopBarHelper mTopBarHelper;
    /**
     * Each show replaces the stored reference, so closeAllDialog dismisses only the most recent of
     * each kind.
     */
    private ProgressDialog mProgressDialog;
    private DialogFactory mDialog;

    protected abstract void receiveMessage(Message msg);

    protected abstract View getLayoutView();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after setContentView, so subclasses can look up views there.
        setContentView(getLayoutView());
        init();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops notifications reaching a destroyed activity, and a null token clears
        // everything queued on this handler, including RequestHelper replies.
        NotificationCenter.getInstance().removeObserver(this);
        _handler.removeCallbacksAndMessages(null);
        closeAllDialog();
        super.onDestroy();
    }

    public TopBarHelper getTopBarHelper() {
        // Built on first use, which needs the layout with the bar views already set.
        if (mTopBarHelper == null) {
            mTopBarHelper = new TopBarHelper(this);
        }
        return mTopBarHelper;
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(this, null, null);
    }

    public void closeAllDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public DialogFactory showDialog(String title, String content, String left, int rightRes, int showClose, MyDialogListener listener) {
        // showClose is an int flag and only 1 adds the close button; rightRes is a string
        // resource, while left is already text.
        mDialog = new DialogFactory(this, title, content, left, getString(rightRes), showClose == 1, listener);
        mDialog.show();
        return mDialog;
    }

    public void exitApp() {
        finishAffinity();
    }

    public void addNotification(String name) {
        NotificationCenter.getInstance().addObserver(name, this);
    }

    public void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
