/*
 * Shows the panchangam for one chosen date, starting with today and then any date picked from
 * either of two date pickers. Each date is passed to PanchangHundredYears, whose bean holds
 * ordered maps for rasi, nakshatra, yoga, tithi, karana and the weekday. setData turns each map
 * into HTML text by looking up string resources whose names are built from the map values, then
 * fills the result views. The day, month and year string fields are the shared state: validate
 * checks them and the header line is built from them, so every entry point sets them before
 * setData runs.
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PanchangamHundredYearsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener  {

    /**
     * Set to this activity in onCreate and used for every string-resource lookup; it is null until
     * onCreate runs.
     */
    Context context;
    /**
     * The selected date is held as decimal strings with a 1-based month. onCreate and both picker
     * callbacks write them; validate, calculatePanjangamOnClick and the header built in setData
     * read them.
     */
    String dayOfMonthStr;
    String monthOfMonthStr;
    String yearStr;
    /**
     * One shared instance that records the exceptions caught in hideKeyBoad and the text watchers
     * instead of letting them propagate.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    TextView dateTextView;
    TextView kaalaigoodtimeTextView;
    TextView maalaigoodtimeTextView;
    TextView kulihaiTextView;
    TextView rahukalamTextView;
    TextView vaarasulaiTextView;
    TextView yemaaTextView;
    TextView gowrikaalaigoodtime;
    TextView gowrimaalaigoodtime;

    TextView yagam;
    TextView resabam;
    TextView thirumanaNaal;

    TextView rasiPan;
    TextView rasiPanTime;
    TextView dtithiTextView;
    TextView dtithiTimeTextView;
    TextView YogamPanTextView;
    TextView YogamPanTimeTextView;
    TextView karanaTextView;
    TextView karanaTimeTextView;
    TextView parigaramTextView;

    TextView NatchathiramPanTextView;
    TextView NatchathiramTimePanTextView;
    TextView yemaa;

    TextView thulaam;
    TextView kadagam;
    TextView kanni;
    TextView viruchikam;
    TextView dhanusu;
    TextView makaram;
    TextView kumbam;
    TextView meenam;
    TextView mesam;
    TextView mithunam;
    TextView simmam;
    TextView chandrastamam;
    TextView rahukalam;
    TextView kulihai;


    EditText dayPanchangamEditText;
    EditText monthPanchangamEditText;
    EditText yearPanchangamEditText;

    ImageView arrow;
    ImageView moon;
    /**
     * Hidden in onCreate and made visible by the first setData call.
     */
    LinearLayout poruthamOutput;
    DataBeans dataBeans = null;
    public int stateCounter = 0;

    TextView errorTextView;
    Button btn_date;

    /**
     * Captured when the activity instance is created; onCreate and openDatePickerDialogue read
     * their own local calendars instead.
     */
    final Calendar cal = Calendar.getInstance();
    // date and time
    private int oldYear = cal.get(Calendar.YEAR);
    private int oldMonth = cal.get(Calendar.MONTH);
    private int oldDay = cal.get(Calendar.DAY_OF_MONTH);

    Button bt_pick;
    TextView selectedDateFrmTextView;
    public CalIconDataAdapter dba;
    TextView natchathiram;
    TextView thithi;
    TextView panjangamNatchathiram;
    /**
     * Line separator that getPanchangamBaseData sets to <br> and getTime appends; it stays empty
     * until getPanchangamBaseData has looped over at least one key.
     */
    String breaka = "";
    /**
     * Written as day,month,year with no zero padding and a 1-based month, after
     * calculatePanjangamOnClick and onDateSet.
     */
    String panjangamCalDateFormat;
    /**
     * Seeds the date fields with today's date (Calendar months are 0-based, hence the +1) and
     * binds the views before the final calculatePanjangamOnClick(null). That call needs bt_pick,
     * errorTextView, poruthamOutput and the result TextViews already bound, so it must stay last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.panchangam_hundred_years);

        // Define the Date Fields.
        btn_date = (Button) findViewById(R.id.btn_date);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        selectedDateFrmTextView = (TextView) findViewById(R.id.selectedDateFrmTextView);

        Date dateToday = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToday);
        int month = cal.get(Calendar.MONTH);
        int todayMonth = month + 1;
        int todayYear = cal.get(Calendar.YEAR);
        int todayDate = cal.get(Calendar.DAY_OF_MONTH);
        dayOfMonthStr = "" + todayDate;
        monthOfMonthStr = "" + todayMonth;
        yearStr = "" + todayYear;
        btn_date.setText( todayDate + "-" + todayMonth + "-" + todayYear);

        // Natchathiram Output layout
        poruthamOutput = (LinearLayout) findViewById(R.id.poruthamOutput);
        // Kept hidden until setData has filled the views.
        poruthamOutput.setVisibility(View.GONE);

        dba = new CalIconDataAdapter(this);

        // Calendar Date Picker
        bt_pick = (Button) findViewById(R.id.bt_pick);

        // Define Moon Image
        moon = (ImageView) findViewById(R.id.moon);

        // Panjangam Data Output layout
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

        kulihaiTextView = (TextView) findViewById(R.id.kulihai);
        rahukalamTextView = (TextView) findViewById(R.id.rahukalam);
        yemaaTextView = (TextView) findViewById(R.id.yemaa);

        // Load Today's Panjangam
        calculatePanjangamOnClick(null);
    }


    /**
     * When no view has focus, getCurrentFocus returns null; the resulting exception is recorded
     * rather than thrown.
     */
    private void hideKeyBoad() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e) {
            crashlytics.recordException(e);
        }
    }

    /**
     * Calculate to get Panjangam
     */
    public void calculatePanjangamOnClick(View v) {
        bt_pick.requestFocus();

        // validate shows the first problem on errorTextView, and the method returns without
        // touching the views that are already shown.
        if (!validate(dayOfMonthStr, monthOfMonthStr, yearStr)) {
            return;
        }

        errorTextView.setVisibility(View.GONE);
        // validate has already rejected empty strings and months outside 1 to 12. The day and year
        // are not range-checked. In the shown paths these strings come from Calendar or picker
        // ints, so they parse as numbers.
        int day = Integer.parseInt(dayOfMonthStr);
        int month = Integer.parseInt(monthOfMonthStr);
        int year = Integer.parseInt(yearStr);

        PanchangHundredYears panchangam = new PanchangHundredYears();
        // A new PanchangHundredYears is built for each calculation, so no result carries over
        // between dates.
        PanchangaHundredYearsBean bean = panchangam.calculatePanchangamFor100Years(day, month, year);

        // The weekday resource name is the value of the last entry in dtoday's insertion order;
        // with an empty map resName stays empty.
        LinkedHashMap<String, String> dtoday = bean.getDtoday();
        Set<String> dtodaysSet = dtoday.keySet();
        String resName = "";
        for (String predDate : dtodaysSet) {
            resName = dtoday.get(predDate);
        }

        // The header is built from the weekday, day, month name and year; for example, month "3"
        // looks up the resource month_3. setData rebuilds the same line from the same fields.
        String dTodayDate = Util.getStringResourceByName(resName, context) + ", " + dayOfMonthStr + " " + Util.getStringResourceByName("month_" +monthOfMonthStr, context) + ", " + yearStr;
        selectedDateFrmTextView.setText(dTodayDate);
        setData(bean);
        System.out.println("Devan Activity " + bean);
        panjangamCalDateFormat = day + "," + month+ "," + year;
    }

    /**
     * Moves focus to the month field once the day field holds two characters; the month watcher
     * below does the same for the year field.
     */
    class DayTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
            }catch(Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    class MonthTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
            }catch(Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    class YearTextWatchCustom implements TextWatcher {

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
            }catch(Exception e) {
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Validate for the Given Date
     */
    public boolean validate(String day, String month, String year) {
        // Checks run in order and stop at the first failure. The empty-month test comes before
        // parseInt, so an empty month is never parsed, but a non-numeric month would throw
        // NumberFormatException. The day is only checked for emptiness, so "40" passes.
        if (day.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Date");
            errorTextView.setText("Please enter Date");
            return false;
        } else if (month.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Month");
            errorTextView.setText("Please enter Month");
            monthPanchangamEditText.requestFocus();
            return false;
        } else if (Integer.parseInt(month) > 12 || Integer.parseInt(month) < 1) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Enter Correct Month");
            errorTextView.setText("Please Enter correct Month");
            monthPanchangamEditText.requestFocus();
            return false;
        } else if (year.equals("")) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Please enter Year");
            errorTextView.setText("Please enter Year");
            yearPanchangamEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Opens the platform date dialog preset to today. Its listener stores the three fields,
     * updates the button text and recomputes, so setData rebuilds the header with the new date.
     */
    public void openDatePickerDialogue(View v) {
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);


        final android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dayOfMonthStr = dayOfMonth + "";
                // monthOfYear is 0-based, so January arrives as 0 and is stored as "1".
                monthOfMonthStr = (monthOfYear + 1) + "";
                yearStr = year + "";

                btn_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                PanchangHundredYears panchangam = new PanchangHundredYears();
                PanchangaHundredYearsBean bean = panchangam.calculatePanchangamFor100Years(dayOfMonth, monthOfYear + 1, year);
                setData(bean);

            }
        },
                year, month, day);

        dpd.getDatePicker().getTouchables().get(0).performClick();
        dpd.show();
    }


    /**
     * Listener for the spinner date picker, whose month is 0-based like Calendar's. The
     * GregorianCalendar takes that month as is to produce the dd-MMM-yyyy text in the result view,
     * while the stored field and the calculation get month + 1.
     */
    @Override
    public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker datePicker, int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateTextView = (TextView) findViewById(R.id.result);
        Calendar cal = new GregorianCalendar(year, month, day);
        Date date = cal.getTime();
        dateTextView.setText(sdf.format(date));
        // setData() builds its header from these fields, so they are set before it runs.
        dayOfMonthStr = day + "";
        monthOfMonthStr = (month + 1) + "";
        yearStr = year + "";

        PanchangHundredYears panchangam = new PanchangHundredYears();
        PanchangaHundredYearsBean bean = panchangam.calculatePanchangamFor100Years(day, month + 1, year);
        setData(bean);
        System.out.println("Devan Activity " + bean);
        panjangamCalDateFormat = day + "," + (month + 1) + "," + year;
    }

    /**
     * Each of the five elements comes as a name map and a time map. For each one,
     * getPanchangamBaseData must run before getTime because it sets breaka, which getTime appends.
     * The returned strings contain <br> tags that Html.fromHtml renders as line breaks.
     */
    public void setData(PanchangaHundredYearsBean bean) {
        poruthamOutput.setVisibility(View.VISIBLE);


        Set<String> drashi = bean.getDrashi().keySet();
        Set<String> drashiTime = bean.getDrashiTime().keySet();
        LinkedHashMap<String, String> dhdrashi = bean.getDrashi();
        LinkedHashMap<String, String> dhdrashiTime = bean.getDrashiTime();

        String drashiStr = getPanchangamBaseData(drashi, dhdrashi);
        String drashiTimeStr = getTime(drashiTime, dhdrashiTime);

        Set<String> dnakshatra = bean.getDnakshatra().keySet();
        Set<String> dnakshatraTime = bean.getDnakshatraTime().keySet();
        LinkedHashMap<String, String> dhdnakshatra = bean.getDnakshatra();
        LinkedHashMap<String, String> dhdnakshatraTime = bean.getDnakshatraTime();

        String dnakshatraStr = getPanchangamBaseData(dnakshatra, dhdnakshatra);
        String dnakshatraTimeStr = getTime(dnakshatraTime, dhdnakshatraTime);

        Set<String> dyoga = bean.getDyoga().keySet();
        Set<String> dyogaTime = bean.getDyogaTime().keySet();
        LinkedHashMap<String, String> dhdyoga = bean.getDyoga();
        LinkedHashMap<String, String> dhdyogaTime = bean.getDyogaTime();

        String dyogaStr = getPanchangamBaseData(dyoga, dhdyoga);
        String dyogaTimeStr = getTime(dyogaTime, dhdyogaTime);

        Set<String> dtithi = bean.getDtithi().keySet();
        Set<String> dtithiTime = bean.getDtithiTime().keySet();
        LinkedHashMap<String, String> dhdtithi = bean.getDtithi();
        LinkedHashMap<String, String> dhdtithiTime = bean.getDtithiTime();

        String dtithiStr = getPanchangamBaseData(dtithi, dhdtithi);
        String dtithiTimeStr = getTime(dtithiTime, dhdtithiTime);

        Set<String> dkarana = bean.getDkarana().keySet();
        Set<String> dkaranaTime = bean.getDkaranaTime().keySet();
        LinkedHashMap<String, String> dhdkarana = bean.getDkarana();
        LinkedHashMap<String, String> dhdkaranaTime = bean.getDkaranaTime();

        String dkaranaStr = getPanchangamBaseData(dkarana, dhdkarana);
        String dkaranaTimeStr = getTime(dkaranaTime, dhdkaranaTime);

        Set<String> dtoday = bean.getDtoday().keySet();
        LinkedHashMap<String, String> dhdtoday = bean.getDtoday();

        // Good time is looked up as a morning and evening pair, so that list holds two strings per
        // dtoday entry; the other lists hold one. Every get(0) needs dtoday to have at least one
        // entry.
        List<String> timeTexts = getPanchangamNallaneram("Nalla", dtoday, dhdtoday, true);
        kaalaigoodtimeTextView.setText(Html.fromHtml(timeTexts.get(0)));
        maalaigoodtimeTextView.setText(Html.fromHtml(timeTexts.get(1)));

        timeTexts = getPanchangamNallaneram("Rahukalam", dtoday, dhdtoday, false);
        rahukalamTextView.setText(Html.fromHtml(timeTexts.get(0)));

        timeTexts = getPanchangamNallaneram("kulagai", dtoday, dhdtoday, false);
        kulihaiTextView.setText(Html.fromHtml(timeTexts.get(0)));

        timeTexts = getPanchangamNallaneram("yamagandam", dtoday, dhdtoday, false);
        yemaaTextView.setText(Html.fromHtml(timeTexts.get(0)));

        timeTexts = getPanchangamNallaneram("vaarasulai", dtoday, dhdtoday, false);
        vaarasulaiTextView.setText(Html.fromHtml(timeTexts.get(0)));

        timeTexts = getPanchangamNallaneram("parigaram", dtoday, dhdtoday, false);
        parigaramTextView.setText(Html.fromHtml(timeTexts.get(0)));

        rasiPan.setText(Html.fromHtml(drashiStr));
        rasiPanTime.setText(Html.fromHtml(drashiTimeStr));
        NatchathiramPanTextView.setText(Html.fromHtml(dnakshatraStr));
        NatchathiramTimePanTextView.setText(Html.fromHtml(dnakshatraTimeStr));
        YogamPanTextView.setText(Html.fromHtml(dyogaStr));
        YogamPanTimeTextView.setText(Html.fromHtml(dyogaTimeStr));

        dtithiTextView.setText(Html.fromHtml(dtithiStr));
        dtithiTimeTextView.setText(Html.fromHtml(dtithiTimeStr));
        karanaTextView.setText(Html.fromHtml(dkaranaStr));
        karanaTimeTextView.setText(Html.fromHtml(dkaranaTimeStr));


        // Rebuilds the header from the stored date fields, which is why both picker callbacks set
        // those fields before calling this method.
        LinkedHashMap<String, String> today = bean.getDtoday();
        Set<String> todaysSet = today.keySet();
        String resName = "";
        for (String predDate : todaysSet) {
            resName = today.get(predDate);
        }

        String dTodayDate = Util.getStringResourceByName(resName, context) + ", " + dayOfMonthStr + " " + Util.getStringResourceByName("month_" +monthOfMonthStr, context) + ", " + yearStr;
        selectedDateFrmTextView.setText(dTodayDate);
    }

    /**
     * Builds one resource name per entry from keyType and the entry's value: keyType Rahukalam and
     * value v look up Rahukalam_v. With hasKaalmaalai it looks up v's _kaalai and _Maalai names
     * instead, two per entry, in key order. A key with no value makes toString throw
     * NullPointerException.
     */
    List<String> getPanchangamNallaneram(String keyType, Set<String> keys,
                                    LinkedHashMap<String, String> valuesByKey, boolean hasKaalmaalai) {
        List<String> nallaneramList = new ArrayList<String>();
        if(hasKaalmaalai) {
            for (String key : keys) {
                String weekdayKey = valuesByKey.get(key).toString();
                String nallaneramKaalai = Util.getStringResourceByName(keyType + "_" + weekdayKey + "_kaalai", context);
                String nallaneramMaalai = Util.getStringResourceByName(keyType + "_" + weekdayKey + "_Maalai", context);
                nallaneramList.add(nallaneramKaalai);
                nallaneramList.add(nallaneramMaalai);
            }
        }else {
            for (String key : keys) {
                String weekdayKey = valuesByKey.get(key).toString();
                String nallaneramKaalai = Util.getStringResourceByName(keyType + "_" + weekdayKey, context);
                nallaneramList.add(nallaneramKaalai);
            }
        }
        return nallaneramList;
    }

    /**
     * Joins the looked-up texts of at most the first two entries, adding two <br> after each one
     * whose count is not the key-set size. With two keys, count 1 adds text<br><br> and count 2
     * adds the text alone. With three keys, both texts get breaks and the loop stops at count 3.
     */
    String getPanchangamBaseData(Set<String> keys,
                                 LinkedHashMap<String, String> valuesByKey) {
        int count = 0;
        String resultStr = "";
        for (String key : keys) {
            int keysSize = keys.size();
            count++;
            if (count == 3) {
                break;
            }
            // This assignment is what primes the shared separator that getTime later reads.
            breaka = "<br>";
            String value = valuesByKey.get(key).toString();

            String text = Util.getStringResourceByName(value, context);

            if (keysSize != count) {
                resultStr += text + breaka + breaka;
            } else {
                resultStr += text;
            }
        }

        return resultStr;
    }

    /**
     * Minutes are appended as a plain int, so hour 14 and minutes 30 give 2:30 PM. Hour 12 gives
     * 12 PM and hour 24 gives 12 AM.
     */
    String convert24To12Hrs(int hour, int minutes) {
        if (hour < 12)
            return hour + ":" + minutes + " " + "AM";
        else if (hour == 12)
            return hour + ":" + minutes + " " + "PM";
        else if (hour == 24)
            return "12:" + minutes + " " + "AM";
        else
            return (hour - 12) + ":" + minutes + " " + "PM";
    }


    /**
     * A single entry yields a fixed whole-day label. Otherwise only the second key's value is
     * read: it is split into hour and minute, converted to 12-hour text and given one of three
     * period words. The first key adds a line of two placeholders and a fixed word. The final line
     * then adds the same period and time, and both placeholders are replaced with those values.
     */
    String getTime(Set<String> timeKeys,
                 LinkedHashMap<String, String> timesByKey) {
        int entryIndex = 0;
        String timeText = "";
        int entryCount = timesByKey.size();
        // The separator here comes from getPanchangamBaseData, so it is empty if that method has
        // not yet looped over a key.
        if(entryCount == 1) {
            timeText = "நாள் முழுவதும் " + breaka;
        }else {
            String resultStrPrev = "";
            String timeStr = "";
            for (String key : timeKeys) {
                if (entryIndex == 0) {
                    timeText += "previoudisMorning previoidData வரை " + breaka + breaka;
                    entryIndex++;
                } else if (entryIndex == 1) {
                    String hourMinute = timesByKey.get(key).toString();


                    String hourMin[] = hourMinute.split(":");
                    // A value without ':' makes hourMin[1] throw ArrayIndexOutOfBoundsException,
                    // and non-digit text throws NumberFormatException.
                    int hour = Integer.parseInt(hourMin[0]);
                    int min = Integer.parseInt(hourMin[1]);
                    resultStrPrev = convert24To12Hrs(hour, min);

                    // Hours below 12 get the first word, 12 to 19 the second and 20 or more the
                    // third; 14:30 gives the second word and 2:30 PM.
                    if(hour < 12) {
                        timeStr = "காலை";
                    }else if(hour < 20) {
                        timeStr = "மாலை";
                    }else {
                        timeStr = "இரவு";
                    }

                    entryIndex++;
                }
            }

            // With an empty map the loop never runs, so timeText is only this line, with an empty
            // period and time.
            timeText += timeStr + " " + resultStrPrev + " முதல் " + breaka + breaka;

            // replaceAll takes a regex, but both placeholders are plain letters and the
            // replacements contain no $ or backslash, so the substitution is literal.
            timeText = timeText.replaceAll("previoidData", resultStrPrev);
            timeText = timeText.replaceAll("previoudisMorning", timeStr);
        }
        return timeText;
    }


}
