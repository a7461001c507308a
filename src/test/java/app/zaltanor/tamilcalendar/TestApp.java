package app.zaltanor.tamilcalendar;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Method;

/**
 * The app as Robolectric starts it, with what Android does before Application.onCreate: Firebase's init
 * provider and WorkManager's initializer (here the test WorkManager). Robolectric starts no ContentProvider.
 */
public class TestApp extends MyCustomApplication {

    @Override
    public void onCreate() {
        // Each test is a new process: no Firebase state of an earlier test's app survives.
        try {
            Method clearTopics = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
            clearTopics.setAccessible(true);
            clearTopics.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
