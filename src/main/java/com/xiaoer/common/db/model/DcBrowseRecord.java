/*
 * One browse_record row as DbHelper reads it; updateTs sets the list order.
 */
package com.xiaoer.common.db.model;

public class DcBrowseRecord {
    public String host;
    public String title;
    public String lastUrl;
    public long updateTs;
}
