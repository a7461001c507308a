/*
 * Shows the twelve rasi as a three-column image grid and opens ArticleActivity with the daily
 * horoscope for the tapped rasi. onCreate sets the layout and creates a DBUtil, then initComponent
 * builds the grid from DataGenerator's images and names and wires the click listener. Each tap
 * sends the module title, moduleType "Daily", both rasi names, the position and today's date.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.AdapterGridSingleLine;
import app.zaltanor.tamilcalendar.util.DBUtil;
import app.zaltanor.tamilcalendar.util.DataGenerator;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RasiDailyActivity extends BaseActivity{

    Context context=null;
    private View parent_view;
    DBUtil dbUtil= null;
    AVLoadingIndicatorView avi=null;

    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_rasi_daily);
        /*Initialize the Databse class*/
        dbUtil=new DBUtil(this);

        initComponent();
    }
    private void initComponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with a 3dp gap converted to pixels for this device. The column count
        // matches the span given to the GridLayoutManager above.
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 3), true));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        List<Integer> mAdapterData = DataGenerator.gettwelveRasiImg(this);
        String[] rasiName = DataGenerator.getStringsRasiName(this);
        mAdapter = new AdapterGridSingleLine(this,mAdapterData,rasiName);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer obj, int position) {
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                    String moduleName=getResources().getString(R.string.todayHoroscope);
                    // The grid position is the suffix of the resource names. For example, a tap at
                    // position 4 reads rasi_4 and rasi_tamil_4 and sends "4" as the position
                    // extra.
                    String rasiNAme=Util.getStringResourceByName("rasi_" + position,context);
                    String rasiNAmeTamil=Util.getStringResourceByName("rasi_tamil_" + position,context);
                    // Formatted on each tap in the default time zone, as a two-digit day, a
                    // two-digit month and a four-digit year joined by hyphens.
                    SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
                    String todayDate = mdformat.format(new Date());
                    intent.putExtra("todayDate", todayDate);
                    intent.putExtra("moduleType", "Daily");
                    intent.putExtra("module", moduleName);
                    intent.putExtra("rasiName", rasiNAme);
                    intent.putExtra("rasiNameTamil", rasiNAmeTamil);
                    intent.putExtra("position", position+"");
                    startActivity(intent);
            }
        });
    }

    @Override
    public String toString() {
        return "Fragment:1";
    }
}
