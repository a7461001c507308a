/*
 * Shows festival days for each month of the year as twelve swipeable tabs. The activity builds one
 * PlaceholderFragment per month, numbered 1 to 12, in a SectionsPagerAdapter, links the TabLayout
 * to the ViewPager, and selects the tab at Util.getCurrentMonthInNumber(). Each fragment reads its
 * month number from its arguments, loads that month's festivals for the year in the currentYear
 * string resource through DBUtil.getAllFestivals, and shows them in a two-column grid. The static
 * subTask, set from the launching Intent, is handed to every fragment's AdapterListViratham.
 */
package app.zaltanor.tamilcalendar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.AdapterListViratham;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FestivalNatkalTabsBasicNOTREQUIRED extends BaseActivity {
    private ViewPager view_pager;
    private TabLayout tab_layout;
    /**
     * Static so the static nested fragment can read it; it is assigned only when the Intent has
     * extras, so otherwise it keeps whatever a previous launch stored, or null.
     */
    static String subTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virathanatkal_tabs_basic);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subTask = extras.getString("subTask");
            // The title is also set only when extras are present.
            getSupportActionBar().setTitle(Util.getStringResourceByName("mukkiyavishasam", this));
        }
        initComponent();
    }

    private void initComponent() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(view_pager);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        // Tab positions start at 0, so position 0 holds month_1; the selected position must be
        // within 0 to 11, the range of tabs created here.
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();
    }

    /**
     * Fragments are added in month order, so the section number passed to each is one more than
     * its tab position.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PlaceholderFragment.newInstance(1), Util.getStringResourceByName("month_1", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(2), Util.getStringResourceByName("month_2", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(3), Util.getStringResourceByName("month_3", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(4), Util.getStringResourceByName("month_4", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(5), Util.getStringResourceByName("month_5", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(6), Util.getStringResourceByName("month_6", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(7), Util.getStringResourceByName("month_7", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(8), Util.getStringResourceByName("month_8", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(9), Util.getStringResourceByName("month_9", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(10), Util.getStringResourceByName("month_10", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(11), Util.getStringResourceByName("month_11", this.getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(12), Util.getStringResourceByName("month_12", this.getApplicationContext()));
        viewPager.setAdapter(adapter);
    }

    /**
     * Home closes the activity and any other item shows its title in a short toast; both paths
     * still return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so the same
     * position indexes both.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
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
     * One month page; its month number lives in the fragment arguments, which the framework
     * restores when it recreates the fragment, rather than in a field.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        public CalIconDataAdapter dba;
        private RecyclerView virathamFestivalsRecyclerView;
        private TextView virathamlabel;
        List<DataBeans> festivalDatabeansList = new ArrayList<>();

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
            View rootView = inflater.inflate(R.layout.viratham_fragment_tabs_basic, container, false);

            dba = new CalIconDataAdapter(this.getContext());
            // 1 to 12, as set by setupViewPager.
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

            virathamlabel = (TextView) rootView.findViewById(R.id.virathamlabel);
            virathamFestivalsRecyclerView = (RecyclerView) rootView.findViewById(R.id.virathamFestivals);
            // Grid of two columns with 3dp spacing, converted to pixels by Tools.dpToPx.
            virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
            virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(rootView.getContext(),3), true));

            // The year comes from a string resource rather than the clock, and Integer.parseInt
            // throws if that resource is not a plain number.
            String currentYear = Util.getStringResourceByName("currentYear", this.getContext());
            festivalDatabeansList = getFestivalNaatkal(dba, sectionNumber, Integer.parseInt(currentYear));
            AdapterListViratham adapterListViratham = new AdapterListViratham(this.getContext(), festivalDatabeansList, subTask);
            virathamFestivalsRecyclerView.setAdapter(adapterListViratham);
            return rootView;
        }



        /**
         * Queries DBUtil for the month and copies each result into a new list in the same order;
         * the label text is set inside the loop, so it is set only when the month has at least one
         * festival.
         */
        private List getFestivalNaatkal(CalIconDataAdapter dba, int month, int year) {
            DBUtil dbUtil = new DBUtil(this.getContext());
            // Months are zero-based and padded to two digits
            String monthString = ""+(month-1);
            // Section 1 gives "0", which becomes "00"; section 11 gives "10", which stays as is.
            if(monthString.length()==1){
                monthString = "0"+monthString;
            }
            List<DataBeans> dataBeansList = dbUtil.getAllFestivals(monthString, year, false);
            List <DataBeans> holidayList = new ArrayList();
            for (int i = 0; i < dataBeansList.size(); i++) {
                DataBeans dataBeans = dataBeansList.get(i);
                holidayList.add(dataBeans);
                virathamlabel.setText(Util.getStringResourceByName("mukkiyavishasam", this.getContext()));
            }

            return holidayList;
        }

    }

}
