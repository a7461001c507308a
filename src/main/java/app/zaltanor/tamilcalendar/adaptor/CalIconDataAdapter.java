/*
 * Runs read-only SQLite queries on the readable database from DBUtil and maps the rows into
 * DataBeans, PoruthamData, DailyRasiPalanData or strings. The calendar_data table serves month
 * lists and single-day lookups. Other tables hold titles, star lists, porutham points and daily
 * rasi text. Each method opens a cursor and closes it in finally. Most of them catch exceptions,
 * send them to Crashlytics and return null, an empty object or a partial result. getTitle and
 * getPorutham do not catch, so their exceptions reach the caller.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.zaltanor.tamilcalendar.classes.DailyRasiPalanData;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.PoruthamData;
import app.zaltanor.tamilcalendar.util.DBUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class CalIconDataAdapter {

	private final Context context;
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

	private static int db_version = 1;
	private static String db_name = "mahatma_calendar.db.sql";
	/**
	 * Used by getAllDaysInMonth and getdata; the other queries name their own tables.
	 */
	private static String db_table = "calendar_data";
	private String db_path = "/data/data/app.zaltanor.tamilcalendar/databases/";


	/**
	 * Each adapter builds its own DBUtil; every query asks it for a readable database.
	 */
	DBUtil dbUtil ;

	private FirebaseAnalytics mFirebaseAnalytics;


	public CalIconDataAdapter(Context context) {

		this.context = context;
		dbUtil= new DBUtil(context);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
	}


	public void onCreate(SQLiteDatabase db) {
	}


	/**
	 * The month and year are joined into the SQL as integers. Returns an empty list when no row
	 * matches or when the query fails. If a row fails part-way through, the list holds the rows
	 * mapped up to that point.
	 */
	public List<DataBeans> getAllDaysInMonth(int month, int year) {
		SQLiteDatabase db = dbUtil.getReadableDatabase();
		List<DataBeans> calendarDatas = new ArrayList<DataBeans>();
		String sql = "SELECT * FROM " + db_table + " WHERE n_month=" + month + " and n_year=" + year;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				// The cursor starts before the first row, so moveToNext visits each row once and
				// stops after the last.
				while (c.moveToNext()) {
					DataBeans data = new DataBeans();
					// If a column is missing, getColumnIndex gives -1 and the get call throws,
					// which ends the loop through the catch.
					data.setN_fest(c.getInt(c.getColumnIndex("n_fest")));
					data.setN_id(c.getInt(c.getColumnIndex("n_id")));
					data.setN_date(c.getString(c.getColumnIndex("n_date")));
					data.setN_day(c.getString(c.getColumnIndex("n_day")));
					data.setN_month(c.getString(c.getColumnIndex("n_month")));
					data.setN_year(c.getInt(c.getColumnIndex("n_year")));
					data.setN_event(c.getString(c.getColumnIndex("n_event")));
					data.setN_rutu(c.getString(c.getColumnIndex("n_rutu")));
					data.setN_desi_year(c.getInt(c.getColumnIndex("n_desi_year")));
					data.setDay_auspicious(c.getString(c.getColumnIndex("day_auspicious")));
					data.setMuthrtham(c.getString(c.getColumnIndex("muthrtham")));
					data.setEngmonthtamil(c.getString(c.getColumnIndex("engmonthtamil")));
					data.setMonthFullDate(c.getString(c.getColumnIndex("monthFullDate")));
					data.setTamilmonthFullDate(c.getString(c.getColumnIndex("tamilmonthFullDate")));
					data.setLangday(c.getString(c.getColumnIndex("langday")));
					data.setLangmonth(c.getString(c.getColumnIndex("langmonth")));
					data.setLangyear(c.getString(c.getColumnIndex("langyear")));
					data.setFestival(c.getString(c.getColumnIndex("festival")));
					data.setRahu_tithiimages(c.getString(c.getColumnIndex("rahu_tithiimages")));
					data.setNneram(c.getString(c.getColumnIndex("nneram")));
					data.setGneram(c.getString(c.getColumnIndex("gneram")));
					data.setInauspicioustime(c.getString(c.getColumnIndex("inauspicioustime")));
					data.setPanchagam(c.getString(c.getColumnIndex("panchagam")));
					data.setYogam(c.getString(c.getColumnIndex("yogam")));
					calendarDatas.add(data);
				}
			}
		} catch (Exception e) {
			crashlytics.recordException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return calendarDatas;
	}

	/**
	 * Builds the key as dd-mm-yyyy. For example, d "5" and m "3" give "05-03-" followed by y. If
	 * no row matches, moveToFirst fails and the first get call throws after data has been created,
	 * so the caller gets an empty DataBeans, not null. A null d or m throws before that, giving
	 * null.
	 */
	public DataBeans getdata(String d, String m, String y) {
		SQLiteDatabase db = dbUtil.getReadableDatabase();
		Cursor datas = null;
		DataBeans data = null;

		try {
			// Only one-character values are padded; "003" stays as it is.
			if (m.length() == 1) {
				m = "0" + m;
			}
			if (d.length() == 1) {
				d = "0" + d;
			}
			String nDate = d + "-" + m + "-" + y;
			String sql = "SELECT * FROM " + db_table + " WHERE n_date=?";
			// The date is bound as a parameter, so its text is never parsed as SQL.
			datas = db.rawQuery(sql, new String[] { nDate });
			if (datas != null) {
				datas.moveToFirst();
				data = new DataBeans();
				data.setN_fest(datas.getInt(datas.getColumnIndex("n_fest")));
				data.setN_id(datas.getInt(datas.getColumnIndex("n_id")));
				data.setN_date(datas.getString(datas.getColumnIndex("n_date")));
				data.setN_day(datas.getString(datas.getColumnIndex("n_day")));
				data.setN_month(datas.getString(datas.getColumnIndex("n_month")));
				data.setN_year(datas.getInt(datas.getColumnIndex("n_year")));
				data.setN_event(datas.getString(datas.getColumnIndex("n_event")));
				data.setN_rutu(datas.getString(datas.getColumnIndex("n_rutu")));
				data.setN_desi_year(datas.getInt(datas.getColumnIndex("n_desi_year")));
				data.setDay_auspicious(datas.getString(datas.getColumnIndex("day_auspicious")));
				data.setMuthrtham(datas.getString(datas.getColumnIndex("muthrtham")));
				data.setEngmonthtamil(datas.getString(datas.getColumnIndex("engmonthtamil")));
				data.setMonthFullDate(datas.getString(datas.getColumnIndex("monthFullDate")));
				data.setTamilmonthFullDate(datas.getString(datas.getColumnIndex("tamilmonthFullDate")));
				data.setLangday(datas.getString(datas.getColumnIndex("langday")));
				data.setLangmonth(datas.getString(datas.getColumnIndex("langmonth")));
				data.setLangyear(datas.getString(datas.getColumnIndex("langyear")));
				data.setFestival(datas.getString(datas.getColumnIndex("festival")));
				data.setRahu_tithiimages(datas.getString(datas.getColumnIndex("rahu_tithiimages")));
				data.setNneram(datas.getString(datas.getColumnIndex("nneram")));
				data.setGneram(datas.getString(datas.getColumnIndex("gneram")));
				data.setInauspicioustime(datas.getString(datas.getColumnIndex("inauspicioustime")));
				data.setPanchagam(datas.getString(datas.getColumnIndex("panchagam")));
				data.setYogam(datas.getString(datas.getColumnIndex("yogam")));
			}
		} catch (Exception e) {
			crashlytics.recordException(e);
		} finally {
			if (datas != null) {
				datas.close();
			}
		}
		return data;

	}

    // month name for the given title id
    public String getTitle(int id) {
		SQLiteDatabase db = dbUtil.getReadableDatabase();
        String data = null;
        Cursor datas = null;
        datas = db.rawQuery("SELECT * FROM Title WHERE id = " + id, null);
		try {
			if (datas != null) {
				datas.moveToFirst();
				data = (datas.getString(datas.getColumnIndex("month_name")));

			}
		} finally {
			if (datas != null) {
				datas.close();
			}
		}
        return data;

    }


	/**
	 * The first element is the rasi argument itself. After it, each row adds "rasi - natchathiram"
	 * with every backslash removed from the star name.
	 */
	public List<String> getNatchthiram(String rasi) {
		final List<String> natchathiramList = new ArrayList<String>();
		SQLiteDatabase db = dbUtil.getReadableDatabase();
		Cursor datas = null;
		try{
			String sql = "SELECT * FROM nitshathiram";
			datas = db.rawQuery(sql, null);
			natchathiramList.add(rasi);

			if (datas != null) {
				while (datas.moveToNext()) {
					natchathiramList.add(datas.getString(datas.getColumnIndex("rasi")) + " - "
							+ datas.getString(datas.getColumnIndex("natchathiram")).replaceAll("\\\\", ""));
				}
			}
		} catch (Exception e){
			crashlytics.recordException(e);
		} finally {
			if (datas != null) {
				datas.close();
			}
		}
		return natchathiramList;
	}
	/**
	 * Matches the rasi exactly and the star name by prefix, since "%" is appended, and returns the
	 * id of the first match. A "%" or "_" inside the name also acts as a wildcard. With no match,
	 * the get call throws, the exception is recorded and null is returned.
	 */
	public String getNatchthiramIdByName(String rasi, String natchathiram) {

		SQLiteDatabase db = dbUtil.getReadableDatabase();
		Cursor datas = null;
		String data = null;
		String sql = "SELECT * FROM nitshathiram  WHERE rasi = ? and natchathiram like ?";
		try {
			// String.valueOf turns a null rasi into the text "null", which is then matched
			// literally.
			datas = db.rawQuery(sql, new String[] { String.valueOf(rasi), natchathiram + "%" });
			if (datas != null) {
				datas.moveToFirst();
				data = datas.getString(datas.getColumnIndex("id"));
			}
		}catch (Exception e){
			crashlytics.recordException(e);
		} finally {
			if (datas != null) {
				datas.close();
			}
		}
		return data;
	}

	/**
	 * Every matching row overwrites the three fields, so the last row wins. With no rows, a
	 * PoruthamData with nothing set is returned. Query errors are not caught.
	 */
	public PoruthamData getPorutham(final String id) {
		SQLiteDatabase db = dbUtil.getReadableDatabase();
		String sql = "SELECT * FROM poruthamUpdate where id=?";
		Cursor datas = null;
		PoruthamData porutham = new PoruthamData();
		try{
			datas =db.rawQuery(sql, new String[] { String.valueOf(id) });
			if (datas != null) {
				while (datas.moveToNext()) {
					porutham.setOnezero(datas.getString(datas.getColumnIndex("onezero")));
					porutham.setPorutham(datas.getString(datas.getColumnIndex("porutham")));
					porutham.setPoints(datas.getString(datas.getColumnIndex("points")));
				}
			}
		} finally {
			if (datas != null)
				datas.close();
		}
		return porutham;

	}


	/**
	 * Matches the date as text. With no matching row, the object is created before the failing get
	 * call, so an empty DailyRasiPalanData is returned, not null.
	 */
	public DailyRasiPalanData getRasipalan(final String date) {
		SQLiteDatabase db = dbUtil.getReadableDatabase();
		Cursor cursor = null;
		DailyRasiPalanData data=null;
		String sql = "SELECT * FROM " + "rasidata" + " WHERE date=?";
		try {
			cursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
			if (cursor != null) {
				cursor.moveToFirst();
				data = new DailyRasiPalanData();
				data.setMesam(cursor.getString(cursor.getColumnIndex("mesam")));
				// Several column names differ from their setters, as with risibam for setResabam
				// and kadakam for setKadagam. A rename on either side must keep these pairs
				// aligned.
				data.setResabam(cursor.getString(cursor.getColumnIndex("risibam")));
				data.setMithunam(cursor.getString(cursor.getColumnIndex("mithunam")));
				data.setKadagam(cursor.getString(cursor.getColumnIndex("kadakam")));
				data.setSimmam(cursor.getString(cursor.getColumnIndex("simmam")));
				data.setKanni(cursor.getString(cursor.getColumnIndex("kanni")));
				data.setThulaam(cursor.getString(cursor.getColumnIndex("thulam")));
				data.setViruchikam(cursor.getString(cursor.getColumnIndex("viruchakam")));
				data.setDhanusu(cursor.getString(cursor.getColumnIndex("dhanusu")));
				data.setMakaram(cursor.getString(cursor.getColumnIndex("makaram")));
				data.setKumbam(cursor.getString(cursor.getColumnIndex("kumbam")));
				data.setMeenam(cursor.getString(cursor.getColumnIndex("meenam")));
			}
		} catch (Exception e){
			crashlytics.recordException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

}
