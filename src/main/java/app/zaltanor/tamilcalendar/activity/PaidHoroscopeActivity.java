/*
 * Runs the order screen for a paid horoscope report, from reading the chosen service to handing
 * the order to Razorpay Checkout. onCreate reads the chosen service from the launching intent as a
 * "~~"-joined string of type, summary, detail and price, and shows a one-person form or, for
 * marriage types, a two-person form. The date and time pickers write the birth details into
 * instance fields, and btnSubmitOnclick runs validatePaidHoroscope and then
 * executeZaltanorRESTService, whose server reply becomes the Checkout order id. Checkout reports
 * back through onPaymentSuccess or onPaymentError, which post the status to the backend and open
 * OrderDetailActivity.
 */
package app.zaltanor.tamilcalendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.adaptor.CityAutoSuggestAdapter;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implementing PaymentResultListener makes Razorpay Checkout deliver the payment outcome to this
 * activity's onPaymentSuccess and onPaymentError after checkout.open is called with it.
 */
public class PaidHoroscopeActivity extends BaseActivity implements PaymentResultListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions when openPDF asks for storage
     * permission.
     */
    private static final int REQUEST = 112;
    /**
     * Static holder for the default preferences, assigned each time storePhoneNumber runs.
     */
    public static SharedPreferences sharedPref;
    EditText countryFemaleName;
    TextView femaleresultTime, femaleresult;
    Spinner femalSpinner, maleSpinner;
    TextView horosscopeTypeDetail, sampleReport, horosscopeTypePrice, horosscopeTypePriceDummy, nameLabel,
            marriageMaleName,
            maleDetailLabel, label_male_dob, indiaBorn, cityNameLab, countryName;
    EditText name, namePhone, femalecityName;
    /**
     * Price string taken from the fourth "~~" part of the service extra; it is sent as the amount
     * query parameter and as the Checkout amount.
     */
    String amountGlobal;
    AppCompatAutoCompleteTextView autoCompleteTextView = null;
    EditText cityName = null;
    private CityAutoSuggestAdapter autoSuggestAdapter;
    TextView errorTextView, dateTextView, selectedText, femaleLabel, countryNameLab,
            countryFemaleNameLab, resultTime;
    /**
     * Hour and minute pieces of maleTime and femaleTime, split on the comma in
     * validatePaidHoroscope; for example "14,5" becomes ["14", "5"], and
     * executeZaltanorRESTService reads both indexes.
     */
    String[] maleTimeSplit, femaleTimeSplit;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    Spinner timeZOneSearchableSpinner;
    ArrayAdapter<String> timeDataAdapter;
    Switch isIndiaSwitch, isIndiaSwitchFemale;
    String cityNameStr, femaleCityNameStr, femaleDayOfMonthStr, femaleMonthOfMonthStr, femaleYearStr,
            femalePanjangamCalDateFormat;
    String maleDayOfMonthStr, maleMonthOfMonthStr, maleYearStr, panjangamCalDateFormat;

    String nameVar, namePhoneVar;
    String price, summary, detail;
    /**
     * Birth times in 24-hour "hour,minute" form without zero padding, set by the time pickers;
     * they stay null until a time is picked, and validation uses that null to reject the form.
     */
    String maleTime = null, femaleTime = null;
    /**
     * Starts empty so the contains checks in validatePaidHoroscope have a non-null value; onCreate
     * replaces it with the first "~~" part of the selected service.
     */
    String horoscopeType = "";
    View betweenFemaleMaleSection;
    Button btn_date, btn_date_female, btn_time_female, btn_time_male;
    LinearLayout femaleMarriageLineLayout;

    public static CalIconDataAdapter dba;
    /**
     * Holds the full "~~"-joined service description from the intent; null means no service was
     * passed and the screen redirects to MainActivity.
     */
    String horoscopeDetailSelectedFromInventory = null;
    /**
     * "India" means the person was born in India; the switches set "NO" when unchecked. The
     * country values are overwritten from the country text fields on submit.
     */
    String bornInIndia = "India", femaleBornInIndia = "India",
            maleCountryName = "India", femaleCountryName = "India";
    /**
     * Reused by each onBackPressed call; putString replaces the single "main_called_from_screen"
     * key, so repeated presses do not pile up entries.
     */
    Bundle bundle = new Bundle();

    /**
     * Keeps a reference to this activity so the OkHttp callback's Runnable can pass it to
     * checkout.open.
     */
    Activity activityClass;
    /**
     * Shared Crashlytics instance used to record exceptions that are caught here instead of being
     * rethrown.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paid_horoscope);
        Intent iin = getIntent();
        activityClass = this;

        dba = new CalIconDataAdapter(this);
        isIndiaSwitch = (Switch) findViewById(R.id.isIndiaSwitch);
        isIndiaSwitchFemale = (Switch) findViewById(R.id.isIndiaSwitchFemale);

        dateTextView = (TextView) findViewById(R.id.result);
        betweenFemaleMaleSection = (View) findViewById(R.id.betweenFemaleMaleSection);
        btn_date = findViewById(R.id.btn_date);
        btn_date_female = findViewById(R.id.btn_date_female);
        btn_time_female = findViewById(R.id.btn_time_female);
        btn_time_male = findViewById(R.id.btn_time_male);
        femaleMarriageLineLayout = (LinearLayout) findViewById(R.id.femaleMarriageLineLayout);
        femaleLabel = (TextView) findViewById(R.id.femaleLabel);
        nameLabel = (TextView) findViewById(R.id.nameLabel);
        countryNameLab = (TextView) findViewById(R.id.countryNameLab);
        countryFemaleNameLab = (TextView) findViewById(R.id.countryFemaleNameLab);
        countryName = (EditText) findViewById(R.id.countryName);
        countryNameLab = (TextView) findViewById(R.id.countryNameLab);
        countryFemaleName = (EditText) findViewById(R.id.countryFemaleName);
        horosscopeTypeDetail = (TextView) findViewById(R.id.horosscopeTypeDetail);
        horosscopeTypePrice = (TextView) findViewById(R.id.horosscopeTypePrice);
        horosscopeTypePriceDummy = (TextView) findViewById(R.id.horosscopeTypePriceDummy);
        sampleReport = (TextView) findViewById(R.id.sampleReport);
        cityName = (EditText) findViewById(R.id.cityName);
        femalecityName = (EditText) findViewById(R.id.femalecityName);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        cityNameLab = (TextView) findViewById(R.id.cityNameLab);
        maleDetailLabel = (TextView) findViewById(R.id.maleDetailLabel);
        label_male_dob = (TextView) findViewById(R.id.label_male_dob);
        indiaBorn = (TextView) findViewById(R.id.indiaBorn);

        timeZOneSearchableSpinner = (Spinner) findViewById(R.id.timeZOneSearchableSpinner);
        name = (EditText) findViewById(R.id.name);
        namePhone = (EditText) findViewById(R.id.namePhone);

        // Checked hides the male country field and resets all three country values to "India";
        // unchecked shows it and sets them to "NO". Both male and female country names change
        // here, not only the male one.
        isIndiaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    countryNameLab.setVisibility(View.GONE);
                    countryName.setVisibility(View.GONE);
                    bornInIndia = "India";
                    maleCountryName = "India";
                    femaleCountryName = "India";
                } else {
                    countryNameLab.setVisibility(View.VISIBLE);
                    countryName.setVisibility(View.VISIBLE);
                    bornInIndia = "NO";
                    maleCountryName = "NO";
                    femaleCountryName = "NO";
                }
            }
        });

        // Mirrors the male switch for the second person: it toggles the female country field and
        // sets femaleBornInIndia, but it also resets both country names.
        isIndiaSwitchFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    countryFemaleNameLab.setVisibility(View.GONE);
                    countryFemaleName.setVisibility(View.GONE);
                    femaleBornInIndia = "India";
                    maleCountryName = "India";
                    femaleCountryName = "India";
                } else {
                    countryFemaleNameLab.setVisibility(View.VISIBLE);
                    countryFemaleName.setVisibility(View.VISIBLE);
                    femaleBornInIndia = "NO";
                    maleCountryName = "NO";
                    femaleCountryName = "NO";
                }
            }
        });

        // Clears the hint while the field is focused and restores the localized city hint when
        // focus leaves.
        cityName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cityName.setHint("");
                } else {
                    cityName.setHint(getResources().getString(R.string.city));
                }
            }
        });

        femalecityName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    femalecityName.setHint("");
                } else {
                    femalecityName.setHint(getResources().getString(R.string.city));
                }
            }
        });

        // Set up soft input mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Every path below that lacks usable extras shows a toast and returns to MainActivity
        // instead of showing an empty form.
        Bundle extras = iin.getExtras();
        if (extras != null) {
            horoscopeType = extras.getString("horoscopeType");
            horoscopeDetailSelectedFromInventory = extras.getString("astroDetailSelected");
            if (horoscopeDetailSelectedFromInventory != null) {
                // The string must hold at least four parts, in the order type, summary, detail,
                // price; for example "lifetimePrediction~~S~~D~~999" gives type
                // "lifetimePrediction" and price "999". Fewer parts throw
                // ArrayIndexOutOfBoundsException here.
                String[] splitValues = horoscopeDetailSelectedFromInventory.split("~~");
                horoscopeType = splitValues[0];
                summary = splitValues[1];
                detail = splitValues[2];
                price = splitValues[3];
            } else {
                // A missing service description ends setup here; the return stops the layout code
                // below from reading null fields.
                Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
                redirectToMainActivity();
                return;
            }

            System.out.println("Arun horoscopeDetailSelectedFromInventory" + horoscopeDetailSelectedFromInventory);

            // Three layouts follow. "lifetimePrediction" and the final fallback show one person,
            // and any type containing "Marriage" or "thirumanaPorutham" shows both people. Each
            // branch sets amountGlobal to the same price.
            if (horoscopeDetailSelectedFromInventory != null &&
                    horoscopeType != null && horoscopeType.equals("lifetimePrediction")) {
                femaleLabel.setVisibility(View.GONE);
                femaleMarriageLineLayout.setVisibility(View.GONE);
                // openPDF reads this tag as the sample report URL, built from the service type
                // name, so each type points to its own sample file.
                sampleReport.setTag("https://samples.example/SamplePDF/" + horoscopeType + ".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2,
                        0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                horosscopeTypePrice.setText("Offer Price: ₹" + price);
                // The struck-through price is the offer price plus 300; for example "999" shows
                // "(₹1299)". Integer.parseInt throws NumberFormatException if the price part is
                // not a whole number.
                horosscopeTypePriceDummy.setText("(₹" + (Integer.parseInt(price) + 300) + ")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                maleDetailLabel.setText(Util.getStringResourceByName("detail", getApplicationContext()));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Html.fromHtml with a mode flag exists only from API 24 (N); older devices
                    // use the one-argument form. Either way this replaces the plain detail text
                    // set a few lines above with a bold summary followed by the detail.
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail));
                }

                label_male_dob.setText(Util.getStringResourceByName("dobMarriage", getApplicationContext()));
                indiaBorn.setText(Util.getStringResourceByName("indiaBornMarriage", getApplicationContext()));
                cityNameLab.setText(Util.getStringResourceByName("cityMarriage", getApplicationContext()));

                // Hides the divider between the two people's sections, since only one person's
                // details are collected here.
                betweenFemaleMaleSection.setVisibility(View.GONE);
                amountGlobal = price;

            } else if (horoscopeDetailSelectedFromInventory != null &&
                    horoscopeType != null && (horoscopeType.contains("Marriage") || horoscopeType.contains("thirumanaPorutham"))) {
                // Reached for any type whose name contains "Marriage" or "thirumanaPorutham", so
                // the second person's section and its divider are made visible.
                nameLabel.setText(R.string.marriageMaleName);
                nameLabel.setText(R.string.marriageMaleName);
                femaleLabel.setVisibility(View.VISIBLE);
                femaleMarriageLineLayout.setVisibility(View.VISIBLE);
                sampleReport.setTag("https://samples.example/SamplePDF/" + horoscopeType + ".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2,
                        0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                horosscopeTypePrice.setText("Offer Price: ₹" + price);
                horosscopeTypePriceDummy.setText("(₹" + (Integer.parseInt(price) + 300) + ")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                maleDetailLabel.setText(R.string.marriageMale);


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail));
                }

                betweenFemaleMaleSection.setVisibility(View.VISIBLE);
                amountGlobal = price;
            } else {
                // Fallback for every other service type: one person, with the same labels as the
                // lifetime prediction branch.
                femaleLabel.setVisibility(View.GONE);
                femaleMarriageLineLayout.setVisibility(View.GONE);
                sampleReport.setTag("https://samples.example/SamplePDF/" + horoscopeType + ".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2,
                        0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>" + summary + "</b><br>" + detail));
                }
                horosscopeTypePrice.setText("Offer Price: ₹" + price + " ");
                horosscopeTypePriceDummy.setText("(₹" + (Integer.parseInt(price) + 300) + ")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                maleDetailLabel.setText(Util.getStringResourceByName("detail", getApplicationContext()));

                label_male_dob.setText(Util.getStringResourceByName("dobMarriage", getApplicationContext()));
                indiaBorn.setText(Util.getStringResourceByName("indiaBornMarriage", getApplicationContext()));
                cityNameLab.setText(Util.getStringResourceByName("cityMarriage", getApplicationContext()));
                betweenFemaleMaleSection.setVisibility(View.GONE);
                amountGlobal = price;
            }

            // Checkout.preload loads the payment screen's assets ahead of use. If it throws, the
            // exception is recorded and the user is sent back to MainActivity.
            try {
                // Batch fetch your checkout details
                Checkout.preload(getApplicationContext());
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
                crashlytics.recordException(e);
                redirectToMainActivity();
            }

        } else {
            // Reached when the activity was started without any extras at all.
            Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
            redirectToMainActivity();
        }
    }

    /**
     * finish only marks this activity to close once the current call returns, so startActivity can
     * still use it as the context on the next line.
     */
    void redirectToMainActivity() {
        Intent returnIntent = new Intent(this, MainActivity.class);
        finish();
        startActivity(returnIntent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        String calledFromScreen = getIntent().getStringExtra("paid_called_from_screen");
        if (calledFromScreen != null && calledFromScreen.equals("Paid")) {
            intent = new Intent(this, MainActivity.class);
            bundle.putString("main_called_from_screen", "Paid");
            intent.putExtras(bundle);
            startActivity(intent);

        } else { // main_called_from_screen
            intent = new Intent(this, MainActivity.class);
            bundle.putString("main_called_from_screen", "Main");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * matches checks the whole string, so "9876543210" passes while "+919876543210", "09876543210"
     * or a number with spaces fail. A null argument throws, which is why validate tests for null
     * and empty first.
     */
    public static boolean isValidPhone(String s) {
        // Ten digits, starting with 6, 7, 8 or 9.
        Pattern p = Pattern.compile("^[9876]\\d{9}$");

        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses that widget, sets
     * its error text and returns false. Male month and year are not checked on their own because
     * the date picker sets them together with the day. One-person services pass "DontValidate" for
     * every female argument so those checks pass.
     */
    public boolean validate(String name, String namePhone, String maleDayOfMonthStr,
                            String maleMonthOfMonthStr, String maleYearStr, String[] maleTimeSplit,
                            String cityNameStr, String femaleDayOfMonthStr, String femaleMonthOfMonthStr,
                            String femaleYearStr, String femaleTime, String femaleCityName) {

        // Each null-or-empty test reads as null || (non-null && isEmpty), because && binds tighter
        // than ||.
        if (name == null || name != null && name.isEmpty()) {
            this.name.requestFocus();
            this.name.setError(Util.getStringResourceByName("name", getApplicationContext()) + " " + Util.getStringResourceByName("mandatory", getApplicationContext()));
            return false;
        } else if (namePhone == null || namePhone != null && namePhone.isEmpty()) {
            this.namePhone.requestFocus();
            this.namePhone.setError(Util.getStringResourceByName("phoneNumber", getApplicationContext()) + " " + Util.getStringResourceByName("mandatory", getApplicationContext()));
            return false;
        } else if (namePhone != null && !namePhone.isEmpty() && !isValidPhone(namePhone)) {
            this.namePhone.requestFocus();
            this.namePhone.setError(Util.getStringResourceByName("phoneNumber", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));
            return false;
        } else if (maleDayOfMonthStr == null || maleDayOfMonthStr != null && maleDayOfMonthStr.isEmpty()) {
            this.btn_date.requestFocus();
            this.btn_date.setError(Util.getStringResourceByName("dobMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));
            return false;
        } else if (maleTimeSplit == null || (maleTimeSplit.length > 0 && maleTimeSplit[0].isEmpty())) {
            btn_time_male.requestFocus();
            btn_time_male.setError(Util.getStringResourceByName("timeMaleMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));
            return false;
        } else if (cityNameStr == null || cityNameStr != null && cityNameStr.isEmpty()) {
            this.cityName.requestFocus();
            this.cityName.setError(Util.getStringResourceByName("cityMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("mandatory", getApplicationContext()));
            return false;
        } else if (femaleDayOfMonthStr == null || femaleDayOfMonthStr != null && femaleDayOfMonthStr.isEmpty()) {
           this.btn_date_female.requestFocus();
            this.btn_date_female.setError(Util.getStringResourceByName("dobFemaleMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));
            return false;
        } else if (femaleTime == null || femaleTime != null && femaleTime.isEmpty()) {
            btn_time_female.requestFocus();
            this.btn_time_female.setError(Util.getStringResourceByName("dobFemaleMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));

            return false;
        } else if (femaleCityName == null || femaleCityName != null && femaleCityName.isEmpty()) {
            this.femalecityName.requestFocus();
            this.femalecityName.setError(Util.getStringResourceByName("cityMarriage", getApplicationContext()) + " " + Util.getStringResourceByName("invalid", getApplicationContext()));
            return false;
        }

        return true;
    }

    /**
     * Returns true below API 23 or when the context or list is null, since no check runs then.
     * Otherwise it returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The URL comes from the clicked view's tag, which onCreate sets on the sample report view to
     * the service type's sample file.
     */
    public void openPDF(View view) {
        CustomTabsIntent customTabsIntent;
        String uRL = "";
        String uRL1 = (String) view.getTag();

        uRL += uRL1;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        customTabsIntent = builder.build();

        // From API 23 on, if storage permission is missing the method only asks for it and opens
        // nothing; a later tap after granting opens the link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
                } else {
                    // Tries a Custom Tab first and falls back to a plain ACTION_VIEW intent if
                    // launching the tab throws.
                    try {
                        customTabsIntent.launchUrl(view.getContext(), Uri.parse(uRL));
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uRL)));
                    }
                }
        } else {
            try {
                customTabsIntent.launchUrl(view.getContext(), Uri.parse(uRL));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uRL)));
            }
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is caught and
     * recorded, so the keyboard simply stays as it is.
     */
    private void hideKeyBoad() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
    }

    /**
     * The order request is sent asynchronously, so storePhoneNumber runs right away, before the
     * server replies and whether or not the request later fails.
     */
    public void btnSubmitOnclick(View view) {
        if (validatePaidHoroscope()) {
            executeZaltanorRESTService();
            storePhoneNumber(namePhoneVar);
        }
    }

    /**
     * commit writes synchronously under the key "phoneGlobal" in the default preferences and also
     * refreshes the static sharedPref field.
     */
    public void storePhoneNumber(String namePhone) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("phoneGlobal", namePhone);
        editor.commit();
    }

    /**
     * Copies every input into fields first, because executeZaltanorRESTService and the payment
     * callbacks read those fields rather than the widgets.
     */
    private boolean validatePaidHoroscope() {

        nameVar = name.getText().toString();
        namePhoneVar = namePhone.getText().toString();
        cityNameStr = cityName.getText().toString();
        femaleCityNameStr = femalecityName.getText().toString();
        // Whenever the country widgets exist, their text replaces the "India" or "NO" value set by
        // the switches, even when the field is hidden and empty.
        if (countryName != null && countryName.getText() != null) {
            maleCountryName = countryName.getText().toString();
        }
        if (countryFemaleName != null && countryFemaleName.getText() != null) {
            femaleCountryName = countryFemaleName.getText().toString();
        }

        // Only splits when a time was picked; otherwise the array keeps its earlier value, which
        // is null until the first pick, and validate rejects null.
        if (maleTime != null) {
            maleTimeSplit = maleTime.split(",");
        }

        if (femaleTime != null) {
            femaleTimeSplit = femaleTime.split(",");
        }
        boolean validation = false;
        // Matching is by substring, so any type containing "Marriage" or "thirumanaPorutham"
        // checks both people. Every other type checks one person with placeholder female values.
        if (horoscopeType.contains("Marriage") || horoscopeType.contains("thirumanaPorutham")) {
            if ((horoscopeType.contains("Marriage") || horoscopeType.contains("thirumanaPorutham")) && validate(nameVar, namePhoneVar, maleDayOfMonthStr,
                    maleMonthOfMonthStr, maleYearStr, maleTimeSplit, cityNameStr, femaleDayOfMonthStr, femaleMonthOfMonthStr,
                    femaleYearStr, femaleTime, femaleCityNameStr)) {
                validation = true;
                errorTextView.setVisibility(View.GONE);
            } else {
                validation = false;
            }
        } else if (validate(nameVar, namePhoneVar, maleDayOfMonthStr, maleMonthOfMonthStr,
                maleYearStr, maleTimeSplit, cityNameStr, "DontValidate", "DontValidate",
                "DontValidate", "DontValidate", "DontValidate")) {
            validation = true;
            errorTextView.setVisibility(View.GONE);
        }

        return validation;
    }


    /**
     * Sends the order as an HTTP GET to the "storePaidAstroInput" path of Constant.backendurl,
     * with the details as query parameters; HttpUrl percent-encodes each value. It relies on
     * validatePaidHoroscope having just filled the fields.
     */
    public void executeZaltanorRESTService() {
        OkHttpClient client = new OkHttpClient();
        HttpUrl.Builder builder = HttpUrl.parse(Constant.backendurl).newBuilder()
                .addPathSegment("storePaidAstroInput")
                .addQueryParameter("name", nameVar)
                .addQueryParameter("horoscopeType", horoscopeType)
                .addQueryParameter("phoneNumber", namePhoneVar)
                .addQueryParameter("dob", maleDayOfMonthStr + "/" + maleMonthOfMonthStr + "/" + maleYearStr + "(DD/MM/YYYY)")
                .addQueryParameter("dobTime", maleTimeSplit[0] + "  " + maleTimeSplit[1])
                .addQueryParameter("bornInIndia", bornInIndia)
                .addQueryParameter("country", maleCountryName)
                .addQueryParameter("city", cityNameStr)
                .addQueryParameter("amount", amountGlobal);

        // Uses exact equality, so only these two type names add the second person here.
        // addQueryParameter appends rather than replaces, so the female values follow the male
        // ones as repeated keys.
        if (horoscopeType.equals("horoscopeTypeMarriage") || horoscopeType.equals("thirumanaPorutham")) {
            builder.addQueryParameter("name", nameVar)
                    .addQueryParameter("horoscopeType", horoscopeType)
                    .addQueryParameter("phoneNumber", namePhoneVar)
                    .addQueryParameter("dob", femaleDayOfMonthStr + "/" + femaleMonthOfMonthStr + "/"
                            + femaleYearStr + "(DD/MM/YYYY)")
                    .addQueryParameter("dobTime", femaleTimeSplit[0] + "  " + femaleTimeSplit[1])
                    .addQueryParameter("bornInIndia", femaleBornInIndia)
                    .addQueryParameter("country", femaleCountryName)
                    .addQueryParameter("city", femaleCityNameStr);
        }
        HttpUrl url = builder.build();
        Request request = new Request.Builder().url(url).build();

        // enqueue runs the request off the main thread and calls the Callback on an OkHttp worker
        // thread, which is why both toasts and the checkout are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            // A network failure shows a toast and records the exception, and the form stays as it
            // was so the user can submit again.
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection. Reopen the App after connection is fixed.", Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx response opens checkout. Any other status closes the response and
                // shows nothing to the user.
                if (response.isSuccessful()) {

                    // string reads the whole body and closes it; the text is used unchanged as the
                    // Checkout order id.
                    final String myResponse = response.body().string();

                    // The checkout is opened on the UI thread: the SDK builds its dialog and fragment there.
                    runOnUiThread(new Runnable() { @Override public void run() {
                    try {
                        // The stored activity is used instead of the Runnable's own this, which is
                        // not an Activity.
                        final Activity activity = activityClass;

                        /*Instantiate Checkout*/
                        Checkout checkout = new Checkout();

                        /*Set your public key_id*/
                        checkout.setKeyID("rzp_live_YOUR_KEY_ID");

                        /**
                         * Pass your payment options to the Razorpay Checkout as a JSONObject
                         */
                        JSONObject options = new JSONObject();

                        options.put("name", "Astro Shop");
                        options.put("description", "Reference No. #123456");
                        options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                        options.put("order_id", myResponse); // order id returned by the server
                        options.put("theme.color", "#3399cc");
                        options.put("currency", "INR");
                        // The amount is the price string from the service extra, passed unchanged.
                        options.put("amount", amountGlobal);
                        options.put("prefill.email", "orders@mail.example");
                        options.put("prefill.contact", namePhoneVar);


                        // Lets the checkout screen offer the user up to 4 payment retries before
                        // it reports an error.
                        JSONObject retryObj = new JSONObject();
                        retryObj.put("enabled", true);
                        retryObj.put("max_count", 4);
                        options.put("retry", retryObj);

                        // open shows the payment screen over the activity, and the result arrives
                        // later through onPaymentSuccess or onPaymentError.
                        checkout.open(activity, options);


                    } catch (Exception e) {
                        // A JSON or open failure is only recorded; the user sees no message and no
                        // payment screen.
                        crashlytics.recordException(e);
                    }
                    }});
                } else {
                    // Closing the response frees its connection, since the body is not read on
                    // this path.
                    response.close();
                }
            }
        });
    }

    /**
     * The string Checkout passes here is sent as transactionId with status "Success". The dialog
     * cannot be cancelled, so OK is the only way on, and it opens OrderDetailActivity with Payment
     * set to "Success".
     */
    @Override
    public void onPaymentSuccess(String b) {

        // The status post is asynchronous, so the dialog appears without waiting for the backend.
        postTransactionDataToZaltanorRESTService(b, namePhoneVar, horoscopeType, "Success");
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Payment is successfull. We will WhatsApp the details PDF. If you have any correction, " +
                        "You are welcome to contact us any time at help@mail.example and 90000 00000")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent iin = new Intent(getApplicationContext(), OrderDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("Payment", "Success");
                        iin.putExtras(b);
                        startActivity(iin);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The error code argument is not sent anywhere; the description string is posted in the
     * transactionId slot with status "Failed", and OK opens OrderDetailActivity with Payment set
     * to "Failed".
     */
    @Override
    public void onPaymentError(int i, String b) {
        postTransactionDataToZaltanorRESTService(b, namePhoneVar, horoscopeType, "Failed");

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Payment is Failed. If you have any question, " +
                        "You are welcome to contact us any time at help@mail.example and 90000 00000")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent iin = new Intent(getApplicationContext(), OrderDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("Payment", "Failed");
                        iin.putExtras(b);
                        startActivity(iin);
                        dialog.dismiss();
                    }
                })

                .show();
    }

    /**
     * The picker starts at today's date. monthOfYear is zero-based, so picking 5 March 1990 stores
     * "5", "3" and "1990" and shows "5-3-1990" on the button.
     */
    public void openDatePickerDialogueMale(View v) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        maleDayOfMonthStr = dayOfMonth + "";
                        maleMonthOfMonthStr = (monthOfYear + 1) + "";
                        maleYearStr = year + "";

                        btn_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                        // Clearing the error removes a mark left by an earlier failed validation
                        // once a date is chosen.
                        btn_date.setError(null);

                    }
                }, year, month, day);

        // Simulates a tap on the first touchable view inside the picker before the dialog is
        // shown, so the dialog opens in whatever state that tap selects. get(0) throws if the
        // picker offers no touchable views.
        View firstDatePickerCalendarView = datePickerDialog.getDatePicker().getTouchables().get(0);
        firstDatePickerCalendarView.performClick();

        datePickerDialog.show();

    }


    /**
     * Same flow as the male picker, but the values go to the female date fields and the female
     * date button.
     */
    public void openDatePickerDialogueFemale(View v) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        femaleDayOfMonthStr = dayOfMonth + "";
                        femaleMonthOfMonthStr = (monthOfYear + 1) + "";
                        femaleYearStr = year + "";

                        btn_date_female.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                        btn_date_female.setError(null);

                    }
                }, year, month, day);

        View firstDatePickerCalendarView = datePickerDialog.getDatePicker().getTouchables().get(0);
        firstDatePickerCalendarView.performClick();

        datePickerDialog.show();

    }

    /**
     * The false argument makes the dialog use 12-hour mode, but the stored value stays in 24-hour
     * form.
     */
    public void openTimePickerDialogueMale(View v) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String AM_PM;
                // Stored before the hour is changed for display; for example 14:05 is saved as
                // "14,5".
                maleTime = selectedHour + "," + selectedMinute;
                // Hours 0 to 11 are AM and 12 is PM unchanged; 13 to 23 drop by 12. So 0:07 shows
                // "00 : 07 AM", 12:30 shows "12 : 30 PM" and 14:05 shows "02 : 05 PM".
                if (selectedHour <= 11) {
                    AM_PM = "AM";
                } else if (selectedHour == 12) {
                    AM_PM = "PM";
                } else {
                    selectedHour = selectedHour - 12;
                    AM_PM = "PM";
                }
                // The "00" pattern pads single digits to two places for display only; the stored
                // time is not padded.
                DecimalFormat dec = new DecimalFormat("00");
                String selctedHourStr = dec.format(selectedHour);
                String selectedMinuteStr = dec.format(selectedMinute);

                btn_time_male.setText(selctedHourStr + " : " + selectedMinuteStr + " " + AM_PM);
                btn_time_male.setError(null);
            }
        }, hour, minute, false);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }


    /**
     * Same conversion and display as the male time picker, saved to femaleTime and shown on the
     * female time button.
     */
    public void openTimePickerDialogueFemale(View v) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String AM_PM;
                femaleTime = selectedHour + "," + selectedMinute;
                if (selectedHour <= 11) {
                    AM_PM = "AM";
                } else if (selectedHour == 12) {
                    AM_PM = "PM";
                } else {
                    selectedHour = selectedHour - 12;
                    AM_PM = "PM";
                }
                DecimalFormat dec = new DecimalFormat("00");
                String selctedHourStr = dec.format(selectedHour);
                String selectedMinuteStr = dec.format(selectedMinute);
                btn_time_female.setText(selctedHourStr + " : " + selectedMinuteStr + " " + AM_PM);
                btn_time_female.setError(null);
            }
        }, hour, minute, false);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Reports a payment outcome as an HTTP GET to the "postOrderDetail" path of
     * Constant.backendurl, with the id, phone, type and status as query parameters. The call is
     * asynchronous, so callers continue at once.
     */
    public void postTransactionDataToZaltanorRESTService(String transactionId, String phoneNumber, String horoscopeType, String transactionStatus) {
        OkHttpClient client = new OkHttpClient();
        HttpUrl url = HttpUrl.parse(Constant.backendurl).newBuilder()
                .addPathSegment("postOrderDetail")
                .addQueryParameter("transactionId", transactionId)
                .addQueryParameter("phoneNumber", phoneNumber)
                .addQueryParameter("horoscopeType", horoscopeType)
                .addQueryParameter("transactionStatus", transactionStatus)
                .build();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure shows the same connection toast as the order request; the
                // payment result itself is not retried.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection. Reopen the App after connection is fixed.", Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is not read; closing it only frees the connection.
                response.close();
            }
        });
    }

}
