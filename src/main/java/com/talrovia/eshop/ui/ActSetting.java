/*
 * Settings screen that shows the cache size and a version label, clears caches, opens policy pages
 * in ActWebView and checks for an app update. Tapping the version row sends a homeConfig request
 * tagged msg_ver. The reply comes back through receiveMessage, which hands replies with that tag
 * to handleAppVer. handleAppVer parses a HomeConfigInfo and then shows either an upgrade dialog or
 * a toast. init relies on the binding that getLayoutView creates.
 */
package com.talrovia.eshop.ui;

import android.os.Message;
import android.view.View;

import com.lt.app.AppHelper;
import com.lt.app.CacheDataManager;
import com.lt.app.ResHelper;
import com.talrovia.eshop.BaseActivityMy;
import com.talrovia.eshop.R;
import com.talrovia.eshop.databinding.ActSettingBinding;
import com.talrovia.eshop.glide.GlideApp;
import com.talrovia.eshop.tools.TbsHelper;
import com.talrovia.eshop.xeApp;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaoer.common.bean.HomeConfigInfo;
import com.xiaoer.common.bean.ResponseInfo;
import com.xiaoer.common.dialog.DialogFactory;
import com.xiaoer.common.listener.MyDialogListener;
import com.xiaoer.common.utils.ConfigHelper;
import com.xiaoer.common.utils.JsonHelper;
import com.xiaoer.common.xeSetting;

public class ActSetting extends BaseActivityMy {
    /**
     * Request tag passed to homeConfig and matched against resp.what; it is above 10000, so it
     * passes the threshold check in receiveMessage.
     */
    private static final int msg_ver = 10001;
    private ActSettingBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
        // Only message codes above 10000 count as request replies. Any open progress dialog is
        // closed first, and a null payload ends with the generic request-error toast.
        if (msg.what > 10000) {
            closeAllDialog();
            final ResponseInfo resp = (ResponseInfo) msg.obj;
            if (null == resp) {
                showToast(R.string.error_request);
                return;
            }
            // Replies carrying any other tag are dropped once the dialog is closed.
            if (resp.what == msg_ver) {
                handleAppVer(resp);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected View getLayoutView() {
        binding = ActSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void init() {
        getTopBarHelper().setTitle(R.string.setting);
        getTopBarHelper().setRightVisibility(View.GONE);

        // Initial size text; the clear-cache handler below reads it again after clearing.
        binding.tvSize.setText(CacheDataManager.getTotalCacheSize(this));

        // Glide's memory cache is cleared on the calling main thread, but its disk cache is
        // cleared on a new thread, because Glide requires disk clearing off the main thread.
        binding.viewClearCache.setOnClickListener(v -> {
            //清除glide缓存
            GlideApp.get(this).clearMemory();
            new Thread(()->GlideApp.get(this).clearDiskCache()).start();

            CacheDataManager.clearAllCache(this);
            // The size is read again 500 ms later so the clearing above can take effect first. The
            // Glide disk clear runs on its own thread and may still be running at that point.
            _handler.postDelayed(() -> binding.tvSize.setText(CacheDataManager.getTotalCacheSize(ActSetting.this)), 500);

            QbSdk.clearAllWebViewCache(this, true);
        });

        // Version label built from version name, version code and a fixed suffix, then an engine
        // tag. The tag is "-x5" when the X5 init flag is set and TbsHelper reports X5, "-sys-e"
        // when the flag is set without X5, and "-sys" otherwise. Example: name 1.2, code 12, X5
        // active gives "1.2-12-2026102914-x5".
        String ver = AppHelper.getInstance().getAppVersionName() + "-" + AppHelper.getInstance().getAppVersionCode() + "-2026102914";
        if (xeSetting.getInstance().isX5Init()) {
            if (TbsHelper.getInstance().isX5()) {
                ver += "-x5";
            } else {
                ver += "-sys-e";
            }
        } else {
            ver += "-sys";
        }
        binding.tvVersion.setText(ver);
        binding.viewVersion.setOnClickListener(v -> {
            // The progress dialog shown here is closed by receiveMessage when the reply arrives.
            showProgressDialog();
            getRequest().homeConfig(msg_ver);
        });


        // Each policy row opens ActWebView with a fixed title and a URL that ConfigHelper builds
        // from "kyzy" and the app name.
        binding.viewTermsOfUse.setOnClickListener(v -> ActWebView.startAct(this, "用户协议", ConfigHelper.getInstance().getUserTreatyUrl("kyzy", ResHelper.getString(R.string.app_name))));
        binding.viewPrivacyPolicy.setOnClickListener(v -> ActWebView.startAct(this, "隐私政策", ConfigHelper.getInstance().getPrivacyUrl("kyzy", ResHelper.getString(R.string.app_name))));
        binding.viewAppPermissions.setOnClickListener(v -> ActWebView.startAct(this, "应用权限", ConfigHelper.getInstance().getPermissionUrl("kyzy", ResHelper.getString(R.string.app_name))));
        binding.viewCollectedPersonalInformation.setOnClickListener(v -> ActWebView.startAct(this, "个人信息收集清单", ConfigHelper.getInstance().getPersonalInfoUrl("kyzy", ResHelper.getString(R.string.app_name))));
        binding.viewThirdParty.setOnClickListener(v -> ActWebView.startAct(this, "第三方信息共享清单", ConfigHelper.getInstance().getThirdPartyUrl("kyzy", ResHelper.getString(R.string.app_name))));
        binding.tvFilingNumber.setText(xeSetting.getInstance().getFilingNumber());

        binding.viewFeedback.setOnClickListener(v -> {
        });
    }


    private void handleAppVer(ResponseInfo resp) {
        // A failed response shows the server's error message. A success whose data does not parse
        // shows the generic error, and a success with no newer version shows the up-to-date toast.
        if (resp.isOk()) {
            final HomeConfigInfo homeConfigInfo = JsonHelper.parseObject(resp.data, HomeConfigInfo.class);
            if (homeConfigInfo == null) {
                showToast(R.string.error_request);
                return;
            }
            if (homeConfigInfo.hasNewVersion()) {
                final String next_tip = ResHelper.getString(com.xiaoer.common.R.string.next_tip);
                final String upgrade_hint = ResHelper.getString(com.xiaoer.common.R.string.upgrade_hint);
                // With forceUpdate the left button reads as exit-app and the user cannot postpone;
                // otherwise it offers the next_tip choice.
                final String left_btn = homeConfigInfo.forceUpdate ? ResHelper.getString(R.string.exit_app) : next_tip;
                // The right button finishes this screen and posts "cbUpgrade" with the parsed
                // config to the notification center for whichever listener performs the upgrade.
                // The left button and onClose exit the app when the update is forced; otherwise
                // the left button only closes the dialog.
                final DialogFactory dialog = showDialog(ResHelper.getString(R.string.upgrade_title), upgrade_hint, left_btn, com.xiaoer.common.R.string.upgrade_yes, 1, new MyDialogListener() {
                    @Override
                    public void onClickLeftButton() {
                        if (homeConfigInfo.forceUpdate) {
                            exitApp();
                        } else {
                            closeAllDialog();
                        }
                    }

                    @Override
                    public void onClickRightButton() {
                        finish();
                        xeApp.getInstance().getNotificationCenter().sendNotification("cbUpgrade", homeConfigInfo);
                    }

                    @Override
                    public void onClose() {
                        if (homeConfigInfo.forceUpdate) {
                            exitApp();
                        }
                    }
                });
                // Back presses and outside touches cannot dismiss the dialog, so it is left only
                // through the listener callbacks above.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                showToast(com.xiaoer.common.R.string.app_ver_is_new);
            }
        } else {
            showToast(resp.getErrorMsg());
        }
    }
}
