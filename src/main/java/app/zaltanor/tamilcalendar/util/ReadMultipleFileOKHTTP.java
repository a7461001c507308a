/*
 * Downloads several text files one after another on a background thread and hands their contents
 * to a DOBRasipalanOutputActivity. Each parameter passed to execute is a file name. getFileData
 * fetches each one from Constant.amzurl, and doInBackground collects the results in dobAllFileData
 * in the same order as the parameters. onPostExecute then gives that list to the activity on the
 * main thread.
 */
package app.zaltanor.tamilcalendar.util;

import android.os.AsyncTask;
import android.widget.TextView;

import app.zaltanor.tamilcalendar.activity.DOBRasipalanOutputActivity;
import app.zaltanor.tamilcalendar.classes.Constant;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReadMultipleFileOKHTTP extends AsyncTask {
    static FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
    TextView txtString;
    OkHttpClient client = new OkHttpClient();
    String fileName="";
    String month;
    String year;
    String rasiName;
    /**
     * onPostExecute reads this field instead of its argument; both refer to the same list.
     */
    List dobAllFileData= new ArrayList();
    DOBRasipalanOutputActivity dOBRasipalanOutputActivity;

    public ReadMultipleFileOKHTTP(DOBRasipalanOutputActivity dOBRasipalanOutputActivity){
        this.dOBRasipalanOutputActivity=dOBRasipalanOutputActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        for(int index=0;index<objects.length;index++){
            String file_name=objects[index].toString();
            String fileData=getFileData(file_name);
            dobAllFileData.add(fileData);
        }
        return dobAllFileData;
    }

    private String getFileData(String file_name){
        // Returned as null on any failure, so a failed file still takes its slot in the list and
        // positions stay aligned with the input names.
        String fileData=null;
        Request.Builder builder = new Request.Builder();
        fileName=file_name;
        builder.url(Constant.amzurl+fileName);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            fileData=response.body().string();
        }catch (Exception e){
            crashlytics.recordException(e);
        }
        return fileData;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(dOBRasipalanOutputActivity!=null){
            dOBRasipalanOutputActivity.getDataFromAsych(dobAllFileData);
        }
    }
}
