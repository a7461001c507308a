/*
 * Holds process-wide state: it sets up Audience Network and Crashlytics at startup, keeps the
 * payment environment, and caches calendar day data loaded from a local database. setContext must
 * be called before the loader, because the loader builds its DBUtil from the stored context;
 * SplashScreenActivity does this before starting the load. The loaded lists and the current day,
 * month and year fields are public, so other screens can read them once the load is done.
 */
package app.zaltanor.tamilcalendar;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.zaltanor.tamilcalendar.ads.AppOpenManager;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.payu.PayUAppEnvironment;
import app.zaltanor.tamilcalendar.util.DBUtil;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCustomApplication extends Application {

    static FirebaseCrashlytics crashlytics;
    private static AppOpenManager appOpenManager;
    PayUAppEnvironment payUappEnvironment;
    public static Integer applicationHomeScreenCurrentPosition = 1;
    public Integer applicationCurrentMonth;
    public Integer applicationCurrentYear;
    public Integer applicationCurrentDATE;
    /**
     * The initial capacity of 3 only sizes the backing array. The loader adds twelve lists per
     * year, so with the current year and two later years in the database the list holds 36
     * entries, and month m of year y sits at index (y minus current year) times 12 plus m.
     */
    public List<List<DataBeans>> applicationDataList = new ArrayList<>(3);
    Context context;
    DBUtil dbUtil;

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        crashlytics = FirebaseCrashlytics.getInstance();
        // Starts as PRODUCTION; setAppEnvironment can replace it.
        payUappEnvironment = PayUAppEnvironment.PRODUCTION;
    }

    public void setContext(Context con) {
        // Stores the application context rather than the caller itself, so this object does not
        // hold on to an activity.
        this.context = con.getApplicationContext();
    }

    /**
     * Adds one list per month, months 0 to 11, for each year from the current year through the
     * last year the database holds. Each call first clears the months an earlier call loaded.
     */
    public String getApplicationAllDaysInMonthAndFestivalAuspiciousHoliday(final int monthFromServer, final int yearFromServer) {

        // An IOException from createDB is recorded, and loading carries on with the same DBUtil.
        dbUtil = new DBUtil(context);
        try {
            dbUtil.createDB();
        } catch (IOException e) {
            crashlytics.recordException(e);
        }

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, which matches the month numbers 0 to 11 used in the loop
        // below.
        applicationCurrentMonth = calendar.get(Calendar.MONTH);
        applicationCurrentYear = calendar.get(Calendar.YEAR);
        applicationCurrentDATE = calendar.get(Calendar.DATE);

        int currentYear = applicationCurrentYear;

        // Load every month from the current year up to the last year in the database
        int maxYear = dbUtil.getMaxYearInDB().get(0).getN_year();
        applicationDataList.clear();
        for(int year=currentYear; year <= maxYear; year++) {
            for (int i = 0; i <= 11; i++) {
                // The month goes in as a string, so January is passed as "0".
                applicationDataList.add(dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(i + "" , year, true));
            }
        }

        return "success";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public PayUAppEnvironment getAppEnvironment() {
        return payUappEnvironment;
    }

    public void setAppEnvironment(PayUAppEnvironment appEnvironment) {
        this.payUappEnvironment = appEnvironment;
    }
}
