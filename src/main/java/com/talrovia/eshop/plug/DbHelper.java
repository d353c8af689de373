/*
 * One SQLite database holding a browse_record table keyed by host, with a single query path shared
 * by the bookmark list and the recent-records DAO. Both read host, title, lastUrl and updateTs,
 * sorted by updateTs descending and capped by a bound limit; the bookmark flag filters rows but is
 * never copied into the record.
 */
package com.talrovia.eshop.plug;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrovia.eshop.xeApp;
import com.xiaoer.common.db.model.DcBrowseRecord;

import java.util.ArrayList;
import java.util.List;

/** Lists are newest first. */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Created lazily under the class lock; the constructor needs xeApp.getInstance(), so the first
     * call must come after Application.onCreate.
     */
    private static DbHelper instance;
    private final BrowseRecordDao browseRecordDao = new BrowseRecordDao();

    private DbHelper() {
        super(xeApp.getInstance(), "eshop.db", null, 1);
    }

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // host is the primary key, so there is one row per host; bookmark becomes 0 when an insert
        // omits it.
        db.execSQL("CREATE TABLE browse_record (host TEXT PRIMARY KEY, title TEXT, lastUrl TEXT, updateTs INTEGER, bookmark INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public BrowseRecordDao getBrowseRecordDao() {
        return browseRecordDao;
    }

    public List<DcBrowseRecord> getBookmarkList(int limit) {
        return query("WHERE bookmark = 1", limit);
    }

    private List<DcBrowseRecord> query(String where, int limit) {
        List<DcBrowseRecord> list = new ArrayList<>();
        // The where text is spliced into the SQL, so only the fixed clauses from this class go
        // there; limit is bound as a parameter, and Integer.MAX_VALUE takes every row.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT host, title, lastUrl, updateTs FROM browse_record "
                + where + " ORDER BY updateTs DESC LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                DcBrowseRecord record = new DcBrowseRecord();
                record.host = c.getString(0);
                record.title = c.getString(1);
                record.lastUrl = c.getString(2);
                record.updateTs = c.getLong(3);
                list.add(record);
            }
        }
        return list;
    }

    /**
     * A non-static inner class, so its queries run through the enclosing helper's query method.
     */
    public class BrowseRecordDao {

        public List<DcBrowseRecord> getByUpdateTs(int limit) {
            return query("", limit);
        }
    }
}
