/*
 * Launches the app through its splash screen and checks the home screen: the three Tamil tab
 * titles, the tab shown first, and today's date line on the calendar tab. One test builds the
 * splash from an intent carrying notification extras and expects the second tab. Another puts an
 * older database in place before launch and expects today's date line to appear all the same.
 */
package app.zaltanor.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheHomeTabWithTheTamilTabs() throws Exception {
        MainActivity main = AppDriver.launch();

        // A plain launch passes this extra as the string false, not as a boolean.
        assertEquals("false", main.getIntent().getStringExtra("launchedByNotification"));
        TabLayout tabs = main.findViewById(R.id.mTab_ID);
        assertEquals(3, tabs.getTabCount());
        assertEquals("காலண்டர்", tabs.getTabAt(0).getText().toString());
        assertEquals("பிபிசி செய்தி", tabs.getTabAt(1).getText().toString());
        // Titles are compared exactly, including the trailing characters of the third tab.
        assertEquals("துல்லிய சேவைகள்^*", tabs.getTabAt(2).getText().toString());
        // Item 0, the calendar tab, is shown first on a plain launch.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mViewpager_ID)).getCurrentItem());

        // Today in English, for example 8 April 2024; on screen it is followed by an opening
        // parenthesis.
        String today = new SimpleDateFormat("d MMMM yyyy", java.util.Locale.ENGLISH).format(new Date());
        String home = AppDriver.text(main.findViewById(R.id.mViewpager_ID));
        assertTrue(home, home.contains("இன்று " + today + " ("));
    }

    @Test
    public void aNotificationLaunchOpensTheNewsTab() throws Exception {
        // The server is started here because this test builds the splash itself instead of calling
        // launch.
        AppDriver.startServer();
        // The google.message_id and from extras make the intent carry the fields of a message
        // delivered to the app.
        Intent fromNotification = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                SplashScreenActivity.class).putExtra("google.message_id", "1").putExtra("from", "topic");
        SplashScreenActivity splash = org.robolectric.Robolectric.buildActivity(SplashScreenActivity.class, fromNotification)
                .setup().get();
        MainActivity main = AppDriver.start(AppDriver.nextStarted(splash));

        assertEquals("true", main.getIntent().getStringExtra("launchedByNotification"));
        // Item 1, the second tab, is shown instead of the calendar tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewpager_ID)).getCurrentItem());
    }

    @Test
    public void anUpdateReplacesTheOlderReleasesDatabase() throws Exception {
        // The older release's database, version 1, whose days stop before this year
        Context app = RuntimeEnvironment.getApplication();
        // The file is written at the app's database path before launch, so the app finds it
        // already there.
        File file = app.getDatabasePath("mahatma_calendar.db");
        file.getParentFile().mkdirs();
        try (InputStream bundled = app.getAssets().open("mahatma_calendar.db")) {
            Files.copy(bundled, file.toPath());
        }
        SQLiteDatabase older = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With rows from this year on removed, today's date line can only appear if the app
        // replaces this file with its bundled copy.
        older.execSQL("DELETE FROM calendar_data WHERE n_year >= ?", new Object[]{Calendar.getInstance().get(Calendar.YEAR)});
        older.setVersion(1);
        older.close();

        // Launch comes after the file is in place, so the app's first open of the database meets
        // version 1.
        MainActivity main = AppDriver.launch();

        String today = new SimpleDateFormat("d MMMM yyyy", java.util.Locale.ENGLISH).format(new Date());
        String home = AppDriver.text(main.findViewById(R.id.mViewpager_ID));
        assertTrue(home, home.contains("இன்று " + today + " ("));
    }
}
