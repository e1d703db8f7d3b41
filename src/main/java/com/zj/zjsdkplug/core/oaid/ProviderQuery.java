package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the "value" column of the first row a vendor's id content provider answers.
 */
final class ProviderQuery {
    private ProviderQuery() {
    }

    static String value(Context context, Uri uri, String[] selectionArgs) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, null, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex("value");
                return i >= 0 ? c.getString(i) : null;
            }
            return null;
        } catch (Throwable t) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
