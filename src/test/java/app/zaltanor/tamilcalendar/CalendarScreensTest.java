/*
 * Drives the calendar screens in Robolectric and checks each screen against rows read straight
 * from the bundled SQLite file. The `day`, `month` and `rows` helpers query that file apart from
 * the app, and the `row` formatters rebuild the exact text a list row should show. The `assert`
 * helpers compare that text with the views. Every test starts from `AppDriver.launch()` and
 * reaches its screen by tapping a home tile through `open`, so the same intents a user fires are
 * exercised. `YEAR` and `MONTH` are read once, so month tabs and grids are checked relative to the
 * month the run starts in.
 */
package app.zaltanor.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.activity.MonthlyCalendarActivity;
import app.zaltanor.tamilcalendar.adaptor.CalIconGridCell_Adapter;
import app.zaltanor.tamilcalendar.util.DBUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The calendar screens (home line, daily, good time, monthly, viratham, marriage, festival tabs, porutham) run as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    /**
     * Weekday names indexed Sunday first, so index `DAY_OF_WEEK - 1` picks the name shown after
     * the festival text on a day page.
     */
    private static final String[] WEEKDAY = {"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி"};
    /** Rahu kalam by weekday, Sunday first. */
    private static final String[] RAHU = {"4:30 PM - 6:00 PM", "7:30 AM - 9:00 AM", "3:00 PM - 4:30 PM",
            "12:00 PM - 1:30 PM", "1:30 PM - 3:00 PM", "10:30 AM - 12:00 PM", "9:00 AM - 10:30 AM"};
    /**
     * The single row text a list shows for a month with no matching day; `AppDriver.text` output
     * ends each line with a newline, hence the trailing `\n`.
     */
    private static final String NO_RECORD = "தகவல் இல்லை\n";
    /**
     * Captured once at class load; `MONTH` is `Calendar`'s 0-based month, which is also the tab
     * index and the `n_month` value used in queries.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH);

    /**
     * The home line must read "இன்று ", today's date formatted as `d MMMM yyyy` in English, then
     * the Tamil month and Tamil day number in parentheses, taken from today's database row.
     */
    @Test
    public void homeLineShowsTodaysTamilDate() throws Exception {
        MainActivity main = AppDriver.launch();
        Map<String, String> today = day(0);
        String tamilMonths = "சித்திரை வைகாசி ஆனி ஆடி ஆவணி புரட்டாசி ஐப்பசி கார்த்திகை மார்கழி தை மாசி பங்குனி";

        // Guards that the row's `langmonth` is one of the twelve Tamil month names before using it
        // to build the expected line.
        assertTrue(tamilMonths.contains(today.get("langmonth")));
        assertEquals("இன்று " + new SimpleDateFormat("d MMMM yyyy", java.util.Locale.ENGLISH).format(new Date()) + " ("
                + today.get("langmonth") + " " + today.get("engmonthtamil") + ")", shown(main, R.id.todayDateStr));
    }

    /**
     * Both date rows on the home tab must open the daily calendar. The daily page then steps back
     * and forward by buttons and menu items, and its menu opens the monthly calendar and home.
     */
    @Test
    public void dailyCalendarShowsTodayAndStepsByButtonsAndMenu() throws Exception {
        MainActivity main = AppDriver.launch();
        assertEquals(DailyCalendatActivity.class.getName(), AppDriver.tap(main, main.findViewById(R.id.todayDate)).getComponent().getClassName());
        assertEquals(DailyCalendatActivity.class.getName(), AppDriver.tap(main, main.findViewById(R.id.dateSunRise)).getComponent().getClassName());
        Activity daily = open(main, R.id.daily_calendar_tamil);

        assertDay(daily, 0);
        // Sunrise and sunset are location-dependent, so only the `HH:MM` shape of the line is
        // checked, not the values.
        assertTrue(shown(daily, R.id.suntime), shown(daily, R.id.suntime).matches("Sun Rise: \\d\\d:\\d\\d +Sun Set: \\d\\d:\\d\\d"));
        // From today, one back step gives -1 and two forward steps give +1; each state is checked
        // against that day's row.
        button(daily, "முந்தைய").performClick();
        assertDay(daily, -1);
        button(daily, "அடுத்த").performClick();
        button(daily, "அடுத்த").performClick();
        assertDay(daily, 1);
        shadowOf(daily).clickMenuItem(R.id.previous);
        assertDay(daily, 0);
        shadowOf(daily).clickMenuItem(R.id.next);
        assertDay(daily, 1);
        shadowOf(daily).clickMenuItem(R.id.monthly);
        assertEquals(MonthlyCalendarActivity.class.getName(), AppDriver.nextStarted(daily).getComponent().getClassName());
        // Clears the monthly-calendar intent so the next `nextStarted` returns the one fired by
        // the home item.
        AppDriver.forgetStarted();
        shadowOf(daily).getOptionsMenu().performIdentifierAction(R.id.home, 0);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(daily).getComponent().getClassName());
    }

    /**
     * The good-time page shows the same day facts as the daily page plus the twelve rasi texts
     * from `rasidata`, and both stay in step when the day changes.
     */
    @Test
    public void todayGoodTimeShowsTheDayWithTwelveRasiTextsAndSteps() throws Exception {
        Activity good = open(AppDriver.launch(), R.id.indraya_nalla_neram);

        assertDay(good, 0);
        assertRasi(good, 0);
        button(good, "முந்தைய").performClick();
        assertDay(good, -1);
        assertRasi(good, -1);
        shadowOf(good).clickMenuItem(R.id.next);
        shadowOf(good).clickMenuItem(R.id.next);
        assertDay(good, 1);
        assertRasi(good, 1);
    }

    /**
     * Checks this month's grid and its three lists, opens the first row of each list, and opens
     * the fifth grid cell. It then steps forward past December and back once to cover the year
     * boundary.
     */
    @Test
    public void monthlyCalendarShowsTheMonthItsListsAndStepsIntoNextYearAndBack() throws Exception {
        Activity cal = open(AppDriver.launch(), R.id.monthly_calendar);
        List<Map<String, String>> days = month(MONTH, YEAR);

        assertMonth(cal, MONTH, YEAR);
        // Festival rows are days whose `n_event` JSON has a non-empty `mukkiyavishasam`. Viratham
        // rows are days with non-empty `day_auspicious`. Marriage rows are days with `muthrtham`
        // equal to "Y".
        View fest = assertRows(list(cal, R.id.hinduFestivals), days, d -> !json(d, "n_event", "mukkiyavishasam").isEmpty(), CalendarScreensTest::festivalRow);
        View vir = assertRows(list(cal, R.id.virathamFestivals), days, d -> !d.get("day_auspicious").isEmpty(), CalendarScreensTest::virathamRow);
        View mar = assertRows(list(cal, R.id.monthlyMarriageDate), days, d -> "Y".equals(d.get("muthrtham")), CalendarScreensTest::marriageRow);
        for (View row : new View[]{fest, vir, mar}) {
            // `assertRows` returns `null` when a list has no matching day, so there is no row to
            // open.
            if (row != null) {
                // Each row carries its date as tag; tapping it must open the daily calendar
                // showing that same date.
                assertEquals(row.getTag(), openDay(cal, row));
            }
        }

        GridView grid = cal.findViewById(R.id.calendar_grid);
        // The grid begins with one blank cell per weekday before the 1st, so the fifth day sits at
        // `blanks + 4`. For a month starting on Wednesday (3 blanks) that is position 7.
        int fifth = blanks(MONTH, YEAR) + 4;
        View cell = grid.getAdapter().getView(fifth, null, grid);
        grid.performItemClick(cell, fifth, fifth);
        assertEquals(days.get(4).get("n_date"), openDayIntent(cal));
        // The cell's hidden detail text holds the date as `dd-MM-yyyy`, so the fifth day reads
        // "05-" plus the zero-padded 1-based month and the year.
        assertEquals(String.format("05-%02d-%d", MONTH + 1, YEAR), ((TextView) cell.findViewById(R.id.detail)).getText().toString());

        // Runs `12 - MONTH` times, enough to pass December. From October (`MONTH` 9) that is three
        // taps, landing on January of the next year.
        for (int i = MONTH; i <= 11; i++) {
            button(cal, "அடுத்த").performClick();
        }
        assertMonth(cal, 0, YEAR + 1);
        button(cal, "முந்தைய").performClick();
        assertMonth(cal, 11, YEAR);
    }

    /**
     * For each viratham tile, every month tab lists the days whose observance text contains the
     * tile's word. The all-viratham tile uses "", which every non-empty text contains.
     */
    @Test
    public void virathamTabsListEachMonthsDaysOfEverySubTask() throws Exception {
        MainActivity main = AppDriver.launch();
        Object[][] tasks = {{R.id.viratha_natkal, ""}, {R.id.ashtami, "அஷ்டமி"}, {R.id.amavasai, "அமாவாசை"},
                {R.id.pournami, "பௌர்ணமி"}, {R.id.kirthihai, "கிருத்திகை"}, {R.id.chathurthi, "சதுர்த்தி"}, {R.id.sashti, "சஷ்டி"},
                {R.id.ekadesi, "ஏகாதசி"}, {R.id.pradosham, "பிரதோஷம்"}, {R.id.kari_natkal, "கரி நாள்"}, {R.id.vasthu_natkal, "வாஸ்து நாள்"}};
        for (Object[] task : tasks) {
            String word = (String) task[1];
            // Kari and vaastu days ("... நாள்") are read from the `vishasam` key of `n_event`; the
            // other observances come from `day_auspicious`. Rows show whichever text matched.
            boolean vishasam = word.endsWith("நாள்");
            Function<Map<String, String>, String> of = d -> vishasam ? json(d, "n_event", "vishasam") : d.get("day_auspicious");
            checkTabs(open(main, (Integer) task[0]), R.id.virathamFestivals, d -> !of.apply(d).isEmpty() && of.apply(d).contains(word),
                    d -> of.apply(d) + "\n" + d.get("tamilmonthFullDate") + "\n" + d.get("langday") + "\n");
        }
    }

    /**
     * Marriage tabs share one row format; the Sunday and valarpirai tiles narrow the marriage days
     * by `n_day` and by the moon phase in `rahu_tithiimages`.
     */
    @Test
    public void marriageTabsListEachMonthsDaysOfEverySubTask() throws Exception {
        MainActivity main = AppDriver.launch();
        Predicate<Map<String, String>> marriage = d -> "Y".equals(d.get("muthrtham"));
        checkTabs(open(main, R.id.mugurtha_natkal), R.id.monthlyMarriageDate, marriage, CalendarScreensTest::marriageRow);
        checkTabs(open(main, R.id.sunday_mugurtha_natkal), R.id.monthlyMarriageDate,
                marriage.and(d -> "Sunday".equals(d.get("n_day"))), CalendarScreensTest::marriageRow);
        checkTabs(open(main, R.id.valarpirai_muurtham), R.id.monthlyMarriageDate,
                marriage.and(d -> "valarpirai".equals(json(d, "rahu_tithiimages", "moon"))), CalendarScreensTest::marriageRow);
    }

    @Test
    public void festivalTabsListEachMonthsFestivals() throws Exception {
        checkTabs(open(AppDriver.launch(), R.id.pandigai_natkal), R.id.hinduFestivals,
                d -> !json(d, "n_event", "mukkiyavishasam").isEmpty(), CalendarScreensTest::festivalRow);
    }

    /**
     * Picks groom position 1 and bride position 3, then checks the result screen against the
     * `poruthamUpdate` row for that pair.
     */
    @Test
    public void poruthamByStarsGivesTheTenRowsCountAndVerdict() throws Exception {
        Activity pick = open(AppDriver.launch(), R.id.thirumana_porutham);
        Spinner groom = pick.findViewById(R.id.maleSpinner1);
        Spinner bride = pick.findViewById(R.id.femaleSpinner1);
        assertEquals("மணமகன் நட்சத்திரம்", groom.getItemAtPosition(0));
        assertEquals("மணமகள் நட்சத்திரம்", bride.getItemAtPosition(0));
        // Position 0 is the prompt line, so 37 entries are the prompt plus the star choices.
        assertEquals(37, groom.getCount());
        assertEquals("மேஷம் - கிருத்திகை", bride.getItemAtPosition(3));

        groom.setSelection(1);
        bride.setSelection(3);
        // `tap` returns the intent the button fired; `start` launches it, so the result screen
        // gets exactly what the picker sent.
        Activity out = AppDriver.start(AppDriver.tap(pick, button(pick, "பொருத்தம் பார்")));
        // The row id joins the groom and bride positions with '#', here "1#3".
        Map<String, String> row = rows("SELECT * FROM poruthamUpdate WHERE id = '1#3'").get(0);

        assertEquals("மேஷம் - அசுவினி", shown(out, R.id.managan));
        assertEquals("மேஷம் - கிருத்திகை", shown(out, R.id.manamagal));
        int[] ids = {R.id.தினப்பொருத்தம், R.id.கணப்பொருத்தம், R.id.மகேந்திரப்பொருத்தம், R.id.ஸ்திரிபொருத்தம், R.id.யோனிபொருத்தம்,
                R.id.ராசிபொருத்தம், R.id.ராசிஅதிபதிபொருத்தம், R.id.வசியபொருத்தம், R.id.ரஜ்ஜிப்பொருத்தம், R.id.வேதைப்பொருத்தம்};
        int count = 0;
        for (int i = 0; i < 10; i++) {
            // Characters 1 to 10 of `onezero` give the ten rows in the order of `ids`; '1' means
            // the row must end "இருக்கிறது" and anything else "இல்லை". Character 0 is not read.
            boolean match = row.get("onezero").charAt(i + 1) == '1';
            count += match ? 1 : 0;
            assertTrue(shown(out, ids[i]), shown(out, ids[i]).endsWith(match ? " இருக்கிறது" : " இல்லை"));
        }
        // The stored `points` must equal the number of '1's counted, and the summary line repeats
        // that count.
        assertEquals(Integer.parseInt(row.get("points")), count);
        assertEquals("மொத்தம் 10 பொருத்தத்தில் " + count + " பொருத்தம் உள்ளது", shown(out, R.id.poruthamPoints));
        // For this pair the stored score is "70", and the verdict shown is "நல்ல பொருத்தம்".
        assertEquals("70", row.get("porutham"));
        assertEquals("நல்ல பொருத்தம்", shown(out, R.id.poruthamOutput));
    }

    /**
     * Walks 45 days forward from today and checks that the holiday-festival block shows only when
     * either JSON festival key has text.
     */
    @Test
    public void todayGoodTimeShowsFestivalAndMarriageRowsOnlyOnTheirDays() throws Exception {
        Activity good = open(AppDriver.launch(), R.id.indraya_nalla_neram);
        for (int offset = 0; offset < 45; offset++) {
            Map<String, String> d = day(offset);
            assertDay(good, offset);
            // The date is the failure message, so a mismatch names the day that broke.
            assertEquals(d.get("n_date"), !(json(d, "n_event", "mukkiyavishasam") + json(d, "n_event", "vishasam")).isEmpty(),
                    good.findViewById(R.id.holidayFestival).getVisibility() == View.VISIBLE);
            button(good, "அடுத்த").performClick();
        }
    }

    /**
     * For the rest of this year and all of next, checks that each list has exactly one spacing
     * decoration and that grid cells redrawn through one reused view keep no stale state. It runs
     * the same cell checks on the icon grid adapter, and checks the chathurthi icons.
     */
    @Test
    public void monthGridsKeepOneSpacingMarkOnlyTodayLeaveNoStaleCellAndOpenNoBlankDay() throws Exception {
        Activity cal = open(AppDriver.launch(), R.id.monthly_calendar);
        GridView grid = cal.findViewById(R.id.calendar_grid);
        for (int i = MONTH; i <= 23; i++) {
            int month = i % 12;
            // `i` runs past 11 into next year: `i` 14 gives month 2 (March) of `YEAR + 1`.
            int year = YEAR + i / 12;
            for (int id : new int[]{R.id.hinduFestivals, R.id.virathamFestivals, R.id.monthlyMarriageDate}) {
                // Stepping months must not add another item decoration each time, or spacing would
                // grow.
                assertEquals(1, ((RecyclerView) cal.findViewById(id)).getItemDecorationCount());
            }
            assertGridCells(cal, grid, month, year);
            // The icon grid of the same month, on the same screen.
            grid.setAdapter(new CalIconGridCell_Adapter(cal, month + 1, year, cal.getWindow().getDecorView(), grid,
                    new DBUtil(cal).getAllDaysInMonthAndFestivalAuspiciousHoliday("" + i, year, false)));
            assertGridCells(cal, grid, month, year);
            List<Map<String, String>> days = month(month, year);
            for (int p = 0; p < days.size(); p++) {
                // Only days whose auspicious text is exactly a chathurthi have a known icon; other
                // days give 0 and are skipped.
                int icon = chathurthiIcon(days.get(p).get("day_auspicious"));
                if (icon != 0) {
                    assertEquals(icon, drawn(grid.getAdapter().getView(blanks(month, year) + p, null, grid).findViewById(R.id.auspiciousDay)));
                }
            }
            button(cal, "அடுத்த").performClick();
        }
    }

    /**
     * On this month's chathurthi tab, each row whose text is a plain or sankatahara chathurthi
     * must draw its own icon, and at least one such row must exist.
     */
    @Test
    public void chathurthiTabShowsEachChathurthisOwnIcon() throws Exception {
        FragmentActivity tabs = open(AppDriver.launch(), R.id.chathurthi);
        RecyclerView rv = list(page(tabs, MONTH), R.id.virathamFestivals);
        int seen = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            int icon = chathurthiIcon(((TextView) row.findViewById(R.id.num_events_per_day)).getText().toString());
            if (icon != 0) {
                seen++;
                assertEquals(icon, drawn(row.findViewById(R.id.virathamImg)));
            }
        }
        assertTrue(seen > 0);
    }

    /**
     * Edge rules: porutham with one star missing, porutham of a star with itself, and a vaastu
     * month with no days.
     */
    @Test
    public void rules() throws Exception {
        MainActivity main = AppDriver.launch();
        // Porutham needs both stars: the prompt lines count as no pick.
        Activity pick = open(main, R.id.thirumana_porutham);
        ((Spinner) pick.findViewById(R.id.maleSpinner1)).setSelection(1);
        // Clears earlier start intents so the null check below sees only what this tap starts.
        drainStarted(pick);
        button(pick, "பொருத்தம் பார்").performClick();
        // With the bride still on the prompt line, the picker shows an error and starts no result
        // screen.
        assertEquals("All fields are mandatory", shown(pick, R.id.errorText));
        assertNull(shadowOf(pick).getNextStartedActivity());
        // Porutham of one star with itself: same rajju, so no match.
        ((Spinner) pick.findViewById(R.id.femaleSpinner1)).setSelection(1);
        Activity out = AppDriver.start(AppDriver.tap(pick, button(pick, "பொருத்தம் பார்")));
        assertTrue(shown(out, R.id.ரஜ்ஜிப்பொருத்தம்).endsWith(" இல்லை"));
        assertEquals("பொருத்தம் இல்லை", shown(out, R.id.poruthamOutput));
        // A month without a vaastu day shows the no-record row; tapping it says so and opens nothing.
        FragmentActivity vaastu = open(main, R.id.vasthu_natkal);
        int empty = 0;
        // Finds the first month of this year with no vaastu day to get a tab that shows the
        // no-record row.
        while (month(empty, YEAR).stream().anyMatch(d -> json(d, "n_event", "vishasam").contains("வாஸ்து நாள்"))) {
            empty++;
        }
        View row = list(page(vaastu, empty), R.id.virathamFestivals).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(NO_RECORD, AppDriver.text(row));
        drainStarted(vaastu);
        row.performClick();
        // Tapping the no-record row shows a toast and starts nothing.
        assertEquals("தகவல் இல்லை", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vaastu).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Taps a home tile and starts the screen it opens. */
    private static <A extends Activity> A open(MainActivity main, int tile) throws Exception {
        // Tapping a tile only records the intent; `start` creates the screen it names, so the
        // return type is whatever the caller expects.
        return AppDriver.start(AppDriver.tap(main, main.findViewById(tile)));
    }

    private static String shown(Activity a, int id) {
        // Fails with a `ClassCastException` if the id is not a `TextView`.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Button button(Activity a, String label) {
        // Breadth-first walk of the whole window from the decor view, returning the first `Button`
        // whose text equals the label exactly. Buttons are found by label because the day and
        // month pages share "முந்தைய" and "அடுத்த".
        List<View> all = new ArrayList<>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The calendar_data row of today + offset days. */
    private static Map<String, String> day(int offset) {
        // The date is formatted `dd-MM-yyyy` to match `n_date`; `get(0)` fails the test when no
        // row exists for that day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return rows("SELECT * FROM calendar_data WHERE n_date = ?", new SimpleDateFormat("dd-MM-yyyy").format(c.getTime())).get(0);
    }

    private static List<Map<String, String>> month(int month, int year) {
        // `n_month` is queried with the 0-based month as a string; ordering by `n_id` puts the
        // days in calendar order for grid and list checks.
        return rows("SELECT * FROM calendar_data WHERE n_month = ? AND n_year = ? ORDER BY n_id", "" + month, "" + year);
    }

    /** Rows of the bundled database, read apart from the app. */
    private static List<Map<String, String>> rows(String sql, String... args) {
        List<Map<String, String>> out = new ArrayList<>();
        // Opens the asset file by its source path, read-only, so expected values come from the
        // shipped data rather than the app's own reads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/mahatma_calendar.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Every column is read as a string, so numeric columns compare as text, as they
                // appear on screen.
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getString(i));
                }
                out.add(row);
            }
        } finally {
            // Closed in `finally` so a failing query does not leave the file open for the next
            // call.
            db.close();
        }
        return out;
    }

    private static String json(Map<String, String> row, String column, String key) {
        try {
            // Parses a JSON column and reads one key; a missing column or key turns into an
            // `AssertionError` carrying the cause.
            return new JSONObject(row.get(column)).getString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The day page (daily or good time) shows the facts of today + offset days. */
    private static void assertDay(Activity a, int offset) {
        Map<String, String> d = day(offset);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // `DAY_OF_WEEK` is 1 for Sunday, so subtracting 1 indexes `WEEKDAY` and `RAHU`, which are
        // both Sunday first.
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(d.get("n_date"), shown(a, R.id.today));
        assertEquals(d.get("festival") + " - " + WEEKDAY[weekday], shown(a, R.id.daymonth));
        assertEquals(d.get("langyear") + " - " + d.get("langmonth") + " - " + d.get("engmonthtamil"), shown(a, R.id.tamilToday));
        // Rahu kalam is checked from the fixed weekday table, not from the database.
        assertEquals(RAHU[weekday], shown(a, R.id.rahukalam));
        assertEquals(json(d, "inauspicioustime", "kuligai"), shown(a, R.id.kulihai));
        assertEquals(json(d, "nneram", "kaalai"), shown(a, R.id.kaalaigoodtime));
        assertEquals(json(d, "gneram", "maalai"), shown(a, R.id.gowrimaalaigoodtime));
        assertEquals(json(d, "panchagam", "Naksatram"), shown(a, R.id.natchathiram));
        assertEquals(json(d, "panchagam", "tithi"), shown(a, R.id.thithi));
        assertEquals(d.get("yogam"), shown(a, R.id.yagam));
        assertEquals(d.get("day_auspicious"), shown(a, R.id.auspiciousDay));
        // Only the moon-phase prefix is checked; what follows the comma is not compared.
        assertTrue(shown(a, R.id.ausplus).startsWith("valarpirai".equals(json(d, "rahu_tithiimages", "moon")) ? "வளர்பிறை, " : "தேய்பிறை, "));
        // The marriage-day block is visible exactly on days marked "Y".
        assertEquals("Y".equals(d.get("muthrtham")), a.findViewById(R.id.thirumanaNaal).getVisibility() == View.VISIBLE);
    }

    private static void assertRasi(Activity a, int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Today plus offset, formatted to match `rasidata.date`; `cols` lists each rasi's column
        // in the same order as `ids`.
        Map<String, String> r = rows("SELECT * FROM rasidata WHERE date = ?", new SimpleDateFormat("dd-MM-yyyy").format(c.getTime())).get(0);
        int[] ids = {R.id.mesam, R.id.resabam, R.id.mithunam, R.id.kadagam, R.id.simmam, R.id.kanni, R.id.thulaam,
                R.id.viruchikam, R.id.dhanusu, R.id.makaram, R.id.kumbam, R.id.meenam};
        String[] cols = {"mesam", "risibam", "mithunam", "kadakam", "simmam", "kanni", "thulam", "viruchakam", "dhanusu",
                "makaram", "kumbam", "meenam"};
        for (int i = 0; i < 12; i++) {
            assertEquals(r.get(cols[i]), shown(a, ids[i]));
        }
    }

    private static int blanks(int month, int year) {
        // The weekday of the 1st with Sunday as 0, which is the number of blank cells before day
        // 1.
        return new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Header, leading blanks, day numbers, Tamil dates and the marriage, viratham and festival icons of the month grid. */
    private static void assertMonth(Activity cal, int month, int year) {
        // The header name comes from resources `month_1` to `month_12`, found by name from the
        // 1-based month.
        String name = cal.getString(cal.getResources().getIdentifier("month_" + (month + 1), "string", cal.getPackageName()));
        assertEquals(name + "(" + year + ")", shown(cal, R.id.month));
        GridView grid = cal.findViewById(R.id.calendar_grid);
        ListAdapter cells = grid.getAdapter();
        List<Map<String, String>> days = month(month, year);
        int blanks = blanks(month, year);
        // The grid is padded to whole weeks.
        assertEquals(0, cells.getCount() % 7);
        for (int p = 0; p < blanks + days.size(); p++) {
            View cell = cells.getView(p, null, grid);
            String number = ((TextView) cell.findViewById(R.id.num_events_per_day)).getText().toString();
            if (p < blanks) {
                assertEquals("", number);
                continue;
            }
            Map<String, String> d = days.get(p - blanks);
            String fest = d.get("n_fest");
            String ausp = d.get("day_auspicious");
            // Day numbers are two-digit, so day 5 shows "05".
            assertEquals(String.format("%02d", p - blanks + 1), number);
            assertEquals(d.get("engmonthtamil"), ((TextView) cell.findViewById(R.id.langTamilDate)).getText().toString());
            assertEquals(d.get("n_date"), "Y".equals(d.get("muthrtham")), cell.findViewById(R.id.Imgnote).getBackground() != null);
            // A null `n_fest` or the value "13" means no festival icon; any other value must set
            // the `day_event` background.
            assertEquals(d.get("n_date"), fest != null && !fest.equals("13"), cell.findViewById(R.id.day_event).getBackground() != null);
            // Only empty days and pournami, amavasai, ekadasi and pradosham days have their icon
            // presence checked here; chathurthi icons are checked by resource elsewhere.
            if (ausp.isEmpty() || ausp.matches(".*(பௌர்ணமி|அமாவாசை|ஏகாதசி|பிரதோஷம்).*")) {
                assertEquals(d.get("n_date"), !ausp.isEmpty(), cell.findViewById(R.id.auspiciousDay).getBackground() != null);
            }
        }
    }

    /** The icon of a day that is only a chathurthi: sankatahara or plain; 0 for other days. */
    private static int chathurthiIcon(String auspicious) {
        // Exact match only, so a day that lists a chathurthi with other observances gets 0.
        return auspicious.equals("சங்கடஹர சதுர்த்தி") ? R.drawable.sankataharachaturti : auspicious.equals("சதுர்த்தி") ? R.drawable.sathurthi : 0;
    }

    /** The drawable resource a view's background was made from, 0 for none. */
    private static int drawn(View v) {
        // Uses Robolectric's record of the resource id a drawable was inflated from.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Draws every cell of the month grid through one recycled view, as a scrolled grid does: only today's
     * cell is marked, no icon or Tamil date stays from the cell before, and a tap on the last (blank) cell opens nothing.
     */
    private static void assertGridCells(Activity cal, GridView grid, int month, int year) {
        List<Map<String, String>> days = month(month, year);
        int blanks = blanks(month, year);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        View cell = null;
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            // Passes the previous cell back as `convertView`, so an adapter that does not reset a
            // field would leave the earlier day's value visible.
            cell = grid.getAdapter().getView(p, cell, grid);
            // Positions before `blanks` and after the last day map to no day; `date` names either
            // the day or the blank position in failure messages.
            Map<String, String> d = p >= blanks && p < blanks + days.size() ? days.get(p - blanks) : null;
            String date = d == null ? "blank " + p : d.get("n_date");
            // The `current` highlight may only appear on today's cell.
            assertTrue(date, drawn(cell) != R.drawable.current || date.equals(today));
            assertEquals(date, d == null ? "" : d.get("engmonthtamil"), ((TextView) cell.findViewById(R.id.langTamilDate)).getText().toString());
            assertEquals(date, d != null && "Y".equals(d.get("muthrtham")), drawn(cell.findViewById(R.id.Imgnote)) != 0);
            // For blank cells, or days with no festival or "13", the festival icon must be absent;
            // for other days it must be present.
            assertEquals(date, d == null || d.get("n_fest") == null || d.get("n_fest").equals("13"), drawn(cell.findViewById(R.id.day_event)) == 0);
            if (d == null) {
                assertEquals(date, 0, drawn(cell.findViewById(R.id.auspiciousDay)));
            }
        }
        drainStarted(cal);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(cell, last, last);
        // Runs queued main-thread work before checking, so a start posted by the click would be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(cal).getNextStartedActivity());
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // A fixed width and unspecified height make the list lay out every row, so
        // `findViewHolderForAdapterPosition` has a holder for each position.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static RecyclerView list(Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }

    /** The list shows one row per matching day (or the no-record row); returns the first day's row or null. */
    private static View assertRows(RecyclerView rv, List<Map<String, String>> days, Predicate<Map<String, String>> match,
                                   Function<Map<String, String>, String> row) {
        // Expected texts follow the day order of `days`; the row list must match that order
        // one-to-one.
        List<String> expected = new ArrayList<>();
        for (Map<String, String> d : days) {
            if (match.test(d)) {
                expected.add(row.apply(d));
            }
        }
        List<String> actual = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            actual.add(AppDriver.text(rv.findViewHolderForAdapterPosition(i).itemView));
        }
        // When no day matches, the list must hold exactly one no-record row.
        assertEquals(expected.isEmpty() ? List.of(NO_RECORD) : expected, actual);
        return expected.isEmpty() ? null : rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Every month tab of a tabs screen (current month selected first) lists its matching days; a tap on this month's first day opens it. */
    private static void checkTabs(FragmentActivity tabs, int listId, Predicate<Map<String, String>> match,
                                  Function<Map<String, String>, String> row) throws Exception {
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // A tabs screen opens on the current month's tab.
        assertEquals(MONTH, pager.getCurrentItem());
        for (int m = 0; m < 12; m++) {
            View first = assertRows(list(page(tabs, m), listId), month(m, YEAR), match, row);
            // Only the current month's first row is opened, keeping one daily-calendar launch per
            // tabs screen.
            if (m == MONTH && first != null) {
                assertEquals(first.getTag(), openDay(tabs, first));
            }
        }
    }

    /** Selects a month tab and returns its page. */
    private static View page(FragmentActivity tabs, int month) {
        ((ViewPager) tabs.findViewById(R.id.view_pager)).setCurrentItem(month, false);
        // Lets the pager's fragment transactions finish so the page's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // Pages carry a 1-based `section_number`, so month index 0 matches section 1.
            if (f.getArguments() != null && f.getArguments().getInt("section_number") == month + 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + month);
    }

    /** Forgets what earlier screens started (the home tab's location permission request). */
    private static void drainStarted(Activity a) {
        // Each call removes one pending intent; the loop ends when none remain.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Taps a day row: it opens the daily calendar for that day; returns the date it shows. */
    private static String openDay(Activity from, View row) throws Exception {
        row.performClick();
        return openDayIntent(from);
    }

    private static String openDayIntent(Activity from) throws Exception {
        // The intent must target the daily calendar and carry the day bean; the screen it starts
        // must show the expected date.
        Intent intent = AppDriver.nextStarted(from);
        assertEquals(DailyCalendatActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("dataBeansFromMonthlyCalendar"));
        return shown(AppDriver.start(intent), R.id.today);
    }

    private static String festivalRow(Map<String, String> d) {
        // Festival row text: festival name, full Tamil date, and Tamil weekday, each on its own
        // line.
        return json(d, "n_event", "mukkiyavishasam") + "\n" + d.get("tamilmonthFullDate") + "\n" + d.get("langday") + "\n";
    }

    private static String virathamRow(Map<String, String> d) {
        return d.get("day_auspicious") + "\n" + d.get("tamilmonthFullDate") + "\n" + d.get("langday") + "\n";
    }

    private static String marriageRow(Map<String, String> d) {
        // The second line gives the moon phase and the arrow kind: `bothside_arrow` maps to சம
        // நோக்கு, `downarrow` to கீழ் நோக்கு, and any other value to மேல் நோக்கு.
        String arrow = json(d, "rahu_tithiimages", "arrow");
        return d.get("tamilmonthFullDate") + " - " + d.get("langday") + ", " + d.get("langmonth") + " " + d.get("engmonthtamil") + "\n"
                + ("valarpirai".equals(json(d, "rahu_tithiimages", "moon")) ? "வளர்பிறை" : "தேய்பிறை") + ", "
                + (arrow.equals("bothside_arrow") ? "சம நோக்கு நாள்" : arrow.equals("downarrow") ? "கீழ் நோக்கு நாள்" : "மேல் நோக்கு நாள்") + "\n";
    }

    @Test
    public void virathamTabsTitleNamesTheObservanceListed() throws Exception {
        MainActivity main = AppDriver.launch();
        Object[][] tasks = {{R.id.ashtami, "அஷ்டமி"}, {R.id.amavasai, "அமாவாசை"}, {R.id.pournami, "பௌர்ணமி"},
                {R.id.kirthihai, "கிருத்திகை"}, {R.id.chathurthi, "சதுர்த்தி"}, {R.id.sashti, "சஷ்டி"}, {R.id.ekadesi, "ஏகாதசி"},
                {R.id.pradosham, "பிரதோஷம்"}, {R.id.kari_natkal, "கரி நாள்"}, {R.id.vasthu_natkal, "வாஸ்து நாள்"}};
        for (Object[] task : tasks) {
            // Each viratham tabs screen's action bar title must be the observance word of its
            // tile.
            assertEquals(task[1], String.valueOf(((AppCompatActivity) open(main, (Integer) task[0])).getSupportActionBar().getTitle()));
        }
    }
}
