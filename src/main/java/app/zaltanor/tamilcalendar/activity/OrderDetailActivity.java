/*
 * Shows the user's astrology orders, looked up by the phone number saved in default shared
 * preferences under "phoneGlobal". With a number present, it sends an asynchronous OkHttp GET to
 * the backend's "getOrderDetail" path with that number as a query parameter. Otherwise it shows a
 * contact message and makes no request. The response JSON array is stored in a field on the
 * network thread, then read on the UI thread, where each element's "properties" object becomes an
 * OrderDetailBean for the list adapter. openDoc opens a report PDF whose name comes from the
 * clicked view's tag.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.OrderDetailAdapterListBasic;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.classes.OrderDetailBean;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;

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

public class OrderDetailActivity extends BaseActivity {
    public static SharedPreferences sharedPref;
    String Payment;
    Context context;
    TextView loading;
    TextView isSuccess;
    RecyclerView newsRecycleView;
    List<DataBeans> orderDetail = new ArrayList<>();
    JSONArray resultsJsonArr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before getPhoneNumber below, which reads preferences through this field.
        context = this;
        setContentView(R.layout.order_detail);

        loading=(TextView) findViewById(R.id.loading);
        isSuccess=(TextView) findViewById(R.id.isSuccess);
        newsRecycleView = (RecyclerView) findViewById(R.id.newsRecycleView);
        newsRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        newsRecycleView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(this, 3), true));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Payment = extras.getString("Payment");
        }

        // An empty string means no number was ever saved, because "" is the default passed to
        // getString.
        String phoneNumber=getPhoneNumber();

        if (!phoneNumber.equals("")) {
            loading.setText("Loading your Order based on your Phone Number "+phoneNumber+" . Please Wait");
            // The loading text stays on screen until the response handler hides or replaces it.
            getOrderDetailZaltanorRESTService(phoneNumber);
        }else {
            // Without a phone number no request is made; the loading view only shows a contact
            // message.
            loading.setVisibility(View.VISIBLE);
            loading.setText("துல்லியமான ஜோதிட கணிப்புக்கு எங்களை தொடர்பு கொள்ளவும் -WhatsApp 0000000000 அல்லது support@contact.example");
        }

    }

    public String getPhoneNumber(){
        // Reassigns the shared static field on each call; the value returned is read fresh from
        // default preferences every time.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString("phoneGlobal", "");

    }

    public void openDoc(View v) {
        // The view's tag is taken as the transaction id and used as the PDF file name; for
        // example, tag "123" gives a path ending in "/transaction/123.pdf".
        String id=v.getTag().toString();
        Toast.makeText(context, "Downloading Astrology Report", Toast.LENGTH_LONG).show();
        Tools.directLinkToBrowser(this, "https://reports.example/transaction/"+id+".pdf");

    }

    public void getOrderDetailZaltanorRESTService(String phoneNumber){
        OkHttpClient client = new OkHttpClient();
        // Appends the path segment to the configured backend URL; addQueryParameter encodes the
        // phone number, so characters such as "+" are escaped.
        HttpUrl httpUrl = HttpUrl.parse(Constant.backendurl).newBuilder()
                .addPathSegment("getOrderDetail")
                .addQueryParameter("phoneNumber", phoneNumber)
                .build();
        Request request = new Request.Builder().url(httpUrl).build();
        // enqueue runs the request off the main thread and calls these callbacks on an OkHttp
        // worker thread, which is why every view change is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the loading text changes, so the screen keeps showing that
                // message with no list.
                runOnUiThread(new Runnable () {
                    @Override
                    public void run() {
                        loading.setText("Check Internet Connection. Reopen the App after connection is fixed");
                        Toast.makeText(getApplicationContext(), "Check Internet Connection. Reopen the App after connection is fixed.", Toast.LENGTH_LONG).show();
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
                        // The body is read once on the worker thread and kept in a field so the UI
                        // runnable can read it. A body that is not a JSON array throws here, is
                        // recorded at the catch below, and the loading text stays as it was.
                        resultsJsonArr = new JSONArray(response.body().string());

                        // Final so the runnable can capture it; it is filled only on the UI
                        // thread.
                        final List<OrderDetailBean>  orderDetails = new ArrayList<>();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < resultsJsonArr.length(); i++) {
                                    OrderDetailBean mBeanClassForRecyclerView_list = new OrderDetailBean();
                                    try {
                                        // Each element must hold a "properties" object with all
                                        // seven string keys. If any key is missing, getString
                                        // throws, that element is skipped and the loop goes on.
                                        JSONObject jsonObj = resultsJsonArr.getJSONObject(i).getJSONObject("properties");

                                        String isReportReady=jsonObj.getString("isReportReady");
                                        String phoneNumber=jsonObj.getString("phoneNumber");
                                        String transactionStatus=jsonObj.getString("transactionStatus");
                                        String horoscopeType=jsonObj.getString("horoscopeType");
                                        String link=jsonObj.getString("link");
                                        String transactionDate=jsonObj.getString("transactionDate");
                                        String transactionId=jsonObj.getString("transactionId");

                                        mBeanClassForRecyclerView_list.setIsReportReady(isReportReady);
                                        mBeanClassForRecyclerView_list.setPhoneNumber(phoneNumber);
                                        mBeanClassForRecyclerView_list.setTransactionStatus(transactionStatus);
                                        mBeanClassForRecyclerView_list.setHoroscopeType(horoscopeType);
                                        mBeanClassForRecyclerView_list.setLink(link);
                                        mBeanClassForRecyclerView_list.setTransactionDate(transactionDate);
                                        mBeanClassForRecyclerView_list.setTransactionId(transactionId);

                                        orderDetails.add(mBeanClassForRecyclerView_list);

                                    } catch (JSONException e) {
                                        crashlytics.recordException(e);
                                    }
                                    // Hidden inside the loop, so the loading view is hidden only
                                    // when the array has at least one element, even if every
                                    // element failed to parse.
                                    loading.setVisibility(View.GONE);
                                }

                                // An empty array brings the loading view back with a "no order"
                                // message that includes the phone number.
                                if(resultsJsonArr.length()==0){
                                    loading.setVisibility(View.VISIBLE);
                                    //Build for backward compatibility
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        loading.setText(Html.fromHtml("No Order found for your phone number "+ phoneNumber +"<br>துல்லியமான ஜோதிட கணிப்புக்கு எங்களை தொடர்பு கொள்ளவும் -WhatsApp 0000000000 அல்லது support@contact.example", Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        loading.setText(Html.fromHtml("No Order found for your phone number "+ phoneNumber +"<br>துல்லியமான ஜோதிட கணிப்புக்கு எங்களை தொடர்பு கொள்ளவும் -WhatsApp 0000000000 அல்லது support@contact.example"));
                                    }
                                }

                                // The adapter is set even when the list is empty, so the list area
                                // is replaced every time.
                                OrderDetailAdapterListBasic adapter = new OrderDetailAdapterListBasic(getApplicationContext(), orderDetails);
                                newsRecycleView.setAdapter(adapter);
                            }});
                    } catch (JSONException e) {
                        crashlytics.recordException(e);
                    }
                } else {
                    // For a non-2xx status the response is only closed; the UI is not touched and
                    // the loading text remains.
                    response.close();
                }
            }
        });


    }

}
