/*
 * Acts as the common superclass of the activities here, giving them one shared crash reporter and
 * two ways to open paid horoscope screens. paidCollectDate opens the paid inventory screen
 * directly. getPaidHoroscopeInventoryDetailById first fetches one inventory record over HTTPS with
 * OkHttp. It packs that record's fields and a horoscope type into a bundle, and starts the paid
 * horoscope screen only when the reply parses fully.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanor.tamilcalendar.classes.InventoryBean;
import app.zaltanor.tamilcalendar.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one instance is fetched when the class loads and every subclass reports through
     * the same object.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public void paidCollectDate(View v) {
        startActivity(new Intent(this, PaidInventoryViewActivity.class));
    }

    private void getPaidHoroscopeInventoryDetailById(String calledFrom) {
        final OkHttpClient client = new OkHttpClient();
        // Intent and bundle are final so the callback can fill and start them later; calledFrom
        // travels with the other extras.
        final Intent intent=new Intent(this,PaidHoroscopeActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("paid_called_from_screen", calledFrom);
        // Host, path and the id query parameter are all fixed, so every call asks for the same
        // record.
        HttpUrl httpUrl = new HttpUrl.Builder().scheme("https").host("calendar-backend.example").addPathSegment("getSingleAstroInventoryById").addQueryParameter("id", "horoscopeTypeFull").build();
        Request request = new Request.Builder().url(httpUrl).build();
        // enqueue returns at once and OkHttp runs the callbacks on its own worker thread, which is
        // why the failure toast is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection. Reopen the App after connection is fixed", Toast.LENGTH_LONG).show();

                    }
                });
                crashlytics.recordException(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful HTTP status only closes the response: no toast and no report.
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        // The body can be read only once; a reply that is not a JSON object lands
                        // in the outer catch and nothing is started.
                        jsonObject = new JSONObject(response.body().string());
                        InventoryBean inventoryBean = new InventoryBean();
                        try {
                            // getJSONObject and getString throw JSONException for a missing key,
                            // so all five keys, order included though only four go into the detail
                            // string, must exist under properties or the screen never opens.
                            JSONObject documentRoot = jsonObject.getJSONObject("properties");
                            String summary = documentRoot.getString("summary");
                            String details = documentRoot.getString("detail");
                            String docId= documentRoot.getString("id");
                            String price = documentRoot.getString("price");
                            String order = documentRoot.getString("order");
                            // Fields are joined in the order id, summary, detail, price with "~~"
                            // between them. For example id 7 and price 499 give
                            // "7~~<summary>~~<detail>~~499".
                            String astroDetail=docId+"~~"+ summary + "~~" + details + "~~" + price;
                            bundle.putString("astroDetailSelected",astroDetail);
                            // The type text is the string resource found by the name
                            // horoscopeTypeFull, the same id requested above.
                            String horoscopeTypeSelected= Util.getStringResourceByName("horoscopeTypeFull",getApplicationContext());
                            bundle.putString("horoscopeType",horoscopeTypeSelected);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (JSONException e) {
                            crashlytics.recordException(e);
                        }

                    } catch (JSONException e) {
                        crashlytics.recordException(e);
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
