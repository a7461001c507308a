/*
 * Keeps a SQLite database of calendar notes that ships as an app asset and is copied into the
 * app's database directory the first time it cannot be opened. createDB is meant to run before the
 * queries: it probes the file, and if opening fails it lets SQLiteOpenHelper create an empty file,
 * closes it and overwrites it with the asset bytes. onCreate and onUpgrade are empty, so the table
 * layout comes only from the asset. Query methods return cursors already moved to the first row
 * (null if the query threw), and the caller must close them. Write methods open a writable handle
 * and close it when done.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CalIconDataHelper_Note extends SQLiteOpenHelper {
    public static String db_name = "calendar_note";
    private static String db_table = "note";
    /**
     * One shared instance, fetched when the class loads; failed queries and open probes report
     * their exceptions to it.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    private String db_path = "";
    /**
     * Passed to the superclass; because onUpgrade is empty, raising it does not change the stored
     * table.
     */
    private static int db_version = 2;
    /**
     * Only copyDB uses this, to reach the bundled assets.
     */
    private final Context con;

    public CalIconDataHelper_Note(Context con) {
        super(con, db_name, null, db_version);
        // From API 28 the full database file path is kept; before that only its directory
        File databasePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            databasePath = con.getDatabasePath(db_name);
            this.db_path = databasePath.getAbsolutePath();
        } else
            db_path = con.getDatabasePath(db_name).toString().replace(db_name, "");
        this.con = con;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every connection, so the database uses rollback journaling instead of
        // write-ahead logging and its changes go to the main file.
        db.disableWriteAheadLogging();
    }

    // Copies the bundled database out of the assets when it cannot be opened yet
    public void createDB() throws IOException {
        if (checkDB()) {
            Log.d("Database", "not copy databse");
        } else if (!checkDB()) {
            // Opening through the helper creates the database directory and an empty file. Closing
            // releases it before copyDB replaces its contents.
            this.getReadableDatabase();
            this.close();
            this.copyDB();
            Log.d("Database", "copy databse");
        }
    }

    /**
     * Returns true only when a read-write open succeeds. Any exception, such as a missing file, is
     * logged and gives false. A handle that did open is closed at once.
     */
    private boolean checkDB() {
        SQLiteDatabase checkDB = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                checkDB = SQLiteDatabase.openDatabase(this.db_path, null, SQLiteDatabase.OPEN_READWRITE);
            } else checkDB = SQLiteDatabase.openDatabase(db_path + db_name, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("OPEN DATABASE===");
        } catch (Exception e) {
            crashlytics.recordException(e);
            Log.e("Database", "copy databse");
        }

        if (checkDB != null) checkDB.close();
        return checkDB != null;
    }

    private void copyDB() throws IOException {
        System.out.println("COPY DATABASE::::::");
        // Reads the asset whose name equals db_name from the root of the assets folder.
        InputStream input = con.getAssets().open(db_name);
        OutputStream output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) output = new FileOutputStream(db_path);
        else output = new FileOutputStream(db_path + db_name);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        input.close();

    }

    public Cursor getNote() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            // WHERE 1 keeps every row. The newest n_id comes first.
            cur = db.rawQuery("SELECT * FROM " + db_table + " WHERE 1 ORDER BY n_id DESC ", null);
            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
        return cur;
    }

    public Cursor getSortedNote() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            // The key builds a "YYYY-MM-DD" string from the pieces: the year plus "-" cut to 5
            // chars, the month plus "-" cut to 3 chars, and the first two chars of n_date. The
            // first term is 1 when today's date sorts after that key (a past note) and 0
            // otherwise. So notes for today or later come first in ascending order, then past
            // notes, also ascending. The string comparison only orders correctly when month and
            // day are two digits.
            cur = db.rawQuery("SELECT * FROM " + db_table + " ORDER BY SUBSTR(DATE('NOW'), 1)>(SUBSTR(n_year||\"-\", 1, 5)  || SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2)), (SUBSTR(n_year||\"-\", 1, 5)  || SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2))", null);
            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
        return cur;
    }

    public Cursor getNote(String month, String year) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            // Same ordering as getSortedNote, but only on "MM-DD": SUBSTR(DATE('NOW'), 6) gives
            // today's month and day. For example, month "03" and n_date "15" give the key "03-15",
            // which sorts after the rest once today's month and day are later.
            cur = db.rawQuery("SELECT * FROM " + db_table + " where n_month=? and n_year=? ORDER BY SUBSTR(DATE('NOW'), 6)>(SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2)), (SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2))",
                    new String[]{String.valueOf(month), String.valueOf(year)});

            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
        return cur;
    }

    public void setNote(String date, String month, int year, String to_date, String to_month, int to_year, int hr, int min, String reminder, String title, String detail, int color) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // INSERT ... SELECT ... WHERE NOT EXISTS adds the row only if no row already holds all
            // twelve identical values, so an exact duplicate is skipped silently. The argument
            // array repeats the same twelve values in the same order: the first set fills the
            // SELECT and the second fills the NOT EXISTS test. Every value is bound as a string.
            db.execSQL("INSERT INTO " + db_table + "(note_title, note_detail,n_date, n_month, n_year,to_date,to_month,to_year,note_hour, note_min, reminder,color)" + "SELECT ?,?,?,?,?,?,?,?,?,?,?,?" + " WHERE NOT EXISTS (SELECT 1 FROM " + db_table + " WHERE note_title=? AND note_detail=? AND n_date=? AND n_month=? AND n_year=? AND to_date=? AND to_month=? AND to_year=? AND note_hour=? AND note_min=? AND reminder=? AND color=?)",
                    new Object[]{
                            String.valueOf(title), String.valueOf(detail), String.valueOf(date), String.valueOf(month), String.valueOf(year), String.valueOf(to_date), String.valueOf(to_month), String.valueOf(to_year), String.valueOf(hr), String.valueOf(min), String.valueOf(reminder), String.valueOf(color),
                            String.valueOf(title), String.valueOf(detail), String.valueOf(date), String.valueOf(month), String.valueOf(year), String.valueOf(to_date), String.valueOf(to_month), String.valueOf(to_year), String.valueOf(hr), String.valueOf(min), String.valueOf(reminder), String.valueOf(color)});
            db.close();
        } catch (Exception e) {
        }

    }

    /**
     * Matches eleven fields, leaving out color, and returns n_id of the first row returned. If
     * nothing matches, moveToFirst leaves the cursor before the first row, getInt throws, the
     * empty catch swallows it, and 0 is returned.
     */
    public int getid(String date, String month, int year, String to_date, String to_month, int to_year, int hr, int min, String reminder, String title, String detail) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        int nid = 0;
        try {
            cur = db.rawQuery("SELECT n_id FROM " + db_table + " WHERE " + "note_title=? AND note_detail=? AND n_date=? AND n_month=? AND n_year=? AND to_date=? AND to_month=? AND to_year=? AND note_hour=? AND note_min=? AND reminder=?",
                    new String[]{String.valueOf(title), String.valueOf(detail), String.valueOf(date), String.valueOf(month), String.valueOf(year), String.valueOf(to_date), String.valueOf(to_month), String.valueOf(to_year), String.valueOf(hr), String.valueOf(min), String.valueOf(reminder)});
            if (cur != null) {
                cur.moveToFirst();
                nid = cur.getInt(cur.getColumnIndex("n_id"));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }

        return nid;
    }

    public Cursor get_note(String day, String month, String year) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            // Exact string match on day, month and year with no ORDER BY, so the row order is
            // whatever SQLite returns.
            cur = db.rawQuery("SELECT * FROM " + db_table + " where n_date=?  AND n_month=?  and n_year=?",
                    new String[]{String.valueOf(day), String.valueOf(month), String.valueOf(year)});

            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        }

        return cur;
    }


    public void delNote(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes at most one row by n_id. This method has no try/catch, so SQL errors reach the
        // caller.
        db.execSQL("delete from " + db_table + " WHERE n_id=?", new Object[]{String.valueOf(id)});
        db.close();
    }

    public void delNote() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every note in the table.
        db.execSQL("delete from " + db_table);
        db.close();
    }

    public Cursor getdata_note(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            // Gives a cursor on the note with this n_id, or an empty cursor if there is none.
            cur = db.rawQuery("SELECT * FROM " + db_table + " where n_id=?", new String[]{String.valueOf(id)});

            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
        return cur;
    }

    public void editNote(int id, String day, String month, int year, int to_date, int to_month, int to_year, int hr, int min, String reminder, String title, String detail, int color) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The int id is joined straight into the WHERE clause while the other values are
            // bound. Unlike setNote, there is no duplicate check, so an edit can make a row
            // identical to another.
            db.execSQL("update " + db_table + " SET note_title=?, note_detail=?,  n_date=?, n_month=?, n_year=?, to_date=?, to_month=?, to_year=?,note_hour=?, note_min=?, reminder=?,color=? " + "Where n_id=" + id,
                    new Object[]{String.valueOf(title), String.valueOf(detail), String.valueOf(day), String.valueOf(month), String.valueOf(year), String.valueOf(to_date), String.valueOf(to_month), String.valueOf(to_year), String.valueOf(hr), String.valueOf(min), String.valueOf(reminder), String.valueOf(color)});
            db.close();
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
    }
}
