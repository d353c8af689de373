/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager.
 */
package com.lt.system;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemHelper {
    private static final SystemHelper instance = new SystemHelper();

    public static SystemHelper getInstance() {
        return instance;
    }

    public void showKeyboard(Activity act, View view, int flags) {
        // showSoftInput only acts on the focused view, so focus is requested first.
        view.requestFocus();
        act.getSystemService(InputMethodManager.class).showSoftInput(view, flags);
    }

    public void hideKeyboard(Activity act) {
        // The decor view's window token hides the keyboard whichever view in the window opened it.
        act.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
    }
}
