/*
 * Shows twelve month tabs, each listing the marriage days of that month for the year stored in the
 * "currentYear" string resource. The launching intent's "subTask" extra picks the filter: "sunday"
 * keeps Sunday days, "valarPirai" keeps days whose tithi text mentions valarpirai, and "all" keeps
 * every marked day. The activity builds a pager adapter with one fragment per month and selects
 * the current month's tab. Each fragment reads its month number from its arguments, loads that
 * month's days through DBUtil and filters them.
 */
package app.zaltanor.tamilcalendar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.AdapterListMonthlyMarriageDate;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MugurthamTabsBasic extends BaseActivity {

    private TabLayout tab_layout;
    private ViewPager view_pager;

    /**
     * Set from the "subTask" extra in onCreate and used there only to choose the action bar title;
     * being static it is shared by every instance of this activity.
     */
    static String subTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mugurtham_tabs_basic);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subTask = extras.getString("subTask");
            // Only "sunday" and "valarPirai" change the title; for "all" or any other value the
            // action bar keeps its default title.
            if (subTask.equals("sunday")) {
                getSupportActionBar().setTitle(Util.getStringResourceByName("sundaymarriageTitle", this));
            } else if (subTask.equals("valarPirai")) {
            getSupportActionBar().setTitle(Util.getStringResourceByName("valarparisubhamuhurtham", this));
        }

        }
        // Runs after setContentView, because initComponent looks up views in that layout.
        initComponent();
    }


    private void initComponent() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter must be on the pager before setupWithViewPager, which creates one tab per
        // adapter page using getPageTitle.
        setupViewPager(view_pager);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        // The month number is used directly as a zero-based tab index, so index 0 is the tab for
        // section 1 ("month_1").
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Insertion order fixes the tab order: position p holds section p + 1, titled by the
        // "month_<p+1>" string resource.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PlaceholderFragment.newInstance(1), Util.getStringResourceByName("month_1", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(2), Util.getStringResourceByName("month_2", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(3), Util.getStringResourceByName("month_3", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(4), Util.getStringResourceByName("month_4", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(5), Util.getStringResourceByName("month_5", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(6), Util.getStringResourceByName("month_6", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(7), Util.getStringResourceByName("month_7", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(8), Util.getStringResourceByName("month_8", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(9), Util.getStringResourceByName("month_9", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(10), Util.getStringResourceByName("month_10", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(11), Util.getStringResourceByName("month_11", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(12), Util.getStringResourceByName("month_12", getApplicationContext()));
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handle toolbar item clicks here.
        if (id == android.R.id.home) {
            // finish() only schedules the close, so execution still falls through to the super
            // call below.
            finish();
        } else {
            // Any other menu item just shows its title in a toast.
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Holds prebuilt fragments and titles in two parallel lists. addFragment appends to both, so
     * one position indexes the matching fragment and title; getItem returns the stored instance
     * rather than creating a new one.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * One month tab. Its section number (1 to 12) arrives through the arguments bundle, and it
     * shows the filtered days in a one-column list.
     */
    public static class PlaceholderFragment extends Fragment {
        public CalIconDataAdapter dba;
        private static final String ARG_SECTION_NUMBER = "section_number";
        private RecyclerView monthlyMarriageDateRecyclerView;
        List<DataBeans> marriageDateDatabeansList = new ArrayList<>();

        /**
         * Stores the section number in the arguments rather than a field, so a fragment the
         * framework recreates from its saved state gets it back.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.mugurtham_fragment_tabs_basic, container, false);
            this.dba = new CalIconDataAdapter(getContext());
            // Arguments are present because every instance comes from newInstance.
            int section = getArguments().getInt(ARG_SECTION_NUMBER);


            monthlyMarriageDateRecyclerView = (RecyclerView) rootView.findViewById(R.id.monthlyMarriageDate);
            // A grid with a span of 1 lays the items out as a single vertical column; the
            // decoration adds 3dp of spacing, converted to pixels.
            monthlyMarriageDateRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
            monthlyMarriageDateRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(rootView.getContext(), 3), true));
            String currentYear =Util.getStringResourceByName("currentYear",getContext());
            // The year comes from a string resource and goes through Integer.parseInt, so a
            // non-numeric value throws NumberFormatException while the view is being created.
            marriageDateDatabeansList = getMugurthaNaatkal(dba, section, Integer.parseInt(currentYear));
            AdapterListMonthlyMarriageDate adapter = new AdapterListMonthlyMarriageDate(getContext(), marriageDateDatabeansList);
            monthlyMarriageDateRecyclerView.setAdapter(adapter);
            return rootView;
        }

        /**
         * Fetches every day of the given month and year and returns only the days marked "Y" that
         * pass the subTask filter. For example, with "sunday" a "Y" day whose weekday text equals
         * the localized "SUNDAY" resource is kept, while a "Y" day on any other weekday is
         * dropped.
         */
        private List getMugurthaNaatkal(CalIconDataAdapter dba, int month, int year) {
            DBUtil dbu = new DBUtil(getContext());
            // This screen's own filter: the static one holds the filter of the marriage screen opened last.
            String subTask = getActivity().getIntent().getStringExtra("subTask");
            // The database takes a zero-based, two-digit month: section 1 becomes "0" and then
            // "00", while section 12 becomes "11" and needs no padding.
            String monthstr = String.valueOf(month-1);
            if (monthstr.length() == 1) {
                monthstr = "0" + monthstr;
            }

            List<DataBeans> dbl = dbu.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthstr, year, false);
            List<DataBeans> finaldbl = new ArrayList<>();
            List<DataBeans> finaldblAuspicious = new ArrayList<>();
            List<DataBeans> finaldblMarriages = new ArrayList<>();

            for (int i = 0; i < dbl.size(); i++) {
                DataBeans db = dbl.get(i);
                String event = Util.getMainFestivalJson(db.getN_event());
                String auspicious = db.getDay_auspicious();
                String marriageType = db.getMuthrtham();
                String tlDay = db.getLangday();
                String rahuTkTthi = db.getRahu_tithiimages();

                if (event != null && !event.isEmpty()) {
                    // This changes the shared DataBeans object in place, so the processed festival
                    // text also travels with it into the returned list.
                    db.setProcessedAuspicious(event);
                    finaldbl.add(db);
                }
                if (auspicious != null && !auspicious.isEmpty()) {
                    finaldblAuspicious.add(db);
                }

                // Every branch requires the muthrtham flag to be "Y". The valarPirai branch
                // lower-cases the tithi text first, so any capitalization of "valarpirai" matches.
                // A subTask value other than the three handled ones adds nothing, which leaves the
                // list empty.
                if (subTask.equals("sunday") && marriageType != null && marriageType.equals("Y") && tlDay.equals(Util.getStringResourceByName("SUNDAY",getContext()))) {
                    finaldblMarriages.add(db);
                } else if (subTask.equals("valarPirai") && marriageType != null && marriageType.equals("Y") && rahuTkTthi.toLowerCase().contains("valarpirai")) {

                    finaldblMarriages.add(db);
                } else if(subTask.equals("all") && marriageType != null && marriageType.equals("Y") ){
                    finaldblMarriages.add(db);
                }
            }
            // Only the marriage-day list is returned; the caller hands it straight to the list
            // adapter.
            return finaldblMarriages;
        }
    }
}
