/*
 * Lists the paid astrology services offered by the backend. On creation it sends an asynchronous
 * OkHttp GET to the "getAstroInventory" path with no parameters. On the UI thread it turns each
 * array element's "properties" object into an InventoryBean and shows the result in a one-column
 * list. The parsed JSON array is shared between the network callback and the UI runnable through a
 * field.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.PaidInventoryListAdapterListBasic;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.InventoryBean;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidInventoryViewActivity extends AppCompatActivity {
    String Payment;
    Context context;
    public static SharedPreferences sharedPref;
    TextView loading;
    TextView isSuccess;
    RecyclerView newsRecycleView;
    List<DataBeans> orderDetail = new ArrayList<>();
    JSONArray resultsJsonArr = null;
    /**
     * Initialized once when the class loads and shared by all instances; both network callbacks
     * record their exceptions here.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment3);
        // Set before the layout manager and callbacks below use it as their Context.
        context = this;
        loading=(TextView) findViewById(R.id.loading);
        isSuccess=(TextView) findViewById(R.id.isSuccess);
        newsRecycleView = (RecyclerView) findViewById(R.id.newsRecycleView);
        newsRecycleView.setLayoutManager(new GridLayoutManager(context, 1));
        newsRecycleView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(this, 3), true));

        // Runs on every onCreate, so an activity recreated after a configuration change sends the
        // request again.
        getAstroInventoryZaltanorRESTService();

    }

    public void openDoc(View v) {
        // Only shows a toast; the clicked view is not read.
        Toast.makeText(context, "Downloading Astrology Report", Toast.LENGTH_LONG).show();
    }

    @Override
    public String toString() {
        // Returns a fixed label string instead of the default object description.
        return "துல்லிய சேவைகள்^*";
    }

    public void getAstroInventoryZaltanorRESTService(){
        OkHttpClient client = new OkHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(Constant.backendurl).newBuilder()
                .addPathSegment("getAstroInventory")
                .build();
        Request request = new Request.Builder().url(httpUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the loading text changes to a connection message; no list is
                // shown.
                runOnUiThread(new Runnable () {
                    @Override
                    public void run() {
                        loading.setText("Check Internet Connection. Reopen the App after connection is fixed.");
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                orderDetail=null;
                if (response.isSuccessful()) {
                    try {
                        // Read once on the worker thread and kept in a field for the UI runnable.
                        // A body that is not a JSON array throws here, is recorded at the outer
                        // catch, and the loading text stays.
                        resultsJsonArr = new JSONArray(response.body().string());

                        final List<InventoryBean>  inventoriesForSale = new ArrayList<>();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < resultsJsonArr.length(); i++) {
                                    InventoryBean mBeanClassForRecyclerView_list = new InventoryBean();
                                    try {
                                        // Each element needs a "properties" object with string
                                        // values for summary, detail, id, price and order. A
                                        // missing key makes getString throw, so only that element
                                        // is skipped.
                                        JSONObject jsonObj = resultsJsonArr.getJSONObject(i).getJSONObject("properties");
                                        String summary=jsonObj.getString("summary");
                                        String detail=jsonObj.getString("detail");
                                        String id=jsonObj.getString("id");
                                        String price=jsonObj.getString("price");
                                        String order=jsonObj.getString("order");

                                        mBeanClassForRecyclerView_list.setSummary(summary);
                                        mBeanClassForRecyclerView_list.setDetail(detail);
                                        mBeanClassForRecyclerView_list.setId(id);
                                        mBeanClassForRecyclerView_list.setPrice(price);
                                        mBeanClassForRecyclerView_list.setOrder(order);


                                        inventoriesForSale.add(mBeanClassForRecyclerView_list);

                                    } catch (JSONException e) {
                                        crashlytics.recordException(e);
                                    }
                                }
                                // Hidden after the loop regardless of item count, so an empty
                                // array leaves an empty list with no message.
                                loading.setVisibility(View.GONE);

                                PaidInventoryListAdapterListBasic adapter = new PaidInventoryListAdapterListBasic(context, inventoriesForSale);
                                newsRecycleView.setAdapter(adapter);
                            }});
                    } catch (JSONException e) {
                        crashlytics.recordException(e);
                    }
                } else {
                    // For a non-2xx status the response is only closed, and the loading text
                    // remains unchanged.
                    response.close();
                }
            }
        });


    }
}
