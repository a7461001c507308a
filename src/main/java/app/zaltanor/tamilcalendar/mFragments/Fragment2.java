/*
 * Shows a single-column list of news items fetched from a REST service. onCreateView inflates the
 * layout, sets up the RecyclerView and starts MTask, whose background step only calls
 * executeNewsRESTService; that method enqueues an asynchronous OkHttp GET, so the HTTP exchange
 * itself runs on an OkHttp worker thread. On a successful response the JSON "items" array is
 * stored in resultsJsonArr, and a Runnable posted to the UI thread turns each entry into a News
 * object, hides the loading text and installs a new AdapterNews. On a network failure the loading
 * text is replaced with a connection message and the exception is sent to Crashlytics.
 */
package app.zaltanor.tamilcalendar.mFragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;
import app.zaltanor.tamilcalendar.adaptor.AdapterNews;
import app.zaltanor.tamilcalendar.classes.Constant;
import app.zaltanor.tamilcalendar.util.News;
import app.zaltanor.tamilcalendar.util.SpacingItemDecoration;
import app.zaltanor.tamilcalendar.util.Util;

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

public class Fragment2 extends BaseFragment {
    View rootView;
    Context context;
    AdapterNews adapterNews;
    TextView loading;
    Activity mActivity;
    LinearLayout linearLayout;
    /**
     * Shared by every instance and set once by the static initializer when the class loads.
     */
    static FirebaseCrashlytics crashlytics;
    RecyclerView newsRecycleView;
    static {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Written on the OkHttp callback thread and read later inside the UI-thread Runnable, so it
     * carries the parsed array between the two threads.
     */
    JSONArray resultsJsonArr = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.activity_fragment2, container, false);
        context = rootView.getContext();
        mActivity = getActivity();
        loading = rootView.findViewById(R.id.loading);

        newsRecycleView = (RecyclerView) rootView.findViewById(R.id.newsRecycleView);
        // A span count of 1 gives one column, matching the single span passed to
        // SpacingItemDecoration along with 3dp converted to pixels.
        newsRecycleView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
        newsRecycleView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(rootView.getContext(), 3), true));
        Util.getStringResourceByName("currentYear", getContext());


        // Every call to onCreateView starts a new MTask, so recreating the view sends a new
        // request.
        new MTask().execute();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only context is cleared; the request callbacks work through mActivity instead.
        context = null;
    }
    public void executeNewsRESTService() {

        OkHttpClient client = new OkHttpClient();

        // The base URL gets the path segment and two query parameters appended, for example
        // base/jsoupReadRSS?newsType=...&forceRefresh=false.
        HttpUrl url = HttpUrl.parse(Constant.serviceurl).newBuilder()
                .addPathSegment("jsoupReadRSS")
                .addQueryParameter("newsType", "zaltanorTamilAstrology")
                .addQueryParameter("forceRefresh", "false")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, and the callback methods run off the UI thread, which is why
        // every view change below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message is only shown when an Activity was captured at view creation.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loading.setText("Check Internet Connection. Reopen the App after connection is fixed.");
                        }
                    });
                }
                // The exception is recorded whether or not the message could be shown.
                crashlytics.recordException(e);


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // A non-2xx status only closes the response, without any UI change, leaving the
                // loading text in place.
                if (response.isSuccessful()) {
                    JSONObject newsObject;
                    try {

                        // The whole body is read into one string; a body that is not a JSON object
                        // or has no "items" array throws and is caught below, leaving the loading
                        // text visible.
                        newsObject = new JSONObject(response.body().string());

                        resultsJsonArr =newsObject.getJSONArray("items");
                        final List<News> items = new ArrayList<>();
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // An entry missing title, desc, time or link throws inside the
                                // loop, so only that entry is skipped and recorded while the rest
                                // are still added.
                                for (int i = 0; i < resultsJsonArr.length(); i++) {
                                    News news = new News();

                                    try {
                                        JSONObject jsonObjectLocal = resultsJsonArr.getJSONObject(i);
                                        // CDATA markers are stripped from title, desc and time, so
                                        // "<![CDATA[Hello]]>" becomes "Hello"; the link is used as
                                        // is.
                                        news.setTitle(
                                                jsonObjectLocal.getString("title").replace("<![CDATA[", "").replace("]]>", "")
                                        );
                                        news.setDesc(jsonObjectLocal.getString("desc").replace("<![CDATA[", "").replace("]]>", ""));
                                        news.setTime(jsonObjectLocal.getString("time").replace("<![CDATA[", "").replace("]]>", ""));
                                        // The same fixed source label is set on every item.
                                        news.setSource("மேலும் படிக்க :பிபிசிதமிழ்");
                                        news.setLink(jsonObjectLocal.getString("link"));

                                        items.add(news);
                                    } catch (JSONException e) {
                                        crashlytics.recordException(e);

                                    }
                                }
                                // Hidden once the items are read, also when the array is empty.
                                loading.setVisibility(View.GONE);


                                // A new adapter is built on each successful response, replacing
                                // any adapter set earlier.
                                adapterNews = new AdapterNews(mActivity, items);
                                newsRecycleView.setAdapter(adapterNews);

                            }
                        });
                    } catch (JSONException e) {
                        crashlytics.recordException(e);

                    }

                } else {
                    response.close();
                }
            }
        });

    }
    public void refreshNews(View view) {

    }

    @Override
    public String toString() {
        // Returns a fixed Tamil label in place of the default object description.
        return "பிபிசி செய்தி";
    }

    /**
     * doInBackground only starts the enqueued call, which returns immediately, so the background
     * step finishes before the response arrives and its fixed result string carries no outcome.
     */
    private class MTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            executeNewsRESTService();
            return "success";
        }

        @Override
        protected void onPostExecute(String msg) {

        }

    }
}
