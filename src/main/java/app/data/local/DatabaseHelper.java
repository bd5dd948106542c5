/*
 * Gives the screens one SQLite file. The constructor copies the bundled asset named database into
 * the app's databases folder when no copy exists yet, and openDatabase opens that copy for reading
 * and writing into the public database field. Callers must call openDatabase before any query and
 * close when done. Each query returns a single cell, through cell, which moves a cursor to the
 * asked row and closes it. Favourites are flags in the Fav column, set per Season and Name.
 */
package app.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The book's SQLite database: assets/database is copied to the app's databases folder the first
 * time, then opened from there. Table content holds Id, Name, Number, Season, Text and Fav.
 */
public class DatabaseHelper {
    public static final String DB_NAME = "database";
    public SQLiteDatabase database;
    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
        File file = context.getDatabasePath(DB_NAME);
        // Only a missing file triggers the copy, so a copy already present, with the favourites
        // written into it, is never overwritten.
        if (!file.exists()) {
            // On a fresh install the databases folder may not exist yet, and opening the output
            // stream below would fail without it.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes only the n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is rethrown unchecked, so constructing the helper fails at once
                // instead of returning one with no data file.
                throw new RuntimeException("Error copying database", e);
            }
        }
    }

    public void openDatabase() {
        // Each call puts a fresh handle in database, which lets Text reopen the same helper after
        // close for its favourite button.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        // Calling close before openDatabase does nothing.
        if (database != null) {
            database.close();
        }
    }

    /** Column col of row row of the favourites, one row per Name. */
    public String getCell(String table, int row, int col) {
        // group by Name keeps one row per Name among the rows with Fav=1, so a Name flagged in two
        // seasons is counted once.
        return cell(database.rawQuery("select * from " + table + " where Fav=1 group by Name", null), row, col);
    }

    public void setFavorite(String table, String sea, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("Fav", value);
        // Every row matching both Season and Name gets the new Fav value, stored as given; getCell
        // later matches it against Fav=1.
        database.update(table, values, "Season = ? and Name = ?", new String[]{sea, name});
    }

    /** Column col of row row of the entries whose column holds searchText. */
    public String getSearchResult(int row, int col, String searchText, String column) {
        // GLOB is case-sensitive, and the stars around searchText make it match anywhere in the
        // value, so "pure" finds "make pure what" but not "Pure".
        return cell(database.rawQuery("select * from content where " + column + " GLOB ?", new String[]{"*" + searchText + "*"}), row, col);
    }

    /**
     * The cursor is closed in finally even when getString throws, so every cell read runs its
     * query again; reading a whole list costs one query per cell.
     */
    private static String cell(Cursor cursor, int row, int col) {
        try {
            cursor.moveToPosition(row);
            return cursor.getString(col);
        } finally {
            cursor.close();
        }
    }
}
