/*
 * Builds and binds the cells of a month grid for a GridView of calendar days. Each constructor
 * calls printMonth, which fills list with filler cells for the previous month, one cell per
 * DataBeans entry of the month, and filler cells for the next month. getView binds each cell,
 * clearing recycled state first, and installs a grid click listener that opens
 * DailyCalendatActivity for the tapped day and fills header views through printdate. The context,
 * dba, util, databeans, the dialog and its TextViews are static, so every new adapter replaces the
 * values seen by show_popup and refresh; show_popup must run before refresh, which writes to the
 * TextViews show_popup looks up.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.mDetails;
import app.zaltanor.tamilcalendar.classes.utility;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class CalIconGridCell_Adapter extends BaseAdapter {

	public static final int POSITION_NONE = -2;


	/**
	 * Zero-based month names: index 0 is January. printMonth converts its 1-based month before
	 * indexing, and getView indexes with getMonth() minus one.
	 */
	private static final String[] months = { "January", "February", "March",

	"April", "May", "June", "July", "August", "September", "October",

	"November", "December" };

	private final List<mDetails> list;
	private final String[] weekdays = new String[] { "Sun", "Mon", "Tue",

	"Wed", "Thu", "Fri", "Sat" };

	/**
	 * February holds 28 here, and printMonth adds one day in leap years.
	 */
	private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,

			30, 31 };

	/**
	 * Every constructor overwrites this static context, so the static show_popup loads its
	 * typeface through the most recently built adapter's context.
	 */
	private static Context _context;
	Calendar calendar;
	private int daysInMonth;

	private int currentDayOfMonth;

	private int currentWeekDay;
	private String curMonth;
	String date_month_year;
	public static CalIconDataAdapter dba;
	/**
	 * Static, although the constructors assign it through this, so all instances share the last
	 * year given; getView uses it for every cell's day tag, including filler cells from an
	 * adjacent year.
	 */
	private static int year;
	/**
	 * Static and reassigned while cells are built: leading filler cells get whatever bean was here
	 * before printMonth ran (null on first use), and trailing fillers get the month's last bean.
	 * printdate and show_popup overwrite it later.
	 */
	public static DataBeans databeans;
	public static String mUserId;

	static TextView dayeng;
	public static TextView detail, curday,curdayeng;

	GridView grid;
	static String officialSunrise, officialSunset;
	public static utility util;
	static TextView rutu, event, note, n_detail, daystr, datestr, sunrise, sunset,tithi;

	static Dialog dialog;
	static String dateStr;
	/**
	 * The first constructor leaves this empty, so its grid gets only filler cells.
	 */
	List<DataBeans> dataBeansList = new ArrayList<>();

	static String tag_date;
	View AllTextview;
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
	private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"dd-MM-yyyy");

	public CalIconGridCell_Adapter(Context context, int month, int year, View v, GridView g) {
		_context = context;
		AllTextview = v;
		list = new ArrayList<mDetails>();

		calendar = Calendar.getInstance();
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		grid = g;
		this.year=year;
		util = new utility(_context);
		dba = new CalIconDataAdapter(_context);
		printMonth(month, year);
	}

	/**
	 * Bean i is taken as day i+1. The caller's list is kept by reference, not copied.
	 */
	public CalIconGridCell_Adapter(Context context, int month, int year, View v,GridView g, List<DataBeans> dataBeans) {
		_context = context;
		dataBeansList = dataBeans;
		AllTextview = v;
		list = new ArrayList<mDetails>();

		calendar = Calendar.getInstance();
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		grid = g;
		this.year = year;
		util = new utility(_context);
		dba = new CalIconDataAdapter(_context);
		printMonth(month, year);
	}

	/**
	 * Expects 0 to 11; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static String getMonthAsString(int i) {
		return months[i];
	}

	private String getWeekDayAsString(int i) {
		return weekdays[i];
	}

	public int getNumberOfDaysOfMonth(int i) {
		return daysOfMonth[i];
	}

	@Override
	public mDetails getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * mm is 1-based, so currentMonth is the zero-based Calendar month. The number of day cells
	 * comes from dataBeansList.size(), not from daysInMonth.
	 */
	private void printMonth(int mm, int yy) {

		int leadingSpaces = 0;
		int daysInPrevMonth = 0;
		int prevMonth = 0;
		int prevYear = 0;
		int nextMonth = 0;
		int nextYear = 0;

		int currentMonth = mm - 1;

		String currentMonthName = getMonthAsString(currentMonth);

		daysInMonth = getNumberOfDaysOfMonth(currentMonth);



		// gregorian calendar for the given month and year

		GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);





		// Compute how much to leave before the first day of the
		// month.

		if (currentMonth == Calendar.DECEMBER) {

			// December's following month wraps to January of yy+1; January's previous month wraps
			// to December of yy-1 (branch below). Elsewhere both neighbours stay in yy.
			prevMonth = currentMonth - 1;

			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);

			nextMonth = Calendar.JANUARY;

			prevYear = yy;

			nextYear = yy + 1;

		} else if (currentMonth == Calendar.JANUARY) {

			prevMonth = Calendar.DECEMBER;

			prevYear = yy - 1;

			nextYear = yy;

			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);

			nextMonth = Calendar.FEBRUARY;

		} else {

			prevMonth = currentMonth - 1;

			nextMonth = currentMonth + 1;

			nextYear = yy;

			prevYear = yy;

			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);



		}

		// DAY_OF_WEEK is 1 for Sunday, so this gives the Sunday-first column of the 1st. Example:
		// 1 March 2024 is a Friday, DAY_OF_WEEK 6, so 5 filler cells come first.
		leadingSpaces = cal.get(Calendar.DAY_OF_WEEK) - 1;


		// The check uses 1-based mm, so for February of a leap year daysInMonth becomes 29.
		if (cal.isLeapYear(cal.get(Calendar.YEAR))) {


			if (mm == 2) {

				++daysInMonth;

			}

		}

		int gridElementCount = 0;

// Days from the previous month

		for (int i = 0; i < leadingSpaces; i++) {

			// Leading filler: day 0, fest 100 and all flags false. prevMonth+1 stores the previous
			// month back as 1-based, with its wrapped year.
			mDetails details = new mDetails(0, databeans, "", false, 100, false, false, prevMonth + 1, prevYear);


			list.add(details);

			gridElementCount++;

		}

		// Current Month Days


		for (int i = 0; i <dataBeansList.size(); i++) {
			gridElementCount++;
			try {

				databeans = dataBeansList.get(i);
				// leadingSpaces counts the cells placed so far, so modulo 7 gives the column: 0
				// is Sunday and 6 is Saturday.
				boolean isSun = leadingSpaces % 7 == 0;
				boolean isSat = leadingSpaces % 7 == 6;
				// Today's cell: the day, month and year all match the device's date.
				boolean isCurrt = (i + 1) == getCurrentDayOfMonth() && currentMonth == calendar.get(Calendar.MONTH)
						&& yy == calendar.get(Calendar.YEAR);

				String notestr = databeans.getN_event();

				int fest_count = databeans.getN_fest();
				// The day number is i+1 and the month is stored 1-based again.
				mDetails details = new mDetails((i + 1), databeans, notestr, isSat, fest_count, isCurrt, isSun, (currentMonth+1), yy);
				list.add(details);

				// This is advanced only when the cell was added. A day that throws is recorded and
				// skipped, yet it has already been counted in gridElementCount.
				leadingSpaces++;

			} catch (Exception ex) {
				crashlytics.recordException(ex);
			}
		}

// Days from the next month


		mDetails details = new mDetails(0, databeans, "", false, 100, false, false, nextMonth + 1, nextYear);







		for (int i = 0; i < (list.size() % 7); i++) {

			list.add(details);
			gridElementCount++;

		}


		// Add an extra row of next-month cells for short months
		if (gridElementCount <= 36) {

			// Runs for i from 36 to 42 inclusive, adding 7 cells. gridElementCount is not advanced
			// here.
			for (int i = 36; i <= 42; i++) {

				list.add(details);

			}

		}



	}

	private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,

	int month) {

		HashMap<String, Integer> map = new HashMap<String, Integer>();

		return map;

	}

	/**
	 * The holder is cached as the row's tag, but its view fields are looked up again on every
	 * call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.calicon_screen_gridcell, parent, false);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();

		}

		holder.gridcell = (TextView) row.findViewById(R.id.day_event);

		holder.myday = (TextView) row.findViewById(R.id.num_events_per_day);
		holder.imgnote = (ImageView) row.findViewById(R.id.Imgnote);
		holder.langTamilDate = (TextView) row.findViewById(R.id.langTamilDate);
		holder.auspiciousDay = (ImageView) row.findViewById(R.id.auspiciousDay);
		grid.setFocusable(false);

		mDetails mdetails = list.get(position);




		// A recycled row still shows the last day's icons and Tamil date; clear them first.
		holder.langTamilDate.setText("");
		holder.imgnote.setBackground(null);
		holder.auspiciousDay.setBackground(null);
		holder.gridcell.setBackground(null);
		row.setBackgroundColor(Color.WHITE);
		try {
			// getDay() returns a String; cells whose day is "00" are the fillers and show no
			// number, Tamil date or icons.
			if (mdetails.getDay().equals("00")) {


				holder.myday.setText("");

			} else {

				holder.myday.setText("" + mdetails.getDay());
				holder.langTamilDate.setText(mdetails.getDatabeans().getEngmonthtamil());
				// The null check comes first because equals would throw on a null value; only the
				// exact value "Y" shows the icon.
				if (mdetails.getDatabeans().getMuthrtham() != null && mdetails.getDatabeans().getMuthrtham().equals("Y")) {
					holder.imgnote.setBackgroundResource(R.drawable.subamuhurtham);
				}
				String daySlag = mdetails.getDatabeans().getDay_auspicious();
				// A null daySlag throws inside setAuspiciousDay. The catch below records it, which
				// skips the tag on the next line, while util.setFest after the try still runs.
				setAuspiciousDay(holder.auspiciousDay, daySlag);

			}



			// The month is parsed from a String and turned into a name, so a non-numeric or
			// out-of-range month throws and is only recorded.
			holder.myday.setTag(mdetails.getDay() + "-"

			+ months[Integer.parseInt(mdetails.getMonth()) - 1] + "-" + year);
		} catch (Exception ex) {
			crashlytics.recordException(ex);
		}

		// Outside the try, so the cell is styled even when the binding above failed.
		util.setFest(holder.gridcell, mdetails
				.getDatabeans(), holder.myday, mdetails.getFest(), mdetails
				.isCurrent(), mdetails.isSat(), mdetails.isSun(), row);

		// Uses the displayed number, so a filler cell's tag begins with an empty day, for example
		// "-3-2024".
		holder.gridcell.setTag(holder.myday.getText() + "-"

		+ mdetails.getMonth() + "-" + mdetails.getYear());

		// Replaced on every getView call, so the last listener set handles taps. It reads this
		// adapter's list at tap time.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				String Day = "";
				String Month = "";
				String Tyear = "";

				mDetails details = list.get(position);
				// A filler cell holds no day of this month, so a tap on it opens nothing.
				if (details.getDay().equals("00")) {
					return;
				}

				// Pads the day to two digits but leaves the month as stored: day 5 of March 2024
				// gives "05-3-2024". The parse result is discarded; it only records a failure.
				Day = String.format("%02d", Integer.parseInt(details.getDay() + ""));

				Month = details.getMonth() + "";
				Tyear = details.getYear() + "";
				String fullDate = (Day + "-" + Month + "-" + Tyear);
				String arr[] = fullDate.split("-");
				try {
					dateFormatter.parse(fullDate);

				} catch (ParseException e) {
					crashlytics.recordException(e);
				}

				try {
					// The header views must be assigned before printdate, which writes to these
					// static fields. The activity is started before the header is filled.
					detail = (TextView) AllTextview.findViewById(R.id.detail);
					curday = (TextView) AllTextview.findViewById(R.id.day);
					curdayeng = (TextView) AllTextview.findViewById(R.id.txteng);
					invokeDailyCalendarActivity(details.getDatabeans());

					printdate("" + arr[0], "" + arr[1], "" + arr[2]);

				} catch (Exception ex) {
					crashlytics.recordException(ex);
				}

			}

		});

		return row;
	}

	/**
	 * The bean travels as a Serializable extra under "dataBeansFromMonthlyCalendar", started
	 * through the adapter's static context.
	 */
	public void invokeDailyCalendarActivity(DataBeans databeans) {

		Intent newActivity = new Intent(_context, DailyCalendatActivity.class);



		Bundle dateBndl = new Bundle();



		dateBndl.putSerializable("dataBeansFromMonthlyCalendar", databeans);



		newActivity.putExtras(dateBndl);
		_context.startActivity(newActivity);
	}

	/**
	 * Branches are tried in order and the first match wins, so the longer phrase in the
	 * second-to-last branch is checked before the last one. The last branch needs an exact match,
	 * not containment. No match leaves the background as getView cleared it.
	 */
	public void setAuspiciousDay(ImageView auspiciousDay, String daySlag){
		if(daySlag.contains("பிரதோஷம்")){
			auspiciousDay.setBackgroundResource(R.drawable.pradhosam);
		}else if(daySlag.contains("கிருத்திகை")){
			auspiciousDay.setBackgroundResource(R.drawable.kiruthikai);
		}else if(daySlag.contains("ஏகாதசி")){
			auspiciousDay.setBackgroundResource(R.drawable.ekadasi);
		}else if(daySlag.contains("சஷ்டி")){
			auspiciousDay.setBackgroundResource(R.drawable.sasti);
		}else if(daySlag.contains("பௌர்ணமி")){
			auspiciousDay.setBackgroundResource(R.drawable.fullmoon);
		}else if(daySlag.contains("அமாவாசை")){
			auspiciousDay.setBackgroundResource(R.drawable.ammavasai);
		}else if(daySlag.contains("சிவராத்திரி")){
			auspiciousDay.setBackgroundResource(R.drawable.shiva_rathiri);
		}else if(daySlag.contains("சங்கடஹர சதுர்த்தி")){
			auspiciousDay.setBackgroundResource(R.drawable.sankataharachaturti);
		}else if(daySlag.equals("சதுர்த்தி")){
			auspiciousDay.setBackgroundResource(R.drawable.sathurthi);
		}
	}

	/**
	 * Looks up the day through the static dba and puts its day name plus the main festival from
	 * the event JSON into curday. detail and curday must be set first, as the click listener does.
	 */
	public void printdate(String selectedDate, String selectedMonth, String selectedYear) {

		detail.setText(selectedDate + "-" + selectedMonth + "-" + selectedYear);

		databeans = dba.getdata("" + selectedDate, "" + selectedMonth,

		"" + selectedYear);
		curday.setText(databeans.getN_day()+getMainFestivalJson(databeans.getN_event()));
		curday.setTypeface(util.font_shruti_B);

	}

	/**
	 * Returns an empty string for null or empty input, malformed JSON, or a missing
	 * "mukkiyavishasam" key.
	 */
	private String getMainFestivalJson(String festivals) {
		String mukkiyaVisesam = "";
		try {
			if (festivals != null && !festivals.isEmpty()) {
				JSONObject jsonObject = new JSONObject(festivals);
				mukkiyaVisesam = jsonObject.getString("mukkiyavishasam");
			}
		} catch (JSONException ex) {
			crashlytics.recordException(ex);
		}
		return mukkiyaVisesam;
	}

	/**
	 * Static and relies on dba from an earlier constructor. Any exception, such as a missing bean,
	 * a null event or a malformed date, is recorded and shows a toast instead of the dialog. The
	 * popup's TextViews are kept in static fields that refresh reuses.
	 */
	public static void show_popup(String selectedDate, String selectedMonth, String selectedYear, Context context) {

		try {

			databeans = dba.getdata("" + selectedDate, "" + selectedMonth,

			"" + selectedYear);
			System.out.println("databeans**.." + databeans.getN_day()+" "+databeans.getN_rutu());

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.calicon_activity_popup);

			dateStr = selectedDate + "-" + selectedMonth + "-" + selectedYear;

			rutu = (TextView) dialog.findViewById(R.id.daksin);
			event = (TextView) dialog.findViewById(R.id.event);
			note = (TextView) dialog.findViewById(R.id.Note);
			n_detail = (TextView) dialog.findViewById(R.id.detail);
			daystr = (TextView) dialog.findViewById(R.id.txtday);
			dayeng = (TextView) dialog.findViewById(R.id.txteng);
			datestr = (TextView) dialog.findViewById(R.id.txtdate);
			sunset = (TextView) dialog.findViewById(R.id.sunset);
			sunrise = (TextView) dialog.findViewById(R.id.sunrise);

			ImageView addButton = (ImageView) dialog.findViewById(R.id.add_but);
			LinearLayout eventLayout = (LinearLayout) dialog.findViewById(R.id.Linear_event);
			Typeface tf = Typeface.createFromAsset(_context.getAssets(), "kokila.ttf");
			sunset.setTypeface(tf);
			sunrise.setTypeface(tf);

			datestr.setText(selectedDate + "-" + selectedMonth + "-" + selectedYear);

			// Joda parsing throws IllegalArgumentException on a date that does not match
			// "dd-MM-yyyy", and the outer catch then skips the dialog.
			String dayenname = DateTimeFormat.forPattern("dd-MM-yyyy").parseLocalDate(datestr.getText().toString()).dayOfWeek().getAsText(Locale.ENGLISH).substring(0, 3);
			daystr.setText("" + databeans.getN_day());
			rutu.setText(databeans.getN_rutu());


			event.setText(databeans.getN_event());

			// An empty event string hides the event section; the event text itself is still set
			// above.
			if (databeans.getN_event().length() == 0) {
				eventLayout.setVisibility(View.GONE);
			}


			addButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}

			});

			Calendar cal = Calendar.getInstance();

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			try {
				cal.setTime(sdf.parse(selectedDate + "-" + selectedMonth + "-" + selectedYear));
			} catch (ParseException e) {
				crashlytics.recordException(e);
			}

			dialog.show();
		} catch (Exception e) {
			crashlytics.recordException(e);
			Toast.makeText(context, "Sorry! Data Not Available", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * There is no catch here: if show_popup has not assigned the popup's TextViews, or the date
	 * does not parse, the exception reaches the caller.
	 */
	public static void refresh(String selectedDate, String selectedMonth, String selectedYear) {

		dateStr = selectedDate + "-" + selectedMonth + "-" + selectedYear;

		datestr.setText(selectedDate + "-" + selectedMonth + "-" + selectedYear);

		databeans = dba.getdata("" + selectedDate, "" + selectedMonth, "" + selectedYear);
		daystr.setText(databeans.getN_day());
		// Keeps the first three letters of the English day name, so "Tuesday" becomes "Tue", shown
		// as "Tue | ".
		String dayenname = DateTimeFormat.forPattern("dd-MM-yyyy").parseLocalDate(datestr.getText().toString()).dayOfWeek().getAsText(Locale.ENGLISH).substring(0, 3);
		dayeng.setText(dayenname + " | ");
		rutu.setText(databeans.getN_rutu());
		event.setText(databeans.getN_event());

	}

	public int getCurrentDayOfMonth() {

		return currentDayOfMonth;

	}

	public void setCurrentDayOfMonth(int currentDayOfMonth) {

		this.currentDayOfMonth = currentDayOfMonth;

	}

	public void setCurrentWeekDay(int currentWeekDay) {

		this.currentWeekDay = currentWeekDay;

	}

	public int getCurrentWeekDay() {

		return currentWeekDay;

	}

	public String getcurMonth() {

		return curMonth;

	}

	public void setcurMonth(String curMonth) {

		this.curMonth = curMonth;

	}

	/**
	 * The position doubles as the id, so ids are not stable when list changes.
	 */
	@Override
	public long getItemId(int position) {

		return position;

	}


	private class ViewHolder {
		TextView gridcell;
		TextView myday;
		ImageView imgnote;
		TextView langTamilDate;
		ImageView auspiciousDay;
	}

}
