/*
 * Stores the logged-in user in a one-table SQLite database, with the user serialised to JSON by
 * Gson. It keeps at most one row, because saving first deletes all rows. Reads return the first
 * row, or null when nobody is logged in. The helper is cached per application context.
 */
package com.zalratec.qimonthreader.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.been.User;
import com.zalratec.qimonthreader.common.ReaderApplication;

/**
 * 当前登录用户保存在本地数据库 user 表中（同一时间只有一个登录用户）。
 */
public class UserDbUtil {
    private static final String DB_NAME = "qimonth_user.db";
    private static final String TABLE = "user";
    private static final String COL_ENCRYPT_ID = "encryptId";
    private static final String COL_DATA = "data";

    private static UserDbHelper helper;

    /**
     * Rebuilds the helper when the application context differs. Every call opens a writable
     * database, so the first call creates the table.
     */
    private static synchronized SQLiteDatabase getDb(Context context) {
        Context appContext = context.getApplicationContext();
        if (helper == null || helper.context != appContext) {
            helper = new UserDbHelper(appContext);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 登录成功后保存，替换之前的用户。
     */
    public static void saveOrUpdateUser(Context context, User user) {
        SQLiteDatabase db = getDb(context);
        ContentValues values = new ContentValues();
        values.put(COL_ENCRYPT_ID, user.getEncryptId());
        values.put(COL_DATA, new Gson().toJson(user));
        // Delete and insert run in one transaction, so a failure rolls back to the previous user
        // instead of leaving the table empty.
        db.beginTransaction();
        try {
            // Clearing every row first keeps at most one user stored.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 未登录时返回 null。
     */
    public static User getCurrentUser(Context context) {
        // The limit of "1" reads only the first row, which is the only one saveOrUpdateUser
        // leaves.
        Cursor cursor = getDb(context).query(TABLE, new String[]{COL_DATA}, null, null, null, null, null, "1");
        try {
            // Gson restores the private fields from the stored JSON.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), User.class) : null;
        } finally {
            cursor.close();
        }
    }

    public static boolean checkUserExist(Context context) {
        return getCurrentUser(context) != null;
    }

    public static void deleteUser(Context context, User user) {
        if (user != null) {
            // Deletes only the row whose key matches this user. Another user's row is untouched,
            // and null does nothing.
            getDb(context).delete(TABLE, COL_ENCRYPT_ID + " = ?", new String[]{user.getEncryptId()});
        }
    }

    /**
     * 当前用户的 encryptId，未登录时为空串。
     */
    public static String getEcryptUid() {
        // Each call queries the database and parses the JSON again.
        User user = getCurrentUser(ReaderApplication.getInstance());
        return user == null || user.getEncryptId() == null ? "" : user.getEncryptId();
    }

    private static class UserDbHelper extends SQLiteOpenHelper {
        private final Context context;

        UserDbHelper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // encryptId is the primary key. The whole user object is kept as JSON text in data.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ENCRYPT_ID + " TEXT PRIMARY KEY, " + COL_DATA + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
