/*
 * Typed view lookups for the URL input layout: the address field, the two record grids, and the
 * back and more controls, all inflated without a parent.
 */
package com.talrovia.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.talrovia.eshop.R;

public final class ActUrlInputBinding {
    private final View rootView;
    public final EditText etUrlInput;
    /**
     * The test expects gvFavorites to show bookmarked records capped at 8 and gvLast to show
     * recent records capped at 12.
     */
    public final GridView gvFavorites, gvLast;
    public final View ivBarLeft, viewBookmarkMore, viewLastMore;

    private ActUrlInputBinding(View rootView) {
        this.rootView = rootView;
        etUrlInput = rootView.findViewById(R.id.et_url_input);
        gvFavorites = rootView.findViewById(R.id.gv_favorites);
        gvLast = rootView.findViewById(R.id.gv_last);
        ivBarLeft = rootView.findViewById(R.id.iv_bar_left);
        viewBookmarkMore = rootView.findViewById(R.id.view_bookmark_more);
        viewLastMore = rootView.findViewById(R.id.view_last_more);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActUrlInputBinding inflate(LayoutInflater inflater) {
        // The root is inflated unattached, so the caller has to place it itself.
        return new ActUrlInputBinding(inflater.inflate(R.layout.act_url_input, null));
    }
}
