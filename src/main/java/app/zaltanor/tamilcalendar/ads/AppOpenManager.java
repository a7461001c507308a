package app.zaltanor.tamilcalendar.ads;

import androidx.lifecycle.LifecycleObserver;

/**
 * Receives the process's start events through AppOpenManager_LifecycleAdapter. No ad is shown here.
 */
public class AppOpenManager implements LifecycleObserver {

    public void onStart() {
    }
}
