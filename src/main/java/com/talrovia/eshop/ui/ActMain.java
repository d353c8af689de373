/*
 * Home screen. Its two rows open the URL input and settings screens, and it subscribes to
 * cbLoadUrl and cbUpgrade, whose payloads NotificationCenter hands to the matching public methods
 * below on the main thread.
 */
package com.talrovia.eshop.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lt.app.IntentHelper;
import com.talrovia.eshop.BaseActivityMy;
import com.talrovia.eshop.R;
import com.xiaoer.common.bean.HomeConfigInfo;

public class ActMain extends BaseActivityMy {

    @Override
    protected void receiveMessage(Message msg) {
    }

    @Override
    protected View getLayoutView() {
        return getLayoutInflater().inflate(R.layout.act_main, null);
    }

    @Override
    protected void init() {
        findViewById(R.id.view_url_input).setOnClickListener(v -> startActivity(new Intent(this, ActUrlInput.class)));
        findViewById(R.id.view_setting).setOnClickListener(v -> startActivity(new Intent(this, ActSetting.class)));
        // These subscriptions end in BaseActivityCommon.onDestroy, which removes this activity
        // from every name.
        addNotification("cbLoadUrl");
        addNotification("cbUpgrade");
    }

    public void cbLoadUrl(Object url) {
        // The payload must be a String URL; any other type throws ClassCastException.
        ActWebView.startAct(this, null, (String) url);
    }

    public void cbUpgrade(Object info) {
        IntentHelper.getInstance().openWebView(this, ((HomeConfigInfo) info).downloadUrl);
    }
}
