/*
 * Builds the twelve pages of a month pager for the current year. For each page, instantiateItem
 * inflates the calendar layout and calls printMonthlyDetail, which loads that month's days through
 * DBUtil. It then splits the days into festival, auspicious-day and "Y"-muthrtham lists for three
 * RecyclerViews. The same day list feeds a new grid adapter, and printdate fills the detail and
 * day labels for one day through the static CalIconDataAdapter. The instance fields month, year
 * and currentPosition carry state between these steps, so their order inside instantiateItem
 * matters. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged on the pager
 * rebuilds all pages.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.ExpandableHeightGridView;
import app.zaltanor.tamilcalendar.classes.utility;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One pager page per month of this year, 12 in all. Context, grid adapter, data helpers and the
 * detail/day views are static, so each new instance or page overwrites them, and the static
 * methods act on whichever was set last.
 */
public class CalIconCustomPager_Adapter extends PagerAdapter {
	private static Context mContext;
	private Calendar _calendar;
	private int dayOfMonth;
	String month;
	private int year;
	View itemView;
	ExpandableHeightGridView exGridView;
	private static CalIconGridCell_Adapter gridAdapter;
    public static DataBeans databeans;
    public static CalIconDataAdapter dba;
	/**
	 * Shared by every instance; printdate records its exceptions here instead of throwing them.
	 */
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
	private RecyclerView mondlyFestivalRecyclerView;
	private RecyclerView virathamFestivalsRecyclerView;
	private RecyclerView monthlyMarriageDateRecyclerView;
	public static CalIconDataHelper_Note dbn;
	LayoutInflater inflater;
	public static TextView curdayeng,curday;
	public static utility util;
	/**
	 * A list given to the constructor is replaced by printMonthlyDetail the first time a page is
	 * built, so it never reaches the grid.
	 */
	List<DataBeans> databeansList=null;
	/**
	 * Holds the position being built by instantiateItem, so that printMonthlyDetail can pick the
	 * month without taking the position as an argument.
	 */
	int currentPosition;
	private ImageView Edit;
	public static TextView detail;

	/**
	 * Sets the static context, grid adapter and data helpers. A second instance replaces them for
	 * the first instance's static methods as well.
	 */
	public CalIconCustomPager_Adapter(Context context, CalIconGridCell_Adapter adapter) {   util=new utility(context); mContext = context; gridAdapter = adapter;

		dba = new CalIconDataAdapter(mContext);
		dbn = new CalIconDataHelper_Note(mContext);
	}

	public CalIconCustomPager_Adapter(Context context, CalIconGridCell_Adapter adapter, List<DataBeans> databeansList) { util=new utility(context);
		this.databeansList = databeansList;
		mContext = context;
		gridAdapter = adapter;

		dba = new CalIconDataAdapter(mContext);
		dbn = new CalIconDataHelper_Note(mContext);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int pos) {
		// Must be set before printMonthlyDetail, which calls setMonthAndYearForPosition(currentPosition) to pick the
		// month it loads.
		currentPosition = pos;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching; the view joins the container only at the end of
		// instantiateItem, after all its parts are set up.
		itemView = inflater.inflate(R.layout.calicon_calendar, container, false);
		List<DataBeans> allDaysInMonth = printMonthlyDetail(itemView, container);

		// These statics are reassigned for each page built, so printdate writes into the page
		// built most recently, which need not be the page on screen.
		detail=(TextView)itemView.findViewById(R.id.detail);
		curday=(TextView)itemView.findViewById(R.id.day);

        itemView.setTag(pos);
		// Takes today's day of month. The month and year read here are replaced by setMonthAndYearForPosition on the
		// next call. For example, on the 15th, page 2 shows the 15th of March of the current year.
		_calendar = Calendar.getInstance(Locale.getDefault());
		dayOfMonth = _calendar.get(Calendar.DAY_OF_MONTH);
		month = "" + (_calendar.get(Calendar.MONTH) + 1);
		year = _calendar.get(Calendar.YEAR);
        setMonthAndYearForPosition(pos);
		// A day past the end of the page's month, such as the 31st on the June page, becomes its last day
		_calendar.set(year, Integer.parseInt(month) - 1, 1);
		dayOfMonth = Math.min(dayOfMonth, _calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		exGridView = itemView.findViewById(R.id.calendar_grid);
		// Replaces the static gridAdapter, so notifyGridChanged refreshes only the grid of the
		// newest page.
		gridAdapter = new CalIconGridCell_Adapter(mContext, Integer.parseInt(month),
				year, itemView, exGridView, allDaysInMonth);
		gridAdapter.notifyDataSetChanged();
		exGridView.setAdapter(gridAdapter);

		// Pads the day to two digits, so 5 becomes "05". The month string from
		// setMonthAndYearForPosition is already two digits, as in "03".
		printdate(String.format("%02d", dayOfMonth),
				month, "" + year);
		container.addView(itemView);
		return itemView;
	}


	/**
	 * Called on a freshly inflated view, so each RecyclerView gets exactly one spacing decoration;
	 * calling it twice on the same view would stack them. Returns the full month list so the grid
	 * shows the same days.
	 */
	List<DataBeans> printMonthlyDetail(View itemView, ViewGroup view) {


		mondlyFestivalRecyclerView = itemView.findViewById(R.id.hinduFestivals);
		mondlyFestivalRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1));
		mondlyFestivalRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(itemView.getContext(), 3), true));

		virathamFestivalsRecyclerView = itemView.findViewById(R.id.virathamFestivals);
		virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
		virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(itemView.getContext(), 3), true));

		monthlyMarriageDateRecyclerView = itemView.findViewById(R.id.monthlyMarriageDate);
		monthlyMarriageDateRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1));
		monthlyMarriageDateRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(itemView.getContext(), 3), true));
		setMonthAndYearForPosition(currentPosition);
		long startTime = System.nanoTime();

		DBUtil dbUtil = new DBUtil(mContext);
		// zero-based month index
		String monthString = "" + (Integer.parseInt(month) - 1);
		// Gets "2" for the March page, since "03" is parsed to 3 and then reduced by one.
		databeansList = dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthString, year, false);

		long endTime = System.nanoTime();
		long duration = (endTime - startTime);

		// Prints the elapsed time of the month query in nanoseconds to standard output.
		System.out.println("All data duration = "+duration);

		List<DataBeans> festivals = new ArrayList<>();
		List<DataBeans> auspiciousDays = new ArrayList<>();
		List<DataBeans> muthirutham = new ArrayList<>();
		// The three checks are independent, so one day can appear in two or all three lists.
		for (int i = 0; i < databeansList.size(); i++) {
			DataBeans dataBeans = databeansList.get(i);
			String festivalJson = Util.getMainFestivalJson(dataBeans.getN_event());
			String auspicious = dataBeans.getDay_auspicious();
			String muthuritham = dataBeans.getMuthrtham();
			if (festivalJson != null && !festivalJson.isEmpty()) {
				// Only days with a non-empty main-festival JSON keep that JSON, as their processed
				// value for the festival list.
				dataBeans.setProcessedAuspicious(festivalJson);
				festivals.add(dataBeans);
			}
			if (auspicious != null && !auspicious.isEmpty()) {
				auspiciousDays.add(dataBeans);
			}
			// The match is exact and case-sensitive, so "y" or a null value leaves the day out of
			// the marriage-date list.
			if (muthuritham != null && muthuritham.equals("Y")) {
				muthirutham.add(dataBeans);
			}
		}

		AdapterListBasic adapterListBasic = new AdapterListBasic(itemView.getContext(), festivals);
		mondlyFestivalRecyclerView.setAdapter(adapterListBasic);

		AdapterListViratham adapterListViratham = new AdapterListViratham(itemView.getContext(), auspiciousDays,null);
		virathamFestivalsRecyclerView.setAdapter(adapterListViratham);


		AdapterListMonthlyMarriageDate adapterListMonthlyMarriageDate = new AdapterListMonthlyMarriageDate(itemView.getContext(), muthirutham);
		monthlyMarriageDateRecyclerView.setAdapter(adapterListMonthlyMarriageDate);
		return databeansList;
	}

	// maps the pager position to a month of the current year
	void setMonthAndYearForPosition(int pos) {
		// The year always comes from the clock, so the pager shows January to December of the
		// present year, whatever day it is.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Any position outside 0 to 11 leaves month and year as they were; getCount keeps
		// positions inside that range.
		if (pos == 0) {
			month = "01";
			year = currentYear;
		} else if (pos == 1) {
			month = "02";
			year = currentYear;
		} else if (pos == 2) {
			month = "03";
			year = currentYear;
		} else if (pos == 3) {
			month = "04";
			year = currentYear;
		} else if (pos == 4) {
			month = "05";
			year = currentYear;
		} else if (pos == 5) {
			month = "06";
			year = currentYear;
		} else if (pos == 6) {
			month = "07";
			year = currentYear;
		} else if (pos == 7) {
			month = "08";
			year = currentYear;
		} else if (pos == 8) {
			month = "09";
			year = currentYear;
		} else if (pos == 9) {
			month = "10";
			year = currentYear;
		} else if (pos == 10) {
			month = "11";
			year = currentYear;
		} else if (pos == 11) {
			month = "12";
			year = currentYear;
		}
	}

	/**
	 * Before loading the new day, stores the text currently in detail in utility.clickdate. Any
	 * exception, such as a null label or a null result from getdata, is recorded and swallowed. If
	 * it is thrown after detail is set, curday keeps its old text.
	 */
	public static void printdate(String day, String month1, String year1) {
		String s;
		try {
			utility.clickdate=""+ detail.getText();
			databeans = dba.getdata("" + day, ""
					+  month1, "" + year1);
			s = databeans.getMonthFullDate();
			detail.setText(s);
			// Joins the Tamil month name of the English month, the language month and the language
			// year, then adds a fixed suffix word.
			s = databeans.getEngmonthtamil()+" " + databeans.getLangmonth()
					+ " " + databeans.getLangyear() + " வருடம்";
			curday.setText(s);

		} catch (Exception e) {
			crashlytics.recordException(e);
		}

	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position,
			@NonNull Object object) {

		// Only the view leaves the container; the static labels may still refer to it until
		// another page is built.
		container.removeView((View) object);
	}

	public static void notifyGridChanged() {

		// Refreshes only the grid adapter assigned last, by a constructor or by instantiateItem.
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 12;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {

		// With POSITION_NONE, the pager destroys and rebuilds each page on a data change, rather
		// than keeping existing ones.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

}
