/*
 * Builds the calendar home screen and turns its tiles into launchers for the app's other screens.
 * onCreateView inflates the layout, keeps the root view, context, DBUtil and host activity in
 * fields, then calls init(), which fills in today's sunrise, sunset and Tamil date and attaches a
 * click listener to each tile. Most tiles go through startCustomActivity, which can add one
 * "subTask" string extra; the article tiles build their own intents with "moduleType", "module"
 * and "page" extras. initComponent offers a grid-based menu that maps adapter positions to the
 * same screens and logs each tagged selection through Firebase Analytics. Every launcher relies on
 * fields set in onCreateView, so onCreateView must run before any listener fires.
 */
package app.zaltanor.tamilcalendar.mFragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.activity.ArticleActivity;
import app.zaltanor.tamilcalendar.activity.DOBPoruthamActivity;
import app.zaltanor.tamilcalendar.activity.DOBRasipalanActivity;
import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.activity.FestivalsNatkalTabsBasic;
import app.zaltanor.tamilcalendar.activity.GowriPanjangamActivity;
import app.zaltanor.tamilcalendar.activity.HoraiActivity;
import app.zaltanor.tamilcalendar.activity.MonthlyCalendarActivity;
import app.zaltanor.tamilcalendar.activity.MugurthamTabsBasic;
import app.zaltanor.tamilcalendar.activity.PanchangamHundredYearsActivity;
import app.zaltanor.tamilcalendar.activity.PoruthamActivity;
import app.zaltanor.tamilcalendar.activity.RasiDailyActivity;
import app.zaltanor.tamilcalendar.activity.RasiMonthlyActivity;
import app.zaltanor.tamilcalendar.activity.RasiWeeklyActivity;
import app.zaltanor.tamilcalendar.activity.TodayGoodTimeActivity;
import app.zaltanor.tamilcalendar.activity.VirathaNatkalTabsBasic;
import app.zaltanor.tamilcalendar.activity.WebViewLocalHTML;
import app.zaltanor.tamilcalendar.adaptor.AdapterGridSingleLine;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.DataGenerator;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.shredzone.commons.suncalc.SunTimes;

/**
 * Fragment whose view is a fixed layout of launcher tiles. State is held in fields set during
 * onCreateView and partly cleared again in onDetach.
 */
public class Fragment1 extends BaseFragment {

    /**
     * Taken from the inflated root view in onCreateView and set back to null in onDetach. The rate
     * listener and initComponent read it, so they depend on the fragment still being attached.
     */
    Context context;

    private View parent_view;

    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;

    Activity mActivity;

    private Parcelable state;
    /**
     * Three-column grid manager created by initComponent. The same instance is used later to
     * restore the saved scroll position.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Built again on each onCreateView from the view's context. In this class it only supplies the
     * Tamil date text for today.
     */
    DBUtil dbUtil = null;
    /**
     * Inflated layout root. Every findViewById in init() and initComponent() searches under it, so
     * it must be assigned before either method runs.
     */
    View root = null;
    /**
     * Row showing sunrise and sunset. It is hidden when either time could not be computed, and
     * tapping it opens the daily calendar.
     */
    LinearLayout dateSunRiseLinearLayout = null;

    /**
     * Shared intent field that startCustomActivity overwrites on every call. Only the most recent
     * launch is kept here, and the anonymous listeners declare their own local intents instead.
     */
    Intent intent = null;

    /**
     * Assigned at the end of onCreateView, after init() has returned. Nothing that init() runs may
     * log through it, and firebaseAnalyticLog needs it to be non-null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would insert it twice.
        root = inflater.inflate(R.layout.activity_fragment1, container, false);
        context = root.getContext();

        // The order here matters: context must exist before DBUtil is built, and mActivity before
        // init(), because every tile intent uses mActivity as its source.
        dbUtil = new DBUtil(context);
        mActivity = getActivity();
        init();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fills in the header and wires all the launcher tiles. It needs root, context, dbUtil and
     * mActivity, so it is only called from onCreateView after they are assigned.
     */
    private void init() {

        TextView sunRiseText = root.findViewById(R.id.sunRiseText);
        TextView sunSetText = root.findViewById(R.id.sunSetText);
        dateSunRiseLinearLayout = root.findViewById(R.id.dateSunRise);

        Util.calculateSunRaiseSet(new Date(), context, mActivity);
        // The result can be null, and so can either time inside it. Each is checked below, and the
        // sunrise row is hidden instead of showing a partial or broken time.
        SunTimes sunTimes = Util.calculateSunRaiseSet(new Date(), context, mActivity);

        Date sunRise = null, sunSet = null;

        // When no SunTimes came back, both dates stay null and both branches below hide the row.
        if (sunTimes != null) {
            sunSet = sunTimes.getSet();
            sunRise = sunTimes.getRise();
        }

        if (sunRise != null) {
            // Date.toString() uses the fixed pattern "EEE MMM dd HH:mm:ss zzz yyyy", so characters
            // 11 to 15 are the hour and minute. substring(11, 16) therefore gives text such as
            // "06:12" in the device's default time zone.
            String sunRiseStr = sunRise.toString().substring(11, 16);
            // The label comes from a string resource looked up by name, so the prefix follows the
            // app's language resources and the time is appended after ": ".
            sunRiseText.setText(Util.getStringResourceByName("sunrise", context) + ": " + sunRiseStr);
        } else {
            // Hides the whole row, not only this text, so a missing sunrise also hides a valid
            // sunset. The sunset branch below does the same in the other direction.
            dateSunRiseLinearLayout.setVisibility(View.GONE);
        }

        if (sunSet != null) {
            String sunSetStr = sunSet.toString().substring(11, 16);
            sunSetText.setText(Util.getStringResourceByName("sunset", context) + ": " + sunSetStr);
        } else {
            dateSunRiseLinearLayout.setVisibility(View.GONE);
        }

        TextView todayDateText = root.findViewById(R.id.todayDateStr);
        // Formats today as zero-padded day-month-year, for example the fifth day of the third
        // month becomes "05-03-" followed by the four-digit year. It uses the default locale and
        // time zone, and this string is exactly what getTodayTamilDate receives.
        String todayDateStr = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        todayDateText.setText(dbUtil.getTodayTamilDate(todayDateStr));

        // The sunrise row, the today-date block and the daily calendar tile all open the same
        // daily calendar screen with no subTask.
        dateSunRiseLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });

        LinearLayout todayDateLayout = root.findViewById(R.id.todayDate);
        todayDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });

        // Plain launcher tiles from here on pass null as the task, so startCustomActivity adds no
        // extras and the target screen gets a bare intent.
        ImageView monthlyCal = root.findViewById(R.id.monthly_calendar);
        monthlyCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(MonthlyCalendarActivity.class, null);
            }
        });

        ImageView daily_calendar_tamil = root.findViewById(R.id.daily_calendar_tamil);
        daily_calendar_tamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });

        ImageView panjangam = root.findViewById(R.id.panjangam);
        panjangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(PanchangamHundredYearsActivity.class, null);
            }
        });

        ImageView indraya_rasi_palan = root.findViewById(R.id.indraya_rasi_palan);
        indraya_rasi_palan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(RasiDailyActivity.class, null);
            }
        });

        ImageView indha_matha_rasi_palan = root.findViewById(R.id.indha_matha_rasi_palan);
        indha_matha_rasi_palan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(RasiMonthlyActivity.class, null);
            }
        });

        ImageView indha_vara_rasi_palan = root.findViewById(R.id.indha_vara_rasi_palan);
        indha_vara_rasi_palan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(RasiWeeklyActivity.class, null);
            }
        });

        ImageView viratha_natkal = root.findViewById(R.id.viratha_natkal);
        viratha_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing "all" as the subTask asks the fasting-days tab screen for its full list.
                // The ashtami, amavasai and later tiles reuse the same activity with a narrower
                // value.
                startCustomActivity(VirathaNatkalTabsBasic.class, "all");
            }
        });

        ImageView indraya_nalla_neram = root.findViewById(R.id.indraya_nalla_neram);
        indraya_nalla_neram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(TodayGoodTimeActivity.class, null);
            }
        });

        ImageView graha_horai = root.findViewById(R.id.graha_horai);
        graha_horai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(HoraiActivity.class, null);
            }
        });

        ImageView dob_rasi_palan = root.findViewById(R.id.dob_rasi_palan);
        dob_rasi_palan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(DOBRasipalanActivity.class, null);
            }
        });

        ImageView thirumana_porutham = root.findViewById(R.id.thirumana_porutham);
        thirumana_porutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(PoruthamActivity.class, null);
            }
        });

        ImageView gowri_panchangam = root.findViewById(R.id.gowri_panchangam);
        gowri_panchangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(GowriPanjangamActivity.class, null);
            }
        });

        ImageView pirandha_naal_porutham = root.findViewById(R.id.pirandha_naal_porutham);
        pirandha_naal_porutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(DOBPoruthamActivity.class, null);
            }
        });

        ImageView mugurtha_natkal = root.findViewById(R.id.mugurtha_natkal);
        mugurtha_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three Mugurtham tiles share one activity and differ only in the subTask
                // string: "all", "sunday" or "valarPirai".
                startCustomActivity(MugurthamTabsBasic.class, "all");
            }
        });

        ImageView sunday_mugurtha_natkal = root.findViewById(R.id.sunday_mugurtha_natkal);
        sunday_mugurtha_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(MugurthamTabsBasic.class, "sunday");
            }
        });

        ImageView valarpirai_muurtham = root.findViewById(R.id.valarpirai_muurtham);
        valarpirai_muurtham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(MugurthamTabsBasic.class, "valarPirai");
            }
        });

        // These fasting-day tiles send their subTask strings exactly as written, including the
        // mixed case of "Ekadashi". The receiving activity gets the literal value with no
        // normalising here.
        ImageView ashtami = root.findViewById(R.id.ashtami);
        ashtami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "ashtami");
            }
        });

        ImageView amavasai = root.findViewById(R.id.amavasai);
        amavasai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "amavasai");
            }
        });

        ImageView pournami = root.findViewById(R.id.pournami);
        pournami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "pournami");
            }
        });

        ImageView kirthihai = root.findViewById(R.id.kirthihai);
        kirthihai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "kirthigai");
            }
        });

        ImageView chathurthi = root.findViewById(R.id.chathurthi);
        chathurthi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "sathurthi");
            }
        });

        ImageView sashti = root.findViewById(R.id.sashti);
        sashti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "shasthi");
            }
        });

        ImageView ekadesi = root.findViewById(R.id.ekadesi);
        ekadesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "Ekadashi");
            }
        });

        ImageView pradosham = root.findViewById(R.id.pradosham);
        pradosham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "prathosam");
            }
        });

        ImageView kari_natkal = root.findViewById(R.id.kari_natkal);
        kari_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "karinaal");
            }
        });

        ImageView vasthu_natkal = root.findViewById(R.id.vasthu_natkal);
        vasthu_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "vaastunaal");
            }
        });

        ImageView pandigai_natkal = root.findViewById(R.id.pandigai_natkal);
        pandigai_natkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The festival tile reuses the subTask channel to send the key "mukkiyavishasam"
                // to the festival tab screen.
                startCustomActivity(FestivalsNatkalTabsBasic.class, "mukkiyavishasam");
            }
        });

        ImageView numerology = root.findViewById(R.id.numerology);
        numerology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the subTask carries a file name, "numerology.html", so the web view screen
                // receives a page name instead of a filter.
                startCustomActivity(WebViewLocalHTML.class, "numerology.html");
            }
        });

        ImageView baby_names_starting_letter = root.findViewById(R.id.baby_names_starting_letter);
        baby_names_starting_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Article tiles skip startCustomActivity because they need three extras rather
                // than one "subTask". "module" is the localized title from string resources, while
                // "page" is a fixed key that matches the tile's view id.
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.baby_names_starting_letter);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "baby_names_starting_letter");
                startActivity(intent);
            }
        });

        ImageView kan_drishti = root.findViewById(R.id.kan_drishti);
        kan_drishti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.kan_drishti);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "kan_drishti");
                startActivity(intent);
            }
        });

        ImageView kanavu_palangal = root.findViewById(R.id.kanavu_palangal);
        kanavu_palangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.kanavu_palangal);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "kanavu_palangal");
                startActivity(intent);
            }
        });

        ImageView manayadi_sasthram = root.findViewById(R.id.manayadi_sasthram);
        manayadi_sasthram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.manayadi_sasthram);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "manayadi_sasthram");
                startActivity(intent);
            }
        });

        ImageView palli_vilum_palangal = root.findViewById(R.id.palli_vilum_palangal);
        palli_vilum_palangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.palli_vilum_palangal);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "palli_vilum_palangal");
                startActivity(intent);
            }
        });

        ImageView pathu_porutham = root.findViewById(R.id.pathu_porutham);
        pathu_porutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.pathu_porutham);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "pathu_porutham");
                startActivity(intent);
            }
        });

        // Built the same way as the other article tiles. The page key and the string resource both
        // use the tile's id name.
        ImageView yearly_rasi_palan_2021 = root.findViewById(R.id.yearly_rasi_palan_2021);
        yearly_rasi_palan_2021.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.yearly_rasi_palan_2021);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "yearly_rasi_palan_2021");
                startActivity(intent);
            }
        });

        TextView rate = root.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thank-you toast is shown before the store is opened, so it still appears if
                // both launch attempts fail.
                Toast.makeText(context, "Huge Thanks, for your care and affection. Please rate 5 Star if you like our App.", Toast.LENGTH_LONG).show();
                try {
                    // Tries the Play Store app first, using its market scheme and this app's
                    // package name. If no activity can handle that scheme,
                    // ActivityNotFoundException sends control to the web fallback below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (
                        ActivityNotFoundException e) {
                    // The fallback opens the Play Store web page for the same package in whatever
                    // handles the link. If nothing can handle it, this second startActivity is not
                    // caught.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
    }

    /**
     * Creates an intent from the host activity to the given screen and starts it. When task is
     * non-null it goes into a Bundle under "subTask"; with null no extras are added at all, so
     * receivers must cope with the key being absent. The intent is also stored in the shared
     * field.
     */
    private void startCustomActivity(Class activityClass, String task) {
        intent = new Intent(mActivity, activityClass);
        if (task != null) {
            Bundle bundle = new Bundle();
            bundle.putString("subTask", task);
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }

    /**
     * Opens the daily calendar with no subTask. It takes a View only to match the shape of a click
     * handler and ignores it.
     */
    public void openDailyCalendar(View view) {
        startCustomActivity(DailyCalendatActivity.class, null);
    }

    /**
     * Sets up a three-column RecyclerView menu from DataGenerator's image and title lists. Clicks
     * are routed by adapter position, so the order of those lists decides which screen each cell
     * opens.
     */
    private void initComponent() {
        // set data and list adapter
        gridLayoutManager = new GridLayoutManager(root.getContext(), 3);

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is set for 3 columns with a 3 dp gap converted to pixels, and true applies it to
        // the outer edges as well. The span count must match the GridLayoutManager above or the
        // gaps come out uneven.
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(root.getContext(), 3), true));
        recyclerView.setHasFixedSize(true);

        // restore scroll position
        gridLayoutManager.scrollToPosition(MyCustomApplication.applicationHomeScreenCurrentPosition);

        // Images and titles come from two parallel collections and the adapter pairs them by
        // index. Both must have the same length and order as the position table in the click
        // listener below.
        List<Integer> photoListImage = DataGenerator.gettHomeImg(root.getContext());
        String[] photoListTitle = DataGenerator.gettHomeTitle(root.getContext());

        mAdapter = new AdapterGridSingleLine(root.getContext(), photoListImage, photoListTitle);
        recyclerView.setAdapter(mAdapter);
        // Data was supplied in the constructor, so this call just forces a full rebind of the
        // grid.
        mAdapter.notifyDataSetChanged();

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer itemData, int position) {
                // An event is logged only for cells whose view carries a tag. Untagged cells still
                // navigate but are not recorded; for example, a tagged cell at position 5 logs
                // "Fragment 1: Position 5".
                if (view.getTag() != null) {
                    firebaseAnalyticLog("Fragment 1: Position " + position);
                }

                // The position table: 0 to 11 open screens with no extras, 12 to 14 open the
                // Mugurtham tabs with a subTask, 15 to 25 open the fasting-day tabs with a
                // subTask, 26 opens date-of-birth matching, and the highest positions open
                // articles. Any position the chain does not list does nothing.
                if (position == 0) {
                    Intent intent = new Intent(mActivity, DOBRasipalanActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(mActivity, RasiDailyActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(mActivity, RasiMonthlyActivity.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(mActivity, RasiWeeklyActivity.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(mActivity, PoruthamActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(mActivity, PanchangamHundredYearsActivity.class);
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(mActivity, GowriPanjangamActivity.class);
                    startActivity(intent);
                } else if (position == 7) {
                    Intent intent = new Intent(mActivity, HoraiActivity.class);
                    startActivity(intent);
                } else if (position == 8) {
                    Intent intent = new Intent(mActivity, FestivalsNatkalTabsBasic.class);
                    startActivity(intent);
                } else if (position == 9) {
                    Intent intent = new Intent(mActivity, MonthlyCalendarActivity.class);
                    startActivity(intent);
                } else if (position == 10) {
                    Intent intent = new Intent(mActivity, DailyCalendatActivity.class);
                    startActivity(intent);
                } else if (position == 11) {
                    Intent intent = new Intent(mActivity, TodayGoodTimeActivity.class);
                    startActivity(intent);
                } else if (position == 12) {
                    // These branches build the same "subTask" Bundle that startCustomActivity
                    // makes, just written inline, so the receiving activities read the same key
                    // either way.
                    Intent intent = new Intent(mActivity, MugurthamTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "all");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 13) {
                    Intent intent = new Intent(mActivity, MugurthamTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "sunday");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 14) {
                    Intent intent = new Intent(mActivity, MugurthamTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "valarPirai");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 15) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "all");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 16) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "ashtami");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 17) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "amavasai");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 18) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "pournami");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 19) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "kirthigai");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 20) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "sathurthi");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 21) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "shasthi");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 22) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "Ekadashi");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 23) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "prathosam");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 24) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "karinaal");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 25) {
                    Intent intent = new Intent(mActivity, VirathaNatkalTabsBasic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subTask", "vaastunaal");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 26) {
                    Intent intent = new Intent(mActivity, DOBPoruthamActivity.class);
                    startActivity(intent);
                } else if (position == 27) {
                    // Article cells also send their grid position as a string built by
                    // concatenation, for example position 27 becomes "27". This extra sits
                    // alongside "page", which chooses the article key.
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    String module = getResources().getString(R.string.babyName);
                    intent.putExtra("moduleType", "Blog");
                    intent.putExtra("module", module);
                    intent.putExtra("page", "babyName");
                    intent.putExtra("position", "" + position);
                    startActivity(intent);
                } else if (position == 28) {
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    String module = getResources().getString(R.string.babyName);
                    intent.putExtra("moduleType", "Blog");
                    intent.putExtra("module", module);
                    intent.putExtra("page", "babyName");
                    intent.putExtra("position", "" + position);
                    startActivity(intent);
                } else if (position == 29) {
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    String module = getResources().getString(R.string.babyName);
                    intent.putExtra("moduleType", "Blog");
                    intent.putExtra("module", module);
                    intent.putExtra("page", "kanDrishti");
                    intent.putExtra("position", "" + position);
                    startActivity(intent);
                } else if (position == 30) {
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    String module = getResources().getString(R.string.babyName);
                    intent.putExtra("moduleType", "Blog");
                    intent.putExtra("module", module);
                    intent.putExtra("page", "manayadiSasthram");
                    intent.putExtra("position", "" + position);
                    startActivity(intent);
                } else if (position == 30) {
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    String module = getResources().getString(R.string.babyName);
                    intent.putExtra("moduleType", "Blog");
                    intent.putExtra("module", module);
                    intent.putExtra("page", "kanavuPalangal");
                    intent.putExtra("position", "" + position);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Sends a SELECT_CONTENT event whose ITEM_NAME parameter is the given text. It dereferences
     * mFirebaseAnalytics, so it only works after onCreateView has assigned that field.
     */
    private void firebaseAnalyticLog(String postion) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, postion);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Overrides the default class-and-hash text with a fixed Tamil label for this fragment.
     */
    @Override
    public String toString() {
        return "காலண்டர்";
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the stored context when the fragment leaves its activity. Other fields, such as
        // root, mActivity and dbUtil, keep their references until the next onCreateView replaces
        // them.
        context = null;
    }
}
