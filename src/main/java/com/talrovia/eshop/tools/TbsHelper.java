/*
 * Starts the X5 web core when the application starts, records whether that core actually loaded,
 * and applies the settings pages need to each X5 WebView.
 */
package com.talrovia.eshop.tools;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.xiaoer.common.xeSetting;

public class TbsHelper {
    private static final TbsHelper instance = new TbsHelper();
    /**
     * volatile because it is written from the SDK callback and read from other threads; it stays
     * false until onViewInitFinished reports true.
     */
    private volatile boolean x5;

    public static TbsHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                x5 = isX5;
            }
        });
        // The flag is set right after the asynchronous start is requested, before any callback, so
        // it means the start began, not that it finished.
        xeSetting.getInstance().setX5Init(true);
    }

    public boolean isX5() {
        return x5;
    }

    public void initSetting(Activity act, WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage for page scripts; a wide viewport makes pages honour
        // their viewport meta tag.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
    }
}
