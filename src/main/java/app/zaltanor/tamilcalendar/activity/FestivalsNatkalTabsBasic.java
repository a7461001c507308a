/*
 * Shows twelve swipeable month tabs, each listing festival days that the database holds for that
 * month of the year named by the currentYear string resource. The activity adds all twelve
 * fragments and titles to the pager adapter first, then binds the tab strip to it and selects the
 * tab for the current month. When a fragment creates its view, it turns its one-based section
 * number into a zero-based month string and asks DBUtil for that month's rows. It keeps the rows
 * that have a main festival and hands them to AdapterListBasic. All fragments share one static
 * CalIconDataAdapter, which each newly created view replaces.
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
import app.zaltanor.tamilcalendar.adaptor.AdapterListBasic;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FestivalsNatkalTabsBasic extends BaseActivity {

    private ViewPager view_pager;
    private TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.festivals_tabs_basic);
        initComponent();
    }

    private void initComponent() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter must be set before setupWithViewPager, because the tab strip builds its tabs
        // and titles from the adapter's pages at that moment.
        setupViewPager(view_pager);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        // getTabAt takes a zero-based position and returns null outside the twelve tabs, so the
        // month number must lie in 0 to 11 or select() throws a NullPointerException.
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();


    }
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Section numbers run 1 to 12, matching the title keys month_1 to month_12; the fragment
        // later subtracts one, so section 1 queries month "0".
        adapter.addFragment(PlaceholderFragment.newInstance(1), Util.getStringResourceByName("month_1", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(2), Util.getStringResourceByName("month_2", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(3), Util.getStringResourceByName("month_3", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(4), Util.getStringResourceByName("month_4", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(5), Util.getStringResourceByName("month_5", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(6), Util.getStringResourceByName("month_6", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(7), Util.getStringResourceByName("month_7", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(8), Util.getStringResourceByName("month_8", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(9), Util.getStringResourceByName("month_9", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(10),  Util.getStringResourceByName("month_10", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(11), Util.getStringResourceByName("month_11", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(12), Util.getStringResourceByName("month_12", getApplicationContext()));

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // show the msg to activity
        if(item.getItemId() == android.R.id.home){
           this.finish();
        }else{
           Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Both branches still fall through to the superclass, so the home item is also passed on
        // after finish() is called.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * one position indexes the same page in both. All pages must be added before the adapter is
     * set on the pager, since getCount reads the list size.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        // use this to begin the fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the instance created up front rather than building one, so the arguments
            // bundle set in newInstance travels with it.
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

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private RecyclerView mondlyFestivalRecyclerView;
        /**
         * Static, so every month fragment shares one instance, and each onCreateView replaces it
         * with a new adapter for its own context.
         */
        public static CalIconDataAdapter dba;
        List<DataBeans> festivalDatabeansList = new ArrayList<>();

        /**
         * onCreateView reads the section number back from this bundle, so fragments must be made
         * through this factory.
         */
        public static PlaceholderFragment newInstance(int index) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SECTION_NUMBER, index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.festivals_fragment_tabs_basic, container, false);
            dba = new CalIconDataAdapter(getContext());
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

            mondlyFestivalRecyclerView = view.findViewById(R.id.hinduFestivals);
            mondlyFestivalRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
            mondlyFestivalRecyclerView.addItemDecoration(new SpacingItemDecoration( 1, Tools.dpToPx(view.getContext(), 3), true));
            // The year comes from a string resource, not the clock, so every tab shows the same
            // configured year; parseInt throws NumberFormatException if the text is not a plain
            // integer.
            String currentYear     =  Util.getStringResourceByName("currentYear", getContext());
            festivalDatabeansList  =  getFestivalNaatkal( dba, sectionNumber, Integer.parseInt(currentYear));

            AdapterListBasic adapterListBasic = new AdapterListBasic(getContext(), festivalDatabeansList);
            mondlyFestivalRecyclerView.setAdapter(adapterListBasic);
            return view;
        }

        /**
         * Turns the one-based section into a zero-based month string (section 3 gives "2") and
         * loads that month's rows. It keeps only days whose event data yields a non-empty main
         * festival text and stores that text on the row for the list adapter.
         */
        private List getFestivalNaatkal(CalIconDataAdapter dba, int sectionNumber, int year) {
            DBUtil dbUtil = new DBUtil(getContext());
            String monthStr = sectionNumber - 1 +"";

            List<DataBeans> databeansList = dbUtil.getAllFestivals(monthStr,year,false);
            List<DataBeans> festivalList = new ArrayList<DataBeans>();

            for(int i=0 ; i< databeansList.size() ;  i++){
                DataBeans dataBeans_day = databeansList.get(i);

                String sortedEvent = Util.getMainFestivalJson(dataBeans_day.getN_event());

                if(sortedEvent != null && !sortedEvent.isEmpty()){
                    dataBeans_day.setProcessedAuspicious(sortedEvent);
                    festivalList.add(dataBeans_day);
                }
            }
            return  festivalList;
        }
    }
}
