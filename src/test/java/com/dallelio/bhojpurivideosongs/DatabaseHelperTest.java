/*
 * Robolectric tests of DatabaseHelper's contract: the 1 and 2 insert answers, rejection of
 * duplicate urls, the column order readers depend on, and the count returned by delete.
 */
package com.dallelio.bhojpurivideosongs;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void insertAnswersAddedThenAlreadyAddedForTheSameUrl() {
        assertEquals(Integer.valueOf(1), db.insertData("Song A", "urlA", "thumbA"));
        // The same url under a different title still answers 2, so the title plays no part in the
        // duplicate check.
        assertEquals(Integer.valueOf(2), db.insertData("Song A again", "urlA", "thumbA"));
        assertEquals(Integer.valueOf(1), db.insertData("Song B", "urlB", "thumbB"));
        // Two rows, not three: the rejected duplicate added nothing.
        assertEquals(2, db.getAllData().getCount());
    }

    @Test
    public void rowsReadAsIdUrlThumbnailTitleAndDeleteAnswersRowsDeleted() {
        db.insertData("Song A", "urlA", "thumbA");
        Cursor saved = db.getAllData();
        saved.moveToNext();
        assertEquals("urlA", saved.getString(1));
        assertEquals("thumbA", saved.getString(2));
        assertEquals("Song A", saved.getString(3));
        // The cursor still holds the row's values, so its id can be reused after the row is gone.
        assertEquals(Integer.valueOf(1), db.deleteData(saved.getString(0)));
        // Deleting the same id a second time answers 0.
        assertEquals(Integer.valueOf(0), db.deleteData(saved.getString(0)));
        assertEquals(0, db.getAllData().getCount());
    }
}
