/*
 * Gives each screen its own RequestHelper, whose replies reach receiveMessage through the
 * inherited main-looper handler.
 */
package com.talrovia.eshop;

import com.talrovia.eshop.net.RequestHelper;
import com.xiaoer.common.BaseActivityCommon;

public abstract class BaseActivityMy extends BaseActivityCommon {
    /**
     * Superclass fields are initialised first, so _handler is already set here.
     */
    private final RequestHelper mRequest = new RequestHelper(_handler);

    public RequestHelper getRequest() {
        return mRequest;
    }
}
