/*
 * Shows a month calendar as a swipeable ViewPager whose page index getpos counts from January of
 * the current year. onCreate finds the views, records today's day, month and year, puts the data
 * adapter and utility into static fields and works out the current month's page. It then posts
 * LongOperation 100 ms later. Its onPostExecute attaches the pager adapter, the rotation effect
 * and the page listener, then jumps to that page. The action bar title follows the visible page
 * through dba.getTitle, and the previous and next menu items step one page, with toasts at either
 * end.
 */
package app.zaltanor.tamilcalendar.activity;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconCustomPager_Adapter;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.adaptor.CalIconGridCell_Adapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.utility;

import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Main activity where the calendar is shown
 */

public class CalIconMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These statics belong to the class, not to one screen: each onCreate replaces dba, util,
     * viewPager and the others it sets, and every instance sees the latest values.
     */
    public static DataBeans databeans;
    public static CalIconCustomPager_Adapter pagerAdaptor;
    public static CalIconDataAdapter dba;
    public static ViewPager viewPager;
    public static utility util;
    public static CalIconGridCell_Adapter gridCellAdapter;
    static TextView mTitleTextView;
    private static Boolean first_popup = false;
    private static GridView calendarView;
    private static Calendar _calendar;
    /**
     * month holds 1 to 12 and year the full year, both set in onCreate from _calendar.
     */
    private static int month, year;
    public AlarmManager alarmManager;
    ImageView btnsync;
    int item;
    public String mUserId;
    Toolbar toolbar;
    boolean doubleBackToExitPressedOnce = false;
    private String date;
    private ProgressDialog progressDialog;
    private DrawerLayout drawer;
    TextView email;
    private NavigationView navigationView;
    Toast toast;
    ProgressBar progressBar;
    Context context = null;
    public int i = 0;
    private ProgressDialog pDialog;

    /**
     * Overridden method of Activity class
     *
     * @param savedInstanceState data from past saved instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calicon_activity_main);
        // context must be set before dba and util are built, since both take it.
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mTitleTextView = (TextView) findViewById(R.id.currentMonth);


        /**
         * Get the alarm manager service
         */
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);



        calendarView = (GridView) findViewById(R.id.calendar_grid);
        _calendar = Calendar.getInstance(Locale.getDefault());

        // Day of month padded to two digits, so the 5th becomes "05".
        date = String.format("%02d", _calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range getpos expects; March,
        // stored as 2, becomes 3.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        dba = new CalIconDataAdapter(context);
        util = new utility(context);
        // setStatusBarColor exists only from Lollipop, and the colour takes effect only once the
        // window draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ColorPrimaryDark));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);



        // The page index is worked out now but applied only at the end of onPostExecute, after the
        // adapter is attached.
        item = getpos(month, year);
        progressBar.setVisibility(View.VISIBLE);

        // The Handler is created on the main thread, so the task is started there about 100 ms
        // later, after onCreate has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                new LongOperation().execute();
            }
        }, 100);


    }
    /**
     * doInBackground does no work and only returns "Executed"; the setup lives in onPostExecute,
     * which AsyncTask runs on the main thread where views can be touched.
     */
    private final class LongOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {


            viewPager.setVisibility(View.VISIBLE);
            // The adapter receives this activity and the static gridCellAdapter as it stands at
            // this moment.
            pagerAdaptor = new CalIconCustomPager_Adapter(CalIconMainActivity.this, gridCellAdapter);
            viewPager.setAdapter(pagerAdaptor);

            // Keeps two pages on each side of the current one alive, so a neighbouring month is
            // not rebuilt on every short swipe.
            viewPager.setOffscreenPageLimit(2);

            // position is 0 for the centred page and -1 or 1 for a neighbour fully off screen. The
            // page turns about its vertical axis by -30 degrees per unit, so a page half off to
            // the right, at 0.5, is turned -15 degrees. Passing false keeps the normal drawing
            // order.
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setRotationY(position * -30);
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Runs on every scroll frame. position is the page currently at the left edge, so the
                // title follows the drag.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    //show month and year in the action bar title
                    getSupportActionBar().setTitle(dba.getTitle(position));
                }

                @Override
                public void onPageSelected(int position) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (toast == null || !toast.getView().isShown()) {
                            toast = Toast.makeText(CalIconMainActivity.this, "No further data", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                        // The last page is count - 1, for example index 12 when the adapter holds
                        // 13 months.
                        if (toast == null || !toast.getView().isShown()) {
                            toast = Toast.makeText(CalIconMainActivity.this, "No further data, we will update the new data soon.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Jumps without animation to the page for today's month; this must follow setAdapter,
            // since the pager has no pages before that.
            viewPager.setCurrentItem(item);

        }

        @Override
        protected void onPreExecute() {
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calicon_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.previous:
                // Previous is guarded at page 0 and shows the same edge toast as swiping. Next has
                // no guard because ViewPager clamps a target beyond the last page to the last
                // page.
                if (viewPager.getCurrentItem() == 0) {
                    if (toast == null || !toast.getView().isShown()) {
                        toast = Toast.makeText(CalIconMainActivity.this, "No further data", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    viewPager.setCurrentItem(getItem(-1), true);
                }
                return true;
            case R.id.next:
                viewPager.setCurrentItem(getItem(+1), true);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads this app's own package info with no extra flags and returns its versionName.
     */
    private String getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Method to show progressbar
     */
    private void showProgressDialog() {
        // Each call makes a new dialog and stores it in the field; setCancelable(true) lets back
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Initializes navigation menu
     */
    private void setupnavigationDrawer() {
        // navigationView, drawer and toolbar must all be set before this runs, as each is used
        // directly.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;

                int id = menuItem.getItemId();

                if (id == R.id.home) {
                    // Home reuses the intent that started this activity; CLEAR_TOP removes any
                    // activities above it in the task before it is shown again.
                    intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    drawer.closeDrawers();
                } else if (id == R.id.share) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                getString(R.string.app_name) + " \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception ignore) {

                    }

                } else if (id == R.id.rate) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException ex) {
                        // Without a store app the market: link throws ActivityNotFoundException
                        // and the same page opens over https instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                }
                // Returning true marks the tapped item as selected for every id, handled or not.
                return true;
            }
        });

        // Both overrides only call super, so the toggle behaves like the stock one.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match whether the drawer is currently open.
        actionBarDrawerToggle.syncState();

    }

    private int getItem(int i) {
        // Offset from the current page, for example page 4 with -1 gives 3; the result is not
        // bounded here.
        return viewPager.getCurrentItem() + i;
    }

    /**
     * These lifecycle overrides only forward to super and add no behaviour.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Maps month (1 to 12) and year to a page index counting from January of the current year, the
     * first month the pager shows: (year - firstYear) * 12 + month - 1. March gives 2 and January of
     * the next year gives 12. Any other month and year gives 0.
     */
    private int getpos(int month, int year) {
        int firstYear = Calendar.getInstance().get(Calendar.YEAR);
        int position = 0;
        if (month == 1 && year == firstYear) {
            position = 0;
        } else if (month == 2 && year == firstYear) {
            position = 1;
        } else if (month == 3 && year == firstYear) {
            position = 2;
        } else if (month == 4 && year == firstYear) {
            position = 3;
        } else if (month == 5 && year == firstYear) {
            position = 4;
        } else if (month == 6 && year == firstYear) {
            position = 5;
        } else if (month == 7 && year == firstYear) {
            position = 6;
        } else if (month == 8 && year == firstYear) {
            position = 7;
        } else if (month == 9 && year == firstYear) {
            position = 8;
        } else if (month == 10 && year == firstYear) {
            position = 9;
        } else if (month == 11 && year == firstYear) {
            position = 10;
        } else if (month == 12 && year == firstYear) {
            position = 11;
        } else if (month == 1 && year == firstYear + 1) {
            position = 12;
        }


        return position;
    }
}
