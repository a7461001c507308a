package app.zaltanor.tamilcalendar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shared SQLiteOpenHelper for mahatma_calendar.db. Callers get it through getInstance, so the
 * process holds one helper.
 */
public class DBHelperGetCalendarSingletonInstanceNONEED extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "mahatma_calendar.db";
    private static final int DATABASE_VERSION = 2;

    private static DBHelperGetCalendarSingletonInstanceNONEED mInstance = null;

    private Context mCtx = null;

    /**
     * Builds the helper on the first call and returns that same object afterwards. Contexts passed
     * on later calls are ignored.
     */
    public static DBHelperGetCalendarSingletonInstanceNONEED getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DBHelperGetCalendarSingletonInstanceNONEED(ctx.getApplicationContext());
        }
        return mInstance;
    }


    /**
     * constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private DBHelperGetCalendarSingletonInstanceNONEED(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.mCtx = ctx;
    }

    /**
     * Empty, so this helper never creates tables itself.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Runs on every open, so each connection starts with write-ahead logging turned off.
        db.disableWriteAheadLogging();
    }

    /**
     * Empty, so raising DATABASE_VERSION only changes the stored version number and leaves the
     * schema alone.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int DB_VERSION_OLD, int DB_VERSION_NEW) {

    }

}
