/*
 * Builds the cells of one month's calendar grid and binds them to views. A constructor records
 * today's date, stores the year in a static field, opens a CalIconDataAdapter and calls
 * printMonth, which fills list with mDetails cells: leading blanks, one cell per DataBeans entry,
 * then padding. getView draws each cell from list and sets the grid's tap handler. A tap on a day
 * cell starts DailyCalendatActivity and fills detail texts through printdate. show_popup builds a
 * dialog for one date from dba, and refresh rewrites the text views that dialog found, so refresh
 * needs show_popup to have run first.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.annotation.SuppressLint;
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

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a month grid seven cells wide: leading blank cells, one numbered cell per DataBeans
 * entry, then padding cells. Year, dba and databeans are static, so show_popup and
 * refresh work on whatever the most recently built adapter left in them; dba holds the
 * application context, so no finished screen stays alive through it.
 */
public class MonthlyDaysGridAdapter extends BaseAdapter {
	
	private Context _context;
	private String curMonth;
	private int currentDayOfMonth,daysInMonth, currentWeekDay;
	private static int year;
	private static final String[] months = {
		    "January", "February", "March", "April", "May", "June",
		    "July", "August", "September", "October", "November","December"
		 };
	private final String[] weekdays = new String[] {
		    "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
		 };
	/**
	 * Index 0 is January. February is always 28 here; printMonth adds any leap day itself.
	 */
	private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private final List<mDetails> list;
	static String dateStr,officialSunrise,officialSunset;
	static String tag_date;
	public static final int POSITION_NONE = -2;
	/**
	 * One reporter shared by every catch block in this class; caught exceptions are recorded here
	 * rather than rethrown.
	 */
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Only the six-argument constructor replaces this list. The five-argument one leaves it empty,
     * so printMonth then adds no day cells at all.
     */
    List<DataBeans> dataBeansList=new ArrayList<>();
	String date_month_year;
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Assigned only inside show_popup from that dialog's views and read again by refresh; until
	 * show_popup has run they are null.
	 */
	static TextView  event,note, daystr,rutu,n_detail,dayeng,sunset,sunrise,tithi;
	/**
	 * Set by the grid's tap handler from the tapped cell, then written by printdate, which must
	 * not run before they are found.
	 */
	public TextView detail,curday,curdayeng;
	static TextView datestr;
	public static CalIconDataAdapter dba;
	public static DataBeans databeans;
	static Dialog dialog;
	View AllTextview;
	GridView grid;
	public utility util;
	Calendar calendar;
	public static String mUserId;


	/**
	 * The order matters: list, calendar and the static year must be set before printMonth, which
	 * reads them along with dataBeansList. Each construction replaces the static dba.
	 */
	public MonthlyDaysGridAdapter(Context context, int month, int year,
			View vw, GridView grid,List<DataBeans> dataBeansList)
	{
		this.dataBeansList =dataBeansList;
		_context = context;
		AllTextview=vw;
		list = new ArrayList<>();
		calendar = Calendar.getInstance();
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		this.grid = grid;
		MonthlyDaysGridAdapter.year = year;
		util=new utility(_context);
		dba=new CalIconDataAdapter(_context.getApplicationContext());
		printMonth(month, year);
	}
	/**
	 * A month index above 11 is wrapped once, so 12 becomes 0 (January); 24 or more would still be
	 * out of range later.
	 */
	public MonthlyDaysGridAdapter(Context context, int month, int year,
								  View vw, GridView grid)
	{
		if(month>11)
			month-=12;
        _context = context;
		AllTextview=vw;
		list = new ArrayList<>();
		calendar = Calendar.getInstance();
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		this.grid = grid;
		MonthlyDaysGridAdapter.year = year;
		util=new utility(_context);
		dba=new CalIconDataAdapter(_context.getApplicationContext());
		printMonth(month, year);
	}
	/**
	 * Accepts 0 through 23 by subtracting 12 once, so 13 gives "February". A negative index or one
	 * of 24 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static String getMonthAsString(int i) {
		if(i>11)
			i=i-12;
		return months[i];
	}
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	private String getWeekDayAsString(int i) {
		return weekdays[i];
	}
	/**
	 * Uses the same single wrap as getMonthAsString and returns the table value, so leap years are
	 * not counted here.
	 */
	public int getNumberOfDaysOfMonth(int i) {
		if(i>11)
			i=i-12;
		return daysOfMonth[i];
	}
	@Override
	public mDetails getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}
	@SuppressLint("DefaultLocale")
	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Fills list with cells. Blank cells carry the month around them and day cells the shown
	 * month, all 1-based.
	 */
	private void printMonth(int mm, int yy) {
		int leadingSpaces;
		int daysInPrevMonth ;
		int prevYear, prevMonth, nextMonth, nextYear;
		if(mm>11)
			mm-=12;
		int currentMonth = mm;
		String currentMonthName = getMonthAsString(currentMonth);
		daysInMonth = getNumberOfDaysOfMonth(currentMonth);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, yy);
		c.set(Calendar.MONTH, currentMonth);
		c.getActualMaximum(Calendar.DAY_OF_MONTH);
		GregorianCalendar cal = new GregorianCalendar(yy, mm, 1);
		// The previous and next month wrap at year ends. For January (0), the previous month is
		// December (11) of yy-1. For December (11), the next month is January (0) of yy+1.
		if (currentMonth == Calendar.DECEMBER) {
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
		}
		else {
			prevMonth = currentMonth - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = currentMonth + 1;
			nextYear = yy;
			prevYear = yy;
		}
		// DAY_OF_WEEK is 1 for Sunday, so a month whose first day is a Wednesday (4) gets 3 blank
		// cells, and one starting on Sunday gets none.
		leadingSpaces = cal.get(Calendar.DAY_OF_WEEK) - 1;

		if (cal.isLeapYear(cal.get(Calendar.YEAR)) && currentMonth == 2) {
			++daysInMonth;
		}
		int gridElementCount=0;
		// Empty cells before the first day of the month
		for (int i = 0; i < leadingSpaces; i++) {
			// Blank cells use day 0, fest value 100 and whatever the static databeans holds at
			// this point, which may be an entry left by an earlier adapter.
			mDetails dData = new mDetails(0,databeans,"", false, 100, false,false,  prevMonth + 1, prevYear);
			list.add(dData);
			gridElementCount++;
		}
		// The day number is the entry's position in the list (1-based), not a field of the entry,
		// so the list must be in day order starting at day 1.
		for (int i = 1; i <= dataBeansList.size(); i++) {
			gridElementCount++;
			try{
				// This overwrites the static databeans, so after the loop it holds the last entry,
				// and the padding cells below carry that entry.
				databeans =  dataBeansList.get(i - 1);
				// leadingSpaces advances once per added day, so it doubles as the column: mod 7
				// equal to 0 is Sunday and 6 is Saturday.
				boolean isSun=(leadingSpaces % 7 == 0);
				boolean isSat = (leadingSpaces % 7 == 6);
				// Today's cell: the day, month and year all match the device's date.
				boolean isCurrentDay = (i == (getCurrentDayOfMonth())) && currentMonth == calendar.get(Calendar.MONTH)
						&& yy == calendar.get(Calendar.YEAR);

				mDetails dataDetails = new mDetails(i,databeans, databeans.getN_event(), isSat, databeans.getN_fest(), isCurrentDay,isSun,currentMonth+1,yy);
				list.add(dataDetails);
				// If anything above throws, no cell is added and leadingSpaces does not advance,
				// though gridElementCount was already incremented for that day.
				leadingSpaces++;
				
			}
			catch(Exception e)
			{
				crashlytics.recordException(e);
			}
			
		}
		
		// A single mDetails instance is added at every trailing position, all pointing at the
		// month after the shown one.
		mDetails d = new mDetails(0,databeans,"", false, 100, false,false,  nextMonth + 1,
				nextYear);
		for (int i = 0; i < (list.size() % 7); i++) {
			list.add(d);
			gridElementCount++;
		}

		// When at most 36 cells were counted, seven more padding cells are appended (i runs from
		// 36 through 42); gridElementCount does not count these.
		if(gridElementCount<=36)
			for (int i=36; i<=42; i++){
				list.add(d);
			}

	}
	private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
			int month) {
		HashMap<String, Integer> map = new HashMap<>();
		return map;
	}
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View row, final ViewGroup parent) {
		ViewHolder holder ;
		View view;
		// A new cell is inflated only when there is no recycled row; the holder is kept in the
		// view's tag so a recycled row can reuse it.
		if (row == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.calicon_screen_gridcell, parent,false);
			view.setTag(holder);
		} 
		else {
			holder = (ViewHolder) row.getTag();
			view = row;
		}

		// The child views are looked up again on every call, recycled or not, so the holder always
		// points into the current view.
		holder.gridcell = view.findViewById(R.id.day_event);
		holder.myday = view.findViewById(R.id.num_events_per_day);
		holder.imgnote=view.findViewById(R.id.Imgnote);
		holder.langTamilDate = view.findViewById(R.id.langTamilDate);
		holder.auspiciousDay = view.findViewById(R.id.auspiciousDay);
		grid.setFocusable(false);
		final mDetails gd = list.get(position);	
		// A recycled cell still shows the last day's icons and Tamil date; clear them first.
		holder.langTamilDate.setText("");
		holder.imgnote.setBackground(null);
		holder.auspiciousDay.setBackground(null);
		holder.gridcell.setBackground(null);
		view.setBackgroundColor(Color.WHITE);
		try 
		{
			// Blank cells are recognised by the day string "00"; they get no number, Tamil date or
			// icons.
			if (gd.getDay().equals("00")) {
				holder.myday.setText("");
			} 
			else {
				holder.myday.setText("" + gd.getDay());
				holder.langTamilDate.setText(gd.getDatabeans().getEngmonthtamil());
				// The muhurtham icon appears only for exactly "Y"; null or any other value leaves
				// the background cleared above.
				if(gd.getDatabeans().getMuthrtham()!= null){
					if(gd.getDatabeans().getMuthrtham().equals("Y")){
					holder.imgnote.setBackgroundResource(R.drawable.subamuhurtham);
					}
				}
				// A null auspicious-day string makes setAuspiciousDay throw; the catch below
				// records it, and the tag line after it is then skipped.
				setAuspiciousDay(holder.auspiciousDay,gd.getDatabeans().getDay_auspicious());
			}
			// getMonth is 1-based, so one is subtracted to index months; a non-numeric month
			// throws and is reported, leaving the tag unset.
			holder.myday.setTag(gd.getDay() + "-" + months[Integer.parseInt(gd.getMonth()) - 1] + "-"+ year);
		} 
		catch (Exception e) 
		{
			 crashlytics.recordException(e);
		}
		// Runs outside the try block, so blank cells and cells whose binding failed are still
		// styled.
		util.setFest(holder.gridcell, gd.getDatabeans(), holder.myday, gd.getFest(), gd.isCurrent(), gd.isSat(), gd.isSun(), view);
		// Built from the text just shown, so a blank cell's tag starts with "-" followed by its
		// month and year.
		holder.gridcell.setTag(holder.myday.getText() + "-" + gd.getMonth() + "-"+ gd.getYear());
		// The grid's listener is replaced on every getView call; each one reads the same list, so
		// whichever was set last handles taps.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View rowVw,int position, long id) 
			{
				final mDetails d = list.get(position);
				// A blank cell holds no day of this month, so a tap on it opens nothing.
				if (d.getDay().equals("00")) {
					return;
				}
				// The day is zero-padded to two digits, so day 5 becomes "05" before the month and
				// year are joined with dashes.
				String date_month_year = String.format("%02d",Integer.parseInt(""+d.getDay()))+ "-" + d.getMonth() + "-"+ d.getYear();
				// Split back into day, month and year, in that order, for printdate.
				String subData[]= date_month_year.split("-");
				try 
				{
					// The parse result is discarded; only a parse failure is reported.
					dateFormatter.parse(date_month_year);
				} 
				catch (ParseException e) 
				{
					crashlytics.recordException(e);
				}
				try {
					detail = rowVw.findViewById(R.id.detail);
					curday = rowVw.findViewById(R.id.day);
					curdayeng = rowVw.findViewById(R.id.txteng);
					// The activity is started before printdate, so it still opens when printdate
					// throws, and that exception is reported below.
					invokeDailyCalendarActivity(d.getDatabeans());
					printdate("" + subData[0], "" + subData[1],""
							+ subData[2]);


				} catch (Exception e) {
					crashlytics.recordException(e);
				}

			}
		});
		return view;
	}

	/**
	 * The extra key must match the one DailyCalendatActivity reads. _context is the one given to
	 * this adapter's constructor.
	 */
	public void invokeDailyCalendarActivity(DataBeans dataBeans){
		Intent intent = new Intent(_context, DailyCalendatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("dataBeansFromMonthlyCalendar",dataBeans);
		intent.putExtras(bundle);
		_context.startActivity(intent);

	}
	/**
	 * Checks run in order and the first match sets the icon; all but the last match substrings,
	 * while the last needs the whole string to be equal. No match leaves the icon as cleared in
	 * getView.
	 */
	public void setAuspiciousDay(ImageView auspiciousDay,String day_auspicious){

		if(day_auspicious.contains("பிரதோஷம்")){
			auspiciousDay.setBackgroundResource(R.drawable.pradhosam);

		}
		else if(day_auspicious.contains("கிருத்திகை"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.kiruthikai);
		}
		else if(day_auspicious.contains("ஏகாதசி"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.ekadasi);
		}
		else if(day_auspicious.contains("சஷ்டி"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.sasti);
		}
		else if(day_auspicious.contains("பௌர்ணமி"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.fullmoon);
		}
		else if(day_auspicious.contains("அமாவாசை"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.ammavasai);
		}
		else if(day_auspicious.contains("சிவராத்திரி"))
		{
			auspiciousDay.setBackgroundResource(R.drawable.shiva_rathiri);
		}
		else if(day_auspicious.contains("சங்கடஹர சதுர்த்தி") )
		{
			auspiciousDay.setBackgroundResource(R.drawable.sankataharachaturti);
		}
		else if(day_auspicious.equals("சதுர்த்தி") )
		{
			auspiciousDay.setBackgroundResource(R.drawable.sathurthi);
		}

	}

	/**
	 * Caches one grid cell's child views; getView stores it in the cell's tag.
	 */
	private static class ViewHolder {
		TextView gridcell, myday, langTamilDate;
		ImageView imgnote,auspiciousDay;
	}
	
	/**
	 * Needs detail and curday to be found first, as the tap handler does. The dba lookup replaces
	 * the static databeans, and curday shows the day text followed by any main festival read from
	 * its event JSON.
	 */
	public void printdate(String day, String month, String year) 
	{
		detail.setText(day + "-" + month + "-" + year);
		databeans = dba.getdata("" + day, "" + month, ""+ year);
		curday.setText(databeans.getN_day()+ getMainFestivalJson(databeans.getN_event()));
		curday.setTypeface(util.font_shruti_B);
	}

	/**
	 * Returns an empty string for null, empty or non-JSON input, or when the key is missing, so
	 * the caller appends nothing.
	 */
	private String getMainFestivalJson(String keyFestivals) {
		String mukkiyavishasamTxt = "";
		if(keyFestivals != null){
			if(!keyFestivals.isEmpty()){
				JSONObject mukkiyavishasamJson = null;
				try {
					mukkiyavishasamJson = new JSONObject(keyFestivals);
					mukkiyavishasamTxt = mukkiyavishasamJson.getString("mukkiyavishasam");
				} catch (JSONException e) {
					crashlytics.recordException(e);
				}
			}

		}
		return mukkiyavishasamTxt;
	}

	/**
	 * Relies on the static dba set by the last constructor. Any failure is reported
	 * and shown as a toast. Month must be numeric, since the date is parsed as dd-MM-yyyy.
	 */
	public static void show_popup(String day, String month, String year,
			Context context) 
	{
		try 
		{
			// Any failure from here on, including a null databeans from dba, ends in the catch
			// below and a toast instead of a dialog.
			databeans = dba.getdata("" + day, "" + month, ""+ year);
			System.out.println("databeans**.." + databeans.getN_day() + " "
					+ databeans.getN_rutu());
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.calicon_activity_popup);
			dateStr = day + "-" + month + "-" + year;
			rutu = dialog.findViewById(R.id.daksin);
			event = dialog.findViewById(R.id.event);
			note = dialog.findViewById(R.id.Note);
			n_detail = dialog.findViewById(R.id.detail);
			daystr = dialog.findViewById(R.id.txtday);
			dayeng = dialog.findViewById(R.id.txteng);
			datestr = dialog.findViewById(R.id.txtdate);
			sunset = dialog.findViewById(R.id.sunset);
			sunrise = dialog.findViewById(R.id.sunrise);
			ImageView addButton = dialog.findViewById(R.id.add_but);
			LinearLayout eventLayout=dialog.findViewById(R.id.Linear_event);

			// The font is loaded from the app's assets on every call, and only the sunrise and
			// sunset views use it.
			Typeface font = Typeface.createFromAsset(context.getAssets(), "kokila.ttf");
			sunset.setTypeface(font);
			sunrise.setTypeface(font);
			datestr.setText(day + "-" + month + "-" + year);
			String curDate = datestr.getText().toString();
			String weekDayFormat = "dd-MM-yyyy";
			// Joda parses the same dd-MM-yyyy text shown in datestr; a month name instead of a
			// number throws here and ends in the toast.
			LocalDate date = DateTimeFormat.forPattern(weekDayFormat).parseLocalDate(curDate);
			String weekDayReturn = date.dayOfWeek().getAsText(Locale.ENGLISH);
			// The English day name is cut to three letters, so "Monday" becomes "Mon".
			String curday = weekDayReturn.substring(0, 3);
			daystr.setText("" + databeans.getN_day());
			rutu.setText(databeans.getN_rutu());
			event.setText(databeans.getN_event());
			// An empty event string hides the whole event row; a null one throws and ends in the
			// toast.
			if (databeans.getN_event().length() == 0) {
				eventLayout.setVisibility(View.GONE);
			}
			Calendar date_cal = Calendar.getInstance();
			SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
			try 
			{
				date_cal.setTime(sdf_date.parse(day + "-" + month + "-"+ year));
			} 
			catch (ParseException e) 
			{
				crashlytics.recordException(e);
			}
			
			
			addButton.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) 
				{
				
					
				}
			});
			 
			dialog.show();
		} 
		catch (Exception e) 
		{
			crashlytics.recordException(e);
			Toast.makeText(context, "Sorry! Data Not Available",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Writes into the static views found by show_popup, so show_popup must have run before; unlike
	 * show_popup, nothing here catches a failure.
	 */
	public static void refresh(String day, String month, String year) 
	{
		dateStr = day + "-" + month + "-" + year;
		datestr.setText(day + "-" + month + "-" + year);
		databeans = dba.getdata("" + day, "" + month, ""+ year);
		daystr.setText(databeans.getN_day());
		String curDate = datestr.getText().toString();
		String weekDayFormat = "dd-MM-yyyy";
		LocalDate date = DateTimeFormat.forPattern(weekDayFormat).parseLocalDate(curDate);
		String weekDayReturn = date.dayOfWeek().getAsText(Locale.ENGLISH);
		String curday = weekDayReturn.substring(0, 3);
		// Shows the short day name and a separator, so a Monday reads "Mon | ".
		dayeng.setText(curday + " | ");
		rutu.setText(databeans.getN_rutu());
		event.setText(databeans.getN_event());
	}
	
	/**
	 * Set from the device date in each constructor; printMonth compares it with each day number to
	 * mark today's cell.
	 */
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
	
	public void setcurMonth(String month) {
		this.curMonth = month;

	}
}
