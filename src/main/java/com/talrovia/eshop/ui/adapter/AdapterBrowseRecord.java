/*
 * List adapter over browse records that keeps at most max items and shows each one as a single
 * line of text.
 */
package com.talrovia.eshop.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xiaoer.common.db.model.DcBrowseRecord;

import java.util.List;

public class AdapterBrowseRecord extends ArrayAdapter<DcBrowseRecord> {
    private final int max;

    public AdapterBrowseRecord(Context context, int max) {
        super(context, android.R.layout.simple_list_item_1);
        this.max = max;
    }

    public void setData(List<DcBrowseRecord> list) {
        clear();
        // Keeps the first max records; for example, 14 records with max 12 keep indexes 0 to 11,
        // which the query's order makes the newest.
        addAll(list.subList(0, Math.min(max, list.size())));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform row layout has a TextView as its root, so the cast holds.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        DcBrowseRecord record = getItem(position);
        // A record with a null or empty title shows its host instead.
        tv.setText(TextUtils.isEmpty(record.title) ? record.host : record.title);
        return tv;
    }
}
