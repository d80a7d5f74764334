/*
 * Keeps favourite images in a local SQLite table keyed by uid, with each row holding the image
 * URL. addFavorite inserts or replaces a row, removeFavorite deletes one, and
 * CheckIsDataAlreadyInDBorNot tells whether a uid has a row. SQLiteOpenHelper opens the database
 * and creates the table on first use.
 */
package com.lorvalin.viphonewallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvalin.viphonewallpaper.helper.Favrite;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public DatabaseHandler(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so each uid has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, imageurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean CheckIsDataAlreadyInDBorNot(String uid) {
        // The cursor is closed by try-with-resources once the count is read.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "uid = ?", new String[]{uid}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void addFavorite(Favrite favrite) {
        ContentValues values = new ContentValues();
        values.put("uid", favrite.getUid());
        values.put("imageurl", favrite.getImageurl());
        // CONFLICT_REPLACE makes a repeated add of the same uid overwrite the stored URL instead
        // of failing, so adding u1 twice leaves one row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String uid) {
        getWritableDatabase().delete(TABLE, "uid = ?", new String[]{uid});
    }
}
