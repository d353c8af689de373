/*
 * Drives the top bar inside an activity's layout: the left icon finishes the activity, and the
 * title and right icon can be changed.
 */
package com.xiaoer.common;

import android.app.Activity;
import android.widget.TextView;

public class TopBarHelper {
    private final Activity act;

    public TopBarHelper(Activity act) {
        this.act = act;
        // The bar ids must be in the current layout; otherwise findViewById returns null and this
        // line throws.
        act.findViewById(R.id.iv_bar_left).setOnClickListener(v -> act.finish());
    }

    public void setTitle(int resId) {
        setTitle(act.getString(resId));
    }

    public void setTitle(String title) {
        ((TextView) act.findViewById(R.id.tv_bar_title)).setText(title);
    }

    public void setRightVisibility(int visibility) {
        act.findViewById(R.id.iv_bar_right).setVisibility(visibility);
    }
}
