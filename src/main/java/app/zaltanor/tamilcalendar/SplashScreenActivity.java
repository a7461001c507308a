/*
 * Shows the splash layout while calendar data loads in the background, then opens MainActivity and
 * closes itself. onCreate gives MyCustomApplication this activity's context before starting the
 * task, because the loader builds its database helper from that context. It also marks the launch
 * as coming from a notification when the intent carries more than one extra. That flag reaches
 * MainActivity as the launchedByNotification extra.
 */
package app.zaltanor.tamilcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import app.zaltanor.tamilcalendar.ads.AppOpenManager;

import java.util.Set;

public class SplashScreenActivity extends Activity {

    private static final String PREF_NAME = "APP_RATER";
    private static final String LAUNCHES = "LAUNCHES";
    String notification = "false";
    MyCustomApplication myCustomApplicationObj;
    boolean displayIntertitialAdNow = false;
    private static AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSharedPreferences(this).getInt(LAUNCHES, 0);

        setContentView(R.layout.splash_screen);

        myCustomApplicationObj = (MyCustomApplication) this.getApplication();
        myCustomApplicationObj.setContext(this);

        if (getIntent().getExtras() != null) {
            Set<String> keySet = getIntent().getExtras().keySet();
            // More than one extra means the launch came from a notification
            if (keySet != null && keySet.size() > 1) {
                System.out.println("Kavi keySet.size(): " + keySet.size());
                notification = "true";
            }
        }

        mTask mt = new mTask();
        mt.execute();
    }

    /**
     * Runs from onPostExecute once loading is done. finish removes the splash from the back stack,
     * so Back from MainActivity does not return here.
     */
    void callMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launchedByNotification", notification);
        this.startActivity(intent);

        this.finish();
    }

    private static SharedPreferences getSharedPreferences(Context ctx) {
        // Opens the private APP_RATER preferences file.
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private class mTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {
            // Blocks this worker thread until every month from the current year through the
            // database's last year has been loaded.
            return myCustomApplicationObj.getApplicationAllDaysInMonthAndFestivalAuspiciousHoliday(1,2020);
        }

        @Override
        protected void onPostExecute(final String status) {

            callMainActivity();
        }
    }

}
