/*
 * Record list variant that loads only bookmarked rows, all of them, newest first.
 */
package com.talrovia.eshop.ui.fm;

import com.talrovia.eshop.plug.DbHelper;
import com.xiaoer.common.db.model.DcBrowseRecord;

import java.util.List;

public class FmBookmarkList extends FmRecordList {

    @Override
    protected List<DcBrowseRecord> load() {
        return DbHelper.getInstance().getBookmarkList(Integer.MAX_VALUE);
    }
}
