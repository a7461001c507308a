/*
 * Hosts the app's main screen: a three-page ViewPager bound to a TabLayout, a Facebook Audience
 * Network banner, and an options menu that opens other activities, share sheets and the Play
 * Store. onCreate builds the pages, binds the tabs, stores the current version string and picks
 * the opening page from intent extras. It then loads the banner and starts a background task that
 * subscribes to a Firebase Messaging topic, shows the rate dialog and sets the Mobile Ads
 * test-device configuration. Tab taps and paidCollectDate both move the pager by index, and
 * onDestroy cancels the task and destroys the banner.
 */
package app.zaltanor.tamilcalendar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilcalendar.activity.ArticleActivity;
import app.zaltanor.tamilcalendar.activity.BaseActivity;
import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.activity.OrderDetailActivity;
import app.zaltanor.tamilcalendar.activity.RateItDialogFragment;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.classes.utility;
import app.zaltanor.tamilcalendar.mFragments.Fragment1;
import app.zaltanor.tamilcalendar.mFragments.Fragment2;
import app.zaltanor.tamilcalendar.mFragments.Fragment3;
import app.zaltanor.tamilcalendar.mFragments.MyPagerAdapter;
import app.zaltanor.tamilcalendar.util.Util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;

/**
 * Listens to its own TabLayout, so selecting a tab sets the pager to the same position.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private static final String default_notification_channel_id = "default";
    /**
     * One Crashlytics instance shared by every MainActivity and its inner task; exceptions caught
     * anywhere in the class are recorded through it instead of being rethrown.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    public static CalIconDataAdapter dba;
    Context context;
    ReviewInfo reviewInfo;
    ReviewManager manager;
    TabLayout tabLayout;
    ViewPager vp;
    /**
     * Created in onCreate and released in onDestroy, which checks it for null first.
     */
    AdView fbAdView = null;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    MTask mTask;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds this activity; the background task and the Play Store web fallback read it.
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_main);
        vp = findViewById(R.id.mViewpager_ID);
        // addPages runs before setupWithViewPager, so the pager already has its adapter and its
        // pages when the tabs are built from it.
        addPages();
        tabLayout = findViewById(R.id.mTab_ID);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(vp);
        // Routes tab taps to onTabSelected, which moves the pager to the tapped position.
        tabLayout.setOnTabSelectedListener(this);

        manager = ReviewManagerFactory.create(this);
        try {
            String versionFromCache = utility.getVersion("version", getApplicationContext());
            int versionFromCacheInt = Integer.parseInt(versionFromCache);
        } catch (Exception e) {
            crashlytics.recordException(e);
        } finally {
            // The finally block stores the version string read from resources under the key
            // version on every launch, whether or not reading and parsing the cached value threw.
            utility.setLastSync("version", Util.getStringResourceByName("version", getApplicationContext()), getApplicationContext());
        }

        // The first match picks the opening page: launchedByNotification equal to true gives page
        // 1, otherwise main_called_from_screen Paid gives page 2 and Main gives page 0. With no
        // extras or no match, the pager keeps its starting page. For example, SplashScreenActivity
        // always sends launchedByNotification, so a launch it marks as a notification opens on
        // page 1.
        if (getIntent().getExtras() != null) {
            String launchedByNotification = getIntent().getExtras().getString("launchedByNotification");
            String mainCalledFromScreen = getIntent().getExtras().getString("main_called_from_screen");
            System.out.println("Kavi Inside Main launchedByNotification " + launchedByNotification);
            if (null != launchedByNotification && launchedByNotification.equals("true")) {
                vp.setCurrentItem(1);
            } else if (null != mainCalledFromScreen && mainCalledFromScreen.equals("Paid")) {
                vp.setCurrentItem(2);
            } else if (null != mainCalledFromScreen && mainCalledFromScreen.equals("Main")) {
                vp.setCurrentItem(0);
            }
        }

        // The banner placement ID comes from a string resource named FBBannerId. The view is added
        // to the container before the load is requested, so the ad has somewhere to render.
        fbAdView = new AdView(this, Util.getStringResourceByName("FBBannerId", context), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);
        // Request an ad
        AdListener adListener = fbBannerAdListener();
        // The listener from fbBannerAdListener hides the container if loading fails.
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());


        mTask = new MTask();

        mTask.execute();
    }

    @Override
    public void paidCollectDate(View view) {
        // Jumps to page 2, the same page chosen when main_called_from_screen is Paid.
        vp.setCurrentItem(2);
    }

    public void TestUpload() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen_view analytics event on every resume, including the first one after
        // onCreate.
        log("MainActivity", "MainActivity");
    }

    public void subscribeToFirebaseTopic() {
        // The completion listener does nothing, so a failed subscription is neither reported nor
        // retried here.
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.zaltanorTamilAstrology)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    private void addPages() {
        // The page indices 0, 1 and 2 used in onCreate and paidCollectDate depend on these three
        // fragments being added.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment1());
        adapter.addFragment(new Fragment2());
        adapter.addFragment(new Fragment3());
        vp.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vp.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.home:
                // Starts a new MainActivity with no extras, so it opens on the pager's starting
                // page.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                return true;
            case R.id.appa:
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                String module = getResources().getString(R.string.appatamil);
                // rasiName and rasiNameTamil both come from the same resource named appa. Position
                // 1 and page appa are passed through to ArticleActivity unchanged.
                String rasiName = Util.getStringResourceByName("appa", getApplicationContext());
                String rasiNameTamil = Util.getStringResourceByName("appa", getApplicationContext());
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("rasiName", rasiName);
                intent.putExtra("rasiNameTamil", rasiNameTamil);
                intent.putExtra("position", 1);
                intent.putExtra("page", "appa");
                startActivity(intent);
                return true;
            case R.id.order:
                startActivity(new Intent(getApplicationContext(), OrderDetailActivity.class));
                return true;
            case R.id.rate:
                Toast.makeText(this, "Huge Thanks, for your care and affection. Please rate 5 Star if you like our App.", Toast.LENGTH_LONG).show();
                try {
                    // The market URI opens the Play Store app. If no activity can handle it,
                    // ActivityNotFoundException falls back to the Play Store web page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                return true;
            case R.id.shareActionBar:
                // Any failure while building or starting the share chooser is recorded, and the
                // item still counts as handled.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    Toast.makeText(MainActivity.this, "Huge Thanks, for your care and affection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    crashlytics.recordException(e);
                }
                return true;
            // Runs the same code as shareActionBar, so either menu item sends the app name and
            // store link as plain text.
            case R.id.share:
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    Toast.makeText(MainActivity.this, "Huge Thanks, for your care and affection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    crashlytics.recordException(e);
                }
                return true;
            case R.id.rateusPopup:
                // Passes true here, while the background task passes false to the same dialog.
                RateItDialogFragment.show(getApplicationContext(), getSupportFragmentManager(), true);
                return true;
            case R.id.privacy:
                // Follows the same extras pattern as the appa item, with module Privacy Policy and
                // both names read from app_name.
                Intent privacyIntent = new Intent(getApplicationContext(), ArticleActivity.class);
                String rasiNamePrivacy = Util.getStringResourceByName("app_name", getApplicationContext());
                String rasiNameTamilPrivacy = Util.getStringResourceByName("app_name", getApplicationContext());
                privacyIntent.putExtra("moduleType", "Blog");
                privacyIntent.putExtra("module", "Privacy Policy");
                privacyIntent.putExtra("rasiName", rasiNamePrivacy);
                privacyIntent.putExtra("rasiNameTamil", rasiNameTamilPrivacy);
                privacyIntent.putExtra("position", 1);
                privacyIntent.putExtra("page", "privacy");
                startActivity(privacyIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests review info and launches the in-app review flow only when that request succeeds. A
     * failed request simply ends, and exceptions thrown while reading the result are recorded.
     */
    private void onFlyRateUs() {
        ReviewManager manager1 = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager1.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            try {
                if (task1.isSuccessful()) {
                    ReviewInfo reviewInfo1 = task1.getResult();
                    Task<Void> flow = manager1.launchReviewFlow(MainActivity.this, reviewInfo1);
                    flow.addOnCompleteListener(task2 -> {
                    });
                }
            } catch (Exception e) {
                crashlytics.recordException(e);
            }
        });
    }

    public void log(String screen, String screenclass) {
        // Sends a Firebase screen_view event whose screen name and screen class are the two
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenclass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Builds a new listener on each call; only the error callback has any effect.
     */
    public AdListener fbBannerAdListener() {
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner_container);
                // On a load failure the whole container is hidden, so no empty banner space is
                // left on screen.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        return adListener;
    }

    @Override
    protected void onDestroy() {
        // The task is cancelled and the banner destroyed before super.onDestroy, each only if its
        // field is non-null.
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }

    public void openDailyCalendar(View view) {
        startCustomActivity(DailyCalendatActivity.class, null);
    }

    /**
     * The subTask extra is attached only when it is non-null, so openDailyCalendar starts its
     * activity with no extras.
     */
    private void startCustomActivity(Class activity, String subTask) {
        Intent intent = new Intent(this, activity);
        if (subTask != null) {
            Bundle bundle = new Bundle();
            bundle.putString("subTask", subTask);
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * Runs once per onCreate. Its result is always success, and onPostExecute does nothing with
     * it.
     */
    private class MTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            subscribeToFirebaseTopic();
            RateItDialogFragment.show(context, getSupportFragmentManager(), false);
            // Registered test devices receive test ads only.
            List<String> testDeviceIds = Arrays.asList("9587EF56BD6C22608121439CA0135F1E");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // The configuration applies to Mobile Ads requests made later in the process.
            MobileAds.setRequestConfiguration(configuration);
            return "success";
        }

        @Override
        protected void onPostExecute(final String status) {

        }
    }
}
