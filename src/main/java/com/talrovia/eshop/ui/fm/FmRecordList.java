/*
 * Fragment listing browse records, newest first. Tapping a row sends its lastUrl as cbLoadUrl,
 * sends cbFinish, and closes the hosting activity; subclasses change only load.
 */
package com.talrovia.eshop.ui.fm;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lt.app.NotificationCenter;
import com.talrovia.eshop.plug.DbHelper;
import com.talrovia.eshop.ui.adapter.AdapterBrowseRecord;
import com.talrovia.eshop.xeApp;
import com.xiaoer.common.db.model.DcBrowseRecord;

import java.util.List;

public class FmRecordList extends ListFragment {

    protected List<DcBrowseRecord> load() {
        return DbHelper.getInstance().getBrowseRecordDao().getByUpdateTs(Integer.MAX_VALUE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.MAX_VALUE lifts the adapter cap, so every loaded row is shown.
        AdapterBrowseRecord adapter = new AdapterBrowseRecord(getActivity(), Integer.MAX_VALUE);
        adapter.setData(load());
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        NotificationCenter center = xeApp.getInstance().getNotificationCenter();
        // Both notifications are posted to the main looper, so their receivers run after this
        // method returns and after finish has been requested.
        center.sendNotification("cbLoadUrl", ((DcBrowseRecord) l.getItemAtPosition(position)).lastUrl);
        center.sendNotification("cbFinish", null);
        getActivity().finish();
    }
}
