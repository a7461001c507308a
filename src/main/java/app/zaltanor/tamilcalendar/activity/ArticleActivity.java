/*
 * Shows one article in up to three text blocks under a module heading. onCreate reads its settings
 * from the starting intent's extras and checks for a connection. It then builds a text file path
 * from position and the module type (Daily, Weekly or Monthly), or from page for a Blog, and
 * passes it to ReadFileOKHTTP.execute with the day count, current year and rasi name.
 * getDataFromAsych takes a list of HTML strings and hands it to setContentInTextView, which
 * renders up to three of them. The toolbar arrow and the options menu open other screens, share
 * the store link or ask for a rating.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.ReadFileOKHTTP;
import app.zaltanor.tamilcalendar.util.Util;

import java.util.Calendar;
import java.util.List;

public class ArticleActivity extends BaseActivity {
    Toolbar toolbar;
    TextView module = null;
    TextView subModule = null;
    /**
     * All seven strings are filled from the starting intent in onCreate and kept as fields so the
     * load methods and the toolbar listener can read them later; page only picks the header image
     * and the Blog path.
     */
    String moduleStr = null, moduleType = null, todayDateStr = null, page = null, rasiName = null, rasiNameTamil = null, position = null;
    DBUtil dbUtil = null;
    ImageView imageView = null;
    TextView content1 = null;
    TextView content2 = null;
    TextView content3 = null;
    TextView date = null;
    List articleList = null;
    /**
     * Created in onCreate before the connection check and shared by the four load methods; each
     * onCreate calls execute on it at most once, since only one moduleType branch can run.
     */
    ReadFileOKHTTP readFileOKHTTP = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_big_header);
        dbUtil = new DBUtil(this);
        module = (TextView) findViewById(R.id.module);
        subModule = (TextView) findViewById(R.id.submodule);
        imageView = (ImageView) findViewById(R.id.image);
        content1 = (TextView) findViewById(R.id.Content1);
        content2 = (TextView) findViewById(R.id.Content2);
        content3 = (TextView) findViewById(R.id.Content3);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        date = (TextView) findViewById(R.id.date);
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with a bundle; a missing key only leaves that string null.
        moduleStr = intent.getExtras().getString("module");
        moduleType = intent.getExtras().getString("moduleType");
        rasiName = intent.getExtras().getString("rasiName");
        rasiNameTamil = intent.getExtras().getString("rasiNameTamil");
        position = intent.getExtras().getString("position");
        todayDateStr = intent.getExtras().getString("todayDate");
        page = intent.getExtras().getString("page");
        // Only the value "appa" swaps in a header image; any other or absent page keeps the
        // layout's image.
        if (page != null) {
            if (page.equals("appa")) {
                imageView.setImageResource(R.drawable.appa);
            }
        }
        readFileOKHTTP = new ReadFileOKHTTP(this);
        module.setText(moduleStr);
        subModule.setText(rasiNameTamil);

        // days is the string "2" and goes to each daily, weekly and monthly load, while a Blog
        // load passes empty strings instead.
        String days = Integer.toString(2);
        String stars = Integer.toString(5);
        Calendar calendar = Calendar.getInstance();
        String currentYear = Integer.toString(calendar.get(Calendar.YEAR));
        boolean checkInternetConnection = Util.isInternetAvailable(this);

        // Offline, onCreate stops here: no file is requested and the toolbar arrow and its
        // listener below are never set up, so only the heading and the Tamil rasi name show.
        if(!checkInternetConnection){
            Toast.makeText(getApplicationContext(), "Please check Internet Connection." , Toast.LENGTH_LONG).show();
            return;
        }

        // moduleType must be present, since equals on a null value throws; a type outside these
        // four loads nothing but still gets the toolbar arrow.
        if (moduleType.equals("Daily")) {
            dailyFunction(days, currentYear);
        } else if (moduleType.equals("Weekly")) {
            weeklyFunction(days, currentYear);
        } else if (moduleType.equals("Monthly")) {
            monthlyFunction(days, currentYear);
        } else if (moduleType.equals("Blog")) {
            blogFunction(page);
        }


        toolbar.setNavigationIcon(R.drawable.previous);
        // The arrow starts a fresh list screen matching moduleType instead of finishing this one;
        // Blog and any unknown type go to MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleType.equals("Daily")) {
                    Intent intent = new Intent(getApplicationContext(), RasiDailyActivity.class);
                    startActivity(intent);
                } else if (moduleType.equals("Weekly")) {
                    Intent intent = new Intent(getApplicationContext(), RasiWeeklyActivity.class);
                    startActivity(intent);
                } else if (moduleType.equals("Monthly")) {
                    Intent intent = new Intent(getApplicationContext(), RasiMonthlyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Path is position plus "_Weekly.txt", so position "3" gives "3_Weekly.txt"; rasiName is
     * passed as the fourth argument.
     */
    public void weeklyFunction(String days, String currentYear) {
        String filePath = position + "_"+"Weekly"+".txt";
        readFileOKHTTP.execute(filePath,days, currentYear,rasiName);
    }

    /**
     * Builds a path in the same form as the weekly one, for example "3_Daily.txt". Only the daily
     * view also fills the date line, with the Tamil date dbUtil derives from todayDateStr.
     */
    public void dailyFunction(String days, String currentYear) {
        String filePath = position + "_"+"Daily"+".txt";
        readFileOKHTTP.execute(filePath,days, currentYear,rasiName);
        date.setText(dbUtil.getTodayTamilDate(todayDateStr));
    }

    public void monthlyFunction(String days, String currentYear) {
        String filePath = position + "_"+"Monthly"+".txt";
        readFileOKHTTP.execute(filePath,days, currentYear,rasiName);

    }
    /**
     * Blog files sit under a blog folder named after page, so page "appa" reads "blog/appa.txt";
     * days, year and rasi name go as empty strings.
     */
    public void blogFunction( String page) {
        String filePath = "blog/"+page+".txt";
        readFileOKHTTP.execute(filePath,"", "","");
    }
    /**
     * Only the list is used; days, year, type and filePath are accepted and ignored, so every load
     * type renders the same way.
     */
    public void getDataFromAsych(List htmlContent,String days, String currentYear,String type,String filePath){
        setContentInTextView(htmlContent);
    }
    /**
     * Fills the blocks in list order and leaves the rest as they were. Null, an empty list or one
     * longer than three changes nothing. Each entry's toString() is parsed as HTML, with the
     * compact mode flag on Android N and above and the older one-argument call below that.
     */
    public void setContentInTextView(List htmlContent) {
        if(htmlContent!=null) {
            if (htmlContent.size() == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content2.setText(Html.fromHtml(htmlContent.get(1).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content2.setText(Html.fromHtml(htmlContent.get(1).toString()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content3.setText(Html.fromHtml(htmlContent.get(2).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content3.setText(Html.fromHtml(htmlContent.get(2).toString()));
                }
            } else  if (htmlContent.size() == 2) {
                // With two entries the third block is not cleared, so it keeps whatever the layout
                // or an earlier call put there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content2.setText(Html.fromHtml(htmlContent.get(1).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content2.setText(Html.fromHtml(htmlContent.get(1).toString()));
                }
            } else  if (htmlContent.size() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(htmlContent.get(0).toString()));
                }
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.article_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Intent shareIntent;
        switch (item.getItemId()) {
            case R.id.home:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.order:
                intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                startActivity(intent);
                return true;
            case R.id.share:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Share text is the app name, a newline and the store link built from this
                    // app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.app_name) + " \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    // The thank-you toast shows as soon as the chooser is started, not after
                    // anything is sent.
                    Toast.makeText(this, "Huge Thanks, for your care and affection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // A failure is reported through BaseActivity's static crashlytics instance,
                    // and the item still counts as handled.
                    crashlytics.recordException(e);
                }
                return true;
            case R.id.rate:
                Toast.makeText(this, "Huge Thanks, for your care and affection. Please rate 5 Star if you like our App.", Toast.LENGTH_LONG).show();
                try {
                    // The market: scheme needs a store app; when none handles it, the
                    // ActivityNotFoundException falls back to the same page over https.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            // Same share flow as the overflow share item, for the action bar's share id.
            case R.id.shareActionBar:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.app_name) + " \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    Toast.makeText(this, "Huge Thanks, for your care and affection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    crashlytics.recordException(e);
                }
                return true;
            case R.id.rateusPopup:
                RateItDialogFragment.show(getApplicationContext(), getSupportFragmentManager(), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
