/*
 * Handles the one-off work that MyFirebaseMessagingService enqueues for data messages. doWork only
 * logs and reports success, so WorkManager marks the job finished and does not retry it.
 */
package app.zaltanor.tamilcalendar.util;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(Context context,
                    WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
