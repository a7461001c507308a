/*
 * Shows the twelve rasi as a three-column image grid and opens ArticleActivity with the monthly
 * horoscope for the tapped rasi. onCreate sets the layout and creates a DBUtil, then initComponent
 * builds the grid from DataGenerator's images and names and wires the click listener. Each tap
 * sends the module title, both rasi names, the position and moduleType "Monthly", with no date
 * extra.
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

import java.util.List;

public class RasiMonthlyActivity extends BaseActivity{

    Context context=null;
    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;

    DBUtil dbUtil= null;
    AVLoadingIndicatorView avi=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_rasi_monthly);
        /*Initialize the Databse class*/
        dbUtil=new DBUtil(this);
        initComponent();
    }

    private void initComponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with a 3dp gap converted to pixels. The column count must match the
        // GridLayoutManager span set above.
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 3), true));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        List<Integer> mAdapterData = DataGenerator.gettwelveRasiImg(this);
        String[] rasiName = DataGenerator.getStringsRasiName(this);
        mAdapter = new AdapterGridSingleLine(this, mAdapterData,rasiName);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer obj, int position) {
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                String moduleName=getResources().getString(R.string.monthlyHoroscope);
                // The grid position doubles as the resource name suffix. For example, a tap at
                // position 11 reads rasi_11 and rasi_tamil_11 and sends "11".
                String rasiNAme=Util.getStringResourceByName("rasi_" + position,context);
                String rasiNAmeTamil=Util.getStringResourceByName("rasi_tamil_" + position,context);
                intent.putExtra("module", moduleName);
                intent.putExtra("rasiName", rasiNAme);
                intent.putExtra("rasiNameTamil", rasiNAmeTamil);
                intent.putExtra("position", position+"");
                // ArticleActivity gets "Monthly" here, where the daily and weekly grids send their
                // own moduleType for the same rasi extras.
                intent.putExtra("moduleType", "Monthly");
                startActivity(intent);
            }
        });
    }

    @Override
    public String toString() {
        return "Fragment:1";
    }
}
