/*
 * Collects a birth date, birth time and time zone for two people, labelled male and female, and
 * turns them into a pair of nakshatra results for PoruthamOutputActivity. Picker callbacks write
 * the chosen values into shared string fields: day, month and year strings, plus a "hour,minute"
 * time string. calculatePorutham later reads those fields. It first runs validate, then works out
 * each person's zone offset in hours from a switch and spinner pair. It calls
 * Panchang.calculatePanchanga once per person and resolves the rashi and nakshatra names to ids
 * through CalIconDataAdapter before starting the next screen.
 */
package app.zaltanor.tamilcalendar.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.adaptor.CityAutoSuggestAdapter;
import app.zaltanor.tamilcalendar.classes.Panchang;
import app.zaltanor.tamilcalendar.classes.Panchanga;
import app.zaltanor.tamilcalendar.util.Util;

import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DOBPoruthamActivity extends BaseActivity {
    private static final long AUTO_COMPLETE_DELAY = 300L;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Opened in onCreate and used only by calculatePorutham, where it maps a localized rashi and
     * nakshatra pair to the id passed on as an extra.
     */
    public CalIconDataAdapter dba;
    private CityAutoSuggestAdapter autoSuggestAdapter;
    private Handler handler;
    /**
     * When checked, the city field is shown and calculatePorutham uses the device's default zone;
     * when unchecked, the zone spinner is shown and its selected ID is used instead.
     */
    Switch isIndiaSwitch;
    Switch femaleisIndiaSwitch;
    TextView femaleresult, femaleresultTime;
    TextView resultTime;
    TextView selectedText;
    /**
     * Written by the spinner date callbacks as "day,month,year" with the zero-based month, unlike
     * the one-based month strings below.
     */
    String panjangamCalDateFormat,femalePanjangamCalDateFormat;
    TextView dateTextView;
    TextView cityNameLab, femalecityNameLab;

    EditText yearPanchangamEditText;
    EditText monthPanchangamEditText;
    EditText dayPanchangamEditText;
    EditText yearPanchangamEditText_Female;
    EditText monthPanchangamEditText_Female;
    EditText dayPanchangamEditText_Female;
    Spinner femalSpinner,maleSpinner;
    Button btn_date ,btn_date_female,btn_time_male,btn_time_female;
    EditText cityName;
    EditText femalecityName;
    Spinner timeZOneSearchableSpinner,femaletimeZOneSearchableSpinner;
    TextView errorTextView;
    ArrayAdapter<String> timeDataAdapter;
    AppCompatAutoCompleteTextView autoCompleteTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dob_porutham);

        dba = new CalIconDataAdapter(this);
        isIndiaSwitch = (Switch) findViewById(R.id.isIndiaSwitch);
        cityNameLab = (TextView) findViewById(R.id.cityNameLab);
        femalecityNameLab = (TextView) findViewById(R.id.femalecityNameLab);
        femaleisIndiaSwitch = (Switch) findViewById(R.id.femaleisIndiaSwitch);
        dateTextView = (TextView) findViewById(R.id.result);
        btn_date=(Button)findViewById(R.id.btn_date);
        btn_date_female=(Button)findViewById(R.id.btn_date_female);
        btn_time_male=(Button)findViewById(R.id.btn_time_male);
        btn_time_female=(Button)findViewById(R.id.btn_time_female);
        // The spinner date and material time pickers label the female date and both times on their buttons.
        femaleresult=btn_date_female;
        resultTime=btn_time_male;
        femaleresultTime=btn_time_female;
        cityName=(EditText)findViewById(R.id.cityName);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        timeZOneSearchableSpinner=(Spinner)findViewById(R.id.timeZOneSearchableSpinner);
        femaletimeZOneSearchableSpinner=(Spinner)findViewById(R.id.femaletimeZOneSearchableSpinner);


        femalecityName=(EditText)findViewById(R.id.femalecityName);
        initComponent();


        // Swaps which input is visible for the male side; only one of city field and zone spinner
        // is visible after a change.
        isIndiaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cityName.setVisibility(View.VISIBLE);
                    cityNameLab.setVisibility(View.VISIBLE);
                    timeZOneSearchableSpinner.setVisibility(View.GONE);
                } else {
                    cityName.setVisibility(View.GONE);
                    cityNameLab.setVisibility(View.GONE);
                    timeZOneSearchableSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same swap as the male switch, applied to the female city field, its label and the female
        // zone spinner.
        femaleisIndiaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    femalecityName.setVisibility(View.VISIBLE);
                    femalecityNameLab.setVisibility(View.VISIBLE);
                    femaletimeZOneSearchableSpinner.setVisibility(View.GONE);
                } else {
                    femalecityName.setVisibility(View.GONE);
                    femalecityNameLab.setVisibility(View.GONE);
                    femaletimeZOneSearchableSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clears the placeholder while the city field has focus and puts the city string resource
        // back when focus leaves.
        cityName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityName.setHint("");
                } else {
                    cityName.setHint(getResources().getString(R.string.city));
                }
            }
        });


        // Must run after the spinners are looked up above, since it sets their adapter; without it
        // getSelectedItem in calculatePorutham has no list to read.
        setTimeZone();

    }

    /**
     * Opens the platform date dialog preset to today. On confirm it fills the three female date
     * strings that validate and calculatePorutham read.
     */
    public void openDatePickerDialogueFemale(View v) {

        // To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);



        DatePickerDialog mDatePicker = new DatePickerDialog(DOBPoruthamActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear,
                                  int selectedMonth, int selectedDay) {
               // DatePicker months are zero-based, so March arrives as 2 and is stored as "3";
               // calculatePanchanga is given this one-based value.
               femaleDayOfMonthStr=""+selectedDay;
                femaleMonthOfMonthStr=""+(selectedMonth+1);
                femaleYearStr=""+selectedYear;

                // Unpadded day-month-year text, so 5 March 1990 shows as "5-3-1990".
                // setError(null) then removes any mark left by a failed validate.
                btn_date_female.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
                btn_date_female.setError(null);
            }
        }, mYear, mMonth, mDay);
        // Simulates a tap on the first touchable view of the picker before the dialog is shown, so
        // it opens with that control already activated; get(0) throws if the picker exposes no
        // touchable views.
        mDatePicker.getDatePicker().getTouchables().get(0).performClick();

        mDatePicker.show();
    }

    /**
     * Male counterpart of the dialog above. It writes the male date strings and labels btn_date
     * instead.
     */
    public void openDatePickerDialogueMale(View v) {

        // To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);



        DatePickerDialog mDatePicker = new DatePickerDialog(DOBPoruthamActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // String concatenation runs left to right after the addition, so selectedMonth 2
                // gives "3", not "21".
                maleDayOfMonthStr=selectedDay+"";
                maleMonthOfMonthStr=selectedMonth+1+"";
                maleYearStr=selectedYear+"";

                btn_date.setText( selectedDay + "-" + (selectedMonth + 1)  + "-" + selectedYear);
                btn_date.setError(null);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.getDatePicker().getTouchables().get(0).performClick();

        mDatePicker.show();
    }

    /**
     * Opens the platform time dialog in 12-hour view, preset to the current time, and stores the
     * male birth time on confirm.
     */
    public void openTimePickerDialogueMale(View v) {

        // To show current time in the timepicker
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog= new TimePickerDialog(DOBPoruthamActivity.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Stored before the hour is changed for display, so calculatePorutham always
                // receives 24-hour values, for example "14,5" for 2:05 PM.
                maleTime=selectedHour+","+selectedMinute;

                // Hours 0–11 are AM and keep their value. 12 stays 12 PM, and 13–23 drop by 12, so
                // 13 becomes 1 PM; hour 0 is shown as "00".
                String amPm="PM";
                if ( selectedHour <=11 ){
                    amPm="AM";
                }else{
                    if (selectedHour!=12){
                        selectedHour=selectedHour-12;
                    }

                }
                // The "00" pattern pads to two digits, so 1 hour 5 minutes shows as "01 : 05 PM"
                // for 13:05.
                DecimalFormat formatter = new DecimalFormat("00");
                String hh = formatter.format(selectedHour);
                String mm = formatter.format(selectedMinute);
                btn_time_male.setText(hh + " : " + mm + " "+amPm);
                btn_time_male.setError(null);


            }
        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Female counterpart of the time dialog above. It writes femaleTime and labels btn_time_female
     * with the same AM/PM rule.
     */
    public void openTimePickerDialogueFemale(View v) {

        // To show current time in the timepicker
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog= new TimePickerDialog(DOBPoruthamActivity.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Kept as 24-hour "hour,minute" before the display adjustment below, matching the
                // male format that calculatePorutham splits on the comma.
                femaleTime=selectedHour+","+selectedMinute;
                String amPm="PM";
                if ( selectedHour <=11 ){
                    amPm="AM";
                }else{
                    if (selectedHour!=12){
                        selectedHour=selectedHour-12;
                    }


                }
                DecimalFormat formatter = new DecimalFormat("00");
                String hh = formatter.format(selectedHour);
                String mm = formatter.format(selectedMinute);
                btn_time_female.setText(hh + " : " + mm + " "+amPm);
                btn_time_female.setError(null);


            }
        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }
    /**
     * Fills both zone spinners with every ID from TimeZone.getAvailableIDs. Each ID is resolved
     * and its getID added back, so the list holds the platform's zone ID strings in the order
     * returned.
     */
    private void setTimeZone(){
        List<String> zone_list = new ArrayList<>();
        String[]ids=TimeZone.getAvailableIDs();
        for(String id:ids){
            TimeZone timeZone=TimeZone.getTimeZone(id);
            zone_list.add(timeZone.getID());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DOBPoruthamActivity.this,
                android.R.layout.simple_spinner_item, zone_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZOneSearchableSpinner.setAdapter(adapter);
        // Both spinners share one adapter and so one list, but each keeps its own selection; until
        // the user picks one, each reports the first ID.
        femaletimeZOneSearchableSpinner.setAdapter(adapter);
    }

    /**
     * Entry point for the calculate action. It stops with a toast when offline, or with error
     * marks when validate fails. Otherwise it turns each person's date, 24-hour time and zone
     * offset into a Panchanga and forwards the localized nakshatra names and their ids to
     * PoruthamOutputActivity.
     */
    public void calculatePorutham(View view) {
        // Runs before validation, so an offline device gets only the toast and no field error
        // marks.
        boolean isInternetAvailabel=Util.isInternetAvailable(DOBPoruthamActivity.this);
        if (!isInternetAvailabel){
            Toast.makeText(getApplicationContext(),"Please Check Internet Connection.", Toast.LENGTH_LONG).show();
            return;
        }

        Panchang pachang = new Panchang();
        hideKeyBoad();

        Intent i = new Intent(getApplicationContext(), PoruthamOutputActivity.class);
        // validate marks every missing input before returning, so the user sees all errors at
        // once. On success the shared error view is hidden again.
        boolean success = validate(maleDayOfMonthStr, maleMonthOfMonthStr, maleYearStr, maleTime, femaleDayOfMonthStr, femaleMonthOfMonthStr,femaleYearStr,femaleTime);

        if (!success) {
            return;
        } else {
            errorTextView.setVisibility(View.GONE);
        }
        String [] maleTimeArr = maleTime.split(",");
        String [] fameleTimeArr = femaleTime.split(",");
        int timeOffset=0;
        // getRawOffset gives the zone's standard offset in milliseconds and does not add daylight
        // saving for the birth date.
        if (!isIndiaSwitch.isChecked()){
            TimeZone mTimeZone = TimeZone.getTimeZone(timeZOneSearchableSpinner.getSelectedItem().toString());
            timeOffset=mTimeZone.getRawOffset();
        }else{
            TimeZone tz = TimeZone.getDefault();
            timeOffset=tz.getRawOffset();
        }
        // maleTime holds "hour,minute" in 24-hour form, so index 0 is 0–23 and index 1 is 0–59.
        double hr = Integer.parseInt(maleTimeArr[0]);
        double min = Integer.parseInt(maleTimeArr[1]);
        double tzone = timeOffset;
        // Converts milliseconds to decimal hours. For 19800000 ms: 19800 s, 5 full hours, 330
        // minutes of which 30 remain, so 5.5. Integer division and % truncate toward zero, so
        // -12600000 ms gives -3 and -30, that is -3.5.
        int tzoneSec = (int) (tzone / 1000);
        int tzoneHr = tzoneSec / 3600; //Full Hours
        int tzoneRemMin = tzoneSec / 60;
        tzoneRemMin = tzoneRemMin % 60; //Remaining Minutes
        double tzoneTotHrs = (tzoneHr + (tzoneRemMin / 60.0));

        double femaleHr = Integer.parseInt(fameleTimeArr[0]);
        double femaleMin = Integer.parseInt(fameleTimeArr[1]);
        // Same zone choice as the male side: spinner ID when the switch is off, device default
        // when it is on, again as the raw offset.
        int femaleTimeOffset = (!femaleisIndiaSwitch.isChecked()
                ? TimeZone.getTimeZone(femaletimeZOneSearchableSpinner.getSelectedItem().toString())
                : TimeZone.getDefault()).getRawOffset();
        int femaleTzoneSec = femaleTimeOffset / 1000;
        // Same arithmetic as the male offset in one expression; 3600 s gives 1 + 0/60.0 = 1.0, and
        // 20700 s gives 5 + 45/60.0 = 5.75.
        double femaleTzoneTotHrs = femaleTzoneSec / 3600 + (femaleTzoneSec / 60 % 60) / 60.0;

        int dobSelectedDate = Integer.parseInt(maleDayOfMonthStr);
        int dobSelectedMonth = Integer.parseInt(maleMonthOfMonthStr);
        int dobSelectedYear = Integer.parseInt(maleYearStr);
        // Time goes in as decimal hours and zone as decimal hours; 14:45 in a +5:30 zone passes
        // 14.75 and 5.5, with the month one-based.
        Panchanga panchanga = pachang.calculatePanchanga(dobSelectedDate, dobSelectedMonth, dobSelectedYear,(hr + min / 60.0 ),(tzoneTotHrs));

        Panchanga femalePanchanga = pachang.calculatePanchanga(Integer.parseInt(femaleDayOfMonthStr), Integer.parseInt(femaleMonthOfMonthStr), Integer.parseInt(femaleYearStr), (femaleHr + femaleMin / 60.0), (femaleTzoneTotHrs));

        String dRashi=panchanga.getDrashi();
        String dNatchathiram=panchanga.getDnakshatra();
        String femaleDrashi=femalePanchanga.getDrashi();
        String femaleDNakshtra=femalePanchanga.getDnakshatra();

        // The raw rashi and nakshatra values from Panchanga are passed to
        // Util.getStringResourceByName as resource names. The localized results are what the
        // database lookup and the extras below receive.
        dRashi=Util.getStringResourceByName(dRashi,getApplicationContext());

        dNatchathiram=Util.getStringResourceByName(dNatchathiram,getApplicationContext());

        femaleDrashi=Util.getStringResourceByName(femaleDrashi,getApplicationContext());
        femaleDNakshtra=Util.getStringResourceByName(femaleDNakshtra,getApplicationContext());

        // The lookup takes the localized rashi and nakshatra together, so both must match the
        // stored names for an id to come back.
        String selectedNatchatram=dba.getNatchthiramIdByName(dRashi,dNatchathiram);
        String selectedNatchatramFemale=dba.getNatchthiramIdByName(femaleDrashi,femaleDNakshtra);


        // The output screen gets both the display names and the ids, and "source" tells it these
        // came from dates of birth.
        i.putExtra("selectedMaleNatchathiram",dNatchathiram);
        i.putExtra("selectedFemaleNatchathiram",femaleDNakshtra);
        i.putExtra("selectedMaleNatchathiramvalue",selectedNatchatram);
        i.putExtra("selectedFemaleNatchathiramvalue",selectedNatchatramFemale);
        i.putExtra("source","DOB");
        startActivity(i);
    }


    /**
     * Empty until a date is chosen; each date callback sets day, month and year together, with a
     * one-based month.
     */
    String maleDayOfMonthStr =  "";
    String maleMonthOfMonthStr =  "";
    String maleYearStr = "";

    String femaleDayOfMonthStr =  "";
    String femaleMonthOfMonthStr =  "";
    String femaleYearStr = "";

    /**
     * Null until a time is chosen, then "hour,minute" in 24-hour form; validate tests these for
     * null and calculatePorutham splits them.
     */
    String maleTime;
    String femaleTime;
    /**
     * Returns false if either day string is null or empty, or either time is null. Month and year
     * are not tested because every date callback assigns them together with the day. Each failing
     * check shows the shared mandatory text, requests focus on it and marks its own button.
     */
    public boolean validate(String maleDay, String maleMonth, String maleYear, String maleBirthTime,String femaleDay, String femaleMonth, String femaleYear, String femaleBirthTime) {
        boolean result = true;
        // The second half of this test is only reached when maleDay is non-null. It catches
        // the "" initial value.
        if (null == maleDay || maleDay.isEmpty()) {
            result = false;
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError( Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.setText(Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.requestFocus();
            btn_date.setError(Util.getStringResourceByName("name", getApplicationContext())+" "+Util.getStringResourceByName("mandatory", getApplicationContext()));
        }
        // Only null is tested here, because time strings start as null and every time callback
        // sets a non-empty value.
        if (null == maleBirthTime  ){
            result=false;
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError( Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.setText(Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.requestFocus();
            btn_time_male.setError(Util.getStringResourceByName("name", getApplicationContext())+" "+Util.getStringResourceByName("mandatory", getApplicationContext()));

        }

        if (null == femaleDay || femaleDay.isEmpty()) {
            result = false;
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError( Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.setText(Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.requestFocus();
            btn_date_female.setError(Util.getStringResourceByName("name", getApplicationContext())+" "+Util.getStringResourceByName("mandatory", getApplicationContext()));

        }
        if (null == femaleBirthTime  ){
            result=false;
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError( Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.setText(Util.getStringResourceByName("mandatoryText", getApplicationContext()));
            errorTextView.requestFocus();
            btn_time_female.setError(Util.getStringResourceByName("name", getApplicationContext())+" "+Util.getStringResourceByName("mandatory", getApplicationContext()));

        }
        // A single false from any of the four checks makes the whole result false; the checks do
        // not stop early.
        return result;
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is caught and
     * ignored, so the call then does nothing.
     */
    private void hideKeyBoad() {
        try {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
        } catch (Exception e) {
        }
    }







    /**
     * Shows the material time picker, labels resultText, which is btn_time_male, and passes true
     * so the callback writes maleTime.
     */
    public void onClickTimeMale(View view) {

        dialogTimePickerLight(resultTime,true);
    }

    public void onClickTimeFemale(View view) {

        dialogTimePickerLight(femaleresultTime,false);
    }

    /**
     * Builds a spinner-style date dialog defaulting to today. On confirm it writes the male date
     * strings and shows the date in dateTextView.
     */
    public void onClickDateMale(View view) {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(DOBPoruthamActivity.this)
                .callback((view1, year1, monthOfYear, dayOfMonth1) -> {
                    // The US locale fixes the English month abbreviation, so 5 March 1990 shows as
                    // "05-Mar-1990" whatever the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    Calendar calendor = new GregorianCalendar(year1, monthOfYear, dayOfMonth1);
                    dateTextView.setText(sdf.format(calendor.getTime()));
                    maleDayOfMonthStr=dayOfMonth1+"";
                    maleMonthOfMonthStr=monthOfYear+1+"";
                    maleYearStr=year1+"";
                    // Stores the zero-based month, unlike maleMonthOfMonthStr on the line above,
                    // so March is "5,2,1990" here.
                    panjangamCalDateFormat=dayOfMonth1+","+monthOfYear+","+year1;

                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(year,month,dayOfMonth);

        builder.build().show();
    }
    /**
     * Female counterpart of onClickDateMale. It labels femaleresult, which is btn_date_female, and
     * fills the female date strings.
     */
    public void onClickDateFemale(View view) {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(DOBPoruthamActivity.this)
                .callback((view1, year1, monthOfYear, dayOfMonth1) -> {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    Calendar calendor = new GregorianCalendar(year1, monthOfYear, dayOfMonth1);
                    femaleresult.setText(sdf.format(calendor.getTime()));
                    femaleDayOfMonthStr=""+dayOfMonth1;
                    femaleMonthOfMonthStr=""+(monthOfYear+1);
                    femaleYearStr=""+year1;
                    // Zero-based month again, matching the male "day,month,year" value.
                    femalePanjangamCalDateFormat=dayOfMonth1+","+monthOfYear+","+year1;

                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(year,month,dayOfMonth);

        builder.build().show();
    }

    //For Showing time In MaterialTime Picker.....Only For Light Theme
    private void dialogTimePickerLight(TextView resultText,Boolean isMaleClick) {

        // Shared by both time buttons. isMaleClick picks which time field the callback writes, and
        // resultText is the button that shows the picked time. The final false turns off the
        // library's 24-hour mode.
        Calendar currentTime = Calendar.getInstance();

        com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {



                // The 24-hour value is stored before the display conversion, as in the platform
                // dialogs; the seconds argument is ignored.
                if (isMaleClick) {
                    maleTime=hourOfDay+","+minute;
                }else{
                    femaleTime=hourOfDay+","+minute;
                }

                // Same AM/PM rule as the platform dialogs: 0–11 AM, 12 stays 12 PM, and 13–23
                // minus 12 PM.
                String amPm="PM";
                if ( hourOfDay <=11 ){
                    amPm="AM";
                }else if (hourOfDay!=12){
                    hourOfDay=hourOfDay-12;
                }
                // No padding here, so 13:05 shows as "1 : 5 PM", unlike the "01 : 05 PM" of the
                // platform dialogs.
                resultText.setText(hourOfDay + " : " + minute + " "+amPm);



            }
        }, currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), false);
        timePickerDialog.setThemeDark(false);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

        timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");


    }

    private void initComponent(){
    }



    /**
     * Hides the keyboard once the male year field holds four characters. Any exception is recorded
     * through crashlytics instead of being thrown.
     */
    class YearTextWatchCustom implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Fires on exactly four characters, so pasting a longer value skips the hide.
                if(yearPanchangamEditText.length() == 4){
                    hideKeyBoad();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }

        }
    }

    /**
     * Moves focus from the male month field to the year field when the month reaches two
     * characters.
     */
    class MonthTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if(monthPanchangamEditText.length() == 2){
                    yearPanchangamEditText.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }
        }
    }

    /**
     * Moves focus from the male day field to the month field at two characters. Together with the
     * month and year watchers this chains day, then month, then year, then keyboard hidden.
     */
    class DayTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if(dayPanchangamEditText.length() == 2){
                    monthPanchangamEditText.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }
        }
    }

    /**
     * Female version of the year watcher, hiding the keyboard when the female year field reaches
     * four characters.
     */
    class FemaleYearTextWatchCustom implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if(yearPanchangamEditText_Female.length() == 4){
                    hideKeyBoad();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }

        }
    }

    /**
     * Female version of the month watcher, moving focus to the female year field at two
     * characters.
     */
    class FemaleMonthTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if(monthPanchangamEditText_Female.length() == 2){
                    yearPanchangamEditText_Female.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }
        }
    }

    /**
     * Female version of the day watcher, moving focus to the female month field at two characters.
     */
    class FemaleDayTextWatchCustom implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if(dayPanchangamEditText_Female.length() == 2){
                    monthPanchangamEditText_Female.requestFocus();
                }
            } catch (Exception e) {
                crashlytics.recordException(e);

            }
        }
    }


}
