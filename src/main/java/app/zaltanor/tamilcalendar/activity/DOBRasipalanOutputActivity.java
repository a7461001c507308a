/*
 * Takes the birth details sent as string extras, computes a panchanga from them, and shows text
 * read from six files chosen by its results. onCreate reads dob, resultTime, isIndia and the time
 * zone ID. calculateRasiPanjangam then turns these into numbers, calls Panchang.calculatePanchanga
 * and starts ReadMultipleFileOKHTTP with six paths. A list given to getDataFromAsych is read by
 * position in setContentInTextView, so its order must match the order of the paths. The panchanga
 * and context fields are set during the calculation and read again when the text is shown.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.adaptor.CityAutoSuggestAdapter;
import app.zaltanor.tamilcalendar.classes.Panchang;
import app.zaltanor.tamilcalendar.classes.Panchanga;
import app.zaltanor.tamilcalendar.util.ReadMultipleFileOKHTTP;
import app.zaltanor.tamilcalendar.util.Util;

import java.util.List;
import java.util.TimeZone;

public class DOBRasipalanOutputActivity extends BaseActivity {
    String timeZOneSearchableSpinner;
    public static CalIconDataAdapter dba;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private CityAutoSuggestAdapter autoSuggestAdapter;
    private Handler handler;
    AppCompatAutoCompleteTextView autoCompleteTextView = null;
    EditText cityName = null;
    Switch isIndiaSwitch = null;
    TextView cityNameLab, selectedText, displayResult, paidLeadText;
    Spinner maleSpinner, femalSpinner;
    String isIndia, dob, resultTime;
    ReadMultipleFileOKHTTP readMultipleFileOKHTTP=null;
    Context context;
    Panchang panchang=new Panchang();
    Panchanga panchanga=new Panchanga();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dob_rasipalan_output);
        dba = new CalIconDataAdapter(this);
        isIndiaSwitch = findViewById(R.id.isIndiaSwitch);
        cityName = findViewById(R.id.cityName);
        cityNameLab = findViewById(R.id.cityNameLab);
        displayResult = findViewById(R.id.result);
        paidLeadText = findViewById(R.id.paidLeadText);
        readMultipleFileOKHTTP=new ReadMultipleFileOKHTTP(this);
        Intent i= getIntent();
        Bundle bundle = i.getExtras();
        // Expects the four string keys that DOBRasipalanActivity puts in its Intent. These are dob
        // as "day,month,year" with a 1-based month, resultTime as 24-hour "hour,minute", isIndia
        // as "true" or "false", and a time zone ID.
        dob = bundle.getString("dob");
        resultTime = bundle.getString("resultTime");
        isIndia = bundle.getString("isIndia");
        timeZOneSearchableSpinner = bundle.getString("timeZOneSearchableSpinner");
        calculateRasiPanjangam(dob, resultTime, isIndia);
    }

    public void getDataFromAsych(List<String> asynchOutput){
        setContentInTextView(asynchOutput);
    }

    private void calculateRasiPanjangam(String dob, String resultTime, String isIndia) {
        TimeZone timezon = null;
        // Only the exact text "false" selects the passed zone ID, and any other value falls back
        // to Asia/Kolkata.
        if (isIndia.equals("false")) {
            timezon = TimeZone.getTimeZone(timeZOneSearchableSpinner);
        } else {
            timezon = TimeZone.getTimeZone("Asia/Kolkata");
        }
        String[] resultTimee = resultTime.split(",");
        String hour = resultTimee[0];
        String min = resultTimee[1];
        context=getApplicationContext();

        String[] dobTemp = dob.split(",");

        // Converts the raw offset in milliseconds into whole hours plus leftover minutes, then
        // into decimal hours. Asia/Kolkata gives 19800000 ms, which is 5 hours and 330 % 60 = 30
        // minutes, so the offset is 5.5. Java's remainder keeps the sign, so a zone at -3:30 gives
        // -3 and -30, for an offset of -3.5. Daylight saving is not included, because getRawOffset
        // leaves it out.
        int hrs24 = (timezon.getRawOffset() / 1000) / 3600;
        int mins = ((timezon.getRawOffset() / 1000) / 60) % 60;
        double offset = hrs24 + mins / 60.0;

        // Birth time as decimal hours, so "14,45" gives 14 + 45/60 = 14.75.
        double hh = (Integer.parseInt(hour) + (Integer.parseInt(min)) / 60.0);
        int dayOfMonth=Integer.parseInt(dobTemp[0]);
        int monthOfYear=Integer.parseInt(dobTemp[1]);
        int yr=Integer.parseInt(dobTemp[2]);

         // The month is passed 1-based, as it was sent.
         panchanga = panchang.calculatePanchanga(dayOfMonth, monthOfYear, yr, hh, offset);

         // Requests six files: one for each of five panchanga values and one fixed file. Their
         // order sets the indexes 0 to 5 that setContentInTextView reads.
         readMultipleFileOKHTTP.execute(
                 "dob/day/" + panchanga.getDtoday() + ".txt",
                         "dob/tithi/" + panchanga.getDtithi() + ".txt",
                 "dob/paksha/" + panchanga.getDpaksha() + ".txt",
                 "dob/nakshatra/" + panchanga.getDnakshatra() + ".txt",
                         "dob/yoga/" + panchanga.getDyoga() + ".txt",
                 "dob/paidStaticKey.txt");
    }



    public void setContentInTextView( List<String> asynchOutput){
        String dayStr =asynchOutput.get(0);
        String tithiStr =asynchOutput.get(1);
        String pakshaStr =asynchOutput.get(2);
        String nakshatraStr =asynchOutput.get(3);
        String yogaStr =asynchOutput.get(4);
        String paidStr=asynchOutput.get(5);
        // The Tamil lead line wraps the rasi and nakshatra names in green font tags. The names are
        // looked up as string resources named by the panchanga values, using the context set in
        // calculateRasiPanjangam.
        String output="நீங்கள் பஞ்சாங்கம்படி <font color='#008000'>"+  Util.getStringResourceByName(panchanga.getDrashi(),context) +"</font> ராசி, "+
                "<font color='#008000'>"+ Util.getStringResourceByName(panchanga.getDnakshatra(),context) + "</font> நட்சத்திரத்தில் பிறந்துள்ளீர்கள். <br><br>";

               // setText replaces any earlier result, and the appends then add entries 3, 4, 0, 2
               // and 1 in that order, each followed by two line breaks.
               displayResult.setText(Html.fromHtml(output));
             displayResult.append(Html.fromHtml(nakshatraStr + "<br><br>"));
            displayResult.append(Html.fromHtml(yogaStr + "<br><br>"));
            displayResult.append(Html.fromHtml(dayStr + "<br><br>"));
            displayResult.append(Html.fromHtml(pakshaStr + "<br><br>"));
            displayResult.append(Html.fromHtml(tithiStr + "<br><br>"));
            // The sixth file's text goes into its own view, separate from the main result.
            paidLeadText.setText(Html.fromHtml(paidStr + "<br><br>"));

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


}
