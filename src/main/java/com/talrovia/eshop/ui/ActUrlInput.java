/*
 * Address entry screen where the user either types a URL or search words, or taps a stored
 * bookmark or browse record. The chosen address is broadcast as "cbLoadUrl" through the app's
 * notification center, and this screen then finishes. Two grids hold up to 8 bookmarks and 12
 * recent records, read from DbHelper on a background thread whenever init or onResume runs. The
 * screen also subscribes to "cbFinish" so that another screen can close it.
 */
package com.talrovia.eshop.ui;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lt.system.SystemHelper;
import com.talrovia.eshop.BaseActivityMy;
import com.talrovia.eshop.R;
import com.talrovia.eshop.databinding.ActUrlInputBinding;
import com.talrovia.eshop.plug.DbHelper;
import com.talrovia.eshop.ui.adapter.AdapterBrowseRecord;
import com.talrovia.eshop.ui.fm.ActFm;
import com.talrovia.eshop.ui.fm.FmBookmarkList;
import com.talrovia.eshop.ui.fm.FmRecordList;
import com.talrovia.eshop.xeApp;
import com.xiaoer.common.bean.ResponseInfo;
import com.xiaoer.common.db.model.DcBrowseRecord;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ActUrlInput extends BaseActivityMy {

    private ActUrlInputBinding binding;

    /**
     * These caps are passed both to the adapters and to the database queries, so each grid never
     * receives more rows than it is built for.
     */
    private final int mMaxBookmark = 8;
    private final int mMaxRecord = 12;
    private AdapterBrowseRecord mAdapterBrowseBookmark;
    private AdapterBrowseRecord mAdapterBrowseRecord;

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            closeAllDialog();
            final ResponseInfo resp = (ResponseInfo) msg.obj;
            if (null == resp) {
                showToast(R.string.error_request);
                return;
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
        // The forced soft keyboard for the address field is requested 500 ms after resuming rather
        // than at once; onPause hides it again.
        _handler.postDelayed(() -> SystemHelper.getInstance().showKeyboard(ActUrlInput.this, binding.etUrlInput, InputMethodManager.SHOW_FORCED), 500);
        // Reloading on each resume lets the grids reflect bookmarks or records changed while
        // another screen was in front.
        updateBrowseBookmarkAndRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemHelper.getInstance().hideKeyboard(ActUrlInput.this);
    }

    @Override
    protected View getLayoutView() {
        binding = ActUrlInputBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void init() {
        mAdapterBrowseBookmark = new AdapterBrowseRecord(this, mMaxBookmark);
        binding.gvFavorites.setAdapter(mAdapterBrowseBookmark);
        // Both grids share one listener, which tells them apart by view id.
        binding.gvFavorites.setOnItemClickListener(onItemClickListenerGv);

        mAdapterBrowseRecord = new AdapterBrowseRecord(this, mMaxRecord);
        binding.gvLast.setAdapter(mAdapterBrowseRecord);
        binding.gvLast.setOnItemClickListener(onItemClickListenerGv);

        // The "more" rows open the full list only when their grid has entries; an empty grid gets
        // the no-data toast instead.
        binding.viewBookmarkMore.setOnClickListener(v -> {
            if (mAdapterBrowseBookmark.getCount() == 0) {
                showToast(R.string.no_data);
                return;
            }
            ActFm.start(this, FmBookmarkList.class);
        });
        binding.viewLastMore.setOnClickListener(v -> {
            if (mAdapterBrowseRecord.getCount() == 0) {
                showToast(R.string.no_data);
                return;
            }
            ActFm.start(this, FmRecordList.class);
        });

        binding.ivBarLeft.setOnClickListener(v -> finish());

        binding.etUrlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Any of the go, search, send or done editor actions submits, and so does a
                // hardware Enter key-down. Returning true consumes the event, and every other
                // action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    checkInput();
                    return true;
                } else if (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    checkInput();
                    return true;
                }
                return false;
            }
        });

        // Pairs with the public cbFinish method below, which closes this screen.
        addNotification("cbFinish");

        //更新记录和收藏
        updateBrowseBookmarkAndRecord();
    }

    private void checkInput() {
        String text = binding.etUrlInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.hint_url_input);
            return;
        }
        String url = toStrictUrl(text);
        if (null != url) {
            sendToMain(url);
        } else {
            sendToMain("https://www.baidu.com/s?wd=" + Uri.encode(text));
        }
    }

    private void updateBrowseBookmarkAndRecord() {
        // Both database reads run off the main thread; each result is handed to its adapter on the
        // UI thread, bookmarks first and then records.
        new Thread(() -> {
            final List<DcBrowseRecord> bookmarkList = DbHelper.getInstance().getBookmarkList(mMaxBookmark);
            runOnUiThread(() -> mAdapterBrowseBookmark.setData(bookmarkList));
            final List<DcBrowseRecord> recordList = DbHelper.getInstance().getBrowseRecordDao().getByUpdateTs(mMaxRecord);
            runOnUiThread(() -> mAdapterBrowseRecord.setData(recordList));
        }).start();
    }

    public final AdapterView.OnItemClickListener onItemClickListenerGv = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // An entry with a non-empty host loads its lastUrl. An entry without a host acts only
            // at position 3, where it opens the full list for that grid.
            if (adapterView.getId() == binding.gvLast.getId()) {
                DcBrowseRecord item = mAdapterBrowseRecord.getItem(position);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.host)) {
                        sendToMain(item.lastUrl);
                    } else if (position == 3) {
                        ActFm.start(ActUrlInput.this, FmRecordList.class);
                    }
                }
            } else {
                DcBrowseRecord item = mAdapterBrowseBookmark.getItem(position);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.host)) {
                        sendToMain(item.lastUrl);
                    } else if (position == 3) {
                        ActFm.start(ActUrlInput.this, FmBookmarkList.class);
                    }
                }
            }
        }
    };

    public void cbFinish(Object obj) {
        finish();
    }

    private String toStrictUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")
                    && !url.toLowerCase().startsWith("ftp://") && !url.toLowerCase().startsWith("file://")) {
                if (url.startsWith("www")) {
                    url = "https://" + url;
                }
            }
            // 先检查协议是否合法
            new URL(url);
            return url;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * The URL is broadcast before finishing; whatever listens for "cbLoadUrl" does the loading.
     */
    private void sendToMain(String url) {
        xeApp.getInstance().getNotificationCenter().sendNotification("cbLoadUrl", url);
        finish();
    }
}
