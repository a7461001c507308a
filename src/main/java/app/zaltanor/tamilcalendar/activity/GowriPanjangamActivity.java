/*
 * Shows the panchangam details and the sixteen-slot gowri timetable for one chosen date. onCreate
 * binds the views, starts from today's date and then renders it. The date is held as three strings
 * (dayOfMonthStr, monthOfMonthStr, yearStr), and each date callback rewrites them before calling
 * calculatePanjangamOnClick. calculatePanjangamOnClick validates the strings, asks
 * PanchangHundredYears for a PanchangaHundredYearsBean, writes the header line and then fills the
 * grid through setGowriPanjangam and the other sections through setData. setData turns each bean
 * map into HTML text with getPanchangamBaseData, getTime and getPanchangamNallaneram, which
 * resolve resource names through Util. The line break in breaka is set by getPanchangamBaseData
 * and read by getTime, so their call order inside setData matters.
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
import android.widget.DatePicker;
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
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements two OnDateSetListener interfaces, one from the spinner picker library and one from
 * the material picker library, so the two onDateSet overloads are told apart only by the type of
 * their first parameter.
 */
public class GowriPanjangamActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {
    /**
     * Header line showing the resolved day name, the day number, the month name and the year for
     * the date being shown.
     */
    TextView selectedDateFrmTextView;
    private FirebaseAnalytics mFirebaseAnalytics;
    EditText dayPanchangamEditText;
    EditText monthPanchangamEditText;
    EditText yearPanchangamEditText;
    Context context;
    TextView dateTextView;
    TextView NatchathiramTimePanTextView;
    TextView NatchathiramPanTextView;
    TextView YogamPanTextView;
    TextView YogamPanTimeTextView;
    TextView dtithiTextView;
    TextView dtithiTimeTextView;
    TextView kaalaigoodtimeTextView;
    TextView maalaigoodtimeTextView;
    TextView gowrikaalaigoodtime;
    TextView gowrimaalaigoodtime;
    /**
     * Label views for the gowri slots; the matching Value views receive the entries of the string
     * array that setGowriPanjangam loads.
     */
    TextView gowriMorningTime1;
    TextView gowriMorningTime2;
    TextView gowriMorningTime3;
    TextView gowriMorningTime4;
    TextView gowriMorningValue1;
    TextView gowriMorningValue2;
    TextView gowriMorningValue3;
    TextView gowriMorningValue4;
    TextView gowriAfternoonTime1;
    TextView gowriAfternoonTime2;
    TextView gowriAfternoonValue1;
    TextView gowriAfternoonValue2;
    TextView gowriEveningTime1;
    TextView gowriEveningTime2;
    TextView gowriEveningValue1;
    TextView gowriEveningValue2;
    TextView gowriEarliMorningTime1;
    TextView gowriEarliMorningTime2;
    TextView gowriEarliMorningValue1;
    TextView gowriEarliMorningValue2;
    TextView gowriMidNightTime1;
    TextView gowriMidNightTime2;
    TextView gowriMidNightValue1;
    TextView gowriMidNightValue2;
    TextView gowriNightTime1;
    TextView gowriNightTime2;
    TextView gowriNightTime3;
    TextView gowriNightTime4;
    TextView gowriNightValue1;
    TextView gowriNightValue2;
    TextView gowriNightValue3;
    TextView gowriNightValue4;
    /**
     * Icons for the sixteen gowri slots; img1 to img16 follow the array indices 0 to 15 in the
     * order setGowriPanjangam fills them: morning, afternoon, evening, night, midnight, then early
     * morning.
     */
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    ImageView img7;
    ImageView img8;
    ImageView img9;
    ImageView img10;
    ImageView img11;
    ImageView img12;
    ImageView img13;
    ImageView img14;
    ImageView img15;
    ImageView img16;
    TextView karanaTextView;
    TextView karanaTimeTextView;
    TextView kulihaiTextView;
    TextView rahukalamTextView;
    TextView yemaaTextView;
    TextView vaarasulaiTextView;
    TextView parigaramTextView;
    TextView thithi;
    TextView natchathiram;
    TextView panjangamNatchathiram;
    TextView yagam;
    TextView thirumanaNaal;
    TextView kulihai;
    TextView rahukalam;
    TextView resabam;
    TextView yemaa;
    TextView mesam;
    TextView rasiPan;
    TextView rasiPanTime;
    /**
     * Container for all the computed output; onCreate hides it, and setData makes it visible on
     * first use.
     */
    LinearLayout poruthamOutput;
    TextView errorTextView;
    ImageView arrow;
    ImageView moon;
    DataBeans dataBeans = null;
    /**
     * Static, so a single adapter reference is shared by every instance of this activity and is
     * replaced each time onCreate runs.
     */
    public static CalIconDataAdapter dba;
    /**
     * Starts empty and becomes a line break once getPanchangamBaseData has processed at least one
     * key; getTime appends it, so getTime called before then appends nothing.
     */
    String breaka = "";
    Button btn_date;
    /**
     * Material picker created in onCreate with today's date and capped at the date read from a
     * resource; dialogDatePickerLight shows it.
     */
    com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = null;
    public int counter = 0;
    /**
     * Day, month and year of the date being shown, kept as unpadded strings; the month is
     * one-based, so March is "3".
     */
    String dayOfMonthStr;
    String monthOfMonthStr;
    String yearStr;
    /**
     * Set after each calculation to "day,month,year" without zero padding, for example "5,3,"
     * followed by the year.
     */
    String panjangamCalDateFormat;
    TextView meenam;
    TextView simmam;
    TextView dhanusu;
    TextView thulaam;
    TextView makaram;
    TextView viruchikam;
    TextView kumbam;
    TextView kanni;
    TextView mithunam;
    TextView kadagam;
    TextView chandrastamam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.gowri_panchnagam);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        errorTextView = (TextView) findViewById(R.id.errorTextView);
        selectedDateFrmTextView = (TextView) findViewById(R.id.selectedDateFrmTextView);
        btn_date = (Button) findViewById(R.id.btn_date);
        final Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so one is added to store the month as 1 to 12; day and
        // year are stored unchanged.
        dayOfMonthStr = cal.get(Calendar.DAY_OF_MONTH) + "";
        monthOfMonthStr = (cal.get(Calendar.MONTH) + 1) + "";
        yearStr = cal.get(Calendar.YEAR) + "";


        // The button shows the date as day-month-year without padding, matching what the date
        // callbacks write later.
        btn_date.setText(cal.get(Calendar.DAY_OF_MONTH) + "-"
                + monthOfMonthStr + "-" + cal.get(Calendar.YEAR));

        poruthamOutput = (LinearLayout) findViewById(R.id.poruthamOutput);
        // Hidden until setData runs, so the screen shows no half-filled output.
        poruthamOutput.setVisibility(View.GONE);
        dba = new CalIconDataAdapter(this);
        moon = (ImageView) findViewById(R.id.moon);
        arrow = (ImageView) findViewById(R.id.arrow);
        rasiPan = (TextView) findViewById(R.id.rasiPan);
        rasiPanTime = (TextView) findViewById(R.id.rasiTimePan);
        NatchathiramPanTextView = (TextView) findViewById(R.id.NatchathiramPan);
        NatchathiramTimePanTextView = (TextView) findViewById(R.id.NatchathiramTimePan);
        YogamPanTextView = (TextView) findViewById(R.id.YogamPan);
        YogamPanTimeTextView = (TextView) findViewById(R.id.YogamTimePan);
        dtithiTextView = (TextView) findViewById(R.id.dtithiTextView);
        dtithiTimeTextView = (TextView) findViewById(R.id.dtithiTimeTextView);
        karanaTextView = (TextView) findViewById(R.id.dkaranaTextView);
        karanaTimeTextView = (TextView) findViewById(R.id.dkaranaTimeTextView);
        vaarasulaiTextView = (TextView) findViewById(R.id.vaarasulai);
        parigaramTextView = (TextView) findViewById(R.id.parigaram);
        kaalaigoodtimeTextView = (TextView) findViewById(R.id.kaalaigoodtime);
        maalaigoodtimeTextView = (TextView) findViewById(R.id.maalaigoodtime);


        gowriMorningTime1 = (TextView) findViewById(R.id.gowriMorningTime1);
        gowriMorningTime2 = (TextView) findViewById(R.id.gowriMorningTime2);
        gowriMorningTime3 = (TextView) findViewById(R.id.gowriMorningTime3);
        gowriMorningTime4 = (TextView) findViewById(R.id.gowriMorningTime4);

        gowriAfternoonTime1 = (TextView) findViewById(R.id.gowriAfternoonTime1);
        gowriAfternoonTime2 = (TextView) findViewById(R.id.gowriAfternoonTime2);
        gowriAfternoonValue1 = (TextView) findViewById(R.id.gowriAfternoonValue1);
        gowriAfternoonValue2 = (TextView) findViewById(R.id.gowriAfternoonValue2);

        gowriEveningTime1 = (TextView) findViewById(R.id.gowriEveningTime1);
        gowriEveningTime2 = (TextView) findViewById(R.id.gowriEveningTime2);
        gowriEveningValue1 = (TextView) findViewById(R.id.gowriEveningValue1);
        gowriEveningValue2 = (TextView) findViewById(R.id.gowriEveningValue2);

        gowriEarliMorningTime1 = (TextView) findViewById(R.id.gowriEarliMorningTime1);
        gowriEarliMorningTime2 = (TextView) findViewById(R.id.gowriEarliMorningTime2);
        gowriEarliMorningValue1 = (TextView) findViewById(R.id.gowriEarliMorningValue1);
        gowriEarliMorningValue2 = (TextView) findViewById(R.id.gowriEarliMorningValue2);

        gowriMidNightTime1 = (TextView) findViewById(R.id.gowriMidNightTime1);
        gowriMidNightTime2 = (TextView) findViewById(R.id.gowriMidNightTime2);
        gowriMidNightValue1 = (TextView) findViewById(R.id.gowriMidNightValue1);
        gowriMidNightValue2 = (TextView) findViewById(R.id.gowriMidNightValue2);

        gowriNightTime1 = (TextView) findViewById(R.id.gowriNightTime1);
        gowriNightTime2 = (TextView) findViewById(R.id.gowriNightTime2);
        gowriNightTime3 = (TextView) findViewById(R.id.gowriNightTime3);
        gowriNightTime4 = (TextView) findViewById(R.id.gowriNightTime4);
        gowriNightValue1 = (TextView) findViewById(R.id.gowriNightValue1);
        gowriNightValue2 = (TextView) findViewById(R.id.gowriNightValue2);
        gowriNightValue3 = (TextView) findViewById(R.id.gowriNightValue3);
        gowriNightValue4 = (TextView) findViewById(R.id.gowriNightValue4);

        gowriMorningValue1 = (TextView) findViewById(R.id.gowriMorningValue1);
        gowriMorningValue2 = (TextView) findViewById(R.id.gowriMorningValue2);
        gowriMorningValue3 = (TextView) findViewById(R.id.gowriMorningValue3);
        gowriMorningValue4 = (TextView) findViewById(R.id.gowriMorningValue4);


        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);

        img5 = (ImageView) findViewById(R.id.Afternoonimg1);
        img6 = (ImageView) findViewById(R.id.Afternoonimg2);

        img7 = (ImageView) findViewById(R.id.Eveningimg1);
        img8 = (ImageView) findViewById(R.id.Eveningimg2);

        img9 = (ImageView) findViewById(R.id.Nightimg1);
        img10 = (ImageView) findViewById(R.id.Nightimg2);
        img11 = (ImageView) findViewById(R.id.Nightimg3);
        img12 = (ImageView) findViewById(R.id.Nightimg4);

        img13 = (ImageView) findViewById(R.id.MidNightimg1);
        img14 = (ImageView) findViewById(R.id.MidNightimg2);

        img15 = (ImageView) findViewById(R.id.EarliMorningimg1);
        img16 = (ImageView) findViewById(R.id.EarliMorningimg2);


        kulihaiTextView = (TextView) findViewById(R.id.kulihai);
        rahukalamTextView = (TextView) findViewById(R.id.rahukalam);
        yemaaTextView = (TextView) findViewById(R.id.yemaa);


        Calendar calendar = Calendar.getInstance();
        // Opens on today's date and calls back into this activity's material onDateSet overload.
        dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                GowriPanjangamActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        try {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            // parse() leaves the parsed date in the format's calendar, used as the max date
            simpleDateFormat.parse(Util.getStringResourceByName("lastDayForGowriPanjanGam", context));

            // Runs only when parsing succeeded. On a ParseException the picker keeps no maximum
            // date, and the exception is recorded instead of ending onCreate.
            dpd.setMaxDate(simpleDateFormat.getCalendar());
        } catch (ParseException exception) {
            crashlytics.recordException(exception);
        }

        // Renders today's date right away, using the strings set above; the null view is fine
        // because calculatePanjangamOnClick never reads its parameter.
        calculatePanjangamOnClick(null);
    }

    /**
     * Opens the platform date picker on today's date rather than on the date being shown.
     */
    public void openDatePickerDialogue(View v) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        android.app.DatePickerDialog dpDialog = new android.app.DatePickerDialog(this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Stores the picked date in the shared strings, shifting the zero-based month by
                // one, then relabels the button.
                dayOfMonthStr = dayOfMonth + "";
                monthOfMonthStr = (monthOfYear + 1) + "";
                yearStr = year + "";
                btn_date.setText(dayOfMonth + "-"
                        + (monthOfYear + 1) + "-" + year);
                PanchangHundredYears panchangHundredYears = new PanchangHundredYears();
                // Computes and shows the bean here, and calculatePanjangamOnClick then computes
                // the same date again and overwrites the same views.
                PanchangaHundredYearsBean bean = panchangHundredYears.calculatePanchangamFor100Years(dayOfMonth, (monthOfYear + 1), year);
                setData(bean);
                calculatePanjangamOnClick(null);
            }
        }, year, month, day);
        // Clicks the first touchable view inside the picker before the dialog is shown. Which view
        // that is depends on the platform picker layout, and get(0) throws if the picker reports
        // no touchables.
        View viewDatePickerDialog = dpDialog.getDatePicker().getTouchables().get(0);
        viewDatePickerDialog.performClick();
        dpDialog.show();
    }


    /**
     * Sends a SCREEN_VIEW analytics event carrying the given screen name and class.
     */
    public void log(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * If no view has focus, getCurrentFocus returns null; the exception that follows is caught and
     * recorded, so the screen keeps running.
     */
    private void hideKeyBoad() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs one screen view on every resume, including the first one after onCreate.
        log("GowriPanjangamActivity", "GowriPanjangamActivity");
    }

    /**
     * Renders the date held in dayOfMonthStr, monthOfMonthStr and yearStr. The view parameter is
     * ignored, so callers pass null.
     */
    public void calculatePanjangamOnClick(View view) {
        hideKeyBoad();
        String dayString = dayOfMonthStr;
        String monthString = monthOfMonthStr;
        String yearString = yearStr;
        boolean isValid = validate(dayString, monthString, yearString);
        if (!isValid) {
            return;
        }
        // Clears any error left from an earlier failed validation before the numbers are parsed.
        errorTextView.setVisibility(View.GONE);
        int day = Integer.parseInt(dayString);
        int month = Integer.parseInt(monthString);
        int year = Integer.parseInt(yearString);
        PanchangHundredYears panchangHundredYears = new PanchangHundredYears();
        PanchangaHundredYearsBean bean = panchangHundredYears.calculatePanchangamFor100Years(day, month, year);
        // Keeps the value of the last entry in the map's insertion order. That value is used both
        // as a string resource name for the header and as the suffix of the gowri array name.
        LinkedHashMap dtoday = bean.getDtoday();
        String todayAsOfDay = "";
        for (Object object : dtoday.keySet()) {
            todayAsOfDay = (String) dtoday.get(object);
        }
        // Month names come from resources named month_1 to month_12, which works because the month
        // string is unpadded; for March the lookup is month_3.
        selectedDateFrmTextView.setText(Util.getStringResourceByName(todayAsOfDay, context) + ", " + dayString + " " + Util.getStringResourceByName("month_" + monthString, context) + ", " + yearString);

        // The gowri grid is filled before setData, and setData also makes the output container
        // visible.
        setGowriPanjangam(todayAsOfDay);
        setData(bean);
        System.out.println("Alex Activity " + bean);
        panjangamCalDateFormat = day + "," + month + "," + year;
    }


    /**
     * Checks run in this order: empty day, empty month, month outside 1 to 12, empty year. The
     * first failure shows its message in errorTextView and returns false; the day and year are not
     * range-checked.
     */
    public boolean validate(String dayString, String monthString, String yearString) {
        if (dayString.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Date");
            errorTextView.setText("Please enter Date");
            dayPanchangamEditText.requestFocus();
            return false;
        } else if (monthString.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Month");
            errorTextView.setText("Please enter Month");
            monthPanchangamEditText.requestFocus();
            return false;
        } else if (Integer.parseInt(monthString) > 12 || Integer.parseInt(monthString) < 1) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Enter Correct Month");
            errorTextView.setText("Please Enter correct Month");
            monthPanchangamEditText.requestFocus();
            return false;
        } else if (yearString.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Year");
            errorTextView.setText("Please enter Year");
            yearPanchangamEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Called by the spinner date picker. The month arrives zero-based and is shifted by one
     * wherever it is passed on.
     */
    @Override
    public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // With day 5 and month index 2, this shows "05-Mar-" followed by the four-digit year;
        // Locale.US fixes the English month abbreviation.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateTextView = (TextView) findViewById(R.id.result);
        Calendar newDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        dateTextView.setText(dateFormatter.format(newDate.getTime()));


        PanchangHundredYears panchangHundredYears = new PanchangHundredYears();
        PanchangaHundredYearsBean bean = panchangHundredYears.calculatePanchangamFor100Years(dayOfMonth, (monthOfYear + 1), year);
        // Shows the bean at once; calculatePanjangamOnClick below then computes it again from the
        // updated strings and redraws.
        setData(bean);
        System.out.println("Alex Activity " + bean);
        panjangamCalDateFormat = dayOfMonth + "," + (monthOfYear + 1) + "," + year;
        dayOfMonthStr = dayOfMonth + "";
        monthOfMonthStr = (monthOfYear + 1) + "";
        yearStr = year + "";
        calculatePanjangamOnClick(null);
    }

    /**
     * Loads the string array named "gowri_" plus the given value, which must hold at least sixteen
     * entries or an index access below throws. Entries 0 to 3 are morning, 4 and 5 afternoon, 6
     * and 7 evening, 8 to 11 night, 12 and 13 midnight, and 14 and 15 early morning. The row
     * labels come from gowri_1 to gowri_16.
     */
    public void setGowriPanjangam(String todayDay) {
        String[] todaysPanjangam = Util.getArrayResourceByName("gowri_" + todayDay, context);
        gowriMorningTime1.setText(R.string.gowri_1);
        gowriMorningTime2.setText(R.string.gowri_2);
        gowriMorningTime3.setText(R.string.gowri_3);
        gowriMorningTime4.setText(R.string.gowri_4);

        gowriMorningValue1.setText(todaysPanjangam[0]);
        gowriMorningValue2.setText(todaysPanjangam[1]);
        gowriMorningValue3.setText(todaysPanjangam[2]);
        gowriMorningValue4.setText(todaysPanjangam[3]);


        gowriAfternoonTime1.setText(R.string.gowri_5);
        gowriAfternoonTime2.setText(R.string.gowri_6);
        gowriAfternoonValue1.setText(todaysPanjangam[4]);
        gowriAfternoonValue2.setText(todaysPanjangam[5]);

        gowriEveningTime1.setText(R.string.gowri_7);
        gowriEveningTime2.setText(R.string.gowri_8);
        gowriEveningValue1.setText(todaysPanjangam[6]);
        gowriEveningValue2.setText(todaysPanjangam[7]);

        gowriNightTime1.setText(R.string.gowri_9);
        gowriNightTime2.setText(R.string.gowri_10);
        gowriNightTime3.setText(R.string.gowri_11);
        gowriNightTime4.setText(R.string.gowri_12);
        gowriNightValue1.setText(todaysPanjangam[8]);
        gowriNightValue2.setText(todaysPanjangam[9]);
        gowriNightValue3.setText(todaysPanjangam[10]);
        gowriNightValue4.setText(todaysPanjangam[11]);

        gowriMidNightTime1.setText(R.string.gowri_13);
        gowriMidNightTime2.setText(R.string.gowri_14);
        gowriMidNightValue1.setText(todaysPanjangam[12]);
        gowriMidNightValue2.setText(todaysPanjangam[13]);

        gowriEarliMorningTime1.setText(R.string.gowri_15);
        gowriEarliMorningTime2.setText(R.string.gowri_16);
        gowriEarliMorningValue1.setText(todaysPanjangam[14]);
        gowriEarliMorningValue2.setText(todaysPanjangam[15]);

        // Each slot gets the sad icon if its text contains any of the three marker words, and the
        // happy icon otherwise; the same test repeats for indices 0 to 15 with img1 to img16.
        if (todaysPanjangam[0].contains("விஷம்") || todaysPanjangam[0].contains("ரோகம்") || todaysPanjangam[0].contains("சோரம்")) {
            img1.setImageResource(R.drawable.sad);
        } else {
            img1.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[1].contains("விஷம்") || todaysPanjangam[1].contains("ரோகம்") || todaysPanjangam[1].contains("சோரம்")) {
            img2.setImageResource(R.drawable.sad);
        } else {
            img2.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[2].contains("விஷம்") || todaysPanjangam[2].contains("ரோகம்") || todaysPanjangam[2].contains("சோரம்")) {
            img3.setImageResource(R.drawable.sad);
        } else {
            img3.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[3].contains("விஷம்") || todaysPanjangam[3].contains("ரோகம்") || todaysPanjangam[3].contains("சோரம்")) {
            img4.setImageResource(R.drawable.sad);
        } else {
            img4.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[4].contains("விஷம்") || todaysPanjangam[4].contains("ரோகம்") || todaysPanjangam[4].contains("சோரம்")) {
            img5.setImageResource(R.drawable.sad);
        } else {
            img5.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[5].contains("விஷம்") || todaysPanjangam[5].contains("ரோகம்") || todaysPanjangam[5].contains("சோரம்")) {
            img6.setImageResource(R.drawable.sad);
        } else {
            img6.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[6].contains("விஷம்") || todaysPanjangam[6].contains("ரோகம்") || todaysPanjangam[6].contains("சோரம்")) {
            img7.setImageResource(R.drawable.sad);
        } else {
            img7.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[7].contains("விஷம்") || todaysPanjangam[7].contains("ரோகம்") || todaysPanjangam[7].contains("சோரம்")) {
            img8.setImageResource(R.drawable.sad);
        } else {
            img8.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[8].contains("விஷம்") || todaysPanjangam[8].contains("ரோகம்") || todaysPanjangam[8].contains("சோரம்")) {
            img9.setImageResource(R.drawable.sad);
        } else {
            img9.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[9].contains("விஷம்") || todaysPanjangam[9].contains("ரோகம்") || todaysPanjangam[9].contains("சோரம்")) {
            img10.setImageResource(R.drawable.sad);
        } else {
            img10.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[10].contains("விஷம்") || todaysPanjangam[10].contains("ரோகம்") || todaysPanjangam[10].contains("சோரம்")) {
            img11.setImageResource(R.drawable.sad);
        } else {
            img11.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[11].contains("விஷம்") || todaysPanjangam[11].contains("ரோகம்") || todaysPanjangam[11].contains("சோரம்")) {
            img12.setImageResource(R.drawable.sad);
        } else {
            img12.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[12].contains("விஷம்") || todaysPanjangam[12].contains("ரோகம்") || todaysPanjangam[12].contains("சோரம்")) {
            img13.setImageResource(R.drawable.sad);
        } else {
            img13.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[13].contains("விஷம்") || todaysPanjangam[13].contains("ரோகம்") || todaysPanjangam[13].contains("சோரம்")) {
            img14.setImageResource(R.drawable.sad);
        } else {
            img14.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[14].contains("விஷம்") || todaysPanjangam[14].contains("ரோகம்") || todaysPanjangam[14].contains("சோரம்")) {
            img15.setImageResource(R.drawable.sad);
        } else {
            img15.setImageResource(R.drawable.happy_icon);
        }
        if (todaysPanjangam[15].contains("விஷம்") || todaysPanjangam[15].contains("ரோகம்") || todaysPanjangam[15].contains("சோரம்")) {
            img16.setImageResource(R.drawable.sad);
        } else {
            img16.setImageResource(R.drawable.happy_icon);
        }


    }

    /**
     * For rasi, nakshatra, yoga, tithi and karana, the name map goes through getPanchangamBaseData
     * and the time map through getTime, and the results are rendered as HTML so the break tags
     * become line breaks.
     */
    public void setData(PanchangaHundredYearsBean bean) {

        poruthamOutput.setVisibility(View.VISIBLE);
        Set<String> drashi = bean.getDrashi().keySet();
        Set<String> drashiTime = bean.getDrashiTime().keySet();

        LinkedHashMap drashiLinkedHashMap = bean.getDrashi();
        LinkedHashMap drashiTimeLinkedHashMap = bean.getDrashiTime();

        // getPanchangamBaseData runs before the first getTime call, so breaka already holds the
        // break tag when getTime uses it.
        String rasi = getPanchangamBaseData(drashi, drashiLinkedHashMap);
        String rasiTime = getTime(drashiTime, drashiTimeLinkedHashMap);


        Set<String> dnakshatra = bean.getDnakshatra().keySet();
        Set<String> dnakshatraTime = bean.getDnakshatraTime().keySet();

        LinkedHashMap dnakshatraLinkedHashMap = bean.getDnakshatra();
        LinkedHashMap dnakshatraTimeLinkedHashMap = bean.getDnakshatraTime();

        String Natchathiram = getPanchangamBaseData(dnakshatra, dnakshatraLinkedHashMap);
        String NatchathiramTime = getTime(dnakshatraTime, dnakshatraTimeLinkedHashMap);

        Set<String> dyoga = bean.getDyoga().keySet();
        Set<String> dyogaTime = bean.getDyogaTime().keySet();

        LinkedHashMap dyogaLinkedHashMap = bean.getDyoga();
        LinkedHashMap dyogaTimeLinkedHashMap = bean.getDyogaTime();

        String Yogam = getPanchangamBaseData(dyoga, dyogaLinkedHashMap);
        String YogamTime = getTime(dyogaTime, dyogaTimeLinkedHashMap);

        Set<String> dtithi = bean.getDtithi().keySet();
        Set<String> dtithiTime = bean.getDtithiTime().keySet();

        LinkedHashMap dtithiLinkedHashMap = bean.getDtithi();
        LinkedHashMap dtithiTimeLinkedHashMap = bean.getDtithiTime();

        String Dtithi = getPanchangamBaseData(dtithi, dtithiLinkedHashMap);
        String DtithiTime = getTime(dtithiTime, dtithiTimeLinkedHashMap);


        Set<String> dkarana = bean.getDkarana().keySet();
        Set<String> dkaranaTime = bean.getDkaranaTime().keySet();

        LinkedHashMap dkaranaLinkedHashMap = bean.getDkarana();
        LinkedHashMap dkaranaTimeLinkedHashMap = bean.getDkaranaTime();

        String karana = getPanchangamBaseData(dkarana, dkaranaLinkedHashMap);
        String karanaTime = getTime(dkaranaTime, dkaranaTimeLinkedHashMap);

        Set<String> dtoday = bean.getDtoday().keySet();
        LinkedHashMap dtodayLinkedHashMap = bean.getDtoday();

        // With the flag set, two strings are produced per key. Index 0 is the first key's kaalai
        // text and index 1 is its Maalai text; an empty map makes get(0) throw.
        List<String> kaalaimaalaiGoodTime = getPanchangamNallaneram("Nalla", dtoday, dtodayLinkedHashMap, true);
        kaalaigoodtimeTextView.setText(Html.fromHtml(kaalaimaalaiGoodTime.get(0)));
        maalaigoodtimeTextView.setText(Html.fromHtml(kaalaimaalaiGoodTime.get(1)));

        // Without the flag, one string is produced per key and only the first is shown. Each
        // lookup below reuses the same map with a different resource prefix.
        List<String> rahuKulihaiYema = getPanchangamNallaneram("Rahukalam", dtoday, dtodayLinkedHashMap, false);
        rahukalamTextView.setText(Html.fromHtml(rahuKulihaiYema.get(0)));

        rahuKulihaiYema = getPanchangamNallaneram("kulagai", dtoday, dtodayLinkedHashMap, false);
        kulihaiTextView.setText(Html.fromHtml(rahuKulihaiYema.get(0)));
        rahuKulihaiYema = getPanchangamNallaneram("yamagandam", dtoday, dtodayLinkedHashMap, false);
        yemaaTextView.setText(Html.fromHtml(rahuKulihaiYema.get(0)));

        List<String> vaaraSulai = getPanchangamNallaneram("vaarasulai", dtoday, dtodayLinkedHashMap, false);
        vaarasulaiTextView.setText(Html.fromHtml(vaaraSulai.get(0)));

        List<String> parigaram = getPanchangamNallaneram("parigaram", dtoday, dtodayLinkedHashMap, false);
        parigaramTextView.setText(Html.fromHtml(parigaram.get(0)));

        // The computed strings are written only at the end, after all lookups have succeeded.
        rasiPan.setText(Html.fromHtml(rasi));
        rasiPanTime.setText(Html.fromHtml(rasiTime));
        NatchathiramPanTextView.setText(Html.fromHtml(Natchathiram));
        NatchathiramTimePanTextView.setText(Html.fromHtml(NatchathiramTime));
        YogamPanTextView.setText(Html.fromHtml(Yogam));
        YogamPanTimeTextView.setText(Html.fromHtml(YogamTime));
        dtithiTextView.setText(Html.fromHtml(Dtithi));
        dtithiTimeTextView.setText(Html.fromHtml(DtithiTime));
        karanaTextView.setText(Html.fromHtml(karana));
        karanaTimeTextView.setText(Html.fromHtml(karanaTime));


    }

    /**
     * Builds resource names from the prefix and each map value. With type "Rahukalam" and value v,
     * the name is "Rahukalam_v". With the flag set, "_kaalai" and "_Maalai" are added to that
     * name; resource names are case-sensitive, so the differing case must match the resources. A
     * null map value throws on toString.
     */
    List<String> getPanchangamNallaneram(String type, Set<String> keys, LinkedHashMap map,
                                         boolean isKaalaimaalaiNallanerm) {
        List<String> nallaNeramsList = new ArrayList<String>();
        if (isKaalaimaalaiNallanerm) {
            for (String modKey : keys) {
                String resourceName = type + "_" + map.get(modKey).toString();
                String valueKaalai = Util.getStringResourceByName(resourceName + "_kaalai", context);
                String valueMaalai = Util.getStringResourceByName(resourceName + "_Maalai", context);
                nallaNeramsList.add(valueKaalai);
                nallaNeramsList.add(valueMaalai);

            }
        } else {
            for (String modKey : keys) {
                String resourceName = type + "_" + map.get(modKey).toString();
                String value = Util.getStringResourceByName(resourceName, context);
                nallaNeramsList.add(value);
            }
        }

        return nallaNeramsList;
    }

    /**
     * Uses at most the first two keys, because the loop breaks when the counter reaches 3.
     * Resolved names are joined by two break tags, and a name gets no trailing breaks only when
     * its key is the last of the set. So one key gives "A", two keys give "A<br><br>B", and three
     * keys give "A<br><br>B<br><br>".
     */
    String getPanchangamBaseData(Set<String> panchangamKeyType, LinkedHashMap map) {
        String temp = "";
        int counter = 0;
        for (String key : panchangamKeyType) {
            counter++;
            if (counter == 3) {
                break;
            }
            // Sets the shared field on every pass. An empty key set leaves it unchanged and
            // returns an empty string.
            breaka = "<br>";
            String modData = map.get(key).toString();
            String tamilData = Util.getStringResourceByName(modData, context);
            if (panchangamKeyType.size() != counter) {
                temp = temp + tamilData + breaka + breaka;
            } else {
                temp = temp + tamilData;
            }
        }
        return temp;
    }

    /**
     * Minutes are not zero-padded, so (9, 5) gives "9:5 AM". Hour 0 gives "0:… AM", 12 gives "12:…
     * PM", 24 gives "12:… AM", and 13 to 23 drop by twelve with PM, so 14 gives "2:… PM".
     */
    String convert24To12Hrs(int hours, int minutes) {
        String converted = "";


        if (hours < 12) {
            converted = hours + ":" + minutes + " AM";
        } else if (hours >= 12) {
            if (hours == 12) {
                converted = hours + ":" + minutes + " PM";
            } else if (hours == 24) {
                hours = 12;
                converted = hours + ":" + minutes + " AM";
            } else {
                hours = hours - 12;
                converted = hours + ":" + minutes + " PM";
            }
        }

        return converted;
    }

    /**
     * A map with exactly one entry yields a fixed phrase followed by breaka. Otherwise the first
     * key only writes placeholder tokens, the second key's value is parsed as "H:M", and the third
     * and later keys are ignored.
     */
    String getTime(Set<String> keys, LinkedHashMap map) {
        String temp = "";
        String finalTime = "";
        String heading = "";
        int forLoopCount = 0;
        if (map.size() == 1) {
            temp = "நாள் முழுவதும் " + breaka;
        } else {
            for (String key : keys) {
                if (forLoopCount == 0) {
                    heading = "previoudisMorning";
                    // The placeholder tokens are written here and replaced after the loop, once
                    // the second key has given finalTime and heading.
                    temp = temp + heading + " previoidData வரை " + breaka + breaka;
                } else if (forLoopCount == 1) {
                    finalTime = map.get(key).toString();
                    String[] splitTimeArray = finalTime.split(":");
                    int hour = Integer.parseInt(splitTimeArray[0]);
                    int minutes = Integer.parseInt(splitTimeArray[1]);
                    finalTime = convert24To12Hrs(hour, minutes);
                    // The heading is picked by hour: below 12, 12 to 19, or 20 and above. For
                    // "14:30", finalTime becomes "2:30 PM" and the second heading is used.
                    if (hour < 12) {
                        heading = "காலை";
                    } else if (hour < 20) {
                        heading = "மாலை";
                    } else {
                        heading = "இரவு";
                    }
                }
                forLoopCount++;
            }
            // After the loop the second line is appended with the same heading and time, so both
            // lines end up with the value parsed from the second key.
            temp = temp + heading + " " + finalTime + " முதல் " + breaka + breaka;
        }
        // replaceAll treats its arguments as a regex and a replacement string. The tokens contain
        // no regex metacharacters, and the formatted times contain no '$' or backslash, so the
        // replacement is literal. When the map has one entry, the tokens are absent and nothing
        // changes.
        temp = temp.replaceAll("previoidData", finalTime);
        temp = temp.replaceAll("previoudisMorning", heading);
        return temp;
    }

    /**
     * Called by the material picker. It writes the picked day, the one-based month and the year
     * into the three input fields, then calls calculatePanjangamOnClick.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        this.dayPanchangamEditText.setText(dayOfMonth + "");
        this.monthPanchangamEditText.setText((monthOfYear + 1) + "");
        this.yearPanchangamEditText.setText(year + "");

        calculatePanjangamOnClick(null);

    }

    /**
     * Moves focus from the day field to the month field once the day field holds two characters;
     * any exception is recorded rather than thrown.
     */
    class DayTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (dayPanchangamEditText.length() == 2) {
                    monthPanchangamEditText.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Moves focus from the month field to the year field once the month field holds two
     * characters, with the same exception handling.
     */
    class MonthTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (monthPanchangamEditText.length() == 2) {
                    yearPanchangamEditText.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Same structure as the other two watchers, but its afterTextChanged reads only the year
     * field's length and moves no focus.
     */
    class YearTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                yearPanchangamEditText.length();
            } catch (Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Shows the material picker built in onCreate, so the maximum date set there still applies. It
     * uses the light theme and the primary color as the accent, and registers the dialog under the
     * tag "Datepickerdialog".
     */
    private void dialogDatePickerLight(ImageView datePickerBtn) {




        // Theme and accent are applied to the shared picker before show, because they affect how
        // the dialog is drawn.
        dpd.setThemeDark(false);

        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));

        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }
}
