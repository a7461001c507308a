/*
 * Shows a single-column list of inventory entries, each with summary, detail, id, price and order,
 * fetched from a REST service. onCreateView sets up the RecyclerView and starts MTask, which calls
 * getAstroInventoryZaltanorRESTService to enqueue an OkHttp GET. A successful response must be a
 * top-level JSON array; its text is kept in resultsJsonArr, and a Runnable on the UI thread maps
 * each element's "properties" object to an InventoryBean, hides the loading text and sets a
 * PaidInventoryListAdapterListBasic. A network failure replaces the loading text with a connection
 * message and records the exception in Crashlytics.
 */
package app.zaltanor.tamilcalendar.mFragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class Fragment3 extends BaseFragment {


    View rootView;
    Activity mActivity;
    Context context;
    TextView isSuccess, loading;
    RecyclerView newsRecycleView;
    public static SharedPreferences sharedPref;
    String Payment;
    /**
     * Static, so it is fetched once when the class loads and shared by all instances.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    List<DataBeans> orderDetail = new ArrayList<>();
    /**
     * Parsed on the callback thread and read in the UI-thread Runnable, handing the array across
     * threads.
     */
    JSONArray resultsJsonArr = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.activity_fragment3, container, false);
        context = rootView.getContext();
        mActivity = getActivity();

        loading = rootView.findViewById(R.id.loading);
        isSuccess = rootView.findViewById(R.id.isSuccess);

        newsRecycleView = (RecyclerView) rootView.findViewById(R.id.newsRecycleView);
        newsRecycleView.setLayoutManager(new GridLayoutManager(context, 1));
        // Item spacing is 3dp converted to pixels against the activity, for the single span set
        // above.
        newsRecycleView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(mActivity, 3), true));

        // A new request is sent each time the view is created.
        new MTask().execute();


        return rootView;
    }

    public void openDoc(View view) {
        // Shows a long Toast with a fixed message through context.
        Toast.makeText(context, "Downloading Astrology Report", Toast.LENGTH_LONG).show();
    }

    public void getAstroInventoryZaltanorRESTService() {

        /* Following method Executes a GET call using OKHttp library.*/
        OkHttpClient client = new OkHttpClient();

        // Only the path segment is added to Constant.serviceurl, with no query parameters, giving
        // base/getAstroInventory.
        HttpUrl url = HttpUrl.parse(Constant.serviceurl).newBuilder()
                .addPathSegment("getAstroInventory")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // The callback runs on an OkHttp worker thread, so all view changes are posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The loading text is reused to show the failure message instead of being
                        // hidden.
                        loading.setText("Check Internet Connection. Reopen the App after connection is fixed.");
                    }
                });
                crashlytics.recordException(e);


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                orderDetail = null;
                // Non-2xx responses are only closed, so the loading text stays.
                if (response.isSuccessful()) {
                    try {
                        // The body must be a JSON array such as [{"properties":{...}}, ...]; an
                        // object or malformed text throws, is caught below, and the loading text
                        // stays.
                        resultsJsonArr = new JSONArray(response.body().string());

                        final List<InventoryBean> items = new ArrayList<>();
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Each element needs a "properties" object holding all five keys;
                                // getString throws when any is missing, so that element is skipped
                                // and recorded while the others are kept.
                                for (int i = 0; i < resultsJsonArr.length(); i++) {
                                    InventoryBean inventoryBean = new InventoryBean();
                                    try {
                                        // These empty defaults are always replaced before the
                                        // setters run, because a missing key throws before any
                                        // setter is reached.
                                        String summarylocal = "";
                                        String detaillocal = "";
                                        String idlocal = "";
                                        String pricelocal = "";
                                        String orderlocal = "";
                                        JSONObject innerJSONObject = resultsJsonArr.getJSONObject(i);
                                        JSONObject propertiesJSONObject = innerJSONObject.getJSONObject("properties");
                                        summarylocal = propertiesJSONObject.getString("summary");
                                        detaillocal = propertiesJSONObject.getString("detail");
                                        idlocal = propertiesJSONObject.getString("id");
                                        // getString converts non-string values to text, so a
                                        // numeric price of 199 is stored as "199".
                                        pricelocal = propertiesJSONObject.getString("price");
                                        orderlocal = propertiesJSONObject.getString("order");

                                        inventoryBean.setSummary(summarylocal);
                                        inventoryBean.setDetail(detaillocal);
                                        inventoryBean.setId(idlocal);
                                        inventoryBean.setPrice(pricelocal);

                                        inventoryBean.setOrder(orderlocal);


                                        items.add(inventoryBean);

                                    } catch (JSONException e) {
                                        crashlytics.recordException(e);

                                    }
                                }
                                // Hidden once the elements are read, also when the array is empty.
                                loading.setVisibility(View.GONE);

                               // The adapter gets context, which is still set while the view is
                               // attached.
                               PaidInventoryListAdapterListBasic inventoryAdapter = new PaidInventoryListAdapterListBasic(context, items);
                                newsRecycleView.setAdapter(inventoryAdapter);
                            }
                        });
                    } catch (JSONException e) {
                        crashlytics.recordException(e);

                    }
                } else {
                    // Non-2xx responses only close the body, with no UI change.
                    response.close();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only context is cleared here; the callbacks run through mActivity.
        context = null;
    }
    @Override
    public String toString() {
        // Returns a fixed Tamil label in place of the default object description.
        return "துல்லிய சேவைகள்^*";
    }
    /**
     * doInBackground only enqueues the call, which returns immediately, so the fixed result string
     * says nothing about whether the request succeeded.
     */
    private class MTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            getAstroInventoryZaltanorRESTService();
            return "success";
        }

        @Override
        protected void onPostExecute(String msg) {

        }

    }
}
