/*
 * Collects a birth date, a birth time and either an India flag or a time zone ID, and passes them
 * as string extras to DOBRasipalanOutputActivity. onCreate wires a switch: when checked it shows
 * the city field, and otherwise it shows a time zone spinner filled from TimeZone.getAvailableIDs.
 * The date and time dialogs fill shared string fields, which validate checks and calculatePorutham
 * packs into the Intent. Both dialogs must therefore be confirmed before the button handler goes
 * on. Three text watchers move focus from the day field to the month field to the year field,
 * based on how many characters each holds.
 */
package app.zaltanor.tamilcalendar.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import app.zaltanor.tamilcalendar.util.Util;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DOBRasipalanActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {
    Spinner timeZOneSearchableSpinner;
    /**
     * The field is static, so every run of onCreate on any instance replaces it with a new
     * adapter.
     */
    public static CalIconDataAdapter dba;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private CityAutoSuggestAdapter autoSuggestAdapter;
    private Handler handler;
    AppCompatAutoCompleteTextView autoCompleteTextView = null;
    EditText cityName = null;
    Button bt_pick, btn_date, btn_time;
    Switch isIndiaSwitch = null;
    TextView dateTextView, cityNameLab, selectedText, errorTextView, resultTime;
    EditText yearPanchangamEditText, monthPanchangamEditText, dayPanchangamEditText;
    Spinner  maleSpinner, femalSpinner;
    /**
     * The date dialog callback fills the date parts as plain decimal strings, with a 1-based
     * month. birthTime and panjangamCalTimeFormat both hold the 24-hour "hour,minute" text from
     * the time dialog. All of them stay null until a dialog is confirmed.
     */
    String dayOfMonthStr, monthOfMonthStr, yearStr, femaleTime, birthTime, panjangamCalDateFormat, panjangamCalTimeFormat, maleDayOfMonthStr, maleMonthOfMonthStr, maleYearStr;
    ArrayAdapter<String> timeDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dob_rasipalan);
        dba = new CalIconDataAdapter(this);
        isIndiaSwitch = findViewById(R.id.isIndiaSwitch);
        dateTextView = findViewById(R.id.result);
        bt_pick =  findViewById(R.id.bt_pick);
        cityName =  findViewById(R.id.cityName);
        errorTextView = findViewById(R.id.errorTextView);
        cityNameLab =  findViewById(R.id.cityNameLab);
        timeZOneSearchableSpinner = findViewById(R.id.timeZOneSearchableSpinner);
        btn_date = findViewById(R.id.btn_date);
        btn_time = findViewById(R.id.btn_time);
        // Checked means a place in India: the city field and its label show and the time zone
        // spinner hides, and unchecked reverses this. The output screen later uses the same flag
        // to choose its time zone.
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

        // Clears the hint while the city field has focus and puts the city string back when focus
        // leaves.
        cityName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    cityName.setHint("");
                }else{
                    cityName.setHint(getResources().getString(R.string.city));
                }
            }
        });

        // Runs after the views are bound, because it needs the spinner reference.
        setTimeZone();
    }

    public void openDatePickerDialogue(View view) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date.
        android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(DOBRasipalanActivity.this,new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMth) {
                // monthOfYear is 0-based, so the +1 stores a 1-based month. For example, picking 9
                // March 1990 stores "9", "3" and "1990" and sets the button text to "9-3-1990",
                // with no zero padding.
                dayOfMonthStr = dayOfMth + "";
                monthOfMonthStr = monthOfYear + 1 + "";
                yearStr = yr + "";

                btn_date.setText(dayOfMth + "-" + (monthOfYear + 1) + "-" + yr);
            }
        }, year, month, dayOfMonth);
        // Open the picker on the year selection
        View yearView = dpd.getDatePicker().getTouchables().get(0);
        yearView.performClick();
        dpd.show();
    }

    private void setTimeZone() {
        List<String> allTimeZoneList = new ArrayList<>();
        // Each ID is looked up and its own ID is added back, so the list holds the IDs in the
        // order getAvailableIDs returns them. The selected one is later given to
        // TimeZone.getTimeZone on the output screen.
        String[] allTimeZons = TimeZone.getAvailableIDs();
        for (String s : allTimeZons) {
            TimeZone tz = TimeZone.getTimeZone(s);
            allTimeZoneList.add(tz.getID());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, allTimeZoneList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        timeZOneSearchableSpinner.setAdapter(dataAdapter);
    }

    /**
     * The steps run in a fixed order: the internet check comes first, the date string is built
     * before validate runs, and the Intent is started only when validate passes. If no date was
     * picked, the string reads "null,null,null", but validate returns false on the null month
     * before anything is sent.
     */
    public void calculatePorutham(View view) {
        if (!Util.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Please check Internet Connection.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), DOBRasipalanOutputActivity.class);
        panjangamCalDateFormat = dayOfMonthStr + "," + monthOfMonthStr + "," + yearStr;
        if(!validate()){        return;       }
        errorTextView.setVisibility(View.GONE);
        intent.putExtra("dob", panjangamCalDateFormat);
        intent.putExtra("resultTime", panjangamCalTimeFormat);
        // The flag is sent as the text "true" or "false", and the output screen compares it with
        // "false". The spinner item is sent even when the switch is checked.
        intent.putExtra("isIndia", Boolean.toString(isIndiaSwitch.isChecked()));
        intent.putExtra("timeZOneSearchableSpinner", timeZOneSearchableSpinner.getSelectedItem().toString());
        startActivity(intent);
    }

    /**
     * Stops at the first missing value and marks only that button. Checking month alone is enough,
     * because day, month and year are always set together in the date callback. birthTime is always
     * set together with panjangamCalTimeFormat.
     */
    public boolean validate() {
        if (monthOfMonthStr == null || monthOfMonthStr.isEmpty()) {
            btn_date.requestFocus();
            btn_date.setError(Util.getStringResourceByName("name",getApplicationContext()) + " " + Util.getStringResourceByName("mandatory", getApplicationContext()));
            return false;
        } else if (birthTime == null || birthTime.isEmpty()) {
            btn_time.requestFocus();
            btn_time.setError(Util.getStringResourceByName("time",getApplicationContext()) + " " + Util.getStringResourceByName("mandatory", getApplicationContext()));
            return false;
        }
        return true;
    }


    public void openTimePickerDialogue(View view) {
        Calendar cal = Calendar.getInstance();
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // The dialog opens on the current time, and the final false argument makes it use 12-hour
        // mode.
        TimePickerDialog tpd = new TimePickerDialog(DOBRasipalanActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String am, pm;
                // Both fields keep the 24-hour value before hour is changed below, so 15:05 stores
                // "15,5".
                birthTime = hour + "," + minute;
                panjangamCalTimeFormat = hour + "," + minute;
                // Hours 0 to 11 get AM and keep their value, so midnight shows as 00. Hour 12
                // stays 12 with PM, and hours 13 to 23 drop by 12 with PM. For example, 15:05
                // becomes "03 : 05 PM", because the "00" pattern pads each part to two digits.
                if (hour <= 11) {
                    am = "AM";
                    pm = "";
                } else {
                    am = "";
                    if (hour != 12) {
                        hour -= 12;
                    }
                    pm = "PM";
                }

                DecimalFormat timeFormat = new DecimalFormat("00");
                String displayHour = timeFormat.format(hour);
                String displayMin = timeFormat.format(minute);
                btn_time.setText(displayHour + " : " + displayMin + " " + (am != "" ? am : pm));
            }
        }, hours, minutes, false);
        tpd.setTitle("Select Time");
        tpd.show();
    }


    /**
     * Home closes the screen, and any other item only shows its title in a toast. In both cases
     * the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
           finish();
        }else{
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Callback for the spinner date picker library. It only shows the date in dateTextView and
     * does not set the fields that validate checks. monthOfYear is 0-based, as GregorianCalendar
     * expects, so 1990, 2, 9 shows "09-Mar-1990".
     */
    @Override
    public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

        dateTextView.setText(format.format(calendar.getTime()));
    }

    /**
     * Any exception is caught and ignored, so the method does nothing in that case. One example is
     * getCurrentFocus returning null when no view has focus.
     */
    private void hideKeyBoad() {
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the text of the chosen item in a long toast.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String item = adapterView.getItemAtPosition(position).toString();
        Toast.makeText(adapterView.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Moves focus to the month field once the day field holds two characters. Any exception is
     * passed to crashlytics.recordException and focus stays where it is.
     */
    class DayTextWatchCustom implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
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
     * Moves focus to the year field once the month field holds two characters, and reports
     * exceptions the same way as the day watcher.
     */
    class MonthTextWatchCustom implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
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
     * Hides the soft keyboard once the year field holds four characters, which ends the day, month
     * and year input sequence.
     */
    class YearTextWatchCustom implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (yearPanchangamEditText.length() == 4) {
                    hideKeyBoad();
                }

            } catch (Exception e) {
                crashlytics.recordException(e);
            }
        }
    }
}
