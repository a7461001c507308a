/*
 * Robolectric tests that drive the app's network-backed screens end to end: the rasi palan grids,
 * the article pages, the news tab, the paid-service listings, the order form's checks and payment
 * path, and the My Orders list. Each test launches MainActivity through AppDriver, taps a view to
 * get the Intent it started, starts that screen and waits for its data. Expected page texts are
 * files under stubs/data, rendered the way a TextView would show them. Form inputs and orders are
 * read from, or seeded into, AppDriver.server's inputs and orders collections. The helpers at the
 * end lay lists out tall enough to reach any row, find views by their label, and fill dates and
 * times through the real picker dialogs.
 */
package app.zaltanor.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.activity.ArticleActivity;
import app.zaltanor.tamilcalendar.activity.DOBRasipalanOutputActivity;
import app.zaltanor.tamilcalendar.activity.OrderDetailActivity;
import app.zaltanor.tamilcalendar.activity.PaidHoroscopeActivity;
import app.zaltanor.tamilcalendar.activity.PaidInventoryViewActivity;
import app.zaltanor.tamilcalendar.mFragments.Fragment2;
import app.zaltanor.tamilcalendar.mFragments.Fragment3;

import com.google.android.material.tabs.TabLayout;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The screens that go through the servers (here the stand-in server of stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    /**
     * Each of the three tiles opens a grid of twelve signs, and row 3 of that grid is opened. Its
     * article must equal the rendered file named "3_" plus the tile's key, for example
     * "3_Weekly.txt". Only the Daily page fills the date line; the weekly and monthly pages must
     * leave it empty.
     */
    @Test
    public void rasiPalanTilesOpenTheRasiTextOfTheDayWeekAndMonth() throws Exception {
        MainActivity main = AppDriver.launch();
        // Ids are stored as strings so that the key and the id fit in one String[][];
        // Integer.parseInt turns them back into ids before the tap.
        String[][] tiles = {{"Daily", "" + R.id.indraya_rasi_palan}, {"Weekly", "" + R.id.indha_vara_rasi_palan},
                {"Monthly", "" + R.id.indha_matha_rasi_palan}};
        for (String[] tile : tiles) {
            Activity grid = AppDriver.start(AppDriver.tap(main, main.findViewById(Integer.parseInt(tile[1]))));
            RecyclerView rv = grid.findViewById(R.id.recyclerView);
            // Twelve rows, one for each sign.
            assertEquals(12, rv.getAdapter().getItemCount());
            ArticleActivity article = article(AppDriver.tap(grid, row(rv, 3)));
            assertEquals(shown("3_" + tile[0] + ".txt"), content(article));
            // Row index 3 must show this sign name, so the row order and the data file's prefix
            // have to stay in step.
            assertEquals("கடகம்", ((TextView) article.findViewById(R.id.submodule)).getText().toString());
            String date = ((TextView) article.findViewById(R.id.date)).getText().toString();
            if (tile[0].equals("Daily")) {
                String today = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(new Date());
                // The date is rebuilt from the JVM clock in English "d MMMM yyyy" form. The
                // bracketed part is only checked for its shape: a run of non-space characters, a
                // space, then anything.
                assertTrue(date, date.matches("இன்று " + today + " \\(\\S+ .+\\)"));
            } else {
                assertEquals("", date);
            }
        }
    }

    /**
     * Seven home tiles and two menu items must each open an article equal to the matching rendered
     * blog/ file. After that the test reports a disconnected Wi-Fi network and expects a toast and
     * an empty page.
     */
    @Test
    public void articleTilesAndMenuShowTheirPageAndSayWhenOffline() throws Exception {
        MainActivity main = AppDriver.launch();
        Object[][] tiles = {{R.id.baby_names_starting_letter, "baby_names_starting_letter"},
                {R.id.kan_drishti, "kan_drishti"}, {R.id.kanavu_palangal, "kanavu_palangal"},
                {R.id.manayadi_sasthram, "manayadi_sasthram"}, {R.id.palli_vilum_palangal, "palli_vilum_palangal"},
                {R.id.pathu_porutham, "pathu_porutham"}, {R.id.yearly_rasi_palan_2021, "yearly_rasi_palan_2021"}};
        for (Object[] tile : tiles) {
            // article() waits until the content is non-empty, so the comparison only runs once the
            // page has loaded.
            assertEquals(shown("blog/" + tile[1] + ".txt"),
                    content(article(AppDriver.tap(main, main.findViewById((Integer) tile[0])))));
        }
        for (Object[] item : new Object[][]{{R.id.appa, "appa"}, {R.id.privacy, "privacy"}}) {
            shadowOf(main).clickMenuItem((Integer) item[0]);
            // A menu click does not go through AppDriver.tap, so the launched Intent is taken from
            // nextStarted instead.
            assertEquals(shown("blog/" + item[1] + ".txt"), content(article(AppDriver.nextStarted(main))));
        }

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From this point the connectivity manager reports a disconnected network, and that state
        // holds for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // AppDriver.start is used instead of article(), because article() would wait for content
        // that never arrives while offline.
        ArticleActivity offline = AppDriver.start(AppDriver.tap(main, main.findViewById(R.id.kan_drishti)));
        assertEquals("Please check Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("", content(offline));
    }

    /**
     * Tab 1 holds the news feed, which must list three stories. The story at index 1 is checked
     * for its title, its date string and part of its summary, then for what its share and source
     * buttons launch.
     */
    @Test
    public void newsTabListsTheFeedSharesAStoryAndOpensItsSource() throws Exception {
        MainActivity main = AppDriver.launch();
        ((TabLayout) main.findViewById(R.id.mTab_ID)).getTabAt(1).select();
        RecyclerView rv = list(fragment(main, Fragment2.class).getView());
        assertEquals(3, rv.getAdapter().getItemCount());
        View story = row(rv, 1);
        String text = AppDriver.text(story);
        assertTrue(text, text.contains("குருப் பெயர்ச்சி: எந்த ராசிக்கு என்ன பலன்?")
                && text.contains("Sun, 11 May 2025 09:00:00 +0530") && text.contains("பன்னிரண்டு ராசிகளுக்கான"));

        // The share button wraps an ACTION_SEND in a chooser. The inner Intent is read from
        // EXTRA_INTENT, and its text must start with the story's body.
        Intent chooser = AppDriver.tap(main, story.findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("குரு பகவான் ரிஷப ராசியிலிருந்து"));

        // The source button opens the story's link as ACTION_VIEW.
        Intent open = AppDriver.tap(main, story.findViewById(R.id.source));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://news.example/tamil/guru-peyarchi", open.getDataString());
    }

    /**
     * The same four services, with the same prices, must show in two places: the paid tab and the
     * inventory screen reached from the birth-date output's buy button. checkServices also opens
     * each service's order form.
     */
    @Test
    public void paidServicesListWithPricesAndBuyOpensTheOrderForm() throws Exception {
        MainActivity main = AppDriver.launch();
        ((TabLayout) main.findViewById(R.id.mTab_ID)).getTabAt(2).select();
        checkServices(main, list(fragment(main, Fragment3.class).getView()));

        // The extras are strings in the form the output screen reads from its Intent: the date as
        // day,month,year and the time as hour,minute.
        Intent dob = new Intent(main, DOBRasipalanOutputActivity.class).putExtra("dob", "5,3,1990")
                .putExtra("resultTime", "15,7").putExtra("isIndia", "true")
                .putExtra("timeZOneSearchableSpinner", "Asia/Kolkata");
        Activity output = AppDriver.start(dob);
        // The buy button has no id used here, so it is found by its label text.
        Intent inventory = AppDriver.tap(output, byText(output.getWindow().getDecorView(), "வாங்க"));
        assertEquals(PaidInventoryViewActivity.class.getName(), inventory.getComponent().getClassName());
        Activity screen = AppDriver.start(inventory);
        checkServices(screen, list(screen.getWindow().getDecorView()));
    }

    /**
     * Service 0 of the paid tab. Each submit is expected to flag the next field still wrong, so
     * the fields are filled one at a time in the form's own order. After that the test checks the
     * sample-report permission flow, the checkout options and the stored input, and then the
     * failed-payment path.
     */
    @Test
    public void orderFormChecksInputStoresItAndAFailedPaymentLeadsToMyOrders() throws Exception {
        PaidHoroscopeActivity form = orderForm(0);
        assertEquals("Offer Price: ₹499", text(form, R.id.horosscopeTypePrice));
        assertEquals(View.GONE, form.findViewById(R.id.femaleMarriageLineLayout).getVisibility());

        submit(form);
        assertEquals("பெயர் அவசியம்", error(form, R.id.name));
        type(form, R.id.name, "Kumar");
        // A five-digit phone number is rejected; the ten-digit one typed next passes.
        type(form, R.id.namePhone, "12345");
        submit(form);
        assertEquals("தொலைபேசி எண் தவறானது", error(form, R.id.namePhone));
        type(form, R.id.namePhone, "9876501111");
        submit(form);
        assertEquals("மணமகன் பிறந்த தேதி தவறானது", error(form, R.id.btn_date));
        // The DatePicker month is zero-based, so (1990, 2, 5) means 5 March, which the server
        // later receives as "5/3/1990(DD/MM/YYYY)".
        pickDate(form, R.id.btn_date, 1990, 2, 5);
        submit(form);
        assertEquals("மணமகன் பிறந்த நேரம் தவறானது", error(form, R.id.btn_time_male));
        pickTime(form, R.id.btn_time_male, 15, 7);
        submit(form);
        assertEquals("பிறந்த ஊர் அவசியம்", error(form, R.id.cityName));

        Application app = RuntimeEnvironment.getApplication();
        // Without storage permission the sample-report tap starts a permission request. Its first
        // requested name is read from the extra that the platform's request Intent uses.
        Intent ask = AppDriver.tap(form, form.findViewById(R.id.sampleReport));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same tap opens the sample PDF instead.
        Intent pdf = AppDriver.tap(form, form.findViewById(R.id.sampleReport));
        assertEquals("https://samples.example/SamplePDF/lifetimePrediction.pdf", pdf.getDataString());

        type(form, R.id.cityName, "Madurai");
        // This empties the queue of started activities, so that the next one read after submit is
        // the checkout.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // what the launch asked for (location) is not checked here
        }
        submit(form);
        Intent checkout = AppDriver.nextStarted(form);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The order id is the last input entry whose phoneNumber is this phone. It must match the
        // order_id passed in the checkout's OPTIONS JSON.
        String orderId = AppDriver.waitFor(() -> lastInputFor("9876501111"));
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals(orderId, options.getString("order_id"));
        assertEquals("9876501111", options.getString("prefill.contact"));
        // Submitting also saves the phone under phoneGlobal, the key that My Orders uses to choose
        // which orders to list.
        assertEquals("9876501111", PreferenceManager.getDefaultSharedPreferences(app).getString("phoneGlobal", ""));
        Map<String, String> input = inputMap(orderId);
        assertEquals("Kumar", input.get("name"));
        assertEquals("5/3/1990(DD/MM/YYYY)", input.get("dob"));
        assertEquals("Madurai", input.get("city"));
        assertEquals("499", input.get("amount"));

        // The current order count marks the position where the record posted by the error handler
        // will appear.
        int before = AppDriver.server.orders.size();
        // The checkout's own screen can't run here; its answer (the payment service can't be reached) as the SDK gives it:
        ((PaymentResultListener) form).onPaymentError(Checkout.NETWORK_ERROR, "Network error");
        Map<String, String> order = AppDriver.waitFor(() -> AppDriver.server.orders.size() > before
                ? AppDriver.server.orders.get(before) : null);
        assertEquals("Failed", order.get("transactionStatus"));
        assertEquals("9876501111", order.get("phoneNumber"));
        assertEquals("lifetimePrediction", order.get("horoscopeType"));
        // The failure dialog's positive button leads to OrderDetailActivity, and the Payment extra
        // carries the failed status.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent orders = AppDriver.nextStarted(form);
        assertEquals(OrderDetailActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("Failed", orders.getStringExtra("Payment"));
    }

    /**
     * Service 1 shows the partner's fields and labels the first name as the groom's. Once the
     * groom's details are complete, the partner's date, time and city are flagged in that order.
     * Turning off the partner's India switch swaps the city check for a country field.
     */
    @Test
    public void thirumanaPoruthamAsksChecksAndSendsThePartnersDetails() throws Exception {
        PaidHoroscopeActivity form = orderForm(1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.femaleMarriageLineLayout).getVisibility());
        assertEquals("மணமகன் பெயர்", text(form, R.id.nameLabel));
        type(form, R.id.name, "Kumar");
        type(form, R.id.namePhone, "9876502222");
        pickDate(form, R.id.btn_date, 1990, 2, 5);
        pickTime(form, R.id.btn_time_male, 15, 7);
        type(form, R.id.cityName, "Madurai");
        submit(form);
        assertEquals("மணமகள் பிறந்த தேதி தவறானது", error(form, R.id.btn_date_female));
        // Zero-based month again: (1993, 10, 20) becomes 20/11/1993.
        pickDate(form, R.id.btn_date_female, 1993, 10, 20);
        submit(form);
        // The partner-time error is read from the partner time button, and the test expects this
        // exact text there.
        assertEquals("மணமகள் பிறந்த தேதி தவறானது", error(form, R.id.btn_time_female));
        pickTime(form, R.id.btn_time_female, 6, 45);
        submit(form);
        assertEquals("பிறந்த ஊர் தவறானது", error(form, R.id.femalecityName));

        ((Switch) form.findViewById(R.id.isIndiaSwitchFemale)).setChecked(false);
        // Only the partner's country field appears; the groom's country field stays hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.countryFemaleNameLab).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.countryNameLab).getVisibility());
        type(form, R.id.countryFemaleName, "Singapore");
        type(form, R.id.femalecityName, "Singapore");
        submit(form);
        String orderId = AppDriver.waitFor(() -> lastInputFor("9876502222"));
        // The pairs are joined in the order they were sent, so the contains check below also fixes
        // the order of the partner fields.
        StringBuilder sent = new StringBuilder();
        for (String[] p : AppDriver.server.inputs.get(orderId)) {
            sent.append(p[0]).append('=').append(p[1]).append(';');
        }
        // "dob" is sent twice, and inputMap keeps only the first value, so the partner's block is
        // checked in the joined string instead. Note the two spaces expected in "6  45".
        assertTrue(sent.toString(), sent.toString().contains("dob=5/3/1990(DD/MM/YYYY);")
                && sent.toString().contains("dob=20/11/1993(DD/MM/YYYY);dobTime=6  45;bornInIndia=NO;country=Singapore;city=Singapore;"));
        assertEquals("thirumanaPorutham", inputMap(orderId).get("horoscopeType"));
    }

    /**
     * A form opened with paid_called_from_screen but no astroDetailSelected extra must show a
     * toast, finish, and start MainActivity.
     */
    @Test
    public void orderFormOpenedWithoutItsServiceAsksToChooseAgain() throws Exception {
        MainActivity main = AppDriver.launch();
        // The launches queued by starting MainActivity are cleared, so nextStarted returns the
        // form's own redirect.
        AppDriver.forgetStarted();
        PaidHoroscopeActivity form = AppDriver.start(new Intent(main, PaidHoroscopeActivity.class)
                .putExtra("paid_called_from_screen", "Paid"));
        assertEquals("Please select the service again. Thanks.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(form).getComponent().getClassName());
    }

    /**
     * Four orders are seeded, three of them for the saved phone, and only those three must be
     * listed, newest first. Per the expected table, only the report row's link is enabled; the
     * other success row shows Preparing and the failed row shows a retry text. With no saved
     * phone, the screen shows a contact message in the loading view.
     */
    @Test
    public void myOrdersListsTheSavedPhonesOrdersAndOpensTheReport() throws Exception {
        MainActivity main = AppDriver.launch();
        addOrder("9876503333", "pay_Failed01", "Failed");
        addOrder("9876503333", "pay_Preparing01", "Success");
        addOrder("9876503333", "pay_SampleReport01", "Success");
        addOrder("9876500000", "pay_Other01", "Success");
        // commit() writes the preference before the menu click reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("phoneGlobal", "9876503333").commit();
        shadowOf(main).clickMenuItem(R.id.order);
        OrderDetailActivity orders = AppDriver.start(AppDriver.nextStarted(main));
        RecyclerView rv = list(orders.getWindow().getDecorView());
        assertEquals(3, rv.getAdapter().getItemCount());
        String[][] expected = {{"pay_SampleReport01", "Success", "Download Report"},
                {"pay_Preparing01", "Success", "Preparing"}, {"pay_Failed01", "Failed", "Try Again or Contact us"}};
        for (int i = 0; i < 3; i++) {
            View r = row(rv, i);
            assertEquals(expected[i][0], text(r, R.id.transactionId));
            assertEquals(expected[i][1], text(r, R.id.paid));
            assertEquals(expected[i][2], text(r, R.id.link));
            assertEquals(i == 0, r.findViewById(R.id.link).isEnabled());
        }
        Intent report = AppDriver.tap(orders, row(rv, 0).findViewById(R.id.link));
        assertEquals("https://reports.example/transaction/pay_SampleReport01.pdf", report.getDataString());

        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("phoneGlobal").commit();
        OrderDetailActivity none = AppDriver.start(new Intent(main, OrderDetailActivity.class));
        assertEquals("துல்லியமான ஜோதிட கணிப்புக்கு எங்களை தொடர்பு கொள்ளவும் -WhatsApp 0000000000 அல்லது support@contact.example",
                text(none, R.id.loading));
    }

    /**
     * Six pending orders are followed by one with a report, which lists first as row 0. Each of
     * the twelve passes lays the list out as a 1080x600 window, checks rows 1 to 6 that have a
     * holder, then scrolls 150 px, 1800 px in all. Recycled rows must never keep row 0's enabled
     * link or its tag.
     */
    @Test
    public void myOrdersScrolledShowEachRowsOwnReportButton() throws Exception {
        MainActivity main = AppDriver.launch();
        for (int i = 1; i <= 6; i++) {
            addOrder("9876504444", "pay_Pending0" + i, "Pending");
        }
        addOrder("9876504444", "pay_SampleReport01", "Success");
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("phoneGlobal", "9876504444").commit();
        shadowOf(main).clickMenuItem(R.id.order);
        OrderDetailActivity orders = AppDriver.start(AppDriver.nextStarted(main));
        RecyclerView rv = list(orders.getWindow().getDecorView());
        assertEquals(7, rv.getAdapter().getItemCount());
        // A phone-sized list, scrolled down to the oldest order: the report row's view is used again lower down.
        for (int step = 0; step < 12; step++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 600);
            for (int i = 1; i < 7; i++) {
                RecyclerView.ViewHolder shown = rv.findViewHolderForAdapterPosition(i);
                if (shown != null) {
                    View link = shown.itemView.findViewById(R.id.link);
                    assertEquals("Download Report", text(shown.itemView, R.id.link));
                    assertTrue(text(shown.itemView, R.id.transactionId), !link.isEnabled() && link.getTag() == null);
                }
            }
            rv.scrollBy(0, 150);
        }
        // This proves the scrolling reached the oldest order.
        assertTrue(rv.findViewHolderForAdapterPosition(6) != null);
    }

    // ---- helpers

    private static void checkServices(Activity screen, RecyclerView rv) throws Exception {
        // Each entry holds the service name, the offer price and the bracketed list price.
        String[][] services = {{"வாழ்நாள் ஜாதகப் பலன்கள்", "₹499", "(₹799)"}, {"திருமணப் பொருத்தம்", "₹299", "(₹599)"},
                {"திருமண வாழ்க்கைப் பலன்கள்", "₹399", "(₹699)"}, {"முழு ஜாதகக் கணிப்பு", "₹199", "(₹499)"}};
        assertEquals(services.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < services.length; i++) {
            View r = row(rv, i);
            assertEquals(services[i][0], text(r, R.id.summary));
            assertEquals(services[i][1], text(r, R.id.price));
            assertEquals(services[i][2], text(r, R.id.horosscopeInventoryPriceDummy));
        }
        for (int i = 0; i < services.length; i++) {
            PaidHoroscopeActivity form = AppDriver.start(AppDriver.tap(screen, row(rv, i).findViewById(R.id.buyNow)));
            // astroDetailSelected is split on "~~", and its first field is the service id. The id
            // decides whether the partner's fields should be visible.
            String id = form.getIntent().getStringExtra("astroDetailSelected").split("~~")[0];
            assertTrue(text(form, R.id.horosscopeTypeDetail), text(form, R.id.horosscopeTypeDetail).startsWith(services[i][0]));
            boolean partner = id.contains("Marriage") || id.contains("thirumanaPorutham");
            assertEquals(id, partner ? View.VISIBLE : View.GONE, form.findViewById(R.id.femaleMarriageLineLayout).getVisibility());
        }
    }

    /** The order form of the i-th service of the paid services tab. */
    private static PaidHoroscopeActivity orderForm(int i) throws Exception {
        // Each call launches MainActivity again, then taps the buy button of row i on tab 2.
        MainActivity main = AppDriver.launch();
        // No Play services here: the checkout's advertising-id lookup (bindService on its serial AsyncTask)
        // must be refused as on such a device; Robolectric would connect it with no binder and block it for good.
        shadowOf(main.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ((TabLayout) main.findViewById(R.id.mTab_ID)).getTabAt(2).select();
        RecyclerView rv = list(fragment(main, Fragment3.class).getView());
        return AppDriver.start(AppDriver.tap(main, row(rv, i).findViewById(R.id.buyNow)));
    }

    /**
     * Starts the article and waits until its content text is non-empty.
     */
    private static ArticleActivity article(Intent intent) throws Exception {
        ArticleActivity article = AppDriver.start(intent);
        AppDriver.waitFor(() -> content(article).length() > 0);
        return article;
    }

    private static String content(Activity article) {
        return text(article, R.id.Content1);
    }

    /**
     * The file is read as UTF-8 from a path relative to the working directory. It is rendered with
     * Html.fromHtml in compact mode and turned into plain text with toString, which drops the
     * spans.
     */
    private static String shown(String file) throws Exception {
        String body = new String(Files.readAllBytes(Paths.get("stubs/data", file)), StandardCharsets.UTF_8);
        return Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT).toString();
    }

    /**
     * Returns the first attached fragment of the given class, or fails the test if none is
     * attached.
     */
    private static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen's list once its rows have arrived. */
    private static RecyclerView list(View root) throws Exception {
        // Every list screen tested here uses the newsRecycleView id.
        RecyclerView rv = root.findViewById(R.id.newsRecycleView);
        AppDriver.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * A 20000-px-tall layout gives every row of these short lists a view holder; in a phone-sized
     * window, off-screen positions would return null here. The scrolled test lays the list out
     * itself, because calling this would undo its scroll.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Depth-first search that returns the first view whose text matches exactly, or null when none
     * does.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Clicks the button labelled "Submit / Pay", then idles the main looper so that validation and
     * posted work finish before the asserts.
     */
    private static void submit(PaidHoroscopeActivity form) {
        byText(form.getWindow().getDecorView(), "Submit / Pay").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the field has no error set.
     */
    private static String error(Activity form, int id) {
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Opens the picker from its button, sets the date, confirms, and idles the looper. It then
     * asserts that the button's error was cleared.
     */
    private static void pickDate(Activity form, int button, int year, int month, int day) {
        form.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((TextView) form.findViewById(button)).getError());
    }

    /**
     * Same steps as pickDate, but the button's error is not checked afterwards.
     */
    private static void pickTime(Activity form, int button, int hour, int minute) {
        form.findViewById(button).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Holds the map's monitor while walking it. It returns the key of the last matching entry in
     * iteration order, or null when the phone does not appear.
     */
    private static String lastInputFor(String phone) {
        String last = null;
        synchronized (AppDriver.server.inputs) {
            for (Map.Entry<String, List<String[]>> e : AppDriver.server.inputs.entrySet()) {
                for (String[] p : e.getValue()) {
                    if (p[0].equals("phoneNumber") && p[1].equals(phone)) {
                        last = e.getKey();
                    }
                }
            }
        }
        return last;
    }

    /** The first value of each name the order's input holds. */
    private static Map<String, String> inputMap(String orderId) {
        // putIfAbsent keeps the first value of any repeated name, for example the groom's dob
        // rather than the partner's.
        Map<String, String> m = new LinkedHashMap<>();
        for (String[] p : AppDriver.server.inputs.get(orderId)) {
            m.putIfAbsent(p[0], p[1]);
        }
        return m;
    }

    /**
     * Appends an order record straight to the server's list. Every record has the same service
     * type and date, and its field names match the ones the failed-payment test reads back.
     */
    private static void addOrder(String phone, String transactionId, String status) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("transactionId", transactionId);
        o.put("phoneNumber", phone);
        o.put("horoscopeType", "lifetimePrediction");
        o.put("transactionStatus", status);
        o.put("transactionDate", "01-01-2026 10:00");
        AppDriver.server.orders.add(o);
    }
}
