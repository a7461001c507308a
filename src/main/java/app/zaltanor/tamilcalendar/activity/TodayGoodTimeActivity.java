/*
 * Shows one day's Tamil calendar data, with the festival, moon phase, good and inauspicious times,
 * panchangam fields and a daily prediction for each rasi, and lets the user step to the previous
 * or next day. onCreate picks the starting date from the application object or the system clock.
 * It takes that day's DataBeans from the intent or from CalIconDataAdapter and hands it to
 * setData, which fills every view. previosDay and nextDay, also reached from the options menu,
 * parse the shown date, shift it by one day, query the adapter again and call setData. The current
 * record is kept in the dataBeans field so the next step starts from it.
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

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DailyRasiPalanData;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TodayGoodTimeActivity extends BaseActivity {
    ImageView moon,arrow;
    TextView daymonth,today,auspiciousDay,ausplus,kaalaigoodtime,maalaigoodtime,tamilToday,thirumanaNaal,
             gowrikaalaigoodtime,gowrimaalaigoodtime,holidayFestival,rahukalam,kulihai,natchathiram,
             yagam,yemaa,chandrastamam,thithi,panjangamNatchathiram,mesam,resabam,mithunam,kadagam,simmam,
             kanni,thulaam,viruchikam,dhanusu,makaram,kumbam,meenam;

    Context context;
    /**
     * Static adapter, replaced by a new instance on each onCreate; setData and the day-step
     * methods all query through it.
     */
    public static CalIconDataAdapter dba;

    MyCustomApplication myCustomApplication;
    /**
     * The month follows the zero-based Calendar.MONTH convention, so it is incremented before
     * querying.
     */
    int applicationCurrentMonth,applicationCurrentYear,applicationCurrentDate;
    DataBeans dataBeans = null;
    static FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.today_good_time);
        dba = new CalIconDataAdapter(this);
        myCustomApplication = (MyCustomApplication) getApplicationContext();
        Date date;
        Calendar cal;

        // Falls back to the device's current date when the application object has no month set;
        // otherwise the date stored on the application is used.
        if (myCustomApplication == null || myCustomApplication.applicationCurrentMonth == null) {
            date = new Date();
            cal = Calendar.getInstance();
            cal.setTime(date);
            applicationCurrentMonth = cal.get(Calendar.MONTH);
            applicationCurrentYear = cal.get(Calendar.YEAR);
            applicationCurrentDate = cal.get(Calendar.DATE);
        }
        else {
            applicationCurrentMonth = myCustomApplication.applicationCurrentMonth;
            applicationCurrentYear = myCustomApplication.applicationCurrentYear;
            applicationCurrentDate = myCustomApplication.applicationCurrentDATE;
        }

        moon = findViewById(R.id.moon);
        arrow = findViewById(R.id.arrow);

        daymonth = findViewById(R.id.daymonth);
        today = findViewById(R.id.today);
        tamilToday = findViewById(R.id.tamilToday);
        holidayFestival = (TextView)findViewById(R.id.holidayFestival);
        auspiciousDay = (TextView)findViewById(R.id.auspiciousDay);
        ausplus = (TextView)findViewById(R.id.ausplus);
        thirumanaNaal = (TextView)findViewById(R.id.thirumanaNaal);

        rahukalam = (TextView)findViewById(R.id.rahukalam);
        kulihai = (TextView)findViewById(R.id.kulihai);
        yemaa= (TextView)findViewById(R.id.yemaa);

        natchathiram = (TextView)findViewById(R.id.natchathiram);
        yagam = (TextView)findViewById(R.id.yagam);
        chandrastamam = (TextView)findViewById(R.id.chandrastamam);
        thithi = (TextView)findViewById(R.id.thithi);
        panjangamNatchathiram = (TextView)findViewById(R.id.panjangamNatchathiram);

        kaalaigoodtime = (TextView)findViewById(R.id.kaalaigoodtime);
        maalaigoodtime = (TextView)findViewById(R.id.maalaigoodtime);
        gowrikaalaigoodtime = (TextView)findViewById(R.id.gowrikaalaigoodtime);
        gowrimaalaigoodtime = (TextView)findViewById(R.id.gowrimaalaigoodtime);

        mesam = (TextView)findViewById(R.id.mesam);
        resabam = (TextView)findViewById(R.id.resabam);
        mithunam = (TextView)findViewById(R.id.mithunam);
        kadagam = (TextView)findViewById(R.id.kadagam);
        simmam = (TextView)findViewById(R.id.simmam);
        kanni = (TextView)findViewById(R.id.kanni);
        thulaam = (TextView)findViewById(R.id.thulaam);
        viruchikam = (TextView)findViewById(R.id.viruchikam);
        dhanusu = (TextView)findViewById(R.id.dhanusu);
        makaram = (TextView)findViewById(R.id.makaram);
        kumbam = (TextView)findViewById(R.id.kumbam);
        meenam = (TextView)findViewById(R.id.meenam);

         // When the intent carries any extras, a DataBeans serialized under
         // "dataBeansFromMonthlyCalendar" is used in place of the database lookup.
         Bundle bundle = getIntent().getExtras();

        if(bundle!=null)
            dataBeans = (DataBeans) bundle.getSerializable("dataBeansFromMonthlyCalendar");
        else
            dataBeans = dba.getdata(applicationCurrentDate+"",(applicationCurrentMonth+1)+"",applicationCurrentYear+"");
        setData(dataBeans);

    }
    /**
     * Returns to MainActivity; the MenuItem argument is never read, so callers pass null.
     */
    public boolean home(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Fills every view from one day's record. Each Util.getJsonSplit result is read by the
     * position of its key in the array passed, e.g. neram[0] for "kaalai" and neram[1] for
     * "maalai". It also looks up the rasi predictions for the record's date, so it must run after
     * dba is set.
     */
    public void setData(DataBeans dataBeans){
        daymonth.setText(dataBeans.getFestival()  + " - " + dataBeans.getLangday());
        today.setText("" + dataBeans.getN_date());
        tamilToday.setText(dataBeans.getLangyear() + " - "
                            + dataBeans.getLangmonth() + " - "+dataBeans.getEngmonthtamil());
        String festival = Util.getMainFestivalJson(dataBeans.getN_event());
        String sub_festival =  Util.getSubFestivalJson(dataBeans.getN_event());
        String[] neram =  Util.getJsonSplit(dataBeans.getNneram(), new String[]{"kaalai","maalai"});
        String[] gneram =  Util.getJsonSplit(dataBeans.getGneram(), new String[]{"kaalai","maalai"});
        String[] inauspicioustime = Util.getJsonSplit(dataBeans.getInauspicioustime(), new String[]{"rahu","kuligai","yama"});
        String[] paanchagam =  Util.getJsonSplit(dataBeans.getPanchagam(), new String[]{"Naksatram","YogamToday","ChandrastramToday","tithi"});
        String[] tithiimages = Util.getTithiimagesJson(dataBeans.getRahu_tithiimages());


        // Without a moon-phase entry the day is not shown: the user is sent home and no view is
        // updated.
        if(tithiimages[0] == null){
            home(null);
            return;
        }

        // Both names are joined with a comma only when both are non-empty. Otherwise whichever is
        // non-empty is shown alone, and with neither the row is hidden.
        if (festival != null && !festival.isEmpty() && sub_festival != null && !sub_festival.isEmpty()) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(festival + ", " + sub_festival);
        } else if (festival != null && !festival.isEmpty()) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(festival);
        } else if (sub_festival != null && !sub_festival.isEmpty()) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(sub_festival);
        } else {
            holidayFestival.setVisibility(View.GONE);
        }


        auspiciousDay.setVisibility(View.VISIBLE);
        auspiciousDay.setText(dataBeans.getDay_auspicious());


        // Any value other than "valarpirai" is treated as the waning phase and gets its image and
        // text.
        if(tithiimages[0].equals("valarpirai")){
            moon.setImageResource(R.drawable.valarpirai);
            ausplus.setText(R.string.moonraiselang);
        }else{
            moon.setImageResource(R.drawable.theipirai);
            ausplus.setText(R.string.moondownlang);
        }

        // The direction string picks the arrow image and appends its label to the phase text set
        // just above. For example, "downarrow" gives the down image and the text "phase, downward
        // label". Any unmatched value falls through to the up arrow.
        if(tithiimages[1].equals("bothside_arrow")) {
            arrow.setImageResource(R.drawable.samanokunaal);
            ausplus.append(", " + getResources().getString(R.string.moonSamanoku));
        }else if(tithiimages[1].equals("downarrow")) {
            arrow.setImageResource(R.drawable.down);
            ausplus.append(", " + getResources().getString(R.string.moonKeelnoku));
        } else {
            arrow.setImageResource(R.drawable.up);
            ausplus.append(", " + getResources().getString(R.string.moonMeelnoku));
        }


        kaalaigoodtime.setText(neram[0]);
        maalaigoodtime.setText(neram[1]);
        gowrikaalaigoodtime.setText(gneram[0]);
        gowrimaalaigoodtime.setText(gneram[1]);


        rahukalam.setText(inauspicioustime[0]);
        kulihai.setText(inauspicioustime[1]);
        yemaa.setText(inauspicioustime[2]);

        // A "Y" muhurtham flag shows a variant text on valarpirai days and a plain text otherwise;
        // any other flag hides the row.
        if(dataBeans.getMuthrtham().equals("Y") && tithiimages[0].equals( "valarpirai")) {
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.valarparisubhamuhurtham);
        } else if(dataBeans.getMuthrtham().equals("Y")){
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.subhamuhurtham);
        } else {
            thirumanaNaal.setVisibility(View.GONE);
        }

        natchathiram.setText(paanchagam[0]);
        yagam.setText(paanchagam[1]);
        chandrastamam.setText(paanchagam[2]);
        thithi.setText(paanchagam[3]);
        // Combines the nakshatra label and value, a blank line, and then the tithi label and value
        // into one text.
        panjangamNatchathiram.setText(getResources().getText(R.string.natchathiram)+paanchagam[0]+"\n\n"+getResources().getText(R.string.thithi) +  paanchagam[3]);

        DailyRasiPalanData dailyRasiPalanData = dba.getRasipalan(dataBeans.getN_date());

        mesam.setText(dailyRasiPalanData.getMesam());
        resabam.setText(dailyRasiPalanData.getResabam());
        mithunam.setText(dailyRasiPalanData.getMithunam());
        kadagam.setText(dailyRasiPalanData.getKadagam());
        simmam.setText(dailyRasiPalanData.getSimmam());
        kanni.setText(dailyRasiPalanData.getKanni());
        thulaam.setText(dailyRasiPalanData.getThulaam());
        viruchikam.setText(dailyRasiPalanData.getViruchikam());
        dhanusu.setText(dailyRasiPalanData.getDhanusu());
        makaram.setText(dailyRasiPalanData.getMakaram());
        kumbam.setText(dailyRasiPalanData.getKumbam());
        meenam.setText(dailyRasiPalanData.getMeenam());

    }

    /**
     * N_date is expected as dd-MM-yyyy. If parsing fails, the error is reported and the calendar
     * stays at the current time, so the step is taken from today. Calendar.add rolls across month
     * and year ends, e.g. 01-01 of a year becomes 31-12 of the previous year.
     */
    public void previosDay(View view){
        String displayDate = dataBeans.getN_date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(displayDate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }
        cal.add(Calendar.DATE, -1);

        displayDate = sdf.format(cal.getTime());

        // Fixed positions in the dd-MM-yyyy string give the day, month and year, each keeping its
        // leading zeros.
        dataBeans = dba.getdata(displayDate.substring(0,2),displayDate.substring(3,5),displayDate.substring(6,10));

        setData(dataBeans);
    }

    /**
     * Mirrors previosDay but steps one day forward; e.g. 31-12 becomes 01-01 of the next year.
     */
    public void nextDay(View view){
        String displayDate = dataBeans.getN_date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(displayDate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }
        cal.add(Calendar.DATE, 1);

        displayDate = sdf.format(cal.getTime());

        dataBeans = dba.getdata(displayDate.substring(0,2),displayDate.substring(3,5),displayDate.substring(6,10));

        setData(dataBeans);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.daily_calendar_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
            // Previous and next call the same step methods as the buttons, passing a null view
            // that they never read; monthly opens MonthlyCalendarActivity with an intent that has
            // no extras.
            switch (id){
                case R.id.previous:
                    previosDay(null);
                    return true;
                case R.id.next:
                    nextDay(null);
                    return true;
                case R.id.monthly:
                    startActivity(new Intent(this, MonthlyCalendarActivity.class));
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
    }
}
