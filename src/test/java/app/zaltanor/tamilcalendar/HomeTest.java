/*
 * Covers the home screen outside the calendar data: each tile's target, the numerology page, and
 * the share, rate, order and home menu items on home and article screens. It also covers the
 * launch-counted rate dialog, the push message that enqueues `MyWorker`, the banner error, and the
 * sunrise line's location. Screens come from `AppDriver.launch` and taps return the fired intent
 * for checking. Menu clicks go through `clickMenu`, which clears earlier start intents first.
 * Rate-dialog tests share the `APP_RATER` preferences and wait for MainActivity's start-up task
 * before checking them.
 */
package app.zaltanor.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.zaltanor.tamilcalendar.activity.ArticleActivity;
import app.zaltanor.tamilcalendar.activity.DOBPoruthamActivity;
import app.zaltanor.tamilcalendar.activity.DOBRasipalanActivity;
import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.activity.FestivalsNatkalTabsBasic;
import app.zaltanor.tamilcalendar.activity.GowriPanjangamActivity;
import app.zaltanor.tamilcalendar.activity.HoraiActivity;
import app.zaltanor.tamilcalendar.activity.MonthlyCalendarActivity;
import app.zaltanor.tamilcalendar.activity.MugurthamTabsBasic;
import app.zaltanor.tamilcalendar.activity.OrderDetailActivity;
import app.zaltanor.tamilcalendar.activity.PanchangamHundredYearsActivity;
import app.zaltanor.tamilcalendar.activity.PoruthamActivity;
import app.zaltanor.tamilcalendar.activity.RasiDailyActivity;
import app.zaltanor.tamilcalendar.activity.RasiMonthlyActivity;
import app.zaltanor.tamilcalendar.activity.RasiWeeklyActivity;
import app.zaltanor.tamilcalendar.activity.RateItDialogFragment;
import app.zaltanor.tamilcalendar.activity.TodayGoodTimeActivity;
import app.zaltanor.tamilcalendar.activity.VirathaNatkalTabsBasic;
import app.zaltanor.tamilcalendar.activity.WebViewLocalHTML;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.util.MyFirebaseMessagingService;
import app.zaltanor.tamilcalendar.util.MyWorker;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.shredzone.commons.suncalc.SunTimes;

/** The home tab, the home menu, the rate dialog, push messages and the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Each tile and date row of the home tab opens its screen with its subTask or page. */
    @Test
    public void tilesAndDateRowsOpenTheirScreens() throws Exception {
        // Each entry is tile id, expected target class and expected `subTask` extra, with `null`
        // where the tile sends none.
        Object[][] tiles = {
                {R.id.dateSunRise, DailyCalendatActivity.class, null}, {R.id.todayDate, DailyCalendatActivity.class, null},
                {R.id.monthly_calendar, MonthlyCalendarActivity.class, null},
                {R.id.daily_calendar_tamil, DailyCalendatActivity.class, null},
                {R.id.panjangam, PanchangamHundredYearsActivity.class, null},
                {R.id.indraya_rasi_palan, RasiDailyActivity.class, null},
                {R.id.indha_matha_rasi_palan, RasiMonthlyActivity.class, null},
                {R.id.indha_vara_rasi_palan, RasiWeeklyActivity.class, null},
                {R.id.viratha_natkal, VirathaNatkalTabsBasic.class, "all"},
                {R.id.indraya_nalla_neram, TodayGoodTimeActivity.class, null},
                {R.id.graha_horai, HoraiActivity.class, null}, {R.id.dob_rasi_palan, DOBRasipalanActivity.class, null},
                {R.id.thirumana_porutham, PoruthamActivity.class, null},
                {R.id.gowri_panchangam, GowriPanjangamActivity.class, null},
                {R.id.pirandha_naal_porutham, DOBPoruthamActivity.class, null},
                {R.id.mugurtha_natkal, MugurthamTabsBasic.class, "all"},
                {R.id.sunday_mugurtha_natkal, MugurthamTabsBasic.class, "sunday"},
                {R.id.valarpirai_muurtham, MugurthamTabsBasic.class, "valarPirai"},
                {R.id.ashtami, VirathaNatkalTabsBasic.class, "ashtami"}, {R.id.amavasai, VirathaNatkalTabsBasic.class, "amavasai"},
                {R.id.pournami, VirathaNatkalTabsBasic.class, "pournami"}, {R.id.kirthihai, VirathaNatkalTabsBasic.class, "kirthigai"},
                {R.id.chathurthi, VirathaNatkalTabsBasic.class, "sathurthi"}, {R.id.sashti, VirathaNatkalTabsBasic.class, "shasthi"},
                {R.id.ekadesi, VirathaNatkalTabsBasic.class, "Ekadashi"}, {R.id.pradosham, VirathaNatkalTabsBasic.class, "prathosam"},
                {R.id.kari_natkal, VirathaNatkalTabsBasic.class, "karinaal"},
                {R.id.vasthu_natkal, VirathaNatkalTabsBasic.class, "vaastunaal"},
                {R.id.pandigai_natkal, FestivalsNatkalTabsBasic.class, "mukkiyavishasam"},
                {R.id.numerology, WebViewLocalHTML.class, "numerology.html"}};
        // Article tile ids are found by name at run time, and the same name must come back as the
        // `page` extra.
        String[][] articles = {{"baby_names_starting_letter"}, {"kan_drishti"}, {"kanavu_palangal"}, {"manayadi_sasthram"},
                {"palli_vilum_palangal"}, {"pathu_porutham"}, {"yearly_rasi_palan_2021"}};
        MainActivity main = AppDriver.launch();

        for (Object[] tile : tiles) {
            Intent opened = AppDriver.tap(main, main.findViewById((Integer) tile[0]));
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            // `assertEquals` with `null` also proves the intent carries no `subTask`.
            assertEquals(tile[2], opened.getStringExtra("subTask"));
        }
        for (String[] article : articles) {
            int id = main.getResources().getIdentifier(article[0], "id", main.getPackageName());
            Intent opened = AppDriver.tap(main, main.findViewById(id));
            assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Blog", opened.getStringExtra("moduleType"));
            assertEquals(article[0], opened.getStringExtra("page"));
        }
    }

    /** The numerology tile shows the bundled page. */
    @Test
    public void numerologyTileShowsTheBundledPage() throws Exception {
        MainActivity main = AppDriver.launch();
        WebViewLocalHTML page = AppDriver.start(AppDriver.tap(main, main.findViewById(R.id.numerology)));

        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page loads from the app's assets through the `android_asset` URL, and the file must
        // exist there.
        assertEquals("file:///android_asset/numerology.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(page.getAssets().open("numerology.html"));
    }

    /** Home and article menus: share, rate (market:, then the web store), rate-us, orders, home. */
    @Test
    public void homeAndArticleMenuItemsOpenWhatTheyName() throws Exception {
        MainActivity main = AppDriver.launch();
        ArticleActivity article = AppDriver.start(AppDriver.tap(main, main.findViewById(R.id.kan_drishti)));
        // The web store link, the fallback target when no app handles the `market:` scheme.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();

        for (FragmentActivity screen : new FragmentActivity[] {main, article}) {
            for (int share : new int[] {R.id.share, R.id.shareActionBar}) {
                Intent chooser = clickMenu(screen, share);
                // Share is a chooser wrapping a `SEND` intent whose text is the app name, a space,
                // a newline, and the store link.
                Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertEquals(main.getString(R.string.app_name) + " \n" + store, sent.getStringExtra(Intent.EXTRA_TEXT));
            }
            assertEquals("market://details?id=" + main.getPackageName(), clickMenu(screen, R.id.rate).getDataString());
            assertEquals(OrderDetailActivity.class.getName(), clickMenu(screen, R.id.order).getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), clickMenu(screen, R.id.home).getComponent().getClassName());

            // The rate-us popup is shown as a dialog fragment, which is added after the click,
            // hence the wait.
            shadowOf(screen).clickMenuItem(R.id.rateusPopup);
            assertNotNull(AppDriver.waitFor(() -> rateDialog(screen)));
        }

        // With no store app installed, the menus and the home tab's rate text open the web store.
        onlyTheWebCanOpen(store);
        // After `onlyTheWebCanOpen`, the `market:` start fails, so the menus and the home rate
        // text must fall back to the web link.
        assertEquals(store, clickMenu(main, R.id.rate).getDataString());
        assertEquals(store, clickMenu(article, R.id.rate).getDataString());
        assertEquals(store, AppDriver.tap(main, main.findViewById(R.id.rate)).getDataString());
    }

    /** Every 5th launch asks for a rating; Later closes the dialog, Rate opens the store and stops asking. */
    @Test
    public void rateDialogComesEveryFifthLaunch() throws Exception {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", 0);
        // Seeding the counter two short of `displayRatingCount` means this launch raises it to one
        // short and shows no dialog.
        rater.edit().putInt("LAUNCHES", Constant.displayRatingCount - 2).commit();
        MainActivity fourth = startedUp();
        assertEquals(Constant.displayRatingCount - 1, rater.getInt("LAUNCHES", 0));
        assertNull(rateDialog(fourth));

        MainActivity fifth = startedUp();
        // The next launch reaches the count, shows the dialog, and resets the counter to 0.
        RateItDialogFragment rate = AppDriver.waitFor(() -> rateDialog(fifth));
        assertEquals(0, rater.getInt("LAUNCHES", -1));
        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.waitFor(() -> rateDialog(fifth) == null);

        rater.edit().putInt("LAUNCHES", Constant.displayRatingCount - 1).commit();
        MainActivity last = startedUp();
        rate = AppDriver.waitFor(() -> rateDialog(last));
        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + last.getPackageName(), AppDriver.nextStarted(last).getDataString());
        assertTrue(rater.getBoolean("DISABLED", false));
        rater.edit().putInt("LAUNCHES", Constant.displayRatingCount - 1).commit();
        assertNull(rateDialog(startedUp()));
    }

    /** A data message enqueues MyWorker, which runs and succeeds; the start subscribes to the topic. */
    @Test
    public void pushDataMessageRunsTheWorkerAndStartSubscribesToTheTopic() throws Exception {
        AppDriver.launch();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with only a data payload; handling it must enqueue one `MyWorker`, tagged by
        // its class name, which has already succeeded when queried.
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm.googleapis.com").addData("title", "x").build());

        Context app = RuntimeEnvironment.getApplication();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        // Topic subscription is recorded in the messaging library's preferences, asynchronously,
        // so the test waits for the queue entry and checks it names the app's topic.
        String topics = AppDriver.waitFor(() -> app.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", null));
        assertTrue(topics, topics.contains(Constant.zaltanorTamilAstrology));
    }

    /** The banner goes into its container; a load error hides the container. */
    @Test
    public void bannerErrorHidesItsContainer() throws Exception {
        MainActivity main = AppDriver.launch();
        LinearLayout container = main.findViewById(R.id.fb_banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());

        // Calls the banner listener's error callback directly; the container must then be `GONE`.
        main.fbBannerAdListener().onError(main.fbAdView, AdError.NETWORK_ERROR);
        assertEquals(View.GONE, container.getVisibility());
    }

    /** Sunrise and sunset: the device's location when allowed, else Chennai's. */
    @Test
    public void sunriseLineUsesTheLocationWhenAllowed() throws Exception {
        MainActivity main = AppDriver.launch();
        // Without location permission, the line uses the fixed coordinates shown here.
        assertEquals(sunLine(main, 13.0827, 80.237617), sunText(main));

        // Grants fine location and sets a last known network fix, then relaunches so start-up
        // reads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location delhi = new Location(LocationManager.NETWORK_PROVIDER);
        delhi.setLatitude(28.6);
        delhi.setLongitude(77.2);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, delhi);
        main = AppDriver.launch();
        assertEquals(sunLine(main, 28.6, 77.2), sunText(main));
    }

    private static String sunText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.sunRiseText)).getText() + " / "
                + ((TextView) main.findViewById(R.id.sunSetText)).getText();
    }

    private static String sunLine(Context c, double lat, double lng) {
        SunTimes sun = SunTimes.compute().on(new Date()).at(lat, lng).execute();
        // `toString` of the computed times puts `HH:mm` at characters 11 to 15, the part the home
        // line shows.
        return c.getString(R.string.sunrise) + ": " + sun.getRise().toString().substring(11, 16) + " / "
                + c.getString(R.string.sunset) + ": " + sun.getSet().toString().substring(11, 16);
    }

    private static Intent clickMenu(FragmentActivity screen, int item) throws Exception {
        // Clears pending starts first, so the returned intent is the one this menu item fired.
        AppDriver.forgetStarted();
        shadowOf(screen).clickMenuItem(item);
        return AppDriver.nextStarted(screen);
    }

    private static void onlyTheWebCanOpen(String url) {
        // With activity checking on, starting an intent no activity resolves fails; registering a
        // resolver only for the web link leaves `market:` unresolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
    }

    /** Launches the app and waits for MainActivity's start-up task. */
    private static MainActivity startedUp() throws Exception {
        MainActivity main = AppDriver.launch();
        // Waits until `mTask` is `FINISHED` so the launch counter and dialog it handles are
        // settled before assertions.
        AppDriver.waitFor(() -> ((AsyncTask<?, ?, ?>) main.mTask).getStatus() == AsyncTask.Status.FINISHED);
        return main;
    }

    private static RateItDialogFragment rateDialog(FragmentActivity screen) {
        // Returns the first `RateItDialogFragment` attached to the screen, or `null` when none is
        // showing.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RateItDialogFragment) {
                return (RateItDialogFragment) f;
            }
        }
        return null;
    }
}
