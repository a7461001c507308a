/*
 * Shows one month of the calendar: a day grid, a header with month and year, lists of festival,
 * viratham and marriage days, and today's date details. onCreate takes the starting month, year
 * and day from the application object when it has a month set, otherwise from the device clock. It
 * then calls printMonthlyDetail, whose rows feed printDays, and finally printCurrentDate. After
 * onCreate sets selectedMonth and selectedYear, nextMonth and previosMonth move them from buttons
 * or the menu and redraw with the same two calls. A month with no rows sends the user back to the
 * splash screen and records an exception.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.SplashScreenActivity;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.AdapterListBasic;
import app.zaltanor.tamilcalendar.adaptor.AdapterListMonthlyMarriageDate;
import app.zaltanor.tamilcalendar.adaptor.AdapterListViratham;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.adaptor.MonthlyDaysGridAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.ExpandableHeightGridView;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyCalendarActivity extends BaseActivity {

    Context context;
    TextView monthTextView;
    TextView detail;
    TextView curday;
    public CalIconDataAdapter dba;
    LayoutInflater inflater;
    ExpandableHeightGridView exGridView;
    private MonthlyDaysGridAdapter monthlyDaysGridAdapter;
    private RecyclerView mondlyFestivalRecyclerView;
    private RecyclerView virathamFestivalsRecyclerView;
    private RecyclerView monthlyMarriageDateRecyclerView;
    DBUtil dbUtil;
    /**
     * Largest year reported by the database, refreshed each time nextMonth steps forward from
     * month index 11.
     */
    int maxYear;

    DataBeans dataBeans = null;
    /**
     * Rows of the month last loaded by printMonthlyDetail; the day grid receives these same
     * objects.
     */
    List<DataBeans> databeansList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        dbUtil = new DBUtil(context);
        setContentView(R.layout.bala_calicon_calendar);
        dba = new CalIconDataAdapter(this);
        int currentMonth;
        int currentYear;
        int currentDate;
        MyCustomApplication myCustomApplication =   (MyCustomApplication) context.getApplicationContext();
        // Only the month is null-checked; when it is set, the year and date are also read from the
        // application object, so all three are expected to be set together.
        if (myCustomApplication == null || myCustomApplication.applicationCurrentMonth == null) {
            Date date = new Date();
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            // Calendar.MONTH is zero-based (January is 0), matching the month index used by the
            // database query and by printCurrentDate.
            currentMonth = now.get(Calendar.MONTH);
            currentYear = now.get(Calendar.YEAR);
            currentDate  = now.get(Calendar.DAY_OF_MONTH);
        }else{
            currentMonth  = myCustomApplication.applicationCurrentMonth;
            currentYear   = myCustomApplication.applicationCurrentYear;
            currentDate   = myCustomApplication.applicationCurrentDATE;
        }
        // printMonthlyDetail must run first, because it loads the rows that printDays draws in the
        // grid.
        printDays(printMonthlyDetail( currentMonth, currentYear), currentMonth, currentYear);
        printCurrentDate(currentDate,  currentMonth, currentYear);
        // These are set last, so they stay null until here; the navigation methods unbox them and
        // would throw if called earlier.
        selectedMonth = currentMonth;
        selectedYear  = currentYear;
    }

    public boolean home(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        return true;
    }

    /**
     * Month index 0 to 11 is a month of the starting year and 12 to 23 a month of the next year,
     * with selectedYear already moved to that year; the query receives the index as is.
     */
    Integer selectedMonth;
    Integer selectedYear;

    /**
     * At index 11 in year Y, if the database's largest year exceeds the clock's year, the view
     * moves to 12 and Y+1; otherwise it wraps to 0 and stays in Y. From 23 it returns to 0 and to
     * Y, and any other index steps forward by one.
     */
    public void nextMonth(View view) {

        if (selectedMonth == 11) {
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            // Compares the first row's year with the clock's year, not with selectedYear.
            List<DataBeans> maxYearRows = dbUtil.getMaxYearInDB();
            maxYear = maxYearRows.get(0).getN_year();
            if (maxYear> nowYear){
                selectedMonth += 1;
                selectedYear += 1;
            }else {
                selectedMonth= 0;
           }
        } else if(selectedMonth == 23){
            selectedYear  -= 1;
            selectedMonth = 0;
        }else{
            selectedMonth += 1;
        }
        printDays(printMonthlyDetail( selectedMonth, selectedYear), selectedMonth, selectedYear);
    }

    public void previosMonth(View view) {

        // Index 0 is the lower bound; stepping back from next year's January (12) returns to this
        // year's December.
        if (selectedMonth == 0) {
            Toast.makeText(this, "No further data", Toast.LENGTH_LONG).show();
        } else {
            selectedMonth -= 1;
            // Only the step from 12 to 11 crosses back a year, so for example 12 in Y+1 becomes 11
            // in Y.
            selectedYear  -= selectedMonth == 11 ? 1 : 0;
            printDays(printMonthlyDetail(selectedMonth, selectedYear), selectedMonth, selectedYear);
        }
    }

    /**
     * Finds the grid and builds a new adapter on each call rather than updating the old one; the
     * rows passed in may be empty.
     */
    void printDays( List<DataBeans> databeansList, int currentMonth, int currentYear) {
        exGridView  = (ExpandableHeightGridView) findViewById(R.id.calendar_grid);

        monthlyDaysGridAdapter = new MonthlyDaysGridAdapter(context, currentMonth, currentYear,
                getCurrentFocus(), exGridView,  databeansList);
        monthlyDaysGridAdapter.notifyDataSetChanged();
        exGridView.setAdapter(monthlyDaysGridAdapter);
    }

    List<DataBeans> printMonthlyDetail(int currentMonth, int currentYear) {
        monthTextView = (TextView) findViewById(R.id.month); // header
        mondlyFestivalRecyclerView = (RecyclerView)findViewById(R.id.hinduFestivals);
        mondlyFestivalRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        int spacingInPixels = Tools.dpToPx(context,3);
        // Runs on every month change, so decorations are added only when none exist, or spacing
        // would stack; layout managers are simply replaced.
        if (mondlyFestivalRecyclerView.getItemDecorationCount() == 0)
            mondlyFestivalRecyclerView.addItemDecoration(new SpacingItemDecoration(1, spacingInPixels, true));

        virathamFestivalsRecyclerView = (RecyclerView)findViewById(R.id.virathamFestivals);
        virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
        spacingInPixels = Tools.dpToPx(context,3);
        if (virathamFestivalsRecyclerView.getItemDecorationCount() == 0)
            virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, spacingInPixels, true));

        monthlyMarriageDateRecyclerView = (RecyclerView)findViewById(R.id.monthlyMarriageDate);
        monthlyMarriageDateRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        spacingInPixels = Tools.dpToPx(context,3);
        if (monthlyMarriageDateRecyclerView.getItemDecorationCount() == 0)
            monthlyMarriageDateRecyclerView.addItemDecoration(new SpacingItemDecoration(1, spacingInPixels, true));

        long startTime = System.nanoTime();
        String monthStr = currentMonth +"";

        // The month index is passed as text, so index 12 becomes "12" together with the already
        // advanced year.
        databeansList =  dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthStr, currentYear, false);
        // An empty month sends the user to the splash screen and records an exception through
        // crashlytics naming the month and year. The empty list is still returned, so printDays
        // builds an empty grid.
        if(databeansList.size() == 0) {
            Toast.makeText(context, "தயவுசெய்து மீண்டும் முயற்சிக்கவும். ஆதரவுக்கு மிக்க நன்றி", Toast.LENGTH_LONG).show();
            callMainActivity();
            crashlytics.recordException( new Exception("Custom Error in Monthly Calendar: monthStr="+monthStr+" year="+currentYear));

        }else{
            DataBeans dataBeansDate = databeansList.get(0);
            // The header text is the first row's festival field followed by its year in
            // parentheses.
            String monthAndYearInLanguage = dataBeansDate.getFestival() + "("+dataBeansDate.getN_year()+")";
            monthTextView.setText(monthAndYearInLanguage); // heading part showing month and year
            long endTime = System.nanoTime();
            // Elapsed nanoseconds from before the query to here, written to standard output.
            long duration = (endTime - startTime);  //divide by 1000000 to get milliseconds.
            System.out.println("All data duration = " +duration);
            List<DataBeans> festivalList =new ArrayList<DataBeans>();
            List<DataBeans> virathamList =new ArrayList<DataBeans>();
            List<DataBeans> marriageList =new ArrayList<DataBeans>();

            // Each day can go into any of the three lists. The festival text is stored on the row
            // object itself, the same object the day grid later receives.
            for(int i=0 ; i< databeansList.size() ;  i++){
                DataBeans dataBeans_day = databeansList.get(i);
                String mainFestival      =  Util.getMainFestivalJson(dataBeans_day.getN_event());
                String Viratham         =  dataBeans_day.getDay_auspicious();
                String Mugurthamstr    =  dataBeans_day.getMuthrtham();
                if(mainFestival != null && !mainFestival.isEmpty()){
                    dataBeans_day.setProcessedAuspicious(mainFestival);
                    festivalList.add(dataBeans_day);
                }
                if(Viratham != null && !Viratham.isEmpty()){
                    virathamList.add(dataBeans_day);
                }
                // Only an exact "Y" marks a marriage day; null and any other value are skipped.
                if(Mugurthamstr != null && Mugurthamstr.equals("Y")){
                    marriageList.add(dataBeans_day);
                }
            }

            AdapterListBasic adapterListBasic = new AdapterListBasic(context, festivalList);
            mondlyFestivalRecyclerView.setAdapter(adapterListBasic);

            AdapterListViratham adapterListViratham = new AdapterListViratham(context, virathamList, null);
            virathamFestivalsRecyclerView.setAdapter(adapterListViratham);

            AdapterListMonthlyMarriageDate adapterListMonthlyMarriageDate = new AdapterListMonthlyMarriageDate(context, marriageList);
            monthlyMarriageDateRecyclerView.setAdapter(adapterListMonthlyMarriageDate);
        }
        return databeansList;
    }

    void printCurrentDate(int currentDate, int currentMonth, int currentYear) {
        detail = (TextView) findViewById(R.id.detail); // showing details of the choosed date
        curday = (TextView) findViewById(R.id.day);
        // getdata takes a one-based month as text, hence currentMonth+1, so a zero-based 4 asks
        // for "5".
        DataBeans data = dba.getdata(currentDate + "", (currentMonth+1) + "", currentYear + "");
        // Builds the detail line from the today label, the Tamil full date and, in parentheses,
        // the month names and year from the same row.
        detail.setText(Util.getStringResourceByName("today", context)+ ": " +data.getTamilmonthFullDate() + " (" + data.getEngmonthtamil() + " " + data.getLangmonth() +" "+data.getLangyear() +" வருடம்)");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.previous:
                // Both navigation methods ignore their View argument, so null is passed.
                previosMonth(null);
                return true;
            case R.id.next:
                nextMonth(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.calicon_main_menu, menu);
        return true;
    }

    /**
     * Finishes this activity and starts the splash screen; printMonthlyDetail calls it when a
     * month has no rows.
     */
    void callMainActivity() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        this.finish();
        startActivity(intent);
    }
}
