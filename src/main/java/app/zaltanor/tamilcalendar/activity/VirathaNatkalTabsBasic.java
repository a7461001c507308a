/*
 * Shows, for one fasting or special-day category, the matching calendar days of each month on
 * twelve swipeable tabs. The activity reads the category from its intent extra "subTask" to set
 * the action bar title. It then builds a pager of twelve month fragments and selects the tab for
 * the current month. Each fragment reads the same extra and queries that month's days for the year
 * in the "currentYear" string resource. It keeps only the days whose auspicious, sub-festival or
 * main-festival text matches the category and shows them in a two-column grid.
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

public class VirathaNatkalTabsBasic extends BaseActivity {
    private ViewPager view_pager;
    private TabLayout tab_layout;
    /**
     * The task the title is chosen by. The pages read their own screen's task from its intent,
     * and getVirathaNaatkal calls equals on it, so the extra must be given.
     */
    static String subTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virathanatkal_tabs_basic);
      
        Bundle arg = getIntent().getExtras();
                if (arg != null) {
                    subTask = arg.getString("subTask");
                    // Each known task maps to one localized title through a string resource name.
                    // A value that matches no branch, such as "all" or "mukkiyavishasam", leaves
                    // the title from the layout or theme unchanged.
                    if(subTask.equals("ashtami")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Ashtami", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("amavasai")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Amavasya", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("sathurthi")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Chathurthi", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("kirthigai")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Krittika", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("pournami")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Poornima", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("shasthi")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Shrashti", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("Ekadashi")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("Ekadashi", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("prathosam")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("prathosam", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("karinaal")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("karinaal", VirathaNatkalTabsBasic.this));
					}else if(subTask.equals("vaastunaal")){
						getSupportActionBar().setTitle(Util.getStringResourceByName("vaastunaal", VirathaNatkalTabsBasic.this));
					}
                }
        initComponent();
    }

    private void initComponent() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter has to be attached before setupWithViewPager, because the tabs are built
        // from the adapter's page titles; with the order swapped the tab layout would get no tabs.
        setupViewPager(view_pager);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        // The value from Util is used directly as a zero-based tab index, so 0 selects the
        // "month_1" tab and 11 selects "month_12".
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();
    }

    private void setupViewPager(ViewPager viewPager) {

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The fragment for section n gets the title "month_n" and sits at pager position n - 1;
        // getVirathaNaatkal relies on that numbering when it derives the query month.
        adapter.addFragment(PlaceholderFragment.newInstance(1), Util.getStringResourceByName("month_1",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(2), Util.getStringResourceByName("month_2",getApplicationContext())); 
        adapter.addFragment(PlaceholderFragment.newInstance(3), Util.getStringResourceByName("month_3",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(4), Util.getStringResourceByName("month_4",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(5), Util.getStringResourceByName("month_5",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(6), Util.getStringResourceByName("month_6",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(7), Util.getStringResourceByName("month_7",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(8), Util.getStringResourceByName("month_8",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(9), Util.getStringResourceByName("month_9",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(10), Util.getStringResourceByName("month_10",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(11), Util.getStringResourceByName("month_11",getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(12), Util.getStringResourceByName("month_12",getApplicationContext()));
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the screen; any other item only shows its title in a toast. In both
        // cases the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds fragments and titles in two lists kept in step by index. The pager gets the page count
     * from the fragment list and each tab label from the title list at the same position.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment stored for it,
            // so the instance returned here is the one kept for that page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            // Adds to both lists or to neither, so the indexes stay aligned. Fragments straight
            // from newInstance are not yet attached to a manager, so none of the twelve in
            // setupViewPager is skipped.
            if (fragment.isAdded()) return; // prevent re-adding the duplicates
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public static class PlaceholderFragment extends Fragment {

     public CalIconDataAdapter dba;
 	private RecyclerView virathamFestivalsRecyclerView;
 	private TextView virathamlabel;
 	List<DataBeans> virathamHolidayDatabeansList = new ArrayList<>();

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * The section number goes into the arguments Bundle rather than a field, so it is still
         * there when the system recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
			View view = inflater.inflate(R.layout.viratham_fragment_tabs_basic, container, false);
			dba = new CalIconDataAdapter(getContext());
			// Section numbers run from 1 to 12, one per tab.
			int month = getArguments().getInt(ARG_SECTION_NUMBER);
			// This screen's own task: the static one holds the task of the viratham screen opened last.
			String subTask = getActivity().getIntent().getStringExtra("subTask");

            // The label must be found before getVirathaNaatkal runs, because that method writes
            // the category name into it whenever a day matches.
            virathamlabel = view.findViewById(R.id.virathamlabel);
			virathamFestivalsRecyclerView = view.findViewById(R.id.virathamFestivals);
			virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
			virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(view.getContext(), 3), true));
			// parseInt throws NumberFormatException if this resource is not a plain decimal
			// integer, and the page then fails to build.
			String currentYear = Util.getStringResourceByName("currentYear", getContext());
			virathamHolidayDatabeansList = getVirathaNaatkal(dba, month, Integer.parseInt(currentYear));
			AdapterListViratham adapterListViratham = new AdapterListViratham(getContext(), virathamHolidayDatabeansList,subTask);
			virathamFestivalsRecyclerView.setAdapter(adapterListViratham);
			return view;
		}
        
		/**
		 * Returns the days of one month that belong to the screen's category, in the order the
		 * database gives them, and sets the label text as a side effect.
		 */
		private List getVirathaNaatkal(CalIconDataAdapter dba, int month, int year) {
			DBUtil dbUtil = new DBUtil(getContext());
			String subTask = getActivity().getIntent().getStringExtra("subTask");
			// The database month is zero-based and two digits wide. For example, tab 1 gives 0 and
			// then "00", tab 10 gives 9 and then "09", and tab 12 gives "11" with no padding.
			String monthStr = month - 1 + "";
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}
			List<DataBeans> daybeans = dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthStr, year, false);
			List<DataBeans> virathamList = new ArrayList<>();

			// Each day is tested only against the branch whose task equals the screen's task, so a
			// day is added at most once. A task that matches no branch gives an empty list.
			for (int index = 0; index < daybeans.size(); index++) {
				DataBeans databean = daybeans.get(index);
				String mainFestival = Util.getMainFestivalJson(databean.getN_event());
				String auspiciousDays = databean.getDay_auspicious(); 
				String subFestival = Util.getSubFestivalJson(databean.getN_event());
                // "all" keeps every day that has any auspicious text, and it leaves the label
                // untouched.
                if (subTask.equals("all") && auspiciousDays!= null && !auspiciousDays.isEmpty() ) {
					virathamList.add(databean);
				} else if (subTask.equals("ashtami")  && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Ashtami", getContext()))) {
					virathamList.add(databean);
                    // The label is set again on every match, always to the same value. If the
                    // month has no match, it keeps the text from the layout.
                    virathamlabel.setText(R.string.Ashtami);

				} else if (subTask.equals("amavasai") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Amavasya", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Amavasya);
				} else if (subTask.equals("pournami") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Poornima", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Poornima);
				} else if (subTask.equals("kirthigai") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Krittika", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Krittika);
				}else if (subTask.equals("sathurthi") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Chathurthi", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Chathurthi);
				}else if (subTask.equals("shasthi") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Shrashti", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Shrashti);
				} 
				else if (subTask.equals("Ekadashi") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("Ekadashi", getContext()))) {
					virathamList.add(databean);
                    virathamlabel.setText(R.string.Ekadashi);
				}else if (subTask.equals("prathosam") && auspiciousDays!= null && !auspiciousDays.isEmpty() && auspiciousDays.contains(Util.getStringResourceByName("prathosam", getContext()))) {
					virathamList.add(databean);
					virathamlabel.setText(Util.getStringResourceByName("prathosam", getContext()));
				}
				else if (subTask.equals("karinaal") && subFestival!= null && !subFestival.isEmpty() && subFestival.contains(Util.getStringResourceByName("karinaal", getContext()))) {
					virathamList.add(databean);
					virathamlabel.setText(Util.getStringResourceByName("karinaal", getContext()));
				}else if (subTask.equals("vaastunaal") && subFestival!= null && !subFestival.isEmpty() && subFestival.contains(Util.getStringResourceByName("vaastunaal", getContext()))) {
					virathamList.add(databean);
					virathamlabel.setText(Util.getStringResourceByName("vaastunaal", getContext()));
				}
				else if (subTask.equals("mukkiyavishasam") && mainFestival!= null && !mainFestival.isEmpty()) {
					virathamList.add(databean);
					virathamlabel.setText(Util.getStringResourceByName("mukkiyavishasam", getContext()));
				}

			}
			return virathamList;
			 
		}
    }

}
