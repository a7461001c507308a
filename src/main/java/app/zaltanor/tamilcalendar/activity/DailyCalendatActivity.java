/*
 * Shows the full almanac for one day and lets the user step a day back or forward. onCreate picks
 * the day from a DataBeans passed in the Intent, else from the date held in MyCustomApplication,
 * else from the device clock, and loads it through CalIconDataAdapter.getdata. For every day
 * shown, constructSunRiseSet first stores a sunrise/sunset line on the bean and setData then fills
 * the views from it, so the two must run in that order. The dataBeans field holds the day on
 * screen and is the starting point for previosDay and nextDay, which the options menu also calls.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.SplashScreenActivity;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.shredzone.commons.suncalc.SunTimes;

public class DailyCalendatActivity extends
		BaseActivity {
	/**
	 * One Crashlytics instance shared by all instances of this activity; it records date parse
	 * failures and the case where no day could be loaded.
	 */
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
	/**
	 * Set on every onCreate to this activity's adapter.
	 */
	public CalIconDataAdapter dba;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Day currently on screen; onCreate sets it and each day step replaces it, and previosDay and
	 * nextDay compute their target date from its getN_date().
	 */
	DataBeans dataBeans = null;
	TextView daymonth;
	TextView today;
	TextView tamilToday;
	TextView auspiciousDay;
	TextView rahukalam;
	TextView kulihai;
	TextView yemaa;
	TextView natchathiram;
	TextView yagam;
	TextView chandrastamam;
	TextView thithi;
	TextView panjangamNatchathiram;
	TextView thirumanaNaal;
	TextView yogamBoldTextView;
	TextView holidayFestival;
	TextView kaalaigoodtime;
	TextView maalaigoodtime;
	TextView gowrikaalaigoodtime;
	TextView gowrimaalaigoodtime;
	TextView suntime;
	TextView ausplus;

	TextView mesam;
	TextView resabam;
	TextView mithunam;
	TextView kadagam;
	TextView simmam;
	TextView kanni;
	TextView thulaam;
	TextView viruchikam;
	TextView dhanusu;
	TextView makaram;
	TextView kumbam;
	TextView meenam;
	ImageView moon;
	ImageView arrow;
	ImageView marriageIcon;
	MyCustomApplication myCustomApplication;
	/**
	 * Month as Calendar.MONTH gives it, zero-based, so 0 is January; onCreate adds 1 before
	 * querying.
	 */
	int applicationCurrentMonth;
	int applicationCurrentYear;
	int applicationCurrentDate;
	Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.calicon_daily_day_calendar);
		dba = new CalIconDataAdapter(this);
		myCustomApplication = (MyCustomApplication) getApplicationContext();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		// Uses the date stored in the application object when a month has been stored there;
		// otherwise it falls back to today from the device clock. Only the month is null-checked,
		// so year and date are read from the application whenever the month is set.
		if (myCustomApplication != null && myCustomApplication.applicationCurrentMonth != null) {
			applicationCurrentMonth = myCustomApplication.applicationCurrentMonth;
			applicationCurrentYear = myCustomApplication.applicationCurrentYear;
			applicationCurrentDate = myCustomApplication.applicationCurrentDATE;
		} else {
			final Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			applicationCurrentMonth = cal.get(Calendar.MONTH);
			applicationCurrentYear = cal.get(Calendar.YEAR);
			applicationCurrentDate = cal.get(Calendar.DATE);
		}

		moon = (ImageView) findViewById(R.id.moon);
		arrow = (ImageView) findViewById(R.id.arrow);
		marriageIcon = (ImageView) findViewById(R.id.marriageIcon);

		daymonth = (TextView) findViewById(R.id.daymonth);
		today = (TextView) findViewById(R.id.today);
		tamilToday = (TextView) findViewById(R.id.tamilToday);
		holidayFestival = (TextView) findViewById(R.id.holidayFestival);
		auspiciousDay = (TextView) findViewById(R.id.auspiciousDay);
		ausplus = (TextView) findViewById(R.id.ausplus);
		thirumanaNaal = (TextView) findViewById(R.id.thirumanaNaal);
		rahukalam = (TextView) findViewById(R.id.rahukalam);
		kulihai = (TextView) findViewById(R.id.kulihai);
		yemaa = (TextView) findViewById(R.id.yemaa);
		natchathiram = (TextView) findViewById(R.id.natchathiram);
		yagam = (TextView) findViewById(R.id.yagam);
		chandrastamam = (TextView) findViewById(R.id.chandrastamam);
		thithi = (TextView) findViewById(R.id.thithi);
		panjangamNatchathiram = (TextView) findViewById(R.id.panjangamNatchathiram);
		yogamBoldTextView = (TextView) findViewById(R.id.yogamBoldTextView);
		kaalaigoodtime = (TextView) findViewById(R.id.kaalaigoodtime);
		maalaigoodtime = (TextView) findViewById(R.id.maalaigoodtime);
		gowrikaalaigoodtime = (TextView) findViewById(R.id.gowrikaalaigoodtime);
		gowrimaalaigoodtime = (TextView) findViewById(R.id.gowrimaalaigoodtime);
		suntime = (TextView) findViewById(R.id.suntime);

		// A bean sent by the monthly calendar under the key dataBeansFromMonthlyCalendar takes
		// priority over the stored date.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			dataBeans = (DataBeans) extras.getSerializable("dataBeansFromMonthlyCalendar");
			log(new Exception("Inside bundle not null"));
		}

		// The month is shifted back to one-based and all three parts are sent unpadded, so day 5
		// of month index 2 is sent as "5", "3" and the year.
		if (dataBeans == null) {
			dataBeans = dba.getdata("" + applicationCurrentDate, "" + (applicationCurrentMonth + 1), "" + applicationCurrentYear);
		}

		// If neither source produced a day, a long toast is shown, the case is recorded, and
		// control passes to the splash screen before any view is filled.
		if (dataBeans == null) {
			Toast.makeText(context,"தயவுசெய்து மீண்டும் முயற்சிக்கவும். ஆதரவுக்கு மிக்க நன்றி", Toast.LENGTH_LONG).show();
			crashlytics.recordException(new Exception("Exception databean is null!"));
			callMainActivity();
			return ;
		}

		// Must come before setData, which writes getSunRiseSet() into the suntime view as its last
		// step.
		constructSunRiseSet(dataBeans);

		setData(dataBeans);
	}

	/**
	 * Closes this activity and opens SplashScreenActivity, not MainActivity; finish() only marks
	 * the activity to close, so the startActivity after it still runs.
	 */
	void callMainActivity(){

		Intent intent = new Intent(this,
				SplashScreenActivity.class);

		finish();
		startActivity(intent);

	}

	/**
	 * Opens MainActivity and reports the item as handled; this activity stays on the back stack.
	 */
	public boolean home(MenuItem item) {
		startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
		return true;
	}

	/**
	 * Date last parsed by constructSunRiseSet; if a parse fails it keeps the earlier value, which
	 * is null before the first success.
	 */
	Date selectedDate = null;
	public void log(Exception ex){
		crashlytics.recordException(ex.getCause());
	}

	/**
	 * Parses the bean's dd-MM-yyyy date, asks Util.calculateSunRaiseSet for that day's times, and
	 * stores a formatted line back on the same bean for setData to show.
	 */
	private void constructSunRiseSet(DataBeans dataBeans) {
		if(dataBeans==null){
			return;
		}
		try {
			selectedDate = new SimpleDateFormat("dd-MM-yyyy").parse(dataBeans.getN_date());
		} catch (ParseException e) {
			crashlytics.recordException(e);
		}
		SunTimes suntimes = Util.calculateSunRaiseSet(selectedDate, this.context, this);
		// Characters 11 to 15 of each time's string form are taken as the hh:mm part, so each time
		// shows as five characters such as 06:12.
		dataBeans.setSunRiseSet("Sun Rise: " + suntimes.getRise().toString().substring(11, 16) + "       Sun Set: " + suntimes.getSet().toString().substring(11, 16));
	}

	/**
	 * Fills every view from one bean and is called again after each day step, so each branch that
	 * hides a view has a partner branch that shows it again.
	 */
	public void setData(DataBeans dataBeans) {
		daymonth.setText(dataBeans.getFestival() + " - " + dataBeans.getLangday());

		today.setText(
				"" + dataBeans.getN_date());

		tamilToday.setText(dataBeans
				.getLangyear()
				+ " - "
				+ dataBeans.getLangmonth()
				+ " - "
				+ dataBeans.getEngmonthtamil());


		// The event, good-time, inauspicious-time, panchangam and tithi-image fields are JSON that
		// Util parses; getJsonSplit returns values in the order of the key array, so index 0 of
		// goodtimeArray is kaalai and index 1 is maalai.
		String festival = Util.getMainFestivalJson(dataBeans.getN_event());
		String subfestival = Util.getSubFestivalJson(dataBeans.getN_event());
		String[] goodtime = {"kaalai", "maalai"};
		String [] goodtimeArray = Util.getJsonSplit(dataBeans.getNneram(), goodtime);
		String [] gowritimeArray = Util.getJsonSplit(dataBeans.getGneram(), goodtime);

		// rahutime follows this order: 0 rahu, 1 kuligai, 2 yama.
		String[] Rahukalam= {"rahu", "kuligai", "yama"};
		String [] rahutime = Util.getJsonSplit(dataBeans.getInauspicioustime(), Rahukalam);

		// panjangamArray positions are 0 Naksatram, 1 YogamToday, 2 ChandrastramToday and 3 tithi;
		// the yogam text shown below comes from getYogam instead.
		String[] panjangam = {"Naksatram", "YogamToday", "ChandrastramToday", "tithi"};
		String [] panjangamArray  = Util.getJsonSplit(dataBeans.getPanchagam(), panjangam);

		String [] tithiimagesArray = Util.getTithiimagesJson(dataBeans.getRahu_tithiimages());




		// Shows both festival names joined by a comma when both are non-empty, otherwise whichever
		// one is present, and hides the view when neither is.
		if(festival!=null && (!festival.isEmpty()) && subfestival!=null && (!subfestival.isEmpty())){
			holidayFestival.setVisibility(View.VISIBLE);
			holidayFestival.setText(festival +", "+ subfestival);
		} else if(festival!=null && (!festival.isEmpty())){
			holidayFestival.setVisibility(View.VISIBLE);
			holidayFestival.setText(festival);
		} else if(subfestival!=null && (!subfestival.isEmpty())){
			holidayFestival.setVisibility(View.VISIBLE);
			holidayFestival.setText(subfestival);
		} else{
			holidayFestival.setVisibility(View.GONE);
		}

		auspiciousDay.setVisibility(View.VISIBLE);
		auspiciousDay.setText(dataBeans.getDay_auspicious());

		// Index 0 picks the moon phase image; setText here resets ausplus, so the appends below
		// add one arrow label per refresh instead of piling up.
		if(tithiimagesArray[0].equals("valarpirai")){
			moon.setImageResource(R.drawable.valarpirai);
			ausplus.setText(R.string.moonraiselang);
		} else{
			moon.setImageResource(R.drawable.theipirai);
			ausplus.setText(R.string.moondownlang);
		}
		// Index 1 picks the direction image: bothside_arrow, downarrow, or any other value, which
		// gets the up arrow.
		if(tithiimagesArray[1].equals("bothside_arrow")){
			arrow.setImageResource(R.drawable.samanokunaal);
			ausplus.append(", "+this.getResources().getString(R.string.moonSamanoku));
		} else if(tithiimagesArray[1].equals("downarrow")){
			arrow.setImageResource(R.drawable.down);
			ausplus.append(", "+this.getResources().getString(R.string.moonKeelnoku));
		} else {
			arrow.setImageResource(R.drawable.up);
			ausplus.append(", "+this.getResources().getString(R.string.moonMeelnoku));
		}

		kaalaigoodtime.setText(goodtimeArray[0]);
		maalaigoodtime.setText(goodtimeArray[1]);
		gowrikaalaigoodtime.setText(gowritimeArray[0]);
		gowrimaalaigoodtime.setText(gowritimeArray[1]);

		rahukalam.setText(rahutime[0]); kulihai.setText(rahutime [1]); yemaa.setText(rahutime[2]);

		// Only an exact "Y" counts as a muhurtham day; a valarpirai day gets its own label, and
		// both cases show the marriage icon.
		if(dataBeans.getMuthrtham().equals("Y") && tithiimagesArray[0].equals("valarpirai")){
			thirumanaNaal.setVisibility(View.VISIBLE);
			thirumanaNaal.setText(R.string.valarparisubhamuhurtham);
			marriageIcon.setVisibility(View.VISIBLE);
		} else if(dataBeans.getMuthrtham().equals("Y")){
			thirumanaNaal.setVisibility(View.VISIBLE);
			thirumanaNaal.setText(R.string.subhamuhurtham);
			marriageIcon.setVisibility(View.VISIBLE);
		} else {
			thirumanaNaal.setVisibility(View.GONE);
			marriageIcon.setVisibility(View.GONE);
		}

		natchathiram.setText(panjangamArray[0]);
		yagam.setText(dataBeans .getYogam());
		chandrastamam.setText(panjangamArray[2]); thithi.setText(panjangamArray[3]);

		// Summary block built from the same values as the separate views, separated by blank
		// lines.
		panjangamNatchathiram.setText(
				getResources().getText(R.string.natchathiram)+ panjangamArray[0] +"\n\n"+
				getResources().getText(R.string.thithi)+ panjangamArray[3] +"\n\n"+
				getResources().getText(R.string.yagam)+ dataBeans .getYogam()
		);

		suntime.setText(dataBeans.getSunRiseSet());
	}

	/**
	 * Moves to the day before the one on screen. The date is parsed, Calendar.add steps back
	 * across month and year ends (01-01 of a year becomes 31-12 of the one before), and the result
	 * is formatted again so that fixed substrings give day, month and year.
	 */
	public void previosDay(View view) {

		String previousDate = this.dataBeans.getN_date();
		SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy");
		Calendar calnow = Calendar.getInstance();
		if (previousDate == null) {
			Toast.makeText(this.getApplicationContext(),
					"No more data.", Toast.LENGTH_LONG).show();
			return;
		} else {
			try {

				// If parsing fails, calnow keeps the current time, so the step is taken from
				// today.
				calnow.setTime(formate.parse(previousDate));
			} catch (ParseException e) {
				crashlytics.recordException(e);
			}
			calnow.add(Calendar.DATE, -1);
			previousDate = formate.format(calnow.getTime());
			// Sliced from dd-MM-yyyy: positions 0-2 are the day, 3-5 the month and 6-10 the year,
			// each zero-padded.
			dataBeans = dba.getdata(previousDate.substring(0, 2), previousDate.substring(3, 5), previousDate.substring(6, 10));

			// A bean whose getN_date() is null means the table has no row for that day.
			if (dataBeans.getN_date() != null) {
				constructSunRiseSet(dataBeans);
				setData(dataBeans);
			} else {
				Toast.makeText(this.getApplicationContext(),
						"No more data.", Toast.LENGTH_LONG).show();
				// No data for that day: reload the day still on screen
				calnow.add(Calendar.DATE, 1);
				previousDate = formate.format(calnow.getTime());
				dataBeans = dba.getdata(previousDate.substring(0, 2), previousDate.substring(3, 5), previousDate.substring(6, 10));

			}
		}
	}

	/**
	 * Mirror of previosDay one day forward; 31-12 rolls over to 01-01 of the next year.
	 */
	public void nextDay(View view) {
		String nextDate = this.dataBeans.getN_date();
		SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy");
		Calendar calnow = Calendar.getInstance();
		if (nextDate == null) {
			Toast.makeText(this.getApplicationContext(),
					"No more data.", Toast.LENGTH_LONG).show();
			return;
		} else {
			try {

				calnow.setTime(formate.parse(nextDate));
			} catch (ParseException e) {
				crashlytics.recordException(e);
			}
			calnow.add(Calendar.DATE, 1);
			nextDate = formate.format(calnow.getTime());
			dataBeans = dba.getdata(nextDate.substring(0, 2), nextDate.substring(3, 5), nextDate.substring(6, 10));

			if (dataBeans.getN_date() != null) {
				constructSunRiseSet(dataBeans);
				setData(dataBeans);
			} else {
				Toast.makeText(this.getApplicationContext(),
						"No more data.", Toast.LENGTH_LONG).show();
				// No data for that day: reload the day still on screen
				calnow.add(Calendar.DATE, -1);
					nextDate = formate.format(calnow.getTime());
					dataBeans = dba.getdata(nextDate.substring(0, 2), nextDate.substring(3, 5), nextDate.substring(6, 10));

			}
		}
	}

	/**
	 * Adds the daily calendar menu with its previous, next and monthly items after calling the
	 * superclass.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.daily_calendar_menu, menu);
		return true;
	}

	/**
	 * Previous and next reuse the button handlers and pass null because those handlers never read
	 * the view; monthly opens MonthlyCalendarActivity on top of this one; other items go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.previous: {
				this.previosDay(null);
				return true;
			}
			case R.id.next: {
				this.nextDay(null);
				return true;
			}
			case R.id.monthly:{
				startActivity(new Intent(this, MonthlyCalendarActivity.class));
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
