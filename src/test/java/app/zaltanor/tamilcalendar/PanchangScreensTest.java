/*
 * Drives the app's screens from the home tiles under Robolectric and checks what they show: the
 * day heading and fixed-time rows for a weekday, the Gowri and horai slot tables, and the two
 * birth-detail flows that open a result screen. Each test opens a screen with open. It feeds dates
 * and times through the helper pickers, which click the dialog's positive button and then idle the
 * main looper so posted work runs. It compares views against string and array resources looked up
 * by name. Only the fixed date 2024-04-08 is checked for exact computed values; today's date is
 * checked only for the weekday rows and for filled fields.
 */
package app.zaltanor.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.zaltanor.tamilcalendar.activity.DOBPoruthamActivity;
import app.zaltanor.tamilcalendar.activity.GowriPanjangamActivity;
import app.zaltanor.tamilcalendar.activity.HoraiActivity;
import app.zaltanor.tamilcalendar.activity.PanchangamHundredYearsActivity;
import app.zaltanor.tamilcalendar.util.DatePickerFragment;

import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The panchangam screens (panchangam, Gowri, horai) and the two birth-detail flows, run from the home tiles.
 * Reference date: Monday 2024-04-08 (new moon), moon in Meena all day, Uttara Bhadrapada until 10:12 then Revati,
 * Chaturdashi until 3:21 then Amavasya.
 */
@RunWith(RobolectricTestRunner.class)
public class PanchangScreensTest {

    /**
     * Time-of-day groups in display order. Each group name is part of the slot view names, as in
     * gowriMorningTime1. Except for Morning, it is also the prefix of the icon ids, as in
     * Afternoonimg1.
     */
    private static final String[] GROUPS = {"Morning", "Afternoon", "Evening", "Night", "MidNight", "EarliMorning"};

    @Test
    public void panchangamShowsTodayThenThePickedDate() throws Exception {
        // Today is checked before any pick, so the screen is compared as it opens. This screen
        // needs bt_pick clicked after the date pick, while the Gowri and horai tests below check
        // the screen after the pick alone.
        Activity screen = open(R.id.panjangam);
        assertDay(screen, Calendar.getInstance());

        pickDate(screen, R.id.btn_date, 2024, 4, 8);
        screen.findViewById(R.id.bt_pick).performClick();
        assertNewMoonDay(screen);
    }

    @Test
    public void gowriPanchangamShowsTheSixteenSlotsWithTheirIcons() throws Exception {
        Activity screen = open(R.id.gowri_panchangam);
        assertDay(screen, Calendar.getInstance());
        // Per-group counts 4,2,2,4,2,2 add up to 16 slots, and assertTable fails unless the
        // weekday's array has exactly that many entries.
        assertTable(screen, "gowri", weekday(Calendar.getInstance()), 4, 2, 2, 4, 2, 2);

        pickDate(screen, R.id.btn_date, 2024, 4, 8);
        assertNewMoonDay(screen);
        assertTable(screen, "gowri", "Monday", 4, 2, 2, 4, 2, 2);
    }

    @Test
    public void horaiShowsTheTwentyFourSlotsWithTheirIcons() throws Exception {
        Activity screen = open(R.id.graha_horai);
        assertDay(screen, Calendar.getInstance());
        // Per-group counts 6,3,3,6,3,3 add up to 24 slots, with views and resources named from the
        // hoorai prefix.
        assertTable(screen, "hoorai", weekday(Calendar.getInstance()), 6, 3, 3, 6, 3, 3);

        pickDate(screen, R.id.btn_date, 2024, 4, 8);
        assertNewMoonDay(screen);
        assertTable(screen, "hoorai", "Monday", 6, 3, 3, 6, 3, 3);
    }

    @Test
    public void poruthamFromBothBirthsGivesTheTenPointResult() throws Exception {
        Activity screen = open(R.id.pirandha_naal_porutham);
        clickText(screen, "பொருத்தம் பார்");
        // Clicking with nothing picked must show the error view, put the same error on all four
        // date and time buttons, and start no screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorTextView).getVisibility());
        for (int id : new int[] {R.id.btn_date, R.id.btn_time_male, R.id.btn_date_female, R.id.btn_time_female}) {
            assertEquals("பெயர் அவசியம்", String.valueOf(((TextView) screen.findViewById(id)).getError()));
        }
        // getNextStartedActivity takes the intent off the queue, so null here means the click
        // started nothing after open drained the queue.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Both births use the same date, with times on either side of the 10:12 star change (9:00
        // before, 11:00 after), so each birth gets a different star.
        pickDate(screen, R.id.btn_date, 2024, 4, 8);
        pickTime(screen, R.id.btn_time_male, 9, 0);      // Uttara Bhadrapada
        pickDate(screen, R.id.btn_date_female, 2024, 4, 8);
        pickTime(screen, R.id.btn_time_female, 11, 0);   // Revati
        clickText(screen, "பொருத்தம் பார்");
        // nextStarted takes the intent the click started, and start brings that activity up so its
        // views can be read.
        Activity result = AppDriver.start(AppDriver.nextStarted(screen));

        assertEquals("உத்திரட்டாதி", text(result, R.id.managan));
        assertEquals("ரேவதி", text(result, R.id.manamagal));
        assertEquals("மிக நல்ல பொருத்தம்", text(result, R.id.poruthamOutput));
        // The result screen reports 8 of 10 matches; the two single checks that follow expect one
        // match absent and one present.
        assertEquals("மொத்தம் 10 பொருத்தத்தில் 8 பொருத்தம் உள்ளது", text(result, R.id.poruthamPoints));
        assertEquals("மகேந்திரப் பொருத்தம் இல்லை", text(result, R.id.மகேந்திரப்பொருத்தம்));
        assertEquals("வேதைப் பொருத்தம் இருக்கிறது", text(result, R.id.வேதைப்பொருத்தம்));
    }

    @Test
    public void birthStarReadingNeedsDateAndTimeThenShowsTheTexts() throws Exception {
        // Validation runs in order: with no date only the date button shows an error, and with the
        // date but no time the time button does.
        Activity screen = open(R.id.dob_rasi_palan);
        screen.findViewById(R.id.bt_pick).performClick();
        assertEquals("பெயர் அவசியம்", String.valueOf(((TextView) screen.findViewById(R.id.btn_date)).getError()));

        pickDate(screen, R.id.btn_date, 2024, 4, 8);
        screen.findViewById(R.id.bt_pick).performClick();
        assertEquals("பிறந்த நேரம் அவசியம்", String.valueOf(((TextView) screen.findViewById(R.id.btn_time)).getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // 11:00 on 2024-04-08 falls after the 10:12 change, so the reading names Revati in Meena.
        pickTime(screen, R.id.btn_time, 11, 0);
        screen.findViewById(R.id.bt_pick).performClick();
        Activity result = AppDriver.start(AppDriver.nextStarted(screen));

        // The reading text arrives later. waitFor polls until paidLeadText is non-empty and then
        // returns the result text, so the checks below see the complete reading.
        String shown = AppDriver.waitFor(() -> text(result, R.id.paidLeadText).isEmpty() ? null : text(result, R.id.result));
        assertTrue(shown, shown.startsWith("நீங்கள் பஞ்சாங்கம்படி மீனம் ராசி, ரேவதி நட்சத்திரத்தில் பிறந்துள்ளீர்கள்."));
        for (String file : new String[] {"day/Monday", "tithi/Amavasya", "paksha/KrishnaPaksha", "nakshatra/Revati"}) {
            // Each served part is read as UTF-8, turned from HTML into plain text and trimmed, so
            // it matches how the result TextView shows it. The four files are the weekday, tithi,
            // paksha and star for 11:00 on that date.
            String served = new String(Files.readAllBytes(Paths.get("stubs/data/dob/" + file + ".txt")), StandardCharsets.UTF_8);
            assertTrue(file + " in " + shown, shown.contains(Html.fromHtml(served).toString().trim()));
        }
        // A null part joined into the text would appear as the word null.
        assertFalse(shown, shown.contains("null"));
        assertTrue(text(result, R.id.paidLeadText).contains("வாங்க"));
    }

    // Heading, and the weekday's nalla neram, rahu kalam, kuligai, yamagandam, soolai, parigaram; every element named.
    private void assertDay(Activity a, Calendar day) {
        String w = weekday(day);
        // Worked example for 2024-04-08: the Monday string, then ", 8 ", then the month_4 string
        // (Calendar.MONTH gives 3, plus 1), then ", 2024".
        assertEquals(str(a, w) + ", " + day.get(Calendar.DAY_OF_MONTH) + " " + str(a, "month_" + (day.get(Calendar.MONTH) + 1))
                + ", " + day.get(Calendar.YEAR), text(a, R.id.selectedDateFrmTextView));
        // Each pattern takes the English weekday, as in Rahukalam_Monday. That resource must equal
        // the view at the same index of views, so the two arrays must stay in step.
        String[] names = {"Nalla_%s_kaalai", "Nalla_%s_Maalai", "Rahukalam_%s", "kulagai_%s", "yamagandam_%s", "vaarasulai_%s", "parigaram_%s"};
        int[] views = {R.id.kaalaigoodtime, R.id.maalaigoodtime, R.id.rahukalam, R.id.kulihai, R.id.yemaa, R.id.vaarasulai, R.id.parigaram};
        for (int i = 0; i < names.length; i++) {
            assertEquals(str(a, String.format(names[i], w)), text(a, views[i]));
        }
        // These ten computed fields are not compared with fixed values because today varies. Each
        // must only be filled and must not contain the Not Available text.
        for (int id : new int[] {R.id.rasiPan, R.id.NatchathiramPan, R.id.YogamPan, R.id.dtithiTextView, R.id.dkaranaTextView,
                R.id.rasiTimePan, R.id.NatchathiramTimePan, R.id.YogamTimePan, R.id.dtithiTimeTextView, R.id.dkaranaTimeTextView}) {
            assertFalse(text(a, id), text(a, id).isEmpty() || text(a, id).contains("Not Available"));
        }
    }

    private void assertNewMoonDay(Activity a) {
        assertDay(a, new GregorianCalendar(2024, Calendar.APRIL, 8));
        assertEquals("மீனம்", text(a, R.id.rasiPan));
        assertEquals("நாள் முழுவதும்", text(a, R.id.rasiTimePan).trim());
        // The two stars of the day are joined by a blank line.
        assertEquals("உத்திரட்டாதி\n\nரேவதி", text(a, R.id.NatchathiramPan));
        // The change time is matched against a window rather than an exact minute: 10:9 to 10:19
        // around the published 10:12, with the minute unpadded as the screen prints it. (?s) lets
        // \s+ cross the line breaks between the two entries.
        assertTrue(text(a, R.id.NatchathiramTimePan), text(a, R.id.NatchathiramTimePan)
                .matches("(?s)காலை 10:(9|1\\d) AM வரை\\s+காலை 10:(9|1\\d) AM முதல்\\s*"));
        assertEquals("சதுர்த்தசி\n\nஅமாவாசை", text(a, R.id.dtithiTextView));
        // Same kind of window for the tithi change: 3:18 to 3:24 around the published 3:21.
        assertTrue(text(a, R.id.dtithiTimeTextView), text(a, R.id.dtithiTimeTextView)
                .matches("(?s)காலை 3:(1[89]|2[0-4]) AM வரை\\s+காலை 3:(1[89]|2[0-4]) AM முதல்\\s*"));
    }

    // Slot n labelled kind_n, valued from the weekday's array, with the bad (sad) icon for the bad slots.
    private void assertTable(Activity a, String kind, String weekday, int... perGroup) {
        // The weekday's array, for example gowri_Monday, holds one value per slot; walking the
        // groups in order walks it from index 0.
        String[] values = a.getResources().getStringArray(id(a, kind + "_" + weekday, "array"));
        // A value matching this kind's pattern is a bad slot and expects the sad icon; every other
        // value expects happy_icon.
        String bad = kind.equals("gowri") ? ".*(விஷம்|ரோகம்|சோரம்).*" : ".*(செவ்வாய்|சனி).*";
        int slot = 0;
        for (int g = 0; g < GROUPS.length; g++) {
            // Worked example for gowri: g=1 (Afternoon) with i=1 is slot index 4, after the 4
            // morning slots. It is labelled gowri_5 and read from gowriAfternoonTime1 and
            // gowriAfternoonValue1, with icon Afternoonimg1.
            for (int i = 1; i <= perGroup[g]; i++, slot++) {
                assertEquals(str(a, kind + "_" + (slot + 1)), text(a, id(a, kind + GROUPS[g] + "Time" + i, "id")));
                assertEquals(values[slot], text(a, id(a, kind + GROUPS[g] + "Value" + i, "id")));
                ImageView icon = a.findViewById(id(a, (g == 0 ? "" : GROUPS[g]) + "img" + i, "id"));
                // getCreatedFromResId gives the drawable resource the icon image was created from,
                // so this check depends on the icon being set from a resource id.
                assertEquals(kind + " slot " + (slot + 1), values[slot].matches(bad) ? R.drawable.sad : R.drawable.happy_icon,
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // A longer array leaves values beyond the walked slots and fails here.
        assertEquals(values.length, slot);
    }

    private static Activity open(int tile) throws Exception {
        // Each call launches MainActivity afresh, taps the tile and brings up the screen that the
        // tap started.
        MainActivity main = AppDriver.launch();
        Activity screen = AppDriver.start(AppDriver.tap(main, main.findViewById(tile)));
        // Drains every intent started on opening, so later getNextStartedActivity and nextStarted
        // calls see only what the test's own clicks start.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the permission request on opening: not a screen the test goes to
        }
        return screen;
    }

    private static void pickDate(Activity a, int button, int year, int month, int day) {
        a.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers give the month 1-based while DatePicker takes it 0-based, so April is 4 in the
        // call and 3 here.
        dialog.getDatePicker().updateDate(year, month - 1, day);
        // Clicking the positive button fires the dialog's date callback. Idling the main looper
        // afterwards runs what the callback posted before the test reads any view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(Activity a, int button, int hour, int minute) {
        a.findViewById(button).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is given in 24-hour form.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case; the
        // first view found is clicked.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // When no view has the label, this fails with the label as the message instead of an index
        // error on get(0).
        assertNotNull(label, found.isEmpty() ? null : found.get(0));
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String weekday(Calendar day) {
        // Uses the English day name, for example Monday, so resource names built from it do not
        // depend on the default locale.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
    }

    private static int id(Activity a, String name, String type) {
        // getIdentifier gives 0 for an unknown name. Asserting here names the missing resource
        // instead of failing later with a resource lookup error.
        int id = a.getResources().getIdentifier(name, type, a.getPackageName());
        assertTrue(type + " " + name, id != 0);
        return id;
    }

    private static String str(Activity a, String name) {
        return a.getString(id(a, name, "string"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void spinnerPickerDatesShowTheirDayHeaderAndTable() throws Exception {
        // The cast holds because the panjangam tile opens PanchangamHundredYearsActivity. Each
        // activity is passed as the builder's callback, so it gets the picked date directly.
        PanchangamHundredYearsActivity panchangam = (PanchangamHundredYearsActivity) open(R.id.panjangam);
        pickSpinnerDate(() -> new SpinnerDatePickerDialogBuilder().context(panchangam).callback(panchangam).build().show(), 2024, 4, 8);
        assertNewMoonDay(panchangam);

        HoraiActivity horai = (HoraiActivity) open(R.id.graha_horai);
        pickSpinnerDate(() -> new SpinnerDatePickerDialogBuilder().context(horai).callback(horai).build().show(), 2024, 4, 8);
        assertNewMoonDay(horai);
        assertTable(horai, "hoorai", "Monday", 6, 3, 3, 6, 3, 3);

        GowriPanjangamActivity gowri = (GowriPanjangamActivity) open(R.id.gowri_panchangam);
        pickSpinnerDate(() -> new SpinnerDatePickerDialogBuilder().context(gowri).callback(gowri).build().show(), 2024, 4, 8);
        assertNewMoonDay(gowri);
        assertTable(gowri, "gowri", "Monday", 4, 2, 2, 4, 2, 2);
    }

    @Test
    public void poruthamFromTheSpinnerDatesAndMaterialTimes() throws Exception {
        DOBPoruthamActivity screen = (DOBPoruthamActivity) open(R.id.pirandha_naal_porutham);
        // The click handlers are called directly with a null view; they open the spinner date
        // dialog and the material time picker.
        pickSpinnerDate(() -> screen.onClickDateMale(null), 2024, 4, 8);
        pickMaterialTime(screen, () -> screen.onClickTimeMale(null), 9, 0);     // Uttara Bhadrapada
        pickSpinnerDate(() -> screen.onClickDateFemale(null), 2024, 4, 8);
        pickMaterialTime(screen, () -> screen.onClickTimeFemale(null), 11, 0);  // Revati
        // The male date is read back from the result view. Times show unpadded minutes as hour :
        // minute AM.
        assertEquals("08-Apr-2024", text(screen, R.id.result));
        assertEquals("9 : 0 AM", text(screen, R.id.btn_time_male));
        assertEquals("08-Apr-2024", text(screen, R.id.btn_date_female));
        assertEquals("11 : 0 AM", text(screen, R.id.btn_time_female));

        clickText(screen, "பொருத்தம் பார்");
        Activity result = AppDriver.start(AppDriver.nextStarted(screen));
        assertEquals("உத்திரட்டாதி", text(result, R.id.managan));
        assertEquals("ரேவதி", text(result, R.id.manamagal));
    }

    @Test
    public void birthDatePickerTakesADateAfterTheScreenIsRecreated() throws Exception {
        // setup takes the activity through create, start and resume, so recreate below tears down
        // and rebuilds a live screen.
        ActivityController<DOBPoruthamActivity> controller = Robolectric.buildActivity(DOBPoruthamActivity.class).setup();
        ArrayList<String> picked = new ArrayList<>();
        DatePickerFragment picker = new DatePickerFragment();
        // The listener is held only by this picker instance.
        picker.setCallbackListener(picked::add);
        picker.show(controller.get().getSupportFragmentManager(), "dob");
        shadowOf(Looper.getMainLooper()).idle();

        // After recreate, the FragmentManager restores the dialog fragment under tag dob as a new
        // instance, on which setCallbackListener was never called.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dob");
        ((DatePickerDialog) again.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects OK on the restored picker not to reach the first listener, and to
        // dismiss the dialog so the tag resolves to nothing.
        assertTrue(picked.isEmpty());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dob"));
    }

    private static void pickSpinnerDate(Runnable show, int year, int month, int day) {
        show.run();
        // The spinner dialog is a different class from android.app.DatePickerDialog, so it is cast
        // by its full name.
        com.tsongkha.spinnerdatepicker.DatePickerDialog dialog = (com.tsongkha.spinnerdatepicker.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Here too the month is 1-based from callers and 0-based in the picker.
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickMaterialTime(FragmentActivity a, Runnable show, int hour, int minute) {
        show.run();
        // The time picker is shown as a fragment, and its transaction is committed on the main
        // looper, so findFragmentByTag needs this idle first.
        shadowOf(Looper.getMainLooper()).idle();
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog dialog =
                (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        RadialPickerLayout clock = dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker);
        // Setting the time on the radial layout and clicking the picker's own OK view sends the
        // time through the picker's path to the screen's callback.
        clock.setTime(new Timepoint(hour, minute));
        dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
