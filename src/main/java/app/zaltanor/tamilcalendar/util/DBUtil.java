/*
 * Serves a calendar app from a prebuilt SQLite file that ships in the app's assets under db_name
 * and is copied into the app's database folder. createDB has to run before any query opens the
 * database. Otherwise SQLiteOpenHelper creates an empty file at that path, onCreate adds no
 * tables, and copyDB then skips the copy because a file exists. Day rows from calendar_data become
 * DataBeans, one list per month, and the month lists are cached in the application object's
 * applicationDataList so later calls skip the query. Monthly horoscope text is written to and read
 * back from the MonthlyHoroscope table.
 */
package app.zaltanor.tamilcalendar.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.classes.DataBeans;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DBUtil  extends SQLiteOpenHelper{
    /**
     * Shared by all instances. The query methods catch their exceptions, record them here and
     * return whatever rows they read before the failure.
     */
    static FirebaseCrashlytics crashlytics=FirebaseCrashlytics.getInstance();
    /**
     * Given to SQLiteOpenHelper and compared in createDB with the version stored inside the
     * existing file. The copied asset must carry this same stored version, or createDB deletes and
     * recopies it on every call.
     */
    private static int db_version = 2;
    private static String db_name = "mahatma_calendar.db";
    private static String db_table = "monthly_rasi_palan";
    ReadFileOKHTTP readFileOKHTTP = null;
    /**
     * checkDataBase and copyDB build the file path from this value: the folder in which
     * SQLiteOpenHelper opens db_name.
     */
    private String db_path;
    private final Context context;
    /**
     * Set only when the month cache is being filled. The month is zero-based, as Calendar.MONTH
     * returns it.
     */
    public Integer applicationCurrentMonth, applicationCurrentYear, applicationCurrentDATE;
    /**
     * The month cache lives on this application object rather than on DBUtil. Every DBUtil built
     * from the same app therefore sees the same filled list.
     */
    MyCustomApplication myCustomApplication;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public DBUtil(Context context) {

        super(context, db_name, null, db_version);
        this.context = context;
        db_path = context.getDatabasePath(db_name).getParent() + "/";
        // The cast throws ClassCastException unless the app's application class is
        // MyCustomApplication.
        myCustomApplication = (MyCustomApplication) context.getApplicationContext();

    }


    /**
     * The aggregate returns one row, so the list normally holds a single bean whose n_year is the
     * highest year in calendar_data. If the query fails, the list is empty.
     */
    public List<DataBeans> getMaxYearInDB() {

        List<DataBeans> beansList = new ArrayList<DataBeans>();

        String columns[] = new String[1];

        columns[0] = "n_year";

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cur = null;
        try {

            // The alias maxYear is the name that getColumnIndex looks up below.
            String query = "SELECT max(n_year) as maxYear FROM "+"calendar_data";
            cur = sqLiteDatabase.rawQuery(query, null);

            if (cur != null) {
                while (cur.moveToNext()) {
                    DataBeans dBeans = new DataBeans();

                    dBeans.setN_year(cur.getInt(cur.getColumnIndex("maxYear")));

                    beansList.add(dBeans);

                }
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        } finally {
            if (cur != null)
                cur.close();
        }

        return beansList;

    }

    /**
     * This method is use to fetch the all month rows from Database
     *
     * @param month
     * @param year
     * @return dataBeansList
     */
    public List<DataBeans> getAllDaysInMonthAndFestivalAuspiciousHoliday(String month, int year, final boolean isSearch) {


        int sz = myCustomApplication.applicationDataList.size();

        // Parsed outside any try, so a non-numeric month throws NumberFormatException to the
        // caller. Outside search mode, year is ignored and month is the combined cache index, not
        // a month of the year.
        int monthIndex=Integer.parseInt(month);
        if (!isSearch) {
            //Already Fetched hereby using..
            try {
                // Once the cache is filled this is a plain list lookup. On an empty cache, get
                // throws IndexOutOfBoundsException, and that exception is what sends control into
                // the catch that fills the cache.
                return myCustomApplication.applicationDataList.get(monthIndex);
            }catch (Exception e){
                crashlytics.recordException(e);

                //Fetch in first iteration
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                applicationCurrentMonth = cal.get(Calendar.MONTH);
                applicationCurrentYear = cal.get(Calendar.YEAR);
                applicationCurrentDATE = cal.get(Calendar.DATE);

                // Index 0 is January of the current year, even when the current month is later in
                // the year.
                int startYear = applicationCurrentYear;
                // Appends 12 month lists per year, from the current year up to the last year the
                // database holds. Index = (year - startYear) * 12 + month. For example, starting
                // in 2026 with data up to 2027 gives 24 entries, and index 13 holds month 1 of 2027.
                int maxYear = getMaxYearInDB().get(0).getN_year();
                for (int i = startYear; i <= maxYear; i++) {
                    for (int j = 0; j <= 11; j++) {
                        String currentMonth=j + "";
                        // Each append runs one fetchAllDays query. The year is passed as text, and
                        // the month as 0 to 11, matched against n_month. If maxYear is below the
                        // current year nothing is appended, and the get below throws out of the
                        // method.
                        myCustomApplication.applicationDataList.add(fetchAllDays(currentMonth, i + ""));
                    }
                }
                return myCustomApplication.applicationDataList.get(monthIndex);
            }
        } else {
            // Search mode bypasses the cache entirely and queries the given month and year
            // directly, in the same form the cache fill uses.
            return fetchAllDays(month, year + "");
        }

    }

    /**
     * Collects one bean per calendar_data row matching the month and year. There is no ORDER BY,
     * so rows come in the order SQLite returns them. If the query fails, the list holds only the
     * rows read before the failure.
     */
    private List<DataBeans> fetchAllDays(String month, String year) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<DataBeans> dataBeansList = new ArrayList<DataBeans>();

        Cursor cur = null;
        try {
            String col[] = {"n_date", "n_day", "n_month", "n_year", "n_event", "n_rutu",
                    "n_desi_year", "day_auspicious", "muthrtham", "engmonthtamil",
                    "monthFullDate", "tamilmonthFullDate", "festival", "gneram", "langday", "langmonth",
                    "n_day", "n_day", "n_day", "n_day", "n_day",
                    "nneram", "inauspicioustime", "panchagam", "rahu_tithiimages", "langyear", "yogam", "n_fest"};

            // Both values are bound as text through the ? placeholders, in the order n_month, then
            // n_year.
            cur = sqLiteDatabase.query("calendar_data", col, "n_month" + "=? and " + " n_year" + "=?",
                    new String[]{month, year}, null, null, null);

            if (cur != null) {
                while (cur.moveToNext()) {
                    DataBeans dBeans = new DataBeans();
                    dBeans.setN_date(cur.getString(cur.getColumnIndex("n_date")));
                    dBeans.setN_day(cur.getString(cur.getColumnIndex("n_day")));
                    dBeans.setN_month(cur.getString(cur.getColumnIndex("n_month")));
                    dBeans.setN_year(cur.getInt(cur.getColumnIndex("n_year")));
                    dBeans.setN_event(cur.getString(cur.getColumnIndex("n_event")));
                    dBeans.setN_rutu(cur.getString(cur.getColumnIndex("n_rutu")));
                    dBeans.setN_desi_year(cur.getInt(cur.getColumnIndex("n_desi_year")));
                    dBeans.setDay_auspicious(cur.getString(cur.getColumnIndex("day_auspicious")));
                    dBeans.setMuthrtham(cur.getString(cur.getColumnIndex("muthrtham")));
                    dBeans.setEngmonthtamil(cur.getString(cur.getColumnIndex("engmonthtamil")));
                    dBeans.setMonthFullDate(cur.getString(cur.getColumnIndex("monthFullDate")));
                    dBeans.setTamilmonthFullDate(cur.getString(cur.getColumnIndex("tamilmonthFullDate")));
                    dBeans.setFestival(cur.getString(cur.getColumnIndex("festival")));
                    dBeans.setGneram(cur.getString(cur.getColumnIndex("gneram")));
                    dBeans.setLangday(cur.getString(cur.getColumnIndex("langday")));
                    dBeans.setLangmonth(cur.getString(cur.getColumnIndex("langmonth")));
                    dBeans.setLangyear(cur.getString(cur.getColumnIndex("langyear")));

                    dBeans.setRahu_tithiimages(cur.getString(cur.getColumnIndex("rahu_tithiimages")));

                    dBeans.setNneram(cur.getString(cur.getColumnIndex("nneram")));
                    dBeans.setInauspicioustime(cur.getString(cur.getColumnIndex("inauspicioustime")));
                    dBeans.setPanchagam(cur.getString(cur.getColumnIndex("panchagam")));
                    dBeans.setYogam(cur.getString(cur.getColumnIndex("yogam")));
                    // n_fest is read only here. getAllFestivals does not select it, so its beans
                    // leave it unset.
                    dBeans.setN_fest(cur.getInt(cur.getColumnIndex("n_fest")));

                    dataBeansList.add(dBeans);

                }


            }

        } catch (Exception e) {
            crashlytics.recordException(e);
        } finally {
            if (cur != null)
                cur.close();
        }


        return dataBeansList;
    }

    /**
     * This method is use to fetch the all festivals based on the month from database
     *
     * @param month
     * @param year
     * @return dataBeansList
     */
    public List<DataBeans> getAllFestivals(String month, int year, boolean isSearch) {
        // Reads the same fields as fetchAllDays except n_fest, and only for days of the month that
        // have a festival entry. There is no cache. The isSearch argument does not change the
        // query.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<DataBeans> dataBeansList = new ArrayList<DataBeans>();
        Cursor cur = null;
        try {
            String col[] = {"n_date", "n_day", "n_month", "n_year", "n_event", "n_rutu",
                    "n_desi_year", "day_auspicious", "muthrtham", "engmonthtamil",
                    "monthFullDate", "tamilmonthFullDate", "festival", "gneram", "langday", "langmonth",
                    "n_day", "n_day", "n_day", "n_day", "n_day",
                    "nneram", "inauspicioustime", "panchagam", "rahu_tithiimages", "langyear", "yogam"};

            // The extra conditions drop days whose n_fest is NULL or an empty string.
            cur = sqLiteDatabase.query("calendar_data", col, "n_month" + "=? and " + " n_year" + "=? and " + "n_fest" + " IS NOT NULL AND n_fest !=''",
                    new String[]{month + "", year + ""}, null, null, null);

            if (cur != null) {
                while (cur.moveToNext()) {
                    DataBeans dBeans = new DataBeans();

                    dBeans.setN_date(cur.getString(cur.getColumnIndex("n_date")));
                    dBeans.setN_day(cur.getString(cur.getColumnIndex("n_day")));
                    dBeans.setN_month(cur.getString(cur.getColumnIndex("n_month")));
                    dBeans.setN_year(cur.getInt(cur.getColumnIndex("n_year")));
                    dBeans.setN_event(cur.getString(cur.getColumnIndex("n_event")));
                    dBeans.setN_rutu(cur.getString(cur.getColumnIndex("n_rutu")));
                    dBeans.setN_desi_year(cur.getInt(cur.getColumnIndex("n_desi_year")));
                    dBeans.setDay_auspicious(cur.getString(cur.getColumnIndex("day_auspicious")));
                    dBeans.setMuthrtham(cur.getString(cur.getColumnIndex("muthrtham")));
                    dBeans.setEngmonthtamil(cur.getString(cur.getColumnIndex("engmonthtamil")));
                    dBeans.setMonthFullDate(cur.getString(cur.getColumnIndex("monthFullDate")));
                    dBeans.setTamilmonthFullDate(cur.getString(cur.getColumnIndex("tamilmonthFullDate")));
                    dBeans.setFestival(cur.getString(cur.getColumnIndex("festival")));
                    dBeans.setGneram(cur.getString(cur.getColumnIndex("gneram")));
                    dBeans.setLangday(cur.getString(cur.getColumnIndex("langday")));
                    dBeans.setLangmonth(cur.getString(cur.getColumnIndex("langmonth")));
                    dBeans.setLangyear(cur.getString(cur.getColumnIndex("langyear")));

                    dBeans.setRahu_tithiimages(cur.getString(cur.getColumnIndex("rahu_tithiimages")));

                    dBeans.setNneram(cur.getString(cur.getColumnIndex("nneram")));
                    dBeans.setInauspicioustime(cur.getString(cur.getColumnIndex("inauspicioustime")));
                    dBeans.setPanchagam(cur.getString(cur.getColumnIndex("panchagam")));

                    dBeans.setYogam(cur.getString(cur.getColumnIndex("yogam")));

                    dataBeansList.add(dBeans);

                }


            }
        } catch (Exception e) {
            crashlytics.recordException(e);
        } finally {
            if (cur != null)
                cur.close();
        }
        return dataBeansList;
    }

    /**
     * Copies the bundled asset when no file exists yet at db_path + db_name, or when the file
     * there is of an older version. That file is deleted before anything opens it, since
     * onUpgrade runs on an open file and cannot replace it.
     */
    public void createDB() throws IOException {
        if (checkDataBase()) {
            // The file is opened directly and read-only, not through this helper. That way reading
            // its stored version cannot trigger onUpgrade on it, and closing it right after lets
            // the file be deleted.
            SQLiteDatabase old = SQLiteDatabase.openDatabase(db_path + db_name, null, SQLiteDatabase.OPEN_READONLY);
            int oldVersion = old.getVersion();
            old.close();
            if (oldVersion < db_version)
                context.deleteDatabase(db_name);
        }
        // Does nothing when the file already exists and is current. After the delete,
        // checkDataBase is false, so the asset is copied again.
        copyDB();

    }


    /**
     * Every matching row contributes Content1, even when it is null, and then Content2 and
     * Content3 only when they are non-null. Rows from several inserts for the same month, year and
     * sign end up in one list. With no match, moveToFirst leaves the cursor after the last row, so
     * the loop is skipped and the list is empty. Nothing here catches exceptions.
     */
    public List getMonthlyHoroscopeFromDB(String month, String year, String rasiName, String eventDate) {
        List<String> content = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM MonthlyHoroscope where Month = ? and Year = ? and RasiName = ?", new String[]{month, year, rasiName});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String content1 = cursor.getString(cursor.getColumnIndex("Content1"));
                String content2 = cursor.getString(cursor.getColumnIndex("Content2"));
                String content3 = cursor.getString(cursor.getColumnIndex("Content3"));
                content.add(content1);
                if (content2 != null)
                    content.add(content2);
                if (content3 != null)
                    content.add(content3);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return content;
    }

    /**
     * currentDate must equal the stored n_date text exactly. With no matching row all three parts
     * stay empty, and the result is the prefix followed by "  ( )". The device-date fallback runs
     * only when the query throws.
     */
    public String getTodayTamilDate(String currentDate) {
        String englishDate = "";
        String tamilDate = "";
        String tamilYear = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM calendar_data where n_date = ?", new String[]{currentDate});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (!cursor.isAfterLast()) {
                        englishDate = cursor.getString(cursor.getColumnIndex("monthFullDate"));
                        tamilYear = cursor.getString(cursor.getColumnIndex("engmonthtamil"));
                        tamilDate = cursor.getString(cursor.getColumnIndex("langmonth"));
                    }
                }
            }
        } catch (Exception e) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The fallback is the device's date as D/M/YYYY, with the month taken from zero-based
            // Calendar.MONTH plus one. For example, the 5th of March gives "5/3/" followed by the year.
            englishDate = cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Layout: the fixed Tamil prefix, then monthFullDate, then langmonth and engmonthtamil in
        // parentheses.
        return "இன்று " + englishDate + " (" + tamilDate + " " + tamilYear + ")" ;

    }

    /**
     * Each call adds a new row, and nothing here checks for an existing one. The list size chooses
     * how many Content columns are filled. Sizes 2 and 3 expect StringBuffer elements, and size 1
     * expects a String; any other element type throws ClassCastException. An empty list, a null
     * list or more than three items inserts nothing.
     */
    public void insertMonthlyHoroscope(String month, String year, String rasiName, List stringBuffer) {
        SQLiteDatabase db = this.getReadableDatabase();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();

        // LoadedDate is the device's current date as yyyy-MM-dd, in its default time zone.
        String strDate = formatter.format(currentDate);
        if (stringBuffer != null) {
            if (stringBuffer.size() == 3) {
                StringBuffer Content1 = (StringBuffer) stringBuffer.get(0), Content2 = (StringBuffer) stringBuffer.get(1), Content3 = (StringBuffer) stringBuffer.get(2);
                db.execSQL("INSERT INTO MonthlyHoroscope(LoadedDate, Month, Year, RasiName, Content1, Content2, Content3)" +
                        " VALUES(?, ?, ?, ?, ?, ?, ?);", new Object[]{strDate, month, year, rasiName, Content1, Content2, Content3});
            } else if (stringBuffer.size() == 2) {
                StringBuffer Content1 = (StringBuffer) stringBuffer.get(0), Content2 = (StringBuffer) stringBuffer.get(1);
                db.execSQL("INSERT INTO MonthlyHoroscope(LoadedDate, Month, Year, RasiName, Content1, Content2)" +
                        " VALUES(?, ?, ?, ?, ?, ?);", new Object[]{strDate, month, year, rasiName, Content1, Content2});
            } else if (stringBuffer.size() == 1) {
                String Content1 = (String) stringBuffer.get(0);
                db.execSQL("INSERT INTO MonthlyHoroscope(LoadedDate, Month, Year, RasiName, Content1)" +
                        " VALUES(?, ?, ?, ?, ?);", new Object[]{strDate, month, year, rasiName, Content1});
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time
     * you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        File dbFile = new File(db_path + db_name);

        return dbFile.exists();
    }

    /**
     * Copies only when no file exists at db_path + db_name. An existing file is never overwritten
     * here, so createDB deletes outdated files before calling this.
     */
    private void copyDB() throws IOException {

        if (!checkDataBase()) {
            InputStream myInput = null;

            OutputStream myOutput = null;
            try {

                myInput = context.getAssets().open(db_name);
                // FileOutputStream fails if the parent folder is missing, and on a fresh install
                // nothing may have created the database folder yet.
                new File(db_path).mkdirs();

                String outFileName = db_path + db_name;

                myOutput = new FileOutputStream(outFileName);

                byte[] buffer = new byte[1024];

                int length;

                // read returns -1 at the end of the asset, which ends the loop. Each pass writes
                // only the length bytes just read.
                while ((length = myInput.read(buffer)) > 0) {

                    myOutput.write(buffer, 0, length);

                }

            }finally {

                // Runs even when reading the asset fails, so both streams are closed and the
                // exception still reaches createDB's caller.
                if (myOutput != null) {

                    myOutput.flush();

                    myOutput.close();

                }

                if (myInput != null) {
                    myInput.close();

                }

            }
        }
    }

    /**
     * Left empty because the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase _dbSqLiteDatabase, int oldVersion, int newVersion) {

        if (newVersion > oldVersion) {

            try {
                copyDB();
            } catch (IOException e) {
                // onUpgrade cannot throw the checked IOException, so a failed copy is only
                // recorded and the upgrade continues.
                crashlytics.recordException(e);
            }

        }

    }

}
