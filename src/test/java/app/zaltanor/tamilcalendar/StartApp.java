package app.zaltanor.tamilcalendar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, with the stand-in server, and prints what the home tab shows
 * (README: "Start the app"). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.launch();
        System.out.println("== stand-in server on 127.0.0.1:" + AppDriver.server.port());
        System.out.println("== " + main.getClass().getSimpleName() + ", action bar: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.mTab_ID);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("== home tab:\n" + AppDriver.text(main.getSupportFragmentManager().getFragments().get(0).getView()));
    }
}
