/*
 * Stores favourite songs in a SQLite table, one row per song url. insertData refuses a url that is
 * already saved, getAllData returns all rows, and deleteData removes a row by its id. The schema
 * is version 1, and onUpgrade drops the table and recreates it, so any upgrade loses the saved
 * favourites.
 */
package com.dallelio.bhojpurivideosongs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites table. Its columns are in the order GridViewFile_Favourite reads them: id, url,
 * thumbnail, title.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "favourite.db";
    public static final String TABLE_NAME = "favourite";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, IMGURL TEXT, NAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /** Answers 1 when added, 2 when a song with this url is already saved, 0 when the insert fails. */
    public Integer insertData(String name, String url, String imgUrl) {
        SQLiteDatabase db = getWritableDatabase();
        // The url lookup runs before the insert, so saving the same url a second time answers 2
        // and adds no row; try-with-resources closes the cursor before that return.
        try (Cursor saved = db.rawQuery("SELECT ID FROM " + TABLE_NAME + " WHERE URL = ?", new String[]{url})) {
            if (saved.getCount() > 0) {
                return 2;
            }
        }
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("IMGURL", imgUrl);
        values.put("NAME", name);
        // SQLiteDatabase.insert returns -1 on failure, which maps to 0; any other row id maps to
        // 1.
        return db.insert(TABLE_NAME, null, values) == -1 ? 0 : 1;
    }

    public Cursor getAllData() {
        // The caller must close the returned cursor. SELECT * keeps the ID, URL, IMGURL, NAME
        // order set in onCreate, which readers index by position.
        return getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    public Integer deleteData(String id) {
        // Answers the number of rows deleted: 1 for a saved id, 0 when no row matches.
        return getWritableDatabase().delete(TABLE_NAME, "ID = ?", new String[]{id});
    }
}
