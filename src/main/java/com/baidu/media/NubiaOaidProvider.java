package com.baidu.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the OAID by querying a device-vendor content provider and taking the device_ids_grndid
 * column of its first row. A null context, no cursor or an empty cursor gives null.
 */
public class NubiaOaidProvider implements OaidProvider2 {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        String oaid = null;
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }
        return oaid;
    }
}
