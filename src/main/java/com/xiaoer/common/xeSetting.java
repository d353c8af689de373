/*
 * Process-wide settings: a flag showing the X5 start was requested, and the filing number read
 * from string resources.
 */
package com.xiaoer.common;

import com.lt.app.ResHelper;

public class xeSetting {
    private static final xeSetting instance = new xeSetting();
    private boolean x5Init;

    public static xeSetting getInstance() {
        return instance;
    }

    public boolean isX5Init() {
        return x5Init;
    }

    public void setX5Init(boolean x5Init) {
        this.x5Init = x5Init;
    }

    public String getFilingNumber() {
        return ResHelper.getString(R.string.filing_number);
    }
}
