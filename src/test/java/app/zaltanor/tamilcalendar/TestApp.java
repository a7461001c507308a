package app.zaltanor.tamilcalendar;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;

/**
 * The app as Robolectric starts it, with what Android does before Application.onCreate: Firebase's init
 * provider and WorkManager's initializer (here the test WorkManager). Robolectric starts no ContentProvider.
 */
public class TestApp extends MyCustomApplication {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
