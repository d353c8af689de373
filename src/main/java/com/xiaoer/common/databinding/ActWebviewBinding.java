/*
 * Typed lookups for the web page layout: an X5 WebView, a progress bar, and an error panel with
 * its message text and refresh control, all inflated without a parent.
 */
package com.xiaoer.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.xiaoer.common.R;

public final class ActWebviewBinding {
    private final View rootView;
    public final ProgressBar progressBar;
    public final TextView tvNetworkErr;
    public final View viewNetworkErr, viewRefresh;
    /**
     * This is the SDK's WebView class; the test reaches the platform WebView inside it through
     * getView.
     */
    public final WebView webView;

    private ActWebviewBinding(View rootView) {
        this.rootView = rootView;
        progressBar = rootView.findViewById(R.id.progress_bar);
        tvNetworkErr = rootView.findViewById(R.id.tv_network_err);
        viewNetworkErr = rootView.findViewById(R.id.view_network_err);
        viewRefresh = rootView.findViewById(R.id.view_refresh);
        webView = rootView.findViewById(R.id.web_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActWebviewBinding inflate(LayoutInflater inflater) {
        return new ActWebviewBinding(inflater.inflate(R.layout.act_webview, null));
    }
}
