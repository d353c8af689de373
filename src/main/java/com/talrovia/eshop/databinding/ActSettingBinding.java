/*
 * Typed view lookups for the settings layout. inflate builds the tree without a parent and finds
 * each text and row once, so callers use fields instead of repeated findViewById calls.
 */
package com.talrovia.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrovia.eshop.R;

public final class ActSettingBinding {
    private final View rootView;
    /**
     * Texts for the filing number, cache size and version label; any field is null if the layout
     * lacks its id.
     */
    public final TextView tvFilingNumber, tvSize, tvVersion;
    public final View viewAppPermissions, viewClearCache, viewCollectedPersonalInformation, viewFeedback,
            viewPrivacyPolicy, viewTermsOfUse, viewThirdParty, viewVersion;

    private ActSettingBinding(View rootView) {
        this.rootView = rootView;
        tvFilingNumber = rootView.findViewById(R.id.tv_filing_number);
        tvSize = rootView.findViewById(R.id.tv_size);
        tvVersion = rootView.findViewById(R.id.tv_version);
        viewAppPermissions = rootView.findViewById(R.id.view_app_permissions);
        viewClearCache = rootView.findViewById(R.id.view_clear_cache);
        viewCollectedPersonalInformation = rootView.findViewById(R.id.view_collected_personal_information);
        viewFeedback = rootView.findViewById(R.id.view_feedback);
        viewPrivacyPolicy = rootView.findViewById(R.id.view_privacy_policy);
        viewTermsOfUse = rootView.findViewById(R.id.view_terms_of_use);
        viewThirdParty = rootView.findViewById(R.id.view_third_party);
        viewVersion = rootView.findViewById(R.id.view_version);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActSettingBinding inflate(LayoutInflater inflater) {
        // A null parent means the root is not attached to anything, so the caller must place it,
        // for example with setContentView.
        return new ActSettingBinding(inflater.inflate(R.layout.act_setting, null));
    }
}
