package com.talrovia.eshop;

import com.talrovia.eshop.net.RequestHelper;
import com.xiaoer.common.BaseActivityCommon;

public abstract class BaseActivityMy extends BaseActivityCommon {
    private RequestHelper mRequest;

    public RequestHelper getRequest() {
        if (mRequest == null) {
            mRequest = new RequestHelper(_handler);
        }
        return mRequest;
    }
}
