/*
 * Shows the hora table and panchangam details for one chosen date, starting with today when the
 * screen opens. The date is kept as three decimal strings (day, month 1–12, year). Three date
 * pickers (a spinner picker, the platform dialog and a material dialog) each write those strings
 * and then call calculatePanjangamOnClick. That method validates the strings and passes them to
 * PanchangHundredYears. The resulting bean drives three things: the weekday header, the 24-row
 * hora table from sethooraijangam, and the element and timing views from setData. setData turns
 * the bean's ordered maps into display text through the three helpers below it. Each helper
 * resolves map values as string-resource names through Util.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.PanchangHundredYears;
import app.zaltanor.tamilcalendar.classes.PanchangaHundredYearsBean;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Both OnDateSetListener interfaces are implemented, so this activity receives callbacks from the
 * spinner picker and from the material picker. The platform picker in openDatePickerDialogue uses
 * an anonymous listener instead. Every path ends in calculatePanjangamOnClick, which redraws the
 * whole screen.
 */
public class HoraiActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener{
	//Data bean object
	DataBeans dataBeans = null;
	/**
	 * Line-break markup shared between helpers. It stays empty until getPanchangamBaseData first
	 * walks a non-empty map, and getTime later reads it. setData always calls
	 * getPanchangamBaseData before getTime, which keeps the break in place for both.
	 */
	String breaka = "";
	public CalIconDataAdapter dba;

	//Date button
	Button btn_date;
	//Status Textview
	TextView errorTextView;

	//Returns Selected date value
	TextView selectedDateFrmTextView;

	//Edittext fields
	EditText dayPanchangamEditText,monthPanchangamEditText,yearPanchangamEditText;
	//Date Conversion fields
	String dayOfMonthStr,monthOfMonthStr,yearStr,panjangamCalDateFormat; //Panjangam Date format dd,month,year;

	//moon view
	ImageView moon,arrow;

	//Output layout
	LinearLayout poruthamOutput;

	TextView dtithiTextView,dtithiTimeTextView,karanaTextView,karanaTimeTextView,parigaramTextView,vaarasulaiTextView,kaalaigoodtimeTextView,maalaigoodtimeTextView;
	/**
	 * Material picker, created once in onCreate with today as its initial date and shown only by
	 * dialogDatePickerLight. openDatePickerDialogue declares a local variable of the same name, so
	 * it never touches this field.
	 */
	com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = null;
	public int counter = 0;

	//Grading View
	ImageView img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17;
	ImageView img18,img19,img20,img21,img22,img23,img24,img25,img26,img27,img28;

	/**
	 * The time and value rows come in six bands: morning 6, afternoon 3, evening 3, night 6,
	 * midnight 3 and early morning 3. That makes 24 rows, which sethooraijangam fills from
	 * hooraiArray indexes 0–23 in that same order.
	 */
	TextView hooraiMorningTime1,hooraiMorningTime2,hooraiMorningTime3,hooraiMorningTime4,hooraiMorningTime5,hooraiMorningTime6;
	TextView hooraiMorningValue1,hooraiMorningValue2,hooraiMorningValue3,hooraiMorningValue4,hooraiMorningValue5,hooraiMorningValue6;

	TextView hooraiAfternoonTime1,hooraiAfternoonTime2,hooraiAfternoonTime3;
	TextView hooraiAfternoonValue1,hooraiAfternoonValue2,hooraiAfternoonValue3;

	TextView hooraiEveningTime1,hooraiEveningTime2,hooraiEveningTime3;
	TextView hooraiEveningValue1,hooraiEveningValue2,hooraiEveningValue3;

	TextView hooraiNightTime1,hooraiNightTime2,hooraiNightTime3,hooraiNightTime4,hooraiNightTime5,hooraiNightTime6;
	TextView hooraiNightValue1,hooraiNightValue2,hooraiNightValue3,hooraiNightValue4,hooraiNightValue5,hooraiNightValue6;

	TextView hooraiMidNightTime1,hooraiMidNightTime2,hooraiMidNightTime3;
	TextView hooraiMidNightValue1,hooraiMidNightValue2,hooraiMidNightValue3;

	TextView hooraiEarliMorningTime1,hooraiEarliMorningTime2,hooraiEarliMorningTime3;
	TextView hooraiEarliMorningValue1,hooraiEarliMorningValue2,hooraiEarliMorningValue3;

	TextView hooraikaalaigoodtime,hooraimaalaigoodtime;

	TextView NatchathiramPanTextView,NatchathiramTimePanTextView,YogamPanTextView,YogamPanTimeTextView,rasiPan,rasiPanTime;
	TextView kulihaiTextView,rahukalamTextView,yemaaTextView;
	TextView kulihai,rahukalam,yemaa,thithi,yagam,natchathiram,panjangamNatchathiram,chandrastamam,thirumanaNaal;
	TextView mesam,resabam,mithunam,kadagam,simmam,kanni,thulaam,viruchikam,dhanusu,makaram,kumbam,meenam;
	Context context;
	private FirebaseAnalytics mFirebaseAnalytics;
	TextView dateTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All views are bound before the call at the end of this method, because that call writes
		// into them. Moving it earlier would hit unbound fields.
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.horai);
		btn_date = (Button) this.findViewById(R.id.btn_date);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		//Status Textview
		errorTextView = (TextView)findViewById(R.id.errorTextView);

		//Returns Selected date value
		selectedDateFrmTextView = (TextView)findViewById(R.id.selectedDateFrmTextView);

		//Date Conversion fields
		Date now = new Date();
		// The current date seeds the three date strings and the button label, so the screen opens
		// on today without any picker.
		Calendar c = Calendar.getInstance();
		c.setTime(now);

		//Auto load current date
		dayOfMonthStr = (c.get(Calendar.DAY_OF_MONTH))+"";
		// Calendar.MONTH is zero-based, so 1 is added. The stored month is then 1–12, which is
		// what validate checks and what the "month_" resource names use.
		monthOfMonthStr = (c.get(Calendar.MONTH)+1)+"";
		yearStr = c.get(Calendar.YEAR)+"";

		// Day and month are not zero-padded. Day 5 of the third month gives a label starting
		// "5-3-", followed by the four-digit year.
		btn_date.setText(c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1+"-"+c.get(Calendar.YEAR)));


		//Output layout hidden until data is set
		poruthamOutput = (LinearLayout)findViewById(R.id.poruthamOutput);
		// The output stays hidden until setData makes it visible, so an empty form is never shown.
		poruthamOutput.setVisibility(LinearLayout.GONE);


		dba = new CalIconDataAdapter(HoraiActivity.this);

		//Moon Image View
		moon = (ImageView)findViewById(R.id.moon);
		arrow = (ImageView)findViewById(R.id.arrow);

		//Panjangam view
		rasiPan = (TextView)findViewById(R.id.rasiPan);
		rasiPanTime = (TextView)findViewById(R.id.rasiTimePan);
		NatchathiramPanTextView = (TextView)findViewById(R.id.NatchathiramPan);
		NatchathiramTimePanTextView = (TextView)findViewById(R.id.NatchathiramTimePan);
		YogamPanTextView = (TextView)findViewById(R.id.YogamPan);
		YogamPanTimeTextView = (TextView)findViewById(R.id.YogamTimePan);
		dtithiTextView = (TextView)findViewById(R.id.dtithiTextView);
		dtithiTimeTextView = (TextView)findViewById(R.id.dtithiTimeTextView);
		karanaTextView = (TextView)findViewById(R.id.dkaranaTextView);
		karanaTimeTextView = (TextView)findViewById(R.id.dkaranaTimeTextView);
		vaarasulaiTextView = (TextView)findViewById(R.id.vaarasulai);
		parigaramTextView = (TextView)findViewById(R.id.parigaram);
		kaalaigoodtimeTextView = (TextView)findViewById(R.id.kaalaigoodtime);
		maalaigoodtimeTextView = (TextView)findViewById(R.id.maalaigoodtime);

		// The row labels are fixed strings hoorai_1 to hoorai_24, whatever the date. These are
		// bound here, and sethooraijangam sets both labels and values on each refresh.
		hooraiMorningTime1 = (TextView)findViewById(R.id.hooraiMorningTime1);
		hooraiMorningTime2 = (TextView)findViewById(R.id.hooraiMorningTime2);
		hooraiMorningTime3 = (TextView)findViewById(R.id.hooraiMorningTime3);
		hooraiMorningTime4 = (TextView)findViewById(R.id.hooraiMorningTime4);
		hooraiMorningTime5 = (TextView)findViewById(R.id.hooraiMorningTime5);
		hooraiMorningTime6 = (TextView)findViewById(R.id.hooraiMorningTime6);

		hooraiAfternoonTime1 = (TextView)findViewById(R.id.hooraiAfternoonTime1);
		hooraiAfternoonTime2 = (TextView)findViewById(R.id.hooraiAfternoonTime2);
		hooraiAfternoonTime3 = (TextView)findViewById(R.id.hooraiAfternoonTime3);
		hooraiAfternoonValue1 = (TextView)findViewById(R.id.hooraiAfternoonValue1);
		hooraiAfternoonValue2 = (TextView)findViewById(R.id.hooraiAfternoonValue2);
		hooraiAfternoonValue3 = (TextView)findViewById(R.id.hooraiAfternoonValue3);

		hooraiEveningTime1 = (TextView)findViewById(R.id.hooraiEveningTime1);
		hooraiEveningTime2 = (TextView)findViewById(R.id.hooraiEveningTime2);
		hooraiEveningTime3 = (TextView)findViewById(R.id.hooraiEveningTime3);
		hooraiEveningValue1 = (TextView)findViewById(R.id.hooraiEveningValue1);
		hooraiEveningValue2 = (TextView)findViewById(R.id.hooraiEveningValue2);
		hooraiEveningValue3 = (TextView)findViewById(R.id.hooraiEveningValue3);

		hooraiEarliMorningTime1 = (TextView)findViewById(R.id.hooraiEarliMorningTime1);
		hooraiEarliMorningTime2 = (TextView)findViewById(R.id.hooraiEarliMorningTime2);
		hooraiEarliMorningTime3 = (TextView)findViewById(R.id.hooraiEarliMorningTime3);
		hooraiEarliMorningValue1 = (TextView)findViewById(R.id.hooraiEarliMorningValue1);
		hooraiEarliMorningValue2 = (TextView)findViewById(R.id.hooraiEarliMorningValue2);
		hooraiEarliMorningValue3 = (TextView)findViewById(R.id.hooraiEarliMorningValue3);

		hooraiMidNightTime1 = (TextView)findViewById(R.id.hooraiMidNightTime1);
		hooraiMidNightTime2 = (TextView)findViewById(R.id.hooraiMidNightTime2);
		hooraiMidNightTime3 = (TextView)findViewById(R.id.hooraiMidNightTime3);
		hooraiMidNightValue1 = (TextView)findViewById(R.id.hooraiMidNightValue1);
		hooraiMidNightValue2 = (TextView)findViewById(R.id.hooraiMidNightValue2);
		hooraiMidNightValue3 = (TextView)findViewById(R.id.hooraiMidNightValue3);

		hooraiNightTime1 = (TextView)findViewById(R.id.hooraiNightTime1);
		hooraiNightTime2 = (TextView)findViewById(R.id.hooraiNightTime2);
		hooraiNightTime3 = (TextView)findViewById(R.id.hooraiNightTime3);
		hooraiNightTime4 = (TextView)findViewById(R.id.hooraiNightTime4);
		hooraiNightTime5 = (TextView)findViewById(R.id.hooraiNightTime5);
		hooraiNightTime6 = (TextView)findViewById(R.id.hooraiNightTime6);

		hooraiNightValue1 = (TextView)findViewById(R.id.hooraiNightValue1);
		hooraiNightValue2 = (TextView)findViewById(R.id.hooraiNightValue2);
		hooraiNightValue3 = (TextView)findViewById(R.id.hooraiNightValue3);
		hooraiNightValue4 = (TextView)findViewById(R.id.hooraiNightValue4);
		hooraiNightValue5 = (TextView)findViewById(R.id.hooraiNightValue5);
		hooraiNightValue6 = (TextView)findViewById(R.id.hooraiNightValue6);

		hooraiMorningValue1 = (TextView)findViewById(R.id.hooraiMorningValue1);
		hooraiMorningValue2 = (TextView)findViewById(R.id.hooraiMorningValue2);
		hooraiMorningValue3 = (TextView)findViewById(R.id.hooraiMorningValue3);
		hooraiMorningValue4 = (TextView)findViewById(R.id.hooraiMorningValue4);
		hooraiMorningValue5 = (TextView)findViewById(R.id.hooraiMorningValue5);
		hooraiMorningValue6 = (TextView)findViewById(R.id.hooraiMorningValue6);


		//Hoorai View
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		img3 = (ImageView)findViewById(R.id.img3);
		img4 = (ImageView)findViewById(R.id.img4);
		img5 = (ImageView)findViewById(R.id.img5);
		img6 = (ImageView)findViewById(R.id.img6);

		// Each icon lines up with one table row: img1–6 are morning, img7–9 afternoon, img10–12
		// evening, img13–18 night, img19–21 midnight and img22–24 early morning. sethooraijangam
		// relies on this numbering, setting imgN from hooraiArray[N-1].
		img7 = (ImageView)findViewById(R.id.Afternoonimg1);
		img8 = (ImageView)findViewById(R.id.Afternoonimg2);
		img9 = (ImageView)findViewById(R.id.Afternoonimg3);

		img10 = (ImageView)findViewById(R.id.Eveningimg1);
		img11 = (ImageView)findViewById(R.id.Eveningimg2);
		img12 = (ImageView)findViewById(R.id.Eveningimg3);

		img13 = (ImageView)findViewById(R.id.Nightimg1);
		img14 = (ImageView)findViewById(R.id.Nightimg2);
		img15 = (ImageView)findViewById(R.id.Nightimg3);
		img16 = (ImageView)findViewById(R.id.Nightimg4);
		img17 = (ImageView)findViewById(R.id.Nightimg5);
		img18 = (ImageView)findViewById(R.id.Nightimg6);

		img19 = (ImageView)findViewById(R.id.MidNightimg1);
		img20 = (ImageView)findViewById(R.id.MidNightimg2);
		img21 = (ImageView)findViewById(R.id.MidNightimg3);

		img22 = (ImageView)findViewById(R.id.EarliMorningimg1);
		img23 = (ImageView)findViewById(R.id.EarliMorningimg2);
		img24 = (ImageView)findViewById(R.id.EarliMorningimg3);

		kulihaiTextView = (TextView)findViewById(R.id.kulihai);
		rahukalamTextView = (TextView)findViewById(R.id.rahukalam);
		yemaaTextView = (TextView)findViewById(R.id.yemaa);

		Calendar calendar = Calendar.getInstance();
		// Passing this makes the material-picker onDateSet below the receiver of the chosen date.
		dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
				this,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);



		// The first computation uses the strings seeded from today. It fills the header, the hora
		// table and the details before the user picks anything.
		calculatePanjangamOnClick(null);
	}

	/**
	 * When no view has focus, getCurrentFocus returns null. The resulting exception is caught and
	 * ignored, so the call simply does nothing.
	 */
	private void hideKeyBoad(){
		try{
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
		}catch(Exception ex){

		}
	}
	//Calculate Panchangam Button Function
	public void calculatePanjangamOnClick(View v){
		//Validate Entered Data
		if(!validate(dayOfMonthStr, monthOfMonthStr, yearStr)){
			// On failure validate has already shown its message in errorTextView, so the method
			// returns and leaves the previous output untouched.
			return;
		}

		//Hide error text
		errorTextView.setVisibility(TextView.GONE);

		//Date Format function
		int dayOfMonthInt = Integer.parseInt(dayOfMonthStr);
		// parseInt expects plain digits. Every path that sets these strings builds them from ints,
		// and validate only checks that they are non-empty and that the month is in range.
		int monthOfMonthInt = Integer.parseInt(monthOfMonthStr);
		int yearPanchangamInt = Integer.parseInt(yearStr);

		//Panjangam Calculation Function
		PanchangHundredYears pm = new PanchangHundredYears(); //Panjangam object calling
		PanchangaHundredYearsBean bean = pm.calculatePanchangamFor100Years(dayOfMonthInt, monthOfMonthInt, yearPanchangamInt);///To Calculate Panchangam Base Data

		// Each pass overwrites hoorai, so it ends up holding the value of the last entry in the
		// bean's day map. That value serves twice: as a string-resource name for the weekday
		// header, and as the suffix of the hora array name.
		LinkedHashMap ldata = bean.getDtoday();
		String hoorai = "";
		Iterator ite = ldata.keySet().iterator();
		while(ite.hasNext()){
			String key  = (String) ite.next();
			hoorai =  (String) ldata.get(key);
		}
		//Set to Display day variable
		String weekDay = Util.getStringResourceByName(hoorai,context);
		// The month name comes from a resource named "month_" plus the unpadded month, for example
		// "month_3" for the third month.
		String selectedDate = dayOfMonthStr+" "+Util.getStringResourceByName("month_"+monthOfMonthStr,context)+", " +yearStr;
		selectedDateFrmTextView.setText(weekDay+", "+selectedDate);
		// The table is filled before setData. Both depend only on the bean and the weekday value,
		// so their order does not change the result.
		sethooraijangam( hoorai);
		//To display UI


		setData(bean);
		System.out.println("Mani Activity " + bean);
		// The date is stored as day, month and year joined by commas, with no padding. Day 5 of
		// month 3 gives "5,3," followed by the year.
		panjangamCalDateFormat = (dayOfMonthInt)+","+(monthOfMonthInt)+","+yearPanchangamInt; //Panjangam Date Format

	}

	//Validate Entered Data
	public boolean validate(String dayOfMonthPanchangamStr, String monthOfMonthPanchangamStr, String yearPanchangamStr){
		//validate day Data
		if (dayOfMonthPanchangamStr.equals("")) {
			// Each failing check shows its message on errorTextView, moves focus to the matching
			// field and returns false. Only the first failing check is reported.
			errorTextView.setVisibility(TextView.VISIBLE);
			errorTextView.setError("Please enter Date");
			errorTextView.setText("Please enter Date");

			//Set Focus In day field
			dayPanchangamEditText.requestFocus();

			return false;
		}
		//validate month Data
		if(monthOfMonthPanchangamStr.equals("")){
			errorTextView.setVisibility(TextView.VISIBLE);
			errorTextView.setError("Please enter Month");
			errorTextView.setText("Please enter Month");

			//Set Focus In month field
			monthPanchangamEditText.requestFocus();

			return false;
		}

		//To Check Proper Month Value Passed
		else if(Integer.parseInt((monthOfMonthPanchangamStr))>12 || Integer.parseInt((monthOfMonthPanchangamStr))<1){
			// The month must parse to 1–12. Text that is not digits makes parseInt throw a
			// NumberFormatException instead of returning false.
			errorTextView.setVisibility(TextView.VISIBLE);
			errorTextView.setError("Enter Correct Month");
			errorTextView.setText("Please Enter correct Month");

			//Set Focus In month field
			monthPanchangamEditText.requestFocus();
			return false;
		}
		//validate Year Data
		if(yearPanchangamStr.equals("")){
			errorTextView.setVisibility(TextView.VISIBLE);
			errorTextView.setError("Please enter Year");
			errorTextView.setText("Please enter Year");

			//Set Focus In year field
			yearPanchangamEditText.requestFocus();

			return false;
		}else{
			// The day is never range-checked and the year is only checked for emptiness. A day
			// such as 31 in a shorter month passes and goes straight to the calculation.
			return true;
		}
	}

	/**
	 * Callback for the spinner picker, which gives a zero-based month; 1 is added for the
	 * calculation below. The date strings are stored and, as with the platform picker,
	 * calculatePanjangamOnClick refreshes the weekday header and the hoorai table.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MMM-yyyy", Locale.US);
		// The spinner result is also shown in the view with id result, formatted as a two-digit
		// day, short US month name and four-digit year.
		dateTextView = (TextView) findViewById(R.id.result);
		Calendar calendar = new GregorianCalendar(year, monthOfYear,
				dayOfMonth);
		dateTextView.setText(dateFormat.format(calendar.getTime()));
		PanchangHundredYears pm = new PanchangHundredYears(); //Panjangam object calling
		// This computation is repeated by the calculatePanjangamOnClick call below, which also
		// refreshes the header and the hora table. The date strings are updated first so that call
		// sees the new date.
		PanchangaHundredYearsBean bean = pm.calculatePanchangamFor100Years(dayOfMonth, (monthOfYear+1), year);
		setData(bean);
		System.out.println("Mani Activity " + bean);
		panjangamCalDateFormat = dayOfMonth+","+(monthOfYear+1)+","+year; //Panjangam Date Format
		dayOfMonthStr = dayOfMonth+"";
		monthOfMonthStr = (monthOfYear+1)+"";
		yearStr = year+"";
		calculatePanjangamOnClick(null);

	}

	/**
	 * Loads the string array named "hoorai_" plus the weekday value, which must hold at least 24
	 * entries. It writes the fixed time labels and the array entries into the six bands, then
	 * picks an icon for each row.
	 */
	public void sethooraijangam(String wkday){
		String hooraiArray[] = Util.getArrayResourceByName("hoorai_"+wkday,context);
		hooraiMorningTime1.setText(R.string.hoorai_1);
		hooraiMorningTime2.setText(R.string.hoorai_2);
		hooraiMorningTime3.setText(R.string.hoorai_3);
		hooraiMorningTime4.setText(R.string.hoorai_4);
		hooraiMorningTime5.setText(R.string.hoorai_5);
		hooraiMorningTime6.setText(R.string.hoorai_6);
		// Indexes 0–5 fill the morning band. The bands that follow take 6–8, 9–11, 12–17, 18–20
		// and 21–23, matching the row counts.
		hooraiMorningValue1.setText(hooraiArray[0]);
		hooraiMorningValue2.setText(hooraiArray[1]);
		hooraiMorningValue3.setText(hooraiArray[2]);
		hooraiMorningValue4.setText(hooraiArray[3]);
		hooraiMorningValue5.setText(hooraiArray[4]);
		hooraiMorningValue6.setText(hooraiArray[5]);
		hooraiAfternoonTime1.setText(R.string.hoorai_7);
		hooraiAfternoonTime2.setText(R.string.hoorai_8);
		hooraiAfternoonTime3.setText(R.string.hoorai_9);
		hooraiAfternoonValue1.setText(hooraiArray[6]);
		hooraiAfternoonValue2.setText(hooraiArray[7]);
		hooraiAfternoonValue3.setText(hooraiArray[8]);
		hooraiEveningTime1.setText(R.string.hoorai_10);
		hooraiEveningTime2.setText(R.string.hoorai_11);
		hooraiEveningTime3.setText(R.string.hoorai_12);
		hooraiEveningValue1.setText(hooraiArray[9]);
		hooraiEveningValue2.setText(hooraiArray[10]);
		hooraiEveningValue3.setText(hooraiArray[11]);
		hooraiNightTime1.setText(R.string.hoorai_13);
		hooraiNightTime2.setText(R.string.hoorai_14);
		hooraiNightTime3.setText(R.string.hoorai_15);
		hooraiNightTime4.setText(R.string.hoorai_16);
		hooraiNightTime5.setText(R.string.hoorai_17);
		hooraiNightTime6.setText(R.string.hoorai_18);
		hooraiNightValue1.setText(hooraiArray[12]);
		hooraiNightValue2.setText(hooraiArray[13]);
		hooraiNightValue3.setText(hooraiArray[14]);
		hooraiNightValue4.setText(hooraiArray[15]);
		hooraiNightValue5.setText(hooraiArray[16]);
		hooraiNightValue6.setText(hooraiArray[17]);
		hooraiMidNightTime1.setText(R.string.hoorai_19);
		hooraiMidNightTime2.setText(R.string.hoorai_20);
		hooraiMidNightTime3.setText(R.string.hoorai_21);
		hooraiMidNightValue1.setText(hooraiArray[18]);
		hooraiMidNightValue2.setText(hooraiArray[19]);
		hooraiMidNightValue3.setText(hooraiArray[20]);
		hooraiEarliMorningTime1.setText(R.string.hoorai_22);
		hooraiEarliMorningTime2.setText(R.string.hoorai_23);
		hooraiEarliMorningTime3.setText(R.string.hoorai_24);
		hooraiEarliMorningValue1.setText(hooraiArray[21]);
		hooraiEarliMorningValue2.setText(hooraiArray[22]);
		hooraiEarliMorningValue3.setText(hooraiArray[23]);

		// A row gets the sad icon when its entry contains either "செவ்வாய்" or "சனி", and the
		// happy icon otherwise. The same test is repeated for all 24 rows, each with its own
		// ImageView.
		if(hooraiArray[0].contains("செவ்வாய்") || hooraiArray[0].contains("சனி")){
			img1.setImageResource(R.drawable.sad);
		}else{
			img1.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[1].contains("செவ்வாய்") || hooraiArray[1].contains("சனி")){
			img2.setImageResource(R.drawable.sad);
		}else{
			img2.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[2].contains("செவ்வாய்") || hooraiArray[2].contains("சனி")){
			img3.setImageResource(R.drawable.sad);
		}else{
			img3.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[3].contains("செவ்வாய்") || hooraiArray[3].contains("சனி")){
			img4.setImageResource(R.drawable.sad);
		}else{
			img4.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[4].contains("செவ்வாய்") || hooraiArray[4].contains("சனி")){
			img5.setImageResource(R.drawable.sad);
		}else{
			img5.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[5].contains("செவ்வாய்") || hooraiArray[5].contains("சனி")){
			img6.setImageResource(R.drawable.sad);
		}else{
			img6.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[6].contains("செவ்வாய்") || hooraiArray[6].contains("சனி")){
			img7.setImageResource(R.drawable.sad);
		}else{
			img7.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[7].contains("செவ்வாய்") || hooraiArray[7].contains("சனி")){
			img8.setImageResource(R.drawable.sad);
		}else{
			img8.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[8].contains("செவ்வாய்") || hooraiArray[8].contains("சனி")){
			img9.setImageResource(R.drawable.sad);
		}else{
			img9.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[9].contains("செவ்வாய்") || hooraiArray[9].contains("சனி")){
			img10.setImageResource(R.drawable.sad);
		}else{
			img10.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[10].contains("செவ்வாய்") || hooraiArray[10].contains("சனி")){
			img11.setImageResource(R.drawable.sad);
		}else{
			img11.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[11].contains("செவ்வாய்") || hooraiArray[11].contains("சனி")){
			img12.setImageResource(R.drawable.sad);
		}else{
			img12.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[12].contains("செவ்வாய்") || hooraiArray[12].contains("சனி")){
			img13.setImageResource(R.drawable.sad);
		}else{
			img13.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[13].contains("செவ்வாய்") || hooraiArray[13].contains("சனி")){
			img14.setImageResource(R.drawable.sad);
		}else{
			img14.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[14].contains("செவ்வாய்") || hooraiArray[14].contains("சனி")){
			img15.setImageResource(R.drawable.sad);
		}else{
			img15.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[15].contains("செவ்வாய்") || hooraiArray[15].contains("சனி")){
			img16.setImageResource(R.drawable.sad);
		}else{
			img16.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[16].contains("செவ்வாய்") || hooraiArray[16].contains("சனி")){
			img17.setImageResource(R.drawable.sad);
		}else{
			img17.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[17].contains("செவ்வாய்") || hooraiArray[17].contains("சனி")){
			img18.setImageResource(R.drawable.sad);
		}else{
			img18.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[18].contains("செவ்வாய்") || hooraiArray[18].contains("சனி")){
			img19.setImageResource(R.drawable.sad);
		}else{
			img19.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[19].contains("செவ்வாய்") || hooraiArray[19].contains("சனி")){
			img20.setImageResource(R.drawable.sad);
		}else{
			img20.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[20].contains("செவ்வாய்") || hooraiArray[20].contains("சனி")){
			img21.setImageResource(R.drawable.sad);
		}else{
			img21.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[21].contains("செவ்வாய்") || hooraiArray[21].contains("சனி")){
			img22.setImageResource(R.drawable.sad);
		}else{
			img22.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[22].contains("செவ்வாய்") || hooraiArray[22].contains("சனி")){
			img23.setImageResource(R.drawable.sad);
		}else{
			img23.setImageResource(R.drawable.happy_icon);
		}

		if(hooraiArray[23].contains("செவ்வாய்") || hooraiArray[23].contains("சனி")){
			img24.setImageResource(R.drawable.sad);
		}else{
			img24.setImageResource(R.drawable.happy_icon);
		}
	}






	/**
	 * Opens the platform date dialog preset to today. The chosen date replaces the stored strings
	 * and the button label, and then the screen is recomputed.
	 */
	public void openDatePickerDialogue(View v){
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);


		// This local variable hides the field of the same name, so the material picker built in
		// onCreate is left unchanged.
		android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(HoraiActivity.this, new android.app.DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				dayOfMonthStr = dayOfMonth+"";
				monthOfMonthStr = (monthOfYear+1)+"";
				yearStr = year+"";
				// The button shows the new date as unpadded day-month-year, the same format
				// onCreate uses.
				btn_date.setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);

				//Date Format function
				int dayOfMonthInt = Integer.parseInt(dayOfMonthStr);
				int monthOfMonthInt = Integer.parseInt(monthOfMonthStr);
				int yearPanchangamInt = Integer.parseInt(yearStr);

				//Panjangam Calculation Function
				PanchangHundredYears pm = new PanchangHundredYears(); //Panjangam object calling
				PanchangaHundredYearsBean bean = pm.calculatePanchangamFor100Years(dayOfMonthInt, monthOfMonthInt, yearPanchangamInt);///To Calculate Panchangam Base Data

				//To display UI
				setData(bean);
				// Like the setData call just above, this call recomputes the bean, and it also
				// updates the weekday header and the hora table. The visible result comes from
				// this later call.
				calculatePanjangamOnClick(null);
			}
		}, year, month, day);

		// Before the dialog is shown, this simulates a tap on the first touchable child of its
		// DatePicker. Which view that is depends on the platform picker's layout.
		dpd.getDatePicker().getTouchables().get(0).performClick();
		dpd.show();

	}
	//To display UI for Panjangam
	public void setData(PanchangaHundredYearsBean bean){
		//Set Visible
		poruthamOutput.setVisibility(LinearLayout.VISIBLE);

		// For each of rashi, nakshatra, yoga, tithi and karana, two things are built.
		// getPanchangamBaseData names at most the first two entries of the value map. getTime
		// describes the change-over time from the matching time map.
		Set keyRasi = bean.getDrashi().keySet();
		Set keyRasiTime = bean.getDrashiTime().keySet();
		LinkedHashMap ldataRasi = bean.getDrashi();
		LinkedHashMap ldataRasiTime = bean.getDrashiTime();
		String rasiPanD = "";
		String rasiTime = "";
		rasiPanD = getPanchangamBaseData(keyRasi, ldataRasi);
		rasiTime = getTime(keyRasiTime, ldataRasiTime);

		Set keyNatchathiram = bean.getDnakshatra().keySet();
		Set keyNatchathiramTime = bean.getDnakshatraTime().keySet();
		LinkedHashMap ldataNatchathiram = bean.getDnakshatra();
		LinkedHashMap ldataNatchathiramTime = bean.getDnakshatraTime();
		String natchathiramPan = "";
		String natchathiramTime = "";
		natchathiramPan = getPanchangamBaseData(keyNatchathiram, ldataNatchathiram);
		natchathiramTime = getTime(keyNatchathiramTime, ldataNatchathiramTime);

		Set keyYogam = bean.getDyoga().keySet();
		Set keyYogamTime = bean.getDyogaTime().keySet();
		LinkedHashMap ldataYogam = bean.getDyoga();
		LinkedHashMap ldataYogamTime = bean.getDyogaTime();
		String yogamPan = "";
		String yogamTime = "";
		yogamPan = getPanchangamBaseData(keyYogam, ldataYogam);
		yogamTime = getTime(keyYogamTime, ldataYogamTime);

		Set keyDithi = bean.getDtithi().keySet();
		Set keyDithiTime = bean.getDtithiTime().keySet();
		LinkedHashMap ldataDithi = bean.getDtithi();
		LinkedHashMap ldataDithiTime = bean.getDtithiTime();
		String dithiPan = "";
		String dithiTime = "";
		dithiPan = getPanchangamBaseData(keyDithi, ldataDithi);
		dithiTime = getTime(keyDithiTime, ldataDithiTime);

		Set keykarana = bean.getDkarana().keySet();
		Set keykaranaTime = bean.getDkaranaTime().keySet();
		LinkedHashMap ldatakarana = bean.getDkarana();
		LinkedHashMap ldatakaranaTime = bean.getDkaranaTime();
		String karanaPan = "";
		String karanaTime = "";
		karanaPan = getPanchangamBaseData(keykarana, ldatakarana);
		karanaTime = getTime(keykaranaTime, ldatakaranaTime);

		Set keyToday = bean.getDtoday().keySet();
		LinkedHashMap ldataToday = bean.getDtoday();
		// With isMuhurtham true, each day-map entry adds two strings, a morning one and an evening
		// one. get(0) and get(1) therefore come from the first entry; an empty day map would make
		// these calls throw.
		List kaalaiMaalai = getPanchangamNallaneram("Nalla",keyToday, ldataToday,true);
		kaalaigoodtimeTextView.setText(Html.fromHtml((String) kaalaiMaalai.get(0)));
		maalaigoodtimeTextView.setText(Html.fromHtml((String) kaalaiMaalai.get(1)));

		// The remaining lookups add one string per day-map entry, and only the first is shown. The
		// prefix picks the resource family, giving names of the form Rahukalam_ followed by the
		// day value.
		List rahukalam = getPanchangamNallaneram("Rahukalam",keyToday, ldataToday,false);
		rahukalamTextView.setText(Html.fromHtml((String) rahukalam.get(0)));

		List kulihai = getPanchangamNallaneram("kulagai",keyToday, ldataToday,false);
		kulihaiTextView.setText(Html.fromHtml((String) kulihai.get(0)));

		List yemaa = getPanchangamNallaneram("yamagandam",keyToday, ldataToday,false);
		yemaaTextView.setText(Html.fromHtml((String) yemaa.get(0)));

		List vaarasulai = getPanchangamNallaneram("vaarasulai",keyToday, ldataToday,false);
		vaarasulaiTextView.setText(Html.fromHtml((String) vaarasulai.get(0)));

		List parigaram = getPanchangamNallaneram("parigaram",keyToday, ldataToday,false);
		parigaramTextView.setText(Html.fromHtml((String) parigaram.get(0)));

		// Html.fromHtml turns the <br> separators added by the helpers into line breaks.
		rasiPan.setText(Html.fromHtml(rasiPanD));
		rasiPanTime.setText(Html.fromHtml(rasiTime));
		NatchathiramPanTextView.setText(Html.fromHtml(natchathiramPan));
		NatchathiramTimePanTextView.setText(Html.fromHtml(natchathiramTime));
		YogamPanTextView.setText(Html.fromHtml(yogamPan));
		YogamPanTimeTextView.setText(Html.fromHtml(yogamTime));

		dtithiTextView.setText(Html.fromHtml(dithiPan));
		dtithiTimeTextView.setText(Html.fromHtml(dithiTime));
		karanaTextView.setText(Html.fromHtml(karanaPan));
		karanaTimeTextView.setText(Html.fromHtml(karanaTime));
	}
	/**
	 * Builds resource names from keyPrefix, an underscore and each map value, and resolves them
	 * through Util. With isMuhurtham set, "_kaalai" and "_Maalai" are appended, giving two results
	 * per entry in key order. Otherwise each entry gives one result. An empty key set returns an
	 * empty list.
	 */
	List getPanchangamNallaneram(String keyPrefix, Set<String> keyData, LinkedHashMap ldata,boolean isMuhurtham){
		List list = new ArrayList();
		if(isMuhurtham){
			Iterator<String> ite = keyData.iterator();
			while(ite.hasNext()){
				String indKey  = ite.next();
				// Each key is expected to have a value; toString turns it into the text used in
				// the resource name.
				String value = ldata.get(indKey).toString();
				String displayData = Util.getStringResourceByName(keyPrefix+"_"+value+"_kaalai",context);
				list.add(displayData);
				String displayData_1 = Util.getStringResourceByName(keyPrefix+"_"+value+"_Maalai",context);
				list.add(displayData_1);
			}
		}else{
			Iterator<String> ite = keyData.iterator();
			while(ite.hasNext()){
				String indKey  = ite.next();
				String value = ldata.get(indKey).toString();
				String displayData = Util.getStringResourceByName(keyPrefix+"_"+value,context);
				list.add(displayData);
			}
		}

		return list;
	}
	//Panjangam Base Data, at most the first two entries
	String getPanchangamBaseData(Set<String> keyData, LinkedHashMap ldata){
		// Resolves each map value as a string-resource name, in key order. Entries are joined with
		// a blank line (two <br>) and at most two entries are kept.
		String panDetails = "";
		int counter=0;
		Iterator<String> ite = keyData.iterator();

		while(ite.hasNext()){
			String indKey  = ite.next();
			counter++;
			// The counter is increased before this check, so the loop stops when the third key
			// comes up and only entries 1 and 2 are used.
			if(counter==3){
				break;
			}

			breaka = "<br>";

			String displayData = Util.getStringResourceByName(ldata.get(indKey).toString(),context);
			// A separator follows every entry except the last of the whole map. With three entries
			// the second one still gets a trailing separator, because the third is never reached.
			// With two entries the output is first<br><br>second.
			if(keyData.size()!=counter){
				panDetails += displayData+breaka+breaka;
			}else{
				panDetails += displayData;
			}

		}
		return panDetails;
	}


	/**
	 * Turns an hour and minute into 12-hour text. The minute is not padded, so 9 and 5 give "9:5
	 * AM", and 14 and 5 give "2:5 PM".
	 */
	String convert24To12Hrs(int hours, int min){
		// Hour 0 falls into this branch and gives "0:m AM", not "12:m AM".
		if(hours<12){
			return hours+":"+min+" AM";
		}else if(hours>=12){
			if(hours==12){
				return hours+":"+min+" PM";
			}else if(hours==24){
				// Hour 24 is shown as 12 AM. Any larger hour falls to the subtraction below, so 25
				// gives "13:m PM".
				return "12:"+min+" AM";
			}else{
				int pmHours = hours-12;
				return pmHours+":"+min+" PM";
			}
		}
		return "";
	}

	//Panjangam time
	String getTime(Set<String> keyData, LinkedHashMap ldata){
		// Describes when an element changes. A single entry means it holds all day. Otherwise an
		// "until" line and a "from" line are built, both using the time stored at the second key.
		// Entries after the second are ignored.
		String time = "";
		String hrsTime = "";
		String heading = "";
		// The size of ldata decides this case. setData always passes keyData as that same map's
		// key set, so the two always agree.
		if(ldata.size()==1){
			time = "நாள் முழுவதும் "+breaka;
		}else{
			time = "";
			int indexi = 0;
			Iterator<String> ite = keyData.iterator();
			while(ite.hasNext()){
				String indKey  = ite.next();

				// The second value must have the form H:M with integer parts; otherwise parseInt
				// or the array index throws.
				if(indexi==1){
					String []temp = ldata.get(indKey).toString().split(":");
					int hrs = Integer.parseInt(temp[0]);
					int min = Integer.parseInt(temp[1]);
					hrsTime = convert24To12Hrs(hrs,min);
					// The label depends on the 24-hour hour: below 12 gives "காலை", 12–19 gives
					// "மாலை", and 20 or later gives "இரவு".
					if(hrs<12){
						heading ="காலை";
					}else if(hrs<20){
						heading ="மாலை";
					}else{
						heading ="இரவு";
					}
				}else if(indexi==0){
					// The first entry adds a template line. Its two placeholder words are replaced
					// after the loop by the heading and time taken from the second entry.
					time += "previoudisMorning previoidData வரை "+breaka+breaka;
				}

				indexi++;
			}
			// With an empty map the loop never runs. The heading and time then stay empty and only
			// " முதல் " with breaks is produced.
			time += heading+" "+hrsTime+" முதல் "+breaka+breaka;
		}
		// The placeholders are filled in at the end because the time is only known after the
		// second entry has been read. For a second value "14:05" the result is "மாலை 2:5 PM வரை
		// <br><br>மாலை 2:5 PM முதல் <br><br>".
		time = time.replaceAll("previoidData", hrsTime);
		time = time.replaceAll("previoudisMorning", heading);

		return time;
	}
	@Override
	public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		// The picked date is copied into the three edit fields. calculatePanjangamOnClick reads
		// the stored date strings, not these fields, so the strings decide the computed date.
		dayPanchangamEditText.setText(dayOfMonth+"");
		monthPanchangamEditText.setText((monthOfYear+1)+"");
		yearPanchangamEditText.setText(year+"");

		calculatePanjangamOnClick(null);

	}

	private void dialogDatePickerLight(ImageView datepickerImgView) {

		// Applies a light theme and the app's primary colour to the shared material picker, then
		// shows it through the support fragment manager under a fixed tag.
		dpd.setThemeDark(false);
		dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));


		dpd.show(getSupportFragmentManager(), "Datepickerdialog");
	}
	public void log(String screenName, String className){
		// Logs one Firebase SCREEN_VIEW event with the given screen name and class.
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
		params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so each return to this screen is counted as a new screen view.
		log("HoraiActivity","HoraiActivity");
	}

	/**
	 * Reading the length has no effect here. Any exception thrown inside is passed to
	 * crashlytics.recordException instead of propagating into the text-change callback.
	 */
	class YearTextWatchCustom implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				yearPanchangamEditText.length();
			}catch(Exception ex){
				crashlytics.recordException(ex);
			}
		}

	}

	class MonthTextWatchCustom implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				int len = monthPanchangamEditText.length();
				// Once the month field holds two characters, focus jumps to the year field. A
				// single-digit month leaves focus where it is.
				if (len == 2) {
					yearPanchangamEditText.requestFocus();
				}
			}catch(Exception ex){
				crashlytics.recordException(ex);
			}
		}

	}

	class DayTextWatchCustom implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				int len = dayPanchangamEditText.length();
				// Once the day field holds two characters, focus moves on to the month field. The
				// user has to move focus manually after a one-digit day.
				if (len == 2) {
					monthPanchangamEditText.requestFocus();
				}
			}catch(Exception ex){
				crashlytics.recordException(ex);
			}
		}

	}
}
