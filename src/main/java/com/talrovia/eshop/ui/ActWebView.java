/*
 * In-app page viewer built on the QbSdk WebView. Callers go through startAct, which stores the
 * title and URL in DataHolder and starts this activity. init reads both values back, finishes with
 * an error toast when the URL is empty, configures the view through TbsHelper and loads the page.
 * http and https links that are not .apk files stay in this view, while other schemes and .apk
 * links go to IntentHelper. The clients also drive the progress bar, the HTTP error panel and the
 * title, and back presses walk the page history first.
 */
package com.talrovia.eshop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lt.app.DataHolder;
import com.lt.app.IntentHelper;
import com.lt.app.ResHelper;
import com.lt.common.DebugHelper;
import com.talrovia.eshop.tools.TbsHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xiaoer.common.BaseActivityCommon;
import com.xiaoer.common.R;
import com.xiaoer.common.databinding.ActWebviewBinding;

public class ActWebView extends BaseActivityCommon {
    /**
     * DataHolder keys shared by startAct and init to pass the URL and title into the new activity.
     */
    public static final String webUrl = "webUrl";
    public static final String webTitle = "WebTitle";
    private static final String apk = ".apk";
    private ActWebviewBinding binding;
    private String url;
    private String title;

    public static void startAct(Activity act, String title, String url) {
        // The title is stored only when non-empty. init removes it after use, so a later call
        // without a title falls back to the default or the page's own title.
        if (!TextUtils.isEmpty(title)) {
            DataHolder.getInstance().setDataL(ActWebView.webTitle, title);
        }
        DataHolder.getInstance().setDataL(ActWebView.webUrl, url);
        DebugHelper.w("load:" + url);
        act.startActivity(new Intent(act, ActWebView.class));
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    @Override
    protected View getLayoutView() {
        binding = ActWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {

        binding.viewRefresh.setOnClickListener(v->{
            binding.webView.reload();
        });

        getTopBarHelper().setRightVisibility(View.GONE);
        // The URL key is read but never removed here; the next startAct overwrites it.
        url = (String) DataHolder.getInstance().getDataL(webUrl);
        if (TextUtils.isEmpty(url)) {
            showToast("应用内部错误，请稍后重试");
            finish();
            return;
        }
        title = (String) DataHolder.getInstance().getDataL(webTitle);


        initWebView();
        if (TextUtils.isEmpty(title)) {
            getTopBarHelper().setTitle("网页浏览");
        } else {
            getTopBarHelper().setTitle(title);
            DataHolder.getInstance().remove(webTitle);
        }
        binding.webView.loadUrl(url);
    }

    private void initWebView() {
        TbsHelper.getInstance().initSetting(this, binding.webView);
        binding.webView.setWebViewClient(mWebViewClient);
        binding.webView.setWebChromeClient(mWebChromeClient);
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            final WebView.HitTestResult htr = view.getHitTestResult();
            // Extra logging happens only when the hit test has no extra or an unknown type.
            if (TextUtils.isEmpty(htr.getExtra()) || htr.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                log("重定向: " + htr.getType() + " && EXTRA（）" + htr.getExtra() + "------");
                log("重定向:GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                log("重定向:URL: " + url);
            }

            log(url);

            // http and https links that are not .apk files are loaded in this view. Every other
            // link, including .apk downloads, goes to IntentHelper.openWebView. True is returned
            // either way so this view does not load it again.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (!isApk(url)) {
                    view.loadUrl(url);
                    return true;
                }
            }
            IntentHelper.getInstance().openWebView(ActWebView.this, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时不继续加载
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }


        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // The error panel is hidden at every page start so an earlier failure does not linger
            // over a new page.
            binding.viewNetworkErr.setVisibility(View.GONE);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame HTTP errors show the panel with the status code; failed
            // sub-resources leave the page as it is.
            if (request.isForMainFrame()) {
                binding.viewNetworkErr.setVisibility(View.VISIBLE);
                binding.tvNetworkErr.setText(ResHelper.getString(R.string.tip_network_code_err, errorResponse.getStatusCode()));
            }
        }
    };
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 or above the bar is hidden; below that it is made visible if needed and set
            // to the value.
            if (newProgress >= 100) {
                binding.progressBar.setVisibility(View.GONE);
            } else {
                if (binding.progressBar.getVisibility() != View.VISIBLE) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String pageTitle) {
            // Page titles replace the top-bar text only when the caller supplied no title.
            if (TextUtils.isEmpty(title)) {
                getTopBarHelper().setTitle(pageTitle);
            }
            super.onReceivedTitle(webView, pageTitle);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    protected void onPause() {
        binding.webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops loading, detaches child views, clears the client so no callbacks reach
        // the binding, then destroys the view. Any throwable is printed, and super.onDestroy still
        // runs in the finally block.
        try {
            binding.webView.stopLoading();

            binding.webView.removeAllViewsInLayout();
            binding.webView.removeAllViews();
            binding.webView.setWebViewClient(null);

            binding.webView.destroy();
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            super.onDestroy();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history and closes the screen only when there is none left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isApk(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.endsWith(apk)) return true;
        if (url.contains(apk) && url.contains("?")) {
            return url.substring(0, url.indexOf("?")).endsWith(apk);
        }
        return false;
    }
}
