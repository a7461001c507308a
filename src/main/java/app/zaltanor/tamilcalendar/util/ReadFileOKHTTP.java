/*
 * Downloads one text file over HTTP on a background thread and hands its content to an
 * ArticleActivity. Execute takes the file name, month, year and rasi name. doInBackground fetches
 * the file and keeps the other three values in fields, so that onPostExecute, on the main thread,
 * can return them to the activity along with the content.
 */
package app.zaltanor.tamilcalendar.util;

import android.os.AsyncTask;
import android.widget.TextView;

import app.zaltanor.tamilcalendar.activity.ArticleActivity;
import app.zaltanor.tamilcalendar.classes.Constant;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReadFileOKHTTP extends AsyncTask {
    static FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
    TextView txtString;
    OkHttpClient client = new OkHttpClient();
    String fileName="";
    /**
     * Holds the base address; doInBackground appends the file name to it to form the request URL.
     */
    String url =Constant.dataurl;
    String month;
    String year;
    String rasiName;
    ArticleActivity articleActivity;

    public ReadFileOKHTTP(ArticleActivity articleActivity){
        this.articleActivity=articleActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Stays null when the request or the body read throws, so the activity then receives null
        // rather than an empty list.
        List fileContentList=null;
        Request.Builder builder = new Request.Builder();
        fileName=objects[0].toString();
        url=url+fileName;
        builder.url(url);
        month=objects[1].toString();
        year=objects[2].toString();
        rasiName=objects[3].toString();
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            fileContentList=new ArrayList();
            fileContentList.add(response.body().string());
        }catch (Exception e){
            crashlytics.recordException(e);
        }
        return fileContentList;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(articleActivity!=null){
            articleActivity.getDataFromAsych((List)o,month,year,rasiName, fileName );
        }
    }
}
